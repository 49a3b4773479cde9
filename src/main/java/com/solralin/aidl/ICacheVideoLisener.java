/*
 * Generated-style Java of ICacheVideoLisener.aidl:
 *   package com.solralin.aidl;
 *   interface ICacheVideoLisener {
 *       void onServerStart(int port);
 *       void onServerStop();
 *   }
 */
package com.solralin.aidl;

/**
 * Callback from ServiceHttpProxy: the local video-cache HTTP proxy started on port, or stopped.
 */
public interface ICacheVideoLisener extends android.os.IInterface {
	/** Local-side IPC implementation stub class. */
	public static abstract class Stub extends android.os.Binder implements com.solralin.aidl.ICacheVideoLisener {
		/**
		 * Interface token: the proxy writes it first and enforceInterface checks it first, so both
		 * sides must use this exact string or the transaction is rejected.
		 */
		private static final java.lang.String DESCRIPTOR = "com.solralin.aidl.ICacheVideoLisener";

		/** Construct the stub at attach it to the interface. */
		public Stub() {
			// Registers this object under DESCRIPTOR, so that queryLocalInterface returns it when
			// the caller is in the same process.
			this.attachInterface(this, DESCRIPTOR);
		}

		/**
		 * Cast an IBinder object into an com.solralin.aidl.ICacheVideoLisener interface,
		 * generating a proxy if needed.
		 */
		public static com.solralin.aidl.ICacheVideoLisener asInterface(android.os.IBinder obj) {
			// A null binder gives a null listener instead of a proxy.
			if ((obj == null)) {
				return null;
			}
			android.os.IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
			// In the same process the stub itself is returned, so calls are plain Java calls with
			// no parceling.
			if (((iin != null) && (iin instanceof com.solralin.aidl.ICacheVideoLisener))) {
				return ((com.solralin.aidl.ICacheVideoLisener) iin);
			}
			// A binder from another process is wrapped, and every call on the wrapper becomes a
			// transact on it.
			return new com.solralin.aidl.ICacheVideoLisener.Stub.Proxy(obj);
		}

		@Override
		public android.os.IBinder asBinder() {
			return this;
		}

		@Override
		public boolean onTransact(int code, android.os.Parcel data, android.os.Parcel reply, int flags)
				throws android.os.RemoteException {
			java.lang.String descriptor = DESCRIPTOR;
			switch (code) {
			// Answers a query for the interface name with the descriptor string.
			case INTERFACE_TRANSACTION: {
				reply.writeString(descriptor);
				return true;
			}
			case TRANSACTION_onServerStart: {
				// Reads must follow the proxy's write order: the token first, then the port int.
				data.enforceInterface(descriptor);
				int _arg0;
				_arg0 = data.readInt();
				this.onServerStart(_arg0);
				// An empty exception marker lets the caller's readException return normally.
				reply.writeNoException();
				return true;
			}
			case TRANSACTION_onServerStop: {
				data.enforceInterface(descriptor);
				this.onServerStop();
				reply.writeNoException();
				return true;
			}
			default: {
				// Unknown codes fall through to Binder's own handling.
				return super.onTransact(code, data, reply, flags);
			}
			}
		}

		private static class Proxy implements com.solralin.aidl.ICacheVideoLisener {
			private android.os.IBinder mRemote;

			Proxy(android.os.IBinder remote) {
				mRemote = remote;
			}

			@Override
			public android.os.IBinder asBinder() {
				return mRemote;
			}

			public java.lang.String getInterfaceDescriptor() {
				return DESCRIPTOR;
			}

			@Override
			public void onServerStart(int port) throws android.os.RemoteException {
				android.os.Parcel _data = android.os.Parcel.obtain();
				android.os.Parcel _reply = android.os.Parcel.obtain();
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					_data.writeInt(port);
					// Flags 0 make this a two-way call: the caller waits until the listener's
					// method has returned.
					mRemote.transact(Stub.TRANSACTION_onServerStart, _data, _reply, 0);
					// Rethrows on the caller's side any exception that the remote side wrote into
					// the reply.
					_reply.readException();
				} finally {
					// Both parcels go back to the pool in finally, so they are released even when
					// transact throws.
					_reply.recycle();
					_data.recycle();
				}
			}

			@Override
			public void onServerStop() throws android.os.RemoteException {
				android.os.Parcel _data = android.os.Parcel.obtain();
				android.os.Parcel _reply = android.os.Parcel.obtain();
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					mRemote.transact(Stub.TRANSACTION_onServerStop, _data, _reply, 0);
					_reply.readException();
				} finally {
					_reply.recycle();
					_data.recycle();
				}
			}
		}

		/**
		 * Codes count up from FIRST_CALL_TRANSACTION in declaration order, and both processes must
		 * agree on them.
		 */
		static final int TRANSACTION_onServerStart = (android.os.IBinder.FIRST_CALL_TRANSACTION + 0);
		static final int TRANSACTION_onServerStop = (android.os.IBinder.FIRST_CALL_TRANSACTION + 1);
	}

	public void onServerStart(int port) throws android.os.RemoteException;

	public void onServerStop() throws android.os.RemoteException;
}
