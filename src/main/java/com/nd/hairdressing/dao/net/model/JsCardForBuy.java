/*
 * Extends a card with the fields of a purchase or recharge event. These are the bill time, the
 * event id and type, the money and given amounts, the referrer, a remark, the sale worker and
 * their performance list, the salon, the cash type and an SMS flag. Gson maps the JSON keys
 * bill_time, no_count, sale_workers and _send_sms through SerializedName.
 */
package com.nd.hairdressing.dao.net.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class JsCardForBuy extends JsCard
{
	/**
	 * These event codes are static but not final, so the eventType default copies whatever value
	 * EVENTTYPE_CARD_BUY holds when each instance is built.
	 */
	public static int				EVENTTYPE_CARD_BUY			= 100001;
	public static int				EVENTTYPE_CARD_RECHARGE		= 100101;
	public static int				EVENTTYPE_CARD_SINGLE_RECHARGE	= 100102;
	public static int				EVENTTYPE_CARD_BUY_ALONE		= 102101;
	public static final int			SMS_NOT_SNED				= 0;
	public static final int			SMS_SEND					= 1;
	@SerializedName("bill_time")
	private long					billTime;
	private String					eventID;
	private String					refereeCustomerID;
	private double					money;
	/**
	 * This given is a separate field from the given in JsCard.JsVipAccount; getGiven on this class
	 * never reads the account.
	 */
	private double					given;
	@SerializedName("no_count")
	private int						noCount;
	private String					remark;
	// 销售工作人员
	private String					saleWorkerID;
	// 销售工作人员的绩效列表
	@SerializedName("sale_workers")
	private List<JSWorkerForPerformance> saleWorkers;

	// 现金类型
	private int						from;

	private String					salonID;

	@SerializedName("_send_sms")
	private int						sendSms;

	/**
	 * eventType 事件类型 1.购买 100001 2.充值 100101
	 */
	private int						eventType					= EVENTTYPE_CARD_BUY;

	public long getBillTime()
	{
		return billTime;
	}

	/**
	 * The cash type is stored in the field named from; only the accessor names call it a cash
	 * type.
	 */
	public int getCashType()
	{
		return from;
	}

	public String getEventID()
	{
		return eventID;
	}

	public int getEventType()
	{
		return eventType;
	}

	public double getGiven()
	{
		return given;
	}

	public double getMoney()
	{
		return money;
	}

	public int getNoCount()
	{
		return noCount;
	}

	public String getRefereeCustomerID()
	{
		return refereeCustomerID;
	}

	public String getRemark()
	{
		return remark;
	}

	public String getSaleWorkerID()
	{
		return saleWorkerID;
	}

	public List<JSWorkerForPerformance> getSaleWorkers()
	{
		return saleWorkers;
	}
	public String getSalonID()
	{
		return salonID;
	}

	public int getSendSms()
	{
		return sendSms;
	}

	public void setBillTime( long billTime )
	{
		this.billTime = billTime;
	}

	public void setCashType( int from )
	{
		this.from = from;
	}

	public void setEventID( String eventID )
	{
		this.eventID = eventID;
	}

	public void setEventType( int eventType )
	{
		this.eventType = eventType;
	}

	public void setGiven( double given )
	{
		this.given = given;
	}

	public void setMoney( double money )
	{
		this.money = money;
	}

	public void setNoCount( int noCount )
	{
		this.noCount = noCount;
	}

	public void setRefereeCustomerID( String refereeCustomerID )
	{
		this.refereeCustomerID = refereeCustomerID;
	}

	public void setRemark( String remark )
	{
		this.remark = remark;
	}

	public void setSaleWorkerID( String saleWorkerID )
	{
		this.saleWorkerID = saleWorkerID;
	}

	public void setSaleWorkers( List<JSWorkerForPerformance> saleWorkers )
	{
		this.saleWorkers = saleWorkers;
	}

	public void setSalonID( String salonID )
	{
		this.salonID = salonID;
	}

	public void setSendSms( int sendSms )
	{
		this.sendSms = sendSms;
	}
}
