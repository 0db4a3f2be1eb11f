/*
 * Shows one upload entry as a row with a title, a hidden progress bar, a hidden status label, and
 * a check box. start, finish and error set the state flags and send messages 0, 1 and 2 to a
 * Handler created in the constructor, so they can be called from a worker thread while
 * handleMessage changes the views. For type 0 the finish result is searched for "result:true" to
 * choose the success or failure label. A failed item is re-checked and its box shown again unless
 * read-only, so it can be selected for another attempt. Only finish notifies the
 * OnItemViewFinishListener; error updates the views alone.
 */
package com.quarador.android.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Handler;
import android.os.Handler.Callback;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quarador.android.FrameworkManager;
import com.quarador.android.UIManager;
import com.quarador.android.widget.charts.LTimeLineView;

public class LUploadFileItemView extends LBorderLinearLayout implements Callback{

	private Context _context = null;
	private float _density = 1.0f;
	
	private int _type = 0;
	private TextView _text = null;
	private LTimeLineView _linebar = null;
	/**
	 * Starts checked and read-only, so the user cannot tap it; checked() toggles it from code
	 * instead.
	 */
	private LCheckBox _check = null;
	private TextView _statusText = null;
	private String _filePath = null;
	private String _pipeLineName = null;
	private String _remoteFileName = null;
	private Bitmap _bitmap = null;
	private boolean _readonly = false;
	
	/**
	 * Raw server reply passed to finish, parsed in handleMessage and passed on unchanged to the
	 * listener.
	 */
	private String _result = null;
	
	private boolean _finish = false;
	private boolean _hasError = false;
	private OnItemViewFinishListener _finishListener = null;
	private Handler _handler = null;
	
	public LUploadFileItemView(Context context) {
		super(context);
		_context = context;
		init();
	}

	private void init() {
		try {
			// Created without a Looper, so the Handler is bound to the thread that builds the view
			// and all view changes happen there.
			_handler = new Handler(this);
			_density =FrameworkManager.getInstance().getDensity();
            
			this.setOrientation(LinearLayout.HORIZONTAL);
			this.setBorderVisibility(false, false, false, true);
			this.setStrokeWidth(0.5f);
			this.setBorderColor(Color.parseColor("#e1e1e1"));
			
			if(_context != null){
				
				LinearLayout body = new LinearLayout(_context);
				if(body != null){
					// Zero width with weight 1 lets the title and progress column fill whatever
					// width the status label and check box leave.
					LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0,LinearLayout.LayoutParams.WRAP_CONTENT);
					if(params != null){
						params.weight = 1;
						body.setLayoutParams(params);
					}
					
					body.setOrientation(LinearLayout.VERTICAL);
					
					_text  = new TextView(_context);
					if(_text != null){
						_text.setTextSize(UIManager.getInstance().FontSize14);
						_text.setTextColor(Color.parseColor("#2f2f2f"));
						body.addView(_text, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT));
					}
					
					_linebar = new LTimeLineView(_context);
					if(_linebar != null){
						_linebar.setProgressType(LTimeLineView.ProgressType.NONE);
						_linebar.setVisibility(View.GONE);
						// The bar is 4dp tall and stays hidden until message 0.
						body.addView(_linebar,new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT , (int)(4*_density)));
					}
					
					this.addView(body);
					
				}
				
				_statusText = new TextView(_context);
				if(_statusText != null){
					LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT ,LinearLayout.LayoutParams.MATCH_PARENT );
					if(params != null){
						params.setMargins((int)(5 * _density),0,(int)(5 * _density),0);
						_statusText.setLayoutParams(params);
					}
					_statusText.setTextColor(Color.parseColor("#8e8e8e"));
					_statusText.setTextSize(UIManager.getInstance().FontSize12);
					_statusText.setGravity(Gravity.CENTER);
					_statusText.setVisibility(View.GONE);
			
					this.addView(_statusText );
				}
				
				_check = new LCheckBox(_context);
				if(_check != null){
					_check.setIconSize(15f);
					_check.setChecked(true);
					_check.setReadOnly(true);
					
					this.addView(_check);
				}
				
				
			}
		}catch(Exception e){
			
		}finally{
			
		}
	}
	
	public void setOnItemViewFinishListener(OnItemViewFinishListener listener){
		_finishListener = listener;
	}
	
	/**
	 * Message 0 shows the progress bar and hides the check box. _hasError is reset, so after a
	 * retry hasError reports only the new attempt.
	 */
	public void start(){
		_finish = false;
		_hasError = false;
		if(_handler != null){
			_handler.sendEmptyMessage(0);
		}
	}
	/**
	 * _result is stored before message 1 is sent, because handleMessage reads it later on the
	 * handler thread.
	 */
	public void finish(String result){
		_result = result;
		_finish = true;
		if(_handler != null){
			_handler.sendEmptyMessage(1);
		}
	}
	/**
	 * Marks the item as finished with an error; unlike finish, the listener is not called for this
	 * path.
	 */
	public void error(){
		_hasError = true;
		_finish = true;
		if(_handler != null){
			_handler.sendEmptyMessage(2);
		}
	}
	public boolean isFinish(){
		return _finish;
	}
	public boolean hasError(){
		return _hasError;
	}
	public String getResult(){
		return _result;
	}
	
	public void setPipeLineName(String namepath){
		_pipeLineName = namepath;
	}
	public String getPipeLineName(){
		return _pipeLineName;
	}
	public void setRemoteFileName(String name){
		_remoteFileName = name;
	}
	public String getRemoteFileName(){
		return _remoteFileName;
	}
	public void setFilePath(String path){
		_filePath = path;
	}
	public String getFilePath(){
		return _filePath;
	}
	public void setBitmap(Bitmap bitmap){
		_bitmap = bitmap;
	}
	public Bitmap getBitmap(){
		return _bitmap;
	}
	public int getType(){
		return _type;
	}
	public void setType(int type){
		_type = type;
	}
	public void setTitle(String title){
		if(_text != null){
			_text.setText(title);
		}
	}
	public String getTitle(){
		return _text != null ? _text.getText().toString() : null;
	}
	public void setReadOnly(boolean readonly){
		_readonly = readonly;
		if(_check != null){
			_check.setVisibility(_readonly ? View.GONE : View.VISIBLE);
		}
	}
	/**
	 * Inverts the current check state, for example checked becomes unchecked.
	 */
	public void checked(){
		if(_check != null){
			_check.setChecked(!_check.getChecked());
		}
	}
	public boolean getChecked(){
		return _check != null ? _check.getChecked() : false;
	}
	
	/**
	 * Uses postInvalidate so progress can be reported from a worker thread without going through
	 * the handler.
	 */
	public void setProgress(int val){
		if(_linebar != null){
			_linebar.setForePercentNum(val);
			_linebar.postInvalidate();
		}
	}

	@Override
	public boolean handleMessage(Message msg) {
		try{
			if(msg != null){
				if(msg.what == 0){
					if(_linebar != null){
						_linebar.setVisibility(View.VISIBLE);
					}
					if(_check != null){
						_check.setChecked(false);
						_check.setVisibility(View.GONE);
					}
				}else if(1 == msg.what){
					if(_linebar != null){
						_linebar.setVisibility(View.GONE);
					}
					if(_statusText != null){
						// Only type 0 results are parsed. For example, a result containing
						// "result:true" shows the success label, while one containing
						// "result:false" shows the failure label and re-checks the box. With
						// another type, or a null or empty result, the label is only made visible
						// and keeps its earlier text, which is empty on the first run.
						if(_result != null && !"".equals(_result) && _type == 0){
							if(-1 != _result.indexOf("result:true")){
								_statusText.setText("成功");
							}else{
								_statusText.setText("失败");
								if(_check != null){
									_check.setChecked(true);
									if(!_readonly){
										_check.setVisibility(View.VISIBLE);
									}
								}
							}
						}
						_statusText.setVisibility(View.VISIBLE);
					}
					// Called for every finish, whatever label was chosen, with the unparsed
					// result.
					if(_finishListener != null){
						_finishListener.onItemViewFinish(this , _result);
					}
				}else if(2 == msg.what){
					if(_linebar != null){
						_linebar.setVisibility(View.GONE);
					}
					if(_statusText != null){
						_statusText.setText("失败");
						_statusText.setVisibility(View.VISIBLE);
					}
					if(_check != null){
						_check.setChecked(true);
						if(!_readonly){
							_check.setVisibility(View.VISIBLE);
						}
					}
				}
			}
		}catch(Exception e){
			
		}finally{
			
		}
		// Returning false lets Handler run its own handleMessage after this one, which adds
		// nothing unless a subclass overrides it.
		return false;
	}
	
	public static interface OnItemViewFinishListener{
		public abstract void onItemViewFinish(View v,String result);
	}
	
	
	
	public static interface OnTaskFinishListener{
		public abstract void onTaskFinish();
	}
	public static interface OnTaskErrorListener{
		public abstract void onTaskError(String error,String network);
	}

}
