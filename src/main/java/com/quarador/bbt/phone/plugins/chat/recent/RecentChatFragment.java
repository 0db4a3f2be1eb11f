/*
 * Shows the signed-in user's latest message with each chat partner, read from the chat content
 * provider, and opens a chat panel for a tapped or long-pressed row. onCreate builds the handler,
 * observer and adapter, starts requery and registers the observer; requery runs two queries on a
 * worker thread and posts the list cursor as message 100. handleMessage then installs that cursor
 * in the cursor field and adapter on the handler's thread and broadcasts whether unread messages
 * exist. Any change under the chat URI makes the observer requery, so marking rows read or
 * deleting a chat refreshes the list. Click, long-click and the quick-action menu all read the jid
 * from the shared cursor field, and a long press stores it in delJID for the menu.
 */
package com.quarador.bbt.phone.plugins.chat.recent;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.ContentObserver;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.quarador.LEAP.Base.Objects.EntityBean;
import com.quarador.android.Global;
import com.quarador.android.util.Util;
import com.quarador.android.widget.lviewpage.FragmentView;
import com.quarador.android.workflow.LWFlowUtil;
import com.quarador.bbt.phone.R;
import com.quarador.bbt.phone.plugins.chat.XXApp;
import com.quarador.bbt.phone.plugins.chat.chatpanel.ChatPanleView;
import com.quarador.bbt.phone.plugins.chat.db.DBValue;
import com.quarador.bbt.phone.plugins.chat.quickaction.ActionItem;
import com.quarador.bbt.phone.plugins.chat.quickaction.QuickAction;

/**
 * One instance serves as the list's click and long-click listener and as the Handler callback, so
 * every path shares the cursor and flag fields below.
 */
public class RecentChatFragment extends FragmentView implements AdapterView.OnItemClickListener, Handler.Callback, AdapterView.OnItemLongClickListener
{
    
    private View         view                = null;
    
    private Context      context             = null;
    
    /**
     * Worker threads read this field and skip posting once onDestroy has set it to null.
     */
    private Handler      mainHandler         = null;
    
    /** 近期聊天记录的列表 **/
    private ListView     chat_recent_listview;
    
    /** 用于观察数据库的变化 **/
    private ContentObserver mChatObserver        = null;
    
    private ContentResolver mContentResolver;
    
    /** 适配器 **/
    private RecentChatAdapter mRecentChatAdapter;
    
    /** 近期聊天记录的游标 **/
    private Cursor       cursor;
    
    /**
     * Created on item click; the quick action's open item reuses it when it already exists.
     */
    private ChatPanleView chatPanleView       = null;
    
    /**
     * Written by the requery worker thread, then read and reset in handleMessage on the handler's
     * thread.
     */
    private boolean      isHaveUnreadNews    = false;                                                                       //是否拥有未读简讯
    
    /**
     * The click handlers and loadPersonIcon look up the jid column by name, so "jid" must stay in
     * this projection.
     */
    private static final String[] FROM = { "_id", "date", "from_me", "jid", "message", "read" };
    
    private static final String   SORT_ORDER = "date DESC";                                                        // 按聊天时间降序排列
    
    /**
     * Holds the last long-pressed jid; both the delete and the open quick actions use it.
     */
    private String delJID = null;                                //删除的Jid
    
    public RecentChatFragment(Context context)
    {
        super(context);
        this.context = context;
    }
    
    @Override
    public void onCreate()
    {
        mainHandler = new Handler(this);
        // ChatObserver passes mainHandler to its super constructor, so the handler must already
        // exist here.
        mChatObserver = new ChatObserver();
        // 获取Content解析者的对象
        mContentResolver = context.getContentResolver();
        mRecentChatAdapter = new RecentChatAdapter(context);
        
        // The cursor field is only assigned in handleMessage, so the adapter starts empty until
        // the first message 100 arrives.
        mRecentChatAdapter.setCursor(cursor);
        requery();
        
        // With notifyForDescendants true, changes to URIs below CHAT_URI also trigger the
        // observer.
        context.getContentResolver().registerContentObserver(DBValue.CHAT_URI, true, mChatObserver);
    }
    
    @Override
    public void onStart()
    {
    }
    
    @Override
    public View onCreateView(Context context)
    {
        view = LayoutInflater.from(context).inflate(R.layout.chat_viewpage_recent_fragment, null);
        
        chat_recent_listview = (ListView)view.findViewById(R.id.chat_recent_listview);
        
        // mRecentChatAdapter is set only in onCreate and cleared in onDestroy, so the list gets an
        // adapter only when onCreate has already run.
        chat_recent_listview.setAdapter(mRecentChatAdapter);
        
        regEvent(true);
        return view;
    }
    
    @Override
    public void onStop()
    {
    }
    
    @Override
    public void onDestroyView()
    {
        
        // Listeners are detached before the view references are dropped, so the list no longer
        // calls back into this object.
        regEvent(false);
        
        view = null;
        chat_recent_listview = null;
    }
    
    @Override
    public void onDestroy()
    {
        
        mContentResolver.unregisterContentObserver(mChatObserver);
        if (null != cursor) {
            cursor.close();
        }
        // With mainHandler null, a requery still in flight closes its cursor instead of posting
        // it.
        mainHandler = null;
        mChatObserver = null;
        mContentResolver = null;
        mRecentChatAdapter = null;
    }
    
    private void regEvent(boolean flag)
    {
        if (flag) {
            if (chat_recent_listview != null) {
                chat_recent_listview.setOnItemClickListener(this);
                chat_recent_listview.setOnItemLongClickListener(this);
            }
            
        }
        else {
            if (chat_recent_listview != null) {
                chat_recent_listview.setOnItemClickListener(null);
                chat_recent_listview.setOnItemLongClickListener(null);
            }
        }
    }
    
    @Override
    public void onItemClick(AdapterView<?> adapterview, View view, int position, long id)
    {
        // Guards against a stale position, for example position 3 when the cursor holds only 3
        // rows (0 to 2).
        if (cursor == null || cursor.getCount() <= position) {
            return;
        }
        cursor.moveToPosition(position);
        String jid = cursor.getString(cursor.getColumnIndex("jid"));
        if (jid == null || "".equals(jid)) {
            return;
        }
        
        ContentValues values = new ContentValues();
        values.put("read", 1);
        // Marks every unread row with this jid as read, so the next unread query finds fewer rows.
        mContentResolver.update(DBValue.CHAT_URI, values, "read = ?  and jid = ? ", new String[] { "0", jid });
        
        chatPanleView = new ChatPanleView(context);
        chatPanleView.setJid(jid);
        showForm(chatPanleView, 2);
    }
    
    public void requery()
    {
        // Each call starts a new thread, so overlapping requeries can each post a message 100, and
        // the last one handled wins.
        new Thread(new Runnable()
        {
            
            @Override
            public void run()
            {
                if (mContentResolver != null) {
                    Cursor cursor;
                    // Keeps the rows whose date equals the newest date of some jid: with jid A at
                    // dates 5 and 9 and jid B at 7, rows dated 9 and 7 match, then current_name
                    // filters them and SORT_ORDER lists 9 before 7. The subquery groups the whole
                    // chats table without a current_name filter.
                    String SELECT = "current_name = ? AND date in (select max(date) from chats group by jid having count(*)>0)";
                    cursor = mContentResolver.query(DBValue.CHAT_URI, FROM, SELECT, new String[] { Global.getInstance().getUserInfo().getUserflag() }, SORT_ORDER);
                    
                    String selection = "current_name = ? AND from_me = 0 AND read = 0";
                    // Only the row count matters here, so only _id is fetched.
                    Cursor newsCursor = mContentResolver.query(DBValue.CHAT_URI, new String[] { "_id" }, selection, new String[] { Global.getInstance().getUserInfo().getUserflag() }, null);
                    if (newsCursor != null && newsCursor.getCount() > 0) {
                        isHaveUnreadNews = true;
                    }
                    else {
                        isHaveUnreadNews = false;
                    }
                    if (newsCursor != null) {
                        newsCursor.close();
                    }
                    // A local copy keeps onDestroy from nulling the field between the null check
                    // and the send.
                    Handler handler = mainHandler;
                    if (handler != null) {
                        // The new cursor travels with message 100 and is published to the field
                        // on the main thread, where the adapter closes the previous cursor.
                        handler.sendMessage(handler.obtainMessage(100, cursor));
                    }
                    else if (cursor != null) {
                        cursor.close();
                    }
                }
            }
        }).start();
    }
    
    @Override
    public boolean handleMessage(Message msg)
    {
        if (msg.what == 100) {
            Cursor newCursor = (Cursor)msg.obj;
            // A null cursor leaves the previous list in place, but the broadcast below still goes
            // out.
            if (newCursor != null) {
                
                if (mRecentChatAdapter != null) {
                    cursor = newCursor;
                    mRecentChatAdapter.setCursor(cursor);
                    mRecentChatAdapter.notifyDataSetChanged();
                }
                else {
                    // After onDestroy the adapter is null, so the cursor has no owner and is
                    // closed here.
                    newCursor.close();
                }
            }
            
            Intent chatIntent = new Intent();//创建Intent对象
            Bundle bundle = new Bundle();
            // The intent carries intentMark 100 plus the unread flag, sent to receivers registered
            // for this action string.
            chatIntent.putExtra("intentMark", 100);
            bundle.putBoolean("isHaveUnreadNews", isHaveUnreadNews);
            chatIntent.putExtras(bundle);
            chatIntent.setAction("com.quarador.oa.phone.plugins.menu.MenuBroadcastReceiver");
            context.sendBroadcast(chatIntent);//发送广播
            // Reset after each broadcast; the next requery computes it again.
            isHaveUnreadNews = false;
        }
        else if (msg.what == 101) {
            
        }
        // Returning false lets the Handler's own handleMessage run as well.
        return false;
    }
    
    /**
     * jid 所对应的头像 获取
     */
    public void loadPersonIcon()
    {
        // Walks the shared cursor from the first row on a worker thread, building one bean per row
        // with its jid and a square icon, then posts message 101.
        Thread thread = new Thread(new Runnable()
        {
            
            @Override
            public void run()
            {
                if (cursor != null) {
                    cursor.moveToFirst();
                    while (!cursor.isAfterLast()) {
                        EntityBean bean = new EntityBean();
                        String jid = cursor.getString(cursor.getColumnIndex("jid"));
                        bean.set("jid", jid);
                        Bitmap b = null;
                        byte[] buff = XXApp.getInstance().getImManager().getHeadIcon(jid);
                        /** 将字节数组转换为ImageView可调用的Bitmap对象 **/
                        int picWidth = LWFlowUtil.dip2px(context, 50.0F);
                        // When there are no icon bytes, or they fail to decode, the default online
                        // icon is scaled to the same size instead.
                        if (buff != null) {
                            Bitmap bitmap = BitmapFactory.decodeByteArray(buff, 0, buff.length);
                            if (null != bitmap) {
                                b = Util.zoomBitmap(bitmap, picWidth, picWidth);
                            }
                            else {
                                b = Util.zoomBitmap(BitmapFactory.decodeResource(context.getResources(), R.drawable.chat_address_item_icon_online), picWidth, picWidth);
                            }
                            
                        }
                        else {
                            b = Util.zoomBitmap(BitmapFactory.decodeResource(context.getResources(), R.drawable.chat_address_item_icon_online), picWidth, picWidth);
                        }
                        bean.set("bitmap", b);
                        cursor.moveToNext();
                    }
                    if (null != mainHandler) {
                        mainHandler.sendEmptyMessage(101);
                    }
                    
                }
            }
        });
        
        thread.start();
        
    }
    
    //用户的quickActionBar 子菜单
    @Override
    public boolean onItemLongClick(AdapterView<?> adapterview, View view, int position, long id)
    {
        // Returning false for a stale position or blank jid lets the normal item click handle the
        // press.
        if (cursor == null || cursor.getCount() <= position) {
            return false;
        }
        cursor.moveToPosition(position);
        String jid = cursor.getString(cursor.getColumnIndex("jid"));
        if (jid == null || "".equals(jid)) {
            return false;
        }
        // Stored because the menu callback runs later, after the cursor may have moved.
        delJID = jid;
        // Anchors the popup at the row's icon view.
        showChildQuickActionBar(view.findViewById(R.id.icon));
        
        // The long press is consumed, so the item click does not fire as well.
        return true;
    }
    
    private void showChildQuickActionBar(View longClickView)
    {
        QuickAction mQuickAction = new QuickAction(context, 0);
        
        // The action ids 0 and 1 match the cases in the switch below.
        mQuickAction.addActionItem(new ActionItem(0, "删除", context.getResources().getDrawable(R.drawable.chat_del)));
        mQuickAction.addActionItem(new ActionItem(1, "打开", context.getResources().getDrawable(R.drawable.chat_open)));
        
        mQuickAction.setOnActionItemClickListener(new QuickAction.OnActionItemClickListener() {
            
            @Override
            public void onItemClick(QuickAction source, int pos, int actionId)
            {
                switch (actionId) {
                    case 0:
                        // Deletes the current user's chat rows for this jid; the
                        // observer then requeries the list.
                        mContentResolver.delete(DBValue.CHAT_URI, "current_name = ? AND jid = ? ", new String[] { Global.getInstance().getUserInfo().getUserflag(), delJID });
                        break;
                    case 1:
                        // Opening needs a jid; a blank delJID does nothing.
                        if (delJID == null || "".equals(delJID)) {
                            return;
                        }
                        
                        ContentValues values = new ContentValues();
                        values.put("read", 1);
                        mContentResolver.update(DBValue.CHAT_URI, values, "read = ?  and jid = ? ", new String[] { "0", delJID });
                        // Reuses the panel from an earlier click when there is one; otherwise a
                        // new one is created.
                        if (chatPanleView == null) {
                            chatPanleView = new ChatPanleView(context);
                        }
                        chatPanleView.setJid(delJID);
                        showForm(chatPanleView, 2);
                        break;
                    default:
                        break;
                }
                
            }
        });
        
        mQuickAction.show(longClickView);
    }
    
    /**
     * 通过继承ContentObserver对象实现数据库的监听效果
     * 
     */
    private class ChatObserver extends ContentObserver
    {
        
        public ChatObserver()
        {
            // Passing mainHandler makes onChange run on that handler's thread.
            super(mainHandler);
        }
        
        @Override
        public void onChange(boolean selfChange)
        {
            // Every change notification starts a full requery on a new worker thread.
            requery();
        }
        
    }
    
}
