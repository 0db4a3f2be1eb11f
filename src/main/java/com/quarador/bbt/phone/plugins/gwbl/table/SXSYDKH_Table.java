/*
 * Backs a workflow form with an assessment section, a child table of plan items (workcontent,
 * performance), and three opinion sections, each with an opinion box, a signature label and a
 * signature-date label. init inflates the main layout and a separate dialog layout, caches every
 * widget, and registers this object as listener. refresh resets state, then fills the widgets:
 * with the current user and today's date when startFlow is set, otherwise from the module's
 * EntityBean. It also enables each section from three flags computed by LWFlowUtil.isShow.
 * getError and getData read the same flags, so they act on whatever the last refresh decided. One
 * dialog serves both adding and editing plan items: the shared bean field decides whether OK
 * builds a new row or updates the row picked in the child table.
 */
package com.quarador.bbt.phone.plugins.gwbl.table;

import android.app.AlertDialog;
import android.content.Context;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.quarador.LEAP.Base.Objects.EntityBean;
import com.quarador.LWFP.BLL.Object.opinions;
import com.quarador.LWFP.BO.Extend.lwfpattachment;
import com.quarador.android.FormParameter;
import com.quarador.android.Global;
import com.quarador.android.LFView;
import com.quarador.android.widget.LButton;
import com.quarador.android.widget.LDateTimeView;
import com.quarador.android.widget.LEditTextView;
import com.quarador.android.widget.LTableRowView;
import com.quarador.android.widget.OnLButtonClickListener;
import com.quarador.android.workflow.IChildTableEditListener;
import com.quarador.android.workflow.ILWFlowTable;
import com.quarador.android.workflow.LChildTableView;
import com.quarador.android.workflow.LWFlowUtil;
import com.quarador.android.workflow.OnLEditViewHandWriteListenter;
import com.quarador.android.workflow.OnLEditViewMoveFormListenter;
import com.quarador.bbt.phone.R;

import java.sql.Date;
import java.text.SimpleDateFormat;

/**
 * Implements the button, click, hand-write, move-form and child-table-edit listener interfaces so
 * that regEvent can register this one object on every widget, and each callback below receives
 * events from the widgets built in initUI.
 */
public class SXSYDKH_Table extends ILWFlowTable implements OnLButtonClickListener, OnLEditViewHandWriteListenter, OnLEditViewMoveFormListenter, View.OnClickListener, IChildTableEditListener
{

    /**
     * Set in the constructor and nulled in onDestory; initUI builds nothing while it is null, and
     * the dialog OK handler uses it for toasts.
     */
    private Context _context = null;
    /**
     * Root of the main form layout, inflated once by initUI and returned by getView; it stays null
     * until init runs.
     */
    private View    _view    = null;
    /**
     * Content of the plan-item dialog, inflated from its own layout and attached to alertDialog;
     * the three dialog_* widgets are looked up inside it, not inside _view.
     */
    private View    _viewDialogView = null; 

    private TextView gwbl_sxsydkh_tbrq          = null;//填报日期
    private TextView gwbl_sxsydkh_eventCode     = null;//流水号

    private LEditTextView gwbl_sxsydkh_khxx_xm  = null;//考核信息(姓名)
    private LEditTextView gwbl_sxsydkh_khxx_bm  = null;//考核信息(部门/系)
    private LEditTextView gwbl_sxsydkh_khxx_sxds= null;//考核信息(实习导师)
    private LDateTimeView gwbl_sxsydkh_khxx_khzqs= null;//考核信息(实习考核周期开始)
    private LDateTimeView gwbl_sxsydkh_khxx_khzqm= null;//考核信息(实习考核周期结束)
    private LButton gwbl_sxsydkh_khxx_jhxm_add  = null;//计划项目(添加)
    private LChildTableView gwbl_sxsydkh_khxx_FJTableView = null;//计划项目对应的表格
    private EditText  gwbl_sxsydkh_dsyj_EditText= null;//导师意见
    private TextView  gwbl_sxsydkh_dsqm_TextView= null;//导师签名
    private TextView  gwbl_sxsydkh_dsqmsj_TextView= null;//导师签名时间

    private EditText gwbl_sxsydkh_bmfzryj_EditText= null;//部门负责人意见
    private TextView gwbl_sxsydkh_bmfzrqm_TextView= null;//部门负责人签名
    private TextView gwbl_sxsydkh_bmfzrqmsj_TextView= null;//部门负责人签名时间

    private EditText gwbl_sxsydkh_rlzybyj_EditText= null;//人力资源部意见
    private TextView gwbl_sxsydkh_rlzybqm_TextView= null;//人力资源部签名
    private TextView gwbl_sxsydkh_rlzybqmsj_TextView= null;//人力资源部签名时间
    

    /**
     * These three flags come from LWFlowUtil.isShow in setDataToView and are reset to false by
     * clearUI. They decide which section is editable, which fields getError requires and which
     * keys getData writes.
     */
    private boolean showDSYJ                    = false;//导师签名意见是否显示
    private boolean showBMFZRYJ                 = false;//部门负责人
    private boolean showRLZYBYJ                 = false;//人力资源部意见

    /**
     * The row views are looked up and later released in onDestory; no other shown method reads
     * them.
     */
    private LTableRowView gwbl_sxsydkh_dsyj_LTableRowView	= null;//导师意见所在的行
    private LTableRowView gwbl_sxsydkh_bmfzryj_LTableRowView= null;//部门负责人
    private LTableRowView gwbl_sxsydkh_rlzybyj_LTableRowView= null;//人力资源部意见
    /**
     * Main record. setDataToView loads it from the module, and getData either mutates that same
     * instance or, when startFlow is set, replaces it with a fresh bean.
     */
    private EntityBean entityBean               = null;
    /**
     * Plan-item row currently open in the dialog: null means OK will create a new row, non-null
     * means OK writes into that existing row.
     */
    private EntityBean bean						= null;
    /**
     * Screen metrics, fetched once in init; widthPixels stretches the dialog to the full screen
     * width each time it is shown.
     */
    private DisplayMetrics dm                   = null;
    
    private AlertDialog alertDialog             = null;
    private LEditTextView gwbl_sxsydkh_dialog_gznr= null;//计划项目弹出框的工作内容
    private LEditTextView gwbl_sxsydkh_dialog_wcqk= null;//计划项目弹出框的完成情况
    private LButton gwbl_sxsydkh_dialog_ok		= null;//计划项目弹出框的确定
    /**
     * Holds the last string produced by getSystemTime; it is cleared in onDestory.
     */
    private String timeTmp                      = null;
    /**
     * Only stores the context; no views exist until init is called.
     */
    public SXSYDKH_Table(Context context)
    {
        super(context);
        this._context = context;
    }

    /**
     * Must run before refresh or getView, because getView returns null and setDataToView skips
     * every null widget until initUI has built them.
     */
    @Override
    public void init()
    {
        if(dm == null)
        {
            // Taken from the application context, so the metrics do not depend on the activity
            // that hosts the form.
            dm = _context.getApplicationContext().getResources().getDisplayMetrics();
        }
        initUI();
        // Listeners are registered after initUI so that the widget fields are already set; any
        // widget that failed to load is skipped by regEvent's null checks.
        regEvent(true);
    }

    /**
     * Every lookup is guarded by a null check, so calling this again reuses the existing widgets
     * instead of inflating again. Any exception is printed and swallowed; fields not yet assigned
     * stay null, which the rest of the class tolerates through its own null checks.
     */
    private void initUI()
    {
        if(_context != null)
        {
            try
            {
                LayoutInflater layoutFactory = LayoutInflater.from(_context);
                if(layoutFactory != null)
                {
                    if(_view == null)
                    {
                        // Inflated with no parent; the host obtains the root through getView and
                        // attaches it.
                        _view = layoutFactory.inflate(R.layout.gwbl_sxsydkh_table, null);
                    }
                    //得到弹出框的View
                    if ( _viewDialogView == null )
                    {
                    	_viewDialogView = layoutFactory.inflate( R.layout.gwbl_sxsydkh_table_dialog, null );
					}
                }

                if(_view != null)
                {
                	// Only logs; the main form is still built, and the dialog widgets, the dialog
                	// view and its listener stay unset.
                	if ( _viewDialogView == null ) 
                	{
						Log.i( "lkl", "生成_viewDialog 失败" );
					}
                    if(gwbl_sxsydkh_tbrq == null)
                    {
                        gwbl_sxsydkh_tbrq = (TextView)_view.findViewById(R.id.gwbl_sxsydkh_tbrq);
                    }
                    if(gwbl_sxsydkh_eventCode == null)
                    {
                        gwbl_sxsydkh_eventCode = (TextView) _view.findViewById(R.id.gwbl_sxsydkh_eventCode);
                    }//考核信息项
                    if(gwbl_sxsydkh_khxx_xm == null)
                    {
                        gwbl_sxsydkh_khxx_xm = (LEditTextView)_view.findViewById(R.id.gwbl_sxsydkh_khxx_xm);
                        gwbl_sxsydkh_khxx_xm.setTitle("姓名");
                        // All labelled fields in this form and the dialog use the same title width
                        // of 90, so their input columns line up.
                        gwbl_sxsydkh_khxx_xm.setTitleWidth(90);
                    }
                    if(gwbl_sxsydkh_khxx_bm == null)
                    {
                        gwbl_sxsydkh_khxx_bm = (LEditTextView)_view.findViewById(R.id.gwbl_sxsydkh_khxx_bm);
                        gwbl_sxsydkh_khxx_bm.setTitle("部门");
                        gwbl_sxsydkh_khxx_bm.setTitleWidth(90);
                    }
                    if(gwbl_sxsydkh_khxx_sxds == null)
                    {
                        gwbl_sxsydkh_khxx_sxds = (LEditTextView)_view.findViewById(R.id.gwbl_sxsydkh_khxx_sxds);
                        gwbl_sxsydkh_khxx_sxds.setTitle("实习导师");
                        gwbl_sxsydkh_khxx_sxds.setTitleWidth(90);
                    }
                    if (gwbl_sxsydkh_khxx_khzqs == null)
                    {
                    	gwbl_sxsydkh_khxx_khzqs = (LDateTimeView) _view.findViewById(R.id.gwbl_sxsydkh_khxx_khzqs);
                        gwbl_sxsydkh_khxx_khzqs.setTitle("考核周期开始时间");
                        gwbl_sxsydkh_khxx_khzqs.setTitleWidth(90);
                        gwbl_sxsydkh_khxx_khzqs.setShowDateTimeType(1);
                    	gwbl_sxsydkh_khxx_khzqs.setCalendarViewShown(false);
					}
                    if (gwbl_sxsydkh_khxx_khzqm == null)
                    {
                    	gwbl_sxsydkh_khxx_khzqm = (LDateTimeView) _view.findViewById(R.id.gwbl_sxsydkh_khxx_khzqm);
                        gwbl_sxsydkh_khxx_khzqm.setTitle("考核周期结束时间");
                        gwbl_sxsydkh_khxx_khzqm.setTitleWidth(90);
                        gwbl_sxsydkh_khxx_khzqm.setShowDateTimeType(1);
                    	gwbl_sxsydkh_khxx_khzqm.setCalendarViewShown(false);
					}
                    if(gwbl_sxsydkh_khxx_FJTableView == null)
                    {
                        //计划项目(对应的表格)
                        gwbl_sxsydkh_khxx_FJTableView = (LChildTableView)_view.findViewById(R.id.gwbl_sxsydkh_khxx_jhxm_LChildTableView);
                    }
                    if(gwbl_sxsydkh_khxx_jhxm_add == null)
                    {
                        //计划项目右面的"添加"按钮
                        gwbl_sxsydkh_khxx_jhxm_add = (LButton)_view.findViewById(R.id.gwbl_sxsydkh_khxx_add);
                        gwbl_sxsydkh_khxx_jhxm_add.setText("添加");
                        // Event value 0 is what onLButtonClick tests to recognise this button.
                        gwbl_sxsydkh_khxx_jhxm_add.setEventValue(0);
                    }
                    //导师意见行
                    if(gwbl_sxsydkh_dsyj_LTableRowView == null)
                    {
                        gwbl_sxsydkh_dsyj_LTableRowView = (LTableRowView)_view.findViewById(R.id.gwbl_sxsydkh_dsyj_LTableRowView);
                    }
                    if(gwbl_sxsydkh_dsyj_EditText == null)
                    {
                        gwbl_sxsydkh_dsyj_EditText = (EditText) _view.findViewById(R.id.gwbl_sxsydkh_dsyj_EditText);
                    }
                    if(gwbl_sxsydkh_dsqm_TextView == null)
                    {
                        gwbl_sxsydkh_dsqm_TextView = (TextView) _view.findViewById(R.id.gwbl_sxsydkh_dsqm_TextView);
                    }
                    if(gwbl_sxsydkh_dsqmsj_TextView == null)
                    {
                        gwbl_sxsydkh_dsqmsj_TextView = (TextView) _view.findViewById(R.id.gwbl_sxsydkh_dsqmsj_TextView);
                    }
                    //部门负责人意见
                    if(gwbl_sxsydkh_bmfzryj_LTableRowView == null)
                    {
                        gwbl_sxsydkh_bmfzryj_LTableRowView = (LTableRowView) _view.findViewById(R.id.gwbl_sxsydkh_bmfzryj_LTableRowView);
                    }
                    if(gwbl_sxsydkh_bmfzryj_EditText == null)
                    {
                        gwbl_sxsydkh_bmfzryj_EditText = (EditText) _view.findViewById(R.id.gwbl_sxsydkh_bmfzryj_EditText);
                    }
                    if(gwbl_sxsydkh_bmfzrqm_TextView == null)
                    {
                        gwbl_sxsydkh_bmfzrqm_TextView = (TextView) _view.findViewById(R.id.gwbl_sxsydkh_bmfzrqm_TextView);
                    }
                    if(gwbl_sxsydkh_bmfzrqmsj_TextView == null)
                    {
                        gwbl_sxsydkh_bmfzrqmsj_TextView = (TextView) _view.findViewById(R.id.gwbl_sxsydkh_bmfzrqmsj_TextView);
                    }
                  //人力资源部意见
                    if(gwbl_sxsydkh_rlzybyj_LTableRowView == null)
                    {
                        gwbl_sxsydkh_rlzybyj_LTableRowView = (LTableRowView) _view.findViewById(R.id.gwbl_sxsydkh_rlzybyj_LTableRowView);
                    }
                    if(gwbl_sxsydkh_rlzybyj_EditText == null)
                    {
                        gwbl_sxsydkh_rlzybyj_EditText = (EditText) _view.findViewById(R.id.gwbl_sxsydkh_rlzybyj_EditText);
                    }
                    if(gwbl_sxsydkh_rlzybqm_TextView == null)
                    {
                        gwbl_sxsydkh_rlzybqm_TextView = (TextView) _view.findViewById(R.id.gwbl_sxsydkh_rlzybqm_TextView);
                    }
                    if(gwbl_sxsydkh_rlzybqmsj_TextView == null)
                    {
                        gwbl_sxsydkh_rlzybqmsj_TextView = (TextView) _view.findViewById(R.id.gwbl_sxsydkh_rlzybqmsj_TextView);
                    }
                    
                  //弹出框
                    if ( alertDialog == null ) 
                    {
						// Created empty; it receives its content only if the dialog layout was
						// inflated.
						alertDialog = new AlertDialog.Builder(_context).create();
					}
                    if ( _viewDialogView != null ) 
                    {
                    	if ( gwbl_sxsydkh_dialog_gznr == null ) 
                    	{
                    		//计划项目弹出框的工作内容项
                            gwbl_sxsydkh_dialog_gznr = (LEditTextView)_viewDialogView.findViewById(R.id.gwbl_sxsydkh_dialog_gznr);
                            gwbl_sxsydkh_dialog_gznr.setTitle("工作内容");
                            gwbl_sxsydkh_dialog_gznr.setTitleWidth(90);
						}
                    	if ( gwbl_sxsydkh_dialog_wcqk == null )
                    	{
                    		//计划项目弹出框的完成情况项
                            gwbl_sxsydkh_dialog_wcqk = (LEditTextView)_viewDialogView.findViewById(R.id.gwbl_sxsydkh_dialog_wcqk);
                            gwbl_sxsydkh_dialog_wcqk.setTitle("完成情况");
                            gwbl_sxsydkh_dialog_wcqk.setTitleWidth(90);
						}
                    	if ( gwbl_sxsydkh_dialog_ok == null )
                    	{
                    		//计划项目弹出框的确定按钮
                            gwbl_sxsydkh_dialog_ok = (LButton)_viewDialogView.findViewById(R.id.gwbl_sxsydkh_dialog_ok);
                            gwbl_sxsydkh_dialog_ok.setText("确定");
						}
                    	if ( alertDialog != null ) 
                    	{
							// Attaches the dialog layout with zero spacing on all four sides.
							alertDialog.setView(_viewDialogView, 0, 0, 0, 0);
						}
					}
                }
            }catch(Exception e)
            {
                e.printStackTrace();
            }
        }
    }

    /**
     * With true, registers this object on the add button, the dialog OK button and the child
     * table's edit event; with false, clears the same three registrations. init calls it with
     * true.
     */
    private void regEvent(boolean enabled)
    {
        if(enabled)
        {
            if(gwbl_sxsydkh_khxx_jhxm_add != null)
            {
                gwbl_sxsydkh_khxx_jhxm_add.setOnLButtonClickListener(this);
            }
            if ( gwbl_sxsydkh_dialog_ok != null ) 
            {
            	// The OK button uses the plain Android click listener, so onClick must compare
            	// view ids to tell it apart.
            	gwbl_sxsydkh_dialog_ok.setOnClickListener(this);
			}
            if ( gwbl_sxsydkh_khxx_FJTableView != null ) 
            {
            	//监听计划项目表格中编辑按钮
            	gwbl_sxsydkh_khxx_FJTableView.setiChildTableEditListener( this );
			}
           
        }else{

            if(gwbl_sxsydkh_khxx_jhxm_add != null)
            {
                gwbl_sxsydkh_khxx_jhxm_add.setOnLButtonClickListener(null);
            }
            if ( gwbl_sxsydkh_dialog_ok != null ) 
            {
            	gwbl_sxsydkh_dialog_ok.setOnClickListener(null);
			}
            if ( gwbl_sxsydkh_khxx_FJTableView != null ) 
            {
            	gwbl_sxsydkh_khxx_FJTableView.setiChildTableEditListener( null );
			}
            
        }
    }

	/**
	 * clearUI runs first so that flags and assessment fields from a previous record cannot leak
	 * into the new one before setDataToView writes them.
	 */
	@Override
	public void refresh()
    {
		clearUI();
        setDataToView();
    }

	//设置各组件的值和可编辑状态
    private void setDataToView()
    {
        // Each isShow call asks the running workflow whether one opinion section is active for the
        // current step.
        LWFlowUtil flowUtil  = new LWFlowUtil(runningData);
        showDSYJ = flowUtil.isShow( "导师意见" ); 		//导师意见是否显示
        showBMFZRYJ = flowUtil.isShow( "部门意见" ); 	//部门负责人意见是否显示
        showRLZYBYJ = flowUtil.isShow( "人力资源部意见" ); //人力资源部意见
        
        setFormLevel(LFormLevel);

        if(runningData != null)
        {
            // If runningData is null, wmbModule and entityBean keep whatever values they held
            // before this refresh.
            wmbModule = runningData.getModule();
            if(wmbModule != null)
            {
                ///获得module中的data属性
                entityBean = wmbModule.getData();
            }
        }
        
        if ( gwbl_sxsydkh_khxx_FJTableView != null ) 
        {
            // Column keys and titles pair by position: workcontent is shown under the first title,
            // performance under the second.
            String[] values = new String[]{ "workcontent", "performance" };
            String[] titles = new String[]{ "工作内容", "完成情况" };
            // A new boolean array is all false, so neither column is treated as a code table.
            boolean[] iscodeTables = new boolean[values.length];
            
            gwbl_sxsydkh_khxx_FJTableView.setValues( values );
            gwbl_sxsydkh_khxx_FJTableView.setTitles( titles );
            gwbl_sxsydkh_khxx_FJTableView.setIscodeTables( iscodeTables );
            // Rows come from the module's child data; with no module the table gets null.
            gwbl_sxsydkh_khxx_FJTableView.setChildBeans(wmbModule == null ? null : wmbModule.getChildData());

            gwbl_sxsydkh_khxx_FJTableView.setFlow( true );
            // Module name under which the child rows are handled by the workflow.
            gwbl_sxsydkh_khxx_FJTableView.setModuleName( "lbcplwfstudentexamdetail" );
            
            //导师编辑状态是否可编辑
            gwbl_sxsydkh_khxx_FJTableView.setCanEdit( showDSYJ );
            //刷新子表
            gwbl_sxsydkh_khxx_FJTableView.refresh();
		}
        
        // A new record: the module's bean is not displayed; the form is prefilled from the
        // logged-in user and the clock instead.
        if(startFlow)
        {
        	//登记时间
            if(gwbl_sxsydkh_tbrq != null)
            {
                // getSystemTime returns a 19-character "yyyy-MM-dd HH:mm:ss" string; the first 10
                // characters are the date alone, for example "yyyy-MM-dd".
                gwbl_sxsydkh_tbrq.setText(getSystemTime().substring(0, 10));
            }
            
            if(gwbl_sxsydkh_khxx_bm != null)
            {
                // The department is prefilled with the user's organisation name, while the tutor
                // field and the signature below both use getUserflag.
                gwbl_sxsydkh_khxx_bm.setValue( Global.getInstance().getUserInfo().getOrgCNName() );//部门  
            }
            if(gwbl_sxsydkh_khxx_sxds != null)
            {
                gwbl_sxsydkh_khxx_sxds.setValue( Global.getInstance().getUserflag() );//实习导师
            }
            
            //导师意见
            if(gwbl_sxsydkh_dsqm_TextView != null)
            {
            	String teacherauto =  Global.getInstance().getUserflag();//当前录入人姓名
            	gwbl_sxsydkh_dsqm_TextView.setText( teacherauto );
            }
            if( gwbl_sxsydkh_dsqmsj_TextView != null )
            {
            	String timStr = getSystemTime().substring(0, 10);
            	gwbl_sxsydkh_dsqmsj_TextView.setText( timStr );
            }
            
        }else {
        	// An existing record: each field is read from the loaded bean, defaulting to an empty
        	// string when a key is absent.
        	if(entityBean != null)
        	{

                if(gwbl_sxsydkh_tbrq != null)
                {
                    String Custom_Attributes = entityBean.getString("registdate", "");//登记时间
                    // Only the date part is shown; values shorter than 10 characters are shown as is.
                    gwbl_sxsydkh_tbrq.setText(Custom_Attributes.length() >= 10 ? Custom_Attributes.substring(0,10) : Custom_Attributes);
                }
                if (gwbl_sxsydkh_eventCode != null) 
                {
                    String eventcode = entityBean.getString("eventcode" , "");
                    // The serial number is shown with a fixed label prefix, so the text view never
                    // holds the raw value alone.
                    gwbl_sxsydkh_eventCode.setText("流水号：" + eventcode);
				}
                if(gwbl_sxsydkh_khxx_xm != null)
                {
                    String gwbl_sxsydkh_khxx_xmStr = entityBean.getString("username" , "");
                    gwbl_sxsydkh_khxx_xm.setValue(gwbl_sxsydkh_khxx_xmStr);
                }
                if(gwbl_sxsydkh_khxx_bm != null)
                {
                    String gwbl_sxsydkh_khxx_bmStr = entityBean.getString("department" , "");
                    gwbl_sxsydkh_khxx_bm.setValue(gwbl_sxsydkh_khxx_bmStr);
                }
                if(gwbl_sxsydkh_khxx_sxds != null)
                {
                    String gwbl_sxsydkh_khxx_sxdsStr = entityBean.getString("practiceteacher" , "");
                    gwbl_sxsydkh_khxx_sxds.setValue(gwbl_sxsydkh_khxx_sxdsStr);
                }
                if (gwbl_sxsydkh_khxx_khzqs != null) {
                	String  gwbl_sxsydkh_khxx_khzqsStr = entityBean.getString("startdate", "");
                	gwbl_sxsydkh_khxx_khzqs.setValue(gwbl_sxsydkh_khxx_khzqsStr);
                	gwbl_sxsydkh_khxx_khzqs.setEnabled(showDSYJ);
				}
                if (gwbl_sxsydkh_khxx_khzqm != null) {
                	String  gwbl_sxsydkh_khxx_khzqmStr = entityBean.getString("enddate", "");
                	gwbl_sxsydkh_khxx_khzqm.setValue(gwbl_sxsydkh_khxx_khzqmStr);
                	gwbl_sxsydkh_khxx_khzqm.setEnabled(showDSYJ);
				}
                
                //导师意见
                if(gwbl_sxsydkh_dsyj_EditText != null)
                {
                    String userdata = entityBean.getString("teacheropinion", "");
                    gwbl_sxsydkh_dsyj_EditText.setText(userdata);
                }
                if(gwbl_sxsydkh_dsqm_TextView != null)
                {
                	// While a section is active, its signature and date labels show the current
                	// user and today's date, replacing the stored values; otherwise they show what
                	// was saved. The same pattern repeats for the other two sections.
                	if( showDSYJ )
                	{
                		String teacherauto =  Global.getInstance().getUserflag();//当前录入人姓名
                    	gwbl_sxsydkh_dsqm_TextView.setText( teacherauto );
                	}else
                	{
                	    String userdata = entityBean.getString("teacherauto", "");//赋值签名的值
                        gwbl_sxsydkh_dsqm_TextView.setText(userdata);
                	}
                }
                if( gwbl_sxsydkh_dsqmsj_TextView != null )
                {
                	if( showDSYJ )
                	{
                		String timStr = getSystemTime().substring(0, 10);
                    	gwbl_sxsydkh_dsqmsj_TextView.setText( timStr );
                	}else 
                	{
                        String userdata = entityBean.getString("teacherautodate", "");//赋值签名时间的值
                        // Stored timestamps of at least 16 characters are cut to their date part;
                        // shorter values are shown unchanged.
                        String timStr = subStringTime( userdata );
                        gwbl_sxsydkh_dsqmsj_TextView.setText( timStr );
                	}
                }
                
                //部门（学校）负责人意见
                if(gwbl_sxsydkh_bmfzryj_EditText != null)
                {
                    String userdata = entityBean.getString("depopinion", "");
                    gwbl_sxsydkh_bmfzryj_EditText.setText(userdata);
                }
                if(gwbl_sxsydkh_bmfzrqm_TextView != null)
                {
                	if( showBMFZRYJ )
                	{
                		String teacherauto =  Global.getInstance().getUserflag();//当前录入人姓名
                    	gwbl_sxsydkh_bmfzrqm_TextView.setText( teacherauto );
                	}else
                	{
                	    String userdata = entityBean.getString("depauto", "");//赋值签名的值
                        gwbl_sxsydkh_bmfzrqm_TextView.setText(userdata);
                	}
                }
                if( gwbl_sxsydkh_bmfzrqmsj_TextView != null )
                {
                	if( showBMFZRYJ )
                	{
                		String timStr = getSystemTime().substring(0, 10);
                    	gwbl_sxsydkh_bmfzrqmsj_TextView.setText( timStr );
                	}else 
                	{
                        String userdata = entityBean.getString("depautodate", "");//赋值签名时间的值
                        String timStr = subStringTime( userdata );
                        gwbl_sxsydkh_bmfzrqmsj_TextView.setText( timStr );
                	}
                }
                
                //人力资源部意见
                if(gwbl_sxsydkh_rlzybyj_EditText != null)
                {
                    String userdata = entityBean.getString("hropinion", "");
                    gwbl_sxsydkh_rlzybyj_EditText.setText(userdata);
                }
                if(gwbl_sxsydkh_rlzybqm_TextView != null)
                {
                	if( showRLZYBYJ )
                	{
                		String teacherauto =  Global.getInstance().getUserflag();//当前录入人姓名
                    	gwbl_sxsydkh_rlzybqm_TextView.setText( teacherauto );
                	}else
                	{
                	    String userdata = entityBean.getString("hrauto", "");//赋值签名的值
                        gwbl_sxsydkh_rlzybqm_TextView.setText(userdata);
                	}
                }
                if( gwbl_sxsydkh_rlzybqmsj_TextView != null )
                {
                	if( showRLZYBYJ )
                	{
                		String timStr = getSystemTime().substring(0, 10);
                    	gwbl_sxsydkh_rlzybqmsj_TextView.setText( timStr );
                	}else 
                	{
                        String userdata = entityBean.getString("hrautodate", "");//赋值签名时间的值
                        String timStr = subStringTime( userdata );
                        gwbl_sxsydkh_rlzybqmsj_TextView.setText( timStr );
                	}
                }
                
            }
        
        }

        //可编辑
        if ( showDSYJ ) 
        {
        	//可编辑
        	if( gwbl_sxsydkh_khxx_xm != null )//考核信息
            {
                gwbl_sxsydkh_khxx_xm.setEnabled(true);//姓名
            }
            if( gwbl_sxsydkh_khxx_bm != null )
            {
            	gwbl_sxsydkh_khxx_bm.setEnabled(true);//部门
            }
            if( gwbl_sxsydkh_khxx_sxds != null )
            {
            	gwbl_sxsydkh_khxx_sxds.setEnabled(true);//实习导师
            }
            if( gwbl_sxsydkh_khxx_jhxm_add != null )//计划项目
            {
            	gwbl_sxsydkh_khxx_jhxm_add.setEnabled(true);//添加按钮
            }
            if (gwbl_sxsydkh_khxx_khzqs != null) {
				gwbl_sxsydkh_khxx_khzqs.setEnabled(true);
			}
            if (gwbl_sxsydkh_khxx_khzqm != null) {
				gwbl_sxsydkh_khxx_khzqm.setEnabled(true);
			}
            if( gwbl_sxsydkh_dsyj_EditText != null )
            {
            	gwbl_sxsydkh_dsyj_EditText.setEnabled( true );//导师意见
            }
			
		}else
		{
			//不可编辑
			if( gwbl_sxsydkh_khxx_xm != null )
            {
                gwbl_sxsydkh_khxx_xm.setEnabled(false);//姓名
            }
            if( gwbl_sxsydkh_khxx_bm != null )
            {
            	gwbl_sxsydkh_khxx_bm.setEnabled(false);//部门
            }
            if( gwbl_sxsydkh_khxx_sxds != null )
            {
            	gwbl_sxsydkh_khxx_sxds.setEnabled(false);//实习导师
            }
            if( gwbl_sxsydkh_khxx_jhxm_add != null )//计划项目
            {
            	gwbl_sxsydkh_khxx_jhxm_add.setEnabled(false);//添加按钮
            }
            if( gwbl_sxsydkh_dsyj_EditText != null )
            {
            	gwbl_sxsydkh_dsyj_EditText.setEnabled( false );//导师意见
            }
            if (gwbl_sxsydkh_khxx_khzqm != null) {
				gwbl_sxsydkh_khxx_khzqm.setEnabled(false);
			}
            if (gwbl_sxsydkh_khxx_khzqs != null) {
				gwbl_sxsydkh_khxx_khzqs.setEnabled(false);
			} 
		}
        
        //部门（学校）负责人意见可编辑
        if ( showBMFZRYJ )
        {
			if( gwbl_sxsydkh_bmfzryj_EditText != null )
            {
				gwbl_sxsydkh_bmfzryj_EditText.setEnabled( true );
            }
		}else
        {
        	if( gwbl_sxsydkh_bmfzryj_EditText != null )
            {
              gwbl_sxsydkh_bmfzryj_EditText.setEnabled( false );
            }
		}
        
        //人力资源部意见可编辑
       if ( showRLZYBYJ ) 
       {
    	   if( gwbl_sxsydkh_rlzybyj_EditText != null )
           {
             gwbl_sxsydkh_rlzybyj_EditText.setEnabled( true );
           }
	  }else
      {
    	  	if( gwbl_sxsydkh_rlzybyj_EditText != null )
            {
              gwbl_sxsydkh_rlzybyj_EditText.setEnabled( false );
            }
	  }
    }

    /**
     * Returns the inflated root; it is null before init and after onDestory.
     */
    @Override
    public View getView()
    {
        return _view;
    }

    /**
     * Checks run in a fixed order and return the first failing message; null means the form
     * passes. Only sections whose flag is set are checked, and only an exactly empty string fails,
     * so text made only of spaces counts as filled.
     */
    @Override
    public String getError()
    {
    	//导师意见必填
    	if ( showDSYJ ) 
    	{
            //计划项目不能为空
    		if ( gwbl_sxsydkh_khxx_FJTableView != null && !gwbl_sxsydkh_khxx_FJTableView.getIsHaveDate() ) 
    		{
    			return "【计划项目】不能为空，请重新填写";
			}
    		//导师意见不能为空
    		if ( gwbl_sxsydkh_dsyj_EditText != null && "".equals( gwbl_sxsydkh_dsyj_EditText.getText().toString() ) ) 
    		{
    			return "【导师意见】不能为空，请重新填写";
			}
		}
    	//部门（学校）负责人意见必填
    	if ( showBMFZRYJ ) 
    	{
    		//部门（学校）负责人意见不能为空
    		if ( gwbl_sxsydkh_bmfzryj_EditText != null && "".equals( gwbl_sxsydkh_bmfzryj_EditText.getText().toString() ) ) 
    		{
    			return "【部门负责人意见】不能为空，请重新填写";
			}
		}
    	//人力资源部意见必填
    	if ( showRLZYBYJ )
    	{
    		//人力资源部意见不能为空
    		if ( gwbl_sxsydkh_rlzybyj_EditText != null && "".equals( gwbl_sxsydkh_rlzybyj_EditText.getText().toString() ) ) 
    		{
    			return "【人力资源部意见】不能为空，请重新填写";
			}
		}
        return null;
    }

    /**
     * With startFlow, builds a new bean named after the module's data module and holding the date
     * and first-section signature labels. Otherwise it reuses the bean loaded by setDataToView and
     * changes it in place. Each active section then adds its own keys. The result is null only
     * when startFlow is false and no bean was loaded.
     */
    @Override
    public EntityBean getData()
    {
        if(startFlow)
        {	
        	entityBean = new EntityBean();
            if(wmbModule != null)
            {
                // The bean name ties the new record to the module's data module; without a module
                // the bean stays unnamed.
                entityBean.setbeanname(wmbModule.getDataModule());
            }
            if(gwbl_sxsydkh_tbrq != null)
            {
                // Stores the label text as shown, i.e. the 10-character date prefix set in
                // setDataToView.
                entityBean.set("registdate",gwbl_sxsydkh_tbrq.getText().toString());
            }
            if( gwbl_sxsydkh_dsqm_TextView != null )//导师签名
            {
                entityBean.set("teacherauto", gwbl_sxsydkh_dsqm_TextView.getText().toString() );
            }
            if( gwbl_sxsydkh_dsqmsj_TextView != null )//导师签名时间
            {
            	String timeStr = gwbl_sxsydkh_dsqmsj_TextView.getText().toString();
            	entityBean.set("teacherautodate", timeStr);
            }
        }
        
        if ( entityBean != null ) 
        {
        	//导师意见可编辑 获取导师意见
        	if ( showDSYJ ) 
        	{
        		if( gwbl_sxsydkh_khxx_xm != null )
        		{
        			// Each assessment value is read from its widget at the moment getData is
        			// called, not from the loaded bean.
        			String gwbl_sxsydkh_khxx_xmStr = gwbl_sxsydkh_khxx_xm.getValue();//仅将用户输入的值作为入库参数。
        			entityBean.set( "username", gwbl_sxsydkh_khxx_xmStr );//姓名
        		}
                if( gwbl_sxsydkh_khxx_bm != null )
                {
                	//部门
                	String gwbl_sxsydkh_khxx_bmStr = gwbl_sxsydkh_khxx_bm.getValue();
                	entityBean.set( "department", gwbl_sxsydkh_khxx_bmStr );
                }
                if( gwbl_sxsydkh_khxx_sxds != null )
                {
                	//实习导师
                	String gwbl_sxsydkh_khxx_sxdsStr = gwbl_sxsydkh_khxx_sxds.getValue();
                	entityBean.set("practiceteacher", gwbl_sxsydkh_khxx_sxdsStr );
                }
                if ( gwbl_sxsydkh_khxx_khzqs != null ) 
                {
					// The period dates are stored as getDate returns them, not as the text set
					// through setValue in setDataToView.
					entityBean.set("startdate", gwbl_sxsydkh_khxx_khzqs.getDate());
				}
                if ( gwbl_sxsydkh_khxx_khzqm != null ) 
                {
					entityBean.set("enddate", gwbl_sxsydkh_khxx_khzqm.getDate());
				}
                if( gwbl_sxsydkh_dsyj_EditText != null )
                {
                	//导师意见
                	String value = gwbl_sxsydkh_dsyj_EditText.getText().toString();
                	entityBean.set("teacheropinion", value);
                }
			}
        	
            //部门负责人意见
        	if ( showBMFZRYJ ) 
        	{
        		// The department signature and date written here are the label texts, which
        		// setDataToView set to the current user and today's date because this flag is
        		// active.
        		if( gwbl_sxsydkh_bmfzryj_EditText != null )
        		{
        			String value = gwbl_sxsydkh_bmfzryj_EditText.getText().toString();
        			entityBean.set( "depopinion", value );
        		}
        		
        		if( gwbl_sxsydkh_bmfzrqm_TextView != null )
        		{
        			String value = gwbl_sxsydkh_bmfzrqm_TextView.getText().toString();
        			entityBean.set( "depauto", value );
        		}
        		
        		if( gwbl_sxsydkh_bmfzrqmsj_TextView != null )
        		{
        			String value = gwbl_sxsydkh_bmfzrqmsj_TextView.getText().toString();
        			entityBean.set( "depautodate", value );
        		}
        		
			}
        	
            //人力资源部意见
        	if ( showRLZYBYJ ) 
        	{
        		// As in the department step, hrauto and hrautodate are set from the labels.
        		if( gwbl_sxsydkh_rlzybyj_EditText != null )
        		{
        			String value = gwbl_sxsydkh_rlzybyj_EditText.getText().toString();
        			entityBean.set( "hropinion", value );
        		}
        		
        		if( gwbl_sxsydkh_rlzybqm_TextView != null )
        		{
        			String value = gwbl_sxsydkh_rlzybqm_TextView.getText().toString();
        			entityBean.set( "hrauto", value );
        		}
        		
        		if( gwbl_sxsydkh_rlzybqmsj_TextView != null )
        		{
        			String value = gwbl_sxsydkh_rlzybqmsj_TextView.getText().toString();
        			entityBean.set( "hrautodate", value );
        		}
			}
			
		}

        return entityBean;
    }

    /**
     * Opinions come from the running workflow data unchanged; null when no data is attached.
     */
    @Override
    public opinions[] getOpinions()
    {
        return runningData != null ? runningData.getOpinions() : null;
    }

    /**
     * Attachments come from the running workflow data in the same way, null when there is none.
     */
    @Override
    public lwfpattachment[] getAttachments()
    {
        return runningData != null ? runningData.getAttachments() : null;
    }

    @Override
    public void refreshByTime() {

    }

    /**
     * Releases references: the library widgets get their OnDestroy call, and the plain Android
     * text views are just dropped. Once _context is null, initUI builds nothing and the dialog
     * handler has no context for its toasts.
     */
    @Override
    public void onDestory() {
        _context = null;
        _view = null;
        
        if (gwbl_sxsydkh_eventCode != null) 
        {
        	gwbl_sxsydkh_eventCode = null;
		}
        
        if (gwbl_sxsydkh_khxx_xm != null) 
        {
        	gwbl_sxsydkh_khxx_xm.OnDestroy();
		}
        if (gwbl_sxsydkh_khxx_bm != null) 
        {
        	gwbl_sxsydkh_khxx_bm.OnDestroy();
		}
        if (gwbl_sxsydkh_khxx_bm != null) 
        {
        	gwbl_sxsydkh_khxx_bm.OnDestroy();
		}
        if (gwbl_sxsydkh_khxx_sxds != null) 
        {
        	gwbl_sxsydkh_khxx_sxds.OnDestroy();
		}
        if (gwbl_sxsydkh_khxx_khzqs != null) 
        {
        	gwbl_sxsydkh_khxx_khzqs.OnDestroy();
		}
        if (gwbl_sxsydkh_khxx_khzqm != null) 
        {
        	gwbl_sxsydkh_khxx_khzqm.OnDestroy();
		}
        if (gwbl_sxsydkh_khxx_jhxm_add != null) 
        {
        	gwbl_sxsydkh_khxx_jhxm_add.OnDestroy();
		}
        if ( gwbl_sxsydkh_khxx_FJTableView != null ) 
        {
			// The child table uses a lower-case onDestroy, unlike the other library widgets here.
			gwbl_sxsydkh_khxx_FJTableView.onDestroy();
		}
        if ( gwbl_sxsydkh_dsyj_EditText != null ) 
        {
        	gwbl_sxsydkh_dsyj_EditText = null;
		}
        if ( gwbl_sxsydkh_dsqm_TextView != null ) 
        {
        	gwbl_sxsydkh_dsqm_TextView = null;
		}
        if ( gwbl_sxsydkh_dsqmsj_TextView != null ) 
        {
        	gwbl_sxsydkh_dsqmsj_TextView = null;
		}
        if ( gwbl_sxsydkh_bmfzryj_EditText != null ) 
        {
        	gwbl_sxsydkh_bmfzryj_EditText = null;
		}
        if ( gwbl_sxsydkh_bmfzrqm_TextView != null ) 
        {
        	gwbl_sxsydkh_bmfzrqm_TextView = null;
		}
        if ( gwbl_sxsydkh_bmfzrqmsj_TextView != null ) 
        {
        	gwbl_sxsydkh_bmfzrqmsj_TextView = null;
		}
        if ( gwbl_sxsydkh_rlzybyj_EditText != null ) 
        {
        	gwbl_sxsydkh_rlzybyj_EditText = null;
		} 
        if ( gwbl_sxsydkh_rlzybqm_TextView != null ) 
        {
        	gwbl_sxsydkh_rlzybqm_TextView = null;
		}
        if ( gwbl_sxsydkh_rlzybqmsj_TextView != null ) 
        {
        	gwbl_sxsydkh_rlzybqmsj_TextView = null;
		}
        if (gwbl_sxsydkh_dsyj_LTableRowView!= null) 
        {
        	gwbl_sxsydkh_dsyj_LTableRowView.OnDestroy();
		}
        if (gwbl_sxsydkh_bmfzryj_LTableRowView != null) 
        {
        	gwbl_sxsydkh_bmfzryj_LTableRowView.OnDestroy();
		}
        if (gwbl_sxsydkh_rlzybyj_LTableRowView != null) 
        {
        	gwbl_sxsydkh_rlzybyj_LTableRowView.OnDestroy();
		}
        if ( gwbl_sxsydkh_dialog_gznr != null ) 
        {
			gwbl_sxsydkh_dialog_gznr.OnDestroy();
		}
        if ( gwbl_sxsydkh_dialog_wcqk != null ) 
        {
			gwbl_sxsydkh_dialog_wcqk.OnDestroy();
		}
        if ( gwbl_sxsydkh_dialog_ok != null ) 
        {
			gwbl_sxsydkh_dialog_ok.OnDestroy();
		}
        
        entityBean = null;
        bean       = null;  
        dm         = null;
        // The dialog itself is dropped without being dismissed here.
        alertDialog= null;
        timeTmp    = null;
    }

    /**
     * Returns the child table's current rows, including those added or edited through the dialog;
     * null if the table was never found.
     */
    @Override
    public EntityBean[] getchildBeans() 
    {
    	return gwbl_sxsydkh_khxx_FJTableView != null ? gwbl_sxsydkh_khxx_FJTableView.getData() : null;
    }

    /**
     * Returns null; the form has no parameters to pass on.
     */
    @Override
    public FormParameter getFormParameter() {
        return null;
    }
    
    /**
     * Event value 0 is the one given to the add button in initUI. Clearing both dialog fields and
     * bean means the OK handler will build a new row instead of editing the last one.
     */
    @Override
    public void onLButtonClick( View v , int eventValue ) 
    {
    	//计划项目按钮Code为0
    	if ( eventValue == 0 ) 
    	{
    		//清空弹出框上组件的值
    		clearDialog();
    		//显示dialog
    		if ( alertDialog != null ) 
    		{
    			bean = null;//清空已选择的bean
    			if ( alertDialog != null && ! alertDialog.isShowing() ) 
    			{
                    // The size is set after show; -2 is the Android WRAP_CONTENT value, so the
                    // dialog fills the screen width and is only as tall as its content.
                    alertDialog.show();
                    alertDialog.getWindow().setLayout(dm.widthPixels, -2);
				}
			}
		}
    }
    
    //截取时间字符串的日期部分
    private String subStringTime( String pString )
    {
    	if ( pString != null && !"".equals( pString ) && pString.length() >= 16) 
    	{
            return pString.substring( 0, 10 );
		}
		return pString;
    }

    /**
     * Formats the current moment in the default time zone as "yyyy-MM-dd HH:mm:ss", always 19
     * characters, which callers cut to the date with substring(0, 10).
     */
    public String getSystemTime()
    {
        SimpleDateFormat formatter = new SimpleDateFormat ("yyyy-MM-dd HH:mm:ss");
        // The java.sql.Date type is used here as a plain timestamp; the formatter reads its full
        // millisecond value, so the time part is kept.
        Date curDate = new Date(System.currentTimeMillis());//获取当前时间
        timeTmp = formatter.format(curDate);
        return timeTmp;
    }
    
    /**
     * Passes a non-null form view to the inherited showChildForm; null views are ignored.
     */
    @Override
    public void onShowHandWrite(LFView formview) 
    {
        if(formview != null)
        {
            showChildForm(formview);
        }
    }

    /**
     * Forwards the requested height to the inherited moveForm with a horizontal offset of 0.
     */
    @Override
    public void onMoveForm(int height) 
    {
        moveForm(0, height);
    }
    
    /**
     * Only the dialog's OK button is handled. Both fields must be non-empty, otherwise a toast is
     * shown and the dialog stays open. On success the values go into bean, a new one when adding
     * or the edited row when editing, and that object is handed to the table's addBean before the
     * dialog closes.
     */
    @Override
    public void onClick(View view)
    {
    	//弹出框的确定事件
    	if ( view.getId() == R.id.gwbl_sxsydkh_dialog_ok ) 
    	{
    		String gznr = gwbl_sxsydkh_dialog_gznr.getValue().toString();//工作内容
    		String wcqk = gwbl_sxsydkh_dialog_wcqk.getValue().toString();//完成情况
    		
    		if ( gznr == null || "".equals( gznr ) ) 
    		{
    			Toast.makeText(_context, "工作内容不能为空！", Toast.LENGTH_SHORT).show();
				return ;
			}
    		if ( wcqk == null || "".equals( wcqk ) ) 
    		{
    			Toast.makeText(_context, "完成情况不能为空！", Toast.LENGTH_SHORT).show();
    			return ;
			}
    		
    		if ( bean == null ) 
    		{
    			bean = new EntityBean();
			}
    		
    		// When bean is the row from onFJTableEdit, these calls change that row object
    		// directly.
    		bean.set("workcontent", gznr);
    		bean.set("performance", wcqk );
    		
    		if ( gwbl_sxsydkh_khxx_FJTableView != null ) 
    		{
    			//将数据添加到表格
    			gwbl_sxsydkh_khxx_FJTableView.addBean( bean );
			}
    		
    		// bean is not reset here; the next add resets it in onLButtonClick, and the next edit
    		// replaces it in onFJTableEdit.
    		if ( alertDialog != null && alertDialog.isShowing() ) 
    		{
    			alertDialog.cancel();
    		}
		}
    	
    }

	/**
	 * Remembers the tapped row in bean so the OK handler edits it in place. The dialog fields are
	 * filled only when the event comes from this form's plan-item table, but the dialog is shown
	 * for any non-null table and row.
	 */
	@Override
	public void onFJTableEdit( LChildTableView childTableView , EntityBean bean ) 
	{
		//dialog编辑
		if ( childTableView  == null || bean == null ) 
		{
			return ;
		}
		
		this.bean = bean;
		
		if ( childTableView.getId() == R.id.gwbl_sxsydkh_khxx_jhxm_LChildTableView ) 
		{
			// Both values are read without defaults, unlike the getString calls in setDataToView
			// that pass an empty string.
			String workcontent = bean.getString("workcontent");
			String performance = bean.getString("performance");
			if ( gwbl_sxsydkh_dialog_gznr != null ) 
			{
				gwbl_sxsydkh_dialog_gznr.setValue(workcontent);
			}
			if ( gwbl_sxsydkh_dialog_wcqk != null ) 
			{
				gwbl_sxsydkh_dialog_wcqk.setValue(performance);
			}
		}
		
		//显示dialog
		if ( alertDialog != null && ! alertDialog.isShowing() ) 
		{
            alertDialog.show();
            alertDialog.getWindow().setLayout(dm.widthPixels, -2);
		}
		
	}
	
	/**
	 * Empties both dialog inputs; called only before adding, so editing keeps the values loaded
	 * from the row.
	 */
	private void clearDialog()
	{
		if ( gwbl_sxsydkh_dialog_gznr != null ) 
		{
			gwbl_sxsydkh_dialog_gznr.setValue( "" );
		}
		if ( gwbl_sxsydkh_dialog_wcqk != null ) 
		{
			gwbl_sxsydkh_dialog_wcqk.setValue( "" );
		}
	}

	//清除一些组件的值
	private void clearUI() {
		showDSYJ = false;                    //导师签名意见是否显示
	    showBMFZRYJ = false;                 //部门负责人
	    showRLZYBYJ = false;                 //人力资源部意见
	    if (gwbl_sxsydkh_eventCode != null)
	    {
			gwbl_sxsydkh_eventCode.setText("");
		}
	    if (gwbl_sxsydkh_khxx_xm != null) 
	    {
			gwbl_sxsydkh_khxx_xm.setValue("");
		}
	    if (gwbl_sxsydkh_khxx_bm != null) 
	    {
	    	gwbl_sxsydkh_khxx_bm.setValue("");
		}
	    if (gwbl_sxsydkh_khxx_sxds != null) 
	    {
	    	gwbl_sxsydkh_khxx_sxds.setValue("");
		}
	    if (gwbl_sxsydkh_khxx_khzqs != null) 
	    {
			gwbl_sxsydkh_khxx_khzqs.setValue("");
		}
	    if (gwbl_sxsydkh_khxx_khzqm != null) 
	    {
	    	gwbl_sxsydkh_khxx_khzqm.setValue("");
		}  
	}

}
