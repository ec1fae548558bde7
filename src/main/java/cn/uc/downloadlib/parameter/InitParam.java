package cn.uc.downloadlib.parameter;

import android.os.Looper;

import java.util.concurrent.ExecutorService;

/**
 * 为下载管理器初始化之前准备的参数
 */
public class InitParam {
    /**
     * 产品名称
     */
    public String productName;

    /**
     * 包名
     */
    public String packageName;

    /**
     * 设备ID
     */
    public String deviceId;

    /**
     * 下载存储的缓存目录
     */
    public String cacheDir;

    /**
     * Looper
     */
    public Looper looper;

    /**
     * 线程池
     */
    public ExecutorService executor;

    /**
     * 创建URLConnection的接口
     */
    public IURLConnectionCreator connectionCreator;
}
