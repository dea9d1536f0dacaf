/*
 * Fills TuanGouDingDanGuanLiFragment's stl tab strip and viewpager fields from views found in the
 * given source, and returns an Unbinder that later sets both fields back to null.
 */
package com.solradex.kgshop.TuanGou.Home;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.flyco.tablayout.SlidingTabLayout;
import com.solradex.kgshop.R;

public class TuanGouDingDanGuanLiFragment$$ViewBinder<T extends com.solradex.kgshop.TuanGou.Home.TuanGouDingDanGuanLiFragment>
        implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        return new InnerUnbinder<>(target,finder,source);
    }

    protected static class InnerUnbinder<T extends com.solradex.kgshop.TuanGou.Home.TuanGouDingDanGuanLiFragment>
            implements Unbinder {
        protected T target;

        protected InnerUnbinder(T target,Finder finder,Object source){
            this.target=target;
            // findRequiredViewAsType fails with an exception naming the field if the id is absent
            // or the view has another type.
            target.stl=finder.findRequiredViewAsType(source,
                    R.id.stl,"field 'stl'",SlidingTabLayout.class);
            target.viewpager=finder.findRequiredViewAsType(source,
                    R.id.viewpager,"field 'viewpager'",ViewPager.class);
        }

        @Override
        public void unbind(){
            T target=this.target;
            // The target is nulled at the end of the first unbind, so a second call throws instead
            // of clearing twice.
            if(target==null)throw new IllegalStateException("Bindings already cleared.");
            target.stl=null;
            target.viewpager=null;
            this.target=null;
        }
    }
}
