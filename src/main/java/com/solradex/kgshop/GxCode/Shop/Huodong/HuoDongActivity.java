/*
 * Lists the shop's promotions and sends each tap to the screen for that promotion's key.
 * doBusiness sets up the loading state, a retry handler and an adapter built over huodongList.
 * getData fetches the list, refills huodongList in place, notifies the adapter and then switches
 * the state view to content, empty or error. getData uses huodongCommonAdapter and
 * multiplestatusView, so both must already be set when its response arrives. Because onResume
 * calls getData every time, coming back from a promotion screen reloads the list and the status of
 * each row.
 */
package com.solradex.kgshop.GxCode.Shop.Huodong;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lzy.okgo.callback.StringCallback;
import com.solradex.kgshop.Base.BaseActivity;
import com.solradex.kgshop.GxCode.Shop.Huodong.ChaoZhiHuanGou.HuanGouCreateActivity;
import com.solradex.kgshop.GxCode.Shop.Huodong.LingJuan.LingJuanCreateActivity;
import com.solradex.kgshop.GxCode.Shop.Huodong.ManFan.ManFanActivity;
import com.solradex.kgshop.GxCode.Shop.Huodong.ManJian.ManListActivity;
import com.solradex.kgshop.GxCode.Shop.Huodong.ManZeng.ManZengActivity;
import com.solradex.kgshop.GxCode.Shop.Huodong.PeiSongFeiJianMian.PeiSongFeiJianMainActivity;
import com.solradex.kgshop.GxCode.Shop.Huodong.ShouDan.ShouActivity;
import com.solradex.kgshop.GxCode.Shop.Huodong.XianShiZheKou.ZheKouListActivity;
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

import okhttp3.Call;
import okhttp3.Response;

/**
 * 活动列表
 */
public class HuoDongActivity extends BaseActivity {
    /**
     * Set by the generated view binder from R.id.rv_huodong and cleared again on unbind.
     */
    RecyclerView rv_huodong;
    MultiStateView multiplestatusView;

    /**
     * The adapter is built over the huodongList instance, which is why getData clears and refills
     * that list rather than assigning a new one.
     */
    CommonAdapter<huodong> huodongCommonAdapter;
    List<huodong> huodongList = new ArrayList<>();

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, not only the first, so changes made on a promotion screen show up
        // when the user returns.
        getData();
    }

    @Override
    public int bindLayout() {
        return R.layout.ui_huodong;
    }

    @Override
    public void initParms(Bundle parms) {
    }

    @Override
    public View bindView() {
        return null;
    }

    @Override
    public void doBusiness(Context mContext) {
        initBackBtn();

        // LOADING stays visible until getData's callback sets CONTENT, EMPTY or ERROR.
        multiplestatusView.setViewState(MultiStateView.ViewState.LOADING);
        multiplestatusView.setOnRetryListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Retrying goes back to LOADING before a new request so the error view does not
                // stay visible while it runs.
                multiplestatusView.setViewState(MultiStateView.ViewState.LOADING);
                getData();
            }
        });

        rv_huodong.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        huodongCommonAdapter = new CommonAdapter<huodong>(this, R.layout.ui_huodong_listitem, huodongList) {

            @Override
            protected void convert(ViewHolder holder, huodong results, int position) {
                ImageView imageView = holder.getView(R.id.iv_img);
                GlideLoadUtils.getInstance().glideLoad(HuoDongActivity.this, results.getIcon(), imageView);

                holder.setText(R.id.tv_title, results.getTitle());
                holder.setText(R.id.tv_des, results.getDescription());

                // Status "0" shows the tv_shezhi button and hides tv_xiangqing; any other status,
                // such as "1", does the reverse.
                if (results.getStatus().equals("0")) {
                    holder.setVisible(R.id.tv_shezhi, true);
                    holder.setVisible(R.id.tv_xiangqing, false);
                } else {
                    holder.setVisible(R.id.tv_shezhi, false);
                    holder.setVisible(R.id.tv_xiangqing, true);
                }

                // The key picks the target screen for taps on rl_click. These checks are separate
                // ifs, but a row's key can equal at most one of the literals. A key that matches
                // none of them sets no listener here.
                if (results.getKey().equals("first")) {
                    holder.setOnClickListener(R.id.rl_click, new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            //首单优惠
                            if (results.getStatus().equals("0")) {
                                // For status "0" only type "0" is sent, with no ID; otherwise type
                                // "1" is sent together with the row's huodong_id. The manfan,
                                // coupon, huangou, manadd and pei branches follow the same rule.
                                Intent intent = new Intent(HuoDongActivity.this, ShouActivity.class);
                                intent.putExtra("type", "0");
                                startActivity(intent);
                            } else {
                                Intent intent = new Intent(HuoDongActivity.this, ShouActivity.class);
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
                        public void onClick(View view) {
                            //限时满减
                            Intent intent = new Intent(HuoDongActivity.this, ManListActivity.class);
                            // manjian opens its list screen with no extras, whatever the status
                            // is; discount below does the same.
                            startActivity(intent);
                        }
                    });
                }
                if (results.getKey().equals("manfan")) {
                    holder.setOnClickListener(R.id.rl_click, new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            //满返
                            Intent intent = new Intent(HuoDongActivity.this, ManFanActivity.class);
                            // This branch builds one intent and adds the extras by status, which
                            // gives the same extras as the first branch's two separate intents.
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

                if (results.getKey().equals("coupon")) {
                    holder.setOnClickListener(R.id.rl_click, new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            //领券打折
                            Intent intent = new Intent(HuoDongActivity.this, LingJuanCreateActivity.class);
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

                if (results.getKey().equals("discount")) {
                    holder.setOnClickListener(R.id.rl_click, new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            //限时折扣
                            Intent intent = new Intent(HuoDongActivity.this, ZheKouListActivity.class);
                            // Discount rows go to the list screen and never receive an ID.
                            startActivity(intent);
                        }
                    });
                }

                if (results.getKey().equals("huangou")) {
                    holder.setOnClickListener(R.id.rl_click, new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            //超值换购
                            if (results.getStatus().equals("0")) {
                                Intent intent = new Intent(HuoDongActivity.this, HuanGouCreateActivity.class);
                                intent.putExtra("type", "0");
                                startActivity(intent);
                            } else {
                                Intent intent = new Intent(HuoDongActivity.this, HuanGouCreateActivity.class);
                                intent.putExtra("type", "1");
                                intent.putExtra("ID", results.getHuodong_id());
                                startActivity(intent);
                            }
                        }
                    });
                }

                if (results.getKey().equals("manadd")) {
                    holder.setOnClickListener(R.id.rl_click, new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            //满赠活动
                            if (results.getStatus().equals("0")) {
                                Intent intent = new Intent(HuoDongActivity.this, ManZengActivity.class);
                                intent.putExtra("type", "0");
                                startActivity(intent);
                            } else {
                                Intent intent = new Intent(HuoDongActivity.this, ManZengActivity.class);
                                intent.putExtra("type", "1");
                                intent.putExtra("ID", results.getHuodong_id());
                                startActivity(intent);
                            }
                        }
                    });
                }

                if (results.getKey().equals("pei")) {
                    holder.setOnClickListener(R.id.rl_click, new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            //满配送费减免优惠
                            Intent intent = new Intent(HuoDongActivity.this, PeiSongFeiJianMainActivity.class);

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
            }

            @Override
            public void onViewHolderCreated(ViewHolder holder, View itemView) {
                // Only calls the base implementation; no per-holder setup is done here.
                super.onViewHolderCreated(holder, itemView);
            }
        };
        rv_huodong.setAdapter(huodongCommonAdapter);
    }

    @Override
    public void initView() {
    }

    @Override
    public void setListener() {
    }

    @Override
    public void widgetClick(View v) {
    }


    /**
     * 获取活动列表
     */
    public void getData() {
        // Results arrive through the StringCallback as the raw response body, and the fields are
        // read from it by name.
        AppApi.getInstance().geihuodong(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {

                // Only an "error" field equal to "0" counts as success; an empty or missing value
                // takes the failure branch.
                String error = GsonUtil.getFieldValue(s, "error");
                if (EmptyUtils.isNotEmpty(error) && error.equals("0")) {

                    String data = GsonUtil.getFieldValue(s, "data");
                    // The list is cleared before adding, so each reload replaces the rows and
                    // never appends to them. For example, a response with three items leaves three
                    // rows and the CONTENT state, while an empty data array leaves zero rows and
                    // the EMPTY state.
                    huodongList.clear();
                    huodongList.addAll(GsonUtil.jsonToArrayList(data, huodong.class));
                    huodongCommonAdapter.notifyDataSetChanged();


                    if (EmptyUtils.isNotEmpty(huodongList)) {
                        multiplestatusView.setViewState(MultiStateView.ViewState.CONTENT);
                    } else {
                        multiplestatusView.setViewState(MultiStateView.ViewState.EMPTY);
                    }
                } else {
                    // On a server-reported failure a toast is shown and the view switches to the
                    // error state, which exposes the retry listener.
                    if (EmptyUtils.isNotEmpty(GsonUtil.getFieldValue(s, "message"))) {
                        ToastUtil.showToastLong(GsonUtil.getFieldValue(s, "message"));
                    }
                    multiplestatusView.setViewState(MultiStateView.ViewState.ERROR);
                }
                // The progress dialog is dismissed on both the success path and the server-failure
                // path.
                dismissProgressDialog();
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                // A transport failure shows the fixed network message and sets ERROR, which makes
                // the retry listener reachable.
                ToastUtil.showToastLong(KeyParams.NotWork);
                dismissProgressDialog();
                multiplestatusView.setViewState(MultiStateView.ViewState.ERROR);
            }
        });
    }
}
