/*
 * Binds HomeGYLFragment's views: bind looks up the state view, the refresh layout and the back
 * button in source and assigns them to the fragment's fields. The Finder call fails if a required
 * view is missing or has another type. unbind nulls those fields and drops the target.
 */
package com.solradex.kgshop.GongYingLian.Home;

import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.solradex.kgshop.R;
import com.solradex.kgshop.View.MultiStateView;

public class HomeGYLFragment$$ViewBinder<T extends HomeGYLFragment> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends HomeGYLFragment> implements Unbinder {
    protected T target;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      target.multiplestatusView = finder.findRequiredViewAsType(source, R.id.multiplestatusView, "field 'multiplestatusView'", MultiStateView.class);
      target.id_sw = finder.findRequiredViewAsType(source, R.id.sr_refreshlayout, "field 'id_sw'", SmartRefreshLayout.class);
      target.ll_back = finder.findRequiredViewAsType(source, R.id.ll_back, "field 'll_back'", LinearLayout.class);
    }

    @Override public void unbind() {
      T target = this.target;
      // A second unbind throws, since target is cleared at the end of the first one.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.multiplestatusView = null;
      target.id_sw = null;
      target.ll_back = null;

      this.target = null;
    }
  }
}
