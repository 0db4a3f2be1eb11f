/*
 * Collects the pieces of one query request: a name, an order, selected fields, named parameters,
 * condition groups with their AND/OR logic, paging figures and several flags. Strings are
 * normalized on the way in. Field names, the constructor's name and parameter names given as
 * strings are lower-cased and trimmed, and parameter values become strings through toString.
 * addField and addParameter grow their arrays by copying into one a slot longer, which keeps
 * insertion order and allows duplicates. Parameter names containing SQL comment markers are
 * rejected before anything is stored.
 */
package com.quarador.LEAP.Base.Objects;

import com.quarador.LEAP.Base.IO.IGnoreJSONSerialize;
import com.quarador.LEAP.Base.Util.ArrayUtil;
import com.quarador.LEAP.Base.Util.DateUtil;
import com.quarador.LEAP.Base.Util.StringUtils;

import java.io.Serializable;
import java.math.BigDecimal;
import java.sql.Time;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class SearchParameters implements Serializable {

	public SearchParameters() {
	}

	public SearchParameters(String name) {
		if (!StringUtils.isEmpty(name)) {
			// The constructor lower-cases as well as trims, while setName only trims, so
			// mixed-case input gives different names.
			this.name = name.toLowerCase().trim();
		} else {
			this.name = name;
		}
	}

	private String name;
	private String order;
	private String name2;
	private String[] extend;// 可额外添加字段

	public String getName() {
		return this.name;
	}

	public void setName(String name) {
		if (!StringUtils.isEmpty(name)) {
			this.name = name.trim();
		} else {
			this.name = name;
		}
	}

	public String getOrder() {
		return order;
	}

	public void setOrder(String order) {
		// An empty order is stored as null.
		if (StringUtils.isNotEmpty(order)) {
			this.order = order.toLowerCase().trim();
		} else {
			this.order = null;
		}
	}

	public String[] getExtend() {
		return extend;
	}

	public void setExtend(String[] extend) {
		this.extend = extend;
	}

	private String[] fields;

	private String extendQuery;

	public String getExtendQuery() {
		return extendQuery;
	}

	public void setExtendQuery(String extendQuery) {
		this.extendQuery = extendQuery;
	}

	public void addFields(String fieldName) {
		this.addField(fieldName);
	}

	/**
	 * Lower-cases and trims, so " Name " is stored as "name"; a null fieldName throws.
	 */
	public void addField(String fieldName) {
		fieldName = fieldName.toLowerCase().trim();
		if (this.fields != null) {
			String[] temp = new String[this.fields.length + 1];
			for (int i = 0; i < this.fields.length; i++) {
				temp[i] = this.fields[i];
			}
			temp[temp.length - 1] = fieldName;
			this.fields = temp;
		} else {
			this.fields = new String[1];
			this.fields[0] = fieldName;
		}
	}

	public String[] getFields() {
		return this.fields;
	}

	public int getFieldIndex(String name) {
		// A name that StringUtils.isEmpty accepts gives -1 at once; otherwise the first matching
		// field wins.
		if (!StringUtils.isEmpty(name)) {
			// Compares without regard to case, as addField stores lowercase; a null fields array
			// throws.
			for (int i = 0; i < this.fields.length; i++) {
				if (this.fields[i].equalsIgnoreCase(name)) {
					return i;
				}
			}
		} else {
			return -1;
		}
		return -1;
	}

	public void setFields(String[] fields) {
		this.fields = fields;
	}

	private boolean fillCodeValue = false;

	public boolean isFillCodeValue() {
		return this.fillCodeValue;
	}

	public void setFillCodeValue(boolean fillCodeValue) {
		this.fillCodeValue = fillCodeValue;
	}

	private boolean fillCNMetaData = false;

	public boolean isFillCNMetaData() {
		return this.fillCNMetaData;
	}

	public void setFillCNMetaData(boolean value) {
		this.fillCNMetaData = value;
	}

	private QueryParameter[] parameters;

	public QueryParameter addParameter(String name, Object value) {
		// Delegates with flag 11 and type 0, so the name is validated and lower-cased there.
		return this.addParameter(name, toString(value), 11, 0);
	}

	// 参数名中不允许出现SQL注释符号
	private static void validateName(String name) {
		// Rejects by throwing, so nothing gets appended; a null name also throws.
		if (name.indexOf("--") > -1 || name.indexOf("/*") > -1 || name.indexOf("//") > -1) {
			throw new RuntimeException("SearchParameter's parameter name is not support [" + name + "]");
		}
	}

	/**
	 * Validates the name but, unlike the string form, appends the given object without
	 * lower-casing its name; a null argument is ignored and returns null.
	 */
	public QueryParameter addParameter(QueryParameter par) {
		if (par == null) {
			return null;
		}
		validateName(par.getName());
		if (this.parameters != null) {
			QueryParameter[] temp = new QueryParameter[this.parameters.length + 1];
			for (int i = 0; i < this.parameters.length; i++) {
				temp[i] = this.parameters[i];
			}
			temp[temp.length - 1] = par;
			this.parameters = temp;
			return this.parameters[temp.length - 1];
		} else {
			this.parameters = new QueryParameter[1];
			this.parameters[0] = par;
			return this.parameters[0];
		}
	}

	public QueryParameter addParameter(String name, Object value, Integer flag) {
		return this.addParameter(name, toString(value), flag, 0);
	}

	/**
	 * A null name returns null and adds nothing. Otherwise the name is checked, lower-cased and
	 * trimmed, the value goes through toString, and a new parameter is appended and returned. For
	 * example, " Age " with 30 gives a parameter named age with value "30".
	 */
	public QueryParameter addParameter(String name, Object value, Integer flag, int type) {
		if (name == null) {
			return null;
		}
		validateName(name);
		name = name.toLowerCase().trim();
		String _value = toString(value);
		if (this.parameters != null) {
			QueryParameter[] temp = new QueryParameter[this.parameters.length + 1];
			for (int i = 0; i < this.parameters.length; i++) {
				temp[i] = this.parameters[i];
			}
			temp[temp.length - 1] = new QueryParameter(name, _value, flag, type);
			this.parameters = temp;
			return this.parameters[temp.length - 1];
		} else {
			this.parameters = new QueryParameter[1];
			this.parameters[0] = new QueryParameter(name, _value, flag, type);
			return this.parameters[0];
		}
	}

	public void removeParameter(QueryParameter par) {
		if (this.parameters != null) {
			this.parameters = ArrayUtil.remove(this.parameters, par);
		}
	}

	/** 以一个分组为单位,进行逻辑操作 */
	private QueryGroup[] groups;

	public QueryGroup[] getGroups() {
		return this.groups;
	}

	public QueryGroup getGroup(String name) {
		if (this.groups != null) {
			for (int i = 0; i < this.groups.length; i++) {
				QueryGroup cur = this.groups[i];
				// Matched without regard to case, as setGroupLogic stores names lowercased; a group
				// with a null name throws here.
				if (cur.getName().equalsIgnoreCase(name)) {
					return cur;
				}
			}
			return null;
		}
		return null;
	}

	/**
	 * Null when getGroup finds no match.
	 */
	public Integer getGroupLogic(String name) {
		QueryGroup cur = getGroup(name);
		if (cur != null) {
			return cur.getLogic();
		}
		return null;
	}

	public void setGroups(QueryGroup[] value) {
		this.groups = value;
	}

	public void setGroupLogic(String name) {
		this.setGroupLogic(name, null);
	}

	/**
	 * Registers a group once by name; a null name is ignored. The name is lower-cased and trimmed,
	 * and any logic other than 2, null included, becomes 1. An existing group of that name is left
	 * unchanged, so ("A", 2) followed by ("a", 1) leaves group a at 2, which getSQLLogic reads as
	 * OR.
	 */
	public void setGroupLogic(String name, Integer logic) {
		if (name == null) {
			return;
		}
		if (StringUtils.isEmpty(name)) {
			name = "";
		} else {
			name = name.toLowerCase().trim();
		}

		if (logic == null) {
			logic = 1;
		}

		if (logic != 2) {
			logic = 1;
		}

		if (this.groups == null) {
			this.groups = new QueryGroup[0];
		}

		if (this.groups.length > 0) {
			for (int i = 0, len = this.groups.length; i < len; i++) {
				// This is an exact comparison, so a mixed-case name stored through setGroups is
				// not matched by its lower-cased form, and a null stored name never matches.
				if (name.equals(this.groups[i].getName())) {
					return;
				}
			}
		}

		QueryGroup par = new QueryGroup(name, logic);
		QueryGroup[] ret = new QueryGroup[this.groups.length + 1];
		for (int i = 0; i < this.groups.length; i++) {
			ret[i] = this.groups[i];
		}
		ret[ret.length - 1] = par;
		this.groups = ret;
	}

	public QueryParameter[] getParameters() {
		return parameters;
	}

	/**
	 * Both sides are lower-cased, so a QueryParameter added with a mixed-case name is still found.
	 * Parameters with a null name are skipped, and the first match is returned.
	 */
	public QueryParameter getParameter(String name) {
		if (name == null || this.parameters == null) {
			return null;
		}
		name = name.toLowerCase().trim();
		for (int i = 0; i < this.parameters.length; i++) {
			if (this.parameters[i].getName() == null) {
				continue;
			}
			if (this.parameters[i].getName().toLowerCase().equals(name)) {
				return this.parameters[i];
			}
		}
		return null;
	}

	/**
	 * Returns every parameter with that name in insertion order, or null rather than an empty
	 * array when none match.
	 */
	public QueryParameter[] getParameters(String name) {
		if (name == null || this.parameters == null) {
			return null;
		}
		name = name.toLowerCase().trim();
		ArrayList<QueryParameter> ret = new ArrayList<QueryParameter>();
		for (int i = 0; i < this.parameters.length; i++) {
			if (this.parameters[i].getName() == null) {
				continue;
			}
			if (this.parameters[i].getName().toLowerCase().equals(name)) {
				ret.add(this.parameters[i]);
			}
		}
		if (ret.size() != 0) {
			return ArrayUtil.ListToArray(ret);
		}
		return null;
	}

	public void setParameters(QueryParameter[] value) {
		this.parameters = value;
	}

	/**
	 * All three paging figures default to -1. getPageSize also reports -1 when pageSize is set to
	 * null, but getPageNum and getPageCount return null in that case.
	 */
	private Integer pageNum = -1;
	private Integer pageSize = -1;
	private Integer pageCount = -1;

	public Integer getPageNum() {
		return pageNum;
	}

	public void setPageNum(Integer pageNum) {
		this.pageNum = pageNum;
	}

	public Integer getPageSize() {
		if (this.pageSize == null) {
			return -1;
		}
		return pageSize;
	}

	public void setPageSize(Integer pageSize) {
		this.pageSize = pageSize;
	}

	public Integer getPageCount() {
		return pageCount;
	}

	public void setPageCount(Integer pageCount) {
		this.pageCount = pageCount;
	}

	private boolean returnCodeValue = false;

	public boolean isReturnCodeValue() {
		return returnCodeValue;
	}

	public void setReturnCodeValue(boolean returnCodeValue) {
		this.returnCodeValue = returnCodeValue;
	}

	public String getName2() {
		return name2;
	}

	public void setName2(String name2) {
		this.name2 = name2;
	}

	private String[] pks;

	public String[] getPks() {
		return pks;
	}

	public void setPks(String[] pks) {
		this.pks = pks;
	}

	private Boolean toCount = true;

	public Boolean getToCount() {
		return toCount;
	}

	public void setToCount(Boolean toCount) {
		this.toCount = toCount;
	}

	private Boolean getCodeValue = false;

	public Boolean getGetCodeValue() {
		return getCodeValue;
	}

	public void setGetCodeValue(Boolean getCodeValue) {
		this.getCodeValue = getCodeValue;
	}

	private Integer cloudAppID = null;

	public Integer getCloudAppID() {
		return this.cloudAppID;
	}

	public void setCloudAppID(Integer value) {
		this.cloudAppID = value;
	}

	private Boolean distinct = null;

	public Boolean getDistinct() {
		return distinct;
	}

	public void setDistinct(Boolean value) {
		this.distinct = value;
	}

	/**
	 * Turns a query value into a string: null stays null and a Date is formatted through DateUtil.
	 * A Calendar is formatted by way of its time, a BigDecimal uses toPlainString so no exponent
	 * appears (1E+3 gives 1000), and anything else uses toString.
	 */
	protected static String toString(Object value) {
		String ret = null;
		if (value != null) {
			if (value instanceof Date) {
				ret = DateUtil.FormatDate((Date) value, "yyyy-MM-dd HH:mm:ss.S");
			} else if (value instanceof java.sql.Date) {
				ret = DateUtil.FormatDate((java.sql.Date) value, "yyyy-MM-dd HH:mm:ss.S");
			} else if (value instanceof Time) {
				ret = DateUtil.FormatDate((java.sql.Date) value, "yyyy-MM-dd HH:mm:ss.S");
			} else if (value instanceof Timestamp) {
				ret = DateUtil.FormatDate((java.sql.Date) value, "yyyy-MM-dd HH:mm:ss.S");
			} else if (value instanceof Calendar) {
				ret = DateUtil.FormatDate(((Calendar) value).getTime(), "yyyy-MM-dd HH:mm:ss.S");
			} else if (value instanceof BigDecimal) {
				ret = ((BigDecimal) value).toPlainString();
			} else {
				ret = value.toString();
			}
		}
		return ret;
	}

	private Boolean sqlQueryDebug = null;

	@IGnoreJSONSerialize()
	public Boolean getSQLQueryDebug() {
		return sqlQueryDebug;
	}

	@IGnoreJSONSerialize()
	public SearchParameters setSQLQueryDebug(Boolean value) {
		sqlQueryDebug = value;
		return this;
	}
}
