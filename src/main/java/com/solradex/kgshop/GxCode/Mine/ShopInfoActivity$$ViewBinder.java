/*
 * Binds the eight views that ShopInfoActivity reads and writes to its package-private fields, and
 * clears them again on unbind. bind hands the work to InnerUnbinder, whose constructor does every
 * lookup at once. The returned Unbinder holds the activity until unbind is called.
 */
package com.solradex.kgshop.GxCode.Mine;

import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.solradex.kgshop.R;

public class ShopInfoActivity$$ViewBinder<T extends ShopInfoActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends ShopInfoActivity> implements Unbinder {
    protected T target;

    /**
     * Each lookup is required, so a layout that lacks one of these ids, or holds a view of another
     * type, fails here during binding. The quoted text names the field in that error.
     */
    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      target.iv_img = finder.findRequiredViewAsType(source, R.id.iv_img, "field 'iv_img'", ImageView.class);
      target.tv_name = finder.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
      target.tv_type = finder.findRequiredViewAsType(source, R.id.tv_type, "field 'tv_type'", TextView.class);
      target.tv_addr = finder.findRequiredViewAsType(source, R.id.tv_addr, "field 'tv_addr'", TextView.class);
      target.tv_phone = finder.findRequiredViewAsType(source, R.id.tv_phone, "field 'tv_phone'", TextView.class);
      target.et_declare = finder.findRequiredViewAsType(source, R.id.et_declare, "field 'et_declare'", EditText.class);
      target.iv_back = finder.findRequiredViewAsType(source, R.id.iv_back, "field 'iv_back'", ImageView.class);
      target.iv_online = finder.findRequiredViewAsType(source, R.id.iv_online, "field 'iv_online'", ImageView.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A second unbind call throws, because the first call set target to null at its end.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.iv_img = null;
      target.tv_name = null;
      target.tv_type = null;
      target.tv_addr = null;
      target.tv_phone = null;
      target.et_declare = null;
      target.iv_back = null;
      target.iv_online = null;

      this.target = null;
    }
  }
}
