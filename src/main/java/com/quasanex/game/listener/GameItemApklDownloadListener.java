/*
 * Download listener for one game row. It turns download events into text on a status TextView, and
 * for a game with no download task yet it builds the task from the GameBean and fetches its URL
 * first. onTaskStarted is the entry point: with an existing model it starts the download at once,
 * and otherwise requestDownloadUrl shows a loading dialog, asks the server for the URL and then
 * starts. The context, TextView and GameBean are fixed at construction and shared by every
 * callback.
 */
package com.quasanex.game.listener;

import android.content.Context;
import android.text.TextUtils;
import android.widget.TextView;

import com.quasanex.game.bean.GameBean;
import com.quasanex.game.bean.GameDownResult;
import com.quasanex.game.down.ApklDownloadListener;
import com.quasanex.game.down.DownloadHelper;
import com.quasanex.game.down.TasksManager;
import com.quasanex.game.down.TasksManagerModel;
import com.quasanex.game.http.HttpResultCallBack;
import com.quasanex.game.http.NetworkApi;
import com.quasanex.game.util.JsonUtils;
import com.quasanex.game.util.T;
import com.quasanex.game.view.dialog.LoadingDialog;

/**
 * 游戏列表项的游戏下载监听器
 */

public class GameItemApklDownloadListener implements ApklDownloadListener {

    /**
     * Used for the loading dialog, the toasts and the fetched download; the existing-task path
     * uses the TextView's context instead.
     */
    private Context context;

    private TextView statusText;

    private GameBean gameBean;

    public GameItemApklDownloadListener(Context context, TextView statusText, GameBean gameBean) {
        this.context = context;
        this.statusText = statusText;
        this.gameBean = gameBean;
    }

    @Override
    public void onTasksChanged() {

    }

    @Override
    public void onAllTasksPaused() {

    }

    @Override
    public void onTaskAdded(TasksManagerModel tasksManagerModel) {

    }

    @Override
    public void onTaskStarted(TasksManagerModel tasksManagerModel, boolean checkUpdate, boolean checkWifi) {
        if (tasksManagerModel == null) {
            TasksManagerModel model = new TasksManagerModel();
            model.setCreateTime(System.currentTimeMillis());
            model.setGameId(gameBean.getGameid());
            model.setGameIcon(gameBean.getIcon());
            model.setGameName(gameBean.getGamename());
            // The update check is stored as 1 for true and 0 for false.
            model.setUpdateFlag(checkUpdate?1:0);
            model.setPackageName(gameBean.getPackagename());
            model.setGameType(gameBean.getOneword());
            model.setGameSize(gameBean.getSize());
            model.setOneWord(gameBean.getOneword());
            model.setIsBt(gameBean.getIs_bt());
            // Tags are stored as one serialized JSON string.
            model.setGameTags(JsonUtils.toJsonString(gameBean.getGameTags()));
            model.setRate(gameBean.getRate());
            model.setClientId(gameBean.getClient_id());
            // Replaces the type set from the one-word text above. It uses the first entry of the
            // type list, or an empty string when that list is null or empty; for example,
            // ["RPG","Card"] gives "RPG".
            if (gameBean.getType() == null || gameBean.getType().size() == 0) {
                model.setGameType("");
            } else {
                model.setGameType(gameBean.getType().get(0));
            }

            requestDownloadUrl(model,checkWifi);
        } else {
            DownloadHelper.startDownloadWithWifiCheck(tasksManagerModel, statusText.getContext(), checkWifi);
        }
    }

    @Override
    public void onTaskPaused(TasksManagerModel tasksManagerModel) {
        // Shows the manager's progress with a percent sign; a progress of 42 shows "42%".
        statusText.setText(
                TasksManager.getInstance().getProgress(tasksManagerModel) + "%");
    }

    @Override
    public void onTaskCompleted(TasksManagerModel tasksManagerModel) {
        statusText.setText("安装");
    }

    @Override
    public void onTaskInstalled(TasksManagerModel tasksManagerModel) {
        statusText.setText("继续");
    }

    @Override
    public void onTaskError(TasksManagerModel tasksManagerModel, Throwable throwable) {
        // On error the text comes from the task manager's status for this game id, not from the
        // model passed in.
        statusText.setText(TasksManager.getInstance().getStatusText(gameBean.getGameid()));
    }

    private void requestDownloadUrl(final TasksManagerModel model, final boolean checkWifi) {
        // The success and error callbacks both dismiss this dialog, and each checks isShowing
        // first.
        final LoadingDialog loadingDialog = new LoadingDialog(context, "加载中...");
        loadingDialog.show();
        NetworkApi.getInstance().getDownUrl(model.getGameId()).subscribe(new HttpResultCallBack<GameDownResult>() {
            @Override
            public void onSuccess(GameDownResult result) {
                onDownUrlResult(result);
            }

            public void onDownUrlResult(GameDownResult result) {
                // Dismissing first means every outcome below, including a missing URL, clears the
                // dialog.
                if (loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
                if(result != null){
                    // A null result and an empty down_url both end in the same toast with no
                    // download.
                    if(!TextUtils.isEmpty(result.getDown_url())){
                        model.setUrl(result.getDown_url());
                        // The download count is stored as a string; for example, 1200 becomes
                        // "1200".
                        model.setDownCount(""+result.getDown_cnt());
                        // The download library derives the save path from the URL, so this step
                        // must come after the URL is known.
                        model.setSavePath(TasksManager.getInstance().getDownLib().getSavePath(result.getDown_url()));
                        DownloadHelper.startDownloadWithWifiCheck(model, context,checkWifi);
                    }else{
                        T.showToast(context,"暂无下载地址");
                    }
                }else{
                    T.showToast(context,"暂无下载地址");
                }

            }

            @Override
            public void onError(int code, String msg) {
                T.showToast(context,"获取下载地址失败");
                if (loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
            }
        });
    }

}
