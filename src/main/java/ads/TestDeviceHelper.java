/*
 * Hashes the device's ANDROID_ID with MD5 and renders the digest as hex. It returns an empty id
 * rather than throwing when MD5 is unavailable.
 */
package ads;

import android.content.Context;
import android.provider.Settings;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Locale;

/**
 * The id under which ad SDKs know this device as a test device: the upper-case MD5 hex of
 * Settings.Secure.ANDROID_ID.
 */
public final class TestDeviceHelper {
    private TestDeviceHelper() {
    }

    public static String getTestDeviceId(Context context) {
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        // A missing ANDROID_ID is hashed as an empty string instead of failing.
        if (androidId == null) {
            androidId = "";
        }
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(androidId.getBytes());
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                // Each byte becomes two hex digits, so the 16-byte digest gives 32 characters
                // before upper-casing.
                sb.append(String.format(Locale.US, "%02x", b));
            }
            return sb.toString().toUpperCase(Locale.US);
        } catch (NoSuchAlgorithmException e) {
            // Reached only when the platform lacks MD5.
            return "";
        }
    }
}
