/*
 * Binds the history-order screen's views to HistoryOrderActivity. bind looks up each required view
 * in the source through the Finder, casts it into the matching target field, and sends clicks on
 * the select icon, the back title and the date row to the target's single onClick. Each view that
 * gets a listener is also kept in an InnerUnbinder, so unbind can detach it later. unbind nulls
 * the target's fields, removes those listeners and works only once, because it drops its own
 * target reference afterwards.
 */
package com.dorronor.shbstaff.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.yttongcheng.waimaistaff.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class HistoryOrderActivity$$ViewBinder<T extends HistoryOrderActivity> implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, final T target, Object source) {
        // The unbinder is created first so that each clickable view can be recorded in it as soon
        // as it is bound.
        InnerUnbinder<T> unbinder = createUnbinder(target);
        target.titleName = finder.castView(finder.findRequiredView(source, R.id.title_name, "field 'titleName'"), R.id.title_name, "field 'titleName'");
        target.tvDate = finder.castView(finder.findRequiredView(source, com.dorronor.shbstaff.R.id.tv_date, "field 'tvDate'"), com.dorronor.shbstaff.R.id.tv_date, "field 'tvDate'");
        target.tabViewpager = finder.castView(finder.findRequiredView(source, com.dorronor.shbstaff.R.id.tab_viewpager, "field 'tabViewpager'"), com.dorronor.shbstaff.R.id.tab_viewpager, "field 'tabViewpager'");
        View view;
        // findRequiredView throws when the id is absent, and the description names both the field
        // and the method, so the error says which binding failed.
        view = finder.findRequiredView(source, com.dorronor.shbstaff.R.id.iv_select, "field 'ivSelect' and method 'onClick'");
        target.ivSelect = finder.castView(view, com.dorronor.shbstaff.R.id.iv_select, "field 'ivSelect'");
        // One lookup serves both the field and the listener, and keeping the view here lets unbind
        // clear its listener.
        unbinder.ivSelectView = view;
        // The debouncing listener ignores repeat clicks that arrive before the previous click has
        // been handled.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.miIndicator = finder.castView(finder.findRequiredView(source, com.dorronor.shbstaff.R.id.mi_indicator, "field 'miIndicator'"), com.dorronor.shbstaff.R.id.mi_indicator, "field 'miIndicator'");
        // The back title has no field, so this unbinder is the only holder of the view.
        view = finder.findRequiredView(source, R.id.title_back, "method 'onClick'");
        unbinder.titleBackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, com.dorronor.shbstaff.R.id.ll_select_date, "method 'onClick'");
        unbinder.llSelectDateView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        return unbinder;
    }

    /**
     * Protected, so a subclass binder can return its own unbinder.
     */
    protected InnerUnbinder<T> createUnbinder(T target) {
        return new InnerUnbinder<>(target);
    }

    protected static class InnerUnbinder<T extends HistoryOrderActivity> implements Unbinder {
        private T target;

        View ivSelectView;

        View titleBackView;

        View llSelectDateView;

        protected InnerUnbinder(T target) {
            this.target = target;
        }

        @Override
        public final void unbind() {
            // A second call throws, because the first call set target to null.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");
            unbind(target);
            target = null;
        }

        /**
         * Views without a field, such as the back title and date row, only lose their listeners
         * here.
         */
        protected void unbind(T target) {
            target.titleName = null;
            target.tvDate = null;
            target.tabViewpager = null;
            ivSelectView.setOnClickListener(null);
            target.ivSelect = null;
            target.miIndicator = null;
            titleBackView.setOnClickListener(null);
            llSelectDateView.setOnClickListener(null);
        }
    }
}
