/*
 * Adapts an Rx progress stream to the service's messenger replies, one message per value.
 */
package observers;

import android.os.Messenger;

import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.schedulers.Timed;
import ora.lib.videocompress.service.VideoCompressService;

/** Passes each progress value of a running compress job on to the client that asked for it. */
public final class ReplyConsumer implements Consumer<Timed<Integer>> {
    public final Messenger messenger;

    public ReplyConsumer(Messenger messenger) {
        this.messenger = messenger;
    }

    @Override
    public void accept(Timed<Integer> progress) {
        // Only the progress value is sent; the timing Timed carries is dropped.
        VideoCompressService.sendProgress(this.messenger, progress.value());
    }
}
