/*
 * Builds and runs a manual-entry form for one insurance policy inside the LFView form framework.
 * The caller sets the page type, the policy bean and the photo beans, then init inflates the
 * layout and wires listeners, and refresh fills the fields from the bean and attaches a field view
 * chosen by the bean's safecode. When the "same person" radio is on, holder name and ID fields are
 * copied to the insured fields, and an ID card's age and sex are pushed to the special field view.
 * On Next, getData checks the fields and writes them back into the same bean. It then opens
 * PhotoView, or, for type 3 with no photos, uploads on a worker thread whose result comes back
 * through the Handler. The setters must run before init, because initView reads currentType and
 * photoBeans.
 */
package com.quarador.bbt.phone.plugins.tbsy.sglr;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mobstat.StatService;
import com.quarador.LEAP.Base.Objects.EntityBean;
import com.quarador.android.FormParameter;
import com.quarador.android.ILFMsgListener;
import com.quarador.android.ILSMsgListener;
import com.quarador.android.LFView;
import com.quarador.android.widget.ITitleFocusChangeSelectListListener;
import com.quarador.android.widget.ITitleSelectListListener;
import com.quarador.android.widget.LDateTimeView;
import com.quarador.android.widget.TitleSelectView;
import com.quarador.bbt.phone.R;
import com.quarador.bbt.phone.plugins.tbsy.CheckCard;
import com.quarador.bbt.phone.plugins.tbsy.PhotoView;
import com.quarador.bbt.phone.plugins.tbsy.db.SendDataUtil;
import com.quarador.bbt.phone.plugins.tbsy.view.CustomLoadDialog;

import java.text.ParseException;

/**
 * The class is its own listener for every widget wired in regEvent, for both framework message
 * channels, and the Handler callback for upload results.
 */
public class SGLRInfoView extends LFView implements
		View.OnFocusChangeListener, ITitleFocusChangeSelectListListener,
		ITitleSelectListListener, RadioGroup.OnCheckedChangeListener, View.OnClickListener,
		ILSMsgListener, ILFMsgListener, Handler.Callback {
	
	private Context context = null;
	private TextView titleView = null;
	private ImageButton backBtn = null;
	private View view = null;
	// 保单信息
	private EditText tbsy_rglr_safeno = null; // 业务流水号
	private EditText tbsy_rglr_safetype = null; // 险种
	// 投保人信息
	private EditText tbsy_rglr_name = null; // 投保人姓名
	private TitleSelectView tbsy_rglr_cardno = null; // 投保人证件号码
	// 被保人信息
	private RadioGroup tbsy_rglr_yes_radioGroup = null; // 被保人要否投保人一样
	private EditText tbsy_rglr_pname = null; // 被保人姓名
	private TitleSelectView tbsy_rglr_pcardno = null; // 被保人证件号码
	// 保费信息
	private EditText tbsy_rglr_safecost = null; // 保费
	private EditText tbsy_rglr_safepay = null; // 保额
	private LDateTimeView tbsy_rglr_starttime = null; // 保险起期

	private LinearLayout tbsy_rglr_special_alyout = null;
	private LinearLayout tbsy_rglr_bulureason_layout = null; // 补录原因
	private TextView tbsy_rglr_bulureason = null;

	private LinearLayout tbsy_rglr_oneperson_layout = null; // 是否投被保人一致

	private Button tbsy_rglr_next = null; // 下一步

	// 证件信息
	private EntityBean[] cardTitleBeans = null; // 投保人证件信息
	private EntityBean[] proCardTitleBean = null; // 被保人证件信息
	// 照片信息
	private EntityBean[] photoBeans = null;
	private boolean isOnePerson = false; // 是否一人
	private SpecialFieldView specialFieldView = null;
	private SpecialFieldView cx_specialFieldView = null;

	private EntityBean safeInfo = null;

	/**
	 * Index into cardTitleBeans of the holder's ID type, or -1 before any choice or loaded value;
	 * index 0 is the ID card, which turns on ID checks and age/sex handling.
	 */
	private int tIndex = -1; // 投保人索引
	/**
	 * Cached holder and insured values, kept so synPdata can restore the insured fields when "same
	 * person" is switched off again.
	 */
	private String cardno = null; // 投保人卡号
	private String pname = null; // 被保险人姓名
	private int pIndex = -1; // 被保险人索引
	private String pcardno = null; // 被保险人

	/**
	 * In this class only 0 and 3 are tested: 0 shows the same-person row and skips prefilling, and
	 * 3 shows the make-up reason and can turn Next into a direct upload.
	 */
	private int currentType = 0; // 当前页Type 0=正常填写，1=原因；2=补录

	/**
	 * True while no upload runs; sendData clears it and handleMessage sets it again, so a second
	 * tap during an upload starts no second thread.
	 */
	private boolean isStop = true;
	/**
	 * Created in the constructor on the constructing thread; the upload thread posts 300 or 301 to
	 * it so handleMessage touches views on that thread.
	 */
	private Handler handler = null;
	private CustomLoadDialog customLoadDialog = null;

	private String pageName = "手工录入";

	public SGLRInfoView(Context context) {
		super(context);
		this.context = context;
		handler = new Handler(this);
	}

	/**
	 * Must be called before init, since initView decides on visible rows and the button label from
	 * this value.
	 */
	public void setCurrentType(int type) {
		currentType = type;
	}

	public void setSafeInfo(EntityBean safeInfo) {
		this.safeInfo = safeInfo;
	}

	/**
	 * Null or empty photos together with type 3 make Next upload directly instead of opening
	 * PhotoView.
	 */
	public void setPhotoBeans(EntityBean[] photoBeans) {
		this.photoBeans = photoBeans;
	}

	@Override
	public FormParameter getFormParameter() {
		// The framework title is hidden because the inflated layout carries its own title bar and
		// back button.
		FormParameter fp = new FormParameter();
		fp.setShowtitle(false);
		return fp;
	}

	@Override
	public View getView() {

		return view;
	}

	/**
	 * Order matters: card lists first, then views, then listeners, since regEvent skips any widget
	 * that initView has not yet found.
	 */
	@Override
	public void init() {
		initCardTitleData();
		initView();
		regEvent(true);
	}

	/**
	 * Builds two parallel four-entry lists for holder and insured. Each entry's index equals its
	 * array position, and its code is what getCodeValue writes to the bean and what getCardName
	 * maps back, e.g. code "03" gives index 2 (military ID).
	 */
	private void initCardTitleData() {
		cardTitleBeans = new EntityBean[4];
		EntityBean bean1 = new EntityBean();
		bean1.set("index", 0);
		bean1.set("content", "投保人身份证");
		bean1.set("code", "01");
		bean1.set("isSelect", false);
		cardTitleBeans[0] = bean1;

		EntityBean bean2 = new EntityBean();
		bean2.set("index", 1);
		bean2.set("content", "投保人护照");
		bean2.set("code", "02");
		bean2.set("isSelect", false);
		cardTitleBeans[1] = bean2;

		EntityBean bean3 = new EntityBean();
		bean3.set("index", 2);
		bean3.set("content", "投保人军官证");
		bean3.set("code", "03");
		bean3.set("isSelect", false);
		cardTitleBeans[2] = bean3;

		EntityBean bean4 = new EntityBean();
		bean4.set("index", 3);
		bean4.set("content", "投保人其他证件");
		bean4.set("isSelect", false);
		bean4.set("code", "04");
		cardTitleBeans[3] = bean4;

		proCardTitleBean = new EntityBean[4];
		EntityBean pbean1 = new EntityBean();
		pbean1.set("index", 0);
		pbean1.set("content", "被保险人身份证");
		pbean1.set("isSelect", false);
		pbean1.set("code", "01");
		proCardTitleBean[0] = pbean1;

		EntityBean pbean2 = new EntityBean();
		pbean2.set("index", 1);
		pbean2.set("content", "被保险人护照");
		pbean2.set("isSelect", false);
		pbean2.set("code", "02");
		proCardTitleBean[1] = pbean2;

		EntityBean pbean3 = new EntityBean();
		pbean3.set("index", 2);
		pbean3.set("content", "被保险人军官证");
		pbean3.set("isSelect", false);
		pbean3.set("code", "03");
		proCardTitleBean[2] = pbean3;

		EntityBean pbean4 = new EntityBean();
		pbean4.set("index", 3);
		pbean4.set("content", "被保险人其他证件");
		pbean4.set("isSelect", false);
		pbean4.set("code", "04");
		proCardTitleBean[3] = pbean4;
	}

	/**
	 * Inflates the body layout and looks up the widgets; the reason row is looked up only for type
	 * 3, so tbsy_rglr_bulureason stays null otherwise and setData2UI skips it.
	 */
	private void initView() {
		if (context != null) {
			view = View.inflate(context, R.layout.tbsy_rglr_info_body, null);
			if (view != null) {
				titleView = (TextView) view.findViewById(R.id.tztg_title_txt);
				titleView.setText("手工录入");
				titleView.setVisibility(View.VISIBLE);

				backBtn = (ImageButton) view.findViewById(R.id.tztg_title_back_btn);
				if (currentType == 3) {
					tbsy_rglr_bulureason_layout = (LinearLayout) view
							.findViewById(R.id.tbsy_rglr_bulureason_layout);
					tbsy_rglr_bulureason = (TextView) view
							.findViewById(R.id.tbsy_rglr_bulureason);
					tbsy_rglr_bulureason_layout.setVisibility(View.VISIBLE);
				}

				tbsy_rglr_oneperson_layout = (LinearLayout) view
						.findViewById(R.id.tbsy_rglr_oneperson_layout);
				tbsy_rglr_yes_radioGroup = (RadioGroup) view
						.findViewById(R.id.tbsy_rglr_yes_radioGroup);

				if (currentType == 0) {
					tbsy_rglr_oneperson_layout.setVisibility(View.VISIBLE);
				} else {
					tbsy_rglr_oneperson_layout.setVisibility(View.GONE);
				}

				tbsy_rglr_safeno = (EditText) view.findViewById(R.id.tbsy_rglr_safeno);
				tbsy_rglr_safetype = (EditText) view.findViewById(R.id.tbsy_rglr_safetype);

				tbsy_rglr_name = (EditText) view.findViewById(R.id.tbsy_rglr_name);
				tbsy_rglr_cardno = (TitleSelectView) view.findViewById(R.id.tbsy_rglr_cardno);

				tbsy_rglr_pname = (EditText) view.findViewById(R.id.tbsy_rglr_pname);
				tbsy_rglr_pcardno = (TitleSelectView) view.findViewById(R.id.tbsy_rglr_pcardno);

				tbsy_rglr_safepay = (EditText) view.findViewById(R.id.tbsy_rglr_safepay);
				tbsy_rglr_safecost = (EditText) view.findViewById(R.id.tbsy_rglr_safecost);
				tbsy_rglr_starttime = (LDateTimeView) view.findViewById(R.id.tbsy_rglr_starttime);
				tbsy_rglr_starttime.setShowDateTimeType(1);
				tbsy_rglr_starttime.setBorderVisible(View.GONE);
				tbsy_rglr_starttime.setBodyBackgroundColor(Color.WHITE);
				tbsy_rglr_starttime.setEditType(2);
				tbsy_rglr_starttime.setSuffix(" 00:00:00");
				tbsy_rglr_starttime.setTitle("保险起期");
				tbsy_rglr_starttime.setTitleWidth(89);
				tbsy_rglr_starttime.setTitleTextSize(15f);
				tbsy_rglr_special_alyout = (LinearLayout) view
						.findViewById(R.id.tbsy_rglr_special_alyout);
				tbsy_rglr_next = (Button) view.findViewById(R.id.tbsy_rglr_next);
				// Matches onClick: for type 3 without photos, Next uploads directly, so the label
				// reads upload.
				if (currentType == 3 && (photoBeans == null || photoBeans.length <= 0)) {
					tbsy_rglr_next.setText("上传");
				}
				
				customLoadDialog = new CustomLoadDialog(context, R.style.mainpage_processDialog);
				customLoadDialog.canceledOnTouchOutside(false);
				
			}
		}
	}

	/**
	 * With true, starts page statistics and registers this object on each widget and both message
	 * channels; with false, ends the page and clears the same listeners. init and OnDestroy call
	 * it as a pair.
	 */
	private void regEvent(boolean has) {
		if (has) {
			StatService.onPageStart(context, pageName);

			if (backBtn != null) {
				backBtn.setOnClickListener(this);
			}

			if (tbsy_rglr_yes_radioGroup != null) {
				tbsy_rglr_yes_radioGroup.setOnCheckedChangeListener(this);
			}
			if (tbsy_rglr_name != null) {
				tbsy_rglr_name.setOnFocusChangeListener(this);
			}

			if (tbsy_rglr_cardno != null) {
				tbsy_rglr_cardno.setiTitleFocusChangeSelectListListener(this);
				tbsy_rglr_cardno.setiTitleSelectListListener(this);
			}

			if (tbsy_rglr_pname != null) {
				tbsy_rglr_pname.setOnFocusChangeListener(this);
			}

			if (tbsy_rglr_pcardno != null) {
				tbsy_rglr_pcardno.setiTitleFocusChangeSelectListListener(this);
				tbsy_rglr_pcardno.setiTitleSelectListListener(this);
			}

			if (tbsy_rglr_next != null) {
				tbsy_rglr_next.setOnClickListener(this);
			}

			if (titleView != null) {
				titleView.setOnClickListener(this);
			}

			// Messages arriving here are handled by onLSMsg and onLFMsg below.
			addILSMsgListener(this);
			addILFMsgListener(this);
		} else {
			
			StatService.onPageEnd(context, pageName);
			
			if (backBtn != null) {
				backBtn.setOnClickListener(null);
			}

			if (tbsy_rglr_yes_radioGroup != null) {
				tbsy_rglr_yes_radioGroup.setOnCheckedChangeListener(null);
			}
			if (tbsy_rglr_name != null) {
				tbsy_rglr_name.setOnFocusChangeListener(null);
			}

			if (tbsy_rglr_cardno != null) {
				tbsy_rglr_cardno.setiTitleFocusChangeSelectListListener(null);
				tbsy_rglr_cardno.setiTitleSelectListListener(null);
			}

			if (tbsy_rglr_pname != null) {
				tbsy_rglr_pname.setOnFocusChangeListener(null);
			}

			if (tbsy_rglr_pcardno != null) {
				tbsy_rglr_pcardno.setiTitleFocusChangeSelectListListener(null);
				tbsy_rglr_pcardno.setiTitleSelectListListener(null);
			}

			if (tbsy_rglr_next != null) {
				tbsy_rglr_next.setOnClickListener(null);
			}

			if (titleView != null) {
				titleView.setOnClickListener(null);
			}

			removeILSMsgListener(null);
			removeILFMsgListener(null);
		}
	}

	@Override
	public void refresh() {
		// clear runs first so that a repeated refresh does not stack a second copy of the special
		// field views in the container.
		clear();
		setDataByMark(currentType);
		addSpecialFiledView();
	}

	@Override
	public void refreshByTime() {

	}

	/**
	 * companytype sets the label and a tag of "0" or "1", which getData later stores as safetype.
	 * A known psafetypes then replaces only the label, e.g. companytype 1 with psafetypes 101
	 * shows "车险" and keeps tag "1".
	 */
	private void setDataByMark(int type) {
		if (tbsy_rglr_safetype != null) {
			if (safeInfo != null) {
				int tmpType = safeInfo.getInt("companytype", -1);
				if (tmpType == 0) {
					tbsy_rglr_safetype.setText("寿险");
					tbsy_rglr_safetype.setTag("0");
				} else if (tmpType == 1) {
					tbsy_rglr_safetype.setText("产险");
					tbsy_rglr_safetype.setTag("1");
				} else {
					tbsy_rglr_safetype.setText("未知");
				}
			}
		}

		if (tbsy_rglr_cardno != null) {
			tbsy_rglr_cardno.setTitleBeans(cardTitleBeans);
		}
		if (tbsy_rglr_pcardno != null) {
			tbsy_rglr_pcardno.setTitleBeans(proCardTitleBean);
		}

		tbsy_rglr_cardno.refresh();
		tbsy_rglr_pcardno.refresh();

		if (tbsy_rglr_safetype != null) {
			int psafetypes = safeInfo.getInt("psafetypes");
			String txt = null;
			if (psafetypes == 1) {
				txt = "普通寿险";
			} else if (psafetypes == 2) {
				txt = "分红型寿险";
			} else if (psafetypes == 3) {
				txt = "投资连结保险";
			} else if (psafetypes == 4) {
				txt = "健康保险";
			} else if (psafetypes == 5) {
				txt = "万能保险";
			} else if (psafetypes == 6) {
				txt = "意外伤害保险";
			} else if (psafetypes == 101) {
				txt = "车险";
			} else if (psafetypes == 102) {
				txt = "家财险";
			} else if (psafetypes == 103) {
				txt = "责任险";
			} else if (psafetypes == 104) {
				txt = "意外险";
			} else {
				txt = "";
			}

			// An unknown psafetypes yields an empty text, so the companytype label stays.
			if (txt != null && !"".equals(txt)) {
				tbsy_rglr_safetype.setText(txt);
			}
		}

		// Type 0 is a fresh entry, so only non-zero types prefill the fields from the bean.
		if (type != 0) {
			setData2UI(safeInfo);
		}
	}

	/**
	 * Values are read from the safeInfo field; the argument only decides whether anything runs.
	 * Each field is set only when its value is non-empty, and ID types, ID numbers and insured
	 * name are also cached for synPdata.
	 */
	private void setData2UI(EntityBean safeinfo) {
		String txt = null;
		if (safeinfo != null) {

			if (currentType == 3) {
				if (tbsy_rglr_bulureason != null) {
					txt = safeInfo.getString("bulureason");
					if (txt != null && !"".equals(txt)) {
						tbsy_rglr_bulureason.setText(txt);
					}
				}
			}

			if (tbsy_rglr_safeno != null) {
				txt = safeInfo.getString("safeno");
				if (txt != null && !"".equals(txt)) {
					tbsy_rglr_safeno.setText(txt);
				}
			}

			if (tbsy_rglr_name != null) {
				txt = safeInfo.getString("sname");
				if (txt != null && !"".equals(txt)) {
					tbsy_rglr_name.setText(txt);
				}
			}

			if (tbsy_rglr_cardno != null) {
				txt = safeInfo.getString("cardtype");
				// getCardName turns the stored code into a list index; an unknown or missing code
				// gives -1 and leaves the selection and tIndex unchanged.
				int tc = getCardName(txt);
				if (tc >= 0) {
					tbsy_rglr_cardno.setCurrentIndex(tc);
					tIndex = tc;
				}

				txt = safeInfo.getString("cardno");
				if (txt != null && !"".equals(txt)) {
					tbsy_rglr_cardno.setCurrentContent(txt);
					cardno = txt;
				}
			}

			if (tbsy_rglr_pname != null) {
				txt = safeInfo.getString("pname");
				if (txt != null && !"".equals(txt)) {
					tbsy_rglr_pname.setText(txt);
					pname = txt;
				}
			}

			if (tbsy_rglr_pcardno != null) {
				txt = safeInfo.getString("pcardtype");
				int pc = getCardName(txt);
				if (pc >= 0) {
					tbsy_rglr_pcardno.setCurrentIndex(pc);
					pIndex = pc;
				}

				txt = safeInfo.getString("pcardno");
				if (txt != null && !"".equals(txt)) {
					tbsy_rglr_pcardno.setCurrentContent(txt);
					pcardno = txt;
				}

			}

			if (tbsy_rglr_safecost != null) {
				txt = safeInfo.getString("safecost");
				if (txt != null && !"".equals(txt)) {
					tbsy_rglr_safecost.setText(txt);
				}
			}

			if (tbsy_rglr_safepay != null) {
				txt = safeInfo.getString("psafepay");
				if (txt != null && !"".equals(txt)) {
					tbsy_rglr_safepay.setText(txt);
				}
			}

			if (tbsy_rglr_starttime != null) {
				txt = safeInfo.getString("psafedate");
				if (txt != null && !"".equals(txt)) {
					tbsy_rglr_starttime.setValue(txt);
				}
			}
		}
	}

	/**
	 * Chooses the extra field view by safecode: 001 to 006 use PTSXFieldView, 101 uses both
	 * PTCXFieldView and CXFieldView, and 102 to 104 use PTCXFieldView. Any other code adds
	 * nothing. Each chosen view gets the bean and is added at full width.
	 */
	private void addSpecialFiledView() {
		if (safeInfo != null) {
			String safecode = safeInfo.getString("safecode", "");
			if ("001".equals(safecode)) { // 普通寿险
				specialFieldView = new PTSXFieldView(context);
			} else if ("002".equals(safecode)) { // 分红型寿险
				specialFieldView = new PTSXFieldView(context);
			} else if ("003".equals(safecode)) { // 投资连接保险
				specialFieldView = new PTSXFieldView(context);
			} else if ("004".equals(safecode)) { // 健康保险
				specialFieldView = new PTSXFieldView(context);
			} else if ("005".equals(safecode)) { // 万能保险
				specialFieldView = new PTSXFieldView(context);
			} else if ("006".equals(safecode)) { // 意外伤害保险
				specialFieldView = new PTSXFieldView(context);
			} else if ("101".equals(safecode)) { // 车险
				cx_specialFieldView = new PTCXFieldView(context);
				specialFieldView = new CXFieldView(context);
			} else if ("102".equals(safecode)) { // 家财险

				specialFieldView = new PTCXFieldView(context);
				
			} else if ("103".equals(safecode)) { // 责任险
				specialFieldView = new PTCXFieldView(context);
			} else if ("104".equals(safecode)) { // 意外险
			
				specialFieldView = new PTCXFieldView(context);
				
			}

			// The cx view is added before specialFieldView, so for code 101 it sits above it in
			// the container.
			if (cx_specialFieldView != null) {
				cx_specialFieldView.setBean(safeInfo);
				if (tbsy_rglr_special_alyout != null) {
					if (cx_specialFieldView.getView() != null) {
						tbsy_rglr_special_alyout.addView(cx_specialFieldView.getView(), new ViewGroup.LayoutParams(
								ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
					}
				}
			}

			if (specialFieldView != null) {
				specialFieldView.setBean(safeInfo);
				if (tbsy_rglr_special_alyout != null) {
					if (specialFieldView.getView() != null) {
						tbsy_rglr_special_alyout.addView(specialFieldView.getView(), new ViewGroup.LayoutParams(
								ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
					}
				}
			}
		}
	}

	/**
	 * Drops both special views and empties their container, so addSpecialFiledView starts fresh.
	 */
	private void clear() {
		specialFieldView = null;
		cx_specialFieldView = null;
		if (tbsy_rglr_special_alyout != null) {
			tbsy_rglr_special_alyout.removeAllViews();
		}
	}

	/**
	 * Records the chosen ID type. When holder and insured are the same person, the holder's choice
	 * is mirrored to the insured, and the special view is disabled for an ID card (index 0), whose
	 * age and sex come from the number.
	 */
	@Override
	public void setOnTitleSelectList(View self, String title, int index) {
		if (self == tbsy_rglr_cardno) {
			tIndex = index;
			if (isOnePerson) {
				if (tbsy_rglr_pcardno != null) {
					tbsy_rglr_pcardno.setCurrentIndex(index);
				}
				if (specialFieldView != null) {
					specialFieldView.setEnable((index == 0 ? false : true));
				}
			}
		} else if (self == tbsy_rglr_pcardno) {
			pIndex = index;
		}

	}

	@Override
	public void setOnTitleFocusChange(View self, String title, String content, int index, boolean hasFocus) {
		if (!hasFocus) {
			if (index == 0) {
				boolean bcard = false;
				try {
					bcard = CheckCard.IDCardValidate(content);
					if (bcard == false) {
						Toast.makeText(context, title + "检查不通过", Toast.LENGTH_SHORT).show();
						return;
					}
				} catch (ParseException e) {
					e.printStackTrace();
				}
			}

			if (self == tbsy_rglr_cardno) {
				cardno = content;

				if (isOnePerson) {
					if (tbsy_rglr_pcardno != null) {
						tbsy_rglr_pcardno.setCurrentContent(content);
					}
				}

				// For a holder ID card, the age and sex derived from the number go to the special
				// view even when "same person" is off.
				if (index == 0 && specialFieldView != null) {
					try {
						specialFieldView.isOnepersonChange(true, String.valueOf(CheckCard.getAge(content)),
								String.valueOf(CheckCard.getSex(content)));
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			} else if (self == tbsy_rglr_pcardno) {
				pcardno = content;
			}
		}
	}

	/**
	 * Copies the holder name to the insured name only in same-person mode and only when it is
	 * non-empty; it fires on both gaining and losing focus.
	 */
	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		if (v == tbsy_rglr_name) {
			if (isOnePerson) {
				String txt = tbsy_rglr_name.getText().toString();
				if (txt != null && !"".equals(txt)) {
					if (tbsy_rglr_pname != null) {
						tbsy_rglr_pname.setText(txt);
					}
				}
			}
		}
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {

		if (checkedId == R.id.tbsy_rglr_yes_radioButton) {
			isOnePerson = true;
		} else if (checkedId == R.id.tbsy_rglr_no_radioButton) {
			isOnePerson = false;
		}

		if (tbsy_rglr_pname != null) {
			tbsy_rglr_pname.setEnabled(!isOnePerson);
		}

		if (tbsy_rglr_pcardno != null) {
			tbsy_rglr_pcardno.setEnable(!isOnePerson);
		}

		if (specialFieldView != null) {
			specialFieldView.setEnable(true);
			if (isOnePerson) {
				if (tIndex == 0) {
					specialFieldView.setEnable(false);
					try {
						if (CheckCard.IDCardValidate(cardno)) {
							specialFieldView.isOnepersonChange(true, String.valueOf(CheckCard.getAge(cardno)),
									String.valueOf(CheckCard.getSex(cardno)));
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			} else {
				try {
					specialFieldView.isOnepersonChange(false, null, null);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}

		synPdata(isOnePerson);
	}

	/**
	 * Same person: copies the holder's current name, ID index and number into the insured fields.
	 * Otherwise it restores pname from the loaded bean and pIndex/pcardno from earlier selections
	 * or focus changes, e.g. a loaded insured name returns after toggling yes then no.
	 */
	private void synPdata(boolean isOnePerson) {
		if (isOnePerson) {
			if (tbsy_rglr_pname != null && tbsy_rglr_name != null) {
				String txt = tbsy_rglr_name.getText().toString();
				if (txt == null) {
					tbsy_rglr_pname.setText("");
				} else {
					tbsy_rglr_pname.setText(txt);
				}
			}

			if (tbsy_rglr_pcardno != null) {
				int cIndex = -1;
				String pContent = null;
				if (tbsy_rglr_cardno != null) {
					cIndex = tbsy_rglr_cardno.getCurrentIndex();
					pContent = tbsy_rglr_cardno.getCurrentContent();
				}

				if (cIndex >= 0) {
					tbsy_rglr_pcardno.setCurrentIndex(cIndex);
				}

				if (pContent != null) {
					tbsy_rglr_pcardno.setCurrentContent(pContent);
				}
			}
		} else {
			if (tbsy_rglr_pname != null) {
				tbsy_rglr_pname.setText(pname);
			}

			if (tbsy_rglr_pcardno != null) {
				if (pIndex >= 0) {
					tbsy_rglr_pcardno.setCurrentIndex(pIndex);
				}
				if (pcardno != null) {
					tbsy_rglr_pcardno.setCurrentContent(pcardno);
				}
			}
		}
	}

	/**
	 * Next runs getData, then each special view's isOK and setInfo2Bean, stopping at the first
	 * failure. It then uploads directly or opens PhotoView with the bean, type and photos; back or
	 * the title closes the form.
	 */
	@Override
	public void onClick(View v) {
		boolean isOK = false;
		if (v == tbsy_rglr_next) { // 下一步
			isOK = getData();
			if (isOK) { // 下一步

				if (specialFieldView != null) {
					isOK = specialFieldView.isOK();
					if (isOK == false) {
						return;
					}

					specialFieldView.setInfo2Bean();
				}

				if (cx_specialFieldView != null) {
					isOK = cx_specialFieldView.isOK();
					if (isOK == false) {
						return;
					}

					cx_specialFieldView.setInfo2Bean();
				}

				if (safeInfo != null) {
					if (currentType == 3 && (photoBeans == null || photoBeans.length <= 0)) { // 再次补录且无照片时直接上传
						sendData();
					} else {
						PhotoView photoView = new PhotoView(context);
						photoView.setSafeInfo(safeInfo);
						photoView.setCurrentType(currentType);
						photoView.setPhotoBeanInfos(photoBeans);
						showForm(photoView);
					}
				}
			}
		} else if (v == backBtn || v == titleView) { // 便捷返回
			closeForm();
		}
	}

	/**
	 * Checks fields in screen order and writes each valid one into safeInfo at once, so a failure
	 * partway leaves earlier fields already written. The first failure shows a toast and returns
	 * false; any exception shows a general toast and returns false; a null safeInfo returns false
	 * silently.
	 */
	private boolean getData() {
		boolean has = false;
		String txt = null;
		String pFix = null;
		try {
			if (safeInfo != null) {
				if (tbsy_rglr_safeno != null) {
					txt = tbsy_rglr_safeno.getText().toString();
					if (txt == null || "".equals(txt)) {
						Toast.makeText(context, "业务流水号不能为空", Toast.LENGTH_SHORT).show();
						return false;
					}

					// Spaces are removed only for the check, so "AB 12" passes and is stored with
					// its space.
					boolean noBlank = txt.replace(" ", "").matches("^[A-Za-z0-9]+$");
					if (noBlank == false) {
						Toast.makeText(context, "业务流水号只能有字母和数字组成", Toast.LENGTH_SHORT).show();
						return false;
					}

					safeInfo.set("safeno", txt);
				}

				// safetype is written only for types other than 3, from the tag set in
				// setDataByMark.
				if (currentType != 3) {
					if (tbsy_rglr_safetype != null) {
						pFix = (String) tbsy_rglr_safetype.getTag();
						safeInfo.set("safetype", pFix);
					}
				}

				if (tbsy_rglr_name != null) {
					txt = tbsy_rglr_name.getText().toString();
					if (txt == null || "".equals(txt)) {
						Toast.makeText(context, "投保人姓名不能为空", Toast.LENGTH_SHORT).show();
						return false;
					}
					safeInfo.set("sname", txt);
				}

				if (tbsy_rglr_cardno != null) {
					txt = tbsy_rglr_cardno.getCurrentContent();
					if (txt == null || "".equals(txt)) {
						Toast.makeText(context, "投保人证件号不能为空", Toast.LENGTH_SHORT).show();
						return false;
					}

					if (tbsy_rglr_cardno.getCurrentIndex() == 0) {
						try {
							boolean bool = CheckCard.IDCardValidate(txt);
							if (bool == false) {
								Toast.makeText(context, "投保人身份证检查不通过", Toast.LENGTH_SHORT).show();
								return false;
							}
						} catch (ParseException e) {
							e.printStackTrace();
						}
					}
					safeInfo.set("cardno", txt);

					// The selected index is turned into its code through the holder list (type 0),
					// e.g. index 1 gives "02".
					safeInfo.set("cardtype", getCodeValue(0, tbsy_rglr_cardno.getCurrentIndex()));

				}

				if (tbsy_rglr_pname != null) {
					txt = tbsy_rglr_pname.getText().toString();
					if (txt == null || "".equals(txt)) {
						Toast.makeText(context, "被保险人姓名不能为空", Toast.LENGTH_SHORT).show();
						return false;
					}
					safeInfo.set("pname", txt);
				}

				if (tbsy_rglr_pcardno != null) {
					txt = tbsy_rglr_pcardno.getCurrentContent();
					if (txt == null || "".equals(txt)) {
						Toast.makeText(context, "被保险人证件号不能为空", Toast.LENGTH_SHORT).show();
						return false;
					}

					if (tbsy_rglr_pcardno.getCurrentIndex() == 0) {
						try {
							boolean bool = CheckCard.IDCardValidate(txt);
							if (bool == false) {
								Toast.makeText(context, "被保险人身份证检查不通过", Toast.LENGTH_SHORT).show();
								return false;
							}
						} catch (ParseException e) {
							e.printStackTrace();
						}
					}
					safeInfo.set("pcardno", txt);

					safeInfo.set("pcardtype", getCodeValue(1, tbsy_rglr_pcardno.getCurrentIndex()));

				}
				if (tbsy_rglr_safecost != null) {
					txt = tbsy_rglr_safecost.getText().toString();
					if (txt == null || "".equals(txt)) {
						Toast.makeText(context, "保费不能为空", Toast.LENGTH_SHORT).show();
						return false;
					}

					// Only the exact text "0" is rejected here; other zero spellings such as "0.0"
					// pass this check.
					if (txt.equals("0")) {
						Toast.makeText(context, "保费必须大于0", Toast.LENGTH_SHORT).show();
						return false;
					}
					safeInfo.set("safecost", txt);
				}

				if (tbsy_rglr_safepay != null) {
					txt = tbsy_rglr_safepay.getText().toString();
					if (txt == null || "".equals(txt)) {
						Toast.makeText(context, "保额不能为空", Toast.LENGTH_SHORT).show();
						return false;
					}
					safeInfo.set("psafepay", txt);
				}

				if (tbsy_rglr_starttime != null) {
					txt = tbsy_rglr_starttime.getValue();
					if (txt == null || "".equals(txt)) {
						Toast.makeText(context, "保单起始时间不能为空", Toast.LENGTH_SHORT).show();
						return false;
					}
					safeInfo.set("psafedate", txt);
				}

				has = true;
			}
		} catch (Exception e) {
			e.printStackTrace();
			Toast.makeText(context, "保单数据有误请检查", Toast.LENGTH_SHORT).show();
		}
		return has;
	}

	/**
	 * Type 0 reads the holder list and type 1 the insured list. A negative or too-large index, or
	 * any other type, returns null, e.g. (1, 2) returns "03" and (0, 4) returns null.
	 */
	private String getCodeValue(int type, int index) {
		String codeValue = null;
		if (index >= 0) {
			if (type == 0) {
				if (cardTitleBeans != null) {
					if (cardTitleBeans.length > index) {
						codeValue = cardTitleBeans[index].getString("code");
					}
				}
			} else if (type == 1) {
				if (proCardTitleBean != null) {
					if (proCardTitleBean.length > index) {
						codeValue = proCardTitleBean[index].getString("code");
					}
				}
			}
		}

		return codeValue;
	}

	@Override
	public Object onLSMsg(int dwMsg, Object... parms) {
		switch (dwMsg) {
		case 110:
			if (parms != null && "sendSuccess".equals(parms[0].toString())) {
				closeForm();
			}
			break;

		}
		return null;
	}

	/**
	 * Inverse of the code field in the card lists: "01" to "04" give 0 to 3, and anything else,
	 * null included, gives -1.
	 */
	private int getCardName(String typeCode) {
		if ("01".equals(typeCode)) {
			return 0;
		} else if ("02".equals(typeCode)) {
			return 1;
		} else if ("03".equals(typeCode)) {
			return 2;
		} else if ("04".equals(typeCode)) {
			return 3;
		}

		return -1;
	}

	@Override
	public Object onLFMsg(int dwMsg, Object... parms) {
		switch (dwMsg) {
		case -10:
			LSMsgCall(999, "refreshCashListView");
			break;
		}
		return null;
	}

	/**
	 * Runs only while no upload is pending. It shows the dialog and calls SendDataUtil.send in
	 * mode 3 on a new thread. Result 99 posts 300 and 0 posts 301; any other result posts nothing,
	 * so the dialog stays up and isStop stays false.
	 */
	private void sendData() {
		if (isStop) {
			if(customLoadDialog != null){
				customLoadDialog.setMsg("正在上传数据...");
				customLoadDialog.show();
			}
			isStop = false;
			Thread th = new Thread(new Runnable() {

				@Override
				public void run() {
					int sendResult = SendDataUtil.send(context, safeInfo, null, null, null, 3);

					if (handler != null) {
						if (sendResult == 99) {
							handler.sendEmptyMessage(300);
						} else if (sendResult == 0) {
							handler.sendEmptyMessage(301);
						}
					}
				}
			});

			th.start();
		}
	}

	@Override
	public boolean handleMessage(Message msg) {
		switch (msg.what) {
		case 300:
			isStop = true;
			if(customLoadDialog != null){
				customLoadDialog.cancel();
			}

			if (context != null) {
				Toast.makeText(context, "上传成功", Toast.LENGTH_SHORT).show();
			}

			closeForm();
			LSMsgCall(110, "sendSuccess");

			break;
		case 301:
			isStop = true;
			if(customLoadDialog != null){
				customLoadDialog.cancel();
			}
			if (context != null) {
				Toast.makeText(context, "上传失败", Toast.LENGTH_SHORT).show();
			}
			break;

		}
		return false;
	}

	@Override
	public void OnDestroy() {
		regEvent(false);
		titleView = null;
		backBtn = null;
		tbsy_rglr_bulureason_layout = null; // 补录原因
		tbsy_rglr_bulureason = null;

		tbsy_rglr_oneperson_layout = null; // 是否投被保人一致

		tbsy_rglr_yes_radioGroup = null;

		view = null;

		cardTitleBeans = null; // 投保人证件信息
		proCardTitleBean = null; // 被保人证件信息

		safeInfo = null;

		photoBeans = null;
		specialFieldView = null;
		cx_specialFieldView = null;
		super.OnDestroy();
	}

}
