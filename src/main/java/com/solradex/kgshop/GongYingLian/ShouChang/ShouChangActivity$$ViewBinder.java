/*
 * Binds the three views ShouChangActivity uses: it looks each one up by resource id in the given
 * source, writes it into the activity's fields, and clears those fields again on unbind.
 */
package com.solradex.kgshop.GongYingLian.ShouChang;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.solradex.kgshop.R;
import com.solradex.kgshop.View.MultiStateView;

public class ShouChangActivity$$ViewBinder<T extends ShouChangActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  /** Simple helper class to make it easier to create Unbinders. */
  protected static class InnerUnbinder<T extends ShouChangActivity> implements Unbinder {
    protected T target;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      // findRequiredViewAsType throws, naming the field, when the id is not found or the view is
      // of another type, so a layout mismatch surfaces at bind time rather than later.
      target.multiplestatusView = finder.findRequiredViewAsType(source, R.id.multiplestatusView, "field 'multiplestatusView'", MultiStateView.class);
      // The field id_sw is filled from R.id.sr_refreshlayout. Because the id and the field name
      // differ, both must be kept in step with the layout and the activity.
      target.id_sw = finder.findRequiredViewAsType(source, R.id.sr_refreshlayout, "field 'id_sw'", SmartRefreshLayout.class);
      target.rv_order = finder.findRequiredViewAsType(source, R.id.rv_order, "field 'rv_order'", RecyclerView.class);
    }

    @Override public void unbind() {
      T target = this.target;
      // A second unbind throws instead of passing silently, because target is set to null at the
      // end of the first one.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.multiplestatusView = null;
      target.id_sw = null;
      target.rv_order = null;

      this.target = null;
    }
  }
}
