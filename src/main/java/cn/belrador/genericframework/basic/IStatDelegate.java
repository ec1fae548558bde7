package cn.belrador.genericframework.basic;

import java.util.HashMap;

/**
 * initServices sets no stat delegate; only the cache, security and exception services are
 * configured.
 */
public interface IStatDelegate
{
	/**
	 * 记录事件
	 * @param eventTitle 事件描述，比较简短
	 * @param attributes 事件属性
	 */
	public void recordEvent(String eventTitle, HashMap<String, String> attributes);
}
