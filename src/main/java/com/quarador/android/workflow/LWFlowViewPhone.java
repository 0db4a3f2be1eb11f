/*
 * Builds a phone workflow form screen: a title bar with a back button, a scrolling form table and
 * attachment list, loading and empty-data views, and a bottom menu of history, save, send and read
 * buttons. init must run first to build the views and the Handler. refresh then loads data on a
 * worker thread and posts LOADING and LOADFINISH, which handleMessage uses to swap the visible
 * views and call updateUI. Menu clicks go to onLButtonClick, which may start the flow, copies the
 * table's edits into the running data, then saves, sends or finishes reading.
 */
package com.quarador.android.workflow;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.quarador.LEAP.Base.Objects.EntityBean;
import com.quarador.LEAP.Base.Objects.EntityBeanSet;
import com.quarador.LWFP.BLL.Mobile.Object.WMBRunningData;
import com.quarador.LWFP.BLL.Object.opinions;
import com.quarador.LWFP.BO.Extend.lwfpattachment;
import com.quarador.android.FormParameter;
import com.quarador.android.Global;
import com.quarador.android.R;
import com.quarador.android.file.LFileHelper;
import com.quarador.android.upload.LUpLoadHelper;
import com.quarador.android.widget.OnLButtonClickListener;

import java.util.ArrayList;
import java.util.List;

public class LWFlowViewPhone extends LWFlowViewParent 
	implements OnLButtonClickListener, onAttachmentClickListener,
		View.OnClickListener, Handler.Callback{
	private Context _context = null;  
	private LinearLayout _view = null;
	private LinearLayout _body = null;
	private LinearLayout _attachment_body_ll = null;
	/**
	 * The form table built in init; it receives the running data for display and gives back the
	 * edited entity, child beans, opinions and attachments.
	 */
	private ILWFlowViewTable _lwfView = null;
	private WMBRunningData _runData = null;
	/**
	 * Local copies of attachments opened through onAttachmentClick, one entry per local path. Each
	 * is uploaded before a send, and its local file is passed to removeFile after a successful
	 * send or before a read finish. Stays null until the first attachment is added.
	 */
	private ArrayList<uploadFileData> _uploadFiles = null;
	/**
	 * Set by updateUI from the current step's readstep (1 means read-only). It decides whether
	 * save and send are shown, or the read button instead.
	 */
	private boolean isReadOnly = false;
	private String _wfName = null;
	private String _entityId = null;  
	private String _stepHistoryId = null;
	/**
	 * True while the flow is not yet started. refresh then loads start data by _wfName instead of
	 * running data by ids. A successful start in onLButtonClick sets it to false.
	 */
	private boolean _isstart = false;
	private int _type = 0;
	private boolean _showAttachments = true;
	/**
	 * Defaults to 1 and is handed to LWFlowHelper as the organ select type on every menu action.
	 */
	private int orgType = 1;
	private OnLWFlowViewListener _listener = null;
	private boolean showConfirm;
	
	private ScrollView scrollView = null;
	private LinearLayout scrollContent = null;
	private View bodyView = null;
	/**
	 * Handed to LWFlowHelper on every menu action. setBorderColor can replace it.
	 */
	private int _borderColor = Color.parseColor("#bfbfbf");
	/**
	 * SQ data from the helper. It is loaded only by a non-start refresh or taken after a
	 * successful save, then passed to the table.
	 */
	private EntityBeanSet beanSet = null;
	private LinearLayout loadingLayout = null;
	private TextView noData = null;
	private LinearLayout menuLayout = null;
	private LinearLayout historyLayout = null;
	private LinearLayout saveLayout = null;
	private LinearLayout sendLayout = null;
	private LinearLayout readLayout = null;
	
	private Handler handler = null;
	/**
	 * Message codes the refresh worker posts to handler. handleMessage switches on them.
	 */
	private static final int LOADING = 100;
	private static final int LOADFINISH = 101;
	/**
	 * Beans loaded by refresh and passed to the table in updateUI. refresh clears them first, so a
	 * reload never shows the previous set.
	 */
	private EntityBean[] ywxztBeans = null;
	
	public LWFlowViewPhone(Context context) {
		super(context);				
		_context = context;
	}
	
	/**
	 * Same as the one-argument constructor, but also stores the form level that init passes on to
	 * the table.
	 */
	public LWFlowViewPhone(Context context, int formLevel) {
		super(context);
		_context = context;
		setFormLevel(formLevel);		
	}

	@Override
	public void setType(int type) {
		
		_type = type;
	}

	public WMBRunningData getRunningData() {
		
		return this._runData;
	}

	@Override
	public void setOnLWFlowViewListener(OnLWFlowViewListener l) {
		
		_listener = l;
	}
	
	public void setShowAttachments(boolean isshow) {
		
		_showAttachments = isshow;
	}
	
	public void set_isstart(boolean isStart) {
		_isstart = isStart;
	}
	
	@Override
	public void setEntityId(String entityId) {
		
		_entityId = entityId;
	}

	@Override
	public void setStepHistoryId(String shId) {
		
		_stepHistoryId = shId;
	}
	
	@Override
	public void setWFName(String wfName) {
		
		_wfName = wfName;
	}

	@Override
	public FormParameter getFormParameter() {
		FormParameter p = null;
		try {
			p = new FormParameter();
			if(p != null) {
				p.setWidth(-1);
				p.setHeight(-1);	
				p.setShowtitle(false);
			}
		} catch (Exception e) {
			p = null;
		} 		
		return p;
	}

	@Override
	public View getView() {		
		return _view;
	}

	@Override
	public void init() {
		try {
			// A Handler built this way uses the current thread's Looper, so init must run on the
			// UI thread for handleMessage to change views.
			handler = new Handler(this);
			if(_view == null) {
					
				_view = new LinearLayout(_context);
				if(_view != null) {
					_view.setOrientation(LinearLayout.VERTICAL);
					_view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
					
					View title = LayoutInflater.from(_context).inflate(R.layout.lwflowtablephone_title_layout, null);
					if(title != null) {
						ImageButton backBtn = (ImageButton) title.findViewById(R.id.lwflowtablephone_title_back_btn);
						backBtn.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View arg0) {
								closeForm();
							}
						});
					}
					_view.addView(title, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
					
					scrollView = new ScrollView(_context);
					if(scrollView != null) {
						scrollView.setVisibility(View.GONE);
						// Zero height with weight 1 makes the scroll area take the height left
						// over by the title and the menu. It stays hidden until LOADFINISH brings
						// data.
						LinearLayout.LayoutParams sl = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, 0);
						if(sl != null)
							sl.weight = 1;
						// Fill-viewport together with the weighted _body lets a short form still
						// fill the screen.
						scrollView.setFillViewport(true);
						_view.addView(scrollView, sl);
					}
					scrollContent = new LinearLayout(_context);
					if(scrollContent != null) {
						scrollContent.setBackgroundColor(Color.parseColor("#ffffff"));
						scrollContent.setOrientation(LinearLayout.VERTICAL);
						scrollView.addView(scrollContent, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
					}
					_body = new LinearLayout(_context);
					if(_body != null) {
						LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, 0);
						if(lp != null)
							lp.weight = 1;
						_body.setOrientation(LinearLayout.VERTICAL);
						scrollContent.addView(_body, lp);
						
						// The attachment container exists only if attachments were enabled before
						// init. updateUI skips attachment handling when it is null.
						if(_showAttachments) {
							_attachment_body_ll = new LinearLayout(_context);
							if(_attachment_body_ll != null) {
								_attachment_body_ll.setOrientation(LinearLayout.VERTICAL);
								scrollContent.addView(_attachment_body_ll, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
							}
						}
					} 
				
					// The table gets its ids, level, type and start flag before its own init,
					// because it reads them there. Its view then fills _body.
					if(_lwfView == null && _body != null) {
						
						_lwfView = new LWFlowTablePhone(_context);
						if(_lwfView != null) {
						
							_lwfView.setEntityId(_entityId);
							_lwfView.setStepHistoryId(_stepHistoryId);
							_lwfView.setLFormLevel(getFormLevel());
							_lwfView.setType(_type);
							_lwfView.setStartFlow(_isstart);
							_lwfView.init();
							bodyView = _lwfView.getView();
							if(bodyView != null) {
								
								_body.addView(bodyView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
							}
						}
					}
					
					// The loading layout is visible from the start, so the spinner shows until the
					// first LOADFINISH.
					loadingLayout = new LinearLayout(_context);
					loadingLayout.setOrientation(LinearLayout.VERTICAL);
					loadingLayout.setGravity(Gravity.CENTER_HORIZONTAL|Gravity.CENTER_VERTICAL);
					
					ProgressBar loadingBar = new ProgressBar(_context);
					int width_ = LWFlowUtil.dip2px(_context, 40);
					loadingLayout.addView(loadingBar, new ViewGroup.LayoutParams(width_, width_));
					TextView textView_ = new TextView(_context);
					textView_.setText("正在努力加载数据");
					textView_.setTextSize(12);
					textView_.setTextColor(Color.parseColor("#88000000"));
					loadingLayout.addView(textView_, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
					
					_view.addView(loadingLayout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
					
					noData = new TextView(_context);
					noData.setVisibility(View.GONE);
					noData.setGravity(Gravity.CENTER_HORIZONTAL|Gravity.CENTER_VERTICAL);
					noData.setText("没有数据");
					noData.setTextSize(20);
					noData.setTextColor(Color.parseColor("#345389"));
					_view.addView(noData, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
					
					menuLayout = new LinearLayout(_context);
					// INVISIBLE rather than GONE keeps the bar's height reserved while data loads.
					menuLayout.setVisibility(View.INVISIBLE);
					menuLayout.setOrientation(LinearLayout.HORIZONTAL);
					menuLayout.setBackgroundColor(Color.parseColor("#181C1F"));
					menuLayout.setGravity(Gravity.CENTER_HORIZONTAL|Gravity.CENTER_VERTICAL);
					// Icons are 30dp squares and each button has 4dp padding above and below.
					// dip2px converts these to pixels for the current screen.
					final int width = LWFlowUtil.dip2px(_context, 30);
					final int top = LWFlowUtil.dip2px(_context, 4);
					
					historyLayout = new LinearLayout(_context);
					historyLayout.setGravity(Gravity.CENTER_HORIZONTAL|Gravity.CENTER_VERTICAL);
					historyLayout.setPadding(0, top, 0, top);
					historyLayout.setOrientation(LinearLayout.VERTICAL);
					historyLayout.setVisibility(View.GONE);
					LinearLayout.LayoutParams imgLP = new LinearLayout.LayoutParams(width, width);
					ImageView imgView = new ImageView(_context);
					imgView.setLayoutParams(imgLP);
					imgView.setBackgroundResource(R.drawable.lwflowphone_menu_history_selector);
					historyLayout.addView(imgView);
					TextView menu = new TextView(_context);
					menu.setText("历史");
					menu.setTextColor(Color.parseColor("#FFFFFF"));
					historyLayout.addView(menu, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
					LinearLayout.LayoutParams hlp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
					// Every menu button gets weight 1, so the visible buttons share the bar width
					// equally. Buttons set to GONE take no share.
					hlp.weight = 1;	
					
					menuLayout.addView(historyLayout, hlp);
					
					
					
					saveLayout = new LinearLayout(_context);
					saveLayout.setGravity(Gravity.CENTER_HORIZONTAL|Gravity.CENTER_VERTICAL);
					saveLayout.setPadding(0, top, 0, top);
					saveLayout.setOrientation(LinearLayout.VERTICAL);
					imgLP = new LinearLayout.LayoutParams(width, width);
					imgView = new ImageView(_context);
					imgView.setLayoutParams(imgLP);
					imgView.setBackgroundResource(R.drawable.lwflowphone_menu_save_selector);
					saveLayout.addView(imgView);
					menu = new TextView(_context);
					menu.setText("暂存");
					menu.setTextColor(Color.parseColor("#FFFFFF"));
					saveLayout.addView(menu, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
					hlp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
					hlp.weight = 1;				
					menuLayout.addView(saveLayout, hlp);
					
					sendLayout = new LinearLayout(_context);
					sendLayout.setOrientation(LinearLayout.VERTICAL);
					sendLayout.setPadding(0, top, 0, top);
					sendLayout.setGravity(Gravity.CENTER_HORIZONTAL|Gravity.CENTER_VERTICAL);
					imgLP = new LinearLayout.LayoutParams(width, width);
					imgView = new ImageView(_context);
					imgView.setLayoutParams(imgLP);
					imgView.setBackgroundResource(R.drawable.lwflowphone_menu_send_selector);
					sendLayout.addView(imgView);
					menu = new TextView(_context);
					menu.setText("发送");
					menu.setTextColor(Color.parseColor("#FFFFFF"));
					sendLayout.addView(menu, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
					hlp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
					hlp.weight = 1;				
					menuLayout.addView(sendLayout, hlp);
					
					readLayout = new LinearLayout(_context);
					readLayout.setOrientation(LinearLayout.VERTICAL);
					readLayout.setPadding(0, top, 0, top);
					readLayout.setGravity(Gravity.CENTER_HORIZONTAL|Gravity.CENTER_VERTICAL);
					imgLP = new LinearLayout.LayoutParams(width, width);
					imgView = new ImageView(_context);
					imgView.setLayoutParams(imgLP);
					imgView.setBackgroundResource(R.drawable.lwflowphone_menu_read_selector);
					readLayout.addView(imgView);
					menu = new TextView(_context);
					menu.setText("已读");
					menu.setTextColor(Color.parseColor("#FFFFFF"));
					readLayout.addView(menu, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
					hlp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
					hlp.weight = 1;				
					menuLayout.addView(readLayout, hlp);
					
					_view.addView(menuLayout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
					
				}			
			}
			regEvent(true);
		} catch (Exception e) {			

			e.printStackTrace();
		}
	}
	
	public void regEvent(boolean isEnable) {
		// Sets this object as the click listener of all four menu buttons when isEnable is true,
		// or clears them when it is false. Buttons that are null, as before init or after
		// OnDestroy, are skipped.
		if(isEnable) {
			if(historyLayout != null)
				historyLayout.setOnClickListener(this);
			if(saveLayout != null)
				saveLayout.setOnClickListener(this);
			if(sendLayout != null)
				sendLayout.setOnClickListener(this);
			if(readLayout != null)
				readLayout.setOnClickListener(this);
		} else {
			if(historyLayout != null)
				historyLayout.setOnClickListener(null);
			if(saveLayout != null)
				saveLayout.setOnClickListener(null);
			if(sendLayout != null)
				sendLayout.setOnClickListener(null);
			if(readLayout != null)
				readLayout.setOnClickListener(null);
		}
	}

	@Override
	public void refresh() {
		
		ywxztBeans = null;
		final LWFlowHelper _wfHelper = new LWFlowHelper(_context);			
		if(_wfHelper != null)
			_wfHelper.setLoadSQQK(false);
		Thread th = new Thread(new Runnable() {
			
			@Override
			public void run() {
				

				if(handler != null)
					handler.sendEmptyMessage(LOADING);
				// _runData is cleared before fetching, so a skipped fetch or a null result is
				// shown as no data.
				_runData = null;
				if(_wfHelper != null) {
					
					if(_isstart) {
					
						if(_wfName != null && !"".equals(_wfName))
							_runData = _wfHelper.AsynGetStartData(_wfName);
					} else {
						_runData = _wfHelper.AsynGetRunningData(_entityId, _stepHistoryId);
						// SQ data is read from the same helper after the running-data call, and
						// only in the non-start path. In start mode beanSet keeps its earlier
						// value.
						beanSet = _wfHelper.getSQData();
					}
					
					ywxztBeans = _wfHelper.getYWXZT();
				}
				
				if(handler != null)
					handler.sendEmptyMessage(LOADFINISH);
			}
		});
		th.start();
	}

	public void updateUI() {
		// Called by handleMessage only when _runData is non-null, and it dereferences _runData
		// throughout. It rebuilds the attachment list, feeds the table, then sets the menu.
		// Example: readstep 1 makes the form read-only, hides save and send, and shows read.
		// readstep 0 or null shows save and send and hides read. With no current step, all three
		// buttons are hidden.
		try {
			if(_attachment_body_ll != null) {
				
				_attachment_body_ll.setVisibility(View.VISIBLE);
				if(_uploadFiles != null) {
					
					// Opened attachments from the previous load are forgotten, so only files
					// opened after this refresh are uploaded on a later send.
					_uploadFiles.clear();
				}
				_attachment_body_ll.removeAllViews();
				if(_runData.getAttachments() != null) {
						
					// A new attachment view is built on each update. Its clicks return to
					// onAttachmentClick with an index into _runData.getAttachments().
					IAttachment attachmentView = new LPhoneAttachment(_context);
					if(attachmentView != null) {
						
						attachmentView.setOnAttachmentClick(this);
						attachmentView.setAttachments(_runData.getAttachments());
						attachmentView.init();
						View view_ = attachmentView.getView();
						if(view_ != null) {
							
							_attachment_body_ll.addView(view_, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));	
						}
					}
				}
			}
			// Reset first, so that a missing current step or a missing readstep counts as
			// editable.
			isReadOnly = false;
			if(_lwfView != null) {

				_lwfView.setRunningData(this._runData);
				_lwfView.setSQQKData(beanSet);
				_lwfView.setYWXZTBeans(ywxztBeans);
				if(_runData.getCurrentStep() != null) {
					if(_runData.getCurrentStep().getreadstep() != null) {
						
						isReadOnly = (1 == _runData.getCurrentStep().getreadstep())?true:false;
					}
					_lwfView.setReadOnly(isReadOnly);			
				}
				_lwfView.refresh();
			}
			
			if(_runData.getCurrentStep() == null) {
				if(saveLayout != null)
					saveLayout.setVisibility(View.GONE);
				if(sendLayout != null)
					sendLayout.setVisibility(View.GONE);
			} else {
				if(saveLayout != null)
					saveLayout.setVisibility((isReadOnly)?View.GONE:View.VISIBLE);
				if(sendLayout != null)
					sendLayout.setVisibility((isReadOnly)?View.GONE:View.VISIBLE);
			}
			
			if(_runData.getCurrentStep() == null) {
				if(readLayout != null)
					readLayout.setVisibility(View.GONE);
			} else {
				if(readLayout != null)
					readLayout.setVisibility((isReadOnly)?View.VISIBLE:View.GONE);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} 	
	}

	@Override
	public void refreshByTime() {
		
		refresh();
		if(_lwfView != null)
			_lwfView.refreshByTime();
	}

	@Override
	public void onLButtonClick(View view, int where) {
		LUpLoadHelper uploadHelper = null;											
		try {
			// Without running data there is nothing to save, send or mark as read, so only an
			// error toast is shown.
			if(_runData == null) {
				
				Toast.makeText(_context, "数据错误，处理失败", Toast.LENGTH_SHORT).show();
				return;
			}			

			LWFlowHelper _wfHelper = new LWFlowHelper(_context);
			if(_wfHelper != null) {
				_wfHelper.setLoadSQQK(false);
				_wfHelper.setShowConfirm(showConfirm);
				_wfHelper.setType(_type);
				_wfHelper.setOrganSelectType(orgType);
				_wfHelper.setBorderColor(_borderColor);
			}
			if(0 == where) {
				
				if(_listener != null)
					_listener.onBeforeSave();
				// A flow that is not yet started must start first, with the table's current
				// entity, child beans, opinions and attachments. On success the returned data
				// replaces _runData and start mode ends. On failure a toast is shown and the save
				// is dropped.
				if(_isstart) {
					EntityBean eb = null;
					EntityBean[] childBeans = null;
					opinions[] ops = null;
					lwfpattachment[] ments = null;
					if(_lwfView != null) {
						
						eb = _lwfView.getData();			
						childBeans = _lwfView.getchildBeans();
						ops = _lwfView.getOpinions();
						ments = _lwfView.getAttachments();
					}
					
					WMBRunningData tempRD = _wfHelper.start(_wfName, eb, childBeans, ops, ments);
					int errorNum = _wfHelper.getErrorType();
					if(1 == errorNum && tempRD != null) {
						
						_runData = tempRD;			
						_isstart = false;
						_lwfView.setRunningData(_runData);
						_lwfView.setStartFlow(_isstart);
						_lwfView.refresh();
					} else  {
						
						Toast.makeText(_context, "流程启动失败", Toast.LENGTH_SHORT).show();
						return;
					}
				}
				
				// Copies the table's current values into _runData so the save carries what is on
				// screen, including right after a start.
				if(!_isstart)
					refreshRunningData();
				WMBRunningData tempRD = _wfHelper.save(_runData);
				EntityBeanSet sqData = _wfHelper.getSQData();
				int errorNum = _wfHelper.getErrorType();
				// The returned running data and SQ data are taken over only when both the error
				// code and the result are good. On failure _runData keeps its earlier value.
				if(1 == errorNum && tempRD != null) {
					
					_runData = tempRD;
					beanSet = sqData;
					if(_listener != null)
						_listener.onSave();
					_lwfView.setRunningData(_runData);
					_lwfView.setSQQKData(beanSet);
					_lwfView.setStartFlow(_isstart);
					_lwfView.refresh();
					Toast.makeText(_context, "保存成功", Toast.LENGTH_SHORT).show();
				} else 
					Toast.makeText(_context, "保存失败", Toast.LENGTH_SHORT).show();	
			} else if(1 == where) {
				
				String info = null;
				if(_lwfView != null) {
					
					info = _lwfView.getError();
				}
				// A non-empty validation message from the table blocks the send and is shown as a
				// toast.
				if(info != null && !"".equals(info)) {
					
					Toast.makeText(_context, info, Toast.LENGTH_SHORT).show();
					return;
				}
				if(_listener != null)
					_listener.onBeforeSend();
				// Each queued attachment is uploaded back to its named path before sending, and
				// null entries are skipped. The first failed upload stops the send with a toast,
				// and later files are not tried.
				if(_uploadFiles != null && _uploadFiles.size () > 0) {
					
					uploadHelper = new LUpLoadHelper(_context);
					if(uploadHelper != null) {
						
						for(int i = 0;i < _uploadFiles.size();i++) {
							
							uploadFileData filedata = _uploadFiles.get(i);
							if(filedata == null) 
								continue;
							if(!uploadHelper.uploadfile(filedata.getLocfilepath(), filedata.getNamepath(), filedata.getFilename())) {
								
								Toast.makeText(_context, "上传文件失败", Toast.LENGTH_SHORT).show();	
								return;
							}
						}
					}
				}
				if(_isstart) {
					EntityBean eb = null;
					EntityBean[] childBeans = null;
					opinions[] ops = null;
					lwfpattachment[] ments = null;
					if(_lwfView != null) {
						
						eb = _lwfView.getData();			
						childBeans = _lwfView.getchildBeans();
						ops = _lwfView.getOpinions();
						ments = _lwfView.getAttachments();
					}
					
					WMBRunningData tempRD = _wfHelper.start(_wfName, eb, childBeans, ops, ments);
					int errorNum = _wfHelper.getErrorType();
					if(1 == errorNum && tempRD != null) {
						
						_runData = tempRD;			
						_isstart = false;
						_lwfView.setRunningData(_runData);
						_lwfView.setStartFlow(_isstart);
						_lwfView.refresh();
					} else  {
						
						Toast.makeText(_context, "流程启动失败", Toast.LENGTH_SHORT).show();
						return;
					}
				}
				
				if(!_isstart)
					refreshRunningData();
				// _runData is replaced by whatever send returns before the error code is checked.
				// Code 1: callback, local copies removed, LSMsgCall with onSendGWBLFinish, close.
				// Code -1: failure toast and close. Code 0: stay and show the returned data in the
				// table. Any other code does nothing more.
				_runData = _wfHelper.send(_runData);
				int errorNum = _wfHelper.getErrorType();
				if(1 == errorNum) {
					if(_listener != null)
						_listener.onSend();
					removeTempFile();
					Toast.makeText(_context, "发送成功", Toast.LENGTH_SHORT).show();	
					LSMsgCall(1, "onSendGWBLFinish");
					closeForm();
				} else if(-1 == errorNum) {
					
					Toast.makeText(_context, "发送失败", Toast.LENGTH_SHORT).show();	
					closeForm();
				} else if(0 == errorNum) { 
					
					_lwfView.setRunningData(_runData);
					_lwfView.setStartFlow(_isstart);
					_lwfView.refresh();
				}
			} else if(2 == where) {
				String info = null;
				if(_lwfView != null) {
					
					info = _lwfView.getError();
				}
				if(info != null && !"".equals(info)) {
					Toast.makeText(_context, info, Toast.LENGTH_SHORT).show();
						
					return;
				}
				if(_listener != null)
					_listener.onBeforeReadFinish();
				// Local attachment copies are passed to removeFile before the read-finish call,
				// whatever its outcome.
				removeTempFile();
				_wfHelper.doreadfinish(_runData);
				int errorNum = _wfHelper.getErrorType();
				if(1 == errorNum) {

					if(_listener != null)
						_listener.onReadFinish();
					Toast.makeText(_context, "发送成功", Toast.LENGTH_SHORT).show();
					LSMsgCall(1, "onSendGWBLFinish");	
					closeForm();
				} else {
					
					Toast.makeText(_context, "发送失败", Toast.LENGTH_SHORT).show();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			
			if(uploadHelper != null)
				uploadHelper.OnDestroy();
		}
	}
	
	@Override
	public void onAttachmentClick(View view, int index) {
		LFileHelper lfh = null;
		try {
			if(_runData == null)
				return;
			if(_runData.getAttachments() == null)
				return;
			lwfpattachment ment = _runData.getAttachments()[index];
			if(ment == null)
				return;
			String filename = "文件";
			if(ment.gettitle() != null && !"".equals(ment.gettitle()))
				filename = ment.gettitle();
			if(ment.getname() != null && ment.getname().lastIndexOf(".") > 0) {
				
				filename += ment.getname().substring(ment.getname().lastIndexOf("."), ment.getname().length());
			} else 
				filename += ".doc";
			lfh = new LFileHelper(_context);
			if(lfh == null) 
				return;
			// The file is saved under a "gwbl/" folder named by the entry id and the server file
			// name, so attachments do not collide.
			String fullfilepath = lfh.getFile(Global.getInstance().getServerUrl() + "LEAP/Download/" + ment.getnamedpath() + "/" + ment.getname(), "gwbl/" + ment.getentryid() + "/" + ment.getname(), filename, false);
			if(fullfilepath == null || "".equals(fullfilepath))
				return;
			// The file is queued for upload before the open attempt, so a file that fails to open
			// is still uploaded on send.
			addUploadFiles(fullfilepath, ment.getnamedpath(), ment.getname());
			if(!lfh.openFile(fullfilepath)) {
				
				if(_context != null)
					Toast.makeText(_context, "打开失败", Toast.LENGTH_SHORT).show();
			}
		} catch (Exception e) {
			Log.e("test", e.getMessage());
		} finally {
		
			if(lfh != null)
				lfh.OnDestroy();
		}
	}
	
	private void addUploadFiles(String filepath, String namedpath, String name) {
		// Queues a local file unless the path or the named path is null or empty, or the same
		// local path is already queued. For example, opening one attachment twice leaves a single
		// entry. The list is created on first use, and exceptions are swallowed.
		try {
			if(filepath == null || "".equals(filepath) || namedpath == null || "".equals(namedpath))
				return;
			if(_uploadFiles == null) 
				_uploadFiles = new ArrayList<uploadFileData>();
			for(int i = 0;i < _uploadFiles.size();i++) {
				uploadFileData ud = _uploadFiles.get(i);
				if(ud == null)
					continue;
				if(filepath.equals(ud.getLocfilepath())) 
					return;
			}
			
			uploadFileData filedata = new uploadFileData();
			filedata.setFilename(name);
			filedata.setLocfilepath(filepath);
			filedata.setNamepath(namedpath);
			_uploadFiles.add(filedata);
		} catch (Exception e) {
		} 
	}
	
	private void removeTempFile() {
		// Passes the local path of each non-null queued file to removeFile. The entries stay in
		// the list.
		if(_uploadFiles != null) {
			
			for(int i = 0;i < _uploadFiles.size();i++) {
				
				if(_uploadFiles.get(i) != null) {
					removeFile(_uploadFiles.get(i).getLocfilepath());
				}
			}
			return ;
		}
	}
	
	private void refreshRunningData() {
		 
		/**
		 * 获取本地Bean值
		 */
		try {
			EntityBean eb = null;
			opinions[] ops = null;
			lwfpattachment[] ments = null;
			EntityBean[] childBeans = null;
			if(_runData != null) {
				
				if(_lwfView != null) {
					
					eb = _lwfView.getData();
					ops = _lwfView.getOpinions();
					ments = _lwfView.getAttachments();
					childBeans = _lwfView.getchildBeans();
				}
				if(_runData.getModule() != null)
					_runData.getModule().setData(eb);
				if(_runData.getModule() != null)
					_runData.getModule().setChildData(childBeans);
				_runData.setOpinions(ops);
				_runData.setAttachments(ments);
			}
		} catch (Exception e) {
		}
	}

	@Override
	public void setLevel(int formLevle) {
		
		setFormLevel(formLevle);
	}

	/**
	 * Writes the same field as setWFName. refresh reads it only in start mode.
	 */
	public void setLwFlowName(String lwFlowName) {
		_wfName = lwFlowName;
	}

	/**
	 * Writes the same field as setOnLWFlowViewListener.
	 */
	public void setLister(OnLWFlowViewListener listener) {
		_listener = listener;
	}

	@Override
	public String getError() {
		return null;
	}

	@Override
	public void setStartFlow(boolean isstart) {
	}

	@Override
	public void setOrgType(int type) {
		this.orgType = type;
	}

	@Override
	public void setTitleString(String titleString) {	
	}

	@Override
	public void setTitleGravity(int titleGravity) {	
	}

	@Override
	public void setTitleTextSize(float titleTextSize) {
	}

	@Override
	public void setTitleTextColor(float titleTextColor) {	
	}

	@Override
	public void setBorderColor(int color) {
		_borderColor = color;
	}

	@Override
	public void setSendWeight(int sendWeight) {
	}

	@Override
	public void setSaveWeight(int saveWeight) {
	}

	@Override
	public void setBtnLayoutgGavity(int btnLayoutgGavity) {
	}

	@Override
	public void setSendPadding(int left, int top, int right, int bottom) {
	}

	@Override
	public void setSendMargin(int left, int top, int right, int bottom) {
	}

	@Override
	public void setSendTextSize(int sendTextSize) {
	}

	@Override
	public void setSendText(String sendText) {
	}

	@Override
	public void setSendWidth(int sendWidth) {
	}

	@Override
	public void setSendHeigh(int sendHeigh) {
	}

	@Override
	public void setSendTextColor(int sendTextColor) {
	}

	@Override
	public void setSendBg(int sendBg) {
	}

	@Override
	public void setSavePadding(int left, int top, int right, int bottom) {
	}

	@Override
	public void setSaveMargin(int left, int top, int right, int bottom) {
	}

	@Override
	public void setSaveTextSize(int saveTextSize) {
	}

	@Override
	public void setSaveText(String saveText) {
	}

	@Override
	public void setSaveWidth(int saveWidth) {
	}

	@Override
	public void setSaveHeigh(int saveHeigh) {
	}

	@Override
	public void setSaveTextColor(int saveTextColor) {
	}

	@Override
	public void setSaveBg(int saveBg) {
	}

	@Override
	public void setTitleBtnBeans(List<EntityBean> data) {
	}

	@Override
	public void setMenuBtnBeans(List<EntityBean> data) {
	}

	@Override
	public void setExtraModes(List<String> extraModes) {
	}

	@Override
	public void setConfirmBody(String confirmBody) {
	}

	@Override
	public void onClick(View view) {
		if(view == historyLayout) {
			
		} else if(view == saveLayout) {
			
			onLButtonClick(null, 0);
		} else if(view == sendLayout) {
			
			onLButtonClick(null, 1);
		} else if(view == readLayout) {
			
			onLButtonClick(null, 2);
		}
	}

	@Override
	public boolean handleMessage(Message msg) {
		
		switch (msg.what) {
		case LOADING:
			
			if(scrollView != null)
				scrollView.setVisibility(View.GONE);
			if(menuLayout != null)
				menuLayout.setVisibility(View.INVISIBLE);
			if(noData != null)
				noData.setVisibility(View.GONE);
			if(loadingLayout != null)
				loadingLayout.setVisibility(View.VISIBLE);
			break;
		case LOADFINISH:
			if(_runData == null) {
				if(scrollView != null)
					scrollView.setVisibility(View.GONE);
				if(menuLayout != null)
					menuLayout.setVisibility(View.INVISIBLE);
				if(noData != null)
					noData.setVisibility(View.VISIBLE);
			} else {
				updateUI();
				if(scrollView != null)
					scrollView.setVisibility(View.VISIBLE);
				if(menuLayout != null)
					menuLayout.setVisibility(View.VISIBLE);
				if(noData != null)
					noData.setVisibility(View.GONE);
			}
			if(loadingLayout != null)
				loadingLayout.setVisibility(View.GONE);
			break;
		default:
			break;
		}
		return false;
	}

	@Override
	public void OnDestroy() {
		
		regEvent(false);
		_listener = null;
		if(_lwfView != null)
			_lwfView.OnDestroy();
		_lwfView = null;
		_entityId = null;
		_stepHistoryId = null;
		_wfName = null;
		if(_uploadFiles != null)
			_uploadFiles.clear();
		_uploadFiles = null;
		_runData = null;
		_body = null;
		_attachment_body_ll = null;
		_view = null;
		_context = null;
		scrollView = null;
		scrollContent = null;
		bodyView = null;
		historyLayout = null;
		saveLayout = null;
		sendLayout = null;
		readLayout = null;
		loadingLayout = null;
		noData = null;
		menuLayout = null;
		handler = null;
		ywxztBeans = null;
		super.OnDestroy();
	}

	@Override
	public void setShowConfirm(boolean showConfirm) {
		this.showConfirm = showConfirm;
	}
}
