/*
 * Holds one acknowledgement status as a plain mutable int, which starts at 200 until setStatus
 * replaces it.
 */
package com.nd.hairdressing.module.push.proxy.types;

public class SMSPBasicACK implements SMSPType
{
	//=================================== attributes =================================%>
	private int status = 200;
	
	//=================================== operation =================================%>
	public void setStatus(int status)
	{
		this.status = status;
	}
	
	public int getStatus()
	{
		return status;
	}
}
