/*
 * Relays this notification listener's system callbacks to a list of ListenerCallbacks objects,
 * which onCreate fills with one TelsaRaListener. Service creation and destruction map to
 * onConnected and onDisconnected. Binding and unbinding of the listener map to onStart and onStop.
 * Posted notifications are passed through unchanged, while a removal only triggers onReset. Every
 * callback walks the list built in onCreate, so they all depend on onCreate having run first.
 */
package ora.lib.main.service;

import android.service.notification.NotificationListenerService;
import android.service.notification.StatusBarNotification;

import listener.ListenerCallbacks;

import service.callback.TelsaRaListener;

import java.util.ArrayList;
import java.util.Iterator;

import logging.Logger2;

public class AppNotificationListenerService extends NotificationListenerService {
    /**
     * Raw list of ListenerCallbacks, null until onCreate assigns it; every other callback iterates
     * it without a null check.
     */
    public ArrayList listeners;

    @Override
    public final void onCreate() {
        super.onCreate();
        // The list is created and populated before any listener is told onConnected, so each
        // registered listener receives exactly one connect call.
        ArrayList arrayList = new ArrayList();
        this.listeners = arrayList;
        arrayList.add(new TelsaRaListener());
        Iterator it = this.listeners.iterator();
        while (it.hasNext()) {
            ((ListenerCallbacks) it.next()).onConnected(this);
        }
    }

    @Override
    public final void onDestroy() {
        Iterator it = this.listeners.iterator();
        while (it.hasNext()) {
            ((ListenerCallbacks) it.next()).onDisconnected(this);
        }
        // Listeners get onDisconnected before the superclass tears the service down, so they still
        // see a live service.
        super.onDestroy();
    }

    @Override
    public final void onListenerConnected() {
        super.onListenerConnected();
        Iterator it = this.listeners.iterator();
        while (it.hasNext()) {
            ((ListenerCallbacks) it.next()).onStart(this);
        }
    }

    @Override
    public final void onListenerDisconnected() {
        Iterator it = this.listeners.iterator();
        while (it.hasNext()) {
            ((ListenerCallbacks) it.next()).onStop(this);
        }
        // Listeners are stopped before the superclass handles the unbind.
        super.onListenerDisconnected();
    }

    @Override
    public final void onNotificationPosted(StatusBarNotification statusBarNotification) {
        Iterator it = this.listeners.iterator();
        while (it.hasNext()) {
            ((ListenerCallbacks) it.next()).onNotificationPosted(statusBarNotification);
        }
    }

    @Override
    public final void onNotificationRemoved(StatusBarNotification statusBarNotification) {
        // Which notification was removed is not passed on; each listener just resets.
        Iterator it = this.listeners.iterator();
        while (it.hasNext()) {
            ((ListenerCallbacks) it.next()).onReset();
        }
    }

    static {
        Logger2.forClass(AppNotificationListenerService.class);
    }
}
