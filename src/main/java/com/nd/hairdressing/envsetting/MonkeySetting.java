/*
 * Monkey settings: only test mode is on. The API and web-app URLs share one host, and the service
 * API is the simulation one.
 */
package com.nd.hairdressing.envsetting;

public class MonkeySetting implements IHairSetting {

	@Override
	public boolean isDebugMode() {
		return false;
	}

	@Override
	public boolean isReleaseMode() {
		return false;
	}

	@Override
	public int getEnvType() {
		// This shares env type 4 with TestinSetting, so getEnvType alone cannot tell the two
		// apart.
		return 4;
	}

	@Override
	public boolean isTestMode() {
		return true;
	}

	@Override
	public String getApiUrl() {
		return "http://hairapi.monkey.salon.example";
	}

	@Override
	public String getWebappUrlFormat() {
		return "http://hairapi.monkey.salon.example/webapp/%s/view/";
	}

	@Override
	public String getServiceApiUrl() {
		return "https://simulateserviceapi.salon.example";
	}
	
}
