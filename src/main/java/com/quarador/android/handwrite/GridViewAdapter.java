/*
 * Feeds GridView cells from the ImgBean list that EditImgView2 edits directly. Each cell is a
 * GridVItem: a square image view with a thin black bar on its right edge acting as cursor. getView
 * reuses recycled cells through a ViewHolder in the tag, shows the bean's bitmap and runs the
 * blink animation on the bar only for the bean whose showCursor flag is set. Changes to the list
 * appear after notifyDataSetChanged.
 */
package com.quarador.android.handwrite;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.quarador.android.R;
import com.quarador.android.util.Util;
import com.quarador.android.widget.LRelativeLayoutView;

import java.util.List;

public class GridViewAdapter extends BaseAdapter {
	private Context context = null;
	private List<ImgBean> imgBeans = null;
	private int itemWidth = 0;

	public GridViewAdapter(Context context) {
		this.context = context;
	}

	/**
	 * Must be set before the first getView; a cell takes the width when it is built, and recycled
	 * cells keep it.
	 */
	public void setItemWidth(int itemWidth) {
		this.itemWidth = itemWidth;
	}

	/**
	 * Stores the reference only, so the caller's later edits to the list are what getView reads.
	 */
	public void setImgBeans(List<ImgBean> imgBeans) {
		this.imgBeans = imgBeans;
	}

	@Override
	public int getCount() {
		return imgBeans != null ? imgBeans.size() : 0 ;
	}

	@Override
	public Object getItem(int position) {
		// Positions at or beyond the size give null rather than an exception.
		return (imgBeans != null && imgBeans.size() > position) ? imgBeans.get(position) : null ;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// The cast requires that recycled views come from this adapter's own GridVItem cells.
		GridVItem contentView = (GridVItem) convertView;
		ViewHolder viewHolder;
		if (contentView == null) {
			viewHolder = new ViewHolder();
			contentView = new GridVItem(context, itemWidth);
			viewHolder.imageView = contentView.imageView;
			viewHolder.lineView = contentView.lineView;
			// Each cell gets its own Animation instance so cancelling one cursor does not stop
			// another.
			viewHolder.animation = AnimationUtils.loadAnimation(context, R.anim.guangbiao_anim);
			convertView = contentView;
			contentView.setTag(viewHolder);
		}else{
			viewHolder = (ViewHolder) contentView.getTag();
		}
		// imgBeans must already be set, since getCount reports its size and this call indexes into
		// it directly.
		ImgBean imgBean = imgBeans.get(position);
		if(imgBean!=null){
			Bitmap bit = imgBean.getBitmap();
			if(bit!=null){
				viewHolder.imageView.setImageBitmap(bit);
			}
			if(imgBean.isShowCursor()){
				viewHolder.lineView.setVisibility(View.VISIBLE);
				viewHolder.lineView.startAnimation(viewHolder.animation);
			}else{
				viewHolder.lineView.setVisibility(View.GONE);
				// Cancelling and clearing the animation stops a recycled cell from still blinking
				// after it moves to a bean without the cursor.
				viewHolder.animation.cancel();
				viewHolder.lineView.setAnimation(null);
			}
		}
		return convertView;
	}

	class ViewHolder {
		public ImageView imageView = null;
		public ImageView lineView = null;
		public Animation animation;
	}

	class GridVItem extends LRelativeLayoutView {
		public ImageView imageView = null;
		public ImageView lineView = null;

		public GridVItem(Context context, int width) {
			super(context);
			initUI(context, width);
		}

		private void initUI(Context context, int width) {
			RelativeLayout.LayoutParams relativeLayoutLP = null;
			imageView = new ImageView(context);
			relativeLayoutLP = new RelativeLayout.LayoutParams(width, width);
			relativeLayoutLP.addRule(RelativeLayout.CENTER_IN_PARENT);
			addView(imageView, relativeLayoutLP);

			lineView = new ImageView(context);
			lineView.setBackgroundColor(Color.BLACK);
			// The cursor bar is 2dp wide and one cell high, pinned to the right edge so it sits
			// after the character.
			relativeLayoutLP = new RelativeLayout.LayoutParams(Util.dip2px(context, 2), width);
			relativeLayoutLP.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
			addView(lineView, relativeLayoutLP);
		}

	}
}
