/*
 * Handles a tap on a card row by posting an EventType.CardItemClick carrying this listener's card
 * to the default greenrobot EventBus. Whatever subscribes to that event type receives the card.
 * The adapter reference is kept alongside the card.
 */
package com.nd.hairdressing.page.shopoperation.adapter;

import android.view.View;

import com.nd.hairdressing.EventType;
import com.nd.hairdressing.dao.net.model.JsCard;

import de.greenrobot.event.EventBus;

class CustomerDetailCardListAdapter$CardItemClickListener implements View.OnClickListener {

    public CustomerDetailCardListAdapter$CardItemClickListener(CustomerDetailCardListAdapter adapter, JsCard card) {
        this.adapter = adapter;
        this.card = card;
    }

    @Override
    public void onClick(View v) {
        // A new event object is built for each tap, so each post carries the card this listener
        // was made with.
        EventType.CardItemClick eventType = new EventType.CardItemClick();
        eventType.card = card;
        EventBus.getDefault().post(eventType);
    }

    final CustomerDetailCardListAdapter adapter;
    JsCard card;
}
