/*
 * Lists the opinions stored under one opinion group id (md) as rows in an Android view, and lets
 * the current user add, edit or delete opinions in that list. refrsh loads the existing opinions,
 * either from the held WMBRunningData or from the server on a worker thread, and setData turns
 * each one into a row through addNBYJ. Tapping the title row opens a PSView form whose text or
 * handwriting becomes a new row, while a row's edit and delete buttons go through showDialog. Each
 * change is appended to a pending list as a record typed 0 (add), 1 (edit) or 2 (delete), and
 * handwriting bitmaps wait in a separate list keyed by row id. getData or getArrayopinions then
 * uploads those bitmaps, waiting for each one, and packs the pending records into a single
 * opinions entry for md.
 */
package com.quarador.android.workflow;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.quarador.LEAP.Base.IO.JSONSerializer;
import com.quarador.LEAP.Base.Objects.EntityBean;
import com.quarador.LEAP.Base.Service.LEAPServiceClient;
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
import com.quarador.android.handwrite.ZoomImageView;
import com.quarador.android.util.TWCXSignTool;
import com.quarador.android.util.Util;
import com.quarador.android.widget.LButtonBg;
import com.quarador.android.widget.LLinearLayoutView;
import com.quarador.android.workflow.PSView.OnFormCloseListener;
import com.quarador.android.workflow.lwflowview_pad_bz.QMAlertView;
import com.quarador.android.workflow.lwflowview_pad_bz.QMAlertView.OnCloseListener;

import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.UUID;

/**
 * Acts as the click listener only for the title row, which regEvent attaches and detaches; the
 * buttons and images on each row use their own anonymous listeners.
 */
public class LWFlowEditView2 extends LinearLayout implements OnClickListener{
	/**
	 * Created in init on the constructing thread; the worker threads in refrsh and getPersionIcon
	 * post their view updates here, so rows and images are changed on that thread.
	 */
	private Handler handler = null;
	private LinearLayout titleLayout = null;
	private TextView title = null;
	private ImageView icon2 = null;
	private ImageView icon1 = null;
	private LinearLayout layout_2 = null;
	/**
	 * Besides its setter, setData forces this false when running data has no current step, and
	 * onDestory clears it; it gates title taps, row edit and delete buttons, and icon2.
	 */
	private boolean canEdit = true;			//是否可以编辑
	private boolean canHandWrite = true;			//是否可以手写
	
	private LinearLayout opinionLayout;
	
	/**
	 * Group id. refrsh uses it to pick the matching group from the running data or to fetch from
	 * the server, and the saved payload is tagged with it.
	 */
	private String md = null;
	private WMBRunningData wmbRunningData = null;
	/**
	 * Pending change records in entry order, each with opiniontype 0, 1 or 2; rows added in this
	 * view carry ids starting with newid_ until refreshRunDataBySave clears them.
	 */
	private List<lwfpopinion> _lwfpOpinion = null;
	/**
	 * Payload built by refreshRunDataBySave; refrsh resets it to null, so getMd returns null until
	 * a save pass produces it.
	 */
	private opinions[] arrs = null;
	
	private ProgressDialog _dialog = null;
	/**
	 * Passed to PSView, and also picks the edit box height in showDialog: 160dp when 0, otherwise
	 * 100dp.
	 */
	private int type = 1;
	
	/**
	 * A negative value means unset; addNBYJ applies this size to the opinion text only when it is
	 * above zero.
	 */
	private float textYJSize = -1;
	/**
	 * Same rule as textYJSize, applied to both the name and the date text of each row.
	 */
	private float textQM = -1;
	
	/**
	 * Both colors go through Color.parseColor in addNBYJ, so they must be strings such as #FF0000;
	 * a string it rejects throws inside addNBYJ's try block and that row is not added.
	 */
	private String textYJColor = null;
	private String textQMColor = null;
	
	/**
	 * Handed unchanged to PSView when the input form opens.
	 */
	private String[] cyyString = null;
	/**
	 * Userflags whose opinions may be edited and deleted; read by getOpinionsForNames after each
	 * load.
	 */
	private String[] nameStringArray;
	
	/**
	 * Handwriting bitmaps waiting for upload, each an EntityBean holding "dataid" (the row id) and
	 * "bitmap"; addImg fills it and sendImg uploads and then empties it.
	 */
	private List<EntityBean> ImgBeans = null;
	/**
	 * Name handed to uploadBitmap for each handwriting image; init sets handsign and setNamepath
	 * may replace it.
	 */
	private String namepath = null;
	
	/**
	 * Opinions from the last load; setData builds rows from it, and edits of loaded opinions reuse
	 * its objects.
	 */
	private lwfpopinion[] lwfpopinions = null;
	/**
	 * 0 reads opinions from wmbRunningData, 1 fetches them from the server; other values load
	 * nothing in refrsh and build no payload in refreshRunDataBySave.
	 */
	private int shotype = 0;			//获取方式
	/**
	 * Filled only by getPersionIcon when called with mark 1; onAddOption passes it to addNBYJ as
	 * nameImg.
	 */
	private Bitmap currentBitmap = null;
	
	private boolean currentLinkOneOpinion = true;			//本环节只能有一条意见
	/**
	 * While this is set, title taps don't open the input form. checkCurrentOpinion or a new add in
	 * one-opinion mode sets it; refrsh and a confirmed delete clear it.
	 */
	private lwfpopinion currentLwfpopinion;			//本环节的意见对象
	private String noticeTxt = "已经批示，请在原批示意见上修改";
	
	/**
	 * Loads signature and handwriting images; init turns its disk cache off, and onDestory drops
	 * it.
	 */
	private ImageLoader imageLoader = null;
	
	private OnQMNameTextClickListener onQMNameTextClickListener;
	
	private String fileTitle = "";
	/**
	 * These three flags are compared in onInputFinish: with checking on, the user marked as the
	 * signer and no certificate bound, the input is refused with a toast and nothing is added.
	 */
	private boolean isCheckSign = false;
	private boolean isCurrentSigner = false;
	private boolean isBindingCertificate = false;
	/**
	 * Signs opinion text in onAddOption and on edit confirmation; when it is null the signature
	 * stays null.
	 */
	private TWCXSignTool twcxSignTool = null;
	
	/**
	 * When false, addNBYJ hides the one-letter name badge in front of each row.
	 */
	private boolean isShowItemIcon = true;
	
	/**
	 * This hint, psNoticeSize and psBackBtnSize are only passed on to PSView when the title row is
	 * tapped.
	 */
	private String noticeKeyAndHandWrite = null;
	private float psNoticeSize = 0;
	private int[] psBackBtnSize = null;
	
	/**
	 * Every constructor ends in init, so the layout and lists exist before any setter runs.
	 */
	public LWFlowEditView2(Context context){
		super(context);
		init();
	}
	
	public LWFlowEditView2(Context context,AttributeSet attrs){
		super(context, attrs);
		init();
	}
	
	public LWFlowEditView2(Context context,AttributeSet attrs,int defStyle){
		super(context, attrs, defStyle);
		init();
	}
	
	/**
	 * 设置可编辑意见的人员名称
	 * @param string
	 */
	public void setNameStringArray(String[] string){
		this.nameStringArray = string;
	}
	
	/**
	 * 设置签名标记回调接口
	 * @param listener
	 */
	public void setOnLWFlowEditView2PDF417CallListener(OnLWFlowEditView2PDF417CallListener listener){
		_pdf417callListener = listener;
	}
	/**
	 * 设置名称点击监听
	 * @param onQMNameTextClickListener
	 */
	public void setOnQMNameTextClickListener(OnQMNameTextClickListener onQMNameTextClickListener) {
		this.onQMNameTextClickListener = onQMNameTextClickListener;
	}
	
	/**
	 * Passed to PSView as its title bar color; 0 is handed on unchanged.
	 */
	private int psViewTitleBgColor = 0;
	public void setPSViewTitleBgColor(int color){
		psViewTitleBgColor = color;
	}
	
	/**
	 * Passed to PSView when the input form opens.
	 */
	private int backImageId = 0;
	public void setBackImageId(int backImageId){
		this.backImageId = backImageId;
	}
	
	public void setPsNoticeSize(float psNoticeSize){
		this.psNoticeSize = psNoticeSize;
	}
	
	public void setPsBackBtnSize(int[] size){
		this.psBackBtnSize = size;
	}
	
	/**
	 * 设置签名窗口的输入提示语
	 * @param noticeKeyAndHandWrite		提示语
	 */
	public void setNoticeKeyAndHandWrite(String noticeKeyAndHandWrite){
		this.noticeKeyAndHandWrite = noticeKeyAndHandWrite;
	}
	
	/**
	 * 设置是否显示人员名称前的图标样式
	 * @param isShowItemIcon
	 */
	public void setShowItemIcon(boolean isShowItemIcon){
		this.isShowItemIcon = isShowItemIcon;
	}
	
	public void setNoticeTxt(String text){
		this.noticeTxt = text;
	}
	
	public void setNamepath(String namepath){
		this.namepath = namepath;
	}
	
	/**设置领导签名名字字体颜色
	 * @param textQMColor
	 */
	public void setTextQMColor(String textQMColor) {
		this.textQMColor = textQMColor;
	}
	
	/**设置领导签名可否可以手写
	 * @param canHandWrite
	 */
	public void setCanHandWrite(boolean canHandWrite) {
		this.canHandWrite = canHandWrite;
	}
	
	/**设置领导意见是否可以修改
	 * @param canEdit
	 */
	public void setCanEdit(boolean canEdit) {
		this.canEdit = canEdit;
	}
	
	/** 选项卡数据
	 * @param cyyString
	 */
	public void setCyyString(String[] cyyString) {
		this.cyyString = cyyString;
	}
	
	/**设置领导意见大小
	 * @param textYJSize
	 */
	public void setTextYJSize(float textYJSize) {
		this.textYJSize = textYJSize;
	}
	
	
	/**设置领导名字大小
	 * @param textQM
	 */
	public void setTextQM(float textQM) {
		this.textQM = textQM;
	}
	
	public void setTextYJColor(String textYJColor){
		this.textYJColor = textYJColor;
	}
	
	/**本环节是否只能有一条意见
	 * @param currentLinkOneOpinion
	 */
	public void setCurrentLinkOneOpinion(boolean currentLinkOneOpinion){
		this.currentLinkOneOpinion = currentLinkOneOpinion;
	}
	
	/**设置标题名称
	 * @param string
	 */
	public void setTitle(String string) {
		if (this.title != null) {
			this.title.setText(string);
		}
	}
	
	/**设置标题颜色
	 * @param color
	 */
	public void setTitleColor(int color) {
		if (this.title != null) {
			this.title.setTextColor(color);
		}
	}
	
	/**
	 * 设置标题大小
	 * @param size
	 */
	public void setTitleSize(float size) {
		if (this.title != null) {
			this.title.setTextSize(size);
		}
	}
	
	/**是否有本人意见
	 * @return
	 */
	public boolean isHaveOpinion(){
		if(currentLwfpopinion != null){
			return true;
		}
		return false;
	}
	
	//背景颜色
	public void setBgColor(int bgColor){
		this.setBackgroundColor(bgColor);
	}
	
	/**
	 * 设置文件标题
	 */
	public void setFileTitle(String fileTitle) {
		this.fileTitle = fileTitle;
	}

	/**
	 * 设置是否可以数字签名
	 */
	public void setCheckSign(boolean isCheckSign) {
		this.isCheckSign = isCheckSign;
	}
	
	/**
	 * 设置是否是本人登录
	 */
	public void setCurrentSigner(boolean isCurrentSigner) {
		this.isCurrentSigner = isCurrentSigner;
	}
	
	/**
	 *  设置是否绑定证书
	 */
	public void setBindingCertificate(boolean isBindingCertificate) {
		this.isBindingCertificate = isBindingCertificate;
	}
	
	/**
	 *  设置签名工具
	 */
	public void setTwcxSignTool(TWCXSignTool twcxSignTool) {
		this.twcxSignTool = twcxSignTool;
	}
	
	/**
	 *  设置签名窗口标题
	 */	
	private String psTitleName = null;
	public void setPSTitle(String titlename){
		this.psTitleName = titlename;
	}
	
	//获取MD
	public String getMd() {
		// This has side effects: it uploads pending images and rebuilds arrs. It returns null
		// whenever there is nothing to save, even if md is set.
		if(getArrayopinions()==null) {
			return null;
		}
		return md;
	}
	
	/**
	 * Empty or null input gets a fresh id: a random UUID with its four dashes removed, which
	 * leaves 32 hex characters.
	 */
	public void setMd(String md) {
		if (md == null || "".equals(md)) {
			md = UUID.randomUUID().toString().replace("-", "");
		}
		
		this.md = md;
	}
	
	public void setWmbRunningData(WMBRunningData wmbRunningData){
		this.wmbRunningData = wmbRunningData;
	}
	
	/**
	 * @param type  签名窗口类型
	 */
	public void setType(int type) {
		this.type = type;
	}

	/**
	 * Must be set before refrsh, which branches on it; refreshRunDataBySave branches on it too
	 * when saving.
	 */
	public void setShotype(int shotype) {
		this.shotype = shotype;
	}

	public void setLwfpopinions(lwfpopinion[] lwfpopinion) {
		this.lwfpopinions = lwfpopinion;
	}

	/**
	 * Level returned by the first showNewForm; later taps reuse it through showForm. -1 means no
	 * form has been shown yet.
	 */
	private int psFormLevel = -1;
	/**
	 * Builds the fixed layout: a padded title row (icon1, the title text, icon2), a 1px divider,
	 * then layout_2 holding opinionLayout, where addNBYJ puts the rows. Only the constructors call
	 * it, so the null checks on lists and layouts always find them null.
	 */
	private void init(){
		this.imageLoader = new ImageLoader(getContext());
		this.imageLoader.setDiskcache(false);
		handler = new Handler();
		if(_lwfpOpinion == null){
			_lwfpOpinion = new ArrayList<lwfpopinion>();
		}
		if(ImgBeans == null){
			ImgBeans = new ArrayList<EntityBean>();
		}
		if(namepath == null){
			namepath = "handsign";
		}
		int padding_ = LWFlowUtil.dip2px(getContext(), 5);
		this.setPadding(padding_, padding_, padding_, padding_);
		this.removeAllViews();
		this.setOrientation(LinearLayout.VERTICAL);
		
		titleLayout = new LinearLayout(getContext());
		int padView = Util.dip2px(getContext(), 10);
		titleLayout.setGravity(Gravity.CENTER_VERTICAL);
		titleLayout.setPadding(padView, padView, padView, padView);
		this.addView(titleLayout,LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT);
		
		this.icon1 = new ImageView(getContext());
		icon1.setBackgroundResource(R.drawable.lwfloweditview_write_icon1);
		
		int widthIcon1 = Util.dip2px(getContext(),25);
		titleLayout.addView(icon1,widthIcon1,widthIcon1);
		
		title = new TextView(getContext());
		title.setText("领导批示");
		title.setTextColor(Color.parseColor("#FF6666"));
		title.setTextSize(UIManager.getInstance().FontSize17);
		
		LinearLayout.LayoutParams titleParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
		// Weight 1 lets the title text take all the width left between the two icons.
		titleParams.weight = 1.0f;
		titleParams.setMargins(Util.dip2px(getContext(), 5), 0, 0, 0);
		titleLayout.addView(title,titleParams);
		
		icon2 = new ImageView(getContext());
		icon2.setBackgroundResource(R.drawable.lwfloweditview_write_icon2);
		int widthIcon2 = Util.dip2px(getContext(), 20);
		titleLayout.addView(icon2,widthIcon2,widthIcon2);
		
		View line3 = new View(getContext());
		line3.setBackgroundColor(Color.parseColor("#F0F0F0"));
		
		LinearLayout.LayoutParams line3Params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, Util.dip2px(getContext(), 1));
		line3Params.setMargins(padView, 0, padView, padView);
		this.addView(line3,line3Params);
		if(layout_2 == null){
			layout_2 = new LinearLayout(getContext());
			layout_2.setOrientation(LinearLayout.VERTICAL);
		}
		this.addView(layout_2,new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT));
		if(opinionLayout == null){
			opinionLayout = new LinearLayout(getContext());
			opinionLayout.setOrientation(LinearLayout.VERTICAL);
			if(layout_2!=null){
				layout_2.addView(opinionLayout,new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
			}
		}
		
		this.regEvent(true);
	}
	
	/**
	 * true sets this view as the title row's click listener; false removes it, which onDestory
	 * uses.
	 */
	private void regEvent(boolean b){
		if(b){
			if(titleLayout != null){
				titleLayout.setOnClickListener(this);
			}
		}else{
			if(titleLayout != null){
				titleLayout.setOnClickListener(null);
			}
		}
	}
	
	@Override
	public void onClick(View view) {
		if(view == titleLayout){
			if(canEdit){
				if(currentLwfpopinion == null){
					final PSView psView = new PSView(getContext());
					psView.setType(this.type);
					psView.setTitleName(psTitleName);
					psView.setNoticeKeyAndHandWrite(this.noticeKeyAndHandWrite);
					psView.setPsNoticeSize(this.psNoticeSize);
					psView.setPsBackBtnSize(this.psBackBtnSize);
					psView.setBackImageId(backImageId);
					psView.setTitleLayoutBgColor(psViewTitleBgColor);
					psView.setCyyString(this.cyyString);
					psView.setCanHandWrite(this.canHandWrite);
					
					psView.setOnFormCloseListener(new OnFormCloseListener(){

						@Override
						public void onInputFinish(Bitmap bitmap, String content) {
							Util.hideSoftInput(getContext());
							if(isCheckSign == true && isCurrentSigner == true && isBindingCertificate == false){
								Toast.makeText(getContext(), "当前登录用户与所发证书不一致。", Toast.LENGTH_SHORT).show();
							}else{
								// Text and handwriting are handled separately, so one submission
								// with both yields two rows and two pending add records.
								if(content != null && !"".equals(content)){
									onAddOption(content);
								}
								if(bitmap != null){
									addImg(bitmap);
								}
								if(icon2 != null){
									icon2.setVisibility(View.INVISIBLE);
								}
								// In one-opinion mode the newest pending record becomes the
								// current opinion when it is an add, which blocks further taps
								// until a delete clears it.
								if(currentLinkOneOpinion && _lwfpOpinion != null && !_lwfpOpinion.isEmpty()){
									lwfpopinion last = _lwfpOpinion.get(_lwfpOpinion.size()-1);
									if(last != null && last.getOpiniontype() != null && last.getOpiniontype() == 0){
										currentLwfpopinion = last;
									}
								}
							}
						}

						@Override
						public void onClose(PSView view) {
							if(view != null){
								view.OnDestroy();
							}
						}
					});
					// The first tap creates a form level and stores it; later taps show the new
					// PSView at that same level.
					if(psFormLevel >= 0){
						FrameworkManager.getInstance().showForm(getContext(), psView,psFormLevel);
					}else{
						psFormLevel = FrameworkManager.getInstance().showNewForm(getContext(), psView);
					}
				}
			}
		}
	}
	
	/**
	 * Reloads from scratch: clears rows, pending records and bitmaps, the payload and the current
	 * opinion, then loads by shotype. Unsaved pending changes are lost. Example: shotype 0, md
	 * "m1" and running data groups with mdid "m0" and "m1" load the second group's opinions.
	 */
	public void refrsh(){
		if(opinionLayout!=null){
			opinionLayout.removeAllViews();
		}
		if(_lwfpOpinion!=null){
			_lwfpOpinion.clear();
		}
		if(this.ImgBeans!=null){
			this.ImgBeans.clear();
		}
		arrs = null;
		lwfpopinions = null;
		currentLwfpopinion = null;
		if(shotype==0){
			if(md!=null&&!"".equals(md)){
				if (wmbRunningData != null) {
					opinions[] opinions = wmbRunningData.getOpinions();
					if(opinions != null){
						for(int i=0;i<opinions.length;i++){
							if(opinions[i] != null){
								if(md.equals(opinions[i].getMdid())){
									lwfpopinions = opinions[i].getOpinions();
									break;
								}
							}
						}
					}
				}
			}
			getOpinionsForNames();
			setData();
		}else if(1 == shotype){
			// The progress dialog is created once and reused; the posted result handler cancels
			// it.
			if(_dialog == null){
				_dialog = new ProgressDialog(getContext());
			}
			if(_dialog!=null){
				_dialog.setCancelable(true);
				_dialog.setCanceledOnTouchOutside(false);
				_dialog.setTitle("提示");
				_dialog.setMessage("加载数据中，请稍后....");
				_dialog.show();
			}
			// The server call runs on a worker thread; its result goes back through handler so the
			// rows are built on the handler's thread.
			Thread thread = new Thread(new Runnable() {
				
				@Override
				public void run() {
					lwfpopinion[] fetched = null;
					if(md!=null&&!"".equals(md)){
						// Skipped when md is empty, so the result stays null and no rows appear.
						fetched = Global.getInstance().call("WfGetOpinionsByMD", lwfpopinion[].class,md,"");
					}
					final lwfpopinion[] result = fetched;
					if(handler!=null){
						handler.post(new Runnable() {
							@Override
							public void run() {
								if(_dialog!=null){
									_dialog.cancel();
								}
								lwfpopinions = result;
								getOpinionsForNames();
								setData();
								// The call at the end of refrsh can run before the fetch returns,
								// while lwfpopinions is still null, so the check is repeated once
								// the data has arrived.
								checkCurrentOpinion();
							}
						});
					}
				}
			});
			thread.start();
		}
		checkCurrentOpinion();
	}
	
	/**
	 * In one-opinion mode only the last loaded opinion is examined. Then icon2 is shown only when
	 * editing is allowed and there is no current opinion, and icon1's image is swapped according
	 * to canEdit.
	 */
	private void checkCurrentOpinion(){
		//是否可以修改自己已批示意见
		if(currentLinkOneOpinion){
			if(lwfpopinions!=null&&lwfpopinions.length>0 ){
				lwfpopinion temp = lwfpopinions[lwfpopinions.length-1];
				String category = temp.getcategory();
				String csid = null;
				if (wmbRunningData != null) {
					WMBStep wmbStep = wmbRunningData.getCurrentStep();
					if(wmbStep != null){
						csid = wmbStep.getId();
					}
				}
				String name = temp.getusername();
				// Example: last opinion username "u1", category "s2", logged-in userflag "u1" and
				// current step id "s2" make it current. With no current step csid stays null and
				// the category match fails.
				if(name!=null&&category!=null&&Global.getInstance().getUserInfo().getUserflag().equals(name)&&category.equals(csid)){
					currentLwfpopinion = temp;
				}
			}
			
		}
		if(canEdit){
			if(currentLwfpopinion==null){
				if(icon2!=null){
					icon2.setVisibility(View.VISIBLE);
				}
			}else{
				if(icon2!=null){
					icon2.setVisibility(View.INVISIBLE);
				}
			}
		}else{
			if(icon2!=null){
				icon2.setVisibility(View.INVISIBLE);
			}
		}
		if(icon1!=null){
			icon1.setBackgroundResource(canEdit ? R.drawable.lwfloweditview_write_icon1:R.drawable.lwfloweditview_update_normal2);
		}
	}
	
	
	/**
	 * 设置编辑意见人员 
	 */
	private void getOpinionsForNames(){
		/**
		 * 长度为0则不可编辑
		 * 等于传进来的人员名称可编辑
		 * 以上两种情况之外为老意见，不可编辑
		 */
		if(nameStringArray != null && nameStringArray.length > 0){
			// Runs only when nameStringArray is non-empty; otherwise the flags keep their loaded
			// values. The inner loop writes false for each non-matching name and stops on a match,
			// so the final flags are true exactly when the userflag is in the array. Example:
			// names {"a","b"} and userflag "b" give false after "a", then true.
			if(lwfpopinions != null && lwfpopinions.length > 0){
				for(int i = 0; i < lwfpopinions.length; i++){		//遍历意见
					lwfpopinion lwfpopinion = lwfpopinions[i];
					if(lwfpopinion != null){
						for(int j = 0; j < nameStringArray.length; j++){	//遍历人员名称
							if(nameStringArray[j].equals(lwfpopinion.getuserflag())){
								lwfpopinion.setCanUpdate(true);
								lwfpopinion.setCanDelete(true);
								break;
							}
							else{
								lwfpopinion.setCanUpdate(false);
								lwfpopinion.setCanDelete(false);
							}
						}
					}
				}
			}
		}
	}
	
	/******************************[领导意见内容预览部分]********************************/
	@SuppressLint("SimpleDateFormat")
	private void setData(){
		// This check is skipped when no running data has been set. A step that is
		// already finished (no current step) turns editing off for good.
		if(wmbRunningData != null && wmbRunningData.getCurrentStep() == null){
			canEdit = false;
		}
		if(lwfpopinions != null){
			int length = lwfpopinions.length;
			// When a current opinion is already set as setData runs, the last loaded opinion is
			// left out of the list.
			if(currentLwfpopinion != null){
				length = length - 1;
			}
			for(int i=0;i<length;i++){
				lwfpopinion lwfp = lwfpopinions[i];
				if(lwfp != null){
					String handsign = lwfp.gethandsign();
					String content = lwfp.getopinioncontent();
					String signCer = lwfp.getsigneddata();
					
					String name = lwfp.getusername();
					String dataid = lwfp.getid();
					Date date = lwfp.getopiniontime();
					
					// Loaded opinions get -1 so they read as unchanged; only the pending records
					// carry 0, 1 or 2, and haveNewYJ looks for 0.
					lwfp.setOpiniontype(-1);		//意见类型 0=新增 1=修改 2=删除
					
					// Missing flags count as false, so such a row gets neither an edit nor a
					// delete button.
					boolean canEdt = (lwfp.getCanUpdate() == null)?false:lwfp.getCanUpdate();
					boolean canDel = (lwfp.getCanDelete() == null)?false:lwfp.getCanDelete();
					
					String qrText = null;
					if(signCer != null && !"".equals(signCer)){
						String username = null;
						// Only names of two or three characters get four trailing spaces; other
						// lengths leave username null before it is joined into the text.
						if(name != null && (2 == name.length() || 3 == name.length())){
							username = name + "    ";
						}
						
						String time = null;
						if (date != null) {
							time = new SimpleDateFormat("yyyy-MM-dd").format(date);
						}
						// Built only for signed opinions and passed on as signinfo, which addNBYJ
						// turns into a PDF417 image when checking is on.
						qrText = "文件标题：" + " " +this.fileTitle+"<br>"+"签 名 人： "+username+"<br>"+"签名时间: "+time;
					}
					
					// A special sign replaces the name on the row and is passed without a date, so
					// the date text stays hidden.
					if(lwfp.getspecialsign()!=null&&!"".equals(lwfp.getspecialsign())){
						addNBYJ(content,null,handsign,lwfp.getspecialsign(),null,null,canEdt,canDel,dataid,qrText,signCer);
					}else{
						addNBYJ(content,null,handsign,name,null,date,canEdt,canDel,dataid,qrText,signCer);
					}
				}
			}
		}
	}
	
	/**
	 * Fetches the user's signature image record on a worker thread, builds the URL from the server
	 * URL, LEAP/Download/, nameedPath and name, and posts the download to handler. Any missing or
	 * empty part stops it silently.
	 */
	private void getPersionIcon(final String username,final ImageView imageView, final TextView textView, final int mark){
		Thread thread = new Thread(new Runnable() {
			@Override
			public void run() {
				
				lwfpsignimg obj = Global.getInstance().call("WfSignImgGet", lwfpsignimg.class,username);
				if(obj != null){
					String userimgstring = obj.getimguri();
					if(userimgstring != null){
						final EntityBean imgbean = (EntityBean)JSONSerializer.getInstance().DeSerialize(userimgstring, EntityBean.class);
						if(imgbean != null){
							if(imgbean.getString("nameedPath") != null && !"".equals(imgbean.getString("nameedPath"))){
								if(imgbean.getString("name") != null && !"".equals(imgbean.getString("name"))){
									final String imagePath = Global.getInstance().getServerUrl() + "LEAP/Download/" + imgbean.getString("nameedPath") + "/"	+ imgbean.getString("name");
									if(handler != null){
										handler.post(new Runnable() {
											@Override
											public void run() {
												if(imageLoader != null){
													imageLoader.downLoad(imagePath, imageView, getContext(),new ImageLoadListener() {
														@Override
														public void onImageLoad(ImageView imageView, Bitmap bitmap) {
															if(bitmap != null){
																// mark 0 scales to 100dp wide and heigt*50/width dp
																// high; a 200x100 px bitmap gives 100dp by 25dp,
																// with integer division.
																if(mark == 0){
																	int width = bitmap.getWidth();
																	int heigt = bitmap.getHeight();
																	int new_wifdth = LWFlowUtil.dip2px(getContext(), 100);
																	int new_heigt = LWFlowUtil.dip2px(getContext(), heigt*50/width);
																	imageView.setImageBitmap(Util.zoomBitmap(bitmap, new_wifdth, new_heigt));
																	imageView.setVisibility(View.VISIBLE);
																}else if(mark == 1){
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
				}
				
			}
		});
		thread.start();
	}
	
	/**
	 * The handsign JSON must hold non-empty nameedPath and ViewName. The download is scaled to its
	 * width and height fields run through Util.dip2px, and is not shown when either result is zero
	 * or less.
	 */
	private void getHandsignPath(String handsign,TextView contentText,ImageView contentImage){
		if(handsign != null && !"".equals(handsign)){
			final EntityBean imgbean = (EntityBean)JSONSerializer.getInstance().DeSerialize(handsign, EntityBean.class);
			if(imgbean != null){
				if(imgbean.getString("nameedPath") != null && !"".equals(imgbean.getString("nameedPath"))){
					if(imgbean.getString("ViewName") != null && !"".equals(imgbean.getString("ViewName"))){
						String imgstring = Global.getInstance().getServerUrl() + "LEAP/Download/" + imgbean.getString("nameedPath") + "/" + imgbean.getString("ViewName");
						if(imgstring != null){
							if(imageLoader != null){
								imageLoader.downLoad(imgstring,contentImage, getContext(),new ImageLoadListener() {
									@Override
									public void onImageLoad(ImageView imageView, Bitmap bitmap) {
										if(bitmap != null){
											
											int new_wifdth = Util.dip2px(getContext(), imgbean.getInt("width"));
											int new_heigt = Util.dip2px(getContext(), imgbean.getInt("height"));
											
											if(contentImage != null && new_wifdth > 0 && new_heigt > 0){
												contentImage.setImageBitmap(Util.zoomBitmap(bitmap, new_wifdth, new_heigt));
												contentImage.setVisibility(View.VISIBLE);
												
											}
										}
									}
								});
							}
						}
					}
				}
			}
		}
	}
	
	/**
	 * Full-screen dialog with a 50dp title bar, a back button and a ZoomImageView for the bitmap;
	 * a null bitmap shows nothing. The back button, back key or an outside touch closes it.
	 */
	private void showHandsignImg(Bitmap bitmap){
		if(bitmap != null){
			final Dialog handsignImgDialog = new Dialog(getContext(),R.style.lwflow_editview2_dialog_style);
			handsignImgDialog.setCancelable(true);
			handsignImgDialog.setCanceledOnTouchOutside(true);
			
			LinearLayout psLayout = new LinearLayout(getContext());
			psLayout.setBackgroundColor(Color.WHITE);
			psLayout.setOrientation(LinearLayout.VERTICAL);
			handsignImgDialog.setContentView(psLayout,new LinearLayout.LayoutParams(Util.getScreenWidth(getContext()),Util.getScreenHeight(getContext())));
			
			RelativeLayout titleLayout = new RelativeLayout(getContext());
			titleLayout.setBackgroundResource(R.drawable.lwflow_editview_common_title_bg);
			LinearLayout.LayoutParams titleLayoutLP = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,Util.dip2px(getContext(), 50));
			psLayout.addView(titleLayout,titleLayoutLP);
			
			ImageButton backBtn = new ImageButton(getContext());
			backBtn.setBackgroundResource(R.drawable.lwflowtablephone_title_back);
			int backBtnWidth = Util.dip2px(getContext(),30);
			RelativeLayout.LayoutParams backBtnLP = new RelativeLayout.LayoutParams(backBtnWidth,backBtnWidth);
			backBtnLP.setMargins(Util.dip2px(getContext(), 5),0,0,0);
			backBtnLP.addRule(RelativeLayout.CENTER_VERTICAL);
			titleLayout.addView(backBtn,backBtnLP);
			backBtn.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View view) {
					if(handsignImgDialog != null){
						handsignImgDialog.cancel();
					}
				}
			});
			
			ZoomImageView zoomImageView = new ZoomImageView(getContext(), null);
			zoomImageView.setScaleType(ScaleType.MATRIX);
			zoomImageView.setImageBitmap(bitmap);
			psLayout.addView(zoomImageView,-1,-1);
			handsignImgDialog.show();
			
			
		}
	}
	
	/**
	 * 添加内部意见
	 * @param content			意见内容
	 * @param contentImg		意见图片
	 * @param contentImgPath	手写意见图片信息
	 * @param name				人员姓名
	 * @param nameImg			人员姓名图片
	 * @param date				意见时间
	 * @param canEdt
	 * @param canDel
	 * @param dataid
	 * @param signinfo			签名标记内容
	 * @param signCer			证书内容
	 * @return
	 */
	@SuppressLint("SimpleDateFormat")
	public boolean addNBYJ(String content,Bitmap contentImg,String contentImgPath,String name,final Bitmap nameImg,Date date,boolean canEdt,boolean canDel,String dataid,String signinfo,final String signCer){
		LayoutInflater factory = null;
		try{
			String time = null;
			if (date != null) {
				time = new SimpleDateFormat("yyyy-MM-dd").format(date);
			}
			
			factory = LayoutInflater.from(getContext());
			if (factory != null) {
				View item = factory.inflate(R.layout.leditview_nbyj_item_phone2, null);
				if (item != null) {
					TextView gwbl_qld_nbyj_name_icon  = (TextView) item.findViewById(R.id.gwbl_qld_nbyj_name_icon);
					if(this.isShowItemIcon == false && gwbl_qld_nbyj_name_icon != null){
						gwbl_qld_nbyj_name_icon.setVisibility(View.GONE);
					}
					if(gwbl_qld_nbyj_name_icon != null){
						if(name != null){
							// The badge shows only the first character of the name, and is empty
							// for a null or empty name.
							if(name.length() >= 1){
								gwbl_qld_nbyj_name_icon.setText(name.subSequence(0, 1));
							}else{
								gwbl_qld_nbyj_name_icon.setText("");
							}
						}else{
							gwbl_qld_nbyj_name_icon.setText("");
						}
						// The badge gets a different background when the row's name equals the
						// logged-in userflag.
						if(Global.getInstance().getUserflag() != null){
							if(Global.getInstance().getUserflag().equals(name)){
								gwbl_qld_nbyj_name_icon.setBackgroundResource(R.drawable.lwfloweditview_name_bg_icon_my);
							}else{
								gwbl_qld_nbyj_name_icon.setBackgroundResource(R.drawable.lwfloweditview_name_bg_icon);
							}
						}
					}
					
					TextView gwbl_qld_nbyj_tv = (TextView) item.findViewById(R.id.gwbl_qld_nbyj_tv);
					if(this.textYJSize > 0){
						gwbl_qld_nbyj_tv.setTextSize(this.textYJSize);
					}
					
					if(textYJColor != null){
						gwbl_qld_nbyj_tv.setTextColor(Color.parseColor(this.textYJColor));
					}
					
					TextView gwbl_qld_nbyj_name_tv = (TextView) item.findViewById(R.id.gwbl_qld_nbyj_name_tv);
					if(gwbl_qld_nbyj_name_tv != null){
						gwbl_qld_nbyj_name_tv.setOnClickListener(new OnClickListener() {
							@Override
							public void onClick(View v) {
								if(onQMNameTextClickListener != null && (v instanceof TextView)){
									onQMNameTextClickListener.onQMNameTextClick(LWFlowEditView2.this, ((TextView)v).getText().toString());
								}
							}
						});
					}
					TextView gwbl_qld_nbyj_date_tv = (TextView) item.findViewById(R.id.gwbl_qld_nbyj_date_tv);
					// The date text becomes visible only when a date is given; the text itself is
					// set further down.
					if(date != null){
						gwbl_qld_nbyj_date_tv.setVisibility(View.VISIBLE);
					}
					
					if(textQM > 0){
						gwbl_qld_nbyj_date_tv.setTextSize(textQM); 
						gwbl_qld_nbyj_name_tv.setTextSize(textQM); 
					}
					
					if(textQMColor != null){
						gwbl_qld_nbyj_name_tv.setTextColor(Color.parseColor(this.textQMColor));
					}
					
					
					ImageView gwbl_qld_nbyj_img = (ImageView) item.findViewById(R.id.gwbl_qld_nbyj_img);
					// Drawing cache is needed because the image's click listener opens the zoom
					// dialog with getDrawingCache.
					gwbl_qld_nbyj_img.setDrawingCacheEnabled(true);
					
					ImageView gwbl_qld_nbyj_name_img = (ImageView) item.findViewById(R.id.gwbl_qld_nbyj_name_img);
					if(contentImg != null){
						canEdt = false;
						if(gwbl_qld_nbyj_img != null){
							gwbl_qld_nbyj_img.setImageBitmap(contentImg);
							gwbl_qld_nbyj_img.setVisibility(View.VISIBLE);
						}
						if(gwbl_qld_nbyj_tv != null){
							gwbl_qld_nbyj_tv.setVisibility(View.GONE);
						}
					}else if(contentImgPath != null && !"".equals(contentImgPath)){
						canEdt = false;
						if(gwbl_qld_nbyj_img != null){
							gwbl_qld_nbyj_img.setImageBitmap(contentImg);
							gwbl_qld_nbyj_img.setVisibility(View.VISIBLE);
						}
						if(gwbl_qld_nbyj_tv != null){
							gwbl_qld_nbyj_tv.setVisibility(View.GONE);
						}
						getHandsignPath(contentImgPath,null,gwbl_qld_nbyj_img);
					}else{
						if(gwbl_qld_nbyj_img != null){
							gwbl_qld_nbyj_img.setVisibility(View.GONE);
						}
						if(gwbl_qld_nbyj_tv != null){
							gwbl_qld_nbyj_tv.setTextIsSelectable(true);
							gwbl_qld_nbyj_tv.setText(content);
							gwbl_qld_nbyj_tv.setVisibility(View.VISIBLE);
						}
					}
					
					// The zoom listener is attached only when the image is visible at build time,
					// so text rows get none.
					if(gwbl_qld_nbyj_img.getVisibility() == View.VISIBLE){
						gwbl_qld_nbyj_img.setOnClickListener(new OnClickListener() {
							@Override
							public void onClick(View view) {
								showHandsignImg(view.getDrawingCache());
							}
						});
					}
					
					if(gwbl_qld_nbyj_name_img != null){
						gwbl_qld_nbyj_name_img.setVisibility(View.GONE);
					}
					
					// The name is selectable only when no name-click listener is set.
					if(gwbl_qld_nbyj_name_tv != null){
						if(this.onQMNameTextClickListener == null){
							gwbl_qld_nbyj_name_tv.setTextIsSelectable(true);
						}else{
							gwbl_qld_nbyj_name_tv.setTextIsSelectable(false);
						}
						gwbl_qld_nbyj_name_tv.setText(name);
						gwbl_qld_nbyj_name_tv.setVisibility(View.VISIBLE);
					}
					
					// The name image was hidden above and is shown only once the signature image
					// loads with mark 0.
					getPersionIcon(name,gwbl_qld_nbyj_name_img,gwbl_qld_nbyj_name_tv,0);
					
					if (gwbl_qld_nbyj_date_tv != null) {
						gwbl_qld_nbyj_date_tv.setTextIsSelectable(true);
						gwbl_qld_nbyj_date_tv.setText(time);
					}
					if(canEdit){
						if(canEdt){
							Button gwbl_qld_nbyj_edit_btn = (Button) item.findViewById(R.id.gwbl_qld_nbyj_edit_btn);
							// Rows whose buttons stay hidden are not tagged, so the id lookups
							// never find them.
							item.setTag(dataid);
							gwbl_qld_nbyj_edit_btn.setTag(dataid);
							if (gwbl_qld_nbyj_edit_btn != null) {
								gwbl_qld_nbyj_edit_btn.setOnClickListener(new OnClickListener() {
									@Override
									public void onClick(View v) {
										if (v != null && v.getTag() != null) {
											onEditBtnClick(v.getTag().toString());
										}
									}
								});
								gwbl_qld_nbyj_edit_btn.setVisibility(View.VISIBLE);
							}
						}
						if(canDel){
							Button gwbl_qld_nbyj_delete_btn = (Button) item.findViewById(R.id.gwbl_qld_nbyj_delete_btn);
							item.setTag(dataid);
							gwbl_qld_nbyj_delete_btn.setTag(dataid);
							if (gwbl_qld_nbyj_delete_btn != null) {
								gwbl_qld_nbyj_delete_btn.setOnClickListener(new OnClickListener() {
									@Override
									public void onClick(View v) {
										if(v != null && v.getTag() != null){
											if(v != null && v.getTag() != null){
												showDialog(1,v.getTag().toString(),null);
											}
										}
									}
									
								});
								gwbl_qld_nbyj_delete_btn.setVisibility(View.VISIBLE);
							}
						}
					}
					
					// The PDF417 image appears only when checking is on and signinfo is non-empty;
					// its bitmap comes from the registered listener, and without one the image
					// stays empty.
					if(isCheckSign == true){
						if(signinfo != null && !"".equals(signinfo)){
							ImageView gwbl_qld_nbyj_qr_img = (ImageView) item.findViewById(R.id.gwbl_qld_nbyj_qr_img);
							gwbl_qld_nbyj_qr_img.setVisibility(View.VISIBLE);
							if(_pdf417callListener != null){
								Bitmap bitmap = _pdf417callListener.onLWFlowEditView2PDF417Call(signinfo);
								if(bitmap != null){
									gwbl_qld_nbyj_qr_img.setImageBitmap(bitmap);
								}
							}
							
							// The bean on the tag carries the values checkQM shows when the image
							// is tapped.
							EntityBean qmBean = new EntityBean();
							qmBean.set("content",content);
							qmBean.set("signCer",signCer);
							qmBean.set("time",time);
							qmBean.set("name",name);
							gwbl_qld_nbyj_qr_img.setTag(qmBean);
							
							gwbl_qld_nbyj_qr_img.setOnClickListener(new OnClickListener() {
								@Override
								public void onClick(View view) {
									EntityBean entityBean = (EntityBean) view.getTag();
									checkQM(entityBean.getString("content"),entityBean.getString("signCer"),entityBean.getString("time"),entityBean.getString("name"));
								}
							});
						}
					}
					if(opinionLayout != null){
						opinionLayout.addView(item);
					}
				}
			}
		}catch(Exception e){
			e.printStackTrace();
		}finally {
			factory = null;
		}
		return false;
	}
	
	
	/**
	 * 显示pdf417标签对应的内容
	 * @param content		内容
	 * @param signCer		证书内容
	 * @param time			时间
	 * @param name			签名人
	 */
	private void checkQM(String content,String signCer,String time,String name){
		// Modal dialog of 80% screen width and 50% height showing the signed content; back and
		// outside touches don't close it, only QMAlertView's close callback does.
		final Dialog qmDialog = new Dialog(getContext(),R.style.quarador_translucent_dialog_style);
		qmDialog.setCancelable(false);
		qmDialog.setCanceledOnTouchOutside(false);
		QMAlertView alertView = new QMAlertView(getContext());
		alertView.checkQM(content, signCer, time,name);
		qmDialog.setContentView(alertView, new LinearLayout.LayoutParams((int)(Util.getScreenWidth(getContext())*0.8),(int)(Util.getScreenHeight(getContext())*0.5)));
		qmDialog.show();
		
		alertView.setOnCloseListener(new OnCloseListener() {
			@Override
			public void onCloseClick() {
				if(qmDialog != null){
					qmDialog.cancel();
				}
				
			}
		});
		
	}
	
	/**
	 * 修改意见
	 * @param id
	 */
	private void onEditBtnClick(String id){
		// Finds the first row tagged with id and opens the edit dialog prefilled with its current
		// text; exceptions are ignored.
		if(id!=null&&!"".equals(id)&&opinionLayout!=null){
			try{
				for (int i = 0; i < opinionLayout.getChildCount(); i++) {
					View v = opinionLayout.getChildAt(i);
					if (v != null && id.equals(v.getTag())) {
						TextView content_tv = (TextView) v.findViewById(R.id.gwbl_qld_nbyj_tv);
						if(content_tv!=null&&content_tv.getText()!=null){
							showDialog(0,id,content_tv.getText().toString());
						}
						break;
					}
				}
			}catch(Exception e){
				
			}
		}
		
	}
	
	/**
	 * mark 0 builds an edit dialog whose text box is prefilled with nbyjstr passed through
	 * Util.trimAll; mark 1 builds a delete confirmation. Back and outside touches don't close it.
	 */
	private void showDialog(final int mark,final String dataid,String nbyjstr){
		final Dialog exitDialog = new Dialog(getContext(),R.style.quarador_translucent_dialog_style);
		exitDialog.setCanceledOnTouchOutside(false);
		exitDialog.setCancelable(false);
		
		int roundRadius = Util.dip2px(getContext(),10);
		LLinearLayoutView dialogBody = new LLinearLayoutView(getContext());
		dialogBody.setOrientation(LLinearLayoutView.VERTICAL);
		dialogBody.setBackgroundColor(Color.parseColor("#287AC4"),Color.parseColor("#287AC4"),Color.parseColor("#287AC4"), Color.parseColor("#287AC4"),Color.parseColor("#287AC4"),roundRadius,0,Color.parseColor("#287AC4"));
		
		int pad = Util.dip2px(getContext(),10);
		TextView setTitle = new TextView(getContext());
		setTitle.setGravity(Gravity.CENTER);
		setTitle.setText(mark == 0 ? "修改提示":"删除提示");
		setTitle.setTextSize(UIManager.getInstance().FontSize17);
		setTitle.setTextColor(Color.WHITE);
		
		setTitle.setPadding(0, pad, 0, pad);
		dialogBody.addView(setTitle,LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT);
		
		LLinearLayoutView bodyLayout = new LLinearLayoutView(getContext());
		bodyLayout.setGravity(Gravity.CENTER_HORIZONTAL);
		bodyLayout.setOrientation(LLinearLayoutView.VERTICAL);
		bodyLayout.setBackgroundColor2(Color.WHITE, Color.WHITE, Color.WHITE, Color.WHITE,Color.WHITE, new float[]{0,0,0,0,roundRadius,roundRadius,roundRadius,roundRadius}, 0, Color.parseColor("#55E0E0E0"));
		dialogBody.addView(bodyLayout,(int)(Util.getScreenWidth(getContext())*0.7),LinearLayout.LayoutParams.WRAP_CONTENT);
		
		int padNoticeStr = Util.dip2px(getContext(),20);
		EditText editText = null;
		if(mark == 0){
			LLinearLayoutView editLayout = new LLinearLayoutView(getContext());
			editLayout.setBackgroundImg(R.drawable.lwfloweditview_input_bg,R.drawable.lwfloweditview_input_bg,R.drawable.lwfloweditview_input_bg,R.drawable.lwfloweditview_input_bg,R.drawable.lwfloweditview_input_bg);
			LinearLayout.LayoutParams editLayoutLP = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT);
			editLayoutLP.weight = 1;
			editLayoutLP.setMargins(padNoticeStr,padNoticeStr,padNoticeStr,padNoticeStr);
			bodyLayout.addView(editLayout,editLayoutLP);
			
			editText = new EditText(getContext());
			editText.setText(Util.trimAll(nbyjstr));
			editText.setGravity(Gravity.CENTER_VERTICAL);
			editText.setTextSize(UIManager.getInstance().FontSize15);
			editText.setTextColor(Color.parseColor("#AA000000"));
			editText.setBackgroundColor(Color.parseColor("#00000000"));
			editLayout.addView(editText,LinearLayout.LayoutParams.MATCH_PARENT,type==0?Util.dip2px(getContext(),160):Util.dip2px(getContext(),100));
		}else if(mark == 1){
			TextView noticeStr = new TextView(getContext());
			noticeStr.setPadding(0, padNoticeStr, 0, padNoticeStr);
			noticeStr.setBackgroundColor(Color.WHITE);
			noticeStr.setGravity(Gravity.CENTER);
			noticeStr.setText((CharSequence)"您确定要删除？");
			noticeStr.setTextSize(UIManager.getInstance().FontSize17);
			noticeStr.setTextColor(Color.parseColor("#AA000000"));
			LinearLayout.LayoutParams noticeStrLP = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT);
			noticeStrLP.weight = 1;
			bodyLayout.addView(noticeStr,noticeStrLP);
		}
		
		View line = new View(getContext());
		line.setBackgroundColor(Color.parseColor("#E0E0E0"));
		bodyLayout.addView(line,LinearLayout.LayoutParams.MATCH_PARENT,1);
		
		LinearLayout btnLayout = new LinearLayout(getContext());
		bodyLayout.addView(btnLayout,LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT);
		
		LButtonBg cancelBtn = new LButtonBg(getContext());
		cancelBtn.setBackgroundColor2(Color.WHITE, Color.parseColor("#E0E0E0"), Color.parseColor("#E0E0E0"), -10, Color.parseColor("#E0E0E0"), new float[]{0,0,0,0,0,0,roundRadius,roundRadius}, 0, Color.parseColor("#E0E0E0"));
		cancelBtn.setText("取消");
		cancelBtn.setTextColor(Color.parseColor("#AA000000"));
		cancelBtn.setTextSize(UIManager.getInstance().FontSize15);
		
		LinearLayout.LayoutParams cancelLP = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,Util.dip2px(getContext(), 45));
		btnLayout.addView(cancelBtn,cancelLP);
		// The weight is set on the same params object the button already holds, so it still
		// applies at the next layout.
		cancelLP.weight = 1;
		
		cancelBtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				if(mark == 0){
					Util.hideSoftInput(getContext());
				}
				exitDialog.cancel();
			}
		});
		
		View line2 = new View(getContext());
		line2.setBackgroundColor(Color.parseColor("#E0E0E0"));
		btnLayout.addView(line2,1,LinearLayout.LayoutParams.MATCH_PARENT);
		
		LButtonBg setOK = new LButtonBg(getContext());
		setOK.setBackgroundColor2(Color.WHITE, Color.parseColor("#E0E0E0"), Color.parseColor("#E0E0E0"), -10, Color.parseColor("#E0E0E0"), new float[]{0,0,0,0,roundRadius,roundRadius,0,0}, 0, Color.parseColor("#E0E0E0"));
		setOK.setText("确定");
		setOK.setTextColor(Color.parseColor("#AA000000"));
		setOK.setTextSize(UIManager.getInstance().FontSize15);
		LinearLayout.LayoutParams setOKLP = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,Util.dip2px(getContext(), 45));
		setOKLP.weight = 1;
		btnLayout.addView(setOK,setOKLP);
		// The edit box travels on the tag to the OK listener; it is null for a delete dialog.
		setOK.setTag(editText);
		setOK.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				if(mark == 0){
					Util.hideSoftInput(getContext());
					EditText editText = (EditText)view.getTag();
					if(editText != null){
						String nbyjstr = editText.getText().toString();
						nbyjstr = Util.trimAll(nbyjstr);
						// Empty input shows a toast and returns before the cancel at the end, so
						// the dialog stays open.
						if(nbyjstr == null || "".equals(nbyjstr)){
							Toast.makeText(getContext(), "意见不能为空", Toast.LENGTH_SHORT).show();
							return;
						}else{
							// A pending record is written only when a row with that id was found
							// and updated.
							if(editNBYJ(dataid, nbyjstr)){
								String signCer = null;
								// Edited text is signed again so the stored signature matches the
								// new content.
								if(isCheckSign==true && twcxSignTool != null){
									signCer = twcxSignTool.changSignMessage(nbyjstr);
								}
								addlwfpopinion(1,dataid,nbyjstr,signCer);
							}
						}
					}
				}else if(mark == 1){
					// Any confirmed delete in one-opinion mode clears the current opinion and
					// shows icon2 again, which re-enables title taps, whichever row was deleted.
					if(currentLinkOneOpinion){
						currentLwfpopinion = null;
						if(icon2 != null){
							icon2.setVisibility(View.VISIBLE);
						}
					}
					delNbyj(dataid);
				}
				
				exitDialog.cancel();
			}
		});
		
		exitDialog.setContentView(dialogBody);
		exitDialog.show();
		
	}
	
	/**
	 * Records the delete first, then removes the first row tagged with the id.
	 */
	private void delNbyj(String id){
		if(id != null && !"".equals(id)){
			addlwfpopinion(2,id,null,null);
			if(opinionLayout != null){
				for(int i=0;i<opinionLayout.getChildCount();i++){
					View v = opinionLayout.getChildAt(i);
					if(v != null && id.equals(v.getTag())){
						opinionLayout.removeViewAt(i);
						break;
					}
				}
			}
			
		}
	}
	
	//1=修改(edit)   0=添加(add)  2=删除
	private void addlwfpopinion(int opinionType,String dataid,String str_nbyj,String signText){
		// Edits and deletes first search the pending records for the same id, newest first. An
		// edit rewrites content (and the signature when checking); a delete drops a newid_ record
		// outright, since it was never saved, or marks a saved one as type 2. Otherwise a new
		// record is appended.
		if(dataid!=null&&!"".equals(dataid)&&_lwfpOpinion!=null){
			try{
				if(1==opinionType||2==opinionType){
					for(int i=_lwfpOpinion.size()-1;i>=0;i--){
						lwfpopinion lwfp = _lwfpOpinion.get(i);
						if(lwfp!=null&&dataid.equals(lwfp.getid())){
							if(1==opinionType){
								lwfp.setopinioncontent(str_nbyj);
								if(isCheckSign == true){
									lwfp.setsigneddata(signText);
								}
							}else if(2==opinionType){
								if(dataid.startsWith("newid_")){
									_lwfpOpinion.remove(i);
								}else{
									lwfp.setOpiniontype(2);
								}
							}
							return;
						}
					}
				}
				
				lwfpopinion lwfp = null;
				String tempName = null;
				// Example: deleting loaded opinion "abc" with no pending record appends a bare
				// record with id "abc", type 2 and null content.
				if(0==opinionType||2==opinionType){		//新增或删除时创建意见
					lwfp = new lwfpopinion();
				}else{									//修改时取原意见数据
					// An edit with no pending record reuses the loaded object itself, so the
					// loaded list sees the new content too; if the id is not among the loaded
					// opinions, nothing is recorded.
					if(lwfpopinions != null){
						for(int i=0;i<lwfpopinions.length;i++){
							lwfpopinion temp = lwfpopinions[i];
							if(temp!=null&&temp.getid().equals(dataid)){
								lwfp = temp;
								// tempName stays non-null only when the opinion's author differs
								// from the logged-in user; it is then written back as its
								// userflag.
								tempName = lwfp.getuserflag();
								if(tempName!=null&&tempName.equals(Global.getInstance().getUserflag())){
									tempName = null;
								}
								break;
							}
						}
					}
				}
				
				if(lwfp != null){
					lwfp.setopinioncontent(str_nbyj);
					lwfp.setid(dataid);
					lwfp.setOpiniontype(opinionType);
					if(isCheckSign == true){
						lwfp.setsigneddata(signText);
					}
					if(tempName!=null&&!"".equals(tempName)){
						lwfp.setuserflag(tempName);
					}
					
					_lwfpOpinion.add(lwfp);
				}
			}catch(Exception e){
				
			}
		}
	}
	
	/**
	 * Packs the pending records into one opinions entry for md, clearing newid_ ids to null on the
	 * records themselves. Example: pending [newid_x add, abc delete] gives arrs with one entry,
	 * mdid md, holding {id null, type 0} and {id abc, type 2}.
	 */
	private void refreshRunDataBySave(){
		if(shotype==0){
			// In mode 0 an empty pending list leaves arrs as it was, null after refrsh, so getMd
			// returns null. Mode 1 below always builds arrs, possibly empty, and creates md when
			// it is missing.
			if(_lwfpOpinion!=null&&_lwfpOpinion.size()>0){
				try{
					lwfpopinion[] lwfpops = new lwfpopinion[_lwfpOpinion.size()];
					for(int i=0;i<_lwfpOpinion.size();i++){
						lwfpopinion op = _lwfpOpinion.get(i);
						if(op!=null){
							if(op.getid()!=null&&op.getid().startsWith("newid_")){
								op.setid(null);
							}
							lwfpops[i] = op;
						}
					}
					opinions ops = new opinions();
					ops.setMdid(md);
					ops.setOpinions(lwfpops);
					arrs = new opinions[]{ops};
				}catch(Exception e){
					e.printStackTrace();
				}
			}
		}else if(1==shotype){
			if(md==null||"".equals(md)){
				md = UUID.randomUUID().toString().replace("-", "");
			}
			
			try{
				lwfpopinion[] lwfpops = new lwfpopinion[_lwfpOpinion.size()];
				for(int i=0;i<_lwfpOpinion.size();i++){
					lwfpopinion op = _lwfpOpinion.get(i);
					if(op!=null){
						if(op.getid()!=null&&op.getid().startsWith("newid_")){
							op.setid(null);
						}
						lwfpops[i] = op;
					}
				}
				opinions ops = new opinions();
				ops.setMdid(md);
				ops.setOpinions(lwfpops);
				arrs = new opinions[]{ops};
			}catch(Exception e){
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * Blocks the caller: each upload thread is joined before the loop moves on, and the result
	 * handler then runs on the caller's own thread rather than through handler.
	 */
	public void sendImg(){
		if(ImgBeans != null&&_lwfpOpinion!=null){
			for(int i=0;i<_lwfpOpinion.size();i++){
				final lwfpopinion op = _lwfpOpinion.get(i);
				// Only new opinions (type 0, or null type) are matched to pending bitmaps. Each
				// match is uploaded on its own thread, which is waited for, and then the handsign
				// JSON is set on the opinion.
				if(op!=null&&1!=op.getOpiniontype()&&2!=op.getOpiniontype()){
					for(int j=0;j<ImgBeans.size();j++){
						final EntityBean bean = ImgBeans.get(j);
						if(bean!=null){
							// A new opinion whose id was already cleared to null by
							// refreshRunDataBySave matches no bitmap. That happens if getData or
							// getArrayopinions is called twice.
							if(bean.get("dataid").equals(op.getid())){
								final Runnable[] done = new Runnable[1];
								Thread thread = new Thread(new Runnable() {
									@Override
									public void run() {
										final Bitmap bitmap = (Bitmap) bean.get("bitmap");
										final String str_temp = uploadBitmap(bitmap, namepath,null);
										if(handler != null){
											done[0] = new Runnable() {
												public void run() {
													if(str_temp==null){
														Toast.makeText(getContext(), "上传手写图片失败", 0).show();
													}else{
														EntityBean et = (EntityBean)JSONSerializer.getInstance().DeSerialize(str_temp, EntityBean.class);
														
														if(et!=null){
															EntityBean eb = new EntityBean();
															
															eb.set("nameedpath", et.getString("nameedpath"));
															eb.set("name", et.getString("name"));
															eb.set("viewname", et.getString("name"));
															eb.set("fileCount", et.getString("fileCount"));
															// Sizes are stored in dp: a 300x120 px bitmap at
															// density 2.0 gives width 150 and height 60; without
															// a bitmap the defaults go through Util.dip2px.
															eb.set("height", bitmap == null?Util.dip2px(getContext(), 40):(int)((bitmap.getHeight())/FrameworkManager.getInstance().getDensity()));
															eb.set("isScan", et.getString("isscan"));
															eb.set("path", et.getString("path"));
															eb.set("showname", et.getString("showname"));
															eb.set("size", et.getString("size"));
															eb.set("uuid", et.getString("uuid"));
															eb.set("title", et.getString("title"));
															eb.set("width", bitmap == null?Util.dip2px(getContext(), 100):(int)((bitmap.getWidth())/FrameworkManager.getInstance().getDensity()));
															// The displayed size is fixed at 76 by 36 whatever
															// the bitmap's size.
															eb.set("viewwidth", 76);
															eb.set("viewheight", 36);
															
															String string = JSONSerializer.getInstance().Serialize(eb);
															op.sethandsign(string);
															
														}
													}
												}
												
											};
										}
									}
								});
								thread.start();
								try{
									thread.join();
								}catch(InterruptedException e){
								}
								if(done[0] != null){
									done[0].run();
								}
							}
						}
					}
				}
			}
			// Every pending bitmap is cleared once all uploads have finished.
			ImgBeans.clear();
		}
	}
	
	/**
	 * Exceptions are swallowed, logged only in debug mode, and also yield null, as does a null
	 * bitmap or client.
	 */
	private String uploadBitmap(Bitmap map,String bitmapName,String pipelinename){
		String str = null;
		if(map != null){
			try{
				LEAPServiceClient client = Global.getInstance().getClient();
				if(client != null){
					// The path is sent only when given; sendImg passes null. A null result means
					// the upload failed.
					str = client.uploadBitmap(map, bitmapName, "rt=o"+(pipelinename != null ? "&path="+URLEncoder.encode(pipelinename) : ""),true);
				}
			}catch(Exception e){
				if(Global.getInstance().isDebugger()){
					Log.e("flowError", getClass().getName());
				}
			}
		}
		return str;
	}
	
	/**
	 * Adds typed text as a new row owned by the logged-in user, dated now, with edit and delete
	 * enabled, and records it as an add under a fresh newid_ id. With checking on, the text is
	 * signed and the qr text carries fixed placeholder words where a time would go.
	 */
	private void onAddOption(String str){
		if(str != null && !"".equals(str)){
			String dataid = "newid_"+ UUID.randomUUID().toString();
			String signCer = null;
			String qrText = null;
			if(isCheckSign == true){
				String Userflag = Global.getInstance().getUserflag();
				if(twcxSignTool != null){
					signCer = twcxSignTool.changSignMessage(str);
				}
				qrText = "文件标题："+" " + this.fileTitle+"<br>"+"签 名 人： "+Userflag+"<br>"+"签名时间："+" "+"当 前 时 间";
			}
			this.addNBYJ(str,null, null, Global.getInstance().getUserflag(), currentBitmap, new Date(), true,true,dataid,qrText,signCer);
			addlwfpopinion(0,dataid, str, signCer);
		}else{
			Toast.makeText(getContext(), "请输入意见", Toast.LENGTH_SHORT).show();
		}
	}
	
	/**
	 * Returns true when a row with the id exists, even if it has no text view; false when none
	 * matches, opinionLayout is null or an exception occurs.
	 */
	private boolean editNBYJ(String id, String edit_txt) {
		boolean b = false;
		try {
			if (opinionLayout == null) {
				return false;
			}
			for (int i = 0; i < opinionLayout.getChildCount(); i++) {
				View v = opinionLayout.getChildAt(i);
				if (v != null && id.equals(v.getTag())) {
					TextView content_tv = (TextView) v.findViewById(R.id.gwbl_qld_nbyj_tv);
					if(content_tv != null){
						content_tv.setText(edit_txt);
					}
					b = true;
					break;
				}
			}
		} catch (Exception e) {
			b = false;
		}
		return b;
	}
	
	private OnLWFlowEditView2PDF417CallListener _pdf417callListener = null;
	public static interface OnLWFlowEditView2PDF417CallListener{
		/**
		 * 返回二维码对象
		 * @param text
		 * @return
		 */
		Bitmap onLWFlowEditView2PDF417Call(String text);
	}
	
	/**
	 * 名称显示控件点击监听返回接口
	 */
	public static interface OnQMNameTextClickListener{
		/**
		 * 名称显示控件点击监听返回
		 * @param view
		 * @param nmae
		 */
		void onQMNameTextClick(LWFlowEditView2 view,String nmae);
	}
	//环节数据发生变化
	public WMBRunningData getData(){
		// The uploads finish before the payload is built, so the handsign JSON is on the
		// returned opinions.
		sendImg();
		// Replaces the running data's opinions with arrs, which can be null in mode 0 when nothing
		// is pending.
		refreshRunDataBySave();
		wmbRunningData.setOpinions(arrs);
		return wmbRunningData;
	}
	
	/**
	 * Same steps as getData without touching the running data; each call repeats the upload and
	 * packing passes.
	 */
	public opinions[] getArrayopinions(){
		sendImg();
		refreshRunDataBySave();
		return (opinions[])arrs;
	}
	
	/**
	 * Returns the last payload without side effects; null until a save pass has built one.
	 */
	public opinions[] getOpinions(){
		return arrs;
	}
	//视图销毁会调用
	public void onDestory(){
		// Detaches the title listener and drops the loaded data, pending lists and loader; with
		// canEdit false, title taps no longer open the form.
		this.regEvent(false);
		layout_2 = null;
		opinionLayout = null;
		canEdit = false;
		md = null;
		wmbRunningData = null;
		_lwfpOpinion = null;
		ImgBeans = null;
		namepath = null;
		lwfpopinions = null;
		currentBitmap = null;
		this.imageLoader = null;
		psFormLevel = -1;
	}
	
	/****************************[增加意见部分]***********************************/
	private void addImg(Bitmap bitmap){
		// Adds a handwriting row with the bitmap shown, edit off and delete on, queues the bitmap
		// in ImgBeans under the same newid_ id, and records an add with null content; sendImg
		// later links the uploaded file to that record.
		try{
			String dataid = "newid_"+ UUID.randomUUID().toString();
			if(bitmap != null && bitmap != null){
				String signCer = null;
				String qrText = null;
				if(isCheckSign == true){
					String Userflag = Global.getInstance().getUserflag();
					qrText = "文件标题："+" " + this.fileTitle+"<br>"+"签 名 人： "+Userflag+"<br>"+"签名时间："+" "+"当 前 时 间";
				}
				this.addNBYJ(null,bitmap, null, Global.getInstance().getUserflag(), null, new Date(), false,true,dataid,qrText,signCer);
				if(ImgBeans != null){
					EntityBean bean = new EntityBean();
					bean.put("dataid", dataid);
					bean.put("bitmap", bitmap);
					ImgBeans.add(bean);
				}
				addlwfpopinion(0,dataid, null,null);
			}
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	/****************************[结束]**************************/
	
	/**
	 * 是否有新意见
	 * @return
	 */
	public boolean haveNewYJ(){
		// True when a pending add exists or any loaded opinion is deletable; pending edits or
		// deletes alone don't count.
		boolean b = false;
		//如果有新增意见则返回true
		if(_lwfpOpinion!=null&&_lwfpOpinion.size()>0){
			for(int i=0;i<_lwfpOpinion.size();i++){
				if(_lwfpOpinion.get(i) != null && _lwfpOpinion.get(i).getOpiniontype() != null && _lwfpOpinion.get(i).getOpiniontype() == 0){
					b = true;
					break;
				}
			}
		}
		
		//已有意见中有可删除的意见则返回true
		if (lwfpopinions != null) {
			for (int i = 0; i < lwfpopinions.length; i++) {
				if(lwfpopinions[i].getCanDelete()!= null && lwfpopinions[i].getCanDelete() == true){
					return true;
				}
			}
		}
		
		return b;
	}

	/**
	 * 是否含有数据
	 * @return
	 */
	public boolean getIsHaveData(){
		// True when opinions were loaded or any pending record exists, deletes included.
		if((lwfpopinions != null && lwfpopinions.length>0)||(_lwfpOpinion != null && _lwfpOpinion.size()>0)){
			return true;
		}
		return false;
	}
	
}
