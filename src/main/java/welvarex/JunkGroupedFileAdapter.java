/*
 * Backs an expandable list of junk files split into groups, keeping each group's selection in its
 * selectedFiles set and a running byte total in selectedSize. Three paths change the selection. A
 * child checkbox reaches onItemCheckChanged, a header checkbox goes through setGroupChecked, and
 * updateSelectedSize recomputes the total from scratch. Each path changes the sets and the total
 * together, refreshes the affected rows and reports the new total to listener, which is cast to
 * MelmeRelJunkMessageActivity.SizeListener. Row clicks and long clicks map the flat adapter
 * position back to a group and child through groups before reading the FileInfo.
 */
package welvarex;

import android.animation.ObjectAnimator;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Checkable;
import android.widget.ImageView;
import android.widget.TextView;

import clean.master.antivirus.battery.ora.R;

import com.welvelix.common.ui.view.ThinkRecyclerView;

import app.core.SizeFormatter;

import java.util.HashSet;
import java.util.List;

import ora.lib.mireria.ui.view.MireRiaPartialCheckBox;
import ora.lib.elvifen.model.FileInfo;
import ora.lib.whatsappcleaner.ui.activity.MelmeRelJunkMessageActivity;

import logging.Logger2;

import whatsapputil.FileOpener;
import entity.JunkFileGroup;
import app.recycler.expandable.ExpandableRecyclerAdapter;
import listener.ItemCheckListener;
import model.ExpandableChildList;
import model.ExpandableGroup;
import model.ExpandablePosition;
import viewholder.ExpandableChildViewHolder;
import viewholder.ExpandableGroupViewHolder;

/**
 * Rows are addressed by flat adapter positions; groups converts them to group and child pairs and
 * back, and throughout this class a position.type of 2 marks a header row.
 */
public final class JunkGroupedFileAdapter extends ExpandableRecyclerAdapter implements ItemCheckListener<FileInfo>, ThinkRecyclerView.EmptyChecker {

    static {
        Logger2.forClass(JunkGroupedFileAdapter.class);
    }

    /**
     * Declares no methods; every caller casts the stored listener to
     * MelmeRelJunkMessageActivity.SizeListener, so any other implementation throws
     * ClassCastException on the first size change.
     */
    public interface SelectionListener {

    }

    /**
     * Category code given by the caller; 3, 4 and 5 choose the child row icon and the row click
     * action, and other values set neither.
     */
    public final int category;
    public SelectionListener listener;
    /**
     * Sum in bytes of the sizes of all files in all groups' selectedFiles; the check handlers
     * change it step by step and updateSelectedSize rebuilds it.
     */
    public long selectedSize = 0;

    public JunkGroupedFileAdapter(List<JunkFileGroup> groupItemList, int category) {
        super(groupItemList);
        this.category = category;
        // Registers this adapter as the item check listener, so child check changes are reported
        // to onItemCheckChanged.
        this.checkListener = this;
        // Stable ids come from getItemId, which builds them from group and child indexes.
        setHasStableIds(true);
        // Groups may arrive with files already selected, so the total is computed once here;
        // listener is still null at this point, so nothing is notified.
        updateSelectedSize();
    }

    @Override
    public boolean isEmpty() {
        return groups.getVisibleItemCount() == 0;
    }

    @Override
    public void onItemCheckChanged(boolean checked, ExpandableChildList childList,
                  int childPosition) {
        // A negative child index returns before any list access and leaves the sets and the total
        // untouched.
        if (childPosition < 0)
            return;
        JunkFileGroup group = (JunkFileGroup) childList;
        FileInfo itemInfo = group.items.get(childPosition);

        HashSet<FileInfo> selectedItems = ((JunkFileGroup) childList).selectedFiles;
        // When the flag is false the file joins the set and its size is added; when it is true the
        // file leaves and its size is subtracted. For example, with the flag false, a 2 MB file
        // and a total of 5 MB, the total becomes 7 MB.
        if (!checked) {
            selectedItems.add(itemInfo);
            selectedSize += itemInfo.size;
        } else {
            selectedItems.remove(itemInfo);
            selectedSize -= itemInfo.size;
        }
        // Only the group's header row is refreshed, so bindGroupViewHolder recomputes its all,
        // some or none check state.
        int adapterPosition = groups.getFlatPositionOf(childList);
        notifyItemChanged(adapterPosition);

        // The cast requires the listener to be a SizeListener.
        if (listener != null) {
            ((MelmeRelJunkMessageActivity.SizeListener) listener).onSelectedSizeChanged(selectedSize);
        }
    }

    public void updateSelectedSize() {
        // Resetting first keeps repeated calls from accumulating; groups whose selected files
        // total 100 and 250 bytes give 350.
        selectedSize = 0;
        for (Object group : getGroupList()) {
            HashSet<FileInfo> items = ((JunkFileGroup) group).selectedFiles;
            for (FileInfo item: items) {
                selectedSize += item.size;
            }
        }
        if (listener != null) {
            ((MelmeRelJunkMessageActivity.SizeListener)listener).onSelectedSizeChanged(selectedSize);
        }
    }

    @Override
    public ExpandableGroupViewHolder createGroupViewHolder(ViewGroup parent) {
        View view = androidx.constraintlayout.core.a_2.d(parent, R.layout.view_whatsapp_junk_header, parent, false);
        return new GroupHeaderViewHolder(view);
    }

    @Override
    public ExpandableChildViewHolder onCreateChildViewHolder(ViewGroup parent) {
        View view = androidx.constraintlayout.core.a_2.d(parent, R.layout.list_item_whatsapp_junk_msg, parent, false);
        return new FileItemViewHolder(view);
    }

    @Override
    public void bindGroupViewHolder(ExpandableGroupViewHolder holder,
                                     int groupPosition, ExpandableGroup group) {
        GroupHeaderViewHolder holder2 = (GroupHeaderViewHolder) holder;
        JunkFileGroup group2 = (JunkFileGroup) group;
        // Only the first group's header hides its divider.
        if (groupPosition == 0) {
            holder2.dividerView.setVisibility(View.GONE);
        } else {
            holder2.dividerView.setVisibility(View.VISIBLE);
        }

        // The 180 degrees for expanded and 360 for collapsed match the end angles of expand and
        // collapse, so a rebound header shows the same arrow as an animated one.
        if (isItemExpanded(group)) {
            holder2.arrowView.setRotation(180);
        } else {
            holder2.arrowView.setRotation(360);
        }
        if (TextUtils.isEmpty(group2.title)) {
            holder2.titleView.setText("");
        } else {
            holder2.titleView.setText(group2.title);
        }

        // The flags start as all selected and none seen, so an empty group keeps checkedAll true
        // and shows state 1. The loop stops once both a selected and an unselected file have been
        // seen. For files A and B with only A selected, checkedSome is set at A and checkedAll is
        // cleared at B, giving state 3.
        boolean checkedAll = true, checkedSome = false;
        for (Object subItem: group.items) {
            if (((JunkFileGroup) group).selectedFiles.contains(subItem)) {
                checkedSome = true;
            } else {
                checkedAll = false;
            }
            if (!checkedAll && checkedSome) {
                break;
            }
        }
        // Check states: 1 = all selected, 3 = partly selected, 2 = none selected
        if (checkedAll) {
            holder2.selectCheckBox.setCheckState(1);
        } else if (checkedSome) {
            holder2.selectCheckBox.setCheckState(3);
        } else {
            holder2.selectCheckBox.setCheckState(2);
        }
    }

    @Override
    public void onBindChildViewHolder(ExpandableChildViewHolder holder,
                                     ExpandableChildList childList, int groupPosition) {
        FileItemViewHolder holder2 = (FileItemViewHolder) holder;
        // Despite its name, the index parameter is the child's index within childList.
        FileInfo itemInfo = (FileInfo) childList.items.get(groupPosition);
        // The last child of a group hides its divider.
        if (groupPosition == childList.items.size() - 1) {
            holder2.dividerView.setVisibility(View.GONE);
        } else {
            holder2.dividerView.setVisibility(View.VISIBLE);
        }
        holder2.titleView.setText(itemInfo.name);

        String sizeStr = SizeFormatter.formatSize(1, itemInfo.size);
        TextView tvSize = holder2.sizeView;
        tvSize.setText(sizeStr);

        ImageView imageView = holder2.iconView;
        // Icons follow the category codes 3, 4 and 5; for any other category this method does not
        // set the icon.
        if (category == 3) {
            imageView.setImageResource(R.drawable.ic_vector_whatsapp_voice_msg);
        } else if (category == 5) {
            imageView.setImageResource(R.drawable.ic_vector_whatsapp_document_msg);
        } else if (category == 4) {
            imageView.setImageResource(R.drawable.ic_vector_whatsapp_audio_msg);
        }
        int checkState;
        JunkFileGroup group = (JunkFileGroup) childList;
        // Child rows take only state 1 (selected) or 2 (not selected); state 3 appears only on
        // headers.
        if (group.selectedFiles.contains(itemInfo)) {

            checkState = 1;
        } else {

            checkState = 2;
        }
        holder2.checkBox.setCheckState(checkState);
    }

    @Override
    public long getItemId(int flatPosition) {
        ExpandablePosition position = groups.getUnflattenedPosition(flatPosition);
        // Type 2 marks a group row; group and child rows use separate id keys
        if (position.type == 2) {
            String str = "group://" + position.groupPos;
            return str.hashCode();
        } else {
            String str = "child://" + position.groupPos + '/' + position.childPos;
            return str.hashCode();
        }
    }

    public HashSet<FileInfo> getSelectedFiles() {
        // A new set is built on each call, so adding to or removing from it leaves the groups' own
        // sets unchanged; a file present in two groups appears once, by FileInfo equality.
        HashSet<FileInfo> selectedItems = new HashSet<>();
        for (Object group : getGroupList()) {
            selectedItems.addAll(((JunkFileGroup) group).selectedFiles);
        }
        return selectedItems;
    }

    /**
     * Header row with the expand arrow, title, divider and a three-state box that selects or
     * clears the whole group.
     */
    public final class GroupHeaderViewHolder extends ExpandableGroupViewHolder {
        public final ImageView arrowView;
        public final TextView titleView;
        public final View dividerView;
        public final MireRiaPartialCheckBox selectCheckBox;

        public GroupHeaderViewHolder(View itemView) {
            super(itemView);
            this.arrowView = itemView.findViewById(R.id.iv_arrow);
            this.titleView = itemView.findViewById(R.id.tv_title);
            this.dividerView = itemView.findViewById(R.id.v_divider);
            this.selectCheckBox = itemView.findViewById(R.id.cb_select);
            // Checkbox clicks come to this holder's onClick, which tells them apart from clicks on
            // the rest of the row.
            this.selectCheckBox.setOnClickListener(this);
        }

        @Override
        public final void collapse() {
            // Turns the arrow from 180 to 360 degrees over 300 ms, ending at the angle
            // bindGroupViewHolder uses for a collapsed group.
            ObjectAnimator fromAngle = ObjectAnimator.ofFloat(this.arrowView, View.ROTATION, 180.0F, 360.0F);
            fromAngle.setDuration(300);
            fromAngle.start();
        }

        @Override
        public final void expand() {
            // Turns the arrow back from 360 to 180 degrees over 300 ms, the angle bound for an
            // expanded group.
            ObjectAnimator toAngle = ObjectAnimator.ofFloat(this.arrowView, View.ROTATION, 360.0F, 180.0F);
            toAngle.setDuration(300);
            toAngle.start();
        }

        @Override
        public void onClick(View v) {
            if (v == this.selectCheckBox) {
                int checkState = this.selectCheckBox.getCheckState();
                // Partial (3) or none (2) becomes all selected, and all (1) becomes none. The box
                // is set here because setGroupChecked refreshes only the child rows, not this
                // header.
                if (checkState == 3 || checkState == 2) {
                    this.selectCheckBox.setCheckState(1);
                    setGroupChecked(JunkGroupedFileAdapter.this, getBindingAdapterPosition(),
                            true);
                } else {
                    this.selectCheckBox.setCheckState(2);
                    setGroupChecked(JunkGroupedFileAdapter.this, getBindingAdapterPosition(),
                            false);
                }
            } else {
                // Clicks on anything else go to the base holder.
                super.onClick(v);
            }
        }
    }

    /**
     * Child row for one file. A checkbox click goes to the base holder, a row click opens or plays
     * the file, and a long click is only logged.
     */
    public final class FileItemViewHolder extends ExpandableChildViewHolder
            implements View.OnLongClickListener {
        public final ImageView iconView;
        public final TextView titleView;
        public final TextView sizeView;
        public final MireRiaPartialCheckBox checkBox;
        public final View dividerView;

        public FileItemViewHolder(View itemView) {
            super(itemView);
            this.iconView = itemView.findViewById(R.id.iv_image);
            this.titleView = itemView.findViewById(R.id.tv_title);
            this.sizeView = itemView.findViewById(R.id.tv_size);
            this.checkBox = itemView.findViewById(R.id.pcb_state);
            itemView.setOnLongClickListener(this);
            itemView.setOnClickListener(this);
            this.checkBox.setOnClickListener(this);
            this.dividerView = itemView.findViewById(R.id.v_divider);
        }

        @Override
        public final Checkable getCheckable() {
            // Hands the checkbox to the base holder as this row's Checkable.
            return this.checkBox;
        }

        @Override
        public void onClick(View v) {
            ExpandablePosition position;
            if (v == this.checkBox) {
                super.onClick(v);
            } else if (v == this.itemView) {
                // Without a listener nothing happens, because the activity used to open the file
                // comes from it.
                if (listener != null) {
                    position = groups.getUnflattenedPosition(getBindingAdapterPosition());
                    // A header position has no file to open.
                    if (position.type == 2) {
                        return;
                    }
                    List items = groups.getGroup(position).items;
                    FileInfo fileInfo = (FileInfo) items.get(position.childPos);
                    MelmeRelJunkMessageActivity.SizeListener sizeListener =
                            (MelmeRelJunkMessageActivity.SizeListener) listener;
                    MelmeRelJunkMessageActivity.LOG.debug("==> onClickItem");
                    MelmeRelJunkMessageActivity activity = sizeListener.activity;
                    // Categories 3 and 4 play the file as audio, 5 opens it as a document, and any
                    // other category does nothing.
                    if (category != 3 && category != 4) {
                        if (category == 5) {
                            FileOpener.openDocument(activity, fileInfo.path);
                        }
                    } else {
                        FileOpener.playAudio(activity, fileInfo.path);
                    }
                }
            }
        }

        @Override
        public boolean onLongClick(View v) {
            if (listener != null) {
                ExpandablePosition position = groups.getUnflattenedPosition(getBindingAdapterPosition());
                // Headers are skipped; for every row the method returns false, so the long click
                // is not consumed.
                if (position.type == 2) {
                    return false;
                }
                List items = groups.getGroup(position).items;
                SelectionListener selectionListener = listener;
                FileInfo fileInfo = (FileInfo) items.get(position.childPos);
                MelmeRelJunkMessageActivity.SizeListener sizeListener =
                        (MelmeRelJunkMessageActivity.SizeListener) selectionListener;
                MelmeRelJunkMessageActivity.LOG.debug("==> onLongClickItem");
            }
            return false;
        }
    }

    /**
     * Takes the header's flat position; a position that is not a header returns without changing
     * anything.
     */
    public static void setGroupChecked(JunkGroupedFileAdapter adapter,
                                        int groupPosition, boolean checked) {
        ExpandablePosition position = adapter.groups.getUnflattenedPosition(groupPosition);
        if (position.type != 2) {
            return;
        }

        JunkFileGroup group = (JunkFileGroup) adapter.groups.getGroup(position);
        List items = group.items;
        // Sizes change only for files whose state really changes. With files of 10, 20 and 30
        // bytes and the 20-byte file already selected, selecting the group adds 40.
        if (checked) {
            for (FileInfo item : (List<FileInfo>) items) {
                if (!group.selectedFiles.contains(item)) {
                    adapter.selectedSize += item.size;
                }
            }
            group.selectedFiles.addAll(items);
        } else {
            for (FileInfo item : (List<FileInfo>) items) {
                if (group.selectedFiles.contains(item)) {
                    adapter.selectedSize -= item.size;
                }
            }
            group.selectedFiles.removeAll(items);
        }
        // Refreshes one row per file, starting just after the header: with the header at flat
        // position 3 and 4 files, rows 4 to 7 are rebound.
        adapter.notifyItemRangeChanged(groupPosition + 1, items.size());

        if (adapter.listener != null) {
            ((MelmeRelJunkMessageActivity.SizeListener) adapter.listener)
                    .onSelectedSizeChanged(adapter.selectedSize);
        }
    }
}
