/*
 * Builds a change-password form in code and runs the change as a chain of steps passed between
 * background threads and a Handler bound to the thread that called init. A tap on the confirm
 * button shows a spinner dialog, and check validates the three inputs. checkOldPwd then compares
 * the old password with the accountpwd column of the user row matched by cardno, and message 100
 * starts updatePwd. updatePwd's call sets isRESULT and posts 101, whose handling either closes the
 * form and stores the new password in the user table, Global and SharedPreferences, or shows a
 * failure. Error text from any thread reaches showMsgTv through message 404.
 */
package com.quarador.bbt.phone.plugins.setting;

import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.text.InputType;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.quarador.LEAP.Base.Encrypt.EncryptService;
import com.quarador.LEAP.Base.Objects.EntityBean;
import com.quarador.LEAP.Base.Objects.UserInfo;
import com.quarador.android.FormParameter;
import com.quarador.android.Global;
import com.quarador.android.LFView;
import com.quarador.android.UIManager;
import com.quarador.android.util.Util;
import com.quarador.android.widget.FormTitleView;
import com.quarador.android.widget.LBorderLinearLayout;
import com.quarador.android.widget.LInputView;
import com.quarador.bbt.phone.plugins.tbsy.db.DBUtil;

/**
 * @ClassName: ChangePwdView
 * @Description: 修改密码子功能点
 * 
 */
public class ChangePwdView extends LFView implements FormTitleView.OnFormTitleViewBackClickListener, View.OnClickListener, Handler.Callback
{

    private Context _context = null;
    private LinearLayout _view = null;
    private FormTitleView _titleView = null;
    private TextView oldPwdTv = null;
    private TextView newPwdTv = null;
    private TextView confirmPwdTv = null;
    
    private LInputView oldPwdView = null;
    private LInputView newPwdView = null;
    private LInputView confirmPwdView = null;
    
    private TextView txtTv = null;
    private TextView showMsgTv = null;
    
    private LBorderLinearLayout changeBtn = null;
    
    /**
     * Filled by check from the three inputs and read later by the background threads and by
     * handleMessage, so check must run before checkOldPwd and updatePwd.
     */
    private String oldPwd = null;
    private String newPwd = null;
    private String confirmPwd = null;

    /**
     * Written by the updatePwd thread before it posts 101 and read in handleMessage case 101. It
     * stays unchanged when the call throws or newPwd is empty.
     */
    private boolean isRESULT = false;
    
    public ChangePwdView(Context c)
    {
        super(c);
        this._context = c;
    }


    @Override
    public FormParameter getFormParameter()
    {
        return null;
    }

    @Override
    public View getView()
    {
        return this._view;
    }

    @Override
    public void init()
    {
        try {
			if(this._context == null)
			{
				return;
			}
			// Created here rather than in the constructor, so it binds to the looper of the thread
			// running init. Background threads post to it to get their results back onto that
			// thread.
			_handler = new Handler(this);
			
			// One dip in pixels; every margin and height below is a multiple of it. For example,
			// if dip2px returns 2, 30 * dis makes a 60 px input box.
			int dis = Util.dip2px(this._context, 1);
			
			// The whole form is built in code as one vertical column. The add order below is the
			// on-screen order: title, three label/input pairs, hint, error line, button.
			this._view = new LinearLayout(this._context);
			if(_view != null)
			{
				this._view.setOrientation(LinearLayout.VERTICAL);
				this._view.setBackgroundColor(Color.parseColor("#FFFFFF"));
				
				_titleView = new FormTitleView(this._context);
				if(this._titleView != null)
				{
					this._titleView.setTitle("修改密码");
					this._titleView.setTopViewVisibility(View.VISIBLE);
					
					LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
					this._view.addView(_titleView, lp);
				}
				
				oldPwdTv = new TextView(this._context);
				if(this.oldPwdTv != null)
				{
					this.oldPwdTv.setText("原密码");
					this.oldPwdTv.setTextColor(Color.parseColor("#3B6EDF"));
					this.oldPwdTv.setTextSize(UIManager.getInstance().FontSize16);
					LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
					lp.setMargins(10 * dis, 10 * dis, 10 * dis, 0);
					this._view.addView(this.oldPwdTv, lp);
				}
				
				
				oldPwdView = new LInputView(this._context);
				if(this.oldPwdView != null)
				{
					// Class text combined with the password variation masks the typed characters;
					// the same flags are used for all three inputs.
					this.oldPwdView.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);
					this.oldPwdView.setBorderVisibility(true, true, true, true);
					this.oldPwdView.setBorderColor(Color.parseColor("#EBEBEB"));
					this.oldPwdView.setFilletRadius(2, 2, 2, 2);
					
					LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 30 * dis);
					lp.setMargins(10 * dis, 5 * dis, 10 * dis, 0);
					this._view.addView(this.oldPwdView, lp);
				}
				
				newPwdTv = new TextView(this._context);
				if(this.newPwdTv != null)
				{
					this.newPwdTv.setText("新密码");
					this.newPwdTv.setTextColor(Color.parseColor("#3B6EDF"));
					this.newPwdTv.setTextSize(UIManager.getInstance().FontSize16);
					LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
					lp.setMargins(10 * dis, 10 * dis, 10 * dis, 0);
					this._view.addView(newPwdTv, lp);
				}
				
				newPwdView = new LInputView(this._context);
				if(this.newPwdView != null)
				{
					this.newPwdView.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);
					this.newPwdView.setBorderVisibility(true, true, true, true);
					this.newPwdView.setBorderColor(Color.parseColor("#EBEBEB"));
					this.newPwdView.setFilletRadius(2, 2, 2, 2);
					
					LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 30 * dis);
					lp.setMargins(10 * dis, 5 * dis, 10 * dis, 0);
					this._view.addView(this.newPwdView, lp);
				}
				
				confirmPwdTv = new TextView(this._context);
				if(this.confirmPwdTv != null)
				{
					this.confirmPwdTv.setText("新密码");
					this.confirmPwdTv.setTextColor(Color.parseColor("#3B6EDF"));
					this.confirmPwdTv.setTextSize(UIManager.getInstance().FontSize16);
					LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
					lp.setMargins(10 * dis, 10 * dis, 10 * dis, 0);
					this._view.addView(confirmPwdTv, lp);
				}
				
				confirmPwdView = new LInputView(this._context);
				if(this.confirmPwdView != null)
				{
					this.confirmPwdView.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);
					this.confirmPwdView.setBorderVisibility(true, true, true, true);
					this.confirmPwdView.setBorderColor(Color.parseColor("#EBEBEB"));
					this.confirmPwdView.setFilletRadius(2, 2, 2, 2);
					
					LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 30 * dis);
					// Only the last input has a bottom margin, which separates it from the hint
					// line below.
					lp.setMargins(10 * dis, 5 * dis, 10 * dis, 10 * dis);
					this._view.addView(this.confirmPwdView, lp);
				}
				
				txtTv = new TextView(this._context);
				if(this.txtTv != null)
				{
					txtTv.setText("（密码长度8~20，必须由字母和数字组成）");
					txtTv.setTextColor(Color.parseColor("#000000"));
					txtTv.setTextSize(UIManager.getInstance().FontSize14);
					LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
					lp.setMargins(10 * dis, 0, 10 * dis, 5 * dis);
					this._view.addView(txtTv, lp);
				}
				
				showMsgTv = new TextView(this._context);
				if(this.showMsgTv != null)
				{
					// INVISIBLE rather than GONE keeps the line's space in the layout, so the
					// button does not move when an error is shown through message 404.
					this.showMsgTv.setVisibility(View.INVISIBLE);
					showMsgTv.setTextColor(Color.RED);
					showMsgTv.setTextSize(UIManager.getInstance().FontSize14);
					LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
					lp.setMargins(12 * dis, 0, 12 * dis, 0);
					this._view.addView(showMsgTv, lp);
				}
				
				// The bordered container itself is the click target. onClick compares the clicked
				// view with changeBtn, so the inner TextView needs no listener.
				changeBtn = new LBorderLinearLayout(this._context);
				if(changeBtn != null)
				{
					changeBtn.setFilletRadius(2, 2, 2, 2);
					
					TextView strTv = new TextView(this._context);
					strTv.setText("确定");
					strTv.setBackgroundColor(Color.parseColor("#239ff4"));
					strTv.setTextColor(Color.parseColor("#FFFFFF"));
					strTv.setTextSize(UIManager.getInstance().FontSize16);
					strTv.setGravity(Gravity.CENTER);
					LinearLayout.LayoutParams lptv = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 35 * dis);
					changeBtn.addView(strTv, lptv);
					
					LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
					lp.setMargins(10 * dis, 5 * dis, 10 * dis, 10 * dis);
					this._view.addView(changeBtn, lp);
				}
				
			}
		} catch (Exception e) {
			 e.printStackTrace();
		}
        
        // Not reached when _context is null, because init returns early. It is still called if
        // building failed partway, and regEvent null-checks each view.
        regEvent(true);
    }

    private void regEvent(boolean flag)
    {
        // The same method attaches (flag true) or detaches (flag false) both listeners.
        if(this._titleView != null) this._titleView.setOnFormTitleViewBackClickListener(flag?this:null);
        if(this.changeBtn != null) this.changeBtn.setOnClickListener(flag?this:null);
    }

    @Override
    public void refresh()
    {

    }

    @Override
    public void refreshByTime()
    {

    }
    
    private boolean check()
    {
    	// Reads the inputs into the fields and returns false at the first failed rule, posting its
    	// text through showMessage. The order is: empty old, empty new, empty confirm, mismatch,
    	// format. For example, new "abc12345" with confirm "abc1234" stops at the mismatch before
    	// the format test runs.
    	try {
			if(this.oldPwdView != null)
			{
				this.oldPwd = this.oldPwdView.getText().toString();
				if(this.oldPwd == null || "".equals(this.oldPwd))
				{
					showMessage("请输入原密码");
					return false;
				}
			}
			
			if(this.newPwdView != null)
			{
				this.newPwd = this.newPwdView.getText().toString();
				if(this.newPwd == null || "".equals(this.newPwd))
				{
					showMessage("请输入新密码");
					return false;
				}
			}
			
			if(this.confirmPwdView != null)
			{
				this.confirmPwd = this.confirmPwdView.getText().toString();
				if(this.confirmPwd == null || "".equals(this.confirmPwd))
				{
					showMessage("请输入新密码");
					return false;
				}
			}
			
			if(!this.newPwd.equals(this.confirmPwd))
			{
				showMessage("请保持前后输入的新密码一致");
				return false;
			}
			
			if(!checkPassWord(this.newPwd))
			{
				showMessage("新密码的格式要求不对，请重新输入");
				return false;
			}
			
			
		} catch (Exception ex) {
			ex.printStackTrace();
		}
    	

    	return true;
    }
    
    private void updatePwd()
    {
    	try {
			// Runs the password change off the calling thread. The finally block posts 101 even
			// when reading the user or making the call throws, so as long as the handler exists,
			// case 101 runs and dismisses the dialog.
			new Thread(new Runnable(){

				@Override
				public void run() {
					try {
						String cardno = null;
						try
						{
							UserInfo userInfo = Global.getInstance().getUserInfo();
							if(userInfo != null)
							{
								EntityBean bean = userInfo.getExtend();
								if(bean != null)
								{
									// cardno from the user's extend bean identifies the account
									// for the call; it may stay null and is passed as is.
									cardno = bean.getString("cardno");
								}
							}
							
							if(newPwd != null && !"".equals(newPwd))
							{
								// Runs only for a non-empty newPwd; otherwise isRESULT keeps its
								// current value.
								isRESULT = Global.getInstance().call("BBTone_modifyUserPwd", Boolean.class, cardno, newPwd);
							}
							
						}
						catch(Exception ex)
						{
							ex.printStackTrace();
						}
					} finally {
						if (_handler != null)
							_handler.sendEmptyMessage(101);
					}
					
				}
				
			}).start();
		} catch (Exception e) {
			e.printStackTrace();
		}
    }
    
    private void checkOldPwd()
    {
    	try {
			// Looks up the local user row whose cardno matches the logged-in user and compares its
			// accountpwd with oldPwd as plain strings. Only a match posts 100. A missing user,
			// cardno, row or column value, or a different password all lead to the error message
			// and the dialog being dismissed.
			new Thread(new Runnable(){

				@Override
				public void run() {
					
					boolean isCheckReslut = false;
					
					
					// An empty oldPwd skips the lookup and falls through to the failure branch
					// with isCheckReslut still false.
					if(oldPwd != null && !"".equals(oldPwd))
					{
						
						String cardno = null;
						UserInfo userInfo = Global.getInstance().getUserInfo();
						if(userInfo != null)
						{
							EntityBean bean = userInfo.getExtend();
							if(bean != null)
							{
								cardno = bean.getString("cardno");
							}
						}
						if(cardno != null)
						{
							String select = "cardno = ? ";
						    String[] selectionArgs = new String[]{cardno};
						    
						    Cursor cursor = _context.getContentResolver().query(DBUtil.USER_URI, null, select, selectionArgs, null);
							if(cursor != null && cursor.getCount() > 0)
							{
								// When several rows share the cardno, only the first one is
								// compared.
								cursor.moveToFirst();
								String passWordStr = cursor.getString(cursor.getColumnIndex("accountpwd"));
								if(passWordStr != null)
								{
									if(passWordStr.equals(oldPwd))
									{
										isCheckReslut = true;
									}
									else
									{
										isCheckReslut = false;
									}
								}
								else
								{
									isCheckReslut = false;
								}
							}
							else
							{
								isCheckReslut = false;
							}
							
							if(cursor != null)
							{
								cursor.close();
							}
						}
						else
						{
							isCheckReslut = false;
						}
					}
					
					if(isCheckReslut)
					{
						if(_handler != null) _handler.sendEmptyMessage(100);
					}
					else
					{
						showMessage("原密码错误，请重新输入");
						
						if(_dialog != null)
						{
							_dialog.dismiss();
						}
					}
					
				}
				
			}).start();
    	} catch (Exception e) {
    		 e.printStackTrace();
    	}
    }
    
    //修改新密码  密码至少8位   最多20位   必须由数字和字母组成
    private boolean checkPassWord(String pwd)
    {
    	// Accepts 8 to 20 characters that are neither all digits nor all ASCII letters. Other
    	// characters are not rejected, so "abcdefg!" passes while "12345678" and "abcdefgh" fail.
    	// Null, empty or an exception returns false.
    	try {
			boolean bool = false;
			
			if(pwd != null && !"".equals(pwd))
			{
				bool = true;
				int pwdLength=pwd.length();
				if(pwdLength < 8 || pwdLength > 20)
				{
					return false;
				}
				
				//验证密码是否是纯数字字符串
				boolean isNum = pwd.matches("[0-9]+");
				if(isNum)
				{
					return false;
				}
				
				//验证密码是否全部是字母
				boolean isCract = pwd.matches("[a-zA-Z]+");
				if(isCract)
				{
					return false;
				}
			}
			
			return bool;
		} catch (Exception e) {
			e.printStackTrace();
		}
    	
    	return false;
    }

    
    private void showMessage(String msg)
    {
    	// Posts the text as message 404 instead of touching showMsgTv directly, so background
    	// threads can report errors and the handler shows them on its own thread. Nothing is shown
    	// if init has not created the handler.
    	if(_handler != null)
		{
			Message message = new Message();
			message.what = 404;
			message.obj = msg;
			
			_handler.sendMessage(message);
		}
    }
    

	@Override
	public void onFormTitleViewBackClick(View v) {
		LSMsgCall(101, "checkpwd");
		closeForm();
	}
	
	private ProgressDialog _dialog = null;

	@Override
	public void onClick(View view) {
		if(view == changeBtn)
		{
			// The dialog is shown before validation and cannot be cancelled, so each path
			// dismisses it: a failed check below, a failed old-password check in checkOldPwd, or
			// either branch of case 101.
			_dialog = new ProgressDialog(this._context);
			if(_dialog != null)
			{
				_dialog.setTitle("密码修改");
				_dialog.setCancelable(false);
				_dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
				_dialog.setMessage("正在修改密码，请稍后....");
				_dialog.show();
			}
			
			if(check())
			{
				// checkOldPwd returns at once; the rest of the flow continues through messages 100
				// and 101 in handleMessage.
				checkOldPwd();
			}
			else
			{
				if(_dialog != null)
				{
					_dialog.dismiss();
				}
			}
		}
	}
	
	private Handler _handler;

	@Override
	public boolean handleMessage(Message msg)
	{
		// Codes: 100 means the old password was verified, so start updatePwd; 101 means the update
		// call finished, so act on isRESULT; 404 shows msg.obj in showMsgTv. Every case returns
		// false.
		switch (msg.what)
		{
			case 100:
				updatePwd();		
				break;
				
			case 101:
				if(isRESULT)
				{
				    if(_dialog != null)
				    {
				    	_dialog.dismiss();
				    }
				    
					closeForm();
					Toast.makeText(this._context, "修改密码成功", Toast.LENGTH_LONG).show();
					
					//修改用户表中的数据
					updateDB();
					
					// Global keeps the plain new password. The preferences below get an MD5 digest
					// under PASS_WORD and the plain text under PASS_WORD_.
					Global.getInstance().setPwd(this.newPwd);
					
					//把密码保存到Shared文件中
	                SharedPreferences _sp = this._context.getSharedPreferences(Global.getInstance().getSPName(), Context.MODE_PRIVATE);
	                if(_sp != null)
	                {
	                	String md5 = EncryptService.getInstance().MD5Encrypt(this.newPwd);
	                    // Each putString uses its own editor and commit, and commit writes
	                    // synchronously on the handler's thread.
	                    _sp.edit().putString("PASS_WORD", md5).commit();
	                    _sp.edit().putString("PASS_WORD_", this.newPwd).commit();
	                }  
				}
				else
				{
					if(_dialog != null)
					{
						_dialog.dismiss();
					}
					showMessage("修改密码失败，请重试");
				}
				
				break;
				
			case 404:
				
				// Messages without text, or arriving before the error line exists, are ignored.
				if(msg.obj != null && showMsgTv != null)
				{
					showMsgTv.setVisibility(View.VISIBLE);
					showMsgTv.setText(msg.obj.toString());
				}
				
				break;
	
			default:
				break;
		}
		
		return false;
	}

	private void updateDB()
	{
		// Writes newPwd into accountpwd of every row matching the user's cardno, on a background
		// thread. The update runs only if a query first finds at least one such row. Nothing is
		// reported back to the handler, and errors are only printed.
		new Thread(new Runnable(){

			@Override
			public void run() {
				String cardno = null;
				try
				{
					UserInfo userInfo = Global.getInstance().getUserInfo();
					if(userInfo != null)
					{
						EntityBean bean = userInfo.getExtend();
						if(bean != null)
						{
							cardno = bean.getString("cardno");
						}
						if(cardno != null)
						{
							String select = "cardno = ? ";
						    String[] selectionArgs = new String[]{cardno};
							Cursor cursor = _context.getContentResolver().query(DBUtil.USER_URI, null, select, selectionArgs, null);
							if(cursor != null && cursor.getCount() > 0)
							{
								cursor.moveToFirst();
								
								ContentValues values = new ContentValues();
								values.put("accountpwd", newPwd);
								if(_context != null)
								{
									_context.getContentResolver().update(DBUtil.USER_URI, values, select, selectionArgs);
								}
								
								if(cursor != null)
								{
									cursor.close();
								}
							}
							
						}
					}
					
				}
				catch(Exception ex)
				{
					ex.printStackTrace();
				}
				
			}
			
		}).start();
	}
	
}
