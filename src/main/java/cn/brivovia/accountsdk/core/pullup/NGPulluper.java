/*
 * Declares an empty nested ErrorCode interface inside an otherwise empty class.
 */
package cn.brivovia.accountsdk.core.pullup;

public class NGPulluper {

    public interface ErrorCode {
    }
}
