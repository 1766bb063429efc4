/*
 * Builds a province, city and district tree from three flat lists and serves it as nested name
 * arrays indexed by wheel position. The add calls must run in the order provinces, cities,
 * districts. addCities files each city under its province by province code, and addDistricts files
 * each district under its city by area code, among the entries already added. The name getters
 * rebuild their arrays on every call and store them in the matching fields. Entry [p][c][d]
 * matches provinces.get(p), that province's city c, and that city's district d.
 */
package com.nd.hairdressing.page.common;

import com.nd.hairdressing.dao.net.model.JSCity;
import com.nd.hairdressing.dao.net.model.JSDistrict;
import com.nd.hairdressing.dao.net.model.JSProvince;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

class WheelCityActivity$AddressData
{

    WheelCityActivity$AddressData(WheelCityActivity activity)
    {
        this.activity = activity;
        this.provinces = new ArrayList<WheelCityActivity$AddressData$Province>();
        this.districts = new ArrayList<JSDistrict>();
    }

	final WheelCityActivity activity;
    List<WheelCityActivity$AddressData$Province> provinces;
    /**
     * This is the flat list of every district, replaced as a whole by addDistricts and searched by
     * getDistrictCode.
     */
    List<JSDistrict> districts;
    String provinceNames[];
    String cityNames[][];
    String districtNames[][][];

	/**
	 * This is a linear search on province code. It returns the first match, or null when no
	 * province matches.
	 */
	private WheelCityActivity$AddressData$Province findProvince(String code)
    {
        for(Iterator<WheelCityActivity$AddressData$Province> iterator = provinces.iterator(); iterator.hasNext();)
        {
            WheelCityActivity$AddressData$Province province = iterator.next();
            if(province.getProvince().getProvcode().equals(code))
                return province;
        }

        return null;
    }

	/**
	 * Scans each city of each province in order and returns the first one whose area code matches,
	 * or null. The cost grows with the total number of cities.
	 */
	private WheelCityActivity$AddressData$City findCity(String code)
    {
        for(int i = 0; i < provinces.size(); i++)
        {
            for(int j = 0; j < provinces.get(i).getCities().size(); j++)
                if(provinces.get(i).getCities().get(j).getCity().getAreacode().equals(code))
                    return provinces.get(i).getCities().get(j);

        }

        return null;
    }

    /**
     * Returns the city code of the district of the city areaCode whose name equals districtName,
     * or null if none does.
     */
    public String getDistrictCode(String areaCode, String districtName)
    {
        String citycode = null;
        for(Iterator<JSDistrict> iterator = districts.iterator(); iterator.hasNext();)
        {
            JSDistrict district = iterator.next();
            if(district.getAreacode().equals(areaCode) && district.getCityname().equals(districtName))
            {
                citycode = district.getCitycode();
                break;
            }
        }

        return citycode;
    }

    public void addProvinces(List<JSProvince> list)
    {
        for(int i = 0; i < list.size(); i++)
        {
            // Provinces keep the order of the given list, and that order becomes the province
            // wheel's order.
            WheelCityActivity$AddressData$Province province = new WheelCityActivity$AddressData$Province(this);
            province.setProvince(list.get(i));
            provinces.add(province);
        }

    }

    public String[] getProvinceNames()
    {
        provinceNames = new String[provinces.size()];
        for(int i = 0; i < provinces.size(); i++)
            provinceNames[i] = provinces.get(i).getProvince().getProvname();

        return provinceNames;
    }

    public void addCities(List<JSCity> list)
    {
        for(int i = 0; i < list.size(); i++)
        {
            WheelCityActivity$AddressData$City city = new WheelCityActivity$AddressData$City(this);
            city.setCity(list.get(i));
            // The city goes to the province whose code equals the city's province code, so
            // addProvinces must have run first.
            findProvince(list.get(i).getProvcode()).getCities().add(city);
        }

    }

    public String[][] getCityNames()
    {
        cityNames = new String[provinces.size()][];
        for(int i = 0; i < provinces.size(); i++)
            cityNames[i] = provinces.get(i).getCityNames();

        return cityNames;
    }

    public void addDistricts(List<JSDistrict> districts)
    {
        // Keeps a reference to the caller's list as the flat list, then files each district under
        // the city whose area code matches. Those cities must already have been added.
        this.districts = districts;
        for(int i = 0; i < districts.size(); i++)
            findCity(districts.get(i).getAreacode()).getDistricts().add(districts.get(i));

    }

    /**
     * Each call allocates fresh arrays down all three levels.
     */
    public String[][][] getDistrictNames()
    {
        districtNames = new String[provinces.size()][][];
        for(int i = 0; i < provinces.size(); i++)
            districtNames[i] = provinces.get(i).getDistrictNames();

        return districtNames;
    }
}
