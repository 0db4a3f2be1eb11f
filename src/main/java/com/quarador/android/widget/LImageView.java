/*
 * Shows a horizontally scrolling strip of image thumbnails below a title bar, filled either from a
 * file chooser (type 0) or from a camera form (type 1). A click on the title bar button opens one
 * of these pickers, and their finish callbacks pass image paths to addImages. addImages decodes a
 * downsampled bitmap for each path and appends an itemView to _body. Tapping a thumbnail opens a
 * full-window ImageWindow preview, while a long press reveals its delete button and the next tap
 * removes it. The chooser, camera form and preview all reuse one form level stored in _formLevel,
 * and getValue and getData read the stored paths back from _body's children.
 */
package com.quarador.android.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.quarador.android.FormParameter;
import com.quarador.android.FrameworkManager;
import com.quarador.android.LFView;
import com.quarador.android.R;
import com.quarador.android.widget.charts.LCameraChart;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class LImageView extends LTitleViewGroup implements LTitleViewGroup.OnLTitleViewGroupButtonClickListener, View.OnLongClickListener, View.OnClickListener, LCameraFormView.OnLCameraFormViewFinishListener, LFileChooser.OnLFileChooserFinishListener
{
	/**
	 * Kept so that thumbnails, pickers and the preview window can be created later, outside the
	 * constructor.
	 */
	private Context _context = null;
	private LinearLayout _body = null;
	/**
	 * Created on the first loadCamera and then reused, so the size, quality and file settings are
	 * copied into it only once, at creation.
	 */
	private LCameraFormView _formview = null;
	/**
	 * Pixels per dp from FrameworkManager; dp sizes are multiplied by it, e.g. 20dp at density 2.0
	 * becomes 40px.
	 */
	private float _density = 1.0F;
	//相册或照相机 0相册 1相机
	private int _type = 0;
	//最大图片数量
	private int _maxLength = 4;
	/**
	 * Thumbnail size in dp for the layout, and also the raw-pixel target that decodeFile samples
	 * against.
	 */
	private int _imageWidth = 100;
	private int _imageHeight = 100;
	/**
	 * Lazily built like _formview, so its settings are also taken only when it is first created.
	 */
	private LFileChooser _filechooser = null;
	//添加图片后是否自动隐藏标题栏 默认是隐藏 
	private boolean _isAutoHideTitle = true;
	/**
	 * Preview window, created on the first thumbnail tap and reused afterwards; each new bitmap
	 * replaces and recycles the previous one.
	 */
	private ImageWindow _win = null;
	/**
	 * -1 means no form has been shown yet; the level returned by the first showNewForm is reused
	 * for every later showForm.
	 */
	private int _formLevel = -1;
	//图片尺寸
	private int _pictureWidth = 0;
	private int _pictureHeight = 0;
	//图片质量
	private int _pictureQuality = 80;
	//返回的值是否为文件 默认false 
	private boolean _tofile = false;
	//_tofile为true时 退出是否自动 删除图片 
	private boolean _autoremove = true;
	//顶部栏显示状态
	private int _topviewvisibility = View.GONE;

	/**
	 * init runs at once, so _body and the listeners exist as soon as the view is constructed.
	 */
	public LImageView(Context context)
	{
		super(context);
		_context = context;
		init();
	}
	/** 
	 * 设置照相类型 0相册 1相机 
	 * @param type 0相册 1相机 
	 */
	public void setType(int type)
	{
		_type = type;
	}
	/**
	 * 图片尺寸 0默认原始尺寸 
	 * @param width 宽度
	 * @param height 高度
	 */
	public void setPictureSize(int width,int height)
	{
		// These values only reach the camera form or file chooser if set before that object is
		// first created.
		_pictureWidth = width;
		_pictureHeight = height;
	}
	/**
	 * 图片质量 100最高 0最低 默认80 
	 * @param quality
	 */
	public void setPictureQuality(int quality)
	{
		_pictureQuality = quality;
	}
	/**
	 * 设置是否输出文件 ,autoremove为true时 每次用完相机或相册后 自动删除上次的输出图片文件 
	 * @param istofile 是否输出文件
	 * @param autoremove 自动删除图片文件
	 */
	public void setToFile(boolean istofile,boolean autoremove)
	{
		_tofile = istofile;
		_autoremove = autoremove;
	}
	/**
	 * 加载相机
	 */
	public void loadCamera()
	{
		// Builds and configures the camera form on first use, then shows it on the shared form
		// level; its result comes back through onLCameraFormViewFinish.
		if(_context != null)
		{
			if(_formview == null)
			{
				_formview = new LCameraFormView(_context);
				if(_formview != null)
				{
					_formview.setOnLCameraFormViewFinishListener(this);
					//图片尺寸
					_formview.setPictureSize(_pictureWidth, _pictureHeight);
					//图片质量
					_formview.setQuality(_pictureQuality);
					//设置是否输出文件
					_formview.setToFile(_tofile,_autoremove);
					//显示水印
					_formview.setWaterMarkVisibility(View.VISIBLE);
					_formview.setTipsVisibility(View.GONE);
				}
			}
			if(_formview != null)
			{
				// The first window opened by this strip claims a new level, and later windows open
				// on that same level.
				if(-1 == _formLevel)
					_formLevel = FrameworkManager.getInstance().showNewForm(_context, _formview);
				else
					FrameworkManager.getInstance().showForm(_context, _formview, _formLevel);
			}
		}
	}
	/**
	 * 获取按窗口尺寸缩小后的图片数据 
	 * @param filePath
	 */
	@SuppressWarnings("deprecation")
	private Bitmap getScaleBitmap(Context ctx, String filePath)
	{
		// Decodes in two passes: the first reads only the bounds, and the second decodes pixels
		// with a sample size chosen from the longer side.
		BitmapFactory.Options opt = new BitmapFactory.Options();
		opt.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(filePath, opt);

		int bmpWidth = opt.outWidth;
		int bmpHeght = opt.outHeight;

		opt.inSampleSize = 1;

		// The longer side is compared with the matching window dimension, and square images use
		// the height; e.g. a 4000-wide image on a 1080-wide window gets inSampleSize 4000/1080 =
		// 3.
		if(bmpWidth > bmpHeght)
		{
			if(bmpWidth > FrameworkManager.getInstance().getWinwidth())
				opt.inSampleSize = bmpWidth / FrameworkManager.getInstance().getWinwidth();
		} else
		{
			if(bmpHeght > FrameworkManager.getInstance().getWinheight())
				opt.inSampleSize = bmpHeght / FrameworkManager.getInstance().getWinheight();
		}
		opt.inJustDecodeBounds = false;

		return BitmapFactory.decodeFile(filePath, opt);
	}
	/**
	 * 弹出窗口显示图片 
	 * @param item 图片数据存储项 
	 */
	private void showItem(itemView item)
	{
		// Decoding or display failures are swallowed, and nothing is shown when decoding returns
		// null.
		try
		{
			if(_context != null)
			{
				Bitmap bm = getScaleBitmap(_context, item.getPath());
				if(bm != null)
				{
					// ImageWindow.setData recycles the bitmap it held before, so each tap frees
					// the previous preview bitmap.
					if(_win == null)
						_win = new ImageWindow(_context);
					if(_win != null)
					{
						_win.setData(bm);
						//显示窗口
						if(-1 == _formLevel)
							_formLevel = FrameworkManager.getInstance().showNewForm(_context, _win);
						else
							FrameworkManager.getInstance().showForm(_context, _win, _formLevel);
					}
				}
			}
		}
		catch(Exception e){}
		finally
		{
			
		}
	}
	/**
	 * 显示指定项的删除按钮 或隐藏所有删除按钮 
	 * @param v
	 * @param isshow
	 */
	private void showDeleteBtn(View v,boolean isshow)
	{
		try
		{
			// With isshow true and an itemView, only that item's button is shown; with isshow
			// false, every item's button is hidden; isshow true with any other view does nothing.
			if(v != null && (v instanceof itemView) && isshow)
				((itemView)v).setDeleteVisibility(View.VISIBLE);
			else
			{
				if(!isshow && _body != null)
				{
					for(int i=0;i<_body.getChildCount();i++)
					{
						View itemv = _body.getChildAt(i);
						if(itemv != null && (itemv instanceof itemView))
						{
							itemView item = (itemView)itemv;
							if(item != null)
								item.setDeleteVisibility(View.GONE);
						}
					}
				}
			}
		}
		catch(Exception e){}
		finally
		{
			
		}
	}
	/**
	 * 获取标题栏末尾的相机图片
	 */
	private Drawable getEndImage()
	{
		try
		{
			if(_context != null)
			{
				// Renders the camera chart off screen at 20dp square through measure, layout and
				// the drawing cache, and wraps the bitmap as the title's end image; returns null
				// if that fails.
				LCameraChart view = new LCameraChart(_context);
				if(view != null)
				{
					view.setColor(Color.parseColor("#239ff4"));
					view.measure(View.MeasureSpec.makeMeasureSpec((int)(_density * 20), View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec((int)(_density * 20), View.MeasureSpec.EXACTLY));
					view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
					view.setDrawingCacheEnabled(true);
					Bitmap bitmap = view.getDrawingCache();
					if(bitmap != null)
					return new BitmapDrawable(getResources(), bitmap);
				}
			}
		}
		catch(Exception e){}
		finally
		{
			
		}
		return null;
	}
	/**
	 * 初始化相关变量及控件 
	 */
	private void init()
	{
		try
		{
			// Density has to be read first because the padding, minimum height and end image sizes
			// below depend on it.
			_density = FrameworkManager.getInstance().getDensity();
			//设置方向
			setOrientation(HORIZONTAL);
			//添加结束图片
			setEndImage(getEndImage());
			//设置结束图片显示
			setEndImageVisibility(View.VISIBLE);
			//结束按钮居中
			setEndGravity(Gravity.CENTER);
			setEndWidth(45);
			//添加内边距  
			setPadding(0, (int)(_density*2), 0, (int)(_density*2));
			setMinimumHeight((int)(36 * _density));
			HorizontalScrollView sv = new HorizontalScrollView(_context);
			if(sv != null)
			{
				// Zero width with weight 1 lets the scroll view take whatever horizontal space is
				// left beside the end image area.
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0,ViewGroup.LayoutParams.WRAP_CONTENT);
				if(params != null)
				{
					params.weight = 1;
					sv.setLayoutParams(params);
				}
				// _body is the row that holds only itemView children; all readers and writers of
				// thumbnails go through it.
				_body = new LinearLayout(_context);
				if(_body != null)
					sv.addView(_body,new  LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.MATCH_PARENT));
				addView(sv);
			}
			//注册事件
			regEvent(true);
		}
		catch(Exception e){}
		finally
		{
			
		}
	}
	/**
	 * 设置添加图片后是否自动隐藏顶部标题栏 
	 * @param isauto
	 */
	public void setAutoHideTitle(boolean isauto)
	{
		_isAutoHideTitle = isauto;
	}
	/**
	 * 清空容器内所有子控件 
	 */
	public void clean(boolean delFile)
	{
		try
		{
			if(_body != null)
			{
				// Walks backwards because deleteItem removes children, which would shift the
				// indices of a forward loop.
				for(int i=_body.getChildCount() - 1;i >= 0;i--)
				{
					if(_body.getChildAt(i) == null || !(_body.getChildAt(i) instanceof itemView))
						continue;
					itemView item = (itemView)_body.getChildAt(i);
					if(item != null)
						deleteItem(item, delFile);
				}
			}
		}
		catch(Exception e){}
		finally
		{
			
		}
	}
	/**
	 * 获取图片路径 , 分开 
	 */
	public String getValue()
	{
		// Joins the paths with commas, e.g. items a.jpg and b.jpg give "a.jpg,b.jpg"; an empty
		// strip gives "" and an exception gives null.
		String ret = "";
		try
		{
			if(_body != null)
			{
				for(int i=0;i<_body.getChildCount();i++)
				{
					if(_body.getChildAt(i) == null || !(_body.getChildAt(i) instanceof itemView))
						continue;
					itemView item = (itemView)_body.getChildAt(i);
					if(item != null)
					{
						if(i == _body.getChildCount() - 1)
							ret += item.getPath();
						else 
							ret += item.getPath() + ",";
					}
				}
			}
		}
		catch(Exception e)
		{
			ret = null;
		}
		finally
		{
			
		}
		return ret;
	}
	/**
	 * 获取数据 
	 */
	public List<String> getData()
	{
		// Returns null rather than an empty list when there are no items, and callers such as
		// onLFileChooserFinish check for that.
		List<String> lists = null;
		try
		{
			if(_body != null)
			{
				for(int i=0;i<_body.getChildCount();i++)
				{
					if(_body.getChildAt(i) == null || !(_body.getChildAt(i) instanceof itemView))
						continue;
					itemView item = (itemView)_body.getChildAt(i);
					if(item != null)
					{
						if(lists == null)
							lists = new ArrayList<String>();
						if(lists != null)
							lists.add(item.getPath());
					}
				}
			}
		}
		catch(Exception e)
		{
			lists = null;
		}
		finally
		{
			
		}
		return lists;
	}
	/**
	 * 容器内子控件数量 
	 */
	public int getCount()
	{
		// Counts every child of _body, which addImages fills only with itemViews, so this is the
		// thumbnail count used for the max check.
		try
		{
			if(_body != null)
				return _body.getChildCount();
		}
		catch(Exception e){}
		finally
		{
			
		}
		return 0;
	}
	/**
	 * 设置最大图片数量
	 * @param length
	 */
	public void setMaxLength(int length)
	{
		_maxLength = length;
	}	
	/**
	 * 根据路径获取到图片数据
	 * @param filePath 图片路径
	 * @param WIDTH  指定宽度 等比压缩
	 * @param HIGHT  指定高度 等比压缩
	 * @return Bitmap
	 */
	@SuppressWarnings("deprecation")
	public Bitmap decodeFile(String filePath,int WIDTH,int HIGHT)
	{
		// Doubles the sample scale while both halved dimensions still meet the target, e.g.
		// 4000x3000 against 100x100 stops at 16 (3000/16/2 = 93 < 100), decoding about 250x187;
		// returns null for a missing file or an error.
		if(filePath != null)
		{
			try
			{
				File f = new File(filePath);
				if(f != null)
				{
					if(f.exists())
					{
						// decode image size  

						BitmapFactory.Options o = new BitmapFactory.Options();
						o.inJustDecodeBounds = true;
						// The first pass reads only the width and height, so no pixel memory is
						// used.
						BitmapFactory.decodeFile(filePath, o);

						// Find the correct scale value. It should be the power of 2.  
						final int REQUIRED_WIDTH = WIDTH;
						final int REQUIRED_HIGHT = HIGHT;
						int scale = 1;
						while(o.outWidth / scale / 2 >= REQUIRED_WIDTH && o.outHeight / scale / 2 >= REQUIRED_HIGHT)
							scale *= 2;

						// decode with inSampleSize  
						BitmapFactory.Options o2 = new BitmapFactory.Options();
						o2.inSampleSize = scale;
						return BitmapFactory.decodeFile(filePath, o2);
					}
				}
			}
			catch(Exception e){}
		}
		return null;
	}
	/**
	 * 增加图片 
	 * @param path 图片路径
	 */
	public void addImages(String path)
	{
		try
		{
			// Accepts one path or a comma-separated list; empty entries and files that fail to
			// decode are skipped without adding a thumbnail.
			if(_body != null && path != null && !"".equals(path))
			{
				// Hides the title as soon as a non-empty path arrives, even if none of its images
				// decode; deleteItem shows it again when the last thumbnail goes.
				if(_isAutoHideTitle)
					setTitleVisibility(View.GONE);
				String[] paths = path.split(",");
				if(paths != null && paths.length > 0)
				{
					for(int i=0;i<paths.length;i++)
					{
						if(paths[i] == null || "".equals(paths[i]))
							continue;
						// Stops adding once the strip holds _maxLength thumbnails; the remaining
						// paths in the list are dropped.
						if(_body.getChildCount() >= _maxLength)
							break;
						Bitmap bm = decodeFile(paths[i], _imageWidth, _imageHeight);
						if(bm != null)
						{
							itemView iv = new itemView(_context,paths[i]);
							if(iv != null)
							{
								iv.setOnLongClickListener(this);
								iv.setOnClickListener(this);

								// The layout size is in dp, e.g. 100 at density 2.0 gives 200px,
								// while the margins set below are raw pixels.
								LinearLayout.LayoutParams params = new LinearLayout.LayoutParams((int)(_density * _imageWidth), (int)(_density * _imageHeight));
								if(params != null)
								{
									params.setMargins(0, 2, 2, 4);
									iv.setLayoutParams(params);
								}
								iv.setImageBitmap(bm);
								_body.addView(iv);
							}
						}
					}
				}
			}
		}
		catch(Exception e){}
		finally
		{
			
		}
	}
	/**
	 * 设置顶部栏显示状态
	 * @param visibility
	 */
	public void setTopViewVisibility(int visibility)
	{
		_topviewvisibility = visibility;
	}
	/**
	 * 删除子项 
	 * @param item
	 */
	private void deleteItem(itemView item,boolean delfile)
	{
		// When delfile is set and the file deletion throws, the method returns before the
		// thumbnail view is removed.
		try
		{
			if(item != null)
			{
				if(delfile)
				{
					//删除本地图片 
					try
					{
						File f = new File(item.getPath());
						if(f != null)
						{
							if(f.exists() && f.isFile())
								f.delete();
						}
					}
					catch(Exception e)
					{
						return;
					}
					finally
					{
					
					}
				}
				//删除View 
				try
				{
					if(_body != null)
					{
						_body.removeView(item);
						// Restores the title only when auto-hide is on and the strip has just
						// become empty, matching the hide in addImages.
						if(_body.getChildCount() == 0 && _isAutoHideTitle)
							setTitleVisibility(View.VISIBLE);
					}
				}
				catch(Exception e){}
				finally
				{
					
				}
			}
		}
		catch(Exception e)
		{
		}
		finally
		{
			
		}
	}
	/**
	 * 图片存储项 
	 */
	class itemView extends RelativeLayout
	{
		/**
		 * Holds one image path and its thumbnail bitmap; the delete button is centred over the
		 * thumbnail and starts hidden.
		 */
		private Context _context = null;
		private ImageView _iv = null;
		private ImageView _btn = null;
		private String _path = null;
		private Bitmap _bm = null;

		public itemView(Context context, String path)
		{
			super(context);
			_context = context;
			_path = path;
			init();
		}
		private void init()
		{
			try
			{
				if(_iv == null)
				{
					_iv = new ImageView(_context);
					if(_iv != null)
					{
						// Keeps the image from taking taps, so clicks and long clicks reach the
						// itemView listeners set in addImages.
						_iv.setClickable(false);
						addView(_iv, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
					}
					_btn = new ImageView(_context);
					if(_btn != null)
					{
						RelativeLayout.LayoutParams para_btn = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
						if(para_btn != null)
						{
							para_btn.addRule(RelativeLayout.CENTER_IN_PARENT);
							_btn.setLayoutParams(para_btn);
						}
						_btn.setImageResource(R.drawable.quarador_delete);
						// 8 is View.GONE, so the button is hidden until a long press.
						_btn.setVisibility(8);
						addView(_btn);
					}
				}
			}
			catch(Exception e){}
			finally
			{
				
			}
		}
		public String getPath()
		{
			return _path;
		}
		public void setImageBitmap(Bitmap bm)
		{
			if(bm != null)
			{
				try
				{
					_bm = bm;
					if(_iv != null)
						_iv.setImageBitmap(bm);
				}
				catch(Exception e){}
				finally
				{
					
				}
			}
		}
		public void setDeleteVisibility(int visibility)
		{
			if(_btn != null)
				_btn.setVisibility(visibility);
		}
		public int getDeleteVisibility()
		{
			// -1 when there is no button; it matches neither branch in onClick, so a tap then does
			// nothing.
			return _btn != null ? _btn.getVisibility() : -1;
		}
		/**
		 * Recycles the thumbnail bitmap and drops references; the view must not be drawn
		 * afterwards.
		 */
		public void OnDestroy()
		{
			if(_bm != null)
			{
				_bm.recycle();
				_bm = null;
			}
			_context = null;
			_iv = null;
			_btn = null;
			_path = null;
		}
	}
	
	/**
	 * Full-window preview form with the image under view id 1 and a close area under id 2;
	 * regEvent and refresh find these children by those ids.
	 */
	class ImageWindow extends LFView implements View.OnClickListener
	{
		private Context _context = null;
		private RelativeLayout _view = null;
		private Bitmap _bm = null;
		
		public ImageWindow(Context c)
		{
			super(c);
			_context = c;
		}
		private void regEvent(boolean b)
		{
			try
			{
				if(_view != null)
				{
					View v = _view.findViewById(2);
					if(v != null)
						v.setOnClickListener(b ? this : null);
				}
			}
			catch(Exception e){}
			finally
			{
			
			}
		}
		public int getFLevel()
		{
			return getFormLevel();
		}
		/**
		 * Recycles the previously held bitmap, so a caller must not keep using a bitmap after
		 * passing in a new one.
		 */
		public void setData(Bitmap bm)
		{
			if(_bm != null)
				_bm.recycle();
			_bm = bm;
		}
		@Override
		public void OnDestroy()
		{
			regEvent(false);
			if(_bm != null)
			{
				_bm.recycle();
				_bm = null;
			}
			_view = null;
			super.OnDestroy();
		}
		@Override
		public void init()
		{
			try
			{
				// Builds the view only once, and regEvent runs after the build because it needs
				// the id 2 child to exist.
				if(_view == null)
				{
					_view = new RelativeLayout(_context);
					if(_view != null)
					{
						ImageView image = new ImageView(_context);
						if(image != null)
						{
							image.setId(1);
							_view.addView(image,new  LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.MATCH_PARENT));
						}
						_view.setBackgroundColor(Color.parseColor("#191919"));
						LinearLayout btnbody = new LinearLayout(_context);
						if(btnbody != null)
						{
							RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams((int)(getDensity()*50),(int)(getDensity()*50));
							if(params != null)
							{
								params.setMargins(10	, 10   ,10	     , 10);
								params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
								btnbody.setLayoutParams(params);
							}
							btnbody.setId(2);
							btnbody.setGravity(Gravity.CENTER);
							ImageView btn = new ImageView(_context);
							if(btn != null)
							{
								btn.setImageResource(R.drawable.quarador_delete);
								btnbody.addView(btn);
							}
							_view.addView(btnbody);
						}
					}
					regEvent(true);
				}
			}
			catch(Exception e){}
			finally
			{
				
			}
		}
		@Override
		public void refresh()
		{
			try
			{
				// Pushes the bitmap from setData into the id 1 image; it does nothing until both
				// the view and the bitmap exist.
				if(_view != null && _bm != null)
				{
					View v = _view.findViewById(1);
					if(v != null)
					{
						if(v instanceof ImageView)
							((ImageView)v).setImageBitmap(_bm);
					}
				}
			}
			catch(Exception e){}
			finally
			{
				
			}
		}
		@Override
		public void refreshByTime()	{}
		@Override
		public View getView()
		{
			return _view;
		}
		@Override
		public FormParameter getFormParameter()
		{
			// Asks for a form that fills the parent in both directions.
			FormParameter param = new FormParameter();
			if(param != null)
			{
				param.setWidth(LinearLayout.LayoutParams.MATCH_PARENT);
				param.setHeight(LinearLayout.LayoutParams.MATCH_PARENT);
			}
			return param;
		}
		@Override
		public void onClick(View v)
		{
			try
			{
				if(v != null)
				{
					// Only the close area, id 2, closes the form.
					if(2 == v.getId())
						this.closeForm();
				}
			}
			catch(Exception e){}
			finally
			{
				
			}
		}
		
	}
	/**
	 * 注销事件并释放相机和相册窗口
	 */
	@Override
	public void OnDestroy()
	{
		// Unregisters the listeners first so that no callbacks reach this view while the picker
		// forms are destroyed.
		regEvent(false);
		_body = null;
		if(_formview != null)
		{
			_formview.OnDestroy();
			_formview = null;
		}
		if(_filechooser != null)
		{
			_filechooser.OnDestroy();
			_filechooser = null;
		}
	}
	private void regEvent(boolean b)
	{
		// Passing false clears both the title button listener and the click listener on the strip
		// itself.
		this.setOnLTitleViewGroupButtonClickListener(b ? this : null);
		setOnClickListener(b ? this : null);
	}
	@Override
	public void onLTitleViewGroupButtonClick(View v)
	{
		try
		{
			// Type 0 opens the file chooser limited to jpeg, jpg and png; any other value opens
			// the camera.
			if(_type == 0)
			{
				//照片
				if(_context != null)
				{
					if(_filechooser == null)
					{
						_filechooser = new LFileChooser(_context);
						if(_filechooser != null)
						{
							//jpeg 
							_filechooser.addFileSuffixName(".jpeg");
							//jpg 
							_filechooser.addFileSuffixName(".jpg");
							//png 
							_filechooser.addFileSuffixName(".png");
							//图片尺寸
							_filechooser.setPictureSize(_pictureWidth, _pictureHeight);
							//图片质量
							_filechooser.setPictureQuality(_pictureQuality);
							//设置是否输出文件
							_filechooser.setToFile(_tofile,_autoremove);
							//最大选择量
							_filechooser.setMaxSeleteNumber(_maxLength);
							//添加监听
							_filechooser.setOnLFileChooserFinishListener(this);
						}
					}
					if(_filechooser != null)
					{
						// Shares the form level with the camera and preview windows in the same
						// way as loadCamera.
						if(-1 == _formLevel)
							_formLevel = FrameworkManager.getInstance().showNewForm(_context, _filechooser);
						else
							FrameworkManager.getInstance().showForm(_context, _filechooser, _formLevel);
					}
				}
			} else
				//照相
				loadCamera();
		}
		catch(Exception e){}
		finally
		{
			
		}
	}
	@Override
	public void onLFileChooserFinish(List<String> list)
	{
		try
		{
			// Drops paths that are already shown before adding, e.g. shown [a,b] and chosen [b,c]
			// leaves [c]; this edits the caller's list, and the loop runs backwards so removals
			// skip no entries.
			if(list != null)
			{
				List<String> data = getData();
				if(data != null)
				{
					for(int i=list.size() - 1;i>=0;i--)
					{
						if(data.contains(list.get(i)))
							list.remove(i);
					}
				}
				for(int i=0;i<list.size();i++)
					addImages(list.get(i));
			}
		}
		catch(Exception e){}
		finally
		{
			
		}
	}
	//---------------------------------------------------------------------------------------------------------

	@Override
	public boolean onLongClick(View v)
	{
		// Returning true consumes the long press, so the same gesture does not also fire onClick.
		showDeleteBtn(v,true);
		return true;
	}
	@Override
	public void onClick(View v)
	{
		try
		{
			if(v != null)
			{
				if(v instanceof itemView)
				{
					itemView item = (itemView)v;
					if(item != null)
					{
						// A hidden delete button means preview the item; a visible one means
						// remove the thumbnail without deleting its file.
						if(item.getDeleteVisibility() == View.GONE)
						{
							showDeleteBtn(null,false);
							showItem(item);
						} else if(item.getDeleteVisibility() == View.VISIBLE)
							deleteItem(item, false);
					}
				}
				else
					showDeleteBtn(null, false);
			}
		}
		catch(Exception e){}
		finally
		{
			
		}
	}
	//---------------------------------------------------------------------------------------------------------
	@Override
	public void onLCameraFormViewFinish(Bitmap bitmap, String file)
	{
		try
		{
			cameraFinish(file);
		}
		catch(Exception e)
		{

		}
		finally
		{
			// Only the file path is used, so the camera bitmap is recycled here even if
			// cameraFinish throws.
			if(bitmap != null)
			{
				if(!bitmap.isRecycled())
					bitmap.recycle();
			}
		}
	}
	/**
	 * 相机回调函数
	 * @param path
	 */
	private void cameraFinish(String path)
	{
		try
		{
			if(path == null || "".equals(path))
				return;
			// When the strip is already full, the new photo file is deleted and a toast shows the
			// limit instead of adding it.
			if(_maxLength <= getCount())
			{
				File f = new File(path);
				if(f != null)
				{
					if(f.exists() && f.isFile())
						f.delete();
				}
				Toast.makeText(_context, "最大相片数为[" + _maxLength + "]", Toast.LENGTH_SHORT).show();
				return;
			}
			addImages(path);
		}
		catch(Exception e)
		{
			
		}
		finally
		{
			
		}
	}
	
	public interface OnLImageViewCameraFinishListener
	{
		void onLImageViewCameraFinish(String path);
	}
}
