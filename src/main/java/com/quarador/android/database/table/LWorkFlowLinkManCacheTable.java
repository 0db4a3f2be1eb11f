package com.quarador.android.database.table;

import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.util.Date;

// 流程发送人缓存: sendtype 0 承办, 1 抄送; type 0 分支, 1 人员, 2 预选
@DatabaseTable(tableName = "com.quarador.android.database.table.LWorkFlowLinkManCacheTable")
public class LWorkFlowLinkManCacheTable {
	/**
	 * The id must be set by the caller, since it is not generated. The table name is a fixed
	 * literal, so moving the class leaves the table as is.
	 */
	@DatabaseField(id = true, unique = true)
	private String id = null;

	@DatabaseField
	private String workflowid = null;

	@DatabaseField
	private String csid = null;

	@DatabaseField
	private String actionname = null;

	@DatabaseField
	private String attachid = null;

	@DatabaseField
	private int sendtype = 0;

	@DatabaseField
	private int type = 0;

	/**
	 * order is an SQL keyword, so raw SQL against this column must quote it.
	 */
	@DatabaseField
	private int order = 0;

	@DatabaseField
	private String serviceid = null;

	@DatabaseField
	private String nodeid = null;

	@DatabaseField
	private String nodesyscode = null;

	@DatabaseField
	private String name = null;

	@DatabaseField
	private String showname = null;

	@DatabaseField
	private String beanid = null;

	@DatabaseField
	private String beanname = null;

	@DatabaseField
	private Date creattime = null;

	/**
	 * The explicit dataType makes ORMLite store the array as a BLOB. Without it a byte[] field is
	 * not persisted that way.
	 */
	@DatabaseField(dataType = DataType.BYTE_ARRAY)
	private byte[] icon = null;

	@DatabaseField
	private int intother0 = 0;

	@DatabaseField
	private int intother1 = 0;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getWorkflowid() {
		return workflowid;
	}

	public void setWorkflowid(String workflowid) {
		this.workflowid = workflowid;
	}

	public String getCsid() {
		return csid;
	}

	public void setCsid(String csid) {
		this.csid = csid;
	}

	public String getActionname() {
		return actionname;
	}

	public void setActionname(String actionname) {
		this.actionname = actionname;
	}

	public String getAttachid() {
		return attachid;
	}

	public void setAttachid(String attachid) {
		this.attachid = attachid;
	}

	public void setSendtype(int sendtype) {
		this.sendtype = sendtype;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public int getOrder() {
		return order;
	}

	public void setOrder(int order) {
		this.order = order;
	}

	public String getServiceid() {
		return serviceid;
	}

	public void setServiceid(String serviceid) {
		this.serviceid = serviceid;
	}

	public String getNodeid() {
		return nodeid;
	}

	public void setNodeid(String nodeid) {
		this.nodeid = nodeid;
	}

	public String getNodesyscode() {
		return nodesyscode;
	}

	public void setNodesyscode(String nodesyscode) {
		this.nodesyscode = nodesyscode;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getShowname() {
		return showname;
	}

	public void setShowname(String showname) {
		this.showname = showname;
	}

	public String getBeanid() {
		return beanid;
	}

	public void setBeanid(String beanid) {
		this.beanid = beanid;
	}

	public String getBeanname() {
		return beanname;
	}

	public void setBeanname(String beanname) {
		this.beanname = beanname;
	}

	public void setCreattime(Date creattime) {
		this.creattime = creattime;
	}

	public byte[] getIcon() {
		return icon;
	}

	public void setIcon(byte[] icon) {
		this.icon = icon;
	}

	public int getIntother0() {
		return intother0;
	}

	public void setIntother0(int intother0) {
		this.intother0 = intother0;
	}

	public int getIntother1() {
		return intother1;
	}

	public void setIntother1(int intother1) {
		this.intother1 = intother1;
	}
}
