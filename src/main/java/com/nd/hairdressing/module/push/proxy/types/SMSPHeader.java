/*
 * Carries the delivery options and metadata of one message as plain fields with setters and
 * getters; no method validates, converts or derives any value, so every rule about them lies with
 * the callers.
 */
package com.nd.hairdressing.module.push.proxy.types;

public class SMSPHeader implements SMSPType
{
	//=================================== attributes =================================%>
	private boolean ack = false;
	/**
	 * -1 is the starting value and stays until setTimeout is called; this class gives it no other
	 * meaning.
	 */
	private int timeout = -1;
	/**
	 * Also starts at -1 and keeps it until setPriority runs.
	 */
	private int priority = -1;
	private String topic;
	private String sender;
	/**
	 * false until setRetain(true) is called.
	 */
	private boolean retain = false;
	/**
	 * Both times start at 0 and are stored exactly as passed; this class fixes no unit or clock
	 * for them.
	 */
	private long sendTime = 0;
	private long receiveTime = 0;
	private String content;
	
	//=================================== methods =================================%>
	public void setTimeout(int timeout)
	{
		this.timeout = timeout;
	}
	
	public void setTopic(String topic)
	{
		this.topic = topic;
	}
	
	public void setAck(boolean ack)
	{
		this.ack = ack;
	}
	
	public boolean getAck()
	{
		return ack;
	}
	
	public int getTimeout()
	{
		return timeout;
	}
	
	public void setPriority(int priority)
	{
		this.priority = priority;
	}
	
	public void setRetain(boolean retain)
	{
		this.retain = retain;
	}
	
	public void setSender(String sender)
	{
		this.sender = sender;
	}
	
	public void setSendTime(long sendTime)
	{
		this.sendTime = sendTime;
	}
	
	public void setContent(String content)
	{
		this.content = content;
	}
	
	public void setReceiveTime(long receiveTime)
	{
		this.receiveTime = receiveTime;
	}
	
	public String getTopic()
	{
		return topic;
	}
	
	public int getPriority()
	{
		return priority;
	}
	
	public String getSender()
	{
		return sender;
	}
	
	public boolean getRetain()
	{
		return retain;
	}
	
	public long getSendTime()
	{
		return sendTime;
	}
	
	public long getReceiveTime()
	{
		return receiveTime;
	}
	
	public String getContent()
	{
		return content;
	}
}
