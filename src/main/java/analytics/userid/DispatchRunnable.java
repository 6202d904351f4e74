/*
 * Runs one step chosen by kind, with target as the object acted on and payload as its input, both
 * cast to the types that kind expects. The presenter cases (7, 10, 17 and default) read the
 * presenter's view and do nothing when it is null, so a screen without a view gets no update. Case
 * 13 queries MediaStore for screenshot images and hands a copied list to a Consumer, while the
 * other cases change views, adapters or activities. Every case returns right after its work, and
 * any kind without its own case runs the default white-list step.
 */
package analytics.userid;

import permissionguide.PermissionChecks;
import android.content.Context;
import android.database.Cursor;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.webkit.WebView;

import androidx.core.content.ContextCompat;
import androidx.core.util.Consumer;
import androidx.fragment.app.Fragment;
import androidx.transition.TransitionManager;

import clean.master.antivirus.battery.ora.R;

import app.ads.helper.RecyclerViewHelper;
import analytics.Analytics;
import app.taskresult.view.CursorView;
import com.unity3d.services.ads.operation.show.ShowOperationState;
import com.vungle.ads.internal.network.TpatSender;
import com.vungle.ads.internal.ui.VungleWebClient;

import testresult.TestResult;
import ui.toolkit.HomeFragment;
import notify.InitEngineItem;
import app.deeplink.jump.JumpIntentHandler;
import app.prebuilt.JunkScanner;
import mireria.PrepareScanAdCallback;
import logging.Logger2;
import mvp.BasePresenter;
import app.tallatra.MaxOrAppendReducer;
import app.tallatra.RecentAppLaunchFragment;
import screenshot2.ScreenshotManager;
import screenshot2.StringBuilderMerger;
import app.selmemex.view.SelmeMexView;
import app.core2.FeatureRouter;
import app.core2.StoragePermissionUtil;
import app.wifi.whitelist.ResultInfo;
import contract.IWifiSecurityMainView;
import contract.WhiteListViewContract;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;

import ora.clean.ui.view.HomeFeaturesView;
import ora.lib.applock.ui.presenter.BreakInAlertListPresenter;
import ora.lib.mireria.ui.activity.PrepareScanJunkActivity;
import ora.lib.main.ui.activity.InitEngineActivity;
import ora.lib.networkspeed.ui.presenter.NetworkSpeedTestPresenter;
import ora.lib.screenshotclean.model.ScreenshotImage;
import ora.lib.videocompress.model.VideoInfo;
import ora.lib.videocompress.ui.activity.VideoCompressingActivity;
import ora.lib.videocompress.ui.view.VideoCompressProgressView;
import ora.lib.wifisecurity.ui.activity.WifiSecurityMainActivity;
import ora.lib.wifisecurity.ui.presenter.WifiSecurityMainPresenter;
import ora.lib.wifisecurity.ui.presenter.WifiSecurityWhiteListPresenter;

/**
 * Runs one of several posted tasks; {@code kind} selects the task, {@code target} and {@code payload} are its inputs.
 */
public final class DispatchRunnable implements Runnable {
    /**
     * Which task runs; 3 to 17 but 11 each pick a task, and any other value falls to the white-list
     * delivery at the end.
     */
    public final int kind;
    /**
     * Object the selected task acts on; run casts it to the class its kind expects, so a kind
     * paired with a target of another class throws ClassCastException.
     */
    public final Object target;
    /**
     * Input for the selected task, cast per kind like target; for example kind 13 needs a Consumer
     * and kind 14 a VideoInfo.
     */
    public final Object payload;

    public DispatchRunnable(int kind, Object target, Object payload) {
        this.kind = kind;
        this.target = target;
        this.payload = payload;
    }

    @Override
    public final void run() {
        int kind = this.kind;
        // Stays true throughout; case 16 passes it as the icon state when the result code is 0.
        boolean defaultSafe = true;
        Object payload = this.payload;
        Object target = this.target;
        switch (kind) {
            case 3:
                // Cases 3 to 5 only forward target and payload, with payload cast to String or
                // WebView, to the static b of the target's own class.
                ShowOperationState.b((ShowOperationState) target, (String) payload);
                return;
            case 4:
                TpatSender.b((TpatSender) target, (String) payload);
                return;
            case 5:
                VungleWebClient.b((VungleWebClient) target, (WebView) payload);
                return;
            case 6:
                {
                    View view = (View) payload;
                    HomeFeaturesView homeView = (HomeFeaturesView) target;
                    // The animation flag is cleared before the listener check, so it is reset even
                    // when no listener is attached.
                    homeView.isAnimating = false;
                    if (homeView.listener != null) {
                        HomeFeaturesView.FeatureItemHolder tag = (HomeFeaturesView.FeatureItemHolder) view.getTag();
                        HomeFeaturesView.Listener listener = homeView.listener;
                        String featureKey = tag.featureKey;
                        // The fragment is read from the listener's b field and cast to
                        // HomeFragment; a listener of any other class throws ClassCastException
                        // here.
                        Fragment fragment = (HomeFragment) ((androidx.core.view.inputmethod.a_2) listener).b;
                        Logger2 log = HomeFragment.LOG;
                        fragment.getClass();
                        String s = "==> onFeatureClick: " + featureKey;
                        HomeFragment.LOG.info(s);
                        View view2 = homeView.featureViews.get(featureKey);
                        // Hides the feature's red dot if that feature has a
                        // registered view.
                        if (view2 != null) {
                            ((HomeFeaturesView.FeatureItemHolder) view2.getTag()).redDot.setVisibility(View.GONE);
                        }
                        // The click event is sent only when routeFeature returns true, tagged with
                        // the feature key; the red dot above is hidden whether or not routing
                        // succeeds.
                        if (FeatureRouter.routeFeature(fragment.getActivity(), featureKey, null)) {
                            Analytics.getInstance().sendEvent("CLK_HomePage_FeatureItem",
                                    android.support.v4.media.a_2.l("from", "Home", "to", featureKey));
                        }
                    }
                    return;
                }
            case 7:
                {
                    BasePresenter presenter = (BreakInAlertListPresenter) target;
                    Cursor cursor = (Cursor) payload;
                    // When the presenter has no view, null here, the cursor is not swapped in, so
                    // a result that arrives after the view is gone is not shown.
                    CursorView view = (CursorView) presenter.view;
                    if (view != null) {
                        view.swapCursor(cursor);
                    }
                    return;
                }
            case 8:
                {
                    PrepareScanJunkActivity activity = (PrepareScanJunkActivity) target;
                    JunkScanner request = (JunkScanner) payload;
                    Logger2 w = PrepareScanJunkActivity.LOG;
                    activity.getIntent();
                    Logger2 log = JumpIntentHandler.logger;
                    // The scan does not start here; the next step is left to
                    // PrepareScanAdCallback, built with the activity and the scan request and
                    // passed with placement key I_PreScanJunk.
                    RecyclerViewHelper.showInterstitialAd(activity, "I_PreScanJunk",
                            new PrepareScanAdCallback(activity, request));
                    return;
                }
            case 9:
                {
                    InitEngineActivity activity = (InitEngineActivity) target;
                    InitEngineItem item = (InitEngineItem) payload;
                    Logger2 log = InitEngineActivity.log;
                    activity.getClass();
                    // The item is marked disabled and then adapter position 3 is refreshed, so
                    // this item is expected to sit at position 3; at any other position the wrong
                    // row would be redrawn.
                    item.enabled = false;
                    activity.adapter.notifyItemChanged(3);
                    return;
                }
            case 10:
                {
                    NetworkSpeedTestPresenter callback = (NetworkSpeedTestPresenter) target;
                    TestResult pair = (TestResult) payload;
                    SelmeMexView view = (SelmeMexView) callback.view;
                    if (view != null) {
                        String first = pair.ip;
                        String firstText = first == null ? view.getContext().getString(R.string.text_unknown) : first;
                        String second = pair.loc;
                        view.showLaunchError(firstText,
                                second == null ? view.getContext().getString(R.string.text_unknown) : second);
                    }
                    return;
                }
            case 12:
                {
                    RecentAppLaunchFragment fragment = (RecentAppLaunchFragment) target;
                    List list = (List) payload;
                    // The delayed transition must begin before submitList so the current layout
                    // under rootView is captured before the list changes, letting fragment.tracker
                    // animate the difference.
                    TransitionManager.beginDelayedTransition((android.view.ViewGroup) fragment.rootView, fragment.tracker);
                    fragment.adapter.submitList(list);
                    return;
                }
            case 13:
                {
                    ScreenshotManager manager = (ScreenshotManager) target;
                    Consumer consumer = (Consumer) payload;
                    // Access is checked per SDK level: from API 30 PermissionChecks.isGranted
                    // decides, below it WRITE_EXTERNAL_STORAGE must be granted (0 is
                    // PERMISSION_GRANTED); without access the consumer gets an empty list.
                    int sdk = Build.VERSION.SDK_INT;
                    Context context = manager.context;
                    if (sdk >= 30 ? PermissionChecks.isGranted(context)
                            : ContextCompat.checkSelfPermission(context, "android.permission.WRITE_EXTERNAL_STORAGE") == 0) {
                        // Eight columns are requested; each is looked up by name below, so their
                        // order here does not matter.
                        String[] projection = {"_id", "_data", "_size", "date_added", "_display_name", "title", "width",
                                "height"};
                        // One "?" per bucket name: "(?" plus one more per name in the list.
                        String placeholders = ((StringBuilder) Arrays.asList(new String[]{"ScreenShots", "screenshots",
                                "Screenshot", "screenshot"}).stream()
                                .reduce(new StringBuilder("(?"), new MaxOrAppendReducer(1), new StringBuilderMerger())).append(')').toString();
                        LinkedList list = new LinkedList<>();
                        // Selection args bind in order, screenshotsDir first and then the four
                        // literal bucket names; the provider needs exactly as many args as "?"
                        // marks in the selection.
                        Cursor cursor = context.getContentResolver()
                                .query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection,
                                android.support.v4.media.a_2.h("bucket_display_name IN ", placeholders),
                                new String[]{ScreenshotManager.screenshotsDir, "ScreenShots", "screenshots", "Screenshot", "screenshot"}, null);
                        // The labelled block lets an empty cursor or a cursor with no columns jump
                        // past row reading straight to the close and delivery after it.
                        scan: {
                            if (cursor != null) {
                                try {
                                    if (!cursor.moveToFirst()) {
                                        break scan;
                                    }
                                    // absolutePath is the external storage root; only files under
                                    // it are kept below.
                                    int columnCount = cursor.getColumnCount();
                                    String absolutePath = Environment.getExternalStorageDirectory().getAbsolutePath();
                                    if (columnCount <= 0) {
                                        break scan;
                                    }
                                    int idIndex = cursor.getColumnIndex("_id");
                                    int dataIndex = cursor.getColumnIndex("_data");
                                    int sizeIndex = cursor.getColumnIndex("_size");
                                    int dateAddedIndex = cursor.getColumnIndex("date_added");
                                    int displayNameIndex = cursor.getColumnIndex("_display_name");
                                    int titleIndex = cursor.getColumnIndex("title");
                                    int widthIndex = cursor.getColumnIndex("width");
                                    int heightIndex = cursor.getColumnIndex("height");
                                    // Rows are read only when all eight columns exist, since
                                    // getColumnIndex returns -1 for an absent one.
                                    if (idIndex >= 0 && dataIndex >= 0 && sizeIndex >= 0 && dateAddedIndex >= 0
                                            && displayNameIndex >= 0 && titleIndex >= 0 && widthIndex >= 0
                                            && heightIndex >= 0) {
                                        do {
                                            String id = cursor.getString(idIndex);
                                            String data = cursor.getString(dataIndex);
                                            long size = cursor.getLong(sizeIndex);
                                            String displayName = cursor.getString(displayNameIndex);
                                            long dateAdded = cursor.getLong(dateAddedIndex);
                                            String title = cursor.getString(titleIndex);
                                            int width = cursor.getInt(widthIndex);
                                            int height = cursor.getInt(heightIndex);
                                            ScreenshotImage image;
                                            ScreenshotImage screenshot = image = new ScreenshotImage(id, data, size,
                                                    displayName, dateAdded, title, width, height);
                                            // A row is kept only with a non-empty path under the
                                            // storage root ending in lowercase .png or .jpg;
                                            // endsWith is case-sensitive, so a path ending in .JPG
                                            // is skipped. E.g. with root /storage/emulated/0,
                                            // /storage/emulated/0/DCIM/Screenshots/a.png is kept.
                                            if (!TextUtils.isEmpty(screenshot.getData())
                                                    && screenshot.getData().startsWith(absolutePath) && (screenshot.getData()
                                                    .endsWith(".png") || screenshot.getData().endsWith(".jpg"))) {
                                                list.add(screenshot);
                                            }
                                        } while (cursor.moveToNext());
                                        // After the last row, leaving the block closes the cursor
                                        // and passes the collected list on.
                                        break scan;
                                    }
                                } catch (Throwable e1) {
                                    // On any failure the cursor is closed, a close error is
                                    // attached as suppressed, and the first error is rethrown, so
                                    // the consumer is not called.
                                    try {
                                        cursor.close();
                                    } catch (Throwable e2) {
                                        e1.addSuppressed(e2);
                                    }
                                    throw e1;
                                }
                                cursor.close();
                                return;
                            }
                        }
                        if (cursor != null) {
                            cursor.close();
                        }
                        // The consumer gets a new ArrayList holding the LinkedList's entries; it
                        // is empty when the cursor was null, had no rows or had no columns.
                        consumer.accept(new ArrayList<>(list));
                    } else {
                        consumer.accept(new ArrayList<>());
                    }
                    return;
                }
            case 14:
                {
                    VideoCompressingActivity activity = (VideoCompressingActivity) target;
                    VideoInfo info = (VideoInfo) payload;
                    ArrayList videoList = activity.videoList;
                    // indexOf matches by equals and returns -1 for a video not in the list, which
                    // with two or more progress views fails the check below.
                    int indexOf = videoList.indexOf(info);
                    // Views are refilled only when the video opens a new page of
                    // progressViews.size() entries; e.g. with 3 views, indexes 0, 3 and 6 refill
                    // and 1, 2 and 4 do not. The size must not be zero, as the modulo would throw
                    // ArithmeticException.
                    if (indexOf % activity.progressViews.size() == 0) {
                        for (int i = 0; i < activity.progressViews.size(); i++) {
                            VideoCompressProgressView view = activity.progressViews.get(i);
                            // View i shows the video i places after the page start; e.g. page
                            // start 6 with 3 views and 7 videos puts video 6 in view 0 and hides
                            // views 1 and 2.
                            int index = indexOf + i;
                            if (index < videoList.size()) {
                                view.setVideoInfo((VideoInfo) videoList.get(index));
                                view.setProgress(0);
                                // Each view starts shifted right by its screenWidth and slides to
                                // 0 over 666 ms, each next view delayed a further 160 ms, so they
                                // enter one after another.
                                view.setTranslationX(view.screenWidth);
                                view.animate().translationX(0.0F).setDuration(666L)
                                        .setInterpolator(new DecelerateInterpolator()).setStartDelay(i * 160L);
                            } else {
                                // 8 is View.GONE, so slots past the end of the list take no space.
                                view.setVisibility(8);
                            }
                        }
                    }
                    return;
                }
            case 15:
                {
                    Reference reference = (WeakReference) target;
                    Runnable runnable = (Runnable) payload;
                    // The runnable runs only while the weakly held activity still exists and is
                    // not finishing; the reference itself does not keep the activity alive.
                    if (reference.get() != null && !((WifiSecurityMainActivity) reference.get()).isFinishing()) {
                        runnable.run();
                    }
                    return;
                }
            case 16:
                {
                    WifiSecurityMainActivity activity = (WifiSecurityMainActivity) target;
                    ResultInfo info = (ResultInfo) payload;
                    // Passes true only when the check passed (code 0).
                    WifiSecurityMainActivity.updateSecurityIcon(activity.netAccessStateIcon, false,
                            info.code != 0 ? false : defaultSafe);
                    return;
                }
            case 17:
                {
                    BasePresenter presenter = (WifiSecurityMainPresenter) target;
                    ResultInfo info = (ResultInfo) payload;
                    IWifiSecurityMainView view = (IWifiSecurityMainView) presenter.view;
                    if (view != null) {
                        // The single result is handed on as a one-element Vector.
                        view.onScanResult(new java.util.Vector<>(java.util.Collections.singletonList(info)));
                    }
                    return;
                }
            default:
                {
                    // Every kind without its own case ends here, so target must then be a
                    // WifiSecurityWhiteListPresenter or the cast throws ClassCastException.
                    BasePresenter presenter = (WifiSecurityWhiteListPresenter) target;
                    List list = (List) payload;
                    WhiteListViewContract view = (WhiteListViewContract) presenter.view;
                    if (view != null) {
                        view.showWhiteList(list);
                    }
                    return;
                }
        }
    }
}
