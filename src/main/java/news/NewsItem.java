/*
 * Holds the fields of one pushed news item and builds one from its stored JSON form. Every field
 * is final and set only by the constructor.
 */
package news;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One pushed news item: its page, tracking id, title, body and picture.
 */
public final class NewsItem {
    public final String contentUrl;
    public final String trackingId;
    public final String title;
    public final String description;
    public final String imageUrl;

    public NewsItem(String contentUrl, String trackingId, String title, String description, String imageUrl) {
        this.contentUrl = contentUrl;
        this.trackingId = trackingId;
        this.title = title;
        this.description = description;
        this.imageUrl = imageUrl;
    }

    /** Reads the keys PushNewsCache writes; a missing page url or title is an error. */
    public static NewsItem fromJson(JSONObject json) throws JSONException {
        // getString throws when content_url or news_title is missing. The optional fields fall
        // back to null. The explicit isNull check makes a JSON null image url a Java null.
        return new NewsItem(json.getString("content_url"), json.optString("tracking_id", null),
                json.getString("news_title"), json.optString("news_body", null),
                json.has("large_icon_url") && !json.isNull("large_icon_url") ? json.getString("large_icon_url") : null);
    }
}
