/*
 * Computes an MD5 digest of the string's bytes and returns it as hex text built by
 * EndecodeUtil.bytesToHexString.
 */
package cn.belrador.genericframework.tools.endecode;

import java.security.MessageDigest;

/**
 * <pre>
 *         Md5摘要工具
 * </pre>
 */
public class Md5Utils {

    /**
     * 计算字符串的md5，异常时返回null
     */
    public static String encryptMd5(String paramStr) {

        // 当参数为null的时候，返回的结果也为null
        if (paramStr == null) {
            return null;
        }

        // Stays null unless every step in the try block finishes, so a failure at any step makes
        // the method return null.
        String md5KeyStr = null;
        try {
            byte[] inputData = paramStr.getBytes();
            MessageDigest algorithm = MessageDigest.getInstance("MD5");
            algorithm.update(inputData);
            byte[] digestData = algorithm.digest();
            // The empty separator joins the 16 MD5 digest bytes into one continuous hex string.
            md5KeyStr = EndecodeUtil.bytesToHexString(digestData, "");

        } catch (Exception e) {
        }
        return md5KeyStr;
    }
}
