/*
 * Adds a generic List of results to the paging state inherited from SetBase.
 */
package com.quarador.LEAP.Base.Objects;

import java.io.Serializable;
import java.util.List;

public class ResultSetBase<E> extends SetBase implements Serializable {

	/** 
	 结果集
	*/
	private List<E> result;

	/** 
	 结果集
	*/
	public List<E> getResult() {
		return result;
	}
	public void setResult(List<E> value) {
		this.result = value;
	}
}
