/*
 * Holds a remind type code and its content; the three send checks read the code as bit flags, 1
 * for SMS, 2 for instant message and 4 for email.
 */
package com.quarador.LWFP.BLL.Object;

public class Remind
{
	/**
	 * With the default 0, all three checks return false.
	 */
	private int remindType = 0;
	private String remindContent;

	public int getRemindType()
	{
		return remindType;
	}

	public void setRemindType(int remindType)
	{
		this.remindType = remindType;
	}

	public String getRemindContent()
	{
		return remindContent;
	}

	public void setRemindContent(String remindContent)
	{
		this.remindContent = remindContent;
	}

	/**
	 * 是否短信提醒
	 */
	public boolean sendSMS()
	{
		// Only 1, 3, 5 and 7 match, so 9 gives false even though its lowest bit is set.
		return this.remindType == 1 || this.remindType == 3 || this.remindType == 5 || this.remindType == 7;
	}

	/**
	 * 是否即时通知
	 */
	public boolean sendIM()
	{
		return this.remindType == 2 || this.remindType == 3 || this.remindType == 6 || this.remindType == 7;
	}

	/**
	 * 是否邮件通知
	 */
	public boolean sendEMAIL()
	{
		return this.remindType == 4 || this.remindType == 5 || this.remindType == 6 || this.remindType == 7;
	}
}
