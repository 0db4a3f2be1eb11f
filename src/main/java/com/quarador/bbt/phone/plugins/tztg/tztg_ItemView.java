package com.quarador.bbt.phone.plugins.tztg;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.quarador.LEAP.Base.Objects.EntityBean;
import com.quarador.android.FormParameter;
import com.quarador.android.Global;
import com.quarador.android.ILFMsgListener;
import com.quarador.android.LFView;
import com.quarador.android.widget.LDownloadFileProgressView;
import com.quarador.android.workflow.lwflowview_phone_bz.FileLDownloadFileView;
import com.quarador.bbt.phone.R;

/**
 * Detail view for one notice: loads it by id off the UI thread, shows it with attachments, and
 * marks it read.
 */
public class tztg_ItemView extends LFView implements ILFMsgListener, View.OnClickListener, Handler.Callback {

	private Context _context = null;
	private View _view = null;
	private TextView tztg_title = null;// 标题显示1
	private TextView tztg_creator = null;// 创建人-2
	private TextView tztg_time = null;// 时间显示-3
	private TextView tztg_content = null;// 文本内容-4
	private TextView tztg_fujian = null;// 附件标题
	private LinearLayout layout_fujian = null;// 附件布局
	private LinearLayout tztg_item_view_progressBar_layout = null;// progressBar布局
	private LinearLayout tztg_itemview_data_layout = null;// 数据布局

	private EntityBean content = null;
	private EntityBean file_eb[] = null;
	private String entryId = null;
	private String csId = null;
	private ImageButton tztg_itemview_back_btn = null;
	private Handler handler = null;
	private boolean isRunning = false;
	private TextView tztg_title_txt = null;
	/**
	 * Result of the last call that sets the read state.
	 */
	private boolean BL;//修改已读状态的返回结果

	public tztg_ItemView(Context c) {
		super(c);
		_context = c;
	}

	/**
	 * Must be called before refresh, because initData sends both values to the server call.
	 */
	public void setData(String id, String csId) {
		this.entryId = id;
		this.csId = csId;
	}

	@Override
	public FormParameter getFormParameter() {
		FormParameter fp = new FormParameter();
		fp.setShowtitle(false);
		fp.setWidth(-1);
		fp.setHeight(-1);
		return fp;
	}

	@Override
	public View getView() {
		return _view;
	}

	@Override
	public void init() {
		isRunning = false;
		Log.i("lkl", "init");
		initUI();
		regEvent(true);
	}

	private void regEvent(boolean b) {
		if (b) {
			addILFMsgListener(this);
			if (tztg_itemview_back_btn != null) {
				tztg_itemview_back_btn.setOnClickListener(this);
			}
		} else {
			removeILFMsgListener(null);
			if (tztg_itemview_back_btn != null) {
				tztg_itemview_back_btn.setOnClickListener(null);
			}
		}
	}

	private void initUI() {
		LayoutInflater layoutInflater = LayoutInflater.from(_context);
		if (layoutInflater != null) {
			_view = layoutInflater.inflate(R.layout.tztg_item_view, null);
		}
		if (_view != null) {
			if (tztg_title_txt == null) {
				tztg_title_txt = (TextView) _view.findViewById(R.id.tztg_title_txt);
				tztg_title_txt.setVisibility(View.VISIBLE);
				tztg_title_txt.setText("通知通告");
			}
			if (tztg_title == null) {
				tztg_title = (TextView) _view.findViewById(R.id.tztg_itemview_title);
			}
			if (tztg_creator == null) {
				tztg_creator = (TextView) _view.findViewById(R.id.tztg_itemview_creator);
			}
			if (tztg_time == null) {
				tztg_time = (TextView) _view.findViewById(R.id.tztg_itemview_time);
			}
			if (tztg_content == null) {
				tztg_content = (TextView) _view.findViewById(R.id.tztg_itemview_content);
			}
			if (layout_fujian == null) {
				layout_fujian = (LinearLayout) _view.findViewById(R.id.tztg_itemview_fujian);
				if (tztg_fujian == null) {
					tztg_fujian = (TextView) _view.findViewById(R.id.tztg_itemview_fujian_textview);
				}
			}
			if (tztg_itemview_back_btn == null) {
				tztg_itemview_back_btn = (ImageButton) _view.findViewById(R.id.tztg_title_back_btn);
			}
			if (tztg_item_view_progressBar_layout == null) {
				tztg_item_view_progressBar_layout = (LinearLayout) _view
						.findViewById(R.id.tztg_item_view_progressBar_layout);
			}
			if (tztg_itemview_data_layout == null) {
				tztg_itemview_data_layout = (LinearLayout) _view.findViewById(R.id.tztg_itemview_data_layout);
			}
			if (handler == null) {
				handler = new Handler(this);
			}
		}
	}

	@Override
	public void refresh() {
		Log.i("lkl", "refresh()");
		initData();
	}

	private void initData() {
		// Blocks overlapping loads; message 101 clears the flag again.
		if (!isRunning) {
			isRunning = true;
			Thread thread = new Thread(new Runnable() {
				@Override
				public void run() {
					if (handler != null) {
						// Message 100 shows the progress layout before the blocking server call;
						// 101 shows the data afterwards.
						handler.sendEmptyMessage(100);
					}
					// Runs on the worker thread. content is read later on the UI thread in
					// setDataToView, after message 101.
					content = Global.getInstance().call("lbcp_getBulletin_ReadByID_moblie",
							EntityBean.class, entryId, csId);
					if (handler != null) {
						handler.sendEmptyMessage(101);
					}
				}
			});
			thread.start();
		}
	}

	/**
	 * Called from handleMessage; the server call runs on a worker and the result comes back as
	 * message 102.
	 */
	private void setRead()
	{
		new Thread(new Runnable() {
			@Override
			public void run() {
				//修改已读状态
				Boolean result = Global.getInstance().call("lbcp_setRead", Boolean.class, entryId, "1");
				if (handler != null) {
					handler.obtainMessage(102, result).sendToTarget();
				}
			}
		}).start();
	}

	private void onReadResult()
	{
		if (BL) {
			showMessage("转为已读文件");
			// Asks both tabs of the list screen to reload so that this notice moves between them.
			LSMsgCall(0, "tztg_index");
			LSMsgCall(1, "tztg_index");
		}else{
			showMessage("设置未读文件失败");
		}
	}
	
	private void showMessage(String mData) {
		Toast toast = Toast.makeText(_context, mData, Toast.LENGTH_SHORT);
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.show();
	}

	@Override
	public void refreshByTime() {

	}

	@Override
	public void OnDestroy() {
		regEvent(false);
		_view = null;
		tztg_content = null;
		tztg_creator = null;
		tztg_time = null;
		tztg_title = null;
		tztg_fujian = null;
		layout_fujian = null;
		tztg_item_view_progressBar_layout = null;
		tztg_itemview_data_layout = null;
		content = null;
		file_eb = null;
		entryId = null;
		csId = null;
		tztg_itemview_back_btn = null;
		isRunning = false;
		tztg_title_txt = null;
		Log.i("lkl", "OnDestory()");
	}

	@Override
	public Object onLFMsg(int what, Object... data) {
		// Message -10 is passed on as -100 under this view's own name.
		if (-10 == what) {
			LSMsgCall(-100, "tztg_ItemView");
		}
		return null;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tztg_title_back_btn:
			closeForm();
			break;
		}
	}

	@Override
	public boolean handleMessage(Message msg) {
		switch (msg.what) {
		case 100:
			if (tztg_item_view_progressBar_layout != null) {
				tztg_item_view_progressBar_layout.setVisibility(View.VISIBLE);
			}
			if (tztg_itemview_data_layout != null) {
				tztg_itemview_data_layout.setVisibility(View.GONE);
			}
			break;
		case 101:
			if (tztg_item_view_progressBar_layout != null) {
				tztg_item_view_progressBar_layout.setVisibility(View.GONE);
			}
			if (tztg_itemview_data_layout != null) {
				tztg_itemview_data_layout.setVisibility(View.VISIBLE);
			}
			setDataToView();
			isRunning = false;
			break;
		case 102:
			BL = Boolean.TRUE.equals(msg.obj);
			onReadResult();
			break;
		}
		// Returning false lets the Handler go on to its own handleMessage.
		return false;
	}

	private void setDataToView() {
		if (content!=null) {
			if (tztg_title!=null) {//通知通告标题
				if (content!=null) {
					tztg_title.setText(content.getString("title", ""));
				}
			}
			if (tztg_creator!=null) {//创建人（所属部门-登录人）
				tztg_creator.setText(content.getString("deptname", "") + "-" + content.getString("creator", ""));
			}
			if (tztg_time!=null) {//通知创建时间
				String timestr = content.getString("createtime", "");
				// Long times are cut to 16 characters without a label; shorter ones get the "创建时间"
				// prefix.
				if (16<timestr.length()) {
					tztg_time.setText(timestr.substring(0, 16));
				}else {
					tztg_time.setText("创建时间" + timestr);
				}
			}
			if (tztg_content!=null) {//通知通告的内容
				if (content.getString("content", "")!=null) {
					tztg_content.setText(Html.fromHtml(content.getString("content", "")));
				}
			}
			// Clears old attachment rows so that a reload does not append duplicates.
			if (layout_fujian != null) {//在进行展示新数据之前，清空之前界面的布局中的附件布局
				layout_fujian.removeAllViews();
				layout_fujian.removeAllViewsInLayout();
			}
			// Stored in a field because the click listeners below read file_eb by index.
			file_eb = (EntityBean[]) content.get("attachmentfile",null);
			if (file_eb != null && file_eb.length > 0) {
				LayoutInflater inflater = LayoutInflater.from(_context);//附件布局填充器
				if (tztg_fujian!=null) {//填充附件数量
					tztg_fujian.setText("附件(" + file_eb.length+"):");
				}
				for (int i = 0; i < file_eb.length; i++) {//遍历附件，保存在该布局中
					// The loop index is copied into a final local so each click listener keeps its
					// own row.
					final int index = i;
					if (inflater == null) {
						// An early return here also skips the read-state check at the end.
						return;
					}
					View item = inflater.inflate(R.layout.tztg_fj_item, null);// 附件item布局
					if (item == null) {
						return;
					}
					TextView tztg_fj_filename = (TextView) item.findViewById(R.id.tztg_fj_filename);
					if (tztg_fj_filename != null) {
						if (1 == file_eb.length) {//如果只有一个附件，名称前不需要序号
							tztg_fj_filename.setText(file_eb[i].getString("showname") + "."
									+ file_eb[i].getString("type"));
						} else {
							// With more than one attachment the 1-based number goes right before
							// the name with no separator, e.g. "2report.pdf".
							tztg_fj_filename.setText(
									(i + 1) + file_eb[i].getString("showname") + "." + file_eb[i].getString("type"));
						}
					}
					if (layout_fujian != null) {
						layout_fujian.addView(item);
					}
					item.setOnClickListener(new View.OnClickListener() {//添加该布局的点击事件
						@Override
						public void onClick(View v) {//拼出附件地址和文件名，交给文件下载
							if (file_eb != null) {
								try {
									StringBuilder builder = new StringBuilder(String.valueOf(Global.getInstance().getServerUrl()));
									String file_path = builder.append(file_eb[index].getString("path", "")).toString();
									String file_name = file_eb[index].getString("realname", "");
									// Downloaded and then opened as a document's attachment row does.
									FileLDownloadFileView download = new FileLDownloadFileView(_context);
									download.setOpenType(LDownloadFileProgressView.LFileOpenType.Default);
									download.setData(file_name, file_path, file_name);
									download.performClick();
								} catch (Exception e) {
									e.printStackTrace();
								}
							}
						}
					});
				}
			} else {
				if (tztg_fujian!=null) {
					tztg_fujian.setText("附件(0):无");
				}
			}
			// Only an isread value of "0" triggers setRead; a missing value is left as it is.
			if (content.getString("isread", null)!=null) {
				if ("0".equals(content.getString("isread", ""))) {
					setRead();
				}
			}
		}
	}

}
