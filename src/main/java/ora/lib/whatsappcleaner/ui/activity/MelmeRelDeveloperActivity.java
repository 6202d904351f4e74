/*
 * Shows the cleaner's developer screen. onCreate sets the layout, fills the title bar's
 * configuration with the title and the left button, and calls refresh once everything is set.
 */
package ora.lib.whatsappcleaner.ui.activity;

import android.os.Bundle;

import clean.master.antivirus.battery.ora.R;

import com.welvelix.common.ui.view.TitleBar;

import app.base.BaseActivity;
import app.ui.click.MultiClickListener;
import logging.Logger2;

/**
 * Developer screen of the messaging app cleaner (developer menu item 312): a title bar whose back
 * button closes it (MultiClickListener case 9).
 */
public class MelmeRelDeveloperActivity extends BaseActivity {
    public static final Logger2 logger = Logger2.forClass(MelmeRelDeveloperActivity.class);

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_whatsapp_cleaner_developer);
        TitleBar.Configure configure = ((TitleBar) findViewById(R.id.title_bar)).getConfigure();
        configure.setTitleRes(R.string.title_whatsapp_cleaner);
        configure.setLeftButton(new MultiClickListener(this, 9));
        // refresh comes last, so the bar picks up both the title and the button.
        configure.refresh();
    }
}
