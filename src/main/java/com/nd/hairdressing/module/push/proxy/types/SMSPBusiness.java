/*
 * Pairs a name with an array of keywords; both start null, and the setters store the given
 * references without checking or copying them.
 */
package com.nd.hairdressing.module.push.proxy.types;

public class SMSPBusiness implements SMSPType
{
	//=================================== attributes =================================%>
	private String name;
	private String[] keywords;
	
	//=================================== operation =================================%>
	public void setName(String name)
	{
		this.name = name;
	}
	
	public String getName()
	{
		return this.name;
	}
	
	public void setKeywords(String[] keywords)
	{
		// The caller's array is kept as is, so later edits to it show through getKeywords.
		this.keywords = keywords;
	}
	
	public String[] getKeywords()
	{
		return this.keywords;
	}
}
