/*
 * Both entry points end in open, which hands the path and MIME type to ViewIntentHelper and shows
 * a short toast when that reports failure.
 */
package whatsapputil;

import android.webkit.MimeTypeMap;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import java.util.Locale;

import app.popup.ViewIntentHelper;
import clean.master.antivirus.battery.ora.R;

/**
 * Opens a messaging app's file in another app: documents by their type, voice notes and audio
 * in a player.
 */
public final class FileOpener {
    private FileOpener() {
    }

    /** Opens the document with an app for its MIME type (from the extension), or any app. */
    public static void openDocument(FragmentActivity activity, String path) {
        String mimeType = null;
        int dot = path.lastIndexOf('.');
        // The dot must have something after it. "report.PDF" looks up "pdf", lower-cased so that
        // case does not matter, while "file." or a name without a dot gets no lookup.
        if (dot >= 0 && dot < path.length() - 1) {
            mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(path.substring(dot + 1).toLowerCase(Locale.ROOT));
        }
        open(activity, path, mimeType != null ? mimeType : "*/*");
    }

    /** Plays the voice note or audio file in an audio player. */
    public static void playAudio(FragmentActivity activity, String path) {
        open(activity, path, "audio/*");
    }

    private static void open(FragmentActivity activity, String path, String mimeType) {
        if (!ViewIntentHelper.openFileOrUri(activity, path, mimeType)) {
            Toast.makeText(activity, activity.getString(R.string.toast_failed_open_file), Toast.LENGTH_SHORT).show();
        }
    }
}
