/*
 * Mutable record of one frame: a command code, flags, a length and two byte arrays. A new frame
 * holds the unknown command code, zero flags, zero length and null arrays.
 */
package com.nd.hairdressing.module.push.proxy.types;

public class SMSPFrame
{
	//=================================== attributes =================================%>
	private short command = SMSPCmdType.SMSP_UNKNOWN.getCode();
	private short flags = 0;
	/**
	 * Stored as given and never compared with the payload, so callers must keep the two
	 * consistent.
	 */
	private int length = 0;
	private byte[] payload;
	private byte[] extra;
	
	//=================================== methods =================================%>
	public void setCommand(short command)
	{
		this.command = command;
	}
	
	public void setFlags(short flags)
	{
		this.flags = flags;
	}
	
	public void setLength(int length)
	{
		this.length = length;
	}
	
	public void setPayload(byte[] payload)
	{
		this.payload = payload;
	}
	
	public void setExtra(byte[] extra)
	{
		this.extra = extra;
	}
	
	public short getFlags()
	{
		return flags;
	}
	
	public int getLength()
	{
		return length;
	}
	
	public byte[] getPayload()
	{
		return payload;
	}
	
	public byte[] getExtra()
	{
		return extra;
	}
}
