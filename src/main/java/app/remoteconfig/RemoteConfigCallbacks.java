package app.remoteconfig;

/**
 * Told by the remote config initializer when the config is ready and when it is refreshed
 * (appdelegate.DelegateConfigCallbacks passes both on to the application delegates).
 */
public interface RemoteConfigCallbacks {
}
