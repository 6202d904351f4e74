/*
 * Posts a pushed news item as a plain notification with an optional picture. The item is either
 * given to the constructor or loaded lazily from PushNewsCache in shouldShow or
 * buildNotificationInfo, and after a successful show the cache is overwritten with null. The
 * title, content url, tracking id and delay flag travel in the params bundle to LandingActivity.
 * The shown event also carries the delay flag.
 */
package app.notification2;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;

import androidx.annotation.NonNull;

import java.util.HashMap;
import java.util.concurrent.ExecutionException;

import imageloader.ImageLoader;
import com.bumptech.glide.RequestBuilder;

import com.bumptech.glide.load.model.stream.HttpGlideUrlLoader;
import com.bumptech.glide.request.FutureTarget;

import logging.Logger2;

import news.PushNewsCache;

import news.NewsItem;

import reminder.NotificationContent;

import app.remoteconfig.AppConfig;

import analytics.Analytics;

public final class NewsReminder extends NotificationReminder {

    public static final Logger2 LOG = Logger2.forClass(NewsReminder.class);

    public NewsItem newsInput;
    /**
     * Reported with the shown event; true whenever the one-argument constructor is used.
     */
    public final boolean isDelayed;

    public NewsReminder(
            final @NonNull Context context) {
        super(context, true);
        isDelayed = true;
    }

    public NewsReminder(
            final @NonNull Context context,
            final NewsItem newsInput,
            final boolean isDelayed) {
        super(context, true);
        this.newsInput = newsInput;
        this.isDelayed = isDelayed;
    }

    /**
     * Has no interval; it shows only when remote config enables news and an item is at hand,
     * loading the cached one if none was given.
     */
    public boolean shouldShow() {
        if (!isEnabled()) {
            return false;
        }
        if (newsInput == null) {
            newsInput = PushNewsCache.loadLastNews(context);
        }
        return newsInput != null;
    }

    public boolean show() {
        final boolean show = super.show();
        if (show) {
            // Clearing the cache after posting stops later reminders built from the cache from
            // reusing the stored item; the item held by this object stays set.
            PushNewsCache.saveLastNews(context, null);
        }
        return show;
    }

    public int getNotificationId() {
        return 230531;
    }

    @Override
    public @NonNull String getContentType() {
        return "News";
    }

    public NotificationContent buildNotificationInfo() {
        if (newsInput == null) {
            newsInput = PushNewsCache.loadLastNews(context);
        }
        if (newsInput == null) {
            LOG.warn("==> getNotificationRemindInput: " +
                            "please use method[shouldRemind] to check should show this remind ",
                    null);
            return null;
        }
        final NotificationContent t = new NotificationContent(newsInput.title,
                newsInput.description);
        // Custom layout is off, so NotificationReminder.show takes the big-picture branch when a
        // bitmap is loaded.
        t.useCustomLayout = false;
        t.smallIconResId = 2131232156;
        t.category = "news";
        final Bundle bundle = new Bundle();
        bundle.putString("news://news_title",
                newsInput.title);
        bundle.putString("news://contnet_url",
                newsInput.contentUrl);
        bundle.putString("news://tracking_id",
                newsInput.trackingId);
        bundle.putBoolean("news://is_delayed", isDelayed);
        t.params = bundle;
        if (newsInput.imageUrl != null) {
            try {
                // The Glide request goes through ImageLoader; Integer.MIN_VALUE for both sizes
                // asks for the image at its original size.
                final RequestBuilder<Bitmap> request = (RequestBuilder) ImageLoader.with(context)
                        .asBitmap().load(newsInput.imageUrl);
                // Load with a 5 second timeout and block until the bitmap is ready
                final RequestBuilder<Bitmap> builder = request.set(HttpGlideUrlLoader.TIMEOUT, 5000);
                final FutureTarget<Bitmap> future = builder.submit(Integer.MIN_VALUE,
                        Integer.MIN_VALUE);
                // get blocks the calling thread until the load completes, fails or hits the
                // timeout.
                final Bitmap bitmap = future.get();
                if (bitmap != null) {
                    t.largeIcon = bitmap;
                }
            } catch (ExecutionException | InterruptedException ex) {
                // A failed or interrupted load is only logged, and the notification goes out
                // without a picture.
                NewsReminder.LOG.error("==> getNotificationRemindInput ", ex);
            }
        }
        return t;
    }

    /**
     * Same event as the base class, with is_delayed added.
     */
    public void logNotificationShown() {
        final Analytics a = Analytics.getInstance();
        final HashMap<String, Object>
                hashMap = new HashMap<>();
        hashMap.put("content_type", getContentType());
        hashMap.put("is_delayed", isDelayed);
        a.sendEvent("notification_reminder", hashMap);
    }

    @Override
    public boolean isEnabled() {
        return AppConfig.getInstance().getBoolean("notify", "IsNewsNotificationEnabled", false);
    }
}
