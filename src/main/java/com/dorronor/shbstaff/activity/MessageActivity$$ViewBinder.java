/*
 * Binds MessageActivity's view fields to the views found by resource id in the given source, and
 * wires the back button to the activity's onClick. bind looks up each required view through
 * Finder, casts it to the field's type and assigns it. Only the back button's view is also kept in
 * the returned unbinder, so that its listener can be detached later. The unbinder's unbind may run
 * once; a second call throws IllegalStateException.
 */
package com.dorronor.shbstaff.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.yttongcheng.waimaistaff.R;

public class MessageActivity$$ViewBinder<T extends MessageActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The unbinder is created first so that the back view can be stored in it while binding
    // proceeds.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // A required lookup: Finder fails with this description if the id is absent from the source,
    // so the layout must contain every id bound here.
    view = finder.findRequiredView(source, R.id.title_back, "field 'titleBack' and method 'onClick'");
    target.titleBack = finder.castView(view, R.id.title_back, "field 'titleBack'");
    unbinder.titleBackView = view;
    // The debouncing listener drops clicks that follow too closely on a previous one, then
    // forwards to target.onClick, which finishes the activity for this id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    target.titleName = finder.castView(finder.findRequiredView(source, R.id.title_name, "field 'titleName'"), R.id.title_name, "field 'titleName'");
    target.mTvChatTitle = finder.castView(finder.findRequiredView(source, com.dorronor.shbstaff.R.id.tv_chat_title, "field 'mTvChatTitle'"), com.dorronor.shbstaff.R.id.tv_chat_title, "field 'mTvChatTitle'");
    target.mTvRightTitle = finder.castView(finder.findRequiredView(source, com.dorronor.shbstaff.R.id.tv_right_title, "field 'mTvRightTitle'"), com.dorronor.shbstaff.R.id.tv_right_title, "field 'mTvRightTitle'");
    target.messageList = finder.castView(finder.findRequiredView(source, com.dorronor.shbstaff.R.id.message_list, "field 'messageList'"), com.dorronor.shbstaff.R.id.message_list, "field 'messageList'");
    target.refreshLayout = finder.castView(finder.findRequiredView(source, com.dorronor.shbstaff.R.id.refresh_layout, "field 'refreshLayout'"), com.dorronor.shbstaff.R.id.refresh_layout, "field 'refreshLayout'");
    target.noMessage = finder.castView(finder.findRequiredView(source, com.dorronor.shbstaff.R.id.no_message, "field 'noMessage'"), com.dorronor.shbstaff.R.id.no_message, "field 'noMessage'");
    target.srlRefresh = finder.castView(finder.findRequiredView(source, R.id.srlRefresh, "field 'srlRefresh'"), R.id.srlRefresh, "field 'srlRefresh'");
    target.rvChatMessage = finder.castView(finder.findRequiredView(source, com.dorronor.shbstaff.R.id.rvChatMessage, "field 'rvChatMessage'"), com.dorronor.shbstaff.R.id.rvChatMessage, "field 'rvChatMessage'");
    target.llQun = finder.castView(finder.findRequiredView(source, com.dorronor.shbstaff.R.id.ll_qun, "field 'llQun'"), com.dorronor.shbstaff.R.id.ll_qun, "field 'llQun'");
    target.llDef = finder.castView(finder.findRequiredView(source, com.dorronor.shbstaff.R.id.ll_def, "field 'llDef'"), com.dorronor.shbstaff.R.id.ll_def, "field 'llDef'");
    return unbinder;
  }

  /**
   * Protected factory, so a subclass can supply its own InnerUnbinder.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  /**
   * Holds the target until unbind and keeps the back view whose click listener must be removed.
   */
  protected static class InnerUnbinder<T extends MessageActivity> implements Unbinder {
    private T target;

    View titleBackView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // target doubles as the "already unbound" flag, because it is null after the first unbind.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      // Cleared only after the fields are released, so a repeat call reaches the check above
      // instead of touching the fields again.
      target = null;
    }

    /**
     * Removes the listener first so the back view no longer reaches the target through it, then
     * nulls every field that bind assigned.
     */
    protected void unbind(T target) {
      titleBackView.setOnClickListener(null);
      target.titleBack = null;
      target.titleName = null;
      target.mTvChatTitle = null;
      target.mTvRightTitle = null;
      target.messageList = null;
      target.refreshLayout = null;
      target.noMessage = null;
      target.srlRefresh = null;
      target.rvChatMessage = null;
      target.llQun = null;
      target.llDef = null;
    }
  }
}
