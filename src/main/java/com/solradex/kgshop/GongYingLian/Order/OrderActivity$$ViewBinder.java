/*
 * ButterKnife binder for OrderActivity. bind creates an InnerUnbinder whose constructor fills the
 * activity's stl and viewpager fields by id, and it fails if either view is missing or of the
 * wrong type.
 */
package com.solradex.kgshop.GongYingLian.Order;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.flyco.tablayout.SlidingTabLayout;
import com.solradex.kgshop.R;

public class OrderActivity$$ViewBinder<T extends OrderActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends OrderActivity> implements Unbinder {
    protected T target;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      target.stl = finder.findRequiredViewAsType(source, R.id.stl, "field 'stl'", SlidingTabLayout.class);
      target.viewpager = finder.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A second unbind throws, because the first one cleared target. The view fields are nulled
      // before the target reference is dropped.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.stl = null;
      target.viewpager = null;
      this.target = null;
    }
  }
}
