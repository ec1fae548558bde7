package cn.brivovia.accountsdk.core;

/**
 * 一些公共的引用, 包括 所有参数名引用 所有广播通知,Key引用，事件引用等...
 */
public interface AccountConstants {

    /**
     * These nested interfaces only group constant names; none declares a member yet.
     */
    interface Key {

    }

    /**
     * 用于UI上需要的常量值
     */
    interface Values {
    }

    /**
     * 广播通知引用 保存的条目是关联的广播事件
     */
    interface Notification {

    }

    interface Params {

    }

    interface Constants {


    }
}
