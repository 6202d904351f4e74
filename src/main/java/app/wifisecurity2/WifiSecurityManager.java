/*
 * Provides a lazily created singleton that owns a WifiSecurityStore. The store is backed by one
 * shared WifiSecurityDbHelper for "wifi_security.db" at schema version 1. Building the manager
 * also creates that helper the first time.
 */
package app.wifisecurity2;

import android.content.Context;

import logging.Logger2;

import wifidata.WifiSecurityDbHelper;
import wifidata.WifiSecurityStore;

public final class WifiSecurityManager {
    public static final Logger2 logger = new Logger2(WifiSecurityManager.class.getSimpleName());
    public static WifiSecurityManager instance;
    public final Context context;

    public final WifiSecurityStore securityStore;

    public WifiSecurityManager(Context context) {
        this.context = context.getApplicationContext();
        // Double-checked creation locked on the helper class, so every manager shares a single
        // database helper.
        if (WifiSecurityDbHelper.instance == null) {
            synchronized (WifiSecurityDbHelper.class) {
                if (WifiSecurityDbHelper.instance == null) {
                    WifiSecurityDbHelper.instance = new WifiSecurityDbHelper(this.context, "wifi_security.db", 1);
                }
            }
        }
        WifiSecurityDbHelper database = WifiSecurityDbHelper.instance;
        this.securityStore = new WifiSecurityStore(this.context, database);
    }

    /**
     * The whole method is synchronized on the class, so concurrent first calls build only one
     * manager.
     */
    public static synchronized WifiSecurityManager getInstance(Context context) {
        if (instance == null) {
            instance = new WifiSecurityManager(context.getApplicationContext());
        }
        return instance;
    }

}
