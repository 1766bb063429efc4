/*
 * Holds one counted service entry: its id, its name, how many units are granted (num) and how many
 * are consumed (numUsed), plus a unit price and a total price. Gson maps the JSON keys num_used
 * and price_total onto the camel-case fields. JsCard subtracts numUsed from num to get what
 * remains.
 */
package com.nd.hairdressing.dao.net.model;

import com.google.gson.annotations.SerializedName;
import com.nd.hairdressing.common.base.BaseType;

public class JsAccumulationService implements BaseType
{

	private static final long	serialVersionUID	= 1L;
	private String				id;
	private String				name;
	private int					num;
	@SerializedName("num_used")
	private int					numUsed;
	private double				price;
	@SerializedName("price_total")
	private double				priceTotal;

	public String getId()
	{
		return id;
	}

	public String getName()
	{
		return name;
	}

	public int getNum()
	{
		return num;
	}

	public int getNumUsed()
	{
		return numUsed;
	}

	public double getPrice()
	{
		return price;
	}

	public double getPriceTotal()
	{
		return priceTotal;
	}

	public void setId( String id )
	{
		this.id = id;
	}

	public void setName( String name )
	{
		this.name = name;
	}

	public void setNum( int num )
	{
		this.num = num;
	}

	public void setNumUsed( int numUsed )
	{
		this.numUsed = numUsed;
	}

	public void setPrice( double price )
	{
		this.price = price;
	}

	public void setPriceTotal( double priceTotal )
	{
		this.priceTotal = priceTotal;
	}

	@Override
	public String toString()
	{
		// Only the id, the name and both counts are printed; the prices do not appear.
		return "AccumulationService [id=" + id + ", name=" + name + ", num="
		        + num + ", num_used=" + numUsed + "]";
	}

}
