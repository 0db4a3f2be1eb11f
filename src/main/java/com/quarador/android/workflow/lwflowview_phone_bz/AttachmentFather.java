/*
 * Abstract base for attachment views. Subclasses supply init, the view, refresh, the attachment
 * and running-data setters, and OnDestroy. The save, progress and list hooks by default do nothing
 * or return null, and the constructor ignores its context.
 */
package com.quarador.android.workflow.lwflowview_phone_bz;

import android.content.Context;
import android.view.View;

import com.quarador.LWFP.BLL.Mobile.Object.WMBRunningData;
import com.quarador.LWFP.BO.Extend.lwfpattachment;
import com.quarador.android.workflow.lwflowview_pad_bz.WJdata;

import java.util.List;

public abstract class AttachmentFather {

	public AttachmentFather(Context context) 
	{
		
	}
	
	public abstract void init();
	
	public abstract View getView();
	
	public abstract void refresh();
	
	public abstract void setAttachments(lwfpattachment[] attachments);
	
	public abstract void setWMBRunningData(WMBRunningData rundata);
	
	public void saveDataFinish(boolean isSuccess)
	{
		
	}
	
	public void refreshProgress()
	{
		
	}
	
	public List<WJdata> getNeedSaveData()
	{
		return null;
	}
	
	public List<WJdata> getListZW()
	{
		return null;
	}
	
	public List<WJdata> getListFJ()
	{
		return null;
	}
	
	public abstract void OnDestroy();
	
}
