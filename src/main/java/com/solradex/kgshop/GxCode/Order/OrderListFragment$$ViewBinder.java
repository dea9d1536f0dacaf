/*
 * Binds the three view fields of an OrderListFragment target by looking each required view up in
 * the source through the Finder, and clears them again on unbind. The InnerUnbinder constructor
 * does the lookups, so the fields are already set when bind returns. unbind nulls those fields and
 * then drops its own target reference.
 */
package com.solradex.kgshop.GxCode.Order;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.solradex.kgshop.R;
import com.solradex.kgshop.View.MultiStateView;

@SuppressWarnings({"unchecked", "UnusedParameters"})
public class OrderListFragment$$ViewBinder<T extends com.solradex.kgshop.GxCode.Order.OrderListFragment> implements ViewBinder<T> {

  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends com.solradex.kgshop.GxCode.Order.OrderListFragment> implements Unbinder {
    protected T target;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      target.multiplestatusView = finder.findRequiredViewAsType(source, R.id.multiplestatusView, "field 'multiplestatusView'", MultiStateView.class);
      target.id_sw = finder.findRequiredViewAsType(source, R.id.sr_refreshlayout, "field 'id_sw'", SmartRefreshLayout.class);
      target.rv_order = finder.findRequiredViewAsType(source, R.id.rv_order, "field 'rv_order'", RecyclerView.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // target is null only after an earlier unbind, so a second call throws and each unbinder can
      // be cleared once.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.multiplestatusView = null;
      target.id_sw = null;
      target.rv_order = null;

      this.target = null;
    }
  }
}
