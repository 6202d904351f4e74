/*
 * Inflates the home screen's main button, a frame holding a ring view, a clean icon, a used-space
 * label and a clean button, and keeps those parts in final fields. Clicks on the outer image and
 * on the clean button go to handlers built with this view. The Listener set through setListener
 * declares a single onPrimaryButtonClicked callback.
 */
package ora.clean.ui.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import clean.master.antivirus.battery.ora.R;

import com.applovin.impl.mediation.debugger.ui.a.j_2;
import com.applovin.impl.mediation.debugger.ui.testmode.d_2;

/**
 * 第一屏的主按钮
 */
public class HomePrimaryButton extends FrameLayout {

    /**
     * Placeholder constant, also the initial value of state.
     */
    public Listener listener;
    public static final int UNSET = 0;

    public boolean isRunning = false;
    public final View centerPart;
    public final RingView ringView;
    public final ImageView cleanIcon;
    public final TextView usedSpaceText;
    public final Button cleanButton;
    /**
     * Starts at UNSET (0); progressAnimator starts null and usedSize starts at zero.
     */
    public int state = UNSET;
    public ValueAnimator progressAnimator;
    public long usedSize;

    public HomePrimaryButton(
        @NonNull Context context,
        @Nullable AttributeSet attrs) {

        super(context, attrs, 0);
        LayoutInflater inflate = LayoutInflater.from(context);
        View view = inflate.inflate(R.layout.view_home_primary_button, this);
        cleanIcon = view.findViewById(R.id.iv_clean);
        centerPart = view.findViewById(R.id.center_part);
        usedSpaceText = view.findViewById(R.id.tv_used_space);
        // Not kept in a field; it is looked up only to attach its click handler.
        View rotatingView = view.findViewById(R.id.iv_primary_button_outer);
        rotatingView.setOnClickListener(new j_2(this, 4));
        ringView = view.findViewById(R.id.ring_view);
        cleanButton = view.findViewById(R.id.btn_primary_clean);
        // The clean button gets a separate handler from the outer image, each constructed with
        // this view and an integer.
        cleanButton.setOnClickListener(new d_2(this, 6));
    }

    public void setListener(HomePrimaryButton.Listener listener) {
        this.listener = listener;
    }

    public interface Listener {
        void onPrimaryButtonClicked();
    }
}
