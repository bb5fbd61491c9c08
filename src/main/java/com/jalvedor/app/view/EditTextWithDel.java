/*
 * An EditText that shows its right compound drawable as a clear button only while the field has
 * focus and holds at least one character, and empties the text when that drawable is tapped. The
 * focus listener and the text watcher both feed into setClearDrawableVisible. Clearing the text
 * runs the watcher again, which hides the icon.
 */
package com.jalvedor.app.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

public class EditTextWithDel extends EditText {
    private Drawable clearDrawable;         //控件右端的图片
    private boolean focused;

    public EditTextWithDel(Context context) {
        super(context);
        initView();
    }

    public EditTextWithDel(Context context, AttributeSet attrs,
                           int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    public EditTextWithDel(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    /**
     * 自定义的OnflocusChangeListener
     */
    private class FocusChangeListener implements OnFocusChangeListener {
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            focused = hasFocus;
            if (focused) {
                boolean visibale = getText().toString().length() >= 1;
                setClearDrawableVisible(visibale);
            } else {
                setClearDrawableVisible(false);
            }
        }
    }

    private class ClearTextWatcher implements TextWatcher {

        @Override
        public void afterTextChanged(Editable arg0) {
            boolean visibale = hasFocus() && getText().toString().length() >= 1;
            setClearDrawableVisible(visibale);
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {

        }
    }

    private void initView() {
        clearDrawable = getCompoundDrawables()[2];      //右侧的按钮在数组中索引为2
        setOnFocusChangeListener(new FocusChangeListener());            //监听焦点变化，若已经输入了
        addTextChangedListener(new ClearTextWatcher());
        // Hidden at start; the drawable is kept in clearDrawable so later calls can put it back.
        setClearDrawableVisible(false);
    }

    //点击右侧图标区域时清空文本
    public boolean onTouchEvent(MotionEvent event) {
        // On release, a tap counts only if its x lies between the outer edge of the total right
        // padding and the inner edge of the plain right padding, which is the area over the
        // drawable. The event still goes to super, so normal cursor handling goes on.
        if (event.getAction() == MotionEvent.ACTION_UP)
            if (event.getX() > getWidth() - getTotalPaddingRight() && event.getX() < (getWidth() - getPaddingRight())) {
                this.setText("");
            }
        return super.onTouchEvent(event);
    }


    //显示或隐藏右侧的清除图标
    protected void setClearDrawableVisible(boolean visable) {
        // Sets all four drawables again, keeping left, top and bottom as they are and swapping
        // only the right one in or out.
        Drawable rightDrawalbe = visable ? clearDrawable : null;
        setCompoundDrawables(getCompoundDrawables()[0],
                getCompoundDrawables()[1], rightDrawalbe, getCompoundDrawables()[3]);
    }
}
