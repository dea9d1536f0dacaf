/*
 * Lists product categories by title and switches between an edit mode and a drag-to-reorder mode.
 * In edit mode, tapping a row opens EditTypeActivity for that category's cate_id. In sort mode, a
 * touch-down on a row asks the startDragListener set through setDraglistener to start dragging
 * that holder. setSorting only stores the flag, so the host must refresh the adapter for the mode
 * to show. The drag listener must be set before any row is bound in sort mode.
 */
package com.solradex.kgshop.Adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.solradex.kgshop.Bean.Type;
import com.solradex.kgshop.GxCode.Shop.EditTypeActivity;
import com.solradex.kgshop.R;

import java.util.List;

public class TypeAdapter extends RecyclerView.Adapter<TypeAdapter.MyViewHolder> {
    List<Type> list;
    Context context;
    startDragListener draglistener;
    boolean sorting=false;

    class MyViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout rl_click;
        TextView tv_title;
        ImageView iv_edit,iv_sort;
        public MyViewHolder(View view) {
            super(view);
            tv_title = view.findViewById(R.id.tv_title);
            iv_edit = view.findViewById(R.id.iv_edit);
            iv_sort = view.findViewById(R.id.iv_sort);
            rl_click = view.findViewById(R.id.rl_click);
        }
    }

    public TypeAdapter(List<Type> list, Context context) {
        this.list = list;
        this.context = context;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view= LayoutInflater.from(parent.getContext()).inflate(R.layout.ui_type_listitem,parent,false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        holder.tv_title.setText(list.get(position).getTitle());
        if(sorting){
            holder.iv_edit.setVisibility(View.GONE);
            holder.iv_sort.setVisibility(View.VISIBLE);
            holder.rl_click.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent motionEvent) {
                    if(motionEvent.getAction() == MotionEvent.ACTION_DOWN){
                        // Fires on touch-down, so dragging starts without a long press.
                        // draglistener must be non-null at this point.
                        draglistener.startDragItem(holder);
                    }
                    // Returning false leaves the event unconsumed, so the row's click handling
                    // still runs.
                    return false;
                }
            });

            // An empty click listener replaces the edit-opening one that a recycled holder may
            // still carry, so taps do nothing in sort mode.
            holder.rl_click.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                }
            });
        }else{
            holder.iv_edit.setVisibility(View.VISIBLE);
            holder.iv_sort.setVisibility(View.GONE);
            // A touch listener that does nothing replaces any drag-starting one left on this
            // holder from an earlier sort-mode binding.
            holder.rl_click.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent motionEvent) {
                    return false;
                }
            });
            holder.rl_click.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent=new Intent(context, EditTypeActivity.class);
                    // The category is looked up by the position this row was bound with.
                    intent.putExtra("cate_id",list.get(position).getCate_id());
                    context.startActivity(intent);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return list==null?0:list.size();
    }

    public void setDraglistener(startDragListener draglistener){
        this.draglistener=draglistener;
    }

    public void setSorting(boolean sorting){
        this.sorting=sorting;
    }
}
