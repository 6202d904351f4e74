/*
 * A loader listener that moves a decoded photo bitmap onto the BeforeAfterController's main-thread
 * handler. On success it posts a runnable built from itself, the photo and the bitmap. On failure
 * it does nothing. Both callbacks return false, so the load's normal target handling stays in
 * place.
 */
package jalrivia.ui;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.media3.exoplayer.drm.g_2;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import photo.model.PhotoImage;

public final class PreviewImageTarget implements RequestListener<Bitmap> {

    public final BeforeAfterController container;
    public final PhotoImage item;

    public PreviewImageTarget(BeforeAfterController container, PhotoImage item) {
        this.container = container;
        this.item = item;
    }

    @Override
    public boolean onResourceReady(@NonNull Bitmap bitmap, @NonNull Object model, Target<Bitmap> target,
                                   @NonNull DataSource dataSource, boolean isFirstResource) {
        BeforeAfterController c = this.container;
        PhotoImage p = this.item;
        // Posting through the controller's handler makes the runnable run on the main looper,
        // whichever thread delivered the bitmap.
        c.handler.post(new g_2(this, p, bitmap, 11));
        return false;
    }

    @Override
    public boolean onLoadFailed(@Nullable GlideException exception, @Nullable Object model,
                                @NonNull Target<Bitmap> target, boolean isFirstResource) {
        return false;
    }
}
