/*
 * Shows a list of coin tasks in a RecyclerView, where row 0 is always drawn as a fixed sign-in
 * entry and every other row is drawn from its CoinTask by task type and status. The owning screen
 * supplies the list through setTasks and a click callback through setClickListener. Rows in the
 * open statuses forward clicks to that callback, while finished rows hand their task to
 * CoinManager through ThreadUtil.execute. A per-adapter set of task ids stops any task from being
 * submitted twice, however often its row is rebound.
 */
package com.belriria.suikeweather.ui.task.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belriria.suikeweather.R;
import com.belriria.suikeweather.ui.task.PointsWelfareActivity;
import com.belriria.suikeweather.util.GlideUtils;
import com.belriria.suikeweather.util.ThreadUtil;
import com.belriria.suikeweather.util.UIUtils;
import com.tmsdk.module.coin.Coin;
import com.tmsdk.module.coin.CoinManager;
import com.tmsdk.module.coin.CoinRequestInfo;
import com.tmsdk.module.coin.CoinTask;
import com.tmsdk.module.coin.ManagerCreator;
import com.tmsdk.module.coin.SubmitResultItem;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

public class WelfareTaskAdapter extends RecyclerView.Adapter<WelfareTaskAdapter.TaskViewHolder> {
    private LayoutInflater inflater;
    private Context context;
    private ArrayList<CoinTask> tasks;
    private ItemOnClickListener clickListener;
    private String accountId;
    /**
     * Task ids already passed to submitTask. The set is never cleared, so ids survive setTasks and
     * only a new adapter instance would submit them again. It is touched only on submitTask's
     * calling thread, before the work is handed off.
     */
    private final Set<Integer> submittedTasks = new HashSet<>();

    public WelfareTaskAdapter(Context context, String accountId) {
        this.accountId = accountId;
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    public void setClickListener(ItemOnClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public int getItemCount() {
        // A null list means nothing has been set yet; reporting 0 keeps onBindViewHolder, which
        // calls tasks.get without a null check, from running.
        if (tasks == null) {
            return 0;
        }
        return tasks.size();
    }

    public void setTasks(ArrayList<CoinTask> tasks) {
        // Keeps the caller's list itself rather than a copy, so later changes to it need another
        // notify call before they are shown; every row is redrawn because no finer change is
        // reported.
        this.tasks = tasks;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public TaskViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself; parent is passed
        // only so the root's layout params are applied.
        View view = inflater.inflate(R.layout.activity_item_welfare_layout, parent, false);
        return new TaskViewHolder(view);
    }

    /**
     * Sends one task as a batch of one, with a fresh request, coin and result list, once per task
     * id for this adapter. The coin and result objects are not read back here.
     */
    private void submitTask(String accountId, CoinTask task) {
        // Set.add returns false for an id already present, so this check runs before any work is
        // queued and a repeat bind of the same task returns here at once.
        if (!submittedTasks.add(task.task_id)) {
            return;
        }
        ThreadUtil.execute(() -> {
            CoinRequestInfo coinRequestInfo = new CoinRequestInfo();
            coinRequestInfo.accountId = accountId;
            coinRequestInfo.loginKey = "123";
            ArrayList<CoinTask> taskItems = new ArrayList<CoinTask>();
            taskItems.add(task);
            ArrayList<SubmitResultItem> result = new ArrayList<SubmitResultItem>();
            Coin coin = new Coin();
            ManagerCreator.getManager(CoinManager.class).SubmitBatchTask(coinRequestInfo,
                    taskItems,
                    coin,
                    result);
        });
    }

    @Override
    public void onBindViewHolder(@NonNull TaskViewHolder holder, int position) {
        // Position 0 yields type 1 (sign-in row) and every other position yields type 2.
        // tasks.get(position) still runs for both, so the list must hold an element at index 0
        // even though the sign-in branch never reads it.
        int viewType = getItemViewType(position);
        CoinTask task = tasks.get(position);
        switch (viewType) {
            case 1:
                holder.taskNameText.setText("签到");
                holder.taskDetailText.setText("每日签到，轻松赢积分");
                holder.scoreIcon.setVisibility(View.GONE);
                GlideUtils.loadResourceImage(context, R.mipmap.sign_icon, holder.statusImg);
                holder.actionText.setText(R.string.sign_in_text);
                // The sign-in button ignores the task and always opens PointsWelfareActivity with
                // the adapter's context.
                holder.actionText.setOnClickListener(v-> PointsWelfareActivity.startActivity(context));
                break;
            case 2:
                // Only task types 104, 131 and 132 (video_icon image) and 103 and 134 (app_icon
                // image) are drawn here, and both groups use the same status handling.
                switch (task.task_type) {
                    case 104:
                    case 131:
                    case 132:
                        holder.taskNameText.setText(task.text_1);
                        holder.taskDetailText.setText(task.text_2);
                        // Concatenating with "" turns coin_num into a String, so the CharSequence
                        // overload of setText is used and not the int overload that treats the
                        // number as a string resource id.
                        holder.taskScoreText.setText(task.coin_num +"");
                        GlideUtils.loadResourceImage(context, R.mipmap.video_icon, holder.statusImg);
                        // Statuses 1 and 5 give an open 0/1 row with a live button, 2, 3 and 6 a
                        // finished 1/1 row, and 4 an expired 0/1 row; any other code only disables
                        // the button.
                        switch (task.task_status) {
                            case 1:
                            case 5:
                                holder.taskStatusText.setText("0/1");
                                holder.actionText.setText(R.string.welfare_to_complete_text);
                                holder.actionText.setBackground(context.getDrawable(R.drawable.welfare_complete_bg));
                                holder.actionText.setClickable(true);
                                // The lambda captures this row's task. clickListener is read when
                                // the click happens, so a listener set after binding still
                                // receives it, and a null listener drops the click.
                                holder.actionText.setOnClickListener(v->{
                                    // When UIUtils.isFastClick() returns true, the click is dropped before
                                    // it reaches the listener.
                                    if (UIUtils.isFastClick()) {
                                        return;
                                    }
                                    if (clickListener != null) {
                                        clickListener.onItemClickCallBack(task);
                                    }
                                });
                                break;
                            case 2:
                            case 6:
                            case 3:
                                // Runs every time such a row is bound; submitTask sends each task
                                // only once.
                                submitTask(accountId, task);
                                holder.taskStatusText.setText("1/1");
                                holder.actionText.setText(R.string.completed_text);
                                // setClickable(false) stops clicks from reaching a listener left
                                // on this recycled view from when it last showed an open task; the
                                // listener itself is not removed.
                                holder.actionText.setClickable(false);
                                holder.actionText.setBackground(context.getDrawable(R.drawable.welfare_completed_bg));
                                break;
                            case 4:
                                holder.taskStatusText.setText("0/1");
                                holder.actionText.setText(R.string.expired_text);
                                holder.actionText.setClickable(false);
                                holder.actionText.setBackground(context.getDrawable(R.drawable.welfare_completed_bg));
                                break;
                            default:
                                holder.actionText.setClickable(false);
                                holder.actionText.setBackground(context.getDrawable(R.drawable.welfare_completed_bg));
                                break;
                        }
                        break;
                    // This group differs from the one above only in the app_icon image; its status
                    // handling, including the once-per-id submission, is the same.
                    case 103:
                    case 134:
                        holder.taskNameText.setText(task.text_1);
                        holder.taskDetailText.setText(task.text_2);
                        holder.taskScoreText.setText(task.coin_num +"");
                        GlideUtils.loadResourceImage(context, R.mipmap.app_icon, holder.statusImg);
                        switch (task.task_status) {
                            case 1:
                            case 5:
                                holder.taskStatusText.setText("0/1");
                                holder.actionText.setText(R.string.welfare_to_complete_text);
                                holder.actionText.setBackground(context.getDrawable(R.drawable.welfare_complete_bg));
                                holder.actionText.setClickable(true);
                                holder.actionText.setOnClickListener(v->{
                                    if (UIUtils.isFastClick()) {
                                        return;
                                    }
                                    if (clickListener != null) {
                                        clickListener.onItemClickCallBack(task);
                                    }
                                });
                                break;
                            case 2:
                            case 6:
                            case 3:
                                submitTask(accountId, task);
                                holder.taskStatusText.setText("1/1");
                                holder.actionText.setText(R.string.completed_text);
                                holder.actionText.setClickable(false);
                                holder.actionText.setBackground(context.getDrawable(R.drawable.welfare_completed_bg));
                                break;
                            case 4:
                                holder.taskStatusText.setText("0/1");
                                holder.actionText.setText(R.string.expired_text);
                                holder.actionText.setClickable(false);
                                holder.actionText.setBackground(context.getDrawable(R.drawable.welfare_completed_bg));
                                break;
                            default:
                                holder.actionText.setClickable(false);
                                holder.actionText.setBackground(context.getDrawable(R.drawable.welfare_completed_bg));
                                break;
                        }
                        break;
                }
                break;
        }
    }

    /**
     * Depends only on position, so the sign-in layout stays at row 0 whatever the first task is.
     */
    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return 1;
        }
        return 2;
    }

    public class TaskViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.task_status_img)
        ImageView statusImg;
        @BindView(R.id.task_name_text)
        TextView taskNameText;
        @BindView(R.id.task_status_text)
        TextView taskStatusText;
        @BindView(R.id.task_score_text)
        TextView taskScoreText;
        @BindView(R.id.score_img)
        ImageView scoreIcon;
        @BindView(R.id.task_detail_text)
        TextView taskDetailText;
        @BindView(R.id.action_text)
        TextView actionText;

        public TaskViewHolder(@NonNull View itemView) {
            super(itemView);
            // Fills the @BindView fields through WelfareTaskAdapter$TaskViewHolder_ViewBinding.
            // The returned Unbinder is not kept, so the fields stay bound for the holder's
            // lifetime.
            ButterKnife.bind(this, itemView);
        }
    }

    public interface ItemOnClickListener {
        /**
         * Called with the clicked row's task, only for rows in status 1 or 5 and only when
         * UIUtils.isFastClick does not drop the click.
         */
        void onItemClickCallBack(CoinTask item);
    }
}
