/*
 * Singleton registry that maps each of four manager classes to a short name, creates the manager
 * on its first request and caches it, so every request for the same class returns the same
 * instance.
 */
package cn.belrador.genericframework.basic;

import java.util.HashMap;

/**
 * 框架层面对外提供的各种服务，按名称创建并缓存：
 * 
 * 	StatManager
 * 	ExceptionManager
 * 	SecurityManager
 * 	CacheManager
 */
public class FrameworkService 
{
	private static FrameworkService instance;
	private HashMap<String, Object> services;
	private boolean enabled;

	public static FrameworkService getInstance() {
		if(instance==null) {
			synchronized(FrameworkService.class) {
				if(instance==null) {
					instance = new FrameworkService();
				}
			}
		}
		return instance;
	}
	
	private FrameworkService() {
		services = new HashMap<String, Object>();
	}
	
	/**
	 * Class to name to instance: an unrecognized class gives a null name and returns null without
	 * creating anything.
	 */
	@SuppressWarnings("unchecked")
	public <T> T getService(Class<T> cName) {
		T service = null;
		String sName = getServiceName(cName);
		if(sName!=null) {
			service = (T) getServiceByName(sName);
		}
		return service;
	}
	
	/**
	 * Fetches from the cache, creating and storing the service on a miss; an unknown name makes
	 * createService throw before anything is stored.
	 */
	public Object getServiceByName(String sName) {
		Object o = services.get(sName);
		if(o==null) {
			o = createService(sName);
			services.put(sName, o);
		}
		return o;
	}
	
	private Object createService(String sName) {
		Object service = null;
		if("stat".equals(sName))
			service = new StatManager();
		else if("exception".equals(sName))
			service = new ExceptionManager();
		else if("security".equals(sName))
			service = new SecurityManager();
		else if("cache".equals(sName))
			service = new CacheManager();
		// Only the four known names produce a service; anything else throws.
		if(service==null) 
			throw new RuntimeException("services name not available");
		else
			return service;
	}
	
	/**
	 * 获取服务类对应的服务名
	 * @param cName
	 * @return
	 */
	public String getServiceName(Class<?> cName) {
		String sName = null;
		if(cName==StatManager.class) 
			sName = "stat";
		else if(cName==ExceptionManager.class) 
			sName = "exception";
		else if(cName==SecurityManager.class) 
			sName = "security";
		else if(cName==CacheManager.class) 
			sName = "cache";
		return sName;
	}

	/**
	 * Set from the config's debug mode by FrameworkFacade.
	 */
	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}
}
