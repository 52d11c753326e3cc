/*
 * Binder interface for push callbacks: Stub decodes incoming transactions and calls the two
 * callback methods, and Proxy2 packs calls into parcels for a remote binder. Both sides must agree
 * on the descriptor, the transaction codes and the order in which each argument is written and
 * read.
 */
package com.alvabex.sdk.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface PushCallback extends IInterface {

  void onConnectionChanged(boolean isConnected, int reason)
      throws RemoteException;

  void onPushResult(String topic, boolean success)
      throws RemoteException;


  public static abstract class Stub extends Binder implements PushCallback {
    private static final String DESCRIPTOR = "com.alvabex.sdk.aidl.PushCallback";
    /**
     * Stub and Proxy2 both use these codes, offsets from FIRST_CALL_TRANSACTION, so both ends must
     * share the same numbering.
     */
    static final int TRANSACTION_onConnectionChanged = IBinder.FIRST_CALL_TRANSACTION + 0;
    static final int TRANSACTION_onPushResult = IBinder.FIRST_CALL_TRANSACTION + 1;

    public static PushCallback asInterface(IBinder obj) {
      if (obj == null)
        return null;
      // In the same process the binder is the Stub itself, so it is returned directly and calls
      // skip parceling; otherwise a proxy wraps the remote binder.
      IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
      if (iin != null && iin instanceof PushCallback)
        return (PushCallback) iin;
      return new Stub.Proxy2(obj);
    }

    public Stub() {
      this.attachInterface(this, DESCRIPTOR);
    }

    @Override
    public IBinder asBinder() {
      return this;
    }

    @Override
    public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
        throws RemoteException {
      switch (code) {
        // Framework descriptor query; it carries no interface token, so none is enforced.
        case INTERFACE_TRANSACTION:
          reply.writeString(DESCRIPTOR);
          return true;
        case TRANSACTION_onConnectionChanged:
          // enforceInterface checks the token written by writeInterfaceToken and throws
          // SecurityException on mismatch.
          data.enforceInterface(DESCRIPTOR);
          // Reads the flag then the reason, matching the proxy's write order; any nonzero flag
          // means connected.
          this.onConnectionChanged(0 != data.readInt(), data.readInt());
          reply.writeNoException();
          return true;
        case TRANSACTION_onPushResult:
          data.enforceInterface(DESCRIPTOR);
          this.onPushResult(data.readString(), 0 != data.readInt());
          reply.writeNoException();
          return true;
      }
      // Unknown codes fall through to Binder's default handling.
      return super.onTransact(code, data, reply, flags);
    }

    private static class Proxy2 implements PushCallback {
      private IBinder remote;

      Proxy2(IBinder remote) {
        this.remote = remote;
      }

      @Override
      public IBinder asBinder() {
        return remote;
      }

      public String getInterfaceDescriptor() {
        return DESCRIPTOR;
      }

      @Override
      public void onConnectionChanged(boolean isConnected, int reason) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
          data.writeInterfaceToken(DESCRIPTOR);
          // Booleans travel as 1 or 0 because the reader tests for nonzero.
          data.writeInt(isConnected ? 1 : 0);
          data.writeInt(reason);
          // Flag 0 makes the call block until the remote side replies; readException then rethrows
          // any exception it reported.
          remote.transact(Stub.TRANSACTION_onConnectionChanged, data, reply, 0);
          reply.readException();
        } finally {
          // Parcels go back to the pool even when transact throws.
          reply.recycle();
          data.recycle();
        }
      }

      @Override
      public void onPushResult(String topic, boolean success) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
          data.writeInterfaceToken(DESCRIPTOR);
          data.writeString(topic);
          data.writeInt(success ? 1 : 0);
          remote.transact(Stub.TRANSACTION_onPushResult, data, reply, 0);
          reply.readException();
        } finally {
          reply.recycle();
          data.recycle();
        }
      }

    }
  }

}
