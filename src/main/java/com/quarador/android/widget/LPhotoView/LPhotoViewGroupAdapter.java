/*
 * Builds the cells of a photo-picker grid from a list of ImageBean entries, choosing each cell's
 * layout by the bean's type: 2 gives a return icon, 1 gives a folder tile with an image count and
 * folder name, and 0 gives a thumbnail with an optional checkbox. Thumbnails come from the shared
 * native image loader, which either returns a bitmap at once or calls back later. The callback
 * finds the target ImageView in the GridView by its path tag. One shared Point carries the last
 * measured thumbnail size into every load request.
 */
package com.quarador.android.widget.LPhotoView;

import android.app.ActionBar.LayoutParams;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quarador.android.R;
import com.quarador.android.widget.LPhotoView.LPhotoView_MyImageView.OnMeasureListener;
import com.quarador.android.widget.LPhotoView.LPhotoView_NativeImageLoader.NativeImageCallBack;

import java.util.List;

public class LPhotoViewGroupAdapter extends BaseAdapter
{

	private List<ImageBean> list;

	private Context context;

	private GridView mGridView;

	/**
	 * Read on each getView call, so a change only shows in cells that are built afterwards.
	 */
	private boolean isVisiblility = false;

	/**
	 * Stays 0,0 until some thumbnail reports its measured size. The same instance is passed to
	 * every loadNativeImage call, so each load sees the size last measured by any cell.
	 */
	private Point mPoint = new Point(0, 0);// 用来封装ImageView的宽和高的对象

	public LPhotoViewGroupAdapter(Context context, List<ImageBean> list,
			GridView mGridView)
	{
		this.context = context;
		this.list = list;
		this.mGridView = mGridView;
	}

	public void setCheckBoxVisibility(boolean isVisiblility)
	{
		this.isVisiblility = isVisiblility;
	}

	@Override
	public int getCount()
	{
		return list.size();
	}

	@Override
	public Object getItem(int position)
	{
		return list.get(position);
	}

	@Override
	public long getItemId(int position)
	{
		// The id is just the position, so ids change when the list changes.
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent)
	{
		// The recycled view argument is ignored: every call builds a new view tree.
		ImageBean mImageBean = list.get(position);
		if (null == mImageBean)
		{
			return null;
		}
		// 获取路径
		final String path = mImageBean.getPath();

		// A type 2 cell is only a padded, centred icon, and the path is not used.
		if (2 == mImageBean.getType())
		{
			LinearLayout linear = new LinearLayout(context);
			if (null != linear)
			{
				linear.setGravity(Gravity.CENTER);
				linear.setPadding(5, 10, 5, 10);
			}
			ImageView img = new ImageView(context);
			if (null != img)
			{
				img.setImageResource(R.drawable.photo_return);
			}
			linear.addView(img);
			return linear;
		}
		else if (1 == mImageBean.getType())
		{
			final ViewHolder viewHolder = new ViewHolder();
			LinearLayout linear = new LinearLayout(context);
			if (null != linear)
			{
				linear.setGravity(Gravity.CENTER);
				linear.setOrientation(LinearLayout.VERTICAL);
				if (null != viewHolder)
				{
					viewHolder.mTextViewCounts = new TextView(context);
					viewHolder.mTextViewTitle = new TextView(context);
				}
				LinearLayout linearTo = new LinearLayout(context);
				if (null != linearTo)
				{
					linearTo.setLayoutParams(new LinearLayout.LayoutParams(
							LayoutParams.WRAP_CONTENT,
							LayoutParams.WRAP_CONTENT));
					linearTo.setGravity(Gravity.BOTTOM | Gravity.CENTER);
					linearTo.setPadding(0, 0, 0, 30);
					linearTo.setBackgroundResource(R.drawable.photo_file);
				}
				linear.addView(linearTo);

				if (null != viewHolder.mTextViewCounts)
				{
					viewHolder.mTextViewCounts.setGravity(Gravity.CENTER);
					viewHolder.mTextViewCounts.setLayoutParams(new LayoutParams(
							LayoutParams.WRAP_CONTENT,
							LayoutParams.WRAP_CONTENT));
					viewHolder.mTextViewCounts.setBackgroundResource(R.drawable.photo_nuber_bg);
					// The count is shown as decimal text; for example, 12 shows as "12".
					viewHolder.mTextViewCounts.setText(Integer.toString(mImageBean.getImageCounts()));
				}
				linearTo.addView(viewHolder.mTextViewCounts);

				if (null != viewHolder.mTextViewTitle)
				{
					viewHolder.mTextViewTitle.setGravity(Gravity.CENTER);
					viewHolder.mTextViewTitle
							.setEllipsize(TextUtils.TruncateAt.END);
					viewHolder.mTextViewTitle.setSingleLine(true);
					viewHolder.mTextViewTitle
							.setText(mImageBean.getFolderName());
					viewHolder.mTextViewTitle.setTextSize(16);
				}
				linear.addView(viewHolder.mTextViewTitle);
			}
			return linear;
		}
		else if (mImageBean.getType() == 0)
		{
			LinearLayout linear = new LinearLayout(context);
			if (null != linear)
			{
				linear.setGravity(Gravity.CENTER);
			}
			FrameLayout mFrameLayout = new FrameLayout(context);
			linear.addView(mFrameLayout);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			params.gravity = Gravity.CENTER;
			mFrameLayout.setLayoutParams(params);
			final ViewHolder viewHolder = new ViewHolder();
			// 创建imageView
			viewHolder.myImageView = new LPhotoView_MyImageView(context);
			if (viewHolder.myImageView != null)
			{
				// Converts 110 by 80 dp to pixels using the screen density; at density 2.0 this
				// gives 220 by 160 px.
				int width = (int) TypedValue.applyDimension(
						TypedValue.COMPLEX_UNIT_DIP, 110, context
								.getResources().getDisplayMetrics());
				int height = (int) TypedValue.applyDimension(
						TypedValue.COMPLEX_UNIT_DIP, 80, context.getResources()
								.getDisplayMetrics());
				viewHolder.myImageView.setLayoutParams(new LayoutParams(width,
						height));
				viewHolder.myImageView.setPadding(5, 5, 5, 5);
				viewHolder.myImageView.setScaleType(ScaleType.FIT_XY);
				// The path tag lets the load callback find this ImageView later through
				// findViewWithTag.
				viewHolder.myImageView.setTag(path);

				// 给imageView设置回调函数,用来获取imageView的高和宽
				viewHolder.myImageView
						.setOnMeasureListener(new OnMeasureListener()
						{
							@Override
							public void onMeasureSize(int width, int height)
							{
								// Overwrites the shared mPoint, which is passed to later image
								// loads.
								mPoint.set(width, height);
							}
						});
			}
			
			// 创建CheckBox
			CheckBox mCheckBox = new CheckBox(context);
			if (null != mCheckBox)
			{
				mCheckBox.setGravity(Gravity.RIGHT);
				// The checkbox is neither focusable nor clickable, so touches go to the grid item
				// instead of the box.
				mCheckBox.setFocusable(false);
				mCheckBox.setClickable(false);
				mCheckBox.setButtonDrawable(R.drawable.pictures_select_icon);
			}
			if (null != mFrameLayout)
			{
				mFrameLayout.setTag(viewHolder);
				mFrameLayout.addView(viewHolder.myImageView);
				mFrameLayout.addView(mCheckBox);
			}
			
			// 判断CheckBox是显示还是隐藏,所有mImageBean的状态
			if (isVisiblility)
			{
				mCheckBox.setVisibility(CheckBox.VISIBLE);
				if (mImageBean.getIsChecked())
				{
					mCheckBox.setChecked(true);
				}
				else
				{
					mCheckBox.setChecked(false);
				}
			}
			else
			{
				mCheckBox.setVisibility(CheckBox.GONE);
			}

			// 异步加载图片
			Bitmap bitmap = LPhotoView_NativeImageLoader.getInstance()
					.loadNativeImage(path, mPoint,
							new NativeImageCallBack()
					{
						@Override
						public void onImageLoader(Bitmap bitmap, String path)
						{
							// The callback can run after this cell has been replaced. The tag
							// lookup targets whichever view now carries the path, and nothing
							// happens if there is no such view or the grid reference has been
							// cleared.
							GridView grid = mGridView;
							ImageView mImageView = grid == null ? null : (ImageView) grid
									.findViewWithTag(path);
							if (bitmap != null && mImageView != null)
							{
								mImageView.setImageBitmap(bitmap);
							}

						}
					});
			// A bitmap returned directly is shown at once. A null return shows the placeholder
			// until the callback sets the image.
			if (bitmap != null)
			{
				viewHolder.myImageView.setImageBitmap(bitmap);
			}
			else
			{
				viewHolder.myImageView
						.setImageResource(R.drawable.friends_sends_pictures_no);
			}
			return linear;
		}
		// Any other type produces a null view.
		return null;
	}

	public void OnDestroy()
	{
		// Drops the held references; after this, getCount and getView have no list to read.
		context = null;
		list = null;
		mGridView = null;
		isVisiblility = false;
		mPoint = null;
	}

	/**
	 * Holds the views of one cell. Only the thumbnail cell stores its holder as a tag.
	 */
	public static class ViewHolder
	{
		public LPhotoView_MyImageView myImageView;

		public TextView mTextViewTitle;

		public TextView mTextViewCounts;
	}

}
