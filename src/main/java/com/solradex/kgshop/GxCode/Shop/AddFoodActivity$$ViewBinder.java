/*
 * Attaches the views of an AddFoodActivity to its package-private fields, and later releases them.
 * bind hands the work to InnerUnbinder. Its constructor looks up each view by resource id through
 * the Finder and casts it to the field's type. unbind sets the same fields back to null and drops
 * the target. bind must run before the activity reads any of these fields, and each unbinder can
 * be unbound once.
 */
package com.solradex.kgshop.GxCode.Shop;

import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.solradex.kgshop.R;

public class AddFoodActivity$$ViewBinder<T extends AddFoodActivity> implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, final T target, Object source) {
        // Each call returns a new unbinder, so every binding keeps its own record of whether it
        // has been cleared.
        return new InnerUnbinder<>(target, finder, source);
    }

    /**
     * A non-null target means the bindings are live; unbind uses the null value as its "already
     * cleared" marker.
     */
    protected static class InnerUnbinder<T extends AddFoodActivity> implements Unbinder {
        protected T target;

        protected InnerUnbinder(T target, Finder finder, Object source) {
            // The target is stored before any lookup, so unbind can later reach the same activity
            // instance whose fields were filled.
            this.target = target;

            // A required lookup fails on a missing id or a wrong view type, and the quoted field
            // name identifies the field in that error. The view type passed here must match the
            // field's declared type in AddFoodActivity.
            target.tv_delete = finder.findRequiredViewAsType(source, R.id.tv_delete, "field 'tv_delete'", TextView.class);
            target.tv_title = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
            target.iv_bidian = finder.findRequiredViewAsType(source, R.id.iv_bidian, "field 'iv_bidian'", ImageView.class);
            target.iv_rexiao = finder.findRequiredViewAsType(source, R.id.iv_rexiao, "field 'iv_rexiao'", ImageView.class);
            target.iv_tuijian = finder.findRequiredViewAsType(source, R.id.iv_tuijian, "field 'iv_tuijian'", ImageView.class);
            target.iv_ciri = finder.findRequiredViewAsType(source, R.id.iv_ciri, "field 'iv_ciri'", ImageView.class);
            target.iv_img = finder.findRequiredViewAsType(source, R.id.iv_img, "field 'iv_img'", ImageView.class);
            target.et_name = finder.findRequiredViewAsType(source, R.id.et_name, "field 'et_name'", EditText.class);
            target.et_price = finder.findRequiredViewAsType(source, R.id.et_price, "field 'et_price'", EditText.class);
            target.et_dabao = finder.findRequiredViewAsType(source, R.id.et_dabao, "field 'et_dabao'", EditText.class);
            target.et_dangqian = finder.findRequiredViewAsType(source, R.id.et_dangqian, "field 'et_dangqian'", EditText.class);
            target.et_zuida = finder.findRequiredViewAsType(source, R.id.et_zuida, "field 'et_zuida'", EditText.class);
            target.tv_fenlei = finder.findRequiredViewAsType(source, R.id.tv_fenlei, "field 'tv_fenlei'", TextView.class);
            target.tv_danwei = finder.findRequiredViewAsType(source, R.id.tv_danwei, "field 'tv_danwei'", TextView.class);
            target.tv_save = finder.findRequiredViewAsType(source, R.id.tv_save, "field 'tv_save'", TextView.class);
            target.iv_scan = finder.findRequiredViewAsType(source, R.id.iv_scan, "field 'iv_scan'", ImageView.class);
            target.et_product_code = finder.findRequiredViewAsType(source, R.id.et_product_code, "field 'et_product_code'", EditText.class);
            target.rv_guige = finder.findRequiredViewAsType(source, R.id.rv_guige, "field 'rv_guige'", RecyclerView.class);
            target.rv_shuxing = finder.findRequiredViewAsType(source, R.id.rv_shuxing, "field 'rv_shuxing'", RecyclerView.class);
            target.ll_add_guige = finder.findRequiredViewAsType(source, R.id.ll_add_guige, "field 'll_add_guige'", LinearLayout.class);
            target.ll_add_shuxing = finder.findRequiredViewAsType(source, R.id.ll_add_shuxing, "field 'll_add_shuxing'", LinearLayout.class);
            target.layout_9 = finder.findRequiredViewAsType(source, R.id.layout_9, "field 'layout_9'", RelativeLayout.class);
            target.ll_add_additional_spec_group = finder.findRequiredViewAsType(source, R.id.ll_add_additional_spec_group, "field 'll_add_additional_spec_group'", LinearLayout.class);
            target.tv_add_spec_group = finder.findRequiredViewAsType(source, R.id.tv_add_spec_group, "field 'tv_add_spec_group'", TextView.class);
        }

        @Override
        public void unbind() {
            // Reads the field into a local so the null check and the clearing below all act on one
            // reference.
            T target = this.target;
            // target is set to null at the end of a successful unbind, so a second call lands here
            // and throws.
            if (target == null) {
                throw new IllegalStateException("Bindings already cleared.");
            }

            // Clearing every field keeps the activity from holding views of a layout that is no
            // longer in use; this list must cover the same fields that the constructor sets.
            target.tv_delete = null;
            target.tv_title = null;
            target.iv_bidian = null;
            target.iv_rexiao = null;
            target.iv_tuijian = null;
            target.iv_ciri = null;
            target.iv_img = null;
            target.et_name = null;
            target.et_price = null;
            target.et_dabao = null;
            target.et_dangqian = null;
            target.et_zuida = null;
            target.tv_fenlei = null;
            target.tv_danwei = null;
            target.tv_save = null;
            target.iv_scan = null;
            target.et_product_code = null;
            target.rv_guige = null;
            target.rv_shuxing = null;
            target.ll_add_guige = null;
            target.ll_add_shuxing = null;
            target.layout_9 = null;
            target.ll_add_additional_spec_group = null;
            target.tv_add_spec_group = null;

            // Marks the binding as cleared only after all the fields are reset.
            this.target = null;
        }
    }
}
