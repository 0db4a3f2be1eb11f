/*
 * Builds and runs a full-screen note editor for a workflow view: a title bar with back and confirm
 * buttons, a text box with a clear button, and a list of earlier notes read from the local
 * MarkCache table. init builds the view tree once and tags its parts with small numeric ids (1
 * back, 3 clear, 4 editor, 5 confirm, 7 remove all, 8 cache section), and later methods find their
 * widgets again through those ids. refresh loads cached notes into the list adapter, and picking a
 * note copies its text into the editor. Confirm hands the editor text to the LWorkFlowView given
 * in the constructor and then closes the form. Exceptions in these paths are caught and dropped,
 * so a failure leaves the screen as it was.
 */
package com.quarador.android.workflow;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.quarador.android.FormParameter;
import com.quarador.android.LFView;
import com.quarador.android.R;
import com.quarador.android.UIManager;
import com.quarador.android.database.LDBHelper;
import com.quarador.android.database.table.MarkCache;
import com.quarador.android.widget.LContainerView;
import com.quarador.android.widget.LPopButtonGroupView;
import com.quarador.android.widget.LRoundLinearLayout;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.Where;

import java.util.List;

/**
 * 流程NoteView
 */
public class LWorkFlowViewNodeView extends LFView implements LWorkFlowViewNodeViewAdapter.OnLWorkFlowViewNodeViewClickListener, LWorkFlowViewNodeViewAdapter.OnLWorkFlowViewNodeViewDeleteListener, LPopButtonGroupView.OnLPopButtonGroupViewClickListener{
	
	private Context _context = null;
	private LContainerView _view = null;
	/**
	 * Receives the confirmed note text through saveNoteData; OnDestroy1 sets it to null.
	 */
	private LWorkFlowView _lwfSendToView = null;
	private LWorkFlowViewNodeViewAdapter _adapter = null;
	/**
	 * Text waiting to be shown in the editor; setData stores it here, so a value given before init
	 * is still applied when init creates the editor.
	 */
	private String _data = null;
	/**
	 * Used by both the editor and the cache list adapter, so both show text at the same size.
	 */
	private float _textSize = UIManager.getInstance().FontSize15;
	/**
	 * When false, showCache does nothing, so the cache section keeps the GONE visibility set in
	 * init and is never shown.
	 */
	private boolean _isNoteCache = true;	//是否启用缓存
	
	/**
	 * 构造函数
	 * @param context：上下文对象
	 * @param senttoview：流程视图
	 */
	public LWorkFlowViewNodeView(Context context,LWorkFlowView senttoview){
		super(context);
		this._context = context;
		this._lwfSendToView = senttoview;
	}
	
	/**
	 * 退出
	 */
	private void exit(){
		// Hides the soft keyboard using the editor's window token before the form is closed.
		try {
			if(_view != null){
				View v_edt = _view.findViewById(4);
				if(v_edt != null){
					if(_context != null){
						InputMethodManager imm = (InputMethodManager) _context.getSystemService(Context.INPUT_METHOD_SERVICE);
						if(imm != null && imm.isActive()){
							imm.hideSoftInputFromWindow(v_edt.getWindowToken(), 0);
						}
					}
				}
			}
			// Reached even when the editor or context is missing, so the form still closes.
			this.closeForm();
		} catch (Exception e) {
		}
	}
	
	/**
	 * 初始化缓存
	 */
	private void initCache() {
		try {
			if(_adapter != null){
				QueryBuilder<MarkCache,?> qb = LDBHelper.getQueryBuilder(_context, MarkCache.class);
				if(qb != null){
					Where<MarkCache,?> wh = qb.where();
					// Only rows with type 0 are loaded; ordering by creattime descending puts the
					// newest note first.
					wh.eq("type", 0);
					//对查询的结果进行排序(倒序)
					qb.orderBy("creattime", false);
					List<MarkCache> caches = LDBHelper.query(_context, MarkCache.class, qb.prepare());
					// A null or empty result hides the section but leaves the adapter's previous
					// rows in place.
					if(caches != null && caches.size() > 0){
						showCache(View.VISIBLE);
						_adapter.setData(caches);
						_adapter.notifyDataSetChanged();
					}else{
						showCache(View.GONE);
					}
				}
			}
		} catch (Exception e) {
		}
	}

	/**
	 * 删除缓存
	 * @param mc
	 */
	private void deleteCache(MarkCache mc) {
		if(mc != null){
			try {
				// Removes only the stored row; callers update the adapter themselves.
				LDBHelper.delete(_context, MarkCache.class, mc);
			} catch (Exception e) {
			}
		}
	}
	
	/**
	 * 删除所有缓存
	 */
	private void deleteCacheAll() {
		try {
			// Deletes every MarkCache row, not only the type 0 rows that initCache shows.
			LDBHelper.deleteAll(_context, MarkCache.class);
		} catch (Exception e) {
		}
	}
	
	/**
	 * 根据状态是否显示缓存布局
	 * @param v a visibility of {@link #getVisibility()}：是否显示底部
	 */
	private void showCache(int v){
		try {
			if(_isNoteCache){
				if(this._view != null){
					// Id 8 is the cache section built in init.
					View v2 = this._view.findViewById(8);
					if(v2 != null){
						v2.setVisibility(v);
					}
				}
			}
		} catch (Exception e) {
		}
	}
	
	/**
	 * 保存数据
	 */
	private void saveData(){
		try {
			if(_lwfSendToView != null && _view != null){
				View v_edt = _view.findViewById(4);
				if(v_edt != null && v_edt instanceof EditText){
					EditText edt = (EditText) v_edt;
					if(edt != null){
						// The text is passed as typed, including an empty string.
						_lwfSendToView.saveNoteData(edt.getText().toString());
					}
				}
			}
		} catch (Exception e) {
		}
	}
	
	/**
	 * 全部清除：清空输入框
	 */
	private void clearAll(){
		try {
			if(_view != null){
				View v_edt = _view.findViewById(4);
				if(v_edt != null && v_edt instanceof EditText){
					EditText edt = (EditText) v_edt;
					if(edt != null){
						edt.setText("");
					}
				}
			}
		} catch (Exception e) {
		}
	}
	
	/**
	 * 注册点击事件
	 */
	private void regEvent(boolean isreg){
		try {
			// Ids 1, 3, 5 and 7 are the back, clear, confirm and remove-all button groups; passing
			// false sets each listener to null.
			View v = this._view.findViewById(1);
			if(v != null && v instanceof LPopButtonGroupView){
				((LPopButtonGroupView)v).setOnLPopButtonGroupViewClickListener((isreg) ? this : null);
			}
			v = this._view.findViewById(3);
			if(v != null && v instanceof LPopButtonGroupView){
				((LPopButtonGroupView)v).setOnLPopButtonGroupViewClickListener((isreg) ? this : null);
			}
			v = this._view.findViewById(5);
			if(v != null && v instanceof LPopButtonGroupView){
				((LPopButtonGroupView)v).setOnLPopButtonGroupViewClickListener((isreg) ? this : null);
			}
			v = this._view.findViewById(7);
			if(v != null && v instanceof LPopButtonGroupView){
				((LPopButtonGroupView)v).setOnLPopButtonGroupViewClickListener((isreg) ? this : null);
			}
			// Callbacks for picking and deleting a cached note go to this same object.
			if(_adapter != null){
				_adapter.setOnLWorkFlowViewNodeViewClickListener((isreg) ? this : null);
				_adapter.setOnLWorkFlowViewNodeViewDeleteListener((isreg) ? this : null);
			}
		} catch (Exception e) {
		}
	}
	
	/**
	 * 是否启用缓存，默认为启用（true）
	 * @param b
	 */
	public void setNoteCache(boolean b){
		this._isNoteCache = b;
	}
	
	/**
	 * 设置数据
	 * @param caches
	 */
	public void setData(String caches){
		try {
			// Stored first so init can apply it if the editor does not exist yet; a null or empty
			// value clears the editor, e.g. setData(null) shows "".
			_data = caches;
			if(_view != null){
				View v = _view.findViewById(4);
				if(v != null && v instanceof EditText){
					EditText edt = (EditText) v;
					if(edt != null){
						edt.setText((caches==null || "".equals(caches)) ? "" : caches);
					}
				}
			}
		} catch (Exception e) {
		}
	}
	
	/**
	 * 销毁
	 */
	public void OnDestroy1(){
		// Listeners are released before _view is set to null, because regEvent finds the buttons
		// through _view; in the other order the lookups would fail and the listeners would stay
		// attached.
		this.regEvent(false);
		_lwfSendToView = null;
		_view = null;
		_context = null;
	}
	
	@Override
	public void OnDestroy() {
		super.OnDestroy();
	}
	
	@Override
	public void init() {
		try {
			// Falls back to the View's own context when the constructor was given null.
			if(_context == null) _context = getContext();
			if(_context != null){
				// The tree is built only once; later init calls keep the existing view and
				// listeners.
				if(_view == null){
					_view = new LContainerView(_context);
					if(_view != null){
						LinearLayout title = _view.getTitleLayout();
						if(title != null){
							title.setBackgroundResource(R.drawable.lcontainerview_title_bg_rightangle);
							title.setGravity(Gravity.CENTER_VERTICAL);
							// Sizes are in dp scaled by getDensity; e.g. with density 2.0 the 45
							// dp title is 90 px tall and each 80 dp button is 160 px wide.
							title.setPadding((int)(10 * getDensity()), (int)(5 * getDensity()), (int)(10 * getDensity()), (int)(2 * getDensity()));
							title.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int)(45 * getDensity())));
							LPopButtonGroupView bc = new LPopButtonGroupView(_context);
							if(bc != null){
								bc.setId(1);
								bc.addButtonView(1, "返  回");
								title.addView(bc, new ViewGroup.LayoutParams((int)(80 * getDensity()), LinearLayout.LayoutParams.WRAP_CONTENT));
							}
							TextView tv = new TextView(_context);
							if(tv != null){
								LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT);
								if(lp != null){
									// Zero width with weight 1 lets the title text fill the space
									// between the two 80 dp buttons.
									lp.weight = 1;
									tv.setLayoutParams(lp);
								}
								tv.setGravity(Gravity.CENTER);
								tv.setText("小纸条");
								tv.setTextColor(Color.parseColor("#2a2b2b"));
								tv.setTextSize(UIManager.getInstance().FontSize20);
								title.addView(tv);
							}
							bc = new LPopButtonGroupView(_context);
							if(bc != null){
								bc.setId(5);
								bc.addButtonView(5, "确  定");
								title.addView(bc, new ViewGroup.LayoutParams((int)(80 * getDensity()), LinearLayout.LayoutParams.WRAP_CONTENT));
							}
						}
						LinearLayout body = _view.getBodyLayout();
						if(body != null){
							body.setBackgroundColor(Color.parseColor("#e7e7e7"));
							body.setOrientation(LinearLayout.VERTICAL);
							//中间输入布局
							LRoundLinearLayout ll = new LRoundLinearLayout(_context);
							if(ll != null){
								ll.setBackgroundColor(Color.WHITE);
								ll.setId(2);
								ll.setOrientation(LinearLayout.VERTICAL);
								ll.setGravity(Gravity.END);
								LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0);
								if(lp != null){
									// The editor box has weight 2 against the cache section's
									// weight 1, so when both are visible the editor gets two
									// thirds of the body height left after margins, e.g. 400 of
									// 600 px; with the section GONE it takes all of it.
									lp.weight = 2;
									lp.setMargins((int)(8 * getDensity()), (int)(8 * getDensity()), (int)(8 * getDensity()), (int)(8 * getDensity()));
									ll.setLayoutParams(lp);
								}
								ll.setPadding((int)(5 * getDensity()), (int)(5 * getDensity()), (int)(5 * getDensity()), (int)(5 * getDensity()));
								EditText edt = new EditText(_context);
								if(edt != null){
									lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0);
									if(lp != null){
										lp.weight = 1;
										lp.setMargins(0, 0, 0, (int)(10 * getDensity()));
										edt.setLayoutParams(lp);
									}
									edt.setId(4);
									// Applies text handed to setData before init ran.
									if(_data != null && !"".equals(_data)) edt.setText(_data);
									edt.setGravity(Gravity.TOP);
									edt.setHint("请在此输入信息");
									// These paddings are raw pixels, not scaled by density.
									edt.setPadding(5, 10, 5, 10);
									edt.setHintTextColor(Color.parseColor("#FF0000"));
									edt.setTextSize(_textSize);
									edt.setBackgroundColor(Color.TRANSPARENT);
									ll.addView(edt);
								}
								LPopButtonGroupView bc = new LPopButtonGroupView(_context);
								if(bc != null){
									bc.setId(3);
									bc.addButtonView(3, "全部清除");
									ll.addView(bc, new ViewGroup.LayoutParams((int)(160 * getDensity()), LinearLayout.LayoutParams.WRAP_CONTENT));
								}
								body.addView(ll);
							}
							//缓存布局
							ll = new LRoundLinearLayout(_context);
							if(ll != null){
								LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0);
								if(lp != null){
									lp.weight = 1;
									lp.setMargins((int)(8 * getDensity()), 0, (int)(8 * getDensity()), (int)(8 * getDensity()));
									ll.setLayoutParams(lp);
								}
								ll.setBackgroundColor(Color.WHITE);
								ll.setPadding((int)(5 * getDensity()), (int)(5 * getDensity()), (int)(5 * getDensity()), (int)(5 * getDensity()));
								ll.setGravity(Gravity.END);
								ll.setOrientation(LinearLayout.VERTICAL);
								// Stays hidden until initCache finds cached notes while caching is
								// enabled.
								ll.setVisibility(View.GONE);
								ll.setId(8);
								LWorkFlowViewNodeViewTextView tv = new LWorkFlowViewNodeViewTextView(_context);
								if(tv != null){
									lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int)(30 * getDensity()));
									if(lp != null){
										tv.setLayoutParams(lp);
									}
									tv.setText("历史数据（本地缓存）");
									tv.setTextSize(UIManager.getInstance().FontSize16);
									tv.setTextColor(Color.parseColor("#f87004"));
									ll.addView(tv);
								}
								ListView lv = new ListView(_context);
								if(lv != null){
									lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0);
									if(lp != null){
										lp.weight = 1;
										lp.setMargins(0, (int)(10 * getDensity()), 0, (int)(10 * getDensity()));
										lv.setLayoutParams(lp);
									}
									lv.setId(6);
									lv.setPadding((int)(5 * getDensity()), 0, (int)(5 * getDensity()), 0);
									lv.setDivider(new ColorDrawable(Color.parseColor("#cccccc")));
									lv.setDividerHeight(1);
									// A transparent selector means tapped rows show no highlight.
									lv.setSelector(new ColorDrawable(Color.parseColor("#00000000")));
									_adapter = new LWorkFlowViewNodeViewAdapter(_context);
									if(_adapter != null){
										_adapter.setTextSize(_textSize);
										lv.setAdapter(_adapter);
									}
									ll.addView(lv);
								}
								LPopButtonGroupView bc = new LPopButtonGroupView(_context);
								if(bc != null){
									bc.setId(7);
									bc.addButtonView(7, "全部移除");
									ll.addView(bc, new ViewGroup.LayoutParams((int)(160 * getDensity()), LinearLayout.LayoutParams.WRAP_CONTENT));
								}
								body.addView(ll);
							}
						}
						// Registered after the adapter exists, so its callbacks are attached as
						// well.
						this.regEvent(true);
					}
				}
			}
		} catch (Exception e) {
		}
	}

	@Override
	public void refresh() {
		// Reloads the cache list from the database on every refresh.
		this.initCache();
	}

	@Override
	public void refreshByTime() {
	}

	@Override
	public View getView() {
		return this._view;
	}

	@Override
	public FormParameter getFormParameter() {
		// Full-screen size with no form title, since the view draws its own title bar.
		FormParameter fp = new FormParameter();
		fp.setWidth(LinearLayout.LayoutParams.MATCH_PARENT);
		fp.setHeight(LinearLayout.LayoutParams.MATCH_PARENT);
		fp.setShowtitle(false);
		return fp;
	}

	@Override
	public void onLWorkFlowViewNodeViewDelete(MarkCache mc) {
		if(mc != null){
			// The row is deleted from the database before it is removed from the adapter, so the
			// list and the table stay matched.
			this.deleteCache(mc);	//删除缓存
			if(_adapter != null){
				_adapter.remove(mc);
			}
		}
	}

	@Override
	public void onLWorkFlowViewNodeViewClick(MarkCache mc) {
		if(mc != null){
			// Replaces whatever is in the editor and also updates _data.
			this.setData(mc.getCaches());
		}
	}

	@Override
	public void onLPopButtonGroupViewClick(View vGroup, View vButton) {
		try {
			if(vButton != null){
				// Dispatches on the clicked button's id: 1 exits, 3 clears the editor, 5 saves
				// then exits, and 7 deletes all cached rows.
				if(1 == vButton.getId()){
					this.exit();
				}else if(3 == vButton.getId()){
					this.clearAll();
				}else if(5 == vButton.getId()){
					// Saving comes before exit because exit closes the form.
					this.saveData();
					this.exit();
				}else if(7 == vButton.getId()){
					// Clears the database and then the adapter's list; the section stays visible
					// until the next refresh hides it.
					this.deleteCacheAll();	//全部删除
					if(_adapter != null){
						_adapter.clean();
					}
				}
			}
		} catch (Exception e) {
		}
	}

}
