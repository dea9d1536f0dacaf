/*
 * Binds FoodSearchActivity's food list and empty-state views from a view source, and later clears
 * them. bind creates an InnerUnbinder whose constructor looks up each view as a required view of
 * its expected class and writes it straight into the target's rv_food and ll_empty fields.
 */
package com.solradex.kgshop.GxCode.Shop;

import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.solradex.kgshop.R;

public class FoodSearchActivity$$ViewBinder<T extends FoodSearchActivity> implements ViewBinder<T> {

    @Override public Unbinder bind(final Finder finder, T target, Object source) {
        return new InnerUnbinder<>(target, finder, source);
    }

    protected static class InnerUnbinder<T extends FoodSearchActivity> implements Unbinder {
        protected T target;

        protected InnerUnbinder(T target, Finder finder, Object source) {
            this.target = target;

            target.rv_food = finder.findRequiredViewAsType(source, R.id.rv_food, "field 'rv_food'", RecyclerView.class);
            target.ll_empty = finder.findRequiredViewAsType(source, R.id.ll_empty, "field 'll_empty'", LinearLayout.class);
        }

        @Override public void unbind() {
            T target = this.target;
            // Once unbind has run, target is null, so a second call throws instead of clearing
            // twice.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");

            target.rv_food = null;
            target.ll_empty = null;

            this.target = null;
        }
    }
}
