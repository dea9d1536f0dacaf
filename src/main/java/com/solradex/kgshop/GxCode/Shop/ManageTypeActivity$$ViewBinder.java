/*
 * Binds ManageTypeActivity's type list, sort and save texts and add layout from a view source, and
 * later clears them. bind returns an InnerUnbinder whose constructor looks up each view as a
 * required view of its expected class and stores it straight into the target's package-private
 * fields.
 */
package com.solradex.kgshop.GxCode.Shop;

import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.solradex.kgshop.R;

public class ManageTypeActivity$$ViewBinder<T extends ManageTypeActivity> implements ViewBinder<T> {

    @Override public Unbinder bind(final Finder finder, T target, Object source) {
        return new InnerUnbinder<>(target, finder, source);
    }

    protected static class InnerUnbinder<T extends ManageTypeActivity> implements Unbinder {
        protected T target;

        protected InnerUnbinder(T target, Finder finder, Object source) {
            this.target = target;

            target.rv_type = finder.findRequiredViewAsType(source, R.id.rv_type, "field 'rv_type'", RecyclerView.class);
            target.tv_sort = finder.findRequiredViewAsType(source, R.id.tv_sort, "field 'tv_sort'", TextView.class);
            target.tv_save = finder.findRequiredViewAsType(source, R.id.tv_save, "field 'tv_save'", TextView.class);
            target.ll_add = finder.findRequiredViewAsType(source, R.id.ll_add, "field 'll_add'", LinearLayout.class);
        }

        @Override public void unbind() {
            T target = this.target;
            // After unbind has run, target is null, so any further call throws instead of clearing
            // twice.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");

            target.rv_type = null;
            target.tv_sort = null;
            target.tv_save = null;
            target.ll_add = null;

            // Dropping the target reference ends this unbinder's hold on the activity.
            this.target = null;
        }
    }
}
