/*
 * Binds the views of DjMineFragment's layout to its package-private fields and later releases
 * them. bind hands the work to InnerUnbinder, whose constructor looks up each view by resource id
 * in source and casts it to the field's type. The returned Unbinder is the only handle that clears
 * those fields again, and its unbind may run just once.
 */
package com.solradex.kgshop.DaoJia.Mine;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.solradex.kgshop.R;

public class DjMineFragment$$ViewBinder<T extends com.solradex.kgshop.DaoJia.Mine.DjMineFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // All lookups happen inside the constructor, so when this returns every listed field of target
    // is set, or an exception has already been thrown.
    return new DjMineFragment$$ViewBinder.InnerUnbinder<>(target, finder, source);
  }

  /**
   * Holds the target so unbind knows which fragment's fields to clear; a null target marks the
   * bindings as released.
   */
  protected static class InnerUnbinder<T extends com.solradex.kgshop.DaoJia.Mine.DjMineFragment> implements Unbinder {
    protected T target;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      // Each lookup is required: if the id is absent from source or the view is not of the given
      // class, Butter Knife throws and the quoted field text names the culprit, so dropping or
      // retyping one of these ids in the layout breaks the fragment at bind time.
      target.rl_setting = finder.findRequiredViewAsType(source, R.id.rl_setting, "field 'rl_setting'", RelativeLayout.class);
      target.iv_img = finder.findRequiredViewAsType(source, R.id.iv_img, "field 'iv_img'", ImageView.class);
      target.tv_name = finder.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
      target.tv_lufei = finder.findRequiredViewAsType(source, R.id.tv_lufei, "field 'tv_lufei'", TextView.class);
      target.rl_status = finder.findRequiredViewAsType(source, R.id.rl_status, "field 'rl_status'", RelativeLayout.class);
      target.tv_status = finder.findRequiredViewAsType(source, R.id.tv_status, "field 'tv_status'", TextView.class);
      target.tv_logout = finder.findRequiredViewAsType(source, R.id.tv_logout, "field 'tv_logout'", TextView.class);
      target.tv_version = finder.findRequiredViewAsType(source, R.id.tv_version, "field 'tv_version'", TextView.class);
      target.tv_payed_after_hour_start = finder.findRequiredViewAsType(source, R.id.tv_payed_after_hour_start, "field 'tv_payed_after_hour_start'", TextView.class);
      target.rl_payed_after_hour_start = finder.findRequiredViewAsType(source, R.id.rl_payed_after_hour_start, "field 'rl_payed_after_hour_start'", RelativeLayout.class);
      target.rl_bank = finder.findRequiredViewAsType(source, R.id.rl_bank, "field 'rl_bank'", RelativeLayout.class);
      target.ll_pick_langguage = finder.findRequiredViewAsType(source, R.id.ll_pick_langguage, "field 'll_pick_langguage'", LinearLayout.class);
      target.srl = finder.findRequiredViewAsType(source, R.id.srl, "field 'srl'", SmartRefreshLayout.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A second unbind finds target already null and throws instead of doing nothing.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.rl_setting = null;
      target.iv_img = null;
      target.tv_name = null;
      target.tv_lufei = null;
      target.rl_status = null;
      target.tv_status = null;
      target.tv_logout = null;
      target.tv_version = null;
      target.tv_payed_after_hour_start = null;
      target.rl_payed_after_hour_start = null;
      target.rl_bank = null;
      target.ll_pick_langguage = null;
      target.srl = null;

      // Clearing the reference last is what lets the null check above detect repeated calls.
      this.target = null;
    }
  }
}
