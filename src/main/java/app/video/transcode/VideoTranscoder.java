/*
 * The caller sets the public fields and then calls transcode, which blocks until the file is
 * written. The encoder and its EGL input surface are set up first and made current, so the
 * decoder's SurfaceTexture and the shader program are created in that EGL context. A single loop
 * pulls samples into the decoder, draws the frames it keeps onto the encoder surface, and drains
 * the encoder into the muxer. The audio track is added before the muxer starts but copied only
 * after the video is done. Every codec, extractor, muxer and surface is released in the finally
 * block, even when the transcode fails.
 */
package app.video.transcode;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.media.MediaMetadataRetriever;
import android.media.MediaMuxer;
import android.opengl.EGL14;
import android.opengl.EGLConfig;
import android.opengl.EGLContext;
import android.opengl.EGLDisplay;
import android.opengl.EGLExt;
import android.opengl.EGLSurface;
import android.opengl.GLES11Ext;
import android.opengl.GLES20;
import android.view.Surface;

import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

import f9.ProgressListener;
import logging.Logger2;

/**
 * Re-encodes a video to H.264 with MediaCodec: the decoder draws each frame through OpenGL onto
 * the encoder's input surface (scaling it to cropWidth x cropHeight when those are set), frames
 * are dropped to keep at most frameRate a second, and the audio track is copied unchanged.
 * Unset values (0) keep the source's size, frame rate and a bitrate of 4 bits a pixel a frame.
 */
public final class VideoTranscoder {
    private static final Logger2 LOG = Logger2.forClass(VideoTranscoder.class);
    private static final String OUTPUT_MIME = MediaFormat.MIMETYPE_VIDEO_AVC;
    /**
     * Each dequeue waits at most 10 ms, so the loop keeps cycling through the decoder input,
     * decoder output and encoder output stages instead of blocking on one of them.
     */
    private static final long TIMEOUT_US = 10000L;

    public Context context;
    public VideoSource source;
    public String outputPath;
    /**
     * frameRate, bitrate, cropWidth and cropHeight count as unset at 0 or below.
     */
    public int frameRate;
    public int bitrate;
    public int cropWidth;
    public int cropHeight;
    /**
     * May be null. When set, it gets fractions up to 0.99 during encoding and then exactly 1 at
     * the end.
     */
    public ProgressListener listener;

    /**
     * Writes the re-encoded video to outputPath. Throws IOException when the source cannot be
     * read or holds no video track; whatever the listener throws stops the transcode.
     */
    public void transcode() throws IOException {
        String inputPath = this.source.path;
        MediaExtractor videoExtractor = new MediaExtractor();
        MediaExtractor audioExtractor = null;
        MediaCodec decoder = null;
        MediaCodec encoder = null;
        MediaMuxer muxer = null;
        InputSurface inputSurface = null;
        OutputSurface outputSurface = null;
        boolean muxerStarted = false;
        try {
            // Throws IOException when the path cannot be read; the finally block still releases
            // this extractor.
            videoExtractor.setDataSource(inputPath);
            int videoTrack = selectTrack(videoExtractor, "video/");
            if (videoTrack < 0) {
                throw new IOException("No video track in " + inputPath);
            }
            videoExtractor.selectTrack(videoTrack);
            MediaFormat inputFormat = videoExtractor.getTrackFormat(videoTrack);
            int sourceWidth = inputFormat.getInteger(MediaFormat.KEY_WIDTH);
            int sourceHeight = inputFormat.getInteger(MediaFormat.KEY_HEIGHT);
            // Without a duration this stays 0, and progress is then reported only once, as 1 at
            // the end.
            long durationUs = inputFormat.containsKey(MediaFormat.KEY_DURATION) ? inputFormat.getLong(MediaFormat.KEY_DURATION) : 0L;
            // The rotation is written into the output as a muxer hint; the pixels are not turned,
            // so width and height stay as stored.
            int rotation = readRotation(inputPath);

            // Rounded down to an even number, at least 2. Example: cropWidth 721 gives 720.
            int width = even(this.cropWidth > 0 ? this.cropWidth : sourceWidth);
            int height = even(this.cropHeight > 0 ? this.cropHeight : sourceHeight);
            // When the track gives no frame rate, 30 is assumed.
            int sourceFrameRate = inputFormat.containsKey(MediaFormat.KEY_FRAME_RATE) ? inputFormat.getInteger(MediaFormat.KEY_FRAME_RATE) : 30;
            // A requested rate can only lower the output rate. Source 30 with a request of 60
            // gives 30; a request of 15 gives 15. Math.max keeps a source rate of 0 from capping
            // the request at 0.
            int outputFrameRate = this.frameRate > 0 ? Math.min(this.frameRate, Math.max(sourceFrameRate, 1)) : sourceFrameRate;
            // Example default: 1280x720 gives 1280 * 720 * 4 = 3,686,400 bps.
            int outputBitrate = this.bitrate > 0 ? this.bitrate : width * height * 4;

            MediaFormat outputFormat = MediaFormat.createVideoFormat(OUTPUT_MIME, width, height);
            // The encoder takes its frames from a Surface, not from input buffers.
            outputFormat.setInteger(MediaFormat.KEY_COLOR_FORMAT, MediaCodecInfo.CodecCapabilities.COLOR_FormatSurface);
            outputFormat.setInteger(MediaFormat.KEY_BIT_RATE, outputBitrate);
            outputFormat.setInteger(MediaFormat.KEY_FRAME_RATE, outputFrameRate);
            // Asks for a key frame every second.
            outputFormat.setInteger(MediaFormat.KEY_I_FRAME_INTERVAL, 1);

            encoder = MediaCodec.createEncoderByType(OUTPUT_MIME);
            encoder.configure(outputFormat, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
            // createInputSurface must be called between configure and start, and the surface is
            // made current before OutputSurface creates any GL objects.
            inputSurface = new InputSurface(encoder.createInputSurface());
            inputSurface.makeCurrent();
            encoder.start();

            // Must come after makeCurrent, because its constructor issues GL calls that need a
            // current context.
            outputSurface = new OutputSurface();
            decoder = MediaCodec.createDecoderByType(inputFormat.getString(MediaFormat.KEY_MIME));
            // Decoded frames go to the SurfaceTexture, not into buffers this code reads.
            decoder.configure(inputFormat, outputSurface.surface, null, 0);
            decoder.start();

            // Any old file at the output path is removed first; a failed delete is ignored.
            new File(this.outputPath).delete();
            muxer = new MediaMuxer(this.outputPath, MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);
            // The orientation hint must be set before the muxer starts.
            muxer.setOrientationHint(rotation);

            int audioTrackOut = -1;
            // A second extractor on the same file, so reading audio later does not move the video
            // extractor's position.
            audioExtractor = new MediaExtractor();
            audioExtractor.setDataSource(inputPath);
            int audioTrack = selectTrack(audioExtractor, "audio/");
            if (audioTrack >= 0) {
                audioExtractor.selectTrack(audioTrack);
                // Tracks cannot be added after the muxer starts, so the audio track is registered
                // now even though its samples are written last.
                audioTrackOut = muxer.addTrack(audioExtractor.getTrackFormat(audioTrack));
            }

            MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
            // Example: 30 fps gives 33,333 µs between kept frames.
            long frameIntervalUs = 1000000L / outputFrameRate;
            // Long.MIN_VALUE marks that no frame has been kept yet, so the first frame with data
            // is always kept.
            long nextFrameUs = Long.MIN_VALUE;
            int videoTrackOut = -1;
            int lastPercent = -1;
            boolean inputDone = false;
            boolean decoderDone = false;
            boolean encoderDone = false;
            while (!encoderDone) {
                if (!inputDone) {
                    // If no input buffer frees up within the timeout, this round skips feeding and
                    // retries on the next pass.
                    int index = decoder.dequeueInputBuffer(TIMEOUT_US);
                    if (index >= 0) {
                        ByteBuffer buffer = decoder.getInputBuffer(index);
                        int size = videoExtractor.readSampleData(buffer, 0);
                        // A negative size means the extractor has no samples left, so an empty
                        // buffer flagged end-of-stream is queued.
                        if (size < 0) {
                            decoder.queueInputBuffer(index, 0, 0, 0L, MediaCodec.BUFFER_FLAG_END_OF_STREAM);
                            inputDone = true;
                        } else {
                            decoder.queueInputBuffer(index, 0, size, videoExtractor.getSampleTime(), 0);
                            videoExtractor.advance();
                        }
                    }
                }
                if (!decoderDone) {
                    int index = decoder.dequeueOutputBuffer(info, TIMEOUT_US);
                    if (index >= 0) {
                        boolean endOfStream = (info.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0;
                        // A quarter interval of slack keeps frames whose times are rounded just below the mark
                        boolean keep = info.size > 0 && (nextFrameUs == Long.MIN_VALUE || info.presentationTimeUs + frameIntervalUs / 4 >= nextFrameUs);
                        // Passing true renders the buffer to the SurfaceTexture; passing false
                        // drops it.
                        decoder.releaseOutputBuffer(index, keep);
                        if (keep) {
                            // The next mark steps from the previous mark, not from the kept
                            // frame's time, so rounding does not add up. Example: 60 fps in, 30
                            // out: keep 0 (next 33,333), drop 16,667 (16,667 + 8,333 is below
                            // 33,333), keep 33,333 (next 66,666).
                            nextFrameUs = (nextFrameUs == Long.MIN_VALUE ? info.presentationTimeUs : nextFrameUs) + frameIntervalUs;
                            // Blocks until the rendered frame reaches the texture, then latches
                            // it; the GL context made current above must still be current on this
                            // thread.
                            outputSurface.awaitNewImage();
                            outputSurface.drawImage();
                            // Presentation time is converted from microseconds to the nanoseconds
                            // EGL expects, and it must be set before swapBuffers sends the frame.
                            inputSurface.setPresentationTime(info.presentationTimeUs * 1000L);
                            inputSurface.swapBuffers();
                        }
                        if (endOfStream) {
                            // With Surface input, end of stream reaches the encoder only through
                            // signalEndOfInputStream.
                            encoder.signalEndOfInputStream();
                            decoderDone = true;
                        }
                    }
                }
                int index = encoder.dequeueOutputBuffer(info, TIMEOUT_US);
                // The format arrives before the first encoded buffer. The video track is added
                // here and the muxer started, the audio track having been added already.
                if (index == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
                    videoTrackOut = muxer.addTrack(encoder.getOutputFormat());
                    muxer.start();
                    muxerStarted = true;
                } else if (index >= 0) {
                    ByteBuffer encoded = encoder.getOutputBuffer(index);
                    // Codec config data is already part of the output format, so its size is
                    // zeroed and it is never written as a sample.
                    if ((info.flags & MediaCodec.BUFFER_FLAG_CODEC_CONFIG) != 0) {
                        info.size = 0;
                    }
                    // Buffers that arrive before the muxer started are dropped.
                    if (info.size > 0 && muxerStarted) {
                        encoded.position(info.offset);
                        encoded.limit(info.offset + info.size);
                        muxer.writeSampleData(videoTrackOut, encoded, info);
                        if (durationUs > 0 && this.listener != null) {
                            // Capped at 99, so 100 comes only after the audio copy. Example: 5 s
                            // into a 20 s video gives 25, reported as 0.25.
                            int percent = (int) Math.min(99, info.presentationTimeUs * 100L / durationUs);
                            // The listener is called only when the whole percent changes.
                            if (percent != lastPercent) {
                                lastPercent = percent;
                                this.listener.onProgress(percent / 100f);
                            }
                        }
                    }
                    encoder.releaseOutputBuffer(index, false);
                    // The loop ends only on the encoder's end-of-stream flag, which follows
                    // signalEndOfInputStream.
                    encoderDone = (info.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0;
                }
            }

            // Writing samples needs a started muxer, so with no video output the audio is skipped
            // as well.
            if (audioTrackOut >= 0 && muxerStarted) {
                copyTrack(audioExtractor, muxer, audioTrackOut);
            }
            if (this.listener != null) {
                this.listener.onProgress(1f);
            }
            LOG.debug("Transcoded " + inputPath + " -> " + this.outputPath + ", " + width + "x" + height + ", " + outputFrameRate + "fps, " + outputBitrate + "bps");
        } finally {
            // Runs on success and failure alike, with whatever had been created by that point.
            release(decoder, encoder, videoExtractor, audioExtractor, muxer, muxerStarted, inputSurface, outputSurface);
        }
    }

    private static void copyTrack(MediaExtractor extractor, MediaMuxer muxer, int track) {
        // A single reusable 1 MiB buffer holds one audio sample at a time.
        ByteBuffer buffer = ByteBuffer.allocate(1024 * 1024);
        MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
        while (true) {
            int size = extractor.readSampleData(buffer, 0);
            if (size < 0) {
                return;
            }
            info.offset = 0;
            info.size = size;
            info.presentationTimeUs = extractor.getSampleTime();
            // The extractor's sync flag becomes the muxer's key-frame flag; all other flags are
            // dropped.
            info.flags = (extractor.getSampleFlags() & MediaExtractor.SAMPLE_FLAG_SYNC) != 0 ? MediaCodec.BUFFER_FLAG_KEY_FRAME : 0;
            muxer.writeSampleData(track, buffer, info);
            extractor.advance();
        }
    }

    /**
     * Each codec and the muxer are released in their own try, so a failure in one still releases
     * the rest. stop is called on the muxer only if it started, because stopping one that never
     * started throws.
     */
    private static void release(MediaCodec decoder, MediaCodec encoder, MediaExtractor videoExtractor,
                                MediaExtractor audioExtractor, MediaMuxer muxer, boolean muxerStarted,
                                InputSurface inputSurface, OutputSurface outputSurface) {
        try {
            if (decoder != null) {
                decoder.stop();
                decoder.release();
            }
        } catch (RuntimeException e) {
            LOG.error("Fail to release decoder", e);
        }
        try {
            if (encoder != null) {
                encoder.stop();
                encoder.release();
            }
        } catch (RuntimeException e) {
            LOG.error("Fail to release encoder", e);
        }
        try {
            if (muxer != null) {
                if (muxerStarted) {
                    muxer.stop();
                }
                muxer.release();
            }
        } catch (RuntimeException e) {
            LOG.error("Fail to release muxer", e);
        }
        videoExtractor.release();
        if (audioExtractor != null) {
            audioExtractor.release();
        }
        if (outputSurface != null) {
            outputSurface.release();
        }
        if (inputSurface != null) {
            inputSurface.release();
        }
    }

    /**
     * Returns the index of the first track whose MIME type starts with the prefix, or -1 if there
     * is none.
     */
    private static int selectTrack(MediaExtractor extractor, String mimePrefix) {
        for (int i = 0; i < extractor.getTrackCount(); i++) {
            String mime = extractor.getTrackFormat(i).getString(MediaFormat.KEY_MIME);
            if (mime != null && mime.startsWith(mimePrefix)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Returns the rotation in degrees, or 0 when it is missing, not a number
     * (NumberFormatException is a RuntimeException) or the file cannot be read.
     */
    private static int readRotation(String path) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);
            String rotation = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION);
            return rotation == null ? 0 : Integer.parseInt(rotation);
        } catch (RuntimeException e) {
            return 0;
        } finally {
            try {
                retriever.release();
            } catch (IOException | RuntimeException ignored) {
            }
        }
    }

    /**
     * Clears the lowest bit and floors at 2. Examples: 721 gives 720, 1 gives 0 and then 2.
     */
    private static int even(int value) {
        return Math.max(2, value & ~1);
    }

    /** An EGL window surface on the encoder's input surface. */
    private static final class InputSurface {
        /**
         * Asks for a config whose surfaces can feed a video encoder.
         */
        private static final int EGL_RECORDABLE_ANDROID = 0x3142;
        private final Surface surface;
        private EGLDisplay display = EGL14.EGL_NO_DISPLAY;
        private EGLContext eglContext = EGL14.EGL_NO_CONTEXT;
        private EGLSurface eglSurface = EGL14.EGL_NO_SURFACE;

        InputSurface(Surface surface) {
            this.surface = surface;
            display = EGL14.eglGetDisplay(EGL14.EGL_DEFAULT_DISPLAY);
            int[] version = new int[2];
            // The version array receives the major number at index 0 and the minor at index 1.
            if (!EGL14.eglInitialize(display, version, 0, version, 1)) {
                throw new IllegalStateException("Unable to initialize EGL14");
            }
            int[] attributes = {EGL14.EGL_RED_SIZE, 8, EGL14.EGL_GREEN_SIZE, 8, EGL14.EGL_BLUE_SIZE, 8,
                    EGL14.EGL_RENDERABLE_TYPE, EGL14.EGL_OPENGL_ES2_BIT, EGL_RECORDABLE_ANDROID, 1, EGL14.EGL_NONE};
            EGLConfig[] configs = new EGLConfig[1];
            int[] count = new int[1];
            if (!EGL14.eglChooseConfig(display, attributes, 0, configs, 0, 1, count, 0) || count[0] == 0) {
                throw new IllegalStateException("Unable to find a recordable EGL config");
            }
            int[] contextAttributes = {EGL14.EGL_CONTEXT_CLIENT_VERSION, 2, EGL14.EGL_NONE};
            eglContext = EGL14.eglCreateContext(display, configs[0], EGL14.EGL_NO_CONTEXT, contextAttributes, 0);
            // Wraps the encoder's input Surface, so each swapBuffers hands one frame to the
            // encoder.
            eglSurface = EGL14.eglCreateWindowSurface(display, configs[0], surface, new int[]{EGL14.EGL_NONE}, 0);
            if (eglContext == null || eglSurface == null) {
                throw new IllegalStateException("Unable to create EGL context or surface");
            }
        }

        void makeCurrent() {
            if (!EGL14.eglMakeCurrent(display, eglSurface, eglSurface, eglContext)) {
                throw new IllegalStateException("eglMakeCurrent failed");
            }
        }

        void setPresentationTime(long nanos) {
            // Sets the timestamp of the next frame that swapBuffers submits.
            EGLExt.eglPresentationTimeANDROID(display, eglSurface, nanos);
        }

        void swapBuffers() {
            EGL14.eglSwapBuffers(display, eglSurface);
        }

        void release() {
            if (display != EGL14.EGL_NO_DISPLAY) {
                // Unbinds the context before destroying it and its surface.
                EGL14.eglMakeCurrent(display, EGL14.EGL_NO_SURFACE, EGL14.EGL_NO_SURFACE, EGL14.EGL_NO_CONTEXT);
                EGL14.eglDestroySurface(display, eglSurface);
                EGL14.eglDestroyContext(display, eglContext);
                EGL14.eglReleaseThread();
                EGL14.eglTerminate(display);
            }
            // Also releases the encoder's input Surface that this object wraps.
            surface.release();
            display = EGL14.EGL_NO_DISPLAY;
        }
    }

    /** The decoder's output: a SurfaceTexture on an external texture, drawn as a full-frame quad. */
    private static final class OutputSurface implements SurfaceTexture.OnFrameAvailableListener {
        private static final String VERTEX_SHADER =
                "uniform mat4 uTexMatrix;\n" +
                "attribute vec4 aPosition;\n" +
                "attribute vec4 aTextureCoord;\n" +
                "varying vec2 vTextureCoord;\n" +
                "void main() {\n" +
                "  gl_Position = aPosition;\n" +
                "  vTextureCoord = (uTexMatrix * aTextureCoord).xy;\n" +
                "}\n";
        private static final String FRAGMENT_SHADER =
                "#extension GL_OES_EGL_image_external : require\n" +
                "precision mediump float;\n" +
                "varying vec2 vTextureCoord;\n" +
                "uniform samplerExternalOES sTexture;\n" +
                "void main() {\n" +
                "  gl_FragColor = texture2D(sTexture, vTextureCoord);\n" +
                "}\n";
        /**
         * Four vertices, each interleaved as x, y, s, t, drawn as a triangle strip that covers
         * clip space from -1 to 1. Each frame therefore fills the whole output size, stretched if
         * the aspect ratio differs.
         */
        private static final float[] QUAD = {
                -1f, -1f, 0f, 0f,
                1f, -1f, 1f, 0f,
                -1f, 1f, 0f, 1f,
                1f, 1f, 1f, 1f,
        };

        final Surface surface;
        private final SurfaceTexture surfaceTexture;
        private final int textureId;
        private final int program;
        private final FloatBuffer quad;
        /**
         * Refreshed from the SurfaceTexture before each draw.
         */
        private final float[] texMatrix = new float[16];
        private final Object frameLock = new Object();
        /**
         * Guarded by frameLock, because onFrameAvailable may run on another thread than the one
         * waiting.
         */
        private boolean frameAvailable;

        OutputSurface() {
            program = createProgram();
            int[] textures = new int[1];
            GLES20.glGenTextures(1, textures, 0);
            textureId = textures[0];
            GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, textureId);
            GLES20.glTexParameteri(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
            GLES20.glTexParameteri(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
            GLES20.glTexParameteri(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
            GLES20.glTexParameteri(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
            surfaceTexture = new SurfaceTexture(textureId);
            // The callback only sets a flag; awaitNewImage, on the GL thread, does the texture
            // update.
            surfaceTexture.setOnFrameAvailableListener(this);
            surface = new Surface(surfaceTexture);
            // Four bytes per float, in a direct buffer in native byte order so GL can read it.
            quad = ByteBuffer.allocateDirect(QUAD.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
            quad.put(QUAD).position(0);
        }

        @Override
        public void onFrameAvailable(SurfaceTexture texture) {
            synchronized (frameLock) {
                frameAvailable = true;
                frameLock.notifyAll();
            }
        }

        void awaitNewImage() {
            synchronized (frameLock) {
                // The wait is capped at 2.5 s in total, across spurious wakeups.
                long deadline = System.currentTimeMillis() + 2500L;
                while (!frameAvailable) {
                    long wait = deadline - System.currentTimeMillis();
                    if (wait <= 0) {
                        throw new IllegalStateException("Timed out waiting for a decoded frame");
                    }
                    try {
                        frameLock.wait(wait);
                    } catch (InterruptedException e) {
                        // The interrupt flag is restored before the transcode is aborted.
                        Thread.currentThread().interrupt();
                        throw new IllegalStateException("Interrupted waiting for a decoded frame", e);
                    }
                }
                // Cleared before latching, so the next call waits for a new frame.
                frameAvailable = false;
            }
            // Must run on the thread whose EGL context owns the texture.
            surfaceTexture.updateTexImage();
        }

        void drawImage() {
            // The SurfaceTexture's matrix maps the quad's 0..1 coordinates onto the right region
            // and orientation of the decoded buffer.
            surfaceTexture.getTransformMatrix(texMatrix);
            GLES20.glClearColor(0f, 0f, 0f, 1f);
            GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
            GLES20.glUseProgram(program);
            GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
            GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, textureId);
            int position = GLES20.glGetAttribLocation(program, "aPosition");
            int coord = GLES20.glGetAttribLocation(program, "aTextureCoord");
            quad.position(0);
            // Stride 16 bytes, which is 4 floats. Positions start at float 0 and texture
            // coordinates at float 2 of each vertex.
            GLES20.glVertexAttribPointer(position, 2, GLES20.GL_FLOAT, false, 16, quad);
            GLES20.glEnableVertexAttribArray(position);
            quad.position(2);
            GLES20.glVertexAttribPointer(coord, 2, GLES20.GL_FLOAT, false, 16, quad);
            GLES20.glEnableVertexAttribArray(coord);
            GLES20.glUniformMatrix4fv(GLES20.glGetUniformLocation(program, "uTexMatrix"), 1, false, texMatrix, 0);
            GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
            // Waits for the draw to finish before the caller swaps the frame to the encoder.
            GLES20.glFinish();
        }

        void release() {
            GLES20.glDeleteProgram(program);
            GLES20.glDeleteTextures(1, new int[]{textureId}, 0);
            surface.release();
            surfaceTexture.release();
        }

        private static int createProgram() {
            int vertex = loadShader(GLES20.GL_VERTEX_SHADER, VERTEX_SHADER);
            int fragment = loadShader(GLES20.GL_FRAGMENT_SHADER, FRAGMENT_SHADER);
            int program = GLES20.glCreateProgram();
            GLES20.glAttachShader(program, vertex);
            GLES20.glAttachShader(program, fragment);
            GLES20.glLinkProgram(program);
            int[] status = new int[1];
            GLES20.glGetProgramiv(program, GLES20.GL_LINK_STATUS, status, 0);
            if (status[0] != GLES20.GL_TRUE) {
                String log = GLES20.glGetProgramInfoLog(program);
                GLES20.glDeleteProgram(program);
                throw new IllegalStateException("Could not link program: " + log);
            }
            return program;
        }

        private static int loadShader(int type, String source) {
            int shader = GLES20.glCreateShader(type);
            GLES20.glShaderSource(shader, source);
            GLES20.glCompileShader(shader);
            int[] status = new int[1];
            GLES20.glGetShaderiv(shader, GLES20.GL_COMPILE_STATUS, status, 0);
            if (status[0] == 0) {
                String log = GLES20.glGetShaderInfoLog(shader);
                GLES20.glDeleteShader(shader);
                throw new IllegalStateException("Could not compile shader: " + log);
            }
            return shader;
        }
    }
}
