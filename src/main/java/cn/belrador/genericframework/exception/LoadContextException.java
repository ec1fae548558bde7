/*
 * Checked exception built either from a message or by wrapping another exception as its cause.
 */
package cn.belrador.genericframework.exception;

/**
 * 模块Context创建失败时抛出的异常
 */
public class LoadContextException extends Exception {

    public LoadContextException(String detailMessage) {
        super(detailMessage);
    }

    public LoadContextException(Exception cause) {
        super(cause);
    }
}
