package com.bralenia.sdk.library.network.base.taskpool;

/**
 * The stats SDK's task modes, each run as the account SDK's mode of the same name.
 */
public enum TaskMode {
    NETWORK(cn.brivovia.accountsdk.base.taskpool.TaskMode.NETWORK),
    FILE(cn.brivovia.accountsdk.base.taskpool.TaskMode.FILE);

    final cn.brivovia.accountsdk.base.taskpool.TaskMode mode;

    TaskMode(cn.brivovia.accountsdk.base.taskpool.TaskMode mode) {
        this.mode = mode;
    }
}
