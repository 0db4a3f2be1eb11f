/*
 * Home page of the app: it shows a set of tiles that open other forms, with count badges on
 * several of them. onCreate may start a one-time background download of config files. It then
 * calls loadData, whose worker thread fills the count fields and posts message 110 to the handler;
 * handleMessage then redraws the badges on the handler's thread. onCreateView runs init, which
 * inflates the layout and shows the current counts, and then regEvent, which wires up the click
 * and message listeners. Forms opened from some tiles, and messages from elsewhere in the app,
 * trigger loadData again so the badges stay current.
 */
package com.quarador.bbt.phone.plugins.mainpage;

import android.app.Dialog;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Environment;
import android.os.Handler;
import android.os.Handler.Callback;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mobstat.StatService;
import com.quarador.LEAP.Base.IO.JSONSerializer;
import com.quarador.LEAP.Base.Objects.EntityBean;
import com.quarador.LEAP.Base.Objects.EntityBeanSet;
import com.quarador.LEAP.Base.Objects.ResultSet;
import com.quarador.LEAP.Base.Objects.SearchParameters;
import com.quarador.LEAP.Base.Objects.UserInfo;
import com.quarador.android.Global;
import com.quarador.android.ILFMsgListener;
import com.quarador.android.ILSMsgListener;
import com.quarador.android.util.Util;
import com.quarador.android.widget.lviewpage.FragmentView;
import com.quarador.bbt.phone.R;
import com.quarador.bbt.phone.plugins.createtransaction.main;
import com.quarador.bbt.phone.plugins.gwbl.gwbl_main;
import com.quarador.bbt.phone.plugins.setting.ChangePwdView;
import com.quarador.bbt.phone.plugins.tbsy.SelectWayView;
import com.quarador.bbt.phone.plugins.tbsy.cash.CashListView;
import com.quarador.bbt.phone.plugins.tbsy.db.DBUtil;
import com.quarador.bbt.phone.plugins.tbsy.view.CustomChooseDialog;
import com.quarador.bbt.phone.plugins.tbsy.view.CustomOKDialogListener;
import com.quarador.bbt.phone.plugins.tztg.tztg_main;

/**
 * Serves as its own click listener for the tiles, as the callback for the handler that carries
 * refresh message 110, and as the receiver of type-coded messages handled in onLSMsg.
 */
public class main_v_1 extends FragmentView implements OnClickListener, Callback, ILSMsgListener
{
	
	/**
	 * Used to build every form, dialog and toast; the dialog methods and canCreateData skip their
	 * work when it is null.
	 */
	private Context context = null;
	/**
	 * Inflated once and reused while non-null; onDestroyView and onDestroy clear it so the next
	 * init inflates a fresh layout.
	 */
	private View view = null;
	
	/**
	 * Tile containers are looked up in init, given listeners in regEvent, and told apart by id in
	 * onClick.
	 */
	private LinearLayout mainpage_create_office_layout;// 自动办公
	private LinearLayout mainpage_create_deal_layout;// 公文办理
	private LinearLayout mainpage_create_query_layout;// 公文查询
	private LinearLayout mainpage_create_notice_layout;// 通知公告
	private LinearLayout mainpage_create_mail_layout;// 投保书
	private LinearLayout mainpage_create_wait_layout;// 暂存保单
	private LinearLayout mainpage_create_again_layout;// 重新投保
	private LinearLayout mainpage_create_history_layout;// 历史保单
	private LinearLayout mainpage_create_blxx_layout;//补录信息
	private LinearLayout mainpage_create_calendar_layout;// 业务日程
	private LinearLayout mainpage_mbt_query_layout;//一站式查询
	
	/**
	 * Count badges: each one is shown only when its count is above 0, and shows "99+" when the
	 * count is above 99.
	 */
	private TextView mainpage_create_waitoffice_num;// 待办工作提示条数
	private TextView mainpage_create_waitnotice_num;// 待读通知提示条数
	private TextView mainpage_tbsy_bp_num;//投保书与保单数
	private TextView mainpage_tbsy_cash_num;//待上传
	private TextView mainpage_create_blxx_num;//补录信息
	
	/**
	 * These hold the form most recently opened from the matching tile; every click creates a new
	 * instance.
	 */
	private main createOfficeMain;
	private gwbl_main dealOfficeMain;
	private com.quarador.bbt.phone.plugins.gwcx.main queryOfficeMain;
	private tztg_main noticeMain;
	private SelectWayView selectWayView;
	
	/**
	 * Created in init, so it is bound to the looper of the thread that runs init; loadData and
	 * onLSMsg post message 110 to it, and that message reaches handleMessage.
	 */
	private Handler handler;
	private ContentResolver contentResolver;
	
	/**
	 * A value of -1 means the count is not loaded yet or could not be fetched; badges treat it
	 * like 0 and stay hidden.
	 */
	private int officeNum = -1;//待办工作
	private int noticeNum = -1;//待阅公文
	private int tbsybpNum = -1;//投保书
	private int buxxNum = -1;//补录信息
	private int cashNum = -1;//待上传
	/**
	 * loadFile writes its files into a subfolder of this path named after the user's card number.
	 */
	private String storagePath = Environment.getDataDirectory().getAbsolutePath() + "/data/com.quarador.bbt.phone/system/";
	
	/**
	 * Page key passed to StatService.onPageStart and onPageEnd in regEvent, so that both calls
	 * report the same page.
	 */
	private String pageName = "办公管理";
	
	public main_v_1(Context context)
	{
		super(context);
		this.context = context;
	}
	
	@Override
	public void init()
	{
		// A new handler is made on every init, so messages posted later go to the latest handler.
		handler = new Handler(this);
		
		if (this.context != null)
		{
			LayoutInflater inflater = LayoutInflater.from(context);
			
			if (view == null)
			{
				view = inflater.inflate(R.layout.mainpage_layout_v_1, null);
			}
			
			if (view != null)
			{
				
				mainpage_create_office_layout = (LinearLayout) view
					.findViewById(R.id.mainpage_create_office_layout);
				
				mainpage_create_deal_layout = (LinearLayout) view
					.findViewById(R.id.mainpage_create_deal_layout);
				
				mainpage_create_query_layout = (LinearLayout) view
					.findViewById(R.id.mainpage_create_query_layout);
				
				mainpage_create_notice_layout = (LinearLayout) view
					.findViewById(R.id.mainpage_create_notice_layout);
				
				mainpage_create_mail_layout = (LinearLayout) view
					.findViewById(R.id.mainpage_create_mail_layout);
				
				mainpage_create_wait_layout = (LinearLayout) view
					.findViewById(R.id.mainpage_create_wait_layout);
				
				mainpage_create_again_layout = (LinearLayout) view
					.findViewById(R.id.mainpage_create_again_layout);
				
				mainpage_create_history_layout = (LinearLayout) view
					.findViewById(R.id.mainpage_create_history_layout);
				
				mainpage_create_blxx_layout = (LinearLayout) view
					.findViewById(R.id.mainpage_create_blxx_layout);
				
				mainpage_create_calendar_layout = (LinearLayout) view
					.findViewById(R.id.mainpage_create_calendar_layout);
				
				mainpage_mbt_query_layout = (LinearLayout) view
					.findViewById(R.id.mainpage_mbt_query_layout);
				
				mainpage_create_waitoffice_num = (TextView) view
					.findViewById(R.id.mainpage_create_waitoffice_num);
				// Same badge rule as handleMessage, applied here to whatever counts loadData has
				// already stored. For example, 150 shows "99+", 7 shows "7", and 0 or -1 hides the
				// badge.
				if(officeNum > 0)
				{
					mainpage_create_waitoffice_num.setVisibility(View.VISIBLE);
					
					mainpage_create_waitoffice_num
						.setText(officeNum > 99
							? "99+"
							: String.valueOf(officeNum)
								+ "");
				}
				else
				{
					mainpage_create_waitoffice_num.setVisibility(View.GONE);
				}
				
				mainpage_create_waitnotice_num = (TextView) view
					.findViewById(R.id.mainpage_create_waitnotice_num);
				if(noticeNum > 0)
				{
					mainpage_create_waitnotice_num.setVisibility(View.VISIBLE);
					
					mainpage_create_waitnotice_num
						.setText(noticeNum > 99
							? "99+"
							: String.valueOf(noticeNum)
								+ "");
				}
				else 
				{
					mainpage_create_waitnotice_num.setVisibility(View.GONE);
				}
				
				mainpage_tbsy_bp_num = (TextView)view.findViewById(R.id.mainpage_tbsy_bp_num);
				if(tbsybpNum > 0)
				{
					mainpage_tbsy_bp_num.setVisibility(View.VISIBLE);
					mainpage_tbsy_bp_num.setText(tbsybpNum > 99
						? "99+"
						: String.valueOf(tbsybpNum)
							+ "");
				}
				else 
				{
					mainpage_tbsy_bp_num.setVisibility(View.GONE);
				}
				
				mainpage_tbsy_cash_num = (TextView)view.findViewById(R.id.mainpage_tbsy_cash_num);
				if(cashNum > 0)
				{
					mainpage_tbsy_cash_num.setVisibility(View.VISIBLE);
					mainpage_tbsy_cash_num.setText(cashNum > 99
						? "99+"
						: String.valueOf(cashNum)
							+ "");
				}
				else 
				{
					mainpage_tbsy_cash_num.setVisibility(View.GONE);
				}
				
				mainpage_create_blxx_num = (TextView)view
					.findViewById(R.id.mainpage_create_blxx_num);
				if(buxxNum > 0)
				{
					mainpage_create_blxx_num.setVisibility(View.VISIBLE);
					mainpage_create_blxx_num.setText(buxxNum > 99
						? "99+"
						: String.valueOf(buxxNum)
							+ "");
				}
				else 
				{
					mainpage_create_blxx_num.setVisibility(View.GONE);
				}
				
				// The password check runs after the views exist, so the blocking change-password
				// dialog appears on top of the built page.
				if (!this.checkPassWord()) 
				{
					this.showChangePwdDialog();
				}
			}
		}
		
	}
	
	@Override
	public void onCreate()
	{
		// The resolver must be set before loadData runs, because the worker counts locally stored
		// records through it; if it is null, cashNum stays -1.
		this.contentResolver = this.context.getContentResolver();
		SharedPreferences sp = this.context.getSharedPreferences(
				Global.getInstance().getSPName(), Context.MODE_PRIVATE);
		// isFirst is false until loadFile has written its files; every early return below leaves
		// it false, so the config download is retried on the next onCreate.
		boolean isFirst = sp.getBoolean("isFirst", false);
		if (!isFirst)
		{
			String state = Environment.getExternalStorageState();
			if (Environment.MEDIA_MOUNTED.equals(state))// 判断sd卡是否挂载
			{
				// The free-space value is compared with 10 in whatever units Util.getFreeSpaceOnSd
				// returns; below that, the method returns and neither loadFile nor loadData runs.
				long size = Util.getFreeSpaceOnSd();
				if (size < 10)
				{
					Toast.makeText(context, "SD卡空间不足", Toast.LENGTH_SHORT)
							.show();
					return;
				}
				
				String pkgName = this.context.getPackageName();
				boolean ispermission = Util.checkpermission(
						"android.permission.WRITE_EXTERNAL_STORAGE", pkgName,
						this.context);
				if (!ispermission)
				{
					Toast.makeText(context, "没有读写权限", Toast.LENGTH_SHORT).show();
					return;
				}
				// loadFile runs on its own thread, so loadData below starts straight away and does
				// not wait for the config files.
				this.loadFile();
			}
			else
			{
				Toast.makeText(context, "SD卡不可用", Toast.LENGTH_SHORT).show();
				return;
			}
		}
		// Reached only when isFirst is already true or loadFile was started; each early return
		// above also skips loading the counts.
		this.loadData();
	}
	
	@Override
	public void onStart()
	{
	}
	
	@Override
	public View onCreateView(Context context)
	{
		// init must run before regEvent, because regEvent attaches listeners only to tiles that
		// init has found.
		this.init();
		this.regEvent(true);
		return this.view;
	}
	
	@Override
	public void onStop()
	{
	}
	
	/**
	 * Adds or removes every listener in one symmetric pass; both onDestroyView and onDestroy call
	 * it with false.
	 */
	private void regEvent(boolean isAdd)
	{
		if (isAdd)
		{
			// Registers this page for the type-coded messages that onLSMsg handles; the false
			// branch removes it again.
			this.addILSMsgListener(this);
			StatService.onPageStart(context, pageName);
			if (mainpage_create_office_layout != null)
			{
				mainpage_create_office_layout.setOnClickListener(this);
			}
			if (mainpage_create_deal_layout != null)
			{
				mainpage_create_deal_layout.setOnClickListener(this);
			}
			if (mainpage_create_query_layout != null)
			{
				mainpage_create_query_layout.setOnClickListener(this);
			}
			if (mainpage_create_notice_layout != null)
			{
				mainpage_create_notice_layout.setOnClickListener(this);
			}
			if (mainpage_create_mail_layout != null)
			{
				mainpage_create_mail_layout.setOnClickListener(this);
			}
			if (mainpage_create_wait_layout != null)
			{
				mainpage_create_wait_layout.setOnClickListener(this);
			}
			if (mainpage_create_again_layout != null)
			{
				mainpage_create_again_layout.setOnClickListener(this);
			}
			if (mainpage_create_history_layout != null)
			{
				mainpage_create_history_layout.setOnClickListener(this);
			}
			if (mainpage_create_blxx_layout != null) 
			{
				mainpage_create_blxx_layout.setOnClickListener(this);
			}
			if (mainpage_create_calendar_layout != null)
			{
				mainpage_create_calendar_layout.setOnClickListener(this);
			}
			if (mainpage_mbt_query_layout != null) 
			{
				mainpage_mbt_query_layout.setOnClickListener(this);
			}
		}
		else
		{
			// Removal undoes each registration made by the true branch, including the StatService
			// page timing.
			this.removeILSMsgListener(this);
			StatService.onPageEnd(context, pageName);
			if (mainpage_create_office_layout != null)
			{
				mainpage_create_office_layout.setOnClickListener(null);
			}
			if (mainpage_create_deal_layout != null)
			{
				mainpage_create_deal_layout.setOnClickListener(null);
			}
			if (mainpage_create_query_layout != null)
			{
				mainpage_create_query_layout.setOnClickListener(null);
			}
			if (mainpage_create_notice_layout != null)
			{
				mainpage_create_notice_layout.setOnClickListener(null);
			}
			
			if (mainpage_create_mail_layout != null)
			{
				mainpage_create_mail_layout.setOnClickListener(null);
			}
			
			if (mainpage_create_wait_layout != null)
			{
				mainpage_create_wait_layout.setOnClickListener(null);
			}
			if (mainpage_create_again_layout != null)
			{
				mainpage_create_again_layout.setOnClickListener(null);
			}
			if (mainpage_create_history_layout != null)
			{
				mainpage_create_history_layout.setOnClickListener(null);
			}
			if (mainpage_create_blxx_layout != null) 
			{
				mainpage_create_blxx_layout.setOnClickListener(null);
			}
			if (mainpage_create_calendar_layout != null)
			{
				mainpage_create_calendar_layout.setOnClickListener(null);
			}
			if (mainpage_mbt_query_layout != null) 
			{
				mainpage_mbt_query_layout.setOnClickListener(null);
			}
		}
	}
	
	@Override
	public void onDestroyView()
	{
		this.regEvent(false);
		// The handler is kept here, so a loadData thread that is still running can post;
		// handleMessage checks each badge for null before touching it.
		this.view = null;
		this.mainpage_create_office_layout = null;// 自动办公
		this.mainpage_create_deal_layout = null;// 公文办理
		this.mainpage_create_query_layout = null;// 公文查询
		this.mainpage_create_notice_layout = null;// 通知公告
		this.mainpage_create_mail_layout = null;// 投保书
		this.mainpage_create_wait_layout = null;// 暂存保单
		this.mainpage_create_again_layout = null;// 重新投保
		this.mainpage_create_history_layout = null;// 历史保单
		this.mainpage_create_blxx_layout = null;
		this.mainpage_create_calendar_layout = null;// 业务日程
		this.mainpage_create_waitoffice_num = null;// 待办工作提示条数
		this.mainpage_create_waitnotice_num = null;// 待读通知提示条数
		this.mainpage_mbt_query_layout = null;
	}
	
	@Override
	public void onDestroy()
	{
		this.regEvent(false);
		// Clearing the handler means a running loadData thread posts nothing after the page is
		// destroyed.
		this.handler = null;
		this.view = null;
		this.mainpage_create_office_layout = null;// 自动办公
		this.mainpage_create_deal_layout = null;// 公文办理
		this.mainpage_create_query_layout = null;// 公文查询
		this.mainpage_create_notice_layout = null;// 通知公告
		this.mainpage_create_mail_layout = null;// 投保书
		this.mainpage_create_wait_layout = null;// 暂存保单
		this.mainpage_create_again_layout = null;// 重新投保
		this.mainpage_create_history_layout = null;// 历史保单
		this.mainpage_create_calendar_layout = null;// 业务日程
		this.mainpage_create_waitoffice_num = null;// 待办工作提示条数
		this.mainpage_create_waitnotice_num = null;// 待读通知提示条数
		this.mainpage_create_blxx_num = null;//补录信息
		// With the resolver cleared, a later loadData leaves cashNum at -1.
		this.contentResolver = null;
	}
	
	@Override
	public void onClick(View view)
	{
		// Each case builds a new form and passes it to showForm; ids that don't match any case are
		// ignored.
		switch (view.getId())
		{
			case R.id.mainpage_create_office_layout:// 自动办公
				this.createOfficeMain = new main(this.context);
				showForm(this.createOfficeMain);
				break;
			
			case R.id.mainpage_create_deal_layout:// 公文办理
				this.dealOfficeMain = new gwbl_main(this.context);
				showForm(this.dealOfficeMain);
				break;
			case R.id.mainpage_create_query_layout:// 公文查询
				this.queryOfficeMain = new com.quarador.bbt.phone.plugins.gwcx.main(
						this.context);
				showForm(this.queryOfficeMain);
				break;
			
			case R.id.mainpage_create_notice_layout:// 通知公告
				this.noticeMain = new tztg_main(this.context);
				showForm(this.noticeMain);
				break;
			
			case R.id.mainpage_create_mail_layout:// 投保书
				// Opening a new record is blocked when the stored-record count is over the limit;
				// canCreateData shows its own notice in that case.
				if (this.canCreateData(context)) {
					if (context != null)
					{
						// A confirmation dialog comes first: the positive button opens
						// SelectWayView and closes the dialog, and the negative button only closes
						// it.
						View v = View.inflate(context, R.layout.mainpage_dialog_base, null);
						final Dialog alertDialog = new Dialog(context, R.style.mainpage_processDialog);
						v.findViewById(R.id.dialog_positivebutton).setOnClickListener(new OnClickListener() {
							@Override
							public void onClick(View v)
							{
								selectWayView = new SelectWayView(context);
								showForm(selectWayView);
								alertDialog.cancel();
							}
						});
						
						v.findViewById(R.id.dialog_negativebutton).setOnClickListener(new OnClickListener() {
							@Override
							public void onClick(View arg0)
							{
								alertDialog.cancel();
							}
						});
						
						ViewGroup.LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
						alertDialog.setContentView(v, lp);
						alertDialog.show();
					}
				}
				break;
			
			case R.id.mainpage_create_wait_layout:// 暂存保单
				CashListView cashListView = new CashListView(this.context);
				// The form reports type -10 when its data has changed, and this reloads all counts
				// so the badges match.
				cashListView.addILFMsgListener(new ILFMsgListener() {
					@Override
					public Object onLFMsg(int type, Object... args)
					{
						if (type == -10)
						{
							loadData();
						}
						return null;
					}
				});
				showForm(cashListView);
				break;
			
			case R.id.mainpage_create_again_layout:// 重新投保
				com.quarador.bbt.phone.plugins.tbsy.cxbp.main bpmain = new com.quarador.bbt.phone.plugins.tbsy.cxbp.main(this.context);
				bpmain.addILFMsgListener(new ILFMsgListener() {
					@Override
					public Object onLFMsg(int type, Object... args)
					{
						if (type == -10)
						{
							loadData();
						}
						return null;
					}
				});
				showForm(bpmain);
				break;
			
			case R.id.mainpage_create_blxx_layout://补录信息
				com.quarador.bbt.phone.plugins.tbsy.blxx.main blxxMain = new com.quarador.bbt.phone.plugins.tbsy.blxx.main(context);
				blxxMain.addILFMsgListener(new ILFMsgListener() {
					@Override
					public Object onLFMsg(int type, Object... args)
					{
						if (type == -10)
						{
							loadData();
						}
						return null;
					}
				});
				showForm(blxxMain);
				break;
			case R.id.mainpage_create_history_layout:// 历史保单
				com.quarador.bbt.phone.plugins.tbsy.cxls.main history = new com.quarador.bbt.phone.plugins.tbsy.cxls.main(this.context);
				showForm(history);
				break;
			
			case R.id.mainpage_create_calendar_layout:// 业务日程
				// The calendar tile opens nothing; it only shows a toast.
				Toast.makeText(this.context, "正在努力开发中...", Toast.LENGTH_SHORT).show();
				break;
			case R.id.mainpage_mbt_query_layout:// 一站式查询
				showForm(new com.quarador.bbt.phone.plugins.search.main(this.context));
				break;
				
			default:
				break;
				
		}
	}
	
	/**
	 * Returns true when context is null. Otherwise it compares cashNum with the limit stored under
	 * "bbtone_cachecount", which defaults to 50. With a limit of 50, a cashNum of 51 returns false
	 * and shows the notice, while 50, or -1 before loading, returns true.
	 */
	private boolean canCreateData(Context context)
	{
		boolean flat = true;
		if (context == null)
		{
			return flat;
		}
		SharedPreferences sp = context.getSharedPreferences(Global.getInstance().getSPName(), Context.MODE_PRIVATE);
		int cachecount = sp.getInt("bbtone_cachecount", 50);
		if (cashNum > cachecount) 
		{
			flat = false;	
		}
		if (!flat)
		{
			final CustomChooseDialog customChooseDialog = new CustomChooseDialog(
					context, R.style.dialog_style);
			// The notice text includes the actual limit so the user knows how many records are
			// allowed.
			customChooseDialog.setMsg("您本地暂存的投保记录已经超过最大条数"+cachecount+"限制，请先将暂存记录上传或清除后再使用。");
			customChooseDialog.showCancel(false);
			customChooseDialog.showOK(true);
			customChooseDialog
				.setCustomOKDialogListener(new CustomOKDialogListener() {
					@Override
					public void onCustomOK(View v)
					{
						customChooseDialog.cancel();
					}
				});
			customChooseDialog.show();
		}
		return flat;
	}
	/**
	 * Each call starts its own thread that computes five counts, stores them in the fields and
	 * posts message 110. Calls can overlap, and whichever thread writes last sets the values
	 * shown.
	 */
	private void loadData()
	{
		
		Thread th = new Thread(new Runnable() {
			@Override
			public void run()
			{
				tbsybpNum = getTBSYBPCount();
				// The reset ensures that, without a resolver, the stored-record badge stays hidden
				// instead of showing a stale count.
				cashNum = -1;
				if (contentResolver != null)
				{
					int i = 0;
					// The user's card number is read from the extend bean's "cardno" and matched
					// against each stored row below.
					UserInfo uinfo = Global.getInstance().getUserInfo();
					String sfz = null;
					if (uinfo != null)
					{
						EntityBean extend = uinfo.getExtend();
						if (extend != null)
						{
							sfz = extend.getString("cardno");
						}
					}
					// Counts rows whose logincardno is null, empty or equal to the user's card
					// number. For example, rows "", "A" and "B" with card "A" give 2. If the card
					// number is null, only null or empty rows count, and rows without that column
					// never count.
					Cursor cursor = contentResolver.query(DBUtil.POLICE_URI, null, null,null, null);
					if (cursor != null && cursor.getCount() > 0)
					{
						cursor.moveToFirst();
						while (!cursor.isAfterLast())
						{
							String logincardno = "";
							if (cursor.getColumnIndex("logincardno") >= 0)
							{
								logincardno = cursor.getString(cursor.getColumnIndex("logincardno"));
								if (logincardno == null || logincardno.equals("") || logincardno.equals(sfz)) 
								{
									i++;
								}
							}
							cursor.moveToNext();
						}
					}
					// With a resolver present but no cursor or no rows, this stores 0 rather than
					// -1.
					cashNum = i;
					if (cursor != null)
					{
						cursor.close();
					}
				}
				
				// The remote calls below run on this worker thread, off the handler's thread.
				buxxNum = getBLXXNum();
				officeNum = getOfficeData();
				noticeNum = getNoticeData();
				if (handler != null)
				{
					// If init has not created the handler yet, nothing is posted; the stored
					// counts then appear the next time init reads the fields.
					handler.sendEmptyMessage(110);
				}
			}
		});
		th.start();
	}
	
	/**
	 * 获取BLXX未完成数
	 * @return
	 */
	private int getBLXXNum() 
	{
		// Stays -1 when there is no user, when the call throws or when it returns null; the
		// exception is dropped.
		int count = -1;
		SearchParameters sp = new SearchParameters();
		UserInfo uinfo = Global.getInstance().getUserInfo();
		if (sp != null && uinfo != null) 
		{
			sp.setFillCodeValue(true);
			sp.addField("id");
			// Filters on the current user's id and on checkstatus 3, requesting page 1 with a page
			// size of 1000; only "id" is asked for because only the count is used.
			sp.addParameter("userid", uinfo.getUserid(), 11);
			sp.addParameter("checkstatus", 3, 12);
			sp.setPageSize(1000);
			sp.setPageNum(1);
			try
			{
				// Unlike getTBSYBPCount, this query adds the checkstatus filter and passes false
				// as the last argument of the same call.
				EntityBeanSet eBeanSet = Global.getInstance().call("BBTone_getDataList", EntityBeanSet.class, sp, false);
				if (eBeanSet != null) 
				{
					count = eBeanSet.getCount();
				}
			}
			catch(Exception ex)
			{
			}
		}	
		return count;
	}
	
	/**
	 * Same query as getBLXXNum without the checkstatus filter and with true as the last call
	 * argument; it also returns -1 on any failure.
	 */
	private int getTBSYBPCount()
	{
		int count  = -1;
		SearchParameters sp = new SearchParameters();
		UserInfo uinfo = Global.getInstance().getUserInfo();
		if (sp != null && uinfo != null) 
		{
			sp.setFillCodeValue(true);
			sp.addParameter("userid", uinfo.getUserid(), 11);
			sp.addField("id");
			sp.setPageSize(1000);
			sp.setPageNum(1);
			try
			{
				EntityBeanSet eBeanSet = Global.getInstance().call("BBTone_getDataList", EntityBeanSet.class, sp,true);
				if (eBeanSet != null) 
				{
					count = eBeanSet.getCount();
				}
			}
			catch(Exception ex)
			{
			}
		}	
		return count;
	}
	
	/**
	 * 获取待办工作条数
	 * 
	 * @return
	 */
	public int getOfficeData()
	{
		// Returns 0 rather than -1 on every failure path, so the office badge is simply hidden
		// when the count can't be loaded.
		SearchParameters sp = new SearchParameters();
		sp.setName("baoalwffawen");// 查询匹配的流程名
		sp.setFillCodeValue(true);
		
		sp.addParameter("LWFP_STEP_StepType", 0, 11);// 步骤类型
		sp.addParameter("LWFP_STEP_IsSuspended", 0, 11);// 挂起
		// Without user info there is nothing to count, giving 0.
		UserInfo uinfo = Global.getInstance().getUserInfo();
		if (uinfo == null)
		{
			return 0;
		}
		// Restricts the search to steps delegated to the current user's flag value.
		sp.addParameter("LWFP_STEP_DELEGATE",
				uinfo.getUserflag(), 12);
		
		sp.addField("LWFP_ENTRY_EventName");
		sp.setOrder(" LWFP_STEP_CREATETIME desc ");
		sp.setPageNum(1);
		
		ResultSet _rs = null;
		
		try
		{
			_rs = Global.getInstance().call("WfDynaSearch", ResultSet.class, sp);
			
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		// The count is the size of the first result page; no page size is set here.
		if (_rs != null && _rs.getSize() > 0)
		{
			return _rs.getSize();
		}
		
		return 0;
	}
	
	/**
	 * 获取待读通知条数
	 * 
	 * @return
	 */
	public int getNoticeData()
	{
		// 待读通知条数
		SearchParameters _sp_notread = new SearchParameters();
		// No user parameter is added, so the count depends only on the "isread" filter that the
		// bulletin search receives.
		_sp_notread.setFillCodeValue(true);
		_sp_notread.setOrder("createtime desc");
		_sp_notread.addParameter("isread", 0);// 0表示未读，1表示已读
		_sp_notread.getParameter("isread");
		_sp_notread.setPageNum(1);
		ResultSet waitResultSet = null;
		try
		{
			waitResultSet = Global.getInstance().call("lbcp_bulletinSearch",
					ResultSet.class, _sp_notread);// 通知查询方法名
			
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		// A null result and an empty result both give 0, the same as when an exception is caught
		// above.
		if (waitResultSet != null && waitResultSet.getSize() > 0)
		{
			return waitResultSet.getSize();
		}
		
		return 0;
	}
	
	@Override
	public boolean handleMessage(Message msg)
	{
		// Returning false lets Handler also call its own handleMessage after this one, per the
		// standard Handler dispatch.
		switch (msg.what)
		{
			case 110:
				if (mainpage_create_waitoffice_num != null)
				{
					// Text is set even when the badge is hidden, so it is already correct if a
					// later count makes the badge visible.
					mainpage_create_waitoffice_num.setVisibility(officeNum > 0 ? View.VISIBLE : View.GONE);
					mainpage_create_waitoffice_num.setText(officeNum > 99 ? "99+" : String.valueOf(officeNum));
				}
				if (mainpage_create_waitnotice_num != null)
				{
					mainpage_create_waitnotice_num.setVisibility(noticeNum > 0 ? View.VISIBLE : View.GONE);
					mainpage_create_waitnotice_num.setText(noticeNum > 99 ? "99+" : String.valueOf(noticeNum));
				}
				if (mainpage_tbsy_bp_num != null)
				{
					if (tbsybpNum <= 0)
					{
						mainpage_tbsy_bp_num.setVisibility(View.GONE);
					}
					else
					{
						mainpage_tbsy_bp_num.setVisibility(View.VISIBLE);
						if (tbsybpNum > 99)
						{
							mainpage_tbsy_bp_num.setText("99+");
						}
						else
						{
							mainpage_tbsy_bp_num.setText(String.valueOf(tbsybpNum));
						}
					}
				}
				if (mainpage_tbsy_cash_num != null)
				{
					if (cashNum <= 0)
					{
						mainpage_tbsy_cash_num.setVisibility(View.GONE);
					}
					else
					{
						mainpage_tbsy_cash_num.setVisibility(View.VISIBLE);
						if (cashNum > 99)
						{
							mainpage_tbsy_cash_num.setText("99+");
						}
						else
						{
							mainpage_tbsy_cash_num.setText(String.valueOf(cashNum));
						}
					}
				}
				
				if (mainpage_create_blxx_num != null)
				{
					if (buxxNum <= 0)
					{
						mainpage_create_blxx_num.setVisibility(View.GONE);
					}
					else 
					{
						mainpage_create_blxx_num.setVisibility(View.VISIBLE);
						if (buxxNum > 99)
						{
							mainpage_create_blxx_num.setText("99+");
						}
						else
						{
							mainpage_create_blxx_num.setText(String.valueOf(buxxNum));
						}
					}
				}
				break;
				
			
		}
		return false;
	}
	
	@Override
	public Object onLSMsg(int type, Object... args)
	{
		// For type 5, args[0] is a key and args[1] the new count; when a key matches,
		// args[1].toString() must be a decimal integer.
		if (type == 5)
		{
			if (args != null && args.length > 0)
			{
				if ("tztg_noread_num".equals(args[0]))
				{
					noticeNum = Integer.parseInt(args[1].toString());
				}
				if ("gwbl_NotComplete_num".equals(args[0]))
				{
					officeNum = Integer.parseInt(args[1].toString());
				}
				
				// The refresh is posted for any type 5 message with arguments, even when neither
				// key matched.
				if(handler!= null)
				{
					handler.sendEmptyMessage(110);
				}
			}
		}
		else if (type == 6)
		{
			if (args != null && args.length > 0)
			{
				if ("notice".equals(args[0]))
				{
					// Type 6 with "notice" reloads all counts, not just the notice count.
					this.loadData();
				}
			}
		}
		else if (type == 110)
		{
			if (args != null && args[0] != null) 
			{
				// A successful send or delete reported elsewhere reloads all counts so the
				// stored-record badges change.
				if ("sendSuccess".equals(args[0]) || "delSuccess".equals(args[0]))
				{
					this.loadData();
				}
			}
		}
		else if (type == 101) 
		{
			if (args != null && args[0] != null) 
			{
				if ("checkpwd".equals(args[0])) 
				{
					// Type 101 with "checkpwd" repeats the password check made in init, for
					// example after the password has changed.
					if (!this.checkPassWord())
					{
						this.showChangePwdDialog();	
					}
				}
			}
		}
		return null;
	}
			
	/**
	 * Runs on a new thread and needs both the area id and the card number. It writes company.txt,
	 * and fileds.txt only if the first write succeeded. Only when both are written does it record
	 * their paths and set isFirst to true, so any failure leaves the flag for the next onCreate.
	 */
	private void loadFile() 
	{
		Thread thrd = new Thread(new Runnable() {
			@Override
			public void run()
			{
				String areaid = null;
				String cardno = null;
				UserInfo uinfo = Global.getInstance().getUserInfo();
				if (uinfo != null) 
				{
					EntityBean extend = uinfo.getExtend();
					if (extend != null) 
					{
						cardno = extend.getString("cardno");
					}
					areaid = uinfo.getAreaid();
				}
				// Without both values nothing is fetched or written, and isFirst stays false.
				if (areaid != null && cardno != null)
				{
					EntityBean[] iBeans = Global.getInstance().call("BBTone_getConfigData", EntityBean[].class, areaid, cardno);
					boolean b = false;
					if (iBeans != null)
					{
						String str = JSONSerializer.getInstance().Serialize(iBeans);
						if (str != null)
						{
							// writeFileToSD returns whether the write worked; only a true result
							// lets the second download run.
							b = Util.writeFileToSD(storagePath + cardno, "company.txt", str);
						}
					}
					if (b)
					{
						EntityBean e = Global.getInstance().call("BBTone_getSubmitFields", EntityBean.class, areaid);
						String str = JSONSerializer.getInstance().Serialize(e);
						boolean a = false;
						if (str != null)
						{
							a = Util.writeFileToSD(storagePath + cardno, "fileds.txt", str);
						}
						if (a) 
						{
							ContentValues values = new ContentValues();
							// Stored paths join the storage path, the card number and the file
							// name; for card "X" they end in "X/company.txt" and "X/fileds.txt".
							values.put("companypath", storagePath + cardno + "/" + "company.txt");
							values.put("stringpath", storagePath + cardno + "/" + "fileds.txt");
							if (context != null) 
							{
								// Updates only the user row whose cardno matches, then commits
								// isFirst synchronously so the next onCreate skips the download.
								context.getContentResolver().update(DBUtil.USER_URI, values, "cardno = ? ",new String[]{cardno});
								context.getSharedPreferences(Global.getInstance().getSPName(), Context.MODE_PRIVATE)
										.edit().putBoolean("isFirst", true).commit();
							}
						}
					}
				}
			}
		});
		thrd.start();
	}
	
	/**
	 * Returns false for a null or empty password, a length outside 8 to 20, all letters or all
	 * digits. For example, "abc" fails on length, "abcdefgh" and "12345678" fail on content, while
	 * "abc12345" and "abc_efgh" pass. An exception thrown inside returns true.
	 */
	private boolean checkPassWord()
	{
		try 
		{
			boolean b = false;
			String pwd = "";
			try 
			{
				pwd = Global.getInstance().getPwd();
				if (pwd == null || "".equals(pwd)) 
				{
					return b;
				}
				int len = pwd.length();
				if (len < 8 || len > 20) 
				{
					return b;
				}
				// 纯字母或纯数字的密码不合格
				String regE = "[a-zA-Z]+";
				// matches() tests the whole string, so a single digit in "abcdefg1" is enough to
				// fail the letters-only pattern.
				b = pwd.matches(regE);
				if (b) 
				{
					return false;
				}
				regE = "[0-9]+";
				b = pwd.matches(regE);
				if (b) 
				{
					return false;
				}
			}
			catch (Exception ex)
			{
				ex.printStackTrace();
			}
			return true;
		}
		finally
		{
		
		}	
	}
	
	private void showChangePwdDialog()
	{
		if (context != null)
		{
			View view3 = View.inflate(context,
					R.layout.mainpage_dialog_changepwd, null);
			final Dialog changePwdDialog = new Dialog(context,
					R.style.mainpage_processDialog);
			// Not cancelable, so back or an outside tap won't close it; the only way out is the
			// button, which opens the password form.
			changePwdDialog.setCancelable(false);
			
			view3.findViewById(R.id.dialog_changepwd).setOnClickListener(
					new OnClickListener() {
						@Override
						public void onClick(View arg0)
						{
							// The dialog is closed before showForm so it doesn't stay on top of
							// ChangePwdView.
							changePwdDialog.cancel();
							ChangePwdView changePwdView = new ChangePwdView(context);
							showForm(changePwdView);
						}
					});
			
			LayoutParams lp = new LinearLayout.LayoutParams(
					LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			changePwdDialog.setContentView(view3, lp);
			changePwdDialog.show();
		}
	}
	
}
