/*
 * Keeps the given-amount PriceEditText within range as the user types. After each change it parses
 * the text and reads two bounds: the pay card account's given balance (0 when there is no pay
 * card) and the payment total. It rewrites the field when the value is negative or above the
 * smaller bound, and moves the cursor to the end of the new text.
 */
package com.nd.hairdressing.page.shopoperation;

import android.text.Editable;
import android.text.TextWatcher;

import com.nd.hairdressing.common.utils.StringUtil;
import com.nd.hairdressing.util.Utils;
import com.nd.hairdressing.view.PriceEditText;

class PayActivity$18 implements TextWatcher {
    final PayActivity activity;
    final PriceEditText priceEditText;

    PayActivity$18(PayActivity activity, PriceEditText priceEditText) {
        this.activity = activity;
        this.priceEditText = priceEditText;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {}

    @Override
    public void afterTextChanged(Editable s) {
        double editText = StringUtil.toDouble(s.toString(), 0.0D);
        double insurancePrice = 0.0D;
        double currentPrice;
        if (this.activity.modelData.getPayCard() != null) {
            insurancePrice = this.activity.modelData.getPayCard().getAccount().getGiven();
        }
        currentPrice = this.activity.modelData.getPayment().getTotal();

        // clamp the input to the smaller of the card's given balance and the total
        if (editText < 0.0D) {
            this.priceEditText.setText(Utils.formatMoney(0.0D));
            this.priceEditText.setSelection(Utils.formatMoney(0.0D).length());
        }
        else if (insurancePrice <= currentPrice) {
            if (editText > insurancePrice) {
                this.priceEditText.setText(Utils.formatMoney(insurancePrice));
                this.priceEditText.setSelection(Utils.formatMoney(insurancePrice).length());
            }
        } else if (editText > currentPrice) {
            this.priceEditText.setText(Utils.formatMoney(currentPrice));
            this.priceEditText.setSelection(Utils.formatMoney(currentPrice).length());
        } }
}
