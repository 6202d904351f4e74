/*
 * Inflates the home arrow layout into this relative layout and exposes the inflated arrow image
 * view as a public field.
 */
package ora.lib.common.ui.view;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;

import clean.master.antivirus.battery.ora.R;

public class HomeArrowView extends RelativeLayout {
    public final ImageView arrowView;
    public ObjectAnimator arrowAnimator;

    public HomeArrowView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs, 0);

        // Attaching to this view as root puts the layout's children inside it, so the findViewById
        // below can reach the arrow.
        LayoutInflater.from(context).inflate(R.layout.view_home_arrow, this);

        arrowView = (ImageView) findViewById(R.id.iv_arrow);
    }
}
