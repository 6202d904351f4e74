/*
 * Manages one screen's presenter. create builds the class named by the screen's PresenterBinding
 * annotation through its no-argument constructor. The other methods pass the screen's lifecycle on
 * and do nothing while there is no presenter, so takeView and the lifecycle calls only take effect
 * after create.
 */
package db;

import mvp.PresenterBinding;

import mvpview.BaseView;

import presenter.DeveloperPresenter;

/**
 * Creates a screen's presenter from the screen's PresenterBinding and passes the screen's
 * lifecycle on to it. A screen without a binding has no presenter.
 */
public final class PresenterProvider<P extends DeveloperPresenter> {
    public final Class<?> screenClass;
    public P presenter;

    public PresenterProvider(Class<?> screenClass) {
        this.screenClass = screenClass;
    }

    public P getPresenter() {
        return presenter;
    }

    @SuppressWarnings("unchecked")
    public void create() {
        // Keeps a repeated create from replacing the presenter that already exists.
        if (presenter != null) {
            return;
        }
        PresenterBinding binding = screenClass.getAnnotation(PresenterBinding.class);
        if (binding == null) {
            return;
        }
        try {
            // The presenter class needs an accessible no-argument constructor, and any reflection
            // failure becomes an IllegalStateException that names the class.
            presenter = (P) binding.value().getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot create presenter " + binding.value().getName(), e);
        }
        presenter.onCreate();
    }

    public void takeView(BaseView view) {
        if (presenter != null) {
            presenter.takeView(view);
        }
    }

    public void start() {
        if (presenter != null) {
            presenter.onStart();
        }
    }

    public void resume() {
        if (presenter != null) {
            presenter.onResume();
        }
    }

    public void pause() {
        if (presenter != null) {
            presenter.onPause();
        }
    }

    public void stop() {
        if (presenter != null) {
            presenter.onStop();
        }
    }

    public void dropView() {
        if (presenter != null) {
            presenter.dropView();
        }
    }

    /**
     * Releases the presenter: the view is dropped first, then the presenter is destroyed.
     */
    public void destroy() {
        if (presenter != null) {
            // The view is dropped before onDestroy, so the presenter no longer reports to the
            // closing screen. The field is then cleared, so a later create builds a new presenter.
            presenter.dropView();
            presenter.onDestroy();
            presenter = null;
        }
    }
}
