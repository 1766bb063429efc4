/*
 * Shows a one-time hint over ServiceWorkerSelectActivity. onCreate marks serviceworkerTipsKey as
 * true before the screen is shown, so the hint counts as seen even if the user leaves without
 * tapping; the confirm button only closes it.
 */
package com.nd.hairdressing.page.shopoperation;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.nd.hairdressing.R;
import com.nd.hairdressing.common.base.UnMixable;
import com.nd.hairdressing.common.tools.ViewComponent;
import com.nd.hairdressing.common.tools.ViewInject;
import com.nd.hairdressing.page.BaseFragmentActivity;
import com.nd.hairdressing.util.ConfigHelper;

public class ServiceWorkerTipsActivity extends BaseFragmentActivity {
    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, ServiceWorkerTipsActivity.class));
        // overridePendingTransition(0, 0) removes the switch animation, so the hint appears at
        // once over the calling screen.
        activity.overridePendingTransition(0, 0);
    }

    private ServiceWorkerHolder holder = new ServiceWorkerHolder();

    private void initListeners() {
        holder.confirmTv.setOnClickListener(this);
    }

    @Override public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.confirm_tv:
                finish();
                break;
        }
    }

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Writing the flag first means the check in ServiceWorkerSelectActivity.initData skips
        // this screen on every later visit.
        ConfigHelper.getInstance().putBoolean(ConfigHelper.serviceworkerTipsKey, true);
        setContentView(R.layout.activity_servicework_tips);
        ViewInject.inject(holder, this);
        initListeners();
    }

    public class ServiceWorkerHolder implements UnMixable {
        @ViewComponent(id = R.id.confirm_tv)
        public TextView confirmTv;
    }
}
