/*
 * Handles taps on the swipe-menu buttons of the product list: button index 0 records a statistics
 * event and opens the performance adjustment screen for the tapped combo, while any other index
 * selects that row and opens the amount editor for the combo's first service product.
 */
package com.nd.hairdressing.page.shopoperation;

import com.nd.hairdressing.dao.net.model.JsProductcombo;
import com.nd.hairdressing.dao.net.model.JsServiceProduct;
import com.nd.hairdressing.util.statistics.CountStatistics;
import com.nd.hairdressing.widget.swipe.SwipeMenu;
import com.nd.hairdressing.widget.swipe.SwipeMenuListView;

class PayActivity$7
implements SwipeMenuListView.OnMenuItemClickListener
{
    PayActivity$7(PayActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public boolean onMenuItemClick(int i, SwipeMenu menu, int j)
    {
      JsProductcombo data = (JsProductcombo)activity.productAdapter.getItem(i);
      // The first service product is taken before the branch, so every combo in the adapter is
      // expected to hold at least one.
      JsServiceProduct jsServiceProduct = data.getServiceProductList().get(0);
	    if (j == 0) {
	    	CountStatistics.getInstance(activity).saveTask(activity, "dwcz_lsd_djxx_jz", "dwcz_lsd_djxx_jz_cpyj", "0", null, false);
	        PerformanceAdjustProductActivity.start(activity, (JsProductcombo)activity.productAdapter.getItem(i));
	    } else {
	        activity.productAdapter.setSelectedPosition(i);
	        activity.openProductAmountEdit(jsServiceProduct);
	        CountStatistics.getInstance(activity).saveTask(activity, "dwcz_lsd_djxx_jz", "dwcz_lsd_djxx_jz_gj", "0", null, false);
	    }
      return false;
    }

    final PayActivity activity;
}
