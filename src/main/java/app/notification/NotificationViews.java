/*
 * Builds the custom notification RemoteViews from a NotificationContent. The title, text and
 * action button are filled in, or hidden when empty. The logo uses the bitmap when one exists and
 * falls back to the resource id otherwise. The sub-logo is set only when a bitmap is present. The
 * fl_icon view is hidden on API 31 and above and shown below it.
 */
package app.notification;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.widget.RemoteViews;

import androidx.annotation.LayoutRes;

import clean.master.antivirus.battery.ora.R;
import reminder.NotificationContent;

public final class NotificationViews {

    public static RemoteViews createRemoteViews(@LayoutRes int layoutId,
                                                Context context,
                                                NotificationContent notificationContent) {
        RemoteViews remoteViews =
                new RemoteViews(context.getApplicationContext().getPackageName(), layoutId);

        CharSequence textTitle = notificationContent.title;
        if (!TextUtils.isEmpty(textTitle)) {
            remoteViews.setTextViewText(R.id.tv_title, textTitle);
        } else {
            remoteViews.setViewVisibility(R.id.tv_title, View.GONE);
        }

        CharSequence textContent = notificationContent.text;
        if (!TextUtils.isEmpty(textContent)) {
            remoteViews.setTextViewText(R.id.tv_content, textContent);
        } else {
            remoteViews.setViewVisibility(R.id.tv_content, View.GONE);
        }

        Bitmap logo = notificationContent.iconBitmap;
        if (logo != null) {
            remoteViews.setImageViewBitmap(R.id.iv_logo, logo);
        } else {
            remoteViews.setImageViewResource(R.id.iv_logo, notificationContent.iconResId);
        }

        Bitmap subLogo = notificationContent.subIconBitmap;
        if (subLogo != null) {
            // With no sub-icon bitmap, the layout's own image is left as it is.
            remoteViews.setImageViewBitmap(R.id.iv_sub_logo, subLogo);
        }

        CharSequence buttonText = notificationContent.buttonText;
        if (TextUtils.isEmpty(buttonText)) {
            remoteViews.setViewVisibility(R.id.btn_action, View.GONE);
        } else {
            remoteViews.setTextViewText(R.id.btn_action, buttonText);
        }

        // Both branches set visibility explicitly, so the result does not depend on the layout's
        // default.
        if (Build.VERSION.SDK_INT >= 31) {
            remoteViews.setViewVisibility(R.id.fl_icon, View.GONE);
        } else {
            remoteViews.setViewVisibility(R.id.fl_icon, View.VISIBLE);
        }

        return remoteViews;
    }

}
