/*
 * Holds one city record and the district records filed under it. The enclosing address data fills
 * the district list and reads the names back by wheel position.
 */
package com.nd.hairdressing.page.common;

import com.nd.hairdressing.dao.net.model.JSCity;
import com.nd.hairdressing.dao.net.model.JSDistrict;

import java.util.ArrayList;
import java.util.List;

class WheelCityActivity$AddressData$City
{

    WheelCityActivity$AddressData$City(WheelCityActivity$AddressData addressData)
    {
        this.addressData = addressData;
        this.districts = new ArrayList<JSDistrict>();
    }

	final WheelCityActivity$AddressData addressData;
    JSCity city;
    List<JSDistrict> districts;

    public JSCity getCity()
    {
        return city;
    }

    public void setCity(JSCity city)
    {
        this.city = city;
    }

    public List<JSDistrict> getDistricts()
    {
        return districts;
    }

    public String[] getDistrictNames()
    {
        // The names follow the order of the district list, which is the order the districts were
        // added, so name i belongs to districts.get(i).
        String districtnames[] = new String[districts.size()];
        for(int i = 0; i < districtnames.length; i++)
            districtnames[i] = districts.get(i).getCityname();

        return districtnames;
    }
}
