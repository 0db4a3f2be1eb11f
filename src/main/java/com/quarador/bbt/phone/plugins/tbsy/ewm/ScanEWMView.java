/*
 * Shows a page that starts a QR scanner, parses the scanned text into policy fields on the shared
 * safeInfo bean and displays them. It then either opens a PhotoView or, in type 3 with no photos,
 * uploads the record directly. init builds the views and registers listeners, and the same Handler
 * carries three messages: the scan text as message 1000 (the broadcast receiver is given this
 * Handler) and upload results as 300 or 301. refresh redraws the page from safeInfo, and form
 * message -10 unregisters everything and destroys the page. setCurrentType and setPhotoBeans
 * belong before init, because initView reads them to label the button.
 */
package com.quarador.bbt.phone.plugins.tbsy.ewm;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mobstat.StatService;
import com.quarador.LEAP.Base.Objects.EntityBean;
import com.quarador.android.FormParameter;
import com.quarador.android.ILFMsgListener;
import com.quarador.android.ILSMsgListener;
import com.quarador.android.LFView;
import com.quarador.android.zxing.CaptureActivity;
import com.quarador.bbt.phone.R;
import com.quarador.bbt.phone.plugins.tbsy.CheckCard;
import com.quarador.bbt.phone.plugins.tbsy.PhotoView;
import com.quarador.bbt.phone.plugins.tbsy.broadcast.TBSYBroadCasetReceiver;
import com.quarador.bbt.phone.plugins.tbsy.db.SendDataUtil;
import com.quarador.bbt.phone.plugins.tbsy.view.CustomCanceDialogListener;
import com.quarador.bbt.phone.plugins.tbsy.view.CustomChooseDialog;
import com.quarador.bbt.phone.plugins.tbsy.view.CustomLoadDialog;
import com.quarador.bbt.phone.plugins.tbsy.view.CustomOKDialogListener;

import java.io.UnsupportedEncodingException;

public class ScanEWMView extends LFView implements View.OnClickListener,Handler.Callback,ILSMsgListener,ILFMsgListener,CustomCanceDialogListener,CustomOKDialogListener{

	/**
	 * Cast to Activity when the scan area is clicked, so it must be an Activity; it also registers
	 * and unregisters the broadcast receiver.
	 */
	private Context context;
	private View view;
	private TextView titleView,tbsy_scan_ewm_img,tbsy_scan_ewm_content,tbsy_scan_ewm_bulureason;
	private ImageButton backBtn;
	private LinearLayout tbsy_scan_ewm_layout;
	private Button tbsy_scan_ewm_next;//下一步（填单）按钮
	
	private Handler handler;

	private EntityBean safeInfo;//保单信息 投保人，被保人，险种等信息
	/**
	 * Passed on to PhotoView; when null or empty in type 3, the next button uploads instead of
	 * moving on.
	 */
	private EntityBean[] photoBeans;
	
	private int currentType = -1;//当前操作类别，3为补录
	
	//数据上传
	private boolean isStop = true;
	/**
	 * Built around handler in regEvent(true) and registered on context, so regEvent(false) must
	 * unregister it on the same context.
	 */
	private TBSYBroadCasetReceiver tbsyBroadCasetReceiver;
	private CustomLoadDialog customLoadDialog;
	private CustomChooseDialog customChooseDialog;
	
	/**
	 * Used both as the visible title and as the page name for the StatService start and end calls,
	 * which regEvent keeps paired.
	 */
	private String pageName = "二维码扫描";
	public ScanEWMView(Context context) {
		super(context);
		this.context = context;
	}

	/**
	 * initView reads this to choose the button label, so set it before init; clicks and scans read
	 * it again each time.
	 */
	public void setCurrentType(int currentType) {
		this.currentType = currentType;
	}
	
	public void setSafeInfo(EntityBean safeInfo) {
		this.safeInfo = safeInfo;
	}
	
	public void setPhotoBeans(EntityBean[] photoBeans) {
		this.photoBeans = photoBeans;
	}
	
	/**
	 * The handler must exist before regEvent, which hands it to the receiver, and initView must
	 * run first so regEvent finds the views to attach listeners to.
	 */
	@Override
	public void init() {
		handler = new Handler(this);
		initView();
		regEvent(true);
	}
	
	private void initView() {
		if(this.context != null){			
			this.view = View.inflate(this.context, R.layout.tbsy_scan_ewm_layout, null);
			if(this.view != null){
				titleView = (TextView) view.findViewById(R.id.tztg_title_txt);
				titleView.setText(pageName);
				titleView.setVisibility(View.VISIBLE);
				backBtn = (ImageButton) view.findViewById(R.id.tztg_title_back_btn);
				tbsy_scan_ewm_layout = (LinearLayout) view.findViewById(R.id.tbsy_scan_ewm_layout);
				tbsy_scan_ewm_img = (TextView) view.findViewById(R.id.tbsy_scan_ewm_img);
				tbsy_scan_ewm_bulureason = (TextView) view.findViewById(R.id.tbsy_scan_ewm_bulureason);
				tbsy_scan_ewm_content = (TextView) view.findViewById(R.id.tbsy_scan_ewm_content);
				tbsy_scan_ewm_next = (Button) view.findViewById(R.id.tbsy_scan_ewm_next);
				tbsy_scan_ewm_next.setText("下一步");
				// In type 3 with no photos, the label reads upload, matching onClick, which then
				// shows the confirm dialog instead of opening PhotoView.
				if (currentType == 3) {//补录
					if (photoBeans == null || photoBeans.length <= 0) {//没有拍单，改成上传
						tbsy_scan_ewm_next.setText("上传");
					}
				}

				//数据上传
				customLoadDialog = new CustomLoadDialog(context, R.style.mainpage_processDialog);
				// Both dialogs ignore outside touches, and the choose dialog is also not
				// cancelable, so only its OK or Cancel buttons, routed to this class by regEvent,
				// close it.
				customLoadDialog.canceledOnTouchOutside(false);
				customChooseDialog = new CustomChooseDialog(context, R.style.dialog_style);
				customChooseDialog.cancelable(false);
				customChooseDialog.canceledOnTouchOutside(false);
				customChooseDialog.setMsg("请确认扫描结果是当前实际的保单信息.确定要上传吗？");
			}
		}
	}
	
	/**
	 * true attaches click listeners, the receiver, the form message listeners and the dialog
	 * callbacks; false detaches the same set, so the two must be called in matching pairs.
	 */
	private void regEvent(boolean b){
		if (b) {
			StatService.onPageStart(context, pageName);
			if(this.backBtn != null){				
				backBtn.setOnClickListener(this);
			}
			if(this.tbsy_scan_ewm_layout != null){
				tbsy_scan_ewm_layout.setOnClickListener(this);
			}
			
			if(this.titleView != null){
				titleView.setOnClickListener(this);
			}
			
			// The receiver gets the handler so that whatever it posts is processed in
			// handleMessage on the handler's thread.
			tbsyBroadCasetReceiver = new TBSYBroadCasetReceiver(handler);
			IntentFilter filter = new IntentFilter();
			filter.addAction("com.quarador.bbt.phone.plugins.tbsy.TBSYBroadCasetReceiver");
			context.registerReceiver(tbsyBroadCasetReceiver, filter);
			
			if(this.tbsy_scan_ewm_next != null){				
				tbsy_scan_ewm_next.setOnClickListener(this);
			}
			
			// These registrations are what let onLSMsg and onLFMsg below receive form messages.
			addILSMsgListener(this);
			addILFMsgListener(this);
			
			if(this.customChooseDialog != null){				
				customChooseDialog.setCustomCanceDialogListener(this);
				customChooseDialog.setCustomOKDialogListener(this);
			}
		} else {
			StatService.onPageEnd(context, pageName);
			if(this.backBtn != null){				
				backBtn.setOnClickListener(null);
			}
			
			if(this.tbsy_scan_ewm_layout != null){
				tbsy_scan_ewm_layout.setOnClickListener(null);
			}
			// Guarded because the receiver exists only after regEvent(true) has run.
			if (context != null && tbsyBroadCasetReceiver != null) {
				context.unregisterReceiver(tbsyBroadCasetReceiver);
			}
			
			if(this.tbsy_scan_ewm_next != null){				
				tbsy_scan_ewm_next.setOnClickListener(null);
			}
			
			if(this.titleView != null){
				titleView.setOnClickListener(null);
			}
			
			removeILSMsgListener(this);
			removeILFMsgListener(this);
			
			if(this.customChooseDialog != null){				
				customChooseDialog.setCustomCanceDialogListener(null);
				customChooseDialog.setCustomOKDialogListener(null);
			}
		}
	}
	
	/**
	 * clear disables the next button first; setData2UI re-enables it only when it renders data, so
	 * with no safeInfo or in type 0 the button stays disabled.
	 */
	@Override
	public void refresh() {
		clear();
		setData2UI();
	}

	private void setData2UI() {
		
		if (safeInfo != null) {
			// The supplementary reason is shown before the type 0 check, but it only appears when
			// type is 3, so the early return does not affect it.
			if (currentType == 3) {
				if (tbsy_scan_ewm_bulureason != null) {
					tbsy_scan_ewm_bulureason.setVisibility(View.VISIBLE);
					String txt = safeInfo.getString("bulureason");
					if (txt != null && !"".equals(txt)) {
						tbsy_scan_ewm_bulureason.setText("补录原因：" + txt + "\n");
					}
				}
			}
			// In type 0 nothing from safeInfo is shown; the page waits for a fresh scan to fill
			// the content.
			if (currentType == 0) {
				return;
			}
			StringBuffer str = new StringBuffer();
			String txt = safeInfo.getString("safeno",null);
			// Each field is skipped when missing, empty or the literal text null, so absent values
			// leave no blank line.
			if (txt != null && !"".equals(txt) && !"null".equals(txt)) {
				str.append("保单号：" + txt);
			}
			
			txt = safeInfo.getString("sname",null);
			if (txt != null && !"".equals(txt) && !"null".equals(txt)) {
				str.append("\n投保人姓名：" + txt);
			}
			
			txt = safeInfo.getString("cardtype",null);
			if (txt != null && !"".equals(txt) && !"null".equals(txt)) {
				str.append("\n投保人证件类型：" + getCardName(txt));
			}
			
			txt = safeInfo.getString("cardno",null);
			if (txt != null && !"".equals(txt) && !"null".equals(txt)) {
				str.append("\n投保人证件号：" + txt);
			}
			
			txt = safeInfo.getString("sex",null);
			if (txt != null && !"".equals(txt) && !"null".equals(txt)) {
				if ("0".equals(txt)) {
					str.append("\n投保人性别：" + "女");
				} else if ("1".equals(txt)) {
					str.append("\n投保人性别：" + "男");
				}
			}
			
			txt = safeInfo.getString("age",null);
			if (txt != null && !"".equals(txt) && !"null".equals(txt)) {
				// Unparsable or non-positive ages are dropped: "abc" and "0" both end as -1 or 0
				// and are not shown, while "35" is shown as 35.
				int i = -1;
				try {
					i = Integer.parseInt(txt);
				} catch (Exception e) {
					i = -1;
				}
				if (i > 0) {
					str.append("\n投保人年龄：" + i);
				}
			}
			
			txt = safeInfo.getString("pname",null);
			if (txt != null && !"".equals(txt) && !"null".equals(txt)) {
				str.append("\n被保险人姓名：" + txt);
			}
			
			txt = safeInfo.getString("pcardtype",null);
			if (txt != null && !"".equals(txt) && !"null".equals(txt)) {
				str.append("\n被保险人证件类型：" + getCardName(txt));
			}
			
			txt = safeInfo.getString("pcardno",null);
			if (txt != null && !"".equals(txt) && !"null".equals(txt)) {
				str.append("\n被保险人证件号：" + txt);
			}
			
			txt = safeInfo.getString("safecost",null);
			if (txt != null && !"".equals(txt) && !"null".equals(txt)) {
				str.append("\n保费(元)：" + txt);
			}
			
			txt = safeInfo.getString("psafepay",null);
			if (txt != null && !"".equals(txt) && !"null".equals(txt)) {
				str.append("\n保额(元)：" + txt);
			}
			
			txt = safeInfo.getString("psafedate",null);
			if (txt != null && !"".equals(txt) && !"null".equals(txt)) {
				str.append("\n保险起期(年)：" + txt);
			}
			
			txt = safeInfo.getString("psafedateend",null);
			if (txt != null && !"".equals(txt) && !"null".equals(txt)) {
				str.append("\n保险止限(年)：" + txt);
			}
			
			txt = safeInfo.getString("pcarno",null);
			if (txt != null && !"".equals(txt) && !"null".equals(txt)) {
				str.append("\n车牌：" + txt);
			}

			txt =safeInfo.getString("pwin",null);
			if (txt != null && !"".equals(txt) && !"null".equals(txt))  {
				str.append("\n车架号："+txt);
			}

			String title = "";
			if (safeInfo != null) {
				// Codes 1 to 6 set safetype 0 and codes 101 to 104 set safetype 1; any other code
				// leaves the title empty and safetype unchanged.
				int safecode = safeInfo.getInt("psafetypes");//险种
				if (safecode == 1) {//普通寿险
					title = "普通寿险";
					safeInfo.set("safetype", 0);
				} else if (safecode == 2) {//分红型寿险
					title = "分红型寿险";
					safeInfo.set("safetype", 0);
				} else if (safecode == 3) {//投资连结保险
					title = "投资连结保险";
					safeInfo.set("safetype", 0);
				} else if (safecode == 4) {//健康保险
					title = "健康保险";
					safeInfo.set("safetype", 0);
				} else if (safecode == 5) {//万能保险
					title = "万能保险";
					safeInfo.set("safetype", 0);
				} else if (safecode == 6) {//意外伤害保险
					title = "意外伤害保险";
					safeInfo.set("safetype", 0);
				} else if (safecode == 101) {//车险
					title = "车险";
					safeInfo.set("safetype", 1);
				} else if (safecode == 102) {//家财险
					title = "家财险";
					safeInfo.set("safetype", 1);
				} else if (safecode == 103) {//责任险
					title = "责任险";
					safeInfo.set("safetype", 1);
				} else if (safecode == 104) {//意外险
					title = "意外险";
					safeInfo.set("safetype", 1);
				}
			}
			
			if (str != null) {
				str.append("\n险种：" + title);
			}
			
			if (tbsy_scan_ewm_content != null) {
				tbsy_scan_ewm_content.setText(str.toString());
			}
			
			if (tbsy_scan_ewm_next != null) {
				tbsy_scan_ewm_next.setEnabled(true);
			}
		}
	}
	
	private void clear() {
		// Hides the scan image and disables the next button until valid data is shown again.
		if (tbsy_scan_ewm_img != null) {
			tbsy_scan_ewm_img.setVisibility(View.INVISIBLE);
		}
		if (tbsy_scan_ewm_next != null) {
			tbsy_scan_ewm_next.setEnabled(false);
		}
	}
	
	@Override
	public void refreshByTime() {
		
	}

	@Override
	public View getView() {
		return this.view;
	}

	@Override
	public FormParameter getFormParameter() {
		FormParameter formParameter = new FormParameter();
		formParameter.setShowtitle(false);//不显示标题栏
		return formParameter;
	}

	@Override
	public void onClick(View v) {
		if (v == backBtn || v == titleView) {
			closeForm();
		} else if (v == tbsy_scan_ewm_layout) {//扫描
			// Starts the bundled scanner in QR-only mode with no result display delay, using
			// request code 4 for the result.
			Intent intent = new Intent(context, CaptureActivity.class);
			intent.setAction("com.google.zxing.client.android.SCAN");
			intent.putExtra("SCAN_MODE", "QR_CODE_MODE");
			intent.putExtra("RESULT_DISPLAY_DURATION_MS", 0L);
			((Activity) context).startActivityForResult(intent, 4);
		} else if (v == tbsy_scan_ewm_next) {//填单
			// Nothing happens unless safeInfo was set.
			if (safeInfo != null) {
				if (currentType == 3) {//补录
					if (photoBeans == null || photoBeans.length <= 0) {//没有拍单，改成上传
						if (customChooseDialog != null) {
							customChooseDialog.show();
						}
						return ;
					}
				}
				// Marks the record as filled from a QR code before PhotoView receives the same
				// bean.
				safeInfo.set("isqrcode", "1");
				PhotoView photoView = new PhotoView(context);
				photoView.setSafeInfo(safeInfo);
				photoView.setCurrentType(currentType);
				photoView.setPhotoBeanInfos(photoBeans);
				showForm(photoView);
			}
		}
	}

	@Override
	public boolean handleMessage(Message msg) {
		switch (msg.what) {
		case 1000:
			// In type 0 any earlier scan is cleared first, so a rejected scan leaves the page
			// empty rather than showing old data.
			if (currentType == 0) {//清空之前显示的结果
				if (tbsy_scan_ewm_content != null) {
					tbsy_scan_ewm_content.setText("");
				}
				if (tbsy_scan_ewm_next != null) {
					tbsy_scan_ewm_next.setEnabled(false);
				}
			}
			
			String rsstr = (String) msg.obj;
			if (rsstr != null && !"".equals(rsstr)) {
				try {
					// The 4-character prefix is stripped, and ISO-8859-1 turns each remaining
					// character into exactly one byte, so the byte count equals the character
					// count.
					if(rsstr.startsWith("sm4_")){
						rsstr = rsstr.substring(4,rsstr.length());
						byte[] bs = rsstr.getBytes("ISO-8859-1");
						if (bs != null && bs.length > 0) {
							byte[] key = "YOUR_SM4_KEY".getBytes("ISO-8859-1");
							// The output buffer has the same length as the input, and the result
							// is read as UTF-8.
							byte[] out = new byte[bs.length];
							SMS4 sm4 = new SMS4();
							if (sm4 != null && key != null && out != null) {
								sm4.sms4(bs, bs.length,key, out, 0);
							}
							if (out != null) {
								rsstr = new String(out,"utf-8");
							}
						}
					} else {
						// Without the prefix, every byte has its lowest bit flipped before UTF-8
						// decoding: 0x31 becomes 0x30 and 0x41 becomes 0x40.
						byte[] bs = rsstr.getBytes("ISO-8859-1");
						if (bs != null && bs.length > 0) {
							for (int i = 0; i < bs.length; i++) {
								bs[i] = (byte) (bs[i] ^ 1);
							}
							rsstr = new String(bs,"utf-8");
						}
					}
				} catch (UnsupportedEncodingException e) {
				}
			}

			// The text is empty only when none arrived in obj, so the user is asked to scan again.
			if(rsstr == null || "".equals(rsstr)){
				Toast.makeText(this.context, "二维码扫描无效,请重新扫描", Toast.LENGTH_SHORT).show();
				if (tbsy_scan_ewm_img != null) {
					tbsy_scan_ewm_img.setVisibility(View.INVISIBLE);
				}
				break;
			}
			
			StringBuffer str = null;
			// The limit of -1 keeps trailing empty fields, so "A|B||" splits into four fields and
			// empty slots still count toward the 16 required.
			String[] strings = rsstr.trim().split("\\|",-1);
			
			Log.e("ewm",String.valueOf(strings.length));
			// With fewer than 16 fields, str stays null and the final else shows the invalid-scan
			// toast.
			if ((strings != null) && (strings.length >= 16)) {//判断扫描的二维码数据是否与选中的险种信息相符
				
				// Types 0, 1 and 3 require field 1 to equal the stored safecode. For other types,
				// companytype 1 also requires that match, while any other companytype only rejects
				// codes 101 to 104.
				if (currentType != 0 && currentType != 1 && currentType != 3) {
					if (safeInfo != null) {
						int companytype = safeInfo.getInt("companytype");
						if (1 == companytype) {
							if (strings[1] == null || "".equals(strings[1]) || "null".equals(strings[1])) {
								Toast.makeText(this.context, "选择的保险产品与二维码不匹配，请检查二维码是否正确", Toast.LENGTH_SHORT).show();
								break ;
							} else {
								if (!strings[1].equals(safeInfo.getString("safecode"))) {
									Toast.makeText(this.context, "选择的保险产品与二维码不匹配，请检查二维码是否正确", Toast.LENGTH_SHORT).show();
									break ;
								}
							}
						} else {
							if (strings[1] == null || "".equals(strings[1]) || "null".equals(strings[1])) {
								Toast.makeText(this.context, "选择的保险产品与二维码不匹配，请检查二维码是否正确", Toast.LENGTH_SHORT).show();
								break ;
							} else {
								if ("101".equals(strings[1]) || "102".equals(strings[1]) || "103".equals(strings[1]) || "104".equals(strings[1])) {
									Toast.makeText(this.context, "选择的保险产品与二维码不匹配，请检查二维码是否正确", Toast.LENGTH_SHORT).show();
									break ;
								}
							}
						}
					}
				} else {
					if (strings[1] == null || "".equals(strings[1]) || "null".equals(strings[1])) {
						Toast.makeText(this.context, "选择的保险产品与二维码不匹配，请检查二维码是否正确", Toast.LENGTH_SHORT).show();
						break ;
					}else {
						if (!strings[1].equals(safeInfo.getString("safecode"))) {
							Toast.makeText(this.context, "选择的保险险种与二维码不匹配，请检查二维码是否正确", Toast.LENGTH_SHORT).show();
							break ;
						}
					}
				}
				// Fields are checked in order, and the first failure returns at once. Fields
				// already written to safeInfo by this scan stay written.
				str=new StringBuffer();
				
				//保单号
				if (strings[0] == null || "".equals(strings[0]) || "null".equals(strings[0])) {
					Toast.makeText(this.context, "二维码中保单号不能为空", Toast.LENGTH_LONG).show();
					return false;
				}
				safeInfo.set("safeno",strings[0]);
				str.append("保单号：" + strings[0]);
				
				//险种
				if (strings[1] == null || "".equals(strings[1]) || "null".equals(strings[1])) {
					Toast.makeText(this.context, "二维码中险种不能为空", Toast.LENGTH_LONG).show();
					return false;
				}
				// Field 1 becomes psafetypes, which then decides whether sex and age, or plate and
				// frame number, are required.
				safeInfo.set("safecode",strings[1]);
				safeInfo.set("psafetypes",strings[1]);//保险类别
				
				//投保人姓名
				if (strings[2] == null || "".equals(strings[2]) || "null".equals(strings[2])) {
					Toast.makeText(this.context, "二维码中投保人姓名不能为空", Toast.LENGTH_LONG).show();
					return false;
				}
				safeInfo.set("sname",strings[2]);
				str.append("\n投保人姓名：" + strings[2]);
				
				//证件类型
				if (strings[3] == null || "".equals(strings[3]) || "null".equals(strings[3])) {
					Toast.makeText(this.context, "二维码中证件类型不能为空", Toast.LENGTH_LONG).show();
					return false;
				}
				safeInfo.set("cardtype",strings[3]);
				// The holder's card type must be one of 01 to 04, or the scan is rejected.
				if (getCardName(strings[3]) == null) {
					Toast.makeText(this.context, "二维码证件类型不正确，请检查二维码", Toast.LENGTH_LONG).show();
					return false;
				}
				str.append("\n投保人证件类型：" + getCardName(strings[3]));
				
				//证件号
				if (strings[4] == null || "".equals(strings[4]) || "null".equals(strings[4])) {
					Toast.makeText(this.context, "二维码中证件号不能为空", Toast.LENGTH_LONG).show();
					return false;
				}
				// A type 01 card number must pass CheckCard.IDCardValidate before it is stored.
				if ("01" == strings[3] || "01".equals(strings[3])) {//身份证（校验）
					try {
						boolean b = CheckCard.IDCardValidate(strings[4]);
						if (!b) {
							Toast.makeText(this.context, "二维码中投保人身份证校验不通过，请检查身份证是否正确", Toast.LENGTH_LONG).show();
							return false;
						}
						safeInfo.set("cardno",strings[4]);
						str.append("\n投保人证件号：" + strings[4]);
					} catch (Exception e) {
						
					}
				} else {
					safeInfo.set("cardno",strings[4]);
					str.append("\n投保人证件号：" + strings[4]);
				}
				// Only types 1 to 6 need sex at index 8 and age at index 9; other types skip both.
				if (safeInfo.getInt("psafetypes") == 1 || safeInfo.getInt("psafetypes") == 2 || safeInfo.getInt("psafetypes") == 3 || safeInfo.getInt("psafetypes") == 4
						||safeInfo.getInt("psafetypes") == 5 || safeInfo.getInt("psafetypes") == 6) {
					//投保人性别
					if (strings[8] == null || "".equals(strings[8]) || "null".equals(strings[8])) {
						Toast.makeText(this.context, "二维码中性别不能为空", Toast.LENGTH_LONG).show();
						return false;
					}
					
					// "2" passes the integer check but is still rejected below, because only "0"
					// and "1" map to a sex.
					boolean b = checkDataisOk(strings[8], 0);
					if (!b) {
						Toast.makeText(this.context, "二维码中性别数据有误", Toast.LENGTH_LONG).show();
						return false;
					}
					
					safeInfo.set("sex",strings[8]);
					if ("0".equals(strings[8])) {
						str.append("\n投保人性别：" + "女");
					} else if ("1".equals(strings[8])) {
						str.append("\n投保人性别：" + "男");
					} else {
						Toast.makeText(this.context, "二维码中性别数据有误", Toast.LENGTH_LONG).show();
						return false;
					}
					
				}
				if (safeInfo.getInt("psafetypes") == 1 || safeInfo.getInt("psafetypes") == 2 || safeInfo.getInt("psafetypes") == 3 || safeInfo.getInt("psafetypes") == 4
						||safeInfo.getInt("psafetypes") == 5 || safeInfo.getInt("psafetypes") == 6) {
					//投保人年龄
					if (strings[9] == null || "".equals(strings[9]) || "null".equals(strings[9])) {
						Toast.makeText(this.context, "二维码中年龄不能为空", Toast.LENGTH_LONG).show();
						return false;
					}
					
					boolean b = checkDataisOk(strings[9], 0);
					if (!b) {
						Toast.makeText(this.context, "二维码中年龄数据有误", Toast.LENGTH_LONG).show();
						return false;
					}
					safeInfo.set("age",strings[9]);
					str.append("\n投保人年龄：" + strings[9]);
				}
				
				//被投保人姓名
				if (strings[5] == null || "".equals(strings[5]) || "null".equals(strings[5])) {
					Toast.makeText(this.context, "二维码中被投保人姓名不能为空", Toast.LENGTH_LONG).show();
					return false;
				}
				safeInfo.set("pname",strings[5]);
				str.append("\n被保险人姓名：" + strings[5]);
				
				//被保人证件类型
				if (strings[6] == null || "".equals(strings[6]) || "null".equals(strings[6])) {
					Toast.makeText(this.context, "二维码中被投保人证件类型不能为空", Toast.LENGTH_LONG).show();
					return false;
				}
				safeInfo.set("pcardtype",strings[6]);
				str.append("\n被保险人证件类型：" + getCardName(strings[6]));
				//被投保人证件号
				if (strings[7] == null || "".equals(strings[7]) || "null".equals(strings[7])) {
					Toast.makeText(this.context, "二维码中被投保人证件号不能为空", Toast.LENGTH_LONG).show();
					return false;
				}
				// The insured's type 01 card number gets the same ID check as the holder's.
				if ("01" == strings[6] || "01".equals(strings[6])) {//身份证（校验）
					try {
						boolean b = CheckCard.IDCardValidate(strings[7]);
						if (!b) {
							Toast.makeText(this.context, "二维码中被投保人身份证校验不通过，请检查身份证是否正确", Toast.LENGTH_LONG).show();
							return false;
						}
						safeInfo.set("pcardno",strings[7]);
						str.append("\n被投保人证件号：" + strings[7]);
					} catch (Exception e) {
						
					}
				} else {
					safeInfo.set("pcardno",strings[7]);
					str.append("\n被投保人证件号：" + strings[7]);
				}
				//保费
				if (strings[10] == null || "".equals(strings[10]) || "null".equals(strings[10])) {
					Toast.makeText(this.context, "二维码中保费不能为空", Toast.LENGTH_LONG).show();
					return false;
				}
				// Premium and sum insured use the float check, so "1200.50" passes while "12,00"
				// fails.
				boolean b = checkDataisOk(strings[10], 1);
				if (!b) {
					Toast.makeText(this.context, "二维码中保费数据有误", Toast.LENGTH_LONG).show();
					return false;
				}
				
				safeInfo.set("safecost",strings[10]);
				str.append("\n保费(元)：" + strings[10]);
				
				//保额
				if (strings[11] == null || "".equals(strings[11]) || "null".equals(strings[11])) {
					Toast.makeText(this.context, "二维码中保额不能为空", Toast.LENGTH_LONG).show();
					return false;
				}
				b = checkDataisOk(strings[11], 1);
				if (!b) {
					Toast.makeText(this.context, "二维码中保额数据有误", Toast.LENGTH_LONG).show();
					return false;
				}
				safeInfo.set("psafepay",strings[11]);
				str.append("\n保额(元)：" + strings[11]);
				
				//保险起期
				if (strings[12] == null || "".equals(strings[12]) || "null".equals(strings[12])) {
					Toast.makeText(this.context, "二维码中保险始期不能为空", Toast.LENGTH_LONG).show();
					return false;
				}
				safeInfo.set("psafedate",strings[12]);
				str.append("\n保险起期(年)：" + strings[12]);
				
				//保险止限(年)
				if (strings[13] == null || "".equals(strings[13]) || "null".equals(strings[13])) {
					Toast.makeText(this.context, "二维码中保险止期不能为空", Toast.LENGTH_LONG).show();
					return false;
				}
				safeInfo.set("psafedateend",strings[13]);
				str.append("\n保险止限(年)：" + strings[13]);
				
				//车险
				if(101 == safeInfo.getInt("psafetypes")) {
					//车牌
					if (strings[14] == null || "".equals(strings[14]) || "null".equals(strings[14])) {
						Toast.makeText(this.context, "二维码中车牌号不能为空", Toast.LENGTH_LONG).show();
						return false;
					}
					safeInfo.set("pcarno",strings[14]);
					str.append("\n车牌：" + strings[14]);
					//车架号
					if (strings[15] == null || "".equals(strings[15]) || "null".equals(strings[15])) {
						Toast.makeText(this.context, "二维码中车架号不能为空", Toast.LENGTH_LONG).show();
						return false;
					}
					safeInfo.set("pwin",strings[15]);
					str.append("\n车架号：" + strings[15]);
				}
			}

			// When str was built, the type title is appended, the text is shown and the next
			// button is enabled.
			if (safeInfo != null && str != null && !"".equals(str)) {
				String title = "";
				if (safeInfo != null) {
					int safecode = safeInfo.getInt("psafetypes");//险种
					if (safecode == 1) {//普通寿险
						title = "普通寿险";
						safeInfo.set("safetype", 0);
					} else if (safecode == 2) {//分红型寿险
						title = "分红型寿险";
						safeInfo.set("safetype", 0);
					} else if (safecode == 3) {//投资连结保险
						title = "投资连结保险";
						safeInfo.set("safetype", 0);
					} else if (safecode == 4) {//健康保险
						title = "健康保险";
						safeInfo.set("safetype", 0);
					} else if (safecode == 5) {//万能保险
						title = "万能保险";
						safeInfo.set("safetype", 0);
					} else if (safecode == 6) {//意外伤害保险
						title = "意外伤害保险";
						safeInfo.set("safetype", 0);
					} else if (safecode == 101) {//车险
						title = "车险";
						safeInfo.set("safetype", 1);
					} else if (safecode == 102) {//家财险
						title = "家财险";
						safeInfo.set("safetype", 1);
					} else if (safecode == 103) {//责任险
						title = "责任险";
						safeInfo.set("safetype", 1);
					} else if (safecode == 104) {//意外险
						title = "意外险";
						safeInfo.set("safetype", 1);
					}
					
					if (str != null) {
						str.append("\n险种：" + title);
					}
				}
				
				if (tbsy_scan_ewm_content != null) {
					tbsy_scan_ewm_content.setText(str.toString());
				}
				
				if (tbsy_scan_ewm_next != null) {
					tbsy_scan_ewm_next.setEnabled(true);
				}
			} else {
				// Reached when the text had fewer than 16 fields.
				if (tbsy_scan_ewm_img != null) {
					tbsy_scan_ewm_img.setVisibility(View.INVISIBLE);
				}
				Toast.makeText(this.context, "二维码扫描无效,请重新扫描", Toast.LENGTH_SHORT).show();
			}
		break;
		// A successful upload closes this form and broadcasts message 110 "sendSuccess", which
		// onLSMsg in other listeners also handles by closing.
		case 300://上传成功
			this.isStop = true;
			if (customLoadDialog != null) {
				customLoadDialog.cancel();
			}
			if (this.context != null) {
				Toast.makeText(this.context, "上传成功", Toast.LENGTH_SHORT).show();
			}
			closeForm();
			LSMsgCall(110, "sendSuccess");
			break;
		// On failure the form stays open and isStop is reset, so OK can start a new upload.
		case 301://上传失败
			this.isStop = true;
			if (customLoadDialog != null) {
				customLoadDialog.cancel();
			}
			if (this.context != null) {
				Toast.makeText(this.context, "上传失败", Toast.LENGTH_SHORT).show();
			}
			break;
		default:
			break;
		}
		
		// Returns false on every path, including the validation early returns.
		return false;
	}

	/**
	 * Maps card type codes 01 to 04 to their names and returns null for anything else, which the
	 * holder check uses to reject a scan.
	 */
	private String getCardName(String code) {
		String txt = null;
		if ("01".equals(code)) {
			txt = "身份证";
		} else if ("02".equals(code)) {
			txt = "护照";
		} else if ("03".equals(code)) {
			txt = "军官证";
		} else if ("04".equals(code)) {
			txt = "其他证件";
		}
		return txt;
	}

	@Override
	public Object onLSMsg(int msgtype, Object... objects) {
		// Closes this form when any form broadcasts 110 with "sendSuccess" as its first argument.
		if (msgtype == 110) {
			if (objects != null && "sendSuccess".equals(objects[0].toString())) {
				closeForm();
			}
		}
		return null;
	}

	@Override
	public Object onLFMsg(int msgtype, Object... objects) {
		// On -10, a refresh request (999) goes out, then listeners and the receiver are removed
		// before OnDestroy.
		if (msgtype == -10) {
		    LSMsgCall(999,"refreshCashListView");
			regEvent(false);
			OnDestroy();
		}
		return null;
	}
	
	private void sendData() {
		// isStop blocks a second upload while one is running; only result messages 300 and 301 set
		// it back to true.
		if (isStop) {
			if (customLoadDialog != null) {
				customLoadDialog.setMsg("正在上传数据...");
				customLoadDialog.show();
			}
			isStop = false;
			Thread thread = new Thread(new Runnable() {
				
				@Override
				public void run() {
					// The upload runs off the UI thread with mode 3; result 99 posts 300 and 0
					// posts 301, and any other value posts nothing.
					int result = SendDataUtil.send(context,safeInfo,null, null,null,3);
					if (handler != null) {
						if (result == 99) {
							handler.sendEmptyMessage(300);
						} else if (result == 0) {
							handler.sendEmptyMessage(301);
						}
					}
				}
			});
			thread.start();
		}
	}

	@Override
	public void onCustomOK(View view) {
		// The upload starts before the confirm dialog closes, so the load dialog appears in its
		// place.
		sendData();
		if(customChooseDialog != null){
			customChooseDialog.cancel();
		}
	}

	@Override
	public void onCustomCancel(View view) {
		if(customChooseDialog != null){			
			customChooseDialog.cancel();
		}
	}
	
	/**
	 * Type 0 requires an integer and type 1 a float; any other type returns false. For example,
	 * "3.5" fails type 0 and passes type 1.
	 */
	private boolean checkDataisOk(String string,int type) {
		boolean b = true;
		if (type == 0) {
			try {
				Integer.parseInt(string);
			} catch (Exception e) {
				b = false;
			}
		} else if (1 == type) {
			try {
				Float.parseFloat(string);
			} catch (Exception e) {
				b = false;
			}
		} else {
			b = false;
		}
		return b;
	}

}
