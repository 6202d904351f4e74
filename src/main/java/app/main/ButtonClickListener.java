/*
 * Like BackClickListener, one class serves many screens: the creator supplies a target object and
 * an action id, and onClick casts the target to the type that id needs and acts on it. The actions
 * include finishing screens, replaying a video, collecting selected compression results, opening
 * an album dialog, deleting a junk message and saving a developer region override. Ids 0 to 18
 * each have a branch; any other id falls to default, which expects a WidgetFunctionActivity and
 * requests a pinned widget with a WidgetAddRunnable.
 */
package app.main;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AnimationUtils;

import clean.master.antivirus.battery.ora.R;

import com.safedk.android.utils.Logger;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import app.core.DataCenter;
import durationdialog.DurationDialogFragment;
import entity.JunkMessageItem;
import app.tallatra.RecentAppLaunchFragment;
import logging.Logger2;
import ora.lib.mireria.ui.activity.PrepareScanJunkActivity;
import ora.lib.main.ui.activity.ChooseLanguageActivity;
import ora.lib.main.ui.activity.SamsungNeverSleepGuideActivity;
import ora.lib.main.ui.activity.SuggestRemoveAdsActivity;
import ora.lib.main.ui.activity.developer.DeveloperActivity;
import ora.lib.networkspeed.ui.activity.PrepareNetworkSpeedTestActivity;
import ora.lib.networktraffic.ui.activity.NetworkTrafficMainActivity;
import ora.lib.news.ui.activity.NewsDeveloperActivity;
import ora.lib.jalrivia.ui.activity.JalriViaWelcomeActivity;
import ora.lib.screenshotclean.ui.activity.ScreenshotMainActivity;
import ora.lib.alvavel.ui.activity.AlvaVelMainActivity;
import ora.lib.videocompress.ui.activity.VideoCompressingActivity;
import ora.lib.videocompress.ui.activity.VideoPlayerActivity;
import ora.lib.melmerel.ui.activity.FileRecycleBinActivity;
import ora.lib.whatsappcleaner.ui.activity.MelmeRelJunkMessageActivity;
import ora.lib.whatsappcleaner.ui.activity.MelmeRelMainActivity;
import ora.lib.widget.activity.WidgetFunctionActivity;
import photo.model.PhotoFolder;
import photo.model.PhotoSelection;
import app.ui.click.PhotoGalleryFragment;
import screenshot3.ScreenshotPagerDialog;
import util.CollectionUtils;
import app.video.CompressResult;
import ora.videocompress.view.VideoCompressListView;
import welvarex.JunkMessageAdapter;
import melmerel.listener.WidgetAddRunnable;

// Dispatches a click to the target object according to the action id.
public final class ButtonClickListener implements View.OnClickListener {
    /**
     * Fixed at construction and selects the onClick branch; values outside 0 to 18 take default.
     */
    public final int actionId;

    /**
     * Must have the runtime type the chosen branch casts to, or the click throws
     * ClassCastException.
     */
    public final Object target;

    public ButtonClickListener(Object object, int actionId) {
        this.actionId = actionId;
        target = object;
    }

    @Override
    public final void onClick(final View view) {
        final int actionId = this.actionId;
        final Object target = this.target;
        switch (actionId) {
            default: {
                final WidgetFunctionActivity widgetFunctionActivity = (WidgetFunctionActivity) target;
                widgetFunctionActivity.getClass();
                widgetFunctionActivity.requestPinWidget(new WidgetAddRunnable(widgetFunctionActivity, 1));
                break;
            }
            case 18: {
                final JunkMessageAdapter.JunkMessageViewHolder junkMessageViewHolder = (JunkMessageAdapter.JunkMessageViewHolder) target;
                final JunkMessageAdapter adapter = junkMessageViewHolder.adapter;
                final JunkMessageAdapter.ItemClickListener listener = adapter.listener;
                // Without a listener the click is ignored. The listener is assumed to be
                // MelmeRelMainActivity.JunkMessageListener.
                if (listener != null) {
                    // The item is looked up in adapter.messages by the holder's
                    // bindingAdapterPosition at click time; a null entry at that position makes
                    // the click a no-op.
                    final JunkMessageItem junkMessageItem = adapter.messages.get(junkMessageViewHolder.getBindingAdapterPosition());
                    final MelmeRelMainActivity.JunkMessageListener listener2 = (MelmeRelMainActivity.JunkMessageListener) listener;
                    if (junkMessageItem != null) {

                        // Deletion is handed to the presenter of the activity the listener holds;
                        // the adapter itself is not touched here.
                        listener2.activity.presenterDelegate.getPresenter().deleteJunkMessages(junkMessageItem);


                    }
                    break;
                }

                break;

            }

            case 17: {
                final Logger2 log = MelmeRelJunkMessageActivity.LOG;
                ((MelmeRelJunkMessageActivity) target).finish();

                break;
            }

            case 16: {
                ((FileRecycleBinActivity) target).finish();
                break;
            }

            case 15: {

                ((VideoPlayerActivity) target).player.seekTo(0L);
                ((VideoPlayerActivity) target).player.setPlayWhenReady(true);

                break;
            }

            case 14: {
                final VideoCompressingActivity videoCompressingActivity = (VideoCompressingActivity) target;
                final VideoCompressListView videoCompressListView = videoCompressingActivity.presenterDelegate.getPresenter();
                // Case 14 keeps only results whose selected flag is set, in resultMap's iteration
                // order; e.g. three results with two selected give a list of two. With none
                // selected, an empty list is still passed along with true.
                final Collection<CompressResult> values = videoCompressingActivity.resultMap.values();
                final ArrayList<CompressResult> list = new ArrayList<CompressResult>();
                if (CollectionUtils.isNotEmpty(values)) {
                    for (final CompressResult compressResult : values) {
                        if (compressResult.selected) {
                            list.add(compressResult);
                        }
                    }
                }
                videoCompressListView.showCompressResult(list, true);
                break;
            }
            case 13: {
                final AlvaVelMainActivity alvaVelMainActivity = (AlvaVelMainActivity) target;
                alvaVelMainActivity.getClass();
                // The scan screen is started before this one finishes, so it takes this screen's
                // place on the stack; case 11 does the same from the screenshot screen.
                safeStartActivity(alvaVelMainActivity,
                        new Intent(alvaVelMainActivity, PrepareScanJunkActivity.class));
                alvaVelMainActivity.finish();
                break;
            }
            case 12: {
                final ScreenshotPagerDialog screenshotPagerDialog = (ScreenshotPagerDialog) target;
                // Case 12 dismisses the screenshot pager against its own host activity.
                screenshotPagerDialog.dismissSafely(screenshotPagerDialog.getActivity());
                break;
            }
            case 11: {

                final ScreenshotMainActivity screenshotMainActivity = (ScreenshotMainActivity) target;
                screenshotMainActivity.getClass();
                safeStartActivity(screenshotMainActivity,
                        new Intent(screenshotMainActivity, PrepareScanJunkActivity.class));
                screenshotMainActivity.finish();

                break;
            }

            case 10: {
                final RecentAppLaunchFragment recentAppLaunchFragment = (RecentAppLaunchFragment) target;
                recentAppLaunchFragment.applySortMode(2);
                break;
            }

            case 9: {
                final DurationDialogFragment durationDialogFragment = (DurationDialogFragment) target;
                durationDialogFragment.selectDuration(2);

                break;
            }

            case 8: {

                final PhotoGalleryFragment fragment = (PhotoGalleryFragment) target;

                // Clicks before the gallery data has loaded return at once, opening no dialog and
                // leaving selectedAlbums as it was.
                if (!fragment.dataLoaded) {
                    return;
                }
                final List<PhotoFolder> albums = fragment.presenterDelegate.getPresenter().getAlbums();
                final ArrayList<PhotoSelection> albumList = new ArrayList<PhotoSelection>();// album list
                // selectedAlbums is cleared and refilled on every click, keyed by a fresh
                // PhotoSelection per folder holding its name, cover and photo count; albumList
                // receives the same selections in folder order.
                fragment.selectedAlbums.clear();
                for (final PhotoFolder folder : albums) {

                    final PhotoSelection selection = new PhotoSelection(folder.name, folder.cover, folder.photos.size());

                    fragment.selectedAlbums.put(selection, folder);

                    albumList.add(selection);
                }
                // Only the first folder decides the branch: folders of 0 and 10 photos take the
                // else branch, which shows the same dialog without putting albumList into
                // DataCenter.
                if (albums.size() > 0 && albums.get(0).photos.size() > 0) {
                    final PhotoGalleryFragment.AlbumListDialogFragment albumListDialogFragment = new PhotoGalleryFragment.AlbumListDialogFragment();
                    final Bundle arguments = new Bundle();
                    // The list travels through DataCenter under albumList, not through the
                    // arguments Bundle, which stays empty in both branches.
                    DataCenter.getInstance().put(albumList, "albumList");
                    albumListDialogFragment.setArguments(arguments);
                    albumListDialogFragment.delegate.showFragmentDialog(fragment, "AlbumDialogFragment");

                } else {
                    final PhotoGalleryFragment.AlbumListDialogFragment albumListDialogFragment2 = new PhotoGalleryFragment.AlbumListDialogFragment();
                    albumListDialogFragment2.setArguments(new Bundle());
                    albumListDialogFragment2.delegate.showFragmentDialog(fragment, "AlbumDialogFragment");
                }

                break;
            }

            case 7: {
                ((JalriViaWelcomeActivity) target).finish();
                break;

            }

            case 6: {
                final NewsDeveloperActivity newsDeveloperActivity = (NewsDeveloperActivity) target;
                newsDeveloperActivity.finish();
                break;
            }

            case 5: {
                final NetworkTrafficMainActivity networkTrafficMainActivity = (NetworkTrafficMainActivity) target;
                final Logger2 log = NetworkTrafficMainActivity.LOG;
                networkTrafficMainActivity.finish();


                break;
            }
            case 4: {

                final PrepareNetworkSpeedTestActivity prepareNetworkSpeedTestActivity = (PrepareNetworkSpeedTestActivity) target;

                // Warn first when wifi is not connected.
                if (!prepareNetworkSpeedTestActivity.wifiConnected) {

                    // On this click the warning dialog is shown and the test is not started.
                    new PrepareNetworkSpeedTestActivity.WifiWarningDialogFragment().showSafely(prepareNetworkSpeedTestActivity, "WifiReminderDialogFragment");
                } else {
                    prepareNetworkSpeedTestActivity.animateOutAndStartTest();
                }
                break;

            }
            case 3: {

                final DeveloperActivity.FakeRegionDialog fakeRegionDialog = (DeveloperActivity.FakeRegionDialog) target;

                // The hosting activity must be a DeveloperActivity; it supplies the preferences,
                // the shake animation context and the section refresh.
                final DeveloperActivity developerActivity = (DeveloperActivity) fakeRegionDialog.getActivity();

                final String trim = fakeRegionDialog.regionInput.getText().toString();
                // TextUtils.isEmpty checks the raw text, and empty input shakes the field and
                // leaves the dialog open. Saved text is trimmed and upper-cased, e.g. " de " is
                // stored as DE.
                if (TextUtils.isEmpty(trim)) {
                    fakeRegionDialog.regionInput.startAnimation(AnimationUtils.loadAnimation(developerActivity, R.anim.shake));
                } else {
                    final String upperCase = trim.trim().toUpperCase();
                    // 1. Save new value to the SharedPreferences.
                    final SharedPreferences f5 = developerActivity.getSharedPreferences("main", 0);
                    SharedPreferences.Editor edit=null;
                    if(f5!=null){
                        edit=f5.edit();
                    }
                    if (edit != null) {
                        edit.putString("fake_region", upperCase);
                        // apply() updates the in-memory preferences at once and writes to disk in
                        // the background, so later reads in this process see the new region.
                        edit.apply();
                    }
                    // 2. Refresh the common section.
                    developerActivity.setupCommonSection();
                    // The dialog closes only after a value has been saved and the section
                    // refreshed.
                    fakeRegionDialog.dismiss();
                }

                break;
            }

            case 2: {

                final SuggestRemoveAdsActivity suggestRemoveAdsActivity = (SuggestRemoveAdsActivity) target;
                final Logger2 log = SuggestRemoveAdsActivity.LOG;


                suggestRemoveAdsActivity.finish();
                break;
            }
            case 1: {
                final SamsungNeverSleepGuideActivity samsungNeverSleepGuideActivity = (SamsungNeverSleepGuideActivity) target;
                samsungNeverSleepGuideActivity.finish();
                break;
            }

            case 0: {
                final Logger2 log = ChooseLanguageActivity.log;
                ((ChooseLanguageActivity) target).finish();
                break;
            }
        }
    }

    /**
     * Same as BackClickListener.safeStartActivity: logs a fixed debug line, ignores a null intent
     * and does not catch a failing start.
     */
    public static void safeStartActivity(Context context, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        context.startActivity(intent);
    }
}
