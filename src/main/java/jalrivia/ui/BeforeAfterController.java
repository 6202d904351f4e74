/*
 * Loads a photo's compressed preview as a bitmap and hands it to the main thread for the
 * before/after layout. loadPreview first reads the pixel bounds of the file at the image's
 * thumbnail path. It then asks the image loader for a bitmap at exactly that size. On success it
 * posts a runnable, built from the controller, the image and the bitmap, through the main-looper
 * handler. A failed load is left to the loader's default handling, and the layout, labels and
 * callback are kept as public fields.
 */
package jalrivia.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.media3.exoplayer.drm.m_2;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import imageloader.ImageLoader;
import com.bumptech.glide.RequestBuilder;

import java.io.File;

import logging.Logger2;

import ora.lib.jalrivia.ui.view.beforeafterlayout.BeforeAfterLayout;

import photo.model.PhotoImage;

import app.photo.PhotoUtils;

public final class BeforeAfterController {

    public final Context context;

    public final BeforeAfterLayout layout;
    public final TextView beforeLabel;
    public final TextView afterLabel;


    /**
     * Bound to the main looper, so anything posted to it runs on the UI thread.
     */
    public final Handler handler;
    /**
     * Never assigned in this class; it stays null until set from outside.
     */
    public PreviewCallback callback;

    public BeforeAfterController(Context context,
                                 BeforeAfterLayout layout,
                                 TextView beforeLabel,
                                 TextView afterLabel) {

        this.context = context;
        this.handler = new Handler(Looper.getMainLooper());

        this.layout = layout;
        this.beforeLabel = beforeLabel;
        this.afterLabel = afterLabel;
    }


    public final void loadPreview(PhotoImage image) {
        String path = image.thumbnailPath;
        Logger2 log = PhotoUtils.LOG;

        // Only a non-blank path points to a file
        File file = null;
        // A path that is null, empty or only whitespace leaves file null. The first non-whitespace
        // character is enough to accept the path, so "  " is rejected and " a.jpg" is accepted.
        if (path != null) {
            int length = path.length();
            for (int j = 0; j < length; j++) {
                if (!Character.isWhitespace(path.charAt(j))) {
                    file = new File(path);
                    break;
                }
            }
        }

        // Read the image bounds without decoding the pixels
        final int[] size;
        // With no file, the size stays 0 by 0 and is passed to override unchanged.
        if (file == null) {
            size = new int[]{0, 0};
        } else {
            size = new int[2];
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            // With inJustDecodeBounds set, the call decodes no pixels and only fills outWidth and
            // outHeight. A file that cannot be decoded leaves both at -1.
            BitmapFactory.decodeFile(file.getAbsolutePath(), options);
            size[0] = options.outWidth;
            size[1] = options.outHeight;
        }

        // The compressed preview file is decoded at its own size; the result goes to the main
        // thread (drm.m_2 15: the "after" side and its size).
        RequestBuilder<Bitmap> req = ImageLoader.with(this.context)
                .asBitmap()
                .override(size[0], size[1])
                .load(image.thumbnailPath)
                .listener(new RequestListener<Bitmap>() {

            @Override
            public boolean onResourceReady(@NonNull Bitmap bitmap, @NonNull Object model, Target<Bitmap> target,
                                           @NonNull DataSource dataSource, boolean isFirstResource) {
                BeforeAfterController.this.handler.post(new m_2(BeforeAfterController.this, image, bitmap, 15));
                // Returning false lets the loader go on delivering the result to its target as
                // usual.
                return false;
            }

            @Override
            public boolean onLoadFailed(@Nullable GlideException exception, @Nullable Object model,
                                        @NonNull Target<Bitmap> target, boolean isFirstResource) {
                // Returning false leaves the failure unconsumed, so the loader's normal failure
                // handling still runs.
                return false;
            }

        });
        // submit() starts the request without a view target, so the bitmap reaches the UI only
        // through the listener above.
        req.submit();
    }

    /** Told when the "after" side of a photo is shown. */
    public interface PreviewCallback {
        void onPreviewShown(PhotoImage image);
    }
}
