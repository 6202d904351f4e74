/*
 * Shows backed-up APKs in expandable groups: group headers show a count and a rotating arrow, and
 * child rows show one backup each, or an empty-placeholder row. Group and child holders are
 * created from separate layouts, and ExpandableRecyclerAdapter2 maps flat positions to group and
 * child indexes. Tapping a child hands the BackupApk to a ClickActionListener, which reaches the
 * callback field; the delete button gets its own listener.
 */
package appadapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import clean.master.antivirus.battery.ora.R;

import com.ironsource.sdk.nativeAd.j_2;

import app.recycler.expandable.ExpandableRecyclerAdapter2;
import model.ExpandableGroup;
import model.ExpandablePosition;
import viewholder.ExpandableGroupViewHolder;
import viewholder.ExpandableViewHolder;

import imageloader.ImageLoader;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import ora.lib.appmanager.model.BackupApk;
import ora.lib.appmanager.model.EmptyBackupApkViewModel;

public final class BackupApkAdapter extends ExpandableRecyclerAdapter2 {
    public final Context context;
    public BackupCallback callback;

    public static final class BackupChildViewHolder extends ExpandableViewHolder {
        public final View bottomSpace;
        public final View deleteButton;
        public final View divider;
        public final View emptyView;
        public final TextView emptyTextView;
        public final ImageView iconView;
        public final View moreButton;
        public final TextView sizeView;
        public final View textContainer;
        public final TextView timeView;
        public final TextView titleView;
        public final TextView versionView;

        public BackupChildViewHolder(View view) {
            super(view);
            this.titleView = (TextView) this.itemView.findViewById(R.id.tv_title);
            this.sizeView = (TextView) this.itemView.findViewById(R.id.tv_size);
            this.timeView = (TextView) this.itemView.findViewById(R.id.tv_time);
            this.versionView = (TextView) this.itemView.findViewById(R.id.tv_version);
            this.iconView = (ImageView) this.itemView.findViewById(R.id.iv_icon);
            this.emptyTextView = (TextView) this.itemView.findViewById(R.id.tv_empty);
            this.deleteButton = this.itemView.findViewById(R.id.btn_delete);
            this.moreButton = this.itemView.findViewById(R.id.btn_more);
            this.emptyView = this.itemView.findViewById(R.id.v_empty_view);
            this.textContainer = this.itemView.findViewById(R.id.text_container);
            this.bottomSpace = this.itemView.findViewById(R.id.v_bottom_space);
            this.divider = this.itemView.findViewById(R.id.divider);
        }
    }

    public static final class BackupGroupViewHolder extends ExpandableGroupViewHolder {
        public final ImageView arrowView;
        public final TextView titleView;

        public BackupGroupViewHolder(View view) {
            super(view);
            this.titleView = (TextView) view.findViewById(R.id.tv_title);
            this.arrowView = (ImageView) view.findViewById(R.id.iv_arrow);
        }

        /**
         * Rotating to 360 draws the arrow the same as 0, the collapsed look; expand turns it to
         * 180, both over 300 ms.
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

    public interface BackupCallback {
    }

    /**
     * Stable ids are turned on here and supplied by getItemId.
     */
    public BackupApkAdapter(Context context) {
        this.context = context;
        setHasStableIds(true);
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public final long getItemId(int position) {
        ExpandablePosition expandablePosition = this.groups.getUnflattenedPosition(position);
        if (expandablePosition.type == 2) {
            return ("group://" + expandablePosition.groupPos).hashCode();
        }
        ExpandableGroup parent = (ExpandableGroup) getGroupList().get(expandablePosition.groupPos);
        BackupApk apkViewModel = (BackupApk) parent.items.get(expandablePosition.childPos);
        return apkViewModel instanceof EmptyBackupApkViewModel ? ("child://empty/" + expandablePosition.groupPos).hashCode() : apkViewModel.hashCode();
    }

    @Override
    public final void bindChildViewHolder(ExpandableViewHolder expandableViewHolder, int i, ExpandableGroup expandableGroup, int i2) {
        BackupChildViewHolder backupChildViewHolder = (BackupChildViewHolder) expandableViewHolder;
        BackupApk apkViewModel = (BackupApk) expandableGroup.items.get(i2);
        // A null item leaves the holder exactly as it was last bound.
        if (apkViewModel != null) {
            List list = expandableGroup.items;
            // The last child in a group shows the bottom space and hides the divider (8 is GONE, 0
            // is VISIBLE); every other child does the opposite.
            if (i2 == list.size() - 1) {
                backupChildViewHolder.bottomSpace.setVisibility(0);
                backupChildViewHolder.divider.setVisibility(8);
            } else {
                backupChildViewHolder.bottomSpace.setVisibility(8);
                backupChildViewHolder.divider.setVisibility(0);
            }
            // Both branches set every view's visibility, because a holder recycled from the other
            // kind of row would otherwise keep its layout.
            if (!(apkViewModel instanceof EmptyBackupApkViewModel)) {
                ImageLoader.with(this.context).load(list.get(i2)).placeholder(R.drawable.ic_vector_default_placeholder).into(backupChildViewHolder.iconView);
                backupChildViewHolder.emptyView.setVisibility(8);
                backupChildViewHolder.textContainer.setVisibility(0);
                backupChildViewHolder.iconView.setVisibility(0);
                backupChildViewHolder.deleteButton.setVisibility(0);
                backupChildViewHolder.moreButton.setVisibility(0);
                backupChildViewHolder.titleView.setText(apkViewModel.appName);
                backupChildViewHolder.sizeView.setText(apkViewModel.apkSize);
                TextView timeView = backupChildViewHolder.timeView;
                long backupTime = apkViewModel.backupTime;
                Calendar calendar = Calendar.getInstance();
                // The backup time is shown in the default locale, for example 2023/04/05.
                DateFormat format = new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault());
                calendar.setTimeInMillis(backupTime);
                timeView.setText(format.format(calendar.getTime()));
                backupChildViewHolder.versionView.setText(apkViewModel.appVersion);
                backupChildViewHolder.deleteButton.setOnClickListener(new j_2(2, this, apkViewModel));
                // A tap on the row opens the info sheet through ClickActionListener action 0.
                backupChildViewHolder.itemView.setOnClickListener(new ClickActionListener(0, this, apkViewModel));
                return;
            }
            backupChildViewHolder.emptyView.setVisibility(0);
            backupChildViewHolder.iconView.setVisibility(8);
            backupChildViewHolder.deleteButton.setVisibility(8);
            backupChildViewHolder.moreButton.setVisibility(8);
            backupChildViewHolder.textContainer.setVisibility(8);
            backupChildViewHolder.emptyTextView.setText(((EmptyBackupApkViewModel) apkViewModel).emptyText);
            // Clearing the listener stops a recycled placeholder row from still opening a backup's
            // sheet.
            backupChildViewHolder.itemView.setOnClickListener(null);
        }
    }

    @Override
    public final void bindGroupViewHolder(ExpandableGroupViewHolder expandableGroupViewHolder, int i, ExpandableGroup expandableGroup) {
        BackupGroupViewHolder backupGroupViewHolder = (BackupGroupViewHolder) expandableGroupViewHolder;
        // The header reads the group's first item: if it is the empty placeholder the count shows
        // 0, otherwise the group's item count.
        BackupApk apkViewModel = (BackupApk) expandableGroup.items.get(0);
        if (apkViewModel != null) {
            int size = apkViewModel instanceof EmptyBackupApkViewModel ? 0 : expandableGroup.items.size();
            Context context = this.context;
            int color = ContextCompat.getColor(context, R.color.th_text_gray);
            // The first item's versionCode picks the title: 0 uses the installed-APK title,
            // anything else the not-installed one.
            if (apkViewModel.versionCode == 0) {
                backupGroupViewHolder.titleView.setText(context.getResources().getString(R.string.title_backup_installed_apk, Integer.valueOf(size)));
            } else {
                backupGroupViewHolder.titleView.setText(context.getResources().getString(R.string.title_backup_not_installed_apk, Integer.valueOf(size)));
            }
            backupGroupViewHolder.titleView.setTextColor(color);
            backupGroupViewHolder.arrowView.setColorFilter(color);
            // Any running arrow animation is cancelled before the rotation is set, so a recycled
            // header can't finish an earlier expand or collapse.
            backupGroupViewHolder.arrowView.animate().cancel();
            if (isPositionExpanded(i)) {
                backupGroupViewHolder.arrowView.setRotation(180.0f);
            } else {
                backupGroupViewHolder.arrowView.setRotation(360.0f);
            }
        }
    }

    @Override
    public final ExpandableViewHolder createChildViewHolder(ViewGroup viewGroup, int i) {
        return new BackupChildViewHolder(androidx.constraintlayout.core.a_2.d(viewGroup, R.layout.list_item_app_backup_sub, viewGroup, false));
    }

    @Override
    public final ExpandableGroupViewHolder createGroupViewHolder(ViewGroup viewGroup) {
        return new BackupGroupViewHolder(androidx.constraintlayout.core.a_2.d(viewGroup, R.layout.list_item_app_backup_group, viewGroup, false));
    }
}
