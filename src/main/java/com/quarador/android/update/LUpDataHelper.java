/*
 * Builds an APK from a binary diff with PatchUtils.patch and records a status in errorInfoCode for
 * the caller to read afterwards. The one-argument getSyntheticApkPath copies the installed APK to
 * external storage through backupApplication and copyFile. It then patches that copy into a
 * "_new.apk" file and returns its path, or null on failure. The three-argument overload checks
 * caller-supplied paths and returns a numeric code instead. Each call overwrites errorInfoCode, so
 * read it right after the call of interest. OnDeStroy clears the context and PATH, after which the
 * backup-based overload returns null.
 */
package com.quarador.android.update;

import android.content.Context;
import android.os.Environment;
import android.util.Log;

import com.cundong.utils.PatchUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;

public class LUpDataHelper {
	private Context context 					= null;
	/**
	 * Root of external storage with a trailing separator; both the backup copy and the patched APK
	 * are written here.
	 */
	private String PATH 						= Environment.getExternalStorageDirectory()+File.separator;
	private String errorInfoCode		 		= null;	
	
	/** 构造函数 */
	public LUpDataHelper(Context c){
		context = c;
	}
	
	/**
	 * 返回错误码
	 * @return
	 */
	public String getErrorInfoCode(){
		return errorInfoCode;
	}
	

	public void OnDeStroy(){
		context = null;
		errorInfoCode = null;
		PATH= null;
	}
	
	/**
	 * 获得合并文件，转换流程
	 * @param diffApkPath
	 * @return
	 */
	public String getSyntheticApkPath(String diffApkPath){
		String newApkPath=null;
		// A null or blank path returns null before any file is touched.
		if(diffApkPath==null||"".equals(diffApkPath.trim())){
			errorInfoCode="0x00f00";
			return newApkPath;
		}
		
		File difFile=null;
		try{
			difFile=new File(diffApkPath);
		}catch(Exception e){
			e.printStackTrace();
			errorInfoCode="0x00fx";
			return newApkPath;
		}
		
		try{
			if(difFile==null||difFile.isDirectory()||!difFile.exists()){
				errorInfoCode="0x00f01";
				return newApkPath;
			}
			
			String oldApkPath=backupApplication();
			// If no backup could be made, null is returned and errorInfoCode keeps whatever
			// copyFile or an earlier call left in it.
			if(oldApkPath!=null){
				newApkPath=PATH+context.getPackageName()+"_new.apk";
				// PatchUtils.patch returns 0 on success; any other value discards the new path.
				int ret=PatchUtils.patch(oldApkPath, newApkPath, diffApkPath);
				if(ret==0){
					errorInfoCode = null;
				}else{
					errorInfoCode="0x00f1";
					newApkPath=null;
				}
			}
		}catch(Exception e){
			e.printStackTrace();
			errorInfoCode="0x00fx";
			newApkPath=null;
		}
		
		return newApkPath;
	}
	
	/**
	 * 获得合并文件，外部调用
	 * @param diffApkPath
	 * @return
	 */
	public int getSyntheticApkPath(String oldApkPath,String newApkPath,String diffApkPath){
		int retcode=-3;
		// Return codes: -20 blank argument, -21 bad diff file, -22 bad old file, -23 bad target
		// directory, -1 patch failed, -3 exception, 0 success.
		if(diffApkPath==null||"".equals(diffApkPath.trim())||oldApkPath==null||"".equals(oldApkPath.trim())||newApkPath==null||"".equals(newApkPath.trim())){
			errorInfoCode="参数异常";
			return -20;
		}
		
		File difFile=null;
		try{
			difFile=new File(diffApkPath);
		}catch(Exception e){
			e.printStackTrace();
			errorInfoCode="合成过程中出现异常";
			return retcode;
		}
		try{
			File oldFile=new File(oldApkPath);
			if(difFile==null||difFile.isDirectory()||!difFile.exists()){
				errorInfoCode="参数异常";
				return -21;
			}else if(oldFile==null||oldFile.isDirectory()||!oldFile.exists()){
				errorInfoCode="参数异常";
				return -22;
			}else{
				// For example, "/sdcard/app_new.apk" gives a last slash at index 7, so "/sdcard"
				// must exist as a directory. A path with no slash is rejected with -23.
				if(newApkPath!=null&&2<newApkPath.length()){
					int pointInt=newApkPath.lastIndexOf("/");
					if(-1==pointInt){
						errorInfoCode="参数异常";
						return -23;
					}
					// 目标文件所在目录必须存在
					File file=new File(newApkPath.substring(0, pointInt));
					if(file==null||!file.isDirectory()||!file.exists()){
						errorInfoCode="参数异常";
						return -23;
					}
				}
				
				int ret=PatchUtils.patch(oldApkPath, newApkPath, diffApkPath);
				if(ret==0){
					errorInfoCode="文件合成成功";
					retcode=0;
				}else{
					errorInfoCode="文件合成失败，请重新检测差异包。";
					retcode=-1;
				}
			}
		}catch(Exception e){
			e.printStackTrace();
			errorInfoCode="合成过程中出现异常";
			retcode=-3;
		}
		return retcode;
	}
	
	/**
	 * 备份原有文件
	 * @return
	 */
	private String backupApplication(){
		if(context==null||context.getPackageName()==null||"".equals(context.getPackageName())){
			return null;
		}

		// The backup is rewritten on every call, because FileOutputStream truncates an existing
		// file.
		String oldCopyFile=PATH+context.getPackageName()+".apk";
		String appPath1=context.getApplicationInfo().sourceDir;
		// This path is tried only when copying sourceDir fails.
		String appPath2="/data/app/"+context.getPackageName()+"-2.apk";

		boolean flag1=copyFile(appPath1, oldCopyFile);
		if(flag1){
			return oldCopyFile;
		}
		flag1=copyFile(appPath2, oldCopyFile);
		if(flag1){
			return oldCopyFile;
		}
		return null;
	}

	/**
	 * 单个文件的复制操作
	 */
	public boolean copyFile(String oldPath, String newPath){
		if(oldPath==null||"".equals(oldPath.trim())||newPath==null||"".equals(newPath.trim())){
			errorInfoCode="0x00f4";
			return false;
		}

		try {
			int bytesum = 0;
			int byteread = 0;
			File oldfile = new File(oldPath);
			if (oldfile.exists()){ //文件存在时
				InputStream inStream = new FileInputStream(oldPath); //读入原文件
				FileOutputStream fs = new FileOutputStream(newPath);
				// Copies in 1444-byte chunks until read returns -1, so an empty source gives an
				// empty target and true.
				byte[] buffer = new byte[1444];
				while ((byteread = inStream.read(buffer)) != -1) {
					bytesum += byteread; //字节数 文件大小
					System.out.println(bytesum);
					fs.write(buffer, 0, byteread);
				}

				fs.close();
				inStream.close();
				return true;
			}else{
				errorInfoCode="0x00f2";
				return false;
			}
		}catch (Exception e){
			Log.i("LUpDataHelper -> backupApplication()->copyFile()","复制单个文件操作出错"+e.getMessage());
			errorInfoCode="0x00f3";
			e.printStackTrace();
			return false;
		}
	}
}
