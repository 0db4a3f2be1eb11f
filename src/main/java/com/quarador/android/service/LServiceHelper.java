/*
 * Runs a service call through Global on a new worker thread while the calling thread blocks until
 * the result is ready, optionally behind a non-cancelable progress dialog. call stores the request
 * in fields, starts the thread and waits on _mLock. run prepares a Looper, publishes it in
 * _mLooper, and performs the call while still holding the lock. Because of this ordering, a
 * non-null _mLooper seen by the caller always means _ret is already set.
 */
package com.quarador.android.service;

import android.content.Context;
import android.os.Looper;
import android.util.Log;

import com.quarador.android.Dialog.ProgressDialog;
import com.quarador.android.Global;

public class LServiceHelper implements Runnable
{
	private Context _context = null;
	private Object _ret = null;
	private Object _mLock = new Object();
	private Looper _mLooper = null;
	/**
	 * 服务参数
	 */
	private Class<?> _classType = null;
	private String _service = null;
	/**
	 * The request and result live in instance fields, so one instance serves one call at a time.
	 */
	private Object[] _parameters = null;
	/**
	 * 是否显示进度条。
	 */
	private boolean _showProgressBar = false;
	private ProgressDialog _dialog = null;

	public LServiceHelper(Context c)
	{
		_context = c;
	}

	/**
	 * _mLock is nulled, so this must come after the last call.
	 */
	public void OnDestroy()
	{
		if (_dialog != null)
		{
			_dialog.dismiss();
		}
		_dialog = null;
		_mLock = null;
		_mLooper = null;
		_context = null;
		_ret = null;
	}

	/**
	 * 是否显示进度条。
	 * 
	 * @param bl
	 */
	public void setShowProgressBar(boolean bl)
	{
		_showProgressBar = bl;
	}

	/**
	 * 在后台线程调用服务并等待返回结果
	 */
	public Object call(String service, Class<?> classType, Object... parameters)
	{
		Object ret = null;
		// A null service returns null without starting a thread.
		if (service != null)
		{
			try
			{
				_service = service;
				_classType = classType;
				_parameters = parameters;
				_ret = null;
				_dialog = null;
				if (_showProgressBar)
				{
					_dialog = new ProgressDialog(_context);
					if (_dialog != null)
					{
						_dialog.setTitle("提示");
						_dialog.setCancelable(false);
						_dialog.setCanceledOnTouchOutside(false);
						_dialog.setMessage("请求服务中，请稍后....");
						_dialog.show();
					}
				}
				Thread thread = new Thread(null, this, "callServiceBackground");
				thread.start();
				/**
				 * 使用wait()/notify()方法連接線程
				 */
				synchronized (_mLock)
				{
					// The loop waits on the flag rather than on the notify alone, so an
					// interrupted wait or a worker that finished first still ends correctly;
					// interrupts are ignored.
					while (_mLooper == null)
					{
						try
						{
							_mLock.wait();
						}
						catch (InterruptedException ex)
						{
						}
					}
				}
				// Reset so that the next call waits for its own worker.
				_mLooper = null;
				ret = _ret;
			}
			catch (Exception e)
			{
				// Any failure makes call return null; the class name is logged only in debug mode.
				if (Global.getInstance().isDebugger())
				{
					Log.e("quaradorError", this.getClass().getName());
				}
			}
			finally
			{
				if (_dialog != null)
				{
					_dialog.dismiss();
				}
				_dialog = null;
			}
		}
		else
		{
			if (_dialog != null)
			{
				_dialog.dismiss();
			}
			_dialog = null;
		}
		return ret;
	}

	/**
	 * 請求服務
	 */
	private void callService()
	{
		try
		{
			_ret = Global.getInstance().call(_service, _classType, _parameters);
		}
		catch (Exception e)
		{
			if (Global.getInstance().isDebugger())
			{
				Log.e("quaradorError", this.getClass().getName());
			}
		}
		finally
		{
			synchronized (_mLock)
			{
				// notify sits in finally so the waiting caller wakes even when the service throws.
				_mLock.notify();
			}
		}
	}

	/**
	 * Thread管理函數運行後台服務
	 */
	@Override
	public void run()
	{
		synchronized (_mLock)
		{
			// The worker prepares a Looper; the dialog is shown and dismissed on the caller's thread.
			Looper.prepare();
			// Set before the service runs, under the same lock, so the caller can only test it
			// after callService has stored _ret and released the lock.
			_mLooper = Looper.myLooper();
			callService();
		}
		// 处理完已有消息后结束线程
		Looper.myLooper().quitSafely();
		Looper.loop();
	}

}
