/*
 * Holds the header and card-list views of the recharge screen; its fields stay null until
 * ViewInject.inject fills them in initViews from the @ViewComponent ids.
 */
package com.nd.hairdressing.page.shopoperation;

import android.widget.ImageView;
import android.widget.TextView;

import com.nd.hairdressing.common.base.UnMixable;
import com.nd.hairdressing.common.tools.ViewComponent;
import com.nd.hairdressing.view.LinearView;

class CustomerCardRechargeActivity$ViewHolder
  implements UnMixable
{
  @ViewComponent(id=2131165297)
  ImageView crossShopIv;
  @ViewComponent(id=2131165299)
  LinearView customerCardLinearView;
  @ViewComponent(id=2131165298)
  TextView mobileTv;
  @ViewComponent(id=2131165296)
  TextView nameTv;
  /**
   * Back reference to the screen that owns this holder.
   */
  final CustomerCardRechargeActivity activity;
  
  CustomerCardRechargeActivity$ViewHolder(CustomerCardRechargeActivity activity)
  {
    this.activity = activity;
  }
}
