package com.jalvedor.app.Sushi.CustomViews;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;

/**
 * Button whose left drawable and text are drawn together in the middle of the button.
 */
public class DrawableLeftCenterButton extends AppCompatButton {

    public DrawableLeftCenterButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Drawable left = getCompoundDrawables()[0];
        if (left != null) {
            // Shifts the drawable and text block so its width is centred instead of starting at
            // the left padding.
            float textWidth = getPaint().measureText(getText().toString());
            float contentWidth = left.getIntrinsicWidth() + getCompoundDrawablePadding() + textWidth;
            canvas.translate((getWidth() - getPaddingLeft() - getPaddingRight() - contentWidth) / 2, 0);
        }
        super.onDraw(canvas);
    }
}
