/*
 * Butter Knife binder for the tab bar activity. bind returns an InnerUnbinder whose constructor
 * looks up the required R.id.bbl view in source and stores it in the target's bbl field. unbind
 * nulls that field and the held target, so a second unbind finds no target and throws
 * IllegalStateException.
 */
package com.solradex.kgshop.GongYingLian.Tabbar;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.chaychan.library.BottomBarLayout;
import com.solradex.kgshop.R;

@SuppressWarnings({"unchecked", "deprecation"})
public class GYLtabbarActivity$$ViewBinder<T extends GYLtabbarActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends GYLtabbarActivity> implements Unbinder {
    protected T target;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      target.bbl = finder.findRequiredViewAsType(source, R.id.bbl, "field 'bbl'", BottomBarLayout.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.bbl = null;

      this.target = null;
    }
  }
}
