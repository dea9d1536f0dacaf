/*
 * Binds the three views the activity's click handlers use, the add-group image, the back image and
 * the save text, by resource id onto the activity's fields, and clears them again on unbind. bind
 * passes the work to InnerUnbinder, which does the lookups in its constructor and keeps the target
 * until unbind. A second unbind throws because the target is null by then.
 */
package com.solradex.kgshop.GxCode.Shop;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.solradex.kgshop.R;

public class AddGuigeGroupManagerActivity$$ViewBinder<T extends AddGuigeGroupManagerActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends AddGuigeGroupManagerActivity> implements Unbinder {
    protected T target;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      // findRequiredViewAsType fails if the id is not found in source or the view is not of the
      // given class. The quoted string names the field in that error.
      target.img_add_spec_group = finder.findRequiredViewAsType(source, R.id.img_add_spec_group, "field 'img_add_spec_group'", ImageView.class);
      target.iv_back = finder.findRequiredViewAsType(source, R.id.iv_back, "field 'iv_back'", ImageView.class);
      target.tv_save = finder.findRequiredViewAsType(source, R.id.tv_save, "field 'tv_save'", TextView.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.img_add_spec_group = null;
      target.iv_back = null;
      target.tv_save = null;

      this.target = null;
    }
  }
}
