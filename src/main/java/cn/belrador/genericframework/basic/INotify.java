/*
 * Listener registered under a message name through Environment.addNotifyListener.
 */
package cn.belrador.genericframework.basic;

/**
 * 通知的回调
 * 实现类在onNotify里按Notification进行分发，并在不再需要时移除监听
 */
public interface INotify {
	public void onNotify(Notification notification);
}
