/*
 * Binds the add-group row and the two currency labels of an AddGuigeGroupActivity by id, and
 * clears them again. bind returns an InnerUnbinder that looks up all three views as required,
 * typed views in its constructor, so the fields are set once bind returns. unbind nulls them and
 * its target, and a second unbind throws IllegalStateException.
 */
package com.solradex.kgshop.GxCode.Shop;

import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.solradex.kgshop.R;

public class AddGuigeGroupActivity$$ViewBinder<T extends AddGuigeGroupActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends AddGuigeGroupActivity> implements Unbinder {
    protected T target;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      // A missing id or a wrong view type fails here and is reported with the quoted field name.
      target.ln_add_additional_spec_group = finder.findRequiredViewAsType(source, R.id.ln_add_additional_spec_group, "field 'ln_add_additional_spec_group'", LinearLayout.class);
      target.tv_currency = finder.findRequiredViewAsType(source, R.id.tv_currency, "field 'tv_currency'", TextView.class);
      target.tv_currency_dabao = finder.findRequiredViewAsType(source, R.id.tv_currency_dabao, "field 'tv_currency_dabao'", TextView.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.ln_add_additional_spec_group = null;
      target.tv_currency = null;
      target.tv_currency_dabao = null;

      this.target = null;
    }
  }
}
