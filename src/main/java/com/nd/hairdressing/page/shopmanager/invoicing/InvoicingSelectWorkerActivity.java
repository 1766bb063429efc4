/*
 * Shows a list of employees so the user can pick the one who receives stock, and returns the
 * tapped one through an event. onCreate builds the adapter and click handler in initViews and then
 * runs loadTask, which fills workers and the adapter. The click handler indexes workers by row
 * position.
 */
package com.nd.hairdressing.page.shopmanager.invoicing;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;

import com.nd.hairdressing.R;
import com.nd.hairdressing.common.mvc.ProgressAction;
import com.nd.hairdressing.dao.net.model.JSWorkerSimple;
import com.nd.hairdressing.page.BaseFragmentActivity;
import com.nd.hairdressing.page.shopmanager.invoicing.adapter.InvoicingWorkerAdapter;

import java.util.List;

/**
 * 选择领用人员工
 */
public class InvoicingSelectWorkerActivity extends BaseFragmentActivity {
	/**
	 * Written by the load task and read by the click handler.
	 */
	List<JSWorkerSimple> workers;
	InvoicingWorkerAdapter adapter;

	public static void launch(Context context) {
		Intent i = new Intent(context, InvoicingSelectWorkerActivity.class);
		context.startActivity(i);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_invoicing_worker_select);

		// This must come before runAction, because the task's success path uses adapter, which
		// initViews creates.
		initViews();

		runAction(loadTask);
	}

	private void initViews() {
		setTitleText("领用员工");

		adapter = new InvoicingWorkerAdapter(this);

		ListView listView = (ListView) findViewById(2131165433);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new InvoicingSelectWorkerActivity$1(this));
	}

	/**
	 * A field initializer, so the task already exists when onCreate runs it.
	 */
	ProgressAction<List<JSWorkerSimple>> loadTask = new InvoicingSelectWorkerActivity$2(this);
}
