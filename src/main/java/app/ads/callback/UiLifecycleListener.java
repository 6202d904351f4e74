package app.ads.callback;

/**
 * Callback contract for two UI moments: the UI closing and the UI becoming ready.
 */
public interface UiLifecycleListener {
    void onClosed();

    void onUIReady();
}
