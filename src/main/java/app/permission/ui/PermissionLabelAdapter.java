/*
 * Binds an expandable list in which each group is a UidKey and each child is a PackageKey for an
 * app. The group's uid picks one of eleven header icons, and its first child decides the count. An
 * AppPermissionKey child gets a row showing only an empty comment and a fixed icon. Other rows
 * load their icon through Glide from the key and show its name. When sortIndex is positive they
 * also show a sensitive-permission count, and they get a click listener built from the adapter and
 * the key.
 */
package app.permission.ui;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.recycler.expandable.ExpandableRecyclerAdapter2;

import clean.master.antivirus.battery.ora.R;

import permission.AppPermissionKey;
import permission.PackageKey;
import permission.UidKey;

import model.ExpandableGroup;

import viewholder.ExpandableGroupViewHolder;
import viewholder.ExpandableViewHolder;

public final class PermissionLabelAdapter extends ExpandableRecyclerAdapter2 {
    public final Context context;

    public static final class LabelChildViewHolder extends ExpandableViewHolder {
        public final View arrowView;
        public final TextView commentView;
        public final ImageView iconView;
        public final TextView titleView;
        public final TextView emptyCommentView;

        public LabelChildViewHolder(View itemView) {
            super(itemView);
            this.commentView = (TextView) itemView.findViewById(R.id.tv_comment);
            this.titleView = (TextView) itemView.findViewById(R.id.tv_title);
            this.iconView = (ImageView) itemView.findViewById(R.id.iv_icon);
            this.emptyCommentView = (TextView) itemView.findViewById(R.id.tv_empty_comment);
            this.arrowView = itemView.findViewById(R.id.iv_arrow);
        }
    }

    public static final class LabelGroupViewHolder extends ExpandableGroupViewHolder {
        public final View arrowView;
        public final TextView countView;
        public final ImageView iconView;
        public final TextView titleView;

        public LabelGroupViewHolder(View itemView) {
            super(itemView);
            this.titleView = (TextView) itemView.findViewById(R.id.tv_title);
            this.arrowView = itemView.findViewById(R.id.iv_arrow);
            this.countView = (TextView) itemView.findViewById(R.id.tv_count);
            this.iconView = (ImageView) itemView.findViewById(R.id.iv_icon);
        }

        /**
         * As with the state set on bind, 180 degrees means expanded and 360 collapsed; each turn
         * takes 300 ms.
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

    public PermissionLabelAdapter(Context context) {
        this.context = context;
    }

    @Override
    public final void bindChildViewHolder(ExpandableViewHolder holder, int groupPosition, ExpandableGroup childList, int childPosition) {

        LabelChildViewHolder childViewHolder = (LabelChildViewHolder) holder;
        // The group passed in must be a UidKey, whose items list holds the PackageKey children.
        PackageKey item = ((UidKey) childList).items.get(childPosition);

        if (item instanceof AppPermissionKey) {
            // 0 and 8 are View.VISIBLE and View.GONE; an AppPermissionKey row hides the arrow,
            // title and comment and shows only the empty comment.
            childViewHolder.arrowView.setVisibility(8);
            childViewHolder.titleView.setVisibility(8);
            childViewHolder.commentView.setVisibility(8);
            childViewHolder.emptyCommentView.setVisibility(0);
            childViewHolder.iconView.setImageResource(R.drawable.ic_vector_empty_app);
        } else {
            // Real rows show the arrow and title and hide the empty comment; the comment's
            // visibility is decided by sortIndex below.
            childViewHolder.arrowView.setVisibility(0);
            childViewHolder.titleView.setVisibility(0);
            childViewHolder.emptyCommentView.setVisibility(8);

            // Glide loads into the recycled ImageView, replacing any request still pending for the
            // holder's previous row.
            com.bumptech.glide.Glide.with(this.context).load(item).into(childViewHolder.iconView);
            childViewHolder.titleView.setText(item.name);
            // sortIndex is used as the quantity for the plural string. For example, 3 selects the
            // plural form with 3 substituted. At 0 or below the comment is hidden.
            if (item.sortIndex > 0) {
                childViewHolder.commentView.setText(this.context.getResources().getQuantityString(R.plurals.comment_sensitive_permission_count, item.sortIndex, new Object[]{Integer.valueOf(item.sortIndex)}));
                childViewHolder.commentView.setVisibility(0);
                childViewHolder.commentView.setTextColor(this.context.getResources().getColor(R.color.orange));
            } else {
                childViewHolder.commentView.setVisibility(8);
            }

            // The listener is set on every bind of a real row, so a recycled holder's clicks refer
            // to the item now shown.
            childViewHolder.itemView.setOnClickListener(new com.ironsource.sdk.nativeAd.j_2(3, this, item));
        }
    }

    @Override
    public final void bindGroupViewHolder(ExpandableGroupViewHolder holder, int groupPosition, ExpandableGroup group) {

        LabelGroupViewHolder groupHolder = (LabelGroupViewHolder) holder;
        UidKey uidKey = (UidKey) group;
        // Every group needs at least one child, because the first one is read here. An
        // AppPermissionKey there gives a count of 0; otherwise the count is the number of
        // children, for example 5 for five apps.
        PackageKey key = uidKey.items.get(0);

        if (key instanceof AppPermissionKey) {
            groupHolder.countView.setText(String.valueOf(0));
        } else {
            groupHolder.countView.setText(String.valueOf(group.items.size()));
        }

        groupHolder.titleView.setText(group.title);
        int i2 = -1;
        // Uids 0 to 10 each select a label icon, for example uid 3 gives the camera icon; any
        // other uid leaves -1, which is passed to setImageResource unchanged.
        switch (uidKey.uid) {
            case 0:
                i2 = R.drawable.ic_vector_label_activity_recognition;
                break;
            case 1:
                i2 = R.drawable.ic_vector_label_sensor;
                break;
            case 2:
                i2 = R.drawable.ic_vector_label_calendar;
                break;
            case 3:
                i2 = R.drawable.ic_vector_label_camera;
                break;
            case 4:
                i2 = R.drawable.ic_vector_label_contacts;
                break;
            case 5:
                i2 = R.drawable.ic_vector_label_locate;
                break;
            case 6:
                i2 = R.drawable.ic_vector_label_phone;
                break;
            case 7:
                i2 = R.drawable.ic_vector_label_query_all_package;
                break;
            case 8:
                i2 = R.drawable.ic_vector_label_reboot;
                break;
            case 9:
                i2 = R.drawable.ic_vector_label_record_audio;
                break;
            case 10:
                i2 = R.drawable.ic_vector_label_sms;
                break;
        }
        groupHolder.iconView.setImageResource(i2);

        View arrowView = groupHolder.arrowView;
        // Cancelling a running arrow animation first keeps it from overriding the rotation set for
        // the current expanded state.
        arrowView.animate().cancel();
        if (isPositionExpanded(groupPosition)) {
            arrowView.setRotation(180.0f);
        } else {
            arrowView.setRotation(360.0f);
        }
    }

    @Override
    public final ExpandableViewHolder createChildViewHolder(ViewGroup parent, int viewType) {
        View view = androidx.constraintlayout.core.a_2.d(parent, R.layout.list_item_permission_label_sub, parent, false);

        return new LabelChildViewHolder(view);
    }

    @Override
    public final ExpandableGroupViewHolder createGroupViewHolder(ViewGroup parent) {
        View view = androidx.constraintlayout.core.a_2.d(parent, R.layout.list_item_permission_label_group, parent, false);

        return new LabelGroupViewHolder(view);
    }
}
