/*
 * Connects UpdateNameActivity's view fields to its layout and sends clicks on the back arrow and
 * the right title button to the activity's onClick. bind fills four fields and records the two
 * clickable views on an InnerUnbinder. unbind, valid once after bind, removes those listeners and
 * nulls every field, and a second call throws.
 */
package com.dorronor.shbstaff.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.yttongcheng.waimaistaff.R;

public class UpdateNameActivity$$ViewBinder<T extends com.dorronor.shbstaff.activity.UpdateNameActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // Created first so each clickable view can be stored on it as it is bound; subclasses can
    // override createUnbinder.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.title_back, "field 'titleBack' and method 'onClick'");
    target.titleBack = finder.castView(view, R.id.title_back, "field 'titleBack'");
    unbinder.titleBackView = view;
    // DebouncingOnClickListener ignores rapid repeat taps, so a double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.titleName = finder.castView(finder.findRequiredView(source, R.id.title_name, "field 'titleName'"), R.id.title_name, "field 'titleName'");
    // The right title button gets the same onClick as the back arrow; onClick tells them apart by
    // view id.
    view = finder.findRequiredView(source, com.dorronor.shbstaff.R.id.title_right, "field 'titleRight' and method 'onClick'");
    target.titleRight = finder.castView(view, com.dorronor.shbstaff.R.id.title_right, "field 'titleRight'");
    unbinder.titleRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.setNameEt = finder.castView(finder.findRequiredView(source, com.dorronor.shbstaff.R.id.set_name_et, "field 'setNameEt'"), com.dorronor.shbstaff.R.id.set_name_et, "field 'setNameEt'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends com.dorronor.shbstaff.activity.UpdateNameActivity> implements Unbinder {
    private T target;

    View titleBackView;

    View titleRightView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      T target = this.target;
      // target is nulled after the first unbind, so any later call throws here.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      this.target = null;
    }

    protected void unbind(T target) {
      // Listeners are cleared through the stored views because the target's fields are set to null
      // in this same method.
      titleBackView.setOnClickListener(null);
      target.titleBack = null;
      target.titleName = null;
      titleRightView.setOnClickListener(null);
      target.titleRight = null;
      target.setNameEt = null;
    }
  }
}
