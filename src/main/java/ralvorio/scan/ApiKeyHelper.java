/*
 * Static helpers for credentials: one decrypts Base64 text with AES under a fixed key, one rotates
 * each letter and digit of a fixed string forward by two, and one reads the API key from the app
 * manifest's meta-data, which RalvoRioTask sends as a request header when verifying.
 */
package ralvorio.scan;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.util.Base64;
import android.util.Log;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public final class ApiKeyHelper extends common.BaseUtils {
    /**
     * Base64-decodes the input with default flags, then decrypts with mode 2 (Cipher.DECRYPT_MODE)
     * using the platform's default AES transformation; any failure, including bad Base64 or
     * padding, is printed and yields null rather than throwing.
     */
    public static String decrypt(String data) {
        try {
            SecretKeySpec keySpec = new SecretKeySpec("REPLACE_WITH_KEY".getBytes(), "AES");
            Cipher cipher = Cipher.getInstance("AES");
            cipher.init(2, keySpec);
            return new String(cipher.doFinal(Base64.decode(data, 0)));
        } catch (Exception e) {
            e.printStackTrace();
            e.getMessage();
            return null;
        }

    }
    /**
     * Rotates letters within a to z and digits within 0 to 9 by two places, wrapping around, so
     * 'y' becomes 'a' and '9' becomes '1'; other characters pass through unchanged.
     */
    public static String shiftAlphanumeric() {
        String data = "11111111".toLowerCase();
        StringBuffer ret = new StringBuffer();
        char ch;
        for (int i = 0, len = data.length(), offset = 2; i < len; i++) {
            ch = data.charAt(i);
            if ((int) ch >= 'a' && (int) ch <= 'z') {
                ch += offset;
                if (ch > 'z') ch -= 26;
            }
            if ((int) ch >= '0' && (int) ch <= '9') {
                ch += offset;
                if (ch > '9') ch -= 10;
            }
            ret.append(ch);
        }
        return ret.toString();
    }
    public static String getApiKey(Context context) {
        try {
            // Returns null when the meta-data bundle exists but lacks the key; a missing package
            // or a missing bundle is logged and falls through to an empty string.
            ApplicationInfo ai = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            return ai.metaData.getString("com.trustlook.ApiKey");
        } catch (PackageManager.NameNotFoundException e) {
            StringBuilder sb = new StringBuilder();
            sb.append("Failed to load meta-data, NameNotFound: ");
            sb.append(e.getMessage());
            Log.e("TL", sb.toString());
        } catch (NullPointerException e2) {
            StringBuilder sb2 = new StringBuilder();
            sb2.append("Failed to load meta-data, NullPointer: ");
            sb2.append(e2.getMessage());
            Log.e("TL", sb2.toString());
        }
        return "";
    }

}
