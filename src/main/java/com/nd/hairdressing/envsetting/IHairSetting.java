/*
 * The contract for one deployment environment: three mode flags, a numeric env type and the base
 * URLs used by the app.
 */
package com.nd.hairdressing.envsetting;

public interface IHairSetting {

    public boolean isDebugMode();

    public boolean isReleaseMode();

    public int getEnvType();

    public boolean isTestMode();

    public String getApiUrl();

    public String getWebappUrlFormat();

    public String getServiceApiUrl();
}
