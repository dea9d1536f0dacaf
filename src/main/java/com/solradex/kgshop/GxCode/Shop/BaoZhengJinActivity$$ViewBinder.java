/*
 * Binds the MultiStateView and the SmartRefreshLayout of a BaoZhengJinActivity into its
 * package-private fields multiplestatusView and id_sw, which the activity never looks up itself.
 * bind returns an InnerUnbinder that keeps the target until unbind sets both fields back to null.
 * A second unbind call throws IllegalStateException.
 */
package com.solradex.kgshop.GxCode.Shop;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.solradex.kgshop.R;
import com.solradex.kgshop.View.MultiStateView;

public class BaoZhengJinActivity$$ViewBinder<T extends BaoZhengJinActivity> implements ViewBinder<T> {
    @Override public Unbinder bind(Finder finder, T target, Object source) {
        return new InnerUnbinder<>(target, finder, source);
    }

    protected static class InnerUnbinder<T extends BaoZhengJinActivity> implements Unbinder {
        protected T target;

        protected InnerUnbinder(T target, Finder finder, Object source) {
            this.target = target;

            // findRequiredViewAsType fails when the view is absent or has another type, and the
            // quoted text names the field in that error.
            target.multiplestatusView = finder.findRequiredViewAsType(source, R.id.multiplestatusView, "field 'multiplestatusView'", MultiStateView.class);
            // id_sw maps to the layout's sr_refreshlayout id, not to an id named after the field.
            target.id_sw = finder.findRequiredViewAsType(source, R.id.sr_refreshlayout, "field 'id_sw'", SmartRefreshLayout.class);
        }

        @Override public void unbind() {
            T target = this.target;
            if (target == null) throw new IllegalStateException("Bindings already cleared.");
            target.multiplestatusView = null;
            target.id_sw = null;

            this.target = null;
        }
    }
}
