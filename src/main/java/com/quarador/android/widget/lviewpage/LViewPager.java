/*
 * Builds a tabbed page container: a vertical layout holds either a title strip above the pages
 * (tab buttons plus a sliding underline) or a footer strip below them, around a JazzyViewPager.
 * Callers configure options, add SwitchBtnParam entries, then call createView, which builds the
 * layouts and collects each entry's FragmentView into an array. The tab buttons themselves are
 * built later, on the first onDraw, once the widget width is known and can be split evenly.
 * MainAdapter creates page views on demand, and page changes return through onPageSelected, which
 * moves the underline, recolors the tabs and notifies an optional listener.
 */
package com.quarador.android.widget.lviewpage;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quarador.android.FrameworkManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Registers itself as the pager's page change listener in initView, so every page switch, by swipe
 * or tab click, passes through onPageSelected here.
 */
public class LViewPager extends LinearLayout implements ViewPager.OnPageChangeListener {
	/**主要的布局*/
	private LinearLayout mainLayout = null;
	/**心头的布局*/
	private LinearLayout heartLayout = null;
	/**开关按钮的布局*/
	private LinearLayout btnLayout = null;
	/**切换选项卡时, 移动到文字下面的文本框*/
	private TextView text_line = null;
	/**页面切换容器*/
	private JazzyViewPager jazzyViewPager = null;
	/**底部的布局*/
	private LinearLayout footerLayout = null;
	/**
	 * Needed to build child views in initView and during the first draw; OnDestroy sets it to
	 * null, after which initView builds nothing.
	 */
	private Context context = null;
	/**显示选项按钮区域*/
	private boolean showHeart = true;
	/**添加选项卡需要的参数*/
	private List<SwitchBtnParam> switchBtnList = null;
	/**每个选项按钮的宽度*/
	private int width = 0;
	/**保存装载所有页面的View*/
	private FragmentView fragmentLFViews[] = null;
	/**当前显示的页*/
	private int currentPage = 0;
	/**移动到th位置*/
	private int nextPage = -1;
	/**保存标题栏上的items*/
	private List<ItemChildView> itemChildViews = null;
	/**切换选项卡时, 移动的线的高度*/
	private int moveLineHeght = 3;
	/**切换选项卡时, 移动的线的颜色*/
	private int moveLineColor = Color.parseColor("#0000FF");
	/**
	 * Background of the title strip or footer strip; it is read only in initView, so setBgColor
	 * must come before createView to have any effect.
	 */
	private int bgColor=Color.parseColor("#77000000");
	/**当前页是否被加载*/
	private boolean[] isCreate = null;
	/**
	 * Passed unchanged to every page in initView, so it must be set before createView.
	 */
	private int level = -1;
	
	/**
	 * Only matters when showHeart is true; it hides the title strip but the footer is still not
	 * built.
	 */
	private boolean isShowTitleLayout = true;
	/**
	 * May stay null; each forwarding method checks it before calling.
	 */
	private OnCurrentViewPagerSelectedListener currentViewPagerSelectedListener;

	/**
	 * setWillNotDraw(false) is required because a LinearLayout without a background skips onDraw,
	 * and the tab buttons are only created inside onDraw. The list starts empty here and init adds
	 * the empty main layout.
	 */
	public LViewPager(Context c) {
		super(c);
		setWillNotDraw(false);
		this.context = c;
		if(switchBtnList == null){
			switchBtnList = new ArrayList<SwitchBtnParam>();
		}else{
			switchBtnList.clear();
		}
		init();
	}

	/**
	 * Same setup as the one-argument constructor, used when inflating from XML.
	 */
	public LViewPager(Context c, AttributeSet attrs) {
		super(c, attrs);
		setWillNotDraw(false);
		this.context = c;
		if(switchBtnList == null){
			switchBtnList = new ArrayList<SwitchBtnParam>();
		}else{
			switchBtnList.clear();
		}
		init();
	}

	/**
	 * Same setup again, with a default style.
	 */
	public LViewPager(Context c, AttributeSet attrs, int defStyle) {
		super(c, attrs, defStyle);
		setWillNotDraw(false);
		this.context = c;
		if(switchBtnList == null){
			switchBtnList = new ArrayList<SwitchBtnParam>();
		}else{
			switchBtnList.clear();
		}
		init();
	}
	
	/**
	 * Returns the live list, so changes made through it also change what the adapter's getCount
	 * reports.
	 */
	public List<SwitchBtnParam> getSwitchBtnList() {
		return switchBtnList;
	}
	
	public JazzyViewPager getJazzyViewPager() {
		return jazzyViewPager;
	}
	
	/**
	 * Read only inside initView, so it has no effect after createView.
	 */
	public void setShowTitleLayout(boolean isShowTitleLayout) {
		this.isShowTitleLayout = isShowTitleLayout;
	}
	public void setLevel(int level) {
		this.level = level;
	}
	
	public void setCurrentViewPagerSelectedListener(
			OnCurrentViewPagerSelectedListener currentViewPagerSelectedListener) {
		this.currentViewPagerSelectedListener = currentViewPagerSelectedListener;
	}
	
	public int getBgColor() {
		return bgColor;
	}
	
	public void setBgColor(int bgColor) {
		this.bgColor = bgColor;
	}
	
	public int getMoveLineColor() {
		return moveLineColor;
	}
	public void setMoveLineColor(int moveLineColor) {
		this.moveLineColor = moveLineColor;
	}
	public int getMoveLineHeght() {
		return moveLineHeght;
	}
	public void setMoveLineHeght(int moveLineHeght) {
		this.moveLineHeght = moveLineHeght;
	}
	/**
	 * Chooses title strip (true) or footer strip (false); also read in onPageSelected and onDraw,
	 * so it should not change after createView.
	 */
	public void setShowHeart(boolean showHeart) {
		this.showHeart = showHeart;
	}
	
	/**
	 * Entries must be added before createView so each gets a page; after OnDestroy the list is
	 * null and this does nothing.
	 */
	public void addSwitchBtn(SwitchBtnParam btnParam){
		if(switchBtnList != null){
			switchBtnList.add(btnParam);
		}
	}

	/**
	 * Public and called by every constructor; each call adds another main layout and empties the
	 * tab item list.
	 */
	public void init() {
		if(itemChildViews == null){
			itemChildViews = new ArrayList<ItemChildView>();
		}else{
			itemChildViews.clear();
		}
		mainLayout = new LinearLayout(context);
		mainLayout.setOrientation(LinearLayout.VERTICAL);
		this.addView(mainLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}
	
	/**
	 * Expects options and tab entries to be set first, because initView reads them once.
	 */
	public void createView(){
		fragmentLFViews = null;
		initView();
	}

	/**
	 * Child order in mainLayout is title strip (if any), pager, footer (if any), matching the
	 * order of the blocks below.
	 */
	private void initView(){
		if(context != null){
			// 标题栏区域, 选项按钮和移动线在一个layout里
			if (showHeart) {
				heartLayout = new LinearLayout(context);
				heartLayout.setBackgroundColor(bgColor);
				heartLayout.setOrientation(LinearLayout.VERTICAL);
				if(mainLayout != null){
					mainLayout.addView(heartLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
				}

				// 选项布局
				btnLayout = new LinearLayout(context);
				if(heartLayout != null){
					heartLayout.addView(btnLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
				}
				
				if(!isShowTitleLayout){
					heartLayout.setVisibility(View.GONE);
				}else{
					heartLayout.setVisibility(View.VISIBLE);
				}
				
				
				// Holds the moving underline and a 1dp base line, placed 3dp below the buttons.
				RelativeLayout lineLayout = new RelativeLayout(context);
				if(heartLayout != null){
					LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
							LayoutParams.WRAP_CONTENT);
					lp.setMargins(0, (int) (3*FrameworkManager.getInstance().getDensity()), 0, 0);
					heartLayout.addView(lineLayout, lp);
				}
				// 动画层
				text_line = new TextView(context);
				// This id is what the base line's BELOW rule refers to, so both must stay equal.
				text_line.setId(123456789);
				// The moving line gets its width and height later in onDraw, once the tab width is
				// known.
				text_line.setBackgroundColor(moveLineColor);
				if(lineLayout != null){
					lineLayout.addView(text_line);
				}
				// 底线
				TextView textView = new TextView(context);
				textView.setBackgroundColor(moveLineColor);
				if(lineLayout != null){
					RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,
							(int) (1 * FrameworkManager.getInstance().getDensity()));
					lp.addRule(RelativeLayout.BELOW, 123456789);
					lineLayout.addView(textView, lp);
				}
			}

			// 主要内容区
			jazzyViewPager = new JazzyViewPager(context);
			// The adapter reads switchBtnList, fragmentLFViews and isCreate, which are filled at
			// the end of this method.
			jazzyViewPager.setAdapter(new MainAdapter());
			jazzyViewPager.setPageMargin(30);
			jazzyViewPager.setTransitionEffect(JazzyViewPager.TransitionEffect.Standard);
			jazzyViewPager.setOnPageChangeListener(this);
			if(mainLayout != null){
				LinearLayout.LayoutParams lp = new LayoutParams(
						LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
				// Weight 1 makes the pager take the vertical space left after the title or footer
				// strip takes its natural height.
				lp.weight = 1;
				mainLayout.addView(jazzyViewPager, lp);
			}

			// 显示在页面下方的底部切换按钮
			if (!showHeart) {
				// Without a title strip the buttons go into this footer, added after the pager so
				// it sits at the bottom.
				footerLayout = new LinearLayout(context);
				footerLayout.setBackgroundColor(bgColor);
				footerLayout.setOrientation(LinearLayout.HORIZONTAL);
				if(mainLayout != null){
					mainLayout.addView(footerLayout, new LayoutParams(LayoutParams.MATCH_PARENT,
							LayoutParams.WRAP_CONTENT));
				}

				btnLayout = new LinearLayout(context);
				if(footerLayout != null){
					footerLayout.addView(btnLayout, new LayoutParams(LayoutParams.MATCH_PARENT,
							LayoutParams.WRAP_CONTENT));
				}
			}

			// Pages are stored in tab order and all marked not created. With no entries both
			// arrays stay null and the adapter returns null views.
			if (switchBtnList != null && switchBtnList.size() > 0) {
				fragmentLFViews = new FragmentView[switchBtnList.size()];
				isCreate = new boolean[switchBtnList.size()];
				for (int i = 0; i < fragmentLFViews.length; i++) {
					fragmentLFViews[i] = switchBtnList.get(i).getFragmentView();
					fragmentLFViews[i].setLevel(level);
					isCreate[i] = false;
				}
			}
		}
    }
	
	/**
	 * Builds one tab item; onDraw calls it for positions 0, 1, 2 in order, so the index in
	 * itemChildViews matches the page position used by setUI. With LEFT or TOP the image comes
	 * first, with RIGHT or BOTTOM the text comes first, and any other gravity adds neither to the
	 * item.
	 */
	private void addSwitchBtn(SwitchBtnParam switchBtnParam,final int position){
		if(switchBtnParam != null){
			ItemChildView itemChildView = new ItemChildView();
			int gravity = switchBtnParam.getImgToTitle();
			LinearLayout item = new LinearLayout(context);
			item.setGravity(Gravity.CENTER);
			switch (gravity) {
				case Gravity.RIGHT:
				case Gravity.LEFT:
					item.setOrientation(HORIZONTAL);
					break;//横向排列
				case Gravity.TOP:
				case Gravity.BOTTOM:
					item.setOrientation(VERTICAL);
					break;
				default:
					break;
			}
			TextView imageView = null;
			// An image view is made only when both the normal and the selected resource ids are
			// positive.
			if(switchBtnParam.getNormalImg() > 0 && switchBtnParam.getSelectedImg() > 0){
				imageView = new TextView(context);
				//判断当前页是否是在第一页
				if(position == 0){
					imageView.setBackgroundResource(switchBtnParam.getSelectedImg());
				}else{
					imageView.setBackgroundResource(switchBtnParam.getNormalImg());
				}
				
				itemChildView.setImageView(imageView);
			}
			TextView textView = null;
			if(switchBtnParam.getTitle() != null && !"".equals(switchBtnParam.getTitle())){
				textView = new TextView(context);
				// Paddings are in dp, scaled by screen density, and non-positive values become 0;
				// for example 8 at density 2.0 gives 16 pixels.
				textView.setPadding(switchBtnParam.getTitlePaddingLeft() > 0 ? 
						(int) (switchBtnParam.getTitlePaddingLeft() * FrameworkManager.getInstance().getDensity()) : 0, 
						switchBtnParam.getTitlePaddingTop() > 0 ? 
								(int) (switchBtnParam.getTitlePaddingTop() * FrameworkManager.getInstance().getDensity()) : 0, 
						switchBtnParam.getTitlePaddingRight() > 0 ? 
								(int) (switchBtnParam.getTitlePaddingRight() * FrameworkManager.getInstance().getDensity()) : 0, 
						switchBtnParam.getTitlePaddingBottom() > 0 ? 
								(int) (switchBtnParam.getTitlePaddingBottom() * FrameworkManager.getInstance().getDensity()) : 0);
				textView.setText(switchBtnParam.getTitle());
				textView.setTextSize(switchBtnParam.getTitleSize());
				if(position == 0){
					textView.setTextColor(switchBtnParam.getSelectedTitleColor());
				}else{
					textView.setTextColor(switchBtnParam.getNormalTitleColor());
				}
				itemChildView.setTextView(textView);
			}
			switch (gravity) {
			case Gravity.TOP:
			case Gravity.LEFT:
				if(imageView != null){
					// Positive sizes are in dp and scaled, others fall back to wrap content; for
					// example width 24 at density 3.0 gives 72 pixels.
					LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
							switchBtnParam.getImgWidth() > 0 ? 
									(int) (switchBtnParam.getImgWidth() * FrameworkManager.getInstance().getDensity()) :
									LinearLayout.LayoutParams.WRAP_CONTENT, 
									switchBtnParam.getImgHeight() > 0 ? 
											(int) (switchBtnParam.getImgHeight() * FrameworkManager.getInstance().getDensity()) : 
											LinearLayout.LayoutParams.WRAP_CONTENT);
					lp.setMargins(switchBtnParam.getImgMarginLeft() > 0 ? 
							(int) (switchBtnParam.getImgMarginLeft() * FrameworkManager.getInstance().getDensity()) : 0,
							switchBtnParam.getImgMarginTop() > 0 ? 
									(int) (switchBtnParam.getImgMarginTop() * FrameworkManager.getInstance().getDensity()) : 0,
							switchBtnParam.getImgMarginRight() > 0 ? 
									(int) (switchBtnParam.getImgMarginRight() * FrameworkManager.getInstance().getDensity()) : 0,
							switchBtnParam.getImgMarginBottom() > 0 ? 
									(int) (switchBtnParam.getImgMarginBottom() * FrameworkManager.getInstance().getDensity()) : 0);
					item.addView(imageView, lp);
				}
				if(textView != null){
					item.addView(textView, new LinearLayout.LayoutParams(
							LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
				}
				break;
			case Gravity.BOTTOM:
			case Gravity.RIGHT:
				if(textView != null){
					item.addView(textView, new LinearLayout.LayoutParams(
							LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
				}
				if(imageView != null){
					LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
							switchBtnParam.getImgWidth() > 0 ? 
									(int) (switchBtnParam.getImgWidth() * FrameworkManager.getInstance().getDensity()) :
									LinearLayout.LayoutParams.WRAP_CONTENT, 
									switchBtnParam.getImgHeight() > 0 ? 
											(int) (switchBtnParam.getImgHeight() * FrameworkManager.getInstance().getDensity()) : 
											LinearLayout.LayoutParams.WRAP_CONTENT);
					lp.setMargins(switchBtnParam.getImgMarginLeft() > 0 ? 
							(int) (switchBtnParam.getImgMarginLeft() * FrameworkManager.getInstance().getDensity()) : 0,
							switchBtnParam.getImgMarginTop() > 0 ? 
									(int) (switchBtnParam.getImgMarginTop() * FrameworkManager.getInstance().getDensity()) : 0,
							switchBtnParam.getImgMarginRight() > 0 ? 
									(int) (switchBtnParam.getImgMarginRight() * FrameworkManager.getInstance().getDensity()) : 0,
							switchBtnParam.getImgMarginBottom() > 0 ? 
									(int) (switchBtnParam.getImgMarginBottom() * FrameworkManager.getInstance().getDensity()) : 0);
					item.addView(imageView, lp);
				}
				break;
			default:
				break;
			}
			if(itemChildViews != null){
				itemChildViews.add(itemChildView);
			}
			// The click handler reads this tag to pick the page, and the pager's resulting
			// onPageSelected then updates the tab styles.
			item.setTag(position);
			item.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					if(v.getTag() != null){
						jazzyViewPager.setCurrentItem((Integer) v.getTag());
					}
				}
			});
			if(btnLayout != null){
				// Every item gets the same width computed in onDraw from the widget width.
				btnLayout.addView(item, new LayoutParams(width, LayoutParams.MATCH_PARENT));
			}
		}
	}

	/**
	 * Resets the tab at currentPage to normal, then marks the given index selected; onPageSelected
	 * calls this before updating currentPage, so currentPage still names the old page here.
	 */
	public void setSelectedItem(Integer integer){
		if(integer != null){
			setUI(currentPage, false);
			setUI(integer, true);
		}
	}
	
	/**
	 * True applies the selected image and title color, false the normal ones; an index beyond
	 * either list is ignored.
	 */
	public void setUI(int index, boolean normalOrSelectedUI){
		if(itemChildViews != null && switchBtnList != null 
				&& switchBtnList.size() > index && switchBtnList.get(index) != null &&
				itemChildViews.size() > index){
			ItemChildView childView = itemChildViews.get(index);
			if(childView != null){
				if(childView.getImageView() != null){
					if(normalOrSelectedUI){
						childView.getImageView().setBackgroundResource(switchBtnList.get(index).getSelectedImg());
					}else{
						childView.getImageView().setBackgroundResource(switchBtnList.get(index).getNormalImg());
					}
				}
				if(childView.getTextView() != null){
					if(normalOrSelectedUI){
						childView.getTextView().setTextColor(switchBtnList.get(index).getSelectedTitleColor());
					}else{
						childView.getTextView().setTextColor(switchBtnList.get(index).getNormalTitleColor());
					}
				}
			}
		}
	}
	
	/**
	 * Moves the pager back to the first page.
	 */
	public void refresh() {
		if (jazzyViewPager != null)
			jazzyViewPager.setCurrentItem(0);
	}

	/**
	 * Ignores null or calls made before createView.
	 */
	protected void setViewPageCurrentItem(Integer i) {
		if (i != null && jazzyViewPager != null)
			jazzyViewPager.setCurrentItem(i);
	}

	/**
	 * Builds page views lazily from the FragmentView array and maps each view to its position
	 * through the pager.
	 */
	private class MainAdapter extends PagerAdapter {
		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			// The pager may wrap a page view in an OutlineContainer, so the wrapped first child is
			// what the stored object is compared against.
			if (arg0 instanceof OutlineContainer)
				return ((OutlineContainer) arg0).getChildAt(0) == arg1;
			else
				return arg0 == arg1;
		}

		@Override
		public int getCount() {
			// Reads the live list size, so it can differ from the page array length if entries are
			// added after createView.
			return switchBtnList.size();
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			// isCreate stays true here, so a page that comes back only gets onCreateView again,
			// not onCreate or onStart.
			container.removeView(jazzyViewPager.findViewFromObject(position));
			if (fragmentLFViews != null && fragmentLFViews[position] != null) {
				fragmentLFViews[position].onDestroyView();
			}
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			View v = null;
			// Before createView, or with no entries, nothing is added and null is returned.
			if (isCreate != null) {
				if (!isCreate[position]) {
					fragmentLFViews[position].onCreate();
					fragmentLFViews[position].onStart();
					isCreate[position] = true;
				}
				v = fragmentLFViews[position].onCreateView(context);
				container.addView(v, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
				// Records the view for this position so destroyItem can find it later through
				// findViewFromObject.
				jazzyViewPager.setObjectForPosition(v, position);
			}
			return v;
		}
	}
	
	/**
	 * Each page is torn down in this order: view, then stop, then destroy (OnDestroy, then the
	 * page's own onDestroy). All fields are cleared
	 * afterwards, so addSwitchBtn becomes a no-op and the view must not be reused.
	 */
	public void OnDestroy() {
		// Each page runs onDestroyView, onStop, OnDestroy and onDestroy in this order, skipping
		// null slots.
		if (fragmentLFViews != null) {
			for (int i = 0; i < fragmentLFViews.length; i++) {
				if (fragmentLFViews[i] != null) {
					fragmentLFViews[i].onDestroyView();
					fragmentLFViews[i].onStop();
					fragmentLFViews[i].OnDestroy();
					fragmentLFViews[i].onDestroy();
				}
			}
		}
		fragmentLFViews = null;
		mainLayout = null;
		heartLayout = null;
		btnLayout = null;
		text_line = null;
		jazzyViewPager = null;
		footerLayout = null;
		context = null;
		// showHeart goes back to its default; width, currentPage and isCreate keep their values.
		showHeart = true;
		switchBtnList = null;
		itemChildViews = null;
		currentViewPagerSelectedListener = null;
	}
	
	/**
	 * Forwards the scroll state unchanged to the listener, if one is set.
	 */
	@Override
	public void onPageScrollStateChanged(int arg0) {
		if(currentViewPagerSelectedListener != null){
			currentViewPagerSelectedListener.onViewPageScrollStateChanged(arg0);
		}
	}

	/**
	 * Forwards position, offset and pixel offset unchanged to the listener, if one is set.
	 */
	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
		if(currentViewPagerSelectedListener != null){
			currentViewPagerSelectedListener.onViewPageScrolled(arg0, arg1, arg2);
		}
	}

	@Override
	public void onPageSelected(int arg0) {
		// The underline moves from currentPage to the new page; for example with width 360 and a
		// move from page 0 to page 2 it slides from x 0 to x 720. Fill-after keeps it at the end,
		// and 10 ms makes the move almost instant.
		nextPage = arg0;
		if(currentViewPagerSelectedListener != null){
			currentViewPagerSelectedListener.onViewPageSelected(arg0);
		}
		if (showHeart) {
			if (text_line != null) {
				Animation animation = new TranslateAnimation(width * currentPage, width * nextPage, 0,
						0);
				if(animation != null){
					animation.setDuration(10);
					animation.setFillAfter(true);
					text_line.startAnimation(animation);
				}
			}
		}
		setSelectedItem(arg0);

		// Updated last, so the animation and setSelectedItem above still see the previous page.
		currentPage = nextPage;
	}
	
	@SuppressLint("DrawAllocation")
	@Override
	protected void onDraw(Canvas canvas) {
		// 确定开关选项的宽度
		try {
			// The width check makes this setup run once. For example a widget 1080 pixels wide
			// with 3 tabs gives 360 per tab. An empty list divides by zero, the exception is
			// caught and width stays 0.
			if (width <= 0) {
				width = getWidth() / switchBtnList.size();
				if (showHeart) {
					RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(width, 
							(int) ((moveLineHeght > 0 ? moveLineHeght : 3) * FrameworkManager.getInstance().getDensity()));
					text_line.setLayoutParams(lp);
				}
				if(switchBtnList != null && switchBtnList.size() > 0){
					for(int i=0;i<switchBtnList.size();i++){
						addSwitchBtn(switchBtnList.get(i), i);
					}
				}
			}
		} catch (Exception e) {
		}
		// Called after the setup so normal LinearLayout drawing still happens.
		super.onDraw(canvas);
		
	}
	
	/**
	 * Positions below 0, beyond the page array, or given before createView are ignored.
	 */
	public void setViewPagerCurrentItem(int position){
		if (position >= 0 && fragmentLFViews != null) {
			if (fragmentLFViews.length > position) {
				if (jazzyViewPager != null) {
					jazzyViewPager.setCurrentItem(position);
				}
			}
		}
	}
}
