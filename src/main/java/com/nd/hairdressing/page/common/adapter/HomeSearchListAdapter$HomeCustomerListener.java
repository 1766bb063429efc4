/*
 * Handles a click on a search row's nested card list. It serializes the stored customer to JSON
 * and opens CustomerInfoDetailActivity for result with request code 1000, just as a row click in
 * HomeSearchListAdapter does.
 */
package com.nd.hairdressing.page.common.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.nd.hairdressing.dao.net.model.JsCustomer;
import com.nd.hairdressing.dao.net.parser.CustomerParser;
import com.nd.hairdressing.manager.impl.ApiManager;
import com.nd.hairdressing.page.shopoperation.CustomerInfoDetailActivity;

import org.json.JSONException;

class HomeSearchListAdapter$HomeCustomerListener implements View.OnClickListener
{
    private JsCustomer customer;
    
    @Override
    public void onClick(final View v)
    {
        final Intent intent = new Intent(adapter.context, CustomerInfoDetailActivity.class);
        try
        {
            // A JSONException is printed and the intent is still sent, without the JSON_CUSTOMER
            // extra.
            intent.putExtra("JSON_CUSTOMER", new CustomerParser().toJson2(this.customer).toString());
        }
        catch (final JSONException e)
        {
            e.printStackTrace();
        }
        // Without permission 10003 the click does nothing; otherwise the adapter's context must be
        // an Activity for this cast.
        if (ApiManager.getInstance(adapter.context).hasPermission(10003))
        {
            ((Activity)adapter.context).startActivityForResult(intent, 1000);
        }
    }
    
    public HomeSearchListAdapter$HomeCustomerListener(final HomeSearchListAdapter homeSearchListAdapter, final JsCustomer customer)
	{
	    super();
	    this.adapter = homeSearchListAdapter;
	    this.customer = customer;
	}
    
    final HomeSearchListAdapter adapter;
}
