/*
 * Picks the IHairSetting implementation from the static GlobalSetting.pushEnv code and returns a
 * new instance on each call.
 */
package com.nd.hairdressing.envsetting;

import com.nd.hairdressing.GlobalSetting;

public class GlobalSettingFactory {

    public static IHairSetting create() {

        IHairSetting setting = null;
        // pushEnv codes are a different numbering from getEnvType: code 3 gives DevSetting, whose
        // getEnvType is 2. Unknown codes fall back to SimulateSetting, as code 1 does.
        switch (GlobalSetting.pushEnv) {
        case 0:
            setting = new RegularSetting();
            break;
        case 1:
            setting = new SimulateSetting();
            break;
        case 2:
            setting = new TestinSetting();
            break;
        case 3:
            setting = new DevSetting();
            break;
        case 4:
            setting = new MonkeySetting();
            break;
        default:
            setting = new SimulateSetting();
            break;
        }
        return setting;
    }
}
