/*
 * Turns a JSON array of customers into a JsCustomerList by parsing each element with
 * CustomerParser.parseCustomer. parseArray returns that list as a List<JsCustomer>, so
 * parseArrayText takes this path.
 */
package com.nd.hairdressing.dao.net.parser;

import com.nd.hairdressing.dao.net.model.JsCustomer;
import com.nd.hairdressing.dao.net.model.JsCustomerList;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CustomerListParser extends AbstractArrayParser<JsCustomer>{


    @Override
    public List<JsCustomer> parseArray(JSONArray json) throws JSONException {
        return fromJsonArray(json);
    }


    public JsCustomerList fromJsonArray(JSONArray jsonArr) throws JSONException {
        JsCustomerList customers = new JsCustomerList();
        // A null array gives an empty list rather than null.
        if (jsonArr == null){
            return customers;
        }
        int count = jsonArr.length();
        for (int i = 0; i < count; i++) {
            // getJSONObject throws JSONException for an element that is not an object, so one bad
            // entry fails the whole list.
            JSONObject jo = jsonArr.getJSONObject(i);
            CustomerParser parser = new CustomerParser();
            JsCustomer customer = parser.parseCustomer(jo);
            customers.add(customer);
        }
        return customers;
    }
}
