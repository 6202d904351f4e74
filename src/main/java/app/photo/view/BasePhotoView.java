/*
 * Photo screen contract with a Context, photo refresh, an empty view and delivery of scan results
 * as a NotificationInfoCursor.
 */
package app.photo.view;

import android.content.Context;

import mvpview.BaseView;

import telsara.NotificationInfoCursor;

public interface BasePhotoView extends BaseView {

    void refreshPhotos();

    Context getContext();

    void showEmptyView();

    void setScanResult(NotificationInfoCursor tNotificationInfoCursor);
}
