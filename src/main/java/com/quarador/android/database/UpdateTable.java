/*
 * LDBHelper creates this class by name and calls doUpdate whenever an entity's table already
 * exists.
 */
package com.quarador.android.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

/**
 * 这个类是专门用于处理版本更新时表内字段变化的问题
 *
 */
public class UpdateTable extends AbsUpdateTable {

	@Override
	public <T> void doUpdate(Context context, SQLiteDatabase db, Class<T> clazz) {
		try{
			if(clazz != null){
				// Matches on the fully qualified name, so moving or renaming that entity class
				// skips this branch.
				if("com.quarador.android.database.table.MarkCache".equals(clazz.getName())){
				}
			}
		}catch(Exception e){
		}finally{
		}
	}

}
