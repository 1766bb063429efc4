/*
 * Holds a subscription request for one app and user, a group of businesses and a subscribed flag
 * that starts false. The group is kept by reference, so adding to it after setBusinesses also
 * changes this object.
 */
package com.nd.hairdressing.module.push.proxy.types;

public class SMSPSubscribe implements SMSPType
{
	//=================================== attributes =================================%>
	private boolean subscribed = false;
	private String appId;
	/**
	 * Null until setBusinesses runs, so getBusinesses returns null before then.
	 */
	private Group<SMSPBusiness> businesses;
	private String userId;
	
	//=================================== operation =================================%>
	public void setSubscribed(boolean subscribed)
	{
		this.subscribed = subscribed;
	}
	
	public void setUserId(String userId)
	{
		this.userId = userId;
	}
	
	public void setAppId(String appId)
	{
		this.appId = appId;
	}
	
	public void setBusinesses(Group<SMSPBusiness> businesses)
	{
		this.businesses = businesses;
	}
	
	public boolean getSubscribed()
	{
		return this.subscribed;
	}
	
	public String getAppId()
	{
		return appId;
	}
	
	public String getUserId()
	{
		return userId;
	}
	
	public Group<SMSPBusiness> getBusinesses()
	{
		return businesses;
	}
}
