/*
 * Binds a ZhuanpaiTypeDialog's three clickable views, llStaff, tvDiaodu and tvCancel, to its
 * fields and forwards each click to onViewClicked with the view that was clicked. bind handles
 * each view in the same three steps: required lookup and cast, saving the view in the unbinder,
 * then attaching a debouncing listener. The returned unbinder undoes all three on its first unbind
 * call and rejects later calls.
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

public class ZhuanpaiTypeDialog$$ViewBinder<T extends ZhuanpaiTypeDialog> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    ZhuanpaiTypeDialog$$ViewBinder.InnerUnbinder unbinder = createUnbinder(target);
    View view;
    // The description string mentions both the field and onViewClicked because this one view backs
    // both bindings and appears in any lookup error.
    view = finder.findRequiredView(source, R.id.ll_staff, "field 'llStaff' and method 'onViewClicked'");
    target.llStaff = finder.castView(view, R.id.ll_staff, "field 'llStaff'");
    unbinder.llStaffView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_diaodu, "field 'tvDiaodu' and method 'onViewClicked'");
    target.tvDiaodu = finder.castView(view, R.id.tv_diaodu, "field 'tvDiaodu'");
    unbinder.tvDiaoduView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // All three listeners call the same method, so onViewClicked has to branch on the view or
        // its id.
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_cancel, "field 'tvCancel' and method 'onViewClicked'");
    target.tvCancel = finder.castView(view, R.id.tv_cancel, "field 'tvCancel'");
    unbinder.tvCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    return unbinder;
  }

  protected ZhuanpaiTypeDialog$$ViewBinder.InnerUnbinder<T> createUnbinder(T target) {
    return new ZhuanpaiTypeDialog$$ViewBinder.InnerUnbinder(target);
  }

  protected static class InnerUnbinder<T extends ZhuanpaiTypeDialog> implements Unbinder {
    private T target;

    View llStaffView;

    View tvDiaoduView;

    View tvCancelView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      T target = this.target;
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      // Nulled last, only after unbind(target) completes; if that call throws, the target stays
      // set.
      this.target = null;
    }

    protected void unbind(T target) {
      llStaffView.setOnClickListener(null);
      target.llStaff = null;
      tvDiaoduView.setOnClickListener(null);
      target.tvDiaodu = null;
      tvCancelView.setOnClickListener(null);
      target.tvCancel = null;
    }
  }
}
