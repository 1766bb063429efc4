/*
 * Groups one province record with its city entries and turns them into the name arrays for the
 * city and district wheels. The enclosing address data adds the cities. getCityNames gives one
 * name per city, and getDistrictNames gives one district-name array per city. Both follow list
 * order, so a city index picks the same city in each.
 */
package com.nd.hairdressing.page.common;

import com.nd.hairdressing.dao.net.model.JSProvince;

import java.util.ArrayList;
import java.util.List;

class WheelCityActivity$AddressData$Province
{

    WheelCityActivity$AddressData$Province(WheelCityActivity$AddressData addressData)
    {
        this.addressData = addressData;
        this.cities = new ArrayList<WheelCityActivity$AddressData$City>();
    }

	final WheelCityActivity$AddressData addressData;
    JSProvince province;
    List<WheelCityActivity$AddressData$City> cities;

    public JSProvince getProvince()
    {
        return province;
    }

    public void setProvince(JSProvince province)
    {
        this.province = province;
    }

    public List<WheelCityActivity$AddressData$City> getCities()
    {
        return cities;
    }

    public String[] getCityNames()
    {
        String citynames[] = new String[cities.size()];
        for(int i = 0; i < cities.size(); i++)
            citynames[i] = cities.get(i).getCity().getAreaname();

        return citynames;
    }

    /**
     * Row i holds the district names of cities.get(i). A city with no districts gives an empty
     * row, not null.
     */
    public String[][] getDistrictNames()
    {
        String districts[][] = new String[cities.size()][];
        for(int i = 0; i < cities.size(); i++)
            districts[i] = cities.get(i).getDistrictNames();

        return districts;
    }
}
