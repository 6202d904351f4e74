/*
 * Sets up a fill-style corner paint, an edge paint copied from it, and shadow and clear paints
 * whose colours are fixed at construction.
 */
package shadow;

import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;

import androidx.annotation.NonNull;
import androidx.annotation.RestrictTo;
import androidx.core.graphics.ColorUtils;

/**
 * Holds the paints, path and gradient buffers used to draw shadows.
 */
@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public final class ShadowDrawer {

  /**
   * These arrays are static, so every instance shares them. Each colour array has one slot per
   * stop in the matching stops array, 3 and 4.
   */
  public static final int[] ambientColors = new int[3];
  public static final int[] spotColors = new int[4];

  public static final float[] ambientStops = new float[] {0.0f, 0.5f, 1.0f};
  public static final float[] spotStops = new float[] {0.0f, 0.0f, 0.5f, 1f};

  public final Path shadowPath = new Path();

  public final Paint clearPaint = new Paint();
  @NonNull public final Paint shadowPaint = new Paint();
  @NonNull public final Paint cornerPaint;
  @NonNull public final Paint edgePaint;

  /**
   * Despite the names, these are full ARGB colours: black with alpha 68, 20 and 0 out of 255.
   */
  public int ambientAlpha = ColorUtils.setAlphaComponent(Color.BLACK, 68);
  public int spotAlpha = ColorUtils.setAlphaComponent(Color.BLACK, 20);
  public int clearAlpha = ColorUtils.setAlphaComponent(Color.BLACK, 0);

  public ShadowDrawer() {
    // The colour value is copied now, so later changes to ambientAlpha do not alter shadowPaint.
    shadowPaint.setColor(ambientAlpha);
    clearPaint.setColor(0);
    cornerPaint = new Paint(4);
    cornerPaint.setStyle(Paint.Style.FILL);
    // Copies cornerPaint's flags and fill style, so both paints start alike.
    edgePaint = new Paint(cornerPaint);
  }
}
