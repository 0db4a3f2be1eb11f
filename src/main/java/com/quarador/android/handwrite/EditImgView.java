/*
 * Compound view for handwritten input. It inflates handwrite_edit_layout into itself, creates an
 * SxyjView, links it to the layout's GridView and registers itself as that SxyjView's close and
 * delete-all listener. Most setters forward styling to the SxyjView and do nothing when it is
 * null. getImg extracts the written bitmap, and button clicks and close events are relayed to
 * listeners supplied by the host.
 */
package com.quarador.android.handwrite;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.quarador.android.R;

public class EditImgView extends LinearLayout implements
		HandWriteCloseListener, HandWriteDeleteAllListener {

	private GridView handwrite_gridview = null;
	private Button handwrite_pz_btn = null;
	private View view = null;
	private Context context = null;

	/**
	 * Created in init; all paint, word and layout settings pass through it.
	 */
	private SxyjView sxyjView;
	private LayoutInflater layoutInflater = null;
	private HandWriteClickListener clickListener = null;

	private HandWriteCloseListener closeListener;

	public EditImgView(Context context) {
		super(context);
		this.context = context;
		init();
	}

	public EditImgView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		init();
	}

	public EditImgView(Context context, AttributeSet attrs, int defStyleAttr) {

		super(context, attrs, defStyleAttr);
		this.context = context;
		init();

	}

	/**
	 * 得到显示手写图片的GridView
	 * 
	 * @return handwrite_gridview
	 */
	public GridView getHandwrite_gridview() {
		return handwrite_gridview;
	}

	public void setCloseListener(HandWriteCloseListener closeListener) {
		this.closeListener = closeListener;
	}

	/**
	 * 添加button监听
	 * 
	 * @param clickListener
	 */
	public void setClickListener(HandWriteClickListener clickListener) {
		this.clickListener = clickListener;
	}

	/**
	 * 得到需要的View
	 * 
	 * @return SxyjView
	 */
	public SxyjView getSxyjView() {
		return sxyjView;
	}

	/**
	 * 设置SxyjView对象
	 * 
	 * @param sxyjView
	 */
	public void setSxyjView(SxyjView sxyjView) {
		// A replacement set here does not get this view's listeners or GridView; init wires only
		// the instance it creates.
		this.sxyjView = sxyjView;
	}

	/**
	 * 给画笔设置宽度
	 * 
	 * @param paintWidth
	 *            画笔宽度
	 */
	public void setPaintWidth(float paintWidth) {
		if (sxyjView != null) {
			sxyjView.setPaintWidth(paintWidth);
		}
	}

	/**
	 * 给画笔设置颜色
	 * 
	 * @param paintColor
	 *            画笔颜色
	 */
	public void setPaintColor(int paintColor) {
		if (sxyjView != null) {
			sxyjView.setPaintColor(paintColor);
		}
	}

	/**
	 * 设置每行个数
	 * 
	 * @param rowNumWorld
	 *            每行个数
	 */
	public void setRowNumWorld(int rowNumWorld) {
		if (sxyjView != null) {
			sxyjView.setRowNumWorld(rowNumWorld);
		}
	}

	/**
	 * 设置item的宽度
	 * 
	 * @param gridviewItemWidth
	 *            item的宽度
	 */
	public static void setGridviewItemWidth(int gridviewItemWidth) {
		// Static, so it changes the item width for every SxyjView, not just this one's.
		SxyjView.setGridviewItemWidth(gridviewItemWidth);
		SxyjView.gridviewItemWidth = gridviewItemWidth;
	}

	/**
	 * 设置画笔的内边距
	 * 
	 * @param inset
	 *            内边距
	 */
	public void setInset(int inset) {
		if (sxyjView != null) {
			sxyjView.setInset(inset);
		}
	}

	/**
	 * 设置图片上文字的大小
	 * 
	 * @param wordWidth
	 *            文字大小
	 */
	public void setWordWidth(int wordWidth) {
		if (sxyjView != null) {
			sxyjView.setWordWidth(wordWidth);
		}
	}

	/**
	 * 设置图片上文字的颜色
	 * 
	 * @param wordColor
	 *            文字颜色
	 */
	public void setWordColor(int wordColor) {
		if (sxyjView != null) {
			sxyjView.setWordColor(wordColor);
		}
	}

	/**
	 * 设置是否在平板上显示
	 * 
	 * @param showInPad
	 *            是否在平板上显示
	 */
	public void setShowInPad(int showInPad) {
		if (sxyjView != null) {
			sxyjView.setShowInPad(showInPad);
		}
	}

	private void init() {
		if (context != null) {
			layoutInflater = LayoutInflater.from(context);
		}
		if (layoutInflater != null) {
			if (view == null) {
				// Inflated without a parent and added with full width and wrapped height. The
				// finds below rely on it being added first, since findViewById searches this
				// view's children.
				view = layoutInflater.inflate(R.layout.handwrite_edit_layout,
						null);
				LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT,
						LayoutParams.WRAP_CONTENT);
				addView(view, lp);
			}
			if (sxyjView == null) {
				sxyjView = new SxyjView(context);
			}
			// Close and delete-all events from the SxyjView come back here, where the grid is
			// re-measured or the close is forwarded.
			if (sxyjView != null) {
				sxyjView.setCloseListener(this);
				sxyjView.setDeleteAllListener(this);
			}
			if (view != null) {
				handwrite_gridview = (GridView) findViewById(R.id.handwrite_edit_gridview);
				handwrite_pz_btn = (Button) findViewById(R.id.handwrite_pz_btn);
				if (handwrite_pz_btn != null) {
					handwrite_pz_btn
							.setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									// The listener is read at click time, so one set after
									// construction still receives the click.
									if (clickListener != null) {
										clickListener.HandwriteOnClick();
									}
								}
							});
				}
				if (sxyjView != null) {
					sxyjView.setGridView(handwrite_gridview);
				}
			}
		}
	}

	/**
	 * Drops references and the button handler; the close listener is left in place.
	 */
	public void onDestory() {
		if (handwrite_pz_btn != null) {
			handwrite_pz_btn.setOnClickListener(null);
		}
		sxyjView = null;
		handwrite_gridview = null;
		handwrite_pz_btn = null;
		view = null;
		context = null;
		layoutInflater = null;
		clickListener = null;
	}

	/**
	 * w is passed to the handwriting view's getBitmap. A null result means nothing was written and
	 * is shown as a toast. A bitmap clears the pad and resets the grid height for the next entry.
	 */
	public Bitmap getImg(int w) {
		Bitmap bitmap = null;
		if (sxyjView != null && sxyjView.getHandWriteView() != null) {
			bitmap = sxyjView.getHandWriteView().getBitmap(w);
			if (bitmap == null) {
				Toast.makeText(context, "请写入意见。", Toast.LENGTH_SHORT).show();
			} else {
				sxyjView.getHandWriteView().clearAll();
				sxyjView.setGridViewHeight();
			}
		}
		return bitmap;
	}

	@Override
	public void onCloseClick() {
		if (closeListener != null) {
			closeListener.onCloseClick();
		}
	}

	@Override
	public void onDeleteAllClick() {
		// Re-measures the grid after the SxyjView removes all entries.
		sxyjView.setGridViewHeight();
	}

	/**
	 * Delegates closing to the SxyjView; does nothing if onDestory has cleared it.
	 */
	public void closeForm() {
		if (sxyjView != null) {
			sxyjView.onCloseClick();
		}
	}

}
