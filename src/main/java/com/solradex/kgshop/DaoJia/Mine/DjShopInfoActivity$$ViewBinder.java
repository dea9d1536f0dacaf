/*
 * Binds DjShopInfoActivity's seven view fields by resource id and clears them again on unbind.
 * bind delegates to InnerUnbinder, whose constructor performs every lookup. tv_addr and tv_phone
 * are looked up as EditText, so the layout must declare those ids with that class.
 */
package com.solradex.kgshop.DaoJia.Mine;

import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.solradex.kgshop.R;

public class DjShopInfoActivity$$ViewBinder<T extends com.solradex.kgshop.DaoJia.Mine.DjShopInfoActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new DjShopInfoActivity$$ViewBinder.InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends com.solradex.kgshop.DaoJia.Mine.DjShopInfoActivity> implements Unbinder {
    protected T target;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      // Each lookup is required, so a missing id or a view of another class fails at bind time,
      // and the quoted field name appears in the error.
      target.iv_img = finder.findRequiredViewAsType(source, R.id.iv_img, "field 'iv_img'", ImageView.class);
      target.tv_name = finder.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
      target.tv_addr = finder.findRequiredViewAsType(source, R.id.tv_addr, "field 'tv_addr'", EditText.class);
      target.tv_phone = finder.findRequiredViewAsType(source, R.id.tv_phone, "field 'tv_phone'", EditText.class);
      target.et_declare = finder.findRequiredViewAsType(source, R.id.et_declare, "field 'et_declare'", EditText.class);
      target.iv_back = finder.findRequiredViewAsType(source, R.id.iv_back, "field 'iv_back'", ImageView.class);
      target.iv_online = finder.findRequiredViewAsType(source, R.id.iv_online, "field 'iv_online'", ImageView.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // Calling unbind a second time throws, because target is cleared at the end of the first
      // call.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.iv_img = null;
      target.tv_name = null;
      target.tv_addr = null;
      target.tv_phone = null;
      target.et_declare = null;
      target.iv_back = null;
      target.iv_online = null;

      this.target = null;
    }
  }
}
