/*
 * Connects ReplyActivity's layout to its view fields and sends taps on the back view and the
 * confirm view to the activity's onClick. bind finds each required view by id in source, casts it
 * to the field's type and stores it on target. The two clickable views are also kept on the
 * returned unbinder so that their listeners can be removed later. Once unbind has run, target is
 * null, so a second call throws instead of clearing anything again.
 */
package com.dorronor.shbstaff.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.yttongcheng.waimaistaff.R;

public class ReplyActivity$$ViewBinder<T extends ReplyActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // The unbinder is made before any lookup so that each clickable view can be recorded on it as
    // soon as it is found.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    // Reused only for the two views that need both a field and a click listener; the other views
    // are looked up and cast in a single expression.
    View view;
    // If the id is not in the layout, findRequiredView fails and uses this description to name the
    // field and the method that needed the view.
    view = finder.findRequiredView(source, R.id.title_back, "field 'titleBack' and method 'onClick'");
    target.titleBack = finder.castView(view, R.id.title_back, "field 'titleBack'");
    unbinder.titleBackView = view;
    // The debouncing listener holds back a tap that comes straight after one it has just handled,
    // so a quick double tap does not call onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.titleName = finder.castView(finder.findRequiredView(source, R.id.title_name, "field 'titleName'"), R.id.title_name, "field 'titleName'");
    target.replyContentEt = finder.castView(finder.findRequiredView(source, com.dorronor.shbstaff.R.id.reply_content, "field 'replyContentEt'"), com.dorronor.shbstaff.R.id.reply_content, "field 'replyContentEt'");
    view = finder.findRequiredView(source, com.dorronor.shbstaff.R.id.confirm_reply, "field 'confirmReply' and method 'onClick'");
    target.confirmReply = finder.castView(view, com.dorronor.shbstaff.R.id.confirm_reply, "field 'confirmReply'");
    unbinder.confirmReplyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.evaluationHead = finder.castView(finder.findRequiredView(source, com.dorronor.shbstaff.R.id.evaluation_head, "field 'evaluationHead'"), com.dorronor.shbstaff.R.id.evaluation_head, "field 'evaluationHead'");
    target.evaluationName = finder.castView(finder.findRequiredView(source, com.dorronor.shbstaff.R.id.evaluation_name, "field 'evaluationName'"), com.dorronor.shbstaff.R.id.evaluation_name, "field 'evaluationName'");
    target.evaluationTime = finder.castView(finder.findRequiredView(source, com.dorronor.shbstaff.R.id.evaluation_time, "field 'evaluationTime'"), com.dorronor.shbstaff.R.id.evaluation_time, "field 'evaluationTime'");
    target.evaluationContent = finder.castView(finder.findRequiredView(source, com.dorronor.shbstaff.R.id.evaluation_content, "field 'evaluationContent'"), com.dorronor.shbstaff.R.id.evaluation_content, "field 'evaluationContent'");
    target.evaluationStar = finder.castView(finder.findRequiredView(source, com.dorronor.shbstaff.R.id.evaluation_star, "field 'evaluationStar'"), com.dorronor.shbstaff.R.id.evaluation_star, "field 'evaluationStar'");
    target.progressWheel = finder.castView(finder.findRequiredView(source, com.dorronor.shbstaff.R.id.progress_wheel, "field 'progressWheel'"), com.dorronor.shbstaff.R.id.progress_wheel, "field 'progressWheel'");
    target.commentPics = finder.castView(finder.findRequiredView(source, com.dorronor.shbstaff.R.id.comment_pics, "field 'commentPics'"), com.dorronor.shbstaff.R.id.comment_pics, "field 'commentPics'");
    return unbinder;
  }

  /**
   * Kept as a separate protected step so that a subclass can return its own InnerUnbinder.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  /**
   * Holds the bound activity plus the two views that got listeners, because unbind must reach
   * those views after their fields are cleared.
   */
  protected static class InnerUnbinder<T extends ReplyActivity> implements Unbinder {
    private T target;

    View titleBackView;

    View confirmReplyView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // After a successful unbind target is null, so this check turns a repeated unbind into an
      // error instead of a silent no-op.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Each listener is removed before its field is cleared, and the views come from the unbinder's
     * own fields, so this still works when the activity's fields have already been changed.
     */
    protected void unbind(T target) {
      titleBackView.setOnClickListener(null);
      target.titleBack = null;
      target.titleName = null;
      target.replyContentEt = null;
      confirmReplyView.setOnClickListener(null);
      target.confirmReply = null;
      target.evaluationHead = null;
      target.evaluationName = null;
      target.evaluationTime = null;
      target.evaluationContent = null;
      target.evaluationStar = null;
      target.progressWheel = null;
      target.commentPics = null;
    }
  }
}
