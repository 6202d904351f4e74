/*
 * A base presenter that binds one view at a time and turns binding changes into hooks. takeView
 * stores the view first and then calls onTakeView. dropView calls onDropView while the view is
 * still set and only then clears it. The lifecycle methods are empty defaults for subclasses to
 * override.
 */
package mvp;

import mvpview.BaseView;

import presenter.DeveloperPresenter;

/**
 * Holds the view while it is bound. Subclasses react to the binding in onTakeView and
 * onDropView and to the screen's lifecycle in the other hooks.
 */
public abstract class BasePresenter<V extends BaseView> implements DeveloperPresenter {
    public V view;

    @Override
    @SuppressWarnings("unchecked")
    public final void takeView(BaseView view) {
        // An unchecked cast: a view of the wrong type fails only when a subclass uses it as V.
        this.view = (V) view;
        onTakeView(this.view);
    }

    @Override
    public final void dropView() {
        // A second dropView, or one made without a bound view, does nothing.
        if (this.view == null) {
            return;
        }
        onDropView();
        this.view = null;
    }

    public void onTakeView(V view) {
    }

    public void onDropView() {
    }

    @Override
    public void onCreate() {
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onResume() {
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onStop() {
    }

    @Override
    public void onDestroy() {
    }
}
