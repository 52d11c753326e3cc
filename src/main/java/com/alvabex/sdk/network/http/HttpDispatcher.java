/*
 * Chooses the HTTP or HTTPS client for each request by URL prefix and passes the POST or GET
 * through. Both clients are static singletons. The static block sets their timeouts to 60 s read
 * and 30 s connect. The prefix test is case-sensitive, so a URL starting with "HTTPS" goes to the
 * plain client.
 */
package com.alvabex.sdk.network.http;

import com.alvabex.sdk.data.session.RequestData;

public class HttpDispatcher {
    public static final String CHARSET_UTF8 = "utf-8";

    private static final int READ_TIMEOUT = 1000 * 60;
    private static final int CONNECT_TIMEOUT = 1000 * 30;

    static {
        // Runs when this class is initialized, before any request passes through it; the values
        // match the clients' own defaults.
        HttpClient.setTimeouts(READ_TIMEOUT, CONNECT_TIMEOUT);
        HttpsClient.setTimeouts(READ_TIMEOUT, CONNECT_TIMEOUT);
    }

    /**
     * Shared by every call; HttpClient keeps no per-request state in its fields.
     */
    private static HttpClient httpClient = new HttpClient();

    private static HttpsClient httpsClient = new HttpsClient();

    public static void post(RequestData request) {
        // Only the literal lowercase prefix selects HttpsClient.
        if (request.url.startsWith("https")) {
            postHttps(request);
        } else {
            postHttp(request);
        }
    }

    public static void get(RequestData request) {
        if (request.url.startsWith("https")) {
            getHttps(request);
        } else {
            getHttp(request);
        }
    }

    public static void postHttp(RequestData request) {
        httpClient.post(request);
    }

    public static void getHttp(RequestData request) {
        httpClient.get(request);
    }

    public static void postHttps(RequestData request) {
        httpsClient.post(request);
    }

    public static void getHttps(RequestData request) {
        httpsClient.get(request);
    }
}
