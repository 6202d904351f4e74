/*
 * Shows the permissions that one app requests, for the app name and package passed in by launch.
 * onCreate reads both extras, loads the app logo and binds the list with a sticky header. It then
 * builds a title bar whose filter button starts hidden and asks the presenter to check permission.
 * showPermissions fills the summary text and the list and reveals the filter button.
 * onPermissionResult reloads the list for the same package. finish closes the screen only after
 * the interstitial ad step has reported back.
 */
package ora.lib.permissionmanager.ui.activity;

import com.bumptech.glide.Glide;
import com.welvelix.common.ui.dialog.ThinkDialogFragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.media3.common.s_2;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import mvp.PresenterBinding;

import com.bumptech.glide.RequestManager;

import clean.master.antivirus.battery.ora.R;

import com.applovin.impl.privacy.dialog.DialogButtonListener;
import com.safedk.android.utils.Logger;
import com.welvelix.common.ui.view.TitleBar;

import scan.ScanProgressListener;

import java.util.ArrayList;
import java.util.List;

import ora.lib.permissionmanager.ui.persenter.AppPermissionsPresenter;

import app.base.BaseActivity;

import app.ads.helper.RecyclerViewHelper;

import app.key.CacheKey;

import app.permission.ui.PermissionDetailAdapter;

import app.recycler.expandable.StickyHeaderHelper;

import permissioncontract.AppPermissionsPresenterContract;
import permissioncontract.AppPermissionsView;

@PresenterBinding(AppPermissionsPresenter.class)
public class AppPermissionsActivity extends BaseActivity<AppPermissionsPresenterContract> implements AppPermissionsView, ScanProgressListener {
    public String appName;
    public String packageName;
    public TitleBar titleBar;
    public RecyclerView listView;
    public PermissionDetailAdapter permissionAdapter;
    /**
     * Created hidden in onCreate and made visible only once showPermissions has delivered a list.
     */
    public TitleBar.ButtonItem filterItem;
    /**
     * Starts at SHOW_ALL (0), the same index as the "all" entry that PermissionStatusDialog lists
     * first.
     */
    public int SELECTED_MODE = SHOW_ALL;
    public static final int SHOW_ALL = 0;

    /**
     * The extra keys must match the ones onCreate reads; if they differ, appName and packageName
     * arrive as null.
     */
    public static void launch(Context context, String appName, String packageName) {
        Intent intent = new Intent(context, AppPermissionsActivity.class);
        intent.putExtra("app_name", appName);
        intent.putExtra("package_name", packageName);
        safedkStartActivity(context, intent);
    }

    @Override
    public final void showPermissions(int i, List list) {
        TextView view = findViewById(R.id.tv_comment);
        if(i == 0) {
            view.setText(this.getResources().getString(R.string.text_permission_detail_comment_no));
        } else {
            // i is passed both as the plural quantity and as the format argument, so for i = 3 the
            // "3" form is picked and 3 is written into it.
            view.setText(this.getResources().getQuantityString(R.plurals.text_permission_detail_comment, i, i));
        }
        permissionAdapter.setItems(list, true);
        permissionAdapter.items = list;
        permissionAdapter.notifyDataSetChanged();
        // After the visibility flag changes, refreshButtons is called so the title bar picks it
        // up.
        filterItem.visible = true;
        titleBar.refreshButtons();
    }

    @Override
    public final void onPermissionResult(boolean changed) {
        // The changed flag is ignored, so the permission list for packageName is reloaded on every
        // result.
        presenterDelegate.getPresenter().loadAppPermissions(packageName);
    }

    // Shows the interstitial ad before the activity actually closes
    @Override
    public final void finish() {
        // Both callbacks end in finishActivity, so the screen closes whether the ad was shown or
        // skipped. Calling finish there would re-enter this override.
        RecyclerViewHelper.showInterstitialAd(this, "I_PermissionManagerByApp", new RecyclerViewHelper.AdShowCallback() {
            @Override
            public final void onAdShown() {
                finishActivity();
            }

            @Override
            public final void onAdSkipped(Activity activity) {
                finishActivity();
            }
        });
    }

    @Override
    public final Context getContext() {
        return this;
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_app_permissions);
        appName = getIntent().getStringExtra("app_name");
        packageName = getIntent().getStringExtra("package_name");
        permissionAdapter = new PermissionDetailAdapter(this);
        ((TextView) findViewById(com.ironsource.sdk.mediation.R.id.tv_app_name)).setText(appName);

        ImageView view = findViewById(R.id.iv_logo);
        // The logo is loaded with a CacheKey that wraps the package name rather than a URL or a
        // drawable.
        Glide.with(this).load(new CacheKey(packageName)).into(view);

        listView = findViewById(R.id.listview);
        listView.setLayoutManager(new LinearLayoutManager(this));
        listView.setAdapter(permissionAdapter);

        // The helper needs the list and the adapter so it can keep the section header pinned in
        // its container while the list scrolls.
        new StickyHeaderHelper<>(findViewById(R.id.v_sticky_header_container), listView, permissionAdapter).attach();

        findViewById(R.id.btn_setting).setOnClickListener(new com.applovin.impl.mediation.debugger.ui.testmode.d_2(this, 29));

        titleBar = (TitleBar) findViewById(com.ironsource.sdk.mediation.R.id.title_bar);
        ArrayList<TitleBar.ButtonItem> arrayList = new ArrayList<>();
        TitleBar.ButtonItem filterItem = new TitleBar.ButtonItem(new TitleBar.IconInfo(R.drawable.ic_vector_filter), new TitleBar.TextInfo(R.string.selection), new s_2(this, 25));
        this.filterItem = filterItem;
        filterItem.visible = false;
        arrayList.add(filterItem);
        TitleBar.Configure configure = this.titleBar.getConfigure();
        configure.setTitle(getString(R.string.title_permission_manager));
        // The button list is assigned directly to the title bar's field and only takes effect at
        // configure.refresh() below.
        this.titleBar.mTitleButtonInfos = arrayList;
        configure.setAlwaysVisibleCount(1);
        configure.setLeftButton(new com.applovin.mediation.nativeAds.a_2(this, 29));
        configure.refresh();
        presenterDelegate.getPresenter().checkPermission();
    }

    // Logs the call and skips a null intent
    public static void safedkStartActivity(Context context, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        context.startActivity(intent);
    }

    /**
     * Offers two choices, all permissions at index 0 and granted permissions at index 1.
     * defaultItem points at index 0, the "all" entry.
     */
    public static class PermissionStatusDialog extends ThinkDialogFragment.ActivityDialogFragment<AppPermissionsActivity> {
        public static final int defaultItem = SHOW_ALL;
        @NonNull
        @Override
        public final Dialog onCreateDialog(Bundle bundle) {
            final String[] registeredUsers = {getString(R.string.all), getString(R.string.desc_granted_permissions)};
            ThinkDialogFragment.Builder builder = new ThinkDialogFragment.Builder(getContext());
            builder.setTitle(R.string.title_permission_status);
            builder.setItems(registeredUsers, new DialogButtonListener(this, 7));
            return builder.create();
        }
    }
}
