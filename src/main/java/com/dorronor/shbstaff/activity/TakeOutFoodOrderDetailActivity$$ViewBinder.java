/*
 * Wires TakeOutFoodOrderDetailActivity's view fields and click handlers to its inflated layout
 * through ButterKnife, and undoes that wiring on request. bind looks up each id in source and
 * casts it into the matching field. For five views it also installs a debouncing listener that
 * forwards to target.onClick. Those five views are kept in the returned InnerUnbinder so that
 * unbind can detach their listeners. The unbinder can be used once; a second unbind throws.
 */
package com.dorronor.shbstaff.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.dorronor.shbstaff.R;

/**
 * T is bounded by the activity so the code can write its package-private fields directly, which
 * ties this binder to that class and its subclasses.
 */
public class TakeOutFoodOrderDetailActivity$$ViewBinder<T extends TakeOutFoodOrderDetailActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // The unbinder is created first so that each click-bound view can be recorded in it as soon as
    // it is found; a subclass can supply its own through createUnbinder.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView fails with the given description when the id is absent, so every view
    // listed here must exist in the layout set before bind runs. A few ids resolve through other R
    // classes, and each castView call must use the same id as its lookup.
    view = finder.findRequiredView(source, com.yttongcheng.waimaistaff.R.id.title_name, "field 'titleName'");
    // castView casts to the field's declared type, so a layout view of an incompatible type makes
    // the bind fail at this point.
    target.titleName = finder.castView(view, com.yttongcheng.waimaistaff.R.id.title_name, "field 'titleName'");
    view = finder.findRequiredView(source, R.id.iv_order_type, "field 'ivOrderType'");
    target.ivOrderType = finder.castView(view, R.id.iv_order_type, "field 'ivOrderType'");
    view = finder.findRequiredView(source, R.id.tv_send_time, "field 'tvSendTime'");
    target.tvSendTime = finder.castView(view, R.id.tv_send_time, "field 'tvSendTime'");
    view = finder.findRequiredView(source, R.id.tv_fright, "field 'tvFright'");
    target.tvFright = finder.castView(view, R.id.tv_fright, "field 'tvFright'");
    view = finder.findRequiredView(source, R.id.tv_distance_one, "field 'tvDistanceOne'");
    target.tvDistanceOne = finder.castView(view, R.id.tv_distance_one, "field 'tvDistanceOne'");
    view = finder.findRequiredView(source, R.id.iv_order_take, "field 'ivOrderTake'");
    target.ivOrderTake = finder.castView(view, R.id.iv_order_take, "field 'ivOrderTake'");
    view = finder.findRequiredView(source, R.id.tv_distance_two, "field 'tvDistanceTwo'");
    target.tvDistanceTwo = finder.castView(view, R.id.tv_distance_two, "field 'tvDistanceTwo'");
    view = finder.findRequiredView(source, R.id.tv_take_name, "field 'tvTakeName'");
    target.tvTakeName = finder.castView(view, R.id.tv_take_name, "field 'tvTakeName'");
    view = finder.findRequiredView(source, R.id.tv_take_address, "field 'tvTakeAddress'");
    target.tvTakeAddress = finder.castView(view, R.id.tv_take_address, "field 'tvTakeAddress'");
    // The description names both the field and the method, so a missing view reports both
    // bindings. The view is kept in the unbinder because it gets a listener that unbind has to
    // remove.
    view = finder.findRequiredView(source, R.id.iv_take_call, "field 'ivTakeCall' and method 'onClick'");
    target.ivTakeCall = finder.castView(view, R.id.iv_take_call, "field 'ivTakeCall'");
    unbinder.ivTakeCallView = view;
    // DebouncingOnClickListener ignores a click that arrives right after another one, so a double
    // tap on the call icon reaches target.onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_send_name, "field 'tvSendName'");
    target.tvSendName = finder.castView(view, R.id.tv_send_name, "field 'tvSendName'");
    view = finder.findRequiredView(source, R.id.tv_send_address, "field 'tvSendAddress'");
    target.tvSendAddress = finder.castView(view, R.id.tv_send_address, "field 'tvSendAddress'");
    view = finder.findRequiredView(source, R.id.iv_send_call, "field 'ivSendCall' and method 'onClick'");
    target.ivSendCall = finder.castView(view, R.id.iv_send_call, "field 'ivSendCall'");
    unbinder.ivSendCallView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, com.yttongcheng.waimaistaff.R.id.tv_order_num, "field 'tvOrderNum'");
    target.tvOrderNum = finder.castView(view, com.yttongcheng.waimaistaff.R.id.tv_order_num, "field 'tvOrderNum'");
    view = finder.findRequiredView(source, R.id.tv_orderTime, "field 'tvOrderTime'");
    target.tvOrderTime = finder.castView(view, R.id.tv_orderTime, "field 'tvOrderTime'");
    view = finder.findRequiredView(source, R.id.tv_note, "field 'tvNote'");
    target.tvNote = finder.castView(view, R.id.tv_note, "field 'tvNote'");
    view = finder.findRequiredView(source, R.id.goods_list, "field 'goodsList'");
    target.goodsList = finder.castView(view, R.id.goods_list, "field 'goodsList'");
    view = finder.findRequiredView(source, R.id.progress_wheel, "field 'progressWheel'");
    target.progressWheel = finder.castView(view, R.id.progress_wheel, "field 'progressWheel'");
    view = finder.findRequiredView(source, R.id.tv_one, "field 'tvOne'");
    target.tvOne = finder.castView(view, R.id.tv_one, "field 'tvOne'");
    view = finder.findRequiredView(source, R.id.tv_two, "field 'tvTwo'");
    target.tvTwo = finder.castView(view, R.id.tv_two, "field 'tvTwo'");
    // Field and id names differ here (llBottom on ll_order_status, and hintText on tv_vsContent
    // below), so renaming either side has to be matched in this lookup, in the cast and in unbind.
    view = finder.findRequiredView(source, R.id.ll_order_status, "field 'llBottom'");
    target.llBottom = finder.castView(view, R.id.ll_order_status, "field 'llBottom'");
    view = finder.findRequiredView(source, R.id.tv_vsContent, "field 'hintText'");
    target.hintText = finder.castView(view, R.id.tv_vsContent, "field 'hintText'");
    view = finder.findRequiredView(source, R.id.tv_day_num, "field 'tvDayNum'");
    target.tvDayNum = finder.castView(view, R.id.tv_day_num, "field 'tvDayNum'");
    view = finder.findRequiredView(source, com.dorronor.map_proxy.R.id.tv_shop_name, "field 'tvShopName'");
    target.tvShopName = finder.castView(view, com.dorronor.map_proxy.R.id.tv_shop_name, "field 'tvShopName'");
    view = finder.findRequiredView(source, com.yttongcheng.waimaistaff.R.id.iv_daishou, "field 'ivDaiShou'");
    target.ivDaiShou = finder.castView(view, com.yttongcheng.waimaistaff.R.id.iv_daishou, "field 'ivDaiShou'");
    view = finder.findRequiredView(source, R.id.cl_reminders, "field 'clReminders'");
    target.clReminders = finder.castView(view, R.id.cl_reminders, "field 'clReminders'");
    view = finder.findRequiredView(source, R.id.tv_reminder_time, "field 'tvReminderTime'");
    target.tvReminderTime = finder.castView(view, R.id.tv_reminder_time, "field 'tvReminderTime'");
    view = finder.findRequiredView(source, R.id.tv_reminder_cui, "field 'tvReminderCui'");
    target.tvReminderCui = finder.castView(view, R.id.tv_reminder_cui, "field 'tvReminderCui'");
    view = finder.findRequiredView(source, R.id.tv_staff_status, "field 'tvStaffStatus'");
    target.tvStaffStatus = finder.castView(view, R.id.tv_staff_status, "field 'tvStaffStatus'");
    view = finder.findRequiredView(source, R.id.rl_staff_status, "field 'rlStaffStatus' and method 'onClick'");
    target.rlStaffStatus = finder.castView(view, R.id.rl_staff_status, "field 'rlStaffStatus'");
    unbinder.rlStaffStatusView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_day_num_run, "field 'tvDayNumRun'");
    target.tvDayNumRun = finder.castView(view, R.id.tv_day_num_run, "field 'tvDayNumRun'");
    view = finder.findRequiredView(source, R.id.tv_cancle, "field 'tvCancle' and method 'onClick'");
    target.tvCancle = finder.castView(view, R.id.tv_cancle, "field 'tvCancle'");
    unbinder.tvCancleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_desc, "field 'tvDesc'");
    target.tvDesc = finder.castView(view, R.id.tv_desc, "field 'tvDesc'");
    // title_back has no field, only a click handler, so nothing is assigned to target; unbind only
    // clears its listener.
    view = finder.findRequiredView(source, com.yttongcheng.waimaistaff.R.id.title_back, "method 'onClick'");
    unbinder.titleBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Callers that need to release the bindings must keep this object and call unbind on it.
    return unbinder;
  }

  /**
   * Hook that lets a subclass binder return its own InnerUnbinder subclass with extra views to
   * clear.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  /**
   * Holds the target until unbinding, plus each view that got a click listener, because those
   * listeners must be removed from the views themselves.
   */
  protected static class InnerUnbinder<T extends TakeOutFoodOrderDetailActivity> implements Unbinder {
    private T target;

    /**
     * Set during bind to the view that got the listener; read only by unbind(T).
     */
    View ivTakeCallView;

    View ivSendCallView;

    View rlStaffStatusView;

    View tvCancleView;

    View titleBackView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second call finds target null and throws, which makes unbind a one-shot operation.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      // Dropping the reference keeps the unbinder from holding the activity after its views are
      // released.
      target = null;
    }

    /**
     * Nulls every bound field and detaches the five listeners in the same order bind set them up.
     * Any field or listener added to bind has to be cleared here as well. The stored views
     * themselves are not nulled.
     */
    protected void unbind(T target) {
      target.titleName = null;
      target.ivOrderType = null;
      target.tvSendTime = null;
      target.tvFright = null;
      target.tvDistanceOne = null;
      target.ivOrderTake = null;
      target.tvDistanceTwo = null;
      target.tvTakeName = null;
      target.tvTakeAddress = null;
      ivTakeCallView.setOnClickListener(null);
      target.ivTakeCall = null;
      target.tvSendName = null;
      target.tvSendAddress = null;
      ivSendCallView.setOnClickListener(null);
      target.ivSendCall = null;
      target.tvOrderNum = null;
      target.tvOrderTime = null;
      target.tvNote = null;
      target.goodsList = null;
      target.progressWheel = null;
      target.tvOne = null;
      target.tvTwo = null;
      target.llBottom = null;
      target.hintText = null;
      target.tvDayNum = null;
      target.tvShopName = null;
      target.ivDaiShou = null;
      target.clReminders = null;
      target.tvReminderTime = null;
      target.tvReminderCui = null;
      target.tvStaffStatus = null;
      rlStaffStatusView.setOnClickListener(null);
      target.rlStaffStatus = null;
      target.tvDayNumRun = null;
      tvCancleView.setOnClickListener(null);
      target.tvCancle = null;
      target.tvDesc = null;
      titleBackView.setOnClickListener(null);
    }
  }
}
