/*
 * Puts the activity's refresh layout and order list into its fields by view id through a Butter
 * Knife Finder, and clears them again. bind does no lookup itself: the InnerUnbinder constructor
 * does the lookups, and unbind nulls the two fields and the unbinder's own target.
 */
package com.solradex.kgshop.GxCode.Shop;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.solradex.kgshop.R;

public class MoneyOrderDetailActivity$$ViewBinder<T extends com.solradex.kgshop.GxCode.Shop.MoneyOrderDetailActivity> implements ViewBinder<T> {
    @Override
    public Unbinder bind(final Finder finder, final T target, Object source) {
        return new InnerUnbinder<>(target, finder, source);
    }

    protected static class InnerUnbinder<T extends com.solradex.kgshop.GxCode.Shop.MoneyOrderDetailActivity> implements Unbinder {
        protected T target;

        protected InnerUnbinder(T target, Finder finder, Object source) {
            this.target = target;

            // A required lookup fails at bind time if the id is absent or the view is not of the
            // given class; the quoted field name labels that error.
            target.srl = finder.findRequiredViewAsType(source, R.id.srl, "field 'srl'", SmartRefreshLayout.class);
            target.rl_order = finder.findRequiredViewAsType(source, R.id.rl_order, "field 'rl_order'", RecyclerView.class);

        }

        @Override
        public void unbind() {
            T target = this.target;
            // A null target means unbind already ran, so a second call throws.
            if (target == null) {
                throw new IllegalStateException("Bindings already cleared.");
            }

            target.srl = null;
            target.rl_order = null;

            this.target = null;
        }
    }
}
