/*
 * Looks up four views of a ManagerWorkOrderActivity by id in the given source and stores them in
 * its fields, then sets those fields back to null on unbind. bind returns an InnerUnbinder that
 * keeps the target, so unbind can run only once per bind. The description strings name the field
 * in the error ButterKnife raises when a required view is missing or is of another type.
 */
package com.solradex.kgshop.GxCode.Shop;

import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.solradex.kgshop.R;
import com.solradex.kgshop.View.MultiStateView;

public class ManagerWorkOrderActivity$$ViewBinder<T extends ManagerWorkOrderActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends ManagerWorkOrderActivity> implements Unbinder {
    protected T target;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      target.ivBack = finder.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
      target.mSrl = finder.findRequiredViewAsType(source, R.id.srl, "field 'mSrl'", SmartRefreshLayout.class);
      target.mMultiStateView = finder.findRequiredViewAsType(source, R.id.multiplestatusView, "field 'mMultiStateView'", MultiStateView.class);
      target.mRecyclerView = finder.findRequiredViewAsType(source, R.id.rv_comment, "field 'mRecyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A second unbind finds target already null and throws instead of silently doing nothing.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.ivBack = null;
      target.mSrl = null;
      target.mMultiStateView = null;
      target.mRecyclerView = null;

      // Dropping the reference marks this unbinder as used, which the check above relies on.
      this.target = null;
    }
  }
}
