/*
 * On a long press of a child row, looks up the pressed junk item through the adapter's position
 * mapping and checks whether path display is on. If it is, the listener opens a dialog listing the
 * item's file paths over the scan activity. The press is left unconsumed, returning false, when
 * the adapter has no listener, the row is a group or the preference is off.
 */
package cybedex;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;

import java.util.ArrayList;

import model.ExpandablePosition;

import app.cache.entry.AdJunkItem;
import app.cache.entry.ApkJunkItem;
import app.cache.entry.AppCacheJunkItem;
import app.cache.entry.JunkItem;
import app.cache.entry.PhotoJunkItem;
import app.cache.entry.ResidualFileJunkItem;

import ora.lib.mireria.ui.activity.MireRiaListener;
import ora.lib.mireria.ui.activity.ScanJunkActivity;

import util.AppUtils;

/** Shows the file paths of a long-pressed junk item when path display is enabled. */
public final class JunkItemLongClickListener implements View.OnLongClickListener {
    /**
     * Adapter that owns the selection listener and the group/position mapping.
     */
    public final CybeDexAdapter adapter;
    /**
     * Holder whose current binding position identifies the pressed item.
     */
    public final CybeDexAdapter.ChildViewHolder holder;

    public JunkItemLongClickListener(CybeDexAdapter adapter, CybeDexAdapter.ChildViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public final boolean onLongClick(View v) {
        CybeDexAdapter adapter = this.adapter;
        CybeDexAdapter.SelectionListener listener = adapter.listener;
        if (listener == null) {
            return false;
        }
        // The position is read at press time rather than stored, since the holder may have been
        // rebound.
        ExpandablePosition expandablePosition = adapter.groups.getUnflattenedPosition(this.holder.getBindingAdapterPosition());
        if (expandablePosition.type == 2) {
            return false;
        }
        JunkItem junkItem = (JunkItem) adapter.groups.getGroup(expandablePosition).items.get(expandablePosition.childPos);
        CybeDexAdapter.SelectionListener selectionListener = this.adapter.listener;
        ArrayList stringArrayList = new ArrayList();
        boolean isPremium = AppUtils.isPremium();
        ScanJunkActivity scanJunkActivity = ((MireRiaListener) selectionListener).activity;
        SharedPreferences sharedPreferences = scanJunkActivity.getSharedPreferences("junk_clean", 0);
        // Reads show_junk_paths_enabled from the junk_clean preferences; when the key is absent,
        // premium status decides, and without a preferences object premium status alone does.
        boolean isShowEnabled = sharedPreferences != null ? sharedPreferences.getBoolean("show_junk_paths_enabled", isPremium) : isPremium;
        if (!isShowEnabled) {
            return false;
        }
        // APK items contribute their single archive path and other known subtypes their paths
        // list; an unmatched subtype leaves the list empty, and the dialog still opens.
        if (junkItem instanceof AdJunkItem) {
            stringArrayList = ((AdJunkItem) junkItem).paths;
        } else if (junkItem instanceof ApkJunkItem) {
            stringArrayList = new ArrayList();
            stringArrayList.add(((ApkJunkItem) junkItem).apkPath);
        } else if (junkItem instanceof AppCacheJunkItem) {
            stringArrayList = ((AppCacheJunkItem) junkItem).paths;
        } else if (junkItem instanceof PhotoJunkItem) {
            stringArrayList = ((PhotoJunkItem) junkItem).paths;
        } else if (junkItem instanceof ResidualFileJunkItem) {
            stringArrayList = ((ResidualFileJunkItem) junkItem).paths;
        }
        Bundle bundle = new Bundle();
        bundle.putStringArrayList("paths", stringArrayList);
        ScanJunkActivity.CachePathsDialog dialog = new ScanJunkActivity.CachePathsDialog();
        dialog.setArguments(bundle);
        // The dialog is shown over the scan activity under a fixed fragment tag.
        dialog.showSafely(scanJunkActivity, "CheckPathsDebugDialogFragment");
        return true;
    }
}
