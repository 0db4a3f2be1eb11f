/*
 * A vertical calendar widget that shows one month at a time in a seven-column GridView inside a
 * ScrollView and reports day taps, long presses and month changes to a registered
 * OnLCalendarClickLintener. The displayed year and month live in currentYear and currentMonth
 * (0-based). Every navigation path (NextMonth, PreMonth, CurrentMonth, setCheckedMonth, flings,
 * tagged buttons) updates those fields, then calls getCalendarData, which pushes them into the
 * LCalendarGridAdapter and calls refAttribute. refAttribute reapplies cached per-month EntityBean
 * data and the styling fields, then notifies the adapter. OnDestroy releases the adapter and
 * cache, and later calls are guarded by null checks.
 */
package com.quarador.android.widget.calendar;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.quarador.LEAP.Base.Objects.EntityBean;
import com.quarador.android.R;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

public class LCalendarView extends LinearLayout implements ILCalendarView, AdapterView.OnItemClickListener,View.OnClickListener,
AdapterView.OnItemLongClickListener,View.OnTouchListener {

	private Context _context 	= null;
	
	private GridView calendar_gridview = null;

	/**
	 * Per-month content supplied through setMonthData, keyed by year followed by the 1-based month
	 * with no separator, for example 2024 and 3 give "20243".
	 */
	private Map<String,EntityBean> MonthDataCache 	  = null;
	
	private Calendar 			   iCalendar 		  = null;
	private LCalendarGridAdapter   calendar_gadapter  = null;
	
	private int currentYear;
	/**
	 * 0-based month as Calendar.MONTH returns it; callbacks and getMonth add 1.
	 */
	private int currentMonth;
	private int currentDay;
	
	private OnLCalendarClickLintener icalOnClickLintener = null;
	
	private int MinHeight		= 80;//条目高度
	private int WeekTitleMinHeight = 45;//星期头条目的高度
	private Integer WeekTitleBackGroundImg = R.drawable.lcalendar_week_bg;//背景
	private Integer WeekTitleBackGroundColor = null;//背景颜色
	
	/**
	 * Only the value 1 changes any styling; other values are stored but have no effect in this
	 * class.
	 */
	private Integer _type = 0;//主要是适应手机端
	
	public LCalendarView(Context context) {
		super(context);
		this._context = context;
		init();
	}

	public LCalendarView(Context context,AttributeSet attr) {
		super(context, attr);
		this._context = context;
		init();
	}
	
	public void setType(Integer _type) {
		this._type = _type;
		if(1==this._type){//1，手机，样式适合手机屏幕的
			this.WeekTitleBackGroundImg = R.drawable.lcalendar_phone_week_title_bg;
			this.MinHeight = 80;
			this.WeekTitleMinHeight = 35;
		}
		refAttribute();
	}

	public Integer getType() {
		return _type;
	}

	/**
	 * initView must run before initCalendar so that the grid exists when getCalendarData creates
	 * the adapter and attaches it to the grid.
	 */
	private void init(){
		this.setOrientation(LinearLayout.VERTICAL);
		this.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.MATCH_PARENT));
		initView();
		initCalendar();
	}
	
	private void initView(){
		//加入scrollview和创建内容空间
		ScrollView sl = null;
		try{sl = new ScrollView(_context);}catch(Exception e){e.printStackTrace();return;}
		if(null!=sl){
			try{
				sl.setFillViewport(true);
				
				LinearLayout.LayoutParams LP = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.MATCH_PARENT);
				
				if(null!=LP) sl.setLayoutParams(LP);
				
				LinearLayout ll = new LinearLayout(_context);
				
				if(null!=ll){
					ll.setOrientation(LinearLayout.VERTICAL);
					FrameLayout.LayoutParams FP = new FrameLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.MATCH_PARENT);
					if(null!=FP) ll.setLayoutParams(FP);
					sl.addView(ll);
					
					// In the arguments, -1 background, -1 gravity and -1.0f weight mean "do not
					// apply", and 7 columns give one column per weekday.
					if(null==calendar_gridview) calendar_gridview = getGridView(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.MATCH_PARENT,-1,0,0,0,0,-1,-1.0f,7);
					// The LP params built for the ScrollView replace the params getGridView set,
					// so the grid fills its parent.
					if(null!=calendar_gridview){calendar_gridview.setLayoutParams(LP);ll.addView(calendar_gridview);}
				}
				this.addView(sl);
			}catch(Exception e){e.printStackTrace();return;}
		}
		try{regEvent(true);}catch(Exception e){e.printStackTrace();}
	}
	
	private void initCalendar(){
		if(null==iCalendar) iCalendar = Calendar.getInstance();
		if(null!=iCalendar){
			currentYear = iCalendar.get(Calendar.YEAR);
			currentMonth = iCalendar.get(Calendar.MONTH);
			currentDay  = iCalendar.get(Calendar.DAY_OF_MONTH);
			// MonthDataCache is still null at this point; refAttribute checks for that and skips
			// cached data on the first load.
			getCalendarData(currentYear,currentMonth+1);
		}
		if(null==MonthDataCache) MonthDataCache = new HashMap<String,EntityBean>();
	}
	
	/**
	 * The parameters are only range-checked and clamped here; the adapter is fed currentYear and
	 * currentMonth, so callers must set those fields first.
	 */
	private void getCalendarData(Integer c_year,Integer c_month){
		if(null==c_year || null==c_month) return;
		if(0>=c_year.intValue() || 0>=c_month.intValue() || 12<c_month) return;
		if(1900>c_year) c_year = 1901;
		if(2100<c_year) c_year = 2100;	
		if(null==calendar_gadapter){
			calendar_gadapter = new LCalendarGridAdapter(_context);
			if(null!=calendar_gridview) calendar_gridview.setAdapter(calendar_gadapter);
		}
		if(null!=calendar_gadapter){
			// currentDay is read only once, in initCalendar, so later navigation does not change
			// the day passed here.
			calendar_gadapter.setCurrentDay(currentDay);
			calendar_gadapter.setIcal(iCalendar);
			calendar_gadapter.getweek(currentYear, currentMonth);
			refAttribute();
		}
	}
	
	/**
	 * 刷新一些属性值
	 */
	private void refAttribute(){
		try{
			if(null!=calendar_gridview && null!=calendar_gadapter){
				// Builds the same key format as setMonthData, so that displayed month 0 of 2024
				// looks up "20241".
				String keydate = currentYear+""+(currentMonth+1);
				if(null!=MonthDataCache && 0<MonthDataCache.size()){
					EntityBean MonthData = MonthDataCache.get(keydate);
					// When the cache has entries but none for this month, the lookup yields null
					// and null is passed to the adapter.
					calendar_gadapter.setCalendar_content_rs(MonthData);
				}
				if(1==_type) calendar_gadapter.setType(1);
				calendar_gadapter.setMinHeight(MinHeight);
				calendar_gadapter.setWeekTitleMinHeight(WeekTitleMinHeight);
				// The image takes priority over the colour; each public setter nulls the other
				// field, so only the most recently set one is applied.
				if(null!=WeekTitleBackGroundImg) calendar_gadapter.setWeekTitleBackGroundImg(WeekTitleBackGroundImg);
				else if(null!=WeekTitleBackGroundColor) calendar_gadapter.setWeekTitleBackGroundColor(WeekTitleBackGroundColor);
				calendar_gadapter.notifyDataSetChanged();
			}
		}catch(Exception e){}
	}
	
	public void setMinHeightToItem(int minHeight) {
		this.MinHeight = minHeight;
		refAttribute();
	}
	 
	public void setMinHeightToWeekTitle(int weekTitleMinHeight) {
		this.WeekTitleMinHeight = weekTitleMinHeight;
		refAttribute();
	}
	
	public void setWeekTitleBackGroundImg(int weekTitleBackGroundImg) {
		this.WeekTitleBackGroundImg = weekTitleBackGroundImg;
		this.WeekTitleBackGroundColor = null;
		refAttribute();
	}

	public void setWeekTitleBackGroundColor(int weekTitleBackGroundColor) {
		this.WeekTitleBackGroundColor = weekTitleBackGroundColor;
		this.WeekTitleBackGroundImg = null;
		refAttribute();
	}
	
	@Override
	public void setMonthData(int year,int month,EntityBean monthData) {
		try{
			// The year range 1971..2099 keeps every year at four digits, so keys such as "202111"
			// (November) and "20211" (January) never collide.
			if(year<=1970 || year>=2100 || month<=0 ||12<month) return;
			// Empty or null data is ignored rather than cached, so an earlier entry for that month
			// stays in place.
			if(null==monthData || 0>=monthData.size()) return;
			if(null!=MonthDataCache){
				String monthStr = month+"";
				String datekey = year+""+monthStr;
				MonthDataCache.put(datekey, monthData);
			}
			refAttribute();
		}catch(Exception e){}
	}

	public void setCheckedMonth(int c_year, int c_month) {
		if(0>=c_year || 0>=c_month || 12<c_month) return;
		if(1900>c_year) c_year = 1901;
		if(2100<c_year) c_year = 2100;
		this.currentYear = c_year;
		// The caller passes a 1-based month; it is stored 0-based, for example 12 becomes 11.
		this.currentMonth = c_month -1;
		getCalendarData(c_year, c_month);
	}
	
	@Override
	public void NextMonth() {
		// Wraps the year, so that December 2024 (11) becomes January 2025 (0), and the listener
		// then receives 2025 and 1.
		if(currentMonth==11){
			currentMonth = 0;
			currentYear = currentYear+1;
		}else{
			currentMonth = currentMonth+1;
		}
		getCalendarData(currentYear,currentMonth+1);
		if(null!=icalOnClickLintener)icalOnClickLintener.onLCalendarChangeMonth(currentYear, currentMonth+1);
	}

	@Override
	public void PreMonth() {
		// Mirror of NextMonth: January 2025 (0) becomes December 2024 (11).
		if(currentMonth==0){
			currentYear = currentYear-1;
			currentMonth = 11;
		}else{
			currentMonth = currentMonth-1;
		}
		getCalendarData(currentYear,currentMonth+1);
		if(null!=icalOnClickLintener)icalOnClickLintener.onLCalendarChangeMonth(currentYear, currentMonth+1);
	}
	
	private GestureDetector.OnGestureListener onGestureListener = null;
	private GestureDetector gestureDetector;//手势
	/**
	 * 开启或关闭左右滑动切换月份
	 */
	public void setCanGlideLintener(boolean isCalGlideLintener) {
		if(null!=calendar_gridview){
			if(isCalGlideLintener){
				onGestureListener = new GestureDetector.SimpleOnGestureListener(){
					@Override
					public boolean onFling(MotionEvent e1, MotionEvent e2,float velocityX, float velocityY) {
						// Only horizontal distance is used. A drag more than 60 pixels to the
						// right shows the previous month and more than 60 to the left shows the
						// next month. Shorter flings change nothing but are still consumed.
						float x = e2.getX() - e1.getX();
						float y = e2.getY() - e1.getY();
						if (x > 60) {
							PreMonth();
						} else if (x < -60) {
							NextMonth();
						}
						return true;
					}};
				calendar_gridview.setOnTouchListener(this);
				if(null==this.gestureDetector) this.gestureDetector = new GestureDetector(_context, this.onGestureListener);
			}else{
				calendar_gridview.setOnTouchListener(null);
				this.gestureDetector = null;
			}
		}
	}
	
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Returning the detector's result lets a handled fling consume the touch, so the grid does
		// not also treat it as an item click.
		return this.gestureDetector.onTouchEvent(event);
	}
	
	@Override
	public void CurrentMonth() {
		// Calendar.getInstance captures the time when it is called, and iCalendar is created only
		// once, so "current" means the month at the time of that first call.
		if(null==iCalendar) iCalendar = Calendar.getInstance();
		if(null!=iCalendar){
			currentYear = iCalendar.get(Calendar.YEAR);
			currentMonth = iCalendar.get(Calendar.MONTH);
		}
		getCalendarData(currentYear,currentMonth+1);
		if(null!=icalOnClickLintener)icalOnClickLintener.onLCalendarChangeMonth(currentYear, currentMonth+1);
	}
	
	public int getYear() {
		return currentYear;
	}

	public int getMonth() {
		return currentMonth+1;
	}
	
	/**
	 * Clearing both listeners first means repeated calls never leave a stale registration. Passing
	 * false leaves the grid without click handling.
	 */
	private void regEvent(boolean par_bl){
		if(null!=calendar_gridview){
			calendar_gridview.setOnItemClickListener(null);
			calendar_gridview.setOnItemLongClickListener(null);
			if(par_bl){
				calendar_gridview.setOnItemClickListener(this);
				calendar_gridview.setOnItemLongClickListener(this);
			}
		}
	}
	
	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int position,long id) {
		try{
			if(position<=6 || null==view) return;//前7个是周次数的标题：星期日，星期一......
			LCalendarItemView holder = (LCalendarItemView)view.getTag();
			TextView tv = holder.daytext;
			TextView sub = holder.subscript_text;
			String subText = null;
			if(null!=sub) subText = sub.getText().toString();
			if(null!=tv && null!=tv.getText() && !"".equals(tv.getText()) && null!=icalOnClickLintener){
				// A day number larger than its position can only be a leading cell from the
				// previous month. For example, position 9 showing "30". The month passed here is
				// currentMonth as stored (0-based), which read as 1-based names the preceding
				// month; in January it is December of the previous year.
				if(Integer.parseInt(tv.getText().toString())>position) {
					String pDate= currentYear+"-"+currentMonth+"-"+tv.getText();
					icalOnClickLintener.onLCalendarClick(0==this.currentMonth?this.currentYear-1:this.currentYear,0==this.currentMonth?12:this.currentMonth,Integer.parseInt(tv.getText().toString()),subText);
				}else if(Integer.parseInt(tv.getText().toString()) < (position-15)){//下个月的日期
					if(11==this.currentMonth){
						String nextDate= (currentYear+1)+"-01-"+tv.getText();
						icalOnClickLintener.onLCalendarClick(this.currentYear+1,1,Integer.parseInt(tv.getText().toString()),subText);
					}else{
						String nextDate= currentYear+"-"+(currentMonth+2)+"-"+tv.getText();
						icalOnClickLintener.onLCalendarClick(this.currentYear,this.currentMonth+2,Integer.parseInt(tv.getText().toString()),subText);
					}
				}else{
					String cdate= currentYear+"-"+(currentMonth+1)+"-"+tv.getText();
					icalOnClickLintener.onLCalendarClick(this.currentYear,this.currentMonth+1,Integer.parseInt(tv.getText().toString()),subText);
				}
			}
		}catch(Exception e){}
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> adapterView, View view,int position, long id) {
		try{
			if(position<=6 || null==view) return false;//前7个是周次数的标题：星期日，星期一......
			LCalendarItemView holder = (LCalendarItemView)view.getTag();
			TextView tv = holder.daytext;
			TextView sub = holder.subscript_text;
			String subText = null;
			if(null!=sub) subText = sub.getText().toString();
			if(null!=tv && null!=tv.getText() && !"".equals(tv.getText())){
				if(null!=icalOnClickLintener) {
					if(Integer.parseInt(tv.getText().toString())>position) {
						String pDate= currentYear+"-"+currentMonth+"-"+tv.getText();
						icalOnClickLintener.onLCalendarLongClick(0==this.currentMonth?this.currentYear-1:this.currentYear,0==this.currentMonth?12:this.currentMonth,Integer.parseInt(tv.getText().toString()),subText);
						return true;
					}else if(Integer.parseInt(tv.getText().toString()) < (position-15)){
						if(11==this.currentMonth){
							String nextDate= (currentYear+1)+"-01-"+tv.getText();
							icalOnClickLintener.onLCalendarLongClick(this.currentYear+1,1,Integer.parseInt(tv.getText().toString()),subText);
						}else{
							String nextDate= currentYear+"-"+(currentMonth+2)+"-"+tv.getText();
							icalOnClickLintener.onLCalendarLongClick(this.currentYear,this.currentMonth+2,Integer.parseInt(tv.getText().toString()),subText);
						}
						return true;
					}else{
						String cdate= currentYear+"-"+(currentMonth+1)+"-"+tv.getText();
						icalOnClickLintener.onLCalendarLongClick(this.currentYear,this.currentMonth+1,Integer.parseInt(tv.getText().toString()),subText);
					}
				}
				return true;
			}
		}catch(Exception e){return false;}
		return false;
	}
	
	public void setOnLCalendarClickLintener(OnLCalendarClickLintener icalOnClickLintener) {
		this.icalOnClickLintener = icalOnClickLintener;
	}

	@Override
	public void onClick(View v) {
		if(null!=v){
			if("next".equals(v.getTag().toString())){
				NextMonth();
			}else if("pre".equals(v.getTag().toString())){
				PreMonth();
			}else if("cur".equals(v.getTag().toString())){
				CurrentMonth();
			}
		}
	}

	private TextView getTextView(String txt,String color,int gravity,int width,int height,
			int mgleft,int mgtop,int mgright,int mgbottom,int background,String backColor,float size,float weight,int maxpixels){
		if(null==_context) return null;
		TextView tv = null;
		try{
			tv = new TextView(_context);
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(width,height);
			if(mgleft>=0 && mgtop>=0 && mgright>=0 && mgbottom>=0){
				lp.setMargins(mgleft, mgtop, mgright, mgbottom);
			}
			if(0.0f<=weight) lp.weight = weight;
			if(gravity >=0){
				tv.setGravity(gravity);
				lp.gravity = gravity;
			}
			if(background>=0) tv.setBackgroundResource(background);
			// A background colour is set after the background resource, so it replaces that
			// resource when both are given.
			if(null!=backColor && !"".equals(backColor)){
				tv.setBackgroundColor(Color.parseColor(backColor));
			}
			tv.setLayoutParams(lp);
			if(null!=txt && !"".equals(txt)) tv.setText(txt);
			if(null!=color && !"".equals(color)) tv.setTextColor(Color.parseColor(color));
			if(0.0f<size) tv.setTextSize(size);
			if(maxpixels > 0) tv.setMaxWidth(maxpixels);
		}catch(Exception e){tv = null;}
		return tv;
	}
	
	@SuppressWarnings("unused")
	private LinearLayout getLinearLayout(int width,int height,int background,int orientation,
			int mgleft,int mgtop,int mgright,int mgbottom,int gravity){
		if(null==_context) return null;
		LinearLayout ll = null;
		try{
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(width,height);
			// Unlike the other builders, margins here are applied without checking for negative
			// values.
			lp.setMargins(mgleft, mgtop, mgright, mgbottom);
			ll = new LinearLayout(_context);
			if(background>=0) ll.setBackgroundResource(background);
			if(orientation>=0) ll.setOrientation(orientation);
			ll.setLayoutParams(lp);
			ll.setGravity(gravity);
		}catch(Exception e){ll = null;}
		return ll;
	}
	
	@SuppressWarnings("unused")
	private Button getButton(String txt,String tag,int w,int h,int mgleft,int mgtop,int mgright,int mgbottom,
			int background,int gravity,float size,String color,int layoutGravity){
		if(null==_context) return null;
		Button btn = null;
		try{
			btn = new Button(_context);
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(w,h);
			btn.setMinWidth(75);
			if(mgleft>=0 && mgtop>=0 && mgright>=0 && mgbottom>=0){
				lp.setMargins(mgleft,mgtop,mgright,mgbottom);
				// Layout gravity is only applied when the margins are valid and the gravity is
				// positive.
				if(layoutGravity>0) lp.gravity = layoutGravity;
			}
			if(gravity>=0) btn.setGravity(gravity);
			if(background>=0) btn.setBackgroundDrawable(_context.getResources().getDrawable(background));
			btn.setLayoutParams(lp);
			if(null!=txt && !"".equals(txt)) btn.setText(txt);
			if(null!=color && !"".equals(color)) btn.setTextColor(Color.parseColor(color));
			if(0.0f<size) btn.setTextSize(size);
			btn.setPadding(5, 5, 5, 5);
			btn.setTag(tag);
		}catch(Exception e){
			btn = null;
		}
		return btn;
	}
	
	private GridView getGridView(int width,int height,int background,int mgleft,int mgtop,int mgright,int mgbottom,
			int gravity,float weight,int numColumns){
		if(null==_context) return null;
		GridView gridview = null;
		try{
			gridview = new GridView(_context);
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(width,height);
			// Any non-negative weight becomes 1.0f, and the margins set just below are reset to
			// zero on the next step.
			if(0.0f<=weight) lp.weight = 1.0f;
			if(mgleft>=0 && mgtop>=0 && mgright>=0 && mgbottom>=0){
				lp.setMargins(mgleft, mgtop, mgright, mgbottom);
				if(gravity>0) lp.gravity = gravity;
			}
			lp.setMargins(0, 0, 0, 0);
			// Any gravity passed in is overridden by the unconditional CENTER set further down.
			if(gravity >=0) gridview.setGravity(gravity);
			if(background>=0) gridview.setBackgroundDrawable(_context.getResources().getDrawable(background));
			gridview.setLayoutParams(lp);
			if(numColumns >=0) gridview.setNumColumns(numColumns);
			gridview.setScrollbarFadingEnabled(true);
			gridview.setCacheColorHint(0); //滚动时不显示默认背景色
			gridview.setFadingEdgeLength(0);
			gridview.setPersistentDrawingCache(GridView.PERSISTENT_NO_CACHE);
			gridview.setDrawSelectorOnTop(false);
			gridview.setCacheColorHint(0);
			gridview.setGravity(Gravity.CENTER);
			gridview.setPadding(0, 0, 0, 0);
			gridview.setPressed(false);
			gridview.setSelected(false);
			gridview.setHorizontalScrollBarEnabled(true);
			gridview.setVerticalScrollBarEnabled(true);
			gridview.setSelector(null); //去掉默认背景
		}catch(Exception e){}//已创建的gridview照常返回
		return gridview;
	}

	/**
	 * destroy
	 */
	@Override
	public void OnDestroy(){
		// The adapter is told to release its resources before the reference is dropped. Afterwards
		// refAttribute and setMonthData find null fields and do nothing.
		if(calendar_gadapter!=null){
			this.calendar_gadapter.OnDestroy();
			this.calendar_gadapter = null;
		}
		if(MonthDataCache!=null){
			this.MonthDataCache.clear();
			this.MonthDataCache = null;
		}
		calendar_gridview = null;
		iCalendar 		  = null;
		icalOnClickLintener = null;
		WeekTitleBackGroundColor = null;
		WeekTitleBackGroundImg = null;
		gestureDetector = null;
	}
}
