/*
 * Generated-style Java of ICacheVideoManage.aidl:
 *   package com.solralin.aidl;
 *   import com.solralin.aidl.CacheVideo;
 *   import com.solralin.aidl.ICacheVideoLisener;
 *   interface ICacheVideoManage {
 *       void registerListener(ICacheVideoLisener listener);
 *       void setCacheData(in CacheVideo cacheVideo);
 *   }
 */
package com.solralin.aidl;

/**
 * Binder interface of ServiceHttpProxy: register the listener told about the proxy port, and
 * hand over the video-cache settings.
 */
public interface ICacheVideoManage extends android.os.IInterface {
	/** Local-side IPC implementation stub class. */
	public static abstract class Stub extends android.os.Binder implements com.solralin.aidl.ICacheVideoManage {
		/**
		 * Interface token written by each proxy call and checked by enforceInterface, so every
		 * process must use the same string.
		 */
		private static final java.lang.String DESCRIPTOR = "com.solralin.aidl.ICacheVideoManage";

		/** Construct the stub at attach it to the interface. */
		public Stub() {
			// Makes queryLocalInterface return this stub to callers in the same process, so they
			// skip parceling.
			this.attachInterface(this, DESCRIPTOR);
		}

		/**
		 * Cast an IBinder object into an com.solralin.aidl.ICacheVideoManage interface,
		 * generating a proxy if needed.
		 */
		public static com.solralin.aidl.ICacheVideoManage asInterface(android.os.IBinder obj) {
			// A null binder yields null, not a proxy.
			if ((obj == null)) {
				return null;
			}
			android.os.IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
			// The local stub is returned as it is when it lives in this process.
			if (((iin != null) && (iin instanceof com.solralin.aidl.ICacheVideoManage))) {
				return ((com.solralin.aidl.ICacheVideoManage) iin);
			}
			// A remote binder is wrapped, so each method call becomes a transact.
			return new com.solralin.aidl.ICacheVideoManage.Stub.Proxy(obj);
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
			// Answers a query for the interface name with the descriptor.
			case INTERFACE_TRANSACTION: {
				reply.writeString(descriptor);
				return true;
			}
			case TRANSACTION_registerListener: {
				data.enforceInterface(descriptor);
				com.solralin.aidl.ICacheVideoLisener _arg0;
				// The listener arrives as a binder and is turned back into an interface; a null
				// binder gives a null listener, and a listener in the same process is its own
				// stub.
				_arg0 = com.solralin.aidl.ICacheVideoLisener.Stub.asInterface(data.readStrongBinder());
				this.registerListener(_arg0);
				reply.writeNoException();
				return true;
			}
			case TRANSACTION_setCacheData: {
				data.enforceInterface(descriptor);
				com.solralin.aidl.CacheVideo _arg0;
				// A leading int tells whether an object follows: 0 means null, and anything else
				// means the CacheVideo fields come next.
				if ((0 != data.readInt())) {
					// CREATOR must read the fields in the same order that writeToParcel wrote
					// them, or later values are misread.
					_arg0 = com.solralin.aidl.CacheVideo.CREATOR.createFromParcel(data);
				} else {
					_arg0 = null;
				}
				this.setCacheData(_arg0);
				// Marks the reply as having no exception so that the proxy's readException passes.
				reply.writeNoException();
				return true;
			}
			default: {
				// Codes not listed here go to Binder's default handling.
				return super.onTransact(code, data, reply, flags);
			}
			}
		}

		private static class Proxy implements com.solralin.aidl.ICacheVideoManage {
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
			public void registerListener(com.solralin.aidl.ICacheVideoLisener listener)
					throws android.os.RemoteException {
				android.os.Parcel _data = android.os.Parcel.obtain();
				android.os.Parcel _reply = android.os.Parcel.obtain();
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					// A null listener is sent as a null binder, which the stub turns back into
					// null.
					_data.writeStrongBinder((((listener != null)) ? (listener.asBinder()) : (null)));
					// The call blocks until registerListener has finished in the service process.
					mRemote.transact(Stub.TRANSACTION_registerListener, _data, _reply, 0);
					_reply.readException();
				} finally {
					// Recycling in finally returns both parcels even when the transact fails.
					_reply.recycle();
					_data.recycle();
				}
			}

			@Override
			public void setCacheData(com.solralin.aidl.CacheVideo cacheVideo) throws android.os.RemoteException {
				android.os.Parcel _data = android.os.Parcel.obtain();
				android.os.Parcel _reply = android.os.Parcel.obtain();
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					// Writes the 1 or 0 presence marker that the stub reads before deciding
					// whether to unparcel a CacheVideo.
					if ((cacheVideo != null)) {
						_data.writeInt(1);
						cacheVideo.writeToParcel(_data, 0);
					} else {
						_data.writeInt(0);
					}
					// Two-way call; an exception raised in the service comes back through
					// readException.
					mRemote.transact(Stub.TRANSACTION_setCacheData, _data, _reply, 0);
					_reply.readException();
				} finally {
					_reply.recycle();
					_data.recycle();
				}
			}
		}

		/**
		 * Transaction codes follow declaration order from FIRST_CALL_TRANSACTION, so both sides
		 * must be built from the same interface.
		 */
		static final int TRANSACTION_registerListener = (android.os.IBinder.FIRST_CALL_TRANSACTION + 0);
		static final int TRANSACTION_setCacheData = (android.os.IBinder.FIRST_CALL_TRANSACTION + 1);
	}

	public void registerListener(com.solralin.aidl.ICacheVideoLisener listener) throws android.os.RemoteException;

	public void setCacheData(com.solralin.aidl.CacheVideo cacheVideo) throws android.os.RemoteException;
}
