/*
 * setLabels rebuilds the children from a data list, using the provider for each text, and every
 * new label starts unselected. Tapping a label calls setSelects with its position, then the click
 * listener. onMeasure and onLayout walk the children with the same wrap rule and the same gap
 * between labels and lines, so the height that is measured fits what is laid out. Selection is
 * kept only in each TextView's selected flag and in its background and text colour.
 */
package com.solradex.kgshop.util;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

/**
 * Shows one tappable TextView per label, flowing left to right and wrapping onto new lines. One
 * label at a time is selected; the selected one is drawn with an orange frame and orange text, the
 * others in grey.
 */
public class LabelsView extends ViewGroup {
    private static final int COLOR_SELECTED = Color.parseColor("#FF6D00");
    private static final int COLOR_SELECTED_BG = Color.parseColor("#FFF3E0");
    private static final int COLOR_NORMAL = Color.parseColor("#333333");
    private static final int COLOR_NORMAL_BG = Color.parseColor("#F2F2F2");

    private OnLabelClickListener onLabelClickListener;
    /**
     * Gap in pixels, used both between labels on a line and between lines.
     */
    private final int spacing;

    public LabelsView(Context context) {
        this(context, null);
    }

    public LabelsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        spacing = dp(8);
    }

    public <T> void setLabels(List<T> labels, LabelTextProvider<T> provider) {
        // Clearing first makes a second call replace the labels rather than append; a null list
        // leaves the view empty.
        removeAllViews();
        if (labels == null) {
            return;
        }
        for (int i = 0; i < labels.size(); i++) {
            final T data = labels.get(i);
            final int position = i;
            final TextView label = new TextView(getContext());
            label.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
            label.setPadding(dp(12), dp(5), dp(12), dp(5));
            // The provider also receives the TextView, so it can adjust the view as well as return
            // its text.
            label.setText(provider.getLabelText(label, position, data));
            label.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The tapped label is selected and every other one cleared before the listener
                    // runs.
                    setSelects(position);
                    if (onLabelClickListener != null) {
                        onLabelClickListener.onLabelClick(label, data, position);
                    }
                }
            });
            addView(label);
            showSelected(label, false);
        }
    }

    /**
     * Selects the labels at the given positions and clears every other one.
     */
    public void setSelects(int... positions) {
        for (int i = 0; i < getChildCount(); i++) {
            boolean selected = false;
            // A position outside 0 to childCount minus 1 matches no label, and calling with no
            // positions clears them all.
            for (int p : positions) {
                if (p == i) {
                    selected = true;
                }
            }
            showSelected((TextView) getChildAt(i), selected);
        }
    }

    public void setOnLabelClickListener(OnLabelClickListener listener) {
        this.onLabelClickListener = listener;
    }

    private void showSelected(TextView label, boolean selected) {
        label.setSelected(selected);
        GradientDrawable background = new GradientDrawable();
        background.setCornerRadius(dp(4));
        background.setColor(selected ? COLOR_SELECTED_BG : COLOR_NORMAL_BG);
        // An unselected label's stroke uses its own background colour, so its frame does not show.
        background.setStroke(dp(1), selected ? COLOR_SELECTED : COLOR_NORMAL_BG);
        label.setBackground(background);
        label.setTextColor(selected ? COLOR_SELECTED : COLOR_NORMAL);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int maxWidth = MeasureSpec.getSize(widthMeasureSpec);
        // With an UNSPECIFIED width the size is not a limit, so wrapping is turned off and all
        // labels go on one line.
        boolean bounded = MeasureSpec.getMode(widthMeasureSpec) != MeasureSpec.UNSPECIFIED;
        int lineLimit = maxWidth - getPaddingLeft() - getPaddingRight();
        int x = 0;
        int y = 0;
        int lineHeight = 0;
        int usedWidth = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            int w = child.getMeasuredWidth();
            int h = child.getMeasuredHeight();
            // The x > 0 test keeps a label wider than the line on a line of its own instead of
            // wrapping before it. For example, with lineLimit 300, 120-pixel labels and a 16-pixel
            // gap, x is 136 after the first label and 272 after the second. For the third, 272 +
            // 120 = 392 is more than 300, so it wraps.
            if (bounded && x > 0 && x + w > lineLimit) {
                x = 0;
                y += lineHeight + spacing;
                lineHeight = 0;
            }
            x += w + spacing;
            // Subtracting spacing drops the gap counted after the last label on the line.
            usedWidth = Math.max(usedWidth, x - spacing);
            lineHeight = Math.max(lineHeight, h);
        }
        int width = resolveSize(usedWidth + getPaddingLeft() + getPaddingRight(), widthMeasureSpec);
        // resolveSize keeps to an EXACTLY or AT_MOST limit from the parent.
        int height = resolveSize(y + lineHeight + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // The limit is the right edge inside the padding, with x starting at the left padding.
        // This gives the same wrap points as onMeasure when the laid-out width equals the measured
        // width.
        int lineLimit = r - l - getPaddingRight();
        int x = getPaddingLeft();
        int y = getPaddingTop();
        int lineHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int w = child.getMeasuredWidth();
            int h = child.getMeasuredHeight();
            if (x > getPaddingLeft() && x + w > lineLimit) {
                x = getPaddingLeft();
                y += lineHeight + spacing;
                lineHeight = 0;
            }
            child.layout(x, y, x + w, y + h);
            x += w + spacing;
            lineHeight = Math.max(lineHeight, h);
        }
    }

    private int dp(int value) {
        // Converts dp to pixels with the screen density, rounded to the nearest pixel.
        return Math.round(value * getResources().getDisplayMetrics().density);
    }

    public interface LabelTextProvider<T> {
        CharSequence getLabelText(TextView label, int position, T data);
    }

    public interface OnLabelClickListener {
        /**
         * data is the list item this label was built from.
         */
        void onLabelClick(TextView label, Object data, int position);
    }
}
