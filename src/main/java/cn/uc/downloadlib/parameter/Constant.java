package cn.uc.downloadlib.parameter;

/**
 * 这里定义一些常用的类型。
 */
public class Constant {

    /**
     * 错误码占位符类
     */
    public static class ErrorCode {
    }

    /**
     * 任务状态占位符类
     */
    public static class TaskStatus {
    }

    /**
     * 下载管理器状态(下载管理器内部所处状态)
     */
    public enum ManagerStatus {
        /**
         * Ordinals follow declaration order, so inserting a constant shifts the ordinal() of every
         * constant after it.
         */
        MANAGER_UNINIT, //下载管理器未初始化
        MANAGER_INIT_FAIL, // 下载管理器初始化失败
        MANAGER_RUNNING // 下载管理器正常工作中
    }

    /**
     * 新建任务模式
     */
    public enum CreateTaskMode {
        NEW_TASK,
        CONTINUE_TASK
    }

    /**
     * 资源类型
     */
    public enum ResourceType {
        /**
         * RES_TYPE_UNKNOWN is declared first, so it is the constant with ordinal zero.
         */
        RES_TYPE_UNKNOWN,
        RES_TYPE_ORIGINAL, // 原始URL
        RES_TYPE_HTTPS, // HTTPS URL
        RES_TYPE_IP_NO_DNS // IP直连且不走DNS
    }

    /**
     * 运营商
     */
    public enum NetWorkCarrier {
        NWC_UNKNOW, // 未知
        NWC_CMCC, // 移动
        NWC_CU, // 联通
        NWC_CT // 电信
    }

    /**
     * 下载管理器配置文件
     */
    public enum DownloadCfgFileType {
        CFG_FILE,
        NO_CFG_FILE
    }
}
