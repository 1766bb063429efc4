/*
 * Converts lists of cards to and from JSON arrays, handing each element to CardParser. parseArray
 * returns the JsCardList built by fromJsonArray as a List<JsCard>, so it is the path
 * parseArrayText takes.
 */
package com.nd.hairdressing.dao.net.parser;

import com.nd.hairdressing.dao.net.model.JsCard;
import com.nd.hairdressing.dao.net.model.JsCardList;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CardListParser extends AbstractArrayParser<JsCard> {
    @Override
    public List<JsCard> parseArray(JSONArray json) throws JSONException {

        return fromJsonArray(json);
    }

    public JSONArray toJsonArray(List<JsCard> cards) throws JSONException {
        JSONArray jsonArr = new JSONArray();
        for (JsCard card : cards) {
            // A new CardParser is created for each card, and toJson must not receive a null list.
            CardParser cardParser = new CardParser();
            jsonArr.put(cardParser.toJson(card));
        }
        return jsonArr;
    }


    public JsCardList fromJsonArray(JSONArray jsonArr) throws JSONException {
        JsCardList cards = new JsCardList();
        // A null array gives an empty list. Empty text never gets here, because parseArrayText
        // returns null first.
        if (jsonArr == null){
            return cards;
        }
        int count = jsonArr.length();
        for (int i = 0; i < count; i++) {
            // getJSONObject throws JSONException for an element that is not an object, so one bad
            // entry aborts the whole list.
            JSONObject jc = jsonArr.getJSONObject(i);
            CardParser parser = new CardParser();
            JsCard card = parser.fromJson(jc);
            cards.add(card);
        }
        return cards;
    }
}
