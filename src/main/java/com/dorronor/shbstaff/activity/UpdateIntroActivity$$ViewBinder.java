/*
 * Binds UpdateIntroActivity's title, intro editor and confirm button from the layout and routes
 * taps on the back and confirm views to the activity's onClick. Required lookups fail with the
 * quoted field text when an id is absent. The unbinder keeps the two clickable views so their
 * listeners can be dropped when the bindings are cleared.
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

import com.yttongcheng.waimaistaff.R;

public class UpdateIntroActivity$$ViewBinder<T extends com.dorronor.shbstaff.activity.UpdateIntroActivity> implements ViewBinder<T> {

	@Override
  public Unbinder bind(final butterknife.internal.Finder finder, final T target, Object source) {
  	InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.title_back, "field 'titleBack' and method 'onClick'");
    target.titleBack = finder.<ImageView>castView(view, R.id.title_back, "field 'titleBack'");
    unbinder.view2131297153 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(android.view.View p0) {
        target.onClick(p0);
      }
    });
    // The title and the intro EditText get no listener, so only their fields are bound.
    view = finder.findRequiredView(source, R.id.title_name, "field 'titleName'");
    target.titleName = finder.<TextView>castView(view, R.id.title_name, "field 'titleName'");
    view = finder.findRequiredView(source, com.dorronor.shbstaff.R.id.intro, "field 'intro'");
    target.intro = finder.<EditText>castView(view, com.dorronor.shbstaff.R.id.intro, "field 'intro'");
    // The confirm button is debounced, which filters rapid repeat taps that would otherwise each
    // send the same update request.
    view = finder.findRequiredView(source, com.dorronor.shbstaff.R.id.confirm_update, "field 'confirmUpdate' and method 'onClick'");
    target.confirmUpdate = finder.<TextView>castView(view, com.dorronor.shbstaff.R.id.confirm_update, "field 'confirmUpdate'");
    unbinder.view2131296461 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(android.view.View p0) {
        target.onClick(p0);
      }
    });
    return unbinder;
  }

  /**
   * Simplest unbinder that is created by {@link #bind(Finder, UpdateIntroActivity, Object)} to be extended if
   * you need to add more bindings to your target. Call {@link InnerUnbinder#unbind()} when
   * your target needs to be unbound.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  /**
   * Keeps the target and the two views that have listeners until unbind is called.
   */
  protected static class InnerUnbinder<T extends com.dorronor.shbstaff.activity.UpdateIntroActivity> implements Unbinder {

    private T target;

    View view2131297153;

    View view2131296461;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      T target = this.target;
      // A second unbind throws because target is nulled after the first.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      this.target = null;
    }

    protected void unbind(T target) {
      // Detaches both listeners through the stored views, then clears every bound field on the
      // target.
      view2131297153.setOnClickListener(null);
      target.titleBack = null;
      target.titleName = null;
      target.intro = null;
      view2131296461.setOnClickListener(null);
      target.confirmUpdate = null;
    }
  }
}
