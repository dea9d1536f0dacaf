/*
 * Connects FoodActivity's view fields to the views of its layout and later clears them again. bind
 * returns an InnerUnbinder. Its constructor finds each view by resource id in source and assigns
 * it to the matching field of the target. Its unbind sets the same fields to null and drops its
 * own reference to the target. Each unbinder keeps one target, so it can be cleared only once
 * after binding.
 */
package com.solradex.kgshop.GxCode.Shop;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.solradex.kgshop.R;
import com.solradex.kgshop.View.MultiStateView;

public class FoodActivity$$ViewBinder<T extends FoodActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // A new unbinder is made for each bind, so each binding of a target has its own unbinder, and
    // that unbinder must be kept to release the views.
    return new InnerUnbinder<>(target, finder, source);
  }

  /**
   * Holds the bound target between construction and unbind; a null target marks bindings that are
   * already cleared.
   */
  protected static class InnerUnbinder<T extends FoodActivity> implements Unbinder {
    protected T target;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      // Each lookup uses ButterKnife's required variant, which fails at bind time if no view with
      // that id exists or the view is not of the given class; the quoted text names the field in
      // that failure message.
      target.ll_type = finder.findRequiredViewAsType(source, R.id.ll_type, "field 'll_type'", LinearLayout.class);
      target.ll_empty = finder.findRequiredViewAsType(source, R.id.ll_empty, "field 'll_empty'", LinearLayout.class);
      target.ll_sort = finder.findRequiredViewAsType(source, R.id.ll_sort, "field 'll_sort'", LinearLayout.class);
      target.ll_piliang = finder.findRequiredViewAsType(source, R.id.ll_piliang, "field 'll_piliang'", LinearLayout.class);
      target.ll_piliang_action = finder.findRequiredViewAsType(source, R.id.ll_piliang_action, "field 'll_piliang_action'", LinearLayout.class);
      target.ll_add = finder.findRequiredViewAsType(source, R.id.ll_add, "field 'll_add'", LinearLayout.class);
      target.multiplestatusView = finder.findRequiredViewAsType(source, R.id.multiplestatusView, "field 'multiplestatusView'", MultiStateView.class);
      // The field name and the resource id differ here: id_sw is filled from sr_refreshlayout.
      target.id_sw = finder.findRequiredViewAsType(source, R.id.sr_refreshlayout, "field 'id_sw'", SmartRefreshLayout.class);
      target.rv_food = finder.findRequiredViewAsType(source, R.id.rv_food, "field 'rv_food'", RecyclerView.class);
      target.rv_type = finder.findRequiredViewAsType(source, R.id.rv_type, "field 'rv_type'", RecyclerView.class);
      target.tv_save = finder.findRequiredViewAsType(source, R.id.tv_save, "field 'tv_save'", TextView.class);
      target.tv_quanxuan = finder.findRequiredViewAsType(source, R.id.tv_quanxuan, "field 'tv_quanxuan'", TextView.class);
      target.tv_shangjia = finder.findRequiredViewAsType(source, R.id.tv_shangjia, "field 'tv_shangjia'", TextView.class);
      target.tv_xiajia = finder.findRequiredViewAsType(source, R.id.tv_xiajia, "field 'tv_xiajia'", TextView.class);
      target.tv_piliang = finder.findRequiredViewAsType(source, R.id.tv_piliang, "field 'tv_piliang'", TextView.class);
      target.tv_guqing = finder.findRequiredViewAsType(source, R.id.tv_guqing, "field 'tv_guqing'", TextView.class);
      target.iv_goods_search = finder.findRequiredViewAsType(source, R.id.iv_goods_search, "field 'iv_goods_search'", ImageView.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A second unbind on the same unbinder ends here with an exception instead of clearing the
      // fields again.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.ll_type = null;
      target.ll_empty = null;
      target.ll_sort = null;
      target.ll_piliang = null;
      target.ll_piliang_action = null;
      target.ll_add = null;
      target.multiplestatusView = null;
      target.id_sw = null;
      target.rv_food = null;
      target.rv_type = null;
      target.tv_save = null;
      target.tv_quanxuan = null;
      target.tv_shangjia = null;
      target.tv_xiajia = null;
      target.tv_piliang = null;
      target.tv_guqing = null;
      target.iv_goods_search = null;

      // Clearing the stored target is what makes a later unbind fail the check above.
      this.target = null;
    }
  }
}
