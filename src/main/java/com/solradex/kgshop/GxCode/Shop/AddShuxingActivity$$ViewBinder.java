/*
 * Looks up the four views of AddShuxingActivity by resource id in a given source and stores them
 * in the activity's fields. It returns an unbinder that later sets those fields back to null. bind
 * only creates InnerUnbinder, whose constructor performs every lookup at once. unbind clears the
 * fields and drops the target, so calling it a second time throws.
 */
package com.solradex.kgshop.GxCode.Shop;

import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.solradex.kgshop.R;

public class AddShuxingActivity$$ViewBinder<T extends com.solradex.kgshop.GxCode.Shop.AddShuxingActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends com.solradex.kgshop.GxCode.Shop.AddShuxingActivity> implements Unbinder {
    protected T target;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      // findRequiredViewAsType fetches the view and checks its type. The quoted field name is
      // carried along so that a failed lookup can report which field it was filling.
      target.tv_save = finder.findRequiredViewAsType(source, R.id.tv_save, "field 'tv_save'", TextView.class);
      target.et_name = finder.findRequiredViewAsType(source, R.id.et_name, "field 'et_name'", EditText.class);
      target.ll_add_shuxing = finder.findRequiredViewAsType(source, R.id.ll_add_shuxing, "field 'll_add_shuxing'", LinearLayout.class);
      target.rv_shuxing = finder.findRequiredViewAsType(source, R.id.rv_shuxing, "field 'rv_shuxing'", RecyclerView.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A null target means unbind already ran, so a repeated call fails loudly instead of doing
      // nothing.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.tv_save = null;
      target.et_name = null;
      target.ll_add_shuxing = null;
      target.rv_shuxing = null;

      this.target = null;
    }
  }
}
