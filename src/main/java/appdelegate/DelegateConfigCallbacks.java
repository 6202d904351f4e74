/*
 * Only stores the manager given at construction; it stays fixed for the life of this callbacks
 * object.
 */
package appdelegate;

import app.remoteconfig.RemoteConfigCallbacks;

import ora.lib.application.ApplicationDelegateManager;

/**
 * Remote config callbacks that pass the ready/refresh events on to the manager's delegates.
 */
public final class DelegateConfigCallbacks implements RemoteConfigCallbacks {
    public final ApplicationDelegateManager manager;

    public DelegateConfigCallbacks(ApplicationDelegateManager manager) {
        this.manager = manager;
    }
}
