/*
 * Abstract base for secure browser screens. After normal creation, it colors the status bar and
 * the recents-screen task entry according to the browser's stored dark-mode flag.
 */
package browser;

import android.app.ActivityManager;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;

import androidx.core.content.ContextCompat;

import clean.master.antivirus.battery.ora.R;

import presenter.DeveloperPresenter;

import app.base.BaseActivity;

public abstract class ThemedBrowserActivity<P extends DeveloperPresenter> extends BaseActivity<P> {
    @Override
    public void onCreate(Bundle bundle) {
        boolean darkMode;
        super.onCreate(bundle);
        SharedPreferences sharedPreferences = getSharedPreferences("secure_browser", 0);
        if (sharedPreferences != null) {
            // The flag is read from the secure_browser preferences and defaults to false.
            darkMode = sharedPreferences.getBoolean("is_dark_mode_enabled", false);
        } else {
            darkMode = false;
        }
        // One color serves both the status bar and the task description, so they always match.
        int color = ContextCompat.getColor(this, darkMode ? R.color.bg_browser_bar_dark : R.color.bg_browser);
        getWindow().setStatusBarColor(color);
        Bitmap icon = BitmapFactory.decodeResource(getResources(), R.drawable.ic_safebrowser_shortcut);
        setTaskDescription(new ActivityManager.TaskDescription(getString(R.string.title_secure_browser), icon, color));
        // decodeResource returns null when the image cannot be decoded, so recycling happens only
        // for a real, not yet recycled bitmap, after the task description is set.
        if (icon != null && !icon.isRecycled()) {
            icon.recycle();
        }
    }
}
