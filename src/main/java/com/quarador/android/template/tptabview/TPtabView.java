/*
 * Builds a vertical, full-size layout of a title bar, a scrolling body and a check menu, and
 * exposes setters that pass through to those three children. All three constructors call init,
 * which creates the children and registers this view as the listener of both the title bar and the
 * menu. Those clicks are then relayed to whichever OnTPtabViewMenuClickListener and
 * OnTPtabViewTitleBtnClickListener the caller has set. Body content goes into a vertical
 * LinearLayout inside the ScrollView, not into this view directly. The wrappers that check the
 * title, body or menu field do nothing once OnDeStory has cleared those fields.
 */
package com.quarador.android.template.tptabview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.quarador.android.widget.checkmenu.LCheckMenuView;
import com.quarador.android.widget.checkmenu.LImgCheckButton;
import com.quarador.android.widget.checkmenu.OnLCheckMenuClickListener;
import com.quarador.android.widget.titleview.LTitleView;
import com.quarador.android.widget.titleview.OnLTitleBtnClickListener;

/**
 * 整个模板（具有标题，菜单的可选择显示或隐藏。）
 **/
public class TPtabView extends LinearLayout implements OnLCheckMenuClickListener,OnLTitleBtnClickListener {
	/**
	 * Used by init to build the children, so it must be set before init runs; OnDeStory clears it.
	 */
	private Context					_context 		= null;
	private LTitleView				_title_view 	= null;
	/**
	 * Inner vertical container that receives every addBodyView child, so body content scrolls as
	 * one block.
	 */
	private LinearLayout 			_body_ll 		= null;
	/**
	 * The only direct child of the scroll view is _body_ll, because a ScrollView accepts a single
	 * child.
	 */
	private ScrollView 				body_sv 		= null;
	private LCheckMenuView 			_menu_ll 		= null;
	/**
	 * Set by the caller; while null, menu clicks are received but not forwarded.
	 */
	private OnTPtabViewMenuClickListener 		MenuClickListener 	= null;
	/**
	 * Set by the caller; while null, title button clicks are dropped.
	 */
	private OnTPtabViewTitleBtnClickListener 	BtnClickListener	= null;
	
	/**
	 * @param btnClickListener
	 */
	public void setTitleBtnClickListener(OnTPtabViewTitleBtnClickListener btnClickListener){
		this.BtnClickListener = btnClickListener;
	}
	
	/**
	 * @param menuClickListener
	 */
	public void setMenuClickListener(OnTPtabViewMenuClickListener menuClickListener){
		this.MenuClickListener = menuClickListener;
	}
	
	/**
	 * @param c
	 * @param attrs
	 */
	public TPtabView(Context c, AttributeSet attrs) {
		super(c, attrs);
		// Assigned before init because init returns without building anything when the context is
		// null.
		_context = c;
		init();
	}
	
	/**
	 * @param c
	 * @param attrs
	 * @param defStyle
	 */
	public TPtabView(Context c, AttributeSet attrs, int defStyle) {
		super(c, attrs, defStyle);
		_context = c;
		init();
	}

	/**
	 * @param context
	 */
	public TPtabView(Context context) {
		super(context);
		_context = context;
		init();
	}
	
	private void init(){
		try{
			if(_context==null)
				return;
			// Children are stacked top to bottom in the order they are added: title, body, menu.
			// The menu therefore starts at the bottom until setMenuSite changes it.
			setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
			setOrientation(LinearLayout.VERTICAL);
			_title_view = new LTitleView(_context);
			if(_title_view!=null){
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
				if(params!=null)
					_title_view.setLayoutParams(params);
				// Title button clicks come back to OnLTitleBtnClick on this view.
				_title_view.setOnExtendBtnClickListener(this);
				addView(_title_view);
			}
			
			body_sv= new ScrollView(_context);
			if(body_sv!=null){
				body_sv.setFillViewport(true); //设置scrollview的子类的宽度充满父类的宽度
				// A height of 0 with weight 1 gives the scroll view whatever height the other
				// children leave. For example, 1000px in total minus a 100px title and a 120px
				// menu leaves 780px for the body.
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,0);
				if(params!=null){
					params.weight=1.0f;
					body_sv.setLayoutParams(params);
				}
			}
			this.addView(body_sv);
			
			_body_ll = new LinearLayout(_context);
			if(_body_ll!=null){
				_body_ll.setOrientation(LinearLayout.VERTICAL);
				// A ScrollView does not enforce MATCH_PARENT height on its child. setFillViewport
				// above is what stretches this layout when its content is shorter than the
				// viewport.
				LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
				if(params!=null)
					_body_ll.setLayoutParams(params);
				
				body_sv.addView(_body_ll);
			}
			
			_menu_ll = new LCheckMenuView(_context);
			if(_menu_ll!=null){
				// Menu clicks come back to OnLCheckMenuClickListener on this view.
				_menu_ll.setOnLCheckMenuClickListener(this);
				addView(_menu_ll);
			}
		}catch(Exception e){
			// A failure here is only printed, and the children added before it stay attached.
			e.printStackTrace();
		}
	}
	
	/**
	 * @param txt
	 * @param eventTag
	 */
	public void addTitleExtendButton(String txt, int eventTag){
		try{
			if (_title_view != null){
				_title_view.addExtendButton(txt, eventTag);
			}
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	
	/**
	 * @param child
	 */
	public void addBodyView(View child){
		// Children are added to the inner body layout rather than to this view, and null children
		// are ignored.
		if(_body_ll!=null&&child!=null){
			_body_ll.addView(child);
		}
	}
	
	/**
	 * @param child
	 * @param index
	 */
	public void addBodyView(View child, int index){
		if(_body_ll!=null&&child!=null){
			// The index is counted among body children only, and -1 appends at the end.
			_body_ll.addView(child,index);
		}
	}
	
	/**
	 * @param child
	 * @param width
	 * @param height
	 */
	public void addBodyView(View child, int width, int height){
		if(_body_ll!=null&&child!=null){
			// The width and height become the child's layout params inside the vertical body
			// layout.
			_body_ll.addView(child, width, height);
		}
	}
	
	/**
	 * @param child
	 * @param params
	 */
	public void addBodyView(View child, LayoutParams params){
		if(_body_ll!=null&&child!=null){
			// The unqualified LayoutParams is LinearLayout.LayoutParams, inherited from the
			// superclass, so weight and gravity can be given.
			_body_ll.addView(child,params);
		}
	}
	
	/**
	 * @param child
	 * @param index
	 * @param params
	 */
	public void addBodyView(View child, int index, ViewGroup.LayoutParams params){
		if(_body_ll!=null&&child!=null){
			_body_ll.addView(child,index,params);
		}
	}
	
	
	public void removeAllViewsInBodyView(){
		if(_body_ll!=null){
			// removeAllViewsInLayout drops the children without requesting a layout. The
			// removeAllViews call that follows then requests the relayout and redraw.
			_body_ll.removeAllViewsInLayout();
			_body_ll.removeAllViews();
		}
	}
	
	/**
	 * 设置显示内容
	 * @param index
	 */
	public void setCheckedBtn(int index){
		if(_menu_ll!=null)
			_menu_ll.setCheckedBtn(index);
	}
	
	/**
	 * @param visitity
	 */
	public void setTitleVisitity(int visitity){
		try{
			if(_title_view!=null){
				// Setting GONE also frees the title's height for the weighted body.
				_title_view.setVisibility(visitity);
			}
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	
	/**
	 * @param gravity
	 */
	public void setIsShowBackBtn(int gravity){
		try{
			if(_title_view!=null){
				_title_view.setIsShowBackBtn(gravity);
			}
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	
	/**
	 * @param backtext
	 */
	public void setTitleBackBtnText(String backtext){
		try{
			if(_title_view!=null){
				_title_view.setBackBtnText(backtext);
			}
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	
	/**
	 * @param eventValue
	 */
	public void setTitleBackBtnEventValue(int eventValue){
		try{
			if(_title_view!=null){
				_title_view.setBackBtnEventValue(eventValue);
			}
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	
	/**
	 * @param height
	 */
	public void setTitleMinHeight(int height){
		try{
			if(_title_view!=null){
				_title_view.setMinHeight(height);
			}
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	
	/**
	 * @param color
	 */
	public void setTitleBackGroudColor(int color){
		try{
			if(_title_view!=null){
				_title_view.setTitleBackGroudColor(color);
			}
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	
	/**
	 * @param txt
	 */
	public void setTitleText(String txt){
		try{
			if(_title_view!=null){
				// Null becomes an empty string, so the title view always receives a non-null text.
				if(txt==null) txt="";
				_title_view.setTitleText(txt);
			}
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	
	/**
	 * @param color
	 */
	public void setTitleTextColor(int color){
		try{
			if(_title_view!=null){
				_title_view.setTitleTextColor(color);
			}
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	
	/**
	 * @param size
	 */
	public void setTitleTextSize(float size){
		try{
			if(_title_view!=null){
				_title_view.setTitleTextSize(size);
			}
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	
	/**
	 * 设置内容与边界的距离
	 * @param left
	 * @param top
	 * @param right
	 * @param bottom
	 */
	public void setBodyViewPaddingLeft(int left, int top, int right, int bottom){
		try{
			if(_body_ll!=null){
				// Sets all four sides of padding on the inner body layout, so the padding lies
				// inside the scrolled area and scrolls with the content.
				_body_ll.setPadding(left, top, right, bottom);
			}
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	
	/**
	 * @param site
	 */
	public void setMenuSite(int site){
		try{
			// Detaches every child and re-adds them in a new order. The title always comes first,
			// then the menu and body for site 0, or the body and menu for site 1.
			removeAllViews();
			addView(_title_view);
			if(site==0){//顶部
				addView(_menu_ll);
				// The re-added views keep the layout params set in init, so body_sv still takes
				// the leftover height in either order.
				addView(body_sv);
			}
			else if(1==site){//底部
				addView(body_sv);
				addView(_menu_ll);
			}
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	
	/**
	 * @param Orientation
	 */
	public void setMenuOrientation(int Orientation){
		try{
			if(_menu_ll!=null){
				_menu_ll.setMenuOrientation(Orientation);//菜单方向
			}
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	
	/**
	 * @param color
	 */
	public void setMenuBackGroudColor(int color){
		try{
			if(_menu_ll!=null){
				_menu_ll.setBackgroundColorS(color);//菜单背景颜色
			}
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	
	/**
	 * @param size
	 */
	public void setMenuTextSize(float size){
		try{
			if(_menu_ll!=null){
				_menu_ll.setMenuTextSize(size);//菜单字体大小
			}
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	
	/**
	 * @param color
	 */
	public void setMenuTextColor(int color){
		try{
			if(_menu_ll!=null){
				_menu_ll.setMenuTextColor(color);//菜单字体颜色
			}
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	
	/**
	 * @param width
	 * @param height
	 */
	public void setMenuImgSize(int width,int height){
		try{
			if(_menu_ll!=null){
				_menu_ll.setMenuImgSize(width, height);
			}
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	
	/**
	 * @param height
	 */
	public void setMenuMinHeight(int height){
		try{
			if(_menu_ll!=null){
				_menu_ll.setMenuMinHeight(height);
			}
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	
	/**
	 * @param txt
	 * @param tag
	 * @param eventValue
	 * @param backImg
	 * @param checkBackImg
	 * @param ischecked
	 */
	public void addMenuBtn(String txt,String tag,int eventValue,Integer backImg, Integer checkBackImg, boolean ischecked){
		try{
			if(_menu_ll!=null){
				// The boxed image ids are passed through as they are, so a null reaches the menu
				// unchanged.
				_menu_ll.addMenuBtn(txt, tag, eventValue, backImg, checkBackImg, ischecked);
			}
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	
	/**
	 * @param value
	 * @return
	 */
	public LImgCheckButton  getCheckedBtn(String value){
		
		// Returns null once OnDeStory has released the menu.
		return (_menu_ll!=null)?_menu_ll.getCheckedBtn(value):null;
	}
	
	/**
	 * @param visitity
	 */
	public void setMenuVisitity(int visitity){
		try{
			if(_menu_ll!=null){
				// Setting GONE also lets the weighted body take the menu's space.
				_menu_ll.setVisibility(visitity);
			}
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	
	/**
	 * @param tagValue
	 */
	public void removeMenuBtn(String tagValue){
		try{
			if(_menu_ll!=null){
				_menu_ll.removeCheckedBtn(tagValue);
			}
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	
	@Override
	public Object OnLCheckMenuClickListener(LImgCheckButton imgCheckBtn, String value, int evnetvalue) {
		if(MenuClickListener!=null){
			MenuClickListener.OnTPtabMenuClickListener(imgCheckBtn,value,evnetvalue);
		}
		
		return null;
	}
	
	@Override
	public void OnLTitleBtnClick(View v, int eventValue) {
		try{
			// Exceptions thrown by the caller's handler are caught and printed here instead of
			// leaving this method.
			if(BtnClickListener!=null){
				BtnClickListener.OnTPtabTitleBtnClickListener(v, eventValue);
			}
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	
	/**
	 * 释放
	 */
	public void OnDeStory(){
		// After this call, addBodyView and the title and menu setters have no effect because their
		// null checks fail.
		_body_ll = null;
		_context = null;
		if(_title_view!=null){
			_title_view.OnDeStory();
			_title_view = null;
		}
		if(_menu_ll!=null){
			// Clearing the menu's listener stops it from calling back into this view. The caller's
			// listeners are kept but no longer reached.
			_menu_ll.setOnLCheckMenuClickListener(null);
			_menu_ll = null;
		}
	}
}
