/*
 * Dispatches view clicks for several screens through one listener type: the kind fixed at
 * construction picks a case, and that case casts the stored target and argument to the types it
 * needs. The cases handle a popup-menu item choice, an SD-card permission link, an album pick in a
 * photo gallery, a screenshot check toggle and playing a video, plus one call forwarded to v7_2.a.
 * Launches go through the two static helpers, which log a trace line and skip a null intent.
 */
package app.listeners;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import androidx.fragment.app.Fragment;

import jalrivia.ui.AlbumAdapter;

import com.inmobi.media.j7_2;
import com.inmobi.media.v7_2;
import com.safedk.android.utils.Logger;

import app.ui.click.PhotoGalleryFragment;


import app.photo.PhotoUtils;

import java.util.ArrayList;
import java.util.Collections;

import ora.lib.common.ui.view.ImageCheckBox;
import ora.lib.emptyfolder.ui.activity.sd.RequireDocumentApiForSDCardActivity;
import ora.lib.screenshotclean.model.ScreenshotImage;
import ora.lib.screenshotclean.ui.activity.ScreenshotMainActivity;
import ora.lib.videocompress.model.VideoInfo;
import ora.lib.videocompress.ui.activity.VideoPlayerActivity;

import photo.model.PhotoFolder;
import photo.model.PhotoSelection;

import app.popup.ThreatPopupMenu;


import app.video.CompressResult;

public final class ViewClickHandler implements View.OnClickListener {
    public final int kind;
    public final Object target;
    public final Object argument;

    public ViewClickHandler(int kind, Object target, Object argument) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
    }

    // The kind selects which of several click actions runs on the target and argument.
    @Override
    public final void onClick(View view) {
        int kind = this.kind;
        Object argumentObject = this.argument;
        Object targetObject = this.target;
        switch (kind) {
            case 0: {
                // The target, argument and clicked view are passed through unchanged.
                v7_2.a((v7_2) targetObject, (j7_2) argumentObject, view);
                break;
            }
            case 1: {
                ThreatPopupMenu target = (ThreatPopupMenu) targetObject;
                ThreatPopupMenu.PopupMenuItem item = (ThreatPopupMenu.PopupMenuItem) argumentObject;
                // The listener is told of the choice before any popup is closed, and a missing
                // listener only skips that step.
                ThreatPopupMenu.ItemSelectedListener listener = target.listener;
                if (listener != null)
                    listener.onItemSelected(item);
                if (target.popupWindow != null) {
                    target.popupWindow.dismiss();
                    // Clearing popupWindow after dismissing it means a later click finds null and
                    // does not dismiss it again.
                    target.popupWindow = null;
                }
                if (target.popupMenu != null) {
                    target.popupMenu.dismiss();
                }
                break;
            }
            case 3: {
                RequireDocumentApiForSDCardActivity.SdCardPermissionDialog target = (RequireDocumentApiForSDCardActivity.SdCardPermissionDialog) targetObject;
                String launchUri = (String) argumentObject;

                // The argument string becomes the data of an ACTION_VIEW intent, so whichever app
                // handles that URI opens; the launch goes through the dialog fragment.
                startActivityFromFragment(target, new Intent("android.intent.action.VIEW", Uri.parse(launchUri)));
                break;
            }
            case 4: {
                AlbumAdapter.AlbumViewHolder target = (AlbumAdapter.AlbumViewHolder) targetObject;
                PhotoSelection item = (PhotoSelection) argumentObject;
                AlbumAdapter.AlbumListener listener = ((AlbumAdapter) target.getBindingAdapter()).listener;
                if (listener != null) {
                    // Casting assumes the adapter's listener is always an AlbumPickerListener; any
                    // other listener type throws here.
                    PhotoGalleryFragment.AlbumListDialogFragment dialog = ((PhotoGalleryFragment.AlbumListDialogFragment.AlbumPickerListener) listener).owner;
                    // The gallery is reached through the dialog's parent fragment; if there is
                    // none, the dialog stays open and nothing changes.
                    PhotoGalleryFragment fragment = (PhotoGalleryFragment) dialog.getParentFragment();
                    if (fragment != null) {
                        fragment.titleText.setText(item.name);
                        // selectedAlbums maps each album selection to its folder; an album with no
                        // folder only changes the title and leaves the grid as it was.
                        PhotoFolder folder = (PhotoFolder) fragment.selectedAlbums.get(item);
                        if (folder != null) {
                            ArrayList photoItems = PhotoUtils.toList(folder.photos);
                            fragment.adapter.setGroups(photoItems);
                            // After the new groups are set, the selection state is recomputed
                            // before notifyDataSetChanged redraws the whole list.
                            fragment.adapter.updateSelectionState();
                            fragment.adapter.notifyDataSetChanged();
                        }
                        dialog.dismiss();
                    }
                }
                break;
            }
            case 5: {
                ScreenshotMainActivity.ScreenshotGroupAdapter.ImageViewHolder target = (ScreenshotMainActivity.ScreenshotGroupAdapter.ImageViewHolder) targetObject;
                ScreenshotImage item = (ScreenshotImage) argumentObject;
                ImageCheckBox checkBox = target.checkBox;
                // The box is toggled first, so the presenter receives the new checked state rather
                // than the old one. The holder's views belong to the screenshot screen.
                checkBox.toggle();
                ((ScreenshotMainActivity) target.itemView.getContext()).presenterProvider.getPresenter().updateImages(Collections.singletonList(item), checkBox.isChecked());
                break;
            }
            default: {
                // Every kind not matched above, including 2 and any value past 5, lands here, so
                // its target must be a CompressResult or null and its argument a VideoInfo.
                CompressResult compressResult = (CompressResult) targetObject;
                VideoInfo videoInfo = (VideoInfo) argumentObject;
                Context context = view.getContext();
                // A null compress result plays the original video from videoInfo.data; otherwise
                // the compressed output path is played. The chosen path travels to the player as
                // the "vpa:path" extra.
                String videoPath = compressResult == null ? videoInfo.data : compressResult.outputPath;
                Intent intent = new Intent(context, VideoPlayerActivity.class);
                intent.putExtra("vpa:path", videoPath);
                startActivityFromContext(context, intent);
                break;
            }
        }
    }

    // Logs the call and starts the activity when an intent is given.
    public static void startActivityFromContext(Context context, Intent intent) {
        // The trace line is logged before the null check, so it appears even when no activity
        // starts.
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        context.startActivity(intent);
    }

    // Logs the call and starts the activity when an intent is given.
    public static void startActivityFromFragment(Fragment fragment, Intent intent) {
        // As with the context helper, logging happens first, and a null intent ends the call
        // without starting anything.
        Logger.d("SafeDK-Special|SafeDK: Call> Landroidx/fragment/app/Fragment;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        fragment.startActivity(intent);
    }
}
