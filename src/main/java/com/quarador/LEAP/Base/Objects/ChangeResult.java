/*
 * Holds one changed record as parallel arrays: metaData names the columns, result holds their
 * values and source holds a second value per column. pks and newPKValue carry key information.
 * Lookups and updates find a column's index in metaData and use that same index in the other
 * arrays, so the arrays must stay in step; toEntityBean copies the columns into an EntityBean.
 */
package com.quarador.LEAP.Base.Objects;

import com.quarador.LEAP.Base.IO.IGnoreJSONSerialize;

import java.io.Serializable;

public class ChangeResult implements Serializable
{
    /**
     * Matching ignores case. With metaData {"id","Name"}, RemoveValue("NAME") finds index 1 and
     * shrinks each array to the single "id" column. source is rebuilt only when it is present, and
     * metaData must not be null.
     */
    public void RemoveValue(String mdName)	{
		if (mdName == null || mdName.trim().length() == 0) {
			return;
		}

		// 先找到下标
		String s = mdName.toLowerCase();
		// If no name matches, nothing is removed.
		int index = -1;
		for (int i = 0; i < metaData.length; i++) {
			if (metaData[i].toLowerCase().equals(s)) {				
				index = i;
				break;
			}
		}
		
		if (index < 0)
			return;
		String[] newsource = source == null ? null : new String[source.length-1];
		if(source!=null){
			// Elements before the index keep their place and later ones shift down by one; the
			// same copy is repeated for metaData and result below.
			for(int i=0;i<source.length;i++){
				if(i==index)
					continue;
				if(i<index)
					newsource[i] = source[i];
				else{
					newsource[i-1] = source[i];
				}
			}
		}
		source = newsource;
		
		String[] newmetadata = new String[metaData.length - 1];
		for (int i = 0; i < metaData.length; i++) {
			if (i == index)
				continue;
			if (i < index)
				newmetadata[i] = metaData[i];
			else
				newmetadata[i - 1] = metaData[i];
		}

		String[] newresult = new String[result.length - 1];
		for (int i = 0; i < result.length; i++) {
			if (i == index)
				continue;
			if (i < index)
				newresult[i] = result[i];
			else
				newresult[i - 1] = result[i];
		}

		metaData = newmetadata;
		result = newresult;
	}
    private String newPKValue;
    public String getNewPKValue(){
    	return newPKValue;
    }
    public void setNewPKValue(String newPKValue)
    {
    	this.newPKValue = newPKValue;
    }
    private String name;
    private String[] metaData;
    private String[] result;
    private String[] source;
    private String[] pks;//用于返回主建信息的
    public String[] getPks(){
    	return this.pks;
    }
    public void setPks(String[] pks){
    	this.pks = pks;
    }
    
	public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String[] getMetaData() {
        return metaData;
    }

    public void setMetaData(String[] metaData) {
        this.metaData = metaData;
    }

    public String[] getResult() {
        return result;
    }

    public void setResult(String[] result) {
        this.result = result;
    }
    
	public String[] getSource()
    {
    	return source;
    }
	public void setSource(String[] Source)
	{
		source = Source;
	}
	
	/**
	 * Unlike RemoveValue, this compares names with case and reads source at the same index, so
	 * source must be at least as long as metaData. Returns null when nothing matches.
	 */
	@IGnoreJSONSerialize
	public ResultValue getResultValue(String metaDataName)
	{
		ResultValue value = null;
		if(metaData != null)
		{
			for(int i=0;i<metaData.length;i++)
			{
				if(metaData[i].equals(metaDataName))
				{
					value = new ResultValue(result[i],source[i]);
					return value;
				}
			}
		}
		else
		{
			return value;
		}
		
		return value;
	}
	
	/**
	 * Exact-case lookup that returns the result entry of the first matching column, or null when
	 * metaData or the name is missing.
	 */
	@IGnoreJSONSerialize
	public String getValue(String mdName) {
		String s = null;
		if (metaData == null || mdName == null || mdName.trim().length() == 0) {
			return s;
		}

		for (int i = 0; i < metaData.length; i++) {
			if (metaData[i].equals(mdName)) {
				return this.result[i];
			}
		}
		return s;

	}
	
	/**
	 * An existing exact-case column is overwritten in place. Otherwise all three arrays grow by
	 * one, the new name and value go last, and the new source slot is left null. With metaData
	 * null, the first call creates one-element arrays.
	 */
	@IGnoreJSONSerialize
	public void setValue(String mdName, String value) {
		if (mdName == null || mdName.trim().length() == 0) {
			return;
		}
		int len = 0;
		if (metaData != null) {
			len = metaData.length;
		}
		boolean isset = false;
		for (int i = 0; i < len; i++) {
			if (metaData[i].equals(mdName)) {
				result[i] = value;
				isset = true;
				break;
			}
		}

		if (isset == false) {
			String[] _metaData = new String[len + 1];
			String[] _result = new String[len + 1];
			String[] _source = new String[len+1];
			for (int i = 0; i < len; i++) {
				_metaData[i] = metaData[i];
				_result[i] = result[i];
				_source[i] = source[i];
			}
			_metaData[_metaData.length - 1] = mdName;
			_result[_result.length - 1] = value;
			metaData = _metaData;
			result = _result;
			source = _source;
		}
	}
	/**
	 * Copies every result and metaData pair by index, so result must be non-null and no longer
	 * than metaData.
	 */
	public EntityBean toEntityBean(){
		EntityBean bean = new EntityBean();
		bean.setbeanname(getName());
		bean.setPks(pks);
		for(int i=0;i<result.length;i++){
			String value=result[i];
			String name = metaData[i];
			bean.set(name, value);
		}
		return bean;
	}
}
