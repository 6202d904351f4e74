/*
 * An eagerly created process-wide singleton. The callback field is volatile, so a value set on one
 * thread is seen by readers on other threads.
 */
package appcore;

import logging.Logger2;

/**
 * Keeps the callback the application hands over at start. Only the first one is kept: the
 * application logs a repeated init and leaves the earlier callback in place.
 */
public final class InitCallbackHolder {
    public static final Logger2 logger = Logger2.forClass(InitCallbackHolder.class);

    private static final InitCallbackHolder INSTANCE = new InitCallbackHolder();

    public volatile Object callback;

    private InitCallbackHolder() {
    }

    public static InitCallbackHolder getInstance() {
        return INSTANCE;
    }
}
