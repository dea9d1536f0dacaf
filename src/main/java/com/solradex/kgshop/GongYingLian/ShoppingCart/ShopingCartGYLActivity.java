/*
 * Shows a shopping cart loaded from the server and lets the user select whole items or single
 * specs, change quantities, delete the selection and go to order confirmation. Each cart bean
 * either carries a spec list (is_spec "1") or stands alone. In the nested child list, a standalone
 * bean is shown as one synthesized spec entry, so both kinds share one row layout. Selection lives
 * in the xuanzhe flags of the beans in cartList, and getzhongshu rebuilds xuanzhongList from those
 * flags and recomputes the totals, the delete label and the checkout gate; every selection or
 * quantity change ends by calling it. Quantity changes go to the server first and touch the local
 * beans only in the success callback, after which the parent row is rebound. initdata, called from
 * doBusiness, after a delete and when select-all is cleared, replaces the whole list from the
 * server.
 */
package com.solradex.kgshop.GongYingLian.ShoppingCart;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lzy.okgo.callback.StringCallback;
import com.solradex.kgshop.Base.BaseActivity;
import com.solradex.kgshop.GongYingLian.QueRenDingDan.QueRenDingDanActivity;
import com.solradex.kgshop.GongYingLian.Tabbar.GYLTabbarBean;
import com.solradex.kgshop.R;
import com.solradex.kgshop.net.AppApi;
import com.solradex.kgshop.util.EmptyUtils;
import com.solradex.kgshop.util.GlideLoadUtils;
import com.solradex.kgshop.util.GsonUtil;
import com.solradex.kgshop.util.ToastUtil;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;

public class ShopingCartGYLActivity extends BaseActivity {
    private LinearLayout llNodata,llShangchu;
    private TextView tvHome;
    private RecyclerView rlView;
    private LinearLayout ll_cart,ll_bottom;
    private TextView tvShangchu;
    private TextView tvHejiPrice;
    private TextView tvHejiNum;
    private TextView tv_jieshuan,tvCurrency;
    private ImageView iv_quanxuan;
    /**
     * Parent adapter over cartList, one row per cart bean.
     */
    CommonAdapter<ShopingCartGYLBean> cartAdatpter;
    /**
     * Minimum order amount as the raw string from the cart response; getzhongshu parses it on each
     * recompute and also shows it verbatim on the checkout button.
     */
    String min_amount="";
    int quanxuan=0;//0为未全选，1为全选
    /**
     * 1 when the selected total is at least min_amount, set by getzhongshu and reset to 0 by a
     * successful delete; the checkout button does nothing while it is 0.
     */
    int  isJieSuan=0;
    /**
     * Backing list for the parent adapter, cleared and refilled in place by initdata; the xuanzhe
     * flags of its beans and specs hold the selection state.
     */
    private List<ShopingCartGYLBean> cartList=new ArrayList<>();
    /**
     * Derived from cartList by getzhongshu and rebuilt from scratch each time, so edits made to it
     * are not kept; entries for items without specs are new copies. Checkout and delete read their
     * cart ids from it.
     */
    private List<ShopingCartGYLBean.SpecListDTO> xuanzhongList=new ArrayList<>();

    @Override
    public int bindLayout() {
        return R.layout.ui_shopingcart_gyl;
    }

    @Override
    public View bindView() {
        return null;
    }

    @Override
    public void initParms(Bundle parms) {
    }

    @Override
    public void initView() {
        tvCurrency=findViewById(R.id.tv_currency);
        tvCurrency.setText(getCurrency());
        llNodata=findViewById(R.id.ll_nodata);
        tvHome=findViewById(R.id.tv_home);
        rlView=findViewById(R.id.rl_view);
        ll_cart=findViewById(R.id.ll_cart);
        ll_bottom=findViewById(R.id.ll_bottom);
        llShangchu=findViewById(R.id.ll_shangchu);
        tvShangchu=findViewById(R.id.tv_shangchu);
        tvHejiPrice=findViewById(R.id.tv_heji_price);
        tvHejiNum=findViewById(R.id.tv_heji_num);
        tv_jieshuan=findViewById(R.id.tv_jieshuan);
        iv_quanxuan=findViewById(R.id.iv_quanxuan);

        rlView.setLayoutManager(new LinearLayoutManager(ShopingCartGYLActivity.this, LinearLayoutManager.VERTICAL, false));
        // Each parent row shows one cart bean and nests its own child RecyclerView of spec rows,
        // which initChildelistView rebuilds every time the row binds.
        cartAdatpter=new CommonAdapter<ShopingCartGYLBean>(this,R.layout.item_cart_gyl,cartList) {
            @Override
            protected void convert(ViewHolder holder, ShopingCartGYLBean bean,int index) {
                GlideLoadUtils.getInstance().glideLoad(ShopingCartGYLActivity.this,bean.getPhoto(),(ImageView) holder.getView(R.id.iv_head));
                holder.setText(R.id.tv_title,bean.getTitle());

                // The check icon follows the bean flag on every bind, so notifyItemChanged on the
                // row is enough to redraw it.
                if(bean.getXuanzhe()==0){
                    holder.setBackgroundRes(R.id.iv_xuanzhe,R.mipmap.weixianzhong_icon);
                }else {
                    holder.setBackgroundRes(R.id.iv_xuanzhe,R.mipmap.xuanzhong_icon);
                }
                holder.setText(R.id.tv_currency,getCurrency());
                initChildelistView((RecyclerView)holder.getView(R.id.rl_view),index,bean);

                // Tapping the row's check toggles the bean and copies the same flag onto each of
                // its specs, so a spec item ends up either fully selected or fully cleared.
                holder.setOnClickListener(R.id.iv_xuanzhe, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(bean.getXuanzhe()==0){
                            bean.setXuanzhe(1);
                            holder.setBackgroundRes(R.id.iv_xuanzhe,R.mipmap.xuanzhong_icon);
                            if(bean.getSpec_list()!=null&&bean.getSpec_list().size()>0){
                                for (int i = 0; i < bean.getSpec_list().size(); i++) {
                                    bean.getSpec_list().get(i).setXuanzhe(1);
                                }
                            }
                        }else {
                            bean.setXuanzhe(0);
                            if(bean.getSpec_list()!=null&&bean.getSpec_list().size()>0){
                                for (int i = 0; i < bean.getSpec_list().size(); i++) {
                                    bean.getSpec_list().get(i).setXuanzhe(0);
                                    // Only clearing resets the select-all icon, and only when the
                                    // bean has a nonempty spec list, because the reset sits inside
                                    // the loop; the quanxuan field itself is left as it is.
                                    iv_quanxuan.setBackground(getResources().getDrawable(R.mipmap.weixianzhong_icon));
                                }
                            }
                        }
                        // Rebinding the row rebuilds its child list from the updated flags, then
                        // getzhongshu recomputes the totals.
                        cartAdatpter.notifyItemChanged(index);
                        getzhongshu();
                    }
                });
                // Both texts count selected entries only; see getShangpinNum and getXiaoJi.
                holder.setText(R.id.tv_shangpin_num, getShangpinNum(bean));
                holder.setText(R.id.tv_xiaoji, getXiaoJi(bean));

            }

            @Override
            public void onViewHolderCreated(ViewHolder holder, View itemView) {
                super.onViewHolderCreated(holder, itemView);
            }

            @Override
            public long getItemId(int i) {
                // Item ids equal adapter positions.
                return i;
            }

        };

        rlView.setAdapter(cartAdatpter);
    }

    @Override
    public void setListener() {

    }

    @Override
    public void doBusiness(Context mContext) {

        // Starts the cart load; until it succeeds, isJieSuan stays 0 and xuanzhongList stays
        // empty, so checkout and delete taps do nothing.
        initdata();

        tvHome.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Posts a GYLTabbarBean built with 0 on the default EventBus; what happens next is
                // up to whichever subscriber handles that event.
                EventBus.getDefault().post(new GYLTabbarBean(0));
            }
        });

        tv_jieshuan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // isJieSuan is refreshed by getzhongshu, so checkout proceeds only when the
                // selected total has reached the minimum amount.
                if(isJieSuan==1){
                    List<Integer> list=new ArrayList<>();
                    for (int i = 0; i < xuanzhongList.size(); i++) {
                        list.add(xuanzhongList.get(i).getCart_id());
                    }
                    HashMap<String,Object> map=new HashMap<>();
                    // The ids go out as a JSON object such as {"cart_ids":[12,15]}, passed as a
                    // string extra named list.
                    map.put("cart_ids",list);
                    String param= GsonUtil.parseMapToJson(map);

                    Intent intent=new Intent(ShopingCartGYLActivity.this, QueRenDingDanActivity.class);
                    intent.putExtra("list",param);
                    startActivity(intent);
                }
            }
        });

        iv_quanxuan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // quanxuan flips on each tap and the icon follows it; setQuanxuanState then
                // applies the new value to the whole list.
                if(quanxuan==0){
                    iv_quanxuan.setBackground(getResources().getDrawable(R.mipmap.xuanzhong_icon));
                    quanxuan=1;
                }else {
                    iv_quanxuan.setBackground(getResources().getDrawable(R.mipmap.weixianzhong_icon));
                    quanxuan=0;
                }
                setQuanxuanState();
            }
        });

        tvShangchu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // With nothing selected the tap is ignored; otherwise a confirmation dialog that
                // back and outside taps cannot dismiss asks first.
                if(xuanzhongList.size()>0){
                    AlertDialog.Builder builder = new AlertDialog.Builder(ShopingCartGYLActivity.this);
                    View bottomView = LayoutInflater.from(ShopingCartGYLActivity.this).inflate(R.layout.alert_shangpin_gyl_shanchu, null);
                    builder.setView(bottomView);
                    AlertDialog dialog = builder.show();
                    // A transparent window background leaves only the inflated layout visible.
                    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
                    dialog.setCancelable(false);
                    dialog.setCanceledOnTouchOutside(false);
                    bottomView.findViewById(R.id.tv_queren).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            setDeleteXuanzhong();
                            dialog.dismiss();
                        }
                    });
                    bottomView.findViewById(R.id.tv_quxiao).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    });
                }


            }
        });


    }

    @Override
    public void widgetClick(View v) {

    }


    /**
     * Sends the cart ids of the current selection to the delete endpoint, in the same cart_ids
     * JSON form that checkout uses.
     */
    void setDeleteXuanzhong(){
        List<Integer> list=new ArrayList<>();
        for (int i = 0; i < xuanzhongList.size(); i++) {
            list.add(xuanzhongList.get(i).getCart_id());
        }
        HashMap<String,Object> map=new HashMap<>();
        map.put("cart_ids",list);
        String param= GsonUtil.parseMapToJson(map);
        AppApi.getInstance().getDeleteCartList(param, new StringCallback() {
            @Override
            public void onSuccess(String body, Call call, Response response) {
                Log.d("", "onSuccess: ");

                String code=GsonUtil.getFieldValue(body,"error");

                // Only an error field of "0" counts as success; any other value leaves the cart,
                // the selection and the labels untouched and shows no message.
                if (EmptyUtils.isNotEmpty(code)&&code.equals("0")){

                    String message=GsonUtil.getFieldValue(body,"message");

                    ToastUtil.showToastLong(message);

                    // The reload's own getzhongshu call later recomputes the totals and the delete
                    // label from the new list, while the lines below reset the state at once.
                    initdata();
                    isJieSuan=0;
                    xuanzhongList.clear();
                    tvShangchu.setText(getString(R.string.shanchushangpin));
                    iv_quanxuan.setBackground(getResources().getDrawable(R.mipmap.weixianzhong_icon));

                }

            }
        });
    }

    //全选按钮
    void setQuanxuanState(){
        // Clearing select-all does not walk the list; it relies on initdata to replace the beans
        // with freshly parsed ones instead of clearing each flag here.
        if(quanxuan==0){
            initdata();
            xuanzhongList.clear();
            iv_quanxuan.setBackground(getResources().getDrawable(R.mipmap.weixianzhong_icon));
        }else {

            xuanzhongList.clear();

            // Selecting all sets every bean and every spec flag to 1, followed by one full redraw
            // and one recompute.
            for (int i = 0; i < cartList.size(); i++) {
                ShopingCartGYLBean bean=cartList.get(i);
                bean.setXuanzhe(1);

                if(bean.getSpec_list()!=null&&bean.getSpec_list().size()>0){
                    for (int j = 0; j < bean.getSpec_list().size(); j++) {
                        bean.getSpec_list().get(j).setXuanzhe(1);
                    }
                }
            }
            cartAdatpter.notifyDataSetChanged();
            getzhongshu();
        }
    }
    /**
     * Builds the child list for the parent row at position index from that row's bean.
     */
    void initChildelistView(RecyclerView list,int index,ShopingCartGYLBean bean){
        List<ShopingCartGYLBean.SpecListDTO> slist=new ArrayList<>();
        // An item with specs shows its spec list as is. An item without specs is wrapped in one
        // synthesized entry with empty spec id and name, carrying the bean's stock, count, cart
        // id, prices, minimum and flag. That entry is a copy, so the callbacks below also write
        // every change back to the bean.
        if(bean.getIs_spec().equals("1")){
            slist.addAll(bean.getSpec_list());
        }else {
            slist.add(new ShopingCartGYLBean.SpecListDTO("","",bean.getStock(),bean.getCart_num(),bean.getCart_id(),bean.getPrice(),bean.getPrices(),bean.getMin_cart(),bean.getXuanzhe()));
        }
        list.setLayoutManager(new LinearLayoutManager(ShopingCartGYLActivity.this, LinearLayoutManager.VERTICAL, false));

        // A new child adapter is created on every parent bind, so the child rows always show the
        // latest bean values.
        RecyclerView.Adapter mAdapter=new CommonAdapter<ShopingCartGYLBean.SpecListDTO>(ShopingCartGYLActivity.this,R.layout.item_cart_child_gyl,slist) {
            @Override
            protected void convert(ViewHolder holder,ShopingCartGYLBean.SpecListDTO specListDTO,int position) {
                holder.setText(R.id.tv_currency,getCurrency());
                // An empty spec id marks the synthesized entry, and its spec label is hidden.
                if(specListDTO.getSpec_id().equals("")){
                    holder.setVisible(R.id.tv_guige,false);
                }else {
                    holder.setVisible(R.id.tv_guige,true);
                    holder.setText(R.id.tv_guige, getString(R.string.guigemaohao)+specListDTO.getSpec_name());
                }
                // A count above stock shows a stock warning in place of the maximum-buy hint; a
                // count equal to stock still shows the hint.
                if(specListDTO.getCart_num()>specListDTO.getStock()){
                    holder.setText(R.id.tv_tishi,getString(R.string.kucunbuzu));
                }else {
                    holder.setText(R.id.tv_tishi,getString(R.string.zuiduokemai)+specListDTO.getStock()+getString(R.string.jian));
                }
                holder.setText(R.id.tv_money,specListDTO.getPrice()+"");

                holder.setText(R.id.ed_number,specListDTO.getCart_num()+"");
                if(specListDTO.getXuanzhe()==0){
                    holder.setBackgroundRes(R.id.iv_xuanzhe,R.mipmap.weixianzhong_icon);
                }else {
                    holder.setBackgroundRes(R.id.iv_xuanzhe,R.mipmap.xuanzhong_icon);
                }

                // The child check delegates to refresh with the opposite flag, and refresh writes
                // it into cartList rather than into this possibly copied entry.
                holder.setOnClickListener(R.id.iv_xuanzhe, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(specListDTO.getXuanzhe()==0){
                            refresh(index,position,1);
                        }else {
                            refresh(index,position,0);
                        }
                    }
                });

                holder.setOnClickListener(R.id.iv_jian, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The current count is read from the text field rather than the bean, so
                        // an edit the user has typed is the starting point. A non-numeric field
                        // makes parseInt throw; an empty one falls back to the stored count.
                        String text=((EditText)holder.getView(R.id.ed_number)).getText().toString();
                        int num=EmptyUtils.isNotEmpty(text)?Integer.parseInt(text):specListDTO.getCart_num();
                        // Example: with 5 in the field and a minimum of 5, num becomes 4, the
                        // toast shows and no request is sent.
                        --num;
                        if(num<specListDTO.getMin_cart()){
                            ToastUtil.showToastLong(getString(R.string.zuidiqisongsuliang));
                            return;
                        }
                        HashMap<String, Object> map = new HashMap<>();
                        map.put("product_id", bean.getProduct_id()+"");
                        map.put("num", num+"");
                        // spec_id is sent only for real specs; the synthesized entry's empty id is
                        // left out.
                        if (!specListDTO.getSpec_id().equals("")) {
                            map.put("spec_id", specListDTO.getSpec_id());
                        }
                        showProgressDialog();
                        String params = GsonUtil.parseMapToJson(map);
                        // num is reassigned by the decrement, so the callback captures this
                        // effectively final copy instead.
                        int finalNum = num;
                        AppApi.getInstance().getChangeShopCar(params, new StringCallback() {
                            @Override
                            public void onSuccess(String body, Call call, Response response) {

                                // The body is not inspected; whenever the request succeeds, the
                                // new count is written to the matching bean or spec in cartList
                                // and to this entry, and then the parent row is rebound.
                                if(cartList.get(index).getIs_spec().equals("1")){
                                    cartList.get(index).getSpec_list().get(position).setCart_num(finalNum);
                                }else {
                                    cartList.get(index).setCart_num(finalNum);
                                }

                                specListDTO.setCart_num(finalNum);
                                refresh(index);
                                dismissProgressDialog();
                            }

                            @Override
                            public void onError(Call call, Response response, Exception e) {
                                super.onError(call, response, e);
                                dismissProgressDialog();
                            }
                        });

                    }
                });

                // Unlike the decrement, the increment checks no stock or maximum here; it sends
                // the field value plus one and leaves the limit to the server.
                holder.setOnClickListener(R.id.iv_jia, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String text=((EditText)holder.getView(R.id.ed_number)).getText().toString();
                        int num=EmptyUtils.isNotEmpty(text)?Integer.parseInt(text):specListDTO.getCart_num();

                        HashMap<String, Object> map = new HashMap<>();
                        map.put("product_id", bean.getProduct_id()+"");
                        map.put("num", (num+1)+"");
                        if (!specListDTO.getSpec_id().equals("")) {
                            map.put("spec_id", specListDTO.getSpec_id());
                        }
                        showProgressDialog();
                        String params = GsonUtil.parseMapToJson(map);
                        AppApi.getInstance().getChangeShopCar(params, new StringCallback() {
                            @Override
                            public void onSuccess(String body, Call call, Response response) {

                                if(cartList.get(index).getIs_spec().equals("1")){
                                    cartList.get(index).getSpec_list().get(position).setCart_num(num+1);
                                }else {
                                    cartList.get(index).setCart_num(num+1);
                                }

                                specListDTO.setCart_num(num+1);
                                refresh(index);
                                dismissProgressDialog();
                            }

                            @Override
                            public void onError(Call call, Response response, Exception e) {
                                super.onError(call, response, e);
                                dismissProgressDialog();
                            }
                        });
                    }
                });

                EditText et_all=holder.getView(R.id.ed_number);

                // Each typed change at or above the minimum order count sends the whole new count
                // to the server, one request at a time. Any setText on this
                // field, including the one made during binding, also fires this watcher.
                et_all.addTextChangedListener(new TextWatcher() {
                    // sending is true while a request from this watcher is in flight; pending
                    // holds the latest count typed in the meantime, and -1 means none.
                    private boolean sending=false;
                    private int pending=-1;

                    // Marks the watcher busy and sends one count; both callbacks end in
                    // sendPending, so the queue keeps moving after a failure too.
                    private void send(int num){
                        sending=true;
                        HashMap<String, Object> map = new HashMap<>();
                        map.put("product_id", bean.getProduct_id()+"");
                        map.put("num", num+"");
                        if (!specListDTO.getSpec_id().equals("")) {
                            map.put("spec_id", specListDTO.getSpec_id());
                        }
                        String params = GsonUtil.parseMapToJson(map);
                        AppApi.getInstance().getChangeShopCar(params, new StringCallback() {
                            @Override
                            public void onSuccess(String body, Call call, Response response) {

                                if(cartList.get(index).getIs_spec().equals("1")){
                                    cartList.get(index).getSpec_list().get(position).setCart_num(num);
                                }else {
                                    cartList.get(index).setCart_num(num);
                                }

                                specListDTO.setCart_num(num);
                                refresh(index);
                                // refresh(index) rebinds the parent row and builds a new child
                                // adapter, but this watcher still sends its pending count.
                                sendPending();
                            }

                            @Override
                            public void onError(Call call, Response response, Exception e) {
                                super.onError(call, response, e);
                                sendPending();
                            }
                        });
                    }

                    // Clears the busy flag and, if a count is stored, sends it as the next single
                    // request.
                    private void sendPending(){
                        sending=false;
                        if(pending!=-1){
                            int next=pending;
                            pending=-1;
                            send(next);
                        }
                    }

                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {

                        if(EmptyUtils.isNotEmpty(et_all.getText().toString())){
                            int num=Integer.parseInt(((EditText)holder.getView(R.id.ed_number)).getText().toString());
                            // A count under the minimum is rejected with a toast and not queued,
                            // so an earlier pending value is still sent afterwards.
                            if(num<specListDTO.getMin_cart()){
                                ToastUtil.showToastLong(getString(R.string.zuidiqisongsuliang));
                                return;
                            }
                            // While a request is busy, only the latest value is kept: typing 1, 12
                            // and 123 during one request leaves pending at 123, and 12 is never
                            // sent.
                            if(sending){
                                pending=num;
                                return;
                            }
                            send(num);
                        }

                    }

                    @Override
                    public void afterTextChanged(Editable s) {

                    }
                });


            }
        };
        list.setAdapter(mAdapter);
    }


    /**
     * Rebinds one parent row, which rebuilds its child list, and recomputes the totals; used after
     * a count change.
     */
    void refresh(int index){
        cartAdatpter.notifyItemChanged(index);
        getzhongshu();
    }


    void refresh(int index,int position,int xuanzhe){
        // For a spec item only that spec's flag changes, and clearing it also resets the
        // select-all icon.
        if(cartList.get(index).getIs_spec().equals("1")){
            if(xuanzhe==0){
                iv_quanxuan.setBackground(getResources().getDrawable(R.mipmap.weixianzhong_icon));
            }
            cartList.get(index).getSpec_list().get(position).setXuanzhe(xuanzhe);
        }else {
            // For an item without specs the flag goes onto the bean, because its child entry is a
            // copy made at bind time.
            cartList.get(index).setXuanzhe(xuanzhe);
        }

        // Clearing any child also clears the parent flag, so the parent check shows unselected;
        // selecting a child never sets the parent, even when every spec ends up selected.
        if(xuanzhe==0){
            cartList.get(index).setXuanzhe(xuanzhe);
        }
        cartAdatpter.notifyItemChanged(index);
        getzhongshu();

    }

    /**
     * Fetches the cart from the server and replaces the contents of cartList.
     */
    void initdata(){
        showProgressDialog();
        AppApi.getInstance().getShopCartList( new StringCallback() {
            @Override
            public void onSuccess(String body, Call call, Response response) {
                dismissProgressDialog();
                Log.d("", "onSuccess: "+body);
                String code=GsonUtil.getFieldValue(body,"error");

                // Only an error field of "0" is handled; otherwise the old list and totals stay as
                // they were, though the progress dialog is already closed.
                if (EmptyUtils.isNotEmpty(code)&&code.equals("0")){

                    String data=GsonUtil.getFieldValue(body,"data");

                    min_amount=GsonUtil.getFieldValue(data,"min_amount");

                    if(EmptyUtils.isNotEmpty(data)){

                        String item=GsonUtil.getFieldValue(data,"items");
                        cartList.clear();
                        cartList.addAll(GsonUtil.jsonToArrayList(item,ShopingCartGYLBean.class));
                        cartAdatpter.notifyDataSetChanged();

                        // An empty items list hides the cart, the bottom bar and the delete row
                        // and shows the empty-state view; a nonempty one does the reverse.
                        if(cartList.size()==0){
                            llNodata.setVisibility(View.VISIBLE);
                            ll_cart.setVisibility(View.GONE);
                            ll_bottom.setVisibility(View.GONE);
                            llShangchu.setVisibility(View.GONE);
                        }else {
                            llNodata.setVisibility(View.GONE);
                            ll_cart.setVisibility(View.VISIBLE);
                            ll_bottom.setVisibility(View.VISIBLE);
                            llShangchu.setVisibility(View.VISIBLE);
                        }

                    }

                    // getzhongshu runs on every successful response, so the totals follow the new
                    // list at once.
                    getzhongshu();
                }

            }
            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                dismissProgressDialog();
            }
        });
    }



    //计算总价
    void getzhongshu(){

        // Rebuilds xuanzhongList from the flags: selected specs of spec items are added as they
        // are, and each selected item without specs is added as a new entry with flag 1.
        xuanzhongList.clear();

        for (int i = 0; i < cartList.size(); i++) {
            ShopingCartGYLBean bean=cartList.get(i);
            if(bean.getIs_spec().equals("1")){
                for (int j = 0; j < bean.getSpec_list().size(); j++) {
                    ShopingCartGYLBean.SpecListDTO spec_list=bean.getSpec_list().get(j);
                    if(spec_list.getXuanzhe()==1){
                        xuanzhongList.add(spec_list);
                    }
                }
            }else {
                if(bean.getXuanzhe()==1){
                    ShopingCartGYLBean.SpecListDTO spec_list=new ShopingCartGYLBean.SpecListDTO("","",bean.getStock(),bean.getCart_num(),bean.getCart_id(),bean.getPrice(),bean.getPrices(),bean.getMin_cart(),1);
                    xuanzhongList.add(spec_list);
                }
            }

        }

        // Totals use each entry's price times its count. Example: one selected spec at 3.0 times 2
        // and one selected plain item at 5.0 times 1 give allPrice 11.0, allShuliang 3 and two
        // kinds.
        double allPrice=0;
        int allShuliang=0;
        for (int i = 0; i < xuanzhongList.size(); i++) {
            ShopingCartGYLBean.SpecListDTO spec_list=xuanzhongList.get(i);
            allPrice+=spec_list.getPrice()*spec_list.getCart_num();
            allShuliang+=spec_list.getCart_num();
        }
        tvHejiPrice.setText(getzongPrice(allPrice));
        tvHejiNum.setText(getString(R.string.yixuan)+xuanzhongList.size()+getString(R.string.zhongshangpin)+allShuliang+getString(R.string.jian));

        tvShangchu.setText(getString(R.string.shanchushangpin)+"("+xuanzhongList.size()+")");

        // An empty or non-numeric min_amount falls to 0 through the catch, so any total, even 0
        // with nothing selected, enables checkout.
        double min_amount_money=0;
        try{
         min_amount_money=Double.parseDouble(min_amount);
        } catch (Exception e) {
            min_amount_money=0;
        }

        // Continuing the example, a min_amount of "20" keeps 11.0 below it: the button turns gray,
        // shows the minimum and sets isJieSuan to 0; a total of exactly 20.0 would enable
        // checkout.
        if(allPrice<min_amount_money){
            tv_jieshuan.setText(getString(R.string.qisongjine)+"\n"+getCurrency()+min_amount);
            tv_jieshuan.setBackground(getResources().getDrawable(R.drawable.bg_btn_gray_10dp));
            isJieSuan=0;
        }else {
            tv_jieshuan.setText(getString(R.string.qujiesuan));
            tv_jieshuan.setBackground(getResources().getDrawable(R.drawable.bg_btn_10dp));
            isJieSuan=1;
        }
    }

    /**
     * Formats by plain double-to-string conversion with no rounding, so 10 becomes "10.0" and 12.5
     * stays "12.5".
     */
    String getzongPrice(double p){
        return p+"";
    }


    /**
     * Builds the per-row summary from selected entries only. Example: specs with counts 3 and 2
     * selected and a third unselected give 2 kinds and 5 pieces; a plain item gives 0 and 0 when
     * unselected, otherwise 1 and its count.
     */
    String getShangpinNum(ShopingCartGYLBean bean){
        if(bean.getIs_spec().equals("1")){
            int shuliang=0;
            int gonggeshni=0;
            for (int i = 0; i < bean.getSpec_list().size(); i++) {
                if(bean.getSpec_list().get(i).getXuanzhe()==1) {//1是选中状态
                    gonggeshni++;
                    shuliang += bean.getSpec_list().get(i).getCart_num();
                }
            }
            return getString(R.string.gong)+gonggeshni+getString(R.string.zhongshangpin)+shuliang+getString(R.string.jian);
        }else {

            if( bean.getXuanzhe()==0){
                return getString(R.string.gong)+"0"+getString(R.string.zhongshangpin)+"0"+getString(R.string.jian);
            }else {
                return getString(R.string.gong)+"1"+getString(R.string.zhongshangpin)+bean.getCart_num()+getString(R.string.jian);
            }


        }
    }

    /**
     * Computes the row subtotal from selected entries only, as a plain double string. Example: a
     * spec at 2.5 times 4 selected and another unselected give "10.0"; an unselected plain item
     * gives "0", with no decimal part.
     */
    String getXiaoJi(ShopingCartGYLBean bean){
        if(bean.getIs_spec().equals("1")){
            double shuliang=0;
            for (int i = 0; i < bean.getSpec_list().size(); i++) {

                if(bean.getSpec_list().get(i).getXuanzhe()==1) {//1是选中状态
                    shuliang += bean.getSpec_list().get(i).getPrice() * bean.getSpec_list().get(i).getCart_num();
                }
            }
            return shuliang+"";
        }else {

            if(bean.getXuanzhe()==0){
                return "0";
            }
            return bean.getPrice()*bean.getCart_num()+"";
        }
    }



}
