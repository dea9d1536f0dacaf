/*
 * Binds GuanLianListActivity's ll_add and rv_shop fields to the views with the matching ids in the
 * given source; the finder fails if either required view is missing or has the wrong type.
 */
package com.solradex.kgshop.GxCode.Mine;

import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.solradex.kgshop.R;

public class GuanLianListActivity$$ViewBinder<T extends GuanLianListActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends GuanLianListActivity> implements Unbinder {
    protected T target;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      target.ll_add = finder.findRequiredViewAsType(source, R.id.ll_add, "field 'll_add'", LinearLayout.class);
      target.rv_shop = finder.findRequiredViewAsType(source, R.id.rv_shop, "field 'rv_shop'", RecyclerView.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A second unbind throws, because the first one nulls the stored target.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.ll_add = null;
      target.rv_shop = null;

      this.target = null;
    }
  }
}
