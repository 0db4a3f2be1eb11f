/*
 * Shows one downloadable file as a clickable row: a title label above a hidden download progress
 * view. The row and its two children get fixed view ids (5 for the row, 6 for the label, 7 for the
 * progress view), and several methods find them by those ids through findViewById instead of
 * fields. A click on the row opens the file if its download has finished; otherwise it shows the
 * progress view and starts the download. When a download ends, the progress view is hidden again
 * and the open is tried once more.
 */
package com.quarador.android.workflow.lwflowview_phone_bz;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Environment;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import com.quarador.android.FrameworkManager;
import com.quarador.android.widget.LDownloadFileProgressView;
import com.quarador.android.widget.LLableView;

public class FileLDownloadFileView extends LinearLayout implements View.OnClickListener,LDownloadFileProgressView.OnLDownloadFileProgressViewDownloadFinishListener
{
	private LDownloadFileProgressView downloadFileProgressView;

	private float density = 1F;
	private LLableView notice = null;
	/**
	 * True hides the finished progress view with INVISIBLE, which keeps its space in the layout;
	 * false uses GONE, which collapses it.
	 */
	private boolean isInVisible = true;
	private Context context;
	public FileLDownloadFileView(Context context) 
	{
		super(context);
		this.context = context;
		init();
	}
	public LDownloadFileProgressView getDownloadFileProgressView()
	{
		return downloadFileProgressView;
	}
	
	public boolean getFileChange(){
		boolean isChange = false;
		// Returns false when no child has id 7 or that child isn't a progress view.
		View oFile = this.findViewById(7);
		if(oFile != null){
			if(oFile instanceof LDownloadFileProgressView){
				LDownloadFileProgressView downView = (LDownloadFileProgressView)oFile;
				return downView.getFileChange();							
			}
		}
		return isChange;
	}

	public void setShowUnderLine(boolean is){
		if(notice == null){
			return;
		}
		if(is){
			// setFlags replaces the whole flag set with the underline flag, so anti-aliasing is
			// turned back on right after; passing false leaves the paint as it was.
			notice.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
			notice.getPaint().setAntiAlias(true);
		}
		
	}
	
	public void setData(String title,String url,String filename){
		try {
			View tView = this.findViewById(6);
			if(tView != null){
				if(tView instanceof LLableView){
					// Null arguments are skipped, so each field keeps its earlier value, and any
					// exception thrown while setting them is caught and ignored.
					if(title != null){
						LLableView ltext = (LLableView)tView;
						ltext.setText(title);
					}
				}
					
			}
			
			View oFile = this.findViewById(7);
			if(oFile != null){
				// The progress view carries the title label as its tag.
				oFile.setTag(findViewById(6));
				if(oFile instanceof LDownloadFileProgressView){
					LDownloadFileProgressView downView = (LDownloadFileProgressView)oFile;
					if(url != null){
						downView.setUrl(url);
					}
					if(filename != null){
						downView.setFileName(filename);
					}
				}
			}			
			
		} catch (Exception e) {
			
		}
	}
	
	private void init()
	{
		this.density = FrameworkManager.getInstance().getDensity();
		this.setId(5);
		this.setOrientation(LinearLayout.VERTICAL);
		this.setGravity(Gravity.CENTER_VERTICAL);
		// Padding scales with screen density: at density 2 this gives 20px left and right and 10px
		// at the bottom.
		this.setPadding((int)(density * 10), 0, (int)(density * 10), (int)(density * 5));
		
		notice = new LLableView(context);
		if(notice != null){
			notice.setId(6);
			notice.setTextSize(17);
			notice.setClickable(false);
			notice.setGravity(Gravity.BOTTOM);
			notice.setTitleGravity(Gravity.BOTTOM);
			notice.setTextColor(Color.parseColor("#aa000000"));
			this.addView(notice,new LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT));
		}

		downloadFileProgressView = new LDownloadFileProgressView(context);
		if(downloadFileProgressView != null)
		{
			LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT);
			if(params != null)
			{
				params.setMargins((int)(density * 5), 0, 0,(int)(density * 2));
				downloadFileProgressView.setLayoutParams(params);
			}
			downloadFileProgressView.setId(7);
			// The progress view stays hidden until openLDownloadFile starts a download.
			downloadFileProgressView.setVisibility(View.INVISIBLE);
			downloadFileProgressView.setDeleteButtonVisibility(View.GONE);
			downloadFileProgressView.setButtomVisibility(View.GONE);
			downloadFileProgressView.setGravity(Gravity.CENTER_VERTICAL);
			downloadFileProgressView.setOpenType(LDownloadFileProgressView.LFileOpenType.Wps);
			
			// By default, files go to the app's folder under external storage; setDownLocalPath
			// replaces this directory.
			downloadFileProgressView.setFileDir(Environment.getExternalStorageDirectory() + "/" + FrameworkManager.getInstance().getAppdir() + "/");
			this.addView(downloadFileProgressView);
		}
		regEvent(true);
	}

	private void regEvent(boolean is)
	{
		// findViewById checks the view's own id first, so id 5 finds this row itself and the whole
		// row becomes clickable.
		View v = this.findViewById(5);
		if(v != null)
		{
			v.setOnClickListener(is ? this : null);
		}
		v = this.findViewById(7);
		if(v != null && v instanceof LDownloadFileProgressView)
		{
			((LDownloadFileProgressView)v).setOnLDownloadFileProgressViewDownloadFinishListener(is ? this : null);
		}
	}
	
	@Override
	public void onLDownloadFileProgressViewDownloadFinish(View v,String path)
	{
		try
		{
			if(v != null && v instanceof LDownloadFileProgressView)
			{
				// The view is hidden before the open is tried, and openLDownloadFile again chooses
				// between opening and starting by checking isFinish.
				v.setVisibility(isInVisible ? INVISIBLE : GONE);
				openLDownloadFile();
			}
		}
		catch (Exception e) 
		{
			
		}
	}
	
	public void setTitleColor(int color){
		if(notice != null){
			notice.setTextColor(color);
		}
	}
	public void setTitleSize(int size){
		if(notice != null){
			notice.setTextSize(size);
		}
	}
	/**
	 * Applies the choice at once as well as after later downloads, and it needs init to have
	 * created the progress view.
	 */
	public void setInVisibleOnLoadFinish(boolean b)
	{
		this.isInVisible = b;
		downloadFileProgressView.setVisibility(b ? INVISIBLE : GONE);
	}
	
	@Override
	public void onClick(View v) 
	{
		try 
		{
			if(v != null)
			{
				if(5 == v.getId())
				{
					openLDownloadFile();
				}
			}
		} 
		catch (Exception e) 
		{
			
		}
	}
	
	public  void setDownLocalPath(String path){
		if(downloadFileProgressView != null)
		{
			downloadFileProgressView.setFileDir(path);
		}
	}
	
	public  void setOpenType(LDownloadFileProgressView.LFileOpenType type)
	{
		if(downloadFileProgressView != null)
		{
			downloadFileProgressView.setOpenType(type);
		}
	}
	
	public  void setOpenModle(LDownloadFileProgressView.LFileOpenMode model)
	{
		if(downloadFileProgressView != null)
		{
			downloadFileProgressView.setOpenModle(model);
		}
	}
	
	private void openLDownloadFile()
	{
		try 
		{
			View v = this.findViewById(7);
			if(v != null && v instanceof LDownloadFileProgressView)
			{
				if(((LDownloadFileProgressView)v).isFinish())
				{
					((LDownloadFileProgressView)v).open();
				}
				else 
				{
					String url = ((LDownloadFileProgressView)v).getUrl();
					// With a missing or empty URL the view stays hidden and nothing happens, so
					// clicks before setData have no effect.
					if(url != null && !"".equals(url))
					{
						((LDownloadFileProgressView)v).setVisibility(VISIBLE);
						((LDownloadFileProgressView)v).start();
					}
				}
			}
		}
		catch (Exception e) 
		{
			
		}
	}

}
