/*
 * Binds the discount form's views into its activity fields. bind passes the activity and the view
 * source to InnerUnbinder. Its constructor looks up all 17 views by id and writes each one into
 * the matching activity field. unbind later sets those same fields back to null. The list of
 * assignments here has to match the @BindView fields on the activity, because each line writes one
 * of those fields directly.
 */
package com.solradex.kgshop.DaoJia.DJShop.huodong.XianShiZheKou;

import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.solradex.kgshop.R;

public class DjZheKouCreateActivity$$ViewBinder<T extends DjZheKouCreateActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // Each call creates a new InnerUnbinder, so the lookups run once per bind. The returned object
    // is the only handle that can undo them.
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends DjZheKouCreateActivity> implements Unbinder {
    protected T target;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      // findRequiredViewAsType throws an exception naming the quoted field when the id is absent
      // from source or the view is not of the given class. A layout that lacks any of these ids
      // therefore cannot be bound.
      target.rl_end = finder.findRequiredViewAsType(source, R.id.rl_end, "field 'rl_end'", RelativeLayout.class);
      target.rl_start = finder.findRequiredViewAsType(source, R.id.rl_start, "field 'rl_start'", RelativeLayout.class);
      target.et_name = finder.findRequiredViewAsType(source, R.id.et_name, "field 'et_name'", EditText.class);
      target.tv_start = finder.findRequiredViewAsType(source, R.id.tv_start, "field 'tv_start'", TextView.class);
      target.tv_end = finder.findRequiredViewAsType(source, R.id.tv_end, "field 'tv_end'", TextView.class);
      target.tv_sjd = finder.findRequiredViewAsType(source, R.id.tv_sjd, "field 'tv_sjd'", TextView.class);
      target.iv_bxg = finder.findRequiredViewAsType(source, R.id.iv_bxg, "field 'iv_bxg'", ImageView.class);
      target.iv_mjsp = finder.findRequiredViewAsType(source, R.id.iv_mjsp, "field 'iv_mjsp'", ImageView.class);
      target.et_goodsNum = finder.findRequiredViewAsType(source, R.id.et_goodsNum, "field 'et_goodsNum'", EditText.class);
      target.iv_zhekou = finder.findRequiredViewAsType(source, R.id.iv_zhekou, "field 'iv_zhekou'", ImageView.class);
      target.iv_jianjia = finder.findRequiredViewAsType(source, R.id.iv_jianjia, "field 'iv_jianjia'", ImageView.class);
      target.tv_addyh = finder.findRequiredViewAsType(source, R.id.tv_addyh, "field 'tv_addyh'", TextView.class);
      target.tv_create = finder.findRequiredViewAsType(source, R.id.tv_create, "field 'tv_create'", TextView.class);
      target.rv_week = finder.findRequiredViewAsType(source, R.id.rv_week, "field 'rv_week'", RecyclerView.class);
      target.rv_sp = finder.findRequiredViewAsType(source, R.id.rv_sp, "field 'rv_sp'", RecyclerView.class);
      target.text_cx = finder.findRequiredViewAsType(source, R.id.text_cx, "field 'text_cx'", TextView.class);
      target.rl_bottom = finder.findRequiredViewAsType(source, R.id.rl_bottom, "field 'rl_bottom'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // target doubles as the bound flag. Because unbind sets it to null at the end, a second call
      // reaches this check and throws.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.rl_end = null;
      target.rl_start = null;
      target.et_name = null;
      target.tv_start = null;
      target.tv_end = null;
      target.tv_sjd = null;
      target.iv_bxg = null;
      target.iv_mjsp = null;
      target.et_goodsNum = null;
      target.iv_zhekou = null;
      target.iv_jianjia = null;
      target.tv_addyh = null;
      target.tv_create = null;
      target.rv_week = null;
      target.rv_sp = null;
      target.text_cx = null;
      target.rl_bottom = null;

      // Dropping this reference means the unbinder no longer holds on to the activity after its
      // fields are cleared.
      this.target = null;
    }
  }
}
