/*
 * Hashing and DES helpers built on the JCA. MD5 digests come from byte arrays or streams and are
 * rendered as hex through HexCodec. String keys for DES are first reduced to their 16-byte MD5
 * digest, of which DESKeySpec uses the first eight bytes. Encryption returns raw bytes or
 * lowercase hex, and decryption accepts raw bytes or that hex. Checked failures in the crypto
 * calls are printed and become null results instead of being thrown. hashRepeatedly,
 * hashWithOffset and embedKey derive strings from repeated MD5 rounds.
 */
package com.alvabex.sdk.util;

import android.annotation.SuppressLint;

import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.security.InvalidKeyException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.security.spec.InvalidKeySpecException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

public class CryptoUtil {

    public static final String ALGORITHM_MD5 = "MD5";
    public static final String ALGORITHM_DES = "DES";

    private static final int BUFFER_SIZE = 1024;

    public static byte[] md5(byte[] input) {
        byte[] md5 = null;
        if (input != null) {
            try {
                MessageDigest digest = MessageDigest.getInstance(ALGORITHM_MD5);
                digest.update(input);
                md5 = digest.digest();
            } catch (NoSuchAlgorithmException e) {
                e.printStackTrace();
            }
        }
        return md5;
    }

    /**
     * Reads in 1024-byte chunks until read returns -1, and does not close the stream; an empty
     * stream gives the digest of zero bytes, and read errors propagate as IOException.
     */
    public static byte[] md5(InputStream input) throws IOException {
        byte[] md5 = null;
        if (input != null) {
            try {
                MessageDigest digest = MessageDigest.getInstance(ALGORITHM_MD5);
                byte[] buffer = new byte[BUFFER_SIZE];
                int read = input.read(buffer, 0, BUFFER_SIZE);
                while (read > -1) {
                    digest.update(buffer, 0, read);
                    read = input.read(buffer, 0, BUFFER_SIZE);
                }
                md5 = digest.digest();
            } catch (NoSuchAlgorithmException e) {
                e.printStackTrace();
            }
        }
        return md5;
    }

    public static String md5Hex(byte[] input) {
        return input == null ? null : toHex(md5(input));
    }

    public static String md5Base64(byte[] input) {
        // Returns the digest as uppercase hex; the lowercase form comes from md5Hex.
        return input == null ? null : HexCodec.toUpperHex(md5(input));
    }

    public static String md5Hex(String data) {
        // Uses UTF-8 bytes, so the same text gives the same digest whatever the default charset.
        return data == null ? null : toHex(md5(toBytes(data, "UTF-8")));
    }

    public static String md5HexFromStream(InputStream in) {
        String data = null;
        if (in != null) {
            try {
                data = HexCodec.toUpperHex(md5(in));
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return data;
    }

    /**
     * Closes the stream in finally, whether or not hashing succeeded.
     */
    public static String md5HexClosing(InputStream in) {
        try {
            return md5HexFromStream(in);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            try {
                in.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    public static String md5Hex(String data, String encoding) {
        return data == null || encoding == null ? null : toHex(md5(toBytes(data, encoding)));
    }

    /**
     * A count of 0 or less returns data unchanged. Each round hashes the previous round's hex
     * text, so count 2 gives md5Hex(md5Hex(data)).
     */
    public static String hashRepeatedly(String data, int count) {
        String result = data;
        try {
            for (int i = 0; i < count; i++) {
                result = md5Hex(result);
            }
        } catch (Exception e) {
            e.printStackTrace();
            result = null;
        }
        return result;
    }

    /**
     * The round count is the sum of the char codes, taken modulo base, plus offset. With base 3
     * and offset 3, "ab" sums to 97 + 98 = 195, 195 % 3 = 0, and so gives 3 rounds; any input
     * gives 3 to 5 rounds.
     */
    public static String hashWithOffset(String data, int base, int offset) {
        char[] chars = data.toCharArray();
        int total = 0;
        for (char c : chars) {
            total += c;
        }
        return hashRepeatedly(data, total % base + offset);
    }

    public static String hashDefault(String data) {
        return hashWithOffset(data, 3, 3);
    }

    @SuppressLint("TrulyRandom")
    public static byte[] desEncrypt(byte[] key, byte[] data) {
        byte[] cipherData = null;

        if (key != null && data != null) {
            try {
                DESKeySpec desKeySpec = new DESKeySpec(key);
                SecretKeyFactory keyFactory = SecretKeyFactory.getInstance(ALGORITHM_DES);
                SecretKey secretKey = keyFactory.generateSecret(desKeySpec);
                Cipher cipher = Cipher.getInstance(ALGORITHM_DES);
                cipher.init(Cipher.ENCRYPT_MODE, secretKey);
                cipherData = cipher.doFinal(data);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return cipherData;
    }

    public static byte[] desEncrypt(String keyStr, byte[] plainData) {
        return keyStr == null || plainData == null ? null : desEncrypt(md5(toBytes(keyStr, "UTF-8")), plainData);
    }

    public static byte[] desEncrypt(String keyStr, String plainData) {
        return keyStr == null || plainData == null ? null : desEncrypt(md5(toBytes(keyStr, "UTF-8")),
                toBytes(plainData, "UTF-8"));
    }

    public static byte[] desEncrypt(String keyStr, String plainData, String encoding) {
        // This variant and the string-key variants below it take key bytes from the platform
        // default charset, while the two above use UTF-8. For non-ASCII keys the derived keys
        // match only where the default charset is UTF-8, as on Android.
        return keyStr == null || plainData == null ? null : desEncrypt(md5(keyStr.getBytes()),
                toBytes(plainData, encoding));
    }

    public static String desEncryptHex(byte[] key, byte[] plainData) {
        return key == null || plainData == null ? null : toHex(desEncrypt(key, plainData));
    }

    public static String desEncryptHex(String keyStr, byte[] plainData) {
        return keyStr == null || plainData == null ? null : toHex(desEncrypt(md5(keyStr.getBytes()), plainData));
    }

    public static String desEncryptHex(String keyStr, String plainData) {
        return keyStr == null || plainData == null ? null : toHex(desEncrypt(md5(keyStr.getBytes()),
                plainData.getBytes()));
    }

    public static String desEncryptHex(String keyStr, String plainData, String encoding) {
        return keyStr == null || plainData == null ? null : toHex(desEncrypt(md5(keyStr.getBytes()),
                toBytes(plainData, encoding)));
    }

    /**
     * An unsupported encoding name falls back to the platform default charset after its message is
     * printed.
     */
    public static byte[] toBytes(String data, String encoding) {
        byte[] bytes = null;
        try {
            bytes = data.getBytes(encoding);
        } catch (UnsupportedEncodingException e) {
            System.out.println(e.getMessage());
            bytes = data.getBytes();
        }
        return bytes;
    }

    /**
     * Only the listed checked exceptions are caught; runtime exceptions from the cipher reach the
     * caller. To decrypt, the key bytes must match the ones used for encryption.
     */
    public static byte[] desDecrypt(byte[] key, byte[] data) {
        byte[] decryptedData = null;
        if (key != null && data != null) {
            try {
                DESKeySpec desKeySpec = new DESKeySpec(key);
                SecretKeyFactory keyFactory = SecretKeyFactory.getInstance(ALGORITHM_DES);
                SecretKey secretKey = keyFactory.generateSecret(desKeySpec);
                Cipher cipher = Cipher.getInstance(ALGORITHM_DES);
                SecureRandom random = new SecureRandom();

                cipher.init(Cipher.DECRYPT_MODE, secretKey, random);
                decryptedData = cipher.doFinal(data);
            } catch (InvalidKeyException e) {
                e.printStackTrace();
            } catch (NoSuchAlgorithmException e) {
                e.printStackTrace();
            } catch (InvalidKeySpecException e) {
                e.printStackTrace();
            } catch (NoSuchPaddingException e) {
                e.printStackTrace();
            } catch (IllegalBlockSizeException e) {
                e.printStackTrace();
            } catch (BadPaddingException e) {
                e.printStackTrace();
            }
        }
        return decryptedData;
    }

    public static byte[] desDecrypt(String keyStr, byte[] ciphertext) {
        return keyStr == null || ciphertext == null ? null : desDecrypt(md5(keyStr.getBytes()), ciphertext);
    }

    public static byte[] desDecrypt(String keyStr, String ciphertext) {
        // The hex text is turned back into bytes by HexCodec, matching the output of
        // desEncryptHex.
        return keyStr == null || ciphertext == null ? null : desDecrypt(md5(keyStr.getBytes()),
                HexCodec.decodeHex(ciphertext.toCharArray()));
    }

    public static String desDecryptToString(byte[] key, byte[] ciphertext) {
        // The decrypted bytes become a String through the platform default charset.
        return key == null || ciphertext == null ? null : new String(desDecrypt(key, ciphertext));
    }

    public static String desDecryptToString(String keyStr, byte[] ciphertext) {
        return keyStr == null || ciphertext == null ? null : new String(desDecrypt(md5(keyStr.getBytes()), ciphertext));
    }

    public static String desDecryptToString(String keyStr, String ciphertext) {
        return keyStr == null || ciphertext == null ? null : new String(desDecrypt(md5(keyStr.getBytes()),
                HexCodec.decodeHex(ciphertext.toCharArray())));
    }

    private static String toHex(byte[] bytes) {
        return HexCodec.toLowerHex(bytes);
    }

    /**
     * Hashes key&data with hashWithOffset(3, 3) and interleaves the eight key characters into the
     * hash, so the key can be read back from fixed indexes. A null key, or one whose length isn't
     * 8, is replaced by a generated one that appears only in the output. For a 32-character hash,
     * the result has 40 characters.
     */
    public static String embedKey(String key, String data) {
        int[] positions = { 4, 8, 12, 14, 18, 20, 24, 28 };

        if (key == null || key.length() != positions.length) {
            key = IdGenerator.generate(positions.length, 5);
        }

        String lhb = hashWithOffset(key + "&" + data, 3, 3);
        char[] chars = lhb.toCharArray();

        int srcPos = 0;
        int destPos = 0;
        char[] string = new char[chars.length + positions.length];

        // interleave one key character after each fixed position of the hash
        for (int i = 0; i < positions.length; i++) {
            int pos = positions[i];
            System.arraycopy(chars, srcPos, string, srcPos + i, pos - srcPos);
            // Key character i lands at positions[i] + i, which gives 4, 9, 14, 17, 22, 25, 30 and
            // 35, because each earlier insertion shifts later hash characters right by one.
            string[pos + i] = key.charAt(i);
            srcPos = pos;
            destPos = pos + i + 1;
        }

        // Copies the hash characters after index 28 into the slots after the last key character,
        // at 36 onward.
        System.arraycopy(chars, srcPos, string, destPos, string.length - destPos);

        return String.valueOf(string);
    }

}
