/*
 * Production settings. Among the shown settings this is the only one whose isReleaseMode returns
 * true, and that is what lets MobclickAgent forward its calls.
 */
package com.nd.hairdressing.envsetting;

/**
 * 生产环境配置
 * 
 * <pre>
 * 开发模式：false
 * 正式模式：true
 * 测试模式：false
 * </pre>
 */
public class RegularSetting implements IHairSetting {

	@Override
	public boolean isDebugMode() {
		return false;
	}

	@Override
	public boolean isReleaseMode() {
		return true;
	}

	@Override
	public int getEnvType() {
		// No other shown setting returns 5.
		return 5;
	}

	@Override
	public boolean isTestMode() {
		return false;
	}

	@Override
	public String getApiUrl() {
		return "https://api.salon.example";
	}

	@Override
	public String getWebappUrlFormat() {
		// Unlike the other formats, the %s here follows the host directly, with no /webapp
		// segment.
		return "https://webapp.salon.example/%s/view/";
	}

    @Override
    public String getServiceApiUrl() {
        return "https://serviceapi.salon.example";
    }

}
