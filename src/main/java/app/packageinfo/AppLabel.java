/*
 * Identifies an installed app by package name and system flag, loads its display label from
 * PackageManager on demand, and orders apps for sorted lists. loadLabel fills label and, when the
 * label is not empty, sortKey. compareTo then puts system apps first and falls back from sortKey
 * to label to packageName. updateDigest feeds only the package name into a MessageDigest, while
 * equals and hashCode both use the package name and the system flag together.
 */
package app.packageinfo;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import androidx.annotation.NonNull;


import java.security.MessageDigest;
import java.util.Objects;

import keys.SignableKey;

import util.SetUtils;

import logging.Logger2;

// Comparable 提供实现类必须实现的方法, 使得我们实现排序
public final class AppLabel implements Comparable, SignableKey {
    public static final Logger2 LOG = Logger2.forClass(AppLabel.class);

    public String packageName;
    public boolean systemApp;
    public String label;
    public String sortKey;

    public AppLabel(String pkg, boolean systemApp) {
        packageName = pkg;
        this.systemApp = systemApp;
    }

    public AppLabel() {
    }

    @Override
    public void updateDigest(@NonNull MessageDigest digest) {
        if (packageName != null) {
            digest.update(packageName.getBytes(CHARSET));
        }
    }

    public void loadLabel(Context context) {
        // 如果标签已经加载过，则直接返回
        if (label != null)
            return;

        // 获取应用管理器实例
        PackageManager pm = context.getPackageManager();
        ApplicationInfo info;
        try {
            // 获取应用信息
            info = pm.getApplicationInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            // 如果找不到对应的应用信息，则记录日志并返回
            LOG.error(null, e);
            // On NameNotFoundException, label stays null, so a later call tries the lookup again.
            return;
        }
        // 加载应用标签
        label = pm.getApplicationLabel(info).toString();
        if (!TextUtils.isEmpty(label)) {
            // sortKey is set only for a non-empty label; with an empty label, compareTo uses the
            // label itself.
            sortKey = SetUtils.toSortKey(label);
        }
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;

        if (obj == null || getClass() != obj.getClass()) return false;

        AppLabel that = (AppLabel) obj;

        return systemApp == that.systemApp &&
                Objects.equals(packageName, that.packageName);
    }

    @Override
    public int hashCode() {
        return Objects.hash(packageName, systemApp);
    }

    @Override
    public int compareTo(@NonNull Object o) {
        AppLabel another = (AppLabel) o;
        //先比对是否是系统应用，如果是系统应用，先排序系统应用
        int r = Boolean.compare(another.systemApp, systemApp);
        if (r == 0) {
            String sort = sortKey != null ? sortKey : (label != null ? label : packageName);
            String asort = another.sortKey != null ? another.sortKey : (another.label != null ? another.label : another.packageName);
            //否则按应用名
            r = sort.compareTo(asort);
        }
        return r;
    }

    @Override
    public String getPackageName() {
        return packageName;
    }
}
