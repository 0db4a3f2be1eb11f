/*
 * Builds and binds a task form inside a workflow screen. initView inflates the layout once, caches
 * each widget and adds two radio buttons whose clicks write "ispass" into the shared entityBean.
 * On refresh, clearUI empties the widgets, then setDataToView takes the bean from runningData's
 * module. It fills the fields either with the current user and time (startFlow) or with stored
 * values, and enables inputs from the LWFlowUtil.isShow flags. getError validates against those
 * same flags and getData copies widget values back into the bean. init must run before refresh,
 * because refresh works on the widgets cached by init, and onDestory releases them.
 */
package com.quarador.bbt.phone.plugins.gwbl.table;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import com.quarador.LEAP.Base.Objects.EntityBean;
import com.quarador.LWFP.BLL.Mobile.Object.WMBModule;
import com.quarador.LWFP.BLL.Object.opinions;
import com.quarador.LWFP.BO.Extend.lwfpattachment;
import com.quarador.android.FormParameter;
import com.quarador.android.Global;
import com.quarador.android.ILSMsgListener;
import com.quarador.android.LFView;
import com.quarador.android.widget.LEditTextView;
import com.quarador.android.widget.LRadioView;
import com.quarador.android.widget.LTableRowView;
import com.quarador.android.widget.LTextView;
import com.quarador.android.workflow.ILWFlowTable;
import com.quarador.android.workflow.LWFlowEditView;
import com.quarador.android.workflow.LWFlowUtil;
import com.quarador.android.workflow.OnLEditViewHandWriteListenter;
import com.quarador.android.workflow.OnLEditViewMoveFormListenter;
import com.quarador.bbt.phone.R;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Implements the listener interfaces so the progress editor gwbl_rwgz_zxjc can hand its hand-write
 * and move requests to this table, and so LS messages reach onLSMsg.
 */
public class RWGZ_Table extends ILWFlowTable implements OnLEditViewHandWriteListenter,OnLEditViewMoveFormListenter,ILSMsgListener
{
	private Context _context = null;
	private View _view = null;

	private TextView gwbl_rwgz_eventCode = null;
	private LTextView gwbl_rwgz_rwxx_fqr = null;
	private LTextView gwbl_rwgz_rwxx_fqsj = null;
	private LEditTextView gwbl_rwgz_rwxx_rwbt = null;
	private LEditTextView gwbl_rwgz_rwxx_rwms = null;
	private LWFlowEditView gwbl_rwgz_zxjc = null;
	private LRadioView _rv = null;
	private RadioButton _rb0_no = null;
	private RadioButton _rb1_yes = null;
	private LTextView gwbl_rwgz_rwsh_spsj = null;
	private LEditTextView gwbl_rwgz_rwsh_yj = null;

	private EntityBean entityBean = null;
	private WMBModule wmbModule = null;

	/**
	 * Recomputed on every refresh from LWFlowUtil.isShow. They decide which inputs are enabled,
	 * which checks getError runs and whether getOpinions returns anything.
	 */
	private boolean showRWMS = false;
	private boolean showZXJC = false;
	private boolean showRWSH_YJ = false;
	
	/**
	 * Cached so that onDestory can call OnDestroy on both rows.
	 */
	private LTableRowView gwbl_rwgz_zxjc_LTableRowView = null;
	private LTableRowView gwbl_rwgz_rwsh_LTableRowView = null;
	
	public RWGZ_Table(Context context)
	{
		super(context);
		this._context = context;
	}

	@Override
	public void init()
	{
		initView();
		regEvent(true);
	}
	
	/**
	 * With true, registers this table for LS messages and as the progress editor's hand-write and
	 * move listener; false detaches the editor's listeners again.
	 */
	private void regEvent(boolean flag){
		if(flag){
			addILSMsgListener(this);
			if(gwbl_rwgz_zxjc!=null){
				gwbl_rwgz_zxjc.setOnLEditViewHandWriteListenter(this);
				gwbl_rwgz_zxjc.setOnLEditViewMoveFormListenter(this);
			}
		}
		else{
			removeILSMsgListener(null);
			if(gwbl_rwgz_zxjc!=null){
				gwbl_rwgz_zxjc.setOnLEditViewHandWriteListenter(null);
				gwbl_rwgz_zxjc.setOnLEditViewMoveFormListenter(null);
			}
		}
	}

	private void initView()
	{
		// With no context, nothing is inflated and getView returns null.
		if (_context == null)
			return;

		try
		{
			LayoutInflater factory = LayoutInflater.from(_context);
			// The null checks here and on each field below make repeated calls reuse the first
			// layout and the first lookup of each widget.
			if (factory != null && _view == null)
				_view = factory.inflate(R.layout.gwbl_rwgz_table, null);
			if (_view == null)
				return;
			
			if(gwbl_rwgz_eventCode==null){
				gwbl_rwgz_eventCode = (TextView)_view.findViewById(R.id.gwbl_rwgz_eventCode);
			}

			if (gwbl_rwgz_rwxx_fqr == null)
			{
				gwbl_rwgz_rwxx_fqr = (LTextView) _view.findViewById(R.id.gwbl_rwgz_rwxx_fqr);
				gwbl_rwgz_rwxx_fqr.setTitle("发起人");
				// Every titled widget gets the same title width of 90 so the labels line up.
				gwbl_rwgz_rwxx_fqr.setTitleWidth(90);
			}
			if (gwbl_rwgz_rwxx_fqsj == null)
			{
				gwbl_rwgz_rwxx_fqsj = (LTextView) _view.findViewById(R.id.gwbl_rwgz_rwxx_fqsj);
				gwbl_rwgz_rwxx_fqsj.setTitle("发起时间");
				gwbl_rwgz_rwxx_fqsj.setTitleWidth(90);
			}
			if (gwbl_rwgz_rwxx_rwbt == null)
			{
				gwbl_rwgz_rwxx_rwbt = (LEditTextView) _view.findViewById(R.id.gwbl_rwgz_rwxx_rwbt);
				gwbl_rwgz_rwxx_rwbt.setTitle("任务标题");
				gwbl_rwgz_rwxx_rwbt.setTitleWidth(90);
			}
			if (gwbl_rwgz_rwxx_rwms == null)
			{
				gwbl_rwgz_rwxx_rwms = (LEditTextView) _view.findViewById(R.id.gwbl_rwgz_rwxx_rwms);
				gwbl_rwgz_rwxx_rwms.setTitle("任务描述");
				gwbl_rwgz_rwxx_rwms.setTitleWidth(90);
			}

			if (gwbl_rwgz_zxjc == null)
			{
				gwbl_rwgz_zxjc = (LWFlowEditView) _view.findViewById(R.id.gwbl_rwgz_zxjc);
			}

			if (gwbl_rwgz_rwsh_spsj == null)
			{
				gwbl_rwgz_rwsh_spsj = (LTextView) _view.findViewById(R.id.gwbl_rwgz_rwsh_spsj);
				gwbl_rwgz_rwsh_spsj.setTitle("审批时间");
				gwbl_rwgz_rwsh_spsj.setTitleWidth(90);
			}
			if (gwbl_rwgz_rwsh_yj == null)
			{
				gwbl_rwgz_rwsh_yj = (LEditTextView) _view.findViewById(R.id.gwbl_rwgz_rwsh_yj);
				gwbl_rwgz_rwsh_yj.setTitle("意见");
				gwbl_rwgz_rwsh_yj.setTitleWidth(90);
			}
			if(_rv==null){
				_rv = (LRadioView) _view.findViewById(R.id.gwbl_rwgz_rwsh_rv);
				_rv.setTitle("审核是否通过");
				_rv.setTitleWidth(90);
			}
			// The radio buttons are created in code, added to the LRadioView container and start
			// disabled; setDataToView enables them when the approval opinion is shown.
			if(_rv!=null){
				_rb0_no = new RadioButton(_context);
				_rb1_yes = new RadioButton(_context);
				if(_rb1_yes!=null){
					_rb1_yes.setText("是");
					_rb1_yes.setTextColor(Color.parseColor("#000000"));
					_rb1_yes.setEnabled(false);
					// Exclusion is done by hand: checking yes unchecks no and stores "1" under
					// ispass; the no handler mirrors this with "0". The write goes to whichever
					// bean setDataToView or getData last assigned.
					_rb1_yes.setOnClickListener(new View.OnClickListener()
					{
						@Override
						public void onClick(View arg0)
						{
							_rb1_yes.setChecked(true);
							if (entityBean != null)
								entityBean.set("ispass", "1");
							if (_rb0_no != null)
								_rb0_no.setChecked(false);
						}
					});
					// Yes is added before no, so it appears first in the container.
					_rv.addView(_rb1_yes);
				}
				if(_rb0_no!=null){
					_rb0_no.setText("否");
					_rb0_no.setTextColor(Color.parseColor("#000000"));
					_rb0_no.setEnabled(false);
					_rb0_no.setOnClickListener(new View.OnClickListener()
					{
						@Override
						public void onClick(View arg0)
						{
							_rb0_no.setChecked(true);
							if (entityBean != null)
								entityBean.set("ispass", "0");
							if (_rb1_yes != null)
								_rb1_yes.setChecked(false);
						}
					});
					_rv.addView(_rb0_no);
				}
			}
			
			if(gwbl_rwgz_zxjc_LTableRowView==null){
				gwbl_rwgz_zxjc_LTableRowView = (LTableRowView)_view.findViewById(R.id.gwbl_rwgz_zxjc_LTableRowView);
			}
			if(gwbl_rwgz_rwsh_LTableRowView==null){
				gwbl_rwgz_rwsh_LTableRowView = (LTableRowView)_view.findViewById(R.id.gwbl_rwgz_rwsh_LTableRowView);
			}

		}
		catch (Exception e)
		{
		}
		finally
		{
		}

	}

	@Override
	public void refresh()
	{
		// Clearing first matters for startFlow, where setDataToView does not set the event code,
		// title, description, approval time or opinion, so otherwise they would keep earlier text.
		clearUI();
		setDataToView();
	}

	private void setDataToView()
	{
		setFormLevel(LFormLevel);

		// When runningData or its module is null, wmbModule and entityBean keep the values from
		// the previous refresh.
		if (runningData != null)
		{
			wmbModule = runningData.getModule();
			if (wmbModule != null)
				entityBean = wmbModule.getData();
		}

		LWFlowUtil util = new LWFlowUtil(runningData);
		showRWMS = util.isShow("任务描述");
		showZXJC = util.isShow("执行进程");
		showRWSH_YJ = util.isShow("审批意见");

		// A new flow is prefilled with the current user flag and the current time instead of
		// stored fields. Progress data and ispass below are still read from entityBean when one
		// exists.
		if (startFlow)
		{
			if(gwbl_rwgz_rwxx_fqr!=null)
				gwbl_rwgz_rwxx_fqr.setValue(Global.getInstance().getUserflag());
			if (gwbl_rwgz_rwxx_fqsj != null)
				gwbl_rwgz_rwxx_fqsj.setValue(getNowTime());
		}
		else
		{
			if (entityBean != null)
			{
				if(gwbl_rwgz_eventCode!=null){
					String eventCode = entityBean.getString("eventcode", "");
					gwbl_rwgz_eventCode.setText("流水号："+eventCode);
				}
				
				if (gwbl_rwgz_rwxx_fqr != null)
				{
					String username = entityBean.getString("username", "");
					gwbl_rwgz_rwxx_fqr.setValue(username);
				}
				if (gwbl_rwgz_rwxx_fqsj != null)
				{
					String ordertime = entityBean.getString("ordertime", "");
					String subtime = subStringTime(ordertime);
					gwbl_rwgz_rwxx_fqsj.setValue(subtime);
				}

				if (gwbl_rwgz_rwxx_rwbt != null)
				{       
					String tasktitle = entityBean.getString("tasktitle", "");
					gwbl_rwgz_rwxx_rwbt.setValue(tasktitle);
				}

				if (gwbl_rwgz_rwxx_rwms != null)
				{
					String taskdesc = entityBean.getString("taskdesc", "");
					gwbl_rwgz_rwxx_rwms.setValue(taskdesc);
				}

				if (gwbl_rwgz_rwsh_spsj != null)
				{
					// When the approval opinion is editable, the current time is shown (and kept
					// in timeTmp); otherwise the stored apptime is shown. Both are cut to 19
					// characters.
					if(showRWSH_YJ){
						getSystemTime();
						String subtime = subStringTime(timeTmp);
						gwbl_rwgz_rwsh_spsj.setValue(subtime);
					}
					else{
						String apptime = entityBean.getString("apptime", "");
						String subtime = subStringTime(apptime);
						gwbl_rwgz_rwsh_spsj.setValue(subtime);
					}
				}
				if(gwbl_rwgz_rwsh_yj!=null){
					String appdesc = entityBean.getString("appdesc", "");
					gwbl_rwgz_rwsh_yj.setValue(appdesc);
				}
			}
		}

		if(gwbl_rwgz_zxjc!=null){
			gwbl_rwgz_zxjc.setWmbRunningData(runningData);
			gwbl_rwgz_zxjc.setWmbModule(wmbModule);
			// With no bean, the editor receives null rather than an empty string.
			String md = entityBean!=null?entityBean.getString("taskprocess", null):null;
			gwbl_rwgz_zxjc.setMd(md);
			gwbl_rwgz_zxjc.setHistory(isHistory);
			gwbl_rwgz_zxjc.setCanEdit(showZXJC);
			// Hand-writing is turned off for this editor whatever the flags say.
			gwbl_rwgz_zxjc.setCanHandWrite(false);
			gwbl_rwgz_zxjc.setType(1);
			gwbl_rwgz_zxjc.refrsh();
		}
		
		if(entityBean!=null){
			String ispass = entityBean.getString("ispass", "");
			// Any ispass value other than "1" or "0", including the empty default, checks neither
			// button here.
			if ("1".equals(ispass))
				_rb1_yes.setChecked(true);
			else if ("0".equals(ispass))
				_rb0_no.setChecked(true);
		}
		
		if(showRWSH_YJ){
			_rb1_yes.setEnabled(true);
			_rb0_no.setEnabled(true);
		} else {
			_rb1_yes.setEnabled(false);
			_rb0_no.setEnabled(false);
		}
		
		// Title and description both follow showRWMS, so they are edited together.
		if(gwbl_rwgz_rwxx_rwbt!=null)
			gwbl_rwgz_rwxx_rwbt.setEnabled(showRWMS);
		if(gwbl_rwgz_rwxx_rwms!=null)
			gwbl_rwgz_rwxx_rwms.setEnabled(showRWMS);
		if(gwbl_rwgz_rwsh_yj!=null)
			gwbl_rwgz_rwsh_yj.setEnabled(showRWSH_YJ);
	}

	private void clearUI()
	{
		// Resets flags and text values only; the radio buttons and the progress editor are set
		// again by setDataToView.
		showRWMS = false;
		showRWSH_YJ = false;
		showZXJC = false;
		if(gwbl_rwgz_eventCode!=null)
			gwbl_rwgz_eventCode.setText("");
		if (gwbl_rwgz_rwxx_fqr != null)
			gwbl_rwgz_rwxx_fqr.setValue("");
		if (gwbl_rwgz_rwxx_fqsj != null)
			gwbl_rwgz_rwxx_fqsj.setValue("");
		if (gwbl_rwgz_rwxx_rwbt != null)
			gwbl_rwgz_rwxx_rwbt.setValue("");
		if (gwbl_rwgz_rwxx_rwms != null)
			gwbl_rwgz_rwxx_rwms.setValue("");
		if (gwbl_rwgz_rwsh_spsj != null)
			gwbl_rwgz_rwsh_spsj.setValue("");
		if (gwbl_rwgz_rwsh_yj != null)
			gwbl_rwgz_rwsh_yj.setValue("");
	}

	@Override
	public View getView()
	{
		return _view;
	}

	/**
	 * Returns the first failing message, or null when the input is complete. For example, with
	 * showRWMS true and an empty title, the message returns before the description, radio or
	 * progress checks run.
	 */
	@Override
	public String getError()
	{
		// 任务描述要求必填写
		if (showRWMS)
		{
			if (gwbl_rwgz_rwxx_rwbt.getValue() == null || "".equals(gwbl_rwgz_rwxx_rwbt.getValue()))
			{
				return "信息不全，请补充填写";
			}
			if (gwbl_rwgz_rwxx_rwms.getValue() == null || "".equals(gwbl_rwgz_rwxx_rwms.getValue()))
				return "信息不全，请补充填写";
		}

		// 审批意见要求必须选择
		if(showRWSH_YJ){
			// The check needs both buttons to exist and fails only when neither is checked.
			if(_rb0_no!=null && _rb1_yes!=null && !_rb0_no.isChecked() && !_rb1_yes.isChecked()){
				return "信息不全，请补充填写";
			}
		}

		if (showZXJC)
		{
			// 执行进程不为空
			if (!gwbl_rwgz_zxjc.getIsHaveData()){
				// getIsHaveData on the progress editor decides this check; the text that is
				// returned differs from the other checks.
				return "审批意见不能为空";
			}
		}
		return null;
	}

	@Override
	public EntityBean getData()
	{
		// A new flow gets a fresh bean named after the module's data module and holding the start
		// fields. Title and description are then set again below with the same values.
		if (startFlow)
		{
			entityBean = new EntityBean();
			if (wmbModule != null)
				entityBean.setbeanname(wmbModule.getDataModule());
			if (gwbl_rwgz_rwxx_fqr != null)
				entityBean.set("username", gwbl_rwgz_rwxx_fqr.getValue());
			if (gwbl_rwgz_rwxx_fqsj != null)
				entityBean.set("ordertime", gwbl_rwgz_rwxx_fqsj.getValue());
			if (gwbl_rwgz_rwxx_rwbt != null)
				entityBean.set("tasktitle", gwbl_rwgz_rwxx_rwbt.getValue());
			if (gwbl_rwgz_rwxx_rwms != null)
				entityBean.set("taskdesc", gwbl_rwgz_rwxx_rwms.getValue());
		}

		// Both paths write progress, opinion, approval time, title and description; ispass is not
		// written here because the radio click handlers already store it in the bean.
		if (entityBean != null)
		{
			if (gwbl_rwgz_zxjc != null)
				entityBean.set("taskprocess", gwbl_rwgz_zxjc.getMd());
			if (gwbl_rwgz_rwsh_yj != null)
				entityBean.set("appdesc", gwbl_rwgz_rwsh_yj.getValue());
			if (gwbl_rwgz_rwsh_spsj != null)
				entityBean.set("apptime", gwbl_rwgz_rwsh_spsj.getValue());
			if (gwbl_rwgz_rwxx_rwbt != null)
				entityBean.set("tasktitle", gwbl_rwgz_rwxx_rwbt.getValue());
			if (gwbl_rwgz_rwxx_rwms != null)
				entityBean.set("taskdesc", gwbl_rwgz_rwxx_rwms.getValue());
		}
		return entityBean;
	}

	@Override
	public opinions[] getOpinions()
	{
		// Opinions are returned only when the progress editor is editable for this step.
		return ((gwbl_rwgz_zxjc != null && showZXJC) ? gwbl_rwgz_zxjc.getOpinions() : null);
	}

	@Override
	public lwfpattachment[] getAttachments()
	{
		return (runningData != null ? runningData.getAttachments() : null);
	}

	@Override
	public void refreshByTime()
	{
	}

	@Override
	public void onDestory()
	{
		// Each custom widget gets OnDestroy before its field is cleared; the plain TextView and
		// the radio buttons are simply dropped.
		_view = null;
		gwbl_rwgz_eventCode = null;
		if (gwbl_rwgz_rwxx_fqr != null)
			gwbl_rwgz_rwxx_fqr.OnDestroy();
		gwbl_rwgz_rwxx_fqr = null;
		if (gwbl_rwgz_rwxx_fqsj != null)
			gwbl_rwgz_rwxx_fqsj.OnDestroy();
		gwbl_rwgz_rwxx_fqsj = null;
		if (gwbl_rwgz_rwxx_rwbt != null)
			gwbl_rwgz_rwxx_rwbt.OnDestroy();
		gwbl_rwgz_rwxx_rwbt = null;
		if (gwbl_rwgz_rwxx_rwms != null)
			gwbl_rwgz_rwxx_rwms.OnDestroy();
		gwbl_rwgz_rwxx_rwms = null;
		if (gwbl_rwgz_zxjc != null)
			gwbl_rwgz_zxjc.onDestory();
		gwbl_rwgz_zxjc = null;
		_rb0_no = null;
		_rb1_yes = null;
		if (_rv != null)
			_rv.OnDestroy();
		_rv = null;
		if (gwbl_rwgz_rwsh_spsj != null)
			gwbl_rwgz_rwsh_spsj.OnDestroy();
		gwbl_rwgz_rwsh_spsj = null;
		if (gwbl_rwgz_rwsh_yj != null)
			gwbl_rwgz_rwsh_yj.OnDestroy();
		gwbl_rwgz_rwsh_yj = null;
		entityBean = null;
		wmbModule = null;
		if(gwbl_rwgz_zxjc_LTableRowView!=null)
			gwbl_rwgz_zxjc_LTableRowView.OnDestroy();
		gwbl_rwgz_zxjc_LTableRowView = null;
		if(gwbl_rwgz_rwsh_LTableRowView!=null)
			gwbl_rwgz_rwsh_LTableRowView.OnDestroy();
		gwbl_rwgz_rwsh_LTableRowView = null;
		timeTmp = null;
	}

	@Override
	public EntityBean[] getchildBeans()
	{
		return null;
	}

	@Override
	public FormParameter getFormParameter()
	{
		FormParameter fp = new FormParameter();
		fp.setShowtitle(false);
		return fp;
	}

	/**
	 * Keeps the first 19 characters, the length of the "yyyy-MM-dd HH:mm:ss" pattern. For example,
	 * a 23-character value ending in milliseconds becomes 19 characters. Shorter strings, null and
	 * empty input are returned unchanged.
	 */
	private String subStringTime(String str)
	{
		if(str==null || "".equals(str)){
			return str;
		}
		if (19 <= str.length())
			str = str.substring(0, 19);
		return str;
	}

	/**
	 * Scratch value written by getSystemTime and read by setDataToView and onLSMsg right after
	 * each call.
	 */
	private String timeTmp = null;
	@Override
	public Object onLSMsg(int LSM, Object... objects)
	{
		// message type 12: store the current time as approval time
		if(LSM==12){
			// The argument array must be non-empty, though its contents are never read. The stamp
			// also needs the approval-time widget and showRWSH_YJ. Every message returns null.
			if (objects != null && objects.length > 0)
			{
				if (gwbl_rwgz_rwsh_spsj != null && showRWSH_YJ)
				{
					getSystemTime();
					entityBean.set("apptime", timeTmp);
				}
			}
		}
		return null;
	}
	
	/**
	 * Stores the formatted current time in timeTmp instead of returning it, so callers must read
	 * the field afterwards.
	 */
	private void getSystemTime(){
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		Date curDate = new Date(System.currentTimeMillis());
		timeTmp = sdf.format(curDate);
	}
	
	@SuppressLint("SimpleDateFormat")
	public String getNowTime()
	{
		try
		{
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			return sdf.format(new Date()).toString();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		finally
		{
		}

		return null;
	}
	@Override
	public void onMoveForm(int distance)
	{
		// Forwards the editor's move request to the host form, with zero as the first argument and
		// the distance as the second.
		moveForm(0, distance);
	}
	@Override
	public void onShowHandWrite(LFView view)
	{
		// A null view is ignored; any other view is shown as a child form.
		if(view!=null)
			showChildForm(view);
	}
}
