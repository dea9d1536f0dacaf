/*
 * Butter Knife binder for the record list screen. The InnerUnbinder constructor looks up the
 * required R.id.multiplestatusView and R.id.sr_refreshlayout views and stores them in the target's
 * multiplestatusView and id_sw fields. unbind nulls both fields and the held target; calling it
 * again throws IllegalStateException.
 */
package com.solradex.kgshop.GongYingLian.ZhangQiJiLu;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.solradex.kgshop.R;
import com.solradex.kgshop.View.MultiStateView;

@SuppressWarnings({"unchecked", "deprecation"})
public class ZhangQiJiLuActivity$$ViewBinder<T extends ZhangQiJiLuActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends ZhangQiJiLuActivity> implements Unbinder {
    protected T target;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      target.multiplestatusView = finder.findRequiredViewAsType(source, R.id.multiplestatusView, "field 'multiplestatusView'", MultiStateView.class);
      // The field name differs from the view id: id_sw holds the R.id.sr_refreshlayout view.
      target.id_sw = finder.findRequiredViewAsType(source, R.id.sr_refreshlayout, "field 'id_sw'", SmartRefreshLayout.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.multiplestatusView = null;
      target.id_sw = null;

      this.target = null;
    }
  }
}
