/*
 * Fills the view fields of an OrderDetailActivity from its layout and later clears them again.
 * bind hands the work to an InnerUnbinder. Its constructor looks up each of the forty views by
 * resource id and casts it to the field's type, and its unbind sets the same fields back to null.
 * The fields are written directly, so the names and types here must match the @BindView fields in
 * the activity: renaming or retyping one there needs the same change here, and this class must
 * stay in the activity's package.
 */
package com.solradex.kgshop.GxCode.Order;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.solradex.kgshop.R;

/**
 * Typed on T so a subclass of OrderDetailActivity can be passed as the target; only the fields
 * declared in OrderDetailActivity itself are touched.
 */
public class OrderDetailActivity$$ViewBinder<T extends com.solradex.kgshop.GxCode.Order.OrderDetailActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // All lookups happen inside the InnerUnbinder constructor, so by the time bind returns every
    // field is set, or a missing view has already thrown. The returned Unbinder is the only handle
    // for clearing the fields again.
    return new InnerUnbinder<>(target, finder, source);
  }

  /**
   * Holds the target so unbind knows whose fields to clear; being static, it keeps no reference to
   * the outer binder.
   */
  protected static class InnerUnbinder<T extends com.solradex.kgshop.GxCode.Order.OrderDetailActivity> implements Unbinder {
    /**
     * Becomes null once unbind has run, which is how a second unbind call is detected.
     */
    protected T target;

    /**
     * source is the object the Finder searches, and every lookup is required. Under Butter Knife's
     * Finder, an id absent from that source, or a view of another class, throws
     * IllegalStateException naming the field from the description string, and binding stops at
     * that lookup.
     */
    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      // Each lookup reads one id from R and stores the cast view. For example, R.id.rv_food must
      // resolve to a RecyclerView or the cast check fails.
      target.layout_root = finder.findRequiredViewAsType(source, R.id.layout_root, "field 'layout_root'", RelativeLayout.class);
      target.scroll_view = finder.findRequiredViewAsType(source, R.id.scroll_view, "field 'scroll_view'", NestedScrollView.class);
      target.tv_jujie_tuikuan = finder.findRequiredViewAsType(source, R.id.tv_jujie_tuikuan, "field 'tv_jujie_tuikuan'", TextView.class);
      target.tv_more = finder.findRequiredViewAsType(source, R.id.tv_more, "field 'tv_more'", TextView.class);
      target.layout_more = finder.findRequiredViewAsType(source, R.id.layout_more, "field 'layout_more'", LinearLayout.class);
      target.tv_tongyi = finder.findRequiredViewAsType(source, R.id.tv_tongyi, "field 'tv_tongyi'", TextView.class);
      target.tv_name = finder.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
      target.tv_type = finder.findRequiredViewAsType(source, R.id.tv_type, "field 'tv_type'", TextView.class);
      target.tv_id = finder.findRequiredViewAsType(source, R.id.tv_id, "field 'tv_id'", TextView.class);
      target.tv_num = finder.findRequiredViewAsType(source, R.id.tv_num, "field 'tv_num'", TextView.class);
      target.rv_food = finder.findRequiredViewAsType(source, R.id.rv_food, "field 'rv_food'", RecyclerView.class);
      target.rv_money = finder.findRequiredViewAsType(source, R.id.rv_money, "field 'rv_money'", RecyclerView.class);
      target.tv_beizhu = finder.findRequiredViewAsType(source, R.id.tv_beizhu, "field 'tv_beizhu'", TextView.class);
      target.tv_paytype = finder.findRequiredViewAsType(source, R.id.tv_paytype, "field 'tv_paytype'", TextView.class);
      target.tv_time = finder.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
      target.tv_call = finder.findRequiredViewAsType(source, R.id.tv_call, "field 'tv_call'", TextView.class);
      target.tv_addr = finder.findRequiredViewAsType(source, R.id.tv_addr, "field 'tv_addr'", TextView.class);
      target.tv_yuji = finder.findRequiredViewAsType(source, R.id.tv_yuji, "field 'tv_yuji'", TextView.class);
      target.tv_peisong = finder.findRequiredViewAsType(source, R.id.tv_peisong, "field 'tv_peisong'", TextView.class);
      target.tv_fuwu = finder.findRequiredViewAsType(source, R.id.tv_fuwu, "field 'tv_fuwu'", TextView.class);
      target.tv_canhe = finder.findRequiredViewAsType(source, R.id.tv_canhe, "field 'tv_canhe'", TextView.class);
      target.tv_money = finder.findRequiredViewAsType(source, R.id.tv_money, "field 'tv_money'", TextView.class);
      target.tv_quxiao = finder.findRequiredViewAsType(source, R.id.tv_quxiao, "field 'tv_quxiao'", TextView.class);
      target.tv_out_of_stock = finder.findRequiredViewAsType(source, R.id.tv_out_of_stock, "field 'tv_out_of_stock'", TextView.class);
      target.tv_jujie = finder.findRequiredViewAsType(source, R.id.tv_jujie, "field 'tv_jujie'", TextView.class);
      target.tv_jiedan = finder.findRequiredViewAsType(source, R.id.tv_jiedan, "field 'tv_jiedan'", TextView.class);
      target.tv_zengpin = finder.findRequiredViewAsType(source, R.id.tv_zengpin, "field 'tv_zengpin'", TextView.class);
      target.tv_lijipeisong = finder.findRequiredViewAsType(source, R.id.tv_lijipeisong, "field 'tv_lijipeisong'", TextView.class);
      target.tv_peisongfinish = finder.findRequiredViewAsType(source, R.id.tv_peisongfinish, "field 'tv_peisongfinish'", TextView.class);
      target.tv_day_num = finder.findRequiredViewAsType(source, R.id.tv_day_num, "field 'tv_day_num'", TextView.class);
      target.tv_shenqingchuchan = finder.findRequiredViewAsType(source, R.id.tv_shenqingchuchan, "field 'tv_shenqingchuchan'", TextView.class);
      target.tv_shenqingpeisong = finder.findRequiredViewAsType(source, R.id.tv_shenqingpeisong, "field 'tv_shenqingpeisong'", TextView.class);
      target.iv_dizhi = finder.findRequiredViewAsType(source, R.id.iv_dizhi, "field 'iv_dizhi'", ImageView.class);
      target.iv_daohang = finder.findRequiredViewAsType(source, R.id.iv_daohang, "field 'iv_daohang'", ImageView.class);
      target.rl_call = finder.findRequiredViewAsType(source, R.id.rl_call, "field 'rl_call'", RelativeLayout.class);
      target.iv_lxkf = finder.findRequiredViewAsType(source, R.id.iv_lxkf, "field 'iv_lxkf'", ImageView.class);
      target.ll_dayinxiaopiao = finder.findRequiredViewAsType(source, R.id.ll_dayinxiaopiao, "field 'll_dayinxiaopiao'", LinearLayout.class);
      target.iv_order_code = finder.findRequiredViewAsType(source, R.id.iv_order_code, "field 'iv_order_code'", ImageView.class);
      target.tv_order_id = finder.findRequiredViewAsType(source, R.id.tv_order_id, "field 'tv_order_id'", TextView.class);
      target.tv_copy = finder.findRequiredViewAsType(source, R.id.tv_copy, "field 'tv_copy'", TextView.class);
    }

    /**
     * Clears the same forty fields the constructor set, so the activity no longer points at its
     * views once bindings are released.
     */
    @Override
    public void unbind() {
      T target = this.target;
      // A second call finds target already null and throws, rather than silently doing nothing.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.layout_root = null;
      target.scroll_view = null;
      target.tv_jujie_tuikuan = null;
      target.tv_more = null;
      target.layout_more = null;
      target.tv_tongyi = null;
      target.tv_name = null;
      target.tv_type = null;
      target.tv_id = null;
      target.tv_num = null;
      target.rv_food = null;
      target.rv_money = null;
      target.tv_beizhu = null;
      target.tv_paytype = null;
      target.tv_time = null;
      target.tv_call = null;
      target.tv_addr = null;
      target.tv_yuji = null;
      target.tv_peisong = null;
      target.tv_fuwu = null;
      target.tv_canhe = null;
      target.tv_money = null;
      target.tv_quxiao = null;
      target.tv_out_of_stock = null;
      target.tv_jujie = null;
      target.tv_jiedan = null;
      target.tv_zengpin = null;
      target.tv_lijipeisong = null;
      target.tv_peisongfinish = null;
      target.tv_day_num = null;
      target.tv_shenqingchuchan = null;
      target.tv_shenqingpeisong = null;
      target.iv_dizhi = null;
      target.iv_daohang = null;
      target.rl_call = null;
      target.iv_lxkf = null;
      target.ll_dayinxiaopiao = null;
      target.iv_order_code = null;
      target.tv_order_id = null;
      target.tv_copy = null;

      // Cleared last, so the check above trips on any later call.
      this.target = null;
    }
  }
}
