/*
 * Shared logger for the initializer's lifecycle debug output.
 */
package app.remoteconfig;

import logging.Logger2;

public final class RemoteConfigLogger {
    public static final Logger2 logger = new Logger2("FirebaseRemoteConfigProvider");
}
