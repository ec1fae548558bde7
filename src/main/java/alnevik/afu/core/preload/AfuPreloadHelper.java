/*
 * Client-side bridge to the preload service: a per-process singleton that binds to the service,
 * registers itself as the service's binder callback, and relays each remote event to local status
 * listeners. Listener changes and every notification go through runOnMainThread. Tasks queued
 * while unbound wait in pendingTasks and run in onServiceConnected, after the callback is
 * registered. Status queries check the local completion flag first and then the bound service, and
 * they return false when unbound or when the call fails.
 */
package alnevik.afu.core.preload;

import android.content.ComponentName;
import android.content.Context;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.RemoteException;

import java.util.ArrayList;
import java.util.List;

import alnevik.afu.core.log.AfuLog;
import alnevik.afu.core.utils.ProcessUtil;

public class AfuPreloadHelper extends IAfuPreloadMessageListener.Stub {

	public static class DefaultOnAfuPreloadStatusListener implements OnAfuPreloadStatusListener {

		@Override
		public void onServiceConnected() {

		}

		@Override
		public void onPreloadStart(String filePath) {

		}

		@Override
		public void onPreloadError(String filePath, int stage, int errorCode) {

		}

		@Override
		public void onPreloadErrorMessage(String filePath, int stage, String errorMsg) {

		}

		@Override
		public void onPreloadFinish(String filePath) {

		}

		@Override
		public void onMessage(String filePath) {

		}
	}

	public interface OnAfuPreloadStatusListener {
		void onServiceConnected();
		void onPreloadStart(String filePath);
		void onPreloadError(String filePath, int stage, int errorCode);
		void onPreloadErrorMessage(String filePath, int stage, String errorMsg);
		void onPreloadFinish(String filePath);
		void onMessage(String filePath);
	}

	private static AfuPreloadHelper instance;

	/**
	 * The first caller's context supplies the application context; contexts passed on later calls
	 * are ignored.
	 */
	public static AfuPreloadHelper getInstance(Context ctx) {
		if (instance == null) {
			synchronized(AfuPreloadHelper.class) {
				if (instance == null) {
					instance = new AfuPreloadHelper(ctx);
				}
			}
		}
		return instance;
	}

	private AfuPreloadHelper(Context ctx) {
		appContext = ctx.getApplicationContext();
	}

	private final Context appContext;

	/**
	 * Set in onServiceConnected and never cleared, so a dead proxy may stay here; isServiceAlive
	 * also checks the binder for that reason.
	 */
	IAfuPreloadService service;

	private final Handler handler = new Handler(Looper.getMainLooper());

	/**
	 * Local status listeners; addStatusListener rejects duplicates, and each notify method walks
	 * the list on the main thread.
	 */
	final List<OnAfuPreloadStatusListener> listeners = new ArrayList<OnAfuPreloadStatusListener>();

	/**
	 * Blocks a second bind while one is pending; it is cleared only in onServiceConnected, so
	 * until a connection arrives, further calls do not bind again.
	 */
	private boolean connecting;

	final boolean isServiceAlive() {
		return service != null && service.asBinder().isBinderAlive();
	}

	private class AfuServiceConnection implements ServiceConnection {

		@Override
		public void onServiceConnected(ComponentName name, IBinder binder) {
			AfuLog.debug("AfuPreloadHelper onServiceConnected");
			IAfuPreloadService s = IAfuPreloadService.Stub.asInterface(binder);
			service = s;
			try {
				// Registers this helper for remote events before telling local listeners the
				// service is ready; a RemoteException skips the ready notice, but the queued tasks
				// below still run.
				s.registerListener(AfuPreloadHelper.this);
				notifyServiceReady();
			} catch (RemoteException e) {
				AfuLog.warn(e);
			}

			connecting = false;
			// pendingTasks stays null until RunOrQueueTask first queues something; tasks run after
			// service is set, then the list is emptied and kept.
			if (pendingTasks != null) {
				for (Runnable runnable : pendingTasks) {
					runnable.run();
				}
				pendingTasks.clear();
			}
		}

		@Override
		public void onServiceDisconnected(ComponentName name) {
			// Only logs; service keeps the dead proxy, so isServiceAlive turns false and the next
			// addStatusListener or queued task binds again, since connecting is already false.
			AfuLog.debug("AfuPreloadHelper onServiceDisconnected");
		}
	}

	private AfuServiceConnection serviceConnection;

	final void bindPreloadService() {
		if (!connecting) {
			connecting = true;
			serviceConnection = new AfuServiceConnection();
			AfuPreloadService.bindPreloadService(appContext, serviceConnection);
		}
	}

	public boolean isRunningInMainProcess() {
		return ProcessUtil.isMainProcess(appContext, ProcessUtil.getCurrentProcessName(appContext));
	}

	/**
	 * True once this process has received the completion broadcast; otherwise it asks the bound
	 * service, and it is false when unbound or when the call fails.
	 */
	public boolean isPreloaded() {
		if (AfuPreloadCompleteReceiver.isPreloadComplete()) {
			return true;
		}

		if (service != null) {
			try {
				return service.isPreloadComplete();
			} catch (RemoteException e) {
				AfuLog.warn(e);
				return false;
			}
		}
		return false;
	}

	/**
	 * Returns the service's isPreloading answer; false when unbound or when the call fails.
	 */
	public boolean isPreloadReady() {
		if (service != null) {
			try {
				return service.isPreloading();
			} catch (RemoteException e) {
				AfuLog.warn(e);
				return false;
			}
		}
		return false;
	}

	/**
	 * Goes through startService with the path as an extra, so it needs no bound connection.
	 */
	public void startPreload(String filePath) {
		AfuPreloadService.startPreload(appContext, filePath);
	}

	/**
	 * Package-private so PreloadStartTask can report a failed remote preload call to listeners.
	 */
	void notifyPreloadErrorMessage(final String filePath, final int stage, final String errorMsg) {
		runOnMainThread(new Runnable() {
			@Override
			public void run() {
				for (OnAfuPreloadStatusListener listener : listeners) {
					listener.onPreloadErrorMessage(filePath, stage, errorMsg);
				}
			}
		});
	}

	private void notifyServiceReady() {
		runOnMainThread(new Runnable() {
			@Override
			public void run() {
				for (OnAfuPreloadStatusListener listener : listeners) {
					listener.onServiceConnected();
				}
			}
		});
	}

	private void notifyPreloadStart(final String filePath) {
		runOnMainThread(new Runnable() {
			@Override
			public void run() {
				for (OnAfuPreloadStatusListener listener : listeners) {
					listener.onPreloadStart(filePath);
				}
			}
		});
	}

	private void notifyPreloadFinish(final String filePath) {
		runOnMainThread(new Runnable() {
			@Override
			public void run() {
				for (OnAfuPreloadStatusListener listener : listeners) {
					listener.onPreloadFinish(filePath);
				}
			}
		});
	}

	private void notifyPreloadError(final String filePath, final int stage, final int errorCode) {
		runOnMainThread(new Runnable() {
			@Override
			public void run() {
				for (OnAfuPreloadStatusListener listener : listeners) {
					listener.onPreloadError(filePath, stage, errorCode);
				}
			}
		});
	}

	private void notifyPreloadUpdate(final String filePath) {
		runOnMainThread(new Runnable() {
			@Override
			public void run() {
				for (OnAfuPreloadStatusListener listener : listeners) {
					listener.onMessage(filePath);
				}
			}
		});
	}

	/**
	 * Null and duplicate listeners are ignored. A new listener gets onServiceConnected at once if the
	 * binder is alive, otherwise after the bind completes.
	 */
	public void addStatusListener(final OnAfuPreloadStatusListener listener) {
		if (listener != null) {
			runOnMainThread(new Runnable() {
				@Override
				public void run() {
					if (!listeners.contains(listener)) {
						listeners.add(listener);
						if (isServiceAlive()) {
							listener.onServiceConnected();
						} else {
							bindPreloadService();
						}
					}
				}
			});
		}
	}

	/**
	 * Runs at once when already on the main thread, so callbacks from there are not delayed;
	 * otherwise posts to the main looper.
	 */
	private void runOnMainThread(Runnable runnable) {
		if (runnable == null) {
			return;
		}
		if (Looper.myLooper() == handler.getLooper()) {
			runnable.run();
		} else {
			handler.post(runnable);
		}
	}

	/**
	 * These binder callbacks may arrive off the main thread; the notify methods move them onto it.
	 */
	@Override
	public void onPreloadStart(String filePath) throws RemoteException {
		notifyPreloadStart(filePath);
	}

	@Override
	public void onPreloadFinish(String filePath) throws RemoteException {
		notifyPreloadFinish(filePath);
	}

	@Override
	public void onPreloadError(String filePath, int stage, int errorCode) throws RemoteException {
		notifyPreloadError(filePath, stage, errorCode);
	}

	@Override
	public void onPreloadErrorMessage(String filePath, int stage, String errorMsg) throws RemoteException {
		notifyPreloadErrorMessage(filePath, stage, errorMsg);
	}

	@Override
	public void onPreloadUpdate(String newVersion) throws RemoteException {
		// The service's update string reaches each listener as onMessage.
		notifyPreloadUpdate(newVersion);
	}

	/**
	 * Tasks waiting for a connection; RunOrQueueTask fills the list and onServiceConnected runs
	 * and clears it.
	 */
	List<Runnable> pendingTasks;

}
