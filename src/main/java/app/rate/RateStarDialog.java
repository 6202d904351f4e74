/*
 * Shows a five-star rating dialog. onCreateDialog inflates the layout, loads two Lottie faces and
 * a pulse animation, and gives each star a StarClickListener that writes selectedStars.
 * onStarsSelected then acts on the rating: with no stars it shakes the container; otherwise it
 * saves "rate_never_show", opens the store page for five stars or a feedback email for fewer, logs
 * an event, and dismisses. onStart sizes the window and logs that the dialog was shown.
 */
package app.rate;

import com.welvelix.common.ui.dialog.ThinkDialogFragment;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;
import androidx.media3.common.y_2;

import app.activity.ThinkActivity;
import analytics.Analytics;
import app.core.AppInfoUtil;
import app.core.DensityUtils;
import app.dialog2.ConfirmExitScanDialogController;
import app.popup.StoreNavigator;

import clean.master.antivirus.battery.ora.R;

import com.airbnb.lottie.LottieAnimationView;

import io.reactivex.rxjava3.core.Observable;


import util.AppUtils;

import java.util.List;

public class RateStarDialog extends ThinkDialogFragment {

    /**
     * Value of selectedStars before any star is tapped.
     */
    public static final int STATE_DEFAULT = 0;

    /**
     * Written by StarClickListener with 1 to 5 and read by StarUpdateRunnable and onStarsSelected.
     */
    public volatile int selectedStars = 0;
    /**
     * Set in onCreateDialog; onStarsSelected reads it, so it must only run after the dialog is
     * built.
     */
    public View rateContainer;


    public void onStarsSelected(final int selectedStars) {
        final FragmentActivity activity = getActivity();
        // With no rating the dialog only shakes and stays open; nothing is saved or logged.
        if (selectedStars == STATE_DEFAULT) {
            final Animation shake = AnimationUtils.loadAnimation(activity, R.anim.shake);
            rateContainer.startAnimation(shake);
            return;
        }
        final SharedPreferences preferences = activity.getSharedPreferences("main", Context.MODE_PRIVATE);
        final SharedPreferences.Editor editor = preferences == null ? null : preferences.edit();
        if (editor != null) {
            // Set for every rating from 1 to 5, whether the user goes to the store or to feedback.
            editor.putBoolean("rate_never_show", true);
            editor.apply();
        }
        // The listeners set at most 5, so this branch is taken only for a full five-star rating.
        if (selectedStars >= 5) {
            StoreNavigator.openStorePage(activity, activity.getPackageName());
            Analytics.getInstance().sendEvent("click_rate_stars_5", null);
        } else {
            AppUtils.sendFeedbackEmail(getActivity());
            Analytics.getInstance().sendEvent("click_rate_stars_not_5", null);
        }
        // The pending tag is released only on a ThinkActivity, then cleared so it is released once.
        final ConfirmExitScanDialogController holder = controller;
        if (activity instanceof ThinkActivity) {
            final String tag = holder.tag;
            if (tag != null) {
                ((ThinkActivity) activity).dismissDialog(tag);
                holder.tag = null;
            }
        }
        // Runs for every nonzero rating, and dismissAllowingStateLoss does not throw if the
        // activity has already saved its state.
        holder.dialog.dismissAllowingStateLoss();
    }

    @NonNull
    @Override
    public final Dialog onCreateDialog(final Bundle savedInstanceState) {
        final View view = View.inflate(getContext(), R.layout.fragment_dialog_rate_star, null);
        final TextView titleTextView = view.findViewById(R.id.tv_title);
        titleTextView.setText(getString(R.string.th_dialog_title_rate_stars, getString(R.string.app_name)));
        final TextView contentView = view.findViewById(R.id.tv_content);

        final LottieAnimationView lavAnimSmile = view.findViewById(R.id.lav_anim_smile);
        lavAnimSmile.setImageAssetsFolder("lottie/rate/rate_smile/images");
        lavAnimSmile.setAnimation("lottie/rate/rate_smile/data.json");

        final LottieAnimationView lavAnimCry = view.findViewById(R.id.lav_anim_cry);
        lavAnimCry.setImageAssetsFolder("lottie/rate/rate_cry/images");
        lavAnimCry.setAnimation("lottie/rate/rate_cry/data.json");

        // Scales each star from 1.0 to 1.2 about its center; REVERSE with one repeat grows for 180
        // ms and shrinks for 180 ms, 360 ms in total.
        final ScaleAnimation starAnimation = new ScaleAnimation(1.0f, 1.2f, 1.0f, 1.2f, Animation.RELATIVE_TO_SELF,
                0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        starAnimation.setRepeatMode(Animation.REVERSE);
        starAnimation.setRepeatCount(1);
        starAnimation.setInterpolator(new AccelerateDecelerateInterpolator());
        starAnimation.setDuration(180);

        rateContainer = view.findViewById(R.id.v_rate_container);
        // Maps the star ids to their views and collects them in order, blocking until done.
        final Integer[] starIds = {R.id.iv_star_1, R.id.iv_star_2, R.id.iv_star_3, R.id.iv_star_4, R.id.iv_star_5};
        // fromArray with no scheduler emits on the calling thread, so blockingGet returns at once;
        // the list keeps the order of starIds, and index i is star i + 1.
        final List<ImageView> stars = (List<ImageView>) (List<?>) Observable.fromArray(starIds).map(new y_2(view, 21)).toList().blockingGet();
        // Each listener gets its own index; the listener at index 2 sets a rating of 3.
        for (int i = 0, size = stars.size(); i < size; i++) {
            stars.get(i).setOnClickListener(new StarClickListener(this, i, contentView, stars, starAnimation, lavAnimSmile, lavAnimCry));
        }

        final View btnPrimary = view.findViewById(R.id.btn_primary);
        btnPrimary.setOnClickListener(new com.applovin.impl.mediation.debugger.ui.testmode.d_2(this, 25));
        final View ivClose = view.findViewById(R.id.iv_close);
        ivClose.setOnClickListener(new com.applovin.impl.mediation.debugger.ui.testmode.e_2(this, 25));
        // The dialog is not cancelable, so it closes only through the rating handler or the button
        // listeners.
        return new AlertDialog.Builder(getContext(), R.style.DialogNoTitleTranslucent).setView(view).setCancelable(false).create();
    }

    @Override
    public final void onStart() {
        super.onStart();
        // getDialog() returns the dialog built in onCreateDialog once super.onStart has run.
        final Window window = getDialog().getWindow();
        window.setGravity(Gravity.CENTER);
        // Example: if 30 dp is 90 px on a 1080 px wide screen, the window is 900 px wide with 90
        // px side padding.
        final int px = DensityUtils.dpToPx(30);
        window.getDecorView().setPadding(px, 0, px, 0);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setLayout(AppInfoUtil.getScreenSize(getContext()).x - 2 * px, WindowManager.LayoutParams.WRAP_CONTENT);
        // Logged on each onStart, so also again after the app returns from the background.
        Analytics.getInstance().sendEvent("shown_rate_stars", null);
    }
}
