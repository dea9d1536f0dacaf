/*
 * Binds and releases the single image view of the push message screen through Butter Knife. The
 * constructor fills iv_yyshuju from the layout, and unbind() clears it and drops the target so
 * that it runs only once.
 */
package com.solradex.kgshop.GxCode.Shop;

import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.solradex.kgshop.R;

public class TuiSongActivity$$ViewBinder<T extends TuiSongActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends TuiSongActivity> implements Unbinder {
    protected T target;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      // A required lookup, so the layout must contain iv_yyshuju.
      target.iv_yyshuju = finder.findRequiredViewAsType(source, R.id.iv_yyshuju, "field 'iv_yyshuju'", ImageView.class);
    }

    @Override public void unbind() {
      T target = this.target;
      // A repeat unbind() fails here because target is already null.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.iv_yyshuju = null;

      this.target = null;
    }
  }
}
