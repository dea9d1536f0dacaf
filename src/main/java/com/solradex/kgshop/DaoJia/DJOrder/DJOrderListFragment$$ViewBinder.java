/*
 * Looks up the fragment's status view, refresh layout and order list by resource id in the given
 * source and stores them in the fragment's fields, returning an unbinder that later clears them.
 * Butter Knife's required lookup fails at bind time if a view is missing or has another type.
 */
package com.solradex.kgshop.DaoJia.DJOrder;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.solradex.kgshop.R;
import com.solradex.kgshop.View.MultiStateView;

public class DJOrderListFragment$$ViewBinder<T extends com.solradex.kgshop.DaoJia.DJOrder.DJOrderListFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends com.solradex.kgshop.DaoJia.DJOrder.DJOrderListFragment> implements Unbinder {
    protected T target;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      target.multiplestatusView = finder.findRequiredViewAsType(source, R.id.multiplestatusView, "field 'multiplestatusView'", MultiStateView.class);
      target.id_sw = finder.findRequiredViewAsType(source, R.id.sr_refreshlayout, "field 'id_sw'", SmartRefreshLayout.class);
      target.rv_order = finder.findRequiredViewAsType(source, R.id.rv_order, "field 'rv_order'", RecyclerView.class);
    }

    @Override
    public void unbind() {
      // Unbinding works only once: the first call nulls the fragment's view fields and drops
      // target, so a second call throws.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      target.multiplestatusView = null;
      target.id_sw = null;
      target.rv_order = null;

      this.target = null;
    }
  }
}
