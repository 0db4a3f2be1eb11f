/*
 * Builds a vertical panel that lists workflow attachments in two sections, headed 正文: and 附件:,
 * each backed by a list of WJdata records. The expected call order is init, which creates the
 * lists and layouts, then setAttachments, which sorts each lwfpattachment into one list by its
 * type code, then refresh, which fills each section with one FileLDownloadFileView per record.
 * getNeedSaveData and refreshProgress later walk those child views by index, so the children must
 * stay in the same order as the lists. onClick downloads the file of a tagged view with
 * LFileHelper and opens the local copy, and OnDestroy drops the held references.
 */
package com.quarador.android.workflow.lwflowview_phone_bz;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Environment;
import android.text.Html;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.TextView;

import com.quarador.LWFP.BLL.Mobile.Object.WMBRunningData;
import com.quarador.LWFP.BLL.Mobile.Object.WMBStep;
import com.quarador.LWFP.BO.Extend.lwfpattachment;
import com.quarador.android.FrameworkManager;
import com.quarador.android.Global;
import com.quarador.android.UIManager;
import com.quarador.android.file.LFileHelper;
import com.quarador.android.file.LFileHelperListener;
import com.quarador.android.widget.LDownloadFileProgressView;
import com.quarador.android.workflow.lwflowview_pad_bz.WJdata;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class LAttachment_BZ extends AttachmentFather implements View.OnClickListener{

	/**
	 * Records whose type is -6 or -9, filled by setData and rendered into zwRightLayout.
	 */
	private List<WJdata> zwList = null;
	/**
	 * Records of every other type, rendered into fjRightLayout.
	 */
	private List<WJdata> fjList = null;
	private LinearLayout view = null;
	private Context context=null;
	private Typeface typeface = null;
	private TextView fjTittle = null;
	private TextView zwTitle = null;
	
	/**
	 * Holders that addItem clears and refills; their child order matches zwList and fjList, which
	 * getNeedSaveData relies on.
	 */
	private LinearLayout zwRightLayout = null;
	private LinearLayout fjRightLayout = null;

	/**
	 * Supplies the current step whose read-only flag decides each file view's open mode in
	 * addItem; while it is null, addItem leaves the mode as the view sets it.
	 */
	private WMBRunningData runningData = null;
	/**
	 * Created on the first onClick and reused for later downloads.
	 */
	private LFileHelper fileHelper = null;
	
	public LAttachment_BZ(Context context) {
		super(context);
		this.context = context;
	}
	
	@Override
	public void setWMBRunningData(WMBRunningData runningData) {
		this.runningData = runningData;
	}

	@Override
	public void init() {
		// The lists must exist before setAttachments, because addList quietly drops records when
		// its target list is null.
		zwList = new ArrayList<WJdata>();
		fjList = new ArrayList<WJdata>();
		initUI();
	}
	
	/**
	 * Stacks two sections, each a red title above a vertical holder that addItem fills; when
	 * context is null nothing is built and getView returns null.
	 */
	private void initUI(){
		if(this.context!=null){
			view = new LinearLayout(this.context);
			view.setPadding(5,5,5,5);
			view.setOrientation(LinearLayout.VERTICAL);
			view.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 
					LinearLayout.LayoutParams.MATCH_PARENT));
			LinearLayout zwLayout = new LinearLayout(this.context);
			zwLayout.setOrientation(LinearLayout.VERTICAL);
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			this.view.addView(zwLayout,lp);

			zwTitle = getWJView(typeface , "", false);
			zwTitle.setText("正文:");
			zwTitle.setTextColor(Color.parseColor("#B01D16"));
			zwTitle.setTextSize(UIManager.getInstance().FontSize18);
			if(zwLayout!=null)
				zwLayout.addView(zwTitle , new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

			zwRightLayout = new LinearLayout(this.context);
			zwRightLayout.setOrientation(LinearLayout.VERTICAL);
			zwRightLayout.setGravity(Gravity.CENTER_VERTICAL);
			if(zwLayout!=null)
				zwLayout.addView(zwRightLayout , new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

			LinearLayout fjLayout = new LinearLayout(this.context);
			fjLayout.setOrientation(LinearLayout.VERTICAL);
			LinearLayout.LayoutParams fjLayoutParams = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			this.view.addView(fjLayout,fjLayoutParams);

			fjTittle = getWJView(typeface , "", false);
			fjTittle.setText("附件:");
			fjTittle.setTextColor(Color.parseColor("#B01D16"));
			fjTittle.setTextSize(UIManager.getInstance().FontSize18);
			if(fjLayout!=null)
				fjLayout.addView(fjTittle , new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

			fjRightLayout = new LinearLayout(this.context);
			fjRightLayout.setOrientation(LinearLayout.VERTICAL);
			fjRightLayout.setGravity(Gravity.CENTER_VERTICAL);
			if(fjLayout!=null)
				fjLayout.addView(fjRightLayout , new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		}
	}
	
	/**
	 * Returns a TextView showing name rendered as HTML, in black at UIManager's FontSize18 with a
	 * 5px bottom margin, and underlined when mCanceledIf is true; returns null when context is
	 * null or any step throws.
	 */
	public TextView getWJView(Typeface typeface ,String name, boolean mCanceledIf)
	{
		TextView textView;
		try {
			if(this.context==null)
				return null;
			textView = new TextView(this.context);
			if(textView !=null)
			{
				LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
				lp.setMargins(0, 0, 0, 5);
				textView.setLayoutParams(lp);
				textView.setText(Html.fromHtml(name));
				textView.setTypeface(typeface);
				textView.setTextColor(Color.parseColor("#000000"));
				textView.setTextSize(UIManager.getInstance().FontSize18);
				if(mCanceledIf)
				{
					textView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
					textView.getPaint().setAntiAlias(true);//抗锯齿
				}
				return textView;
			}

		} catch (Exception e) {

		}
		return null;

	}
	
	@Override
	public View getView() {
		return view;
	}
	
	@Override
	public void setAttachments(lwfpattachment[] ments)
	{
		setData(ments);
	}
	
	/**
	 * A non-empty array appends to the existing lists without clearing them, so repeated calls
	 * accumulate; a null or empty array clears both lists.
	 */
	private void setData(lwfpattachment[] ments)
	{
		if(ments!=null && ments.length>0)
		{
			for(int i=0; i<ments.length; i++)
			{
				lwfpattachment ment = ments[i];
				if(ment!=null)
				{

					// Types -6 and -9 go to zwList; every other non-null record goes to fjList.
					if(-6 == ment.getatttype().intValue() || -9 == ment.getatttype().intValue())
						addList(zwList, ment);
					else if(-9 != ment.getatttype().intValue())
						addList(fjList, ment);
				}
			}
		}
		else{
			if(zwList!=null)
				zwList.clear();
			if(fjList!=null)
				fjList.clear();
		}
	}
	
	/**
	 * Turns one attachment into a WJdata and appends it; nothing happens when either argument is
	 * null.
	 */
	private void addList(List<WJdata> arrayList , lwfpattachment ment)
	{
		if(arrayList!=null)
		{
			if(ment!=null)
			{
				WJdata wJdata = new WJdata();
				wJdata.name = ment.getname();
				wJdata.namepath = ment.getnamedpath();
				wJdata.entryid = ment.getentryid();
				wJdata.filetype = ment.getatttype();
				// Local target path is the external storage root, then the app directory, then the
				// file name, e.g. root/appdir/a.doc.
				wJdata.locationPath = Environment.getExternalStorageDirectory()+"/"
						+FrameworkManager.getInstance().getAppdir()
						+"/"+ment.getname();
				
				wJdata.isCanDel = ment.getCanDelete();
				wJdata.isCanEdit = ment.getCanEdit();
				
				// With a title, the display name is the title plus the extension of name: name
				// report.docx with title Plan gives Plan.docx. A name with no dot, or whose only
				// dot is at index 0, adds no extension. Without a title cnname stays unset and
				// addItem shows 文件.
				if(ment.gettitle()!=null && !"".equals(ment.gettitle()))
				{
					String s = "";
					if(wJdata.name!=null)
					{
						if(wJdata.name.lastIndexOf(".") > 0)
							s = wJdata.name.substring(wJdata.name.lastIndexOf(".")	, wJdata.name.length());
					}
					wJdata.cnname = ment.gettitle() + s;
				}
				
				try {
					// URLEncoder encodes the name in form style, so a b.doc becomes a+b.doc; if
					// encoding throws, url stays unset.
					wJdata.url = Global.getInstance().getServerUrl()+"LEAP/Download/"
							+ment.getnamedpath()+"/"+URLEncoder.encode(ment.getname(), "UTF-8");
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
				
				arrayList.add(wJdata);
			}
		}
	}
	
	@Override
	public void refresh() {
		addItem(zwRightLayout, zwList,0);
		addItem(fjRightLayout, fjList,1);
	}
	
	private void addItem(LinearLayout linearLayout ,List<WJdata>list , int mark)
	{
		if(linearLayout!=null)
		{
			// Clearing first lets refresh run again without duplicating views.
			linearLayout.removeAllViews();
			if(list!=null && list.size()>0)
			{
				WJdata wJdata;
				for(int i=0; i<list.size(); i++)
				{
					wJdata = list.get(i);
					if(wJdata!=null)
					{
						String txt = wJdata.cnname;
						if(txt==null ||"".equals(txt))
							txt = "文件";
						
						 FileLDownloadFileView downloadFileView = new FileLDownloadFileView(context);
						 
						 
						 // A step with attachmentreadonly 1 forces read mode for every file;
						 // otherwise a file opens read-only only when its record does not allow
						 // editing.
						 if(runningData != null)
						 {
							 WMBStep wmbStep = runningData.getCurrentStep();
							 if(wmbStep != null)
							 {
								 int readMode = wmbStep.getAttachmentreadonly();
								 if(readMode == 1 ) // 1 只读模式 0 可编辑模式
								 {
									 downloadFileView.setOpenModle(LDownloadFileProgressView.LFileOpenMode.ReadMode);
								 }
								 else if(wJdata != null)
								 {
									 if(!wJdata.isCanEdit)
										 downloadFileView.setOpenModle(LDownloadFileProgressView.LFileOpenMode.ReadMode);
								 }
							 }
						 }
						 
						 if(wJdata.name != null)
							 if(wJdata.name.endsWith(".cebx") || wJdata.name.endsWith(".tif"))
							 downloadFileView.setOpenType(LDownloadFileProgressView.LFileOpenType.Default);
						 
						 
						 // Whatever the extension check above chose, each view ends up with the
						 // Default open type set below.
						 downloadFileView.setInVisibleOnLoadFinish(false);
						 downloadFileView.setShowUnderLine(true);
						 downloadFileView.setOpenType(LDownloadFileProgressView.LFileOpenType.Default);
						 
						 downloadFileView.setData(txt, wJdata.url, wJdata.name);
						 
						 linearLayout.addView(downloadFileView);
					}
				}
			}
			else
			{
				// With no records, the section title is rewritten to its 无 form.
				if(mark==0) // 正文
				{
					if(zwTitle!=null)
						zwTitle.setText("正文：无");
				}
				else if(mark==1)//附件
				{
					if(fjTittle!=null)
						fjTittle.setText("附件：无");
				}
			}
		}
	}

	@Override
	public List<WJdata> getListZW() {
		super.getListZW();
		return zwList;
	}

	@Override
	public List<WJdata> getListFJ() {
		super.getListFJ();
		return fjList;
	}

	@Override
	public void saveDataFinish(boolean result) {

	}

	/**
	 * Resets the progress of each file view in both sections; each child is cast to
	 * FileLDownloadFileView, so the holders may only contain views added by addItem.
	 */
	@Override
	public void refreshProgress() {
		if(zwRightLayout!=null)
		{
			FileLDownloadFileView downloadFileProgressView;
			for(int i=0;i<zwRightLayout.getChildCount();i++)
			{
				downloadFileProgressView=(FileLDownloadFileView)zwRightLayout.getChildAt(i);
				if(downloadFileProgressView!=null)
					downloadFileProgressView.getDownloadFileProgressView().restProgress();
			}
		}
		if(fjRightLayout!=null)
		{
			FileLDownloadFileView downloadFileProgressView;
			for(int i=0;i<fjRightLayout.getChildCount();i++)
			{
				downloadFileProgressView=(FileLDownloadFileView)fjRightLayout.getChildAt(i);
				if(downloadFileProgressView!=null)
					downloadFileProgressView.getDownloadFileProgressView().restProgress();
			}
		}
	}

	/**
	 * Collects the records whose file view reports a change, pairing child i with list entry i;
	 * this matches because addItem adds one view per record in list order, and the size check
	 * skips children past the end of the list.
	 */
	@Override
	public List<WJdata> getNeedSaveData() {
		List<WJdata> list = new ArrayList<WJdata>();
		if(this.zwRightLayout!=null)
		{
			FileLDownloadFileView downloadFileProgressView;
			for(int i=0;i<this.zwRightLayout.getChildCount();i++)
			{
				downloadFileProgressView=(FileLDownloadFileView)this.zwRightLayout.getChildAt(i);
				if(downloadFileProgressView!=null && downloadFileProgressView.getFileChange())
				{
					if(this.zwList!=null && this.zwList.size()>i)
					{
						list.add(this.zwList.get(i));
					}
				}
			}
		}
		if(this.fjRightLayout!=null)
		{
			FileLDownloadFileView downloadFileProgressView;
			for(int i=0;i<this.fjRightLayout.getChildCount();i++)
			{
				downloadFileProgressView=(FileLDownloadFileView)this.fjRightLayout.getChildAt(i);
				if(downloadFileProgressView!=null && downloadFileProgressView.getFileChange())
				{
					if(this.fjList!=null && this.fjList.size()>i)
					{
						list.add(this.fjList.get(i));
					}
				}
			}
		}
		return list;
	}
	
	@Override
	public void OnDestroy() {
		this.view = null;
		this.context = null;
		this.zwList = null;
		this.fjList = null;
		this.typeface = null;
		this.zwRightLayout = null;
		this.fjRightLayout = null;
	}

	@Override
	public void onClick(View view) {
		if(this.fileHelper==null)
		{
			this.fileHelper = new LFileHelper(context);
		}
		
		if(view != null)
		{
			final WJdata jdata = (WJdata)view.getTag();
			if(jdata != null)
			{
				this.fileHelper.getAsynFile(jdata.url, UUID.randomUUID().toString(), jdata.name, false);
				this.fileHelper.setlFileHelperListener(new LFileHelperListener() {
					
					@Override
					public void onLFile(String locpath) 
					{
						jdata.locationPath = locpath;
						fileHelper.openFileByWps(locpath, "Normal");
					}
				});
			}
		}
	}
	
}
