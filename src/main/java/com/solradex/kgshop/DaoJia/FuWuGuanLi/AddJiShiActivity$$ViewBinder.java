/*
 * Binds AddJiShiActivity's list view and confirm text by resource id when bind is called, and
 * returns an Unbinder that later clears both fields. InnerUnbinder keeps the target so unbind can
 * null its view fields. findRequiredViewAsType fails if either view is missing or is of another
 * class.
 */
package com.solradex.kgshop.DaoJia.FuWuGuanLi;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.solradex.kgshop.R;

public class AddJiShiActivity$$ViewBinder<T extends AddJiShiActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends AddJiShiActivity> implements Unbinder {
    protected T target;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      target.rl_view = finder.findRequiredViewAsType(source, R.id.rl_view, "field 'rl_view'", RecyclerView.class);
      target.text_xz = finder.findRequiredViewAsType(source, R.id.text_xz, "field 'text_xz'", TextView.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A second unbind call finds target already null and throws, so each binding can be cleared
      // only once.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.rl_view = null;
      target.text_xz = null;

      this.target = null;
    }
  }
}
