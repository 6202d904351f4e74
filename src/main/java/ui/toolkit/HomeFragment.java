/*
 * Runs the home tab screen. onCreateView binds the title bar, scroll view, primary button, feature
 * grid, recommendation cards, arrow and side message, and the view-interface overrides write
 * incoming data into those views. onStart starts the button pulse and the arrow bounce, sets
 * feature red dots from saved timestamps, loads cards and refreshes the side message; onStop stops
 * the animations and releases the cards before calling super. onViewCreated builds the title bar
 * buttons and the feature listener. The view fields are bound only when a context exists at
 * inflation, and most other methods use them without null checks.
 */
package ui.toolkit;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.view.animation.OvershootInterpolator;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.core.view.inputmethod.a_2;
import androidx.media3.exoplayer.analytics.n_2;
import androidx.media3.exoplayer.offline.g_2;
import androidx.media3.exoplayer.trackselection.o_2;

import app.core.DensityUtils;
import app.core.SizeFormatter;
import app.core2.MemUsageColors;
import app.core2.ProStatusUtils;
import app.presenter.base.BasePresenter;
import app.remoteconfig.AppConfig;
import app.taskresult.card.CardBase;
import app.ui.contract.AppLockView;
import util2.TrafficSpeed;

import codec.UpcEncoder;

import mvp.PresenterBinding;

import clean.master.antivirus.battery.ora.R;

import com.applovin.exoplayer2.ui.m_2;
import com.applovin.impl.mediation.debugger.ui.testmode.d_2;
import com.welvelix.common.ui.view.TitleBar;

import listener.ProgressAnimatorListener;
import animation.ViewAnimatorUpdater;

import logging.Logger2;

import java.util.ArrayList;
import java.util.Locale;

import ora.clean.ui.presenter.HomePresenter;
import ora.clean.ui.view.HomeFeaturesView;
import ora.clean.ui.view.HomePrimaryButton;
import ora.clean.ui.view.RingView;
import ora.lib.common.taskresult.view.TaskResultView;
import ora.lib.common.ui.view.HomeArrowView;
import ora.lib.main.ui.view.FullSizeScrollView;
import ora.lib.main.ui.view.NotificationMessageView;
import ora.lib.main.ui.view.SideMessageView;

/**
 * Names HomePresenter as the presenter for this fragment, the same type given to BasePresenter.
 */
@PresenterBinding(HomePresenter.class)
public class HomeFragment extends BasePresenter<HomePresenter> implements AppLockView {
    public static final Logger2 LOG =
            new Logger2(HomeFragment.class.getSimpleName());
    /**
     * This and the other view fields are assigned in onCreateView only when getContext() is
     * non-null.
     */
    public TitleBar titleBar;
    public FullSizeScrollView scrollView;
    public HomePrimaryButton primaryButton;
    public HomeFeaturesView featuresView;

    /**
     * Filled in onStart through loadCards, and each card in it is released in onStop.
     */
    public TaskResultView recommendationView;

    /**
     * Its bounce animator is created once in onStart and only cancelled in onStop, so later starts
     * reuse the same animator.
     */
    public HomeArrowView arrowView;
    /**
     * Shown or hidden both by updateMessageView and by HomeScrollListener, depending on the scroll
     * offset.
     */
    public SideMessageView sideMessageView;


    /* 检查是否显示, 设置显示哪一个 */
    public final void updateMessageView() {
        // The type is set before the show or hide decision, so the view holds the current type
        // even when it ends up hidden.
        int type = UpcEncoder.getSideMessageType(this.getContext());
        LOG.debug("messageType = " + type);
        this.sideMessageView.setType(type);

        // Shows the message only while the page is scrolled less than 100 dp, the offset
        // HomeScrollListener also uses to hide it.
        if (this.scrollView.getScrollY() < DensityUtils.dpToPx(100.0F)) {
            this.sideMessageView.show();
        } else {
            this.sideMessageView.hide();
        }
    }

    @Override
    public final void setProgress(float progress) {
        HomeFeaturesView featuresView = this.featuresView;
        View batteryView = featuresView.featureViews.get("battery_info");
        if (batteryView != null) {
            // The cast depends on HomeFeaturesView having stored a FeatureItemHolder as the tile's
            // tag.
            HomeFeaturesView.FeatureItemHolder holder =
                    (HomeFeaturesView.FeatureItemHolder) batteryView.getTag();
            // The int cast truncates, so 99.9 is shown as 99%.
            holder.indicatorText.setText(String.format(Locale.US, "%d%%", (int) progress));
            int color;
            // The bounds are inclusive: 25.0 is red and 75.0 is orange; only values above 75 turn
            // green.
            if (progress <= 25.0F) {
                color = ContextCompat.getColor(featuresView.getContext(), R.color.red_main);
            } else if (progress <= 75.0F) {
                color = ContextCompat.getColor(featuresView.getContext(), R.color.orange_main);
            } else {
                color = ContextCompat.getColor(featuresView.getContext(), R.color.green_main);
            }
            holder.indicatorView.getBackground().setTint(color);
        }
    }

    @Override
    public final void setAppList(TrafficSpeed speed) {
        HomePrimaryButton button = this.primaryButton;
        // Example: first 64 and second 16 give a used amount of 48, and 48 / 64 * 100 rounds to
        // 75.
        int percent = (int) Math.round((double) (speed.first - speed.second) / speed.first * 100.0);
        if (speed.first - speed.second != button.usedSize) {
            button.usedSize = speed.first - speed.second;
            Context context = button.getContext();
            // Double-checked creation of the shared MemUsageColors instance from the button's
            // context, so concurrent first calls build only one.
            if (MemUsageColors.instance == null) {
                synchronized (MemUsageColors.class) {
                    if (MemUsageColors.instance == null) {
                        MemUsageColors.instance = new MemUsageColors(context);
                    }
                }
            }
            MemUsageColors colors = MemUsageColors.instance;
            SharedPreferences sharedPreferences =
                    button.getContext().getSharedPreferences("junk_clean", 0);
            // A missing preference or key reads as 0, so elapsed becomes very large and the high
            // color set is chosen.
            long lastCleanTime = sharedPreferences != null
                    ? sharedPreferences.getLong("last_clean_junk_time", 0L) : 0L;
            long elapsed = System.currentTimeMillis() - lastCleanTime;
            // Colors depend on how long ago junk was last cleaned
            MemUsageColors.ColorRange colorSet;
            // Up to one day since the last junk clean picks the low set, under two days the mid
            // set, and two days or more the high set.
            if (elapsed <= 86400000L) {
                colorSet = colors.lowUsageColors;
            } else if (elapsed < 172800000L) {
                colorSet = colors.midUsageColors;
            } else {
                colorSet = colors.highUsageColors;
            }
            button.state = colorSet.level;
            button.cleanIcon.setColorFilter(colorSet.startColor, PorterDuff.Mode.SRC_IN);
            button.centerPart.getBackground().setTint(colorSet.startColor);
            RingView ringView = button.ringView;
            // Integer arithmetic happens before the float conversion, so 75 percent gives 75 * 360
            // / 100 = 270 degrees.
            int angle = percent * 360 / 100;
            ringView.gradientEndColor = colorSet.endColor;
            ringView.gradientStartColor = colorSet.startColor;
            float from = ringView.sweepAngle;
            float to = angle;
            // Animates the ring from its current sweep to the new angle over 500 ms, with an
            // overshoot past the target before it settles.
            ValueAnimator animator = ValueAnimator.ofFloat(from, to);
            animator.setDuration(500L);
            animator.setInterpolator(new OvershootInterpolator());
            animator.addUpdateListener(new m_2(ringView, 1));
            AnimatorSet animatorSet = ringView.animatorSet;
            // Any running ring animation is cancelled first, so two animators never drive the
            // sweep at the same time.
            if (animatorSet != null) {
                animatorSet.cancel();
            }
            ringView.animatorSet = new AnimatorSet();
            ringView.animatorSet.play(animator);
            ringView.animatorSet.start();
            // The target is stored at once, so the next call starts from this angle even if this
            // animation is cut short.
            ringView.sweepAngle = to;
            String text = String.format(Locale.US, "%1$s / %2$s",
                    SizeFormatter.formatSize(1, speed.first - speed.second),
                    SizeFormatter.formatSize(1, speed.first));
            button.usedSpaceText.setText(text);
        }
    }

    @Override
    public final void setSelectedAppList(TrafficSpeed speed) {
        HomeFeaturesView featuresView = this.featuresView;
        View networkView = featuresView.featureViews.get("network_traffic");
        if (networkView != null) {
            HomeFeaturesView.FeatureItemHolder holder =
                    (HomeFeaturesView.FeatureItemHolder) networkView.getTag();
            if (speed.first > speed.second) {
                holder.networkUsageText.setText(
                        SizeFormatter.formatSize(0, speed.first) + "/s");
                holder.networkUsageIcon.setScaleY(-1.0F);
                holder.networkUsageView.setBackground(ContextCompat.getDrawable(
                        featuresView.getContext(),
                        R.drawable.bg_home_network_traffic_netspeed_up));
            } else {
                holder.networkUsageText.setText(
                        SizeFormatter.formatSize(0, speed.second) + "/s");
                holder.networkUsageIcon.setScaleY(1.0F);
                holder.networkUsageView.setBackground(ContextCompat.getDrawable(
                        featuresView.getContext(),
                        R.drawable.bg_home_network_traffic_netspeed_down));
            }
        }
    }

    @Override
    public final void setLoading(boolean isLoading) {
        HomeFeaturesView featuresView = this.featuresView;
        View batteryView = featuresView.featureViews.get("battery_info");
        if (batteryView != null) {
            HomeFeaturesView.FeatureItemHolder holder =
                    (HomeFeaturesView.FeatureItemHolder) batteryView.getTag();
            holder.indicatorIcon.setVisibility((isLoading ? View.VISIBLE : View.GONE));
        }
    }


    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container,
                                   Bundle savedInstanceState) {
        // The view is inflated without attaching it to the container, because the fragment returns
        // it and the framework attaches it.
        View view = inflater.inflate(R.layout.fragment_home, container, false);

        Context context = this.getContext();

        // With no context the inflated layout is still returned, but no field is bound.
        if (context != null) {
            this.titleBar = view.findViewById(R.id.title_bar);

            View titleBarDivider = view.findViewById(R.id.v_title_bar_divider);
            // The divider starts hidden; HomeScrollListener shows it once the page is scrolled
            // past 20 dp.
            titleBarDivider.setVisibility(View.GONE);

            this.scrollView = view.findViewById(R.id.v_scroll);
            this.scrollView.setOnScrollChangeListener(new HomeScrollListener(this,
                    titleBarDivider));

            this.primaryButton = view.findViewById(R.id.home_primary_button);
            this.primaryButton.setListener(new n_2(10, this,
                    context));

            this.featuresView = view.findViewById(R.id.home_features);

            this.recommendationView = view.findViewById(R.id.recommendation_view);
            this.arrowView = view.findViewById(R.id.arrow_view);
            this.arrowView.setOnClickListener(
                    new d_2(this, 5));

            this.sideMessageView = view.findViewById(R.id.side_message_view);
            this.sideMessageView.setCallback(new SideMessageCallback(this));
        }
        return view;
    }

    @Override
    public final void onStart() {
        // Each start rebuilds the button pulse from scratch, because onStop cancels it and sets it
        // to null.
        super.onStart();

        HomePrimaryButton primaryButton = this.primaryButton;
        // Set to false on each start; onStop sets it back to true.
        primaryButton.isRunning = false;
        // Scales through 1, 1.05, 1, 1.05 and back to 1 in 500 ms, which gives two quick pulses
        // played once because no repeat is set.
        primaryButton.progressAnimator =
                ValueAnimator.ofFloat(new float[]{1.0F, 1.05F, 1.0F, 1.05F, 1.0F});
        primaryButton.progressAnimator.setDuration(500L);
        primaryButton.progressAnimator.setInterpolator(new LinearInterpolator());
        primaryButton.progressAnimator.addUpdateListener(
                new ViewAnimatorUpdater(primaryButton, 2));
        primaryButton.progressAnimator.addListener(new ProgressAnimatorListener(primaryButton));
        primaryButton.progressAnimator.start();

        HomeArrowView arrowView = this.arrowView;
        // Created lazily only on the first start, then only restarted on later starts.
        if (arrowView.arrowAnimator == null) {
            // Moves the arrow between +1.5 dp and -1.5 dp. A repeat count of -1 repeats without
            // end, and mode 2 reverses direction on each cycle, so each leg takes one second.
            arrowView.arrowAnimator =
                    ObjectAnimator.ofFloat(arrowView.arrowView, View.TRANSLATION_Y,
                            new float[]{DensityUtils.dpToPx(1.5F), -DensityUtils.dpToPx(1.5F)});
            arrowView.arrowAnimator.setDuration(1000L);
            arrowView.arrowAnimator.setRepeatCount(-1);
            arrowView.arrowAnimator.setRepeatMode(2);
        }

        arrowView.arrowAnimator.start();

        Context context = this.getContext();

        // One timestamp is shared by all three red-dot checks so they are judged against the same
        // moment.
        long now = System.currentTimeMillis();

        HomeFeaturesView featuresView = this.featuresView;
        SharedPreferences appManagerPrefs = context.getSharedPreferences("app_manager", 0);
        // The app manager dot shows when it has not been entered for over one day. A missing time
        // reads as 0, so the dot shows until the first entry is recorded.
        featuresView.setRedDotVisible(
                "app_manager",
                now - (appManagerPrefs == null ? 0L
                        : appManagerPrefs.getLong("last_enter_app_manager_time", 0L)) > 86400000L);

        SharedPreferences elviFenPrefs = context.getSharedPreferences("big_files", 0);
        // The big files dot uses a three-day limit.
        featuresView.setRedDotVisible(
                "big_files",
                now - (elviFenPrefs == null ? 0L
                        : elviFenPrefs.getLong("last_entered_big_files_time", 0L)) > 259200000L);

        SharedPreferences antivirusPrefs = context.getSharedPreferences("antivirus", 0);
        // The antivirus dot uses a two-day limit measured from the last threat clean.
        featuresView.setRedDotVisible(
                "antivirus",
                now - (antivirusPrefs != null
                        ? antivirusPrefs.getLong("last_clean_threats_time", 0L) : 0L) > 172800000L);

        this.recommendationView.loadCards(100, null);
        // Refreshes the side message for the current scroll offset, because the scroll listener
        // fires only when the page moves.
        this.updateMessageView();
    }

    @Override
    public final void onStop() {
        // Work is undone in the reverse order of onStart, before super.onStop.
        HomePrimaryButton primaryButton = this.primaryButton;
        primaryButton.isRunning = true;
        if (primaryButton.progressAnimator != null) {
            // Listeners are removed before cancel, so the cancel and end callbacks never reach
            // ProgressAnimatorListener or ViewAnimatorUpdater; nulling the animator makes onStart
            // build a fresh one.
            primaryButton.progressAnimator.removeAllUpdateListeners();
            primaryButton.progressAnimator.removeAllListeners();
            primaryButton.progressAnimator.cancel();
            primaryButton.progressAnimator = null;
        }
        Animator animator = this.arrowView.arrowAnimator;
        if (animator != null) {
            // The arrow animator is only cancelled and kept, so onStart can restart it without
            // rebuilding it.
            animator.cancel();
        }
        if (this.recommendationView != null) {
            ArrayList<CardBase> cardViews = this.recommendationView.cardViews;
            if (cardViews != null) {
                // Each recommendation card releases its own resources while the screen is stopped;
                // onStart loads cards again.
                for (CardBase view : cardViews) {
                    view.release();
                }
            }
        }
        NotificationMessageView messageView = this.sideMessageView.notificationView;
        if (messageView != null) {
            // The notification view inside the side message exists only in some states, which is
            // why it is null-checked.
            messageView.stop();
        }
        super.onStop();
    }

    @Override
    public final void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        ArrayList<TitleBar.ButtonItem> viewItems = new ArrayList<>();
        viewItems.add(new TitleBar.ButtonItem(new TitleBar.IconInfo(R.drawable.ic_vector_widget),
                new TitleBar.TextInfo(this.getString(R.string.title_widget)),
                new o_2(this, 11)));

        if (!ProStatusUtils.isProEdition(this.getContext())
                && AppConfig.getInstance().getBoolean("app", "SupportLicenseUpgrade", true)) {
            viewItems.add(new TitleBar.ButtonItem(new TitleBar.IconInfo(R.drawable.ic_vector_premium),
                    new TitleBar.TextInfo(this.getString(R.string.upgrade_to_premium)),
                    new g_2(this, 13)));
        }

        TitleBar.Configure config = this.titleBar.getConfigure();
        // The list is assigned straight to the bar's field, so refresh() is needed afterwards for
        // the bar to show it.
        this.titleBar.mTitleButtonInfos = viewItems;
        // With at most two buttons, an always-visible count of 2 keeps every button shown.
        config.setAlwaysVisibleCount(2);
        config.refresh();

        this.featuresView.setListener(new a_2(this, 14));
    }

}
