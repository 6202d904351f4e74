package app.remoteconfig;

/**
 * The remote config component the initializer works for (RemoteConfigComponent).
 */
public interface RemoteConfigHandler {
}
