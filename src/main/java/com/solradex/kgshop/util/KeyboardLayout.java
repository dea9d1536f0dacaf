/*
 * A global layout listener, registered only while the view is attached, recomputes on every layout
 * pass whether the keyboard covers part of the window. The listener is called only when that
 * answer changes. keyboardShown holds the last reported state and starts as hidden, so a first
 * pass with the keyboard closed reports nothing.
 */
package com.solradex.kgshop.util;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

/**
 * FrameLayout that reports when the soft keyboard opens or closes. It compares the visible window
 * frame with the root view height, so it also works when the window is not resized for the
 * keyboard.
 */
public class KeyboardLayout extends FrameLayout {
    public static final int KEYBOARD_STATE_HIDE = -2;
    public static final int KEYBOARD_STATE_SHOW = -3;

    private onKeyboaddsChangeListener listener;
    private boolean keyboardShown = false;

    private final ViewTreeObserver.OnGlobalLayoutListener layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
            Rect visible = new Rect();
            getWindowVisibleDisplayFrame(visible);
            int rootHeight = getRootView().getHeight();
            // Shown means the area below the visible frame is more than a quarter of the root
            // height. For example, root height 2000 and visible bottom 1200 leave 800, which is
            // more than 500, so the keyboard counts as shown. A root height of 0 before the first
            // layout counts as hidden.
            boolean shown = rootHeight > 0 && rootHeight - visible.bottom > rootHeight / 4;
            if (shown != keyboardShown) {
                keyboardShown = shown;
                if (listener != null) {
                    listener.onKeyBoardStateChange(shown ? KEYBOARD_STATE_SHOW : KEYBOARD_STATE_HIDE);
                }
            }
        }
    };

    public KeyboardLayout(Context context) {
        super(context);
    }

    public KeyboardLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public KeyboardLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Replaces any earlier listener; null stops reports, but the state is still tracked.
     */
    public void setOnkbdStateListener(onKeyboaddsChangeListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Removing the listener on detach pairs with the add on attach, so a view that is
        // reattached registers only once and a detached one gets no callbacks.
        getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
        super.onDetachedFromWindow();
    }

    public interface onKeyboaddsChangeListener {
        /**
         * @param state KEYBOARD_STATE_SHOW (-3) or KEYBOARD_STATE_HIDE (-2)
         */
        void onKeyBoardStateChange(int state);
    }
}
