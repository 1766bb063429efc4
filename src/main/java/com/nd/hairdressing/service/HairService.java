/*
 * Runs delayed work requested by HairReceiver. onStartCommand maps each WHAT code to a handler
 * message, or a job check to a new thread. The handler then runs the matching ApiManager refresh
 * or foreground check. Re-requesting a pending message replaces it, so each message type runs
 * once, one second after its latest request.
 */
package com.nd.hairdressing.service;

import android.app.ActivityManager;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;

import com.nd.hairdressing.HairApp;
import com.nd.hairdressing.R;
import com.nd.hairdressing.manager.impl.ApiManager;
import com.nd.hairdressing.receiver.HairReceiver;

import java.util.List;

public class HairService extends Service {

  public static final String EXTRA_HAIR_WHAT = "hair.what";
  public static final int WHAT_REFRESH_SCHEDULE_ONE = 1;
  public static final int WHAT_REFRESH_SCHEDULE_TWO = 2;
  public static final int WHAT_REFRESH_SCHEDULE_THREE = 3;
  public static final int WHAT_JOB_CHECK = 4;

  public static final String CONFIG_REFRESHED_ACTION =
      HairApp.getInstance().getResources().getString(R.string.com_nd_hairdressing_service_HairService_CONFIG_REFRESHED_ACTION);

  /**
   * Checks only the most recent running task and compares its top activity's package; returns
   * false for a null package or an empty task list.
   */
  public boolean isTopPackage(String topPackage) {
    ActivityManager am = (ActivityManager) this.getBaseContext().getSystemService(Context.ACTIVITY_SERVICE);
    List<ActivityManager.RunningTaskInfo> taskInfoList = am.getRunningTasks(1);
    if (taskInfoList.size() > 0 && topPackage != null) {
      ActivityManager.RunningTaskInfo taskInfo = taskInfoList.get(0);
      ComponentName componentName = taskInfo.topActivity;
      return topPackage.equals(componentName.getPackageName());
    }
    return false;
  }

  /**
   * Messages 0, 1 and 2 come from WHAT_REFRESH_SCHEDULE_ONE, TWO and THREE; the no-argument
   * Handler is bound to the looper of the thread that constructs the service.
   */
  Handler handler = new Handler() {

    @Override public void handleMessage(Message msg) {
      switch (msg.what) {
        case 0:
          // The broadcast goes out only when this app is on top; otherwise only HairApp's
          // foreground flag is set to true.
          if (isTopPackage(getBaseContext().getPackageName())) {
            Intent intent = new Intent(HairReceiver.ACTION_APP_TOP);
            sendBroadcast(intent);
          }
          else {
            HairApp.getInstance().setForeground(true);
          }
          break;

        case 1:
          ApiManager.getInstance().refreshWorkersAsync();
          break;

        case 2:
          ApiManager.getInstance().refreshCardTypeCache();
          break;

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
      // A missing extra gives -1, which falls to default and does nothing.
      int what = intent.getIntExtra(EXTRA_HAIR_WHAT, -1);
      switch (what) {
        case WHAT_REFRESH_SCHEDULE_ONE:
          if (handler.hasMessages(0)) {
            handler.removeMessages(0);
          }
          // Example: requests at 0, 400 and 800 ms each remove and reschedule message 0, so the
          // handler runs once, at 1800 ms.
          handler.sendEmptyMessageDelayed(0, 1 * 1000);
          break;

        case WHAT_REFRESH_SCHEDULE_TWO:
          if (handler.hasMessages(1)) {
            handler.removeMessages(1);
          }
          handler.sendEmptyMessageDelayed(1, 1 * 1000);
          break;

        case WHAT_REFRESH_SCHEDULE_THREE:
          if (handler.hasMessages(2)) {
            handler.removeMessages(2);
          }
          handler.sendEmptyMessageDelayed(2, 1 * 1000);
          break;

        case WHAT_JOB_CHECK:
          // Each job-check request gets its own thread with no debounce, and the broadcast is sent
          // only after refreshSystemConfig returns.
          new Thread(new RefreshSystemConfig(this)).start();
          break;

        default:
          break;
      }
    }
    return super.onStartCommand(intent, flags, startId);
  }

  /**
   * Static nested class that holds the service explicitly and uses it only to send the broadcast.
   */
  private static class RefreshSystemConfig implements Runnable {

    private final HairService service;

    RefreshSystemConfig(HairService service) {
      this.service = service;
    }

    public void run() {
      ApiManager.getInstance().refreshSystemConfig();
      Intent intent = new Intent(CONFIG_REFRESHED_ACTION);
      service.sendBroadcast(intent);
    }
  }
}
