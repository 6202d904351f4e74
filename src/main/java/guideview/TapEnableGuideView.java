/*
 * Holds the guide's child views and animation state as public fields that its creator and
 * GuideAnimRunnable read and write; the view itself only stops the loop when detached.
 */
package guideview;

import android.animation.AnimatorSet;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.welvelix.common.runtimepermissionguide.ui.view.RippleView;
import com.welvelix.common.runtimepermissionguide.ui.view.ToggleView;

/**
 * The "tap this, then turn that on" guide: a hand taps the intro row, then the grant row, whose
 * toggle turns on. Its creator inflates the layout into it and fills the fields.
 */
public class TapEnableGuideView extends RelativeLayout {
    public View introView;
    public View grantView;
    public ToggleView toggleView;
    public RippleView rippleView;
    public ImageView handImageView;
    public float density;
    /**
     * Cleared on detach; GuideAnimRunnable checks it before each round and before reposting.
     */
    public boolean running;
    public AnimatorSet animatorSet;

    public TapEnableGuideView(Context context) {
        super(context);
    }

    @Override
    public void onDetachedFromWindow() {
        // running turns false before cancel because cancel triggers the end listener, which must
        // then skip reposting.
        running = false;
        if (animatorSet != null) {
            animatorSet.cancel();
        }
        super.onDetachedFromWindow();
    }
}
