/*
 * Shows a contact's detail page: name, head icon, phones, emails, department, duty, address and
 * sex, with buttons to call, text or chat. The caller sets name and jid, then init inflates the
 * layout and registers this object as the click listener, and refresh clears the fields and starts
 * loading. Loading shows the name and head icon at once, then fetches the full record with
 * "getUserInfo" on a background thread. That thread posts message 100 to the handler, whose
 * setData2View fills the fields, shows action buttons only for non-empty values and hides the
 * loading layout. Clicks other than back do nothing until the record has arrived.
 */
package com.quarador.bbt.phone.plugins.chat.addressbook;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.quarador.LEAP.Base.Objects.EntityBean;
import com.quarador.android.FormParameter;
import com.quarador.android.Global;
import com.quarador.android.LFView;
import com.quarador.android.im.imManager;
import com.quarador.android.util.Util;
import com.quarador.android.workflow.LWFlowUtil;
import com.quarador.bbt.phone.R;
import com.quarador.bbt.phone.plugins.chat.XXApp;
import com.quarador.bbt.phone.plugins.chat.chatpanel.ChatPanleView;

/**
 * @ClassName: PersonInfoView
 * @Description: 人员详细信息页面
 */

public class PersonInfoView extends LFView implements View.OnClickListener,
		Handler.Callback {
	/**
	 * name is both shown at once and passed as the "getUserInfo" key; jid keys the head icon
	 * lookup and the chat panel, so both must be set before refresh.
	 */
	private String name, jid;
	/**
	 * Written by the loader thread and read by setData2View and onClick; it stays null until a
	 * lookup returns, which is what gates the click actions.
	 */
	private EntityBean personBean;

	/**
	 * Root of the inflated layout; it stays null if context is null or inflation fails, leaving
	 * every widget field null, which is why each widget use is null-checked.
	 */
	private View view;

	private Context context;
	// 头像控件
	private ImageView chat_person_icon;
	// 显示名字控件
	private TextView chat_person_name;
	// 手机
	private TextView chat_person_mobile;
	// 办公电话
	private TextView chat_person_officetel;
	// 家庭电话
	private TextView chat_person_famliytel;
	// 邮箱
	private TextView chat_person_email;
	// 部门
	private TextView chat_person_department;
	// 职位
	private TextView chat_person_position;
	// 籍贯
	private TextView chat_person_nativeplace;
	// 性别
	private TextView chat_person_sex;
	// 备用号码
	private TextView chat_person_bakmobile;
	// 备用邮箱
	private TextView chat_person_bakemail;
	// 界面显示时loading界面
	private LinearLayout chat_person_progressBar_layout;

	/**
	 * Taken from the layout's shared title bar id, not a chat_person id.
	 */
	private ImageButton chat_person_title_back_btn;

	// 显示标题信息
	private TextView tztg_title_txt;
	// 拨打手机
	private ImageButton chat_person_mobile_call;
	// 发送手机短信
	private ImageButton chat_person_mobile_msg_send;
	// 拨打家庭电话
	private ImageButton chat_person_famliytel_call;
	// 发送邮件
	private ImageButton chat_person_emal_send;
	// 拨打备用手机
	private ImageButton chat_person_bakmobile_call;
	// 发送备用手机短信
	private ImageButton chat_person_bakmobile_msg_send;
	// 发送备用邮箱
	private ImageButton chat_person_bakemail_send;
	// 拨打办公室电话
	private ImageButton chat_person_officetel_call;

	/**
	 * Opens a chat panel for jid rather than a phone action.
	 */
	private Button chat_perso_send_msg_btn;
	/**
	 * Created once in init; OnDestroy clears it, and the loader thread skips posting its result
	 * when it reads null.
	 */
	private Handler handler;

	/**
	 * Holds the last chat panel opened; it is kept only so OnDestroy can release it.
	 */
	private ChatPanleView chatPanleView = null;

	/**
	 * Only stores the context; nothing is inflated until init runs.
	 */
	public PersonInfoView(Context context) {
		super(context);
		this.context = context;
	}

	/**
	 * Used for the head icon in loadData and for the chat panel; it has no effect on the detail
	 * lookup, which uses name.
	 */
	public void setJid(String jid) {
		this.jid = jid;
	}

	/**
	 * A null or empty name makes loadData return before anything is fetched.
	 */
	public void setName(String name) {
		this.name = name;
	}

	@Override
	public FormParameter getFormParameter() {
		// The host title bar is turned off because the inflated layout carries its own title text
		// and back button.
		FormParameter fp = new FormParameter();
		fp.setShowtitle(false);// 不使用标题栏
		fp.setWidth(LayoutParams.MATCH_PARENT);// 设置高宽
		fp.setHeight(LayoutParams.MATCH_PARENT);
		return fp;
	}

	/**
	 * 必须要有
	 * 
	 * @return View
	 */
	@Override
	public View getView() {
		// Returns null until init has inflated the layout.
		return view;
	}

	@SuppressWarnings("deprecation")
	@Override
	public void init() {
		// Created only on the first init, so calling init again reuses the same handler; it binds
		// to the looper of the thread calling init, which is where setData2View later runs.
		if (handler == null) {
			handler = new Handler(this);
		}
		// initView must run first, because regEvent attaches listeners to the widgets it looks up;
		// in reverse order every widget would still be null and nothing would get a listener.
		initView();
		regEvent(true);
	}

	/**
	 * 加载并且定位控件
	 */
	private void initView() {
		// Without a context nothing is inflated, and view stays null.
		if (context == null) {
			return;
		}

		LayoutInflater inflater = LayoutInflater.from(context);

		if (inflater != null) {
			view = inflater.inflate(R.layout.chat_person_info_layout, null);
		}

		if (view == null) {
			return;
		}
		tztg_title_txt = (TextView) view.findViewById(R.id.tztg_title_txt);
		tztg_title_txt.setVisibility(View.VISIBLE);
		tztg_title_txt.setText("详细资料");

		chat_person_progressBar_layout = (LinearLayout) view
				.findViewById(R.id.chat_person_progressBar_layout);
		// The loading layout stays visible until setData2View hides it after the lookup finishes.
		chat_person_progressBar_layout.setVisibility(View.VISIBLE);

		chat_person_icon = (ImageView) view
				.findViewById(R.id.chat_person_icon);
		chat_person_name = (TextView) view.findViewById(R.id.chat_person_name);
		chat_person_mobile = (TextView) view
				.findViewById(R.id.chat_person_mobile);
		chat_person_officetel = (TextView) view
				.findViewById(R.id.chat_person_officetel);
		chat_person_famliytel = (TextView) view
				.findViewById(R.id.chat_person_famliytel);
		chat_person_email = (TextView) view.findViewById(R.id.chat_person_email);
		chat_person_department = (TextView) view
				.findViewById(R.id.chat_person_department);
		chat_person_position = (TextView) view
				.findViewById(R.id.chat_person_position);
		chat_person_nativeplace = (TextView) view
				.findViewById(R.id.chat_person_nativeplace);
		chat_person_sex = (TextView) view.findViewById(R.id.chat_person_sex);
		chat_person_bakmobile = (TextView) view
				.findViewById(R.id.chat_person_bakmobile);
		chat_person_bakemail = (TextView) view
				.findViewById(R.id.chat_person_bakemail);

		chat_person_title_back_btn = (ImageButton) view
				.findViewById(R.id.tztg_title_back_btn);
		chat_person_mobile_call = (ImageButton) view
				.findViewById(R.id.chat_person_mobile_call);
		chat_person_mobile_msg_send = (ImageButton) view
				.findViewById(R.id.chat_person_mobile_msg_send);
		chat_person_famliytel_call = (ImageButton) view
				.findViewById(R.id.chat_person_famliytel_call);
		chat_person_officetel_call = (ImageButton) view
				.findViewById(R.id.chat_person_officetel_call);
		chat_person_emal_send = (ImageButton) view
				.findViewById(R.id.chat_person_emal_send);
		chat_person_bakmobile_call = (ImageButton) view
				.findViewById(R.id.chat_person_bakmobile_call);
		chat_person_bakmobile_msg_send = (ImageButton) view
				.findViewById(R.id.chat_person_bakmobile_msg_send);
		chat_person_bakemail_send = (ImageButton) view
				.findViewById(R.id.chat_person_bakemail_send);

		chat_perso_send_msg_btn = (Button) view
				.findViewById(R.id.chat_perso_send_msg_btn);

	}

	/**
	 * 为控件注册监听
	 * 
	 * @param b
	 */
	private void regEvent(boolean b) {
		// true attaches this object to every button and false detaches all of them; within this
		// class it is only called with true.
		if (b) {
			if (chat_person_title_back_btn != null) {
				chat_person_title_back_btn.setOnClickListener(this);
			}
			if (chat_person_mobile_call != null) {
				chat_person_mobile_call.setOnClickListener(this);
			}
			if (chat_person_mobile_msg_send != null) {
				chat_person_mobile_msg_send.setOnClickListener(this);
			}
			if (chat_person_famliytel_call != null) {
				chat_person_famliytel_call.setOnClickListener(this);
			}
			if (chat_person_emal_send != null) {
				chat_person_emal_send.setOnClickListener(this);
			}
			if (chat_person_bakmobile_call != null) {
				chat_person_bakmobile_call.setOnClickListener(this);
			}
			if (chat_person_bakmobile_msg_send != null) {
				chat_person_bakmobile_msg_send.setOnClickListener(this);
			}
			if (chat_person_bakemail_send != null) {
				chat_person_bakemail_send.setOnClickListener(this);
			}
			if (chat_person_officetel_call != null) {
				chat_person_officetel_call.setOnClickListener(this);
			}
			if (chat_perso_send_msg_btn != null) {
				chat_perso_send_msg_btn.setOnClickListener(this);
			}
		} else {
			// Setting a null listener removes this object from each button.
			if (chat_person_title_back_btn != null) {
				chat_person_title_back_btn.setOnClickListener(null);
			}
			if (chat_person_mobile_call != null) {
				chat_person_mobile_call.setOnClickListener(null);
			}
			if (chat_person_mobile_msg_send != null) {
				chat_person_mobile_msg_send.setOnClickListener(null);
			}
			if (chat_person_famliytel_call != null) {
				chat_person_famliytel_call.setOnClickListener(null);
			}
			if (chat_person_emal_send != null) {
				chat_person_emal_send.setOnClickListener(null);
			}
			if (chat_person_bakmobile_call != null) {
				chat_person_bakmobile_call.setOnClickListener(null);
			}
			if (chat_person_bakmobile_msg_send != null) {
				chat_person_bakmobile_msg_send.setOnClickListener(null);
			}
			if (chat_person_bakemail_send != null) {
				chat_person_bakemail_send.setOnClickListener(null);
			}
			if (chat_person_officetel_call != null) {
				chat_person_officetel_call.setOnClickListener(null);
			}
			if (chat_perso_send_msg_btn != null) {
				chat_perso_send_msg_btn.setOnClickListener(null);
			}
		}

	}

	/**
	 * Clearing runs first so a previous person's values and buttons don't stay on screen while the
	 * new lookup is running.
	 */
	@Override
	public void refresh() {
		// 清空界面
		clearUI();
		// 加载数据
		loadData();
	}

	/**
	 * 清空界面信息
	 */
	private void clearUI() {

		// Only texts and action buttons are reset; the head icon and the loading layout are left
		// as they are.
		if (chat_person_name != null) {
			chat_person_name.setText("");
		}
		if (chat_person_mobile != null) {
			chat_person_mobile.setText("");
		}
		if (chat_person_officetel != null) {
			chat_person_officetel.setText("");
		}
		if (chat_person_famliytel != null) {
			chat_person_famliytel.setText("");
		}
		if (chat_person_email != null) {
			chat_person_email.setText("");
		}
		if (chat_person_department != null) {
			chat_person_department.setText("");
		}
		if (chat_person_position != null) {
			chat_person_position.setText("");
		}
		if (chat_person_nativeplace != null) {
			chat_person_nativeplace.setText("");
		}
		if (chat_person_sex != null) {
			chat_person_sex.setText("");
		}
		if (chat_person_bakmobile != null) {
			chat_person_bakmobile.setText("");
		}
		if (chat_person_bakemail != null) {
			chat_person_bakemail.setText("");
		}

		// All action buttons start hidden, and setData2View shows only those whose value is
		// non-empty.
		if (chat_person_mobile_call != null) {
			chat_person_mobile_call.setVisibility(View.GONE);
		}
		if (chat_person_mobile_msg_send != null) {
			chat_person_mobile_msg_send.setVisibility(View.GONE);
		}
		if (chat_person_famliytel_call != null) {
			chat_person_famliytel_call.setVisibility(View.GONE);
		}
		if (chat_person_emal_send != null) {
			chat_person_emal_send.setVisibility(View.GONE);
		}
		if (chat_person_bakmobile_call != null) {
			chat_person_bakmobile_call.setVisibility(View.GONE);
		}
		if (chat_person_bakmobile_msg_send != null) {
			chat_person_bakmobile_msg_send.setVisibility(View.GONE);
		}
		if (chat_person_bakemail_send != null) {
			chat_person_bakemail_send.setVisibility(View.GONE);
		}
		if (chat_person_officetel_call != null) {
			chat_person_officetel_call.setVisibility(View.GONE);
		}
	}

	/**
	 * 加载数据
	 */
	private void loadData() {
		// 判断名字是否为空
		if (name == null || "".equals(name)) {
			// On this early return no icon is loaded and no thread starts, so setData2View never
			// runs for this refresh.
			return;
		}
		// 设置名字
		if (chat_person_name != null) {
			// This name is shown at once and later overwritten by the record's "name" field in
			// setData2View, which is empty if the record lacks it.
			chat_person_name.setText(name);
		}

		// 二进制头像数据
		byte[] headiconbytes = null;
		// The head icon is read synchronously on the calling thread, keyed by jid, before the
		// detail thread starts.
		imManager im = XXApp.getInstance().getImManager();
		if (im != null) {
			headiconbytes = im.getHeadIcon(jid);
		}

		if (headiconbytes != null) {
			// The target size is 60 dp converted to pixels by dip2px, used for both width and
			// height, so the icon is scaled square.
			int widthandheight = LWFlowUtil.dip2px(context, 60);
			// BitmapFactory returns null for bytes it cannot decode; the null check after zooming
			// covers whatever zoomBitmap then returns.
			Bitmap headiconbmp = BitmapFactory.decodeByteArray(headiconbytes, 0,
					headiconbytes.length);
			headiconbmp = Util.zoomBitmap(headiconbmp, widthandheight,
					widthandheight);// 对图片进行缩放
			if (headiconbmp != null && chat_person_icon != null) {
				chat_person_icon.setImageBitmap(headiconbmp);
			}
		}

		// 加载详细信息
		Thread t = new Thread(new Runnable() {

			@Override
			public void run() {
				// Clearing first means that, while the lookup blocks, onClick sees null and
				// ignores every action except back.
				personBean = null;
				// The lookup is keyed by the display name, not jid; a null result reaches
				// setData2View, which then only hides the loading layout.
				personBean = Global.getInstance().call(
						"getUserInfo", EntityBean.class, name);
				if (handler != null) {
					// 100 is the only code handleMessage acts on.
					handler.sendEmptyMessage(100);
				}
			}
		});
		t.start();
	}

	/**
	 * 不需要
	 */
	@Override
	public void refreshByTime() {

	}

	/**
	 * 
	 * @Title: onClick
	 * @Description: 监听控件点击事件
	 * @param v
	 */
	@Override
	public void onClick(View v) {
		// Back is handled before the record check, so the page can be closed while loading.
		if (v == chat_person_title_back_btn) {
			this.closeForm();
			return;
		}
		// No other action is taken until the detail record has arrived.
		if (personBean == null) {
			return;
		}
		// Checked once per click and applied to both the call and the SMS branches.
		boolean canUsePhone = hasSimCard();

		if (v == chat_person_title_back_btn) {
			this.closeForm();
		} else if (v == chat_person_mobile_call
				|| v == chat_person_famliytel_call
				|| v == chat_person_officetel_call
				|| v == chat_person_bakmobile_call) {
			if (!canUsePhone) {
				Toast.makeText(context, "没有电话卡或设备不支持", Toast.LENGTH_SHORT).show();
			} else {
				String number = null;
				// The button id picks the record field: mobile, officetel, hometel or bakmobile.
				// For example, the office call button reads "officetel", and a missing field gives
				// the null default, which leads to the "没有号码" toast.
				switch (v.getId()) {
				case R.id.chat_person_mobile_call:
					number = personBean.getString("mobile", null);
					break;
				case R.id.chat_person_officetel_call:
					number = personBean.getString("officetel", null);
					break;
				case R.id.chat_person_famliytel_call:
					number = personBean.getString("hometel", null);
					break;
				case R.id.chat_person_bakmobile_call:
					number = personBean.getString("bakmobile", null);
					break;
				}
				if (number == null || "".equals(number)) {
					Toast.makeText(context, "没有号码", Toast.LENGTH_SHORT).show();
				} else {
					callPhone(number);
				}
			}
		} else if (v == chat_person_mobile_msg_send
				|| v == chat_person_bakmobile_msg_send) {
			if (!canUsePhone) {
				Toast.makeText(context, "没有电话卡或设备不支持", Toast.LENGTH_SHORT).show();
			} else {
				// The SMS buttons don't send anything themselves; they open a MessageView form
				// with the chosen number and the display name.
				String callphone = null;
				switch (v.getId()) {
				case R.id.chat_person_mobile_msg_send:
					callphone = personBean.getString("mobile", null);
					break;
				case R.id.chat_person_bakmobile_msg_send:
					callphone = personBean.getString("bakmobile", null);
					break;
				}

				if (callphone != null && !"".equals(callphone)) {
					MessageView mv = new MessageView(context);
					mv.setTelAndName(callphone, name);
					showForm(mv);
				} else {
					Toast.makeText(context, "没有号码", Toast.LENGTH_SHORT).show();
				}

			}
		} else if (v == chat_person_emal_send || v == chat_person_bakemail_send) {
			// Both email buttons only show a toast; no mail is composed.
			Toast.makeText(context, "正在努力开发中", Toast.LENGTH_SHORT).show();
		}
		else if(v == chat_perso_send_msg_btn)
		{
			// A new panel is built on each tap, keyed by jid; like the other actions, it needs the
			// record to have arrived first.
			chatPanleView = new ChatPanleView(context);
			chatPanleView.setJid(jid);
			this.showForm(chatPanleView);
		}

	}

	@Override
	public boolean handleMessage(Message msg) {
		// Returning false lets the Handler's own handleMessage also run, which does nothing for a
		// plain Handler.
		switch (msg.what) {
		case 100:
			// 设置数据到界面上
			setData2View();
			break;
		default:
			break;
		}
		return false;
	}

	/**
	 * 将人员详细信息显示到界面上
	 */
	public void setData2View() {
		// With a null record the fields keep the blank values set by clearUI, and only the loading
		// layout is hidden.
		if (personBean != null) {
			if (chat_person_name != null) {
				chat_person_name.setText(personBean.getString("name", ""));
			}
			String mobile = personBean.getString("mobile", "");
			if (chat_person_mobile != null) {
				chat_person_mobile.setText(mobile);
			}
			// Each phone's buttons are shown only for a non-empty value. For example, an empty
			// "mobile" hides both the call and the SMS buttons.
			if (mobile == null || "".equals(mobile)) {
				if (chat_person_mobile_call != null) {
					chat_person_mobile_call.setVisibility(View.GONE);
				}
				if (chat_person_mobile_msg_send != null) {
					chat_person_mobile_msg_send.setVisibility(View.GONE);
				}
			} else {
				if (chat_person_mobile_call != null) {
					chat_person_mobile_call.setVisibility(View.VISIBLE);
				}
				if (chat_person_mobile_msg_send != null) {
					chat_person_mobile_msg_send.setVisibility(View.VISIBLE);
				}
			}
			String officetel = personBean.getString("officetel", "");
			if (chat_person_officetel != null) {
				chat_person_officetel.setText(officetel);
			}
			if (officetel == null || "".equals(officetel)) {
				if (chat_person_officetel_call != null) {
					chat_person_officetel_call.setVisibility(View.GONE);
				}
			} else {
				if (chat_person_officetel_call != null) {
					chat_person_officetel_call.setVisibility(View.VISIBLE);
				}
			}
			String famliytel = personBean.getString("hometel", "");
			if (chat_person_famliytel != null) {
				chat_person_famliytel.setText(famliytel);
			}
			if (famliytel == null || "".equals(famliytel)) {
				if (chat_person_famliytel_call != null) {
					chat_person_famliytel_call.setVisibility(View.GONE);
				}
			} else {
				if (chat_person_famliytel_call != null) {
					chat_person_famliytel_call.setVisibility(View.VISIBLE);
				}
			}
			String email = personBean.getString("email", "");
			if (chat_person_email != null) {
				chat_person_email.setText(email);
			}
			if (email == null || "".equals(email)) {
				if (chat_person_emal_send != null) {
					chat_person_emal_send.setVisibility(View.GONE);
				}
			} else {
				if (chat_person_emal_send != null) {
					chat_person_emal_send.setVisibility(View.VISIBLE);
				}
			}
			if (chat_person_department != null) {
				chat_person_department.setText(personBean.getString(
						"department", ""));
			}
			if (chat_person_position != null) {
				chat_person_position.setText(personBean.getString("duty", ""));
			}
			if (chat_person_nativeplace != null) {
				chat_person_nativeplace.setText(personBean.getString("address",
						""));
			}
			if (chat_person_sex != null) {
				// Sex is stored as a number: 1 shows 男, 2 shows 女, and a missing value (default
				// -1) or any other number shows blank.
				int sexId = personBean.getInt("sex", -1);
				if (sexId == 1) {
					chat_person_sex.setText("男");
				} else if (sexId == 2) {
					chat_person_sex.setText("女");
				} else {
					chat_person_sex.setText("");
				}
			}
			String bakmobile = personBean.getString("bakmobile", "");
			if (chat_person_bakmobile != null) {
				chat_person_bakmobile.setText(bakmobile);
			}
			if (bakmobile == null || "".equals(bakmobile)) {
				if (chat_person_bakmobile_call != null) {
					chat_person_bakmobile_call.setVisibility(View.GONE);
				}
				if (chat_person_bakmobile_msg_send != null) {
					chat_person_bakmobile_msg_send.setVisibility(View.GONE);
				}
			} else {
				if (chat_person_bakmobile_call != null) {
					chat_person_bakmobile_call.setVisibility(View.VISIBLE);
				}
				if (chat_person_bakmobile_msg_send != null) {
					chat_person_bakmobile_msg_send.setVisibility(View.VISIBLE);
				}
			}
			// The backup email comes from the "semail" field. Unlike the other fields, its
			// button's visibility is only updated when the text view exists.
			String bakemail = personBean.getString("semail", "");
			if (chat_person_bakemail != null) {
				chat_person_bakemail.setText(bakemail);
				if (bakemail == null || "".equals(bakemail)) {
					if (chat_person_bakemail_send != null) {
						chat_person_bakemail_send.setVisibility(View.GONE);
					}
				} else {
					if (chat_person_bakemail_send != null) {
						chat_person_bakemail_send.setVisibility(View.VISIBLE);
					}
				}
			}
		}
		// The loading layout is hidden whether or not a record arrived.
		if (chat_person_progressBar_layout != null) {
			chat_person_progressBar_layout.setVisibility(View.GONE);
		}

	}

	@Override
	public void OnDestroy() {
		// References are dropped so the page can be collected. Clearing handler also stops a
		// still-running loader thread from posting its result, if it reads the field after this
		// point.
		view = null;
		name = null;
		jid = null;
		// 头像控件
		chat_person_icon = null;
		// 显示名字控件
		chat_person_name = null;
		// 手机
		chat_person_mobile = null;
		// 办公电话
		chat_person_officetel = null;
		// 家庭电话
		chat_person_famliytel = null;
		// 邮箱
		chat_person_email = null;
		// 部门
		chat_person_department = null;
		// 职位
		chat_person_position = null;
		// 籍贯
		chat_person_nativeplace = null;
		// 性别
		chat_person_sex = null;
		// 备用号码
		chat_person_bakmobile = null;
		// 备用邮箱
		chat_person_bakemail = null;

		chat_person_title_back_btn = null;
		// 拨打手机
		chat_person_mobile_call = null;
		// 发送手机短信
		chat_person_mobile_msg_send = null;
		// 拨打家庭电话
		chat_person_famliytel_call = null;
		// 发送邮件
		chat_person_emal_send = null;
		// 拨打备用手机
		chat_person_bakmobile_call = null;
		// 发送备用手机短信
		chat_person_bakmobile_msg_send = null;
		// 发送备用邮箱
		chat_person_bakemail_send = null;
		// 拨打办公室电话
		chat_person_officetel_call = null;

		chat_perso_send_msg_btn = null;

		handler = null;

		chat_person_progressBar_layout = null;

		chatPanleView = null;

		personBean = null;

		tztg_title_txt = null;

		super.OnDestroy();
	}

}
