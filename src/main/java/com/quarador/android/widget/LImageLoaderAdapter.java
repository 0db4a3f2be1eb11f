/*
 * Adapts a list of LImageLoaderData to square tiles, each an image view filling the tile with a
 * read-only LCheckBox at its top right. getView reuses or builds a tile, binds the item, resets
 * the image to a placeholder, hides the box for the "pictures_camera" entry, copies the item's
 * checked flag to the box and asks the LImageLoader to load the item's file path into the tile's
 * image view. The loader is obtained in the constructor and released by OnDestroy, after which
 * tiles are still bound but no images load. Failures in getView or tile building return null
 * instead of throwing.
 */
package com.quarador.android.widget;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.RelativeLayout;

import com.quarador.android.FrameworkManager;
import com.quarador.android.R;

import java.util.List;

public class LImageLoaderAdapter extends BaseAdapter
{

	private Context						_context = null;
	private float						_density = 1.0f;
	/**
	 * May be null, in which case getCount is 0 and getView returns null.
	 */
	private List<LImageLoaderData>  	mData = null;
	private LImageLoader				_mImageLoader = null;
	
	public LImageLoaderAdapter(Context context)
	{
		_context = context;
		_density = FrameworkManager.getInstance().getDensity();
		// This loader, obtained with arguments 3 and LIFO, serves every tile.
		_mImageLoader = LImageLoader.getInstance(_context, 3, LImageLoader.Type.LIFO);
	}
	
	public void setData(List<LImageLoaderData> data)
	{
		this.mData = data;
	}
	
	//释放图片加载器
	public void OnDestroy()
	{
		try
		{
			if(_mImageLoader != null)
			{
				_mImageLoader.OnDestroy();
				_mImageLoader = null;
			}
		}
		catch(Exception e)
		{
			
		}
	}

	@Override
	public int getCount()
	{
		return mData != null ? mData.size() : 0;
	}

	@Override
	public Object getItem(int position)
	{
		// A position outside the list throws from List.get.
		return mData != null ? mData.get(position) : null;
	}

	@Override
	public long getItemId(int position)
	{
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		LImageLoaderData fc = null;
		try
		{
			if(mData == null)
			{
				return null;
			}
			
			fc = mData.get(position);
			// A null entry yields no view.
			if(fc == null)
				return null;
			
			if(convertView == null)
			{
				convertView = getItemView();
			}
			
			// A recycled view of another type also yields null.
			if(convertView != null && convertView instanceof itemRelativeLayout)
			{
				itemRelativeLayout item = (itemRelativeLayout)convertView;
				if(item != null)
				{
					item.setData(fc);
					
					item.setScaleType(ScaleType.CENTER_INSIDE);
					// The placeholder goes in before the load so a recycled tile does not keep
					// showing the previous item's picture.
					item.setImageResource(R.drawable.quarador_pictures_no);//先设置默认图
					
					// The camera entry gets no box, since tapping it is handled as a camera
					// action.
					if("pictures_camera".equals(fc.getFilePath()))
					{
						//不显示,直接是处理照相机事件
						item.setCheckBoxVisibility(View.GONE);
					}
					else
					{
						item.setCheckBoxVisibility(View.VISIBLE);
					}
					
					// Writes the same flag back to the data item and to the box.
					item.setChecked(fc.isChecked());
					
					if(_mImageLoader != null)
						_mImageLoader.loadImage(fc.getFilePath(), item.getImageView());
				}
			}
			else
				return null;
		}
		catch(Exception e)
		{
			return null;
		}
		
		return convertView;
	}
	
	/**
	 * The image is added before the box, so the box draws above it.
	 */
	private View getItemView()
	{
		try
		{
			itemRelativeLayout itemView = new itemRelativeLayout(_context);
			if(itemView != null)
			{
				ImageView image = new ImageView(_context);
				if(image != null)
				{
					itemView.setImageView(image);
					itemView.addView(image, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
				}
				
				LCheckBox cb = new LCheckBox(_context);
				if(cb != null)
				{
					RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
					if(params != null)
					{
						// These margins are raw pixels, not scaled by density.
						params.setMargins(0, 10, 10, 0);
						params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
						
						cb.setLayoutParams(params);
					}
					
					// Read-only, so its state changes only through setChecked.
					cb.setReadOnly(true);
					itemView.setCheckView(cb);
					itemView.addView(cb);
				}
				
				return itemView;
			}
		}
		catch(Exception e)
		{
			
		}
		
		return null;
	}

	class itemRelativeLayout extends RelativeLayout
	{
		@SuppressWarnings("unused")
		private Context			_context = null;//上下文
		private ImageView  		_img = null;
		private LCheckBox		_box = null;
		private LImageLoaderData _data = null;//图片加载器数据
		
		public itemRelativeLayout(Context context)
		{
			super(context);
			_context = context;
		}
		
		public void setData(LImageLoaderData data)
		{
			_data = data;
		}
		
		public ImageView getImageView()
		{
			return _img;
		}
		
		public String getFilePath()
		{
			// The image view's tag as text, or null when no tag is set.
			return (_img != null && _img.getTag() != null) ? (String)_img.getTag().toString() : null;
		}
		
		public boolean getChecked()
		{
			return (_box != null) ? _box.isChecked() : false;
		}
		
		public void setChecked(boolean flag)
		{
			if(_data != null)
			{
				_data.setChecked(flag);
			}
			
			if(_box != null)
			{
				_box.setChecked(flag);
			}
		}
		
		public void setCheckBoxVisibility(int visibility)
		{
			if(_box != null)
			{
				_box.setVisibility(visibility);
			}
		}
		
		public void setImageResource(int resid)
		{
			if(_img != null)
			{
				_img.setImageResource(resid);
			}
		}
		
		public void setScaleType(ScaleType type)
		{
			if(_img != null)
			{
				_img.setScaleType(type);
			}
		}
		
		public void setImageView(ImageView imgview)
		{
			_img = imgview;
		}
		
		public void setCheckView(LCheckBox box)
		{
			_box = box;
		}
		
		@Override
		protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
		{
			// Height follows width: a cell 120 pixels wide lays out its children at 120 by 120.
			setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), getDefaultSize(0, heightMeasureSpec));

			int w = getMeasuredWidth();
			int width = w;
			
			// 将模式统一为EXACTLY,高度与宽度一致
			int childWidthSize = width;
			widthMeasureSpec = MeasureSpec.makeMeasureSpec(childWidthSize, MeasureSpec.EXACTLY);
			heightMeasureSpec = widthMeasureSpec;
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		}
	}
}
