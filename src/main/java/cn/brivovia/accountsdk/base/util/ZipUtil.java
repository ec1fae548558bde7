/*
 * Declares an empty class with no members and no behavior.
 */
package cn.brivovia.accountsdk.base.util;

public class ZipUtil {
}
