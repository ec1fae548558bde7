/*
 * Binds each download task row of a multitype list. The task model goes both to the layout and to
 * the download view. The delete button removes the task, drops its notification and then tells the
 * optional listener. The listener is fixed at construction and may be null.
 */
package com.quasanex.game.binder;

import android.databinding.DataBindingUtil;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.quasanex.game.R;
import com.quasanex.game.adapter.base.BaseViewHolder;
import com.quasanex.game.databinding.ItemRvGameDownloadBinding;
import com.quasanex.game.down.TasksManager;
import com.quasanex.game.down.TasksManagerModel;
import com.quasanex.game.notification.DownloadNotificationManager;

import me.drakeet.multitype.ItemViewBinder;

/**
 * A download task of the download manager: the game, its download button and a delete button
 * that removes the task with its file.
 */
public class DownGameItemViewBinder extends ItemViewBinder<TasksManagerModel, BaseViewHolder<ItemRvGameDownloadBinding>> {

    /**
     * After a delete, receives the game id, the row's adapter position and the action code 0; may
     * be null.
     */
    private final ITaskListener taskListener;

    public DownGameItemViewBinder(ITaskListener taskListener) {
        this.taskListener = taskListener;
    }

    @NonNull
    @Override
    protected BaseViewHolder<ItemRvGameDownloadBinding> onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        ItemRvGameDownloadBinding binding = DataBindingUtil.inflate(inflater, R.layout.item_rv_game_download, parent, false);
        return new BaseViewHolder<>(binding);
    }

    @Override
    protected void onBindViewHolder(@NonNull final BaseViewHolder<ItemRvGameDownloadBinding> holder, @NonNull final TasksManagerModel model) {
        holder.getBinding().setModel(model);
        // Applies the model now rather than on the next frame, so a recycled row never shows the
        // previous task first.
        holder.getBinding().executePendingBindings();
        holder.getBinding().gameDownView.setDownGameBean(model);
        holder.getBinding().deleteButton.setOnClickListener(v -> {
            // The task is deleted and its notification removed before the listener runs, so both
            // are already gone when it is called.
            TasksManager.getInstance().deleteTask(model);
            DownloadNotificationManager.getInstance().removeNotification(model.getGameId());
            if (taskListener != null) {
                // The position is read at click time; it can be RecyclerView.NO_POSITION (-1) if
                // the row is being removed.
                taskListener.onTaskAction(model.getGameId(), holder.getAdapterPosition(), 0);
            }
        });
    }

    public interface ITaskListener {
        void onTaskAction(String gameId, int pos, int way);
    }
}
