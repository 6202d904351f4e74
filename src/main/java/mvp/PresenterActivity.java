/*
 * An activity base that drives a presenter through the screen's lifecycle via PresenterProvider.
 * In onCreate the presenter is created and then given this activity as its view. It then receives
 * start, resume, pause, stop and destroy. On the way up the activity's own step runs first; on the
 * way down the presenter is told first, while the activity is still in its earlier state.
 */
package mvp;

import android.content.Context;
import android.os.Bundle;

import app.activity.ThinkActivity;

import db.PresenterProvider;

import mvpview.BaseView;

import presenter.DeveloperPresenter;

/**
 * An activity that creates the presenter named by its PresenterBinding, binds itself to it in
 * onCreate and releases it in onDestroy.
 */
public abstract class PresenterActivity<P extends DeveloperPresenter> extends ThinkActivity implements BaseView {
    /**
     * Built from getClass(), so the provider sees the concrete subclass and its binding rather
     * than this base class.
     */
    public final PresenterProvider<P> presenterDelegate = new PresenterProvider<>(getClass());
    // The same delegate, under the name some screens use for it.
    public final PresenterProvider<P> presenterProvider = presenterDelegate;

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // create must come before takeView, so the presenter exists when the view is bound.
        presenterDelegate.create();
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
        // The presenter pauses before the activity does, so it still sees a running screen.
        presenterDelegate.pause();
        super.onPause();
    }

    @Override
    public void onStop() {
        presenterDelegate.stop();
        super.onStop();
    }

    @Override
    public void onDestroy() {
        presenterDelegate.destroy();
        super.onDestroy();
    }
}
