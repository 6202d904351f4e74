/*
 * Gives helpers for the secure browser: the bar colour for the current dark mode setting, a home
 * screen shortcut that opens the secure browser through LandingActivity, and the paths of its
 * favicon folders on external storage. The bar colour reads the same preference name and key that
 * SecureBrowserSettings passes to PrefStore. Creating a shortcut goes one of two ways: the pin API
 * on API 26 and up, or the legacy launcher broadcast on older versions.
 */
package app.browser.util;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Environment;

import androidx.annotation.ColorInt;
import androidx.core.content.ContextCompat;
import androidx.core.content.pm.ShortcutInfoCompat;
import androidx.core.content.pm.ShortcutManagerCompat;
import androidx.core.graphics.drawable.IconCompat;

import clean.master.antivirus.battery.ora.R;

import logging.Logger2;

import java.io.File;
import java.util.Random;

import ora.lib.common.utils.ShortcutUtil;
import ora.lib.main.ui.activity.LandingActivity;

public final class SecureBrowserShortcuts {

    @ColorInt public static int getBarColor(Context context) {
        // Reads the SharedPreferences file directly rather than through SecureBrowserSettings. A
        // missing key counts as light mode.
        SharedPreferences sp = context.getSharedPreferences("secure_browser", Context.MODE_PRIVATE);
        if (sp != null && sp.getBoolean("is_dark_mode_enabled", false)) {
            return ContextCompat.getColor(context, R.color.bg_browser_bar_dark);
        } else {
            return ContextCompat.getColor(context, R.color.bg_browser);
        }
    }

    public static void createShortcut(Context context) {
        String name = context.getString(R.string.title_secure_browser);
        // Reading the logger initializes ShortcutUtil before its receiver is used.
        Logger2 logger = ShortcutUtil.logger;
        // From API 26 on, shortcuts are requested through the pin API. On a launcher that cannot
        // pin, nothing is created and no fallback is tried.
        if (Build.VERSION.SDK_INT >= 26) {
            if (ShortcutManagerCompat.isRequestPinShortcutSupported(context)) {
                // The launch intent tells LandingActivity which feature to open ("secure_browser")
                // and where the request came from ("Shortcut").
                Intent intent = new Intent(context, LandingActivity.class);
                intent.setAction("jump_feature");
                intent.putExtra("from_ui", "Shortcut");
                intent.putExtra("to_feature", "secure_browser");
                ShortcutManagerCompat.requestPinShortcut(context,
                        new ShortcutInfoCompat.Builder(context, "shortcut://secure_browser")
                                .setIcon(IconCompat.createWithResource(context, R.drawable.ic_safebrowser_shortcut))
                                .setShortLabel(name).setIntent(intent).build(),
                        PendingIntent.getBroadcast(context, new Random().nextInt(),
                                new Intent(context, ShortcutUtil.ShortcutReceiver.class), 201326592).getIntentSender());
            }
        } else {
            Intent intent = new Intent("com.android.launcher.action.INSTALL_SHORTCUT");
            // Older launchers receive the shortcut as a broadcast. The name, icon resource and
            // launch intent travel as extras, and "duplicate" allows a second copy of the same
            // shortcut.
            intent.putExtra("duplicate", true);
            intent.putExtra("android.intent.extra.shortcut.NAME", name);
            intent.putExtra("android.intent.extra.shortcut.ICON_RESOURCE",
                    Intent.ShortcutIconResource.fromContext(context.getApplicationContext(),
                            R.drawable.ic_safebrowser_shortcut));
            Intent launchIntent = new Intent(context, LandingActivity.class);
            launchIntent.setAction("jump_feature");
            launchIntent.putExtra("from_ui", "Shortcut");
            launchIntent.putExtra("to_feature", "secure_browser");
            intent.putExtra("android.intent.extra.shortcut.INTENT", launchIntent);
            context.sendBroadcast(intent);
        }
    }

    public static String getFaviconDirectory(){
        // With external storage at /storage/emulated/0, this gives
        // /storage/emulated/0/safe_browser/favicons.
        return Environment.getExternalStorageDirectory()  + File.separator + "safe_browser" + File.separator + "favicons";
    }

    public static String getFaviconTempDirectory(){
        // A sibling folder of the favicon directory, under the same safe_browser folder.
        return Environment.getExternalStorageDirectory()  + File.separator + "safe_browser" + File.separator + "favicons_temp";
    }

}
