/*
 * Shows a list of suppliers and returns the one the user taps. onCreate sets the layout, creates
 * the adapter and item-click handler in initViews, then runs loadTask, which fills both suppliers
 * and the adapter. The click handler reads suppliers by row position, and those rows come from
 * that same list.
 */
package com.nd.hairdressing.page.shopmanager.invoicing;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;

import com.nd.hairdressing.R;
import com.nd.hairdressing.common.mvc.ProgressAction;
import com.nd.hairdressing.dao.net.model.JSSupplier;
import com.nd.hairdressing.dao.net.model.JSSupplierList;
import com.nd.hairdressing.page.BaseFragmentActivity;
import com.nd.hairdressing.page.shopmanager.invoicing.adapter.InvoicingSupplierAdapter;

import java.util.List;

public class InvoicingSelectSupplierActivity extends BaseFragmentActivity {
	/**
	 * Written by the load task and indexed by the click handler with the tapped position.
	 */
	List<JSSupplier> suppliers;
	InvoicingSupplierAdapter adapter;

	public static void launch(Context context) {
		Intent i = new Intent(context, InvoicingSelectSupplierActivity.class);
		context.startActivity(i);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_invoicing_supplier_select);

		// This must come before runAction, because the task's success path writes to adapter,
		// which initViews creates.
		initViews();

		runAction(loadTask);
	}

	private void initViews() {
		setTitleText("选择供应商");

		ListView listView = (ListView) findViewById(R.id.list_view);

		adapter = new InvoicingSupplierAdapter(this);
		listView.setAdapter(adapter);

		listView.setOnItemClickListener(new InvoicingSelectSupplierActivity$1(this));
	}

	/**
	 * A field initializer, so the task already exists when onCreate runs it.
	 */
	private ProgressAction<JSSupplierList> loadTask = new InvoicingSelectSupplierActivity$2(this);
}
