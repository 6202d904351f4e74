/*
 * Binds an expandable list of permission groups whose children are AppPermissionViewModel rows. A
 * group's header style comes from its first child's isGranted(): true gives the sensitive icon,
 * orange colour and sensitive title, and false gives the normal ones. An
 * EmptyAppPermissionViewModel child makes its row show only a message and its group report a count
 * of 0. Stable ids come from getItemId. The header arrow sits at 180 degrees when expanded and 360
 * when collapsed; it is animated by expand and collapse and set directly on bind.
 */
package app.permission.ui;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import app.recycler.expandable.ExpandableRecyclerAdapter2;

import clean.master.antivirus.battery.ora.R;

import java.util.ArrayList;
import java.util.List;

import ora.lib.permissionmanager.model.AppPermissionViewModel;
import ora.lib.permissionmanager.model.EmptyAppPermissionViewModel;

import model.ExpandableGroup;
import model.ExpandablePosition;

import viewholder.ExpandableGroupViewHolder;
import viewholder.ExpandableViewHolder;

public final class PermissionDetailAdapter extends ExpandableRecyclerAdapter2 {
    public final ArrayList expandedStates = new ArrayList();
    public final Context context;
    public List<? extends ExpandableGroup<AppPermissionViewModel>> items;

    public static final class PermissionChildViewHolder extends ExpandableViewHolder {
        public final View bottomSpaceView;
        public final TextView commentView;
        public final TextView emptyView;
        public final TextView grantedView;
        public final View rootView;
        public final TextView titleView;

        public PermissionChildViewHolder(View itemView) {
            super(itemView);
            this.commentView = (TextView) itemView.findViewById(R.id.tv_permission_comment);
            this.titleView = (TextView) itemView.findViewById(com.ironsource.sdk.mediation.R.id.tv_permission_title);
            this.emptyView = (TextView) itemView.findViewById(com.ironsource.sdk.mediation.R.id.tv_empty);
            this.grantedView = (TextView) itemView.findViewById(R.id.tv_granted);
            this.rootView = itemView.findViewById(R.id.rootView);
            this.bottomSpaceView = itemView.findViewById(R.id.v_bottom_space);
        }
    }

    public static final class PermissionGroupViewHolder extends ExpandableGroupViewHolder {
        public final ImageView arrowView;
        public final TextView countView;
        public final ImageView iconView;
        public final TextView titleView;

        public PermissionGroupViewHolder(View itemView) {
            super(itemView);
            this.iconView = (ImageView) itemView.findViewById(R.id.iv_icon);
            this.titleView = (TextView) itemView.findViewById(R.id.tv_title);
            this.arrowView = (ImageView) itemView.findViewById(R.id.iv_arrow);
            this.countView = (TextView) itemView.findViewById(R.id.tv_count);
        }

        /**
         * 360 degrees looks the same as 0; the arrow turns back from the expanded 180 over 300 ms.
         */
        @Override
        public final void collapse() {
            this.arrowView.animate().rotation(360.0f).setDuration(300L).start();
        }

        @Override
        public final void expand() {
            this.arrowView.animate().rotation(180.0f).setDuration(300L).start();
        }
    }

    public PermissionDetailAdapter(Context context) {
        super(null);
        this.context = context;
        // With stable ids, getItemId must give the same value for the same row across data
        // updates, which it does by hashing the group index or the child model rather than the
        // flat adapter position.
        setHasStableIds(true);
    }

    @Override
    public final void bindChildViewHolder(ExpandableViewHolder holder, int groupPosition, ExpandableGroup childList, int childPosition) {
        PermissionChildViewHolder permissionDetailHolder = (PermissionChildViewHolder) holder;
        AppPermissionViewModel viewModel = (AppPermissionViewModel) childList.items.get(childPosition);

        if (viewModel != null) {
            // 判断是否为空
            if ((viewModel instanceof EmptyAppPermissionViewModel)) {
                // 可见
                permissionDetailHolder.emptyView.setVisibility(0);

                // The empty entry's appLabel is used as the message text, while the title, comment
                // and badge are hidden.
                permissionDetailHolder.emptyView.setText(viewModel.appLabel);

                permissionDetailHolder.titleView.setVisibility(8);

                permissionDetailHolder.commentView.setVisibility(8);
                permissionDetailHolder.grantedView.setVisibility(8);
            } else {
                // Visibility values 0 and 8 are View.VISIBLE and View.GONE; each branch sets the
                // views it uses, because recycled holders keep the previous row's state.
                permissionDetailHolder.emptyView.setVisibility(8);
                permissionDetailHolder.titleView.setVisibility(0);
                permissionDetailHolder.commentView.setVisibility(0);
                permissionDetailHolder.titleView.setText(viewModel.packageName);
                permissionDetailHolder.commentView.setText(viewModel.appLabel);

                // 权限设置
                if (viewModel.permissionInfo != null && viewModel.permissionInfo.granted) {

                    // 判断敏感权限
                    if (viewModel.isGranted()) {
                        permissionDetailHolder.grantedView.setTextColor(ContextCompat.getColor(this.context, R.color.orange));
                        permissionDetailHolder.grantedView.setBackground(ContextCompat.getDrawable(this.context, R.drawable.bg_permission_granted_sensitive));
                    } else {
                        permissionDetailHolder.grantedView.setTextColor(ContextCompat.getColor(this.context, com.ironsource.sdk.mediation.R.color.colorPrimary));
                        permissionDetailHolder.grantedView.setBackground(ContextCompat.getDrawable(this.context, R.drawable.bg_permission_detail_granted_normal));
                    }
                    // The badge appears only when permissionInfo exists and its granted flag is
                    // set; isGranted() then picks the orange sensitive style over the normal
                    // primary-colour one.
                    permissionDetailHolder.grantedView.setVisibility(0);
                    permissionDetailHolder.grantedView.setText(R.string.text_permission_granted);
                } else {
                    permissionDetailHolder.grantedView.setVisibility(8);
                }
            }
        }

        // Only the last child of a group shows the bottom spacer; with 3 children, childPosition 2
        // shows it and positions 0 and 1 hide it.
        if (childPosition == childList.items.size() - 1) {
            permissionDetailHolder.bottomSpaceView.setVisibility(View.VISIBLE);
        } else {
            permissionDetailHolder.bottomSpaceView.setVisibility(View.GONE);
        }
    }

    @Override
    public final long getItemId(int index) {
        int n;

        // The flat adapter index is mapped back to a group index and, for children, a child index
        // within that group.
        ExpandablePosition position = this.groups.getUnflattenedPosition(index);

        if (position.type == 2) {
            n = ("group://" + position.groupPos).hashCode();
        } else {
            AppPermissionViewModel viewModel = (AppPermissionViewModel) ((ExpandableGroup) getGroupList().get(position.groupPos)).items.get(position.childPos);

            if ((viewModel instanceof EmptyAppPermissionViewModel)) {
                return ("child://empty/" + position.groupPos).hashCode();
            }
            n = viewModel.hashCode();
        }
        // The int hash is widened to long, so ids stay within the int range.
        return (long) n;
    }

    @Override
    public final void bindGroupViewHolder(ExpandableGroupViewHolder holder, int groupPosition, ExpandableGroup group) {
        PermissionGroupViewHolder groupHolder = (PermissionGroupViewHolder) holder;
        // Each group must hold at least one child, since the first one decides the header and
        // get(0) on an empty list throws.
        AppPermissionViewModel itemModel = (AppPermissionViewModel) group.items.get(0);
        int color;

        if ((itemModel instanceof EmptyAppPermissionViewModel)) {
            groupHolder.countView.setText(String.valueOf(0));
        }

        if (itemModel.isGranted()) {
            groupHolder.iconView.setImageResource(R.drawable.ic_vector_permission_sensitive);
            color = ContextCompat.getColor(this.context, R.color.orange);
            groupHolder.titleView.setText(this.context.getResources().getString(R.string.title_sensitive_permissions));
        } else {
            groupHolder.iconView.setImageResource(R.drawable.ic_vector_permission_normal);
            color = ContextCompat.getColor(this.context, R.color.text_title);
            groupHolder.titleView.setText(this.context.getResources().getString(R.string.title_normal_permission));
        }

        groupHolder.titleView.setTextColor(color);
        groupHolder.countView.setTextColor(color);

        groupHolder.arrowView.setColorFilter(color);

        if ((itemModel instanceof EmptyAppPermissionViewModel)) {
            groupHolder.countView.setText(String.valueOf(0));
        } else {
            // The count is the number of children, for example "4" for four rows, except that a
            // group led by an empty entry shows 0.
            groupHolder.countView.setText(String.valueOf(group.items.size()));
        }

        // Cancelling first stops an arrow animation still running on a recycled holder from
        // overriding the rotation set here.
        groupHolder.arrowView.animate().cancel();

        if (isPositionExpanded(groupPosition)) {
            groupHolder.arrowView.setRotation(180.0f);
        } else {
            groupHolder.arrowView.setRotation(360.0f);
        }
    }

    @Override
    public final ExpandableViewHolder createChildViewHolder(ViewGroup parent, int viewType) {
        View view = androidx.constraintlayout.core.a_2.d(parent, R.layout.list_item_permission_detail_content, parent, false);

        return new PermissionChildViewHolder(view);
    }

    @Override
    public final ExpandableGroupViewHolder createGroupViewHolder(ViewGroup parent) {
        View view = androidx.constraintlayout.core.a_2.d(parent, R.layout.list_item_permission_detail_group, parent, false);

        return new PermissionGroupViewHolder(view);
    }
}
