/*
 * Lays out text vertically. setText turns each character into its own bold, centred TextView
 * child, and these are placed top to bottom in columns that advance left to right. onMeasure and
 * onLayout derive the same cell size from textSize and lineSpacing in sp, and the number of rows
 * from the available height.
 */
package com.jalvedor.app.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public class VerticalTextViewGroup extends ViewGroup {
    private String text = "";
    private float textSize = 22; // 字体大小(sp)
    private float lineSpacing = 5; // 行间距(sp)
    private int padding = 0; // 内边距(px)
    private int columnSpacing =0;


    public VerticalTextViewGroup(Context context) {
        super(context);
        initDefaults(context);
    }

    public VerticalTextViewGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        initDefaults(context);
    }


    private void initDefaults(Context context) {
        float density = context.getResources().getDisplayMetrics().density;
        padding = (int) (10 * density);
        columnSpacing = (int) (6 * density);
        setPadding(padding, padding, padding, padding);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Cell height is text size plus line spacing and cell width is text size, both scaled by
        // scaledDensity; for example, 22 and 5 at 2.0 give cells of 54 by 44 pixels.
        final float density = getResources().getDisplayMetrics().scaledDensity;
        final int lineHeight = (int) ((textSize * density) + (lineSpacing * density));
        final int columnWidth = (int)(textSize * density);
        int x = getPaddingLeft();
        int y = getPaddingTop();
        final int contentHeight = getMeasuredHeight() - getPaddingTop() - getPaddingBottom();
        // Uses the measured height, which onMeasure set to whole rows plus padding, so this yields
        // the same row count it computed there. The minimum of 1 makes each pass of the while loop
        // place at least one child and move right by a cell width plus columnSpacing.
        final int lines = Math.max(1, contentHeight / lineHeight);
        int index = 0;
        final int count = getChildCount();
        while (index <count) {

            for(int i =0;i<lines;i++){
                if(index>=count){
                    break;
                }
                View child = getChildAt(index);
                y = getPaddingTop()+ i * lineHeight;
                child.layout(x,y,x+columnWidth,y+lineHeight);
                index++;
            }
            x +=  columnWidth + columnSpacing;
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        final float density = getResources().getDisplayMetrics().scaledDensity;
        final int lineHeight = (int) ((textSize * density) + (lineSpacing * density));
        final int columnWidth = (int)(textSize * density);
        final int pHeight = MeasureSpec.getSize(heightMeasureSpec) - getPaddingTop() - getPaddingBottom();
        // With padding 20 and a height spec of 500, 460 / 54 gives 8 rows; an unspecified spec of
        // size 0 goes negative and is clamped to 1.
        final int lines = Math.max(1, pHeight / lineHeight);
        final int charCount = text.length();
        // Ceiling division: 20 characters over 8 rows gives 3 columns, and empty text gives 0.
        final int columnCount = (charCount + lines - 1) / lines;
        // 预计算视图宽高
        int lineHeightSum = lineHeight * Math.min(lines, charCount);
        // This value is the total height: 8 rows of 54 plus 40 padding gives 472. vHeight is the
        // width: 3 columns of 44 plus 2 gaps of 12 plus 40 gives 196, or the padding minus one gap
        // for empty text.
        int vWidth = lineHeightSum + getPaddingTop() +getPaddingBottom();
        int vHeight = (columnCount * columnWidth) + ((columnCount -1)* columnSpacing) + getPaddingLeft() + getPaddingRight();

                  // 2. 直接计算统一的测量规格
        final int childWidthSpec = MeasureSpec.makeMeasureSpec(columnWidth, MeasureSpec.EXACTLY);
        final int childHeightSpec = MeasureSpec.makeMeasureSpec(lineHeight, MeasureSpec.EXACTLY);

        // 3. 单次循环处理所有子视图
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).measure(childWidthSpec, childHeightSpec);
        }

        // Width comes first, so the column-based value becomes the measured width and the
        // row-based one the measured height.
        setMeasuredDimension(vHeight, vWidth);
    }

    public void setColumnSpacingDp(int columnSpacingDp){
        final float density = getResources().getDisplayMetrics().density;
        this.columnSpacing = (int)(columnSpacingDp *density);
        requestLayout();
    }

    //Set the spacing between text row.
    public void setLineSpacingSp(float lineSpacingSp) {
        this.lineSpacing = lineSpacingSp;
        requestLayout();
    }

    //Set view`s padding in dp unit.
    public void setPaddingDp(int paddingDp) {
        final float density = getResources().getDisplayMetrics().density;
        this.padding = (int) (paddingDp * density);
        setPadding(padding,padding,padding,padding);
        requestLayout();
    }

    //Set text.
    public void setText(String text) {
        this.text = text;
        // Old children are removed first, so each character of the new text has exactly one child
        // and the child count matches the text.length() used in onMeasure.
        removeAllViews();
        float density = getResources().getDisplayMetrics().scaledDensity;
        for (char c :text.toCharArray()) {
            TextView textView = new TextView(getContext());
            textView.setText(String.valueOf(c));
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
            textView.setTypeface(Typeface.DEFAULT_BOLD);
            textView.setTextColor(Color.parseColor("#333333"));
            textView.setGravity(Gravity.CENTER);
            addView(textView);
        }
        requestLayout();
    }


    /**
     * Set text size in sp unit.
     */
    public void setTextSizeSp(float textSizeSp) {
        this.textSize = textSizeSp;

        requestLayout();
    }

}
