/*
 * A presenter-backed activity base whose finishActivity calls the inherited finish, bypassing
 * subclass finish overrides.
 */
package app.base;

import presenter.DeveloperPresenter;

import mvp.PresenterActivity;

public abstract class BaseActivity<P extends DeveloperPresenter> extends PresenterActivity<P> {

    @Override
    public void onStop() {
        super.onStop();
    }

    public final void finishActivity() {
        super.finish();
    }
}
