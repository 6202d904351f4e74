/*
 * Per-app record of identifiers, install flags, and cache, code and data sizes. As a SignableKey,
 * its identity for both the digest and getPackageName comes from the first entry of packageNames.
 */
package app.storage3;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import imageengine.Key;

import keys.SignableKey;

import java.security.MessageDigest;
import java.util.List;

public final class AppTrafficUsage implements SignableKey {
    public final int appId;

    public long cacheSize;
    public long codeSize;
    public long dataSize;
    public boolean isInstalled;
    public boolean isSystemApp;

    @Nullable
    public List<String> packageNames;
    @Nullable
    public List<String> signatures;
    public int uid;
    public int userId;
    public int versionCode;

    public AppTrafficUsage(int appId) {
        this.appId = appId;
    }

    /**
     * 用第一个包名更新摘要
     */
    @Override
    public final void updateDigest(@NonNull MessageDigest messageDigest) {
        List<String> list = this.packageNames;
        // With no package names the digest is left untouched, so all such records contribute
        // identically.
        if (list != null && !list.isEmpty()) {
            messageDigest.update(this.packageNames.get(0).getBytes(Key.CHARSET));
        }
    }

    /**
     * 获取包名
     */
    @Override
    public final String getPackageName() {
        List<String> list = this.packageNames;
        if (list == null || list.isEmpty()) {
            // Returns an empty string when the list is null or empty.
            return "";
        }
        return this.packageNames.get(0);
    }
}
