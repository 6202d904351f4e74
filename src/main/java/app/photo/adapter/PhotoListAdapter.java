/*
 * Feeds a grouped RecyclerView of similar photos, where each PhotoGroup has a header row followed
 * by one grid cell per photo, with adapter positions mapped back through resolvePosition from
 * FileGroupList. Selection lives in each group's selectedPhotos set, while the adapter keeps
 * running totals in selectedCount and selectedSize. Cell taps adjust those totals one photo at a
 * time, and refreshSelection and selectAllExceptBest recompute them from the sets. Each of these
 * paths ends in updateCleanButton, which pushes the totals to the main activity's clean button.
 * The scanning flag hides the select and remove controls and stops the viewer from opening.
 */
package app.photo.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.activity.ComponentActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.core.DataCenter;
import app.core.SizeFormatter;

import app.alvavel.model.PhotoGroup;
import app.alvavel.model.AlvaVel;

import imageloader.ImageLoader;

import clean.master.antivirus.battery.ora.R;

import com.safedk.android.utils.Logger;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.Iterator;

import ora.lib.alvavel.ui.activity.AlvaVelImageViewActivity;
import ora.lib.alvavel.ui.activity.AlvaVelMainActivity;

import ui.grouplist.FileGroupList;

/**
 * Adapter managing a list of similar photo group.
 */
public final class PhotoListAdapter
        extends FileGroupList {

    /**
     * Sum of size over selected photos, in the same units as AlvaVel.size.
     */
    public long selectedSize;

    /**
     * Number of selected photos, counted group by group. The select toggle keeps it in step with
     * selectedSize, and refreshSelection rebuilds it.
     */
    public int selectedCount;

    /**
     * While true, bound rows hide the checkbox and the remove button, and tapping a photo does
     * nothing. Rows only show a change of this flag after they are rebound.
     */
    public boolean scanning;
    /**
     * Every use casts this to AlvaVelMainActivity.GroupClickListenerImpl, so any other
     * implementation throws ClassCastException. When it is null, taps open no viewer or dialog and
     * updateCleanButton does nothing.
     */
    public GroupClickListener listener;
    /**
     * Must be set before any child row is bound, since onBindChild calls getResources and
     * getSharedPreferences on it.
     */
    public Activity activity;

    /**
     * Has no methods; the adapter reaches the main activity through the concrete implementation.
     */
    public interface GroupClickListener {
    }


    /**
     * The groups go to FileGroupList. Both totals start at zero, so call refreshSelection if the
     * groups already carry selections.
     */
    public PhotoListAdapter(ArrayList groups) {
        super(groups);

    }

    /**
     * Holds one photo cell and handles both its select toggle and taps on the cell itself.
     */
    public final class PhotoViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public final ImageView photoView;
        public final ImageView selectView;
        public final ImageView bestFlagView;
        public final TextView debugText;

        public PhotoViewHolder(View itemView) {
            super(itemView);

            photoView = itemView.findViewById(R.id.iv_photo);
            selectView = itemView.findViewById(R.id.iv_select);
            bestFlagView = itemView.findViewById(R.id.iv_flag_best);
            debugText = itemView.findViewById(R.id.tv_debug);

            // Both views share one handler, and onClick tells them apart by comparing the clicked
            // view with selectView.
            selectView.setOnClickListener((View.OnClickListener) this);
            itemView.setOnClickListener((View.OnClickListener) this);
        }

        @Override
        public void onClick(View view) {
            if (view == selectView) {
                // The adapter position is split into a group index and a child index. A child
                // index outside the group's photo list, as for a header, leaves the tap ignored.
                Position position = resolvePosition(getBindingAdapterPosition());
                PhotoGroup photoGroup = (PhotoGroup) getGroup(position.groupIndex);
                if (photoGroup == null) {
                    return;
                }

                if (position.childIndex >= 0 && position.childIndex < photoGroup.photos.size()) {
                    AlvaVel photo = photoGroup.photos.get(position.childIndex);
                    // Toggling keeps both totals in step. For example, with 3 selected photos
                    // totalling 5000, selecting a photo of size 2000 gives selectedCount 4 and
                    // selectedSize 7000; deselecting it reverses this.
                    if (photoGroup.selectedPhotos.contains(photo)) {
                        photoGroup.selectedPhotos.remove(photo);
                        --selectedCount;
                        selectedSize -= photo.size;
                    } else {
                        photoGroup.selectedPhotos.add(photo);
                        ++selectedCount;
                        selectedSize += photo.size;
                    }

                    // Rebinds every row so the checkmarks refresh, then updates the clean button
                    // from the new totals.
                    notifyDataSetChanged();
                    updateCleanButton();
                }
            } else {
                // Tapping the photo itself opens the viewer, but only while not scanning.
                int adapterPosition = getBindingAdapterPosition();
                if (!scanning) {
                    Position position = resolvePosition(adapterPosition);
                    PhotoGroup photoGroup = (PhotoGroup) getGroup(position.groupIndex);
                    if (photoGroup == null) {
                        return;
                    }

                    if (position.childIndex >= 0 && position.childIndex < photoGroup.photos.size()) {
                        AlvaVel photo = photoGroup.photos.get(position.childIndex);
                        if (listener != null) {
                            PhotoListAdapter.GroupClickListener listener = PhotoListAdapter.this.listener;
                            int initPosition = position.childIndex;
                            AlvaVelMainActivity.GroupClickListenerImpl impl = (AlvaVelMainActivity.GroupClickListenerImpl) listener;
                            int defaultCode = AlvaVelImageViewActivity.DEFAULT_CODE;
                            AlvaVelMainActivity mainActivity = impl.activity;
                            Intent intent = new Intent((Context) mainActivity, AlvaVelImageViewActivity.class);
                            // The whole group goes to the viewer through DataCenter under a fixed
                            // key, and only the tapped index travels in the intent as
                            // init_position.
                            DataCenter.getInstance().put(photoGroup, "similar_photo_image_view://photo_group");
                            intent.putExtra("init_position", initPosition);
                            // Started for a result with request code 27 on the main activity, so
                            // that activity's onActivityResult receives the outcome.
                            startActivityForResultSafely(mainActivity, intent, 27);
                        }
                    }
                }
            }
        }
    }

    /**
     * Logs a debug line, then starts the activity for a result. A null intent returns without
     * starting anything.
     */
    public static void startActivityForResultSafely(
            ComponentActivity activity, Intent intent, int requestCode
    ) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroidx/activity/ComponentActivity;->startActivityForResult(Landroid/content/Intent;I)V");
        if (intent == null) {
            return;
        }
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    public int countChildren(Object parent) {
        // The parent must be a PhotoGroup, and its child count is its number of photos.
        PhotoGroup photoGroup = (PhotoGroup) parent;
        return photoGroup.photos.size();
    }

    /**
     * Header row of a group, showing its date and a button that asks to clean the group's selected
     * photos.
     */
    public final class GroupHeaderViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public final TextView titleView;
        public final View removeButton;

        public GroupHeaderViewHolder(View itemView) {
            super(itemView);

            titleView = (TextView) itemView.findViewById(R.id.tv_title);
            removeButton = itemView.findViewById(R.id.btn_remove_selected);
            removeButton.setOnClickListener((View.OnClickListener) this);
        }

        @Override
        public void onClick(View view) {
            if (view == removeButton) {
                int adapterPosition = getBindingAdapterPosition();
                Position position = resolvePosition(adapterPosition);
                PhotoGroup photoGroup = (PhotoGroup) getGroup(position.groupIndex);
                if (photoGroup == null) {
                    return;
                }
                GroupClickListener listener = PhotoListAdapter.this.listener;
                if (listener != null) {
                    int groupPosition = position.groupIndex;
                    AlvaVelMainActivity.GroupClickListenerImpl impl = (AlvaVelMainActivity.GroupClickListenerImpl) listener;

                    // Nothing happens when the group has no selection; otherwise a confirmation
                    // dialog opens.
                    if (!photoGroup.selectedPhotos.isEmpty()) {
                        // Sums the sizes of this group's selected photos only. For example, two
                        // selected photos of 1500 and 2500 give a size of 4000 and a count of 2.
                        long totalSize = 0L;

                        AlvaVel photoEntity;
                        // The sum is done in the for header, so each size is added after next()
                        // assigns photoEntity; the body only advances the iterator.
                        for (Iterator mIterator = photoGroup.selectedPhotos.iterator(); mIterator.hasNext(); totalSize += photoEntity.size) {
                            photoEntity = (AlvaVel) mIterator.next();
                        }

                        int count = photoGroup.selectedPhotos.size();

                        AlvaVelMainActivity.ConfirmCleanDialogFragment dialog = new AlvaVelMainActivity.ConfirmCleanDialogFragment();
                        Bundle bundle = new Bundle();
                        // The arguments carry the clean_group flag, the group's index, and the
                        // count and size computed above. The dialog is shown on the main activity
                        // under a fixed tag.
                        bundle.putBoolean("clean_group", true);
                        bundle.putInt("group_position", groupPosition);
                        bundle.putInt("count", count);
                        bundle.putLong("size", totalSize);
                        dialog.setArguments(bundle);
                        dialog.showSafely(impl.activity, "ConfirmCleanPhotosDialogFragment");
                    }

                }

            }
        }

    }

    @Override
    public void onBindChild(RecyclerView.ViewHolder holder, int i, int j, int k) {
        PhotoViewHolder photoViewHolder = (PhotoViewHolder) holder;
        PhotoGroup group = (PhotoGroup) getGroup(i);
        AlvaVel photo = (group.photos.get(j));

        // Loads the image from the photo's file and uses its in-memory thumbnail as the
        // placeholder while loading.
        ImageLoader.with(this.activity).load(
                        photo.file).placeholder(
                        new BitmapDrawable(this.activity.getResources(), photo.thumbnail))
                .into(photoViewHolder.photoView);
        // While scanning, the checkbox is GONE; otherwise it shows checked or unchecked according
        // to the group's selectedPhotos set.
        if (scanning) {
            photoViewHolder.selectView.setVisibility(8);
        } else {
            int checkedResId;
            if (group.selectedPhotos.contains(photo)) {
                checkedResId = R.drawable.ic_vector_primary_checked;
            } else {
                checkedResId = R.drawable.ic_vector_primary_white_unchecked;
            }

            photoViewHolder.selectView.setImageResource(checkedResId);
            photoViewHolder.selectView.setVisibility(0);
        }

        // The photo is compared with findBestPhoto by reference, so only the exact instance it
        // returns gets the best flag.
        AlvaVel bestPhoto = group.findBestPhoto();
        if (bestPhoto == photo) {
            photoViewHolder.bestFlagView.setVisibility(0);
        } else {
            photoViewHolder.bestFlagView.setVisibility(8);
        }

        // Debug details appear only when show_debug_info is true in the private similar_photo
        // preferences.
        SharedPreferences sharedPreferences = this.activity.getSharedPreferences("similar_photo", 0);
        boolean debug = sharedPreferences != null ? sharedPreferences.getBoolean("show_debug_info", false) : false;
        if (debug) {
            photoViewHolder.debugText.setText(photo.describe());
        } else {
            photoViewHolder.debugText.setVisibility(8);
        }

    }

    @Override
    public long getItemId(int adapterPosition) {
        Position position = this.resolvePosition(adapterPosition);
        PhotoGroup group = (PhotoGroup) getGroup(position.groupIndex);
        // IDs are string hashes: a header (child index below zero) uses its title, and a photo
        // uses its absolute file path. Two rows whose strings are equal therefore share an ID.
        return position.childIndex < 0 ? group.title.hashCode() : group.photos.get(position.childIndex).file.getAbsolutePath().hashCode();
    }

    @Override
    public void onBindGroup(RecyclerView.ViewHolder holder, int pos, int i1) {
        GroupHeaderViewHolder headerViewHolder = (GroupHeaderViewHolder) holder;
        PhotoGroup group = (PhotoGroup) getGroup(pos);
        // Style 3 is DateFormat.SHORT, so the group's date time appears as a short date in the
        // default locale.
        headerViewHolder.titleView.setText(DateFormat.getDateInstance(3)
                .format(new Date(group.getDateTime())));
        // The remove button is GONE during scanning and visible otherwise.
        if (this.scanning) {
            headerViewHolder.removeButton.setVisibility(8);
        } else {
            try {
                headerViewHolder.removeButton.setVisibility(0);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        }

    }

    @Override
    public RecyclerView.ViewHolder onCreateChildViewHolder(ViewGroup viewGroup) {
        // Inflates the grid cell without attaching it to the parent; the holder wires its own
        // click listeners.
        PhotoViewHolder photoViewHolder = new PhotoViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.grid_item_similar_photo, viewGroup, false));
        return photoViewHolder;
    }


    @Override
    public RecyclerView.ViewHolder onCreateGroupViewHolder(ViewGroup parent) {

        // Inflates the group header without attaching it; the holder wires the remove button.
        GroupHeaderViewHolder headerViewHolder = new GroupHeaderViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_similar_photo_group, parent, false));
        return headerViewHolder;
    }

    /**
     * Union of every group's selection. A photo held by two groups appears once here, while
     * refreshSelection counts it in each group.
     */
    public final HashSet getAllSelectedPhotos() {
        // Starts empty, so with no groups or no selections the result is an empty set.
        HashSet set = new HashSet();
        Iterator iterator = this.groups.iterator();

        while (iterator.hasNext()) {
            PhotoGroup group = (PhotoGroup) iterator.next();
            set.addAll(group.selectedPhotos);
        }

        return set;
    }

    /**
     * Recomputes both totals from scratch and then updates the button; use it after changing
     * selectedPhotos sets directly. For example, groups with 2 and 3 selected photos give
     * selectedCount 5.
     */
    public final void refreshSelection() {
        this.selectedCount = 0;
        this.selectedSize = 0L;
        Iterator groupIterator = this.groups.iterator();

        while (groupIterator.hasNext()) {
            PhotoGroup group = (PhotoGroup) groupIterator.next();
            Iterator photoIterator = group.selectedPhotos.iterator();

            while (photoIterator.hasNext()) {
                AlvaVel photo = (AlvaVel) photoIterator.next();
                this.selectedSize += photo.size;
            }

            this.selectedCount += group.selectedPhotos.size();
        }

        this.updateCleanButton();
    }

    /**
     * With nothing selected, the button falls back to the plain clean label and is disabled, and
     * the keep-best switch is turned off. Otherwise the button shows the count and the total size
     * formatted by SizeFormatter.
     */
    public final void updateCleanButton() {
        if (this.listener != null) {
            GroupClickListener adapter = this.listener;
            int count = this.selectedCount;
            long totalSize = this.selectedSize;
            AlvaVelMainActivity activity = ((AlvaVelMainActivity.GroupClickListenerImpl) adapter).activity;
            if (count <= 0) {
                activity.cleanButton.setText(R.string.clean);
                activity.cleanButton.setEnabled(false);
                activity.keepBestSwitch.setChecked(false);
            } else {
                activity.cleanButton.setText((CharSequence) activity.getString(R.string.btn_clean_similar_photos, new Object[]{count, SizeFormatter.formatSize(1, totalSize)}));
                activity.cleanButton.setEnabled(true);
            }

        }
    }

    /**
     * Replaces every group's selection with all its photos except the one findBestPhoto returns,
     * so a group of 5 ends with 4 selected, then recomputes the totals. No rows are rebound here,
     * so the caller must notify the adapter for the checkmarks to change.
     */
    public final void selectAllExceptBest() {
        Iterator groupIterator = this.groups.iterator();

        while (groupIterator.hasNext()) {
            PhotoGroup group = (PhotoGroup) groupIterator.next();
            group.selectedPhotos.clear();
            group.selectedPhotos.addAll(group.photos);
            AlvaVel photo = group.findBestPhoto();
            group.selectedPhotos.remove(photo);
        }

        this.refreshSelection();
    }
}
