/*
 * Butter Knife binder for the order-list fragment. bind returns an InnerUnbinder whose constructor
 * looks up the status view, the refresh layout and the list by resource id and stores them in the
 * fragment's fields. unbind sets those fields back to null.
 */
package com.solradex.kgshop.GongYingLian.Order;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.solradex.kgshop.R;
import com.solradex.kgshop.View.MultiStateView;

// Generated code from Butter Knife. Do not modify!
@SuppressWarnings("unchecked")
public class OrderGYLFragment$$ViewBinder<T extends com.solradex.kgshop.GongYingLian.Order.OrderGYLFragment> implements ViewBinder<T> {

  @Override public Unbinder bind(final Finder finder, final T target, Object source) { return new InnerUnbinder(target, finder, source); }

  protected static class InnerUnbinder<T extends com.solradex.kgshop.GongYingLian.Order.OrderGYLFragment> implements Unbinder {
    protected T target;

    /**
     * findRequiredViewAsType fails at once if an id is missing from the inflated layout, so each
     * of these three ids must exist in it.
     */
    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      target.multiplestatusView = finder.findRequiredViewAsType(source, R.id.multiplestatusView, "field 'multiplestatusView'", MultiStateView.class);
      // The field name id_sw differs from its resource id sr_refreshlayout.
      target.id_sw = finder.findRequiredViewAsType(source, R.id.sr_refreshlayout, "field 'id_sw'", SmartRefreshLayout.class);
      target.rv_order = finder.findRequiredViewAsType(source, R.id.rv_order, "field 'rv_order'", RecyclerView.class);
    }

    @Override public void unbind() {
      T target = this.target;
      // The target is cleared below, so a second unbind call reaches this throw.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.multiplestatusView = null;
      target.id_sw = null;
      target.rv_order = null;

      this.target = null;
    }
  }
}
