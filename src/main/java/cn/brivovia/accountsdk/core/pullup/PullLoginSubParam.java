/*
 * Declares an empty class with no fields or methods.
 */
package cn.brivovia.accountsdk.core.pullup;

public class PullLoginSubParam {


}
