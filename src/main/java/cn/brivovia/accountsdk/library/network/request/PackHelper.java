/*
 * Empty class with no fields or methods beyond the implicit constructor.
 */
package cn.brivovia.accountsdk.library.network.request;

public class PackHelper {
}
