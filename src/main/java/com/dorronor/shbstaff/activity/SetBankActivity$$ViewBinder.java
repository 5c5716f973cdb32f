/*
 * Connects SetBankActivity's view fields to its inflated layout and sends clicks on the back
 * arrow, the bank chooser row and the confirm button to the activity's onClick. bind looks up each
 * view by id, casts it into the matching field, and records the three clickable views in an
 * InnerUnbinder. Calling unbind on that object later uses those records to remove the listeners
 * and then nulls every field. bind must run after the layout is set, and the returned Unbinder can
 * be used once only.
 */
package com.dorronor.shbstaff.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.yttongcheng.waimaistaff.R;

public class SetBankActivity$$ViewBinder<T extends SetBankActivity> implements ViewBinder<T> {
    @Override
    public Unbinder bind(final Finder finder, final T target, Object source) {
        // The unbinder is created before any lookup so each clickable view can be stored in it as
        // soon as it is found.
        InnerUnbinder unbinder = createUnbinder(target);
        View view;
        // findRequiredView fails with the quoted description in its message when the id is absent,
        // so every view bound here must exist in the activity's layout.
        view = finder.findRequiredView(source, R.id.title_back, "field 'titleBack' and method 'onClick'");
        target.titleBack = finder.castView(view, R.id.title_back, "field 'titleBack'");
        unbinder.titleBackView = view;
        // The debouncing listener ignores taps that arrive too close together, then forwards the
        // view to target.onClick, which switches on the view id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.titleName = finder.castView(finder.findRequiredView(source, R.id.title_name, "field 'titleName'"), R.id.title_name, "field 'titleName'");
        target.bank = finder.castView(finder.findRequiredView(source, com.dorronor.shbstaff.R.id.bank, "field 'bank'"), com.dorronor.shbstaff.R.id.bank, "field 'bank'");
        target.arrow = finder.castView(finder.findRequiredView(source, com.dorronor.shbstaff.R.id.arrow, "field 'arrow'"), com.dorronor.shbstaff.R.id.arrow, "field 'arrow'");
        view = finder.findRequiredView(source, com.dorronor.shbstaff.R.id.choose_bank, "field 'chooseBank' and method 'onClick'");
        target.chooseBank = finder.castView(view, com.dorronor.shbstaff.R.id.choose_bank, "field 'chooseBank'");
        unbinder.chooseBankView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.holder = finder.castView(finder.findRequiredView(source, com.dorronor.shbstaff.R.id.holder, "field 'holder'"), com.dorronor.shbstaff.R.id.holder, "field 'holder'");
        target.number = finder.castView(finder.findRequiredView(source, com.dorronor.shbstaff.R.id.number, "field 'number'"), com.dorronor.shbstaff.R.id.number, "field 'number'");
        view = finder.findRequiredView(source, com.dorronor.shbstaff.R.id.ok_btn, "field 'okBtn' and method 'onClick'");
        target.okBtn = finder.castView(view, com.dorronor.shbstaff.R.id.ok_btn, "field 'okBtn'");
        unbinder.okBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        return unbinder;
    }

    protected InnerUnbinder<T> createUnbinder(T target) {
        return new InnerUnbinder(target);
    }

    /**
     * Keeps the activity and the three views that carry listeners, so unbinding can detach those
     * listeners without looking the views up again.
     */
    protected static class InnerUnbinder<T extends SetBankActivity> implements Unbinder {
        private T target;

        View titleBackView;

        View chooseBankView;

        View okBtnView;

        protected InnerUnbinder(T target) {
            this.target = target;
        }

        @Override
        public final void unbind() {
            // A null target marks the bindings as cleared, so a second call throws instead of
            // touching views that were already released.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");
            unbind(target);
            target = null;
        }

        protected void unbind(T target) {
            // Listeners are removed before the fields are nulled, so the views stop holding the
            // activity through the anonymous listeners.
            titleBackView.setOnClickListener(null);
            target.titleBack = null;
            target.titleName = null;
            target.bank = null;
            target.arrow = null;
            chooseBankView.setOnClickListener(null);
            target.chooseBank = null;
            target.holder = null;
            target.number = null;
            okBtnView.setOnClickListener(null);
            target.okBtn = null;
        }
    }
}
