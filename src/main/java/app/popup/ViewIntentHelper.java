package app.popup;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import app.core.AppInfoUtil;

import com.safedk.android.utils.Logger;

import java.io.File;

/**
 * Intents.
 */
public final class ViewIntentHelper {
    /**
     * Open the file.
     *
     * @param context   Context
     * @param uriOrPath File path or Uri
     * @param fileType  File type
     * @return True if it can be opened
     */
    public static boolean openFileOrUri(final FragmentActivity context, String uriOrPath, String fileType) {
        // Stays false unless startActivity returns without throwing.
        boolean result = false;

        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);

            Uri fileUri;
            if (uriOrPath.startsWith("/")) {
                File file = new File(uriOrPath);
                if (Build.VERSION.SDK_INT >= 26) {
                    // The third argument is true from API 26 onward and false below it.
                    fileUri = AppInfoUtil.getFileUri(context, file, true);
                } else {
                    fileUri = AppInfoUtil.getFileUri(context, file, false);
                }
            } else {
                fileUri = Uri.parse(uriOrPath);
            }

            intent.setDataAndType(fileUri, fileType);

            String defaultPackage = null;
            if (!TextUtils.isEmpty(defaultPackage)) {
                intent.setPackage(defaultPackage);
            }

            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addFlags(Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
            intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
            // The read grant lets the receiving app open the URI.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            startActivitySafely(context, intent);

            result = true;
        } catch (final ActivityNotFoundException ex) {
            if (!TextUtils.isEmpty(fileType) && !fileType.equals("*/*")) {
                result = openFileOrUri(context, uriOrPath, "*/*");
            }
        }

        return result;
    }

    /**
     * Start an activity Safely.
     *
     * @param activity Activity used to start
     * @param intent   Intent
     */
    public static void startActivitySafely(final Activity activity, final Intent intent) {
        // This debug line is logged even when the intent is null.
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/app/Activity;->startActivity(Landroid/content/Intent;)V");
        // A null intent is ignored and nothing starts; only ActivityNotFoundException is caught by
        // openFileOrUri.
        if (null == intent) {
            return;
        }

        activity.startActivity(intent);
    }
}
