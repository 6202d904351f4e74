/*
 * Shows backed-up APKs as expandable groups under a sticky header, but only after storage access
 * is in place. onCreate builds the list and then runs the permission check through the presenter's
 * view. On API 30 and later it checks all-files access, and if that is missing it sends the user
 * to system settings, whose result comes back through onActivityResult. Below API 30 it uses the
 * presenter's runtime permission helper. A grant reaches onStoragePermissionResult(true), which
 * asks the presenter to load backups; without the grant the screen finishes. Two nested dialogs
 * confirm deletion of a backup and show its details with share, delete and install actions.
 */
package ora.lib.appmanager.ui.activity;

import com.welvelix.common.ui.dialog.ThinkDialogFragment;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.ComponentActivity;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.media3.common.s_2;
import androidx.recyclerview.widget.LinearLayoutManager;

import mvp.PresenterBinding;

import permissionguide.PermissionChecks;

import imageloader.ImageLoader;

import clean.master.antivirus.battery.ora.R;

import com.applovin.impl.adview.activity.b.k_2;
import com.safedk.android.utils.Logger;
import com.welvelix.common.permissionguide.activity.CommonGuideDialogActivity;
import com.welvelix.common.ui.view.ThinkRecyclerView;
import com.welvelix.common.ui.view.TitleBar;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import appadapter.BackupApkAdapter;

import antivirus.ui.callback.DialogClickListener;

import contract.AppBackupPresenterView;

import model.ExpandableGroup;

import app.ui.listener.ActionClickListener;
import app.ui.listener.DialogButtonClickListener;

import ora.lib.appmanager.model.BackupApk;
import ora.lib.appmanager.model.EmptyBackupApkViewModel;
import ora.lib.appmanager.ui.presenter.AppBackupManagerPresenter;

import runtime.permission.guide.RuntimePermissionHelper;

import uikit.BaseBottomSheetDialogFragment;

import app.recycler.expandable.StickyHeaderHelper;

import app.core2.StoragePermissionUtil;

@PresenterBinding(AppBackupManagerPresenter.class)
public class AppBackupManagerActivity extends app.base.BaseActivity<AppBackupManagerPresenter> implements
        AppBackupPresenterView {

    /**
     * The same request code is used by both launch paths in requestAllFilesAccess and is matched
     * again in onActivityResult.
     */
    private static final int REQUEST_CODE_ALL_FILES_ACCESS = 1647;

    public static final int DEFAULT_VALUE = 0;

    /**
     * Main-looper handler, created in onCreate and emptied in onDestroy.
     */
    public Handler mainHandler;

    public View loadingView;
    public View emptyView;
    public ThinkRecyclerView recyclerView;
    public BackupApkAdapter adapter;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_app_backup_manager);

        mainHandler = new Handler(Looper.getMainLooper());

        recyclerView = (ThinkRecyclerView) findViewById(R.id.rv_apks);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new BackupApkAdapter(this);
        // The callback must be set before the adapter is attached, so adapter events route back to
        // this activity from the first bind.
        adapter.callback = new ora.lib.appmanager.ui.activity.AppBackupAdapterListener(this);
        recyclerView.setAdapter(adapter);

        loadingView = findViewById(R.id.v_loading);
        emptyView = findViewById(R.id.v_empty);

        // Links the header container to the list's scrolling and to the adapter's groups;
        // showBackupApks hides or shows this container together with the list.
        new StickyHeaderHelper<>((ViewGroup) findViewById(R.id.v_sticky_header_container), recyclerView, adapter).attach();

        TitleBar titleBar = (TitleBar) findViewById(com.ironsource.sdk.mediation.R.id.title_bar);
        TitleBar.Configure config = titleBar.getConfigure();
        config.setTitle(getString(R.string.title_backup_manager));
        config.setLeftButton(new com.applovin.impl.a_2.a.b.a.d_2(this, 19));
        config.refresh();

        // The permission check goes through the presenter's attached view. If no view is attached
        // yet, nothing is requested and the list is never loaded.
        AppBackupManagerPresenter presenter = presenterDelegate.getPresenter();
        AppBackupPresenterView presenterView = presenter.view;
        if (presenterView != null) {
            Context context = presenterView.getContext();
            // From API 30, broad file access needs the all-files-access grant rather than runtime
            // storage permissions, hence the two branches.
            if (Build.VERSION.SDK_INT >= 30) {
                if (PermissionChecks.isGranted(context)) {
                    presenterView.onStoragePermissionResult(true);
                } else {
                    presenterView.requestAllFilesAccess();
                }
            } else {
                RuntimePermissionHelper permissionHelper = presenter.permissionHelper;
                String[] permissions = AppBackupManagerPresenter.PERMISSIONS;
                if (permissionHelper.hasAllPermissions(permissions)) {
                    presenterView.onStoragePermissionResult(true);
                } else {
                    // Below API 30, missing permissions open the helper's request screen, and its
                    // outcome is delivered through the supplied callback object.
                    presenter.permissionHelper.startRequestActivity(permissions, new s_2(presenterView, 21), false);
                }
            }
        }
    }

    @Override
    public final void onDestroy() {
        // Drops every pending message and callback on the handler before teardown, so none of them
        // runs against a destroyed activity.
        mainHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    public final void requestAllFilesAccess() {
        // Tries the permission helper first. If that throws, it falls back to launching the system
        // all-files-access settings action directly with the same request code, and shows guide
        // dialog 3 over it.
        try {
            PermissionChecks.requestAllFilesAccess(this, REQUEST_CODE_ALL_FILES_ACCESS, true);
            com.velvotra.core.AdsManager.getInstance();
            com.velvotra.core.AdsManager.enableBackToFrontAppOpen();
        } catch (Exception e) {

            Intent intent = new Intent("android.settings.MANAGE_ALL_FILES_ACCESS_PERMISSION");
            startActivityForResultWithLog(this, intent, REQUEST_CODE_ALL_FILES_ACCESS);
            CommonGuideDialogActivity.showWithCode(3, this);
            com.velvotra.core.AdsManager.getInstance();
            com.velvotra.core.AdsManager.enableBackToFrontAppOpen();
        }
    }

    @Override
    public final Context getContext() {
        return this;
    }


    @Override
    public final void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            case REQUEST_CODE_ALL_FILES_ACCESS:
                // Environment.isExternalStorageManager exists only from API 30, so older devices
                // return before reaching it.
                if (Build.VERSION.SDK_INT < 30) {
                    return;
                }

                if (Environment.isExternalStorageManager()) {
                    onStoragePermissionResult(true);
                } else {

                    // Returning from settings without the grant closes the screen instead of
                    // showing an empty list.
                    finish();
                }
                break;
        }
    }

    @Override
    public final void onStoragePermissionResult(boolean hasPermission) {
        if (hasPermission) {
            // Loading is handed to the presenter; a denial finishes the activity instead.
            presenterDelegate.getPresenter().loadBackupApks();
        } else {
            finish();
        }
    }

    @Override
    public final void openUnknownSourcesSettings() {
        com.velvotra.core.AdsManager.getInstance();
        com.velvotra.core.AdsManager.enableBackToFrontAppOpen();
        // Opens this app's own unknown-sources page by building a URI of the form "package:"
        // followed by getPackageName(), then shows guide dialog 3 on top of it.
        Intent unknownSourceIntent = new Intent("android.settings.MANAGE_UNKNOWN_APP_SOURCES")
                .setData(Uri.parse(String.format("package:%s", getPackageName())));
        startActivityWithLog(this, unknownSourceIntent);
        CommonGuideDialogActivity.showWithCode(3, this);
    }

    @Override
    public final void showBackupApks(List<ExpandableGroup<BackupApk>> expandableGroupList) {
        // The loading view is hidden in both outcomes, before choosing between the empty state and
        // the list.
        loadingView.setVisibility(View.GONE);

        // The list counts as empty when there are no groups, or when the first two groups each
        // begin with an EmptyBackupApkViewModel placeholder. The second test reads index 1, so a
        // list whose first group begins with a placeholder must hold at least two groups.
        if (expandableGroupList.size() < 1
                || (expandableGroupList.get(0).items.get(0) instanceof EmptyBackupApkViewModel
                && expandableGroupList.get(1).items.get(0) instanceof EmptyBackupApkViewModel)) {
            emptyView.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
            findViewById(R.id.v_sticky_header_container).setVisibility(View.GONE);
        } else {
            // The new groups are installed and the whole list is redrawn with
            // notifyDataSetChanged; the sticky header is shown again together with the list.
            adapter.setItems(expandableGroupList, true);
            adapter.notifyDataSetChanged();
            emptyView.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
            findViewById(R.id.v_sticky_header_container).setVisibility(View.VISIBLE);
        }
    }

    @Override
    public final void showDeleteResult(boolean ok) {
        if (ok) {
            Toast.makeText(AppBackupManagerActivity.this, getString(R.string.hint_delete_complete), Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(AppBackupManagerActivity.this, getString(R.string.hint_delete_fail), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Launches for result through a ComponentActivity after writing a SafeDK log line; a null
     * intent is logged but never launched.
     */
    public static void startActivityForResultWithLog(ComponentActivity activity, Intent intent, int requestCode) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroidx/activity/ComponentActivity;->startActivityForResult(Landroid/content/Intent;I)V");
        if (intent == null) {
            return;
        }
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Same pattern for a plain startActivity: it always logs first, and a null intent stops after
     * the log.
     */
    public static void startActivityWithLog(Context context, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        context.startActivity(intent);
    }


    /**
     * Confirms deleting one backup. Its version, name and path travel in the argument Bundle, so
     * the dialog can be rebuilt from them after recreation.
     */
    public static class DeleteConfirmDialogFragment extends ThinkDialogFragment.ActivityDialogFragment<AppBackupManagerActivity> {

        public static final int DEFAULT_CODE = 0;

        /**
         * The keys written here must match the keys read back in onCreateDialog.
         */
        public static DeleteConfirmDialogFragment newInstance(BackupApk backupApk) {
            DeleteConfirmDialogFragment fragment = new DeleteConfirmDialogFragment();
            Bundle args = new Bundle();
            args.putString("APP_VERSION", backupApk.appVersion);
            args.putString("APP_NAME", backupApk.appName);
            args.putString("APK_PATH", backupApk.apkPath);
            fragment.setArguments(args);
            return fragment;
        }

        @NonNull
        @Override
        public final Dialog onCreateDialog(Bundle savedInstanceState) {
            Bundle arguments = getArguments();
            FragmentActivity activity = getActivity();

            // Without arguments, an empty dialog is returned rather than a half-filled one.
            if (arguments == null) {
                return createEmptyDialog();
            }

            String appVersion = arguments.getString("APP_VERSION");
            String appName = arguments.getString("APP_NAME");
            String apkPath = arguments.getString("APK_PATH");

            // The host must be an AppBackupManagerActivity; any other host throws
            // ClassCastException on this cast.
            AppBackupManagerActivity appBackupManagerActivity = (AppBackupManagerActivity) activity;

            ThinkDialogFragment.Builder builder = new ThinkDialogFragment.Builder(getActivity());
            builder.setTitle(R.string.confirm);
            // The name and then the version are formatted into the confirmation string.
            builder.message = getString(R.string.dialog_msg_delete_confirm, appName, appVersion);
            builder.setNegativeButton(com.ironsource.sdk.mediation.R.string.cancel, null);
            // The delete button's handler gets the host activity and the path of the APK to
            // remove; cancel just dismisses.
            builder.setPositiveButton(R.string.delete, new DialogClickListener(1, appBackupManagerActivity, apkPath));

            // The gray color goes to the cancel button and the red one to the delete button.
            int dangerousColor = ((AppBackupManagerActivity) getActivity()).getColor(R.color.th_text_gray);
            builder.useCustomNegativeColor = true;
            builder.negativeButtonColor = dangerousColor;

            int negativeColor = ((AppBackupManagerActivity) getActivity()).getColor(R.color.main_red);
            builder.useCustomPositiveColor = true;
            builder.positiveButtonColor = negativeColor;

            return builder.create();
        }
    }

    /**
     * Bottom sheet with a backup's name, size, backup time, version and icon, plus rows to share
     * it, delete it and, only when this app requests the install permission, install it.
     */
    public static class ApkBackupInfoSheet extends BaseBottomSheetDialogFragment {

        public static final int DEFAULT_CODE = 0;

        @NonNull
        @Override
        public final Dialog onCreateDialog(Bundle savedInstanceState) {
            Bundle arguments = getArguments();
            Context activity = getActivity();

            AppBackupManagerActivity appBackupManagerActivity = (AppBackupManagerActivity) activity;

            // Expects a BackupApk parceled under "APK" in the arguments; it is rebuilt through
            // BackupApk's CREATOR.
            BackupApk backupApk = (BackupApk) arguments.getParcelable("APK");
            String apkPath = backupApk.apkPath;

            View view = View.inflate(getActivity(), R.layout.sheet_apk_backup_info, null);

            TextView appNameTextView = (TextView) view.findViewById(com.ironsource.sdk.mediation.R.id.tv_app_name);
            TextView apkSizeTextView = (TextView) view.findViewById(R.id.tv_apk_size);
            TextView backupTimeTextView = (TextView) view.findViewById(R.id.tv_backup_time);
            TextView appVersionTextView = (TextView) view.findViewById(com.ironsource.sdk.mediation.R.id.tv_app_version);
            ImageView appIconImageView = (ImageView) view.findViewById(com.ironsource.sdk.mediation.R.id.iv_app_icon);

            appNameTextView.setText(backupApk.appName);

            String apkSize = backupApk.apkSize;
            apkSizeTextView.setText(apkSize);

            long backupTime = backupApk.backupTime;
            Calendar calendar = Calendar.getInstance();
            // "hh" is the 12-hour hour with no AM/PM marker, so an afternoon time of 14:05:09
            // prints as 02:05:09.
            DateFormat dateFormat = new SimpleDateFormat("yyyy/MM/dd  hh:mm:ss", Locale.getDefault());
            calendar.setTimeInMillis(backupTime);
            backupTimeTextView.setText(dateFormat.format(calendar.getTime()));
            appVersionTextView.setText(backupApk.appVersion);

            // The BackupApk itself is passed as the image model, so its path drives both icon
            // loading and the cache key.
            ImageLoader.with(appBackupManagerActivity).load(backupApk).placeholder(R.drawable.ic_vector_default_placeholder).into(appIconImageView);

            // Share and install act on the APK path; delete gets the whole BackupApk so it can
            // open its own confirmation.
            view.findViewById(R.id.v_share_apk_row).setOnClickListener(new k_2(this, appBackupManagerActivity, apkPath, 1));

            view.findViewById(R.id.v_delete_row).setOnClickListener(new ActionClickListener(this, backupApk, appBackupManagerActivity, 0));

            PackageInfo packageInfo;
            try {
                // Reads this app's own declared permissions, not those of the backed-up APK.
                packageInfo = activity.getPackageManager().getPackageInfo(activity.getPackageName(), PackageManager.GET_PERMISSIONS);
            } catch (PackageManager.NameNotFoundException e) {
                packageInfo = null;
            }

            // The install row is only offered when this app declares REQUEST_INSTALL_PACKAGES.
            boolean hasInstallPermission = false;
            if (packageInfo != null) {
                for (String permission : packageInfo.requestedPermissions) {
                    if (permission.equalsIgnoreCase("android.permission.REQUEST_INSTALL_PACKAGES")) {
                        hasInstallPermission = true;
                        break;
                    }
                }
            }

            if (hasInstallPermission) {
                view.findViewById(R.id.v_install_row).setOnClickListener(new DialogButtonClickListener(this, appBackupManagerActivity, apkPath, 0));
            } else {
                // Without that permission the install row is removed from the layout rather than
                // left in place with no action.
                view.findViewById(R.id.v_install_row).setVisibility(View.GONE);
            }

            // The base bottom-sheet dialog is created first and then given the inflated view as
            // its content.
            Dialog dialog = super.onCreateDialog(savedInstanceState);
            dialog.setContentView(view);
            return dialog;
        }
    }
}
