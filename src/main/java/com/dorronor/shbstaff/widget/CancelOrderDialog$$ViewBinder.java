/*
 * Binds a CancelOrderDialog's note input, title and two action buttons to its fields, and sends
 * clicks on the ok and cancel buttons to its onClick. bind fills the fields in order, storing each
 * button's view in the unbinder before attaching a debouncing listener. The InnerUnbinder it
 * returns later nulls the four fields and clears both listeners, and may be used once.
 */
package com.dorronor.shbstaff.widget;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.dorronor.shbstaff.R;

public class CancelOrderDialog$$ViewBinder<T extends CancelOrderDialog> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    CancelOrderDialog$$ViewBinder.InnerUnbinder unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.et_note, "field 'etNote'");
    target.etNote = finder.castView(view, R.id.et_note, "field 'etNote'");
    view = finder.findRequiredView(source, R.id.tv_cancle_title, "field 'title'");
    target.title = finder.castView(view, R.id.tv_cancle_title, "field 'title'");
    view = finder.findRequiredView(source, R.id.tv_ok, "field 'tvOk' and method 'onClick'");
    target.tvOk = finder.castView(view, R.id.tv_ok, "field 'tvOk'");
    // Stored so unbind can detach this listener from the view itself rather than through
    // target.tvOk, which it nulls.
    unbinder.tvOkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_cancle, "field 'tvCancel' and method 'onClick'");
    target.tvCancel = finder.castView(view, R.id.tv_cancle, "field 'tvCancel'");
    unbinder.tvCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    return unbinder;
  }

  protected CancelOrderDialog$$ViewBinder.InnerUnbinder<T> createUnbinder(T target) {
    return new CancelOrderDialog$$ViewBinder.InnerUnbinder(target);
  }

  protected static class InnerUnbinder<T extends CancelOrderDialog> implements Unbinder {
    private T target;

    View tvOkView;

    View tvCancelView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      T target = this.target;
      // A null target means unbind already ran, so a repeat call fails here instead of passing
      // null into unbind(T).
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      this.target = null;
    }

    /**
     * Each listener is removed through its saved view before the matching target field is nulled,
     * so detaching does not depend on the target fields.
     */
    protected void unbind(T target) {
      target.etNote = null;
      target.title = null;
      tvOkView.setOnClickListener(null);
      target.tvOk = null;
      tvCancelView.setOnClickListener(null);
      target.tvCancel = null;
    }
  }
}
