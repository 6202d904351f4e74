/*
 * Routes app start. Without the stored agreement flag, it hands over to AgreementActivity and
 * waits for its result. Otherwise it shows the landing layout and, after two seconds, runs an
 * ActionRunnable2 on AppStartPresenter. navigateToMain builds the main-screen intent from the
 * launching one, and pending work on the main-thread handler is dropped in onDestroy.
 */
package ora.lib.main.ui.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import analytics.userid.ActionRunnable2;
import app.base.BaseActivity;
import app.main.AppStartPresenter;
import clean.master.antivirus.battery.ora.R;
import logging.Logger2;
import ora.lib.application.ApplicationDelegateManager;
import presenter.DeveloperPresenter;

/**
 * The launcher. On first run it asks for the agreement and then shows the engine set-up screen;
 * later runs show the app-open ad and go on to the main screen with the launching intent.
 */
public class LandingActivity extends BaseActivity<DeveloperPresenter> {
    public static final Logger2 LOG = new Logger2("LandingActivity");
    public final Handler handler = new Handler(Looper.getMainLooper());
    public AppStartPresenter appStartPresenter;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        SharedPreferences prefs = getSharedPreferences("main", 0);
        // A null preferences object counts as not agreed.
        if (prefs == null || !prefs.getBoolean("is_agreement_agreed", false)) {
            startActivityForResult(new Intent(this, AgreementActivity.class), AgreementActivity.requestCode);
            // Returning here skips the layout and the presenter; the activity stays only to
            // receive the agreement result.
            return;
        }
        setContentView(R.layout.activity_landing);
        appStartPresenter = new AppStartPresenter(this);
        // If the activity is destroyed before the two seconds pass, onDestroy removes this pending
        // runnable.
        handler.postDelayed(new ActionRunnable2(appStartPresenter, 12), 2000L);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != AgreementActivity.requestCode) {
            return;
        }
        // The engine set-up screen opens the main screen itself when it is done.
        if (resultCode == RESULT_OK) {
            startActivity(new Intent(this, InitEngineActivity.class));
        }
        // Finishing on any result means a cancelled agreement leaves no landing screen behind.
        finish();
    }

    @Override
    public void onDestroy() {
        // A null token removes every pending callback and message, including the delayed start.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**
     * Back is ignored while the landing screen is up.
     */
    @Override
    public void onBackPressed() {
    }

    public void navigateToMain() {
        Intent launchIntent = getIntent();
        // The target class comes from the application config, not from this package.
        Intent intent = new Intent(this, ApplicationDelegateManager.instance.config.mainActivityClass);
        if (launchIntent != null) {
            intent.setAction(launchIntent.getAction());
            intent.setData(launchIntent.getData());
            if (launchIntent.getExtras() != null) {
                intent.putExtras(launchIntent.getExtras());
            }
            // Launched through an activity alias, the component names the alias (AliasJumpHelper).
            intent.putExtra("originalComponent", launchIntent.getComponent());
        }
        LOG.info("==> navigateToMain, action: " + intent.getAction());
        startActivity(intent);
        // Passing 0, 0 turns off the transition animation.
        overridePendingTransition(0, 0);
    }
}
