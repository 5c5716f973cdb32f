/*
 * Binds ProtocolActivity's title, WebView and two buttons with ButterKnife and returns an
 * InnerUnbinder that undoes the binding. Both buttons get a debouncing listener forwarding to
 * target.onClick, and their views are kept on the unbinder so unbind can remove those listeners;
 * unbind may be called only once.
 */
package com.dorronor.shbstaff.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.dorronor.shbstaff.R;

public class ProtocolActivity$$ViewBinder<T extends ProtocolActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // Created before any lookup so the button views can be stored on it as they are found.
    InnerUnbinder<T > unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.p_title, "field 'pTitle'");
    target.pTitle = finder.castView(view, R.id.p_title, "field 'pTitle'");
    view = finder.findRequiredView(source, R.id.p_content, "field 'pContent'");
    target.pContent = finder.castView(view, R.id.p_content, "field 'pContent'");
    // A layout without b_confirm or b_cancel makes findRequiredView throw with this description,
    // aborting the binding.
    view = finder.findRequiredView(source, R.id.b_confirm, "field 'bConfirm' and method 'onClick'");
    target.bConfirm = finder.castView(view, R.id.b_confirm, "field 'bConfirm'");
    unbinder.bConfirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.b_cancel, "field 'bCancel' and method 'onClick'");
    target.bCancel = finder.castView(view, R.id.b_cancel, "field 'bCancel'");
    unbinder.bCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends ProtocolActivity> implements Unbinder {
    private T target;

    View bConfirmView;

    View bCancelView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      T target = this.target;
      // Repeating unbind throws because the first call has already nulled target.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      this.target = null;
    }

    /**
     * Clears the four field references and detaches both listeners so the views no longer call
     * into the activity.
     */
    protected void unbind(T target) {
      target.pTitle = null;
      target.pContent = null;
      bConfirmView.setOnClickListener(null);
      target.bConfirm = null;
      bCancelView.setOnClickListener(null);
      target.bCancel = null;
    }
  }
}
