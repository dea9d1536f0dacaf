package com.solradex.kgshop.Base;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A list nested in a list item: it keeps touches from its rows and does not handle them itself,
 * so the enclosing item gets the taps and the outer list scrolls.
 */
public class NoTouchRecyclerView extends RecyclerView {

    public NoTouchRecyclerView(Context context) {
        super(context);
    }

    public NoTouchRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public NoTouchRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        // Intercepting every event means child rows never receive a touch.
        return true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        // Not consuming the event hands it back to the parent, so this list never scrolls or
        // clicks by touch.
        return false;
    }
}
