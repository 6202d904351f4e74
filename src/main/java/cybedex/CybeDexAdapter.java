/*
 * Drives a two-level RecyclerView list of junk groups as header rows and their junk items as child
 * rows, and tracks the items the user has picked in selectedItems. Header rows show the group
 * size, an expand arrow and a tri-state checkbox. The checkbox state comes from how many of the
 * group's items are in the set. Child rows show an icon chosen by item subtype, up to three text
 * lines and a checkbox. Child checkbox changes come back through onItemCheckChanged, because the
 * constructor registers the adapter as its own check listener; whole-group toggles go through
 * setGroupSelected, and both refresh the affected rows and pass the listener a copy of the
 * selection.
 */
package cybedex;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Checkable;
import android.widget.ImageView;
import android.widget.TextView;

import clean.master.antivirus.battery.ora.R;

import com.welvelix.common.ui.view.PartialCheckBox;

import app.recycler.expandable.ExpandableRecyclerAdapter;

import viewholder.ExpandableChildViewHolder;
import viewholder.ExpandableGroupViewHolder;

import listener.ItemCheckListener;

import model.ExpandableChildList;
import model.ExpandableGroup;
import model.ExpandablePosition;

import imageloader.ImageLoader;

import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import app.storage4.JunkGroup;

import app.cache.entry.AdJunkItem;
import app.cache.entry.ApkJunkItem;
import app.cache.entry.AppCacheJunkItem;
import app.cache.entry.JunkItem;
import app.cache.entry.PhotoJunkItem;
import app.cache.entry.ResidualFileJunkItem;

import listener.MultiTargetClickListener;

import logging.Logger2;

import ora.lib.mireria.ui.activity.MireRiaListener;
import ora.lib.mireria.ui.view.MireRiaPartialCheckBox;

import app.core.SizeFormatter;

public final class CybeDexAdapter extends ExpandableRecyclerAdapter implements ItemCheckListener<JunkItem> {
    /**
     * Shared by all instances; used to report child items whose type has no icon mapping.
     */
    public static final Logger2 logger = Logger2.forClass(CybeDexAdapter.class);

    /**
     * Receives selection changes and supplies the activity for dialogs; may be null, in which case
     * selection is still tracked but nobody is told, and long presses and the grant-permission
     * action do nothing. Every use casts it to MireRiaListener.
     */
    public SelectionListener listener;
    /**
     * Items currently chosen, compared by JunkItem equals/hashCode. Header check states and child
     * checkboxes are both recomputed from this set on every bind, so it is the single source of
     * selection state.
     */
    public Set<JunkItem> selectedItems = new HashSet<>();

    /**
     * Declares no methods; callers cast it to MireRiaListener to reach onSelectionChanged and the
     * activity.
     */
    public interface SelectionListener{}

    /**
     * Header row for a junk group: arrow, title, size, group checkbox and the two grant-permission
     * views.
     */
    public static final class HeaderViewHolder extends ExpandableGroupViewHolder {
        public final ImageView arrowView;
        public final PartialCheckBox checkBox;
        public final View grantPermissionView;
        public final View permissionTriangleView;
        public final TextView sizeView;
        public final TextView titleView;

        public HeaderViewHolder(View view) {
            super(view);
            arrowView = (ImageView) view.findViewById(R.id.iv_arrow);
            titleView = (TextView) view.findViewById(R.id.tv_title);
            sizeView = (TextView) view.findViewById(R.id.tv_size);
            checkBox = (PartialCheckBox) view.findViewById(R.id.cb_select);
            grantPermissionView = view.findViewById(R.id.v_grant_permission);
            permissionTriangleView = view.findViewById(R.id.iv_permission_triangle);
        }

        /**
         * Rotates the arrow back to 360 degrees over 300 ms, the same resting angle
         * bindGroupViewHolder sets for a collapsed group.
         */
        @Override
        public final void collapse() {
            arrowView.animate().rotation(360f).setDuration(300L).start();
        }

        /**
         * Rotates the arrow to 180 degrees over 300 ms, matching the angle bound for an expanded
         * group.
         */
        @Override
        public final void expand() {
            arrowView.animate().rotation(180f).setDuration(300L).start();
        }
    }

    /**
     * Child row for one junk item; as bound below, comment views 1 to 3 carry comment, description
     * and tag, with divider 1 paired with comment 2 and divider 2 with comment 3.
     */
    public static final class ChildViewHolder extends ExpandableChildViewHolder {
        public final MireRiaPartialCheckBox checkBox;
        public final ImageView iconView;
        public final TextView titleView;
        public final TextView sizeView;
        public final TextView comment3View;
        public final TextView comment2View;
        public final TextView comment1View;
        public final View divider1View;
        public final View divider2View;

        public ChildViewHolder(View view) {
            super(view);
            iconView = view.findViewById(R.id.iv_icon);
            titleView = view.findViewById(R.id.tv_title);
            comment1View = view.findViewById(R.id.tv_comment1);
            comment2View = view.findViewById(R.id.tv_comment2);
            comment3View = view.findViewById(R.id.tv_comment3);
            divider1View = view.findViewById(R.id.v_comment_divider1);
            divider2View = view.findViewById(R.id.v_comment_divider2);
            sizeView = view.findViewById(R.id.tv_size);
            checkBox = view.findViewById(R.id.pcb_state);
        }

        /**
         * Exposes the checkbox so the expandable base adapter can read and toggle the row's check
         * state.
         */
        @Override
        public final Checkable getCheckable() {
            return checkBox;
        }
    }

    /**
     * Groups with a positive byte total get a visible arrow and an enabled checkbox; a zero-sized
     * group hides the arrow while keeping its space, and enables the checkbox only when the group
     * is flagged as needing permission.
     */
    @Override
    public final void bindGroupViewHolder(ExpandableGroupViewHolder groupHolder, int flatPosition, ExpandableGroup group) {
        CybeDexAdapter.HeaderViewHolder holder = (CybeDexAdapter.HeaderViewHolder) groupHolder;
        JunkGroup junkGroup = (JunkGroup) group;
        long totalSize = junkGroup.bytesProcessed;
        boolean needsPermission = junkGroup.containsHidden;
        if (totalSize > 0L) {
            holder.arrowView.setVisibility(View.VISIBLE);
            holder.checkBox.setEnabled(true);
        } else {
            holder.arrowView.setVisibility(View.INVISIBLE);
            holder.checkBox.setEnabled(needsPermission);
        }

        // Cancels any arrow animation left from an earlier binding of this recycled holder, so the
        // fixed rotation set next is not overwritten while an animation runs.
        holder.arrowView.animate().cancel();
        if (this.isItemExpanded(group)) {
            holder.arrowView.setRotation(180.0F);
        } else {
            holder.arrowView.setRotation(360.0F);
        }

        String title = junkGroup.title;
        // TextUtils.isEmpty is also true for null, so a null title clears the text rather than
        // passing null on.
        if (TextUtils.isEmpty(title)) {
            holder.titleView.setText("");
        } else {
            holder.titleView.setText(title);
        }

        // The grant-permission button and its triangle marker are shown together and only for
        // permission-flagged groups; GONE removes them from layout otherwise.
        int visibility = needsPermission ? View.VISIBLE : View.GONE;

        holder.grantPermissionView.setVisibility(visibility);
        visibility = needsPermission ? View.VISIBLE : View.GONE;
        holder.permissionTriangleView.setVisibility(visibility);
        String sizeText = SizeFormatter.formatSize(1, totalSize);
        holder.sizeView.setText(sizeText);
        // Scans the items to learn whether all, some or none are selected, stopping once both a
        // selected and an unselected item are seen. Example: items A, B, C with only A selected: A
        // sets anySelected, B clears allSelected, and the loop breaks before C. An empty group
        // never enters the loop, so allSelected stays true.
        boolean allSelected = true;
        boolean anySelected = false;

        for (Iterator iterator = group.items.iterator(); iterator.hasNext();) {
            JunkItem junkItem = (JunkItem) iterator.next();
            if (!this.selectedItems.contains(junkItem)) {
                allSelected = false;
            } else {
                anySelected = true;
            }

            if (!allSelected && anySelected) {
                break;
            }
        }

        // Maps the scan to a check state: a permission-flagged group always gets 2, all selected
        // gets 1, a mix gets 3, none gets 2. The A-only example gives 3; an empty, unflagged group
        // gets 1.
        if (needsPermission) {
            holder.checkBox.setCheckState(2);
        } else if (allSelected) {
            holder.checkBox.setCheckState(1);
        } else if (anySelected) {
            holder.checkBox.setCheckState(3);
        } else {
            holder.checkBox.setCheckState(2);
        }

        // Checkbox clicks go to a listener given this adapter, the holder, the group and code 1.
        // The grant-permission view uses action 0 of MultiActionClickListener, which opens the
        // usage-access dialog and ignores the flat position passed as its argument.
        holder.checkBox.setOnClickListener(new MultiTargetClickListener(this, holder, junkGroup, 1));
        holder.grantPermissionView.setOnClickListener(new MultiActionClickListener(this, flatPosition, 0));
    }

    /**
     * Picks an icon by the item's runtime type, lays out the optional text lines, shows the
     * formatted size and syncs the checkbox with selectedItems.
     */
    @Override
    public final void onBindChildViewHolder(ExpandableChildViewHolder childHolder, ExpandableChildList group, int childIndex) {
        CybeDexAdapter.ChildViewHolder holder = (CybeDexAdapter.ChildViewHolder) childHolder;
        JunkItem junkItem = (JunkItem) group.items.get(childIndex);
        ImageView iconView = holder.iconView;
        if (junkItem instanceof AppCacheJunkItem) {
            AppCacheJunkItem appCacheJunkItem = (AppCacheJunkItem) junkItem;
            // App-cache items without a package name get a fixed drawable; the rest go to the
            // image loader with the item itself as source and a placeholder while loading.
            if (TextUtils.isEmpty(appCacheJunkItem.packageName)) {
                iconView.setImageResource(R.drawable.ic_vector_estimated_apps_cache);
            } else {
                ImageLoader.with(iconView.getContext()).load(appCacheJunkItem).placeholder(R.drawable.ic_vector_default_placeholder).into(iconView);
            }
        } else {
            String message;
            if (junkItem instanceof AdJunkItem) {
                iconView.setImageResource(R.drawable.ic_vector_ad);
            } else if (junkItem instanceof ApkJunkItem) {
                ApkJunkItem apkJunkItem = (ApkJunkItem) junkItem;
                // APK junk is read straight from its archive file. sourceDir and publicSourceDir
                // must point at the archive before getApplicationIcon can load an icon from an
                // uninstalled APK; if the archive cannot be parsed, the placeholder is shown.
                PackageManager packageManager = iconView.getContext().getApplicationContext().getPackageManager();
                PackageInfo packageArchiveInfo = packageManager.getPackageArchiveInfo(apkJunkItem.apkPath, 1);
                if (packageArchiveInfo != null) {
                    ApplicationInfo applicationInfo = packageArchiveInfo.applicationInfo;
                    String apkPath = apkJunkItem.apkPath;
                    applicationInfo.sourceDir = apkPath;
                    applicationInfo.publicSourceDir = apkPath;
                    iconView.setImageDrawable(packageManager.getApplicationIcon(applicationInfo));
                } else {
                    iconView.setImageResource(R.drawable.ic_vector_default_placeholder);
                }
            } else if (junkItem instanceof PhotoJunkItem) {
                iconView.setImageResource(R.drawable.ic_vector_gallery);
            } else if (junkItem instanceof ResidualFileJunkItem) {
                iconView.setImageResource(R.drawable.ic_vector_residual_file);
            } else {
                // Any other subtype is only logged with its type; no icon is set for it here.
                Logger2 log = logger;
                message = String.format("Unknown junkItem when load icon, junkItem category: %s", junkItem.type);
                log.log(message, (Throwable) null);
            }
        }

        String title = junkItem.title;
        TextView titleView = holder.titleView;
        titleView.setText(title);
        // Description and tag appear only when a comment exists; with no comment all three lines
        // and both dividers are hidden even if description or tag are set. The values 8 and 0 are
        // View.GONE and View.VISIBLE.
        boolean noComment = TextUtils.isEmpty(junkItem.comment);
        byte gone = 8;
        byte dividerGone = gone;
        TextView comment1View = holder.comment1View;
        TextView comment2View = holder.comment2View;
        TextView comment3View = holder.comment3View;
        View divider1View = holder.divider1View;
        View divider2View = holder.divider2View;
        if (!noComment) {
            comment1View.setVisibility(View.VISIBLE);
            comment1View.setText(junkItem.comment);
            // Divider 1 is toggled with the second line, so it appears only alongside a
            // description.
            if (!TextUtils.isEmpty(junkItem.description)) {
                byte visible = 0;
                comment2View.setVisibility(visible);
                visible = 0;
                divider1View.setVisibility(visible);
                comment2View.setText(junkItem.description);
            } else {
                comment2View.setVisibility(gone);
                divider1View.setVisibility(dividerGone);
            }

            // Divider 2 and the third line appear only when the tag is non-empty.
            if (!TextUtils.isEmpty(junkItem.tag)) {
                byte visible = 0;
                comment3View.setVisibility(visible);
                visible = 0;
                divider2View.setVisibility(visible);
                comment3View.setText(junkItem.tag);
            } else {
                comment3View.setVisibility(gone);
                divider2View.setVisibility(dividerGone);
            }
        } else {
            comment1View.setVisibility(gone);
            comment2View.setVisibility(gone);
            comment3View.setVisibility(gone);
            divider1View.setVisibility(dividerGone);
            divider2View.setVisibility(dividerGone);
        }

        // Size is read from the item's size holder at bind time, so a rebind picks up its current
        // value.
        String sizeText = SizeFormatter.formatSize(1, ((JunkItem) junkItem).size.get());
        holder.sizeView.setText(sizeText);
        // Pinned items show a disabled checkbox; onItemCheckChanged also ignores them, so a child
        // checkbox cannot add them to the selection.
        boolean enabled = !junkItem.pinned;
        holder.checkBox.setEnabled(enabled);
        holder.checkBox.setChecked(this.selectedItems.contains(junkItem));
    }

    /**
     * Wraps the view built for parent from list_item_junk_header in a HeaderViewHolder.
     */
    @Override
    public final ExpandableGroupViewHolder createGroupViewHolder(ViewGroup parent) {
        View view = androidx.constraintlayout.core.a_2.d(parent, R.layout.list_item_junk_header, parent, false);
        return new CybeDexAdapter.HeaderViewHolder(view);
    }

    /**
     * The long-click listener is attached once per holder and resolves the holder's position only
     * when pressed, so it stays correct after the holder is rebound to another item.
     */
    @Override
    public final ExpandableChildViewHolder onCreateChildViewHolder(ViewGroup parent) {
        View view = androidx.constraintlayout.core.a_2.d(parent, R.layout.list_item_junk, parent, false);
        CybeDexAdapter.ChildViewHolder holder = new CybeDexAdapter.ChildViewHolder(view);
        View itemView = holder.itemView;
        itemView.setOnLongClickListener(new JunkItemLongClickListener(this, holder));
        return holder;
    }

    /**
     * Reached through checkListener when a child checkbox changes. Negative indices and pinned
     * items are ignored; otherwise the item is added or removed according to the flag.
     */
    @Override
    public final void onItemCheckChanged(boolean checked, ExpandableChildList group, int childIndex) {
        if (childIndex < 0) {
            return;
        }
        JunkItem junkItem = (JunkItem) group.items.get(childIndex);
        if (junkItem.pinned) {
            return;
        }
        if (!checked) {
            this.selectedItems.add(junkItem);
        } else {
            this.selectedItems.remove(junkItem);
        }

        // Refreshes the group's own row so its tri-state checkbox is recomputed from the updated
        // set.
        int flatIndex = this.groups.getFlatPositionOf(group);
        this.notifyItemChanged(flatIndex);
        // The listener gets a fresh HashSet copy, so it cannot alter selectedItems through it; a
        // listener that is not a MireRiaListener fails the cast here.
        CybeDexAdapter.SelectionListener listener = this.listener;
        if (listener != null) {
            Set selected = this.selectedItems;
            HashSet selectedCopy = new HashSet(selected);
            MireRiaListener mireRiaListener = (MireRiaListener) listener;
            mireRiaListener.onSelectionChanged(selectedCopy);
        }

    }

    /**
     * Adds or removes every item of the group in one step, as a header checkbox toggle needs.
     */
    public final void setGroupSelected(JunkGroup junkGroup, boolean selected) {
        List items = junkGroup.items;

        if (selected) {
            this.selectedItems.addAll(items);
        } else {
            this.selectedItems.removeAll(items);
        }

        // Child rows are refreshed only while the group is expanded and has items; they sit right
        // after the group row. Example: a group at flat position 4 with 3 items refreshes
        // positions 5 to 7.
        boolean expanded = this.isItemExpanded(junkGroup);
        if (expanded) {
            items = junkGroup.items;
            if (items.size() > 0) {
                int groupIndex = this.groups.getFlatPositionOf(junkGroup);
                int firstChild = groupIndex + 1;
                this.notifyItemRangeChanged(firstChild, items.size());
            }
        }

        // Same notification as in onItemCheckChanged: a copy of the whole selection.
        CybeDexAdapter.SelectionListener listener = this.listener;
        if (listener != null) {
            Set selectedSet = this.selectedItems;
            HashSet selectedCopy = new HashSet(selectedSet);
            MireRiaListener mireRiaListener = (MireRiaListener) listener;
            mireRiaListener.onSelectionChanged(selectedCopy);
        }

    }

    @Override
    public final long getItemId(int position) {
        ExpandablePosition expandablePosition = this.groups.getUnflattenedPosition(position);
        long id;
        String part;
        StringBuilder builder;
        if (expandablePosition.type == 2) {
            builder = new StringBuilder();
            part = "group://";
            builder.append(part);
            position = expandablePosition.groupPos;
            builder.append(position);
            String key = builder.toString();
            id = (long) key.hashCode();
        } else {
            builder = new StringBuilder();
            part = "child://";
            builder.append(part);
            position = expandablePosition.groupPos;
            builder.append(position);
            part = "/";
            builder.append(part);
            position = expandablePosition.childPos;
            builder.append(position);
            String key = builder.toString();
            id = (long) key.hashCode();
        }

        return id;
    }

    /**
     * Registers the adapter as its own checkListener so child checkbox changes reach
     * onItemCheckChanged. Stable ids must be enabled before the adapter is attached, since
     * RecyclerView rejects the change once observers are registered.
     */
    public CybeDexAdapter() {
        super(null);
        this.checkListener = this;
        this.setHasStableIds(true);
    }
}
