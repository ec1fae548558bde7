/*
 * Keeps one process-wide download manager that creates numbered download tasks and routes start,
 * stop, query and release calls to them by id. init must succeed first: it installs the executor,
 * looper and connection creator, reads the current network type, registers a connectivity receiver
 * and sets the status to running. While the status is not running, task methods that get past
 * their argument checks return 10001 without touching the map. Tasks live in one map keyed by Long
 * id. That map is guarded by the manager's own monitor, which both the synchronized methods and
 * the receiver's locked block use. The receiver refreshes the cached network type and pushes it to
 * running tasks, and startTask hands the same cached value to each task it starts.
 */
package cn.uc.downloadlib.logic;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;

import cn.uc.downloadlib.IUCDownloadManager;
import cn.uc.downloadlib.parameter.Constant;
import cn.uc.downloadlib.parameter.GetTaskId;
import cn.uc.downloadlib.parameter.InitParam;
import cn.uc.downloadlib.parameter.ServerResourceParam;
import cn.uc.downloadlib.parameter.TaskInfo;
import cn.uc.downloadlib.parameter.TaskParam;
import cn.uc.downloadlib.util.ConnectionFactory;
import cn.uc.downloadlib.util.EnvironmentConfig;
import cn.uc.downloadlib.util.ExecutorHolder;
import cn.uc.downloadlib.util.Logger;
import cn.uc.downloadlib.util.LooperHolder;
import cn.uc.downloadlib.util.StreamUtils;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class DownloadManagerImpl implements IUCDownloadManager {
    private static final Logger logger = Logger.getLogger(DownloadManagerImpl.class.getName());
    /**
     * Shared environment settings, filled by init with the cache directory, package name and
     * device id just before the status becomes running.
     */
    private EnvironmentConfig helper = EnvironmentConfig.getInstance();
    /**
     * Starts uninitialised and only init changes it, to running or init-fail. Nothing in this
     * class moves it back from running, so a second init after success returns 10002.
     */
    Constant.ManagerStatus status = Constant.ManagerStatus.MANAGER_UNINIT;
    public Context context = null;
    /**
     * Last network type read through StreamUtils, -1 until init. init and the receiver write it,
     * and startTask passes it to each task it starts.
     */
    private int networkType = -1;
    /**
     * Live tasks keyed by Long id; only createTask adds entries and only releaseTask removes them.
     */
    Map tasks = new HashMap();
    /**
     * Ids start at 1000 and grow by one per created task, so a released id is never handed out
     * again.
     */
    private int nextTaskId = 1000;
    private static DownloadManagerImpl instance = null;
    private ConnectivityReceiver connectivityReceiver;

    private DownloadManagerImpl() {
        logger.debug("new UCDownloadManagerImpl()");
    }

    /**
     * Lazy creation under the class lock, so concurrent first calls all get the same instance.
     */
    public static synchronized DownloadManagerImpl getInstance() {
        if(instance == null) {
            instance = new DownloadManagerImpl();
        }

        return instance;
    }

    @Override
    public Constant.ManagerStatus getStatus() {
        // Not synchronized, so it can be read while another thread holds the manager lock inside
        // init or a task call.
        return this.status;
    }

    /**
     * A null context or param returns 10008 before anything else. Once running, a repeat call
     * returns 10002 and does not reinstall the dependencies or register another receiver.
     */
    @Override
    public synchronized int init(Context context, InitParam param) {
        if(context != null && param != null) {
            // Stored before the running check, so a repeated init replaces the context even though
            // it then returns 10002.
            this.context = context;
            int ret = 10000;
            if(this.status != Constant.ManagerStatus.MANAGER_RUNNING) {
                ExecutorHolder.setExecutor(param.executor);
                LooperHolder.setLooper(param.looper);
                ConnectionFactory.setCreator(param.connectionCreator);
                // The executor is the one dependency checked here. Without it the status becomes
                // init-fail, and since that is not running, a later init can try again.
                if(ExecutorHolder.getExecutor() == null) {
                    ret = 10001;
                    this.status = Constant.ManagerStatus.MANAGER_INIT_FAIL;
                } else {
                    this.networkType = StreamUtils.getNetworkType(this.context);

                    logger.debug("doMonitorNetworkChange()");

                    // A registration failure is only logged; init still completes and the manager
                    // runs without network-change updates.
                    try {
                            if (this.context != null) {
                                this.connectivityReceiver = new ConnectivityReceiver();
                                IntentFilter filter = new IntentFilter();
                                filter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
                                this.context.registerReceiver(this.connectivityReceiver, filter);
                            }
                    } catch (Throwable e) {
                        logger.error(e);

                    }

                    this.helper.init(param.cacheDir, param.packageName, param.deviceId);
                    this.status = Constant.ManagerStatus.MANAGER_RUNNING;
                }
            }  else {
                ret = 10002;
            }

            return ret;
        } else {
            return 10008;
        }
    }

    /**
     * Validates the request and refuses it when the manager is full or another task already owns
     * the target file. Otherwise it builds and initialises a DownloadTask, stores it and writes
     * its id into getTaskId.
     */
    @Override
    public synchronized int createTask(TaskParam param, GetTaskId getTaskId) {
            int ret = 10001;

        // url, filePath and fileName must all be non-null and non-empty, otherwise 10008; the url
        // must then pass StreamUtils.isValidUrl, otherwise 10009.
        if(param != null && getTaskId != null && param.url != null && param.url.length() != 0 && param.filePath != null && param.filePath.length() != 0 && param.fileName != null && param.fileName.length() != 0) {
            if(!StreamUtils.isValidUrl(param.url)) {
                return 10009;
            } else {
                // When not running, ret keeps its initial 10001 and the log below prints whatever
                // id getTaskId already held.
                if(this.status == Constant.ManagerStatus.MANAGER_RUNNING) {
                    // The test is size greater than 6, so seven tasks can exist: with 6 in the map
                    // a call still succeeds, with 7 the next call returns 10007.
                    if(this.tasks.size() > 6) {
                        return 10007;
                    }
                    logger.debug("mUrl=" + param.url + ", length=" + param.url.length());
                    logger.debug("mFilePath=" + param.filePath + ", length=" + param.filePath.length());
                    logger.debug("mFileName=" + param.fileName + ", length=" + param.fileName.length());
                    // The two parts are joined with no separator, so "/sdcard/dl/" and "a.apk"
                    // give "/sdcard/dl/a.apk". This joined string is what the duplicate check
                    // compares.
                    String file = param.filePath + param.fileName;
                    if(this.isDuplicate(file)) {
                        return 10003;
                    }
                    ServerResourceParam server = new ServerResourceParam(param.url, param.referer, param.cookie, param.userAgent, Constant.ResourceType.RES_TYPE_ORIGINAL, 0);
                    server.setHeaders(param.headers);
                    DownloadTask task = new DownloadTask(server, file, param.downloadMode, param.expectedSize);
                    Looper looper = param.callbackLooper;
                    if(looper != null) {
                        // Held weakly, so the task does not keep the caller's looper reachable;
                        // with no looper given the field is left as the task already had it.
                        task.callbackLooper = new WeakReference(looper);
                    }

                    Constant.DownloadCfgFileType fileType = param.cfgFileType;
                    // Only a non-null config file type replaces the value the task already holds.
                    if(fileType != null) {
                        task.cfgFileType = fileType;
                    }

                    task.listener = param.listener;
                    task.init();
                    // The id is taken only after task.init() returns, so an exception there leaves
                    // both the counter and the map unchanged.
                    long taskId = (long)(this.nextTaskId++);
                    task.taskId = taskId;
                    this.tasks.put(Long.valueOf(taskId), task);
                    getTaskId.setTaskId(taskId);
                    ret = 10000;
                }

                logger.debug("createTask()----- ret=" + ret + ", taskid=" + getTaskId.getTaskId());
                return ret;
            }
        } else {
            return 10008;
        }
    }

    /**
     * Linear scan under createTask's lock that compares the joined path with the filePath each
     * task reports through fillInfo. Null map values are skipped.
     */
    private boolean isDuplicate(String file) {
        Iterator ite = this.tasks.values().iterator();

        while(ite.hasNext()) {
            DownloadTask task = (DownloadTask)ite.next();
            if(task != null) {
                TaskInfo info = new TaskInfo();
                task.fillInfo(info);
                if(file.equals(info.filePath)) {
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * Returns 10001 when not running and 10004 for an unknown id. A running task is stopped first,
     * then released and removed, so its id no longer resolves in later calls.
     */
    @Override
    public synchronized int releaseTask(long taskId) {
            int ret = 10000;
        if(this.status != Constant.ManagerStatus.MANAGER_RUNNING) {
            ret = 10001;
        } else {
            // The long is boxed to Long, which matches the Long.valueOf keys stored by createTask.
            DownloadTask task = (DownloadTask)this.tasks.get(taskId);
            if(task == null) {
                ret = 10004;
            } else {
                if(task.isRunning()) {
                    task.stop();
                }

                task.release();
                this.tasks.remove(taskId);
            }
        }

            logger.debug("releaseTask()----- ret=" + ret);
        return ret;
    }

    /**
     * An already running task gives 10006 and is left alone. A newly started task then receives
     * the cached network type, so it has a value even before any connectivity broadcast arrives.
     */
    @Override
    public synchronized int startTask(long taskId) {
        int ret = 10000;
        if(this.status != Constant.ManagerStatus.MANAGER_RUNNING) {
            ret = 10001;
        } else {
                DownloadTask task = (DownloadTask)this.tasks.get(taskId);
            if(task == null) {
                ret = 10004;
            } else {
                if(task.isRunning()) {
                    ret = 10006;
                } else {
                    task.start();
                    task.setNetworkType(this.networkType);
                }
            }
        }

            logger.debug("startTask()----- ret=" + ret);
        return ret;
    }

    /**
     * Only a running task can be stopped; an existing idle task gives 10005 and an unknown id
     * gives 10004.
     */
    @Override
    public synchronized int stopTask(long taskId) {
            int ret = 10000;
        if(this.status != Constant.ManagerStatus.MANAGER_RUNNING) {
            ret = 10001;
        } else {
                DownloadTask task = (DownloadTask)this.tasks.get(taskId);
            if(task == null) {
                ret = 10004;
            } else if(task.isRunning()) {
                task.stop();
            } else {
                ret = 10005;
            }
        }

            logger.debug("stopTask()----- ret=" + ret);
        return ret;
    }

    /**
     * A null info is rejected before the status check. On success the id is written into info
     * before fillInfo fills in the rest.
     */
    @Override
    public synchronized int getTaskInfo(long taskId, TaskInfo info) {
        if(info == null) {
            return 10008;
        }
        int ret = 10000;
        if(this.status != Constant.ManagerStatus.MANAGER_RUNNING) {
            ret = 10001;
        } else {
                DownloadTask task = (DownloadTask)this.tasks.get(taskId);
            if(task == null) {
                ret = 10004;
            } else {
                info.taskId = taskId;
                task.fillInfo(info);
            }
        }

            logger.debug("getTaskInfo()----- ret=" + ret);
        return ret;
    }

    /**
     * Registered by init for connectivity-change broadcasts; it refers to the enclosing manager to
     * update its cached network type and its tasks.
     */
    final class ConnectivityReceiver extends BroadcastReceiver {
        private DownloadManagerImpl manager;
        public ConnectivityReceiver() {
            this.manager = DownloadManagerImpl.this;
        }

        @Override
        public final void onReceive(Context context, Intent intent) {
            try {
                String action = intent.getAction();
                if(action.equals("android.net.conn.CONNECTIVITY_CHANGE")) {
                    // The shared field is written before the manager lock is taken, then copied to
                    // a local so every running task in the loop gets the same value.
                    this.manager.networkType = StreamUtils.getNetworkType(context);
                    int type = this.manager.networkType;
                    // Running tasks are told about the new network type.
                    synchronized(this.manager) {
                    // Runs under the manager monitor, the same one the synchronized task methods
                    // use, so the map cannot change during iteration.
                    if(this.manager.status == Constant.ManagerStatus.MANAGER_RUNNING) {
                        Iterator ite = this.manager.tasks.values().iterator();
                        while(ite.hasNext()) {
                            DownloadTask task = (DownloadTask)ite.next();
                            if(task != null && task.isRunning()) {
                                task.setNetworkType(type);
                            }
                        }
                    }
                    }
                    // bssid is never assigned, so the log always prints null for it.
                    String bssid = null;
                    logger.log("TAG_DownloadReceiver", "onReceive nettype=" + this.manager.networkType + ", bssid=" + bssid);
                }
            } catch (Throwable e) {
                logger.error(e);

            }

        }
    }
}
