/*
 * Enumerates the SMSP command kinds, each with a 16-bit code whose high byte groups them: 0x00
 * connection, 0x04 subscription, 0x20 command, 0x30 message; each reply code is its request code
 * plus one, e.g. 0x3001 gives 0x3002.
 */
package com.nd.hairdressing.module.push.proxy.types;

public enum SMSPCmdType
{
	//=================================== attributes =================================%>
	// unknown cmd
	SMSP_UNKNOWN(0x0000),
	// connection
	SMSP_SYS_CON_INIT(0x0001),
	SMSP_SYS_CON_INIT_ACK(0x0002),
	SMSP_SYS_CON_HEARTBEAT(0x0011),
	SMSP_SYS_CON_SETTING(0x0021),
	SMSP_SYS_CON_EXIT(0x00f1),
	// subscription
	SMSP_SYS_APP_SUBSCRIBE(0x0401),
	SMSP_SYS_APP_SUBSCRIBE_ACK(0x0402),
	SMSP_SYS_APP_UNSUBSCRIBE(0x0411),
	SMSP_SYS_APP_UNSUBSCRIBE_ACK(0x0412),
	// command
	SMSP_S2C_SYS_UPGRADE(0x2001),
	// message
	SMSP_C2C_MSG_SUBMIT(0x3001),
	SMSP_C2C_MSG_SUBMIT_ACK(0x3002),
	SMSP_C2C_MSG_DELIVER(0x30f1),
	SMSP_C2C_MSG_DELIVER_ACK(0x30f2);
	
	private final short code;
	
	//=================================== methods =================================%>
	private SMSPCmdType(int code)
	{
		// The cast keeps the low 16 bits; every listed code is below 0x8000, so none becomes
		// negative.
		this.code = (short)code;
	}
	
	public short getCode()
	{
		return code;
	}
}
