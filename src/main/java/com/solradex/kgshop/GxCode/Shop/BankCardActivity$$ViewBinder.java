/*
 * Finds BankCardActivity's three input fields and its save button by resource id and stores them
 * on the activity. The returned unbinder sets those four fields to null again. All lookups happen
 * in the constructor at bind time. unbind can run once only: it clears the target, and a later
 * call finds no target and throws.
 */
package com.solradex.kgshop.GxCode.Shop;

import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.solradex.kgshop.R;

public class BankCardActivity$$ViewBinder<T extends com.solradex.kgshop.GxCode.Shop.BankCardActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends com.solradex.kgshop.GxCode.Shop.BankCardActivity> implements Unbinder {
    protected T target;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      // The quoted field name goes into the error raised if the view is absent or has the wrong
      // type.
      target.et_bank = finder.findRequiredViewAsType(source, R.id.et_bank, "field 'et_bank'", EditText.class);
      target.et_num = finder.findRequiredViewAsType(source, R.id.et_num, "field 'et_num'", EditText.class);
      target.et_name = finder.findRequiredViewAsType(source, R.id.et_name, "field 'et_name'", EditText.class);
      target.tv_save = finder.findRequiredViewAsType(source, R.id.tv_save, "field 'tv_save'", TextView.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A cleared target means unbind already ran, so a second call throws.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.et_bank = null;
      target.et_num = null;
      target.et_name = null;
      target.tv_save = null;

      this.target = null;
    }
  }
}
