/*
 * Drives a multi-stage review form for an internship record on a phone workflow screen. It covers
 * the trainee's details, mentor and department grades and suggestions, several approvers'
 * opinions, and a final pass decision with its date. init must run first: it inflates the layout,
 * looks up every widget and registers this object as listener on the five radio groups. refresh
 * then clears the widgets and fills them, either from the current user on a new flow or from the
 * stored record, and sets one flag per section to decide what is editable. getData writes the
 * editable values back into the shared entityBean, while radio choices reach that bean directly
 * through onLRadioClick.
 */
package com.quarador.bbt.phone.plugins.gwbl.table;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.quarador.LEAP.Base.Objects.EntityBean;
import com.quarador.LWFP.BLL.Object.opinions;
import com.quarador.LWFP.BO.Extend.lwfpattachment;
import com.quarador.android.FormParameter;
import com.quarador.android.Global;
import com.quarador.android.widget.LDateTimeView;
import com.quarador.android.widget.LEditTextView;
import com.quarador.android.widget.LRadioView;
import com.quarador.android.widget.LTextView;
import com.quarador.android.widget.OnLRadioClickListener;
import com.quarador.android.workflow.ILWFlowTable;
import com.quarador.android.workflow.LWFlowUtil;
import com.quarador.bbt.phone.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Implements OnLRadioClickListener so that all five radio groups report to this object. Their
 * choices are written straight into entityBean when clicked, so getData never reads the radio
 * widgets itself.
 */
public class SXSZZSQ_Table extends ILWFlowTable implements OnLRadioClickListener
{
	/**
	 * Used only by initView to get a LayoutInflater; when it is null, initView does nothing and
	 * every widget field stays null.
	 */
	private Context						context				= null;
	/**
	 * Root of the inflated layout, returned by getView; it stays null until init has run with a
	 * non-null context.
	 */
	private View						view				= null;

	/**
	 * Shown only for a stored record, as a fixed label followed by the record's eventcode value; a
	 * new flow leaves it untouched.
	 */
	private TextView					gwbl_sxszzsq_eventCode = null;
	private LTextView					gwbl_sxszzsq_username= null;//姓名
	private LEditTextView				gwbl_sxszzsq_department	= null;//部门
	private LEditTextView				gwbl_sxszzsq_post	= null;//岗位
	private LEditTextView				gwbl_sxszzsq_school	= null;//毕业学校
	
	/**
	 * Plain TextView rather than an input: it shows today's date on a new flow or the stored value
	 * cut to 10 characters, and on a new flow getData saves its text as a string.
	 */
	private TextView					gwbl_sxszzsq_registdate = null;//登记日期
	private LDateTimeView				gwbl_sxszzsq_studentdate = null;//实习开始日期
	private LEditTextView				gwbl_sxszzsq_practiceteacher = null;//实习导带人
	private LEditTextView				gwbl_sxszzsq_studentsum = null;//实习总结
	
	private LEditTextView				gwbl_sxszzsq_suggestdept = null;//建议部门
	private LEditTextView				gwbl_sxszzsq_suggestposition = null;//建议职位
	private EditText					gwbl_sxszzsq_teacheropinion = null;//导师意见
	
	private LEditTextView				gwbl_sxszzsq_suggestsalary = null;//建议薪酬
	private EditText					gwbl_sxszzsq_depopinion = null;//部门意见
	private EditText					gwbl_sxszzsq_branchedleader = null;//分管副总意见
	private EditText					gwbl_sxszzsq_hropinion = null;//经办人意见
	private EditText					gwbl_sxszzsq_hrprincipalopinion = null;//人力资源责任人意见
	private EditText					gwbl_sxszzsq_president = null;//总经理意见
	
	private LDateTimeView				gwbl_sxszzsq_appdate = null;//归档日期
	private EditText					gwbl_sxszzsq_appopinion = null;//归档意见
	
	
	/**
	 * Each radio group's option keys are its field suffix plus a number (for example isteagreade1
	 * to isteagreade4), and setDataToUI rebuilds that key from the stored number to select an
	 * option.
	 */
	private LRadioView					gwbl_sxszzsq_isteagreade = null;//导师评分
	private LRadioView					gwbl_sxszzsq_isteacontract = null;//是否签订合同
	private LRadioView					gwbl_sxszzsq_isdeptgrade = null;//部门评分
	private LRadioView					gwbl_sxszzsq_isdeptcontract = null;//是否签订合同
	private LRadioView					gwbl_sxszzsq_ispass = null;//是否通过
	
	/**
	 * These twelve TextViews form six name/date pairs, one per review section; a pair shows the
	 * current user and today when its section flag is set, and the stored signer and date
	 * otherwise.
	 */
	private TextView					gwbl_sxszzsq_teacherauto = null;
	private TextView					gwbl_sxszzsq_teacherautodate = null;
	private TextView					gwbl_sxszzsq_depauto = null;
	private TextView					gwbl_sxszzsq_depautodate = null;
	private TextView					gwbl_sxszzsq_branleaderauto = null;
	private TextView					gwbl_sxszzsq_branleaderautodate = null;
	private TextView					gwbl_sxszzsq_presidentauto = null;
	private TextView					gwbl_sxszzsq_presidentautodate = null;
	private TextView					gwbl_sxszzsq_hrauto = null;
	private TextView					gwbl_sxszzsq_hrautodate = null;
	private TextView					gwbl_sxszzsq_hrprincipalauto = null;
	private TextView					gwbl_sxszzsq_hrprincipalautodate = null;
	
	/**
	 * Record shared by refresh, getData and onLRadioClick; refresh replaces it with the module's
	 * data, getData may replace it with a new bean on a new flow, and radio clicks write into
	 * whichever bean is current.
	 */
	private EntityBean					entityBean			= null;

	/**
	 * These eight flags start false and are set on each refresh; each one controls which widgets
	 * are enabled, which opinion getError requires, and which keys getData writes, so calling
	 * getData before refresh writes none of the section fields.
	 */
	private boolean						department		= false;//是否让填写信息
	private boolean						isshowDSYJ		= false;//是否显示导师
	private boolean						depopinion		= false;//是否显示部门意见
	private boolean						branchedleader	= false;//是否显示分管副总意见
	private boolean						hropinion		= false;//HR意见
	private boolean						hrprincipalopinion	= false;//人力资源负责人意见
	private boolean						president		= false;//总经理意见
	private boolean						appopinion		= false;//归档意见

	/**
	 * Built from runningData on the first refresh and reused by every later refresh of this
	 * object.
	 */
	private LWFlowUtil					lwFlowUtil			= null;

	/**
	 * Only stores the context; no widgets exist until init is called.
	 */
	public SXSZZSQ_Table(Context context)
	{
		super(context);
		this.context = context;
	}

	@Override
	public void init()
	{
		// initView must come first, because regEvent skips any radio group that is still null and
		// would otherwise register nothing.
		initView();
		regEvent(true);
	}

	/**
	 * Inflates the form layout and looks up each widget, but only for fields that are still null.
	 * The labelled custom widgets also get their title and a title width of 90, and the two date
	 * pickers get display type 1 with the calendar hidden.
	 */
	private void initView()
	{
		if (context != null)
		{
			LayoutInflater layoutInflater = LayoutInflater.from(context);
			if (layoutInflater != null)
				view = layoutInflater.inflate(R.layout.gwbl_sxszzsq_table, null);
			if (view != null)
			{
				if (gwbl_sxszzsq_eventCode == null)
					gwbl_sxszzsq_eventCode = (TextView) view.findViewById(R.id.gwbl_sxszzsq_eventCode);
				if(gwbl_sxszzsq_username == null)//姓名
				{
					gwbl_sxszzsq_username = (LTextView) view.findViewById(R.id.gwbl_sxszzsq_username);
					gwbl_sxszzsq_username.setTitle("姓名");
					gwbl_sxszzsq_username.setTitleWidth(90);
				}
				if(gwbl_sxszzsq_department == null)//部门
				{
					gwbl_sxszzsq_department = (LEditTextView) view.findViewById(R.id.gwbl_sxszzsq_department);
					gwbl_sxszzsq_department.setTitle("部门");
					gwbl_sxszzsq_department.setTitleWidth(90);
				}
				if(gwbl_sxszzsq_post == null)//岗位
				{
					gwbl_sxszzsq_post = (LEditTextView) view.findViewById(R.id.gwbl_sxszzsq_post);
					gwbl_sxszzsq_post.setTitle("岗位");
					gwbl_sxszzsq_post.setTitleWidth(90);
				}
				if(gwbl_sxszzsq_school == null)//毕业学校
				{
					gwbl_sxszzsq_school = (LEditTextView) view.findViewById(R.id.gwbl_sxszzsq_school);
					gwbl_sxszzsq_school.setTitle("毕业学校");
					gwbl_sxszzsq_school.setTitleWidth(90);
				}
				if(gwbl_sxszzsq_registdate == null)
				{
					gwbl_sxszzsq_registdate = (TextView) view.findViewById(R.id.gwbl_sxszzsq_registdate);
				}
				if(gwbl_sxszzsq_studentdate == null)//实习开始日期
				{
					gwbl_sxszzsq_studentdate = (LDateTimeView) view.findViewById(R.id.gwbl_sxszzsq_studentdate);
					gwbl_sxszzsq_studentdate.setTitle("实习开始日期");
					gwbl_sxszzsq_studentdate.setTitleWidth(90);
					gwbl_sxszzsq_studentdate.setShowDateTimeType(1);
					gwbl_sxszzsq_studentdate.setCalendarViewShown(false);
				}
				if(gwbl_sxszzsq_practiceteacher == null)//实习导带人
				{
					gwbl_sxszzsq_practiceteacher = (LEditTextView) view.findViewById(R.id.gwbl_sxszzsq_practiceteacher);
					gwbl_sxszzsq_practiceteacher.setTitle("实习导师");
					gwbl_sxszzsq_practiceteacher.setTitleWidth(90);
				}
				if(gwbl_sxszzsq_studentsum == null)//实习总结
				{
					gwbl_sxszzsq_studentsum = (LEditTextView) view.findViewById(R.id.gwbl_sxszzsq_studentsum);
					gwbl_sxszzsq_studentsum.setTitle("实习总结");
					gwbl_sxszzsq_studentsum.setTitleWidth(90);
				}
				if(gwbl_sxszzsq_isteagreade == null)//导师评分
				{
					gwbl_sxszzsq_isteagreade = (LRadioView) view.findViewById(R.id.gwbl_sxszzsq_isteagreade);
					gwbl_sxszzsq_isteagreade.setTitle("导师评分");
					gwbl_sxszzsq_isteagreade.setTitleWidth(90);
					// The key strings passed here must match the prefix-plus-number keys that
					// setDataToUI builds, so a stored value of 3 becomes isteagreade3, the B
					// option.
					gwbl_sxszzsq_isteagreade.addRadio("A", "isteagreade1", 1);
					gwbl_sxszzsq_isteagreade.addRadio("B+", "isteagreade2", 2);
					gwbl_sxszzsq_isteagreade.addRadio("B", "isteagreade3", 3);
					gwbl_sxszzsq_isteagreade.addRadio("D", "isteagreade4", 4);
				}
				if(gwbl_sxszzsq_isteacontract == null)//是否签订合同
				{
					gwbl_sxszzsq_isteacontract = (LRadioView) view.findViewById(R.id.gwbl_sxszzsq_isteacontract);
					gwbl_sxszzsq_isteacontract.setTitle("是否签订合同");
					gwbl_sxszzsq_isteacontract.setTitleWidth(90);
					// Two-option groups use the values 1 and 2; setDataToUI rebuilds
					// isteacontract1 or isteacontract2 from the stored number in the same way.
					gwbl_sxszzsq_isteacontract.addRadio("是", "isteacontract1", 1);
					gwbl_sxszzsq_isteacontract.addRadio("否", "isteacontract2", 2);
				}
				if(gwbl_sxszzsq_suggestdept == null)//建议部门
				{
					gwbl_sxszzsq_suggestdept = (LEditTextView) view.findViewById(R.id.gwbl_sxszzsq_suggestdept);
					gwbl_sxszzsq_suggestdept.setTitle("建议部门");
					gwbl_sxszzsq_suggestdept.setTitleWidth(90);
				}
				if(gwbl_sxszzsq_suggestposition == null)//建议职位
				{
					gwbl_sxszzsq_suggestposition = (LEditTextView) view.findViewById(R.id.gwbl_sxszzsq_suggestposition);
					gwbl_sxszzsq_suggestposition.setTitle("建议岗位");
					gwbl_sxszzsq_suggestposition.setTitleWidth(90);
				}
				if(gwbl_sxszzsq_teacheropinion == null)//导师意见
				{
					gwbl_sxszzsq_teacheropinion = (EditText) view.findViewById(R.id.gwbl_sxszzsq_teacheropinion);
				}
				if(gwbl_sxszzsq_teacherauto == null)
				{
					gwbl_sxszzsq_teacherauto = (TextView) view.findViewById(R.id.gwbl_sxszzsq_teacherauto);
				}
				if(gwbl_sxszzsq_teacherautodate == null)
				{
					gwbl_sxszzsq_teacherautodate = (TextView) view.findViewById(R.id.gwbl_sxszzsq_teacherautodate);
				}
				if(gwbl_sxszzsq_isdeptgrade == null)//部门评分
				{
					gwbl_sxszzsq_isdeptgrade = (LRadioView) view.findViewById(R.id.gwbl_sxszzsq_isdeptgrade);
					gwbl_sxszzsq_isdeptgrade.setTitle("部门评分");
					gwbl_sxszzsq_isdeptgrade.setTitleWidth(90);
					gwbl_sxszzsq_isdeptgrade.addRadio("A", "isdeptgrade1", 1);
					gwbl_sxszzsq_isdeptgrade.addRadio("B+", "isdeptgrade2", 2);
					gwbl_sxszzsq_isdeptgrade.addRadio("B", "isdeptgrade3", 3);
					gwbl_sxszzsq_isdeptgrade.addRadio("D", "isdeptgrade4", 4);
				}
				if(gwbl_sxszzsq_isdeptcontract == null)//是否签订合同
				{
					gwbl_sxszzsq_isdeptcontract = (LRadioView) view.findViewById(R.id.gwbl_sxszzsq_isdeptcontract);
					gwbl_sxszzsq_isdeptcontract.setTitle("是否签订合同");
					gwbl_sxszzsq_isdeptcontract.setTitleWidth(90);
					gwbl_sxszzsq_isdeptcontract.addRadio("是", "isdeptcontract1", 1);
					gwbl_sxszzsq_isdeptcontract.addRadio("否", "isdeptcontract2", 2);
				}
				if(gwbl_sxszzsq_suggestsalary == null)
				{
					// This field is bound to the layout id gwbl_sxszzsq_money, but its value is
					// read and saved under the key suggestsalary.
					gwbl_sxszzsq_suggestsalary = (LEditTextView) view.findViewById(R.id.gwbl_sxszzsq_money);
					gwbl_sxszzsq_suggestsalary.setTitle("转正薪酬");
					gwbl_sxszzsq_suggestsalary.setTitleWidth(90);
				}
				if(gwbl_sxszzsq_depopinion == null)//部门意见
				{
					gwbl_sxszzsq_depopinion = (EditText) view.findViewById(R.id.gwbl_sxszzsq_depopinion);
				}
				if(gwbl_sxszzsq_depauto == null)
				{
					gwbl_sxszzsq_depauto = (TextView) view.findViewById(R.id.gwbl_sxszzsq_depauto);
				}
				if(gwbl_sxszzsq_depautodate == null)
				{
					gwbl_sxszzsq_depautodate = (TextView) view.findViewById(R.id.gwbl_sxszzsq_depautodate);
				}
				if(gwbl_sxszzsq_branchedleader == null)
				{
					gwbl_sxszzsq_branchedleader = (EditText) view.findViewById(R.id.gwbl_sxszzsq_branchedleader);
				}
				if(gwbl_sxszzsq_hropinion == null)//经办人意见
				{
					gwbl_sxszzsq_hropinion = (EditText) view.findViewById(R.id.gwbl_sxszzsq_hropinion);
				}
				if(gwbl_sxszzsq_hrprincipalopinion == null)//人力资源负责人意见
				{
					gwbl_sxszzsq_hrprincipalopinion = (EditText) view.findViewById(R.id.gwbl_sxszzsq_hrprincipalopinion);
				}
				if(gwbl_sxszzsq_president == null)//总经理意见
				{
					gwbl_sxszzsq_president = (EditText) view.findViewById(R.id.gwbl_sxszzsq_president);
				}
				if(gwbl_sxszzsq_ispass == null)//是否通过（归档）
				{
					// Pass choice for the final section; setDataToUI enables it only when the
					// archive opinion flag is set.
					gwbl_sxszzsq_ispass = (LRadioView) view.findViewById(R.id.gwbl_sxszzsq_ispass);
					gwbl_sxszzsq_ispass.setTitle("是否通过");
					gwbl_sxszzsq_ispass.setTitleWidth(90);
					gwbl_sxszzsq_ispass.addRadio("是", "ispass1", 1);
					gwbl_sxszzsq_ispass.addRadio("否", "ispass2", 2);
				}
				if(gwbl_sxszzsq_appdate == null)//(归档)日期
				{
					// Shares the display settings of the start-date picker above; its value is
					// parsed back to a Date in getData under the key appdate.
					gwbl_sxszzsq_appdate = (LDateTimeView) view.findViewById(R.id.gwbl_sxszzsq_appdate);
					gwbl_sxszzsq_appdate.setTitle("审评日期");
					gwbl_sxszzsq_appdate.setTitleWidth(90);
					gwbl_sxszzsq_appdate.setShowDateTimeType(1);
					gwbl_sxszzsq_appdate.setCalendarViewShown(false);
				}
				if(gwbl_sxszzsq_appopinion == null)//(归档)意见
				{
					gwbl_sxszzsq_appopinion = (EditText) view.findViewById(R.id.gwbl_sxszzsq_appopinion);
				}
				if(gwbl_sxszzsq_branleaderauto == null)
				{
					gwbl_sxszzsq_branleaderauto = (TextView) view.findViewById(R.id.gwbl_sxszzsq_branleaderauto);
				}
				if(gwbl_sxszzsq_branleaderautodate == null)
				{
					gwbl_sxszzsq_branleaderautodate = (TextView) view.findViewById(R.id.gwbl_sxszzsq_branleaderautodate);
				}
				if(gwbl_sxszzsq_presidentauto == null)
				{
					gwbl_sxszzsq_presidentauto = (TextView) view.findViewById(R.id.gwbl_sxszzsq_presidentauto);
				}
				if(gwbl_sxszzsq_presidentautodate == null)
				{
					gwbl_sxszzsq_presidentautodate = (TextView) view.findViewById(R.id.gwbl_sxszzsq_presidentautodate);
				}
				if(gwbl_sxszzsq_hrauto == null)
				{
					gwbl_sxszzsq_hrauto = (TextView) view.findViewById(R.id.gwbl_sxszzsq_hrauto);
				}
				if(gwbl_sxszzsq_hrautodate == null)
				{
					gwbl_sxszzsq_hrautodate = (TextView) view.findViewById(R.id.gwbl_sxszzsq_hrautodate);
				}
				if(gwbl_sxszzsq_hrprincipalauto == null)
				{
					gwbl_sxszzsq_hrprincipalauto = (TextView) view.findViewById(R.id.gwbl_sxszzsq_hrprincipalauto);
				}
				if(gwbl_sxszzsq_hrprincipalautodate == null)
				{
					gwbl_sxszzsq_hrprincipalautodate = (TextView) view.findViewById(R.id.gwbl_sxszzsq_hrprincipalautodate);
				}
				
			}
		}
	}

	/**
	 * Attaches this object to the five radio groups when register is true and detaches it when
	 * false. Null widgets are skipped; in this class it is called only from init, with true.
	 */
	private void regEvent(boolean register)
	{
		if(register)
		{
			if(gwbl_sxszzsq_isteagreade != null)
				gwbl_sxszzsq_isteagreade.setOnLRadioClickListener(this);
			if(gwbl_sxszzsq_isteacontract != null)
				gwbl_sxszzsq_isteacontract.setOnLRadioClickListener(this);
			if(gwbl_sxszzsq_isdeptgrade != null)
				gwbl_sxszzsq_isdeptgrade.setOnLRadioClickListener(this);
			if(gwbl_sxszzsq_isdeptcontract != null)
				gwbl_sxszzsq_isdeptcontract.setOnLRadioClickListener(this);
			if(gwbl_sxszzsq_ispass != null)
				gwbl_sxszzsq_ispass.setOnLRadioClickListener(this);
		}else
		{
			if(gwbl_sxszzsq_isteagreade != null)
				gwbl_sxszzsq_isteagreade.setOnLRadioClickListener(null);
			if(gwbl_sxszzsq_isteacontract != null)
				gwbl_sxszzsq_isteacontract.setOnLRadioClickListener(null);
			if(gwbl_sxszzsq_isdeptgrade != null)
				gwbl_sxszzsq_isdeptgrade.setOnLRadioClickListener(null);
			if(gwbl_sxszzsq_isdeptcontract != null)
				gwbl_sxszzsq_isdeptcontract.setOnLRadioClickListener(null);
			if(gwbl_sxszzsq_ispass != null)
				gwbl_sxszzsq_ispass.setOnLRadioClickListener(null);
		}
	}
	
	
	@Override
	public void refresh()
	{
		clearUI();
		setDataToUI();
	}

	/**
	 * Empties the listed widgets so a record that lacks a key shows blank instead of the previous
	 * record's value; the radio groups are reset by passing an empty key.
	 */
	private void clearUI()
	{
		gwbl_sxszzsq_username.setValue("");
		gwbl_sxszzsq_department.setValue("");
		gwbl_sxszzsq_post.setValue("");
		gwbl_sxszzsq_school.setValue("");
		gwbl_sxszzsq_registdate.setText("");
		gwbl_sxszzsq_studentdate.setValue("");
		gwbl_sxszzsq_practiceteacher.setValue("");
		gwbl_sxszzsq_studentsum.setValue("");
		
		gwbl_sxszzsq_isteagreade.setValue("");
		gwbl_sxszzsq_isteacontract.setValue("");
		gwbl_sxszzsq_suggestdept.setValue("");
		gwbl_sxszzsq_suggestposition.setValue("");
		gwbl_sxszzsq_teacheropinion.setText("");
		
		gwbl_sxszzsq_isdeptgrade.setValue("");
		gwbl_sxszzsq_isdeptcontract.setValue("");
		gwbl_sxszzsq_suggestsalary.setValue("");
		gwbl_sxszzsq_depopinion.setText("");
		gwbl_sxszzsq_branchedleader.setText("");
		gwbl_sxszzsq_hropinion.setText("");
		gwbl_sxszzsq_hrprincipalopinion.setText("");
		gwbl_sxszzsq_president.setText("");
		
		gwbl_sxszzsq_ispass.setValue("");
		gwbl_sxszzsq_appdate.setValue("");
		
		gwbl_sxszzsq_teacherauto.setText("");
		gwbl_sxszzsq_teacherautodate.setText("");
	}

	/**
	 * Works in three phases. It first computes the section flags, then fills the widgets from
	 * either the current user (new flow) or entityBean (existing record), and finally enables or
	 * disables every section's inputs from those flags.
	 */
	private void setDataToUI()
	{
		setFormLevel(LFormLevel);
		if (lwFlowUtil == null)
			lwFlowUtil = new LWFlowUtil(runningData);
		// Each flag is the result of lwFlowUtil.isShow for one section label, and nothing else in
		// this class sets these flags.
		department = lwFlowUtil.isShow("部门");
		isshowDSYJ = lwFlowUtil.isShow("导师评分");
		depopinion = lwFlowUtil.isShow("部门意见");//部门意见
		branchedleader = lwFlowUtil.isShow("分管副总意见");//分管副总意见
		hropinion = lwFlowUtil.isShow("人力资源经办人意见");//人力资源意见
		hrprincipalopinion = lwFlowUtil.isShow("人力资源负责人意见");//人力资源负责人意见
		president = lwFlowUtil.isShow("总经理意见");
		appopinion = lwFlowUtil.isShow("归档意见");
		// Without a module, entityBean keeps whatever it held before, which may be the bean built
		// by an earlier getData.
		if (wmbModule != null)
			entityBean = wmbModule.getData();
		// New flow: only the registration date, name, department and post are prefilled, from
		// today's date and the global user info; every other widget stays as clearUI left it.
		if (startFlow)
		{
			if (gwbl_sxszzsq_registdate != null)
				gwbl_sxszzsq_registdate.setText(getNowTime());//登记日期
			if(gwbl_sxszzsq_username != null)
				gwbl_sxszzsq_username.setValue(Global.getInstance().getUserflag());//姓名
			if(gwbl_sxszzsq_department != null)
				gwbl_sxszzsq_department.setValue(Global.getInstance().getUserInfo().getOrgCNName());//部门
			if(gwbl_sxszzsq_post != null)
				gwbl_sxszzsq_post.setValue(Global.getInstance().getUserInfo().getPositionCNName());//岗位

		} else
		{
			// On an existing flow with no record, every widget stays empty.
			if (entityBean != null)
			{
				if (gwbl_sxszzsq_eventCode != null)
					gwbl_sxszzsq_eventCode.setText("流水号：" + entityBean.getString("eventcode", ""));
				if (gwbl_sxszzsq_registdate != null){
					String string = entityBean.getString("registdate", "");
					// Stored timestamps are cut to their first 10 characters, the length of a
					// yyyy-MM-dd date, so a 19-character value keeps only its first 10.
					String subTimeString = subTimeString(string, 10);
					gwbl_sxszzsq_registdate.setText(subTimeString);
				}
				if(gwbl_sxszzsq_username != null)
					gwbl_sxszzsq_username.setValue(entityBean.getString("username", ""));
				if(gwbl_sxszzsq_department != null)
					gwbl_sxszzsq_department.setValue(entityBean.getString("department", ""));
				if(gwbl_sxszzsq_post != null)
					gwbl_sxszzsq_post.setValue(entityBean.getString("post", ""));
				if(gwbl_sxszzsq_school != null)
					gwbl_sxszzsq_school.setValue(entityBean.getString("school", ""));
				if(gwbl_sxszzsq_studentdate != null)
					gwbl_sxszzsq_studentdate.setValue(entityBean.getString("studentdate", ""));
				if(gwbl_sxszzsq_practiceteacher != null)
					gwbl_sxszzsq_practiceteacher.setValue(entityBean.getString("practiceteacher", ""));
				if(gwbl_sxszzsq_studentsum != null)
					gwbl_sxszzsq_studentsum.setValue(entityBean.getString("studentsum", ""));
				if(gwbl_sxszzsq_isteagreade != null){
					// The stored value is appended to the group's prefix to form the option key. A
					// stored 1 gives isteagreade1, while an empty value gives the bare prefix,
					// which matches none of the keys added in initView.
					String string = entityBean.getString("isteagreade","");
					if(string != null)
						gwbl_sxszzsq_isteagreade.setValue("isteagreade"+ string);
				}
				if(gwbl_sxszzsq_isteacontract != null){
					String string = entityBean.getString("isteacontract","");
					if(string != null)
						gwbl_sxszzsq_isteacontract.setValue("isteacontract"+ string);
				}
				if(gwbl_sxszzsq_suggestdept != null)
					gwbl_sxszzsq_suggestdept.setValue(entityBean.getString("suggestdept", ""));
				if(gwbl_sxszzsq_suggestposition != null)
					gwbl_sxszzsq_suggestposition.setValue(entityBean.getString("suggestposition", ""));
				if(gwbl_sxszzsq_teacheropinion != null)
					gwbl_sxszzsq_teacheropinion.setText(entityBean.getString("teacheropinion", ""));
				if(gwbl_sxszzsq_teacherauto != null){//导师评分人
					// While the mentor section is active, the signer name and date are replaced by
					// the current user and today, so getData saves the person acting now;
					// otherwise the stored signer and 10-character date are shown.
					gwbl_sxszzsq_teacherauto.setText(isshowDSYJ ? Global.getInstance().getUserflag() : entityBean.getString("teacherauto", ""));}
				if(gwbl_sxszzsq_teacherautodate != null){//评分时间
					gwbl_sxszzsq_teacherautodate.setText(isshowDSYJ ? getNowTime() : subTimeString(entityBean.getString("teacherautodate", ""),10));}
				if(gwbl_sxszzsq_isdeptgrade != null){
					String string = entityBean.getString("isdeptgrade","");
					if(string != null)
						gwbl_sxszzsq_isdeptgrade.setValue("isdeptgrade"+ string);
				}
				if(gwbl_sxszzsq_isdeptcontract != null){
					String string = entityBean.getString("isdeptcontract","");
					if(string != null)
						gwbl_sxszzsq_isdeptcontract.setValue("isdeptcontract"+ string);
				}
				if(gwbl_sxszzsq_suggestsalary != null)
				{
					gwbl_sxszzsq_suggestsalary.setValue(entityBean.getString("suggestsalary", ""));
					// The salary field follows the department opinion flag; the enable phase below
					// sets it again from the same flag.
					gwbl_sxszzsq_suggestsalary.setEnabled(depopinion);
				}
				if(gwbl_sxszzsq_depopinion != null)
					gwbl_sxszzsq_depopinion.setText(entityBean.getString("depopinion", ""));
				if(gwbl_sxszzsq_depauto != null){//部门负责人
					// Same pattern as the mentor pair: the current user and today while the
					// department section is active, the stored values otherwise.
					gwbl_sxszzsq_depauto.setText(depopinion ? Global.getInstance().getUserflag() : entityBean.getString("depauto", ""));}
				if(gwbl_sxszzsq_depautodate != null){//评分日期
					gwbl_sxszzsq_depautodate.setText(depopinion ? getNowTime() : subTimeString(entityBean.getString("depautodate", ""),10));}
				if(gwbl_sxszzsq_branchedleader != null)
					gwbl_sxszzsq_branchedleader.setText(entityBean.getString("branchedleader", ""));
				if(gwbl_sxszzsq_hropinion != null)
					gwbl_sxszzsq_hropinion.setText(entityBean.getString("hropinion", ""));
				if(gwbl_sxszzsq_hrprincipalopinion != null)
					gwbl_sxszzsq_hrprincipalopinion.setText(entityBean.getString("hrprincipalopinion", ""));
				if(gwbl_sxszzsq_president != null)
					gwbl_sxszzsq_president.setText(entityBean.getString("president", ""));
				if(gwbl_sxszzsq_ispass != null){
					String string = entityBean.getString("ispass","");
					if(string != null)
						gwbl_sxszzsq_ispass.setValue("ispass"+ string);
					// The stored pass choice is shown but can only be changed while the archive
					// opinion flag is set.
					gwbl_sxszzsq_ispass.setEnabled(appopinion);
				}
				if(gwbl_sxszzsq_appdate != null)
				{
					// When the archive section is active the date defaults to today; otherwise the
					// stored value is shown without the 10-character cut applied elsewhere.
					gwbl_sxszzsq_appdate.setValue(appopinion ?  getNowTime() : entityBean.getString("appdate", ""));
				}
				if(gwbl_sxszzsq_appopinion != null)
					gwbl_sxszzsq_appopinion.setText(entityBean.getString("appopinion", ""));
				
				if(gwbl_sxszzsq_branleaderauto != null){//分管副总
					// The remaining four signer pairs follow the same rule, each keyed to its own
					// flag: branchedleader, president, hropinion and hrprincipalopinion.
					gwbl_sxszzsq_branleaderauto.setText(branchedleader ? Global.getInstance().getUserflag() : entityBean.getString("branleaderauto", ""));}
				if(gwbl_sxszzsq_branleaderautodate != null){//评分日期
					gwbl_sxszzsq_branleaderautodate.setText(branchedleader ? getNowTime() : subTimeString(entityBean.getString("branleaderautodate", ""),10));}
				if(gwbl_sxszzsq_presidentauto != null){//总经理
					gwbl_sxszzsq_presidentauto.setText(president ? Global.getInstance().getUserflag() : entityBean.getString("presidentauto", ""));}
				if(gwbl_sxszzsq_presidentautodate != null){//评分日期
					gwbl_sxszzsq_presidentautodate.setText(president ? getNowTime() : subTimeString(entityBean.getString("presidentautodate", ""),10));}
				if(gwbl_sxszzsq_hrauto != null){//人力资源
					gwbl_sxszzsq_hrauto.setText(hropinion ? Global.getInstance().getUserflag() : entityBean.getString("hrauto", ""));}
				if(gwbl_sxszzsq_hrautodate != null){//评分日期
					gwbl_sxszzsq_hrautodate.setText(hropinion ? getNowTime() : subTimeString(entityBean.getString("hrautodate", ""),10));}
				if(gwbl_sxszzsq_hrprincipalauto != null){//人力资源
					gwbl_sxszzsq_hrprincipalauto.setText(hrprincipalopinion ? Global.getInstance().getUserflag() : entityBean.getString("hrprincipalauto", ""));}
				if(gwbl_sxszzsq_hrprincipalautodate != null){//评分日期
					gwbl_sxszzsq_hrprincipalautodate.setText(hrprincipalopinion ? getNowTime() : subTimeString(entityBean.getString("hrprincipalautodate", ""),10));}
			}
		}
		
		
		// The department flag controls the trainee detail inputs. The name widget is never enabled
		// here, so it stays as the widget's default state dictates.
		if(department){
			if(gwbl_sxszzsq_department != null)
				gwbl_sxszzsq_department.setEnabled(true);
			if(gwbl_sxszzsq_department != null)
				gwbl_sxszzsq_department.setEnabled(true);
			if(gwbl_sxszzsq_school != null)
				gwbl_sxszzsq_school.setEnabled(true);
			if(gwbl_sxszzsq_studentdate != null)
				gwbl_sxszzsq_studentdate.setEnabled(true);
			if(gwbl_sxszzsq_practiceteacher != null)
				gwbl_sxszzsq_practiceteacher.setEnabled(true);
			if(gwbl_sxszzsq_studentsum != null)
				gwbl_sxszzsq_studentsum.setEnabled(true);
			if(gwbl_sxszzsq_post != null)
				gwbl_sxszzsq_post.setEnabled(true);
		}else{
			if(gwbl_sxszzsq_department != null)
				gwbl_sxszzsq_department.setEnabled(false);
			if(gwbl_sxszzsq_department != null)
				gwbl_sxszzsq_department.setEnabled(false);
			if(gwbl_sxszzsq_school != null)
				gwbl_sxszzsq_school.setEnabled(false);
			if(gwbl_sxszzsq_studentdate != null)
				gwbl_sxszzsq_studentdate.setEnabled(false);
			if(gwbl_sxszzsq_practiceteacher != null)
				gwbl_sxszzsq_practiceteacher.setEnabled(false);
			if(gwbl_sxszzsq_studentsum != null)
				gwbl_sxszzsq_studentsum.setEnabled(false);
			if(gwbl_sxszzsq_post != null)
				gwbl_sxszzsq_post.setEnabled(false);
		}
		
		// The mentor flag unlocks the mentor grade, contract choice, suggested department and
		// post, and the mentor opinion text.
		if(isshowDSYJ){
			if(gwbl_sxszzsq_isteagreade != null)
				gwbl_sxszzsq_isteagreade.setEnabled(true);
			if(gwbl_sxszzsq_isteacontract != null)
				gwbl_sxszzsq_isteacontract.setEnabled(true);
			if(gwbl_sxszzsq_suggestdept != null)
				gwbl_sxszzsq_suggestdept.setEnabled(true);
			if(gwbl_sxszzsq_suggestposition != null)
				gwbl_sxszzsq_suggestposition.setEnabled(true);
			if(gwbl_sxszzsq_teacheropinion != null)
				gwbl_sxszzsq_teacheropinion.setEnabled(true);
		}else{
			if(gwbl_sxszzsq_isteagreade != null)
				gwbl_sxszzsq_isteagreade.setEnabled(false);
			if(gwbl_sxszzsq_isteacontract != null)
				gwbl_sxszzsq_isteacontract.setEnabled(false);
			if(gwbl_sxszzsq_suggestdept != null)
				gwbl_sxszzsq_suggestdept.setEnabled(false);
			if(gwbl_sxszzsq_suggestposition != null)
				gwbl_sxszzsq_suggestposition.setEnabled(false);
			if(gwbl_sxszzsq_teacheropinion != null)
				gwbl_sxszzsq_teacheropinion.setEnabled(false);
		}
		// The department opinion flag unlocks the department grade, contract choice, salary and
		// the department opinion text.
		if(depopinion)
		{
			if(gwbl_sxszzsq_isdeptgrade != null)
				gwbl_sxszzsq_isdeptgrade.setEnabled(true);
			if(gwbl_sxszzsq_isdeptcontract != null)
				gwbl_sxszzsq_isdeptcontract.setEnabled(true);
			if(gwbl_sxszzsq_suggestsalary != null)
				gwbl_sxszzsq_suggestsalary.setEnabled(true);
			if(gwbl_sxszzsq_depopinion != null)
				gwbl_sxszzsq_depopinion.setEnabled(true);
		}
		else
		{
			if(gwbl_sxszzsq_isdeptgrade != null)
				gwbl_sxszzsq_isdeptgrade.setEnabled(false);
			if(gwbl_sxszzsq_isdeptcontract != null)
				gwbl_sxszzsq_isdeptcontract.setEnabled(false);
			if(gwbl_sxszzsq_suggestsalary != null)
				gwbl_sxszzsq_suggestsalary.setEnabled(false);
			if(gwbl_sxszzsq_depopinion != null)
				gwbl_sxszzsq_depopinion.setEnabled(false);
		}
		// Each approver opinion box below is editable only while its own flag is set.
		if(branchedleader)
		{
			if(gwbl_sxszzsq_branchedleader != null)
				gwbl_sxszzsq_branchedleader.setEnabled(true);
		}
		else
		{
			if(gwbl_sxszzsq_branchedleader != null)
				gwbl_sxszzsq_branchedleader.setEnabled(false);
		}
		if(hropinion)
		{
			if(gwbl_sxszzsq_hropinion != null)
				gwbl_sxszzsq_hropinion.setEnabled(true);
		}
		else
		{
			if(gwbl_sxszzsq_hropinion != null)
				gwbl_sxszzsq_hropinion.setEnabled(false);
		}
		if(hrprincipalopinion)
		{
			if(gwbl_sxszzsq_hrprincipalopinion != null)
				gwbl_sxszzsq_hrprincipalopinion.setEnabled(true);
		}
		else
		{
			if(gwbl_sxszzsq_hrprincipalopinion != null)
				gwbl_sxszzsq_hrprincipalopinion.setEnabled(false);
		}
		if(president)
		{
			if(gwbl_sxszzsq_president != null)
				gwbl_sxszzsq_president.setEnabled(true);
		}
		else
		{
			if(gwbl_sxszzsq_president != null)
				gwbl_sxszzsq_president.setEnabled(false);
		}
		// The archive flag unlocks the pass choice, the archive date and the archive opinion.
		if(appopinion)
		{
			if(gwbl_sxszzsq_ispass != null)
				gwbl_sxszzsq_ispass.setEnabled(true);
			if(gwbl_sxszzsq_appdate != null)
				gwbl_sxszzsq_appdate.setEnabled(true);
			if(gwbl_sxszzsq_appopinion != null)
				gwbl_sxszzsq_appopinion.setEnabled(true);
		}
		else
		{
			if(gwbl_sxszzsq_ispass != null)
				gwbl_sxszzsq_ispass.setEnabled(false);
			if(gwbl_sxszzsq_appdate != null)
				gwbl_sxszzsq_appdate.setEnabled(false);
			if(gwbl_sxszzsq_appopinion != null)
				gwbl_sxszzsq_appopinion.setEnabled(false);
		}
	}

	@Override
	public View getView()
	{
		// Null until init has inflated the layout.
		return view;
	}

	@Override
	public String getError()
	{
		// Checks the active sections in a fixed order and returns the message for the first one
		// whose opinion text is empty, or null when nothing is missing. For example, with both
		// mentor and department active and both boxes empty, only the mentor message is returned.
		// Grades, the archive section and the trainee details are not checked here.
		if(isshowDSYJ && (gwbl_sxszzsq_teacheropinion.getText().toString() == null || "".equals(gwbl_sxszzsq_teacheropinion.getText().toString())))
		{
			return "导师意见不能为空";
		}
		else if(depopinion && (gwbl_sxszzsq_depopinion.getText().toString() == null || "".equals(gwbl_sxszzsq_depopinion.getText().toString())))
		{
			return "部门负责人意见不能为空";
		}
		else if(branchedleader && (gwbl_sxszzsq_branchedleader.getText().toString() == null || "".equals(gwbl_sxszzsq_branchedleader.getText().toString())))
		{
			return "分管副总意见不能为空";
		}
		else if(hropinion && (gwbl_sxszzsq_hropinion.getText().toString() == null || "".equals(gwbl_sxszzsq_hropinion.getText().toString())))
		{
			return "经办人意见不能为空";
		}
		else if(hrprincipalopinion && (gwbl_sxszzsq_hrprincipalopinion.getText().toString() == null || "".equals(gwbl_sxszzsq_hrprincipalopinion.getText().toString())))
		{
			return "人力资源负责人意见不能为空";
		}
		else if(president && (gwbl_sxszzsq_president.getText().toString() == null || "".equals(gwbl_sxszzsq_president.getText().toString())))
		{
			return "总经理意见不能为空";
		}
		return null;
	}

	@Override
	public EntityBean getData()
	{
		// On a new flow a fresh bean is built each call, named after the module's data module, and
		// given the four header fields; the registration date is saved as its displayed text.
		if (startFlow)
		{
			entityBean = new EntityBean();
			if (wmbModule != null)
				entityBean.setbeanname(wmbModule.getDataModule());
			
			if(gwbl_sxszzsq_username != null)//姓名
				entityBean.set("username", gwbl_sxszzsq_username.getValue());
			if(gwbl_sxszzsq_department != null)//部门
				entityBean.set("department", gwbl_sxszzsq_department.getValue());
			if(gwbl_sxszzsq_post != null)//岗位
				entityBean.set("post", gwbl_sxszzsq_post.getValue());
			if(gwbl_sxszzsq_registdate!= null)//登记日期
				entityBean.set("registdate", gwbl_sxszzsq_registdate.getText().toString());
		}
		// On an existing flow with no record, entityBean is null and getData returns null.
		// Otherwise only the keys of sections whose flag is set are overwritten, so fields of
		// inactive sections keep their stored values.
		if (entityBean != null)
		{
			if(department && gwbl_sxszzsq_department != null){//部门
				entityBean.set("department", gwbl_sxszzsq_department.getValue());}
			if(department && gwbl_sxszzsq_post != null){//岗位
				entityBean.set("post", gwbl_sxszzsq_post.getValue());}
			if(department && gwbl_sxszzsq_school != null){//毕业学校
				entityBean.set("school", gwbl_sxszzsq_school.getValue());}
			if(department && gwbl_sxszzsq_studentdate != null){//实习开始日期
				// The start date is taken from the picker's own getDate rather than from its text
				// value.
				entityBean.set("studentdate", gwbl_sxszzsq_studentdate.getDate());}
			if(department && gwbl_sxszzsq_practiceteacher != null){//实习导带人
				entityBean.set("practiceteacher", gwbl_sxszzsq_practiceteacher.getValue());}
			if(department && gwbl_sxszzsq_studentsum != null){//实习总结
				entityBean.set("studentsum", gwbl_sxszzsq_studentsum.getValue());}
			
			if(isshowDSYJ && gwbl_sxszzsq_suggestdept != null){//建议部门
				entityBean.set("suggestdept", gwbl_sxszzsq_suggestdept.getValue());}
			if(isshowDSYJ && gwbl_sxszzsq_suggestposition != null){//建议岗位
				entityBean.set("suggestposition", gwbl_sxszzsq_suggestposition.getValue());}
			if(isshowDSYJ && gwbl_sxszzsq_teacheropinion != null){//导师意见
				entityBean.set("teacheropinion", gwbl_sxszzsq_teacheropinion.getText().toString());}
			if(isshowDSYJ && gwbl_sxszzsq_teacherauto != null)//导师姓名
				entityBean.set("teacherauto", gwbl_sxszzsq_teacherauto.getText().toString());
			if(isshowDSYJ && gwbl_sxszzsq_teacherautodate != null)//导师时间
				entityBean.set("teacherautodate", getDate(gwbl_sxszzsq_teacherautodate.getText().toString()));
			if(depopinion && gwbl_sxszzsq_suggestsalary != null){//转正薪酬（建议薪酬）
				entityBean.set("suggestsalary", gwbl_sxszzsq_suggestsalary.getValue());}
			if(depopinion && gwbl_sxszzsq_depopinion != null)//部门意见
				entityBean.set("depopinion", gwbl_sxszzsq_depopinion.getText().toString());
			if(depopinion && gwbl_sxszzsq_depauto != null)//部门负责人名字
				entityBean.set("depauto", gwbl_sxszzsq_depauto.getText().toString());
			if(depopinion && gwbl_sxszzsq_depautodate != null)//部门负责人日期
				entityBean.set("depautodate", getDate(gwbl_sxszzsq_depautodate.getText().toString()));
			if(branchedleader && gwbl_sxszzsq_branchedleader != null)//分管副总意见
				entityBean.set("branchedleader", gwbl_sxszzsq_branchedleader.getText().toString());
			if(branchedleader && gwbl_sxszzsq_branleaderauto != null)//分管副总
				entityBean.set("branleaderauto", gwbl_sxszzsq_branleaderauto.getText().toString());
			if(branchedleader && gwbl_sxszzsq_branleaderautodate != null)//分管副总日期
				entityBean.set("branleaderautodate", getDate(gwbl_sxszzsq_branleaderautodate.getText().toString()));
			if(hropinion && gwbl_sxszzsq_hropinion != null)//经办人意见
				entityBean.set("hropinion", gwbl_sxszzsq_hropinion.getText().toString());
			if(hropinion && gwbl_sxszzsq_hrauto != null)//人力资源经办人
				entityBean.set("hrauto", gwbl_sxszzsq_hrauto.getText().toString());
			if(hropinion && gwbl_sxszzsq_hrautodate != null)//人力资源经办人日期
				entityBean.set("hrautodate", getDate(gwbl_sxszzsq_hrautodate.getText().toString()));
			if(hrprincipalopinion && gwbl_sxszzsq_hrprincipalopinion != null)//人力资源负责人意见
				entityBean.set("hrprincipalopinion", gwbl_sxszzsq_hrprincipalopinion.getText().toString());
			if(hrprincipalopinion && gwbl_sxszzsq_hrprincipalauto != null)//人力资源负责人
				entityBean.set("hrprincipalauto", gwbl_sxszzsq_hrprincipalauto.getText().toString());
			if(hrprincipalopinion && gwbl_sxszzsq_hrprincipalautodate != null)//人力资源负责人日期
				entityBean.set("hrprincipalautodate", getDate(gwbl_sxszzsq_hrprincipalautodate.getText().toString()));
			if(president && gwbl_sxszzsq_president != null)//总经理意见
				entityBean.set("president", gwbl_sxszzsq_president.getText().toString());
			if(president && gwbl_sxszzsq_presidentauto != null)//总经理
				entityBean.set("presidentauto", gwbl_sxszzsq_presidentauto.getText().toString());
			if(president && gwbl_sxszzsq_presidentautodate != null)//总经理日期
				entityBean.set("presidentautodate", getDate(gwbl_sxszzsq_presidentautodate.getText().toString()));
			if(appopinion && gwbl_sxszzsq_appdate != null)
				entityBean.set("appdate", getDate(gwbl_sxszzsq_appdate.getValue()));
			if(appopinion && gwbl_sxszzsq_appopinion != null)
				entityBean.set("appopinion", gwbl_sxszzsq_appopinion.getText().toString());
		}
		return entityBean;
	}

	@Override
	public opinions[] getOpinions()
	{
		// This form supplies no opinions to the workflow; it always returns null.
		return null;
	}

	@Override
	public lwfpattachment[] getAttachments()
	{
		// This form supplies no attachments; it always returns null.
		return null;
	}

	/**
	 * Timed refresh is not used by this form; the method does nothing.
	 */
	@Override
	public void refreshByTime()
	{

	}

	@Override
	public void onDestory()
	{
		// Calls OnDestroy on every custom L-widget and nulls all widget fields, including the
		// plain TextViews and EditTexts. After this, refresh, clearUI and getError would
		// dereference null fields, so it must be the last call on this object.
		if (gwbl_sxszzsq_username != null)
			gwbl_sxszzsq_username.OnDestroy();
		gwbl_sxszzsq_username = null;
		if(gwbl_sxszzsq_department != null)
			gwbl_sxszzsq_department.OnDestroy();
		gwbl_sxszzsq_department = null;

		if(gwbl_sxszzsq_post != null)
			gwbl_sxszzsq_post.OnDestroy();
		gwbl_sxszzsq_post = null;
		
		if(gwbl_sxszzsq_school != null)
			gwbl_sxszzsq_school.OnDestroy();
		gwbl_sxszzsq_school = null;
		
		gwbl_sxszzsq_registdate = null;

		if(gwbl_sxszzsq_studentdate != null)
			gwbl_sxszzsq_studentdate.OnDestroy();
		gwbl_sxszzsq_studentdate = null;

		if(gwbl_sxszzsq_practiceteacher != null)
			gwbl_sxszzsq_practiceteacher.OnDestroy();
		gwbl_sxszzsq_practiceteacher = null;
		
		if(gwbl_sxszzsq_studentsum != null)
			gwbl_sxszzsq_studentsum.OnDestroy();
		gwbl_sxszzsq_studentsum = null;
		
		if(gwbl_sxszzsq_isteagreade != null)
			gwbl_sxszzsq_isteagreade.OnDestroy();
		gwbl_sxszzsq_isteagreade = null;
		
		if(gwbl_sxszzsq_isteacontract != null)
			gwbl_sxszzsq_isteacontract.OnDestroy();
		gwbl_sxszzsq_isteacontract = null;
		
		if(gwbl_sxszzsq_suggestdept != null)
			gwbl_sxszzsq_suggestdept.OnDestroy();
		gwbl_sxszzsq_suggestdept = null;
		
		if(gwbl_sxszzsq_suggestposition != null)
			gwbl_sxszzsq_suggestposition.OnDestroy();
		gwbl_sxszzsq_suggestposition = null;
		
		gwbl_sxszzsq_teacheropinion = null;
		
		if(gwbl_sxszzsq_isdeptgrade != null)
			gwbl_sxszzsq_isdeptgrade.OnDestroy();
		gwbl_sxszzsq_isdeptgrade = null;
		
		if(gwbl_sxszzsq_isdeptcontract != null)
			gwbl_sxszzsq_isdeptcontract.OnDestroy();
		gwbl_sxszzsq_isdeptcontract = null;
		
		if(gwbl_sxszzsq_suggestsalary != null)
			gwbl_sxszzsq_suggestsalary.OnDestroy();
		gwbl_sxszzsq_suggestsalary = null;
		gwbl_sxszzsq_depopinion = null;
		
		gwbl_sxszzsq_branchedleader = null;
		
		gwbl_sxszzsq_hropinion = null;
		gwbl_sxszzsq_hrprincipalopinion = null;
		gwbl_sxszzsq_president = null;
		
		if(gwbl_sxszzsq_ispass != null)	
			gwbl_sxszzsq_ispass.OnDestroy();
		gwbl_sxszzsq_ispass = null;
		
		if(gwbl_sxszzsq_appdate != null)
			gwbl_sxszzsq_appdate.OnDestroy();
		gwbl_sxszzsq_appdate = null;
		
		gwbl_sxszzsq_appopinion = null;
		
		gwbl_sxszzsq_teacherauto = null;
		gwbl_sxszzsq_teacherautodate = null;
		gwbl_sxszzsq_depauto = null;
		gwbl_sxszzsq_depautodate = null;
		gwbl_sxszzsq_branleaderauto = null;
		gwbl_sxszzsq_branleaderautodate = null;
		gwbl_sxszzsq_presidentauto = null;
		gwbl_sxszzsq_presidentautodate = null;
		gwbl_sxszzsq_hrauto = null;
		gwbl_sxszzsq_hrautodate = null;
		gwbl_sxszzsq_hrprincipalauto = null;
		gwbl_sxszzsq_hrprincipalautodate = null;
		gwbl_sxszzsq_eventCode = null;
	}

	@Override
	public FormParameter getFormParameter()
	{
		return null;
	}

	@Override
	public EntityBean[] getchildBeans()
	{
		return null;
	}

	@Override
	public void onLRadioClick(View v, int eventValue)
	{
		if(v != null && entityBean != null)
		{
			if(v.getId() == R.id.gwbl_sxszzsq_isteagreade){//导师评分
				entityBean.set("isteagreade", eventValue);
			}else if(v.getId() == R.id.gwbl_sxszzsq_isteacontract){//是否签订合同
				entityBean.set("isteacontract", eventValue);
			}else if(v.getId() == R.id.gwbl_sxszzsq_isdeptgrade){//部门评分
				entityBean.set("isdeptgrade", eventValue);
			}else if(v.getId() == R.id.gwbl_sxszzsq_isdeptcontract){//是否签订合同
				entityBean.set("isdeptcontract", eventValue);
			}else if(v.getId() == R.id.gwbl_sxszzsq_ispass){//是否通过
				entityBean.set("ispass", eventValue);
			}
		}
	}
	
	/**
	 * 获取当前日期
	 */
	@SuppressLint("SimpleDateFormat")
	public String getNowTime(){
		// Formats the current time as yyyy-MM-dd in the default time zone; null is returned only
		// if formatting throws.
		try {
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");  
			String format = sdf.format(new Date()).toString();
			return format;
		} catch (Exception e) {
			e.printStackTrace(); 
		}
		return null;
	}
	
	//将字符串解析为日期
	@SuppressLint("SimpleDateFormat")
	public Date getDate(String dataDate){
		Date dateTime = null;
		// Null or empty input returns null without parsing. Otherwise the parse is lenient by
		// default, reads the date from the start of the text, and yields null when the text cannot
		// be parsed.
		if(dataDate != null && !"".equals(dataDate)){
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");  
			try {
				dateTime = sdf.parse(dataDate);
			} catch (ParseException e) {
				e.printStackTrace();
			}
		}
		return dateTime;
	}
	
	//字符串截取
	public String subTimeString(String time, int city){
		// city is a maximum length. Null or empty input returns null, a string no longer than city
		// is returned unchanged, and a longer one is cut, so "abcdefghijkl" with 10 becomes
		// "abcdefghij".
		if(time != null && !"".equals(time)){
			if(time.length() > city){
				String subTime = time.substring(0,city);
				return subTime;
			}
		}else{
			return null;
		}
		return time;
	}
}
