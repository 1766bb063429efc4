/*
 * Screen that lists the account's jobs so the user can switch store. onCreate sets the layout,
 * builds the adapter, uses it as both the list adapter and the item-click listener, then starts
 * the task that fetches the jobs. The adapter, the list task and the switch task all reach back
 * into this activity's adapter, selectedJob and selectedPosition fields.
 */
package com.nd.hairdressing.page.setting;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.nd.hairdressing.R;
import com.nd.hairdressing.dao.net.model.JsJob;
import com.nd.hairdressing.page.BaseFragmentActivity;
import com.nd.hairdressing.theme.ThemeFactory;
import com.nd.hairdressing.util.statistics.CountStatistics;

public class StoreSelectActivity extends BaseFragmentActivity implements
		View.OnClickListener {

	public StoreSelectActivity() {
		super();
	}

	private ImageButton leftIbtn;
	private ImageButton rightIbtn;
	private TextView titleTv;
	private ListView storeListView;
	StoreSelectActivity$StoreListAdapter adapter;
	/**
	 * Set by setJobs and by each item tap; read by GetCacheParamsTask when it switches the job.
	 */
	JsJob selectedJob;
	/**
	 * -1 means no row has been tapped yet; in that case getView checks the row that matches the
	 * current job.
	 */
	int selectedPosition = -1;

	/**
	 * Starts the picker from any context; SettingActivity opens it only when there are two or more
	 * jobs.
	 */
	public static void launch(Context context) {
		context.startActivity(new Intent(context, StoreSelectActivity.class));
	}

	private void setupTheme() {
		findViewById(R.id.rl_title).setBackgroundResource(
				ThemeFactory.getInstance().getTitleBackground());
	}

	private void loadStores() {
		titleTv.setText(getResources().getString(R.string.storeSelect));
		// Starts the background fetch; the list fills in when the task's onResult passes the jobs
		// to the adapter.
		new StoreSelectActivity$GetStoreListTask(this, this, R.string.checkVersion).execute();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ib_left:
			finish();
			break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.store_select_layout);
		setupTheme();

		titleTv = (TextView) findViewById(R.id.title_tv);
		leftIbtn = (ImageButton) findViewById(R.id.ib_left);
		leftIbtn.setOnClickListener(this);

		rightIbtn = (ImageButton) findViewById(R.id.right_ibtn);
		rightIbtn.setOnClickListener(this);
		 
		storeListView = (ListView) findViewById(R.id.lv_store);
		// Has to be created before loadStores, because the list task writes its result into this
		// field.
		adapter = new StoreSelectActivity$StoreListAdapter(this, this);
		storeListView.setAdapter(adapter);
		storeListView.setOnItemClickListener(adapter);
		loadStores();
		CountStatistics.getInstance(this).onEvent(this, "sz", "sz_mdqh", "0", null, false);
	}
}
