/*
 * Edits one Norms group held in a list shared with the hosting activity: the group's name, one row
 * per Specs with seven editable fields, and a spinner for the most selectable count. setData
 * supplies the list and the index, and initView binds a RecyclerView straight to that group's
 * Specs list, so row watchers write edits directly into the shared beans. The spinner's option
 * list mData holds one entry per spec, and the add and close handlers grow or shrink it along with
 * the specs. Name changes, moves and deletion of the whole group go to IReduceListener, which is
 * the activity. onCreateView runs initView before doBusiness and setListenerR, because those two
 * use the views that initView looks up.
 */
package com.solradex.kgshop.GxCode.Shop;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.solradex.kgshop.Adapter.SpinnerAdapter;
import com.solradex.kgshop.Base.BaseFragment;
import com.solradex.kgshop.Bean.Norms;
import com.solradex.kgshop.Bean.Specs;
import com.solradex.kgshop.Bean.SpinnerBean;
import com.solradex.kgshop.R;
import com.solradex.kgshop.util.EmptyUtils;
import com.solradex.kgshop.util.Listener.IReduceListener;
import com.solradex.kgshop.util.ToastDialogNoInfo;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * Edits one Norms entry, the one at index getPost in specGroupBeanList, and shows its Specs as
 * rows with a spinner for the most selectable count. setData must run before the view is created,
 * or initView reads from an empty list.
 */
public class AddGuigeGroupManagerFragment extends BaseFragment {
    /**
     * setData replaces this with the caller's own list reference, so every change made here is
     * visible through that same list object.
     */
    private ArrayList<Norms> specGroupBeanList = new ArrayList<>();
    private EditText et_spec_group_name;
    private TextView tv_rank_left, tv_rank_right, add_spec_group;
    private RecyclerView rv_spec_group_list;
    View view;
    private CommonAdapter<Specs> commonListAdapter;
    /**
     * Index of the edited group inside specGroupBeanList. Every callback looks the group up again
     * through this index instead of keeping the Norms object.
     */
    private int getPost;
    private String getTitle = null;
    private Spinner mSpinner;
    private SpinnerAdapter mSpinnerAdapter;
    /**
     * Spinner options, one per spec, named "1" to "N". It stays null until initView fills it.
     */
    private List<SpinnerBean> mData = null;
    /**
     * initView overwrites this by casting the host activity, so it replaces any value given
     * through setiReduceListener.
     */
    private IReduceListener iReduceListener;
    private Button btn_del_spec;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // This changes the soft input mode of the host activity's whole window, not only this
        // fragment. With ADJUST_RESIZE the window shrinks when the keyboard opens, so lower rows
        // can still be scrolled into view.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        //创建并加载布局
        view = inflater.inflate(R.layout.ui_add_spec_group_manager, container, false);
        // Must run first: doBusiness and setListenerR attach listeners to fields that initView
        // finds.
        initView();
        //执行业务
        doBusiness();
        //设置监听
        setListenerR();
        return view;
    }

    private void initDate() {

    }

    private void initView() {
        rv_spec_group_list = view.findViewById(R.id.rv_spec_group_list);
        et_spec_group_name = view.findViewById(R.id.et_spec_group_name);
        add_spec_group = view.findViewById(R.id.add_spec_group);
        tv_rank_left = view.findViewById(R.id.tv_rank_left);
        tv_rank_left.setText("<");
        tv_rank_right = view.findViewById(R.id.tv_rank_right);
        tv_rank_right.setText(">");
        // The cast throws ClassCastException if the fragment sits in any activity other than
        // AddGuigeGroupManagerActivity.
        iReduceListener = (AddGuigeGroupManagerActivity) getActivity();
        mSpinner = view.findViewById(R.id.sp_most_select_num);
        btn_del_spec = view.findViewById(R.id.btn_del_spec);
        et_spec_group_name.setText(getTitle);
        rv_spec_group_list.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        // The adapter is given the group's Specs list itself, not a copy, so add and remove on
        // that list plus a notify call are enough to update the rows.
        commonListAdapter = new CommonAdapter<Specs>(getActivity(), R.layout.item_spec_group_list,
                specGroupBeanList.get(getPost).getSpecs()) {

            @SuppressLint("SetTextI18n")
            @Override
            protected void convert(ViewHolder holder, Specs bean, final int position) {
                // indexOf matches with equals, so with equal beans this is the first match. Each
                // watcher below captures this index at bind time, which is why removals rebind
                // every row.
                final int index = specGroupBeanList.get(getPost).getSpecs().indexOf(bean);
                // Only the first spec row hides its delete icon, so a group always keeps at least
                // one spec. Every other row shows it again, since holders are recycled.
                holder.getView(R.id.img_spec_group_close).setVisibility(View.VISIBLE);
                if (specGroupBeanList.get(getPost).getSpecs().get(0).equals(bean)) {
                    if (position == 0 && index == 0) {
                        holder.getView(R.id.img_spec_group_close).setVisibility(View.GONE);
                    }
                }
                // This local shadows the field of the same name. It is the spec's own name field
                // in the row, not the group name field.
                EditText et_spec_group_name = holder.getView(R.id.et_spec_group_name);
                EditText et_group_mum = holder.getView(R.id.et_sum_mum);
                EditText et_group_price = holder.getView(R.id.et_price);
                EditText et_group_min_num = holder.getView(R.id.et_min_unit_num);
                EditText et_group_max_num = holder.getView(R.id.et_max_unit_num);
                EditText et_current_stock = holder.getView(R.id.et_current_stock);
                EditText et_max_stock = holder.getView(R.id.et_max_stock);
                // Watchers must come off before the setText calls below. Otherwise setting this
                // bean's values would fire the previous bind's watchers and write them into
                // another spec's index.
                clearWatchers(et_spec_group_name, et_group_mum, et_group_price, et_group_min_num, et_group_max_num, et_current_stock, et_max_stock);
                // A field is filled only when its value is not empty. An empty value leaves the
                // field's current text as it is.
                if (EmptyUtils.isNotEmpty(bean.getGroup_num())) {
                    et_group_mum.setText(String.valueOf(specGroupBeanList.get(getPost).getSpecs().get(index).getGroup_num()));
                }
                if (EmptyUtils.isNotEmpty(bean.getPrice())) {
                    et_group_price.setText(String.valueOf(specGroupBeanList.get(getPost).getSpecs().get(index).getPrice()));
                }
                if (EmptyUtils.isNotEmpty(bean.getMin_count())) {
                    et_group_min_num.setText(String.valueOf(specGroupBeanList.get(getPost).getSpecs().get(index).getMin_count()));
                }
                if (EmptyUtils.isNotEmpty(bean.getMax_count())) {
                    et_group_max_num.setText(String.valueOf(specGroupBeanList.get(getPost).getSpecs().get(index).getMax_count()));
                }
                if (EmptyUtils.isNotEmpty(bean.getSale_sku())) {
                    et_current_stock.setText(String.valueOf(specGroupBeanList.get(getPost).getSpecs().get(index).getSale_sku()));
                }
                if (EmptyUtils.isNotEmpty(bean.getMax_sku())) {
                    et_max_stock.setText(String.valueOf(specGroupBeanList.get(getPost).getSpecs().get(index).getMax_sku()));
                }
                if (EmptyUtils.isNotEmpty(bean.getNspec_name())) {
                    // holder.setText targets the same view id as et_spec_group_name above, so this
                    // is the row's spec name field.
                    holder.setText(R.id.et_spec_group_name, specGroupBeanList.get(getPost).getSpecs().get(index).getNspec_name());
                }
                // A watcher is added on every bind, after the one from the previous bind of this
                // holder has been removed, so each field writes only into the current index.
                addWatcher(et_spec_group_name, new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {

                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        try {
                            // Exceptions are printed and ignored, so a failed lookup leaves the
                            // bean unchanged.
                            specGroupBeanList.get(getPost).getSpecs().get(index).setNspec_name(et_spec_group_name.getText().toString());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                });

                addWatcher(et_group_mum, new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {

                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        try {
                            // Empty or non-numeric text makes parseInt throw
                            // NumberFormatException, which is caught. For example, clearing the
                            // field leaves group_num at its last parsed value.
                            specGroupBeanList.get(getPost).getSpecs().get(index).setGroup_num(Integer.parseInt(et_group_mum.getText().toString()));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                });

                addWatcher(et_group_price, new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {

                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        try {
                            // Parsed as float, so "12.5" is stored as 12.5f. Text that does not
                            // parse leaves the old price in place.
                            specGroupBeanList.get(getPost).getSpecs().get(index).setPrice(Float.parseFloat(et_group_price.getText().toString()));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });

                addWatcher(et_group_min_num, new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {

                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        try {
                            // Same parse-or-keep rule as the other integer fields: "3" sets
                            // min_count to 3, and "" keeps the previous value.
                            specGroupBeanList.get(getPost).getSpecs().get(index).setMin_count(Integer.parseInt(et_group_min_num.getText().toString()));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });

                addWatcher(et_group_max_num, new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {

                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        try {
                            specGroupBeanList.get(getPost).getSpecs().get(index).setMax_count(Integer.parseInt(et_group_max_num.getText().toString()));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });

                addWatcher(et_current_stock, new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {

                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        try {
                            // Sale_sku gets the current stock figure and max_sku gets the stock
                            // limit from the next field. Both follow the same parse-or-keep rule.
                            specGroupBeanList.get(getPost).getSpecs().get(index).setSale_sku(Integer.parseInt(et_current_stock.getText().toString()));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });

                addWatcher(et_max_stock, new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {

                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        try {
                            specGroupBeanList.get(getPost).getSpecs().get(index).setMax_sku(Integer.parseInt(et_max_stock.getText().toString()));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
                //删除一列
                holder.getView(R.id.img_spec_group_close).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The spinner options are 1..N for N specs, so dropping one spec drops the
                        // last option to keep the counts equal. If the selected max_spec_num is
                        // now above N, it is clamped to N.
                        specGroupBeanList.get(getPost).getSpecs().remove(bean);
                        mData.remove(mData.size() - 1);
                        // Example: 3 specs with "3" selected (position 2). After a removal mData
                        // has 2 entries, position 2 is not less than 2, so the spinner moves to
                        // position 1 and max_spec_num becomes "2".
                        if (mSpinner.getSelectedItemPosition() >= mData.size()) {
                            mSpinner.setSelection(mData.size() - 1);
                            specGroupBeanList.get(getPost).setMax_spec_num(mData.get(mData.size() - 1).getName());
                        }
                        mSpinnerAdapter.notifyDataSetChanged();
                        // A full rebind lets each remaining row capture its new index, because
                        // positions after the removed spec have shifted down by one.
                        notifyDataSetChanged();
                    }
                });
            }
        };
        rv_spec_group_list.setAdapter(commonListAdapter);
        mData = new ArrayList<SpinnerBean>();
        // For 3 specs this builds options named "1", "2" and "3", with idNum 0, 1 and 2.
        for (int i = 0; i < specGroupBeanList.get(getPost).getSpecs().size(); i++) {
            mData.add(new SpinnerBean());
            mData.get(i).setName(String.valueOf(i + 1));
            mData.get(i).setIdNum(i);
        }
        mSpinnerAdapter = new SpinnerAdapter(mData, getActivity());
        mSpinner.setAdapter(mSpinnerAdapter);
        int selectIndex = 0;
        if (EmptyUtils.isNotEmpty(specGroupBeanList.get(getPost).getMax_spec_num())) {
            // The stored count is 1-based and the spinner position is 0-based, so "2" selects
            // position 1. Text that is not a number makes parseInt throw here, and this call has
            // no catch.
            selectIndex = Integer.parseInt(specGroupBeanList.get(getPost).getMax_spec_num()) - 1;
        }
        mSpinner.setSelection(selectIndex);
        mSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                mSpinner.setSelection(position);
                // The stored value is the option's name, a count as text such as "3", not the
                // spinner position.
                specGroupBeanList.get(getPost).setMax_spec_num(mData.get(position).getName());
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });
    }

    private void doBusiness() {
        et_spec_group_name.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String content = s.toString();
                // Each edit sends the group's index and the full current name to the activity, not
                // only the changed characters.
                iReduceListener.update(getPost, s.toString());
            }
        });
    }

    private void setListenerR() {
        add_spec_group.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The list is handed to the activity before the new spec is appended below.
                iReduceListener.valueReturnActivity(specGroupBeanList);
                Specs specs = new Specs();
                // The new spec is named with the count before it is added. With 2 specs it is
                // named "2" and becomes the third row.
                specs.setNspec_name(String.valueOf(specGroupBeanList.get(getPost).getSpecs().size()));
                specGroupBeanList.get(getPost).getSpecs().add(new Specs());
                // The empty Specs added just before is replaced at the last index, so the net
                // effect is appending specs.
                specGroupBeanList.get(getPost).getSpecs().set(specGroupBeanList.get(getPost).getSpecs().size() - 1, specs);
                // The position given here is the index of the new spec row.
                commonListAdapter.notifyItemInserted(specGroupBeanList.get(getPost).getSpecs().size() - 1);
                mData.add(new SpinnerBean());
                mData.get(mData.size() - 1).setName(String.valueOf(specGroupBeanList.get(getPost).getSpecs().size()));
                // idNum for an appended option is the new spec count, for example 3 for the third
                // option, while initView gives 0-based idNum values.
                mData.get(mData.size() - 1).setIdNum(specGroupBeanList.get(getPost).getSpecs().size());
                mSpinnerAdapter.notifyDataSetChanged();
            }
        });
        tv_rank_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The first group cannot move further left, so the call is skipped at index 0.
                if (getPost != 0) {
                    iReduceListener.leftMove(getPost, getTitle, specGroupBeanList);
                }
            }
        });
        tv_rank_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Unlike the left check, this passes for every index inside the list, the last one
                // included.
                if (getPost < specGroupBeanList.size()) {
                    iReduceListener.rightMove(getPost, getTitle, specGroupBeanList);
                }
            }
        });
        btn_del_spec.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Asks for confirmation first. The left (cancel) listener does nothing, and only
                // the right one deletes.
                new ToastDialogNoInfo(getActivity(),getResources().getString(R.string.del_spec_group_tip),null,false,
                        getResources().getString(R.string.cancel), getResources().getString(R.string.shanchu), new ToastDialogNoInfo.LeftListener() {
                    @Override
                    public void onClick1(View v) {

                    }
                }, new ToastDialogNoInfo.RightListener() {
                    @Override
                    public void onClick2(View v) {
                        delItemFragment();
                    }
                }).show();
            }
        });
    }
    //删除当前页面
    private void delItemFragment() {
        // The fragment does not remove the group itself. It passes the group object, its index and
        // the current name text to the activity.
        Norms norms = specGroupBeanList.get(getPost);
        iReduceListener.delItemFragment(getPost, et_spec_group_name.getText().toString(), norms);
    }

    /**
     * Stores the list reference without copying it. post has to be a valid index into norms,
     * because initView calls get(post) right away.
     */
    public void setData(int post, String title, ArrayList<Norms> norms) {
        getTitle = title;
        getPost = post;
        specGroupBeanList = norms;
    }

    /**
     * Only the watcher stored in the view's tag is removed, so each field must receive its watcher
     * through addWatcher and nothing else.
     */
    private void clearWatchers(EditText... editTexts) {
        for (EditText editText : editTexts) {
            if (editText.getTag() instanceof TextWatcher) {
                editText.removeTextChangedListener((TextWatcher) editText.getTag());
            }
        }
    }

    /**
     * The tag remembers the watcher so that the next bind of this recycled holder can remove it.
     * This overwrites any other tag set on the view.
     */
    private void addWatcher(EditText editText, TextWatcher watcher) {
        editText.setTag(watcher);
        editText.addTextChangedListener(watcher);
    }

    /**
     * A listener set here before the view is created is replaced when initView casts the host
     * activity.
     */
    public void setiReduceListener(IReduceListener iReduceListener) {
        this.iReduceListener = iReduceListener;
    }

}
