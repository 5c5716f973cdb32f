/*
 * Connects a WhatSpeechActivity to four views in its layout and sends clicks on the back view to
 * the activity's no-argument onClick(). The InnerUnbinder that bind returns removes that one
 * listener and nulls the four fields. A second unbind throws.
 */
package com.dorronor.shbstaff.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.yttongcheng.waimaistaff.R;

public class WhatSpeechActivity$$ViewBinder<T extends com.dorronor.shbstaff.activity.WhatSpeechActivity> implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, final T target, Object source) {
        InnerUnbinder unbinder = createUnbinder(target);
        View view;
        view = finder.findRequiredView(source, R.id.title_back, "field 'titleBack' and method 'onClick'");
        target.titleBack = finder.castView(view, R.id.title_back, "field 'titleBack'");
        // The back view is kept in the unbinder so unbind can remove its listener.
        unbinder.view2131297153 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // This target's onClick takes no argument, so the clicked view is not passed on.
                target.onClick();
            }
        });
        target.titleName = finder.castView(finder.findRequiredView(source, R.id.title_name, "field 'titleName'"), R.id.title_name, "field 'titleName'");
        target.webView = finder.castView(finder.findRequiredView(source, com.dorronor.shbstaff.R.id.web, "field 'webView'"), com.dorronor.shbstaff.R.id.web, "field 'webView'");
        // The field name Progress is used as it stands, matching the activity's field and the
        // layout id.
        target.Progress = finder.castView(finder.findRequiredView(source, com.dorronor.shbstaff.R.id.Progress, "field 'Progress'"), com.dorronor.shbstaff.R.id.Progress, "field 'Progress'");
        return unbinder;
    }

    protected InnerUnbinder<T> createUnbinder(T target) {
        return new InnerUnbinder<>(target);
    }

    /**
     * Tracks only the back view, because that is the only view bind gave a listener.
     */
    protected static class InnerUnbinder<T extends com.dorronor.shbstaff.activity.WhatSpeechActivity> implements Unbinder {
        private T target;

        View view2131297153;

        protected InnerUnbinder(T target) {
            this.target = target;
        }

        public final void unbind() {
            T target = this.target;
            // The null target left by the first unbind makes any later call fail here.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");
            unbind(target);
            this.target = null;
        }

        /**
         * Removes the back listener first, then nulls all four fields that bind assigned.
         */
        protected void unbind(T target) {
            view2131297153.setOnClickListener(null);
            target.titleBack = null;
            target.titleName = null;
            target.webView = null;
            target.Progress = null;
        }
    }
}
