/*
 * Runs on its own thread and sends queued paths to the environment one at a time, in list order.
 * It sends only while no module entry is loading and CPU usage is at or below loadThreshold.
 * Between checks it sleeps for interval milliseconds.
 */
package cn.belrador.genericframework.module;

import cn.belrador.genericframework.basic.Environment;
import cn.belrador.genericframework.tools.DeviceInfoUtil;

import java.util.LinkedList;

/**
 * Background thread for preloading and installing module.
 * 
 * Asynchronously send preload module messages.
 * 
 */
public class ModulePreloader extends Thread {
	private Environment environment;
	private LinkedList<String> pendingPaths;
	private long interval;
	private float loadThreshold;
	private ModuleCenter moduleCenter;

	public ModulePreloader(Environment environment, LinkedList<String> pendingPaths, long interval,
			float loadThreshold, ModuleCenter moduleCenter) {
		this.environment = environment;
		this.pendingPaths = pendingPaths;
		this.interval = interval;
		this.loadThreshold = loadThreshold;
		this.moduleCenter = moduleCenter;
	}
	
	@Override
	public void run() {
		while (pendingPaths.size() > 0) {
			if (!moduleCenter.isAnyEntryLoading()) {
				if (DeviceInfoUtil.getCpuUsage() <= loadThreshold) {
					String path = pendingPaths.getFirst();
					environment.sendMessage(path);
					// Removed only after sendMessage returns, so the head stays queued across
					// checks until it is actually sent.
					pendingPaths.removeFirst();
				}
			}
			
			 try {
	                Thread.sleep(interval);
	            } catch (InterruptedException e) {
	                e.printStackTrace();
	                // Restores the interrupt flag and ends the thread, leaving any remaining paths
	                // unsent.
	                Thread.currentThread().interrupt();
	                return;
	            }
		}
	}

}
