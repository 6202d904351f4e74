/*
 * Sends events and user properties to Firebase Analytics; ad revenue is ignored. Because
 * isDelayedInit is false, BaseTrackHandler.init calls doInit straight away: it gets the
 * FirebaseAnalytics instance, sets the user id from DeviceIdHelper.getDcid, posts a task for 1200
 * ms later and runs the TaskRunnable at once. dispatchEvent turns the parameter map into a Bundle
 * and shortens the event name; setUserProperties applies the same hyphen rule and its own length
 * limits to each pair.
 */
package app.tracking;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Pair;

import androidx.core.view.j_2;

import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.ArrayList;
import java.util.Map;

import common.DeviceIdHelper;

import permissionguide.TaskRunnable;

public final class FirebaseTrackHandler extends BaseTrackHandler {
    public static final int DEFAULT_VALUE = 0;
    public final Context context;
    /**
     * Set in doInit; dispatchEvent and setUserProperties use it without a null check, so they
     * depend on init having run first.
     */
    public FirebaseAnalytics firebaseAnalytics;

    public FirebaseTrackHandler(Context context2) {
        this.context = context2;
    }

    @Override
    public final void trackAdRevenue(AdRevenueData adRevenueData) {
    }

    @Override
    public final void setUserProperties(ArrayList arrayList) {
        if (arrayList.size() > 0) {
            for (int i = 0; i < arrayList.size(); i++) {
                // Each element must be a Pair of Strings; a null key is skipped and a null value
                // is sent as "".
                Pair pair = (Pair) arrayList.get(i);
                String str = (String) pair.first;
                String str2 = (String) pair.second;
                String str3 = "";
                if (str2 == null) {
                    str2 = str3;
                }
                if (str != null) {
                    FirebaseAnalytics firebaseAnalytics2 = this.firebaseAnalytics;
                    // Hyphens become underscores before the length cut, so "ab-test-group" is sent
                    // as "ab_test_group".
                    if (str.contains("-")) {
                        str = str.replace("-", "_");
                    }
                    // Trim property names to 24 and values to 36 characters
                    if (!(str == null || str.length() <= 24)) {
                        str = str.substring(0, 24);
                    }
                    if (str2.length() > 36) {
                        str3 = str2.substring(0, 36);
                    } else {
                        str3 = str2;
                    }
                    firebaseAnalytics2.setUserProperty(str, str3);
                }
            }
        }
    }

    @Override
    public final void doInit(TaskRunnable taskRunnable) {
        this.firebaseAnalytics = FirebaseAnalytics.getInstance(this.context.getApplicationContext());
        // This reads the application stored by BaseTrackHandler.init, which sets it before calling
        // performInit.
        String appId = DeviceIdHelper.getDcid(this.application);
        FirebaseAnalytics firebaseAnalytics2 = this.firebaseAnalytics;
        firebaseAnalytics2.setUserId(appId);
        new Handler(Looper.getMainLooper()).postDelayed(new j_2(this, 26), 1200);
        // The TaskRunnable runs before the delayed task above does.
        taskRunnable.run();
    }

    @Override
    public final void dispatchEvent(String str, Map<String, Object> map) {
        Bundle bundle;
        String str2 = null;
        // A null map sends a null Bundle. Values of any other type, including null, are left out
        // of the Bundle.
        if (map != null) {
            bundle = new Bundle();
            for (Map.Entry next : map.entrySet()) {
                Object value = next.getValue();
                if (value instanceof Integer) {
                    bundle.putInt((String) next.getKey(), ((Integer) value).intValue());
                } else if (value instanceof Boolean) {
                    bundle.putBoolean((String) next.getKey(), ((Boolean) value).booleanValue());
                } else if (value instanceof Float) {
                    bundle.putFloat((String) next.getKey(), ((Float) value).floatValue());
                } else if (value instanceof Double) {
                    bundle.putDouble((String) next.getKey(), ((Double) value).doubleValue());
                } else if (value instanceof Long) {
                    bundle.putLong((String) next.getKey(), ((Long) value).longValue());
                } else if (value instanceof String) {
                    bundle.putString((String) next.getKey(), (String) value);
                }
            }
        } else {
            bundle = null;
        }
        FirebaseAnalytics firebaseAnalytics2 = this.firebaseAnalytics;
        // Hyphens are replaced before the cut, so a 45-character name keeps only its first 40
        // characters after replacement; a null name stays null.
        String replace = str == null ? null : str.contains("-") ? str.replace("-", "_") : str;
        // Event names are limited to 40 characters
        if (replace != null) {
            if (replace.length() > 40) {
                str2 = replace.substring(0, 40);
            } else {
                str2 = replace;
            }
        }
        firebaseAnalytics2.logEvent(str2, bundle);
    }

    @Override
    public final boolean isDelayedInit() {
        return false;
    }
}
