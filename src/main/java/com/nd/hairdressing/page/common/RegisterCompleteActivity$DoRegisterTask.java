/*
 * Runs registration as a background task for RegisterCompleteActivity. runTask sends the
 * activity's mobile, owner name, address, district code, recommend id and symbol fields to
 * ApiManager.register. onResult opens HomePageActivity, posts a RegisterOver event and closes the
 * registration screen, while showError shows an NdException's message as a toast. The activity
 * fields must be filled before execute is called, as submit does.
 */
package com.nd.hairdressing.page.common;

import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.nd.hairdressing.EventType;
import com.nd.hairdressing.common.base.NdException;
import com.nd.hairdressing.manager.impl.ApiManager;
import com.nd.hairdressing.page.HomePageActivity;
import com.nd.hairdressing.util.NdTask;

import de.greenrobot.event.EventBus;

class RegisterCompleteActivity$DoRegisterTask extends NdTask {
   
   final RegisterCompleteActivity activity;

   public RegisterCompleteActivity$DoRegisterTask(RegisterCompleteActivity activity, Context context) {
      super(context);
      this.activity = activity;
   }

   @Override
   protected Object runTask(Object... params) {
      
      // Stays null when register succeeds, so the task's result is null on success and the caught
      // NdException otherwise; the exception is returned, not rethrown.
      NdException exception = null;

      try {
         ApiManager.getInstance(context).register(activity.mobile, activity.ownerName, activity.address, activity.districtCode, activity.recommendId, activity.symbol);
      }
      catch (NdException e)
      {
         e.printStackTrace();
         exception = e;
         
      }
      
      return exception;
   }

   @Override
   protected void showError(NdException e) {
      Toast.makeText(context, e.getErrorMessage(), Toast.LENGTH_SHORT).show();
   }

   @Override
   protected void onResult(Object result) {
      ApiManager.getInstance().setNoviceStatus(1);
      
      Intent intent = new Intent(activity, HomePageActivity.class);
      activity.startActivity(intent);
      Toast.makeText(activity, "开通成功", Toast.LENGTH_SHORT).show();
      
      EventBus.getDefault().post(new EventType.RegisterOver());
      
      activity.finish();
   }

}
