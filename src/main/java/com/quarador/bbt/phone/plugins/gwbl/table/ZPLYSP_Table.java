/*
 * Inflates one form layout and ties its candidate-detail fields, rating radios, certificate
 * checkboxes, opinion boxes and signature/date labels to an EntityBean taken from the workflow
 * running data, then copies widget values back into that bean. The host calls init first, which
 * finds the views, adds the radio and checkbox options and registers listeners. refresh then
 * clears the text fields, loads the bean (or fills defaults when startFlow is set) and enables
 * each section from flags returned by LWFlowUtil.isShow. getError and getData are called before
 * submission, and onDestory releases everything. Radio choices go straight into entityBean from
 * onLRadioClick, while checkbox choices build up in list and become a comma-joined string only
 * inside getData.
 */
package com.quarador.bbt.phone.plugins.gwbl.table;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.quarador.LEAP.Base.Objects.EntityBean;
import com.quarador.LWFP.BLL.Object.opinions;
import com.quarador.LWFP.BO.Extend.lwfpattachment;
import com.quarador.android.Dialog.ProgressDialog;
import com.quarador.android.FormParameter;
import com.quarador.android.Global;
import com.quarador.android.widget.ISelectListListener;
import com.quarador.android.widget.LCheckBoxView;
import com.quarador.android.widget.LDateTimeView;
import com.quarador.android.widget.LEditTextView;
import com.quarador.android.widget.LRadioView;
import com.quarador.android.widget.LSelectListView;
import com.quarador.android.widget.LTableRowView;
import com.quarador.android.widget.OnLCheckBoxClickListener;
import com.quarador.android.widget.OnLRadioClickListener;
import com.quarador.android.workflow.ILWFlowTable;
import com.quarador.android.workflow.LWFlowUtil;
import com.quarador.bbt.phone.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

/**
 * 招聘录用审批表
 */
public class ZPLYSP_Table extends ILWFlowTable implements OnLRadioClickListener,ISelectListListener,OnLCheckBoxClickListener
{
	/**
	 * Host context passed to the constructor; initUI returns without building anything while it is
	 * null, and onDestory clears it.
	 */
	private Context _context = null;
    /**
     * Root of the inflated layout, built once by initUI and returned by getView; it stays null
     * until init has run.
     */
    private View _view = null;
    /**
     * Shared record for the whole form: setDataToView loads it from the running data's module,
     * onLRadioClick writes ratings into it, and getData fills the rest and returns this same
     * instance.
     */
    private EntityBean entityBean = null;
	
    private TextView gwbl_zplysp_eventCode = null;//eventcode
    private TextView gwbl_zplysp_tbrq = null;//登记日期
    
    private TextView gwbl_zplysp_spyj_qm_TextView = null;//评审意见签名
    private TextView gwbl_zplysp_spyj_rq_TextView = null;//评审意见日期
    
    private TextView gwbl_zplysp_bmyj_qm_TextView = null;//部门意见签名
    private TextView gwbl_zplysp_bmyj_rq_TextView = null;//部门意见日期
    
    private TextView gwbl_zplysp_fgfzqm_TextView = null;//分管副总签名
    private TextView gwbl_zplysp_fgfzqmsj_TextView = null;//分管副总签名时间
    
    private TextView gwbl_zplysp_rlzyqm_TextView = null;//人力资源意见签名
    private TextView gwbl_zplysp_rlzyqmsj_TextView = null;//人力资源意见签名时间
    
    private TextView gwbl_zplysp_zjlqm_TextView = null;//总经理签名
    private TextView gwbl_zplysp_zjlqmsj_TextView = null;//总经理签名时间
    
    private LEditTextView gwbl_zplysp_zpryxx_xm = null;//拟聘用人员信息  姓名
    private LEditTextView gwbl_zplysp_zpryxx_bm = null;//部门
    private LEditTextView gwbl_zplysp_zpryxx_zw = null;//职位  
    private LEditTextView gwbl_zplysp_zpryxx_jg = null;//籍贯 
    private LEditTextView gwbl_zplysp_zpryxx_xl = null;//学历
    private LEditTextView gwbl_zplysp_zpryxx_xxzy = null;//学校及专业  
    private LEditTextView gwbl_zplysp_zpryxx_gznx = null;//工作年限 
    private LEditTextView gwbl_zplysp_zpryxx_ypzwgznx = null;//应聘职位相关工作年限  
    
    private LEditTextView gwbl_zplysp_spyj_fsgw = null;//面试评审结果意见  复试岗位
    private LEditTextView gwbl_zplysp_spyj_jyxz = null;//建议薪资
    
    private LEditTextView gwbl_zplysp_bmyj_lygw = null;//部门意见   录用岗位
    private LEditTextView gwbl_zplysp_bmyj_syxz = null;//试用薪资
    private LEditTextView gwbl_zplysp_bmyj_zzxz = null;//转正薪资
    
    private EditText gwbl_zplysp_spyj_EditText = null;//评审意见
    private EditText gwbl_zplysp_bmyj_EditText = null;//部门意见
    private EditText gwbl_zplysp_fgfzyj_EditText = null;//分管副总意见
    private EditText gwbl_zplysp_rlzyyj_EditText = null;//人力资源意见
    private EditText gwbl_zplysp_zjlyj_EditText = null;//总经理意见
    
    private LSelectListView gwbl_zplysp_zpryxx_xb = null;//性别
    private LSelectListView gwbl_zplysp_zpryxx_hyzk = null;//婚姻状况
    
    private LDateTimeView gwbl_zplysp_zpryxx_csrq = null;//出生日期
    private LDateTimeView gwbl_zplysp_zpryxx_rzrq = null;//入职日期
    
    private LCheckBoxView gwbl_zplysp_spyj_zjjc_LCheckBoxView = null;//证件检查
    private LRadioView gwbl_zplysp_spyj_xxqz_LRadioView = null;//形象气质
    private LRadioView gwbl_zplysp_spyj_gtbd_LRadioView = null;//沟通表达
    private LRadioView gwbl_zplysp_spyj_ljsw_LRadioView = null;//逻辑思维
    
    private LRadioView gwbl_zplysp_bmyj_zhpj_LRadioView = null;//综合评价
    private LRadioView gwbl_zplysp_bmyj_zyzs_LRadioView = null;//专业知识
    private LRadioView gwbl_zplysp_bmyj_gwpp_LRadioView = null;//岗位匹配
    
    private LTableRowView gwbl_zplysp_fgfzyj_LTableRowView = null;//分管副总意见布局
    private LTableRowView gwbl_zplysp_rlzyyj_LTableRowView = null;//人力资源意见布局
    private LTableRowView gwbl_zplysp_zjlyj_LTableRowView = null;//总经理意见布局
    
    private DisplayMetrics dm = null;
    private ProgressDialog dialog;
    
    //字段可填写控制
    private boolean RLZYCBYJ = false;//人力资源初步意见
    /**
     * These flags and RLZYCBYJ above are recomputed from LWFlowUtil.isShow on every refresh. They
     * decide which sections are enabled, and whether the stage signature and date labels show the
     * current user and today or the stored values.
     */
    private boolean BMYJ = false;//部门意见
    private boolean FGFZYJ = false;//分管副总意见
    private boolean RLZYYJ = false;//人力资源意见
    private boolean ZJLYJ = false;//总经理意见
    
    /**
     * Integer values of the ticked certificate checkboxes, in the order they were ticked. Each
     * value appears at most once because every add and remove is a toggle; getData joins the list
     * into the "checkschool" field.
     */
    private ArrayList<Integer> list = null;//证件检查选中项的list
    
	/**
	 * Only stores the context; no views exist until init runs, so getView returns null before
	 * that.
	 */
	public ZPLYSP_Table(Context context)
	{
		super(context);
		_context = context;
	}
	
	@Override
	public void init()
	{
		// Display metrics are fetched only once per instance, through the application context
		// rather than the host context.
		if (dm == null)
		    dm = _context.getApplicationContext().getResources().getDisplayMetrics();
		
		// A new list on each init, so certificate selections from an earlier init are dropped.
		list = new ArrayList<Integer>();
		
		// initUI must run before regEvent, because listeners are attached only to widgets that
		// initUI has already found; a widget still null at that point gets no listener.
		initUI();
		regEvent(true);
	}
	
	/**
	 * Every lookup is guarded by a null check, so calling this again neither re-inflates the
	 * layout nor adds the radio and checkbox options a second time.
	 */
	private void initUI()
	{
		if (_context == null)
	        return;
		try
		{
			LayoutInflater inflater = LayoutInflater.from(_context);
			
			if (inflater != null)
			{
				if (_view == null)
				{
					// Inflated with no parent; the host gets this root through getView and
					// attaches it itself.
					_view = inflater.inflate(R.layout.gwbl_zplysp_table, null);
				}
			}
			
			if (_view != null)
			{
				// The event code label is only ever written by setDataToView from the bean's
				// "eventcode" and is never read back in getData.
				if (gwbl_zplysp_eventCode == null)
		        {
					gwbl_zplysp_eventCode = (TextView) _view.findViewById(R.id.gwbl_zplysp_eventCode);
		        }
		        
		        if (gwbl_zplysp_tbrq == null)
		        {
		        	gwbl_zplysp_tbrq = (TextView) _view.findViewById(R.id.gwbl_zplysp_tbrq);
		        }
		        
		        if (gwbl_zplysp_zpryxx_xm == null)
		        {
		        	// Every titled widget gets the same title width of 90, so labels line up in
		        	// one column.
		        	gwbl_zplysp_zpryxx_xm = (LEditTextView) _view.findViewById(R.id.gwbl_zplysp_zpryxx_xm);
		        	gwbl_zplysp_zpryxx_xm.setTitle("预录用人员姓名");
		        	gwbl_zplysp_zpryxx_xm.setTitleWidth(90);
		        }
		        
		        if (gwbl_zplysp_zpryxx_bm == null)
		        {
		        	gwbl_zplysp_zpryxx_bm = (LEditTextView) _view.findViewById(R.id.gwbl_zplysp_zpryxx_bm);
		        	gwbl_zplysp_zpryxx_bm.setTitle("入职部门");
		        	gwbl_zplysp_zpryxx_bm.setTitleWidth(90);
		        }
		        
		        if (gwbl_zplysp_zpryxx_zw == null)
		        {
		        	gwbl_zplysp_zpryxx_zw = (LEditTextView) _view.findViewById(R.id.gwbl_zplysp_zpryxx_zw);
		        	gwbl_zplysp_zpryxx_zw.setTitle("职位");
		        	gwbl_zplysp_zpryxx_zw.setTitleWidth(90);
		        }
		        
		        if (gwbl_zplysp_zpryxx_xb == null)
		        {
		        	gwbl_zplysp_zpryxx_xb = (LSelectListView) _view.findViewById(R.id.gwbl_zplysp_zpryxx_xb);
		        	gwbl_zplysp_zpryxx_xb.setTitle("性别");
		        	gwbl_zplysp_zpryxx_xb.setTitleWidth(90);
		        }
		        
		        if (gwbl_zplysp_zpryxx_csrq == null)
		        {
		        	// Both date pickers are set up the same way, with display type 1 and the
		        	// calendar view hidden.
		        	gwbl_zplysp_zpryxx_csrq = (LDateTimeView) _view.findViewById(R.id.gwbl_zplysp_zpryxx_csrq);
		        	gwbl_zplysp_zpryxx_csrq.setTitle("出生日期");
		        	gwbl_zplysp_zpryxx_csrq.setTitleWidth(90);
		        	gwbl_zplysp_zpryxx_csrq.setShowDateTimeType(1);
		        	gwbl_zplysp_zpryxx_csrq.setCalendarViewShown(false);
		        }
		        
		        if (gwbl_zplysp_zpryxx_jg == null)
		        {
		        	gwbl_zplysp_zpryxx_jg = (LEditTextView) _view.findViewById(R.id.gwbl_zplysp_zpryxx_jg);
		        	gwbl_zplysp_zpryxx_jg.setTitle("籍贯");
		        	gwbl_zplysp_zpryxx_jg.setTitleWidth(90);
		        }
		        
		        if (gwbl_zplysp_zpryxx_xl == null)
		        {
		        	gwbl_zplysp_zpryxx_xl = (LEditTextView) _view.findViewById(R.id.gwbl_zplysp_zpryxx_xl);
		        	gwbl_zplysp_zpryxx_xl.setTitle("学历");
		        	gwbl_zplysp_zpryxx_xl.setTitleWidth(90);
		        }
		        
		        if (gwbl_zplysp_zpryxx_xxzy == null)
		        {
		        	gwbl_zplysp_zpryxx_xxzy = (LEditTextView) _view.findViewById(R.id.gwbl_zplysp_zpryxx_xxzy);
		        	gwbl_zplysp_zpryxx_xxzy.setTitle("毕业学校及专业");
		        	gwbl_zplysp_zpryxx_xxzy.setTitleWidth(90);
		        }
		        
		        if (gwbl_zplysp_zpryxx_hyzk == null)
		        {
		        	gwbl_zplysp_zpryxx_hyzk = (LSelectListView) _view.findViewById(R.id.gwbl_zplysp_zpryxx_hyzk);
		        	gwbl_zplysp_zpryxx_hyzk.setTitle("婚姻状况");
		        	gwbl_zplysp_zpryxx_hyzk.setTitleWidth(90);
		        }
		        
		        if (gwbl_zplysp_zpryxx_gznx == null)
		        {
		        	gwbl_zplysp_zpryxx_gznx = (LEditTextView) _view.findViewById(R.id.gwbl_zplysp_zpryxx_gznx);
		        	gwbl_zplysp_zpryxx_gznx.setTitle("工作年限");
		        	gwbl_zplysp_zpryxx_gznx.setTitleWidth(90);
		        }
		        
		        if (gwbl_zplysp_zpryxx_ypzwgznx == null)
		        {
		        	gwbl_zplysp_zpryxx_ypzwgznx = (LEditTextView) _view.findViewById(R.id.gwbl_zplysp_zpryxx_ypzwgznx);
		        	gwbl_zplysp_zpryxx_ypzwgznx.setTitle("应聘职位累计工作年限");
		        	gwbl_zplysp_zpryxx_ypzwgznx.setTitleWidth(90);
		        }
		        
		        if (gwbl_zplysp_zpryxx_rzrq == null)
		        {
		        	gwbl_zplysp_zpryxx_rzrq = (LDateTimeView) _view.findViewById(R.id.gwbl_zplysp_zpryxx_rzrq);
		        	gwbl_zplysp_zpryxx_rzrq.setTitle("入职日期");
		        	gwbl_zplysp_zpryxx_rzrq.setTitleWidth(90);
		        	gwbl_zplysp_zpryxx_rzrq.setShowDateTimeType(1);
		        	gwbl_zplysp_zpryxx_rzrq.setCalendarViewShown(false);
		        }
		        
		        if (gwbl_zplysp_spyj_zjjc_LCheckBoxView == null)
		        {
		        	gwbl_zplysp_spyj_zjjc_LCheckBoxView = (LCheckBoxView) _view.findViewById(R.id.gwbl_zplysp_spyj_zjjc_LCheckBoxView);
		        	gwbl_zplysp_spyj_zjjc_LCheckBoxView.setTitle("证件检查");
		        	gwbl_zplysp_spyj_zjjc_LCheckBoxView.setTitleWidth(90);
		        	
		        	// Each checkbox key is "checkschool" plus its number 1 to 5. setDataToView
		        	// rebuilds keys this way from the stored string: stored "1,3" selects
		        	// "checkschool1" and "checkschool3", so keys and numbers must stay in step.
		        	gwbl_zplysp_spyj_zjjc_LCheckBoxView.addCheckBox("身份证", "checkschool1", 1);
		        	gwbl_zplysp_spyj_zjjc_LCheckBoxView.addCheckBox("学历证", "checkschool2", 2);
		        	gwbl_zplysp_spyj_zjjc_LCheckBoxView.addCheckBox("初级职称证书", "checkschool3", 3);
		        	gwbl_zplysp_spyj_zjjc_LCheckBoxView.addCheckBox("中级职称证书", "checkschool4", 4);
		        	gwbl_zplysp_spyj_zjjc_LCheckBoxView.addCheckBox("其他", "checkschool5", 5);
		        }
		        
		        if (gwbl_zplysp_spyj_xxqz_LRadioView == null)
		        {
		        	gwbl_zplysp_spyj_xxqz_LRadioView = (LRadioView) _view.findViewById(R.id.gwbl_zplysp_spyj_xxqz_LRadioView);
		        	gwbl_zplysp_spyj_xxqz_LRadioView.setTitle("形象气质");
		        	gwbl_zplysp_spyj_xxqz_LRadioView.setTitleWidth(90);
		        	
		        	// Radio keys are the stored field name plus the option number. When loading,
		        	// setDataToView appends the stored value to the prefix: a stored imagequality
		        	// of 2 selects "imagequality2". Renumbering options would break records that
		        	// are already saved.
		        	gwbl_zplysp_spyj_xxqz_LRadioView.addRadio("优秀", "imagequality1", 1);
		        	gwbl_zplysp_spyj_xxqz_LRadioView.addRadio("良好", "imagequality2", 2);
		        	gwbl_zplysp_spyj_xxqz_LRadioView.addRadio("一般", "imagequality3", 3);
		        }
		        
		        if (gwbl_zplysp_spyj_gtbd_LRadioView == null)
		        {
		        	gwbl_zplysp_spyj_gtbd_LRadioView = (LRadioView) _view.findViewById(R.id.gwbl_zplysp_spyj_gtbd_LRadioView);
		        	gwbl_zplysp_spyj_gtbd_LRadioView.setTitle("沟通表达");
		        	gwbl_zplysp_spyj_gtbd_LRadioView.setTitleWidth(90);
		        	
		        	gwbl_zplysp_spyj_gtbd_LRadioView.addRadio("优秀", "communication1", 1);
		        	gwbl_zplysp_spyj_gtbd_LRadioView.addRadio("良好", "communication2", 2);
		        	gwbl_zplysp_spyj_gtbd_LRadioView.addRadio("一般", "communication3", 3);
		        }
		        
		        if (gwbl_zplysp_spyj_ljsw_LRadioView == null)
		        {
		        	gwbl_zplysp_spyj_ljsw_LRadioView = (LRadioView) _view.findViewById(R.id.gwbl_zplysp_spyj_ljsw_LRadioView);
		        	gwbl_zplysp_spyj_ljsw_LRadioView.setTitle("逻辑思维");
		        	gwbl_zplysp_spyj_ljsw_LRadioView.setTitleWidth(90);
		        	
		        	gwbl_zplysp_spyj_ljsw_LRadioView.addRadio("优秀", "logic1", 1);
		        	gwbl_zplysp_spyj_ljsw_LRadioView.addRadio("良好", "logic2", 2);
		        	gwbl_zplysp_spyj_ljsw_LRadioView.addRadio("一般", "logic3", 3);
		        }
		        
		        if (gwbl_zplysp_spyj_fsgw == null)
		        {
		        	gwbl_zplysp_spyj_fsgw = (LEditTextView) _view.findViewById(R.id.gwbl_zplysp_spyj_fsgw);
		        	gwbl_zplysp_spyj_fsgw.setTitle("复试岗位");
		        	gwbl_zplysp_spyj_fsgw.setTitleWidth(90);
		        }
		        
		        if (gwbl_zplysp_spyj_jyxz == null)
		        {
		        	gwbl_zplysp_spyj_jyxz = (LEditTextView) _view.findViewById(R.id.gwbl_zplysp_spyj_jyxz);
		        	gwbl_zplysp_spyj_jyxz.setTitle("建议薪资");
		        	gwbl_zplysp_spyj_jyxz.setTitleWidth(90);
		        }
		        
		        if (gwbl_zplysp_spyj_EditText == null)
		        {
		        	gwbl_zplysp_spyj_EditText = (EditText) _view.findViewById(R.id.gwbl_zplysp_spyj_EditText);
		        }
		        
		        if (gwbl_zplysp_spyj_qm_TextView == null)
		        {
		        	gwbl_zplysp_spyj_qm_TextView = (TextView) _view.findViewById(R.id.gwbl_zplysp_spyj_qm_TextView);
		        }
		        
		        if (gwbl_zplysp_spyj_rq_TextView == null)
		        {
		        	gwbl_zplysp_spyj_rq_TextView = (TextView) _view.findViewById(R.id.gwbl_zplysp_spyj_rq_TextView);
		        }
		        
		        if (gwbl_zplysp_bmyj_zhpj_LRadioView == null)
		        {
		        	gwbl_zplysp_bmyj_zhpj_LRadioView = (LRadioView) _view.findViewById(R.id.gwbl_zplysp_bmyj_zhpj_LRadioView);
		        	gwbl_zplysp_bmyj_zhpj_LRadioView.setTitle("综合评价");
		        	gwbl_zplysp_bmyj_zhpj_LRadioView.setTitleWidth(90);
		        	
		        	gwbl_zplysp_bmyj_zhpj_LRadioView.addRadio("优秀", "complex1", 1);
		        	gwbl_zplysp_bmyj_zhpj_LRadioView.addRadio("良好", "complex2", 2);
		        	gwbl_zplysp_bmyj_zhpj_LRadioView.addRadio("一般", "complex3", 3);
		        }
		        
		        if (gwbl_zplysp_bmyj_zyzs_LRadioView == null)
		        {
		        	gwbl_zplysp_bmyj_zyzs_LRadioView = (LRadioView) _view.findViewById(R.id.gwbl_zplysp_bmyj_zyzs_LRadioView);
		        	gwbl_zplysp_bmyj_zyzs_LRadioView.setTitle("专业知识");
		        	gwbl_zplysp_bmyj_zyzs_LRadioView.setTitleWidth(90);
		        	
		        	gwbl_zplysp_bmyj_zyzs_LRadioView.addRadio("优秀", "specialty1", 1);
		        	gwbl_zplysp_bmyj_zyzs_LRadioView.addRadio("良好", "specialty2", 2);
		        	gwbl_zplysp_bmyj_zyzs_LRadioView.addRadio("一般", "specialty3", 3);
		        }
		        
		        if (gwbl_zplysp_bmyj_gwpp_LRadioView == null)
		        {
		        	gwbl_zplysp_bmyj_gwpp_LRadioView = (LRadioView) _view.findViewById(R.id.gwbl_zplysp_bmyj_gwpp_LRadioView);
		        	gwbl_zplysp_bmyj_gwpp_LRadioView.setTitle("岗位匹配");
		        	gwbl_zplysp_bmyj_gwpp_LRadioView.setTitleWidth(90);
		        	
		        	// This group has two options only, so a stored postmatch of 1 or 2 maps to
		        	// "postmatch1" or "postmatch2".
		        	gwbl_zplysp_bmyj_gwpp_LRadioView.addRadio("非常匹配，可立即开展实际工作", "postmatch1", 1);
		        	gwbl_zplysp_bmyj_gwpp_LRadioView.addRadio("具备潜力，可培训上岗", "postmatch2", 2);
		        }
		        
		        if (gwbl_zplysp_bmyj_lygw == null)
		        {
		        	gwbl_zplysp_bmyj_lygw = (LEditTextView) _view.findViewById(R.id.gwbl_zplysp_bmyj_lygw);
		        	gwbl_zplysp_bmyj_lygw.setTitle("录用岗位");
		        	gwbl_zplysp_bmyj_lygw.setTitleWidth(90);
		        }
		        
		        if (gwbl_zplysp_bmyj_syxz == null)
		        {
		        	gwbl_zplysp_bmyj_syxz = (LEditTextView) _view.findViewById(R.id.gwbl_zplysp_bmyj_syxz);
		        	gwbl_zplysp_bmyj_syxz.setTitle("试用薪资");
		        	gwbl_zplysp_bmyj_syxz.setTitleWidth(90);
		        }
		        
		        if (gwbl_zplysp_bmyj_zzxz == null)
		        {
		        	gwbl_zplysp_bmyj_zzxz = (LEditTextView) _view.findViewById(R.id.gwbl_zplysp_bmyj_zzxz);
		        	gwbl_zplysp_bmyj_zzxz.setTitle("转正薪资");
		        	gwbl_zplysp_bmyj_zzxz.setTitleWidth(90);
		        }
		        
		        if (gwbl_zplysp_bmyj_EditText == null)
		        {
		        	gwbl_zplysp_bmyj_EditText = (EditText) _view.findViewById(R.id.gwbl_zplysp_bmyj_EditText);
		        }
		        
		        if (gwbl_zplysp_bmyj_qm_TextView == null)
		        {
		        	gwbl_zplysp_bmyj_qm_TextView = (TextView) _view.findViewById(R.id.gwbl_zplysp_bmyj_qm_TextView);
		        }
		        
		        if (gwbl_zplysp_bmyj_rq_TextView == null)
		        {
		        	gwbl_zplysp_bmyj_rq_TextView = (TextView) _view.findViewById(R.id.gwbl_zplysp_bmyj_rq_TextView);
		        }
		        
		        // The three stage row views are never shown or hidden here; they are only looked
		        // up here and torn down in onDestory.
		        if (gwbl_zplysp_fgfzyj_LTableRowView == null)
		        {
		        	gwbl_zplysp_fgfzyj_LTableRowView = (LTableRowView) _view.findViewById(R.id.gwbl_zplysp_fgfzyj_LTableRowView);
		        }
		        
		        if (gwbl_zplysp_fgfzyj_EditText == null)
		        {
		        	gwbl_zplysp_fgfzyj_EditText = (EditText) _view.findViewById(R.id.gwbl_zplysp_fgfzyj_EditText);
		        }
		        
		        if (gwbl_zplysp_fgfzqm_TextView == null)
		        {
		        	gwbl_zplysp_fgfzqm_TextView = (TextView) _view.findViewById(R.id.gwbl_zplysp_fgfzqm_TextView);
		        }
		        
		        if (gwbl_zplysp_fgfzqmsj_TextView == null)
		        {
		        	gwbl_zplysp_fgfzqmsj_TextView = (TextView) _view.findViewById(R.id.gwbl_zplysp_fgfzqmsj_TextView);
		        }
		        
		        if (gwbl_zplysp_rlzyyj_LTableRowView == null)
		        {
		        	gwbl_zplysp_rlzyyj_LTableRowView = (LTableRowView) _view.findViewById(R.id.gwbl_zplysp_rlzyyj_LTableRowView);
		        }
		        
		        if (gwbl_zplysp_rlzyyj_EditText == null)
		        {
		        	gwbl_zplysp_rlzyyj_EditText = (EditText) _view.findViewById(R.id.gwbl_zplysp_rlzyyj_EditText);
		        }
		        
		        if (gwbl_zplysp_rlzyqm_TextView == null)
		        {
		        	gwbl_zplysp_rlzyqm_TextView = (TextView) _view.findViewById(R.id.gwbl_zplysp_rlzyqm_TextView);
		        }
		        
		        if (gwbl_zplysp_rlzyqmsj_TextView == null)
		        {
		        	gwbl_zplysp_rlzyqmsj_TextView = (TextView) _view.findViewById(R.id.gwbl_zplysp_rlzyqmsj_TextView);
		        }
		        
		        if (gwbl_zplysp_zjlyj_LTableRowView == null)
		        {
		        	gwbl_zplysp_zjlyj_LTableRowView = (LTableRowView) _view.findViewById(R.id.gwbl_zplysp_zjlyj_LTableRowView);
		        }
		        
		        if (gwbl_zplysp_zjlyj_EditText == null)
		        {
		        	gwbl_zplysp_zjlyj_EditText = (EditText) _view.findViewById(R.id.gwbl_zplysp_zjlyj_EditText);
		        }
		        
		        if (gwbl_zplysp_zjlqm_TextView == null)
		        {
		        	gwbl_zplysp_zjlqm_TextView = (TextView) _view.findViewById(R.id.gwbl_zplysp_zjlqm_TextView);
		        }
		        
		        if (gwbl_zplysp_zjlqmsj_TextView == null)
		        {
		        	gwbl_zplysp_zjlqmsj_TextView = (TextView) _view.findViewById(R.id.gwbl_zplysp_zjlqmsj_TextView);
		        }
		        
		        // The progress dialog is created once with the host context and dropped in
		        // onDestory.
		        if (dialog == null)
					dialog = new ProgressDialog(_context);
			}
		}
		catch (Exception e)
		{
			// An exception part way through leaves the later widgets null; the null checks in the
			// other methods then skip them rather than failing.
			e.printStackTrace();
		}
	}

	@Override
	public void refresh()
	{
		// Clearing first matters for a new flow: the startFlow branch of setDataToView does not
		// touch the text fields, so without this they would keep the values of the previously
		// shown record.
		clearUI();
		
		setDataToView();
	}
	
	private void setDataToView()
	{
		//判断是否可写
		LWFlowUtil flow = new LWFlowUtil(runningData);
		// Each flag depends on whether the flow reports that named item as shown for the current
		// step; the strings must match the workflow definition exactly.
		RLZYCBYJ = flow.isShow("人力初审详细评定意见");
		BMYJ = flow.isShow("综合评价");
		FGFZYJ = flow.isShow("分管副总意见");
		RLZYYJ = flow.isShow("人力资源意见");
		ZJLYJ = flow.isShow("总经理意见");
		
		// LFormLevel is inherited and passed straight through before any values are bound.
		setFormLevel(LFormLevel);
		if (runningData != null)
		{
			// wmbModule is kept in the inherited field because getData later uses it to name a
			// newly created bean.
			wmbModule = runningData.getModule();
			if (null != wmbModule)
			{
				entityBean = wmbModule.getData();
			}
		}
		
		// A new flow has no stored record, so only defaults are filled: today's date as the
		// register date, and the current user plus today as the interview-opinion signature. The
		// text fields stay as clearUI left them.
		if (startFlow)
		{
			if (gwbl_zplysp_tbrq != null)
				gwbl_zplysp_tbrq.setText(getNowTime());
			if (gwbl_zplysp_spyj_qm_TextView != null)
				gwbl_zplysp_spyj_qm_TextView.setText(Global.getInstance().getUserflag());
			if (gwbl_zplysp_spyj_rq_TextView != null)
				gwbl_zplysp_spyj_rq_TextView.setText(getNowTime());
			
			if (gwbl_zplysp_zpryxx_xb != null)
			{
				// Each select list gets a code type name and an empty current value, is enabled,
				// and is refreshed so its choices load before the user picks one.
				gwbl_zplysp_zpryxx_xb.setCodeTypeName("CRM_LInkMan_Sex");
				gwbl_zplysp_zpryxx_xb.setCodeTypeRight("");
				gwbl_zplysp_zpryxx_xb.setEnabled(true);
				gwbl_zplysp_zpryxx_xb.refresh();
			}
			if (gwbl_zplysp_zpryxx_hyzk != null)
			{
				gwbl_zplysp_zpryxx_hyzk.setCodeTypeName("MarriageConditions");
				gwbl_zplysp_zpryxx_hyzk.setCodeTypeRight("");
				gwbl_zplysp_zpryxx_hyzk.setEnabled(true);
				gwbl_zplysp_zpryxx_hyzk.refresh();
			}
		}
		else if (entityBean != null)
		{
			if (gwbl_zplysp_tbrq != null)
			{
				String registdate = entityBean.getString("registdate", "");
		        // Stored timestamps are shortened to their date part by subStringTime before
		        // display.
		        String newStr = subStringTime(registdate);
		        
		        gwbl_zplysp_tbrq.setText(newStr);
			}
			
			if (gwbl_zplysp_eventCode != null)
			{
				String eventcode = entityBean.getString("eventcode", "");
				gwbl_zplysp_eventCode.setText(eventcode);
			}
			
			if (gwbl_zplysp_zpryxx_xm != null)
			{
				String hirepersonname = entityBean.getString("hirepersonname", "");
				gwbl_zplysp_zpryxx_xm.setValue(hirepersonname);
			}
			
			if (gwbl_zplysp_zpryxx_bm != null)
			{
				String entrydept = entityBean.getString("entrydept", "");
				gwbl_zplysp_zpryxx_bm.setValue(entrydept);
			}
			
			if (gwbl_zplysp_zpryxx_zw != null)
			{
				String entrypost = entityBean.getString("entrypost", "");
				gwbl_zplysp_zpryxx_zw.setValue(entrypost);
			}
			
			if (gwbl_zplysp_zpryxx_xb != null)
			{
				gwbl_zplysp_zpryxx_xb.setCodeTypeName("CRM_LInkMan_Sex");
				// The stored "sex" string becomes the select list's current value; getData later
				// writes back getCurrentIndex instead.
				gwbl_zplysp_zpryxx_xb.setCodeTypeRight(entityBean.getString("sex", ""));
				gwbl_zplysp_zpryxx_xb.setEnabled(true);
				gwbl_zplysp_zpryxx_xb.refresh();
			}
			
			if (gwbl_zplysp_zpryxx_hyzk != null)
			{
				gwbl_zplysp_zpryxx_hyzk.setCodeTypeName("MarriageConditions");
				gwbl_zplysp_zpryxx_hyzk.setCodeTypeRight(entityBean.getString("marriage", ""));
				gwbl_zplysp_zpryxx_hyzk.setEnabled(true);
				gwbl_zplysp_zpryxx_hyzk.refresh();
			}
			
			if (gwbl_zplysp_zpryxx_csrq != null)
			{
				String birthdate = entityBean.getString("birthdate", "");
				gwbl_zplysp_zpryxx_csrq.setValue(birthdate);
			}
			
			if (gwbl_zplysp_zpryxx_jg != null)
			{
				String hometown = entityBean.getString("hometown", "");
				gwbl_zplysp_zpryxx_jg.setValue(hometown);
			}
			
			if (gwbl_zplysp_zpryxx_xl != null)
			{
				String recordschool = entityBean.getString("recordschool", "");
				gwbl_zplysp_zpryxx_xl.setValue(recordschool);
			}
			
			if (gwbl_zplysp_zpryxx_xxzy != null)
			{
				String school = entityBean.getString("school", "");
				gwbl_zplysp_zpryxx_xxzy.setValue(school);
			}
			
			if (gwbl_zplysp_zpryxx_gznx != null)
			{
				String workexp = entityBean.getString("workexp", "");
				gwbl_zplysp_zpryxx_gznx.setValue(workexp);
			}
			
			if (gwbl_zplysp_zpryxx_ypzwgznx != null)
			{
				String postworkexp = entityBean.getString("postworkexp", "");
				gwbl_zplysp_zpryxx_ypzwgznx.setValue(postworkexp);
			}
			
			if (gwbl_zplysp_zpryxx_rzrq != null)
			{
				String joindate = entityBean.getString("joindate", "");
				gwbl_zplysp_zpryxx_rzrq.setValue(joindate);
			}
			
			if (gwbl_zplysp_spyj_zjjc_LCheckBoxView != null)
			{
				// Stored as comma-separated option numbers, such as "1,3", or as an empty string
				// when nothing was ticked.
				String checkschool = entityBean.getString("checkschool", "");
				
				String [] schoolStr = checkschool.split(",");
				
				// Each piece must be a plain integer, because Integer.parseInt throws
				// NumberFormatException on anything else, including spaces around the number.
				if (checkschool != null && !"".equals(checkschool))
				{
					int [] school = new int[schoolStr.length];
					for (int i = 0; i < schoolStr.length; i ++)
					{
						school[i] = Integer.parseInt(schoolStr[i]);
					}
					
					// Each number goes into list by the same toggle rule as onLCheckBoxClick: a
					// number not yet present is added, and one already present is removed.
					// Starting from an empty list, "1,3" gives [1, 3], so a later getData writes
					// "1,3" back unless the user changes the ticks.
					for (int i = 0; i < school.length; i++)
					{
						if (list.indexOf(school[i]) == -1)
							list.add(school[i]);
						else
							list.remove(Integer.valueOf(school[i]));
					}
					
					// The checkboxes are ticked by key, separately from list, so the visible ticks
					// and list are set through two different paths.
					for (int i = 0; i < schoolStr.length; i++)
					{
						gwbl_zplysp_spyj_zjjc_LCheckBoxView.setValue("checkschool" + schoolStr[i]);
					}
				}
				else
				{
					// A null value is passed when nothing was stored.
					gwbl_zplysp_spyj_zjjc_LCheckBoxView.setValue(null);
				}
			}
			
			if (gwbl_zplysp_spyj_xxqz_LRadioView != null)
			{
				String imagequality = entityBean.getString("imagequality", "");
				// getString is given "" as its default. An empty value builds the bare key
				// "imagequality", which matches none of the keys added in initUI.
				if (imagequality != null)
					gwbl_zplysp_spyj_xxqz_LRadioView.setValue("imagequality" + imagequality);
			}
			
			if (gwbl_zplysp_spyj_gtbd_LRadioView != null)
			{
				String communication = entityBean.getString("communication", "");
				if (communication != null)
					gwbl_zplysp_spyj_gtbd_LRadioView.setValue("communication" + communication);
			}
			
			if (gwbl_zplysp_spyj_ljsw_LRadioView != null)
			{
				String logic = entityBean.getString("logic", "");
				if (logic != null)
					gwbl_zplysp_spyj_ljsw_LRadioView.setValue("logic" + logic);
			}
			
			if (gwbl_zplysp_spyj_fsgw != null)
			{
				String post = entityBean.getString("post", "");
				gwbl_zplysp_spyj_fsgw.setValue(post);
			}
			
			if (gwbl_zplysp_spyj_jyxz != null)
			{
				String suggestsalary = entityBean.getString("suggestsalary", "");
				gwbl_zplysp_spyj_jyxz.setValue(suggestsalary);
			}
			
			if (gwbl_zplysp_spyj_EditText != null)
			{
				String opinion = entityBean.getString("opinion", "");
				gwbl_zplysp_spyj_EditText.setText(opinion);
			}
			
			if (gwbl_zplysp_spyj_qm_TextView != null)
			{
				String usersign = entityBean.getString("usersign", "");
				gwbl_zplysp_spyj_qm_TextView.setText(usersign);
			}
			
			if (gwbl_zplysp_spyj_rq_TextView != null)
			{
				String usersigndate = entityBean.getString("usersigndate", "");
				String newStr = subStringTime(usersigndate);
				
				// The reviewer signature date is always the stored one here, because this branch
				// has no flag override like the later stages have.
				gwbl_zplysp_spyj_rq_TextView.setText(newStr);
			}
			
			if (gwbl_zplysp_bmyj_zhpj_LRadioView != null)
			{
				String complex = entityBean.getString("complex", "");
				if (complex != null)
					gwbl_zplysp_bmyj_zhpj_LRadioView.setValue("complex" + complex);
			}
			
			if (gwbl_zplysp_bmyj_zyzs_LRadioView != null)
			{
				String specialty = entityBean.getString("specialty", "");
				if (specialty != null)
					gwbl_zplysp_bmyj_zyzs_LRadioView.setValue("specialty" + specialty);
			}
			
			if (gwbl_zplysp_bmyj_gwpp_LRadioView != null)
			{
				String postmatch = entityBean.getString("postmatch", "");
				if (postmatch != null)
					gwbl_zplysp_bmyj_gwpp_LRadioView.setValue("postmatch" + postmatch);
			}
			
			if (gwbl_zplysp_bmyj_lygw != null)
			{
				String hirepost = entityBean.getString("hirepost", "");
				gwbl_zplysp_bmyj_lygw.setValue(hirepost);
			}
			
			if (gwbl_zplysp_bmyj_syxz != null)
			{
				String trysalary = entityBean.getString("trysalary", "");
				gwbl_zplysp_bmyj_syxz.setValue(trysalary);
			}
			
			if (gwbl_zplysp_bmyj_zzxz != null)
			{
				String positivesalary = entityBean.getString("positivesalary", "");
				gwbl_zplysp_bmyj_zzxz.setValue(positivesalary);
			}
			
			if (gwbl_zplysp_bmyj_EditText != null)
			{
				String deptopinion = entityBean.getString("deptopinion", "");
				gwbl_zplysp_bmyj_EditText.setText(deptopinion);
			}
			
			if (gwbl_zplysp_bmyj_qm_TextView != null)
			{
				// When the department stage is open, the current user and today replace the stored
				// signature. getData copies these labels back, so submitting records who signed
				// and when.
				if (BMYJ)
				{
					gwbl_zplysp_bmyj_qm_TextView.setText(Global.getInstance().getUserflag());
				}
				else
				{
					String deptsign = entityBean.getString("deptsign", "");
					gwbl_zplysp_bmyj_qm_TextView.setText(deptsign);
				}
			}
			
			if (gwbl_zplysp_bmyj_rq_TextView != null)
			{
				if (BMYJ)
				{
					gwbl_zplysp_bmyj_rq_TextView.setText(getNowTime());
				}
				else
				{
					String deptrsigndate = entityBean.getString("deptrsigndate", "");
					String newStr = subStringTime(deptrsigndate);
					gwbl_zplysp_bmyj_rq_TextView.setText(newStr);
				}
			}
			
			// Opinion text is loaded whatever the flags; the flags decide only whether the box is
			// enabled further down.
			if (gwbl_zplysp_fgfzyj_EditText != null)
			{
				String branchedleader = entityBean.getString("branchedleader", "");
				gwbl_zplysp_fgfzyj_EditText.setText(branchedleader);
			}
			
			if (gwbl_zplysp_fgfzqm_TextView != null)
			{
				// Same rule as the department signature: an open stage shows the current user,
				// otherwise the stored signer.
				if (FGFZYJ)
				{
					gwbl_zplysp_fgfzqm_TextView.setText(Global.getInstance().getUserflag());
				}
				else
				{
					String branchedsign = entityBean.getString("branchedsign", "");
					gwbl_zplysp_fgfzqm_TextView.setText(branchedsign);
				}
			}
			
			if (gwbl_zplysp_fgfzqmsj_TextView != null)
			{
				if (FGFZYJ)
				{
					gwbl_zplysp_fgfzqmsj_TextView.setText(getNowTime());
				}
				else
				{
					String branchedsigndate = entityBean.getString("branchedsigndate", "");
					String newStr = subStringTime(branchedsigndate);
					gwbl_zplysp_fgfzqmsj_TextView.setText(newStr);
				}
			}
			
			if (gwbl_zplysp_rlzyyj_EditText != null)
			{
				String hropinion = entityBean.getString("hropinion", "");
				gwbl_zplysp_rlzyyj_EditText.setText(hropinion);
			}
			
			if (gwbl_zplysp_rlzyqm_TextView != null)
			{
				// Same override rule, driven by the RLZYYJ flag.
				if (RLZYYJ)
				{
					gwbl_zplysp_rlzyqm_TextView.setText(Global.getInstance().getUserflag());
				}
				else
				{
					String hrsign = entityBean.getString("hrsign", "");
					gwbl_zplysp_rlzyqm_TextView.setText(hrsign);
				}
			}
			
			if (gwbl_zplysp_rlzyqmsj_TextView != null)
			{
				if (RLZYYJ)
				{
					gwbl_zplysp_rlzyqmsj_TextView.setText(getNowTime());
				}
				else
				{
					String hrsigndate = entityBean.getString("hrsigndate", "");
					String newStr = subStringTime(hrsigndate);
					gwbl_zplysp_rlzyqmsj_TextView.setText(newStr);
				}
			}
			
			if (gwbl_zplysp_zjlyj_EditText != null)
			{
				String president = entityBean.getString("president", "");
				gwbl_zplysp_zjlyj_EditText.setText(president);
			}
			
			if (gwbl_zplysp_zjlqm_TextView != null)
			{
				// Same override rule, driven by the ZJLYJ flag.
				if (ZJLYJ)
				{
					gwbl_zplysp_zjlqm_TextView.setText(Global.getInstance().getUserflag());
				}
				else
				{
					String presidentsign = entityBean.getString("presidentsign", "");
					gwbl_zplysp_zjlqm_TextView.setText(presidentsign);
				}
			}
			
			if (gwbl_zplysp_zjlqmsj_TextView != null)
			{
				if (ZJLYJ)
				{
					gwbl_zplysp_zjlqmsj_TextView.setText(getNowTime());
				}
				else
				{
					String presidentsigndate = entityBean.getString("presidentsigndate", "");
					String newStr = subStringTime(presidentsigndate);
					gwbl_zplysp_zjlqmsj_TextView.setText(newStr);
				}
			}
		}
		
		//人力初步意见填写控制
		if (RLZYCBYJ)
		{
			// These enable rules run after both loading branches, so they override the
			// setEnabled(true) calls made on the two select lists there.
			if (gwbl_zplysp_zpryxx_xm != null)
			{
				gwbl_zplysp_zpryxx_xm.setEnabled(true);
			}
			
			if (gwbl_zplysp_zpryxx_bm != null)
			{
				gwbl_zplysp_zpryxx_bm.setEnabled(true);
			}
			
			if (gwbl_zplysp_zpryxx_zw != null)
			{
				gwbl_zplysp_zpryxx_zw.setEnabled(true);
			}
			
			if (gwbl_zplysp_zpryxx_xb != null)
			{
				gwbl_zplysp_zpryxx_xb.setEnabled(true);
			}
			
			if (gwbl_zplysp_zpryxx_csrq != null)
			{
				gwbl_zplysp_zpryxx_csrq.setEnabled(true);
			}
			
			if (gwbl_zplysp_zpryxx_jg != null)
			{
				gwbl_zplysp_zpryxx_jg.setEnabled(true);
			}
			
			if (gwbl_zplysp_zpryxx_xl != null)
			{
				gwbl_zplysp_zpryxx_xl.setEnabled(true);
			}
			
			if (gwbl_zplysp_zpryxx_ypzwgznx != null)
			{
				gwbl_zplysp_zpryxx_ypzwgznx.setEnabled(true);
			}
			
			if (gwbl_zplysp_zpryxx_rzrq != null)
			{
				gwbl_zplysp_zpryxx_rzrq.setEnabled(true);
			}
			
			if (gwbl_zplysp_spyj_zjjc_LCheckBoxView != null)
			{
				gwbl_zplysp_spyj_zjjc_LCheckBoxView.setEnabled(true);
			}
			
			if (gwbl_zplysp_spyj_xxqz_LRadioView != null)
			{
				gwbl_zplysp_spyj_xxqz_LRadioView.setEnabled(true);
			}
			
			if (gwbl_zplysp_spyj_gtbd_LRadioView != null)
			{
				gwbl_zplysp_spyj_gtbd_LRadioView.setEnabled(true);
			}
			
			if (gwbl_zplysp_spyj_ljsw_LRadioView != null)
			{
				gwbl_zplysp_spyj_ljsw_LRadioView.setEnabled(true);
			}
			
			if (gwbl_zplysp_spyj_fsgw != null)
			{
				gwbl_zplysp_spyj_fsgw.setEnabled(true);
			}
			
			if (gwbl_zplysp_spyj_jyxz != null)
			{
				gwbl_zplysp_spyj_jyxz.setEnabled(true);
			}
			
			if (gwbl_zplysp_spyj_EditText != null)
			{
				gwbl_zplysp_spyj_EditText.setEnabled(true);
			}
			
			if (gwbl_zplysp_zpryxx_xxzy != null)
			{
				gwbl_zplysp_zpryxx_xxzy.setEnabled(true);
			}
			
			if (gwbl_zplysp_zpryxx_gznx != null)
			{
				gwbl_zplysp_zpryxx_gznx.setEnabled(true);
			}
			
			if (gwbl_zplysp_zpryxx_hyzk != null)
			{
				gwbl_zplysp_zpryxx_hyzk.setEnabled(true);
			}
		}
		else
		{
			// When the flag is false, the whole candidate and interview section is set read-only,
			// new flows included.
			if (gwbl_zplysp_zpryxx_xm != null)
			{
				gwbl_zplysp_zpryxx_xm.setEnabled(false);
			}
			
			if (gwbl_zplysp_zpryxx_bm != null)
			{
				gwbl_zplysp_zpryxx_bm.setEnabled(false);
			}
			
			if (gwbl_zplysp_zpryxx_zw != null)
			{
				gwbl_zplysp_zpryxx_zw.setEnabled(false);
			}
			
			if (gwbl_zplysp_zpryxx_xb != null)
			{
				gwbl_zplysp_zpryxx_xb.setEnabled(false);
			}
			
			if (gwbl_zplysp_zpryxx_csrq != null)
			{
				gwbl_zplysp_zpryxx_csrq.setEnabled(false);
			}
			
			if (gwbl_zplysp_zpryxx_jg != null)
			{
				gwbl_zplysp_zpryxx_jg.setEnabled(false);
			}
			
			if (gwbl_zplysp_zpryxx_xl != null)
			{
				gwbl_zplysp_zpryxx_xl.setEnabled(false);
			}
			
			if (gwbl_zplysp_zpryxx_ypzwgznx != null)
			{
				gwbl_zplysp_zpryxx_ypzwgznx.setEnabled(false);
			}
			
			if (gwbl_zplysp_zpryxx_rzrq != null)
			{
				gwbl_zplysp_zpryxx_rzrq.setEnabled(false);
			}
			
			if (gwbl_zplysp_spyj_zjjc_LCheckBoxView != null)
			{
				gwbl_zplysp_spyj_zjjc_LCheckBoxView.setEnabled(false);
			}
			
			if (gwbl_zplysp_spyj_xxqz_LRadioView != null)
			{
				gwbl_zplysp_spyj_xxqz_LRadioView.setEnabled(false);
			}
			
			if (gwbl_zplysp_spyj_gtbd_LRadioView != null)
			{
				gwbl_zplysp_spyj_gtbd_LRadioView.setEnabled(false);
			}
			
			if (gwbl_zplysp_spyj_ljsw_LRadioView != null)
			{
				gwbl_zplysp_spyj_ljsw_LRadioView.setEnabled(false);
			}
			
			if (gwbl_zplysp_spyj_fsgw != null)
			{
				gwbl_zplysp_spyj_fsgw.setEnabled(false);
			}
			
			if (gwbl_zplysp_spyj_jyxz != null)
			{
				gwbl_zplysp_spyj_jyxz.setEnabled(false);
			}
			
			if (gwbl_zplysp_spyj_EditText != null)
			{
				gwbl_zplysp_spyj_EditText.setEnabled(false);
			}
			
			if (gwbl_zplysp_zpryxx_xxzy != null)
			{
				gwbl_zplysp_zpryxx_xxzy.setEnabled(false);
			}
			
			if (gwbl_zplysp_zpryxx_gznx != null)
			{
				gwbl_zplysp_zpryxx_gznx.setEnabled(false);
			}
			
			if (gwbl_zplysp_zpryxx_hyzk != null)
			{
				gwbl_zplysp_zpryxx_hyzk.setEnabled(false);
			}
		}
		
		//部门意见填写控制
		if (BMYJ)
		{
			// BMYJ covers the three department rating groups, the three hire and salary fields and
			// the department opinion box. The department signature labels follow the same flag up
			// in the loading branch.
			if (gwbl_zplysp_bmyj_zhpj_LRadioView != null)
			{
				gwbl_zplysp_bmyj_zhpj_LRadioView.setEnabled(true);
			}
			
			if (gwbl_zplysp_bmyj_zyzs_LRadioView != null)
			{
				gwbl_zplysp_bmyj_zyzs_LRadioView.setEnabled(true);
			}
			
			if (gwbl_zplysp_bmyj_gwpp_LRadioView != null)
			{
				gwbl_zplysp_bmyj_gwpp_LRadioView.setEnabled(true);
			}
			
			if (gwbl_zplysp_bmyj_lygw != null)
			{
				gwbl_zplysp_bmyj_lygw.setEnabled(true);
			}
			
			if (gwbl_zplysp_bmyj_syxz != null)
			{
				gwbl_zplysp_bmyj_syxz.setEnabled(true);
			}
			
			if (gwbl_zplysp_bmyj_zzxz != null)
			{
				gwbl_zplysp_bmyj_zzxz.setEnabled(true);
			}
			
			if (gwbl_zplysp_bmyj_EditText != null)
			{
				gwbl_zplysp_bmyj_EditText.setEnabled(true);
			}
		}
		else
		{
			if (gwbl_zplysp_bmyj_zhpj_LRadioView != null)
			{
				gwbl_zplysp_bmyj_zhpj_LRadioView.setEnabled(false);
			}
			
			if (gwbl_zplysp_bmyj_zyzs_LRadioView != null)
			{
				gwbl_zplysp_bmyj_zyzs_LRadioView.setEnabled(false);
			}
			
			if (gwbl_zplysp_bmyj_gwpp_LRadioView != null)
			{
				gwbl_zplysp_bmyj_gwpp_LRadioView.setEnabled(false);
			}
			
			if (gwbl_zplysp_bmyj_lygw != null)
			{
				gwbl_zplysp_bmyj_lygw.setEnabled(false);
			}
			
			if (gwbl_zplysp_bmyj_syxz != null)
			{
				gwbl_zplysp_bmyj_syxz.setEnabled(false);
			}
			
			if (gwbl_zplysp_bmyj_zzxz != null)
			{
				gwbl_zplysp_bmyj_zzxz.setEnabled(false);
			}
			
			if (gwbl_zplysp_bmyj_EditText != null)
			{
				gwbl_zplysp_bmyj_EditText.setEnabled(false);
			}
		}
		
		//分管副总意见填写控制
		if (FGFZYJ)
		{
			// Only the opinion box is toggled for this stage; its signature labels are plain text
			// views that never receive input.
			if (gwbl_zplysp_fgfzyj_EditText != null)
			{
				gwbl_zplysp_fgfzyj_EditText.setEnabled(true);
			}
		}
		else
		{
			gwbl_zplysp_fgfzyj_EditText.setEnabled(false);
		}
		
		//人力意见填写控制
		if (RLZYYJ)
		{
			// Same pattern: RLZYYJ toggles only the HR opinion box.
			if (gwbl_zplysp_rlzyyj_EditText != null)
			{
				gwbl_zplysp_rlzyyj_EditText.setEnabled(true);
			}
		}
		else
		{
			gwbl_zplysp_rlzyyj_EditText.setEnabled(false);
		}
		
		//总经理意见填写控制
		if (ZJLYJ)
		{
			// Same pattern: ZJLYJ toggles only the final opinion box.
			if (gwbl_zplysp_zjlyj_EditText != null)
			{
				gwbl_zplysp_zjlyj_EditText.setEnabled(true);
			}
		}
		else
		{
			gwbl_zplysp_zjlyj_EditText.setEnabled(false);
		}
	}
	
	/**
	 * With true this object becomes the listener for the six radio groups, the certificate
	 * checkbox group and both select lists; with false those listeners are set to null. init calls
	 * it with true.
	 */
	private void regEvent(boolean register)
	{
		if (register)
		{
			if (gwbl_zplysp_spyj_xxqz_LRadioView != null)
			{
				gwbl_zplysp_spyj_xxqz_LRadioView.setOnLRadioClickListener(this);
			}
			
			if (gwbl_zplysp_spyj_zjjc_LCheckBoxView != null)
			{
				gwbl_zplysp_spyj_zjjc_LCheckBoxView.setOnLCheckBoxClickListener(this);
			}
			
			if (gwbl_zplysp_spyj_gtbd_LRadioView != null)
			{
				gwbl_zplysp_spyj_gtbd_LRadioView.setOnLRadioClickListener(this);
			}
			
			if (gwbl_zplysp_spyj_ljsw_LRadioView != null)
			{
				gwbl_zplysp_spyj_ljsw_LRadioView.setOnLRadioClickListener(this);
			}
			
			if (gwbl_zplysp_bmyj_zhpj_LRadioView != null)
			{
				gwbl_zplysp_bmyj_zhpj_LRadioView.setOnLRadioClickListener(this);
			}
			
			if (gwbl_zplysp_bmyj_zyzs_LRadioView != null)
			{
				gwbl_zplysp_bmyj_zyzs_LRadioView.setOnLRadioClickListener(this);
			}
			
			if (gwbl_zplysp_bmyj_gwpp_LRadioView != null)
			{
				gwbl_zplysp_bmyj_gwpp_LRadioView.setOnLRadioClickListener(this);
			}
			
			if (gwbl_zplysp_zpryxx_xb != null)
			{
				// Select changes arrive at setOnSelectList, which does nothing; getData reads the
				// current index directly instead.
				gwbl_zplysp_zpryxx_xb.setiSelectListListener(this);
			}
			
			if (gwbl_zplysp_zpryxx_hyzk != null)
			{
				gwbl_zplysp_zpryxx_hyzk.setiSelectListListener(this);
			}
		}
		else
		{
			if (gwbl_zplysp_spyj_xxqz_LRadioView != null)
			{
				gwbl_zplysp_spyj_xxqz_LRadioView.setOnLRadioClickListener(null);
			}
			
			if (gwbl_zplysp_spyj_zjjc_LCheckBoxView != null)
			{
				gwbl_zplysp_spyj_zjjc_LCheckBoxView.setOnLCheckBoxClickListener(null);
			}
			
			if (gwbl_zplysp_spyj_gtbd_LRadioView != null)
			{
				gwbl_zplysp_spyj_gtbd_LRadioView.setOnLRadioClickListener(null);
			}
			
			if (gwbl_zplysp_spyj_ljsw_LRadioView != null)
			{
				gwbl_zplysp_spyj_ljsw_LRadioView.setOnLRadioClickListener(null);
			}
			
			if (gwbl_zplysp_bmyj_zhpj_LRadioView != null)
			{
				gwbl_zplysp_bmyj_zhpj_LRadioView.setOnLRadioClickListener(null);
			}
			
			if (gwbl_zplysp_bmyj_zyzs_LRadioView != null)
			{
				gwbl_zplysp_bmyj_zyzs_LRadioView.setOnLRadioClickListener(null);
			}
			
			if (gwbl_zplysp_bmyj_gwpp_LRadioView != null)
			{
				gwbl_zplysp_bmyj_gwpp_LRadioView.setOnLRadioClickListener(null);
			}
			
			if (gwbl_zplysp_zpryxx_xb != null)
			{
				gwbl_zplysp_zpryxx_xb.setiSelectListListener(null);
			}
			
			if (gwbl_zplysp_zpryxx_hyzk != null)
			{
				gwbl_zplysp_zpryxx_hyzk.setiSelectListListener(null);
			}
		}
	}
	
	/**
	 * Empties only the LEditTextView fields. Radios, checkboxes, selects, dates, opinion boxes and
	 * signature labels are not reset here and rely on setDataToView to overwrite them.
	 */
	private void clearUI()
	{
		if (gwbl_zplysp_zpryxx_xm != null)
		{
			gwbl_zplysp_zpryxx_xm.setValue("");
		}
		
		if (gwbl_zplysp_zpryxx_bm != null)
		{
			gwbl_zplysp_zpryxx_bm.setValue("");
		}
		
		if (gwbl_zplysp_zpryxx_zw != null)
		{
			gwbl_zplysp_zpryxx_zw.setValue("");
		}
		
    	if (gwbl_zplysp_zpryxx_jg != null)
		{
			gwbl_zplysp_zpryxx_jg.setValue("");
		}
    	
    	if (gwbl_zplysp_zpryxx_xl != null)
		{
			gwbl_zplysp_zpryxx_xl.setValue("");
		}
    	
    	if (gwbl_zplysp_zpryxx_xxzy != null)
		{
			gwbl_zplysp_zpryxx_xxzy.setValue("");
		}
    	
    	if (gwbl_zplysp_zpryxx_gznx != null)
		{
			gwbl_zplysp_zpryxx_gznx.setValue("");
		}
    	
    	if (gwbl_zplysp_zpryxx_ypzwgznx != null)
		{
			gwbl_zplysp_zpryxx_ypzwgznx.setValue("");
		}
    	
    	if (gwbl_zplysp_spyj_fsgw != null)
		{
			gwbl_zplysp_spyj_fsgw.setValue("");
		}
    	
    	if (gwbl_zplysp_spyj_jyxz != null)
		{
			gwbl_zplysp_spyj_jyxz.setValue("");
		}
    	
    	if (gwbl_zplysp_bmyj_lygw != null)
		{
			gwbl_zplysp_bmyj_lygw.setValue("");
		}
    	
    	if (gwbl_zplysp_bmyj_syxz != null)
		{
			gwbl_zplysp_bmyj_syxz.setValue("");
		}
    	
    	if (gwbl_zplysp_bmyj_zzxz != null)
		{
			gwbl_zplysp_bmyj_zzxz.setValue("");
		}
	}
	
	@Override
	public View getView()
	{
		// Null before init and after onDestory.
		return _view;
	}

	@Override
	public String getError()
	{
		// Checks run only while the first section is editable; otherwise the form always passes.
		// The first failing rule's message is returned, and null means the form is valid.
		if (RLZYCBYJ)
		{
			// The name is not trimmed but the opinion is: a name of "  " passes, while an opinion
			// of "  " trims to length 0 and fails.
			if (gwbl_zplysp_zpryxx_xm == null || gwbl_zplysp_zpryxx_xm.getValue() == null
					|| "".equals(gwbl_zplysp_zpryxx_xm.getValue()))
			{
				return "人员姓名不能为空";
			}
			
			if (gwbl_zplysp_spyj_EditText == null
					|| gwbl_zplysp_spyj_EditText.getText().toString().trim().length() == 0)
			{
				return "详细评定意见不能为空";
			}
		}
		
		return null;
	}

	@Override
	public EntityBean getData()
	{
		// In a new flow the bean may not exist yet, so it is created here and named after the
		// module's data module before any fields are set.
		if (startFlow)
		{
			if (null == entityBean)
			{
				entityBean = new EntityBean();
			}
			
			if (wmbModule != null)
			{
				entityBean.setbeanname(wmbModule.getDataModule());
			}
		}
		
		// Every found widget is written back, including sections that were read-only. Radio
		// ratings are missing here because onLRadioClick has already put them into the bean.
		if (entityBean != null)
		{
			if (gwbl_zplysp_tbrq != null)
	        {
				// For a new flow this label holds today's date from getNowTime; otherwise it holds
				// the date part that subStringTime cut from the stored value.
				entityBean.set("registdate", gwbl_zplysp_tbrq.getText().toString());
	        }
			
			if (gwbl_zplysp_zpryxx_xm != null)
	        {
				entityBean.set("hirepersonname", gwbl_zplysp_zpryxx_xm.getValue());
	        }
			
			if (gwbl_zplysp_zpryxx_bm != null)
	        {
				entityBean.set("entrydept", gwbl_zplysp_zpryxx_bm.getValue());
	        }
			
			if (gwbl_zplysp_zpryxx_zw != null)
	        {
				entityBean.set("entrypost", gwbl_zplysp_zpryxx_zw.getValue());
	        }
			
			if (gwbl_zplysp_zpryxx_xb != null)
	        {
				// The select list's current index is stored, not its displayed text.
				entityBean.set("sex", gwbl_zplysp_zpryxx_xb.getCurrentIndex());
	        }
			
			if (gwbl_zplysp_zpryxx_csrq != null)
	        {
				// Dates are read through getDate rather than getValue, which the loader uses to
				// set them.
				entityBean.set("birthdate", gwbl_zplysp_zpryxx_csrq.getDate());
	        }
			
			if (gwbl_zplysp_zpryxx_jg != null)
	        {
				entityBean.set("hometown", gwbl_zplysp_zpryxx_jg.getValue());
	        }
			
			if (gwbl_zplysp_zpryxx_xl != null)
	        {
				entityBean.set("recordschool", gwbl_zplysp_zpryxx_xl.getValue());
	        }
			
			if (gwbl_zplysp_zpryxx_xxzy != null)
	        {
				entityBean.set("school", gwbl_zplysp_zpryxx_xxzy.getValue());
	        }
			
			if (gwbl_zplysp_zpryxx_hyzk != null)
	        {
				entityBean.set("marriage", gwbl_zplysp_zpryxx_hyzk.getCurrentIndex());
	        }
			
			if (gwbl_zplysp_zpryxx_gznx != null)
	        {
				entityBean.set("workexp", gwbl_zplysp_zpryxx_gznx.getValue());
	        }
			
			if (gwbl_zplysp_zpryxx_ypzwgznx != null)
	        {
				entityBean.set("postworkexp", gwbl_zplysp_zpryxx_ypzwgznx.getValue());
	        }
			
			if (gwbl_zplysp_zpryxx_rzrq != null)
	        {
				entityBean.set("joindate", gwbl_zplysp_zpryxx_rzrq.getDate());
	        }
			
			if (gwbl_zplysp_spyj_fsgw != null)
	        {
				entityBean.set("post", gwbl_zplysp_spyj_fsgw.getValue());
	        }
			
			if (gwbl_zplysp_spyj_jyxz != null)
	        {
				entityBean.set("suggestsalary", gwbl_zplysp_spyj_jyxz.getValue());
	        }
			
			if (gwbl_zplysp_spyj_EditText != null)
	        {
				entityBean.set("opinion", gwbl_zplysp_spyj_EditText.getText().toString());
	        }
			
			if (gwbl_zplysp_spyj_qm_TextView != null)
	        {
				entityBean.set("usersign", gwbl_zplysp_spyj_qm_TextView.getText().toString());
	        }
			
			if (gwbl_zplysp_spyj_rq_TextView != null)
	        {
				entityBean.set("usersigndate", gwbl_zplysp_spyj_rq_TextView.getText().toString());
	        }
			
			if (gwbl_zplysp_bmyj_lygw != null)
	        {
				entityBean.set("hirepost", gwbl_zplysp_bmyj_lygw.getValue());
	        }
			
			if (gwbl_zplysp_bmyj_syxz != null)
	        {
				entityBean.set("trysalary", gwbl_zplysp_bmyj_syxz.getValue());
	        }
			
			if (gwbl_zplysp_bmyj_zzxz != null)
	        {
				entityBean.set("positivesalary", gwbl_zplysp_bmyj_zzxz.getValue());
	        }
			
			if (gwbl_zplysp_bmyj_EditText != null)
	        {
				entityBean.set("deptopinion", gwbl_zplysp_bmyj_EditText.getText().toString());
	        }
			
			if (gwbl_zplysp_bmyj_qm_TextView != null)
	        {
				entityBean.set("deptsign", gwbl_zplysp_bmyj_qm_TextView.getText().toString());
	        }
			
			if (gwbl_zplysp_bmyj_rq_TextView != null)
	        {
				entityBean.set("deptrsigndate", gwbl_zplysp_bmyj_rq_TextView.getText().toString());
	        }
			
			if (gwbl_zplysp_fgfzyj_EditText != null)
	        {
				entityBean.set("branchedleader", gwbl_zplysp_fgfzyj_EditText.getText().toString());
	        }
			
			if (gwbl_zplysp_fgfzqm_TextView != null)
	        {
				entityBean.set("branchedsign", gwbl_zplysp_fgfzqm_TextView.getText().toString());
	        }
			
			if (gwbl_zplysp_fgfzqmsj_TextView != null)
	        {
				entityBean.set("branchedsigndate", gwbl_zplysp_fgfzqmsj_TextView.getText().toString());
	        }
			
			if (gwbl_zplysp_rlzyyj_EditText != null)
	        {
				entityBean.set("hropinion", gwbl_zplysp_rlzyyj_EditText.getText().toString());
	        }
			
			if (gwbl_zplysp_rlzyqm_TextView != null)
	        {
				entityBean.set("hrsign", gwbl_zplysp_rlzyqm_TextView.getText().toString());
	        }
			
			if (gwbl_zplysp_rlzyqmsj_TextView != null)
	        {
				entityBean.set("hrsigndate", gwbl_zplysp_rlzyqmsj_TextView.getText().toString());
	        }
			
			if (gwbl_zplysp_zjlyj_EditText != null)
	        {
				entityBean.set("president", gwbl_zplysp_zjlyj_EditText.getText().toString());
	        }
			
			if (gwbl_zplysp_zjlqm_TextView != null)
	        {
				entityBean.set("presidentsign", gwbl_zplysp_zjlqm_TextView.getText().toString());
	        }
			
			if (gwbl_zplysp_zjlqmsj_TextView != null)
	        {
				entityBean.set("presidentsigndate", gwbl_zplysp_zjlqmsj_TextView.getText().toString());
	        }
			
			//获取证件检查
			if (gwbl_zplysp_spyj_zjjc_LCheckBoxView != null)
		    {
				// Joins list in tick order. For [1, 3] the loop builds "1,3,", and the substring
				// drops the last character to give "1,3". An empty list stores "", which the
				// loader treats as no ticks.
				String huoqustr = new String();
		        if (!list.isEmpty())
		        {
		            for(int i = 0; i < list.size(); i++)
		            {
		            	huoqustr += list.get(i) + ",";
		            }
		            String str = huoqustr.substring(0, huoqustr.length() - 1);
		            entityBean.set("checkschool", str);
		        }
		        else
		        	entityBean.set("checkschool", "");
		    }
		}
		
		return entityBean;
	}

	@Override
	public opinions[] getOpinions()
	{
		// This form adds no workflow opinions of its own; each stage's opinion travels as a plain
		// bean field.
		return null;
	}

	@Override
	public lwfpattachment[] getAttachments()
	{
		// No attachments are supplied by this form.
		return null;
	}

	@Override
	public void refreshByTime()
	{
		
	}

	@Override
	public void onDestory()
	{
		// Releases the references held by this form and gives each composite widget its own
		// teardown call; the flags go back to false and list is dropped. No other method of this
		// instance should run after this.
		_context = null;
	    _view = null;
	    entityBean = null;
	    
		gwbl_zplysp_eventCode = null;
	    gwbl_zplysp_tbrq = null;
	    
	    gwbl_zplysp_spyj_qm_TextView = null;
	    gwbl_zplysp_spyj_rq_TextView = null;
	    
	    gwbl_zplysp_bmyj_qm_TextView = null;
	    gwbl_zplysp_bmyj_rq_TextView = null;
	    
	    gwbl_zplysp_fgfzqm_TextView = null;
	    gwbl_zplysp_fgfzqmsj_TextView = null;
	    
	    gwbl_zplysp_rlzyqm_TextView = null;
	    gwbl_zplysp_rlzyqmsj_TextView = null;
	    
	    gwbl_zplysp_zjlqm_TextView = null;
	    gwbl_zplysp_zjlqmsj_TextView = null;
	    
	    gwbl_zplysp_zpryxx_bm = null;
	    gwbl_zplysp_zpryxx_zw = null;
	    gwbl_zplysp_zpryxx_jg = null;
	    gwbl_zplysp_zpryxx_xl = null;
	    gwbl_zplysp_zpryxx_xxzy = null;
	    gwbl_zplysp_zpryxx_gznx = null;
	    gwbl_zplysp_zpryxx_ypzwgznx = null;
	    
	    gwbl_zplysp_spyj_fsgw = null;
	    gwbl_zplysp_spyj_jyxz = null;
	    
	    gwbl_zplysp_bmyj_lygw = null;
	    gwbl_zplysp_bmyj_syxz = null;
	    gwbl_zplysp_bmyj_zzxz = null;
		
	    gwbl_zplysp_bmyj_EditText = null;
		
		gwbl_zplysp_fgfzyj_EditText = null;
		
	    gwbl_zplysp_rlzyyj_EditText = null;
	    
	    gwbl_zplysp_zjlyj_EditText = null;
	    
	    // The two select lists use onDestory, while the date, radio, checkbox and row widgets use
	    // OnDestroy.
	    gwbl_zplysp_zpryxx_xb.onDestory();
	    gwbl_zplysp_zpryxx_hyzk.onDestory();
	    
	    gwbl_zplysp_zpryxx_csrq.OnDestroy();
	    gwbl_zplysp_zpryxx_rzrq.OnDestroy();
	    
	    gwbl_zplysp_spyj_zjjc_LCheckBoxView.OnDestroy();
	    gwbl_zplysp_spyj_xxqz_LRadioView.OnDestroy();
	    gwbl_zplysp_spyj_gtbd_LRadioView.OnDestroy();
	    gwbl_zplysp_spyj_ljsw_LRadioView.OnDestroy();
	    
	    gwbl_zplysp_bmyj_zhpj_LRadioView.OnDestroy();
	    gwbl_zplysp_bmyj_zyzs_LRadioView.OnDestroy();
	    gwbl_zplysp_bmyj_gwpp_LRadioView.OnDestroy();
	    
	    gwbl_zplysp_fgfzyj_LTableRowView.OnDestroy();
	    gwbl_zplysp_rlzyyj_LTableRowView.OnDestroy();
	    gwbl_zplysp_zjlyj_LTableRowView.OnDestroy();
	    
	    dm = null;
	    dialog = null;
	    
	    //字段可填写控制
	    RLZYCBYJ = false;
	    BMYJ = false;
	    FGFZYJ = false;
	    RLZYYJ = false;
	    ZJLYJ = false;
	    
	    list = null;
	}

	@Override
	public EntityBean[] getchildBeans()
	{
		// This form has no child records.
		return null;
	}

	@Override
	public FormParameter getFormParameter()
	{
		// No extra form parameters are passed to the workflow.
		return null;
	}
	
	/**
	 * Returns today's date as year-month-day with hyphens (ten characters) in the device's default
	 * time zone. It is used as the signature date for whichever stage the flags mark as open, and
	 * for a new flow's register date. It returns null only if formatting throws.
	 */
	@SuppressLint("SimpleDateFormat")
	public String getNowTime()
	{
		try
		{
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
			String strRet = sdf.format(new Date()).toString();
			
			return strRet;
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		
		return null;
	}

	/**
	 * Stores the clicked option's value as-is under the field name of the group whose view id
	 * matches. The loader later appends that stored value to the key prefix, so the value must
	 * equal the number given to addRadio. In a new flow the bean is created here so a rating made
	 * before getData is kept. If the flow is not new and no bean exists, the click is ignored.
	 */
	@Override
	public void onLRadioClick(View v, int eventValue)
	{
		if (v != null)
		{
			if (startFlow)
			{
				if (null == entityBean)
				{
					entityBean = new EntityBean();
				}
			}
			if (entityBean != null)
			{
				if (v.getId() == R.id.gwbl_zplysp_spyj_xxqz_LRadioView)
				{
					entityBean.set("imagequality", eventValue);
				}
				else if (v.getId() == R.id.gwbl_zplysp_spyj_gtbd_LRadioView)
				{
					entityBean.set("communication", eventValue);
				}
				else if (v.getId() == R.id.gwbl_zplysp_spyj_ljsw_LRadioView)
				{
					entityBean.set("logic", eventValue);
				}
				else if (v.getId() == R.id.gwbl_zplysp_bmyj_zhpj_LRadioView)
				{
					entityBean.set("complex", eventValue);
				}
				else if (v.getId() == R.id.gwbl_zplysp_bmyj_zyzs_LRadioView)
				{
					entityBean.set("specialty", eventValue);
				}
				else if (v.getId() == R.id.gwbl_zplysp_bmyj_gwpp_LRadioView)
				{
					entityBean.set("postmatch", eventValue);
				}
			}
		}
	}

	/**
	 * Left empty; a select change is picked up only when getData reads getCurrentIndex.
	 */
	@Override
	public void setOnSelectList(String content, int index)
	{
		
	}
	
	/**
	 * Shortens a timestamp to its first ten characters, but only when it is at least 16 long. A
	 * 16-character "yyyy-MM-dd HH:mm" value becomes "yyyy-MM-dd". A value already 10 characters
	 * long, or any shorter string, is returned unchanged, and null returns null.
	 */
	private String subStringTime(String time)
	{
		String newStr = time;
		if(newStr != null && !"".equals(newStr) && newStr.length() >= 16)
		{
			newStr = newStr.substring(0, 10);
		}
		
		return newStr;
	}

	/**
	 * Toggles the clicked value in list. With list [1, 3], clicking 3 finds it at index 1 and
	 * removes that index, leaving [1]. Clicking 5 then appends it, giving [1, 5], which getData
	 * writes as "1,5".
	 */
	@Override
	public void onLCheckBoxClick(View v, int eventValue)
	{
		if (list.indexOf(eventValue) == -1)
            list.add(eventValue);
        else
        {
            // The value is removed by its position, so the int goes to the index-based remove and
            // not the object-based one.
            int in = list.lastIndexOf(eventValue);
            list.remove(in);
        }
	}
}
