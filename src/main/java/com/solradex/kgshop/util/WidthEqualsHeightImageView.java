/*
 * An image view that always measures square, with its height following the width constraint.
 */
package com.solradex.kgshop.util;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

public class WidthEqualsHeightImageView extends AppCompatImageView {

    public WidthEqualsHeightImageView(Context context) {
        super(context);
    }

    public WidthEqualsHeightImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WidthEqualsHeightImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Passing the width spec for both dimensions ties the height to the width. For example, an
        // exact 300-pixel width measures 300 by 300, whatever height the layout requested.
        super.onMeasure(widthMeasureSpec, widthMeasureSpec);
    }
}
