/*
 * Binds a MoenyActivity's package-visible view fields to views found by resource id, and later
 * releases them. bind hands the work to InnerUnbinder. Its constructor fills each field from the
 * given source, and its unbind sets the same fields back to null. Both lists must name the same
 * fields.
 */
package com.solradex.kgshop.GxCode.Shop;

import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.solradex.kgshop.R;

/**
 * ViewBinder entry point. The caller keeps the returned Unbinder so it can clear the bindings
 * later.
 */
public class MoenyActivity$$ViewBinder<T extends MoenyActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }
  protected static class InnerUnbinder<T extends MoenyActivity> implements Unbinder {
    protected T target;
    /**
     * Each lookup uses Butter Knife's required-view check. If the layout lacks one of these ids,
     * or holds it as a different view type, binding fails at once with the quoted field name in
     * the message rather than leaving a null field.
     */
    protected InnerUnbinder(T target, Finder finder, Object source){
      this.target = target;
      target.srl = finder.findRequiredViewAsType(source, R.id.srl, "field 'srl'", SmartRefreshLayout.class);
      target.tv_total = finder.findRequiredViewAsType(source, R.id.tv_total, "field 'tv_total'", TextView.class);
      target.tv_today = finder.findRequiredViewAsType(source, R.id.tv_today, "field 'tv_today'", TextView.class);
      target.tv_history = finder.findRequiredViewAsType(source, R.id.tv_history, "field 'tv_history'", TextView.class);
      target.tv_keti = finder.findRequiredViewAsType(source, R.id.tv_keti, "field 'tv_keti'", TextView.class);
      target.tv_beiyong = finder.findRequiredViewAsType(source, R.id.tv_beiyong, "field 'tv_beiyong'", TextView.class);
      target.tv_baozheng = finder.findRequiredViewAsType(source, R.id.tv_baozheng, "field 'tv_baozheng'", TextView.class);
      target.tv_tixian = finder.findRequiredViewAsType(source, R.id.tv_tixian, "field 'tv_tixian'", TextView.class);
      target.rl_order = finder.findRequiredViewAsType(source, R.id.rl_order, "field 'rl_order'", RecyclerView.class);
      target.ll_baozhengjin = finder.findRequiredViewAsType(source, R.id.ll_baozhengjin, "field 'll_baozhengjin'", LinearLayout.class);
      target.ll_beiyongjin = finder.findRequiredViewAsType(source, R.id.ll_beiyongjin, "field 'll_beiyongjin'", LinearLayout.class);
      target.layoutWithdrawalHistory = finder.findRequiredViewAsType(source, R.id.layout_withdrawal_history, "field 'layoutWithdrawalHistory'", LinearLayout.class);
    }
    @Override
    public void unbind() {
      T target = this.target;
      // A second unbind is rejected with an exception, because the first one already dropped the
      // target reference.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      target.srl = null;
      target.tv_total = null;
      target.tv_today = null;
      target.tv_history = null;
      target.tv_keti = null;
      target.tv_beiyong = null;
      target.tv_baozheng = null;
      target.tv_tixian = null;
      target.rl_order = null;
      target.ll_baozhengjin = null;
      target.ll_beiyongjin = null;
      target.layoutWithdrawalHistory = null;
      // Clearing the target as well leaves this unbinder with no reference to the activity.
      this.target = null;
    }
  }
}
