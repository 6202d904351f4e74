package app.presenter.base;

import db.SchedulerConfigBase;

import mvp.DeveloperPresenter;

/**
 * Only fixes the presenter type parameter and adds no members.
 */
public abstract class BasePresenter<P extends DeveloperPresenter> extends SchedulerConfigBase<P> {
}
