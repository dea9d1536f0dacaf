/*
 * Binds the fourteen view fields of JsXinZengActivity from a layout source and later clears them.
 * bind creates an InnerUnbinder. Its constructor looks up each view by id through the Finder and
 * assigns it to the matching field on the target. unbind nulls the same fields and then drops the
 * target, so each unbinder can be cleared only once.
 */
package com.solradex.kgshop.DaoJia.DJShop.DJJiShi;

import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.solradex.kgshop.R;

/**
 * The type bound keeps T to JsXinZengActivity or a subclass, so every field assigned below exists
 * on the target.
 */
public class JsXinZengActivity$$ViewBinder<T extends JsXinZengActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends JsXinZengActivity> implements Unbinder {
    protected T target;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      // findRequiredViewAsType fails when the id is absent from the source or the view is not of
      // the given class, and the quoted text names the field in that failure. et_zhicheng is bound
      // as a TextView, which matches its declared type.
      target.et_mingcheng = finder.findRequiredViewAsType(source, R.id.et_mingcheng, "field 'et_mingcheng'", EditText.class);
      target.et_pingjia = finder.findRequiredViewAsType(source, R.id.et_pingjia, "field 'et_pingjia'", EditText.class);
      target.et_zhicheng = finder.findRequiredViewAsType(source, R.id.et_zhicheng, "field 'et_zhicheng'", TextView.class);
      target.et_touxian = finder.findRequiredViewAsType(source, R.id.et_touxian, "field 'et_touxian'", EditText.class);
      target.et_paixu = finder.findRequiredViewAsType(source, R.id.et_paixu, "field 'et_paixu'", EditText.class);
      target.et_xiangqing = finder.findRequiredViewAsType(source, R.id.et_xiangqing, "field 'et_xiangqing'", EditText.class);
      target.iv_tupian = finder.findRequiredViewAsType(source, R.id.iv_tupian, "field 'iv_tupian'", ImageView.class);
      target.iv_jiankangzhengming = finder.findRequiredViewAsType(source, R.id.iv_jiankangzhengming, "field 'iv_jiankangzhengming'", ImageView.class);
      target.tv_baocun = finder.findRequiredViewAsType(source, R.id.tv_baocun, "field 'tv_baocun'", TextView.class);
      target.text_cz = finder.findRequiredViewAsType(source, R.id.text_cz, "field 'text_cz'", TextView.class);
      target.rl_view = finder.findRequiredViewAsType(source, R.id.rl_view, "field 'rl_view'", RecyclerView.class);
      target.rv_week = finder.findRequiredViewAsType(source, R.id.rv_week, "field 'rv_week'", RecyclerView.class);
      target.rv_time = finder.findRequiredViewAsType(source, R.id.rv_time, "field 'rv_time'", RecyclerView.class);
      target.ll_add = finder.findRequiredViewAsType(source, R.id.ll_add, "field 'll_add'", LinearLayout.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // The end of this method sets target to null, so a second unbind on the same instance throws
      // here instead of clearing anything.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.et_mingcheng = null;
      target.et_pingjia = null;
      target.et_zhicheng = null;
      target.et_touxian = null;
      target.et_paixu = null;
      target.et_xiangqing = null;
      target.iv_tupian = null;
      target.iv_jiankangzhengming = null;
      target.tv_baocun = null;
      target.text_cz = null;
      target.rl_view = null;
      target.rv_week = null;
      target.rv_time = null;
      target.ll_add = null;

      // Dropping the reference releases the activity and marks the bindings as cleared for the
      // check above.
      this.target = null;
    }
  }
}
