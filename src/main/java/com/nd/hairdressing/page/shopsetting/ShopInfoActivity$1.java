/*
 * Runnable posted by showNoviceGuide onto the title bar's right button; when run, it shows the
 * next-step guide popup and stores it in guidePopup, which onKeyDown checks before finishing.
 */
package com.nd.hairdressing.page.shopsetting;

import com.nd.hairdressing.util.noviceguide.NoviceGuideUtils;

// Referenced classes of package com.nd.hairdressing.page.shopsetting:
//            ShopInfoActivity, ShopInfoActivity$1$1

class ShopInfoActivity$1
    implements Runnable
{

    @Override
    public void run()
    {
        activity.guidePopup = NoviceGuideUtils.showNextPopup(activity, new ShopInfoActivity$1$1(this));
    }

    final ShopInfoActivity activity;

    ShopInfoActivity$1(ShopInfoActivity shopinfoactivity)
    {
        super();
        activity = shopinfoactivity;
    }
}
