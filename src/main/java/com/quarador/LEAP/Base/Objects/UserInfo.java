/*
 * Carries a user's details as a plain bean: ids and names for the user, organisation, area and
 * default position, contact numbers and email, user type, login application code, flag and name, a
 * cloud application id, a server time, a forced password change value, and EntityBean holders for
 * extended, detail and cached workday data. It also holds arrays of leapcodevalue area entries and
 * Position objects. Unlike the log and datasource beans it does not implement Serializable. Each
 * accessor reads or writes one field directly; nothing is computed or checked, and only the
 * primitive fields have non-null starting values.
 */
package com.quarador.LEAP.Base.Objects;

import com.quarador.LEAP.BLL.Objects.Position;
import com.quarador.LEAP.BO.leapcodevalue;

public class UserInfo
{
	/**
	 * getpostname and setpostname use a lower-case suffix, so bean introspection sees the property
	 * as postname; the field itself is declared below these accessors.
	 */
	public String getpostname() {
		return postname;
	}

	public void setpostname(String postname) {
		this.postname = postname;
	}

	private String postname;// 职位名称
	private EntityBean extend ;//岗位扩展信息
	public EntityBean getExtend() {
		return extend;
	}

	public void setExtend(EntityBean extend) {
		this.extend = extend;
	}

	public EntityBean getWorkDayCache() {
		return workDayCache;
	}

	public void setWorkDayCache(EntityBean workDayCache) {
		this.workDayCache = workDayCache;
	}

	/** 服务缓存的工作日 */
	private EntityBean workDayCache;	
	
	private EntityBean detail;// 用户详细信息源
	
	public EntityBean getDetail() {
		return detail;
	}

	public void setDetail(EntityBean detail) {
		this.detail = detail;
	}
	
	/**
	 * forcechangepwd is a nullable Integer, so a user whose value was never set reads null rather
	 * than 0; this class gives its values no meaning.
	 */
	private Integer forcechangepwd;// 强制修改密码

	public Integer getForcechangepwd()
	{
		return forcechangepwd;
	}

	public void setForcechangepwd(Integer forcechangepwd)
	{
		this.forcechangepwd = forcechangepwd;
	}

	/** 用户ID */
	private String userid;
	/** 用户所在区域的全路径（含级联关系） */
	private String areaid;
	/**
	 * areavalues keeps the caller's array reference and has no link to areaid here, so setting one
	 * leaves the other unchanged.
	 */
	private leapcodevalue[] areavalues;
	/** 用户所在区域级别 */
	private Integer areaLevel;
	/** 用户所在单位（或者说组织机构）的ID */
	private String orgid;
	/** 用户所在单位（或者说组织机构）的中文名称 */
	private String orgCNName;
	private String orgENName;
	/** 用户所在单位（或者说组织机构）的所在区域ID */
	private String grgareaid;
	/** 用户在其所在的区域下是否自动排序 */
	private boolean autosort;
	/** 用户在其所在的区域下排序的最大值 */
	private Integer maxsort;

	private String areaCNName;

	/** 系统用户全名或者真实姓名 */
	private String fullName;
	/** 用户电子邮箱 */
	private String email;
	/** 用户移动电话 */
	private String mobilephone;
	/** 用户办公室联系电话号码（非手机号码） */
	private String officephone;
	/** 用户类型 */
	private Integer usertype;
	/** 登录应用的ID */
	private String applictioncode;
	/** 登录应用的标识串 */
	private String userflag;
	/** 用户特征码 */
	private String extendinfo;

	/** 服务器时间 */
	private long datetime;

	/** 缺省岗位ID */
	private String positionid;
	/** 缺省岗位的中文名称 */
	private String positionCNName;
	/** 缺省岗位的英文名称 */
	private String positionENName;

	/**
	 * positions keeps the caller's array; positionid, positionCNName and positionENName are
	 * separate fields, and nothing here picks them out of this array.
	 */
	private Position[] positions;

	/** 登录应用的名称 */
	private String applicationname;

	/** 云应用id */
	private Integer cloudappid;

	public String getUserid()
	{
		return userid;
	}

	public void setUserid(String userid)
	{
		this.userid = userid;
	}

	public String getApplictioncode()
	{
		return applictioncode;
	}

	public void setApplictioncode(String applictioncode)
	{
		this.applictioncode = applictioncode;
	}

	public Integer getAreaLevel()
	{
		return areaLevel;
	}

	public void setAreaLevel(Integer areaLevel)
	{
		this.areaLevel = areaLevel;
	}

	public String getPositionCNName()
	{
		return positionCNName;
	}

	public void setPositionCNName(String positionCNName)
	{
		this.positionCNName = positionCNName;
	}

	public String getPositionENName()
	{
		return positionENName;
	}

	public void setPositionENName(String positionENName)
	{
		this.positionENName = positionENName;
	}

	public String getUserflag()
	{
		return userflag;
	}

	public void setUserflag(String userflag)
	{
		this.userflag = userflag;
	}

	/**
	 * datetime is a primitive long, so it reads 0 until set; nothing in this class fills it with
	 * the current time.
	 */
	public long getDatetime()
	{
		return datetime;
	}

	public String getPositionid()
	{
		return positionid;
	}

	public void setPositionid(String positionid)
	{
		this.positionid = positionid;
	}

	public void setDatetime(long datetime)
	{
		this.datetime = datetime;
	}

	public String getAreaid()
	{
		return areaid;
	}

	public void setAreaid(String areaid)
	{
		this.areaid = areaid;
	}

	public leapcodevalue[] getAreavalues()
	{
		return areavalues;
	}

	public void setAreavalues(leapcodevalue[] areavalues)
	{
		this.areavalues = areavalues;
	}

	public String getOrgid()
	{
		return orgid;
	}

	public void setOrgid(String orgid)
	{
		this.orgid = orgid;
	}

	public String getOrgCNName()
	{
		return orgCNName;
	}

	public void setOrgCNName(String orgcnname)
	{
		this.orgCNName = orgcnname;
	}

	/**
	 * autosort is a primitive boolean and reads false until set, while maxsort is a nullable
	 * Integer that stays null until set.
	 */
	public boolean isAutosort()
	{
		return autosort;
	}

	public void setAutosort(boolean autosort)
	{
		this.autosort = autosort;
	}

	public Integer getMaxsort()
	{
		return maxsort;
	}

	public void setMaxsort(Integer maxsort)
	{
		this.maxsort = maxsort;
	}

	public String getAreaCNName()
	{
		return areaCNName;
	}

	public void setAreaCNName(String areaCNName)
	{
		this.areaCNName = areaCNName;
	}

	public String getFullName()
	{
		return fullName;
	}

	public void setFullName(String fullName)
	{
		this.fullName = fullName;
	}

	public String getEmail()
	{
		return email;
	}

	public void setEmail(String email)
	{
		this.email = email;
	}

	public String getMobilephone()
	{
		return mobilephone;
	}

	public void setMobilephone(String mobilephone)
	{
		this.mobilephone = mobilephone;
	}

	public String getOfficephone()
	{
		return officephone;
	}

	public void setOfficephone(String officephone)
	{
		this.officephone = officephone;
	}

	public Integer getUsertype()
	{
		return usertype;
	}

	public void setUsertype(Integer usertype)
	{
		this.usertype = usertype;
	}

	public Integer getCloudappid()
	{
		return cloudappid;
	}

	public void setCloudappid(Integer cloudappid)
	{
		this.cloudappid = cloudappid;
	}

	public Position[] getPositions()
	{
		return positions;
	}

	public void setPositions(Position[] positions)
	{
		this.positions = positions;
	}

	public String getApplicationname()
	{
		return applicationname;
	}

	public void setApplicationname(String applicationname)
	{
		this.applicationname = applicationname;
	}

	/**
	 * getorgareaid and setorgareaid read and write the field grgareaid, so bean tools see a
	 * property named orgareaid while the field has a different name; search for both names when
	 * renaming.
	 */
	public String getorgareaid()
	{
		return grgareaid;
	}

	public void setorgareaid(String orgareaid)
	{
		this.grgareaid = orgareaid;
	}

	public String getExtendinfo() {
		return extendinfo;
	}

	public void setExtendinfo(String extendinfo) {
		this.extendinfo = extendinfo;
	}

    public String getOrgENName() {
        return orgENName;
    }

    public void setOrgENName(String orgENName) {
        this.orgENName = orgENName;
    }
}
