/*
 * Shows the detail of one limited-time discount activity, chosen by the "ID" extra, and lets the
 * user edit or close it. doBusiness builds the product list adapter over shangPinList. Each
 * onResume calls getZheKouDetail, which sends the id as JSON, fills the header views from the
 * response data and refills shangPinList. The adapter reads the shared fields discount_type and
 * quota each time it draws a row, so those two fields decide whether a row shows a percentage
 * discount or a price cut, and whether per-product purchase limits appear. The edit button opens
 * ZheKouCreateActivity, and the close button sends a close request and finishes the screen on
 * success.
 */
package com.solradex.kgshop.GxCode.Shop.Huodong.XianShiZheKou;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.callback.StringCallback;
import com.solradex.kgshop.Base.BaseActivity;
import com.solradex.kgshop.GxCode.Shop.Huodong.ChaoZhiHuanGou.HuanKouDetailsBean;
import com.solradex.kgshop.R;
import com.solradex.kgshop.eventbus.bean.ZheKouEventBusBean;
import com.solradex.kgshop.net.AppApi;
import com.solradex.kgshop.util.EmptyUtils;
import com.solradex.kgshop.util.GlideLoadUtils;
import com.solradex.kgshop.util.GsonUtil;
import com.solradex.kgshop.util.KeyParams;
import com.solradex.kgshop.util.TimeUtil;
import com.solradex.kgshop.util.ToastUtil;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;

/**
 * 限时折扣详情
 */
public class ZheKouActivity extends BaseActivity {
	TextView tv_name;
	TextView tv_state;
	TextView tv_time;
	TextView tv_period;
	TextView tv_timeduan;
	TextView tv_condition;
	TextView tv_preferentialPolicy;
	TextView tv_num;
	RecyclerView rv_sp;
	TextView tv_close;
	TextView tv_change;
	TextView text_cx;
	LinearLayout ll_bottom;
	/**
	 * Copied from the response's discount_type: "0" means a percentage discount and "1" a price
	 * reduction. For any other value the adapter leaves a row's discount views unchanged.
	 */
	String discount_type = "0";
	List<ZheKouBean> shangPinList = new ArrayList<>();
	CommonAdapter<ZheKouBean> shangPinAdapter;
	/**
	 * Set from the "ID" extra and sent in both the detail request and the close request.
	 */
	String huodong_id = "";
	/**
	 * Starts at "0", so rows hide the per-product limit section until a detail response sets it.
	 * Only "-1" makes that section appear.
	 */
	String quota = "0";

	@Override
	public void initParms(Bundle parms) {
		huodong_id = parms.getString("ID");
	}

	@Override
	public int bindLayout() {
		return R.layout.ui_xianshizhekou;
	}

	@Override
	public View bindView() {
		return null;
	}

	@Override
	public void initView() {

	}

	@Override
	public void doBusiness(Context mContext) {
		LinearLayoutManager manager1 = new LinearLayoutManager(this);
		manager1.setOrientation(RecyclerView.VERTICAL);
		rv_sp.setLayoutManager(manager1);

		// The adapter holds shangPinList itself, so getZheKouDetail refills that same list and
		// calls notifyDataSetChanged instead of building a new adapter.
		shangPinAdapter = new CommonAdapter<ZheKouBean>(ZheKouActivity.this, R.layout.ui_xianshizhekou_item, shangPinList) {
			@Override
			protected void convert(ViewHolder viewHolder, ZheKouBean bean, int position) {
				GlideLoadUtils.getInstance().glideLoad(ZheKouActivity.this, bean.getPhoto(), (ImageView) viewHolder.getView(R.id.iv_shangpin));
				viewHolder.setText(R.id.tv_goodsname, bean.getTitle());
				viewHolder.setText(R.id.tv_price, bean.getPrice() + "");
				viewHolder.setText(R.id.et_kc, bean.getSale_sku() + "");


				if (discount_type.equals("0")) {
					viewHolder.setText(R.id.et_yhjg, bean.getDiscount_value());
					// The discount value is read as tenths of the price. For example, price "100"
					// with discount_value "8" gives 100 / 10 * 8 = 80.0, shown after the youhuijia
					// text. A non-numeric price or discount makes Float.parseFloat throw.
					viewHolder.setText(R.id.tv_yh, getString(R.string.youhuijia) + Float.parseFloat(bean.getPrice()) / 10 * Float.parseFloat(bean.getDiscount_value()));
					viewHolder.setText(R.id.tv_yhfs, getString(R.string.dazhe));
					viewHolder.setText(R.id.tv_dw, getString(R.string.zhe));
				} else if (discount_type.equals("1")) {
					viewHolder.setText(R.id.et_yhjg, bean.getDiscount_value());
					// The discount value is subtracted from the price. For example, price "100"
					// with discount_value "15" gives 85.0.
					viewHolder.setText(R.id.tv_yh, getString(R.string.youhuijia) + (Float.parseFloat(bean.getPrice()) - Float.parseFloat(bean.getDiscount_value())));
					viewHolder.setText(R.id.tv_yhfs, getString(R.string.jianjia));
					viewHolder.setText(R.id.tv_dw, getCurrency());
				}
				viewHolder.setText(R.id.tv_num, String.format(getString(R.string.jinriyishou), bean.getSale_count()));

				// Only quota "-1" shows the per-row limit section. For example, with quota "5" or
				// null the section and its divider line are hidden.
				if (quota == null || !quota.equals("-1")) {
					viewHolder.setVisible(R.id.layout_xiangoushezhi, false);
					viewHolder.setVisible(R.id.line_xiangoushezhi, false);
				} else {
					viewHolder.setVisible(R.id.layout_xiangoushezhi, true);
					viewHolder.setVisible(R.id.line_xiangoushezhi, true);
					String str = "";
					// A bean quota of "0" shows the buxiangou text, and "3" puts "3" between the
					// meijianshangpinqian and jianxiangshouyouhui strings. A null bean quota
					// leaves the text empty.
					if (bean.getQuota() != null && bean.getQuota().equals("0")) {
						str = getString(R.string.buxiangou);
					} else if (bean.getQuota() != null) {
						str = getString(R.string.meijianshangpinqian) + bean.getQuota() + getString(R.string.jianxiangshouyouhui);
					}
					viewHolder.setText(R.id.tv_xiangoushezhi, str);
				}

			}

		};
		rv_sp.setAdapter(shangPinAdapter);
	}

	@Override
	public void setListener() {

		initBackBtn();
		tv_change.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(ZheKouActivity.this, ZheKouCreateActivity.class);
				//编辑
				intent.putExtra("type", "1");
				intent.putExtra("ID", huodong_id);
				startActivity(intent);
			}
		});
		tv_close.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String requestClose = AppApi.getInstance().zheKouClose("{\"huodong_id\":\"" + huodong_id + "\"}", new StringCallback() {
					@Override
					public void onSuccess(String s, Call call, Response response) {
						String isSuccess = GsonUtil.getFieldValue(s, "error");
						// Success means an "error" field equal to "0". On any other result no
						// message is shown and the screen stays open.
						if (EmptyUtils.isNotEmpty(isSuccess) && isSuccess.equals("0")) {
							// Posts ZheKouEventBusBean.getInstantiate() on the default bus before
							// showing the server message and finishing.
							EventBus.getDefault().post(ZheKouEventBusBean.getInstantiate());
							ToastUtil.showToastLong(GsonUtil.getFieldValue(s, "message"));
							finish();
						}
					}

					@Override
					public void onError(Call call, Response response, Exception e) {
						super.onError(call, response, e);
						ToastUtil.showToastLong(KeyParams.NotWork);
					}
				});
				addRequestTagList(requestClose);
			}
		});

	}

	@Override
	public void widgetClick(View v) {

	}

	@Override
	protected void onResume() {
		// The detail is reloaded on every resume, so returning from the edit screen shows the
		// changes that were saved there.
		super.onResume();

		getZheKouDetail();
	}

	private void getZheKouDetail() {
		// Both callbacks dismiss the progress dialog, so it closes whether the request succeeds or
		// fails.
		showProgressDialog();
		String params = "{\"huodong_id\":\"" + huodong_id + "\"}";
		String request = AppApi.getInstance().zheKouDetail(params, new StringCallback() {
			@Override
			public void onSuccess(String s, Call call, Response response) {
				dismissProgressDialog();
				String isSuccess = GsonUtil.getFieldValue(s, "error");
				// If the "error" field is not "0", nothing on screen is updated.
				if (EmptyUtils.isNotEmpty(isSuccess) && isSuccess.equals("0")) {
					String data = GsonUtil.getFieldValue(s, "data");

					tv_name.setText(GsonUtil.getFieldValue(data, "title"));
					String stime = GsonUtil.getFieldValue(data, "stime");
					String ltime = GsonUtil.getFieldValue(data, "ltime");
					String startStamp = TimeUtil.stampToDate(stime);
					String endStamp = TimeUtil.stampToDate(ltime);
					tv_time.setText(startStamp + " - " + endStamp);
					String period_weeks = GsonUtil.getFieldValue(data, "period_weeks");//生效日
					// discount_type is overwritten before the product rows are refreshed, so the
					// redrawn rows use the new type.
					discount_type = GsonUtil.getFieldValue(data, "discount_type");//限时折扣类型	0为折扣 1为减价(元)
					ArrayList<String> weeks = (ArrayList<String>) GsonUtil.parseJsonToList(period_weeks, new TypeToken<List<String>>() {
					}.getType());
					ArrayList<String> week = new ArrayList<>();
					week.add(getString(R.string.week1));
					week.add(getString(R.string.week2));
					week.add(getString(R.string.week3));
					week.add(getString(R.string.week4));
					week.add(getString(R.string.week5));
					week.add(getString(R.string.week6));
					week.add(getString(R.string.week7));
					String key = "";
					// Each weekday number picks an entry from week, with "0" moved to the seventh
					// slot. For example, ["1","3","0"] gives x = 1, 3, 7, which yields week1,
					// week3 and week7 joined by commas. A non-numeric entry makes Integer.parseInt
					// throw outside the try block.
					for (int i = 0; i < weeks.size(); i++) {
						int x;
						// 0 stands for Sunday, the last entry of the list
						if (Integer.parseInt(weeks.get(i)) == 0) {
							x = 7;
						} else {
							x = Integer.parseInt(weeks.get(i));
						}

						try {
							// A number outside 1..7 makes the list lookup throw
							// IndexOutOfBoundsException. The catch then skips that day, and the
							// loop goes on.
							key = key + week.get(x - 1) + ",";
						} catch (Exception e) {
							e.printStackTrace();
						}

					}

					// Removes the trailing comma. An empty weekday list leaves key empty.
					if (EmptyUtils.isNotEmpty(key) && key.endsWith(","))
						key = key.substring(0, key.length() - 1);

					tv_period.setText(key);

					String period_times = GsonUtil.getFieldValue(data, "period_times");//生效时间
					// period_times is a nested object, and its stime and ltime are shown as they
					// arrive, joined by "-".
					String stimeNew = GsonUtil.getFieldValue(period_times, "stime");
					String ltimeNew = GsonUtil.getFieldValue(period_times, "ltime");
					tv_timeduan.setText(stimeNew + "-" + ltimeNew);
					// Only "0" shows the xianshizhekou text; any other value shows jianjia.
					if (GsonUtil.getFieldValue(data, "discount_type").equals("0")) {//活动类型
						tv_preferentialPolicy.setText(getString(R.string.xianshizhekou));
					} else {
						tv_preferentialPolicy.setText(getString(R.string.jianjia));

					}
					// The list is cleared first, so reloading on resume does not duplicate rows.
					shangPinList.clear();
					String products = GsonUtil.getFieldValue(data, "products");

					// Products arrive as HuanKouDetailsBean objects and are copied field by field
					// into ZheKouBean through its nine-argument constructor.
					ArrayList<HuanKouDetailsBean> bean1 = (ArrayList<HuanKouDetailsBean>) GsonUtil.parseJsonToList(products, new TypeToken<List<HuanKouDetailsBean>>() {
					}.getType());

					for (int i = 0; i < bean1.size(); i++) {
						HuanKouDetailsBean bean = bean1.get(i);
						ZheKouBean bean2 = new ZheKouBean(
								bean.getProduct_id(),
								bean.getSale_sku(),
								bean.getTitle(),
								bean.getPrice(),
								bean.getSales(),
								bean.getPhoto(),
								bean.getDiscount_value(),
								bean.getSale_count(),
								bean.getQuota()
						);
						shangPinList.add(bean2);

					}
					shangPinAdapter.notifyDataSetChanged();
					String closed = GsonUtil.getFieldValue(data, "closed");//是否停用 1为已停用   0为未停用
					// Any value other than "0" hides ll_bottom. No code in this class shows it
					// again.
					if (!closed.equals("0")) {
						ll_bottom.setVisibility(View.GONE);

					}

					// Kept in the field so the adapter can read it when drawing rows. "0" shows
					// the buxiangou text, "-1" shows product_settings, and any other value, for
					// example "5", is formatted into the xiangou string.
					quota = GsonUtil.getFieldValue(data, "quota");
					if (quota != null) {
						String str = "";
						if (quota.equals("0")) {
							str = getString(R.string.buxiangou);
						} else if (quota.equals("-1")) {
							str = getString(R.string.product_settings);
						} else {
							str = getString(R.string.xiangou, GsonUtil.getFieldValue(data, "quota"));
						}
						tv_condition.setText(str);
					}

				}
			}

			@Override
			public void onError(Call call, Response response, Exception e) {
				super.onError(call, response, e);
				dismissProgressDialog();
				ToastUtil.showToastLong(KeyParams.NotWork);
			}
		}, "ZheKouActivity");
		addRequestTagList(request);
	}
}
