/*
 * Connects ManActivity's view fields to the views of its layout and later clears them. bind
 * creates an InnerUnbinder, whose constructor looks up each of ten views by id in the given source
 * and stores it on the target. unbind sets the same ten fields to null and drops its target
 * reference. A second unbind call throws, so each unbinder can be used only once per bind.
 */
package com.solradex.kgshop.GxCode.Shop.Huodong.ManJian;

import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.solradex.kgshop.R;

public class ManActivity$$ViewBinder<T extends ManActivity> implements ViewBinder<T> {

  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends ManActivity> implements Unbinder {
    protected T target;

    /**
     * Each lookup must find a view of the named class; ButterKnife's findRequiredViewAsType fails
     * with the quoted field description otherwise, so a layout missing any of these ids stops
     * binding at that line.
     */
    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      target.rl_end = finder.findRequiredViewAsType(source, R.id.rl_end, "field 'rl_end'", RelativeLayout.class);
      target.rl_start = finder.findRequiredViewAsType(source, R.id.rl_start, "field 'rl_start'", RelativeLayout.class);
      target.tv_start = finder.findRequiredViewAsType(source, R.id.tv_start, "field 'tv_start'", TextView.class);
      target.tv_end = finder.findRequiredViewAsType(source, R.id.tv_end, "field 'tv_end'", TextView.class);
      target.tv_reset = finder.findRequiredViewAsType(source, R.id.tv_reset, "field 'tv_reset'", TextView.class);
      target.tv_create = finder.findRequiredViewAsType(source, R.id.tv_create, "field 'tv_create'", TextView.class);
      target.rv_huodong = finder.findRequiredViewAsType(source, R.id.rv_huodong, "field 'rv_huodong'", RecyclerView.class);
      target.tv_addhd = finder.findRequiredViewAsType(source, R.id.tv_addhd, "field 'tv_addhd'", TextView.class);
      target.rl_bottom = finder.findRequiredViewAsType(source, R.id.rl_bottom, "field 'rl_bottom'", RelativeLayout.class);
      target.text_cx = finder.findRequiredViewAsType(source, R.id.text_cx, "field 'text_cx'", TextView.class);
    }

    @Override public void unbind() {
      T target = this.target;
      // The target reference is nulled at the end of unbind, so this check makes a repeated unbind
      // fail loudly instead of running twice.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.rl_end = null;
      target.rl_start = null;
      target.tv_start = null;
      target.tv_end = null;
      target.tv_reset = null;
      target.tv_create = null;
      target.rv_huodong = null;
      target.tv_addhd = null;
      target.rl_bottom = null;
      target.text_cx = null;

      this.target = null;
    }
  }
}
