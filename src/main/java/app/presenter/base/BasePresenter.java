package app.presenter.base;

import app.digest.PresenterFragment;

import presenter.DeveloperPresenter;

/**
 * Only fixes the presenter type parameter and adds no members.
 */
public abstract class BasePresenter<P extends DeveloperPresenter> extends PresenterFragment<P> {
}
