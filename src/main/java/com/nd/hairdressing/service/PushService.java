/*
 * Shows alerts for new reservations and comments requested by PushReceiver. onStartCommand stores
 * the payload in a field and schedules a handler message one second later, replacing any pending
 * one of the same kind. The handler then reads the latest stored payload. A reservation opens a
 * dialog activity when the app's activity is on top and otherwise posts a status-bar notification;
 * a comment always posts a notification. A positive counter in ChatServiceHair sets the
 * notification text ahead of the payload.
 */
package com.nd.hairdressing.service;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.Parcelable;
import android.support.v4.app.NotificationCompat;

import com.nd.hairdressing.R;
import com.nd.hairdressing.dao.im.ChatServiceHair;
import com.nd.hairdressing.dao.net.model.btoc.JSReservationGen;
import com.nd.hairdressing.dao.net.model.btoc.JSTransactionFeedback;
import com.nd.hairdressing.page.common.DialogThemeActivity;
import com.nd.hairdressing.page.shopmanager.SuggestionBoxActivity;
import com.nd.hairdressing.page.shopoperation.OrderTimeActivity;

import java.util.List;

public class PushService extends Service {

  public static final String EXTRA_HAIR_WHAT = "hair.what";
  public static final String EXTRA_WIFI_DATA = "hair.wifi_data";
  public static final String EXTRA_RESERVATION_DATA = "hair.reservation_data";
  public static final String EXTRA_COMMENT_DATA = "hair.comment_data";
  public static final int WHAT_WIFI_STATE = 6;
  public static final int WHAT_RECEIVED_NEW_RESERVATION = 4;
  public static final int WHAT_RECEIVED_NEW_COMMENT = 5;
  private Parcelable wifiInfo;
  /**
   * Overwritten by each request, so within a one-second burst only the last payload reaches the
   * handler.
   */
  JSReservationGen reservationData;
  JSTransactionFeedback commentData;

  /**
   * @param context
   * @return The package name of the App
   */
  public String packageNameOf(Context context) {
    return context.getPackageName();
  }

  /**
   * @param context
   * @return The class name of Top Activity
   */
  @SuppressWarnings("deprecation") public String topActivityClassName(Context context) {
    String topActivityClassName = null;
    final ActivityManager activityManager = (ActivityManager) (context.getSystemService(Context.ACTIVITY_SERVICE));
    List<ActivityManager.RunningTaskInfo> runningTaskInfos = activityManager.getRunningTasks(1);
    // Only the single most recent task is read; the result stays null when the task list is null
    // or empty.
    if (runningTaskInfos != null && !runningTaskInfos.isEmpty()) {
      ComponentName topActivity = runningTaskInfos.get(0).topActivity;
      topActivityClassName = topActivity.getClassName();
    }
    return topActivityClassName;
  }

  /*
   * @return boolean: true if app belongs to foreground. otherwise, belongs to background.
    */
  public boolean isAppOnTop(Context context) {
    String packageName = packageNameOf(context);
    String topActivityClassName = topActivityClassName(context);
    // Prefix test on the fully qualified class name: with package "com.nd.hairdressing", the top
    // class "com.nd.hairdressing.page.common.DialogThemeActivity" gives true.
    return (packageName != null && topActivityClassName != null && topActivityClassName.startsWith(packageName));
  }

  Handler handler = new Handler() {

    @Override public void handleMessage(Message msg) {
      switch (msg.what) {
        // Message 3 is queued for WHAT_RECEIVED_NEW_RESERVATION (4) and message 4 for
        // WHAT_RECEIVED_NEW_COMMENT (5); message codes and WHAT codes differ.
        case 3: {
          if (isAppOnTop(PushService.this)) {//app is running foreground
            Intent intent = new Intent(PushService.this, DialogThemeActivity.class);
            intent.putExtra("is_new_reservation_received", true);
            intent.putExtra(EXTRA_RESERVATION_DATA, reservationData);
            // FLAG_ACTIVITY_NEW_TASK is needed because the activity is started from a Service
            // context rather than an Activity.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
          }
          else {//app is running background
            NotificationManager mNM = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

            NotificationCompat.Builder notifyBuilder = new NotificationCompat.Builder(PushService.this);
            notifyBuilder.setContentTitle("形象家.商家").setSmallIcon(R.drawable.status_icon)
                .setWhen(System.currentTimeMillis()).setAutoCancel(false).setDefaults(Notification.DEFAULT_SOUND);

            Intent intent = new Intent(PushService.this, OrderTimeActivity.class);
            intent.putExtra("is_new_reservation_received", true);
            intent.putExtra(EXTRA_RESERVATION_DATA, reservationData);
            // The count wins: with reservationGenCount 3 the text names 3 reservations. With 0 and
            // a payload it shows single-reservation text; with 0 and no payload, no content text
            // or ticker is set.
            if (ChatServiceHair.reservationGenCount > 0) {
              notifyBuilder.setContentText("您有" + ChatServiceHair.reservationGenCount + "条预约信息，请查看！");
              notifyBuilder.setTicker("您有" + ChatServiceHair.reservationGenCount + "条预约信息，请查看！");
            }
            else if (reservationData != null) {
              notifyBuilder.setContentText("您有一条预约信息，请查看！");
              notifyBuilder.setTicker("您有一条预约信息，请查看！");
            }

            // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent for
            // OrderTimeActivity and overwrites its extras, so it carries the most recent
            // reservation data.
            notifyBuilder.setContentIntent(
                PendingIntent.getActivity(PushService.this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT));

            Notification notify = notifyBuilder.getNotification();
            // The assignment replaces every flag the builder set, leaving only auto-cancel, so the
            // notification is dismissed when tapped despite setAutoCancel(false).
            notify.flags = Notification.FLAG_AUTO_CANCEL;
            // The fixed id 1 makes each reservation notification replace the previous one;
            // comments use id 2, so the two kinds can coexist.
            mNM.notify(1, notify);
          }
          break;
        }

        case 4: {
          NotificationManager mNM = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

          NotificationCompat.Builder notifyBuilder = new NotificationCompat.Builder(PushService.this);
          notifyBuilder.setContentTitle("形象家.商家").setSmallIcon(R.drawable.status_icon)
              .setWhen(System.currentTimeMillis()).setAutoCancel(false).setDefaults(Notification.DEFAULT_SOUND);

          Intent intent = new Intent(PushService.this, SuggestionBoxActivity.class);
          intent.putExtra("is_new_comment_received", true);
          intent.putExtra(EXTRA_COMMENT_DATA, commentData);
          // With a zero feedback count the text falls back to the payload's alert string, so
          // commentData must be non-null on that path.
          if (ChatServiceHair.transactionFeedbackCount > 0) {
            notifyBuilder.setContentText("有" + ChatServiceHair.transactionFeedbackCount + "个顾客对服务进行评价，请查看！");
            notifyBuilder.setTicker("有" + ChatServiceHair.transactionFeedbackCount + "个顾客对服务进行评价，请查看！");
          }
          else {
            notifyBuilder.setContentText(commentData.getAlert());
            notifyBuilder.setTicker(commentData.getAlert());
          }

          notifyBuilder.setContentIntent(
              PendingIntent.getActivity(PushService.this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT));

          Notification notify = notifyBuilder.getNotification();
          notify.flags = Notification.FLAG_AUTO_CANCEL;
          mNM.notify(2, notify);
          break;
        }

        default:
          break;
      }
    }
  };

  @Override public IBinder onBind(Intent arg0) {
    return null;
  }

  /*
  * (non-Javadoc)
   * @see android.app.Service#onStartCommand(android.content.Intent, int, int)
    */
  @Override public int onStartCommand(Intent intent, int flags, int startId) {
    if (intent != null) {
      int what = intent.getIntExtra(EXTRA_HAIR_WHAT, -1);
      // Read on every request whatever its WHAT code; it becomes null when the extra is absent, as
      // it is in reservation and comment requests.
      wifiInfo = intent.getParcelableExtra(EXTRA_WIFI_DATA);
      switch (what) {
        case WHAT_RECEIVED_NEW_RESERVATION:
          reservationData = (JSReservationGen) intent.getSerializableExtra(EXTRA_RESERVATION_DATA);
          if (handler.hasMessages(3)) {
            handler.removeMessages(3);
          }
          handler.sendEmptyMessageDelayed(3, 1 * 1000);
          break;

        case WHAT_RECEIVED_NEW_COMMENT:
          commentData = (JSTransactionFeedback) intent.getSerializableExtra(EXTRA_COMMENT_DATA);
          if (handler.hasMessages(4)) {
            handler.removeMessages(4);
          }
          handler.sendEmptyMessageDelayed(4, 1 * 1000);
          break;

        default:
          break;
      }
    }
    return super.onStartCommand(intent, flags, startId);
  }
}
