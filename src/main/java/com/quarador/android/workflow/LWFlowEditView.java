/*
 * Shows the opinion entries recorded for one workflow node as a vertical list of rows, and lets
 * the user add opinions by keyboard or by handwriting and edit or delete existing ones. refrsh()
 * rebuilds the screen: clearUI() resets the controls, opinions come either from wmbRunningData
 * (shotype 0) or from the "WfGetOpinionsByMD" service call on a background thread (shotype 1),
 * getOpinionsForNames() sets edit and delete rights, and setData() draws each row through
 * addNBYJ(). Every user change is queued as a pending lwfpopinion in _lwfpOpinion, with type 0, 1
 * or 2 and a local "newid_" id for new entries. getData() and getArrayopinions() upload the queued
 * handwriting in sendImg(), then refreshRunDataBySave() folds the queue into arrs. Background
 * results come back to the view through the handler created in init().
 */
package com.quarador.android.workflow;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewParent;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.quarador.LEAP.Base.IO.JSONSerializer;
import com.quarador.LEAP.Base.Objects.EntityBean;
import com.quarador.LEAP.Base.Service.LEAPServiceClient;
import com.quarador.LWFP.BLL.Mobile.Object.WMBModule;
import com.quarador.LWFP.BLL.Mobile.Object.WMBRunningData;
import com.quarador.LWFP.BLL.Mobile.Object.WMBStep;
import com.quarador.LWFP.BLL.Object.opinions;
import com.quarador.LWFP.BO.Extend.lwfpopinion;
import com.quarador.LWFP.BO.lwfpsignimg;
import com.quarador.android.FrameworkManager;
import com.quarador.android.Global;
import com.quarador.android.R;
import com.quarador.android.UIManager;
import com.quarador.android.downloadImage.ImageLoadListener;
import com.quarador.android.downloadImage.ImageLoader;
import com.quarador.android.handwrite.EditImgView2;
import com.quarador.android.handwrite.ZoomImageView;
import com.quarador.android.util.TWCXSignTool;
import com.quarador.android.util.Util;
import com.quarador.android.widget.LButtonBg;
import com.quarador.android.widget.LInputView;
import com.quarador.android.widget.LLinearLayoutView;
import com.quarador.android.workflow.lwflowview_pad_bz.QMAlertView;

import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.UUID;

/**
 * 工作流编辑view
 */
public class LWFlowEditView extends LinearLayout implements View.OnClickListener,
		Handler.Callback, View.OnFocusChangeListener {
	private Context context = null;
	private LinearLayout layout_2 = null;
	private LinearLayout opinionLayout;
	private LinearLayout btnLayout = null;
	private LinearLayout okLayout = null;
	private LButtonBg okBtn;
	private LButtonBg keyboardBtn;
	private LButtonBg handWriteBtn;
	private boolean canEdit = true;
	private boolean canHandWrite = true;
	/**
	 * Node id: refrsh() matches it against getMdid() of the workflow opinions, and
	 * refreshRunDataBySave() writes it as the Mdid of the opinions it builds.
	 */
	private String md = null;
	private WMBRunningData wmbRunningData = null;
	/**
	 * Queue of pending changes. addlwfpopinion() fills it, sendImg() attaches uploaded handwriting
	 * to its new entries, refreshRunDataBySave() turns it into arrs, and clearUI() empties it on
	 * every refrsh().
	 */
	private List<lwfpopinion> _lwfpOpinion = null;
	/**
	 * Output of refreshRunDataBySave(), holding one opinions object. It keeps its last value on
	 * calls that have nothing to rebuild.
	 */
	private opinions[] arrs = null;
	private boolean isHistory = false;
	private WMBModule wmbModule = null;
	private LInputView editText;
	private ProgressDialog _dialog = null;
	private int type = 1;// 设备类型 0：pad 1：phone
	private float textYJSize = -1f;// 意见字体大小
	private float textQM = -1f;// 签名字体大小
	private String textYJColor = null;// 意见字体颜色(以#开头)
	private String textQMColor = null;// 签名字体颜色(以#开头)
	private LinearLayout cyyLayout = null;
	private LinearLayout moreCYYLayout = null;
	private String[] cyyString;
	private LWFlowEditViewCyyList cyyList = null;
	private boolean isShowCYY = false;
	private boolean showKeyboard = true;
	private boolean canOperationYJ = true;
	private EditImgView2 editImgView = null;
	private InputMethodManager imm = null;
	private LButtonBg moreBtn = null;
	/**
	 * Handwriting waiting for upload. Each bean pairs a "dataid" with its "bitmap". addImg() adds
	 * them, and sendImg() uploads them and then empties the list.
	 */
	private List<EntityBean> ImgBeans = null;// Imgs的bean类型
	private String namepath = null;
	/**
	 * Opinions loaded for the node. setData() draws them, and addlwfpopinion() reuses an entry
	 * from here when an existing opinion is edited.
	 */
	private lwfpopinion[] lwfpopinions = null;// 针对单个节点下所有的意见数组
	private int shotype = 0;// 0:指工作流, 1:其他情况
	private Typeface typeface = null;
	private int editTextHeight = -1;
	private OnLEditViewHandWriteListenter onLEditViewHandWriteListenter = null;
	private OnLEditViewMoveFormListenter onLEditViewMoveFormListenter = null;
	/**
	 * Filled only by getPersionIcon() with markNum 1. Reset by clearUI(), and passed as the name
	 * image for new keyboard rows.
	 */
	private Bitmap currentBitmap = null;
	/**
	 * The last loaded opinion, kept only when it belongs to the current user at the current step.
	 * refreshRunDataBySave() updates or deletes it in single-opinion mode.
	 */
	private lwfpopinion currentLwfpopinion;
	/**
	 * When true, the input box itself is the user's single opinion: okBtn is hidden, and saving
	 * reads the box directly.
	 */
	private boolean currentLinkOneOpinion = true;
	/**
	 * Created in init() with this view as its callback, so posts and messages run on the thread
	 * that built the view; handleMessage() serves messages from cyyList.
	 */
	private Handler handler;
	/**
	 * clearUI() writes this onto okBtn on every refrsh(), replacing the label that init() sets.
	 */
	private String okTxt = "预览";
	private LinearLayout wxtsLayout = null;
	/**
	 * Loads the signature and handwriting images for the rows. Its disk cache is switched off in
	 * init().
	 */
	private ImageLoader imageLoader = null;
	/**
	 * Compared with each opinion's getuserflag() in getOpinionsForNames() to grant edit and delete
	 * rights.
	 */
	private String[] nameStringArray;// 个人编号数组
	private String fileTitle = "";// 文件标题
	private boolean isCheckSign = false;// 是否做二维码验证
	private boolean isCurrentSigner = false;// 是否是当前用户
	private boolean isBindingCertificate = false;// 是否绑定证书
	private TWCXSignTool twcxSignTool = null;
	/**
	 * add and mult are applied to the row text only when both are above 0, and scaleXSize only
	 * when above 0, so the -1 defaults keep the layout's own values.
	 */
	private float add = -1f;// 行间距算法(1)
	private float mult = -1f;// 行间距算法(2)
	private float scaleXSize = -1f;// 英文左右间距
	private boolean isAutoAddDot = true;// 常用语自动加句号（默认为true）
	private boolean isIndention = false;// 是否自动缩进两个空格（默认为false）

	/**
	 * Each constructor stores the context before init(), because init() passes this field to every
	 * child view and system service it creates.
	 */
	public LWFlowEditView(Context context) {
		super(context);
		this.context = context;
		init();
	}

	public LWFlowEditView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		init();
	}

	public LWFlowEditView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		init();
	}
	
	/**
	 * The listener is asked in addNBYJ() for a bitmap of a row's qrText. Without it the code image
	 * view is shown empty but still opens the check dialog.
	 */
	public void setOnLWFlowEditViewPDF417CallListener(OnLWFlowEditViewPDF417CallListener _pdf417callListener) {
		this._pdf417callListener = _pdf417callListener;
	}

	/**
	 * @param nameStringArray
	 *            the nameStringArray to set
	 */
	public void setNameStringArray(String[] nameStringArray) {
		this.nameStringArray = nameStringArray;
	}

	public void setIsAutoAddDot(boolean isAutoAddDot) {
		this.isAutoAddDot = isAutoAddDot;
	}

	public void setIsIndention(boolean isIndention) {
		this.isIndention = isIndention;
	}

	public LinearLayout getWxtsLayout() {
		return wxtsLayout;
	}

	/**
	 * Affects only rows drawn later by addNBYJ(); rows already on screen keep their spacing.
	 */
	public void setOpinionTextLineSpacing(float add, float mult) {
		this.add = add;
		this.mult = mult;
	}

	public void setOpinionTextScaleX(float scaleXSize) {
		this.scaleXSize = scaleXSize;
	}

	public void setOkTxt(String okTxt) {
		this.okTxt = okTxt;
	}

	public void setOnLEditViewMoveFormListenter(
			OnLEditViewMoveFormListenter onLEditViewMoveFormListenter) {
		this.onLEditViewMoveFormListenter = onLEditViewMoveFormListenter;
	}

	public void setOnLEditViewHandWriteListenter(
			OnLEditViewHandWriteListenter onLEditViewHandWriteListenter) {
		this.onLEditViewHandWriteListenter = onLEditViewHandWriteListenter;
	}

	public void setHistory(boolean isHistory) {
		this.isHistory = isHistory;
	}

	public void setNamepath(String namepath) {
		this.namepath = namepath;
	}

	/**
	 * @param textQMColor
	 *            the textQMColor to set
	 */
	public void setTextQMColor(String textQMColor) {
		this.textQMColor = textQMColor;
	}

	/**
	 * @param canHandWrite
	 *            the canHandWrite to set
	 */
	public void setCanHandWrite(boolean canHandWrite) {
		this.canHandWrite = canHandWrite;
	}

	/**
	 * 是否可以编辑
	 * 
	 * @param canEdit
	 */
	public void setCanEdit(boolean canEdit) {
		this.canEdit = canEdit;
	}

	public void setTypeface(Typeface typeface) {
		this.typeface = typeface;
	}

	/**
	 * 设置常用语数据
	 * 
	 * @param cyyString
	 */
	public void setCyyString(String[] cyyString) {
		this.cyyString = cyyString;
	}
 
	/**
	 * 设置意见字体大小
	 * 
	 * @param textYJSize
	 */
	public void setTextYJSize(float textYJSize) {
		this.textYJSize = textYJSize;
	}

	/**
	 * 设置签名字体大小
	 * 
	 * @param textQM
	 */
	public void setTextQM(float textQM) {
		this.textQM = textQM;
	}

	/**
	 * @param isShowCYY
	 *            the isShowCYY to set
	 */
	public void setShowCYY(boolean isShowCYY) {
		this.isShowCYY = isShowCYY;
	}

	/**
	 * @param textYJColor
	 *            the textYJColor to set
	 */
	public void setTextYJColor(String textYJColor) {
		this.textYJColor = textYJColor;
	}

	/**
	 * 是否关联一条意见
	 */
	public void setCurrentLinkOneOpinion(boolean currentLinkOneOpinion) {
		this.currentLinkOneOpinion = currentLinkOneOpinion;
	}

	/**
	 * 是否有意见（true:有意见 false:没意见）
	 * 
	 * @return
	 */
	public boolean isHaveOpinion() {
		// Counts only the text in the input box. Rows and queued changes are ignored, unlike
		// getIsHaveData().
		if (editText != null && editText.getText().toString() != null
				&& !"".equals(editText.getText().toString()))
			return true;
		return false;
	}

	/**
	 * 设置背景颜色
	 * 
	 * @param bgColor
	 */
	public void setBgColor(int bgColor) {
		setBackgroundColor(bgColor);
	}

	/**
	 * 设置确定按钮名称
	 * 
	 * @param okBtnName
	 */
	public void setOkBtnName(String okBtnName) {
		// clearUI() sets okBtn's text to okTxt on every refrsh(), so a name set here lasts only
		// until the next refresh.
		if (okBtnName == null || okBtn == null)
			return;
		okBtn.setText(okBtnName);
	}

	/**
	 * 设置输入文本框的高度(单位是dp,只能是int)
	 * 
	 * @param editTextHeight
	 */
	public void setEditTextHeight(int editTextHeight) {
		// Read in clearUI(), so the new height takes effect on the next refrsh(). A value of 0 or
		// less keeps the defaults of 212dp for pad and 150dp for phone.
		this.editTextHeight = editTextHeight;
	}

	/**
	 * 设置文件标题（用于二维码验证）
	 * 
	 * @param fileTitle
	 */
	public void setFileTitle(String fileTitle) {
		this.fileTitle = fileTitle;
	}

	/**
	 * 设置是否做二维码验证
	 * 
	 * @param isCheckSign
	 */
	public void setCheckSign(boolean isCheckSign) {
		this.isCheckSign = isCheckSign;
	}

	/**
	 * 设置是否是当前用户
	 * 
	 * @param isCurrentSigner
	 */
	public void setCurrentSigner(boolean isCurrentSigner) {
		this.isCurrentSigner = isCurrentSigner;
	}

	/**
	 * 设置是否绑定证书
	 * 
	 * @param isBindingCertificate
	 */
	public void setBindingCertificate(boolean isBindingCertificate) {
		this.isBindingCertificate = isBindingCertificate;
	}

	/**
	 * 设置TWCXSignTool
	 * 
	 * @param twcxSignTool
	 */
	public void setTwcxSignTool(TWCXSignTool twcxSignTool) {
		this.twcxSignTool = twcxSignTool;
	}

	/**
	 * 给edittext模板输入框填值
	 * 
	 * @param string
	 */
	public void setEditText(String string) {
		if (editText != null)
			editText.setText(string);
	}

	/**
	 * 获取edittext模板中输入的内容
	 * 
	 * @return
	 */
	public String getEditText() {
		return editText != null ? editText.getText().toString() : null;
	}

	public EditText getEditTextView() {
		return editText;
	}

	/**
	 * 设置输入文本框的字体颜色
	 * 
	 * @param color
	 */
	public void setEditTextColor(int color) {
		if (editText != null) {
			editText.setTextColor(color);
		}
	}

	/**
	 * 设置输入文本框的行间距算法
	 */
	public void setEditTextLineSpacing(float add, float mult) {
		if (editText != null) {
			editText.setLineSpacing(add, mult);
		}
	}

	/**
	 * 设置输入文本框的横向缩放
	 */
	public void setEditTextScaleX(float size) {
		if (editText != null) {
			editText.setTextScaleX(size);
		}
	}

	/**
	 * A missing id is replaced by a random UUID with its hyphens removed, so it is 32 hex
	 * characters instead of 36.
	 */
	public void setMd(String md) {
		if (md == null || "".equals(md)) {
			md = UUID.randomUUID().toString().replace("-", "");
		}
		this.md = md;
	}

	/**
	 * This calls getArrayopinions(), which has side effects. It adds any handwriting on the
	 * canvas, uploads it and rebuilds arrs, so calling getMd() changes state.
	 */
	public String getMd() {
		// Returns null only while arrs has never been built, for example in shotype 0 when no
		// change has been queued on any call so far.
		if (this.getArrayopinions() == null) {
			return null;
		} else {
			return md;
		}
	}

	public void setWmbRunningData(WMBRunningData wmbRunningData) {
		this.wmbRunningData = wmbRunningData;
	}

	public void setWmbModule(WMBModule wmbModule) {
		this.wmbModule = wmbModule;
	}

	/**
	 * 设置是否可以批示
	 * 
	 * @param canOperationYJ
	 */
	public void setCanOperationYJ(boolean canOperationYJ) {
		this.canOperationYJ = canOperationYJ;
	}

	/**
	 * 设置设备类型 0:pad 1:phone
	 * 
	 * @param type
	 */
	public void setType(int type) {
		this.type = type;
	}

	/**
	 * 0:指工作流, 1:其他情况
	 * 
	 * @param shotype
	 */
	public void setShotype(int shotype) {
		// Re-applies the button sizes that init() used for the current type: pad gets 36dp height
		// and 50dp minimum width, phone gets 30dp and 40dp. Call setType() first for these to
		// match the device.
		this.shotype = shotype;

		int btnHeight = Util.dip2px(context, type == 0 ? 36 : 30);
		int minWidth = Util.dip2px(context, type == 0 ? 50 : 40);
		okBtn.setMinimumWidth(minWidth);
		okBtn.setHeight(btnHeight);
		keyboardBtn.setMinimumWidth(minWidth);
		keyboardBtn.setHeight(btnHeight);
		handWriteBtn.setMinimumWidth(minWidth);
		handWriteBtn.setHeight(btnHeight);
	}

	public void setLwfpopinions(lwfpopinion[] lwfpopinions) {
		this.lwfpopinions = lwfpopinions;
	}

	/**
	 * Builds the child tree in a fixed top-to-bottom order: the opinion rows plus wxtsLayout, the
	 * scrolling row of phrase buttons, the expandable cyyList panel, the button bar, the input box
	 * and the drawing surface. Because it runs inside the constructor, type still has its default
	 * of 1 here.
	 */
	private void init() {
		handler = new Handler(this);
		imageLoader = new ImageLoader(getContext());
		imageLoader.setDiskcache(false);
		// The field initializers have already set these fields to null, so during construction
		// each of these checks creates its object.
		if (_lwfpOpinion == null)
			_lwfpOpinion = new ArrayList<lwfpopinion>();

		if (ImgBeans == null)
			ImgBeans = new ArrayList<EntityBean>();

		if (namepath == null)
			namepath = "handsign";

		if (imm == null)
			imm = (InputMethodManager) context
					.getSystemService(Context.INPUT_METHOD_SERVICE);
		if (_dialog == null)
			_dialog = new ProgressDialog(context);

		int padding_ = LWFlowUtil.dip2px(context, 5);
		setPadding(padding_, padding_, padding_, padding_);
		removeAllViews();
		setOrientation(LinearLayout.VERTICAL);
		if (layout_2 == null) {
			layout_2 = new LinearLayout(context);
			layout_2.setOrientation(LinearLayout.VERTICAL);
		}
		addView(layout_2, new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT));

		if (opinionLayout == null) {
			opinionLayout = new LinearLayout(context);
			opinionLayout.setOrientation(LinearLayout.VERTICAL);
			if (layout_2 != null)
				layout_2.addView(opinionLayout, new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.MATCH_PARENT,
						LinearLayout.LayoutParams.WRAP_CONTENT));
		}

		wxtsLayout = new LinearLayout(context);
		if (layout_2 != null)
			layout_2.addView(wxtsLayout,
					LinearLayout.LayoutParams.MATCH_PARENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);

		HorizontalScrollView cyyScrollView = new HorizontalScrollView(context);
		cyyScrollView.setFillViewport(true);
		addView(cyyScrollView, LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);

		cyyLayout = new LinearLayout(context);
		cyyLayout.setOrientation(LinearLayout.HORIZONTAL);
		cyyLayout.setVisibility(View.GONE);
		cyyLayout.setGravity(Gravity.CENTER_VERTICAL);
		cyyScrollView.addView(cyyLayout, new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT));

		moreCYYLayout = new LinearLayout(context);
		moreCYYLayout.setVisibility(View.GONE);
		moreCYYLayout.setOrientation(LinearLayout.VERTICAL);
		addView(moreCYYLayout, new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT));

		// cyyList gets this view's handler. A pick in it arrives in handleMessage() as what 100
		// carrying the chosen text.
		cyyList = new LWFlowEditViewCyyList(context);
		cyyList.setEquipmentType(type);
		cyyList.init();
		cyyList.setHandler(handler);
		LinearLayout.LayoutParams cyyListParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, Util.dip2px(context,
						type == 0 ? 300 : 200));
		cyyListParams.setMargins(0, Util.dip2px(context, 10), 0, 0);
		moreCYYLayout.addView(cyyList.getView(), cyyListParams);

		if (btnLayout == null) {
			btnLayout = new LinearLayout(context);
			btnLayout.setOrientation(LinearLayout.HORIZONTAL);
			btnLayout.setPadding(0, padding_, 0, 0);
			btnLayout.setGravity(Gravity.CENTER_VERTICAL);
		}
		addView(btnLayout, new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT));

		int btnHeight = Util.dip2px(context, type == 0 ? 36 : 30);
		int minWidth = Util.dip2px(context, type == 0 ? 50 : 40);
		if (keyboardBtn == null) {
			keyboardBtn = new LButtonBg(context);
			keyboardBtn.setTextSize(UIManager.getInstance().FontSize13);
			keyboardBtn.setTextColor(Color.parseColor("#55000000"));
			keyboardBtn
					.setBackgroundImg(R.drawable.lwfloweditview_cyy_btn_normal,
							R.drawable.lwfloweditview_cyy_btn_pressed,
							R.drawable.lwfloweditview_cyy_btn_pressed,
							R.drawable.lwfloweditview_cyy_btn_pressed,
							R.drawable.lwfloweditview_cyy_btn_pressed);
			keyboardBtn.setText("键盘");
			// Starts disabled because the view starts in keyboard mode (showKeyboard is true), so
			// only the switch to handwriting is offered.
			keyboardBtn.setEnabled(false);
			keyboardBtn.setMinWidth(minWidth);
			if (btnLayout != null)
				btnLayout.addView(keyboardBtn,
						new LinearLayout.LayoutParams(
								LinearLayout.LayoutParams.WRAP_CONTENT,
								btnHeight));
		}

		if (handWriteBtn == null) {
			handWriteBtn = new LButtonBg(context);
			handWriteBtn.setTextSize(UIManager.getInstance().FontSize13);
			handWriteBtn.setTextColor(Color.parseColor("#000000"));
			handWriteBtn.setBackgroundImg(
					R.drawable.lwfloweditview_cyy_btn_normal,
					R.drawable.lwfloweditview_cyy_btn_pressed,
					R.drawable.lwfloweditview_cyy_btn_pressed,
					R.drawable.lwfloweditview_cyy_btn_pressed,
					R.drawable.lwfloweditview_cyy_btn_pressed);
			handWriteBtn.setText("手写");
			handWriteBtn.setMinWidth(minWidth);
			if (btnLayout != null) {
				LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.WRAP_CONTENT, btnHeight);
				lp.leftMargin = LWFlowUtil.dip2px(context, 5);
				btnLayout.addView(handWriteBtn, lp);
			}
		}

		if (okLayout == null) {
			okLayout = new LinearLayout(context);
			okLayout.setOrientation(LinearLayout.HORIZONTAL);
			okLayout.setGravity(Gravity.RIGHT);
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			// Weight 1 makes okLayout take the rest of the bar, and its right gravity pushes okBtn
			// to the far end.
			lp.weight = 1;
			if (btnLayout != null)
				btnLayout.addView(okLayout, lp);
		}

		if (okBtn == null) {
			okBtn = new LButtonBg(context);
			okBtn.setText(" 预览 ");
			okBtn.setTextSize(UIManager.getInstance().FontSize13);
			okBtn.setTextColor(Color.WHITE);
			okBtn.setBackgroundImg(R.drawable.lwfloweditview_okbtn_normal,
					R.drawable.lwfloweditview_okbtn_pressed,
					R.drawable.lwfloweditview_okbtn_pressed,
					R.drawable.lwfloweditview_okbtn_pressed,
					R.drawable.lwfloweditview_okbtn_pressed);
			okBtn.setMinWidth(minWidth);
			if (okLayout != null) {
				LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.WRAP_CONTENT, btnHeight);
				layoutParams.setMargins(10, 0, 0, 0);
				okLayout.addView(okBtn, layoutParams);
			}
		}

		// editText
		if (editText == null) {
			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			layoutParams.topMargin = padding_;
			editText = new LInputView(context);
			editText.setHint("请在此输入您的批示意见");
			editText.setHintTextColor(Color.parseColor("#B41B15"));
			editText.setTextColor(Color.parseColor("#B41B15"));
			editText.setBackgroundColor(Color.WHITE);
			editText.setBorderColor(Color.RED);
			editText.setStrokeWidth(1.6f);
			editText.setBorderVisibility(true, true, true, true);
			// Hidden until clearUI() shows it, which happens only when canEdit is true and
			// isHistory is false.
			editText.setVisibility(View.GONE);
			editText.setGravity(Gravity.TOP);
			int padding = LWFlowUtil.dip2px(context, 10);
			editText.setPadding(padding, padding, padding, padding);
			editText.setLayoutParams(layoutParams);
		}
		addView(editText);

		if (editImgView == null) {
			editImgView = new EditImgView2(context, type);
			editImgView.setBackgroundColor(Color.parseColor("#E18091"));
			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			int padding = LWFlowUtil.dip2px(context, 3);
			layoutParams.setMargins(padding, padding, padding, padding);
			addView(editImgView, layoutParams);
		}

		// moreBtn is still null at this point. refrsh() creates it later and attaches the listener
		// itself.
		regEvent(true);

	}

	/**
	 * Passing false detaches the same listeners again. onDestory() does this before it drops the
	 * views.
	 */
	private void regEvent(boolean isRegister) {
		if (isRegister) {
			if (okBtn != null)
				okBtn.setOnClickListener(this);
			if (keyboardBtn != null)
				keyboardBtn.setOnClickListener(this);
			if (handWriteBtn != null)
				handWriteBtn.setOnClickListener(this);
			if (moreBtn != null)
				moreBtn.setOnClickListener(this);
			if (editText != null)
				editText.setOnFocusChangeListener(this);
		} else {
			if (okBtn != null)
				okBtn.setOnClickListener(null);
			if (keyboardBtn != null)
				keyboardBtn.setOnClickListener(null);
			if (handWriteBtn != null)
				handWriteBtn.setOnClickListener(null);
			if (moreBtn != null)
				moreBtn.setOnClickListener(null);
			if (editText != null)
				editText.setOnFocusChangeListener(null);
		}
	}

	@Override
	public void onClick(View view) {
		// okBtn hides the soft keyboard and the phrase panel, refuses to act when signature
		// checking is on with a bound certificate but the user is not the current signer, and then
		// commits either the typed text or the drawing.
		if (view == okBtn) {
			Util.hideSoftInput(context);
			if (moreCYYLayout != null
					&& moreCYYLayout.getVisibility() == View.VISIBLE)
				moreCYYLayout.setVisibility(View.GONE);
			if (isCheckSign && isBindingCertificate && !isCurrentSigner) {
				Toast.makeText(context, "当前登录用户与所发证书不一致。", Toast.LENGTH_SHORT)
						.show();
				return;
			}
			if (showKeyboard) {// 键盘
				onConfirmClick();// 键盘输入意见(编辑和新增)
			} else {// 手写
				addImg();// 新增signView手写内容
			}
		} else if (view == keyboardBtn) {
			showKeyboard();
		} else if (view == handWriteBtn) {
			// Switches to handwriting mode: the input box is hidden, the drawing surface is shown
			// and told which form level it sits in, and the button states are swapped.
			showKeyboard = false;
			if (editText != null)
				editText.setVisibility(View.GONE);
			if (editImgView != null) {
				editImgView.setVisibility(View.VISIBLE);
				editImgView.setFatherLevel(getFormLevel());
			}
			// 隐藏键盘
			if (imm != null)
				imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
			if (keyboardBtn != null) {
				keyboardBtn.setEnabled(true);
				keyboardBtn.setTextColor(Color.parseColor("#000000"));
			}
			if (handWriteBtn != null) {
				handWriteBtn.setEnabled(false);
				handWriteBtn.setTextColor(Color.parseColor("#55000000"));
			}
		} else if (view == moreBtn) {
			if (moreCYYLayout == null)
				return;
			if (moreCYYLayout.getVisibility() == View.VISIBLE) {
				moreCYYLayout.setVisibility(View.GONE);
				if (moreBtn != null)
					moreBtn.setText(" 更多 ");
			} else {
				moreCYYLayout.setVisibility(View.VISIBLE);
				if (cyyList != null)
					cyyList.refresh();
				if (moreBtn != null)
					moreBtn.setText(" 隐藏 ");
			}
		}
	}

	/**
	 * The level of the form whose body holds this view (the form of the table), or -1. Forms are
	 * numbered from 0 up, as FrameworkManager.showNewForm counts them.
	 */
	private int getFormLevel() {
		// Tries each form level from 0 up to the first level with no form, and for each level
		// walks this view's parents looking for that form's body view. For example, if the body of
		// form 1 is an ancestor, the second pass returns 1.
		for (int level = 0; FrameworkManager.getInstance().getForm(level) != null; level++) {
			for (ViewParent p = getParent(); p != null; p = p.getParent()) {
				if (p == FrameworkManager.getInstance().getFormBodyView(level)) {
					return level;
				}
			}
		}
		return -1;
	}

	/**
	 * 显示键盘
	 */
	public void showKeyboard() {
		// Only changes visibility and button state; it neither focuses the input box nor opens the
		// soft keyboard.
		showKeyboard = true;
		if (editText != null)
			editText.setVisibility(View.VISIBLE);

		if (editImgView != null)
			editImgView.setVisibility(View.GONE);
		if (keyboardBtn != null) {
			keyboardBtn.setEnabled(false);
			keyboardBtn.setTextColor(Color.parseColor("#55000000"));
		}
		if (handWriteBtn != null) {
			handWriteBtn.setEnabled(true);
			handWriteBtn.setTextColor(Color.parseColor("#000000"));
		}
	}

	public void refrsh() {
		int i = 0;
		// The phrase row is emptied and rebuilt on every call: a label, one button per cyyString
		// entry, then a new moreBtn.
		if (canEdit && isShowCYY && cyyLayout != null) {
			cyyLayout.removeAllViews();

			TextView txt = new TextView(context);
			txt.setText("常用语:");
			txt.setTextColor(Color.BLACK);
			txt.setTextSize(type == 0 ? UIManager.getInstance().FontSize18
					: UIManager.getInstance().FontSize14);
			cyyLayout.addView(txt, new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT));

			int cyyBtnHeight = Util.dip2px(context, type == 0 ? 36 : 30);
			int cyyBtnLP_margins = Util.dip2px(context, 5);
			int minWidth = Util.dip2px(context, type == 0 ? 70 : 40);// 最小宽度
			if (cyyString != null && cyyString.length > 0) {
				for (i = 0; i < cyyString.length; i++) {
					final String text = cyyString[i];
					LButtonBg readBtn = new LButtonBg(context);
					readBtn.setTextSize(UIManager.getInstance().FontSize13);
					readBtn.setTextColor(Color.parseColor("#000000"));
					readBtn.setBackgroundImg(
							R.drawable.lwfloweditview_cyy_btn_normal,
							R.drawable.lwfloweditview_cyy_btn_pressed,
							R.drawable.lwfloweditview_cyy_btn_pressed,
							R.drawable.lwfloweditview_cyy_btn_pressed,
							R.drawable.lwfloweditview_cyy_btn_pressed);
					readBtn.setText(text);
					readBtn.setMinWidth(minWidth);
					readBtn.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View view) {
							if (editText != null) {
								// Appends the phrase after Util.trimAll() to the current input,
								// followed by "。" when isAutoAddDot is set, so input "A" plus
								// phrase "B" gives "AB。".
								editText.setText(new StringBuilder()
										.append(editText.getText().toString() == null ? ""
												: editText.getText().toString())
										.append(Util.trimAll(text))
										.append(isAutoAddDot ? "。" : "")
										.toString());
							}
						}
					});
					LinearLayout.LayoutParams cyyLP = new LinearLayout.LayoutParams(
							LinearLayout.LayoutParams.WRAP_CONTENT,
							cyyBtnHeight);
					cyyLP.setMargins(cyyBtnLP_margins, 0, 0, 0);
					cyyLayout.addView(readBtn, cyyLP);
				}
			}

			// A new moreBtn is made on each refresh, replacing the field; its listener is set here
			// because regEvent() ran before it existed.
			moreBtn = new LButtonBg(context);
			moreBtn.setTextSize(UIManager.getInstance().FontSize13);
			moreBtn.setTextColor(Color.parseColor("#000000"));
			moreBtn.setBackgroundImg(
					R.drawable.lwfloweditview_cyy_btn_normal,
					R.drawable.lwfloweditview_cyy_btn_pressed,
					R.drawable.lwfloweditview_cyy_btn_pressed,
					R.drawable.lwfloweditview_cyy_btn_pressed,
					R.drawable.lwfloweditview_cyy_btn_pressed);
			moreBtn.setText(" 更多 ");
			moreBtn.setOnClickListener(this);
			LinearLayout.LayoutParams moreBtnLP = new LinearLayout.LayoutParams(
					Util.dip2px(context, 70), cyyBtnHeight);
			moreBtnLP.setMargins(cyyBtnLP_margins, 0, 0, 0);
			cyyLayout.addView(moreBtn, moreBtnLP);

			// Gives okBtn the same minimum size as the phrase buttons in this row.
			if (okBtn != null) {
				okBtn.setMinWidth(minWidth);
				okBtn.setMinHeight(cyyBtnHeight);
			}
		}

		// Runs after the phrase row is built and before any data is loaded. It empties the input
		// box, the rows and the pending queue, so any unsaved change is lost on refresh.
		clearUI();

		if (shotype == 0) {
			// The first opinions entry whose Mdid equals md wins. If none matches, lwfpopinions
			// keeps whatever setLwfpopinions() gave it.
			if (md != null && !"".equals(md)) {// 从工作流中获取相应的节点意见数组
				opinions[] opinions = wmbRunningData.getOpinions();
				if (opinions != null) {
					for (i = 0; i < opinions.length; i++) {
						if (opinions[i] != null
								&& md.equals(opinions[i].getMdid())) {
							lwfpopinions = opinions[i].getOpinions();
							break;
						}
					}
				}
			}
			getOpinionsForNames();
			// In single-opinion mode okBtn is hidden, because saving goes through
			// refreshRunDataBySave() reading the input box.
			if (currentLinkOneOpinion) {// 关联一条意见
				if (okBtn != null) {
					okBtn.setVisibility(View.GONE);
				}

				if (lwfpopinions != null && lwfpopinions.length > 0) {
					// Only the last loaded opinion is considered. It is put into the input box,
					// tagged with its id, only when its username equals the current user flag and
					// its category equals the current step id.
					lwfpopinion lwfpopinion = lwfpopinions[lwfpopinions.length - 1];
					String category = lwfpopinion.getcategory();
					String csid = null;
					if (wmbRunningData != null) {
						WMBStep wmbStep = wmbRunningData.getCurrentStep();
						if (wmbStep != null)
							csid = wmbStep.getId();
					}
					String name = lwfpopinion.getusername();
					if (name != null
							&& category != null
							&& Global.getInstance().getUserInfo().getUserflag()
									.equals(name) && category.equals(csid)) {
						currentLwfpopinion = lwfpopinion;
						String content = lwfpopinion.getopinioncontent();
						if (content != null && editText != null) {
							editText.setText(content);
							editText.setTag(lwfpopinion.getid());
						}
					}
				}
			}
			// setData() reads the input box that was just filled above, to decide whether the last
			// opinion is drawn as a row.
			setData();// 给意见模板添加数据
		} else if (1 == shotype) {
			// The progress dialog is shown on the calling thread. The service call runs on a
			// worker thread, and its result is drawn back on the handler's thread, which also
			// closes the dialog.
			if (_dialog != null) {
				_dialog.setCancelable(true);
				_dialog.setCanceledOnTouchOutside(false);
				_dialog.setTitle("提示");
				_dialog.setMessage("加载数据中，请稍后....");
				_dialog.show();
			}

			new Thread(new Runnable() {

				@Override
				public void run() {
					if (md != null && !"".equals(md)) {
						lwfpopinions = Global
								.getInstance()
								.call("WfGetOpinionsByMD",
										lwfpopinion[].class, md, "");
					}

					if (handler != null) {
						handler.post(new Runnable() {
							public void run() {
								if (_dialog != null)
									_dialog.cancel();
								getOpinionsForNames();
								setData();
							}
						});
					}
				}
			}).start();
		}
	}

	/**
	 * 将单位人员编号数据遍历到lwfpopinion的canUpdate属性中
	 */
	private void getOpinionsForNames() {
		// Rights are changed only when both arrays have entries; otherwise each opinion keeps the
		// rights it came with.
		if (nameStringArray != null && nameStringArray.length > 0
				&& lwfpopinions != null && lwfpopinions.length > 0) {
			for (int i = 0; i < lwfpopinions.length; i++) {
				lwfpopinion lwfpopinion = lwfpopinions[i];
				if (lwfpopinion != null) {
					// Each mismatch clears the rights and a match sets them and stops. For
					// example, with names ["a","b"] and user flag "b", the first pass sets false
					// and the second sets true, so the last value decides.
					for (int j = 0; j < nameStringArray.length; j++) {
						if (nameStringArray[j].equals(lwfpopinion.getuserflag())) {
							lwfpopinion.setCanUpdate(true);
							lwfpopinion.setCanDelete(true);
							break;
						} else {
							lwfpopinion.setCanUpdate(false);
							lwfpopinion.setCanDelete(false);
						}
					}
				}
			}
		}
	}

	/**
	 * 给意见模板添加数据
	 */
	@SuppressLint("SimpleDateFormat")
	private void setData() {
		// 没有权限不能编辑
		if (wmbRunningData != null && wmbRunningData.getCurrentStep() == null) {
			// Turns editing off when there is no current step. Only rows drawn after this point
			// lose their edit and delete buttons.
			canEdit = false;
		}

		if (lwfpopinions != null) {
			int i = 0;
			SimpleDateFormat dateFormat = null;

			// clearUI() emptied the input box just before, so on the shotype 0 path it holds text
			// only when refrsh() preloaded the last opinion into it. That opinion is then left out
			// of the rows so it is not shown twice.
			boolean hasNewText = ((editText.getText() != null) && (!editText
					.getText().toString().isEmpty())) ? true : false;

			for (int j = 0; j < (hasNewText ? (lwfpopinions.length - 1)
					: lwfpopinions.length); j++) {
				lwfpopinion lwfpopinion = lwfpopinions[j];
				if (lwfpopinion != null) {
					String handsign = lwfpopinion.gethandsign();
					String content = lwfpopinion.getopinioncontent();
					String signCer = lwfpopinion.getsigneddata();
					String name = lwfpopinion.getusername();
					String dataid = lwfpopinion.getid();
					Date date = lwfpopinion.getopiniontime();
					// Loaded entries are marked -1, which differs from the 0, 1 and 2 used for
					// queued changes, so haveNewYJ() does not count them as new.
					lwfpopinion.setOpiniontype(-1);
					// A null right counts as false.
					boolean canEdt = lwfpopinion.getCanUpdate() == null ? false
							: lwfpopinion.getCanUpdate();
					boolean canDel = lwfpopinion.getCanDelete() == null ? false
							: lwfpopinion.getCanDelete();
					String qrText = null;

					// A QR text is built only for opinions that carry signed data, from the file
					// title, the padded name and the day of the opinion.
					if (signCer != null && !"".equals(signCer)) {
						String username = name;
						// 两、三个字的姓名补齐空格
						if (name != null && (2 == name.length() || 3 == name.length())) {
							// Two- and three-character names get four trailing spaces; for
							// example, a two-character name becomes six characters.
							username = (new StringBuilder(String.valueOf(username))).append("    ").toString();
						}

						String time = null;
						if (date != null) {
							if (i == 0) {
								dateFormat = new SimpleDateFormat("yyyy-MM-dd");
							}

							time = dateFormat.format(date);
							i = 0;
							dateFormat = null;
						}

						qrText = (new StringBuilder(
								"文件标题： "))
								.append(fileTitle)
								.append("<br>签 名 人： ")
								.append(username)
								.append("<br>签名时间: ")
								.append(time).toString();
					}

					// When a special sign is present it is shown in place of the username, and the
					// date is passed as null so the row shows no date.
					if (lwfpopinion.getspecialsign() != null
							&& !"".equals(lwfpopinion.getspecialsign())) {
						addNBYJ(content, null, handsign,
								lwfpopinion.getspecialsign(), null, null,
								canEdt, canDel, dataid, qrText, signCer);
					} else {
						addNBYJ(content, null, handsign, name, null, date,
								canEdt, canDel, dataid, qrText, signCer);
					}
				}
			}
		}
	}
	/**
	 * 还原成初始页面控件
	 */
	private void clearUI() {
		// Editing controls are shown only for an editable, non-history view. In both cases the
		// drawing surface is hidden, so each refresh starts with the input box or nothing.
		if (canEdit && !isHistory) {
			if (cyyLayout != null)
				cyyLayout.setVisibility(View.VISIBLE);
			if (btnLayout != null)
				btnLayout.setVisibility(View.VISIBLE);
			if (editText != null)
				editText.setVisibility(View.VISIBLE);
			if (editImgView != null)
				editImgView.setVisibility(View.GONE);
		} else {
			if (btnLayout != null)
				btnLayout.setVisibility(View.GONE);
			if (cyyLayout != null)
				cyyLayout.setVisibility(View.GONE);
			if (editText != null)
				editText.setVisibility(View.GONE);
			if (editImgView != null)
				editImgView.setVisibility(View.GONE);
		}

		if (editText != null)
			editText.setText("");

		if (opinionLayout != null)
			opinionLayout.removeAllViews();

		// Queued changes and queued handwriting are dropped along with the rows they belonged to.
		if (_lwfpOpinion != null)
			_lwfpOpinion.clear();
		if (ImgBeans != null)
			ImgBeans.clear();

		// canHandWrite shows or hides both mode buttons together, and the enable states below
		// follow the current showKeyboard mode.
		if (canHandWrite) {
			if (keyboardBtn != null) {
				keyboardBtn.setVisibility(View.VISIBLE);
			}

			if (handWriteBtn != null)
				handWriteBtn.setVisibility(View.VISIBLE);
		} else {
			if (keyboardBtn != null) {
				keyboardBtn.setVisibility(View.GONE);
			}

			if (handWriteBtn != null)
				handWriteBtn.setVisibility(View.GONE);
		}

		if (showKeyboard) {
			if (keyboardBtn != null)
				keyboardBtn.setEnabled(false);
			if (handWriteBtn != null)
				handWriteBtn.setEnabled(true);
		} else {
			if (keyboardBtn != null)
				keyboardBtn.setEnabled(true);
			if (handWriteBtn != null)
				handWriteBtn.setEnabled(false);
		}

		// Minimum input height: editTextHeight in dp when above 0, otherwise 212dp on pad and
		// 150dp on phone. For example, 80 gives dip2px(80) and -1 on phone gives dip2px(150).
		if (editText != null) {
			if (type == 0) {
				editText.setMinHeight(editTextHeight > 0 ? LWFlowUtil.dip2px(
						context, editTextHeight) : LWFlowUtil.dip2px(context,
						212));// 最小高度
			} else {
				editText.setMinHeight(editTextHeight > 0 ? LWFlowUtil.dip2px(
						context, editTextHeight) : LWFlowUtil.dip2px(context,
						150));// 最小高度
			}
		}

		// This check decides the phrase row's final visibility, overriding what the canEdit branch
		// above set.
		if (isShowCYY) {
			if (cyyLayout != null)
				cyyLayout.setVisibility(View.VISIBLE);
		} else {
			if (cyyLayout != null)
				cyyLayout.setVisibility(View.GONE);
		}

		if (moreCYYLayout != null) {
			moreCYYLayout.setVisibility(View.GONE);
		}

		currentBitmap = null;

		// Restores the okBtn label on every refresh.
		if (okBtn != null)
			okBtn.setText(okTxt);
	}

	private void getPersionIcon(final String username,
			final ImageView imageView, final TextView textView,
			final int markNum) {
		// The service call runs on a worker thread. The image URL is built from the server URL,
		// "LEAP/Download/", nameedPath and name, and the download is started from the handler's
		// thread.
		Thread thread = new Thread(new Runnable() {

			@Override
			public void run() {
				lwfpsignimg obj = Global.getInstance().call(
						"WfSignImgGet", lwfpsignimg.class, username);
				if (obj != null) {
					String userimgstring = obj.getimguri();

					if (userimgstring != null) {
						EntityBean imgbean = null;
						imgbean = (EntityBean) JSONSerializer.getInstance()
								.DeSerialize(userimgstring, EntityBean.class);
						if (imgbean != null && imgbean.getString("nameedPath") != null
								&& !"".equals(imgbean.getString("nameedPath"))
								&& imgbean.getString("name") != null
								&& !"".equals(imgbean.getString("name"))) {
							final String imagePath = Global.getInstance()
									.getServerUrl() + "LEAP/Download/" + imgbean.getString("nameedPath") + "/"
									+ imgbean.getString("name");
							if (handler != null) {
								handler.post(new Runnable() {

									@Override
									public void run() {
										if (LWFlowEditView.this.imageLoader != null) {
											imageLoader.downLoad(imagePath,
													imageView,
													LWFlowEditView.this.context,
													new ImageLoadListener() {

														@Override
														public void onImageLoad(
																ImageView imageView2,
																Bitmap bitmap) {
															if (bitmap != null) {

																// With markNum 0 the signature replaces the name
																// text: the width is 100dp and the height is
																// dip2px(height*50/width) in integer arithmetic. For
																// example, a 400x200 bitmap gives 100dp by 25dp.
																if (markNum == 0) {
																	if (imageView != null) {
																		int width = bitmap
																				.getWidth();
																		int heigt = bitmap
																				.getHeight();
																		int newWidth = LWFlowUtil
																				.dip2px(LWFlowEditView.this.context,
																						100);
																		int newHeight = LWFlowUtil
																				.dip2px(LWFlowEditView.this.context,
																						heigt * 50
																								/ width);
																		imageView
																				.setImageBitmap(Util
																						.zoomBitmap(
																								bitmap,
																								newWidth,
																								newHeight));
																		imageView
																				.setVisibility(View.VISIBLE);
																	}

																	if (textView != null)
																		textView.setVisibility(View.GONE);
																} else if (markNum == 1) {
																	// markNum 1 only keeps the bitmap for later use as a
																	// name image.
																	currentBitmap = bitmap;
																}
															}
														}
													});
										}

									}
								});
							}
						}

					}
				}

			}
		});
		thread.start();
	}

	/**
	 * 下载并显示手写意见图片
	 * 
	 * @param handsign
	 * @param contentText
	 * @param contentImage
	 */
	private void getHandsignPath(final String handsign,
			final TextView contentText, final ImageView contentImage) {
		if (handsign == null || "".equals(handsign))
			return;

		// The handsign string is the JSON written by sendImg(). Nothing is loaded unless both the
		// path and the view name are present.
		final EntityBean imgbean = (EntityBean) JSONSerializer.getInstance().DeSerialize(
				handsign, EntityBean.class);
		if (imgbean != null && imgbean.getString("nameedPath") != null
				&& !"".equals(imgbean.getString("nameedPath"))
				&& imgbean.getString("ViewName") != null
				&& !"".equals(imgbean.getString("ViewName"))) {
			String imgstring = Global.getInstance().getServerUrl()
					+ "LEAP/Download/" + imgbean.getString("nameedPath") + "/"
					+ imgbean.getString("ViewName");

			if (imgstring != null && imageLoader != null) {
				imageLoader.downLoad(imgstring, contentImage, context,
						new ImageLoadListener() {

							@Override
							public void onImageLoad(ImageView imageView2,
									Bitmap bitmap) {
								if (bitmap != null) {
									int width = Util.dip2px(context,
											imgbean.getInt("width"));
									int height = Util.dip2px(context,
											imgbean.getInt("height"));
									// The scaled size comes from the "width" and "height" stored
									// in the handsign JSON, converted to px. If either is zero or
									// less (a missing key reads as 0), the image is not shown.
									if (width > 0 && height > 0) {
										contentImage.setImageBitmap(Util
												.zoomBitmap(bitmap, width,
														height));
										contentImage.setVisibility(View.VISIBLE);
										if (contentText != null)
											contentText.setVisibility(View.GONE);
									}
								}
							}
						});
			}
		}
	}

	/**
	 * 输入文本或是显示笔迹
	 * 
	 * @param content
	 *            内容
	 * @param contentImg
	 *            笔迹
	 * @param name
	 *            姓名
	 * @param nameImg
	 *            签名
	 * @param date
	 *            时间
	 * @param canEdt
	 *            是否可以编辑
	 * @param canDel
	 *            是否可以删除
	 * @param dataid
	 *            数据id
	 */
	@SuppressLint("SimpleDateFormat")
	public boolean addNBYJ(String content, Bitmap contentImg, String contentImgPath, String name,
			Bitmap nameImg, Date date, boolean canEdt, boolean canDel,
			String dataid, String qrText, String signCer) {
		// Inflates the pad or phone row layout and fills it. A passed bitmap is a new drawing, a
		// handsign path is stored handwriting that is downloaded, and otherwise the text is shown.
		// The row is appended to opinionLayout, and exceptions return false without adding it.
		String time = null;

		// Dates are shown as yyyy-MM-dd; without a date the date view keeps its layout visibility.
		if (date != null) {
			SimpleDateFormat simpleDateFormat = new SimpleDateFormat(
					"yyyy-MM-dd");
			time = simpleDateFormat.format(date);
		}
		try {
			View NBYJView = LayoutInflater.from(context).inflate(
					type == 0 ? R.layout.leditview_nbyj_item_pad
							: R.layout.leditview_nbyj_item_phone, null);
			if (NBYJView != null) {
				TextView gwbl_qld_nbyj_tv = (TextView) NBYJView.findViewById(R.id.gwbl_qld_nbyj_tv);// 内部意见
				if (add > 0 && mult > 0)
					gwbl_qld_nbyj_tv.setLineSpacing(add, mult);
				if (scaleXSize > 0)
					gwbl_qld_nbyj_tv.setTextScaleX(scaleXSize);
				if (textYJSize > 0)
					gwbl_qld_nbyj_tv.setTextSize(textYJSize);
				// Color.parseColor() throws on a malformed string. The catch below then skips the
				// row.
				if (textYJColor != null)
					gwbl_qld_nbyj_tv.setTextColor(Color.parseColor(textYJColor));

				TextView gwbl_qld_nbyj_name_tv = (TextView) NBYJView.findViewById(R.id.gwbl_qld_nbyj_name_tv);// 姓名
				TextView gwbl_qld_nbyj_date_tv = (TextView) NBYJView.findViewById(R.id.gwbl_qld_nbyj_date_tv);// 时间
				if (date != null)
					gwbl_qld_nbyj_date_tv.setVisibility(View.VISIBLE);
				if (textQM > 0) {
					gwbl_qld_nbyj_date_tv.setTextSize(textQM);
					gwbl_qld_nbyj_name_tv.setTextSize(textQM);
				}
				if (textQMColor != null) {
					gwbl_qld_nbyj_date_tv.setTextColor(Color
							.parseColor(textQMColor));
					gwbl_qld_nbyj_name_tv.setTextColor(Color
							.parseColor(textQMColor));
				}
				ImageView gwbl_qld_nbyj_img = (ImageView) NBYJView
						.findViewById(R.id.gwbl_qld_nbyj_img);
				// The drawing cache is turned on so the click handler can pass the rendered image
				// to showHandsignImg().
				gwbl_qld_nbyj_img.setDrawingCacheEnabled(true);
				ImageView gwbl_qld_nbyj_name_img = (ImageView) NBYJView
						.findViewById(R.id.gwbl_qld_nbyj_name_img);

				if (typeface != null) {
					gwbl_qld_nbyj_tv.setTypeface(typeface);
					gwbl_qld_nbyj_name_tv.setTypeface(typeface);
					gwbl_qld_nbyj_date_tv.setTypeface(typeface);
				}

				// Handwriting rows never get an edit button, since there is no text to edit; they
				// can still be deleted.
				boolean canEdt_temp = canEdt;

				if (contentImg != null) {// 内部意见图片显示控件
					canEdt_temp = false;
					if (gwbl_qld_nbyj_img != null) {
						gwbl_qld_nbyj_img.setImageBitmap(contentImg);
						gwbl_qld_nbyj_img.setVisibility(View.VISIBLE);
					}
					if (gwbl_qld_nbyj_tv != null)
						gwbl_qld_nbyj_tv.setVisibility(View.GONE);
				} else if(contentImgPath != null && !"".equals(contentImgPath)) {
					// The image is shown at once and filled when getHandsignPath() finishes its
					// download.
					canEdt_temp = false;
					if (gwbl_qld_nbyj_img != null)
						gwbl_qld_nbyj_img.setVisibility(View.VISIBLE);
					if (gwbl_qld_nbyj_tv != null)
						gwbl_qld_nbyj_tv.setVisibility(View.GONE);
					getHandsignPath(contentImgPath, null, gwbl_qld_nbyj_img);
				} else {// 内部意见文本显示控件
					if (gwbl_qld_nbyj_img != null)
						gwbl_qld_nbyj_img.setVisibility(View.GONE);
					if (gwbl_qld_nbyj_tv != null) {
						gwbl_qld_nbyj_tv.setTextIsSelectable(true);
						// Text rows are selectable, and with isIndention each line is indented by
						// formatStr().
						gwbl_qld_nbyj_tv.setText(isIndention ? formatStr(content) : content);
						gwbl_qld_nbyj_tv.setVisibility(View.VISIBLE);
					}
				}

				// Only image rows open the zoom dialog on tap.
				if (gwbl_qld_nbyj_img.getVisibility() == View.VISIBLE) {
					gwbl_qld_nbyj_img
							.setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									showHandsignImg(v.getDrawingCache());
								}
							});
				}

				if (gwbl_qld_nbyj_name_img != null)
					gwbl_qld_nbyj_name_img.setVisibility(View.GONE);
				if (gwbl_qld_nbyj_name_tv != null) {
					gwbl_qld_nbyj_name_tv.setTextIsSelectable(true);
					gwbl_qld_nbyj_name_tv.setText(name);
					gwbl_qld_nbyj_name_tv.setVisibility(View.VISIBLE);
				}
				// Starts the signature lookup for the name. If an image is found, it replaces the
				// name text.
				getPersionIcon(name, gwbl_qld_nbyj_name_img,
						gwbl_qld_nbyj_name_tv, 0);// 获取签名并显示

				if (gwbl_qld_nbyj_date_tv != null) {
					gwbl_qld_nbyj_date_tv.setTextIsSelectable(true);
					gwbl_qld_nbyj_date_tv.setText(time);
				}

				// The row tag is set only here, when an edit or delete button is shown.
				// onEditBtnClick(), editNBYJ() and delNbyj() find rows by that tag, so rows
				// without these rights cannot be found by id.
				if (canEdit) {
					if (canEdt_temp) {// 判断单个意见是否可以编辑
						Button gwbl_qld_nbyj_edit_btn = (Button) NBYJView
								.findViewById(R.id.gwbl_qld_nbyj_edit_btn);// 编辑
						NBYJView.setTag(dataid);
						gwbl_qld_nbyj_edit_btn.setTag(dataid);
						if (gwbl_qld_nbyj_edit_btn != null) {
							gwbl_qld_nbyj_edit_btn
									.setOnClickListener(new View.OnClickListener() {
										@Override
										public void onClick(View v) {
											if (v != null && v.getTag() != null) {
												onEditBtnClick(v.getTag()
														.toString());// 修改
												showKeyboard(); // 手动修改的时候，要显示键盘
											}
										}
									});
							gwbl_qld_nbyj_edit_btn.setVisibility(View.VISIBLE);
						}
					}

					if (canDel) {
						Button gwbl_qld_nbyj_delete_btn = (Button) NBYJView
								.findViewById(R.id.gwbl_qld_nbyj_delete_btn);// 删除
						NBYJView.setTag(dataid);
						gwbl_qld_nbyj_delete_btn.setTag(dataid);
						if (gwbl_qld_nbyj_delete_btn != null) {
							gwbl_qld_nbyj_delete_btn
									.setOnClickListener(new View.OnClickListener() {
										@Override
										public void onClick(View v) {
											if (v != null && v.getTag() != null) {
												if (v != null
														&& v.getTag() != null)
													showDialog(1, v.getTag()
															.toString(), null);
											}
										}
									});
							gwbl_qld_nbyj_delete_btn
									.setVisibility(View.VISIBLE);
						}
					}
				}

				// The code image appears only when signature checking is on and the opinion
				// produced a QR text.
				if (isCheckSign && qrText != null && !"".equals(qrText)) {
					ImageView gwbl_qld_nbyj_qr_img = (ImageView) NBYJView
							.findViewById(R.id.gwbl_qld_nbyj_qr_img);

					gwbl_qld_nbyj_qr_img.setVisibility(View.VISIBLE);

					if (_pdf417callListener != null) {
						Bitmap bitmap = _pdf417callListener
								.onLWFlowEditViewPDF417Call(qrText);
						if (bitmap != null) {
							gwbl_qld_nbyj_qr_img.setImageBitmap(bitmap);
						}
					}

					// The values are carried on the view's tag so the click handler can pass them
					// to checkQM() without keeping row state.
					EntityBean qmBean = new EntityBean();
					qmBean.set("content", content);
					qmBean.set("signCer", signCer);
					qmBean.set("time", time);
					qmBean.set("name", name);
					gwbl_qld_nbyj_qr_img.setTag(qmBean);

					gwbl_qld_nbyj_qr_img
							.setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									EntityBean entityBean = (EntityBean) v
											.getTag();
									checkQM(entityBean.getString("content"),
											entityBean.getString("signCer"),
											entityBean.getString("time"),
											entityBean.getString("name"));
								}
							});
				}

				if (opinionLayout != null)
					opinionLayout.addView(NBYJView);
			}
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}

		return false;
	}

	/**
	 * Set by setOnLWFlowEditViewPDF417CallListener(); addNBYJ() asks it for the code image of each
	 * signed row.
	 */
	private OnLWFlowEditViewPDF417CallListener _pdf417callListener = null;
	
	public interface OnLWFlowEditViewPDF417CallListener {
		Bitmap onLWFlowEditViewPDF417Call(String qrText);
	}

	/**
	 * 显示笔迹
	 * 
	 * @param bitmap
	 */
	private void showHandsignImg(Bitmap bitmap) {
		// Opens a full-screen dialog with a title bar, a back button that cancels it, and a
		// zoomable image. A null bitmap, such as an empty drawing cache, opens nothing.
		if (bitmap == null)
			return;

		final Dialog handsignImgDialog = new Dialog(getContext(),
				R.style.lwflow_editview2_dialog_style);
		handsignImgDialog.setCancelable(true);
		handsignImgDialog.setCanceledOnTouchOutside(true);

		LinearLayout psLayout = new LinearLayout(getContext());
		psLayout.setBackgroundColor(Color.WHITE);
		psLayout.setOrientation(LinearLayout.VERTICAL);
		handsignImgDialog.setContentView(psLayout,
				new LinearLayout.LayoutParams(
						Util.getScreenWidth(getContext()),
						Util.getScreenHeight(getContext())));

		RelativeLayout titleLayout = new RelativeLayout(getContext());
		titleLayout
				.setBackgroundResource(R.drawable.lwflow_editview_common_title_bg);
		LinearLayout.LayoutParams titleLayoutLP = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				Util.dip2px(getContext(), 50));
		psLayout.addView(titleLayout, titleLayoutLP);

		ImageButton backBtn = new ImageButton(getContext());
		backBtn.setBackgroundResource(R.drawable.lwflowtablephone_title_back);
		int backBtnWidth = Util.dip2px(getContext(), 30);
		RelativeLayout.LayoutParams backBtnLP = new RelativeLayout.LayoutParams(
				backBtnWidth, backBtnWidth);
		backBtnLP.setMargins(Util.dip2px(getContext(), 5), 0, 0, 0);
		backBtnLP.addRule(RelativeLayout.CENTER_VERTICAL);
		titleLayout.addView(backBtn, backBtnLP);
		backBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (handsignImgDialog != null)
					handsignImgDialog.cancel();
			}
		});

		ZoomImageView zoomImageView = new ZoomImageView(getContext(), null);
		zoomImageView.setScaleType(ImageView.ScaleType.MATRIX);
		zoomImageView.setImageBitmap(bitmap);

		psLayout.addView(zoomImageView,
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT);

		handsignImgDialog.show();
	}

	/**
	 * 验证二维码
	 * 
	 * @param content
	 * @param signCer
	 * @param time
	 * @param name
	 */
	private void checkQM(String content, String signCer, String time,
			String name) {
		// The dialog can be closed neither by back nor by touching outside; it closes only through
		// the close listener of the QMAlertView, which does the signature check.
		final Dialog qmDialog = new Dialog(context,
				R.style.quarador_translucent_dialog_style);
		qmDialog.setCancelable(false);
		qmDialog.setCanceledOnTouchOutside(false);

		QMAlertView alertView = new QMAlertView(context);
		alertView.setTwcxSignTool(twcxSignTool);
		alertView.checkQM(content, signCer, time, name);
		// Sized to 80% of the screen width and 40% of its height; for example, a 1080-pixel-wide
		// screen gives 864 pixels.
		qmDialog.setContentView(alertView, new LinearLayout.LayoutParams(
				(int) (Util.getScreenWidth(context) * 0.8),
				(int) (Util.getScreenHeight(context) * 0.4)));
		qmDialog.show();
		alertView.setOnCloseListener(new QMAlertView.OnCloseListener() {
			@Override
			public void onCloseClick() {
				if (qmDialog != null)
					qmDialog.cancel();
			}
		});
	}

	/**
	 * 修改意见
	 * 
	 * @param id
	 */
	private void onEditBtnClick(String id) {

		// Finds the first row tagged with the id and opens the edit dialog with its current text.
		// An unknown id, or any exception, does nothing.
		if (id == null || "".equals(id))
			return;

		if (editText != null && opinionLayout != null) {
			try {

				for (int i = 0; i < opinionLayout.getChildCount(); i++) {
					final View v = opinionLayout.getChildAt(i);
					if (v != null && id.equals(v.getTag())) {
						TextView content_tv = (TextView) v
								.findViewById(R.id.gwbl_qld_nbyj_tv);// 内部意见
						if (content_tv != null && content_tv.getText() != null) {
							showDialog(0, id, content_tv.getText().toString());
						}
						return;
					}
				}
			} catch (Exception e) {
			}
		}

	}

	/**
	 * 显示dialog
	 * 
	 * @param mark
	 *            0:修改 1:删除
	 * @param dataid
	 * @param nbyjstr
	 */
	private void showDialog(final int mark, final String dataid,
			String nbyjstr) {
		// mark 0 builds an edit dialog with a prefilled text field, and mark 1 builds a delete
		// confirmation. The local editText declared below hides the field of the same name inside
		// this method.
		final Dialog exitDialog = new Dialog(context,
				R.style.quarador_translucent_dialog_style);
		exitDialog.setCanceledOnTouchOutside(false);
		exitDialog.setCancelable(false);

		int roundRadius = Util.dip2px(context, 10);

		LLinearLayoutView dialogBody = new LLinearLayoutView(context);
		dialogBody.setOrientation(LLinearLayoutView.VERTICAL);
		dialogBody.setBackgroundColor(Color.parseColor("#287AC4"),
				Color.parseColor("#287AC4"), Color.parseColor("#287AC4"),
				Color.parseColor("#287AC4"), Color.parseColor("#287AC4"),
				roundRadius, 0, Color.parseColor("#287AC4"));

		int pad = Util.dip2px(context, 10);
		TextView setTitle = new TextView(context);
		setTitle.setGravity(Gravity.CENTER);
		setTitle.setText(mark == 0 ? "修改批示" : "删除批示");
		setTitle.setTextSize(UIManager.getInstance().FontSize17);
		setTitle.setTextColor(Color.WHITE);
		setTitle.setPadding(0, pad, 0, pad);
		dialogBody.addView(setTitle, LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);

		LLinearLayoutView bodyLayout = new LLinearLayoutView(context);
		bodyLayout.setGravity(Gravity.CENTER_HORIZONTAL);
		bodyLayout.setOrientation(LLinearLayoutView.VERTICAL);
		bodyLayout.setBackgroundColor2(Color.WHITE, Color.WHITE, Color.WHITE,
				Color.WHITE, Color.WHITE, new float[] { 0f, 0f, 0f, 0f,
						roundRadius, roundRadius, roundRadius, roundRadius },
				0, Color.parseColor("#55E0E0E0"));
		// The body is 70% of the screen width.
		dialogBody.addView(bodyLayout, (int) (Util.getScreenWidth(context) * 0.7), LLinearLayoutView.LayoutParams.WRAP_CONTENT);

		int padNoticeStr = Util.dip2px(context, 20);
		EditText editText = null;
		if (mark == 0) {
			LLinearLayoutView editLayout = new LLinearLayoutView(context);// 意见编辑区域
			editLayout.setBackgroundImg(R.drawable.lwfloweditview_input_bg,
					R.drawable.lwfloweditview_input_bg,
					R.drawable.lwfloweditview_input_bg,
					R.drawable.lwfloweditview_input_bg,
					R.drawable.lwfloweditview_input_bg);
			LinearLayout.LayoutParams editLayoutLP = new LinearLayout.LayoutParams(LLinearLayoutView.LayoutParams.MATCH_PARENT, LLinearLayoutView.LayoutParams.WRAP_CONTENT);
			editLayoutLP.weight = 1;
			editLayoutLP.setMargins(padNoticeStr, padNoticeStr, padNoticeStr, padNoticeStr);
			bodyLayout
					.addView(editLayout, editLayoutLP);
			editText = new EditText(context);
			editText.setText(nbyjstr);
			editText.setGravity(Gravity.CENTER_VERTICAL);
			editText.setTextSize(UIManager.getInstance().FontSize15);
			editText.setTextColor(Color.parseColor("#AA000000"));
			editText.setBackgroundColor(Color.parseColor("#00000000"));
			editLayout.addView(
					editText,
					LLinearLayoutView.LayoutParams.MATCH_PARENT, type == 0 ? Util
							.dip2px(context, 160) : Util.dip2px(context, 100));
		} else if (mark == 1) {
			TextView noticeStr = new TextView(context);
			noticeStr
					.setPadding(0, padNoticeStr, 0, padNoticeStr);
			noticeStr.setBackgroundColor(Color.WHITE);
			noticeStr.setGravity(Gravity.CENTER);
			noticeStr.setText("您确定要删除？");
			noticeStr.setTextSize(UIManager.getInstance().FontSize17);
			noticeStr.setTextColor(Color.parseColor("#AA000000"));
			LinearLayout.LayoutParams noticeStrLP = new LinearLayout.LayoutParams( LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			noticeStrLP.weight = 1;
			bodyLayout.addView(noticeStr, noticeStrLP);
		}

		View line = new View(context);
		line.setBackgroundColor(Color.parseColor("#E0E0E0"));
		bodyLayout.addView(line, LLinearLayoutView.LayoutParams.MATCH_PARENT, 1);

		LinearLayout btnLayout = new LinearLayout(context);
		bodyLayout.addView(btnLayout, LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);

		LButtonBg cancelBtn = new LButtonBg(context);
		cancelBtn.setBackgroundColor2(Color.WHITE, Color.parseColor("#E0E0E0"),
				Color.parseColor("#E0E0E0"), -10,
				Color.parseColor("#E0E0E0"), new float[] { 0f, 0f, 0f, 0f, 0f,
						0f, roundRadius, roundRadius }, 0,
				Color.parseColor("#E0E0E0"));
		cancelBtn.setText("取消");
		cancelBtn.setTextColor(Color.parseColor("#AA000000"));
		cancelBtn.setTextSize(UIManager.getInstance().FontSize15);
		LinearLayout.LayoutParams cancelLP = new LinearLayout.LayoutParams(LLinearLayoutView.LayoutParams.WRAP_CONTENT, Util.dip2px(context, 45));
		btnLayout.addView(cancelBtn, cancelLP);
		cancelLP.weight = 1;
		cancelBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mark == 0)
					Util.hideSoftInput(context);
				exitDialog.cancel();
			}
		});

		View line2 = new View(context);
		line2.setBackgroundColor(Color.parseColor("#E0E0E0"));
		btnLayout
				.addView(line2, 1, LLinearLayoutView.LayoutParams.MATCH_PARENT);

		LButtonBg setOK = new LButtonBg(context);
		setOK.setBackgroundColor2(Color.WHITE, Color.parseColor("#E0E0E0"),
				Color.parseColor("#E0E0E0"), -10,
				Color.parseColor("#E0E0E0"), new float[] { 0f, 0f, 0f, 0f,
						roundRadius, roundRadius, 0f, 0f }, 0,
				Color.parseColor("#E0E0E0"));
		setOK.setText("确定");
		setOK.setTextColor(Color.parseColor("#AA000000"));
		setOK.setTextSize(UIManager.getInstance().FontSize15);
		LinearLayout.LayoutParams setOKLP = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				Util.dip2px(context, 45));
		setOKLP.weight = 1;
		btnLayout.addView(setOK, setOKLP);
		// The edit field travels on the OK button's tag; it is null for the delete dialog.
		setOK.setTag(editText);
		setOK.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mark == 0) {
					Util.hideSoftInput(context);
					EditText editText = (EditText) v.getTag();
					if (editText != null && editText.getText() != null) {
						String nbyjstr = Util.trimAll(editText.getText()
								.toString());
						// Text that is empty after Util.trimAll() is refused with a toast, and the
						// dialog stays open.
						if (nbyjstr == null || "".equals(nbyjstr)) {
							Toast.makeText(context, "意见不能为空", Toast.LENGTH_SHORT).show();
							return;
						}
						// With isIndention, the full-width double spaces that formatStr() added
						// are removed from the whole text before storing, so the stored opinion
						// carries no indentation.
						String nbyjstr1 = isIndention ? editText.getText().toString().replace("　　", "") : editText.getText().toString();
						// The queued update is recorded only when a row with this id was found and
						// updated on screen.
						if (editNBYJ(dataid, nbyjstr1)) {
							String signCer = null;
							if (isCheckSign && twcxSignTool != null)
								signCer = twcxSignTool.changSignMessage(nbyjstr1);
							addlwfpopinion(1, dataid, nbyjstr1, signCer);
						}
					}
				} else if (mark == 1) {
					// The dialog is closed after either action; a refused empty edit returns
					// before reaching this.
					delNbyj(dataid);
				}
				exitDialog.cancel();
			}
		});

		exitDialog.setContentView(dialogBody);
		exitDialog.show();
	}

	/**
	 * 删除意见
	 * 
	 * @param id
	 */
	private void delNbyj(String id) {
		// Records the delete in the queue first, then removes the first row tagged with the id.
		if (id == null || "".equals(id))
			return;

		addlwfpopinion(2, id, null, null);// 在全局变量里删除信息

		if (opinionLayout != null) {
			for (int i = 0; i < opinionLayout.getChildCount(); i++) {
				View addedView = opinionLayout.getChildAt(i);
				if (addedView != null && id.equals(addedView.getTag())) {
					opinionLayout.removeViewAt(i);
					break;
				}
			}
		}
	}

	/**
	 * 添加意见
	 * 
	 * @param opinionType
	 *            0:新增 1:修改 2:删除
	 * @param dataid
	 *            意见id
	 * @param str_nbyj
	 *            内容
	 * @param signText
	 */
	private void addlwfpopinion(int opinionType, String dataid,
			String str_nbyj, String signText) {
		// Records one change in the pending queue. Edits and deletes first look for an entry with
		// the same id, newest first, and change it in place. Otherwise a new record is made, or an
		// edit reuses the loaded opinion with that id. An id that is empty, or an edit of an id
		// found nowhere, records nothing. Exceptions are swallowed.
		if (dataid == null || "".equals(dataid) || _lwfpOpinion == null)
			return;

		try {
			String userflag = null;
			lwfpopinion op = null;
			
			if (opinionType == 1 || opinionType == 2) {// 根据ViewTag更新或新增数据
				for (int i = _lwfpOpinion.size() - 1; i >= 0; i--) {
					op = _lwfpOpinion.get(i);
					if (op != null && dataid.equals(op.getid())) {
						if (opinionType == 1) {
							op.setopinioncontent(str_nbyj);
							if (isCheckSign)
								op.setsigneddata(signText);
						} else if (opinionType == 2) {
							// A queued new entry that is deleted is simply dropped, so nothing
							// about it is sent. A loaded entry is marked type 2 instead.
							if (dataid.startsWith("newid_")) {// 新增就删除
								_lwfpOpinion.remove(i);
							} else {
								op.setOpiniontype(2);
							}
						}
						return;
					}
				}
			}
			
			// Deleting a loaded opinion that was never queued adds a bare record with only the id,
			// the type 2 and the signed data.
			if (opinionType == 0 || opinionType == 2) {
				op = new lwfpopinion();
			} else {
				// 根据id判断数据是否已经存在
				lwfpopinion lwfpopData = null;
				// For example, editing loaded opinion "x" twice: the first call finds nothing
				// queued, reuses the loaded object and queues it; the second call finds it in the
				// queue and only changes its content.
				if (lwfpopinions != null) {
					for (int i = 0; i < lwfpopinions.length; i++) {
						lwfpopData = lwfpopinions[i];
						if (lwfpopData != null
								&& lwfpopData.getid().equals(dataid)) {
							op = lwfpopData;
							String tempName = op.getuserflag();
							// The user flag is kept only when it names another user, and is then
							// written back onto the same object.
							if (tempName == null || tempName.equals(Global.getInstance().getUserflag()))
								tempName = null;
							userflag = tempName;
							break;
						}
					}
				}
			}
			
			if (op != null) {
				op.setopinioncontent(str_nbyj);
				op.setid(dataid);
				op.setOpiniontype(opinionType);
				if (isCheckSign) {
					op.setsigneddata(signText);
				}
				
				if (userflag != null && !"".equals(userflag)) {
					op.setuserflag(userflag);
				}
				_lwfpOpinion.add(op);
			}
		} catch (Exception e) {
		}
	}

	/**
	 * 保存数据
	 */
	private synchronized void refreshRunDataBySave() {
		// Commits what is still in the input box, then builds arrs from the queue. Exceptions are
		// swallowed, leaving arrs as it was.
		try {
			if (editText != null) {
				String nbyjstr = editText.getText().toString();
				String dataid = null;
				String signCer = null;
				if (isCheckSign && twcxSignTool != null)
					signCer = twcxSignTool.changSignMessage(nbyjstr);
				// In single-opinion mode the input box is the opinion itself. A tagged box is an
				// update, or a delete when the text is blank; a box tagged with a "newid_" id that
				// was never loaded is sent again as a new entry. An untagged, non-blank box becomes a
				// new "newid_" entry, and the tag is set so the next save updates that entry
				// instead of adding another one.
				if (currentLinkOneOpinion) {
					dataid = editText.getTag() == null ? null : editText
							.getTag().toString();
					boolean isException = (nbyjstr == null || (nbyjstr.trim()
							.isEmpty()));
					if (dataid != null && !dataid.isEmpty()) {
						if (currentLwfpopinion == null) {
							if (!isException && dataid.startsWith("newid_"))
								addlwfpopinion(0, dataid, nbyjstr, signCer);
						} else if (isException) {
							addlwfpopinion(2, currentLwfpopinion.getid(),
									nbyjstr, signCer);
						} else {
							addlwfpopinion(1, currentLwfpopinion.getid(),
									nbyjstr, signCer);
						}
					} else if (!isException) {
						dataid = "newid_"
								+ UUID.randomUUID().toString();

						synchronized (editText) {
							editText.setTag(dataid);
							addlwfpopinion(0, dataid, nbyjstr, signCer);
						}
					}
				} else if (nbyjstr != null && !nbyjstr.isEmpty()) {
					// In multi-opinion mode, leftover text is committed as if okBtn were tapped in
					// keyboard mode. showKeyboard is forced so that onClick() goes to
					// onConfirmClick(), then restored. onClick() may still stop at the certificate
					// check.
					boolean keyboardMode = showKeyboard;
					showKeyboard = true;
					onClick(okBtn);
					showKeyboard = keyboardMode;
					editText.setText("");
					editText.setTag(null);
				}
			}

			// Local "newid_" ids are cleared to null on the records themselves before they go out,
			// so they no longer match any row tag or image bean.
			lwfpopinion op = null;
			lwfpopinion[] lwfpops = null;
			if (shotype == 0) {
				// In shotype 0 an empty queue leaves arrs unchanged.
				if (_lwfpOpinion != null && _lwfpOpinion.size() > 0) {
					lwfpops = new lwfpopinion[_lwfpOpinion.size()];
					for (int i = 0; i < _lwfpOpinion.size(); i++) {
						op = _lwfpOpinion.get(i);
						if (op != null) {
							if (op.getid() != null
									&& op.getid().startsWith("newid_")) {
								op.setid(null);
							}
							lwfpops[i] = op;
						}
					}

					opinions ops = new opinions();
					ops.setMdid(md);
					ops.setOpinions(lwfpops);
					arrs = new opinions[] { ops };
				}
			} else if (1 == shotype) {
				// In shotype 1 arrs is always rebuilt, even from an empty queue, and a missing md
				// gets a fresh id first.
				if (md == null || "".equals(md)) {
					md = UUID.randomUUID().toString().replace("-", "");
				}

				lwfpops = new lwfpopinion[_lwfpOpinion.size()];
				for (int i = 0; i < _lwfpOpinion.size(); i++) {
					op = _lwfpOpinion.get(i);
					if (op != null) {
						if (op.getid() != null
								&& op.getid().startsWith("newid_")) {
							op.setid(null);
						}
						lwfpops[i] = op;
					}
				}

				opinions ops = new opinions();
				ops.setMdid(md);
				ops.setOpinions(lwfpops);
				arrs = new opinions[] { ops };
			}

			// Only single-opinion mode empties the queue after building; in multi-opinion mode the
			// queue is kept.
			if (currentLinkOneOpinion && _lwfpOpinion != null)
				_lwfpOpinion.clear();
		} catch (Exception e) {
		}
	}

	//************************************************************ 手写部分 START

	/**
	 * 要上传的bitmap
	 */
	public void sendImg() {
		// Uploads the drawings of queued new entries one at a time. Each upload runs on its own
		// thread but is joined, so the calling thread blocks until it ends. The result is then
		// applied on the calling thread.
		if (ImgBeans == null || _lwfpOpinion == null)
			return;
		for (int i = 0; i < _lwfpOpinion.size(); i++) {
			final lwfpopinion op = _lwfpOpinion.get(i);
			// Queued edits and deletes have no drawing, so only new entries are matched against
			// the image beans.
			if (op == null || 1 == op.getOpiniontype().intValue()
					|| 2 == op.getOpiniontype().intValue())
				continue;

			for (int j = 0; j < ImgBeans.size(); j++) {
				final EntityBean bean = ImgBeans.get(j);
				if (bean == null)
					continue;

				if (op.getid() != null && op.getid().equals(bean.get("dataid"))) {
					// One-slot holder that lets the worker hand its result step back to the
					// waiting thread, which runs it after join(). It stays empty when handler is
					// null.
					final Runnable[] done = new Runnable[1];
					Thread upload = new Thread(new Runnable() {

						@Override
						public void run() {
							final Bitmap bitmap = (Bitmap) bean.get("bitmap");
							final String str_temp = uploadBitmap(bitmap,
									namepath, null);

							if (handler != null) {
								done[0] = new Runnable() {

									@Override
									public void run() {
										if (str_temp == null)
											Toast.makeText(context,
													"上传手写图片失败",
													Toast.LENGTH_SHORT).show();
										else {
											EntityBean entityBean = (EntityBean) JSONSerializer
													.getInstance()
													.DeSerialize(
															str_temp,
															EntityBean.class);
											if (entityBean != null) {
												EntityBean eb = new EntityBean();
												eb.set("nameedpath",
														entityBean.getString("nameedpath"));
												eb.set("name",
														entityBean.getString("name"));
												eb.set("viewname",
														entityBean.getString("name"));
												eb.set("fileCount",
														entityBean.getString("fileCount"));
												// Width and height are stored in dp: pixels divided
												// by the density. For example, a 300x108 bitmap at
												// density 3 gives width 100 and height 36.
												eb.set("height",
														bitmap != null ? (int) (bitmap
																.getHeight() / FrameworkManager
																.getInstance()
																.getDensity())
																: Util.dip2px(getContext(), 40));
												eb.set("isScan",
														entityBean.getString("isscan"));
												eb.set("path",
														entityBean.getString("path"));
												eb.set("showname",
														entityBean.getString("showname"));
												eb.set("size",
														entityBean.getString("size"));
												eb.set("uuid",
														entityBean.getString("uuid"));
												eb.set("title",
														entityBean.getString("title"));
												eb.set("width",
														bitmap != null ? (int) (bitmap
																.getWidth() / FrameworkManager
																.getInstance()
																.getDensity())
																: Util.dip2px(getContext(), 100));
												// The view size is fixed at 76 by 36 for every
												// handwriting record.
												eb.set("viewwidth", 76);
												eb.set("viewheight", 36);
												String string = JSONSerializer
														.getInstance()
														.Serialize(eb);
												op.sethandsign(string);
											}
										}
									}
								};
							}
						}
					});
					// The waiting thread gives up early only if it is interrupted, and then runs
					// whatever result the worker has stored by then.
					upload.start();
					// The upload is waited for, so handsign is on the opinion before the caller
					// builds arrs from _lwfpOpinion.
					try {
						upload.join();
					} catch (InterruptedException e) {
					}
					if (done[0] != null)
						done[0].run();
				}
			}
		}
		// The whole bitmap list is cleared after all uploads finish, whether they succeeded or
		// failed.
		ImgBeans.clear();
	}
	
	/**
	 * 上传bitmap
	 * 
	 * @param bitmap
	 * @param fileName
	 * @param path
	 * @return
	 */
	private String uploadBitmap(Bitmap bitmap, String fileName, String path) {
		// Returns the server's reply string, or null when there is no bitmap, no client, or the
		// upload throws. The query always starts with "rt=o".
		String serverfile = null;

		try {
			if (bitmap != null) {
				LEAPServiceClient client = Global.getInstance().getClient();
				if (client != null) {
					// The path parameter is sent only when given; sendImg() passes null for it.
					serverfile = client.uploadBitmap(bitmap, fileName, "rt=o"
							+ (path != null ? "&path=" + URLEncoder.encode(path) : ""), true);
				}
			}
		} catch (Exception e) {
			if (Global.getInstance().isDebugger()) {
				Log.e("quaradorError", getClass().getName());
			}
		}

		return serverfile;
	}

	/**
	 * 键盘输入意见(编辑和新增)
	 */
	private void onConfirmClick() {
		// Commits the typed text. Without a tag it becomes a new row and a queued new entry; with
		// a tag the matching row and queued record are updated. In both cases the input box and
		// its tag are cleared afterwards, and exceptions are swallowed.
		try {
			String nbyjstr = null;
			String dataid = null;
			if (editText != null) {
				nbyjstr = editText.getText().toString();
				// Empty input shows a toast and leaves everything unchanged.
				if (nbyjstr == null || "".equals(nbyjstr)) {
					Toast.makeText(context, "请输入意见", Toast.LENGTH_SHORT).show();
					return;
				}
				dataid = editText.getTag() == null ? null : editText.getTag()
						.toString();
				// An untagged box is a new opinion and gets a local "newid_" id, which is removed
				// again when arrs is built.
				if (dataid == null || "".equals(dataid)) {
					dataid = "newid_" + UUID.randomUUID().toString();// 新生成的id;

					String signCer = null;
					String qrText = null;
					// A signature and QR text are added only when a certificate is bound and
					// checking is on.
					if (isBindingCertificate && isCheckSign) {
						String Userflag = Global.getInstance().getUserflag();

						if (twcxSignTool != null)
							signCer = twcxSignTool.changSignMessage(nbyjstr);

						qrText = "文件标题： " + fileTitle + "<br>签 名 人： " + Userflag
								+ "<br>签名时间： 当 前 时 间";
					}

					// The new row shows the current user flag and the current day and is editable
					// and deletable, so the tag set on it lets later edits find it.
					addNBYJ(nbyjstr, null, null, Global.getInstance().getUserflag(),
							currentBitmap, new Date(), true, true, dataid,
							qrText, signCer);

					addlwfpopinion(0, dataid, nbyjstr, signCer);
				} else if (editNBYJ(dataid, nbyjstr)) {
					// A failed update, meaning no row has this id, skips both the signature and
					// the queue, but the box is still cleared below.
					String signCer = null;
					if (isBindingCertificate && isCheckSign
							&& twcxSignTool != null) {
						signCer = twcxSignTool.changSignMessage(nbyjstr);
					}

					addlwfpopinion(1, dataid, nbyjstr, signCer);
				}
				editText.setText("");
				editText.setTag(null);
			}
		} catch (Exception e) {
		}
	}

	/**
	 * 修改本部门的内部意见
	 * 
	 * @param dataid
	 * @param txt
	 * @return
	 */
	private boolean editNBYJ(String dataid, String txt) {
		// Replaces the text of the first row tagged with dataid. It returns true even if that row
		// has no text view, and false when no row matches or an exception occurs.
		if(opinionLayout != null){
			try {
				View addedView;
				TextView content_tv;
				for (int i = 0; i < opinionLayout.getChildCount(); i++) {
					addedView = opinionLayout.getChildAt(i);
					if (addedView != null
							&& dataid.equals(addedView.getTag())) {
						content_tv = (TextView) addedView
								.findViewById(R.id.gwbl_qld_nbyj_tv);// 内部意见
						if (content_tv != null) {
							content_tv.setText(isIndention ? formatStr(txt) : txt);
						}
						return true;
					}
				}
			} catch (Exception e) {
			}
		}

		return false;
	}

	//************************************************************ 手写部分 END

	/**
	 * 保存数据到工作流数据集
	 * 
	 * @return
	 */
	public WMBRunningData getData() {
		// 上传保存writerbitmap
		sendImg();
		// 添加数据到对象
		refreshRunDataBySave();
		// 意见和LWFRUNNINGDATA的OpinionJas同步
		wmbRunningData.setOpinions(arrs);
		// The order matters. sendImg() uploads the handwriting and sets handsign on the pending
		// opinions, and refreshRunDataBySave() then builds arrs from _lwfpOpinion.
		return wmbRunningData;
	}

	/**
	 * 获取所有意见
	 * 
	 * @return
	 */
	public opinions[] getArrayopinions() {
		// Turns any drawing left on the surface into a queued new entry, uploads the queued
		// drawings, then builds arrs. The surface is cleared as part of this.
		addImg();
		sendImg();
		refreshRunDataBySave();
		return arrs;
	}

	/**
	 * 获取意见信息
	 */
	public opinions[] getOpinions() {
		// Returns arrs as last built, without rebuilding it or waiting for the thread started
		// here.
		new Thread(new Runnable() {

			@Override
			public void run() {
				String modelId = null;
				if (wmbRunningData != null
						&& wmbRunningData.getCurrentStep() != null) {
					WMBStep _stepBean = wmbRunningData.getCurrentStep();
					modelId = _stepBean.getId();
				} else {
					modelId = UUID.randomUUID().toString();
				}
			}
		}).start();

		return arrs;

	}

	/**
	 * 意见离开该界面时调用，释放意见view
	 */
	@SuppressLint("SimpleDateFormat")
	public void onDestory() {
		// Detaches the listeners and drops references to views, data and helpers. Methods guarded
		// by null checks become no-ops afterwards.
		regEvent(false);
		layout_2 = null;
		opinionLayout = null;
		btnLayout = null;
		okLayout = null;
		okBtn = null;
		keyboardBtn = null;
		handWriteBtn = null;
		editText = null;
		canEdit = false;
		md = null;
		wmbRunningData = null;
		_lwfpOpinion = null;
		if (editImgView != null)
			editImgView.onDestory();
		editImgView = null;
		imm = null;
		ImgBeans = null;

		namepath = null;
		onLEditViewHandWriteListenter = null;
		onLEditViewMoveFormListenter = null;
		wmbModule = null;
		lwfpopinions = null;
		moreBtn = null;
		currentBitmap = null;
		imageLoader = null;
	}

	/**
	 * 清除批示区内容
	 */
	public void clear() {
		// Also forgets the preloaded opinion and the box's tag, so the next single-opinion save
		// treats typed text as a new entry.
		if (opinionLayout != null) {
			opinionLayout.removeAllViews();
		}

		currentLwfpopinion = null;

		if (editText != null) {
			editText.setText("");
			editText.setTag(null);
		}
	}
	
	/**
	 * Removes only the rows; the queue, the input box and its tag stay as they are.
	 */
	public void clearOPinionLayout() {
		if (opinionLayout != null) {
			opinionLayout.removeAllViews();
		}
	}
	
	/**
	 * Keeps the box's tag, so a later save still targets the tagged opinion; in single-opinion
	 * mode the empty box then counts as a delete.
	 */
	public void clearEditText() {
		if (editText != null) {
			editText.setText("");
		}
	}

	/**
	 * 添加手写意见
	 */
	private void addImg() {
		// Each call makes a fresh local id. When the surface yields a bitmap, the row is drawn as
		// deletable but not editable, the bitmap is queued for upload, and a new entry with no
		// text is queued. The surface is then cleared whether or not a bitmap came back.
		try {
			// 获取bitmap并生成新的id
			String dataid = "newid_" + UUID.randomUUID().toString();
			Bitmap bitmap = editImgView
					.getBitmap(LWFlowUtil.dip2px(context, 36));

			if (bitmap != null)
				if (bitmap != null) {

					String qrText = null;
					if (isCheckSign) {
						String Userflag = Global.getInstance().getUserflag();

						qrText = "文件标题： " + fileTitle + "<br>签 名 人： " + Userflag
								+ "<br>签名时间： 当 前 时 间";
					}

					// The new row carries the current user flag, the current day, and a QR text
					// when checking is on, but no signed data.
					addNBYJ(null, bitmap, null, Global.getInstance().getUserflag(), null, new Date(),
							false, true, dataid, qrText, null);
					if (ImgBeans != null) {
						EntityBean bean = new EntityBean();// dataid对应的bean
						bean.put("dataid", dataid);
						bean.put("bitmap", bitmap);
						ImgBeans.add(bean);
					}
					addlwfpopinion(0, dataid, null, null);
				}
			if (editImgView != null)
				editImgView.onDeleteAll();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 判断工作流中是否有新增的意见
	 * 
	 * @return
	 */
	public boolean haveNewYJ() {
		// True when the queue holds a new (type 0) entry, or when any loaded opinion may be
		// deleted by this user.
		boolean result = false;
		if (_lwfpOpinion != null && _lwfpOpinion.size() > 0) {
			for (int i = 0; i < _lwfpOpinion.size(); i++) {
				if (_lwfpOpinion.get(i) != null
						&& _lwfpOpinion.get(i).getOpiniontype() != null
						&& _lwfpOpinion.get(i).getOpiniontype().intValue() == 0) {
					result = true;
					break;
				}
			}
		}

		if (lwfpopinions != null) {
			for (int i = 0; i < lwfpopinions.length; i++) {
				if (lwfpopinions[i].getCanDelete() != null
						&& lwfpopinions[i].getCanDelete()) {
					return true;
				}
			}
		}

		return result;
	}

	/**
	 * 判断是否有数据
	 * 
	 * @return
	 */
	public boolean getIsHaveData() {
		// True when there is typed text, any loaded opinion, or any queued change.
		if ((editText != null && editText.getText().toString() != null && !""
				.equals(editText.getText().toString()))
				|| (lwfpopinions != null && lwfpopinions.length > 0)
				|| (_lwfpOpinion != null && _lwfpOpinion.size() > 0)) {
			return true;
		}
		return false;
	}

	@Override
	public boolean handleMessage(Message msg) {
		// Message 100 comes from cyyList and appends its text as is, without the trimming or the
		// full stop that the row buttons add. It then closes the panel and resets the moreBtn
		// label.
		if (100 == msg.what) {
			String string = (String) msg.obj;
			if (string != null && editText != null) {
				editText.setText(new StringBuilder()
						.append(editText.getText().toString() != null ? editText
								.getText().toString() : "").append(string)
						.toString());
			}
			if (moreCYYLayout != null
					&& moreCYYLayout.getVisibility() == View.VISIBLE)
				moreCYYLayout.setVisibility(View.GONE);
			if (moreBtn != null)
				moreBtn.setText("  更多  ");
		}
		// Returning false lets the Handler's own handleMessage() run as well.
		return false;
	}

	/**
	 * editText焦点改变监听
	 */
	@Override
	public void onFocusChange(View view, boolean isFocus) {
		// The hint is cleared while the box has focus and restored when it loses focus.
		if (editText != null && view == editText) {
			if (isFocus) {
				editText.setHint("");
			} else {
				editText.setHint("请在此输入您的批示意见");
			}
		}
	}
	
	private String formatStr(String txt) {
		String newtxt = "";
		// Null or empty text gives null, not an empty string.
		if (txt == null || "".equals(txt))
			return null;
		
		// Lines are split on \n only, so a \r before it stays at the end of the line.
		String[] txts = txt.split("\\n");
		
		if (txts != null) {
			for (int i = 0; i < txts.length; i++) {
				if (txts[i] == null || "".equals(txts[i].trim())) 
					continue;
				// Blank lines are skipped, and each kept line is prefixed with two full-width
				// spaces.
				newtxt += "　　" + txts[i];
				
				if (i < (txts.length - 1) && txts[i+1] != null && !"".equals(txts[i+1])) {
					newtxt += "\r\n";
				}
			}
		} else
			return null;
		
		return newtxt;
	}
}
