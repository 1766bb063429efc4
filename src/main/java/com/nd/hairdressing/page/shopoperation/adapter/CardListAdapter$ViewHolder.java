/*
 * Base row holder shared by all card types. It themes the row checkbox, checks it only when this
 * position equals the adapter's checkedId, and shows the serial number with the search keyword
 * highlighted.
 */
package com.nd.hairdressing.page.shopoperation.adapter;

import android.widget.CheckBox;
import android.widget.TextView;

import com.nd.hairdressing.common.tools.ViewComponent;
import com.nd.hairdressing.dao.net.model.JsCard;
import com.nd.hairdressing.theme.ThemeFactory;
import com.nd.hairdressing.util.Utils;

class CardListAdapter$ViewHolder extends AbstractMultiAdapter.Holder<JsCard> {

   @ViewComponent(id = 2131166295)
   TextView cardNoTv;
   @ViewComponent(id = 2131166294)
   CheckBox itemCb;
   @ViewComponent(id = 2131165296)
   TextView nameTv;
   final CardListAdapter adapter;


   CardListAdapter$ViewHolder(CardListAdapter adapter) {
      this.adapter = adapter;
   }

   @Override
   public void bindData(JsCard card, int position) {
      this.itemCb.setButtonDrawable(ThemeFactory.getInstance().getCheckBoxDrawable());
      // The checkbox id is set to the row position. The adapter's click handler then finds the
      // previously checked box by that id and records the new position from it.
      this.itemCb.setId(position);
      if(position == this.adapter.checkedId) {
         this.itemCb.setChecked(true);
      } else {
         this.itemCb.setChecked(false);
      }

      this.cardNoTv.setText(Utils.highlightKeyword(card.getSerialNum(), this.adapter.keyword, this.adapter.getContext()));
   }
}
