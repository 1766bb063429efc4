/*
 * Fields are read and written by ShopInfoActivity: setupViews fills the name and next-step button,
 * while showSalonInfo and showBrandInfo write the loaded salon and brand into the rest.
 */
package com.nd.hairdressing.page.shopsetting;

import android.widget.Button;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.nd.hairdressing.common.base.UnMixable;
import com.nd.hairdressing.common.tools.ViewComponent;

// Referenced classes of package com.nd.hairdressing.page.shopsetting:
//            ShopInfoActivity

class ShopInfoActivity$ActivityHolder
    implements UnMixable
{

    /**
     * Views are bound by id from the annotations. getViewInjectTarget hands this holder to the base
     * activity.
     */
    ShopInfoActivity$ActivityHolder(ShopInfoActivity shopinfoactivity)
    {
        super();
        activity = shopinfoactivity;
    }

    @ViewComponent(id=2131166518)
    TextView shopAddressTv;
    @ViewComponent(id=2131166519)
    TextView shopContactorTv;
    @ViewComponent(id=2131166514)
    TextView shopNameTv;
    @ViewComponent(id=2131166528)
    TextView shopPhoneTv;
    @ViewComponent(id=2131166516)
    TextView shopTypeTv;
    @ViewComponent(id=2131166525)
    TextView brandDescTv;
    /**
     * showSalonInfo loads the salon's first non-empty image thumbnail into this view.
     */
    @ViewComponent(id=2131166526)
    SimpleDraweeView brandPhotoIv;
    /**
     * showBrandInfo loads the brand logo into this view when the logo is non-empty.
     */
    @ViewComponent(id=2131166527)
    SimpleDraweeView salonPhotoIv;
    /**
     * Shown only when the activity has a parent; its clicks reach onOtherClick.
     */
    @ViewComponent(id=2131166530)
    Button nextStepBtn;
    /**
     * Shows one of two fixed texts, chosen by whether salon.paperSheet is zero.
     */
    @ViewComponent(id=2131166529)
    TextView paperSheetTv;
    final ShopInfoActivity activity;
}
