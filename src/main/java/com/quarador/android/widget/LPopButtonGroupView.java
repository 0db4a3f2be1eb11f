/*
 * Builds a horizontal bar with a weighted row of text buttons plus a three-dot button that opens a
 * PopupWindow listing items, separators, check boxes and radio boxes. init creates the row
 * (_body), the pop button (_popBtn, hidden at start and shown when an item, check box or radio box
 * is added) and the list panel (_popBody). showPopWindow wraps that panel in a PopupWindow on its
 * first call and reuses it after that. Views added by the id/title methods and by
 * addPopItemView(View) use this class as click listener. onClick opens the popup for the pop
 * button and forwards other views to the registered listener.
 */
package com.quarador.android.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.quarador.android.FrameworkManager;
import com.quarador.android.R;
import com.quarador.android.UIManager;

import java.io.InputStream;

/**********************************************************
 * @文件描述：弹出菜单按钮视图
 ***********************************************************/
public class LPopButtonGroupView extends LBorderLinearLayout implements View.OnClickListener{

	private Context _context = null;
	/**
	 * Screen density from FrameworkManager, multiplied into every dp size below; it stays 1 until
	 * init reads it.
	 */
	private float _density = 1;
	/**
	 * Row that holds the text buttons; weight 1 lets it fill the width left beside the pop button.
	 */
	private LinearLayout _body = null;
	private LinearLayout _popBtn = null;
	private ImageView _popBtnImage = null;
	/**
	 * Created by the first showPopWindow and kept, so the width and background chosen then stay
	 * for later shows.
	 */
	private PopupWindow _popWin = null;
	/**
	 * Vertical panel shown inside the popup; every pop item, separator, check box and radio box is
	 * added here.
	 */
	private LBorderLinearLayout _popBody = null;
	/**
	 * Read once in init: 0 appends the pop button after the row, any other value puts it first.
	 */
	private int _popBtnShowType = 0;
	/**
	 * Separator style passed to PopSplitView: 0 uses the drawable as background, other values an
	 * inset image.
	 */
	private int _popsplitType = 0;
	/**
	 * Used as the border color of added check boxes and radio boxes.
	 */
	private int _popsplitColor = Color.parseColor("#8b8d8f");
	/**
	 * Text size of pop text items, check boxes and radio boxes; row buttons use their own size.
	 */
	private float _textSize = UIManager.getInstance().FontSize15;
	/**
	 * Text color for plain pop text items, read when each item is created, so changing it leaves
	 * existing items as they are.
	 */
	private int _textcolor = Color.parseColor("#2a2b2b");
	/**
	 * Text color for pop check boxes and radio boxes, read when each one is created.
	 */
	private int _popBtnTextcolor = Color.parseColor("#2a2b2b");
	private OnLPopButtonGroupViewClickListener _clickListener = null;
	/**
	 * Placement mode for showPopWindow: 0 above the anchor, 1 below and right-aligned, other
	 * values the plain drop-down position.
	 */
	private int _popshowtype = 0;
	/**
	 * Pixel width of the popup or WRAP_CONTENT; setPopWidth converts its argument from dp.
	 */
	private int _popBodyWidth = LinearLayout.LayoutParams.WRAP_CONTENT;
	/**
	 * When true, each added item view gets a separator before it unless the panel is empty or
	 * already ends with one.
	 */
	private boolean _isPopAutoSplitLine = false;
	/**
	 * When true, onClick closes the popup before forwarding a click.
	 */
	private boolean _dismissOnClick = false;
	/**
	 * View the popup is positioned against; init sets it to this bar.
	 */
	private View _anchor = null;
	
	/***
	 * 带参数构造
	 * @param context
	 */
	public LPopButtonGroupView(Context context) {
		super(context);
		// _context must be set before init, which returns without building anything when it is
		// null.
		_context = context;
		init();
	}
	
	/****
	 * 注册事件
	 * @param isReg
	 */
	private void regEvent(boolean isReg){
		// Registering only attaches the pop button; row buttons and pop items receive this
		// listener as they are added.
		if(_popBtn != null){
			_popBtn.setOnClickListener(isReg ? this : null);
		}
		
		// Unregistering also clears the listener of each ButtonView in the row; pop items and
		// other row views keep theirs.
		if(!isReg && _body != null){
			int cnt = _body.getChildCount();
			View v = null;
			for (int i = 0; i < cnt; i++) {
				v = _body.getChildAt(i);
				if(v instanceof ButtonView){
					v.setOnClickListener(null);
					continue;
				}
			}
			return;
		}
	}
	
	/**
	 * View转化为Bitmap
	 * @param v
	 * @return
	 */
	private Bitmap convertViewToBitmap(View v){  
		// Measures with UNSPECIFIED specs so the view takes its natural size, lays it out at the
		// origin and returns its drawing cache, or null if the view is null or any step throws.
		if(v != null){
			try {
				v.measure(View.MeasureSpec.makeMeasureSpec(0,  
						MeasureSpec.UNSPECIFIED), 
						View.MeasureSpec.makeMeasureSpec(0,  
						MeasureSpec.UNSPECIFIED));
				
				v.layout(0, 0, v.getMeasuredWidth(), v.getMeasuredHeight());
				v.buildDrawingCache();
				return v.getDrawingCache();  
			} catch (Exception e) {
			}
		}
		return null;  
	}
	
	private void init(){
		try {
			if(_context == null){return;}
			
			_anchor = this;
			this.setBorderVisibility(false,false,false,false);
			_density = FrameworkManager.getInstance().getDensity();
			this.setOrientation(HORIZONTAL);
			this.setGravity(Gravity.CENTER);
			// Minimum height is 40 dp, e.g. 80 px at density 2.
			this.setMinimumHeight((int)(40 * _density));
			
			if(_body == null){
				
				_body = new LinearLayout(_context);
				if(_body != null){
					// Width 0 with weight 1 lets the row take all the space the 45 dp pop button
					// leaves.
					LinearLayout.LayoutParams params= new LinearLayout.LayoutParams(
							0,
							LinearLayout.LayoutParams.MATCH_PARENT);
					if(params != null){
						params.weight = 1;
						_body.setLayoutParams(params);
					}
					
					this.addView(_body);
				}
				
			}
			
			if(_popBtn == null){
				
				_popBtn = new LinearLayout(_context);

				if(_popBtn != null){
					LinearLayout.LayoutParams params= new LinearLayout.LayoutParams(
							(int)(45 * _density),
							LinearLayout.LayoutParams.MATCH_PARENT);
					if(params != null){
						_popBtn.setLayoutParams(params);
					}
					// Kept GONE until a pop entry is added, so a bar with no pop entries shows
					// only its buttons.
					_popBtn.setVisibility(View.GONE);
					_popBtn.setGravity(Gravity.CENTER);
					_popBtnImage = new ImageView(_context);
					if(_popBtnImage != null){
						// The default icon is a lineView rendered to a bitmap; at density 2 each
						// dot is 10 px with 2 px margins above and below, so the bitmap is about
						// 10 by 42 px.
						lineView lv = new lineView(_context,Color.parseColor("#18b4ed"));
						if(lv != null){
							_popBtnImage.setImageBitmap(convertViewToBitmap(lv));
						}
						_popBtn.addView(_popBtnImage);
					}
					if(_popBtnShowType == 0){
						this.addView(_popBtn);
					}else{
						this.addView(_popBtn,0);
					}
				}
			}
			
			if(_popBody == null){
				_popBody = new LBorderLinearLayout(_context);
				if(_popBody != null){
					_popBody.setBorderVisibility(false, false, false, false);
					_popBody.setBackgroundColor(Color.WHITE);
					_popBody.setOrientation(LinearLayout.VERTICAL);
					_popBody.setPadding((int)(5 * _density),
							(int)(5 * _density),
							(int)(5 * _density),
							(int)(5 * _density));
				}
			}
			
			regEvent(true);
			
		} catch (Exception e) {
		}
	}
	
	/***
	 * 自动添加分隔线
	 */
	private void addPopSplitLine() {
		try {
			// Adds a separator only when the panel has children and its last child is not already
			// one, so separators never lead the list or stack twice.
			if(_popBody != null && _popBody.getChildCount() > 0){
				if(!(_popBody.getChildAt(_popBody.getChildCount() - 1) instanceof PopSplitView)){
					View vv = getPopSplitView(_popsplitType);
					if(vv != null){
						_popBody.addView(vv, new LinearLayout.LayoutParams(
								LinearLayout.LayoutParams.MATCH_PARENT, 
								LinearLayout.LayoutParams.WRAP_CONTENT));
					}
				}
			}
		} catch (Exception e) {
		}
	}
	
	/***
	 * 获取按钮
	 * @return
	 */
	private View getButton(String title,int type){
		ButtonView v = null;
		// Returns null if ButtonView construction throws; addButtonView then adds nothing.
		try {
			v = new ButtonView(_context,title,type);
		} catch (Exception e) {
		}
		return v;
	}
	
	/***
	 * 获取分隔符
	 * @return
	 */
	private View getPopSplitView(int type){
		return new PopSplitView(_context,type);
	}
	
	/***
	 * 设置Pop按钮上的图标
	 * @param resId
	 */
	public void setPopBtnImageResource(int resId){
		if(_popBtnImage != null){
			_popBtnImage.setImageResource(resId);
		}
	}
	
	/***
	 * 设置Pop按钮上图标
	 * @param drawable
	 */
	public void setPopBtnImageDrawable(Drawable drawable){
		if(_popBtnImage != null){
			_popBtnImage.setImageDrawable(drawable);
		}
	}
	
	/***
	 * 设置Pop按钮上图标
	 * @param bm
	 */
	public void setPopBtnImageBitmap(Bitmap bm){
		if(_popBtnImage != null){
			_popBtnImage.setImageBitmap(bm);
		}
	}
	
	/***
	 * 设置Pop按钮布局位置
	 * @param gravity
	 */
	public void setPopBtnGravity(int gravity){
		if(_popBtn != null){
			_popBtn.setGravity(gravity);
		}
	}
	
	/***
	 * 设置Pop按钮宽度，如果=-2,-1则单位为(px)
	 * @param width
	 */
	public void setPopBtnWidth(int width){
		try {
			if(_popBtn != null){
				LayoutParams params = (LayoutParams) _popBtn.getLayoutParams();
				if(params != null){
					// -1 and -2 are MATCH_PARENT and WRAP_CONTENT and pass through unchanged; any
					// other value is dp, e.g. 45 at density 2 becomes 90 px.
					if(width == LayoutParams.WRAP_CONTENT || width == LayoutParams.MATCH_PARENT){
						params.width = width;
					}else{
						params.width = (int)(width * _density);
					}
					
					// updateViewLayout applies the changed params to the pop button that is
					// already in this layout.
					this.updateViewLayout(_popBtn, params);
				}
			}
		} catch (Exception e) {
		}
	}
	
	/***
	 * 设置PopButton颜色
	 * @param color
	 */
	public void setPopBtnBackgroundColor(int color){
		try {
			if(_popBtnImage != null){
				// Replaces the pop icon with a fresh three-dot bitmap in the given color,
				// overriding any image set earlier.
				lineView lv = new lineView(_context, color);
				if(lv != null){
					_popBtnImage.setImageBitmap(convertViewToBitmap(lv));
				}
			}
		} catch (Exception e) {
		}
	}
	
	/***
	 * 设置Pop按钮上图标
	 * @param resId
	 */
	public void setPopBtnImageResource(int resId,int width,int height){
		
		try {
			if(_popBtnImage != null){
				// Decodes the raw resource and scales it to width and height in dp, e.g. 20 by 20
				// at density 2 gives a 40 by 40 px bitmap; any failure leaves the current image.
				InputStream is = _context.getResources().openRawResource(resId);   
				if(is != null){
					Bitmap bm = BitmapFactory.decodeStream(is); 
					
					bm = Bitmap.createScaledBitmap(bm, 
							(int)(width * _density), 
							(int)(height * _density), 
							true);
					_popBtnImage.setImageBitmap(bm);
					is.close();
				}
			}
		} catch (Exception e) {
		}
	}
	
	/***
	 * 设置自动分隔线
	 * @param isAuto
	 */
	public void setPopAutoSplitLine(boolean isAuto){
		_isPopAutoSplitLine = isAuto;
	}
	
	/***
	 * 设置弹出窗口的大小,单位:dp
	 * @param width
	 */
	public void setPopWidth(int width){
		// The result is pixels; the popup takes this width only if called before it is first
		// created, though later values still feed the horizontal offset in showPopWindow.
		_popBodyWidth = (int)(width * _density);
	}
	
	/***
	 * 设置弹出分隔符显示类型
	 * @param type -0:引线
	 */
	public void setPopSplitType(int type){
		// Applies to separators created afterwards; existing ones keep their style.
		_popsplitType = type;
	}
	
	/***
	 * 设置PopBtn显示类型
	 * @param type
	 */
	public void setPopShowType(int type){
		_popshowtype = type;
	}
	
	/***
	 * 获取文字大小
	 * @return
	 */
	public float getTextSize(){
		return _textSize;
	}
	
	/***
	 * 获取字体颜色
	 * @return
	 */
	public int getTextColor(){
		return _textcolor;
	}
	
	/***
	 * 设置字体颜色
	 * @param color
	 */
	public void setTextColor(int color){
		_textcolor = color;
	}
	
	/***
	 * 设置PopButton组中的文字颜色
	 * @param color
	 */
	public void setPopBtnTextColor(int color){
		_popBtnTextcolor = color;
	}
	/***
	 * 设置弹出窗体后的背景色
	 * @param color
	 */
	public void setPopBodyBackgroundColor(int color){
		if(_popBody != null){
			_popBody.setBackgroundColor(color);
		}
	}
	
	/***
	 * 通过id获取Pop视图
	 * @param id
	 * @return
	 */
	public View getPopViewById(int id){
		// findViewById searches the panel and its descendants, so a match can be nested inside an
		// item.
		return _popBody == null ? null : _popBody.findViewById(id);
	}
	
	/***
	 * 通过子控件索引获取Pop视图
	 * @param index
	 * @return
	 */
	public View getPopViewAt(int index){
		
		try {
			// Counts only non-separator children, e.g. with children [A, separator, B] index 1
			// returns B; an index past the end returns null.
			int cnt = 0;
			if(_popBody != null){
				View v = null;
				for (int i = 0; i < _popBody.getChildCount(); i++) {
					v = _popBody.getChildAt(i);
					if(v == null || v instanceof PopSplitView){continue;}
					
					if(cnt == index){
						return v;
					}
					cnt ++;
				}
			}
		} catch (Exception e) {
		}
		
		return null;
	}
	
	/****
	 * 获取子控件数量,分隔符不算
	 * @return
	 */
	public int getPopChildCount(){
		int CurrentChildCount = 0;
		try {
			if(_popBody != null){
				View v = null;
				// Separators are skipped, so [A, separator, B] counts 2; an exception resets the
				// result to 0.
				for (int i = 0; i < _popBody.getChildCount(); i++) {
					v = _popBody.getChildAt(i);
					if(v == null || v instanceof PopSplitView){continue;}
					CurrentChildCount ++;
				}
			}
		} catch (Exception e) {
			CurrentChildCount = 0;
		}
		return CurrentChildCount;
	}
	
	/***
	 * 设置按钮可用性
	 * @param id
	 * @param isEnabled
	 */
	public void setButtonEnabled(int id,boolean isEnabled)
	{
		try {
			if(_body != null){
				
				// Looks up by id anywhere under the row; only a ButtonView changes, and its
				// setEnabled grays the text while onClick drops its clicks.
				View v = _body.findViewById(id);
				
				if(v != null && v instanceof ButtonView){
					ButtonView b = (ButtonView)v;
					b.setEnabled(isEnabled);
				}
				
			}
		} catch (Exception e) {
		}
		
	}
	
	/***
	 * 设置按钮可见属性
	 * @param id
	 * @param visibility
	 */
	public void setButtonVisibility(int id,int visibility)
	{
		try {
			if(_body != null){
				
				// Any view found by id is changed, not only ButtonViews; with GONE the remaining
				// weighted buttons share the freed width, while INVISIBLE keeps the gap.
				View v = _body.findViewById(id);
				
				if(v != null){
					v.setVisibility(visibility);
				}
				
			}
		} catch (Exception e) {
		}
		
	}
	
	/***
	 * 设置按钮的文字
	 * @param id
	 * @param title
	 */
	public void setButtonText(int id,String title)
	{
		try {
			if(_body != null){
				
				View v = _body.findViewById(id);
				
				// Only the shown label changes; getTitle still returns the title given at
				// creation.
				if(v != null && v instanceof ButtonView){
					ButtonView b = (ButtonView)v;
					b.setText(title);
				}
				
			}
		} catch (Exception e) {
		}
		
	}
	
	/***
	 * 设置Pop按钮的可见属性 
	 * @param visibility
	 */
	public void setPopButtonVisibility(int visibility)
	{
		try {
			if(_popBtn != null){
				_popBtn.setVisibility(visibility);
			}
		} catch (Exception e) {
		}
		
	}
	
	/***
	 * 设置点击事件
	 * @param listener
	 */
	public void setOnLPopButtonGroupViewClickListener(OnLPopButtonGroupViewClickListener listener){
		_clickListener = listener;
	}
	
	/***
	 * 添加子控件
	 * @param v
	 */
	public void addPopItemView(View v){
		
		if(v != null && _popBody != null){
			
			// Since the view is not the pop button, onClick forwards its clicks to the listener.
			v.setOnClickListener(this);
			
			// The separator is added before the new view, so it sits between the new view and the
			// previous item.
			if(_isPopAutoSplitLine){
				addPopSplitLine();
			}
			
			_popBody.addView(v,new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT, 
					LinearLayout.LayoutParams.WRAP_CONTENT));
			
			//显示pop按钮
			if(_popBtn != null){
				_popBtn.setVisibility(View.VISIBLE);
			}
			
		}
	}
	
	/***
	 * 设置显示属性
	 * @param id
	 * @param visibility
	 */
	public void setPopItemVisibility(int id,int visibility)
	{
		try {
			View v = getPopViewById(id);
			if(v != null){v.setVisibility(visibility);}
		} catch (Exception e) {
		}
	}
	
	/***
	 * 设置显示属性
	 * @param title
	 * @param visibility
	 */
	public void setPopItemVisibility(String title,int visibility)
	{
		try {
			View v = null;
			TextView tv = null;
			int index = -1;
			if(_popBody != null){
				
				// Finds the first TextView child whose text equals title, then also applies the
				// visibility to the child just before it if that is a separator, e.g. in [A,
				// separator, B] hiding B hides the separator too.
				for (int i = 0; i < _popBody.getChildCount(); i++) {
					v = _popBody.getChildAt(i);
					if(v == null || v instanceof PopSplitView){continue;}
					
					if(v instanceof TextView){
						tv = (TextView)v;
						if(title.equals(tv.getText().toString())){
							// i - 1 is the possible separator position; for a match at 0 it is -1
							// and nothing more changes.
							index = i - 1;
							v.setVisibility(visibility);
							break;
						}
					}
				}
				
				//设置前一个分隔符
				if(index >= 0){
					v = _popBody.getChildAt(index);
					if(v != null && v instanceof PopSplitView){
						v.setVisibility(visibility);
					}
				}
			}
		} catch (Exception e) {
		}
	}
	
	/***
	 * 添加子控件
	 * @param id
	 * @param title
	 */
	public void addPopItemView(int id,String title){
		// Defaults to WRAP_CONTENT height and vertically centered text.
		addPopItemView(id, title,LinearLayout.LayoutParams.WRAP_CONTENT,Gravity.CENTER_VERTICAL);
	}
	
	/***
	 * 添加子控件
	 * @param id
	 * @param title
	 * @param gravity
	 */
	public void addPopItemView(int id,String title,int heith,int gravity)
	{
	
		try {
			
			if(_popBody == null){return;}
			
			TextView tv = new TextView(_context);
			
			if(tv != null){
				
				tv.setId(id);
				tv.setText(title);
				tv.setTextColor(_textcolor);
				tv.setTextSize(_textSize);
				tv.setGravity(gravity);
				tv.setOnClickListener(this);
				
				if(_isPopAutoSplitLine){
					addPopSplitLine();
				}
				
				// heith is used as-is, as pixels or a LayoutParams constant, with no density
				// conversion.
				_popBody.addView(tv,new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.MATCH_PARENT, 
						heith));
				
				//显示pop按钮
				if(_popBtn != null){
					_popBtn.setVisibility(View.VISIBLE);
				}
			}
		} catch (Exception e) {
		}
		
	}
	
	/***
	 * 向Pop面板中添加一个复选框
	 * @param id
	 * @param title
	 */
	public void addPopCheckBoxView(int id,String title)
	{
		try {
			if(_popBody == null){return;}
			
			LCheckBox checkBox = new LCheckBox(_context);
			
			if(checkBox != null){
				checkBox.setId(id);
				checkBox.setText(title);
				checkBox.setTextColor(_popBtnTextcolor);
				checkBox.setTextSize(_textSize);
				checkBox.setBorderColor(_popsplitColor);
				checkBox.setTitleGravity(Gravity.CENTER_VERTICAL);
				// Vertical padding is 5 dp top and 4 dp bottom, e.g. 10 px and 8 px at density 2.
				checkBox.setPadding(0, (int)(5 * _density), 0, (int)(4 * _density));
				
				// The second border flag is turned on only when the panel already has children, so
				// the first entry draws no border and later entries draw one.
				if(_popBody.getChildCount() > 0){
					checkBox.setBorderVisibility(false, true, false, false);
				}else{
					checkBox.setBorderVisibility(false, false, false, false);
				}
				
				checkBox.setOnClickListener(this);
				
				_popBody.addView(checkBox,new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.MATCH_PARENT, 
						LinearLayout.LayoutParams.WRAP_CONTENT));
				
				//显示pop按钮
				if(_popBtn != null){
					_popBtn.setVisibility(View.VISIBLE);
				}
			}
		} catch (Exception e) {
		}
	}
	
	/***
	 * 向Pop面板中添加一个单选按钮
	 * @param id
	 * @param title
	 */
	public void addPopRadioButtonView(int id,String title){
		
		try {
			
			if(_popBody == null){return;}
			
			LRadioBox radioBox = new LRadioBox(_context);
			
			if(radioBox != null){
				radioBox.setId(id);
				radioBox.setText(title);
				radioBox.setTextColor(_popBtnTextcolor);
				radioBox.setTextSize(_textSize);
				radioBox.setBorderColor(_popsplitColor);
				radioBox.setPadding(0, (int)(5 * _density), 0, (int)(4 * _density));
				
				// Same border rule as check boxes: none for the first entry.
				if(_popBody.getChildCount() > 0){
					radioBox.setBorderVisibility(false, true, false, false);
				}else{
					radioBox.setBorderVisibility(false, false, false, false);
				}
				
				radioBox.setOnClickListener(this);
				
				_popBody.addView(radioBox,new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.MATCH_PARENT, 
						LinearLayout.LayoutParams.WRAP_CONTENT));
				
				//显示pop按钮
				if(_popBtn != null){
					_popBtn.setVisibility(View.VISIBLE);
				}
			}
		} catch (Exception e) {
		}
	}
	
	/***
	 * 添加分隔符
	 */
	public void addPopSplitView(){
		
		try {
			if(_popBody != null){
				// Adds a separator unconditionally, even at the start or after another separator,
				// unlike the automatic ones.
				View vv = getPopSplitView(_popsplitType);
				if(vv != null){
					_popBody.addView(vv, new LinearLayout.LayoutParams(
							LinearLayout.LayoutParams.MATCH_PARENT, 
							LinearLayout.LayoutParams.WRAP_CONTENT));
				}
			}
		} catch (Exception e) {
		}
		
	}
	
	/***
	 * 移除所有Pop对子控件
	 */
	public void removePopAll(){
		// Only the panel's children are removed; the pop button stays visible and the popup keeps
		// this panel as content.
		if(_popBody != null){
			_popBody.removeAllViews();
		}
	}
	
	/***
	 * 移除Pop的子控件
	 */
	public void removePopViewById(int id){
		
		try {
			
			if(_popBody != null){
				
				// Walks backwards so removing a child does not shift the indices still to visit;
				// every direct child with the id is removed, and separators next to it stay.
				for (int i = _popBody.getChildCount() - 1; i >= 0; i--) {
					if(_popBody.getChildAt(i) != null){
						if(id == (_popBody.getChildAt(i).getId())){
							_popBody.removeViewAt(i);
						}
					}
				}
				
			}
			
		} catch (Exception e) {
		}
	}
	
	/***
	 * 添加一个按钮对象
	 * 
	 */
	public void addButtonView(View v)
	{
		
		try {
			// Adds the view as given: no weight, id or click listener is set, so its clicks reach
			// onClick only if the caller attaches this listener.
			if(_body != null && v != null){
				_body.addView(v);
			}
		} catch (Exception e) {
		}
		
	}
	
	/***
	 * 更新按钮的文字
	 * 
	 */
	public void updateButtonText(int id,String title)
	{
		
		try {
			if(_body != null){
				
				// Unlike setButtonText, this checks only direct ButtonView children and stops at
				// the first one with the id.
				for (int i = 0; i < _body.getChildCount(); i++) {
					View v = _body.getChildAt(i);
					if(v == null || !(v instanceof ButtonView)){continue;}
					
					ButtonView b = (ButtonView)v;
					if(b != null){
						if(id == b.getId()){
							b.setText(title);
							break;
						}
					}
				}
				
			}
		} catch (Exception e) {
		}
		
	}
	
	/***
	 * 删除所有按钮对象
	 * 
	 */
	public void removeAll()
	{
		// Clears both the popup panel and the button row.
		this.removePopAll();
		if(_body != null){
			_body.removeAllViews();
		}
	}
	
	/***
	 * 移除子控件
	 * @param id
	 */
	public void removeButtonView(int id)
	{
		try {
			if(_body != null){
				View v = _body.findViewById(id);
				if(v != null){
					_body.removeView(v);
				}
			}
		} catch (Exception e) {
		}
	}
	
	/***
	 * 添加按钮
	 * 
	 * @param id
	 * @param title
	 */
	public void addButtonView(int id,String title)
	{
		
		try {
			
			// Null or empty titles add nothing.
			if(_body == null || title == null || ("").equals(title)){return;}
			
			int type = 0;//表示是按钮组中的第一个按钮
			
			// Later buttons get type 1, which selects the separator background in ButtonView
			// instead of the first-button background.
			if(_body.getChildCount() > 0){
				type = 1;
			}
			
			if(_popBtn != null){
				// Each added button also resets the pop button's background to the separator
				// drawable.
				_popBtn.setBackgroundResource(R.drawable.lpopbuttongroupview_spline);
			}
			
			View v = getButton(title,type);
			
			if(v == null){return;}
			
			// Width 0 with weight 1 splits the row evenly, e.g. three buttons each get a third of
			// _body's width.
			LinearLayout.LayoutParams params= new LinearLayout.LayoutParams(
					0,
					LinearLayout.LayoutParams.MATCH_PARENT);
			if(params != null){
				params.weight = 1;
				v.setLayoutParams(params);
			}
			
			v.setId(id);
			v.setOnClickListener(this);
			_body.addView(v);
			
		} catch (Exception e) {
		}
		
	}
	
	public void dismiss(){
		// Closes only a popup that exists and is showing; at other times the call does nothing.
		if(_popWin != null && _popWin.isShowing()){
			_popWin.dismiss();
		}
	}
	
	/***
	 * 设置点击事件后是否窗体关闭
	 * @param isdimiss
	 */
	public void setDismissOnClick(boolean isdimiss){
		this._dismissOnClick = isdimiss;
	}
	
	/***
	 * 定位
	 * @param v
	 */
	public void setAnchor(View v){
		// Takes effect on the next showPopWindow; a popup already on screen is not moved.
		_anchor = v;
	}
	
	public void showPopWindow(){
		try {
			if(_popWin == null){
				// measure(0, 0) uses UNSPECIFIED specs of size 0, so the panel reports its natural
				// content size, read below as width and height.
				_popBody.measure(0, 0);
				_popBody.setPadding((int)(5 * _density),
						(int)(5 * _density),
						(int)(5 * _density),
						(int)(5 * _density));
				// Non-focusable popup sized to the stored width and wrapped content height; its
				// width is fixed from here on.
				_popWin = new PopupWindow(_popBody,_popBodyWidth,
						ViewGroup.LayoutParams.WRAP_CONTENT,false);
				if(_popWin != null){
					// A transparent background drawable together with setOutsideTouchable(true)
					// lets a touch outside the popup close it.
					_popWin.setBackgroundDrawable(new ColorDrawable(0));
					_popWin.setOutsideTouchable(true);
				}
			}
			
			if(_popWin != null){
				
				int width = _popBodyWidth;
				
				// With WRAP_CONTENT the real width comes from the measured content.
				if(ViewGroup.LayoutParams.WRAP_CONTENT == _popBodyWidth){
					width = _popWin.getContentView().getMeasuredWidth();
				}
				
				int height = _popWin.getContentView().getMeasuredHeight();
				
				// showAsDropDown places the popup below the anchor's bottom-left corner plus the
				// offsets; an x offset of anchor width minus popup width right-aligns them, e.g.
				// 360 - 150 = 210. Mode 0 also shifts up by this bar's height plus the popup
				// height, e.g. -(60 + 200) = -260, so with the bar as anchor the popup ends at the
				// bar's top edge.
				if(_popshowtype == 0){
					_popWin.showAsDropDown(_anchor, 
							_anchor.getWidth() - width, 
							0 - this.getHeight() - height);
					
				}else if(1 == _popshowtype){
					
					_popWin.showAsDropDown(_anchor, 
							_anchor.getWidth() - width, 
							0);
				}else{
					_popWin.showAsDropDown(_anchor);
				}
				
				_popWin.update();
			}
		} catch (Exception e) {
		}
	}
	
	@Override
	public void OnDestroy() {
		// Listeners are cleared before the fields are nulled, since regEvent needs _popBtn and
		// _body; afterwards the null-guarded methods do nothing.
		regEvent(false);
		_popBtnImage = null;
		_popWin = null;
		_popBody = null;
		_clickListener = null;
		_popBtn = null;
		_body = null;
		_context = null;
	}
	
	/*
	 * (non-Javadoc)
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */
	@Override
	public void onClick(View v) {
		if(v == null){return;}
		try {
			// The pop button opens the popup; every other view is a row button or pop entry.
			if(v == _popBtn){
				showPopWindow();
			}else{
				
				// Dismissal happens before the callback, so the listener sees the popup already
				// closed.
				if(_dismissOnClick){
					dismiss();
				}
				
				if(_clickListener != null){
					if(v instanceof ButtonView){
						
						ButtonView bv = (ButtonView)v;
						// ButtonView.isEnabled reads its own flag and the view still receives
						// clicks, so this check is what blocks callbacks for disabled buttons.
						if(bv != null && bv.isEnabled()){
							_clickListener.onLPopButtonGroupViewClick(this, v);
						}
						
					}else{
						_clickListener.onLPopButtonGroupViewClick(this, v);
					}
				}
			}
		} catch (Exception e) {
		}
	}
	
	/**
	 * Three vertically stacked 5 dp dots in one color, used only as the source bitmap for the pop
	 * button icon.
	 */
	private class lineView extends LinearLayout{
		
		private Context _context = null;
		private float _density = 1;
		private int _color = Color.parseColor("#18b4ed");
		
		public lineView(Context context,int color) {
			super(context);
			this._context = context;
			_color = color;
			init();
		}

		private void init(){
			try {
				_density = FrameworkManager.getInstance().getDensity();
				this.setOrientation(VERTICAL);
				this.setGravity(Gravity.CENTER);
				
				for (int i = 0; i < 3; i++) {
					LRoundView roundView = new LRoundView(_context);
					
					if(roundView != null){
						LinearLayout.LayoutParams params= new LinearLayout.LayoutParams(
								(int)(5 * _density),
								(int)(5 * _density));
						
						if(params != null){
							params.setMargins(0, (int)(1 * _density), 0, (int)(1 * _density));
							roundView.setLayoutParams(params);
						}
						
						roundView.setBackgroundColor(_color);
						this.addView(roundView);
					}
				}
			} catch (Exception e) {
			}
		}
	}
	
	/**
	 * Separator row for the popup panel: type 0 draws the drawable as its full background, any
	 * other type shows it in an ImageView inset by 10 dp on each side, e.g. 20 px at density 2.
	 */
	class PopSplitView extends LinearLayout{
		
		private Context _context = null;
		private float _density = 1;
		
		public PopSplitView(Context context,int type) {
			super(context);
			this._context = context;
			init(type);
		}
		
		private void init(int type){
			
			try {
				_density = FrameworkManager.getInstance().getDensity();
				if(type == 0){
					setBackgroundResource(R.drawable.lpopbuttongroupview_popspline);
				}else{
					
					ImageView imageView = new ImageView(_context);
					if(imageView != null){
						
						imageView.setImageResource(R.drawable.lpopbuttongroupview_popspline);
						
						this.setPadding((int)(10 * _density), 
								0, 
								(int)(10 * _density), 
								0);
						this.addView(imageView,new LinearLayout.LayoutParams(
								LinearLayout.LayoutParams.MATCH_PARENT, 
								LinearLayout.LayoutParams.WRAP_CONTENT));
					}
					
				}
			} catch (Exception e) {
			}
			
		}
	}
	
	/**
	 * Weighted text button for the row; type 0 uses the first-button background and other types
	 * the separator background, and its enabled state lives in its own flag rather than View's.
	 */
	public class ButtonView extends LinearLayout{

		private Context _context = null;
		private String _title = null;
		/**
		 * Fixed size, independent of the outer _textSize.
		 */
		private float _textSize = 13;
		private int _textcolor = Color.parseColor("#2a2b2b");
		private boolean _isEnabled = true;
		private int _type = 0; //0 是按钮组中的第一个按钮
		private TextView _tv = null;
		
		public ButtonView(Context context,String title,int type) {
			super(context);
			_type = type;
			_context = context;
			_title = title;
			init();
		}
		
		private void init(){
			
			try {
				if(_type == 0){
					setBackgroundResource(R.drawable.lpopbuttongroupview_btn_bg);
				}else{
					setBackgroundResource(R.drawable.lpopbuttongroupview_spline);
				}
				
				_tv = new TextView(_context);
				if(_tv != null){
					_tv.setText(_title);
					_tv.setGravity(Gravity.CENTER);
					_tv.setTextSize(_textSize);
					_tv.setTextColor(_textcolor);
					this.addView(_tv,new LinearLayout.LayoutParams(
							LinearLayout.LayoutParams.MATCH_PARENT, 
							LinearLayout.LayoutParams.MATCH_PARENT));
				}
			} catch (Exception e) {
			}
			
		}
		
		public void setText(String title){
			if(_tv != null){
				_tv.setText(title);
			}
		}
		
		@Override
		public boolean isEnabled() {
			return _isEnabled;
		}

		@Override
		public void setEnabled(boolean enabled) {
			// Only the flag and text color change; enabling restores the color from _textcolor,
			// disabling grays it.
			_isEnabled = enabled;
			if(_tv != null){
				if(enabled){
					_tv.setTextColor(_textcolor);
				}else{
					_tv.setTextColor(Color.parseColor("#cacaca"));
				}
			}
		}
		
		/**
		 * Returns the creation title; setText does not update it.
		 */
		public String getTitle(){
			return _title;
		}
	}
	
	/**
	 * Receives the bar as owner and the clicked row button or pop entry as v.
	 */
	public interface OnLPopButtonGroupViewClickListener{
		public void onLPopButtonGroupViewClick(View owner,View v);
	}
}
