/*
 * Binds the password-update screen's nine view fields from a layout source and returns an unbinder
 * that later clears them. bind looks up each id through the Finder, casts the view to the field's
 * declared type and assigns it to the target. The returned InnerUnbinder keeps the target until
 * unbind nulls the same fields. The two title ids resolve through one generated R class and the
 * other seven through the app's own R class.
 */
package com.dorronor.shbstaff.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.yttongcheng.waimaistaff.R;

public class UpdatePasswordActivity$$ViewBinder<T extends UpdatePasswordActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // The unbinder is created first through an overridable factory, so a subclass can supply its
    // own unbinder type before any field is assigned.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    // findRequiredView throws, naming the quoted field, when the id is missing from the source, so
    // a layout without this view fails at bind time instead of leaving a null field.
    target.titleBack = finder.castView(finder.findRequiredView(source, R.id.title_back, "field 'titleBack'"), R.id.title_back, "field 'titleBack'");
    target.titleName = finder.castView(finder.findRequiredView(source, R.id.title_name, "field 'titleName'"), R.id.title_name, "field 'titleName'");
    target.updateUserPhone = finder.castView(finder.findRequiredView(source, com.dorronor.shbstaff.R.id.update_user_phone, "field 'updateUserPhone'"), com.dorronor.shbstaff.R.id.update_user_phone, "field 'updateUserPhone'");
    target.verification = finder.castView(finder.findRequiredView(source, com.dorronor.shbstaff.R.id.verification, "field 'verification'"), com.dorronor.shbstaff.R.id.verification, "field 'verification'");
    target.updateUserCode = finder.castView(finder.findRequiredView(source, com.dorronor.shbstaff.R.id.update_user_code, "field 'updateUserCode'"), com.dorronor.shbstaff.R.id.update_user_code, "field 'updateUserCode'");
    target.updateUserPwd = finder.castView(finder.findRequiredView(source, com.dorronor.shbstaff.R.id.update_user_pwd, "field 'updateUserPwd'"), com.dorronor.shbstaff.R.id.update_user_pwd, "field 'updateUserPwd'");
    target.updateUserAgainPwd = finder.castView(finder.findRequiredView(source, com.dorronor.shbstaff.R.id.update_user_again_pwd, "field 'updateUserAgainPwd'"), com.dorronor.shbstaff.R.id.update_user_again_pwd, "field 'updateUserAgainPwd'");
    target.updateBtn = finder.castView(finder.findRequiredView(source, com.dorronor.shbstaff.R.id.update_btn, "field 'updateBtn'"), com.dorronor.shbstaff.R.id.update_btn, "field 'updateBtn'");
    target.snackbarContent = finder.castView(finder.findRequiredView(source, com.dorronor.shbstaff.R.id.snackbar_content, "field 'snackbarContent'"), com.dorronor.shbstaff.R.id.snackbar_content, "field 'snackbarContent'");
    return unbinder;
  }

  /**
   * Factory hook: overriding it lets a subclass return an InnerUnbinder subclass that clears extra
   * fields.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  /**
   * Holds the bound target; a null target means the bindings were already cleared.
   */
  protected static class InnerUnbinder<T extends UpdatePasswordActivity> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      T target = this.target;
      // A second unbind call throws rather than silently doing nothing.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      // The reference is dropped only after the fields are reset, so the unbinder no longer keeps
      // the activity reachable.
      this.target = null;
    }

    /**
     * Must null exactly the fields bind assigned; a field added to bind but not here stays
     * referenced after unbind.
     */
    protected void unbind(T target) {
      target.titleBack = null;
      target.titleName = null;
      target.updateUserPhone = null;
      target.verification = null;
      target.updateUserCode = null;
      target.updateUserPwd = null;
      target.updateUserAgainPwd = null;
      target.updateBtn = null;
      target.snackbarContent = null;
    }
  }
}
