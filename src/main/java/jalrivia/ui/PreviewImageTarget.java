package jalrivia.ui;

import android.graphics.Bitmap;

import androidx.annotation.Nullable;
import androidx.media3.exoplayer.drm.g_2;

import loadengine.LoadException;

import loadrequest.LoadListener;

import photo.model.PhotoImage;

public final class PreviewImageTarget implements LoadListener<Bitmap> {

    public final BeforeAfterController container;
    public final PhotoImage item;

    public PreviewImageTarget(BeforeAfterController container, PhotoImage item) {
        this.container = container;
        this.item = item;
    }

    @Override
    public void onLoaded(Object bitmap) {
        BeforeAfterController c = this.container;
        PhotoImage p = this.item;
        c.handler.post(new g_2(this, p, (Bitmap) bitmap, 11));
    }

    @Override
    public void onLoadFailed(@Nullable LoadException exception) {
    }
}
