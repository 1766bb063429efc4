/*
 * Turns push and Wi-Fi broadcasts into PushService start requests. Each recognised action copies
 * its payload extra into a new intent under PushService's key, tags it with a WHAT code and starts
 * the service, which does the notifying. Action matching here is case-sensitive.
 */
package com.nd.hairdressing.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Parcelable;

import com.nd.hairdressing.HairApp;
import com.nd.hairdressing.R;
import com.nd.hairdressing.dao.net.model.btoc.JSTransactionFeedback;
import com.nd.hairdressing.service.PushService;

import java.io.Serializable;

public class PushReceiver extends BroadcastReceiver {

  public static final String ACTION_NEW_RESERVATION = HairApp.getInstance().getResources().getString(R.string.com_nd_hairdressing_receiver_PushReceiver_ACTION_NEW_RESERVATION);
  public static final String ACTION_NEW_COMMENT = HairApp.getInstance().getResources().getString(R.string.com_nd_hairdressing_receiver_PushReceiver_ACTION_NEW_COMMENT);

  /*
  * (non-Javadoc)
   * @see android.content.BroadcastReceiver#onReceive(android.content.Context, android.content.Intent)
    */
  @Override public void onReceive(Context context, Intent intent) {
    String action = intent.getAction();
    if (ACTION_NEW_RESERVATION.equals(action)) { //receives a new reservation data
      // Passed on without a cast; PushService later casts it to JSReservationGen, so the extra
      // must be that type or null.
      Serializable reservationData =
        intent.getSerializableExtra("received_new_reservation_data");
      Intent data = new Intent(context, PushService.class);
      data.putExtra(PushService.EXTRA_HAIR_WHAT, PushService.WHAT_RECEIVED_NEW_RESERVATION);
      data.putExtra(PushService.EXTRA_RESERVATION_DATA, reservationData);
      context.startService(data);
    }
    else if (ACTION_NEW_COMMENT.equals(action)) { //receives a new comment data
      // Cast here, so any other non-null type in this extra throws ClassCastException before the
      // service is started.
      JSTransactionFeedback commentData =
        (JSTransactionFeedback) intent.getSerializableExtra("received_new_comment_data");
      Intent data = new Intent(context, PushService.class);
      data.putExtra(PushService.EXTRA_HAIR_WHAT, PushService.WHAT_RECEIVED_NEW_COMMENT);
      data.putExtra(PushService.EXTRA_COMMENT_DATA, commentData);
      context.startService(data);
    }
    else if ("android.net.wifi.STATE_CHANGE".equals(action)) {//for Wi-Fi Only
      // "android.net.wifi.STATE_CHANGE" and "networkInfo" are the platform's Wi-Fi network-state
      // action and its NetworkInfo extra; a null value is forwarded as is.
      Parcelable networkInfo = intent.getParcelableExtra("networkInfo");
      Intent data = new Intent(context, PushService.class);
      data.putExtra(PushService.EXTRA_HAIR_WHAT, PushService.WHAT_WIFI_STATE);
      data.putExtra(PushService.EXTRA_WIFI_DATA, networkInfo);
      context.startService(data);
    }
  }

}
