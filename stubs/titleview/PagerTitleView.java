// Stand-in for the MagicIndicator library's tab title view (CommonPagerTitleView, here in package
// titleview): a frame holding one tab's content view, telling its listener when the tab becomes
// selected or deselected.
package titleview;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

public class PagerTitleView extends FrameLayout {
    private TitleChangeListener listener;

    public PagerTitleView(Context context) {
        super(context);
    }

    public void setContentView(View contentView, FrameLayout.LayoutParams params) {
        removeAllViews();
        if (contentView != null) {
            addView(contentView, params != null ? params
                    : new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
    }

    public void setOnPagerTitleChangeListener(TitleChangeListener listener) {
        this.listener = listener;
    }

    /** Called by the navigator when this tab becomes the current one. */
    public void onSelected(int index) {
        if (listener != null) {
            listener.onSelected(index);
        }
    }

    /** Called by the navigator when another tab becomes the current one. */
    public void onDeselected() {
        if (listener != null) {
            listener.onDeselected();
        }
    }

    /** Called by the navigator while the pager scrolls away from this tab. */
    public void onLeave() {
        if (listener != null) {
            listener.onLeave();
        }
    }

    /** Called by the navigator while the pager scrolls towards this tab. */
    public void onEnter() {
        if (listener != null) {
            listener.onEnter();
        }
    }

    /**
     * These callbacks carry no total count, fraction or direction in this stub. MagicIndicator's
     * CommonPagerTitleView listener passes them to onSelected, onDeselected, onLeave and onEnter.
     */
    public interface TitleChangeListener {
        void onSelected(int index);

        void onDeselected();

        void onLeave();

        void onEnter();
    }
}
