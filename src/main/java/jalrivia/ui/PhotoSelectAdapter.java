/*
 * A grouped photo picker built on FileGroupList, where each PhotoBucket is a header row followed
 * by its photos as child rows. A child row shows a thumbnail, the file size, the pixel dimensions
 * and a check box. Its checked state is read from the bucket's selected collection. Taps on a
 * child go to PhotoCheckClickListener, and taps on the header button go to
 * GroupSelectClickListener. Both change that collection and then call updateSelectionState, which
 * gathers every selected photo and updates the owning gallery fragment's select-all box and
 * continue button.
 */
package jalrivia.ui;

import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.media3.exoplayer.analytics.i_2;
import androidx.recyclerview.widget.RecyclerView;

import clean.master.antivirus.battery.ora.R;

import com.applovin.exoplayer2.j.n_2;

import ui.grouplist.FileGroupList;

import imageloader.ImageLoader;

import java.util.ArrayList;
import java.util.Locale;

import ora.lib.common.ui.view.ImageCheckBox;

import photo.model.PhotoBucket;
import photo.model.PhotoImage;

import app.ui.click.PhotoGalleryFragment;

import app.core.SizeFormatter;

import util.CollectionUtils;

public final class PhotoSelectAdapter extends FileGroupList {

    /**
     * When this is null, updateSelectionState does nothing, so selection changes still happen but
     * no outside views are updated.
     */
    public PhotoSelectAdapter.SelectionListener selectionListener;

    public PhotoSelectAdapter(ArrayList<PhotoBucket> groupList) {
        super(groupList);
    }

    @Override
    public int countChildren(Object group) {
        PhotoBucket g = (PhotoBucket) group;
        // The number of child rows under a header is the number of photos in that bucket.
        return g.folders.size();
    }

    @Override
    public void onBindChild(RecyclerView.ViewHolder holder, int groupPosition, int childPosition, int flatPosition) {
        PhotoViewHolder mHolder = (PhotoViewHolder) holder;

        PhotoBucket group = (PhotoBucket) this.getGroup(groupPosition);
        PhotoImage photoFile = (PhotoImage) group.folders.get(childPosition);

        PhotoImage image = (PhotoImage) ((PhotoBucket) this.getGroup(groupPosition)).folders.get(childPosition);
        ImageView imageView = mHolder.thumbnail;
        ImageLoader.with(imageView.getContext())
                .load(image.folderPath)
                .into(imageView);

        // Display the photo size and dimension information
        String size = SizeFormatter.formatSize(1, image.size);
        mHolder.sizeText.setText(size);

        Locale US = Locale.US;
        String suitableDimension = String.format(US, "%d \u00d7 %d", image.width, image.height);
        mHolder.dimensionText.setText(suitableDimension);

        // The checked state is recomputed from the selected collection on every bind. Holders are
        // recycled, and without this a holder would keep the previous photo's state.
        boolean isSelected = group.selected.contains(photoFile);
        mHolder.checkBox.setChecked(isSelected);

        // A new listener is made on each bind, so it holds this photo and these positions rather
        // than those of an earlier bind of the same holder.
        PhotoCheckClickListener listener =
                new PhotoCheckClickListener(this, mHolder, group, photoFile, flatPosition, childPosition);
        mHolder.thumbnail.setOnClickListener(listener);
    }

    @Override
    public void onBindGroup(RecyclerView.ViewHolder holder, int groupPosition, int flatPosition) {
        GroupViewHolder mHolder = (GroupViewHolder) holder;

        PhotoBucket group = (PhotoBucket) this.getGroup(groupPosition);
        mHolder.title.setText(group.name);

        // One flag drives both the label and the tap action. When it is true, the button reads
        // select_all and the listener selects the whole group; when it is false, it reads
        // deselect_all and the listener clears the group.
        boolean selectAll = CollectionUtils.anyMatch(group.folders, new androidx.core.util.c(group, 1));

        int labelTextResId;
        if (selectAll) {
            labelTextResId = R.string.select_all;
        } else {
            labelTextResId = R.string.deselect_all;
        }

        TextView selectAllButton = mHolder.selectAllButton;
        selectAllButton.setText(labelTextResId);
        selectAllButton.setOnClickListener(new GroupSelectClickListener(this, selectAll, group, flatPosition));
    }

    @Override
    public RecyclerView.ViewHolder onCreateChildViewHolder(ViewGroup parent) {
        View root = androidx.constraintlayout.core.a_2.d(parent, R.layout.grid_item_photo_compress_image, parent, false);
        return new PhotoViewHolder(root);
    }

    @Override
    public RecyclerView.ViewHolder onCreateGroupViewHolder(ViewGroup parent) {
        View root = androidx.constraintlayout.core.a_2.d(parent, R.layout.list_item_photo_compress_group, parent, false);
        return new GroupViewHolder(root);
    }

    /**
     * Collects the selected photos of every bucket in group order, then sorts them with the
     * comparator. The result is a new list, so callers can change it without touching the buckets.
     */
    public final ArrayList getSelectedPhotos() {
        ArrayList list = new ArrayList();
        int K = groups.size();

        for (int i = 0; i < K; i++) {
            PhotoBucket g = (PhotoBucket) this.getGroup(i);
            list.addAll(g.selected);
        }

        list.sort(new n_2(1));
        return list;
    }

    public final void updateSelectionState() {
        SelectionListener listener = this.selectionListener;
        if (listener != null) {
            ArrayList list = this.getSelectedPhotos();
            // The listener is cast to reach the gallery fragment whose views are updated below. A
            // listener of any other type fails this cast.
            PhotoGalleryFragment fragment = (PhotoGalleryFragment) ((i_2) listener).b;
            int mode = PhotoGalleryFragment.sourceId;

            int size = list.size();
            CompoundButton selectAllCheck = fragment.selectAllCheckBox;
            boolean checked = false;
            // The select-all box is checked only when at least one photo is selected and the count
            // equals every photo in the fragment's adapter. For example, 3 of 3 checks it, while 0
            // of 0 and 2 of 3 do not.
            if (size > 0) {
                FileGroupList groupList = fragment.adapter;
                int groupCount = groupList.groups.size();
                int total = 0;
                for (int j = 0; j < groupCount; j++) {
                    total += ((PhotoBucket) groupList.getGroup(j)).folders.size();
                }
                if (size == total) {
                    checked = true;
                }
            }
            selectAllCheck.setChecked(checked);

            // An empty selection shows the plain label. Four selected photos show the label
            // followed by " (4)".
            if (list.isEmpty()) {
                fragment.nextButton.setText(R.string.th_continue);
            } else {
                String text = fragment.getString(R.string.th_continue) + String.format(Locale.US, " (%d)", Integer.valueOf(size));
                fragment.nextButton.setText(text);
            }

            // Continue can be pressed only while at least one photo is selected.
            fragment.nextButton.setEnabled(!list.isEmpty());
        }

    }

    public final void clearSelection() {
        // Clear selections and update UI
        int K = groups.size();

        for (int i = 0; i < K; i++) {
            PhotoBucket g = (PhotoBucket) this.getGroup(i);
            g.selected.clear();
        }

        // Every row, headers included, is redrawn, because every check box and every header label
        // may have changed.
        this.notifyItemRangeChanged(0, getItemCount());
        this.updateSelectionState();
    }

    public interface SelectionListener {
    }

    public static final class GroupViewHolder extends RecyclerView.ViewHolder {
        /**
         * Field initializers run after super(itemView) has returned, so itemView is already set
         * when these lookups happen.
         */
        public final TextView title = (TextView) itemView.findViewById(R.id.tv_title);
        public final TextView selectAllButton = (TextView) itemView.findViewById(R.id.tv_btn_select);

        public GroupViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }

    public static final class PhotoViewHolder extends RecyclerView.ViewHolder {
        public final ImageView thumbnail = (ImageView) itemView.findViewById(R.id.iv_image);
        public final ImageCheckBox checkBox = (ImageCheckBox) itemView.findViewById(R.id.cb_select);
        public final TextView sizeText = (TextView) itemView.findViewById(R.id.tv_size);
        public final TextView dimensionText = (TextView) itemView.findViewById(R.id.tv_dimension);


        public PhotoViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }
}
