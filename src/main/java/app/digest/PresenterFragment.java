/*
 * Forwards each fragment lifecycle step to a PresenterProvider built for the concrete subclass.
 * The presenter lives from onCreate to onDestroy, while the view is attached only between
 * onViewCreated and onDestroyView, so the presenter survives the view being rebuilt. Steps on the
 * way up run after the super call, and steps on the way down run before it.
 */
package app.digest;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

import db.PresenterProvider;

import mvpview.BaseView;

import presenter.DeveloperPresenter;

/**
 * A fragment that creates the presenter named by its PresenterBinding in onCreate, binds itself to
 * it while its view exists and releases it in onDestroy.
 */
public abstract class PresenterFragment<P extends DeveloperPresenter> extends Fragment implements BaseView {
    /**
     * getClass() is the concrete subclass, so its own binding is found; the provider is made when
     * the fragment is constructed, before onCreate.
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
        presenterDelegate.dropView();
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        presenterDelegate.destroy();
        super.onDestroy();
    }
}
