/*
 * Shows the shop's promotion list: a vertical RecyclerView filled from the geihuodongDJ request,
 * inside a MultiStateView that switches between loading, content, empty and error. doBusiness sets
 * up the retry handler and the adapter; onResume calls getData, which refills huodongList in place
 * and notifies the adapter. Each row shows text in the language cached in shared preferences.
 * Tapping a row opens a screen chosen by the row's key or title. The extras depend on status: type
 * "0" when status is "0", otherwise type "1", with the row's huodong_id added in most cases.
 */
package com.solradex.kgshop.DaoJia.DJShop.huodong;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lzy.okgo.callback.StringCallback;
import com.solradex.kgshop.Base.BaseActivity;
import com.solradex.kgshop.DaoJia.DJShop.huodong.ManJian.DjManActivity;
import com.solradex.kgshop.DaoJia.DJShop.huodong.ShouDan.DjShouActivity;
import com.solradex.kgshop.DaoJia.DJShop.huodong.XianShiZheKou.DjZheKouActivity;
import com.solradex.kgshop.DaoJia.DJShop.huodong.XianShiZheKou.DjZheKouCreateActivity;
import com.solradex.kgshop.GxCode.Shop.Huodong.ChaoZhiHuanGou.HuanGouCreateActivity;
import com.solradex.kgshop.GxCode.Shop.Huodong.LingJuan.LingJuanCreateActivity;
import com.solradex.kgshop.GxCode.Shop.Huodong.ManFan.ManFanActivity;
import com.solradex.kgshop.GxCode.Shop.Huodong.ManZeng.ManZengActivity;
import com.solradex.kgshop.GxCode.Shop.Huodong.huodong;
import com.solradex.kgshop.R;
import com.solradex.kgshop.View.MultiStateView;
import com.solradex.kgshop.net.AppApi;
import com.solradex.kgshop.util.EmptyUtils;
import com.solradex.kgshop.util.GlideLoadUtils;
import com.solradex.kgshop.util.GsonUtil;
import com.solradex.kgshop.util.KeyParams;
import com.solradex.kgshop.util.ToastUtil;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

import butterknife.BindView;
import okhttp3.Call;
import okhttp3.Response;

public class DjHuoDongActivity extends BaseActivity {
    /**
     * Both views are assigned by the generated binder, which fails if either id is missing from
     * the layout, and are nulled again on unbind.
     */
    @BindView(R.id.rv_huodong)
    RecyclerView rv_huodong;
    @BindView(R.id.multiplestatusView)
    MultiStateView multiplestatusView;
    /**
     * The adapter is built over this same list object, so getData clears and refills it rather
     * than assigning a new list; a new list would not reach the adapter.
     */
    List<huodong> huodongList = new ArrayList<>();
    CommonAdapter<huodong> huodongCommonAdapter;


    @Override
    public void initParms(Bundle parms) {

    }

    @Override
    public View bindView() {
        return null;
    }

    /**
     * This layout must contain both rv_huodong and multiplestatusView, because the binder requires
     * both ids.
     */
    @Override
    public int bindLayout() {
        return R.layout.ui_huodong;
    }



    @Override
    public void initView() {


    }

    @Override
    public void setListener() {

    }

    @Override
    public void doBusiness(Context mContext) {
        initBackBtn();
        // The view stays in LOADING until getData's callback moves it to CONTENT, EMPTY or ERROR.
        multiplestatusView.setViewState(MultiStateView.ViewState.LOADING);
        multiplestatusView.setOnRetryListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A retry returns to LOADING before requesting, so the error view is replaced
                // while the new request runs.
                multiplestatusView.setViewState(MultiStateView.ViewState.LOADING);
                getData();
            }
        });

        rv_huodong.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        // Rows are bound from huodongList using ui_huodong_listitem; convert runs for every row
        // bind, including recycled holders.
        huodongCommonAdapter = new CommonAdapter<huodong>(this, R.layout.ui_huodong_listitem, huodongList) {

            @Override
            protected void convert(ViewHolder holder, final huodong results, int position) {
                ImageView iv_img = holder.getView(R.id.iv_img);
                GlideLoadUtils.getInstance().glideLoad(DjHuoDongActivity.this, results.getIcon(), iv_img);
                // The language is read on each bind from the "load_cache" preferences, key
                // "lang_new", defaulting to "cn". A change there shows up the next time a row is
                // bound.
                final String language = getSharedPreferences("load_cache", Context.MODE_PRIVATE).getString("lang_new", "cn");
                if (language.equals("cn")) {
                    holder.setText(R.id.tv_title, results.getTitle());
                    holder.setText(R.id.tv_des, results.getDescription());
                } else if (language.equals("en")) {
                    holder.setText(R.id.tv_title, results.getTitle_en());
                    holder.setText(R.id.tv_des, results.getDescription_en());
                } else if (language.equals("thai")) {
                    holder.setText(R.id.tv_title, results.getTitle_thai());
                    holder.setText(R.id.tv_des, results.getDescription_thai());
                } else {
                    holder.setText(R.id.tv_title, results.getTitle());
                    holder.setText(R.id.tv_des, results.getDescription());
                }

                // Status "0" shows tv_shezhi and hides tv_xiangqing; any other status does the
                // reverse. The same status test picks the type extra in the click handlers below.
                if (results.getStatus().equals("0")) {
                    holder.setVisible(R.id.tv_shezhi, true);
                    holder.setVisible(R.id.tv_xiangqing, false);
                } else {
                    holder.setVisible(R.id.tv_shezhi, false);
                    holder.setVisible(R.id.tv_xiangqing, true);
                }
                // Each of the following checks sets a listener on rl_click. Some match on key and
                // others on title. If a row matches more than one, the check that runs later
                // replaces the earlier listener on the same view.
                if (results.getKey().equals("first")) {
                    holder.setOnClickListener(R.id.rl_click, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // For "first", status "0" sends only type "0"; any other status also
                            // sends the row's huodong_id as "ID".
                            if (results.getStatus().equals("0")) {
                                Intent intent = new Intent(DjHuoDongActivity.this, DjShouActivity.class);
                                intent.putExtra("type", "0");
                                startActivity(intent);
                            } else {
                                Intent intent = new Intent(DjHuoDongActivity.this, DjShouActivity.class);
                                intent.putExtra("ID", results.getHuodong_id());
                                intent.putExtra("type", "1");
                                startActivity(intent);
                            }
                        }
                    });
                }
                if (results.getKey().equals("manjian")) {
                    holder.setOnClickListener(R.id.rl_click, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Unlike "first", "manjian" passes the ID in both branches, so the
                            // opened screen always receives it.
                            if (results.getStatus().equals("0")) {
                                Intent intent = new Intent(DjHuoDongActivity.this, DjManActivity.class);
                                intent.putExtra("ID", results.getHuodong_id());
                                intent.putExtra("type", "0");
                                startActivity(intent);
                            } else {
                                Intent intent = new Intent(DjHuoDongActivity.this, DjManActivity.class);
                                intent.putExtra("ID", results.getHuodong_id());
                                intent.putExtra("type", "1");
                                startActivity(intent);
                            }

                        }
                    });
                }
                // This match uses getTitle, the default-language title, whatever language the row
                // is displaying, and it must equal the text exactly.
                if (results.getTitle().equals("满返券")) {
                    holder.setOnClickListener(R.id.rl_click, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // One intent is built, and its extras are added by status: type "0"
                            // alone, or type "1" with the ID.
                            Intent intent = new Intent(DjHuoDongActivity.this, ManFanActivity.class);
                            if (results.getStatus().equals("0")) {
                                intent.putExtra("type", "0");
                            } else {
                                intent.putExtra("type", "1");
                                intent.putExtra("ID", results.getHuodong_id());
                            }
                            startActivity(intent);
                        }
                    });
                }
                if (results.getTitle().equals("领券活动")) {
                    holder.setOnClickListener(R.id.rl_click, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(DjHuoDongActivity.this, LingJuanCreateActivity.class);
                            if (results.getStatus().equals("0")) {
                                intent.putExtra("type", "0");
                            } else {
                                intent.putExtra("type", "1");
                                intent.putExtra("ID", results.getHuodong_id());
                            }
                            startActivity(intent);
                        }
                    });
                }
                // For "discount", status "0" opens DjZheKouCreateActivity and any other status
                // opens DjZheKouActivity with the ID. The branches in this method that match
                // "first", "manjian" and the three other titles each open a single screen.
                if (results.getKey().equals("discount")) {
                    holder.setOnClickListener(R.id.rl_click, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (results.getStatus().equals("0")) {
                                Intent intent = new Intent(DjHuoDongActivity.this, DjZheKouCreateActivity.class);
                                intent.putExtra("type", "0");
                                startActivity(intent);
                            } else {
                                Intent intent = new Intent(DjHuoDongActivity.this, DjZheKouActivity.class);
                                intent.putExtra("type", "1");
                                intent.putExtra("ID", results.getHuodong_id());
                                startActivity(intent);
                            }
                        }
                    });
                }
                // Same shape as the rule above: the same screen for both statuses, with type "1"
                // adding the ID.
                if (results.getTitle().equals("超值换购")) {
                    holder.setOnClickListener(R.id.rl_click, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (results.getStatus().equals("0")) {
                                Intent intent = new Intent(DjHuoDongActivity.this, HuanGouCreateActivity.class);
                                intent.putExtra("type", "0");
                                startActivity(intent);
                            } else {
                                Intent intent = new Intent(DjHuoDongActivity.this, HuanGouCreateActivity.class);
                                intent.putExtra("type", "1");
                                intent.putExtra("ID", results.getHuodong_id());
                                startActivity(intent);
                            }
                        }
                    });
                }
                // Matched by exact default-language title; status "0" opens ManZengActivity with
                // type "0" only, and any other status opens it with type "1" and the ID.
                if (results.getTitle().equals("满赠优惠")) {
                    holder.setOnClickListener(R.id.rl_click, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (results.getStatus().equals("0")) {
                                Intent intent = new Intent(DjHuoDongActivity.this, ManZengActivity.class);
                                intent.putExtra("type", "0");
                                startActivity(intent);
                            } else {
                                Intent intent = new Intent(DjHuoDongActivity.this, ManZengActivity.class);
                                intent.putExtra("type", "1");
                                intent.putExtra("ID", results.getHuodong_id());
                                startActivity(intent);
                            }
                        }
                    });
                }
            }
            // This override only delegates to the superclass and adds no behaviour.
            @Override
            public void onViewHolderCreated(ViewHolder holder, View itemView) {
                super.onViewHolderCreated(holder, itemView);
            }
        };
        rv_huodong.setAdapter(huodongCommonAdapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The list is reloaded every time the activity comes to the front, so changes made in a
        // screen opened from a row show up on return.
        getData();
    }

    @Override
    public void widgetClick(View v) {

    }

    /**
     * Sends the promotion request through AppApi, passing it to addRequestTagList. The callback
     * rebuilds the list and sets the state view.
     */
    public void getData() {
        addRequestTagList(AppApi.getInstance().geihuodongDJ(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                String error = GsonUtil.getFieldValue(s, "error");
                // Success requires the "error" field to be exactly "0". Any other value, or a
                // missing field, shows the server "message" if one exists and keeps the list; with
                // no rows shown yet it switches to ERROR, whose retry loads again.
                if (EmptyUtils.isNotEmpty(error) && error.equals("0")) {
                    // The "data" field is expected to hold a JSON array of rows. For example, data
                    // "[]" with error "0" empties the list and switches to EMPTY.
                    String data = GsonUtil.getFieldValue(s, "data");
                    // The list is cleared before parsed rows are added, so a reload replaces the
                    // rows instead of appending duplicates to them.
                    huodongList.clear();
                    List<huodong> mlist = (List<huodong>) GsonUtil.jsonToArrayList(data, huodong.class);
                    huodongList.addAll(mlist);
                    // The adapter is notified before the state view changes, so the rows are
                    // already refreshed when CONTENT is shown.
                    huodongCommonAdapter.notifyDataSetChanged();
                    if (EmptyUtils.isNotEmpty(huodongList)) {
                        multiplestatusView.setViewState(MultiStateView.ViewState.CONTENT);
                    } else {
                        multiplestatusView.setViewState(MultiStateView.ViewState.EMPTY);
                    }
                } else {
                    String info = GsonUtil.getFieldValue(s, "message");
                    if (EmptyUtils.isNotEmpty(info)) {
                        ToastUtil.showToastLong(GsonUtil.getFieldValue(s, "message"));
                    }
                    // On a failed response the current rows stay visible; ERROR is shown only when
                    // nothing has been loaded yet.
                    if (huodongList.isEmpty()) {
                        multiplestatusView.setViewState(MultiStateView.ViewState.ERROR);
                    }
                }
                // The progress dialog is dismissed on both the success and the failure path of
                // this callback.
                dismissProgressDialog();
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                ToastUtil.showToastLong(KeyParams.NotWork);
                dismissProgressDialog();
                multiplestatusView.setViewState(MultiStateView.ViewState.ERROR);
            }
        }));
    }
}
