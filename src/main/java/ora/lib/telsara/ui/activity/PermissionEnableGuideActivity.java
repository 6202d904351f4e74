/*
 * Shows a guide screen explaining how to turn on a permission. The guide view's text is filled
 * with the app name, and its primary button click goes to a UiActionRunnable. A consuming
 * BackPressCallback is registered with this activity as lifecycle owner, which keeps the back key
 * from leaving the screen while the activity is active.
 */
package ora.lib.telsara.ui.activity;

import android.os.Bundle;

import app.base.BaseActivity;

import clean.master.antivirus.battery.ora.R;

import ora.lib.telsara.ui.view.PermissionEnableGuideView;

import presenter.DeveloperPresenter;

import app.listeners2.UiActionRunnable;

public class PermissionEnableGuideActivity extends BaseActivity<DeveloperPresenter> {

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_permission_enable_guide);

        PermissionEnableGuideView enableGuideView = findViewById(R.id.v_guide_enable_permission);
        enableGuideView.setText(getString(R.string.desc_tutorial_open, getString(R.string.app_name_big_case)));

        enableGuideView.setOnPrimaryButtonClicked(new UiActionRunnable(this, 8));

        this.getOnBackPressedDispatcher().addCallback(this, new BackPressCallback(true));
    }
}
