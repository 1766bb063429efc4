/*
 * Simulation settings, which are also what GlobalSettingFactory returns for unknown pushEnv codes.
 * All three URLs point at simulation hosts.
 */
package com.nd.hairdressing.envsetting;

/**
 * 仿真环境配置
 * 
 * <pre>
 * 开发模式：true
 * 正式模式：false
 * 测试模式：false
 * </pre>
 */
public class SimulateSetting implements IHairSetting {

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
        // This is the same value as DevSetting, so env type 2 does not tell simulation from
        // development.
        return 2;
    }

    @Override
    public boolean isTestMode() {
        return false;
    }

    @Override
    public String getApiUrl() {
        // TestinSetting returns the same API, web-app and service URLs, so the two differ only in
        // their flags and env type.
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
