/*
 * Wires a CallDialog's views into its fields and routes clicks on its two buttons to its onClick
 * method, then undoes that on request. bind looks up each view id in source and casts it into the
 * matching target field. For the negative and positive buttons it also records the view in the
 * unbinder and attaches a debouncing listener. The returned InnerUnbinder holds the target and
 * those two button views. Its first unbind call nulls every bound field and detaches both
 * listeners, and a second call throws.
 */
package com.dorronor.shbstaff.widget;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.dorronor.shbstaff.R;

public class CallDialog$$ViewBinder<T extends CallDialog> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    CallDialog$$ViewBinder.InnerUnbinder unbinder = createUnbinder(target);
    View view;
    // findRequiredView fails with an error naming the quoted field when the id is absent from
    // source, so a layout missing any of these views stops binding before later fields are set.
    view = finder.findRequiredView(source, R.id.tip_title, "field 'tipTitle'");
    target.tipTitle = finder.castView(view, R.id.tip_title, "field 'tipTitle'");
    view = finder.findRequiredView(source, R.id.ll_tip_title, "field 'llTipTitle'");
    target.llTipTitle = finder.castView(view, R.id.ll_tip_title, "field 'llTipTitle'");
    view = finder.findRequiredView(source, R.id.tip_message, "field 'tipMessage'");
    target.tipMessage = finder.castView(view, R.id.tip_message, "field 'tipMessage'");
    view = finder.findRequiredView(source, R.id.ll_tip_message, "field 'tipTipMessage'");
    target.tipTipMessage = finder.castView(view, R.id.ll_tip_message, "field 'tipTipMessage'");
    view = finder.findRequiredView(source, R.id.tip_negative, "field 'tipNegative' and method 'onClick'");
    target.tipNegative = finder.castView(view, R.id.tip_negative, "field 'tipNegative'");
    // The unbinder keeps its own reference, so the listener can still be removed if
    // target.tipNegative is reassigned.
    unbinder.tipNegativeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Both buttons call the same onClick with the clicked view, so the dialog must tell them
        // apart by the view it receives.
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tip_positive, "field 'tipPositive' and method 'onClick'");
    target.tipPositive = finder.castView(view, R.id.tip_positive, "field 'tipPositive'");
    unbinder.tipPositiveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    return unbinder;
  }

  protected CallDialog$$ViewBinder.InnerUnbinder<T> createUnbinder(T target) {
    return new CallDialog$$ViewBinder.InnerUnbinder(target);
  }

  protected static class InnerUnbinder<T extends CallDialog> implements Unbinder {
    private T target;

    View tipNegativeView;

    View tipPositiveView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      T target = this.target;
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      this.target = null;
    }

    protected void unbind(T target) {
      target.tipTitle = null;
      target.llTipTitle = null;
      target.tipMessage = null;
      target.tipTipMessage = null;
      tipNegativeView.setOnClickListener(null);
      target.tipNegative = null;
      tipPositiveView.setOnClickListener(null);
      target.tipPositive = null;
    }
  }
}
