/*
 * Builds a URL-encoded form body by appending name=value pairs joined with '&', and reports its
 * content type.
 */
package com.alvabex.sdk.upload;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * application/x-www-form-urlencoded 请求体
 */
public class FormBuilder {

    private StringBuilder form = new StringBuilder();

    public void add(String name, String value) {
        try {
            if (form.length() > 0) {
                form.append('&');
            }
            // Both sides are UTF-8 encoded: add("a b", "x&y") appends "a+b=x%26y".
            form.append(URLEncoder.encode(name, "UTF-8")).append('=').append(URLEncoder.encode(value, "UTF-8"));
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    public byte[] body() {
        // The bytes use the platform default charset; after encoding, the text is ASCII.
        return form.toString().getBytes();
    }

    public String headers() {
        return "application/x-www-form-urlencoded";
    }
}
