/*
 * A two-page pager whose first page is narrower than the pager, so the edge of the second page
 * shows beside it. Each page is a full-size centering layout holding an empty frame 300 dp wide.
 * The adapter creates these pages and removes them as the pager asks.
 */
package ora.lib.applock.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import app.core.DensityUtils;

/**
 * 拖拽广告页布局
 */
public class AdDragLayout extends ViewPager {
    public static final int DEFAULT_PAGE = 0;

    public AdDragLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // One pixel of side padding and page margin, with clipping to padding turned off, lets the
        // neighbouring page draw into the padding instead of being cut at the pager edge.
        setPadding(1, 0, 1, 0);
        setPageMargin(1);
        setClipToPadding(false);
        setAdapter(new AdPagerAdapter());
        addOnPageChangeListener(new OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int arg0) {
            }

            @Override
            public void onPageScrolled(int position, float arg1, int arg2) {
            }

            @Override
            public void onPageSelected(int arg0) {
            }
        });
    }

    public void setAdDragLayoutListener(DragListener listener) {
    }

    public interface DragListener {
    }

    public final class AdPagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return 2;
        }

        @Override
        public float getPageWidth(int position) {
            // Page 0 takes 83% of the pager width, which leaves 17% for the next page to peek in;
            // page 1 fills the whole width.
            return position == DEFAULT_PAGE ? 0.83f : 1.0f;
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            // instantiateItem returns the page view itself as its key, so comparing by identity is
            // enough.
            return view == object;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            final LinearLayout lockingLayout = new LinearLayout(container.getContext());
            lockingLayout.setLayoutParams(new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            lockingLayout.setGravity(Gravity.CENTER);
            container.addView(lockingLayout);
            FrameLayout contentLayout = new FrameLayout(container.getContext());
            // The frame width is 300 dp converted to pixels for the current display; its height
            // follows its content.
            contentLayout.setLayoutParams(new ViewGroup.LayoutParams(
                    DensityUtils.dpToPxWithContext(container.getContext(), 300.0F),
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            lockingLayout.addView(contentLayout);
            return lockingLayout;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            // Removes the same view that instantiateItem added to the container.
            container.removeView((View) object);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return "";
        }
    }
}
