/*
 * Records version history in the 'main' preferences on upgrade and on fresh install. An upgrade
 * stores the new version as version_code and the old one as last_version_code. A fresh install
 * stores its version code and sets channel_id to the default channel. It then derives
 * promotion_source from the channel id that ChannelUtils resolves and turns the feature toggle
 * off.
 */
package app.ads;

import android.app.Application;
import android.content.SharedPreferences;

import app.core2.ChannelUtils;
import featuretoggle.FeatureToggleManager;

public final class AppVersionListener extends AppLifecycleAdapter {
    @Override
    public final void onAppUpgrade(Application application, int fromVersion, int toVersion) {
        SharedPreferences.Editor editor = null;
        SharedPreferences sharedPreferences = application.getSharedPreferences("main", 0);
        // Each write uses its own editor and apply, so the writes are queued separately; a null
        // preferences object just skips that write.
        SharedPreferences.Editor edit = sharedPreferences == null ? null : sharedPreferences.edit();
        if (edit != null) {
            edit.putInt("version_code", toVersion);
            edit.apply();
        }
        SharedPreferences sharedPreferences2 = application.getSharedPreferences("main", 0);
        if (sharedPreferences2 != null) {
            editor = sharedPreferences2.edit();
        }
        if (editor != null) {
            editor.putInt("last_version_code", fromVersion);
            editor.apply();
        }
    }

    @Override
    public final void onFreshInstall(Application application, int versionCode) {
        SharedPreferences.Editor editor = null;
        SharedPreferences sharedPreferences = application.getSharedPreferences("main", 0);
        SharedPreferences.Editor edit = sharedPreferences == null ? null : sharedPreferences.edit();
        if (edit != null) {
            edit.putInt("fresh_install_version_code", versionCode);
            edit.apply();
        }
        int defaultChannelId = ChannelUtils.defaultChannelId;
        SharedPreferences sharedPreferences2 = application.getSharedPreferences("main", 0);
        SharedPreferences.Editor edit2 = sharedPreferences2 == null ? null : sharedPreferences2.edit();
        if (edit2 != null) {
            // Every fresh install starts with the default channel id.
            edit2.putInt("channel_id", defaultChannelId);
            edit2.apply();
        }
        // The channel id is resolved after the default channel_id has been written.
        int channelId = ChannelUtils.getChannelId(application);
        SharedPreferences sharedPreferences3 = application.getSharedPreferences("main", 0);
        if (sharedPreferences3 != null) {
            editor = sharedPreferences3.edit();
        }
        if (editor != null) {
            // promotion_source starts as the channel's name on a fresh install.
            editor.putString("promotion_source", androidx.activity.result.a_2.d(channelId));
            editor.apply();
        }
        // A fresh install always starts with the feature toggle disabled.
        FeatureToggleManager.getInstance(application).setEnabled(false);
    }
}
