/*
 * Binds a treatment-type card row (kind type 7). It runs the shared checkbox and serial binding,
 * then fills the treatment due count and the owner name with null shown as empty, and puts a fixed
 * label in the service name view.
 */
package com.nd.hairdressing.page.shopoperation.adapter;

import android.widget.TextView;

import com.nd.hairdressing.common.tools.ViewComponent;
import com.nd.hairdressing.dao.net.model.JsCard;

class CardListAdapter$TREATMENT_Holder extends CardListAdapter$ViewHolder {

   @ViewComponent(id = 2131166296)
   TextView serviceCountTv;
   @ViewComponent(id = 2131166287)
   TextView serviceNameTv;
   final CardListAdapter adapter;

   CardListAdapter$TREATMENT_Holder(CardListAdapter adapter) {
      super(adapter);
      this.adapter = adapter;
   }

   @Override
   public void bindData(JsCard card, int position) {
      super.bindData(card, position);
      this.serviceCountTv.setText(card.getTreatmentAccountDueNum());
      String ownerName;
      if(card.getOwner().getOwnerName() == null) {
         ownerName = "";
      } else {
         ownerName = card.getOwner().getOwnerName();
      }

      this.nameTv.setText(ownerName);
      card.getAccumulationServices();
      // The service name view always gets the fixed label meaning "card number", whatever services
      // the card has.
      this.serviceNameTv.setText("卡号");
   }
}
