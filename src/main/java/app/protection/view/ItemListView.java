/*
 * Declares a list screen of cache keys that shows items, removes one, and reports loading done.
 */
package app.protection.view;

import android.content.Context;

import app.key.CacheKey;

import mvpview.BaseView;

import java.util.List;

public interface ItemListView extends BaseView {
    Context getContext();

    void onLoaded();

    void removeItem(CacheKey cacheKey);

    void showItems(List<CacheKey> list);
}
