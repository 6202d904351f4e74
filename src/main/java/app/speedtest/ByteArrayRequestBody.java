/*
 * OkHttp request body that sends a fixed byte array as application/octet-stream, reports its exact
 * length and writes it in 10 KiB pieces.
 */
package app.speedtest;

import androidx.annotation.NonNull;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import okio.BufferedSink;

public final class ByteArrayRequestBody extends RequestBody {
    public final String mediaType;
    public final byte[] data;

    public ByteArrayRequestBody(byte[] data) {
        this.data = data;
        this.mediaType = "application/octet-stream";
    }

    @Override
    public long contentLength() {
        return data.length;
    }

    @Override
    public MediaType contentType() {
        return MediaType.parse(mediaType);
    }

    @Override
    public void writeTo(@NonNull BufferedSink sink) {
        // 按 10240 字节分块写入并逐块 flush
        int chunkSize = 10 * 1024;
        // Ceiling division: 25,000 bytes give 2 full chunks plus 1, and the last write takes the
        // remaining 4,520. An empty array gives 0 chunks and writes nothing.
        int chunks = (data.length / chunkSize) + (data.length % chunkSize != 0 ? 1 : 0);
        int offset = 0;

        for (int i = 0; i < chunks; i++) {
            int writeSize = (i == chunks - 1) ? data.length - offset : chunkSize;
            sink.buffer().write(data, offset, writeSize);
            sink.buffer().flush();
            offset += writeSize;
        }
    }
}
