/*
 * Holds one screenshot's media record, whose fields are filled from JSON keys such as _id and
 * _data, and buckets a list of these records into display groups. groupAndSortByAddDay keys each
 * image by the year and month of its date_added, wraps each bucket in a ScreenshotGroup through
 * toDayGroup, and orders the groups newest first. Elsewhere the main screen reads getData to load
 * thumbnails and sums getSize for its total.
 */
package ora.lib.screenshotclean.model;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import json.JsonField;

import screenshot.ScreenshotGroup;

import util.CollectionUtils;

@Keep
public class ScreenshotImage implements Serializable
{
    @JsonField("_id")
    private String id;

    /**
     * Path that the main screen's grid passes to the image loader to draw the thumbnail.
     */
    @JsonField("_data")
    private String data;

    @JsonField("_size")
    private long size;

    @JsonField("_display_name")
    private String displayName;

    /**
     * Stored in seconds: grouping multiplies it by 1000 before formatting, and sorting compares
     * the raw value.
     */
    @JsonField("date_added")
    private long dateAdded;

    @JsonField("title")
    private String title;

    @JsonField("width")
    private int width;

    @JsonField("height")
    private int height;

    /**
     * Leaves every field null or zero, for callers that fill it through the setters.
     */
    public ScreenshotImage()
    {
    }

    /**
     * Returns a new list, which is empty when the input is null or empty. Every group holds at
     * least one image, kept in input order, so the sort below can safely read images.get(0).
     */
    @NonNull
    public static ArrayList<ScreenshotGroup> groupAndSortByAddDay(List<ScreenshotImage> screenshotImages)
    {
        HashMap<String, ArrayList<ScreenshotImage>> map = new HashMap<>();

        if (screenshotImages != null && screenshotImages.size() > 0) {
            // The year/month pattern uses the default locale and time zone, so all images from one
            // calendar month share a key. It is created once per call because SimpleDateFormat is
            // not thread-safe.
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy/MM", Locale.getDefault());

            for (ScreenshotImage screenshotImage : screenshotImages) {
                // date_added is stored in seconds
                String key = simpleDateFormat.format(new Date(screenshotImage.getDateAdded() * 1000));
                // The first image for a key finds no list and starts one; later images append to
                // it, so the put below only matters that first time.
                ArrayList<ScreenshotImage> arrayList = map.get(key);
                if (arrayList == null) {
                    arrayList = new ArrayList<>();
                }

                arrayList.add(screenshotImage);
                map.put(key, arrayList);
            }
        }

        Collection<Map.Entry<String, ArrayList<ScreenshotImage>>> entrySet = map.entrySet();

        ArrayList<ScreenshotGroup> arrayList2;
        if (CollectionUtils.isEmpty(entrySet)) {
            arrayList2 = new ArrayList<>();
        } else {
            // One group per distinct month key, with the list sized ahead to the number of
            // entries.
            arrayList2 = new ArrayList<>(entrySet.size());

            for (Map.Entry<String, ArrayList<ScreenshotImage>> entry : entrySet) {
                ScreenshotGroup toDayGroup = toDayGroup(entry);

                arrayList2.add(toDayGroup);
            }
        }

        // Newest group first, compared by the first image of each group
        Collections.sort(arrayList2, (c1, c2) -> -Long.compare(c1.images.get(0).getDateAdded(), c2.images.get(0).getDateAdded()));

        // The negated compare sorts in descending order. For example, first images at 1000 and
        // 2000 seconds compare to -1, negated to 1, so the 2000 group comes first. The HashMap
        // order before sorting is unspecified.
        return arrayList2;
    }

    /**
     * Raw casts: the key must be a String and the value an ArrayList of images, as
     * groupAndSortByAddDay builds them. Both are passed to the ScreenshotGroup constructor
     * unchanged.
     */
    public static ScreenshotGroup toDayGroup(Map.Entry entry)
    {
        return new ScreenshotGroup((String) entry.getKey(), (ArrayList) entry.getValue());
    }

    public String getData()
    {
        return this.data;
    }

    public long getDateAdded()
    {
        return this.dateAdded;
    }

    public String getDisplayName()
    {
        return this.displayName;
    }

    public int getHeight()
    {
        return this.height;
    }

    public String getId()
    {
        return this.id;
    }

    public long getSize()
    {
        return this.size;
    }

    public String getTitle()
    {
        return this.title;
    }

    public int getWidth()
    {
        return this.width;
    }

    public void setData(String data)
    {
        this.data = data;
    }

    public void setDateAdded(long dateAdded)
    {
        this.dateAdded = dateAdded;
    }

    public void setDisplayName(String displayName)
    {
        this.displayName = displayName;
    }

    public void setHeight(int height)
    {
        this.height = height;
    }

    public void setId(String id)
    {
        this.id = id;
    }

    public void setSize(long size)
    {
        this.size = size;
    }

    public void setTitle(String title)
    {
        this.title = title;
    }

    public void setWidth(int width)
    {
        this.width = width;
    }

    /**
     * Sets all eight fields at once; dateAdded must be in seconds for grouping to work.
     */
    public ScreenshotImage(String id, String data, long size, String displayName, long dateAdded, String title, int width, int height)
    {
        this.id = id;
        this.data = data;
        this.size = size;
        this.displayName = displayName;
        this.dateAdded = dateAdded;
        this.title = title;
        this.width = width;
        this.height = height;
    }
}
