/*
 * Keeps one lazily built TextView per non-content state, added as an extra child the first time
 * that state is requested, and treats every other child as content. setViewState switches
 * visibility across all children in one pass, and setText edits whichever state view is current.
 * The retry listener is read at tap time, so it can be set before or after the error view exists.
 */
package com.solradex.kgshop.View;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.solradex.kgshop.R;

/**
 * Frame that shows either its content (the children given in the layout) or one state view:
 * loading, empty, or error. The error view calls the retry listener when tapped.
 */
public class MultiStateView extends FrameLayout {

    public enum ViewState {
        CONTENT, LOADING, EMPTY, ERROR
    }

    /**
     * Starts as CONTENT with no state views added, so the layout's children show until a state is
     * set.
     */
    private ViewState viewState = ViewState.CONTENT;
    private TextView loadingView, emptyView, errorView;
    private View.OnClickListener onRetryListener;

    public MultiStateView(Context context) {
        super(context);
    }

    public MultiStateView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MultiStateView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setViewState(ViewState state) {
        viewState = state;
        // Called before the loop so that a state view created now is already a child and gets its
        // visibility in the same pass; the first setViewState(EMPTY) adds emptyView, hides every
        // content child and shows only emptyView.
        TextView stateView = getStateView(state);
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            boolean isStateView = child == loadingView || child == emptyView || child == errorView;
            if (isStateView) {
                child.setVisibility(child == stateView ? VISIBLE : GONE);
            } else {
                child.setVisibility(state == ViewState.CONTENT ? VISIBLE : GONE);
            }
        }
    }

    public void setOnRetryListener(View.OnClickListener listener) {
        onRetryListener = listener;
    }

    /**
     * Sets the text of the view with this id inside the state view now shown.
     */
    public void setText(int id, String text) {
        TextView stateView = getStateView(viewState);
        // In CONTENT there is no state view, so the call does nothing.
        if (stateView == null) {
            return;
        }
        View target = stateView.getId() == id ? stateView : stateView.findViewById(id);
        if (target instanceof TextView) {
            ((TextView) target).setText(text);
        }
    }

    private TextView getStateView(ViewState state) {
        switch (state) {
            case LOADING:
                if (loadingView == null) {
                    loadingView = addStateView(R.string.multistate_loading, View.NO_ID);
                }
                return loadingView;
            case EMPTY:
                if (emptyView == null) {
                    emptyView = addStateView(R.string.multistate_empty, R.id.status_hint_content);
                }
                return emptyView;
            case ERROR:
                if (errorView == null) {
                    errorView = addStateView(R.string.multistate_error, R.id.status_hint_content);
                    errorView.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (onRetryListener != null) {
                                onRetryListener.onClick(v);
                            }
                        }
                    });
                }
                return errorView;
            default:
                return null;
        }
    }

    private TextView addStateView(int textRes, int id) {
        TextView textView = new TextView(getContext());
        textView.setId(id);
        textView.setText(textRes);
        textView.setGravity(Gravity.CENTER);
        // Added after the layout's children, so a shown state view fills the frame on top of them.
        addView(textView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        return textView;
    }
}
