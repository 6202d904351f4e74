/*
 * Notification for a leftover APK file, offering a clean action. The caller supplies the APK path
 * and a styled summary at construction. buildNotificationInfo uses the summary as the title and
 * takes the large icon from the APK itself when a path is given, or a fixed logo otherwise.
 * Enabling follows a local switch in the notification_reminder preferences, which overrides a
 * remote-config default.
 */
package app.notification2;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.Spanned;
import android.text.TextUtils;

import app.remoteconfig.AppConfig;

import clean.master.antivirus.battery.ora.R;

import reminder.NotificationContent;

public final class ResidualApkNotificationItem extends NotificationReminder {
    public final String apkPath;
    public final CharSequence summary;

    @Override
    public final int getNotificationId() {
        return 211109;
    }

    @Override
    public final String getContentType() {
        return "ResidualApk";
    }

    @Override
    public final boolean isEnabled() {
        boolean defaultValue = AppConfig.getInstance().getBoolean("notify",
                "IsAppUninstallNotificationEnabled", false);
        SharedPreferences sharedPreferences = context.getSharedPreferences("notification_reminder", 0);
        return sharedPreferences != null
                ? sharedPreferences.getBoolean("remind_app_uninstall_enabled", defaultValue) : defaultValue;
    }

    @Override
    public final NotificationContent buildNotificationInfo() {
        CharSequence cs = summary;
        NotificationContent info = new NotificationContent(cs, "");
        info.buttonText = context.getString(R.string.clean);
        // TextUtils.isEmpty covers both a null and an empty path, so either case falls back to the
        // static logo and no file is parsed.
        if (TextUtils.isEmpty(apkPath)) {
            info.iconResId = R.drawable.keep_img_notification_clean_logo;
        } else {
            info.iconBitmap = getAppIcon(context, apkPath);
        }
        info.smallIconResId = 2131232172;
        info.category = "junk_clean";
        return info;
    }

    private Bitmap getAppIcon(Context context, String apkPath) {
        PackageManager packageManager = context.getPackageManager();
        Bitmap bitmap;
        if (packageManager != null && apkPath != null) {
            // getPackageArchiveInfo parses an APK that need not be installed. It returns null when
            // the file is missing or is not a readable package, which leads to the placeholder
            // bitmap.
            PackageInfo packageInfo = packageManager.getPackageArchiveInfo(apkPath, PackageManager.GET_ACTIVITIES);
            if (packageInfo != null) {
                ApplicationInfo appInfo = packageInfo.applicationInfo;
                // Both source paths are set to the archive before asking for the icon, so the
                // package manager loads the icon resource from the APK file itself rather than
                // from an installed copy.
                appInfo.sourceDir = apkPath;
                appInfo.publicSourceDir = apkPath;
                Drawable drawable = packageManager.getApplicationIcon(appInfo);
                if (drawable instanceof BitmapDrawable) {
                    bitmap = ((BitmapDrawable) drawable).getBitmap();
                    if (bitmap == null) {
                        bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_vector_default_placeholder);
                    }
                } else {
                    // Any drawable that is not a BitmapDrawable is rendered onto a new ARGB_8888
                    // bitmap at its intrinsic size. Its bounds are set to the full canvas so it
                    // fills the bitmap.
                    bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
                    Canvas canvas = new Canvas(bitmap);
                    drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
                    drawable.draw(canvas);
                }
            } else {
                bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_vector_default_placeholder);
            }
        } else {
            bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_vector_default_placeholder);
        }
        return bitmap;
    }

    public ResidualApkNotificationItem(Context context, String apkPath, Spanned summaryText) {
        super(context, true);
        this.apkPath = apkPath;
        this.summary = summaryText;
    }
}
