/*
 * Connects TongJiActivity's fields to the views in its layout and sends taps on the back button
 * and the two tab headers to the activity's onClick. Each lookup uses findRequiredView, so a
 * missing id fails with the quoted field description instead of leaving a null field. The
 * clickable views are kept in InnerUnbinder so unbind can detach their listeners before the fields
 * are cleared.
 */
package com.dorronor.shbstaff.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.yttongcheng.waimaistaff.R;

public class TongJiActivity$$ViewBinder<T extends com.dorronor.shbstaff.activity.TongJiActivity> implements ViewBinder<T> {

	@Override
  public Unbinder bind(final butterknife.internal.Finder finder, final T target, Object source) {
  	InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.title_back, "field 'titleBack' and method 'onClick'");
    target.titleBack = finder.<ImageView>castView(view, R.id.title_back, "field 'titleBack'");
    unbinder.view2131297153 = view;
    // DebouncingOnClickListener filters rapid repeat taps before forwarding the clicked view to
    // target.onClick, which tells the three views apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(android.view.View p0) {
        target.onClick(p0);
      }
    });
    // titleName and content are bound without listeners, so the unbinder keeps no view for them.
    view = finder.findRequiredView(source, R.id.title_name, "field 'titleName'");
    target.titleName = finder.<TextView>castView(view, R.id.title_name, "field 'titleName'");
    view = finder.findRequiredView(source, com.dorronor.shbstaff.R.id.order_count, "field 'orderCount' and method 'onClick'");
    target.orderCount = finder.<TextView>castView(view, com.dorronor.shbstaff.R.id.order_count, "field 'orderCount'");
    unbinder.view2131296865 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(android.view.View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, com.dorronor.shbstaff.R.id.income_count, "field 'incomeCount' and method 'onClick'");
    target.incomeCount = finder.<TextView>castView(view, com.dorronor.shbstaff.R.id.income_count, "field 'incomeCount'");
    unbinder.view2131296638 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(android.view.View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, com.dorronor.shbstaff.R.id.content, "field 'content'");
    target.content = finder.<FrameLayout>castView(view, com.dorronor.shbstaff.R.id.content, "field 'content'");
    return unbinder;
  }

  /**
   * Simplest unbinder that is created by {@link #bind(Finder, TongJiActivity, Object)} to be extended if
   * you need to add more bindings to your target. Call {@link InnerUnbinder#unbind()} when
   * your target needs to be unbound.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  /**
   * Holds the target until unbind, plus the three views whose listeners it must remove; the
   * unbinder returned by bind is the only handle for undoing the bindings.
   */
  protected static class InnerUnbinder<T extends com.dorronor.shbstaff.activity.TongJiActivity> implements Unbinder {

    private T target;

    View view2131297153;

    View view2131296865;

    View view2131296638;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      T target = this.target;
      // unbind works once: target is set to null afterwards, so a second call throws instead of
      // touching the views again.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      this.target = null;
    }

    protected void unbind(T target) {
      // Listeners are removed through the stored views rather than through the target fields, so
      // this works even though those fields are nulled in the same pass.
      view2131297153.setOnClickListener(null);
      target.titleBack = null;
      target.titleName = null;
      view2131296865.setOnClickListener(null);
      target.orderCount = null;
      view2131296638.setOnClickListener(null);
      target.incomeCount = null;
      target.content = null;
    }
  }
}
