/*
 * Binder interface for driving the push service from another process: subscribe to topics, connect
 * and disconnect, set an alias, and switch enabled and debug modes. Stub.onTransact reads each
 * call's arguments from a parcel and dispatches to the implementation; Proxy2 writes the same
 * arguments in the same order and makes a blocking transact call. The descriptor string, the
 * transaction codes and the argument order must match on both sides.
 */
package com.alvabex.sdk.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import java.util.List;

public interface PushService extends IInterface {

  void subscribe(List<String> topics, String version, String uid)
      throws RemoteException;

  void connect() throws RemoteException;

  void setAlias(String alias) throws RemoteException;

  void setEnabled(boolean enabled) throws RemoteException;

  void setDebug(boolean flag) throws RemoteException;

  void disconnect() throws RemoteException;


  public static abstract class Stub extends Binder implements PushService {
    /**
     * Each code is FIRST_CALL_TRANSACTION plus the method's position; Stub and Proxy2 share these
     * constants, so a peer with different numbering would reach the wrong method.
     */
    static final int TRANSACTION_subscribe = IBinder.FIRST_CALL_TRANSACTION + 0;
    static final int TRANSACTION_connect = IBinder.FIRST_CALL_TRANSACTION + 1;
    static final int TRANSACTION_setAlias = IBinder.FIRST_CALL_TRANSACTION + 2;
    static final int TRANSACTION_setEnabled = IBinder.FIRST_CALL_TRANSACTION + 3;
    static final int TRANSACTION_setDebug = IBinder.FIRST_CALL_TRANSACTION + 4;
    static final int TRANSACTION_disconnect = IBinder.FIRST_CALL_TRANSACTION + 5;

    public static PushService asInterface(IBinder obj) {
      if (obj == null)
        return null;
      // This descriptor literal must equal the one attached in the constructor and written by
      // writeInterfaceToken, or local lookup and enforceInterface checks fail.
      IInterface iin = obj.queryLocalInterface("com.alvabex.sdk.aidl.PushService");
      if (iin != null && iin instanceof PushService) {
        return (PushService) iin;
      }
      // A binder from another process gets a proxy, so each call becomes a cross-process
      // transaction.
      return new Proxy2(obj);
    }

    public Stub() {
      // attachInterface registers this object under the descriptor so queryLocalInterface can
      // return it to callers in the same process.
      this.attachInterface(this, "com.alvabex.sdk.aidl.PushService");
    }

    @Override
    public IBinder asBinder() {
      return this;
    }

    @Override
    public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
        throws RemoteException {
      switch (code) {
        case INTERFACE_TRANSACTION:
          // Framework descriptor query; no interface token comes with it, so none is enforced.
          reply.writeString("com.alvabex.sdk.aidl.PushService");
          return true;
        case TRANSACTION_subscribe:
          data.enforceInterface("com.alvabex.sdk.aidl.PushService");
          // Arguments are read in the order the proxy writes them: topic list, version, then uid;
          // a null list sent by the proxy arrives as null.
          this.subscribe(data.createStringArrayList(), data.readString(), data.readString());
          reply.writeNoException();
          return true;
        case TRANSACTION_connect:
          data.enforceInterface("com.alvabex.sdk.aidl.PushService");
          this.connect();
          reply.writeNoException();
          return true;
        case TRANSACTION_setAlias:
          data.enforceInterface("com.alvabex.sdk.aidl.PushService");
          this.setAlias(data.readString());
          reply.writeNoException();
          return true;
        case TRANSACTION_setEnabled:
          data.enforceInterface("com.alvabex.sdk.aidl.PushService");
          // Nonzero means true, matching the 1 or 0 the proxy writes.
          this.setEnabled(0 != data.readInt());
          reply.writeNoException();
          return true;
        case TRANSACTION_setDebug:
          data.enforceInterface("com.alvabex.sdk.aidl.PushService");
          setDebug(0 != data.readInt());
          reply.writeNoException();
          return true;
        case TRANSACTION_disconnect:
          data.enforceInterface("com.alvabex.sdk.aidl.PushService");
          this.disconnect();
          // writeNoException marks success so the proxy's readException returns normally.
          reply.writeNoException();
          return true;
      }
      // Codes outside this set go to Binder's default handling.
      return super.onTransact(code, data, reply, flags);
    }

    private static class Proxy2 implements PushService {
      private IBinder remote;

      Proxy2(IBinder remote) {
        this.remote = remote;
      }

      @Override
      public IBinder asBinder() {
        // The proxy's binder is the remote one, so asBinder exposes the remote object rather than
        // a local Stub.
        return remote;
      }

      public String getInterfaceDescriptor() {
        return "com.alvabex.sdk.aidl.PushService";
      }

      @Override
      public void subscribe(List<String> topics, String version, String uid)
          throws RemoteException {
        // Both parcels come from the pool and are recycled in finally, even when transact throws
        // RemoteException.
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
          data.writeInterfaceToken("com.alvabex.sdk.aidl.PushService");
          // writeStringList records a null list distinctly, which createStringArrayList turns back
          // into null.
          data.writeStringList(topics);
          data.writeString(version);
          data.writeString(uid);
          // Flag 0 makes this a two-way call that blocks until the service returns; readException
          // rethrows any exception the service reported.
          remote.transact(Stub.TRANSACTION_subscribe, data, reply, 0);
          reply.readException();
        } finally {
          reply.recycle();
          data.recycle();
        }
      }

      @Override
      public void connect() throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
          data.writeInterfaceToken("com.alvabex.sdk.aidl.PushService");
          // connect sends only the interface token, so the service reads nothing beyond
          // enforceInterface.
          remote.transact(Stub.TRANSACTION_connect, data, reply, 0);
          reply.readException();
        } finally {
          reply.recycle();
          data.recycle();
        }
      }

      @Override
      public void setAlias(String alias) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
          data.writeInterfaceToken("com.alvabex.sdk.aidl.PushService");
          data.writeString(alias);
          remote.transact(Stub.TRANSACTION_setAlias, data, reply, 0);
          reply.readException();
        } finally {
          reply.recycle();
          data.recycle();
        }
      }

      @Override
      public void setEnabled(boolean flag) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
          data.writeInterfaceToken("com.alvabex.sdk.aidl.PushService");
          data.writeInt(flag ? 1 : 0);
          remote.transact(Stub.TRANSACTION_setEnabled, data, reply, 0);
          reply.readException();
        } finally {
          reply.recycle();
          data.recycle();
        }
      }

      @Override
      public void setDebug(boolean flag) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
          data.writeInterfaceToken("com.alvabex.sdk.aidl.PushService");
          data.writeInt(flag ? 1 : 0);
          remote.transact(Stub.TRANSACTION_setDebug, data, reply, 0);
          reply.readException();
        } finally {
          reply.recycle();
          data.recycle();
        }
      }

      @Override
      public void disconnect() throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
          data.writeInterfaceToken("com.alvabex.sdk.aidl.PushService");
          remote.transact(Stub.TRANSACTION_disconnect, data, reply, 0);
          reply.readException();
        } finally {
          reply.recycle();
          data.recycle();
        }
      }

    }
  }

}
