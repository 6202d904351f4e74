/*
 * Wraps a package name as a key for sorting and hashing, with a display label fetched on demand
 * through AppInfoUtil. There is no system flag: compareTo orders by sortKey, then label, then
 * packageName. equals and hashCode rest only on the package name. updateDigest feeds the name's
 * bytes, in the interface's CHARSET, into a MessageDigest.
 */
package app.packageinfo;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;


import java.security.MessageDigest;
import java.util.Objects;

import app.core.AppInfoUtil;

import keys.SignableKey;

import util.SetUtils;

import logging.Logger2;

// 实现了Comparable[用于比较两个对象的顺序]和PackageNameKey接口
public final class PackageKey implements Comparable, SignableKey {

    static {
        Logger2.forClass(PackageKey.class);
    }

    public final String packageName;
    public String label;
    public String sortKey;
    public boolean resolved = false;

    public PackageKey(String pkg) {

        packageName = pkg;
    }

    @Override
    public void updateDigest(@NonNull MessageDigest digest) {
        // 检查 packageName 是否不为 null，如果不为 null，
        // 则将其转换为字节数组并更新 MessageDigest。这里使用的字符编码是 DigestCharset.CHARSET
        if (packageName != null) {
            digest.update(packageName.getBytes(CHARSET));
        }
    }

    public void loadLabel(Context context) {
        // The lookup is skipped once a label is set; an empty string counts as set, so it is not
        // fetched again.
        if (label != null) {
            return;
        }
        label = AppInfoUtil.getAppName(context, packageName);
        if (!TextUtils.isEmpty(label)) {
            sortKey = SetUtils.toSortKey(label);
        }
    }

    @Override
    public int compareTo(@NonNull Object o) {
        PackageKey another = (PackageKey) o;
        String key = sortKey != null ? sortKey : (label != null ? label : packageName);
        String anotherKey = another.sortKey != null ? another.sortKey : (another.label != null ? another.label : another.packageName);
        return key.compareTo(anotherKey);
    }

    @Override
    public boolean equals(Object obj) {
        // 如果 obj 不是 PackageKey 实例，则返回 false
        if (!(obj instanceof PackageKey)) return false;
        // 如果 this 和 obj 是同一个对象，或者 packageName 的哈希码与 obj 的哈希码相同，则返回 true，否则返回 false。
        return this == obj || Objects.hashCode(packageName) == obj.hashCode();
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(packageName);
    }

    @NonNull
    @Override
    public String toString() {
        return "PackageName: " + packageName;
    }

    @Override
    public String getPackageName() {
        return packageName;
    }
}
