/*
 * Defines the callback interface the preload service uses to report progress to clients, with its
 * binder Stub and Proxy in the standard AIDL layout. A holder of an IBinder calls asInterface,
 * which returns the local object when one is registered in this process and otherwise wraps the
 * binder in a Proxy. Each Proxy method writes the interface token and its arguments into a Parcel
 * and sends a numbered transaction. Stub.onTransact then reads them back in the same order and
 * calls the real implementation.
 */
package alnevik.afu.core.preload;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IAfuPreloadMessageListener extends IInterface {
    void onPreloadError(String filePath, int stage, int errorCode) throws RemoteException;

    void onPreloadErrorMessage(String filePath, int stage, String errorMsg) throws RemoteException;

    void onPreloadFinish(String filePath) throws RemoteException;

    void onPreloadStart(String filePath) throws RemoteException;

    void onPreloadUpdate(String filePath) throws RemoteException;

    public abstract class Stub extends Binder implements IAfuPreloadMessageListener {
        /**
         * Must match on both ends: Proxy writes it as the interface token, onTransact enforces it,
         * and queryLocalInterface looks it up.
         */
        private static final String DESCRIPTOR = "alnevik.afu.core.preload.IAfuPreloadMessageListener";

        public Stub() {
            // Registers this object under the descriptor, so asInterface in the same process
            // returns it directly, with no parcelling.
            attachInterface(this, DESCRIPTOR);
        }

        public static IAfuPreloadMessageListener asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            // A local object of another type is wrapped in a Proxy rather than cast.
            IInterface localInterface = binder.queryLocalInterface(DESCRIPTOR);
            return (localInterface == null || !(localInterface instanceof IAfuPreloadMessageListener))
                    ? new Proxy(binder)
                    : (IAfuPreloadMessageListener) localInterface;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // 1598968902 is INTERFACE_TRANSACTION
            if (code != 1598968902) {
                // Codes must match those the Proxy sends: 1 start, 2 finish, 3 error, 4 error
                // message, 5 update.
                switch (code) {
                    case 1:
                        // Rejects a parcel whose token is not DESCRIPTOR before any argument is
                        // read.
                        data.enforceInterface(DESCRIPTOR);
                        onPreloadStart(data.readString());
                        // Writes the empty exception header that the Proxy's readException
                        // consumes.
                        reply.writeNoException();
                        return true;
                    case 2:
                        data.enforceInterface(DESCRIPTOR);
                        onPreloadFinish(data.readString());
                        reply.writeNoException();
                        return true;
                    case 3:
                        data.enforceInterface(DESCRIPTOR);
                        // Java evaluates arguments left to right, so they are read in the order
                        // Proxy wrote them: path, stage, error code.
                        onPreloadError(data.readString(), data.readInt(), data.readInt());
                        reply.writeNoException();
                        return true;
                    case 4:
                        data.enforceInterface(DESCRIPTOR);
                        onPreloadErrorMessage(data.readString(), data.readInt(), data.readString());
                        reply.writeNoException();
                        return true;
                    case 5:
                        data.enforceInterface(DESCRIPTOR);
                        onPreloadUpdate(data.readString());
                        reply.writeNoException();
                        return true;
                    default:
                        // Unknown codes fall through to Binder's default handling.
                        return super.onTransact(code, data, reply, flags);
                }
            } else {
                // Answers the interface query with the descriptor, so the caller can tell which
                // interface this binder serves.
                reply.writeString(DESCRIPTOR);
                return true;
            }
        }

        private static class Proxy implements IAfuPreloadMessageListener {
            /**
             * The wrapped binder; every call goes through its transact.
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
            public void onPreloadStart(String filePath) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(Stub.DESCRIPTOR);
                    data.writeString(filePath);
                    // Flag 0 makes this a blocking two-way call, so the caller waits until the
                    // remote method returns or the call fails.
                    this.remote.transact(1, data, reply, 0);
                    // Rethrows any exception the remote side wrote into the reply.
                    reply.readException();
                } finally {
                    // Both parcels go back to the pool even when transact or readException throws.
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void onPreloadFinish(String filePath) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(Stub.DESCRIPTOR);
                    data.writeString(filePath);
                    this.remote.transact(2, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void onPreloadError(String filePath, int stage, int errorCode) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(Stub.DESCRIPTOR);
                    data.writeString(filePath);
                    // Written in the order that onTransact case 3 reads them.
                    data.writeInt(stage);
                    data.writeInt(errorCode);
                    this.remote.transact(3, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void onPreloadErrorMessage(String filePath, int stage, String errorMsg) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(Stub.DESCRIPTOR);
                    data.writeString(filePath);
                    data.writeInt(stage);
                    // Written in the order that onTransact case 4 reads them.
                    data.writeString(errorMsg);
                    this.remote.transact(4, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void onPreloadUpdate(String filePath) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(Stub.DESCRIPTOR);
                    data.writeString(filePath);
                    this.remote.transact(5, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
