package androidx.core.content;

import androidx.core.util.Consumer;

import app.photo.presenter.RecycleBinPresenter;

/**
 * Consumers chosen by a. 2: the recent apps screen's presenter reloads the app usage list for the
 * chosen range.
 */
public final class a_2 implements Consumer {
    public final int a;

    public a_2(int a) {
        this.a = a;
    }

    @Override
    public final void accept(Object o) {
        if (a == 2) {
            ((RecycleBinPresenter) o).refreshData();
            return;
        }
        throw new IllegalStateException("a_2 kind not in the build: " + a);
    }
}
