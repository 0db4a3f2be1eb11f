package com.quarador.android.task;

/**
 * Binder interface of LTaskService (as aidl would generate it): stop the service, add a task, remove a task by class
 * name.
 */
public interface ILTaskService extends android.os.IInterface
{
	public static abstract class Stub extends android.os.Binder implements ILTaskService
	{
		private static final java.lang.String DESCRIPTOR = "com.quarador.android.task.ILTaskService";

		static final int TRANSACTION_stop = (android.os.IBinder.FIRST_CALL_TRANSACTION + 0);
		static final int TRANSACTION_addTask = (android.os.IBinder.FIRST_CALL_TRANSACTION + 1);
		static final int TRANSACTION_removeTask = (android.os.IBinder.FIRST_CALL_TRANSACTION + 2);

		public Stub()
		{
			this.attachInterface(this, DESCRIPTOR);
		}

		public static ILTaskService asInterface(android.os.IBinder obj)
		{
			if ((obj==null))
			{
				return null;
			}
			android.os.IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
			if (((iin!=null)&&(iin instanceof ILTaskService)))
			{
				return ((ILTaskService)iin);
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
					reply.writeString(DESCRIPTOR);
					return true;
				case TRANSACTION_stop:
					data.enforceInterface(DESCRIPTOR);
					this.stop();
					reply.writeNoException();
					return true;
				case TRANSACTION_addTask:
					data.enforceInterface(DESCRIPTOR);
					this.addTask(0 != data.readInt() ? LTask.CREATOR.createFromParcel(data) : null);
					reply.writeNoException();
					return true;
				case TRANSACTION_removeTask:
					data.enforceInterface(DESCRIPTOR);
					this.removeTask(data.readString());
					reply.writeNoException();
					return true;
			}
			return super.onTransact(code, data, reply, flags);
		}

		private static class Proxy implements ILTaskService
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

			private void transact(int code, LTask task, java.lang.String className, boolean hasTask) throws android.os.RemoteException
			{
				android.os.Parcel _data = android.os.Parcel.obtain();
				android.os.Parcel _reply = android.os.Parcel.obtain();
				try
				{
					_data.writeInterfaceToken(DESCRIPTOR);
					if (hasTask)
					{
						if (task != null)
						{
							_data.writeInt(1);
							task.writeToParcel(_data, 0);
						}
						else
						{
							_data.writeInt(0);
						}
					}
					else if (code == TRANSACTION_removeTask)
					{
						_data.writeString(className);
					}
					mRemote.transact(code, _data, _reply, 0);
					_reply.readException();
				}
				finally
				{
					_reply.recycle();
					_data.recycle();
				}
			}

			public void stop() throws android.os.RemoteException
			{
				transact(TRANSACTION_stop, null, null, false);
			}

			public void addTask(LTask task) throws android.os.RemoteException
			{
				transact(TRANSACTION_addTask, task, null, true);
			}

			public void removeTask(java.lang.String className) throws android.os.RemoteException
			{
				transact(TRANSACTION_removeTask, null, className, false);
			}
		}
	}

	public void stop() throws android.os.RemoteException;

	public void addTask(LTask task) throws android.os.RemoteException;

	public void removeTask(java.lang.String className) throws android.os.RemoteException;
}
