/*
 * Binds the nine views of ShopSettingActivity: five clickable RelativeLayout rows and four status
 * TextViews. bind delegates to InnerUnbinder, whose constructor looks up each required view by
 * resource id, casts it to the declared type and stores it on the activity. unbind sets every one
 * of those fields back to null and then drops the target. A second unbind therefore throws
 * IllegalStateException.
 */
package com.solradex.kgshop.GxCode.Shop;

import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.solradex.kgshop.R;

public class ShopSettingActivity$$ViewBinder<T extends ShopSettingActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends ShopSettingActivity> implements Unbinder {
    protected T target;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      target.rl_tuisong = finder.findRequiredViewAsType(source, R.id.rl_tuisong, "field 'rl_tuisong'", RelativeLayout.class);
      target.rl_peisonghezuo = finder.findRequiredViewAsType(source, R.id.rl_peisonghezuo, "field 'rl_peisonghezuo'", RelativeLayout.class);
      target.rl_bank = finder.findRequiredViewAsType(source, R.id.rl_bank, "field 'rl_bank'", RelativeLayout.class);
      target.rl_laidantongzhi = finder.findRequiredViewAsType(source, R.id.rl_laidantongzhi, "field 'rl_laidantongzhi'", RelativeLayout.class);
      // Here the field name differs from the id. The quoted description names the Java field, not
      // the id, so it must be changed together with the field if rlBdInformation is renamed.
      target.rlBdInformation = finder.findRequiredViewAsType(source, R.id.rl_bd_information, "field 'rlBdInformation'", RelativeLayout.class);
      target.tv_shenfen = finder.findRequiredViewAsType(source, R.id.tv_shenfen, "field 'tv_shenfen'", TextView.class);
      target.tv_zhizhao = finder.findRequiredViewAsType(source, R.id.tv_zhizhao, "field 'tv_zhizhao'", TextView.class);
      target.tv_tuisong = finder.findRequiredViewAsType(source, R.id.tv_tuisong, "field 'tv_tuisong'", TextView.class);
      target.tv_canyin = finder.findRequiredViewAsType(source, R.id.tv_canyin, "field 'tv_canyin'", TextView.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // This guard depends on target being cleared at the end of the method, so repeated unbinding
      // fails loudly.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.rl_tuisong = null;
      target.rl_peisonghezuo = null;
      target.rl_bank = null;
      target.rl_laidantongzhi = null;
      target.rlBdInformation = null;
      target.tv_shenfen = null;
      target.tv_zhizhao = null;
      target.tv_tuisong = null;
      target.tv_canyin = null;

      this.target = null;
    }
  }
}
