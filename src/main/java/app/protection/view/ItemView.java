package app.protection.view;

import app.key.CacheKey;

import presenter.DeveloperPresenter;

/**
 * Presenter side of the antivirus ignore list screen: take one app (by its cache key) off the list.
 */
public interface ItemView extends DeveloperPresenter {
    void removeIgnoredApp(CacheKey cacheKey);
}
