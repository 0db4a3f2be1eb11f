package com.quarador.android.task.db;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

// 定时服务任务
@DatabaseTable(tableName = "com.quarador.android.task.db.ServiceTask")
public class ServiceTask {
	@DatabaseField(generatedId = true)
	private int id = 0;

	@DatabaseField
	private String className = null;

	@DatabaseField
	private String serverUrl = null;

	@DatabaseField
	private String userName = null;

	@DatabaseField
	private String passWord = null;

	@DatabaseField
	private String userString = null;

	@DatabaseField
	private int userInt = 0;

	@DatabaseField
	private float userFloat = 0;

	@DatabaseField
	private double userDouble = 0;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getClassName() {
		return className;
	}

	public void setClassName(String className) {
		this.className = className;
	}

	public String getServerUrl() {
		return serverUrl;
	}

	public void setServerUrl(String serverUrl) {
		this.serverUrl = serverUrl;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getPassWord() {
		return passWord;
	}

	public void setPassWord(String passWord) {
		this.passWord = passWord;
	}

	public String getUserString() {
		return userString;
	}

	public void setUserString(String userString) {
		this.userString = userString;
	}

	public int getUserInt() {
		return userInt;
	}

	public void setUserInt(int userInt) {
		this.userInt = userInt;
	}

	public float getUserFloat() {
		return userFloat;
	}

	public void setUserFloat(float userFloat) {
		this.userFloat = userFloat;
	}

	public double getUserDouble() {
		return userDouble;
	}

	public void setUserDouble(double userDouble) {
		this.userDouble = userDouble;
	}
}
