/*
 * Hosts the preload work and shares its progress with bound clients. A start intent carries an APK
 * path, which goes to the AfuPreload singleton. A bind returns one static binder implementation.
 * That binder forwards queries to AfuPreload, registers as its message listener, and fans each
 * preload event out to every registered remote listener. All reads and writes of the listener map
 * happen in main-thread runnables, and a listener whose call throws RemoteException is dropped
 * during the fan-out.
 */
package alnevik.afu.core.preload;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.RemoteException;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import alnevik.afu.core.log.AfuLog;

public class AfuPreloadService extends Service {

	@Override
	public IBinder onBind(Intent intent) {
		AfuLog.debug("AfuPreloadService onBind");
		// Static and created on the first bind only, so later binds in this process, even after
		// onDestroy, get the same binder and listener map.
		if (serviceImpl == null) {
			serviceImpl = new ServiceImpl(this);
		}
		return serviceImpl;
	}

	@Override
	public boolean onUnbind(Intent intent) {
		AfuLog.debug("AfuPreloadService onUnbind");
		return super.onUnbind(intent);
	}

	@Override
	public void onCreate() {
		super.onCreate();
		AfuLog.debug("AfuPreloadService onCreate");
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		AfuLog.debug("AfuPreloadService onStartCommand " + intent);
		// A null intent is skipped; START_NOT_STICKY asks the system not to recreate the service
		// after it is killed.
		if (intent != null) {
			String apkPath = intent.getStringExtra("afu_upgrade_apk_path");
			AfuPreload.getInstance(this).preload(apkPath);
		}
		return START_NOT_STICKY;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		AfuLog.debug("AfuPreloadService onDestroy");
	}

	private static ServiceImpl serviceImpl;

	private static class ServiceImpl extends IAfuPreloadService.Stub implements AfuPreload.OnMessageListener {

		ServiceImpl(Context ctx) {
			preload = AfuPreload.getInstance(ctx);
			// From here, AfuPreload events reach this binder, which relays them to its remote
			// listeners.
			preload.setMessageListener(this);
		}

		private final AfuPreload preload;

		/**
		 * Keyed by each listener's binder, so the same remote object registered twice maps to one
		 * entry.
		 */
		private final Map<IBinder, IAfuPreloadMessageListener> listeners =
				new HashMap<IBinder, IAfuPreloadMessageListener>();

		private final Handler handler = new Handler(Looper.getMainLooper());

		@Override
		public void preload(final String apkPath) {
			preload.preload(apkPath);
		}

		@Override
		public boolean isPreloading() {
			return preload.isPreloading();
		}

		@Override
		public boolean isPreloadComplete() {
			return preload.isPreloadComplete();
		}

		@Override
		public int getStage() {
			return preload.getStage();
		}

		@Override
		public void unregisterListener(final IAfuPreloadMessageListener listener) {
			if (listener != null) {
				// Like registration, removal runs through runOnMainThread, so the map is only
				// touched on the main thread.
				runOnMainThread(new Runnable() {
					@Override
					public void run() {
						listeners.remove(listener.asBinder());
					}
				});
			}
		}

		@Override
		public void registerListener(final IAfuPreloadMessageListener listener) {
			if (listener != null) {
				runOnMainThread(new Runnable() {
					@Override
					public void run() {
						IBinder key = listener.asBinder();
						// An existing entry is kept, so repeated registrations are ignored.
						if (!listeners.containsKey(key)) {
							listeners.put(key, listener);
						}
					}
				});
			}
		}

		@Override
		public void onMessage(String filePath) {
			notifyPreloadUpdate(filePath);
		}

		@Override
		public void onPreloadStart(String filePath) {
			notifyPreloadStart(filePath);
		}

		@Override
		public void onStageChanged(String filePath, int newStage, int oldStage) {
			// Stage changes go out as error events, with the new stage as stage and the old stage
			// in the errorCode slot; new 3 and old 2 reach clients as onPreloadError(path, 3, 2).
			notifyPreloadError(filePath, newStage, oldStage);
		}

		@Override
		public void onPreloadFailed(String filePath, int stage, String message) {
			notifyPreloadErrorMessage(filePath, stage, message);
		}

		@Override
		public void onPreloadSuccess(String filePath) {
			notifyPreloadFinish(filePath);
		}

		private void notifyPreloadFinish(final String filePath) {
			runOnMainThread(new Runnable() {
				@Override
				public void run() {
					// An explicit iterator lets a failed listener be removed mid-loop without a
					// ConcurrentModificationException.
					Iterator<Map.Entry<IBinder, IAfuPreloadMessageListener>> itr =
							listeners.entrySet().iterator();
					while (itr.hasNext()) {
						try {
							Map.Entry<IBinder, IAfuPreloadMessageListener> entry = itr.next();
							IAfuPreloadMessageListener listener = entry.getValue();
							listener.onPreloadFinish(filePath);
						} catch (RemoteException e) {
							AfuLog.warn(e);
							itr.remove();
						}
					}
				}
			});
		}

		private void notifyPreloadError(final String filePath, final int stage, final int errorCode) {
			runOnMainThread(new Runnable() {
				@Override
				public void run() {
					// Same fan-out as notifyPreloadFinish, dropping each listener whose call
					// fails.
					Iterator<Map.Entry<IBinder, IAfuPreloadMessageListener>> itr =
							listeners.entrySet().iterator();
					while (itr.hasNext()) {
						try {
							Map.Entry<IBinder, IAfuPreloadMessageListener> entry = itr.next();
							IAfuPreloadMessageListener listener = entry.getValue();
							listener.onPreloadError(filePath, stage, errorCode);
						} catch (RemoteException e) {
							AfuLog.warn(e);
							itr.remove();
						}
					}
				}
			});
		}

		private void notifyPreloadErrorMessage(final String filePath, final int stage, final String msg) {
			runOnMainThread(new Runnable() {
				@Override
				public void run() {
					// Same fan-out as notifyPreloadFinish, dropping each listener whose call
					// fails.
					Iterator<Map.Entry<IBinder, IAfuPreloadMessageListener>> itr =
							listeners.entrySet().iterator();
					while (itr.hasNext()) {
						try {
							Map.Entry<IBinder, IAfuPreloadMessageListener> entry = itr.next();
							IAfuPreloadMessageListener listener = entry.getValue();
							listener.onPreloadErrorMessage(filePath, stage, msg);
						} catch (RemoteException e) {
							AfuLog.warn(e);
							itr.remove();
						}
					}
				}
			});
		}

		private void notifyPreloadUpdate(final String filePath) {
			runOnMainThread(new Runnable() {
				@Override
				public void run() {
					// Same fan-out as notifyPreloadFinish, dropping each listener whose call
					// fails.
					Iterator<Map.Entry<IBinder, IAfuPreloadMessageListener>> itr =
							listeners.entrySet().iterator();
					while (itr.hasNext()) {
						try {
							Map.Entry<IBinder, IAfuPreloadMessageListener> entry = itr.next();
							IAfuPreloadMessageListener listener = entry.getValue();
							listener.onPreloadUpdate(filePath);
						} catch (RemoteException e) {
							AfuLog.warn(e);
							itr.remove();
						}
					}
				}
			});
		}

		private void notifyPreloadStart(final String filePath) {
			runOnMainThread(new Runnable() {
				@Override
				public void run() {
					// Same fan-out as notifyPreloadFinish, dropping each listener whose call
					// fails.
					Iterator<Map.Entry<IBinder, IAfuPreloadMessageListener>> itr =
							listeners.entrySet().iterator();
					while (itr.hasNext()) {
						try {
							Map.Entry<IBinder, IAfuPreloadMessageListener> entry = itr.next();
							IAfuPreloadMessageListener listener = entry.getValue();
							listener.onPreloadStart(filePath);
						} catch (RemoteException e) {
							AfuLog.warn(e);
							itr.remove();
						}
					}
				}
			});
		}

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

	}

	/**
	 * The path reaches AfuPreload through onStartCommand, passed on as given, even when null.
	 */
	public static void startPreload(Context ctx, String apkPath) {
		Intent intent = new Intent(ctx, AfuPreloadService.class);
		intent.putExtra("afu_upgrade_apk_path", apkPath);
		ctx.startService(intent);
	}

	/**
	 * BIND_AUTO_CREATE creates the service if needed; an exception from bindService is only
	 * logged, and the caller then gets no connection callback.
	 */
	public static void bindPreloadService(Context ctx, ServiceConnection conn) {
		try {
			Intent intent = new Intent(ctx, AfuPreloadService.class);
			ctx.bindService(intent, conn, BIND_AUTO_CREATE);
		} catch (Exception e) {
			AfuLog.warn(e);
		}
	}
}
