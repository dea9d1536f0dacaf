/*
 * Binds the activity's fourteen view fields to views looked up by id in a source object, and sets
 * them back to null on unbind. bind hands all the work to the InnerUnbinder constructor, which
 * fills every field at once. The unbinder keeps the target so that unbind can null the same
 * fields. Unbinding can happen only once: a second call throws.
 */
package com.solradex.kgshop.DaoJia.DJShop.huodong.ShouDan;

import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.solradex.kgshop.R;

public class DjShouActivity$$ViewBinder<T extends DjShouActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    // The views are looked up right away, not lazily. The returned Unbinder is the only handle
    // that can release them later, so the caller must keep it.
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends DjShouActivity> implements Unbinder {
    protected T target;

    /**
     * The source is whatever the Finder searches for the ids, and each lookup runs against it in
     * turn.
     */
    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      // The quoted description names the field when a required view is missing or has another
      // type. Any failure here leaves the remaining fields unset.
      target.rl_end = finder.findRequiredViewAsType(source, R.id.rl_end, "field 'rl_end'", RelativeLayout.class);
      target.rl_start = finder.findRequiredViewAsType(source, R.id.rl_start, "field 'rl_start'", RelativeLayout.class);
      target.tv_start = finder.findRequiredViewAsType(source, R.id.tv_start, "field 'tv_start'", TextView.class);
      target.tv_end = finder.findRequiredViewAsType(source, R.id.tv_end, "field 'tv_end'", TextView.class);
      target.et_money = finder.findRequiredViewAsType(source, R.id.et_money, "field 'et_money'", EditText.class);
      target.et_sjcd = finder.findRequiredViewAsType(source, R.id.et_sjcd, "field 'et_sjcd'", EditText.class);
      target.ll_dianpu = finder.findRequiredViewAsType(source, R.id.ll_dianpu, "field 'll_dianpu'", LinearLayout.class);
      target.ll_pingtai = finder.findRequiredViewAsType(source, R.id.ll_pingtai, "field 'll_pingtai'", LinearLayout.class);
      target.tv_reset = finder.findRequiredViewAsType(source, R.id.tv_reset, "field 'tv_reset'", TextView.class);
      target.tv_create = finder.findRequiredViewAsType(source, R.id.tv_create, "field 'tv_create'", TextView.class);
      target.iv_dianpu = finder.findRequiredViewAsType(source, R.id.iv_dianpu, "field 'iv_dianpu'", ImageView.class);
      target.iv_pingtai = finder.findRequiredViewAsType(source, R.id.iv_pingtai, "field 'iv_pingtai'", ImageView.class);
      target.rl_bottom = finder.findRequiredViewAsType(source, R.id.rl_bottom, "field 'rl_bottom'", RelativeLayout.class);
      target.text_cx = finder.findRequiredViewAsType(source, R.id.text_cx, "field 'text_cx'", TextView.class);
    }

    @Override public void unbind() {
      T target = this.target;
      // The stored target doubles as the "still bound" flag, which turns a repeated unbind into an
      // error instead of a silent no-op.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.rl_end = null;
      target.rl_start = null;
      target.tv_start = null;
      target.tv_end = null;
      target.et_money = null;
      target.et_sjcd = null;
      target.ll_dianpu = null;
      target.ll_pingtai = null;
      target.tv_reset = null;
      target.tv_create = null;
      target.iv_dianpu = null;
      target.iv_pingtai = null;
      target.rl_bottom = null;
      target.text_cx = null;

      // Dropping the reference ends the binding and lets the activity be collected.
      this.target = null;
    }
  }
}
