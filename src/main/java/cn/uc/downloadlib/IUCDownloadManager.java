package cn.uc.downloadlib;

import android.content.Context;

import cn.uc.downloadlib.parameter.Constant;
import cn.uc.downloadlib.parameter.GetTaskId;
import cn.uc.downloadlib.parameter.InitParam;
import cn.uc.downloadlib.parameter.TaskInfo;
import cn.uc.downloadlib.parameter.TaskParam;

/**
 * 下载管理器. The int results: 10000 success, 10001 not running, 10002 already running,
 * 10003 duplicate file, 10004 unknown task, 10005 not running task, 10006 already started,
 * 10007 too many tasks, 10008 bad parameter, 10009 bad url.
 */
public interface IUCDownloadManager {

    Constant.ManagerStatus getStatus();

    int init(Context context, InitParam param);

    int createTask(TaskParam param, GetTaskId getTaskId);

    int releaseTask(long taskId);

    int startTask(long taskId);

    int stopTask(long taskId);

    int getTaskInfo(long taskId, TaskInfo info);
}
