/*
 * Pages through a list of image file paths, one centred image per page, and loads each image from
 * its local file through the shared image loader. Page layouts are recycled: destroyItem detaches
 * a page and queues it in the view cache, and instantiateItem reuses the first queued layout
 * before it builds a new one. setData supplies the paths. OnDestroy empties both the cache and the
 * list it was given, and after that getCount reports zero. Taps on an image are told apart by
 * timing, and a second tap inside the wait stretches that image to fill its page.
 */
package com.quarador.android.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.v4.view.PagerAdapter;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.LinkedList;
import java.util.List;

/**
 * 多图浏览
 * 
 *
 */
public class LFileChooserAlbumBrowserAdapter extends PagerAdapter implements View.OnClickListener
{
	private Context						_context	= null;
	/**
	 * Detached pages waiting for reuse; each holds its image view as child zero, which
	 * instantiateItem relies on when it takes one back.
	 */
	private LinkedList<LinearLayout>	_ciewCache	= null;

	private List<String>				_list		= null;

	public LFileChooserAlbumBrowserAdapter(Context context)
	{
		_context = context;
		initTools();
	}

	/**
	 * Doubles the factor while both half dimensions stay above the request. For example, 4000x3000
	 * requested at 1000x1000 gives halves of 2000x1500, which pass at factor 1; then 1500/2 = 750
	 * fails, so the result is 2.
	 */
	private int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight)
	{
		final int height = options.outHeight;
		final int width = options.outWidth;
		int inSampleSize = 1;

		if (height > reqHeight || width > reqWidth)
		{

			int halfHeight = height / 2;
			int halfWidth = width / 2;
			while ((halfHeight / inSampleSize) > reqHeight && (halfWidth / inSampleSize) > reqWidth)
			{
				inSampleSize *= 2;
			}
		}

		return inSampleSize;
	}

	/**
	 * Decodes twice: the first pass fills only the bounds in opt so the sample factor can be
	 * computed, and the second pass decodes with that factor; any exception yields null.
	 */
	private Bitmap getScaleBitmap(String filePath, int w, int h)
	{
		Bitmap image = null;
		try
		{
			BitmapFactory.Options opt = new BitmapFactory.Options();
			if (opt != null)
			{
				opt.inJustDecodeBounds = true;
				BitmapFactory.decodeFile(filePath, opt);
				opt.inSampleSize = calculateInSampleSize(opt, w, h);
				// Cleared again, or the second decode would also return only bounds and no pixels.
				opt.inJustDecodeBounds = false;
				image = BitmapFactory.decodeFile(filePath, opt);
			}
		}
		catch (Exception e)
		{
			image = null;
		}
		finally
		{

		}
		return image;
	}

	private void initTools()
	{
		try
		{
			_ciewCache = new LinkedList<LinearLayout>();
		}
		catch (Exception e)
		{

		}
		finally
		{

		}
	}

	public void setData(List<String> data)
	{
		_list = data;
	}

	public void OnDestroy()
	{
		if (_ciewCache != null)
		{
			_ciewCache.clear();
			_ciewCache = null;
		}
		if (_list != null)
		{
			_list.clear();
			_list = null;
		}
	}

	@Override
	public int getCount()
	{
		// A null list, as after OnDestroy, counts as zero pages.
		return _list != null ? _list.size() : 0;
	}

	@Override
	public boolean isViewFromObject(View view, Object object)
	{
		// instantiateItem returns the page layout itself as the key, so an identity check is
		// enough.
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position)
	{
		LinearLayout view = null;
		ImageView iv = null;
		try
		{
			// After OnDestroy the cache is null, so no page is built and null is returned.
			if (container == null || _context == null || _ciewCache == null)
				return view;

			if (_ciewCache.size() == 0)
			{
				view = new LinearLayout(_context);
				if (view != null)
				{
					view.setGravity(Gravity.CENTER);
					iv = new ImageView(_context);
					if (iv != null)
					{
						iv.setOnClickListener(this);
						view.addView(iv);
					}
				}
			}
			else
			{
				view = _ciewCache.removeFirst();
				if (view != null)
				{
					iv = (ImageView) view.getChildAt(0);
				}
			}
			if (view == null || iv == null)
				return null;
			container.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
			// Resets the image to wrap its content, which undoes the full-size params a double tap
			// may have left on a recycled page.
			view.updateViewLayout(iv, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
			// position is checked against the current list, and the path gets the file scheme
			// prefix before it goes to the image loader.
			if (_list != null && position < _list.size() && iv != null && _list.get(position) != null)
			{
				ImageLoader il = ImageLoader.getInstance();
				if (il != null)
					il.displayImage("file://" + _list.get(position), iv);

			}
		}
		catch (Exception e)
		{
			view = null;
		}
		finally
		{

		}
		return view;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object)
	{

		try
		{
			if (container == null || object == null)
			{
				return;
			}
			if (object instanceof LinearLayout)
			{
				LinearLayout v = (LinearLayout) object;
				if (v != null)
				{
					container.removeView(v);
					// Queued so the next instantiateItem takes this layout instead of building
					// one.
					_ciewCache.add(v);
				}
			}
		}
		catch (Exception e)
		{

		}
		finally
		{

		}
	}

	@Override
	public int getItemPosition(Object object)
	{
		// Existing pages are never reported as moved or removed, so a data change does not rebuild
		// pages already shown.
		return POSITION_UNCHANGED;
	}

	/**
	 * True while no first tap is pending; the first tap clears it, and a helper thread then waits
	 * out the double-tap window.
	 */
	private boolean	_waitDouble			= true;
	private static final int	DOUBLE_CLICK_TIME	= 350;

	@Override
	public void onClick(final View v)
	{
		if (_waitDouble)
		{
			_waitDouble = false;
			new Thread()
			{

				@Override
				public void run()
				{
					try
					{
						sleep(DOUBLE_CLICK_TIME);
						// If the flag is still false after the wait, no second tap came, so the
						// tap counts as a single tap.
						if (!_waitDouble)
						{
							_waitDouble = true;
							singleClick(v);
						}
					}
					catch (InterruptedException e)
					{

					}
				}

			}.start();
		}
		else
		{
			// Setting the flag back here makes the waiting thread skip its single-tap path.
			_waitDouble = true;
			doubleClick(v);
		}
	}

	private void singleClick(View v)
	{
		try
		{
			
		}
		catch (Exception e)
		{

		}
		finally
		{

		}
	}

	private void doubleClick(View v)
	{
		try
		{
			if (v == null)
				return;

			// The parent is the page layout from instantiateItem, so the image is stretched to
			// fill the whole page.
			LinearLayout body = (LinearLayout) v.getParent();
			if (body != null)
			{
				ViewGroup.LayoutParams params = v.getLayoutParams();
				if (params != null)
				{
					params.width = ViewGroup.LayoutParams.MATCH_PARENT;
					params.height = ViewGroup.LayoutParams.MATCH_PARENT;
					body.updateViewLayout(v, params);
				}
			}
			if (v instanceof ImageView)
			{
				((ImageView) v).setScaleType(ImageView.ScaleType.FIT_XY);
			}
		}
		catch (Exception e)
		{

		}
		finally
		{

		}
	}

}
