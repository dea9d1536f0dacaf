/*
 * Connects the activity's view fields to the views of its layout and later releases them. bind
 * hands the work to an InnerUnbinder, whose constructor looks up each view by id in source through
 * the Finder and assigns it to the matching public field of the target. The returned object's
 * unbind sets those same fields back to null. bind must run before any code reads the fields, and
 * unbind may run only once per binding.
 */
package com.solradex.kgshop.GxCode.Order;

import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.solradex.kgshop.R;

/**
 * Binder for ProductOutOfStockActivity; the type parameter lets the same binder serve subclasses
 * of the activity.
 */
public class ProductOutOfStockActivity$$ViewBinder<T extends com.solradex.kgshop.GxCode.Order.ProductOutOfStockActivity>
        implements ViewBinder<T> {
    @Override
    public Unbinder bind( Finder finder, T target, Object source ) {
        // Each call makes a fresh unbinder, so every binding is undone through its own returned
        // object. All view lookups happen inside its constructor, before this method returns.
        return new InnerUnbinder<>(target, finder, source);
    }

    protected static class InnerUnbinder<T extends com.solradex.kgshop.GxCode.Order.ProductOutOfStockActivity>
            implements Unbinder {
        /**
         * The activity being bound. unbind sets it to null, which is how a second unbind call is
         * detected.
         */
        protected T target;

        protected InnerUnbinder( T target, Finder finder, Object source ) {
            this.target = target;

            // findRequiredViewAsType throws an exception naming the quoted field when the id is
            // absent from source or the view is not of the given class. So binding stops at the
            // first of these seventeen ids that the layout lacks.
            target.tv_name = finder.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
            target.tv_day_num = finder.findRequiredViewAsType(source, R.id.tv_day_num, "field 'tv_day_num'", TextView.class);
            target.tv_nums = finder.findRequiredViewAsType(source, R.id.tv_nums, "field 'tv_nums'", TextView.class);
            target.tv_order_id = finder.findRequiredViewAsType(source, R.id.tv_order_id, "field 'tv_order_id'", TextView.class);
            target.tv_order_time = finder.findRequiredViewAsType(source, R.id.tv_order_time, "field 'tv_order_time'", TextView.class);
            target.tv_product_number = finder.findRequiredViewAsType(source, R.id.tv_product_number, "field 'tv_product_number'", TextView.class);
            target.tv_price_of_goods = finder.findRequiredViewAsType(source, R.id.tv_price_of_goods, "field 'tv_price_of_goods'", TextView.class);
            target.tv_dabaofei = finder.findRequiredViewAsType(source, R.id.tv_dabaofei, "field 'tv_dabaofei'", TextView.class);
            target.tv_peisongfei = finder.findRequiredViewAsType(source, R.id.tv_peisongfei, "field 'tv_peisongfei'", TextView.class);
            target.tv_youhuijia = finder.findRequiredViewAsType(source, R.id.tv_youhuijia, "field 'tv_youhuijia'", TextView.class);
            target.tv_actual_payment = finder.findRequiredViewAsType(source, R.id.tv_actual_payment, "field 'tv_actual_payment'", TextView.class);
            target.tv_no_product_goods = finder.findRequiredViewAsType(source, R.id.tv_no_product_goods, "field 'tv_no_product_goods'", TextView.class);
            target.tv_refund_amount = finder.findRequiredViewAsType(source, R.id.tv_refund_amount, "field 'tv_refund_amount'", TextView.class);
            target.tv_formula = finder.findRequiredViewAsType(source, R.id.tv_formula, "field 'tv_formula'", TextView.class);
            target.layout_formula = finder.findRequiredViewAsType(source, R.id.layout_formula, "field 'layout_formula'", RelativeLayout.class);
            target.rv_food = finder.findRequiredViewAsType(source, R.id.rv_food, "field 'rv_food'", RecyclerView.class);
            target.tv_submit = finder.findRequiredViewAsType(source, R.id.tv_submit, "field 'tv_submit'", TextView.class);
        }

        @Override
        public void unbind() {
            T target = this.target;
            // A null target means unbind already ran, so a second call throws instead of quietly
            // doing nothing.
            if (target == null)
                throw new IllegalStateException("Bindings already cleared.");

            // Nulls the same seventeen fields the constructor set, so the activity no longer holds
            // views once its layout is gone. Code that reads these fields afterwards gets null.
            target.tv_name = null;
            target.tv_day_num = null;
            target.tv_nums = null;
            target.tv_order_id = null;
            target.tv_order_time = null;
            target.tv_product_number = null;
            target.tv_price_of_goods = null;
            target.tv_dabaofei = null;
            target.tv_peisongfei = null;
            target.tv_youhuijia = null;
            target.tv_actual_payment = null;
            target.tv_no_product_goods = null;
            target.tv_refund_amount = null;
            target.tv_formula = null;
            target.layout_formula = null;
            target.rv_food = null;
            target.tv_submit = null;
            // Clearing the reference drops the unbinder's hold on the activity and arms the null
            // check above.
            this.target = null;
        }
    }
}
