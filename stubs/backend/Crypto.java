/* Stand-in backend: reads the client's sign header and encrypted fields (see sdk CryptoUtil, the client side). */
package backend;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

class Crypto {

    /** Where the client puts the 8 characters of its request key in the 40-character sign. */
    private static final int[] KEY_POSITIONS = { 4, 9, 14, 17, 22, 25, 30, 35 };

    static String signKey(String sign) {
        if (sign == null || sign.length() != 40) {
            throw new IllegalArgumentException("bad sign header: " + sign);
        }
        StringBuilder key = new StringBuilder();
        for (int position : KEY_POSITIONS) {
            key.append(sign.charAt(position));
        }
        return key.toString();
    }

    /** DES (ECB, PKCS5) with the first 8 bytes of MD5(key), hex in, text out. */
    static String decrypt(String key, String hex) {
        try {
            byte[] data = new byte[hex.length() / 2];
            for (int i = 0; i < data.length; i++) {
                data[i] = (byte) Integer.parseInt(hex.substring(i * 2, i * 2 + 2), 16);
            }
            byte[] md5 = MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8));
            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(Cipher.DECRYPT_MODE, SecretKeyFactory.getInstance("DES").generateSecret(new DESKeySpec(md5)));
            return new String(cipher.doFinal(data), StandardCharsets.UTF_8);
        } catch (Exception e) {
            throw new IllegalArgumentException("cannot decrypt field", e);
        }
    }
}
