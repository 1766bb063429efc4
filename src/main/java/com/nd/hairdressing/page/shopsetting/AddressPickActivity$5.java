/*
 * Location source behind the map's my-location button, set in setLocationSource.
 */
package com.nd.hairdressing.page.shopsetting;

import com.amap.api.maps.LocationSource;

class AddressPickActivity$5 implements LocationSource {
    final AddressPickActivity activity;

    AddressPickActivity$5(AddressPickActivity addresspickactivity) {
        activity = addresspickactivity;
    }

    @Override
    public void activate(LocationSource.OnLocationChangedListener onlocationchangedlistener) {
        // Routes updates to the activity's locationListener, with the same 5000 ms and 10 m
        // settings as startLocationRequest.
        activity.locationManager.requestLocationUpdates("lbs", 5000L, 10F, activity.locationListener);
    }

    @Override
    public void deactivate() {
        activity.locationManager.removeUpdates(activity.locationListener);
    }
}
