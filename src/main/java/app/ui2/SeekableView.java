/*
 * View contract for moving to a position and resetting state.
 */
package app.ui2;

import android.content.Context;

import mvpview.BaseView;

public interface SeekableView extends BaseView {
    Context getContext();

    void onReset();

    void setPosition(long pos);
}
