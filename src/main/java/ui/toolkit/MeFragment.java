/*
 * Builds the Me tab. onCreateView binds the saved-space labels, the list and the ad area.
 * onViewCreated fills the list with rows whose ItemTag position lets the shared click listener
 * tell them apart. onStart counts the stored saved-space total up from zero and creates a native
 * ad when one is available. formatSize turns byte counts into the number and unit pairs that both
 * animation listeners write. The nativeAd field is set in onStart, cleared by HomeNativeAdListener
 * when no ad shows, and destroyed in onDestroy.
 */
package ui.toolkit;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.view.inputmethod.a_2;

import app.core.LocaleUtils;
import app.core2.ProStatusUtils;
import app.core2.ScanTimeUtil;
import app.presenter.base.BasePresenter;
import app.remoteconfig.AppConfig;

import presenter.DeveloperPresenter;

import clean.master.antivirus.battery.ora.R;

import com.velvotra.core.AdsManager;
import com.applovin.impl.a_2.a.b.a.d_2;

import ads.AdType;

import logging.Logger2;

import java.util.Locale;

public class MeFragment extends BasePresenter<DeveloperPresenter> {
    public static final Logger2 LOG =
            Logger2.forClass(MeFragment.class);
    /**
     * The whole ad area is hidden when no native ad is available; only the inner adContainer is
     * hidden when a show fails.
     */
    public ViewGroup adAreaView;
    public ViewGroup nativeAdPlaceholder;
    public ViewGroup adContainer;
    /**
     * Non-null once a renderer has been created; onStart creates one only while this is null.
     */
    public AdsManager.NativeAdRenderer nativeAd;


    /**
     * The number and the unit are shown in separate text views, so they are kept apart.
     */
    public static final class FileSizeText {
        public final String value;
        public final String unit;

        public FileSizeText(String value, String unit) {
            this.value = value;
            this.unit = unit;
        }
    }


    /**
     * The positions set in onViewCreated are row ids rather than list indices: 0 premium or remove
     * ads, 2 settings, 4 like, 5 mail, 6 developer console.
     */
    public static final class ItemTag {
        public int position;
    }

    public TextView savedSpaceNumberView;
    public TextView savedSpaceUnitView;

    public LinearLayout listLayout;

    /**
     * One listener instance is attached to every row that addItem adds.
     */
    public final d_2 itemClickListener =
            new d_2(this, 7);

    /**
     * Zero gives "0" "KB" rather than bytes. Sizes below 1024 give the exact count with "B".
     * Larger sizes are divided by 1024 to the power of floor(log base 1024), shown with one
     * decimal. Example: 1536 gives exponent 1, "1.5" and "KB".
     */
    public static FileSizeText formatSize(long size) {
        if (size == 0L) {
            return new FileSizeText("0", "KB");
        }

        if (size < 1024L) {
            String value = Long.toString(size);
            return new FileSizeText(value, "B");
        }

        double log = Math.log((double) size);

        // Sizes here are at least 1024, so exp is at least 1. The largest long gives an exponent
        // of 6, so charAt(exp - 1) stays within "KMGTPE".
        int exp = (int) (log / Math.log(1024L));

        Object[] unitArgs = new Object[1];
        String unit =
                "" + "KMGTPE".charAt(exp - 1);
        unitArgs[0] = unit;

        Object[] valueArgs = new Object[1];
        double value = (double) size / Math.pow(1024L, exp);
        valueArgs[0] = value;

        Locale locale = LocaleUtils.getCurrentLocale();
        // Formatting uses the current locale, so the decimal separator follows the user's
        // settings.
        String str = String.format(locale, "%.1f", valueArgs);
        String formattedUnit = String.format(locale, "%sB", unitArgs);

        return new FileSizeText(str, formattedUnit);
    }

    @Override
    public final void onStart() {
        super.onStart();
        Context context = this.getContext();
        if (context != null) {

            SharedPreferences sharedPreferences = context.getSharedPreferences("main", 0);
            long savedSpace = 0L;
            if (sharedPreferences != null) {
                savedSpace = sharedPreferences.getLong("saved_space_sum", 0L);
            }

            ValueAnimator valueAnimator = ValueAnimator.ofFloat(0.0f, 1.0f);

            valueAnimator.setInterpolator(new DecelerateInterpolator());
            valueAnimator.setDuration(1000L);

            valueAnimator.addUpdateListener(new SavedSpaceUpdateListener(this, savedSpace));
            valueAnimator.addListener(new SavedSpaceAnimEndListener(this, savedSpace));

            valueAnimator.start();

        }

        // The ad check runs even when there is no context. A renderer is created only once and
        // kept until onDestroy or a failed show clears it.
        if (AdsManager.getInstance().isAdAvailable(AdType.Native, "N_MeTab")) {
            if (this.nativeAd == null) {
                this.nativeAd =
                        AdsManager.getInstance().createNativeAdPresenter(new a_2(
                                this, 15));
            }
        } else {
            this.adAreaView.setVisibility(8);
        }
    }

    @Override
    public final void onDestroy() {
        // The renderer is destroyed and cleared before super.onDestroy, so no ad outlives the
        // fragment.
        AdsManager.NativeAdRenderer ad = this.nativeAd;
        if (ad != null) {
            ad.destroy();
            this.nativeAd = null;
        }
        super.onDestroy();
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container,
                                   Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_me, container, false);

        this.savedSpaceNumberView = view.findViewById(R.id.tv_saved_space_size_number);
        this.savedSpaceUnitView = view.findViewById(R.id.tv_saved_space_size_unit);
        this.listLayout = view.findViewById(R.id.ll_list);
        this.adAreaView = view.findViewById(R.id.v_ad_area);
        // The ad container and the placeholder are looked up inside the ad area, not in the whole
        // layout.
        this.adContainer = adAreaView.findViewById(R.id.ll_ad_container);
        this.nativeAdPlaceholder = adAreaView.findViewById(R.id.rl_native_ad_placeholder_1);

        return view;
    }

    /**
     * Inflates one row against list for its layout params, sets its icon and title, optionally
     * hides its separator, then appends it. The row gets the shared click listener and an ItemTag
     * carrying positionTag.
     */
    public final void addItem(LayoutInflater inflater, LinearLayout list, int positionTag,
                              @DrawableRes int iconId, String title, boolean hideSeparator) {
        View view = inflater.inflate(R.layout.list_item_me_fragment, list, false);

        ImageView iconView = view.findViewById(R.id.iv_icon);
        TextView titleView = view.findViewById(R.id.tv_title);

        if (hideSeparator) {
            View separator = view.findViewById(R.id.ll_separator);
            separator.setVisibility(View.GONE);
        }

        iconView.setImageResource(iconId);
        titleView.setText(title);

        list.addView(view);
        view.setLayoutParams((LinearLayout.LayoutParams) view.getLayoutParams());

        view.setOnClickListener(this.itemClickListener);
        ItemTag tag = new ItemTag();
        tag.position = positionTag;
        view.setTag(tag);
    }

    @Override
    public final void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Context context = this.getContext();
        if (context != null) {
            LayoutInflater inflater = LayoutInflater.from(context);
            // Pro users get the premium row. Otherwise the remove-ads row appears only when the
            // remote flag allows it, and a missing key counts as true.
            if (ProStatusUtils.isProEdition(context)) {
                addItem(inflater,
                        listLayout,
                        0,
                        R.drawable.ic_vector_premium,
                        this.getString(R.string.my_premium),
                        false);
            } else if (AppConfig.getInstance().getBoolean("app", "SupportLicenseUpgrade", true)) {
                addItem(inflater,
                        listLayout,
                        0,
                        R.drawable.ic_vector_remove_ads,
                        this.getString(R.string.remove_ads),
                        false);
            }
            addItem(inflater,
                    listLayout,
                    2,
                    R.drawable.ic_vector_setting,
                    this.getString(R.string.settings),
                    false);
            addItem(inflater,
                    listLayout,
                    4,
                    R.drawable.ic_vector_like,
                    this.getString(R.string.item_text_i_like_the_app,
                            this.getString(R.string.app_name)),
                    false);
            // The mail row hides its separator only when it is the last row, that is, when debug
            // is disabled.
            addItem(inflater,
                    listLayout,
                    5,
                    R.drawable.ic_vector_mail,
                    this.getString(R.string.mail_us),
                    !ScanTimeUtil.isDebugEnabled(context));

            if (ScanTimeUtil.isDebugEnabled(context)) {
                // The developer console row is always last, so its separator is hidden.
                addItem(inflater,
                        listLayout,
                        6,
                        R.drawable.ic_vector_bug,
                        "Developer Console",
                        true);
            }
        }
    }
}
