/*
 * Keeps a fixed array of package names, with this app's own package first, alongside a
 * package-name set, a context and a static instance slot; the array is filled once, when the class
 * is initialized.
 */
package app.ignored;

import android.annotation.SuppressLint;
import android.content.Context;

import java.util.HashSet;

import ora.lib.application.ApplicationDelegateManager;

public final class IgnoredAppList {
    public HashSet<String> packageSet;

    /**
     * The first element is read from ApplicationDelegateManager.instance when this class is first
     * initialized, so that instance and its appInfo must be set by then or class initialization
     * fails; every other entry is a literal package name.
     */
    public static final String[] ignoredPackages = new String[]{ApplicationDelegateManager.instance.appInfo.packageName, "com.android.providers.downloads.ui", "com.google.android.talk", "com.android.settings", "com.google.android.deskclock", "com.google.android.calendar", "com.google.android.contacts", "com.whatsapp", "com.google.android.dialer", "com.google.android.apps.mPhotos", "com.google.android.keep", "com.google.android.apps.messaging", "com.android.server.telecom", "com.google.android.gm", "com.android.systemui","com.android.phone" ,"com.facebook.orca", "android", "com.android.providers.telephony", "com.android.providers.downloads", "com.snapchat.android", "com.mcdonald.app", "com.flipkart.android", "panda.keyboard.emoji.theme", "jp.naver.line.android", "com.alibaba.android.rimet", "com.tencent.mm", "com.jb.gosms", "com.concentriclivers.mms.com.android.mms", "fr.slvn.mms", "com.android.mms", "com.sonyericsson.conversations"};

    /**
     * The lint suppression covers a static field holding an object whose context field keeps a
     * Context alive.
     */
    @SuppressLint("StaticFieldLeak")
    public static IgnoredAppList instance;
    public Context context;
}
