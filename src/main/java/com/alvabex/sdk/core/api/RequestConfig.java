/*
 * Holds the per-call description of an API request, filled either from an ApiRequest annotation or
 * from explicit arguments. Each instance gets a fresh request id when it is constructed.
 */
package com.alvabex.sdk.core.api;

import com.alvabex.sdk.util.IdGenerator;

public class RequestConfig {
    public String apiName;
    public String tag;
    public String version;
    public String group;
    public String requestId;
    public String[] paramNames;
    public String[] extraNames;
    public Class<?>[] paramClasses;
    public Class<?>[] resultClasses;

    public RequestConfig() {
        // Every of overload builds a new instance, so each proxied call or direct send carries its
        // own id.
        requestId = IdGenerator.generate(8, 5);
    }

    public static RequestConfig of(ApiRequest annotation) {
        RequestConfig config = new RequestConfig();
        config.apiName = annotation.name();
        config.tag = annotation.tag();
        config.version = annotation.version();
        config.group = annotation.group();
        config.paramNames = annotation.paramNames();
        config.extraNames = annotation.extraNames();
        config.paramClasses = annotation.paramClasses();
        config.resultClasses = annotation.resultClasses();

        return config;
    }

    /**
     * Zero-length arrays cannot be changed, so one shared instance can stand in for every null
     * argument.
     */
    private final static String[] EMPTY_STRINGS = new String[0];
    private final static Class<?>[] EMPTY_CLASSES = new Class[0];

    public static RequestConfig of(String apiName) {
        // Shorthand for a request with no parameters, extras or declared result types.
        return of(apiName, null, null, null, null);
    }

    public static RequestConfig of(String apiName, String[] paramNames, String[] extraNames, Class<?>[] paramClasses) {
        return of(apiName, paramNames, extraNames, paramClasses, null);
    }

    /**
     * Null arrays become empty ones, so the dispatcher's loop over paramNames runs zero times
     * instead of throwing. A null resultClasses becomes {Object.class}, and tag, version and group
     * become empty strings; these match the defaults ApiRequest declares.
     */
    public static RequestConfig of(String apiName, String[] paramNames, String[] extraNames, Class<?>[] paramClasses, Class<?>[] resultClasses) {
        RequestConfig config = new RequestConfig();
        config.apiName = apiName;
        config.tag = "";
        config.version = "";
        config.group = "";
        config.paramNames = (paramNames == null ? EMPTY_STRINGS : paramNames);
        config.extraNames = (extraNames == null ? EMPTY_STRINGS : extraNames);
        config.paramClasses = (paramClasses == null ? EMPTY_CLASSES : paramClasses);
        config.resultClasses = (resultClasses == null ? new Class[]{Object.class} : resultClasses);

        return config;
    }
}
