/*
 * Drives an expandable list of recycled photos grouped into RecycledPhotoGroup headers, whose type
 * is shown as days left. One adapter-wide selectedPhotos set holds the selection. The group
 * checkbox adds or removes a whole group through updateGroupSelection, child checkbox changes
 * arrive in onItemCheckChanged, and each header derives a full, partial or empty check state from
 * the set when it is bound. After each change the recycle-bin activity behind selectionListener
 * refreshes its buttons. Tapping a child outside its checkbox opens the preview activity for that
 * photo's uuid.
 */
package app.photo.adapter;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Checkable;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import app.recycler.expandable.ExpandableRecyclerAdapter;

import imageloader.ImageLoader;

import clean.master.antivirus.battery.ora.R;

import com.safedk.android.utils.Logger;
import com.welvelix.common.ui.view.PartialCheckBox;

import app.core2.DbLogTags;

import app.alvavel.model.RecycledPhotoGroup;

import listener.ItemCheckListener;

import model.ExpandableChildList;
import model.ExpandableGroup;
import model.ExpandablePosition;

import viewholder.ExpandableChildViewHolder;
import viewholder.ExpandableGroupViewHolder;

import java.io.File;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

import ora.lib.common.ui.view.ImageCheckBox;
import ora.lib.alvavel.model.RecycledPhoto;
import ora.lib.alvavel.ui.activity.PhotoRecycleBinActivity;
import ora.lib.alvavel.ui.activity.PhotoRecycleBinActivity.SelectionListenerImpl;
import ora.lib.alvavel.ui.activity.RecycledPhotoPreviewActivity;

public final class RecycledPhotoAdapter extends ExpandableRecyclerAdapter
        implements ItemCheckListener<RecycledPhoto> {

    /**
     * Every use casts this to PhotoRecycleBinActivity.SelectionListenerImpl. When it is null,
     * button updates and child previews are skipped.
     */
    public SelectionListener selectionListener;

    public RecycledPhotoAdapter(List recycledPhotos) {
        super(recycledPhotos);
        // Stable IDs let the RecyclerView match rows across rebinds; getItemId supplies them.
        this.setHasStableIds(true);
        // The adapter is its own check listener, so child checkbox clicks end up in
        // onItemCheckChanged.
        this.checkListener = this;
    }

    /**
     * Selected photos across all groups. Membership follows the photo's equals and hashCode, so a
     * photo counts once however it was selected.
     */
    public final HashSet<RecycledPhoto> selectedPhotos = new HashSet<>();

    /**
     * Acts only when the flat position is a group row; a child position is ignored. Selecting adds
     * every photo of the group to the set, and deselecting removes them. The rows after the header
     * are then rebound and the activity refreshes its buttons.
     */
    public static void updateGroupSelection(RecycledPhotoAdapter adapter, int flatPosition, boolean selected) {
        ExpandablePosition position = adapter.groups.getUnflattenedPosition(flatPosition);
        // Type 2 marks a group row
        if (position.type == 2) {
            List group = adapter.groups.getGroup(position).items;
            HashSet set = adapter.selectedPhotos;
            if (selected) {
                set.addAll(group);
            } else {
                set.removeAll(group);
            }
            adapter.notifyItemRangeChanged(flatPosition + 1, group.size() + 1 + flatPosition);
            SelectionListener listener = adapter.selectionListener;
            if (listener != null) {
                SelectionListenerImpl impl = (SelectionListenerImpl) listener;
                int DEFAULT_INDEX = PhotoRecycleBinActivity.DEFAULT_INDEX;
                PhotoRecycleBinActivity bin = impl.activity;
                bin.updateButtonsEnabled();
            }
        }
    }

    @Override
    public void onItemCheckChanged(boolean checked, ExpandableChildList extendableList, int childIndex) {

        // The photo at childIndex is added to or removed from the shared set depending on checked.
        RecycledPhoto photo = (RecycledPhoto) (extendableList.items.get(childIndex));
        HashSet set = this.selectedPhotos;
        if (!checked) {
            set.add(photo);
        } else {
            set.remove(photo);
        }

        // Rebinds the group's own row so its header check state is recomputed from the set.
        int flatPosition = this.groups.getFlatPositionOf(extendableList);
        this.notifyItemChanged(flatPosition);
        SelectionListener listener = this.selectionListener;
        if (listener != null) {
            SelectionListenerImpl impl = (SelectionListenerImpl) listener;
            int defaultIndex = PhotoRecycleBinActivity.DEFAULT_INDEX;
            PhotoRecycleBinActivity activity = impl.activity;
            activity.updateButtonsEnabled();
        }
    }

    /**
     * Calls toggleItem on every group, from the last index down to zero, so each group's expanded
     * state flips once. A null or empty list does nothing.
     */
    @Override
    public final void refreshExpandState() {
        List group = this.getGroupList();
        if (group != null) {
            int i = group.size() - 1;

            if (i >= 0) {
                while (true) {
                    ExpandableGroup expandableGroup = (ExpandableGroup) group.get(i);
                    this.toggleItem(expandableGroup);
                    if (i == 0) {
                        break;
                    }

                    --i;
                }
            }
        }

    }

    @Override
    public long getItemId(int flatPosition) {
        ExpandablePosition resolved = this.groups.getUnflattenedPosition(flatPosition);
        String prefix = resolved.type == 2 ? "group://" + resolved.groupPos : "child://" + resolved.groupPos + "/" + resolved.childPos;
        return prefix.hashCode();
    }

    @Override
    public void bindGroupViewHolder(ExpandableGroupViewHolder groupHolder, int position, ExpandableGroup group) {
        RecycledPhotoAdapter.GroupViewHolder holder = (RecycledPhotoAdapter.GroupViewHolder) groupHolder;
        int gapVisibility;
        // The first header hides its gap view (GONE), so the list starts without a leading gap.
        if (position == 0) {
            gapVisibility = 8;
        } else {
            gapVisibility = 0;
        }

        ((RecycledPhotoAdapter.GroupViewHolder) holder).gapView.setVisibility(gapVisibility);
        // Collapsed groups show the arrow at 360 degrees and expanded ones at 180.
        if (!this.isItemExpanded(group)) {
            holder.arrowView.setRotation(360.0F);
        } else {
            holder.arrowView.setRotation(180.0F);
        }

        Context ctx = ((RecycledPhotoAdapter.GroupViewHolder) holder).itemView.getContext();
        RecycledPhotoGroup photoGroup = (RecycledPhotoGroup) group;
        // The group's type is shown as the number of days left, in red when it is 3 or fewer. For
        // example, 2 days shows in red and 10 in the title colour.
        int days = photoGroup.type;
        if (days <= 3) {
            ((RecycledPhotoAdapter.GroupViewHolder) holder).daysText.setTextColor(ContextCompat.getColor(ctx, R.color.th_text_red));
        } else {
            ((RecycledPhotoAdapter.GroupViewHolder) holder).daysText.setTextColor(ContextCompat.getColor(ctx, R.color.text_title));
        }
        ((RecycledPhotoAdapter.GroupViewHolder) holder).daysText.setText(ctx.getString(R.string.left_day, days));

        // Stops scanning once both a selected and an unselected photo are found. An empty group
        // keeps allSelected true.
        boolean allSelected = true;
        boolean hasSelected = false;
        Iterator iterator = group.items.iterator();
        while (iterator.hasNext()) {
            RecycledPhoto photo = (RecycledPhoto) iterator.next();
            if (!this.selectedPhotos.contains(photo)) {
                allSelected = false;
            } else {
                hasSelected = true;
            }

            if (!allSelected && hasSelected) {
                break;
            }
        }

        // State 1 is all selected, 3 is some selected and 2 is none, the same values the group
        // checkbox's onClick reads back.
        if (allSelected) {
            ((RecycledPhotoAdapter.GroupViewHolder) holder).checkBox.setCheckState(1);
        } else {
            if (hasSelected) {
                ((RecycledPhotoAdapter.GroupViewHolder) holder).checkBox.setCheckState(3);
            } else {
                ((RecycledPhotoAdapter.GroupViewHolder) holder).checkBox.setCheckState(2);
            }
        }
    }

    @Override
    public RecycledPhotoAdapter.GroupViewHolder createGroupViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_recycled_photo_group, parent, false);
        return new RecycledPhotoAdapter.GroupViewHolder(view);
    }

    @Override
    public void onBindChildViewHolder(ExpandableChildViewHolder childHolder,
                              ExpandableChildList extendableList, int childPos) {
        ChildViewHolder holder = (ChildViewHolder) childHolder;
        RecycledPhoto photo = (RecycledPhoto) (extendableList.items.get(childPos));
        Context context = ((ChildViewHolder) holder).itemView.getContext();
        // The image file is named by the photo's uuid inside the directory returned by
        // DbLogTags.getAlvaVelDir.
        ImageLoader.with(holder.itemView.getContext()).load(new File(DbLogTags.getAlvaVelDir(context), photo.uuid)).into(holder.photoView);

        // The checkbox is set from the shared set on each bind, so recycled holders never keep a
        // stale state.
        boolean checked = this.selectedPhotos.contains(photo);
        holder.checkBox.setChecked(checked);
    }

    @Override
    public RecycledPhotoAdapter.ChildViewHolder onCreateChildViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.grid_item_recycled_photo_child, parent, false);
        return new RecycledPhotoAdapter.ChildViewHolder(view);
    }

    public interface SelectionListener {
    }

    /**
     * Header of a group, with the days-left text, a tri-state checkbox, an expand arrow and a gap
     * view.
     */
    public final class GroupViewHolder extends ExpandableGroupViewHolder {
        public final TextView daysText;
        public final PartialCheckBox checkBox;
        public final ImageView arrowView;
        public final View gapView;

        public GroupViewHolder(View itemView) {
            super(itemView);
            daysText = itemView.findViewById(R.id.tv_left_days);
            checkBox = itemView.findViewById(R.id.pcb_select);
            arrowView = itemView.findViewById(R.id.iv_arrow);
            gapView = itemView.findViewById(R.id.v_gap);
            checkBox.setOnClickListener((View.OnClickListener) this);
        }

        @Override
        public final void expand() {
            // Turns the arrow from 180 to 360 degrees over 300 ms; collapse below makes the same
            // turn backwards.
            ObjectAnimator animator = ObjectAnimator.ofFloat(this.arrowView, View.ROTATION, new float[]{180.0F, 360.0F});
            animator.setDuration(300L);
            animator.start();
        }

        @Override
        public final void collapse() {
            ObjectAnimator animator = ObjectAnimator.ofFloat(this.arrowView, View.ROTATION, new float[]{360.0F, 180.0F});
            animator.setDuration(300L);
            animator.start();
        }

        @Override
        public final void onClick(View view) {
            if (view == this.checkBox) {
                int checkState = this.checkBox.getCheckState();
                // A fully checked box (state 1) becomes empty and deselects the whole group. A
                // partial (3) or empty (2) box becomes fully checked and selects the whole group.
                if (checkState != 3 && checkState != 2) {
                    this.checkBox.setCheckState(2);
                    RecycledPhotoAdapter.updateGroupSelection(RecycledPhotoAdapter.this, this.getBindingAdapterPosition(), false);
                } else {
                    this.checkBox.setCheckState(1);
                    RecycledPhotoAdapter.updateGroupSelection(RecycledPhotoAdapter.this, this.getBindingAdapterPosition(), true);
                }
            } else {
                // Clicks on anything other than the checkbox go to the base holder's onClick.
                super.onClick(view);
            }

        }
    }

    /**
     * Child cell whose checkbox is exposed through getCheckable; checkbox clicks go to the base
     * holder's onClick, and taps elsewhere open the preview.
     */
    public final class ChildViewHolder extends ExpandableChildViewHolder {
        public final ImageView photoView;
        public final ImageCheckBox checkBox;

        public ChildViewHolder(View itemView) {
            super(itemView);
            photoView = itemView.findViewById(R.id.iv_recycled_photo);
            checkBox = itemView.findViewById(R.id.cb_select);
            checkBox.setOnClickListener((View.OnClickListener) this);
            itemView.setOnClickListener((View.OnClickListener) this);
        }

        @Override
        public final Checkable getCheckable() {
            return this.checkBox;
        }

        @Override
        public final void onClick(View view) {
            if (checkBox == view) {
                super.onClick(view);
            } else if (RecycledPhotoAdapter.this.selectionListener != null) {
                ExpandablePosition expandablePosition = RecycledPhotoAdapter.this.groups.getUnflattenedPosition(this.getBindingAdapterPosition());
                SelectionListener listener = RecycledPhotoAdapter.this.selectionListener;
                if (listener != null) {
                    RecycledPhoto photo = (RecycledPhoto) (RecycledPhotoAdapter.this.groups.getGroup(expandablePosition).items.get(expandablePosition.childPos));

                    SelectionListenerImpl impl = (SelectionListenerImpl) listener;
                    PhotoRecycleBinActivity bin = impl.activity;
                    Intent intent = new Intent((Context) bin, RecycledPhotoPreviewActivity.class);
                    intent.putExtra("recycled_photo_uuid", photo.uuid);
                    startActivitySafely((Context) bin, intent);
                }
            }

        }
    }

    /**
     * Logs a debug line, then starts the activity. A null intent returns without starting
     * anything.
     */
    public static void startActivitySafely(Context context, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        context.startActivity(intent);
    }
}
