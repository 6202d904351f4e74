/*
 * Side banner that shows one of two messages, chosen by type: -1 hides it, 0 shows a premium
 * upgrade message and 1 shows a notification-permission message. setType builds the matching child
 * view on first use, swaps it into the container and, for type 1, starts a timed bell animation.
 * Both child views report to one shared listener. That listener records close times in the "main"
 * preferences, logs analytics, hides the banner through the callback's HomeFragment, and then
 * opens the upgrade screen or asks for notification permission. callback must be set before either
 * listener method runs.
 */
package ora.lib.main.ui.view;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import androidx.browser.trusted2.e_2;
import android.util.AttributeSet;
import android.util.Property;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import app.shell.ClickAction;

import analytics.Analytics;

import ui.animation.LoopAnimationListener;

import clean.master.antivirus.battery.ora.R;

import codec.UpcEncoder;

import com.applovin.impl.mediation.debugger.ui.a.j_2;
import com.applovin.impl.mediation.debugger.ui.testmode.d_2;

import ui.toolkit.HomeFragment;

import app.main.BackClickListener;

import logging.Logger2;

import ora.lib.main.ui.activity.AppLicenseUpgradeActivity;

import permissionguide.PermissionChecks;

import app.core.DensityUtils;

public class SideMessageView extends FrameLayout {
    public SideMessageCallback callback;
    public final FrameLayout container;
    /**
     * Message kind: -1 is none, 0 is premium and 1 is notification. setType writes it, and onClose
     * overwrites it without rebuilding the child that is shown.
     */
    public int type;
    public PremiumMessageView premiumView;
    public NotificationMessageView notificationView;
    /**
     * Both child views receive this through setCallback, so taps in either message land here and
     * branch on the current type.
     */
    public final ActionListener listener = new ActionListener() {
        @Override
        public final void onClose() {
            // One timestamp is taken so that both keys written below carry the same value.
            long currentTimeMillis = System.currentTimeMillis();
            SharedPreferences sharedPreferences = SideMessageView.this.getContext().getSharedPreferences("main", 0);
            SharedPreferences.Editor edit = sharedPreferences != null ? sharedPreferences.edit() : null;
            // The notification close time is stored whatever the type is; the premium key is added
            // only when type is 0.
            if (edit != null) {
                edit.putLong("close_enable_notification_side_message_time", currentTimeMillis);
                edit.apply();
            }
            if (SideMessageView.this.type == 0) {
                SharedPreferences sharedPreferences2 = SideMessageView.this.getContext().getSharedPreferences("main", 0);
                SharedPreferences.Editor edit2 = sharedPreferences2 != null ? sharedPreferences2.edit() : null;
                if (edit2 != null) {
                    edit2.putLong("close_premium_side_message_time", currentTimeMillis);
                    edit2.apply();
                }
            }
            // The type is recomputed after the close times are written. The cast below requires
            // callback to be a ui.toolkit.SideMessageCallback; a null callback throws
            // NullPointerException.
            SideMessageView.this.type = UpcEncoder.getSideMessageType(SideMessageView.this.getContext());
            ((ui.toolkit.SideMessageCallback) SideMessageView.this.callback).fragment.sideMessageView.hide();
        }

        @Override
        public final void onAction() {
            // Tapping the premium message also stores its close time, just as closing it does.
            if (SideMessageView.this.type == 0) {
                long currentTimeMillis = System.currentTimeMillis();
                SharedPreferences sharedPreferences = SideMessageView.this.getContext().getSharedPreferences("main", 0);
                SharedPreferences.Editor edit = sharedPreferences != null ? sharedPreferences.edit() : null;
                if (edit != null) {
                    edit.putLong("close_premium_side_message_time", currentTimeMillis);
                    edit.apply();
                }
                // Each branch passes the message kind and the CLK_SideMessage event name, together
                // with the Analytics instance, to e_2.p.
                e_2.p("content", "UpgradeLicense", Analytics.getInstance(), "CLK_SideMessage");
            } else if (SideMessageView.this.type == 1) {
                e_2.p("content", "NotificationPermission", Analytics.getInstance(), "CLK_SideMessage");
            }
            HomeFragment fragment = ((ui.toolkit.SideMessageCallback) SideMessageView.this.callback).fragment;
            fragment.sideMessageView.hide();
            // Nothing above changes type, so this value matches the branch chosen for analytics at
            // the top of the method.
            int homeMessageType = SideMessageView.this.getHomeMessageType();
            if (homeMessageType == 0) {
                AppLicenseUpgradeActivity.startFromMedia(fragment.getContext(), "SideMessage");
            } else if (homeMessageType == 1) {
                FragmentActivity activity = fragment.getActivity();
                if (activity != null) {
                    SharedPreferences sharedPreferences = activity.getSharedPreferences("main", 0);
                    int i = 0;
                    if (sharedPreferences != null) {
                        // Counts how many times the system prompt has been requested from here; a
                        // missing value reads as 0.
                        i = sharedPreferences.getInt("request_post_notifications_times", 0);
                    }
                    // The runtime permission is asked for only once; afterwards the fallback is used
                    if (Build.VERSION.SDK_INT < 33 || i >= 1) {
                        // POST_NOTIFICATIONS became a runtime permission at API 33, so older
                        // devices always take this path too.
                        PermissionChecks.requestPostNotifications(activity);
                        return;
                    }
                    // The activity receives the result with request code 258.
                    activity.requestPermissions(new String[]{"android.permission.POST_NOTIFICATIONS"}, 258);
                    // The count goes up when the prompt is requested, not when it is answered.
                    // Example: on API 34 the first tap sees 0, shows the system prompt and stores
                    // 1. The next tap sees 1 and takes the PermissionChecks route.
                    int i2 = i + 1;
                    SharedPreferences sharedPreferences2 = activity.getSharedPreferences("main", 0);
                    SharedPreferences.Editor edit = sharedPreferences2 != null ? sharedPreferences2.edit() : null;
                    if (edit != null) {
                        edit.putInt("request_post_notifications_times", i2);
                        edit.apply();
                    }
                }
            }
        }
    };

    /**
     * Has no methods; the listener reaches the HomeFragment through the concrete type.
     */
    public interface SideMessageCallback {}

    public interface ActionListener {
        void onClose();

        void onAction();
    }

    public SideMessageView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs, 0);
        // Inflating with attachToRoot true adds the layout under this view and returns this view,
        // so fl_container is looked up inside it.
        View inflate = LayoutInflater.from(getContext()).inflate(R.layout.view_side_message, this, true);
        this.container = (FrameLayout) inflate.findViewById(R.id.fl_container);
    }

    public final void hide() {
        setVisibility(GONE);
    }

    public final void show() {
        if (this.type == -1) {
            hide();
        } else if (getVisibility() != VISIBLE) {
            // The fade-in from transparent runs only when the banner is not already visible, so
            // repeated show calls do not restart it.
            setAlpha(0.0f);
            setVisibility(VISIBLE);
            animate().alpha(1.0f).start();
        }
    }

    public int getHomeMessageType() {
        return this.type;
    }

    public void setCallback(SideMessageCallback callback) {
        this.callback = callback;
    }

    /**
     * Type -1 only hides the banner and leaves the container's current child in place. Values
     * other than -1, 0 and 1 change only the field.
     */
    public void setType(int type) {
        this.type = type;
        if (type == -1) {
            hide();
        } else if (type == 0) {
            // Built once and reused; later calls only add it to the container again.
            if (this.premiumView == null) {
                PremiumMessageView premiumMessageView = new PremiumMessageView(getContext());
                View inflate = LayoutInflater.from(getContext()).inflate(R.layout.view_side_premium_msg, premiumMessageView, true);
                // The whole inflated message and its close button each get their own click
                // listener bound to the premium view.
                inflate.setOnClickListener(new j_2(premiumMessageView, 26));
                inflate.findViewById(R.id.btn_close).setOnClickListener(new d_2(premiumMessageView, 26));
                this.premiumView = premiumMessageView;
                premiumMessageView.setCallback(this.listener);
            }
            // Stops any running bell animation while that view is off screen. This also lets a
            // later switch to type 1 restart it.
            if (this.notificationView != null) {
                this.notificationView.stop();
            }
            // Clearing first matters because the same child instance is added again on every call,
            // and addView throws IllegalStateException for a view that still has a parent.
            this.container.removeAllViews();
            this.container.addView(this.premiumView);
        } else if (type == 1) {
            if (this.notificationView == null) {
                NotificationMessageView notificationMessageView = new NotificationMessageView(getContext());
                notificationMessageView.animating = false;
                View inflate2 = LayoutInflater.from(getContext()).inflate(R.layout.view_side_notification_msg, notificationMessageView, true);
                notificationMessageView.bellIcon = (ImageView) inflate2.findViewById(R.id.iv_bell);
                // With the pivot at 17 by 7 dp, the rotation below swings the bell around that
                // point instead of its center.
                notificationMessageView.bellIcon.setPivotX(DensityUtils.dpToPx(17.0f));
                notificationMessageView.bellIcon.setPivotY(DensityUtils.dpToPx(7.0f));
                notificationMessageView.redDotIcon = (ImageView) inflate2.findViewById(R.id.iv_red_dot);
                // The red dot starts hidden at half size, the same values its fade-in and scale-in
                // animators begin from, so nothing jumps when they start.
                notificationMessageView.redDotIcon.setAlpha(0.0f);
                notificationMessageView.redDotIcon.setScaleX(0.5f);
                notificationMessageView.redDotIcon.setScaleY(0.5f);
                notificationMessageView.bottomDotIcon = (ImageView) inflate2.findViewById(R.id.iv_bottom_dot);
                inflate2.setOnClickListener(new ClickAction(notificationMessageView, 21));
                inflate2.findViewById(R.id.btn_close).setOnClickListener(new BackClickListener(notificationMessageView, 4));
                this.notificationView = notificationMessageView;
                notificationMessageView.setCallback(this.listener);
            }
            this.container.removeAllViews();
            this.container.addView(this.notificationView);
            NotificationMessageView notificationView = this.notificationView;
            Logger2 log = NotificationMessageView.LOG;
            // The flag keeps repeated setType(1) calls from stacking a second animator set on the
            // same views.
            if (notificationView.animating) {
                log.log("mIsAnimating");
            } else {
                log.log("playAnimation");
                // All the animators play together, so every start delay counts from the start of
                // the set. Timeline in ms: the bottom dot slides 5 dp right at 400-800, the bell
                // rocks at 1000-2000, the red dot fades and grows in at 1300-1700 and out at
                // 2300-2700, and the bottom dot slides back at 3600-4000. One run lasts 4000 ms.
                float offset = DensityUtils.dpToPx(5.0f);
                Property<View, Float> translationX = View.TRANSLATION_X;
                ObjectAnimator dotMoveOut = ObjectAnimator.ofFloat(notificationView.bottomDotIcon, translationX, new float[]{0.0f, offset});
                dotMoveOut.setDuration(400L);
                dotMoveOut.setStartDelay(400L);
                ObjectAnimator dotMoveBack = ObjectAnimator.ofFloat(notificationView.bottomDotIcon, translationX, new float[]{offset, 0.0f});
                dotMoveBack.setDuration(400L);
                dotMoveBack.setStartDelay(3600L);
                Property<View, Float> alpha = View.ALPHA;
                ObjectAnimator redDotFadeIn = ObjectAnimator.ofFloat(notificationView.redDotIcon, alpha, new float[]{0.0f, 1.0f});
                redDotFadeIn.setDuration(400L);
                redDotFadeIn.setStartDelay(1300L);
                Property<View, Float> scaleX = View.SCALE_X;
                ObjectAnimator redDotScaleXIn = ObjectAnimator.ofFloat(notificationView.redDotIcon, scaleX, new float[]{0.5f, 1.0f});
                redDotScaleXIn.setDuration(400L);
                redDotScaleXIn.setStartDelay(1300L);
                Property<View, Float> scaleY = View.SCALE_Y;
                ObjectAnimator redDotScaleYIn = ObjectAnimator.ofFloat(notificationView.redDotIcon, scaleY, new float[]{0.5f, 1.0f});
                redDotScaleYIn.setDuration(400L);
                redDotScaleYIn.setStartDelay(1300L);
                ObjectAnimator redDotFadeOut = ObjectAnimator.ofFloat(notificationView.redDotIcon, alpha, new float[]{1.0f, 0.0f});
                redDotFadeOut.setDuration(400L);
                redDotFadeOut.setStartDelay(2300L);
                ObjectAnimator redDotScaleXOut = ObjectAnimator.ofFloat(notificationView.redDotIcon, scaleX, new float[]{1.0f, 0.5f});
                redDotScaleXOut.setDuration(400L);
                redDotScaleXOut.setStartDelay(2300L);
                ObjectAnimator redDotScaleYOut = ObjectAnimator.ofFloat(notificationView.redDotIcon, scaleY, new float[]{1.0f, 0.5f});
                redDotScaleYOut.setDuration(400L);
                redDotScaleYOut.setStartDelay(2300L);
                // Seven keyframes over 1000 ms with a linear interpolator give six equal steps of
                // about 167 ms each. They rock the bell out to 15 degrees and back three times.
                ObjectAnimator bellShake = ObjectAnimator.ofFloat(notificationView.bellIcon, View.ROTATION,
                        new float[]{0.0f, 15.0f, 0.0f, 15.0f, 0.0f, 15.0f, 0.0f});
                bellShake.setDuration(1000L);
                bellShake.setStartDelay(1000L);
                bellShake.setInterpolator(new LinearInterpolator());
                notificationView.animatorSet = new AnimatorSet();
                notificationView.animatorSet.playTogether(dotMoveOut, dotMoveBack, redDotFadeIn, redDotScaleXIn, redDotScaleYIn,
                        redDotFadeOut, redDotScaleXOut, redDotScaleYOut, bellShake);
                // LoopAnimationListener gets the notification view and receives the set's
                // lifecycle callbacks; stop removes it before cancelling.
                notificationView.animatorSet.addListener(new LoopAnimationListener(notificationView));
                notificationView.animating = true;
                notificationView.animatorSet.start();
            }
        }
    }
}
