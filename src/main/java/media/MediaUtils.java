/*
 * Video helpers meant for worker threads: one reads width, height, duration and rotation from a
 * file's metadata into an ItemRange, one asks the media scanner to index a file and blocks up to
 * two seconds for it, and one sizes a buffer at two bytes per pixel times a factor.
 */
package media;

import android.content.Context;
import android.media.MediaMetadataRetriever;
import android.media.MediaScannerConnection;
import android.text.TextUtils;

import androidx.annotation.WorkerThread;

import app.core.LogHolder;
import app.core.LoggingScanListener;
import app.core.ScanLatchListener;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import logging.Logger2;

import app.video.ItemRange;

public final class MediaUtils {
	public static int estimateBufferSize(float factor, int width, int height) {
		// For 1920x1080 and factor 1.5: 1920*1080*2 = 4,147,200, and times 1.5 that gives
		// 6,220,800.
		return (int) (width * height * 2 * factor);
	}

	@WorkerThread
	public static ItemRange readMediaInfo(String path) {
		File file = new File(path);
		if (!file.exists()) {
			return null;
		}

		MediaMetadataRetriever retriever = new MediaMetadataRetriever();
		retriever.setDataSource(path);

		String strWidth = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);
		String strHeight = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);
		String strBitrate = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_BITRATE);
		String strDuration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
		String strRotation = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION);

		// All metadata strings are already extracted, so the retriever is released before parsing,
		// and a failure to release is ignored.
		try {
			retriever.release();
		} catch (IOException ignore) {
		}

		// Width, height, bitrate and duration must all be present, or the method returns null;
		// only rotation may be missing, and then it counts as 0. Bitrate is parsed only as a
		// check, and a non-numeric value throws NumberFormatException.
		if (!TextUtils.isEmpty(strWidth) && !TextUtils.isEmpty(strHeight) && !TextUtils.isEmpty(strBitrate) && !TextUtils.isEmpty(strDuration)) {
			int width = Integer.parseInt(strWidth);
			int height = Integer.parseInt(strHeight);
			Integer.parseInt(strBitrate);
			long duration = Long.parseLong(strDuration);
			int rotation;
			if (strRotation == null) {
				rotation = 0;
			} else {
				rotation = Integer.parseInt(strRotation);
			}
			return new ItemRange(width, height, duration, rotation);
		}

		return null;
	}

	@WorkerThread
	public static boolean scanMediaFile(Context context, String path) {
		// check file exists
		if (!new File(path).exists()) {
			return false;
		}

		// now start the media scan
		String[] paths = new String[]{path};
		Logger2 log = LogHolder.LOG;
		// The latch goes to the scan listener so that this thread can block on it below.
		CountDownLatch latch = new CountDownLatch(1);
		ScanLatchListener latchListener = new ScanLatchListener(latch);

		MediaScannerConnection.scanFile(context, paths, null, new LoggingScanListener(latchListener));

		try {
			// 2 seconds at most
			if (!latch.await(2L, TimeUnit.SECONDS)) {
				log.error("Fail to scan complete within 2s", null);
			}
		} catch (InterruptedException e) {
			log.error(null, e);
		}

		return true;

	}
}
