/*
 * Lays out handwritten characters as a grid of square image cells with a tappable blank area
 * below. Tapping the blank area opens a HandWriteKeyBoardView as a child form; that keyboard calls
 * back through OnHandWriteListener to insert, pad, delete or clear cells. imgBeans is the one list
 * shared with GridViewAdapter, and currentIndex marks the cell whose showCursor flag is set, with
 * each insert going right after it. onLayout copies the grid's column count into rowWordNum, which
 * onNewLine and getBitmap need before they do anything. getBitmap paints all cells, row by row,
 * into one bitmap.
 */
package com.quarador.android.handwrite;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;

import com.quarador.android.FrameworkManager;
import com.quarador.android.R;
import com.quarador.android.util.Util;

import java.util.ArrayList;
import java.util.List;

public class EditImgView2 extends LinearLayout implements View.OnClickListener,AdapterView.OnItemClickListener,OnHandWriteListener{
	private GridView gridView = null;
	private GridViewAdapter gridViewAdapter = null;
	private List<ImgBean> imgBeans = null;
	private View blankView = null;
	private int type = 0;
	/**
	 * Set to 40dp before initUI because the adapter item size and grid column width are taken from
	 * it there; a later setOneWordWidth leaves those two unchanged and only affects later
	 * keyboards and scaled images.
	 */
	private int oneWordWidth = -1;
	/**
	 * Index of the cell showing the cursor; -1 after deleting the first cell, so the next insert
	 * goes to index 0.
	 */
	private int currentIndex = 0;
	private int lastIndex = 0;
	/**
	 * Grid column count, 0 until the first layout pass.
	 */
	private int rowWordNum = 0;
	private int fatherLevel = -1;
	private HandWriteKeyBoardView handWriteHelper2 = null;
	public EditImgView2(Context context, int type) {
		super(context);
		oneWordWidth = Util.dip2px(context, 40);
		this.type = type;
		initUI(context);
		regEvent(true);
	}

	public EditImgView2(Context context, AttributeSet attrs, int type) {
		super(context, attrs);
		oneWordWidth = Util.dip2px(context, 40);
		this.type = type;
		initUI(context);
		regEvent(true);
	}
	
	public void setFatherLevel(int fatherLevel) {
		this.fatherLevel = fatherLevel;
	}
	public void setOneWordWidth(int oneWordWidth) {
		this.oneWordWidth = oneWordWidth;
	}

	public List<ImgBean> getImgBeans() {
		return imgBeans;
	}
	
	private void initUI(Context context) {
		imgBeans = new ArrayList<ImgBean>();
		gridViewAdapter = new GridViewAdapter(context);
		gridViewAdapter.setImgBeans(imgBeans);
		gridViewAdapter.setItemWidth(oneWordWidth);
		LinearLayout.LayoutParams lp = null;
		setOrientation(LinearLayout.VERTICAL);
		
		gridView = new GridView(context);
		gridView.setAdapter(gridViewAdapter);	
		gridView.setColumnWidth(oneWordWidth);
		gridView.setHorizontalSpacing(0);
		gridView.setVerticalSpacing(0);
		// AUTO_FIT with fixed column width and no stretching lets the grid fit as many
		// oneWordWidth columns as its width allows; onLayout reads that count back.
		gridView.setNumColumns(GridView.AUTO_FIT);
		gridView.setStretchMode(GridView.NO_STRETCH);   
		lp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		addView(gridView, lp);
		
		blankView = new View(context);
		blankView.setBackgroundColor(Color.parseColor("#00FF0000"));
		blankView.setMinimumHeight(Util.dip2px(context, 200));
		addView(blankView, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
	}
	
	/**
	 * true attaches this view as click listener for the blank area and grid; false detaches both,
	 * used by onDestory.
	 */
	private void regEvent(boolean flag){
		if(flag){
			if(blankView!=null){
				blankView.setOnClickListener(this);
			}
			if(gridView!=null){
				gridView.setOnItemClickListener(this);
			}
		}else{
			if(blankView!=null){
				blankView.setOnClickListener(null);
			}
			if(gridView!=null){
				gridView.setOnItemClickListener(null);
			}
		}
	}
	
	@Override
	public void onClick(View v) {
		// The keyboard is built once and reused until onClose drops it.
		if(handWriteHelper2==null){
			handWriteHelper2 = new HandWriteKeyBoardView(getContext());
			handWriteHelper2.setOnHandWriteListener(this);
			handWriteHelper2.setWordWidth(oneWordWidth);
		}
		// Nothing is shown unless setFatherLevel gave a positive level.
		if(fatherLevel>0)FrameworkManager.getInstance().showChildForm(getContext(), handWriteHelper2, fatherLevel);
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if(imgBeans!=null){
			// Sets the flag on the tapped cell first, then clears it on the cell at the old
			// currentIndex.
			if(imgBeans.size()>position&&position>=0){
				if(imgBeans.get(position)!=null){
					imgBeans.get(position).setShowCursor(true);
				}
			}
			if(imgBeans.size()>currentIndex&&currentIndex>=0){
				imgBeans.get(currentIndex).setShowCursor(false);
			}
		}
		lastIndex = currentIndex;
		currentIndex = position;
		if(gridViewAdapter!=null){
			gridViewAdapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onAddBitmapClick(ImgBean imageBeans) {
		if(imgBeans!=null){
			if(imgBeans.size()>currentIndex&&currentIndex>=0){
				if(imgBeans.get(currentIndex)!=null){
					imgBeans.get(currentIndex).setShowCursor(false);
				}
			}
		}
		imageBeans.setShowCursor(true);
		if(imgBeans!=null){
			if(imgBeans.size()<=0){
				imgBeans.add(imageBeans);
				currentIndex = 0;
			}else{
				// Inserts right after the cursor, which moves onto the new cell; with 3 cells and
				// currentIndex 1 the new cell lands at 2 and currentIndex becomes 2.
				imgBeans.add(++currentIndex, imageBeans);
			}
		}
		if(gridViewAdapter!=null){
			gridViewAdapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onNewLine() {
		if(imgBeans!=null){
			if(imgBeans.size()>0){
				if(imgBeans.size()>currentIndex&&currentIndex>=0){
					if(imgBeans.get(currentIndex)!=null){
						imgBeans.get(currentIndex).setShowCursor(false);
					}
				}
				if(imgBeans!=null){
					if(rowWordNum>0){
						// Pads with space cells up to the end of the current row: with 8 columns
						// and currentIndex 2, addNum is 8 - 3 % 8 = 5, filling indices 3 to 7; at
						// currentIndex 7 it is 8 - 0 = 8, a full blank row.
						int addNum = rowWordNum - (currentIndex + 1) % rowWordNum ;
						for (int i = 0; i < addNum; i++){
							ImgBean imgBean = new ImgBean();
							imgBean.setSpaceImg(true);
							imgBean.setBitmap(Util.scaleImage(BitmapFactory.decodeResource(getContext().getResources(), R.drawable.handwrite_space_img), oneWordWidth, oneWordWidth));
							imgBeans.add(++currentIndex, imgBean);
						}
						if(imgBeans.size()>currentIndex&&currentIndex>=0){
							if(imgBeans.get(currentIndex)!=null){
								imgBeans.get(currentIndex).setShowCursor(true);
							}
						}
					}
				}
				if(gridViewAdapter!=null){
					gridViewAdapter.notifyDataSetChanged();
				}
			}
		}
	}

	@Override
	public void onClose() {
		// Dropping the reference makes the next onClick build a fresh keyboard.
		handWriteHelper2 = null;
	}

	@Override
	public void onDeleteAll() {
		if(imgBeans!=null){
			imgBeans.clear();
		}
		currentIndex = 0;
		lastIndex = 0;
		if(gridViewAdapter!=null){
			gridViewAdapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onDelete() {
		if(imgBeans!=null){
			if(imgBeans.size()>currentIndex&&currentIndex>=0){
				// The cursor moves back one cell; removing index 0 leaves currentIndex at -1 and
				// no cell flagged.
				imgBeans.remove(currentIndex);
				currentIndex = --currentIndex;
				if(currentIndex>=0){
					if(imgBeans.get(currentIndex)!=null){
						imgBeans.get(currentIndex).setShowCursor(true);
					}
				}
			}
		}
		if(gridViewAdapter!=null){
			gridViewAdapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onClickSymbol(int mark) {
		addMark(mark);
	}

	public void addMark(int mark) {
		int resId = -1;
		ImgBean imgBean = new ImgBean ();
		// Codes 1 to 4 select a punctuation image and store that code through setIsMark; code 5
		// inserts a space cell.
		switch (mark) {
			case 1:
				imgBean.setIsMark(1);
				resId = R.drawable.handwrite_question_mark;
				break;
			case 2:
				imgBean.setIsMark(2);
				resId = R.drawable.handwrite_exclamatory_mark;
				break;
			case 3:
				imgBean.setIsMark(3);
				resId = R.drawable.handwrite_period_mark;
				break;
			case 4:
				imgBean.setIsMark(4);
				resId = R.drawable.handwrite_dou_mark;
				break;
			case 5:
				imgBean.setSpaceImg(true);
				resId = R.drawable.handwrite_space_img;
				break;
		}
		// Every cell bitmap is scaled to oneWordWidth square so getBitmap can place it on a fixed
		// grid.
		imgBean.setBitmap(Util.scaleImage(BitmapFactory.decodeResource(getContext().getResources(), resId), oneWordWidth, oneWordWidth));
		if(imgBeans!=null){
			if(imgBeans.size()>currentIndex&&currentIndex>=0){
				if(imgBeans.get(currentIndex)!=null){
					imgBeans.get(currentIndex).setShowCursor(false);
				}
			}
		}
		imgBean.setShowCursor(true);
		if(imgBeans!=null){
			if(imgBeans.size()<=0){
				imgBeans.add(imgBean);
				currentIndex = 0;
			}else{
				imgBeans.add(++currentIndex, imgBean);
			}
		}
		if(gridViewAdapter!=null){
			gridViewAdapter.setImgBeans(imgBeans);
			gridViewAdapter.notifyDataSetChanged();
		}
	}
	
	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		if(gridView!=null){
			// Read after layout because AUTO_FIT only knows its column count once the grid has a
			// width.
			rowWordNum = gridView.getNumColumns();
		}
	}
	
	public void clear(){
		if(imgBeans!=null){
			imgBeans.clear();
		}
		if(gridViewAdapter!=null){
			gridViewAdapter.notifyDataSetChanged();
		}
	}
	
	/**
	 * Detaches listeners and drops every reference; the null checks in the other methods let calls
	 * made after this return without work.
	 */
	public void onDestory(){
		regEvent(false);
		gridView = null;
		gridViewAdapter = null;
		imgBeans = null;
		blankView = null;
		if(handWriteHelper2!=null) handWriteHelper2.OnDestroy();
		handWriteHelper2 = null;
	}


	/**
	 * Returns null when there are no cells or before the first layout; the canvas is rowWordNum
	 * columns wide and as many rows as needed, so 10 cells in 8 columns give 2 rows, 2 *
	 * oneWordWidth high.
	 */
	public Bitmap getBitmap(int  width){
		Bitmap  dstbmp = null;
		Bitmap  srcbmp=null;
		if(imgBeans!=null){
			if(imgBeans.size()>0){
				int _wordWidth = oneWordWidth;
				if(rowWordNum>0){
					if (imgBeans.size()>0) {
						int _w = oneWordWidth*rowWordNum;
						int _h = (imgBeans.size()%rowWordNum==0?imgBeans.size()/rowWordNum:imgBeans.size()/rowWordNum + 1)*_wordWidth;	
						srcbmp =Bitmap.createBitmap(_w, _h, Bitmap.Config.ARGB_8888); 
						
						srcbmp.eraseColor(Color.parseColor("#00FFFFFF"));
						Canvas canvas =  new  Canvas(srcbmp); 
				        Paint  paint  =  new  Paint(); 

						int columnIndex = 0;
						int rowIndex = 0;
					
						if(imgBeans!=null){
							for (int j = 0;j<imgBeans.size();j++) {
								// Wraps to the next row every rowWordNum cells, matching the
								// grid's order.
								if (j!=0&&j%rowWordNum == 0) {//每行多少个图片																
									  columnIndex = 0 ;
									  ++rowIndex;		    					
								}
								imgBeans.get(j).getIsMark();
								canvas.drawBitmap(imgBeans.get(j).getBitmap(), columnIndex*_wordWidth, rowIndex*_wordWidth, paint);
								++columnIndex;
							}
							canvas.save(Canvas.ALL_SAVE_FLAG); 
						    canvas.restore(); 
						}
						// _wordWidth is copied from oneWordWidth, so _rate is 1 whenever that
						// width is positive and the result keeps the canvas size.
						float _rate =0;
						if(_wordWidth>0){
							_rate = _wordWidth/(float)oneWordWidth;
						}else{
							_rate = gridView.getLayoutParams().width/(float)oneWordWidth;
						}
					
						dstbmp =	zoomImg(srcbmp, _rate,_rate);
					}
				}
			}
		}
		return dstbmp;
	}
	 
	/**
	 * Returns a copy of src scaled by the two factors with filtering; a null src gives null.
	 */
	public    static  Bitmap zoomImg( Bitmap  src,   float  scaleWidth,float  scaleHeight)  { 
			if  (src ==  null )  { 
				return   null ; 
			} 
		    int  width  = src.getWidth(); 
		    int  height  = src.getHeight();  
		    Matrix matrix  =  new  Matrix(); 
		    matrix.postScale(scaleWidth, scaleHeight);  
		    
		    Bitmap  dst  = Bitmap.createBitmap(src,  0 ,  0 , width, height, matrix, true );
			return   dst; 
	    } 

	 /**
	  * 关闭手写控件
	  */
	 public void closeHandBoard(){
		 if(handWriteHelper2!=null) handWriteHelper2.closeHandBoard();
	 }
}
