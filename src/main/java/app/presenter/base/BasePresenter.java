/*
 * Abstract base for tab fragments driven by a presenter of type P.
 */
package app.presenter.base;

import ui.tabs.PresenterTabFragment;

import presenter.DeveloperPresenter;

public abstract class BasePresenter<P extends DeveloperPresenter> extends PresenterTabFragment<P> {
}
