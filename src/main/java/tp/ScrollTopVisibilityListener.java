/*
 * Shows a scroll-to-top button once the list has scrolled down past a small threshold, and hides
 * it again near the top.
 */
package tp;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.core.DensityUtils;

public final class ScrollTopVisibilityListener extends RecyclerView.OnScrollListener {
    public final View scrollTopButton;

    public ScrollTopVisibilityListener(View scrollTopButton) {
        this.scrollTopButton = scrollTopButton;
    }

    @Override
    public final void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        // The offset is the distance in pixels from the top of the content, so it does not depend
        // on which item is visible.
        int scrollY = recyclerView.computeVerticalScrollOffset();
        // The 20 dp threshold is converted to pixels so that it matches the pixel offset.
        if (scrollY > DensityUtils.dpToPx(20.0F)) {
            scrollTopButton.setVisibility(View.VISIBLE);
        } else {
            scrollTopButton.setVisibility(View.GONE);
        }
    }

}
