/*
 * Connects nine views of SelectTargetActivity's layout to its fields by id, and none of them gets
 * a click listener here. bind looks up each view as required, casts it to its field's type and
 * assigns it to target. The returned unbinder only sets those same fields back to null, and after
 * the first unbind target is null, so calling it again throws.
 */
package com.dorronor.shbstaff.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.yttongcheng.waimaistaff.R;

public class SelectTargetActivity$$ViewBinder<T extends SelectTargetActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // The unbinder is made before the lookups, though with no listeners to track it only needs the
    // target.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    // Every view is required, so a layout that lacks any of these ids makes binding fail, and the
    // description string names the missing field.
    target.titleBack = finder.castView(finder.findRequiredView(source, R.id.title_back, "field 'titleBack'"), R.id.title_back, "field 'titleBack'");
    target.titleName = finder.castView(finder.findRequiredView(source, R.id.title_name, "field 'titleName'"), R.id.title_name, "field 'titleName'");
    target.titleRight = finder.castView(finder.findRequiredView(source, com.dorronor.shbstaff.R.id.title_right, "field 'titleRight'"), com.dorronor.shbstaff.R.id.title_right, "field 'titleRight'");
    target.tvTimes = finder.castView(finder.findRequiredView(source, com.dorronor.shbstaff.R.id.tv_times, "field 'tvTimes'"), com.dorronor.shbstaff.R.id.tv_times, "field 'tvTimes'");
    target.tvCancel = finder.castView(finder.findRequiredView(source, com.dorronor.shbstaff.R.id.tv_cancel, "field 'tvCancel'"), com.dorronor.shbstaff.R.id.tv_cancel, "field 'tvCancel'");
    target.etSearch = finder.castView(finder.findRequiredView(source, com.dorronor.shbstaff.R.id.et_search, "field 'etSearch'"), com.dorronor.shbstaff.R.id.et_search, "field 'etSearch'");
    target.btConfirm = finder.castView(finder.findRequiredView(source, com.dorronor.shbstaff.R.id.bt_confirm, "field 'btConfirm'"), com.dorronor.shbstaff.R.id.bt_confirm, "field 'btConfirm'");
    target.rvList = finder.castView(finder.findRequiredView(source, com.dorronor.shbstaff.R.id.rv_list, "field 'rvList'"), com.dorronor.shbstaff.R.id.rv_list, "field 'rvList'");
    target.refreshLayout = finder.castView(finder.findRequiredView(source, com.dorronor.shbstaff.R.id.refresh_layout, "field 'refreshLayout'"), com.dorronor.shbstaff.R.id.refresh_layout, "field 'refreshLayout'");
    return unbinder;
  }

  /**
   * A protected factory, so that a subclass can supply its own InnerUnbinder.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends SelectTargetActivity> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // target is cleared after the first unbind, so this check makes a second unbind fail rather
      // than clear the fields again.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * It only clears fields, because bind attached no listeners that would need to be removed.
     */
    protected void unbind(T target) {
      target.titleBack = null;
      target.titleName = null;
      target.titleRight = null;
      target.tvTimes = null;
      target.tvCancel = null;
      target.etSearch = null;
      target.btConfirm = null;
      target.rvList = null;
      target.refreshLayout = null;
    }
  }
}
