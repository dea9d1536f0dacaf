/*
 * Binds the name, price, stock, product-code, scan and save views of an AddGuigeActivity by id,
 * and releases them again. bind returns an InnerUnbinder whose constructor performs every lookup
 * immediately. Each view is required and is cast to its widget type, so the activity's fields are
 * usable once bind returns. unbind nulls all eight fields and drops the target reference.
 */
package com.solradex.kgshop.GxCode.Shop;

import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.solradex.kgshop.R;

public class AddGuigeActivity$$ViewBinder<T extends AddGuigeActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends AddGuigeActivity> implements Unbinder {
    protected T target;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      // Each quoted "field '…'" text names the target field; the lookup reports it when the id is
      // missing or the view has another type.
      target.et_name = finder.findRequiredViewAsType(source, R.id.et_name, "field 'et_name'", EditText.class);
      target.et_price = finder.findRequiredViewAsType(source, R.id.et_price, "field 'et_price'", EditText.class);
      target.et_dabao = finder.findRequiredViewAsType(source, R.id.et_dabao, "field 'et_dabao'", EditText.class);
      target.et_dangqian = finder.findRequiredViewAsType(source, R.id.et_dangqian, "field 'et_dangqian'", EditText.class);
      target.et_zuida = finder.findRequiredViewAsType(source, R.id.et_zuida, "field 'et_zuida'", EditText.class);
      target.tv_save = finder.findRequiredViewAsType(source, R.id.tv_save, "field 'tv_save'", TextView.class);
      target.iv_scan = finder.findRequiredViewAsType(source, R.id.iv_scan, "field 'iv_scan'", ImageView.class);
      target.et_product_code = finder.findRequiredViewAsType(source, R.id.et_product_code, "field 'et_product_code'", EditText.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // Once the first unbind has cleared the target, a second call throws IllegalStateException
      // instead of silently doing nothing.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.et_name = null;
      target.et_price = null;
      target.et_dabao = null;
      target.et_dangqian = null;
      target.et_zuida = null;
      target.tv_save = null;
      target.iv_scan = null;
      target.et_product_code = null;

      this.target = null;
    }
  }
}
