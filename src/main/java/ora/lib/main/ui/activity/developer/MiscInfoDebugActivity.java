/*
 * Shows a developer screen of device and app facts as rows in a ThinkList, and lets some rows act
 * on a tap. onCreate sets up the title bar and calls populateInfos, which builds every row anew
 * from the platform, the "main" SharedPreferences and AppInfoUtil. It then installs a fresh
 * adapter. Rows that react to taps share itemClickListener, which dispatches on the id each row
 * was built with: copying values to the clipboard, opening one of the two nested dialog fragments,
 * clearing the stored channel id, or re-enabling the package. The advertising id is fetched on a
 * background task, and the push token request is handed this activity, so those rows fill in after
 * the list is shown.
 */
package ora.lib.main.ui.activity.developer;

import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Point;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.InputType;
import android.text.TextUtils;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

import clean.master.antivirus.battery.ora.R;

import com.applovin.impl.mediation.debugger.ui.testmode.e_2;
import com.google.firebase.messaging.FirebaseMessaging;
import com.rengwuxian.materialedittext.MaterialEditText;
import com.welvelix.common.ui.dialog.ThinkDialogFragment;
import com.welvelix.common.ui.thinklist.ThinkList;
import com.welvelix.common.ui.view.TitleBar;

import app.base.BaseActivity;
import app.listener.DialogClickListener;
import app.core.AppInfoUtil;
import app.developer.callbacks.FcmTokenListener;
import app.developer.callbacks.DebugInputDialogListener;
import app.ui.listitem.ItemAdapter;
import app.ui.listitem.KeyValueItemView;
import app.ui.listitem.ListItemView;
import app.ui.listitem.TextOperationItemView;
import logging.Logger2;
import presenter.DeveloperPresenter;
import util.AppUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class MiscInfoDebugActivity extends BaseActivity<DeveloperPresenter> {
    /**
     * Shared by every instance; populateInfos logs the raw installer package name through it.
     */
    public static final Logger2 logger = new Logger2("MiscInfoDebugActivity");

    /**
     * Row with item id 9; populateInfos replaces it with a new view on every call, so only the row
     * of the latest list is reachable here.
     */
    public TextOperationItemView pushTokenItem;
    /**
     * Value copied by item id 9; the click handler copies it only when non-empty and otherwise
     * shows a not-found toast. Nothing in this class assigns it.
     */
    public String pushInstanceToken;

    /**
     * Written by the background task in populateInfos and read on the UI thread; it stays null
     * until the first lookup finishes, so a tap on item 7 before then copies nothing.
     */
    public String advertisingId;
    /**
     * Row with item id 7; its text is set later by the lookup's UI-thread callback, not when the
     * row is built.
     */
    public TextOperationItemView advertisingIdItem;
    /**
     * Kept so onConfigurationChanged can refresh the row's comment text; null until populateInfos
     * has run.
     */
    public TextOperationItemView screenSizeItem;

    /**
     * Offers reset or increment of the launch count; the choice is handled by
     * DialogClickListener, which receives this fragment and the value 1.
     */
    public static class LaunchCountDialogFragment extends ThinkDialogFragment.ActivityDialogFragment<MiscInfoDebugActivity> {
        public static final int INITIAL_VALUE = 0;

        @NonNull
        @Override
        public final Dialog onCreateDialog(Bundle savedInstanceState) {
            ArrayList<ThinkDialogFragment.ListItem> choiceValues = new ArrayList<>();
            choiceValues.add(new ThinkDialogFragment.ListItem("Reset to 0"));
            choiceValues.add(new ThinkDialogFragment.ListItem("Increase"));

            ThinkDialogFragment.Builder builder = new ThinkDialogFragment.Builder(getActivity());
            builder.title = "Launch Count";
            builder.items = choiceValues;
            builder.itemClickListener = new DialogClickListener(this, 1);
            return builder.create();
        }

    }

    /**
     * Edits the fresh install version code; it expects a "version_code" long in its arguments,
     * which item id 10 supplies from the stored preference.
     */
    public static class UpdateVersionCodeDialogFragment extends ThinkDialogFragment.ActivityDialogFragment<MiscInfoDebugActivity> {
        public static final int INITIAL_VALUE = 0;

        @NonNull
        @Override
        public final Dialog onCreateDialog(Bundle savedInstanceState) {
            // getArguments is used without a null check, so the fragment has to be given arguments
            // before it is shown, as item 10 does.
            Bundle argsBundle = getArguments();
            // Read as a long to match putLong in item 10, although the preference itself is an
            // int; a missing key yields 0.
            long versionCode = argsBundle.getLong("version_code");

            MaterialEditText inputView = new MaterialEditText(getActivity());
            inputView.setMetTextColor(ContextCompat.getColor(getActivity(), R.color.th_dialog_content_text));
            inputView.setFloatingLabel(2);
            inputView.setHint("Version Code");
            // Prefills the field with the current value, for example "0" when nothing has been
            // stored.
            inputView.setText(String.valueOf(versionCode));
            inputView.setFloatingLabelText(null);
            inputView.setSingleLine(true);

            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            // Insets the field by the dialog's standard content padding on all four sides so it
            // lines up with other dialog content.
            layoutParams.setMargins(
                    getResources().getDimensionPixelSize(R.dimen.th_dialog_content_padding_horizontal),
                    getResources().getDimensionPixelSize(R.dimen.th_dialog_content_padding_vertical),
                    getResources().getDimensionPixelSize(R.dimen.th_dialog_content_padding_horizontal),
                    getResources().getDimensionPixelSize(R.dimen.th_dialog_content_padding_vertical));
            inputView.setLayoutParams(layoutParams);

            // Number class without the signed or decimal flag, so typed input is limited to
            // unsigned digits.
            inputView.setInputType(InputType.TYPE_CLASS_NUMBER);

            ThinkDialogFragment.Builder builder = new ThinkDialogFragment.Builder(getActivity());
            builder.title = "Update Version Code";
            builder.customView = inputView;
            // OK gets a null listener here; the dialog and the input field are instead handed to
            // DebugInputDialogListener when the dialog is shown.
            builder.setPositiveButton(R.string.ok, null);
            AlertDialog dialog = builder.create();
            dialog.setOnShowListener(new DebugInputDialogListener(this,  dialog, inputView));
            return dialog;
        }

    }

    /**
     * itemId is the id each row was given in populateInfos; ids with no case here, such as 0 and
     * 8, make a tap do nothing.
     */
    public final ListItemView.ItemClickListener itemClickListener = new ListItemView.ItemClickListener() {
        @Override
        public void onItemClick(int relativePosition, int itemId) {
            switch (itemId) {
                case 1: {
                    // Reads the Android id again at tap time rather than from the row, and copies
                    // it as plain text with no label.
                    ClipboardManager clipboardManager = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                    ClipData clipData = ClipData.newPlainText(null,
                            Settings.Secure.getString(getContentResolver(), "android_id"));
                    clipboardManager.setPrimaryClip(clipData);

                    Toast.makeText(MiscInfoDebugActivity.this, "Copied", Toast.LENGTH_SHORT).show();
                    break;
                }

                // What each of the dialog's two choices does is left to the dialog's own listener.
                case 2: {
                    LaunchCountDialogFragment launchCountDialogFragment = new LaunchCountDialogFragment();
                    launchCountDialogFragment.show(getSupportFragmentManager(), "LaunchCountDialogFragment");
                    break;
                }

                case 3: {
                    // Reset the stored channel id, then rebuild the list
                    SharedPreferences preferences = getSharedPreferences("main", MODE_PRIVATE);
                    // apply updates the in-memory preferences at once and writes to disk in the
                    // background, so the rebuild below does not wait for storage.
                    SharedPreferences.Editor editor = null;
                    if (preferences != null) {
                        editor = preferences.edit();
                    }
                    if (editor != null) {
                        editor.putInt("channel_id", 0);
                        editor.apply();
                    }
                    // Rebuilding creates new row views, replaces the adapter and starts the
                    // advertising id lookup and push token request again.
                    populateInfos();
                    break;
                }

                // Copies only after the background lookup has filled advertisingId; before that,
                // or when the lookup found nothing, the tap is ignored without a message.
                case 7: {
                    if (!TextUtils.isEmpty(advertisingId)) {
                        ClipboardManager clipboardManager = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                        ClipData clipData = ClipData.newPlainText(null, advertisingId);
                        clipboardManager.setPrimaryClip(clipData);
                        Toast.makeText(MiscInfoDebugActivity.this, "Copied", Toast.LENGTH_SHORT).show();
                    }
                    break;
                }

                // Unlike item 7, an empty token produces a toast instead of silence.
                case 9: {
                    if (!TextUtils.isEmpty(pushInstanceToken)) {
                        ClipboardManager clipboardManager = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                        ClipData clipData = ClipData.newPlainText(null, pushInstanceToken);
                        clipboardManager.setPrimaryClip(clipData);
                        Toast.makeText(MiscInfoDebugActivity.this, "Copied", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(MiscInfoDebugActivity.this, "PushInstanceToken is not found", Toast.LENGTH_SHORT).show();
                    }
                    break;
                }

                case 10: {
                    // Starts at 0 so a missing preferences object or key prefills the dialog with
                    // 0.
                    int currentFreshInstallVersionCode = 0;
                    SharedPreferences preferences = getSharedPreferences("main", MODE_PRIVATE);
                    if (preferences != null) {
                        currentFreshInstallVersionCode = preferences.getInt("fresh_install_version_code", 0);
                    }
                    UpdateVersionCodeDialogFragment dialogFragment = new UpdateVersionCodeDialogFragment();
                    Bundle argsBundle = new Bundle();
                    // The int preference is widened to a long because the dialog reads it with
                    // getLong under the same key.
                    argsBundle.putLong("version_code", currentFreshInstallVersionCode);
                    dialogFragment.setArguments(argsBundle);
                    dialogFragment.showSafely(MiscInfoDebugActivity.this, "UpdateVersionCodeDialogFragment");
                    break;
                }

                case 11:
                    // Sets the whole package to enabled; DONT_KILL_APP keeps this process running
                    // through the change. The row keeps showing the old state until populateInfos
                    // runs again.
                    MiscInfoDebugActivity.this.getPackageManager().setApplicationEnabledSetting(MiscInfoDebugActivity.this.getPackageName(), PackageManager.COMPONENT_ENABLED_STATE_ENABLED, PackageManager.DONT_KILL_APP);
                    Toast.makeText(MiscInfoDebugActivity.this, "Set App Enabled Setting to Enabled", Toast.LENGTH_SHORT).show();
                    break;
            }
        }
    };

    /**
     * Builds the whole row list from scratch and installs a new adapter, so calling it again
     * refreshes the screen. Each call also replaces advertisingIdItem, pushTokenItem and
     * screenSizeItem and starts a fresh advertising id lookup and push token request.
     */
    public final void populateInfos() {
        List items = new ArrayList<>();

        // The label depends only on AppUtils.isPremium: true shows Debug, false shows Release.
        items.add(new KeyValueItemView(this, "Build Type",
                (AppUtils.isPremium() ? "Debug" : "Release")));

        // Id 0 and no listener make this row display only; several rows below use id 0 the same
        // way.
        TextOperationItemView sdkTextItem = new TextOperationItemView(this, 0, "SDK Int");
        sdkTextItem.setValue(String.valueOf(Build.VERSION.SDK_INT));
        items.add(sdkTextItem);

        // Read from Settings.Secure under the key android_id; item 1 copies the same value when
        // tapped.
        TextOperationItemView idTextItem = new TextOperationItemView(this, 1, "Android Id");
        idTextItem.setThinkItemClickListener(itemClickListener);
        idTextItem.setValue(Settings.Secure.getString(getContentResolver(), "android_id"));
        items.add(idTextItem);

        TextOperationItemView launchTimesTextItem = new TextOperationItemView(this, 2, "Launch Count");
        int launchTimes = 0;
        // Each preference read here falls back to 0 when the key is absent.
        SharedPreferences preferences = getSharedPreferences("main", MODE_PRIVATE);
        if (preferences != null) {
            launchTimes = preferences.getInt("launch_times", 0);
        }
        launchTimesTextItem.setValue(String.valueOf(launchTimes));
        launchTimesTextItem.setThinkItemClickListener(itemClickListener);
        items.add(launchTimesTextItem);

        // Id 10 opens the version code dialog prefilled with this same stored value.
        TextOperationItemView updateTextItem = new TextOperationItemView(this, 10, "Fresh Install Version Code");
        int freshInstallVersionCode = 0;
        preferences = getSharedPreferences("main", MODE_PRIVATE);
        if (preferences != null) {
            freshInstallVersionCode = preferences.getInt("fresh_install_version_code", 0);
        }
        updateTextItem.setValue(String.valueOf(freshInstallVersionCode));
        updateTextItem.setThinkItemClickListener(itemClickListener);
        items.add(updateTextItem);

        // Shows the fixed text Global, whatever channel_id holds; a tap, id 3, writes 0 to that
        // stored channel id.
        TextOperationItemView channelTextItem = new TextOperationItemView(this, 3, "Build Channel");
        channelTextItem.setValue("Global");
        channelTextItem.setThinkItemClickListener(itemClickListener);
        items.add(channelTextItem);

        // Added with no value; its text appears once the lookup below completes.
        advertisingIdItem = new TextOperationItemView(this, 7, "Google Advertising Id");
        advertisingIdItem.setThinkItemClickListener(itemClickListener);
        items.add(advertisingIdItem);

        // The lookup runs on AsyncTask's serial executor rather than the UI thread. The result is
        // stored in the field first and then applied to the row on the UI thread, since views may
        // only be changed there.
        AsyncTask.execute(() -> {
            advertisingId = AppInfoUtil.getGoogleAdvertiseId(MiscInfoDebugActivity.this);
            runOnUiThread(() -> {
                // A null or empty result shows a fixed message instead and leaves advertisingId
                // empty, so item 7 copies nothing.
                if (!TextUtils.isEmpty(advertisingId)) {
                    advertisingIdItem.setValue(advertisingId);
                } else {
                    advertisingIdItem.setValue("google play services Ad Api not available");
                }
            });
        });

        // Starts with no value; the token request at the end of this method is what supplies one.
        TextOperationItemView pushTokenTextItem = new TextOperationItemView(this, 9, "Push Instance Token");
        pushTokenTextItem.setThinkItemClickListener(itemClickListener);
        pushTokenItem = pushTokenTextItem;
        items.add(pushTokenTextItem);

        TextOperationItemView installerItem = new TextOperationItemView(this, 8, "App Installer");
        // The platform returns null when no installer is recorded, for example for an app
        // installed over adb. The log shows that raw value before "unknown" is substituted.
        String installerIdentifier = getPackageManager().getInstallerPackageName(getPackageName());
        logger.debug("app installer: " + installerIdentifier);
        if (installerIdentifier == null) {
            installerIdentifier = "unknown";
        }
        installerItem.setValue(installerIdentifier);
        installerItem.setThinkItemClickListener(itemClickListener);
        items.add(installerItem);

        // Display only; promotion_source defaults to null, so the row is given a null value when
        // nothing was stored.
        TextOperationItemView promotionSourceTextItem = new TextOperationItemView(this,  0, "Promotion Source");
        preferences = this.getSharedPreferences("main", MODE_PRIVATE);
        String promotionSource = null;
        if (preferences != null) {
            promotionSource = preferences.getString("promotion_source", null);
        }
        promotionSourceTextItem.setValue(promotionSource);
        items.add(promotionSourceTextItem);

        TextOperationItemView screenSizeItem = new TextOperationItemView(this,  0, "Screen Size");
        // Both points come from the same call; the dp figures divide the pixel size by the system
        // display density, for example 1080 px at density 2.75 gives 392.7 dp.
        Point screenSize = AppInfoUtil.getScreenSize(this);
        Point screenSizeForDp = AppInfoUtil.getScreenSize(this);
        // Locale.US keeps the decimal separator a dot on every device locale; the text goes into
        // the row's comment, not its value.
        screenSizeItem.setComment(String.format(Locale.US, "px: %d x %d, dp: %.1f x %.1f", screenSize.x, screenSize.y, screenSizeForDp.x / Resources.getSystem().getDisplayMetrics().density,  screenSizeForDp.y / Resources.getSystem().getDisplayMetrics().density));
        items.add(screenSizeItem);
        // Assigned after the row is built, so onConfigurationChanged updates the row of the latest
        // list.
        this.screenSizeItem = screenSizeItem;

        TextOperationItemView manufactureTextItem = new TextOperationItemView(this,  0, "Manufacture");
        manufactureTextItem.setValue(Build.MANUFACTURER);
        items.add(manufactureTextItem);

        TextOperationItemView brandTextItem = new TextOperationItemView(this,  0, "Brand");
        brandTextItem.setValue(Build.BRAND);
        items.add(brandTextItem);

        TextOperationItemView standbyBucketTextItem = new TextOperationItemView(this,  0, "Standby Bucket");
        int standbyBucket = AppInfoUtil.getStandbyBucket(this);
        String standbyBucketString = "Unknown";
        // Maps the bucket number to a label; the matched numbers are the platform's app standby
        // bucket values from 5 to 50, and any other result stays Unknown.
        switch (standbyBucket) {
            case 5:
                standbyBucketString = "Expended";
                break;
            case 10:
                standbyBucketString = "Active";
                break;
            case 20:
                standbyBucketString = "WorkingSet";
                break;
            case 30:
                standbyBucketString = "Frequent";
                break;
            case 40:
                standbyBucketString = "Rare";
                break;
            case 45:
                standbyBucketString = "Restricted";
                break;
            case 50:
                standbyBucketString = "Never";
                break;
        }
        standbyBucketTextItem.setValue(standbyBucketString);
        items.add(standbyBucketTextItem);

        // A tap on id 11 re-enables the package.
        TextOperationItemView enableItem = new TextOperationItemView(this, 11, "App Enabled Settings");

        // DEFAULT means no state was set at runtime, so the manifest value applies; it is reported
        // separately from an explicit Enabled.
        int applicationEnabledSetting = getPackageManager().getApplicationEnabledSetting(getPackageName());
        String applicationEnabledSettingName = "Unknown";
        switch (applicationEnabledSetting) {
            case PackageManager.COMPONENT_ENABLED_STATE_DISABLED:
                applicationEnabledSettingName = "Disabled";
                break;
            case PackageManager.COMPONENT_ENABLED_STATE_ENABLED:
                applicationEnabledSettingName = "Enabled";
                break;
            case PackageManager.COMPONENT_ENABLED_STATE_DISABLED_USER:
                applicationEnabledSettingName = "DisabledUser";
                break;
            case PackageManager.COMPONENT_ENABLED_STATE_DISABLED_UNTIL_USED:
                applicationEnabledSettingName = "DisabledUntilUsed";
                break;
            case PackageManager.COMPONENT_ENABLED_STATE_DEFAULT:
                applicationEnabledSettingName = "Default";
                break;
        }
        enableItem.setValue(applicationEnabledSettingName);
        enableItem.setThinkItemClickListener(itemClickListener);
        items.add(enableItem);

        // Setting a new adapter drops all rows from any earlier call.
        ThinkList thinkList = findViewById(R.id.tlv_infos);
        ItemAdapter adapter = new ItemAdapter(items);
        thinkList.setAdapter(adapter);

        // The token arrives later; FcmTokenListener receives this activity, so it can fill
        // pushTokenItem and pushInstanceToken.
        FirebaseMessaging.getInstance().getToken().addOnCompleteListener(new FcmTokenListener(this));
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout has to be set before the title bar and list are looked up by id;
        // populateInfos then fills the list.
        setContentView(R.layout.activity_misc_info_debug);

        TitleBar titleBar = findViewById(R.id.title_bar);
        TitleBar.Configure configure = titleBar.getConfigure();
        configure.setTitle("Misc Info");
        configure.setLeftButton(new e_2(this, 23));
        configure.refresh();

        populateInfos();
    }

    @Override
    public final void onConfigurationChanged(@NonNull Configuration newConfig) {
        // Only the screen size row is refreshed here, for example on a rotation the activity
        // handles itself; the other rows keep their values.
        super.onConfigurationChanged(newConfig);

        // Null when populateInfos has not run yet.
        if (screenSizeItem != null) {
            // Same formula as in populateInfos: pixel size from the helper, dp from dividing by
            // the system density.
            Point screenSize = AppInfoUtil.getScreenSize(this);
            Point screenSizeForDp = AppInfoUtil.getScreenSize(this);
            screenSizeItem.setComment(
                    String.format(Locale.US, "px: %d x %d, dp: %.1f x %.1f",
                            screenSize.x,
                            screenSize.y,
                            screenSizeForDp.x / Resources.getSystem().getDisplayMetrics().density,
                            screenSizeForDp.y / Resources.getSystem().getDisplayMetrics().density
                    )
            );
        }
    }
}
