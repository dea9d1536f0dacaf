/*
 * Connects DjFuWuActivity's three view fields to its layout: bind builds an InnerUnbinder whose
 * constructor looks each view up by id in source and stores it on the activity, and unbind later
 * sets those fields and its own target reference back to null. Each lookup is required, so a
 * layout lacking ll_empty, rv_food or text_qd fails at bind time.
 */
package com.solradex.kgshop.DaoJia.DJShop.huodong.XianShiZheKou;

import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.solradex.kgshop.R;

public class DjFuWuActivity$$ViewBinder<T extends DjFuWuActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends DjFuWuActivity> implements Unbinder {
    protected T target;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      target.ll_empty = finder.findRequiredViewAsType(source, R.id.ll_empty, "field 'll_empty'", LinearLayout.class);
      target.rv_food = finder.findRequiredViewAsType(source, R.id.rv_food, "field 'rv_food'", RecyclerView.class);
      target.text_qd = finder.findRequiredViewAsType(source, R.id.text_qd, "field 'text_qd'", TextView.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A null target means unbind already ran, so a second call throws instead of doing nothing.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.ll_empty = null;
      target.rv_food = null;
      target.text_qd = null;

      this.target = null;
    }
  }
}
