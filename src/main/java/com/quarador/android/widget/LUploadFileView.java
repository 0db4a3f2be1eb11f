/*
 * Shows a vertical list of upload entries (in-memory bitmaps or local files) and sends the checked
 * ones to the LEAP server one at a time on a background thread. The add methods each build an item
 * view, tag it with a type (0 overwrite, 1 plain file upload, 2 bitmap) and append it both to the
 * layout and to `_list`. `start()` hands that same list object to a new `ProgressTask`, whose loop
 * picks the server call by item type and reports progress back to the item on the UI thread. When
 * the loop ends, `onTaskFinish` checks every item for errors and tells the finish listener. The
 * `get…Files` methods then sort items by their finished and error state.
 */
package com.quarador.android.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.quarador.LEAP.Base.Service.LEAPServiceClient;
import com.quarador.LEAP.Base.Util.ProcessHandler;
import com.quarador.android.FrameworkManager;
import com.quarador.android.Global;

import java.io.File;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

/**
 * Acts as its own listener for item clicks and task completion, so all check-state and finish
 * handling stays inside this view.
 */
public class LUploadFileView extends LBorderLinearLayout implements LUploadFileItemView.OnItemViewFinishListener, LUploadFileItemView.OnTaskFinishListener, LUploadFileItemView.OnTaskErrorListener, View.OnClickListener
{
	private Context _context = null;
	private float _density = 1.0f;
	/**
	 * Holds the most recently started task; `stop()` reaches only this one.
	 */
	private ProgressTask _task = null;
	private int _type = 0;//0:上传后替换文件;1:忽略是否有相同文件,直接上传;
	private boolean _readOnly = false;
	/**
	 * Keeps the item views in the order they were added, matching the child order. The task
	 * iterates this same object rather than a copy.
	 */
	private List<LUploadFileItemView> _list = null;
	/**
	 * Receives one call per finished task, with a flag saying whether any item failed.
	 */
	private OnLUploadFileViewFinishListener _finishListener = null;
	/**
	 * Told after each check toggle whether at least one item is still checked.
	 */
	private OnLUploadFileViewCheckChangeListener _checkChangeListener = null;
	public LUploadFileView(Context context)
	{
		super(context);
		_context = context;
		init();
	}
	
	/**
	 * Any exception here is swallowed. If it happens before the list is created, `_list` stays
	 * null and every add method silently does nothing.
	 */
	private void init()
	{
		try
		{
			// Density is read once and reused for item margins, so later changes are not picked
			// up.
			_density = FrameworkManager.getInstance().getDensity();
			this.setOrientation(LinearLayout.VERTICAL);
			this.setBorderVisibility(false, false, false, false);
			_list = new ArrayList<LUploadFileItemView>();
		}
		catch(Exception ex)
		{
			
		}
	}
	
	public void setOnLUploadFileViewFinishListener(OnLUploadFileViewFinishListener listener)
	{
		_finishListener = listener;
	}
	
	public void setOnLUploadFileViewCheckChangeListener(OnLUploadFileViewCheckChangeListener listener)
	{
		_checkChangeListener = listener;
	}
	
	/**
	 * Stores the flag for items added later and pushes it to the existing children. Click toggling
	 * is also blocked while it is set.
	 */
	public void setReadOnly(boolean readonly)
	{
		try
		{
			_readOnly = readonly;
			for(int i=0;i<this.getChildCount();i++)
			{
				View v = this.getChildAt(i);
				if(v != null && v instanceof LUploadFileItemView)
				{
					((LUploadFileItemView)v).setReadOnly(_readOnly);
				}
			}
		}
		catch(Exception ex)
		{
			
		}
	}
	
	/**
	 * Sets the stop flag before clearing. Because the task loop tests `_list.size()` on each pass,
	 * clearing the shared list also ends that loop at its next check.
	 */
	public void removeAll()
	{
		this.stop();
		if(_list != null)
		{
			_list.clear();
		}
		this.removeAllViews();
	}
	
	/**
	 * Adds a type 2 entry, which is uploaded from memory under `remoteFileName` and needs no local
	 * file.
	 */
	public void addBitmap(String title, Bitmap bitmap,String pipelinename,String remoteFileName)
	{
		try
		{
			if(_list != null)
			{
				LUploadFileItemView item = new LUploadFileItemView(_context);
				if(item != null)
				{
					LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
					if(params != null)
					{
						// Converts 5 dp to pixels with truncation; density 1.5 gives 7 px above
						// and below, density 2.0 gives 10 px.
						params.setMargins(0, (int)(5f * _density), 0, (int)(5f * _density));
						item.setLayoutParams(params);
					}
					item.setType(2);
					item.setTitle(title);
					item.setBitmap(bitmap);
					item.setRemoteFileName(remoteFileName);
					item.setPipeLineName(pipelinename);
					item.setReadOnly(_readOnly);
					item.setOnItemViewFinishListener(this);
					item.setOnClickListener(this);
					_list.add(item);
					this.addView(item);
				}
			}
		}
		catch(Exception ex)
		{
			
		}
	}
	
	/**
	 * Adds a type 1 entry, uploaded into the pipeline path under its own file name with no remote
	 * name.
	 */
	public void addFile(String title, String filePath,String pipelinename)
	{
		try
		{
			if(_list != null)
			{
				LUploadFileItemView item = new LUploadFileItemView(_context);
				if(item != null)
				{
					LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
					if(params != null)
					{
						params.setMargins(0, (int)(5f * _density), 0, (int)(5f * _density));
						item.setLayoutParams(params);
					}
					//_type = 0 表示覆盖原有文件
					//_type = 1 表示不覆盖,无论原有文件状态,都进行上传操作
					item.setType(1);
					item.setTitle(title);
					item.setPipeLineName(pipelinename);
					item.setFilePath(filePath);
					item.setReadOnly(_readOnly);
					item.setOnItemViewFinishListener(this);
					item.setOnClickListener(this);
					_list.add(item);
					this.addView(item);
				}
			}
		}
		catch(Exception ex)
		{
			
		}
	}
	
	/**
	 * Adds a type 0 entry, sent to the overwrite endpoint under `remoteFileName` inside the named
	 * pipeline path.
	 */
	public void addWorkFlowOverwriteFile(String title, String filePath,String pipelinename,String remoteFileName)
	{
		try
		{
			if(_list != null)
			{
				LUploadFileItemView item = new LUploadFileItemView(_context);
				if(item != null)
				{
					LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
					if(params != null)
					{
						params.setMargins(0, (int)(5f * _density), 0, (int)(5f * _density));
						item.setLayoutParams(params);
					}
					//_type = 0 表示覆盖原有文件
					//_type = 1 表示不覆盖,无论原有文件状态,都进行上传操作
					item.setType(0);
					item.setTitle(title);
					item.setFilePath(filePath);
					item.setPipeLineName(pipelinename);
					item.setRemoteFileName(remoteFileName);
					item.setReadOnly(_readOnly);
					item.setOnItemViewFinishListener(this);
					item.setOnClickListener(this);
					_list.add(item);
					this.addView(item);
				}
			}
		}
		catch(Exception ex)
		{
			
		}
	}
	
	/**
	 * Only raises the flag. The loop stops before the next item, and a transfer in progress can
	 * end early only if the client polls `getCancle`.
	 */
	public void stop()
	{
		if(_task != null)
		{
			_task.stop();
		}
	}
	
	/**
	 * Each call builds a fresh task over the whole list and replaces `_task`. With an empty or
	 * null list nothing runs, so no finish callback is ever sent.
	 */
	public void start()
	{
		try
		{
			if(_list != null && _list.size()>0)
			{
				_task = new ProgressTask();
				if(_task != null)
				{
					_task.setOnFinishListener(this);
					_task.setOnErrorListener(this);
					_task.setData(_list);
					_task.start();
				}
			}
		}
		catch(Exception ex)
		{
			
		}
	}
	
	/**
	 * Returns null rather than an empty list when no item finished with an error. Each entry is a
	 * pair of title and file path.
	 */
	public List<String[]> getErrorFiles()
	{
		try
		{
			if(_list == null)
			{
				return null;
			}
			List<String[]> list = null;
			for(int i=0;i<_list.size();i++)
			{
				if(_list.get(i) != null)
				{
					if(_list.get(i).isFinish() == true)
					{
						if(_list.get(i).hasError() == true)
						{
							if(list == null)
							{
								list = new ArrayList<String[]>();
							}
							if(list != null)
							{
								list.add(new String[]{_list.get(i).getTitle(), _list.get(i).getFilePath()});
							}
						}
					}
				}
			}
			return list;
		}
		catch(Exception ex)
		{
			
		}
		return null;
	}
	
	/**
	 * Same scan as `getErrorFiles`, keeping items that finished without error; null when there are
	 * none.
	 */
	public List<String[]> getSuccessFiles()
	{
		try
		{
			if(_list == null)
			{
				return null;
			}
			List<String[]> list = null;
			for(int i=0;i<_list.size();i++)
			{
				if(_list.get(i) != null)
				{
					if(_list.get(i).isFinish() == true)
					{
						if(_list.get(i).hasError() == false)
						{
							if(list == null)
							{
								list = new ArrayList<String[]>();
							}
							if(list != null)
							{
								list.add(new String[]{_list.get(i).getTitle(), _list.get(i).getFilePath()});
							}
						}
					}
				}
			}
			return list;
		}
		catch(Exception ex)
		{
			
		}
		return null;
	}
	
	/**
	 * Counts every item not marked finished, which includes unchecked items and items the loop
	 * skipped or never reached.
	 */
	public List<String[]> getNotUploadFiles()
	{
		try
		{
			if(_list == null)
			{
				return null;
			}
			List<String[]> list = null;
			for(int i=0;i<_list.size();i++)
			{
				if(_list.get(i) != null)
				{
					if(_list.get(i).isFinish() == false)
					{
						if(list == null)
						{
							list = new ArrayList<String[]>();
						}
						if(list != null)
						{
							list.add(new String[]{_list.get(i).getTitle(), _list.get(i).getFilePath()});
						}
					}
				}
			}
			return list;
		}
		catch(Exception ex)
		{
			
		}
		return null;
	}
	
	/**
	 * Runs the uploads one after another in the background. Progress values are posted as a pair:
	 * total size and bytes sent so far.
	 */
	protected class ProgressTask extends AsyncTask<String, Long, Boolean>
	{
		private boolean _iscancle = false;
		/**
		 * The item being uploaded now. The progress handlers and `onProgressUpdate` read it to
		 * know which row to update.
		 */
		private LUploadFileItemView _view = null;
		private List<LUploadFileItemView> _list = null;
		private LUploadFileItemView.OnTaskFinishListener _finishListener = null;
		private LUploadFileItemView.OnTaskErrorListener _errorListener = null;
		
		public ProgressTask()
		{
			
		}
		
		public void setOnErrorListener(LUploadFileItemView.OnTaskErrorListener listener)
		{
			_errorListener = listener;
		}
		
		public void setOnFinishListener(LUploadFileItemView.OnTaskFinishListener listener)
		{
			_finishListener = listener;
		}
		
		public void stop()
		{
			_iscancle = true;
		}
		
		public void start()
		{
			_iscancle = false;
			// The thread pool executor lets this task run alongside other AsyncTasks; the two null
			// parameters are never read.
			this.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[]{null,null});
		}
		
		public void setData(List<LUploadFileItemView> data)
		{
			_list = data;
		}
		
		@Override
		protected Boolean doInBackground(String... params)
		{
			try
			{
				if(_list != null && _list.size()>0)
				{
					LEAPServiceClient client = FrameworkManager.getInstance().getClient();
					if(client != null)
					{
						File file = null;
						String ret = null;
						// The stop flag is checked before each item, so `stop()` takes effect
						// between items.
						for(int i=0;i<_list.size() && !_iscancle;i++)
						{
							_view = _list.get(i);
							if(_view != null)
							{
								if(_view.getChecked() == false)
								{
									continue;
								}
								// Bitmap items (type 2) have no file path and are sent from memory;
								// a file item without a path is skipped like an unchecked item.
								if(2 != _view.getType() && (_view.getFilePath() == null || "".equals(_view.getFilePath())))
								{
									continue;
								}
								// Bitmap items get no `File`. File items must point at an existing
								// regular file, or they fall through to `error()` below.
								file = 2 == _view.getType() ? null : new File(_list.get(i).getFilePath());
								if(2 == _view.getType() || (file != null && file.exists() && file.isFile()))
								{
									// The item type selects the server call: 0 goes to the
									// overwrite endpoint, 1 to plain upload, 2 to bitmap upload.
									if(_list.get(i).getType() == 0)
									{
										// The URL is built from the server base URL plus the
										// pipeline name and remote file name, each URL-encoded.
										// For example, pipeline "a b" becomes "namedpath=a+b".
										ret = client.uploadFileByOverWrite(Global.getInstance().getServerUrl()+"logic/WFSaveFile_Overwrite?namedpath=" + URLEncoder.encode(_list.get(i).getPipeLineName()) + "&name="+URLEncoder.encode(_list.get(i).getRemoteFileName()), 
																																					 file, 
																																					 new ProcessHandler()
																																					 {
																																						 @Override
																																						 public void onStart(long totalSize)
																																						 {
																																							 _view.start();
																																						 }

																																						 @Override
																																						 public void onProcess(long totalSize, long uploadSize)
																																						 {
																																							 // `publishProgress` moves the numbers to the UI
																																							 // thread, where `onProgressUpdate` applies them to
																																							 // `_view`.
																																							 ProgressTask.this.publishProgress(new Long[]{totalSize,uploadSize});
																																						 }

																																						 @Override
																																						 public void onComplete()
																																						 {
																																							 
																																						 }

																																						 @Override
																																						 public void onError(String msg,Exception cause)
																																						 {
																																							 _view.error();
																																						 }

																																						 @Override
																																						 public boolean getCancle()
																																						 {
																																							 // Lets the client poll the stop flag while a
																																							 // transfer is running.
																																							 return _iscancle;
																																						 }
				        		 																									 });
										 // Marks the item finished with the server's response
										 // string once the blocking upload call returns.
										 _view.finish(ret);
									}
									else if(1 == _list.get(i).getType())
									{
										// Plain upload passes the pipeline name as the `path`
										// query value after `rt=o`; the server file name comes
										// from the file itself.
										ret = client.uploadFile(file, "rt=o&path="+URLEncoder.encode(_list.get(i).getPipeLineName()),true, new ProcessHandler()
																																					 {
																																						 @Override
																																						 public void onStart(long totalSize)
																																						 {
																																							 _view.start();
																																						 }

																																						 @Override
																																						 public void onProcess(long totalSize, long uploadSize)
																																						 {
																																							 ProgressTask.this.publishProgress(new Long[]{totalSize,uploadSize});
																																						 }

																																						 @Override
																																						 public void onComplete()
																																						 {
																																							 
																																						 }

																																						 @Override
																																						 public void onError(String msg,Exception cause)
																																						 {
																																							 _view.error();
																																						 }

																																						 @Override
																																						 public boolean getCancle()
																																						 {
																																							 return _iscancle;
																																						 }
				        		 																						 });
										 _view.finish(ret);
									}
									else if(2 == _list.get(i).getType())
									{
										// The bitmap is sent straight from memory;
										// `remoteFileName` gives it its name on the server.
										ret = client.uploadBitmap(_list.get(i).getBitmap(),_list.get(i).getRemoteFileName(),"rt=o&path="+URLEncoder.encode(_list.get(i).getPipeLineName()),true, new ProcessHandler()
																																		 {
																																			 @Override
																																			 public void onStart(long totalSize)
																																			 {
																																				 _view.start();
																																			 }

																																			 @Override
																																			 public void onProcess(long totalSize, long uploadSize)
																																			 {
																																				 ProgressTask.this.publishProgress(new Long[]{totalSize,uploadSize});
																																			 }

																																			 @Override
																																			 public void onComplete()
																																			 {
																																				 
																																			 }

																																			 @Override
																																			 public void onError(String msg,Exception cause)
																																			 {
																																				 _view.error();
																																			 }

																																			 @Override
																																			 public boolean getCancle()
																																			 {
																																				 return _iscancle;
																																			 }
				        		 																		 });
										 _view.finish(ret);
									}
								}
								else
								{
									// A checked file item whose path does not name an existing
									// regular file is marked as failed without contacting the
									// server.
									_view.error();
								}
							}
						}
					}
				}
			}
			catch(Exception ex)
			{
				
			}
			// The result is not read by `onPostExecute`; completion is signalled only through the
			// finish listener.
			return false;
		}
		
		/**
		 * Runs on the UI thread after the loop ends, including when an exception was swallowed, so
		 * listeners always hear that the task ended.
		 */
		@Override
		protected void onPostExecute(Boolean result)
		{
			if(_finishListener != null)
			{
				_finishListener.onTaskFinish();
			}
			super.onPostExecute(result);
		}
		
		@Override
		protected void onProgressUpdate(Long... values)
		{
			// Ignores any update that is not a two-element pair. Only the current item's row is
			// updated.
			if(values != null && 2 == values.length)
			{
				if(_view != null)
				{
					_view.setProgress((int)values[0].longValue());
				}
			}
			super.onProgressUpdate(values);
		}
	}
	
	@Override
	public void onItemViewFinish(View view, String ret)
	{
		
	}

	/**
	 * Sets the flag if even one item reports an error. The outer listener gets a single boolean,
	 * and the `get…Files` methods give the detail.
	 */
	@Override
	public void onTaskFinish()
	{
		try
		{
			boolean haserror = false;
			if(_list != null)
			{
				for(int i=0;i<_list.size();i++)
				{
					if(_list.get(i) != null && _list.get(i).hasError() == true)
					{
						haserror = true;
						break;
					}
				}
			}
			if(_finishListener != null)
			{
				_finishListener.onLUploadFileViewFinish(this, haserror);
			}
		}
		catch(Exception ex)
		{
			
		}
	}

	@Override
	public void onTaskError(String title, String filePath)
	{
		
	}

	/**
	 * Toggles an item's check state unless the view is read-only or the item already finished,
	 * which keeps uploaded items from being queued again.
	 */
	@Override
	public void onClick(View v)
	{
		try
		{
			if(v != null && v instanceof LUploadFileItemView)
			{
				if(_readOnly == true)
				{
					return;
				}
				if(((LUploadFileItemView)v).isFinish() == true)
				{
					return;
				}
				((LUploadFileItemView)v).checked();
				if(_checkChangeListener != null)
				{
					// Example: if the clicked item is now checked the result is true at once; if
					// it was just unchecked, the list is scanned and the result is true only when
					// another item is still checked.
					boolean hasChecked = ((LUploadFileItemView)v).getChecked();
					if(hasChecked == false && _list != null)
					{
						for(int i=0;i<_list.size();i++)
						{
							if(_list.get(i).getChecked())
							{
								hasChecked = true;
								break;
							}
						}
					}
					_checkChangeListener.onLUploadFileViewCheckChange(this, v, hasChecked);
				}
			}
		}
		catch(Exception ex)
		{
			
		}
	}
	
	/**
	 * `hasError` is true when any item in the list reports an error after the task ends.
	 */
	public interface OnLUploadFileViewFinishListener
	{
		void onLUploadFileViewFinish(View view,boolean hasError);
	}
	
	/**
	 * `item` is the row that was clicked; `hasChecked` says whether at least one row is still
	 * checked.
	 */
	public interface OnLUploadFileViewCheckChangeListener
	{
		void onLUploadFileViewCheckChange(View view,View item,boolean hasChecked);
	}
}
