/*
 * Binds and clears the ten view fields of a ManFanActivity for the ButterKnife runtime. bind
 * passes the target, finder and source to an InnerUnbinder, whose constructor looks up each view
 * by resource id and stores it on the target. Its unbind later sets the same fields back to null
 * and drops the target, so it can run once per bind.
 */
package com.solradex.kgshop.GxCode.Shop.Huodong.ManFan;

import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.solradex.kgshop.R;

public class ManFanActivity$$ViewBinder<T extends ManFanActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends ManFanActivity> implements Unbinder {
    protected T target;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      // Each lookup is required: a missing id or a view of another type makes
      // findRequiredViewAsType fail, and the quoted text names the field in that error. rv_huodong
      // is read from R.id.rv_hd.
      target.rl_end = finder.findRequiredViewAsType(source, R.id.rl_end, "field 'rl_end'", RelativeLayout.class);
      target.rl_start = finder.findRequiredViewAsType(source, R.id.rl_start, "field 'rl_start'", RelativeLayout.class);
      target.tv_start = finder.findRequiredViewAsType(source, R.id.tv_start, "field 'tv_start'", TextView.class);
      target.tv_addyh = finder.findRequiredViewAsType(source, R.id.tv_addyh, "field 'tv_addyh'", TextView.class);
      target.text_cx = finder.findRequiredViewAsType(source, R.id.text_cx, "field 'text_cx'", TextView.class);
      target.tv_end = finder.findRequiredViewAsType(source, R.id.tv_end, "field 'tv_end'", TextView.class);
      target.rv_huodong = finder.findRequiredViewAsType(source, R.id.rv_hd, "field 'rv_huodong'", RecyclerView.class);
      target.tv_reset = finder.findRequiredViewAsType(source, R.id.tv_reset, "field 'tv_reset'", TextView.class);
      target.tv_create = finder.findRequiredViewAsType(source, R.id.tv_create, "field 'tv_create'", TextView.class);
      target.rl_bottom = finder.findRequiredViewAsType(source, R.id.rl_bottom, "field 'rl_bottom'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A second unbind, or one after the target was cleared, throws instead of nulling the fields
      // again.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.rl_end = null;
      target.rl_start = null;
      target.tv_start = null;
      target.tv_addyh = null;
      target.text_cx = null;
      target.tv_end = null;
      target.rv_huodong = null;
      target.tv_reset = null;
      target.tv_create = null;
      target.rl_bottom = null;

      // Clearing the reference marks this binder as spent, which is what the check above detects.
      this.target = null;
    }
  }
}
