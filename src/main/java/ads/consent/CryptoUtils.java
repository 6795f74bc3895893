/*
 * Decrypts a Base64 string with AES in CBC mode with PKCS5 padding and returns the UTF-8 text, or
 * an empty string when anything fails.
 */
package ads.consent;

import android.os.Build;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public final class CryptoUtils {

    public static final Charset charset = StandardCharsets.UTF_8;

    public static String decrypt(String encryptedValue, String sharedSecret) {
        try {
            byte[] bytes;
            // java.util.Base64 exists only from API 26, so older devices use android.util.Base64
            // without line wrapping.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                bytes = Base64.getDecoder().decode(encryptedValue);
            } else {
                bytes = android.util.Base64.decode(encryptedValue, android.util.Base64.NO_WRAP);
            }
            final Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            // The secret's UTF-8 bytes serve as both key and IV, so it must encode to exactly 16
            // bytes; any other length fails in init and gives the empty result.
            SecretKeySpec key = new SecretKeySpec(sharedSecret.getBytes(charset), "AES");
            cipher.init(Cipher.DECRYPT_MODE, key, new IvParameterSpec(sharedSecret.getBytes(charset)));
            byte[] decodedBytes = cipher.doFinal(bytes);
            return new String(decodedBytes, charset);
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }
}
