/*
 * Runs workflow operations for a form: saving, sending to the next step, marking as read, starting
 * a flow, and fetching start, running and SongQian data. Each remote call runs on a new background
 * thread and goes to Global's callExternal when a client name is set, or to call with the service
 * name otherwise. Background threads post a handleData under a numeric code to _handler, whose
 * handleMessage closes the progress dialog, keeps the payload in _handleData and dispatches to the
 * matching listener. Sending saves first, then acts directly, asks for confirmation through an
 * LAlert, or opens one of three step-choosing views picked by _type; those views report back
 * through the interfaces this class implements. Set options with the setters before starting an
 * operation, and call OnDestroy when done, after which results are no longer delivered.
 */
package com.quarador.android.workflow;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.quarador.LEAP.BO.Authority.leapusertable;
import com.quarador.LEAP.Base.Objects.EntityBean;
import com.quarador.LEAP.Base.Objects.EntityBeanSet;
import com.quarador.LWFP.BLL.Cache.OrganTree.OrganTreeNode;
import com.quarador.LWFP.BLL.Cache.OrganTree.OrganizationTree;
import com.quarador.LWFP.BLL.Mobile.Object.WMBAction;
import com.quarador.LWFP.BLL.Mobile.Object.WMBModule;
import com.quarador.LWFP.BLL.Mobile.Object.WMBRunningData;
import com.quarador.LWFP.BLL.Object.Remind;
import com.quarador.LWFP.BLL.Object.opinions;
import com.quarador.LWFP.BO.Extend.lwfpattachment;
import com.quarador.android.FrameworkManager;
import com.quarador.android.Global;
import com.quarador.android.widget.LAlert;
import com.quarador.android.widget.LProgressDialog;

public class LWorkFlowHelper implements OnLWorkFlowViewResultListener, LWorkFlowView.OnLWorkFlowViewNoteSaveBackgroundThreadLinstener, 
																		LWorkFlowPhoneView.OnLWorkFlowPhoneViewResultListener, LWorkFlowPhoneView.OnLWorkFlowPhoneViewNoteSaveBackgroundThreadLinstener,
																		LAlert.OnLAlertButtonClickListener, LAlert.OnLAlertCancelListener,LWorkFlowLinkManForm.OnLWorkFlowLinkManFormResultListener,LWorkFlowLinkManForm.OnLWorkFlowLinkManFormNoteSaveBackgroundThreadLinstener{
	private Context _context = null;
	private int _type = 0;//2: 手机端界面，3或4: 联系人表单，其他: LWorkFlowView界面
	private int _treeExpansionLevel = 1;
	/**
	 * The record returned by the save at the start of send. Cancelled and failed send outcomes
	 * report this record in place of whatever the view or server returned. It is written on the
	 * send thread and read on the handler's thread.
	 */
	private WMBRunningData _oldRunData = null;
	//事件定义
	private OnLWorkFlowHelperSendFinishListener _sendListener = null;
	private OnLWorkFlowHelperSaveFinishListener _saveListener = null;
	private OnLWorkFlowHelperDoReadFinishListener _doreadLinstener = null;
	private OnLWorkFlowHelperStartFlowFinishListener _startflowLinstener = null;
	private OnLWorkFlowHelperGetStartDataFinishListener _getstartdataLinstener = null;
	private OnLWorkFlowHelperGetRunningDataFinishListener _getrunningdataLinstener = null;
	private OnLWorkFlowHelperGetQongQianDataFinishListener _getsongqiandataLinstener = null;
	//拟稿事件
	private OnLWorkFlowHelperNoteSaveBackgroundThreadListener _notesaveLinstener = null;
	//保存事件
	private OnLWorkFlowHelperBeforSaveBackgroundThreadListener _beforSaveListener = null;
	private OnLWorkFlowHelperAfterSaveBackgroundThreadListener _afterSaveListener = null;
	private boolean _alwaysShowWindow = false;//一直显示界面执行发送流程功能
	private LAlert _alert = null;
	/**
	 * Confirmation text for a direct send; [userflag] is replaced with the action's alias, or its
	 * name when the alias is empty. When this is null or empty, send performs the action with no
	 * confirmation dialog.
	 */
	private String _sendToConfirm = "是否发送到 [userflag]";
	/**
	 * The reminder passed to wmb_DoAction. showConfirm and the single-recipient direct path
	 * overwrite it through getRemind; the finish/split direct path passes whatever it holds at
	 * that moment.
	 */
	private Remind _remind = null;
	private String _saveSuccessTips = "保存成功";
	private String _saveFailTips = "保存失败";
	private String _sendSuccessTips = "发送成功";
	private String _sendFailTips = "发送失败";
	/**
	 * A single progress dialog, created lazily by showDialog and reused across operations; every
	 * message handled by _handler closes it.
	 */
	private LProgressDialog _pdig = null;
	private String _progressDialogTips = "数据处理中，请稍候....";
	/**
	 * -1 and other values up to 0 mean unset; the height is passed to LWorkFlowView only when it
	 * is positive.
	 */
	private int _LTabTitleViewHeight = -1;
	private boolean _isNoteCache = true;//默认开启拟稿内容缓存
	/**
	 * Payload carried in Message.obj from background threads: the result value, plus the step id,
	 * action name, alias and recipient beans that the confirmation path needs when the user
	 * presses yes.
	 */
	class handleData
	{
		public handleData(Object value, String stepid, String actionName, String aliasName, EntityBean[] ebs)
		{
			_value = value;
			_stepId = stepid;
			_actionName = actionName;
			_aliasName = aliasName;
			_ebs = ebs;
		}
		private String _stepId = null;
		private String _actionName = null;
		private String _aliasName = null;
		private EntityBean[] _ebs = null;
		public EntityBean[] getEBS() { return _ebs; }
		public String getStepId(){return _stepId;}
		public String getActionName() { return _actionName; }
		public String getAliasName(){return _aliasName; }
		public Object getValue() { return _value; }
		private Object _value;
	}
	/**
	 * The payload of the last handled message. showConfirm and the yes-button thread read the
	 * step, action and beans from it, so they depend on no other message arriving between the
	 * confirmation and the click.
	 */
	private handleData _handleData = null;
	/**
	 * When non-empty, every remote call goes through callExternal with this client name instead of
	 * call with _serviceName.
	 */
	private String _clientName = null;
	private String _serviceName = "leap";
	/**
	 * A value of 0 or more shows step-choosing views with showForm at this level; -1 uses
	 * showNewForm.
	 */
	private int _formlevel = -1;
	/**
	 * -1 means unset, and no title colour is passed to the link-man form or phone view.
	 */
	private int _titleBackgroundColor = -1;
	/**
	 * The no-argument Handler binds to the Looper of the thread that constructs the helper, so all
	 * finish listeners, toasts and dialogs run there; construct it on the UI thread.
	 */
	private Handler _handler = new Handler()
	{
        @Override
        public void handleMessage(Message msg)
        {
        	try
        	{
        		// Cleared first so a message without a handleData payload does not reuse the
        		// previous one.
        		_handleData = null;
        		if(_pdig!=null && _pdig.isShowing())
        		{
        			_pdig.cancel();
        		}
        		// Codes: 0 save done, 1 send done, 2 open step-choosing view, 3 confirm send, 4
        		// read marked, 5 flow started, 6 start data, 7 running data, 8 SongQian data, 9
        		// send stopped because the save failed. Codes 4 to 8 pass the value through
        		// unchecked; 9 reports type -2.
        		if (msg != null)
                {
        			if(msg.obj != null && msg.obj instanceof handleData)
        			{
        				_handleData = (handleData)msg.obj; 
        			}
        			if (msg.what == 0)
                    {
        				// A null save result counts as failure: the fail tip is shown and the
        				// listener gets null.
        				if(_handleData!=null && _handleData.getValue()!=null)
        				{
        					// A null or empty tip turns off the toast but not the listener call.
        					if(_saveSuccessTips!=null && !"".equals(_saveSuccessTips))
        					{
        						Toast.makeText(_context, _saveSuccessTips, Toast.LENGTH_SHORT).show();
        					}
        					saveFinish((WMBRunningData)_handleData.getValue());
        				}
        				else
        				{
        					if(_saveFailTips!=null && !"".equals(_saveFailTips))
        					{
        						Toast.makeText(_context, _saveFailTips, Toast.LENGTH_SHORT).show();
        					}
        					saveFinish(null);
        				}
        				
                    }
        			else if(1 == msg.what)
        			{
        				// Send success reports type 1 with the server's new record. A null result,
        				// including when the saved record had no next actions, reports -1 with
        				// _oldRunData.
        				if(_handleData!=null && _handleData.getValue()!=null)
        				{
        					if(_sendSuccessTips!=null && !"".equals(_sendSuccessTips))
        					{
        						Toast.makeText(_context, _sendSuccessTips, Toast.LENGTH_SHORT).show();
        					}
        					sendToFinish((WMBRunningData)_handleData.getValue(), 1);
        				}
        				else
        				{
        					if(_sendFailTips!=null && !"".equals(_sendFailTips))
        					{
        						Toast.makeText(_context, _sendFailTips, Toast.LENGTH_SHORT).show();
        					}
        					sendToFinish(_oldRunData, -1);
        				}
        			}
        			else if(2 == msg.what)
        			{
        				// Code 2 always carries the saved record, so the view receives the data
        				// needed to choose the next step.
        				if(_handleData!=null)
        				{
        					showSendToPage((WMBRunningData)_handleData.getValue());
        				}
        			}
        			else if(3 == msg.what)
        			{
        				// The payload checks are done inside showConfirm, which falls back to a
        				// cancelled result (type 0) when the step id or action name is missing.
        				if(_handleData!=null)
        				{
        					showConfirm();
        				}
        			}
        			else if(4 == msg.what)
        			{
        				//do read
        				doreadFinish(Boolean.TRUE.equals(_handleData.getValue()));
        			}
        			else if(5 == msg.what)
        			{
        				//startFlow
        				startFlowFinish((WMBRunningData)_handleData.getValue());
        			}
        			else if(6 == msg.what)
        			{
        				//getStartData
        				getStartDataFinish((WMBRunningData)_handleData.getValue());
        			}
        			else if(7 == msg.what)
        			{
        				//getRunningData
        				getRunningDataFinish((WMBRunningData)_handleData.getValue());
        			}
        			else if(8 == msg.what)
        			{
        				//getSongQianData
        				getSongQianDataFinish((EntityBeanSet)_handleData.getValue());
        			}
        			else if(9 == msg.what)
        			{
        				//在保存的时候产生异常导致下发终止
        				sendToFinish(null, -2);
        			}
                }
        	}
        	catch(Exception ex){}
        	finally
        	{
        		
        	}
        }
    };

	public LWorkFlowHelper(Context context)
	{
		_context = context;
		_clientName = null;
	}
	
	public void setClientName(String name)
	{
		_clientName = name;
	}
	
	/**
	 * Closes the dialog and drops listeners, texts and context. With _handler set to null,
	 * threadCallBack stops posting, so threads still running when this is called deliver nothing.
	 */
	public void OnDestroy()
	{
		if(_pdig!=null)
		{
			if(_pdig.isShowing()){_pdig.cancel(); }
			_pdig = null;
		}
		_handleData = null;
		_notesaveLinstener = null;
		_doreadLinstener = null;
		_getrunningdataLinstener = null;
		_getsongqiandataLinstener = null;
		_getstartdataLinstener = null;
		_saveListener = null;
		_sendListener = null;
		_startflowLinstener = null;
		_oldRunData = null;
		_remind = null;
		_saveFailTips = null;
		_saveSuccessTips = null;
		_sendFailTips = null;
		_sendSuccessTips = null;
		_sendToConfirm = null;
		_sendListener = null;
		_saveListener = null;
		_handler = null;
		_context = null;
	}
	
	public void setTitleBackgroundColor(int color)
	{
		_titleBackgroundColor = color;
	}
	
	public void setServiceName(String serviceName)
	{
		_serviceName = serviceName;
	}
	
	public void setNoteCache(boolean isopen)
	{
		_isNoteCache = isopen;
	}
	
	public void setOnLWorkFlowHelperNoteSaveListener(OnLWorkFlowHelperNoteSaveBackgroundThreadListener listener)
	{
		_notesaveLinstener = listener;
	}
	
	public void setType(int type)
	{
		_type = type;
	}
	
	public void setFormLevel(int level)
	{
		_formlevel = level;
	}
	
	public void setOnLWorkFlowHelperBeforSaveBackgroundThreadListener(OnLWorkFlowHelperBeforSaveBackgroundThreadListener linstener)
	{
		_beforSaveListener = linstener;
	}
	
	public void setOnLWorkFlowHelperAfterSaveBackgroundThreadListener(OnLWorkFlowHelperAfterSaveBackgroundThreadListener linstener)
	{
		_afterSaveListener = linstener;
	}
	
	public void setOnLWorkFlowHelperSendFinishListener(OnLWorkFlowHelperSendFinishListener listener)
	{
		_sendListener = listener;
	}
	public void setOnLWorkFlowHelperSaveFinishListener(OnLWorkFlowHelperSaveFinishListener listener)
	{
		_saveListener = listener;
	}
	public void setOnLWorkFlowHelperDoReadFinishListener(OnLWorkFlowHelperDoReadFinishListener listener)
	{
		_doreadLinstener = listener;
	}
	public void setOnLWorkFlowHelperStartFlowFinishListener(OnLWorkFlowHelperStartFlowFinishListener listener)
	{
		_startflowLinstener = listener;
	}
	
	public void setOnLWorkFlowHelperGetStartDataFinishListener(OnLWorkFlowHelperGetStartDataFinishListener listener)
	{
		_getstartdataLinstener = listener;
	}
	
	public void setOnLWorkFlowHelperGetRunningDataFinishListener(OnLWorkFlowHelperGetRunningDataFinishListener listener)
	{
		_getrunningdataLinstener = listener;
	}
	
	public void setOnLWorkFlowHelperGetQongQianDataFinishListener(OnLWorkFlowHelperGetQongQianDataFinishListener listener)
	{
		_getsongqiandataLinstener = listener;
	}
	
	public void setSendToConfirm(String msg)
	{
		_sendToConfirm = msg;
	}
	
	public void setAlwaysShowWindow(boolean isshow)
	{
		_alwaysShowWindow = isshow;
	}
	
	public void setTreeExpansionLevel(int level)
	{
		_treeExpansionLevel = level;
	}
	
	public void setLTabTitleViewHeight(int height)
	{
		_LTabTitleViewHeight = height;
	}
	
	public void setRemind(Remind remind)
	{
		_remind = remind;
	}
	
	public void setSaveSuccessTips(String tips)
	{
		_saveSuccessTips = tips;
	}
	
	public void setSaveFailTips(String tips)
	{
		_saveFailTips = tips;
	}
	
	public void setSendSuccessTips(String tips)
	{
		_sendSuccessTips = tips;
	}
	
	public void setSendFailTips(String tips)
	{
		_sendFailTips = tips;
	}
	
	public void setProgressDialogTips(String tips)
	{
		_progressDialogTips = tips;
	}
	
	/**
	 * Shows nothing when the progress text is null or empty. The dialog is built once and cannot
	 * be dismissed by the user; only the handler closes it.
	 */
	private void showDialog()
	{
		if(_progressDialogTips!=null && !"".equals(_progressDialogTips))
		{
			if(_pdig==null)
			{
				_pdig = new LProgressDialog(_context);
				if(_pdig!=null)
				{
					_pdig.setText(_progressDialogTips);
					_pdig.setCancelable(false);
					_pdig.setCanceledOnTouchOutside(false);
				}
			}
			if(_pdig!=null)
			{
				_pdig.show();
			}
		}
	}
	
	//saveFinish
	private void saveFinish(WMBRunningData runData)
	{
		// Each finish method below is a no-op when its listener is unset.
		if(_saveListener!=null)
		{
			_saveListener.onLWorkFlowHelperSaveFinish(runData);
		}
	}
	//sendToFinish
	private void sendToFinish(WMBRunningData runData, int type)
	{
		if(_sendListener!=null)
		{
			_sendListener.onLWorkFlowHelperSendFinish(runData, type);
		}
	}
	//doreadFinish
	private void doreadFinish(boolean runData)
	{
		if(_doreadLinstener!=null)
		{
			_doreadLinstener.onLWorkFlowHelperDoReadFinish(runData);
		}
	}
	//startFlowFinish
	private void startFlowFinish(WMBRunningData runData)
	{
		if(_startflowLinstener!=null)
		{
			_startflowLinstener.onLWorkFlowHelperStartFlowFinish(runData);
		}
	}
	//getStartDataFinish
	private void getStartDataFinish(WMBRunningData runData)
	{
		if(_getstartdataLinstener!=null)
		{
			_getstartdataLinstener.onLWorkFlowHelperGetStartDataFinish(runData);
		}
	}
	//getRunningDataFinish
	private void getRunningDataFinish(WMBRunningData runData)
	{
		if(_getrunningdataLinstener!=null)
		{
			_getrunningdataLinstener.onLWorkFlowHelperGetRunningDataFinish(runData);
		}
	}
	//getSongQianDataFinish
	private void getSongQianDataFinish(EntityBeanSet bean)
	{
		if(_getsongqiandataLinstener!=null)
		{
			_getsongqiandataLinstener.onLWorkFlowHelperGetQongQianDataFinish(bean);
		}
	}
	
	/**
	 * Called from background threads to return a result to the handler's thread. Every code goes
	 * through here wrapped in a new handleData, and nothing is posted once OnDestroy has cleared
	 * _handler.
	 */
	private void threadCallBack(int what, Object runData, String stepid, String actionName, String aliasName, EntityBean[] ebs)
	{
	    try
	    {
	    	if (_handler != null)
            {
                Message msg = _handler.obtainMessage();
                if (msg != null)
                {
                	msg.what = what;
                	msg.obj = new handleData(runData, stepid, actionName, aliasName, ebs);
                    _handler.sendMessage(msg);
                }
            }
	    }
	    catch (Exception e){}
		finally{ }
	}
	
	/**
	 * Builds a reminder from the record's default remind type, keeping only the lowest three bits
	 * as mail, IM and SMS. Returns null when there is no record or type, or when none of the three
	 * bits is set.
	 */
	private Remind getRemind(WMBRunningData runData)
	{
		if(runData!=null)
		{
			try
			{
				Integer defaultRemind = runData.getRemindDefaultType();
				if(defaultRemind!=null)
				{
					String bin = Integer.toBinaryString(defaultRemind);
					if(bin!=null && !"".equals(bin))
					{
						boolean sendMail = false;
						boolean sendIM = false;
						boolean sendSMS = false;
						// Padding ensures three characters exist for small values. For example, 5
						// gives "101" then "00000101", and its last three characters "101" turn on
						// mail and SMS. 13 gives "1101" and also ends in "101".
						bin = "00000"+bin;
						byte[] bytes = bin.substring(bin.length() - 3).getBytes();
						if(bytes!=null)
						{
							if(bytes[0] == '1')
							{
								sendMail = true;
							}
							if(bytes[1] == '1')
							{
								sendIM = true;
							}
							if(bytes[2] == '1')
							{
								sendSMS = true;
							}
						}
						// Rebuilds the three kept bits as a binary string; "101" parses back to
						// remindType 5, and "000" gives 0, which returns null below.
						String str = (sendMail?"1":"0")+(sendIM?"1":"0")+(sendSMS?"1":"0");
						if(str!=null && !"".equals(str))
						{
							Integer remindType = Integer.valueOf(str,2);
							if(remindType!=null)
							{
								if(remindType == 0)
								{
									return null;
								}
								Remind remind = new Remind();
								if(remind!=null)
								{
									// The default text is used when the entry has neither a name
									// nor a code. The event name is preferred over the event code.
									String remindContent = "系统提醒您:有新的事务等待您处理！";
									if(runData.getEntry()!=null)
									{
										if(runData.getEntry().getEventName()!=null && !"".equals(runData.getEntry().getEventName()))
										{
											remindContent = "系统提醒您:有标题为【"+runData.getEntry().getEventName()+"】的事务等待您处理！";
										}
										else if(runData.getEntry().getEventCode()!=null && !"".equals(runData.getEntry().getEventCode()))
										{
											remindContent = "系统提醒您:有编号为【"+runData.getEntry().getEventCode()+"】的事务等待您处理！";
										}
									}
									remind.setRemindType(remindType);
									remind.setRemindContent(remindContent);
									return remind;
								}
							}
						}
					}
				}
			}
			catch(Exception ex){}
			finally
			{
				
			}
		}
		return null;
	}
	
	/**
	 * Runs on the handler's thread for code 3. It computes the reminder from the saved record,
	 * then shows a yes/no alert naming the target; the answer arrives in onLAlertButtonClick or
	 * onLAlertCancel.
	 */
	private void showConfirm()
	{
		try
		{
			if(_handleData!=null && _handleData.getStepId()!=null && !"".equals(_handleData.getStepId()) && _handleData.getActionName()!=null && !"".equals(_handleData.getActionName()))
			{
				_remind = getRemind((WMBRunningData)_handleData.getValue());
				// The alert is created once and reused. Button id 1 ("是", yes) triggers the
				// action, and id 0 ("否", no) cancels it.
				if(_alert == null)
				{
					if(_context!=null)
					{
						_alert = new LAlert(_context);
						if(_alert!=null)
						{
							_alert.setTitle("提示");
							_alert.setCancelable(false);
							_alert.addButton(0, "否");
							_alert.addButton(1, "是");
							_alert.setOnLAlertButtonClickListener(this);
							_alert.setOnLAlertCancelListener(this);
						}
					}
				}
				if(_alert!=null)
				{
					_alert.setContent(_sendToConfirm.replace("[userflag]", (_handleData.getAliasName()!=null && !"".equals(_handleData.getAliasName()))?_handleData.getAliasName():_handleData.getActionName()));
					_alert.show();
				}
			}
			else
			{
				// Missing step id or action name is reported as a cancelled send (type 0) with the
				// saved record.
				sendToFinish(_oldRunData, 0);
			}
		}
		catch(Exception ex){}
		finally{}
	}
	
	/**
	 * Opens the view in which the user picks the next step and recipients. Its result returns
	 * through the matching on...Result callback, which forwards it to the send listener.
	 */
	private void showSendToPage(WMBRunningData runData)
	{
		try
		{
			if(runData!=null && _context!=null)
			{
				// _type picks the view: 3 or 4 opens the link-man form, 2 opens the phone view,
				// and any other value opens LWorkFlowView, which also receives the type itself.
				if(3 == _type || 4==_type)
				{
					LWorkFlowLinkManForm manform = new LWorkFlowLinkManForm(_context);
					if(manform!=null)
					{
						manform.setType(_type);
						manform.setData(runData);
						manform.setClientName(_clientName);
						manform.setServiceName(_serviceName);
						manform.setProgressDialogTips(_progressDialogTips);
						if(-1 != _titleBackgroundColor)
						{
							manform.setTitleBackgroundColor(_titleBackgroundColor);
						}
						manform.setOnLWorkFlowLinkManFormResultListener(this);
						// Each view gets a note-save callback only when the helper has its own
						// note listener; the helper then forwards the note text to it.
						manform.setOnLWorkFlowLinkManFormNoteSaveBackgroundThreadLinstener(_notesaveLinstener!=null?this:null);
						if(_formlevel>=0)
			 			{
			 				FrameworkManager.getInstance().showForm(_context, manform, _formlevel);
			 			}
			 			else
			 			{
			 				FrameworkManager.getInstance().showNewForm(_context, manform);
			 			}
					}
				}
				else if(2 == _type)
				{
					LWorkFlowPhoneView phoneview = new LWorkFlowPhoneView(_context);
					if(phoneview!=null)
					{
						phoneview.setClientName(_clientName);
						phoneview.setServiceName(_serviceName);
						phoneview.setData(runData);
						phoneview.setNoteCache(_isNoteCache);
						phoneview.setProgressDialogTips(_progressDialogTips);
						if(-1 != _titleBackgroundColor)
						{
							phoneview.setTitleBackgroundColor(_titleBackgroundColor);
						}
						phoneview.setOnLWorkFlowPhoneViewResultListener(this);
						phoneview.setOnLWorkFlowPhoneViewNoteSaveBackgroundThreadLinstener(_notesaveLinstener!=null?this:null);
						if(_formlevel>=0)
						{
							FrameworkManager.getInstance().showForm(_context, phoneview, _formlevel);
						}
						else
						{
							FrameworkManager.getInstance().showNewForm(_context, phoneview);
						}
					}
				}
				else
				{
					LWorkFlowView view = new LWorkFlowView(_context);
					if(view!=null)
					{
						view.setClientName(_clientName);
						view.setServiceName(_serviceName);
						view.setType(_type);
						view.setTreeExpansionLevel(_treeExpansionLevel);
						if(_LTabTitleViewHeight>0)
						{
							view.setLTabTitleViewHeight(_LTabTitleViewHeight);
						}
						view.setProgressDialogTips(_progressDialogTips);
						view.setOnLWorkFlowViewResultListener(this);
						view.setData(runData);
						view.setNoteCache(_isNoteCache);
						view.setOnLWorkFlowViewNoteSaveBackgroundThreadLinstener(_notesaveLinstener!=null?this:null);
						if(_formlevel>=0)
						{
							FrameworkManager.getInstance().showForm(_context, view, _formlevel);
						}
						else
						{
							FrameworkManager.getInstance().showNewForm(_context, view);
						}
					}
				}
			}
			else
			{
				// A null record or missing context is reported as a cancelled send with the saved
				// record.
				sendToFinish(_oldRunData, 0);
			}
		}
		catch(Exception ex){}
		finally{}
	}
	
	
	/**
	 * Saves the module's bean data, child data, opinions and attachments against the entry and
	 * current step, through wmb_BeanRecord, and returns the server's record. It returns null on a
	 * null input, a missing module, or any exception, including one from the listeners.
	 */
	private WMBRunningData AsynSave(WMBRunningData runData)
	{
		WMBRunningData ret = null;
		try
		{
			if(runData!=null)
			{
				String entryid = null;
    			String csid = null;
    			if(runData.getEntry()!=null)
    			{
    				entryid = runData.getEntry().getEntryId();
    			}
    			if(runData.getCurrentStep()!=null)
    			{
    				csid = runData.getCurrentStep().getId();
    			}
				WMBModule module = runData.getModule();
				if(module!=null)
				{
					// Both save listeners run on the calling background thread, around the remote
					// call. The after listener is skipped when the call throws.
					if(_beforSaveListener!=null)
					{
						_beforSaveListener.onLWorkFlowHelperBeforSave();
					}
					// A null entry or current step sends a null id to the server rather than
					// stopping the save.
					if(_clientName!=null && !"".equals(_clientName))
					{
						ret = Global.getInstance().callExternal(_clientName, "wmb_BeanRecord", WMBRunningData.class,
			            		entryid,
			            		csid,
			            		module.getData(),
			            		module.getChildData(),
			            		runData.getOpinions(),
			            		runData.getAttachments());
					}
					else
					{
						ret = Global.getInstance().call(_serviceName, "wmb_BeanRecord", WMBRunningData.class,
			            		entryid,
			            		csid,
			            		module.getData(),
			            		module.getChildData(),
			            		runData.getOpinions(),
			            		runData.getAttachments());
					}
					if(_afterSaveListener!=null)
					{
						_afterSaveListener.onLWorkFlowHelperAfterSave();
					}
				}
			}
		}
		catch(Exception ex)
		{
			ret = null;
		}
		finally{ }
		return ret;
	}
	
	/**
	 * Returns false on any failure or missing current step; a null reply from the server is passed
	 * on, and the handler reads it as false.
	 */
	private Boolean AsynDoRead(WMBRunningData runData)
	{
		try
		{
			if(runData!=null && runData.getCurrentStep()!=null)
			{
				if(_clientName!=null && !"".equals(_clientName))
				{
					return Global.getInstance().callExternal(_clientName, "WfHasRead", Boolean.class, runData.getCurrentStep().getId());
				}
				else
				{
					return Global.getInstance().call(_serviceName, "WfHasRead", Boolean.class, runData.getCurrentStep().getId());
				}
			}
		}
		catch(Exception ex){}
		finally{ }
		return false;
	}
	
	/**
	 * Starts a new flow for the business name with the given bean, child beans, opinions and
	 * attachments through wmb_StartFlow; any exception yields null.
	 */
	private WMBRunningData AsynStartFlow(String businessName, EntityBean bean, EntityBean[] childBeans, opinions[] opinions, lwfpattachment[] attachments)
	{
		WMBRunningData data = null;
		try
		{
			if(_clientName!=null && !"".equals(_clientName))
			{
				data = Global.getInstance().callExternal(_clientName, "wmb_StartFlow", WMBRunningData.class, businessName, bean, childBeans, opinions, attachments);
			}
			else
			{
				data = Global.getInstance().call(_serviceName, "wmb_StartFlow", WMBRunningData.class, businessName, bean, childBeans, opinions, attachments);
			}
		}
		catch(Exception ex){}
		finally{ }
		return data;
	}
	
	/**
	 * Fetches the initial record for starting a flow of this business type; any exception yields
	 * null.
	 */
	private WMBRunningData AsynGetStartData(String businessName)
	{
		WMBRunningData data = null;
		try
		{
			if(_clientName!=null && !"".equals(_clientName))
			{
				data = Global.getInstance().callExternal(_clientName, "wmb_mobile_GetStartData", WMBRunningData.class, businessName);
			}
			else
			{
				data = Global.getInstance().call(_serviceName, "wmb_mobile_GetStartData", WMBRunningData.class, businessName);
			}
		}
		catch(Exception ex){}
		finally{ }
		return data;
	}
	
	/**
	 * Fetches the record of a running entry at the given current step; csid may be null. Any
	 * exception yields null.
	 */
	private WMBRunningData AsynGetRunningData(String entryid, String csid)
	{
		WMBRunningData data = null;
		try
		{
			if(_clientName!=null && !"".equals(_clientName))
			{
				data = Global.getInstance().callExternal(_clientName, "wmb_GetRunningData", WMBRunningData.class, entryid, csid);
			}
			else
			{
				data = Global.getInstance().call(_serviceName, "wmb_GetRunningData", WMBRunningData.class, entryid, csid);
			}
		}
		catch(Exception ex){}
		finally{ }
		return data;
	}
	
	private EntityBeanSet AsynGetSongQianData(String lfid)
	{
		EntityBeanSet set = null;
		try
		{
			// A null or empty id returns null without calling the server.
			if(lfid!=null && !"".equals(lfid))
			{
				if(_clientName!=null && !"".equals(_clientName))
				{
					set = Global.getInstance().callExternal(_clientName, "lbcpfawensq", EntityBeanSet.class, lfid);
				}
				else
				{
					set = Global.getInstance().call(_serviceName, "lbcpfawensq", EntityBeanSet.class, lfid);
				}
			}
		}
		catch(Exception ex){}
		finally{ }
		return set;
	}
	
	/**
	 * Saves on a background thread and reports through the save listener with code 0; a null
	 * result means failure.
	 */
	public void save(final WMBRunningData runData)
	{
		try
		{
			if(runData==null)
			{
				saveFinish(null);
			}
			showDialog();
			new Thread(new Runnable()
			{
				public void run()
				{
					WMBRunningData ret = null;
					try
					{
						ret = AsynSave(runData);
					}
					catch(Exception ex){}
					finally
					{
						// Posting from finally ensures the listener hears back even if the save
						// throws.
						threadCallBack(0, ret, null, null, null, null);
					}
				}
			}, "LWorkFlowHelper_DoSave").start();
		}
		catch(Exception ex){}
		finally{}
	}
	
	/**
	 * Saves, then works out where the record goes next, on the background thread. Results reach
	 * the send listener as type 1 for success, -1 for failure, 0 for cancelled and -2 when the
	 * save failed.
	 */
	public void send(final WMBRunningData runData)
	{
		try
		{
			if(runData==null)
			{
				sendToFinish(null, 0);
			}
			showDialog();
			new Thread(new Runnable()
			{
				public void run()
				{
					try
					{
				    	WMBRunningData ret = AsynSave(runData);
				    	// A failed save stops the send here with code 9, so no action is taken on
				    	// unsaved data.
				    	if(ret==null)
				    	{
							threadCallBack(9, null, null, null, null, null);
							return;
				    	}
				    	// Kept so later cancel and failure outcomes can hand back the saved
				    	// record.
				    	_oldRunData = ret;
				    	String stepId = null;
						if(ret.getCurrentStep()!=null)
						{
							stepId = ret.getCurrentStep().getId();
						}
						WMBAction[] actions = ret.getNextActions();
						// No next-action array reaches the handler as a send with no result, which
						// it reports as a failure (-1).
						if(actions==null)
						{
							threadCallBack(1, null, null, null, null, null);
						}
						else
						{
							// Zero or several actions, like an action that has its own module,
							// need the user to choose, so the step-choosing view opens with the
							// saved record.
							if(1 != actions.length)
							{
								threadCallBack(2, ret, null, null, null, null);	
							}
							else
							{
								if(_alwaysShowWindow)
								{
									threadCallBack(2, ret, null, null, null, null);
								}
								else
								{
					 				if(actions[0] == null)
					 				{
					 					threadCallBack(9, null, null, null, null, null);
					 					return;
					 				}
		    						if(actions[0].getModule()!=null)
		    						{
		    							threadCallBack(2, ret, null, null, null, null);
		    						}
		    						else
		    						{
		    							EntityBean ebean = null;
		    							String actionName = actions[0].getActionName();
		    							String aliasName = actions[0].getAliasName();
		    							String nextusername = null;
		    							int mans = 0;
		    							// An action that finishes the flow or splits it needs no
		    							// recipient, so it runs with null beans, after
		    							// confirmation if _sendToConfirm has text.
		    							if(actions[0].isToFinish() || (actions[0].getToSplit()!=null && actions[0].getToSplit()))
		    							{
		    								if(_sendToConfirm!=null && !"".equals(_sendToConfirm))
		    								{
		    									threadCallBack(3, ret, stepId, actionName, aliasName, null);
		    								}
		    								else
		    								{
		    									if(_clientName!=null && !"".equals(_clientName))
		    									{
		    										ret = Global.getInstance().callExternal(_clientName, "wmb_DoAction", WMBRunningData.class,
									        				stepId,
									        		    	actionName, 
									        		    	null, 
									        		    	null, 
									        		    	_remind,
									        		    	null);
		    									}
		    									else
		    									{
		    										ret = Global.getInstance().call(_serviceName, "wmb_DoAction", WMBRunningData.class,
									        				stepId,
									        		    	actionName, 
									        		    	null, 
									        		    	null, 
									        		    	_remind,
									        		    	null);
		    									}
		    									// The wmb_DoAction result goes straight to code 1; a
		    									// null reply is reported as a failure.
		    									threadCallBack(1, ret, null, null, null, null);
		    								}
		    								
		    							}
		    							else
		    							{
		    								// For other actions the server supplies the possible
		    								// next owners as an organisation tree. The action is
		    								// sent directly only when that tree holds exactly one
		    								// user.
		    								WMBRunningData rd = null;
		    								if(_clientName!=null && !"".equals(_clientName))
		    								{
		    									rd = Global.getInstance().callExternal(_clientName, "wmb_GetNextOwner2", WMBRunningData.class,
			        				        		actionName, 
			        				        		stepId);
		    								}
		    								else
		    								{
		    									rd = Global.getInstance().call(_serviceName, "wmb_GetNextOwner2", WMBRunningData.class,
			        				        		actionName, 
			        				        		stepId);
		    								}
		    								// No owner data from the server is reported as a
		    								// failed send.
		    								if(rd == null)
		    								{
		    									threadCallBack(1, null, null, null, null, null);
		    								}
		    								else
		    								{
		    									OrganizationTree orgTree = rd.getOrganizationTree();
		    									if(orgTree!=null && orgTree.getNodes()!=null)
		    									{
		    										OrganTreeNode[] nodes = orgTree.getNodes();
		    										if(nodes!=null)
		    										{
		    											// Counts every node whose object is a leapusertable
		    											// user and records the first one's user flag and id.
		    											// For example, three nodes of which only the second
		    											// is a user give mans 1, with that user as
		    											// recipient.
		    											for(int i = 0, len = nodes.length; i < len; i++)
		    											{
		    												if(nodes[i]!=null && nodes[i].getOrgObject()!=null && (nodes[i].getOrgObject() instanceof leapusertable))
		    												{
		    													mans+=1;
			    												if(1 == mans)
			    												{
			    													nextusername = ((leapusertable)nodes[i].getOrgObject()).getuserflag();
			    													ebean = new EntityBean();
			    													ebean.setbeanname("leapusertable");
			    													// The recipient is sent as a bare leapusertable bean
			    													// holding only the user's id.
			    													ebean.set("id", ((leapusertable)nodes[i].getOrgObject()).getid());
			    												}
		    												}
		    											}
		    										}
		    									}
		    									// Two or more users, no user, or a user whose flag
		    									// is null all fall through to the step-choosing
		    									// view.
		    									if(1 == mans && ebean!=null && nextusername!=null)
		    									{
		    										//确认提示框判断
					        						EntityBean[] ebs = new EntityBean[]{ebean};
					        						if(_sendToConfirm!=null && !"".equals(_sendToConfirm))
					        						{
					        							threadCallBack(3, ret, stepId, actionName, aliasName, ebs);
					        						}
					        						else
					        						{
					        							// The reminder is computed from the saved record
					        							// here because this path skips showConfirm, which
					        							// would otherwise compute it.
					        							_remind = getRemind(ret);
					        							if(_clientName!=null && !"".equals(_clientName))
					        							{
					        								ret = Global.getInstance().callExternal(_clientName, "wmb_DoAction", WMBRunningData.class,
						            				        		stepId,
						            				        		actionName,
						            				        		null, 
						            				        		ebs, 
						            				        		_remind,
						            				        		null);
					        							}
					        							else
					        							{
					        								ret = Global.getInstance().call(_serviceName, "wmb_DoAction", WMBRunningData.class,
						            				        		stepId,
						            				        		actionName,
						            				        		null, 
						            				        		ebs, 
						            				        		_remind,
						            				        		null);
					        							}
				    					    			threadCallBack(1, ret, null, null, null, null);
					        						}
				        						}
				        						else
				        						{
				        							// The saved record is passed, not the owner-lookup
				        							// result, so the view starts from the same data as
				        							// the other view-opening paths.
				        							threadCallBack(2, ret, null, null, null, null);	
				        						}
		    								}
		    							}
		    						}
								}
							}
						}
					}
					catch(Exception ex){}
					finally
					{
						
					}
	    		}
			}, "LWorkFlowHelper_DoSend").start();
		}
		catch(Exception ex){}
		finally{}
	}
	
	/**
	 * Asks the server to mark the current step as read and reports the answer with code 4; the
	 * handler treats a null answer as false.
	 */
	public void doRead(final WMBRunningData runData)
	{
		try
		{
			if(runData==null)
			{
				doreadFinish(false);
			}
			new Thread(new Runnable()
			{
				public void run()
				{
					// False is the value reported if AsynDoRead throws before assigning.
					Boolean ret = false;
					try
					{
						ret = AsynDoRead(runData);
					}
					catch(Exception ex){}
					finally
					{
						threadCallBack(4, ret, null, null, null, null);
					}
				}
			}, "LWorkFlowHelper_DoRead").start();
		}
		catch(Exception ex){}
		finally{}
	}
	
	/**
	 * Starts a new flow in the background and reports the new record, or null, with code 5.
	 */
	public void startFlow(final String businessName, final EntityBean bean, final EntityBean[] childBeans, final opinions[] opinions, final lwfpattachment[] attachments)
	{
		try
		{
			if(businessName==null || "".equals(businessName))
			{
				startFlowFinish(null);
			}
			new Thread(new Runnable()
			{
				public void run()
				{
					WMBRunningData ret = null;
					try
					{
						ret = AsynStartFlow(businessName, bean, childBeans, opinions, attachments);
					}
					catch(Exception ex){}
					finally
					{
						threadCallBack(5, ret, null, null, null, null);
					}

					
				}
			}, "LWorkFlowHelper_startFlow").start();
		}
		catch(Exception ex){}
		finally{}
	}
	
	/**
	 * Fetches the start record in the background and reports it, or null, with code 6.
	 */
	public void getStartData(final String businessName)
	{
		try
		{
			if(businessName==null || "".equals(businessName))
			{
				getStartDataFinish(null);
			}
			new Thread(new Runnable()
			{
				public void run()
				{
					WMBRunningData ret = null;
					try
					{
						ret = AsynGetStartData(businessName);
					}
					catch(Exception ex){}
					finally
					{
						threadCallBack(6, ret, null, null, null, null);
					}
				}
			}, "LWorkFlowHelper_getStartData").start();
		}
		catch(Exception ex){}
		finally{}
	}
	
	/**
	 * Fetches a running entry's record in the background and reports it, or null, with code 7.
	 */
	public void getRunningData(final String entryid, final String csid)
	{
		try
		{
			if(entryid==null || "".equals(entryid))
			{
				getRunningDataFinish(null);
			}
			new Thread(new Runnable()
			{
				public void run()
				{
					WMBRunningData ret = null;
					try
					{
						ret = AsynGetRunningData(entryid, csid);
					}
					catch(Exception ex){}
					finally
					{
						threadCallBack(7, ret, null, null, null, null);
					}
				}
			}, "LWorkFlowHelper_getRunningData").start();
		}
		catch(Exception ex){}
		finally{}
	}
	
	/**
	 * Fetches the SongQian set for the given id in the background and reports it, or null, with
	 * code 8.
	 */
	public void getSongQianData(final String lfid)
	{
		try
		{
			if(lfid==null || "".equals(lfid))
			{
				getSongQianDataFinish(null);
			}
			new Thread(new Runnable()
			{
				public void run()
				{
					EntityBeanSet ret = null;
					try
					{
						ret = AsynGetSongQianData(lfid);
					}
					catch(Exception ex){}
					finally
					{
						threadCallBack(8, ret, null, null, null, null);
					}
				}
			}, "LWorkFlowHelper_getSongQianData").start();
		}
		catch(Exception ex){}
		finally{}
	}

	@Override
	public void onLWorkFlowViewResult(WMBRunningData data, int type)
	{
		// For type 0 or -1, the listener gets the saved record instead of the view's data; other
		// types pass the view's data through. The same mapping is used for all three views.
		sendToFinish((type==0 || -1==type)?_oldRunData:data, type);
	}

	@Override
	public void onLWorkFlowPhoneViewResult(WMBRunningData data, int type)
	{
		sendToFinish((type==0 || -1==type)?_oldRunData:data, type);
	}
	
	@Override
	public void onLWorkFlowLinkManFormResult(WMBRunningData data, int type)
	{
		sendToFinish((type==0 || -1==type)?_oldRunData:data, type);
	}
	
	/**
	 * Returns the note listener's answer to the view; with no listener, the note is accepted
	 * (true).
	 */
	@Override
	public boolean onLWorkFlowViewNoteSave(String noteText)
	{
		if(_notesaveLinstener!=null)
		{
			return _notesaveLinstener.onLWorkFlowHelperNoteSave(noteText);
		}
		return true;
	}

	@Override
	public boolean onLWorkFlowPhoneViewNoteSave(String noteText)
	{
		if(_notesaveLinstener!=null)
		{
			return _notesaveLinstener.onLWorkFlowHelperNoteSave(noteText);
		}
		return true;
	}
	
	/**
	 * The link-man form's note callback returns nothing, so the listener's boolean is discarded
	 * here.
	 */
	@Override
	public void onLWorkFlowLinkManFormNoteSave(String notetext)
	{
		if(_notesaveLinstener!=null)
		{
			_notesaveLinstener.onLWorkFlowHelperNoteSave(notetext);
		}
	}

	/**
	 * Dismissing the confirmation without a button counts as a cancelled send (type 0).
	 */
	@Override
	public void onLAlertCancel(View v)
	{
		try
		{
			sendToFinish(_oldRunData, 0);
		}
		catch(Exception ex){}
		finally{  }
	}

	/**
	 * Runs when a confirmation button is pressed. Yes performs the pending action from _handleData
	 * on a new thread and reports the result with code 1, and no reports a cancelled send.
	 */
	@Override
	public void onLAlertButtonClick(View v, View buttonView)
	{
		try
		{
			if(v!=null && buttonView!=null)
			{
				// Button id 1 is the yes button added in showConfirm.
				if(1 == buttonView.getId())
				{
					showDialog();
					new Thread(new Runnable()
	    			{
						public void run() 
				    	{
							WMBRunningData ret = null;
							try
							{
								if(_clientName!=null && !"".equals(_clientName))
								{
									ret = Global.getInstance().callExternal(_clientName, "wmb_DoAction",
			            			WMBRunningData.class, _handleData.getStepId(), _handleData.getActionName(), null, _handleData.getEBS(), _remind, null);
								}
								else
								{
									ret = Global.getInstance().call(_serviceName, "wmb_DoAction",
			            			WMBRunningData.class, _handleData.getStepId(), _handleData.getActionName(), null, _handleData.getEBS(), _remind, null);
								}
							}
							catch(Exception ex)
							{}
							finally
							{
								// Posted from finally, so a failed or throwing call still reaches
								// the send listener, as a failure (-1).
								threadCallBack(1, ret, null, null, null, null);
							}
						}
	    			}, "LWFSendToThread").start();
				}
				else
				{
					sendToFinish(_oldRunData, 0);
				}
			}
		}
		catch(Exception ex){}
		finally
		{
			// The alert closes after either button, including when the action thread was started.
			if(_alert!=null){ _alert.cancel(); }
		}
	}
	
	//拟稿保存事件
	public static interface OnLWorkFlowHelperNoteSaveBackgroundThreadListener
	{
		/**
		 * Called with the note text from the active step-choosing view; the boolean is returned
		 * only to LWorkFlowView and the phone view.
		 */
		public boolean onLWorkFlowHelperNoteSave(String noteText);
	}
	/**
	 * Called on the save thread just before wmb_BeanRecord; its return value is ignored.
	 */
	public static interface OnLWorkFlowHelperBeforSaveBackgroundThreadListener
	{
		public boolean onLWorkFlowHelperBeforSave();
	}
	/**
	 * Called on the save thread after wmb_BeanRecord returns without throwing; its return value is
	 * ignored.
	 */
	public static interface OnLWorkFlowHelperAfterSaveBackgroundThreadListener
	{
		public boolean onLWorkFlowHelperAfterSave();
	}
	//流程发送事件
	public static interface OnLWorkFlowHelperSendFinishListener
	{
		/**
		 * type is 1 for success, -1 for failure, 0 for cancelled or no target, and -2 when the
		 * save before the send failed; view results may pass other types through unchanged.
		 */
		public void onLWorkFlowHelperSendFinish(WMBRunningData runData, int type);
	}
	//保存事件
	public static interface OnLWorkFlowHelperSaveFinishListener
	{
		/**
		 * Receives the saved record, or null when the save failed.
		 */
		public void onLWorkFlowHelperSaveFinish(WMBRunningData runData);
	}
	//doRead
	public static interface OnLWorkFlowHelperDoReadFinishListener
	{
		/**
		 * Receives true only when the server answered true.
		 */
		public void onLWorkFlowHelperDoReadFinish(boolean ret);
	}
	//startFlow
	public static interface OnLWorkFlowHelperStartFlowFinishListener
	{
		/**
		 * Receives the new flow's record, or null on failure.
		 */
		public void onLWorkFlowHelperStartFlowFinish(WMBRunningData runData);
	}
	//getStartData
	public static interface OnLWorkFlowHelperGetStartDataFinishListener
	{
		/**
		 * Receives the start record, or null on failure or an empty business name.
		 */
		public void onLWorkFlowHelperGetStartDataFinish(WMBRunningData runData);
	}
	//getRunningData
	public static interface OnLWorkFlowHelperGetRunningDataFinishListener
	{
		/**
		 * Receives the running record, or null on failure or an empty entry id.
		 */
		public void onLWorkFlowHelperGetRunningDataFinish(WMBRunningData runData);
	}
	//getSongQianData
	public static interface OnLWorkFlowHelperGetQongQianDataFinishListener
	{
		/**
		 * Receives the fetched set, or null on failure or an empty id.
		 */
		public void onLWorkFlowHelperGetQongQianDataFinish(EntityBeanSet bean);
	}
}
