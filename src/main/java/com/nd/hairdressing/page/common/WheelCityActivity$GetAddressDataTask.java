/*
 * Loads provinces, cities and districts through the API manager in runTask and assembles them into
 * one address tree. runTask returns either the filled address data or the NdException that stopped
 * the load. onResult stores the data in the activity and calls setupWheels. showError displays an
 * NdException's message as a short toast.
 */
package com.nd.hairdressing.page.common;

import android.content.Context;
import android.widget.Toast;

import com.nd.hairdressing.common.base.NdException;
import com.nd.hairdressing.dao.net.model.JSCity;
import com.nd.hairdressing.dao.net.model.JSDistrict;
import com.nd.hairdressing.dao.net.model.JSProvince;
import com.nd.hairdressing.manager.impl.ApiManager;
import com.nd.hairdressing.util.NdTask;

import java.util.List;

class WheelCityActivity$GetAddressDataTask extends NdTask
{

    public WheelCityActivity$GetAddressDataTask(WheelCityActivity activity, Context context)
    {
        super(context);
        this.activity = activity;
    }

	final WheelCityActivity activity;

    @Override
    protected Object runTask(Object... params)
    {
        Object result;
        try
        {
        	WheelCityActivity$AddressData addressData = new WheelCityActivity$AddressData(activity);
            List<JSProvince> provinces = ApiManager.getInstance(context).getProvinces();
            List<JSCity> cities = ApiManager.getInstance(context).getCities(null);
            List<JSDistrict> districts = ApiManager.getInstance(context).getDistricts(null);
            // The order matters because each add step files its items under parents added by the
            // step before.
            addressData.addProvinces(provinces);
            addressData.addCities(cities);
            addressData.addDistricts(districts);
            result = addressData;
        }
        catch(NdException e)
        {
            e.printStackTrace();
            // The exception itself becomes the result instead of being rethrown.
            result = e;
        }
        return result;
    }

    @Override
    protected void showError(NdException error)
    {
        Toast.makeText(context, error.getErrorMessage(), Toast.LENGTH_SHORT).show();
    }

    @Override
    protected void onResult(Object result)
    {
        // The activity's field must be set before setupWheels runs, because setupWheels does
        // nothing while addressData is null.
        activity.addressData = (WheelCityActivity$AddressData)result;
        activity.setupWheels();
    }
}
