/*
 * The RxJava error callback of the recycle-bin load. It logs the throwable through the presenter's
 * static logger with a null message and shows nothing to the user.
 */
package recyclebinconsumer;

import io.reactivex.rxjava3.functions.Consumer;
import ora.lib.alvavel.ui.presenter.PhotoRecycleBinPresenter;

/** A failed recycle-bin load is only logged. */
public final class RecycleBinErrorConsumer implements Consumer<Throwable> {
    @Override
    public void accept(Throwable error) {
        PhotoRecycleBinPresenter.logger.error(null, error);
    }
}
