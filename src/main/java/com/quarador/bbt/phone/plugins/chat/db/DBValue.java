package com.quarador.bbt.phone.plugins.chat.db;

import android.net.Uri;

public class DBValue {
	public static final String ROSTER_AUTHORITY = "com.quarador.bbt.chat.provider.Roster";
	public static final Uri ROSTER_URI = Uri.parse("content://" + DBValue.ROSTER_AUTHORITY + "/roster");
	public static final String ROSTER_TABLE = "roster";
	public static final String ROSTER_DEFAULT_SORT_ORDER = "name_first_letter DESC, alias COLLATE NOCASE";

	public static final String CHAT_AUTHORITY = "com.quarador.bbt.chat.provider.Chats";
	public static final Uri CHAT_URI = Uri.parse("content://" + DBValue.CHAT_AUTHORITY + "/chats");
	public static final String CHAT_TABLE = "chats";
	public static final String CHAT_DEFAULT_SORT_ORDER = "_id ASC";
	public static final String CHAT_CONTENT_ITEM_TYPE = "vnd.android.cursor.item/vnd.yaxim.chat";
	public static final String CHAT_CONTENT_TYPE = "vnd.android.cursor.dir/vnd.yaxim.chat";

	public static final String _ID = "_id";
	public static final String _COUNT = "_count";

	// 数据库的名称和版本号
	public static final String DATABASE_NAME = "quarador_oa_chat.db";
	public static final int DATABASE_VERSION = 7;
	// 联系人表字段
	public static final String JID = "jid";
	public static final String ALIAS = "alias";
	public static final String STATUS_MODE = "status_mode";
	public static final String LETTER = "name_first_letter";
	public static final String STATUS_MESSAGE = "status_message";
	public static final String GROUP = "roster_group";
	// 聊天记录字段
	public static final String DATE = "date";
	public static final String DIRECTION = "from_me";// 方向
	public static final String MESSAGE = "message";// 消息
	public static final String CURRENT_NAME = "current_name";// 人名
	public static final String MESSAGE_TYPE = "message_type";// 消息类型
	public static final String DELIVERY_STATUS = "read";// 消息的阅读状态
	
	public static final String MESSAGE_SEND_STATUS = "send_status";// 消息状态
	public static final String PACKET_ID = "pid";// 消息ID
	
	public static final int INCOMING = 0;// 消息方向为收取
	public static final int OUTGOING = 1;// 消息方向为发送
	
	public static final int SEND_FAILUER = 0;// 消息发送状态为失败
	public static final int SEND_SUCCESS = 1;// 消息发送状态为成功
	
	public static final int DS_NEW = 0;
	public static final int DS_SENT_OR_READ = 1;
}
