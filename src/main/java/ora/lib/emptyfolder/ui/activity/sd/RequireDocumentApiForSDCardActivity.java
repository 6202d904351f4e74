/*
 * Guides the user through granting this app write access to the SD card with the Storage Access
 * Framework, driven by a chain of activity results. The activity opens a non-cancelable
 * SdCardPermissionDialog chosen by the "usage" extra. Request code 4 returns from the
 * how-to-enable screen for the system documents UI, 1 from that package's settings page, 3 from
 * the document-API guide and 2 from the folder picker. A picked tree is accepted only when
 * isSdcardRoot shows it is the root of the second storage volume; its URI is then saved in the
 * "empty_folder" preferences and the permission is made persistent.
 */
package ora.lib.emptyfolder.ui.activity.sd;

import com.welvelix.common.ui.dialog.ThinkDialogFragment;

import app.text.StringUtils;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.TextView;

import androidx.activity.ComponentActivity;
import androidx.annotation.NonNull;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.core.content.ContextCompat;
import androidx.documentfile.provider.DocumentFile;
import androidx.fragment.app.FragmentActivity;

import logging.CrashReporter;
import logging.Logger2;

import clean.master.antivirus.battery.ora.R;


import app.base.BaseActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.UUID;

import volumes.StorageVolume;

import app.listeners.ViewClickHandler;
import com.applovin.impl.mediation.debugger.c_2;

import storage.StorageUtils;


import ui.dialog.DialogButtonListener;

public class RequireDocumentApiForSDCardActivity extends BaseActivity {
    public static final Logger2 LOG = new Logger2("RequireDocumentApiForSDCardActivity");

    /**
     * Advances the flow one step per returned request code; each branch launches the next screen
     * with the code that brings control back here, so the codes must stay in step with the
     * launches in this class.
     */
    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Shared by two branches: for code 1 it holds whether the documents UI package is enabled,
        // for code 4 whether its settings page could be opened.
        boolean result = false;
        if (requestCode == 2) {// Authorize action
            if (resultCode == RESULT_OK) {
                Uri treeUri = data.getData();
                if (treeUri == null) {
                    return;
                }

                // A tree below the card root, or on another volume, is rejected, and the dialog
                // returns in its choose-root failure state so the user can pick again.
                boolean isSdcardRoot = isSdcardRoot(this, treeUri);
                if (!isSdcardRoot) {
                    SdCardPermissionDialog.newInstance(SdCardPermissionDialog.DEFAULT_PURPOSE,
                            SdCardPermissionDialog.STATE_AUTHORIZE_SDCARD_PERMISSION_FAILED_CHOOSE_ROOT).showSafely(this, "dialog_tag_request_sdcard_permission");
                    return;
                }

                // save tree uri for sdcard
                String treeUriString = treeUri.toString();
                // Later SD card writes use this saved URI; the null checks keep a missing
                // preferences object from breaking the grant.
                SharedPreferences prefs = getSharedPreferences("empty_folder", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = prefs == null ? null : prefs.edit();
                if (editor != null) {
                    editor.putString("sdcard_top_tree_url", treeUriString);
                    editor.apply();
                }
                // Persisting the grant keeps access to the tree across device restarts.
                getContentResolver().takePersistableUriPermission(treeUri,
                        Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                setResult(RESULT_OK);
                finish();
            } else {// User cancel
                // A cancelled picker reopens the dialog in its failure state with the default
                // purpose instead of finishing.
                SdCardPermissionDialog.newInstance(SdCardPermissionDialog.DEFAULT_PURPOSE,
                        SdCardPermissionDialog.STATE_AUTHORIZE_SDCARD_PERMISSION_FAILED).showSafely(this, "dialog_tag_request_sdcard_permission");
            }
        } else if (requestCode == 1) {
            // Code 1 returns from the documents UI settings page: if the package is still disabled
            // or not installed, the how-to-enable screen is shown again, otherwise the document
            // API guide opens.
            PackageManager packageManager = getPackageManager();
            try {
                ApplicationInfo documentsUIPackageInfo = packageManager.getApplicationInfo("com.android.documentsui", 0);
                result = documentsUIPackageInfo.enabled;
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
            if (!result) {
                Intent intent = new Intent(this, HowToEnableDocumentUIActivity.class);
                safedk_ComponentActivity_startActivityForResult_400537aeb948a6492f65a13e4d0b0824(this, intent, 4);
            } else {
                openDocumentApiGuide();
            }
        } else if (requestCode == 3) {
            // Code 3 returns from the guide, so the folder picker opens next; NO_HISTORY keeps it
            // off the back stack, and its result comes back as code 2.
            Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT_TREE);
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
            safedk_ComponentActivity_startActivityForResult_400537aeb948a6492f65a13e4d0b0824(this, intent, 2);
        } else if (requestCode == 4) {
            // Code 4 returns from the how-to-enable screen; OK leads to the documents UI settings
            // page, and anything else ends the activity.
            if (resultCode == RESULT_OK) {
                // access app detail
                try {
                    Intent intent = new Intent();
                    intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                    intent.setData(Uri.parse("package:com.android.documentsui"));
                    intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                    safedk_ComponentActivity_startActivityForResult_400537aeb948a6492f65a13e4d0b0824(this, intent, 1);
                    result = true;
                } catch (ActivityNotFoundException e) {
                    LOG.error(null, e);
                }

                // If no activity can show that settings page, the flow goes straight to the guide.
                if (!result) {
                    openDocumentApiGuide();
                }
            } else {
                finish();
            }
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();
        // The extra is an index into PURPOSE_MAP, so 0 selects delete-original-file and 1 selects
        // make-writable; a missing extra gives -1 and ends the activity.
        int purpose = intent.getIntExtra("usage", -1);
        if (purpose < 0) {
            LOG.error("No purpose set.", null);
            finish();
            return;
        }

        // On recreation the fragment manager restores the dialog itself, so showing it again here
        // would stack a second copy.
        if (savedInstanceState == null) {
            SdCardPermissionDialog.newInstance(SdCardPermissionDialog.PURPOSE_MAP[purpose], SdCardPermissionDialog.STATE_REQUEST).showSafely(this, "dialog_tag_request_sdcard_permission");
        }
    }

    /**
     * Explains why SD card access is needed and offers to authorize or cancel; purpose picks the
     * title and wording, state tells a first request from a retry after failure.
     */
    public static class SdCardPermissionDialog extends ThinkDialogFragment.ActivityDialogFragment<RequireDocumentApiForSDCardActivity> {
        static final int PURPOSE_DELETE_ORIGINAL_FILE = 1;
        static final int PURPOSE_MAKE_SDCARD_WRITABLE = 2;
        static final int DEFAULT_PURPOSE = PURPOSE_DELETE_ORIGINAL_FILE;
        /**
         * Position in each map equals the value stored in the arguments, one less than the
         * constant.
         */
        static final int[] PURPOSE_MAP = {PURPOSE_DELETE_ORIGINAL_FILE, PURPOSE_MAKE_SDCARD_WRITABLE};

        static final int STATE_REQUEST = 1;
        static final int STATE_AUTHORIZE_SDCARD_PERMISSION_FAILED = 2;
        static final int STATE_AUTHORIZE_SDCARD_PERMISSION_FAILED_CHOOSE_ROOT = 3;
        static final int[] STATE_MAP = {STATE_REQUEST, STATE_AUTHORIZE_SDCARD_PERMISSION_FAILED,
                STATE_AUTHORIZE_SDCARD_PERMISSION_FAILED_CHOOSE_ROOT};

        /**
         * Stores purpose and state shifted down by one so onCreateDialog can index the maps; for
         * example STATE_AUTHORIZE_SDCARD_PERMISSION_FAILED_CHOOSE_ROOT (3) is stored as 2 and read
         * back as STATE_MAP[2] = 3. A zero purpose or state throws NullPointerException.
         */
        public static SdCardPermissionDialog newInstance(int purpose, int state) {
            SdCardPermissionDialog dialog = new SdCardPermissionDialog();
            Bundle args = new Bundle();
            if (state == 0) {
                throw null;
            }

            args.putInt("state", state - 1);
            if (purpose == 0) {
                throw null;
            }

            args.putInt("purpose", purpose - 1);
            dialog.setArguments(args);
            dialog.setCancelable(false);
            return dialog;
        }

        @Override
        @NonNull
        public final Dialog onCreateDialog(Bundle savedInstanceState) {
            int purpose = PURPOSE_MAP[getArguments().getInt("purpose")];
            int state = STATE_MAP[getArguments().getInt("state")];
            FragmentActivity activity = getActivity();

            ThinkDialogFragment.Builder builder = new ThinkDialogFragment.Builder(activity);
            // A first request uses the builder's plain title and message, and here the message
            // depends on purpose alone.
            if (state == STATE_REQUEST) {
                builder.setTitle(purpose != PURPOSE_DELETE_ORIGINAL_FILE ? R.string.dialog_title_make_sdcard_writable : R.string.dialog_title_attention);
                builder.setMessage(state == STATE_AUTHORIZE_SDCARD_PERMISSION_FAILED ? R.string.msg_authorize_sdcard_permission_failed :
                        (state == STATE_AUTHORIZE_SDCARD_PERMISSION_FAILED_CHOOSE_ROOT ? R.string.msg_authorize_sdcard_permission_failed_choose_root_directory :
                                (purpose == PURPOSE_DELETE_ORIGINAL_FILE ? R.string.msg_authorize_sdcard_permission_for_delete_original_file : R.string.msg_authorize_sdcard_permission)));
            } else {
                // custom view
                View contentView = View.inflate(getActivity(), R.layout.dialog_confirm_grant_sdcard_write_permission, null);
                // Retry states use the custom layout with a warning image instead of the builder's
                // own title and message.
                builder.customView = contentView;
                builder.titleImage = AppCompatResources.getDrawable(activity, R.drawable.img_vector_dialog_title_warning);

                TextView titleTextView = contentView.findViewById(R.id.tv_title);
                titleTextView.setText(purpose != PURPOSE_DELETE_ORIGINAL_FILE ? R.string.dialog_title_make_sdcard_writable : R.string.dialog_title_attention);

                TextView messageTextView = contentView.findViewById(R.id.tv_message);
                messageTextView.setText(state == STATE_AUTHORIZE_SDCARD_PERMISSION_FAILED ? R.string.msg_authorize_sdcard_permission_failed :
                        (state == STATE_AUTHORIZE_SDCARD_PERMISSION_FAILED_CHOOSE_ROOT ? R.string.msg_authorize_sdcard_permission_failed_choose_root_directory :
                                (purpose == PURPOSE_DELETE_ORIGINAL_FILE ? R.string.msg_authorize_sdcard_permission_for_delete_original_file : R.string.msg_authorize_sdcard_permission)));
                messageTextView.setVisibility(View.VISIBLE);

                TextView watchVideoTextView = contentView.findViewById(R.id.tv_watch_video);
                // The video link appears only when a non-empty URL is stored under
                // "sdcard_permission_guide_video_url"; otherwise the row is hidden.
                String watchVideoUrl = null;
                SharedPreferences prefs = getActivity().getSharedPreferences("empty_folder", Context.MODE_PRIVATE);
                if (prefs != null) {
                    watchVideoUrl = prefs.getString("sdcard_permission_guide_video_url", null);
                }
                if (!TextUtils.isEmpty(watchVideoUrl)) {
                    ViewClickHandler clickListener = new ViewClickHandler(3, this, watchVideoUrl);
                    watchVideoTextView.setMovementMethod(LinkMovementMethod.getInstance());
                    SpannableString spannableString = new SpannableString(getString(R.string.watch_video_guide));
                    // The span covers the whole label so any tap on it reaches the handler;
                    // LinkMovementMethod is what lets span clicks fire in a TextView.
                    spannableString.setSpan(new SpannableClickListenerSpan(this, clickListener, spannableString), 0, spannableString.length(),
                            Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                    watchVideoTextView.setText(spannableString);
                    // A transparent highlight hides the colored flash a tapped link would
                    // otherwise show.
                    watchVideoTextView.setHighlightColor(ContextCompat.getColor(getContext(), R.color.transparent));
                    watchVideoTextView.setVisibility(View.VISIBLE);
                } else {
                    watchVideoTextView.setVisibility(View.GONE);
                }
            }

            // The positive label reads authorize on the first request and authorize again after a
            // failure.
            builder.setPositiveButton(state == STATE_REQUEST ? R.string.authorize : R.string.authorize_again, new c_2(this, 8));
            String cancelText = getString(com.ironsource.sdk.mediation.R.string.cancel);
            DialogButtonListener cancelClickListener = new DialogButtonListener(this, 5);
            builder.negativeButtonText = cancelText;
            builder.negativeButtonListener = cancelClickListener;

            Dialog dialog = builder.create();
            // Set on the dialog as well as the fragment so back presses and outside taps cannot
            // close it; only its buttons do.
            dialog.setCancelable(false);
            return dialog;
        }
    }


    /**
     * Opens the guide with request code 3 so its return triggers the folder picker, and counts the
     * visits; a stored count of 2 is written back as 3, and with none stored it becomes 1.
     */
    public final void openDocumentApiGuide() {
        Intent intent = new Intent(this, HowToEnableDocumentApiPermissionActivity.class);
        safedk_ComponentActivity_startActivityForResult_400537aeb948a6492f65a13e4d0b0824(this, intent, 3);
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);// Use to make the guide activity appear softly
        SharedPreferences prefs = getSharedPreferences("empty_folder", Context.MODE_PRIVATE);
        int times = prefs == null ? 0 : prefs.getInt("request_sdcard_permission_times", 0);
        times++;
        prefs = getSharedPreferences("empty_folder", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs == null ? null : prefs.edit();
        if (editor != null) {
            editor.putInt("request_sdcard_permission_times", times);
            editor.apply();
        }
    }

    /**
     * Writes a probe file through the picked tree and looks for it under the second volume's file
     * path; with volume path P and probe N.txt the tree is the root only if P/N.txt exists. No
     * second volume, an unusable tree, a refused write or a failed create all give false.
     */
    static boolean isSdcardRoot(Context context, Uri treeUri) {
        Logger2 log = LOG;
        log.debug("==>isSdcardRoot");
        ArrayList<StorageVolume> storageInfoList = StorageUtils.getStorageVolumes();
        String path = null;
        // Index 1 is taken as the SD card; with one volume or fewer there is nothing to match.
        if (storageInfoList.size() > 1) {
            path = storageInfoList.get(1).path;
        }

        if (path == null) {
            log.debug("No SecondaryExternalStorage");
            return false;
        }

        DocumentFile documentFile = DocumentFile.fromTreeUri(context, treeUri);
        if (documentFile == null) {
            return false;
        }

        // A random name keeps the probe from colliding with a file already on the card.
        String fileName = UUID.randomUUID().toString() + ".txt";
        DocumentFile tempFile;
        try {
            tempFile = documentFile.createFile("text/plain", fileName);
        } catch (SecurityException e) {
            CrashReporter.getInstance().report(e);
            log.error(null, e);
            return false;
        }

        if (tempFile != null && tempFile.exists()) {
            File f = new File(StringUtils.join(path, "/", fileName));
            if (f.exists()) {
                // Yes, is sdcard root
                log.debug("Is sdcard root: true");
                // The probe is removed once it has confirmed the match.
                tempFile.delete();
                return true;
            }

            log.debug("Is sdcard root: false");
        } else {
            log.debug("documentFile is null or create file failed, isSdcardRoot is false");
        }

        return false;
    }

    /**
     * Logs the launch, then starts the intent for a result; a null intent is dropped without
     * starting anything.
     */
    public static void safedk_ComponentActivity_startActivityForResult_400537aeb948a6492f65a13e4d0b0824(ComponentActivity componentActivity,
            Intent intent, int requestCode) {
        com.safedk.android.utils.Logger.d("SafeDK-Special|SafeDK: Call> Landroidx/activity/ComponentActivity;->startActivityForResult(Landroid/content/Intent;I)V");
        if (intent == null) {
            return;
        }
        componentActivity.startActivityForResult(intent, requestCode);
    }
}
