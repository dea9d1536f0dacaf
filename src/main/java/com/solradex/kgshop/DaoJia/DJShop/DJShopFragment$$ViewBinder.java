/*
 * Binds nine views from a DJShopFragment's layout onto that fragment's fields, and clears them
 * again later. bind creates an InnerUnbinder. Its constructor looks up each view by id through the
 * Finder and assigns it to the field of the same name. unbind then sets every one of those fields
 * back to null.
 */
package com.solradex.kgshop.DaoJia.DJShop;

import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.solradex.kgshop.R;

public class DJShopFragment$$ViewBinder<T extends DJShopFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends DJShopFragment> implements Unbinder {
    protected T target;

    /**
     * Each lookup uses findRequiredViewAsType, so ButterKnife throws if an id is missing from the
     * layout or its view has another type; the quoted field name is used in that error message.
     */
    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      target.ll_food = finder.findRequiredViewAsType(source, R.id.ll_food, "field 'll_food'", LinearLayout.class);
      target.ll_jishiguanli = finder.findRequiredViewAsType(source, R.id.ll_jishiguanli, "field 'll_jishiguanli'", LinearLayout.class);
      target.ll_lianxikefu = finder.findRequiredViewAsType(source, R.id.ll_lianxikefu, "field 'll_lianxikefu'", LinearLayout.class);
      target.tv_num = finder.findRequiredViewAsType(source, R.id.tv_num, "field 'tv_num'", TextView.class);
      target.tv_income = finder.findRequiredViewAsType(source, R.id.tv_income, "field 'tv_income'", TextView.class);
      target.tv_tixian = finder.findRequiredViewAsType(source, R.id.tv_tixian, "field 'tv_tixian'", TextView.class);
      target.srl = finder.findRequiredViewAsType(source, R.id.srl, "field 'srl'", SmartRefreshLayout.class);
      target.tv_fuwuguanli = finder.findRequiredViewAsType(source, R.id.tv_fuwuguanli, "field 'tv_fuwuguanli'", TextView.class);
      target.ll_huodong = finder.findRequiredViewAsType(source, R.id.ll_huodong, "field 'll_huodong'", LinearLayout.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A second unbind on the same instance throws, because the first call cleared target.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.ll_food = null;
      target.ll_jishiguanli = null;
      target.ll_lianxikefu = null;
      target.tv_num = null;
      target.tv_income = null;
      target.tv_tixian = null;
      target.srl = null;
      target.tv_fuwuguanli = null;
      target.ll_huodong = null;

      // Dropping the reference releases the fragment and marks this unbinder as used.
      this.target = null;
    }
  }
}
