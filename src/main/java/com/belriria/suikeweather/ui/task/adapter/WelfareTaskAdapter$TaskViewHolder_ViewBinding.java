/*
 * Butterknife view binder for a WelfareTaskAdapter.TaskViewHolder. The constructor looks up each
 * of the seven row views by id under source and stores them in the holder's fields. unbind later
 * nulls those fields and drops the holder reference. It is reached through ButterKnife.bind in the
 * holder's constructor, and a binder can be unbound only once.
 */
package com.belriria.suikeweather.ui.task.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belriria.suikeweather.R;

public class WelfareTaskAdapter$TaskViewHolder_ViewBinding implements Unbinder {
  private WelfareTaskAdapter.TaskViewHolder target;

  @UiThread
  public WelfareTaskAdapter$TaskViewHolder_ViewBinding(WelfareTaskAdapter.TaskViewHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws when an id is missing from the inflated layout or the view has
    // another type; the quoted field name is used only in that error message.
    target.statusImg = Utils.findRequiredViewAsType(source, R.id.task_status_img, "field 'statusImg'", ImageView.class);
    target.taskNameText = Utils.findRequiredViewAsType(source, R.id.task_name_text, "field 'taskNameText'", TextView.class);
    target.taskStatusText = Utils.findRequiredViewAsType(source, R.id.task_status_text, "field 'taskStatusText'", TextView.class);
    target.taskScoreText = Utils.findRequiredViewAsType(source, R.id.task_score_text, "field 'taskScoreText'", TextView.class);
    target.scoreIcon = Utils.findRequiredViewAsType(source, R.id.score_img, "field 'scoreIcon'", ImageView.class);
    target.taskDetailText = Utils.findRequiredViewAsType(source, R.id.task_detail_text, "field 'taskDetailText'", TextView.class);
    target.actionText = Utils.findRequiredViewAsType(source, R.id.action_text, "field 'actionText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WelfareTaskAdapter.TaskViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.statusImg = null;
    target.taskNameText = null;
    target.taskStatusText = null;
    target.taskScoreText = null;
    target.scoreIcon = null;
    target.taskDetailText = null;
    target.actionText = null;
  }
}
