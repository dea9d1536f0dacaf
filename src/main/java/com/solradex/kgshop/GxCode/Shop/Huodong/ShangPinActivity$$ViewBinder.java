/*
 * Wires ShangPinActivity's view fields through ButterKnife: bind creates an InnerUnbinder, whose
 * constructor looks up four views in source and assigns them to the activity, and whose unbind
 * nulls them again. Binding must happen before the fields are used, and unbind may run only once.
 */
package com.solradex.kgshop.GxCode.Shop.Huodong;

import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.solradex.kgshop.R;

public class ShangPinActivity$$ViewBinder<T extends ShangPinActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends ShangPinActivity> implements Unbinder {
    protected T target;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      // findRequiredViewAsType fails with an exception naming the field if the id is missing or
      // the view has another type, so the layout must contain all four ids.
      target.ll_empty = finder.findRequiredViewAsType(source, R.id.ll_empty, "field 'll_empty'", LinearLayout.class);
      target.rv_food = finder.findRequiredViewAsType(source, R.id.rv_food, "field 'rv_food'", RecyclerView.class);
      target.rv_type = finder.findRequiredViewAsType(source, R.id.rv_type, "field 'rv_type'", RecyclerView.class);
      target.text_qd = finder.findRequiredViewAsType(source, R.id.text_qd, "field 'text_qd'", TextView.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A second unbind finds target null and throws instead of silently passing.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.ll_empty = null;
      target.rv_food = null;
      target.rv_type = null;
      target.text_qd = null;

      this.target = null;
    }
  }
}
