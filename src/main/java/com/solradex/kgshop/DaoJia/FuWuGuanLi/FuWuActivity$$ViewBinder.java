/*
 * Finds FuWuActivity's empty-state layout, service RecyclerView and top text action by resource id
 * and assigns them to the activity's fields. It returns an Unbinder that nulls the same three
 * fields. The Unbinder holds the activity only until unbind runs.
 */
package com.solradex.kgshop.DaoJia.FuWuGuanLi;

import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.solradex.kgshop.R;

public class FuWuActivity$$ViewBinder<T extends FuWuActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends FuWuActivity> implements Unbinder {
    protected T target;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      target.ll_empty = finder.findRequiredViewAsType(source, R.id.ll_empty, "field 'll_empty'", LinearLayout.class);
      target.rv_food = finder.findRequiredViewAsType(source, R.id.rv_food, "field 'rv_food'", RecyclerView.class);
      target.text_qd = finder.findRequiredViewAsType(source, R.id.text_qd, "field 'text_qd'", TextView.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // Unbinding twice is rejected with an exception rather than ignored.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.ll_empty = null;
      target.rv_food = null;
      target.text_qd = null;

      this.target = null;
    }
  }
}
