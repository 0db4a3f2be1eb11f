/*
 * Binder callback interface that reports a contact's status change, as a type string and a JID, to
 * a listener that may live in another process. Stub is the receiving side and dispatches incoming
 * transactions to onStatusChange. asInterface returns the local object when caller and listener
 * share a process, and otherwise a Proxy that turns each call into a synchronous transaction.
 * Proxy and Stub must write and read the token and the two strings in the same order.
 */
package com.quarador.android.im.aidl;

public interface personStatusListenter extends android.os.IInterface
{
	public static abstract class Stub extends android.os.Binder implements personStatusListenter
	{
		private static final java.lang.String DESCRIPTOR = "com.quarador.android.im.aidl.personStatusListenter";
		
		public Stub()
		{
			this.attachInterface(this, DESCRIPTOR);
		}
		
		public static personStatusListenter asInterface(android.os.IBinder obj)
		{
			if ((obj==null))
			{
				return null;
			}
			// A non-null result means the listener is in this process, so calls skip marshalling.
			android.os.IInterface iin = (android.os.IInterface)obj.queryLocalInterface(DESCRIPTOR);
			if (((iin!=null)&&(iin instanceof personStatusListenter)))
			{
				return ((personStatusListenter)iin);
			}
			return new Proxy(obj);
		}
		
		public android.os.IBinder asBinder()
		{
			return this;
		}
		
		public boolean onTransact(int code, android.os.Parcel data, android.os.Parcel reply, int flags) throws android.os.RemoteException
		{
			switch(code)
			{
				case INTERFACE_TRANSACTION:
				{
					reply.writeString(DESCRIPTOR);
					return true;
				}
				case TRANSACTION_onStatusChange:
				{
					// Throws SecurityException when the caller's interface token is not
					// DESCRIPTOR.
					data.enforceInterface(DESCRIPTOR);
					java.lang.String _arg0;
					_arg0 = data.readString();
					java.lang.String _arg1;
					_arg1 = data.readString();
					this.onStatusChange(_arg0, _arg1);
					reply.writeNoException();
					return true;
				}
			}
			// Unknown codes go to Binder's default handling.
			return super.onTransact(code, data, reply, flags);
		}
		
		private static class Proxy implements personStatusListenter
		{
			private android.os.IBinder mRemote;
			
			Proxy(android.os.IBinder remote)
			{
				mRemote = remote;
			}
			
			public android.os.IBinder asBinder()
			{
				return mRemote;
			}
			
			public java.lang.String getInterfaceDescriptor()
			{
				return DESCRIPTOR;
			}
			
			public void onStatusChange(java.lang.String type, java.lang.String jid) throws android.os.RemoteException
			{
				android.os.Parcel _data = android.os.Parcel.obtain();
				android.os.Parcel _reply = android.os.Parcel.obtain();
				try
				{
					_data.writeInterfaceToken(DESCRIPTOR);
					_data.writeString(type);
					_data.writeString(jid);
					// Flags 0 make the call block until the remote side returns; readException
					// rethrows any exception it reported.
					mRemote.transact(Stub.TRANSACTION_onStatusChange, _data, _reply, 0);
					_reply.readException();
				}
				finally
				{
					// Recycling in finally returns both parcels to the pool even if transact
					// throws.
					_reply.recycle();
					_data.recycle();
				}
			}
		}
		
		static final int TRANSACTION_onStatusChange = (android.os.IBinder.FIRST_CALL_TRANSACTION+0);
	}
	public void onStatusChange(java.lang.String type, java.lang.String jid) throws android.os.RemoteException;
}
