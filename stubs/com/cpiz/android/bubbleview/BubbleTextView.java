// Stand-in for cpiz BubbleView (not served here): a text view drawn on a rounded bubble with an arrow on one side.
package com.cpiz.android.bubbleview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.TextView;

public class BubbleTextView extends TextView implements BubbleStyle {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    private final float arrowSize;
    private final float cornerRadius;
    private ArrowDirection arrowDirection = ArrowDirection.Left;

    /**
     * Bubble attributes given in XML, such as arrow direction or fill colour, are not read here;
     * this stub always starts with a white fill, a left arrow, a 6 dp arrow and a 4 dp corner
     * radius, while the library's view takes these from its XML attributes.
     */
    public BubbleTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        arrowSize = 6 * density;
        cornerRadius = 4 * density;
        paint.setColor(Color.WHITE);
        setArrowDirection(arrowDirection);
    }

    @Override
    public void setFillColor(int color) {
        paint.setColor(color);
        invalidate();
    }

    /** Keeps room for the arrow on its side by padding the text away from it. */
    @Override
    public void setArrowDirection(ArrowDirection direction) {
        int pad = (int) (8 * getResources().getDisplayMetrics().density);
        int arrow = (int) arrowSize;
        setPadding(pad + (direction == ArrowDirection.Left ? arrow : 0), pad + (direction == ArrowDirection.Up ? arrow : 0),
                pad + (direction == ArrowDirection.Right ? arrow : 0), pad + (direction == ArrowDirection.Down ? arrow : 0));
        arrowDirection = direction;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = getWidth(), h = getHeight();
        RectF body = new RectF(arrowDirection == ArrowDirection.Left ? arrowSize : 0, arrowDirection == ArrowDirection.Up ? arrowSize : 0,
                w - (arrowDirection == ArrowDirection.Right ? arrowSize : 0), h - (arrowDirection == ArrowDirection.Down ? arrowSize : 0));
        path.reset();
        path.addRoundRect(body, cornerRadius, cornerRadius, Path.Direction.CW);
        switch (arrowDirection) {
            case Left:
                path.moveTo(body.left, h / 2 - arrowSize);
                path.lineTo(0, h / 2);
                path.lineTo(body.left, h / 2 + arrowSize);
                break;
            case Right:
                path.moveTo(body.right, h / 2 - arrowSize);
                path.lineTo(w, h / 2);
                path.lineTo(body.right, h / 2 + arrowSize);
                break;
            case Up:
                path.moveTo(w / 2 - arrowSize, body.top);
                path.lineTo(w / 2, 0);
                path.lineTo(w / 2 + arrowSize, body.top);
                break;
            case Down:
                path.moveTo(w / 2 - arrowSize, body.bottom);
                path.lineTo(w / 2, h);
                path.lineTo(w / 2 + arrowSize, body.bottom);
                break;
        }
        path.close();
        canvas.drawPath(path, paint);
        super.onDraw(canvas);
    }
}
