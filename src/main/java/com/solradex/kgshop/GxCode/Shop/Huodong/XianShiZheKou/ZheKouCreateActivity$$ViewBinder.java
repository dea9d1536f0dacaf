/*
 * Connects the views of a ZheKouCreateActivity layout to that activity's fields, and later
 * releases them. bind passes the work to InnerUnbinder, whose constructor looks up each of the
 * nineteen views by id in the given source and casts it to the widget type of its field. The
 * Unbinder that comes back clears every one of those fields and then drops its own target, so the
 * release can run only once.
 */
package com.solradex.kgshop.GxCode.Shop.Huodong.XianShiZheKou;

import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.solradex.kgshop.R;

public class ZheKouCreateActivity$$ViewBinder<T extends com.solradex.kgshop.GxCode.Shop.Huodong.XianShiZheKou.ZheKouCreateActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    // Each call builds its own InnerUnbinder. The bindings stay releasable for as long as the
    // caller keeps that object.
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends com.solradex.kgshop.GxCode.Shop.Huodong.XianShiZheKou.ZheKouCreateActivity> implements Unbinder {
    /**
     * Kept only so unbind can reach the fields. It is null once unbind has run, and that is how a
     * second call is caught.
     */
    protected T target;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      // Every lookup requires the view to exist in the source with the stated type, or the lookup
      // throws. The quoted field name is used only in that failure message.
      target.rl_end = finder.findRequiredViewAsType(source, R.id.rl_end, "field 'rl_end'", RelativeLayout.class);
      target.rl_start = finder.findRequiredViewAsType(source, R.id.rl_start, "field 'rl_start'", RelativeLayout.class);
      target.et_name = finder.findRequiredViewAsType(source, R.id.et_name, "field 'et_name'", EditText.class);
      target.tv_start = finder.findRequiredViewAsType(source, R.id.tv_start, "field 'tv_start'", TextView.class);
      target.tv_end = finder.findRequiredViewAsType(source, R.id.tv_end, "field 'tv_end'", TextView.class);
      target.tv_sjd = finder.findRequiredViewAsType(source, R.id.tv_sjd, "field 'tv_sjd'", TextView.class);
      target.iv_bxg = finder.findRequiredViewAsType(source, R.id.iv_bxg, "field 'iv_bxg'", ImageView.class);
      target.iv_product_settings = finder.findRequiredViewAsType(source, R.id.iv_product_settings, "field 'iv_product_settings'", ImageView.class);
      target.iv_mjsp = finder.findRequiredViewAsType(source, R.id.iv_mjsp, "field 'iv_mjsp'", ImageView.class);
      target.et_goodsNum = finder.findRequiredViewAsType(source, R.id.et_goodsNum, "field 'et_goodsNum'", EditText.class);
      target.iv_zhekou = finder.findRequiredViewAsType(source, R.id.iv_zhekou, "field 'iv_zhekou'", ImageView.class);
      target.iv_jianjia = finder.findRequiredViewAsType(source, R.id.iv_jianjia, "field 'iv_jianjia'", ImageView.class);
      target.tv_addyh = finder.findRequiredViewAsType(source, R.id.tv_addyh, "field 'tv_addyh'", TextView.class);
      target.tv_create = finder.findRequiredViewAsType(source, R.id.tv_create, "field 'tv_create'", TextView.class);
      target.tv_reset = finder.findRequiredViewAsType(source, R.id.tv_reset, "field 'tv_reset'", TextView.class);
      target.rv_week = finder.findRequiredViewAsType(source, R.id.rv_week, "field 'rv_week'", RecyclerView.class);
      target.rv_sp = finder.findRequiredViewAsType(source, R.id.rv_sp, "field 'rv_sp'", RecyclerView.class);
      target.text_cx = finder.findRequiredViewAsType(source, R.id.text_cx, "field 'text_cx'", TextView.class);
      target.rl_bottom = finder.findRequiredViewAsType(source, R.id.rl_bottom, "field 'rl_bottom'", RelativeLayout.class);
    }

    @Override public void unbind() {
      T target = this.target;
      // A second unbind finds target already null and throws here instead of clearing the fields
      // again.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.rl_end = null;
      target.rl_start = null;
      target.et_name = null;
      target.tv_start = null;
      target.tv_end = null;
      target.tv_sjd = null;
      target.iv_bxg = null;
      target.iv_product_settings = null;
      target.iv_mjsp = null;
      target.et_goodsNum = null;
      target.iv_zhekou = null;
      target.iv_jianjia = null;
      target.tv_addyh = null;
      target.tv_create = null;
      target.tv_reset = null;
      target.rv_week = null;
      target.rv_sp = null;
      target.text_cx = null;
      target.rl_bottom = null;

      // Dropping the reference marks the bindings as cleared, so this object no longer holds the
      // activity.
      this.target = null;
    }
  }
}
