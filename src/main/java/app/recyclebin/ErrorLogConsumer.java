package app.recyclebin;

import ora.lib.whatsappcleaner.ui.presenter.FileRecycleBinPresenter;

import app.callback.Consumer2;

/**
 * Error handler for the recycle-bin load; it only logs the throwable.
 */
public final class ErrorLogConsumer implements Consumer2 {
    @Override
    public final void accept(Object obj) throws Exception {
        FileRecycleBinPresenter.LOG.error(null, (Throwable) obj);
    }
}
