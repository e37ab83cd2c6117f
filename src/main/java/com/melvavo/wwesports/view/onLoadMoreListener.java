/*
 * Calls onLoadMore when a RecyclerView comes to rest with its last item fully visible, but only if
 * the most recent scroll step moved toward the end. The list must use a LinearLayoutManager.
 */
package com.melvavo.wwesports.view;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public abstract class onLoadMoreListener extends RecyclerView.OnScrollListener {
    private boolean isSlidingUp = false;

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        //dy大于0，表示正在向上滚动
        isSlidingUp = dy > 0;

    }

    @Override
    public void onScrollStateChanged(final RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);

        // The cast fails for any other layout manager type.
        LinearLayoutManager mLinearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();


        //回调接口加载数据
        if (newState == RecyclerView.SCROLL_STATE_IDLE && mLinearLayoutManager.findLastCompletelyVisibleItemPosition() == mLinearLayoutManager.getItemCount() - 1) {

            if (isSlidingUp) {
                onLoadMore();
            }
        }
    }

    public abstract void onLoadMore();
}
