/*
 * Finds near-duplicate photos in three stages. loadPhotos pages through the media store into
 * AlvaVel objects, and hashPhoto gives each a downscaled thumbnail, a 64-bit difference hash and a
 * clarity score. groupCluster then merges the photos of one time cluster by hash distance. Results
 * build up in groups, allPhotos and similarPhotosSize, which groupCluster updates under the
 * instance lock because clusters may be grouped on several executor threads. executor must be set
 * before PhotoCompareTask hands clusters to it.
 */
package alvavel.hash;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;

import java.io.File;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.atomic.AtomicBoolean;

import app.alvavel.model.AlvaVel;
import app.alvavel.model.PhotoGroup;
import logging.Logger2;

/**
 * Finds groups of similar photos: reads the photos from the media store page by page, gives each
 * a difference hash and a clarity score from a small thumbnail, and groups photos taken close
 * together whose hashes differ in few bits. One instance finds once.
 */
public final class AlvaVelFinder {
    public static final Logger2 logger = Logger2.forClass(AlvaVelFinder.class);

    /** Photos read from the media store per page. */
    public static final int PAGE_SIZE = 500;
    /** Longest side of the thumbnail a photo is compared by, in pixels. */
    public static final int THUMBNAIL_SIZE = 128;
    /** Photos whose hashes differ in at most this many of the 64 bits count as similar. */
    public static final int MAX_HASH_DISTANCE = 10;
    /** Photos further apart in time than this are never put in one group. */
    public static final long MAX_TIME_GAP = 90000L;

    public final Context context;
    public final ScanCallback callback;
    public final AtomicBoolean findStarted = new AtomicBoolean(false);
    /** Runs the grouping of each time cluster once its photos are hashed. */
    public ExecutorService executor;
    /** Photos whose thumbnails are needed only while comparing: those left in no group. */
    public final ArrayList<AlvaVel> allPhotos = new ArrayList<>();
    public final ArrayList<PhotoGroup> groups = new ArrayList<>();
    /**
     * Total bytes of every photo in a kept group, best photos included; it only grows, under the
     * instance lock.
     */
    public long similarPhotosSize;

    /** Told of the find's progress; the task that started the find implements it. */
    public interface ScanCallback {
    }

    /**
     * hasMore is true only after a full page; nextOffset is the offset to pass to the next
     * loadPhotos call.
     */
    public static final class PageResult {
        public final boolean hasMore;
        public final int nextOffset;

        public PageResult(boolean hasMore, int nextOffset) {
            this.hasMore = hasMore;
            this.nextOffset = nextOffset;
        }
    }

    public static final class GroupResult {
        public List<PhotoGroup> groups;
        public long size;

        /**
         * expectedGroups only presizes the list; it does not limit how many groups it can hold.
         */
        public GroupResult(int expectedGroups) {
            this.groups = new ArrayList<>(expectedGroups);
        }
    }

    public AlvaVelFinder(Context context, ScanCallback callback) {
        this.context = context.getApplicationContext();
        this.callback = callback;
    }

    /**
     * Adds one page of photos, starting at offset, to photos. Photos whose file is gone or empty
     * are skipped.
     */
    public PageResult loadPhotos(int offset, List photos) {
        // Only these six columns are read; DATA gives the file path that each AlvaVel wraps.
        String[] projection = {MediaStore.Images.Media.DATA, MediaStore.Images.Media.SIZE,
                MediaStore.Images.Media.DATE_TAKEN, MediaStore.Images.Media.DATE_MODIFIED,
                MediaStore.Images.Media.WIDTH, MediaStore.Images.Media.HEIGHT};
        ContentResolver resolver = this.context.getContentResolver();
        Cursor cursor;
        try {
            // From API 26 paging uses query-argument bundles, and older versions put LIMIT and
            // OFFSET into the sort-order string. Both sort by ascending _ID, so pages neither
            // overlap nor skip rows while the table is unchanged.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                Bundle args = new Bundle();
                args.putStringArray(ContentResolver.QUERY_ARG_SORT_COLUMNS, new String[]{MediaStore.Images.Media._ID});
                args.putInt(ContentResolver.QUERY_ARG_SORT_DIRECTION, ContentResolver.QUERY_SORT_DIRECTION_ASCENDING);
                args.putInt(ContentResolver.QUERY_ARG_LIMIT, PAGE_SIZE);
                args.putInt(ContentResolver.QUERY_ARG_OFFSET, offset);
                cursor = resolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection, args, null);
            } else {
                cursor = resolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection, null, null,
                        MediaStore.Images.Media._ID + " ASC LIMIT " + PAGE_SIZE + " OFFSET " + offset);
            }
        } catch (SecurityException e) {
            // A missing permission ends paging with no photos added, not a crash.
            logger.error("No permission to read photos", e);
            return new PageResult(false, offset);
        }
        // A null cursor likewise ends paging.
        if (cursor == null) {
            return new PageResult(false, offset);
        }
        int rows = 0;
        try {
            int dataIndex = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
            int sizeIndex = cursor.getColumnIndex(MediaStore.Images.Media.SIZE);
            int takenIndex = cursor.getColumnIndex(MediaStore.Images.Media.DATE_TAKEN);
            int modifiedIndex = cursor.getColumnIndex(MediaStore.Images.Media.DATE_MODIFIED);
            int widthIndex = cursor.getColumnIndex(MediaStore.Images.Media.WIDTH);
            int heightIndex = cursor.getColumnIndex(MediaStore.Images.Media.HEIGHT);
            while (cursor.moveToNext()) {
                // Every row read is counted, skipped ones too, so the next offset moves past them.
                // For example, a page of 500 with 3 missing files adds 497 photos, yet the next
                // offset is offset + 500.
                rows++;
                String path = cursor.getString(dataIndex);
                if (TextUtils.isEmpty(path)) {
                    continue;
                }
                File file = new File(path);
                if (!file.isFile()) {
                    continue;
                }
                AlvaVel photo = new AlvaVel(file);
                photo.size = cursor.getLong(sizeIndex);
                // When the store reports a size of 0 or less, the file length is used; a photo
                // still non-positive after that is skipped.
                if (photo.size <= 0) {
                    photo.size = file.length();
                }
                if (photo.size <= 0) {
                    continue;
                }
                // datetaken is used when positive. Otherwise date_modified is converted, so a
                // value of 1500 becomes 1500000.
                long taken = cursor.getLong(takenIndex);
                // date_modified is in seconds, datetaken in milliseconds
                photo.dateTime = taken > 0 ? taken : cursor.getLong(modifiedIndex) * 1000L;
                // 0 when the media store does not know the dimensions
                photo.width = widthIndex >= 0 ? cursor.getInt(widthIndex) : 0;
                photo.height = heightIndex >= 0 ? cursor.getInt(heightIndex) : 0;
                photos.add(photo);
            }
        } finally {
            cursor.close();
        }
        // A full page of 500 rows gives hasMore true and 499 rows gives false. A final page of
        // exactly 500 therefore costs one more, empty, query.
        return new PageResult(rows >= PAGE_SIZE, offset + rows);
    }

    /**
     * Decodes a small thumbnail of the photo and sets its hash (data), clarity and thumbnail.
     * Returns false when the photo cannot be decoded.
     */
    public boolean hashPhoto(AlvaVel photo) {
        String path = photo.file.getAbsolutePath();
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        // This first pass reads only the dimensions, with no pixel memory. Non-positive dimensions
        // mean the file could not be decoded as an image.
        BitmapFactory.decodeFile(path, bounds);
        if (bounds.outWidth <= 0 || bounds.outHeight <= 0) {
            return false;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        int sampleSize = 1;
        // Picks the largest power of two that keeps the longest side at least 128 after sampling.
        // For 4000x3000: 4000/2, /4, /8 and /16 (250) are all at least 128, but 4000/32 is 125, so
        // sampleSize is 16.
        while (Math.max(bounds.outWidth, bounds.outHeight) / (sampleSize * 2) >= THUMBNAIL_SIZE) {
            sampleSize *= 2;
        }
        options.inSampleSize = sampleSize;
        Bitmap decoded = BitmapFactory.decodeFile(path, options);
        if (decoded == null) {
            return false;
        }
        // Continuing the example, about 250 px gives a scale of 0.512 and a 128x96 thumbnail.
        // Images already 128 px or smaller keep their size and are never scaled up.
        float scale = (float) THUMBNAIL_SIZE / Math.max(decoded.getWidth(), decoded.getHeight());
        Bitmap thumbnail = decoded;
        if (scale < 1f) {
            int width = Math.max(1, Math.round(decoded.getWidth() * scale));
            int height = Math.max(1, Math.round(decoded.getHeight() * scale));
            thumbnail = Bitmap.createScaledBitmap(decoded, width, height, true);
            // createScaledBitmap can return its source, so decoded is recycled only when a new
            // bitmap was made.
            if (thumbnail != decoded) {
                decoded.recycle();
            }
        }
        // The photo keeps a reference to its thumbnail after hashing.
        photo.thumbnail = thumbnail;
        photo.data = differenceHash(thumbnail);
        photo.clarity = clarityOf(thumbnail);
        return true;
    }

    /** 64-bit difference hash: each bit tells whether a pixel of a 9x8 grey image is brighter than its right neighbour. */
    public static byte[] differenceHash(Bitmap bitmap) {
        // Nine columns give eight neighbour comparisons per row, and 8 rows of 8 bits fill 8
        // bytes. Bit x of byte y is set when pixel (x, y) is greyer than pixel (x + 1, y).
        Bitmap small = Bitmap.createScaledBitmap(bitmap, 9, 8, true);
        byte[] hash = new byte[8];
        for (int y = 0; y < 8; y++) {
            int bits = 0;
            for (int x = 0; x < 8; x++) {
                if (grey(small.getPixel(x, y)) > grey(small.getPixel(x + 1, y))) {
                    bits |= 1 << x;
                }
            }
            hash[y] = (byte) bits;
        }
        // For a 9x8 input, createScaledBitmap may hand back the caller's own bitmap, which must
        // not be recycled.
        if (small != bitmap) {
            small.recycle();
        }
        return hash;
    }

    /** Number of differing bits between two hashes. */
    public static int hashDistance(byte[] a, byte[] b) {
        int distance = 0;
        for (int i = 0; i < a.length && i < b.length; i++) {
            // The mask stops negative bytes from sign-extending. For example, (byte) 0x80 XOR 0
            // would count 25 bits unmasked but counts 1 masked. Bytes beyond the shorter array are
            // not compared.
            distance += Integer.bitCount((a[i] ^ b[i]) & 0xFF);
        }
        return distance;
    }

    /**
     * Sharpness from 0 to 100: the variance of the Laplacian of the grey thumbnail, on a log
     * scale (a variance of 1000 or more scores 100).
     */
    public static int clarityOf(Bitmap bitmap) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        // The Laplacian needs a neighbour on every side, so under 3 px there are no interior
        // pixels; returning 0 also avoids dividing by a zero count.
        if (width < 3 || height < 3) {
            return 0;
        }
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        int[] grey = new int[pixels.length];
        for (int i = 0; i < pixels.length; i++) {
            grey[i] = grey(pixels[i]);
        }
        double sum = 0;
        double sumSquares = 0;
        int count = 0;
        for (int y = 1; y < height - 1; y++) {
            for (int x = 1; x < width - 1; x++) {
                int i = y * width + x;
                // A 4-neighbour Laplacian: flat areas give 0, and edges give large positive or
                // negative values.
                int laplacian = grey[i - 1] + grey[i + 1] + grey[i - width] + grey[i + width] - 4 * grey[i];
                sum += laplacian;
                sumSquares += (double) laplacian * laplacian;
                count++;
            }
        }
        double mean = sum / count;
        // The variance is computed as the mean of the squares minus the square of the mean, in a
        // single pass.
        double variance = sumSquares / count - mean * mean;
        // A variance of 0 scores 0, 99 gives log10(100) = 2 and scores 67, and 999 scores 100.
        // Anything larger is clamped to 100.
        int clarity = (int) Math.round(Math.log10(1 + Math.max(0, variance)) / 3.0 * 100);
        return Math.max(0, Math.min(100, clarity));
    }

    private static int grey(int color) {
        // Integer luma with weights 0.299, 0.587 and 0.114; alpha is ignored, and pure white gives
        // 255.
        return (Color.red(color) * 299 + Color.green(color) * 587 + Color.blue(color) * 114) / 1000;
    }

    /**
     * Groups the hashed photos of one time cluster (photos taken one after another, each less than
     * MAX_TIME_GAP from the previous): a photo joins the group of the first earlier photo within
     * MAX_HASH_DISTANCE. Groups of two or more are kept; the others' photos go to allPhotos.
     */
    public void groupCluster(List<AlvaVel> cluster) {
        // Photos that hashPhoto could not decode have no hash and end up in neither groups nor
        // allPhotos.
        List<AlvaVel> photos = new ArrayList<>();
        for (AlvaVel photo : cluster) {
            if (photo.data != null) {
                photos.add(photo);
            }
        }
        // Sorted by AlvaVel's own ordering, which decides which photo founds each group.
        Collections.sort(photos);
        List<List<AlvaVel>> found = new ArrayList<>();
        for (AlvaVel photo : photos) {
            List<AlvaVel> target = null;
            // First fit: the hash is compared with the group's first photo, but the time with its
            // last one. A photo 8 bits from the founder therefore joins even if it is 12 bits from
            // the latest member.
            for (List<AlvaVel> group : found) {
                AlvaVel first = group.get(0);
                int distance = hashDistance(first.data, photo.data);
                if (distance <= MAX_HASH_DISTANCE && photo.dateTime - group.get(group.size() - 1).dateTime < MAX_TIME_GAP) {
                    photo.distance = distance;
                    target = group;
                    break;
                }
            }
            if (target == null) {
                target = new ArrayList<>();
                // The founder of a group has a distance of 0 to itself.
                photo.distance = 0;
                found.add(target);
            }
            target.add(photo);
        }
        // Groups are titled with the first member's time in the default locale's medium date and
        // short time.
        DateFormat format = DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.SHORT);
        List<AlvaVel> ungrouped = new ArrayList<>();
        for (List<AlvaVel> members : found) {
            if (members.size() < 2) {
                ungrouped.addAll(members);
                continue;
            }
            PhotoGroup group = new PhotoGroup(format.format(new Date(members.get(0).dateTime)));
            group.photos.addAll(members);
            // The best photo stays unselected; the others are offered for cleaning
            AlvaVel best = group.findBestPhoto();
            // The best photo's size is included, so similarPhotosSize counts whole groups, not
            // just the selected photos.
            long size = 0;
            for (AlvaVel member : members) {
                size += member.size;
                if (member != best) {
                    group.selectedPhotos.add(member);
                }
            }
            // groups and similarPhotosSize are shared by every groupCluster call, which may run on
            // different executor threads.
            synchronized (this) {
                this.groups.add(group);
                this.similarPhotosSize += size;
            }
        }
        synchronized (this) {
            this.allPhotos.addAll(ungrouped);
            // groups is re-sorted after each cluster, because clusters finish in any order.
            Collections.sort(this.groups);
        }
    }
}
