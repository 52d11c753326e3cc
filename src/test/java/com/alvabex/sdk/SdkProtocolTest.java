/*
 * Pins the wire rules the SDK depends on. CryptoUtil's sign header and password encryption, and
 * RequestSerializer's layout of TCP and HTTP requests built from ApiRequest annotations, are
 * covered first. JsonUtils typing reply fields by the config placed in JidExtraProcessor's request
 * context comes next, then MessageReader splitting a byte stream into whole packets. The last test
 * sends an error reply by local broadcast to the listener of a registered request. config() reads
 * the ApiRequest annotation off an API method by reflection and feeds most of the tests.
 */
package com.alvabex.sdk;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alvabex.common.base.Page;
import com.alvabex.common.model.ManorStatistic;
import com.alvabex.common.model.User;
import com.alvabex.sdk.account.RespError;
import com.alvabex.sdk.account.SdkContext;
import com.alvabex.sdk.api.ApiCallback;
import com.alvabex.sdk.api.BaseApi;
import com.alvabex.sdk.api.ManorApi;
import com.alvabex.sdk.api.MobileBindListener;
import com.alvabex.sdk.core.ServerTimeoutHandler;
import com.alvabex.sdk.core.api.ApiRequest;
import com.alvabex.sdk.core.api.RequestConfig;
import com.alvabex.sdk.data.json.jid.JidExtraProcessor;
import com.alvabex.sdk.data.session.Request;
import com.alvabex.sdk.data.session.RequestSerializer;
import com.alvabex.sdk.network.tcp.MessageReader;
import com.alvabex.sdk.network.tcp.Packet;
import com.alvabex.sdk.util.CryptoUtil;
import com.alvabex.sdk.util.JsonUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.util.Map;

/** The rules every request and reply of the SDK rests on. */
@RunWith(RobolectricTestRunner.class)
public class SdkProtocolTest {

    @Test
    public void signHeaderHidesTheRequestKeyAtFixedPlacesInTheHash() {
        // The 40 characters are a 32-character hash with the 8 key characters placed into it.
        String sign = CryptoUtil.embedKey("AbCd1234", "{\"op\":\"login\"}");
        assertEquals(40, sign.length());
        StringBuilder key = new StringBuilder();
        StringBuilder hash = new StringBuilder(sign);
        int[] positions = { 35, 30, 25, 22, 17, 14, 9, 4 };
        // Positions are read from sign in descending order, so deleting from hash keeps the lower
        // positions valid; inserting at index 0 restores key order, giving 'A' at 4, 'b' at 9 and
        // so on up to '4' at 35.
        for (int position : positions) {
            key.insert(0, sign.charAt(position));
            hash.deleteCharAt(position);
        }
        assertEquals("AbCd1234", key.toString());
        // The 32 characters left are hashDefault of the key, an ampersand and the body.
        assertEquals(CryptoUtil.hashDefault("AbCd1234&{\"op\":\"login\"}"), hash.toString());
    }

    @Test
    public void passwordIsHashedThenEncryptedWithTheRequestKey() {
        // "a" sums to 97: 97 % 3 + 3 = 4 rounds of MD5
        assertEquals(CryptoUtil.md5Hex(CryptoUtil.md5Hex(CryptoUtil.md5Hex(CryptoUtil.md5Hex("a")))), CryptoUtil.hashDefault("a"));
        // The password is sent as the DES hex of its hashDefault under the request key; decrypting
        // with that key gives the hash back.
        String sent = CryptoUtil.desEncryptHex("AbCd1234", CryptoUtil.hashDefault("secret1"));
        assertEquals(CryptoUtil.hashDefault("secret1"), CryptoUtil.desDecryptToString("AbCd1234", sent));
    }

    @Test
    public void tcpRequestNestsParamsUnderTheTagKeyAndAParamOfThatNameReplacesIt() throws Exception {
        // id, ns and op come from the requestCollect annotation, and params are nested under the
        // tag key "me".
        Request request = Request.create(config(BaseApi.class, "requestCollect", String.class, ApiCallback.class));
        request.params.put("uid", "42");
        JSONObject json = JSON.parseObject(RequestSerializer.toJson(request));
        assertEquals(request.requestId, json.getString("id"));
        assertEquals("iq:me", json.getString("ns"));
        assertEquals("get", json.getString("op"));
        assertEquals("42", json.getJSONObject("me").getString("uid"));

        request = Request.create(config(BaseApi.class, "setUserInfo", User.class, ApiCallback.class));
        User user = new User();
        user.setNick("Ann");
        // A param named like the tag key takes its place, so the User's own fields appear directly
        // under "me".
        request.params.put("me", user);
        assertEquals("Ann", JSON.parseObject(RequestSerializer.toJson(request)).getJSONObject("me").getString("nick"));

        // With the two trailing arguments null, params are written at the top level and no ns key
        // is written.
        Request http = Request.create(RequestConfig.of("auth_user_login", new String[] { "username" }, null, null));
        http.params.put("username", "13800000000");
        JSONObject flat = JSON.parseObject(RequestSerializer.toJson(http));
        assertEquals("13800000000", flat.getString("username"));
        assertNull(flat.get("ns"));
    }

    @Test
    public void replyKeysNamedByTheApiAreTypedTheRestAreStrings() throws Exception {
        // The parser types fields from the config in the request context, so it is set before
        // parsing and removed right after to keep it from the next parse.
        JidExtraProcessor.INSTANCE.requestContext.set(config(ManorApi.class, "getManorStatistics", int.class, String.class, ApiCallback.class));
        Map<String, Object> reply = JsonUtils.parseMap("{\"id\":\"9\",\"ns\":\"iq:circle\",\"op\":\"count\","
                + "\"circle\":{\"mycircle\":{\"tnum\":3},\"total\":7}}");
        JidExtraProcessor.INSTANCE.requestContext.remove();
        // Keys under "circle" are lifted into the map. "mycircle" is typed as a ManorStatistic
        // with tnum 3, while "total" and "id" stay strings.
        assertEquals(Integer.valueOf(3), ((ManorStatistic) reply.get("mycircle")).getTnum());
        assertEquals("7", reply.get("total"));
        assertEquals("9", reply.get("id"));

        JidExtraProcessor.INSTANCE.requestContext.set(config(ManorApi.class, "getManorStatistics", int.class, String.class, ApiCallback.class));
        // An error object in the reply is typed as RespError.
        reply = JsonUtils.parseMap("{\"id\":\"9\",\"ns\":\"iq:circle\",\"op\":\"count\",\"error\":{\"code\":\"10000\",\"message\":\"no\"}}");
        JidExtraProcessor.INSTANCE.requestContext.remove();
        assertEquals("10000", ((RespError) reply.get("error")).code);
    }

    @Test
    public void framesAreReadWholeWithPublishIdAndDupFlag() throws Exception {
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        byte[] response = new byte[200];
        java.util.Arrays.fill(response, (byte) 'x');
        // First frame: a header byte, a two-byte length from encodeLength(200), then 200 body
        // bytes.
        stream.write(0x30);
        stream.write(Packet.encodeLength(200), 0, 2);
        stream.write(response, 0, 200);
        // Second frame: length 6 covers the bytes 0, 0, 1, 2, 'h', 'i'. The bytes 1 and 2 give
        // msgId 258 (1 × 256 + 2), the header byte must carry the dup flag, and the body text is
        // "hi".
        stream.write(new byte[] { 0x49, 6, 0, 0, 1, 2, 'h', 'i' }, 0, 8);
        // Third frame: a header byte with a zero length.
        stream.write(new byte[] { 0x70, 0 }, 0, 2);

        MessageReader reader = new MessageReader();
        // All three frames arrive in one buffer, and each readMessage call must return exactly one
        // whole packet.
        reader.append(ByteBuffer.wrap(stream.toByteArray()));
        Packet first = reader.readMessage();
        assertEquals(Packet.Header.PacketType.RESPONSE, first.header.type);
        assertArrayEquals(response, first.bytes);
        Packet push = reader.readMessage();
        assertEquals(Packet.Header.PacketType.PUBLISH, push.header.type);
        assertEquals(258, push.header.msgId);
        assertTrue(push.header.dup);
        assertEquals("hi", Packet.bodyToString(push));
        assertEquals(Packet.Header.PacketType.PINGACK, reader.readMessage().header.type);
    }

    @Test
    public void tcpErrorReplyReachesOnError() throws Exception {
        Request request = Request.create(config(ManorApi.class, "getManorStatistics", int.class, String.class, ApiCallback.class));
        final RespError[] received = new RespError[1];
        // Only onError records anything; the array lets the anonymous class hand the error back to
        // the test.
        request.resultHandler = new MobileBindListener() {
            public void onSuccess(Map<String, Object> result) {
            }

            public void onError(RespError error) {
                received[0] = error;
            }
        };
        // The reply is matched to its listener by this request id, so the request must be
        // registered before the broadcast.
        ServerTimeoutHandler.INSTANCE.putRequest(request.requestId, request);
        Intent intent = new Intent(SdkConstants.ACTION_RECEIVE_JSON);
        intent.putExtra(SdkConstants.EXTRA_KEY, "{\"id\":\"" + request.requestId + "\",\"ns\":\"iq:circle\",\"op\":\"count\","
                + "\"error\":{\"code\":\"10201\",\"message\":\"no user\"}}");
        SdkContext.getInstance().receiverRegistry.sendLocalBroadcast(intent);
        // Idling the main looper delivers the broadcast and runs the handler before the assertion.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("10201", received[0].code);
    }

    /**
     * getMethod needs the exact parameter types, so each caller passes them, for example int,
     * String, ApiCallback for getManorStatistics.
     */
    private static RequestConfig config(Class<?> api, String method, Class<?>... types) throws Exception {
        return RequestConfig.of(api.getMethod(method, types).getAnnotation(ApiRequest.class));
    }
}
