/*
 * Routes Handler messages to one of two targets, chosen by the type given at construction. Type 0
 * treats the target as a TelsaRaListener and handles notification events, logging each one. Any
 * other type treats the target as a VideoCompressingPresenter and forwards compression start,
 * progress and results to its view. The target and type are fixed together, so a target of the
 * wrong class fails its cast on the first message.
 */
package service.callback;

import android.os.Handler;
import android.os.Message;
import android.service.notification.StatusBarNotification;

import java.text.SimpleDateFormat;

import ora.lib.videocompress.ui.presenter.VideoCompressingPresenter;

import logging.Logger2;

import app.video.CompressResult;

import contract.CompressView;

public final class MessageCallback implements Handler.Callback {

    /**
     * 0 selects the notification branch; every other value selects the compression branch.
     */
    public final int type;
    public final Object target;

    public MessageCallback(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (type) {
            case 0 -> {
                TelsaRaListener listener = (TelsaRaListener) target;
                Logger2 logger = TelsaRaListener.logger;
                // Codes 0 to 3 are handled; any other code is ignored but still reported as
                // handled by the return below.
                switch (msg.what) {
                    case 0 -> {
                        logger.debug("Ui Thread received NOTIFICATION_CANCELED");
                        listener.cancelNotification((StatusBarNotification) msg.obj);
                    }
                    case 1 -> {
                        logger.debug("Ui Thread received NOTIFICATION_POSTED");
                        // A posted notification is cancelled with the notification carried in
                        // msg.obj, and the summary is then rebuilt.
                        listener.cancelNotification((StatusBarNotification) msg.obj);
                        listener.updateSummaryNotification();
                    }
                    case 2 -> {
                        logger.debug("Ui Thread received NOTIFICATION_REFRESH");
                        listener.updateSummaryNotification();
                    }
                    case 3 -> {
                        logger.debug("Ui Thread received NOTIFICATION_RELOAD");
                        listener.updateSummaryNotification();
                    }
                }
                return true;
            }
            default -> {
                VideoCompressingPresenter presenter = (VideoCompressingPresenter) target;
                SimpleDateFormat dateFormat = VideoCompressingPresenter.dateFormat;
                CompressView compressView = (CompressView) presenter.view;
                // With no view attached, the message is reported unhandled and the presenter's
                // state is left untouched.
                if (compressView == null) {
                    return false;
                }
                int what = msg.what;
                // 3 marks compression started, 4 carries a progress int under "compress_progress",
                // and 5 and 6 both clear the flag and deliver a CompressResult.
                if (what == 3) {
                    presenter.compressing = true;
                    compressView.onVideoCompressStarted(presenter.videoItem);
                } else if (what == 4) {
                    int progress = msg.getData().getInt("compress_progress");
                    compressView.setCompressProgress(presenter.videoItem, progress);
                } else if (what == 5) {
                    presenter.compressing = false;
                    CompressResult result = (CompressResult) msg.getData().getSerializable("compress_result");
                    // The result is tagged with the presenter's current video item before the view
                    // receives it.
                    result.info = presenter.videoItem;
                    compressView.onCompressFinished(result);
                } else if (what == 6) {
                    presenter.compressing = false;
                    CompressResult result = (CompressResult) msg.getData().getSerializable("compress_result");
                    result.info = presenter.videoItem;
                    compressView.onCompressFinished(result);
                } else {
                    // Unknown codes return false so the Handler treats them as unhandled.
                    return false;
                }
            }
        }
        return true;
    }
}
