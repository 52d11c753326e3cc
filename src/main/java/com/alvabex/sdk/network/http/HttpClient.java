/*
 * Sends plain HTTP POST and GET requests described by a RequestData through HttpURLConnection and
 * reports each outcome to one static ResponseListener, a JsonResponseHandler created in the static
 * block. post checks the SDK network flag, configures the connection, then runs applyHeaders,
 * writeBody and handleResponse in that order. Request properties must be set before the body is
 * written, and the status is read only after the body is sent. The timeouts are static and shared
 * by every instance, so setTimeouts changes all later requests. Exceptions thrown while a request
 * runs go to onError, and the connection is disconnected in finally on every path.
 */
package com.alvabex.sdk.network.http;

import com.alvabex.sdk.account.SdkContext;
import com.alvabex.sdk.data.json.jid.JidExtraProcessor;
import com.alvabex.sdk.data.session.RequestData;
import com.alvabex.sdk.error.NoNetworkException;
import com.alvabex.sdk.util.Logger;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

/**
 * Http客户端 For Android Platform Using HttpURLConnection
 */
public class HttpClient {

    private static final String REQUEST_CHARSET = "UTF-8";
    private static final String RESPONSE_CHARSET = "UTF-8";
    /**
     * Passed to the listener in place of an empty 200 body, so the JSON parser still gets a valid
     * object.
     */
    private static final String EMPTY_JSON = "{}";
    /**
     * Read timeout in milliseconds, 60 000 unless setTimeouts changes it.
     */
    private static int readTimeout = 60 * 1000;
    /**
     * Connect timeout in milliseconds, 30 000 unless setTimeouts changes it.
     */
    private static int connectTimeout = 30 * 1000;

    /**
     * Body used when a request has neither signContent nor body; HttpsClient reuses it as well.
     */
    public static final byte[] EMPTY_BYTES = new byte[0];

    /**
     * One listener shared by all instances; every success and failure of this class is reported
     * through it.
     */
    private static ResponseListener responseListener;

    static {
        responseListener = new JsonResponseHandler();
    }

    /**
     * 设置读取和连接超时,毫秒
     */
    public static void setTimeouts(int read, int write) {
        readTimeout = read;
        // The second argument becomes the connect timeout.
        connectTimeout = write;
    }

    /**
     * 以POST方式发送数据
     */
    public void post(RequestData request) {
        Logger.info("Posting to " + request.url + ":" + request.signContent);
        // With no network the request fails at once with NoNetworkException and no connection is
        // opened.
        if (!SdkContext.getInstance().network.networkAvailable) {
            responseListener.onError(request, new NoNetworkException());
            return;
        }
        HttpURLConnection httpConn = null;
        try {
            URL url = new URL(request.url);
            httpConn = (HttpURLConnection) url.openConnection();
            httpConn.setConnectTimeout(connectTimeout);
            httpConn.setReadTimeout(readTimeout);
            httpConn.setRequestMethod("POST");
            // Default type; applyHeaders can replace it from signParams, and writeBody switches
            // raw byte bodies to multipart/form-data.
            httpConn.setRequestProperty("Content-type", "application/json");
            httpConn.setDoInput(true);
            // Output must be enabled before writeBody calls getOutputStream.
            httpConn.setDoOutput(true);
            // setDefaultUseCaches changes the default that later connections start with.
            httpConn.setDefaultUseCaches(false);

            // applyHeaders must run first, because getOutputStream in writeBody connects, and
            // properties can no longer be set after that.
            applyHeaders(request, httpConn);
            writeBody(request, httpConn);
            handleResponse(request, httpConn);
            // 收集响应头
            int id = 0;
            String key;
            // The listener has already run by now, so it cannot see these headers.
            // getHeaderField(key) returns the last value for a name, so repeated headers such as
            // several Set-Cookie lines leave one entry.
            while ((key = httpConn.getHeaderFieldKey(id++)) != null) {
                request.cookies.put(key, httpConn.getHeaderField(key));
            }
        } catch (Exception e) {
            Logger.error("http request error.", e);
            // Covers a malformed URL, timeouts, write failures and errors from handleResponse
            // alike.
            responseListener.onError(request, e);
        } finally {
            HttpClient.disconnectQuietly(httpConn);
        }
    }

    /**
     * Disconnects and swallows any exception, printing only its message, so cleanup in finally
     * cannot replace the request's own outcome. Null is accepted because the connection may never
     * have been opened.
     */
    public static void disconnectQuietly(HttpURLConnection httpConn) {
        if (httpConn != null) {
            try {
                httpConn.disconnect();
            } catch (Exception e) {
                System.out.println(e.getMessage());
            }
        }

    }

    /**
     * Only status 200 counts as success; any other code is sent to onError with the body text as
     * the message. For status 400 and above getInputStream throws, so such responses usually reach
     * post's catch instead of the else branch.
     */
    private void handleResponse(RequestData request, HttpURLConnection httpConn) throws IOException {
        int rc = httpConn.getResponseCode();
        String result = readString(httpConn, RESPONSE_CHARSET);
        if (rc == 200) {
            // The request info is set before the listener call and removed after it;
            // JsonResponseHandler also removes it once parsing ends, so this later remove repeats
            // that step on its success path.
            JidExtraProcessor.INSTANCE.requestContext.set(request.requestInfo);
            if (result.length() > 0) {
                Logger.info("req.api=" + request.requestInfo.apiName + "response:" + result);
                responseListener.onResponse(request, result);
            } else {
                Logger.info("Empty Response received...");
                responseListener.onResponse(request, EMPTY_JSON);
            }
            JidExtraProcessor.INSTANCE.requestContext.remove();
        } else {
            Logger.info("Error response code: " + rc + " content: " + result);
            responseListener.onError(request, new RuntimeException(result));
        }
    }

    /**
     * signContent, encoded as UTF-8, takes priority over raw body bytes. A raw body switches the
     * type to multipart/form-data unless signParams already supplied Content-type. For example,
     * signContent {"a":1} sends 7 bytes with Content-Length 7.
     */
    private void writeBody(RequestData request, HttpURLConnection httpConn) throws Exception {
        byte[] content = EMPTY_BYTES;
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
        // With zero bytes the output stream is never opened, so getResponseCode in handleResponse
        // makes the connection.
        if (content.length == 0) {
            return;
        }
        OutputStream os = null;
        try {
            os = httpConn.getOutputStream();
            os.write(content);
            os.flush();
        } catch (Exception e) {
            // Rethrown so that post reports the failure through onError after the stream is
            // closed.
            throw e;
        } finally {
            if (os != null) {
                try {
                    // A failed close is only printed, so it cannot hide an earlier write error.
                    os.close();
                } catch (Exception e) {
                    System.out.println(e.getMessage());
                }
            }
        }
    }

    /**
     * Copies every signParams entry to a request property and logs them all as one bracketed list.
     * The substring drops the trailing comma, so {a=1, b=2} logs "[a : 1,b : 2]". With no entries
     * nothing is set or logged.
     */
    private void applyHeaders(RequestData request, HttpURLConnection httpConn) {
        if (request.signParams.size() > 0) {
            String headerKeyValue = "[";
            for (Map.Entry<String, String> entry : request.signParams.entrySet()) {
                httpConn.setRequestProperty(entry.getKey(), entry.getValue());
                headerKeyValue += entry.getKey() + " : " + entry.getValue() + ",";
            }
            headerKeyValue = headerKeyValue.substring(0, headerKeyValue.length() - 1) + "]";
            Logger.info("Request to " + request.url + " header: " + headerKeyValue);
        }
    }

    /**
     * 功能： 以GET方式发送数据
     */
    public void get(RequestData request) {
        // Unlike post, get makes no network check, writes no body, does not log exceptions and
        // does not copy response headers into cookies.
        Logger.info("Getting to " + request.url + ":" + request.signContent);

        HttpURLConnection httpConn = null;
        try {
            URL url = new URL(request.url);
            httpConn = (HttpURLConnection) url.openConnection();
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

    /**
     * 功能：以字符串的形式，提取流中的内容
     */
    public static String readString(HttpURLConnection httpConn, String encoding) throws IOException {
        // Reads 4096-char chunks until read returns -1, decoding with the given charset. The
        // reader is closed in finally even if reading fails, and an empty body yields an empty
        // string.
        StringBuffer sb = new StringBuffer();
        BufferedReader is = null;
        try {
            is = new BufferedReader(new InputStreamReader(httpConn.getInputStream(), encoding));
            char[] buffer = new char[4096];
            int readCount = 0;
            while ((readCount = is.read(buffer)) != -1) {
                sb.append(buffer, 0, readCount);
            }
        } finally {
            if (is != null) {
                is.close();
            }
        }
        return sb.toString();
    }

    public static String readBody(HttpURLConnection httpConn, String encoding) throws IOException {
        // A positive Content-Length selects the byte path; -1 or 0 falls back to reading
        // characters until the end of the stream.
        int contentLength = httpConn.getContentLength();
        if (contentLength > 0) {
            byte[] bytes = new byte[contentLength];
            BufferedInputStream inputStream = new BufferedInputStream(httpConn.getInputStream());
            int readCount = inputStream.read(bytes, 0, contentLength);
            // A single read may return fewer bytes than asked, so reads repeat at the current
            // offset. For example, length 10 with reads of 6 then 4 ends after two calls.
            while (readCount < contentLength) {
                int moreReadCount = inputStream.read(bytes, readCount, contentLength - readCount);
                if (moreReadCount == -1) {
                    // If the stream ends early, the loop stops and only the bytes actually read
                    // are decoded below.
                    Logger.warn("Read data length = " + readCount
                            + ", Not enough for Content-Length=" + contentLength);
                    break;
                }
                readCount += moreReadCount;
            }
            inputStream.close();
            // Decodes only readCount bytes, so bytes never filled after a short stream are
            // excluded.
            return new String(bytes, 0, readCount, encoding);
        } else {

            InputStreamReader is = new InputStreamReader(httpConn.getInputStream(), encoding);
            StringBuffer sb = new StringBuffer();
            char[] buffer = new char[4096];
            int readCount = 0;
            while ((readCount = is.read(buffer)) != -1) {
                sb.append(buffer, 0, readCount);
            }
            is.close();
            return sb.toString();
        }
    }

}
