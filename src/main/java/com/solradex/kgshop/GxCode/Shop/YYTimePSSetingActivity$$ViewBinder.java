/*
 * Binds four views of a YYTimePSSetingActivity by id and later releases them. bind returns an
 * InnerUnbinder whose constructor fetches each required view from source through the Finder and
 * stores it in the matching target field; unbind nulls those fields and drops the target.
 */
package com.solradex.kgshop.GxCode.Shop;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.solradex.kgshop.R;

public class YYTimePSSetingActivity$$ViewBinder<T extends YYTimePSSetingActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends YYTimePSSetingActivity> implements Unbinder {
    protected T target;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      // findRequiredViewAsType needs each id to exist in the source as the given class; the quoted
      // field name labels the failure when it does not.
      target.ll_add = finder.findRequiredViewAsType(source, R.id.ll_add, "field 'll_add'", LinearLayout.class);
      target.rv_time = finder.findRequiredViewAsType(source, R.id.rv_time, "field 'rv_time'", RecyclerView.class);
      target.iv_zidong = finder.findRequiredViewAsType(source, R.id.iv_zidong, "field 'iv_zidong'", ImageView.class);
      target.tv_save = finder.findRequiredViewAsType(source, R.id.tv_save, "field 'tv_save'", TextView.class);
    }

    @Override public void unbind() {
      T target = this.target;
      // A null target means unbind already ran, so a second call throws instead of silently doing
      // nothing.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.ll_add = null;
      target.rv_time = null;
      target.iv_zidong = null;
      target.tv_save = null;

      this.target = null;
    }
  }
}
