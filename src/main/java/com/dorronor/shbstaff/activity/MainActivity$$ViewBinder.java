/*
 * Binds the main activity's views by resource id and clears them again. bind looks up each
 * required view in the source, casts it to the field's declared type and assigns it to the target,
 * then returns an unbinder that holds that target. Calling unbind nulls all fifteen view fields
 * and drops the target, and a second call throws IllegalStateException. So bind must run before
 * any of these fields is read, and each bind allows exactly one unbind.
 */
package com.dorronor.shbstaff.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.dorronor.shbstaff.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class MainActivity$$ViewBinder<T extends com.dorronor.shbstaff.activity.MainActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // The unbinder is created before any lookup but is returned only if every lookup succeeds. If
    // an id is missing, findRequiredView throws, and bind then gives back no unbinder at all.
    InnerUnbinder unbinder = createUnbinder(target);
    View view;
    // Each pair of lines first finds the view, failing with the quoted field description if the id
    // is absent. It then casts the view to the field's type. The description text is used only in
    // error messages.
    view = finder.findRequiredView(source, R.id.tv_history_order, "field 'tvHistoryOrder'");
    target.tvHistoryOrder = finder.castView(view, R.id.tv_history_order, "field 'tvHistoryOrder'");
    view = finder.findRequiredView(source, R.id.main_toolbar, "field 'mainToolbar'");
    target.mainToolbar = finder.castView(view, R.id.main_toolbar, "field 'mainToolbar'");
    view = finder.findRequiredView(source, R.id.main_viewpager, "field 'mainViewpager'");
    target.mainViewpager = finder.castView(view, R.id.main_viewpager, "field 'mainViewpager'");
    view = finder.findRequiredView(source, R.id.main_drawerlayout, "field 'mainDrawerlayout'");
    target.mainDrawerlayout = finder.castView(view, R.id.main_drawerlayout, "field 'mainDrawerlayout'");
    view = finder.findRequiredView(source, R.id.manager_list, "field 'managerList'");
    target.managerList = finder.castView(view, R.id.manager_list, "field 'managerList'");
    view = finder.findRequiredView(source, R.id.head, "field 'head'");
    target.head = finder.castView(view, R.id.head, "field 'head'");
    view = finder.findRequiredView(source, R.id.user_phone, "field 'userPhone'");
    target.userPhone = finder.castView(view, R.id.user_phone, "field 'userPhone'");
    view = finder.findRequiredView(source, R.id.user_name, "field 'userName'");
    target.userName = finder.castView(view, R.id.user_name, "field 'userName'");
    view = finder.findRequiredView(source, R.id.user_layout, "field 'userLayout'");
    target.userLayout = finder.castView(view, R.id.user_layout, "field 'userLayout'");
    view = finder.findRequiredView(source, R.id.no_net, "field 'noNet'");
    target.noNet = finder.castView(view, R.id.no_net, "field 'noNet'");
    // The id is_verify is bound to the field goVerify, so here the id and the field name differ.
    view = finder.findRequiredView(source, R.id.is_verify, "field 'goVerify'");
    target.goVerify = finder.castView(view, R.id.is_verify, "field 'goVerify'");
    view = finder.findRequiredView(source, R.id.tv_type, "field 'tv_type'");
    target.tv_type = finder.castView(view, R.id.tv_type, "field 'tv_type'");
    view = finder.findRequiredView(source, R.id.mi_indicator, "field 'miIndicator'");
    target.miIndicator = finder.castView(view, R.id.mi_indicator, "field 'miIndicator'");
    view = finder.findRequiredView(source, R.id.tv_assigned, "field 'tvAssigned'");
    target.tvAssigned = finder.castView(view, R.id.tv_assigned, "field 'tvAssigned'");
    view = finder.findRequiredView(source, R.id.tv_transfer, "field 'tvTransfer'");
    target.tvTransfer = finder.castView(view, R.id.tv_transfer, "field 'tvTransfer'");
    return unbinder;
  }

  /**
   * The method is protected so that a subclass can supply its own unbinder for the same target.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder(target);
  }

  /**
   * Keeps the bound activity until unbind runs, so its view fields can be cleared later.
   */
  protected static class InnerUnbinder<T extends com.dorronor.shbstaff.activity.MainActivity> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      T target = this.target;
      // A null target means unbind has already completed, and this guard makes a second call fail
      // loudly instead of passing silently.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      // The fields are cleared before the target reference is dropped, because the protected
      // unbind needs the target to reach them.
      unbind(target);
      this.target = null;
    }

    /**
     * Nulls exactly the fields that bind set, in the same order, so the activity holds no view
     * references after unbinding.
     */
    protected void unbind(T target) {
      target.tvHistoryOrder = null;
      target.mainToolbar = null;
      target.mainViewpager = null;
      target.mainDrawerlayout = null;
      target.managerList = null;
      target.head = null;
      target.userPhone = null;
      target.userName = null;
      target.userLayout = null;
      target.noNet = null;
      target.goVerify = null;
      target.tv_type = null;
      target.miIndicator = null;
      target.tvAssigned = null;
      target.tvTransfer = null;
    }
  }
}
