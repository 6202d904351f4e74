/*
 * Builds a developer settings screen of four lists: build and install info with remote-config
 * switches, common debug options, app options, and feature shortcuts. Every toggle row reports to
 * toggleClickListener, which writes the new state to the "main" or "app_remote_config" preferences
 * and, for the two remote-config switches, ends the process. All text rows share itemClickListener
 * and are told apart only by the numeric id passed to their constructor. The setup methods read
 * back most of the keys the toggle handler writes, so calling one again redraws its list from
 * stored state, as turning off the fake region does. Three nested dialog fragments cover the
 * install time, the fake region and the user random number.
 */
package ora.lib.main.ui.activity.developer;

import com.welvelix.common.ui.thinklist.ToggleListItemView;
import com.welvelix.common.ui.dialog.ThinkDialogFragment;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.media3.exoplayer.analytics.i_2;

import clean.master.antivirus.battery.ora.R;

import com.rengwuxian.materialedittext.MaterialEditText;
import com.welvelix.common.ui.thinklist.ThinkList;
import com.welvelix.common.ui.view.TitleBar;

import app.core.SizeFormatter;
import app.main.BackClickListener;
import app.main.ButtonClickListener;
import app.ui.listitem.ItemAdapter;
import app.ui.listitem.KeyValueItemView;
import app.ui.listitem.ListItemView;
import app.ui.listitem.TextOperationItemView;

import presenter.DeveloperPresenter;

import action.DialogButtonAction;

import app.developer.callbacks.DoNothingClickListener;

import app.remoteconfig.AppConfig;
import app.remoteconfig.RemoteConfigController;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import ora.lib.application.ApplicationDelegateManager;

import app.base.BaseActivity;

import logging.Logger2;

import app.core2.ScanTimeUtil;

import util.AppUtils;

public class DeveloperActivity extends BaseActivity<DeveloperPresenter> {
    public static final int DEFAULT_CODE = 0;
    
    /**
     * A single instance serves every TextOperationItemView row in all four lists, so each row's
     * constructor id is what tells the rows apart.
     */
    public final i_2 itemClickListener = new i_2(this, 24);
    /**
     * Shared by every ToggleListItemView on the screen; the id given to each row's constructor
     * selects the branch in both callbacks.
     */
    public final ToggleListItemView.OnToggleItemListener toggleClickListener = new ToggleListItemView.OnToggleItemListener() {
        @Override
        public final boolean interceptToggle(int id, boolean z) {
            // Only toggle 102 with z false is intercepted: the fake-region dialog opens and false
            // is returned, while every other id or state returns true.
            if (id == 102 && !z) {
                // Use Fake Region
                new DeveloperActivity.FakeRegionDialog().show(getSupportFragmentManager(), "UseFakeRegionDialogFragment");
                return false;
            }
            return true;
        }
        @Override
        public final void onToggleChanged(int id, boolean z) {
            SharedPreferences.Editor editor = null;
            final DeveloperActivity activity = DeveloperActivity.this;
            // The handled ids match the toggle rows built in the setup methods: 7 and 9 in the
            // info list, 101, 102 and 104 in the common list, 202 and 208 in the app list; any
            // other id falls through and nothing happens.
            switch (id) {
                case 7:
                    // Stores the remote-config test flag with apply(), which writes to disk
                    // asynchronously.
                    SharedPreferences sharedPreferences = activity.getSharedPreferences("app_remote_config", 0);
                    if (sharedPreferences == null) {
                        editor = null;
                    } else {
                        editor = sharedPreferences.edit();
                    }
                    if (editor != null) {
                        editor.putBoolean("test_enabled", z);
                        editor.apply();
                    }

                    // Same pattern as the force-refresh case below: an empty commit() on the same
                    // file runs before killProcess.
                    SharedPreferences sharedPreferences2 = activity.getSharedPreferences("app_remote_config", 0);
                    if (sharedPreferences2 == null) {
                        editor = null;
                    } else {
                        editor = sharedPreferences2.edit();
                    }
                    if (editor != null) {
                        editor.commit();
                    }
                    // The process ends here, so no list is redrawn; the info list shows the new
                    // test_enabled value only when it is built again in a new process.
                    android.os.Process.killProcess(android.os.Process.myPid());
                    break;
                case 9:
                    SharedPreferences sharedPreferences3 = activity.getSharedPreferences("app_remote_config", 0);
                    if (sharedPreferences3 == null) {
                        editor = null;
                    } else {
                        editor = sharedPreferences3.edit();
                    }
                    if (editor != null) {
                        editor.putBoolean("force_refresh_enabled", z);
                        editor.apply();
                    }

                    // This commit() goes to the same "app_remote_config" file, so it waits for
                    // the force-refresh write above before the process is killed.
                    SharedPreferences sharedPreferences4 = activity.getSharedPreferences("app_remote_config", 0);
                    if (sharedPreferences4 == null) {
                        editor = null;
                    } else {
                        editor = sharedPreferences4.edit();
                    }
                    if (editor != null) {
                        editor.commit();
                    }

                    // As in case 7, nothing after this line runs in this process.
                    android.os.Process.killProcess(android.os.Process.myPid());
                    break;
                case 101:
                    SharedPreferences sharedPreferences5 = activity.getSharedPreferences("main", 0);
                    if (sharedPreferences5 == null) {
                        editor = null;
                    } else {
                        editor = sharedPreferences5.edit();
                    }
                    if (editor != null) {
                        editor.putBoolean("debug_enabled", z);
                        editor.apply();
                    }
                    // Turning debug on selects log level 1 and turning it off selects 6; the flag
                    // is also stored under debug_enabled in "main".
                    if (z) {
                        Logger2.setLogLevel(1);
                    } else {
                        Logger2.setLogLevel(6);
                    }
                    // The ads manager gets the same flag, and test mode is passed on only if its
                    // core API object already exists; a null adsCoreApi is skipped.
                    com.velvotra.core.AdsManager adsManager = com.velvotra.core.AdsManager.getInstance();
                    adsManager.debugMode = z;
                    com.velvotra.core.AdsCoreApi adsCoreApi = adsManager.adsCoreApi;
                    if (adsCoreApi != null) {
                        adsCoreApi.setTestMode(z);
                    }
                    break;
                case 102:
                    // Only the off state is handled here; with z true the switch breaks out
                    // without storing anything.
                    if (!z) {
                        SharedPreferences sharedPreferences6 = activity.getSharedPreferences("main", 0);
                        if (sharedPreferences6 == null) {
                            editor = null;
                        } else {
                            editor = sharedPreferences6.edit();
                        }
                        if (editor != null) {
                            // On Android, putString with a null value removes the key, so the
                            // stored fake region is dropped rather than set to an empty string.
                            editor.putString("fake_region", null);
                            editor.apply();
                        }
                        // Rebuilding the common list redraws the fake-region toggle from the
                        // now-missing key (off) and refreshes the region shown in its comment.
                        activity.setupCommonSection();
                        return;
                    }
                    break;
                case 104:
                    // Toggles 104, 202 and 208 only persist their state in "main";
                    // setupCommonSection and setupAppSection read these same keys back when they
                    // build the rows.
                    SharedPreferences sharedPreferences7 = activity.getSharedPreferences("main", 0);
                    if (sharedPreferences7 == null) {
                        editor = null;
                    } else {
                        editor = sharedPreferences7.edit();
                    }
                    if (editor != null) {
                        editor.putBoolean("use_staging_server", z);
                        editor.apply();
                    }
                    return;
                case 202:
                    SharedPreferences sharedPreferences8 = activity.getSharedPreferences("main", 0);
                    if (sharedPreferences8 == null) {
                        editor = null;
                    } else {
                        editor = sharedPreferences8.edit();
                    }
                    if (editor != null) {
                        editor.putBoolean("always_optimize_enabled", z);
                        editor.apply();
                    }
                    return;
                case 208:
                    SharedPreferences sharedPreferences9 = activity.getSharedPreferences("main", 0);
                    if (sharedPreferences9 == null) {
                        editor = null;
                    } else {
                        editor = sharedPreferences9.edit();
                    }
                    if (editor != null) {
                        editor.putBoolean("always_add_shortcut_enabled", z);
                        editor.apply();
                    }
                    return;
            }
        }
    };

    @Override
    public final void onCreate(Bundle bundle) {
        // setContentView has to run before any findViewById below, since the title bar and all
        // four lists come from activity_developer.
        super.onCreate(bundle);
        setContentView(R.layout.activity_developer);
        TitleBar.Configure configure = ((TitleBar) findViewById(com.ironsource.sdk.mediation.R.id.title_bar)).getConfigure();
        configure.setTitle("Developer");
        configure.setLeftButton(new BackClickListener(this, 3));
        configure.refresh();
        // The info, common and app lists are built first; the feature list is assembled inline
        // below.
        setupInfoSection();
        setupCommonSection();
        setupAppSection();

        // Feature shortcuts use ids in the 300 range and have no stored state, so they are built
        // once here and never redrawn.
        ArrayList arrayList = new ArrayList();
        ListItemView thinkPreference = new TextOperationItemView(this, 311, "Antivirus");
        thinkPreference.setThinkItemClickListener(itemClickListener);
        arrayList.add(thinkPreference);
        ListItemView thinkPreference2 = new TextOperationItemView(this, 312, "WhatsApp");
        thinkPreference2.setThinkItemClickListener(itemClickListener);
        arrayList.add(thinkPreference2);
        ListItemView thinkPreference11 = new TextOperationItemView(this, 301, "App Lock");
        thinkPreference11.setThinkItemClickListener(itemClickListener);
        arrayList.add(thinkPreference11);
        ListItemView thinkPreference3 = new TextOperationItemView(this, 303, "Similar Photos");
        thinkPreference3.setThinkItemClickListener(itemClickListener);
        arrayList.add(thinkPreference3);
        ListItemView thinkPreference4 = new TextOperationItemView(this, 306, "Junk Clean");
        thinkPreference4.setThinkItemClickListener(itemClickListener);
        arrayList.add(thinkPreference4);
        ListItemView thinkPreference5 = new TextOperationItemView(this, 313, "Battery");
        thinkPreference5.setThinkItemClickListener(itemClickListener);
        arrayList.add(thinkPreference5);
        ListItemView thinkPreference6 = new TextOperationItemView(this, 314, "Notification Reminder");
        thinkPreference6.setThinkItemClickListener(itemClickListener);
        arrayList.add(thinkPreference6);
        ListItemView thinkPreference7 = new TextOperationItemView(this, 315, "News");
        thinkPreference7.setThinkItemClickListener(itemClickListener);
        arrayList.add(thinkPreference7);

        ThinkList thinkList = (ThinkList) findViewById(R.id.tlv_features);
        thinkList.setAdapter(new ItemAdapter(arrayList));
    }

    /**
     * Builds the app list from the "main" and "notification_clean" preferences; a null preferences
     * object gives false or 0 for every value, and calling the method again replaces the list's
     * adapter.
     */
    public final void setupAppSection() {
        ArrayList arrayList = new ArrayList();
        SharedPreferences sharedPreferences = getSharedPreferences("main", 0);
        boolean z = sharedPreferences == null ? false : sharedPreferences.getBoolean("always_optimize_enabled", false);
        ToggleListItemView thinkPreference = new ToggleListItemView("Always Do Optimize", this, z, 202);
        thinkPreference.setToggleButtonClickListener(this.toggleClickListener);
        arrayList.add(thinkPreference);
        TextOperationItemView thinkPreference2 = new TextOperationItemView(this, 206, "Clear Cleaned Size Sum");
        SharedPreferences sharedPreferences2 = getSharedPreferences("main", 0);
        // The running total of cleaned bytes (saved_space_sum, 0 when missing) is shown as
        // formatted text beside the row.
        thinkPreference2.setValue(SizeFormatter.formatSize(1, sharedPreferences2 == null ? 0 : sharedPreferences2.getLong("saved_space_sum", 0)));
        thinkPreference2.setThinkItemClickListener(itemClickListener);
        arrayList.add(thinkPreference2);
        TextOperationItemView thinkPreference3 = new TextOperationItemView(this, 207, "Enable NC Debug");
        SharedPreferences sharedPreferences3 = getSharedPreferences("notification_clean", 0);
        // The NC debug flag comes from a separate "notification_clean" file and is shown as the
        // text "true" or "false" on an action row, not as a toggle.
        thinkPreference3.setValue(String.valueOf(sharedPreferences3 == null ? false : sharedPreferences3.getBoolean("nc_debug_enabled", false)));
        thinkPreference3.setThinkItemClickListener(itemClickListener);
        arrayList.add(thinkPreference3);
        SharedPreferences sharedPreferences4 = getSharedPreferences("main", 0);
        ToggleListItemView thinkPreference4 = new ToggleListItemView("Always Add Shortcut", this, sharedPreferences4 == null ? false : sharedPreferences4.getBoolean("always_add_shortcut_enabled", false), 208);
        thinkPreference4.setToggleButtonClickListener(toggleClickListener);
        arrayList.add(thinkPreference4);
        ThinkList thinkList = (ThinkList) findViewById(R.id.tlv_app);
        thinkList.setAdapter(new ItemAdapter(arrayList));
    }

    /**
     * Called from onCreate and again when the fake region is turned off, so it has to rebuild the
     * whole common list from stored state each time.
     */
    public final void setupCommonSection() {
        ArrayList toggleButtonPreference = new ArrayList();
        boolean debugEnabled = ScanTimeUtil.isDebugEnabled(this);
        ToggleListItemView thinkPreference = new ToggleListItemView("Enable Debug Log", this, debugEnabled, 101);
        thinkPreference.setToggleButtonClickListener(this.toggleClickListener);
        toggleButtonPreference.add(thinkPreference);
        SharedPreferences sharedPreferences = getSharedPreferences("main", 0);
        // The toggle is on only when fake_region holds a non-empty string; a missing key or ""
        // both give off.
        ToggleListItemView thinkPreference2 = new ToggleListItemView("Use Fake Region", this, !TextUtils.isEmpty(sharedPreferences == null ? null : sharedPreferences.getString("fake_region", null)), 102);
        // The comment line shows whatever region AppUtils.getRegion reports now, so it changes
        // along with the fake region.
        thinkPreference2.setComment(AppUtils.getRegion(this));
        thinkPreference2.setToggleButtonClickListener(this.toggleClickListener);
        toggleButtonPreference.add(thinkPreference2);
        ListItemView textOperationPreference = new TextOperationItemView(this, 310, "License");
        textOperationPreference.setThinkItemClickListener(itemClickListener);
        toggleButtonPreference.add(textOperationPreference);
        ListItemView textOperationPreference2 = new TextOperationItemView(this, 103, "Clear Glide Cache");
        textOperationPreference2.setThinkItemClickListener(itemClickListener);
        toggleButtonPreference.add(textOperationPreference2);
        SharedPreferences sharedPreferences2 = getSharedPreferences("main", 0);
        ToggleListItemView thinkPreference3 = new ToggleListItemView("Use Staging Server", this, sharedPreferences2 == null ? false : sharedPreferences2.getBoolean("use_staging_server", false), 104);
        thinkPreference3.setToggleButtonClickListener(this.toggleClickListener);
        toggleButtonPreference.add(thinkPreference3);
        ListItemView textOperationPreference3 = new TextOperationItemView(this, 105, "Make a Crash");
        textOperationPreference3.setThinkItemClickListener(itemClickListener);
        toggleButtonPreference.add(textOperationPreference3);
        ListItemView textOperationPreference4 = new TextOperationItemView(this, 105, "Kill Self");
        textOperationPreference4.setThinkItemClickListener(itemClickListener);
        toggleButtonPreference.add(textOperationPreference4);
        ListItemView textOperationPreference5 = new TextOperationItemView(this, 107, "Permissions");
        textOperationPreference5.setThinkItemClickListener(itemClickListener);
        toggleButtonPreference.add(textOperationPreference5);
        ListItemView textOperationPreference6 = new TextOperationItemView(this, 108, "Push Notifications");
        textOperationPreference6.setThinkItemClickListener(itemClickListener);
        toggleButtonPreference.add(textOperationPreference6);
        ListItemView textOperationPreference7 = new TextOperationItemView(this, 109, "Ads");
        textOperationPreference7.setThinkItemClickListener(itemClickListener);
        toggleButtonPreference.add(textOperationPreference7);
        ThinkList thinkList = (ThinkList) findViewById(R.id.tlv_common);
        // Setting a new ItemAdapter discards the previous rows, which is what makes repeated calls
        // safe for redrawing.
        thinkList.setAdapter(new ItemAdapter(toggleButtonPreference));
    }

    /**
     * Builds the info list: build time, install time, user random number, misc infos, and the
     * three remote-config rows with ids 7, 8 and 9.
     */
    public final void setupInfoSection() {
        ArrayList arrayList = new ArrayList();

        long mCurrentTimeMillis = ApplicationDelegateManager.instance.buildInfo.buildTime;
        // Build time is formatted with a fixed pattern and Locale.US, so digits and separators do
        // not vary with the device language.
        KeyValueItemView thinkPreference = new KeyValueItemView(this, "Build Time", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date(mCurrentTimeMillis)));
        arrayList.add(thinkPreference);

        long mCurrentTimeMillis2 = 0L;
        SharedPreferences sharedPreferences = getSharedPreferences("main", 0);
        if (sharedPreferences != null) {
            mCurrentTimeMillis2 = sharedPreferences.getLong("install_time", 0);
        }
        // A missing install_time leaves 0, which formats as the Unix epoch (1970-01-01) shifted
        // into the device time zone.
        Date mDate = new Date(mCurrentTimeMillis2);
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        TextOperationItemView thinkPreference2 = new TextOperationItemView(this, 1, "Install Time");
        thinkPreference2.setValue(simpleDateFormat.format(mDate));
        thinkPreference2.setThinkItemClickListener(this.itemClickListener);
        arrayList.add(thinkPreference2);

        TextOperationItemView thinkPreference3 = new TextOperationItemView(this, 2, "User Random Number");
        SharedPreferences sharedPreferences2 = getSharedPreferences("main", 0);
        // -1 marks a missing user_random_number, both when the key is absent and when the
        // preferences object is null.
        thinkPreference3.setValue(String.valueOf(sharedPreferences2 == null ? -1 : sharedPreferences2.getInt("user_random_number", -1)));
        thinkPreference3.setThinkItemClickListener(this.itemClickListener);
        arrayList.add(thinkPreference3);

        ListItemView thinkPreference4 = new TextOperationItemView(this, 3, "Misc Infos");
        thinkPreference4.setThinkItemClickListener(this.itemClickListener);
        arrayList.add(thinkPreference4);

        AppConfig.getInstance();

        SharedPreferences sharedPreferences3 = getSharedPreferences("app_remote_config", 0);
        ToggleListItemView thinkPreference5 = new ToggleListItemView("Enable Remote Config Test", this, sharedPreferences3 == null ? false : sharedPreferences3.getBoolean("test_enabled", false), 7);
        thinkPreference5.setToggleButtonClickListener(this.toggleClickListener);
        arrayList.add(thinkPreference5);

        TextOperationItemView thinkPreference6 = new TextOperationItemView(this, 8, "Remote Config Version ID");
        RemoteConfigController remoteConfigController = AppConfig.getInstance();
        String versionId;
        // Before the controller is ready, versionId stays null and String.valueOf turns it into
        // the text "null"; once ready, the value comes from the controller's source.
        if (!remoteConfigController.ready) {
            versionId = null;
            RemoteConfigController.logger.warn("getVersionId. RemoteConfigController is not ready, return default", null);
        } else {
            versionId = remoteConfigController.source.getCurrentValue();
        }

        thinkPreference6.setValue(String.valueOf(versionId));
        thinkPreference6.setThinkItemClickListener(this.itemClickListener);
        arrayList.add(thinkPreference6);

        AppConfig.getInstance();

        SharedPreferences sharedPreferences4 = getSharedPreferences("app_remote_config", 0);
        ToggleListItemView thinkPreference7 = new ToggleListItemView("Remote Config Force Refresh", this, sharedPreferences4 == null ? false : sharedPreferences4.getBoolean("force_refresh_enabled", false), 9);
        thinkPreference7.setToggleButtonClickListener(this.toggleClickListener);
        arrayList.add(thinkPreference7);

        ThinkList thinkList = (ThinkList) findViewById(R.id.tlv_infos);
        thinkList.setAdapter(new ItemAdapter(arrayList));
    }


    /**
     * Offers two install-time choices as a list; item positions follow insertion order, with
     * "Reset to Show Ads" at 0 and "Set to Current" at 1.
     */
    public static class ChangeInstallTimeDialog extends ThinkDialogFragment.ActivityDialogFragment<DeveloperActivity> {
        public static final int DEFAULT_CODE = 0;
        @Override
        @NonNull
        public final Dialog onCreateDialog(Bundle bundle) {
            ArrayList arrayList = new ArrayList();
            arrayList.add(new ThinkDialogFragment.ListItem("Reset to Show Ads"));
            arrayList.add(new ThinkDialogFragment.ListItem("Set to Current"));
            ThinkDialogFragment.Builder builder = new ThinkDialogFragment.Builder(getActivity());
            builder.title = "Change Install Time";
            com.applovin.impl.sdk.b_2.f_2 mConfirmClickListener = new com.applovin.impl.sdk.b_2.f_2(this, 10);
            builder.items = arrayList;
            builder.itemClickListener = mConfirmClickListener;
            return builder.create();
        }
    }


    /**
     * Collects a country code in a single-line text field; the field is kept in regionInput
     * instead of a local so code running after onCreateDialog can read the typed text.
     */
    public static class FakeRegionDialog extends ThinkDialogFragment.ActivityDialogFragment<DeveloperActivity> {
        public static final int DEFAULT_CODE = 0;
        public MaterialEditText regionInput;

        @Override
        @NonNull
        public final Dialog onCreateDialog(Bundle bundle) {
            // Without a context no input view can be built, so createEmptyDialog() gives the fallback dialog.
            if (getContext() == null) {
                return createEmptyDialog();
            }

            this.regionInput = new MaterialEditText(getContext());
            this.regionInput.setMetTextColor(ContextCompat.getColor(getContext(), R.color.th_dialog_content_text));
            this.regionInput.setFloatingLabel(2);
            this.regionInput.setHint("Country Code");
            this.regionInput.setFloatingLabelText(null);
            this.regionInput.setSingleLine(true);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            // Arguments run left, top, right, bottom, so the field gets the dialog's horizontal
            // padding on both sides and its vertical padding above and below.
            layoutParams.setMargins(this.getResources().getDimensionPixelSize(R.dimen.th_dialog_content_padding_horizontal),
                    this.getResources().getDimensionPixelSize(R.dimen.th_dialog_content_padding_vertical),
                    this.getResources().getDimensionPixelSize(R.dimen.th_dialog_content_padding_horizontal),
                    this.getResources().getDimensionPixelSize(R.dimen.th_dialog_content_padding_vertical));
            this.regionInput.setLayoutParams(layoutParams);

            ThinkDialogFragment.Builder builder = new ThinkDialogFragment.Builder(getActivity());
            builder.title = "Fake Region";
            builder.customView = this.regionInput;
            // The button gets a placeholder listener here; its real handler is set in onResume.
            builder.setPositiveButton(com.ironsource.sdk.mediation.R.string.ok, new DoNothingClickListener());
            return builder.create();
        }

        /**
         * getButton only returns the button once the dialog has been shown, which a DialogFragment
         * does in onStart, so the handler is set here; a listener set directly on the button
         * replaces AlertDialog's own click handling, which would otherwise dismiss the dialog on
         * every press.
         */
        @Override
        public final void onResume() {
            super.onResume();
            ((AlertDialog) getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(new ButtonClickListener(this, 3));
        }
    }


    /**
     * Lets the user pick a number from 0 to 99; needs an arguments bundle, and without one (or
     * without an activity) the fallback empty dialog is returned.
     */
    public static class UserRandomNumberDialog extends ThinkDialogFragment.ActivityDialogFragment<DeveloperActivity> {
        public static final int DEFAULT_CODE = 0;
        @Override
        @NonNull
        public final Dialog onCreateDialog(Bundle bundle) {
            if (getActivity() == null || getArguments() == null) {
                return createEmptyDialog();
            }

            ViewGroup container = new FrameLayout(getActivity());

            NumberPicker numberPicker = new NumberPicker(getActivity());
            // Max is set before min; with both at their defaults of 0, the range ends up as 0 to
            // 99.
            numberPicker.setMaxValue(99);
            numberPicker.setMinValue(0);
            numberPicker.setWrapSelectorWheel(false);
            // A missing "currentNumber" key reads as 0, and with wrapping off NumberPicker clamps
            // out-of-range values, so -1 shows as 0 and 150 shows as 99.
            numberPicker.setValue(getArguments().getInt("currentNumber"));

            // -2 is WRAP_CONTENT and gravity 1 is Gravity.CENTER_HORIZONTAL, so the picker keeps
            // its natural size and sits centred in the frame.
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(-2, -2);
            layoutParams.gravity = 1;
            numberPicker.setLayoutParams(layoutParams);

            container.addView(numberPicker);

            ThinkDialogFragment.Builder builder = new ThinkDialogFragment.Builder(getActivity());
            builder.title = "User Random Number";
            builder.customView = container;
            // A null listener on the negative button lets the dialog simply dismiss without
            // saving.
            builder.setNegativeButton(com.ironsource.sdk.mediation.R.string.cancel, null);
            builder.setPositiveButton(R.string.save, new DialogButtonAction(2, this, numberPicker));
            return builder.create();
        }
    }
}
