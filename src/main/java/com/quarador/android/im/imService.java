/*
 * Android service that runs an XMPP client for other processes: clients bind, receive the IServer
 * binder, set connection and login details, send messages and register callback listeners. Network
 * work goes through TaskSubmitter onto a single-thread executor, so connect, login, send and
 * disconnect tasks run one at a time in submission order. onCreate builds the XmppManager and
 * three RemoteCallbackLists, each handed to the XmppManager when a listener registers. onDestroy
 * stops the connection, shuts the executor down, kills the lists and clears the fields, after
 * which the binder methods that null-check skip their work.
 */
package com.quarador.android.im;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.os.RemoteCallbackList;
import android.os.RemoteException;
import android.util.Log;

import com.quarador.android.im.aidl.IServer;
import com.quarador.android.im.aidl.connStatusListenter;
import com.quarador.android.im.aidl.group;
import com.quarador.android.im.aidl.messageListenter;
import com.quarador.android.im.aidl.personStatusListenter;
import com.quarador.android.im.xmpp.LogUtil;
import com.quarador.android.im.xmpp.XmppManager;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import org.jivesoftware.smack.packet.Message;

public class imService extends Service
{
	private static final String LOGTAG = LogUtil.makeLogTag(imService.class);
	/**
	 * Created once in the constructor and never recreated; once stop() shuts it down, every later
	 * submit is dropped.
	 */
	private ExecutorService executorService = null;		//线程池
	private TaskSubmitter taskSubmitter = null;			//线程池提交者
	
	private TaskTracker taskTracker = null;				//线程池跟踪容器

	private XmppManager xmppManager = null;				//xmpp管理容器
	
	/**
	 * Created in onCreate and killed in onDestroy; RemoteCallbackList drops a listener whose
	 * process dies.
	 */
	private RemoteCallbackList<connStatusListenter> _rcConnStatusListenter = null;
	private RemoteCallbackList<personStatusListenter> _rcPersonStatusListenter = null;
	private RemoteCallbackList<messageListenter> _rcMessageListenter = null;
	
	public imService()
	{
		// One worker thread keeps the network tasks strictly sequential.
		executorService = Executors.newSingleThreadExecutor();
		taskSubmitter = new TaskSubmitter(this);
		taskTracker = new TaskTracker(this);
	}
	
	public ExecutorService getExecutorService()
	{
		return this.executorService;
	}
	
	public TaskSubmitter getTaskSubmitter()
	{
		return this.taskSubmitter;
	}
	
	public TaskTracker getTaskTracker()
	{
		return this.taskTracker;
	}
	
	public XmppManager getXmppManager()
	{
		return this.xmppManager;
	}

	@Override
	public void onCreate()
	{
		super.onCreate();
		Log.d(LOGTAG, "service onCreate start...");
		if(this.xmppManager==null)
		{
			this.xmppManager = new XmppManager(this);
		}
		if(this._rcConnStatusListenter==null)
		{
			this._rcConnStatusListenter = new RemoteCallbackList<connStatusListenter>();
		}
		if(this._rcPersonStatusListenter==null)
		{
			this._rcPersonStatusListenter = new RemoteCallbackList<personStatusListenter>();
		}
		if(this._rcMessageListenter==null)
		{
			this._rcMessageListenter = new RemoteCallbackList<messageListenter>();
		}
	}
	
	@Override
	public IBinder onBind(Intent arg0)
	{
		Log.d(LOGTAG, "service onBind start...");
		// Every client binding gets the same binder instance, created along with the service
		// object.
		return _binder;
	}

	@Override
	public boolean onUnbind(Intent intent)
	{
		Log.d(LOGTAG, "service onUnbind start...");
		return super.onUnbind(intent);
	}

	@Override
	public void onDestroy()
	{
		Log.d(LOGTAG, "service onDestroy start...");
		// Must run before the fields are cleared, because stop() uses xmppManager and
		// executorService.
		stop();
		if(this._rcConnStatusListenter!=null)
		{
			// kill() unregisters every listener, and later register calls on this list return
			// false.
			this._rcConnStatusListenter.kill();
			this._rcConnStatusListenter = null;
		}
		if(this._rcPersonStatusListenter!=null)
		{
			this._rcPersonStatusListenter.kill();
			this._rcPersonStatusListenter = null;
		}
		if(this._rcMessageListenter!=null)
		{
			this._rcMessageListenter.kill();
			this._rcMessageListenter = null;
		}
		this.xmppManager = null;
		this.executorService = null;
		this.taskSubmitter = null;
		this.taskTracker = null;
		super.onDestroy();
	}
	
	/**
	 * Connects on the calling thread rather than through the executor.
	 */
	private void start()
	{
		Log.d(LOGTAG, "start()...");
		//业务开始
		if(xmppManager!=null)
		{
			xmppManager.connect();
		}
	}
	
	private void stop()
	{
		Log.d(LOGTAG, "stop()...");
		xmppManager.stopReconnectionThread();
		xmppManager.disconnect();
		// shutdown() lets queued tasks finish but accepts no new ones; TaskSubmitter checks
		// isShutdown, so later submits return null instead of throwing.
		executorService.shutdown();
	}
	
	/**
	 * Returns at once; the connect runs later on the executor thread and reads the host, port and
	 * server name set by then.
	 */
	public void connect()
	{
		Log.d(LOGTAG, "connect()...");
		taskSubmitter.submit(new Runnable()
		{
			public void run()
			{
				imService.this.getXmppManager().connect();
			}
		});
	}
	
	public void disconnect()
	{
		Log.d(LOGTAG, "disconnect()...");
		taskSubmitter.submit(new Runnable()
		{
			public void run()
			{
				imService.this.getXmppManager().disconnect();
			}
		});
	}
	
	public void login()
	{
		Log.d(LOGTAG, "login()...");
		// Queues connect before login, and with one worker thread login starts only after connect
		// returns: binder login() queues [connect, login] and they run in that order.
		this.connect();
		taskSubmitter.submit(new Runnable()
		{
			public void run()
			{
				imService.this.getXmppManager().login();
			}
		});
	}
	
	public void sendPacket(final Message.Type type, final String msg, final String users)
	{
		Log.d(LOGTAG, "sendPacket()...");
		taskSubmitter.submit(new Runnable()
		{
			@Override
			public void run()
			{
				imService.this.getXmppManager().sendPacket(type, msg, users);
			}
		});
	}

	public void sendMessage(final String msg, final String users)
	{
		Log.d(LOGTAG, "sendMessage()...");
		taskSubmitter.submit(new Runnable()
		{
			@Override
			public void run()
			{
				imService.this.getXmppManager().sendMessage(msg, users);
			}
		});
	}
	
	/**
	 * 内部类:线程池提交者
	 */
	public class TaskSubmitter
	{
		final imService service;

		public TaskSubmitter(imService s)
		{
			this.service = s;
		}

		/**
		 * Returns the task's Future, or null without queuing when the task is null or the executor
		 * is shut down or terminated.
		 */
		public Future<?> submit(Runnable task)
		{
			Future<?> result = null;

			if (!service.getExecutorService().isTerminated() && !service.getExecutorService().isShutdown() && task != null)
			{

				result = service.getExecutorService().submit(task);
			}
			return result;
		}
	}
	
	/**
	 * 内部类:线程池跟踪容器
	 */
	public class TaskTracker
	{
		final imService service;

		public int count;

		public TaskTracker(imService s)
		{
			service = s;
			count = 0;
		}

		public void increase()
		{
			// Locks the tracker the service holds, which is this object while the service is live,
			// so increments and decrements do not interleave.
			synchronized (service.getTaskTracker())
			{
				service.getTaskTracker().count++;
				Log.d(LOGTAG, "Incremented task count to " + count);
			}
		}

		public void decrease()
		{
			synchronized (service.getTaskTracker())
			{
				service.getTaskTracker().count--;
				Log.d(LOGTAG, "Decremented task count to " + count);
			}
		}
	}

	/**
	 * These methods run on binder threads of the service process, not on the executor.
	 */
	private IServer.Stub _binder = new IServer.Stub()
	{
		@Override
		public void setDomain(String domain) throws RemoteException
		{
			if(xmppManager!=null)
			{
				xmppManager.setDomain(domain);
			}
		}
		public void setRootDir(String dir) throws RemoteException
		{
			if(xmppManager!=null)
			{
				xmppManager.setRootDir(dir);
			}
		}
		// The settings are stored synchronously before the connect task is queued, so that task
		// sees them; the connect is queued even when xmppManager is null.
		public void connect(String host,int port,String serverName) throws RemoteException
		{
			Log.d(LOGTAG, "service connect start...");
			if(xmppManager!=null)
			{
				xmppManager.setHost(host);
				xmppManager.setPort(port);
				xmppManager.setServerName(serverName);
			}
			imService.this.connect();
		}
		public void disconnect() throws RemoteException
		{
			Log.d(LOGTAG, "service disconnect start...");
			imService.this.disconnect();
		}
		public void login(String username, String pwd,String resource) throws RemoteException
		{
			Log.d(LOGTAG, "service login start...");
			if(xmppManager!=null)
			{
				xmppManager.setUsername(username);
				xmppManager.setPassword(pwd);
				xmppManager.setResourceName(resource);
			}
			imService.this.login();
		}
		// Disconnects directly on the binder thread, so this is not ordered after queued tasks and
		// does not call stopReconnectionThread.
		public void logout() throws RemoteException
		{
			Log.d(LOGTAG, "service logout start...");
			if(xmppManager!=null)
			{
				xmppManager.disconnect();
			}
		}
		public void sendPacket(String msgType, String msgString, String users) throws RemoteException
		{
			Log.d(LOGTAG, "service sendPacket start...");
			// Unmatched or null msgType falls back to headline; matching is case-sensitive, so
			// "chat" gives Message.Type.chat but "Chat" gives headline.
			Message.Type t = Message.Type.headline;
			if("normal".equals(msgType))
			{
				t = Message.Type.normal;
			}
			else if("chat".equals(msgType))
			{
				t = Message.Type.chat;
			}
			else if("groupchat".equals(msgType))
			{
				t = Message.Type.groupchat;
			}
			else if("headline".equals(msgType))
			{
				t = Message.Type.headline;
			}
			else if("error".equals(msgType))
			{
				t = Message.Type.error;
			}
			imService.this.sendPacket(t, msgString, users);
		}
		public void sendMessage(String msg, String users) throws RemoteException
		{
			imService.this.sendMessage(msg, users);
		}
		@Override
		public void addConnStatusListenter(connStatusListenter listenter) throws RemoteException
		{
			if(_rcConnStatusListenter!=null)
			{
				// Registering the same binder twice keeps one entry; the whole list is passed to
				// XmppManager again on every registration.
				_rcConnStatusListenter.register(listenter);
				if(xmppManager!=null)
				{
					xmppManager.setConnStatusListenter(_rcConnStatusListenter);
				}
			}
		}
		@Override
		public void addPersonStatusListenter(personStatusListenter listenter) throws RemoteException
		{
			if(_rcPersonStatusListenter!=null)
			{
				_rcPersonStatusListenter.register(listenter);
				if(xmppManager!=null)
				{
					xmppManager.setPersonStatusListenter(_rcPersonStatusListenter);
				}
			}
		}
		@Override
		public void addMessageListenter(messageListenter listenter) throws RemoteException
		{
			if(_rcMessageListenter!=null)
			{
				_rcMessageListenter.register(listenter);
				if(xmppManager!=null)
				{
					xmppManager.setMessageListenter(_rcMessageListenter);
				}
			}
		}
		@Override
		public group getGroup() throws RemoteException
		{
			if(xmppManager!=null)
			{
				// Returns null once onDestroy has cleared xmppManager.
				return xmppManager.getGroup();
			}
			return null;
		}
		@Override
		public byte[] getHeadIcon(String jid) throws RemoteException
		{
			if(xmppManager!=null)
			{
				return xmppManager.getHeadIcon(jid);
			}
			return null;
		}
		@Override
		public void removeConnStatusListenter(connStatusListenter listenter) throws RemoteException
		{
			if(_rcConnStatusListenter!=null)
			{
				_rcConnStatusListenter.unregister(listenter);
			}
		}
		@Override
		public void removePersonStatusListenter(personStatusListenter listenter) throws RemoteException
		{
			if(_rcPersonStatusListenter!=null)
			{
				_rcPersonStatusListenter.unregister(listenter);
			}
		}
		@Override
		public void removeMessageListenter(messageListenter listenter) throws RemoteException
		{
			if(_rcMessageListenter!=null)
			{
				_rcMessageListenter.unregister(listenter);
			}
		}
	};
}
