/*
 * Shows a full-screen picker of the device's JPEG images in a three-column grid whose first cell
 * opens the camera, and lets the user check images, confirm them or delete the checked files. init
 * must run first: it builds the views and creates the Handler on the calling thread. refresh
 * starts a background MediaStore scan whose result list is posted to that Handler, and
 * handleMessage swaps it into _fileList, prepends the camera entry and binds the adapter. Grid
 * taps toggle checks up to _maxSelected and refresh the button labels. The confirm button closes
 * the form and reports the checked paths, and the camera cell opens an LCameraFormView whose
 * result is forwarded to a listener. OnDestroy detaches the listeners and drops all state.
 */
package com.quarador.android.widget;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Handler.Callback;
import android.os.Message;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.quarador.android.FormParameter;
import com.quarador.android.FrameworkManager;
import com.quarador.android.LFView;
import com.quarador.android.UIManager;
import com.quarador.android.widget.LCameraFormView.OnLCameraFormViewFinishListener;
import com.quarador.android.widget.LImageLoaderAdapter.itemRelativeLayout;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The form is its own Handler callback and its own click, item-click, camera-finish and back
 * listener; regEvent attaches or detaches this instance on each control.
 */
public class LImageLoaderView extends LFView implements Callback,OnItemClickListener,OnClickListener,OnLCameraFormViewFinishListener,FormTitleView.OnFormTitleViewBackClickListener{
	private Context _context = null;
	private RelativeLayout _view = null;
	private FormTitleView _titleview = null;
	private TextView _send = null;
	private LinearLayout _btn = null;
	private GridView _gview = null;
	private LinearLayout _bottom = null;
	private LinearLayout _delbtn = null;
	private TextView _delbtntext = null;
	private LCameraFormView _formview = null;
	private Handler _handler = null;
	/**
	 * Grid data; after handleMessage, index 0 is the camera entry and the scanned images follow
	 * it.
	 */
	private List<LImageLoaderData> _fileList = null;
	/**
	 * Paths to pre-check, stored by setSelected and read by the scan thread.
	 */
	private List<String> _selected = null;
	/**
	 * Distinct parent directories of the scanned images, rebuilt on each scan by the worker
	 * thread.
	 */
	private List<String> _dirList = null;
	private LImageLoaderAdapter _adapter = null;
	/**
	 * Confirm-button label and the base for its count suffix; distinct from _titletext, which is
	 * the header title.
	 */
	private String _titleText = null;
	/**
	 * Cap on checked images, enforced on taps and when pre-checking during a scan, and shown as
	 * the denominator on the confirm button.
	 */
	private int _maxSelected = 4;
	/**
	 * Cap on images collected per scan; the camera cell is added afterwards and does not count
	 * toward it.
	 */
	private int _maxCount = 100;
	/**
	 * These four picture settings are copied into the camera form only when it is first created,
	 * because that form is then reused.
	 */
	private int _pictureWidth = 0;
	private int _pictureHeight = 0;
	private int _pictureQuality = 80;
	private boolean _tofile = false;
	private boolean _autoremove = true;
	/**
	 * Read only in init, so it must be set before init to have an effect.
	 */
	private int _topviewvisibility = View.GONE;
	private String _titletext = "相片";
	private OnLimageLoaderViewStartCameraListener _startCameraListener = null;
	private OnLimageLoaderViewFinishListener _finishListener = null;
	private OnLimageLoaderViewCameraFinishListener _camerafinishListener = null;
	public LImageLoaderView(Context c) {
		super(c);
		_context = c;
	}
	
	@Override
	public void OnDestroy() {
		// Listeners are detached first so that no click reaches the fields nulled below; a nulled
		// _handler also makes a running scan skip its final post.
		regEvent(false);
		if(_adapter!=null){
			_adapter.OnDestroy();
			_adapter = null;
		}
		_handler = null;
		if(_selected!=null){
			_selected.clear();
			_selected = null;
		}
		if(_fileList!=null){
			_fileList.clear();
			_fileList = null;
		}
		if(_dirList!=null){
			_dirList.clear();
			_dirList = null;
		}
		_titletext = null;
		_titleview = null;
		_send = null;
		_gview = null;
		_btn = null;
		_bottom = null;
		_delbtn = null;
		_delbtntext = null;
		_view = null;
		super.OnDestroy();
	}

	@Override
	public void init() {
		try{
			_handler = new Handler(this);
			_fileList = new ArrayList<LImageLoaderData>();
			_dirList = new ArrayList<String>();
			// Resets the confirm label, so a setConfirmText call made before init is overwritten
			// here.
			_titleText = "确定";
			if(_context!=null){
				_view = new RelativeLayout(_context);
				if(_view!=null){
					_view.setBackgroundColor(Color.parseColor("#191919"));
					LinearLayout body = new LinearLayout(_context);
					if(body!=null){
						body.setOrientation(LinearLayout.VERTICAL);
						_titleview = new FormTitleView(_context);
						if(_titleview!=null){
							_titleview.setTopViewVisibility(_topviewvisibility);
							_titleview.setTitle(_titletext);
							_titleview.setTitleGravity(Gravity.START|Gravity.CENTER_VERTICAL);
							_btn = new LinearLayout(_context);
							if(_btn!=null){
								LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(android.view.ViewGroup.LayoutParams.WRAP_CONTENT,(int)(36*getDensity()));
								if(params!=null){
									params.setMargins(0, 0, (int)(10*getDensity()), 0);
									_btn.setLayoutParams(params);
								}
								_btn.setPadding((int)(10*getDensity()), 0, (int)(10*getDensity()), 0);
								_btn.setGravity(Gravity.CENTER);
								_send = new TextView(_context);
								if(_send!=null){
									_send.setTextColor(Color.WHITE);
									_send.setTextSize(UIManager.getInstance().FontSize14);
									_send.setText(_titleText);
									_btn.addView(_send);
								}
								_titleview.getRigthBody().addView(_btn);
							}
							body.addView(_titleview, new ViewGroup.LayoutParams(android.view.ViewGroup.LayoutParams.MATCH_PARENT, android.view.ViewGroup.LayoutParams.WRAP_CONTENT));
						}
						_gview = new GridView(_context);
						if(_gview!=null){
							// Zero height with weight 1 makes the grid take all the space left
							// under the title bar.
							LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(android.view.ViewGroup.LayoutParams.MATCH_PARENT, 0);
							if(params!=null){
								params.weight = 1;
								_gview.setLayoutParams(params);
							}
							_gview.setSelector(new ColorDrawable(Color.TRANSPARENT));
							_gview.setHorizontalSpacing((int)(2*getDensity()));
							_gview.setVerticalSpacing((int)(2*getDensity()));
							_gview.setNumColumns(3);
							body.addView(_gview);
						}
						_view.addView(body, new ViewGroup.LayoutParams(android.view.ViewGroup.LayoutParams.MATCH_PARENT, android.view.ViewGroup.LayoutParams.MATCH_PARENT));
					}
					_bottom = new LinearLayout(_context);
					if(_bottom!=null){
						// The bar is 50 dp high and 0.8 alpha, so grid cells under it stay faintly
						// visible.
						RelativeLayout.LayoutParams rparams = new RelativeLayout.LayoutParams(android.view.ViewGroup.LayoutParams.MATCH_PARENT,(int)(50*getDensity()));
						if(rparams!=null){
							rparams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
							_bottom.setLayoutParams(rparams);
						}
						_bottom.setOrientation(LinearLayout.HORIZONTAL);
						_bottom.setPadding((int)(10*getDensity()), 0, (int)(10*getDensity()), 0);
						_bottom.setVisibility(View.GONE);
						_bottom.setBackgroundColor(Color.parseColor("#161616"));
						_bottom.setAlpha((float)0.8);
						_bottom.setGravity(Gravity.CENTER);
						// An empty weighted spacer pushes the delete button to the right end of
						// the bar.
						LinearLayout bottom = new LinearLayout(_context);
						if(bottom!=null){
							LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, android.view.ViewGroup.LayoutParams.MATCH_PARENT);
							if(params!=null){
								params.weight = 1;
								bottom.setLayoutParams(params);
							}
							_bottom.addView(bottom);
						}
						_delbtn = new LinearLayout(_context);
						if(_delbtn!=null){
							LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(android.view.ViewGroup.LayoutParams.WRAP_CONTENT,(int)(36*getDensity()));
							if(params!=null){
								_delbtn.setLayoutParams(params);
							}
							_delbtn.setGravity(Gravity.CENTER);
							_delbtn.setPadding((int)(10*getDensity()), 0, (int)(10*getDensity()), 0);
							_delbtntext = new TextView(_context);
							if(_delbtntext!=null){
								_delbtntext.setTextColor(Color.WHITE);
								_delbtntext.setTextSize(UIManager.getInstance().FontSize16);
								_delbtntext.setText("删除");
								_delbtn.addView(_delbtntext);
							}
							_bottom.addView(_delbtn);
						}
						_view.addView(_bottom);
					}
				}
			}
			// Runs after the views exist, because regEvent skips any control that is still null.
			regEvent(true);
		}catch(Exception e){
		}
	}

	@Override
	public void refresh() {
		// The rescan runs asynchronously; the grid updates only when handleMessage receives the
		// result.
		getImages();
	}

	@Override
	public void refreshByTime() {
	}

	@Override
	public View getView() {
		return _view;
	}
	
	@Override
	public FormParameter getFormParameter() {
		try{
			FormParameter param = new FormParameter();
			if(param!=null){
				// The form fills the whole screen in both directions.
				param.setWidth(android.view.ViewGroup.LayoutParams.MATCH_PARENT);
				param.setHeight(android.view.ViewGroup.LayoutParams.MATCH_PARENT);
				return param;
			}
		}catch(Exception e){
		}
		return null;
	}
	
	@Override
	public boolean handleMessage(Message msg) {
		try{
			if(_gview!=null&&_fileList!=null){
				if(msg.obj instanceof List){
					_fileList.clear();
					_fileList.addAll((List<LImageLoaderData>)msg.obj);
				}
				// the first cell is the camera entry
				_fileList.add(0, new LImageLoaderData("pictures_camera",false));
				// The adapter is created once and reused; it is given the same list object and
				// re-set on the grid after each scan.
				if(_adapter==null&&_context!=null){
					_adapter = new LImageLoaderAdapter(_context);
				}
				if(_adapter!=null){
					_adapter.setData(_fileList);
					_gview.setAdapter(_adapter);
				}
			}
			initBtnText();
		}catch(Exception e){
		}
		return false;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
		try{
			if(view!=null&&view instanceof itemRelativeLayout){
				itemRelativeLayout item = (itemRelativeLayout)view;
				if(item!=null){
					if("pictures_camera".equals(item.getFilePath())){
						// The start-camera listener is told before the camera form is shown.
						if(_startCameraListener!=null){
							_startCameraListener.onLimageLoaderViewStartCamera();
						}
						if(_context!=null){
							// Created on first use only, so later changes to the picture settings
							// do not reach an existing camera form.
							if(_formview==null){
								_formview = new LCameraFormView(_context);
								if(_formview!=null){
									_formview.setToFile(_tofile, _autoremove);
									_formview.setOnLCameraFormViewFinishListener(this);
									_formview.setPictureSize(_pictureWidth, _pictureHeight);
									_formview.setQuality(_pictureQuality);
									_formview.setWaterMarkVisibility(View.VISIBLE);
									_formview.setTipsVisibility(View.GONE);
								}
							}
							if(_formview!=null){
								// The camera form is opened one level above this form.
								FrameworkManager.getInstance().showForm(_context, _formview,getFLevel()+1);
							}
						}
					}else{
						if(!item.getChecked()){
							// With _maxSelected 4 and 4 already checked, a tap on an unchecked
							// cell only shows a toast; unchecking is always allowed.
							if(_maxSelected<=getCheckCount()){
								Toast.makeText(_context,"你最多只能选择"+_maxSelected+"个图片", Toast.LENGTH_SHORT).show();
								return;
							}else{
								item.setChecked(true);
							}
						}else{
							item.setChecked(false);
						}
						initBtnText();
					}
				}
			}
		}catch(Exception e){
		}
	}

	/**
	 * Checks storage state on the calling thread, then queries on a new thread for JPEG rows,
	 * newest modification first. The finally block posts the list even after an exception or the
	 * early return, so the UI then receives an empty list and shows only the camera cell.
	 */
	private void getImages() {
		if(!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)){
			if(_context!=null){
				Toast.makeText(_context,"暂无外部存储",Toast.LENGTH_SHORT).show();
			}
			return;
		}
		new Thread(new Runnable() {
			@Override
			public void run() {
				final List<LImageLoaderData> files = new ArrayList<LImageLoaderData>();
				try{
					if(_context==null||_fileList==null||_dirList==null){
						return;
					}
					// The directory list is cleared before the query and images are gathered in a
					// separate list that handleMessage swaps in on the UI thread, so a refresh
					// replaces earlier results instead of appending to them.
					_dirList.clear();
					Uri mImageUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
					if(mImageUri!=null){
						ContentResolver mContentResolver = _context.getContentResolver();
						if(mContentResolver!=null){
							Cursor mCursor = mContentResolver.query(
									mImageUri, 
									null, 
									MediaStore.Images.Media.MIME_TYPE + "=?", 
									new String[] { "image/jpeg" }, 
									MediaStore.Images.Media.DATE_MODIFIED+" DESC");
							if(mCursor!=null){
								// Counts pre-checked entries so that at most _maxSelected are
								// checked. With 6 selected paths and a cap of 4, only the first 4
								// met in newest-first order are checked.
								int i=0;
								while(mCursor.moveToNext()){
									String path = mCursor.getString(mCursor.getColumnIndex(MediaStore.Images.Media.DATA));
									if(path==null||"".equals(path)){
										continue;
									}
									File f = new File(path);
									if(f==null){
										continue;
									}
									if(f.exists()){
										if(f.isFile()){
											// Past _maxCount no more images are added, but the
											// loop continues to collect directories and to remove
											// rows whose file is missing.
											if(_maxCount>files.size()){
												LImageLoaderData data  = new LImageLoaderData(path,false);
												if(data!=null){
													if(_selected!=null&&_selected.contains(path)){
														if(i<_maxSelected){
															i++;
															data.setChecked(true);
														}
													}
													files.add(data);
												}
											}
											if(f.getParentFile()!=null){
												String dirPath = f.getParentFile().getAbsolutePath();
												if(_dirList.contains(dirPath)){
													// This continue only moves on to the next cursor
													// row, since nothing follows it in the loop body.
													continue;
												}
												_dirList.add(dirPath);
											}
										}
									}else{
										// drop media store entries whose file no longer exists
										mContentResolver.delete(mImageUri, MediaStore.Images.Media._ID + "=" + mCursor.getString(mCursor.getColumnIndex(MediaStore.Images.Media._ID)), null);
									}
								}
								mCursor.close();
							}
						}
					}
				}catch(Exception e){
				}finally{
					if(_handler!=null){
						// Hands the collected list to handleMessage on the Handler's thread; the
						// worker does not touch the adapter or the views.
						_handler.sendMessage(_handler.obtainMessage(272, files));
					}
				}
			}
		}).start();
	}
	
	@Override
	public void onClick(View v) {
		try{
			if(v!=null){
				if(v==_btn){
					super.closeForm();
					if(_finishListener!=null){
						_finishListener.onLimageLoaderViewFinish(getData());
					}
				}else if(v==_delbtn){
					deleteSelected();
				}
			}
		}catch(Exception e){
		}
	}
	
	/**
	 * true attaches this instance as the listener on the title, confirm button, grid and delete
	 * button; false clears them.
	 */
	private void regEvent(boolean b){
		try{
			if(_titleview!=null){
				_titleview.setOnFormTitleViewBackClickListener(b?this:null);
			}
			if(_btn!=null){
				_btn.setOnClickListener(b?this:null);
			}
			if(_gview!=null){
				_gview.setOnItemClickListener(b?this:null);
			}
			if(_delbtn!=null){
				_delbtn.setOnClickListener(b?this:null);
			}
		}catch(Exception e){
		}
	}
	
	/**
	 * Counts checked entries in _fileList, not checked views; the camera entry is created
	 * unchecked.
	 */
	private int getCheckCount(){
		int count = 0;
		try{
			if(_fileList!=null){
				for(int i=0;i<_fileList.size();i++){
					if(_fileList.get(i)!=null&&_fileList.get(i).isChecked()){
						count++;
					}
				}
			}
		}catch(Exception e){
		}
		return count;
	}
	
	/**
	 * With label "确定", 2 checked and a cap of 4, the confirm text becomes "确定(2/4)", the delete
	 * text becomes "删除(2)" and the bottom bar is shown. At zero, both revert to their plain text
	 * and the bar is hidden.
	 */
	private void initBtnText(){
		try{
			if(_send!=null&&_btn!=null&&_delbtntext!=null){
				int count = getCheckCount();
				if(count>0){
					StringBuilder sb = new StringBuilder();
					if(sb!=null){
						sb.append(_titleText);
						sb.append("(").append(count).append("/").append(_maxSelected).append(")");
						_send.setText(sb.toString());
					}
					sb = new StringBuilder();
					if(sb!=null){
						sb.append("删除");
						sb.append("(").append(count).append(")");
						_delbtntext.setText(sb.toString());
					}
					setBottomVisibility(View.VISIBLE);
				}else{
					_send.setText(_titleText);
					_delbtntext.setText("删除");
					setBottomVisibility(View.GONE);
				}
			}
		}catch(Exception e){
		}
	}
	
	private void setBottomVisibility(int visibility){
		if(_bottom!=null){
			_bottom.setVisibility(visibility);
		}
	}
	
	@Override
	public void onLCameraFormViewFinish(Bitmap bitmap,String file) {
		try{
			closeForm();
			if(_camerafinishListener!=null){
				_camerafinishListener.onLimageLoaderViewCameraFinish(bitmap,file);
			}
		}catch(Exception e){
		}finally{
			if(bitmap!=null){
				bitmap.recycle();
			}
		}
	}
	
	private void deleteSelected(){
		try{
			if(_fileList==null){
				return;
			}
			// Walks backwards so that removing index i does not shift entries that have not been
			// visited yet. Checked entries whose file is already gone are not removed and stay
			// checked. The media store row is only removed by a later scan, when the file is found
			// missing.
			for(int i=_fileList.size()-1;i>=0;i--){
				LImageLoaderData data = _fileList.get(i);
				if(data==null){
					continue;
				}
				if(data.isChecked()){
					File f = new File(data.getFilePath());
					if(f!=null){
						if(f.exists()){
							if(f.isFile()){
								f.delete();
								_fileList.remove(i);
							}
						}
					}
				}
			}
			if(_adapter!=null){
				_adapter.notifyDataSetChanged();
			}
			initBtnText();
		}catch(Exception e){
		}
	}

	/**
	 * Only stored; applied when init builds the title bar.
	 */
	public void setTopViewVisibility(int visibility){
		_topviewvisibility = visibility;
	}
	
	public void setConfirmText(String text){
		// null or empty text is ignored and keeps the current label.
		try{
			if(text!=null){
				if(!"".equals(text)){
					_titleText = text;
					if(_send!=null){
						_send.setText(_titleText);
					}
				}
			}
		}catch(Exception e){
		}
	}
	
	public void setTitleText(String text){
		// Applied at once if the title bar exists, otherwise when init builds it.
		_titletext = text;
		if(_titleview!=null){
			_titleview.setTitle(_titletext);
		}
	}
	
	public void setMaxCount(int count){
		// Takes effect on the next scan.
		_maxCount = count;
	}
	
	public void setMaxSelected(int count){
		// Lowering the cap does not uncheck entries that are already checked.
		_maxSelected = count;
	}
	
	/**
	 * Returns checked paths in grid order, or null rather than an empty list when none are
	 * checked.
	 */
	public List<String> getData(){
		List<String> list = null;
		try{
			if(_fileList!=null){
				for(int i=0;i<_fileList.size();i++){
					if(_fileList.get(i)!=null&&_fileList.get(i).isChecked()){
						if(list==null){
							list = new ArrayList<String>();
						}
						if(list!=null){
							list.add(_fileList.get(i).getFilePath());
						}
					}
				}
			}
		}catch(Exception e){
		}
		return list;
	}
	
	public void setOnLimageLoaderViewStartCameraListener(OnLimageLoaderViewStartCameraListener l){
		_startCameraListener = l;
	}
	
	public void setOnLimageLoaderViewFinishListener(OnLimageLoaderViewFinishListener l){
		_finishListener = l;
	}
	
	public void setOnLimageLoaderViewCameraFinishListener(OnLimageLoaderViewCameraFinishListener l){
		_camerafinishListener = l;
	}
	
	/**
	 * Stores the list for the next scan and checks the first entry that matches each path in the
	 * currently loaded data. Unlike the scan, this path does not apply _maxSelected.
	 */
	public void setSelected(List<String> list){
		try{
			_selected = list;
			if(list!=null&&_fileList!=null){
				cleanCache();
				for(int j=0;j<list.size();j++){
					int i=0;
					for(i=0;i<_fileList.size();i++){
						if(_fileList.get(i)==null){
							continue;
						}else{
							if(list.get(j).equals(_fileList.get(i).getFilePath())){
								_fileList.get(i).setChecked(true);
								break;
							}
						}
					}
				}
			}
		}catch(Exception e){
		}
	}
	
	/**
	 * Clears only the data flags; _selected is kept, so the next scan re-checks those paths. The
	 * adapter and labels are not refreshed here.
	 */
	public void cleanSelected(){
		try{
			if(_fileList!=null){
				for(int i=0;i<_fileList.size();i++){
					if(_fileList.get(i)!=null){
						_fileList.get(i).setChecked(false);
					}
				}
			}
		}catch(Exception e){
		}
	}
	
	public int getFLevel(){
		// The camera form is shown at this level plus one.
		return getFormLevel();
	}
	
	/**
	 * Fired when the camera cell is tapped, before the camera form opens.
	 */
	public static interface OnLimageLoaderViewStartCameraListener{
		void onLimageLoaderViewStartCamera();
	}
	
	/**
	 * Receives the checked paths on confirm, possibly null.
	 */
	public static interface OnLimageLoaderViewFinishListener{
		void onLimageLoaderViewFinish(List<String> list);
	}
	
	/**
	 * Receives the camera result; the bitmap is recycled after the call returns.
	 */
	public static interface OnLimageLoaderViewCameraFinishListener{
		void onLimageLoaderViewCameraFinish(Bitmap bitmap,String file);
	}
	
	@Override
	public void onFormTitleViewBackClick(View v) {
		try{
			super.closeForm();
		}catch(Exception e){
		}
	}
	
	public void setPictureQuality(int quality){
		_pictureQuality = quality;
	}
	
	/**
	 * Passed to the camera form only if set before the first camera open.
	 */
	public void setToFile(boolean istofile,boolean autoremove){
		_tofile = istofile;
		_autoremove = autoremove;
	}
	
	public void setPictureSize(int width,int height){
		_pictureWidth = width;
		_pictureHeight = height;
	}
}
