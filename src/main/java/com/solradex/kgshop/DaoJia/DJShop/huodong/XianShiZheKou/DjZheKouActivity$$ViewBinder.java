/*
 * Connects DjZheKouActivity's eleven view fields to its layout. bind creates an InnerUnbinder
 * whose constructor looks each view up by id in source, casts it to the field's type and assigns
 * it to the activity; unbind clears the same fields and its own target reference, so the views are
 * no longer reachable through the activity.
 */
package com.solradex.kgshop.DaoJia.DJShop.huodong.XianShiZheKou;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.solradex.kgshop.R;

public class DjZheKouActivity$$ViewBinder<T extends DjZheKouActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends DjZheKouActivity> implements Unbinder {
    protected T target;

    /**
     * Each lookup is required, so a layout missing any of these ids, or holding a view of another
     * type there, fails here rather than leaving a null field.
     */
    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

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
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A cleared target marks the bindings as already released, so calling unbind twice throws.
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

      // Dropping the target is what makes a later unbind call fail the check above.
      this.target = null;
    }
  }
}
