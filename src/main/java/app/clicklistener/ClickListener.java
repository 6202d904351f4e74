/*
 * Runs one of several UI actions when a view is clicked. The action id fixed at construction picks
 * the action, and the target object is what that action works on. Each case casts the target to
 * the type it expects, so a target that does not match its id fails with a ClassCastException only
 * when the view is clicked. The cases run a callback, reset a title bar, toggle full-screen in two
 * screenshot dialogs, open the browser URL editor, close screens, confirm permanent photo deletion
 * or start video compression. Any id other than 0 to 8 falls to the default, which finishes a
 * WifiSecurityMainActivity.
 */
package app.clicklistener;

import ora.lib.securebrowser.ui.activity.WebBrowserEditUrlActivity;

import ora.lib.securebrowser.ui.activity.WebBrowserBookmarkActivity;

import ora.lib.securebrowser.ui.activity.WebBrowserActivity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.activity.ComponentActivity;

import util.CollectionUtils;

import com.safedk.android.utils.Logger;
import com.welvelix.common.ui.view.TitleBar;

import app.compress.ItemIdMapper;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import logging.Logger2;

import ora.lib.telsara.ui.view.PermissionEnableGuideView;
import ora.lib.permissionmanager.ui.activity.PermissionManagerMainActivity;
import ora.lib.alvavel.ui.activity.PhotoRecycleBinActivity;
import ora.lib.videocompress.ui.activity.CompressPreviewActivity;
import ora.lib.videocompress.ui.activity.VideoCompressingActivity;
import ora.lib.wifisecurity.ui.activity.WifiSecurityMainActivity;

import screenshot3.ScreenshotPagerDialog;
import screenshot3.ScreenshotPreviewDialog;

public final class ClickListener implements View.OnClickListener {

    /**
     * The object the chosen action works on. Its runtime type must match the cast in the case for
     * actionId.
     */
    public final Object target;
    public final int actionId;

    public ClickListener(Object target, int actionId) {
        this.actionId = actionId;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        // Every case returns after its action, so no case falls through into the next one.
        switch (actionId) {
            case 0:
                // Id 0: the target is a plain Runnable, and the click is passed to it with no
                // extra checks.
                Runnable runnable = (Runnable) target;
                int flag = PermissionEnableGuideView.DEFAULT_FLAG;
                runnable.run();
                return;
            // Id 1: puts the permission manager's title bar back into TitleBar.Mode.View.
            case 1:
                ((PermissionManagerMainActivity) target).titleBar.setTitleMode(TitleBar.Mode.View);
                return;
            case 2:
                // Id 2: the title bar's current alpha decides the direction. Any value above zero
                // counts as shown, so a tap during a fade-in starts hiding the bar again.
                ScreenshotPreviewDialog previewDialog = (ScreenshotPreviewDialog) target;
                // Toggle between full-screen and showing the title bar
                if (previewDialog.titleBarView.getAlpha() > 0.0F) {
                    previewDialog.titleBarView.animate().alpha(0.0F).start();
                    // The decor view's system UI flags change in the same branch as the bar, so
                    // the bar and the system UI always switch together.
                    previewDialog.getDialog().getWindow().getDecorView().setSystemUiVisibility(5894);
                } else {
                    previewDialog.titleBarView.animate().alpha(1.0F).start();
                    previewDialog.getDialog().getWindow().getDecorView().setSystemUiVisibility(5888);
                }
                return;
            case 3:
                // Id 3: the holder only gives access to the dialog. On hide, each bar moves by its
                // own measured height: the title bar moves up and the bottom bar moves down, so
                // each slides off its own edge.
                ScreenshotPagerDialog pagerDialog = ((ScreenshotPagerDialog.ScreenshotPageHolder) target).fragment;
                // Toggle between full-screen and showing the title and bottom bars
                if (pagerDialog.titleBar.getAlpha() > 0.0F) {
                    pagerDialog.titleBar.animate().alpha(0.0F).translationY(-pagerDialog.titleBar.getMeasuredHeight()).start();
                    pagerDialog.bottomView.animate().alpha(0.0F).translationY(pagerDialog.bottomView.getMeasuredHeight()).start();
                    pagerDialog.getDialog().getWindow().getDecorView().setSystemUiVisibility(5894);
                } else {
                    // Showing resets the translation to zero, which undoes the slide whatever
                    // heights were measured when the bars were hidden.
                    pagerDialog.titleBar.animate().alpha(1.0F).translationY(0.0F).start();
                    pagerDialog.bottomView.animate().alpha(1.0F).translationY(0.0F).start();
                    pagerDialog.getDialog().getWindow().getDecorView().setSystemUiVisibility(5888);
                }
                return;
            case 4: {
                // Secure browser home page: the URL field opens the URL editor with the current URL.
                WebBrowserActivity activity = (WebBrowserActivity) target;
                // Nothing opens after the browser history has been cleared, so the click is
                // ignored in that state.
                if (!activity.historyCleared) {
                    Intent intent = new Intent(activity, WebBrowserEditUrlActivity.class);
                    intent.putExtra("url", activity.targetUrl);
                    // The editor's result comes back to the browser activity under request code 5.
                    safedk_ComponentActivity_startActivityForResult_400537aeb948a6492f65a13e4d0b0824(activity, intent, 5);
                    // Passing zero for both animations turns off the enter and exit transitions,
                    // so the editor appears in place.
                    activity.overridePendingTransition(0, 0);
                }
                return;
            }
            case 5:
                // Secure browser bookmark list: title-bar back.
                ((WebBrowserBookmarkActivity) target).finish();
                return;
            case 6:
                // Secure browser URL editor: the clear button empties the field.
                ((WebBrowserEditUrlActivity) target).urlEditText.setText(null);
                return;
            case 7:
                PhotoRecycleBinActivity recycleBinActivity = (PhotoRecycleBinActivity) target;
                // Id 7: the confirm dialog appears only while at least one photo is selected. An
                // empty selection does nothing.
                if (!CollectionUtils.isEmpty(recycleBinActivity.adapter.selectedPhotos)) {
                    new PhotoRecycleBinActivity.ConfirmDeleteDialogFragment().showSafely(recycleBinActivity, "ConfirmDeletePhotosPermanentlyDialogFragment");
                }
                return;
            case 8: {
                CompressPreviewActivity compressPreviewActivity = (CompressPreviewActivity) target;
                // Id 8: each video is mapped through ItemIdMapper. The results are copied into a
                // new ArrayList, so putExtra takes its Serializable overload.
                List list = (List) compressPreviewActivity.videoList.stream().map(new ItemIdMapper(1)).collect(Collectors.toList());
                int compressLevel = compressPreviewActivity.compressLevel;
                Intent intent = new Intent(compressPreviewActivity, VideoCompressingActivity.class);
                intent.putExtra("vca:video_list", new ArrayList(list));
                intent.putExtra("vca:compress_level", compressLevel);
                // Request code 274 sends the compressing screen's result back to this preview
                // activity.
                safedk_ComponentActivity_startActivityForResult_400537aeb948a6492f65a13e4d0b0824(compressPreviewActivity, intent, 274);
                return;
            }
            // Reached by any id outside 0 to 8.
            default:
                WifiSecurityMainActivity securityMainActivity = (WifiSecurityMainActivity) target;
                int defaultState = WifiSecurityMainActivity.DEFAULT_STATE;
                securityMainActivity.finish();
        }
    }

    /**
     * Starts the activity for a result. A null intent only writes the log line and then returns
     * without starting anything.
     */
    public static void safedk_ComponentActivity_startActivityForResult_400537aeb948a6492f65a13e4d0b0824(ComponentActivity activity, Intent intent, int requestCode) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroidx/activity/ComponentActivity;->startActivityForResult(Landroid/content/Intent;I)V");
        if (intent == null) {
            return;
        }
        activity.startActivityForResult(intent, requestCode);
    }
}
