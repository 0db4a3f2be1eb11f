package com.quarador.LEAP.Base.Objects;

/**
 * A page of records as beans, with the paging numbers of SetBase and the descriptive arrays of
 * ResultSet.
 */
public class EntityBeanSet extends SetBase
{
	/**
	 * Holds only the current page of records.
	 */
	private EntityBean[] result;
	private ResultSetMetaData[] metaData;
	private String[] pks;
	private String[] codeTypes;
	private String[][] codeValues;
	private String resultSetName;

	public EntityBean get(int index)
	{
		// Throws if result is null or the index is outside this page.
		return result[index];
	}

	public EntityBean[] getResult()
	{
		return result;
	}

	public void setResult(EntityBean[] result)
	{
		this.result = result;
	}

	public ResultSetMetaData[] getMetaData()
	{
		return metaData;
	}

	public void setMetaData(ResultSetMetaData[] metaData)
	{
		this.metaData = metaData;
	}

	public String[] getPks()
	{
		return pks;
	}

	public void setPks(String[] pks)
	{
		this.pks = pks;
	}

	public String[] getCodeTypes()
	{
		return codeTypes;
	}

	public void setCodeTypes(String[] codeTypes)
	{
		this.codeTypes = codeTypes;
	}

	public String[][] getCodeValues()
	{
		return codeValues;
	}

	public void setCodeValues(String[][] codeValues)
	{
		this.codeValues = codeValues;
	}

	public String getResultSetName()
	{
		return resultSetName;
	}

	public void setResultSetName(String resultSetName)
	{
		this.resultSetName = resultSetName;
	}
}
