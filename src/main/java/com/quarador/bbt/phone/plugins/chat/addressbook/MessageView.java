/*
 * Shows a form for writing a text message to one contact and sends it through sendMessage. A
 * caller sets the number and the name with setTelAndName, init inflates the layout and wires the
 * three buttons, and refresh clears the body and writes the recipient line. Sending needs a
 * non-empty body and a non-empty number, and success closes the form; the back button closes it
 * without sending.
 */
package com.quarador.bbt.phone.plugins.chat.addressbook;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.quarador.android.FormParameter;
import com.quarador.android.LFView;
import com.quarador.bbt.phone.R;

/**
 * 短信通知
 */
public class MessageView extends LFView implements View.OnClickListener {

	private String name = null;
	/**
	 * Number the message goes to; sending is refused while it is null or empty.
	 */
	private String tel = null;
	private View view;
	private LayoutInflater layoutInflater;
	private Context context;

	private TextView address_message_recevie_people;
	private EditText address_message_content;
	private Button addressbook_message_send_btn;
	private Button addressbook_message_clear_btn;
	private ImageButton chat_message_title_back_btn;
	private TextView tztg_title_txt;

	public MessageView(Context context) {
		super(context);
		this.context = context;
	}

	/**
	 * Unregisters the clicks before dropping the button references that regEvent reads. Its null
	 * checks let this run even if init never found the buttons.
	 */
	@Override
	public void OnDestroy() {
		regEvent(false);
		view = null;
		layoutInflater = null;
		name = null;
		tel = null;
		address_message_recevie_people = null;
		address_message_content = null;
		addressbook_message_send_btn = null;
		addressbook_message_clear_btn = null;
		chat_message_title_back_btn = null;
		tztg_title_txt = null;
	}

	/**
	 * Hides the form's title, since the layout supplies its own title text and back button.
	 */
	@Override
	public FormParameter getFormParameter() {
		FormParameter fp = new FormParameter();
		fp.setShowtitle(false);
		return fp;
	}

	@Override
	public View getView() {
		return view;
	}

	@Override
	public void init() {
		layoutInflater = LayoutInflater.from(context);
		initView();
		regEvent(true);
	}

	/**
	 * Looks up each widget only while its field is null, so a repeated init keeps the earlier
	 * references. An exception during lookup is printed and leaves the fields after it unset.
	 */
	private void initView() {
		try {
			if (view == null && layoutInflater != null) {
				view = layoutInflater.inflate(R.layout.chat_addreessbook_message, null);
			}
			if (view != null) {
				tztg_title_txt = (TextView) view.findViewById(R.id.tztg_title_txt);
				tztg_title_txt.setVisibility(View.VISIBLE);
				tztg_title_txt.setText("新建短信");
				if (address_message_recevie_people == null) {
					address_message_recevie_people = (TextView) view.findViewById(R.id.address_message_recevie_people);
				}
				if (address_message_content == null) {
					address_message_content = (EditText) view.findViewById(R.id.address_message_content);
				}
				if (addressbook_message_send_btn == null) {
					addressbook_message_send_btn = (Button) view.findViewById(R.id.addressbook_message_send_btn);
				}
				if (addressbook_message_clear_btn == null) {
					addressbook_message_clear_btn = (Button) view.findViewById(R.id.addressbook_message_clear_btn);
				}
				if (chat_message_title_back_btn == null) {
					chat_message_title_back_btn = (ImageButton) view.findViewById(R.id.tztg_title_back_btn);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void regEvent(boolean register) {
		if (register) {
			if (addressbook_message_send_btn != null) {
				addressbook_message_send_btn.setOnClickListener(this);
			}
			if (addressbook_message_clear_btn != null) {
				addressbook_message_clear_btn.setOnClickListener(this);
			}
			if (chat_message_title_back_btn != null) {
				chat_message_title_back_btn.setOnClickListener(this);
			}
		} else {
			if (addressbook_message_send_btn != null) {
				addressbook_message_send_btn.setOnClickListener(null);
			}
			if (addressbook_message_clear_btn != null) {
				addressbook_message_clear_btn.setOnClickListener(null);
			}
			if (chat_message_title_back_btn != null) {
				chat_message_title_back_btn.setOnClickListener(null);
			}
		}
	}

	/**
	 * Empties the body and writes the recipient as the name followed by the number in full-width
	 * brackets. A field not set by setTelAndName appears as null through string concatenation.
	 */
	@Override
	public void refresh() {
		if (address_message_content != null) {
			address_message_content.setText("");
		}
		if (address_message_recevie_people != null) {
			address_message_recevie_people.setText("收件人：" + name + "（" + tel + "）");
		}
	}

	@Override
	public void refreshByTime() {
	}

	/**
	 * Only stores the values; refresh must run afterwards for the recipient line to show them.
	 */
	public void setTelAndName(String tel, String name) {
		this.tel = tel;
		this.name = name;
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.addressbook_message_send_btn) {
			String content = null;
			if (address_message_content != null) {
				content = address_message_content.getText().toString();
				address_message_content.setText("");
			}
			// Checks the empty body first and the empty number second, each with its own toast.
			if (content != null && !"".equals(content)) {
				if (tel != null && !"".equals(tel)) {
					sendMessage(tel, content, false);
					Toast.makeText(context, "发送成功", Toast.LENGTH_SHORT).show();
					closeForm();
				} else {
					Toast.makeText(context, "该用户的电话号码为空", Toast.LENGTH_SHORT).show();
				}
			} else {
				Toast.makeText(context, "请输入短信内容", Toast.LENGTH_SHORT).show();
			}
		} else if (v.getId() == R.id.tztg_title_back_btn) {
			closeForm();
		} else if (v.getId() == R.id.addressbook_message_clear_btn) {
			if (address_message_content != null) {
				address_message_content.setText("");
			}
		}
	}
}
