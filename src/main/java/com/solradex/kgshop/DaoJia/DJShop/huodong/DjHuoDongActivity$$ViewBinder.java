/*
 * Generated ButterKnife binder for DjHuoDongActivity. Binding looks up rv_huodong and
 * multiplestatusView by id, checks their types and writes them into the activity's fields.
 * Unbinding sets both fields back to null.
 */
package com.solradex.kgshop.DaoJia.DJShop.huodong;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.solradex.kgshop.R;
import com.solradex.kgshop.View.MultiStateView;

public class DjHuoDongActivity$$ViewBinder<T extends DjHuoDongActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends DjHuoDongActivity> implements Unbinder {
    protected T target;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      target.rv_huodong = finder.findRequiredViewAsType(source, R.id.rv_huodong, "field 'rv_huodong'", RecyclerView.class);
      target.multiplestatusView = finder.findRequiredViewAsType(source, R.id.multiplestatusView, "field 'multiplestatusView'", MultiStateView.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // The target is cleared after the first unbind, so a second call fails here instead of
      // silently doing nothing.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.rv_huodong = null;
      target.multiplestatusView = null;

      this.target = null;
    }
  }
}
