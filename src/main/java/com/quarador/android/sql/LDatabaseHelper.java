/*
 * Opens the named database at schema version 1 but creates no tables itself; tables are added
 * later through CreatTable, and an upgrade only prints a message.
 */
package com.quarador.android.sql;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class LDatabaseHelper extends SQLiteOpenHelper
{

	private static final int VERSION = 1;
	public LDatabaseHelper(Context context, String bdname)
	{
		 super(context, bdname, null, VERSION);	
	}

	@Override
	public void onCreate(SQLiteDatabase db)
	{
		db.beginTransaction();
		db.setTransactionSuccessful();
		db.endTransaction();
	}

	@Override
	public void onUpgrade(SQLiteDatabase db,int oldVersion,int newVersion)
	{
		System.out.println("updata a database");
	}
}
