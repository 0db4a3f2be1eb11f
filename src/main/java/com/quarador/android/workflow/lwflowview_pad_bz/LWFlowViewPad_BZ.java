/*
 * Builds and drives a tablet screen for one workflow form. init builds the layout once: a header
 * with read, save, send and close buttons, a scrolling middle that holds the form table and an
 * attachment panel, and a footer with history, focus and process buttons. refresh asks
 * LWorkFlowHelper for start data or running data. The helper's finish callbacks store runningData
 * and post code 101, and handleMessage then runs updateUI to fill the form and attachments and set
 * which buttons show. Save and send check the form, upload pending files on a worker thread, then
 * call the helper. If the flow is not started yet, they start it first, and the start callback
 * replays the action recorded in mark.
 */
package com.quarador.android.workflow.lwflowview_pad_bz;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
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
import com.quarador.android.workflow.lwflowview_phone_bz.AttachmentFather;
import com.quarador.android.workflow.lwflowview_phone_bz.FileDialogList;
import com.quarador.android.workflow.lwflowview_phone_bz.LAttachment_BZ;

import java.util.List;

/**
 * 描述:流程简单视图
 */
public class LWFlowViewPad_BZ extends LWFlowViewParent implements
		View.OnClickListener, Handler.Callback,
		LWorkFlowHelper.OnLWorkFlowHelperGetRunningDataFinishListener,
		LWorkFlowHelper.OnLWorkFlowHelperStartFlowFinishListener,
		LWorkFlowHelper.OnLWorkFlowHelperDoReadFinishListener,
		LWorkFlowHelper.OnLWorkFlowHelperSaveFinishListener,
		LWorkFlowHelper.OnLWorkFlowHelperSendFinishListener,
		LWorkFlowHelper.OnLWorkFlowHelperGetStartDataFinishListener,
		LWorkFlowHelper.OnLWorkFlowHelperGetQongQianDataFinishListener {

	/**
	 * Used to build every view and dialog, to show toasts, and to create the workflow and file
	 * helpers.
	 */
	private Context context = null;
	/**
	 * 该视图的主布局
	 **/
	private LinearLayout viewBody = null;
	/** 头布局,上面放置一些按钮 **/
	private LinearLayout headLayout = null;
	/** 按钮-查看正文 **/
	private LButtonBg zwBtn = null;
	/** 按钮-查看附件 **/
	private LButtonBg fjBtn = null;
	/** 按钮-相关 **/
	private LButtonBg associatedBtn = null;
	/** 按钮-办理过程 **/
	private LButtonBg processBtn = null;
	/** 按钮-设置关注 **/
	private LButtonBg focusBtn = null;
	/** 按钮-关闭 **/
	private LButtonBg closeButton = null;
	/** 中间的内容区容器,放置流程表单 **/
	private LinearLayout middleLayout = null;
	/**
	 * Panel below the form table. init hands it to the table as its attachment view, and every
	 * updateUI call empties it and refills it with attachmentFather's view.
	 */
	private LinearLayout attachmentBodyLayout = null;
	/**
	 * 显示流程主表单的视图
	 */
	private ILWFlowViewTable flowViewTable = null;
	/**
	 * Current workflow data. It is null until a helper finish callback stores it, and refresh sets
	 * it back to null before each fetch. While it is null, onClick ignores every button except
	 * close.
	 */
	private WMBRunningData runningData = null;
	/** 底部布局,矩形布局,放置一些按钮 */
	private LinearLayout footLayout = null;
	/** 历史流程按钮 */
	private LButtonBg historyButton = null;
	/** 后退按钮 */
	private LButtonBg backBtn = null;
	/** 保存按钮 **/
	private LButtonBg saveButton = null;
	/** 发送按钮 **/
	private LButtonBg sendButton = null;
	/** 已阅按钮 */
	private LButtonBg readButton;
	/**
	 * 发送区+保存区
	 */
	private LinearLayout sendAndSaveLayout = null;

	/**
	 * Switches between three layouts: loading (code 100), the notice with the load-failure text
	 * (code 101 with no data), and the body (code 101 with data).
	 */
	private LContainerView middleContainerView;// 包裹流程表单布局的中间容器

	/**
	 * Created in init with this object as its callback, so handleMessage runs on the looper of the
	 * thread that called init. Worker threads touch the UI only through it. It is null after
	 * OnDestroy, and code that checks it then skips posting.
	 */
	private Handler handler = null;
	/**
	 * Makes the server calls. Its results come back through the seven listener methods that
	 * regEvent(true) registers on this object.
	 */
	private LWorkFlowHelper lWorkFlowHelper = null;
	/** 需要保存的附件的数据 **/
	private List<WJdata> saveFileDataList = null;
	/** 该业务系统是否是只读(已阅) **/
	private boolean isReadOnly = false;
	/** 工作流名称 **/
	private String workflowName = null;
	/** 实体id **/
	private String entityId = null;
	/** 步骤历史记录id **/
	private String stepHistoryId = null;
	/** 是否是启动工作流 **/
	private boolean startWorkFlow = false;
	/**
	 * type类型
	 **/
	private int orgType = 1;
	/** 流程视图的事件监听 **/
	private OnLWFlowViewListener lwFlowViewListener = null;
	/** 用于初始化流程表单的数据 **/
	private EntityBeanSet beanSet = null;
	/** 正文列表 **/
	private List<WJdata> zwList = null;
	/** 附件列表 **/
	private List<WJdata> fjList = null;
	// 防止按钮重复点击的操作
	private long lastTime = 0;
	/** 办理过程视图 **/
	private LHistoryMonitorView hisview = null;

	/**
	 * Related-entries dialog. glBtnEvent creates it once, on first use, and handler code 111
	 * cancels it.
	 */
	private AlertDialog ctdialog = null;
	private ConjunctionListView conjunctionview = null;// 关联页面
	private lwfprelatedentry[] _conjunctionrs = null;
	/** 屏幕的密度,用于自适应屏幕 **/
	private float density = 1.0f;

	/** 保存并发送,是否强制弹出选择人等对话框 **/
	private boolean showConfirm = false;
	/**
	 * Supplies the attachment panel and the lists of body texts and attachments. If none was set,
	 * the first updateUI creates an LAttachment_BZ.
	 */
	private AttachmentFather attachmentFather = null;

	/**
	 * Read only while init first builds the header. When it is set, it replaces the default read,
	 * save, send and close buttons, so those fields stay null.
	 */
	private View customHeadView = null;// 自定义的头布局
	private View customFootView = null;// 自定义的尾布局

	/**
	 * 记录当前点击的按钮:0为保存,1为发送;流程启动完成后据此继续之前的操作
	 **/
	private int mark = -1;
	/** 历史流程图展示的页面 **/
	private HistoryTableView historyTableView = null;
	/** 公用文件上传下载的帮助类 **/
	private LFileHelper fileHelper = null;
	/** 进度弹框 **/
	private LProgressDialog loadDataDialog = null;

	/**
	 * Id of the form record returned when this view started the flow. refreshRunningData writes it
	 * into the form bean, so later saves and sends target that record.
	 */
	private String starFlowId = null; // 流程启动后表单数据的id

	/**
	 * The helper's four save and send tip texts are cleared. This class shows its own toasts for
	 * those results in the finish callbacks.
	 */
	public LWFlowViewPad_BZ(Context c) {
		super(c);
		context = c;
		lWorkFlowHelper = new LWorkFlowHelper(context);
		lWorkFlowHelper.setSaveSuccessTips(null);
		lWorkFlowHelper.setSaveFailTips(null);
		lWorkFlowHelper.setSendSuccessTips(null);
		lWorkFlowHelper.setSendFailTips(null);
		fileHelper = new LFileHelper(c);
		starFlowId = null;
	}

	/**
	 * Same setup as the one-argument constructor, plus a form level that init passes on to the
	 * form table.
	 */
	public LWFlowViewPad_BZ(Context context, int formLevel) {
		super(context);
		this.context = context;
		setFormLevel(formLevel);
		lWorkFlowHelper = new LWorkFlowHelper(context);
		lWorkFlowHelper.setSaveSuccessTips(null);
		lWorkFlowHelper.setSaveFailTips(null);
		lWorkFlowHelper.setSendSuccessTips(null);
		lWorkFlowHelper.setSendFailTips(null);
		fileHelper = new LFileHelper(context);
		starFlowId = null;
	}

	/**
	 * Forwards the confirmation text to the helper that performs the send.
	 */
	@Override
	public void setSendToConfirm(String msg) {
		if (lWorkFlowHelper != null) {
			lWorkFlowHelper.setSendToConfirm(msg);
		}
	}

	@Override
	public void setOnLWFlowViewListener(OnLWFlowViewListener listener) {
		lwFlowViewListener = listener;
	}

	@Override
	public void setEntityId(String entityId) {
		this.entityId = entityId;
	}

	@Override
	public void setStepHistoryId(String stepHistoryId) {
		this.stepHistoryId = stepHistoryId;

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

	@Override
	public void setLevel(int level) {
		setFormLevel(level);
	}

	/**
	 * When true, refresh fetches start data by workflow name, and save or send start the flow
	 * instead of writing runningData. onLWorkFlowHelperStartFlowFinish sets it back to false after
	 * a successful start.
	 */
	@Override
	public void setStartFlow(boolean b) {
		startWorkFlow = b;
	}

	@Override
	public void setShowConfirm(boolean b) {
		showConfirm = b;
	}

	/**
	 * The type reaches the form table only once, in init, but reaches the helper on every refresh.
	 */
	@Override
	public void setType(int type) {
		orgType = type;
	}

	@Override
	public FormParameter getFormParameter() {
		FormParameter fp = new FormParameter();
		fp.setWidth(LayoutParams.MATCH_PARENT);
		fp.setHeight(LayoutParams.MATCH_PARENT);
		fp.setShowtitle(false);
		return fp;
	}

	@Override
	public View getView() {
		return viewBody;
	}

	@SuppressWarnings("deprecation")
	@Override
	public void init() {
		// Sizes scale by density, and the int casts truncate. At density 2.75, dp10 is 27 px and
		// each button is 220 by 104 px, since 38 × 2.75 = 104.5.
		density = FrameworkManager.getInstance().getDensity();
		if (lwFlowViewListener != null) {
			lwFlowViewListener.onStartInitUI();
		}
		// Recreated on each init call, so messages go to the handler of the latest init.
		handler = new Handler(this);

		fileHelper = new LFileHelper(context);

		int dp10 = (int) (10 * density);

		int btnWidth = (int) (80 * density);

		int btnHeight = (int) (38 * density);

		float fsize14 = UIManager.getInstance().FontSize14;
		LayoutParams lp = null;
		int size = (int) fsize14;
		try {
			// 视图只构建一次
			if (viewBody == null) {
				viewBody = new LinearLayout(context);
				if (viewBody != null) {
					viewBody.setOrientation(LinearLayout.VERTICAL);
					lp = new LayoutParams(LayoutParams.MATCH_PARENT,
							LayoutParams.MATCH_PARENT);
					viewBody.setLayoutParams(lp);

					headLayout = new LinearLayout(context);
					headLayout.setBackgroundColor(Color.parseColor("#F1F1F1"));
					headLayout.setGravity(Gravity.CENTER_VERTICAL);
					headLayout.setOrientation(LinearLayout.HORIZONTAL);

					viewBody.addView(headLayout, new LayoutParams(
							LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
					// A custom head view replaces all default header buttons. Every later use of
					// those buttons checks them for null.
					if (customHeadView != null) {
						headLayout.addView(customHeadView, new LayoutParams(
								LayoutParams.MATCH_PARENT,
								LayoutParams.WRAP_CONTENT));
					} else {
						headLayout.setPadding(dp10, dp10, dp10, dp10);
						headLayout.setGravity(Gravity.CENTER_VERTICAL);

						// A transparent spacer with weight 1 pushes the read, save/send and close
						// buttons to the right edge.
						View line2 = new View(context);
						LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(
								LayoutParams.WRAP_CONTENT, 1);
						llp.weight = 1;
						line2.setBackgroundColor(Color.parseColor("#00000000"));
						headLayout.addView(line2, llp);
						// 已阅按钮
						readButton = new LButtonBg(context);
						readButton
								.setBackgroundImg(
										R.drawable.lwfloweditview_cyy_btn_normal,
										R.drawable.lwfloweditview_cyy_btn_pressed,
										R.drawable.lwfloweditview_cyy_btn_pressed,
										R.drawable.lwfloweditview_cyy_btn_pressed,
										R.drawable.lwfloweditview_cyy_btn_pressed);
						readButton.setText("已阅");
						// Stays hidden until updateUI finds a read-only step.
						readButton.setVisibility(View.GONE);
						readButton.setTextColor(Color.parseColor("#000000"));
						readButton.setTextSize(size);
						headLayout.addView(readButton, btnWidth, btnHeight);

						// 开始保存按钮
						sendAndSaveLayout = new LinearLayout(context);
						sendAndSaveLayout.setGravity(Gravity.CENTER_VERTICAL);
						headLayout.addView(sendAndSaveLayout, LayoutParams.WRAP_CONTENT,
								LayoutParams.WRAP_CONTENT);

						saveButton = new LButtonBg(context);
						saveButton
								.setBackgroundImg(
										R.drawable.lwflowview_send_btn_left,
										R.drawable.lwflowview_send_btn_left_pressed,
										R.drawable.lwflowview_send_btn_left_pressed,
										R.drawable.lwflowview_send_btn_left_pressed,
										R.drawable.lwflowview_send_btn_left_pressed);
						saveButton.setText("保存");
						saveButton.setTextColor(Color.parseColor("#000000"));
						saveButton.setTextSize(size);

						LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
								btnWidth, btnHeight);
						sendAndSaveLayout.addView(saveButton, params);

						// 中间的分隔线
						View line3 = new View(context);
						line3.setBackgroundColor(Color.parseColor("#CBCBCB"));
						sendAndSaveLayout.addView(line3, Util.dip2px(
								context, 1), LayoutParams.MATCH_PARENT);

						// 发送按钮
						sendButton = new LButtonBg(context);
						sendButton
								.setBackgroundImg(
										R.drawable.lwflowview_send_btn_right,
										R.drawable.lwflowview_send_btn_right_pressed,
										R.drawable.lwflowview_send_btn_right_pressed,
										R.drawable.lwflowview_send_btn_right_pressed,
										R.drawable.lwflowview_send_btn_right_pressed);
						sendButton.setText("发送");
						sendButton.setTextColor(Color.parseColor("#000000"));
						sendButton.setTextSize(size);
						params = new LinearLayout.LayoutParams(btnWidth, btnHeight);
						sendAndSaveLayout.addView(sendButton, params);

						// 关闭按钮
						closeButton = new LButtonBg(context);
						closeButton
								.setBackgroundImg(
										R.drawable.lwfloweditview_cyy_btn_normal,
										R.drawable.lwfloweditview_cyy_btn_pressed,
										R.drawable.lwfloweditview_cyy_btn_pressed,
										R.drawable.lwfloweditview_cyy_btn_pressed,
										R.drawable.lwfloweditview_cyy_btn_pressed);
						closeButton.setText(" 关 闭 ");
						closeButton.setTextColor(Color.parseColor("#000000"));
						closeButton.setTextSize(size);
						params = new LinearLayout.LayoutParams(
								LayoutParams.WRAP_CONTENT, btnHeight);
						params.setMargins(Util.dip2px(context, 20), 0, 0, 0);
						headLayout.addView(closeButton, params);
					}
					ScrollView middleScrollView = new ScrollView(context);
					middleScrollView.setVisibility(View.VISIBLE);

					// A height of 0 with weight 1 makes the scroll view take all the height
					// between header and footer.
					lp = new LayoutParams(LayoutParams.MATCH_PARENT, 0);
					if (lp != null) {
						lp.weight = 1;
					}
					// Stretches the container to the viewport, so a short form still fills the
					// middle area.
					middleScrollView.setFillViewport(true);
					viewBody.addView(middleScrollView, lp);

					middleContainerView = new LContainerView(context);
					middleContainerView.setBackgroundResource(0);
					// Shown by showNoticeLayout when code 101 arrives with no data.
					String nostr = "表单加载失败";
					middleContainerView.setNoticeTxt(nostr);
					middleContainerView.setShowTitleLayout(false);
					LinearLayout conainerlayout = middleContainerView
							.getBodyLayout();
					conainerlayout.setBackgroundColor(Color.parseColor("#ffffff"));
					conainerlayout.setOrientation(LinearLayout.VERTICAL);
					middleScrollView.addView(middleContainerView, new LayoutParams(
							LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

					middleLayout = new LinearLayout(context);
					lp = new LayoutParams(LayoutParams.MATCH_PARENT, 0);
					if (lp != null) {
						lp.weight = 1;
					}
					middleLayout.setOrientation(LinearLayout.VERTICAL);
					conainerlayout.addView(middleLayout, lp);
					attachmentBodyLayout = new LinearLayout(context);
					attachmentBodyLayout.setOrientation(LinearLayout.VERTICAL);
					lp = new LayoutParams(LayoutParams.MATCH_PARENT,
							LayoutParams.WRAP_CONTENT);
					lp.setMargins(Util.dip2px(context, 10), 0,
							Util.dip2px(context, 10), 0);
					conainerlayout.addView(attachmentBodyLayout, lp);
					if (middleLayout != null) {
						// The table receives entityId, stepHistoryId, level, type and the start
						// flag only here, at first build. Later updateUI calls refresh its running
						// data, read-only flag, start flag and helper, but not the identifiers.
						flowViewTable = new LWFlowTablePhone(context);// 流程表单视图布局
						flowViewTable.setEntityId(entityId);
						flowViewTable.setStepHistoryId(stepHistoryId);
						flowViewTable.setLFormLevel(getFormLevel());
						flowViewTable.setType(orgType);
						flowViewTable.setStartFlow(startWorkFlow);
						flowViewTable.setAttachmentView(attachmentBodyLayout);
						flowViewTable.init();
						View bodyView = flowViewTable.getView();
						if (bodyView != null) {
							middleLayout.addView(bodyView, new LayoutParams(
									LayoutParams.MATCH_PARENT,
									LayoutParams.MATCH_PARENT));
						}
					}

					footLayout = new LinearLayout(context);
					footLayout.setBackgroundColor(Color.parseColor("#f2f2f2"));
					footLayout.setOrientation(LinearLayout.HORIZONTAL);
					viewBody.addView(footLayout, LayoutParams.MATCH_PARENT,
							LayoutParams.WRAP_CONTENT);
					// A custom foot view replaces the history, focus and process buttons, leaving
					// those fields null.
					if (customFootView != null) {
						footLayout.addView(customFootView, new LayoutParams(
								LayoutParams.MATCH_PARENT,
								LayoutParams.WRAP_CONTENT));
					} else {
						footLayout.setPadding(dp10, dp10, dp10, dp10);
						footLayout.setGravity(Gravity.RIGHT);

						historyButton = new LButtonBg(context);
						historyButton
								.setBackgroundImg(
										R.drawable.lwfloweditview_cyy_btn_normal,
										R.drawable.lwfloweditview_cyy_btn_pressed,
										R.drawable.lwfloweditview_cyy_btn_pressed,
										R.drawable.lwfloweditview_cyy_btn_pressed,
										R.drawable.lwfloweditview_cyy_btn_pressed);
						historyButton.setText("历史流程");
						historyButton.setTextColor(Color.parseColor("#000000"));
						historyButton.setTextSize(size);
						LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
								btnWidth, btnHeight);
						footLayout.addView(historyButton, params);

						focusBtn = new LButtonBg(context);
						focusBtn.setBackgroundImg(
								R.drawable.lwfloweditview_cyy_btn_normal,
								R.drawable.lwfloweditview_cyy_btn_pressed,
								R.drawable.lwfloweditview_cyy_btn_pressed,
								R.drawable.lwfloweditview_cyy_btn_pressed,
								R.drawable.lwfloweditview_cyy_btn_pressed);
						focusBtn.setText("设置关注");
						focusBtn.setTextColor(Color.parseColor("#000000"));
						focusBtn.setTextSize(size);
						params = new LinearLayout.LayoutParams(btnWidth, btnHeight);
						params.setMargins(Util.dip2px(context, 20), 0, 0, 0);
						footLayout.addView(focusBtn, params);

						processBtn = new LButtonBg(context);
						processBtn
								.setBackgroundImg(
										R.drawable.lwfloweditview_cyy_btn_normal,
										R.drawable.lwfloweditview_cyy_btn_pressed,
										R.drawable.lwfloweditview_cyy_btn_pressed,
										R.drawable.lwfloweditview_cyy_btn_pressed,
										R.drawable.lwfloweditview_cyy_btn_pressed);
						processBtn.setText("办理过程");
						processBtn.setTextColor(Color.parseColor("#000000"));
						processBtn.setTextSize(size);
						params = new LinearLayout.LayoutParams(btnWidth, btnHeight);
						params.setMargins(Util.dip2px(context, 20), 0, 0, 0);
						footLayout.addView(processBtn, params);
					}
				}
			}
			// Runs even when the layout already exists, so a repeated init re-attaches click
			// listeners and helper callbacks.
			regEvent(true);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * With true, this object becomes the click listener of every created button and of
	 * middleLayout, where a tap hides the soft keyboard, and the listener for all seven helper
	 * callbacks. With false, all of these are cleared, as OnDestroy does, so late helper results
	 * no longer reach this view.
	 */
	public void regEvent(boolean b) {
		if (b) {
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
			if (backBtn != null) {
				backBtn.setOnClickListener(this);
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

			if (lWorkFlowHelper != null) {
				lWorkFlowHelper
						.setOnLWorkFlowHelperGetRunningDataFinishListener(this);
				lWorkFlowHelper
						.setOnLWorkFlowHelperGetStartDataFinishListener(this);
				lWorkFlowHelper.setOnLWorkFlowHelperStartFlowFinishListener(this);
				lWorkFlowHelper.setOnLWorkFlowHelperDoReadFinishListener(this);
				lWorkFlowHelper.setOnLWorkFlowHelperSaveFinishListener(this);
				lWorkFlowHelper.setOnLWorkFlowHelperSendFinishListener(this);
				lWorkFlowHelper
						.setOnLWorkFlowHelperGetQongQianDataFinishListener(this);
			}
			if (middleLayout != null) {
				middleLayout.setOnClickListener(this);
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
			if (backBtn != null) {
				backBtn.setOnClickListener(null);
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
				lWorkFlowHelper
						.setOnLWorkFlowHelperGetRunningDataFinishListener(null);
				lWorkFlowHelper.setOnLWorkFlowHelperGetStartDataFinishListener(null);
				lWorkFlowHelper.setOnLWorkFlowHelperStartFlowFinishListener(null);
				lWorkFlowHelper.setOnLWorkFlowHelperDoReadFinishListener(null);
				lWorkFlowHelper.setOnLWorkFlowHelperSaveFinishListener(null);
				lWorkFlowHelper.setOnLWorkFlowHelperSendFinishListener(null);
				lWorkFlowHelper
						.setOnLWorkFlowHelperGetQongQianDataFinishListener(null);

			}
			if (middleLayout != null) {
				middleLayout.setOnClickListener(null);
			}
		}
	}

	@Override
	public void refresh() {
		if (handler != null) {
			handler.sendEmptyMessage(100);
		}
		runningData = null;
		if (lWorkFlowHelper != null) {
			lWorkFlowHelper.setType(orgType);
			if (startWorkFlow) {
				if (workflowName != null && !"".equals(workflowName)) {
					lWorkFlowHelper.getStartData(workflowName);
				}
			} else {
				lWorkFlowHelper.getRunningData(entityId, stepHistoryId);
			}
		}
	}

	/**
	 * Pushes runningData into the form table and attachment panel and decides which buttons show.
	 * It runs for code 101 and after save or send callbacks return data. Any exception is printed,
	 * and the rest of the update is skipped.
	 */
	public void updateUI() {
		try {
			// Re-enables save and send, which onClick disabled before starting the action.
			if (saveButton != null) {
				saveButton.setEnabled(true);
			}
			if (sendButton != null) {
				sendButton.setEnabled(true);
			}
			if (lwFlowViewListener != null) {
				lwFlowViewListener.onRefreshFinish(runningData);
			}
			isReadOnly = false;// 默认给一个false
			if (runningData.getCurrentStep() != null
					&& runningData.getCurrentStep().getreadstep() != null) {
				// Only readstep 1 marks a read-only step: the table is locked, save and send hide,
				// and the read button shows. A null or other value keeps the step editable.
				isReadOnly = 1 == runningData.getCurrentStep().getreadstep();
			}
			if (flowViewTable != null) {
				flowViewTable.setRunningData(runningData);
				flowViewTable.setClassPathString(classPathString);
				flowViewTable.setStartFlow(startWorkFlow);
				flowViewTable.setSQQKData(beanSet);
				flowViewTable.setReadOnly(isReadOnly);
				flowViewTable.setLWorkFlowHelper(lWorkFlowHelper);
				flowViewTable.refresh();

			}

			// Rebuilt from runningData's attachments on every call. The body-text and attachment
			// lists read here are what zwBtnEvent and fjBtnEvent check.
			if (attachmentBodyLayout != null) {
				attachmentBodyLayout.removeAllViews();
				if (attachmentFather == null) {
					attachmentFather = new LAttachment_BZ(context);
				}
				attachmentFather.init();
				attachmentFather.setAttachments(runningData.getAttachments());
				attachmentFather.setWMBRunningData(runningData);
				zwList = attachmentFather.getListZW();// 正文列表
				fjList = attachmentFather.getListFJ();// 附件列表
				attachmentFather.refresh();
				if (attachmentFather.getView() != null) {
					attachmentBodyLayout.addView(attachmentFather.getView(),
							new LayoutParams(LayoutParams.MATCH_PARENT,
									LayoutParams.WRAP_CONTENT));
				}
			}
			// With no current step the user has no action to take, so the footer, the save/send
			// group and the read button all hide (8 is View.GONE). With a step, readstep 1 shows
			// read and hides save/send, and any other value does the reverse.
			boolean isNullOfCurrentStep = runningData.getCurrentStep() == null;
			if (isNullOfCurrentStep) {
				if (footLayout != null) {
					footLayout.setVisibility(8);
				}
				if (sendAndSaveLayout != null) {
					sendAndSaveLayout.setVisibility(8);
				}
				if (readButton != null) {
					readButton.setVisibility(8);
				}
			} else {
				if (footLayout != null) {
					footLayout.setVisibility(View.VISIBLE);
				}
				if (sendAndSaveLayout != null) {
					sendAndSaveLayout
							.setVisibility(isReadOnly ? View.GONE : View.VISIBLE);
				}
				if (readButton != null) {
					readButton
							.setVisibility(isReadOnly ? View.VISIBLE : View.GONE);
				}
			}
			if (runningData != null) {
				// Defaults to single-module, so the history button stays hidden when there is no
				// entry. It shows only when the entry reports that the flow is not single-module.
				boolean isSingleModule = true;
				if (runningData.getEntry() != null) {
					isSingleModule = runningData.getEntry().isSignleModule();
				}

				if (historyButton != null) {
					if (isSingleModule) {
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
	public void refreshByTime() {

	}

	@Override
	public void glBtnEvent() {
		if (conjunctionview == null) {
			conjunctionview = new ConjunctionListView(context);
			conjunctionview.init();
			conjunctionview.setHandler(handler);
		}
		if (conjunctionview != null) {
			if (runningData != null) {
				_conjunctionrs = runningData.getRelatedentrys();
			}
			conjunctionview.setLwfprelatedentry(_conjunctionrs);
			conjunctionview.refresh();
			if (ctdialog == null) {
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
	public void zwBtnEvent() {
		if (zwList == null || zwList.size() == 0) {
			Toast.makeText(context, "没有正文", Toast.LENGTH_SHORT).show();
		} else {
			showDialog(0);
		}
	}

	@Override
	public void fjBtnEvent() {
		if (fjList == null || fjList.size() == 0) {
			Toast.makeText(context, "没有附件", Toast.LENGTH_SHORT).show();
		} else {
			showDialog(1);
		}
	}

	@Override
	public void blgcBtnEvent() {

		if (runningData != null) {
			if (hisview == null) {
				hisview = new LHistoryMonitorView(context);
				hisview.setEquipmentType(1);
			}
			if (hisview != null && runningData != null) {
				hisview.setRunData(runningData);
				showForm(hisview);
			}
		}

	}

	@Override
	public void szgzBtnEvent() {
		Thread thread = new Thread(new Runnable() {

			@Override
			public void run() {
				Boolean isgzRS = null;
				try {

					if (handler != null) {
						handler.sendEmptyMessage(200);
					}
					isgzRS = Global.getInstance().call(
							"WfCreateInterest", Boolean.class,
							new Object[] { entityId, null });

					if (handler != null) {
						Message message = new Message();
						message.what = 201;
						message.obj = isgzRS;
						handler.sendMessage(message);
					}

				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
		thread.start();
	}

	/**
	 * 在有子表的情况下,保存时刷新runningData
	 */
	private void refreshRunningData() {
		// Copies the form's current bean, child beans, opinions and attachments from the table
		// into runningData before a save or send. If flowViewTable is null, nulls are written
		// instead.
		EntityBean eb = null;
		EntityBean[] childBeans = null;
		opinions[] ops = null;
		lwfpattachment[] ments = null;
		try {
			if (runningData != null) {
				if (flowViewTable != null) {
					eb = flowViewTable.getData();
					if (eb != null) {
						// After this view started the flow, the id is forced to starFlowId, so the
						// save or send updates the record the start created.
						if (starFlowId != null && !"".equals(starFlowId)) {
							eb.set("id", starFlowId);
						}

					}
					ops = flowViewTable.getOpinions();
					ments = flowViewTable.getAttachments();
					childBeans = flowViewTable.getchildBeans();
				}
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

	@Override
	public String getError() {
		// Always null; validation goes through flowViewTable.getError instead.
		return null;
	}

	@Override
	public void onClick(View view) {
		if(runningData == null) {
			 if (view == closeButton) {
				closeBtnEvent();// 关闭自己
			}
			return;
		}
		// Clicks are debounced by one second. A click handled at 5000 ms sets lastTime to 5000. A
		// click at 5800 is dropped (800 ≤ 1000), and one at 6001 goes through. Dropped clicks do
		// not move lastTime.
		if (System.currentTimeMillis() - lastTime > 1000) {
			if (view == associatedBtn) {
				glBtnEvent();
			} else if (view == zwBtn) {
				zwBtnEvent();
			} else if (view == fjBtn) {
				fjBtnEvent();
			} else if (view == processBtn) {
				blgcBtnEvent();
			} else if (view == focusBtn) {
				szgzBtnEvent();
			} else if (view == closeButton) {
				closeBtnEvent();
			} else if (view == backBtn) {
				// 后退按钮不做处理
			} else if (view == saveButton) {
				// Save and send are disabled until their finish callback enables them again (or
				// updateUI does), or by a validation error or a failed upload.
				if (saveButton != null) {
					saveButton.setEnabled(false);
				}
				saveBtnEvent();
			} else if (view == sendButton) {
				if (sendButton != null) {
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
			else if(view == middleLayout){
				Util.hideSoftInput(context);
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
			// Records save as the action to replay if this call ends up starting the flow first.
			mark = 0;
			// 1.验证表单是否能保存
			if (flowViewTable != null) {
				// A non-empty error from the table aborts with a toast and re-enables save.
				String errorString = flowViewTable.getError();
				if (errorString != null && !"".equals(errorString)) {
					Toast.makeText(context, errorString, 0).show();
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

			// isSaveAttachment comes from the parent class. When it is set and files are pending,
			// uploads run on a worker thread while the progress dialog shows. saveData then runs
			// back on the handler thread only if every upload succeeded; otherwise save is
			// re-enabled and a failure toast shows.
			if ((isSaveAttachment) && saveFileDataList != null
					&& saveFileDataList.size() > 0) {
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
										saveData();
									} else {
										if (saveButton != null) {
											saveButton.setEnabled(true);
										}
										if (context != null) {
											Toast.makeText(context, "上传附件失败", 0)
													.show();
										}
									}
								}
							});
						}
					}
				});
				thread.start();
			} else {
				saveData();
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * In start mode, the form's data goes to startFlow, and the start callback replays the save in
	 * non-start mode. Otherwise runningData is refreshed from the form and saved with the progress
	 * dialog showing, and onLWorkFlowHelperSaveFinish hides it.
	 */
	private void saveData() {
		EntityBean eb = null;
		EntityBean[] childBeans = null;
		opinions[] ops = null;
		lwfpattachment[] ments = null;
		try {
			if (lwFlowViewListener != null) {
				// The listener is told before any form data is read, so changes it makes to the
				// form are included.
				lwFlowViewListener.onBeforeSave();
			}

			if (startWorkFlow) {
				if (flowViewTable != null) {
					eb = flowViewTable.getData();
					childBeans = flowViewTable.getchildBeans();
					ops = flowViewTable.getOpinions();
					ments = flowViewTable.getAttachments();
				}
				lWorkFlowHelper.startFlow(workflowName, eb, childBeans, ops,
						ments);
			} else {
				if (!startWorkFlow) {
					refreshRunningData();
				}
				showDialog(true);
				lWorkFlowHelper.save(runningData);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void sendBtnEvent() {
		try {
			// Records send as the action to replay after a flow start. Validation and uploads then
			// follow the same path as save.
			mark = 1;
			// 1.验证表单是否能保存
			if (flowViewTable != null) {
				String errorString = flowViewTable.getError();
				if (errorString != null && !"".equals(errorString)) {
					Toast.makeText(context, errorString, 0).show();
					if (sendButton != null) {
						sendButton.setEnabled(true);
					}
					return;
				}
			}
			// Unlike save, send gives the helper a progress text.
			lWorkFlowHelper.setProgressDialogTips("数据处理中...");
			if (attachmentFather != null) {
				saveFileDataList = attachmentFather.getNeedSaveData();
			}

			if ((isSaveAttachment) && saveFileDataList != null
					&& saveFileDataList.size() > 0) {
				Thread thread = new Thread(new Runnable() {

					@Override
					public void run() {
						if (handler != null) {
							handler.post(new Runnable() {

								@Override
								public void run() {
									showDialog(true);
								}
							});
						}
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
											Toast.makeText(context, "上传附件失败", 0)
													.show();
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
	 * Same branching as saveData, but it ends in send. In start mode, showConfirm decides whether
	 * the helper always shows its window. No progress dialog is shown here.
	 */
	private void sendData() {
		if (lwFlowViewListener != null) {
			lwFlowViewListener.onBeforeSend();
		}
		if (startWorkFlow) {// 启动工作流->保存并发送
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
			lWorkFlowHelper.setAlwaysShowWindow(showConfirm);
			lWorkFlowHelper.startFlow(workflowName, eb, childBeans, ops,
					ments);
		} else {// 非启动工作流->先更新数据,再发送
			if (!startWorkFlow) {
				refreshRunningData();
			}
			lWorkFlowHelper.send(runningData);
		}
	}

	@Override
	public void readBtnEvent() {
		if (flowViewTable != null) {
			String errorString = flowViewTable.getError();
			if (errorString != null && !"".equals(errorString)) {
				Toast.makeText(context, errorString, 0).show();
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
		// One HistoryTableView is reused and given the current data on each call.
		super.historyBtnEvent();
		if (historyTableView == null) {
			historyTableView = new HistoryTableView(context);
		}
		historyTableView.setWMBRunningData(runningData);
		showForm(historyTableView);
	}

	/**
	 * Uploads each pending file with overwrite, in list order. Entries missing a local path,
	 * target path or name are skipped without affecting the result. The first failed upload stops
	 * the loop and returns false. A null or empty list, or a null fileHelper, returns true. For
	 * example, with A uploading, B lacking a name, C failing and D after it, A is uploaded, D is
	 * never tried, and the result is false.
	 */
	private boolean saveFileData(List<WJdata> jdatas) {
		boolean b = true;
		if (jdatas != null && jdatas.size() > 0) {
			for (int i = 0; i < jdatas.size(); i++) {
				{
					WJdata jdata = jdatas.get(i);
					String locfilepath = jdata.locationPath;
					String namedpath = jdata.namepath;
					String name = jdata.name;
					if (locfilepath == null || "".equals(locfilepath)
							|| namedpath == null || "".equals(namedpath)
							|| name == null || "".equals(name)) {
						continue;
					}
					if (fileHelper != null) {
						boolean bool = fileHelper.uploadFileByOverWrite(
								locfilepath, namedpath, name);
						if (!bool) {
							b = false;
							break;
						}
					}
				}

			}
			return b;
		}
		return b;
	}

	@Override
	public boolean handleMessage(Message message) {
		switch (message.what) {
		// Code 100, posted by refresh, shows the loading layout.
		case 100:
			if (middleContainerView != null) {
				middleContainerView.showLoadDataLayout();
			}
			if (footLayout != null) {
				footLayout.setVisibility(8);
			}
			break;
		case 101:
			// A null runningData means the fetch returned nothing, so the load-failure notice
			// shows. Otherwise updateUI runs first, then the body layout and footer are shown.
			if (runningData == null) {
				if (middleContainerView != null) {
					middleContainerView.showNoticeLayout();
				}
				if (footLayout != null) {
					footLayout.setVisibility(8);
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
			if (ctdialog != null) {
				ctdialog.cancel();
			}
			break;
		case 200:
			showDialog(true);
			break;
		case 201:
			showDialog(false);
			Boolean isgzRS = (Boolean) message.obj;
			if (isgzRS != null && isgzRS) {
				Toast.makeText(context, "添加关注成功", Toast.LENGTH_SHORT).show();
			} else {
				Toast.makeText(context, "添加关注失败", Toast.LENGTH_SHORT).show();
			}
			break;
		default:
			break;
		}
		return false;
	}

	@Override
	public void OnDestroy() {
		super.OnDestroy();
		regEvent(false);
		viewBody = null;
		headLayout = null;
		zwBtn = null;
		fjBtn = null;
		associatedBtn = null;

		processBtn = null;
		focusBtn = null;
		closeButton = null;
		middleLayout = null;
		attachmentBodyLayout = null;
		middleContainerView = null;
		flowViewTable = null;
		runningData = null;
		footLayout = null;
		historyButton = null;
		readButton = null;
		backBtn = null;
		saveButton = null;
		sendButton = null;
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
		if(fileHelper != null){
			fileHelper.OnDestroy();
		}
		fileHelper = null;
		loadDataDialog = null;
	}

	/**
	 * Type 0 lists body texts and type 1 lists attachments. Any other value sets neither a list
	 * nor a title. The dialog cannot be cancelled by the user; its only close path is the list's
	 * close listener, which also refreshes attachment progress.
	 */
	private void showDialog(int type) {
		final AlertDialog builder = new AlertDialog(context,
				R.style.quarador_translucent_dialog_style);
		FileDialogList dialogList = new FileDialogList(context);
		dialogList.setOnCloseFormListener(new FileDialogList.OnCloseFormListener() {

			@Override
			public void onCloseForm(View view) {
				if (builder != null) {
					builder.cancel();
				}
				if (attachmentFather != null) {
					attachmentFather.refreshProgress();
				}
			}
		});
		dialogList.init();
		if (type == 0) {
			dialogList.setZwList(zwList);
			dialogList.setTiitle("正文");
		} else if (type == 1) {
			dialogList.setZwList(fjList);
			dialogList.setTiitle("附件");
		}

		if (builder != null) {
			builder.setCancelable(false);
			if (dialogList != null && dialogList.getView() != null) {
				builder.setContentView(dialogList.getView());
			}
			builder.show();
		}

	}

	@Override
	public void addHeadView(View view) {
		customHeadView = view;
	}

	@Override
	public void addFootView(View view) {
		customFootView = view;
	}

	@Override
	public void onLWorkFlowHelperGetRunningDataFinish(WMBRunningData runData) {
		runningData = runData;
		if (handler != null) {
			handler.sendEmptyMessage(101);
		}
	}

	@Override
	public void onLWorkFlowHelperStartFlowFinish(WMBRunningData runData) {
		if (runData != null) {
			startWorkFlow = false;
			runningData = runData;
			if (runData.getModule() != null
					&& runData.getModule().getData() != null) {
				/**
				 * 记录流程启动后表单数据的id,供之后的保存使用
				 */
				starFlowId = runData.getModule().getData()
						.getString("id", null);
			}

			if (mark == 0) {
				saveBtnEvent();
			} else if (mark == 1) {
				sendBtnEvent();
			}
		} else {
			if (saveButton != null) {
				saveButton.setEnabled(true);
			}
			if (sendButton != null) {
				sendButton.setEnabled(true);
			}
			Toast.makeText(context, "流程启动失败", Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void onLWorkFlowHelperDoReadFinish(boolean runData) {
		showDialog(false);
		if (lwFlowViewListener != null) {
			lwFlowViewListener.onReadFinish();
		}
		if (runData) {
			Toast.makeText(context, "发送成功", Toast.LENGTH_SHORT).show();
			LSMsgCall(1, "onSendGWBLFinish");
			closeForm();
		} else {
			Toast.makeText(context, "发送失败", Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void onLWorkFlowHelperSaveFinish(WMBRunningData runData) {
		if (saveButton != null) {
			saveButton.setEnabled(true);
		}
		if (lwFlowViewListener != null) {
			lwFlowViewListener.onSave(runData);
		}
		if (runData != null) {
			runningData = runData;
			updateUI();
			showDialog(false);
			Toast.makeText(context, "保存成功", Toast.LENGTH_SHORT).show();
		} else {
			showDialog(false);
			Toast.makeText(context, "保存失败", Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void onLWorkFlowHelperSendFinish(WMBRunningData runData, int type) {
		if (lwFlowViewListener != null) {
			lwFlowViewListener.onSend(runData);
		}
		if (sendButton != null) {
			sendButton.setEnabled(true);
		}
		switch (type) {
		case -1:
			runningData = runData;
			updateUI();
			break;
		case 0:
			runningData = runData;
			updateUI();
			break;
		case 1:
			runningData = runData;
			Toast.makeText(context, "发送成功", Toast.LENGTH_SHORT).show();
			LSMsgCall(1, "onSendGWBLFinish");
			closeForm();
			break;
		case -2:
			Toast.makeText(context, "发送失败", Toast.LENGTH_SHORT).show();
			break;
		default:
			break;
		}
	}

	@Override
	public void onLWorkFlowHelperGetStartDataFinish(WMBRunningData runData) {
		runningData = runData;
		if (handler != null) {
			handler.sendEmptyMessage(101);
		}
	}

	@Override
	public void onLWorkFlowHelperGetQongQianDataFinish(EntityBeanSet bean) {

		beanSet = bean;
		lWorkFlowHelper.getRunningData(entityId, stepHistoryId);
	}

	@Override
	public void removeHeadAndFootView() {
		super.removeHeadAndFootView();

		if (customHeadView != null && headLayout != null) {
			headLayout.removeAllViews();
		}
		if (customFootView != null && footLayout != null) {
			footLayout.removeAllViews();
		}
	}

	/**
	 * The progress dialog is created lazily, once, and reused. Hiding before it exists does
	 * nothing.
	 */
	private void showDialog(boolean b) {
		if (b) {
			if (loadDataDialog == null) {
				loadDataDialog = new LProgressDialog(context);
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
	public void setClictName(String clictName) {
		super.setClictName(clictName);
		if(lWorkFlowHelper != null){
			lWorkFlowHelper.setClientName(clictName);
		}
	}
}
