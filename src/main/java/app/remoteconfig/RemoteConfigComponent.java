/*
 * Holds the controller, settings and callbacks that RemoteConfigInitializer reads; the callbacks
 * arrive as DelegateConfigCallbacks, which the initializer casts back.
 */
package app.remoteconfig;

import appdelegate.DelegateConfigCallbacks;

public final class RemoteConfigComponent implements RemoteConfigHandler {
    public final AppConfig controller;
    public final RemoteConfigSettings settings;
    public final RemoteConfigCallbacks callbacks;

    public RemoteConfigComponent(AppConfig remoteConfig, RemoteConfigSettings settings, DelegateConfigCallbacks callbacks) {
        this.controller = remoteConfig;
        this.settings = settings;
        this.callbacks = callbacks;
    }


}
