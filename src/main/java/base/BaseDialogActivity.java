/*
 * Subclasses implement showGuideDialog, which the base calls only after super.onCreate, so the
 * activity is fully created before the dialog is added.
 */
package base;

import android.os.Bundle;

import app.activity.ThinkActivity;

/**
 * An activity that only hosts one dialog fragment (declared with a translucent theme). The dialog
 * is shown on first creation; a recreated activity keeps the fragment the system restores.
 */
public abstract class BaseDialogActivity extends ThinkActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this check a rotation would add a second dialog on top of the restored one.
        if (savedInstanceState == null) {
            showGuideDialog();
        }
    }

    public abstract void showGuideDialog();
}
