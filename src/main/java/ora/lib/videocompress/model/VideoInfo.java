/*
 * A serializable record of one video (id, data string, size, date added, duration, size in pixels,
 * orientation), together with the DiffUtil callback that list adapters use to match items by id.
 */
package ora.lib.videocompress.model;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DiffUtil;

import java.io.Serializable;
import java.util.Objects;

import app.video.TimeRecord;

@Keep
public final class VideoInfo implements Serializable {
    public static final class ItemDiffCallback extends DiffUtil.ItemCallback<VideoInfo> {
        @Override
        public final boolean areItemsTheSame(@NonNull VideoInfo oldItem, @NonNull VideoInfo newItem) {
            return Objects.equals(oldItem.id, newItem.id);
        }

        @Override
        public final boolean areContentsTheSame(@NonNull VideoInfo oldItem, @NonNull VideoInfo newItem) {
            // VideoInfo does not override equals, so this returns true only when both arguments
            // are the same instance.
            return Objects.equals(oldItem, newItem);
        }
    }

    public VideoInfo(String id, String data, long size, long dateAdded, long duration, int width, int height) {
        this.id = id;
        this.data = data;
        this.size = size;
        this.dateAdded = dateAdded;
        this.duration = duration;
        this.width = width;
        this.height = height;
    }

    public final String id;
    public final String data;
    public final long size;
    public final long dateAdded;
    /**
     * Not set by the constructor, so it stays 0 until assigned.
     */
    public int orientation;
    public long duration;
    public int width;
    public int height;

    /**
     * Null until something assigns it.
     */
    public TimeRecord lastCompressedRecord;
}
