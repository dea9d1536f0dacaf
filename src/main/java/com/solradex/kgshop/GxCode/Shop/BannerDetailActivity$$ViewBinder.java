/*
 * Binds BannerDetailActivity's WebView with id wv_view into its webView field and returns an
 * unbinder that sets that field back to null. The unbinder works once only and throws if its
 * target is already cleared.
 */
package com.solradex.kgshop.GxCode.Shop;

import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.solradex.kgshop.R;

public class BannerDetailActivity$$ViewBinder<T extends com.solradex.kgshop.GxCode.Shop.BannerDetailActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends com.solradex.kgshop.GxCode.Shop.BannerDetailActivity> implements Unbinder {
    protected T target;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      // The view id wv_view differs from the field name; the message passed along names the field.
      target.webView = finder.findRequiredViewAsType(source, R.id.wv_view, "field 'webView'", WebView.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.webView = null;

      this.target = null;
    }
  }
}
