/*
 * Entry screen of the empty-folder cleaner. It sets up the title bar, path list and buttons, then
 * asks for storage permission; the scan and its animation start only once permission is granted.
 * The presenter reports running counts through showProgress and the final list through
 * showResults. With no folders found, showResults jumps to CleanEmptyFolderActivity flagged as
 * having nothing to clean and closes this screen. Otherwise it shows the count, list and action
 * buttons. onStart re-takes persistent access to a document tree URI saved in preferences, and the
 * back key first closes the paths panel.
 */
package ora.lib.emptyfolder.ui.activity;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.media3.common.y_2;
import androidx.recyclerview.widget.LinearLayoutManager;

import app.base.BaseMainActivity;
import mvp.PresenterBinding;
import app.shell.ClickAction;
import ui.cleanedpath.EmptyFolderAdapter;
import app.view.ListProgressView;
import app.view.SimpleView;
import model.ListItem;
import app.ads.helper.RecyclerViewHelper;
import scan.ScanProgressListener;

import clean.master.antivirus.battery.ora.R;

import com.airbnb.lottie.LottieAnimationView;
import com.applovin.impl.mediation.debugger.ui.a.j_2;
import com.safedk.android.utils.Logger;
import com.welvelix.common.ui.view.ThinkRecyclerView;
import com.welvelix.common.ui.view.TitleBar;

import java.util.ArrayList;
import java.util.List;

import ora.lib.emptyfolder.ui.presenter.EmptyFolderMainPresenter;

@PresenterBinding(EmptyFolderMainPresenter.class)
public class EmptyFolderMainActivity extends BaseMainActivity<SimpleView> implements ListProgressView, ScanProgressListener {
    public static final int INITIAL_VALUE = 0;
    public Button cleanButton;
    public TextView checkButton;
    public TextView emptyFolderCountText;
    public TextView foundCountText;
    public View resultView;
    public View buttonsView;
    public View pathsView;
    public EmptyFolderAdapter adapter;
    public LottieAnimationView lottieAnimationView;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Records under the "empty_folder" preferences (mode 0 is MODE_PRIVATE) that the user has
        // opened this screen. The editor is used only when the preferences object is non-null.
        SharedPreferences.Editor editor = null;
        SharedPreferences sharedPreferences = this.getSharedPreferences("empty_folder", 0);
        if (sharedPreferences != null) {
            editor = sharedPreferences.edit();
        }
        if (editor != null) {
            editor.putBoolean("has_entered_empty_folder_cleaner", true);
            editor.apply();
        }

        setContentView(R.layout.activity_empty_folder_main);

        ArrayList<TitleBar.ButtonItem> titleButtons = new ArrayList<>();
        // A single settings action is placed in the title bar's button list before the
        // configuration is refreshed.
        TitleBar.ButtonItem setting = new TitleBar.ButtonItem(
                new TitleBar.IconInfo(R.drawable.ic_vector_notification_clean_setting),
                new TitleBar.TextInfo(com.ironsource.sdk.mediation.R.string.settings),
                new y_2(this, 19));
        titleButtons.add(setting);
        TitleBar titleBar = findViewById(com.ironsource.sdk.mediation.R.id.title_bar);
        TitleBar.Configure configure = titleBar.getConfigure();
        titleBar.mTitleButtonInfos = titleButtons;
        configure.setLeftButton(new j_2(this, 17));
        configure.setTitleRes(R.string.title_empty_folder_cleaner);
        configure.refresh();

        resultView = findViewById(R.id.v_result);
        buttonsView = findViewById(R.id.v_buttons);
        emptyFolderCountText = findViewById(R.id.tv_empty_folders_count);
        pathsView = findViewById(R.id.v_empty_folder_paths);
        foundCountText = findViewById(R.id.tv_empty_folders_found);
        // The list shows found folder paths. Fixed size tells RecyclerView that adapter changes do
        // not change its own size, and a fast scroller is added for long lists.
        ThinkRecyclerView pathList = findViewById(R.id.rv_paths);
        cleanButton = findViewById(R.id.btn_clean);
        cleanButton.setOnClickListener(new com.applovin.impl.a_2.a.b.a.d_2(this, 22));
        checkButton = findViewById(R.id.tv_check);
        checkButton.setOnClickListener(new ClickAction(this, 14));
        adapter = new EmptyFolderAdapter();
        pathList.setHasFixedSize(true);
        pathList.setLayoutManager(new LinearLayoutManager(this));
        pathList.setAdapter(adapter);
        RecyclerViewHelper.setupFastScroller(pathList, true);

        // The scan begins in onPermissionGranted, which also assigns lottieAnimationView.
        requestStoragePermission();
    }

    public final String getScreenName() {
        return null;
    }

    public final void showAnimationOnEnter() {
    }

    @Override
    public final int getTitleResId() {
        return R.string.title_empty_folder_cleaner;
    }

    @Override
    public final void showProgress(int results) {
        resultView.setVisibility(View.VISIBLE);
        emptyFolderCountText.setText(String.valueOf(results));
    }

    @Override
    public final void showResults(List<ListItem> results) {
        // lottieAnimationView is set in onPermissionGranted, so results must arrive after it. The
        // animation is reset before the isFinishing check, so it stops even when the activity is
        // leaving.
        lottieAnimationView.cancelAnimation();
        lottieAnimationView.setProgress(0.0F);//这个是把动画重置到初始状态的方法
        if (isFinishing()) {
            return;
        }
        // A null list and an empty list are handled alike. The clean screen opens with no
        // transition animation and this activity finishes, so back does not return to an empty
        // scan screen.
        if (results == null || results.isEmpty()) {
            Intent i = new Intent(this, CleanEmptyFolderActivity.class);
            i.putExtra("no_need_to_clean_empty_folder", true);
            EmptyFolderMainActivity.startActivityChecked(this, i);
            overridePendingTransition(0, 0);
            finish();
        } else {
            buttonsView.setVisibility(View.VISIBLE);
            // Both texts use the list size. With 5 folders the count reads "5" and the found
            // message is formatted with 5.
            emptyFolderCountText.setText(String.valueOf(results.size()));
            foundCountText.setText(getString(R.string.text_msg_empty_folders_found, results.size()));
            adapter.items = results;
            cleanButton.setVisibility(View.VISIBLE);
            checkButton.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public final void onStart() {
        super.onStart();
        Uri uri = null;

        Context context;
        /*以下代码用于解析保存的 URI 字符串，并将其转换为 Uri 对象，然后为该 URI 授予读写权限，永久保留这个权限*/
        // getApplicationContext：获取应用程序的全局上下文，以便不会受到活动的生命周期影响
        context = this.getApplicationContext();
        // With nothing stored under "sdcard_top_tree_url" the URI stays null and no permission is
        // taken.
        String sdcardTopTreeUriString = null;
        SharedPreferences sharedPreferences = context.getSharedPreferences("empty_folder", Context.MODE_PRIVATE);
        if (sharedPreferences != null) {
            sdcardTopTreeUriString = sharedPreferences.getString("sdcard_top_tree_url", null);
        }
        if (sdcardTopTreeUriString != null) {
            //.parse() 是 Android 中的一个方法，它用于将一个 URI 字符串解析为一个 Uri 对象。Uri 对象可以用于各种目的，包括资源定位、文件操作等
            uri = Uri.parse(sdcardTopTreeUriString);
        }
        if (uri != null) {
            //takePersistableUriPermission 方法是 ContentResolver 类中的一部分
            ContentResolver contentResolver = this.getContentResolver();
            //这个方法用于获取对指定的 Uri 长期的读取和写入的权限
            //FLAG_GRANT_READ_URI_PERMISSION 和 FLAG_GRANT_WRITE_URI_PERMISSION 是 Android 中的常见权限标志，用于请求读取和写入对内容 URI 的访问权限
            contentResolver.takePersistableUriPermission(uri, Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        }
    }

    @Override
    public final Context getContext() {
        return this;
    }

    /**
     * Left empty, so on denial the scan never starts and lottieAnimationView is never assigned.
     */
    @Override
    public final void onPermissionDenied() {
    }

    @Override
    public final String getInterstitialPlacement() {
        return "I_EmptyFolderCleaner";
    }

    @Override
    public final void onPendingResume() {
    }

    @Override
    public final void onPermissionGranted() {
        // The scan is requested first, then the animation view is looked up and started.
        // showResults later stops and resets it.
        presenterDelegate.getPresenter().scanEmptyFolders();
        lottieAnimationView = findViewById(R.id.lottie_animation);
        lottieAnimationView.playAnimation();
    }

    @Override
    public final void onBackPressed() {
        // A visible paths panel takes the first back press. Only when it is hidden does back leave
        // the screen.
        if (pathsView.getVisibility() == View.VISIBLE) {
            pathsView.setVisibility(View.GONE);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
    }

    public static void startActivityChecked(Activity activity, Intent intent) {
        // Logs a fixed marker line, then starts the activity unless the intent is null, in which
        // case nothing happens.
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/app/Activity;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        activity.startActivity(intent);
    }
}
