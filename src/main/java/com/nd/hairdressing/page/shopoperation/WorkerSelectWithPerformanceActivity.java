/*
 * Lets the user pick the workers credited with a sale or recharge and review their performance
 * shares. `launch` passes in the operation type, the amount and any workers already chosen.
 * `onCreate` builds a list adapter whose rate depends on the type, then starts `GetWorkersTask`.
 * When the task finishes it fills the adapter with the fetched workers, the earlier selection and
 * the amount. The done button posts the adapter's performances on `EventBus` with the type as
 * `position` and closes the screen.
 */
package com.nd.hairdressing.page.shopoperation;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.nd.hairdressing.R;
import com.nd.hairdressing.common.base.NdException;
import com.nd.hairdressing.common.tools.ViewComponent;
import com.nd.hairdressing.common.tools.ViewInject;
import com.nd.hairdressing.common.base.UnMixable;
import com.nd.hairdressing.common.utils.SystemUtil;
import com.nd.hairdressing.dao.net.model.JSWorkerForPerformance;
import com.nd.hairdressing.dao.net.model.JsWorkerList;
import com.nd.hairdressing.manager.impl.ApiManager;
import com.nd.hairdressing.page.BaseFragmentActivity;
import com.nd.hairdressing.page.shopoperation.adapter.WorkerSelectWithPerformanceAdapter;
import com.nd.hairdressing.theme.ThemeFactory;
import com.nd.hairdressing.util.DialogUtils;
import com.nd.hairdressing.util.NdTask;

import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import de.greenrobot.event.EventBus;

public class WorkerSelectWithPerformanceActivity extends BaseFragmentActivity {

	private ViewHolder viewHolder = new ViewHolder(this);
	JsWorkerList workerList;
	WorkerSelectWithPerformanceAdapter adapter;
	/**
	 * Replaced by the intent extra in `readIntentExtras`, so it is null when the caller sent no
	 * selection.
	 */
	List<JSWorkerForPerformance> selectedWorkers = new ArrayList<JSWorkerForPerformance>();
	/**
	 * 0 picks the VIP-generation rate in `initAdapter`; any other value picks the VIP-recharge
	 * rate.
	 */
	int operateType;
	double money;
	
	/**
	 * The extras written here use the same keys that `readIntentExtras` reads back.
	 */
	public static void launch(Activity context, int type, double money, List<JSWorkerForPerformance> selectedWorkers) {
		Intent it = new Intent(context, WorkerSelectWithPerformanceActivity.class);
		it.putExtra("selected_workers", (Serializable) selectedWorkers);
		it.putExtra("operate_type", type);
		it.putExtra("money", money);
		context.startActivity(it);
	}
	
	private void readIntentExtras() {
		selectedWorkers = (ArrayList<JSWorkerForPerformance>)
				getIntent().getSerializableExtra("selected_workers");
		// Missing extras fall back to type 0 and an amount of 0.
		operateType = getIntent().getIntExtra("operate_type", 0);
		money = getIntent().getDoubleExtra("money", 0);
	}

	private void initTitleBar() {
		viewHolder.titleTv.setText("员工");
		viewHolder.rightIbtn.setVisibility(View.VISIBLE);
		viewHolder.rightIbtn.setImageResource(R.drawable.actionbar_icon_done_selector);
	}
	
	/**
	 * Must run after `readIntentExtras`, because the rate choice depends on `operateType`.
	 */
	private void initAdapter() {
		int rate;
		if (operateType == 0) {
			rate = ApiManager.getSystemConfig().getAchievement().getGenerate().getVipGen();
			adapter = new WorkerSelectWithPerformanceAdapter(this, rate);
			
		} else {
			rate = ApiManager.getSystemConfig().getAchievement().getGenerate().getVipRecharge();
			adapter = new WorkerSelectWithPerformanceAdapter(this, rate);
		}
		viewHolder.workersLv.setAdapter(adapter);
	}
	
	private void initListeners() {
		viewHolder.leftIbtn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finish();
				SystemUtil.hideSoftKeyboard(WorkerSelectWithPerformanceActivity.this);
			}
		});
		// Listeners see the result through the event only, because this screen is started with
		// `startActivity` and returns no activity result.
		viewHolder.rightIbtn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				WorkEventType.OnWorkerSelectWithPerformance m = new WorkEventType.OnWorkerSelectWithPerformance();
				// Receivers get the operation type in `position`, so they can tell which flow the
				// selection belongs to.
				m.position = operateType;
				m.workers = adapter.getPerformances();
				EventBus.getDefault().post(m);
				finish();
				SystemUtil.hideSoftKeyboard(WorkerSelectWithPerformanceActivity.this);
			}
		});
	}
	
	private void applyTheme() {
		findViewById(R.id.title_bar).setBackgroundResource(ThemeFactory.getInstance().getTitleBarBackground());
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Inflating the layout first lets `applyTheme` and `ViewInject` find the title bar and the
		// annotated views.
		setContentView(R.layout.activity_worker_select_with_performance);
		applyTheme();
		ViewInject.inject(viewHolder, this);
		readIntentExtras();
		initTitleBar();
		initAdapter();
		initListeners();
		// Started last, because `onResult` writes into `adapter`, which `initAdapter` has just
		// created.
		new GetWorkersTask(this, this).execute();
	}
	
	static class ViewHolder implements UnMixable {
		final WorkerSelectWithPerformanceActivity activity;
		
		@ViewComponent(id=R.id.title_tv)
		TextView titleTv;
		@ViewComponent(id=R.id.btn_title_left)
		ImageView leftIbtn;
		@ViewComponent(id=R.id.btn_title_right)
		ImageButton rightIbtn;	
		@ViewComponent(id=R.id.workers_lv)
		ListView workersLv;
		
		ViewHolder(WorkerSelectWithPerformanceActivity activity) {
			this.activity = activity;
		}
	}
	
	static class GetWorkersTask extends NdTask {
		final WorkerSelectWithPerformanceActivity activity;
		
		GetWorkersTask(WorkerSelectWithPerformanceActivity activity, Context context) {
			super(context);
			this.activity = activity;
		}

		// On failure the exception itself is returned as the result.
		@Override
		protected Object runTask(Object... params) {
			try {
				return ApiManager.getInstance().fetchWorkerList();
			} catch (NdException e) {
				e.printStackTrace();
				return e;
			}
		}
		
		@Override
		protected void showError(NdException e) {
			super.showError(e);
			DialogUtils.showToast(activity, e.getErrorMessage(), 0);
		}
		
		@Override
		protected void onResult(Object result) {
			// The result is cast straight to `JsWorkerList` and is handed on together with the
			// selection and the amount that came from the intent.
			activity.workerList = (JsWorkerList) result;
			activity.adapter.setData(activity.workerList, activity.selectedWorkers
					, activity.money);
		}
	}
}
