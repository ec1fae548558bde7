/*
 * Pluggable cache-clearing strategy that CacheManager forwards clean requests to.
 */
package cn.belrador.genericframework.basic;

public interface ICacheDelegate 
{
	void cleanCache(OnCacheCleanListener listener);
}
