package markers;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;
import android.widget.FrameLayout;

/**
 * Draws a marker view (with padding around it) into a bitmap for a map marker icon.
 */
public class MarkerIconBuilder {

    private final FrameLayout container;

    public MarkerIconBuilder(Context context) {
        container = new FrameLayout(context);
    }

    public void setView(View view) {
        container.removeAllViews();
        container.addView(view);
    }

    public void setPadding(int left, int top, int right, int bottom) {
        container.setPadding(left, top, right, bottom);
    }

    /**
     * Measures the view at its wrapped size, so text set after setView is taken into account.
     */
    public Bitmap build() {
        int spec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        container.measure(spec, spec);
        int width = container.getMeasuredWidth();
        int height = container.getMeasuredHeight();
        container.layout(0, 0, width, height);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.TRANSPARENT);
        container.draw(new Canvas(bitmap));
        return bitmap;
    }
}
