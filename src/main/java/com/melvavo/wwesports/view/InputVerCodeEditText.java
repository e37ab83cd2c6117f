/*
 * A numeric EditText that draws its text as a row of CODE_LENGTH boxes, one digit per box, instead
 * of the usual line of text. A TextWatcher redraws on every change and tells the listener whether
 * the code is full or still being typed. onSelectionChanged pins the cursor to the end, so digits
 * are only added or removed there. setErrorColor paints every box red until a new digit is typed.
 */
package com.melvavo.wwesports.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * 验证码输入框：画出CODE_LENGTH个方框，每框一位数字，输满后回调onSucess
 */
public class InputVerCodeEditText extends AppCompatEditText {

    // 验证码位数
    private static final int CODE_LENGTH = 6;
    /**
     * Border color for boxes past the one being typed.
     */
    private static final int COLOR_NORMAL = Color.parseColor("#DDDDDD");
    private static final int COLOR_ERROR = Color.parseColor("#F04B4B");

    private Paint mBorderPaint;
    private Paint mTextPaint;
    private RectF mRect = new RectF();
    /**
     * Set by setErrorColor and cleared only when the text is non-empty after a change.
     */
    private boolean isError = false;
    private OnInputListener onInputListener;

    public InputVerCodeEditText(Context context) {
        super(context);
        init();
    }

    public InputVerCodeEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        setInputType(InputType.TYPE_CLASS_NUMBER);
        // Input is capped at CODE_LENGTH, so the watcher never sees more than six digits.
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(CODE_LENGTH)});
        // With no cursor shown, the highlighted boxes mark where the next digit goes.
        setCursorVisible(false);
        setLongClickable(false);
        // No background, so only the drawn boxes frame the input.
        setBackground(null);

        float density = getResources().getDisplayMetrics().density;
        mBorderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mBorderPaint.setStyle(Paint.Style.STROKE);
        // A stroke 1dp wide.
        mBorderPaint.setStrokeWidth(density);
        mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        mTextPaint.setFakeBoldText(true);

        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // 重新输入时去掉错误颜色
                if (s.length() > 0) {
                    isError = false;
                }
                // Redraws on every change, since onDraw reads both the text and isError.
                invalidate();
                if (onInputListener == null) {
                    return;
                }
                // Deleting from six digits to five calls onInput, so listeners see the code become
                // incomplete again.
                if (s.length() == CODE_LENGTH) {
                    onInputListener.onSucess(s.toString());
                } else {
                    onInputListener.onInput();
                }
            }
        });
    }

    @Override
    protected void onSelectionChanged(int selStart, int selEnd) {
        // 光标始终在最后，只能从末尾输入和删除
        CharSequence text = getText();
        // A tap that moves the cursor or selects a range is pushed back to the end; setSelection
        // calls this method again, now at the end, and that call reaches super.
        if (text != null && (selStart != text.length() || selEnd != text.length())) {
            setSelection(text.length());
            return;
        }
        super.onSelectionChanged(selStart, selEnd);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The boxes and digits replace EditText's own drawing of the text.
        float density = getResources().getDisplayMetrics().density;
        float space = 8 * density;
        float contentWidth = getWidth() - getPaddingLeft() - getPaddingRight();
        float contentHeight = getHeight() - getPaddingTop() - getPaddingBottom();
        // Boxes are square: each takes its share of the width after the gaps, capped by the
        // height. At 360px wide, no padding and density 2, space is 16 and (360 - 80) / 6 is about
        // 46.7.
        float boxSize = Math.min((contentWidth - space * (CODE_LENGTH - 1)) / CODE_LENGTH, contentHeight);
        // Zero or less before layout or when the view is too small; nothing is drawn then.
        if (boxSize <= 0) {
            return;
        }
        // Centers the row horizontally, and the boxes vertically within the content height.
        float startX = getPaddingLeft() + (contentWidth - boxSize * CODE_LENGTH - space * (CODE_LENGTH - 1)) / 2;
        float top = getPaddingTop() + (contentHeight - boxSize) / 2;
        CharSequence text = getText();
        int length = text == null ? 0 : text.length();

        mTextPaint.setColor(getCurrentTextColor());
        mTextPaint.setTextSize(getTextSize());
        Paint.FontMetrics fm = mTextPaint.getFontMetrics();
        // Each rectangle is inset by half the stroke, so the border stays inside its box.
        float half = mBorderPaint.getStrokeWidth() / 2;
        for (int i = 0; i < CODE_LENGTH; i++) {
            float left = startX + i * (boxSize + space);
            mRect.set(left + half, top + half, left + boxSize - half, top + boxSize - half);
            // The error color wins over the others for every box.
            if (isError) {
                mBorderPaint.setColor(COLOR_ERROR);
            } else if (i <= length) {
                // 已输入和正在输入的框用文字颜色
                mBorderPaint.setColor(getCurrentTextColor());
            } else {
                mBorderPaint.setColor(COLOR_NORMAL);
            }
            canvas.drawRoundRect(mRect, 4 * density, 4 * density, mBorderPaint);
            if (i < length) {
                // Shifts the baseline so the text's vertical center meets the box center.
                float baseline = mRect.centerY() - (fm.ascent + fm.descent) / 2;
                canvas.drawText(String.valueOf(text.charAt(i)), mRect.centerX(), baseline, mTextPaint);
            }
        }
    }

    /**
     * 清空输入
     */
    public void clearText() {
        // The watcher then sees length 0: isError stays set and onInput is called.
        setText("");
    }

    /**
     * 方框显示为错误颜色，直到再次输入
     */
    public void setErrorColor() {
        isError = true;
        invalidate();
    }

    public void setOnInputListener(OnInputListener onInputListener) {
        this.onInputListener = onInputListener;
    }

    public interface OnInputListener {
        // 输满验证码
        void onSucess(String code);

        // 输入中
        void onInput();
    }
}
