/*
 * Binds the views of WithdrawalHistoryActivity into its fields and clears them again. bind creates
 * an InnerUnbinder, whose constructor looks up each view by id through the Finder and assigns it
 * to the target. unbind later nulls the same fields and drops its target reference, so both lists
 * must change together when a view field is added or removed.
 */
package com.solradex.kgshop.GxCode.Shop;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.solradex.kgshop.R;
import com.solradex.kgshop.View.MultiStateView;

public class WithdrawalHistoryActivity$$ViewBinder<T extends WithdrawalHistoryActivity>
        implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends WithdrawalHistoryActivity>
          implements Unbinder {
    protected T target;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      // Each lookup is required, so a view missing from the layout makes findRequiredViewAsType
      // throw, and the quoted text names the field in that error. Note that id_sw is bound to the
      // sr_refreshlayout id.
      target.multiplestatusView = finder.findRequiredViewAsType(source, R.id.multiplestatusView, "field 'multiplestatusView'", MultiStateView.class);
      target.id_sw = finder.findRequiredViewAsType(source, R.id.sr_refreshlayout, "field 'id_sw'", SmartRefreshLayout.class);
      target.rvHistoryList = finder.findRequiredViewAsType(source, R.id.rv_history_list, "field 'rvHistoryList'", RecyclerView.class);
      target.rvStatusList = finder.findRequiredViewAsType(source, R.id.rv_status_list, "field 'rvStatusList'", RecyclerView.class);
      target.tvStartTime = finder.findRequiredViewAsType(source, R.id.tv_start_time, "field 'tvStartTime'", TextView.class);
      target.tvEndTime = finder.findRequiredViewAsType(source, R.id.tv_end_time, "field 'tvEndTime'", TextView.class);
      target.tvStatus = finder.findRequiredViewAsType(source, R.id.tv_status, "field 'tvStatus'", TextView.class);
      target.ivArrow = finder.findRequiredViewAsType(source, R.id.iv_arrow, "field 'ivArrow'", ImageView.class);
    }

    @Override public void unbind() {
      T target = this.target;
      // A second unbind finds target already null and throws instead of silently doing nothing.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.multiplestatusView = null;
      target.id_sw = null;
      target.rvHistoryList = null;
      target.rvStatusList = null;
      target.tvStartTime = null;
      target.tvEndTime = null;
      target.tvStatus = null;
      target.ivArrow = null;

      this.target = null;
    }
  }
}
