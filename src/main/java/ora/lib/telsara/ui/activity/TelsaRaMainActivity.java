/*
 * Hosts the junk-notification list for the presenter bound through PresenterBinding. reloadCybeDex
 * asks it to load, and the view method showJunkNotifications takes the cursor: it fills the
 * adapter when notification cleaning is enabled and otherwise shows the enable prompt. The
 * "notification_clean" preferences carry state between screens. Without the guide flag, onCreate
 * opens TelsaRaGuideActivity and finishes, and the remind_open_success extra sets the flag that
 * adds a list header. Clean all hands cleaning to the presenter, while onCleanStarted and
 * onAnimationComplete sequence the following UI through delayed posts on the handler. Each onStart
 * rechecks notification access to choose between the grant view and the full title bar.
 */
package ora.lib.telsara.ui.activity;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.media3.exoplayer.offline.g_2;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;

import app.ui.listeners.NotificationAccessTimer;

import app.listeners.ActivityRunnable;

import ui.telsara.SwipeTouchCallback;
import ui.telsara.TelsaRaAdapter;

import animation.NotificationItemAnimator;

import app.base.BaseCleanActivity;

import clean.master.antivirus.battery.ora.R;

import com.applovin.impl.mediation.debugger.ui.a.j_2;
import com.welvelix.common.ui.dialog.ProgressDialogFragment;
import com.welvelix.common.ui.view.ThinkRecyclerView;
import com.welvelix.common.ui.view.TitleBar;

import contract.NotificationCleanMainContract;
import contract.NotificationCleanMainView;

import ui.dispatch.DispatchRunnable;

import java.util.ArrayList;
import java.util.UUID;

import telsara.NotificationInfoCursor;

import logging.Logger2;

import mvp.PresenterBinding;

import app.main.BackClickListener;

import notificationdata.NotificationCleanConfig;
import notificationdata.NotificationDataManager;

import ora.lib.main.ui.view.TaskCompleteAnimView;
import ora.lib.telsara.ui.presenter.TelsaRaMainPresenter;

import app.core2.StoragePermissionUtil;

import result.CleanResultInfo;

import app.listeners2.UiActionRunnable;

import scan.ScanProgressListener;

import permissionguide.TaskRunnable;

@PresenterBinding(TelsaRaMainPresenter.class)
public class TelsaRaMainActivity extends BaseCleanActivity<NotificationCleanMainContract> implements NotificationCleanMainView,
        TaskCompleteAnimView.TaskCompleteListener, ScanProgressListener {

    public static final Logger2 LOG = new Logger2("TelsaRaMainActivity");
    /**
     * Main-looper handler created in onCreate after the views. Every delayed UI step in this class
     * posts through it.
     */
    public Handler handler;
    public final com.google.ads.mediation.applovin.b_2 adTracker = new com.google.ads.mediation.applovin.b_2("N_TR_TelsaRa");

    public View rlEnableView;
    public View grantUsageView;
    public View titleBarDivider;

    public ThinkRecyclerView junkRecyclerView;
    public TelsaRaAdapter adapter;

    public ProgressDialogFragment progressDialog;

    public CleanResultInfo cleanResultInfo;
    public LinearLayout llCleanResult;
    public TaskCompleteAnimView taskCompleteAnimView;
    public ImageView okImageView;
    public TextView cleanResultText;
    public Button btnCleanAll;

    public int itemCount;
    /**
     * Checked by onBackPressed; while true, back presses are ignored.
     */
    public boolean isCleaning = false;
    public int initialItemCount = 0;
    /**
     * Set to 1 in onCleanStarted together with the two counts above.
     */
    public int pageState;

    /**
     * Empties the list by resetting the offset and detaching the cursor before notifying, so the
     * redraw sees an empty adapter. It then posts a DispatchRunnable to run 500 ms later.
     */
    public final void resetCybeDex() {
        adapter.offset = 0;

        adapter.setCursor(null);
        adapter.notifyDataSetChanged();

        handler.postDelayed(new DispatchRunnable(this, 15), 500);
    }

    @Override
    public final void onDestroy() {
        // Detaches the cursor from the adapter before the activity goes away. The null check
        // covers a destroy before onCreate assigned the adapter.
        if (adapter != null) {
            adapter.setCursor(null);
        }
        super.onDestroy();
    }

    @Override
    public final void onStart() {
        super.onStart();
        // The wait dialog shown in onActivityResult for request 101 is dismissed on the next
        // start.
        if (progressDialog != null) {
            progressDialog.dismissSafely(this);
        }

        // Access is rechecked on every start, so once it is granted and the user returns, the
        // grant view hides and the title bar gains its settings button.
        if (!StoragePermissionUtil.isNotificationAccessGranted(this)) {
            grantUsageView.setVisibility(View.VISIBLE);
        } else {
            setupTitleBar();
            grantUsageView.setVisibility(View.GONE);
        }
    }

    /**
     * Built at field initialization, so it already exists when onCreate assigns it to the adapter.
     */
    public final TelsaRaAdapter.CleanActionListener adapterCallback = new AdapterListener(this);

    /**
     * The list's listener: the adapter reaches this screen (and its presenter) through it.
     */
    public static final class AdapterListener implements TelsaRaAdapter.CleanActionListener {
        public final TelsaRaMainActivity activity;

        public AdapterListener(TelsaRaMainActivity activity) {
            this.activity = activity;
        }
    }

    public final View.OnClickListener cleanAllClickListener = new View.OnClickListener() {

        @Override
        public final void onClick(View view) {
            if (view.getId() == R.id.btn_clean_all) {
                // The item animator is switched and the empty view unset before the presenter
                // removes anything.
                junkRecyclerView.setItemAnimator(new NotificationItemAnimator());
                junkRecyclerView.setEmptyView(null);

                boolean shouldShowSwitchSuccessNotification;
                SharedPreferences appSettingPreference = getSharedPreferences("notification_clean", MODE_PRIVATE);
                if (appSettingPreference == null) {
                    shouldShowSwitchSuccessNotification = false;
                } else {
                    shouldShowSwitchSuccessNotification = appSettingPreference.getBoolean("show_open_success_in_list", false);
                }

                // The flag comes from handleRemindIntent. When it is set, the ActivityRunnable is
                // posted first but runs 200 ms after cleaning has been requested below.
                if(shouldShowSwitchSuccessNotification) {
                    handler.postDelayed(new ActivityRunnable(TelsaRaMainActivity.this, 27), 200L);
                }

                presenterDelegate.getPresenter().cleanJunkNotifications();

                View cleanAllButtonArea = findViewById(R.id.v_clean_all_button_area);
                // Slides the button area down by its own height over 500 ms; for example, a 160 px
                // area ends at translationY 160. If the area has not been laid out yet, getHeight
                // is 0 and it does not move.
                ObjectAnimator cleanAllButtonAnimator = ObjectAnimator.ofFloat(cleanAllButtonArea, View.TRANSLATION_Y, 0f, cleanAllButtonArea.getHeight());
                cleanAllButtonAnimator.setDuration(500);
                cleanAllButtonAnimator.start();
            }
        }
    };

    @Override
    public final void onAnimationComplete(TaskCompleteAnimView taskCompleteAnimViewParam) {
        // The checkmark replaces the finished animation view, and a UiActionRunnable follows 500
        // ms later.
        taskCompleteAnimViewParam.setVisibility(View.INVISIBLE);
        okImageView.setVisibility(View.VISIBLE);
        handler.postDelayed(new UiActionRunnable(this, 7), 500);
    }

    @Override
    public final void onCleanStarted() {
        // Scrolls to the top and turns off interaction while cleaning runs. Both counts start at
        // the adapter's current size; for example, 12 rows gives itemCount = initialItemCount =
        // 12. The TaskRunnable posted afterwards runs 300 ms later.
        junkRecyclerView.smoothScrollToPosition(0);
        junkRecyclerView.setIsInteractive(false);

        itemCount = adapter.getItemCount();
        initialItemCount = adapter.getItemCount();
        pageState = 1;

        handler.postDelayed(new TaskRunnable(this, 24), 300);
    }

    @Override
    public final Context getContext() {
        return this;
    }

    @Override
    public final void reloadCybeDex() {
        // Delegates straight to the presenter; this activity does not touch the adapter here.
        presenterDelegate.getPresenter().loadJunkNotifications();
    }

    @Override
    public final void onActivityResult(int i, int i2, Intent intent) {
        super.onActivityResult(i, i2, intent);
        // Only request code 101 is handled. It shows a non-cancelable wait dialog under tag
        // "dialog_tag_nc" with a random UUID id and starts a NotificationAccessTimer; onStart
        // dismisses the dialog.
        if (i == 101) {
            getApplicationContext();
            ProgressDialogFragment.Parameter parameter = new ProgressDialogFragment.Parameter();
            parameter.message = getResources().getString(com.ironsource.sdk.mediation.R.string.please_wait);
            parameter.cancelable = false;
            parameter.id = UUID.randomUUID().toString();
            ProgressDialogFragment fragment = new ProgressDialogFragment();
            Bundle bundle = new Bundle();
            bundle.putParcelable("parameter", parameter);
            fragment.setArguments(bundle);
            fragment.listener = null;
            progressDialog = fragment;
            fragment.showSafely(this, "dialog_tag_nc");
            new NotificationAccessTimer(this).start();
        }
    }

    @Override
    public final void onBackPressed() {
        // While cleaning, back is swallowed so the screen cannot close mid-run.
        if (isCleaning) {
            return;
        }

        super.onBackPressed();
    }


    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notification_clean_main);

        // This first title bar has only the left button. setupTitleBar, run from onStart once
        // access is granted, rebuilds it with the settings item.
        TitleBar titleBar = findViewById(com.ironsource.sdk.mediation.R.id.title_bar);
        TitleBar.Configure configure = titleBar.getConfigure();
        configure.setTitleRes(R.string.title_notification_clean);
        configure.setLeftButton(new j_2(this, 29));
        configure.refresh();

        titleBarDivider = findViewById(R.id.v_title_bar_divider);
        rlEnableView = findViewById(R.id.rl_enable_view);

        findViewById(R.id.btn_enable).setOnClickListener(new com.applovin.impl.mediation.debugger.ui.testmode.d_2(this, 28));

        grantUsageView = findViewById(R.id.v_grant_usage);
        Button grantUsageButton = grantUsageView.findViewById(R.id.btn_grant);
        grantUsageButton.setOnClickListener(new com.applovin.impl.mediation.debugger.ui.testmode.e_2(this, 26));

        junkRecyclerView = findViewById(R.id.rv_junk_notifications);
        junkRecyclerView.setHasFixedSize(true);
        junkRecyclerView.setLayoutManager(new LinearLayoutManager(this));

        // offset and activity are set directly before the adapter is attached. Stable IDs must be
        // turned on before setAdapter, because RecyclerView throws if this changes after observers
        // are registered.
        adapter = new TelsaRaAdapter();
        adapter.offset = 0;
        adapter.activity = this;

        adapter.setHasStableIds(true);

        adapter.actionListener = adapterCallback;

        junkRecyclerView.setAdapter(adapter);

        View emptyView = findViewById(R.id.rl_empty_view);
        // The empty view stays tied to this adapter until clean all unsets it.
        junkRecyclerView.setEmptyView(emptyView, adapter);

        llCleanResult = findViewById(R.id.ll_clean_result);
        cleanResultText = findViewById(R.id.tv_clean_result);
        taskCompleteAnimView = findViewById(R.id.task_complete_anim_view);
        // The completion view may be missing from the layout, so the listener is set only when it
        // is found.
        if (taskCompleteAnimView != null) {
            taskCompleteAnimView.setTaskCompleteAnimViewListener(this);
        }
        okImageView = findViewById(R.id.iv_ok);
        // Row swipes go through SwipeTouchCallback, which is given the adapter.
        SwipeTouchCallback callback = new SwipeTouchCallback(adapter);
        ItemTouchHelper itemTouchHelper = new ItemTouchHelper(callback);
        itemTouchHelper.attachToRecyclerView(junkRecyclerView);

        btnCleanAll = findViewById(R.id.btn_clean_all);
        btnCleanAll.setOnClickListener(cleanAllClickListener);

        handler = new Handler(Looper.getMainLooper());

        // 检查是否展示过开关引导
        SharedPreferences appSettingPreference = NotificationDataManager.getInstance(this).context.getSharedPreferences("notification_clean", MODE_PRIVATE);
        // A missing preferences object counts as the guide not yet shown. The user is then sent to
        // TelsaRaGuideActivity and this activity finishes. The rest of onCreate, including
        // handleRemindIntent, still runs before finish takes effect.
        boolean isSwitchGuideShowed;
        if (appSettingPreference == null) {
            isSwitchGuideShowed = false;
        } else {
            isSwitchGuideShowed = appSettingPreference.getBoolean("notification_clean_show_guide", false);
        }
        if (!isSwitchGuideShowed) {
            startActivity(new Intent(this, TelsaRaGuideActivity.class));
            finish();
        }

        handleRemindIntent(getIntent());
    }

    @Override
    public final void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // An intent delivered to the running activity can also carry remind_open_success.
        handleRemindIntent(intent);
    }

    /**
     * Each call replaces the button list rather than appending to it, so repeated onStart calls
     * keep a single settings button. The list is assigned to mTitleButtonInfos directly and shows
     * after refresh.
     */
    public final void setupTitleBar() {
        TitleBar titleBar = findViewById(com.ironsource.sdk.mediation.R.id.title_bar);
        ArrayList<TitleBar.ButtonItem> titleBarMenuItems = new ArrayList<>();
        TitleBar.ButtonItem settingItem = new TitleBar.ButtonItem(new TitleBar.IconInfo(R.drawable.ic_vector_notification_clean_setting),
                new TitleBar.TextInfo(com.ironsource.sdk.mediation.R.string.settings), new g_2(this, 27));

        titleBarMenuItems.add(settingItem);
        TitleBar.Configure configure = titleBar.getConfigure();
        configure.setTitleRes(R.string.title_notification_clean);
        configure.setLeftButton(new BackClickListener(this, 6));
        titleBar.mTitleButtonInfos = titleBarMenuItems;
        configure.refresh();
    }

    public final void handleRemindIntent(Intent intent) {
        // Only sets the flag and never clears it. Once it is set, later enabled list loads show
        // the header and each clean all posts the extra runnable.
        if (intent != null && intent.getBooleanExtra("remind_open_success", false)) {
            SharedPreferences appSettingPreference = getSharedPreferences("notification_clean", MODE_PRIVATE);
            SharedPreferences.Editor editor =  appSettingPreference == null ? null : appSettingPreference.edit();

            if (editor != null) {
                editor.putBoolean("show_open_success_in_list", true);
                editor.apply();
            }
        }
    }


    @Override
    public final void showJunkNotifications(NotificationInfoCursor floatingData) {
        // 开启开关,展示通知列表
        if(NotificationCleanConfig.isEnabled(NotificationDataManager.getInstance(this).context)) {
            // A null cursor inside the data is logged as size 0.
            LOG.debug("=> showJunkNotifications with list size: " + (floatingData.cursor == null ? 0 : floatingData.cursor.getCount()));
            SharedPreferences appSettingPreference = getSharedPreferences("notification_clean", MODE_PRIVATE);
            boolean isSwitchOpenedSuccessful = false;
            if (appSettingPreference != null) {
                isSwitchOpenedSuccessful = appSettingPreference.getBoolean("show_open_success_in_list", false);
            }
            // The header is only switched on here; the disabled branch below switches it off.
            if (isSwitchOpenedSuccessful) {
                adapter.setShowHeader(true);
            }
            rlEnableView.setVisibility(View.GONE);
            titleBarDivider.setVisibility(View.VISIBLE);
            adapter.setCursor(floatingData);
            adapter.notifyDataSetChanged();
            // Clean all is hidden whenever the adapter has nothing to show.
            if(adapter.isEmpty()) {
                btnCleanAll.setVisibility(View.GONE);
            } else {
                btnCleanAll.setVisibility(View.VISIBLE);
            }
        }
        // 开关未开启,展示开启引导
        else {
            // The cursor is closed here because this path never hands it to the adapter. The list
            // is then emptied and the header switched off.
            floatingData.close();
            rlEnableView.setVisibility(View.VISIBLE);
            titleBarDivider.setVisibility(View.GONE);
            adapter.setCursor(null);
            adapter.setShowHeader(false);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public final String getInterstitialPlacement() {
        return "I_TR_TelsaRa";
    }

    @Override
    public final void onPendingResume() {
        // Hands the result info, tracker and checkmark view to the base class's ad fragment step,
        // with 500 as its last argument.
        showAdFragment(4, R.id.main, cleanResultInfo, adTracker, okImageView, 500);
    }
}
