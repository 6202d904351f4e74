/*
 * Manages a Wi-Fi white list: the activity shows the stored networks with a count and an empty
 * state, and a bottom sheet dialog fragment lists candidate networks to add. onCreate builds the
 * title bar and list and asks the presenter to load the white list, while the dialog requests
 * candidates from its onStart. The presenter's callbacks push results into both lists, finding the
 * dialog by its fragment tag, and every update submits a fresh list copy to the diffing
 * ListAdapter. Removal edits the shown list locally, while an addition reloads the whole white
 * list.
 */
package ora.lib.wifisecurity.ui.activity;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import app.base.BaseActivity;
import app.taskresult.card.OnClickAction;
import app.ui.click.ActionClickListener;
import app.dialog2.DialogHostFragment;
import app.core.AppInfoUtil;
import app.wifi.whitelist.WifiScanInfo;
import app.wifisecurity.TitleBarClickListener;

import mvp.PresenterBinding;

import clean.master.antivirus.battery.ora.R;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.welvelix.common.ui.view.TitleBar;

import java.util.ArrayList;
import java.util.List;

import ora.lib.wifisecurity.ui.presenter.WifiSecurityWhiteListPresenter;

import contract.WhiteListPresenterContract;
import contract.WhiteListViewContract;

@PresenterBinding(WifiSecurityWhiteListPresenter.class)
public class WifiSecurityWhiteListActivity extends BaseActivity<WhiteListPresenterContract> implements WhiteListViewContract {
    public RecyclerView recyclerView;
    public View headerView;
    public View emptyView;
    public TextView countText;
    public TitleBar titleBar;
    public static final int DEFAULT_COUNT = 0;


    /**
     * Diffing adapter using the WifiScanInfo diff callback; ListAdapter ignores a resubmitted
     * identical list instance, which is why every update below submits a new copy.
     */
    public final ListAdapter adapter = new ListAdapter(new WifiScanInfo.WifiScanInfoDiffCallback()) {

        @Override
        @NonNull
        public final RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int i) {
            return new WhiteListViewHolder(parent);
        }

        @Override
        public final void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            WhiteListViewHolder viewHolder = (WhiteListViewHolder) holder;
            WifiScanInfo item = (WifiScanInfo) getItem(position);

            String ssid = item.ssid;
            viewHolder.itemLabelText.setText(ssid);

            // A new action is created on each bind with this holder and item, so a recycled row
            // never acts on the item it showed before.
            OnClickAction onClickAction = new OnClickAction(
                    3,
                    viewHolder,
                    item);
            viewHolder.itemRemoveButton.setOnClickListener(onClickAction);
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wifi_security_white_list_main);
        titleBar = findViewById(com.ironsource.sdk.mediation.R.id.title_bar);
        ArrayList<TitleBar.ButtonItem> list = new ArrayList<>();

        TitleBar.ButtonItem addItem =
                new TitleBar.ButtonItem(
                        new TitleBar.IconInfo(R.drawable.ic_vector_add),
                        new TitleBar.TextInfo(R.string.add),
                        new TitleBarClickListener(this, 0));
        list.add(addItem);
        TitleBar.Configure configure = titleBar.getConfigure();
        configure.setTitleRes(R.string.title_white_list);
        TitleBar ownerTitleBar = titleBar;
        // The add button list is assigned straight to the title bar before refresh() is called on
        // the configure object.
        ownerTitleBar.mTitleButtonInfos = list;

        configure.setLeftButton(new ActionClickListener(this, 10));
        configure.refresh();

        headerView = findViewById(R.id.v_header);
        emptyView = findViewById(R.id.v_empty_view);

        countText = findViewById(R.id.tv_count);
        recyclerView = findViewById(R.id.rv_wifi_white_list);
        // Declares that adapter changes do not change the RecyclerView's own size.
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);

        // Loading starts after the adapter is attached so the first result has a place to go.
        presenterDelegate.getPresenter().loadWhiteList();
    }

    @Override
    public void showLoading() {
        findViewById(R.id.pb_loading).setVisibility(View.VISIBLE);
    }

    @Override
    public void showWhiteList(List<WifiScanInfo> wifis) {
        findViewById(R.id.pb_loading).setVisibility(View.GONE);
        // Null and empty are handled alike: header and list hidden, empty view shown, count set to
        // 0.
        if (wifis == null || wifis.isEmpty()) {
            headerView.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
            countText.setText("0");
        } else {
            headerView.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
            countText.setText(String.valueOf(wifis.size()));

            // Copied so the adapter gets a new instance and later changes to the caller's list
            // cannot alter what it diffs.
            List<WifiScanInfo> temp = new ArrayList<>(wifis);
            adapter.submitList(temp);
        }
    }

    @Override
    public void showAlternativeWifis(List<WifiScanInfo> list) {
        // Results are dropped when no fragment has this tag or it is not the add dialog, e.g.
        // after the sheet was dismissed.
        Fragment fragment = getSupportFragmentManager().findFragmentByTag("AddWhiteListBottomSheetDialog");
        if (!(fragment instanceof AddWhiteListDialogFragment)) {
            return;
        }
        AddWhiteListDialogFragment addWhiteListDialogFragment = (AddWhiteListDialogFragment) fragment;
        // loadingView is assigned in onCreateDialog, so null means the dialog views do not exist
        // yet and nothing can be shown.
        if (addWhiteListDialogFragment.loadingView == null) {
            return;
        }
        addWhiteListDialogFragment.loadingView.setVisibility(View.GONE);
        if (list == null || list.isEmpty()) {
            addWhiteListDialogFragment.dialogEmptyView.setVisibility(View.VISIBLE);
            addWhiteListDialogFragment.alternativeRecyclerView.setVisibility(View.GONE);
        } else {
            addWhiteListDialogFragment.dialogEmptyView.setVisibility(View.GONE);
            addWhiteListDialogFragment.alternativeRecyclerView.setVisibility(View.VISIBLE);
            List<WifiScanInfo> temp = new ArrayList<>(list);
            addWhiteListDialogFragment.alternativeAdapter.submitList(temp);
        }
    }

    @Override
    public void onWifiAdded(WifiScanInfo wifiInfo) {
        // The full white list is reloaded, then the added network is removed from the dialog's
        // current candidates so it no longer appears there.
        presenterDelegate.getPresenter().loadWhiteList();
        Fragment fragment = getSupportFragmentManager().findFragmentByTag("AddWhiteListBottomSheetDialog");
        if (fragment instanceof AddWhiteListDialogFragment) {
            AddWhiteListDialogFragment addWhiteListDialogFragment = (AddWhiteListDialogFragment) fragment;
            if (addWhiteListDialogFragment.alternativeRecyclerView != null) {
                // List.remove uses equals, so only the first matching entry goes; a network not
                // among the candidates leaves the list unchanged.
                List<WifiScanInfo> temp = new ArrayList<>(addWhiteListDialogFragment.alternativeAdapter.getCurrentList());
                temp.remove(wifiInfo);
                addWhiteListDialogFragment.alternativeAdapter.submitList(temp);
            }
        }
    }

    @Override
    public void onWifiRemoved(WifiScanInfo wifiInfo) {
        // Removed locally without reloading: the current list is copied, its first equal entry
        // dropped and the copy resubmitted; e.g. 3 entries become 2 and the count shows 2, while
        // reaching 0 switches to the empty view.
        List<WifiScanInfo> temp = new ArrayList<>(adapter.getCurrentList());
        temp.remove(wifiInfo);
        adapter.submitList(temp);
        countText.setText(String.valueOf(temp.size()));
        if (temp.isEmpty()) {
            headerView.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        } else {
            headerView.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
        }
    }

    public final class WhiteListViewHolder extends RecyclerView.ViewHolder{
        public final WifiSecurityWhiteListActivity outer = WifiSecurityWhiteListActivity.this;
        public final TextView itemLabelText;
        public final View itemRemoveButton;

        public WhiteListViewHolder(ViewGroup viewGroup) {
            super(androidx.constraintlayout.core.a_2.d(viewGroup, R.layout.list_item_white_list_wifi, viewGroup, false));
            this.itemLabelText = itemView.findViewById(R.id.tv_label);
            this.itemRemoveButton = itemView.findViewById(R.id.btn_remove);
        }
    }

    /**
     * Bottom sheet of candidate networks; the host activity's callbacks write into its view fields
     * and adapter, and the view fields stay null until onCreateDialog runs.
     */
    public static class AddWhiteListDialogFragment extends DialogHostFragment {
        public RecyclerView alternativeRecyclerView;
        public View loadingView;
        public View dialogEmptyView;
        public final ListAdapter alternativeAdapter = new ListAdapter(new WifiScanInfo.WifiScanInfoDiffCallback()) {
            @Override
            @NonNull
            public final RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int i) {
                return new AlternativeWifiViewHolder(parent);
            }

            @Override
            public final void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
                AlternativeWifiViewHolder viewHolder = (AlternativeWifiViewHolder) holder;
                WifiScanInfo item = (WifiScanInfo) getItem(position);

                String ssid = item.ssid;
                viewHolder.labelText.setText(ssid);

                // Same per-bind pattern as the white-list rows: the add action carries this holder
                // and item.
                app.shell.ActionClickListener addWifiClickListener = new app.shell.ActionClickListener(
                        4,
                        viewHolder,
                        item);
                viewHolder.addButton.setOnClickListener(addWifiClickListener);
            }
        };

        @NonNull
        @Override
        public final Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
            Context context = requireContext();
            // The host must be the white-list activity; any other host throws ClassCastException
            // on this cast.
            WifiSecurityWhiteListActivity activity = (WifiSecurityWhiteListActivity) requireActivity();

            BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(context, getTheme());
            bottomSheetDialog.setContentView(R.layout.dialog_wifi_add_white_list);
            loadingView = bottomSheetDialog.findViewById(R.id.pb_loading);
            dialogEmptyView = bottomSheetDialog.findViewById(R.id.v_empty_view);
            alternativeRecyclerView = bottomSheetDialog.findViewById(R.id.rv_wifi_alternative_list);
            alternativeRecyclerView.setLayoutManager(new LinearLayoutManager(context));
            alternativeRecyclerView.setAdapter(alternativeAdapter);

            BottomSheetBehavior behavior = bottomSheetDialog.getBehavior();
            // Skipping the collapsed state means a sheet hidden after expanding does not stop at
            // the peek height.
            behavior.setSkipCollapsed(true);
            behavior.setFitToContents(true);

            // Sheet height is the screen height minus the title bar: e.g. a 2000 px screen and 160
            // px bar give a 1840 px maximum and a (1840*2)/3 = 1226 px peek with integer division.
            // An unmeasured title bar reports 0, so the sheet then gets the full screen height.
            int titleBarHeight = activity.titleBar.getMeasuredHeight();
            int screenHeight = AppInfoUtil.getScreenSize(context).y - titleBarHeight;
            behavior.setMaxHeight(screenHeight);
            behavior.setPeekHeight((screenHeight * 2) / 3);
            // The half-expanded ratio matches the two-thirds peek height.
            behavior.setHalfExpandedRatio(0.6666667f);

            View rootView = bottomSheetDialog.findViewById(R.id.v_root);
            ViewGroup.LayoutParams layoutParams = rootView.getLayoutParams();
            // The root view is forced to the same height so the content fills the sheet at its
            // maximum.
            layoutParams.height = screenHeight;
            rootView.setLayoutParams(layoutParams);

            return bottomSheetDialog;
        }

        @Override
        public void onStart() {
            super.onStart();
            // onStart follows onCreateDialog, so the dialog views exist when candidates are
            // requested; the instanceof check skips the request for any other host.
            FragmentActivity activity = getActivity();
            if (activity instanceof WifiSecurityWhiteListActivity) {
                ((WifiSecurityWhiteListActivity) activity).presenterDelegate.getPresenter().loadAlternativeWifis();
            }
        }

        public final class AlternativeWifiViewHolder extends RecyclerView.ViewHolder {
            public final AddWhiteListDialogFragment outer = AddWhiteListDialogFragment.this;
            public final TextView labelText;
            public final View addButton;

            public AlternativeWifiViewHolder(ViewGroup viewGroup) {
                super(androidx.constraintlayout.core.a_2.d(viewGroup, R.layout.list_item_alternative_wifi, viewGroup, false));
                this.labelText = itemView.findViewById(R.id.tv_label);
                this.addButton = itemView.findViewById(R.id.btn_add);
            }
        }
    }
}
