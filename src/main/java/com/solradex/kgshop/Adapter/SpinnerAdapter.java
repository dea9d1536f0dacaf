/*
 * Supplies a list of SpinnerBean names to an adapter-backed widget, one text row per bean.
 */
package com.solradex.kgshop.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.solradex.kgshop.Bean.SpinnerBean;
import com.solradex.kgshop.R;

import java.util.List;

public class SpinnerAdapter extends BaseAdapter {
    private Context mContext;
    private List<SpinnerBean>    mSpinnerBeans;
    public SpinnerAdapter(List<SpinnerBean> spinnerBeans, Context context) {
        this.mSpinnerBeans = spinnerBeans;
        this.mContext = context;
    }

    @Override
    public int getCount() {
        return mSpinnerBeans.size();
    }

    @Override
    public Object getItem(int position) {
        return mSpinnerBeans.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are just positions, so an item's id changes if the list is reordered.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Each call inflates a fresh row instead of reusing convertView. Because the root is null,
        // the parent's layout params are not applied to the inflated view.
        convertView = LayoutInflater.from(mContext).inflate(R.layout.item_text, null);
        if (convertView != null) {
            ((TextView) convertView.findViewById(R.id.text_spinner)).setText(mSpinnerBeans.get(position).getName());
        }
        return convertView;
    }

}
