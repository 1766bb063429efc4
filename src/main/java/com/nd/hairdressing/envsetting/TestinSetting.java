/*
 * Test settings that reuse the simulation hosts for every URL. Only the flags and the env type set
 * it apart from SimulateSetting.
 */
package com.nd.hairdressing.envsetting;

/**
 * 测试环境配置
 * 
 * <pre>
 * 开发模式：false
 * 正式模式：false
 * 测试模式：true
 * </pre>
 */
public class TestinSetting implements IHairSetting {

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
        // This is the same env type as MonkeySetting, even though the two use different API hosts.
        return 4;
    }

    @Override
    public boolean isTestMode() {
        // Test mode is on while release is off, which keeps MobclickAgent silent in this
        // environment.
        return true;
    }

    @Override
    public String getApiUrl() {
        return "https://simulateapi.salon.example";
    }

    @Override
    public String getWebappUrlFormat() {
        return "https://simulateweb.salon.example/webapp/%s/view/";
    }

    @Override
    public String getServiceApiUrl() {
        return "https://simulateserviceapi.salon.example";
    }

}
