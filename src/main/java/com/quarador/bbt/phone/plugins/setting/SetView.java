/*
 * Builds the settings screen from the setting layout, restores each switch and radio group from
 * the app's shared preferences, and writes every user change back to those preferences. init calls
 * initView, which inflates the layout once, looks up widgets only while their fields are still
 * null, restores saved state and then calls regEvent(true) to attach this object as listener.
 * OnDestroy runs OnMyDestroy, which detaches those listeners with regEvent(false) and then clears
 * the fields. Screen, theme, font, welcome/date and exit choices are also passed on through
 * LSMsgCall with a numeric code. Password checking and cache clearing run on worker threads and
 * post their UI steps back through the shared _handler, with the shared _dialog covering the wait.
 */
package com.quarador.bbt.phone.plugins.setting;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Typeface;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mobstat.StatService;
import com.quarador.LEAP.Base.Objects.EntityBean;
import com.quarador.LEAP.Base.Objects.UserInfo;
import com.quarador.android.FormParameter;
import com.quarador.android.FrameworkManager;
import com.quarador.android.Global;
import com.quarador.android.LFView;
import com.quarador.android.widget.LSwitchButton;
import com.quarador.bbt.phone.R;
import com.quarador.bbt.phone.UpdataAPK;
import com.quarador.bbt.phone.font.FontStyle;
import com.quarador.bbt.phone.plugins.chat.dialog.DialogTips;
import com.quarador.bbt.phone.plugins.tbsy.db.DBUtil;

/**
 * 设置(主界面)
 */
public class SetView extends LFView
		implements RadioGroup.OnCheckedChangeListener,
		View.OnClickListener,
		switchBtnOnClickListener,LSwitchButton.OnChangedListener {
	/**
	 * Used for inflating, preferences, dialogs, toasts and the content resolver; OnMyDestroy
	 * leaves it set.
	 */
	private Context _context = null;
	private View view = null;
	/**修改密码按钮**/
	private Button setting_updatepwd_btn = null;
	private Button setting_clear_btn = null;
	private Button setting_check_version = null;
	private RadioButton setting_screen_auto = null;
	private RadioButton setting_screen_port = null;
	private RadioButton setting_screen_land = null;
	private RadioButton setting_theme_1 = null;
	private RadioButton setting_theme_2 = null;
	private RadioButton setting_default_font = null;
	private RadioButton setting_kaiti_font = null;
	private RadioButton setting_songti_font = null;

	private TextView setting_version_num = null;
	private TextView current_versions = null;
	private TextView screen_setting = null;
	private TextView theme_setting = null;
	private TextView font_setting = null;
	/**
	 * Created on the thread that first runs initView; worker threads post UI runnables through it,
	 * and each post is null-checked, so once OnMyDestroy clears it, results from running threads
	 * are dropped.
	 */
	private Handler _handler = null;
	/**
	 * One progress dialog shared by cache clearing, which shows it, and the password flow, which
	 * only dismisses it.
	 */
	private ProgressDialog _dialog = null;
	private LSwitchButton checkbox_autologin = null;
	/**声音提醒*/
	private LSwitchButton setting_news_voice = null;
	/**震动提醒*/
	private LSwitchButton setting_news_vibration = null;
	private LSwitchButton checkbox_rempwd = null;
	private LSwitchButton setting_clear_exit = null;
	private RadioGroup setting_select_screen_state = null;
	private RadioGroup setting_select_theme = null;
	private RadioGroup setting_select_font = null;
	/**
	 * Opened with the name from Global and mode 0; holds the keys RememberPWD, AutoLogin,
	 * NewsVoice, NewsVibration, ISCLEAR, screenState, themeId, fontId, isShowWelcomeString,
	 * isShowDateString and PASS_WORD.
	 */
	private SharedPreferences _sharedPre= null;
	/**修改密码**/
	//原密码
	private String  old_pass_str = "";
	//新密码
	private String new_password_str1 = "";
	//重复新密码
	private String new_password_str2 = "";
	//原密码检查反馈结果
	private Boolean checkOldPassword_Result = null;
	//密码更改提交反馈结果
	private Boolean alertNewPassword_Result = null;
	//用户ID
	private String userid = null;
	private ImageButton tztg_title_back_btn;
	private TextView tztg_title_txt;
	private ImageButton tztg_title_refresh_btn;
	/**显示欢迎**/
	private LSwitchBtnView _showWelcomeString;
	/**显示日期**/
	private LSwitchBtnView _showDateString;
	private float _density = 1.0f;
	//退出按钮
	private Button setting_exit_btn;
	/**
	 * The same name goes to both onPageStart and onPageEnd in regEvent, so the two tracking calls
	 * pair up.
	 */
	private String pageName="设置";
	private ProgressBar setting_check_progressBar;
	/**
	 * Only keeps the context; no views exist until init runs initView.
	 */
	public SetView(Context context){
		super(context);
		_context = context;
	}

	/**
	 * Listeners are detached first, while the fields still hold the widgets; regEvent skips null
	 * fields, so clearing them first would leave every listener attached.
	 */
	public void OnMyDestroy() {
		regEvent(false);
		view = null ;
		setting_clear_btn = null;
		setting_check_version = null;
		setting_screen_auto  = null;
		setting_screen_port = null;
		setting_screen_land = null;
		setting_theme_1 = null;
		setting_theme_2 = null;
		setting_default_font = null;
		setting_kaiti_font = null;
		setting_songti_font = null;
		current_versions = null;
		screen_setting = null;
		theme_setting = null;
		font_setting = null;
		setting_version_num = null;
		_handler = null;
		_dialog = null;
		checkbox_autologin = null;
		checkbox_rempwd = null;
		setting_news_voice = null;
		setting_news_vibration = null;
		setting_clear_exit = null;
		setting_select_screen_state = null;
		setting_select_theme = null;
		setting_select_font = null;
		_sharedPre=null;
		old_pass_str = null;
		new_password_str1 = null;
		new_password_str2 = null;
		alertNewPassword_Result = null;
		userid =null;
		_showWelcomeString = null;
		_showDateString = null;
		setting_exit_btn = null;
		tztg_title_back_btn = null;
		tztg_title_txt = null;
		setting_check_progressBar = null;
	}

	//注册事件
	private void regEvent(boolean flag) {
		if (flag) {
			//百度移动统计,进入页面时
			StatService.onPageStart(_context, pageName);
			if(tztg_title_back_btn != null){
				tztg_title_back_btn.setOnClickListener(this);
			}
			if(checkbox_rempwd != null){
				checkbox_rempwd.setChangedListener(this);
			}
			if(setting_news_voice != null){
				setting_news_voice.setChangedListener(this);
			}
			if(setting_news_vibration != null){
				setting_news_vibration.setChangedListener(this);
			}
			if(setting_clear_exit != null){
				setting_clear_exit.setChangedListener(this);
			}
			if(checkbox_autologin != null){
				checkbox_autologin.setChangedListener(this);
			}
			if(setting_select_screen_state != null){
				setting_select_screen_state.setOnCheckedChangeListener(this);
			}
			if(setting_select_theme != null){
				setting_select_theme.setOnCheckedChangeListener(this);
			}
			if(setting_clear_btn != null){
				setting_clear_btn.setOnClickListener(this);
			}
			if(setting_check_version != null){
				setting_check_version.setOnClickListener(this);
			}
			if(setting_select_font != null){
				setting_select_font.setOnCheckedChangeListener(this);
			}
			if (_showWelcomeString != null) {
				_showWelcomeString.setSwitchBtnOnClickListener(this);
			}
			if (_showDateString != null) {
				_showDateString.setSwitchBtnOnClickListener(this);
			}
			if(setting_exit_btn !=null){
				setting_exit_btn.setOnClickListener(this);
			}
			if(tztg_title_txt !=null){
				tztg_title_txt.setOnClickListener(this);
			}
			if(setting_updatepwd_btn != null){
				setting_updatepwd_btn.setOnClickListener(this);
			}
		}else{
			//百度移动统计,离开页面时
			StatService.onPageEnd(_context, pageName);
			if(tztg_title_back_btn != null){
				tztg_title_back_btn.setOnClickListener(null);
			}
			if(checkbox_rempwd != null){
				checkbox_rempwd.setChangedListener(null);;
			}
			if(setting_news_voice != null){
				setting_news_voice.setChangedListener(null);
			}
			if(setting_news_vibration != null){
				setting_news_vibration.setChangedListener(null);
			}
			if(setting_clear_exit != null){
				setting_clear_exit.setChangedListener(null);
			}
			if(checkbox_autologin != null){
				checkbox_autologin.setChangedListener(null);;
			}
			if(setting_select_screen_state != null){
				setting_select_screen_state.setOnCheckedChangeListener(null);
			}
			if(setting_select_theme != null){
				setting_select_theme.setOnCheckedChangeListener(null);
			}
			if(setting_clear_btn != null){
				setting_clear_btn.setOnClickListener(null);
			}
			if(setting_check_version != null){
				setting_check_version.setOnClickListener(null);
			}
			if(setting_select_font != null){
				setting_select_font.setOnCheckedChangeListener(null);
			}
			if (_showWelcomeString != null) {
				_showWelcomeString.setSwitchBtnOnClickListener(null);
			}
			if (_showDateString != null) {
				_showDateString.setSwitchBtnOnClickListener(null);
			}
			if(setting_exit_btn !=null){
				setting_exit_btn.setOnClickListener(null);
			}
			if(tztg_title_txt !=null){
				tztg_title_txt.setOnClickListener(null);
			}
			if(setting_updatepwd_btn != null){
				setting_updatepwd_btn.setOnClickListener(null);
			}
		}
	}


	//初始化界面中的控件
	public void initView() {
		// Every lookup below runs only while its field is null, so a second call reuses the
		// widgets and does not restore the radio groups again, since their restore sits inside the
		// null-check. The whole body is in one try, so an exception stops initialization before
		// regEvent(true) at the end.
		_density = FrameworkManager.getInstance().getDensity();
		if(_context != null){
			try {
			if(_handler == null) {
				_handler = new Handler();
			}

			// Inflated with no parent, and only once; getView returns this tree.
			if(view == null) {
				LayoutInflater inflater = LayoutInflater.from(_context);
				if(inflater != null) {
					view = inflater.inflate(R.layout.setting, null);
				}
			}
			if(view != null) {
				// The FontStyle typeface is applied to the section labels, the radio buttons and
				// the version label.
				FontStyle fontStyle = new FontStyle (_context);
				Typeface face = fontStyle.getTypeface();


				if(_sharedPre == null) {
					// Mode 0 is Context.MODE_PRIVATE.
					_sharedPre = _context.getSharedPreferences(Global.getInstance().getSPName(), 0);
				}
				tztg_title_back_btn = (ImageButton) view.findViewById(R.id.tztg_title_back_btn);
				tztg_title_txt = (TextView) view.findViewById(R.id.tztg_title_txt);
				// Unlike most lookups these are used without a null-check, so a layout without
				// these ids throws and the catch below skips all later setup.
				tztg_title_txt.setVisibility(View.VISIBLE);
				tztg_title_txt.setText("设置");
				if(checkbox_rempwd == null) {
					checkbox_rempwd = (LSwitchButton) view.findViewById(R.id.setting_rem_pass);
				}
				if(setting_news_voice == null){
					setting_news_voice = (LSwitchButton) view.findViewById(R.id.setting_news_voice);
				}
				if(setting_news_vibration == null){
					setting_news_vibration = (LSwitchButton) view.findViewById(R.id.setting_news_vibration);
				}
				if(current_versions == null){
					current_versions = (TextView) view.findViewById(R.id.current_versions);
					if (current_versions != null){
						current_versions.setTypeface(face);
					}
				}
				if(screen_setting == null){
					screen_setting = (TextView) view.findViewById(R.id.screen_setting);
					if (screen_setting != null){
						screen_setting.setTypeface(face);
					}
				}
				if(theme_setting == null){
					theme_setting = (TextView) view.findViewById(R.id.theme_setting);
					if (theme_setting != null){
						theme_setting.setTypeface(face);
					}
				}
				if(font_setting == null){
					font_setting = (TextView) view.findViewById(R.id.font_setting);
					if (font_setting != null){
						font_setting.setTypeface(face);
					}
				}
				if(setting_screen_auto == null){
					setting_screen_auto = (RadioButton) view.findViewById(R.id.setting_screen_auto);
					if (setting_screen_auto != null){
						setting_screen_auto.setTypeface(face);
					}
				}
				if(setting_screen_port == null){
					setting_screen_port = (RadioButton) view.findViewById(R.id.setting_screen_port);
					if (setting_screen_port != null){
						setting_screen_port.setTypeface(face);
					}
				}
				if(setting_screen_land == null){
					setting_screen_land = (RadioButton) view.findViewById(R.id.setting_screen_land);
					if (setting_screen_land != null){
						setting_screen_land.setTypeface(face);
					}
				}
				if(setting_theme_1 == null){
					setting_theme_1 = (RadioButton) view.findViewById(R.id.setting_theme_1);
					if (setting_theme_1 != null){
						setting_theme_1.setTypeface(face);
					}
				}
				if(setting_theme_2 == null){
					setting_theme_2 = (RadioButton) view.findViewById(R.id.setting_theme_2);
					if (setting_theme_2 != null){
						setting_theme_2.setTypeface(face);
					}
				}
				if(setting_default_font == null){
					setting_default_font = (RadioButton) view.findViewById(R.id.setting_default_font);
					if (setting_default_font != null){
						setting_default_font.setTypeface(face);
					}
				}
				if(setting_kaiti_font == null){
					setting_kaiti_font = (RadioButton) view.findViewById(R.id.setting_kaiti_font);
					if (setting_kaiti_font != null){
						setting_kaiti_font.setTypeface(face);
					}
				}
				if(setting_songti_font == null){
					setting_songti_font = (RadioButton) view.findViewById(R.id.setting_songti_font);
					if (setting_songti_font != null){
						setting_songti_font.setTypeface(face);
					}
				}


				if(checkbox_autologin == null) {
					checkbox_autologin = (LSwitchButton) view.findViewById(R.id.setting_autologin);
				}
				if(setting_clear_exit == null){
					setting_clear_exit = (LSwitchButton) view.findViewById(R.id.setting_clear_exit);
				}
				// Defaults when a key was never saved: remember password and auto-login off,
				// sound, vibration and clear-on-exit on. On the first call this runs before
				// regEvent(true) attaches listeners, so restoring cannot go through OnChanged.
				if(_sharedPre != null) {
					if(checkbox_rempwd != null){
						checkbox_rempwd.setChenk(_sharedPre.getBoolean("RememberPWD", false));
					}
					if(setting_news_voice != null){
						setting_news_voice.setChenk(_sharedPre.getBoolean("NewsVoice",true));
					}
					if(setting_news_vibration != null){
						setting_news_vibration.setChenk(_sharedPre.getBoolean("NewsVibration", true));
					}
					if(checkbox_autologin != null) {
						checkbox_autologin.setChenk(_sharedPre.getBoolean("AutoLogin", false));
					}
					if(setting_clear_exit != null){
						setting_clear_exit.setChenk(_sharedPre.getBoolean("ISCLEAR", true));
					}

				}
				if(setting_clear_btn == null) {
					setting_clear_btn = (Button) view.findViewById(R.id.setting_clear_btn);
				}
				if(setting_check_version == null) {
					setting_check_version = (Button) view.findViewById(R.id.setting_check_version);
				}
				if(setting_select_screen_state == null){
					setting_select_screen_state = (RadioGroup) view.findViewById(R.id.setting_select_screen_state);
					if(setting_select_screen_state != null && _sharedPre != null){
						// Stored codes are 0 auto, 1 landscape, 2 portrait, the same mapping
						// onCheckedChanged writes; any other value leaves the group unchecked.
						int screenState = _sharedPre.getInt("screenState", 0);
						switch (screenState){
							case 0:
								setting_select_screen_state.check(R.id.setting_screen_auto);
								break;
							case 1:
								setting_select_screen_state.check(R.id.setting_screen_land);
								break;
							case 2:
								setting_select_screen_state.check(R.id.setting_screen_port);
								break;
						}
					}
				}
				if(setting_select_theme == null){
					setting_select_theme = (RadioGroup) view.findViewById(R.id.setting_select_theme);
					if(setting_select_theme != null && _sharedPre != null){
						// Default is 1; only 1 and 2 check a button, so the 0 that
						// onCheckedChanged writes for an unknown id leaves the group empty.
						int theme = _sharedPre.getInt("themeId", 1);
						switch (theme){
							case 1:
								setting_select_theme.check(R.id.setting_theme_1);
								break;
							case 2:
								setting_select_theme.check(R.id.setting_theme_2);
								break;
						}
					}
				}
				if(setting_select_font == null){
					setting_select_font = (RadioGroup) view.findViewById(R.id.setting_select_font);
					if(setting_select_font != null && _sharedPre != null){
						// The local is named theme but holds the font code: 0 default, 1 kaiti, 2
						// songti, default 0.
						int theme = _sharedPre.getInt("fontId", 0);
						switch (theme){
							case 0:
								setting_select_font.check(R.id.setting_default_font);
								break;
							case 1:
								setting_select_font.check(R.id.setting_kaiti_font);
								break;
							case 2:
								setting_select_font.check(R.id.setting_songti_font);
								break;
						}
					}
				}
				if(_dialog == null) {
					_dialog = new ProgressDialog(_context);
				}
				if(setting_version_num == null){
					setting_version_num = (TextView) view.findViewById(R.id.setting_version_num);
					if (setting_version_num != null){
						setting_version_num.setTypeface(face);
						// The version name from Global is shown with a "v" prefix.
						setting_version_num.setText("v" + Global.getInstance().getVersionName());
					}
				}
				if(tztg_title_refresh_btn == null){
					tztg_title_refresh_btn = (ImageButton) view.findViewById(R.id.tztg_title_refresh_btn);
				}
				// Hidden on every call and not null-checked.
				tztg_title_refresh_btn.setVisibility(View.GONE);

				if(setting_check_progressBar == null){
					setting_check_progressBar = (ProgressBar) view.findViewById(R.id.setting_check_progressBar);
				}
				if(_showWelcomeString == null){
					_showWelcomeString = (LSwitchBtnView) view.findViewById(R.id.setting_showWelcomeString_cb);
					if(_showWelcomeString != null && _sharedPre != null){
						// Stored as an int with -1 as default; only 1 counts as on, so a missing
						// key (-1) and a saved 0 both show off. onSwitchBtnClick writes 1 or 0.
						int  _isShowWelcomeString =  _sharedPre.getInt("isShowWelcomeString", -1);
						if(1 == _isShowWelcomeString){
							_showWelcomeString.setSelect(true);
						}else{
							_showWelcomeString.setSelect(false);
						}
					}
				}
				if(_showDateString == null){
					_showDateString = (LSwitchBtnView) view.findViewById(R.id.setting_showDateString_cb);
					if(_showDateString != null && _sharedPre != null){
						int  _isShowDateString =  _sharedPre.getInt("isShowDateString", -1);
						if(1 == _isShowDateString){
							_showDateString.setSelect(true);
						}else{
							_showDateString.setSelect(false);
						}
					}
				}
				if(setting_exit_btn==null){
					setting_exit_btn = (Button) view.findViewById(R.id.setting_exit_btn);
				}
				if(setting_updatepwd_btn == null){
					setting_updatepwd_btn = (Button)view.findViewById(R.id.setting_updatepwd);
				}
				// Listeners go on last, after all saved state has been restored into the widgets.
				regEvent(true);
			}
			}catch (Exception ex){
				// Errors are only printed; the screen stays with whatever was set up before the
				// failure.
				ex.printStackTrace();
			}

		}
	}

	/**
	 * Dispatches on the group id. Screen state maps to 0, 1 or 2 and is sent with code 1, theme to
	 * 1 or 2 with code 2, font to 0, 1 or 2 with code 3. commit writes synchronously before the
	 * message goes out. Code 1 is also used by onSwitchBtnClick, so receivers must tell the cases
	 * apart by the key string.
	 */
	@Override
	public void onCheckedChanged(RadioGroup radioGroup, int CheckId) {
		if(radioGroup.getId() == R.id.setting_select_screen_state){
			// An id matching no case, such as -1 when the group is cleared, keeps 0, which means
			// auto.
			int screenState = 0;
			switch (CheckId){
				case R.id.setting_screen_auto:
					screenState = 0;
					break;
				case R.id.setting_screen_port:
					screenState = 2;
					break;
				case R.id.setting_screen_land:
					screenState = 1;
					break;
			}
			if(_sharedPre != null){
				_sharedPre.edit().putInt("screenState",screenState).commit();
			}
			this.LSMsgCall(1, "screenState",screenState);
		}else if(radioGroup.getId() == R.id.setting_select_theme){
			// Falls back to 0 for an unknown id, a value initView does not map to any button.
			int themeId = 0;
			switch (CheckId){
				case R.id.setting_theme_1:
					themeId = 1;
					break;
				case R.id.setting_theme_2:
					themeId = 2;
					break;
			}
			if(_sharedPre != null){
				_sharedPre.edit().putInt("themeId",themeId).commit();
			}
			this.LSMsgCall(2, "themeId",themeId);
		}else if(radioGroup.getId() == R.id.setting_select_font){
			// Reuses the name themeId but holds the font code written under fontId.
			int themeId = 0;
			switch (CheckId){
				case R.id.setting_default_font:
					themeId = 0;
					break;
				case R.id.setting_kaiti_font:
					themeId = 1;
					break;
				case R.id.setting_songti_font:
					themeId = 2;
					break;
			}
			if(_sharedPre != null){
				_sharedPre.edit().putInt("fontId",themeId).commit();
			}
			this.LSMsgCall(3, "fontId",themeId);
	}
	}

	/**
	 * The parameter view shadows the field. Of the widgets regEvent registers for clicks, only
	 * setting_clear_btn reaches the final branch, which starts cache clearing.
	 */
	@Override
	public void onClick(final View view) {
		if (view != null) {
			if (view.getId() == R.id.setting_check_version) {
				checkNewVersion();
			}else if(view.getId() == R.id.tztg_title_back_btn || view.getId() == R.id.tztg_title_txt){
				closeForm();
			}else if(view.getId()==R.id.setting_updatepwd){
				//打开更改框
				ChangePwdView pwdView = new ChangePwdView(_context);
				// Opens a separate ChangePwdView form; the password fields of this class are not
				// filled by this branch.
				showForm(pwdView);
			}else if(view.getId() == R.id.setting_exit_btn){
				// The exit message is sent only from the confirm listener; cancel has no listener
				// and just closes the dialog.
				DialogTips dialogTips = new DialogTips(_context,"确定要退出？","确定","取消","提示",true);
				dialogTips.SetOnSuccessListener(new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialogInterface, int i) {
						LSMsgCall(-1,"exit");
					}
				});
				dialogTips.SetOnCancelListener(null);
				dialogTips.show();
			}else {
				// The named worker thread runs doBackgroundThreadProcessing so cleanCache stays
				// off the UI thread.
				Thread thread = new Thread(null, doBackgroundThreadProcessing, "changePWDBackground");
				thread.start();
			}
		}
	}
	private void checkNewVersion() {
		// Builds the checker with the context and the app name from Global, sets mark 0 and starts
		// the check.
		UpdataAPK update = new UpdataAPK(_context, Global.getInstance().getLeapAppName());
		update.setMark(0);
		update.checkVersion();
	}


	/**
	 * Runs on a worker thread. It reads cardno from the user's extended info, queries
	 * DBUtil.USER_URI for that card number and compares the accountpwd column with old_pass_str
	 * using exact String.equals. A missing user, card number, row or stored password all give
	 * false. An empty old password skips the check and keeps the previous result. After that the
	 * UI step is posted; an exception is swallowed and nothing is posted.
	 */
	private Runnable doCheckOldPassword =new Runnable() {
		@Override
		public void run() {
			try {
			if(old_pass_str != null && !"".equals(old_pass_str) ){//首先检查原始密码是否正确
				String cardno = null;
				UserInfo userInfo = Global.getInstance().getUserInfo();
				if(userInfo != null) {
					EntityBean allInfoEntity = userInfo.getExtend();//取得userInfo拓展属性
					if(allInfoEntity != null) {
						cardno = allInfoEntity.getString("cardno");
					}
				}
				if(cardno !=null){
					Cursor cursor = _context.getContentResolver().query(DBUtil.USER_URI,null,"cardno = ? ",new String[] {cardno},null);
					// Only the first matching row is compared.
					if(cursor != null && cursor.getCount() > 0 ){
						cursor.moveToFirst();
						String passWordStr = cursor.getString(cursor.getColumnIndex("accountpwd"));
						if(passWordStr != null){
							if(passWordStr.equals(old_pass_str)){
								checkOldPassword_Result =true;
							}else{
								checkOldPassword_Result =false;
							}
						}else{
							checkOldPassword_Result =false;
						}
					}else{
						checkOldPassword_Result =false;
					}
					// Closed after either branch, whether or not rows were found.
					if(cursor != null){
						cursor.close();
					}

				}else{
					checkOldPassword_Result =false;
				}
			}

			if(_handler != null){
				_handler.post(doCheckOldPasswordUI);
			}
			}catch(Exception ex){
			}
		}
	};

	/**
	 * Starts the old-password check on its own thread; doCheckOldPasswordUI continues on the
	 * handler thread.
	 */
	private  void checkOldPasswordMethod() {
		try{
			Thread pass_change_mm = new Thread(doCheckOldPassword);
			pass_change_mm.start();
		} catch (Exception ex) {
		}
	}




	/**
	 * Runs on a worker thread started by doCheckOldPasswordUI. The card number is looked up as in
	 * doCheckOldPassword, and the new password is sent through Global.call under
	 * BBTone_modifyUserPwd, which returns a Boolean. The finally block posts the UI step even when
	 * the call throws, so the UI then sees the previous or a null result.
	 */
	private Runnable doAlertNewPassword =new Runnable() {
		@Override
		public void run() {
			if(userid != null || !"".equals(userid)){
				try{
					String cardno = null;
					UserInfo userInfo = Global.getInstance().getUserInfo();
					if(userInfo != null) {
						EntityBean allInfoEntity = userInfo.getExtend();//取得userInfo拓展属性
						if(allInfoEntity != null) {
							cardno = allInfoEntity.getString("cardno");
						}
					}
					// An empty new password skips the call and leaves alertNewPassword_Result
					// unchanged.
					if(new_password_str1 !=null && !"".equals(new_password_str1)){
						    alertNewPassword_Result = Global.getInstance().call("BBTone_modifyUserPwd",
						Boolean.class,cardno,new_password_str1);}
				}catch(Exception ex){
				}finally {
					if(_handler != null){
						_handler.post(doAlertNewPasswordUI);
					}
				}
			}else{
				if(_handler != null){
					_handler.post(doAlertNewPasswordUI);
				}
			}
		}
	};

	/**
	 * 提交新密码
	 */
	private void alertNewPasswordMethod(){
		try{
			Thread alert_new_password = new Thread(doAlertNewPassword);
			alert_new_password.start();
		}catch(Exception ex){
		}
	}





	/**
	 * Runs on the handler thread. Null is tested first, so the following comparisons can unbox the
	 * Boolean without a NullPointerException. On true the dialog stays open; doAlertNewPasswordUI
	 * dismisses it after the submission.
	 */
	private Runnable doCheckOldPasswordUI =new Runnable() {

		@Override
		public void run() {
			if(checkOldPassword_Result == null){//需要检查原始密码，但是失败
				if(_dialog != null){
					_dialog.dismiss();
				}
				ShowMessage("原始密码检测失败,请查看网络是否连接");
			}else if(checkOldPassword_Result==false){//原始密码校验错误
				if(_dialog != null){
					_dialog.dismiss();
				}
				ShowMessage("原密码不正确，请重新输入");
			}else if(checkOldPassword_Result==true){//原始密码检测正确
				alertNewPasswordMethod();
			}
		}
	};


	/**
	 * On success the saved PASS_WORD is set to null and RememberPWD to false, as two separate
	 * commits; the remember switch on screen is not touched here.
	 */
	private Runnable doAlertNewPasswordUI = new Runnable() {

		@Override
		public void run() {
			 if(_dialog != null){
				_dialog.dismiss();
			}
			if(alertNewPassword_Result == null){
				ShowMessage("原始密码检测失败,请查看网络是否连接");
			}else if(alertNewPassword_Result==false){
				ShowMessage("修改失败，请联系管理员修改失败");
			}else if(alertNewPassword_Result==true){
				ShowMessage("修改成功");
				//如果密码修改成功需要将RememberPWD修改为false，并清除保存的密码
				if(_sharedPre !=null){
					 _sharedPre.edit().putString("PASS_WORD", null).commit();
					_sharedPre.edit().putBoolean("RememberPWD", false).commit();
				}
			}
		}
	};

	//手动显示消息
	public void ShowMessage(String mes){
		// Centered short toast; callers here reach it through runnables posted to _handler, since
		// a Toast needs a looper thread.
		Toast toast = Toast.makeText(_context, mes, Toast.LENGTH_SHORT);
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.show();
	}
	//清除缓存！
	private Runnable doBackgroundThreadProcessing =new Runnable() {
		// Runs on a worker thread. The show step is posted before cleanCache and the dismiss step
		// after it; the handler runs posts in order, so the dialog is shown before it is dismissed
		// even when cleaning is quick.
		@Override
		public void run() {
			if (_handler != null) {
				_handler.post(doUpdateListViewBefor);
			}
			cleanCache();
			if (_handler != null) {
				_handler.post(doUpdateListViewAfter);
			}
		}
	};


	/**
	 * Reconfigures the shared dialog on each run as a spinner that the user cannot cancel while
	 * the cache is being cleared.
	 */
	private Runnable doUpdateListViewBefor =new Runnable() {
		@Override
		public void run() {
			if(_dialog != null){
				_dialog.setTitle("缓存处理");
				_dialog.setCancelable(false);
				_dialog.setProgressStyle(_dialog.STYLE_SPINNER);
				_dialog.setMessage("正在清除缓存，请稍后....");
				_dialog.show();
			}
		}
	};

	/**
	 * Posted only when cleanCache returns normally; it dismisses the dialog and reports success.
	 */
	private Runnable doUpdateListViewAfter =new Runnable() {
		@Override
		public void run() {
			if(_dialog != null) {
				_dialog.dismiss();
			}
			Toast.makeText(_context, "清除成功！", Toast.LENGTH_SHORT).show();
		}
	};

	/**
	 * Any view other than _showWelcomeString is treated as the date switch. The value is stored as
	 * 1 or 0, which is what initView reads back, and sent with code 1.
	 */
	@Override
	public void onSwitchBtnClick(View v, boolean isSelected) {
		String key = v == _showWelcomeString ? "isShowWelcomeString" : "isShowDateString";
		if(_sharedPre != null){
			_sharedPre.edit().putInt(key, isSelected ? 1 : 0).commit();
		}
		this.LSMsgCall(1, key, isSelected ? 1 : 0);
	}
	/**
	 * The framework hook delegates to OnMyDestroy, which detaches the listeners before clearing
	 * the fields.
	 */
	@Override
	public void OnDestroy() {
		this.OnMyDestroy();
	}


	/**
	 * Hides the framework title; the layout carries its own title views, which initView sets up.
	 */
	@Override
	public FormParameter getFormParameter() {
		FormParameter fp = new FormParameter();
		fp.setShowtitle(false);
		return fp;
	}



	/**
	 * Null before init and after OnMyDestroy.
	 */
	@Override
	public View getView() {
		return view;
	}


	/**
	 * Entry point for building the screen; everything happens in initView.
	 */
	@Override
	public void init() {
		this.initView();
	}


	/**
	 * Settings are read once in initView; nothing is reloaded here.
	 */
	@Override
	public void refresh() {

	}


	/**
	 * No timed refresh is needed for this screen.
	 */
	@Override
	public void refreshByTime() {

	}

	/**
	 * Remember-password and auto-login are kept consistent in both directions. Turning remember
	 * off also turns the auto-login switch off, and turning auto-login on also turns remember on
	 * and saves RememberPWD true. For example, enabling auto-login with remember off leaves both
	 * keys true. Sound and vibration just store their state. Clear-on-exit is stored, handed to
	 * FrameworkManager and set again on its own switch.
	 */
	@Override
	public void OnChanged(View view, boolean CheckState) {
		if (R.id.setting_rem_pass == view.getId()) {
			if(checkbox_rempwd != null && _sharedPre != null){
				if(CheckState){
					_sharedPre.edit().putBoolean("RememberPWD", true).commit();
				}else{
					if(checkbox_autologin != null){
						checkbox_autologin.setChenk(false);
					}
					_sharedPre.edit().putBoolean("RememberPWD", false).commit();
				}
			}
		}else if (R.id.setting_autologin == view.getId()) {
			if(checkbox_autologin != null && _sharedPre != null){
				if(CheckState){
					_sharedPre.edit().putBoolean("AutoLogin",true).commit();
					if(checkbox_rempwd != null){
						checkbox_rempwd.setChenk(true);
					}
					_sharedPre.edit().putBoolean("RememberPWD",true).commit();
				}else{
					_sharedPre.edit().putBoolean("AutoLogin",false).commit();
				}
			}
		}else if(view.getId() == R.id.setting_news_voice){
			if(_sharedPre != null){
				_sharedPre.edit().putBoolean("NewsVoice",CheckState).commit();
			}
		}else if(view.getId() == R.id.setting_news_vibration){
			if(_sharedPre != null){
				_sharedPre.edit().putBoolean("NewsVibration",CheckState).commit();
			}
		}else if(R.id.setting_clear_exit == view.getId()){
			if(_sharedPre != null){
				_sharedPre.edit().putBoolean("ISCLEAR",CheckState).commit();
			}
			FrameworkManager.getInstance().setCleanCacheOnExit(_context, CheckState);
			if(setting_clear_exit != null){
				setting_clear_exit.setChenk(CheckState);
			}
		}
	}
}
