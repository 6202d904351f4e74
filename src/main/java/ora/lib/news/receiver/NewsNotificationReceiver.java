/*
 * When a broadcast arrives, loads the news item last stored by PushNewsCache and, if there is one
 * and ScanSession.canShowNews allows it, posts it through NotificationHelper and then saves null
 * over the cache.
 */
package ora.lib.news.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import scan.ScanSession;

import news.NewsItem;

import news.PushNewsCache;

import app.notification.NotificationHelper;

/**
 * Shows the cached news notification, if there is one and it may be shown now, then clears the cache.
 */
public class NewsNotificationReceiver extends BroadcastReceiver {

    @Override
    public final void onReceive(Context context, Intent intent) {
        // A null intent ends the call with nothing posted and the cached item left in place.
        if (intent == null) {
            return;
        }

        ScanSession scanSession = ScanSession.getInstance();
        Context applicationContext = context.getApplicationContext();
        scanSession.getClass();

        NewsItem newsData = PushNewsCache.loadLastNews(applicationContext);
        if (newsData != null && ScanSession.canShowNews(applicationContext)) {
            NotificationHelper.getInstance(applicationContext).sendNewsNotification(newsData, true);
            PushNewsCache.saveLastNews(applicationContext, null);
        }
    }
}
