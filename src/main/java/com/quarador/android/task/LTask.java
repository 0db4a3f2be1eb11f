/*
 * Parcelable carrier for a task's class name and parameters. LTaskManager sends it across the
 * binder to LTaskService, which copies its fields into a new task instance and into a database
 * row. Fields are read in the Parcel constructor in exactly the order writeToParcel writes them:
 * five strings, then an int, a float and a double. Adding or reordering a field means changing
 * both methods together, or every later value is read misaligned.
 */
package com.quarador.android.task;

import android.os.Parcel;
import android.os.Parcelable;

public class LTask implements Parcelable {

	/**
	 * Fully qualified name of an ALServiceTask subclass. The service also uses it as the alarm
	 * action and as the database key, so at most one task per class is kept.
	 */
	private String className = null;
	private String serverUrl = null;
	private String userName = null;
	private String passWord = null;
	private String userString = null;
	private int userInt = 0;
	private float userFloat = 0;
	private double userDouble = 0;
	
	/**
	 * Required by Parcelable, so the binder can rebuild an LTask on the receiving side through the
	 * Parcel constructor.
	 */
	public static final Parcelable.Creator<LTask> CREATOR = new Parcelable.Creator<LTask>() {
		
		@Override
		public LTask[] newArray(int size) {
			return new LTask[size];
		}
		
		@Override
		public LTask createFromParcel(Parcel parcel) {
			return new LTask(parcel);
		}
	};
	
	public LTask(){
		
	}
	
	/**
	 * A null parcel leaves every field at its default: null strings and zero numbers.
	 */
	public LTask(Parcel p){
		if (p != null) {
			className = p.readString();
			serverUrl = p.readString();
			userName = p.readString();
			passWord = p.readString();
			userString = p.readString();
			userInt = p.readInt();
			userFloat = p.readFloat();
			userDouble = p.readDouble();
		}
	}
	
	public LTask(String className, String serverUrl, String userName, String passWord, String userString, int userInt, float userFloat, double userDouble){
		this.className = className;
		this.serverUrl = serverUrl;
		this.userName = userName;
		this.passWord = passWord;
		this.userString = userString;
		this.userInt = userInt;
		this.userFloat = userFloat;
		this.userDouble = userDouble;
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
	@Override
	public int describeContents() {
		// Zero, because no file descriptors are written.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// A null destination writes nothing, and the field order below must match the Parcel
		// constructor.
		if(dest!=null){
			dest.writeString(className);
			dest.writeString(serverUrl);
			dest.writeString(userName);
			dest.writeString(passWord);
			dest.writeString(userString);
			dest.writeInt(userInt);
			dest.writeFloat(userFloat);
			dest.writeDouble(userDouble);
		}
	}

}
