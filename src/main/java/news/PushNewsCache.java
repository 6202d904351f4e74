/*
 * Stores the latest push news as one JSON string in the push_news preferences and rebuilds it on
 * load. Saving null writes an empty string, which load treats as nothing stored. Data that cannot
 * be parsed is logged and cleared, so the next load returns null at once.
 */
package news;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.Nullable;


import org.json.JSONException;
import org.json.JSONObject;

import common.PrefStore;
import logging.Logger2;

/**
 * Persists and restores the last received push news.
 */
public final class PushNewsCache {
	public static final PrefStore PREFS = new PrefStore("push_news");
	public static final Logger2 LOG = Logger2.forClass(PushNewsCache.class);

	public static void saveLastNews(Context context, @Nullable NewsItem news) {
		String dataStr = "";
		if (news != null) {
			try {
				JSONObject dataJson = new JSONObject();
				dataJson.put("content_url", news.contentUrl);
				dataJson.put("tracking_id", news.trackingId);
				dataJson.put("news_title", news.title);
				dataJson.put("news_body", news.description);
				dataJson.put("large_icon_url", news.imageUrl);
				dataStr = dataJson.toString();
			} catch (JSONException e) {
				// A JSONException is rethrown unchecked, so partial data is never saved.
				throw new RuntimeException(e);
			}
		}
		PREFS.setString(context, "last_push_news_data", dataStr);
	}

	public static @Nullable NewsItem loadLastNews(Context context) {
		String dataStr = PREFS.getString(context, "last_push_news_data", "");
		if (!TextUtils.isEmpty(dataStr)) {
			try {
				return NewsItem.fromJson(new JSONObject(dataStr));
			} catch (JSONException e) {
				String msg = "invalid news json data:" + dataStr;
				LOG.error(msg, e);
				// Overwriting the bad data with the empty string means it is logged only once.
				saveLastNews(context, null);
			}
		}
		return null;
	}
}
