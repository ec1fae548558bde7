/*
 * Checked exception that carries only a message, with no cause attached.
 */
package cn.belrador.genericframework.exception;

/**
 * 无法删除被修改过的模块文件时抛出的异常
 */
public class DeleteFileException extends Exception {

    public DeleteFileException(String detailMessage) {
        super(detailMessage);
    }
}
