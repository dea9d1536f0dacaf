/*
 * Lets the user build or edit one named specification holding a list of string values, then posts
 * it on EventBus and closes. A JSON Specification passed as "spec" fills in the name, which is
 * then locked, and the existing values. New or edited values arrive as SpecVal events after the
 * pop_shuxing popup and go into vlaueList, which the RecyclerView adapter displays. vlaueList is
 * shared by the event handler, the row delete buttons and the save button, and each change to it
 * is followed by notifyDataSetChanged.
 */
package com.solradex.kgshop.GxCode.Shop;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.solradex.kgshop.Base.BaseActivity;
import com.solradex.kgshop.Bean.SpecVal;
import com.solradex.kgshop.Bean.Specification;
import com.solradex.kgshop.R;
import com.solradex.kgshop.util.DisplayUtil;
import com.solradex.kgshop.util.EmptyUtils;
import com.solradex.kgshop.util.GsonUtil;
import com.solradex.kgshop.util.ToastUtil;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AddShuxingActivity  extends BaseActivity {

    TextView tv_save;
    EditText et_name;
    LinearLayout ll_add_shuxing;
    RecyclerView rv_shuxing;

    /**
     * Values shown by the adapter and sent on save; whoever changes it also calls
     * notifyDataSetChanged so the rows match.
     */
    List<String> vlaueList=new ArrayList<String>();

    CommonAdapter<String> valueCommonAdapter;

    /**
     * JSON of an existing Specification when editing; stays empty when adding a new one.
     */
    String spec="";

    /**
     * Starts empty for a new entry; doBusiness replaces it with the parsed object when editing,
     * and save overwrites its key and value list.
     */
    Specification specification=new Specification();

    @Override
    public void initParms(Bundle parms) {
        if(EmptyUtils.isNotEmpty(parms)){
            spec=parms.getString("spec");
        }
    }

    /**
     * Runs on the main thread so the list and adapter are only touched there, and it needs
     * valueCommonAdapter from initRec. A non-empty old value means an edit: the first entry equal
     * to it is replaced in place, so ["red","blue"] with old "blue" and new "navy" becomes
     * ["red","navy"]. Otherwise the value is appended.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SpecVal specVal) {
        if (EmptyUtils.isNotEmpty(specVal.getOldval())) {

            vlaueList.set(vlaueList.indexOf(specVal.getOldval()), specVal.getVal());
        } else {
            vlaueList.add(specVal.getVal());
        }
        valueCommonAdapter.notifyDataSetChanged();
    }

    @Override
    public View bindView() {
        return null;
    }

    @Override
    public int bindLayout() {
        return R.layout.ui_add_shuxing;
    }

    @Override
    public void initView() {


    }

    @Override
    public void setListener() {
        ll_add_shuxing.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                 // Opens the popup with an empty string, whereas the row edit button passes that
                 // row's current value.
                 pop_shuxing popAddshuxing= new pop_shuxing(AddShuxingActivity.this,"");
                popAddshuxing.show(ll_add_shuxing);
            }
        });
        DisplayUtil.noSpecial(et_name,20);

        tv_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The name is checked before the value list; either empty case shows its own toast
                // and keeps the screen open.
                if(EmptyUtils.isEmpty(et_name.getText().toString())){
                    ToastUtil.showToastLong(getResources().getString(R.string.addtip11));
                    return;
                }
                specification.setKey(et_name.getText().toString());

                if(EmptyUtils.isEmpty(vlaueList)){
                    ToastUtil.showToastLong(getResources().getString(R.string.addtip12));
                    return;
                }
                specification.setVal(vlaueList);

                // Subscribers receive this Specification object, and the keyboard is hidden before
                // the screen closes.
                EventBus.getDefault().post(specification);
                hideSoftInput(tv_save);
                AddShuxingActivity.this.finish();

            }
        });
    }

    @Override
    public void widgetClick(View v) {

    }

    @Override
    public void doBusiness(Context mContext) {
        initBackBtn();
        initRec();
        // Editing mode fills the name and values from the parsed JSON and disables the name field,
        // so only values can change; initRec has already run, so the adapter exists here.
        if(EmptyUtils.isNotEmpty(spec)){
           specification= GsonUtil.parseJsonToBean(spec,Specification.class);
           et_name.setText(specification.getKey());
           vlaueList.addAll(specification.getVal());
           valueCommonAdapter.notifyDataSetChanged();
           et_name.setEnabled(false);
        }
    }


    public void initRec() {
        rv_shuxing.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));

        // Each row shows a one-based label (the shuxing string followed by position + 1, so the
        // first row ends in 1), the value, and delete and edit buttons.
        valueCommonAdapter = new CommonAdapter<String>(this, R.layout.ui_shuxing_listitem, vlaueList) {
            @Override
            protected void convert(ViewHolder holder, final String data, final int position) {
                holder.setText(R.id.tv_index, getResources().getString(R.string.shuxing) + (position + 1));
                holder.setText(R.id.tv_shuxing, data);
                holder.setOnClickListener(R.id.tv_delete, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // position is the one captured when this row was bound;
                        // notifyDataSetChanged rebinds every row, so the remaining rows get fresh
                        // positions for their next delete.
                        vlaueList.remove(position);
                        notifyDataSetChanged();
                    }
                });
                holder.setOnClickListener(R.id.tv_edit, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Passes this row's text as the old value so that onEvent can find that
                        // entry and replace it.
                        pop_shuxing popAddshuxing = new pop_shuxing(AddShuxingActivity.this,data);
                        popAddshuxing.show(ll_add_shuxing);
                    }
                });
            }

            @Override
            public void onViewHolderCreated(ViewHolder holder, View itemView) {
                super.onViewHolderCreated(holder, itemView);
            }
        };

        rv_shuxing.setAdapter(valueCommonAdapter);
    }
}
