/*
 * Butter Knife-style binder that fills the four view fields of ZheKouListActivity from a source
 * and clears them again. bind hands the work to an InnerUnbinder, whose constructor looks up each
 * view by id and fails if a view is absent or of the wrong type. unbind nulls those fields and the
 * stored target.
 */
package com.solradex.kgshop.GxCode.Shop.Huodong.XianShiZheKou;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.solradex.kgshop.R;

public class ZheKouListActivity$$ViewBinder<T extends ZheKouListActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  /**
   * Keeps the bound activity so unbind can reach its fields. A null target marks bindings as
   * already released.
   */
  protected static class InnerUnbinder<T extends ZheKouListActivity> implements Unbinder {
    protected T target;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      target.tvActivityTitle = finder.findRequiredViewAsType(source, R.id.tv_activity_title, "field 'tvActivityTitle'", TextView.class);
      target.tvAddZhekou = finder.findRequiredViewAsType(source, R.id.tv_add_zhekou, "field 'tvAddZhekou'", TextView.class);
      target.tvNoActivity = finder.findRequiredViewAsType(source, R.id.tv_no_activity, "field 'tvNoActivity'", TextView.class);
      target.rvZhekouList = finder.findRequiredViewAsType(source, R.id.rv_zhekou_list, "field 'rvZhekouList'", RecyclerView.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // The target is nulled at the end of the first unbind, so a second call always throws here.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.tvActivityTitle = null;
      target.tvAddZhekou = null;
      target.tvNoActivity = null;
      target.rvZhekouList = null;

      this.target = null;
    }
  }
}
