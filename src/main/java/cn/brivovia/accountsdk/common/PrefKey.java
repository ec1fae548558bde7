/*
 * Declares PrefKey, a public class with no fields or methods.
 */
package cn.brivovia.accountsdk.common;

public class PrefKey {
}
