/*
 * Connects UpdateMobileActivity's view fields to views in its layout and routes clicks on the back
 * arrow, the code button and the submit button to the activity's onClick. bind looks up each
 * required view by id and casts it into the matching field. For each clickable view, bind also
 * records the view on an InnerUnbinder so its listener can be removed later. unbind is valid once
 * after bind: it clears those listeners and nulls every bound field, and a second call throws.
 */
package com.dorronor.shbstaff.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.yttongcheng.waimaistaff.R;

public class UpdateMobileActivity$$ViewBinder<T extends com.dorronor.shbstaff.activity.UpdateMobileActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // The unbinder is made before any lookup so each clickable view can be stored on it as soon as
    // it is bound; a subclass can override createUnbinder to supply its own.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView fails when the id is absent from the source; the description string names
    // the field and method for that error.
    view = finder.findRequiredView(source, R.id.title_back, "field 'titleBack' and method 'onClick'");
    target.titleBack = finder.castView(view, R.id.title_back, "field 'titleBack'");
    unbinder.titleBackView = view;
    // DebouncingOnClickListener drops rapid repeat taps before calling doClick, so a double tap
    // runs onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.titleName = finder.castView(finder.findRequiredView(source, R.id.title_name, "field 'titleName'"), R.id.title_name, "field 'titleName'");
    target.currentMobile = finder.castView(finder.findRequiredView(source, com.dorronor.shbstaff.R.id.current_mobile, "field 'currentMobile'"), com.dorronor.shbstaff.R.id.current_mobile, "field 'currentMobile'");
    target.updateUserPhone = finder.castView(finder.findRequiredView(source, com.dorronor.shbstaff.R.id.update_user_phone, "field 'updateUserPhone'"), com.dorronor.shbstaff.R.id.update_user_phone, "field 'updateUserPhone'");
    view = finder.findRequiredView(source, com.dorronor.shbstaff.R.id.verification, "field 'verification' and method 'onClick'");
    target.verification = finder.castView(view, com.dorronor.shbstaff.R.id.verification, "field 'verification'");
    unbinder.verificationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.updateUserCode = finder.castView(finder.findRequiredView(source, com.dorronor.shbstaff.R.id.update_user_code, "field 'updateUserCode'"), com.dorronor.shbstaff.R.id.update_user_code, "field 'updateUserCode'");
    view = finder.findRequiredView(source, com.dorronor.shbstaff.R.id.register_btn, "field 'registerBtn' and method 'onClick'");
    target.registerBtn = finder.castView(view, com.dorronor.shbstaff.R.id.register_btn, "field 'registerBtn'");
    unbinder.registerBtnView = view;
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

  /**
   * Holds the target and the three clickable views; the views are kept here because the target's
   * own fields are nulled during unbind.
   */
  protected static class InnerUnbinder<T extends com.dorronor.shbstaff.activity.UpdateMobileActivity> implements Unbinder {
    private T target;

    View titleBackView;

    View verificationView;

    View registerBtnView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      T target = this.target;
      // A second unbind finds target already null and throws instead of clearing twice.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      this.target = null;
    }

    protected void unbind(T target) {
      // Removing the listener drops the anonymous listener that captured the target, so the view
      // no longer references the activity.
      titleBackView.setOnClickListener(null);
      target.titleBack = null;
      target.titleName = null;
      target.currentMobile = null;
      target.updateUserPhone = null;
      verificationView.setOnClickListener(null);
      target.verification = null;
      target.updateUserCode = null;
      registerBtnView.setOnClickListener(null);
      target.registerBtn = null;
    }
  }
}
