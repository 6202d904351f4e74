/*
 * Shows antivirus scan results as a grouped RecyclerView list, with a header row for each group
 * and one row for each threat in it. updateItems drops groups that have no rows and passes the
 * rest to setGroups. The bind and click code then read groups by group index. resolvePosition
 * turns a flat adapter position, reduced by one when hasHeader is true, into a group index and a
 * child index; getItemId and every click branch use it. Row buttons look up the threat and, by its
 * numeric type code, call the presenter through the listener, open a confirmation dialog or show a
 * popup menu.
 */
package oi;

import android.content.res.ColorStateList;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import clean.master.antivirus.battery.ora.R;

import app.core.AppInfoUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import ora.lib.antivirus.model.AppVirusRiskThreatData;
import ora.lib.antivirus.model.RiskThreatData;
import ora.lib.antivirus.model.SafetyThreatData;
import ora.lib.antivirus.model.VirusRiskThreatData;
import ora.lib.antivirus.ui.activity.AntivirusMainActivity;
import ora.lib.antivirus.ui.activity.AntivirusMainActivity.ThreatItemClickHandler;
import ora.lib.antivirus.ui.activity.RiskThreatCallback;
import ora.lib.antivirus.ui.activity.ThreatCallback;

import pi.AntivirusMainPresenter2;

import app.popup.ThreatPopupMenu;
import app.popup.ThreatPopupMenu.PopupMenuItem;

import logging.CrashReporter;
import logging.Logger2;

import ui.grouplist.AbstractItemAdapter;

/**
 * The type arguments pair Object header data, which only the empty onBindHeader receives, with
 * ListItem groups. Child rows are read from each group's own threats list rather than from a
 * separate child type.
 */
public final class ThreatListAdapter extends AbstractItemAdapter<Object, RecyclerView.ViewHolder, ListItem, RecyclerView.ViewHolder, RecyclerView.ViewHolder> {
    public static final Logger2 logger = Logger2.forClass(ThreatListAdapter.class);
    /**
     * The activity is used for colour lookups, Glide requests and app name lookups while binding,
     * so binding needs a live activity.
     */
    public final FragmentActivity activity;

    /**
     * Holds the last list given to updateItems exactly as passed, including groups with no rows.
     * The adapter never reads it back for display; positions come from the filtered groups.
     */
    public List<ListItem> items;

    /**
     * The items that are shown. Items whose type is 0 are left out.
     */
    public ArrayList visibleItems;
    /**
     * May be null, and then clicks only log and check bounds. When set, onClick casts it to
     * AntivirusMainActivity.ThreatItemClickHandler, so any other implementation fails with a
     * ClassCastException on the first button click.
     */
    public ItemClickListener listener;

    /**
     * Passes null to the base constructor, so the list shows no groups until updateItems is
     * called.
     */
    public ThreatListAdapter(FragmentActivity context) {
        super(null);
        activity = context;

        // With stable ids on, RecyclerView uses getItemId below to match rows across updates and
        // animations. Those ids come from title hash codes.
        setHasStableIds(true);
    }

    @Override
    public int countChildren(ListItem itemData) {
        // Every group passed to setGroups is a ListItem. updateItems removes groups without rows
        // before they get here.
        return itemData.getItemCount();
    }

    @Override
    public RecyclerView.ViewHolder onCreateChildViewHolder(ViewGroup parent) {
        // Every child row is inflated from list_item_threat, whatever group it belongs to.
        // onBindChild then adjusts the same views for risk rows and safety rows.
        View view = androidx.constraintlayout.core.a_2.d(parent, R.layout.list_item_threat, parent, false);
        return new ThreatViewHolder(view);
    }

    @Override
    public RecyclerView.ViewHolder onCreateGroupViewHolder(ViewGroup parent) {
        // onBindGroup casts to VirusHeaderHolder, so this layout and holder must stay paired.
        View view = androidx.constraintlayout.core.a_2.d(parent, R.layout.view_header_virus_scan_result, parent, false);
        return new VirusHeaderHolder(view);
    }

    @Override
    public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
        // onBindHeader casts to AppLockHeaderHolder, which is the only type this method creates.
        View view = androidx.constraintlayout.core.a_2.d(parent, R.layout.view_applock_items_header, parent, false);
        return new AppLockHeaderHolder(view);
    }

    @Override
    public void onBindChild(RecyclerView.ViewHolder holder, int groupPosition, int childPosition) {
        // Rows are recycled between risk and safety groups, so every branch below sets the
        // visibility and colour of each view it uses. Skipping that would leave red text or hidden
        // buttons from an earlier row.
        ThreatViewHolder viewHolder = (ThreatViewHolder) holder;
        ListItem listItem = groups.get(groupPosition);

        if (listItem instanceof RiskThreatGroup) {
            RiskThreatGroup riskGroup = (RiskThreatGroup) listItem;
            RiskThreatData data = riskGroup.threats.get(childPosition);

            if (data instanceof VirusRiskThreatData) {
                VirusRiskThreatData virusData = (VirusRiskThreatData) data;
                // The subtitle shows the raw title string: a file path for type 8, otherwise the
                // value passed to AppInfoUtil.getAppName.
                viewHolder.subtitleView.setText(virusData.title);
                viewHolder.subtitleView.setVisibility(View.VISIBLE);

                // For type 8 the title is treated as a path, and only its last segment is shown,
                // e.g. "/sdcard/Download/a.apk" shows "a.apk". Any other virus type is looked up
                // as an app by the same string.
                if (data.type == 8) {
                    viewHolder.titleView.setText(new File(virusData.title).getName());
                } else {
                    viewHolder.titleView.setText(AppInfoUtil.getAppName(activity, virusData.title));
                }

                // Sub details
                viewHolder.subDetailsView.setText(virusData.subDetails);
                viewHolder.subDetailsView.setVisibility(View.VISIBLE);

                // Virus are marked as red color
                int riskColor = ContextCompat.getColor(activity, R.color.main_red);
                // Red is set here, and a later bind of a non-virus row restores defaultTitleColors
                // for the title. The sub-details view is hidden there instead of recoloured.
                viewHolder.titleView.setTextColor(riskColor);
                viewHolder.subDetailsView.setTextColor(riskColor);
                viewHolder.actionButton.setTextColor(riskColor);
            } else {
                viewHolder.titleView.setText(data.title);
                // Restores the colours captured when the holder was built, undoing any red from a
                // virus row this holder showed before.
                viewHolder.titleView.setTextColor(viewHolder.defaultTitleColors);
                viewHolder.subDetailsView.setVisibility(View.GONE);
                viewHolder.subtitleView.setVisibility(View.GONE);

                // Others are marked with the primary color
                int riskColor = ContextCompat.getColor(activity, com.ironsource.sdk.mediation.R.color.colorPrimary);

                viewHolder.actionButton.setTextColor(riskColor);
            }

            // Details
            viewHolder.detailsView.setText(data.description);

            // Risk rows always show the overflow button; safety rows hide it, so only risk threats
            // reach the popup branch of onClick.
            viewHolder.moreButton.setVisibility(View.VISIBLE);

            // Icon
            if (data instanceof AppVirusRiskThreatData) {
                // AppVirusRiskThreatData is handed to Glide as the model object itself. Every
                // other threat loads its iconRes resource id.
                com.bumptech.glide.Glide.with(activity)
                        .load(data)
                        .into(viewHolder.iconView);
            } else {
                com.bumptech.glide.Glide.with(activity)
                        .load(data.iconRes)
                        .into(viewHolder.iconView);
            }

            // Set action based on type
            if (data.type == 0) {
                // The label for each type code matches the switch in onClick: 0 enable, 1 clean, 9
                // solve, 2 uninstall, 8 remove. Any other code hides the action button, so it
                // can't be clicked.
                viewHolder.actionButton.setVisibility(View.VISIBLE);
                viewHolder.actionButton.setText(R.string.enable);
                viewHolder.cancelButton.setVisibility(View.GONE);
            } else if (data.type == 1) {
                viewHolder.actionButton.setVisibility(View.VISIBLE);
                viewHolder.actionButton.setText(R.string.clean);
                viewHolder.cancelButton.setVisibility(View.GONE);
            } else if (data.type == 9) {
                viewHolder.actionButton.setVisibility(View.VISIBLE);
                viewHolder.actionButton.setText(R.string.solve);
                viewHolder.cancelButton.setVisibility(View.GONE);
            } else if (data.type == 2) {
                viewHolder.actionButton.setVisibility(View.VISIBLE);
                viewHolder.actionButton.setText(R.string.uninstall);
                viewHolder.cancelButton.setVisibility(View.GONE);
            } else if (data.type == 8) {
                viewHolder.actionButton.setVisibility(View.VISIBLE);
                viewHolder.actionButton.setText(R.string.remove);
                viewHolder.cancelButton.setVisibility(View.GONE);
            } else {
                viewHolder.actionButton.setVisibility(View.GONE);
                viewHolder.cancelButton.setVisibility(View.GONE);
            }

            // The last child of a group hides its divider, e.g. with 3 threats, childPosition 2
            // gets INVISIBLE. INVISIBLE rather than GONE keeps the row the same height as the
            // others.
            if (riskGroup.threats.size() > 0 && riskGroup.threats.size() - 1 == childPosition) {
                viewHolder.dividerView.setVisibility(View.INVISIBLE);
            } else {
                viewHolder.dividerView.setVisibility(View.VISIBLE);
            }
        } else if (listItem instanceof SafetyThreatGroup) {
            // Safety rows are display only: the action, cancel and overflow buttons are all
            // hidden, so no click reaches these threats.
            SafetyThreatGroup safetyGroup = (SafetyThreatGroup) listItem;
            SafetyThreatData data = safetyGroup.threats.get(childPosition);

            viewHolder.subDetailsView.setVisibility(View.GONE);
            viewHolder.subtitleView.setVisibility(View.GONE);

            // Others are marked with the primary color
            int riskColor = ContextCompat.getColor(activity, com.ironsource.sdk.mediation.R.color.colorPrimary);
            // The action button is hidden just below, but its colour is still reset so a recycled
            // holder doesn't carry red into a later risk row.
            viewHolder.actionButton.setTextColor(riskColor);

            viewHolder.titleView.setText(data.title);
            viewHolder.titleView.setTextColor(viewHolder.defaultTitleColors);
            viewHolder.detailsView.setText(data.description);
            viewHolder.moreButton.setVisibility(View.GONE);

            // Icon
            com.bumptech.glide.Glide.with(activity)
                        .load(data.iconRes)
                        .into(viewHolder.iconView);

            viewHolder.actionButton.setVisibility(View.GONE);
            viewHolder.cancelButton.setVisibility(View.GONE);

            // Same last-row divider rule as the risk branch.
            if (safetyGroup.threats.size() > 0 && safetyGroup.threats.size() - 1 == childPosition) {
                viewHolder.dividerView.setVisibility(View.INVISIBLE);
            } else {
                viewHolder.dividerView.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onBindGroup(RecyclerView.ViewHolder holder, int groupPosition) {
        VirusHeaderHolder headerHolder = (VirusHeaderHolder) holder;
        ListItem listItem = groups.get(groupPosition);
        // The header text and icon come from the group itself, and the overflow button is always
        // hidden. The empty VirusHeaderHolder.onClick therefore has nothing to react to while
        // bound.
        headerHolder.headerTitle.setText(listItem.title);

        headerHolder.headerIcon.setImageResource(listItem.iconResId);

        headerHolder.moreButton.setVisibility(View.GONE);

        // Only the first group, at groupPosition 0, hides its top divider. Every later header
        // shows a line that separates it from the rows of the group before it.
        if (groupPosition == 0) {
            headerHolder.divider.setVisibility(View.GONE);
        } else {
            headerHolder.divider.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onBindHeader(RecyclerView.ViewHolder holder, Object itemData) {
        // Only casts; the header row shows whatever its layout contains and takes no data.
        AppLockHeaderHolder appLockHeaderHolder = (AppLockHeaderHolder) holder;

    }

    @Override
    public long getItemId(int position) {
        // Fixed id for view type 1
        if (getItemViewType(position) == 1) {
            // Any position whose view type is 1 gets this one constant id.
            return -2137403731;
        }

        // Find group & child position
        ItemRef itemRef = resolvePosition(position - (hasHeader() ? 1 : 0));
        ListItem group = groups.get(itemRef.groupIndex);

        // A childIndex of -1 marks a group header row, whose id is its title's hash code. A child
        // with the same title text as its group gets the same id.
        if (itemRef.childIndex == -1) {
            // Use group's title
            return group.title.hashCode();
        }

        if (group instanceof RiskThreatGroup) {
            // Use threat data's name
            RiskThreatData threatData = ((RiskThreatGroup) group).threats.get(itemRef.childIndex);
            // Child ids are the hash of the threat title, so the id stays the same when the row's
            // position shifts after an update.
            return threatData.title.hashCode();
        } else if (group instanceof SafetyThreatGroup) {
            // Use threat data's name
            SafetyThreatData threatData = ((SafetyThreatGroup) group).threats.get(itemRef.childIndex);
            return threatData.title.hashCode();
        }

        logger.debug("use super.getItemId");
        // Reached only for a group that is neither a RiskThreatGroup nor a SafetyThreatGroup.
        return super.getItemId(position);
    }

    public void updateItems(List<ListItem> items) {
        this.items = items;
        // Builds a new list on each call rather than clearing the old one. A null argument gives
        // an empty list, so setGroups always receives a non-null list.
        visibleItems = new ArrayList();
        if (this.items != null) {
            for (int i = 0; i < this.items.size(); i++) {
                // Groups with no rows are skipped, which shifts group indexes. For example, groups
                // A(2 rows), B(0), C(1) become [A, C], and group index 1 then means C.
                if (this.items.get(i).getItemCount() == 0) {
                    continue;
                }

                this.visibleItems.add(this.items.get(i));
            }
        }

        // The filtered list goes to setGroups; positions, ids and clicks all index into that
        // filtered list, never into items.
        setGroups(visibleItems);
    }

    /**
     * Has no methods. Its only role is as the declared type of listener, which onClick casts to a
     * concrete handler.
     */
    public interface ItemClickListener {

    }

    /**
     * An inner, non-static class, because the click handling reads the adapter's groups,
     * hasHeader, resolvePosition and listener.
     */
    public final class ThreatViewHolder extends RecyclerView.ViewHolder
            implements View.OnClickListener {

        public final ImageView iconView;
        public final TextView titleView;
        public final TextView subtitleView;
        public final TextView detailsView;
        public final TextView subDetailsView;
        public final Button actionButton;
        public final Button cancelButton;
        public final View dividerView;
        public final ImageView moreButton;
        private final ColorStateList defaultTitleColors;

        public ThreatViewHolder(View itemView) {
            super(itemView);

            iconView = (ImageView) itemView.findViewById(R.id.iv_icon);
            titleView = (TextView) itemView.findViewById(R.id.tv_title);
            subtitleView = (TextView) itemView.findViewById(R.id.tv_subtitle);
            subDetailsView = (TextView) itemView.findViewById(R.id.tv_sub_details);
            detailsView = (TextView) itemView.findViewById(R.id.tv_details);
            actionButton = (Button) itemView.findViewById(R.id.btn_action);
            cancelButton = (Button) itemView.findViewById(R.id.btn_cancel);
            dividerView = itemView.findViewById(R.id.v_divider);
            moreButton = (ImageView) itemView.findViewById(R.id.iv_more);
            // Read before any bind changes the colour, so it holds the layout's own title colours.
            // Binding uses them to undo the red of virus rows.
            defaultTitleColors = titleView.getTextColors();

            // One listener serves all three buttons; onClick tells them apart by comparing the
            // view reference.
            actionButton.setOnClickListener(this);
            cancelButton.setOnClickListener(this);
            moreButton.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (v == actionButton) {
                // Each branch works out the threat again from the holder's current binding
                // position rather than caching it at bind time. A click after the list changed
                // therefore acts on the row now shown.
                int position = getBindingAdapterPosition();
                ItemRef itemRef = resolvePosition(position - (hasHeader() ? 1 : 0));

                ListItem listItem = groups.get(itemRef.groupIndex);
                logger.debug("==> onItemClicked: " + listItem.title + " " + listItem.getItemCount());
                if (listItem instanceof RiskThreatGroup) {
                    RiskThreatGroup riskThreatItemsSection = (RiskThreatGroup) listItem;
                    // Catches a header index of -1, or a child index past the list. The error is
                    // reported to CrashReporter as an IllegalStateException and the method returns
                    // without acting, instead of throwing on threats.get.
                    if (itemRef.childIndex < 0 || riskThreatItemsSection.threats.size() <= itemRef.childIndex) {
                        String crashReportStr = "IllegalArgument, riskThreatItemsSection.threats size: " + riskThreatItemsSection.threats.size() + " ,position.child: " + itemRef.childIndex;
                        logger.error(crashReportStr, null);
                        CrashReporter.getInstance().report(new IllegalStateException(crashReportStr));
                        return;
                    }

                    RiskThreatData threat = riskThreatItemsSection.threats.get(itemRef.childIndex);
                    if (listener != null) {
                        ThreatItemClickHandler threatItemClickHandler = (ThreatItemClickHandler) listener;

                        // The codes match the button labels set in onBindChild. Type 8 doesn't
                        // remove anything here; it only opens a confirmation dialog. Codes without
                        // a case do nothing.
                        switch (threat.type) {
                            case 9:
                                ((AntivirusMainPresenter2) threatItemClickHandler.activity.presenterDelegate.getPresenter()).handleSolve(threat);
                                break;
                            case 2:
                                ((AntivirusMainPresenter2) threatItemClickHandler.activity.presenterDelegate.getPresenter()).onRiskSelected(threat);
                                break;
                            case 8:
                                // Ask for confirmation before removing the file
                                Bundle bundle = new Bundle();
                                // The threat goes to the dialog as a parcelable argument under
                                // "threat_data". Any code that reads it back has to use the same
                                // key.
                                bundle.putParcelable("threat_data", threat);
                                AntivirusMainActivity.RemoveFileDialog dialogFragment = new AntivirusMainActivity.RemoveFileDialog();
                                dialogFragment.setArguments(bundle);
                                // The tag passed to showSafely is the name the dialog fragment is
                                // shown under.
                                dialogFragment.showSafely(threatItemClickHandler.activity, "ConfirmRemoveFileDialogFragment");
                                break;
                            case 1:
                                ((AntivirusMainPresenter2) threatItemClickHandler.activity.presenterDelegate.getPresenter()).clearRiskData(threat);
                                break;
                            case 0:
                                ((AntivirusMainPresenter2) threatItemClickHandler.activity.presenterDelegate.getPresenter()).enableRealtimeMonitor(threat);
                                break;
                        }
                    }
                }
            } else if (v == cancelButton) {
                // The cancel branch does the same position lookup and bounds check, then tells the
                // presenter the risk is ignored.
                int position = getBindingAdapterPosition();
                ItemRef itemRef = resolvePosition(position - (hasHeader() ? 1 : 0));

                ListItem listItem = groups.get(itemRef.groupIndex);
                logger.debug("==> onItemClicked: " + listItem.title + " " + listItem.getItemCount());
                if (listItem instanceof RiskThreatGroup) {
                    RiskThreatGroup riskThreatItemsSection = (RiskThreatGroup) listItem;
                    if (itemRef.childIndex < 0 || riskThreatItemsSection.threats.size() <= itemRef.childIndex) {
                        String crashReportStr = "IllegalArgument, riskThreatItemsSection.threats size: " + riskThreatItemsSection.threats.size() + " ,position.child: " + itemRef.childIndex;
                        logger.error(crashReportStr, null);
                        CrashReporter.getInstance().report(new IllegalStateException(crashReportStr));
                        return;
                    }

                    RiskThreatData threat = riskThreatItemsSection.threats.get(itemRef.childIndex);
                    if (listener != null) {
                        ThreatItemClickHandler threatItemClickHandler = (ThreatItemClickHandler) listener;
                        ((AntivirusMainPresenter2) threatItemClickHandler.activity.presenterDelegate.getPresenter()).onRiskIgnored(threat);
                    }
                }
            } else if (v == moreButton) {
                // The overflow branch builds a popup menu anchored to the clicked button, after
                // the same bounds check as the other branches.
                int position = getBindingAdapterPosition();
                ItemRef itemRef = resolvePosition(position - (hasHeader() ? 1 : 0));

                ListItem listItem = groups.get(itemRef.groupIndex);
                logger.debug("==> onItemClicked: " + listItem.title + " " + listItem.getItemCount());
                if (listItem instanceof RiskThreatGroup) {
                    RiskThreatGroup riskThreatItemsSection = (RiskThreatGroup) listItem;
                    if (itemRef.childIndex < 0 || riskThreatItemsSection.threats.size() <= itemRef.childIndex) {
                        String crashReportStr = "IllegalArgument, riskThreatItemsSection.threats size: " + riskThreatItemsSection.threats.size() + " ,position.child: " + itemRef.childIndex;
                        logger.error(crashReportStr, null);
                        CrashReporter.getInstance().report(new IllegalStateException(crashReportStr));
                        return;
                    }

                    RiskThreatData threat = riskThreatItemsSection.threats.get(itemRef.childIndex);
                    if (listener != null) {
                        ThreatItemClickHandler threatItemClickHandler = (ThreatItemClickHandler) listener;

                        // Virus threats get "ignore once" (id 1), plus "add to ignore list" (id 2)
                        // unless the threat is a file (type 8). Their choices go to
                        // RiskThreatCallback.
                        if (threat instanceof VirusRiskThreatData) {
                            ArrayList<PopupMenuItem> items = new ArrayList(2);
                            items.add(new PopupMenuItem(1, threatItemClickHandler.activity.getString(R.string.text_ignore_once)));

                            if (threat.type != 8) {
                                items.add(new PopupMenuItem(2, threatItemClickHandler.activity.getString(R.string.text_add_to_ignore_list)));
                            }

                            ThreatPopupMenu threatPopupMenu = new ThreatPopupMenu(threatItemClickHandler.activity, v);
                            // Both menus set useNativeMenu before show(), and set items and
                            // listener before show() as well, so the menu is built from a complete
                            // setup.
                            threatPopupMenu.useNativeMenu = true;
                            threatPopupMenu.items = items;
                            threatPopupMenu.listener = new RiskThreatCallback(threatItemClickHandler, threat);
                            threatPopupMenu.show();

                        }else {
                            // Non-virus risk threats only get "ignore once", and their choice goes
                            // to ThreatCallback instead.
                            ArrayList<PopupMenuItem> items = new ArrayList(2);
                            items.add(new PopupMenuItem(1, threatItemClickHandler.activity.getString(R.string.text_ignore_once)));

                            ThreatPopupMenu threatPopupMenu = new ThreatPopupMenu(threatItemClickHandler.activity, v);
                            threatPopupMenu.useNativeMenu = true;
                            threatPopupMenu.items = items;
                            threatPopupMenu.listener = new ThreatCallback(threatItemClickHandler, threat);
                            threatPopupMenu.show();
                        }
                    }
                }
            }
        }
    }

    /**
     * A static class, since it reads no adapter state. It registers itself for overflow clicks,
     * but its onClick does nothing.
     */
    public static final class VirusHeaderHolder extends RecyclerView.ViewHolder
            implements View.OnClickListener {

        public final ImageView headerIcon;
        public final TextView headerTitle;
        public final ImageView moreButton;
        public final View divider;

        public VirusHeaderHolder(View headerView) {
            super(headerView);

            headerIcon = (ImageView) headerView.findViewById(R.id.iv_header);
            headerTitle = (TextView) headerView.findViewById(R.id.tv_header);
            moreButton = (ImageView) headerView.findViewById(R.id.iv_more);
            divider = headerView.findViewById(R.id.v_divider);

            moreButton.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
        }
    }

    /**
     * Holds no view references, because onBindHeader sets nothing on the header row.
     */
    public static final class AppLockHeaderHolder extends RecyclerView.ViewHolder {

        public AppLockHeaderHolder(View headerView) {
            super(headerView);
        }
    }
}
