package cn.brivovia.accountsdk.base.taskpool;

/**
 * The thread a TaskPool task runs on: the main thread, or one of the worker pools.
 */
public enum TaskMode {
    UI,
    NETWORK,
    BACKGROUND,
    FILE
}
