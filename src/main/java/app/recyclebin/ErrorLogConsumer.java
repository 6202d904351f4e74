/*
 * An RxJava error consumer that logs any Throwable through the recycle-bin presenter's logger,
 * with no message.
 */
package app.recyclebin;

import ora.lib.whatsappcleaner.ui.presenter.FileRecycleBinPresenter;

import io.reactivex.rxjava3.functions.Consumer;

public final class ErrorLogConsumer implements Consumer<Throwable> {
    @Override
    public final void accept(Throwable obj) throws Exception {
        FileRecycleBinPresenter.LOG.error(null, obj);
    }
}
