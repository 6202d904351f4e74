/*
 * Turns one photo into a recompressed copy in the app's cache directory and hands the result back
 * to the presenter's view. It reads the photo's path, decodes and turns the bitmap upright, writes
 * it as PNG or JPEG, then records the new path and file size on the same PhotoImage. The bitmap is
 * recycled before the view is told, and nothing is posted if the presenter has no view by then.
 */
package jalrivia;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.applovin.impl.sdk.utils.d0_2;

import common.AppContext;

import app.photo.PhotoUtils;

import ora.lib.jalrivia.ui.presenter.JalriViaPreviewPresenter;

import photo.model.PhotoImage;

import playback.PlaylistItemListener;

import java.io.File;

public final class PhotoSaveTask implements Runnable {
    public final JalriViaPreviewPresenter presenter;
    public final boolean hasAlphaFlag;
    public final PhotoImage photo;
    public final int quality;

    public PhotoSaveTask(JalriViaPreviewPresenter presenter, PhotoImage photo, int quality, boolean hasAlphaFlag) {
        this.presenter = presenter;
        this.photo = photo;
        this.quality = quality;
        this.hasAlphaFlag = hasAlphaFlag;
    }

    @Override
    public final void run() {
        JalriViaPreviewPresenter presenter = this.presenter;
        // Throws NullPointerException before any file work if the presenter has no model.
        presenter.model.getClass();
        PhotoImage photoImage = this.photo;
        Bitmap decodeFile = BitmapFactory.decodeFile(photoImage.folderPath);
        int exifRotation = PhotoUtils.getRotationDegree(photoImage.folderPath);
        // Rotates only when decoding worked and the angle is non-zero, about the centre: a
        // 4000x3000 bitmap pivots at (2000, 1500).
        if (!(decodeFile == null || exifRotation == 0)) {
            decodeFile = PhotoUtils.rotateBitmap(
                    decodeFile,
                    exifRotation,
                    ((float) decodeFile.getWidth()) / 2.0f,
                    ((float) decodeFile.getHeight()) / 2.0f
            );
        }
        int quality = this.quality;
        String name = photoImage.title;
        File file;
        // Bitmaps with transparency are saved as PNG, all others as JPEG.
        if (decodeFile != null && decodeFile.hasAlpha()) {
            // The timestamp keeps repeated saves of one title apart, e.g. "IMG-123.png" then
            // "IMG-456.png".
            file = new File(AppContext.context.getCacheDir(), name + "-" + System.currentTimeMillis() + ".png");
            // PNG is lossless, so Bitmap.compress ignores the quality here.
            PhotoUtils.saveBitmap(decodeFile, file, Bitmap.CompressFormat.PNG, quality);
        } else {
            // A failed decode (null) also takes this branch.
            file = new File(AppContext.context.getCacheDir(), name + "-" + System.currentTimeMillis() + ".jpg");
            PhotoUtils.saveBitmap(decodeFile, file, Bitmap.CompressFormat.JPEG, quality);
        }
        // The compressed file's path replaces the photo's thumbnail path.
        photoImage.thumbnailPath = file.getAbsolutePath();
        photoImage.compressedSize = PhotoUtils.getFileSize(file);
        // The pixels are already written, so the memory can go; the isRecycled check avoids
        // recycling twice.
        if (decodeFile != null && !decodeFile.isRecycled()) {
            decodeFile.recycle();
        }
        PlaylistItemListener view = presenter.view;
        if (view != null) {
            // The view is read once above, so it is the same object that gets posted on the main
            // thread.
            presenter.mainHandler.post(new d0_2(this.hasAlphaFlag, view, photoImage, 3));
        }
    }
}
