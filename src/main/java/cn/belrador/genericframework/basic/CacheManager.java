/*
 * Forwards cache-clean requests to a delegate that can be swapped at runtime; until a delegate is
 * set, a clean request does nothing and the listener is never called.
 */
package cn.belrador.genericframework.basic;

public class CacheManager implements ICacheDelegate
{
	ICacheDelegate delegate;
	public void setDelegate(ICacheDelegate delegate) {
		this.delegate = delegate;
	}
	@Override
	public void cleanCache(OnCacheCleanListener listener) {
		if(delegate!=null)
			delegate.cleanCache(listener);
	}
}
