/*
 * Binds NotificationFragment's refresh layout, state view and list to its package-private fields,
 * and clears them on unbind. The fragment calls ButterKnife.bind right after inflating, which
 * reaches this binder.
 */
package com.solradex.kgshop.GxCode.Notification;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.solradex.kgshop.R;
import com.solradex.kgshop.View.MultiStateView;

public class NotificationFragment$$ViewBinder<T extends NotificationFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends NotificationFragment> implements Unbinder {
    protected T target;

    /**
     * All three lookups are required, so the fragment's layout must contain srl,
     * multiplestatusView and rv_notification with these types, or binding fails.
     */
    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      target.srl = finder.findRequiredViewAsType(source, R.id.srl, "field 'srl'", SmartRefreshLayout.class);
      target.multiplestatusView = finder.findRequiredViewAsType(source, R.id.multiplestatusView, "field 'multiplestatusView'", MultiStateView.class);
      target.rvNotification = finder.findRequiredViewAsType(source, R.id.rv_notification, "field 'rvNotification'", RecyclerView.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // Calling unbind twice throws, since the first call set target to null.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.srl = null;
      target.multiplestatusView = null;
      target.rvNotification = null;

      this.target = null;
    }
  }
}
