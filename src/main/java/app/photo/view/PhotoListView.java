/*
 * View contract that shows a list of AppEntry items, hides loading and provides a Context.
 */
package app.photo.view;

import android.content.Context;

import app.model3.AppEntry;

import mvpview.BaseView;

import java.util.List;

public interface PhotoListView extends BaseView {

    void showPhotoGroups(List<AppEntry> appEntries);

    void hideLoading();

    Context getContext();
}
