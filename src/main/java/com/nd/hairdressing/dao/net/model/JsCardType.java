/*
 * Describes a card type: its name, type code, discount rates, money minimums and lifetime, its
 * edit, delete and usable flags, its sale royalty, and two service lists (discounted and counted).
 * The constructor creates both lists once, and the list setters refill them in place, so the same
 * list objects stay attached to the type. The remaining helpers render the service lists as
 * display strings or sum their counts.
 */
package com.nd.hairdressing.dao.net.model;

import com.google.gson.annotations.SerializedName;
import com.nd.hairdressing.common.base.BaseType;
import com.nd.hairdressing.util.Utils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class JsCardType implements BaseType
{
	private static final long							serialVersionUID		= 3012176549326528101L;
	public static final int								STATUS_DELETE			= -1;
	public static final int								STATUS_WORK				= 1;
	public static final int								STATUS_OFF				= 0;
	public static final int								TYPE_JJ					= 1;
	public static final int								TYPE_DISCOUNT			= 2;
	public static final int								TYPE_NUM				= 3;
	public static final int								TYPE_PAPER				= 4;
	public static final int								TYPE_STORE				= 5;
	public static final int								TYPE_ONE_CARD			= 6;
	public static final int								TYPE_TREATMENT_CARD		= 7;

	public static final int								EDIT_ALL				= 2;
	public static final int								EDIT_VALIDITY_AND_STATUS	= 3;

	public static final int								DELETE_DISABLE			= 1;

	public static final int								DELETE_ENABLE			= 2;
	public static final int								USABLE_BOUND			= 1;
	public static final int								USABLE_UNBOUND			= 0;
	private String										id;
	private String										name;
	private int											type;
	@SerializedName("discount_services")
	private ArrayList<JsDiscountService>				discountServices;
	@SerializedName("accumulation_services")
	private ArrayList<JsAccumulationService>			accumulationServices;
	private double										discount;				// 折扣额
	@SerializedName("discount_production")
	private double										discountProduction;
	@SerializedName("recharge_money_min")
	private double										rechargeMoneyMin; 		// 充值金额下限
	@SerializedName("enable_money_min")
	private double										enableMoneyMin;
	private long										lifetime;
	private int											edit;
	private int											status;
	@SerializedName("sale_royalty")
	private double										saleRoyalty;

	private int											usable;
	private int											delete;

	/**
	 * Both lists exist from construction, which lets getDiscountServiceString, getProjectString
	 * and getServiceCount call size() without a null check, as long as the fields keep these
	 * lists.
	 */
	public JsCardType()
	{
		discountServices = new ArrayList<JsDiscountService>();
		accumulationServices = new ArrayList<JsAccumulationService>();
	}

	/**
	 * Produces lines of "name * num" joined by newlines, with none after the last; e.g. A(3) and
	 * B(2) give "A * 3\nB * 2". A null or empty list yields "".
	 */
	public String getAccuServiceString()
	{
		if ( accumulationServices == null || accumulationServices.size() == 0 )
		{
			return "";
		}

		StringBuilder builder = new StringBuilder();
		Iterator<JsAccumulationService> iterator = accumulationServices.iterator();
		while ( iterator.hasNext() )
		{
			JsAccumulationService service = iterator.next();

			builder.append( service.getName() ).append( " * " ).append( service.getNum() );
			if ( iterator.hasNext() == true )
			{
				builder.append( "\n" );
			}
		}

		return builder.toString();
	}

	public List<JsAccumulationService> getAccumulationServices()
	{
		return accumulationServices;
	}

	public int getDelete()
	{
		return delete;
	}

	public double getDiscount()
	{
		return discount;
	}

	public double getDiscountProduction()
	{
		return discountProduction;
	}
	public String getDiscountServiceString()
	{

		// The empty check is needed because the trim below would call setLength(-1) on an empty
		// builder, which throws.
		if ( discountServices.size() == 0 )
		{
			return "";
		}

		StringBuilder builder = new StringBuilder();
		for ( JsDiscountService s : discountServices )
		{
			builder.append( s.getName() ).append( "," );
		}

		// Drops the final comma: A and B build "A,B," and become "A,B".
		builder.setLength( builder.length() - 1 );
		return builder.toString();
	}

	public List<JsDiscountService> getDiscountServices()
	{
		return discountServices;
	}

	public int getEdit()
	{
		return edit;
	}

	public double getEnableMoneyMin()
	{
		return enableMoneyMin;
	}

	/**
	 * @return the id
	 */
	public String getId()
	{
		return id;
	}

	public long getLifeTime()
	{
		return lifetime;
	}

	/**
	 * @return the name
	 */
	public String getName()
	{
		return name;
	}

	public String getProjectString()
	{
		if ( accumulationServices.size() == 0 )
		{
			return "";
		}

		StringBuilder builder = new StringBuilder();
		for ( JsAccumulationService s : accumulationServices )
		{
			builder.append( s.getName() ).append( " ," );
		}

		// Removes only the last character, which is the final comma of the last entry.
		builder.setLength( builder.length() - 1 );
		return builder.toString();
	}

	public double getRechargeMoneyMin()
	{
		return rechargeMoneyMin;
	}

	public double getSaleRoyalty()
	{
		return saleRoyalty;
	}

	/**
	 * Sums the granted num of every counted service, ignoring numUsed; e.g. 3 and 2 give 5.
	 */
	public int getServiceCount()
	{
		if ( accumulationServices.size() == 0 )
		{
			return 0;
		}

		int count = 0;
		for ( JsAccumulationService s : accumulationServices )
		{
			count += s.getNum();
		}

		return count;
	}

	public int getStatus()
	{
		return status;
	}

	/**
	 * Each line reads name * num, the count unit, then = and the formatted priceTotal with the
	 * currency unit; lines are separated by newlines, with none after the last.
	 */
	public String getTreatmentServiceString()
	{
		if ( accumulationServices == null || accumulationServices.size() == 0 )
		{
			return "";
		}
		StringBuilder builder = new StringBuilder();
		Iterator<JsAccumulationService> iterator = accumulationServices.iterator();
		while ( iterator.hasNext() )
		{
			JsAccumulationService service = iterator.next();

			builder.append( service.getName() ).append( " * " ).append( service.getNum() ).append( "次" )
					.append( " = " ).append( Utils.formatMoney( service.getPriceTotal() ) ).append( " 元 " );

			if ( iterator.hasNext() == true )
			{
				builder.append( "\n" );
			}
		}

		return builder.toString();
	}

	/**
	 * @return the type
	 */
	public int getType()
	{
		return type;
	}

	public int getUsable()
	{
		return usable;
	}

	/**
	 * Copies the given list's contents into the existing list rather than keeping the argument;
	 * null leaves the current services unchanged, while an empty list clears them.
	 */
	public void setAccumulationServices( List<JsAccumulationService> projectList )
	{
		if ( projectList != null )
		{
			accumulationServices.clear();
			accumulationServices.addAll( projectList );
		}
	}

	public void setDelete( int delete )
	{
		this.delete = delete;
	}

	public void setDiscount( double discount )
	{
		this.discount = discount;
	}

	public void setDiscountProduction( double discountProduction )
	{
		this.discountProduction = discountProduction;
	}

	/**
	 * Follows the same copy-in-place rule as setAccumulationServices: null is ignored, and
	 * anything else replaces the contents.
	 */
	public void setDiscountServices( List<JsDiscountService> discountProjectList )
	{
		if ( discountProjectList != null )
		{
			this.discountServices.clear();
			this.discountServices.addAll( discountProjectList );
		}
	}

	public void setEdit( int edit )
	{
		this.edit = edit;
	}

	public void setEnableMoneyMin( double enableMoneyMin )
	{
		this.enableMoneyMin = enableMoneyMin;
	}

	/**
	 * @param id
	 *            the id to set
	 */
	public void setId( String id )
	{
		this.id = id;
	}

	/**
	 * @param lifeTime
	 *            the lifetime to set
	 */
	public void setLifeTime( long lifeTime )
	{
		this.lifetime = lifeTime;
	}

	/**
	 * @param name
	 *            the name to set
	 */
	public void setName( String name )
	{
		this.name = name;
	}

	public void setRechargeMoneyMin( double rechargeMoneyMin )
	{
		this.rechargeMoneyMin = rechargeMoneyMin;
	}

	public void setSaleRoyalty( double saleRoyalty )
	{
		this.saleRoyalty = saleRoyalty;
	}

	public void setStatus( int status )
	{
		this.status = status;
	}

	/**
	 * @param type
	 *            the type to set
	 */
	public void setType( int type )
	{
		this.type = type;
	}

	public void setUsable( int usable )
	{
		this.usable = usable;
	}

	@Override
	public String toString()
	{
		// Prints only part of the state; the discount services, lifetime, edit, usable, delete and
		// royalty values are left out.
		return "JsCardType [id=" + id + ", name=" + name + ", type=" + type + ", accumulationServices=" + accumulationServices + ", discount=" + discount + ", recharge_money_min="
		        + rechargeMoneyMin + ", enable_money_min=" + enableMoneyMin + ", status=" + status + "]";
	}

}
