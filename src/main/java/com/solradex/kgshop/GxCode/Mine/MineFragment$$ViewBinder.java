/*
 * Fills the seventeen view fields of a MineFragment from a view source, and clears them again.
 * bind hands the target, the Finder and the source to InnerUnbinder. Its constructor looks up each
 * field's view by resource id and assigns it. The returned Unbinder keeps the target until unbind
 * nulls every one of those fields and then its own reference, so unbind can run only once.
 */
package com.solradex.kgshop.GxCode.Mine;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.solradex.kgshop.R;

/**
 * Generic over T so that a subclass of MineFragment binds the same fields. It holds no state, and
 * each bind call creates a new InnerUnbinder.
 */
public class MineFragment$$ViewBinder<T extends MineFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends MineFragment> implements Unbinder {
    protected T target;

    /**
     * Each lookup uses findRequiredViewAsType, which fails with the quoted field description when
     * the id is absent from source or the view is not of the given class. One missing view
     * therefore stops binding part way through the list.
     */
    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      target.rl_setting = finder.findRequiredViewAsType(source, R.id.rl_setting, "field 'rl_setting'", RelativeLayout.class);
      target.iv_img = finder.findRequiredViewAsType(source, R.id.iv_img, "field 'iv_img'", ImageView.class);
      target.tv_name = finder.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
      target.rl_status = finder.findRequiredViewAsType(source, R.id.rl_status, "field 'rl_status'", RelativeLayout.class);
      target.tv_status = finder.findRequiredViewAsType(source, R.id.tv_status, "field 'tv_status'", TextView.class);
      target.tv_logout = finder.findRequiredViewAsType(source, R.id.tv_logout, "field 'tv_logout'", TextView.class);
      target.tv_version = finder.findRequiredViewAsType(source, R.id.tv_version, "field 'tv_version'", TextView.class);
      target.rl_version = finder.findRequiredViewAsType(source, R.id.rl_version, "field 'rl_version'", RelativeLayout.class);
      target.iv_zidong = finder.findRequiredViewAsType(source, R.id.iv_zidong, "field 'iv_zidong'", ImageView.class);
      target.iv_ziti = finder.findRequiredViewAsType(source, R.id.iv_ziti, "field 'iv_ziti'", ImageView.class);
      target.iv_qisong = finder.findRequiredViewAsType(source, R.id.iv_qisong, "field 'iv_qisong'", ImageView.class);
      target.rl_qisong = finder.findRequiredViewAsType(source, R.id.rl_qisong, "field 'rl_qisong'", RelativeLayout.class);
      target.rl_guanlian = finder.findRequiredViewAsType(source, R.id.rl_guanlian, "field 'rl_guanlian'", RelativeLayout.class);
      target.rl_bank = finder.findRequiredViewAsType(source, R.id.rl_bank, "field 'rl_bank'", RelativeLayout.class);
      target.ll_pick_langguage = finder.findRequiredViewAsType(source, R.id.ll_pick_langguage, "field 'll_pick_langguage'", LinearLayout.class);
      target.ll_verification = finder.findRequiredViewAsType(source, R.id.ll_verification, "field 'll_verification'", LinearLayout.class);
      target.srl = finder.findRequiredViewAsType(source, R.id.srl, "field 'srl'", SmartRefreshLayout.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A null target means unbind already ran, so a second call throws instead of silently doing
      // nothing.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      // Nulling the fields drops the fragment's references to the view tree, so the tree can be
      // collected after the view is destroyed.
      target.rl_setting = null;
      target.iv_img = null;
      target.tv_name = null;
      target.rl_status = null;
      target.tv_status = null;
      target.tv_logout = null;
      target.tv_version = null;
      target.rl_version = null;
      target.iv_zidong = null;
      target.iv_ziti = null;
      target.iv_qisong = null;
      target.rl_qisong = null;
      target.rl_guanlian = null;
      target.rl_bank = null;
      target.ll_pick_langguage = null;
      target.ll_verification = null;
      target.srl = null;

      // Cleared last so that the null check above detects a repeat call.
      this.target = null;
    }
  }
}
