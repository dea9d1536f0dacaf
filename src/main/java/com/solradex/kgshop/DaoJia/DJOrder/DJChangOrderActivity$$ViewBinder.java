/*
 * Binds the views of DJChangOrderActivity from its layout into the activity's package-private
 * fields, and later clears them. bind returns an InnerUnbinder whose constructor does every lookup
 * at once, and that same object nulls the fields in unbind. The fields set in the constructor and
 * in unbind must match the activity's declarations, and each id must exist in the layout behind
 * the source.
 */
package com.solradex.kgshop.DaoJia.DJOrder;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.solradex.kgshop.R;

/**
 * The ButterKnife library calls this with the activity. It keeps no state of its own, so each bind
 * call yields a fresh, independent unbinder.
 */
public class DJChangOrderActivity$$ViewBinder<T extends DJChangOrderActivity> implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        return new InnerUnbinder<>(target, finder, source);
    }

    /**
     * Holds the bound activity so unbind can reach it. A null target marks the bindings as already
     * cleared.
     */
    protected static class InnerUnbinder<T extends DJChangOrderActivity> implements Unbinder {
        protected T target;

        /**
         * Looks up twenty-four views in one pass. findRequiredViewAsType fails at once when an id
         * is absent from the layout or the view is not of the given class, and the quoted field
         * name goes into that failure message. A removed or retyped view in the layout therefore
         * surfaces here instead of as a later null.
         */
        protected InnerUnbinder(T target, Finder finder, Object source) {
            this.target = target;
            target.tv_order = finder.findRequiredViewAsType(source, R.id.tv_order, "field 'tv_order'", TextView.class);
            target.tv_yue_time = finder.findRequiredViewAsType(source, R.id.tv_yue_time, "field 'tv_yue_time'", TextView.class);
            target.tv_name = finder.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
            target.tv_phone = finder.findRequiredViewAsType(source, R.id.tv_phone, "field 'tv_phone'", TextView.class);
            target.tv_address = finder.findRequiredViewAsType(source, R.id.tv_address, "field 'tv_address'", TextView.class);
            target.tv_xiadan_time = finder.findRequiredViewAsType(source, R.id.tv_xiadan_time, "field 'tv_xiadan_time'", TextView.class);
            target.tv_money = finder.findRequiredViewAsType(source, R.id.tv_money, "field 'tv_money'", TextView.class);
            target.tv_fuwu = finder.findRequiredViewAsType(source, R.id.tv_fuwu, "field 'tv_fuwu'", TextView.class);
            target.tv_fuwuneirong = finder.findRequiredViewAsType(source, R.id.tv_fuwuneirong, "field 'tv_fuwuneirong'", TextView.class);
            target.iv_fuwu = finder.findRequiredViewAsType(source, R.id.iv_fuwu, "field 'iv_fuwu'", ImageView.class);
            target.tv_js = finder.findRequiredViewAsType(source, R.id.tv_js, "field 'tv_js'", TextView.class);
            target.tv_js_hm = finder.findRequiredViewAsType(source, R.id.tv_js_hm, "field 'tv_js_hm'", TextView.class);
            target.iv_js = finder.findRequiredViewAsType(source, R.id.iv_js, "field 'iv_js'", ImageView.class);
            target.iv_yue_time = finder.findRequiredViewAsType(source, R.id.iv_yue_time, "field 'iv_yue_time'", ImageView.class);
            target.iv_jine = finder.findRequiredViewAsType(source, R.id.iv_jine, "field 'iv_jine'", ImageView.class);
            target.iv_wufurenyuan = finder.findRequiredViewAsType(source, R.id.iv_wufurenyuan, "field 'iv_wufurenyuan'", ImageView.class);
            target.tv_jujie = finder.findRequiredViewAsType(source, R.id.tv_jujie, "field 'tv_jujie'", TextView.class);
            target.tv_baocun = finder.findRequiredViewAsType(source, R.id.tv_baocun, "field 'tv_baocun'", TextView.class);
            target.tv_lufei = finder.findRequiredViewAsType(source, R.id.tv_lufei, "field 'tv_lufei'", TextView.class);
            target.ll_jishi = finder.findRequiredViewAsType(source, R.id.ll_jishi, "field 'll_jishi'", LinearLayout.class);
            // The class argument, not the field name, decides the cast, so this view must be a
            // RecyclerView in the layout.
            target.rl_logs = finder.findRequiredViewAsType(source, R.id.rl_logs, "field 'rl_logs'", RecyclerView.class);
            target.tv_zhedie = finder.findRequiredViewAsType(source, R.id.tv_zhedie, "field 'tv_zhedie'", TextView.class);
            target.iv_zhedie = finder.findRequiredViewAsType(source, R.id.iv_zhedie, "field 'iv_zhedie'", ImageView.class);
            target.ll_shouqi_zhankai = finder.findRequiredViewAsType(source, R.id.ll_shouqi_zhankai, "field 'll_shouqi_zhankai'", LinearLayout.class);
        }

        @Override
        public void unbind() {
            T target = this.target;
            // A second unbind call finds target already null and throws instead of silently
            // passing.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");
            // Nulling each field drops the activity's references to its views, so any later use of
            // these fields in the activity sees null.
            target.tv_order = null;
            target.tv_yue_time = null;
            target.tv_name = null;
            target.tv_phone = null;
            target.tv_address = null;
            target.tv_xiadan_time = null;
            target.tv_money = null;
            target.tv_fuwu = null;
            target.tv_fuwuneirong = null;
            target.iv_fuwu = null;
            target.tv_js = null;
            target.tv_js_hm = null;
            target.iv_js = null;
            target.iv_yue_time = null;
            target.iv_jine = null;
            target.iv_wufurenyuan = null;
            target.tv_jujie = null;
            target.tv_baocun = null;
            target.tv_lufei = null;
            target.ll_jishi = null;
            target.rl_logs = null;
            target.tv_zhedie = null;
            target.iv_zhedie = null;
            target.ll_shouqi_zhankai = null;

            // Cleared last, so the check above trips on any later call.
            this.target = null;
        }
    }
}
