package com.quarador.android.im.aidl;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 人员: one roster entry (jid, display name, order within its group, presence mode), carried in group.
 */
public class user implements Parcelable
{
	private String jid;
	private String name;
	/**
	 * XmppManager sets it to the entry's index within its group, as text: "0", "1", ...
	 */
	private String orderid;
	private String statustype;

	public user(String jid, String name, String orderid, String statustype)
	{
		this.jid = jid;
		this.name = name;
		this.orderid = orderid;
		this.statustype = statustype;
	}

	public String getJid()
	{
		return jid;
	}

	public String getName()
	{
		return name;
	}

	public String getOrderid()
	{
		return orderid;
	}

	public String getStatusType()
	{
		return statustype;
	}

	public static final Parcelable.Creator<user> CREATOR = new Parcelable.Creator<user>()
	{
		public user createFromParcel(Parcel p)
		{
			// Arguments are evaluated left to right, so the reads follow the write order jid,
			// name, orderid, statustype; change both together.
			return new user(p.readString(), p.readString(), p.readString(), p.readString());
		}

		public user[] newArray(int size)
		{
			return new user[size];
		}
	};

	public int describeContents()
	{
		return 0;
	}

	public void writeToParcel(Parcel p, int flag)
	{
		p.writeString(jid);
		p.writeString(name);
		p.writeString(orderid);
		p.writeString(statustype);
	}
}
