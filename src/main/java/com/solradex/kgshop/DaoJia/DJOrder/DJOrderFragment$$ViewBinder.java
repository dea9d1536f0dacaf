/*
 * Connects the order fragment's tab strip and pager fields to their views by ID and clears them
 * again. bind creates an InnerUnbinder, whose constructor fills both fields at once. unbind nulls
 * the fields and drops the target, so calling it twice throws.
 */
package com.solradex.kgshop.DaoJia.DJOrder;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.flyco.tablayout.SlidingTabLayout;
import com.solradex.kgshop.R;

public class DJOrderFragment$$ViewBinder<T extends DJOrderFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends DJOrderFragment> implements Unbinder {
    protected T target;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      target.stl = finder.findRequiredViewAsType(source, R.id.stl, "field 'stl'", SlidingTabLayout.class);
      target.viewpager = finder.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A null target means unbind has already run, so reusing this unbinder is rejected rather
      // than ignored.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.stl = null;
      target.viewpager = null;

      this.target = null;
    }
  }
}
