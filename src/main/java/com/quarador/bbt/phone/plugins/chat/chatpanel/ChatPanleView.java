/*
 * Shows one chat conversation, chosen by jid, inside an LFView form, with an input bar, an emoji
 * pager and a "+" panel. Callers must call setJid, then init, then refresh. init inflates the
 * layout, registers the content observers and wires this object as listener for every widget.
 * refresh loads the newest rows for jid and the current user from the chat provider. Results and
 * avatars reach ChatAdapter through handler messages 100 and 110, so adapter updates run on the
 * handler's thread. Incoming messages and presence changes arrive through onLSMsg, and OnDestroy
 * undoes registration and drops every reference.
 */
package com.quarador.bbt.phone.plugins.chat.chatpanel;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.ContentObserver;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextWatcher;
import android.text.style.ImageSpan;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.quarador.LEAP.Base.Objects.EntityBean;
import com.quarador.android.FormParameter;
import com.quarador.android.Global;
import com.quarador.android.ILFMsgListener;
import com.quarador.android.ILSMsgListener;
import com.quarador.android.LFView;
import com.quarador.android.util.Util;
import com.quarador.android.workflow.LWFlowUtil;
import com.quarador.bbt.phone.R;
import com.quarador.bbt.phone.plugins.chat.XXApp;
import com.quarador.bbt.phone.plugins.chat.db.DBValue;
import com.quarador.bbt.phone.plugins.chat.util.XMPPHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;

public class ChatPanleView extends LFView implements View.OnTouchListener,
		MsgListView.IXListViewListener, View.OnClickListener, Handler.Callback, View.OnKeyListener, TextWatcher, ViewPager.OnPageChangeListener, ILSMsgListener, ILFMsgListener {
	/**
	 * Column order matters: loadData copies index 1 as a long, indices 3, 4 and 6 as strings and
	 * the rest as ints into EntityBean keys of the same names.
	 */
	private static final String[] PROJECTION_FROM = new String[] {
			"_id", "date", "from_me", "jid",
			"message", "send_status", "message_type",
            "read"
    };
    /**
     * Read only by updateContactStatus, which uses just status_mode.
     */
    private static final String[] STATUS_QUERY = new String[] { "status_mode", "status_message" };
    private Context context = null;
	private View view = null;
	private MsgListView mMsgListView;
	private ChatAdapter chatAdapter = null;
	private ViewPager mFaceViewPager;
	private int mCurrentPage = 0;// 当前页码
	private Button mSendMsgBtn;
	private ImageButton mFaceSwitchBtn;
    private  ImageButton add_more_btn;
    private ImageButton chat_show_back_btn;
    private TextView chat_ivTitleName;
	private ImageView mTitleStatusView;
	private EditText mChatEditText;
    private LinearLayout mFaceRoot;
    private LinearLayout maddRoot;
	/**
	 * Captured once in initView; onKey compares its softInputMode to decide whether back should
	 * close the panels.
	 */
	private WindowManager.LayoutParams mWindowNanagerParams;
	private boolean mIsFaceShow = false;
	private boolean mIsMoreShow = false;
	/**
	 * Filled in init from the face map's key set, in the same iteration order the grid click
	 * handler relies on for the map's values.
	 */
	private List<String> mFaceMapKeys;
	private String jid = null;
    /**
     * These initializers run before init assigns handler, so each observer's superclass receives a
     * null handler.
     */
    private ContentObserver chatContentObserver = new ChatContentObserver();
    private ContentObserver mContactObserver = new ContactObserver();
    private ContentResolver contentResolver = null ;
    /**
     * The current window of messages, oldest first after loadData reverses it; handed to the
     * adapter by handleMessage.
     */
    private List<EntityBean> contentBeans = null ;
    private Handler handler = null ;
    /**
     * One dot per emoji page; initFacePage builds six pages, so mCurrentPage indexes both the
     * pager and this array.
     */
    private int[] bottomImgId ={ R.id.chat_guide_1,R.id.chat_guide_2,R.id.chat_guide_3,R.id.chat_guide_4,R.id.chat_guide_5,R.id.chat_guide_6 };
    /**
     * Step added to sumPage on each pull-down refresh.
     */
    private int numPage = 10 ;
    /**
     * Row limit for loadData; for example 10 at first, 20 after one pull-down, 30 after two, and
     * reset to 10 by refresh.
     */
    private int sumPage = 10 ;
    // 底部小圆点图片
    private ImageView[] imageViews;
    /**
     * Placeholder icons decoded in refresh, then replaced from the avatar thread when a head icon
     * decodes.
     */
    private Bitmap personBitmap = null ;
    private Bitmap myBitmap = null ;

	/**
	 * Only stores the context; no views exist until init, and initView later casts this context to
	 * Activity.
	 */
	public ChatPanleView(Context context) 
	{
		super(context);
		this.context = context;
	}

    /**
     * Must be set before refresh: the title, the queries, the read-marking observer and the
     * message filters all use it.
     */
    public void setJid(String jid) {
        this.jid = jid;
    }

    @Override
	public FormParameter getFormParameter() 
	{
		FormParameter formParameter = new FormParameter();
		formParameter.setShowtitle(false);
		formParameter.setWidth(-1);
		formParameter.setHeight(-1);
		return formParameter;
	}

	@Override
	public View getView() 
	{
		return view;
	}

	/**
	 * Order matters: handler and resolver come first, and initView must run before regEvent
	 * because regEvent dereferences the widgets it finds.
	 */
	@Override
	public void init()
	{
        this.contentResolver = context.getContentResolver();
        // Handler(Callback) binds to the calling thread's Looper, so init must run on a thread
        // that has one, normally the UI thread.
        this.handler = new Handler(this);
        this.contentBeans = new ArrayList<EntityBean>();
        context.getContentResolver().registerContentObserver(DBValue.ROSTER_URI, true, mContactObserver);
        context.getContentResolver().registerContentObserver(DBValue.CHAT_URI,true, chatContentObserver);
		initView();
		regEvent(true);

        // 将表情map的key保存在数组中
        Set<String> keySet = XXApp.getInstance().getFaceMap().keySet();
        mFaceMapKeys = new ArrayList<String>();
        mFaceMapKeys.addAll(keySet);
    }

	private void initView() 
	{
        // If the context is null or inflation fails, every widget field stays null.
        if(context != null) {
            view = LayoutInflater.from(context).inflate(R.layout.chat_panel, null);
            if(view != null) {
                //标题栏布局
                chat_ivTitleName = (TextView) view.findViewById(R.id.tztg_title_txt);
                chat_ivTitleName.setVisibility(View.VISIBLE);
                chat_show_back_btn = (ImageButton) view.findViewById(R.id.tztg_title_back_btn);
                // 获取Activity的Window属性
                mWindowNanagerParams = ((Activity)context).getWindow().getAttributes();

                // 聊天数据集合和聊天界面ListView
                mMsgListView = (MsgListView) view.findViewById(R.id.msg_listView);
                // 设置聊天背景
                mMsgListView.setBackgroundColor(Color.parseColor("#EBEBEB"));
                // 关闭上拉加载
                mMsgListView.setPullLoadEnable(false);

                chatAdapter = new ChatAdapter(context);
                mMsgListView.setAdapter(chatAdapter);
                // 发送消息按钮控件
                mSendMsgBtn = (Button) view.findViewById(R.id.send);
                // 表情开关
                mFaceSwitchBtn = (ImageButton) view.findViewById(R.id.face_switch_btn);
                //添加更多
                add_more_btn = (ImageButton) view.findViewById(R.id.add_more_btn);
                // 编辑框EditText
                mChatEditText = (EditText) view.findViewById(R.id.input);

                // 表情Layout，底部小圆点
                mFaceRoot = (LinearLayout) view.findViewById(R.id.face_ll);
                //更多Layout
                maddRoot = (LinearLayout) view.findViewById(R.id.add_ll);
                // 表情
                mFaceViewPager = (ViewPager) view.findViewById(R.id.face_pager);
                // Needs view, mFaceViewPager, mFaceRoot and maddRoot, so it runs only after they
                // are looked up.
                initFacePage();
            }
        }
	}

	/**
	 * Builds six emoji grids for the pager, selects the dot for mCurrentPage, starts with the
	 * emoji panel hidden and fills the "+" panel.
	 */
	private void initFacePage() 
	{
		List<View> lv = new ArrayList<View>();
		// 表情页数
		for (int i = 0; i < 6; i++) 
		{
			lv.add(getGridView(i));
		}
        FacePageAdeapter adapter = new FacePageAdeapter(lv);
        mFaceViewPager.setAdapter(adapter);
        mFaceViewPager.setCurrentItem(mCurrentPage);
		adapter.notifyDataSetChanged();
        // 底部小圆点
        imageViews = new ImageView[bottomImgId.length];
        for (int i = 0; i < imageViews.length; i++) {
            imageViews[i] = (ImageView) view.findViewById(bottomImgId[i]);
        }
        // mCurrentPage is 0 here; onPageSelected moves the selection afterwards.
        imageViews[mCurrentPage].setSelected(true);
        // 隐藏表情选择框
		mFaceRoot.setVisibility(View.GONE);

        //加载“+”布局
        if(XXApp.getInstance().getMBeans() != null && maddRoot != null) {
            // Clearing first keeps entries from doubling if this panel is built again; null items
            // from getaddRootItem are skipped.
            maddRoot.removeAllViews();
            for (int i = 0; i < XXApp.getInstance().getMBeans().size(); i++) {
                View view = getaddRootItem(i);
                if (view != null) {
                    maddRoot.addView(view);
                }
            }
        }
	}

	/**
	 *
     * 功 能：生成“+”里面的布局
     * 参 数：position:所在位置
     * 返 回：返回布局
     */
    public View getaddRootItem(int position){
        // Returns null when the bean at position is null; otherwise it builds a vertical cell with
        // a 50dp image button over a centred label.
        MBean mBean = null;
        String Name = null;
        int imgId = 0;
        if(XXApp.getInstance().getMBeans().get(position) == null){
            return null;
        }
        else{
            mBean = XXApp.getInstance().getMBeans().get(position);
            Name = mBean.getItemName();
            imgId = mBean.getImgId();
        }

        LinearLayout linearLayout = new LinearLayout(context);
        // Despite its name, dp5 holds 20dp, used as left and right padding.
        int dp5 = LWFlowUtil.dip2px(context,20);
        linearLayout.setPadding(dp5,0,dp5,0);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        ImageButton imageButton = new ImageButton(context);
        imageButton.setBackgroundResource(imgId);
        int Imgdp = LWFlowUtil.dip2px(context,50);
        linearLayout.addView(imageButton,Imgdp,Imgdp);
        TextView textView = new TextView(context);
        textView.setText(Name);
        textView.setGravity(Gravity.CENTER);
        textView.setTextColor(Color.parseColor("#AA000000"));
        textView.setTextSize(14);
        linearLayout.addView(textView,new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        // The position is stored as a String tag and read back in the click handler, which only
        // shows a toast.
        imageButton.setTag(position+"");
        imageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String position = (String) v.getTag();
                Toast.makeText(context,"正在努力开发中...",Toast.LENGTH_SHORT).show();
            }
        });
        return linearLayout;
    }

    /**
     * 功 能：获取表情GridView
     * 参 数：page 页面位置
     * 返 回：GridView
     */
    private GridView getGridView(int page) {
        // Seven columns; FaceAdapter decides which faces appear for the given page.
        GridView gv = new GridView(context);
        gv.setNumColumns(7);
        gv.setSelector(new ColorDrawable(Color.TRANSPARENT));
        gv.setBackgroundColor(Color.TRANSPARENT);
        gv.setCacheColorHint(Color.TRANSPARENT);
        gv.setHorizontalSpacing(1);
        gv.setVerticalSpacing(1);
        gv.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
        gv.setGravity(Gravity.CENTER);
        gv.setAdapter(new FaceAdapter(context, page));
        // Consumes ACTION_MOVE so the grid itself never scrolls.
        gv.setOnTouchListener(forbidenScroll());
        gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int sourcePosition, long arg3) {
                // The cell at index XXApp.NUM acts as a delete key, so each page holds NUM faces
                // with indices 0 to NUM-1 before it.
                if (sourcePosition == XXApp.NUM) { // 删除键的位置
                    int selection = mChatEditText.getSelectionStart();
                    String text = mChatEditText.getText().toString();
                    // With the cursor at 0, nothing is deleted.
                    if (selection > 0) {
                        // The substring runs from the cursor minus one to the end, so it equals
                        // "]" only when the cursor sits right after a final "]". For example,
                        // "hi[smile]" with the cursor at 9 gives "]", and lastIndexOf("[") is 2,
                        // so delete(2,9) leaves "hi".
                        String text2 = text.substring(selection - 1);
                        if ("]".equals(text2)) {
                            int start = text.lastIndexOf("[");
                            int end = selection;
                            mChatEditText.getText().delete(start, end);
                            return;
                        }
                        // Otherwise only the single character before the cursor is removed.
                        mChatEditText.getText().delete(selection - 1, selection);
                    }
                } else {
                    // Converts the page and cell into a flat face index; for example, page 2, cell
                    // 3 gives 2*NUM+3, the index used for both the resource id and the key.
                    int count = mCurrentPage * XXApp.NUM + sourcePosition;
                    // 图片转为静态表情，参数1：上下文，参数2：表情图片资源id
                    Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), (Integer) XXApp.getInstance().getFaceMap().values().toArray()[count]);
                    if (bitmap != null) {
                        int rawHeigh = bitmap.getHeight();
                        int rawWidth = bitmap.getWidth();
                        int newHeight = 40;
                        int newWidth = 40;
                        // 计算缩放因子
                        float heightScale = ((float) newHeight) / rawHeigh;
                        float widthScale = ((float) newWidth) / rawWidth;
                        // 缩放图片
                        Matrix matrix = new Matrix();
                        matrix.postScale(widthScale, heightScale);
                        Bitmap newBitmap = Bitmap.createBitmap(bitmap, 0, 0, rawWidth, rawHeigh, matrix, true);
                        ImageSpan imageSpan = new ImageSpan(context, newBitmap);
                        String emojiStr = mFaceMapKeys.get(count);
                        SpannableString spannableString = new SpannableString(emojiStr);
                        // The image covers the key from its first '[' through its first ']', while
                        // the underlying text stays the key, so sending transmits the key string.
                        spannableString.setSpan(imageSpan, emojiStr.indexOf('['), emojiStr.indexOf(']') + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        // append always adds at the end of the text, whatever the cursor position.
                        mChatEditText.append(spannableString);
                    } else {
                        // With no decodable bitmap, the plain key text goes in at the cursor
                        // instead. For example, "ab" with the cursor at 1 and key "[x]" becomes
                        // "a[x]b", with the cursor set to 4.
                        String ori = mChatEditText.getText().toString();
                        int index = mChatEditText.getSelectionStart();
                        StringBuilder stringBuilder = new StringBuilder(ori);
                        stringBuilder.insert(index, mFaceMapKeys.get(count));
                        mChatEditText.setText(stringBuilder.toString());
                        mChatEditText.setSelection(index + mFaceMapKeys.get(count).length());
                    }
                }
            }
        });
        return gv;
    }

	private View.OnTouchListener forbidenScroll()
	{
		// Returning true on a move event consumes it; all other events return false and are
		// handled normally.
		return new View.OnTouchListener()
		{
			@Override
			public boolean onTouch(View v, MotionEvent event) 
			{
				if (event.getAction() == MotionEvent.ACTION_MOVE) 
				{
					return true;
				}
				return false;
			}
		};
	} 
	
	/**
	 * 注册各种事件
	 * @param reg
	 */
	private void regEvent(boolean reg) 
	{
		// true attaches this object as listener to every widget and to the LS and LF message
		// channels; init passes true and OnDestroy passes false.
		if (reg) 
		{
			mMsgListView.setOnTouchListener(this);
			mMsgListView.setXListViewListener(this);
			mChatEditText.setOnTouchListener(this);
			mFaceSwitchBtn.setOnClickListener(this);
            add_more_btn.setOnClickListener(this);
			mSendMsgBtn.setOnClickListener(this);
            chat_show_back_btn.setOnClickListener(this);
			mChatEditText.setOnKeyListener(this);
			mChatEditText.addTextChangedListener(this);
			mFaceViewPager.setOnPageChangeListener(this);
            addILSMsgListener(this);
            addILFMsgListener(this);
		}
		else
		{
			mMsgListView.setOnTouchListener(null);
			mMsgListView.setXListViewListener(null);
			mChatEditText.setOnTouchListener(null);
			mFaceSwitchBtn.setOnClickListener(null);
			mSendMsgBtn.setOnClickListener(null);
            mSendMsgBtn.setOnClickListener(null);
            chat_show_back_btn.setOnClickListener(null);
			mChatEditText.setOnKeyListener(null);
			mChatEditText.addTextChangedListener(null);
			mFaceViewPager.setOnPageChangeListener(null);
            this.removeILSMsgListener(null);
            this.removeILFMsgListener(null);
		}
	} 

	/**
	 * Starts a fresh view of the conversation: it empties the input (which disables send through
	 * afterTextChanged), resets the window to 10 rows, clears the list, sets the title, installs
	 * placeholder avatars, loads rows and starts the avatar thread.
	 */
	@Override
	public void refresh() 
	{
        //edittext 清空
        if(mChatEditText != null){
            mChatEditText.setText("");
        }
        sumPage = 10;
        if(contentBeans != null){
            contentBeans.clear();
        }
        else{
            contentBeans = new ArrayList<EntityBean>();
        }

        //显示消息
        chat_ivTitleName.setText(XMPPHelper.splitJidAndServer(jid));
        personBitmap = BitmapFactory.decodeResource(context.getResources(),R.drawable.chat_address_item_icon_online);
        myBitmap = BitmapFactory.decodeResource(context.getResources(),R.drawable.chat_address_item_icon_online);
        loadData();
        initPersonIcon();
	}

    /**
     * 功 能：加载数据到List集合，Handler发送通知到ListView显示
     * 参 数：
     * 返 回：
     */
    private void loadData() {
        String select = "jid= ? AND current_name = ? ";
        if(contentResolver != null) {
            Cursor cursor_ = contentResolver.query(DBValue.CHAT_URI, PROJECTION_FROM,
                    select, new String[]{jid, Global.getInstance().getUserInfo().getUserflag()}, "date DESC LIMIT "+sumPage);
            cursor_.moveToFirst();
            // Cleared right before filling so each reload replaces the list instead of extending
            // it.
            contentBeans.clear();
            while (!cursor_.isAfterLast()) {
                EntityBean bean = new EntityBean();
                bean.set(PROJECTION_FROM[0], cursor_.getInt(cursor_.getColumnIndex(PROJECTION_FROM[0])));
                bean.set(PROJECTION_FROM[1], cursor_.getLong(cursor_.getColumnIndex(PROJECTION_FROM[1])));
                bean.set(PROJECTION_FROM[2], cursor_.getInt(cursor_.getColumnIndex(PROJECTION_FROM[2])));
                bean.set(PROJECTION_FROM[3], cursor_.getString(cursor_.getColumnIndex(PROJECTION_FROM[3])));
                bean.set(PROJECTION_FROM[4], cursor_.getString(cursor_.getColumnIndex(PROJECTION_FROM[4])));
                bean.set(PROJECTION_FROM[5], cursor_.getInt(cursor_.getColumnIndex(PROJECTION_FROM[5])));
                bean.set(PROJECTION_FROM[6], cursor_.getString(cursor_.getColumnIndex(PROJECTION_FROM[6])));
                bean.set(PROJECTION_FROM[7], cursor_.getInt(cursor_.getColumnIndex(PROJECTION_FROM[7])));
                contentBeans.add(bean);
                cursor_.moveToNext();
            }
            // The cursor is closed before the list is reversed and handed over through message
            // 100.
            cursor_.close();
            Collections.reverse(contentBeans);
            if (handler != null) {
                handler.sendEmptyMessage(100);
            }
        }
    }

    private void initPersonIcon() {
        // Fetches head icons for jid and for the current user on a worker thread, decodes them and
        // scales them to a 40dp square. It overwrites personBitmap and myBitmap, then posts 110 so
        // the adapter picks them up on the handler thread; an icon that is null or fails to decode
        // keeps its placeholder.
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                int dp5 = LWFlowUtil.dip2px(context, 40);
                // Without an IM manager (MainActivity destroyed) the placeholders stay.
                if (XXApp.getInstance().getImManager() == null) return;
                byte[] ipersonByte = XXApp.getInstance().getImManager().getHeadIcon(jid);
                if (ipersonByte != null) {
                    Bitmap personHead = BitmapFactory.decodeByteArray(ipersonByte, 0, ipersonByte.length);
                    if(personHead != null) {
                        personBitmap = Util.zoomBitmap(personHead, dp5, dp5);
                    }
                }
                ipersonByte = XXApp.getInstance().getImManager().getHeadIcon(Global.getInstance().getUserInfo().getUserflag());
                if (ipersonByte != null) {
                    Bitmap personHead = BitmapFactory.decodeByteArray(ipersonByte, 0, ipersonByte.length);
                    if(personHead != null) {
                        myBitmap = Util.zoomBitmap(personHead, dp5, dp5);
                    }
                }
                // After OnDestroy, handler is null, so a late thread posts nothing.
                if (handler != null) {
                    handler.sendEmptyMessage(110);
                }
            }
        });
        thread.start();
    }

    @Override
    public void refreshByTime(){}

    @SuppressLint("NewApi")
	private void updateContactStatus()
	{
		// Exactly one roster row picks an icon by status_mode, with unknown modes shown like
		// "away"; any other row count hides the icon.
		Cursor localCursor = context.getContentResolver().query(DBValue.ROSTER_URI, STATUS_QUERY, "jid = ?",
				new String[]{jid}, null);
        mTitleStatusView.setVisibility(View.VISIBLE);
        mTitleStatusView.setBackground(null);
		if (localCursor.getCount() == 1) 
		{
			localCursor.moveToFirst();
			String statusMode = localCursor.getString(localCursor.getColumnIndex("status_mode"));
			if("chat".equals(statusMode)){
                mTitleStatusView.setBackgroundResource(R.drawable.chat_status_qme);
            }else if("available".equals(statusMode)){
                mTitleStatusView.setBackgroundResource(R.drawable.chat_status_online);
            }else if("away".equals(statusMode)){
                mTitleStatusView.setBackgroundResource(R.drawable.chat_status_leave);
            }else if("phone".equals(statusMode)){
                mTitleStatusView.setBackgroundResource(R.drawable.chat_status_busy);
            }else if("dnd".equals(statusMode)){
                mTitleStatusView.setBackgroundResource(R.drawable.chat_status_invisible);
            }else{
                mTitleStatusView.setBackgroundResource(R.drawable.chat_status_leave);
            }
		}
		else
		{
            mTitleStatusView.setVisibility(View.GONE);
		}
        localCursor.close();
	}

	@Override
	public boolean onTouch(View view, MotionEvent event) 
	{
        // A tap on the message list or on the input closes both bottom panels. Returning false
        // lets the list still scroll and the input still take focus.
        switch (view.getId())
        {
            case R.id.msg_listView:
                // 点击消息ListView，隐藏底下部表情选择框
                mFaceRoot.setVisibility(View.GONE);
                mIsFaceShow = false;
                //隐藏添加其他的选项
                maddRoot.setVisibility(View.GONE);
                mIsMoreShow = false;
                break;
            case R.id.input:
                // 点击编辑框，隐藏底下部表情选择框
                mFaceRoot.setVisibility(View.GONE);
                mIsFaceShow = false;
                //隐藏添加其他的选项
                maddRoot.setVisibility(View.GONE);
                mIsMoreShow = false;
                break;
        }
        return false;
	}

	@Override
	public void onRefresh() 
	{
        // Each pull-down widens the window by numPage and reloads; handleMessage 100 ends the
        // refresh indicator.
        sumPage += numPage;
        loadData();
	}

	@Override
	public void onLoadMore() 
	{
	}

	@Override
	public void onClick(View view) 
	{
        // The emoji and "+" panels are mutually exclusive: opening one hides the other, and
        // pressing the same button again closes it.
        switch (view.getId()) {
            case R.id.face_switch_btn:
                if (!mIsFaceShow) {
                    // 显示表情选择框
                    mFaceRoot.setVisibility(View.VISIBLE);
                    mIsFaceShow = true;
                    //隐藏添加其他的选项
                    maddRoot.setVisibility(View.GONE);
                    mIsMoreShow = false;
                } else {
                    // 隐藏表情选择框
                    mFaceRoot.setVisibility(View.GONE);
                    mIsFaceShow = false;
                }
                break;
            case R.id.add_more_btn:
                if (!mIsMoreShow) {
                    //显示添加其他的选项
                    maddRoot.setVisibility(View.VISIBLE);
                    mIsMoreShow = true;
                    // 隐藏表情选择框
                    mFaceRoot.setVisibility(View.GONE);
                    mIsFaceShow = false;
                } else {
                    //隐藏添加其他的选项
                    maddRoot.setVisibility(View.GONE);
                    mIsMoreShow = false;
                }
                break;
            case R.id.send:
                // The send button only enables when the input has text.
                sendMessageIfNotNull();
                break;
            case R.id.tztg_title_back_btn:
                this.closeForm();
                break;
            default:
                break;
        }
	}

    /**
     * 功 能：发送消息到后台
     * 参 数：
     * 返 回：
     */
	private void sendMessageIfNotNull()
	{
		// Broadcasts the text within this app's package with jid and body extras, then clears the
		// input. Empty input returns without sending.
		String body = mChatEditText.getText().toString();
        if(body.length() < 1){
            return;
        }
        //广播发送
        Intent intent = new Intent();
        intent.setAction("com.quarador.oa.chatbroadcast");
        intent.setPackage(context.getPackageName());
        intent.putExtra("jid", jid);
        intent.putExtra("body", body);
        context.sendBroadcast(intent);
        mChatEditText.setText(null);
        mSendMsgBtn.setEnabled(false);
	}

	@Override
	public boolean handleMessage(Message msg) 
	{
		// Runs on handler's thread: 100 pushes the freshly loaded list and stops the pull refresh,
		// and 110 pushes the avatars. Returning false leaves nothing else marked as handled.
		if (msg.what == 100) 
		{
			if (chatAdapter != null) 
			{
				chatAdapter.setContentBeans(contentBeans);
				chatAdapter.notifyDataSetChanged();
                mMsgListView.stopRefresh();
			}
		} else if (msg.what == 110) {
            if (chatAdapter != null) {
                chatAdapter.setMyBitmap(myBitmap);
                chatAdapter.setPersonBitmap(personBitmap);
                chatAdapter.notifyDataSetChanged();
            }
        }
		return false;
	}

    // 监听数据库数据变化
    private class ChatContentObserver extends ContentObserver {
        public ChatContentObserver() {
            super(handler);
        }

        @Override
        public void onChange(boolean selfChange) {
            // 打开的会话中收到的消息即为已读
            if (!view.isShown()) return;
            ContentValues values = new ContentValues();
            values.put("read", 1);
            contentResolver.update(DBValue.CHAT_URI, values, "read = ? AND jid = ? ", new String[] { "0", jid });
        }
    }

    // 监听数据库数据变化
    private class ContactObserver extends ContentObserver {
        /**
         * Because it is created before init, this also passes a null handler; onChange reads
         * handler when it runs, after init has set it.
         */
        public ContactObserver() {
            super(handler);
        }

        @Override
        public void onChange(boolean selfChange) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                }
            });
        }
    }

	@Override
	public void OnDestroy() 
	{
		// Detaches the listeners and unregisters both observers before dropping references, so no
		// callback reaches the nulled fields; super.OnDestroy runs last.
		regEvent(false);
        contentResolver.unregisterContentObserver(chatContentObserver);
        contentResolver.unregisterContentObserver(mContactObserver);
        view = null;
		mMsgListView = null;
		chatAdapter = null;
		mFaceViewPager = null;
		mSendMsgBtn = null;
		mFaceSwitchBtn = null;
        add_more_btn = null;
        chat_show_back_btn = null;
        chat_ivTitleName = null;
		mTitleStatusView = null;
		mChatEditText = null;
		mFaceRoot = null;
        maddRoot = null;
		mWindowNanagerParams = null;
		mFaceMapKeys = null;
		jid = null;
        chatContentObserver = null;
        mContactObserver = null;
        contentResolver = null;
        contentBeans = null ;
        handler = null ;
        bottomImgId = null ;
        imageViews = null ;
        personBitmap = null ;
        myBitmap = null ;
        super.OnDestroy();
    }

    @Override
    public boolean onKey(View view, int keyCode, KeyEvent keyEvent)
    {
        // The back key closes both panels and is consumed only when the window's softInputMode
        // equals SOFT_INPUT_STATE_VISIBLE or the emoji panel is open; otherwise it passes on.
        if (keyCode == KeyEvent.KEYCODE_BACK) // 监听到返回按钮点击事件
        {
            if (mWindowNanagerParams.softInputMode == WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE || mIsFaceShow)// 点击弹出软键盘
            {
                // 隐藏表情选择框
                mFaceRoot.setVisibility(View.GONE);
                mIsFaceShow = false;
                //隐藏添加其他的选项
                maddRoot.setVisibility(View.GONE);
                mIsMoreShow = false;
                return  true ;
            }
        }
        // 不处理此事件
        return false;
    }

    @Override
    public void afterTextChanged(Editable editable) {
        // The send button stays enabled exactly while the input holds at least one character.
        if(editable.length() > 0) {
            mSendMsgBtn.setEnabled(true);
        }
        else {
            mSendMsgBtn.setEnabled(false);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

    }

    @Override
    public void onPageScrollStateChanged(int arg0) {
    }

    @Override
    public void onPageScrolled(int index, float v, int i2) {

    }

    // 设置当前选中底部点
    @Override
    public void onPageSelected(int index) {
        // The old dot is cleared before mCurrentPage changes; the emoji click handler also reads
        // mCurrentPage to compute face indices, so it must track the pager.
        imageViews[mCurrentPage].setSelected(false);
        imageViews[index].setSelected(true);
        mCurrentPage = index;
    }

    @Override
    public Object onLSMsg(int i, Object... objects) {
        // Code -1200 carries a message bean that is appended only when its jid matches this
        // conversation, after which the list scrolls to the last item.
        if(i == -1200) {
            if (objects != null && objects[0] != null) {
                EntityBean bean = (EntityBean) objects[0];
                if (jid != null) {
                    if (bean != null && jid.equals(bean.get("jid")) && chatAdapter != null) {
                        chatAdapter.addDate(bean);
                        mMsgListView.setSelection(chatAdapter.getCount() - 1);
                    }
                }
            }
        }
        else if(i == 111) {
            if(objects != null && objects.length >= 3 && "chat_addrssbook".equals(objects[0]) && jid != null) {
                String _jid = getJID((String) objects[2]);
                String _type = (String)objects[1];
                if (jid.equals(_jid)) {
                    // An "unavailable" presence shows the avatar grey, and any other type keeps the
                    // loaded avatar as is.
                    if (!"unavailable".equals(_type)) {
                        if(chatAdapter != null) {
                            chatAdapter.setPersonBitmap(personBitmap);
                            chatAdapter.notifyDataSetChanged();
                        }
                    } else {
                        if(chatAdapter != null) {
                            chatAdapter.setPersonBitmap(Util.convertGreyImg(personBitmap));
                            chatAdapter.notifyDataSetChanged();
                        }
                    }
                }
            }
        }
        return null;
    }

    /**
     * Returns the part before the first "/", or the whole string when there is none; for example,
     * "a@b/phone" gives "a@b".
     */
    public String getJID(String type) {
        String jid = type ;
        int index = type.indexOf("/");
        if(index >= 0) {
            jid = type.substring(0,index);
        }
        return jid ;
    }

    @Override
    public Object onLFMsg(int i, Object... objects) {
        // Code -10 closes the open panel, checking the emoji panel first, and returns false. When
        // neither panel is visible, or for other codes, it returns null.
        if(i == -10) {
            if(mFaceRoot != null && mFaceRoot.getVisibility() == View.VISIBLE) {
                mFaceRoot.setVisibility(View.GONE);
                return false;
            }
            else if(maddRoot != null && maddRoot.getVisibility() == View.VISIBLE) {
                maddRoot.setVisibility(View.GONE);
                return false;
            }
        }
        return null;
    }
}
