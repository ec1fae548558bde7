package cn.uc.downloadlib.parameter;

import android.os.Looper;

import java.util.Map;

/**
 * 新建下载任务的参数
 */
public class TaskParam {
    public String fileName; // 文件名
    public String filePath; // 保存目录, fileName is appended to it as is
    public String url; // 下载地址
    public String referer; // Header Referer
    public String cookie; // Cookie
    public Map<String, String> headers; // extra request headers
    public String userAgent; // User-Agent
    public int downloadMode; // Constant.CreateTaskMode ordinal
    public ITaskStateEvent listener; // 任务状态回调
    public long expectedSize; // 预期文件大小, 0 when unknown
    public Looper callbackLooper; // looper for the listener's callbacks
    public Constant.DownloadCfgFileType cfgFileType; // null keeps CFG_FILE
}
