/*
 * A marker interface with no methods.
 */
package cn.belrador.genericframework.basic;

public interface OnCacheCleanListener {
}
