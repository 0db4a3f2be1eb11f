/*
 * Runs file downloads as background tasks, each bound to a progress view, and lets only one of
 * them download at a time. Each download goes through a service client; progress and a two-second
 * speed sample are pushed back to the bound view. Progress is saved in a database table keyed by
 * file path and URL. startTask refuses to start while another task is in state 1 or RUNNING and
 * marks the task as waiting (4) instead. When a download ends, onPostExecute saves the record and
 * asks the singleton to start the first waiting task.
 */
package com.quarador.android;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;

import com.quarador.LEAP.Base.Service.LEAPServiceClient;
import com.quarador.LEAP.Base.Util.ProcessHandler;
import com.quarador.android.database.LDBHelper;
import com.quarador.android.database.table.LDownloadFileProgressViewTable;
import com.j256.ormlite.stmt.QueryBuilder;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.UUID;

/**
 * 描述：下载文件多任务管理器
 * <p/>
 * 多个任务，一次只能启动一个任务，其它的任务会提示等待。
 */

public class LDownloadFileProgressManager
{
	/**
	 * One download run by this AsyncTask, with parameters client name, URL and file path; it
	 * publishes the percent done and the bytes received. An AsyncTask instance runs only once, so
	 * start() executes it only while its status is PENDING.
	 */
	public class ProgressTask extends AsyncTask<String, Long, Boolean>
	{
		private Context context = null;
		private LDownloadFileProgressBaseView view = null;
		private boolean cancelRequested = false;
		private boolean started = false;
		private int progress = 0;
		/**
		 * Besides the codes listed, start() also accepts 6 and setView sends 7 to a view being
		 * replaced; neither meaning is set in this class.
		 */
		private int state = 0;// 0 等待下载 1 正在下载 2下载成功 3下载失败 4等待下载 5停止下载
		private String url = null;
		private String filePath = null;
		private String totalSizeText = null;
		private String clientName = null;// server客户端名
		private long currentSize = 0;
		/**
		 * lastSize and lastTime hold the previous timer sample; a lastSize of -1 marks that no
		 * baseline has been taken yet.
		 */
		private long lastSize = 0;
		private long lastTime = 0;

		/**
		 * The first tick only records a baseline; later ticks turn the byte delta into bytes per
		 * second. Example: 524288 bytes over 2000 ms gives 262144 B/s, which is "256 KB/s". The
		 * text goes through the handler so the view is touched on the handler's thread, not the
		 * timer thread.
		 */
		private void startSpeedTimer()
		{
			try
			{
				lastSize = -1;
				speedTimer = new TimerTask()
				{
					@Override
					public void run()
					{
						try
						{
							if ( -1 == lastSize )
							{
								lastSize = currentSize;
								lastTime = System.currentTimeMillis();
							}
							else
							{
								// Skips a tick when nothing has arrived yet or the byte count went
								// backwards, so the speed is never negative.
								if ( ( 0 < currentSize )
									&& ( currentSize >= lastSize ) )
								{
									long nowTimeStamp = System
										.currentTimeMillis();
									long speed = (currentSize - lastSize) * 1000
										/ (nowTimeStamp - lastTime);
									String text = formatSize( speed ) + "/s   ";
									lastSize = currentSize;
									lastTime = nowTimeStamp;
									if ( handler != null )
									{
										Message msg = handler.obtainMessage();
										if ( msg != null )
										{
											msg.what = 0;
											msg.obj = text;
											handler.sendMessage( msg );
										}
									}
								}
							}
						}
						catch (Exception e)
						{
						}

					}
				};
				if ( speedTimer != null )
				{
					// A daemon timer, so it does not keep the process alive; onPostExecute cancels
					// only the TimerTask.
					Timer timer = new Timer( true );
					timer.schedule( speedTimer, 0, 2000 );
				}
			}
			catch (Exception e)
			{
			}
		}

		private TimerTask speedTimer = null;
		/**
		 * Built with the no-argument Handler constructor, so messages run on the looper of the
		 * thread that creates the task; what 0 carries the speed text.
		 */
		private Handler handler = new Handler()
		{
			@Override
			public void handleMessage(Message msg)
			{
				if ( msg != null )
				{
					if ( 0 == msg.what )
					{
						if ( view != null )
						{
							view.setSpeed( msg.obj.toString() );
						}
					}
				}
			}

		};

		/**
		 * Stops with state 0 by raising the flag that getCancle reports to the download client.
		 */
		public void OnDestroy()
		{
			stop( 0 );
		}

		public int getState()
		{
			return state;
		}

		public void setState(int nstate)
		{
			state = nstate;
		}

		public String getUrl()
		{
			return url;
		}

		public String getFilePath()
		{
			return filePath;
		}

		/**
		 * Does not cancel the AsyncTask itself; it only raises the flag and records nstate.
		 * onPostExecute later replaces the state with 2, 5 or 3.
		 */
		public void stop(int nstate)
		{
			cancelRequested = true;
			state = nstate;
			if ( view != null )
			{
				view.setStatus( state );
			}
		}

		/**
		 * Only states 0, 3, 5 and 6 can start. The record is saved first, so a row exists before
		 * any bytes arrive. A second call on an already executed instance only saves the record
		 * and refreshes the status.
		 */
		public void start()
		{
			cancelRequested = false;
			if ( ( 0 == state ) || ( 3 == state ) || ( 5 == state )
				|| ( 6 == state ) )
			{
				// 先保存下载记录
				saveRecord();
				if ( ( url == null ) || ( "".equals( url ) )
					|| ( filePath == null ) || ( "".equals( filePath ) ) )
				{
					return;
				}
				if ( view != null )
				{
					view.setStatus( state );
				}
				AsyncTask.Status status = this.getStatus();
				if ( status == AsyncTask.Status.PENDING )
				{
					startSpeedTimer();
					// The argument order must match the params indexes read in doInBackground.
					this.executeOnExecutor( AsyncTask.THREAD_POOL_EXECUTOR,
						clientName, url, filePath );
				}
			}
			else if ( 2 == state )
			{
				if ( view != null )
				{
					view.setStatus( state );
				}
				return;
			}
		}

		public LDownloadFileProgressBaseView getView()
		{
			return this.view;
		}

		/**
		 * The outgoing view receives status 7. While the task is running, the new view is just
		 * shown as downloading. Otherwise the task reloads context, URL, client name and path from
		 * the view and restores saved progress; a stored 100 gives state 2.
		 */
		public void setView(LDownloadFileProgressBaseView nview)
		{
			try
			{
				if ( this.view != nview )
				{
					if ( this.view != null )
					{
						this.view.setStatus( 7 );
					}
				}
				this.view = nview;

				AsyncTask.Status status = this.getStatus();
				if ( status == AsyncTask.Status.RUNNING )
				{
					// 还在进度中
					if ( view != null )
					{
						view.setStatus( 1 );
					}
				}
				else
				{
					if ( view != null )
					{
						state = 0;
						context = view.getContext();
						url = view.getUrl();
						clientName = view.getClientName();
						filePath = view.getFilePath();
						progress = loadProgress();
						if ( 100 == progress )
						{
							state = 2;
						}
						view.updateProgress( progress, 0, "" );
						view.setStatus( state );
					}
				}
			}
			catch (Exception e)
			{
			}
		}

		/**
		 * Uses powers of 1024. MB and KB values up to 100 keep one decimal and larger ones are
		 * rounded: 1536 gives "1.5 KB", 150 MiB gives "150 MB". GB always shows one decimal.
		 */
		private String formatSize(long size)
		{
			String size_str = null;
			if ( size >= (1024 * 1024 * 1024) )
			{
				size_str = String
					.format(
						"%.1f GB",
						(float) size
							/ (1024 * 1024 * 1024) );
			}
			else if ( size >= (1024 * 1024) )
			{
				float value = (float) size / (1024 * 1024);
				if ( 100 >= value )
				{
					size_str = String.format( "%.1f MB", value );
				}
				else
				{
					size_str = String.format( "%.0f MB", value );
				}
			}
			else if ( size >= 1024 )
			{
				float value = (float) size / 1024;
				if ( 100 >= value )
				{
					size_str = String.format( "%.1f KB", value );
				}
				else
				{
					size_str = String.format( "%.0f KB", value );
				}
			}
			else
			{
				size_str = String.format( "%d B", size );
			}
			return size_str;
		}

		/**
		 * Reads the first row matching path and URL, but only when the file exists, and clamps it
		 * to 0..100. A stored 120 gives 100, -5 gives 0, and any error gives 0.
		 */
		private int loadProgress()
		{
			try
			{
				if ( context == null )
				{
					return 0;
				}
				if ( ( filePath == null ) || ( "".equals( filePath ) )
					|| ( url == null ) || ( "".equals( url ) ) )
				{
					return 0;
				}
				File file = new File( filePath );
				if ( file == null )
				{
					return 0;
				}
				int nprogress = 0;
				try
				{
					if ( file.exists() )
					{
						QueryBuilder<LDownloadFileProgressViewTable, ?> qb = LDBHelper
							.getQueryBuilder( context,
								LDownloadFileProgressViewTable.class );
						if ( qb != null )
						{
							qb.where().eq( "filepath",
								filePath )
								.and()
								.eq( "url", url );
							List<LDownloadFileProgressViewTable> list = LDBHelper
								.query( context,
									LDownloadFileProgressViewTable.class,
									qb.prepare() );
							if ( ( list != null ) && ( 0 < list.size() ) )
							{
								LDownloadFileProgressViewTable item = list
									.get( 0 );
								nprogress = item.getProgress();
							}
						}
					}
				}
				catch (Exception e)
				{
				}
				if ( 0 >= nprogress )
				{
					return 0;
				}
				else
				{
					if ( 100 < nprogress )
					{
						return 100;
					}
					else
					{
						return nprogress;
					}
				}
			}
			catch (Exception e)
			{
			}
			return 0;
		}

		/**
		 * Replaces the record: it deletes every row with the same path and URL, then inserts one
		 * with a fresh 32-character id and the current time. The file's modification time is
		 * stored only when progress is 100 and the file exists; otherwise 0 is stored.
		 */
		private void saveRecord()
		{
			try
			{
				if ( context == null )
				{
					return;
				}
				long lastmodify = 0;
				if ( 100 == progress )
				{
					File file = new File( filePath );
					if ( file == null )
					{
						return;
					}
					try
					{
						if ( file.exists() )
						{
							lastmodify = file.lastModified();// 文件最后修改时间
						}
					}
					catch (Exception e)
					{
						// If the file check throws, no record is written at all.
						return;
					}
				}
				QueryBuilder<LDownloadFileProgressViewTable, ?> qb = LDBHelper
					.getQueryBuilder( context,
						LDownloadFileProgressViewTable.class );
				if ( qb != null )
				{
					qb.where().eq( "filepath",
						filePath ).and().eq(
						"url", url );
					List<LDownloadFileProgressViewTable> list = LDBHelper.query(
						context, LDownloadFileProgressViewTable.class,
						qb.prepare() );
					LDBHelper.delete( context,
						LDownloadFileProgressViewTable.class, list );
				}
				LDownloadFileProgressViewTable table = new LDownloadFileProgressViewTable();

				if ( table == null )
				{
					return;
				}
				table.setId( UUID.randomUUID().toString().replaceAll( "-", "" ) );
				SimpleDateFormat df = new SimpleDateFormat(
					"yyyy-MM-dd HH:mm:ss" );
				if ( df != null )
				{
					table.setDatetime( df.format( new Date() ) );
				}
				table.setFilepath( filePath );
				table.setUrl( url );
				table.setProgress( progress );
				table.setLastmodify( lastmodify );
				LDBHelper.createOrUpdate( context,
					LDownloadFileProgressViewTable.class, table );
			}
			catch (Exception e)
			{
			}
		}

		/**
		 * Returns the result of client.download. A wrong parameter count, an empty URL or path, a
		 * missing client or any exception gives false, which onPostExecute reads as failed or
		 * stopped.
		 */
		@Override
		protected Boolean doInBackground(String... params)
		{
			try
			{
				if ( 3 != params.length )
				{
					return false;
				}
				// 参数0 客户端名
				// 参数1 url
				// 参数2 文件路径
				if ( ( params[1] == null ) || ( "".equals( params[1] ) ) )
				{
					return false;
				}
				if ( ( params[2] == null ) || ( "".equals( params[2] ) ) )
				{
					return false;
				}
				File file = new File( params[2] );
				LEAPServiceClient client = null;
				if ( params[0] != null )
				{
					// A null client name falls back to the default client.
					client = FrameworkManager.getInstance()
						.getClient( params[0] );
				}
				else
				{
					client = FrameworkManager.getInstance()
						.getClient();
				}
				if ( ( file != null ) && ( client != null ) )
				{
					return client.download( params[1], file,
						new ProcessHandler()
						{
							@Override
							public void onStart(long totalSize)
							{
								// Set on the worker thread and read later in onProgressUpdate for
								// display.
								totalSizeText = formatSize( totalSize );
								// 总大小
							}

							@Override
							public void onProcess(long percent, long nCurrSize)
							{
								// percent becomes values[0] and nCurrSize becomes values[1] in
								// onProgressUpdate.
								publishProgress( percent, nCurrSize );
							}

							@Override
							public void onComplete()
							{
							}

							@Override
							public void onError(String nErrorCode, Exception e)
							{
							}

							@Override
							public boolean getCancle()
							{
								return cancelRequested;
							}
						} );
				}
			}
			catch (Exception e)
			{
			}
			return false;
		}

		/**
		 * true becomes progress 100 and state 2; false with the stop flag raised becomes 5,
		 * otherwise 3. After saving, the next waiting task is started, which keeps the queue
		 * moving.
		 */
		@Override
		protected void onPostExecute(Boolean result)
		{
			started = false;
			if ( speedTimer != null )
			{
				speedTimer.cancel();
			}
			if ( result )
			{
				// 100
				progress = 100;
				state = 2;
			}
			else if ( cancelRequested )
			{
				// 停止下载
				state = 5;
			}
			else
			{
				state = 3;
			}
			saveRecord();
			if ( view != null )
			{
				view.setSpeed( "" );
				view.setStatus( state );
			}
			LDownloadFileProgressManager.getInstance().startNextTask();
		}

		@Override
		protected void onProgressUpdate(Long... values)
		{
			// The first update marks the task as downloading (state 1), which is what startTask
			// checks to block a second download.
			if ( started == false )
			{
				started = true;
				state = 1;
				if ( view != null )
				{
					view.setStatus( state );
				}
			}
			if ( ( values != null ) && ( 1 < values.length ) )
			{
				progress = values[0].intValue();
				currentSize = values[1].longValue();
				if ( view != null )
				{
					view.updateProgress( progress, currentSize, totalSizeText );
				}
			}
		}
	}

	/**
	 * Tasks are matched to views either by view name or by URL plus file path.
	 */
	private List<ProgressTask> tasks = null;
	private static LDownloadFileProgressManager instance = null;

	public LDownloadFileProgressManager()
	{
		tasks = new ArrayList<ProgressTask>();
	}

	/**
	 * Iterates backwards so a removal does not skip the next element. Finished AsyncTasks cannot
	 * run again, so dropping them lets startTask build a fresh task for that view.
	 */
	private void removeFinishedTasks()
	{
		try
		{
			if ( tasks != null )
			{
				for (int i = (tasks.size() - 1); i >= 0; i--)
				{
					if ( tasks.get( i ) != null )
					{
						if ( AsyncTask.Status.FINISHED == tasks.get( i ).getStatus() )
						{
							tasks.remove( i );
						}
					}
				}
			}
		}
		catch (Exception e)
		{
		}
	}

	/**
	 * After this the list is null, so every method on this object returns early; getInstance then
	 * builds a new manager.
	 */
	public void OnDestroy()
	{
		try
		{
			if ( tasks != null )
			{
				for (int i = 0; i < tasks.size(); i++)
				{
					if ( tasks.get( i ) != null )
					{
						tasks.get( i ).OnDestroy();
					}
				}
				tasks.clear();
				tasks = null;
			}
			instance = null;
		}
		catch (Exception e)
		{
		}
	}

	public static LDownloadFileProgressManager getInstance()
	{
		if ( instance == null )
		{
			instance = new LDownloadFileProgressManager();
		}
		return instance;
	}

	/**
	 * Uses AsyncTask.cancel without raising the stop flag. A cancelled AsyncTask gets onCancelled
	 * instead of onPostExecute, so no state or record is saved and no next task is started.
	 */
	public void cancel(boolean mayInterruptIfRunning)
	{
		try
		{
			if ( tasks != null )
			{
				for (int i = 0; i < tasks.size(); i++)
				{
					if ( tasks.get( i ) != null )
					{
						tasks.get( i ).cancel( mayInterruptIfRunning );
					}
				}
			}
		}
		catch (Exception e)
		{
		}
	}

	public void stopAll()
	{
		try
		{
			if ( tasks != null )
			{
				for (int i = 0; i < tasks.size(); i++)
				{
					if ( tasks.get( i ) != null )
					{
						tasks.get( i ).stop( 0 );
					}
				}
			}
		}
		catch (Exception e)
		{
		}
	}

	/**
	 * Returns the state of the first task whose view has the same name, or 0 when none matches.
	 */
	public int getStatus(LDownloadFileProgressBaseView view)
	{
		try
		{
			if ( view == null )
			{
				return 0;
			}
			if ( tasks == null )
			{
				return 0;
			}
			for (int i = 0; i < tasks.size(); i++)
			{
				if ( tasks.get( i ) == null )
				{
					continue;
				}
				if ( tasks.get( i ).getView() == null )
				{
					continue;
				}
				if ( tasks.get( i ).getView().getName()
					.equals( view.getName() ) )
				{
					return tasks.get( i ).getState();
				}
			}
		}
		catch (Exception e)
		{
		}
		return 0;
	}

	public void delTask(ProgressTask task)
	{
		if ( tasks != null )
		{
			tasks.remove( task );
		}

	}

	/**
	 * Rebinds the view to the last task in the list with the same URL and file path, so a view
	 * recreated for the same download picks up its progress.
	 */
	public void tached(LDownloadFileProgressBaseView view)
	{
		try
		{
			removeFinishedTasks();
			if ( view == null || tasks == null )
			{
				return;
			}
			for (int i = (tasks.size() - 1); i >= 0; i--)
			{
				if ( tasks.get( i ) == null )
				{
					continue;
				}
				if ( tasks.get( i ).getUrl().equals( view.getUrl() )
					&& tasks.get( i ).getFilePath().equals( view.getFilePath() ) )
				{
					tasks.get( i ).setView( view );
					return;
				}
			}
		}
		catch (Exception e)
		{
		}
	}

	/**
	 * Unbinds tasks that carry this view's name but a different URL or path, so a reused view
	 * stops showing an old download.
	 */
	public void detached(LDownloadFileProgressBaseView view)
	{
		try
		{
			removeFinishedTasks();
			if ( view == null || tasks == null )
			{
				return;
			}
			for (int i = (tasks.size() - 1); i >= 0; i--)
			{
				if ( tasks.get( i ) == null )
				{
					continue;
				}
				if ( tasks.get( i ).getView() == null )
				{
					continue;
				}
				if ( view.getName().equals( tasks.get( i ).getView().getName() ) )
				{
					if ( ( tasks.get( i ).getUrl().equals( view.getUrl() ) )
						&& ( tasks.get( i ).getFilePath().equals( view
							.getFilePath() ) ) )
					{
						continue;
					}
					else
					{
						tasks.get( i ).setView( null );
					}
				}
			}
		}
		catch (Exception e)
		{
		}
	}

	/**
	 * After detaching, a task still bound under this name must have the same download, so it is
	 * just rebound. Otherwise tached tries to match by URL and path. A new, unstarted task is
	 * created only if neither bound this exact view.
	 */
	public void addTask(LDownloadFileProgressBaseView view)
	{
		try
		{
			if ( ( view == null ) || ( tasks == null ) )
			{
				return;
			}
			detached( view );
			for (int i = (tasks.size() - 1); i >= 0; i--)
			{
				ProgressTask task = tasks.get( i );
				if ( task == null )
				{
					continue;
				}
				if ( task.getView() == null )
				{
					continue;
				}
				if ( view.getName().equals( task.getView().getName() ) )
				{
					task.setView( view );
					return;
				}
			}
			tached( view );
			for (int i = 0; i < tasks.size(); i++)
			{
				if ( ( tasks.get( i ) != null ) && ( tasks.get( i ).getView() == view ) )
				{
					return;
				}
			}
			ProgressTask task = new ProgressTask();
			if ( task != null )
			{
				task.setView( view );
				tasks.add( task );
			}
		}
		catch (Exception e)
		{

		}
	}

	/**
	 * 启动下一个等待下载的任务
	 */
	public void startNextTask()
	{
		// Takes the first task in state 4 in list order and sets it to 5 so that start() accepts
		// it; only one task is started per call.
		try
		{
			if ( tasks != null )
			{
				for (int i = 0; i < tasks.size(); i++)
				{
					if ( tasks.get( i ) != null )
					{
						if ( 4 == tasks.get( i ).getState() )
						{
							tasks.get( i ).setState( 5 );
							tasks.get( i ).start();
							return;
						}
					}
				}
			}
		}
		catch (Exception e)
		{
		}
	}

	/**
	 * 启动指定的下载任务
	 * 
	 * @param view
	 */
	public boolean startTask(LDownloadFileProgressBaseView view)
	{
		// Any task in state 1 or RUNNING blocks the start. The backward scan leaves the
		// lowest-index task with a matching name as the one chosen. The method returns true only
		// when start() was called; a blocked, non-running task is marked 4 for startNextTask.
		try
		{
			if ( view == null )
			{
				return false;
			}
			if ( tasks == null )
			{
				return false;
			}
			removeFinishedTasks();
			ProgressTask task = null;
			// 校验是否可以下载
			boolean isStart = true;
			for (int i = (tasks.size() - 1); i >= 0; i--)
			{
				if ( tasks.get( i ) == null )
				{
					continue;
				}
				// 该队列是否在下载
				if ( ( 1 == tasks.get( i ).getState() )
					|| ( AsyncTask.Status.RUNNING == tasks.get( i ).getStatus() ) )
				{
					isStart = false;
				}
				if ( tasks.get( i ).getView() == null )
				{
					continue;
				}
				if ( tasks.get( i ).getView().getName()
					.equals( view.getName() ) )
				{
					task = tasks.get( i );
					task.setView( view );
				}
			}

			if ( task == null )
			{
				task = new ProgressTask();
				if ( task != null )
				{
					task.setView( view );
					tasks.add( task );
				}
			}
			if ( task != null )
			{
				if ( isStart )
				{
					if ( ( 0 == task.getState() )
						|| ( 3 == task.getState() )
						|| ( 5 == task.getState() )
						|| ( 6 == task.getState() ) )
					{
						task.start();
						// 启动任务
						return true;
					}
					else
					{
						if ( 2 == task.getState() )
						{
							// 该任务已经下载完
							view.setStatus( 2 );
						}
					}
				}
				else if ( AsyncTask.Status.RUNNING != task.getStatus() )
				{
					// 标点为等待下载状态4
					task.setState( 4 );
					if ( task.getView() != null )
					{
						task.getView().setStatus( 4 );
					}
				}
			}
			return false;
		}
		catch (Exception e)
		{
		}

		return false;
	}

	/**
	 * Stops the first task whose view name matches and removes it from the list. If it was
	 * executing, its onPostExecute still runs and starts the next waiting task.
	 */
	public void stopTask(LDownloadFileProgressBaseView nview, int nstatus)
	{
		try
		{
			if ( nview != null )
			{
				if ( tasks != null )
				{
					int n = 0;
					while (n < tasks.size())
					{
						if ( tasks.get( n ) != null )
						{
							if ( tasks.get( n ).getView() != null
								&& tasks.get( n ).getView().getName()
									.equals( nview.getName() ) )
							{
								tasks.get( n ).stop( nstatus );
								tasks.remove( n );
								break;
							}
						}
						n++;
					}
				}
			}
		}
		catch (Exception e)
		{
		}
	}
}
