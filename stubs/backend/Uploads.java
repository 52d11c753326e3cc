/*
 * Stand-in for the UpYun form and block upload API the app's FileUploader speaks (see Backend): a form POST with
 * policy (Base64 JSON of the parameters) and signature (MD5 of the sorted name+value pairs and the key) opens an
 * upload of file_blocks blocks of 512 KiB, multipart POSTs carry the blocks, a last form POST with the save_token
 * completes it. A reply without upload_url tells the client the file is stored. Files are kept in memory and served
 * by GET at their path (Backend), the URL FileUploader gives when alvabex.server is set.
 */
package backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.ByteArrayOutputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;

class Uploads {

    static final String SPACE = "photos";

    /** Stored files by path. */
    final Map<String, byte[]> files = new ConcurrentHashMap<String, byte[]>();
    private final Map<String, Upload> open = new ConcurrentHashMap<String, Upload>();

    static class Upload {
        String path;
        String secret = Long.toHexString(Backend.RANDOM.nextLong());
        byte[][] blocks;
    }

    synchronized JSONObject handle(String contentType, byte[] body, String formKey) throws Exception {
        Map<String, byte[]> fields = contentType.startsWith("multipart/form-data")
                ? multipart(body, contentType.substring(contentType.indexOf("boundary=") + 9)) : form(body);
        JSONObject params = JSON.parseObject(new String(Base64.getDecoder().decode(fields.get("policy")), StandardCharsets.UTF_8));
        String saveToken = params.getString("save_token");
        Upload upload = saveToken == null ? null : open.get(saveToken);
        if (saveToken != null && upload == null) {
            return Backend.error("10000", "unknown save_token");
        }
        String signature = new String(fields.get("signature"), StandardCharsets.UTF_8);
        // Only the signature is checked here; the policy's expiration is ignored, unlike UpYun,
        // which refuses a request whose policy has expired.
        if (!signature.equals(sign(params, upload == null ? formKey : upload.secret))) {
            return Backend.error("10000", "bad signature");
        }
        if (upload == null) {
            upload = new Upload();
            upload.path = params.getString("path");
            upload.blocks = new byte[params.getIntValue("file_blocks")][];
            saveToken = Long.toHexString(Backend.RANDOM.nextLong());
            open.put(saveToken, upload);
        } else if (params.containsKey("block_index")) {
            upload.blocks[params.getIntValue("block_index")] = fields.get("file");
        } else {
            ByteArrayOutputStream file = new ByteArrayOutputStream();
            for (byte[] block : upload.blocks) {
                if (block == null) {
                    return Backend.error("10000", "missing block");
                }
                file.write(block, 0, block.length);
            }
            open.remove(saveToken);
            files.put(upload.path, file.toByteArray());
            JSONObject done = Backend.ok();
            done.put("path", upload.path);
            return done;
        }
        JSONObject reply = Backend.ok();
        reply.put("save_token", saveToken);
        reply.put("token_secret", upload.secret);
        reply.put("upload_url", "/" + SPACE + "/");
        JSONArray status = new JSONArray();
        for (byte[] block : upload.blocks) {
            status.add(block == null ? 0 : 1);
        }
        reply.put("status", status);
        return reply;
    }

    private static String sign(JSONObject params, String key) throws Exception {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, Object> entry : new TreeMap<String, Object>(params).entrySet()) {
            sb.append(entry.getKey()).append(entry.getValue());
        }
        sb.append(key);
        StringBuilder hex = new StringBuilder();
        for (byte b : MessageDigest.getInstance("MD5").digest(sb.toString().getBytes(StandardCharsets.UTF_8))) {
            hex.append(String.format("%02x", b));
        }
        return hex.toString();
    }

    private static Map<String, byte[]> form(byte[] body) throws Exception {
        Map<String, byte[]> fields = new HashMap<String, byte[]>();
        for (String pair : new String(body, StandardCharsets.UTF_8).split("&")) {
            String[] nameValue = pair.split("=", 2);
            fields.put(URLDecoder.decode(nameValue[0], "UTF-8"), URLDecoder.decode(nameValue[1], "UTF-8").getBytes(StandardCharsets.UTF_8));
        }
        return fields;
    }

    private static Map<String, byte[]> multipart(byte[] body, String boundary) {
        Map<String, byte[]> fields = new HashMap<String, byte[]>();
        byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.UTF_8);
        int start = indexOf(body, delimiter, 0);
        while (start >= 0) {
            int headersStart = start + delimiter.length + 2;
            int headersEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.UTF_8), headersStart);
            int next = indexOf(body, delimiter, headersStart);
            if (headersEnd < 0 || next < 0) {
                break;
            }
            String headers = new String(body, headersStart, headersEnd - headersStart, StandardCharsets.UTF_8);
            int nameAt = headers.indexOf("name=\"") + 6;
            String name = headers.substring(nameAt, headers.indexOf('"', nameAt));
            byte[] content = new byte[next - 2 - (headersEnd + 4)];
            System.arraycopy(body, headersEnd + 4, content, 0, content.length);
            fields.put(name, content);
            start = next;
        }
        return fields;
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = from; i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }
}
