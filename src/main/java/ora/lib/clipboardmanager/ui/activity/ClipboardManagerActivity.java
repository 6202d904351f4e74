/*
 * Main clipboard screen: it shows the current clip at the top and the stored clips in a list
 * below, and sends each user action to the IClipboardListPresenter through presenterDelegate.
 * State comes back through setPresenter, which fills the header, the adapter and the empty view.
 * clipListener and ClipActionHandler send row taps and menu picks to the presenter. showToast and
 * hideProgress work as a pair: the first creates and stores the clearing progress dialog, and the
 * second completes that same dialog, so showToast must run first. Two nested dialog fragments
 * confirm clearing all clips and edit the current clip.
 */
package ora.lib.clipboardmanager.ui.activity;

import com.welvelix.common.ui.dialog.ThinkDialogFragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.text.Html;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.media3.common.y_2;
import androidx.media3.exoplayer.offline.g_2;
import androidx.media3.exoplayer.source.k_2;
import androidx.recyclerview.widget.LinearLayoutManager;

import app.ads.helper.RecyclerViewHelper;
import app.base.BaseActivity;
import mvp.PresenterBinding;
import app.listeners.DialogActionListener;
import app.popup.StatusCode;
import app.popup.ThreatPopupMenu;
import scan.ScanProgressListener;

import clean.master.antivirus.battery.ora.R;

import clipboard.ClipboardBaseView;
import contract.IClipboardListPresenter;
import clipboard2.ClipboardState;
import clipboard.ui.adapter.ClipContentAdapter;

import com.applovin.impl.mediation.debugger.ui.a.j_2;
import com.applovin.impl.mediation.debugger.ui.testmode.e_2;
import com.welvelix.common.ui.dialog.ProgressDialogFragment;
import com.welvelix.common.ui.view.ThinkRecyclerView;
import com.welvelix.common.ui.view.TitleBar;

import java.util.ArrayList;

import ora.lib.clipboardmanager.model.ClipContent;
import ora.lib.clipboardmanager.ui.presenter.ClipboardManagerPresenter;

import ui.dialog.DialogButtonListener;

@PresenterBinding(ClipboardManagerPresenter.class)
public class ClipboardManagerActivity extends BaseActivity<IClipboardListPresenter> implements ClipboardBaseView, ScanProgressListener {

    public static final int defaultCode = 0;
    /**
     * Clip shown in the header. setPresenter sets it from the state, and sets it to null when the
     * state has no title.
     */
    public ClipContent currentClip;

    public TextView contentTextView;
    public Button clearButton;
    public ThinkRecyclerView recyclerView;
    public ClipContentAdapter adapter;
    public View emptyView;
    public Button editButton;
    public LinearLayout enableLayout;
    /**
     * Set by showToast and read by hideProgress; it is null until the first showToast call.
     */
    public ProgressDialogFragment progressDialog;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // FLAG_SECURE keeps the window's contents, which may include private clip text, out of
        // screenshots and non-secure displays.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
        setContentView(R.layout.activity_clipboard_manager);

        ArrayList<TitleBar.ButtonItem> titleButtons = new ArrayList<>();
        // Two title-bar buttons, settings and then clear all; the setAlwaysVisibleCount(2) call
        // below matches these two.
        titleButtons.add(new TitleBar.ButtonItem(
                new TitleBar.IconInfo(R.drawable.ic_vector_setting),
                new TitleBar.TextInfo(com.ironsource.sdk.mediation.R.string.settings),
                new g_2(this, 20)));
        titleButtons.add(new TitleBar.ButtonItem(
                new TitleBar.IconInfo(),
                new TitleBar.TextInfo(R.string.clear_all),
                new y_2(this, 18)));

        TitleBar titleBar = (TitleBar) findViewById(com.ironsource.sdk.mediation.R.id.title_bar);
        TitleBar.Configure titleBarConfigure = titleBar.getConfigure();
        titleBarConfigure.setTitleRes(R.string.title_clipboard_manager);
        titleBarConfigure.setLeftButton(new j_2(this, 15));
        titleBar.mTitleButtonInfos = titleButtons;
        titleBarConfigure.setAlwaysVisibleCount(2);
        titleBarConfigure.setButtonHidden(false);
        titleBarConfigure.refresh();

        contentTextView = (TextView) findViewById(R.id.tv_current_clipboard);
        // ScrollingMovementMethod lets a long clip scroll inside this TextView.
        contentTextView.setMovementMethod(new ScrollingMovementMethod());
        clearButton = (Button) findViewById(R.id.btn_clear);
        clearButton.setOnClickListener(new e_2(this, 13));
        recyclerView = (ThinkRecyclerView) findViewById(R.id.rv_main);
        // setHasFixedSize(true) tells RecyclerView that changes to the list do not change the
        // view's own size, which saves layout passes.
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        // The adapter is given this activity and clipListener, so its rows can report taps and
        // overflow clicks back here. Its clips list stays unset until the first setPresenter call.
        ClipContentAdapter clipAdapter = new ClipContentAdapter();
        clipAdapter.activity = this;
        adapter = clipAdapter;
        clipAdapter.listener = clipListener;
        recyclerView.setAdapter(clipAdapter);
        emptyView = findViewById(R.id.v_empty_view);
        editButton = (Button) findViewById(R.id.btn_edit);
        editButton.setOnClickListener(new com.applovin.mediation.nativeAds.a_2(this, 15));
        enableLayout = (LinearLayout) findViewById(R.id.ll_enable);
        Button enableButton = (Button) findViewById(R.id.btn_enable);
        enableButton.setOnClickListener(new com.applovin.impl.a_2.a.b.a.d_2(this, 20));
    }

    @Override
    public final void onDestroy() {
        // Drops the adapter's reference to the clip list that came from the presenter before the
        // activity is destroyed.
        if (adapter != null) {
            adapter.clips = null;
        }
        super.onDestroy();
    }

    @Override
    public final void onStart() {
        super.onStart();
        Context context = this;

        // Monitoring counts as enabled when the key is missing, the same default the settings
        // screen shows. The enable prompt appears only when the stored flag is false.
        SharedPreferences sharedPreferences = null;
        if (context != null) {
            sharedPreferences = context.getSharedPreferences("clipboard_manager", Context.MODE_PRIVATE);
        }

        boolean enabled = true;
        if (sharedPreferences != null) {
            enabled = sharedPreferences.getBoolean("clipboard_manager_enabled", true);
        }

        // For example, if the user turns monitoring off in settings and comes back, onStart runs
        // again and shows the prompt.
        if (!enabled) {
            enableLayout.setVisibility(View.VISIBLE);
        } else {
            enableLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public final void finish() {
        // Closing goes through the interstitial helper. Whether the ad is shown or skipped, the
        // callback calls finishActivity, so the screen closes only after the helper reports back.
        RecyclerViewHelper.showInterstitialAd(this, "I_ClipBoard", new RecyclerViewHelper.AdShowCallback() {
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
        // Returns the activity itself as the view's Context.
        return this;
    }

    @Override
    public final void setPresenter(ClipboardState state) {
        // An empty or null title means there is no current clip: the header shows a gray
        // placeholder and the clear button is disabled. Otherwise the state's content becomes
        // currentClip, and both the clear and edit buttons are enabled.
        if (TextUtils.isEmpty(state.title)) {
            currentClip = null;
            contentTextView.setText(getString(R.string.text_no_clipboard_content));
            contentTextView.setTextColor(ContextCompat.getColor(this, R.color.th_text_gray));
            clearButton.setEnabled(false);
        } else {
            currentClip = state.content;
            contentTextView.setText(state.title);
            contentTextView.setTextColor(ContextCompat.getColor(this, R.color.text_title));
            clearButton.setEnabled(true);
            editButton.setEnabled(true);
        }
        presenterDelegate.getPresenter().refresh();

        ClipContentAdapter adapter = this.adapter;
        // items must not be null, because its size is read below to choose between the list and
        // the empty view.
        final ArrayList<ClipContent> items = state.items;
        // The adapter keeps the state's own list object, not a copy, and notifyDataSetChanged
        // redraws every row.
        adapter.clips = items;
        adapter.notifyDataSetChanged();

        // With a size of 0, the RecyclerView is hidden and emptyView is shown in its place.
        if (items.size() <= 0) {
            recyclerView.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
        } else {
            recyclerView.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
        }
    }

    @Override
    public final void showToast(String title) {
        // Builds and shows a progress dialog with the clearing message and the given title. It is
        // stored in progressDialog so that hideProgress can complete it.
        Context context = getApplicationContext();

        ProgressDialogFragment.Parameter parameter = new ProgressDialogFragment.Parameter();
        parameter.message = context.getString(R.string.clearing);
        parameter.title = title;

        ProgressDialogFragment fragment = new ProgressDialogFragment();
        Bundle args = new Bundle();
        // The parameters travel in the fragment's arguments bundle under "parameter", so they
        // survive if the fragment is recreated.
        args.putParcelable("parameter", parameter);
        fragment.setArguments(args);
        fragment.listener = null;
        progressDialog = fragment;
        progressDialog.showSafely(this, "dialog_clear_all_clip_record");
    }

    @Override
    public final void hideProgress() {
        // Needs an earlier showToast call; until then progressDialog is null and the parameter
        // read below cannot succeed.
        ProgressDialogFragment progressDialog = this.progressDialog;
        String message = getString(R.string.dialog_msg_clear_all_history_complete);
        StatusCode statusCode = StatusCode.SUCCESS;
        // The completion task receives the dialog, the completion message and StatusCode.SUCCESS.
        k_2 completeTask = new k_2(progressDialog, message, statusCode, null, 3);
        // Keep the dialog visible for at least its minimum duration
        if (progressDialog.parameter.minShowDuration <= 0) {
            completeTask.run();
        } else {
            // Time elapsed since the dialog was shown, measured on the monotonic elapsedRealtime
            // clock. Example: with minShowDuration 1000, a dialog shown 300 ms ago gives 300, so
            // the task is posted 700 ms later. At 1200 ms, or at 0, it runs at once.
            long currentTimeMillis = SystemClock.elapsedRealtime() - progressDialog.showTime;
            if (currentTimeMillis > 0 && currentTimeMillis < progressDialog.parameter.minShowDuration) {
                // new Handler() binds to the calling thread's Looper, so this must run on a thread
                // that has one, such as the main thread.
                new Handler().postDelayed(completeTask, progressDialog.parameter.minShowDuration - currentTimeMillis);
            } else {
                completeTask.run();
            }
        }

        // The interstitial is requested right after the completion is run or scheduled, with no
        // callback, so it does not wait for the dialog to finish.
        RecyclerViewHelper.showInterstitialAd(this, "I_ClipBoard", null);
    }

    /**
     * Row callbacks from ClipContentAdapter. A tap opens the clip's detail through the presenter,
     * and the overflow button opens a two-entry menu anchored to the tapped view.
     */
    public final ClipContentAdapter.ClipItemListener clipListener = new ClipContentAdapter.ClipItemListener() {
        @Override
        public void onClipItemClick(final ClipContent clip) {
            IClipboardListPresenter presenter = presenterDelegate.getPresenter();
            presenter.showContentDetail(clip);
        }

        @Override
        public void onClipItemOverFlowButtonClick(View view, ClipContent clip) {
            ThreatPopupMenu popupMenu = new ThreatPopupMenu(ClipboardManagerActivity.this, view);
            popupMenu.items = new ArrayList<>();
            // Menu ids 1 and 2 must stay in step with ClipActionHandler, which deletes on id 1 and
            // shows the detail on any other id.
            popupMenu.items.add(new ThreatPopupMenu.PopupMenuItem(1, getString(R.string.delete)));
            popupMenu.items.add(new ThreatPopupMenu.PopupMenuItem(2, getString(R.string.clipboard_view_content)));
            // A new handler is made for each menu and holds that row's clip, so the pick acts on
            // the right clip even though one listener serves all rows.
            popupMenu.listener = new ClipActionHandler(ClipboardManagerActivity.this, clip);
            popupMenu.show();
        }
    };

    /**
     * Asks for confirmation before deleting every stored clip. The cancel button has no listener,
     * and the delete button's handler is built from this fragment and the code 4.
     */
    public static class ClearAllConfirmDialogFragment extends ThinkDialogFragment.ActivityDialogFragment<ClipboardManagerActivity> {

        public static final int defaultCode = 0;

        @NonNull
        @Override
        public final Dialog onCreateDialog(Bundle savedInstanceState) {
            ThinkDialogFragment.Builder builder = new ThinkDialogFragment.Builder(getContext());
            builder.setTitle(R.string.dialog_title_confirm_to_delete);
            // The message string is parsed as HTML so that its markup is rendered in the dialog.
            builder.message = Html.fromHtml(getString(R.string.dialog_msg_delete_all_history));
            builder.setNegativeButton(com.ironsource.sdk.mediation.R.string.cancel, null);
            builder.setPositiveButton(R.string.delete, new DialogButtonListener(this, 4));

            return builder.create();
        }
    }

    public static class EditClipDialogFragment extends ThinkDialogFragment.ActivityDialogFragment<ClipboardManagerActivity> {

        public static final int defaultCode = 0;

        @NonNull
        @Override
        public final Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
            // Reads the text to edit from the "current_clip_content" argument. The fragment must
            // be created with arguments, since getArguments() is used without a null check.
            String clipText = getArguments().getString("current_clip_content");

            final View contentView = View.inflate(getContext(), R.layout.dialog_edit_current_clip_content, null);
            final EditText editText = contentView.findViewById(R.id.et_clip_content);
            // Prefills the editor, and the same EditText is passed to the positive-button listener
            // below so that listener can reach the edited text.
            editText.setText(clipText);

            ThinkDialogFragment.Builder builder = new ThinkDialogFragment.Builder(getContext());
            builder.customView = contentView;
            builder.setTitle(R.string.edit);
            builder.setNegativeButton(com.ironsource.sdk.mediation.R.string.cancel, new DialogActionListener(this, 5));
            builder.setPositiveButton(R.string.apply, new com.applovin.impl.privacy.a.k_2(1, this, editText));
            return builder.create();
        }
    }
}
