/*
 * Lets the user pick the staff who performed one service and hands the choice back through
 * EventBus. A caller launches it with start, passing the service id, name, price and the
 * previously chosen workers as intent extras. onCreate injects the views, themes them, reads the
 * extras, starts a background fetch of the worker list and wires up the list and buttons. When the
 * fetch returns, the adapter merges the configured execute positions, the fetched workers and the
 * prior selection. Novice guide status 4 adds a touch-blocking overlay and blocks the back key,
 * and status 5 opens a one-time tips screen.
 */
package com.nd.hairdressing.page.shopoperation;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.nd.hairdressing.R;
import com.nd.hairdressing.common.base.NdException;
import com.nd.hairdressing.common.base.UnMixable;
import com.nd.hairdressing.common.tools.ViewComponent;
import com.nd.hairdressing.common.tools.ViewInject;
import com.nd.hairdressing.dao.net.model.JsServiceWorker;
import com.nd.hairdressing.dao.net.model.JsSystemConfig;
import com.nd.hairdressing.dao.net.model.JsWorkerList;
import com.nd.hairdressing.manager.impl.ApiManager;
import com.nd.hairdressing.page.BaseFragmentActivity;
import com.nd.hairdressing.page.shopoperation.adapter.ServiceWorkerAdapter;
import com.nd.hairdressing.theme.ThemeFactory;
import com.nd.hairdressing.util.ConfigHelper;
import com.nd.hairdressing.util.NewNdTask;
import com.nd.hairdressing.util.Utils;
import com.nd.hairdressing.util.noviceguide.NoviceEvent;
import com.nd.hairdressing.util.noviceguide.NoviceGuideUtils;
import com.nd.hairdressing.util.noviceguide.NoviceGuideUtils.NoviceBitmapConfig;
import com.nd.hairdressing.util.noviceguide.TargetViewConfig;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class ServiceWorkerSelectActivity extends BaseFragmentActivity {
    /**
     * Packs the arguments under the keys that initData reads back. The workers list must be an
     * ArrayList because it travels as a Serializable extra.
     */
    public static void start(Activity activity, String serviceId, String serviceName,
                             double price, ArrayList<JsServiceWorker> workers) {
        Intent intent = new Intent(activity, ServiceWorkerSelectActivity.class);
        intent.putExtra("PARAM_SERVICE_ID", serviceId);
        intent.putExtra("PARAM_SERVICE_NAME", serviceName);
        intent.putExtra("PARAM_SERVICE_PRICE", price);
        intent.putExtra("PARAM_SERVICE_WORKERS", workers);
        activity.startActivity(intent);
    }

    /**
     * Its view fields are null until ViewInject.inject runs in onCreate, so applyTheme and
     * bindViews must only be called after injection.
     */
    ServiceWorkerHolder holder = new ServiceWorkerHolder();

    private void applyTheme() {
        holder.cancelIb.setImageResource(ThemeFactory.getInstance().getCloseButtonImage());
    }

    private String serviceId;
    private String serviceName;
    private double servicePrice;

    /**
     * Created in initData and attached to the list in bindViews, so initData has to run before
     * bindViews.
     */
    ServiceWorkerAdapter adapter = null;
    /**
     * Replaced in initData by the list from the intent; it is the prior selection handed to the
     * adapter once the fetch completes.
     */
    ArrayList<JsServiceWorker> workers = new ArrayList<JsServiceWorker>();

    private void initData() {
        if (ApiManager.getDefaultInstance().getNoviceStatus2() == 4) {
            // full-screen overlay that swallows touches during this guide step
            FrameLayout layout = (FrameLayout) findViewById(android.R.id.content);
            Button view = new Button(this);
            view.setBackgroundResource(2131034157);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
            view.setLayoutParams(params);
            layout.addView(view);
        }
        // When the price extra is missing, the price falls back to 0.
        serviceId = getIntent().getStringExtra("PARAM_SERVICE_ID");
        serviceName = getIntent().getStringExtra("PARAM_SERVICE_NAME");
        servicePrice = getIntent().getDoubleExtra("PARAM_SERVICE_PRICE", 0);
        workers = (ArrayList<JsServiceWorker>) getIntent().getSerializableExtra("PARAM_SERVICE_WORKERS");
        adapter = new ServiceWorkerAdapter(this);
        // The fetch runs asynchronously, so its data reaches the adapter only after bindViews has
        // attached it; until then the list shows the tv_empty view.
        GetWorkersTask getWorkersTask = new GetWorkersTask(this,
                getString(R.string.progress_doing));
        getWorkersTask.startTask();
        // The tips screen opens at most once, because ServiceWorkerTipsActivity sets
        // serviceworkerTipsKey to true in its own onCreate and later visits skip it.
        if (ApiManager.getDefaultInstance().getNoviceStatus2() ==
                5 && !ConfigHelper.getInstance().getBoolean(ConfigHelper.serviceworkerTipsKey, false)) {
            ServiceWorkerTipsActivity.start(this);
        }
    }

    private void bindViews() {
        holder.nameTv.setText(serviceName);
        holder.priceTv.setText("￥" + Utils.formatMoney(servicePrice));
        holder.positionLv.setEmptyView(findViewById(R.id.tv_empty));
        holder.positionLv.setAdapter(adapter);
        // The activity itself listens for clicks, and onClick dispatches on the view id.
        holder.cancelIb.setOnClickListener(this);
        holder.confirmTv.setOnClickListener(this);
    }

    @Override public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.cancel_ib:
                finish();
                break;
            case R.id.confirm_tv:
                confirm();
                break;
        }
    }

    /**
     * An empty selection only shows a toast and keeps the screen open. Otherwise the event carries
     * the adapter's sorted workers together with the service id, so subscribers can tell which
     * service the selection belongs to; then the screen closes.
     */
    void confirm() {
        if (adapter.getSortedServiceWorkers().size() == 0) {
            Toast.makeText(this, "请选择服务人员！", Toast.LENGTH_SHORT).show();
            return;
        }
        WorkEventType.OnServiceWorkerSelect event = new WorkEventType.OnServiceWorkerSelect();
        event.workers = adapter.getSortedServiceWorkers();
        event.serviceId = this.serviceId;
        EventBus.getDefault().post(event);
        finish();
    }

    /**
     * Order matters: the layout must exist before injection, and injection must happen before
     * theming and binding. Registering with EventBus here is paired with the unregister in
     * onDestroy.
     */
    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_service_worker_select);
        EventBus.getDefault().register(this);
        ViewInject.inject(holder, this);
        applyTheme();
        initData();
        bindViews();
    }

    /**
     * Fetches the worker list off the main thread. runTask returns either the fetched list or the
     * caught NdException as its result.
     */
    private class GetWorkersTask extends NewNdTask {
        public GetWorkersTask(Activity context, String message) {
            super(context, new DefaultProgressShower(context, message));
        }

        @Override protected Object runTask(Object... params) {
            try {
                return ApiManager.getDefaultInstance().fetchWorkerList();
            } catch (NdException e) {
                return e;
            }
        }

        /**
         * Combines the execute positions from the system config, the fetched list and the workers
         * passed in the intent.
         */
        @Override protected void onResult(Object result) {
            JsWorkerList jsWorkerList = (JsWorkerList) result;
            List<JsSystemConfig.JsExecutePosition> positions = ApiManager.getSystemConfig().getExecutePostions();
            adapter.updateData(positions, jsWorkerList, workers);
        }
    }

    public class ServiceWorkerHolder implements UnMixable {
        @ViewComponent(id = R.id.cancel_ib)
        public ImageButton cancelIb;

        @ViewComponent(id = R.id.confirm_tv)
        public TextView confirmTv;

        @ViewComponent(id = R.id.name_tv)
        public TextView nameTv;

        @ViewComponent(id = R.id.position_lv)
        public ListView positionLv;

        @ViewComponent(id = R.id.price_tv)
        public TextView priceTv;
    }

    /**
     * EventBus calls this on the main thread because of the onEventMainThread method name.
     */
    public void onEventMainThread(NoviceEvent.WorkerSelect workerSelect) {
        showGuide();
    }

    /**
     * Posting to confirmTv delays the work until after layout, so getLocationInWindow, getWidth
     * and getHeight return real values.
     */
    private void showGuide() {
        holder.confirmTv.post(new Runnable() {
            @Override public void run() {
                List<NoviceBitmapConfig> bitmapList = new ArrayList<>();
                NoviceBitmapConfig noviceBitmapConfig = new NoviceBitmapConfig(ServiceWorkerSelectActivity.this, holder.confirmTv, R.drawable.ic_novice_bottom, 0);
                bitmapList.add(noviceBitmapConfig);
                int[] loc = new int[2];
                holder.confirmTv.getLocationInWindow(loc);
                Bitmap normalBmp = BitmapFactory.decodeResource(getResources(), R.drawable.hand_up);
                // Places the hand at the button's horizontal centre, one button height above its
                // top. For example, a 200x60 button at (100, 800) gives (200, 740).
                int movePosX = loc[0] + holder.confirmTv.getWidth() / 2;
                int movePosY = loc[1] - holder.confirmTv.getHeight();
                NoviceBitmapConfig bitmapConfig = new NoviceBitmapConfig(normalBmp, movePosX, movePosY);
                bitmapList.add(bitmapConfig);
                // Tapping the highlighted button confirms the selection and posts MoveEven so the
                // guide can go on.
                TargetViewConfig viewConfig = new TargetViewConfig(holder.confirmTv, 1, new TargetViewConfig.ITargetClickLisenter() {
                    @Override public void onTargetClick() {
                        ServiceWorkerSelectActivity.this.confirm();
                        EventBus.getDefault().post(new NoviceEvent.MoveEven());
                    }
                });
                NoviceGuideUtils.showTipsForView(ServiceWorkerSelectActivity.this, viewConfig, bitmapList);
            }
        });
    }

    @Override public void onBackPressed() {
        // back is blocked while the touch overlay of guide step 4 is shown
        if (ApiManager.getDefaultInstance().getNoviceStatus2() == 4) {
            return;
        }
        super.onBackPressed();
    }

    /**
     * Unregisters before super.onDestroy so that no further events reach this activity.
     */
    @Override protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
