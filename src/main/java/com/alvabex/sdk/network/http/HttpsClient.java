/*
 * Sends POST and GET requests over HttpsURLConnection with the same steps as HttpClient. post
 * checks the network flag, configures the connection, applies headers, writes the body and handles
 * the response, reporting to a static JsonResponseHandler. It differs in three ways. A 200 with an
 * empty body becomes an error instead of an empty JSON object. Headers are logged one line each.
 * Response headers are not copied into cookies. The casts in post and get require https URLs; a
 * plain http URL throws ClassCastException, which is caught and sent to onError.
 */
package com.alvabex.sdk.network.http;

import com.alvabex.sdk.account.SdkContext;
import com.alvabex.sdk.data.json.jid.JidExtraProcessor;
import com.alvabex.sdk.data.session.RequestData;
import com.alvabex.sdk.error.NoNetworkException;
import com.alvabex.sdk.util.Logger;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;

public class HttpsClient {
    private static final String REQUEST_CHARSET = "UTF-8";
    private static final String RESPONSE_CHARSET = "UTF-8";

    static {
        try {
            // Build.VERSION.SDK is a string, hence the parse; below API level 9, keep-alive is
            // switched off for the whole process.
            final int sdkVersion = Integer.parseInt(android.os.Build.VERSION.SDK);
            if (sdkVersion < 9) {
                System.setProperty("http.keepAlive", "false");
            }
        } catch (Exception e) {
            // A failure here is only printed, and the class still loads.
            System.out.println(e.getMessage());
        }
    }

    /**
     * Static like HttpClient's timeouts, so every instance uses the last values passed to
     * setTimeouts.
     */
    private static int readTimeout = 60 * 1000;
    private static int connectTimeout = 30 * 1000;

    private static ResponseListener responseListener;

    static {
        responseListener = new JsonResponseHandler();
    }

    // 设置读取和连接超时
    public static void setTimeouts(int read, int write) {
        readTimeout = read;
        connectTimeout = write;
    }

    public void post(RequestData request) {
        Logger.info("Posting to " + request.url + ":" + request.signContent);

        HttpsURLConnection httpConn = null;

        // The check runs before any connection exists, so the finally block below is not reached
        // on this path.
        if (!SdkContext.getInstance().network.networkAvailable) {
            responseListener.onError(request, new NoNetworkException());
            return;
        }
        try {
            URL url = new URL(request.url);
            // openConnection yields an HttpsURLConnection only for https URLs; anything else fails
            // the cast and is reported via onError.
            httpConn = (HttpsURLConnection) url.openConnection();
            httpConn.setConnectTimeout(connectTimeout);
            httpConn.setReadTimeout(readTimeout);
            httpConn.setRequestMethod("POST");
            // applyHeaders may override this, and writeBody may switch raw byte bodies to
            // multipart/form-data.
            httpConn.setRequestProperty("Content-type", "application/json");
            httpConn.setDoInput(true);
            httpConn.setDoOutput(true);
            httpConn.setDefaultUseCaches(false);

            applyHeaders(request, httpConn);
            writeBody(request, httpConn);
            handleResponse(request, httpConn);
        } catch (Exception e) {
            Logger.error("https request error.", e);
            responseListener.onError(request, e);
        } finally {
            // HttpsURLConnection extends HttpURLConnection, so the shared helper applies.
            HttpClient.disconnectQuietly(httpConn);
        }
    }

    /**
     * Reads the status and then the whole body through HttpClient.readString; only HTTP_OK (200)
     * with a non-empty body reaches onResponse.
     */
    private void handleResponse(RequestData request,
            HttpsURLConnection httpConn) throws IOException {
        int rc = httpConn.getResponseCode();
        String result = HttpClient.readString(httpConn, RESPONSE_CHARSET);
        if (rc == HttpURLConnection.HTTP_OK) {
            JidExtraProcessor.INSTANCE.requestContext.set(request.requestInfo);
            if (result.length() > 0) {
                Logger.info("req.api=" + request.requestInfo.apiName + "response:" + result);
                responseListener.onResponse(request, result);
            } else {
                // JsonResponseHandler maps this to a 1002 server error, unlike HttpClient, which
                // passes "{}" on.
                responseListener.onError(request, new RuntimeException("Empty Response"));
            }
            // The context is cleared on both 200 paths, including the empty one that never used
            // it.
            JidExtraProcessor.INSTANCE.requestContext.remove();
        } else {
            Logger.info("Error response code: " + rc + " content: " + result);
            responseListener.onError(request, new RuntimeException(result));
        }
    }

    /**
     * Same body rules as HttpClient.writeBody: UTF-8 signContent first, then raw bytes with a
     * multipart type unless signParams set one, and no write for zero bytes.
     */
    private void writeBody(RequestData request, HttpsURLConnection httpConn) throws Exception {
        byte[] content = HttpClient.EMPTY_BYTES;
        if (request.signContent != null) {
            content = request.signContent.getBytes(REQUEST_CHARSET);
        } else {
            if (request.body != null) {
                content = request.body;
                if (!request.signParams.containsKey("Content-type")) {
                    httpConn.setRequestProperty("Content-type", "multipart/form-data");
                }
            }
        }

        httpConn.setRequestProperty("Content-Length", "" + content.length);
        if (content.length == 0) {
            return;
        }
        OutputStream os = null;
        try {
            os = httpConn.getOutputStream();
            os.write(content);
            os.flush();
        } catch (Exception e) {
            throw e;
        } finally {
            if (os != null) {
                try {
                    os.close();
                } catch (Exception e) {
                    System.out.println(e.getMessage());
                }
            }
        }
    }

    /**
     * Each entry is logged on its own line as key|value, so the log has one line per header.
     */
    private void applyHeaders(RequestData request, HttpsURLConnection httpConn) {
        if (request.signParams.size() > 0) {
            for (Map.Entry<String, String> entry : request.signParams.entrySet()) {
                httpConn.setRequestProperty(entry.getKey(), entry.getValue());
                Logger.info("Request to " + request.url + " header: " + entry.getKey() + "|"
                        + entry.getValue());
            }
        }
    }

    /**
     * No network check here, so the NoNetworkException path is never taken for GET.
     */
    public void get(RequestData request) {
        Logger.info("Getting to " + request.url + ":" + request.signContent);

        HttpsURLConnection httpConn = null;

        try {
            URL url = new URL(request.url);
            httpConn = (HttpsURLConnection) url.openConnection();
            httpConn.setConnectTimeout(connectTimeout);
            httpConn.setReadTimeout(readTimeout);
            httpConn.setRequestMethod("GET");
            httpConn.setDefaultUseCaches(false);
            applyHeaders(request, httpConn);
            handleResponse(request, httpConn);
        } catch (Exception e) {
            responseListener.onError(request, e);
        } finally {
            HttpClient.disconnectQuietly(httpConn);
        }
    }

}
