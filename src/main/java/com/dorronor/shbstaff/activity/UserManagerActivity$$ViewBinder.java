/*
 * Connects a UserManagerActivity to the views in its layout and sends clicks on seven of them to
 * its onClick(View). bind looks up each view through the Finder, casts it and stores it on the
 * target. For each clickable view it also records the view in an InnerUnbinder and attaches a
 * DebouncingOnClickListener. The unbinder that bind returns is what later removes those listeners
 * and nulls all sixteen bound fields. It allows only one unbind.
 */
package com.dorronor.shbstaff.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.yttongcheng.waimaistaff.R;

public class UserManagerActivity$$ViewBinder<T extends com.dorronor.shbstaff.activity.UserManagerActivity> implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, final T target, Object source) {
        // createUnbinder is a protected hook, so a subclass can supply its own InnerUnbinder. The
        // unbinder starts empty and gets one view field for each clickable view found below.
        InnerUnbinder unbinder = createUnbinder(target);
        View view;
        // findRequiredView looks the id up in source. The description string names the field and
        // the method, so a missing view is reported against the binding that needed it.
        view = finder.findRequiredView(source, R.id.title_back, "field 'titleBack' and method 'onClick'");
        target.titleBack = finder.castView(view, R.id.title_back, "field 'titleBack'");
        // Keeping the view in the unbinder lets unbind reach it to remove the click listener,
        // independently of target.titleBack.
        unbinder.view2131297153 = view;
        // The debouncing listener passes a quick double tap through as one click rather than two.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // Every clickable view here calls the same target.onClick, which tells them apart
                // with p0.getId().
                target.onClick(p0);
            }
        });
        // Views with no click binding are found, cast and stored in one step, and the unbinder
        // does not track them.
        target.titleName = finder.castView(finder.findRequiredView(source, R.id.title_name, "field 'titleName'"), R.id.title_name, "field 'titleName'");
        target.head = finder.castView(finder.findRequiredView(source, com.dorronor.shbstaff.R.id.head, "field 'head'"), com.dorronor.shbstaff.R.id.head, "field 'head'");
        target.userName = finder.castView(finder.findRequiredView(source, com.dorronor.shbstaff.R.id.user_name, "field 'userName'"), com.dorronor.shbstaff.R.id.user_name, "field 'userName'");
        target.userPhone = finder.castView(finder.findRequiredView(source, com.dorronor.shbstaff.R.id.user_phone, "field 'userPhone'"), com.dorronor.shbstaff.R.id.user_phone, "field 'userPhone'");
        // Clickable views are found once into view, because the same instance is needed for the
        // field, for the unbinder and for the listener.
        view = finder.findRequiredView(source, com.dorronor.shbstaff.R.id.user_title_layout, "field 'userTitleLayout' and method 'onClick'");
        target.userTitleLayout = finder.castView(view, com.dorronor.shbstaff.R.id.user_title_layout, "field 'userTitleLayout'");
        unbinder.view2131297352 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.sex = finder.castView(finder.findRequiredView(source, com.dorronor.shbstaff.R.id.sex, "field 'sex'"), com.dorronor.shbstaff.R.id.sex, "field 'sex'");
        view = finder.findRequiredView(source, com.dorronor.shbstaff.R.id.set_sex, "field 'setSex' and method 'onClick'");
        target.setSex = finder.castView(view, com.dorronor.shbstaff.R.id.set_sex, "field 'setSex'");
        unbinder.view2131297042 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.identityStatus = finder.castView(finder.findRequiredView(source, com.dorronor.shbstaff.R.id.identity_status, "field 'identityStatus'"), com.dorronor.shbstaff.R.id.identity_status, "field 'identityStatus'");
        view = finder.findRequiredView(source, com.dorronor.shbstaff.R.id.set_identity, "field 'setIdentity' and method 'onClick'");
        target.setIdentity = finder.castView(view, com.dorronor.shbstaff.R.id.set_identity, "field 'setIdentity'");
        unbinder.view2131297038 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.bankStatus = finder.castView(finder.findRequiredView(source, com.dorronor.shbstaff.R.id.bank_status, "field 'bankStatus'"), com.dorronor.shbstaff.R.id.bank_status, "field 'bankStatus'");
        view = finder.findRequiredView(source, com.dorronor.shbstaff.R.id.set_bank, "field 'setBank' and method 'onClick'");
        target.setBank = finder.castView(view, com.dorronor.shbstaff.R.id.set_bank, "field 'setBank'");
        unbinder.view2131297036 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, com.dorronor.shbstaff.R.id.update_pwd, "field 'updatePwd' and method 'onClick'");
        target.updatePwd = finder.castView(view, com.dorronor.shbstaff.R.id.update_pwd, "field 'updatePwd'");
        unbinder.view2131297342 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.progress = finder.castView(finder.findRequiredView(source, com.dorronor.shbstaff.R.id.progress_wheel, "field 'progress'"), com.dorronor.shbstaff.R.id.progress_wheel, "field 'progress'");
        target.tvGroupInfo = finder.castView(finder.findRequiredView(source, com.dorronor.shbstaff.R.id.tv_groupInfo, "field 'tvGroupInfo'"), com.dorronor.shbstaff.R.id.tv_groupInfo, "field 'tvGroupInfo'");
        target.tvLevel = finder.castView(finder.findRequiredView(source, com.dorronor.shbstaff.R.id.tv_level, "field 'tvLevel'"), com.dorronor.shbstaff.R.id.tv_level, "field 'tvLevel'");
        // update_intro gets a click listener but no field on the activity, so the unbinder's field
        // is the only reference to it.
        view = finder.findRequiredView(source, com.dorronor.shbstaff.R.id.update_intro, "method 'onClick'");
        unbinder.view2131297341 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        return unbinder;
    }

    /**
     * The only code that builds the unbinder bind returns, so overriding it changes how unbinding
     * works.
     */
    protected InnerUnbinder<T> createUnbinder(T target) {
        return new InnerUnbinder<>(target);
    }

    /**
     * Holds the bound activity and the seven clickable views from bind's call until unbind is
     * called.
     */
    protected static class InnerUnbinder<T extends com.dorronor.shbstaff.activity.UserManagerActivity> implements Unbinder {
        /**
         * Set back to null by the first unbind. The null is how a second call is detected.
         */
        private T target;

        /**
         * Each view field is filled by bind just before that view's click listener is set.
         */
        View view2131297341;

        View view2131297342;

        View view2131297352;

        View view2131297042;

        View view2131297038;

        View view2131297036;

        View view2131297153;

        protected InnerUnbinder(T target) {
            this.target = target;
        }

        /**
         * Final, so the once-only check always runs. Subclasses change the clearing work by
         * overriding unbind(T) instead.
         */
        public final void unbind() {
            T target = this.target;
            // A second call throws IllegalStateException instead of clearing a target whose fields
            // are already null.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");
            unbind(target);
            // Cleared only after unbind(target) returns. If clearing throws, target is still set.
            this.target = null;
        }

        /**
         * Removes all seven listeners first, then nulls the sixteen bound fields, so no views
         * remain reachable through the activity.
         */
        protected void unbind(T target) {
            view2131297341.setOnClickListener(null);
            view2131297342.setOnClickListener(null);
            view2131297352.setOnClickListener(null);
            view2131297042.setOnClickListener(null);
            view2131297038.setOnClickListener(null);
            view2131297036.setOnClickListener(null);
            view2131297153.setOnClickListener(null);
            target.titleBack = null;
            target.titleName = null;
            target.head = null;
            target.userName = null;
            target.userPhone = null;
            target.userTitleLayout = null;
            target.sex = null;
            target.setSex = null;
            target.identityStatus = null;
            target.setIdentity = null;
            target.bankStatus = null;
            target.setBank = null;
            target.updatePwd = null;
            target.progress = null;
            target.tvGroupInfo = null;
            target.tvLevel = null;
        }
    }
}
