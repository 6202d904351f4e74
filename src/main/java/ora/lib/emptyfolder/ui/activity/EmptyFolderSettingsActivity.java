/*
 * Settings screen for the empty-folder cleaner, with one toggle choosing whether scans include
 * Android-created folders. The choice is stored as "need_to_scan_android_folder_v2" in the
 * "empty_folder" preferences. Each toggle change stores the value and zeroes
 * "last_scan_folder_time". Turning it on at API level 30 or above without Android/data access
 * opens GrantPermissionDialog. The dialog's onDenied, and onActivityResult for request code 43
 * unless the exact Android/data tree was granted, both switch the toggle back off and store false,
 * so the stored flag matches the toggle.
 */
package ora.lib.emptyfolder.ui.activity;

import com.welvelix.common.ui.thinklist.ToggleListItemView;
import com.welvelix.common.ui.dialog.ThinkDialogFragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;

import app.base.BaseActivity;
import app.ui.listitem.ItemAdapter;
import presenter.DeveloperPresenter;
import app.core.AppInfoUtil;
import app.core.DensityUtils;

import clean.master.antivirus.battery.ora.R;

import com.applovin.impl.mediation.debugger.ui.testmode.e_2;
import com.welvelix.common.ui.dialog.ThinkDialogFragment;
import com.welvelix.common.ui.thinklist.ThinkList;
import com.welvelix.common.ui.view.TitleBar;

import java.util.ArrayList;
import java.util.List;

public class EmptyFolderSettingsActivity extends BaseActivity<DeveloperPresenter> {
    public static final int INITIAL_VALUE = 0;
    /**
     * Kept as a field so onActivityResult and the dialog's onDenied can turn it back off after the
     * user declines.
     */
    public ToggleListItemView scanAndroidToggle;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_empty_folder_cleaner_settings);

        TitleBar titleBar = findViewById(com.ironsource.sdk.mediation.R.id.title_bar);
        TitleBar.Configure configure = titleBar.getConfigure();
        configure.setTitleRes(R.string.title_empty_folder_cleaner_settings);
        configure.setLeftButton(new com.applovin.impl.mediation.debugger.ui.testmode.d_2(this, 18));
        configure.refresh();

        List<ToggleListItemView> dataList = new ArrayList<>();
        SharedPreferences sharedPreferences = getSharedPreferences("empty_folder", Context.MODE_PRIVATE);
        // Stays false when the key was never written or the preferences object is null.
        boolean scanAndroidFolder = false;
        if (sharedPreferences != null) {
            //"need_to_scan_android_folder_v2" 是一个键（key），用于在 SharedPreferences 中标识需要扫描 Android 文件夹的设置。
            // 通过设置这个键的值为 true 或 false，可以控制是否需要扫描 Android 文件夹的行为
            scanAndroidFolder = sharedPreferences.getBoolean("need_to_scan_android_folder_v2", false);
        }
        // The id 11 is what onToggleChanged checks to recognise this toggle.
        scanAndroidToggle = new ToggleListItemView(getString(R.string.scan_android_created_folders), this, scanAndroidFolder, 11);
        scanAndroidToggle.setToggleButtonClickListener(toggleListener);
        dataList.add(scanAndroidToggle);
        ItemAdapter adapter = new ItemAdapter(dataList);
        ThinkList thinkList = (ThinkList) findViewById(R.id.tl_main);
        thinkList.setAdapter(adapter);
    }

    /**
     * A field initializer, so it is set during construction. onCreate can therefore pass it to the
     * toggle even though it is declared below onCreate.
     */
    public final ToggleListItemView.OnToggleItemListener toggleListener = new ToggleListItemView.OnToggleItemListener() {
        @Override
        public final void onToggleChanged(int id, boolean isChecked) {
            // Every other id is ignored.
            if (id == 11) {
                SharedPreferences.Editor editor = null;
                SharedPreferences sharedPreferences = getSharedPreferences("empty_folder", Context.MODE_PRIVATE);
                if (sharedPreferences != null) {
                    editor = sharedPreferences.edit();
                }

                if (editor != null) {
                    // The new value is saved right away, even when a permission prompt follows.
                    // Declining that prompt writes false again.
                    editor.putBoolean("need_to_scan_android_folder_v2", isChecked);
                    editor.apply();
                }

                SharedPreferences.Editor timeEditor = null;
                SharedPreferences timePreferences = getSharedPreferences("empty_folder", Context.MODE_PRIVATE);
                if (timePreferences != null) {
                    timeEditor = timePreferences.edit();
                }

                if (timeEditor != null) {
                    // The stored last scan time goes to 0 on every change of this setting, on or
                    // off.
                    timeEditor.putLong("last_scan_folder_time", 0L);
                    timeEditor.apply();
                }

                // The prompt appears only at API level 30 or above, only when switching on, and
                // only without Android/data access. Switching off never shows it.
                if (Build.VERSION.SDK_INT >= 30) {
                    if (isChecked && !AppInfoUtil.hasAndroidDataAccess(EmptyFolderSettingsActivity.this)) {
                        GrantPermissionDialog gp = new GrantPermissionDialog();
                        gp.showSafely(EmptyFolderSettingsActivity.this, "RequireDocumentApiForAndroidDataDialogFragment");
                    }
                }
            }

        }

        @Override
        public final boolean interceptToggle(int id, boolean isChecked) {
            return true;
        }
    };

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Success needs OK, non-null data and a URI string equal to the primary Android/data tree.
        // Picking any other folder (for example the primary Download tree), cancelling or
        // returning no data falls through to the revert below.
        if (requestCode == 43) {
            if (resultCode == Activity.RESULT_OK && data != null) {
                Uri uri = data.getData(); //从 Intent 中获取返回的数据，通常是一个 Uri
                if (uri != null && "content://com.android.externalstorage.documents/tree/primary%3AAndroid%2Fdata".equals(uri.toString())) {
                    ContentResolver contentResolver = this.getContentResolver();
                    // Persisting read and write keeps the grant after a restart. The return skips
                    // the revert.
                    contentResolver.takePersistableUriPermission(uri, Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    return;
                }
            }
            scanAndroidToggle.setToggleButtonStatus(false);
            SharedPreferences.Editor editor = null;
            // The application context opens the same "empty_folder" preferences file by name, so
            // this overwrites the value the toggle saved.
            SharedPreferences sharedPreferences = this.getApplicationContext().getSharedPreferences("empty_folder", Context.MODE_PRIVATE);
            if (sharedPreferences != null) {
                editor = sharedPreferences.edit();
            }

            if (editor != null) {
                editor.putBoolean("need_to_scan_android_folder_v2", false);
                editor.apply();
            }
        }
    }

    public static class GrantPermissionDialog extends ThinkDialogFragment.ActivityDialogFragment<EmptyFolderSettingsActivity> {
        public static final int INITIAL_VALUE = 0;

        @NonNull
        @Override
        public final Dialog onCreateDialog(Bundle savedInstanceState) {
            Context context = this.getContext();
            View view = View.inflate(context, R.layout.dialog_common_tip, null);
            view.findViewById(com.ironsource.sdk.mediation.R.id.iv_close).setOnClickListener(new e_2(this, 17));
            ((ImageView) view.findViewById(R.id.iv_tip)).setImageResource(R.drawable.img_vector_junk_permission);
            ((TextView) view.findViewById(R.id.tv_desc)).setText(R.string.text_grant_permission_to_clean);
            Button negativeButton = view.findViewById(R.id.btn_negative);
            negativeButton.setText(R.string.not_now);
            negativeButton.setOnClickListener(new com.applovin.mediation.nativeAds.a_2(this, 18));
            Button positiveButton = view.findViewById(R.id.btn_positive);
            positiveButton.setText(R.string.grant);
            positiveButton.setOnClickListener(new com.applovin.impl.a_2.a.b.a.d_2(this, 23));
            // The inflated tip layout is the whole dialog, shown in a no-title translucent style.
            return (new AlertDialog.Builder(this.getContext(), R.style.DialogNoTitleTranslucent)).setView(view).create();
        }

        @Override
        public final void onStart() {
            super.onStart();
            if (this.getContext() != null && this.getDialog() != null) {
                Window window = this.getDialog().getWindow();
                // The 30 dp margin is converted to pixels and removed from both sides of the
                // screen width. With a 1080 px screen at density 3, that is 1080 − 2 × 90 = 900
                // px, and -2 asks for wrap-content height.
                int margin = 30;
                margin = DensityUtils.dpToPxWithContext(this.getContext(), (float) margin);
                window.setBackgroundDrawableResource(17170445);
                window.setLayout(AppInfoUtil.getScreenSize(this.getContext()).x - margin * 2, -2);
            }

        }

        @Override
        public final void onCancel(@NonNull DialogInterface dialog) {
            super.onCancel(dialog);
            // Dismissing by back or an outside tap counts as a denial.
            this.onDenied();
        }

        public final void onDenied() {
            EmptyFolderSettingsActivity activity = (EmptyFolderSettingsActivity) this.getActivity();
            // When the fragment is no longer attached to an activity, nothing is reset and the
            // dialog is not dismissed here.
            if (activity != null) {
                activity.scanAndroidToggle.setToggleButtonStatus(false);
                SharedPreferences.Editor editor = null;
                SharedPreferences sharedPreferences = activity.getSharedPreferences("empty_folder", Context.MODE_PRIVATE);
                if (sharedPreferences != null) {
                    editor = sharedPreferences.edit();
                }

                if (editor != null) {
                    editor.putBoolean("need_to_scan_android_folder_v2", false);
                    editor.apply();
                }

                dismissSafely(activity);
            }
        }
    }
}
