package com.jalvedor.app.customview;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * RecyclerViewWithEmpty that asks for the next page a few items before the end is reached.
 */
public class RecyclerScrollPreLoadViewWithEmpty extends RecyclerViewWithEmpty {

    public RecyclerScrollPreLoadViewWithEmpty(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected int preloadItems() {
        return 3;
    }
}
