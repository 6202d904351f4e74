// Stand-in for the MagicIndicator library, net.lucode.hackware.magicindicator.MagicIndicator: the
// frame a tab strip (navigator) is shown in. Its field a is the navigator set last.
package net.lucode.hackware.magicindicator;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import navigator.PagerNavigator;

public class MagicIndicator extends FrameLayout {
    public PagerNavigator a;

    public MagicIndicator(Context context) {
        super(context);
    }

    public MagicIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setNavigator(PagerNavigator navigator) {
        if (a == navigator) {
            return;
        }
        if (a != null) {
            a.onDetachFromMagicIndicator();
        }
        a = navigator;
        removeAllViews();
        if (navigator instanceof View) {
            addView((View) navigator, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            navigator.onAttachToMagicIndicator();
        }
    }
}
