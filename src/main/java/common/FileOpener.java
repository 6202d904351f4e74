/*
 * Builds a view intent for a provider Uri of the file, lets the receiving app read it and starts
 * that app from the given context. Failures come back as false, never as thrown exceptions, so
 * callers only need to check the result.
 */
package common;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.io.File;

import app.core.AppInfoUtil;

/**
 * Opens a local file in an app that can view its type, through the app's file provider.
 */
public final class FileOpener {
    private FileOpener() {
    }

    /** False when the context is gone, the file does not exist or no app can open it. */
    public static boolean open(Context context, String path, String mimeType) {
        if (context == null || path == null) {
            return false;
        }
        File file = new File(path);
        if (!file.exists()) {
            return false;
        }
        Uri uri = AppInfoUtil.getFileUri(context, file, true);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, mimeType);
        // Without this grant the viewer app could not open the content Uri.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        try {
            context.startActivity(intent);
            return true;
        } catch (ActivityNotFoundException | IllegalArgumentException e) {
            return false;
        }
    }
}
