/*
 * Looks up an installed app's icon through the package manager and puts it into an ImageView. The
 * icon goes in either unchanged or as a tiny bitmap scaled up by center crop, which smears it into
 * a soft background. Both entry points leave the view untouched when the package is null or not
 * installed.
 */
package app.applock;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import logging.Logger2;

/**
 * The locked app's icon on the locking screen: as is, and as a blurred full-screen background.
 */
public final class AppIconLoader {
    public static final Logger2 LOG = Logger2.forClass(AppIconLoader.class);
    /** The background is drawn from the icon shrunk to this size, so scaling it up blurs it. */
    public static final int BLUR_SIZE = 12;

    private AppIconLoader() {
    }

    public static Drawable loadIcon(Context context, String packageName) {
        if (packageName == null) {
            return null;
        }
        try {
            return context.getPackageManager().getApplicationIcon(packageName);
        } catch (PackageManager.NameNotFoundException e) {
            LOG.warn("App not found: " + packageName, null);
            return null;
        }
    }

    public static void loadAppIcon(Context context, String packageName, ImageView imageView) {
        Drawable icon = loadIcon(context, packageName);
        if (icon != null) {
            imageView.setImageDrawable(icon);
        }
    }

    public static void loadBlurredBackground(Context context, String packageName, ImageView imageView) {
        Drawable icon = loadIcon(context, packageName);
        if (icon == null) {
            return;
        }
        // Drawing the icon into a 12 by 12 bitmap throws away detail; scaling that bitmap to the
        // view's size with center crop produces the blur.
        Bitmap small = Bitmap.createBitmap(BLUR_SIZE, BLUR_SIZE, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(small);
        // Bounds must match the small bitmap, or the icon would draw at its own size and be
        // clipped.
        icon.setBounds(0, 0, BLUR_SIZE, BLUR_SIZE);
        icon.draw(canvas);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imageView.setImageBitmap(small);
    }
}
