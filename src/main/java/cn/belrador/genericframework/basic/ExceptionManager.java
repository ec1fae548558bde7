/*
 * Keeps a list of exception handlers and passes each reported exception to every non-null one, in
 * the order added; also provides a static low-storage check.
 */
package cn.belrador.genericframework.basic;

import cn.belrador.genericframework.tools.StorageUtil;

import java.util.ArrayList;

/**
 * 异常处理
 * 分发异常给所有注册的IExceptionHandler
 */
public class ExceptionManager 
{
	private ArrayList<IExceptionHandler> handlers = new ArrayList<IExceptionHandler>();
	
	public void addHandler(IExceptionHandler handler) {
		// Null and repeated handlers are accepted; nulls are skipped when dispatching.
		handlers.add(handler);
	}
	
	public void handleException(Exception e) {
		if(!handlers.isEmpty()) {
			for(IExceptionHandler handler : handlers) {
				if(handler!=null)
					handler.handleException(e);
			}
		}
	}
	
	/**
	 * 检查磁盘满了
	 * @return
	 */
    public static boolean isStorageLow() {
    	long free = StorageUtil.getDataAvailableKb();
   		// The value is in KB, so 200 * 1024 = 204800 KB, which is 200 MB.
   		if( free < 200 * 1024) { // 可用容量不到200M
			return true;
		}
    	return false;
    }
}
