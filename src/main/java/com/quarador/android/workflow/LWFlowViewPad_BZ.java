/*
 * Builds a phone workflow form panel from a title bar, a scrolling area holding a LWFlowTablePhone
 * form and an attachment list, and a bottom check-menu with transaction, history, save, send and
 * read buttons. Callers set the ids, type, start flag and button beans, call init to build the
 * views once, and then call refresh to load runtime data through LWFlowHelper and decide which
 * buttons show. Menu clicks reach onLButtonClick, which copies the form contents back into the
 * shared WMBRunningData, starts the flow first when needed, and then saves, sends or finishes
 * reading, treating the helper's error type 1 as success. Attachments the user opens are
 * downloaded to local copies tracked in _uploadFiles, uploaded before a send and deleted after a
 * successful send or before a read finish. OnDestroy detaches the listeners and releases all
 * references.
 */
package com.quarador.android.workflow;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Toast;

import com.quarador.LEAP.Base.Objects.EntityBean;
import com.quarador.LEAP.Base.Objects.EntityBeanSet;
import com.quarador.LWFP.BLL.Mobile.Object.WMBRunningData;
import com.quarador.LWFP.BLL.Object.opinions;
import com.quarador.LWFP.BO.Extend.lwfpattachment;
import com.quarador.android.FormParameter;
import com.quarador.android.Global;
import com.quarador.android.LFView;
import com.quarador.android.R;
import com.quarador.android.upload.LUpLoadHelper;
import com.quarador.android.widget.OnLButtonClickListener;
import com.quarador.android.widget.checkmenu.LCheckMenuView;
import com.quarador.android.widget.checkmenu.LImgCheckButton;
import com.quarador.android.widget.checkmenu.OnLCheckMenuClickListener;
import com.quarador.android.widget.titleview.LTitleView;
import com.quarador.android.widget.titleview.OnLTitleBtnClickListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Registers itself as the listener of its own title bar, bottom menu and attachment list; the menu
 * handler also calls the OnLButtonClickListener entry point directly with action codes 0, 1 and 2.
 */
public class LWFlowViewPad_BZ extends LWFlowViewParent
			         implements OnLButtonClickListener ,onAttachmentClickListener ,OnLTitleBtnClickListener ,OnLCheckMenuClickListener{

	/**
	 * Used to build every child view, the helper and the dialog; set by both constructors and
	 * nulled in OnDestroy.
	 */
	private Context _context = null;                                 //上下文
	
	/**
	 * Root vertical layout returned by getView; it stays null until init runs, and init builds the
	 * tree only while it is null, so repeated init calls do not rebuild it.
	 */
	private LinearLayout _view              = null;                  //视图
	/**
	 * Holds the form table view; its weight lets it fill the scroll content above the attachment
	 * list.
	 */
	private LinearLayout _body              = null;                  //表单视图桶
	/**
	 * Created only when _showAttachments is true at init time, so refresh and the menu handler
	 * null-check it.
	 */
	private LinearLayout _attachment_body_ll  = null;                  //附件桶
	/**
	 * Its extra buttons come from titleBtnBeans, and its clicks reach OnLTitleBtnClick.
	 */
	private LTitleView lTitleView           = null;                  //头部布局
	/**
	 * Bottom menu whose buttons refresh looks up by tag string and OnLCheckMenuClickListener
	 * dispatches by event value.
	 */
	private LCheckMenuView lCheckMenuView   = null;                  //底部布局
	
	/**
	 * Form table created once in init; it receives the ids, level, type and start flag only at
	 * that moment, so later setter calls on this panel do not reach it.
	 */
	private ILWFlowViewTable _lwfView       = null;                  //流程布局
	
	/**
	 * Current runtime data: replaced by refresh and by the results of start, save and send, and
	 * edited in place by refreshRunningData before each save or send.
	 */
	private WMBRunningData _runData         = null;                  //运行数据
	/**
	 * After every start, save, send or read-finish call, its getErrorType is read, and 1 counts as
	 * success.
	 */
	private LWFlowHelper _wfHelper          = null;                  //流程辅助类
	/**
	 * Local copies of attachments the user opened, added by addUploadFiles with no duplicate local
	 * paths; cleared on each refresh that has an attachment container and uploaded one by one
	 * before a send.
	 */
	private ArrayList<uploadFileData> _uploadFiles = null;           //上传附件集合 
	/**
	 * Recomputed on each refresh: true only when the current step's readstep equals 1.
	 */
	private boolean isReadOnly              = false;                 //是否只读
	
	private String _wfName                  = null;                  //流程名称
	/**
	 * The entity id and step history id reach the form table only in init, but refresh reads them
	 * again for getRunningData.
	 */
	private String _entityId                = null;                  //实体编号
	private String _stepHistoryId           = null;                  //步骤历史编号
	/**
	 * True while the flow still has to be started: refresh then loads start data by name, and the
	 * first save or send calls start and sets this false on success.
	 */
	private boolean _isstart                = false;                 //是否启动流程
	/**
	 * Passed to the form table in init and to the helper on each refresh.
	 */
	private int _type                       = 0;                     //流程类型
	/**
	 * Read only by init when it creates the attachment container, so it must be set before init.
	 */
	private boolean _showAttachments        = true;
	/**
	 * Handed to the helper as the organ select type on each refresh; the default is 1.
	 */
	private int orgType                     = 1;                     //机构选择器类型
	/**
	 * Receives before and after callbacks around save, send and read finish; null means no
	 * callbacks.
	 */
	private OnLWFlowViewListener _listener  = null;                  //流程事件监听  
    
  //扩展页面相关布局对象
 	private ScrollView scrollView				= null;
 	/**
 	 * White vertical child of the scroll view that holds _body and, below it, the attachment
 	 * container.
 	 */
 	private LinearLayout contentView			= null;
 	/**
 	 * View returned by the form table after its init and added to _body.
 	 */
 	private View bodyView						= null;
 	/**
 	 * Each bean supplies btnName and eventValue for an extra title button; read only in init.
 	 */
 	private List<EntityBean> titleBtnBeans		= null;
 	/**
 	 * Each bean supplies btnName, tag, eventValue, normalImg, selectImg and isSelect for an extra
 	 * bottom button; read only in init.
 	 */
 	private List<EntityBean> menuBtnBeans		= null;
 	
 	/**
 	 * Created in init and shown for the duration of refresh; if init has not run, refresh shows no
 	 * dialog.
 	 */
 	private ProgressDialog progressDialog 		= null;
 	
 	/**
 	 * Passed to the helper on every refresh; setBorderColor changes it for the next refresh.
 	 */
 	private int _borderColor                    = Color.parseColor("#bfbfbf");
 // 工作流用到的实体集对象
     private EntityBeanSet beanSet = null;
    /** 
	 * 功能描述：实例化时，创建流程辅助类对象，设置是否加载实体对象
	 * 
	 * @param context
	 */
    public LWFlowViewPad_BZ(Context context) {
		super(context);
		_context = context;
		
		_wfHelper = new LWFlowHelper(_context);
		if(_wfHelper != null){
			_wfHelper.setLoadSQQK(false);
		}
	}
    
    /**
	 * 构造函数
	 * 
	 * @param context
	 * 
	 * @param formLevel
	 *            获取表单层级，配合基类LFView一起使用
	 * 
	 */
	public LWFlowViewPad_BZ(Context context, int formLevel) {
		// Same as the one-argument constructor, but records the form level first so that init can
		// pass getFormLevel to the form table.
		super(context);
		_context = context;
		//初始化等级数
		setFormLevel(formLevel);
		
		_wfHelper = new LWFlowHelper(_context);
		if(_wfHelper != null){
			_wfHelper.setLoadSQQK(false);
		}
	}
    /** 
	 * 功能描述：对流程辅助类对象进行销毁并置空，对流程布局进行销毁并置空，
	 *          对流程数据进行置空，清空上传附件集合并置空，对视图进行置空，对上下文进行置空，释放流程数据等
	 *          置空视图布局,流程监听置空
	 */
     @Override
    public void OnDestroy() {
		// Listeners are detached first, while the title bar and menu references still exist;
		// nulling those references first would make regEvent(false) skip both.
		regEvent(false);
		
        _listener = null;
        
		if (_lwfView != null) {
			// The form table is destroyed before its runtime data and containers are released.
			_lwfView.OnDestroy();
		}
		_lwfView = null;
		
		_entityId = null;
		_stepHistoryId = null;
		_wfName = null;
		
		if(_uploadFiles != null){
			// Clearing the list does not touch the local files it names; those are deleted only by
			// removeTempFile.
			_uploadFiles.clear();
		}
		_uploadFiles = null;
		
		
        if (_wfHelper != null) {
            _wfHelper.OnDestroy();
            _wfHelper = null;
        }
		_runData = null;
		_body = null;
		_attachment_body_ll = null;
		_view = null;
		_context = null;
		
		lTitleView = null;
		
		scrollView = null;
		contentView = null;
		bodyView = null;
		titleBtnBeans = null;
		menuBtnBeans = null;
		progressDialog = null;
		
        // The base class is torn down last, after this panel has released its own references.
        super.OnDestroy();
    }
	
	@Override
	public void setTitleBtnBeans(List<EntityBean> titleBtnBeans) {
		this.titleBtnBeans = titleBtnBeans;
	}

	@Override
	public void setMenuBtnBeans(List<EntityBean> menuBtnBeans) {
		this.menuBtnBeans = menuBtnBeans;
	}
	
	@Override
	public void setType(int type) {
		this._type = type;
	}
	
	public WMBRunningData getRunningData() {
		return _runData;
	}
	
	@Override
	public void setOnLWFlowViewListener(OnLWFlowViewListener listener) {
		this._listener = listener;
	}
	
	public void setShowAttachments(boolean isshow) {
		this._showAttachments = isshow;
	}
	
	public void set_isstart(boolean _isstart) {
		this._isstart = _isstart;
	}

	@Override
	public void setEntityId(String _entityId) {
		this._entityId = _entityId;
	}

	@Override
	public void setStepHistoryId(String _stepHistoryId) {
		this._stepHistoryId = _stepHistoryId;
	}

	@Override
	public void setWFName(String _wfName) {
		this._wfName = _wfName;
	}

	@Override
	public FormParameter getFormParameter() {
		// Asks the host for a full-width, full-height area with no host title, because the panel
		// draws its own LTitleView.
		FormParameter fp = null;
		try {
			fp = new FormParameter();
			if (fp != null) {
				fp.setWidth(LinearLayout.LayoutParams.MATCH_PARENT);
				fp.setHeight(LinearLayout.LayoutParams.MATCH_PARENT);
				fp.setShowtitle(false);
			}
		} catch(Exception e){
			// Any failure yields null rather than a partly filled parameter object.
			fp = null;
		}
		return fp;
	}
	
	@Override
	public View getView() {
		return _view;
	}

	/** 
	 * 功能描述：控件初始化
	 * 1、新建根布局LinearLayout对象，设置布局参数，添加标题栏
	 * 2、新建滚动控件和内容布局
	 * 3、初始化流程表单，添加到表单视图桶中
	 * 4、添加附件控件
	 * 5、添加流程按钮
	 */
	@Override
	public void init() {
		try {
			// The null check keeps the view tree from being rebuilt, yet regEvent(true) below runs
			// on every call.
			if (null == _view) {
	            //标题布局总体
				_view = new LinearLayout(_context);
				if (null != _view) {
					_view.setOrientation(LinearLayout.VERTICAL);
					_view.setLayoutParams(new ViewGroup.LayoutParams(
							ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

					lTitleView = new LTitleView(_context);
					lTitleView.setTitleText("");
					lTitleView.setTitleTextSize(20);
					
					if (titleBtnBeans != null && titleBtnBeans.size() > 0){
						for (int i = 0; i < titleBtnBeans.size(); i++){
							EntityBean bean = titleBtnBeans.get(i);
							if(bean != null){
								// A bean without btnName gets the label 按钮, and one without
								// eventValue gets -100, which OnLTitleBtnClick passes to the form
								// table like any tag other than -9.
								lTitleView.addExtendButton(bean.getString(
										"btnName", "按钮"), bean.getInt(
										"eventValue", -100));
							}
						}
					}
					_view.addView(lTitleView, new ViewGroup.LayoutParams(
							ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
					
					scrollView = new ScrollView(_context);
					if(scrollView != null){
						LinearLayout.LayoutParams scrollParams = 
								new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0);
						if(scrollParams != null){
							scrollParams.weight = 1;
						}
						// Fill viewport stretches contentView to the visible height, so _body's
						// weight can push the attachment list to the bottom when the form is
						// short.
						scrollView.setFillViewport(true);
						_view.addView(scrollView, scrollParams);
						
						contentView = new LinearLayout(_context);
						if(contentView != null){
							contentView.setBackgroundColor(Color.parseColor("#ffffff"));
							contentView.setOrientation(LinearLayout.VERTICAL);
							scrollView.addView(contentView, new ViewGroup.LayoutParams(
									ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
							
							_body = new LinearLayout(_context);
							if(_body != null){
								LinearLayout.LayoutParams bodyParams = 
										new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0);
								if(bodyParams != null){
									bodyParams.weight = 1;
								}
								_body.setOrientation(LinearLayout.VERTICAL);
								contentView.addView(_body, bodyParams);
								
								if(_showAttachments){
									_attachment_body_ll = new LinearLayout(_context);
									if(_attachment_body_ll != null){
										_attachment_body_ll.setOrientation(LinearLayout.VERTICAL);
										contentView.addView(_attachment_body_ll, new LinearLayout.LayoutParams(
												ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
									}
								}
							}
						}
					}
					
					// The form table is created only once, and only when _body exists; it receives
					// the ids, level, type and start flag set so far.
					if (null == _lwfView && null != _body) {
						//手机版流程表单
						_lwfView = new LWFlowTablePhone(_context);
						
						if (null != _lwfView) {
							_lwfView.setEntityId(_entityId);
							_lwfView.setStepHistoryId(_stepHistoryId);
							_lwfView.setLFormLevel(getFormLevel());
							_lwfView.setType(_type);
							_lwfView.setStartFlow(_isstart);
							// The table must be initialised before getView, which supplies the
							// view that is added to _body.
							_lwfView.init();
							bodyView = _lwfView.getView();
							if(null != bodyView){
								_body.addView(bodyView, new ViewGroup.LayoutParams(
										ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
							}
						}
					}
					
					//流程按钮加载 
					lCheckMenuView = new LCheckMenuView(_context);
					// Added after the scroll view, so the menu sits at the bottom of the vertical
					// root.
					_view.addView(lCheckMenuView, new ViewGroup.LayoutParams(
							ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
					if(null != lCheckMenuView){
						// The built-in buttons use event values transactionTag -5, historyTag -6,
						// saveTag -2, sendTag -3 and readTag -4, which OnLCheckMenuClickListener
						// maps to actions; only transactionTag starts selected.
						lCheckMenuView.addMenuBtn("办理", "transactionTag",
								-5, R.drawable.lwflowpanelview_pishi_normal, 
										R.drawable.lwflowpanelview_pishi_selected, true);
						lCheckMenuView.addMenuBtn("历史", "historyTag",
								-6, R.drawable.lwflowpanelview_histroy_normal, 
										R.drawable.lwflowpanelview_histroy_selected, false);
						lCheckMenuView.addMenuBtn("暂存", "saveTag",
								-2, 
								R.drawable.lwflowpanelview_zancun_normal, 
										R.drawable.lwflowpanelview_zancun_selected, false);
						lCheckMenuView.addMenuBtn("发送", "sendTag",
								-3, 
								R.drawable.lwflowpanelview_send_normal, 
										R.drawable.lwflowpanelview_send_selected, false);
						lCheckMenuView.addMenuBtn("已阅", "readTag",
								-4, R.drawable.lwflowpanelview_yiyue_normal, 
								R.drawable.lwflowpanelview_yiyue_selected, false);
						
						if(menuBtnBeans != null && menuBtnBeans.size() > 0){
							for (int i = 0; i < menuBtnBeans.size(); i++) {
								 EntityBean bean = menuBtnBeans.get(i);
								 if(bean != null){
									 String btnName = bean.getString("btnName", null);
									 String tag = bean.getString("tag", null);
									 int eventValue = bean.getInt("eventValue", -100);
									 // Missing image ids fall back to the launcher icon, and a
									 // missing tag stays null.
									 int normalImg = bean.getInt("normalImg", R.drawable.ic_launcher);
									 int selectImg = bean.getInt("selectImg", R.drawable.ic_launcher);
									 boolean isSelect = bean.getBoolean("isSelect", false);
									 //-100表示未配置事件值，不添加该按钮
									 if(btnName != null && -100 != eventValue){
										 lCheckMenuView.addMenuBtn(btnName, tag, eventValue,
												   normalImg, selectImg, isSelect);
									 }
								 }
							}
						}
						
						lCheckMenuView.setMenuTextSize(13);
						// The minimum height of 50 and icon size of 30 are in dip and are
						// converted to pixels by LWFlowUtil.dip2px for the current screen.
						lCheckMenuView.setMinimumHeight(LWFlowUtil.dip2px(_context, 50));
						int h = LWFlowUtil.dip2px(_context, 30);
						lCheckMenuView.setMenuImgSize(h, h);
					}
				}
				
				if (progressDialog == null) {
					progressDialog 					= new ProgressDialog(_context);
				}
			}
			
			// Runs on every init call, even when the views already existed, attaching this panel
			// as listener again.
			regEvent(true);
		} catch (Exception e) {
		}
	}
	
	/** 
	 * 功能描述：组件事件注册，注册对应的事件
	 * 1、注册表单头部CLICK事件
	 * 2、注册底部tab触发事件
	 * @param bAdd
	 */
	public void regEvent(boolean bAdd) {
		// Passing false clears both listeners; OnDestroy relies on this before it drops the views.
		if (bAdd) {
			if(lTitleView != null){
				lTitleView.setOnExtendBtnClickListener(this);
			}
			if(lCheckMenuView != null){
				lCheckMenuView.setOnLCheckMenuClickListener(this);
			}
		} else {
			if(lCheckMenuView != null){
				lCheckMenuView.setOnLCheckMenuClickListener(null);
			}
			if(lTitleView != null){
				lTitleView.setOnExtendBtnClickListener(null);
			}
		}
	}
	
	/** 
	 * 功能描述：页面更新（数据更新和数据展示）
	 * 1、获取流程运行时数据，获取失败则隐藏表单和按钮
	 * 2、加载流程附件
	 * 3、设置流程表单的运行数据、实体集和只读状态并刷新
	 * 4、根据单模块状态和只读状态设置各按钮的显示
	 * 5、如果工作流表格不存在，则隐藏附件和按钮布局
	 */
	@Override
	public void refresh() {
		try{
			// The dialog is shown at the start and dismissed in the finally block, so it closes on
			// every path, including the early return when no data is found.
			if(progressDialog != null){
				progressDialog.setTitle("提示");
				progressDialog.setMessage("表单加载中，请稍后...");
				progressDialog.show();
			}
			
			if(_wfHelper != null){
				// Type, organ select type and border color are pushed to the helper on each
				// refresh, so setter changes made after init take effect here.
				_wfHelper.setType(_type);
				_wfHelper.setOrganSelectType(orgType);
				_wfHelper.setBorderColor(_borderColor);
			}
			
			// Cleared first, so a failed or skipped load leaves null and hides the form below
			// rather than showing stale data.
			_runData = null;
			if (_wfHelper != null) {
				// 获取流程运行时数据
				if (_isstart) {
					// A start with no flow name loads nothing, which leads to the hidden state.
					if(_wfName != null && !"".equals(_wfName)){
						_runData = _wfHelper.getStartData(_wfName);
					}
				} else {
					_runData = _wfHelper.getRunningData(_entityId,
							_stepHistoryId);
					// beanSet is reloaded only on this path; when starting a flow, the previous
					// value is kept and later passed to the form table.
					beanSet = _wfHelper.getSQData();
				}
			}
			// With no runtime data, the scroll area and the menu are hidden and only the title bar
			// stays visible.
			if (null == _runData) {
				if(scrollView != null){
					scrollView.setVisibility(View.GONE);
				}
				if(lCheckMenuView != null){
					lCheckMenuView.setVisibility(View.GONE);
				}
				return ;
			}else{
				if(scrollView != null){
					scrollView.setVisibility(View.VISIBLE);
				}
				if(lCheckMenuView != null){
					lCheckMenuView.setVisibility(View.VISIBLE);
				}
			}
			
			if (_attachment_body_ll != null) {
				_attachment_body_ll.setVisibility(View.VISIBLE);
				
				// The upload list is reset together with the attachment views, so copies opened
				// before this refresh are no longer uploaded on send.
				if(_uploadFiles != null){
					_uploadFiles.clear();
				}
				_attachment_body_ll.removeAllViews();
				// 加载附件
				if (null != _runData.getAttachments()) {
					LPhoneAttachment la = new LPhoneAttachment(_context);
					if (la != null) {
						la.setOnAttachmentClick(this);
						la.setAttachments(_runData.getAttachments());
						la.init();
						View v = la.getView();
						if (null != v) {
							_attachment_body_ll.addView(v,
									new ViewGroup.LayoutParams(
											ViewGroup.LayoutParams.MATCH_PARENT,
											ViewGroup.LayoutParams.WRAP_CONTENT));
						}
					}
				}
			}
			
			// Read-only defaults to false and becomes true only when a current step exists and its
			// readstep is 1; for example, readstep 0 or null keeps it false.
			isReadOnly = false;
			if(_lwfView != null){
				_lwfView.setRunningData(_runData);
				_lwfView.setSQQKData(beanSet);
				
				if(_runData.getCurrentStep() != null){
					if(_runData.getCurrentStep().getreadstep() != null){
						int type = _runData.getCurrentStep().getreadstep();
						isReadOnly = type == 1;
					}
					// Without a current step, setReadOnly is not called, so the table keeps
					// whatever read-only state it had.
					_lwfView.setReadOnly(isReadOnly);
				}
				//初始化布局
				_lwfView.refresh();
			}
			
			if(lCheckMenuView != null){
				lCheckMenuView.setVisibility(View.VISIBLE);
				
				//流程按钮权限设置
				LImgCheckButton ib = lCheckMenuView.getCheckedBtn("transactionTag");
				if(ib != null){
					ib.setChecked(true);
				}
				
				ib = lCheckMenuView.getCheckedBtn("historyTag");
				if(ib != null){
					ib.setChecked(false);
				}
				
				ib = lCheckMenuView.getCheckedBtn("saveTag");
				if(ib != null){
					ib.setChecked(false);
				}
			
				ib = lCheckMenuView.getCheckedBtn("sendTag");
				if(ib != null){
					ib.setChecked(false);
				}
				ib = lCheckMenuView.getCheckedBtn("readTag");
				if(ib != null){
					ib.setChecked(false);
				}
				
				// Defaults to true, so a missing entry is treated as a single-module flow and
				// hides the transaction and history buttons.
				boolean singleModule = true;
				if(_runData != null){
					if(_runData.getEntry() != null){
						singleModule = _runData.getEntry().isSignleModule();
					}
					if(singleModule){//单模块流程，隐藏办理、历史两个按钮
						ib = lCheckMenuView.getCheckedBtn("transactionTag");
						if(ib != null){
							ib.setVisibility(View.GONE);
						}
						ib = lCheckMenuView.getCheckedBtn("historyTag");
						if(ib != null){
							ib.setVisibility(View.GONE);
						}
					}else{//多模块流程，显示两个按钮
						ib = lCheckMenuView.getCheckedBtn("transactionTag");
						if(ib != null){
							ib.setVisibility(View.VISIBLE);
						}
						ib = lCheckMenuView.getCheckedBtn("historyTag");
						if(ib != null){
							ib.setVisibility(View.VISIBLE);
						}
					}
				}
				
				// Worked example: with a current step and readstep 1, save and send are gone and
				// read is visible; readstep 0 shows save and send and hides read; no current step
				// hides all three, and for a single-module flow the whole menu as well.
				if(lCheckMenuView != null){
					ib = lCheckMenuView.getCheckedBtn("saveTag");
					if(null == _runData.getCurrentStep()){
						if(ib != null){
							ib.setVisibility(View.GONE);
						}
					}else{
						if(ib != null){
							ib.setVisibility(isReadOnly?View.GONE:View.VISIBLE);
						}
					}
					ib = lCheckMenuView.getCheckedBtn("sendTag");
					if(null == _runData.getCurrentStep()){
						if(ib != null){
							ib.setVisibility(View.GONE);
						}
						if(singleModule){
							lCheckMenuView.setVisibility(View.GONE);
						}
					}else{
						if(ib != null){
							ib.setVisibility(isReadOnly?View.GONE:View.VISIBLE);
						}
					}
					
					ib = lCheckMenuView.getCheckedBtn("readTag");
					if(null == _runData.getCurrentStep()){
						if(ib != null){
							ib.setVisibility(View.GONE);
						}
					}else{
						if(ib != null){
							ib.setVisibility(isReadOnly?View.VISIBLE:View.GONE);
						}
					}
				}
			}			
			//设置可见性
			if(_lwfView != null && !_lwfView.isExist()){
				if(_attachment_body_ll != null){
					_attachment_body_ll.setVisibility(View.GONE);
				}
				if(lCheckMenuView != null){
					lCheckMenuView.setVisibility(View.GONE);
				}
			}
		}catch(Exception e){
			// Errors are only printed; the finally block still dismisses the dialog.
			e.printStackTrace();
		}finally{
			if(progressDialog != null){
				progressDialog.dismiss();
			}
		}
	}
	/** 
	 * 功能描述：刷新页面，并刷新流程表单
	 */
	@Override
	public void refreshByTime(){
		 // The panel reloads its own data first, then asks the form table for its timed refresh.
		 refresh();
		
		 if(_lwfView != null){
			 _lwfView.refreshByTime();
		 }
	}
	
	/**
	 * 流程按钮处理：0 暂存，1 发送，2 已阅
	 * 1、设置流程数据，流程未启动时先启动流程
	 * 2、发送和已阅前，如果流程表单有错误信息，则提示并退出
	 * 3、根据处理结果进行提示
	 */
	@Override
	public void onLButtonClick(View v, int eventValue) {
		// Created only when there are files to upload, and destroyed in the finally block on every
		// exit.
		LUpLoadHelper uploadHelper = null;
		try{
			// Every action needs loaded runtime data and the helper; without them, nothing is sent
			// to the server.
			if(_runData == null || _wfHelper == null){
				Toast.makeText(_context, "数据错误，处理失败", Toast.LENGTH_SHORT)
					.show();
				return ;
			}
			
			// Save (0) skips the form error check that send and read perform.
			if (0 == eventValue) {//点击暂存按钮
				if (_listener != null) {
					_listener.onBeforeSave();
				}
				
				// For a flow that has not started, the form contents go straight into start; any
				// error type other than 1, or a null result, aborts before saving.
				if (_isstart) {//流程未启动，先启动流程
					EntityBean eb = null;
					EntityBean[] childBeans = null;
					opinions[] ops = null;
					lwfpattachment[] attachments = null;
					
					if (_lwfView != null) {
						eb 				= _lwfView.getData();
						childBeans 		= _lwfView.getchildBeans();
						ops 			= _lwfView.getOpinions();
						attachments 	= _lwfView.getAttachments();
					}
					WMBRunningData tempRD = _wfHelper.start(_wfName, eb, 
							childBeans, ops, attachments);
					
					int errorNum = _wfHelper.getErrorType();
					if (1 != errorNum || tempRD == null) {
						Toast.makeText(_context, "流程启动失败",
								Toast.LENGTH_SHORT).show();
						return;
					}
					// After a successful start the flag turns false, so refreshRunningData below
					// runs and save works on the started flow.
					_runData = tempRD;
					_isstart = false;
					
					_lwfView.setRunningData(_runData);
					_lwfView.setStartFlow(_isstart);
					_lwfView.refresh();
				}
				
				if(!_isstart){
					refreshRunningData();
				}
				
				// Save uses the copied form data; on success, both the runtime data and beanSet
				// are replaced by the helper's results and the form is redrawn.
				WMBRunningData tempRD = _wfHelper.save(_runData);
				EntityBeanSet tempbeanSet = _wfHelper.getSQData();
				int errorNum = _wfHelper.getErrorType();
				if (1 == errorNum && tempRD != null) {
					_runData = tempRD;
					//获取实体集
					beanSet = tempbeanSet;
					if (_listener != null) {
						_listener.onSave();
					}
					
					_lwfView.setRunningData(_runData);
					_lwfView.setSQQKData(beanSet);
					_lwfView.setStartFlow(_isstart);
					_lwfView.refresh();
					Toast.makeText(_context, "保存成功",
							Toast.LENGTH_SHORT).show();
				} else {
					// On failure, the previous runtime data and beanSet stay in place.
					Toast.makeText(_context, "保存失败",
							Toast.LENGTH_SHORT).show();
					return ;
				}
			} else if (1 == eventValue) {//发送按钮
				if(_lwfView != null){
					// A non-empty error string from the form stops the send before any upload or
					// server call.
					String eerore = _lwfView.getError();
					if(eerore != null && !"".equals(eerore)){
						Toast.makeText(_context, eerore, Toast.LENGTH_SHORT).show();
						return;
					}
				}
				
				if (_listener != null) {
					_listener.onBeforeSend();
				}
				
				//上传附件
				if(_uploadFiles != null && _uploadFiles.size() > 0){
					uploadHelper = new LUpLoadHelper(_context);
					if(uploadHelper != null){
						for (int i = 0; i < _uploadFiles.size(); i++) {
							uploadFileData filedata = _uploadFiles.get(i);
							if(filedata == null){
								continue;
							}
							
							boolean uploadisexit = uploadHelper.uploadfile(
									filedata.getLocfilepath(), filedata.getNamepath(), 
									filedata.getFilename());
							if(!uploadisexit){
								Toast.makeText(_context, "上传文件失败", Toast.LENGTH_SHORT)
									.show();
								return;
							}
						}
					}
				}
				
				// Same start sequence as save, so a send on a new flow starts it first.
				if(_isstart){
					EntityBean eb = null;
					EntityBean[] childBeans = null;
					opinions[] ops = null;
					lwfpattachment[] attachments = null;
					
					if (_lwfView != null) {
						eb 				= _lwfView.getData();
						childBeans 		= _lwfView.getchildBeans();
						ops 			= _lwfView.getOpinions();
						attachments 	= _lwfView.getAttachments();
					}
					WMBRunningData tempRD = _wfHelper.start(_wfName, eb, 
							childBeans, ops, attachments);
					
					int errorNum = _wfHelper.getErrorType();
					if (1 != errorNum || tempRD == null) {
						Toast.makeText(_context, "流程启动失败",
								Toast.LENGTH_SHORT).show();
						return;
					}
					_runData = tempRD;
					_isstart = false;
					
					_lwfView.setRunningData(_runData);
					_lwfView.setStartFlow(_isstart);
					_lwfView.refresh();
				}
				
				if(!_isstart){
					refreshRunningData();
				}
				
				// The send result replaces _runData whatever the outcome, and the error type then
				// picks the branch.
				_runData = _wfHelper.send(_runData);
				int errorNum = _wfHelper.getErrorType();
				// Error type 1 closes the form after deleting local copies and calling LSMsgCall;
				// -1 closes it without deleting them; 0 keeps it open and redraws with the
				// returned data; other values do nothing more.
				if (1 == errorNum) {
					if (_listener != null) {
						_listener.onSend();
					}
					removeTempFile();
					Toast.makeText(_context, "发送成功",
							Toast.LENGTH_SHORT).show();
					LSMsgCall(1, "onSendGWBLFinish");
					closeForm();
				} else if (-1 == errorNum) {
					Toast.makeText(_context, "发送失败",
							Toast.LENGTH_SHORT).show();
					closeForm();
				} else if(0 == errorNum){
					_lwfView.setRunningData(_runData);
					_lwfView.setStartFlow(_isstart);
					_lwfView.refresh();
				}
			}else if(2 == eventValue){//已阅按钮
				if(_lwfView != null){
					String eerore = _lwfView.getError();
					if(eerore != null && !"".equals(eerore)){
						Toast.makeText(_context, eerore, Toast.LENGTH_SHORT).show();
						return;
					}
				}
				
				if (_listener != null) {
					_listener.onBeforeReadFinish();
				}
				
				// Local copies are deleted before the read-finish call, so they are gone even when
				// that call fails.
				removeTempFile();
				
				// The helper's return value is not used; success is judged only by getErrorType.
				_wfHelper.doreadfinish(_runData);
				int errorNum = _wfHelper.getErrorType();
				if (1 == errorNum) {
					if (_listener != null) {
						_listener.onReadFinish();
					}
					
					Toast.makeText(_context, "发送成功",
							Toast.LENGTH_SHORT).show();
					
					LSMsgCall(1, "onSendGWBLFinish");
					
					closeForm();
				} else {
					Toast.makeText(_context, "发送失败",
							Toast.LENGTH_SHORT).show();
				}
				
			}

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// Releases the upload helper on every path, including early returns and exceptions.
			if(uploadHelper != null){
				uploadHelper.OnDestroy();
			}
		}
	}
	/**
	 * 功能描述：点击附件事件，处理单个附件
	 *          1、判断运行数据是否为空
	 *          2、判断附件数据是否为空
	 *          3、组织成绝对路径
	 *          4、下载到指定的地址
	 *          5、放入到上传集合中
	 *          6、打开文件
	 *          @param v                     控件
	 *          @param index                 附件的序号
	 */
	@Override
	public void onAttachmentClick(View v, int index) {
		try {
			// Requires loaded runtime data with attachments; an index outside the array throws,
			// and the catch below ignores the click.
			if(_runData == null || _runData.getAttachments() == null){
				return ;
			}
			
			lwfpattachment attachment = _runData.getAttachments()[index];
			if(attachment == null){
				return;
			}
			
			// 获取服务器上文件的绝对路径
			String strserverpath = Global.getInstance()
					.getServerUrl()
					+ "LEAP/Download/"
					+ attachment.getnamedpath()
					+ "/"
					+ attachment.getname();
			
			String filename = "文件";
			if(attachment.gettitle() != null && !"".equals(attachment.gettitle())){
				filename = attachment.gettitle();
			}
			// The copy is stored under "gwbl/" plus the entry id and the server file name. An
			// attachment without a title is saved under the name "文件".
			String strlocpath = getFile(strserverpath, "gwbl/"
					+ attachment.getentryid() + "/" + attachment.getname(), filename, false);
			//下载成功后加入上传集合并打开文件
			if(strlocpath != null && !"".equals(strlocpath)){
				addUploadFiles(strlocpath, attachment.getnamedpath(),
						attachment.getname());
				if (!openFile(strlocpath)) {
					Toast.makeText(_context, "打开文件失败", Toast.LENGTH_SHORT)
				    .show();
				}
			}
		} catch (Exception e) {
					
		}
	}
	
    /**
     * 功能描述：将指定文件添加到上传文件集合
     *          1、判断参数是否为空，为空直接退出
     *          2、实例化上传文件数据集合
     *          3、集合中已有相同本地路径的文件则退出
     *          4、设置显示文件名称，设置上传本地文件路径，设置上传下载服务器端文件路径
     *          5、将数据类放到数据集中
     * @param  locpath              本地文件路径
     * @param  namepath             请求服务器路径，资源路径
     * @param  sname                文件名称
     */
	private void addUploadFiles(String locpath,String namepath,String sname){
		try {
			// Both the local path and the named path are required, because send uploads from one
			// to the other; an empty file name is allowed.
			if(locpath == null || "".equals(locpath) || namepath == null || "".equals(namepath)){
				return ;
			}
			
			if(_uploadFiles == null){
				_uploadFiles = new ArrayList<uploadFileData>();
			}
			
			//判断重复文件
			for (int i = 0; i < _uploadFiles.size(); i++) {
				 uploadFileData fileData = _uploadFiles.get(i);
				 if(fileData != null){
					 if(locpath.equals(fileData.getLocfilepath())){
						 return ;
					 }
				 }
			}
			
			uploadFileData fileData = new uploadFileData();
			fileData.setFilename(sname);
			fileData.setLocfilepath(locpath);
			fileData.setNamepath(namepath);
			_uploadFiles.add(fileData);
		} catch (Exception e) {
		}
	}
	
    /**
     * 功能描述：将数据集合遍历，删除本地临时文件
     */
	private void removeTempFile(){
		// Only the files are removed; the list itself is not cleared here.
		if(_uploadFiles != null){
			for (int i = 0; i < _uploadFiles.size(); i++) {
				 if(_uploadFiles.get(i) != null){
					 removeFile(_uploadFiles.get(i).getLocfilepath());
				 }
			}
		}
	}
	
    /**
     * 功能描述：从流程表单获取实体、意见、附件、子表数据，写回流程运行时数据
     *  1、添加流程运行时实体和子表数据到module模块中
     *  2、把流程运行时的意见数据赋值到opinions意见中
     *  3、把流程运行时附件数据赋值到流程附件lwfpattachment中
     */
	private void refreshRunningData() {
		try {
			
			EntityBean eb = null;
			opinions[] ops = null;
			lwfpattachment[] attachments = null;
			EntityBean[] childBeans = null;
			// Without runtime data nothing is copied; without a form table, the module data, child
			// data, opinions and attachments are all set to null.
			if(_runData != null){
				if(_lwfView != null){
					eb 					= _lwfView.getData();
					ops 				= _lwfView.getOpinions();
					attachments 		= _lwfView.getAttachments();
					childBeans 			= _lwfView.getchildBeans();
				}
				
				// The module receives the main entity and the child rows, while opinions and
				// attachments are set on the runtime data itself even when there is no module.
				if(_runData.getModule() != null){
					_runData.getModule().setData(eb);
				}
				if(_runData.getModule() != null){
					_runData.getModule().setChildData(childBeans); //把子表数据赋值给流程模块
				}
				_runData.setOpinions(ops);//把流程运行时意见的数据赋值给opinions意见
				_runData.setAttachments(attachments);//把流程运行时附件的数据赋值给lwfpattachment附件
			}
		} catch(Exception e){
			
		}
	}
	
	/** 
	 * 功能描述：头部按钮事件处理，如果是关闭按钮，则直接关闭表单
	 *          否则，交给流程表单处理头部按钮点击事件
	 * @param btn
	 * @param eventTag
	 */
	@Override
	public void OnLTitleBtnClick(View btn, int eventTag) {
		// -9 is the close tag; every other tag, including -100 from unconfigured title beans, goes
		// to the form table.
		if (-9 == eventTag) {// 如果点击了关闭按钮
			closeForm();
		} else {
			if (_lwfView != null) {
				_lwfView.onTitleBtnClick(btn, eventTag);
			}
		}
	}
	/**
	 *  功能描述：底部菜单点击事件
	 *           1、办理
	 *           2、历史操作
	 *           3、暂存、发送、已阅
	 *@param imgCheckBtn              按钮
	 *@param value                   按钮值
	 *@param eventvalue              按钮值参数
	 */
	@Override
	public Object OnLCheckMenuClickListener(LImgCheckButton imgCheckBtn, String value, int eventvalue) {
	    // Built-in values map here: -6 shows history, -5 returns to the form, and -2, -3 and -4
	    // return to the form and then run save 0, send 1 and read 2 in onLButtonClick; other
	    // values go to the form table.
	    switch(eventvalue){
	    // The history view hides the attachments; the other built-in cases show them again.
	    case -6: {//历史
	    	if(_attachment_body_ll != null){
				_attachment_body_ll.setVisibility(View.GONE);
			}
			if (_lwfView != null) {
				_lwfView.showHistory(true);
			}
			
	    	break;
	    }
	    case -5: {//办理事件处理
	    	if(_attachment_body_ll != null){
				_attachment_body_ll.setVisibility(View.VISIBLE);
			}
			if (_lwfView != null) {
				_lwfView.showHistory(false);
			}
			
	    	break;
	    }
	    //暂存
	    case -2: {
			if(_attachment_body_ll != null){
				_attachment_body_ll.setVisibility(View.VISIBLE);
			}
			if (_lwfView != null) {
				_lwfView.showHistory(false);
			}
			onLButtonClick(null, 0);
	    	break;
	    }
		//发送
	    case -3: {
			if(_attachment_body_ll != null){
				_attachment_body_ll.setVisibility(View.VISIBLE);
			}
			if (_lwfView != null) {
				_lwfView.showHistory(false);
			}
			onLButtonClick(null, 1);
	    	break;
	    }
		//已阅
	    case -4: {
			if(_attachment_body_ll != null){
				_attachment_body_ll.setVisibility(View.VISIBLE);
			}
			if (_lwfView != null) {
				_lwfView.showHistory(false);
			}
			onLButtonClick(null, 2);
	    	break;
	    }
		
	    default:{
	    	if (_lwfView != null) {
	    		_lwfView.onMenuBtnClick(imgCheckBtn, value, eventvalue);
	    	}
	    
	    	return  null ;
	    }
	    }
		
		// The result is null for every button.
		return null;
	}


	


	/**
	 * 功能描述：设置表单层级
	 */
	@Override
	public void setLevel(int nLevel) {
		// Same effect as the constructor that takes a form level; the form table sees the level
		// only when init runs.
		setFormLevel(nLevel);
	}

	//设置流程名称
	public void setLwFlowName(String strLwFlowName) {
		// Sets the same field as setWFName.
		_wfName = strLwFlowName;

	}

	/**
	 * 功能描述：设置流程监听
	 */
	public void setLister(OnLWFlowViewListener onLWFlowViewListener) {
		// Sets the same field as setOnLWFlowViewListener.
		_listener = onLWFlowViewListener;
	}

	@Override
	public String getError() {
		// The panel reports no errors of its own; form errors are checked through the form table
		// in onLButtonClick.
		return null;
	}

	//以下设置在本视图中不使用
	@Override
	public void setStartFlow(boolean b) {
		
	}

	@Override
	public void setOrgType(int orgType) {
		// Takes effect at the next refresh, when it is passed to the helper.
		this.orgType = orgType;
	}

	/**
	 * The title text is fixed to an empty string in init; this setter and the other title setters
	 * leave the title bar unchanged.
	 */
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
	public void setBorderColor(int color){
		// Used at the next refresh.
		_borderColor = color;
	}
	
	/**
	 * 功能描述：告知内容
	 */
	@Override
	public void setConfirmBody(String string) {
	}
	@Override
	public void setShowConfirm(boolean b) {
	}

	/**
	 * The send and save styling setters have empty bodies: the bottom menu's look is set in init,
	 * and the values passed here are discarded.
	 */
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
	public void setSendPadding(int sendPaddingLeft, int sendPaddingTop,
			int sendPaddingRight, int sendPaddingBottom) {
	}
	@Override
	public void setSendMargin(int sendMarginLeft, int sendMarginTop,
			int sendMarginRight, int sendMarginBottom) {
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
	public void setSavePadding(int savePaddingLeft, int savePaddingTop,
			int savePaddingRight, int savePaddingBottom) {
	}
	@Override
	public void setSaveMargin(int saveMarginLeft, int saveMarginTop,
			int saveMarginRight, int saveMarginBottom) {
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
	
	/**
	 * Extra modes are not stored by this panel.
	 */
	@Override
	public void setExtraModes(List<String> extraModes) {
	}
}
