/*
 * Settings screen for editing the support-platform and update-platform server addresses. onCreate
 * opens the shared preferences named by the global config, and initView then uses them to prefill
 * the fields with saved values or the global defaults, plus the version and stored device number.
 * Pressing OK rejects empty fields and strips whitespace. It then saves both addresses to
 * preferences and to the global object and sends a broadcast so other components can react.
 */
package com.quarador.bbt.phone.login.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.quarador.android.Global;
import com.quarador.bbt.phone.R;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * <p>Description:系统设置界面</p>
 */
public class RightFragment extends Fragment {
	private LayoutInflater mInflater = null;
	private SharedPreferences _sp = null;
	/**
	 * @param inflater
	 * @param container
	 * @param savedInstanceState
	 * @return
	 * @see android.support.v4.app.Fragment#onCreateView(android.view.LayoutInflater, android.view.ViewGroup, android.os.Bundle)
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.login_setting, container, false);
		initView(view);
		return view;
	}
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mInflater = LayoutInflater.from(getActivity());
		// Fragment onCreate runs before onCreateView, so _sp is set by the time initView reads it.
		if (_sp == null) {
			_sp = getActivity().getSharedPreferences(Global.getInstance().getSPName(), Context.MODE_PRIVATE);
		}
	}
	/**
	 * <p>
	 * Description:初始化界面
	 * </p>
	 */
	private void initView(View view){
		String serverUrl = null;
		String update_url = null;
		String macAddress = null;
		// Without preferences all three values stay null, and the fields show empty text.
		if (_sp != null) {
			serverUrl = _sp.getString("serverUrl", Global.getInstance()
					.getServerUrl());
			update_url = _sp.getString("updateUrl", Global.getInstance()
					.getUpdateUrl());
			macAddress = _sp.getString("macAddress", "");
		}
		TextView login_set_version = (TextView) view.findViewById(R.id.login_set_version);
		login_set_version.setText("v" + Global.getInstance().getVersionName());
		TextView login_set_device_num = (TextView) view.findViewById(R.id.login_set_device_num);
		login_set_device_num.setText(macAddress);
		final EditText login_set_url = (EditText) view.findViewById(R.id.login_set_url);
		final EditText login_set_update_url = (EditText) view.findViewById(R.id.login_set_update_url);
		login_set_url.setText(serverUrl);
		login_set_update_url.setText(update_url);
		Button login_set_ok=(Button) view.findViewById(R.id.login_set_ok);
		login_set_ok.setOnClickListener(new 
		View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Without preferences nothing can be saved, so the click is ignored.
				if (_sp == null
						|| login_set_url.getText().toString() == null
						|| login_set_update_url.getText().toString() == null) {
					return;
				}
				// The empty check uses the raw text before whitespace is stripped. For example, "
				// " passes here and is stored as "".
				if ("".equals(login_set_url.getText().toString())
						|| "".equals(login_set_update_url.getText().toString())) {
					Toast.makeText(getActivity(),
							"支撑平台或升级平台的地址不能为空",
							Toast.LENGTH_SHORT).show();
					return;
				}
				// Each key is committed synchronously in its own edit, and the global value is set
				// right after. Preferences and Global therefore hold the same stripped string.
				_sp.edit()
						.putString(
								"serverUrl",
								replaceBlank(login_set_url.getText()
										.toString()))
						.commit();
				Global.getInstance().setServerUrl(
						replaceBlank(login_set_url.getText().toString()));
				_sp.edit()
						.putString(
								"updateUrl",
								replaceBlank(login_set_update_url.getText()
										.toString()))
						.commit();
				Global.getInstance().setUpdateUrl(
						replaceBlank(login_set_update_url.getText()
										.toString()));
				Intent intent =new Intent();
				// Receivers registered for this action are told that the addresses were saved.
				intent.setAction("com.quarador.oa.login.fragment.RightFragment");
		        getActivity().getApplicationContext().sendBroadcast(intent);
			}
		});
	}
	/**
	 * <p>
	 * Description:replace Blank
	 * </p>
	 * 
	 */
	private String replaceBlank(String str) {
		// Null input yields the empty string, not null.
		String dest = "";
		if (str != null) {
			Pattern p = Pattern.compile("\\s*|\t|\r|\n");
			Matcher m = p.matcher(str);
			dest = m.replaceAll("");
		}
		return dest;
	}

}
