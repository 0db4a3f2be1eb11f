/*
 * Bound service that owns every scheduled task. The binder stub sends addTask, removeTask and stop
 * to newTask, delTask and stop. Each task's alarm is a PendingIntent back to this service whose
 * action is the task's class name, so onStartCommand can match the alarm to its task and run it or
 * remove it. Tasks are also kept through LDBHelper, and the static list is rebuilt from the
 * database on the first add or start after it is null. newTask and delTask are synchronized on the
 * service.
 */
package com.quarador.android.task;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.os.RemoteException;

import com.quarador.android.database.LDBHelper;
import com.quarador.android.task.db.ServiceTask;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.List;

public class LTaskService extends Service {

	/**
	 * Null means not yet loaded from the database. Once loaded it holds at most one instance per
	 * class name.
	 */
	private static ArrayList<ALServiceTask> _list = null;

	private synchronized void newTask(LTask ltask) {
		try {
			if (ltask != null) {
				String className = ltask.getClassName();
				if (className != null && !"".equals(className)) {
					// After a restart the stored tasks are restored first, so their alarms find them.
					boolean restored = _list == null;
					getTaskFromDB();
					if (_list == null)
						_list = new ArrayList<ALServiceTask>();
					// At most one instance per class name. Adding a class that is already present
					// is ignored, along with any new parameters, unless it was just restored: then
					// the new instance takes its place and its alarm is set again.
					for (int i = 0; i < _list.size(); i++) {
						ALServiceTask s = _list.get(i);
						if (s != null && s.getClass() != null
								&& s.getClass().getName().equals(className)) {
							if (!restored)
								return;
							_list.remove(i);
							break;
						}
					}
					// The class must be an ALServiceTask subclass with a public constructor taking
					// a Context. Otherwise the exception is swallowed and nothing is scheduled.
					Class<?> c = Class.forName(className);
					if (c != null) {
						Constructor<?> constructor = c.getConstructor(Context.class);
						if(constructor != null){
							ALServiceTask s = (ALServiceTask) constructor
								.newInstance(getApplicationContext());
							if (s != null) {
								s.setServerUrl(ltask.getServerUrl());
								s.setUserName(ltask.getUserName());
								s.setPassWord(ltask.getPassWord());
								s.setUserString(ltask.getUserString());
								s.setUserInt(ltask.getUserInt());
								s.setUserFloat(ltask.getUserFloat());
								s.setUserDouble(ltask.getUserDouble());
								int startTime = s.getStartTime();
								int repeatTime = s.getRepeatTime();
								// A negative start time returns without adding the task to the
								// list or storing it.
								if(startTime >= 0){
									Intent itent = new Intent();
									if(itent != null){
										itent.setClass(this, LTaskService.class);
										itent.setAction(className);
										itent.addFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
										// Request code 0 and an action equal to the class name
										// make the PendingIntent the same for every add of a
										// class. The cancel below therefore clears that class's
										// earlier alarm before the new one is set.
										PendingIntent pi = PendingIntent.getService(
												this, 0, itent, 0);
										AlarmManager alarmMgr = (AlarmManager)getSystemService(Service.ALARM_SERVICE);
										if(pi != null && alarmMgr != null){
											// The task joins the list only when the PendingIntent
											// and the AlarmManager are both available.
											_list.add(s);
											alarmMgr.cancel(pi);
											if (repeatTime > 0) {
												alarmMgr.setInexactRepeating(
														AlarmManager.RTC_WAKEUP,
														System.currentTimeMillis()
																+ startTime, repeatTime, pi);
											} else {
												alarmMgr.set(
														AlarmManager.RTC_WAKEUP,
														System.currentTimeMillis()
																+ startTime, pi);
											}
											//设置启动服务前先把任务放入数据库，这样在服务被强制关闭时，也能够保证在下次服务启动时又重新进行任务请求。
											intoDB(ltask);
										}
									}
								}
							}
						}
					}
				}
			}
		} catch (Exception e) {

		}
	}

	/**
	 * Cancels every alarm, deletes every stored row, and then ends the service, so no task
	 * survives to a later restart.
	 */
	private void stop() {
		try {

			stopAllAlarm();

			removeAllToDB();

			this.stopSelf();

		} catch (Exception e) {

		}
	}

	private void stopAllAlarm() {
		try {
			if (_list != null && _list.size() > 0) {
				// Walks from the end while calling stopAlarm and onDestroy, then clears the whole
				// list in one step.
				for (int i = _list.size() - 1; i >= 0; i--) {
					ALServiceTask s = _list.get(i);
					if (s != null && s.getClass() != null) {
						stopAlarm(s.getClass().getName());
						s.onDestroy();
					}
				}
				_list.clear();
			}
		} catch (Exception e) {

		}
	}

	private void stopAlarm(String className) {
		try {
			Intent itent = new Intent();
			if (itent != null) {
				itent.setClass(this, LTaskService.class);
				itent.setAction(className);
				// Matches the Intent built in newTask. The include-stopped-packages flag is left
				// out, and that still matches because PendingIntent matching ignores Intent flags.
				PendingIntent pi = PendingIntent.getService(this, 0, itent, 0);
				AlarmManager alarmMgr = (AlarmManager) getSystemService(Service.ALARM_SERVICE);
				if (pi != null && alarmMgr != null) {
					alarmMgr.cancel(pi);
				}
			}
		} catch (Exception e) {

		}
	}

	/**
	 * Does nothing once the list exists. If the database has no rows, the list stays null and
	 * newTask creates an empty one.
	 */
	private void getTaskFromDB() {
		try {
			if (_list == null) {
				List<ServiceTask> listTask = getTaskByDB();
				if (listTask != null && listTask.size() > 0) {
					_list = new ArrayList<ALServiceTask>();
					if (_list != null) {
						for (ServiceTask task : listTask) {
							// A row whose class cannot be loaded or built is skipped; the rows after it are still restored.
							try {
								if (task != null) {
									Class<?> c = Class.forName(task.getClassName());
									if (c != null) {
										Constructor<?> constructor = c.getConstructor(Context.class);
										if(constructor != null){
											ALServiceTask s = (ALServiceTask) constructor
												.newInstance(getApplicationContext());
											if (s != null) {
												s.setServerUrl(task.getServerUrl());
												s.setUserName(task.getUserName());
												s.setPassWord(task.getPassWord());
												s.setUserString(task.getUserString());
												s.setUserInt(task.getUserInt());
												s.setUserFloat(task.getUserFloat());
												s.setUserDouble(task.getUserDouble());
												_list.add(s);
											}
										}
									}
								}
							} catch (Exception e) {

							}
						}
					}
				}
			}
		} catch (Exception e) {

		}
	}

	/**
	 * A row is written only when none exists for the class. A re-added restored task therefore
	 * keeps its first stored parameters in the database.
	 */
	private void intoDB(LTask ltask) {
		try {
			if (ltask != null) {
				List<ServiceTask> ld = LDBHelper.queryForEq(this,
						ServiceTask.class, "className", ltask.getClassName());
				if (ld == null || ld.size() <= 0) {
					ServiceTask data = new ServiceTask();
					data.setClassName(ltask.getClassName());
					data.setServerUrl(ltask.getServerUrl());
					data.setUserName(ltask.getUserName());
					data.setPassWord(ltask.getPassWord());
					data.setUserString(ltask.getUserString());
					data.setUserInt(ltask.getUserInt());
					data.setUserFloat(ltask.getUserFloat());
					data.setUserDouble(ltask.getUserDouble());
					LDBHelper.create(this, ServiceTask.class, data);
				}
			}
		} catch (Exception e) {

		}
	}

	/**
	 * Not wrapped in a try, so a failure here jumps to delTask's catch and the instance stays in
	 * the list.
	 */
	private void removeToDB(String className) {
		List<ServiceTask> list = LDBHelper.queryForEq(this, ServiceTask.class,
				"className", className);
		if (list != null && list.size() > 0) {
			LDBHelper.delete(this, ServiceTask.class, list);
		}
	}

	private void removeAllToDB() {
		LDBHelper.deleteAll(this, ServiceTask.class);
	}

	private List<ServiceTask> getTaskByDB() {
		return LDBHelper.queryForAll(this, ServiceTask.class);
	}

	/**
	 * Cancels the alarm, deletes the row, and destroys every instance of the class. When the list
	 * becomes empty, the service stops itself.
	 */
	private synchronized void delTask(String className) {

		try {

			if (className != null && !"".equals(className)) {

				stopAlarm(className);

				removeToDB(className);

				if (_list != null) {
					for (int i = _list.size() - 1; i >= 0; i--) {
						ALServiceTask s = _list.get(i);
						if (s != null && s.getClass() != null
								&& s.getClass().getName().equals(className)) {
							s.onDestroy();
							_list.remove(i);
						}
					}
					if (_list.size() == 0)
						this.stopSelf();
				}
			}
		} catch (Exception e) {

		}
	}

	/**
	 * The binder handed to clients by onBind. Its three methods forward to the service's own
	 * methods, so all of them share the same static list.
	 */
	private ILTaskService.Stub stub = new ILTaskService.Stub() {

		@Override
		public void stop() throws RemoteException {

			LTaskService.this.stop();

		}

		@Override
		public void addTask(LTask task) throws RemoteException {

			LTaskService.this.newTask(task);

		}

		@Override
		public void removeTask(String className) throws RemoteException {

			LTaskService.this.delTask(className);

		}
	};

	@Override
	public void onTrimMemory(int level) {
	}

	/**
	 * Destroys and drops the instances, but leaves their alarms and database rows in place. The
	 * next alarm then rebuilds the list through getTaskFromDB.
	 */
	@Override
	public void onTaskRemoved(Intent rootIntent) {
		try {
			if (_list != null) {
				for (int i = 0; i < _list.size(); i++) {
					ALServiceTask item = _list.get(i);
					if (item != null) {
						item.onDestroy();
					}
				}
				_list.clear();
				_list = null;
			}
		} catch (Exception e) {

		}
	}

	@Override
	public void onCreate() {
		super.onCreate();
		// Makes sure the task table exists before any task is read or stored.
		LDBHelper.createTable(this, ServiceTask.class);
	}

	/**
	 * An alarm arrives here with its class name as the action. A task that has called stop is
	 * removed instead of run, and only the first matching task is handled.
	 */
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		try {
			if (intent != null) {
				getTaskFromDB();
				if (_list != null) {
					for (int i = 0; i < _list.size(); i++) {
						ALServiceTask task = _list.get(i);
						if (task != null && task.getClass() != null
								&& task.getClass().getName().equals(intent.getAction())) {
							if(task.getStop()){
								delTask(task.getClass().getName());
							}else{
								task.onStartCommand(intent, flags, startId);
							}
							break;
						}
					}
				}
			}
		} catch (Exception e) {

		}
		return super.onStartCommand(intent, flags, startId);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public IBinder onBind(Intent arg0) {
		return stub;
	}

	@Override
	public boolean onUnbind(Intent intent) {
		return super.onUnbind(intent);
	}
}
