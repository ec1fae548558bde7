/*
 * Declares a class with no members, fields or methods.
 */
package cn.brivovia.accountsdk.base.util.log;

public class Tags {
}
