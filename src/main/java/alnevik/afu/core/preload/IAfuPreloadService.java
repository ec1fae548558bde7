/*
 * Hand-written Binder plumbing for the preload service: a subclass of Stub supplies the six
 * methods, and Stub dispatches incoming transactions to them by code, while Proxy turns each
 * method call into a blocking transaction on a remote IBinder. Every call writes the interface
 * token first, which the stub checks with enforceInterface. Results follow a no-exception marker,
 * booleans travel as ints and listeners as strong binders. Codes 1 to 6 map, on both sides, to
 * preload, isPreloading, isPreloadComplete, getStage, registerListener and unregisterListener in
 * that order.
 */
package alnevik.afu.core.preload;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Binder interface of AfuPreloadService, written like IAfuPreloadMessageListener: Stub.onTransact
 * and Proxy must agree on transaction codes and argument order.
 */
public interface IAfuPreloadService extends IInterface {
    void preload(String apkPath) throws RemoteException;

    boolean isPreloading() throws RemoteException;

    boolean isPreloadComplete() throws RemoteException;

    int getStage() throws RemoteException;

    void registerListener(IAfuPreloadMessageListener listener) throws RemoteException;

    void unregisterListener(IAfuPreloadMessageListener listener) throws RemoteException;

    public abstract class Stub extends Binder implements IAfuPreloadService {
        /**
         * The token both sides write and check; if it changes on one side, enforceInterface
         * rejects every call.
         */
        private static final String DESCRIPTOR = "alnevik.afu.core.preload.IAfuPreloadService";

        public Stub() {
            // Registers this object under DESCRIPTOR so queryLocalInterface can return it to
            // callers in the same process.
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * A binder from this process returns the local object; any other binder is wrapped in a
         * Proxy.
         */
        public static IAfuPreloadService asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface localInterface = binder.queryLocalInterface(DESCRIPTOR);
            // A same-process caller gets the stub itself, so its calls run directly with no
            // parcels.
            return (localInterface == null || !(localInterface instanceof IAfuPreloadService))
                    ? new Proxy(binder)
                    : (IAfuPreloadService) localInterface;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // 1598968902 is INTERFACE_TRANSACTION
            if (code == 1598968902) {
                reply.writeString(DESCRIPTOR);
                return true;
            }
            switch (code) {
                case 1:
                    // enforceInterface throws SecurityException when the caller's token differs
                    // from DESCRIPTOR.
                    data.enforceInterface(DESCRIPTOR);
                    preload(data.readString());
                    // writeNoException must come before any result, so the proxy's readException
                    // finds the marker first.
                    reply.writeNoException();
                    return true;
                case 2:
                    data.enforceInterface(DESCRIPTOR);
                    boolean preloading = isPreloading();
                    reply.writeNoException();
                    // Booleans go as int 1 or 0; the proxy treats any non-zero value as true.
                    reply.writeInt(preloading ? 1 : 0);
                    return true;
                case 3:
                    data.enforceInterface(DESCRIPTOR);
                    boolean complete = isPreloadComplete();
                    reply.writeNoException();
                    reply.writeInt(complete ? 1 : 0);
                    return true;
                case 4:
                    data.enforceInterface(DESCRIPTOR);
                    int stage = getStage();
                    reply.writeNoException();
                    reply.writeInt(stage);
                    return true;
                case 5:
                    data.enforceInterface(DESCRIPTOR);
                    // The listener arrives as a raw binder and is rebuilt with the listener
                    // interface's own Stub.asInterface.
                    registerListener(IAfuPreloadMessageListener.Stub.asInterface(data.readStrongBinder()));
                    reply.writeNoException();
                    return true;
                case 6:
                    data.enforceInterface(DESCRIPTOR);
                    unregisterListener(IAfuPreloadMessageListener.Stub.asInterface(data.readStrongBinder()));
                    reply.writeNoException();
                    return true;
                default:
                    // Other codes go to Binder's default handling, which returns false for codes
                    // it does not know.
                    return super.onTransact(code, data, reply, flags);
            }
        }

        /**
         * Client side for the service in the preload process. Each call blocks until the reply.
         */
        private static class Proxy implements IAfuPreloadService {
            /**
             * The service's binder; asBinder also returns it, so the proxy can be passed on as
             * that binder.
             */
            private IBinder remote;

            Proxy(IBinder binder) {
                remote = binder;
            }

            @Override
            public IBinder asBinder() {
                return this.remote;
            }

            @Override
            public void preload(String apkPath) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(Stub.DESCRIPTOR);
                    data.writeString(apkPath);
                    // Flags 0 make a two-way call that waits for the service's reply.
                    this.remote.transact(1, data, reply, 0);
                    // Rethrows any exception the service reported, before a result is read.
                    reply.readException();
                } finally {
                    // Both parcels come from a shared pool and go back to it even when transact or
                    // readException throws.
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public boolean isPreloading() throws RemoteException {
                return transactForInt(2) != 0;
            }

            @Override
            public boolean isPreloadComplete() throws RemoteException {
                return transactForInt(3) != 0;
            }

            @Override
            public int getStage() throws RemoteException {
                return transactForInt(4);
            }

            @Override
            public void registerListener(IAfuPreloadMessageListener listener) throws RemoteException {
                transactListener(5, listener);
            }

            @Override
            public void unregisterListener(IAfuPreloadMessageListener listener) throws RemoteException {
                transactListener(6, listener);
            }

            /**
             * Shared by the three calls whose reply is a single int; codes 2 and 3 turn it into a
             * boolean.
             */
            private int transactForInt(int code) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(Stub.DESCRIPTOR);
                    this.remote.transact(code, data, reply, 0);
                    reply.readException();
                    return reply.readInt();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            private void transactListener(int code, IAfuPreloadMessageListener listener) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(Stub.DESCRIPTOR);
                    // A null listener is written as a null binder instead of failing on asBinder.
                    data.writeStrongBinder(listener == null ? null : listener.asBinder());
                    this.remote.transact(code, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
