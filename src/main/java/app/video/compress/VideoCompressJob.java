/*
 * Runs one video compression as an RxJava source. The quality level and the input's media info
 * decide the frame rate, the bitrate and, for the lowest level, a halved frame size. The input is
 * then transcoded to the output path, with the emitter passed to the transcoder's listener, and
 * the stream completes whether or not an IllegalStateException ends the work.
 */
package app.video.compress;

import app.core.FileUtils;
import app.video.ItemRange;
import app.video.transcode.VideoSource;
import app.video.transcode.VideoTranscoder;
import tp.ActivityActionListener;
import media.MediaUtils;
import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;

import java.io.File;

public final class VideoCompressJob implements ObservableOnSubscribe<Integer> {
    public final VideoCompressor controller;
    public final String inputPath;
    public final int qualityLevel;
    public final String outputPath;

    public VideoCompressJob(VideoCompressor controller, String str, int i, String str2) {
        this.controller = controller;
        this.inputPath = str;
        this.qualityLevel = i;
        this.outputPath = str2;
    }

    @Override
    public final void subscribe(ObservableEmitter<Integer> handle) throws Exception {
        String compressedFilePath = outputPath;
        VideoCompressor videoCompressor = controller;
        VideoTranscoder videoReEncoder = new VideoTranscoder();
        // The transcoder uses the compressor's context.
        videoReEncoder.context = videoCompressor.context;
        String filePath = inputPath;
        // The start and end fields of this info are used as width and height; null means the info
        // could not be read, and each level then falls back to a fixed bitrate.
        ItemRange videoInfo = MediaUtils.readMediaInfo(filePath);
        int qualityLevel = this.qualityLevel;
        int fps = 0;
        // Levels other than 1, 2 and 3 leave the frame rate and bitrate at the transcoder's own
        // values.
        if (qualityLevel == 1) {
            videoReEncoder.frameRate = 30;
            fps = videoInfo == null ? 8000000 : MediaUtils.estimateBufferSize(2.0f, videoInfo.start, videoInfo.end);
            videoReEncoder.bitrate = fps;
        } else if (qualityLevel == 2) {
            videoReEncoder.frameRate = 30;
            if (videoInfo == null) {
                fps = 4000000;
            } else {
                fps = MediaUtils.estimateBufferSize(1.0f, videoInfo.start, videoInfo.end);
            }
            videoReEncoder.bitrate = fps;
        } else if (qualityLevel == 3) {
            videoReEncoder.frameRate = 20;
            if (videoInfo == null) {
                fps = 2000000;
            } else {
                // Halve the size only when both halves stay at least 360 px
                int cropWidth = videoInfo.start / 2;
                int cropHeight = videoInfo.end / 2;
                // For example, 1920x1080 halves to 960x540 and is kept, while 640x480 would halve
                // to 320x240, which is below 360, so it stays 640x480.
                boolean cropSizeAvailable = cropWidth >= 360 && cropHeight >= 360;
                if (!cropSizeAvailable) {
                    cropWidth = videoInfo.start;
                    cropHeight = videoInfo.end;
                }
                // The lowest level uses a factor of 0.5, against 1.0 for level 2 and 2.0 for level
                // 1.
                fps = MediaUtils.estimateBufferSize(0.5f, cropWidth, cropHeight);
                videoReEncoder.cropWidth = cropWidth;
                videoReEncoder.cropHeight = cropHeight;
            }
            videoReEncoder.bitrate = fps;
        }
        try {
            VideoSource videoSource = new VideoSource();
            videoSource.path = filePath;
            videoReEncoder.source = videoSource;
            videoReEncoder.outputPath = compressedFilePath;
            // The listener is given the emitter, so progress from the transcoder reaches
            // subscribers.
            videoReEncoder.listener = new ActivityActionListener(handle, 2);
            videoReEncoder.transcode();
            handle.onComplete();
        } catch (IllegalStateException e) {
            File compressedFile = new File(compressedFilePath);
            if (compressedFile.exists()) {
                FileUtils.deleteFile(compressedFile);
            }
            handle.onComplete();
        }
    }
}
