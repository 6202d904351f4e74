/*
 * The one thing a presenter may ask of its screen: a context.
 */
package mvpview;

import android.content.Context;

/**
 * A screen that a presenter drives.
 */
public interface BaseView {
    Context getContext();
}
