/*
 * A grid view that swallows every move event before dispatch, so dragging never scrolls it while
 * taps and other touch actions still reach the grid.
 */
package com.melvavo.wwesports.view;

import android.content.Context;
import android.view.MotionEvent;
import android.widget.GridView;

public class NoScrollGridView extends GridView {
    
    public NoScrollGridView(Context context){
        super(context);
    }
    
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if(ev.getAction()==MotionEvent.ACTION_MOVE){ //不做滚动处理
    
            return true;
        }
        return super.dispatchTouchEvent(ev);
    }
    
}
