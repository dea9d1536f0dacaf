/*
 * Callback that TypeAdapter calls on touch-down to start dragging a row.
 */
package com.solradex.kgshop.Adapter;

import androidx.recyclerview.widget.RecyclerView;

public interface startDragListener {
    public void startDragItem(RecyclerView.ViewHolder holder);
}
