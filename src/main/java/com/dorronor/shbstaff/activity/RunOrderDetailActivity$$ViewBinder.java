/*
 * Wires RunOrderDetailActivity's view fields and click handling to its inflated layout, and undoes
 * that wiring later. bind looks up each id through the Finder as a required view, casts it to the
 * field's declared type and stores it on the target. Five of the views also get a debouncing click
 * listener that forwards to target.onClick, and those views are recorded on the InnerUnbinder.
 * unbind can run only after bind and only once: it nulls the target's bound fields and clears the
 * five listeners, and a second call throws. The binder keeps no state of its own; what it holds
 * for later lives in the unbinder it returns.
 */
package com.dorronor.shbstaff.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.dorronor.shbstaff.R;
import com.dorronor.shbstaff.widget.GridViewForScrollView;

/**
 * Generic over RunOrderDetailActivity and its subclasses; the type bound lets bind write the
 * activity's package-private fields with type checking.
 */
public class RunOrderDetailActivity$$ViewBinder<T extends RunOrderDetailActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // Created before any lookup so each click view can be recorded on it as it is bound;
    // createUnbinder is the hook a subclass binder can override to supply its own unbinder.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    // Every field line follows one pattern: findRequiredView throws when the id is absent from the
    // layout, naming the quoted field in the message, and castView checks the view against the
    // field's type using the same text. This line and a few later ones take the id from a
    // different R class than the rest, so those ids must exist in that package's resources.
    target.titleName = finder.castView(finder.findRequiredView(source, com.yttongcheng.waimaistaff.R.id.title_name, "field 'titleName'"), com.yttongcheng.waimaistaff.R.id.title_name, "field 'titleName'");
    target.ivOrderType = finder.castView(finder.findRequiredView(source, R.id.iv_order_type, "field 'ivOrderType'"), R.id.iv_order_type, "field 'ivOrderType'");
    target.tvSendTime = finder.castView(finder.findRequiredView(source, R.id.tv_send_time, "field 'tvSendTime'"), R.id.tv_send_time, "field 'tvSendTime'");
    target.tvFright = finder.castView(finder.findRequiredView(source, R.id.tv_fright, "field 'tvFright'"), R.id.tv_fright, "field 'tvFright'");
    target.tvDistanceOne = finder.castView(finder.findRequiredView(source, R.id.tv_distance_one, "field 'tvDistanceOne'"), R.id.tv_distance_one, "field 'tvDistanceOne'");
    target.ivOrderTake = finder.castView(finder.findRequiredView(source, R.id.iv_order_take, "field 'ivOrderTake'"), R.id.iv_order_take, "field 'ivOrderTake'");
    target.tvDistanceTwo = finder.castView(finder.findRequiredView(source, R.id.tv_distance_two, "field 'tvDistanceTwo'"), R.id.tv_distance_two, "field 'tvDistanceTwo'");
    target.tvTakeName = finder.castView(finder.findRequiredView(source, R.id.tv_take_name, "field 'tvTakeName'"), R.id.tv_take_name, "field 'tvTakeName'");
    target.tvTakeAddress = finder.castView(finder.findRequiredView(source, R.id.tv_take_address, "field 'tvTakeAddress'"), R.id.tv_take_address, "field 'tvTakeAddress'");
    // Reused for each view that also takes a listener, because the unbinder needs the raw view to
    // detach that listener later.
    View view;
    view = finder.findRequiredView(source, R.id.iv_take_call, "field 'ivTakeCall' and method 'onClick'");
    target.ivTakeCall = finder.castView(view, R.id.iv_take_call, "field 'ivTakeCall'");
    unbinder.ivTakeCallView = view;
    // ButterKnife's DebouncingOnClickListener ignores a click that arrives before its reset runs,
    // and the flag is shared by all such listeners, so a quick double tap reaches onClick once.
    // The activity can later replace this listener on the same view with its own, as it does for
    // tvCancle; after that, onClick no longer receives that view's clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvSendName = finder.castView(finder.findRequiredView(source, R.id.tv_send_name, "field 'tvSendName'"), R.id.tv_send_name, "field 'tvSendName'");
    target.tvSendAddress = finder.castView(finder.findRequiredView(source, R.id.tv_send_address, "field 'tvSendAddress'"), R.id.tv_send_address, "field 'tvSendAddress'");
    view = finder.findRequiredView(source, R.id.iv_send_call, "field 'ivSendCall' and method 'onClick'");
    target.ivSendCall = finder.castView(view, R.id.iv_send_call, "field 'ivSendCall'");
    unbinder.ivSendCallView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvOrderNum = finder.castView(finder.findRequiredView(source, com.yttongcheng.waimaistaff.R.id.tv_order_num, "field 'tvOrderNum'"), com.yttongcheng.waimaistaff.R.id.tv_order_num, "field 'tvOrderNum'");
    target.tvOrderTime = finder.castView(finder.findRequiredView(source, R.id.tv_orderTime, "field 'tvOrderTime'"), R.id.tv_orderTime, "field 'tvOrderTime'");
    target.tvNote = finder.castView(finder.findRequiredView(source, R.id.tv_note, "field 'tvNote'"), R.id.tv_note, "field 'tvNote'");
    target.pics = finder.castView(finder.findRequiredView(source, R.id.pics, "field 'pics'"), R.id.pics, "field 'pics'");
    target.progressWheel = finder.castView(finder.findRequiredView(source, R.id.progress_wheel, "field 'progressWheel'"), R.id.progress_wheel, "field 'progressWheel'");
    target.tvOne = finder.castView(finder.findRequiredView(source, R.id.tv_one, "field 'tvOne'"), R.id.tv_one, "field 'tvOne'");
    target.tvTwo = finder.castView(finder.findRequiredView(source, R.id.tv_two, "field 'tvTwo'"), R.id.tv_two, "field 'tvTwo'");
    target.LayGoodsEstimated = finder.castView(finder.findRequiredView(source, R.id.LayGoodsEstimated, "field 'LayGoodsEstimated'"), R.id.LayGoodsEstimated, "field 'LayGoodsEstimated'");
    target.mTvGoodsEstimatedMoney = finder.castView(finder.findRequiredView(source, R.id.TvGoodsEstimatedMoney, "field 'mTvGoodsEstimatedMoney'"), R.id.TvGoodsEstimatedMoney, "field 'mTvGoodsEstimatedMoney'");
    target.tvQu = finder.castView(finder.findRequiredView(source, R.id.tv_qu, "field 'tvQu'"), R.id.tv_qu, "field 'tvQu'");
    target.tvSong = finder.castView(finder.findRequiredView(source, R.id.tv_song, "field 'tvSong'"), R.id.tv_song, "field 'tvSong'");
    target.ll_bottom = finder.castView(finder.findRequiredView(source, R.id.ll_order_status, "field 'll_bottom'"), R.id.ll_order_status, "field 'll_bottom'");
    target.llWoQu = finder.castView(finder.findRequiredView(source, R.id.ll_wo_qu, "field 'llWoQu'"), R.id.ll_wo_qu, "field 'llWoQu'");
    target.tvDescription = finder.castView(finder.findRequiredView(source, R.id.tv_description, "field 'tvDescription'"), R.id.tv_description, "field 'tvDescription'");
    view = finder.findRequiredView(source, R.id.tv_cancle, "field 'tvCancle' and method 'onClick'");
    target.tvCancle = finder.castView(view, R.id.tv_cancle, "field 'tvCancle'");
    unbinder.tvCancleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvStaffStatus = finder.castView(finder.findRequiredView(source, R.id.tv_staff_status, "field 'tvStaffStatus'"), R.id.tv_staff_status, "field 'tvStaffStatus'");
    view = finder.findRequiredView(source, R.id.rl_staff_status, "field 'rlStaffStatus' and method 'onClick'");
    target.rlStaffStatus = finder.castView(view, R.id.rl_staff_status, "field 'rlStaffStatus'");
    unbinder.rlStaffStatusView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.rlShopOrder = finder.castView(finder.findRequiredView(source, R.id.rlshoporder, "field 'rlShopOrder'"), R.id.rlshoporder, "field 'rlShopOrder'");
    target.tvDayNumRun = finder.castView(finder.findRequiredView(source, R.id.tv_day_num_run, "field 'tvDayNumRun'"), R.id.tv_day_num_run, "field 'tvDayNumRun'");
    target.hintText = finder.castView(finder.findRequiredView(source, R.id.tv_vsContent, "field 'hintText'"), R.id.tv_vsContent, "field 'hintText'");
    target.ivDaiShou = finder.castView(finder.findRequiredView(source, com.yttongcheng.waimaistaff.R.id.iv_daishou, "field 'ivDaiShou'"), com.yttongcheng.waimaistaff.R.id.iv_daishou, "field 'ivDaiShou'");
    target.clReminders = finder.castView(finder.findRequiredView(source, R.id.cl_reminders, "field 'clReminders'"), R.id.cl_reminders, "field 'clReminders'");
    target.tvReminderTime = finder.castView(finder.findRequiredView(source, R.id.tv_reminder_time, "field 'tvReminderTime'"), R.id.tv_reminder_time, "field 'tvReminderTime'");
    target.tvReminderCui = finder.castView(finder.findRequiredView(source, R.id.tv_reminder_cui, "field 'tvReminderCui'"), R.id.tv_reminder_cui, "field 'tvReminderCui'");
    target.tvDesc = finder.castView(finder.findRequiredView(source, R.id.tv_desc, "field 'tvDesc'"), R.id.tv_desc, "field 'tvDesc'");
    target.ivPhoto1 = finder.castView(finder.findRequiredView(source, R.id.iv_photo1, "field 'ivPhoto1'"), R.id.iv_photo1, "field 'ivPhoto1'");
    target.ivPhoto2 = finder.castView(finder.findRequiredView(source, R.id.iv_photo2, "field 'ivPhoto2'"), R.id.iv_photo2, "field 'ivPhoto2'");
    target.ivPhoto3 = finder.castView(finder.findRequiredView(source, R.id.iv_photo3, "field 'ivPhoto3'"), R.id.iv_photo3, "field 'ivPhoto3'");
    target.tvOrderType = finder.castView(finder.findRequiredView(source, R.id.tv_order_type, "field 'tvOrderType'"), R.id.tv_order_type, "field 'tvOrderType'");
    target.ivWo = finder.castView(finder.findRequiredView(source, R.id.iv_wo, "field 'ivWo'"), R.id.iv_wo, "field 'ivWo'");
    // title_back has no field on the activity; only its listener is bound, and the view is kept
    // solely so unbind can remove that listener.
    view = finder.findRequiredView(source, com.yttongcheng.waimaistaff.R.id.title_back, "method 'onClick'");
    unbinder.titleBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The returned unbinder is the caller's only handle for releasing these references and
    // listeners.
    return unbinder;
  }

  /**
   * Protected so a binder for a subclass can return an unbinder that also clears the subclass's
   * own fields.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  /**
   * Holds the target until unbind runs, plus the five click views that bind fills in. The view
   * fields are package-private so the outer class's bind can set them directly.
   */
  protected static class InnerUnbinder<T extends RunOrderDetailActivity> implements Unbinder {
    /**
     * Set to null by unbind(); a null target is what marks the bindings as already cleared.
     */
    private T target;

    View ivTakeCallView;

    View ivSendCallView;

    View tvCancleView;

    View rlStaffStatusView;

    View titleBackView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // The first call nulls target, so a second call throws here instead of writing into an
      // activity whose bindings are already gone.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Clears fields in the order bind set them, detaching each click listener just before its
     * field is nulled. Dropping the activity's references lets the view tree be collected even
     * while the activity object is still reachable; a subclass override would call this to keep
     * these clears.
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
      // Depends on bind having set all five saved views; on an unbinder that bind never filled,
      // these dereferences would throw.
      ivTakeCallView.setOnClickListener(null);
      target.ivTakeCall = null;
      target.tvSendName = null;
      target.tvSendAddress = null;
      ivSendCallView.setOnClickListener(null);
      target.ivSendCall = null;
      target.tvOrderNum = null;
      target.tvOrderTime = null;
      target.tvNote = null;
      target.pics = null;
      target.progressWheel = null;
      target.tvOne = null;
      target.tvTwo = null;
      target.LayGoodsEstimated = null;
      target.mTvGoodsEstimatedMoney = null;
      target.tvQu = null;
      target.tvSong = null;
      target.ll_bottom = null;
      target.llWoQu = null;
      target.tvDescription = null;
      tvCancleView.setOnClickListener(null);
      target.tvCancle = null;
      target.tvStaffStatus = null;
      rlStaffStatusView.setOnClickListener(null);
      target.rlStaffStatus = null;
      target.rlShopOrder = null;
      target.tvDayNumRun = null;
      target.hintText = null;
      target.ivDaiShou = null;
      target.clReminders = null;
      target.tvReminderTime = null;
      target.tvReminderCui = null;
      target.tvDesc = null;
      target.ivPhoto1 = null;
      target.ivPhoto2 = null;
      target.ivPhoto3 = null;
      target.tvOrderType = null;
      target.ivWo = null;
      // Cleared last, matching its place as the last view bound.
      titleBackView.setOnClickListener(null);
    }
  }
}
