package com.nd.hairdressing.dao.im;

import android.content.Context;
import android.content.Intent;

import com.nd.hairdressing.R;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Broadcasts the openid from data as customer_id. A missing openid sends an empty string;
 * malformed data sends nothing.
 */
public class NotifyCustomerComing implements INotifyProcessor
{
    @Override
    public void process(Context context, String data)
    {
	try
	{
	    JSONObject jo = new JSONObject(data);
	    String openID = jo.optString("openid");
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
