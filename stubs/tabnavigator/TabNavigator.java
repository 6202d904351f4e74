// Stand-in for the MagicIndicator library's common navigator (CommonNavigator, here in package
// tabnavigator): a horizontal strip of tab titles from a NavigatorAdapter with the adapter's line
// indicator under the current tab. The pager drives it through onPageScrolled and onPageSelected;
// in adjust mode the tabs share the strip's width, otherwise they keep their own width and the strip
// scrolls to keep the current tab in view.
package tabnavigator;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

import indicator.LineIndicator;
import navigator.PagerNavigator;
import navigatoradapter.NavigatorAdapter;
import titleview.PagerTitleView;

public class TabNavigator extends FrameLayout implements PagerNavigator {
    public NavigatorAdapter navigatorAdapter;
    public final NavigatorHelper navigatorHelper = new NavigatorHelper();

    private boolean adjustMode;
    private HorizontalScrollView scrollView;
    private LinearLayout titleContainer;
    private LineIndicator indicator;
    private final List<PagerTitleView> titles = new ArrayList<>();

    public TabNavigator(Context context) {
        super(context);
    }

    public void setAdjustMode(boolean adjustMode) {
        this.adjustMode = adjustMode;
    }

    /**
     * Unlike MagicIndicator's CommonNavigator, this stub registers no data set observer, so a
     * later change in the adapter's count is not picked up until the view is rebuilt.
     */
    public void setAdapter(NavigatorAdapter adapter) {
        if (navigatorAdapter == adapter) {
            return;
        }
        navigatorAdapter = adapter;
        navigatorHelper.totalCount = adapter == null ? 0 : adapter.getCount();
        if (scrollView != null) {
            build();
        }
    }

    @Override
    public void onAttachToMagicIndicator() {
        build();
    }

    @Override
    public void onDetachFromMagicIndicator() {
    }

    private void build() {
        removeAllViews();
        titles.clear();
        scrollView = new HorizontalScrollView(getContext());
        scrollView.setHorizontalScrollBarEnabled(false);
        scrollView.setFillViewport(adjustMode);
        FrameLayout content = new FrameLayout(getContext());
        titleContainer = new LinearLayout(getContext());
        titleContainer.setOrientation(LinearLayout.HORIZONTAL);
        content.addView(titleContainer, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        scrollView.addView(content, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        addView(scrollView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));

        NavigatorAdapter adapter = navigatorAdapter;
        if (adapter == null) {
            indicator = null;
            return;
        }
        int count = adapter.getCount();
        navigatorHelper.totalCount = count;
        for (int i = 0; i < count; i++) {
            PagerTitleView title = adapter.getTitleView(i, getContext());
            if (title == null) {
                continue;
            }
            LinearLayout.LayoutParams params = adjustMode
                    ? new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1f)
                    : new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            titleContainer.addView(title, params);
            titles.add(title);
        }
        indicator = adapter.getIndicator(getContext());
        if (indicator != null) {
            content.addView(indicator, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
        }
        int selected = Math.min(navigatorHelper.selectedIndex, Math.max(0, titles.size() - 1));
        for (int i = 0; i < titles.size(); i++) {
            if (i == selected) {
                titles.get(i).onSelected(i);
            } else {
                titles.get(i).onDeselected();
            }
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (indicator == null || titles.isEmpty()) {
            return;
        }
        List<Rect> tabs = new ArrayList<>();
        List<Rect> contents = new ArrayList<>();
        for (PagerTitleView title : titles) {
            Rect tab = new Rect(title.getLeft(), title.getTop(), title.getRight(), title.getBottom());
            tabs.add(tab);
            Rect content = new Rect(tab);
            if (title.getChildCount() > 0) {
                View child = title.getChildAt(0);
                content.set(tab.left + child.getLeft(), tab.top + child.getTop(),
                        tab.left + child.getRight(), tab.top + child.getBottom());
            }
            contents.add(content);
        }
        indicator.onPositionDataProvide(tabs, contents);
        indicator.onPageScrolled(navigatorHelper.selectedIndex, 0f);
    }

    public void onPageScrolled(int position, float offset) {
        if (navigatorAdapter == null) {
            return;
        }
        if (indicator != null) {
            indicator.onPageScrolled(position, offset);
        }
        if (offset > 0f && position + 1 < titles.size() && position >= 0) {
            // This stub calls onLeave and onEnter with no index, fraction or direction on every
            // scroll step. MagicIndicator passes those through its navigator helper.
            titles.get(position).onLeave();
            titles.get(position + 1).onEnter();
        }
        if (scrollView != null && !adjustMode && position >= 0 && position < titles.size()) {
            PagerTitleView current = titles.get(position);
            int centre = current.getLeft() + current.getWidth() / 2;
            int next = position + 1 < titles.size()
                    ? titles.get(position + 1).getLeft() + titles.get(position + 1).getWidth() / 2 : centre;
            int target = (int) (centre + (next - centre) * offset) - scrollView.getWidth() / 2;
            scrollView.scrollTo(Math.max(0, target), 0);
        }
    }

    /**
     * Unlike MagicIndicator's CommonNavigator, this stub does not tell the indicator of the
     * selected page; the indicator only follows onPageScrolled.
     */
    public void onPageSelected(int position) {
        if (navigatorAdapter == null) {
            return;
        }
        int previous = navigatorHelper.selectedIndex;
        navigatorHelper.selectedIndex = position;
        if (previous != position && previous >= 0 && previous < titles.size()) {
            titles.get(previous).onDeselected();
        }
        if (position >= 0 && position < titles.size()) {
            titles.get(position).onSelected(position);
        }
        if (navigatorHelper.scrollState == 0) {
            onPageScrolled(position, 0f);
        }
    }

    /** What the navigator knows of the pager: the tab count, the current tab and the scroll state. */
    public static final class NavigatorHelper {
        public int totalCount;
        public int selectedIndex;
        public int scrollState;
    }
}
