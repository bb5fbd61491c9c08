/*
 * TextView whose weight and size follow its selected state: bold at 20sp when selected, normal at
 * 16sp otherwise.
 */
package com.jalvedor.app.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class BoldTextView extends AppCompatTextView {
    public BoldTextView(Context context) {
        super(context);
    }

    public BoldTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BoldTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The style is set after the text has been drawn, so a change in selection shows on a
        // later draw; setTextSize(float) uses scaled pixels.
        if(isSelected()){
            setTypeface(Typeface.DEFAULT, Typeface.BOLD);
            setTextSize(20f);
        } else {
            setTypeface(Typeface.DEFAULT, Typeface.NORMAL);
            setTextSize(16f);
        }
    }
}
