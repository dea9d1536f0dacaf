/*
 * Binds the fragment's SmartRefreshLayout field id_sw to the view with id sr_refreshlayout, and
 * returns an InnerUnbinder that holds the target so that unbind can clear that field later.
 */
package com.solradex.kgshop.GongYingLian.ShoppingCart;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.solradex.kgshop.R;

public class ShopingCartGYLFragment$$ViewBinder<T extends com.solradex.kgshop.GongYingLian.ShoppingCart.ShopingCartGYLFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new com.solradex.kgshop.GongYingLian.ShoppingCart.ShopingCartGYLFragment$$ViewBinder.InnerUnbinder(target, finder, source);
  }

  protected static class InnerUnbinder<T extends com.solradex.kgshop.GongYingLian.ShoppingCart.ShopingCartGYLFragment> implements Unbinder {
    protected T target;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      // findRequiredViewAsType fails when the source has no such view, so the layout must contain
      // sr_refreshlayout.
      target.id_sw = finder.findRequiredViewAsType(source, R.id.sr_refreshlayout, "field 'id_sw'", SmartRefreshLayout.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A second unbind finds target already null and throws, so each Unbinder may be used only
      // once.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.id_sw = null;

      this.target = null;
    }
  }
}
