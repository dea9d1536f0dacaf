// Stand-in for BottomBarLayout (com.chaychan.library, library not served): a LinearLayout whose
// BottomBarItem children (declared in the layout) act as tabs; a click or setCurrentItem selects one.
package com.chaychan.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * There is no ViewPager linking here: the library's setViewPager, which keeps the page and the tab
 * in step, has no counterpart.
 */
public class BottomBarLayout extends LinearLayout {

    public interface OnItemSelectedListener {
        void onItemSelected(BottomBarItem bottomBarItem, int previousPosition, int currentPosition);
    }

    private final List<BottomBarItem> items = new ArrayList<>();
    private int currentItem;
    private OnItemSelectedListener onItemSelectedListener;

    public BottomBarLayout(Context context) {
        super(context);
    }

    public BottomBarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        if (!(child instanceof BottomBarItem)) return;
        final BottomBarItem item = (BottomBarItem) child;
        items.add(item);
        item.setSelected(items.size() - 1 == currentItem);
        item.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                setCurrentItem(items.indexOf(item));
            }
        });
    }

    // Positions outside the bar are ignored.
    public void setCurrentItem(int position) {
        if (position < 0 || position >= items.size()) return;
        int previous = currentItem;
        currentItem = position;
        for (int i = 0; i < items.size(); i++) items.get(i).setSelected(i == position);
        if (onItemSelectedListener != null) {
            onItemSelectedListener.onItemSelected(items.get(position), previous, position);
        }
    }

    public void setUnread(int position, int unreadNum) {
        if (position < 0 || position >= items.size()) return;
        items.get(position).setUnreadNum(unreadNum);
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        onItemSelectedListener = listener;
    }
}
