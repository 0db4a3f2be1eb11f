/*
 * Declares the table-level operations on one database: creating a table when it is absent,
 * inserting, updating and deleting rows given as an EntityBean, SearchParameters or raw SQL text,
 * selecting rows as EntityBean arrays, checking that a table exists, counting rows and closing.
 */
package com.quarador.android.sql;

import com.quarador.LEAP.Base.Objects.EntityBean;
import com.quarador.LEAP.Base.Objects.SearchParameters;

public interface ITable {

	//--create table
	public Boolean CreatTable(String CreatSql , String tablename);
	
	//--update data
	public void update(EntityBean EB);
	public void update(String SQLStr);
	public void update(EntityBean EB , SearchParameters Sp);
	
	//insert data
	public void insert(EntityBean EB);
	public void insert(String SQLStr);
	
	//delete data
	public void delete(String SQLStr);
	public void delete(EntityBean EB);
	public void delete(SearchParameters Sp);
	
	//select data
	public EntityBean[] select(String Sql_OR_Tablename);
	public EntityBean[] select(SearchParameters Sp);
	public EntityBean[] selectBySql(String Sql);
	public EntityBean[] selectByTable(String tablename);
	
	//判断表是否存在
	public Boolean tableIsExist(String tablename);
	//获取表中总数
	public long getCount(String TableName);
	//关闭数据库
	public void closeDB();
}
