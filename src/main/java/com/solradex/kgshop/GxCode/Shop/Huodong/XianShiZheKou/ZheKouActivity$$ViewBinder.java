/*
 * Binds the views of ZheKouActivity's layout to the activity's package-private fields with
 * ButterKnife, and clears them again. bind passes the finder, target and source to InnerUnbinder,
 * whose constructor looks up each view id and casts it to the field's type. The caller keeps the
 * returned Unbinder, and its unbind sets each of those fields back to null. ZheKouActivity reads
 * fields such as rv_sp, tv_change and tv_close in doBusiness and setListener, so binding must
 * finish before those methods run.
 */
package com.solradex.kgshop.GxCode.Shop.Huodong.XianShiZheKou;

import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.solradex.kgshop.R;

public class ZheKouActivity$$ViewBinder<T extends ZheKouActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // Binding happens at once in the constructor, so the Unbinder that is returned already holds
    // the target with all views assigned.
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends com.solradex.kgshop.GxCode.Shop.Huodong.XianShiZheKou.ZheKouActivity> implements Unbinder {
    protected T target;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      // findRequiredViewAsType throws if the id is not found under source or the view is not of
      // the given class. The quoted text names the field in that error message.
      target.tv_name = finder.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
      target.tv_state = finder.findRequiredViewAsType(source, R.id.tv_state, "field 'tv_state'", TextView.class);
      target.tv_time = finder.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
      target.tv_period = finder.findRequiredViewAsType(source, R.id.tv_period, "field 'tv_period'", TextView.class);
      target.tv_timeduan = finder.findRequiredViewAsType(source, R.id.tv_timeduan, "field 'tv_timeduan'", TextView.class);
      target.tv_condition = finder.findRequiredViewAsType(source, R.id.tv_condition, "field 'tv_condition'", TextView.class);
      target.tv_preferentialPolicy = finder.findRequiredViewAsType(source, R.id.tv_preferentialPolicy, "field 'tv_preferentialPolicy'", TextView.class);
      target.tv_num = finder.findRequiredViewAsType(source, R.id.tv_num, "field 'tv_num'", TextView.class);
      target.rv_sp = finder.findRequiredViewAsType(source, R.id.rv_sp, "field 'rv_sp'", RecyclerView.class);
      target.tv_close = finder.findRequiredViewAsType(source, R.id.tv_close, "field 'tv_close'", TextView.class);
      target.tv_change = finder.findRequiredViewAsType(source, R.id.tv_change, "field 'tv_change'", TextView.class);
      target.text_cx = finder.findRequiredViewAsType(source, R.id.text_cx, "field 'text_cx'", TextView.class);
      target.ll_bottom = finder.findRequiredViewAsType(source, R.id.ll_bottom, "field 'll_bottom'", LinearLayout.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A second unbind throws, because the first call clears target at its end.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.tv_name = null;
      target.tv_state = null;
      target.tv_time = null;
      target.tv_period = null;
      target.tv_timeduan = null;
      target.tv_condition = null;
      target.tv_preferentialPolicy = null;
      target.tv_num = null;
      target.rv_sp = null;
      target.tv_close = null;
      target.tv_change = null;
      target.text_cx = null;
      target.ll_bottom = null;

      // Dropping the reference lets the activity be garbage-collected and marks this unbinder as
      // used.
      this.target = null;
    }
  }
}
