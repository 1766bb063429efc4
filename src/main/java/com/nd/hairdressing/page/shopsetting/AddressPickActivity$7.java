/*
 * Timeout task posted by startLocationRequest that stops location updates 12 seconds after the
 * request.
 */
package com.nd.hairdressing.page.shopsetting;

class AddressPickActivity$7 implements Runnable {
    final AddressPickActivity activity;

    AddressPickActivity$7(AddressPickActivity addresspickactivity) {
        activity = addresspickactivity;
    }

    @Override
    public void run() {
        // locationManager is null after onPause, which destroys the proxy.
        if (activity.locationManager != null) {
            activity.locationManager.removeUpdates(activity.locationListener);
        }
    }
}
