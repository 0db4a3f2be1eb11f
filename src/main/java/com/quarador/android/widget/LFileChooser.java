/*
 * Presents a bottom-anchored picker that shows the 20 most recently modified JPEG images from the
 * media store in a horizontal strip, with three rows below it that open an album form, a camera
 * form or a file-list form one level above this one. Tapping thumbnails toggles their selection,
 * fills in missing file sizes and swaps the three rows for a confirm bar showing the count and
 * total size. The confirm button, or any sub-form finishing, closes this form and passes a list of
 * file paths to the finish listener. init must run before refresh, because init creates the
 * Handler that receives both the background query result (what 1) and the scroll requests posted
 * by item clicks (what 0).
 */
package com.quarador.android.widget;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.quarador.android.FormParameter;
import com.quarador.android.FrameworkManager;
import com.quarador.android.LFView;
import com.quarador.android.R;
import com.quarador.android.UIManager;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Acts as the listener for its own button clicks, strip item taps, Handler messages and the finish
 * callbacks of the three sub-forms it opens, so every result reaches the caller through this
 * class.
 */
public class LFileChooser extends LFView implements View.OnClickListener,
        Handler.Callback, LCameraFormView.OnLCameraFormViewFinishListener,
        LFileChooserFileList.OnLFileChooserFileListFinishListener,
        LFileChooserAlbum.OnLFileChooserAlbumFinishListener,
        AdapterView.OnItemClickListener
{
    /**
     * Receives file paths only; each caller in this class invokes it with a non-empty list, so an
     * empty result means the listener is not called at all.
     */
    public interface OnLFileChooserFinishListener
    {
        void onLFileChooserFinish(List<String> imgList);
    }
    /**
     * Used to build every view, query the media store and show toasts; the three load methods do
     * nothing while it is null.
     */
    private Context _context = null;

    /**
     * Root vertical layout returned by getView, holding in order the image strip, the confirm bar
     * and the button rows.
     */
    private LinearLayout _view = null;
    /**
     * Its height switches between 90 and 220 times the density, depending on whether any thumbnail
     * is checked.
     */
    private LHorizontalListView _imagelistview = null;
    private LFileChooserImageAdapter _imageAdapter = null;

    /**
     * Shown only while at least one thumbnail is checked; _buttonbody is shown in exactly the
     * opposite state by initImageUI.
     */
    private LinearLayout _okbody = null;
    private TextView _sizeview = null;
    private LBorderLinearLayout _confirmview = null;
    private TextView _confirmtv = null;
    private LinearLayout _buttonbody = null;
    private LBorderLinearLayout _phoneview = null;
    private LBorderLinearLayout _cameraview = null;
    private LBorderLinearLayout _fileview = null;
    /**
     * The three sub-forms are created on first use and reused on later openings until OnDestroy
     * releases them.
     */
    private LCameraFormView _cameraformview = null;
    private LFileChooserFileList _filelistview = null;
    private LFileChooserAlbum _albumview = null;

    /**
     * Created in init; message what 0 carries a strip position to scroll to, what 1 carries the
     * list loaded by initImages.
     */
    private Handler _handler = null;

    /**
     * A value of 0 or less means no selection limit, since every check tests 0 < _maxselectnumber;
     * a value of 1 makes a new tap replace the current selection.
     */
    private int _maxselectnumber = 0;
    /**
     * Passed only to the album form; this class does not read it otherwise.
     */
    private int _maxbrowernumber = 0;

    /**
     * Stays null until the first addFileSuffixName call and is handed by reference to the
     * file-list form.
     */
    private List<String> _suffixList = null;

    /**
     * Forwarded to the album and file-list forms each time they are opened.
     */
    private int _titletopvisibility = 0;

    //拍照结果是否生成文件返回
    private boolean _istofile = true;
    //生成文件之后 进行删除操作
    private boolean _autoremove = true;

    /**
     * Defaults 600 by 800 at quality 80; loadCamera copies these, together with _istofile and
     * _autoremove, into the camera form only when it first creates that form.
     */
    private int _pictureWidth = 600;
    private int _pictureHeight = 800;
    private int _quality = 80;

    private OnLFileChooserFinishListener _finishlistener = null;

    /**
     * The global image loader is configured here at construction, before init builds the strip
     * that displays thumbnails.
     */
    public LFileChooser(Context c)
    {
        super(c);
        _context = c;
        initImageLoader();//初始化图像加载器
    }

    public void setTopViewVisibility(int v)
    {
        _titletopvisibility = v;
    }

    /**
     * Creates the list lazily and skips a name already present, so repeated calls with the same
     * suffix keep one entry.
     */
    public void addFileSuffixName(String name)
    {
        try
        {
            if(null == _suffixList)
            {
                _suffixList = new ArrayList<>();
            }
            if(null != _suffixList && false == _suffixList.contains(name))
            {
                _suffixList.add(name);
            }
        }
        catch (Exception e)
        {

        }
        finally
        {

        }
    }

    /**
     * Limits taps on the strip here and is also passed to the album form and, as its maximum, to
     * the file-list form.
     */
    public void setMaxSeleteNumber(int num)
    {
        _maxselectnumber = num;
    }

    public void setMaxBrowserNumber(int num)
    {
        _maxbrowernumber = num;
    }

    public void setOnLFileChooserFinishListener(OnLFileChooserFinishListener listener)
    {
        _finishlistener = listener;
    }

    //设置拍照照片的参数
    public void setPictureSize(int w,int h)
    {
        // Takes effect only if set before the camera is first opened, because later openings reuse
        // the already configured camera form.
        _pictureWidth = w;
        _pictureHeight = h;
    }
    public void setPictureQuality(int quality)
    {
        // Like the size, copied into the camera form only when loadCamera creates it.
        _quality = quality;
    }

    /**
     * 方法说明：
     * @param tofile:返回的结果集数据类型为文件返回  或 绝对路径返回
     * @param autodelete:返回的数据类型为文件时,该属性用来设置 使用后是否删除生成的文件，默认为：true
     */
    public void setToFile(boolean tofile,boolean autodelete)
    {
        // Both flags reach the camera form only on its creation, so set them before the first
        // camera opening.
        _istofile = tofile;
        _autoremove = autodelete;
    }

    /**
     * Reapplies the title, limits and listener on every opening, so settings changed between
     * openings do reach the reused album form; it is shown at this form's level plus one.
     */
    private void loadAlbum()
    {
        if(null != _context)
        {
            if(null == _albumview)
            {
                _albumview = new LFileChooserAlbum(_context);
            }
            if(null != _albumview)
            {
                _albumview.setTopViewVisibility(_titletopvisibility);
                _albumview.setMaxSeleteNumber(_maxselectnumber);
                _albumview.setMaxBrowserNumber(_maxbrowernumber);
                _albumview.setOnLFileChooserAlbumFinishListener(this);
                //Render view
                FrameworkManager.getInstance().showForm(_context, _albumview,getFormLevel() + 1);
            }
        }
    }

    /**
     * Like loadAlbum, pushes the current suffix list, limit and listener each time before showing
     * the reused file-list form one level up.
     */
    private void loadFiles()
    {
        if(null != _context)
        {
            if(null == _filelistview)
            {
                _filelistview = new LFileChooserFileList(_context);
            }
            if(null != _filelistview)
            {
                _filelistview.setTopViewVisibility(_titletopvisibility);
                _filelistview.setSuffixList(_suffixList);
                _filelistview.setMaxNumber(_maxselectnumber);
                _filelistview.setOnLFileChooserFileListFinishListener(this);
                //Render view
                FrameworkManager.getInstance().showForm(_context, _filelistview,getFormLevel() + 1);
            }
        }
    }

    /**
     * Unlike the other two loaders, configuration happens only inside the creation branch, so a
     * second opening shows the camera form with its first settings.
     */
    private void loadCamera()
    {
        if(null != _context)
        {
            if(null == _cameraformview)
            {
                _cameraformview = new LCameraFormView(_context);
                if(null != _cameraformview)
                {
                    _cameraformview.setToFile(_istofile, _autoremove);
                    _cameraformview.setPictureSize(_pictureWidth,_pictureHeight);
                    _cameraformview.setQuality(_quality);
                    _cameraformview.setOnLCameraFormViewFinishListener(this);
                }
            }
            if(null != _cameraformview)
            {
                //Render view
                FrameworkManager.getInstance().showForm(_context, _cameraformview,getFormLevel() + 1);
            }
        }
    }

    /**
     * 方法说明：将字节数转换为可读的文件大小
     * @param size:大小
     */
    private String convertFileSize(long size)
    {
        // Picks the largest unit the size reaches, using 1024 as the step between B, KB, MB and
        // GB.
        String resultSize = null;

        long kb = 1024;
        long mb = (kb * 1024);
        long gb = (mb * 1024);

        //大于1G
        if(size >= gb)
        {
            // Gigabytes always keep one decimal, e.g. 3221225472 bytes gives 3.0 GB.
            resultSize = String.format(Locale.getDefault(), "%.1f GB", (float) size / gb);
        }
        //大于1M
        else if(size >= mb)
        {
            float f = (float)size/mb;
            // Values above 100 drop the decimal: 157286400 bytes gives f = 150 and "150 MB", while
            // 1572864 bytes gives "1.5 MB"; KB follows the same rule, e.g. 1536 bytes gives "1.5
            // KB".
            resultSize = String.format(Locale.getDefault(),f > 100 ? "%.0f MB" : "%.1f MB",f);
        }
        //大于1K
        else if(size >= kb)
        {
            float f = (float)size/kb;
            resultSize = String.format(Locale.getDefault(),f > 100 ? "%.0f KB" : "%.1f KB",f);
        }
        else
            resultSize = String.format(Locale.getDefault(),"%d B", size);

        return resultSize;
    }

    /**
     * 方法说明：读取已选图片中尚无大小的文件大小
     */
    private void initImageSize()
    {
        // Reads sizes only for checked items whose size is still 0 or less, so each file is
        // measured once and later calls cost no disk access; a missing path or a directory leaves
        // the size at its old value, which then adds nothing to the total.
        try
        {
            if(null != _imageAdapter)
            {
                List<LFileChooserData> list = _imageAdapter.getChecked();

                if(null != list && 0 < list.size())
                {
                    LFileChooserData mdata = null;
                    File mfile = null;
                    for(int i = 0;i < list.size();i++)
                    {
                        mdata = (LFileChooserData)list.get(i);
                        if(null != mdata && 0 >= mdata.getFilesize())
                        {
                            mfile = new File(mdata.getFilepath());
                            if(null != mfile && true == mfile.exists() && true == mfile.isFile())
                            {
                                mdata.setFilesize(mfile.length());
                            }
                        }
                    }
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

    /**
     * Switches between two layouts according to whether the adapter reports any checked item, and
     * refreshes the confirm label and size text in both cases.
     */
    private void initImageUI()
    {
        try
        {
            if(null != _imageAdapter)
            {
                List<LFileChooserData> list = _imageAdapter.getChecked();
                if(null != list && 0 < list.size())
                {
                    if(null != _confirmtv)
                    {
                        // With a limit the label reads e.g. 确定[2/9] for two of nine; without one
                        // it reads 确定[2].
                        if(0 < _maxselectnumber)
                            _confirmtv.setText("确定[" + list.size() + "/" + _maxselectnumber + "]");
                        else
                            _confirmtv.setText("确定[" + list.size() + "]");
                    }
                    // The strip is enlarged to 220 high with 180 by 220 thumbnails only on the
                    // change from hidden to shown, so further checks do not relayout the strip
                    // again.
                    if(View.GONE == _okbody.getVisibility())
                    {
                        if(null != _view && null != _imagelistview)
                        {
                            _view.updateViewLayout(_imagelistview, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int)(220 * getDensity())));
                        }
                        if(null != _imageAdapter)
                        {
                            _imageAdapter.setSize(180, 220);
                            _imageAdapter.notifyDataSetChanged();
                        }
                        _okbody.setVisibility(View.VISIBLE);
                    }
                    if(_buttonbody.getVisibility() == View.VISIBLE)
                    {
                        _buttonbody.setVisibility(View.GONE);
                    }

                    LFileChooserData mdata = null;
                    // Sums the sizes filled in by initImageSize; an item whose size could not be
                    // read contributes 0 or less.
                    long total = 0;
                    for(int i = 0;i < list.size();i++)
                    {
                        mdata = (LFileChooserData)list.get(i);
                        if(null != mdata)
                        {
                            total += mdata.getFilesize();
                        }
                    }
                    if(null != _sizeview)
                    {
                        _sizeview.setText(convertFileSize(total));
                    }
                }
                else
                {
                    // With nothing checked the label returns to plain 确定 and the strip shrinks
                    // back to 90 high with 90 by 120 thumbnails, again only on the change of
                    // state.
                    if(null != _confirmtv)
                    {
                        _confirmtv.setText("确定");
                    }
                    if(_okbody.getVisibility() == View.VISIBLE)
                    {
                        _okbody.setVisibility(View.GONE);
                        if(null != _view && null != _imagelistview)
                        {
                            _view.updateViewLayout(_imagelistview, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int)(90 * getDensity())));
                        }
                        if(null != _imageAdapter)
                        {
                            _imageAdapter.setSize(90, 120);
                            _imageAdapter.notifyDataSetChanged();
                        }
                    }
                    if(View.GONE == _buttonbody.getVisibility())
                    {
                        _buttonbody.setVisibility(View.VISIBLE);
                    }
                    // Clears the size text so no stale total remains while the confirm bar is
                    // hidden.
                    if(null != _sizeview)
                    {
                        _sizeview.setText(null);
                    }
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
    /**
     * Resets the view to the collapsed state on the calling thread first, then queries the media
     * store on a separate thread named queryImage so the UI thread is not blocked.
     */
    private void initImages()
    {
        if(null != _view && null != _imagelistview)
        {
            _view.updateViewLayout(_imagelistview, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int)(90 * getDensity())));
        }

        if(null != _okbody)
            _okbody.setVisibility(View.GONE);

        if(null != _buttonbody)
            _buttonbody.setVisibility(View.VISIBLE);

        new Thread(new Runnable() {
            @Override
            public void run()
            {
                Cursor mCursor = null;
                List<LFileChooserData> list = null;
                try
                {
                    Uri mImageUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                    if(null != mImageUri)
                    {
                        ContentResolver mContentResolver = _context.getContentResolver();
                        if(null != mContentResolver)
                        {
                            // Selects only image/jpeg rows, newest modification first, so the
                            // strip shows the most recent JPEG photos.
                            mCursor = mContentResolver.query(mImageUri,null,
                                    MediaStore.Images.Media.MIME_TYPE + "=?",
                                    new String[] { "image/jpeg" },
                                    MediaStore.Images.Media.DATE_MODIFIED + " DESC");

                            if(null != mCursor)
                            {
                                // Stops after 20 usable rows; a row with a null or empty path is
                                // skipped and does not count toward the 20.
                                int maxtotal = 20;
                                String path = null;
                                LFileChooserData mdata = null;
                                int index = 0;

                                while (maxtotal > index && mCursor.moveToNext())
                                {
                                    path = mCursor.getString(mCursor.getColumnIndex(MediaStore.Images.Media.DATA));
                                    if(null != path && false == "".equals(path))
                                    {
                                        // The list stays null when no usable row exists, which
                                        // handleMessage treats the same as a failed query.
                                        if(null == list)
                                        {
                                            list = new ArrayList<>();
                                        }
                                        if(null != list)
                                        {
                                            mdata = new LFileChooserData();
                                            if(null != mdata)
                                            {
                                                mdata.setChecked(false);
                                                mdata.setFilepath(path);
                                                list.add(mdata);
                                            }
                                        }
                                        index++;
                                    }
                                }
                            }
                        }
                    }
                }
                catch (Exception e)
                {

                }
                finally
                {
                    //无论查询是否成功都通知界面
                    if(null != _handler)
                    {
                        Message msg = _handler.obtainMessage();
                        if(null != msg)
                        {
                            msg.what = 1;
                            msg.obj = list;
                            _handler.sendMessage(msg);
                        }
                    }
                    // Closed after sending, since the list holds only copied path strings and no
                    // longer needs the cursor.
                    if(null != mCursor)
                        mCursor.close();
                }
            }
        },"queryImage").start();
    }

    /**
     * Passing true makes this object the listener for the strip and all four buttons; false
     * removes every listener, which OnDestroy does first.
     */
    private void regEvent(boolean b)
    {
        if(null != _imagelistview)
        {
            _imagelistview.setOnItemClickListener(b ? this : null);
        }
        if(null != _phoneview)
        {
            _phoneview.setOnClickListener(b ? this : null);
        }

        if(null != _cameraview)
        {
            _cameraview.setOnClickListener(b ? this : null);
        }

        if(null != _fileview)
        {
            _fileview.setOnClickListener(b ? this : null);
        }

        if(null != _confirmview)
        {
            _confirmview.setOnClickListener(b ? this : null);
        }
    }

    /**
     * Sets placeholders for loading, empty and failed images, memory and disk caching, EXIF-aware
     * orientation, a 100-file disk cache and a pool of 5 threads on the shared ImageLoader
     * instance.
     */
    private void initImageLoader()
    {
        try
        {
            if(null != _context)
            {
                ImageLoader mImageLoader = ImageLoader.getInstance();
                if(null != mImageLoader)
                {
                    DisplayImageOptions mDisplayImageOptions = new DisplayImageOptions.Builder()
                            .showImageOnLoading(R.drawable.quarador_pictures_no) // resource or drawable
                            .showImageForEmptyUri(R.drawable.quarador_pictures_no) // resource or drawable
                            .showImageOnFail(R.drawable.quarador_pictures_no) // resource or drawable
                            .cacheInMemory(true)
                            .cacheOnDisk(true)
                            .considerExifParams(true)
                            .build();
                    ImageLoaderConfiguration mImageLoaderConfiguration = new ImageLoaderConfiguration
                            .Builder(_context)
                            .diskCacheFileCount(100)
                            .threadPoolSize(5)
                            .defaultDisplayImageOptions(mDisplayImageOptions)
                            .build();
                    // The configuration is applied to the singleton, so it affects every other
                    // user of ImageLoader in the process.
                    if(null != mImageLoaderConfiguration)
                        mImageLoader.init(mImageLoaderConfiguration);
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

    /**
     * Builds the whole view tree in code and must run before refresh, because the Handler created
     * first here is the target of the background query's result.
     */
    @Override
    public void init()
    {
        try
        {
            // Handler(Callback) binds to the looper of the thread calling init, so handleMessage
            // runs on that thread.
            _handler = new Handler(this);
            setShowAnimation(7);
            setHiddenAnimation(8);

            if(null != _context)
            {
                //create form view
                _view = new LinearLayout(_context);
                if(null != _view)
                {
                    _view.setOrientation(LinearLayout.VERTICAL);
                    _view.setBackgroundColor(Color.parseColor("#f3f2f2"));

                    //images list
                    _imagelistview = new LHorizontalListView(_context);
                    if(null != _imagelistview)
                    {
                        // Starts at the collapsed height of 90, matching the state initImages and
                        // initImageUI return to when nothing is checked.
                        LinearLayout.LayoutParams mLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int)(90 * getDensity()));
                        if(null != mLayoutParams)
                            _imagelistview.setLayoutParams(mLayoutParams);

                        _imageAdapter = new LFileChooserImageAdapter(_context);
                        if(null != _imageAdapter)
                        {
                            _imagelistview.setAdapter(_imageAdapter);
                        }
                        _imagelistview.setPadding((int)(2 * getDensity()), 0, (int)(2 * getDensity()), 0);
                        _view.addView(_imagelistview);
                    }

                    //ok view
                    _okbody = new LinearLayout(_context);
                    if(null != _okbody)
                    {
                        LinearLayout.LayoutParams mLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int)(60 * getDensity()));
                        if(null != mLayoutParams)
                        {
                            mLayoutParams.setMargins(0, (int)(10 * getDensity()), 0, 0);
                            _okbody.setLayoutParams(mLayoutParams);
                        }
                        _okbody.setOrientation(LinearLayout.HORIZONTAL);
                        _okbody.setGravity(Gravity.CENTER_VERTICAL);
                        // Hidden at first; initImageUI shows it once the first thumbnail is
                        // checked.
                        _okbody.setVisibility(View.GONE);

                        _sizeview = new TextView(_context);
                        if(null != _sizeview)
                        {
                            // Width 0 with weight 1 lets the size text fill whatever space the
                            // fixed 80 by 36 confirm button leaves in the bar.
                            LinearLayout.LayoutParams viewlp = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT);
                            if(null != viewlp)
                            {
                                viewlp.weight = 1;
                                _sizeview.setLayoutParams(viewlp);
                            }
                            _sizeview.setGravity(Gravity.CENTER);
                            _sizeview.setTextSize(UIManager.getInstance().FontSize10);
                            _sizeview.setTextColor(Color.parseColor("#2f2f2f"));
                            _okbody.addView(_sizeview);
                        }
                        _confirmview = new LBorderLinearLayout(_context);
                        if(null != _confirmview)
                        {
                            LinearLayout.LayoutParams viewlp = new LinearLayout.LayoutParams((int)(80 * getDensity()),(int)(36 * getDensity()));
                            if(null != viewlp)
                            {
                                viewlp.setMargins(0, 0, (int)(10 * getDensity()), 0);
                                _confirmview.setLayoutParams(viewlp);
                            }
                            _confirmview.setGravity(Gravity.CENTER);

                            // The confirm button gets a rounded blue border on all four sides,
                            // unlike the three rows below, whose borders are all turned off.
                            _confirmview.setFilletRadius(4);
                            _confirmview.setBackgroundColor(Color.WHITE);
                            _confirmview.setBorderColor(Color.parseColor("#239ff4"));
                            _confirmview.setStrokeWidth(0.4f);
                            _confirmview.setBorderVisibility(true,true,true,true);
                            _confirmtv = new TextView(_context);
                            if(null != _confirmtv)
                            {
                                LinearLayout.LayoutParams tvlp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                                if(null != tvlp)
                                {
                                    _confirmtv.setLayoutParams(tvlp);
                                }

                                _confirmtv.setTextSize(UIManager.getInstance().FontSize14);
                                _confirmtv.setTextColor(Color.parseColor("#239ff4"));
                                _confirmtv.setText("确定");
                                _confirmview.addView(_confirmtv);
                            }
                            _okbody.addView(_confirmview);
                        }
                        _view.addView(_okbody);
                    }

                    //button view
                    _buttonbody = new LinearLayout(_context);
                    if(null != _buttonbody)
                    {
                        _buttonbody.setOrientation(LinearLayout.VERTICAL);
                        _phoneview = new LBorderLinearLayout(_context);
                        if(null != _phoneview)
                        {
                            // Each of the three rows is 45 high; the first has a top margin of 10
                            // and the others only bottom margins, so the gap between rows is
                            // always 10.
                            LinearLayout.LayoutParams mLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int)(45 * getDensity()));
                            if(null != mLayoutParams)
                            {
                                mLayoutParams.setMargins((int)(10 * getDensity()),(int)(10 * getDensity()),(int)(10 * getDensity()),(int)(10 * getDensity()));
                                _phoneview.setLayoutParams(mLayoutParams);
                            }
                            _phoneview.setOrientation(LinearLayout.HORIZONTAL);
                            _phoneview.setBorderVisibility(false,false,false,false);
                            _phoneview.setBackgroundColor(Color.WHITE);
                            _phoneview.setBorderColor(Color.parseColor("#239ff4"));
                            _phoneview.setStrokeWidth(0.4f);
                            _phoneview.setGravity(Gravity.CENTER_VERTICAL);
                            // A gray stroked ring drawn before each label; the camera and file
                            // rows repeat this same construction.
                            LRoundView roundv = new LRoundView(_context);
                            if(null != roundv)
                            {
                                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams((int)(16 * getDensity()),(int)(16 * getDensity()));
                                if(null != lp)
                                {
                                    lp.setMargins((int)(10 * getDensity()), 0, 0, 0);
                                    roundv.setLayoutParams(lp);
                                }
                                roundv.setPaintStyle(Paint.Style.STROKE);
                                roundv.setColor(Color.GRAY);
                                roundv.setStrokeWidth(0.6f);
                                _phoneview.addView(roundv);
                            }
                            TextView tv0 = new TextView(_context);
                            if(null != tv0)
                            {
                                LinearLayout.LayoutParams mlp0 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                                if(null != mlp0)
                                {
                                    mlp0.setMargins((int)(10 * getDensity()),0,0,0);
                                    tv0.setLayoutParams(mlp0);
                                }
                                tv0.setTextSize(UIManager.getInstance().FontSize14);
                                tv0.setTextColor(Color.parseColor("#2f2f2f"));
                                tv0.setText("相册");
                                _phoneview.addView(tv0);
                            }
                            _buttonbody.addView(_phoneview);
                        }

                        // Built exactly like the album row apart from the label, and opens the
                        // camera form when clicked.
                        _cameraview = new LBorderLinearLayout(_context);
                        if(null != _cameraview)
                        {
                            LinearLayout.LayoutParams mLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int)(45 * getDensity()));
                            if(null != mLayoutParams)
                            {
                                mLayoutParams.setMargins((int)(10 * getDensity()),0,(int)(10 * getDensity()),(int)(10 * getDensity()));
                                _cameraview.setLayoutParams(mLayoutParams);
                            }
                            _cameraview.setOrientation(LinearLayout.HORIZONTAL);
                            _cameraview.setBorderVisibility(false,false,false,false);
                            _cameraview.setBackgroundColor(Color.WHITE);
                            _cameraview.setBorderColor(Color.parseColor("#239ff4"));
                            _cameraview.setStrokeWidth(0.4f);
                            _cameraview.setGravity(Gravity.CENTER_VERTICAL);
                            LRoundView roundv = new LRoundView(_context);
                            if(null != roundv)
                            {
                                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams((int)(16 * getDensity()),(int)(16 * getDensity()));
                                if(null != lp)
                                {
                                    lp.setMargins((int)(10 * getDensity()), 0, 0, 0);
                                    roundv.setLayoutParams(lp);
                                }
                                roundv.setPaintStyle(Paint.Style.STROKE);
                                roundv.setColor(Color.GRAY);
                                roundv.setStrokeWidth(0.6f);
                                _cameraview.addView(roundv);
                            }
                            TextView tv0 = new TextView(_context);
                            if(null != tv0)
                            {
                                LinearLayout.LayoutParams mlp0 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                                if(null != mlp0)
                                {
                                    mlp0.setMargins((int)(10 * getDensity()),0,0,0);
                                    tv0.setLayoutParams(mlp0);
                                }
                                tv0.setTextSize(UIManager.getInstance().FontSize14);
                                tv0.setTextColor(Color.parseColor("#2f2f2f"));
                                tv0.setText("拍照");
                                _cameraview.addView(tv0);
                            }
                            _buttonbody.addView(_cameraview);
                        }

                        // Built like the other rows, labelled 文件, and opens the file-list form
                        // when clicked.
                        _fileview = new LBorderLinearLayout(_context);
                        if(null != _fileview)
                        {
                            LinearLayout.LayoutParams mLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int)(45 * getDensity()));
                            if(null != mLayoutParams)
                            {
                                mLayoutParams.setMargins((int)(10 * getDensity()),0,(int)(10 * getDensity()),(int)(10 * getDensity()));
                                _fileview.setLayoutParams(mLayoutParams);
                            }
                            _fileview.setOrientation(LinearLayout.HORIZONTAL);
                            _fileview.setBorderVisibility(false,false,false,false);
                            _fileview.setBackgroundColor(Color.WHITE);
                            _fileview.setBorderColor(Color.parseColor("#239ff4"));
                            _fileview.setStrokeWidth(0.4f);
                            _fileview.setGravity(Gravity.CENTER_VERTICAL);
                            LRoundView roundv = new LRoundView(_context);
                            if(null != roundv)
                            {
                                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams((int)(16 * getDensity()),(int)(16 * getDensity()));
                                if(null != lp)
                                {
                                    lp.setMargins((int)(10 * getDensity()), 0, 0, 0);
                                    roundv.setLayoutParams(lp);
                                }
                                roundv.setPaintStyle(Paint.Style.STROKE);
                                roundv.setColor(Color.GRAY);
                                roundv.setStrokeWidth(0.6f);
                                _fileview.addView(roundv);
                            }
                            TextView tv0 = new TextView(_context);
                            if(null != tv0)
                            {
                                LinearLayout.LayoutParams mlp0 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                                if(null != mlp0)
                                {
                                    mlp0.setMargins((int)(10 * getDensity()),0,0,0);
                                    tv0.setLayoutParams(mlp0);
                                }
                                tv0.setTextSize(UIManager.getInstance().FontSize14);
                                tv0.setTextColor(Color.parseColor("#2f2f2f"));
                                tv0.setText("文件");
                                _fileview.addView(tv0);
                            }
                            _buttonbody.addView(_fileview);
                        }
                        _view.addView(_buttonbody, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                    }
                }
            }
            // Registered only after the tree is built, so every view that exists receives this
            // object as its listener.
            regEvent(true);
        }
        catch (Exception e)
        {

        }
        finally
        {

        }
    }

    /**
     * Listeners are removed before the view references are dropped, and each sub-form created here
     * is destroyed in turn.
     */
    @Override
    public void OnDestroy()
    {
        regEvent(false);
        _imagelistview = null;

        _okbody = null;
        _sizeview = null;
        _confirmview = null;
        _confirmtv = null;

        _buttonbody = null;
        _phoneview = null;
        _cameraview = null;
        _fileview = null;

        if(null != _cameraformview)
        {
            _cameraformview.OnDestroy();
            _cameraformview = null;
        }
        if(null != _filelistview)
        {
            _filelistview.OnDestroy();
            _filelistview = null;
        }
        if(null != _albumview)
        {
            _albumview.OnDestroy();
            _albumview = null;
        }
        // Clearing the handler stops a still-running image query from posting its result after
        // destruction.
        _handler = null;
        _finishlistener = null;
        _view = null;
        super.OnDestroy();
    }

    /**
     * Height is 280 and the top is the window height divided by the density minus 280, so the form
     * rests on the bottom edge; e.g. a 1920-pixel window at density 3 gives 640 - 280 = 360.
     */
    @Override
    public FormParameter getFormParameter()
    {
        try
        {
            FormParameter par = new FormParameter();
            if(null != par)
            {
                par.setWidth(-1);
                par.setHeight((int)(280));
                par.setTop((int)(FrameworkManager.getInstance().getWinheight() / getDensity() - 280));
                return par;
            }
        }
        catch (Exception e)
        {
            return null;
        }
        return null;
    }

    @Override
    public View getView()
    {
        return _view;
    }

    /**
     * Each refresh collapses the layout and runs a fresh media-store query.
     */
    @Override
    public void refresh()
    {
        initImages();
    }

    @Override
    public void refreshByTime()
    {
    }

    /**
     * Confirm closes this form before notifying, while the other three buttons open a sub-form on
     * top without closing this one.
     */
    @Override
    public void onClick(View v)
    {
        try
        {
            if(null != v)
            {
                if(v == _confirmview)
                {
                    closeForm(false);
                    if(null != _finishlistener)
                    {
                        // Paths are collected in the adapter's checked order; when nothing is
                        // checked the list stays null and the listener is not called.
                        List<String> list = null;
                        if(null != _imageAdapter)
                        {
                            List<LFileChooserData> mlist = _imageAdapter.getChecked();
                            if(null != mlist && 0 < mlist.size())
                            {
                                for(int i = 0;i < mlist.size();i++)
                                {
                                    if(null == list)
                                    {
                                        list = new ArrayList<>();
                                    }
                                    if(null != list)
                                    {
                                        list.add(((LFileChooserData)mlist.get(i)).getFilepath());
                                    }
                                }
                            }
                        }
                        if(null != list && 0 < list.size())
                            _finishlistener.onLFileChooserFinish(list);
                    }
                }
                else if(v == _phoneview)
                {
                    loadAlbum();
                }
                else if(v == _cameraview)
                {
                    loadCamera();
                }
                else if(v == _fileview)
                {
                    loadFiles();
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

    /**
     * Always returns false; the two message kinds come from onItemClick (what 0) and the worker
     * thread in initImages (what 1).
     */
    @Override
    public boolean handleMessage(Message msg)
    {
        try
        {
            if(null != msg)
            {
                if(0 == msg.what)
                {
                    if(null != _imagelistview && null != _imageAdapter)
                    {
                        // Scrolls to the offset the adapter computes for the position carried in
                        // arg1.
                        _imagelistview.scrollTo(_imageAdapter.getWidthAll(msg.arg1));
                    }
                }
                else if(1 == msg.what)
                {
                    if(null != msg.obj && msg.obj instanceof List)
                    {
                        // A non-empty list replaces the adapter data, while a null or empty result
                        // leaves the current thumbnails in place.
                        List<LFileChooserData> list = (List<LFileChooserData>)msg.obj;
                        if(null != list && 0 < list.size() && null != _imageAdapter)
                        {
                            _imageAdapter.setData(list);
                            _imageAdapter.notifyDataSetChanged();
                        }
                    }
                }
            }
        }
        catch (Exception e)
        {

        }
        finally
        {

        }
        return false;
    }

    /**
     * Toggles the tapped item, then recomputes sizes and layout, and finally posts a scroll to the
     * newly checked item.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
        try
        {
            if(null != _imageAdapter)
            {
                Object obj =_imageAdapter.getItem(position);
                if(null != obj && obj instanceof LFileChooserData)
                {
                    List<LFileChooserData> list = _imageAdapter.getChecked();
                    // The limit applies only when unchecking is not involved: with a limit of 3
                    // and 3 items checked, tapping an unchecked item shows a toast and stops,
                    // while tapping a checked one unchecks it.
                    if(0 < _maxselectnumber && null != list && list.size() >= _maxselectnumber && false == ((LFileChooserData)obj).getChecked())
                    {
                        if(1 < _maxselectnumber)
                        {
                            if(null != _context)
                                Toast.makeText(_context,"已超出最大选择数", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        else
                        {
                            // With a limit of 1, the existing choice is cleared first so the new
                            // tap replaces it instead of being refused.
                            _imageAdapter.cleanChecked();
                        }
                    }
                    ((LFileChooserData) obj).setChecked(!((LFileChooserData) obj).getChecked());
                    _imageAdapter.notifyDataSetChanged();
                    //计算图片的总大小
                    initImageSize();
                    //更新UI界面
                    initImageUI();
                    //滚动列表
                    if(((LFileChooserData)obj).getChecked() && null != _handler)
                    {
                        // Posted instead of scrolling directly, so the scroll runs after
                        // initImageUI's height change has been queued and the strip has its new
                        // size.
                        Message msg = _handler.obtainMessage();
                        if(null != msg)
                        {
                            msg.what = 0;
                            msg.arg1 = position;
                            _handler.sendMessage(msg);
                        }
                    }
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

    /**
     * Closes this form, then reports a single path only when the camera produced a non-empty file
     * path; a result with no path reports nothing.
     */
    @Override
    public void onLCameraFormViewFinish(Bitmap bitmap, String file)
    {
        try
        {
            closeForm(false);
            if(null != file && false == "".equals(file) && null != _finishlistener)
            {
                List<String> list = new ArrayList<>();
                if(null != list)
                {
                    list.add(file);
                    _finishlistener.onLFileChooserFinish(list);
                }
            }
        }
        catch (Exception e)
        {

        }
        finally
        {
            // The bitmap is recycled in every case, including when the listener throws, so it must
            // not be kept or used after this callback returns.
            if(null != bitmap)
            {
                if(false == bitmap.isRecycled())
                    bitmap.recycle();
            }
        }
    }

    /**
     * Closes this form whatever the result and passes on the file-list selection only when it is
     * non-empty.
     */
    @Override
    public void onLFileChooserFileListFinish(List<String> list)
    {
        try
        {
            closeForm(false);
            if(null != list && 0 < list.size() && null != _finishlistener)
            {
                _finishlistener.onLFileChooserFinish(list);
            }
        }
        catch (Exception e)
        {

        }
        finally
        {

        }
    }

    /**
     * Same as the file-list case: this form closes, and a non-empty album selection is forwarded
     * unchanged to the finish listener.
     */
    @Override
    public void onLFileChooserAlbumFinish(List<String> list)
    {
        try
        {
            closeForm(false);
            if(null != list && 0 < list.size() && null != _finishlistener)
            {
                _finishlistener.onLFileChooserFinish(list);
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
