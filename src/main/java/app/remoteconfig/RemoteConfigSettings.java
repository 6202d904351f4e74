/*
 * Holds one int of flags, fixed at construction, with no logic of its own.
 */
package app.remoteconfig;

/**
 * How the app reads its remote config: the value parser's flags (ValueParser.FLAG_*).
 */
public final class RemoteConfigSettings {
    public final int flags;

    public RemoteConfigSettings(int flags) {
        this.flags = flags;
    }
}
