/*
 * Loads brand and salon for ShopInfoActivity: compute fetches the brand into a field and returns
 * the salon, onSuccess hands both to the activity's show methods, and onError shows a toast and
 * closes the activity.
 */
package com.nd.hairdressing.page.shopsetting;

import android.widget.Toast;

import com.nd.hairdressing.common.base.NdException;
import com.nd.hairdressing.common.mvc.ProgressAction;
import com.nd.hairdressing.dao.net.model.JsBrand;
import com.nd.hairdressing.dao.net.model.JsSalon;
import com.nd.hairdressing.manager.ManagerFactory;

// Referenced classes of package com.nd.hairdressing.page.shopsetting:
//            ShopInfoActivity

class ShopInfoActivity$LoadShopDetailAction extends ProgressAction
{

    public void showSalon(JsSalon jssalon)
    {
        // The base onSuccess runs first, then salon and brand are drawn; the brand comes from the
        // field that fetchShopData set.
        super.onSuccess(jssalon);
        ShopInfoActivity.callShowSalonInfo(activity, jssalon);
        ShopInfoActivity.callShowBrandInfo(activity, brand);
    }

    @Override
    public Object compute()
        throws NdException
    {
        return fetchShopData();
    }

    public JsSalon fetchShopData()
        throws NdException
    {
        // The brand is fetched first; if either call throws, the NdException propagates out of
        // compute and neither value is drawn.
        brand = ManagerFactory.getShopManager().getBrand();
        return ManagerFactory.getShopManager().getSalon();
    }

    @Override
    public void onError(NdException ndexception)
    {
        Toast.makeText(activity, "\u83B7\u53D6\u5E97\u94FA\u6570\u636E\u5931\u8D25\uFF01", Toast.LENGTH_SHORT).show();
        // Closing the screen means a failed reload after editing also leaves it.
        activity.finish();
    }

    @Override
    public void onSuccess(Object obj)
    {
        showSalon((JsSalon)obj);
    }

    private JsBrand brand;
    final ShopInfoActivity activity;

    ShopInfoActivity$LoadShopDetailAction(ShopInfoActivity shopinfoactivity)
    {
        super();
        activity = shopinfoactivity;
    }
}
