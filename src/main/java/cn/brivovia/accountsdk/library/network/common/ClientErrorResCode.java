/*
 * Maps the client-side codes -1, -2 and -3 to Chinese messages; any other code, including positive
 * ones, gets the unknown-error message.
 */
package cn.brivovia.accountsdk.library.network.common;

/**
 * 客户端返回码（错误）
 */
public class ClientErrorResCode {

    public static String getErrorMessage(int code) {
        switch (code) {
            case -3:
                return "没有网络";
            case -2:
                return "请先登录";
            case -1:
                return "请先初始化";
        }
        return "未知错误";
    }
}
