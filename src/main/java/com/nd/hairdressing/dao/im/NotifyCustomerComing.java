package com.nd.hairdressing.dao.im;

import android.content.Context;
import android.content.Intent;

import com.nd.hairdressing.R;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Broadcasts the openid from data as customer_id (a long, as CustomerListActivity reads it). A
 * missing openid sends -1, which the list ignores; malformed data sends nothing.
 */
public class NotifyCustomerComing implements INotifyProcessor
{
    @Override
    public void process(Context context, String data)
    {
	try
	{
	    JSONObject jo = new JSONObject(data);
	    long openID = jo.optLong("openid", -1);
	    Intent intent = new Intent();
	    intent.setAction(context.getString(R.string.customer_comming));
	    intent.putExtra("customer_id", openID);
	    context.sendBroadcast(intent);
	} catch (JSONException e)
	{
	    e.printStackTrace();
	}
    }
}
