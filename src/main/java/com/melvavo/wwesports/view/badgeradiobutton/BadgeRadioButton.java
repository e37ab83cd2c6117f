/*
 * A RadioButton that draws a red badge over the top-right corner of its top drawable after the
 * normal drawing. setBadgeNumber turns a count into badge text, and onDraw sizes a dot, circle or
 * pill from that text and places it. The other setters change the paints and redraw.
 */
package com.melvavo.wwesports.view.badgeradiobutton;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatRadioButton;

/**
 * 带角标的RadioButton，角标画在drawableTop图标的右上角
 * 数字小于0不显示，等于0显示小圆点，大于99显示99+
 */
public class BadgeRadioButton extends AppCompatRadioButton {

    private Paint mBadgeBackgroundPaint;
    private Paint mBadgeTextPaint;
    private RectF mBadgeRect = new RectF();
    // 角标文字，null不显示，""显示圆点
    private String mBadgeText;
    /**
     * Gap between the badge text and the badge edge; used twice on each side horizontally for text
     * longer than one character.
     */
    private float mBadgePadding;
    /**
     * Radius of the dot shown for a count of zero.
     */
    private float mDotRadius;

    public BadgeRadioButton(Context context) {
        super(context);
        init();
    }

    public BadgeRadioButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        float density = getResources().getDisplayMetrics().density;
        mBadgePadding = 3 * density;
        mDotRadius = 4 * density;

        mBadgeBackgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mBadgeBackgroundPaint.setStyle(Paint.Style.FILL);
        mBadgeBackgroundPaint.setColor(Color.RED);

        mBadgeTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mBadgeTextPaint.setFakeBoldText(true);
        mBadgeTextPaint.setTextAlign(Paint.Align.CENTER);
        mBadgeTextPaint.setColor(Color.WHITE);
        // 10dp text by default, e.g. 30px at density 3.
        mBadgeTextPaint.setTextSize(10 * density);
    }

    /**
     * 设置角标数字
     */
    public void setBadgeNumber(int badgeNumber) {
        // -1 hides the badge, 0 gives the dot, 5 gives "5" and 150 gives "99+".
        if (badgeNumber < 0) {
            mBadgeText = null;
        } else if (badgeNumber == 0) {
            mBadgeText = "";
        } else if (badgeNumber > 99) {
            mBadgeText = "99+";
        } else {
            mBadgeText = String.valueOf(badgeNumber);
        }
        invalidate();
    }

    /**
     * 设置角标字体大小，单位px
     */
    public void setBadgeTextSize(float badgeTextSize) {
        // Takes pixels, not sp or dp.
        mBadgeTextPaint.setTextSize(badgeTextSize);
        invalidate();
    }

    /**
     * 设置角标字体颜色
     */
    public void setBadgeColorBadgeText(int color) {
        mBadgeTextPaint.setColor(color);
        invalidate();
    }

    /**
     * 设置角标背景颜色
     */
    public void setBadgeColorBackground(int color) {
        mBadgeBackgroundPaint.setColor(color);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mBadgeText == null) {
            return;
        }
        // TextView draws drawableTop centred across the content width at the top padding; the
        // badge centre sits on that icon's top-right corner, kept inside the view.
        Drawable top = getCompoundDrawables()[1];
        int drawableWidth = top == null ? 0 : top.getBounds().width();
        int hspace = getWidth() - getCompoundPaddingLeft() - getCompoundPaddingRight();
        // The icon's right edge: width 200, no compound padding and an icon 48 wide give (200 +
        // 48) / 2 = 124, which is 100 + 24.
        float cx = getCompoundPaddingLeft() + (hspace + drawableWidth) / 2f;

        Paint.FontMetrics fm = mBadgeTextPaint.getFontMetrics();
        float textHeight = fm.descent - fm.ascent;
        // The dot uses mDotRadius; text uses half its line height plus padding, so a single digit
        // gets a circle.
        float halfHeight = mBadgeText.length() == 0 ? mDotRadius : textHeight / 2 + mBadgePadding;
        float halfWidth = halfHeight;
        if (mBadgeText.length() > 1) {
            // Wider than tall only when the text needs it, giving a pill for "12" or "99+".
            halfWidth = Math.max(halfHeight, mBadgeTextPaint.measureText(mBadgeText) / 2 + mBadgePadding * 2);
        }
        // With a narrow view, e.g. width 60 and halfWidth 12, cx drops to 48.
        cx = Math.min(cx, getWidth() - halfWidth);
        // Centered on the top padding line, but never so high that its top is cut off.
        float cy = Math.max(getPaddingTop(), halfHeight);

        mBadgeRect.set(cx - halfWidth, cy - halfHeight, cx + halfWidth, cy + halfHeight);
        // A corner radius of half the height makes the ends fully round.
        canvas.drawRoundRect(mBadgeRect, halfHeight, halfHeight, mBadgeBackgroundPaint);
        if (mBadgeText.length() > 0) {
            // Shifts the baseline so the text's vertical center meets cy.
            canvas.drawText(mBadgeText, cx, cy - (fm.ascent + fm.descent) / 2, mBadgeTextPaint);
        }
    }
}
