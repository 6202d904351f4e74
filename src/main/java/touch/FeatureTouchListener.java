/*
 * Scales the home feature items while they are pressed. onTouch takes every touch while the
 * features view is animating, which blocks clicks on the other items. Otherwise it uses the shared
 * growWhilePressed, which returns false so the normal click still fires.
 */
package touch;

import android.view.MotionEvent;
import android.view.View;

import clean.master.antivirus.battery.ora.R;
import ora.clean.ui.view.HomeFeaturesView;

/**
 * Touch handler of the home feature items: the pressed item grows a little and shrinks back on
 * release; the click itself is left to the item's click listener.
 */
public final class FeatureTouchListener implements View.OnTouchListener {
    public final HomeFeaturesView featuresView;

    public FeatureTouchListener(HomeFeaturesView featuresView) {
        this.featuresView = featuresView;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        // While a click is being handled the other items take no touches.
        if (featuresView.isAnimating) {
            // Returning true consumes the event, so neither the grow animation nor the item's
            // click runs.
            return true;
        }
        return growWhilePressed(view, event);
    }

    /**
     * The pressed item grows a little and shrinks back on release; false, so the touch goes on to
     * the item's click listener. The toolkit grid's items (ToolkitTouchListener) do the same.
     */
    public static boolean growWhilePressed(View view, MotionEvent event) {
        // The same duration is used for growing and shrinking, so the two animations mirror each
        // other.
        long duration = view.getResources().getInteger(R.integer.duration_resize_feature_icon_bigger);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                view.animate().scaleX(1.1f).scaleY(1.1f).setDuration(duration).start();
                break;
            case MotionEvent.ACTION_UP:
            // Cancel also shrinks, so an item dragged off or taken by a scroll parent does not
            // stay enlarged.
            case MotionEvent.ACTION_CANCEL:
                view.animate().scaleX(1.0f).scaleY(1.0f).setDuration(duration).start();
                break;
            // Moves change nothing; the item stays at 1.1 until the touch ends.
            default:
                break;
        }
        return false;
    }
}
