/*
 * Static helpers for app-level facts and small actions: region with a preference override, version
 * code and name from the package manager, premium and debuggable flags, a bucketed count label, a
 * feedback mail chooser and a sleep that tolerates interruption. The methods are independent,
 * except that sendFeedbackEmail reuses getVersionName and starts its chooser through the logging
 * wrapper at the end.
 */
package util;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;

import clean.master.antivirus.battery.ora.R;

import com.safedk.android.utils.Logger;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import logging.Logger2;

import ora.lib.application.ApplicationDelegateManager;

import app.core.AppInfoUtil;
import common.AppContext;

public final class AppUtils {

    public static final Logger2 log = Logger2.forClass(AppUtils.class);

    /**
     * An override stored under fake_region in the main preferences takes precedence; an empty or
     * missing value falls through to AppInfoUtil's region.
     */
    public static String getRegion(Context context) {
        SharedPreferences sp = context.getSharedPreferences("main", Context.MODE_PRIVATE);
        String fakeRegion = sp == null ? null : sp.getString("fake_region", null);
        if (!TextUtils.isEmpty(fakeRegion)) {
            sp = context.getSharedPreferences("main", Context.MODE_PRIVATE);
            return sp == null ? null : sp.getString("fake_region", null);
        }

        return AppInfoUtil.getRegion(context);
    }

    public static int getVersionCode(Context context) {
        try {
            log.debug("pkgName: " + context.getPackageName());
            // Flags 0 asks for no extra package data, since only versionCode is read; a
            // NameNotFoundException yields -1.
            PackageInfo pi = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return pi.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            log.error(e.getMessage(), null);
            e.printStackTrace();
        }
        return -1;
    }

    /**
     * Returns "unknown" when the package lookup fails, and sendFeedbackEmail then puts that into
     * the subject.
     */
    public static String getVersionName(Context context) {
        try {
            log.debug("pkgName: " + context.getPackageName());
            PackageInfo pi = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return pi.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            log.error(e.getMessage(), null);
            e.printStackTrace();
        }
        return "unknown";
    }

    public static boolean isPremium() {
        return ApplicationDelegateManager.instance.config.premium;
    }

    /** Whether this build of the app is debuggable. */
    public static boolean isDebug() {
        Context context = AppContext.context;
        // False while the static context is unset; otherwise it tests the FLAG_DEBUGGABLE bit of
        // the application flags.
        return context != null
                && (context.getApplicationInfo().flags & android.content.pm.ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    /**
     * Below 100 the bands are fixed. From 100 on, the count is cut to its leading digit and shown
     * with the next step: 347 gives 300 ~ 400, 4500 gives 4k ~ 5k, 25000 gives 20k ~ 30k, and
     * 100000 or more gives > 100k. Negative counts land in the 0 ~ 5 band.
     */
    public static String formatCountRange(long count) {
        String str;
        if (count == 0) {
            str = "0";
        } else if (count < 5) {
            str = "0 ~ 5";
        } else if (count < 10) {
            str = "5 ~ 10";
        } else if (count < 20) {
            str = "10 ~ 20";
        } else if (count < 50) {
            str = "20 ~ 50";
        } else if (count < 100) {
            str = "50 ~ 100";
        } else if (count < 1_000) {
            count /= 100;
            str = count + "00 ~ " + (count + 1) + "00";
        } else if (count < 10_000) {
            count /= 1000;
            str = count + "k ~ " + (count + 1) + "k";
        } else if (count < 100_000) {
            count /= 10_000;
            str = count + "0k ~ " + (count + 1) + "0k";
        } else {
            str = "> 100k";
        }
        return str;
    }

    public static void sendFeedbackEmail(Context context) {
        String date = new SimpleDateFormat("yyyy/MM/dd-HH:mm:ss", Locale.US).format(new Date());

        String subject = "[" + ApplicationDelegateManager.instance.config.appName + "]" + "["
                + getVersionName(context) + "]" + "[" + date + "]";
        // ACTION_SENDTO with a mailto URI limits the chooser to apps that handle mail.
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.fromParts("mailto",
                "feedback@app.example", null));
        intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        safedk_Context_startActivity_97cb3195734cf5c9cc3418feeafa6dd6(context,
                Intent.createChooser(intent, context.getString(R.string.title_send_email)));
    }

    public static void sleepQuietly(long timeMills) {

        try {
            // An interruption ends the sleep early and is only logged; catching it clears the
            // thread's interrupt status, so callers cannot see that it happened.
            Thread.sleep(timeMills);
        } catch (InterruptedException e) {
            log.error(null, e);
        }
    }

    /**
     * Logs the call, then starts the activity with the given context; a null intent is ignored.
     */
    public static void safedk_Context_startActivity_97cb3195734cf5c9cc3418feeafa6dd6(Context context, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        context.startActivity(intent);
    }
}
