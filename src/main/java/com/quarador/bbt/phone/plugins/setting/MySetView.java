/*
 * Builds the personal panel that shows the user's flag, organization name and head icon, and has
 * rows that open the settings, about and common-problems forms or start a data update.
 * onCreateView must run first: initView inflates the layout and looks up the views, then regEvent
 * attaches this class as the click listener. The update row calls loadFile, which fetches config
 * data on a worker thread, writes it as JSON files under a per-card folder and records their paths
 * in a content provider row. The worker reports through handler codes 101 to 104, which
 * handleMessage turns into a toast and closes the progress dialog. onDestroyView removes the
 * listeners and clears the handler, so results that arrive later are dropped.
 */
package com.quarador.bbt.phone.plugins.setting;

import android.Manifest;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.quarador.LEAP.Base.IO.JSONSerializer;
import com.quarador.LEAP.Base.Objects.EntityBean;
import com.quarador.LEAP.Base.Objects.UserInfo;
import com.quarador.android.Global;
import com.quarador.android.im.imManager;
import com.quarador.android.util.Util;
import com.quarador.android.widget.lviewpage.FragmentView;
import com.quarador.android.workflow.LWFlowUtil;
import com.quarador.bbt.phone.R;
import com.quarador.bbt.phone.plugins.chat.XXApp;
import com.quarador.bbt.phone.plugins.tbsy.db.DBUtil;

public class MySetView extends FragmentView implements View.OnClickListener, Handler.Callback {

	private View view;

	private ImageView my_panel_person_icon;

	private TextView my_panel_person_name;

	private TextView my_panel_person_sex;

	private LinearLayout my_panel_person_set_layout;

	private LinearLayout my_panel_person_file_layout;

	private LinearLayout my_panel_person_about_layout;

	private LinearLayout my_panel_deal_layout;

	private Handler handler;

	private Dialog dialog;

	/**
	 * loadFile appends the card number to this folder; for card "123" the files go to
	 * ".../system/123/company.txt" and ".../system/123/fileds.txt".
	 */
	private String storagePath = Environment.getDataDirectory()
			.getAbsolutePath() + "/data/com.quarador.bbt.phone/system/";

	/**
	 * True means no update is running; loadFile sets it to false before starting the worker, and
	 * each handled result code sets it back to true. It is volatile, so a write on one thread is
	 * visible to the others.
	 */
	private volatile boolean isStop = true;

	private Context context;

	public MySetView(Context context) {
		super(context);

		this.context = context;
	}

	@Override
	public void onStart() {

	}

	@Override
	public void onStop() {

	}

	@Override
	public void onDestroy() {

	}

	@Override
	public View onCreateView(Context context) {
		isStop = true;
		// The handler is bound to the thread that calls onCreateView and passes its messages to
		// handleMessage, so codes sent from the worker thread in loadFile are handled on that
		// thread.
		handler = new Handler(this);

		initView(context);
		// Listeners are attached only after initView has looked up the views; regEvent skips any
		// view that was not found.
		regEvent(true);

		return view;
	}

	@Override
	public void onCreate() {

	}

	@Override
	public void onDestroyView() {
		// Clearing the handler makes the worker's handler != null checks drop any result that
		// arrives after the view is destroyed.
		regEvent(false);
		my_panel_person_icon = null;
		my_panel_person_name = null;
		my_panel_person_sex = null;
		my_panel_person_set_layout = null;
		my_panel_person_file_layout = null;
		my_panel_person_about_layout = null;
		my_panel_deal_layout = null;
		handler = null;
		if (dialog != null) {
			dialog.dismiss();
		}
	}

	/**
	 * 初始化界面
	 */
	private void initView(Context context) {

		// On an early return, view keeps its previous value, which is null on the first call, and
		// onCreateView returns that value.
		if (context == null)
			return;
		LayoutInflater factory = LayoutInflater.from(context);
		if (factory != null) {
			view = factory.inflate(R.layout.my_panel_layout, null);

			if (view == null)
				return;

			my_panel_person_icon = (ImageView) view
					.findViewById(R.id.my_panel_person_icon);

			my_panel_person_name = (TextView) view
					.findViewById(R.id.my_panel_person_name);
			String userno = null;
			// The name field shows the user flag, or an empty string when the flag is null; the
			// next field shows the organization name in the same way.
			if (Global.getInstance() != null
					&& Global.getInstance().getUserInfo() != null) {
				userno = Global.getInstance().getUserInfo().getUserflag();
				if (my_panel_person_name != null) {
					my_panel_person_name.setText(userno == null ? "" : userno);
				}
			}

			my_panel_person_sex = (TextView) view
					.findViewById(R.id.my_panel_person_sex);

			String orgname = null;
			if (Global.getInstance() != null
					&& Global.getInstance().getUserInfo() != null) {
				orgname = Global.getInstance().getUserInfo().getOrgCNName();
				if (my_panel_person_sex != null) {
					my_panel_person_sex.setText(orgname == null ? "" : orgname);
				}
			}

			my_panel_person_set_layout = (LinearLayout) view
					.findViewById(R.id.my_panel_person_set_layout);

			my_panel_person_file_layout = (LinearLayout) view
					.findViewById(R.id.my_panel_person_file_layout);
			// 8 is View.GONE, so the update row is hidden entirely when _isHaveNet reports no
			// network.
			if (Global.getInstance()._isHaveNet()) {
				my_panel_person_file_layout.setVisibility(View.VISIBLE);
			} else {
				my_panel_person_file_layout.setVisibility(8);
			}

			my_panel_person_about_layout = (LinearLayout) view
					.findViewById(R.id.my_panel_person_about_layout);

			my_panel_deal_layout = (LinearLayout) view
					.findViewById(R.id.my_panel_deal_layout);

			byte[] head = null;
			// The head icon is looked up by user flag; when no bytes come back, the image view
			// keeps its layout default.
			imManager mgr = XXApp.getInstance().getImManager();
			if (mgr != null) {
				if (Global.getInstance() != null
						&& Global.getInstance().getUserInfo() != null)
					head = mgr.getHeadIcon(Global.getInstance().getUserInfo()
							.getUserflag());
			}

			if (head != null) { // 得到头像
				// The same pixel size of 60 dp is passed as both width and height, so the icon is
				// scaled to a square.
				int widthHeight = LWFlowUtil.dip2px(context, 60);// 头像的长宽
				Bitmap bitmap = Util.zoomBitmap(BitmapFactory.decodeByteArray(
						head, 0, head.length), widthHeight, widthHeight);
				if (bitmap != null && my_panel_person_icon != null) {
					my_panel_person_icon.setImageBitmap(bitmap);
				}

			}

			// The progress dialog is built once per view with the "updating" text; loadFile shows
			// it and handleMessage cancels it.
			dialog = new Dialog(context, R.style.mainpage_processDialog);
			View sendview = View.inflate(context, R.layout.tbsy_send_dialog,
					null);
			TextView noticeText = (TextView) sendview
					.findViewById(R.id.tbsy_send_notice);
			noticeText.setText("正在更新...");
			dialog.setContentView(sendview, new ViewGroup.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT));
		}
	}

	private void regEvent(boolean isReg) {

		if (isReg) {
			if (my_panel_person_icon != null)
				my_panel_person_icon.setOnClickListener(this);

			if (my_panel_person_set_layout != null)
				my_panel_person_set_layout.setOnClickListener(this);

			if (my_panel_person_file_layout != null)
				my_panel_person_file_layout.setOnClickListener(this);

			if (my_panel_person_about_layout != null)
				my_panel_person_about_layout.setOnClickListener(this);
			if (my_panel_deal_layout != null)
				my_panel_deal_layout.setOnClickListener(this);
		} else {
			if (my_panel_person_icon != null)
				my_panel_person_icon.setOnClickListener(null);

			if (my_panel_person_set_layout != null)
				my_panel_person_set_layout.setOnClickListener(null);

			if (my_panel_person_file_layout != null)
				my_panel_person_file_layout.setOnClickListener(null);

			if (my_panel_person_about_layout != null)
				my_panel_person_about_layout.setOnClickListener(null);

			if (my_panel_deal_layout != null)
				my_panel_deal_layout.setOnClickListener(null);
		}
	}

	@Override
	public void onClick(View v) {
		// The settings, about and problem rows each open a new form through showForm.
		switch (v.getId()) {
		case R.id.my_panel_person_set_layout:
			SetView formSetView = new SetView(context);
			showForm(formSetView);
			break;

		case R.id.my_panel_person_file_layout:
			// These checks run in order: storage mounted, free space of at least 10 in Util's
			// units, then write permission. The first check that fails shows a toast and leaves
			// without starting an update.
			if (!Environment.MEDIA_MOUNTED.equals(Environment
					.getExternalStorageState())) {
				Toast.makeText(context, "SD卡不可用", Toast.LENGTH_SHORT).show();
				break;
			}
			if (Util.getFreeSpaceOnSd() < 10) {
				Toast.makeText(context, "SD卡空间不足", Toast.LENGTH_SHORT).show();
				break;
			}

			String avaliablePermission = "com.quarador.bbt.phone";
			if (!Util.checkpermission(
					Manifest.permission.WRITE_EXTERNAL_STORAGE,
					avaliablePermission, context)) {
				Toast.makeText(context, "没有读写权限", Toast.LENGTH_SHORT).show();
				break;
			}
			loadFile();
			break;

		case R.id.my_panel_person_about_layout: {
			AboutView aboutView = new AboutView(context);
			showForm(aboutView);
			break;
		}
		case R.id.my_panel_deal_layout: {
			ProblemWebView problemWebView = new ProblemWebView(context);
			showForm(problemWebView);
			break;
		}
		}
	}

	/**
	 * A tap made while an update is running finds isStop false and is ignored.
	 */
	private void loadFile() {
		if (isStop) {
			isStop = false;
			if (dialog != null) {
				dialog.show();
			}
			new Thread(new Runnable() {

				@Override
				public void run() {

					// The area id comes from the user info and the card number from its extend
					// bean. If either is missing, code 101 (update failed) is sent.
					String areaid = null;
					String cardno = null;

					UserInfo userInfo = Global.getInstance().getUserInfo();
					if (userInfo != null) {
						EntityBean extend = userInfo.getExtend();
						if (extend != null) {
							cardno = extend.getString("cardno");
						}

						areaid = userInfo.getAreaid();
					}
					if (areaid != null && cardno != null) {
						// A null reply from the server call sends code 104, which tells the user
						// the account information is incomplete.
						EntityBean[] call = Global
								.getInstance()
								.call("BBTone_getConfigData",
										EntityBean[].class, areaid, cardno);
						if (call == null) {
							if (handler != null) {
								handler.sendEmptyMessage(104);

							}
							return;
						}
						// result stays 0 when serialization gives null or an empty string, so that
						// case is reported as failure.
						int result = 0;
						if (call != null) {
							String serialize = JSONSerializer.getInstance()
									.Serialize(call);
							if (serialize != null && !"".equals(serialize)) {
								result = Util.writeFileToSD2(storagePath
										+ cardno, "company.txt", serialize);
							}

						}

						// The first write result is read as follows: 0 sends 101 (failed), -1
						// sends 103 (no SD card), and any other value goes on to fetch the submit
						// fields.
						if (result == 0) {
							if (handler != null) {
								handler.sendEmptyMessage(101);

							}

						} else if (result == -1) {
							if (handler != null) {
								handler.sendEmptyMessage(103);
							}
						} else {
							EntityBean call2 = Global
									.getInstance()
									.call("BBTone_getSubmitFields",
											EntityBean.class, areaid);

							String serialize = JSONSerializer.getInstance()
									.Serialize(call2);
							if (call2 == null) {
								if (handler != null) {
									handler.sendEmptyMessage(104);
								}
								return;
							}
							// After the second write, 1 records both file paths and sends 102
							// (success), 0 sends 101, and any other value sends 103.
							int result2 = 0;
							if (serialize != null && !"".equals(serialize)) {
								result2 = Util.writeFileToSD2(storagePath
										+ cardno, "fileds.txt", serialize);
							}
							if (result2 == 1) {
								// 存入数据库
								ContentValues contentValues = new ContentValues();
								contentValues.put("companypath", storagePath
										+ cardno + "/" + "company.txt");

								contentValues.put("stringpath", storagePath
										+ cardno + "/" + "fileds.txt");
								// The update changes the row in DBUtil.USER_URI whose cardno
								// equals this card, and it runs on the worker thread.
								context.getContentResolver().update(
										DBUtil.USER_URI, contentValues,
										"cardno = ? ", new String[] { cardno });

								if (handler != null) {
									handler.sendEmptyMessage(102);

								}
							} else if (result2 == 0) {
								if (handler != null) {
									handler.sendEmptyMessage(101);

								}

							} else {
								if (handler != null) {
									handler.sendEmptyMessage(103);

								}
							}
						}

					} else {
						if (handler != null) {
							handler.sendEmptyMessage(101);

						}
					}

				}
			}).start();
		}

	}

	/**
	 * Each of the four codes cancels the dialog, shows its toast and resets isStop so that another
	 * update can start. Returning false lets the message go on to any further handling.
	 */
	@Override
	public boolean handleMessage(Message msg) {
		switch (msg.what) {
		case 101:
			if (dialog != null) {
				dialog.cancel();
			}
			// A duration of 0 is Toast.LENGTH_SHORT.
			Toast.makeText(context, "更新失败", 0).show();
			isStop = true;
			break;
		case 102:
			if (dialog != null) {
				dialog.cancel();
			}
			Toast.makeText(context, "更新成功", 0).show();
			isStop = true;
			break;

		case 103:

			if (dialog != null) {
				dialog.cancel();
			}
			Toast.makeText(context, "手机未安装SD卡，更新失败", 0).show();
			isStop = true;
			break;

		case 104:

			if (dialog != null) {
				dialog.cancel();
			}
			Toast.makeText(context, "账号信息不完整，请联系管理员", 0).show();
			isStop = true;
			break;

		// Other codes leave the dialog and isStop unchanged.
		default:
			break;
		}
		return false;
	}
}
