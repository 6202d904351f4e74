package app.protection.view;

import app.key.CacheKey;

import presenter.DeveloperPresenter;

/**
 * Extends DeveloperPresenter with a single callback that shows one cache key.
 */
public interface ItemView extends DeveloperPresenter {
    void showItem(CacheKey cacheKey);
}
