// Stand-in for BottomBarLayout's com.chaychan.library.BottomBarItem (library not served): a TextView
// tab (label from android:text, icon from android:drawableTop, selected state from setSelected)
// that draws an unread-count badge in its top right corner.
package com.chaychan.library;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

/**
 * Icons and colours follow only the TextView's own state lists, not the library's iconNormal,
 * iconSelected and text colour attributes.
 */
public class BottomBarItem extends TextView {

    private final Paint badgePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint badgeTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int unreadNum;

    public BottomBarItem(Context context) {
        this(context, null);
    }

    public BottomBarItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        badgePaint.setColor(Color.RED);
        badgeTextPaint.setColor(Color.WHITE);
        badgeTextPaint.setTextAlign(Paint.Align.CENTER);
        badgeTextPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 10, getResources().getDisplayMetrics()));
    }

    public void setUnreadNum(int unreadNum) {
        this.unreadNum = unreadNum;
        invalidate();
    }

    public int getUnreadNum() {
        return unreadNum;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (unreadNum <= 0) return;
        String text = unreadNum > 99 ? "99+" : String.valueOf(unreadNum);
        float r = badgeTextPaint.getTextSize();
        float cx = getWidth() / 2f + r * 1.5f;
        float cy = r + getPaddingTop();
        canvas.drawCircle(cx, cy, r, badgePaint);
        canvas.drawText(text, cx, cy - (badgeTextPaint.ascent() + badgeTextPaint.descent()) / 2, badgeTextPaint);
    }
}
