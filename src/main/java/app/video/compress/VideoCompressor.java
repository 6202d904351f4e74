package app.video.compress;

import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.provider.MediaStore;
import android.text.TextUtils;

import androidx.core.util.Consumer;

import androidx.media3.exoplayer.drm.n_2;

import com.applovin.exoplayer2.h.d0_2;

import app.database.DatabaseProvider;
import app.video.CompressResult;
import app.video.TimeRecord;
import common.TaskRunner;
import logging.Logger2;
import media.MediaUtils;
import ora.lib.videocompress.model.VideoInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Shared state for compress jobs. Each VideoCompressJob copies context from here into its
 * transcoder.
 */
public final class VideoCompressor {
    public static final Logger2 LOG = new Logger2("VideoCompressController");
    public final Context context;
    public final DatabaseProvider compressionManager;

    public VideoCompressor(Context context) {
        this.context = context;
        this.compressionManager = new DatabaseProvider(context, 2);
    }

    /**
     * Every video in the media store, newest first, on a worker thread; videos this app wrote as
     * compressed copies carry their record. The consumer is called once, with an empty list when
     * the videos cannot be read.
     */
    public void loadAllVideosInAlbums(Consumer<List<VideoInfo>> consumer) {
        TaskRunner.execute(() -> consumer.accept(queryAllVideos()));
    }

    /**
     * The media-store videos whose ids the list screen passed (ids as strings), on a worker thread
     * (d0_2's video query); the consumer gets the videos that still exist.
     */
    public void findVideosBySelectedPaths(List ids, Consumer consumer) {
        TaskRunner.execute(new d0_2(this, ids, consumer, 14));
    }

    /**
     * Keeps the compressed copies beside their originals (n_2 drops the temporary name prefix and
     * records each copy), on a worker thread; done runs when all are handled.
     */
    public void saveCompressResult(List<CompressResult> results, Runnable done) {
        TaskRunner.execute(new n_2(this, results, done, 11));
    }

    /**
     * Puts each compressed copy in place of its original video (the copy takes the original's
     * path), records it, on a worker thread; done runs when all are handled.
     */
    public void saveCompressResultAndReplaceFile(List<CompressResult> results, Runnable done) {
        TaskRunner.execute(() -> {
            for (CompressResult result : results) {
                File compressed = new File(result.outputPath);
                if (!compressed.exists() || result.info == null) {
                    continue;
                }
                File original = new File(result.info.data);
                // The rename replaces the original in one step, so a failed rename leaves the
                // original untouched and the copy under its own name, unrecorded.
                if (!compressed.renameTo(original)) {
                    LOG.error("Fail to replace " + original.getAbsolutePath(), null);
                    continue;
                }
                MediaUtils.scanMediaFile(context, original.getAbsolutePath());
                ContentValues values = new ContentValues();
                values.put("compressed_path", original.getAbsolutePath());
                values.put("compressed_size", result.size);
                values.put("original_path", result.info.data);
                values.put("original_size", result.info.size);
                values.put("record_timestamp", System.currentTimeMillis());
                compressionManager.dbHelper.getWritableDatabase().insert("video_compressed_record", null, values);
            }
            done.run();
        });
    }

    private List<VideoInfo> queryAllVideos() {
        List<VideoInfo> videos = new ArrayList<>();
        Map<String, Long[]> records = new HashMap<>();
        SQLiteDatabase db = this.compressionManager.dbHelper.getReadableDatabase();
        try (Cursor cursor = db.query("video_compressed_record",
                new String[]{"compressed_path", "compressed_size", "record_timestamp"}, null, null, null, null, null)) {
            while (cursor.moveToNext()) {
                records.put(cursor.getString(0), new Long[]{cursor.getLong(1), cursor.getLong(2)});
            }
        } catch (Exception e) {
            LOG.error("Fail to read compress records", e);
        }
        String[] projection = {"_id", "_data", "_size", "date_added", "duration", "width", "height"};
        try (Cursor cursor = this.context.getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                projection, null, null, "date_added DESC")) {
            if (cursor == null) {
                return videos;
            }
            int idColumn = cursor.getColumnIndexOrThrow("_id");
            int dataColumn = cursor.getColumnIndexOrThrow("_data");
            int sizeColumn = cursor.getColumnIndexOrThrow("_size");
            int addedColumn = cursor.getColumnIndexOrThrow("date_added");
            int durationColumn = cursor.getColumnIndexOrThrow("duration");
            int widthColumn = cursor.getColumnIndexOrThrow("width");
            int heightColumn = cursor.getColumnIndexOrThrow("height");
            while (cursor.moveToNext()) {
                String path = cursor.getString(dataColumn);
                long duration = cursor.getLong(durationColumn);
                // Same rule as the lookup by id: a path, an existing file and a positive duration.
                if (TextUtils.isEmpty(path) || !new File(path).exists() || duration <= 0) {
                    continue;
                }
                // date_added is in seconds, VideoInfo keeps milliseconds.
                VideoInfo video = new VideoInfo(cursor.getString(idColumn), path, cursor.getLong(sizeColumn),
                        cursor.getLong(addedColumn) * 1000, duration, cursor.getInt(widthColumn), cursor.getInt(heightColumn));
                Long[] record = records.get(path);
                if (record != null) {
                    video.lastCompressedRecord = new TimeRecord(path, record[0], new File(path).getName(), duration, record[1]);
                }
                videos.add(video);
            }
        } catch (Exception e) {
            LOG.error("Fail to query videos", e);
        }
        return videos;
    }

    /**
     * Deletes the output files of earlier compress runs that were never kept (a kept file has been
     * renamed away from its temporary path) and forgets their paths.
     */
    public static void clearTempFiles(Context context) {
        SharedPreferences preferences = context.getSharedPreferences("video_compress", Context.MODE_PRIVATE);
        Set<String> tempPaths = preferences.getStringSet("temp_path_set", null);
        if (tempPaths == null) {
            return;
        }
        for (String path : tempPaths) {
            File file = new File(path);
            if (file.exists() && !file.delete()) {
                LOG.error("Fail to delete temp file " + path, null);
            }
        }
        preferences.edit().remove("temp_path_set").apply();
    }
}
