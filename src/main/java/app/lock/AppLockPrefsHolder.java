/*
 * Holds one shared PrefStore named "app_lock", the same preferences name AppLockManager uses.
 */
package app.lock;

import common.PrefStore;

public final class AppLockPrefsHolder {

    public static final PrefStore lockPrefsName = new PrefStore("app_lock");

}
