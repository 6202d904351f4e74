package app.view;

import java.util.List;

import mvp.DeveloperPresenter;

import model.ListItem;

/**
 * View that receives the list of items to show.
 */
public interface ItemListView extends DeveloperPresenter {

    void showItems(List<ListItem> drawableItems);
}
