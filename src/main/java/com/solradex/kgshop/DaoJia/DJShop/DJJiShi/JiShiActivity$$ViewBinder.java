/*
 * Butter Knife binding for JiShiActivity. bind wraps the target in an InnerUnbinder. Its
 * constructor looks up both views by id and stores them in the activity's fields, and the Butter
 * Knife finder throws if either view is missing. unbind nulls those fields and drops the target,
 * so it works once per binding.
 */
package com.solradex.kgshop.DaoJia.DJShop.DJJiShi;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.solradex.kgshop.R;

public class JiShiActivity$$ViewBinder<T extends com.solradex.kgshop.DaoJia.DJShop.DJJiShi.JiShiActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends com.solradex.kgshop.DaoJia.DJShop.DJJiShi.JiShiActivity> implements Unbinder {
    protected T target;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;
      target.rl_view = finder.findRequiredViewAsType(source, R.id.rl_view, "field 'rl_view'", RecyclerView.class);
      target.text_xz = finder.findRequiredViewAsType(source, R.id.text_xz, "field 'text_xz'", TextView.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A second unbind finds the target already cleared and throws instead of clearing again.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      target.rl_view = null;
      target.text_xz = null;
      this.target = null;
    }
  }
}
