/*
 * Polls the server in the background for pending items and reports their count as a toast.
 * onStartCommand builds a Handler on the calling thread and starts a worker thread running dotask.
 * The worker queries the list; if that fails, it logs in with the task's stored credentials and
 * queries once more. The list size travels back as the what field of an empty message to
 * handleMessage, which logs it and shows a toast. onDestroy clears the context and handler, and
 * both are null-checked, so work finishing after destruction posts and shows nothing.
 */
package com.quarador.android.task.test;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import com.quarador.LEAP.Base.Objects.EntityBeanSet;
import com.quarador.LEAP.Base.Objects.SearchParameters;
import com.quarador.android.task.ALServiceTask;

/**
* 此处为使用LTask的例子,不能直接运行,需要根据自己需要修改为固定周期查询积压待办,弹出提示框或提示声等...
 */
public class bupaiTask extends ALServiceTask implements Handler.Callback
{
	private Context _context = null;
	public bupaiTask(Context c)
	{
		super(c);
		_context = c;
	}
	
	@Override
	public int getStartTime()
	{
		return 2000;
	}

	@Override
	public int getRepeatTime()
	{
		return 10000;
	}
	
	@Override
	public void onStartCommand(Intent intent, int flags, int startId)
	{
		try
		{
			// Handler(this) binds to the looper of the thread calling onStartCommand, so
			// handleMessage runs there and not on the worker; it is assigned before the worker
			// starts so the worker sees it.
			handler = new Handler(this);
			new Thread(null, dotask, "taskBackground").start();
		}
		catch(Exception e)
		{
			
		}
		finally
		{
			
		}
	}

	@Override
	public void onDestroy()
	{
		_context = null;
		handler = null;
		super.onDestroy();
	}

	private Handler handler = null;
	private Runnable dotask = new Runnable()
	{
		@Override
		public void run()
		{
			// False covers both a null list and any exception; only then is a login tried, and the
			// second query's result is not checked.
			if(!queryPendingItems())
			{
				if(login())
					queryPendingItems();
			}
		}
	};
	
	private boolean queryPendingItems()
	{
		try
		{
			SearchParameters sp = getSearchParameters();
			sp.addParameter("safetype", 0, 12);
			sp.addParameter("checkstatus", 0, 12);
			EntityBeanSet rs = (EntityBeanSet)callServer("BBTone_getDataList", EntityBeanSet.class, sp, false);
			if(rs != null)
			{
				// Checked because onDestroy may clear the handler while this worker is still
				// running.
				if(handler != null)
					handler.sendEmptyMessage(rs.getSize());
				return true;
			}
		}
		catch(Exception e)
		{
		}
		return false;
	}
	
	private boolean login()
	{
		try
		{
			// Only an explicit Boolean true counts as success; null, false or an exception all
			// give false.
			Boolean b = (Boolean)callServer("BBTone_Login", Boolean.class, getUserName(), getPassWord());
			if(b != null && b.booleanValue())
			{
				return true;
			}
		}
		catch(Exception e)
		{
		}
		return false;
	}
	
	private SearchParameters getSearchParameters()
	{
		SearchParameters sp = null;
		try
		{
			sp = new SearchParameters();
			if(sp != null)
			{
				// Page 1 of 10 rows, newest createtime first, so the count reported is the size of
				// that first page.
				sp.setFillCodeValue(true);
				sp.addParameter("userid", "b8cbbbc5f22b4570b3c879966df7a241", 11);
				sp.setOrder("createtime desc ");
				sp.setPageSize(10);
				sp.setPageNum(1);
			}
		}
		catch(Exception e)
		{
			// A null result makes sp.addParameter in queryPendingItems throw, which its catch
			// turns into false.
			sp = null;
		}
		finally
		{
			
		}
		return sp;
	}
	
	@Override
	public boolean handleMessage(Message msg)
	{
		Log.e("bupaiTask", "您有 " + String.valueOf(msg.what) + " 条待办信息");
		if(_context != null)
			Toast.makeText(_context, "您有 " + String.valueOf(msg.what) + " 条待办信息", Toast.LENGTH_SHORT).show();
		// Returning false lets the Handler also run its own handleMessage, as Handler.Callback
		// specifies.
		return false;
	}
}
