/*
 * Shows the shop's SMS screen with the sent count and opens the SMS settings editor. onCreate sets
 * the layout, registers with the default EventBus, themes the header and injects viewHolder. It
 * then sets the title, starts GetSmsSettingDetailTask and binds the click listeners. The task
 * replaces the shared settings field and writes its send count into smsNumTv. An OnSmsSetting
 * event runs the same task again, and onDestroy unregisters from EventBus so the bus no longer
 * refers to the closed activity.
 */
package com.nd.hairdressing.page.shopsetting;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.hairdressing.R;
import com.nd.hairdressing.common.base.NdException;
import com.nd.hairdressing.common.base.UnMixable;
import com.nd.hairdressing.common.tools.ViewComponent;
import com.nd.hairdressing.common.tools.ViewInject;
import com.nd.hairdressing.dao.net.model.JSSmsSetting;
import com.nd.hairdressing.manager.impl.ApiManager;
import com.nd.hairdressing.page.BaseFragmentActivity;
import com.nd.hairdressing.page.shopmanager.invoicing.ShopEventType;
import com.nd.hairdressing.theme.ThemeFactory;
import com.nd.hairdressing.util.NdTask;
import com.nd.hairdressing.util.statistics.CountStatistics;

import de.greenrobot.event.EventBus;

public class SmsActivity extends BaseFragmentActivity{
	
	/**
	 * Starts as an empty setting, so a tap on the settings row before loading finishes still
	 * passes a non-null object to SettingSmsActivity.
	 */
	JSSmsSetting settings = new JSSmsSetting();
    ViewHolder viewHolder = new ViewHolder(this);

    public static void start(Activity activity)
    {
    	Intent intent = new Intent(activity,SmsActivity.class);
    	activity.startActivity(intent);
    }

    private void loadSettings()
    {
    	new GetSmsSettingDetailTask(this, this).startTask();
    }

    
    private void initTitle(){
    	viewHolder.titleTv.setText("短信");
    }
    
    private void bindListeners(){
    	viewHolder.leftIbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view)
            {
                finish();
            }
        });
    	viewHolder.smsSettingLl.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				 // Passes the current settings object along, then records the tap as a
				 // CountStatistics event.
				 SettingSmsActivity.start(SmsActivity.this,settings);
				 CountStatistics.getInstance(SmsActivity.this).onEvent(SmsActivity.this, "dmsz_xtsz_dx", "dmsz_xtsz_dx_dxsz", "0", null, false);
			}
		});
    	 
    }
    
    
    /**
     * 应用主题
     * */
    private void applyTheme(){
    	findViewById(R.id.headGlayout_head).setBackgroundResource(ThemeFactory.getInstance().getTitleBackground());
    }
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2130903114);
        
        // Paired with unregister in onDestroy; onEventMainThread is only delivered while the
        // activity is registered.
        EventBus.getDefault().register(this);
        
        applyTheme();
        
        // Must run before initTitle, loadSettings and bindListeners, which use the injected views,
        // and before the task writes to smsNumTv.
        ViewInject.inject(viewHolder, this);
        initTitle();
        loadSettings();
        bindListeners();
    }

    // 更新短信设置事件
 	public void onEventMainThread(ShopEventType.OnSmsSetting event)
 	{
 		new GetSmsSettingDetailTask(this, this).startTask();
 	}
 	
 	@Override
 	protected void onDestroy() {
 		EventBus.getDefault().unregister(this);
 		super.onDestroy();
 	}
    
    static class ViewHolder implements UnMixable
    {
        @ViewComponent(id = R.id.head_title)
        TextView titleTv;
        @ViewComponent(id = R.id.head_leftbutton)
        ImageButton leftIbtn;
        @ViewComponent(id = R.id.smsNumTv)
        TextView smsNumTv;
        @ViewComponent(id = R.id.smsSettingLl)
        LinearLayout smsSettingLl;
        final SmsActivity activity;
       
        ViewHolder(SmsActivity activity)
        {
            this.activity = activity;
        }
    }
    
    

    static class GetSmsSettingDetailTask extends NdTask
    {
    	final SmsActivity activity;
    	
        public GetSmsSettingDetailTask(SmsActivity activity, Context context)
        {
            super(context);
            this.activity = activity;
        }

        @Override
        protected Object runTask(Object... aobj)
        {
            Object result = null;
            try
            {
                result = ApiManager.getInstance().fetchSmsSetting();
            }
            catch (NdException ndexception)
            {
                // An NdException is returned as the result instead of being thrown; other
                // exceptions are not caught.
                result = ndexception;
            }
            return result;
        }

		@Override
		protected void onResult(Object result) {
            // The result replaces settings, so later taps on the settings row pass the loaded
            // object; the label shows the send count followed by "条", so a count of 12 is shown as
            // "12条".
            activity.settings = (JSSmsSetting)result;
            activity.viewHolder.smsNumTv.setText(activity.settings.getNumSend()+"条");
			
		}

    }


}
