/*
 * Ties a presenter to a tab fragment's lifecycle through one PresenterProvider. Each lifecycle
 * step is passed on in order: create, take the view, start and resume on the way in; pause, stop,
 * drop the view and destroy on the way out.
 */
package ui.tabs;

import android.os.Bundle;
import android.view.View;

import db.PresenterProvider;

import mvpview.BaseView;

import presenter.DeveloperPresenter;

/**
 * A tab page with a presenter: like app.digest.PresenterFragment (presenter from its PresenterBinding
 * created in onCreate, bound while the view exists, released in onDestroy), on a TabFragment so the
 * tab pager can host it.
 */
public abstract class PresenterTabFragment<P extends DeveloperPresenter> extends TabFragment implements BaseView {
    /**
     * getClass() here is the concrete subclass, so the provider is built for the actual tab type.
     */
    public final PresenterProvider<P> presenterDelegate = new PresenterProvider<>(getClass());
    // The same delegate, under the name some screens use for it.
    public final PresenterProvider<P> presenterProvider = presenterDelegate;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenterDelegate.create();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        presenterDelegate.takeView(this);
    }

    @Override
    public void onStart() {
        super.onStart();
        presenterDelegate.start();
    }

    @Override
    public void onResume() {
        super.onResume();
        presenterDelegate.resume();
    }

    @Override
    public void onPause() {
        // On the way down the presenter is told before super runs, the reverse of the way up.
        presenterDelegate.pause();
        super.onPause();
    }

    @Override
    public void onStop() {
        presenterDelegate.stop();
        super.onStop();
    }

    @Override
    public void onDestroyView() {
        // The view is dropped before super tears it down, so the presenter cannot reach a view
        // that is being destroyed.
        presenterDelegate.dropView();
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        presenterDelegate.destroy();
        super.onDestroy();
    }
}
