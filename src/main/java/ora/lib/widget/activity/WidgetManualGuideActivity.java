/*
 * Shows a fixed guide screen with no other logic. onCreate inflates the guide layout, gives the
 * title bar its title and a left button, and applies them with a final refresh.
 */
package ora.lib.widget.activity;

import android.os.Bundle;

import app.base.BaseActivity;
import app.main.BackClickListener;

import clean.master.antivirus.battery.ora.R;

import com.welvelix.common.ui.view.TitleBar;

import presenter.DeveloperPresenter;

/**
 * Explains how to add the app's widgets from the launcher by hand, for launchers that can't pin
 * a widget on request.
 */
public class WidgetManualGuideActivity extends BaseActivity<DeveloperPresenter> {
    public static final int DEFAULT_INDEX = 0;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_widget_manual_guide);
        TitleBar titleBar = findViewById(R.id.title_bar);
        TitleBar.Configure configure = titleBar.getConfigure();
        configure.setTitleRes(R.string.title_widget_manual_guide);
        configure.setLeftButton(new BackClickListener(this, 16));
        // refresh runs after the title and the left button are set, so both appear together.
        configure.refresh();
    }
}
