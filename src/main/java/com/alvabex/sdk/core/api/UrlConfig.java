/*
 * Resolves an API name to a request URL. Auth names use a base URL on an auth server, file names
 * use a file server URL, and other names use a fixed path table. applyServerList, called after
 * init succeeds, replaces both base URLs with servers chosen at random from the session. Until
 * then both hold DEFAULT_BASE_URL, which a system property can override.
 */
package com.alvabex.sdk.core.api;

import com.alvabex.sdk.account.Server;
import com.alvabex.sdk.account.SessionInfo;
import com.alvabex.sdk.util.IdGenerator;

import java.util.HashMap;
import java.util.Map;

public class UrlConfig {
    static final String LOCAL_BASE_URL = "http://192.168.1.100:8080";
    static final String BACKUP_BASE_URL = "http://203.0.113.10:8080";
    static final String DEFAULT_BASE_URL = System.getProperty("alvabex.server", "http://www.photomap.example");
    private static final String DEFAULT_FILE_BASE_URL = "http://www.photomap.example";
    public static String fileBaseUrl;
    private static final Map<String, String> URL_PATHS = new HashMap<String, String>();
    private static String baseUrl = DEFAULT_BASE_URL;
    private static String fileUrl = DEFAULT_BASE_URL;
    static {
        URL_PATHS.put(ApiNames.SERVER_INIT, DEFAULT_BASE_URL + "/server/init");
        URL_PATHS.put(ApiNames.APP_UPDATE, DEFAULT_BASE_URL + "/server/update");
        URL_PATHS.put(ApiNames.AUTH_ASKFOR_VALCODE, "/main/valcode");
        URL_PATHS.put(ApiNames.AUTH_CHECK_VALCODE, "/main/valcode");
    }

    public static String resolveUrl(String apiName){
        String url;
        // For example, auth_user_login has no table entry, so it becomes baseUrl followed by
        // /main/oauth, while auth_check_valcode becomes baseUrl followed by /main/valcode.
        if (apiName.startsWith("auth")) {
            String path = URL_PATHS.get(apiName);
            if (path == null) {
                path = "/" + "main" + "/" + "oauth";
            }
            url = baseUrl + path;
        }
        else if (apiName.startsWith("file")) {
            url = fileUrl + URL_PATHS.get(apiName);
        }
        else {
            url = URL_PATHS.get(apiName);
        }

        return url;
    }

    public static void applyServerList(SessionInfo session) {
        Server[] authServers = session.authServers;
        Server[] fileServers = session.fileServers;
        // authServers and fileServers must be non-null and non-empty, or this throws. sServers is
        // optional, and only its first entry is used.
        int authInex = IdGenerator.randomIndex(authServers.length);
        int fileIndex = IdGenerator.randomIndex(fileServers.length);
        baseUrl = "http://" + authServers[authInex].address;
        fileUrl = fileServers[fileIndex].address;
        Server[] sservers = session.sServers;
        if (sservers != null && sservers.length > 0) {
            fileBaseUrl = sservers[0].address;
        }
    }
}
