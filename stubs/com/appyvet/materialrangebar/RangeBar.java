// Stand-in for materialrangebar (not served here): a bar of ticks with two pins; reports the chosen range to its listener.
package com.appyvet.materialrangebar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class RangeBar extends View {

    private float tickStart = 0;
    private float tickEnd = 5;
    private float tickInterval = 1;
    private int leftIndex;
    private int rightIndex;
    private boolean movingLeftPin;
    private OnRangeBarChangeListener listener;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public RangeBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (attrs != null) {
            // Only plain float literals written on the tag are read, matched by attribute name.
            // Values from styles, themes or resource references keep the defaults, whereas the
            // library resolves them through its styled attributes.
            tickStart = attr(attrs, "mrb_tickStart", tickStart);
            tickEnd = attr(attrs, "mrb_tickEnd", tickEnd);
            tickInterval = attr(attrs, "mrb_tickInterval", tickInterval);
        }
        rightIndex = getTickCount() - 1;
    }

    private static float attr(AttributeSet attrs, String name, float defaultValue) {
        for (int i = 0; i < attrs.getAttributeCount(); i++) {
            if (name.equals(attrs.getAttributeName(i))) {
                return attrs.getAttributeFloatValue(i, defaultValue);
            }
        }
        return defaultValue;
    }

    private int getTickCount() {
        return Math.max(1, (int) ((tickEnd - tickStart) / tickInterval) + 1);
    }

    public void setOnRangeBarChangeListener(OnRangeBarChangeListener listener) {
        this.listener = listener;
    }

    /** Indices outside the bar are moved to its nearest end. */
    public void setRangePinsByIndices(int leftPinIndex, int rightPinIndex) {
        // Indices outside the bar are clamped here, whereas materialrangebar throws
        // IllegalArgumentException for them.
        leftIndex = clamp(leftPinIndex);
        rightIndex = clamp(rightPinIndex);
        invalidate();
        notifyListener();
    }

    public int getLeftIndex() {
        return leftIndex;
    }

    public int getRightIndex() {
        return rightIndex;
    }

    private int clamp(int index) {
        return Math.max(0, Math.min(getTickCount() - 1, index));
    }

    private String valueAt(int index) {
        float value = tickStart + index * tickInterval;
        return value == (int) value ? String.valueOf((int) value) : String.valueOf(value);
    }

    private void notifyListener() {
        if (listener != null) {
            listener.onRangeChangeListener(this, leftIndex, rightIndex, valueAt(leftIndex), valueAt(rightIndex));
        }
    }

    private float barLeft() {
        return getPaddingLeft() + getHeight() / 2f;
    }

    private float barWidth() {
        return Math.max(1, getWidth() - getPaddingRight() - getHeight() / 2f - barLeft());
    }

    private float xOf(int index) {
        int last = getTickCount() - 1;
        return barLeft() + (last == 0 ? 0 : barWidth() * index / last);
    }

    private int indexAt(float x) {
        return clamp(Math.round((x - barLeft()) / barWidth() * (getTickCount() - 1)));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Only the bar, the chosen span and two plain circles are drawn; the library's tick marks
        // and value labels on the pins are not.
        float y = getHeight() / 2f;
        float radius = getHeight() / 4f;
        paint.setStrokeWidth(radius / 3);
        paint.setColor(Color.LTGRAY);
        canvas.drawLine(barLeft(), y, barLeft() + barWidth(), y, paint);
        paint.setColor(Color.DKGRAY);
        canvas.drawLine(xOf(leftIndex), y, xOf(rightIndex), y, paint);
        canvas.drawCircle(xOf(leftIndex), y, radius, paint);
        canvas.drawCircle(xOf(rightIndex), y, radius, paint);
    }

    /** A touch moves the nearer pin to the touched tick; the pins cannot cross. */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        int index = indexAt(event.getX());
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                movingLeftPin = Math.abs(event.getX() - xOf(leftIndex)) < Math.abs(event.getX() - xOf(rightIndex))
                        || (leftIndex == rightIndex && index < leftIndex);
                getParent().requestDisallowInterceptTouchEvent(true);
                // fall through
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_UP:
                int newLeft = movingLeftPin ? Math.min(index, rightIndex) : leftIndex;
                int newRight = movingLeftPin ? rightIndex : Math.max(index, leftIndex);
                if (newLeft != leftIndex || newRight != rightIndex) {
                    leftIndex = newLeft;
                    rightIndex = newRight;
                    invalidate();
                    notifyListener();
                }
                return true;
        }
        return super.onTouchEvent(event);
    }

    public interface OnRangeBarChangeListener {
        void onRangeChangeListener(RangeBar rangeBar, int leftPinIndex, int rightPinIndex,
                                   String leftPinValue, String rightPinValue);
    }
}
