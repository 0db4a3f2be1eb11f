/*
 * Hook a subclass implements to adjust an entity's existing table through the open database.
 */
package com.quarador.android.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

public abstract class AbsUpdateTable {

    public abstract<T> void doUpdate(Context context, SQLiteDatabase db, Class<T> clazz);

}
