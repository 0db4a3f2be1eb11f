/*
 * Keeps one shared set of forty font sizes, 1 to 40, that screens read directly, and shifts them
 * all by a per-user increment stored in the LStyleTable table. setFontSizeIncrement saves the
 * increment under a trimmed user name, getFontSizeIncrement reads it back, and
 * initFontSizeByUserName applies it to the fields. The fields change only when
 * initFontSizeByUserName runs, so a newly saved increment has no visible effect until it is called
 * again.
 */
package com.quarador.android;

import android.content.Context;

import com.quarador.android.database.LDBHelper;
import com.quarador.android.database.table.LStyleTable;
import com.j256.ormlite.stmt.QueryBuilder;

import java.util.Date;
import java.util.List;
import java.util.UUID;

/**
 * @Description UI管理类，管理字体大小
 * 
 */
public class UIManager {

	// UI管理者实例
	private static UIManager instance = null;

	// 字体大小
	public float FontSize40 = 40f;
	public float FontSize39 = 39f;
	public float FontSize38 = 38f;
	public float FontSize37 = 37f;
	public float FontSize36 = 36f;
	public float FontSize35 = 35f;
	public float FontSize34 = 34f;
	public float FontSize33 = 33f;
	public float FontSize32 = 32f;
	public float FontSize31 = 31f;
	public float FontSize30 = 30f;
	public float FontSize29 = 29f;
	public float FontSize28 = 28f;
	public float FontSize27 = 27f;
	public float FontSize26 = 26f;
	public float FontSize25 = 25f;
	public float FontSize24 = 24f;
	public float FontSize23 = 23f;
	public float FontSize22 = 22f;
	public float FontSize21 = 21f;
	public float FontSize20 = 20f;
	public float FontSize19 = 19f;
	public float FontSize18 = 18f;
	public float FontSize17 = 17f;
	public float FontSize16 = 16f;
	public float FontSize15 = 15f;
	public float FontSize14 = 14f;
	public float FontSize13 = 13f;
	public float FontSize12 = 12f;
	public float FontSize11 = 11f;
	public float FontSize10 = 10f;
	public float FontSize9 = 9f;
	public float FontSize8 = 8f;
	public float FontSize7 = 7f;
	public float FontSize6 = 6f;
	public float FontSize5 = 5f;
	public float FontSize4 = 4f;
	public float FontSize3 = 3f;
	public float FontSize2 = 2f;
	public float FontSize1 = 1f;

	/**
	 * UI管理者对外提供静态方法进行调用
	 * 
	 * @return 返回UI管理者实例
	 */
	public static UIManager getInstance (){
		// Created on the first call; later calls return the same instance, so every caller shares
		// one set of font fields.
		if (null == instance) {
			instance = new UIManager();
		}
		
		return instance;
	}
	
	/**
	 * 控制字体大小
	 * @param context 上下文context
	 * @param userName 用户名
	 */
	public void initFontSizeByUserName(Context context, String userName){
		// Each size is rebuilt from its fixed base plus the increment, not from the current field
		// value, so repeated calls for the same user never accumulate.
		float f = getFontSizeIncrement(context, userName);
        // A sum of zero or below is replaced by 1: with f = -12, FontSize20 becomes 8 while
        // FontSize12 and smaller become 1. A positive sum below 1, such as 0.5 for FontSize40 with
        // f = -39.5, is kept as is.
        this.FontSize40 = 0 >= (40 + f) ? 1 : 40 + f ;
        this.FontSize39 = 0 >= (39 + f) ? 1 : 39 + f ;
        this.FontSize38 = 0 >= (38 + f) ? 1 : 38 + f ;
        this.FontSize37 = 0 >= (37 + f) ? 1 : 37 + f ;
        this.FontSize36 = 0 >= (36 + f) ? 1 : 36 + f ;
        this.FontSize35 = 0 >= (35 + f) ? 1 : 35 + f ;
        this.FontSize34 = 0 >= (34 + f) ? 1 : 34 + f ;
        this.FontSize33 = 0 >= (33 + f) ? 1 : 33 + f ;
        this.FontSize32 = 0 >= (32 + f) ? 1 : 32 + f ;
        this.FontSize31 = 0 >= (31 + f) ? 1 : 31 + f ;
        this.FontSize30 = 0 >= (30 + f) ? 1 : 30 + f ;
        this.FontSize29 = 0 >= (29 + f) ? 1 : 29 + f ;
        this.FontSize28 = 0 >= (28 + f) ? 1 : 28 + f ;
        this.FontSize27 = 0 >= (27 + f) ? 1 : 27 + f ;
        this.FontSize26 = 0 >= (26 + f) ? 1 : 26 + f ;
        this.FontSize25 = 0 >= (25 + f) ? 1 : 25 + f ;
        this.FontSize24 = 0 >= (24 + f) ? 1 : 24 + f ;
        this.FontSize23 = 0 >= (23 + f) ? 1 : 23 + f ;
        this.FontSize22 = 0 >= (22 + f) ? 1 : 22 + f ;
        this.FontSize21 = 0 >= (21 + f) ? 1 : 21 + f ;
        this.FontSize20 = 0 >= (20 + f) ? 1 : 20 + f ;
        this.FontSize19 = 0 >= (19 + f) ? 1 : 19 + f ;
        this.FontSize18 = 0 >= (18 + f) ? 1 : 18 + f ;
        this.FontSize17 = 0 >= (17 + f) ? 1 : 17 + f ;
        this.FontSize16 = 0 >= (16 + f) ? 1 : 16 + f ;
        this.FontSize15 = 0 >= (15 + f) ? 1 : 15 + f ;
        this.FontSize14 = 0 >= (14 + f) ? 1 : 14 + f ;
        this.FontSize13 = 0 >= (13 + f) ? 1 : 13 + f ;
        this.FontSize12 = 0 >= (12 + f) ? 1 : 12 + f ;
        this.FontSize11 = 0 >= (11 + f) ? 1 : 11 + f ;
        this.FontSize10 = 0 >= (10 + f) ? 1 : 10 + f ;
        this.FontSize9 = 0 >= (9 + f) ? 1 : 9 + f ;
        this.FontSize8 = 0 >= (8 + f) ? 1 : 8 + f ;
        this.FontSize7 = 0 >= (7 + f) ? 1 : 7 + f ;
        this.FontSize6 = 0 >= (6 + f) ? 1 : 6 + f ;
        this.FontSize5 = 0 >= (5 + f) ? 1 : 5 + f ;
        this.FontSize4 = 0 >= (4 + f) ? 1 : 4 + f ;
        this.FontSize3 = 0 >= (3 + f) ? 1 : 3 + f ;
        this.FontSize2 = 0 >= (2 + f) ? 1 : 2 + f ;
        this.FontSize1 = 0 >= (1 + f) ? 1 : 1 + f ;
	}
	
	/**
	 * 查询字号增量
	 * @param context 上下文context
	 * @param UserName 用户名
	 * @return 字号增量
	 */
	public float getFontSizeIncrement(Context context ,String UserName){
		// Stays 0 when the context or name is missing, the name is blank, no row matches or the
		// query throws, so callers then get the unchanged base sizes.
		float FontID = 0;
		try {
			if (context != null && UserName != null && !"".equals(UserName.trim())){
				QueryBuilder<LStyleTable, ?> builder = LDBHelper.getQueryBuilder(context, LStyleTable.class);
				if (null != builder) {
					// Matching uses the trimmed name, the same form setFontSizeIncrement stores,
					// so names differing only in surrounding spaces share one row.
					builder.where().eq("userName", UserName.trim());

					List<LStyleTable> list = LDBHelper.query(context, LStyleTable.class, builder.prepare());
					if (null != list && list.size() > 0) {
						// Only the first matching row is read; any further rows for the same name
						// are ignored.
						LStyleTable item = list.get(0);
						if (null == item) {
							return 0.0f;
						} else {
							FontID = item.getFontSizeIncrement();
						}
					}
				}
			}
		} catch (Exception e) {
		}
		
		return FontID;
	}
	
	/**
	 * 设置字号增量
	 * @param context 上下文context
	 * @param UserName 用户名
	 * @param FontID 字号增量
	 */
	public void setFontSizeIncrement(Context context ,String UserName,float FontID){
		try {
			if (context != null && UserName != null && !"".equals(UserName.trim()))
			{
				//创建表
				LDBHelper.createTable(context, LStyleTable.class);
				
				LStyleTable item = null;
				QueryBuilder<LStyleTable, ?> builder = LDBHelper.getQueryBuilder(context, LStyleTable.class);
				if (null != builder) {
					builder.where().eq("userName", UserName.trim());
					List<LStyleTable> list = LDBHelper.query(context, LStyleTable.class, builder.prepare());
					if (null != list && list.size() > 0) {
						item = list.get(0);
					}
				}
				
				// With no existing row, a new one is built with a creation time; otherwise only
				// the increment of the found row changes, keeping its id and creation time.
				if(item == null)
				{
					item = new LStyleTable();
					if (null != item) {
						UUID uuid = UUID.randomUUID();
						// The row id is a random UUID with its dashes stripped, leaving 32 hex
						// characters.
						item.setId(uuid.toString().replace("-", ""));
						item.setUserName(UserName.trim());
						item.setFontSizeIncrement(FontID);
						item.setCreattime(new Date());
					}
				}
				else
				{
					item.setFontSizeIncrement(FontID);
				}

				//保存数据到数据库
				if (null != item) {
					// Writes the row whether it is new or existing; any exception in this method
					// is swallowed, so a failed save leaves the old value with no signal to the
					// caller.
					LDBHelper.createOrUpdate(context, LStyleTable.class, item);
				}

			}
		} catch (Exception e) {
		}
		
	}
	
}
