/*
 * Maps a MIME type to one of three kind codes by its prefix. Icon selection goes through the same
 * mapping, so the kind and the icon always agree.
 */
package filetype;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.appcompat.content.res.AppCompatResources;

import clean.master.antivirus.battery.ora.R;

/**
 * File kinds by MIME type, as the file lists show them: 9 is an image, 12 a video (both get a
 * loaded preview), 0 anything else.
 */
public final class FileTypeHelper {
    public static final int TYPE_OTHER = 0;
    public static final int TYPE_IMAGE = 9;
    public static final int TYPE_VIDEO = 12;

    private FileTypeHelper() {
    }

    /**
     * The prefix match is case-sensitive: "image/png" gives 9, while "Image/PNG", "audio/mpeg" and
     * null all give 0.
     */
    public static int getFileType(String mimeType) {
        if (mimeType == null) {
            return TYPE_OTHER;
        }
        if (mimeType.startsWith("image/")) {
            return TYPE_IMAGE;
        }
        if (mimeType.startsWith("video/")) {
            return TYPE_VIDEO;
        }
        return TYPE_OTHER;
    }

    /** The type icon of a file shown without a preview. */
    public static Drawable getFileIcon(Context context, String mimeType) {
        // Anything that is not an image or a video, including a null MIME type, falls to the
        // generic file icon; AppCompatResources lets the vector drawables load on older platform
        // versions.
        switch (getFileType(mimeType)) {
            case TYPE_IMAGE:
                return AppCompatResources.getDrawable(context, R.drawable.ic_vector_doc_image);
            case TYPE_VIDEO:
                return AppCompatResources.getDrawable(context, R.drawable.ic_vector_doc_video);
            default:
                return AppCompatResources.getDrawable(context, R.drawable.ic_vector_file);
        }
    }
}
