/*
 * Renders a throwable's full printed stack trace, causes included, as a string; null gives an
 * empty string.
 */
package cn.brivovia.accountsdk.base.util;

import java.io.PrintWriter;
import java.io.StringWriter;

public class ExceptionUtil {

    public static String getStackTraceString(Throwable throwable) {
        if (throwable == null) {
            return "";
        }
        StringWriter writer = new StringWriter();
        throwable.printStackTrace(new PrintWriter(writer));
        return writer.toString();
    }
}
