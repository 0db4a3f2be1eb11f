/*
 * Lists the locally stored records from the policy table that belong to the logged-in user or to
 * no user, and lets the user open a record with its photos or delete it. Loading, photo reading
 * and deleting run on plain threads that query the ContentResolver and post results to a Handler
 * whose callback is this class, so loader results reach the views only through handleMessage.
 * Message 100 delivers the list, 200/201 the photo result, 300 asks to confirm a delete, 301/302
 * choose the follow-up form and load photos, and 400/401 bracket a delete. init must run before
 * refresh, because it creates the resolver, handler and views the loaders use. The list, photos
 * and mark fields are shared between those threads and handleMessage.
 */
package com.quarador.bbt.phone.plugins.tbsy.cash;

import android.app.Dialog;
import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mobstat.StatService;
import com.quarador.LEAP.Base.Objects.EntityBean;
import com.quarador.LEAP.Base.Objects.UserInfo;
import com.quarador.android.FormParameter;
import com.quarador.android.Global;
import com.quarador.android.ILSMsgListener;
import com.quarador.android.LFView;
import com.quarador.android.util.Util;
import com.quarador.bbt.phone.R;
import com.quarador.bbt.phone.plugins.tbsy.db.DBUtil;
import com.quarador.bbt.phone.plugins.tbsy.ewm.ScanEWMView;
import com.quarador.bbt.phone.plugins.tbsy.sglr.SGLRInfoView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 暂存事务
 **/
public class CashListView extends LFView implements View.OnClickListener, AdapterView.OnItemClickListener, Handler.Callback, ILSMsgListener {

	private Context context;
	private View view;
	private ImageButton tztg_title_back_btn;
	private TextView tztg_title_txt;
	private LinearLayout tbsy_cash_progressBar_layout;
	private TextView tbsy_cash_textview;
	private ListView tbsy_cash_pulltorefreshlist;
	/**
	 * Beans currently shown by the adapter; replaced only when message 100 arrives, and read by
	 * position in the 200, 300, 301 and 302 cases and by loadImgData.
	 */
	private List<EntityBean> list;
	private CashAdapter cashAdapter;
	/**
	 * Guard checked by loadData and loadImgData, which return without starting a thread when it is
	 * false; clear sets it to true.
	 */
	private volatile boolean isStop = true;
	private Handler handler = null;
	private ContentResolver contentResolver;
	private Dialog dialog;
	/**
	 * Photo beans of the record being opened, filled by the loadImgData thread before it posts
	 * message 200, which hands this array to the opened form.
	 */
	private EntityBean[] photos = null;
	/**
	 * Chooses the form that message 200 opens: 0 for SGLRInfoView (set by message 301), 1 for
	 * ScanEWMView (set by message 302).
	 */
	private int mark = 0;
	private String pageName = "暂存事务";

	public CashListView(Context context) {
		super(context);
		this.context = context;
	}

	/**
	 * Asks the host for no title, since the inflated layout draws its own title bar with a back
	 * button.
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
		contentResolver = context.getContentResolver();
		// The handler is created before initView because CashAdapter receives it there; regEvent
		// runs after initView so the listeners land on views that already exist.
		handler = new Handler(this);
		initView();
		regEvent(true);
	}

	private void initView() {
		if (context == null) {
			return;
		}
		view = View.inflate(context, R.layout.tbsy_cash_layout, null);
		if (view != null) {
			tztg_title_back_btn = (ImageButton) view.findViewById(R.id.tztg_title_back_btn);
			tztg_title_txt = (TextView) view.findViewById(R.id.tztg_title_txt);
			tztg_title_txt.setVisibility(View.VISIBLE);
			tztg_title_txt.setText("暂存事务");
			tbsy_cash_progressBar_layout = (LinearLayout) view.findViewById(R.id.tbsy_cash_progressBar_layout);
			tbsy_cash_textview = (TextView) view.findViewById(R.id.tbsy_cash_textview);
			tbsy_cash_pulltorefreshlist = (ListView) view.findViewById(R.id.tbsy_cash_pulltorefreshlist);
			// The adapter gets the handler so it can post to handleMessage; list is still null
			// here until the first message 100 replaces it.
			cashAdapter = new CashAdapter(context, handler);
			cashAdapter.setBeans(list);
			tbsy_cash_pulltorefreshlist.setAdapter(cashAdapter);
			// One progress dialog built once and reused for every delete: message 400 shows it and
			// message 401 cancels it.
			dialog = new Dialog(context, R.style.mainpage_processDialog);
			View view_1 = View.inflate(context, R.layout.tbsy_send_dialog, null);
			TextView tbsy_send_notice = (TextView) view_1.findViewById(R.id.tbsy_send_notice);
			tbsy_send_notice.setText("正在删除...");
			dialog.setContentView(view_1, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		}
	}

	/**
	 * Pairs the statistics page start and end with wiring and unwiring the click and item
	 * listeners, so OnDestroy can undo what init set up; each view is null-checked because
	 * initView leaves them null when the context or inflation is missing.
	 */
	private void regEvent(boolean isReg) {

		if (isReg) {
			StatService.onPageStart(context, pageName);
			if (tztg_title_back_btn != null) {
				tztg_title_back_btn.setOnClickListener(this);
			}
			if (tztg_title_txt != null) {
				tztg_title_txt.setOnClickListener(this);
			}
			if (tbsy_cash_pulltorefreshlist != null) {
				tbsy_cash_pulltorefreshlist.setOnItemClickListener(this);
			}
			// Registers for inter-view messages delivered to onLSMsg.
			addILSMsgListener(this);
		} else {
			StatService.onPageEnd(context, pageName);
			if (tztg_title_back_btn != null) {
				tztg_title_back_btn.setOnClickListener(null);
			}
			if (tztg_title_txt != null) {
				tztg_title_txt.setOnClickListener(null);
			}
			if (tbsy_cash_pulltorefreshlist != null) {
				tbsy_cash_pulltorefreshlist.setOnItemClickListener(null);
			}
			removeILSMsgListener(null);
		}
	}

	@Override
	public void refresh() {
		clear();
		loadData();
	}

	/**
	 * Puts the screen in its loading state: spinner shown, empty-list text hidden until message
	 * 100 decides.
	 */
	private void clear() {
		isStop = true;
		if (tbsy_cash_progressBar_layout != null) {
			tbsy_cash_progressBar_layout.setVisibility(View.VISIBLE);
		}
		if (tbsy_cash_textview != null) {
			tbsy_cash_textview.setVisibility(View.GONE);
		}
	}

	private void loadData() {
		if (!isStop) {
			return;
		}
		Thread thread = new Thread(new Runnable() {

			@Override
			public void run() {

				// Reads every row of the policy table; filtering by user happens per row below,
				// not in the query.
				Cursor cursor = contentResolver.query(DBUtil.POLICE_URI, null, null, null, null);
				// A new list is built here, not in the list field, so the adapter keeps showing
				// the previous beans until message 100 passes the new list to it.
				final List<EntityBean> newList = new ArrayList<EntityBean>();
				// Card number of the logged-in user, or null when there is no user info or extend
				// bean; with null, only rows with an empty logincardno pass the filter below.
				UserInfo userInfo = Global.getInstance().getUserInfo();
				String cardno = null;
				if (userInfo != null) {
					EntityBean extend = userInfo.getExtend();
					if (extend != null) {
						cardno = extend.getString("cardno");
					}
				}
				if (cursor != null && cursor.getCount() > 0) {
					cursor.moveToFirst();
					while (!cursor.isAfterLast()) {
						EntityBean bean = new EntityBean();
						bean.put("policyid", cursor.getInt(cursor.getColumnIndex("policyid")));
						bean.put("companyname", cursor.getString(cursor.getColumnIndex("companyname")));
						bean.put("companytype", cursor.getString(cursor.getColumnIndex("companytype")));
						bean.put("companycode", cursor.getString(cursor.getColumnIndex("companycode")));
						bean.put("userid", cursor.getString(cursor.getColumnIndex("userid")));
						bean.put("safeno", cursor.getString(cursor.getColumnIndex("safeno")));
						bean.put("safetype", cursor.getInt(cursor.getColumnIndex("safetype")));
						bean.put("safecost", cursor.getFloat(cursor.getColumnIndex("safecost")));
						bean.put("pname", cursor.getString(cursor.getColumnIndex("pname")));
						bean.put("pcardno", cursor.getString(cursor.getColumnIndex("pcardno")));
						bean.put("pcarno", cursor.getString(cursor.getColumnIndex("pcarno")));
						bean.put("pwin", cursor.getString(cursor.getColumnIndex("pwin")));
						bean.put("psafetypes", cursor.getString(cursor.getColumnIndex("psafetypes")));
						bean.put("psafedate", cursor.getString(cursor.getColumnIndex("psafedate")));
						bean.put("psafedateend", cursor.getString(cursor.getColumnIndex("psafedateend")));
						bean.put("sex", cursor.getInt(cursor.getColumnIndex("sex")));
						bean.put("age", cursor.getInt(cursor.getColumnIndex("age")));
						bean.put("psafepay", cursor.getFloat(cursor.getColumnIndex("psafepay")));
						bean.put("cardno", cursor.getString(cursor.getColumnIndex("cardno")));
						bean.put("hyname", cursor.getString(cursor.getColumnIndex("hyname")));
						bean.put("sname", cursor.getString(cursor.getColumnIndex("sname")));
						bean.put("areaid", cursor.getString(cursor.getColumnIndex("areaid")));
						bean.put("isprofessional", cursor.getInt(cursor.getColumnIndex("isprofessional")));
						bean.put("checkstatus", cursor.getInt(cursor.getColumnIndex("checkstatus")));
						bean.put("safecode", cursor.getString(cursor.getColumnIndex("safecode")));
						bean.put("photoDirPath", cursor.getString(cursor.getColumnIndex("photoDirPath")));
						bean.put("companyno", cursor.getString(cursor.getColumnIndex("companyno")));
						bean.put("syscode", cursor.getString(cursor.getColumnIndex("syscode")));
						bean.put("cardtype", cursor.getString(cursor.getColumnIndex("cardtype")));
						bean.put("pcardtype", cursor.getString(cursor.getColumnIndex("pcardtype")));
						bean.put("isqrcode", cursor.getString(cursor.getColumnIndex("isqrcode")));
						bean.put("version", cursor.getString(cursor.getColumnIndex("version")));
						bean.put("logincardno", cursor.getString(cursor.getColumnIndex("logincardno")));
						// A row is kept when it has no owner (null or empty logincardno) or is
						// owned by the current user. Example: with cardno "A", rows whose
						// logincardno is null, "A" and "B" give a list of the first two.
						if (bean.getString("logincardno") == null || bean.getString("logincardno") == "" || bean.getString("logincardno").equals("")) {
							newList.add(bean);
						} else if (bean.getString("logincardno").equals(cardno)) {
							newList.add(bean);
						}
						cursor.moveToNext();
					}
				}
				if (cursor != null) {
					cursor.close();
				}
				// OnDestroy sets handler to null, so a result that arrives after the view is
				// destroyed is dropped instead of touching released views.
				if (handler != null) {
					handler.sendMessage(handler.obtainMessage(100, newList));
				}
			}
		});
		thread.start();

	}

	@Override
	public void refreshByTime() {

	}

	@Override
	public void onClick(View view) {
		if (view == tztg_title_back_btn || view == tztg_title_txt) {
			closeForm();
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {

	}

	/**
	 * Every case returns false, so the handler does no further processing of the message.
	 */
	@Override
	public boolean handleMessage(Message message) {
		switch (message.what) {
		case 100:
			// Adopts the list built on the loader thread; the empty-list text is shown when it is
			// null or has no items, and the spinner is hidden in both cases.
			list = (List<EntityBean>) message.obj;
			if (cashAdapter != null) {
				cashAdapter.setBeans(list);
				cashAdapter.notifyDataSetChanged();
			}
			if (list != null && list.size() > 0) {
				if (tbsy_cash_textview != null) {
					tbsy_cash_textview.setVisibility(View.GONE);
				}
			} else {
				if (tbsy_cash_textview != null) {
					tbsy_cash_textview.setVisibility(View.VISIBLE);
				}
			}
			if (tbsy_cash_progressBar_layout != null) {
				tbsy_cash_progressBar_layout.setVisibility(View.GONE);
			}
			break;
		case 101:
			if (tbsy_cash_textview != null) {
				tbsy_cash_textview.setVisibility(View.VISIBLE);
			}
			if (tbsy_cash_progressBar_layout != null) {
				tbsy_cash_progressBar_layout.setVisibility(View.GONE);
			}
			
			break;
		// arg1 is the list position the photos were loaded for; the size check skips the open if
		// the list was reloaded and shrank meanwhile. setCurrentType(1) is passed to both forms.
		case 200:
			int i = message.arg1;
			if (list != null && list.size() > i) {
				if (mark == 0) {
					SGLRInfoView sglrInfoView = new SGLRInfoView(context);
					sglrInfoView.setCurrentType(1);
					sglrInfoView.setSafeInfo(list.get(i));
					sglrInfoView.setPhotoBeans(photos);
					showForm(sglrInfoView);
				} else if (mark == 1) {
					ScanEWMView scanEWMView = new ScanEWMView(context);
					scanEWMView.setCurrentType(1);
					scanEWMView.setSafeInfo(list.get(i));
					scanEWMView.setPhotoBeans(photos);
					showForm(scanEWMView);
				}

			}
			break;
		case 201:
			Toast.makeText(context, "数据加载失败", Toast.LENGTH_SHORT).show();
			break;
		// Builds a confirmation dialog for deleting the item at position arg1; the position is
		// captured as a final so the button listener can use it later.
		case 300:
			if (context == null) {
				return false;
			}
			final int i0 = message.arg1;
			View view = View.inflate(context, R.layout.mainpage_dialog_base, null);
			TextView dialog_title = (TextView) view.findViewById(R.id.dialog_title);
			dialog_title.setText("温馨提示");
			TextView dialog_message = (TextView) view.findViewById(R.id.dialog_message);
			dialog_message.setText("确定要删除？");
			final Dialog alertDialog = new Dialog(context, R.style.mainpage_processDialog);
			Button dialog_positivebutton = (Button) view.findViewById(R.id.dialog_positivebutton);
			dialog_positivebutton.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					if (list != null && list.size() > i0 && i0 >= 0) {
						EntityBean entityBean = list.get(i0);
						if (entityBean != null) {
							// This local mark shadows the field, so reading the bean's "mark" here
							// does not change which form message 200 opens; values other than 0 or
							// 1 end in a failure toast.
							int mark = entityBean.getInt("mark");
							if (mark == 0 || mark == 1) {
								del(mark, entityBean);
							} else {
								Toast.makeText(context, "删除失败", Toast.LENGTH_SHORT).show();
							}
						} else {
							Toast.makeText(context, "删除失败", Toast.LENGTH_SHORT).show();
						}
					} else {
						Toast.makeText(context, "删除失败", Toast.LENGTH_SHORT).show();
					}
					// The confirmation dialog closes whatever the outcome; progress and the result
					// come through messages 400 and 401.
					alertDialog.cancel();
				}
			});

			Button dialog_negativebutton = (Button) view.findViewById(R.id.dialog_negativebutton);
			dialog_negativebutton.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					alertDialog.cancel();
				}
			});
			ViewGroup.LayoutParams lp_11 = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			alertDialog.setContentView(view, lp_11);
			alertDialog.show();
			break;
		// Sets the form choice before starting the photo load, so the later message 200 opens the
		// matching form.
		case 301:
			mark = 0;
			int j = message.arg1;
			if (list != null && list.get(j) != null) {
				loadImgData(j);
			}
			break;
		case 302:
			mark = 1;
			int k = message.arg1;
			if (list != null && list.get(k) != null) {
				loadImgData(k);
			}
			break;
		case 400:
			if (dialog != null) {
				dialog.show();
			}
			break;
		case 401:
			int vaue = message.arg1;
			if (vaue == 1) {
				Toast.makeText(context, "删除成功", Toast.LENGTH_SHORT).show();
				 // Notifies other listeners with code 110 and "delSuccess"; this class's onLSMsg
				 // reacts only to "sendSuccess", so this does not trigger a second refresh here.
				 LSMsgCall(110, "delSuccess");
			}else{
				Toast.makeText(context, "删除失败", Toast.LENGTH_SHORT).show();
			}
			if (dialog != null) {
				dialog.cancel();
			}
			// Reloads the list after success or failure, so the deleted row disappears and the
			// spinner covers the reload.
			refresh();
			break;
		}
		return false;
	}

	/**
	 * Loads the photo rows linked to the record at position i, where bbtinfoid equals its
	 * policyid, then posts 200 to open the form, or 201 when the query gives no cursor.
	 */
	private void loadImgData(final int i) {
		if (!isStop) {
			return;
		}
		Thread thread = new Thread(new Runnable() {

			@Override
			public void run() {
				if (list != null && list.size() > i) {
					EntityBean entityBean = list.get(i);
					if (entityBean != null) {
						final int policyid = entityBean.getInt("policyid");
						Cursor cursor = contentResolver.query(DBUtil.PHOTO_URI, null, "bbtinfoid = ? ", new String[] { policyid + "" }, null);
						if (cursor != null) {
							// The array is sized from the row count, so each row fills one slot.
							// For an empty cursor isAfterLast is true after moveToFirst, the loop
							// does not run, and message 200 still opens the form with a
							// zero-length array.
							photos = new EntityBean[cursor.getCount()];
							int index = 0;
							cursor.moveToFirst();
							while (!cursor.isAfterLast()) {
								EntityBean eb = new EntityBean();
								eb.put("photoid", cursor.getInt(cursor.getColumnIndex("photoid")));
								// The photoname column is stored under the key "title".
								eb.put("title", cursor.getString(cursor.getColumnIndex("photoname")));
								eb.put("filename", cursor.getString(cursor.getColumnIndex("filename")));
								eb.put("photocode", cursor.getString(cursor.getColumnIndex("photocode")));
								eb.put("bbtinfoid", cursor.getInt(cursor.getColumnIndex("bbtinfoid")));
								eb.put("path", cursor.getString(cursor.getColumnIndex("path")));
								eb.put("phototype", cursor.getString(cursor.getColumnIndex("phototype")));
								eb.put("iswater", cursor.getInt(cursor.getColumnIndex("iswater")));
								eb.put("code", cursor.getString(cursor.getColumnIndex("code")));
								eb.put("namedpath", cursor.getString(cursor.getColumnIndex("namedpath")));
								eb.put("nullable", cursor.getInt(cursor.getColumnIndex("nullable")));
								photos[index++] = eb;
								cursor.moveToNext();
							}

							if (handler != null) {
								Message message = new Message();
								message.what = 200;
								message.arg1 = i;
								handler.sendMessage(message);
							}

						} else {
							if (handler != null) {
								handler.sendEmptyMessage(201);
							}
						}

						if (cursor != null) {
							cursor.close();
						}
					}
				}

			}
		});
		thread.start();
	}

	/**
	 * Posts 400 before the work so the progress dialog appears, then posts 401 with arg1 1 when
	 * delEWM returned true and 0 otherwise; both mark values take the same delEWM path.
	 */
	private void del(final int mark, final EntityBean entityBean) {
		Thread thread = new Thread(new Runnable() {

			@Override
			public void run() {
				if (handler != null) {
					handler.sendEmptyMessage(400);
				}
				int vaue = 0;
				if (delEWM(entityBean)) {
					vaue = 1;
				}
				
				if (handler != null) {
					Message message = new Message();
					message.arg1 = vaue;
					message.what = 401;
					handler.sendMessage(message);
				}
			}
		});
		thread.start();
	}
	
	/**
	 * Removes a record's photo directory and its photo and policy rows, keyed by the bean's
	 * policyid read as a string; returns false without deleting anything when that id is null or
	 * empty or there is no resolver.
	 */
	public boolean delEWM(EntityBean entityBean){
		if (entityBean == null) {
			return false;
		}
		String bbtinfoid = entityBean.getString("policyid");
		if (bbtinfoid == null || "".equals(bbtinfoid)) {
			return false;
		}
		if (contentResolver == null) {
			return false;
		}
		Cursor photoCursor = contentResolver.query(DBUtil.PHOTO_URI, new String[] { "path" }, "bbtinfoid = ? ", new String[] { bbtinfoid }, null);
		if (photoCursor != null) {
			// Only the first photo row's path is used, on the assumption that the record's photos
			// share one directory.
			String path = photoCursor.moveToFirst() ? photoCursor.getString(photoCursor.getColumnIndex("path")) : null;
			if (path != null && !"".equals(path)) {
				// Cuts off the file name to get its folder: "dir/123/a.jpg" becomes "dir/123",
				// which is passed to Util.delDir. A path with no slash, or whose only slash is at
				// index 0, deletes no directory.
				int index = path.lastIndexOf("/");
				if (index > 0) {
					path = path.substring(0, index);
					Util.delDir(new File(path));
				}
			}
			photoCursor.close();
		}
		// Photo rows are removed before the policy row; the database deletes run even when no
		// directory was found.
		contentResolver.delete(DBUtil.PHOTO_URI, "bbtinfoid = ? ", new String[] { bbtinfoid });
		contentResolver.delete(DBUtil.POLICE_URI, "policyid = ? ", new String[] { bbtinfoid });
		// Returns true once the deletes have been issued; the number of rows they removed is not
		// checked.
		return true;
	}
	
	/**
	 * Reloads the list when another view sends code 110 with "sendSuccess" as the first argument;
	 * any other message is ignored and null is returned.
	 */
	@Override
	public Object onLSMsg(int what, Object... args) {
		if (what == 110) {
			if (args != null) {
				if (args[0] != null) {
					if ("sendSuccess".equals(args[0])) {
						refresh();
					}
				}
			}
		}
		return null;
	}

	@Override
	public void OnDestroy() {
		// Unregisters listeners and ends the statistics page before the views they refer to are
		// released below.
		regEvent(false);
		tztg_title_back_btn = null;
		tztg_title_txt = null;
		tbsy_cash_progressBar_layout = null;
		tbsy_cash_textview = null;
		tbsy_cash_pulltorefreshlist = null;
		list = null;
		cashAdapter = null;
		// Nulling the handler is what the background threads check before posting, so work still
		// running after this point ends without reaching handleMessage.
		handler = null;
		photos = null;
		dialog = null;
		view = null;
		super.OnDestroy();
	}

}
