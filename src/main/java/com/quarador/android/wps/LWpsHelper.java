/*
 * Opens a local document in an external office app by building an ACTION_VIEW intent whose extras
 * carry this object's options: open mode, save and close broadcasts, cleanup flags, save path and
 * per-action permission flags. The constructor keeps the context and creates a SettingPreference,
 * storing the host package name in it. openFile checks the path, existence and extension, reads
 * stored view state from the preferences, picks the first installed target package and starts the
 * activity. Options are read when openFile runs, so setters must be called before it, and each
 * call builds a fresh Bundle.
 */
package com.quarador.android.wps;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import com.quarador.android.wps.util.SettingPreference;

import java.io.File;

/**
 * Mutable holder of launch options: each field has a default, and setters change what the next
 * openFile call sends.
 */
public class LWpsHelper {
	
	/**
	 * Non-null context is required: openFile uses it for toasts, the package name, the package
	 * manager and startActivity.
	 */
	private Context _context=null;
	/**
	 * Created only when the constructor gets a non-null context; openFile reads stored view state
	 * and the last closed path from it.
	 */
	private SettingPreference settingPreference=null;
	
	
	private String PREFS_NAME = "MyPrefsFile";
	/**
	 * Selects the OpenMode extra: 1 sends OPEN_MODE, 3 sends NORMAL, 4 READ_MODE, 5 SAVE_ONLY, and
	 * any other value, such as 2, sends READ_ONLY.
	 */
	private int OPEN_MODE_TYPE = 3;
	/**
	 * Mode strings sent as the OpenMode extra value; as declared, both 1 and 3 send "Normal".
	 */
	private String OPEN_MODE = "Normal";
	private String READ_ONLY = "ReadOnly";
	private String NORMAL = "Normal";
	private String READ_MODE = "ReadMode";// 阅读模式
	private String SAVE_ONLY = "SaveOnly";
	/**
	 * View defaults, used only when the preferences hold no stored value under the matching key.
	 */
	private float VIEW_SCALE = 1.0f;
	private float VIEW_PROGRESS = 0.0f;
	private int VIEW_SCROLL_X = 0;
	private int VIEW_SCROLL_Y = 0;
	private String THIRD_PACKAGE = "ThirdPackage";
	/**
	 * Sent unchanged as "SavePath", so it stays null unless set.
	 */
	private String SAVE_PATH = null;
	private boolean CLEAR_BUFFER = true;
	private boolean CLEAR_TRACE = false;
	private boolean CLEAR_FILE = false;

	/**
	 * These two decide whether stored scale and position are added in openFile; they are separate
	 * from IS_VIEW_SCALE and AUTO_JUMP, whose setters do not change them.
	 */
	private boolean IsViewScale=true;	//是否记忆缩放比例
	private boolean AutoJump=false;	//是否记忆上次阅读位置
	
	private String USER_NAME = null;

	private boolean SEND_CLOSE_BROAD = true;
	private boolean SEND_SAVE_BROAD = true;
	
	private boolean IS_VIEW_SCALE = true;
	/**
	 * Sent as the "AutoJump" extra; it does not control the local restore of position.
	 */
	private boolean AUTO_JUMP = true;
	private boolean IS_CLEAR_BUFFER = true;
	private boolean IS_CLEAR_TRACE = true;
	private boolean IS_CLEAR_FILE = true;
	private boolean CACHE_FILE_INVISIBLE = true;
	private boolean ENTER_REVISE_MODE = false;
	
	
	/* wps中权限设置标志位 */
	private boolean AT_SAVE = true;
	/**
	 * Each AT_ flag is sent as a boolean extra under its own field name, all true by default.
	 */
	private boolean AT_SAVEAS = true;
	private boolean AT_COPY = true;
	private boolean AT_CUT = true;
	private boolean AT_PASTE = true;
	private boolean AT_EDIT_TEXT = true;
	private boolean AT_EDIT_PICTURE = true;
	private boolean AT_EDIT_SHAPE = true;
	private boolean AT_EDIT_CHART = true;
	private boolean AT_SHARE = true;
	private boolean AT_PRINT = true;
	private boolean AT_SPELLCHECK = true;
	private boolean AT_QUICK_CLOSE_REVISEMODE = true;
	private boolean AT_MULTIDOCCHANGE = true;
	private boolean AT_EDIT_REVISION = true;
	/**
	 * Sent under the lowercase key "at_path", null by default.
	 */
	private String AT_PATH = null;
	private int INVALID_EDITPARAM = -1;
	
	
	
	public int getOPEN_MODE_TYPE() {
		return OPEN_MODE_TYPE;
	}

	/**
	 * See OPEN_MODE_TYPE for how each value maps to a mode string; values outside 1, 3, 4 and 5
	 * open read-only.
	 */
	public void setOPEN_MODE_TYPE(int oPEN_MODE_TYPE) {
		OPEN_MODE_TYPE = oPEN_MODE_TYPE;
	}

	public String getPREFS_NAME() {
		return PREFS_NAME;
	}

	public void setPREFS_NAME(String pREFS_NAME) {
		PREFS_NAME = pREFS_NAME;
	}

	public float getVIEW_SCALE() {
		return VIEW_SCALE;
	}

	/**
	 * Changes only the fallback used when no "ViewScale" value is stored.
	 */
	public void setVIEW_SCALE(float vIEW_SCALE) {
		VIEW_SCALE = vIEW_SCALE;
	}

	public float getVIEW_PROGRESS() {
		return VIEW_PROGRESS;
	}

	public void setVIEW_PROGRESS(float vIEW_PROGRESS) {
		VIEW_PROGRESS = vIEW_PROGRESS;
	}

	/**
	 * Returns the int field widened to float, for example 120 becomes 120.0.
	 */
	public float getVIEW_SCROLL_X() {
		return VIEW_SCROLL_X;
	}

	public void setVIEW_SCROLL_X(int vIEW_SCROLL_X) {
		VIEW_SCROLL_X = vIEW_SCROLL_X;
	}

	public float getVIEW_SCROLL_Y() {
		return VIEW_SCROLL_Y;
	}

	public void setVIEW_SCROLL_Y(int vIEW_SCROLL_Y) {
		VIEW_SCROLL_Y = vIEW_SCROLL_Y;
	}

	public String getTHIRD_PACKAGE() {
		return THIRD_PACKAGE;
	}

	public void setTHIRD_PACKAGE(String tHIRD_PACKAGE) {
		THIRD_PACKAGE = tHIRD_PACKAGE;
	}

	public String getSAVE_PATH() {
		return SAVE_PATH;
	}

	/**
	 * A null path is passed through as a null extra.
	 */
	public void setSAVE_PATH(String sAVE_PATH) {
		SAVE_PATH = sAVE_PATH;
	}

	public boolean isCLEAR_BUFFER() {
		return CLEAR_BUFFER;
	}

	/**
	 * 缓存文件清理，即打开wps时删除cache目录下面的文件
	 * 
	 * @param cLEAR_BUFFER
	 *            true为清理 (默认) false为不清理
	 */
	public void setCLEAR_BUFFER(boolean cLEAR_BUFFER) {
		CLEAR_BUFFER = cLEAR_BUFFER;
	}

	public boolean isCLEAR_TRACE() {
		return CLEAR_TRACE;
	}

	/**
	 * 退出记录是否清理。true时，删除wps的操作记录
	 * 
	 * @param cLEAR_TRACE
	 *            true为清理 false(默认)为不清理
	 */
	public void setCLEAR_TRACE(boolean cLEAR_TRACE) {
		CLEAR_TRACE = cLEAR_TRACE;
	}

	public boolean isCLEAR_FILE() {
		return CLEAR_FILE;
	}

	/**
	 * 退出时是否删除打开的文件(慎用)
	 * 
	 * @param cLEAR_FILE
	 */
	public void setCLEAR_FILE(boolean cLEAR_FILE) {
		CLEAR_FILE = cLEAR_FILE;
	}

	public String getUSER_NAME() {
		return USER_NAME;
	}

	public void setUSER_NAME(String uSER_NAME) {
		USER_NAME = uSER_NAME;
	}

	public boolean isSEND_CLOSE_BROAD() {
		return SEND_CLOSE_BROAD;
	}

	/**
	 * 发送关闭的广播
	 * 
	 * @param sEND_CLOSE_BROAD
	 *            false为不发 true(默认)为发
	 */
	public void setSEND_CLOSE_BROAD(boolean sEND_CLOSE_BROAD) {
		SEND_CLOSE_BROAD = sEND_CLOSE_BROAD;
	}

	public boolean isSEND_SAVE_BROAD() {
		return SEND_SAVE_BROAD;
	}

	public void setSEND_SAVE_BROAD(boolean sEND_SAVE_BROAD) {
		SEND_SAVE_BROAD = sEND_SAVE_BROAD;
	}

	public boolean isIS_VIEW_SCALE() {
		return IS_VIEW_SCALE;
	}

	public void setIS_VIEW_SCALE(boolean iS_VIEW_SCALE) {
		IS_VIEW_SCALE = iS_VIEW_SCALE;
	}

	public boolean isAUTO_JUMP() {
		return AUTO_JUMP;
	}

	public void setAUTO_JUMP(boolean aUTO_JUMP) {
		AUTO_JUMP = aUTO_JUMP;
	}

	public boolean isIS_CLEAR_BUFFER() {
		return IS_CLEAR_BUFFER;
	}

	public void setIS_CLEAR_BUFFER(boolean iS_CLEAR_BUFFER) {
		IS_CLEAR_BUFFER = iS_CLEAR_BUFFER;
	}

	public boolean isIS_CLEAR_TRACE() {
		return IS_CLEAR_TRACE;
	}

	public void setIS_CLEAR_TRACE(boolean iS_CLEAR_TRACE) {
		IS_CLEAR_TRACE = iS_CLEAR_TRACE;
	}

	public boolean isIS_CLEAR_FILE() {
		return IS_CLEAR_FILE;
	}

	public void setIS_CLEAR_FILE(boolean iS_CLEAR_FILE) {
		IS_CLEAR_FILE = iS_CLEAR_FILE;
	}

	public boolean isCACHE_FILE_INVISIBLE() {
		return CACHE_FILE_INVISIBLE;
	}

	public void setCACHE_FILE_INVISIBLE(boolean cACHE_FILE_INVISIBLE) {
		CACHE_FILE_INVISIBLE = cACHE_FILE_INVISIBLE;
	}

	public boolean isENTER_REVISE_MODE() {
		return ENTER_REVISE_MODE;
	}
	
	/**
	 * @param eNTER_REVISE_MODE
	 *            是否进入修订模式 true进入 false不进入 (默认)
	 */
	public void setENTER_REVISE_MODE(boolean eNTER_REVISE_MODE) {
		ENTER_REVISE_MODE = eNTER_REVISE_MODE;
	}
	
	public int getINVALID_EDITPARAM() {
		return INVALID_EDITPARAM;
	}

	public void setINVALID_EDITPARAM(int iNVALID_EDITPARAM) {
		INVALID_EDITPARAM = iNVALID_EDITPARAM;
	}

	public boolean isAT_SAVE() {
		return AT_SAVE;
	}

	public void setAT_SAVE(boolean aT_SAVE) {
		AT_SAVE = aT_SAVE;
	}

	public boolean isAT_SAVEAS() {
		return AT_SAVEAS;
	}

	public void setAT_SAVEAS(boolean aT_SAVEAS) {
		AT_SAVEAS = aT_SAVEAS;
	}

	public boolean isAT_COPY() {
		return AT_COPY;
	}

	public void setAT_COPY(boolean aT_COPY) {
		AT_COPY = aT_COPY;
	}

	public boolean isAT_CUT() {
		return AT_CUT;
	}

	public void setAT_CUT(boolean aT_CUT) {
		AT_CUT = aT_CUT;
	}

	public boolean isAT_PASTE() {
		return AT_PASTE;
	}

	public void setAT_PASTE(boolean aT_PASTE) {
		AT_PASTE = aT_PASTE;
	}

	public boolean isAT_EDIT_TEXT() {
		return AT_EDIT_TEXT;
	}

	public void setAT_EDIT_TEXT(boolean aT_EDIT_TEXT) {
		AT_EDIT_TEXT = aT_EDIT_TEXT;
	}

	public boolean isAT_EDIT_PICTURE() {
		return AT_EDIT_PICTURE;
	}

	public void setAT_EDIT_PICTURE(boolean aT_EDIT_PICTURE) {
		AT_EDIT_PICTURE = aT_EDIT_PICTURE;
	}

	public boolean isAT_EDIT_SHAPE() {
		return AT_EDIT_SHAPE;
	}

	public void setAT_EDIT_SHAPE(boolean aT_EDIT_SHAPE) {
		AT_EDIT_SHAPE = aT_EDIT_SHAPE;
	}

	public boolean isAT_EDIT_CHART() {
		return AT_EDIT_CHART;
	}

	public void setAT_EDIT_CHART(boolean aT_EDIT_CHART) {
		AT_EDIT_CHART = aT_EDIT_CHART;
	}

	public boolean isAT_SHARE() {
		return AT_SHARE;
	}

	public void setAT_SHARE(boolean aT_SHARE) {
		AT_SHARE = aT_SHARE;
	}

	public boolean isAT_PRINT() {
		return AT_PRINT;
	}

	public void setAT_PRINT(boolean aT_PRINT) {
		AT_PRINT = aT_PRINT;
	}

	public boolean isAT_SPELLCHECK() {
		return AT_SPELLCHECK;
	}

	public void setAT_SPELLCHECK(boolean aT_SPELLCHECK) {
		AT_SPELLCHECK = aT_SPELLCHECK;
	}

	public boolean isAT_QUICK_CLOSE_REVISEMODE() {
		return AT_QUICK_CLOSE_REVISEMODE;
	}

	public void setAT_QUICK_CLOSE_REVISEMODE(boolean aT_QUICK_CLOSE_REVISEMODE) {
		AT_QUICK_CLOSE_REVISEMODE = aT_QUICK_CLOSE_REVISEMODE;
	}

	public boolean isAT_MULTIDOCCHANGE() {
		return AT_MULTIDOCCHANGE;
	}

	public void setAT_MULTIDOCCHANGE(boolean aT_MULTIDOCCHANGE) {
		AT_MULTIDOCCHANGE = aT_MULTIDOCCHANGE;
	}

	public boolean isAT_EDIT_REVISION() {
		return AT_EDIT_REVISION;
	}

	public void setAT_EDIT_REVISION(boolean aT_EDIT_REVISION) {
		AT_EDIT_REVISION = aT_EDIT_REVISION;
	}

	public String getAT_PATH() {
		return AT_PATH;
	}

	public void setAT_PATH(String aT_PATH) {
		AT_PATH = aT_PATH;
	}


	/**
	 * With a null context nothing is created, and openFile must not be called on that instance.
	 */
	public LWpsHelper (Context context){
		_context=context;
		if(_context!=null){
			settingPreference=new SettingPreference(_context);
			if(settingPreference!=null){
				// Records the host package name under "PackageName" each time a helper is built.
				settingPreference.setSettingParam("PackageName",_context.getPackageName());
			}
			init();
		}
		
	}
	
	private void init(){
		
	}
	
	/**
     * 用wps打开文档
     *
     * @param file 该demo中只支持doc等格式，要用wps打开的文件绝对路径
     */
    public boolean openFile(String file) {
    	// Rejects a null path or one that is blank after trimming; for example "   " trims to ""
    	// and shows a toast.
    	if(file==null || "".equals(file.trim())){
    		Toast.makeText(_context, "文件路径异常", Toast.LENGTH_LONG).show();
    		return false;
    	}
    	File difFile=new File(file);
    	// A directory or a path that does not exist is rejected before any extension check.
    	if(difFile==null || difFile.isDirectory() ||(difFile.exists()==false) ){
    		Toast.makeText(_context, "未找到该文件", Toast.LENGTH_LONG).show();
    		return false;
    	}
    	
    	// Only extensions listed in IsWPSFile pass; otherwise the user sees a toast and false is
    	// returned.
    	if (!IsWPSFile(difFile)) {
    		Toast.makeText(_context, "未知的文件，wps不能识别", Toast.LENGTH_LONG).show();
			return false;
		}
    	
    	// Path of the last closed file; when none is stored, the literal string "null" is
    	// returned. It is compared with the requested path to decide on restoring the view.
    	String filePath = settingPreference.getSettingParam("CloseFile", "null");
    	//第三方
		settingPreference.getSettingParam("ThirdPackage",_context.getPackageName());
		// Stored view state, falling back to the current field values when a key is absent.
		float progress = settingPreference.getSettingParam("ViewProgress",VIEW_PROGRESS);
		float scale = settingPreference.getSettingParam("ViewScale",VIEW_SCALE);
		int scrollx = settingPreference.getSettingParam("ViewScrollX",VIEW_SCROLL_X);
		int scrolly = settingPreference.getSettingParam("ViewScrollY",VIEW_SCROLL_Y);

		Intent intent = new Intent();
		// 打开模式
		Bundle bundle = new Bundle();;
		// Nested choice; for example OPEN_MODE_TYPE 4 yields "ReadMode" and 7 yields "ReadOnly".
		bundle.putString(
				"OpenMode",
				OPEN_MODE_TYPE == 1 ? OPEN_MODE : (OPEN_MODE_TYPE == 3 ? NORMAL
						: (OPEN_MODE_TYPE == 4 ? READ_MODE
								: (OPEN_MODE_TYPE == 5 ? SAVE_ONLY : READ_ONLY))));

		// 保存是否发送广播
		bundle.putBoolean("SendSaveBroad", SEND_SAVE_BROAD);
		// 关闭是否发送广播
		bundle.putBoolean("SendCloseBroad", SEND_CLOSE_BROAD);

		// Cleanup flags are taken from the setters as they stand at call time.
		bundle.putBoolean("ClearBuffer", CLEAR_BUFFER);
		bundle.putBoolean("ClearTrace", CLEAR_TRACE);
		bundle.putBoolean("ClearFile", CLEAR_FILE);
		bundle.putBoolean("AutoJump", AUTO_JUMP);
		// Always the host app's package name, whatever THIRD_PACKAGE holds.
		bundle.putString("ThirdPackage", _context.getPackageName());

		// savepath
		bundle.putString("SavePath", SAVE_PATH);

		bundle.putBoolean("CacheFileInvisible", CACHE_FILE_INVISIBLE);
		bundle.putBoolean("EnterReviseMode", ENTER_REVISE_MODE);

		// add AT_FLAG
		bundle.putBoolean("AT_SAVE", AT_SAVE);
		// Permission flags follow, one extra per action.
		bundle.putBoolean("AT_SAVEAS", AT_SAVEAS);
		bundle.putBoolean("AT_COPY", AT_COPY);
		bundle.putBoolean("AT_CUT", AT_CUT);
		bundle.putBoolean("AT_PASTE", AT_PASTE);
		bundle.putBoolean("AT_EDIT_TEXT", AT_EDIT_TEXT);
		bundle.putBoolean("AT_EDIT_PICTURE", AT_EDIT_PICTURE);
		bundle.putBoolean("AT_EDIT_SHAPE", AT_EDIT_SHAPE);
		bundle.putBoolean("AT_EDIT_CHART", AT_EDIT_CHART);
		bundle.putBoolean("AT_SHARE", AT_SHARE);
		bundle.putBoolean("AT_PRINT", AT_PRINT);
		bundle.putBoolean("AT_SPELLCHECK", AT_SPELLCHECK);
		bundle.putBoolean("AT_QUICK_CLOSE_REVISEMODE",
				AT_QUICK_CLOSE_REVISEMODE);
		bundle.putBoolean("AT_MULTIDOCCHANGE",AT_MULTIDOCCHANGE);
		bundle.putBoolean("AT_EDIT_REVISION", AT_EDIT_REVISION);
		bundle.putString("at_path",AT_PATH);
		// 再次打开上次关闭的文件时，恢复缩放比例和阅读位置
		if(file.equals(filePath)){
    		// Restore applies only when the requested path equals the stored closed path exactly
    		// as a string; the scale is added while IsViewScale is true, which is its initial
    		// value.
    		if(IsViewScale)
    		bundle.putFloat("ViewScale",scale);
    		
    		// AutoJump starts false, so position and scroll are sent only if that field is true.
    		if(AutoJump)
    		{
    			bundle.putFloat("ViewProgress",progress);
    			// Scroll offsets are stored as ints but sent as floats, for example 40 becomes
    			// 40.0.
    			bundle.putFloat("ViewScrollX",scrollx);
    			bundle.putFloat("ViewScrollY",scrolly);
    		}
    		
    	}
		
		// NEW_TASK is needed because startActivity may be called from a context that is not an
		// Activity.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setAction(Intent.ACTION_VIEW);
		// Packages are probed in this order and the first one found wins; every branch targets the
		// same activity class name.
		if (checkPackage("cn.wps.moffice_ent")) {
			intent.setClassName("cn.wps.moffice_ent",
					"cn.wps.moffice.documentmanager.PreStartActivity2");
		} else if (checkPackage("cn.wps.moffice")) {
			intent.setClassName("cn.wps.moffice",
					"cn.wps.moffice.documentmanager.PreStartActivity2");
		} else if (checkPackage("cn.wps.moffice_eng")) {
			intent.setClassName("cn.wps.moffice_eng",
					"cn.wps.moffice.documentmanager.PreStartActivity2");
		} else if (checkPackage("com.kingsoft.moffice_ent")) {
			intent.setClassName("com.kingsoft.moffice_ent",
					"cn.wps.moffice.documentmanager.PreStartActivity2");
		} else if (checkPackage("com.kingsoft.moffice_pro")) {
			intent.setClassName("com.kingsoft.moffice_pro",
					"cn.wps.moffice.documentmanager.PreStartActivity2");
		} else if (checkPackage("com.kingsoft.moffice_pro_hw")) {
			intent.setClassName("com.kingsoft.moffice_pro_hw",
					"cn.wps.moffice.documentmanager.PreStartActivity2");
		} else {
			// No listed package was found, so the user sees a toast and false is returned without
			// starting anything.
			Toast.makeText(_context, "文件打开失败，移动wps可能未安装",Toast.LENGTH_LONG).show();
			return false;
		}

		// Existence is checked again just before the URI is built, in case the file went away
		// after the earlier checks.
		File file3 = new File(file);
		if (file3 == null || !file3.exists()) {
			return false;
		}
		
		// Builds a file-scheme URI straight from the absolute path.
		Uri uri = Uri.fromFile(file3);
		 
		 intent.setData(uri);
		 intent.putExtras(bundle);
		 
		// Only ActivityNotFoundException is caught and turned into false; other exceptions from
		// startActivity propagate to the caller.
		try {
			_context.startActivity(intent);
			
		} catch (ActivityNotFoundException e) {
			e.printStackTrace();
			return false;
		}
		// Logged only after startActivity returned without throwing.
		Log.d("sort", "第三方打开wps");
		return true;
    }
    
	/**
	 * Accepts word-processing, spreadsheet, presentation, text and pdf extensions, matched
	 * case-insensitively.
	 */
	public boolean IsWPSFile(File file)
	{
		// Takes the text after the last dot; with no dot, lastIndexOf gives -1, so the whole name
		// is used, and "README" becomes "readme", which matches nothing.
		String extension = file.getName().substring(file.getName().lastIndexOf(".")+1,file.getName().length()).toLowerCase();
    	// For example "Report.DOCX" lowercases to "docx" and returns true here.
    	if (extension.equals("doc") || extension.equals("docx")|| extension.equals("wps")|| extension.equals("dot")|| extension.equals("wpt"))  
    	{  
    		return true;
    	}
    	if (extension.equals("xls") || extension.equals("xlsx")|| extension.equals("et"))  
    	{  
    		return true;  
    	}
    	if (extension.equals("ppt")|| extension.equals("pptx")|| extension.equals("dps"))  
    	{  
    		return true;  
    	}
    	if (extension.equals("txt"))  
    	{  
    		return true;  
    	}
    	if (extension.equals("pdf"))  
    	{  
    		return true;  
    	}
    	return false;
	}
	
	/**
	 * Returns true when the package manager knows the package; a null or empty name, or
	 * NameNotFoundException, gives false.
	 */
	private boolean checkPackage(String packageName) {
		if (packageName != null && !"".equals(packageName)) {
			try {
				// GET_UNINSTALLED_PACKAGES widens the lookup to packages removed while keeping
				// their data.
				_context.getPackageManager().getApplicationInfo(packageName,
						PackageManager.GET_UNINSTALLED_PACKAGES);
				return true;
			} catch (PackageManager.NameNotFoundException e) {

			}
		}
		return false;
	}
}
