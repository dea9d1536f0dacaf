/*
 * Butterknife binder that links the annotated view fields of LingJuanCreateActivity to views found
 * in its layout, and later clears them. bind hands off to an InnerUnbinder whose constructor does
 * every lookup through the Finder. unbind nulls the same eighteen fields and the stored target, so
 * it can run only once per binding.
 */
package com.solradex.kgshop.GxCode.Shop.Huodong.LingJuan;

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

/**
 * The type bound lets this binder also serve subclasses of the activity that share these fields.
 */
public class LingJuanCreateActivity$$ViewBinder<T extends LingJuanCreateActivity> implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        // All lookups happen inside the constructor, so the returned Unbinder already has every
        // field set when bind returns.
        return new InnerUnbinder<>(target, finder, source);
    }

    protected static class InnerUnbinder<T extends LingJuanCreateActivity> implements Unbinder {
        protected T target;

        protected InnerUnbinder(T target, Finder finder, Object source) {
            this.target = target;
            // Every lookup is required. Butterknife's Finder throws an exception naming the field
            // when the id is missing or the view has a different type, so the layout must contain
            // all eighteen views.
            target.rl_end = finder.findRequiredViewAsType(source, R.id.rl_end, "field 'rl_end'", RelativeLayout.class);
            target.rl_start = finder.findRequiredViewAsType(source, R.id.rl_start, "field 'rl_start'", RelativeLayout.class);
            target.tv_start = finder.findRequiredViewAsType(source, R.id.tv_start, "field 'tv_start'", TextView.class);
            target.tv_end = finder.findRequiredViewAsType(source, R.id.tv_end, "field 'tv_end'", TextView.class);
            target.tv_addyh = finder.findRequiredViewAsType(source, R.id.tv_addyh, "field 'tv_addyh'", TextView.class);
            target.text_cx = finder.findRequiredViewAsType(source, R.id.text_cx, "field 'text_cx'", TextView.class);
            // This is the only binding where the field name differs from the id: the id rv_hd
            // fills the field rv_huodong.
            target.rv_huodong = finder.findRequiredViewAsType(source, R.id.rv_hd, "field 'rv_huodong'", RecyclerView.class);
            target.tv_reset = finder.findRequiredViewAsType(source, R.id.tv_reset, "field 'tv_reset'", TextView.class);
            target.tv_create = finder.findRequiredViewAsType(source, R.id.tv_create, "field 'tv_create'", TextView.class);
            target.ll_xinke = finder.findRequiredViewAsType(source, R.id.ll_xinke, "field 'll_xinke'", LinearLayout.class);
            target.ll_laoke = finder.findRequiredViewAsType(source, R.id.ll_laoke, "field 'll_laoke'", LinearLayout.class);
            target.ll_xinlaoke = finder.findRequiredViewAsType(source, R.id.ll_xinlaoke, "field 'll_xinlaoke'", LinearLayout.class);
            target.iv_xinke = finder.findRequiredViewAsType(source, R.id.iv_xinke, "field 'iv_xinke'", ImageView.class);
            target.iv_laoke = finder.findRequiredViewAsType(source, R.id.iv_laoke, "field 'iv_laoke'", ImageView.class);
            target.iv_xinlaoke = finder.findRequiredViewAsType(source, R.id.iv_xinlaoke, "field 'iv_xinlaoke'", ImageView.class);
            target.edit_ffsl = finder.findRequiredViewAsType(source, R.id.edit_ffsl, "field 'edit_ffsl'", EditText.class);
            target.edit_mrxl = finder.findRequiredViewAsType(source, R.id.edit_mrxl, "field 'edit_mrxl'", EditText.class);
            target.rl_bottom = finder.findRequiredViewAsType(source, R.id.rl_bottom, "field 'rl_bottom'", RelativeLayout.class);
        }

        @Override
        public void unbind() {
            T target = this.target;
            // A second call to unbind fails here instead of clearing fields that another binding
            // may have set since.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");

            target.rl_end = null;
            target.rl_start = null;
            target.tv_start = null;
            target.tv_end = null;
            target.tv_addyh = null;
            target.text_cx = null;
            target.rv_huodong = null;
            target.tv_reset = null;
            target.tv_create = null;
            target.ll_xinke = null;
            target.ll_laoke = null;
            target.ll_xinlaoke = null;
            target.iv_xinke = null;
            target.iv_laoke = null;
            target.iv_xinlaoke = null;
            target.edit_ffsl = null;
            target.edit_mrxl = null;
            target.rl_bottom = null;

            // Dropping the reference releases the activity and marks this unbinder as spent for
            // the check above.
            this.target = null;
        }
    }
}
