/*
 * Routes the app's own broadcast actions to work. Some actions call ApiManager sync or refresh
 * methods directly in the receiver. The schedule and job-check actions instead start HairService
 * with an integer code, and the service turns that code into a delayed handler task or a
 * background thread. Action strings are read from string resources when the class loads, so
 * HairApp.getInstance() must already return the application by then. Action matching ignores case.
 */
package com.nd.hairdressing.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.nd.hairdressing.HairApp;
import com.nd.hairdressing.R;
import com.nd.hairdressing.dao.net.model.JsJob;
import com.nd.hairdressing.manager.impl.ApiManager;
import com.nd.hairdressing.service.HairService;
import com.nd.hairdressing.util.LogUtil;

public class HairReceiver extends BroadcastReceiver {

  /**
   * onReceive compares incoming actions only against these resolved values, so changing a resource
   * string changes which broadcasts this receiver acts on.
   */
  public static final String ACTION_REFRESH_ALL = HairApp.getInstance().getResources().getString(R.string.com_nd_hairdressing_receiver_HairReceiver_ACTION_REFRESH_ALL);
  public static final String ACTION_SYNC_DATA = HairApp.getInstance().getResources().getString(R.string.com_nd_hairdressing_receiver_HairReceiver_ACTION_SYNC_DATA);
  public static final String ACTION_LOAD_CONFIG = HairApp.getInstance().getResources().getString(R.string.com_nd_hairdressing_receiver_HairReceiver_ACTION_LOAD_CONFIG);
  public static final String ACTION_REFRESH_SHOP = HairApp.getInstance().getResources().getString(R.string.com_nd_hairdressing_receiver_HairReceiver_ACTION_REFRESH_SHOP);
  public static final String ACTION_SYNC_AND_REFRESH = HairApp.getInstance().getResources().getString(R.string.com_nd_hairdressing_receiver_HairReceiver_ACTION_SYNC_AND_REFRESH);
  public static final String ACTION_SETTINGS_SYNC = HairApp.getInstance().getResources().getString(R.string.com_nd_hairdressing_receiver_HairReceiver_ACTION_SETTINGS_SYNC);
  public static final String ACTION_SCHEDULE_TASK_TWO = HairApp.getInstance().getResources().getString(R.string.com_nd_hairdressing_receiver_HairReceiver_ACTION_SCHEDULE_TASK_TWO);
  public static final String ACTION_SCHEDULE_TASK_THREE = HairApp.getInstance().getResources().getString(R.string.com_nd_hairdressing_receiver_HairReceiver_ACTION_SCHEDULE_TASK_THREE);
  public static final String ACTION_SETTINGS_CHANGED = HairApp.getInstance().getResources().getString(R.string.com_nd_hairdressing_receiver_HairReceiver_ACTION_SETTINGS_CHANGED);
  public static final String ACTION_SCHEDULE_TASK_ONE = HairApp.getInstance().getResources().getString(R.string.com_nd_hairdressing_receiver_HairReceiver_ACTION_SCHEDULE_TASK_ONE);
  /**
   * HairService broadcasts this when the app's package is on top; onReceive has no branch for it.
   */
  public static final String ACTION_APP_TOP = HairApp.getInstance().getResources().getString(R.string.com_nd_hairdressing_receiver_HairReceiver_ACTION_APP_TOP);
  public static final String ACTION_JOB_CHECK = HairApp.getInstance().getResources().getString(R.string.com_nd_hairdressing_receiver_HairReceiver_ACTION_JOB_CHECK);
  // 当前员工的权限变更（推送 NotifyPermissionChange 发出）
  public static final String ACTION_PERMISSION_CHANGED = HairApp.getInstance().getResources().getString(R.string.permission_change);
  // 首页登记、无人发送也无处理
  public static final String ACTION_UNUSED_K = "com.nd.hairdressing.receiver.HairReceiver.ACTION_UNUSED_K";

  @Override public void onReceive(Context context, Intent intent) {
    String action = intent.getAction();
    LogUtil.logDebug("receive action:" + action + ", intent:" + intent);
    if (ACTION_REFRESH_ALL.equalsIgnoreCase(action)) {
      ApiManager.getInstance(context).refreshAll();
    }
    else if (ACTION_SYNC_DATA.equalsIgnoreCase(action)) {
      // The three calls run one after another in this order; ACTION_SYNC_AND_REFRESH runs the same
      // sequence without the brand and task step.
      ApiManager.getInstance(context).syncData();
      ApiManager.getInstance(context).refreshBrandAndTasks();
      ApiManager.getInstance(context).refreshShop();
    }
    else if (ACTION_REFRESH_SHOP.equalsIgnoreCase(action)) {
      ApiManager.getInstance(context).refreshShop();
    }
    else if (ACTION_SYNC_AND_REFRESH.equalsIgnoreCase(action)) {
      ApiManager.getInstance(context).syncData();
      ApiManager.getInstance(context).refreshShop();
    }
    else if (ACTION_LOAD_CONFIG.equalsIgnoreCase(action)) {
      // Runs in the receiver itself, unlike ACTION_JOB_CHECK, whose path through HairService runs
      // the same refresh on a new thread and then broadcasts CONFIG_REFRESHED_ACTION.
      ApiManager.getInstance(context).refreshSystemConfig();
    }
    else if (ACTION_SCHEDULE_TASK_TWO.equalsIgnoreCase(action)) {
      // HairService debounces schedule requests, so a burst of these broadcasts within one second
      // gives one run of message 1, refreshWorkersAsync.
      Intent refresh = new Intent(context, HairService.class);
      refresh.putExtra(HairService.EXTRA_HAIR_WHAT, HairService.WHAT_REFRESH_SCHEDULE_TWO);
      context.startService(refresh);
    }
    else if (ACTION_SCHEDULE_TASK_THREE.equalsIgnoreCase(action)) {
      Intent refresh = new Intent(context, HairService.class);
      refresh.putExtra(HairService.EXTRA_HAIR_WHAT, HairService.WHAT_REFRESH_SCHEDULE_THREE);
      context.startService(refresh);
    }
    else if (ACTION_JOB_CHECK.equalsIgnoreCase(action)) {
      // With no current job the condition fails before either extra is used; otherwise equals is
      // called on both, so a sender must include "brand.id" and "salon.id". The service starts
      // only when both IDs match the job exactly, case-sensitively.
      String brandId = intent.getStringExtra("brand.id");
      String salonId = intent.getStringExtra("salon.id");
      JsJob job = ApiManager.getInstance(context).getCurrentJob();
      if (job != null && brandId.equals(job.getBrandID()) && salonId.equals(job.getSalonID())) {
        Intent refresh = new Intent(context, HairService.class);
        refresh.putExtra(HairService.EXTRA_HAIR_WHAT, HairService.WHAT_JOB_CHECK);
        context.startService(refresh);
      }
    }
    else if (ACTION_SETTINGS_CHANGED.equalsIgnoreCase(action)) {
      // Only shows a toast; no data is reloaded for this action.
      Toast.makeText(context, "系统设置已经变更", Toast.LENGTH_SHORT).show();
    }
    else if (ACTION_SCHEDULE_TASK_ONE.equalsIgnoreCase(action)) {
      // Becomes HairService message 0, which after the one-second debounce either broadcasts
      // ACTION_APP_TOP or sets HairApp's foreground flag.
      Intent refresh = new Intent(context, HairService.class);
      refresh.putExtra(HairService.EXTRA_HAIR_WHAT, HairService.WHAT_REFRESH_SCHEDULE_ONE);
      context.startService(refresh);
    }
  }
}
