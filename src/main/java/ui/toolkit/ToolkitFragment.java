/*
 * Builds the Toolkit tab from three grids: clean, security and tools. Each grid is filled in
 * onCreateView, in the grid's own index order from 0. The fragment then registers itself as the
 * item click listener of every grid. onCreateView also finds the ad area and its two children.
 * onViewCreated either hides that area or creates the "N_ToolsTab" native ad renderer, whose load
 * callback shows the container and hides the placeholder. onDestroy destroys the renderer and
 * clears the field, which stops a late load callback from rendering.
 */
package ui.toolkit;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import ads.AdType;
import adlayout.NativeAdLayouts;
import app.presenter.base.BasePresenter;
import clean.master.antivirus.battery.ora.R;
import com.velvotra.core.AdsManager;
import logging.Logger2;
import ora.clean.ui.view.ToolkitGridView;
import presenter.DeveloperPresenter;

/**
 * The Toolkit tab: the features that are not on the Home tab, in grids of up to nine; a click
 * opens the feature through FeatureRouter (runnables.RequestRunnable case 11).
 */
public class ToolkitFragment extends BasePresenter<DeveloperPresenter> implements ToolkitGridView.OnItemClickListener {
    public static final Logger2 LOG = Logger2.forClass(ToolkitFragment.class);
    /**
     * The whole ad block; hiding it hides the placeholder and the container inside it.
     */
    public ViewGroup adAreaView;
    public ViewGroup nativeAdPlaceholder;
    public ViewGroup adContainer;
    /**
     * Null until an ad is available in onViewCreated, and null again after onDestroy; the load
     * callback reads it.
     */
    public AdsManager.NativeAdRenderer nativeAd;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_toolkit, container, false);
        Context context = view.getContext();
        // The index counts from 0 within each grid and goes through grid.getRow to pick the row.
        // The string is the feature key passed to the grid. To add a feature, use that grid's next
        // index.
        ToolkitGridView cleanGrid = view.findViewById(R.id.toolkit_clean);
        addFeature(cleanGrid, inflater, context, 0, "junk_clean", R.drawable.ic_vector_toolkit_junk_clean, R.string.title_junk_clean);
        addFeature(cleanGrid, inflater, context, 1, "whatsapp_cleaner", R.drawable.ic_vector_toolkit_whatsapp_cleaner, R.string.title_whatsapp_cleaner);
        addFeature(cleanGrid, inflater, context, 2, "similar_photos", R.drawable.ic_vector_toolkit_similar_photos, R.string.title_similar_photos);
        addFeature(cleanGrid, inflater, context, 3, "duplicate_files_cleaner", R.drawable.ic_vector_toolkit_duplicate_files_cleaner, R.string.title_duplicate_files_cleaner);
        addFeature(cleanGrid, inflater, context, 4, "screenshot_clean", R.drawable.ic_vector_toolkit_screenshot_clean, R.string.title_screenshot_clean);
        addFeature(cleanGrid, inflater, context, 5, "empty_folder_cleaner", R.drawable.ic_vector_toolkit_empty_folder_cleaner, R.string.title_empty_folder_cleaner);
        addFeature(cleanGrid, inflater, context, 6, "notification_cleaner", R.drawable.ic_vector_toolkit_notification_cleaner, R.string.title_notification_clean);
        addFeature(cleanGrid, inflater, context, 7, "photo_compress", R.drawable.ic_vector_toolkit_photo_compress, R.string.title_photo_compress);
        addFeature(cleanGrid, inflater, context, 8, "video_compress", R.drawable.ic_vector_toolkit_video_compress, R.string.title_video_compress);

        // The security grid starts again at index 0; indexes are per grid, not shared.
        ToolkitGridView securityGrid = view.findViewById(R.id.toolkit_security);
        addFeature(securityGrid, inflater, context, 0, "app_lock", R.drawable.ic_vector_toolkit_app_lock, R.string.title_app_lock);
        addFeature(securityGrid, inflater, context, 1, "wifi_security", R.drawable.ic_vector_toolkit_wifi_security, R.string.title_wifi_security);
        addFeature(securityGrid, inflater, context, 2, "secure_browser", R.drawable.ic_vector_toolkit_secure_browser, R.string.title_secure_browser);
        addFeature(securityGrid, inflater, context, 3, "permission_manager", R.drawable.ic_vector_toolkit_permission_manager, R.string.title_permission_manager);
        addFeature(securityGrid, inflater, context, 4, "clipboard_manager", R.drawable.ic_vector_toolkit_clipboard_manager, R.string.title_clipboard_manager);
        addFeature(securityGrid, inflater, context, 5, "app_diary", R.drawable.ic_vector_toolkit_app_diary, R.string.title_app_diary);

        ToolkitGridView toolsGrid = view.findViewById(R.id.toolkit_tools);
        addFeature(toolsGrid, inflater, context, 0, "network_speed_test", R.drawable.ic_vector_toolkit_network_speed_test, R.string.title_speed_test);
        addFeature(toolsGrid, inflater, context, 1, "device_status", R.drawable.ic_vector_toolkit_device_status, R.string.title_device_info);
        addFeature(toolsGrid, inflater, context, 2, "torch", R.drawable.ic_vector_toolkit_torch, R.string.title_torch);
        addFeature(toolsGrid, inflater, context, 3, "toolbar", R.drawable.ic_vector_toolkit_toolbar, R.string.title_toolbar);
        addFeature(toolsGrid, inflater, context, 4, "game_assistant", R.drawable.ic_vector_toolkit_game_assistant, R.string.title_game_boost);

        // Listeners are attached after every grid is filled.
        cleanGrid.setFeatureItemListener(this);
        securityGrid.setFeatureItemListener(this);
        toolsGrid.setFeatureItemListener(this);

        this.adAreaView = view.findViewById(R.id.v_ad_area);
        // Both ad views are looked up inside adAreaView, not the whole layout.
        this.adContainer = adAreaView.findViewById(R.id.ll_ad_container);
        this.nativeAdPlaceholder = adAreaView.findViewById(R.id.rl_native_ad_placeholder_1);
        return view;
    }

    private void addFeature(ToolkitGridView grid, LayoutInflater inflater, Context context, int index,
                            String featureKey, @DrawableRes int iconResId, int titleResId) {
        // Resolves the title text from the context, so the grid gets a string rather than a
        // resource id.
        grid.addFeature(inflater, grid.getRow(index), featureKey, iconResId, context.getString(titleResId));
    }

    @Override
    public final void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Availability is checked on every view creation. If it fails, the ad area stays hidden
        // for that view.
        if (AdsManager.getInstance().isAdAvailable(AdType.Native, "N_ToolsTab")) {
            // A presenter is created only once; later calls keep the existing one.
            if (this.nativeAd == null) {
                this.nativeAd = AdsManager.getInstance().createNativeAdPresenter(new NativeAdLoadCallback(this));
            }
        } else {
            // With no ad available, the whole ad area is hidden.
            this.adAreaView.setVisibility(View.GONE);
        }
    }

    @Override
    public final void onDestroy() {
        // Clearing nativeAd after destroy makes onNativeAdLoaded return early if it is called
        // afterwards.
        AdsManager.NativeAdRenderer ad = this.nativeAd;
        if (ad != null) {
            ad.destroy();
            this.nativeAd = null;
        }
        super.onDestroy();
    }

    /**
     * The loaded ad replaces the placeholder.
     */
    public static final class NativeAdLoadCallback implements AdsManager.NativeAdLoadListener {
        public final ToolkitFragment fragment;

        public NativeAdLoadCallback(ToolkitFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public final void onNativeAdLoaded() {
            ToolkitFragment f = this.fragment;
            // Returns early when the renderer was destroyed or the fragment has no context, so
            // nothing is drawn into a fragment that is gone.
            if (f.nativeAd == null || f.getContext() == null) {
                return;
            }
            // The container is shown before the placeholder is hidden and the ad is rendered into
            // it.
            f.adContainer.setVisibility(View.VISIBLE);
            f.nativeAdPlaceholder.setVisibility(View.GONE);
            f.nativeAd.render(f.adContainer, NativeAdLayouts.defaultLayout(), "N_ToolsTab", new ToolsNativeAdListener(f));
        }
    }
}
