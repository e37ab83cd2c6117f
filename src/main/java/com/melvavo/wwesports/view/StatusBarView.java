/*
 * A View whose measure, layout and draw overrides only call the View versions, so it behaves like
 * a plain View.
 */
package com.melvavo.wwesports.view;

import android.content.Context;
import android.graphics.Canvas;
import android.view.View;

public class StatusBarView extends View {

    /**
     * Only this code constructor exists; inflating from XML needs a (Context, AttributeSet)
     * constructor.
     */
    public StatusBarView(Context context) {
        super(context);
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }
}
