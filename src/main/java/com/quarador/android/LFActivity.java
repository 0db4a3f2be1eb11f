/*
 * Base activity that builds a root layout, records screen density, width and height into the
 * FrameworkManager singleton, and runs the device features its forms ask for. It registers a
 * message listener in onCreate: ids -3, -5 and -6 start the camera, a file chooser or a code
 * scanner. Each launch stores a pending callback name, and sometimes a tag or file path, so
 * onActivityResult can match the returned result and send it back as a message. It also handles a
 * press-twice-to-exit back key, an optional repeating task timer started in onResume, and
 * broadcast receivers for SMS results and finish requests. The receivers are registered in
 * onResume and unregistered in onPause.
 */
package com.quarador.android;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.telephony.SmsManager;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import java.io.File;
import java.lang.reflect.Field;
import java.util.Calendar;
import java.util.Date;
import java.util.UUID;

/**
 * LFActivity extends Activity
 */
public class LFActivity extends Activity implements ViewTreeObserver.OnGlobalLayoutListener
{
    /**
     * Root container passed to setContentView and to FrameworkManager; onGlobalLayout compares its
     * measured height with winHeight.
     */
    private RelativeLayout rootLayout = null;
    private int defaultOrientation = -1;
    private float density = 0;
    private int winWidth = 0;
    /**
     * Set first from computeWindowHeight in onCreate, then replaced by the root layout's measured
     * height on every global layout pass.
     */
    private int winHeight = 0;
    private int pendingHeight = 0;

    /**
     * True during the two-second window after a first back press, so a second press exits; request
     * code 2 results are also suppressed while it is set.
     */
    protected boolean isExit = false;
    /**
     * Only when this is true does clearCache in onDestroy delete the file cache.
     */
    private boolean normalExit = false;

    protected int showType = 0;
    private LinearLayout bodyView = null;
    DisplayMetrics displayMetrics = null;

    // 中间等待回调路径
    private String pendingCallback = null;
    /**
     * Each launch sets pendingCallback, so onActivityResult matches only the latest launch; camera
     * and file chooser launches clear all three fields first, while a scan launch only overwrites
     * pendingCallback.
     */
    private String pendingTag = null; // 文件选择标签
    private String pendingPath = null; // 文件路径

    /**
     * On a confirmed exit, true finishes the activity; false instead sends message -1 with
     * "sysfinish" and leaves the activity running.
     */
    private boolean backKeyFinish = true;

    /**
     * All three receivers are rebuilt and registered in each onResume and unregistered in onPause.
     */
    private BroadcastReceiver smsResultReceiver = null; // 接收消息的发送结果
    private BroadcastReceiver smsDeliveredReceiver = null; // 接收消息的送达结果
    private BroadcastReceiver finishReceiver = null; // 接收要退出指令
    
    // 任务参数
    private long taskInterval = 0;
    /**
     * Created lazily by startTaskTimer on the thread that calls it, which is the UI thread when
     * called from onResume.
     */
    private Handler taskHandler = null;
    private ILSTaskListener taskListener = null;
    /**
     * Calls the listener, then reschedules itself while the interval is positive; with an interval
     * of 5000 the listener runs about every five seconds. It stops once taskHandler is null or the
     * interval is 0.
     */
    private Runnable taskRunnable = new Runnable() {

	    public void run() {
		if (taskListener != null) {
		    taskListener.OnTask();
		}

		if (taskHandler != null && 0 < taskInterval) {
		    taskHandler.postDelayed(this, taskInterval);
		}
	    }
	};
    
    protected void setBackKeyFinish(boolean isfinish){
        backKeyFinish = isfinish;
    }

    /**
     * Kept both locally, for clearCache, and in FrameworkManager.
     */
    protected void setNormalExit(boolean isNormal) {
	normalExit = isNormal;
	FrameworkManager.getInstance().setNormalExit(isNormal);
    }

    /**
     * Only stores the values; the timer starts on the next onResume. tasktime is in milliseconds
     * because it goes to postDelayed, and 0 or less turns the task off.
     */
    protected void setILSTaskListener(ILSTaskListener ilfactivity, long tasktime) {
	taskInterval = tasktime;
	taskListener = ilfactivity;
    }

    /**
     * Cutoff is one calendar month before now; any exception is swallowed so onDestroy continues.
     */
    private void cleanOldMarkCache() {
	try {
	    Calendar c = Calendar.getInstance();
	    if (c != null) {
		c.setTime(new Date());
		c.add(Calendar.MONTH, -1);
		FrameworkManager.getInstance().cleanMarkCacheBefore(this, c.getTime());
	    }
	} catch (Exception e) {
	}
    }

    /**
     * Reads the internal status_bar_height id by reflection: it loads the dimen class,
     * instantiates it, reads the field, then parses its text as an int resource id. Any failure or
     * null step returns the fixed value 38.
     */
    public int getBarHeight() {
	try {
	    Class<?> c = Class.forName("com.android.internal.R$dimen");
	    if (c != null) {
		Object obj = c.newInstance();
		if (obj != null) {
		    Field field = c.getField("status_bar_height");
		    if (field != null) {
			Object fieldobj = field.get(obj);
			if (fieldobj != null) {
			    Resources res = getResources();
			    if (res != null) {
				return res.getDimensionPixelSize(Integer.parseInt(fieldobj.toString()));
			    }
			}
		    }
		}
	    }
	} catch (Exception e) {
	}
	return 38;
    }

    /**
     * Looks up the public framework dimension by name and returns 0 when the resource id is not
     * found.
     */
    public int getStatusBarHeight() {
	int result = 0;
	int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
	if (resourceId > 0) {
	    result = getResources().getDimensionPixelSize(resourceId);
	}
	return result;
    }

    /**
     * 计算出真实的窗口高度
     * */
    private int computeWindowHeight() {
	int height = 0;

	if (displayMetrics != null) {
	    // With FLAG_FULLSCREEN set, the whole display height is usable; otherwise the status bar
	    // is subtracted, so 1920 with a 72 pixel bar gives 1848. Returns 0 while displayMetrics is
	    // null.
	    if ((getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) == WindowManager.LayoutParams.FLAG_FULLSCREEN) {
		height = displayMetrics.heightPixels;
	    } else {
		height = displayMetrics.heightPixels - getStatusBarHeight();
	    }
	}

	return height;
    }

    /**
     * A null or empty key falls back to the default module key. If FrameworkManager cannot supply
     * the class from a module, the locally bundled class is tried, and a toast is shown only if
     * both lookups return null.
     */
    private void startZxingScan(String zkey,String utf) {
        try{
            
            String modulekey = zkey;
            if(modulekey == null || "".equals(modulekey)){
                modulekey = "Quarador.zxing";
            }
            Class<?> zclass = FrameworkManager.getInstance().getModuleClass(this,modulekey,null, "com.quarador.android.zxing.CaptureActivity");
            // 未下载模块时使用本地的扫描界面
            if(zclass == null){
                zclass = FrameworkManager.getInstance().forName(this, "com.quarador.android.zxing.CaptureActivity");
            }
            if(zclass != null){
                Intent intent = new Intent(this,zclass);
                if(intent != null){
                    intent.setAction("com.google.zxing.client.android.SCAN");
                    // The character set extra is added only for a non-blank value, and it is
                    // passed trimmed.
                    if(utf != null && !"".equals(utf.trim())){
                        intent.putExtra("CHARACTER_SET", utf.trim());
                    }
                    // Request code 1 is shared with the camera, so this name is what sends the
                    // result to the scan branch in onActivityResult.
                    this.pendingCallback = "OnZxingResult";
                    this.startActivityForResult(intent, 1);
                }
            }else{
                Toast.makeText(this, "模块加载失败", Toast.LENGTH_SHORT).show();
            }
        }catch(Exception e){
        }
    }

    /**
     * Removes any queued run before posting, so repeated onResume calls never stack several
     * runnables on the handler.
     */
    private void startTaskTimer() {
	try {
	    if (0 < taskInterval && taskListener != null) {
		if (taskHandler == null) {
		    taskHandler = new Handler();
		}

		if (taskHandler != null) {
		    taskHandler.removeCallbacks(taskRunnable);
		    taskHandler.postDelayed(taskRunnable, taskInterval);
		}
	    }
	} catch (Exception e) {

	}
    }

    private void adjustSoftInput() {
	try {
	    // Keeps the keyboard hidden at start and pans the window instead of resizing it when the
	    // keyboard opens.
	    getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
	} catch (Exception e) {
	}
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
	adjustSoftInput();
	super.onCreate(savedInstanceState);
	// Message handling: -3 needs exactly two values ("OnCameraCall" and a boolean as text), -5
	// needs exactly four ("OnFileChooserCall", caption, MIME type, tag), and -6 takes an optional
	// module key and character set. A null value makes toString throw, and the catch below drops
	// that request.
	addILSMsgListener(new ILSMsgListener() {

		@Override
		public Object onLSMsg(int msgid, Object... values) {
		    try {
			if (-3 == msgid && values != null && 2 == values.length) {
			    if ("OnCameraCall".equals(values[0])) {
				// Boolean.valueOf gives true only for the text "true" in any letter case, so "yes"
				// selects the system camera folder.
				startCameraCapture(Boolean.valueOf(values[1].toString()));
			    }
			} else if (-5 == msgid && values != null && 4 == values.length) {
			    if ("OnFileChooserCall".equals(values[0])) {
				openFileChooser(values[1].toString(), values[2].toString(), values[3].toString());
			    }
			} else if (-6 == msgid) {
                            String zKey = null;
                            String utf = null;
                            if(values != null && 0 < values.length){
                                zKey = values[0].toString();
                            }
                            if(values != null && 1 < values.length){
                                utf = values[1].toString();
                            }
			    startZxingScan(zKey,utf);
			}
		    } catch (Exception e) {
		    }

		    return null;
		}
	    });

	/**
	 * 获取屏幕密度和屏幕实际宽度
	 */
	displayMetrics = new DisplayMetrics();
	// Density and width are read once here and published before the layout is built; rotation does
	// not update them here.
	if (displayMetrics != null) {
	    this.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
	    density = displayMetrics.density;
	    winWidth = displayMetrics.widthPixels;
	}
	FrameworkManager.getInstance().setDensity(density);
	FrameworkManager.getInstance().setWinwidth(winWidth);

	int orientation = this.getResources().getConfiguration().orientation;

	rootLayout = new RelativeLayout(this);
	if (rootLayout != null) {
	    bodyView = new LinearLayout(this);
	    if (bodyView != null) {
		// The body fills the root; forms shown through FrameworkManager receive the root layout.
		bodyView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT));
		bodyView.setOrientation(LinearLayout.HORIZONTAL);

		rootLayout.addView(bodyView);

		// This listener drives onGlobalLayout, which tracks height changes after the first layout
		// and after the keyboard opens or closes.
		bodyView.getViewTreeObserver().addOnGlobalLayoutListener(this);
	    }

	    setContentView(rootLayout);
	    FrameworkManager.getInstance().setMainLayout(rootLayout);
	}
	// Computed after setContentView from the display metrics and the window's fullscreen flag; the
	// first global layout pass replaces it with the measured value.
	winHeight = computeWindowHeight();
	FrameworkManager.getInstance().setWinheight(winHeight);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
	int from = this.getResources().getConfiguration().orientation;
	super.onConfigurationChanged(newConfig);
    }

    @Override
    protected void onDestroy() {
	// clearCache runs first while normalExit still holds the exit state. Task callbacks are
	// removed before the handler is dropped so no queued run fires after destruction.
	clearCache();

	// 清除老旧记号簿缓存
	cleanOldMarkCache();

	LDownloadFileProgressManager.getInstance().OnDestroy();

	// 清理taskHandler
	if (taskHandler != null) {
	    if (taskRunnable != null) {
		taskHandler.removeCallbacks(taskRunnable);
	    }
	}
	taskRunnable = null;
	taskHandler = null;

	FrameworkManager.getInstance().onDestroy();

	if (bodyView != null) {
	    // Detaches this activity from the body's tree observer before the references are cleared.
	    bodyView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
	}
	bodyView = null;
	rootLayout = null;
	displayMetrics = null;

        pendingPath = null;
        pendingTag = null;
        pendingCallback = null;
	super.onDestroy();
    }

    protected LinearLayout getBodyView() {
	return bodyView;
    }

    protected float getDensity() {
	return density;
    }

    protected int getWidthPixels() {
	return winWidth;
    }

    /**
     * Returns the latest value kept by onGlobalLayout, which shrinks while the keyboard is open.
     */
    protected int getHeightPixels() {
	return winHeight;
    }

    /**
     * 设置程序工作目录
     * 
     * @param appDir
     */
    protected void setAppRootDir(String appDir) {
	FrameworkManager.getInstance().setAppdir(appDir);
    }

    protected String getAppRootDir() {
	return FrameworkManager.getInstance().getAppdir();
    }

    /**
     * 显示本地窗体，level 弹出窗体层级
     * 
     */
    protected void showForm(LFView form, int level) {
	// A null form is ignored, and the overloads without a level use level 0.
	if (form != null) {
	    FrameworkManager.getInstance().showForm(this, form, level);
	}
    }

    protected void showForm(LFView form) {
	if (form != null) {
	    FrameworkManager.getInstance().showForm(this, form, 0);
	}
    }

    /**
     * The back-key flag is set on the view before FrameworkManager shows it.
     */
    protected void showForm(LFView lsview, boolean backkeyclose) {
	if (lsview != null) {
	    lsview.setBackKeyClose(backkeyclose);
	    FrameworkManager.getInstance().showForm(this, lsview, 0);
	}
    }

    protected void showForm(LFView lsview, int level, boolean backkeyclose) {
	if (lsview != null) {
	    lsview.setBackKeyClose(backkeyclose);
	    FrameworkManager.getInstance().showForm(this, lsview, level);
	}
    }

    /**
     * 关闭所有弹出窗体
     * */
    protected void closeAllForm() {
	FrameworkManager.getInstance().closeAllForm();
    }

    /**
     * 按层级关闭窗体
     * */
    protected void closeFormByLevel(int level) {
	// Closes by level, always passing true as the second argument.
	FrameworkManager.getInstance().closeForm(level, true);
    }

    protected void destroyAllForm() {
	FrameworkManager.getInstance().destroyAllForm();
    }

    /**
     * 获取窗体Body
     * */
    protected LinearLayout getFormBodyView(int level) {
	return FrameworkManager.getInstance().getFormBodyView(level);
    }

    /**
     * 获取窗体宽度
     * */
    protected int getFormWidth(int level) {
	return FrameworkManager.getInstance().getFormWidth(level);
    }

    /**
     * 获取窗体高度
     * */
    protected int getFormHeight(int level) {
	return FrameworkManager.getInstance().getFormHeight(level);
    }

    /**
     * 获取窗体内容高度
     * */
    protected int getFormBodyHeight(int level) {
	return FrameworkManager.getInstance().getBodyHeight(level);
    }

    /**
     * 获取窗体内容宽度
     * */
    protected int getFormBodyWidth(int level) {
	return FrameworkManager.getInstance().getBodyWidth(level);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent msg) {
	// A back press closes the open pop form and consumes the event; otherwise handleBackPress runs
	// and res stays false. Other keys go to the default handling.
	boolean res = false;
	if (keyCode == KeyEvent.KEYCODE_BACK) {
	    if (FrameworkManager.getInstance().isPopForm()) {
		FrameworkManager.getInstance().closePopForm();
		res = true;
	    } else {
		handleBackPress();
	    }
	} else {
	    res = super.onKeyDown(keyCode, msg);
	}
	return res;
    }

    /**
     * 退出程序后并清理相关缓存文件
     */
    protected void clearCache() {
	// Both conditions must hold: an exit marked as normal and the clean-on-exit setting reported
	// by FrameworkManager.
	if (normalExit) {
	    if (FrameworkManager.getInstance().getCleanCacheOnExit(LFActivity.this)) {
		FrameworkManager.getInstance().clearFileCache(LFActivity.this);
	    }
	}
    }

    /**
     * Created when the activity is constructed, so its messages run on that thread; each message
     * ends the exit window.
     */
    private Handler exitHandler = new Handler()
	{
	@Override
	public void handleMessage(Message msg) {
	    super.handleMessage(msg);
	    isExit = false;
	}
    };

    /**
     * The first press shows a toast and schedules a reset after 2000 ms. Presses at 0 and 1500 ms
     * exit, while presses at 0 and 2500 ms only show the toast again.
     */
    private void handleBackPress() {
	if (!isExit) {
	    isExit = true;
	    Toast.makeText(getApplicationContext(), "再按一次退出程序", Toast.LENGTH_SHORT).show();
	    exitHandler.sendEmptyMessageDelayed(0, 2000);
	} else {
	    setNormalExit(true);
            if(backKeyFinish){
                finish();
            }else{
                FrameworkManager.getInstance().LSMsgCall(-1, "sysfinish");
            }
	}
    }

    /**
     * 修改是否启用返回键退出app标记
     * */
    protected void setReturnKeyExitAPP(boolean isexit) {
	// Setting true makes the next back press exit without the toast; the flag stays true until a
	// queued reset message arrives.
	isExit = isexit;
    }

    /**
     * 添加lfmessage 回调
     * */
    protected void addILSMsgListener(ILSMsgListener listener) {
	// Listeners are held by FrameworkManager, so one added here outlives this activity unless it
	// is removed.
	FrameworkManager.getInstance().addILSMsgListener(listener);
    }

    protected void removeILSMsgListener(ILSMsgListener listener) {
	FrameworkManager.getInstance().removeILSMsgListener(listener);
    }

    /**
     * 调用lfmessage
     * */
    protected void LSMsgCall(int msgid, Object... args) {
	FrameworkManager.getInstance().LSMsgCall(msgid, args);
    }

    /**
     * 设置窗体边际
     * */
    protected void setFormMargin(int left, int top, int right, int bottom) {
	FrameworkManager.getInstance().setFormMargin(left, top, right, bottom);
    }

    /**
     * 判断SIM卡是否存在
     * */
    protected boolean hasSimCard() {
	return FrameworkManager.getInstance().hasSimCard(this);
    }

    /**
     * 打电话
     * */
    protected void callPhone(String phone) {
	/**
	 * 拨号调用
	 * */
	FrameworkManager.getInstance().callPhone(this, phone);
    }

    /**
     * 发短信类
     * */
    protected void sendMessage(String phone, String message, boolean needfeedback) {
	// The receiver registered in onResume relays broadcasts on the send-result action as message
	// -10.
	FrameworkManager.getInstance().sendMessage(this, phone, message, needfeedback);
    }

    protected void callCamera() {
	FrameworkManager.getInstance().callCamera(this);
    }

    @Override
    public void onResume() {
	super.onResume();
	// Restarts the periodic task, if one is configured, every time the activity returns to the
	// foreground.
	startTaskTimer();

	/**
	 * 发送短信反馈
	 * */
	smsResultReceiver = new BroadcastReceiver() {
	    @Override
	    public void onReceive(Context context, Intent intent) {
		// RESULT_OK sends (-10, true, null), and the four SmsManager error codes send (-10, false,
		// error name); any other code sends nothing.
		switch (getResultCode()) {
		    case Activity.RESULT_OK:
			LFActivity.this.LSMsgCall(-10, true, null);
			break;
		    case SmsManager.RESULT_ERROR_GENERIC_FAILURE:
			LFActivity.this.LSMsgCall(-10, false, "RESULT_ERROR_GENERIC_FAILURE");
			break;
		    case SmsManager.RESULT_ERROR_RADIO_OFF:
			LFActivity.this.LSMsgCall(-10, false, "RESULT_ERROR_RADIO_OFF");
			break;
		    case SmsManager.RESULT_ERROR_NULL_PDU:
			LFActivity.this.LSMsgCall(-10, false, "RESULT_ERROR_NULL_PDU");
			break;
		    case SmsManager.RESULT_ERROR_NO_SERVICE:
			LFActivity.this.LSMsgCall(-10, false, "RESULT_ERROR_NO_SERVICE");
			break;
		    default:
			break;
		}
	    }
	};
	/**
	 * 短信送达结果
	 * */
	smsDeliveredReceiver = new BroadcastReceiver() {
	    @Override
	    public void onReceive(Context context, Intent intent) {
		switch (getResultCode()) {
		    case Activity.RESULT_OK:
			break;
		    case Activity.RESULT_CANCELED:
			break;
		    default:
			break;
		}
	    }
	};

	finishReceiver = new BroadcastReceiver()
	    {
	    @Override
	    public void onReceive(Context context, Intent intent) {
		// A broadcast with this action finishes the activity as a normal exit, which allows
		// caches to be cleared.
		if (intent != null && "com.quarador.android.finish".equals(intent.getAction())) {
		    setNormalExit(true);
		    finish();
		}
	    }
	};

	// From API 33 the flag form is used and marks all three receivers as not exported.
	if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
	    registerReceiver(smsDeliveredReceiver, new IntentFilter("com.quarador.sms.delivered"), Context.RECEIVER_NOT_EXPORTED);
	    registerReceiver(smsResultReceiver, new IntentFilter("com.quarador.sms.send"), Context.RECEIVER_NOT_EXPORTED);
	    registerReceiver(finishReceiver, new IntentFilter("com.quarador.android.finish"), Context.RECEIVER_NOT_EXPORTED);
	} else {
	    registerReceiver(smsDeliveredReceiver, new IntentFilter("com.quarador.sms.delivered"));
	    registerReceiver(smsResultReceiver, new IntentFilter("com.quarador.sms.send"));
	    registerReceiver(finishReceiver, new IntentFilter("com.quarador.android.finish"));
	}
    }

    @Override
    public void onPause() {
	super.onPause();
	// Balances the registration in onResume; each receiver object is replaced on the next resume.
	if (smsResultReceiver != null) {
	    unregisterReceiver(smsResultReceiver);
	}

	if (smsDeliveredReceiver != null) {
	    unregisterReceiver(smsDeliveredReceiver);
	}

	if (finishReceiver != null) {
	    unregisterReceiver(finishReceiver);
	}
    }

    /**
     * Clears the matching state so a stale callback name cannot claim a later result.
     */
    private void resetPendingState() {
        pendingTag = null;
        pendingCallback = null;
        pendingPath = null;
    }

    /**
     * Saves to a random UUID .jpg under external storage: appdir + "/Camera" when isremove is
     * true, otherwise appdir + "/system/Camera". An empty appdir shows a toast and returns with
     * the pending state already cleared.
     */
    private void startCameraCapture(boolean isremove) {
        Intent intent = null;

        try {
            resetPendingState();

            intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            if (intent != null) {
                UUID uuid = UUID.randomUUID();
                if (uuid != null) {
                    String savePath = FrameworkManager.getInstance().getAppdir();
                    if (savePath == null || "".equals(savePath)) {
                        Toast.makeText(this, "无法获取相机目录", Toast.LENGTH_SHORT).show();
                        return;
                    }

                    File root = new File(Environment.getExternalStorageDirectory(), savePath + (isremove ? "/Camera" : "/system/Camera"));

                    File tempFile = null;
                    if (root != null) {
                        if (root.exists() == false) {
                            // If mkdirs fails, the exists check below is also false, so the camera
                            // is not started.
                            if (root.mkdirs() == false) {
                                Toast.makeText(this, "无法创建临时目录", Toast.LENGTH_SHORT).show();
                            }
                        }

                        if (root.exists()) {
                            tempFile = new File(root, uuid + ".jpg");
                            if (tempFile != null) {
                                if (tempFile.exists())
                                    tempFile.delete();
                                intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(tempFile));

                                pendingCallback = "OnCameraResult";
                                startActivityForResult(intent, 1);

                                // Set right after the launch; the result arrives later through
                                // onActivityResult, so the path is already stored when the result
                                // is read.
                                pendingPath = tempFile.getAbsolutePath();
                            }
                        }
                    }
                }
            }
        } catch (Exception ex) {
            Toast.makeText(this, "打开相机失败", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * filetype is a MIME type passed to setType; the system chooser shows caption, and the result
     * comes back under request code 3 together with tag.
     */
    private void openFileChooser(String caption, String filetype, String tag) {
        try {
            resetPendingState();

            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            if (intent != null) {
                pendingCallback = "OnFileChooserResult";
                pendingTag = tag;
                intent.setType(filetype);
                intent.addCategory(Intent.CATEGORY_OPENABLE);
                startActivityForResult(Intent.createChooser(intent, caption), 3);
            }
        } catch (ActivityNotFoundException ex) {
            Toast.makeText(this, "请安装文件管理器", Toast.LENGTH_SHORT).show();
        } catch (Exception ex) {

        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        try {
            if (resultCode == RESULT_OK) {
                // ZxingScan
                if (1 == requestCode) {
                    if ("OnZxingResult".equals(pendingCallback)) {
                        String code = null;
                        if (data != null) {
                            code = data.getStringExtra("SCAN_RESULT");

                            if (code != null) {
                                String bcid = data.getStringExtra("SCAN_RESULT_FORMAT");

                                // Other barcode formats are not sent back; they fall through to
                                // the reset below.
                                if ("QR_CODE".equals(bcid)) {
                                    LSMsgCall(-7, code);

                                    pendingCallback = null;
                                    return;
                                }
                            }
                        }
                    } else if ("OnCameraResult".equals(pendingCallback)) {
                        // 进行媒体库扫描添加
                        SingleMediaScanner scanner = new SingleMediaScanner(this, new File(pendingPath));

                        //回调使用拍摄照片
                        LSMsgCall(-3, "OnCameraResult", pendingPath);

                        pendingCallback = null;
                        return;
                    }
                }

                if (2 == requestCode) {
                    if (!isExit) {
                        LSMsgCall(-4, "OnPdfByERenEBenResult");
                    }
                } else if (3 == requestCode) {
                    if ("OnFileChooserResult".equals(pendingCallback) && data != null && data.getData() != null) {
                        String dataString = data.getDataString();
                        String filepath = dataString;
                        if (dataString != null) {
                            if (!"".equals(dataString)) {
                                if (filepath.startsWith("content://")) {
                                    String[] proj = { MediaStore.Images.Media.DATA };
                                    Cursor actualimagecursor = getContentResolver().query(data.getData(), proj, null, null, null);
                                    if (actualimagecursor != null) {
                                        try {
                                            if (actualimagecursor.moveToFirst()) {
                                                int dataIndex = actualimagecursor.getColumnIndex(MediaStore.Images.Media.DATA);
                                                if (dataIndex >= 0 && actualimagecursor.getString(dataIndex) != null) {
                                                    filepath = actualimagecursor.getString(dataIndex);
                                                }
                                            }
                                        } finally {
                                            actualimagecursor.close();
                                        }
                                    }
                                } else {
                                    filepath = data.getData().getPath();
                                }
                            }
                        }
                        if (filepath != null) {
                            if (!"".equals(filepath)) {
                                LSMsgCall(-5, "OnFileChooserResult", pendingTag, filepath);
                            }
                        }

                        // Returns before the reset, so the tag stays stored until the next launch
                        // clears it.
                        return;
                    }
                }
            }

            // Reached for failed or cancelled results, for unmatched request codes and for
            // unaccepted scan formats.
            resetPendingState();

            super.onActivityResult(requestCode, resultCode, data);
        } catch (Exception ex) {
        }
    }

    @Override
    public void onGlobalLayout() {
        /*
         * 键盘弹出与收起时，根据根布局高度的变化更新窗口高度
         */
        try {
            if (rootLayout != null) {
                // Passes the height change, then stores the new height. If the keyboard shrinks
                // the root from 1848 to 1100, this sends changeWinSize(0, -748); closing the
                // keyboard later sends +748.
                FrameworkManager.getInstance().changeWinSize(0, rootLayout.getHeight() - winHeight);
                winHeight = rootLayout.getHeight();
                FrameworkManager.getInstance().setWinheight(winHeight);
            }
        } catch (Exception e) {
        }
    }
}
