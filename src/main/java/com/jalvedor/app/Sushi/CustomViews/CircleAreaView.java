/*
 * Records a single touch stroke in two forms: a Path that onDraw paints, and a list of integer
 * screen points. When the finger lifts, the path is closed and the list goes to the one registered
 * listener. Each new touch-down starts over through reset, and moves smaller than the tolerance
 * are dropped. Touches are handled only while drawEnabled is set.
 */
package com.jalvedor.app.Sushi.CustomViews;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;

/**
 * Transparent layer over the map on which the user circles an area with one finger; the stroke's
 * screen points go to the listener.
 */
public class CircleAreaView extends View {

    /**
     * While false, touches pass through to the views below.
     */
    public boolean drawEnabled;

    private final Path path = new Path();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ArrayList<Point> points = new ArrayList<>();
    private CircleAreaListener listener;
    /**
     * The last point added, which the tolerance test measures from; skipped moves leave it
     * unchanged.
     */
    private float lastX;
    private float lastY;

    /**
     * Moves shorter than this on both axes add no point.
     */
    private static final float TOUCH_TOLERANCE = 4f;

    public CircleAreaView(Context context) {
        this(context, null);
    }

    public CircleAreaView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleAreaView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint.setColor(Color.parseColor("#BBe65858"));
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeWidth(6);
    }

    public void addOnCircleEndListener(CircleAreaListener listener) {
        // Only one listener is kept: a later call replaces the earlier one, and null turns
        // notification off.
        this.listener = listener;
    }

    /**
     * Clears the stroke; a list already handed to the listener is left untouched.
     */
    public void reset() {
        path.reset();
        points = new ArrayList<>();
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawPath(path, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!drawEnabled) {
            return false;
        }
        float x = event.getX();
        float y = event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                reset();
                path.moveTo(x, y);
                // Coordinates are cut to whole pixels, so 10.7 becomes 10.
                points.add(new Point((int) x, (int) y));
                lastX = x;
                lastY = y;
                break;
            case MotionEvent.ACTION_MOVE:
                // From (100,100), a move to (102,103) adds nothing; a later move to (104,101) adds
                // a point because x has then moved 4.
                if (Math.abs(x - lastX) >= TOUCH_TOLERANCE || Math.abs(y - lastY) >= TOUCH_TOLERANCE) {
                    path.lineTo(x, y);
                    points.add(new Point((int) x, (int) y));
                    lastX = x;
                    lastY = y;
                }
                break;
            case MotionEvent.ACTION_UP:
                // Closing joins the last point back to the first, so the outline is drawn as a
                // closed shape.
                path.close();
                if (listener != null) {
                    listener.onAreaDrawn(points);
                }
                break;
        }
        invalidate();
        // Consuming the down event is what makes the view receive the move and up events that
        // follow.
        return true;
    }

    public interface CircleAreaListener {
        void onAreaDrawn(ArrayList<Point> areaPointList);
    }
}
