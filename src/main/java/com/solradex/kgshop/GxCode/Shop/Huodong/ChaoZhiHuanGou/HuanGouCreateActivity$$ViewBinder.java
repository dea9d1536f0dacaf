/*
 * Butterknife binder for HuanGouCreateActivity. bind hands work to InnerUnbinder, whose
 * constructor looks up nineteen required views in the source and assigns them to the activity's
 * fields. unbind nulls those same fields and drops the target, so a second unbind call fails.
 */
package com.solradex.kgshop.GxCode.Shop.Huodong.ChaoZhiHuanGou;

import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.solradex.kgshop.R;

/**
 * The type bound keeps T a HuanGouCreateActivity, so the package-visible view fields can be
 * written directly.
 */
public class HuanGouCreateActivity$$ViewBinder<T extends HuanGouCreateActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // All lookups happen inside the InnerUnbinder constructor, so the activity's fields are filled
    // by the time bind returns.
    return new InnerUnbinder<>(target, finder, source);
  }

  /**
   * Holds the target between bind and unbind; a null target marks bindings that are already
   * cleared.
   */
  protected static class InnerUnbinder<T extends HuanGouCreateActivity> implements Unbinder {
    protected T target;

    /**
     * findRequiredViewAsType fails at bind time if an id is absent or its view is not the
     * requested class, rather than leaving a field null.
     */
    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      // Each string names the field and is used in the failure message for that view.
      target.rl_end = finder.findRequiredViewAsType(source, R.id.rl_end, "field 'rl_end'", RelativeLayout.class);
      target.rl_start = finder.findRequiredViewAsType(source, R.id.rl_start, "field 'rl_start'", RelativeLayout.class);
      target.et_name = finder.findRequiredViewAsType(source, R.id.et_name, "field 'et_name'", EditText.class);
      target.tv_start = finder.findRequiredViewAsType(source, R.id.tv_start, "field 'tv_start'", TextView.class);
      target.tv_end = finder.findRequiredViewAsType(source, R.id.tv_end, "field 'tv_end'", TextView.class);
      target.tv_sjd = finder.findRequiredViewAsType(source, R.id.tv_sjd, "field 'tv_sjd'", TextView.class);
      target.iv_dxms = finder.findRequiredViewAsType(source, R.id.iv_dxms, "field 'iv_dxms'", ImageView.class);
      target.iv_dxy = finder.findRequiredViewAsType(source, R.id.iv_dxy, "field 'iv_dxy'", ImageView.class);
      target.et_goodsNum = finder.findRequiredViewAsType(source, R.id.et_goodsNum, "field 'et_goodsNum'", EditText.class);
      target.et_zdgm = finder.findRequiredViewAsType(source, R.id.et_zdgm, "field 'et_zdgm'", EditText.class);
      target.iv_zhekou = finder.findRequiredViewAsType(source, R.id.iv_zhekou, "field 'iv_zhekou'", ImageView.class);
      target.iv_jianjia = finder.findRequiredViewAsType(source, R.id.iv_jianjia, "field 'iv_jianjia'", ImageView.class);
      target.tv_addyh = finder.findRequiredViewAsType(source, R.id.tv_addyh, "field 'tv_addyh'", TextView.class);
      target.tv_create = finder.findRequiredViewAsType(source, R.id.tv_create, "field 'tv_create'", TextView.class);
      target.et_jedd = finder.findRequiredViewAsType(source, R.id.et_jedd, "field 'et_jedd'", EditText.class);
      target.rv_week = finder.findRequiredViewAsType(source, R.id.rv_week, "field 'rv_week'", RecyclerView.class);
      target.rv_sp = finder.findRequiredViewAsType(source, R.id.rv_sp, "field 'rv_sp'", RecyclerView.class);
      target.text_cx = finder.findRequiredViewAsType(source, R.id.text_cx, "field 'text_cx'", TextView.class);
      target.rl_bottom = finder.findRequiredViewAsType(source, R.id.rl_bottom, "field 'rl_bottom'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // Calling unbind twice throws here instead of silently nulling fields again.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.rl_end = null;
      target.rl_start = null;
      target.et_name = null;
      target.tv_start = null;
      target.tv_end = null;
      target.tv_sjd = null;
      target.iv_dxms = null;
      target.iv_dxy = null;
      target.et_goodsNum = null;
      target.et_zdgm = null;
      target.iv_zhekou = null;
      target.iv_jianjia = null;
      target.tv_addyh = null;
      target.tv_create = null;
      target.et_jedd = null;
      target.rv_week = null;
      target.rv_sp = null;
      target.text_cx = null;
      target.rl_bottom = null;

      // Dropping the reference lets the activity be collected and makes the check above catch a
      // repeat call.
      this.target = null;
    }
  }
}
