/*
 * Wires the four views of ManListActivity for ButterKnife: bind creates an InnerUnbinder, whose
 * constructor looks up each view by id in the source and assigns it to the activity's public
 * field, and unbind later sets those fields back to null.
 */
package com.solradex.kgshop.GxCode.Shop.Huodong.ManJian;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.solradex.kgshop.R;

public class ManListActivity$$ViewBinder<T extends ManListActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends ManListActivity> implements Unbinder {
    protected T target;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      // Each lookup is required, so a layout missing one of these ids fails here instead of
      // leaving the field null.
      target.tvActivityTitle = finder.findRequiredViewAsType(source, R.id.tv_activity_title, "field 'tvActivityTitle'", TextView.class);
      target.tvAddZhekou = finder.findRequiredViewAsType(source, R.id.tv_add_zhekou, "field 'tvAddZhekou'", TextView.class);
      target.tvNoActivity = finder.findRequiredViewAsType(source, R.id.tv_no_activity, "field 'tvNoActivity'", TextView.class);
      target.rvZhekouList = finder.findRequiredViewAsType(source, R.id.rv_zhekou_list, "field 'rvZhekouList'", RecyclerView.class);
    }

    @Override public void unbind() {
      T target = this.target;
      // Unbind works once only, because the target is cleared at the end and a second call throws.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.tvActivityTitle = null;
      target.tvAddZhekou = null;
      target.tvNoActivity = null;
      target.rvZhekouList = null;

      this.target = null;
    }
  }
}
