/*
 * Shows the device's images in a grid built entirely in code, previews one image in a dialog, and
 * lets the user tick images in a single-select or multi-select edit mode, then passes the ticked
 * images to a registered listener. Each constructor builds the views in init and then calls
 * ShowPhotoView, whose worker thread queries the media store and posts SCAN_OK to mHandler, which
 * builds the grid adapter on the handler's thread. Display type 0 lists every image flat and keeps
 * ticks by grid position in mSelectMap_type0, while type 1 browses a folder tree stored in
 * mGruopMap and keeps ticks by path in mSelectMap_type1. The flags isRead, isOneCheck, isSwitch
 * and isChecked are shared by the click handlers, the button methods and showPathImageView, and
 * they decide both whether checkboxes show and which button images are lit. OnDestroy clears or
 * nulls most of this shared state.
 */
package com.quarador.android.widget.LPhotoView;

import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore.Images.Media;
import android.text.TextUtils.TruncateAt;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quarador.android.FrameworkManager;
import com.quarador.android.R;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map.Entry;

public class LPhotoView extends LinearLayout implements AdapterView.OnItemClickListener {
    //显示类型
    private int showPhotoViewType = 0;
    /**
     * Whether the bottom button bar is visible; in type 1 it also decides the up entry, because
     * opening a folder sets isShowReturnButton to the opposite of this flag.
     */
    private boolean isShowButton = true;
    /**
     * Whether the title row of the preview dialog is shown; it is read each time an image is
     * opened in view mode.
     */
    private boolean isShow = true;
    //存放图片路径源的list
    private List<ImageBean> list = new ArrayList<>();

    /**
     * Type 1 only: one bean per scanned image across all folders, used to clear the tick of every
     * image and not only of those in the open folder.
     */
    private List<ImageBean> ownList = new ArrayList<>();
    /**
     * When true, showPathImageView puts a type-2 up entry holding filePath at index 0 of list, and
     * a click on position 0 calls returnButton instead of opening an item.
     */
    private boolean isShowReturnButton = false;
    /**
     * Gates the single-select and multi-select buttons; the type-0 scan and subGroupOfImage set
     * it, and showPathImageView resets it and sets it again for each folder from that folder's own
     * files.
     */
    private boolean HasPicture = false;//是否有图片
    /**
     * Enables the up button's press feedback and click; set when a folder is opened in type 1 and
     * cleared once returnButton climbs to the root.
     */
    private boolean isVisible_ReturnButton = false;//是否显示返回按钮
    /**
     * True when at least one item is ticked; the enter button only calls enterButton, and is only
     * drawn lit, while this holds.
     */
    private boolean isChecked = false;// 是否选中图片
    /**
     * true is view mode, where a click on an image opens the preview; false is edit mode, where
     * checkboxes show and clicks tick items.
     */
    private boolean isRead = true;// 标示是否进入选中状态
    /**
     * In edit mode, true means a click ticks only the clicked item and unticks all others; false
     * means each click toggles one item.
     */
    private boolean isOneCheck = false;// 标示是否处于单选模式
    //判断切换标志
    private boolean isSwitch;
    private Context context;
    /**
     * Replaced by a new adapter whenever the grid content is rebuilt; many loops take its
     * getCount() as the number of entries in list.
     */
    private LPhotoViewGroupAdapter groupAdapter;
    private GridView gridView;
    private LinearLayout linearLayout;
    //标题文件
    private TextView path_level;
    /**
     * File name label of the preview dialog, recreated by initShowIamgeLinearlayout on every
     * preview.
     */
    private TextView showImagePath_textview;
    /**
     * Title bar holding the current folder path; setShowLPhotoViewType(0) hides it.
     */
    private LinearLayout path_level_layout;
    //图片预览
    private LinearLayout showImageLinearLayout, showImage_title;
    private ImageButton closeDialog_imageButton;
    private ImageView imageView;
    //布局线性布局
    private LinearLayout ImageViewTitle, prePage_layout, muCheck_Layout,
            oneCheck_layout, enter_layout;
    //按钮
    private ImageButton prePage_button, muCheck_button, oneCheck_button,
            enter_button;

    // 回调
    private OnLPhotoViewClickLintener listener;

    /**
     * In type 1, the path of the last clicked item or the folder returnButton moved to; the button
     * methods replace it with its parent folder when it names a file.
     */
    private String filePath = null;// 存放当前打开的文件夹路径
    /**
     * Scratch value several methods use to carry one bean's path into a put on mSelectMap_type1.
     */
    private String pathStr = null;


    // 存放图片分组的HashMap
    private HashMap<String, List<String>> mGruopMap = new HashMap<>();

    // 存放选中的文件
    private HashMap<String, Boolean> mSelectMap_type1 = new HashMap<>();
    /**
     * Type-0 ticks keyed by position in list, so an entry only matches the right image while list
     * keeps the same content and order.
     */
    private HashMap<Integer, Boolean> mSelectMap_type0 = new HashMap<>();

    /**
     * Message code posted by the scan thread; arg1 carries the display type that scan used, so the
     * handler can compare it with the current type.
     */
    private final static int SCAN_OK = 1;

    /**
     * Created with the no-argument constructor during field initialisation, so it is bound to the
     * looper of the thread that constructs the view, and handleMessage runs there rather than on
     * the scan thread.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case SCAN_OK: {
                    // The scan gathered data for another display type, so it is repeated.
                    if (msg.arg1 != showPhotoViewType) {
                        // The scan only appends to list, ownList and mGruopMap, so old data is
                        // cleared before the rescan or every entry would appear twice.
                        if (list != null) {
                            list.clear();
                        }
                        ownList.clear();
                        mGruopMap.clear();
                        ShowPhotoView();
                        break;
                    }


                    // 将文件夹下全部图片显示
                    if (showPhotoViewType == 0) {
                        // Type 0 lights both selection buttons here without looking at HasPicture;
                        // their click handlers still check HasPicture.
                        if (oneCheck_button != null) {
                            oneCheck_button.setBackgroundResource(R.drawable.photo_one);
                        }
                        if (muCheck_button != null) {
                            muCheck_button.setBackgroundResource(R.drawable.photo_more);
                        }

                        if (prePage_layout != null) {
                            prePage_layout.setVisibility(View.GONE);
                        }

                        // The adapter gets the same list object the worker thread filled, with one
                        // type-0 bean per image.
                        groupAdapter = new LPhotoViewGroupAdapter(context,
                                list, gridView);
                        if (gridView != null) {
                            gridView.setAdapter(groupAdapter);
                        }
                    }
                    // 将所有文件分类显示
                    else if (1 == showPhotoViewType) {
                        // In grouped mode, list is replaced by the top-level entries built from
                        // the "/" group. subGroupOfImage returns null when nothing was scanned, so
                        // in that case list is null from here on.
                        groupAdapter = new LPhotoViewGroupAdapter(context, list = subGroupOfImage(mGruopMap), gridView);
                        if (gridView != null) {
                            gridView.setAdapter(groupAdapter);
                        }
                    }
                    //当全局处于初始化状态
                    if (groupAdapter != null) {
                        // The adapter follows the mode current when the scan finishes: checkboxes
                        // hidden in view mode, shown in edit mode.
                        if (isRead)
                            groupAdapter.setCheckBoxVisibility(false);
                            //全局控制为多选
                        else
                            groupAdapter.setCheckBoxVisibility(true);
                    }
                    break;
                }
            }
        }
    };


    /**
     * Builds the views and starts the first scan with the default type 0; if setShowLPhotoViewType
     * changes the type before the scan finishes, the handler discards the result and scans again.
     */
    public LPhotoView(Context mContext) {
        super(mContext);

        context = mContext;

        //初始化
        init();

        //显示图片列表
        ShowPhotoView();

    }

    /**
     * Same sequence as the one-argument constructor; the attributes only reach the LinearLayout
     * superclass.
     */
    public LPhotoView(Context mContext, AttributeSet attrs) {
        super(mContext, attrs);

        context = mContext;

        init();

        //显示图片列表
        ShowPhotoView();

    }

    /**
     * Same sequence as the other constructors, with the style also passed to the superclass.
     */
    public LPhotoView(Context mContext, AttributeSet attrs, int defStyle) {
        super(mContext, attrs, defStyle);

        context = mContext;

        init();

        //显示图片列表
        ShowPhotoView();

    }

    /**
     * Sets how images are gathered. 0 is a flat list of every image and 1 is grouping by folder.
     * If it differs from the type used by the background scan started in the constructors, that
     * scan is repeated with the new type. The title bar is hidden only for 0 and is never shown
     * again from here.
     */
    public void setShowLPhotoViewType(int PhotoViewType) {
        showPhotoViewType = PhotoViewType;

        if (showPhotoViewType == 0) {
            if (path_level_layout != null) {
                path_level_layout.setVisibility(View.GONE);
            }
        }
    }

    public void setShowImageViewTitle(boolean value) {
        // Takes effect on the next preview, because the preview panel and its title row are
        // rebuilt on every image click.
        isShow = value;
    }

    /**
     * 设置图像的标题显示
     *
     * @param value
     */
    public void setShowImageViewButton(boolean value) {

        // Besides showing or hiding the bar now, this value is read when a type-1 folder is
        // opened: with the bar hidden the grid gets an up entry at position 0 instead.
        isShowButton = value;
        if (isShowButton == true) {
            if (ImageViewTitle != null) {
                ImageViewTitle.setVisibility(View.VISIBLE);
            }
        } else {
            if (ImageViewTitle != null) {
                ImageViewTitle.setVisibility(View.GONE);
            }
        }

    }

    /**
     * 注册回调事件
     *
     * @param listener
     */
    public void setLPhotoViewClickLintener(OnLPhotoViewClickLintener listener) {
        this.listener = listener;
    }

    /**
     * 初始化
     */
    public void init() {
        // Lays out one vertical column of title bar, grid and button bar; its minimum size comes
        // from FrameworkManager's getWinheight and getWinwidth.
        if (linearLayout == null) {
            linearLayout = new LinearLayout(context);
        }
        if (linearLayout != null) {
            linearLayout.setOrientation(LinearLayout.VERTICAL);
            FrameworkManager mFrameworkManager = FrameworkManager.getInstance();
            linearLayout.setMinimumHeight(mFrameworkManager.getWinheight());
            linearLayout.setMinimumWidth(mFrameworkManager.getWinwidth());
            // -------------Title--------------------
            path_level_layout = new LinearLayout(context);
            if (path_level_layout != null) {
                path_level_layout
                        .setBackgroundResource(R.drawable.photo_iamgeview_titlebg);
                // The title bar height of 60 is passed straight to LayoutParams, so it is in
                // pixels.
                path_level_layout.setLayoutParams(new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        60));

                path_level = new TextView(context);
                if (path_level != null) {
                    path_level.setText("/");
                    path_level.setTextSize(16);
                    path_level.setGravity(Gravity.CENTER_VERTICAL);
                    path_level.setPadding(20, 10, 0, 10);
                    //跑马灯效果
                    path_level.setEllipsize(TruncateAt.MARQUEE);
                    path_level.setSingleLine(true);
                    path_level.setMarqueeRepeatLimit(6);
                    path_level.setFocusable(true);// 获得焦点
                    path_level.setFocusableInTouchMode(true);// 触屏有效

                    path_level.setLayoutParams(new LinearLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT));

                }
                path_level_layout.addView(path_level);
            }
            linearLayout.addView(path_level_layout);
            //--------end Title----------------------------

            // ----------------Gridview---------------------------------
            gridView = new GridView(context);
            if (gridView != null) {
                gridView.setPadding(0, 5, 0, 0);
                gridView.setNumColumns(3); // 设置每行列数
                gridView.setHorizontalSpacing(10); // 水平间距
                gridView.setVerticalSpacing(10); // 垂直间距
                gridView.setSelector(new ColorDrawable(0)); // 去掉拖动时默认背景
                // Weight 1 lets the grid fill the height left between the title bar and the button
                // bar.
                gridView.setLayoutParams(new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT, 1.0f));
            }
            linearLayout.addView(gridView);
            // -----------------end Gridview-----------------------------------
            // ----------------Button Layout-----------------------------------
            ImageViewTitle = new LinearLayout(context);
            if (ImageViewTitle != null) {

                ImageViewTitle.setBackgroundResource(R.drawable.photo_iamgeview_titlebg);
                ImageViewTitle.setPadding(0, 10, 0, 10);

                // 返回上一级
                prePage_layout = new LinearLayout(context);
                // Each of the four buttons is centred in its own weight-1 slot, so the bar is
                // split into four equal parts.
                if (prePage_layout != null) {
                    prePage_layout
                            .setLayoutParams(new LinearLayout.LayoutParams(
                                    ViewGroup.LayoutParams.WRAP_CONTENT,
                                    ViewGroup.LayoutParams.WRAP_CONTENT, 1.0f));

                    prePage_layout.setGravity(Gravity.CENTER);

                    prePage_button = new ImageButton(context);
                    if (prePage_button != null) {

                        prePage_button.setBackgroundResource(R.drawable.photo_up_no);
                        prePage_button
                                .setLayoutParams(new LinearLayout.LayoutParams(
                                        ViewGroup.LayoutParams.WRAP_CONTENT,
                                        ViewGroup.LayoutParams.WRAP_CONTENT));
                        // Touch listeners only swap the pressed and released images and return
                        // false, so the click listener still receives the click.
                        prePage_button.setOnTouchListener(new OnTouchListener() {

                            @Override
                            public boolean onTouch(View v, MotionEvent event) {

                                // Press feedback only while the up button is enabled, so a
                                // disabled button keeps its dimmed image.
                                if (isVisible_ReturnButton) {
                                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                                        v.setBackgroundResource(R.drawable.photo_up_no);
                                    } else if (event.getAction() == MotionEvent.ACTION_UP) {
                                        v.setBackgroundResource(R.drawable.photo_up);
                                    }
                                }
                                return false;
                            }
                        });
                        prePage_button.setOnClickListener(new OnClickListener() {
                            public void onClick(View v) {
                                // The click is ignored until a folder has been opened in type 1.
                                if (isVisible_ReturnButton) {
                                    returnButton();
                                }
                            }
                        });
                    }
                    prePage_layout.addView(prePage_button);
                }

                //单选
                oneCheck_layout = new LinearLayout(context);
                if (oneCheck_layout != null) {

                    oneCheck_layout
                            .setLayoutParams(new LinearLayout.LayoutParams(
                                    ViewGroup.LayoutParams.WRAP_CONTENT,
                                    ViewGroup.LayoutParams.WRAP_CONTENT, 1.0f));

                    oneCheck_layout.setGravity(Gravity.CENTER);

                    oneCheck_button = new ImageButton(context);
                    if (oneCheck_button != null) {
                        oneCheck_button
                                .setBackgroundResource(R.drawable.photo_one_no);
                        oneCheck_button
                                .setLayoutParams(new LinearLayout.LayoutParams(
                                        ViewGroup.LayoutParams.WRAP_CONTENT,
                                        ViewGroup.LayoutParams.WRAP_CONTENT));

                        oneCheck_button.setOnTouchListener(new OnTouchListener() {

                            @Override
                            public boolean onTouch(View v, MotionEvent event) {
                                //当选项选中或处于编辑选中模式
                                if (HasPicture && !isOneCheck) {
                                    // Press feedback only when single select could be entered:
                                    // images exist and single mode is not already active.
                                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                                        v.setBackgroundResource(R.drawable.photo_one_no);
                                    } else if (event.getAction() == MotionEvent.ACTION_UP) {
                                        v.setBackgroundResource(R.drawable.photo_one);
                                    }
                                }
                                return false;
                            }
                        });
                        oneCheck_button.setOnClickListener(new OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                // With images present: from view mode this enters single select;
                                // in single mode a second press cancels editing; in multi mode it
                                // switches to single select.
                                if (HasPicture) {
                                    if (isRead) {

                                        OneCheckButton();

                                    } else {
                                        if (isOneCheck) {
                                            cancelEdit();
                                        } else {
                                            OneCheckButton();
                                        }
                                    }
                                }

                            }
                        });
                    }
                    oneCheck_layout.addView(oneCheck_button);
                }

                //混合选
                muCheck_Layout = new LinearLayout(context);
                if (muCheck_Layout != null) {
                    muCheck_Layout
                            .setLayoutParams(new LinearLayout.LayoutParams(
                                    ViewGroup.LayoutParams.WRAP_CONTENT,
                                    ViewGroup.LayoutParams.WRAP_CONTENT, 1.0f));
                    muCheck_Layout.setGravity(Gravity.CENTER);
                    muCheck_button = new ImageButton(context);
                    if (muCheck_button != null) {

                        muCheck_button
                                .setBackgroundResource(R.drawable.photo_more_no);
                        muCheck_button
                                .setLayoutParams(new LinearLayout.LayoutParams(
                                        ViewGroup.LayoutParams.WRAP_CONTENT,
                                        ViewGroup.LayoutParams.WRAP_CONTENT));
                        muCheck_button.setOnTouchListener(new OnTouchListener() {

                            @Override
                            public boolean onTouch(View v, MotionEvent event) {
                                // Press feedback only when multi select could be entered, that is
                                // while single mode is active.
                                if (HasPicture) {
                                    if (isOneCheck) {
                                        if (event.getAction() == MotionEvent.ACTION_DOWN) {
                                            v.setBackgroundResource(R.drawable.photo_more_no);
                                        } else if (event.getAction() == MotionEvent.ACTION_UP) {
                                            v.setBackgroundResource(R.drawable.photo_more);
                                        }
                                    }
                                }
                                return false;
                            }
                        });
                        muCheck_button
                                .setOnClickListener(new View.OnClickListener() {

                                    @Override
                                    public void onClick(View v) {

                                        // With images present: from view mode this enters multi
                                        // select; in single mode it switches to multi select; in
                                        // multi mode a second press cancels editing.
                                        if (HasPicture) {
                                            if (isRead) {
                                                MuCheckButton();
                                            } else {
                                                if (isOneCheck) {
                                                    MuCheckButton();
                                                } else {
                                                    cancelEdit();
                                                }
                                            }
                                        }
                                    }
                                });
                    }
                    muCheck_Layout.addView(muCheck_button);
                }
                // 确定编辑的内容
                enter_layout = new LinearLayout(context);
                if (enter_layout != null) {
                    enter_layout
                            .setLayoutParams(new LinearLayout.LayoutParams(
                                    ViewGroup.LayoutParams.WRAP_CONTENT,
                                    ViewGroup.LayoutParams.WRAP_CONTENT, 1.0f));

                    enter_layout.setGravity(Gravity.CENTER);
                    enter_button = new ImageButton(context);
                    if (enter_button != null) {

                        // isChecked is still false when init runs from a constructor, so the enter
                        // button starts dimmed.
                        if (isChecked) {
                            enter_button
                                    .setBackgroundResource(R.drawable.photo_con);
                        } else {
                            enter_button
                                    .setBackgroundResource(R.drawable.photo_con_no);
                        }

                        enter_button
                                .setLayoutParams(new LinearLayout.LayoutParams(
                                        ViewGroup.LayoutParams.WRAP_CONTENT,
                                        ViewGroup.LayoutParams.WRAP_CONTENT));

                        enter_button.setOnTouchListener(new OnTouchListener() {


                            @Override
                            public boolean onTouch(View v, MotionEvent event) {
                                // On press the dimmed image shows; on release it goes back to lit
                                // or dimmed according to isChecked.
                                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                                    v.setBackgroundResource(R.drawable.photo_con_no);
                                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                                    if (isChecked) {
                                        v.setBackgroundResource(R.drawable.photo_con);
                                    } else {
                                        v.setBackgroundResource(R.drawable.photo_con_no);
                                    }
                                }
                                return false;
                            }
                        });
                        enter_button.setOnClickListener(new OnClickListener() {
                            public void onClick(View v) {
                                // Nothing happens until at least one item is ticked.
                                if (isChecked) {
                                    enterButton();
                                }
                            }
                        });
                    }
                    enter_layout.addView(enter_button);
                }

                // Slot order in the bar, left to right: up, single select, multi select, enter.
                ImageViewTitle.addView(prePage_layout);//上一页
                ImageViewTitle.addView(oneCheck_layout);//单选
                ImageViewTitle.addView(muCheck_Layout);//多选
                ImageViewTitle.addView(enter_layout);//进入图片编辑
            }

            linearLayout.addView(ImageViewTitle);
            //---------end------------
        }
        // Only the built column is added to this view, so everything shown sits inside
        // linearLayout.
        addView(linearLayout);

        //注册事件
        regEvent(true);
    }

    /**
     * 注册事件
     *
     * @param blnReg
     */
    private void regEvent(boolean blnReg) {
        //注册
        if (blnReg) {
            // Routes every grid click to onItemClick; the bar visibility follows isShowButton as
            // it is at this moment, which during construction is still its default true.
            if (gridView != null) {
                gridView.setOnItemClickListener(this);
            }
            if (isShowButton == true) {
                if (ImageViewTitle != null) {
                    ImageViewTitle.setVisibility(View.VISIBLE);
                }
            } else {
                if (ImageViewTitle != null) {
                    ImageViewTitle.setVisibility(GONE);
                }
            }
        }
        //注销
        else {
            if (gridView != null) {
                gridView.setOnItemClickListener(null);
            }
        }
    }

    // ***********显示图片列表***********************
    public void ShowPhotoView() {

        // Each call starts a new worker thread; the query and grouping run off the calling thread
        // and write straight into list, ownList, mGruopMap and HasPicture, which the handler then
        // reads.
        new Thread(new Runnable() {
            @Override
            public void run() {

                // The type is read once at the start of the scan, so a change made while it runs
                // is detected by the handler through arg1.
                final int scanType = showPhotoViewType;
                // Only images on the external volume are queried.
                Uri mImageUri = Media.EXTERNAL_CONTENT_URI;
                // 内容解析者
                ContentResolver mContentResolver = context.getContentResolver();

                if (mContentResolver != null) {
                    // 只查jpeg、png、jpg和bmp的图片
                    Cursor mCursor = mContentResolver.query(mImageUri, null,
                            Media.MIME_TYPE + "=? or " + Media.MIME_TYPE
                                    + "=? or " + Media.MIME_TYPE
                                    + "=? or " + Media.MIME_TYPE + "=?",
                            new String[]{"image/jpeg", "image/png", "image/jpg", "image/bmp"},
                            Media.DATE_MODIFIED);
                    // Rows come back ordered by DATE_MODIFIED ascending, so the oldest image comes
                    // first; that order carries into list and into each folder's group.
                    if (mCursor != null) {
                        while (mCursor.moveToNext()) {

                            // 获取图片的路径
                            String path = mCursor.getString(mCursor
                                    .getColumnIndex(Media.DATA));
                            //在该显示类型条件下
                            if (scanType == 0) {
                                // Type 0 keeps a flat list: one type-0 bean per row, with no
                                // folder grouping.
                                ImageBean mImageBean = new ImageBean();
                                if (mImageBean != null) {
                                    // Any row found in type 0 enables the selection buttons.
                                    HasPicture = true;
                                    mImageBean.setType(0);
                                    mImageBean.setPath(path);

                                }
                                if (list != null) {
                                    list.add(mImageBean);
                                }
                            } else if (1 == scanType) {

                                // In type 1 the bean gets only a path; its type and count are
                                // filled in later when a folder is shown.
                                ImageBean mImageBean = new ImageBean();
                                if (mImageBean != null) {

                                    mImageBean.setPath(path);

                                }
                                if (ownList != null) {
                                    ownList.add(mImageBean);
                                }

                                // 通过图片路径获取父路径，按父路径分组存放图片
                                while (true) {
                                    // 获取父路径名
                                    String parentName = new File(path)
                                            .getParentFile()
                                            .getPath();
                                    // Each pass records the current path under its parent folder
                                    // and then climbs one level. Example: /s/D/a.jpg on an empty
                                    // map adds /s/D→[/s/D/a.jpg], /s→[/s/D] and /→[/s]; the next
                                    // /s/D/b.jpg finds /s/D present, appends and stops, since its
                                    // ancestors already list /s/D.
                                    if (mGruopMap != null) {
                                        // 根据父路径名将图片放入到mGruopMap中，已存在的分组不再向上遍历
                                        if (mGruopMap.containsKey(parentName)) {

                                            // Once a folder is already a key, all its ancestors
                                            // already list it, so climbing further would only add
                                            // duplicates.
                                            mGruopMap.get(parentName).add(path);
                                            break;
                                        } else {

                                            List<String> childList = new ArrayList<String>();

                                            childList.add(path);

                                            mGruopMap.put(parentName, childList);

                                        }
                                    }
                                    // The climb ends at the root, so "/" is always the top key and
                                    // the loop never asks for the parent of "/".
                                    path = new File(path).getParentFile().getPath();
                                    if ("/".equals(path))
                                        break;
                                }
                            }
                        }
                        // The cursor is closed after all rows are read and before the result is
                        // posted.
                        mCursor.close();
                    }
                }
                //给主线程发送消息
                if (mHandler != null) {
                    // arg1 carries the type this scan used; the handler rescans if it no longer
                    // matches.
                    mHandler.sendMessage(mHandler.obtainMessage(SCAN_OK, scanType, 0));
                }
            }

        }).start();
    }


    /**
     * 根据根目录的分组生成列表，返回list<ImageBean>
     */
    private List<ImageBean> subGroupOfImage(HashMap<String, List<String>> mGruopMap) {

        // Builds one ImageBean for the root-level group, keyed by "/". Every path in that group is
        // applied to the same bean, so after the loop it holds the last path's type, path and
        // folder name. Its image count is the size of the whole group. Keys other than "/" add
        // nothing.
        List<ImageBean> list = null;
        // With nothing scanned the handler receives null here and stores it in list.
        if (mGruopMap.size() == 0) {
            return null;
        } else {
            list = new ArrayList<>();
            Iterator<Entry<String, List<String>>> it = mGruopMap.entrySet().iterator();
            while (it.hasNext()) {
                Entry<String, List<String>> entry =

                        it.next();
                ImageBean mImageBean = new ImageBean();

                String key = entry.getKey();
                List<String> value = mGruopMap.get(key);
                // Only the root group is turned into a bean; with no "/" key the result is an
                // empty list.
                if ("/".equals(key)) {
                    if (mImageBean != null) {
                        for (int i = 0; i < value.size(); i++) {

                            String path = value.get(i);
                            if (path == null) {
                                break;
                            }

                            String FolderName = new File(path).getName();
                            //判断文件夹里是根据有没有图片来区分
                            File file_isFile = new File(path);
                            // The check hits the file system now, so a path that was deleted since
                            // the scan counts as a folder.
                            if (file_isFile.isFile()) {
                                HasPicture = true;
                                mImageBean.setType(0);
                            } else {
                                mImageBean.setType(1);
                            }

                            // Example: the root group [/storage, /sdcard] leaves one bean with
                            // path /sdcard, folder name sdcard, type 1 and count 2.
                            mImageBean.setPath(path);
                            mImageBean.setFolderName(FolderName);

                        }
                        List<String> list_value = entry.getValue();
                        //将数组的长度作为图片数量
                        mImageBean.setImageCounts(list_value.size());

                        //当含有图片
                        if (HasPicture) {
                            // HasPicture is not reset in this method, so buttons stay lit if it
                            // was set earlier.
                            if (oneCheck_button != null) {
                                oneCheck_button
                                        .setBackgroundResource(R.drawable.photo_one);
                            }
                            if (muCheck_button != null) {
                                muCheck_button
                                        .setBackgroundResource(R.drawable.photo_more);
                            }

                        } else {

                            if (oneCheck_button != null) {
                                oneCheck_button
                                        .setBackgroundResource(R.drawable.photo_one_no);
                            }
                            if (muCheck_button != null) {
                                muCheck_button
                                        .setBackgroundResource(R.drawable.photo_more_no);
                            }

                        }
                    }
                    // The single root bean is added only when the key is "/", so the result holds
                    // at most one entry.
                    if (list != null) {
                        list.add(mImageBean);
                    }
                }
            }

        }
        return list;
    }
    // --------end顯示图片列表--------------------------

    /**
     * 判断该路径是否为文件夹并显示相应得界面
     *
     * @param path
     */
    public void showPathImageView(String path) {

        // The folder's entries are rebuilt from scratch, and HasPicture is then recomputed from
        // this folder's own files only.
        list.clear();//移除之前的数据

        HasPicture = false;
        if (isShowReturnButton) {

            // The up entry is type 2 and holds the current filePath; onItemClick sends position 0
            // to returnButton while isShowReturnButton is set.
            ImageBean mImageBean_up = new ImageBean();
            if (mImageBean_up != null) {
                mImageBean_up.setPath(filePath);
                mImageBean_up.setType(2);
                list.add(mImageBean_up);
            }
        }
        // 根据父路径名取出这个路径下的所有文件所有文件夹和图片
        //取到的是这个根目录最后一级目录的路径
        // Looks up the group by the folder's full path. If the path is not a key, plist is null
        // and the loop below throws.
        List<String> plist = mGruopMap.get(new File(path).getPath());
        //获取最后一级目录的图片
        for (int i = 0; i < plist.size(); i++) {

            // Children come in the order the scan first found them, files and subfolders mixed.
            String childPath = plist.get(i);
            ImageBean mImageBean = null;
            String childName = new File(childPath).getName();

            mImageBean = new ImageBean();
            if (mImageBean != null) {
                mImageBean.setPath(childPath);
                mImageBean.setFolderName(childName);

                //当全局处于编辑模式时
                if (!isRead) {
                    //如果他不是多选模式下，初始化图片的选中状态
                    if (!isSwitch) {
                        //判断路径上的图片是否为选中状态，并初始化一次成功加载所需要的数值
                        if (mSelectMap_type1.containsKey(childPath)
                                && mSelectMap_type1.get(childPath)) {
                            // In edit mode, unless the mode was just switched, a tick saved in
                            // mSelectMap_type1 is put back on the new bean, and any restored tick
                            // sets isChecked so the enter button lights below.
                            if (mImageBean != null) {
                                pathStr = mImageBean.getPath();
                                mImageBean.setIsChecked(true);
                            }
                            if (mSelectMap_type1 != null)
                                mSelectMap_type1.put(pathStr, true);
                            isChecked = true;
                        } else {
                            if (mImageBean != null) {
                                pathStr = mImageBean.getPath();
                                mImageBean.setIsChecked(false);
                            }
                            if (mSelectMap_type1 != null)
                                mSelectMap_type1.put(pathStr, false);
                        }
                    }
                }

                // 判断是文件还是文件夹，如果是文件夹则按相应的数量显示图片个数
                File pathFile = new File(childPath);
                // Anything that is not an existing file is treated as a folder and must have its
                // own group in mGruopMap.
                if (!pathFile.isFile()) {

                    // A folder shows the number of direct entries in its group, images and
                    // subfolders together; a folder holding 3 images and 1 subfolder shows 4.
                    mImageBean.setType(1);
                    // 取得每个文件夹路径下图片个数
                    mImageBean.setImageCounts(mGruopMap.get(childPath).size());

                } else {
                    mImageBean.setType(0);

                    // Only files mark the folder as having pictures, so a folder of subfolders
                    // leaves both selection buttons dimmed.
                    HasPicture = true;
                }

            }
            // Every child, file or folder, becomes one grid entry after the optional up entry.
            list.add(mImageBean);
            //当全局对象处于编辑模式时
            if (!isRead) {

                //当全局处于混合选的切换时，
                if (isSwitch) {
                    //初始化多选状态的数值
                    for (int k = 0; k < groupAdapter.getCount(); k++) {
                        // After a single/multi switch, ticks are cleared instead of restored; this
                        // sits inside the child loop, so it runs once for each child added.
                        ImageBean mImageBean1 = (ImageBean) list.get(k);
                        String pathStr = mImageBean1.getPath();
                        if (mImageBean1 != null) {
                            mImageBean1.setIsChecked(false);
                        }
                        if (mSelectMap_type1 != null)
                            mSelectMap_type1.put(pathStr, false);
                    }
                }
            }
            //当全局处于初始化状态，或选项处于确定编辑状态的时候
            else {
                // In view mode every image's tick across all folders is cleared; this also runs
                // once per child, each pass giving the same all-false result.
                for (int k = 0; k < ownList.size(); k++) {

                    ImageBean mImageBean1 = (ImageBean) ownList.get(k);
                    String pathStr = mImageBean1.getPath();
                    if (mImageBean1 != null) {
                        mImageBean1.setIsChecked(false);
                    }
                    if (mSelectMap_type1 != null)
                        mSelectMap_type1.put(pathStr, false);
                }
            }
        }
        // With images: in edit mode the button of the active mode is dimmed and the other lit, and
        // in view mode both are lit. Without images both are dimmed.
        if (HasPicture) {
            if (!isRead) {
                if (isOneCheck) {
                    if (oneCheck_button != null) {
                        oneCheck_button
                                .setBackgroundResource(R.drawable.photo_one_no);
                    }
                    if (muCheck_button != null) {
                        muCheck_button
                                .setBackgroundResource(R.drawable.photo_more);
                    }
                } else {
                    if (oneCheck_button != null) {
                        oneCheck_button
                                .setBackgroundResource(R.drawable.photo_one);
                    }
                    if (muCheck_button != null) {
                        muCheck_button
                                .setBackgroundResource(R.drawable.photo_more_no);
                    }

                }
            } else {
                if (oneCheck_button != null) {
                    oneCheck_button.setBackgroundResource(R.drawable.photo_one);
                }
                if (muCheck_button != null) {
                    muCheck_button
                            .setBackgroundResource(R.drawable.photo_more);
                }
            }
        } else {
            if (oneCheck_button != null) {
                oneCheck_button
                        .setBackgroundResource(R.drawable.photo_one_no);
            }
            if (muCheck_button != null) {
                muCheck_button
                        .setBackgroundResource(R.drawable.photo_more_no);
            }
        }

        if (gridView != null) {
            // A new adapter is built even when only ticks changed, so the grid always reflects the
            // list built above.
            groupAdapter = new LPhotoViewGroupAdapter(context, list, gridView);

            if (!isRead) {//更多选

                if (isChecked) {
                    if (enter_button != null) {
                        enter_button
                                .setBackgroundResource(R.drawable.photo_con);
                    }
                }
                // Checkboxes show in edit mode, and enter lights if a restored tick set isChecked.
                groupAdapter.setCheckBoxVisibility(true);
            }
            gridView.setAdapter(groupAdapter);

        }
    }

    /**
     * 获取当前选中item的路径text  获取当前选中的图片路径
     */
    public List<ImageBean> getSelectPath() {
        //实例化一个能序列化的集合对象
        List<ImageBean> mList = new ArrayList<ImageBean>();
        //单独图片文件
        if (showPhotoViewType == 0) {
            // Type 0: positions marked true are collected first, then looked up in list.
            List<Integer> item_list = new ArrayList<Integer>();
            Iterator<Entry<Integer, Boolean>> it = mSelectMap_type0.entrySet().iterator();
            while (it.hasNext()) {
                Entry<Integer, Boolean> entry = it.next();
                if (entry.getValue()) {
                    item_list.add(entry.getKey());
                }
            }
            for (int i = 0; i < item_list.size(); i++) {
                ImageBean mImageBean = new ImageBean();
                int j = item_list.get(i);
                // The returned beans are the objects in list itself, in the map's iteration order
                // rather than the order they were ticked.
                mImageBean = (ImageBean) list.get(j);
                mList.add(mImageBean);
            }
        }
        //所有类型文件
        else if (1 == showPhotoViewType) {
            // Type 1: every path marked true, across all folders visited, is collected.
            List<String> item_list = new ArrayList<String>();
            Iterator<Entry<String, Boolean>> it = mSelectMap_type1.entrySet().iterator();
            while (it.hasNext()) {
                Entry<String, Boolean> entry = it.next();
                if (entry.getValue()) {

                    item_list.add(entry.getKey());

                }
            }
            for (int i = 0; i < item_list.size(); i++) {

                // Type-1 result beans are new and carry only the path; type, folder name and count
                // are left unset.
                ImageBean mImageBean = new ImageBean();
                mImageBean.setPath(item_list.get(i));
                //接着就是添加到集合里
                mList.add(mImageBean);

            }
        }

        // Empty when nothing is ticked or the type is neither 0 nor 1.
        return mList;

    }

    /**
     * 在当前目录下单选状态
     */
    public void OneCheckButton() {
        // Starts single select with nothing counted as ticked; the single button is drawn dimmed
        // as the active mode and the multi button lit as available.
        isChecked = false;
        if (oneCheck_button != null) {
            oneCheck_button
                    .setBackgroundResource(R.drawable.photo_one_no);
        }
        if (muCheck_button != null) {
            muCheck_button
                    .setBackgroundResource(R.drawable.photo_more);
        }

        // Type 0 always clears every tick and enters single edit mode.
        if (showPhotoViewType == 0) {

            isRead = false;
            isOneCheck = true;
            // 取消列表中所有的选中状态
            if (groupAdapter != null) {
                for (int k = 0; k < groupAdapter.getCount(); k++) {

                    ImageBean mImageBean = (ImageBean) list.get(k);

                    if (mImageBean != null) {
                        mImageBean.setIsChecked(false);
                    }
                    if (mSelectMap_type0 != null)
                        mSelectMap_type0.put(k, false);

                }

                // 设置checkBox可见
                groupAdapter.setCheckBoxVisibility(true);
                groupAdapter.notifyDataSetChanged();
            }
            if (enter_button != null) {
                enter_button.setBackgroundResource(R.drawable.photo_con_no);
            }
        } else if (1 == showPhotoViewType) {
            // Type 1 needs filePath, which only a grid click or returnButton sets, so before that
            // this returns without changing mode.
            if (filePath == null) {
                return;
            }
            // 判断如果是文件名，则返回上一级路径
            File file = new File(filePath);
            // A clicked image stands for its folder, so filePath moves to the parent before the
            // group lookup.
            if (file.isFile()) {
                File tempFile = new File(filePath);
                filePath = tempFile.getParentFile().getPath();
            }
            isRead = false;

            // isOneCheck true here can only mean view mode with single mode still flagged from
            // before, and then saved ticks for the folder's files are restored; otherwise ticks
            // are cleared and isSwitch makes the next showPathImageView clear rather than restore.
            if (isOneCheck) {
                isSwitch = false;
                // 取出text路径下的所有文件和文件夹
                String parentName = new File(filePath).getPath();
                // Reads the open folder's group to find which children are files.
                List<String> childList = mGruopMap.get(parentName);
                // 获取图片内容
                for (int i = 0; i < childList.size(); i++) {
                    String path = childList.get(i);
                    File pathFile = new File(path);
                    if (pathFile.isFile()) {
                        // Child i of the folder's group is paired with entry i of list.
                        ImageBean mImageBean = (ImageBean) list.get(i);

                        if (mSelectMap_type1.containsKey(path)
                                && mSelectMap_type1.get(path)) {
                            if (mImageBean != null) {
                                pathStr = mImageBean.getPath();
                                mImageBean.setIsChecked(true);
                            }
                            if (mSelectMap_type1 != null)
                                mSelectMap_type1.put(pathStr, true);

                            isChecked = true;
                        } else {
                            if (mImageBean != null) {
                                pathStr = mImageBean.getPath();
                                mImageBean.setIsChecked(false);
                            }
                            if (mSelectMap_type1 != null)
                                mSelectMap_type1.put(pathStr, false);

                        }
                        isOneCheck = true;

                        if (groupAdapter != null) {
                            groupAdapter.setCheckBoxVisibility(true);
                            groupAdapter.notifyDataSetChanged();
                        }

                    }
                }

                if (isChecked) {
                    if (enter_button != null) {
                        enter_button
                                .setBackgroundResource(R.drawable.photo_con);
                    }
                }
            } else {

                // Entering or switching into single select clears ticks and flags the switch for
                // the next folder view.
                isSwitch = true;
                // 取消列表中所有的选中状态
                if (groupAdapter != null) {
                    for (int k = 0; k < groupAdapter.getCount(); k++) {
                        ImageBean mImageBean = (ImageBean) list.get(k);
                        String pathStr = mImageBean.getPath();

                        if (mImageBean != null) {
                            mImageBean.setIsChecked(false);
                        }
                        if (mSelectMap_type1 != null)
                            mSelectMap_type1.put(pathStr, false);
                    }

                    isOneCheck = true;
                    // 设置checkBox可见
                    groupAdapter.setCheckBoxVisibility(true);
                    groupAdapter.notifyDataSetChanged();
                }
                if (enter_button != null) {
                    enter_button.setBackgroundResource(R.drawable.photo_con_no);
                }
            }
        }
    }

    /**
     * 在当前目录下多选状态
     */
    public void MuCheckButton() {
        // Starts multi select with nothing counted as ticked; the multi button is drawn dimmed as
        // the active mode and the single button lit as available.
        isChecked = false;//选中为  true
        //当全局为全选按钮按下时
        if (oneCheck_button != null) {

            oneCheck_button.setBackgroundResource(R.drawable.photo_one);
        }
        if (muCheck_button != null) {
            muCheck_button
                    .setBackgroundResource(R.drawable.photo_more_no);
        }
        // Type 0 always clears every tick and enters multi edit mode.
        if (showPhotoViewType == 0) {

            isRead = false;
            isOneCheck = false;
            // 取消列表中所有的选中状态
            for (int k = 0; k < groupAdapter.getCount(); k++) {
                ImageBean mImageBean = (ImageBean) list.get(k);

                if (mImageBean != null) {
                    mImageBean.setIsChecked(false);
                }
                if (mSelectMap_type0 != null)
                    mSelectMap_type0.put(k, false);
            }
            if (groupAdapter != null) {
                groupAdapter.setCheckBoxVisibility(true);
                groupAdapter.notifyDataSetChanged();
            }
            if (enter_button != null) {
                enter_button.setBackgroundResource(R.drawable.photo_con_no);
            }

        }
        //当显示类未全部图片的时候
        else if (1 == showPhotoViewType) {
            // Type 1 needs a clicked path, as in OneCheckButton.
            if (filePath == null) {
                return;
            }
            // 判断如果是文件名则返回上一级路径
            File file = new File(filePath);
            if (file.isFile()) {
                File tempFile = new File(filePath);
                filePath = tempFile.getParentFile().getPath();
            }

            // Coming from single select: clear every tick and switch to multi, with isSwitch set
            // so the next folder view clears rather than restores.
            if (isOneCheck) {
                isSwitch = true;
                // 取消列表中所有的选中状态
                if (groupAdapter != null) {
                    for (int k = 0; k < groupAdapter.getCount(); k++) {
                        ImageBean mImageBean = (ImageBean) list.get(k);
                        String pathStr = mImageBean.getPath();

                        if (mImageBean != null) {
                            mImageBean.setIsChecked(false);
                        }
                        if (mSelectMap_type1 != null)
                            mSelectMap_type1.put(pathStr, false);
                    }

                    // Edit mode starts here only when an adapter exists.
                    isRead = false;
                    isOneCheck = false;
                    // 设置checkBox可见
                    groupAdapter.setCheckBoxVisibility(true);
                    groupAdapter.notifyDataSetChanged();
                }
                if (enter_button != null) {
                    enter_button.setBackgroundResource(R.drawable.photo_con_no);
                }
            } else {
                // Otherwise saved ticks of the folder's files are restored, as in OneCheckButton.
                isSwitch = false;
                // 取出text路径下的所有文件和文件夹
                String parentName = new File(filePath)
                        .getPath();

                List<String> childList = mGruopMap.get(parentName);

                // Unlike OneCheckButton, a folder with no group is skipped here.
                if (childList != null) {
                    // 获取图片内容
                    for (int i = 0; i < childList.size(); i++) {
                        String path = childList.get(i);
                        File pathFile = new File(path);

                        if (pathFile.isFile()) {
                            // Edit mode starts only when the folder holds at least one file, so a
                            // folder of subfolders leaves isRead as it was.
                            isRead = false;
                            if (groupAdapter != null) {
                                ImageBean mImageBean = (ImageBean) list.get(i);


                                if (mSelectMap_type1.containsKey(path)
                                        && mSelectMap_type1.get(path)) {
                                    //选中状态，多选状态时保存
                                    if (mImageBean != null) {
                                        pathStr = mImageBean.getPath();
                                        mImageBean.setIsChecked(true);
                                    }
                                    if (mSelectMap_type1 != null)
                                        mSelectMap_type1.put(pathStr, true);

                                    isChecked = true;

                                } else {
                                    //否则不是多选切换多选的状态时保存
                                    if (mImageBean != null) {
                                        pathStr = mImageBean.getPath();
                                        mImageBean.setIsChecked(false);
                                    }
                                    if (mSelectMap_type1 != null)
                                        mSelectMap_type1.put(pathStr, false);

                                }

                                isOneCheck = false;
                                // 设置checkBox可见
                                groupAdapter.setCheckBoxVisibility(true);

                                groupAdapter.notifyDataSetChanged();
                            }
                        }
                    }
                }

                // The enter button lights only when a saved tick was restored.
                if (isChecked) {
                    if (enter_button != null) {
                        enter_button
                                .setBackgroundResource(R.drawable.photo_con);
                    }
                }


            }
        }
    }

    // 取消图片编辑，返回进入前的界面
    private void cancelEdit() {
        // Leaves edit mode: ticks cleared, checkboxes hidden and, in type 1, the current folder
        // rebuilt in view mode.
        isChecked = false;//选中为  true
        if (enter_button != null) {
            enter_button.setBackgroundResource(R.drawable.photo_con_no);
        }
        // Only type 0 re-lights the mode buttons here; in type 1 the rebuild in showPathImageView
        // sets them.
        if (showPhotoViewType == 0) {
            if (oneCheck_button != null) {
                oneCheck_button.setBackgroundResource(R.drawable.photo_one);
            }
            if (muCheck_button != null) {

                muCheck_button.setBackgroundResource(R.drawable.photo_more);
            }
        }


        isRead = true;
        // 取消列表中所有的选中状态
        if (groupAdapter != null) {
            // Ticks are cleared by path in mSelectMap_type1 for whatever list holds; the
            // position-keyed mSelectMap_type0 is not changed here.
            for (int k = 0; k < groupAdapter.getCount(); k++) {
                ImageBean mImageBean = (ImageBean) list.get(k);
                String pathStr = mImageBean.getPath();

                if (mImageBean != null) {
                    mImageBean.setIsChecked(false);
                }
                if (mSelectMap_type1 != null)
                    mSelectMap_type1.put(pathStr, false);
            }
            // 设置checkBox不可见
            groupAdapter.setCheckBoxVisibility(false);
            groupAdapter.notifyDataSetChanged();
        }

        // filePath is set only by type-1 clicks and returnButton, so in type 0 it stays null
        // unless the type was changed after such a click.
        if (filePath != null) {
            // 判断如果是文件名则返回上一级路径
            File file = new File(filePath);
            if (file.isFile()) {
                File tempFile = new File(filePath);
                filePath = tempFile.getParentFile().getPath();
            }

            // At the root the method returns early, so the grid is not rebuilt and the up button
            // image is left as it is.
            if ("/".equals(filePath)) {
                return;
            }
            if (path_level != null) {
                path_level.setText(filePath);
            }
            showPathImageView(filePath);
        }

        // The up button image follows isVisible_ReturnButton.
        if (isVisible_ReturnButton) {
            if (prePage_button != null) {

                prePage_button.setBackgroundResource(R.drawable.photo_up);
            }
        } else {
            if (prePage_button != null) {
                prePage_button.setBackgroundResource(R.drawable.photo_up_no);
            }
        }
    }

    /**
     * 返回上一级
     */
    public void returnButton() {

        // In type 0 the up action only matters in edit mode: it leaves edit mode and rescans.
        if (showPhotoViewType == 0) {

            if (!isRead) {
                isChecked = false;

                // 清除当前图片选中信息
                if (enter_button != null) {
                    enter_button
                            .setBackgroundResource(R.drawable.photo_con_no);
                }

                isRead = true;

                // 取消列表中选中状态
                if (groupAdapter != null) {
                    for (int k = 0; k < groupAdapter.getCount(); k++) {

                        ImageBean mImageBean = (ImageBean) list.get(k);
                        if (mImageBean != null) {
                            mImageBean.setIsChecked(false);
                        }
                        if (mSelectMap_type0 != null)
                            mSelectMap_type0.put(k, false);
                    }
                    groupAdapter.notifyDataSetChanged();
                }
                // 清空list中的数据，重新从数据库中读取，防止重复显示图片
                if (list != null) {

                    list.clear();
                }
                // The rescan is asynchronous; until SCAN_OK arrives, list stays empty.
                ShowPhotoView();

            }
        }
        //已编辑完成状态  单纯的返回上一个路径去
        else if (1 == showPhotoViewType) {
            // Type 1 keeps the current mode; showPathImageView rebuilds the parent folder under
            // the same isRead.
            if (enter_button != null) {
                enter_button.setBackgroundResource(R.drawable.photo_con_no);
            }
            if (filePath != null) {
                // 判断如果是文件名，则返回上一级文件夹路径
                File file = new File(filePath);
                if (file.isFile()) {
                    File tempFile = new File(filePath);
                    filePath = tempFile.getParentFile().getPath();
                }
                // Already at the root, so there is nothing to go back to.
                if ("/".equals(filePath)) {

                    return;
                }
                // Example: /storage/emulated goes to /storage; from /storage it goes to /, which
                // also disables the up button.
                filePath = new File(filePath).getParentFile().getPath();
                if ("/".equals(filePath)) {
                    isVisible_ReturnButton = false;
                }
                if (path_level != null) {
                    path_level.setText(filePath);
                }
                // Showing "/" lists every child of the root group, unlike the single root entry
                // subGroupOfImage builds after a scan.
                showPathImageView(filePath);
            }

            if (isVisible_ReturnButton) {
                if (prePage_button != null) {
                    prePage_button
                            .setBackgroundResource(R.drawable.photo_up);
                }
            } else {
                if (prePage_button != null) {
                    prePage_button
                            .setBackgroundResource(R.drawable.photo_up_no);
                }
            }
        }

    }

    /**
     * 回调确定编辑信息，接口回调
     */
    public void enterButton() {
        // Only in edit mode; with no listener registered, ticks and mode are left untouched.
        if (!isRead) {
            List<ImageBean> item_list = new ArrayList<>();

            item_list = getSelectPath();

            if (listener != null) {

                // The listener gets the list before the ticks are cleared; in type 0 those are the
                // same bean objects whose checks are cleared below.
                listener.OnLPhotoViewClick(item_list);

                if (groupAdapter != null) {

                    for (int k = 0; k < groupAdapter.getCount(); k++) {
                        ImageBean mImageBean = (ImageBean) list.get(k);
                        String pathStr = mImageBean.getPath();

                        if (mImageBean != null) {
                            mImageBean.setIsChecked(false);
                        }

                        // Each map is reset for the visible entries of list only.
                        if (showPhotoViewType == 0) {
                            mSelectMap_type0.put(k, false);
                        } else if (1 == showPhotoViewType) {
                            if (pathStr != null) {
                                mSelectMap_type1.put(pathStr, false);
                            }
                        }
                    }

                    groupAdapter.notifyDataSetChanged();
                }
                // After a delivered callback the view is back in view mode.
                isRead = true;
            }
        }
    }

    /**
     * 程序退出，释放全局对象          OnDestroy
     */
    public void OnDestroy() {
        // 全局对象
        closeDialog_imageButton = null;
        // Most methods read list, context or the select maps without a null check, so the view
        // should not be used after this call.
        context = null;
        filePath = null;
        gridView = null;//格子视图
        if (groupAdapter != null) {

            // The adapter is given the chance to release its own resources before the reference is
            // dropped.
            groupAdapter.OnDestroy();
        }
        groupAdapter = null;
        HasPicture = false;
        isVisible_ReturnButton = false;
        imageView = null;
        ImageViewTitle = null;
        isChecked = false;
        isRead = true;
        isShow = true;
        isShowButton = true;
        isShowReturnButton = false;
        isSwitch = false;
        linearLayout = null;
        if (list != null) {
            list.clear();
        }
        list = null;
        listener = null;
        if (mSelectMap_type0 != null) {
            mSelectMap_type0.clear();
        }
        mSelectMap_type1 = null;
        if (mSelectMap_type1 != null) {
            mSelectMap_type1.clear();
        }
        mSelectMap_type0 = null;
        if (mGruopMap != null) {

            mGruopMap.clear();
        }
        // A scan still running finds mHandler null and skips posting its result.
        mHandler = null;

    }

    /**
     * 从sdcard中获取图片的缩略图
     */
    public Bitmap decodeThumbBitmapForFile(String path) {
        // 第一次解析设置inJusDecodeBounds为true，目的是获取图片的宽高
        BitmapFactory.Options options = new BitmapFactory.Options();
        if (options != null) {
            // First pass reads only the image size into options, so the sample size can be chosen
            // before any pixels are decoded.
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(path, options);

            // 计算压缩比
            options.inSampleSize = calculateInSampleSize(options, 600, 800);

            // 第二次解析，使用压缩比例获取Bitmap对象
            options.inJustDecodeBounds = false;
        }

        // Second pass decodes with the chosen sample size; BitmapFactory returns null when the
        // file cannot be decoded.
        return BitmapFactory.decodeFile(path, options);
    }

    /*
     * 计算bitmap的inSimpleSize
     */
    public static int calculateInSampleSize(BitmapFactory.Options options,
                                            int rqsW, int rqsH) {
        // Finds the largest power of two that keeps both sides at or above the request. Example:
        // 4000 wide by 3000 high with 600×800 gives halves 2000 and 1500; at 1 both pass, at 2
        // 1500/2 = 750 < 800, so the result is 2.
        final int height = options.outHeight;
        final int width = options.outWidth;
        int inSimpleSize = 1;
        // An image no larger than the request on either side is decoded at full size; after a
        // failed bounds decode the sizes are -1 and the result is also 1.
        if (height > rqsH || width > rqsW) {
            final int halfHeight = height / 2;
            final int halfWidth = width / 2;
            while ((halfHeight / inSimpleSize) >= rqsH
                    && (halfWidth / inSimpleSize) >= rqsW) {
                inSimpleSize *= 2;
            }
        }
        return inSimpleSize;
    }

    /**
     * 展示图片大图
     */
    private void initShowIamgeLinearlayout() {
        // Built anew on every preview, replacing showImage_title, closeDialog_imageButton and
        // imageView, so each dialog gets its own views.
        showImageLinearLayout = new LinearLayout(context);
        if (showImageLinearLayout != null) {
            showImageLinearLayout.setOrientation(LinearLayout.VERTICAL);
            showImageLinearLayout.setBackgroundColor(Color.WHITE);
            FrameworkManager mFrameworkManager = FrameworkManager
                    .getInstance();
            showImageLinearLayout.setMinimumHeight(mFrameworkManager
                    .getWinheight());
            showImageLinearLayout.setMinimumWidth(mFrameworkManager
                    .getWinwidth());
        }
        showImage_title = new LinearLayout(context);
        if (showImage_title != null) {
            // Inside a LinearLayout subclass, LayoutParams here is LinearLayout.LayoutParams.
            showImage_title.setLayoutParams(new LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        showImageLinearLayout.addView(showImage_title);
        LinearLayout showImagePath_layout = new LinearLayout(context);
        if (showImagePath_layout != null) {

            showImagePath_layout.setPadding(20, 10, 0, 10);
            // Zero width with weight 1 lets the file name take all the width left beside the close
            // button.
            showImagePath_layout.setLayoutParams(new LinearLayout.LayoutParams(
                    0, ViewGroup.LayoutParams.WRAP_CONTENT, 1.0f));
        }

        showImagePath_textview = new TextView(context);
        // The name is only set when filePath is known; in type 0 it stays null, so the title text
        // stays empty.
        if (showImagePath_textview != null && filePath != null) {

            showImagePath_textview.setGravity(Gravity.CENTER_VERTICAL);
            showImagePath_textview.setSingleLine(true);
            showImagePath_textview.setEllipsize(TruncateAt.MARQUEE);
            showImagePath_textview.setMarqueeRepeatLimit(6);
            showImagePath_textview.setFocusable(true);// 获得焦点
            showImagePath_textview.setFocusableInTouchMode(true);// 触屏有效
            showImagePath_textview.setText(new File(filePath).getName());
            showImagePath_textview.setTextSize(18);
        }
        if (showImagePath_layout != null) {
            showImagePath_layout.addView(showImagePath_textview);
        }
        closeDialog_imageButton = new ImageButton(context);
        if (closeDialog_imageButton != null) {
            closeDialog_imageButton
                    .setBackgroundResource(R.drawable.ltabview_tab_close);
            closeDialog_imageButton
                    .setLayoutParams(new LinearLayout.LayoutParams(
                            ViewGroup.LayoutParams.WRAP_CONTENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        if (showImage_title != null) {
            showImage_title.addView(showImagePath_layout);
            showImage_title.addView(closeDialog_imageButton);
        }

        LinearLayout gridLinearLayout = new LinearLayout(context);
        if (gridLinearLayout != null) {

            gridLinearLayout.setLayoutParams(new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, 0, 1.0f));
            gridLinearLayout.setGravity(Gravity.CENTER);
        }
        if (showImageLinearLayout != null) {
            showImageLinearLayout.addView(gridLinearLayout);
        }
        imageView = new ImageView(context);
        if (gridLinearLayout != null) {
            gridLinearLayout.addView(imageView);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position,
                            long arg3) {
        // A builder is made on every click but only used when a preview dialog is shown.
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        //如果是全部图片平铺显示
        if (showPhotoViewType == 0) {
            //如果有选择列表情况
            if (!isRead) {

                //文件单选
                if (isOneCheck) {
                    // 先取消所有选中状态，再记录改变后的图片状态
                    if (groupAdapter != null) {
                        // Single select in type 0: every tick is cleared, then only the clicked
                        // position is ticked.
                        for (int i = 0; i < groupAdapter.getCount(); i++) {

                            ImageBean mImageBean = (ImageBean) list.get(i);
                            if (mImageBean != null) {
                                mImageBean.setIsChecked(false);
                            }
                            if (mSelectMap_type0 != null)
                                mSelectMap_type0.put(i, false);
                        }
                        ImageBean mImageBean = (ImageBean) list
                                .get(position);

                        if (mImageBean != null) {
                            mImageBean.setIsChecked(true);
                        }
                        // 刷新列表,更新选中状态
                        groupAdapter.notifyDataSetChanged();
                    }

                    if (mSelectMap_type0 != null)
                        mSelectMap_type0.put(position, true);
                    //文件多选
                } else {

                    //如果点的条目已经选择了，再次点击取消选择
                    if (
                            mSelectMap_type0.containsKey(position)
                                    && mSelectMap_type0.get(position)) {
                        // A position already ticked becomes unticked; anything else becomes
                        // ticked.
                        isChecked = false;
                    } else {
                        isChecked = true;
                    }
                    ImageBean mImageBean = (ImageBean) list.get(position);
                    if (mImageBean != null) {
                        mImageBean.setIsChecked(isChecked);
                    }
                    if (mSelectMap_type0 != null)
                        mSelectMap_type0.put(position, isChecked);

                    if (groupAdapter != null) {
                        groupAdapter.notifyDataSetChanged();
                    }
                }

                //判断是否有选中的图片
                Iterator<Entry<Integer, Boolean>> it = mSelectMap_type0
                        .entrySet().iterator();
                // isChecked ends true if any position is still ticked. Example: with 2 and 5
                // ticked, clicking 5 sets it false, but this scan finds 2 and turns it back to
                // true, so enter stays lit.
                while (it.hasNext()) {
                    Entry<Integer, Boolean> entry = it.next();
                    if (entry.getValue()) {
                        isChecked = true;
                    }
                }
                if (isChecked) {
                    if (enter_button != null) {
                        enter_button
                                .setBackgroundResource(R.drawable.photo_con);
                    }
                } else {
                    if (enter_button != null) {
                        enter_button
                                .setBackgroundResource(R.drawable.photo_con_no);
                    }
                }

            }
            //文件单个查看
            else {


                //使文件详细的信息显示视图显示
                initShowIamgeLinearlayout();

                //设置文件详细的标题是否显示
                if (isShow) {
                    if (showImage_title != null) {
                        showImage_title.setVisibility(View.VISIBLE);
                    }
                } else {
                    if (showImage_title != null) {
                        showImage_title.setVisibility(View.GONE);
                    }
                }

                //点击这个条目时返回相应得集合对象里的数据
                ImageBean mImageBean = (ImageBean) list.get(position);
                // In view mode the click opens this image in a dialog.
                String path = mImageBean

                        .getPath();
                // The image is decoded scaled down for 600×800 before it is shown.
                Bitmap bitmap = decodeThumbBitmapForFile(path);

                if (imageView != null) {
                    imageView.setImageBitmap(bitmap);
                }

                if (builder != null) {
                    final AlertDialog alertDialog = builder.create();

                    // The panel fills the dialog with zero spacing on every side.
                    alertDialog.setView(showImageLinearLayout, 0, 0, 0, 0);


                    // The close button is new for each preview, so its listener closes only this
                    // dialog.
                    if (closeDialog_imageButton != null) {
                        closeDialog_imageButton
                                .setOnClickListener(new OnClickListener() {

                                    @Override
                                    public void onClick(View v) {
                                        alertDialog.cancel();
                                    }
                                });

                    }
                    alertDialog.show();
                }
            }
        }
        //按文件夹分类显示类型
        else if (1 == showPhotoViewType) {

            // Position 0 is the up entry only while isShowReturnButton is set.
            if (isShowReturnButton && position == 0) {

                returnButton();
            } else {

                // filePath is set for every click, files included; the button methods climb back
                // to the folder when it names a file.
                filePath = ((ImageBean)
                        list.get(position)).getPath();


                if (filePath == null) {
                    return;
                }

                File file = new File(filePath);
                if (file.isFile()) {
                    //多选
                    if (!isRead) {
                        //多选单个操作模式
                        if (isOneCheck) {
                            if (groupAdapter != null) {
                                // Single select in type 1 clears ticks for every scanned image and
                                // for every visible entry, then ticks only the clicked one.
                                for (int k = 0; k < ownList.size(); k++) {
                                    ImageBean mImageBean = (ImageBean) ownList.get(k);
                                    if (mImageBean != null) {
                                        pathStr = mImageBean.getPath();
                                        mImageBean.setIsChecked(false);
                                    }
                                    if (mSelectMap_type1 != null && pathStr != null)
                                        mSelectMap_type1.put(pathStr, false);
                                }

                                // 先全部设置为不选中
                                for (int k = 0; k < groupAdapter.getCount(); k++) {
                                    ImageBean mImageBean = (ImageBean) list.get(k);
                                    if (mImageBean != null) {
                                        pathStr = mImageBean.getPath();
                                        mImageBean.setIsChecked(false);
                                    }
                                    if (mSelectMap_type1 != null && pathStr != null)
                                        mSelectMap_type1.put(pathStr, false);
                                }

                                ImageBean mImageBean = (ImageBean) list.get(position);
                                if (mImageBean != null) {
                                    pathStr = mImageBean.getPath();
                                    mImageBean.setIsChecked(true);
                                }
                                groupAdapter.notifyDataSetChanged();
                            }

                            // pathStr here holds the clicked bean's path set just above.
                            if (mSelectMap_type1 != null) {
                                mSelectMap_type1.put(pathStr, true);
                            }

                        }
                        //多选多个操作模式
                        else {

                            // Multi select in type 1 toggles the clicked path in mSelectMap_type1.
                            ImageBean mImageBean = (ImageBean) list.get(position);
                            if (mImageBean != null) {
                                pathStr = mImageBean.getPath();
                            }

                            if (mSelectMap_type1.containsKey(pathStr)
                                    && mSelectMap_type1.get(pathStr)) {
                                isChecked = false;
                            } else {
                                isChecked = true;
                            }
                            if (mImageBean != null) {
                                mImageBean.setIsChecked(isChecked);
                            }
                            if (mSelectMap_type1 != null && pathStr != null) {
                                mSelectMap_type1.put(pathStr, isChecked);
                            }
                            if (groupAdapter != null) {
                                groupAdapter.notifyDataSetChanged();
                            }
                        }

                        // 判断状态是否受影响
                        Iterator<Entry<String, Boolean>> it = mSelectMap_type1.entrySet().iterator();
                        // isChecked ends true if any path in any folder is still ticked, so ticks
                        // kept from other folders keep the enter button lit.
                        while (it.hasNext()) {
                            Entry<String, Boolean> entry = it.next();
                            if (entry.getValue()) {
                                isChecked = true;
                            }
                        }
                        if (isChecked) {
                            if (enter_button != null) {
                                enter_button.setBackgroundResource(R.drawable.photo_con);
                            }
                        } else {
                            if (enter_button != null) {
                                enter_button.setBackgroundResource(R.drawable.photo_con_no);
                            }
                        }
                    }
                    //点击文件按钮弹出图片对话框
                    else {
                        //初始化图片预览控件
                        initShowIamgeLinearlayout();

                        //是否显示相应的标题
                        if (isShow) {
                            if (showImage_title != null) {
                                showImage_title.setVisibility(View.VISIBLE);
                            }
                        } else {
                            if (showImage_title != null) {
                                showImage_title.setVisibility(View.GONE);
                            }
                        }
                        // In view mode the clicked file is previewed, with its name in the dialog
                        // title.
                        Bitmap bitmap = decodeThumbBitmapForFile(filePath);
                        // 将图片显示在对话框界面上
                        if (imageView != null) {

                            imageView.setImageBitmap(bitmap);
                        }
                        if (builder != null) {

                            final AlertDialog alertDialog = builder.create();
                            alertDialog.setView(showImageLinearLayout, 0, 0, 0, 0);


                            if (closeDialog_imageButton != null) {
                                closeDialog_imageButton.setOnClickListener(new OnClickListener() {

                                    @Override
                                    public void onClick(View v) {
                                        alertDialog.cancel();
                                    }
                                });

                            }

                            alertDialog.show();
                        }
                    }
                } else {
                    // Clicking a folder opens it: the title bar shows its path and the up button
                    // is enabled.
                    if (path_level != null) {
                        path_level.setText(filePath);
                    }
                    // The up entry goes into the grid only when the bottom bar is hidden.
                    if (isShowButton) {

                        isShowReturnButton = false;
                    } else {
                        isShowReturnButton = true;
                    }
                    isVisible_ReturnButton = true;
                    if (prePage_button != null) {
                        prePage_button.setBackgroundResource(R.drawable.photo_up);
                    }
                    showPathImageView(filePath);
                }
            }
        }

    }


    /**
     * Holder of public fields with default values: eventValue starts at -1, width and type at 0,
     * text and view at null.
     */
    class LPhotoViewData {

        public int eventValue = -1;

        public int width = 0;

        public String text = null;

        public int type = 0;

        public View view = null;
    }
}
