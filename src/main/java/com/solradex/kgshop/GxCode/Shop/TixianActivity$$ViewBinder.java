/*
 * Binds and releases the six views of the withdrawal screen through Butter Knife. bind() creates
 * an InnerUnbinder, and its constructor fills the activity's fields from the layout. unbind()
 * later sets those same fields back to null and drops the target, so it can run only once.
 */
package com.solradex.kgshop.GxCode.Shop;

import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.solradex.kgshop.R;

public class TixianActivity$$ViewBinder<T extends TixianActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  /**
   * Holds the activity until unbind(), and a null target marks the bindings as already cleared.
   */
  protected static class InnerUnbinder<T extends TixianActivity> implements Unbinder {
    protected T target;

    /**
     * Each lookup is a required one, so a layout without one of these ids fails here rather than
     * leaving a null field for later code.
     */
    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      target.tv_set = finder.findRequiredViewAsType(source, R.id.tv_set, "field 'tv_set'", TextView.class);
      target.tv_tixian = finder.findRequiredViewAsType(source, R.id.tv_tixian, "field 'tv_tixian'", TextView.class);
      target.rl_setting = finder.findRequiredViewAsType(source, R.id.rl_setting, "field 'rl_setting'", RelativeLayout.class);
      target.et_tixian = finder.findRequiredViewAsType(source, R.id.et_tixian, "field 'et_tixian'", EditText.class);
      target.tv_bank = finder.findRequiredViewAsType(source, R.id.tv_bank, "field 'tv_bank'", TextView.class);
      target.tv_ketixian = finder.findRequiredViewAsType(source, R.id.tv_ketixian, "field 'tv_ketixian'", TextView.class);
    }

    @Override public void unbind() {
      T target = this.target;
      // A second unbind() call lands here, because the first call set target to null.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.tv_set = null;
      target.tv_tixian = null;
      target.rl_setting = null;
      target.et_tixian = null;
      target.tv_bank = null;
      target.tv_ketixian = null;

      // Dropping the reference last lets the activity be collected and arms the guard against a
      // repeat call.
      this.target = null;
    }
  }
}
