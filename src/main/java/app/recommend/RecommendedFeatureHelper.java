/*
 * Holds the context and numeric source that the click listeners read when opening a feature and
 * reporting analytics. Its static helpers turn a source code into an analytics label and draw a
 * random subset of items from a list.
 */
package app.recommend;

import android.content.Context;

import java.util.ArrayList;
import java.util.Random;

import ui.item.BaseItem;
import logging.Logger2;

public final class RecommendedFeatureHelper {

    public static final Logger2 logger = Logger2.forClass(RecommendedFeatureHelper.class);

    public final Context context;
    public final int source;
    public final String sourceName;

    public RecommendedFeatureHelper(Context context, int source, String name) {
        this.context = context;
        this.source = source;
        this.sourceName = name;
    }

    /**
     * Codes that are not listed fall through to undefined_source; 9 and 11 share the antivirus
     * label.
     */
    public static String getSourceName(int source) {
        String name;
        switch (source) {
            case 1: name = "junk_clean"; break;
            case 4: name = "notification_cleaner"; break;
            case 7: name = "similar_photos"; break;
            case 10: name = "empty_folder_cleaner"; break;
            case 9:
            case 11: name = "antivirus"; break;
            case 100: name = "main_ui"; break;
            default: name = "undefined_source";
        }
        return name;
    }

    // Picks up to count random items; picked items are removed from the given list.
    public static ArrayList pickRandom(int count, ArrayList list) {
        ArrayList pickedItems = new ArrayList();

        // The result depends on the list size. With a longer list, count items are removed from it
        // at random; for example, 5 items with count 3 returns 3 and leaves 2. With count or fewer
        // items, every item is copied and the list is left unchanged.
        if (list.size() > count) {
            Random random = new Random();
            for (int i = 0; i < count; ++i) {
                int index = random.nextInt(list.size());
                // Each element is cast to BaseItem, so an element of any other type throws
                // ClassCastException.
                pickedItems.add((BaseItem) list.get(index));
                list.remove(index);
            }
        } else {
            pickedItems.addAll(list);
        }
        return pickedItems;
    }
}
