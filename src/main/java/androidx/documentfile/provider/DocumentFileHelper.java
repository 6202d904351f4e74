package androidx.documentfile.provider;

import android.annotation.TargetApi;
import android.content.Context;
import android.net.Uri;
import android.os.Build;

import androidx.constraintlayout.core.a_2;

import logging.Logger2;

public class DocumentFileHelper {

    private static final Logger2 gDebug = new Logger2(Logger2.tagOf(""));

    /**
     * Build child file uri based on the original uri. The encoded child path is appended directly
     * when the uri ends with an encoded ":", otherwise it is appended after an encoded "/".
     * Examples:
     * uri: content://com.android.externalstorage.documents/tree/primary%3AAndroid +
     * {childName: data, expect: content://com.android.externalstorage.documents/tree/primary%3AAndroid%2Fdata},
     * <p>
     * uri: content://com.android.externalstorage.documents/tree/primary%3A +
     * {childName: Android, expect: content://com.android.externalstorage.documents/tree/primary%3AAndroid},
     *
     * @param uri       Original uri of the file
     * @param childPath Child path of the original uri
     */
    private static Uri buildUri(Uri uri, String childPath) {
        String uriString = uri.toString();
        if (uriString.endsWith(Uri.encode(":"))) {
            uriString = a_2.j(uriString).append(Uri.encode(childPath)).toString();
        } else {
            uriString = a_2.j(uriString).append(Uri.encode("/" + childPath)).toString();
        }
        return Uri.parse(uriString);
    }

    /**
     * Find DocumentFile quickly by building the child uri directly, falling back to
     * {@link DocumentFile#findFile(String)}.
     *
     * @param parent Original DocumentFile
     * @param name   The name of the child file we want to find
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public static DocumentFile findFileQuickly(Context context, DocumentFile parent, String name) {
        if (!(parent instanceof TreeDocumentFile)) {
            gDebug.warn("Parent is not TreeDocumentFile, use original way to find files", null);
            return parent.findFile(name);
        }
        Uri uri = buildUri(parent.getUri(), name);
        if (uri == null) {
            gDebug.warn("Build child file uri failed, use original way to find files", null);
            return parent.findFile(name);
        }
        gDebug.debug("Child file uri in findFileQuickly: " + uri.toString());

        TreeDocumentFile file = new TreeDocumentFile(parent, context, uri);
        if (file.exists()) {
            gDebug.debug("Find file using TreeDocumentFile constructor successfully");
            return file;
        } else {
            gDebug.debug("Use the old way to find file");
            return parent.findFile(name);
        }
    }

}
