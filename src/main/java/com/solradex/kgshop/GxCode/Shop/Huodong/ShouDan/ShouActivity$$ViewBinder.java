/*
 * Connects ShouActivity's view fields to the views in its layout and later clears them. bind
 * returns an InnerUnbinder whose constructor does every lookup at once, so all fields are filled
 * as soon as bind returns. unbind is the matching teardown and may run only once for each binder.
 */
package com.solradex.kgshop.GxCode.Shop.Huodong.ShouDan;

import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.solradex.kgshop.R;

public class ShouActivity$$ViewBinder<T extends ShouActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    // The returned object is the only handle that can later clear these sixteen fields, so the
    // caller must keep it until teardown.
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends ShouActivity> implements Unbinder {
    protected T target;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      // Each lookup is required. With Butterknife, a missing id or a view of another class makes
      // the lookup throw, and the quoted field name goes into that error. A layout without any of
      // these ids therefore fails here, not later through a null field.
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
      target.tv_first_currency = finder.findRequiredViewAsType(source, R.id.tv_first_currency, "field 'tv_first_currency'", TextView.class);
      target.tv_sjcd_currency = finder.findRequiredViewAsType(source, R.id.tv_sjcd_currency, "field 'tv_sjcd_currency'", TextView.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A null target means unbind already ran. Throwing makes a second call fail loudly instead
      // of silently doing nothing.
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
      target.tv_first_currency = null;
      target.tv_sjcd_currency = null;

      // Dropping the reference last lets the activity be collected, and it marks this binder as
      // spent for the check above.
      this.target = null;
    }
  }
}
