/*
 * Confirms two dialogs through one listener. The id picks the case; target is the dialog fragment,
 * and arg is its payload: an EditText for case 1 and the fragment's argument Bundle for case 2.
 * Both cases reach the host activity through the fragment and hand the work to its presenter. A
 * fragment with no activity makes the click do nothing.
 */
package com.applovin.impl.privacy.a;

import android.content.DialogInterface;
import android.os.Bundle;
import android.widget.EditText;

import java.util.HashSet;
import java.util.Set;

import app.alvavel.model.AlvaVel;
import app.alvavel.model.PhotoGroup;
import ora.lib.alvavel.ui.activity.AlvaVelMainActivity;
import ora.lib.clipboardmanager.ui.activity.ClipboardManagerActivity;

/**
 * Positive-button handler of confirm dialogs, chosen by id: 1 applies the edited clip text,
 * 2 cleans the similar photos the dialog was opened for.
 */
public final class k_2 implements DialogInterface.OnClickListener {
    /**
     * Only 1 and 2 act; any other id makes onClick a no-op.
     */
    public final int id;
    public final Object target;
    public final Object arg;

    public k_2(int id, Object target, Object arg) {
        this.id = id;
        this.target = target;
        this.arg = arg;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (id) {
            case 1: {
                // Edit dialog of the clipboard screen: the current clip takes the edited text.
                ClipboardManagerActivity.EditClipDialogFragment fragment = (ClipboardManagerActivity.EditClipDialogFragment) target;
                ClipboardManagerActivity activity = (ClipboardManagerActivity) fragment.getActivity();
                // A null currentClip means no clip is selected, so there is nothing to rename.
                if (activity == null || activity.currentClip == null) {
                    return;
                }
                String text = ((EditText) arg).getText().toString();
                activity.presenterDelegate.getPresenter().renameContent(activity.currentClip, text);
                return;
            }
            case 2: {
                // Confirm-clean dialog of the similar photos: one group's selection when
                // clean_group is set (at group_position), else the selection of every group.
                AlvaVelMainActivity.ConfirmCleanDialogFragment fragment = (AlvaVelMainActivity.ConfirmCleanDialogFragment) target;
                AlvaVelMainActivity activity = (AlvaVelMainActivity) fragment.getActivity();
                if (activity == null) {
                    return;
                }
                Bundle args = (Bundle) arg;
                Set<AlvaVel> photos;
                if (args.getBoolean("clean_group")) {
                    // group_position must still be a valid index into photoAdapter.groups when the
                    // button is pressed.
                    PhotoGroup group = (PhotoGroup) activity.photoAdapter.groups.get(args.getInt("group_position"));
                    // Copied into a new HashSet, so the presenter gets a set separate from the
                    // group's own selection collection.
                    photos = new HashSet<>(group.selectedPhotos);
                } else {
                    photos = activity.photoAdapter.getAllSelectedPhotos();
                }
                activity.presenterDelegate.getPresenter().cleanSelectedPhotos(photos);
                return;
            }
            default:
                break;
        }
    }
}
