/*
 * An app bar behavior that, when the nested scroll comes from a NestedWebView, tells that web view
 * how to share the drag before the normal AppBarLayout handling runs. It finds a header view once,
 * the first Toolbar reached or else the app bar's first child, and caches it. On each pre-scroll
 * it compares the web view's top on screen with the header's bottom and passes the result to
 * updateScrollMode.
 */
package com.welvelix.common.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.appbar.AppBarLayout;

@SuppressWarnings("unused")
public class NestedWebViewAppBarLayoutBehavior extends AppBarLayout.Behavior {
    /**
     * Cached on the first NestedWebView pre-scroll and reused afterwards; it is never cleared.
     */
    private View mHeaderView;

    public NestedWebViewAppBarLayoutBehavior() {
        super();
    }

    private Toolbar findToolbar(ViewGroup viewGroup) {
        // Children are checked in order; the search descends into the first ViewGroup child it
        // meets and returns whatever that branch yields, without looking at later siblings.
        for (int i = 0, count = viewGroup.getChildCount(); i < count; i++) {
            View view = viewGroup.getChildAt(i);
            if (view instanceof Toolbar) {
                return (Toolbar) view;
            } else if (view instanceof ViewGroup) {
                return findToolbar((ViewGroup) view);
            }
        }
        return null;
    }

    public NestedWebViewAppBarLayoutBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onNestedPreScroll(@NonNull CoordinatorLayout coordinatorLayout, @NonNull AppBarLayout appBarLayout,
                                  @NonNull View target, int dx, int dy, @NonNull int[] consumed, int type) {

        if (target instanceof NestedWebView) {
            if (mHeaderView == null) {
                mHeaderView = findToolbar(appBarLayout);
                if (mHeaderView == null) {
                    if (appBarLayout.getChildCount() > 0) {
                        mHeaderView = appBarLayout.getChildAt(0);
                    }
                    if (mHeaderView == null) {
                        // With no Toolbar and no children there is nothing to measure against, so
                        // the method returns before super, and the app bar does not take part in
                        // this pre-scroll.
                        return;
                    }
                }
            }
            final int[] headerLocation = new int[2];
            mHeaderView.getLocationOnScreen(headerLocation);
            final int[] targetLocation = new int[2];
            target.getLocationOnScreen(targetLocation);

            final int headerBottom = headerLocation[1] + mHeaderView.getHeight();
            final int[] appBarLocation = new int[2];
            final int targetTop = targetLocation[1];
            appBarLayout.getLocationOnScreen(appBarLocation);
            // The web view counts as reaching the header when its top is at or above the header's
            // bottom; a header at y=100 with height 56 has bottom 156, so a web view top of 156
            // passes true and 200 passes false.
            if (targetTop <= headerBottom) {
                ((NestedWebView) target).updateScrollMode(dy, true);
            } else {
                ((NestedWebView) target).updateScrollMode(dy, false);
            }
        }
        // The standard behavior still runs afterwards, so the app bar collapses and expands from
        // the same scroll.
        super.onNestedPreScroll(coordinatorLayout, appBarLayout, target, dx, dy, consumed, type);
    }
}
