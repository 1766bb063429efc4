package com.nd.hairdressing.page.shopoperation;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.nd.hairdressing.HairApp;

/**
 * Broadcast receiver for three actions whose strings come from app resources: init the task again,
 * reapply pay permissions, or reload the sms flag.
 */
public class PayActivity$SettingReceiver extends BroadcastReceiver
{

  @Override
  public void onReceive(Context arg0, Intent intent)
  {
    if(intent.getAction().equals(initAction)){
      (new PayActivity$InitTask(activity, activity)).execute(new Object[]{
        activity.modelData.getTask()
      });
    }
    else if(intent.getAction().equals(payPermissionAction)){
      activity.applyPayPermissions();
    }
    else if(this.smsAction.equals(intent.getAction())){
		activity.loadSmsFlag();
	}
  }

  final PayActivity activity;
  public final String initAction;
  public final String payPermissionAction;
  public final String smsAction;

  public PayActivity$SettingReceiver(PayActivity this$0)
  {
    super();
    // The action strings are read once, when the receiver is constructed.
    initAction = HairApp.getInstance().getResources().getString(0x7f09010c);
    payPermissionAction = HairApp.getInstance().getResources().getString(0x7f090105);
    smsAction = HairApp.getInstance().getResources().getString(0x7f0900ff);
    activity = this$0;
  }
}
