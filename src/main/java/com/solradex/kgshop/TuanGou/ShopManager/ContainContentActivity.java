/*
 * Edits the package_detail list of a coupon bean that arrives in the launching intent. Each group
 * in that list is either a "normal" group of fixed items or a "choose" group that offers B picks
 * out of A items. One field, checkCouponBean, holds the list; every adapter, text watcher and
 * dialog writes into it directly and then calls notifyDataSetChanged on the outer adapter to
 * redraw. A group's type name comes from a three-level category picker that get_coupon_configs
 * fills from the server, and the A/B counts come from a number-pad dialog. Saving first runs
 * getJudgmentNullString; in "previewEdit" mode it then posts the list through getChangeCoupon, and
 * otherwise, as on both back paths, it returns the bean to AddGoodActivity and finishes.
 */
package com.solradex.kgshop.TuanGou.ShopManager;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.kongzue.dialogx.dialogs.CustomDialog;
import com.kongzue.dialogx.interfaces.OnBindView;
import com.lzy.okgo.callback.StringCallback;
import com.solradex.kgshop.Base.BaseActivity;
import com.solradex.kgshop.R;
import com.solradex.kgshop.TuanGou.BeanTg.CheckCouponBean;
import com.solradex.kgshop.TuanGou.BeanTg.CouponConfigBean;
import com.solradex.kgshop.View.MultiStateView;
import com.solradex.kgshop.net.AppApi;
import com.solradex.kgshop.util.EmptyUtils;
import com.solradex.kgshop.util.GsonUtil;
import com.solradex.kgshop.util.ToastUtil;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class ContainContentActivity extends BaseActivity {

    private RelativeLayout rlBack;
    private TextView tvTitle;
    private TextView rlSave, tvAddFixedGroup, tvAddMnGroup;
    private RecyclerView rlvAdapterOverall;
    /**
     * The coupon being edited. Its package_detail list is the backing list of
     * commonAdapterOverall, so groups have to be added, removed or swapped inside that same list
     * object; replacing it through setPackage_detail after doBusiness has run would leave the
     * adapter showing the old list.
     */
    private CheckCouponBean.DataBean checkCouponBean;
    /**
     * Outer list adapter with one row per group. The item lists inside each row get new adapters
     * on every bind, so a full redraw of groups and items always goes through this adapter.
     */
    private CommonAdapter<CheckCouponBean.DataBean.PackageDetailBean> commonAdapterOverall;
    /**
     * Switches between the group list and an empty hint; only CheckIsEmpty changes its state.
     */
    private MultiStateView multiplestatusView;
    private CouponConfigBean.PackageCategoryBean.RulesBean packageCategoryBean;

    @Override
    public int bindLayout() {
        return R.layout.tg_activity_contain_content;
    }

    @Override
    public View bindView() {
        return null;
    }

    @Override
    public void initParms(Bundle parms) {
        // The bean is read only when parms is non-empty, but it comes from the intent's "bundle"
        // extra under the key "serializable". Every exit path of this screen writes the same keys
        // when it starts AddGoodActivity. If either lookup finds nothing, checkCouponBean stays
        // null.
        if(EmptyUtils.isNotEmpty(parms)){
            Bundle bundle = getIntent().getBundleExtra("bundle");
            if(EmptyUtils.isNotEmpty(bundle)){
                checkCouponBean = (CheckCouponBean.DataBean) bundle.getSerializable("serializable");
                // In "preview" mode the whole window gets FLAG_NOT_TOUCHABLE, so it stops
                // receiving touch events and the screen can only be looked at; onBackPressed
                // clears the flag again.
                if(EmptyUtils.isNotEmpty(checkCouponBean.getOrderState()) && checkCouponBean.getOrderState().equals("preview")){
                    getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                }
                // A null or empty package_detail is replaced by a new ArrayList. Later code can
                // then call add on it, and the outer adapter gets a non-null list to wrap.
                if(EmptyUtils.isEmpty(checkCouponBean.getPackage_detail())){
                    ArrayList<CheckCouponBean.DataBean.PackageDetailBean> packageDetail = new ArrayList<>();
                    checkCouponBean.setPackage_detail(packageDetail);
                }
            }
        }
    }

    @Override
    public void initView() {
        // setListener, CheckIsEmpty and doBusiness all read these view fields, so those steps rely
        // on this lookup having run first.
        rlBack = findViewById(R.id.rl_back);
        tvTitle = findViewById(R.id.tv_title);
        rlSave = findViewById(R.id.rl_save);
        rlvAdapterOverall = findViewById(R.id.rlv_adapter_overall);
        tvAddFixedGroup = findViewById(R.id.tv_add_fixed_group);
        tvAddMnGroup = findViewById(R.id.tv_add_mn_group);
        multiplestatusView = findViewById(R.id.multiplestatusView);
    }

    @Override
    public void widgetClick(View v) {

    }

    @Override
    public void setListener() {
        rlSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Validation stops at the first incomplete group and shows a toast for it, so
                // nothing is sent or handed back unless every group passes.
                if(getJudgmentNullString()){
                    // In "previewEdit" mode the edited list goes straight to the server, and
                    // AddGoodActivity is opened only after the server answers with code 200. In
                    // any other mode the bean goes back to AddGoodActivity through the same
                    // "bundle" and "serializable" extras it arrived in, and this screen finishes.
                    if(EmptyUtils.isNotEmpty(checkCouponBean.getOrderState()) && checkCouponBean.getOrderState().equals("previewEdit")){
                        getChangeCoupon();
                    }else{
                        Intent intent = new Intent(ContainContentActivity.this,AddGoodActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("serializable", checkCouponBean);
                        intent.putExtra("bundle",bundle);
                        startActivity(intent);
                        finish();
                    }
                }
            }
        });
        tvAddFixedGroup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Builds a fixed group of type "normal" holding one blank item, so the new row
                // appears with one input line. The item delete button ignores the item at index 0,
                // so this first item cannot be removed from the row.
                CheckCouponBean.DataBean.PackageDetailBean getFixedGood = new CheckCouponBean.DataBean.PackageDetailBean();
                getFixedGood.setType("normal");
                CheckCouponBean.DataBean.PackageDetailBean.ItemsBean oneFixed = new CheckCouponBean.DataBean.PackageDetailBean.ItemsBean();
                List<CheckCouponBean.DataBean.PackageDetailBean.ItemsBean> itemFixed = new ArrayList<>();
                getFixedGood.setItems(itemFixed);
                itemFixed.add(0,oneFixed);
                List<CheckCouponBean.DataBean> good_list_org = new ArrayList<>();
                // The group is appended to the list the outer adapter wraps, so notifying that
                // adapter shows the new row. CheckIsEmpty then replaces the empty hint with the
                // list when this is the first group.
                checkCouponBean.getPackage_detail().add(getFixedGood);
                commonAdapterOverall.notifyDataSetChanged();
                CheckIsEmpty();
            }
        });
        tvAddMnGroup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Builds a "choose" group with no items. Its items, choose_num and
                // choose_total_num are filled only when the A/B dialog below is confirmed. If the
                // dialog is closed with X instead, the group keeps no items or counts until its
                // own tv_a_select_b row is used.
                CheckCouponBean.DataBean.PackageDetailBean getGroup = new CheckCouponBean.DataBean.PackageDetailBean();
                getGroup.setType("choose");
                List<CheckCouponBean.DataBean.PackageDetailBean.ItemsBean> listItem = new ArrayList<>();
                getGroup.setItems(listItem);
                List<CheckCouponBean.DataBean> good_list_org = new ArrayList<>();
                checkCouponBean.getPackage_detail().add(getGroup);
                CheckIsEmpty();

                // markSelect is a one-element array so that the nested listeners can change it.
                // The value 1 means the pad fills A, the total item count; the value 2 means it
                // fills B, the number of items to pick.
                int[] markSelect = new int[1];
                markSelect[0] = 1;
                CustomDialog.build()
                        .setCustomView(new OnBindView<CustomDialog>(R.layout.dialog_group_type_a_select_b) {
                            @Override
                            public void onBind(CustomDialog dialog, View v) {
                                // The dialog layout supplies the A and B fields, the OK and close
                                // controls, and the pad with its container. rl_show_keyboard is
                                // visible only while a number is being entered.
                                TextView btnOk = v.findViewById(R.id.tv_ok);
                                ImageView imgClose = v.findViewById(R.id.img_close_tg);
                                TextView tvSelectA = v.findViewById(R.id.tv_select_a);
                                TextView tvSelectB = v.findViewById(R.id.tv_select_b);
                                RelativeLayout rlShowkeyboard = v.findViewById(R.id.rl_show_keyboard);
                                RecyclerView rlvKeyboard = v.findViewById(R.id.rlv_keyboard);

                                // Three-column pad. Its first fill is the nine numbers 2 to 10,
                                // which makes three full rows.
                                rlvKeyboard.setLayoutManager(new GridLayoutManager(v.getContext(),3));
                                List<String> listNum = new ArrayList<>();
                                for(int i = 2; i < 11; i++){
                                    listNum.add(String.valueOf(i));
                                }
                                // Each pad cell writes its number into A or B according to
                                // markSelect, then empties listNum and hides the pad. listNum is
                                // refilled the next time A or B is tapped.
                                CommonAdapter<String> commonAdapterKeyBoard = new CommonAdapter<String>(v.getContext(), R.layout.item_key_board, listNum) {
                                    @Override
                                    protected void convert(ViewHolder holder, String number, int position) {
                                        holder.setText(R.id.tv_keyboard_num,number);
                                        holder.setOnClickListener(R.id.tv_keyboard_num, new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                // Mode 1 fills A and mode 2 fills B; any other value
                                                // leaves both fields untouched.
                                                switch (markSelect[0]){
                                                    case 1:
                                                        tvSelectA.setText(number);
                                                        break;
                                                    case 2:
                                                        tvSelectB.setText(number);
                                                        break;
                                                }
                                                listNum.clear();
                                                rlShowkeyboard.setVisibility(View.GONE);
                                            }
                                        });
                                    }
                                };
                                rlvKeyboard.setAdapter(commonAdapterKeyBoard);

                                // Tapping A switches to mode 1 and restores the choices 2 through
                                // 10 before showing the pad. Because of this range, a choose group
                                // always has at least two items.
                                tvSelectA.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        markSelect[0] = 1;
                                        listNum.clear();
                                        for(int i = 2; i < 11; i++){
                                            listNum.add(String.valueOf(i));
                                        }
                                        commonAdapterKeyBoard.notifyDataSetChanged();
                                        rlShowkeyboard.setVisibility(View.VISIBLE);
                                    }
                                });

                                // B can be picked only after A holds a value, because B's choices
                                // run from 1 up to A minus one. For example, A = 5 shows 1, 2, 3,
                                // 4 on the pad. While A is empty, the tap does nothing.
                                tvSelectB.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        Log.e("by_check","查看是否有数据" + tvSelectA.getText().toString().trim());
                                        if(EmptyUtils.isNotEmpty(tvSelectA.getText().toString().trim())){
                                            markSelect[0] = 2;
                                            listNum.clear();
                                            for(int i = 1; i < Integer.valueOf(tvSelectA.getText().toString().trim()); i++){
                                                listNum.add(String.valueOf(i));
                                            }
                                            commonAdapterKeyBoard.notifyDataSetChanged();
                                            rlShowkeyboard.setVisibility(View.VISIBLE);
                                        }
                                    }
                                });

                                // Closing with X leaves the new group in the list with no items
                                // and no counts.
                                imgClose.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        dialog.dismiss();
                                    }
                                });

                                // OK applies only when A and B are both set and A is greater than
                                // B. For example, A = 5 with B = 3 passes. If B was picked as 4
                                // and A was later changed to 3, the select_error toast appears and
                                // the dialog stays open. On success, the last group in the list,
                                // which is the one just added, gets exactly A blank items,
                                // choose_num = B and choose_total_num = A.
                                btnOk.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        if(EmptyUtils.isNotEmpty(tvSelectA.getText().toString()) && EmptyUtils.isNotEmpty(tvSelectB.getText().toString())){
                                            if(Integer.valueOf(tvSelectA.getText().toString()) >= Integer.valueOf(tvSelectB.getText().toString()) &&
                                                    Integer.valueOf(tvSelectA.getText().toString()) != Integer.valueOf(tvSelectB.getText().toString())){
                                                // The items are cleared first so that the item count
                                                // ends at exactly A; without this, the new items
                                                // would be added to whatever was already there.
                                                checkCouponBean.getPackage_detail().get(checkCouponBean.getPackage_detail().size() - 1).getItems().clear();
                                                for(int i = 0; i < Integer.valueOf(tvSelectA.getText().toString().trim());i++){
                                                    CheckCouponBean.DataBean.PackageDetailBean.ItemsBean oneItem = new CheckCouponBean.DataBean.PackageDetailBean.ItemsBean();
                                                    checkCouponBean.getPackage_detail().get(checkCouponBean.getPackage_detail().size() - 1).getItems().add(oneItem);
                                                }
                                                checkCouponBean.getPackage_detail().get(checkCouponBean.getPackage_detail().size() - 1).setChoose_num(Integer.parseInt(tvSelectB.getText().toString()));
                                                checkCouponBean.getPackage_detail().get(checkCouponBean.getPackage_detail().size() - 1).setChoose_total_num(Integer.parseInt(tvSelectA.getText().toString()));
                                                commonAdapterOverall.notifyDataSetChanged();
                                                dialog.dismiss();
                                            }else{
                                                ToastUtil.showToastShort(getResources().getString(R.string.select_error));
                                            }
                                        }
                                    }
                                });
                            }
                        }).setMaskColor(Color.parseColor("#99000000")).setCancelable(false).show(ContainContentActivity.this);



                // This runs while the dialog is still open, so the new empty group is already
                // listed behind it.
                commonAdapterOverall.notifyDataSetChanged();
            }
        });
        // The back arrow asks for confirmation first. "yes" returns the bean with all edits to
        // AddGoodActivity the same way save does, but without running validation; "no" only closes
        // the prompt.
        rlBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder builder = new AlertDialog.Builder(ContainContentActivity.this);
                builder.setMessage(getResources().getString(R.string.save_and_quit))
                        .setCancelable(false)
                        .setPositiveButton("yes", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {

                                Intent intent = new Intent(ContainContentActivity.this,AddGoodActivity.class);
                                Bundle bundle = new Bundle();
                                bundle.putSerializable("serializable", checkCouponBean);
                                intent.putExtra("bundle",bundle);
                                startActivity(intent);
                                finish();
                            }
                        })
                        .setNegativeButton("no", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.dismiss();
                            }
                        });
                AlertDialog alert = builder.create();
                alert.show();
            }
        });

        // Sets the initial state, the empty hint or the list, once the listeners are in place.
        CheckIsEmpty();
    }

    /**
     * Checks the groups in list order and returns false at the first problem, after a toast that
     * includes the 1-based group number. For example, if the second group has an item with no
     * price, the toast carries "2". A group fails when its packageX is empty, when any item lacks
     * a name, num or price or has num 0, or, for a "choose" group, when choose_num or
     * choose_total_num is empty. An empty list has nothing to check and returns true.
     */
    private boolean getJudgmentNullString() {
        for(int i = 0; i < checkCouponBean.getPackage_detail().size(); i++){
            if(EmptyUtils.isEmpty(checkCouponBean.getPackage_detail().get(i).getPackageX())){
                // The missing type gets the longest message: please_complete, the group number and
                // please_complete_which, followed by the qingxuanze and group_type1 prompt that an
                // unpicked type label also shows.
                ToastUtil.showToastShort(getResources().getString(R.string.please_complete) + String.valueOf(i + 1) + getResources().getString(R.string.please_complete_which) + getResources().getString(R.string.qingxuanze) + getResources().getString(R.string.group_type1));
                return false;
            }
            // Every item of the group is checked, so a group with one good item and one blank item
            // still fails.
            for(int k = 0; k < checkCouponBean.getPackage_detail().get(i).getItems().size(); k++){
                if(EmptyUtils.isEmpty(checkCouponBean.getPackage_detail().get(i).getItems().get(k).getName()) ||
                        EmptyUtils.isEmpty(checkCouponBean.getPackage_detail().get(i).getItems().get(k).getNum()) ||
                        EmptyUtils.isEmpty(checkCouponBean.getPackage_detail().get(i).getItems().get(k).getPrice()) || checkCouponBean.getPackage_detail().get(i).getItems().get(k).getNum() == 0){

                    ToastUtil.showToastShort(getResources().getString(R.string.please_complete) + String.valueOf(i + 1) + getResources().getString(R.string.please_complete_which));
                    return false;
                }
            }

            // Only "choose" groups carry the A/B counts, so fixed groups skip this check.
            if(checkCouponBean.getPackage_detail().get(i).getType().equals("choose")){
                if(EmptyUtils.isEmpty(checkCouponBean.getPackage_detail().get(i).getChoose_num()) ||
                        EmptyUtils.isEmpty(checkCouponBean.getPackage_detail().get(i).getChoose_total_num())){
                    ToastUtil.showToastShort(getResources().getString(R.string.please_complete) + String.valueOf(i + 1) + getResources().getString(R.string.please_complete_which) + getResources().getString(R.string.add_select_good_group));
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Sets EMPTY with the no_group hint when the list is null or holds no groups, and CONTENT
     * otherwise. Any exception, such as one from a null checkCouponBean, is printed and logged,
     * and the view state stays as it was.
     */
    private void CheckIsEmpty() {
        try{
            if(EmptyUtils.isEmpty(checkCouponBean.getPackage_detail()) || checkCouponBean.getPackage_detail().size() == 0){
                multiplestatusView.setViewState(MultiStateView.ViewState.EMPTY);
                multiplestatusView.setText(R.id.status_hint_content,getResources().getString(R.string.no_group));
            }else{
                multiplestatusView.setViewState(MultiStateView.ViewState.CONTENT);
            }
        }catch (Exception e){
            e.printStackTrace();
            Log.e("by_check","CheckIsEmpty()");
        }
    }

    @Override
    public void doBusiness(Context mContext) {
        // Vertical list with one row per group.
        rlvAdapterOverall.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL,false));
        // The adapter wraps the same list object that getPackage_detail returns. Every add, remove
        // and set call in this file therefore shows up on the next notifyDataSetChanged.
        commonAdapterOverall = new CommonAdapter<CheckCouponBean.DataBean.PackageDetailBean>(this, R.layout.item_contain_content, checkCouponBean.getPackage_detail()) {
            @Override
            protected void convert(ViewHolder holder, CheckCouponBean.DataBean.PackageDetailBean getGroup, int position) {
                // The group's index is looked up with indexOf instead of using position. Every
                // listener created in this bind captures this index, and a full notify rebinds
                // every row, so the captured indices are renewed after the list changes.
                int getIndexOut = checkCouponBean.getPackage_detail().indexOf(getGroup);
                if(getGroup.getType().equals("normal")){//01 固定套餐
                    // Each row layout holds both the fixed block and the choose block. Only one is
                    // made visible, so a recycled row always flips both.
                    holder.setVisible(R.id.include_item_fixed,true);
                    holder.setVisible(R.id.include_item_group_type,false);

                    // Until a category is picked, the type label shows the qingxuanze plus
                    // group_type1 prompt.
                    if(EmptyUtils.isNotEmpty(checkCouponBean.getPackage_detail().get(getIndexOut).getPackageX())){
                        holder.setText(R.id.tv_fixed_type,checkCouponBean.getPackage_detail().get(getIndexOut).getPackageX());
                    }else{
                        holder.setText(R.id.tv_fixed_type,getResources().getString(R.string.qingxuanze) + getResources().getString(R.string.group_type1));
                    }
                    // The item list inside the row gets a new adapter on every bind, over the
                    // group's own items list, so adding or removing items needs only the outer
                    // notify.
                    RecyclerView rlv_item_fixed_adapter = holder.getView(R.id.rlv_item_fixed_adapter);
                    rlv_item_fixed_adapter.setLayoutManager(new LinearLayoutManager(ContainContentActivity.this, RecyclerView.VERTICAL,false));
                    List<CheckCouponBean.DataBean.PackageDetailBean.ItemsBean> fixItems = checkCouponBean.getPackage_detail().get(getIndexOut).getItems();
                    rlv_item_fixed_adapter.setAdapter(new CommonAdapter<CheckCouponBean.DataBean.PackageDetailBean.ItemsBean>(ContainContentActivity.this,R.layout.item_contain_content_fixed2_in,fixItems) {
                        @Override
                        protected void convert(ViewHolder holder, CheckCouponBean.DataBean.PackageDetailBean.ItemsBean fixItemsBean, int position) {
                            // indexItem is the item's place in the group's items list at bind
                            // time. The text watchers and the delete button below all write
                            // through this index.
                            int indexItem = checkCouponBean.getPackage_detail().get(getIndexOut).getItems().indexOf(fixItemsBean);
                            // Only the first item row shows the ln_one_type block, while every row
                            // shows ln_tow_type.
                            if(position == 0){
                                holder.setVisible(R.id.ln_one_type,true);
                                holder.setVisible(R.id.ln_tow_type,true);
                            }else{
                                holder.setVisible(R.id.ln_one_type,false);
                                holder.setVisible(R.id.ln_tow_type,true);
                            }

                            EditText tvFixedGoodName = holder.getView(R.id.tv_fixed_good_name);
                            // A blank name clears the recycled EditText and shows the please_input
                            // hint instead, so the field does not keep text from a row bound
                            // earlier.
                            if(EmptyUtils.isNotEmpty(fixItemsBean.getName())){
                                tvFixedGoodName.setText(fixItemsBean.getName());
                            }else{
                                tvFixedGoodName.setText("");
                                tvFixedGoodName.setHint(getResources().getString(R.string.please_input));
                            }
                            // Each edit is written into the item at indexItem as soon as the text
                            // changes. The bean is therefore always current, and save never reads
                            // the fields. Errors during the write are printed and otherwise
                            // ignored.
                            try{
                                tvFixedGoodName.addTextChangedListener(new TextWatcher() {
                                    @Override
                                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                                    }

                                    @Override
                                    public void onTextChanged(CharSequence s, int start, int before, int count) {

                                    }

                                    @Override
                                    public void afterTextChanged(Editable s) {
                                        try{
                                            checkCouponBean.getPackage_detail().get(getIndexOut).getItems().get(indexItem).setName(tvFixedGoodName.getText().toString());
                                        }catch (Exception e){
                                            e.printStackTrace();
                                        }
                                    }
                                });
                            }catch (Exception e){
                                e.printStackTrace();
                            }

                            // The currency label is the value that getSharedPreferences returns
                            // for "currency_tg", wrapped in parentheses.
                            holder.setText(R.id.tv_unit_price_currency,"(" + getSharedPreferences("currency_tg") + ")");
                            EditText tvItemUnitPrice = holder.getView(R.id.tv_item_unit_price);
                            // The price is kept as text. When the item has no price, the field is
                            // not set here.
                            if(EmptyUtils.isNotEmpty(fixItemsBean.getPrice())){
                                tvItemUnitPrice.setText(fixItemsBean.getPrice());
                            }
                            try{
                                tvItemUnitPrice.addTextChangedListener(new TextWatcher() {
                                    @Override
                                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                                    }

                                    @Override
                                    public void onTextChanged(CharSequence s, int start, int before, int count) {

                                    }

                                    @Override
                                    public void afterTextChanged(Editable s) {
                                        try{
                                            // The whole field text is stored as the price,
                                            // including an empty string when the field is cleared.
                                            checkCouponBean.getPackage_detail().get(getIndexOut).getItems().get(indexItem).setPrice(tvItemUnitPrice.getText().toString());
                                        }catch (Exception e){
                                            e.printStackTrace();
                                        }
                                    }
                                });
                            }catch (Exception e){
                                e.printStackTrace();
                            }


                            EditText tvItemUnitNum = holder.getView(R.id.tv_item_unit_num);
                            // A num of 0 counts as unset, so the field is left for its hint
                            // instead of showing "0".
                            if(EmptyUtils.isNotEmpty(fixItemsBean.getNum()) && fixItemsBean.getNum() != 0){
                                tvItemUnitNum.setText(String.valueOf(fixItemsBean.getNum()));
                            }
                            try{
                                tvItemUnitNum.addTextChangedListener(new TextWatcher() {
                                    @Override
                                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                                        // Setting the hint before each change means a cleared
                                        // field shows please_input.
                                        tvItemUnitNum.setHint(getResources().getString(R.string.please_input));
                                    }

                                    @Override
                                    public void onTextChanged(CharSequence s, int start, int before, int count) {

                                    }

                                    @Override
                                    public void afterTextChanged(Editable s) {
                                        try{
                                            // Empty text stores 0 and asks for a number, and
                                            // digits are parsed, so "12" stores 12. Text that
                                            // Integer.parseInt cannot read, such as a value beyond
                                            // the int range, throws into the catch, which shows
                                            // the same toast and leaves num as it was.
                                            if(tvItemUnitNum.getText().toString().equals("")){
                                                checkCouponBean.getPackage_detail().get(getIndexOut).getItems().get(indexItem).setNum(0);
                                                ToastUtil.showToastShort(getResources().getString(R.string.please_type_number));
                                            }else{
                                                checkCouponBean.getPackage_detail().get(getIndexOut).getItems().get(indexItem).setNum(Integer.parseInt(tvItemUnitNum.getText().toString()));
                                            }
                                        }catch (Exception e){
                                            e.printStackTrace();
                                            ToastUtil.showToastShort(getResources().getString(R.string.please_type_number));
                                        }
                                    }
                                });
                            }catch (Exception e){
                                e.printStackTrace();
                            }

                            // Only items after the first can be removed. The outer notify then
                            // rebuilds this item list and renews every captured index.
                            holder.setOnClickListener(R.id.img_item_del_fixed, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    try{
                                        if(indexItem > 0){
                                            checkCouponBean.getPackage_detail().get(getIndexOut).getItems().remove(indexItem);
                                            commonAdapterOverall.notifyDataSetChanged();
                                        }
                                    }catch (Exception e){
                                        e.printStackTrace();
                                    }
                                }
                            });

                        }
                    });
                    // Adds one blank item at the end of this group. The outer notify rebinds the
                    // row, so the item list shows the new item.
                    holder.setOnClickListener(R.id.tv_add_fixed, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            CheckCouponBean.DataBean.PackageDetailBean.ItemsBean oneFixed = new CheckCouponBean.DataBean.PackageDetailBean.ItemsBean();
                            int fixItemLength = checkCouponBean.getPackage_detail().get(getIndexOut).getItems().size();
                            checkCouponBean.getPackage_detail().get(getIndexOut).getItems().add(oneFixed);
                            commonAdapterOverall.notifyDataSetChanged();
                        }
                    });
                    // Removes the whole group at the index captured in this bind, together with
                    // all its items.
                    holder.setOnClickListener(R.id.tv_del_fixed, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            checkCouponBean.getPackage_detail().remove(getIndexOut);
                            commonAdapterOverall.notifyDataSetChanged();
                        }
                    });
                    // The index is found again at click time instead of using getIndexOut, and the
                    // group then swaps with the group after it. For example, in [G0, G1, G2],
                    // moving G1 down gives [G0, G2, G1]. The last group does not move.
                    holder.setOnClickListener(R.id.tv_down_move_fixed, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            int index = checkCouponBean.getPackage_detail().indexOf(getGroup);
                            if(index < checkCouponBean.getPackage_detail().size() -1 ){
                                CheckCouponBean.DataBean.PackageDetailBean getGroupSwap = checkCouponBean.getPackage_detail().get(index + 1);

                                checkCouponBean.getPackage_detail().set(index,getGroupSwap);
                                checkCouponBean.getPackage_detail().set(index + 1,getGroup);
                                commonAdapterOverall.notifyDataSetChanged();
                            }
                        }
                    });
                    // Mirror of move down: the group swaps with the one before it, so in [G0, G1,
                    // G2] moving G1 up gives [G1, G0, G2]. The first group stays where it is.
                    holder.setOnClickListener(R.id.tv_up_move_fixed, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            int index = checkCouponBean.getPackage_detail().indexOf(getGroup);
                            if(index > 0){
                                CheckCouponBean.DataBean.PackageDetailBean getGroupSwap = checkCouponBean.getPackage_detail().get(index - 1);

                                checkCouponBean.getPackage_detail().set(index - 1,getGroup);
                                checkCouponBean.getPackage_detail().set(index,getGroupSwap);
                                commonAdapterOverall.notifyDataSetChanged();
                            }
                        }
                    });
                    // Opens the category picker. The name chosen there is written into packageX of
                    // the group at getIndexOut.
                    holder.setOnClickListener(R.id.tv_fixed_type, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            get_coupon_configs(getIndexOut);
                        }
                    });
                }else{
                    // Choose groups show the group-type block, which adds the A/B count label to
                    // the type label and the item list.
                    holder.setVisible(R.id.include_item_fixed,false);
                    holder.setVisible(R.id.include_item_group_type,true);

                    if(EmptyUtils.isNotEmpty(checkCouponBean.getPackage_detail().get(getIndexOut).getPackageX())){
                        holder.setText(R.id.tv_group_type,checkCouponBean.getPackage_detail().get(getIndexOut).getPackageX());
                    }else{
                        holder.setText(R.id.tv_group_type,getResources().getString(R.string.qingxuanze) + getResources().getString(R.string.group_type1));
                    }

                    // Shows the counts as the total, then the select string, then the picks, for
                    // example 5, select, 3. Until both counts are set, the label shows only
                    // qingxuanze.
                    if(EmptyUtils.isNotEmpty(getGroup.getChoose_total_num()) && EmptyUtils.isNotEmpty(getGroup.getChoose_num())){
                        holder.setText(R.id.tv_a_select_b,getGroup.getChoose_total_num() + getResources().getString(R.string.select) + getGroup.getChoose_num());
                    }else{
                        holder.setText(R.id.tv_a_select_b,getResources().getString(R.string.qingxuanze));
                    }


                    RecyclerView rlvItemGroupType = holder.getView(R.id.rlv_item_group_type_adapter);
                    rlvItemGroupType.setLayoutManager(new LinearLayoutManager(ContainContentActivity.this, RecyclerView.VERTICAL,false));
                    List<CheckCouponBean.DataBean.PackageDetailBean.ItemsBean> itemsBean = checkCouponBean.getPackage_detail().get(getIndexOut).getItems();

                    // Items of a choose group use their own adapter, kept in a local variable so
                    // that the A/B dialog below can refresh it after it replaces the items.
                    CommonAdapter commonAdapterItemGroupType = new CommonAdapter<CheckCouponBean.DataBean.PackageDetailBean.ItemsBean>(ContainContentActivity.this,R.layout.item_contain_content_group_type2_in,itemsBean) {
                        @Override
                        protected void convert(ViewHolder holder, CheckCouponBean.DataBean.PackageDetailBean.ItemsBean iGroupType, int positiongroupType) {
                            int indexGroupTy = checkCouponBean.getPackage_detail().get(getIndexOut).getItems().indexOf(iGroupType);
                            // As in the fixed block, only the first row shows the header block.
                            if(positiongroupType == 0){
                                holder.setVisible(R.id.ln_one_type_group_type,true);
                                holder.setVisible(R.id.ln_tow_type_group_type,true);
                            }else{
                                holder.setVisible(R.id.ln_one_type_group_type,false);
                                holder.setVisible(R.id.ln_tow_type_group_type,true);
                            }
                            // Same currency label as the fixed block, also read from
                            // "currency_tg".
                            holder.setText(R.id.tv_unit_price_currency,"(" + getSharedPreferences("currency_tg") + ")");
                            EditText tvGroupTypeGoodName = holder.getView(R.id.tv_group_type_good_name);
                            if(EmptyUtils.isNotEmpty(iGroupType.getName())){
                                tvGroupTypeGoodName.setText(iGroupType.getName());
                            }
                            // Unlike the fixed block, these watchers write to the item at
                            // positiongroupType, the row's adapter position, and the name write
                            // has no catch around it.
                            tvGroupTypeGoodName.addTextChangedListener(new TextWatcher() {
                                @Override
                                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                                }

                                @Override
                                public void onTextChanged(CharSequence s, int start, int before, int count) {

                                }

                                @Override
                                public void afterTextChanged(Editable s) {
                                    checkCouponBean.getPackage_detail().get(getIndexOut).getItems().get(positiongroupType).setName(tvGroupTypeGoodName.getText().toString());
                                }
                            });
                            // The price is shown and stored as text, and is not set when the item
                            // has none.
                            EditText tvItemUnitPrice = holder.getView(R.id.tv_item_unit_price_group_type);
                            if(EmptyUtils.isNotEmpty(iGroupType.getPrice())){
                                tvItemUnitPrice.setText(String.valueOf(iGroupType.getPrice()));
                            }
                            tvItemUnitPrice.addTextChangedListener(new TextWatcher() {
                                @Override
                                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                                }

                                @Override
                                public void onTextChanged(CharSequence s, int start, int before, int count) {

                                }

                                @Override
                                public void afterTextChanged(Editable s) {
                                    try{
                                        // Empty and non-empty text are both stored as the price
                                        // string; the empty case also shows the please_type_number
                                        // toast.
                                        if(tvItemUnitPrice.getText().toString().equals("")){
                                            checkCouponBean.getPackage_detail().get(getIndexOut).getItems().get(positiongroupType).setPrice(tvItemUnitPrice.getText().toString());
                                            ToastUtil.showToastShort(getResources().getString(R.string.please_type_number));
                                        }else{
                                            checkCouponBean.getPackage_detail().get(getIndexOut).getItems().get(positiongroupType).setPrice(tvItemUnitPrice.getText().toString());
                                        }
                                    }catch (Exception e){
                                        e.printStackTrace();
                                    }

                                }
                            });
                            EditText tvItemUnitNum = holder.getView(R.id.tv_item_unit_num_group_type);
                            // A num of 0 is treated as unset here too, so the field is left for
                            // its hint.
                            if(EmptyUtils.isNotEmpty(iGroupType.getNum()) && iGroupType.getNum() != 0){
                                tvItemUnitNum.setText(String.valueOf(iGroupType.getNum()));
                            }
                            tvItemUnitNum.addTextChangedListener(new TextWatcher() {
                                @Override
                                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                                    tvItemUnitNum.setHint(getResources().getString(R.string.please_input));
                                }

                                @Override
                                public void onTextChanged(CharSequence s, int start, int before, int count) {

                                }

                                @Override
                                public void afterTextChanged(Editable s) {
                                    try{
                                        // An empty field makes Integer.parseInt throw, so the
                                        // catch shows the toast and num keeps its previous value.
                                        // Digits such as "3" store 3.
                                        if(tvItemUnitNum.getText().toString().equals("")){
                                            checkCouponBean.getPackage_detail().get(getIndexOut).getItems().get(positiongroupType).setNum(Integer.parseInt(tvItemUnitNum.getText().toString()));
                                            ToastUtil.showToastShort(getResources().getString(R.string.please_type_number));
                                        }else{
                                            checkCouponBean.getPackage_detail().get(getIndexOut).getItems().get(positiongroupType).setNum(Integer.parseInt(tvItemUnitNum.getText().toString()));
                                        }
                                    }catch (Exception e){
                                        e.printStackTrace();
                                        ToastUtil.showToastShort(getResources().getString(R.string.please_type_number));
                                    }
                                }
                            });

                        }
                    };
                    rlvItemGroupType.setAdapter(commonAdapterItemGroupType);

                    // Reopens the same A/B number pad for an existing group. On a valid OK, the
                    // group's items are cleared and replaced by A blank items, so names and prices
                    // already typed into this group are dropped. The counts are then saved, and
                    // both the outer adapter and this group's item adapter are refreshed.
                    holder.setOnClickListener(R.id.tv_a_select_b, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The pad starts in mode 1, filling A, exactly as in the dialog opened
                            // when a group is added.
                            int[] markSelect = new int[1];
                            markSelect[0] = 1;
                            CustomDialog.build()
                                    .setCustomView(new OnBindView<CustomDialog>(R.layout.dialog_group_type_a_select_b) {
                                        @Override
                                        public void onBind(CustomDialog dialog, View v) {
                                            TextView btnOk = v.findViewById(R.id.tv_ok);
                                            ImageView imgClose = v.findViewById(R.id.img_close_tg);
                                            TextView tvSelectA = v.findViewById(R.id.tv_select_a);
                                            TextView tvSelectB = v.findViewById(R.id.tv_select_b);
                                            RelativeLayout rlShowkeyboard = v.findViewById(R.id.rl_show_keyboard);
                                            RecyclerView rlvKeyboard = v.findViewById(R.id.rlv_keyboard);

                                            rlvKeyboard.setLayoutManager(new GridLayoutManager(v.getContext(),3));
                                            List<String> listNum = new ArrayList<>();
                                            for(int i = 2; i < 11; i++){
                                                listNum.add(String.valueOf(i));
                                            }
                                            CommonAdapter<String> commonAdapterKeyBoard = new CommonAdapter<String>(v.getContext(), R.layout.item_key_board, listNum) {
                                                @Override
                                                protected void convert(ViewHolder holder, String number, int position) {
                                                    holder.setText(R.id.tv_keyboard_num,number);
                                                    holder.setOnClickListener(R.id.tv_keyboard_num, new View.OnClickListener() {
                                                        @Override
                                                        public void onClick(View v) {
                                                            switch (markSelect[0]){
                                                                case 1:
                                                                    tvSelectA.setText(number);
                                                                    break;
                                                                case 2:
                                                                    tvSelectB.setText(number);
                                                                    break;
                                                            }
                                                            listNum.clear();
                                                            rlShowkeyboard.setVisibility(View.GONE);
                                                        }
                                                    });
                                                }
                                            };
                                            rlvKeyboard.setAdapter(commonAdapterKeyBoard);

                                            tvSelectA.setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    markSelect[0] = 1;
                                                    listNum.clear();
                                                    for(int i = 2; i < 11; i++){
                                                        listNum.add(String.valueOf(i));
                                                    }
                                                    commonAdapterKeyBoard.notifyDataSetChanged();
                                                    rlShowkeyboard.setVisibility(View.VISIBLE);
                                                }
                                            });

                                            tvSelectB.setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    Log.e("by_check","查看是否有数据" + tvSelectA.getText().toString().trim());
                                                    if(EmptyUtils.isNotEmpty(tvSelectA.getText().toString().trim())){
                                                        markSelect[0] = 2;
                                                        listNum.clear();
                                                        // B's choices run from 1 to A minus one; for A = 3
                                                        // the pad shows 1 and 2.
                                                        for(int i = 1; i < Integer.valueOf(tvSelectA.getText().toString().trim()); i++){
                                                            listNum.add(String.valueOf(i));
                                                        }
                                                        commonAdapterKeyBoard.notifyDataSetChanged();
                                                        rlShowkeyboard.setVisibility(View.VISIBLE);
                                                    }
                                                }
                                            });

                                            imgClose.setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    dialog.dismiss();
                                                }
                                            });

                                            btnOk.setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    // The label is written before the A and B checks, so
                                                    // it shows the picked values even when the pick is
                                                    // rejected and the dialog stays open.
                                                    holder.setText(R.id.tv_a_select_b,tvSelectA.getText().toString().trim() + getResources().getString(R.string.select) + tvSelectB.getText().toString().trim());
                                                    if(EmptyUtils.isNotEmpty(tvSelectA.getText().toString()) && EmptyUtils.isNotEmpty(tvSelectB.getText().toString())){
                                                        if(Integer.valueOf(tvSelectA.getText().toString()) >= Integer.valueOf(tvSelectB.getText().toString()) &&
                                                                Integer.valueOf(tvSelectA.getText().toString()) != Integer.valueOf(tvSelectB.getText().toString())){
                                                            // The group at getIndexOut is cleared and refilled,
                                                            // not the last group as in the add dialog.
                                                            checkCouponBean.getPackage_detail().get(getIndexOut).getItems().clear();
                                                            for(int i = 0; i < Integer.valueOf(tvSelectA.getText().toString().trim());i++){
                                                                CheckCouponBean.DataBean.PackageDetailBean.ItemsBean oneItem = new CheckCouponBean.DataBean.PackageDetailBean.ItemsBean();
                                                                checkCouponBean.getPackage_detail().get(getIndexOut).getItems().add(oneItem);
                                                            }
                                                            checkCouponBean.getPackage_detail().get(getIndexOut).setChoose_num(Integer.parseInt(tvSelectB.getText().toString()));
                                                            checkCouponBean.getPackage_detail().get(getIndexOut).setChoose_total_num(Integer.parseInt(tvSelectA.getText().toString()));
                                                            // This notifyDataSetChanged belongs to the enclosing
                                                            // outer adapter, not to the item adapter notified on
                                                            // the next line.
                                                            notifyDataSetChanged();
                                                            commonAdapterItemGroupType.notifyDataSetChanged();
                                                            dialog.dismiss();
                                                        }else{
                                                            ToastUtil.showToastShort(getResources().getString(R.string.select_error));
                                                        }
                                                    }
                                                }
                                            });
                                        }
                                    }).setMaskColor(Color.parseColor("#99000000")).setCancelable(false).show(ContainContentActivity.this);
                        }
                    });

                    // Opens the category picker for this group, the same way as the fixed block.
                    holder.setOnClickListener(R.id.tv_group_type, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            get_coupon_configs(getIndexOut);
                        }
                    });
                    holder.setOnClickListener(R.id.tv_del_group1, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Removes this whole group, together with all its items and counts.
                            checkCouponBean.getPackage_detail().remove(getIndexOut);
                            commonAdapterOverall.notifyDataSetChanged();
                        }
                    });
                    holder.setOnClickListener(R.id.tv_down_move_group, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Same swap-with-next rule as the fixed block, with the index found
                            // again at click time.
                            int index = checkCouponBean.getPackage_detail().indexOf(getGroup);
                            if(index < checkCouponBean.getPackage_detail().size() -1 ){
                                CheckCouponBean.DataBean.PackageDetailBean getGroupSwap = checkCouponBean.getPackage_detail().get(index + 1);

                                checkCouponBean.getPackage_detail().set(index,getGroupSwap);
                                checkCouponBean.getPackage_detail().set(index + 1,getGroup);
                                commonAdapterOverall.notifyDataSetChanged();
                            }
                        }
                    });
                    holder.setOnClickListener(R.id.tv_up_move_group, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Same swap-with-previous rule as the fixed block; the first group
                            // does not move.
                            int index = checkCouponBean.getPackage_detail().indexOf(getGroup);
                            if(index > 0){
                                CheckCouponBean.DataBean.PackageDetailBean getGroupSwap = checkCouponBean.getPackage_detail().get(index - 1);

                                checkCouponBean.getPackage_detail().set(index - 1,getGroup);
                                checkCouponBean.getPackage_detail().set(index,getGroupSwap);
                                commonAdapterOverall.notifyDataSetChanged();
                            }
                        }
                    });




                }
            }
        };

        rlvAdapterOverall.setAdapter(commonAdapterOverall);


    }

    /**
     * Shows a progress dialog and fetches the coupon configs. On success it opens a bottom sheet
     * with three linked category lists; the progress dialog is dismissed on both success and
     * error. getGroupPosition is the index in package_detail whose packageX the picker writes
     * into.
     */
    private void get_coupon_configs(int getGroupPosition) {
        showProgressDialog();
        AppApi.getInstance().get_coupon_configs(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                dismissProgressDialog();
                // All dialog and adapter setup runs inside runOnUiThread, because it creates and
                // changes views.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Reads the JSON path data, package_category, rules as a string. For
                        // example, {"data":{"package_category":{"rules":[...]}}} yields the text
                        // of the rules array, which is then parsed into RulesBean items.
                        String rulesBean = GsonUtil.getFieldValue(GsonUtil.getFieldValue(GsonUtil.getFieldValue(s, "data"), "package_category"), "rules");
                        CustomDialog.build().setCustomView(new OnBindView<CustomDialog>(R.layout.dialog_package_category) {
                            @Override
                            public void onBind(CustomDialog dialog, View v) {
                                TextView tvClosePackage = v.findViewById(R.id.tv_close_package);
                                ImageView imgClosePackage = v.findViewById(R.id.img_close_package);
                                RecyclerView rlvCategoryOne = v.findViewById(R.id.rlv_package_category_one);
                                RecyclerView rlvCategoryTow = v.findViewById(R.id.rlv_package_category_tow);
                                RecyclerView rlvCategoryThree = v.findViewById(R.id.rlv_package_category_three);

                                rlvCategoryOne.setLayoutManager(new LinearLayoutManager(ContainContentActivity.this, RecyclerView.VERTICAL,false));
                                rlvCategoryTow.setLayoutManager(new LinearLayoutManager(ContainContentActivity.this, RecyclerView.VERTICAL,false));
                                rlvCategoryThree.setLayoutManager(new LinearLayoutManager(ContainContentActivity.this, RecyclerView.VERTICAL,false));

                                List<CouponConfigBean.PackageCategoryBean.RulesBean> listCategory = new ArrayList<>();
                                listCategory.addAll(GsonUtil.jsonToArrayList(rulesBean,CouponConfigBean.PackageCategoryBean.RulesBean.class));
                                // The first level is preselected. The following lines read index 0
                                // of each level, so an empty rules list fails here.
                                if(EmptyUtils.isNotEmpty(listCategory)){
                                    listCategory.get(0).setClick(true);
                                }
                                List<CouponConfigBean.PackageCategoryBean.RulesBean.ChildsBeanX> listCategoryTow = new ArrayList<>();
                                // The second level starts as the first rule's children, with its
                                // first child preselected. The third level starts the same way,
                                // from that first child's children.
                                if(EmptyUtils.isNotEmpty(listCategory.get(0).getChilds())){
                                    listCategoryTow.addAll(listCategory.get(0).getChilds());
                                    listCategoryTow.get(0).setClickTow(true);
                                }
                                List<CouponConfigBean.PackageCategoryBean.RulesBean.ChildsBeanX.ChildsBean> listThree = new ArrayList<>();
                                if(EmptyUtils.isNotEmpty(listCategoryTow) && EmptyUtils.isNotEmpty(listCategoryTow.get(0).getChilds())){
                                    listThree.addAll(listCategoryTow.get(0).getChilds());
                                    listThree.get(0).setClickThree(true);
                                }
                                // The third-level adapter is built first because the second-level
                                // and first-level click handlers refresh it.
                                CommonAdapter commonAdapterPackageCategoryThree = new CommonAdapter<CouponConfigBean.PackageCategoryBean.RulesBean.ChildsBeanX.ChildsBean>(v.getContext(), R.layout.item_package_category_three, listThree) {
                                    @Override
                                    protected void convert(ViewHolder holder, CouponConfigBean.PackageCategoryBean.RulesBean.ChildsBeanX.ChildsBean childsBeanX, int positionThree) {
                                        TextView tvCategoryThree = holder.getView(R.id.tv_package_category_three);
                                        tvCategoryThree.setText(childsBeanX.getName());

                                        Drawable drawable = ContextCompat.getDrawable(ContainContentActivity.this, R.drawable.ic_check_tg);
                                        // Binding a selected row already writes its name into the
                                        // group's packageX. The preselected leaf therefore counts
                                        // as the pick even if the sheet is closed with X.
                                        if(childsBeanX.isClickThree()){
                                            tvCategoryThree.setCompoundDrawablesWithIntrinsicBounds(null,null,drawable,null);
                                            checkCouponBean.getPackage_detail().get(getGroupPosition).setPackageX(childsBeanX.getName());
                                        }else{
                                            tvCategoryThree.setCompoundDrawablesWithIntrinsicBounds(null,null,null,null);
                                        }

                                        tvCategoryThree.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                // Tapping an unselected leaf marks it selected,
                                                // clears the flag on the rows before it, writes its
                                                // name into packageX, closes the sheet and redraws
                                                // the group list. Tapping the leaf that is already
                                                // selected writes the same name and closes.
                                                if(!childsBeanX.isClickThree()){
                                                    for(int i = 0; i < listThree.size(); i++){
                                                        if(i == positionThree){
                                                            listThree.get(i).setClickThree(true);
                                                            checkCouponBean.getPackage_detail().get(getGroupPosition).setPackageX(childsBeanX.getName());
                                                            dialog.dismiss();
                                                            try{
                                                                commonAdapterOverall.notifyDataSetChanged();
                                                            }catch (Exception e){
                                                                e.printStackTrace();
                                                            }
                                                            break;
                                                        }else{
                                                            listThree.get(i).setClickThree(false);
                                                        }
                                                    }
                                                }else{
                                                    checkCouponBean.getPackage_detail().get(getGroupPosition).setPackageX(childsBeanX.getName());
                                                    dialog.dismiss();
                                                    try{
                                                        commonAdapterOverall.notifyDataSetChanged();
                                                    }catch (Exception e){
                                                        e.printStackTrace();
                                                    }
                                                }
                                            }
                                        });
                                    }
                                };
                                rlvCategoryThree.setAdapter(commonAdapterPackageCategoryThree);

                                // The second-level adapter shares listCategoryTow with the first
                                // level, which refills that list when its own selection changes.
                                CommonAdapter commonAdapterPackageCategoryTow = new CommonAdapter<CouponConfigBean.PackageCategoryBean.RulesBean.ChildsBeanX>(v.getContext(), R.layout.item_package_category_tow, listCategoryTow) {
                                    @Override
                                    protected void convert(ViewHolder holder, CouponConfigBean.PackageCategoryBean.RulesBean.ChildsBeanX clickBeanTow, int positionTow) {
                                        TextView tvCategoryTow = holder.getView(R.id.tv_package_category_tow);
                                        tvCategoryTow.setText(clickBeanTow.getName());
                                        Drawable drawable = ContextCompat.getDrawable(ContainContentActivity.this, R.drawable.ic_check_tg);
                                        // A selected second-level row with children shows the
                                        // view_line_tow divider and waits for a third-level pick.
                                        // A selected row without children is a leaf, so it shows
                                        // the check mark and writes its name into packageX while
                                        // binding.
                                        if(clickBeanTow.isClickTow()){
                                            if(EmptyUtils.isNotEmpty(clickBeanTow.getChilds())){
                                                holder.setVisible(R.id.view_line_tow,true);
                                            }else{
                                                holder.getView(R.id.view_line_tow).setVisibility(View.GONE);
                                                tvCategoryTow.setCompoundDrawablesWithIntrinsicBounds(null,null,drawable,null);
                                                checkCouponBean.getPackage_detail().get(getGroupPosition).setPackageX(clickBeanTow.getName());
                                            }
                                        }else{
                                            holder.setVisible(R.id.view_line_tow,false);
                                            tvCategoryTow.setCompoundDrawablesWithIntrinsicBounds(null,null,null,null);
                                        }

                                        holder.setOnClickListener(R.id.tv_package_category_tow, new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                // Selecting a different second-level row swaps the
                                                // third level to that row's children and preselects
                                                // the first one. A row with no children is taken as
                                                // the final pick: its name goes into packageX, the
                                                // sheet closes and the group list is redrawn.
                                                // Tapping the row that is already selected also
                                                // takes its name and closes, even when it has
                                                // children.
                                                if(!clickBeanTow.isClickTow()){
                                                    for(int i = 0; i < listCategoryTow.size(); i++){
                                                        if(i == positionTow){
                                                            listCategoryTow.get(i).setClickTow(true);
                                                            listThree.clear();
                                                            if(EmptyUtils.isNotEmpty(listCategoryTow.get(i).getChilds())){
                                                                listThree.addAll(listCategoryTow.get(i).getChilds());
                                                                listThree.get(0).setClickThree(true);
                                                                commonAdapterPackageCategoryThree.notifyDataSetChanged();
                                                            }else{
                                                                holder.setVisible(R.id.view_line_tow,false);
                                                                tvCategoryTow.setCompoundDrawablesWithIntrinsicBounds(null,null,drawable,null);
                                                                checkCouponBean.getPackage_detail().get(getGroupPosition).setPackageX(clickBeanTow.getName());
                                                                dialog.dismiss();
                                                                try{
                                                                    commonAdapterOverall.notifyDataSetChanged();
                                                                }catch (Exception e){
                                                                    e.printStackTrace();
                                                                }
                                                                break;
                                                            }
                                                        }else{
                                                            listCategoryTow.get(i).setClickTow(false);
                                                        }
                                                    }
                                                    // Redraws this level so the old selection loses its
                                                    // divider and check mark.
                                                    notifyDataSetChanged();
                                                }else{
                                                    checkCouponBean.getPackage_detail().get(getGroupPosition).setPackageX(clickBeanTow.getName());
                                                    dialog.dismiss();
                                                    try{
                                                        commonAdapterOverall.notifyDataSetChanged();
                                                    }catch (Exception e){
                                                        e.printStackTrace();
                                                    }
                                                }
                                            }
                                        });
                                    }
                                };
                                rlvCategoryTow.setAdapter(commonAdapterPackageCategoryTow);

                                // The first level lists every rule parsed from the response; its
                                // first rule was preselected above.
                                CommonAdapter<CouponConfigBean.PackageCategoryBean.RulesBean> commonAdapterPackageCategoryOne = new CommonAdapter<CouponConfigBean.PackageCategoryBean.RulesBean>(v.getContext(), R.layout.item_package_category_one, listCategory) {
                                    @Override
                                    protected void convert(ViewHolder holder, CouponConfigBean.PackageCategoryBean.RulesBean clickBean, int position) {
                                        TextView tvCategoryOne = holder.getView(R.id.tv_package_category_one);
                                        tvCategoryOne.setText(clickBean.getName());
                                        Drawable drawable = ContextCompat.getDrawable(ContainContentActivity.this, R.drawable.ic_check_tg);
                                        // Selected first-level rows get the white background and
                                        // unselected ones get gray_bg. A selected row with no
                                        // children is a leaf and writes its name into packageX
                                        // while binding.
                                        if(clickBean.isClick()){
                                            if(EmptyUtils.isNotEmpty(clickBean.getChilds())){
                                                holder.setVisible(R.id.view_line_one,true);
                                                holder.setBackgroundColor(R.id.rl_bg_one,getResources().getColor(R.color.white));
                                            }else{
                                                holder.setVisible(R.id.view_line_one,false);
                                                tvCategoryOne.setCompoundDrawablesWithIntrinsicBounds(null,null,drawable,null);
                                                holder.setBackgroundColor(R.id.rl_bg_one,getResources().getColor(R.color.white));
                                                checkCouponBean.getPackage_detail().get(getGroupPosition).setPackageX(clickBean.getName());
                                            }
                                        }else{
                                            holder.setVisible(R.id.view_line_one,false);
                                            holder.setBackgroundColor(R.id.rl_bg_one,getResources().getColor(R.color.gray_bg));
                                        }
                                        holder.setOnClickListener(R.id.tv_package_category_one, new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                // Choosing a different first-level row reloads the
                                                // second level with that row's children, preselects
                                                // the first of them, then reloads the third level
                                                // from that first child. A first-level row with no
                                                // children is the final pick and closes the sheet.
                                                if(!clickBean.isClick()){
                                                    for(int i = 0; i < listCategory.size(); i++){
                                                        if(i == position){
                                                            listCategory.get(i).setClick(true);
                                                            listCategoryTow.clear();
                                                            if(EmptyUtils.isNotEmpty(listCategory.get(position).getChilds())){
                                                                listCategoryTow.addAll(listCategory.get(position).getChilds());
                                                                listCategoryTow.get(0).setClickTow(true);
                                                                commonAdapterPackageCategoryTow.notifyDataSetChanged();

                                                                // The third level is emptied and redrawn before
                                                                // refilling, so leaves from the previous branch do
                                                                // not stay listed when the new first child has no
                                                                // children.
                                                                listThree.clear();
                                                                commonAdapterPackageCategoryThree.notifyDataSetChanged();
                                                                if(EmptyUtils.isNotEmpty(listCategoryTow.get(0).getChilds())){
                                                                    listThree.addAll(listCategoryTow.get(0).getChilds());
                                                                    listThree.get(0).setClickThree(true);
                                                                    commonAdapterPackageCategoryThree.notifyDataSetChanged();
                                                                }

                                                            }else{
                                                                checkCouponBean.getPackage_detail().get(getGroupPosition).setPackageX(clickBean.getName());
                                                                dialog.dismiss();
                                                                try{
                                                                    commonAdapterOverall.notifyDataSetChanged();
                                                                }catch (Exception e){
                                                                    e.printStackTrace();
                                                                }
                                                                break;
                                                            }
                                                        }else{
                                                            listCategory.get(i).setClick(false);
                                                        }
                                                    }
                                                    notifyDataSetChanged();
                                                }else{
                                                    // Tapping the first-level row that is already
                                                    // selected takes its name and closes the sheet,
                                                    // whether or not it has children.
                                                    checkCouponBean.getPackage_detail().get(getGroupPosition).setPackageX(clickBean.getName());
                                                    dialog.dismiss();
                                                    try{
                                                        commonAdapterOverall.notifyDataSetChanged();
                                                    }catch (Exception e){
                                                        e.printStackTrace();
                                                    }
                                                }
                                            }
                                        });
                                    }
                                };
                                rlvCategoryOne.setAdapter(commonAdapterPackageCategoryOne);
                                // Closing with X still redraws the group list, because binding the
                                // preselected leaf may already have written packageX.
                                imgClosePackage.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        dialog.dismiss();
                                        try{
                                            commonAdapterOverall.notifyDataSetChanged();
                                        }catch (Exception e){
                                            e.printStackTrace();
                                        }
                                    }
                                });

                            }
                        }).setMaskColor(getColor(R.color.black30)).setAlign(CustomDialog.ALIGN.BOTTOM).show();
                    }
                });
            }

            // On a failed request only the progress dialog is dismissed; no picker opens and
            // packageX stays unchanged.
            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                dismissProgressDialog();
            }
        });
    }

    /**
     * System back skips the confirmation prompt that the back arrow shows and hands the bean,
     * unvalidated, to AddGoodActivity right away. super.onBackPressed runs first, then
     * FLAG_NOT_TOUCHABLE from preview mode is cleared before the hand-off.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        Intent intent = new Intent(ContainContentActivity.this,AddGoodActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("serializable", checkCouponBean);
        intent.putExtra("bundle",bundle);
        startActivity(intent);
        finish();
    }

    /**
     * Sends the bean's coupon fields and its edited groups to change_coupon while a progress
     * dialog is shown. Empty rule_use_time and rule_limit values are replaced by the
     * use_time_exp_one and no_fill_no_limit_one strings.
     */
    private void getChangeCoupon() {
        showProgressDialog();
        // The whole package_detail list, with every group and item, travels as one JSON string
        // built by GsonUtil.parseListToJson.
        String getPackageDetail = GsonUtil.parseListToJson(checkCouponBean.getPackage_detail());
        AppApi.getInstance().change_coupon(String.valueOf(checkCouponBean.getId()),
                checkCouponBean.getType(),
                checkCouponBean.getTitle(),
                checkCouponBean.getTips(),
                checkCouponBean.getIcon_url(),
                checkCouponBean.getPhoto_url(),
                Double.valueOf(checkCouponBean.getOrigin_price()),
                Double.valueOf(checkCouponBean.getPrice()),
                Integer.valueOf(checkCouponBean.getStock()),
                checkCouponBean.getExpire_time(),
                (EmptyUtils.isEmpty(checkCouponBean.getRule_use_time())) ? getResources().getString(R.string.use_time_exp_one) : checkCouponBean.getRule_use_time(),
                (EmptyUtils.isEmpty(checkCouponBean.getRule_limit())) ? getResources().getString(R.string.no_fill_no_limit_one) : checkCouponBean.getRule_limit(),
                getPackageDetail,
                checkCouponBean.getPackage_scope(),
                checkCouponBean.getPackage_rule(), new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        dismissProgressDialog();
                        // Only a response whose code field reads "200" returns to AddGoodActivity
                        // with the bean. Any other code just drops the progress dialog and leaves
                        // the screen open for another try.
                        String getCode = GsonUtil.getFieldValue(s, "code");
                        if(EmptyUtils.isNotEmpty(getCode) && getCode.equals("200")){
                            Intent intent = new Intent(ContainContentActivity.this,AddGoodActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("serializable", checkCouponBean);
                            intent.putExtra("bundle",bundle);
                            startActivity(intent);
                            finish();
                        }
                    }
                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        // On error only the progress dialog is dismissed, and the edits stay on
                        // screen.
                        super.onError(call, response, e);
                        dismissProgressDialog();
                    }
                });
    }
}
