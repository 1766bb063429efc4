/*
 * Handles location fixes for the activity. A fix stores its area code as cityCode for later POI
 * searches, shows the fix details in a long toast, centres the map on it at zoom 16 and stops
 * further updates. It does not change selectedLatLng or the marker, so a fix alone gives the title
 * button nothing to return.
 */
package com.nd.hairdressing.page.shopsetting;

import android.location.Location;
import android.os.Bundle;
import android.widget.Toast;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.LatLng;

class AddressPickActivity$6 implements AMapLocationListener {
    final AddressPickActivity activity;

    AddressPickActivity$6(AddressPickActivity addresspickactivity) {
        activity = addresspickactivity;
    }

    @Override
    public void onLocationChanged(Location location) {
    }

    @Override
    public void onLocationChanged(AMapLocation amaplocation) {
        // A null location is ignored, and updates keep running until a later fix or the timeout in
        // AddressPickActivity$7 stops them.
        if (amaplocation != null) {
            activity.cityCode = amaplocation.getAdCode();
            double latitude = amaplocation.getLatitude();
            double longitude = amaplocation.getLongitude();
            String cityCode = "";
            String desc = "";
            // Extras may be absent. In that case the city code and description parts of the
            // message stay empty strings.
            Bundle bundle = amaplocation.getExtras();
            if (bundle != null) {
                cityCode = bundle.getString("citycode");
                desc = bundle.getString("desc");
            }
            String message = (new StringBuilder()).append("\u5B9A\u4F4D\u6210\u529F:(").append(longitude).append(",").append(latitude).append(")").append("\n\u57CE\u5E02\u7F16\u7801:").append(cityCode).append("\n\u4F4D\u7F6E\u63CF\u8FF0:").append(desc).append("\n\u7701:").append(amaplocation.getProvince()).append("\n\u5E02:").append(amaplocation.getCity()).append("\n\u533A(\u53BF):").append(amaplocation.getDistrict()).append("\n\u533A\u57DF\u7F16\u7801:").append(amaplocation.getAdCode()).toString();
            Toast.makeText(activity, message, Toast.LENGTH_LONG).show();
            LatLng latlng = new LatLng(latitude, longitude);
            activity.map.animateCamera(CameraUpdateFactory.newLatLngZoom(latlng, 16F));
            // Removing itself after the first fix keeps later updates from moving the camera
            // again.
            activity.locationManager.removeUpdates(this);
        }
    }

    @Override
    public void onProviderDisabled(String provider) {
    }

    @Override
    public void onProviderEnabled(String provider) {
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle bundle) {
    }
}
