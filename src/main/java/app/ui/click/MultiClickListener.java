/*
 * Turns a click into one screen action picked by kind, casting the stored target to the type that
 * kind expects. Kind 0 carries the gallery selection into the preview fragment, rebuilds its
 * carousel, resets the before/after slider and swaps the two containers. The other kinds open a
 * dialog, toggle a full-screen colour view, show a menu, restore photos and log an event, launch
 * the video compress preview for a result, or finish the activity. safeStartActivityForResult is
 * the launch step for the video case.
 */
package app.ui.click;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.activity.ComponentActivity;
import androidx.media3.exoplayer.analytics.i_2;
import androidx.recyclerview.widget.RecyclerView;

import com.safedk.android.utils.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.stream.Collectors;

import analytics.Analytics;
import widget.BeforeAfterImageView;
import app.core.DensityUtils;
import ui.grouplist.SpacingItemDecoration;
import logging.Logger2;
import battery.VideoIdMapper;
import ora.lib.jalrivia.ui.activity.JalriViaSelectActivity;
import ora.lib.jalrivia.ui.view.beforeafterlayout.BeforeAfterLayout;
import ora.lib.jalrivia.ui.view.beforeafterlayout.BeforeAfterSlider;
import ora.lib.jalrivia.ui.view.scrollerview.ScrollerLayoutListener;
import ora.lib.jalrivia.ui.view.scrollerview.ScrollerLayoutManager;
import ora.lib.screencheck.ui.activity.ScreenCheckActivity;
import ora.lib.screenshotclean.ui.activity.ScreenshotMainActivity;
import ora.lib.screenshotclean.ui.activity.ScreenshotRecycleBinActivity;
import ora.lib.securebrowser.ui.activity.WebBrowserActivity;
import ora.lib.alvavel.ui.activity.PhotoRecycleBinActivity;
import ora.lib.alvavel.ui.activity.AlvaVelMainActivity;
import ora.lib.videocompress.ui.activity.CompressPreviewActivity;
import ora.lib.videocompress.ui.activity.VideoListActivity;
import ora.lib.whatsappcleaner.ui.activity.MelmeRelDeveloperActivity;
import ora.lib.whatsappcleaner.ui.activity.MelmeRelMainActivity;
import ora.lib.widget.activity.WidgetFunctionActivity;

import jalrivia.ui.PreviewAdapter;
import util.AppUtils;
import durationdialog.DurationDialogFragment;
import app.tallatra.RecentAppLaunchFragment;

// Click handler shared by several screens; kind selects the screen and action.
public final class MultiClickListener implements android.view.View.OnClickListener {
    /**
     * Values 0 to 10 pick a case; any other value runs the default case, which expects a
     * WidgetFunctionActivity.
     */
    public final int kind;
    /**
     * Must match the type that the chosen case casts to, or the click throws ClassCastException.
     */
    public final Object target;

    public MultiClickListener(Object target,  int kind) {
    this.kind = kind;
        this.target = target;
    }
    @Override
    public final void onClick(android.view.View view) {
        switch (kind)
        {
            case 0:
            {
                PhotoGalleryFragment fragment = (PhotoGalleryFragment) target;
                int sourceId = PhotoGalleryFragment.sourceId;
                JalriViaSelectActivity activity = (JalriViaSelectActivity) fragment.getActivity();
                // With no activity, as when the fragment is detached, kind 0 does nothing.
                if (activity != null) {
                    ArrayList selected = fragment.adapter.getSelectedPhotos();
                    // The selection is copied into the activity here and copied again into the
                    // preview fragment below, so each list is its own shallow copy.
                    activity.selectedItems = new ArrayList<>(selected);
                    JalriViaPreviewFragment previewFragment = activity.findPreviewFragment();
                    if (previewFragment != null) {
                        ArrayList photos = activity.selectedItems;
                        // The preview restarts at the first photo of the new selection.
                        previewFragment.selectedIndex = 0;
                        previewFragment.photos = new ArrayList<>(photos);
                        // The old manager is removed first, and a fresh ScrollerLayoutManager is
                        // built each time Next is tapped.
                        previewFragment.galleryView.setLayoutManager(null);
                        ScrollerLayoutManager manager = new ScrollerLayoutManager();
                        RecyclerView recyclerView = previewFragment.galleryView;
                        if (recyclerView == null) {
                            throw new IllegalArgumentException("The attach RecycleView must not null!!");
                        }
                        manager.recyclerView = recyclerView;
                        manager.startPosition = Math.max(0, 0);
                        recyclerView.setLayoutManager(manager);
                        // SnapHelper.attachToRecyclerView throws IllegalStateException if a fling
                        // listener is already set, and scroll listeners from an earlier setup
                        // would stack. Both are therefore cleared before the new snap helper and
                        // scroll listener are attached.
                        recyclerView.setOnFlingListener(null);
                        recyclerView.clearOnScrollListeners();
                        manager.snapHelper.attachToRecyclerView(recyclerView);
                        recyclerView.addOnScrollListener(manager.scrollListener);
                        manager.layoutListener = new ScrollerLayoutListener();
                        manager.itemSelectedListener = new i_2(previewFragment, 28);
                        PreviewAdapter previewAdapter = new PreviewAdapter(previewFragment.activity, previewFragment.photos);
                        previewAdapter.itemClickListener = new androidx.media3.exoplayer.video.a_2(previewFragment, 24);
                        previewFragment.galleryView.setAdapter(previewAdapter);
                        // Added only when none exists, so tapping Next again does not stack
                        // another 2 dp of spacing.
                        if (previewFragment.galleryView.getItemDecorationCount() == 0) {
                            previewFragment.galleryView.addItemDecoration(new SpacingItemDecoration(DensityUtils.dpToPx(2.0F)));
                        }
                        // The manager was just set above, so this scrolls the carousel back to
                        // position 0.
                        if (previewFragment.galleryView.getLayoutManager() != null) {
                            previewFragment.selectedIndex = 0;
                            previewFragment.galleryView.getLayoutManager().scrollToPosition(0);
                        }
                    }
                    activity.inPreviewMode = false;
                    // 8 is View.GONE. The gallery container is hidden here, and the preview
                    // container is shown below with 0, View.VISIBLE.
                    activity.findViewById(activity.galleryContainerId).setVisibility(8);
                    JalriViaPreviewFragment previewFragment1 = activity.findPreviewFragment();
                    if (previewFragment1 != null) {
                        BeforeAfterLayout layout = previewFragment1.beforeAfterLayout;
                        // Resets the comparison. The clip line goes to half the view width, e.g.
                        // 500 for a 1000 px view; the slider returns to no offset, its stored
                        // touch point is cleared and the slider listener is told.
                        layout.resetPending = true;
                        BeforeAfterImageView clipView = layout.clipView;
                        clipView.clipX = clipView.getWidth() / 2.0F;
                        BeforeAfterSlider slider = layout.slider;
                        slider.setTranslationX(0.0F);
                        slider.lastTouchX = 0.0F;
                        slider.lastTouchY = 0.0F;
                        layout.sliderListener.onSliderReset();
                    }
                    activity.inPreviewMode = false;
                    activity.findViewById(activity.previewContainerId).setVisibility(0);
                }
                return;
            }
            case 1:
            {
                RecentAppLaunchFragment fragment = (RecentAppLaunchFragment) target;
                int sourceId = RecentAppLaunchFragment.defaultMode;
                // The dialog is opened with duration usage 1 and shown with the
                // RecentAppLaunchFragment as host under the given tag.
                DurationDialogFragment frag = new DurationDialogFragment();
                Bundle bundle = new Bundle();
                bundle.putInt("sddf:duration_usage", 1);
                frag.setArguments(bundle);
                frag.controller.showFragmentDialog(fragment, "StatisticsDurationDialogFragment");
                return;
            }
            case 2:
            {
                ScreenCheckActivity activity = (ScreenCheckActivity) target;
                // A tap on the colour fades the main view out and goes full screen; the next tap
                // brings it back. Taps during a fade are ignored, like showMain and hidePalette.
                if (activity.animating) {
                    return;
                }
                if (activity.mainVisible) {
                    // animating is set before the fade starts and mainVisible is flipped only when
                    // it ends, so a second tap mid-fade hits the early return.
                    activity.animating = true;
                    activity.mainView.animate().alpha(0.0F).setListener(new android.animation.AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(android.animation.Animator animation) {
                            activity.mainVisible = false;
                            activity.animating = false;
                        }
                    }).start();
                    // 1024 is WindowManager.LayoutParams.FLAG_FULLSCREEN. It is added at once,
                    // while the fade is still running.
                    activity.getWindow().addFlags(1024);
                } else {
                    activity.showMain(true);
                }
                return;
            }
            case 3:
            {
                ScreenshotMainActivity activity = (ScreenshotMainActivity) target;
                String tag = ScreenshotMainActivity.FEATURE_ID;
                activity.finish();
                return;
            }
            case 4:
            {
                ScreenshotRecycleBinActivity activity = (ScreenshotRecycleBinActivity) target;
                String tag = ScreenshotRecycleBinActivity.LIST_ID;
                // Only the confirmation dialog opens here; this click deletes no screenshot.
                new ScreenshotRecycleBinActivity.ConfirmDeleteDialog().showSafely(activity, "ConfirmDeleteScreenshotDialogFragment");
                return;
            }
            case 5:
                ((WebBrowserActivity) target).moreMenu.show();
                return;
            case 6:
            {
                PhotoRecycleBinActivity activity = (PhotoRecycleBinActivity) target;
                HashSet selected = activity.adapter.selectedPhotos;
                // The adapter's own selection set is passed to restoreSelected, and its size is
                // read after that call returns.
                activity.presenterProvider.getPresenter().restoreSelected(selected);
                Analytics analytics = Analytics.getInstance();
                HashMap map = new HashMap<>();
                // The event records AppUtils.formatCountRange of the selection size, not the raw
                // count.
                map.put("range", AppUtils.formatCountRange(selected.size()));
                analytics.sendEvent("restore_similar_photos", map);
                return;
            }
            case 7:
            {
                AlvaVelMainActivity activity = (AlvaVelMainActivity) target;
                int sourceId = AlvaVelMainActivity.DEFAULT_INDEX;
                activity.finish();
                return;
            }
            case 8:
            {
                VideoListActivity activity5 = (VideoListActivity) target;
                // Each selected video is mapped by VideoIdMapper(1), and the results go into an
                // ArrayList so they can travel as a Serializable intent extra.
                List list2 = (List) activity5.selectedVideos.stream().map(new VideoIdMapper(1)).collect(Collectors.toList());
                Logger2 logger = CompressPreviewActivity.logger;
                Intent intent = new Intent(activity5, CompressPreviewActivity.class);
                intent.putExtra("vlpa:video_list", new ArrayList(list2));
                // Request code 273 is what comes back to VideoListActivity's onActivityResult for
                // this launch.
                safeStartActivityForResult(activity5, intent, 273);
                return;
            }
            case 9:
            {
                Activity activity6 = (MelmeRelDeveloperActivity) target;
                Logger2 logger = MelmeRelDeveloperActivity.logger;
                activity6.finish();
                return;
            }
            case 10:
            {
                MelmeRelMainActivity activity7 = (MelmeRelMainActivity) target;
                Logger2 logger = MelmeRelMainActivity.LOG;
                activity7.finish();
                return;
            }
            default:
            {
                Activity activity8 = (WidgetFunctionActivity) target;
                int sourceId = WidgetFunctionActivity.REQUEST_NONE;
                activity8.finish();
                return;
            }
        }

    }
    /**
     * Writes a log line first, then returns without starting anything if intent is null; otherwise
     * it forwards to startActivityForResult with the given request code.
     */
    public static  void safeStartActivityForResult(ComponentActivity componentActivity, Intent intent, int i) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroidx/activity/ComponentActivity;->startActivityForResult(Landroid/content/Intent;I)V");
        if(intent == null) return;

        componentActivity.startActivityForResult(intent, i);
    }
}
