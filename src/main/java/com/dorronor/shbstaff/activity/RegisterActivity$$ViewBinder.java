/*
 * Binds the sign-up screen's views into RegisterActivity's fields, and later clears them. bind
 * looks up each required view by id in the source, casts it to the field's type and stores it on
 * the target. It then returns an InnerUnbinder that holds the same target. Calling unbind on that
 * object nulls those fields and drops the target, so bind must come first and unbind may run only
 * once per binding.
 */
package com.dorronor.shbstaff.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.dorronor.shbstaff.widget.GridViewForScrollView;
import com.yttongcheng.waimaistaff.R;

/**
 * The bound T covers RegisterActivity and its subclasses, so the binder can assign their
 * package-private view fields directly.
 */
public class RegisterActivity$$ViewBinder<T extends RegisterActivity> implements ViewBinder<T> {
  /**
   * Each lookup goes through findRequiredView, which throws with the given field description when
   * the id is absent from the source. castView then converts the view to the field's declared
   * type. The first missing or mistyped view stops the binding, and the fields assigned before it
   * stay set.
   */
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    // The unbinder is created before any field is assigned and refers to the same target object.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    // The title ids come from the imported com.yttongcheng.waimaistaff.R, while the rest use
    // com.dorronor.shbstaff.R. Each must match the id in the field's @BindView.
    target.titleBack = finder.castView(finder.findRequiredView(source, R.id.title_back, "field 'titleBack'"), R.id.title_back, "field 'titleBack'");
    target.titleName = finder.castView(finder.findRequiredView(source, R.id.title_name, "field 'titleName'"), R.id.title_name, "field 'titleName'");
    target.userNameEt = finder.castView(finder.findRequiredView(source, com.dorronor.shbstaff.R.id.register_user_name, "field 'userNameEt'"), com.dorronor.shbstaff.R.id.register_user_name, "field 'userNameEt'");
    target.userPhoneEt = finder.castView(finder.findRequiredView(source, com.dorronor.shbstaff.R.id.register_user_phone, "field 'userPhoneEt'"), com.dorronor.shbstaff.R.id.register_user_phone, "field 'userPhoneEt'");
    target.verificationTv = finder.castView(finder.findRequiredView(source, com.dorronor.shbstaff.R.id.verification, "field 'verificationTv'"), com.dorronor.shbstaff.R.id.verification, "field 'verificationTv'");
    target.userCodeEt = finder.castView(finder.findRequiredView(source, com.dorronor.shbstaff.R.id.login_user_code, "field 'userCodeEt'"), com.dorronor.shbstaff.R.id.login_user_code, "field 'userCodeEt'");
    target.userPwdEt = finder.castView(finder.findRequiredView(source, com.dorronor.shbstaff.R.id.login_user_pwd, "field 'userPwdEt'"), com.dorronor.shbstaff.R.id.login_user_pwd, "field 'userPwdEt'");
    target.userAgainPwdEt = finder.castView(finder.findRequiredView(source, com.dorronor.shbstaff.R.id.login_user_again_pwd, "field 'userAgainPwdEt'"), com.dorronor.shbstaff.R.id.login_user_again_pwd, "field 'userAgainPwdEt'");
    target.chooseSkill = finder.castView(finder.findRequiredView(source, com.dorronor.shbstaff.R.id.choose_skill, "field 'chooseSkill'"), com.dorronor.shbstaff.R.id.choose_skill, "field 'chooseSkill'");
    target.skillGv = finder.castView(finder.findRequiredView(source, com.dorronor.shbstaff.R.id.skill_grid, "field 'skillGv'"), com.dorronor.shbstaff.R.id.skill_grid, "field 'skillGv'");
    target.skill = finder.castView(finder.findRequiredView(source, com.dorronor.shbstaff.R.id.skill, "field 'skill'"), com.dorronor.shbstaff.R.id.skill, "field 'skill'");
    target.checkCb = finder.castView(finder.findRequiredView(source, com.dorronor.shbstaff.R.id.check, "field 'checkCb'"), com.dorronor.shbstaff.R.id.check, "field 'checkCb'");
    target.agreementTv = finder.castView(finder.findRequiredView(source, com.dorronor.shbstaff.R.id.agreement, "field 'agreementTv'"), com.dorronor.shbstaff.R.id.agreement, "field 'agreementTv'");
    target.registerBtn = finder.castView(finder.findRequiredView(source, com.dorronor.shbstaff.R.id.register_btn, "field 'registerBtn'"), com.dorronor.shbstaff.R.id.register_btn, "field 'registerBtn'");
    target.tvChooseCity = finder.castView(finder.findRequiredView(source, com.dorronor.shbstaff.R.id.tv_chooseCity, "field 'tvChooseCity'"), com.dorronor.shbstaff.R.id.tv_chooseCity, "field 'tvChooseCity'");
    return unbinder;
  }

  /**
   * Overridable hook, so a binder for a subclass can return an unbinder that also clears the
   * subclass's own fields.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends RegisterActivity> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second unbind on the same instance throws, because the first call set target to null.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      // Dropping the reference lets the activity be collected even while this unbinder is still
      // held.
      target = null;
    }

    /**
     * This method must null exactly the fields that bind assigns. The fifteen here match the
     * fifteen assignments in bind, so a field added to one list must also be added to the other.
     */
    protected void unbind(T target) {
      target.titleBack = null;
      target.titleName = null;
      target.userNameEt = null;
      target.userPhoneEt = null;
      target.verificationTv = null;
      target.userCodeEt = null;
      target.userPwdEt = null;
      target.userAgainPwdEt = null;
      target.chooseSkill = null;
      target.skillGv = null;
      target.skill = null;
      target.checkCb = null;
      target.agreementTv = null;
      target.registerBtn = null;
      target.tvChooseCity = null;
    }
  }
}
