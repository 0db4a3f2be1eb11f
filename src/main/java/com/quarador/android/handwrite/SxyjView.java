/*
 * Hosts a handwriting board (HandWriteHelper) inside a form view and relays its button events.
 * init inflates the layout, builds the board once from this view's pen and character settings,
 * places the board's view in the inner LinearLayout, and registers this object as the board's
 * listener. When a character image is added, the optional GridView's height is recomputed from the
 * board's image count. Delete-all and close are passed on to listeners supplied from outside, and
 * save closes the form. OnDestroy detaches the callbacks and drops every reference, so the next
 * init rebuilds from scratch.
 */
package com.quarador.android.handwrite;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;

import com.quarador.android.FormParameter;
import com.quarador.android.ILFMsgListener;
import com.quarador.android.LFView;
import com.quarador.android.R;

import java.util.List;

/**
 * 手写签名控件
 */
public class SxyjView extends LFView implements HandWriteAddBitmapListener,HandWriteDeleteListener, HandWriteDeleteAllListener,HandWriteSaveListener,HandWriteCloseListener,ILFMsgListener
{
	private Context context;
	private View view;
	private LayoutInflater layoutInflater;
	private LinearLayout gwbl_sxyj_layout;
	private HandWriteHelper handWriteView;//书写板对象
	private float paintWidth=3;//画笔粗细
	private int paintColor= Color.parseColor("#ff000000");//笔迹颜色
	private int rowNumWorld=10;//书写板单格子字的宽度
	/**
	 * Static, so a value set through setGridviewItemWidth applies to every instance that builds
	 * its board afterwards; it reaches the board only when the board is created.
	 */
	public static int gridviewItemWidth=49;//书写板单格子宽度
 	private int inset=2;
 	private int wordWidth=80;//内部字体的宽度
 	private int wordColor= Color.parseColor("#ff000000");//字体颜色
	private int showInPad=0;//是否pad效果
	/**
	 * Both external listeners are called without a null check, so they must be set before the
	 * board can fire delete-all or close, or before a -10 message arrives.
	 */
	private HandWriteDeleteAllListener deleteAllListener;
	private HandWriteCloseListener closeListener;
	private GridView gridView;

	//--------------------------------SET---------------------------------------//

	public void setPaintWidth(float paintWidth) {
		this.paintWidth = paintWidth;
	}
	public void setPaintColor(int paintColor) {
		this.paintColor = paintColor;
	}
	public void setRowNumWorld(int rowNumWorld) {
		this.rowNumWorld = rowNumWorld;
	}
	public static void setGridviewItemWidth(int gridviewItemWidth) {
		SxyjView.gridviewItemWidth = gridviewItemWidth;
	}
	public void setInset(int inset) {
		this.inset = inset;
	}
	public void setWordWidth(int wordWidth) {
		this.wordWidth = wordWidth;
	}
	public void setWordColor(int wordColor) {
		this.wordColor = wordColor;
	}
	public void setShowInPad(int showInPad) {
		this.showInPad = showInPad;
	}
	public void setDeleteAllListener(HandWriteDeleteAllListener deleteAllListener) {
		this.deleteAllListener = deleteAllListener;
	}
	public void setCloseListener(HandWriteCloseListener closeListener) {
		this.closeListener = closeListener;
	}
	public HandWriteHelper getHandWriteView() {
		return handWriteView;
	}
	public void setGridView(GridView gridView) {
		this.gridView = gridView;
	}
	//--------------------------------GET---------------------------------------//
	@Override
	public FormParameter getFormParameter()
	{
		DisplayMetrics dm = context.getApplicationContext().getResources().getDisplayMetrics();
		int screenHeight = dm.heightPixels;
		FormParameter fp=new FormParameter();
		fp.setShowtitle(false);
		fp.setButtonType(1);
		fp.setWidth(LinearLayout.LayoutParams.MATCH_PARENT);
		fp.setHeight(350);
		// Top is the screen height minus the 350 height, so the form's bottom edge meets the
		// screen's bottom: a 1920-pixel screen gives top 1570.
		fp.setTop(screenHeight-350);//放在底部
		return fp;
	}
	@Override
	public View getView(){
		return view;
	}


	//------------------------------------------IM--------------------------------------------//

	public SxyjView(Context context)
	{
		super(context);
		this.context=context;
	}

	@Override
	public void init() {
		initView();
		regEvent(true);
	}

	private void initView()
	{
		try
		{
			// Each step reuses an existing object, so running initView again neither re-inflates
			// nor rebuilds; after OnDestroy clears the references, the next run starts over.
			if(context!=null)
			{
				if(view==null)
				{
					layoutInflater=LayoutInflater.from(context);
					if(layoutInflater!=null)
					{
						view=layoutInflater.inflate(R.layout.handwrite_sxyj_layout, null);
					}
				}
				if(view!=null)
				{
					if(gwbl_sxyj_layout==null)
					{
						gwbl_sxyj_layout=(LinearLayout)view.findViewById(R.id.handwrite_sxyj_layout);
					}
					//-----------------------------初始化书写板------------------------//
					if(handWriteView==null)
					{
						// Style settings reach the board only here, at creation, so setters on
						// this class called after init leave the existing board unchanged.
						handWriteView=new HandWriteHelper(context);
						handWriteView.setShowInPad(showInPad);
						handWriteView.setGridView(gridView);
						handWriteView.setShowGridView(false);
						handWriteView.setGridviewItemWidth(gridviewItemWidth);
						handWriteView.setWordWidth(wordWidth);
						handWriteView.setInset(inset);
						handWriteView.setWordColor(wordColor);
						handWriteView.setPaintColor(paintColor);
						handWriteView.setPaintWidth(paintWidth);
						int gridViewWidth=0;
						if(gridView!=null){
							gridViewWidth=gridView.getWidth();
						}
						// Cells per row equal the grid width times getDensity(), divided by the
						// helper's cell width: 490 wide at density 1 with cells of 49 gives 10.
						// Before layout, getWidth() returns 0, so num is 0.
						int num=(int) (gridViewWidth*getDensity()/HandWriteHelper.getGridviewItemWidth());
						handWriteView.setRowNumWorld(rowNumWorld);
						handWriteView.setRowNum(num);
						handWriteView.setShowSaveBtn(false);
						handWriteView.setShowCloseBtn(true);
						handWriteView.setShowEnter(true);
						if(handWriteView!=null)handWriteView.init();//初始化书写板
					}
					//--------------------------移除所有控件------------------------//
					if(gwbl_sxyj_layout!=null)
					{
						// Clearing first stops repeated runs from adding the board's view twice;
						// -1 and -2 are MATCH_PARENT width and WRAP_CONTENT height.
						gwbl_sxyj_layout.removeAllViews();
						LinearLayout.LayoutParams lp=new LinearLayout.LayoutParams(-1, -2);
						gwbl_sxyj_layout.addView(handWriteView.getView(),lp);
					}
					regEvent(true);
				}
			}
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}

	private void regEvent(boolean b)
	{
		if(b)
		{
			addILFMsgListener(this);
			if(handWriteView!=null){
				handWriteView.setAddBitmapListener(this);
				handWriteView.setDeleteListener(this);
				handWriteView.setDeleteAllListener(this);
				handWriteView.setSaveListener(this);
				handWriteView.setCloseListener(this);
			}
		}
		else
		{
			removeILFMsgListener(null);
			if(handWriteView!=null){
				handWriteView.setAddBitmapListener(null);
				handWriteView.setDeleteListener(null);
				handWriteView.setDeleteAllListener(null);
				handWriteView.setSaveListener(null);
				handWriteView.setCloseListener(null);
			}
		}
	}
	@Override
	public void refresh()
	{
		
	}
	@Override
	public void refreshByTime()
	{
		
	}
	@Override
	public void OnDestroy()
	{
		// Callbacks are detached before the board is destroyed, and the nulled fields make the
		// next init inflate and build afresh.
		regEvent(false);
		if(handWriteView!=null)handWriteView.OnDestroy();
		view=null;
		layoutInflater=null;
		gwbl_sxyj_layout=null;
		handWriteView=null;
	}

	@Override
	public void onAddBitmapClick(Bitmap bitmap) {
		// A newly added character may start another row, so the grid's height is recomputed.
		setGridViewHeight();
	}
	@Override
	public void onDeleteClick() {

	}
	@Override
	public void onDeleteAllClick() {
		deleteAllListener.onDeleteAllClick();
	}
	@Override
	public void onSaveClick(List<ImgBean> imgBeans) {
		// Saving only closes the form; the image list passed in is not used here.
		closeForm();
	}

	@Override
	public void onSave(Bitmap bitmap) {

	}

	/**
	 * 动态设置GridView高度的控制
	 */
	public void setGridViewHeight(){
		int gridViewWidth=0;
		if(gridView!=null){
			gridViewWidth=gridView.getWidth();
		}
		int num=(int) (gridViewWidth*getDensity()/HandWriteHelper.getGridviewItemWidth());
		// The row count is pushed to the board even when it is 0, before the early return below.
		handWriteView.setRowNum(num);
		int rows = 0;
		// If the grid width is 0, num is 0 and the height is left as it is.
		if(num==0)return;
		// Rows round up: 23 images at 10 per row give 2 full rows plus 1 for the remainder of 3,
		// so 3 rows.
		rows = handWriteView.getImgBeans().size() / num;
		int y = handWriteView.getImgBeans().size() % num;
		if (y != 0) {
			rows = rows+ 1;
		}
		if(gridView!=null){
			// Height is one cell width per row plus 5, so 3 rows of 49 give 152; the width fills
			// the parent.
			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,HandWriteHelper.getGridviewItemWidth()*rows+5);
			gridView.setLayoutParams(layoutParams);
		}
	}

	@Override
	public void onCloseClick() {
		// The external listener hears of the close first, and then the form is closed.
		closeListener.onCloseClick();
		closeForm();
	}
	@Override
	public Object onLFMsg(int type, Object... objects)
	{
		// Type -10 tells the close listener but leaves the form open, unlike onCloseClick; every
		// message type returns null.
		if(-10==type){
			closeListener.onCloseClick();
		}
		return null;
	}

}
