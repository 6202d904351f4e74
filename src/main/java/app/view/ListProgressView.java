/*
 * View that supplies a Context and receives an int percent value and a list of ListItem.
 */
package app.view;

import android.content.Context;

import mvpview.BaseView;

import java.util.List;

import model.ListItem;

public interface ListProgressView extends BaseView {

    Context getContext();

    void showProgress(int percent);

    void showResults(List<ListItem> cleanableItems);
}
