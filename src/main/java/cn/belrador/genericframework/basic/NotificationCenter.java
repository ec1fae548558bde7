/*
 * Keeps observers for each notification ID and delivers Notification objects to them on a
 * Handler's thread. addObserver and removeObserver edit lists of weak references under the
 * instance lock, so registering does not keep an observer alive. initHandler must run before
 * messages are sent. After that, each what=2 message whose obj is a Notification goes to
 * dispatchNotification, which copies the matching list under the same lock and calls each live
 * observer outside it. An observer's exceptions are logged for that observer alone, and calls
 * slower than two seconds are reported to StatManager.
 */
package cn.belrador.genericframework.basic;

import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.util.Log;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

class NotificationCenter {

    //无序hashMap，但线程安全
    private Map<String, ArrayList<WeakReference<INotify>>> listeners = new ConcurrentHashMap<String, ArrayList<WeakReference<INotify>>>();

    // 在创建handler的线程中分发Notification
    public Handler handler;

    public NotificationCenter() {
    }

    public void initHandler() {
        // new Handler(Callback) binds to the calling thread's Looper, so initHandler must run on a
        // thread that has one, and observers are called on that thread.
        handler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                // Only what=2 is handled, and msg.obj is cast to Notification without a check.
                if (msg.what == 2) {
                    Notification notification = (Notification) msg.obj;
                    dispatchNotification(notification);
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * Null names or observers are ignored. Duplicates are not checked, so an observer added twice
     * is notified twice per notification, and one removeObserver call then drops only one of its
     * entries.
     */
    public synchronized void addObserver(String name, INotify observer) {
        if (name != null && observer != null) {
            // 同步
            ArrayList<WeakReference<INotify>> arrayList = listeners.get(name);
            if (arrayList == null) {
                arrayList = new ArrayList<WeakReference<INotify>>();
                listeners.put(name, arrayList);
            }
            arrayList.add(new WeakReference<INotify>(observer));
        }

    }

    /**
     * Matches by identity and removes only the first match, and the break right after remove
     * avoids walking the shifted list. Entries whose observer was collected stay in the list.
     * Unlike addObserver, it passes a null name on to ConcurrentHashMap.get, which throws
     * NullPointerException.
     */
    public synchronized void removeObserver(String name, INotify observer) {
        ArrayList<WeakReference<INotify>> arrayList = listeners.get(name);
        if (arrayList != null) {
            int size = arrayList.size();
            for (int i = 0; i < size; i++) {
                WeakReference<INotify> reference = arrayList.get(i);
                if (reference != null) {
                    INotify referenceObserver = reference.get();
                    if (referenceObserver != null && referenceObserver == observer) {
                        arrayList.remove(reference);
                        break;
                    }
                }
            }
        }
    }

    // called on the handler's thread
    private void dispatchNotification(Notification notification) {
        ArrayList<WeakReference<INotify>> arrayList;
        // The list is copied under the lock, so observers can add or remove registrations inside
        // onNotify without disturbing this loop. Such changes take effect from the next
        // notification.
        synchronized (this) {
            arrayList = listeners.get(notification.notificationId);
            if (arrayList != null) {
                arrayList = new ArrayList<WeakReference<INotify>>(arrayList);
            }
        }
        if (arrayList != null) {
            int size = arrayList.size();
            try {
                for (int i = 0; i < size; i++) {
                    WeakReference<INotify> reference = arrayList.get(i);
                    if (reference != null) {
                        INotify observer = null;
                        observer = reference.get();
                        // A null referent means the observer was garbage collected, so it is
                        // skipped.
                        if (observer != null) {
                            long start = SystemClock.elapsedRealtime();
                            // Each observer gets its own try, so one failing observer does not
                            // stop the later ones.
                            try {
                                observer.onNotify(notification);
                            } catch (Exception e) {
                                Log.e("NotificationCenter", e.toString());
                            }
                            long duration = SystemClock.elapsedRealtime() - start;

                            // The timing covers the whole onNotify call, including one that
                            // throws. For example, 2100 ms is reported with key_jank_interval
                            // "2100".
                            if(duration > 2000L) {
                                // 统计 who, what, how long
                                HashMap<String, String> stats = new HashMap<String, String>();
                                stats.put("key_jank_type", "key_ntf_jank");
                                stats.put("key_ntf_id", notification.notificationId);
                                stats.put("key_ntf_class", observer.getClass().getSimpleName());
                                stats.put("key_jank_interval", String.valueOf(duration));

                                Log.e("NotificationCenter", "Notification处理超过2秒 " + stats.toString());
                                FrameworkService.getInstance().getService(StatManager.class).recordEvent("ctPerf", stats);
                            }

                        }
                    }
                }
            } catch (Exception e) {
                // Catches anything thrown outside onNotify, such as from the stats reporting, and
                // that ends delivery to the rest of the list.
                Log.e("NotificationCenter", e.toString());
            }
        }
    }

}
