/*
 * Maps one SQLite database onto the ITable calls, turning EntityBean maps and SearchParameters
 * into SQL, and query rows back into EntityBean arrays. Writes build a statement with ?
 * placeholders, collect values through bindValue and run it via execSQL; conditional calls get
 * their WHERE text and string arguments from ConvertParameters. Reads go through rawQuery and copy
 * every column of every row as a string into a new EntityBean. The dbWrite and dbRead handles are
 * shared by all methods and are reopened from dataHelper when null. Most errors are logged and
 * swallowed, so a failure shows up as null, zero or no change.
 */
package com.quarador.android.sql;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.quarador.LEAP.Base.Objects.EntityBean;
import com.quarador.LEAP.Base.Objects.QueryParameter;
import com.quarador.LEAP.Base.Objects.SearchParameters;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class LSqlHelper implements ITable
{

	/**
	 * Opener for the database file; the two handles below are taken from it at construction and
	 * again whenever they have been cleared.
	 */
	public LDatabaseHelper dataHelper;
	/**
	 * Used for every write and by all select methods.
	 */
	private SQLiteDatabase dbWrite=null;
	/**
	 * Used only by tableIsExist, getCount and closeDB.
	 */
	private SQLiteDatabase dbRead=null;
	
	/**
	 * Opens both handles right away, so a new database file is created, and
	 * LDatabaseHelper.onCreate runs, during construction rather than on the first query.
	 */
	public LSqlHelper(Context context ,String DBNAME)
	{
		if(dataHelper==null)
		{
			dataHelper = new LDatabaseHelper(context , DBNAME);
			if (dataHelper != null) 
			{
				dbWrite = dataHelper.getWritableDatabase();
				dbRead = dataHelper.getReadableDatabase();
			}
		}
	}
	
	
	
	
	
	//---------------查询表是否存在，不存在就创建表---------------
	@Override
	public Boolean CreatTable(String CreatSql, String tablename)
	{
		// Three-state result: null for a null or empty argument or when the existence check itself
		// failed, true when the table is already there (CreatSql is then not run), otherwise the
		// outcome of checking again after running CreatSql.
		if(CreatSql!=null&& !"".equals(CreatSql) && tablename!=null && !"".equals(tablename))
		{
			Boolean IsExist=tableIsExist(tablename);
			if(IsExist==null)
			{
				return null;
			}
			else if(IsExist)
			{
				return true;
			}
			else
			{
				// execSQL swallows SQL errors, so a bad CreatSql shows up only as false from the
				// recheck below.
				execSQL(CreatSql);
				IsExist=tableIsExist(tablename);					
				Log.d("表是否存在", "tablename："+tablename+"-"+IsExist +" : "+ CreatSql);
				return IsExist;
			}

		}
		return null;
	}
	
	//---------------判断表是否存在---------------
	@Override
	public Boolean tableIsExist(String tablename)
	{
		Boolean result=null;
		
		String sql=null;
		
		// Null, rather than false, marks a name that could not be checked.
		if(tablename==null || "".equals(tablename))
		{
			return result;
		}
		
		try 
		{
			Boolean exist=false;
			
			// Reopens the read handle if closeDB cleared it.
			if(dbRead==null)
			{
				dbRead=dataHelper.getReadableDatabase();
			}
			
			if(dbRead!=null)
			{
				// The name is bound rather than spliced in; count(*) always yields one row, so
				// exist becomes true when that count is positive.
				sql="select count(*) as c from Sqlite_master  where type ='table' and name =?";  
				Cursor cursor=dbRead.rawQuery(sql, new String[]{tablename.trim()});
				while(cursor.moveToNext())
				{  
				   int count=cursor.getInt(0);  
				   if(count>0)
				   {  
					   exist=true;  
					   break;  
				   }  
				} 
				
				Log.d("tableIsExist","sql:" + sql);
			}
			
			// Reached only without an exception, so result is true or false here; it stays null
			// when the lookup threw, and it is false when no read handle could be had.
			result=exist;
		} 
		catch (Exception e)
		{
			Log.d("tableIsExist_catch", "tablename:"+tablename+"sql:"+sql+"Method:tableIsExist(String tablename)");
		}
		
		return result; 
	}
	
	//---------------获取数据库中表的数据总数---------------
	@Override
	public long getCount(String TableName)
	{
		// Zero is returned for a null or empty name and for any failure, so those cases cannot be
		// told apart from an empty table.
		long CountNum=0;
		
		if(TableName!=null)
		{
			try {
				
				if("".equals(TableName))
				{
					return CountNum;
				}
				
				if(dbRead==null)
				{
					dbRead=dataHelper.getReadableDatabase();
				}
				
				if(dbRead!=null)
				{
					// The table name is concatenated rather than bound, since SQLite placeholders
					// cannot stand for identifiers.
					Cursor cursor=dbRead.rawQuery("select count(*) from "+ TableName, null);
					cursor.moveToFirst();
					Log.d("update","sql:select count(*) from "+ TableName);
					CountNum=cursor.getLong(0);
				}
			} 
			catch (Exception e)
			{
				Log.d("getCount_catch","tablename:"+TableName+"Method:getCount(String TableName)");
			}
		}
		
		return CountNum;
	}
	
	//---------------插入实体数据到数据库---------------
	@Override
	public void insert(EntityBean EB)
	{
		// A null or empty bean inserts nothing.
		if(EB!=null && !EB.isEmpty())
		{
			String tablename=null;
			String insertSql=null;
			
			try
			{
				tablename=EB.getbeanname();
				if (tablename==null || "".equals(tablename)) 
				{
					return;
				}
				
				String insertSqlTop="insert into "+tablename +"(";
				String insertSqlTail=")values(";
				List<Object> args=new ArrayList<Object>();
				
				// Each entry adds one column name and one placeholder in the same pass, so the
				// column list and args stay in the same order.
				Iterator<Map.Entry<String, Object>> it = EB.entrySet().iterator();
				while (it.hasNext())
				{
					Map.Entry<String, Object> entry = it.next();
					insertSqlTop=insertSqlTop+entry.getKey()+",";
					insertSqlTail=insertSqlTail+" ?,";
					args.add(bindValue(entry.getValue()));
				}
				// Cuts the trailing comma from both halves: entries a=1, b="x" on table t give
				// insert into t(a,b)values( ?, ?); with args [1, "x"].
				insertSql=insertSqlTop.trim().substring(0, insertSqlTop.length()-1)+insertSqlTail.trim().substring(0,insertSqlTail.length()-1)+");";
				execSQL(insertSql, args.toArray());
				Log.d("insert","sql:"+insertSql);
			} 
			catch (SQLException e)
			{
				Log.d("insert_catch", "tablename:"+tablename+"sql:"+insertSql+"Method:insert(EntityBean EB)");
			}
		}
	}
	
	//---------------插入单条数据到数据库---------------
	@Override
	public void insert(String SQLStr)
	{
		// Runs the text as given with nothing bound; errors only reach the log.
		execSQL(SQLStr);
	}
	
	//---------------根据参数删除---------------
	@Override
	public void delete(SearchParameters Sp) 
	{
		String Sql=null;
		String tablename=null;
		
		try 
		{
			if(Sp==null)
			{
				Log.d("delete", "参数为空");
				return;
			}

			tablename=Sp.getName();
			if (tablename==null || "".equals(tablename)) 
			{
				Log.d("delete", "表名为空");
				return;
			}
				
			// With no usable parameter ConvertParameters returns null, the statement gets no WHERE
			// clause, and every row of the table is deleted.
			Sql="delete from "+tablename;
			QueryParameter[] parArray=Sp.getParameters();
			List<String> whereArgs=new ArrayList<String>();
			String SqlForWhere=ConvertParameters(parArray, whereArgs);
			// "".endsWith(x) is true only for an empty x, so this test means the WHERE text is
			// non-empty.
			if(SqlForWhere!=null&& !"".endsWith(SqlForWhere))
			{
				Sql=Sql+" "+SqlForWhere;
			}
			
			// The bound values are the strings ConvertParameters collected, in placeholder order.
			execSQL(Sql+";", whereArgs.toArray());
				
			Log.d("delete","sql:"+Sql);
			
		} 
		catch (SQLException e)
		{
			 Log.d("delete_catch", "tablename:"+tablename+"sql:"+Sql+"delete(SearchParameters Sp) ：Sql语句出错");
		}
	}
	
	//---------------根据实体删除---------------
	@Override
	public void delete(EntityBean EB)
	{
		if(EB!=null && !EB.isEmpty())
		{
			String Sql=null;
			String tablename=null;
			try 
			{
				tablename=EB.getbeanname();
				if (tablename==null || "".equals(tablename)) 
				{
					return;
				}
				
				Sql="delete from "+tablename+" where ";
				List<Object> args=new ArrayList<Object>();
				Iterator<Map.Entry<String, Object>> it = EB.entrySet().iterator();
				while (it.hasNext()) 
				{
					Map.Entry<String, Object> entry = it.next();
					Sql=Sql+entry.getKey()+" = ? and";
					args.add(bindValue(entry.getValue()));
				}
				// Cuts the last three characters: a single entry id=5 on table t turns delete from
				// t where id = ? and into delete from t where id = ? ; with args [5].
				Sql=Sql.trim().substring(0, Sql.length()-3)+";";
				execSQL(Sql, args.toArray());
				Log.d("delete", "tablename:"+tablename+"sql:"+Sql);
			} 
			catch (SQLException e) 
			{
				Log.d("delete_catch", "tablename:"+tablename+"sql:"+Sql+"delete(EntityBean EB)  ：Sql语句出错");
			}
		}
	}
	
	//---------------根据Sql语句删除---------------
	@Override
	public void delete(String SQLStr)
	{
		execSQL(SQLStr);
	}
	
	
	//---------------更新数据库中的数据---------------
	@Override
	public void update(EntityBean EB)
	{
		String tablename=null;
		
		if(EB!=null && !EB.isEmpty())
		{
			String Sql=null;
			
			try 
			{
				tablename=EB.getbeanname();
				if (tablename==null || "".equals(tablename)) 
				{
					return;
				}
				
				// No WHERE clause is built, so the new values are written to every row of the
				// table.
				Sql="update "+tablename+" set ";
				List<Object> args=new ArrayList<Object>();
				Iterator<Map.Entry<String, Object>> it = EB.entrySet().iterator();
				while (it.hasNext()) 
				{
					Map.Entry<String, Object> entry = it.next();
					Sql=Sql+entry.getKey()+" = ?,";
					args.add(bindValue(entry.getValue()));
				}
				// Entries a=1, b=2 on table t give update t set a = ?,b = ? ; once the trailing
				// comma is cut.
				Sql=Sql.trim().substring(0, Sql.length()-1)+" ;";
				execSQL(Sql, args.toArray());
				Log.d("update","sql:"+Sql);
			} 
			catch (SQLException e) 
			{
				Log.d("update_catch", "tablename:"+tablename+",sql:"+Sql+" ,Method:update(EntityBean EB)");
			}
		}
	}
	
	
	//---------------更新数据库中的数据---------------
	@Override
	public void update(String SQLStr)
	{
		execSQL(SQLStr);
	}
	
	
	//---------------根据实体和参数进行更新数据---------------
	@Override
	public void update(EntityBean EB , SearchParameters Sp)
	{
		if(EB!=null && !EB.isEmpty())
		{
			// Without parameters this falls back to the unconditional update(EB).
			if(Sp==null)
			{
				update(EB);
				return;
			}
			
			String Sql="";
			String tablename=null;
			List<Object> args=new ArrayList<Object>();
			
			if(EB!=null&&Sp!=null)
			{
				try 
				{
					tablename=EB.getbeanname();
					if (tablename!=null && !"".equals(tablename)) 
					{
						Sql="update "+tablename+" set ";
						Iterator<Map.Entry<String, Object>> it = EB.entrySet().iterator();
						while (it.hasNext()) 
						{
							Map.Entry<String, Object> entry = it.next();
							Sql=Sql+entry.getKey()+" = ?,";
							args.add(bindValue(entry.getValue()));
						}
						// No terminator yet, because the WHERE text and the ";" are appended
						// afterwards.
						Sql=Sql.trim().substring(0, Sql.length()-1);
					}
					
					QueryParameter[] parArray=Sp.getParameters();
					List<String> whereArgs=new ArrayList<String>();
					String SqlForWhere=ConvertParameters(parArray, whereArgs);
					
					if(SqlForWhere!=null&& !"".endsWith(SqlForWhere))
					{
						Sql=Sql+" "+SqlForWhere;
						// WHERE values go after the SET values, matching the order of the
						// placeholders in the statement; they are added only when the clause is
						// used.
						args.addAll(whereArgs);
					}
					
					execSQL(Sql+";", args.toArray());
					Log.d("update","sql:"+Sql);
				} 
				catch (Exception e) 
				{
					Log.d("update_catch", "tablename:"+tablename+",sql:"+Sql+" ,Method:update(EntityBean EB ,SearchParameters Sp)");
					e.printStackTrace();
				}
			}
		}
	}
	
	
	//---------------根据表名进行查询---------------
	@Override
	public EntityBean[] selectByTable(String tablename)
	{
		EntityBean[] beans=null;
		
		if(tablename==null || "".equals(tablename))
		{
			return beans;
		}
		
		List<EntityBean> EB=new ArrayList<EntityBean>();
		
		Cursor cursor=null;
		
		try  
		{
			if(dbWrite==null)
			{
				if(dataHelper!=null)
				{
					dbWrite=dataHelper.getWritableDatabase();
				}
			}
			
			try
			{
				// If this query throws, for example because the table has no id column, the catch
				// below reruns it without ordering.
				cursor=dbWrite.rawQuery("select * from " +tablename+" order by id", null);
				Log.d("selectByTable", "sql:select * from " +tablename+" order by id");
			}
			catch (Exception e)
			{
				Log.d("selectByTable", "sql:select * from " +tablename);
				cursor=dbWrite.rawQuery("select * from " +tablename, null);
			}
			String[] columss=cursor.getColumnNames();
			while(cursor.moveToNext())
			{
				EntityBean eb=new EntityBean();
				for(int i=0;i<columss.length;i++)
				{
					// Every column is read with getString, so numbers come back as text and SQL
					// NULL comes back as null.
					eb.put(columss[i], cursor.getString(cursor.getColumnIndex(columss[i])));
				}
				EB.add(eb);
			}
			cursor.close();
			
			// An empty table gives a zero-length array; null comes back only for a bad name or an
			// error.
			int length=EB.size();
			beans=new EntityBean[length];
			for(int i=0;i<length;i++)
			{
				beans[i]=EB.get(i);
			}
		} 
		catch (Exception e) 
		{
			Log.d("selectByTable_catch", "LsqlHelper:selectByTable(String tablename),执行出错");
		}
		
		return beans;
	}
	
	
	//---------------根据SQL语句进行查询---------------
	@Override
	public EntityBean[] selectBySql(String Sql)
	{
		return selectBySql(Sql, null);
	}
	
	/**
	 * Binds args to the ? placeholders of Sql and maps each row to an EntityBean;
	 * select(SearchParameters) uses this to pass its WHERE values.
	 */
	private EntityBean[] selectBySql(String Sql, String[] args)
	{
		EntityBean[] EBArray=null;
		if(Sql==null || "".equals(Sql))
		{
			return EBArray;
		}
		
		List<EntityBean> EB=new ArrayList<EntityBean>();
		
		Cursor cursor=null;
		
		try  
		{
			Log.d("selectBySql", "sql:"+Sql);
			
			if(dbWrite==null)
			{
				if(dataHelper!=null)
				{
					dbWrite=dataHelper.getWritableDatabase();
				}
			}
			
			// If no write handle can be had, the result stays null.
			if(dbWrite!=null)
			{
				cursor=dbWrite.rawQuery(Sql, args);
				
				String[] columss=cursor.getColumnNames();
				while(cursor.moveToNext())
				{
					EntityBean eb=new EntityBean();
					for(int i=0;i<columss.length;i++)
					{
						eb.put(columss[i], cursor.getString(cursor.getColumnIndex(columss[i])));
					}
					EB.add(eb);
				}
				cursor.close();
				
				int length=EB.size();
				EBArray=new EntityBean[length];
				for(int i=0;i<length;i++)
				{
					EBArray[i]=EB.get(i);
				}
			}
		} 
		catch (Exception e) 
		{
			Log.d("selectBySql_catch", "sql:"+Sql+" ,Method:selectBySql(String Sql)");
		}
		
		return EBArray;
	}
	
	
	//---------------根据SQL语句 OR 表名进行查询---------------
	@Override
	public EntityBean[] select(String Sql_OR_Tablename)
	{
		EntityBean[] EBArray=null;
		
		if(Sql_OR_Tablename==null || "".equals(Sql_OR_Tablename))
		{
			return EBArray;
		}
		
		List<EntityBean> EB=new ArrayList<EntityBean>();
		
		Cursor cursor=null;
		
		try  
		{
			if(dbWrite==null)
			{
				if(dataHelper!=null)
				{
					dbWrite=dataHelper.getWritableDatabase();
				}
			}
			
			// Text that still contains a space after trimming is run as a full statement, as in
			// select * from users; a single word such as users is read as a table name, ordered by
			// id when that works.
			if(Sql_OR_Tablename.trim().indexOf(" ")!=-1)
			{
				cursor=dbWrite.rawQuery(Sql_OR_Tablename, null);
				Log.d("select", "sql:"+Sql_OR_Tablename);
			}
			else
			{
				try
				{
					cursor=dbWrite.rawQuery("select * from " +Sql_OR_Tablename+" order by id", null);
					Log.d("select", "sql:"+Sql_OR_Tablename);
				}
				catch (Exception e)
				{
					cursor=dbWrite.rawQuery("select * from " +Sql_OR_Tablename, null);
					Log.d("select", "sql:"+Sql_OR_Tablename);
				}
			}
			String[] columss=cursor.getColumnNames();
			while(cursor.moveToNext())
			{
				EntityBean eb=new EntityBean();
				for(int i=0;i<columss.length;i++)
				{
					eb.put(columss[i], cursor.getString(cursor.getColumnIndex(columss[i])));
				}
				EB.add(eb);
			}
			cursor.close();
			
			int length=EB.size();
			EBArray=new EntityBean[length];
			for(int i=0;i<length;i++)
			{
				EBArray[i]=EB.get(i);
			}
			
		} 
		catch (Exception e) 
		{
			Log.d("select_catch", "sql:"+Sql_OR_Tablename+" ,Method:select(String Sql_OR_Tablename)");
		}
		
		return EBArray;
	}
	
	
	//---------------根据参数进行查询---------------
	@Override
	public EntityBean[] select(SearchParameters Sp) 
	{
		String Sql="";
		String tablename="";
		EntityBean[] beans=null;
		
		// A null Sp or an empty table name only prints a message and returns null.
		if(Sp==null)
		{
			System.out.println("参数为空");
		}
		else
		{
			tablename=Sp.getName();
			if (tablename!=null && !"".equals(tablename)) 
			{
				
				try 
				{
					String[] fileds=Sp.getFields();
					// Requested fields become the select list; with none, all columns are
					// returned.
					if(fileds!=null && 1<=fileds.length)
					{
						for(int i=0;i<fileds.length;i++)
						{
							Sql=Sql+fileds[i]+",";
						}
						// Fields [a, b] build "a,b,", and cutting the last comma gives select a,b
						// from t.
						Sql="select "+Sql.trim().substring(0,Sql.length()-1)+" from "+ tablename;
					}
					else
					{
						Sql="select * from "+tablename;
					}
					
					QueryParameter[] parArray=Sp.getParameters();
					
					List<String> whereArgs=new ArrayList<String>();
					String SqlForWhere=ConvertParameters(parArray, whereArgs);
					
					if(SqlForWhere!=null && !"".endsWith(SqlForWhere))
					{
						Sql=Sql+" "+SqlForWhere;
					}
					
					// A single word sorts descending by default, so "id" becomes "id desc"; an
					// explicit direction is kept. A null order adds no ORDER BY clause.
					String order=Sp.getOrder()==null ? null : Sp.getOrder().trim();
					if(order!=null&&!"".equals(order))
					{
						if(order.indexOf(" ")==-1)
						{
							order=order+" desc";
						}
						Sql=Sql+" order by "+order+";";
					}
					
					Log.d("select", "sql:"+Sql);
					// The WHERE values go over as String[] because rawQuery binds only strings.
					beans=selectBySql(Sql, whereArgs.toArray(new String[whereArgs.size()]));
				} 
				catch (Exception e) 
				{
					Log.d("select_catch", "tablename:"+tablename+",sql:"+Sql+" ,Method:select(SearchParameters Sp) ");
				}
			}
			else
			{
				System.out.println("表名为空");
			}
		}
		return beans;
	}
	
	
	//---------------执行SQL语句---------------
	private void execSQL(String SQLStr)
	{
		// Null or empty text is ignored; SQL errors are logged and not rethrown, so callers get no
		// sign of failure beyond the log.
		if(SQLStr!=null && !"".equals(SQLStr))
		{
			
			// Reopens the write handle if closeDB cleared it.
			if(dbWrite==null)
			{
				if(dataHelper!=null)
				{
					dbWrite=dataHelper.getWritableDatabase();
				}
			}
			
			if(dbWrite!=null)
			{
				try 
				{
					dbWrite.execSQL(SQLStr);
					Log.d("execSQL","sql:"+SQLStr);
				}
				catch (SQLException e)
				{
					Log.d("execSQL_catch", "sql:"+SQLStr+" ,Method:execSQL(String SQLStr)");
				}
			}
		}
	}
	
	/**
	 * Works like the one-argument form but binds bindArgs to the ? placeholders; null becomes an
	 * empty array because SQLiteDatabase.execSQL with bind arguments does not take null.
	 */
	private void execSQL(String SQLStr, Object[] bindArgs)
	{
		if(SQLStr!=null && !"".equals(SQLStr))
		{
			
			if(dbWrite==null)
			{
				if(dataHelper!=null)
				{
					dbWrite=dataHelper.getWritableDatabase();
				}
			}
			
			if(dbWrite!=null)
			{
				try 
				{
					dbWrite.execSQL(SQLStr, bindArgs==null ? new Object[0] : bindArgs);
					Log.d("execSQL","sql:"+SQLStr);
				}
				catch (SQLException e)
				{
					Log.d("execSQL_catch", "sql:"+SQLStr+" ,Method:execSQL(String SQLStr, Object[] bindArgs)");
				}
			}
		}
	}
	
	/**
	 * Integers pass through and are bound as numbers; any other value, null included, is bound as
	 * its String.valueOf text, so 2.5 becomes "2.5" and null becomes the text null.
	 */
	private static Object bindValue(Object value)
	{
		return value instanceof Integer ? value : String.valueOf(value);
	}
	
	
	//---------------将SearchParameters里面的参数转换成where条件语句---------------
	private String ConvertParameters(QueryParameter[] parArray, List<String> args)
	{
		// A null or empty array means no WHERE clause.
		if(parArray==null || 1>parArray.length)
		{
			return null;
		}
		
		String FieldName="";
		String Value="";
		String SqlStr="";
		String resultSql="";
		String SqlForWhere=null;
		Integer Flag;
		try 
		{
			// Conditions are joined with and; each adds its value to args in the same order as its
			// placeholder.
			for(int i=0;i<parArray.length;i++)
			{
				SqlStr="";
				
				FieldName=parArray[i].getName();
				Value=parArray[i].getValue();
				
				Flag=parArray[i].getFlag();
				// The first parameter with an empty name or value stops the loop: conditions built
				// before it are kept and the later ones are dropped.
				if(FieldName==null || "".equals(FieldName) || Value==null || "".equals(Value))
				{
					Log.d("ConvertParameters", "addParameters()中["+i+"]字段名或者值设置为空");
					break;
				}
				// 未设置或为11时按等于处理
				if(Flag==null||11==Flag.intValue())
				{
					Flag=1;
				}
				// Flag picks the operator; for value ab, 2 binds %ab% (contains), 3 binds ab%
				// (starts with), 9 binds %ab (ends with), and 10 and 12 are the not like forms of
				// 9 and 3. 13 and 14 bind nothing, and any other flag adds no condition.
				switch(Flag)
				{
					case 1:SqlStr=SqlStr+FieldName+ " = ? and ";args.add(Value);break;
					case 2:SqlStr=SqlStr+FieldName+ " like ? and ";args.add("%"+Value+"%");break;
					case 3:SqlStr=SqlStr+FieldName+ " like ? and ";args.add(Value+"%");break;
					case 4:SqlStr=SqlStr+FieldName+ " > ? and ";args.add(Value);break;
					case 5:SqlStr=SqlStr+FieldName+ " < ? and ";args.add(Value);break;
					case 6:SqlStr=SqlStr+FieldName+ " >= ? and ";args.add(Value);break;
					case 7:SqlStr=SqlStr+FieldName+ " <= ? and ";args.add(Value);break;
					case 8:SqlStr=SqlStr+FieldName+ " <> ? and ";args.add(Value);break;
					case 9:SqlStr=SqlStr+FieldName+ " like ? and ";args.add("%"+Value);break;
					case 10:SqlStr=SqlStr+FieldName+ " not like ? and ";args.add("%"+Value);break;
					case 12:SqlStr=SqlStr+FieldName+ " not like ? and ";args.add(Value+"%");break;
					case 13:SqlStr=SqlStr+FieldName + " is null and ";break;
					case 14:SqlStr=SqlStr+FieldName + " is not null and ";break;
				}
				resultSql=resultSql+SqlStr;
			}
			// Cuts the trailing and: "a = ? and " (10 characters) trims to 9, and substring(0, 6)
			// leaves "a = ? ". If no condition was built, the end index is negative, substring
			// throws, and the catch returns null.
			SqlForWhere=" where "+resultSql.trim().substring(0, resultSql.length()-4);
		} 
		catch (Exception e) 
		{
			// Clearing args stops the caller from binding values to a statement that has no
			// placeholders.
			SqlForWhere=null;
			args.clear();
		}
		return SqlForWhere;
	}
	
	
	//---------------关闭数据库---------------
	@Override
	public void closeDB() 
	{
		// A null handle is first reopened from dataHelper so the database behind it is closed too.
		if(this.dbRead==null)
		{
			this.dbRead=this.dataHelper.getReadableDatabase();
		}
		if(this.dbRead!=null)
		{
			if(this.dbRead.isOpen())
			{
				this.dbRead.close();
				this.dbRead=null;
			}
		}
		
		if (this.dbWrite==null)
		{
			this.dbWrite=this.dataHelper.getWritableDatabase();
		}
		if (this.dbWrite!=null)
		{
			if(this.dbWrite.isOpen())
			{
				this.dbWrite.close();
			}
			// dbWrite is always cleared, so the next write or select reopens it through
			// dataHelper; dbRead is cleared only when it was open.
			this.dbWrite=null;
		}
	}
}
