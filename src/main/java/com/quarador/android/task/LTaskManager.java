/*
 * Client-side queue for task changes. addTask and removeTask only collect entries. submitTask
 * binds to LTaskService, and when the connection arrives the callback sends either a stop or the
 * queued adds and removes, then unbinds. Any number of changes can be batched into one bind this
 * way.
 */
package com.quarador.android.task;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;

import java.util.ArrayList;

public class LTaskManager {

	private Context _context = null;
	private ArrayList<LTask> _addList = null;
	private ArrayList<String> _removeList = null;
	/**
	 * When it is true at connect time, only stop is sent. The queued lists are neither sent nor
	 * cleared, so they go out on a later submit once the flag is false.
	 */
	private boolean _isStop = false;

	public LTaskManager(Context context) {
		_context = context;
	}

	public void addTask(LTask ltask) {
		try {
			if (_addList == null) {
				_addList = new ArrayList<LTask>();
			}
			_addList.add(ltask);
		} catch (Exception e) {

		}
	}

	public void removeTask(String className) {
		try {
			if (_removeList == null) {
				_removeList = new ArrayList<String>();
			}
			_removeList.add(className);
		} catch (Exception e) {

		}
	}

	public void setStop(boolean isStop) {
		_isStop = isStop;
	}

	/**
	 * Binding is asynchronous: the lists are read in the callback, so changes queued after this
	 * call but before the connection still go out.
	 */
	public void submitTask() {
		try {
			if (_context != null) {
				Intent intent = new Intent(_context, LTaskService.class);
				_context.bindService(intent, conn, Context.BIND_AUTO_CREATE);
			}
		} catch (Exception e) {

		}
	}

	private ServiceConnection conn = new ServiceConnection() {

		@Override
		public void onServiceDisconnected(ComponentName name) {

		}

		@Override
		public void onServiceConnected(ComponentName name, IBinder service) {
			try {
				ILTaskService s = ILTaskService.Stub.asInterface(service);
				if (s != null) {
					if (_isStop) {
						s.stop();
					} else {
						// Adds are sent before removes, so a class both added and removed in one
						// batch ends up removed.
						if (_addList != null && _addList.size() > 0) {
							for (int i = 0; i < _addList.size(); i++) {
								LTask l = _addList.get(i);
								s.addTask(l);
							}
							_addList.clear();
						}
						if (_removeList != null && _removeList.size() > 0) {
							for (int i = 0; i < _removeList.size(); i++) {
								String l = _removeList.get(i);
								s.removeTask(l);
							}
							_removeList.clear();
						}
					}
				}
				if (_context != null) {
					// If a remote call throws, the catch skips this unbind and the lists are not
					// cleared either.
					_context.unbindService(conn);
				}
			} catch (RemoteException e) {

			}
		}
	};
}
