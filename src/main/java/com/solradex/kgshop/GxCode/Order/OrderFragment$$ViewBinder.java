/*
 * Binds the tab strip, pager and banner image of an OrderFragment to views found by id in a
 * source, and clears them again. bind creates an InnerUnbinder whose constructor does every lookup
 * at once, so the fragment's fields are set as soon as bind returns. unbind nulls those fields and
 * then forgets the target.
 */
package com.solradex.kgshop.GxCode.Order;

import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.flyco.tablayout.SlidingTabLayout;
import com.solradex.kgshop.R;

public class OrderFragment$$ViewBinder<T extends OrderFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends OrderFragment> implements Unbinder {
    protected T target;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      target.stl = finder.findRequiredViewAsType(source, R.id.stl, "field 'stl'", SlidingTabLayout.class);
      target.viewpager = finder.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
      target.ivBanner = finder.findRequiredViewAsType(source, R.id.iv_banner, "field 'ivBanner'", ImageView.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // After the first unbind the target is null, so a second call throws instead of doing
      // nothing, and each binding can be cleared only once.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.stl = null;
      target.viewpager = null;
      target.ivBanner = null;

      this.target = null;
    }
  }
}
