/*
 * Binds the activity's layout views to its twelve view fields, and clears them again. bind creates
 * an InnerUnbinder, and that constructor does all the work: it looks up each required view by id
 * from the given source, casts it to the declared type and stores it on the target. unbind nulls
 * the same twelve fields and drops the target, so a second unbind call throws instead of running
 * twice.
 */
package com.solradex.kgshop.GxCode.Shop.Huodong.ManZeng;

import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.solradex.kgshop.R;

public class ManZengActivity$$ViewBinder<T extends ManZengActivity> implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        // Binding happens entirely in the unbinder's constructor, so the returned object is both
        // the result of the lookup and the handle that releases it.
        return new InnerUnbinder<>(target, finder, source);
    }

    /**
     * Holds the target only between binding and unbinding; a null target marks bindings as already
     * cleared.
     */
    protected static class InnerUnbinder<T extends ManZengActivity> implements Unbinder {
        protected T target;

        protected InnerUnbinder(T target, Finder finder, Object source) {
            this.target = target;
            // findRequiredViewAsType fails when the id is absent from the source or the view has
            // another type; the quoted string names the field in that failure message.
            target.rl_end = (RelativeLayout) finder.findRequiredViewAsType(source, R.id.rl_end, "field 'rl_end'", RelativeLayout.class);
            target.rl_start = (RelativeLayout) finder.findRequiredViewAsType(source, R.id.rl_start, "field 'rl_start'", RelativeLayout.class);
            target.et_name = (EditText) finder.findRequiredViewAsType(source, R.id.et_name, "field 'et_name'", EditText.class);
            target.tv_start = (TextView) finder.findRequiredViewAsType(source, R.id.tv_start, "field 'tv_start'", TextView.class);
            target.tv_end = (TextView) finder.findRequiredViewAsType(source, R.id.tv_end, "field 'tv_end'", TextView.class);
            target.tv_sjd = (TextView) finder.findRequiredViewAsType(source, R.id.tv_sjd, "field 'tv_sjd'", TextView.class);
            target.tv_addyh = (TextView) finder.findRequiredViewAsType(source, R.id.tv_addyh, "field 'tv_addyh'", TextView.class);
            target.tv_create = (TextView) finder.findRequiredViewAsType(source, R.id.tv_create, "field 'tv_create'", TextView.class);
            target.rv_week = (RecyclerView) finder.findRequiredViewAsType(source, R.id.rv_week, "field 'rv_week'", RecyclerView.class);
            target.rv_sp = (RecyclerView) finder.findRequiredViewAsType(source, R.id.rv_sp, "field 'rv_sp'", RecyclerView.class);
            target.text_cx = (TextView) finder.findRequiredViewAsType(source, R.id.text_cx, "field 'text_cx'", TextView.class);
            target.rl_bottom = (RelativeLayout) finder.findRequiredViewAsType(source, R.id.rl_bottom, "field 'rl_bottom'", RelativeLayout.class);
        }

        @Override
        public void unbind() {
            // Copying the field to a local lets the null check and the clearing below work on one
            // value.
            T target = this.target;
            if (target == null) {
                throw new IllegalStateException("Bindings already cleared.");
            }
            target.rl_end = null;
            target.rl_start = null;
            target.et_name = null;
            target.tv_start = null;
            target.tv_end = null;
            target.tv_sjd = null;
            target.tv_addyh = null;
            target.tv_create = null;
            target.rv_week = null;
            target.rv_sp = null;
            target.text_cx = null;
            target.rl_bottom = null;
            // Dropping the reference last makes this unbinder unusable, which is what the null
            // check at the top detects.
            this.target = null;
        }
    }
}
