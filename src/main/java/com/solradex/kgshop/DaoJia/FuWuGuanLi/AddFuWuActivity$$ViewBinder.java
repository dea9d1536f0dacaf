/*
 * Looks up each bound view of AddFuWuActivity by resource id in the given source and assigns it to
 * the activity's package-visible field, then clears those fields again on unbind. bind creates an
 * InnerUnbinder, and its constructor does all lookups at once. The returned Unbinder keeps the
 * target until unbind sets every field and its own reference to null, so it can be used once. Each
 * lookup is required, so a missing id or a view of the wrong class fails during binding instead of
 * leaving a null field.
 */
package com.solradex.kgshop.DaoJia.FuWuGuanLi;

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
 * Binds views for AddFuWuActivity and its subclasses; T lets the same binder serve any subclass
 * that keeps these field names.
 */
public class AddFuWuActivity$$ViewBinder<T extends com.solradex.kgshop.DaoJia.FuWuGuanLi.AddFuWuActivity>
        implements ViewBinder<T> {
    /**
     * The source is the object the finder searches for the ids, and the target is the activity
     * whose fields receive the views; the caller keeps the returned Unbinder to release them
     * later.
     */
    @Override public Unbinder bind(final Finder finder, final T target, Object source) {
        return new InnerUnbinder<>(target, finder, source);
    }

    protected static class InnerUnbinder<T extends com.solradex.kgshop.DaoJia.FuWuGuanLi.AddFuWuActivity>
            implements Unbinder {
        /**
         * Non-null only between construction and unbind; unbind uses it as its "already cleared"
         * flag.
         */
        protected T target;

        /**
         * Assigns all views in one pass, so the activity can only touch these fields after this
         * constructor returns; the quoted text names the field in the error a failed lookup
         * raises.
         */
        protected InnerUnbinder(T target, Finder finder, Object source) {
            this.target = target;

            target.et_fenlei = finder.findRequiredViewAsType(source, R.id.et_fenlei, "field 'et_fenlei'", TextView.class);
            target.et_fuwumingcheng = finder.findRequiredViewAsType(source, R.id.et_fuwumingcheng, "field 'et_fuwumingcheng'", EditText.class);
            target.et_fuwujianjie = finder.findRequiredViewAsType(source, R.id.et_fuwujianjie, "field 'et_fuwujianjie'", EditText.class);
            target.et_fuwushuoming = finder.findRequiredViewAsType(source, R.id.et_fuwushuoming, "field 'et_fuwushuoming'", EditText.class);
            target.et_fuwujiage = finder.findRequiredViewAsType(source, R.id.et_fuwujiage, "field 'et_fuwujiage'", EditText.class);
            target.et_fuwudanwei = finder.findRequiredViewAsType(source, R.id.et_fuwudanwei, "field 'et_fuwudanwei'", EditText.class);
            target.et_paixu = finder.findRequiredViewAsType(source, R.id.et_paixu, "field 'et_paixu'", EditText.class);
            target.rl_guige = finder.findRequiredViewAsType(source, R.id.rl_guige, "field 'rl_guige'", RecyclerView.class);
            target.ll_add_fuwu = finder.findRequiredViewAsType(source, R.id.ll_add_fuwu, "field 'll_add_fuwu'", LinearLayout.class);
            target.iv_fuwu_fengmian = finder.findRequiredViewAsType(source, R.id.iv_fuwu_fengmian, "field 'iv_fuwu_fengmian'", ImageView.class);
            target.iv_fuwu_tupian = finder.findRequiredViewAsType(source, R.id.iv_fuwu_tupian, "field 'iv_fuwu_tupian'", ImageView.class);
            target.rv_week = finder.findRequiredViewAsType(source, R.id.rv_week, "field 'rv_week'", RecyclerView.class);
            target.rl_view = finder.findRequiredViewAsType(source, R.id.rl_view, "field 'rl_view'", RecyclerView.class);
            target.et_guanlianjishi = finder.findRequiredViewAsType(source, R.id.et_guanlianjishi, "field 'et_guanlianjishi'", TextView.class);
            target.ll_guanlianjishi = finder.findRequiredViewAsType(source, R.id.ll_guanlianjishi, "field 'll_guanlianjishi'", LinearLayout.class);
            target.ll_jiage = finder.findRequiredViewAsType(source, R.id.ll_jiage, "field 'll_jiage'", LinearLayout.class);
            // v_jiage is a plain View in the activity, so it is found without a class check or
            // cast.
            target.v_jiage = finder.findRequiredView(source, R.id.v_jiage, "field 'v_jiage'");
            target.tv_baocun = finder.findRequiredViewAsType(source, R.id.tv_baocun, "field 'tv_baocun'", TextView.class);
            target.text_xz = finder.findRequiredViewAsType(source, R.id.text_xz, "field 'text_xz'", TextView.class);
            target.rl_view_fengmian = finder.findRequiredViewAsType(source, R.id.rl_view_fengmian, "field 'rl_view_fengmian'", RecyclerView.class);
            target.rv_time = finder.findRequiredViewAsType(source, R.id.rv_time, "field 'rv_time'", RecyclerView.class);
            target.ll_add = finder.findRequiredViewAsType(source, R.id.ll_add, "field 'll_add'", LinearLayout.class);
            target.ll_zhuangtai = finder.findRequiredViewAsType(source, R.id.ll_zhuangtai, "field 'll_zhuangtai'", LinearLayout.class);
            target.iv_zhuangtai = finder.findRequiredViewAsType(source, R.id.iv_zhuangtai, "field 'iv_zhuangtai'", ImageView.class);
            target.tv_title = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
        }

        /**
         * Drops every view reference held by the activity so they can be collected once the screen
         * is gone.
         */
        @Override public void unbind() {
            T target = this.target;
            // A second call finds target already null and throws instead of silently doing
            // nothing.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");

            target.et_fenlei = null;
            target.et_fuwumingcheng = null;
            target.et_fuwujianjie = null;
            target.et_fuwushuoming = null;
            target.et_fuwujiage = null;
            target.et_fuwudanwei = null;
            target.et_paixu = null;
            target.rl_guige = null;
            target.ll_add_fuwu = null;
            target.iv_fuwu_fengmian = null;
            target.iv_fuwu_tupian = null;
            target.rv_week = null;
            target.rl_view = null;
            target.et_guanlianjishi = null;
            target.ll_guanlianjishi = null;
            target.ll_jiage = null;
            target.v_jiage = null;
            target.tv_baocun = null;
            target.text_xz = null;
            target.rl_view_fengmian = null;
            target.rv_time = null;
            target.ll_add = null;
            target.ll_zhuangtai = null;
            target.iv_zhuangtai = null;
            target.tv_title = null;

            // Clearing the reference is what makes a later unbind call hit the check above.
            this.target = null;
        }
    }
}
