/*
 * Ignores the content and broadcasts a bare brand subscribe tip intent; the factory registers it
 * for upgrades in both directions.
 */
package com.nd.hairdressing.dao.im;

import android.content.Context;
import android.content.Intent;

import com.nd.hairdressing.R;

public class NotifyVersionChangeChange implements INotifyProcessor {

    @Override
    public void process(Context context, String content) {
        Intent intent = new Intent();
        intent.setAction(context.getString(R.string.brand_subscribe_tip));
        context.sendBroadcast(intent);
    }

}
