/*
 * Connects SetIdentityActivity's view fields to its layout and sends clicks on the back arrow, the
 * ID photo image and the submit button to the activity's onClick. bind finds each view by id,
 * casts it into its field, and keeps the three clickable views in an InnerUnbinder. That object's
 * unbind later clears their listeners and nulls every field. The returned Unbinder can be used
 * once only.
 */
package com.dorronor.shbstaff.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.yttongcheng.waimaistaff.R;

public class SetIdentityActivity$$ViewBinder<T extends SetIdentityActivity> implements ViewBinder<T> {
    @Override
    public Unbinder bind(final Finder finder, final T target, Object source) {
        // Created before any lookup so each clickable view can be recorded as soon as it is bound.
        InnerUnbinder unbinder = createUnbinder(target);
        View view;
        // Each lookup fails with the quoted description when the id is absent, so every field
        // bound here must exist in the activity's layout.
        view = finder.findRequiredView(source, R.id.title_back, "field 'titleBack' and method 'onClick'");
        target.titleBack = finder.castView(view, R.id.title_back, "field 'titleBack'");
        unbinder.titleBackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.titleName = finder.castView(finder.findRequiredView(source, R.id.title_name, "field 'titleName'"), R.id.title_name, "field 'titleName'");
        target.trueName = finder.castView(finder.findRequiredView(source, com.dorronor.shbstaff.R.id.true_name, "field 'trueName'"), com.dorronor.shbstaff.R.id.true_name, "field 'trueName'");
        target.userCard = finder.castView(finder.findRequiredView(source, com.dorronor.shbstaff.R.id.user_card, "field 'userCard'"), com.dorronor.shbstaff.R.id.user_card, "field 'userCard'");
        view = finder.findRequiredView(source, com.dorronor.shbstaff.R.id.add_card, "field 'addCard' and method 'onClick'");
        target.addCard = finder.castView(view, com.dorronor.shbstaff.R.id.add_card, "field 'addCard'");
        unbinder.addCardView = view;
        // Taps on the photo image are debounced and forwarded to target.onClick, which opens the
        // camera or gallery chooser.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, com.dorronor.shbstaff.R.id.ok_btn, "field 'okBtn' and method 'onClick'");
        target.okBtn = finder.castView(view, com.dorronor.shbstaff.R.id.ok_btn, "field 'okBtn'");
        unbinder.okBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // tip has no listener, so the unbinder does not track it and only nulls the field.
        target.tip = finder.castView(finder.findRequiredView(source, com.dorronor.shbstaff.R.id.tip, "field 'tip'"), com.dorronor.shbstaff.R.id.tip, "field 'tip'");
        return unbinder;
    }

    protected InnerUnbinder<T> createUnbinder(T target) {
        return new InnerUnbinder(target);
    }

    protected static class InnerUnbinder<T extends SetIdentityActivity> implements Unbinder {
        private T target;

        View titleBackView;

        View addCardView;

        View okBtnView;

        protected InnerUnbinder(T target) {
            this.target = target;
        }

        @Override
        public final void unbind() {
            // Throws on a second call, because target is set to null after the first.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");
            unbind(target);
            target = null;
        }

        protected void unbind(T target) {
            // Listeners are detached before the fields are cleared, so the views no longer hold
            // the activity through the anonymous listeners.
            titleBackView.setOnClickListener(null);
            target.titleBack = null;
            target.titleName = null;
            target.trueName = null;
            target.userCard = null;
            addCardView.setOnClickListener(null);
            target.addCard = null;
            okBtnView.setOnClickListener(null);
            target.okBtn = null;
            target.tip = null;
        }
    }
}
