/*
 * Holds one row as two parallel arrays, metaData for column names and result for their values,
 * plus a bean name, key list and parent field name. Every lookup finds a name's index in metaData
 * and reads or writes result at that index, so both arrays grow and shrink together. toEntityBean
 * hands the row to an EntityBean.
 */
package com.quarador.LEAP.Base.Objects;

import com.quarador.LEAP.Base.IO.IGnoreJSONSerialize;

import java.io.Serializable;

public class DataResult implements Serializable
{
	private String[] metaData;
	private String[] result;
    private String name;
    private String[] pks;//用于返回主建信息的
	private String parentField;//返回字段名
	/**
	 * Appends without checking for an existing name, so adding "id" twice leaves two columns and
	 * getValue returns the first. When metaData is null, both arrays start as one-element arrays;
	 * otherwise result must already be non-null.
	 */
	public void addParameter(String md,String value)
	{
		if(this.metaData!=null)
		{
			String[] temp=new String[metaData.length+1];
			for(int i=0;i<metaData.length;i++)
			{
				temp[i]=metaData[i];
			}
			temp[metaData.length]=md;
			this.metaData=temp;
			
			temp=new String[result.length+1];
			for(int i=0;i<result.length;i++)
			{
				temp[i]=result[i];
			}
			temp[result.length]=value;
			result=temp;
		}
		else
		{
			this.metaData=new String[] {md};
			this.result=new String[] {value};
		}
	}
	
    public String[] getPks(){
    	return this.pks;
    }
    public void setPks(String[] pks){
    	this.pks = pks;
    }
    
	
	public String[] getMetaData()
	{
		return metaData;
	}
	public void setMetaData(String[] metaData)
	{
		this.metaData = metaData;
	}
	public String[] getResult()
	{
		return result;
	}
	public void setResult(String[] result)
	{
		this.result = result;
	}
	public String getName()
	{
		return name;
	}
	public void setName(String name)
	{
		this.name = name;
	}
	/**
	 * Matches ignoring case, so getValue("NAME") finds a column stored as "name". Returns null
	 * when no column matches.
	 */
	@IGnoreJSONSerialize
	public String getValue(String mdName)
	{
		String s = null;
		if(this.metaData == null || mdName == null || mdName.trim().length()==0)
		{
			return s;
		}
		
		String s1 = mdName.toLowerCase();
		for(int i=0;i<this.metaData.length;i++)
		{
			if(this.metaData[i].toLowerCase().equals(s1))
			{
				return result[i];
			}
		}
		return s;
	}
	
	/**
	 * Removes a column by case-insensitive name; with no match nothing is removed.
	 */
	public void RemoveValue(String mdName)
	{
		if(mdName == null || mdName.trim().length()==0)
		{
			return ;
		}
		
		//先找到下标
		String s = mdName.toLowerCase();
		int index = -1;
		for(int i=0;i<metaData.length;i++)
		{
			if(metaData[i].toLowerCase().equals(s))
			{
				index=i;
				break;
			}
		}
		if(index < 0)
			return;
		// Copies every element except the matched one, shifting later elements down by one.
		// metaData must be non-null, as the search above reads its length.
		String[] newmetadata = new String[metaData.length-1];
		for(int i=0;i<metaData.length;i++)
		{
			if(i==index)
			continue;
			if(i<index)
				newmetadata[i] =metaData[i];
			else
				newmetadata[i-1] =metaData[i];
		}
		
		String[] newresult = new String[result.length-1];
		for(int i=0;i<result.length;i++)
		{
			if(i==index)
			continue;
			if(i<index)
				newresult[i] = result[i];
			else
				newresult[i-1] = result[i];
		}
		
		metaData = newmetadata;
		result = newresult;
	}
	
	@IGnoreJSONSerialize
	public void setValue(String mdName,String value)
	{
		if(mdName == null || mdName.trim().length()==0)
		{
			return ;
		}
		int len = 0;
		if(this.metaData!=null)
		{
			len = metaData.length;
		}
		
		// Names are matched ignoring case, and a newly appended column is stored in lower case, so
		// setValue("Name", "x") adds the column "name".
		String s = mdName.toLowerCase();
		boolean isset = false;
		for(int i=0;i<len;i++)
		{
			if(metaData[i].toLowerCase().equals(s))
			{
				result[i] = value;
				isset = true;
				break;
			}
		}
		
		if(isset == false)
		{
			String[] _metaData = new String[len+1];
			String[] _result = new String[len+1];
			for(int i=0;i<len;i++)
			{
				_metaData[i] = metaData[i];
				_result[i] = result[i];
			}
			_metaData[_metaData.length-1] = s;
			_result[_result.length-1] = value;
			metaData = _metaData;
			result = _result;
		}
	}
	public String getParentField() {
		return parentField;
	}

	public void setParentField(String parentField) {
		this.parentField = parentField;
	}
	/**
	 * Also copies parentField, then passes each name and value pair to bean.set by index; result
	 * must be non-null.
	 */
	public EntityBean toEntityBean(){
		EntityBean bean = new EntityBean();
		bean.setbeanname(getName());
		bean.setPks(pks);
		bean.setParentField(parentField);
		for(int i=0;i<result.length;i++){
			String value=result[i];
			String name = metaData[i];
			bean.set(name, value);
		}
		return bean;
	}
}
