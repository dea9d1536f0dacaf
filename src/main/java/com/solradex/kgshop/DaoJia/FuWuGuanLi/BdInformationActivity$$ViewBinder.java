/*
 * Looks up BdInformationActivity's back icon, four edit fields and four tap labels by resource id
 * and stores them in the activity's fields. It returns an Unbinder that later nulls all nine. Each
 * lookup is required and typed, so a missing id or a view of another class stops binding with an
 * error naming the field.
 */
package com.solradex.kgshop.DaoJia.FuWuGuanLi;

import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.solradex.kgshop.R;

public class BdInformationActivity$$ViewBinder<T extends BdInformationActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends BdInformationActivity> implements Unbinder {
    protected T target;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      target.ivBack = finder.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
      // The four EditText fields bound here are the ones whose text tvOne, tvTow, tvThree and
      // tvFour copy, in that order.
      target.etName = finder.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", EditText.class);
      target.etEmail = finder.findRequiredViewAsType(source, R.id.et_email, "field 'etEmail'", EditText.class);
      target.etNum = finder.findRequiredViewAsType(source, R.id.et_num, "field 'etNum'", EditText.class);
      target.etWechat = finder.findRequiredViewAsType(source, R.id.et_wechat, "field 'etWechat'", EditText.class);
      target.tvOne = finder.findRequiredViewAsType(source, R.id.tv_one, "field 'tvOne'", TextView.class);
      target.tvTow = finder.findRequiredViewAsType(source, R.id.tv_tow, "field 'tvTow'", TextView.class);
      target.tvThree = finder.findRequiredViewAsType(source, R.id.tv_three, "field 'tvThree'", TextView.class);
      target.tvFour = finder.findRequiredViewAsType(source, R.id.tv_four, "field 'tvFour'", TextView.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // Clearing twice throws, because the first unbind has already dropped the target reference.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.ivBack = null;
      target.etName = null;
      target.etEmail = null;
      target.etNum = null;
      target.etWechat = null;
      target.tvOne = null;
      target.tvTow = null;
      target.tvThree = null;
      target.tvFour = null;

      // Releasing the target here is what the null check above uses to tell that the bindings are
      // already cleared.
      this.target = null;
    }
  }
}
