/*
 * Binds the list and refresh-layout fields of a ZheKouLiShiActivity: bind returns an InnerUnbinder
 * whose constructor finds both views in source by id, and unbind later sets both fields and its
 * own target back to null.
 */
package com.solradex.kgshop.GxCode.Shop.Huodong.XianShiZheKou;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.solradex.kgshop.R;

public class ZheKouLiShiActivity$$ViewBinder<T extends ZheKouLiShiActivity> implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, final T target, Object source) {
        return new InnerUnbinder<>(target, finder, source);
    }

    protected static class InnerUnbinder<T extends ZheKouLiShiActivity> implements Unbinder {

        protected T target;

        protected InnerUnbinder(T target, Finder finder, Object source) {
            this.target = target;

            target.rv_zhekou_lishi = finder.findRequiredViewAsType(source, R.id.rv_zhekou_lishi, "field 'rv_zhekou_lishi'", RecyclerView.class);
            // id_sw is filled from the view with id sr_refreshlayout, not from an id named after
            // the field.
            target.id_sw = finder.findRequiredViewAsType(source, R.id.sr_refreshlayout, "field 'id_sw'", SmartRefreshLayout.class);
        }

        @Override
        public void unbind() {
            T target = this.target;
            // A second unbind call finds target already null and throws.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");

            target.rv_zhekou_lishi = null;
            target.id_sw = null;

            this.target = null;
        }
    }
}
