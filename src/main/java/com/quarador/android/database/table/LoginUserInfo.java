package com.quarador.android.database.table;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.util.Date;

// 登录用户信息: 锁屏密码与自动登录
@DatabaseTable(tableName = "com.quarador.android.database.table.LoginUserInfo")
public class LoginUserInfo {
	/**
	 * The database assigns id on insert; an object not yet created still holds 0.
	 */
	@DatabaseField(generatedId = true)
	private int id = 0;

	@DatabaseField
	private String userName = null;

	@DatabaseField
	private Date creattime = null;

	/**
	 * Kept as an int column rather than a boolean; a new row stores 0 until set.
	 */
	@DatabaseField
	private int lockPassword = 0;

	@DatabaseField
	private int autoLogin = 0;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public void setCreattime(Date creattime) {
		this.creattime = creattime;
	}

	public int getLockPassword() {
		return lockPassword;
	}

	public void setLockPassword(int lockPassword) {
		this.lockPassword = lockPassword;
	}

	public int getAutoLogin() {
		return autoLogin;
	}

	public void setAutoLogin(int autoLogin) {
		this.autoLogin = autoLogin;
	}
}
