/*
 * Binds a count-type card row (kind type 3). It runs the shared checkbox and serial binding, then
 * fills the due count, the owner name with null shown as empty, and the name of the card's first
 * accumulated service.
 */
package com.nd.hairdressing.page.shopoperation.adapter;

import android.widget.TextView;

import com.nd.hairdressing.common.tools.ViewComponent;
import com.nd.hairdressing.dao.net.model.JsAccumulationService;
import com.nd.hairdressing.dao.net.model.JsCard;

import java.util.List;

class CardListAdapter$NUM_Holder extends CardListAdapter$ViewHolder {

   @ViewComponent(id = 2131166296)
   TextView serviceCountTv;
   @ViewComponent(id = 2131166287)
   TextView serviceNameTv;
   final CardListAdapter adapter;


   CardListAdapter$NUM_Holder(CardListAdapter adapter) {
      super(adapter);
      this.adapter = adapter;
   }

   @Override
   public void bindData(JsCard card, int position) {
      // The base call runs first so the checkbox state and the highlighted serial number are set
      // for this position.
      super.bindData(card, position);
      this.serviceCountTv.setText(card.getAccountDueNum());
      String ownerName;
      if(card.getOwner().getOwnerName() == null) {
         ownerName = "";
      } else {
         ownerName = card.getOwner().getOwnerName();
      }

      this.nameTv.setText(ownerName);
      List<JsAccumulationService> accumulationServices = card.getAccumulationServices();
      TextView serviceNameView = this.serviceNameTv;
      String serviceName;
      // Only the first accumulated service is named. A null or empty list shows the fixed
      // placeholder text meaning "no matching item".
      if(accumulationServices != null && accumulationServices.size() > 0) {
         serviceName = accumulationServices.get(0).getName();
      } else {
         serviceName = "无对应项目";
      }

      serviceNameView.setText(serviceName);
   }
}
