package com.nd.hairdressing.page.shopsetting;

import com.nd.hairdressing.common.base.NdException;
import com.nd.hairdressing.common.mvc.Action;
import com.nd.hairdressing.dao.net.model.JsUnionBrandSetting;
import com.nd.hairdressing.manager.ManagerFactory;

/**
 * Loads the union brand setting. On success it becomes the activity's current setting, and the
 * number of shops enabled in it is shown as the count.
 */
class SettingBasicActivity$3 extends Action<JsUnionBrandSetting> {

    final SettingBasicActivity activity;

    SettingBasicActivity$3(SettingBasicActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onSuccess(JsUnionBrandSetting unionBrandSetting) {
        super.onSuccess(unionBrandSetting);
        // Kept so that openCrossShopSettings passes the latest setting.
        activity.unionBrandSetting = unionBrandSetting;
        activity.showCrossShopRightsCount(JsUnionBrandSetting.getEnbaleShopList(unionBrandSetting).size());
    }

    @Override
    public JsUnionBrandSetting compute() throws NdException {
        return ManagerFactory.getCommonManager().getUnionBrandSetting();
    }
}
