/*
 * Holds the pull-up module's activity-result and error-code interfaces.
 */
package cn.brivovia.accountsdk.app.common;

/**
 * 身份拉起module使用常量及状态
 */
public class PullUpConst {

    public interface ActivityResultCode {
    }

    public interface ErrorCode {
    }
}
