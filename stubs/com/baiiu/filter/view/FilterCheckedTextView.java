// Stand-in for baiiu DropDownMenu (not served here): a checkable text view for filter items.
package com.baiiu.filter.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.CheckedTextView;

public class FilterCheckedTextView extends CheckedTextView {
    public FilterCheckedTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
