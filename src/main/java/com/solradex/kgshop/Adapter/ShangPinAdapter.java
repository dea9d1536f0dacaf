/*
 * Shows a product list in rows with title, image, sales and stock, and a currency-prefixed price,
 * and adds an optional multi-select mode. While setPiliang(true) is in effect, tapping a row
 * toggles that product in two parallel selections: pickIndex by product id and shangPinList by
 * object. It then rebinds every row so the check icons match. The host reads the chosen products
 * from shangPinList. setPiliang only flips the flag, so the caller must refresh the adapter before
 * the mode change shows.
 */
package com.solradex.kgshop.Adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.solradex.kgshop.Bean.Product;
import com.solradex.kgshop.R;
import com.solradex.kgshop.util.GlideLoadUtils;

import java.util.ArrayList;
import java.util.List;

public class ShangPinAdapter extends RecyclerView.Adapter<ShangPinAdapter.ShangPinViewHolder> {
    List<Product> list;
    Context context;
    startDragListener draglistener;
    boolean sorting=false;
    boolean piliang=false;
    /**
     * Product ids of the selected rows. Membership here decides which check icon a row shows, so
     * it must stay in step with shangPinList.
     */
    List<String> pickIndex=new ArrayList<>();
    /**
     * Selected Product objects in tap order, exposed for the host to act on. Each entry is added
     * or removed together with its id in pickIndex.
     */
    public List<Product> shangPinList=new ArrayList<>();
    public ShangPinAdapter(List<Product> list, Context context) {
        this.list = list;
        this.context = context;
    }

    class ShangPinViewHolder extends RecyclerView.ViewHolder {
        ImageView iv_img, iv_check, iv_sort;
        LinearLayout ll_click;
        TextView tv_name,tv_bianji,tv_sale,tv_price,tv_action;
        public ShangPinViewHolder(View view) {
            super(view);
            iv_img = view.findViewById(R.id.iv_img);
            iv_check = view.findViewById(R.id.iv_check);
            iv_sort = view.findViewById(R.id.iv_sort);
            ll_click = view.findViewById(R.id.ll_click);
            tv_name = view.findViewById(R.id.tv_name);
            tv_sale = view.findViewById(R.id.tv_sale);
            tv_price = view.findViewById(R.id.tv_price);
            tv_bianji = view.findViewById(R.id.tv_bianji);
            tv_action = view.findViewById(R.id.tv_action);
        }
    }

    @Override
    public ShangPinViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view= LayoutInflater.from(parent.getContext()).inflate(R.layout.ui_shangpin_listitem,parent,false);
        return new ShangPinViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ShangPinViewHolder holder, final int position) {
        final Product food=list.get(position);
        holder.tv_name.setText(food.getTitle());
        GlideLoadUtils.getInstance().glideLoad(context,food.getPhoto(), holder.iv_img);
        // Combines the sales label, the sales count, three spaces, the stock label and the sku
        // count into one line of text.
        holder.tv_sale.setText(context.getResources().getString(R.string.shop_sale)+food.getSales()+"   "+context.getResources().getString(R.string.kucun)+food.getSale_sku());
        SharedPreferences sharedPreferences = context.getSharedPreferences("load_cache", Context.MODE_PRIVATE);
        // The price gets the currency string cached under "currency" in the "load_cache"
        // preferences as a prefix. For example, currency "$" and price 9.90 show "$9.90", and with
        // nothing cached the prefix is empty, so it shows "9.90".
        holder.tv_price.setText(sharedPreferences.getString("currency","")+food.getPrice());
        // The edit and action labels are hidden on every binding, so this adapter never shows
        // them.
        holder.tv_bianji.setVisibility(View.GONE);
        holder.tv_action.setVisibility(View.GONE);
        if(piliang){
            holder.iv_check.setVisibility(View.VISIBLE);
            // The check state comes from pickIndex rather than from the holder, so a recycled row
            // shows the right icon for the product it now holds.
            if(pickIndex.contains(food.getProduct_id())){
                holder.iv_check.setImageResource(R.mipmap.icon_common_checked);
            }else{
                holder.iv_check.setImageResource(R.mipmap.icon_common_check);
            }
            // The click listener is only attached in multi-select mode. It is cleared again when a
            // row is bound with piliang false.
            holder.ll_click.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(pickIndex.contains(food.getProduct_id())){
                        pickIndex.remove(food.getProduct_id());
                        shangPinList.remove(food);
                    }else{
                        pickIndex.add(food.getProduct_id());
                        shangPinList.add(food);
                    }
                    // Rebinds every row, not only the tapped one. This redraws the toggled icon
                    // and runs this listener setup again.
                    notifyDataSetChanged();
                }
            });
        }else{
            holder.iv_check.setVisibility(View.GONE);
            holder.ll_click.setOnClickListener(null);
        }
    }

    @Override
    public int getItemCount() {
        return list==null?0:list.size();
    }

    public void setDraglistener(startDragListener draglistener){
        this.draglistener=draglistener;
    }
    /**
     * Only stores the flag. Rows keep their old check visibility until the host calls a notify
     * method.
     */
    public void setPiliang(boolean pl){
        this.piliang=pl;
    }
    public void setSorting(boolean sorting){
        this.sorting=sorting;
    }
}
