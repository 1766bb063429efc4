/*
 * Links a command kind to its frame and records whether the message was submitted; the frame is
 * kept by reference, so changes made through getFrame show for every holder of it.
 */
package com.nd.hairdressing.module.push.proxy.types;

public class SMSPMessage implements SMSPType
{
	//============================= attributes ================================%>
	private SMSPCmdType cmdType;
	private SMSPFrame frame;
	/**
	 * Starts false; only setSubmitted changes it.
	 */
	private boolean submitted = false;
	
	
	//============================= operations ================================%>
	public SMSPCmdType getCmdType()
	{
		return cmdType;
	}
	
	public SMSPFrame getFrame()
	{
		return frame;
	}
	
	public boolean getSubmitted()
	{
		return submitted;
	}
	
	public void setCmdType(SMSPCmdType cmdType)
	{
		this.cmdType = cmdType;
	}
	
	public void setFrame(SMSPFrame frame)
	{
		this.frame = frame;
	}
	
	public void setSubmitted(boolean submitted)
	{
		this.submitted = submitted;
	}
}
