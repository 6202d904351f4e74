/*
 * Hosts the recent-apps screen. It is a two-tab pager for launches and screen time, shown when
 * StoragePermissionUtil.isUsageAccessGranted returns true, with a grant panel in its place
 * otherwise. onCreate builds the title bar, the pager and the tabs, then calls refreshGrantState
 * to pick the visible panel. onActivityResult calls refreshGrantState again when the grant screen
 * returns with access on. Leaving goes through finish, which shows an interstitial ad only when
 * access is granted.
 */
package ora.lib.recentapp.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.core.util.Pair;
import androidx.viewpager2.widget.ViewPager2;

import app.ads.helper.RecyclerViewHelper;
import app.base.BaseActivity;
import mvp.PresenterBinding;

import clean.master.antivirus.battery.ora.R;

import com.applovin.impl.mediation.debugger.ui.testmode.e_2;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.welvelix.common.ui.view.TitleBar;

import app.core2.StoragePermissionUtil;
import app.photo.presenter.ContextAwareView;
import app.photo.presenter.RecycleBinPresenter;
import scan.ScanProgressListener;
import ui.pager.AlbumFragmentFactory;
import ui.pager.DetailFragmentFactory;
import ui.pager.PageStateAdapter;
import app.shell.ClickAction;

import java.util.Arrays;
import java.util.List;

import ora.lib.recentapp.ui.presenter.RecentAppMainPresenter;

@PresenterBinding(RecentAppMainPresenter.class)
public class RecentAppMainActivity extends BaseActivity<RecycleBinPresenter> implements ContextAwareView, ScanProgressListener {

    @Override
    public void finish() {
        // Without access the screen closes at once and shows no ad. With access, finishActivity
        // runs from whichever ad callback fires, so the screen closes whether or not the ad
        // appears.
        if (!StoragePermissionUtil.isUsageAccessGranted(this)) {
            finishActivity();
            return;
        }

        RecyclerViewHelper.showInterstitialAd(this, "I_TR_RecentApps", new RecyclerViewHelper.AdShowCallback() {
            @Override
            public void onAdSkipped(Activity baseActivity) {
                finishActivity();
            }

            @Override
            public void onAdShown() {
                finishActivity();
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 273 is handled, and the panels change only when access is now on. A
        // return without access leaves the grant panel showing.
        if (requestCode == 273) {
            if (StoragePermissionUtil.isUsageAccessGranted(this)) {
                refreshGrantState();
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recent_app_main);

        TitleBar titleBar = findViewById(R.id.title_bar);
        TitleBar.Configure configure = titleBar.getConfigure();
        configure.setTitleRes(R.string.title_recent_apps);
        configure.setLeftButton(new e_2(this, 29));
        configure.refresh();

        findViewById(R.id.btn_grant).setOnClickListener(new ClickAction(this, 28));

        // The same list goes to both the adapter and the tab mediator's callback, so pages and
        // tabs read one order: index 0 is launches and index 1 is screen time.
        List fragmentFactories = Arrays.asList(
                new Pair<>(R.string.title_launches, new DetailFragmentFactory()),
                new Pair<>(R.string.title_screen_time, new AlbumFragmentFactory())
        );
        ViewPager2 viewPager = findViewById(R.id.vp_content);
        PageStateAdapter recyclePagerAdapter = new PageStateAdapter(this, fragmentFactories);
        viewPager.setAdapter(recyclePagerAdapter);

        TabLayout tabs = findViewById(R.id.tl_tabs);
        new TabLayoutMediator(tabs, viewPager, new androidx.media3.exoplayer.video.a_2(fragmentFactories, 25)).attach();

        // Picks between the grant panel and the content panel on every creation, including
        // recreation.
        refreshGrantState();

        // A null bundle means a fresh start rather than a recreation such as a rotation, so
        // last_entered_time is written only on real entries. apply writes in the background
        // without blocking onCreate.
        if (savedInstanceState == null) {
            long lastEntered = System.currentTimeMillis();
            SharedPreferences preferences = getSharedPreferences("recent_app", MODE_PRIVATE);
            SharedPreferences.Editor editor = preferences == null ? null : preferences.edit();
            if (editor != null) {
                editor.putLong("last_entered_time", lastEntered);
                editor.apply();
            }
        }
    }

    /**
     * v_grant_usage and ll_content are always set opposite each other, so exactly one is visible.
     * For example, with access granted the grant panel is GONE and the content is VISIBLE.
     */
    public void refreshGrantState() {
        boolean enabled = StoragePermissionUtil.isUsageAccessGranted(this);
        findViewById(R.id.v_grant_usage).setVisibility(enabled ? View.GONE : View.VISIBLE);
        findViewById(R.id.ll_content).setVisibility(enabled ? View.VISIBLE : View.GONE);
    }
}
