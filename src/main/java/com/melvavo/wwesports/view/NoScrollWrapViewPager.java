/*
 * Makes the pager as tall as its current page: onMeasure measures that page with unlimited height
 * and fixes the pager's height to the result plus padding. A page listener requests a new layout
 * after each page change, so the height follows the page shown.
 */
package com.melvavo.wwesports.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * 高度随当前页内容变化的NoScrollViewPager，用在可滚动的页面里
 */
public class NoScrollWrapViewPager extends NoScrollViewPager {

    public NoScrollWrapViewPager(Context context) {
        super(context);
        init();
    }

    public NoScrollWrapViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        // 切换页面后重新测量高度
        addOnPageChangeListener(new SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Fires when a page is selected, which can happen before the scroll settles.
                requestLayout();
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // A second pass once scrolling stops, when getCurrentChild can pick the settled
                // page.
                if (state == SCROLL_STATE_IDLE) {
                    requestLayout();
                }
            }
        });
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        View child = getCurrentChild();
        if (child != null) {
            int childWidth = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
            // Exact content width and unspecified height, so the page reports its full natural
            // height.
            child.measure(MeasureSpec.makeMeasureSpec(Math.max(childWidth, 0), MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            int height = child.getMeasuredHeight() + getPaddingTop() + getPaddingBottom();
            // EXACTLY overrides whatever height the parent offered.
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * The page shown now: the one laid out at the current scroll offset. Before the first layout
     * every page sits at 0, so the first page added is taken.
     */
    private View getCurrentChild() {
        View current = null;
        int minDistance = Integer.MAX_VALUE;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            LayoutParams lp = (LayoutParams) child.getLayoutParams();
            // Decor views and hidden children are not pages.
            if (lp.isDecor || child.getVisibility() == GONE) {
                continue;
            }
            // Gap between the page's left edge and the visible area's left edge; the page with the
            // smallest gap is the one on screen.
            int distance = Math.abs(child.getLeft() - getPaddingLeft() - getScrollX());
            if (distance < minDistance) {
                minDistance = distance;
                current = child;
            }
        }
        return current;
    }
}
