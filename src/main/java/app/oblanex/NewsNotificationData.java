/*
 * Holds five untyped values. Each method casts them to the type it needs. get needs every field to
 * be a ValueSupplier and builds an AssetPackProcessor from their results. totalListSize needs the
 * first four fields to be Lists. fromJson fills all five with Strings, which fit neither use.
 */
package app.oblanex;

import java.util.List;

import org.json.JSONObject;

import app.internal.LazyProviders;
import app.internal.LazyValue;
import app.internal.ValueSupplier;

public final class NewsNotificationData implements ValueSupplier {
  public Object contentUrlProvider;
  public Object trackingIdProvider;
  public Object newsTitleProvider;
  public Object newsBodyProvider;
  public Object largeIconUrlProvider;


  public NewsNotificationData(
          Object contentUrl,
          Object trackingId,
          Object newsTitle,
          Object newsBody,
          Object largeIconUrl) {
    this.contentUrlProvider = contentUrl;
    this.trackingIdProvider = trackingId;
    this.newsTitleProvider = newsTitle;
    this.newsBodyProvider = newsBody;
    this.largeIconUrlProvider = largeIconUrl;
  }

  /**
   * Sums the sizes of the first four lists and ignores largeIconUrlProvider. For example, lists of
   * 2, 1, 3 and 0 give 6.
   */
  public final int totalListSize() {
    int size = ((List)this.contentUrlProvider).size();
    size += ((List)this.trackingIdProvider).size();
    size += ((List)this.newsTitleProvider).size();
    size += ((List)this.newsBodyProvider).size();
    return size;
  }


  // Parse values from JSON payload:
  public static NewsNotificationData fromJson(JSONObject object) {
    // optString does not throw for a missing key, so any JSON object produces an instance.
    return new NewsNotificationData(
            object.optString("content_url"),
            object.optString("tracking_id"),
            object.optString("news_title"),
            object.optString("news_body"),
            object.optString("large_icon_url"));
  }

  @Override
  public final Object get() {
    Object contentUrl = ((ValueSupplier) contentUrlProvider).get();
    // The tracking-id and title suppliers are wrapped lazily, while the other three are resolved
    // immediately.
    LazyValue contentTrackingId = LazyProviders.lazy((ValueSupplier)trackingIdProvider);
    LazyValue contentTitle = LazyProviders.lazy((ValueSupplier) newsTitleProvider);
    Object contentText = ((ValueSupplier) newsBodyProvider).get();
    Object contentIconLargeUrl = ((ValueSupplier) largeIconUrlProvider).get();
    return new AssetPackProcessor(
            (AssetPackStore) contentUrl,
            contentTrackingId,
            contentTitle,
            (AssetPackNotifier) contentText,
            (AssetPackConfiguration) contentIconLargeUrl);
  }

  /**
   * Leaves all five fields null, so get or totalListSize throws NullPointerException until they
   * are set.
   */
  public NewsNotificationData() {}
}
