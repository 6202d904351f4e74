/*
 * Single-method callback through which this package's listeners handle a view click.
 */
package app.recommend;

import android.view.View;

public interface ClickListener {
    void onClick(View v);
}
