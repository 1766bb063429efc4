/*
 * Development settings: debug is on and release and test are off. The API and web-app URLs point
 * at development hosts, while the service API uses the simulation host.
 */
package com.nd.hairdressing.envsetting;

public class DevSetting implements IHairSetting {

    @Override
    public boolean isDebugMode() {
        return true;
    }

    @Override
    public boolean isReleaseMode() {
        return false;
    }

    @Override
    public int getEnvType() {
        // This returns the same env type as SimulateSetting.
        return 2;
    }

    @Override
    public boolean isTestMode() {
        return false;
    }

    @Override
    public String getApiUrl() {
		return "http://04api.dev.salon.example";
    }

    @Override
    public String getWebappUrlFormat() {
		// The single %s placeholder is left for the caller to fill.
		return "http://08api.dev.salon.example/webapp/%s/view/";
    }

    @Override
    public String getServiceApiUrl() {
        return "https://simulateserviceapi.salon.example";
    }
}
