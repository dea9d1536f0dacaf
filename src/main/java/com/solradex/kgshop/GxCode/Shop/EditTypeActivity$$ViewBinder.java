/*
 * Wires the views of EditTypeActivity's layout into its fields and later releases them. bind
 * creates an InnerUnbinder whose constructor looks up each view by resource id and assigns it to
 * the matching field on the target. unbind clears those fields and the held target, and it may be
 * called only once.
 */
package com.solradex.kgshop.GxCode.Shop;

import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.solradex.kgshop.R;

public class EditTypeActivity$$ViewBinder<T extends EditTypeActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // All binding work happens in the InnerUnbinder constructor, so the returned object is both
    // the result of binding and the handle for undoing it.
    return new InnerUnbinder(target, finder, source);
  }

  protected static class InnerUnbinder<T extends EditTypeActivity> implements Unbinder {
    protected T target;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      // Each lookup is required: a missing id or a view of the wrong type makes ButterKnife throw,
      // naming the field given in the description string.
      target.tv_delete = finder.findRequiredViewAsType(source, R.id.tv_delete, "field 'tv_delete'", TextView.class);
      target.tv_title = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
      target.et_name = finder.findRequiredViewAsType(source, R.id.et_name, "field 'et_name'", EditText.class);
      target.et_sort = finder.findRequiredViewAsType(source, R.id.et_sort, "field 'et_sort'", EditText.class);
      target.tv_save = finder.findRequiredViewAsType(source, R.id.tv_save, "field 'tv_save'", TextView.class);
      target.tv_display_status = finder.findRequiredViewAsType(source, R.id.tv_display_status, "field 'tv_display_status'", TextView.class);
      target.tv_add_time = finder.findRequiredViewAsType(source, R.id.tv_add_time, "field 'tv_add_time'", TextView.class);
      target.iv_line = finder.findRequiredViewAsType(source, R.id.iv_line, "field 'iv_line'", ImageView.class);
      target.rv_time_list = finder.findRequiredViewAsType(source, R.id.rv_time_list, "field 'rv_time_list'", RecyclerView.class);
      // This field is typed as a plain View, so no cast is requested.
      target.layout_display_status = finder.findRequiredView(source, R.id.layout_display_status, "field 'layout_display_status'");
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A null target means unbind already ran, so a second call fails instead of silently doing
      // nothing.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.tv_delete = null;
      target.tv_title = null;
      target.et_name = null;
      target.et_sort = null;
      target.tv_save = null;
      target.tv_display_status = null;
      target.tv_add_time = null;
      target.iv_line = null;
      target.rv_time_list = null;
      target.layout_display_status = null;

      this.target = null;
    }
  }
}
