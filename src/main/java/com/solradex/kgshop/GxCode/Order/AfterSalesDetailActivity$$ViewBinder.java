/*
 * Binds the view fields of AfterSalesDetailActivity to views found in a layout, and clears them
 * again later. bind creates an InnerUnbinder, and its constructor looks up each view through the
 * Finder and casts it to the field's type. unbind sets the same fields to null and drops the
 * target, so a second unbind call throws. The layout must already contain every id before bind
 * runs, because each lookup is required.
 */
package com.solradex.kgshop.GxCode.Order;

import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.solradex.kgshop.R;

public class AfterSalesDetailActivity$$ViewBinder<T extends AfterSalesDetailActivity> implements ViewBinder<T> {
    /**
     * Returns the unbinder itself. All fifteen view assignments happen inside its constructor, so
     * every field is set by the time this returns.
     */
    public Unbinder bind(Finder finder, T target, Object source) {
        return new InnerUnbinder(target, finder, source);
    }

    /**
     * Keeps the bound activity until unbind. A null target marks bindings that were already
     * cleared.
     */
    protected static class InnerUnbinder<T extends AfterSalesDetailActivity> implements Unbinder {
        /**
         * Non-null from construction until the first unbind call. unbind reads it to decide
         * whether to clear or to throw.
         */
        protected T target;

        protected InnerUnbinder(T target, Finder finder, Object source) {
            this.target = target;
            // Every lookup is required. If an id is missing from source or its view has another
            // type, the Finder fails. The quoted field name shows which binding broke.
            target.rvAfterSales = (RecyclerView) finder.findRequiredViewAsType(source, R.id.rv_after_sales, "field 'rvAfterSales'", RecyclerView.class);
            target.tvRefundIntroLabel = (TextView) finder.findRequiredViewAsType(source, R.id.tv_refund_intro_label, "field 'tvRefundIntroLabel'", TextView.class);
            target.rvRefundInformation = (RecyclerView) finder.findRequiredViewAsType(source, R.id.rv_refund_information, "field 'rvRefundInformation'", RecyclerView.class);
            target.tvOrderNum = (TextView) finder.findRequiredViewAsType(source, R.id.tv_order_num, "field 'tvOrderNum'", TextView.class);
            target.tvReasonRefund = (TextView) finder.findRequiredViewAsType(source, R.id.tv_reason_refund, "field 'tvReasonRefund'", TextView.class);
            target.tvDescribe = (TextView) finder.findRequiredViewAsType(source, R.id.tv_describe, "field 'tvDescribe'", TextView.class);
            target.rvVouchers = (RecyclerView) finder.findRequiredViewAsType(source, R.id.rv_vouchers, "field 'rvVouchers'", RecyclerView.class);
            target.tvCustomerServiceFeedback = (TextView) finder.findRequiredViewAsType(source, R.id.tv_customer_service_feedback, "field 'tvCustomerServiceFeedback'", TextView.class);
            target.edRejectReason = (EditText) finder.findRequiredViewAsType(source, R.id.ed_reject_reason, "field 'edRejectReason'", EditText.class);
            target.tvRefuse = (TextView) finder.findRequiredViewAsType(source, R.id.tv_refuse, "field 'tvRefuse'", TextView.class);
            target.tvApplying = (TextView) finder.findRequiredViewAsType(source, R.id.tv_applying, "field 'tvApplying'", TextView.class);
            target.layoutCustomerServiceFeedback = (ConstraintLayout) finder.findRequiredViewAsType(source, R.id.layout_customer_service_feedback, "field 'layoutCustomerServiceFeedback'", ConstraintLayout.class);
            target.layoutRejectReason = (ConstraintLayout) finder.findRequiredViewAsType(source, R.id.layout_reject_reason, "field 'layoutRejectReason'", ConstraintLayout.class);
            target.layoutBottom = (LinearLayout) finder.findRequiredViewAsType(source, R.id.layout_bottom, "field 'layoutBottom'", LinearLayout.class);
            target.ivBigImages = (ImageView) finder.findRequiredViewAsType(source, R.id.iv_big_images, "field 'ivBigImages'", ImageView.class);
        }

        /**
         * Works once per binding. It nulls every view field so the activity no longer refers to
         * the views, then clears target, so any later call reaches the exception.
         */
        public void unbind() {
            T target = this.target;
            if (target == null) {
                throw new IllegalStateException("Bindings already cleared.");
            } else {
                target.rvAfterSales = null;
                target.tvRefundIntroLabel = null;
                target.rvRefundInformation = null;
                target.tvOrderNum = null;
                target.tvReasonRefund = null;
                target.tvDescribe = null;
                target.rvVouchers = null;
                target.tvCustomerServiceFeedback = null;
                target.edRejectReason = null;
                target.tvRefuse = null;
                target.tvApplying = null;
                target.layoutCustomerServiceFeedback = null;
                target.layoutRejectReason = null;
                target.layoutBottom = null;
                target.ivBigImages = null;
                // Clearing target last turns any repeat call into the exception above instead of a
                // second, silent clearing.
                this.target = null;
            }
        }
    }
}
