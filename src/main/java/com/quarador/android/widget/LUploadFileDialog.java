/*
 * Builds a non-cancelable upload dialog on top of LAlert: its body is rebuilt as a title bar with
 * a close button, a scrollable LUploadFileView, and a confirm button. Pressing confirm disables
 * that button and starts the upload view. The upload view reports back through two listeners:
 * check changes enable or grey out confirm, and finish re-enables it before the outcome is passed
 * on. On finish or close, callback hands the success, not-uploaded and error lists to the
 * registered listener, and its boolean answer decides whether the dialog cancels itself.
 * regEvent(true) in init wires these listeners, and OnDestroy unwires them with regEvent(false).
 */
package com.quarador.android.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.quarador.android.FrameworkManager;
import com.quarador.android.R;
import com.quarador.android.UIManager;
import com.quarador.android.widget.LAlert.OnLAlertCancelListener;
import com.quarador.android.widget.LUploadFileView.OnLUploadFileViewCheckChangeListener;
import com.quarador.android.widget.LUploadFileView.OnLUploadFileViewFinishListener;

import java.util.List;

public class LUploadFileDialog extends LAlert implements OnClickListener,OnLUploadFileViewFinishListener ,OnLAlertCancelListener,OnLUploadFileViewCheckChangeListener{

	private Context _context = null;
	private float _density = 1.0f;
	
	private LinearLayout _closebtn = null;
	private LUploadFileView _upview = null;
	private LBorderLinearLayout _okbtn = null;
	private TextView _okbtntext = null;
	private LBorderLinearLayout _titlebody = null;
	private TextView _titletxt = null;
	
	private OnLUploadFileDialogFinishListener _finishListener = null;
	
	public LUploadFileDialog(Context context) {
		super(context);
		_context = context;
		init();
	}

	private void init() {
		try {
			_density =FrameworkManager.getInstance().getDensity();
            
            // Outside touches and the back key cannot dismiss the dialog, so it closes only
            // through the close button or a finish callback that returns true.
            super.setCancelable(false);
            super.setCanceledOnTouchOutside(false);
            // The base title is hidden for good; setTitleVisibility is overridden below, so later
            // calls act on the custom _titlebody instead.
            super.setTitleVisibility(View.GONE);
            //设置圆角半径
            super.setFilletRadius(4);
            super.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
            
            
            //替换body布局
            LinearLayout body = this.getBodyView();
            if(body != null){
            	body.setOrientation(LinearLayout.VERTICAL);
            	body.setPadding(0, (int)(6*_density),0,(int)(6*_density));
            	// Clears whatever LAlert put in its body so that only the views built here remain.
            	body.removeAllViews();
            	
            	_titlebody = new LBorderLinearLayout(_context);
                if(_titlebody != null){
                    
	                _titlebody.setBorderColor(Color.parseColor("#e2e2e2"));
	                _titlebody.setBorderVisibility(false, false, false, true);
	                _titlebody.setGravity(Gravity.CENTER);
	                
	                RelativeLayout title = new RelativeLayout(_context);
	                if(title != null){
	                	
	                	_titletxt = new TextView(_context);
	                	if(_titletxt != null){
	                		_titletxt.setGravity(Gravity.CENTER);
	                		_titletxt.setTextSize(UIManager.getInstance().FontSize16);
	                		_titletxt.setTextColor(Color.parseColor("#2f2f2f"));
	                		_titletxt.setText("文件上传");
	                		title.addView(_titletxt, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT));
	                	}
	                	
	                	_closebtn = new LinearLayout(_context);
		            	if(_closebtn != null){
		            		// The close button is 50dp wide and pinned to the right edge of the
		            		// RelativeLayout, overlapping the full-width centred title text.
		            		RelativeLayout.LayoutParams rparams = new RelativeLayout.LayoutParams((int)(50*_density), ViewGroup.LayoutParams.MATCH_PARENT);
		            		if(rparams != null){
		            			rparams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
		            			_closebtn.setLayoutParams(rparams);
		            		}
		            		_closebtn.setGravity(Gravity.CENTER);
		            		ImageView closeimg = new ImageView(_context);
		            		if(closeimg != null){
		            			closeimg.setImageResource(R.drawable.quarador_close);
		            			_closebtn.addView(closeimg , new ViewGroup.LayoutParams((int)(24*_density),(int)(24*_density)));
		            		}
		            		title.addView(_closebtn);
		            	}
		            	
		            	_titlebody.addView(title , new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT));
	                }
	                
	                // The title bar is a fixed 50dp tall.
	                body.addView(_titlebody , new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,(int)(50 *_density)));
                }
                
            	ScrollView sv = new ScrollView(_context);
            	if(sv != null){
            		// Height 0 with weight 1 makes the scroll view take all height left between
            		// the 50dp title bar and the 40dp confirm button, so a long file list scrolls
            		// while both bars stay visible.
            		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT , 0);
            		if(params != null){
            			params.weight = 1;
            			sv.setLayoutParams(params);
            		}
            		
            		LinearLayout svbody = new LinearLayout(_context);
            		if(svbody != null){
            			svbody.setOrientation(LinearLayout.VERTICAL);
            			svbody.setPadding((int)(10*_density), (int)(10*_density), (int)(10*_density), (int)(10*_density));
            			
            			_upview = new LUploadFileView(_context);
            			if(_upview != null){
            				svbody.addView(_upview , new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT));
            			}
            			
            			sv.addView(svbody , new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT));
            		}
            		body.addView(sv);
            	}
            	
            	_okbtn = new LBorderLinearLayout(_context);
            	if(_okbtn != null){
            		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int)(40*_density));
            		if(params != null){
            			params.setMargins((int)(5*_density), (int)(20*_density), (int)(5*_density), 0);
            			_okbtn.setLayoutParams(params);
            		}
            		_okbtn.setFilletRadius(2);
            		_okbtn.setBackgroundColor(Color.parseColor("#f1f1f1"));
            		_okbtn.setBorderColor(Color.parseColor("#e5e5e5"));
            		_okbtn.setGravity(Gravity.CENTER);
            		
            		_okbtntext = new TextView(_context);
            		if(_okbtntext != null){
            			_okbtntext.setTextSize(UIManager.getInstance().FontSize15);
            			_okbtntext.setTextColor(Color.parseColor("#2f2f2f"));
            			_okbtntext.setText("确定");
            			_okbtn.addView(_okbtntext);
            		}
            		
            		body.addView(_okbtn);
            	}
            	
            }
            // Runs only after every view exists, because regEvent skips any field that is still
            // null.
            this.regEvent(true);
		}catch(Exception e){
			
		}finally{
			
		}
	}
	
	/**
	 * With true, this object becomes the click, upload-finish, check-change and alert-cancel
	 * listener; with false, all four are cleared.
	 */
	private void regEvent(boolean bein){
		try{
			if(_closebtn != null){
				_closebtn.setOnClickListener(bein ? this : null);
			}
			if(_upview != null){
				_upview.setOnLUploadFileViewFinishListener(bein ? this : null);
				_upview.setOnLUploadFileViewCheckChangeListener(bein ? this : null);
			}
			if(_okbtn != null){
				_okbtn.setOnClickListener(bein ? this : null);
			}
			this.setOnLAlertCancelListener(bein ? this : null);
		}catch(Exception e){
			
		}finally{
			
		}
	}
	
	/**
	 * Returns the listener's answer, or true when there is no listener, no upload view, or the
	 * listener throws, so by default the caller cancels the dialog. noerror is true only when both
	 * the error list and the not-uploaded list are null; the success list does not affect it.
	 */
	private boolean callback(boolean autoclose){
		try{
			if(_finishListener != null && _upview != null){
				return _finishListener.onLUploadFileDialogFinish(
						 autoclose
						,(_upview.getErrorFiles() == null && _upview.getNotUploadFiles() == null)
						,_upview.getSuccessFiles()
						,_upview.getNotUploadFiles()
						,_upview.getErrorFiles()
				);
			}
		}catch(Exception e){
			
		}finally{
			
		}
		return true;
	}
	
	@Override
	public void setTitleVisibility(int visibility){
		if(_titlebody != null){
			_titlebody.setVisibility(visibility);
		}
	}
	public void setTitle(String title){
		if(_titletxt != null){
			_titletxt.setText(title);
		}
	}
	public void setCloseButtonVisibility(int visibility){
		if(_closebtn != null){
			_closebtn.setVisibility(visibility);
		}
	}
	
	public void setConfirmButtonVisibility(int visibility){
		if(_okbtn != null){
			_okbtn.setVisibility(visibility);
		}
	}
	
	/**
	 * start and stop only forward to the upload view and do nothing after OnDestroy has cleared
	 * it.
	 */
	public void start(){
		if(_upview != null){
			_upview.start();
		}
	}
	public void stop(){
		if(_upview != null){
			_upview.stop();
		}
	}
	
	public void setOnLUploadFileDialogFinishListener(OnLUploadFileDialogFinishListener listener){
		_finishListener = listener;
	}
	public void removeAll(){
		if(_upview != null){
			_upview.removeAll();
		}
	}
	/**
	 * Each add method forwards to the upload view, which holds the queued entries until start
	 * runs.
	 */
	public void addWorkFlowOverwriteFile(String filekey,String orgFileid,String targetFileid,String mark){
		if(_upview != null){
			_upview.addWorkFlowOverwriteFile(filekey, orgFileid, targetFileid, mark);
		}
	}
	public void addFile(String title,String filepath,String namepath){
		if(_upview != null){
			_upview.addFile(title, filepath, namepath);
		}
	}
	public void addBitmap(String title,Bitmap bitmap,String namepath,String remoteFileName){
		if(_upview != null){
			_upview.addBitmap(title , bitmap, namepath, remoteFileName);
		}
	}
	
	@Override
	public void OnDestroy() {
		this.regEvent(false);
		_upview = null;
		super.OnDestroy();
	}

	@Override
	public void onClick(View v) {
		try{
			if(v != null){
				if(v == _okbtn){
					if(_okbtn != null){
						_okbtn.setEnabled(false);
					}
					if(_okbtntext != null){
						_okbtntext.setTextColor(Color.parseColor("#8e8e8e"));
					}
					if(_upview != null){
						_upview.start();
					}
				}else{
					if(v == _closebtn){
						if(_upview != null){
							_upview.stop();
						}
						if(this.callback(true)){
							this.cancel();
						}
					}
					super.onClick(v);
				}
			}
		}catch(Exception e){
			
		}finally{
			
		}
	}

	@Override
	public void onLUploadFileViewCheckChange(View v,View check,boolean ischeck) {
		try{
			if(_okbtn != null && _okbtntext != null){
				if(ischeck){
					_okbtn.setEnabled(true);
					_okbtntext.setTextColor(Color.parseColor("#2f2f2f"));
				}else{
					_okbtn.setEnabled(false);
					_okbtntext.setTextColor(Color.parseColor("#8e8e8e"));
				}
			}
		}catch(Exception e){
			
		}finally{
			
		}
	}

	@Override
	public void onLUploadFileViewFinish(View v, boolean noerror) {
		try{
			if(noerror){
				if(_okbtn != null){
					_okbtn.setEnabled(true);
				}
				if(_okbtntext != null){
					_okbtntext.setTextColor(Color.parseColor("#2f2f2f"));
				}
			}
			
			if(this.callback(false)){
				this.cancel();
			}
			
		}catch(Exception e){
			
		}finally{
			
		}
	}

	@Override
	public void onLAlertCancel(View v) {
		try{
			if(_upview != null){
				_upview.stop();
			}
		}catch(Exception e){
			
		}finally{
			
		}
	}
	
	/**
	 * Returning true from onLUploadFileDialogFinish lets the dialog cancel itself; returning false
	 * keeps it open, for example so the user can retry.
	 */
	public static interface OnLUploadFileDialogFinishListener{
		public abstract boolean onLUploadFileDialogFinish(
				 boolean autoclose
				,boolean noerror
				,List<String[]> successfiles
				,List<String[]> notuploadfiles
				,List<String[]> errorfiles);
	}
	
}
