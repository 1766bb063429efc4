/*
 * Holds a location: its coordinates, a detail text, province, city and area names, and an area
 * code string aCode. Two-character province, city and district codes are cut from aCode. Each code
 * getter first checks that aCode is long enough and otherwise returns "00", so callers never get
 * null or an index error from them.
 */
package com.nd.hairdressing.dao.net.model;

import com.nd.hairdressing.common.base.BaseType;

public class JsAddress implements BaseType
{

	private static final long	serialVersionUID	= -4193436991706105243L;

	private double				latitude;
	private double				longtitude;
	private String				detail;
	private String				aCode;
	private String				provice;
	private String				city;
	private String				area;

	public String getArea()
	{
		return area;
	}

	public String getCity()
	{
		return city;
	}

	public String getCityCode()
	{
		// Returns characters 2-3 of aCode; e.g. "110105" gives "01", while null or a
		// three-character code gives "00".
		return aCode != null && aCode.length() >= 4 ? aCode.substring( 2, 4 ) : "00";
	}

	public String getDetail()
	{
		return detail;
	}

	public String getDistrictCode()
	{
		// Needs at least six characters, so "1101" yields "00" here even though the province and
		// city codes are present.
		return aCode != null && aCode.length() >= 6 ? aCode.substring( 4, 6 ) : "00";
	}

	public double getLatitude()
	{
		return latitude;
	}

	public double getLongtitude()
	{
		return longtitude;
	}

	public String getProvice()
	{
		return provice;
	}

	public String getProvinceCode()
	{
		return aCode != null && aCode.length() >= 2 ? aCode.substring( 0, 2 ) : "00";
	}

	public String getaCode()
	{
		return aCode;
	}

	public void setArea( String area )
	{
		this.area = area;
	}

	public void setCity( String city )
	{
		this.city = city;
	}

	public void setDetail( String detail )
	{
		this.detail = detail;
	}

	public void setLatitude( double latitude )
	{
		this.latitude = latitude;
	}

	public void setLongtitude( double longtitude )
	{
		this.longtitude = longtitude;
	}

	public void setProvice( String provice )
	{
		this.provice = provice;
	}

	public void setaCode( String aCode )
	{
		this.aCode = aCode;
	}

	@Override
	public String toString()
	{
		return "Address [latitude=" + latitude + ", longtitude=" + longtitude + ", detail=" + detail + ", aCode=" + aCode + "]";
	}
}
