/*
 * Sends one value to each non-null AbsWorkFlowObserver in registration order, holding the observer
 * list's lock so registrations cannot change it during dispatch.
 */
package cn.brivovia.accountsdk.base.workflow;

import android.database.Observable;

public class WorkFlowObservable<T> extends Observable<AbsWorkFlowObserver<T>> {
    public final void dispatch(T data) {
        synchronized (mObservers) {
            for (int i = 0; i < mObservers.size(); i++) {
                AbsWorkFlowObserver<T> o = mObservers.get(i);
                if (o != null) {
                    o.onUpdate(this, data);
                }
            }
        }
    }
}
