/*
 * A square 50dp tile for one scan category: an icon, a spinning ring with a progress number while
 * scanning, and a result panel that setNumber flips in. startScanAnimation and stopScanAnimation
 * switch the ring on and off. The rotation animator is created on first use and reused afterwards.
 */
package ora.lib.antivirus.ui.view;

import android.animation.AnimatorInflater;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.Nullable;

import clean.master.antivirus.battery.ora.R;

import app.core.DensityUtils;

public class ItemScanView extends LinearLayout {
    public final Context context;

    public final ImageView iconImage;

    //切换farme相关
    public final RelativeLayout scanLayout;
    public final RelativeLayout resultLayout;
    public final TextView numberText;

    //进度frame相关
    public final FrameLayout progressLayout;
    public final TextView progressText;
    public final ImageView circleImage;
    /**
     * Created lazily by the first startScanAnimation; stopScanAnimation cancels it but keeps it
     * for reuse.
     */
    public ObjectAnimator rotationAnimator;
    /**
     * Milliseconds per full turn of the ring.
     */
    public final long rotationDuration;

    public ItemScanView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs, 0);
        rotationDuration = 1000;
        this.context = context;
        setOrientation(LinearLayout.VERTICAL);
        setGravity(Gravity.CENTER);
        // Inflated with no parent and then added with explicit params, so this 50x50dp size
        // replaces the layout params of the XML root.
        RelativeLayout view = (RelativeLayout) View.inflate(context, R.layout.view_item_scan, null);
        // For example, 50dp on a density-3.0 screen gives 150px, used for both sides.
        int width = DensityUtils.dpToPx(50);
        int height = width;
        LayoutParams params = new LayoutParams(width, height);
        addView(view, params);

        // findViewById searches this view's children, so the lookups only work after the inflated
        // layout has been added.
        circleImage = (ImageView) findViewById(R.id.iv_circle);
        iconImage = (ImageView) findViewById(R.id.iv_icon);

        //切换frame相关
        scanLayout = (RelativeLayout) findViewById(R.id.rl_scan);
        resultLayout = (RelativeLayout) findViewById(R.id.rl_result);
        numberText = (TextView) findViewById(R.id.tv_num);
        //progress
        progressLayout = (FrameLayout) findViewById(R.id.fl_progress);
        progressText = (TextView) findViewById(R.id.tv_progress_num);
    }

    public final void startScanAnimation() {
        progressLayout.setVisibility(View.VISIBLE);
        circleImage.setVisibility(View.VISIBLE);
        iconImage.setAlpha(1);
        if (rotationAnimator == null) {
            // The rotation ends at 359 rather than 360, so the frame at 0 is not drawn twice when
            // the animation repeats.
            rotationAnimator = ObjectAnimator.ofFloat(circleImage, View.ROTATION, 0, 359);
            rotationAnimator.setDuration(rotationDuration);
            // -1 is ValueAnimator.INFINITE: the ring spins until stopScanAnimation cancels it.
            rotationAnimator.setRepeatCount(-1);
            rotationAnimator.setInterpolator(new LinearInterpolator());
        }

        // The isStarted check stops repeated calls from restarting the ring at 0.
        if (rotationAnimator != null && !rotationAnimator.isStarted()) {
            rotationAnimator.start();
        }
    }

    public final void stopScanAnimation() {
        circleImage.setVisibility(View.GONE);
        // The icon is dimmed to 40%. The progress frame stays visible, so the last number remains
        // on screen.
        iconImage.setAlpha(0.4f);
        if (rotationAnimator != null && rotationAnimator.isStarted()) {
            rotationAnimator.cancel();
        }
    }

    @Deprecated
    public void setNumber(int number) {
        numberText.setText(Integer.toString(number));
        // flip_anim_in is aimed at resultLayout and flip_anim_out at scanLayout, and the two are
        // started together.
        AnimatorSet setRightOut = (AnimatorSet) AnimatorInflater.loadAnimator(context, R.anim.flip_anim_in);
        AnimatorSet setLeftIn = (AnimatorSet) AnimatorInflater.loadAnimator(context, R.anim.flip_anim_out);
        float scale = getResources().getDisplayMetrics().density;
        // At density 3.0 this gives 4800px. A larger camera distance keeps the 3D flip from
        // stretching toward the viewer.
        float cameraDistance = 1600 * scale; // 可以根据需要调整这个值来改变视觉效果
        scanLayout.setCameraDistance(cameraDistance);
        resultLayout.setCameraDistance(cameraDistance);
        setRightOut.setTarget(resultLayout);
        setLeftIn.setTarget(scanLayout);
        setLeftIn.start();
        setRightOut.start();
        resultLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Shown as a bare integer, with no percent sign added.
     */
    public void setProgressNum(int number) {
        progressText.setText(Integer.toString(number));
    }

    public void setProgressNumColor(@ColorInt int color) {
        progressText.setTextColor(color);
    }
}
