/*
 * Wires ChangeOrderReasonActivity's view fields and listeners to its layout through ButterKnife's
 * Finder, and returns an Unbinder that undoes that wiring. bind looks up each required view by id
 * and casts it into the matching target field. For views that get a listener, bind also records
 * the view in the InnerUnbinder so the listener can be removed later. Clicks on the six reason
 * rows reach the activity's onClick and then onRbClick, the back and confirm views reach onClick
 * only, and edits to the custom-reason field reach afterTextChanged. unbind may run once, after
 * bind, because it clears its target and throws if called again.
 */
package com.dorronor.shbstaff.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.yttongcheng.waimaistaff.R;

public class ChangeOrderReasonActivity$$ViewBinder<T extends com.dorronor.shbstaff.activity.ChangeOrderReasonActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // createUnbinder is a protected hook, so a subclass can return its own InnerUnbinder subtype;
    // bind fills that object's view fields as it goes.
    InnerUnbinder unbinder = createUnbinder(target);
    View view;
    // findRequiredView fails with the quoted description if source has no view with this id, so
    // every view listed here must exist in the layout; the description names the field or method
    // that needed it.
    view = finder.findRequiredView(source, R.id.title_name, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.title_name, "field 'tvTitle'");
    view = finder.findRequiredView(source, com.dorronor.shbstaff.R.id.title_right, "field 'tvSubtitle'");
    target.tvSubtitle = finder.castView(view, com.dorronor.shbstaff.R.id.title_right, "field 'tvSubtitle'");
    // Each reason row gets one listener that calls onClick and then onRbClick with the same view;
    // onClick has no case for the row ids, so the row selection work is done by onRbClick.
    view = finder.findRequiredView(source, com.dorronor.shbstaff.R.id.rl_reason_1, "field 'rlReason1', method 'onClick', and method 'onRbClick'");
    target.rlReason1 = finder.castView(view, com.dorronor.shbstaff.R.id.rl_reason_1, "field 'rlReason1'");
    // The unbinder keeps its own reference to the row because unbind clears the listener through
    // it while nulling the target's field in the same pass.
    unbinder.rlReason1View = view;
    // DebouncingOnClickListener ignores a repeat click that arrives before the previous one has
    // been handled, so a fast double tap runs doClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
        target.onRbClick(p0);
      }
    });
    view = finder.findRequiredView(source, com.dorronor.shbstaff.R.id.rl_reason_2, "field 'rlReason2', method 'onClick', and method 'onRbClick'");
    target.rlReason2 = finder.castView(view, com.dorronor.shbstaff.R.id.rl_reason_2, "field 'rlReason2'");
    unbinder.rlReason2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
        target.onRbClick(p0);
      }
    });
    view = finder.findRequiredView(source, com.dorronor.shbstaff.R.id.rl_reason_3, "field 'rlReason3', method 'onClick', and method 'onRbClick'");
    target.rlReason3 = finder.castView(view, com.dorronor.shbstaff.R.id.rl_reason_3, "field 'rlReason3'");
    unbinder.rlReason3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
        target.onRbClick(p0);
      }
    });
    view = finder.findRequiredView(source, com.dorronor.shbstaff.R.id.rl_reason_4, "field 'rlReason4', method 'onClick', and method 'onRbClick'");
    target.rlReason4 = finder.castView(view, com.dorronor.shbstaff.R.id.rl_reason_4, "field 'rlReason4'");
    unbinder.rlReason4View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
        target.onRbClick(p0);
      }
    });
    view = finder.findRequiredView(source, com.dorronor.shbstaff.R.id.rl_reason_5, "field 'rlReason5', method 'onClick', and method 'onRbClick'");
    target.rlReason5 = finder.castView(view, com.dorronor.shbstaff.R.id.rl_reason_5, "field 'rlReason5'");
    unbinder.rlReason5View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
        target.onRbClick(p0);
      }
    });
    view = finder.findRequiredView(source, com.dorronor.shbstaff.R.id.rl_reason_6, "field 'rlReason6', method 'onClick', and method 'onRbClick'");
    target.rlReason6 = finder.castView(view, com.dorronor.shbstaff.R.id.rl_reason_6, "field 'rlReason6'");
    unbinder.rlReason6View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
        target.onRbClick(p0);
      }
    });
    // The reason labels and radio buttons are bound as fields only; they get no listener, so
    // unbind only has to null them.
    view = finder.findRequiredView(source, com.dorronor.shbstaff.R.id.tv_reason_1, "field 'tvReason1'");
    target.tvReason1 = finder.castView(view, com.dorronor.shbstaff.R.id.tv_reason_1, "field 'tvReason1'");
    view = finder.findRequiredView(source, com.dorronor.shbstaff.R.id.tv_reason_2, "field 'tvReason2'");
    target.tvReason2 = finder.castView(view, com.dorronor.shbstaff.R.id.tv_reason_2, "field 'tvReason2'");
    view = finder.findRequiredView(source, com.dorronor.shbstaff.R.id.tv_reason_3, "field 'tvReason3'");
    target.tvReason3 = finder.castView(view, com.dorronor.shbstaff.R.id.tv_reason_3, "field 'tvReason3'");
    view = finder.findRequiredView(source, com.dorronor.shbstaff.R.id.tv_reason_4, "field 'tvReason4'");
    target.tvReason4 = finder.castView(view, com.dorronor.shbstaff.R.id.tv_reason_4, "field 'tvReason4'");
    view = finder.findRequiredView(source, com.dorronor.shbstaff.R.id.tv_reason_5, "field 'tvReason5'");
    target.tvReason5 = finder.castView(view, com.dorronor.shbstaff.R.id.tv_reason_5, "field 'tvReason5'");
    view = finder.findRequiredView(source, com.dorronor.shbstaff.R.id.tv_reason_6, "field 'tvReason6'");
    target.tvReason6 = finder.castView(view, com.dorronor.shbstaff.R.id.tv_reason_6, "field 'tvReason6'");
    view = finder.findRequiredView(source, com.dorronor.shbstaff.R.id.rb_reason_1, "field 'rbReason1'");
    target.rbReason1 = finder.castView(view, com.dorronor.shbstaff.R.id.rb_reason_1, "field 'rbReason1'");
    view = finder.findRequiredView(source, com.dorronor.shbstaff.R.id.rb_reason_2, "field 'rbReason2'");
    target.rbReason2 = finder.castView(view, com.dorronor.shbstaff.R.id.rb_reason_2, "field 'rbReason2'");
    view = finder.findRequiredView(source, com.dorronor.shbstaff.R.id.rb_reason_3, "field 'rbReason3'");
    target.rbReason3 = finder.castView(view, com.dorronor.shbstaff.R.id.rb_reason_3, "field 'rbReason3'");
    view = finder.findRequiredView(source, com.dorronor.shbstaff.R.id.rb_reason_4, "field 'rbReason4'");
    target.rbReason4 = finder.castView(view, com.dorronor.shbstaff.R.id.rb_reason_4, "field 'rbReason4'");
    view = finder.findRequiredView(source, com.dorronor.shbstaff.R.id.rb_reason_5, "field 'rbReason5'");
    target.rbReason5 = finder.castView(view, com.dorronor.shbstaff.R.id.rb_reason_5, "field 'rbReason5'");
    view = finder.findRequiredView(source, com.dorronor.shbstaff.R.id.rb_reason_6, "field 'rbReason6'");
    target.rbReason6 = finder.castView(view, com.dorronor.shbstaff.R.id.rb_reason_6, "field 'rbReason6'");
    // clReason is the container that onRbClick shows only while the sixth reason is selected.
    view = finder.findRequiredView(source, com.dorronor.shbstaff.R.id.cl_reason, "field 'clReason'");
    target.clReason = finder.castView(view, com.dorronor.shbstaff.R.id.cl_reason, "field 'clReason'");
    // The custom-reason field is watched for edits; the watcher object is stored in the unbinder
    // because removeTextChangedListener needs the same instance to detach it.
    view = finder.findRequiredView(source, com.dorronor.shbstaff.R.id.et_custom_reason, "field 'etCustomReason' and method 'afterTextChanged'");
    target.etCustomReason = finder.castView(view, com.dorronor.shbstaff.R.id.et_custom_reason, "field 'etCustomReason'");
    unbinder.etCustomReasonView = view;
    ((TextView)view).addTextChangedListener(unbinder.etCustomReasonViewTextWatcher = new TextWatcher() {
      // onTextChanged and beforeTextChanged are empty because the activity only reacts once an
      // edit is complete.
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      // Forwards the edited text to the activity, which redraws the character counter from its
      // length.
      @Override
      public void afterTextChanged(Editable p0) {
        target.afterTextChanged(p0);
      }
    });
    view = finder.findRequiredView(source, com.dorronor.shbstaff.R.id.tv_count, "field 'tvCount'");
    target.tvCount = finder.castView(view, com.dorronor.shbstaff.R.id.tv_count, "field 'tvCount'");
    view = finder.findRequiredView(source, com.dorronor.shbstaff.R.id.tv_times, "field 'tvTimes'");
    target.tvTimes = finder.castView(view, com.dorronor.shbstaff.R.id.tv_times, "field 'tvTimes'");
    // The back and confirm views get click listeners but no target field, so only the unbinder
    // holds a reference to them.
    view = finder.findRequiredView(source, R.id.title_back, "method 'onClick'");
    unbinder.titleBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, com.dorronor.shbstaff.R.id.bt_confirm, "method 'onClick'");
    unbinder.btConfirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The caller keeps this unbinder and calls unbind to release the listeners and field
    // references.
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder(target);
  }

  /**
   * Holds the target plus each view that received a listener, so unbind can detach listeners and
   * clear the target's fields without looking views up again.
   */
  protected static class InnerUnbinder<T extends com.dorronor.shbstaff.activity.ChangeOrderReasonActivity> implements Unbinder {
    /**
     * Set to null after unbinding and used as the already-unbound marker.
     */
    private T target;

    View rlReason1View;

    View rlReason2View;

    View rlReason3View;

    View rlReason4View;

    View rlReason5View;

    View rlReason6View;

    View etCustomReasonView;

    TextWatcher etCustomReasonViewTextWatcher;

    View titleBackView;

    View btConfirmView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second call throws instead of touching the views again, because target is cleared below
      // once the first call finishes.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Listeners are removed through the stored views, not the target fields, since those fields
     * are being nulled here; after this pass every bound field of the activity is null.
     */
    protected void unbind(T target) {
      target.tvTitle = null;
      target.tvSubtitle = null;
      rlReason1View.setOnClickListener(null);
      target.rlReason1 = null;
      rlReason2View.setOnClickListener(null);
      target.rlReason2 = null;
      rlReason3View.setOnClickListener(null);
      target.rlReason3 = null;
      rlReason4View.setOnClickListener(null);
      target.rlReason4 = null;
      rlReason5View.setOnClickListener(null);
      target.rlReason5 = null;
      rlReason6View.setOnClickListener(null);
      target.rlReason6 = null;
      target.tvReason1 = null;
      target.tvReason2 = null;
      target.tvReason3 = null;
      target.tvReason4 = null;
      target.tvReason5 = null;
      target.tvReason6 = null;
      target.rbReason1 = null;
      target.rbReason2 = null;
      target.rbReason3 = null;
      target.rbReason4 = null;
      target.rbReason5 = null;
      target.rbReason6 = null;
      target.clReason = null;
      ((TextView)etCustomReasonView).removeTextChangedListener(etCustomReasonViewTextWatcher);
      // The watcher was detached just above using the instance saved at bind time, and only then
      // is the field cleared.
      target.etCustomReason = null;
      target.tvCount = null;
      target.tvTimes = null;
      // The back and confirm views have no target field, so only their listeners are cleared.
      titleBackView.setOnClickListener(null);
      btConfirmView.setOnClickListener(null);
    }
  }
}
