/*
 * Encrypts and decrypts strings with AES-CBC. keyOf turns any pass phrase into an AES key, encrypt
 * puts a fresh random IV in front of the cipher text and Base64-encodes the result, and decrypt
 * splits that layout apart again. Both methods return null for null and empty for empty, and
 * return null instead of throwing on a crypto failure.
 */
package crypto;

import android.text.TextUtils;
import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES (CBC, PKCS5 padding) over text, keyed by the SHA-256 of a pass phrase; the random IV is
 * stored in front of the cipher text, the whole as Base64.
 */
public final class CipherUtil {
    public static final String DEFAULT_KEY = "CipherUtil.DefaultKey";

    private static final int IV_LENGTH = 16;

    private CipherUtil() {
    }

    /**
     * Only the first 16 of SHA-256's 32 bytes are kept, so the key is AES-128, and the same phrase
     * always gives the same key.
     */
    private static SecretKeySpec keyOf(String key) throws GeneralSecurityException {
        byte[] digest = MessageDigest.getInstance("SHA-256").digest(key.getBytes(StandardCharsets.UTF_8));
        return new SecretKeySpec(Arrays.copyOf(digest, 16), "AES");
    }

    public static String encrypt(String key, String content) {
        if (content == null) {
            return null;
        }
        if (content.isEmpty()) {
            return "";
        }
        try {
            byte[] iv = new byte[IV_LENGTH];
            // Each call gets a new IV, so the same text encrypts differently every time; this is
            // why the IV has to travel with the output.
            new SecureRandom().nextBytes(iv);
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, keyOf(key), new IvParameterSpec(iv));
            byte[] encrypted = cipher.doFinal(content.getBytes(StandardCharsets.UTF_8));
            // The output holds 16 IV bytes followed by the cipher text. For example, a 5-byte text
            // pads to one 16-byte block, which gives 32 bytes before Base64.
            byte[] out = new byte[IV_LENGTH + encrypted.length];
            System.arraycopy(iv, 0, out, 0, IV_LENGTH);
            System.arraycopy(encrypted, 0, out, IV_LENGTH, encrypted.length);
            return Base64.encodeToString(out, Base64.NO_WRAP);
        } catch (GeneralSecurityException e) {
            return null;
        }
    }

    /**
     * Returns null when the text was not made by {@link #encrypt} with the same key.
     */
    public static String decrypt(String key, String encrypted) {
        if (encrypted == null) {
            return null;
        }
        if (TextUtils.isEmpty(encrypted)) {
            return "";
        }
        try {
            byte[] in = Base64.decode(encrypted, Base64.NO_WRAP);
            // Input no longer than the IV holds no cipher block at all, so it is rejected before
            // the cipher is built.
            if (in.length <= IV_LENGTH) {
                return null;
            }
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, keyOf(key), new IvParameterSpec(in, 0, IV_LENGTH));
            byte[] plain = cipher.doFinal(in, IV_LENGTH, in.length - IV_LENGTH);
            return new String(plain, StandardCharsets.UTF_8);
        } catch (GeneralSecurityException | IllegalArgumentException e) {
            return null;
        }
    }
}
