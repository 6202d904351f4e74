/*
 * Static helpers for the lock codes: hash turns a code into lowercase hex SHA-256, the match
 * methods compare a typed code with a stored hash, and the save methods write the hash through
 * app.lock.AppLockManager before setting the lock type. Pattern and PIN use the same hashing and
 * differ only in which stored hash and lock type the save methods write.
 */
package lockcore;

import android.content.Context;

import app.lock.AppLockManager;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Stores and checks the app lock codes. A pattern or PIN is kept only as the hex SHA-256 of the
 * code (prefs keys "pattern_code_hash" / "pin_code_hash"); saving one also sets the lock type
 * (1 pattern, 2 PIN). ENCRYPT_KEY is the pass phrase the security answer is encrypted with.
 */
public final class LockPasswordHelper {
    public static final String ENCRYPT_KEY = "app_lock_security_answer";

    private LockPasswordHelper() {
    }

    public static String hash(String code) {
        try {
            // A null code throws here; matchesHash checks for null before calling.
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(code.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder(digest.length * 2);
            for (byte b : digest) {
                // Masking with 0xff keeps negative bytes as two hex digits, e.g. byte -1 becomes
                // ff; the 32 digest bytes give 64 characters.
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform must provide SHA-256, so this is not expected to be reached.
            throw new IllegalStateException(e);
        }
    }

    /**
     * False when either the code or the stored hash is missing.
     */
    public static boolean matchesHash(String code, String codeHash) {
        if (code == null || codeHash == null) {
            return false;
        }
        // Case is ignored, so a stored hash in uppercase hex still matches.
        return codeHash.equalsIgnoreCase(hash(code));
    }

    public static boolean matchesPattern(String pattern, String patternCodeHash) {
        return matchesHash(pattern, patternCodeHash);
    }

    public static boolean matchesPin(String pin, String pinCodeHash) {
        return matchesHash(pin, pinCodeHash);
    }

    public static void savePattern(Context context, String pattern) {
        AppLockManager manager = AppLockManager.getInstance(context);
        // The hash is stored before the lock type switches to pattern.
        manager.setPatternCodeHash(hash(pattern));
        manager.setLockType(1);
    }

    public static void savePin(Context context, String pin) {
        AppLockManager manager = AppLockManager.getInstance(context);
        manager.setPinCodeHash(hash(pin));
        manager.setLockType(2);
    }
}
