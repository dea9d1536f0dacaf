/*
 * Binds the four TextView fields of PeisongHeZuoActivity to views looked up in the source by
 * resource id, and clears them again on unbind. bind hands all the work to InnerUnbinder. Its
 * constructor performs each required lookup, casts the view to TextView and assigns it. It keeps
 * the target so that unbind can later null the same four fields.
 */
package com.solradex.kgshop.GxCode.Shop;

import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.solradex.kgshop.R;

public class PeisongHeZuoActivity$$ViewBinder<T extends PeisongHeZuoActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends PeisongHeZuoActivity> implements Unbinder {
    protected T target;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      target.tv_zhanzhang = finder.findRequiredViewAsType(source, R.id.tv_zhanzhang, "field 'tv_zhanzhang'", TextView.class);
      target.tv_qisong = finder.findRequiredViewAsType(source, R.id.tv_qisong, "field 'tv_qisong'", TextView.class);
      target.tv_time = finder.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
      target.tv_name = finder.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // Clearing this.target at the end of the first unbind makes a second call throw here instead
      // of quietly doing nothing.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.tv_zhanzhang = null;
      target.tv_qisong = null;
      target.tv_time = null;
      target.tv_name = null;

      this.target = null;
    }
  }
}
