/*
 * Names a group of query conditions and holds the integer code that joins them; getSQLLogic turns
 * that code into an SQLLogicTypes value.
 */
package com.quarador.LEAP.Base.Objects;

import com.quarador.LEAP.Base.DAL.SQLQuery.SQLLogicTypes;

import java.io.Serializable;

public class QueryGroup implements Serializable {

	private String name;
	private int logic;

	public QueryGroup() {
	}

	public QueryGroup(String name, int logic) {
		this.name = name;
		this.logic = logic;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public int getLogic() {
		return this.logic;
	}

	public void setLogic(int logic) {
		this.logic = logic;
	}

	public SQLLogicTypes getSQLLogic() {
		// Only code 2 maps to OR; any other value, including the 0 left by the no-argument
		// constructor, gives AND.
		SQLLogicTypes linkType = SQLLogicTypes.AND;
		if (this.getLogic() == 2) {
			linkType = SQLLogicTypes.OR;
		}
		return linkType;
	}

	@Override
	public QueryGroup clone() {
		QueryGroup ret = new QueryGroup(this.name, this.logic);
		return ret;
	}
}
