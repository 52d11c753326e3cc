/*
 * Builds upload form signatures. timestamp gives an expiry time in seconds, signature hashes the
 * sorted name-value pairs plus a key, and policy encodes the parameters as Base64 JSON.
 */
package com.alvabex.sdk.upload;

import com.alibaba.fastjson.JSON;
import com.alvabex.sdk.util.CryptoUtil;

import android.util.Base64;

import java.util.Map;
import java.util.TreeMap;

/**
 * 表单上传的 policy 与签名
 */
public class UploadSigner {

    /** 签名有效期(秒) */
    private static final long EXPIRATION_SECONDS = 60 * 60;

    public static long timestamp() {
        return System.currentTimeMillis() / 1000 + EXPIRATION_SECONDS;
    }

    /**
     * 参数按名称排序, 拼接名称与值, 末尾加密钥, 取MD5
     */
    public static String signature(Map<String, Object> params, String key) {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, Object> entry : new TreeMap<String, Object>(params).entrySet()) {
            // For {b=2, a=1} and key k, the hashed text is "a1b2k"; a null value is appended as
            // "null".
            sb.append(entry.getKey()).append(entry.getValue());
        }
        sb.append(key);
        return CryptoUtil.md5Hex(sb.toString());
    }

    /**
     * 参数的JSON, Base64编码
     */
    public static String policy(Map<String, Object> params) {
        // NO_WRAP keeps the output on one line.
        return Base64.encodeToString(JSON.toJSONString(params).getBytes(), Base64.NO_WRAP);
    }
}
