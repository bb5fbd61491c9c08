/*
 * A text view that draws a straight line along its bottom row of pixels. The line's colour and
 * stroke width come from the UnderlineTextView styleable attributes, and the colour can be changed
 * at run time.
 */
package com.jalvedor.app.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import com.jalvedor.app.Sushi.R;

public class UnderlineTextView extends androidx.appcompat.widget.AppCompatTextView {
    private Context context;
    private Paint paint;
    private int lineColor;
    private int lineWidth;

    /**
     * Only the constructor with an attribute set exists, so the view is built through XML
     * inflation.
     */
    public UnderlineTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        readAttributes(attrs);
    }

    private void readAttributes(AttributeSet attrs) {
       TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.UnderlineTextView);
        lineColor = typedArray.getColor(R.styleable.UnderlineTextView_lineColor, Color.BLACK);
        // Read as a plain integer and used as the stroke width in pixels; the default is 5.
        lineWidth = typedArray.getInt(R.styleable.UnderlineTextView_lineWidth, 5);
        typedArray.recycle();
    }

    private void preparePaint() {
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStrokeWidth(lineWidth);
        paint.setColor(lineColor);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The paint is rebuilt on each draw, which is how a new lineColor from setLineColor takes
        // effect after invalidate.
        preparePaint();
        canvas.drawLine(0, getHeight() - 1, getRight() - getLeft() , getHeight() - 1, paint);
    }

    public void setLineColor(int lineColor) {
        this.lineColor = lineColor;
        invalidate();
    }
}
