/*
 * A photo-capture screen for one policy record: it lists photo slots from photoBeanInfos and opens
 * a camera activity for the tapped slot. The camera's result comes back as a broadcast whose
 * receiver posts to the Handler. The collected photos can then be saved locally or sent to the
 * server on background threads. Each outcome returns as a numeric Handler message, handled on the
 * UI thread. currentType decides which buttons show, which photo directory is used and how a
 * failed send is handled. The isStop flag lets only one background job run at a time, and
 * delOfClose decides whether the photo directory survives closing.
 */
package com.quarador.bbt.phone.plugins.tbsy;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mobstat.StatService;
import com.quarador.LEAP.Base.Objects.EntityBean;
import com.quarador.LEAP.Base.Objects.EntityBeanSet;
import com.quarador.LEAP.Base.Objects.SearchParameters;
import com.quarador.LEAP.Base.Objects.UserInfo;
import com.quarador.android.FormParameter;
import com.quarador.android.Global;
import com.quarador.android.ILFMsgListener;
import com.quarador.android.LFView;
import com.quarador.android.util.Util;
import com.quarador.bbt.phone.R;
import com.quarador.bbt.phone.plugins.tbsy.broadcast.TBSYPhotoBroadCasetReceiver;
import com.quarador.bbt.phone.plugins.tbsy.db.DBUtil;
import com.quarador.bbt.phone.plugins.tbsy.db.SaveDataUtil;
import com.quarador.bbt.phone.plugins.tbsy.db.SendDataUtil;
import com.quarador.bbt.phone.plugins.tbsy.view.CustomCanceDialogListener;
import com.quarador.bbt.phone.plugins.tbsy.view.CustomChooseDialog;
import com.quarador.bbt.phone.plugins.tbsy.view.CustomLoadDialog;
import com.quarador.bbt.phone.plugins.tbsy.view.CustomOKDialogListener;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * setCurrentType, setPhotoBeanInfos and setSafeInfo must be called before init and refresh,
 * because those methods read the values once to build the adapter, the buttons and the photo path.
 */
public class PhotoView extends LFView implements AdapterView.OnItemClickListener, Handler.Callback,
		View.OnClickListener, ILFMsgListener, CustomCanceDialogListener,
		CustomOKDialogListener {

	private Context context = null;
	private View view;
	private TextView tztg_title_txt, tbsy_photo_notice;
	private ImageButton tztg_title_back_btn;
	private ListView listView;
	private PhotoAdapter photoAdapter;
	/**
	 * One bean per photo slot. The keys read here are path, filename, isNew, nullable, title and
	 * iswater.
	 */
	private EntityBean[] photoBeanInfos = null;
	private TBSYPhotoBroadCasetReceiver tbsyPhotoBroadCasetReceiver;
	private Handler handler;
	/**
	 * filepath is the directory the camera writes into, and zipPath is always filepath plus
	 * ".zip". oldfile holds the tapped slot's current photo path, which is handed to the camera.
	 */
	private String filepath = null, zipPath = null, oldfile = null;
	private Button tbsy_photo_save, tbsy_photo_send;
	private int currentType = 0;
	/**
	 * isStop is true while no upload or save thread is running. delOfClose is false only after a
	 * successful local save, so closing then keeps the saved photos.
	 */
	private boolean isStop = true, delOfClose = true;
	/**
	 * The policy record. safeno, photoDirPath and isqrcode are read from it, and login fields are
	 * written into it before a send.
	 */
	private EntityBean safeInfo;
	private String pageName = "影像拍摄";
	private CustomLoadDialog customLoadDialog;
	private CustomChooseDialog customChooseDialog;

	public PhotoView(final Context context, int level) {
		super(context);
		setFormLevel(level);
		this.context = context;
	}

	public PhotoView(final Context context) {
		super(context);
		this.context = context;
	}

	public void setSafeInfo(EntityBean safeInfo) {
		this.safeInfo = safeInfo;
	}

	/**
	 * Yields a 14-digit yyyyMMddHHmmss stamp by formatting with separators and then stripping the
	 * dashes, the space and the colons. clear uses it as a unique photo directory name.
	 */
	@SuppressLint("SimpleDateFormat")
	public String getCurrentTime() {
		String str = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
				.format(new Date(System.currentTimeMillis()));
		if (str != null)
			str = str.replace("-", "").replace(" ", "").replace(":", "");
		return str == null ? null : str;
	}

	@Override
	public FormParameter getFormParameter() {
		FormParameter p = new FormParameter();
		p.setShowtitle(false);
		return p;
	}

	public EntityBean[] getPhotoBeanInfos() {
		return photoBeanInfos;
	}

	public void setCurrentType(int currentType) {
		this.currentType = currentType;
	}

	public void setPhotoBeanInfos(EntityBean[] photoBeanInfos) {
		this.photoBeanInfos = photoBeanInfos;
	}

	@Override
	public View getView() {
		return view;
	}

	/**
	 * Builds the UI from the fields set beforehand and ends by registering every listener. Nothing
	 * happens when context is null or the layout fails to inflate.
	 */
	@Override
	public void init() {
		handler = new Handler(this);
		if (this.context != null) {
			view = View.inflate(context, R.layout.tbsy_photo_view, null);
			if (view != null) {
				tztg_title_txt = (TextView) view
						.findViewById(R.id.tztg_title_txt);
				tztg_title_txt.setText("影像拍摄");
				tztg_title_txt.setVisibility(View.VISIBLE);
				tztg_title_back_btn = (ImageButton) view
						.findViewById(R.id.tztg_title_back_btn);
				tbsy_photo_notice = (TextView) view
						.findViewById(R.id.tbsy_photo_notice);
				listView = (ListView) view
						.findViewById(R.id.tbsy_photo_listview);
				photoAdapter = new PhotoAdapter(context);
				photoAdapter.setMark(currentType);
				photoAdapter.setPhotoBeanInfos(photoBeanInfos);
				listView.setAdapter(photoAdapter);
				tbsy_photo_save = (Button) view
						.findViewById(R.id.tbsy_photo_save);
				// Only types 0 and 1 offer local saving. The other types can only send.
				if (currentType == 0 || currentType == 1) {
					tbsy_photo_save.setVisibility(View.VISIBLE);
				} else {
					tbsy_photo_save.setVisibility(View.GONE);
				}
				tbsy_photo_send = (Button) view
						.findViewById(R.id.tbsy_photo_send);
				customLoadDialog = new CustomLoadDialog(context,
						R.style.mainpage_processDialog);
				customLoadDialog.canceledOnTouchOutside(false);

				customChooseDialog = new CustomChooseDialog(context,
						R.style.dialog_style);
				customChooseDialog.cancelable(true);
				customChooseDialog.canceledOnTouchOutside(false);
				regEvent(true);
			}
		}
	}

	/**
	 * Registers or releases every listener as a pair. The receiver wraps handler, so camera
	 * broadcasts become Handler messages on the UI thread. Its action string must equal the
	 * "action" extra that onItemClick passes to the camera, or results never arrive.
	 */
	private void regEvent(boolean isreg) {
		if (isreg) {
			StatService.onPageStart(context, pageName);
			addILFMsgListener(this);
			if (tztg_title_back_btn != null)
				tztg_title_back_btn.setOnClickListener(this);
			if (listView != null)
				listView.setOnItemClickListener(this);
			tbsyPhotoBroadCasetReceiver = new TBSYPhotoBroadCasetReceiver(
					handler);
			IntentFilter filter = new IntentFilter();
			filter.addAction("com.quarador.bbt.phone.plugins.tbsy.TBSYPhotoBroadCasetReceiver");
			context.registerReceiver(tbsyPhotoBroadCasetReceiver, filter);
			if (tbsy_photo_save != null)
				tbsy_photo_save.setOnClickListener(this);
			if (tbsy_photo_send != null)
				tbsy_photo_send.setOnClickListener(this);
			if (tztg_title_txt != null)
				tztg_title_txt.setOnClickListener(this);
			if (customChooseDialog != null) {
				customChooseDialog.setCustomCanceDialogListener(this);
				customChooseDialog.setCustomOKDialogListener(this);
			}
		} else {
			// Reached only from OnDestroy, which is why OnDestroy calls this before clearing the
			// fields it uses.
			StatService.onPageEnd(context, pageName);
			removeILFMsgListener(null);
			if (tztg_title_back_btn != null)
				tztg_title_back_btn.setOnClickListener(null);
			if (listView != null)
				listView.setOnItemClickListener(null);
			if (tbsyPhotoBroadCasetReceiver != null)
				context.unregisterReceiver(tbsyPhotoBroadCasetReceiver);
			if (tbsy_photo_save != null)
				tbsy_photo_save.setOnClickListener(null);
			if (tbsy_photo_send != null)
				tbsy_photo_send.setOnClickListener(null);
			if (tztg_title_txt != null)
				tztg_title_txt.setOnClickListener(null);
			if (customChooseDialog != null) {
				customChooseDialog.setCustomCanceDialogListener(null);
				customChooseDialog.setCustomOKDialogListener(null);
			}
		}
	}

	@Override
	public void refresh() {
		clear();
	}

	/**
	 * Chooses the photo directory before any photo can be taken; onItemClick refuses to open the
	 * camera while filepath is empty. Type 1 keeps the directory stored in safeInfo, while every
	 * other type gets a fresh timestamped directory under DBUtil.storagePath on each refresh.
	 */
	private void clear() {
		delOfClose = true;
		if (currentType == 1) {
			// 沿用保单信息中已有的照片目录
			if (safeInfo != null)
				filepath = safeInfo.getString("photoDirPath");
		} else
			filepath = DBUtil.storagePath + "/" + getCurrentTime();
		// zipPath is updated only for a non-empty path, so with an empty photoDirPath it keeps its
		// previous value.
		if (filepath != null && !"".equals(filepath))
			zipPath = filepath + ".zip";
		// Type 3 may have no slots at all. In that case a notice is shown instead of an empty
		// list.
		if ((currentType == 3)
				&& (photoBeanInfos == null || photoBeanInfos.length <= 0)
				&& tbsy_photo_notice != null) {
			tbsy_photo_notice.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void refreshByTime() {

	}

	/**
	 * Runs on the UI thread. Codes 20 and 201–205 are send failures produced by send(). 200 and
	 * 206 are successes. 300 and 301 are save results. 100 is a camera result and 199 means the
	 * user is offline. The method always returns false.
	 */
	@Override
	public boolean handleMessage(Message msg) {
		switch (msg.what) {
		case 20:
			// isStop is reset before saveData is called, because saveData silently does nothing
			// while isStop is false. For type 0 this turns a failed send into a local save.
			isStop = true;
			delOfClose = true;
			if (customLoadDialog != null)
				customLoadDialog.cancel();
			if (currentType == 0) {
				showToast("发送失败,正在暂存到本地", Toast.LENGTH_LONG);
				saveData();
			} else
				showToast("发送失败", Toast.LENGTH_LONG);
			break;
		case 206:// 服务端已接收，仅本地暂存删除失败
		case 200:
			isStop = true;
			delOfClose = true;
			if (customLoadDialog != null)
				customLoadDialog.cancel();
			// After a successful send both the photo directory and its "_entry" sibling are
			// removed. Listeners then get message 110 and the form closes.
			Util.delDir(new File(filepath + "_entry"));
			Util.delDir(new File(filepath));
			showToast("发送成功", Toast.LENGTH_LONG);
			LSMsgCall(110, "sendSuccess");
			closeForm();
			break;
		case 300:
			isStop = true;
			// Keeps the directory: onLFMsg(-10) deletes filepath on close only while delOfClose is
			// true.
			delOfClose = false;
			if (customLoadDialog != null)
				customLoadDialog.cancel();
			showToast("暂存成功", Toast.LENGTH_SHORT);
			LSMsgCall(110, "sendSuccess");
			closeForm();
			break;
		case 301:
			delOfClose = true;
			if (customLoadDialog != null)
				customLoadDialog.cancel();
			isStop = true;
			showToast("暂存失败", Toast.LENGTH_SHORT);
			break;
		case 100:
			setMeg(msg);
			break;
		case 201:
			isStop = true;
			delOfClose = true;
			if (customLoadDialog != null)
				customLoadDialog.cancel();
			if (currentType == 0) {
				showToast("发送失败,必拍照片不存在,正在暂存到本地", Toast.LENGTH_LONG);
				saveData();
			} else
				showToast("发送失败,必拍照片不存在", Toast.LENGTH_LONG);
			break;
		case 202:
			isStop = true;
			delOfClose = true;
			if (customLoadDialog != null)
				customLoadDialog.cancel();
			if (currentType == 0) {
				showToast("发送失败,上传zip包失败,正在暂存到本地", Toast.LENGTH_LONG);
				saveData();
			} else
				showToast("发送失败,上传zip包失败", Toast.LENGTH_LONG);
			break;
		case 203:
			isStop = true;
			delOfClose = true;
			if (customLoadDialog != null)
				customLoadDialog.cancel();
			if (currentType == 0) {
				showToast("发送失败,删除没引用照片失败,正在暂存到本地", Toast.LENGTH_LONG);
				saveData();
			} else
				showToast("发送失败,删除没引用照片失败", Toast.LENGTH_LONG);
			break;
		case 204:
			isStop = true;
			delOfClose = true;
			if (customLoadDialog != null)
				customLoadDialog.cancel();
			if (currentType == 0) {
				showToast("发送失败,压缩zip包失败,正在暂存到本地", Toast.LENGTH_LONG);
				saveData();
			} else
				showToast("发送失败,压缩zip包失败", Toast.LENGTH_LONG);
			break;
		case 205:
			isStop = true;
			delOfClose = true;
			if (customLoadDialog != null)
				customLoadDialog.cancel();
			if (currentType == 0) {
				showToast("发送失败,调用后台服务失败,正在暂存到本地", Toast.LENGTH_LONG);
				saveData();
			} else
				showToast("发送失败,调用后台服务失败", Toast.LENGTH_LONG);
			break;
		case 199:// 离线登录不走发送
			isStop = true;
			if (customLoadDialog != null)
				customLoadDialog.cancel();
			Toast.makeText(context, "您目前离线状态登录，不能发送，请暂存到本地。",
					Toast.LENGTH_SHORT).show();
			break;
		default:
			break;
		}
		return false;
	}

	/**
	 * Applies one camera result to its slot, using the bundle keys position, filename and path. A
	 * slot that had no path before is flagged isNew, so onLFMsg(-10) can drop the photo if the
	 * form closes. A slot that already had a path stays not-new. If position is negative or
	 * filename is null, a failure toast is shown. If position is outside the array, the message is
	 * ignored.
	 */
	public void setMeg(Message msg) {
		if (msg != null) {// 更新单张照片的信息
			Bundle bd = msg.getData();
			if (bd != null) {
				int position = bd.getInt("position");
				String filename = bd.getString("filename");
				String path = bd.getString("path");
				if (position >= 0 && filename != null) {
					if (photoBeanInfos != null
							&& photoBeanInfos.length > position) {
						EntityBean photoBeanInfo = photoBeanInfos[position];
						if (!photoBeanInfo.getBoolean("isNew",
								false)) {
							String oldpath = photoBeanInfo
									.getString("path");
							if (oldpath == null || "".equals(oldpath)) {
								photoBeanInfo.set("isNew", true);
							}
						}
						photoBeanInfo.put("filename", filename);
						photoBeanInfo.put("path", path);
						if (photoAdapter != null) {
							photoAdapter.setPhotoBeanInfos(photoBeanInfos);
							photoAdapter.notifyDataSetChanged();
						}
					}
				} else {
					Toast.makeText(context, "拍摄失败", Toast.LENGTH_SHORT).show();
				}
			}
		}
	}

	/**
	 * True when every slot is non-null and every slot with nullable == 1 has a non-empty path to
	 * an existing file. For example, if slot 0 is required but its file was deleted, the loop
	 * stops there and returns false. A null array passes only for type 3, and an empty array
	 * always passes.
	 */
	public boolean isOK() {
		boolean isOk = true;
		if (photoBeanInfos != null) {
			for (int i = 0; i < photoBeanInfos.length; i++) {
				if (photoBeanInfos[i] == null) {
					isOk = false;
					break;
				}
				if (photoBeanInfos[i].getInt("nullable") == 1) {
					String path = photoBeanInfos[i].getString(
							"path", null);
					if (path == null || "".equals(path)) {
						isOk = false;
						break;
					} else {
						File file = new File(path);
						if (!file.exists()) {
							isOk = false;
							break;
						}
					}
				}
			}
		} else {
			if (currentType != 3)
				isOk = false;
		}
		return isOk;
	}

	/**
	 * regEvent(false) must run first, while the receiver and views are still referenced, so they
	 * can be unregistered.
	 */
	@Override
	public void OnDestroy() {
		regEvent(false);
		view = null;
		listView = null;
		photoBeanInfos = null;
		photoAdapter = null;
		tbsyPhotoBroadCasetReceiver = null;
		handler = null;
		tbsy_photo_notice = null;
		super.OnDestroy();
	}

	/**
	 * Checks in order: storage mounted, enough free space, camera permission, write permission,
	 * and a photo directory from clear. Any failure shows a toast or returns without opening the
	 * camera.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		if (Environment.MEDIA_MOUNTED.equals(Environment
				.getExternalStorageState())) {
			if (Util.getFreeSpaceOnSd() < 10) {
				Toast.makeText(context, "SD卡空间不足", Toast.LENGTH_SHORT).show();
				return;
			} else {
				String permission = context.getPackageName();
				final boolean bool_camera = Util.checkpermission(
						"android.permission.CAMERA", permission, context);
				if (!bool_camera) {
					Toast.makeText(context, "没有调用相机的权限，请在设置中打开相机权限", Toast.LENGTH_SHORT).show();
					return;
				}
				final boolean bool_sd = Util.checkpermission("android.permission.WRITE_EXTERNAL_STORAGE",
						permission, context);
				if (!bool_sd) {
					Toast.makeText(context, "没有读写权限", Toast.LENGTH_SHORT).show();
					return;
				}
				if (filepath == null || "".equals(filepath)) {
					return;
				}

				// oldfile is the slot's current photo, so retaking replaces it. For an empty slot
				// it is null.
				if (photoBeanInfos != null)
					oldfile = photoBeanInfos[position]
							.getString("path");
				// position and action travel to the camera and come back in the broadcast, so
				// setMeg can find the slot to update.
				Intent intent = new Intent(context, CustomCameraActivity.class);
				intent.putExtra("path", filepath);
				intent.putExtra("oldfile", oldfile);
				intent.putExtra("quantity", 92);
				intent.putExtra("encryfile", false);
				intent.putExtra("action", "com.quarador.bbt.phone.plugins.tbsy.TBSYPhotoBroadCasetReceiver");
				intent.putExtra("position", position);
				if (photoBeanInfos.length > position
						&& photoBeanInfos[position] != null) {
					intent.putExtra("title", photoBeanInfos[position]
							.getString("title"));
					int iswater = photoBeanInfos[position].getInt("iswater");
					// A watermark resource is passed only for slots whose iswater equals 1.
					if (1 == iswater) {
						intent.putExtra("watermark", R.drawable.tbsy);
					}
					context.startActivity(intent);
				}
			}
		} else {
			Toast.makeText(context, "SD卡不可用", Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Runs before a send for types 0, 1 and 3. It asks the server, on a background thread, whether
	 * this safeno already exists for the user, and then reacts on the UI thread.
	 */
	private void isHaveData() {
		if (isStop) {
			if (customLoadDialog != null) {
				customLoadDialog.setMsg("正在上传数据...");
				customLoadDialog.show();
			}
			isStop = false;
			Thread thread = new Thread(new Runnable() {
				@Override
				public void run() {
					SearchParameters sp = new SearchParameters();
					UserInfo uinfo = Global.getInstance().getUserInfo();
					String safeno = null;
					if (safeInfo != null)
						safeno = safeInfo.getString("safeno");
					// Without a safeno or a logged-in user nothing is queried, and the else branch
					// reports a send failure.
					if (safeno != null && sp != null && uinfo != null) {
						sp.setFillCodeValue(true);
						sp.addParameter("userid", uinfo.getUserid(),
								Integer.valueOf(11));
						sp.addParameter("safeno", safeno,
								Integer.valueOf(11));
						sp.addField("checkstatus");
						sp.setPageSize(10);
						sp.setPageNum(1);
						try {
							EntityBeanSet ebs = Global.getInstance().call(
									"BBTone_getDataList", EntityBeanSet.class,
									sp, false);
							// Only the first row's checkstatus is used. An empty result means the
							// policy is unknown to the server, so the send goes ahead.
							if (ebs != null && ebs.getCount() > 0) {
								final int checkstatus = ebs.getResult()[0]
										.getInt("checkstatus");
								if (handler != null) {
									handler.post(new Runnable() {

										@Override
										public void run() {
											// isStop is restored before send(), which checks the
											// same guard.
											isStop = true;
											if (customLoadDialog != null)
												customLoadDialog.cancel();
											// Status 1 or 3 sends. Status 0 shows an OK-only
											// dialog whose OK (onCustomOK) saves locally. Statuses
											// 2 and 4 show a cancel-only dialog. Any other value
											// shows nothing.
											if (checkstatus == 1
													|| checkstatus == 3) {
												send();
											} else {
												if (customChooseDialog != null) {
													String msg = null;
													if (checkstatus == 0) {
														msg = "该保单号或业务流水号已经存在，请暂存并修改后再上传。";
														customChooseDialog
																.showOK(true);
														customChooseDialog
																.showCancel(false);
													} else if (checkstatus == 2) {
														msg = "该保单已存在，且已审核通过，不得再次上传。";
														customChooseDialog
																.showOK(false);
														customChooseDialog
																.showCancel(true);
													} else if (checkstatus == 4) {
														msg = "该保单号或业务流水号已经存在已删列表中，请暂存并修改后再上传。";
														customChooseDialog
																.showOK(false);
														customChooseDialog
																.showCancel(true);
													}
													if (msg != null) {
														customChooseDialog
																.setMsg(msg);
														customChooseDialog
																.show();
													}
												}
											}
										}
									});
								}
							} else {
								if (handler != null) {
									handler.post(new Runnable() {

										@Override
										public void run() {
											isStop = true;
											send();
										}
									});
								}
							}
						} catch (Exception e) {
							if (handler != null) {
								handler.post(new Runnable() {

									@Override
									public void run() {
										isStop = true;
										if (context != null)
											showToast("发送失败",
													Toast.LENGTH_LONG);
									}
								});
							}
						}
					} else {
						if (handler != null) {
							handler.post(new Runnable() {

								@Override
								public void run() {
									isStop = true;
									if (context != null)
										showToast("发送失败", Toast.LENGTH_LONG);
								}
							});
						}
					}
				}
			});
			thread.start();
		}
	}

	/**
	 * Builds a centred toast from a plain TextView: white 16sp text on black, with 10dp padding
	 * and a minimum width of 120.
	 */
	private void showToast(String msg, int time) {
		if (context != null && msg != null) {
			TextView tv = new TextView(context);
			tv.setMinWidth(120);
			int px = Util.dip2px(context, 10);
			tv.setPadding(px, px, px, px);
			tv.setText(msg);
			tv.setTextColor(0xffffffff);
			tv.setTextSize(16);
			tv.setBackgroundColor(0xff000000);
			Toast toast = new Toast(context);
			toast.setGravity(Gravity.CENTER, 0, 0);
			toast.setDuration(time);
			toast.setView(tv);
			toast.show();
		}
	}

	/**
	 * Fills login fields into safeInfo and uploads through SendDataUtil.send on a background
	 * thread. The outcome is reported only through Handler messages.
	 */
	private void send() {
		if (isStop) {
			if (customLoadDialog != null) {
				customLoadDialog.setMsg("正在上传数据...");
				customLoadDialog.show();
			}
			isStop = false;
			Thread thread = new Thread(new Runnable() {
				@Override
				public void run() {
					boolean bool = setLoginPersonInfo(safeInfo);
					if (bool) {
						// Without network, message 199 shows an offline toast and skips
						// SendDataUtil.
						if (!Global.getInstance()._isHaveNet() && handler != null) {
							handler.sendEmptyMessage(199);
						} else {
							String isqrcode = safeInfo
									.getString("isqrcode", null);
							// isqrcode defaults to "0" when the record lacks it.
							if (isqrcode == null)
								safeInfo.set("isqrcode", "0");
							int result = SendDataUtil.send(context, safeInfo,
									photoBeanInfos, filepath, zipPath,
									currentType);
							// Maps SendDataUtil results to messages: 99 to 200, 0 to 20, and 11
							// through 16 to 201 through 206. For example, result 13 becomes
							// message 203, which shows the "delete unreferenced photos failed"
							// toast and, for type 0, starts a local save.
							if (result == 99) {
								if (handler != null) {
									handler.sendEmptyMessage(200);
								}
							} else if (result == 0) {
								if (handler != null) {
									handler.sendEmptyMessage(20);
								}
							} else if (result == 11) {
								if (handler != null) {
									handler.sendEmptyMessage(201);
								}
							} else if (result == 12) {
								if (handler != null) {
									handler.sendEmptyMessage(202);
								}
							} else if (result == 13) {
								if (handler != null) {
									handler.sendEmptyMessage(203);
								}
							} else if (result == 14) {
								if (handler != null) {
									handler.sendEmptyMessage(204);
								}
							} else if (result == 15) {
								if (handler != null) {
									handler.sendEmptyMessage(205);
								}
							} else if (result == 16) {
								if (handler != null) {
									handler.sendEmptyMessage(206);
								}
							}
						}
					} else {
						// setLoginPersonInfo failing (no record or no user) is reported as a
						// generic send failure.
						handler.sendEmptyMessage(20);
					}
				}
			});
			thread.start();
		}
	}

	/**
	 * Stores the record and photos through SaveDataUtil on a background thread, then posts 300 or
	 * 301. It is ignored while another job holds isStop.
	 */
	public void saveData() {
		if (isStop) {
			isStop = false;
			if (customLoadDialog != null) {
				customLoadDialog.setMsg("正在存储数据...");
				customLoadDialog.show();
			}
			Thread thread = new Thread(new Runnable() {
				@Override
				public void run() {
					boolean bool = SaveDataUtil.saveData(context, safeInfo,
							photoBeanInfos, currentType, filepath);
					if (bool) {
						if (handler != null)
							handler.sendEmptyMessage(300);
					} else {
						if (handler != null)
							handler.sendEmptyMessage(301);
					}
				}

			});
			thread.start();
		}
	}

	/**
	 * The back button and the title both close the form.
	 */
	@Override
	public void onClick(View v) {
		if (v == tztg_title_back_btn || v == tztg_title_txt) {
			closeForm();
		} else if (v == tbsy_photo_save) {
			saveData();
		} else if (v == tbsy_photo_send) {
			boolean isCan = false;
			switch (currentType) {
			case 0:
				isCan = isOK();
				break;
			case 1:
				isCan = isOK();
				break;
			// Type 2 skips the server existence check in isHaveData and sends as soon as the
			// required photos are present.
			case 2:
				if (isOK())
					send();
				else
					showToast(
							"温馨提示：请确保所有必需拍摄的照片都已拍摄完毕（带星号标记表示必须拍摄的栏目）。",
							Toast.LENGTH_SHORT);
				return;
			case 3:
				isCan = isOK();
				break;
			}
			// Types 0, 1 and 3 must pass isOK before the server check. Any other type leaves isCan
			// false and shows the reminder.
			if (isCan) {
				isHaveData();
			} else {
				showToast("温馨提示：请确保所有必需拍摄的照片都已拍摄完毕（带星号标记表示必须拍摄的栏目）。",
						Toast.LENGTH_SHORT);
			}
		}
	}

	/**
	 * Copies the current user's organisation name, organisation id, user flag (as hyname), user id
	 * and an "androidv"-prefixed version name into the record. It returns false when the record or
	 * the user info is missing.
	 */
	private boolean setLoginPersonInfo(EntityBean ebi) {
		if (ebi != null && Global.getInstance().getUserInfo() != null) {
			ebi.set("personorgname", Global.getInstance().getUserInfo().getOrgCNName());
			ebi.set("personorgno", Global.getInstance().getUserInfo().getOrgid());
			ebi.put("hyname", Global.getInstance().getUserInfo().getUserflag());
			ebi.put("userid", Global.getInstance().getUserInfo().getUserid());
			ebi.put("upversion", "androidv" + Global.getInstance().getVersionName());
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Only type -10 is handled. Paths of slots filled in this session (isNew) are cleared, so the
	 * beans drop those photos. It always returns null.
	 */
	@Override
	public Object onLFMsg(int type, Object... params) {
		if (type == -10) {
			if (photoBeanInfos != null) {
				for (int i = 0; i < photoBeanInfos.length; i++) {
					EntityBean photoBeanInfo = photoBeanInfos[i];
					if (photoBeanInfo != null
							&& photoBeanInfo.getBoolean("isNew",
									false)) {
						photoBeanInfo.set("path", null);
					}
				}
			}
			// The directory is deleted unless a save succeeded or the type is 1. Type 1 uses the
			// record's existing photoDirPath, which must be kept. The zip file is always removed.
			if (delOfClose && currentType != 1)
				Util.delDir(new File(filepath));
			Util.delFile(new File(zipPath));
		}
		return null;
	}

	@Override
	public void onCustomOK(View v) {
		if (customChooseDialog != null)
			customChooseDialog.cancel();
		saveData();
	}

	@Override
	public void onCustomCancel(View v) {
		if (customChooseDialog != null)
			customChooseDialog.cancel();
	}
}
