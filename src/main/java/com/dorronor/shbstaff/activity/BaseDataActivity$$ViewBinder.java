/*
 * Binds BaseDataActivity's views for ButterKnife. bind looks up each required view in source,
 * casts it into the matching activity field, and gives four clickable rows a
 * DebouncingOnClickListener that calls the activity's onClick. Those four views are also recorded
 * in an InnerUnbinder, and its unbind later uses them to remove the listeners and then nulls all
 * nine fields. bind must run before the activity reads any of these fields, and the returned
 * Unbinder can be unbound only once.
 */
package com.dorronor.shbstaff.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.yttongcheng.waimaistaff.R;

public class BaseDataActivity$$ViewBinder<T extends com.dorronor.shbstaff.activity.BaseDataActivity>
        implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, final T target, Object source) {
    // The unbinder is created first so that each clickable view can be recorded as soon as it is
    // bound.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // title_back and title_name come from the imported R, while the rest use com.dorronor.shbstaff.R.
    // onClick matches title_back against the imported R.
    view = finder.findRequiredView(source, R.id.title_back, "field 'titleBack' and method 'onClick'");
    target.titleBack = finder.castView(view, R.id.title_back, "field 'titleBack'");
    unbinder.titleBackView = view;
    // The debouncing wrapper filters repeated clicks before it calls doClick, which forwards the
    // view to the activity's shared onClick switch.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // A field with no click handler is found, cast and assigned in one step and is not recorded in
    // the unbinder.
    target.titleName = finder.castView(finder.findRequiredView(source, R.id.title_name, "field 'titleName'"), R.id.title_name, "field 'titleName'");
    target.head = finder.castView(finder.findRequiredView(source, com.dorronor.shbstaff.R.id.head, "field 'head'"), com.dorronor.shbstaff.R.id.head, "field 'head'");
    view = finder.findRequiredView(source, com.dorronor.shbstaff.R.id.set_head, "field 'setHead' and method 'onClick'");
    target.setHead = finder.castView(view, com.dorronor.shbstaff.R.id.set_head, "field 'setHead'");
    unbinder.setHeadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.name = finder.castView(finder.findRequiredView(source, com.dorronor.shbstaff.R.id.name, "field 'name'"), com.dorronor.shbstaff.R.id.name, "field 'name'");
    view = finder.findRequiredView(source, com.dorronor.shbstaff.R.id.set_name, "field 'setName' and method 'onClick'");
    target.setName = finder.castView(view, com.dorronor.shbstaff.R.id.set_name, "field 'setName'");
    unbinder.setNameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.phone = finder.castView(finder.findRequiredView(source, com.dorronor.shbstaff.R.id.phone, "field 'phone'"), com.dorronor.shbstaff.R.id.phone, "field 'phone'");
    view = finder.findRequiredView(source, com.dorronor.shbstaff.R.id.set_phone, "field 'setPhone' and method 'onClick'");
    target.setPhone = finder.castView(view, com.dorronor.shbstaff.R.id.set_phone, "field 'setPhone'");
    unbinder.setPhoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.ivNameArrow = finder.castView(finder.findRequiredView(source, com.dorronor.shbstaff.R.id.iv_name_arrow, "field 'ivNameArrow'"), com.dorronor.shbstaff.R.id.iv_name_arrow, "field 'ivNameArrow'");
    return unbinder;
  }

  /**
   * This factory is protected so that a subclass binder can supply its own InnerUnbinder subclass.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends com.dorronor.shbstaff.activity.BaseDataActivity> implements Unbinder {
    /**
     * target is set to null after the first unbind, and that null is what the guard in unbind()
     * checks.
     */
    private T target;

    /**
     * These view references are kept only so that unbind can remove their click listeners.
     */
    View titleBackView;

    View setHeadView;

    View setNameView;

    View setPhoneView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      T target = this.target;
      // A second unbind call throws here instead of clearing the fields again.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      this.target = null;
    }

    /**
     * Removing the listeners cuts the link from the views back to the activity, and nulling the
     * fields stops the activity from holding the views.
     */
    protected void unbind(T target) {
      titleBackView.setOnClickListener(null);
      target.titleBack = null;
      target.titleName = null;
      target.head = null;
      setHeadView.setOnClickListener(null);
      target.setHead = null;
      target.name = null;
      setNameView.setOnClickListener(null);
      target.setName = null;
      target.phone = null;
      setPhoneView.setOnClickListener(null);
      target.setPhone = null;
      target.ivNameArrow = null;
    }
  }
}
