/*
 * Maps one app entry to a database row through ORMLite. Each field carrying @DatabaseField becomes
 * a column of the table named by @DatabaseTable, and the string id is the primary key. The library
 * builds instances through the implicit no-argument constructor and fills the fields directly, so
 * the field initializers are the defaults a new row gets: zero for numbers, null for strings,
 * dates and the icon, and true for visible. The getters and setters only copy values in and out;
 * nothing is saved until the object is passed to a DAO.
 */
package com.quarador.android.database.table;

import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.util.Date;

// 表定义
@DatabaseTable(tableName = "com.quarador.android.database.table.appTable")
public class appTable {
	// 应用uuid
	@DatabaseField(id = true, unique = true)
	private String id = null;

	// 应用类型(0:网页,1:web,2:数据中心)
	@DatabaseField
	private int type = 0;

	// 登陆类型(0:原始方式(URL_index与URL_application),1:单点登录方式)
	@DatabaseField
	private int logintype = 0;

	// 应用名称
	@DatabaseField
	private String title = null;

	// 所属系统名,此处为对应业务系统默认图片名称
	@DatabaseField
	private String sysname = null;

	// 与Android-Mobile中对应模块曾定义的唯一名称
	@DatabaseField
	private String uniquename = null;

	// 当类型为网页时对应于应用名称,网页,web是对应链接地址，数据中心是对应数据集编号
	@DatabaseField
	private String appname = null;

	// Android侧对应的包名
	@DatabaseField
	private String packagename = null;

	// 网址或web
	@DatabaseField
	private String url = null;

	// 应用分组名称（一般与业务系统对应）
	@DatabaseField
	private String groupname = null;

	// 可视等级
	@DatabaseField
	private int visiblelevel = 0;

	// 应用版本号
	@DatabaseField
	private int versionnumber = 0;

	// 重新下载类型,0不重新下载，1标题，2描述，4标题+描述，8网址，16标题+网址，32描述+网址，64标题+描述+网址，128图标
	@DatabaseField
	private int redownloadtype = 0;

	// 图片本地名称
	@DatabaseField
	private String imgname = null;

	// 图片网络地址
	@DatabaseField
	private String iconurl = null;

	// 图片
	@DatabaseField(dataType = DataType.BYTE_ARRAY)
	private byte[] icon = null;

	// 是否显示true:显示,false:不显示
	@DatabaseField
	private boolean visible = true;

	// 已加载次数
	@DatabaseField
	private int loadcount = 0;

	// 排序
	@DatabaseField
	private int order = 0;

	/**
	 * Size is stored as a long, so values past the int range fit; this class fixes no unit for it.
	 */
	@DatabaseField
	private long appsize = 0;

	// 创建时间
	@DatabaseField
	private Date creattime = null;

	// 平台侧自定义
	@DatabaseField
	private String other = null;

	// 平台侧自定义
	@DatabaseField
	private int intother = 0;

	// 平台侧自定义
	@DatabaseField
	private float floatother = 0;

	/**
	 * Because id is the primary key, ORMLite finds the row by this value on update, delete and
	 * queryForId, so it must be set before those calls.
	 */
	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public int getLogintype() {
		return logintype;
	}

	public void setLogintype(int logintype) {
		this.logintype = logintype;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getAppname() {
		return appname;
	}

	public void setAppname(String appname) {
		this.appname = appname;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getSysname() {
		return sysname;
	}

	public void setSysname(String sysname) {
		this.sysname = sysname;
	}

	public String getGroupname() {
		return groupname;
	}

	public void setGroupname(String groupname) {
		this.groupname = groupname;
	}

	/**
	 * Returns the stored array itself, not a copy, so changing its bytes changes this entity's
	 * icon.
	 */
	public byte[] getIcon() {
		return icon;
	}

	/**
	 * Keeps the caller's array reference, so later edits to that array show up here.
	 */
	public void setIcon(byte[] icon) {
		this.icon = icon;
	}

	public String getIconurl() {
		return iconurl;
	}

	public void setIconurl(String iconurl) {
		this.iconurl = iconurl;
	}

	public int getVersionnumber() {
		return versionnumber;
	}

	public void setVersionnumber(int versionnumber) {
		this.versionnumber = versionnumber;
	}

	public String getUniquename() {
		return uniquename;
	}

	public void setUniquename(String uniquename) {
		this.uniquename = uniquename;
	}

	/**
	 * Only stores the int; this class does no bit testing of the listed flag values.
	 */
	public int getRedownloadtype() {
		return redownloadtype;
	}

	public void setRedownloadtype(int redownloadtype) {
		this.redownloadtype = redownloadtype;
	}

	/**
	 * There is no increment helper here, so raising the count means get, add one, set, then saving
	 * the row.
	 */
	public int getLoadcount() {
		return loadcount;
	}

	public void setLoadcount(int loadcount) {
		this.loadcount = loadcount;
	}

	public float getFloatother() {
		return floatother;
	}

	public void setFloatother(float floatother) {
		this.floatother = floatother;
	}

	public String getPackagename() {
		return packagename;
	}

	public void setPackagename(String packagename) {
		this.packagename = packagename;
	}

	public String getImgname() {
		return imgname;
	}

	public int getVisiblelevel() {
		return visiblelevel;
	}

	public void setVisiblelevel(int visiblelevel) {
		this.visiblelevel = visiblelevel;
	}

	/**
	 * Named isVisible rather than getVisible, following the bean convention for boolean
	 * properties.
	 */
	public boolean isVisible() {
		return visible;
	}

	public void setVisible(boolean visible) {
		this.visible = visible;
	}

	public int getOrder() {
		return order;
	}

	public void setOrder(int order) {
		this.order = order;
	}

	public void setImgname(String name) {
		imgname = name;
	}

	public long getAppsize() {
		return appsize;
	}

	public void setAppsize(long appsize) {
		this.appsize = appsize;
	}

	public String getOther() {
		return other;
	}

	public void setOther(String other) {
		this.other = other;
	}

	public int getIntother() {
		return intother;
	}

	public void setIntother(int intother) {
		this.intother = intother;
	}

	/**
	 * Stays null unless set, since nothing in this class fills it on creation; the Date returned
	 * is the stored instance.
	 */
	public Date getCreattime() {
		return creattime;
	}

	public void setCreattime(Date creattime) {
		this.creattime = creattime;
	}
}
