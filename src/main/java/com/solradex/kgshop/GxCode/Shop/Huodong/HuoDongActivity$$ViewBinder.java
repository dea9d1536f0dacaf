/*
 * Binds this activity's promotion list and its state container to views found by ID when bind
 * runs, and clears both fields on unbind. The returned unbinder keeps the activity until unbind,
 * and a second unbind throws IllegalStateException.
 */
package com.solradex.kgshop.GxCode.Shop.Huodong;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.solradex.kgshop.R;
import com.solradex.kgshop.View.MultiStateView;

public class HuoDongActivity$$ViewBinder<T extends HuoDongActivity> implements ViewBinder<T> {
    @Override
    public Unbinder bind(final Finder finder, final T target, Object source) {
        return new InnerUnbinder<>(target, finder, source);
    }

    protected static class InnerUnbinder<T extends HuoDongActivity> implements Unbinder {
        protected T target;

        protected InnerUnbinder(T target, Finder finder, Object source) {
            this.target = target;
            // findRequiredViewAsType throws if the ID is missing or the view is not of the given
            // class, so both fields are non-null once the constructor returns.
            target.rv_huodong = finder.findRequiredViewAsType(source, R.id.rv_huodong, "field 'rv_huodong'", RecyclerView.class);

            target.multiplestatusView = finder.findRequiredViewAsType(source, R.id.multiplestatusView, "field 'multiplestatusView'", MultiStateView.class);
        }

        @Override
        public void unbind() {
            T target = this.target;
            if (target == null) throw new IllegalStateException("Bindings already cleared.");
            target.rv_huodong = null;

            target.multiplestatusView = null;
            // Dropping the target reference is what makes a repeated unbind hit the check above.
            this.target = null;
        }
    }
}
