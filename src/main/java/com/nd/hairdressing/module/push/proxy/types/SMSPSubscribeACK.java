/*
 * Mutable reply to a subscription: several strings, a result code starting at 0, and a group of
 * businesses. Each setter stores the given value or reference unchanged, and no getter derives
 * anything, so meaning and checks rest with callers.
 */
package com.nd.hairdressing.module.push.proxy.types;

public class SMSPSubscribeACK implements SMSPType
{
	//=================================== attributes =================================%>
	private String appName;
	private String clientId;
	private String token;
	private String message;
	/**
	 * 0 until setResultCode runs; nothing here maps codes to outcomes.
	 */
	private int resultCode = 0;
	/**
	 * Shared by reference with whoever passed it in; null until set.
	 */
	private Group<SMSPBusiness> businesses;
	
	//=================================== operation =================================%>
	public void setResultCode(int resultCode)
	{
		this.resultCode = resultCode;
	}
	
	public void setBusinesses(Group<SMSPBusiness> businesses)
	{
		this.businesses = businesses;
	}
	
	public void setAppName(String appName)
	{
		this.appName = appName;
	}
	
	public String getAppName()
	{
		return appName;
	}
	
	public void setClientId(String clientId)
	{
		this.clientId = clientId;
	}
	
	public String getClientId()
	{
		return clientId;
	}
	
	public void setToken(String token)
	{
		this.token = token;
	}
	
	public String getToken()
	{
		return token;
	}
	
	public void setMessage(String message)
	{
		this.message = message;
	}
	
	public String getMessage()
	{
		return message;
	}
	
	public int getResultCode()
	{
		return resultCode;
	}
	
	public Group<SMSPBusiness> getBusinesses()
	{
		return businesses;
	}
}
