/*
 * Acts as the completion action of a compress job. It checks the output file, fills the shared
 * CompressResult with the new file's path, size and displayed dimensions, or with an error title,
 * and then sends it to the client's Messenger. The result object is changed in place before it is
 * serialized into the message.
 */
package observers;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;

import java.io.File;

import app.video.CompressResult;
import app.video.ItemRange;
import clean.master.antivirus.battery.ora.R;
import io.reactivex.rxjava3.functions.Action;
import logging.Logger2;
import media.MediaUtils;

/**
 * Runs when a compress job ends: the result tells whether the compressed file was written, and
 * goes to the client as message 5 (done) or 6 (failed) under "compress_result".
 */
public final class ResultConsumer implements Action {
    private static final Logger2 LOG = Logger2.forClass(ResultConsumer.class);

    public final CompressResult result;
    public final String outputPath;
    public final String inputPath;
    public final Context context;
    public final Messenger messenger;

    public ResultConsumer(CompressResult result, String outputPath, String inputPath, Context context, Messenger messenger) {
        this.result = result;
        this.outputPath = outputPath;
        this.inputPath = inputPath;
        this.context = context;
        this.messenger = messenger;
    }

    @Override
    public void run() {
        File output = new File(this.outputPath);
        int what;
        // The job deletes its output when the transcoder fails, so a missing file is a failure.
        if (output.exists() && output.length() > 0) {
            this.result.selected = true;
            this.result.outputPath = this.outputPath;
            this.result.size = output.length();
            ItemRange info = MediaUtils.readMediaInfo(this.outputPath);
            // When the media info can't be read, width and height keep whatever values the result
            // already had.
            if (info != null) {
                // Shown as it appears on screen: a rotated video's sides are swapped.
                boolean sideways = info.flags % 180 == 90;
                // For example, flags 90 with start 1920 and end 1080 gives width 1080 and height
                // 1920. A value of 270 also gives 90 after % 180, so it swaps too.
                this.result.width = sideways ? info.end : info.start;
                this.result.height = sideways ? info.start : info.end;
            }
            what = 5;
        } else {
            LOG.error("Compress failed, no output for " + this.inputPath, null);
            this.result.selected = false;
            this.result.title = this.context.getString(R.string.error_occur_during_compress);
            what = 6;
        }
        // The message is sent on success and on failure alike; only its what value differs.
        try {
            Message message = Message.obtain(null, what);
            Bundle bundle = new Bundle();
            // The whole result travels serialized, so CompressResult and its fields must stay
            // Serializable.
            bundle.putSerializable("compress_result", this.result);
            message.setData(bundle);
            this.messenger.send(message);
        } catch (RemoteException ignored) {
            // The client is gone; nothing left to tell.
        }
    }
}
