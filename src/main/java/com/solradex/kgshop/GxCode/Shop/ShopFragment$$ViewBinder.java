/*
 * Fills the view fields of a ShopFragment from an inflated layout and later clears them. bind
 * creates an InnerUnbinder whose constructor looks up nineteen view ids in the source through the
 * Finder and assigns each result to the matching field of the target. unbind later sets each of
 * those nineteen fields back to null and drops its own target reference, so each unbinder can be
 * cleared only once.
 */
package com.solradex.kgshop.GxCode.Shop;

import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.solradex.kgshop.R;

/**
 * Binds the views of {@link ShopFragment}.
 */
public class ShopFragment$$ViewBinder<T extends ShopFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // All lookups happen eagerly inside the constructor, so a view missing from the layout fails
    // during bind rather than at first use in the fragment.
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends ShopFragment> implements Unbinder {
    /**
     * Kept only so that unbind knows which object to clear; once unbind sets it to null, that null
     * is how a second unbind call is detected.
     */
    protected T target;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      // findRequiredViewAsType fails when the id is absent from the source or the view is not of
      // the given class; the quoted text names the field in that failure message.
      target.ll_money = finder.findRequiredViewAsType(source, R.id.ll_money, "field 'll_money'", LinearLayout.class);
      target.ll_setting = finder.findRequiredViewAsType(source, R.id.ll_setting, "field 'll_setting'", LinearLayout.class);
      target.ll_food = finder.findRequiredViewAsType(source, R.id.ll_food, "field 'll_food'", LinearLayout.class);
      target.ll_time = finder.findRequiredViewAsType(source, R.id.ll_time, "field 'll_time'", LinearLayout.class);
      target.ll_huodong = finder.findRequiredViewAsType(source, R.id.ll_huodong, "field 'll_huodong'", LinearLayout.class);
      target.ll_gongyinglian = finder.findRequiredViewAsType(source, R.id.ll_gongyinglian, "field 'll_gongyinglian'", LinearLayout.class);
      target.ll_hexiao_saoma = finder.findRequiredViewAsType(source, R.id.ll_hexiao_saoma, "field 'll_hexiao_saoma'", LinearLayout.class);
      target.ll_lianxikefu = finder.findRequiredViewAsType(source, R.id.ll_lianxikefu, "field 'll_lianxikefu'", LinearLayout.class);
      target.ll_pinglun = finder.findRequiredViewAsType(source, R.id.ll_pinglun, "field 'll_pinglun'", LinearLayout.class);
      target.tv_num = finder.findRequiredViewAsType(source, R.id.tv_num, "field 'tv_num'", TextView.class);
      target.tv_income = finder.findRequiredViewAsType(source, R.id.tv_income, "field 'tv_income'", TextView.class);
      target.tv_tixian = finder.findRequiredViewAsType(source, R.id.tv_tixian, "field 'tv_tixian'", TextView.class);
      target.srl = finder.findRequiredViewAsType(source, R.id.srl, "field 'srl'", SmartRefreshLayout.class);
      target.srlVerification = finder.findRequiredViewAsType(source, R.id.srl_verification, "field 'srlVerification'", SmartRefreshLayout.class);
      target.llHexiaoSaoma1 = finder.findRequiredViewAsType(source, R.id.ll_hexiao_saoma1, "field 'llHexiaoSaoma1'", LinearLayout.class);
      target.llShaomaxiangqing = finder.findRequiredViewAsType(source, R.id.ll_shaomaxiangqing, "field 'llShaomaxiangqing'", LinearLayout.class);
      target.tv_baozhengjinyue = finder.findRequiredViewAsType(source, R.id.tv_baozhengjinyue, "field 'tv_baozhengjinyue'", TextView.class);
      target.llManagerWorkOrder = finder.findRequiredViewAsType(source, R.id.ll_manager_work_order, "field 'llManagerWorkOrder'", LinearLayout.class);
      target.tvManagerWorkOrder = finder.findRequiredViewAsType(source, R.id.tv_manager_work_order, "field 'tvManagerWorkOrder'", TextView.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A second call finds the target already null and throws, rather than silently doing
      // nothing.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      // After these assignments, the fragment keeps no reference to these views, and any later
      // code that reads these fields sees null.
      target.ll_money = null;
      target.ll_setting = null;
      target.ll_food = null;
      target.ll_time = null;
      target.ll_huodong = null;
      target.ll_gongyinglian = null;
      target.ll_hexiao_saoma = null;
      target.ll_lianxikefu = null;
      target.ll_pinglun = null;
      target.tv_num = null;
      target.tv_income = null;
      target.tv_tixian = null;
      target.srl = null;
      target.srlVerification = null;
      target.llHexiaoSaoma1 = null;
      target.llShaomaxiangqing = null;
      target.tv_baozhengjinyue = null;
      target.llManagerWorkOrder = null;
      target.tvManagerWorkOrder = null;

      // Cleared last, so the guard above only trips once every field has been reset.
      this.target = null;
    }
  }
}
