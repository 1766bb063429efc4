/*
 * Handler for one push notification kind, given its data string.
 */
package com.nd.hairdressing.dao.im;

import android.content.Context;

public interface INotifyProcessor
{
    void process(Context context, String data);
}
