/*
 * Activity for the game-assistant home screen. onCreate builds the title bar and the add-game row,
 * then a list backed by GameRemoveAdapter. It also hides the ad slot for the pro edition and
 * writes two flags to the "game_assistant" preferences. Every onStart calls the presenter's
 * showEmpty, which starts a load, and the results arrive in showAppList. A remove request from the
 * adapter opens RemoveGameDialog with the game in its arguments. A back press can be consumed by
 * tryShowCreateShortcutDialog, which offers a shortcut instead of leaving.
 */
package ora.lib.selmemex.ui.activity;

import com.welvelix.common.ui.dialog.ThinkDialogFragment;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.media3.common.s_2;
import androidx.recyclerview.widget.RecyclerView;

import app.ads.helper.RecyclerViewHelper;
import app.base.BaseActivity;
import app.core2.ProStatusUtils;
import app.deeplink.jump.JumpIntentHandler;
import app.listadapter.GameRemoveAdapter;

import mvp.PresenterBinding;

import clean.master.antivirus.battery.ora.R;

import com.applovin.impl.adview.activity.a_2.e_2;
import com.applovin.impl.mediation.debugger.c_2;
import com.welvelix.common.ui.view.TitleBar;

import scan.ScanProgressListener;

import lantevik.ui.NonScrollableLayoutManager;

import selmemex.GameAppLoadView;
import selmemex.GameAppSelectView;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import ora.lib.selmemex.model.GameApp;
import ora.lib.selmemex.ui.presenter.SelmeMexMainPresenter;

import logging.Logger2;

/**
 * Main game-assistant screen, bound to SelmeMexMainPresenter and acting as its
 * GameAppLoadView. It shows the tracked games, an empty view when there are none, and a native ad
 * slot.
 */
@PresenterBinding(SelmeMexMainPresenter.class)
public class SelmeMexMainActivity extends BaseActivity<GameAppSelectView> implements GameAppLoadView, ScanProgressListener {
    /**
     * Logger named after this screen.
     */
    public static final Logger2 LOG = new Logger2("SelmeMexMainActivity");
    public GameRemoveAdapter gameAdapter;
    public View emptyView;
    public RelativeLayout adPlaceholder;
    public com.velvotra.core.AdsManager.NativeAdRenderer adLoader;

    public final SelmeMexMainActivity.AdapterListener adapterListener = new SelmeMexMainActivity.AdapterListener();

    @Override
    public final Context getContext() {
        return this;
    }

    @Override
    public final void hideLoading() {
        // The presenter calls hideLoading after a batch delete finishes. It starts a fresh load,
        // so removed games drop out of the list.
        presenterDelegate.getPresenter().showEmpty();
    }

    @Override
    public final void onBackPressed() {
        // A false result means the shortcut dialog was shown instead, so the back press is
        // consumed and the activity stays open.
        if (this.tryShowCreateShortcutDialog()) {
            super.onBackPressed();
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_game_assistant_main);
        TitleBar titleBar = (TitleBar)this.findViewById(R.id.title_bar);
        ArrayList<TitleBar.ButtonItem> titleItems = new ArrayList();
        // The only title-bar item is labelled with desc_create_game_shortcut, and its click
        // handler is given this activity.
        TitleBar.ButtonItem createGameShortcut = new TitleBar.ButtonItem(new TitleBar.IconInfo(), new TitleBar.TextInfo(R.string.desc_create_game_shortcut), new androidx.core.view.inputmethod.a_2(this, 26));
        titleItems.add(createGameShortcut);
        TitleBar.Configure configure = titleBar.getConfigure();
        configure.setTitleRes(R.string.title_game_boost);
        // Title bar action items
        titleBar.mTitleButtonInfos = titleItems;
        configure.setButtonHidden(true);
        configure.setLeftButton(new com.applovin.impl.a_2.a.b.a.d_2(this, 24));
        configure.refresh();
        View addGameButton = this.findViewById(R.id.rl_add_game);
        // The add-game row gets a touch listener and a click listener, and the click listener
        // holds this activity.
        addGameButton.setOnTouchListener(new e_2(3));
        addGameButton.setOnClickListener(new com.applovin.impl.listeners.ViewClickListener(this, 26));
        RecyclerView gamesRecyclerView = (RecyclerView)this.findViewById(R.id.rv_games);
        gamesRecyclerView.setLayoutManager(new NonScrollableLayoutManager(this));
        this.gameAdapter = new GameRemoveAdapter(this);
        this.gameAdapter.listener = this.adapterListener;
        gamesRecyclerView.setAdapter(this.gameAdapter);
        this.emptyView = this.findViewById(R.id.ll_emptyView);
        this.adPlaceholder = (RelativeLayout)this.findViewById(R.id.rl_native_ad_placeholder_1);
        // 8 is View.GONE and 0 is View.VISIBLE, so pro users never see the native ad slot.
        this.adPlaceholder.setVisibility(ProStatusUtils.isProEdition(this) ? 8 : 0);
        // Mode 0 is Context.MODE_PRIVATE. Opening the screen records that the assistant has been
        // used.
        SharedPreferences prefs = this.getSharedPreferences("game_assistant", 0);
        if (prefs != null) {
            prefs.edit().putBoolean("has_opened_game_assistant", true).apply();
        }

        SharedPreferences prefs_ = this.getSharedPreferences("game_assistant", 0);
        if (prefs_ != null) {
            // Visiting the screen also turns off the new-games reminder flag in the same
            // preferences file.
            prefs_.edit().putBoolean("should_remind_new_games", false).apply();
        }

        this.getIntent();
        Logger2 jumpLogger = JumpIntentHandler.logger;
        // The renderer is created with a callback that holds this activity and is released in
        // onDestroy.
        this.adLoader = com.velvotra.core.AdsManager.getInstance().createNativeAdPresenter(new s_2(this, 22));
    }

    @Override
    public final void onDestroy() {
        // The renderer is destroyed before the activity's own teardown runs.
        if (this.adLoader != null) {
            this.adLoader.destroy();
        }
        super.onDestroy();
    }

    /**
     * The list is reloaded every time the screen becomes visible, so games added on another screen
     * appear on return. The interstitial is requested under the key "I_SelmeMex".
     */
    @Override
    public final void onStart() {
        super.onStart();
        presenterDelegate.getPresenter().showEmpty();

        this.getIntent();
        Logger2 jumpLogger = JumpIntentHandler.logger;

        RecyclerViewHelper.showInterstitialAd(this, "I_SelmeMex", null);
    }

    /**
     * Decides whether leaving should be interrupted. If the preferences are missing, or
     * "should_create_game_shortcut" is true (it defaults to true when unset), and the adapter
     * holds at least one game, it shows SuggestShortcutDialog and returns false. In every other
     * case it returns true. Example: key unset and 2 games gives the dialog and false; key unset
     * and 0 games gives true; key false gives true.
     */
    public final boolean tryShowCreateShortcutDialog() {
        SharedPreferences preferences = this.getSharedPreferences("game_assistant", 0);
        if (preferences == null || preferences.getBoolean("should_create_game_shortcut", true)) {
            List<GameApp> apps = this.gameAdapter.apps;
            // A null list, which is possible before the first load completes, counts the same as
            // an empty one.
            if (apps != null && apps.size() > 0) {
                int dialogCode = SuggestShortcutDialog.DEFAULT_FLAG;
                Bundle arguments = new Bundle();
                // SuggestShortcutDialog reads this flag into cancelFinish.
                arguments.putBoolean("shud_cancel_finish", true);
                SuggestShortcutDialog dialog = new SuggestShortcutDialog();
                dialog.setArguments(arguments);
                dialog.showSafely(this, "SuggestCreateGameShortcutDialogFragment");
                return false;
            }
        }

        return true;
    }

    @Override
    public final void showAppList(ArrayList apps) {
        // 0 is View.VISIBLE and 8 is View.GONE, so the empty view shows exactly when the loaded
        // list is empty.
        if (apps.isEmpty()) {
            this.emptyView.setVisibility(0);
        } else {
            this.emptyView.setVisibility(8);
        }
        GameRemoveAdapter gameAdapter = this.gameAdapter;
        // The adapter's list is replaced as a whole and every row is redrawn.
        // tryShowCreateShortcutDialog reads this same field.
        gameAdapter.apps = apps;
        gameAdapter.notifyDataSetChanged();
    }

    /**
     * Confirmation dialog for removing one game. It is titled with the game's label, and its
     * confirm handler receives this fragment.
     */
    public static final class RemoveGameDialog extends ThinkDialogFragment.ActivityDialogFragment<SelmeMexMainActivity> {
        public static final int DEFAULT_CODE = 0;
        public GameApp gameApp;
        public HashSet<GameApp> selectedGames;

        public RemoveGameDialog() {
        }

        @Override
        @NonNull
        public final Dialog onCreateDialog(Bundle savedInstanceState) {
            Bundle args = this.getArguments();
            // The arguments must carry "key_file_info", because gameApp is dereferenced below to
            // build the title.
            if (args != null) {
                this.gameApp = (GameApp)args.getParcelable("key_file_info");
                int adapterPosition = args.getInt("key_adapter_position");
                this.selectedGames = new HashSet();
                // The set holds only the one game taken from the arguments.
                this.selectedGames.add(this.gameApp);
            }

            ThinkDialogFragment.Builder builder = new ThinkDialogFragment.Builder(this.getActivity());
            builder.title = this.gameApp.getLabel(this.getContext());
            builder.setMessage(R.string.text_game_removal_confirm);
            builder.setPositiveButton(R.string.confirm, new c_2(this, 9));
            builder.setNegativeButton(R.string.cancel, null);
            return builder.create();
        }

        @Override
        public final void onStart() {
            super.onStart();
            Context context = this.getContext();
            if (context != null) {
                AlertDialog alerter = (AlertDialog)this.getDialog();
                // -2 is DialogInterface.BUTTON_NEGATIVE. This runs in onStart because the
                // AlertDialog's buttons exist only once the dialog is shown, and the context check
                // covers a fragment that is no longer attached.
                alerter.getButton(-2).setTextColor(ContextCompat.getColor(context, R.color.th_text_gray));
            }
        }
    }

    /**
     * Shortcut-suggestion dialog built from a custom layout with cancel and create buttons, each
     * of whose click handlers receives this fragment.
     */
    public static class SuggestShortcutDialog extends ThinkDialogFragment.ActivityDialogFragment<SelmeMexMainActivity> {
        public static final int DEFAULT_FLAG = 0;
        public boolean cancelFinish;

        public SuggestShortcutDialog() {
        }

        @Override
        @NonNull
        public final Dialog onCreateDialog(Bundle savedInstanceState) {
            Bundle arguments = this.getArguments();
            if (arguments != null) {
                // The flag defaults to false when it is absent, and the main activity always
                // passes true.
                this.cancelFinish = arguments.getBoolean("shud_cancel_finish", false);
            }

            View view = View.inflate(this.getContext(), R.layout.dialog_suggest_create_game_assistant_shortcut, null);
            Button cancel = (Button)view.findViewById(R.id.btn_cancel);
            Button create = (Button)view.findViewById(R.id.btn_create);
            cancel.setOnClickListener(new com.applovin.impl.mediation.debugger.ui.testmode.d_2(this, 19));
            create.setOnClickListener(new com.applovin.impl.mediation.debugger.ui.testmode.e_2(this, 18));
            ThinkDialogFragment.Builder builder = new ThinkDialogFragment.Builder(this.getContext());
            // 8 is View.GONE, so the title is hidden and only the custom view is shown.
            builder.titleVisibility = 8;
            builder.customView = view;
            return builder.create();
        }
    }

    /**
     * Connects the adapter's remove request to the confirmation dialog.
     */
    public class AdapterListener implements GameRemoveAdapter.RemoveListener {
        private AdapterListener() {
        }

        /**
         * The game and its position are stored under the keys that RemoveGameDialog.onCreateDialog
         * reads back.
         */
        public void removeGame(GameApp app, int adapterPosition) {
            SelmeMexMainActivity.RemoveGameDialog dialog = new SelmeMexMainActivity.RemoveGameDialog();
            Bundle arguments = new Bundle();
            arguments.putParcelable("key_file_info", app);
            arguments.putInt("key_adapter_position", adapterPosition);
            dialog.setArguments(arguments);
            dialog.showSafely(SelmeMexMainActivity.this, "RemoveGameDialogFragment");
        }

        /**
         * Selection counts are ignored on this screen.
         */
        public void onSelectionChanged(int totalGames, int selectedGames) {
        }
    }
}
