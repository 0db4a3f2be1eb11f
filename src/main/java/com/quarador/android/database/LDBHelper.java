package com.quarador.android.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.quarador.android.database.table.sysUserTableInfo;
import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.dao.GenericRawResults;
import com.j256.ormlite.dao.RawRowMapper;
import com.j256.ormlite.dao.RawRowObjectMapper;
import com.j256.ormlite.field.DataType;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.PreparedDelete;
import com.j256.ormlite.stmt.PreparedQuery;
import com.j256.ormlite.stmt.PreparedUpdate;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.table.TableUtils;

import java.lang.reflect.Constructor;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

/**
 * Static wrappers over the ORM Dao. Every method swallows exceptions and reports failure as -1 or
 * null, so callers cannot tell a missing table from a failed statement.
 */
public class LDBHelper {

	/**
	 * Loaded once by reflection and then kept for the process; a failed load leaves it null, and
	 * loading is retried on the next createTable call.
	 */
	private static AbsUpdateTable updateTable = null;

	/**
	 * 创建表
	 * @param context
	 * @param clazz
	 * @return int :  1：表创建成功
	 *             -1：创建失败
	 */
	public static<T> int createTable(Context context, Class<T> clazz){
		return createTable(context, clazz, 1);
	}

	/**
	 * The version is written to sysUserTableInfo only when the table is newly created here; for an
	 * existing table it is ignored and setTableVision must be used.
	 */
	public static<T> int createTable(Context context, Class<T> clazz, int tableVerison) {
		int head = -1;
		try{
			if(context == null || clazz == null){
				return head;
			}
			Dao<T, ?> dao = getDao(context, clazz);
			if(dao != null){
				// Existing table: run the update hook first. The second existence check below runs
				// afterwards, so a hook that drops the table makes it be recreated in the same
				// call.
				if(dao.isTableExists()){
					if(updateTable == null){
						// Looked up by name so this helper compiles without a hard reference to
						// the subclass; a ClassNotFoundException is caught below and returns -1.
						String path = "com.quarador.android.database.UpdateTable";
						Class<?> cls = Class.forName(path);
						if(cls != null){
							Constructor<T> con = (Constructor<T>)cls.getConstructor();
							if(con != null){
								updateTable = (AbsUpdateTable)con.newInstance();
							}
						}
					}
					if(updateTable != null){
						SQLiteDatabase db = getDatabase(context);
						updateTable.doUpdate(context, db, clazz);
					}
				}
				// Checked again instead of using else, because doUpdate may have dropped the
				// table.
				if(!dao.isTableExists()){
					head = TableUtils.createTable(dao.getConnectionSource(), clazz) > 0 ? 1 : -1;
					// The table is registered only when the create succeeded; a failed create
					// skips the version row.
					if(1 == head){
						// The bookkeeping table is created lazily here, because queryForEq and
						// create below return failure on a missing table.
						TableUtils.createTableIfNotExists(dao.getConnectionSource(), sysUserTableInfo.class);
						List<sysUserTableInfo> sysList = LDBHelper.queryForEq(context, sysUserTableInfo.class, "tableName", clazz.getName());
						// Adds at most one version row per class name, so recreating a dropped
						// table does not leave duplicates.
						if(sysList == null || (sysList != null && sysList.size() <= 0)){
							sysUserTableInfo sysInfo = new sysUserTableInfo();
							sysInfo.setTableName(clazz.getName());
							sysInfo.setTableVersion(tableVerison);
							LDBHelper.create(context, sysUserTableInfo.class, sysInfo);
						}
					}
				}
			}
		}catch(Exception e){
		}finally{
		}
		return head;
	}

	/**
	 * 删除表
	 * @param context
	 * @param clazz
	 * @param ignoreErrors 如果操作失败，则是否忽略
	 * @return int :  1：表删除成功
	 *               -1：删除失败
	 */
	public static<T, ID> int dropTable(Context context, Class<T> clazz, boolean ignoreErrors) {
		int head = -1;
		try{
			if(context == null || clazz == null){
				return head;
			}
			Dao<T, ?> dao = getDao(context, clazz);
			// Returns -1 without dropping when the table is absent, even if ignoreErrors is true.
			if(dao != null && dao.isTableExists()){
				head = TableUtils.dropTable(dao.getConnectionSource(), clazz, ignoreErrors);
				// Removes the version rows only after the drop reported 1, so the next createTable
				// registers the class again at its given version.
				if(1 == head){
					List<sysUserTableInfo> sysList = LDBHelper.queryForEq(context, sysUserTableInfo.class, "tableName", clazz.getName());
					LDBHelper.delete(context, sysUserTableInfo.class, sysList);
				}
			}
		}catch(Exception e){
		}finally{
		}
		return head;
	}

	/**
	 * Returns the version stored for the class name, or -1 when no row exists or the bookkeeping
	 * table is missing. If rows were duplicated, only the first one counts.
	 */
	public static<T> int getTableVision(Context context,  Class<T> clazz){
		int head = -1;
		try{
			if(context == null || clazz == null){
				return head;
			}
			List<sysUserTableInfo> sysList = LDBHelper.queryForEq(context, sysUserTableInfo.class, "tableName", clazz.getName());
			if(sysList != null &&  sysList.size() > 0){
				head = sysList.get(0).getTableVersion();
			}
		}catch(Exception e){
		}finally{
		}
		return head;
	}

	/**
	 * Zero or negative versions are ignored. Classes with no row get none, because this method
	 * updates rows and never creates one.
	 */
	public static<T> void setTableVision(Context context, Class<T> clazz, int head){
		try{
			if(context != null && clazz != null && head > 0){
				List<sysUserTableInfo> sysList = LDBHelper.queryForEq(context, sysUserTableInfo.class, "tableName", clazz.getName());
				if(sysList != null &&  sysList.size() > 0){
					for(sysUserTableInfo info : sysList){
						info.setTableVersion(head);
						LDBHelper.update(context, sysUserTableInfo.class, info);
					}
				}
			}
		}catch(Exception e){
		}finally{
		}
	}

	/**
	 * 执行sql语句
	 * 实例getDao(context).executeRaw("DROP TABLE cache");
	 * @param context
	 * @param clazz
	 * @param statement
	 * @param arguments
	 * @return
	 */
	public static <T> int executeRaw(Context context, Class<T> clazz, String statement, String...arguments){
		try{
			// Empty or null statements are rejected before a Dao is fetched, and -1 is returned.
			if(context != null && clazz != null && statement != null && !"".equals(statement)){
				Dao<T, ?> dao = getDao(context, clazz);
				if(dao != null && dao.isTableExists()){
					return dao.executeRaw(statement, arguments);
				}
			}
		}catch(Exception e){
		}finally{
		}
		return -1;
	}

	public static <T> int executeRawNoArgs(Context context, Class<T> clazz, String statement){
		try{
			if(context != null && clazz != null && statement != null && !"".equals(statement)){
				Dao<T, ?> dao = getDao(context, clazz);
				if(dao != null && dao.isTableExists()){
					return dao.executeRawNoArgs(statement);
				}
			}
		}catch(Exception e){
		}finally{
		}
		return -1;
	}

	/**
	 * Returns null when the table does not exist, even though the mapper does not need any rows.
	 */
	public static <T> RawRowMapper<T> getRawRowMapper(Context context, Class<T> clazz){
		try{
			if(context != null && clazz != null){
				Dao<T, ?> dao = getDao(context, clazz);
				if(dao != null && dao.isTableExists()){
					return dao.getRawRowMapper();
				}
			}
		}catch(Exception e){
		}finally{
		}
		return null;
	}

	/**
	 * 创建一条新数据
	 * @param context
	 * @param clazz
	 * @param data
	 * @return
	 */
	public static <T> int create(Context context, Class<T> clazz, T data){
		try{
			if(context != null && clazz != null && data != null){
				Dao<T, ?> dao = getDao(context, clazz);
				if(dao != null && dao.isTableExists()){
					return dao.create(data);
				}
			}
		}catch(Exception e){
		}finally{
		}
		return -1;
	}

	/**
	 * 创建一条新数据，如果数据表中已存在一条相同且一些重要的字段都一样的数据，将不会创建
	 * 比较字段可以使用 @DatabaseField(unique = true)来设置
	 * @param context
	 * @param clazz
	 * @param data
	 * @return
	 */
	public static <T> T createIfNotExists(Context context, Class<T> clazz, T data){
		try{
			if(context != null && clazz != null && data != null){
				Dao<T, ?> dao = getDao(context, clazz);
				if(dao != null && dao.isTableExists()){
					return dao.createIfNotExists(data);
				}
			}
		}catch(Exception e){
		}finally{
		}
		return null;
	}

	/**
	 * 判断更新还是创建数据
	 *  context, clazz, id  这个数据id字段中的值如果在数据表中已存在则进行更新值，否则创建一个新的数据
	 * @param context
	 * @param clazz
	 * @param data
	 * @return
	 */
	public static <T> Dao.CreateOrUpdateStatus createOrUpdate(Context context, Class<T> clazz, T data){
		try{
			if(context != null && clazz != null && data != null){
				Dao<T, ?> dao = getDao(context, clazz);
				if(dao != null && dao.isTableExists()){
					return dao.createOrUpdate(data);
				}
			}
		}catch(Exception e){
		}finally{
		}
		return null;
	}

	/**
	 * 获取数据表中指定id字段的数据
	 * @param context
	 * @param clazz
	 * @param id
	 * @return
	 */
	@SuppressWarnings("unchecked")
	public static <T, ID> T queryForId(Context context, Class<T> clazz, ID id){
		try{
			if(context != null && clazz != null){
				// Raw Dao because the id type of the class is not known statically; an id of the
				// wrong type fails inside the Dao and returns null.
				Dao dao = getDao(context, clazz);
				if(dao != null && dao.isTableExists()){
					return (T) dao.queryForId(id);
				}
			}
		}catch(Exception e){
		}finally{
		}
		return null;
	}

	public static <T> List<T> queryForAll(Context context, Class<T> clazz){
		try{
			if(context != null && clazz != null){
				Dao<T, ?> dao = getDao(context, clazz);
				if(dao != null && dao.isTableExists()){
					return dao.queryForAll();
				}
			}
		}catch(Exception e){
		}finally{
		}
		return null;
	}

	/**
	 * 根据条件查询数据
	 * 比如要从user数据表中查询age = 18的数据,调用queryForEq(UserInfo.class, "age", 18);
	 * @param context
	 * @param clazz
	 * @param fieldName
	 * @param value
	 * @return
	 */
	public static <T> List<T> queryForEq(Context context, Class<T> clazz, String fieldName, Object value){
		try{
			// A null value is passed through to the Dao; only a null fieldName is rejected.
			if(context != null && clazz != null && fieldName != null){
				Dao<T, ?> dao = getDao(context, clazz);
				if(dao != null && dao.isTableExists()){
					return dao.queryForEq(fieldName, value);
				}
			}
		}catch(Exception e){
		}finally{
		}
		return null;
	}

	/**
	 * 查询指定具体条件的数据
	 * @param context
	 * @param clazz
	 * @param preparedQuery
	 * @return
	 */
	public static <T> T queryForFirst(Context context, Class<T> clazz, PreparedQuery<T> preparedQuery){
		try{
			if(context != null && clazz != null && preparedQuery != null){
				Dao<T, ?> dao = getDao(context, clazz);
				if(dao != null && dao.isTableExists()){
					return dao.queryForFirst(preparedQuery);
				}
			}
		}catch(Exception e){
		}finally{
		}
		return null;
	}

	/**
	 * 查询满足条件的数据
	 * 如果实现 User table_A = new User();的PreparedQuery<User> statement = null;
	 *  statement = Table_A_Query.prepare(); 查询表A所有数据
	 *  statement = Table_A_Query.prepare(int offset, int lengh);查询表A从offset开始lengh个数据
	 *  statement = Table_A_Query.prepare(String, ascending);查询表中某个字段排序后的数据
	 * @param context
	 * @param clazz
	 * @param preparedQuery
	 * @return
	 */
	public static <T> List<T> query(Context context, Class<T> clazz, PreparedQuery<T> preparedQuery){
		try{
			if(context != null && clazz != null && preparedQuery != null){
				Dao<T, ?> dao = getDao(context, clazz);
				if(dao != null && dao.isTableExists()){
					return dao.query(preparedQuery);
				}
			}
		}catch(Exception e){
		}finally{
		}
		return null;
	}

	/**
	 * 执行sql原生语句进行查询数据
	 *  GenericRawResults<String[]> rawResults = getDao(context).queryRaw("sql语句","字段...");
	 * @param context
	 * @param clazz
	 * @param query
	 * @param arguments
	 * @return
	 */
	public static <T> GenericRawResults<String[]> queryRaw(Context context, Class<T> clazz, String query, String...arguments){
		try{
			if(context != null && clazz != null && query != null && !"".equals(query)){
				Dao<T, ?> dao = getDao(context, clazz);
				if(dao != null && dao.isTableExists()){
					return dao.queryRaw(query, arguments);
				}
			}
		}catch(Exception e){
		}finally{
		}
		return null;
	}

	/**
	 *  GenericRawResults<Object[]> rawResults = getDao(context).queryRaw("sql语句", new DataType[]{DataType.STRING,DataType.INTEGER},"字段1","字段2");
	 * @param context
	 * @param clazz
	 * @param query
	 * @param columnTypes
	 * @param arguments
	 * @return
	 */
	public static <T> GenericRawResults<Object[]> queryRaw(Context context, Class<T> clazz, String query, DataType[] columnTypes, String...arguments){
		// Unlike the String[] overload, a null or empty query is not checked here, so it fails
		// inside the Dao and returns null.
		try{
			if(context != null && clazz != null){
				Dao<T, ?> dao = getDao(context, clazz);
				if(dao != null && dao.isTableExists()){
					return dao.queryRaw(query, columnTypes, arguments);
				}
			}
		}catch(Exception e){
		}finally{
		}
		return null;
	}

	/**
	 * statement = "select column,id,password from sys_user where id != ?"
	 * 或者statement = "select * from sys_user where id != ?"
	 * RawRowMapper<UserInfo> mapper = new RawRowMapper<UserInfo>() {
	 *		@Override
	 *		public UserInfo mapRow(String[] columnNames, String[] resultColumns) {
	 *			UserInfo info = new UserInfo();
	 *			for(int i = 0; i < columnNames.length; i ++){
	 *				if("id".equals(columnNames[i])){
	 *					info.setId(resultColumns[i]);
	 *				}
	 *				if("name".equals(columnNames[i])){
	 *					info.setName(resultColumns[i]);
	 *				}
	 *				if("sex".equals(columnNames[i])){
	 *					info.setSex(resultColumns[i]);
	 *				}
	 *				if("age".equals(columnNames[i])){
	 *					info.setAge(resultColumns[i]);
	 *				}
	 *			}
	 *			return info;
	 *		}
	 *	};
	 * GenericRawResults<UserInfo> rawResults  = LDBHelper.queryRaw(context, clazz, statement, mapper, "2");
	 * @param context
	 * @param clazz
	 * @param query
	 * @param mapper
	 * @param arguments
	 * @return
	 */
	public static <T,UO> GenericRawResults<UO> queryRaw(Context context, Class<T> clazz, String query, RawRowMapper<UO> mapper, String...arguments){
		try{
			if(context != null && clazz != null){
				Dao<T, ?> dao = getDao(context, clazz);
				if(dao != null && dao.isTableExists()){
					return dao.queryRaw(query, mapper, arguments);
				}
			}
		}catch(Exception e){
		}finally{
		}
		return null;
	}

	/**
	 * statement = "select column,id,password from sys_user where id != ? order by ?"
	 * RawRowObjectMapper<UserInfo> mapper = new RawRowObjectMapper<UserInfo>() {
	 *		@Override
	 *		public UserInfo mapRow(Object[] resultColumns) {
	 *			UserInfo info = new UserInfo();
	 *			String[] columnNames = "column,id,password".split(",");
	 *			if(columnNames != null && resultColumns != null && columnNames.length == resultColumns.length){
	 *				for(int i = 0; i < columnNames.length; i ++){
	 *					if("id".equals(columnNames[i])){
	 *						info.setId(resultColumns[i]);
	 *					}
	 *					if("name".equals(columnNames[i])){
	 *						info.setName(resultColumns[i]);
	 *					}
	 *					if("sex".equals(columnNames[i])){
	 *						info.setSex(resultColumns[i]);
	 *					}
	 *					if("age".equals(columnNames[i])){
	 *						info.setAge(resultColumns[i]);
	 *					}
	 *					if("column".equals(columnNames[i])){
	 *						info.setColumn(resultColumns[i]);
	 *					}
	 *				}
	 *			}
	 *			return info;
	 *		}
	 *	};
		GenericRawResults<UserInfo> rawResults  = LDBHelper.queryRaw(context, clazz, statement, new DataType[]{DataType.INTEGER,DataType.STRING,DataType.INTEGER}, mapper, "2","id");
	 * @param context
	 * @param clazz
	 * @param query
	 * @param columnTypes
	 * @param mapper
	 * @param arguments
	 * @return
	 */
	public static <T, UO> GenericRawResults<UO> queryRaw(Context context, Class<T> clazz, String query, DataType[] columnTypes, RawRowObjectMapper<UO> mapper, String...arguments){
		try{
			if(context != null && clazz != null){
				Dao<T, ?> dao = getDao(context, clazz);
				if(dao != null && dao.isTableExists()){
					return dao.queryRaw(query, columnTypes, mapper, arguments);
				}
			}
		}catch(Exception e){
		}finally{
		}
		return null;
	}

	/**
	 * 更新数据
	 * @param context
	 * @param clazz
	 * @param data
	 * @return 更新的数据条数
	 */
	public static <T> int update(Context context, Class<T> clazz, T data){
		try{
			if(context != null && clazz != null && data != null){
				Dao<T, ?> dao = getDao(context, clazz);
				if(dao != null && dao.isTableExists()){
					return dao.update(data);
				}
			}
		}catch(Exception e){
		}finally{
		}
		return -1;
	}

	@SuppressWarnings("unchecked")
	public static <T, ID> int updateId(Context context, Class<T> clazz, T data,  ID newId){
		try{
			if(context != null && clazz != null && data != null && newId != null){
				@SuppressWarnings("rawtypes")
				Dao dao = getDao(context, clazz);
				if(dao != null && dao.isTableExists()){
					return dao.updateId(data, newId);
				}
			}
		}catch(Exception e){
		}finally{
		}
		return -1;
	}

	/**
	 * 批量更新数据
	 * @param context
	 * @param clazz
	 * @param preparedUpdate
	 * @return
	 */
	public static <T> int update(Context context, Class<T> clazz, PreparedUpdate<T> preparedUpdate){
		try{
			if(context != null && clazz != null && preparedUpdate != null){
				Dao<T, ?> dao = getDao(context, clazz);
				if(dao != null && dao.isTableExists()){
					return dao.update(preparedUpdate);
				}
			}
		}catch(Exception e){
		}finally{
		}
		return -1;
	}

	/**
	 * 执行sql语句更新数据
	 * 实例
	 * int update = getDao(context).updateRaw("update table_name set age = ?, param2=? where id = ?", age, param2,  id);
	 * @param context
	 * @param clazz
	 * @param statement
	 * @param arguments
	 * @return
	 */
	public static <T> int update(Context context, Class<T> clazz, String statement, String...arguments){
		try{
			// Empty statements are not rejected here, unlike executeRaw.
			if(context != null && clazz != null && statement != null){
				Dao<T, ?> dao = getDao(context, clazz);
				if(dao != null && dao.isTableExists()){
					return dao.updateRaw(statement, arguments);
				}
			}
		}catch(Exception e){
		}finally{
		}
		return -1;
	}

	/**
	 * 删除一条数据
	 * @param context
	 * @param clazz
	 * @param data
	 * @return
	 */
	public static <T> int delete(Context context, Class<T> clazz, T data){
		try{
			if(context != null && clazz != null && data != null){
				Dao<T, ?> dao = getDao(context, clazz);
				if(dao != null && dao.isTableExists()){
					return dao.delete(data);
				}
			}
		}catch(Exception e){
		}finally{
		}
		return -1;
	}

	/**
	 * 删除多条数据
	 * @param context
	 * @param clazz
	 * @param datas
	 * @return
	 */
	public static <T> int delete(Context context, Class<T> clazz, Collection<T> datas){
		try{
			// An empty collection is passed to the Dao rather than returning early.
			if(context != null && clazz != null && datas != null){
				Dao<T, ?> dao = getDao(context, clazz);
				if(dao != null && dao.isTableExists()){
					return dao.delete(datas);
				}
			}
		}catch(Exception e){
		}finally{
		}
		return -1;
	}

	public static <T> int delete(Context context, Class<T> clazz, PreparedDelete<T> preparedDelete){
		try{
			if(context != null && clazz != null && preparedDelete != null){
				Dao<T, ?> dao = getDao(context, clazz);
				if(dao != null && dao.isTableExists()){
					return dao.delete(preparedDelete);
				}
			}
		}catch(Exception e){
		}finally{
		}
		return -1;
	}

	@SuppressWarnings("unchecked")
	public static <T, ID> int deleteById(Context context, Class<T> clazz, ID id){
		try{
			if(context != null && clazz != null && id != null){
				@SuppressWarnings("rawtypes")
				Dao dao = getDao(context, clazz);
				if(dao != null && dao.isTableExists()){
					return dao.deleteById(id);
				}
			}
		}catch(Exception e){
		}finally{
		}
		return -1;
	}

	@SuppressWarnings("unchecked")
	public static <T, ID> int deleteById(Context context, Class<T> clazz, Collection<ID> ids){
		try{
			if(context != null && clazz != null && ids != null){
				@SuppressWarnings("rawtypes")
				Dao dao = getDao(context, clazz);
				if(dao != null && dao.isTableExists()){
					return dao.deleteIds(ids);
				}
			}
		}catch(Exception e){
		}finally{
		}
		return -1;
	}

	/**
	 * No null checks on context or clazz; a null value fails inside getDao and -1 is returned.
	 * Deletes every row with a single statement, without loading the rows.
	 */
	public static <T> int deleteAll(Context context, Class<T> clazz){
		try{
			Dao<T, ?> dao = getDao(context, clazz);
			if(dao != null && dao.isTableExists()){
				return dao.deleteBuilder().delete();
			}
		}catch(Exception e){
		}finally{
		}
		return -1;
	}

	/**
	 * 删除构造器，可以构造sql语句，进行删除操作
	 * @param context
	 * @param clazz
	 * @return
	 */
	public static <T> DeleteBuilder<T, ?> getDeleteBuilder(Context context, Class<T> clazz){
		// Null when the table does not exist, so callers must check before building.
		try{
			Dao<T, ?> dao = getDao(context, clazz);
			if(dao != null && dao.isTableExists()){
				return dao.deleteBuilder();
			}
		}catch(Exception e){
		}finally{
		}
		return null;
	}


	/**
	 * 查询构造器，构造器可以构造sql语句查询数据
	 * @param context
	 * @return
	 */
	public static <T> QueryBuilder<T, ?> getQueryBuilder(Context context, Class<T> clazz){
		try{
			Dao<T, ?> dao = getDao(context, clazz);
			if(dao != null && dao.isTableExists()){
				return dao.queryBuilder();
			}
		}catch(Exception e){
		}finally{
		}
		return null;
	}

	/**
	 * Shares the single helper held by OpenHelperManager; the database returned is a readable one
	 * and is passed to the update hook.
	 */
	public static SQLiteDatabase getDatabase(Context context){
		SQLiteDatabase db = null;
		try{
			LDatabase database = OpenHelperManager.getHelper(context, LDatabase.class);
			if(database != null){
				db = database.getReadableDatabase();
			}
		}catch(Exception e){
		}finally{
		}
		return db;
	}

	/**
	 * Returns null instead of throwing when the helper or the Dao cannot be made; every wrapper
	 * above treats null as failure.
	 */
	public static<T> Dao<T, ?> getDao(Context context, Class<T> clazz){
		Dao<T, ?> dao = null;
		try{
			LDatabase database = OpenHelperManager.getHelper(context, LDatabase.class);
			if(database != null){
				dao = database.getDao(clazz);
			}
		}catch(Exception e){
		}finally{
		}
		return dao;
	}

}
