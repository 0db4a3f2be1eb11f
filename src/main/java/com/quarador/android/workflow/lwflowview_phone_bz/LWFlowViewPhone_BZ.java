/*
 * Builds a full-screen phone workflow form and drives it through LWorkFlowHelper. The header holds
 * process, follow and close buttons, and the scrolling middle holds an LWFlowTablePhone plus an
 * attachment area. The footer holds history, read, save and send buttons. refresh() posts message
 * 100 to show the loading layout, then asks the helper for start data or running data; the
 * helper's finish callbacks store runningData and post 101, and handleMessage then calls updateUI
 * to push the record into the table and attachments and pick which buttons show. Save and send
 * first validate the table and upload pending attachment files on a background thread. They then
 * either start a new flow, whose callback replays the same action by `mark`, or copy table data
 * into runningData and call the helper. Setters and addHeadView/addFootView must run before init,
 * init must run before refresh, and OnDestroy unregisters every listener.
 */
package com.quarador.android.workflow.lwflowview_phone_bz;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Toast;

import com.quarador.LEAP.Base.Objects.EntityBean;
import com.quarador.LEAP.Base.Objects.EntityBeanSet;
import com.quarador.LWFP.BLL.Mobile.Object.WMBRunningData;
import com.quarador.LWFP.BLL.Object.opinions;
import com.quarador.LWFP.BO.Extend.lwfpattachment;
import com.quarador.LWFP.BO.Extend.lwfprelatedentry;
import com.quarador.android.Dialog.AlertDialog;
import com.quarador.android.FormParameter;
import com.quarador.android.FrameworkManager;
import com.quarador.android.Global;
import com.quarador.android.R;
import com.quarador.android.UIManager;
import com.quarador.android.file.LFileHelper;
import com.quarador.android.util.Util;
import com.quarador.android.widget.LButtonBg;
import com.quarador.android.widget.LContainerView;
import com.quarador.android.widget.LProgressDialog;
import com.quarador.android.workflow.ILWFlowViewTable;
import com.quarador.android.workflow.LHistoryMonitorView;
import com.quarador.android.workflow.LWFlowTablePhone;
import com.quarador.android.workflow.LWFlowViewParent;
import com.quarador.android.workflow.LWorkFlowHelper;
import com.quarador.android.workflow.OnLWFlowViewListener;
import com.quarador.android.workflow.historytable.HistoryTableView;
import com.quarador.android.workflow.lwflowview_pad_bz.ConjunctionListView;
import com.quarador.android.workflow.lwflowview_pad_bz.WJdata;

import java.util.List;

/**
 * One instance receives every asynchronous helper result through the implemented listener
 * interfaces; regEvent(true) registers it for all of them and regEvent(false) clears them again.
 */
public class LWFlowViewPhone_BZ extends LWFlowViewParent implements
		View.OnClickListener, Handler.Callback,
		LWorkFlowHelper.OnLWorkFlowHelperGetRunningDataFinishListener,
		LWorkFlowHelper.OnLWorkFlowHelperStartFlowFinishListener,
		LWorkFlowHelper.OnLWorkFlowHelperDoReadFinishListener,
		LWorkFlowHelper.OnLWorkFlowHelperSaveFinishListener,
		LWorkFlowHelper.OnLWorkFlowHelperSendFinishListener,
		LWorkFlowHelper.OnLWorkFlowHelperGetStartDataFinishListener,
		LWorkFlowHelper.OnLWorkFlowHelperGetQongQianDataFinishListener
{

	private Context context = null;
	private LinearLayout viewBody = null; 		    // 视图容器
	private LinearLayout headLayout = null;   	    // 头部容器
	private Button zwBtn = null;      				// 正文按钮
	private Button fjBtn = null;      				// 附件按钮
	private Button associatedBtn = null;      		// 关联按钮

	private LButtonBg processBtn = null;      		// 办理过程按钮
	private LButtonBg focusBtn = null;      		// 加入关注按钮
	private LButtonBg closeButton = null;      		// 关闭按钮
	
	/**
	 * Switches between the loading, notice and body layouts in handleMessage cases 100 and 101.
	 */
	private LContainerView middleContainerView = null;    //容器
	private LinearLayout middleLayout = null; 		// 中间容器
	private LinearLayout attachmentBodyLayout = null;//附件容器

	/**
	 * Created in init as an LWFlowTablePhone. It is the source of the entity data, child beans,
	 * opinions, attachments and validation errors used by save, send and read.
	 */
	private ILWFlowViewTable flowViewTable = null;
	/**
	 * Null until a helper callback delivers a record, and set back to null at the start of every
	 * refresh; case 101 treats null as a failed load.
	 */
	private WMBRunningData runningData = null; 	    // 实体类
	private LinearLayout footLayout = null; 		// 脚部容器

	private Button historyButton = null; 			// 历史流程按钮
	private Button readButton = null; 				// 已阅按钮
	
	private Button _back_bt = null;
	
	private LButtonBg saveButton = null; 			// 保存按钮
	private LButtonBg sendButton = null; 			// 发送按钮
	
	
	/**
	 * Created in init with this class as its callback, so helper results and background-thread
	 * results reach the UI through handleMessage; it is nulled in OnDestroy.
	 */
	private Handler handler = null;
	private LWorkFlowHelper lWorkFlowHelper = null;
	// 需要保存的附件数据
	private List<WJdata> saveFileDataList = null;

	/**
	 * Derived in updateUI from the current step's readstep value and used to choose between the
	 * read button and the save/send pair.
	 */
	private boolean isReadOnly = false;

	private String workflowName = null; 			// 流程名称
	private String entityId = null; 				// 实体id
	private String stepHistoryId = null; 			// 流程环节id
	/**
	 * True while the form is starting a new flow. onLWorkFlowHelperStartFlowFinish sets it to
	 * false after a successful start, so later saves and sends take the running-data path.
	 */
	private boolean startWorkFlow = false;
	private int orgType = 1; 						// 自定义加载表单类型{1、本地处理}、2、远程处理

	private OnLWFlowViewListener lwFlowViewListener = null;
	/**
	 * Filled by onLWorkFlowHelperGetQongQianDataFinish and handed to the table through setSQQKData
	 * on the next updateUI.
	 */
	private EntityBeanSet beanSet = null;
	
	/**
	 * Body and attachment lists taken from attachmentFather in updateUI; zwBtnEvent and fjBtnEvent
	 * test them for emptiness before opening a list dialog.
	 */
	private List<WJdata> zwList = null;
	private List<WJdata> fjList = null;
	
	/**
	 * Time of the last click that onClick handled, used to drop clicks that arrive within one
	 * second of it.
	 */
	private long lastTime = 0;
	private LHistoryMonitorView hisview = null;
	
    private AlertDialog ctdialog = null;
    private ConjunctionListView conjunctionview = null;
    private lwfprelatedentry[] _conjunctionrs = null;
    
	/**
	 * Screen density from FrameworkManager, read in init. For example, at 1.5 the 70-unit buttons
	 * become 105 px wide and the 30-unit height becomes 45 px.
	 */
	private float density = 1f;
	private boolean showConfirm = false;
	private AttachmentFather attachmentFather = null;
	private View customHeadView = null;
	private View customFootView = null;
	/**
	 * -1 until a button is pressed, 0 after save and 1 after send;
	 * onLWorkFlowHelperStartFlowFinish reads it to replay the same action once the flow exists.
	 */
	private int mark = -1;
	private HistoryTableView historyTableView = null;
	private LFileHelper fileHelper = null;
	/**
	 * Progress dialog created lazily by showDialog(boolean) and reused for every later show and
	 * cancel.
	 */
	private LProgressDialog loadDataDialog = null;
	/**
	 * Id of the entity created by startFlow. refreshRunningData writes it into the form data's
	 * "id" so later saves and sends address that record.
	 */
	private String starFlowId=null;
	/**
	 * Builds the helper with each tip text set to null; result toasts and the progress dialog come
	 * from this class's callbacks and showDialog(boolean) instead.
	 */
	public LWFlowViewPhone_BZ(Context c) {
		super(c);
		context = c;
		lWorkFlowHelper = new LWorkFlowHelper(context);
		lWorkFlowHelper.setSaveFailTips(null);
		lWorkFlowHelper.setSaveSuccessTips(null);
		lWorkFlowHelper.setSendFailTips(null);
		lWorkFlowHelper.setSendSuccessTips(null);
		lWorkFlowHelper.setProgressDialogTips(null);
		fileHelper = new LFileHelper(c);
		this.starFlowId=null;
	}

	/**
	 * Same setup as the single-argument constructor, plus the form level that controls how deeply
	 * this form's popups are layered.
	 */
	public LWFlowViewPhone_BZ(Context context, int formLevel) {
		super(context);
		this.context = context;
		setFormLevel(formLevel);
		lWorkFlowHelper = new LWorkFlowHelper(context);
		lWorkFlowHelper.setSaveFailTips(null);
		lWorkFlowHelper.setSaveSuccessTips(null);
		lWorkFlowHelper.setSendFailTips(null);
		lWorkFlowHelper.setSendSuccessTips(null);
		lWorkFlowHelper.setProgressDialogTips(null);
		fileHelper = new LFileHelper(context);
		this.starFlowId=null;
	}

	
	/**
	 * 设置发送窗口标题的背景颜色
	 */
	@Override
	public void setSendViewTitleBgColor(int color) {
		// Forwards the colour to the helper when one exists, then still stores it in the parent.
		if (lWorkFlowHelper != null) {
			lWorkFlowHelper.setTitleBackgroundColor(color);
		}
        super.setSendViewTitleBgColor(color);
	}

	/**
	 * 设置发送过程中的确认提示
	 */
	@Override
	public void setSendToConfirm(String confirm) {
		if (lWorkFlowHelper != null) {
			lWorkFlowHelper.setSendToConfirm(confirm);
		}
	}

	@Override
	public void setOnLWFlowViewListener(OnLWFlowViewListener listener) {
		lwFlowViewListener = listener;
	}

	@Override
	public void setEntityId(String id) {
		entityId = id;
	}

	@Override
	public void setStepHistoryId(String id) {
		stepHistoryId = id;
	}
	
	@Override
	public void setWFName(String wfName) {
		workflowName = wfName;
	}

	@Override
	public void setAttachmentFather(AttachmentFather attachmentFather) {
		super.setAttachmentFather(attachmentFather);
		this.attachmentFather = attachmentFather;
	}
	
	/**
	 * 设置表单等级，影响到表单弹出的层次
	 */
	@Override
	public void setLevel(int level) {
		setFormLevel(level);
	}

	@Override
	public void setStartFlow(boolean startWorkFlow) {
		this.startWorkFlow = startWorkFlow;
	}

	/**
	 * 设置发送前是否显示确定按钮
	 */
	@Override
	public void setShowConfirm(boolean showConfirm) {
		this.showConfirm = showConfirm;
	}

	/**
	 * orgType{1、本地处理}、2、远程处理
	 */
	@Override
	public void setType(int type) {
		orgType = type;
	}

	/**
	 * 获得窗体信息
	 */
	@Override
	public FormParameter getFormParameter() {
		// A width and height of -1 equal LayoutParams.MATCH_PARENT, so the form fills its host
		// with no title bar.
		FormParameter fp = new FormParameter();
		fp.setWidth(-1);
		fp.setHeight(-1);
		fp.setShowtitle(false);
		return fp;
	}

	/**
	 * 获得窗体的View
	 */
	@Override
	public View getView() {
		return viewBody;
	}

	/**
	 * 窗体的相关控件在这里new出来
	 */
	@Override
	public void init() {
		// Density must be read before the pixel sizes below are computed. The listener is notified
		// before any view is built, so setOnLWFlowViewListener has to be called before init.
		density = FrameworkManager.getInstance().getDensity();
		if (lwFlowViewListener != null) {
			lwFlowViewListener.onStartInitUI();
		}
		handler = new Handler(this);
		
		// Replaces the LFileHelper created by the constructor.
		fileHelper = new LFileHelper(context);
		int bodyWidth = LinearLayout.LayoutParams.MATCH_PARENT;
		// Button sizes are density-scaled; for example, at density 2 the buttons are 140 px wide
		// and 60 px high.
		int smallBtnWidth = (int) (70 * density);
		int bigBtnWidth = (int) (70 * density);
		int bodyHeight = LinearLayout.LayoutParams.MATCH_PARENT;
		int h = (int) (30 * density);
		float textSize = UIManager.getInstance().FontSize12;
		try {
			// The layout is built only once; calling init again keeps the existing views and just
			// re-registers the listeners.
			if (viewBody == null) {
				viewBody = new LinearLayout(context); 	          // 视图容器
				if (viewBody != null) {
					viewBody.setOrientation(LinearLayout.VERTICAL); // 垂直模式
					LinearLayout.LayoutParams flp = new LinearLayout.LayoutParams(
							bodyWidth, bodyHeight);
					viewBody.setLayoutParams(flp);
					headLayout = new LinearLayout(context); 	          // 头部容器
					headLayout.setBackgroundColor(Color.parseColor("#f2f2f2"));
					headLayout.setOrientation(LinearLayout.HORIZONTAL); // 水平模式
					flp = new LinearLayout.LayoutParams(bodyWidth, LinearLayout.LayoutParams.WRAP_CONTENT);
					viewBody.addView(headLayout, flp);
					// A custom head view replaces the default header buttons. Those buttons then
					// stay null, so regEvent and onClick never act on them.
					if (customHeadView != null) {
						flp = new LinearLayout.LayoutParams(bodyWidth, LinearLayout.LayoutParams.WRAP_CONTENT);
						headLayout.addView(customHeadView, flp);
					}else {
						int p = (int) (8 * density);
						headLayout.setPadding(p, p, p, p);
						headLayout.setGravity(Gravity.RIGHT);

						LinearLayout btnLayout = new LinearLayout(context);
						btnLayout.setOrientation(LinearLayout.HORIZONTAL); // 水平模式
						LinearLayout.LayoutParams blp = new LinearLayout.LayoutParams(
								LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
						// Weight 1 lets the button row take the spare width, which pushes the
						// close button to the right edge.
						blp.weight = 1;
						headLayout.addView(btnLayout, blp);

						processBtn = new LButtonBg(context); 		 // 办理过程按钮 
						processBtn.setText("办理过程");
						processBtn.setBackgroundImg(R.drawable.lwfloweditview_cyy_btn_normal,
								R.drawable.lwfloweditview_cyy_btn_pressed,
								R.drawable.lwfloweditview_cyy_btn_pressed,
								R.drawable.lwfloweditview_cyy_btn_pressed,
								R.drawable.lwfloweditview_cyy_btn_pressed);
						processBtn.setTextColor(Color.parseColor("#000000"));
						processBtn.setTextSize((int)textSize);
						btnLayout.addView(processBtn, bigBtnWidth, h);

						focusBtn = new LButtonBg(context); // 加入关注按钮
						focusBtn.setText("设置关注");
						focusBtn.setGravity(Gravity.CENTER);
						focusBtn.setBackgroundImg(R.drawable.lwfloweditview_cyy_btn_normal,
								R.drawable.lwfloweditview_cyy_btn_pressed,
								R.drawable.lwfloweditview_cyy_btn_pressed,
								R.drawable.lwfloweditview_cyy_btn_pressed,
								R.drawable.lwfloweditview_cyy_btn_pressed);
						focusBtn.setTextColor(Color.parseColor("#000000"));
						focusBtn.setTextSize((int)textSize);
						LinearLayout.LayoutParams lp3 = new LinearLayout.LayoutParams(
								bigBtnWidth, h);
						lp3.setMargins(Util.dip2px(context, 5), 0, 0, 0);
						btnLayout.addView(focusBtn, lp3);

						closeButton = new LButtonBg(context); 	// 关闭按钮
						closeButton.setText("关闭");
						closeButton.setBackgroundImg(R.drawable.lwfloweditview_cyy_btn_normal,
								R.drawable.lwfloweditview_cyy_btn_pressed,
								R.drawable.lwfloweditview_cyy_btn_pressed,
								R.drawable.lwfloweditview_cyy_btn_pressed,
								R.drawable.lwfloweditview_cyy_btn_pressed);
						closeButton.setTextColor(Color.parseColor("#000000"));
						closeButton.setTextSize((int)textSize);
						headLayout.addView(closeButton, (int) (50 * density), h);
						
						
					}
					
					// Height 0 with weight 1 makes the scroll area take all vertical space left
					// between header and footer, and fillViewport stretches its content to that
					// height.
					ScrollView middleScrollView = new ScrollView(context);
					middleScrollView.setVisibility(View.VISIBLE);
					flp = new LinearLayout.LayoutParams(
							LinearLayout.LayoutParams.MATCH_PARENT, 0);
					if (flp != null) {
						flp.weight = 1;
					}
					middleScrollView.setFillViewport(true);
					viewBody.addView(middleScrollView, flp);

					middleContainerView = new LContainerView(context);
					middleContainerView.setBackgroundResource(0);
					// The notice layout carrying this text is what handleMessage shows when a load
					// delivers no running data.
					middleContainerView.setNoticeTxt("表单加载失败");
					middleContainerView.setShowTitleLayout(false);
					LinearLayout middleBodyLayout = middleContainerView.getBodyLayout();
					middleBodyLayout.setBackgroundColor(Color.parseColor("#ffffff"));
					middleBodyLayout.setOrientation(LinearLayout.VERTICAL); 	// 垂直模式
					middleScrollView.addView(middleContainerView,
							new LinearLayout.LayoutParams(bodyWidth, bodyHeight));
					
					middleLayout = new LinearLayout(context); 	          // 中间容器

					flp = new LinearLayout.LayoutParams(
							LinearLayout.LayoutParams.MATCH_PARENT, 0);
					if (flp != null) {
						flp.weight = 1;
					}
					middleLayout.setOrientation(LinearLayout.VERTICAL); 	  // 垂直模式
					middleBodyLayout.addView(middleLayout, flp);
					
					// The attachment area is handed to the table via setAttachmentView and is also
					// rebuilt by updateUI with attachmentFather's view.
					attachmentBodyLayout = new LinearLayout(context);
					attachmentBodyLayout.setOrientation(LinearLayout.VERTICAL);     //垂直模式
					LinearLayout.LayoutParams alp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
					middleBodyLayout.addView(attachmentBodyLayout, alp);
					
					// The table receives entityId, stepHistoryId, form level and type only here,
					// so those setters must be called before init for the table to see them.
					if (middleLayout != null) {
						flowViewTable = new LWFlowTablePhone(context);
						flowViewTable.setEntityId(entityId);
						flowViewTable.setStepHistoryId(stepHistoryId);
						flowViewTable.setLFormLevel(getFormLevel());
						flowViewTable.setType(orgType);
						flowViewTable.setStartFlow(startWorkFlow);
						flowViewTable.setAttachmentView(attachmentBodyLayout);
						flowViewTable.init();
						View bodyView = flowViewTable.getView();
						if (bodyView != null) {
							middleLayout.addView(bodyView,
									new LinearLayout.LayoutParams(
											LinearLayout.LayoutParams.MATCH_PARENT,
											LinearLayout.LayoutParams.MATCH_PARENT));
						}
					}
					
					footLayout = new LinearLayout(context); 		   // 脚部容器
					footLayout.setBackgroundColor(Color.parseColor("#f2f2f2"));
					footLayout.setOrientation(LinearLayout.HORIZONTAL); // 水平模式
					viewBody.addView(footLayout, LinearLayout.LayoutParams.MATCH_PARENT,
							LinearLayout.LayoutParams.WRAP_CONTENT);
					// A custom foot view replaces the history, read, save and send buttons,
					// leaving those fields null.
					if (customFootView != null) {
						LinearLayout.LayoutParams flp1 = new LinearLayout.LayoutParams(bodyWidth, LinearLayout.LayoutParams.WRAP_CONTENT);
						footLayout.addView(customFootView, flp1);
					} else {

						int p = (int) (8 * density);
						footLayout.setGravity(Gravity.CENTER);

						historyButton = new Button(context); 				  // 历史流转按钮
						historyButton.setText("历史流程");
						historyButton.setGravity(Gravity.CENTER);
						historyButton.setTextColor(Color.parseColor("#ffffff"));
						historyButton.setTextSize(
								UIManager.getInstance().FontSize15);
						LinearLayout.LayoutParams lp4 = new LinearLayout.LayoutParams(
								(int) (70 * density), (int) (30 * density));
						lp4.setMargins(0, p, 15, p);
						footLayout.addView(historyButton, lp4);

						readButton = new Button(context); 					  // 已阅按钮
						readButton.setText("已阅");
						readButton.setGravity(Gravity.CENTER);
						readButton.setTextColor(Color.parseColor("#ffffff"));
						readButton.setTextSize(
								UIManager.getInstance().FontSize15);
						LinearLayout.LayoutParams lp5 = new LinearLayout.LayoutParams(
								(int) (70 * density), (int) (30 * density));
						lp5.setMargins(0, p, 15, p);
						footLayout.addView(readButton, lp5);
						
						saveButton = new LButtonBg(context); 						// 保存按钮
						saveButton.setText("保存");
						saveButton.setBackgroundImg(R.drawable.lwfloweditview_okbtn_normal,
								R.drawable.lwfloweditview_okbtn_pressed,
								R.drawable.lwfloweditview_okbtn_pressed,
								R.drawable.lwfloweditview_okbtn_pressed,
								R.drawable.lwfloweditview_okbtn_pressed);
						saveButton.setTextColor(Color.parseColor("#ffffff"));
						saveButton.setTextSize((int)textSize);
						LinearLayout.LayoutParams lp6 = new LinearLayout.LayoutParams(
								smallBtnWidth, h);
						lp6.setMargins(0, p, 15, p);
						footLayout.addView(saveButton, lp6);

						sendButton = new LButtonBg(context); 					    // 发送按钮
						sendButton.setText("发送");
						sendButton.setBackgroundImg(R.drawable.lwfloweditview_okbtn_normal,
								R.drawable.lwfloweditview_okbtn_pressed,
								R.drawable.lwfloweditview_okbtn_pressed,
								R.drawable.lwfloweditview_okbtn_pressed,
								R.drawable.lwfloweditview_okbtn_pressed);
						sendButton.setTextColor(Color.parseColor("#ffffff"));
						sendButton.setTextSize((int)textSize);
						LinearLayout.LayoutParams lp7 = new LinearLayout.LayoutParams(
								smallBtnWidth, h);
						footLayout.addView(sendButton, lp7);
					}
				}
			}

			// Runs after the views exist so that the click listeners attach to real buttons; any
			// exception while building is only printed.
			regEvent(true);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 注册按钮事件
	 */
	public void regEvent(boolean reg) {
		// Every button is null-checked, so buttons that were not built, for example under a custom
		// head or foot view, are skipped without error.
		if (reg) {
			if (readButton != null) {
				readButton.setOnClickListener(this);
			}
			if (associatedBtn != null) {
				associatedBtn.setOnClickListener(this);
			}
			if (fjBtn != null) {
				fjBtn.setOnClickListener(this);
			}
			if (zwBtn != null) {
				zwBtn.setOnClickListener(this);
			}
			if (processBtn != null) {
				processBtn.setOnClickListener(this);
			}
			if (focusBtn != null) {
				focusBtn.setOnClickListener(this);
			}
			if (closeButton != null) {
				closeButton.setOnClickListener(this);
			}
			if (_back_bt != null) {
				_back_bt.setOnClickListener(this);
			}
			
			if (readButton != null) {
				readButton.setOnClickListener(this);
			}
			if (historyButton != null) {
				historyButton.setOnClickListener(this);
			}
			if (saveButton != null) {
				saveButton.setOnClickListener(this);
			}
			if (sendButton != null) {
				sendButton.setOnClickListener(this);
			}

			// The helper holds this instance as the target of every finish callback until
			// regEvent(false) clears them.
			if (lWorkFlowHelper != null) {
				lWorkFlowHelper.setOnLWorkFlowHelperGetRunningDataFinishListener(this);
				lWorkFlowHelper.setOnLWorkFlowHelperGetStartDataFinishListener(this);
				lWorkFlowHelper.setOnLWorkFlowHelperStartFlowFinishListener(this);
				lWorkFlowHelper.setOnLWorkFlowHelperDoReadFinishListener(this);
				lWorkFlowHelper.setOnLWorkFlowHelperSaveFinishListener(this);
				lWorkFlowHelper.setOnLWorkFlowHelperSendFinishListener(this);
				lWorkFlowHelper.setOnLWorkFlowHelperGetQongQianDataFinishListener(this);
			}
		} else {
			if (readButton != null) {
				readButton.setOnClickListener(null);
			}
			if (associatedBtn != null) {
				associatedBtn.setOnClickListener(null);
			}
			if (fjBtn != null) {
				fjBtn.setOnClickListener(null);
			}
			if (fjBtn != null) {
				fjBtn.setOnClickListener(null);
			}
			if (processBtn != null) {
				processBtn.setOnClickListener(null);
			}
			if (focusBtn != null) {
				focusBtn.setOnClickListener(null);
			}
			if (closeButton != null) {
				closeButton.setOnClickListener(null);
			}
			if (_back_bt != null) {
				_back_bt.setOnClickListener(null);
			}
			
			if (readButton != null) {
				readButton.setOnClickListener(null);
			}
			if (historyButton != null) {
				historyButton.setOnClickListener(null);
			}
			if (saveButton != null) {
				saveButton.setOnClickListener(null);
			}
			if (sendButton != null) {
				sendButton.setOnClickListener(null);
			}

			if (lWorkFlowHelper != null) {
				lWorkFlowHelper.setOnLWorkFlowHelperGetRunningDataFinishListener(null);
				lWorkFlowHelper.setOnLWorkFlowHelperGetStartDataFinishListener(null);
				lWorkFlowHelper.setOnLWorkFlowHelperStartFlowFinishListener(null);
				lWorkFlowHelper.setOnLWorkFlowHelperDoReadFinishListener(null);
				lWorkFlowHelper.setOnLWorkFlowHelperSaveFinishListener(null);
				lWorkFlowHelper.setOnLWorkFlowHelperSendFinishListener(null);
				lWorkFlowHelper.setOnLWorkFlowHelperGetQongQianDataFinishListener(null);
			}
		}
	}

	/**
	 * 刷新方法, 在这里进行数据请求或刷新
	 */
	@Override
	public void refresh() {
		// Message 100 shows the loading layout and hides the footer until case 101 decides what to
		// show.
		if (handler != null) {
			handler.sendEmptyMessage(100);
		}
		// Cleared so that, until a callback stores a new record, nothing reads the previous one.
		runningData = null;
		if (lWorkFlowHelper != null) {
			lWorkFlowHelper.setType(orgType);
			if (startWorkFlow) 		// 是否启动流程
			{
				// With no workflow name the request is never sent, so the loading layout stays on
				// screen.
				if (workflowName == null || "".equals(workflowName)) {
					return;
				}
				// The result arrives in onLWorkFlowHelperGetStartDataFinish.
				lWorkFlowHelper.getStartData(workflowName);
			} else {
				// The result arrives in onLWorkFlowHelperGetRunningDataFinish.
				lWorkFlowHelper.getRunningData(entityId, stepHistoryId);
			}
		}
	}

	/**
	 * 按时间刷新方法
	 */
	@Override
	public void refreshByTime() {
	}

	/**
	 * Reached from handleMessage case 101, from a successful save, and from send results 0 and -1.
	 * Any exception thrown here is caught and printed, so a failure leaves the UI part-way
	 * updated.
	 */
	public void updateUI() {
		try {
			if (saveButton != null) {
				saveButton.setEnabled(true);
			}

			if (sendButton != null) {
				sendButton.setEnabled(true);
			}

			if (lwFlowViewListener != null) {
				lwFlowViewListener.onRefreshFinish(runningData);
			}

			// For example, readstep 1 gives true, while 0, null or a missing current step gives
			// false.
			isReadOnly = false;
			if (runningData.getCurrentStep() != null) {
				if (runningData.getCurrentStep().getreadstep() != null) {
					isReadOnly = 1 == runningData.getCurrentStep().getreadstep()
							.intValue();
				}
			}

			// The table gets the whole record, the class path, the start flag, the bean set, the
			// read-only flag and the helper before it refreshes.
			if (flowViewTable != null) {
				flowViewTable.setRunningData(runningData);
				flowViewTable.setClassPathString(classPathString);
				flowViewTable.setStartFlow(startWorkFlow);
				flowViewTable.setSQQKData(beanSet);
				flowViewTable.setReadOnly(isReadOnly);
				flowViewTable.setLWorkFlowHelper(lWorkFlowHelper);
				flowViewTable.refresh();
			}
			
			// Clearing first keeps repeated updateUI calls from stacking attachment views.
			if (attachmentBodyLayout != null) {
				attachmentBodyLayout.removeAllViews();
				// Falls back to LAttachment_BZ when no attachment view was supplied through
				// setAttachmentFather.
				if (attachmentFather == null) {
					attachmentFather = new LAttachment_BZ(context);
				}
				attachmentFather.init();
				attachmentFather.setAttachments(runningData.getAttachments());
				attachmentFather.setWMBRunningData(runningData);
				// The body and attachment lists are taken after setAttachments so they reflect the
				// current record.
				zwList = attachmentFather.getListZW();
				fjList = attachmentFather.getListFJ();
				attachmentFather.refresh();
				if (attachmentFather.getView() != null) {
					attachmentBodyLayout.addView(attachmentFather.getView(), new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
				}
			}

			// Without a current step the whole footer is hidden. Otherwise a read-only step shows
			// only the read button, and an editable step shows save and send.
			boolean isNullOfCurrentStep = runningData.getCurrentStep() == null;
			if (isNullOfCurrentStep)
			{
				if (footLayout != null) {
					footLayout.setVisibility(View.GONE);
				}
				if (saveButton != null) {
					saveButton.setVisibility(View.GONE);
				}
				if (sendButton != null) {
					sendButton.setVisibility(View.GONE);
				}
				if (readButton != null) {
					readButton.setVisibility(View.GONE);
				}
			} else {
				if (footLayout != null) {
					footLayout.setVisibility(View.VISIBLE);
				}
				if (saveButton != null) {
					saveButton.setVisibility(isReadOnly ? View.GONE
							: View.VISIBLE);
				}
				if (sendButton != null) {
					sendButton.setVisibility(isReadOnly ? View.GONE
							: View.VISIBLE);
				}
				if (readButton != null) {
					readButton.setVisibility(isReadOnly ? View.VISIBLE
							: View.GONE);
				}
			}
			
			if (runningData != null) {
				// A missing entry counts as single-module, and the history button is shown only
				// for multi-module entries.
				boolean isSingle = true;		//默认单模块
				if (runningData.getEntry() != null) {
					isSingle = runningData.getEntry().isSignleModule();
				} 

				if (historyButton != null) {
					if (isSingle) {
						historyButton.setVisibility(View.GONE);
					} else {
						historyButton.setVisibility(View.VISIBLE);
					}
				}
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	@Override
	public String getError() {
		return null;
	}

	@Override
	public void onClick(View view) {
		// For example, with lastTime at 5000 ms a click at 5600 is ignored (600 ≤ 1000) and a
		// click at 6100 is handled. Ignored clicks do not move lastTime.
		if (System.currentTimeMillis() - lastTime > 1000) {
			
			if (view == associatedBtn) {
			     glBtnEvent();
			}else if (view == zwBtn) {
				zwBtnEvent();
			}else if (view == fjBtn) {
				fjBtnEvent();
			}else if (view == processBtn) {
				blgcBtnEvent();
			}else if (view == focusBtn) {
				szgzBtnEvent();
			} else if (view == closeButton) {
				closeBtnEvent();
			} else if (view == _back_bt) {
				// 返回按钮不做处理
			}  else if (view == saveButton) {
				if (saveButton != null) {
					// Disabled to block repeat taps. It is enabled again by
					// onLWorkFlowHelperSaveFinish, by updateUI, or when it is refused or its upload fails.
					saveButton.setEnabled(false);
				}
				saveBtnEvent();
			} else if (view == sendButton) {
				if (sendButton != null) {
					// Disabled to block repeat taps. It is enabled again by
					// onLWorkFlowHelperSendFinish, by updateUI, or when it is refused or its upload fails.
					sendButton.setEnabled(false);
				}
				sendBtnEvent();
			} else if (view == readButton) {
				readBtnEvent();
			} else if (view == readButton) {
				readBtnEvent();
			} else if (view == historyButton) {
				historyBtnEvent();
			} 
			lastTime = System.currentTimeMillis();
		}
	}

	@Override
	public void closeBtnEvent() {
		closeForm();
	}

	@Override
	public void saveBtnEvent() {
		try {
			// Recorded so that, if this save starts a new flow, the start callback calls
			// saveBtnEvent again.
			mark = 0;
			if (flowViewTable != null) {
				// A validation error from the table aborts the save and re-enables the button that
				// onClick disabled.
				String errorString = flowViewTable.getError();
				if (errorString != null && !"".equals(errorString)) {
					Toast.makeText(context, errorString, Toast.LENGTH_SHORT)
							.show();
					if (saveButton != null) {
						saveButton.setEnabled(true);
					}
					return;
				}
			}
			lWorkFlowHelper.setProgressDialogTips(null);
			if (attachmentFather != null) {
				saveFileDataList = attachmentFather.getNeedSaveData();
			}
			// Pending files are uploaded off the main thread, and the dialog and result are posted
			// back through the handler so UI work stays on the main thread. The record is saved
			// only if every upload succeeded.
			if (isSaveAttachment && saveFileDataList != null && saveFileDataList.size() > 0) {
				Thread thread = new Thread(new Runnable() {
					@Override
					public void run() {
						handler.post(new Runnable() {
							@Override
							public void run() {
								showDialog(true);
							}
						});
						boolean b = saveFileData(saveFileDataList);
						if (handler != null) {
							handler.post(new Runnable() {
								@Override
								public void run() {
									showDialog(false);
									if (b) {
										saveData();
									} else {
										if (saveButton != null) {
											saveButton.setEnabled(true);
										}
										if (context != null) {
											Toast.makeText(context, "上传附件失败", Toast.LENGTH_SHORT).show();
										}
									}
								}
							});
						}
					}
				});
				thread.start();
			} else {
				// With nothing to upload, or isSaveAttachment false, the save proceeds at once on
				// the calling thread.
				saveData();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Both levels of catch only print, so a failure here leaves the save button disabled and no
	 * result callback follows.
	 */
	private void saveData() {
		try {
			EntityBean eb = null;
			EntityBean[] childBeans = null;
			opinions[] ops = null;
			lwfpattachment[] ments = null;
			try {
				if (lwFlowViewListener != null) {
					lwFlowViewListener.onBeforeSave();
				}
				// Starting a flow sends the table's current data with the workflow name; the
				// callback then replays saveBtnEvent, which takes the branch below because
				// startWorkFlow is then false.
				if (startWorkFlow) 	// 启动流程
				{
					if (flowViewTable != null) {
						eb = flowViewTable.getData();
						childBeans = flowViewTable.getchildBeans();
						ops = flowViewTable.getOpinions();
						ments = flowViewTable.getAttachments();
					}
					lWorkFlowHelper.startFlow(workflowName, eb,childBeans, ops, ments);
				} else { // 非启动流程
					if (!startWorkFlow) {
						// Copies the table's edits into runningData before it is handed to the
						// helper.
						refreshRunningData();
					}
					// This progress dialog is closed in onLWorkFlowHelperSaveFinish.
					showDialog(true);
					lWorkFlowHelper.save(runningData);
				}
			} catch (Exception e) {

				e.printStackTrace();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void sendBtnEvent() {
		try {
			// Recorded so that, if this send starts a new flow, the start callback calls
			// sendBtnEvent again.
			mark = 1;
			if (flowViewTable != null) {
				String errorString = flowViewTable.getError();
				if (errorString != null && !"".equals(errorString)) {
					Toast.makeText(context, errorString, Toast.LENGTH_SHORT)
							.show();
					if (sendButton != null) {
						sendButton.setEnabled(true);
					}
					return;
				} 
			}
			// Unlike save, send gives the helper a progress tip text.
			lWorkFlowHelper.setProgressDialogTips("数据处理中...");
			if (attachmentFather != null) {
				saveFileDataList = attachmentFather.getNeedSaveData();
			}
			// Same upload-then-continue sequence as saveBtnEvent; on upload failure the send
			// button is re-enabled and a toast is shown.
			if (isSaveAttachment && saveFileDataList != null && saveFileDataList.size() > 0) {
				Thread thread = new Thread(new Runnable() {
					@Override
					public void run() {
						handler.post(new Runnable() {
							@Override
							public void run() {
								showDialog(true);
							}
						});
						final boolean b = saveFileData(saveFileDataList);
						if (handler != null) {
							handler.post(new Runnable() {
								@Override
								public void run() {
									showDialog(false);
									if (b) {
										sendData();
									} else {
										if (sendButton != null) {
											sendButton.setEnabled(true);
										}
										if (context != null) {
											Toast.makeText(context, "上传附件失败", Toast.LENGTH_SHORT).show();
										}
									}
								}
							});
						}
					}
				});
				thread.start();
			} else {
				sendData();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Notifies the listener, then either starts the flow or sends the updated record; the outcome
	 * arrives in the start-flow or send finish callback.
	 */
	private void sendData() {
		if (lwFlowViewListener != null) {
			lwFlowViewListener.onBeforeSend();
		}

		if (startWorkFlow) 		// 如果该流程是启动状态
		{
			EntityBean eb = null;
			EntityBean[] childBeans = null;
			opinions[] ops = null;
			lwfpattachment[] ments = null;
			if (flowViewTable != null) {
				eb = flowViewTable.getData();
				childBeans = flowViewTable.getchildBeans();
				ops = flowViewTable.getOpinions();
				ments = flowViewTable.getAttachments();
			}
			// Passes the showConfirm setting to the helper before the flow is started.
			lWorkFlowHelper.setAlwaysShowWindow(showConfirm);
			lWorkFlowHelper.startFlow(workflowName, eb,childBeans, ops, ments);
		} else { 		// 非启动流程
			if (!startWorkFlow) {
				refreshRunningData();
			}

			// The helper reports the outcome as a type code to onLWorkFlowHelperSendFinish.
			lWorkFlowHelper.send(runningData);
		}
	}

	@Override
	public void readBtnEvent() {
		if (flowViewTable != null) {
			String errorString = flowViewTable.getError();
			if (errorString != null && !"".equals(errorString)) {
				Toast.makeText(context, errorString, Toast.LENGTH_SHORT).show();
				return;
			}
		}
		if (lwFlowViewListener != null) {
			lwFlowViewListener.onBeforeReadFinish();
		}
		showDialog(true);
		lWorkFlowHelper.doRead(runningData);
	}

	@Override
	public void historyBtnEvent() {
		// The history table view is created once and reused, with the latest runningData set
		// before each showing.
		super.historyBtnEvent();
		if (historyTableView == null) {
			historyTableView = new HistoryTableView(context);
		}

		historyTableView.setWMBRunningData(runningData);
		showForm(historyTableView);
	
	}

	/**
	 * Runs on the thread that created the handler in init. It returns false after handling each of
	 * 100, 101, 111 and 112.
	 */
	@Override
	public boolean handleMessage(Message msg) {
		switch (msg.what) {
		case 100:
				if (middleContainerView != null) {
					middleContainerView.showLoadDataLayout();
				}

				if (footLayout != null) {
					footLayout.setVisibility(View.GONE);
				}
			break;
		case 101:
				// A null record after loading means failure, so the notice layout replaces the
				// body and the footer stays hidden.
				if (runningData == null) {
					if (middleContainerView != null) {
						middleContainerView.showNoticeLayout();
					}

					if (footLayout != null) {
						footLayout.setVisibility(View.GONE);
					}
				} else {
					updateUI();

					if (middleContainerView != null) {
						middleContainerView.showBodyLayout();
					}

					if (footLayout != null) {
						footLayout.setVisibility(View.VISIBLE);
					}
				}
			break;
		case 111:
				// Cancels the relation dialog opened by glBtnEvent, if it has been created.
				if(ctdialog!=null)
				{
					ctdialog.cancel();
				}
			break;
		case 112:
			// The follow result from szgzBtnEvent; a null result is reported as a failure.
			Boolean isgzRS = (Boolean)msg.obj;
			if(isgzRS!=null&&isgzRS)
			{
				Toast.makeText(context, "添加关注成功", Toast.LENGTH_SHORT).show();
				LSMsgCall(1,"onSZGZFinish");
			}else
			{
				Toast.makeText(context, "添加关注失败,请检测网络", Toast.LENGTH_SHORT).show();
			}
			break;
		default:
			break;
		}
		return false;
	}

	/**
	 * Listeners are removed before the fields are nulled, and the helper, history view, relation
	 * view and file helper each get their own teardown call before being dropped.
	 */
	@Override
	public void OnDestroy() {
		super.OnDestroy();
		regEvent(false);

		viewBody = null;
		headLayout = null;
		 zwBtn = null;     
		 fjBtn = null;
		 associatedBtn  = null;     // 关联按钮

		 processBtn  = null;     // 办理过程按钮
		 focusBtn  = null;    // 加入关注按钮
		 closeButton = null;		// 关闭按钮
		
		 middleContainerView  = null;
		 middleLayout = null;
		 attachmentBodyLayout = null;

 		flowViewTable  = null;
		runningData = null;
		footLayout = null;
		 historyButton = null;
		 readButton = null;
		
		 _back_bt = null;

		 saveButton = null;
		 sendButton  = null;

		// With the handler null, the background thread in szgzBtnEvent skips posting its result.
		handler = null;

		if (lWorkFlowHelper != null) {
			lWorkFlowHelper.OnDestroy();
		}
		lWorkFlowHelper = null;
		saveFileDataList = null;
		workflowName = null;
		entityId = null;
		stepHistoryId = null;

		lwFlowViewListener = null;
		beanSet = null;

		zwList = null;
		fjList = null;
		
		if (hisview != null) {
			hisview.onDeStory();
		}
		hisview = null;
		ctdialog = null;
		if (conjunctionview != null) {
			conjunctionview.onDeStory();
		}
		conjunctionview = null;
		_conjunctionrs = null;
		attachmentFather = null;
		customHeadView = null;
		customFootView = null;
		historyTableView = null;
		if (fileHelper != null) {
			fileHelper.OnDestroy();
		}
		fileHelper = null;
		loadDataDialog = null;
	}

	/**
	 * Uses the int overload of showDialog, where 0 lists the body documents.
	 */
	@Override
	public void zwBtnEvent() {
		if (zwList == null || zwList.size() == 0) {
			Toast.makeText(context, "没有正文", Toast.LENGTH_SHORT).show();
		} else {
			showDialog(0);
		}
	}

	@Override
	public void fjBtnEvent() {
		// Uses the int overload of showDialog, where 1 lists the attachments.
		if (fjList == null || fjList.size() == 0) {
			Toast.makeText(context, "没有附件", Toast.LENGTH_SHORT).show();
		} else {
			showDialog(1);
		}
	}



	@Override
	public void blgcBtnEvent() {
		// Does nothing until a record is loaded. The history monitor view is created once with
		// equipment type 0 and given the current record on each click.
		if(runningData!=null)
		{
			if (hisview == null) {
				hisview = new LHistoryMonitorView(context);
				hisview.setEquipmentType(0);
			}
	
			if(hisview!=null&&runningData!=null)
			{
				hisview.setRunData(runningData);
				showForm(hisview);
			}
		}
	}

	@Override
	public void glBtnEvent() {
		// The relation list view is built once and given this view's handler.
		if (conjunctionview == null) {
			conjunctionview = new ConjunctionListView(context);
			conjunctionview.init();
			conjunctionview.setHandler(handler);
		}
		if(conjunctionview!=null)
		{
		    if(runningData!=null)
		    {
		    	// Without a loaded record the previously shown related entries are reused.
		    	_conjunctionrs = runningData.getRelatedentrys();
		    }
			conjunctionview.setLwfprelatedentry(_conjunctionrs);
			conjunctionview.refresh();
		
			// The dialog is created once with a fixed 500 by 700 layout that is not scaled by
			// density, then shown again on later clicks.
			if (ctdialog == null) 
			{
				ctdialog = new AlertDialog(context);
				if (ctdialog != null) {
					ctdialog.setContentView(conjunctionview.getView(),
						new LinearLayout.LayoutParams(500, 700));
				}
			}
			
			ctdialog.show();
		}
	}

	@Override
	public void szgzBtnEvent() {
		// The remote WfCreateInterest call runs with entityId on a background thread. Its Boolean
		// result is posted as message 112, and an exception only prints, so no toast appears.
		Thread thread = new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					String id = entityId;
					Global global = Global.getInstance();
					Boolean isgzRS  = global.call("WfCreateInterest", Boolean.class, new Object[] { id, null });
					if(handler!=null)
					{
						Message message = new Message();
						message.what = 112;
						message.obj = isgzRS;
						handler.sendMessage(message);
					}
				} catch (Exception e1) {
					e1.printStackTrace();
				}
			}
		});
		thread.start();
	}
	
	/**
	 * Copies the table's form data, child beans, opinions and attachments into runningData. It
	 * does nothing when no record is loaded.
	 */
	private void refreshRunningData() {
		EntityBean eb = null;
		opinions[] ops = null;
		lwfpattachment[] ments = null;
		EntityBean[] childBeans = null;
		try {
			if (runningData != null) {
				if (flowViewTable != null) {
					eb = flowViewTable.getData();
					// After a flow has been started here, the created entity's id is forced into
					// the form data so that the save or send updates that record.
					if(eb!=null&&(this.starFlowId!=null&&!"".equals(this.starFlowId)))
					{
						eb.set("id",this.starFlowId);
					}
					ops = flowViewTable.getOpinions();
					ments = flowViewTable.getAttachments();
					childBeans = flowViewTable.getchildBeans();
				}
				// With no module on the record, the entity and child data are not copied, but
				// opinions and attachments still are.
				if (runningData.getModule() != null) {
					runningData.getModule().setData(eb);
				}
				if (runningData.getModule() != null) {
					runningData.getModule().setChildData(childBeans);
				}
				runningData.setOpinions(ops);
				runningData.setAttachments(ments);
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Returns true for a null or empty list. Entries missing a local path, named path or name are
	 * skipped. For example, with three valid entries whose second upload fails, the third is never
	 * tried and false is returned.
	 */
	private boolean saveFileData(List<WJdata> jdatas) {
		boolean b = true;
		if (jdatas != null && jdatas.size() != 0) {
			for (int i = 0; i < jdatas.size(); i++) {
				WJdata jdata = jdatas.get(i);
				String locfilepath = jdata.locationPath;
				String namedpath = jdata.namepath;
				String name = jdata.name;
				if (locfilepath == null || "".equals(locfilepath)) {
					continue;
				}
				if (namedpath == null || "".equals(namedpath)) {
					continue;
				}
				if (name == null || "".equals(name)) {
					continue;
				}
				// With no file helper the upload is skipped and the entry does not count as a
				// failure.
				if (fileHelper != null) {
					boolean bool = fileHelper.uploadFileByOverWrite(locfilepath, namedpath, name);
					if (!bool) {
						b = false;
						break;
					}
				}
			}
		}
		return b;
	}
	
	/**
	 * Builds a new dialog on every call; 0 lists the body documents and 1 lists the attachments.
	 * Because the dialog is not cancelable, it is dismissed through the list's close callback,
	 * which also refreshes attachment progress.
	 */
	private void showDialog(int i) {
		final AlertDialog builder = new AlertDialog(context);
		final FileDialogList dialogList = new FileDialogList(context);

		dialogList.setOnCloseFormListener(new FileDialogList.OnCloseFormListener() {
			@Override
			public void onCloseForm(View view) {
				if (builder!=null) {
					builder.cancel();
				}
				if (LWFlowViewPhone_BZ.this.attachmentFather != null) {
					LWFlowViewPhone_BZ.this.attachmentFather.refreshProgress();
				}
			}
		});
		dialogList.init();
		if (i == 0) {
			dialogList.setZwList(zwList);
			dialogList.setTiitle("正文");
		} else if (i == 1) {
			dialogList.setZwList(fjList);
			dialogList.setTiitle("附件");
		}
		if (builder!=null) {
			builder.setCancelable(false);
			if (dialogList!=null&&dialogList.getView()!=null) {
				builder.setContentView(dialogList.getView());
			}
			builder.show();
		}
	}

	/**
	 * Read only while init builds the header, so it must be called before init to take effect.
	 */
	@Override
	public void addHeadView(View vw) {
		this.customHeadView = vw;
	}

	@Override
	public void addFootView(View vw) {
		this.customFootView = vw;
	}
	
	@Override
	public void onLWorkFlowHelperGetRunningDataFinish(WMBRunningData runData) {

		// Stores the result and hands display work to handleMessage case 101 through the handler.
		this.runningData = runData;
		if (this.handler != null) {
			handler.sendEmptyMessage(101);
		}
	
	}

	@Override
	public void onLWorkFlowHelperStartFlowFinish(WMBRunningData runData) {
		// On success the flow now exists, so startWorkFlow becomes false and the new entity id is
		// kept. Replaying save or send by `mark` then takes the running-data path. For example,
		// send on a new form gives mark 1, then startFlow, then this callback, then sendBtnEvent,
		// refreshRunningData and send.
		if(runData!=null)
		{
			this.startWorkFlow = false;
			this.runningData = runData;
			if(runningData.getModule() != null && runningData.getModule().getData() != null) {
				this.starFlowId = runningData.getModule().getData().getString("id",null);
			} 
			if (mark == 0) {
				saveBtnEvent();
			} else if (mark == 1) {
				sendBtnEvent();
			}
		}
		else
		{
			// A failed start re-enables both buttons, since either one may have triggered it.
			if (saveButton != null) {
				saveButton.setEnabled(true);
			}
			if (sendButton != null) {
				sendButton.setEnabled(true);
			}
			Toast.makeText(context, "流程启动失败",
					Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void onLWorkFlowHelperDoReadFinish(boolean runData) {
		// Closes the progress dialog opened in readBtnEvent. Success notifies through LSMsgCall
		// and closes the form; failure leaves it open.
		showDialog(false);
		if (this.lwFlowViewListener != null) {
			lwFlowViewListener.onReadFinish();
		}
		if(runData)
		{
			Toast.makeText(context, "发送成功", Toast.LENGTH_SHORT).show();
			LSMsgCall(1,"onSendGWBLFinish");
			closeForm();
		}
		else
		{
			Toast.makeText(context, "发送失败",
					Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void onLWorkFlowHelperSaveFinish(WMBRunningData runData) {
		// The button is re-enabled and the listener notified whether or not the save succeeded.
		if (saveButton != null) {
			saveButton.setEnabled(true);
		}

		if (this.lwFlowViewListener != null) {
			lwFlowViewListener.onSave(runData);
		}
		

		// A non-null result replaces the current record and redraws the form; the progress dialog
		// is closed in both branches.
		if (runData != null) {
			this.runningData = runData;
			updateUI();
			showDialog(false);
			Toast.makeText(context, "保存成功", Toast.LENGTH_SHORT).show();
		}else
		{
			showDialog(false);
			Toast.makeText(context, "保存失败", Toast.LENGTH_SHORT).show();
		}
		
	}

	@Override
	public void onLWorkFlowHelperSendFinish(WMBRunningData runData, int type) {
		// The button is re-enabled and the listener notified before the type code is examined.
		if (sendButton != null) {
			sendButton.setEnabled(true);
		}

		if (lwFlowViewListener != null) {
			lwFlowViewListener.onSend(runData);
		}
		// Codes 0 and -1 keep the form open with the returned record, -2 only shows a failure
		// toast, and 1 reports success and closes the form. Any other code does nothing further.
		switch (type) {
		case 0:
			this.runningData = runData;
			updateUI();
			break;
		case -1:
			this.runningData = runData;
			updateUI();
			break;
		case -2:
			Toast.makeText(context, "发送失败",
					Toast.LENGTH_SHORT).show();
			break;
		case 1:
			this.runningData = runData;
			Toast.makeText(context, "发送成功",
					Toast.LENGTH_SHORT).show();
			LSMsgCall(1,"onSendGWBLFinish");
			closeForm();
			break;

		}
		
	}

	@Override
	public void onLWorkFlowHelperGetStartDataFinish(WMBRunningData runData) {
		
		// Stores the result and hands display work to handleMessage case 101 through the handler.
		this.runningData = runData;
		if (this.handler != null) {
			handler.sendEmptyMessage(101);

		}
	
	}

	@Override
	public void onLWorkFlowHelperGetQongQianDataFinish(EntityBeanSet bean) {
		// The bean set is kept for the table, and the running-data request follows. Its own
		// callback then posts 101, which passes the bean set on in updateUI.
		this.beanSet = bean;
		this.lWorkFlowHelper.getRunningData(this.entityId, this.stepHistoryId);
	}

	@Override
	public void removeHeadAndFootView() {
		// Only custom head and foot views are cleared; default header and footer buttons stay in
		// place.
		super.removeHeadAndFootView();
		if (customHeadView != null && headLayout != null) {
			headLayout.removeAllViews();
		}
		if (customFootView != null && footLayout != null) {
			footLayout.removeAllViews(); 
		}
	}

	/**
	 * true shows the shared progress dialog, creating it non-cancelable on first use; false
	 * cancels it, and does nothing if it was never created.
	 */
	private void showDialog(boolean b) {
		if (b) {
			if (loadDataDialog == null) {
				loadDataDialog = new LProgressDialog(context);
				loadDataDialog.setCanceledOnTouchOutside(false);
				loadDataDialog.setCancelable(false);
				loadDataDialog.setText("数据处理中...");
			}
			loadDataDialog.show();
		} else {
			if (loadDataDialog != null) {
				loadDataDialog.cancel();
			}
		}
	}
	
	@Override
	public void setClictName(String clienName) {
		super.setClictName(clienName);
		// The client name is also passed to the helper when one exists.
		if (lWorkFlowHelper != null) {
			lWorkFlowHelper.setClientName(clienName);
		}
	}
	
}
