/*
 * Standard Base64 with the + and / alphabet and = padding. The static block builds the encode
 * table and its inverse. encodeRange turns each three-byte group into four characters, and
 * decodeCharRange reverses this, rejecting lengths that are not a multiple of four and characters
 * outside the alphabet. The other methods wrap these two to convert strings with the platform
 * default charset, drop whitespace or split output into lines.
 */
package com.alvabex.sdk.util;

public class Base64 {

    private static final String LINE_SEPARATOR = System.getProperty("line.separator");
    private static final char[] ENCODE_TABLE = new char[64];
    /**
     * Indexed by ASCII code 0 to 127; -1 marks characters outside the alphabet, including =, so
     * padding has to be stripped before lookup.
     */
    private static final byte[] DECODE_TABLE = new byte[128];

    static {
        int i = 0;
        for (char c = 'A'; c <= 'Z'; c++) {
            ENCODE_TABLE[i++] = c;
        }
        for (char c = 'a'; c <= 'z'; c++) {
            ENCODE_TABLE[i++] = c;
        }
        for (char c = '0'; c <= '9'; c++) {
            ENCODE_TABLE[i++] = c;
        }
        ENCODE_TABLE[i++] = '+';
        ENCODE_TABLE[i++] = '/';

        // Every slot starts at -1 before the next loop fills the 64 valid ones, so for example 'A'
        // maps to 0 and '/' to 63.
        for (i = 0; i < DECODE_TABLE.length; i++) {
            DECODE_TABLE[i] = -1;
        }
        for (i = 0; i < 64; i++) {
            DECODE_TABLE[ENCODE_TABLE[i]] = (byte) i;
        }
    }

    private Base64() {
    }

    public static String encodeString(String s) {
        // String bytes come from the platform default charset.
        return new String(encodeChars(s.getBytes()));
    }

    public static String encode(byte[] bytes) {
        // Produces lines of 76 characters, with the separator after every line, including the
        // last.
        return encodeLines(bytes, 0, bytes.length, 76, LINE_SEPARATOR);
    }

    public static String encodeLines(byte[] input, int offset, int len, int lineLen, String lineSeparator) {
        // Input bytes per line: 76 * 3 / 4 = 57 bytes, which encode to exactly 76 characters. A
        // lineLen below 2 gives 0 and is rejected.
        int blockLen = lineLen * 3 / 4;
        if (blockLen <= 0) {
            throw new IllegalArgumentException();
        }
        // Line count rounded up, and bufLen only sizes the builder; an empty input yields an empty
        // string with no separator.
        int lines = (len + blockLen - 1) / blockLen;
        int bufLen = ((len + 2) / 3) * 4 + lines * lineSeparator.length();
        StringBuilder buf = new StringBuilder(bufLen);
        for (int i = 0; i < len; i += blockLen) {
            int l = Math.min(len - i, blockLen);
            // Each chunk is encoded on its own, so padding can appear only at a chunk's end;
            // 57-byte chunks are a multiple of three and get none.
            buf.append(encodeRange(input, offset + i, l));
            buf.append(lineSeparator);
        }
        return buf.toString();
    }

    public static char[] encodeChars(byte[] input) {
        return encodeRange(input, 0, input.length);
    }

    public static char[] encodeChars(byte[] input, int len) {
        return encodeRange(input, 0, len);
    }

    public static char[] encodeRange(byte[] input, int offset, int len) {
        // output characters at or beyond this index are padding
        int maxIndex = (len * 4 + 2) / 3;
        // For len 4: maxIndex = (16 + 2) / 3 = 6 and the buffer holds 8 characters, so indexes 6
        // and 7 of the last group become '='.
        char[] buffer = new char[((len + 2) / 3) * 4];

        int end = offset + len;
        int i = offset;
        int j = 0;

        while (i < end) {
            int b0 = input[i++] & 0xff;
            // A missing byte reads as zero, so e1 and e2 carry only real bits; the characters that
            // would come from missing bytes are replaced by padding below.
            int b1 = i < end ? input[i++] & 0xff : 0;
            int b2 = i < end ? input[i++] & 0xff : 0;

            int e0 = b0 >>> 2;
            int e1 = ((b0 & 0x3) << 4) | (b1 >>> 4);
            int e2 = ((b1 & 0xf) << 2) | (b2 >>> 6);
            int e3 = b2 & 0x3f;

            buffer[j++] = ENCODE_TABLE[e0];
            buffer[j++] = ENCODE_TABLE[e1];
            // j is compared before its increment, so the check uses the exact output position.
            buffer[j] = j < maxIndex ? ENCODE_TABLE[e2] : '=';
            j++;
            buffer[j] = j < maxIndex ? ENCODE_TABLE[e3] : '=';
            j++;
        }

        return buffer;
    }

    public static String decodeToString(String s) {
        return new String(decodeToBytes(s));
    }

    public static byte[] decodeIgnoringWhitespace(String s) {
        char[] buffer = new char[s.length()];
        int index = 0;

        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            switch (c) {
            case ' ':
            case '\r':
            case '\n':
            case '\t':
                break;
            default:
                buffer[index++] = c;
            }
        }

        return decodeCharRange(buffer, 0, index);
    }

    public static byte[] decodeToBytes(String s) {
        return decodeChars(s.toCharArray());
    }

    public static byte[] decodeChars(char[] input) {
        return decodeCharRange(input, 0, input.length);
    }

    public static byte[] decodeCharRange(char[] input, int offset, int len) {
        // Input must keep its padding: a 6-character string is rejected here.
        if (len % 4 != 0) {
            throw new IllegalArgumentException("Length of Base64 encoded input string is not a multiple of 4.");
        }
        int length = len;
        // Strips any run of trailing '='. For "QUI=", length becomes 3 and receiveLen = 9 / 4 = 2
        // bytes.
        while (length > 0 && input[offset + length - 1] == '=') {
            length--;
        }
        int receiveLen = (length * 3) / 4;
        byte[] output = new byte[receiveLen];
        int end = offset + length;
        int i = offset;
        int j = 0;

        while (i < end) {
            char ic0 = input[i++];
            char ic1 = input[i++];

            // Characters lost to stripped padding read as 'A', which is zero bits; receiveLen
            // keeps those bits out of the output.
            char ic2 = i < end ? input[i++] : 'A';
            char ic3 = i < end ? input[i++] : 'A';

            // Checked before the table lookup, since the table has only 128 entries.
            if (ic0 > 127 || ic1 > 127 || ic2 > 127 || ic3 > 127) {
                throw new IllegalArgumentException("Illegal character in Base64 encoded data.");
            }

            int c0 = DECODE_TABLE[ic0];
            int c1 = DECODE_TABLE[ic1];
            int c2 = DECODE_TABLE[ic2];
            int c3 = DECODE_TABLE[ic3];

            if (c0 < 0 || c1 < 0 || c2 < 0 || c3 < 0) {
                throw new IllegalArgumentException("Illegal character in Base64 encoded data.");
            }

            int b0 = ((c0 << 2) | (c1 >>> 4));
            int b1 = (((c1 & 0xf) << 4) | (c2 >>> 2));
            int b2 = (((c2 & 3) << 6) | c3);

            output[j++] = (byte) b0;
            // The last group writes only as many bytes as receiveLen allows.
            if (j < receiveLen)
                output[j++] = (byte) b1;
            if (j < receiveLen)
                output[j++] = (byte) b2;
        }

        return output;
    }

}
