/*
 * Shows work orders in rows with their number, request text and handling status, and adds a detail
 * line only for handled orders. Each binding reads one DataBean from the list given at
 * construction. The bean's state code picks the status text and whether the detail row is visible.
 * The submit-order view is hidden on every binding.
 */
package com.solradex.kgshop.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.solradex.kgshop.Bean.ShopGetOaOrderListBean;
import com.solradex.kgshop.R;

import java.util.ArrayList;

public class ShopManagerWorkOrderAdapter extends RecyclerView.Adapter<ShopManagerWorkOrderAdapter.ShopManagerWorkOrderAdapterViewHolder> {


    private Context context;
    private ArrayList<ShopGetOaOrderListBean.DataBean> mList = new ArrayList<>();

    private String store_id;

    /**
     * The passed list replaces the empty default and is read directly by getItemCount and
     * onBindViewHolder. It must therefore be non-null, and changes to it show only after a notify
     * call.
     */
    public ShopManagerWorkOrderAdapter(ArrayList<ShopGetOaOrderListBean.DataBean> mList, Context context) {
        this.mList = mList;
        this.context = context;
    }

    @NonNull
    @Override
    public ShopManagerWorkOrderAdapterViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ShopManagerWorkOrderAdapterViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_shop_manager_work_order, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull final ShopManagerWorkOrderAdapterViewHolder holder, int position) {

        ShopGetOaOrderListBean.DataBean dataBean = mList.get(position);


        holder.tvSubmitOrder.setVisibility(View.GONE);


        holder.tvItemOne.setText(dataBean.getBianhao());

        holder.tvItemTow.setText(dataBean.getShuqiu());

        // A null state makes equals throw, and the catch prints the error and leaves the status
        // and detail views unchanged. Codes other than "1" and "2" also change neither view.
        try {
            if (dataBean.getState().equals("1")) { //1=未处理，2=已处理
                String handleStatus = context.getString(R.string.un_do_handle);
                holder.tvItemThree.setText(handleStatus);
                // The detail row is hidden explicitly because a recycled holder may have shown it
                // for a handled order.
                holder.rlItemFive.setVisibility(View.GONE);

            } else if (dataBean.getState().equals("2")) {
                String handleStatus = context.getString(R.string.finish_handle);
                holder.tvItemThree.setText(handleStatus);
                holder.rlItemFive.setVisibility(View.VISIBLE);
                // The label is fixed text rather than a string resource. For example, yijian "part
                // replaced" gives "处理详情：part replaced".
                String detail = "处理详情：" + dataBean.getYijian();
                holder.tvItemFive.setText(detail);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    public class ShopManagerWorkOrderAdapterViewHolder extends RecyclerView.ViewHolder {

        private LinearLayout lnItem;
        private TextView tvItemOne;
        private TextView tvItemTow, tvSubmitOrder;
        private TextView tvItemThree, tvItemFive;
        private RelativeLayout rlItemFive;


        public ShopManagerWorkOrderAdapterViewHolder(@NonNull View itemView) {
            super(itemView);
            this.tvItemOne = itemView.findViewById(R.id.tv_item_one);
            this.tvItemTow = itemView.findViewById(R.id.tv_item_tow);
            this.tvItemThree = itemView.findViewById(R.id.tv_item_three);
            this.tvSubmitOrder = itemView.findViewById(R.id.tv_submit_order);
            this.lnItem = itemView.findViewById(R.id.ln_item);
            this.rlItemFive = itemView.findViewById(R.id.rl_item_five);
            this.tvItemFive = itemView.findViewById(R.id.tv_item_five);
        }
    }


}
