/*
 * Extends DeveloperPresenter with a single method that takes a list of ListItem.
 */
package app.view;

import java.util.List;

import presenter.DeveloperPresenter;

import model.ListItem;

public interface ItemListView extends DeveloperPresenter {

    void cleanEmptyFolders(List<ListItem> drawableItems);
}
