package app.remoteconfig;

import common.Logger2;

public final class RemoteConfigLogger {
    public static final Logger2 logger = new Logger2("FirebaseRemoteConfigProvider");
}
