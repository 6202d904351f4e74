/*
 * Reports whether the daily diary report is on. A locally stored preference wins, and the remote
 * config flag is the fallback, which itself defaults to false.
 */
package app.diary;

import android.content.Context;

import app.remoteconfig.AppConfig;

import common.PrefStore;

public final class DiaryNotifications {
    public static final PrefStore diaryConfig = new PrefStore("app_diary");

    public static boolean isDailyReportEnabled(Context context) {
        return diaryConfig.getBoolean(context, "daily_report_enabled", AppConfig.getInstance().getBoolean("notify", "IsAppDiaryNotificationEnabled", false));
    }
}
