/*
 * Binds the order filter screen's views to HistoryOrderFileterActivity. bind finds each required
 * view and casts it into its field. For the back, search, week, month, start-time, end-time, reset
 * and confirm views, it also sets a debounced listener that calls the target's onViewClicked with
 * the clicked view. The image, title and order-number input get fields only. InnerUnbinder
 * remembers every view that has a listener, and its unbind nulls all fields, removes those
 * listeners and refuses a second call.
 */
package com.dorronor.shbstaff.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.dorronor.shbstaff.R;

public class HistoryOrderFileterActivity$$ViewBinder<T extends HistoryOrderFileterActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    // The unbinder is created before any lookup so that each clickable view can be stored in it as
    // it is bound.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    // Field only, so no listener needs clearing later.
    target.imageView = finder.castView(finder.findRequiredView(source, R.id.imageView, "field 'imageView'"), R.id.imageView, "field 'imageView'");
    View view;
    // The description names both the field and the method, so the exception from a missing view
    // says which binding failed.
    view = finder.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = finder.castView(view, R.id.iv_back, "field 'ivBack'");
    // Stored so unbind can remove this view's listener without going through the target's field.
    unbinder.ivBackView = view;
    // The debouncing listener drops repeat taps that arrive before the previous one has been
    // handled. Every clickable view passes itself to onViewClicked, so one handler serves all
    // eight.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvTitle = finder.castView(finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'"), R.id.tv_title, "field 'tvTitle'");
    // The order-number input gets a field only and no listener.
    target.etSearchOrderNum = finder.castView(finder.findRequiredView(source, R.id.et_search_order_num, "field 'etSearchOrderNum'"), R.id.et_search_order_num, "field 'etSearchOrderNum'");
    view = finder.findRequiredView(source, R.id.iv_search, "field 'ivSearch' and method 'onViewClicked'");
    target.ivSearch = finder.castView(view, R.id.iv_search, "field 'ivSearch'");
    unbinder.ivSearchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Week and month are bound the same way as the other clickable views, each with its own entry
    // in the unbinder.
    view = finder.findRequiredView(source, R.id.tv_week, "field 'tvWeek' and method 'onViewClicked'");
    target.tvWeek = finder.castView(view, R.id.tv_week, "field 'tvWeek'");
    unbinder.tvWeekView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_month, "field 'tvMonth' and method 'onViewClicked'");
    target.tvMonth = finder.castView(view, R.id.tv_month, "field 'tvMonth'");
    unbinder.tvMonthView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_start_time, "field 'tvStartTime' and method 'onViewClicked'");
    target.tvStartTime = finder.castView(view, R.id.tv_start_time, "field 'tvStartTime'");
    unbinder.tvStartTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_end_time, "field 'tvEndTime' and method 'onViewClicked'");
    target.tvEndTime = finder.castView(view, R.id.tv_end_time, "field 'tvEndTime'");
    unbinder.tvEndTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Reset and confirm also share onViewClicked, which receives the clicked view to tell them
    // apart.
    view = finder.findRequiredView(source, R.id.tv_reset, "field 'tvReset' and method 'onViewClicked'");
    target.tvReset = finder.castView(view, R.id.tv_reset, "field 'tvReset'");
    unbinder.tvResetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_confirm, "field 'tvConfirm' and method 'onViewClicked'");
    target.tvConfirm = finder.castView(view, R.id.tv_confirm, "field 'tvConfirm'");
    unbinder.tvConfirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    return unbinder;
  }

  /**
   * Protected, so a subclass binder can supply an unbinder that clears more bindings.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  /**
   * Holds the target and the eight clickable views from bind until unbind.
   */
  protected static class InnerUnbinder<T extends HistoryOrderFileterActivity> implements Unbinder {
    private T target;

    View ivBackView;

    View ivSearchView;

    View tvWeekView;

    View tvMonthView;

    View tvStartTimeView;

    View tvEndTimeView;

    View tvResetView;

    View tvConfirmView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // The first call nulls target, so any later call throws instead of touching cleared views.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Each listener is removed through the stored view, and the matching field is then set to
     * null. Fields without listeners are only nulled.
     */
    protected void unbind(T target) {
      target.imageView = null;
      ivBackView.setOnClickListener(null);
      target.ivBack = null;
      target.tvTitle = null;
      target.etSearchOrderNum = null;
      ivSearchView.setOnClickListener(null);
      target.ivSearch = null;
      tvWeekView.setOnClickListener(null);
      target.tvWeek = null;
      tvMonthView.setOnClickListener(null);
      target.tvMonth = null;
      tvStartTimeView.setOnClickListener(null);
      target.tvStartTime = null;
      tvEndTimeView.setOnClickListener(null);
      target.tvEndTime = null;
      tvResetView.setOnClickListener(null);
      target.tvReset = null;
      tvConfirmView.setOnClickListener(null);
      target.tvConfirm = null;
    }
  }
}
