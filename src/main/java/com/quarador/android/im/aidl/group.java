/*
 * Holds one node of a contact-group tree, with a name, an ordering string, its user entries and
 * its child groups, and carries the whole tree across processes as a Parcelable. writeToParcel and
 * the Parcel constructor share one field order, and children go through writeList, so nested
 * groups are rebuilt recursively through CREATOR.
 */
package com.quarador.android.im.aidl;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * 人员组类
 */
public class group implements Parcelable
{
	private ArrayList<user> user = new ArrayList<user>();				//人员集合
	private ArrayList<group> childgroups = new ArrayList<group>();		//子群组
	private String name;												//组名称
	private String orderid;												//组排序
	
	
	public group()
	{
		
	}
	
	public group(Parcel parcel)
	{
		// The read order must match writeToParcel exactly (users, name, orderid, children).
		this.user = parcel.readArrayList(user.class.getClassLoader());
		this.name = parcel.readString();
		this.orderid = parcel.readString();
		this.childgroups = parcel.readArrayList(group.class.getClassLoader());
	}
	
	public group(String name)
	{
		this.name = name;
	}
	
	public group(String name,String orderid)
	{
		this.name = name;
		this.orderid = orderid;
	}
	
	public int getGroupCount()
	{
		return this.childgroups.size();
	}
	
	public ArrayList<group> getChildgroups()
	{
		return this.childgroups;
	}
	
	/**
	 * Merges by name: if a child with g's name exists, that child is returned and g is not added,
	 * so callers should fill the returned group.
	 */
	public group addChildGroup(group g)
	{
		for(group cg : childgroups)
		{
			if(g.getName().equals(cg.getName()))
			{
				return cg;
			}
		}
		this.childgroups.add(g);
		return g;
	}
	
	/**
	 * Appends without the name check of the other overload, so two children may share a name.
	 */
	public group addChildGroup(String gname, String orderid)
	{
		group g = new group(gname,orderid);
		this.childgroups.add(g);
		return g;
	}
	
	public String getOrderid()
	{
		return orderid;
	}

	public void setOrderid(String orderid)
	{
		this.orderid = orderid;
	}
	
	public ArrayList<user> getUser()
	{
		return user;
	}

	public void setUser(ArrayList<user> user)
	{
		this.user = user;
	}
	
	public String getName()
	{
		return name;
	}

	public void setName(String name)
	{
		this.name = name;
	}
	
	public void adduser(String jid, String name, String orderid, String statustype)
	{
		this.user.add(new user(jid, name, orderid, statustype));
	}
	
	/**
	 * Returns null for a null or empty jid or when nothing matches; only direct members are
	 * searched, and the first match wins.
	 */
	public user getItemByJID(String jid)
	{
		if(jid!=null && !"".equals(jid))
		{
			for (user u : user)
			{
				if (jid.equals(u.getJid()))
				{
					return u;
				}
			}
		}
		return null;
	}
	
	public static final Parcelable.Creator<group> CREATOR = new Parcelable.Creator<group>()
	{
		public group createFromParcel(Parcel p)
		{
			return new group(p);
		}

		public group[] newArray(int size)
		{
			return new group[size];
		}
	};

	public int describeContents()
	{
		return 0;
	}

	public void writeToParcel(Parcel p, int flag)
	{
		p.writeList(this.user);
		p.writeString(this.name);
		p.writeString(this.orderid);
		p.writeList(this.childgroups);
	}
}
