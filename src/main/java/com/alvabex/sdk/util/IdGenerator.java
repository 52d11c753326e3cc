/*
 * Produces random strings from one shared SecureRandom, and increasing numeric ids from an
 * AtomicLong.
 */
package com.alvabex.sdk.util;

import java.security.SecureRandom;
import java.util.concurrent.atomic.AtomicLong;

/**
 * 随机串与请求ID
 */
public class IdGenerator {

    private static final SecureRandom RANDOM = new SecureRandom();
    /**
     * Seeded with the start time in milliseconds, so each process counts up from a different base.
     */
    private static final AtomicLong SEQUENCE = new AtomicLong(System.currentTimeMillis());

    /**
     * @param kind 1: 小写字母与数字, 4: 数字, 其他: 大小写字母与数字
     */
    public static String generate(int length, int kind) {
        String chars;
        switch (kind) {
        case 1:
            chars = "abcdefghijklmnopqrstuvwxyz0123456789";
            break;
        case 4:
            chars = "0123456789";
            break;
        default:
            chars = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";
            break;
        }
        // A length of 0 gives an empty string; each character is drawn independently.
        StringBuilder sb = new StringBuilder(length);
        for (int i = 0; i < length; i++) {
            sb.append(chars.charAt(RANDOM.nextInt(chars.length())));
        }
        return sb.toString();
    }

    /** TCP请求的唯一ID */
    public static String nextId() {
        return String.valueOf(SEQUENCE.incrementAndGet());
    }

    public static int randomIndex(int count) {
        // count must be positive or nextInt throws IllegalArgumentException; PushCore uses this to
        // pick an alias.
        return RANDOM.nextInt(count);
    }
}
