/*
 * Binds SettingActivity's views into its fields and sends clicks on ten of them to the activity's
 * single onClick method. bind finds each required view in source by id and casts it into the
 * matching target field. For each clickable view it also stores the view in an InnerUnbinder and
 * attaches a DebouncingOnClickListener. The returned unbinder keeps those view references so
 * unbind can remove the listeners and null all fifteen fields set here. It works once per bind,
 * because a second call throws.
 */
package com.dorronor.shbstaff.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.yttongcheng.waimaistaff.R;

/**
 * The type parameter lets one binder serve SettingActivity or any subclass, since every field it
 * writes is declared on SettingActivity.
 */
public class SettingActivity$$ViewBinder<T extends SettingActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The unbinder is created before any lookup so each clickable view can be recorded in it as
    // soon as it is found; the same object is returned at the end.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
      // findRequiredView raises an exception when the id is absent from source, and the
      // description string names the field and method in that error. The view stays in the local
      // variable so the cast, the unbinder record and the listener all use the same instance.
      view = finder.findRequiredView(source, R.id.title_back, "field 'titleBack' and method 'onClick'");
    target.titleBack = finder.castView(view, R.id.title_back, "field 'titleBack'");
    // The unbinder keeps its own reference because unbind nulls target.titleBack and still needs
    // the view to remove its listener.
    unbinder.titleBackView = view;
    // ButterKnife's debouncing listener drops clicks that follow each other too quickly, so a
    // double tap reaches onClick once. Every clickable view here forwards to the same
    // target.onClick, which tells them apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Views without a click method are looked up and cast in one expression. With no listener to
    // remove, the unbinder keeps no reference to them.
    target.titleName = finder.castView(finder.findRequiredView(source, R.id.title_name, "field 'titleName'"), R.id.title_name, "field 'titleName'");
    view = finder.findRequiredView(source, com.dorronor.shbstaff.R.id.remind, "field 'remind' and method 'onClick'");
    target.remind = finder.castView(view, com.dorronor.shbstaff.R.id.remind, "field 'remind'");
    unbinder.remindView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, com.dorronor.shbstaff.R.id.vibrator, "field 'vibrator' and method 'onClick'");
    target.vibrator = finder.castView(view, com.dorronor.shbstaff.R.id.vibrator, "field 'vibrator'");
    unbinder.vibratorView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, com.dorronor.shbstaff.R.id.warning_layout, "field 'warningLayout' and method 'onClick'");
    target.warningLayout = finder.castView(view, com.dorronor.shbstaff.R.id.warning_layout, "field 'warningLayout'");
    unbinder.warningLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, com.dorronor.shbstaff.R.id.check_update, "field 'checkUpdate' and method 'onClick'");
    target.checkUpdate = finder.castView(view, com.dorronor.shbstaff.R.id.check_update, "field 'checkUpdate'");
    unbinder.checkUpdateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, com.dorronor.shbstaff.R.id.exit_login, "field 'exitLogin' and method 'onClick'");
    target.exitLogin = finder.castView(view, com.dorronor.shbstaff.R.id.exit_login, "field 'exitLogin'");
    unbinder.exitLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The slider and the volume, version and status labels are only bound here. SettingActivity
    // attaches the seek-bar listener itself in initData.
    target.settingSeekbar = finder.castView(finder.findRequiredView(source, com.dorronor.shbstaff.R.id.setting_seekbar, "field 'settingSeekbar'"), com.dorronor.shbstaff.R.id.setting_seekbar, "field 'settingSeekbar'");
    target.volumeNum = finder.castView(finder.findRequiredView(source, com.dorronor.shbstaff.R.id.volume_num, "field 'volumeNum'"), com.dorronor.shbstaff.R.id.volume_num, "field 'volumeNum'");
    target.version = finder.castView(finder.findRequiredView(source, com.dorronor.shbstaff.R.id.version, "field 'version'"), com.dorronor.shbstaff.R.id.version, "field 'version'");
    target.workStatus = finder.castView(finder.findRequiredView(source, com.dorronor.shbstaff.R.id.work_status, "field 'workStatus'"), com.dorronor.shbstaff.R.id.work_status, "field 'workStatus'");
    view = finder.findRequiredView(source, com.dorronor.shbstaff.R.id.speech, "field 'speech' and method 'onClick'");
    target.speech = finder.castView(view, com.dorronor.shbstaff.R.id.speech, "field 'speech'");
    unbinder.speechView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, com.dorronor.shbstaff.R.id.what_speech, "field 'whatSpeech' and method 'onClick'");
    target.whatSpeech = finder.castView(view, com.dorronor.shbstaff.R.id.what_speech, "field 'whatSpeech'");
    unbinder.whatSpeechView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, com.dorronor.shbstaff.R.id.r_protocol, "field 'rProtocol' and method 'onClick'");
    target.rProtocol = finder.castView(view, com.dorronor.shbstaff.R.id.r_protocol, "field 'rProtocol'");
    unbinder.rProtocolView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, com.dorronor.shbstaff.R.id.r_yinsi, "field 'rYinsi' and method 'onClick'");
    target.rYinsi = finder.castView(view, com.dorronor.shbstaff.R.id.r_yinsi, "field 'rYinsi'");
    unbinder.rYinsiView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    return unbinder;
  }

  /**
   * Overridable factory so a subclass binder can return its own InnerUnbinder subclass that clears
   * extra fields.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  /**
   * Holds the target and the ten clickable views from bind until unbind runs. The package-private
   * view fields are filled directly by bind.
   */
  protected static class InnerUnbinder<T extends SettingActivity> implements Unbinder {
    private T target;

    View titleBackView;

    View remindView;

    View vibratorView;

    View warningLayoutView;

    View checkUpdateView;

    View exitLoginView;

    View speechView;

    View whatSpeechView;

    View rProtocolView;

    View rYinsiView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A null target marks the bindings as already cleared, so a second unbind call throws
      // instead of touching the views again.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      // target is cleared only after unbind(target) returns, so if that step throws, the unbinder
      // still counts as bound.
      target = null;
    }

    protected void unbind(T target) {
      // Each listener is removed through the stored view before the matching field is nulled,
      // which drops the view's hold on the activity through the anonymous listener. Fields that
      // had no listener are only nulled.
      titleBackView.setOnClickListener(null);
      target.titleBack = null;
      target.titleName = null;
      remindView.setOnClickListener(null);
      target.remind = null;
      vibratorView.setOnClickListener(null);
      target.vibrator = null;
      warningLayoutView.setOnClickListener(null);
      target.warningLayout = null;
      checkUpdateView.setOnClickListener(null);
      target.checkUpdate = null;
      exitLoginView.setOnClickListener(null);
      target.exitLogin = null;
      target.settingSeekbar = null;
      target.volumeNum = null;
      target.version = null;
      target.workStatus = null;
      speechView.setOnClickListener(null);
      target.speech = null;
      whatSpeechView.setOnClickListener(null);
      target.whatSpeech = null;
      rProtocolView.setOnClickListener(null);
      target.rProtocol = null;
      rYinsiView.setOnClickListener(null);
      target.rYinsi = null;
    }
  }
}
