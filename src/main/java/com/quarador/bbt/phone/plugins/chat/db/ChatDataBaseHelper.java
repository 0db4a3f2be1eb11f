package com.quarador.bbt.phone.plugins.chat.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

public class ChatDataBaseHelper extends SQLiteOpenHelper {

	public ChatDataBaseHelper(Context context) {
		super(context, DBValue.DATABASE_NAME, null, DBValue.DATABASE_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		onCreateTable(db, -1);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		//兼容老的保单表，补充缺失的字段
		boolean flag = checkColumnExist1(db, "policyTable", "cardtype");
		if(!flag){
			upgradeTables(db,"policyTable");
		}
		flag = checkColumnExist1(db, "policyTable", "isqrcode");
		if(!flag){
			upgradeTables3(db,"policyTable");
		}
		flag = checkColumnExist1(db, "policyTable", "version");
		if(!flag){
			upgradeTables4(db,"policyTable");
		}
		
		flag = checkColumnExist1(db, "policyTable", "logincardno");
		if(!flag){
			upgradeTables5(db,"policyTable");
		}
	}
	
	protected void upgradeTables(SQLiteDatabase db, String table_name) {
		String sql;
		try {
			db.beginTransaction();
			
			execSQL(db,"DROP TABLE IF EXISTS sglrTable", null);
			execSQL(db,"DROP TABLE IF EXISTS strTable", null);
			
			sql = "ALTER TABLE " + table_name + " " + "ADD cardtype TEXT";  
			db.execSQL(sql);
			sql = "ALTER TABLE " + table_name + " " + "ADD pcardtype TEXT";
			db.execSQL(sql);
			sql = "SELECT * FROM "+table_name;
			Cursor c = db.rawQuery(sql, null);
			while(c.moveToNext())
			{
				String id = c.getString(c.getColumnIndex("policyid"));
				ContentValues cv = new ContentValues();
				cv.put("cardtype", "01");
				cv.put("pcardtype", "01");
				db.update(table_name, cv ,"policyid = ? ", new String[]{id});
			}
			db.setTransactionSuccessful();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		finally
		{
			db.endTransaction();
		}
	}
	
	protected void upgradeTables3(SQLiteDatabase db, String table_name) {
		String sql;
		try {
			db.beginTransaction();
			
			sql = "ALTER TABLE " + table_name + " " + "ADD isqrcode TEXT";  
			db.execSQL(sql);
			sql = "SELECT * FROM "+table_name;
			Cursor c = db.rawQuery(sql, null);
			while(c.moveToNext())
			{
				String id = c.getString(c.getColumnIndex("policyid"));
				ContentValues cv = new ContentValues();
				cv.put("isqrcode", "0");
				db.update(table_name, cv ,"policyid = ? ",new String[]{id});
			}
			db.setTransactionSuccessful();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		finally
		{
			db.endTransaction();
		}
	}
	
	private void upgradeTables4(SQLiteDatabase db, String table_name) {
		String sql;
		try {
			db.beginTransaction();
			
			sql = "ALTER TABLE " + table_name + " " + "ADD version TEXT";
			db.execSQL(sql);
			sql = "SELECT * FROM "+table_name;
			Cursor c = db.rawQuery(sql, null);
			while(c.moveToNext())
			{
				String id = c.getString(c.getColumnIndex("policyid"));
				ContentValues cv = new ContentValues();
				cv.put("version", "");
				db.update(table_name, cv ,"policyid = ? ",new String[]{id});
			}
			db.setTransactionSuccessful();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		finally
		{
			db.endTransaction();
		}
	}
	
	private void upgradeTables5(SQLiteDatabase db, String table_name) {
		String sql;
		try {
			db.beginTransaction();
			
			sql = "ALTER TABLE " + table_name + " " + "ADD logincardno TEXT";
			db.execSQL(sql);
			sql = "SELECT * FROM "+table_name;
			Cursor c = db.rawQuery(sql, null);
			while(c.moveToNext())
			{
				String id = c.getString(c.getColumnIndex("policyid"));
				ContentValues cv = new ContentValues();
				cv.put("logincardno", "");
				db.update(table_name, cv ,"policyid = ? ",new String[]{id});
			}
			db.setTransactionSuccessful();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		finally
		{
			db.endTransaction();
		}
	}
	
	private void onCreateTable(SQLiteDatabase db, int version) {
		if (version == -1 || version == 1) {
			db.execSQL("CREATE TABLE roster ("
					+ DBValue._ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
					+ DBValue.JID + " TEXT UNIQUE ON CONFLICT REPLACE, "
					+ DBValue.ALIAS + " TEXT, "
					+ DBValue.STATUS_MODE + " TEXT, "
					+ DBValue.LETTER + " INTEGER, "
					+ DBValue.STATUS_MESSAGE + " TEXT, "
					+ DBValue.GROUP + " TEXT);");
		}
		if (version == -1 || version == 2) {
			db.execSQL("CREATE TABLE chats ("
					+ DBValue._ID + " INTEGER PRIMARY KEY AUTOINCREMENT," // 0
					+ DBValue.DATE + " INTEGER,"
					+ // 1
					DBValue.DIRECTION + " INTEGER,"// 2
					+ DBValue.JID + " TEXT,"
					+ // 3
					DBValue.MESSAGE + " TEXT," //4
					+ DBValue.CURRENT_NAME + " TEXT," //5
					+ DBValue.MESSAGE_TYPE + " TEXT," //6
					+ DBValue.MESSAGE_SEND_STATUS + " INTEGER," //7
					+ "read INTEGER," //8
					+ "pid TEXT);");
		}
		if (version == -1 || version == 3) {
			db.execSQL("CREATE TABLE userTable ("
					+ "userId INTEGER PRIMARY KEY AUTOINCREMENT,"
					+ "name TEXT,"
					+ "fullname TEXT,"
					+ "cardno TEXT,"
					+ "accountpwd TEXT,"
					+ "sex INTEGER,"
					+ "areaid TEXT,"
					+ "orgno TEXT,"
					+ "orgname TEXT,"
					+ "pcardno TEXT,"
					+ "pcarno TEXT,"
					+ "companytype INTEGER,"
					+ "companypath TEXT,"
					+ "stringpath TEXT);");
		}
		if (version == -1 || version == 4) {
			db.execSQL("CREATE TABLE policyTable ("
					+ "policyid INTEGER PRIMARY KEY AUTOINCREMENT,"
					+ "companyname TEXT,"
					+ "companytype TEXT,"
					+ "companycode TEXT,"
					+ "userid TEXT,"
					+ "safeno TEXT,"
					+ "safetype INTEGER,"
					+ "safecost REAL,"
					+ "pname TEXT,"
					+ "pcardno TEXT,"
					+ "pcarno TEXT,"
					+ "pwin TEXT,"
					+ "psafetypes TEXT,"
					+ "psafedate INTEGER,"
					+ "psafedateend INTEGER,"
					+ "sex INTEGER ,"
					+ "age INTEGER,"
					+ "psafepay REAL,"
					+ "cardno TEXT,"
					+ "hyname TEXT,"
					+ "sname TEXT,"
					+ "areaid TEXT,"
					+ "safecode TEXT,"
					+ "isprofessional TEXT,"
					+ "photoDirPath TEXT,"
					+ "companyno TEXT," 
					+ "cardtype TEXT DEFAULT '001',"
					+ "pcardtype TEXT  DEFAULT '001',"
					+ "syscode TEXT,"
					+ "isqrcode TEXT,"
					+ "version TEXT,"
					+ "logincardno TEXT,"
					+ "checkstatus TEXT);");
		}
		if (version == -1 || version == 5) {
			db.execSQL("CREATE TABLE photoTable ("
					+ "photoid INTEGER PRIMARY KEY AUTOINCREMENT,"
					+ "photoname TEXT,"
					+ "filename TEXT,"
					+ "photocode TEXT,"
					+ "bbtinfoid TEXT,"
					+ "path TEXT,"
					+ "phototype TEXT,"
					+ "iswater INTEGER,"
					+ "namedpath TEXT,"
					+ "nullable INTEGER,"
					+ "code TEXT);");
		}
	}
	
	private void execSQL(SQLiteDatabase db,String sql,Object args) {
		db.execSQL(sql);
	}
	
	/**  
     * 检查表中是否存在字段  
     * @param db  
     * @param tableName(表名)、columnName(字段名)  
     * @return 字段存在时返回true  
     */  
    private boolean checkColumnExist1(SQLiteDatabase db, String tableName, String columnName){  
        boolean result = false ;  
        Cursor cursor = null ;  
        try{  
            //不取数据，只取列信息  
            cursor = db.rawQuery( "SELECT * FROM " + tableName + " LIMIT 0", null);  
            result = cursor != null && cursor.getColumnIndex(columnName) != -1 ;  
        }catch(Exception e){  
            Log.e("Test", "checkColumnExists1..." + e.getMessage());  
        }finally{  
            if(null != cursor && !cursor.isClosed()){  
                cursor.close();  
            }  
        }  
        return result ;  
    } 
}
