/*
 * Plugs a Glide load into the widget preview. When the icon bitmap arrives, it is drawn through
 * the given canvas and paint, and the view is pointed at the prepared bitmap. All drawing state is
 * passed in through the constructor; this class only combines the pieces.
 */
package nr;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

import ora.lib.widget.view.BatteryInfoWidgetView;

/**
 * Receives the battery icon for the battery info widget preview: draws it, scaled to the level
 * picture's size, over the level fill with the paint's mode (so the fill takes the icon's
 * shape) and shows the result.
 */
public final class BatteryInfoTarget extends CustomTarget<Bitmap> {
    public final BatteryInfoWidgetView view;
    public final int width;
    public final int height;
    public final Canvas canvas;
    public final Paint paint;
    public final Bitmap bitmap;

    public BatteryInfoTarget(BatteryInfoWidgetView view, int width, int height, Canvas canvas, Paint paint, Bitmap bitmap) {
        this.view = view;
        this.width = width;
        this.height = height;
        this.canvas = canvas;
        this.paint = paint;
        this.bitmap = bitmap;
    }

    @Override
    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
        // The icon is scaled to width × height before drawing at 0,0, so it covers exactly the
        // area the level picture takes.
        canvas.drawBitmap(Bitmap.createScaledBitmap(resource, width, height, true), 0f, 0f, paint);
        // The view shows the prepared bitmap, not Glide's resource.
        view.ivBattery.setImageBitmap(bitmap);
    }

    @Override
    public void onLoadCleared(@Nullable Drawable placeholder) {
    }
}
