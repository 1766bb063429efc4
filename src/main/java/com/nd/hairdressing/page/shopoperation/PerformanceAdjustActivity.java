/*
 * Shows a performance-adjustment page for one service item. The item's name and price come from
 * intent extras. Workers are shown in three sections (main, assistant and technician), and each
 * non-empty list gets its own adapter. Any section whose list is empty is hidden. onCreate must
 * set the layout before the theme background and view injection, because both look up views. The
 * left header button closes the page.
 */
package com.nd.hairdressing.page.shopoperation;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.hairdressing.R;
import com.nd.hairdressing.common.base.UnMixable;
import com.nd.hairdressing.common.tools.ViewComponent;
import com.nd.hairdressing.common.tools.ViewInject;
import com.nd.hairdressing.dao.net.model.JSPerformanceAdjust;
import com.nd.hairdressing.page.BaseFragmentActivity;
import com.nd.hairdressing.page.shopoperation.adapter.PerformanceAdjustAdapter;
import com.nd.hairdressing.theme.ThemeFactory;
import com.nd.hairdressing.util.Utils;
import com.nd.hairdressing.widget.common.StaticListView;

import java.util.ArrayList;

public class PerformanceAdjustActivity extends BaseFragmentActivity
{
	private ViewHolder viewHolder = new ViewHolder();
	
	/**
	 * Read from the "subject_name" extra and shown in the header.
	 */
	private String subjectName;
	
	/**
	 * Read from the "subject_price" extra; it defaults to 0 when the extra is missing.
	 */
	private double subjectPrice;
	
	private PerformanceAdjustAdapter mainWorkerAdapter;
	private PerformanceAdjustAdapter assistantAdapter;
	private PerformanceAdjustAdapter technicianAdapter;
	
	private ArrayList<JSPerformanceAdjust> mainWorkers = new ArrayList<JSPerformanceAdjust>();
	private ArrayList<JSPerformanceAdjust> assistantWorkers = new ArrayList<JSPerformanceAdjust>();
	private ArrayList<JSPerformanceAdjust> technicianWorkers = new ArrayList<JSPerformanceAdjust>();

	/**
	 * Needs the layout already set, since it finds root_ll in the current content view.
	 */
	private void applyThemeBackground()
	{
		findViewById(R.id.root_ll).setBackgroundResource(ThemeFactory.getInstance().getBackgroundRes());
	}
	
	private void readIntentExtras()
	{
		subjectName = getIntent().getStringExtra("subject_name");
		subjectPrice = getIntent().getDoubleExtra("subject_price", 0);
	}
	
	/**
	 * The same visibility rule is applied to all three sections. As the code stands, the main list
	 * gets two entries and the technician list gets one, so those sections show. The assistant
	 * list stays empty, so its section is hidden.
	 */
	private void initWorkerLists()
	{
		JSPerformanceAdjust w = new JSPerformanceAdjust();
		w.setMoney(100.00);
		w.setName("alex");
		mainWorkers.add(w);
		
		JSPerformanceAdjust w2 = new JSPerformanceAdjust();
		w2.setMoney(200.00);
		w2.setName("robin");
		mainWorkers.add(w2);
		
		if (mainWorkers.size() > 0)
		{
			// The adapter is attached to the list view before its items are replaced.
			mainWorkerAdapter = new PerformanceAdjustAdapter();
			viewHolder.mainWorkerSlv.setAdapter(mainWorkerAdapter);
			mainWorkerAdapter.replaceItems(mainWorkers);
			viewHolder.mainWorkerLl.setVisibility(View.VISIBLE);
		}
		else
		{
			viewHolder.mainWorkerLl.setVisibility(View.GONE);
		}

		if (assistantWorkers.size() > 0)
		{
			assistantAdapter = new PerformanceAdjustAdapter();
			viewHolder.assistantSlv.setAdapter(assistantAdapter);
			assistantAdapter.replaceItems(assistantWorkers);
			viewHolder.assistantLl.setVisibility(View.VISIBLE);
		}
		else
		{
			viewHolder.assistantLl.setVisibility(View.GONE);
		}
		
		JSPerformanceAdjust w3 = new JSPerformanceAdjust();
		w3.setName("casey");
		w3.setMoney(222.00);
		technicianWorkers.add(w3);
		if (technicianWorkers.size() > 0)
		{
			technicianAdapter = new PerformanceAdjustAdapter();
			viewHolder.technicianSlv.setAdapter(technicianAdapter);
			technicianAdapter.replaceItems(technicianWorkers);
			viewHolder.technicianLl.setVisibility(View.VISIBLE);
		}
		else
		{
			viewHolder.technicianLl.setVisibility(View.GONE);
		}
	}
	
	private void bindHeader()
	{
		viewHolder.titleTv.setText("业绩调整");
		viewHolder.rightBtn.setBackgroundResource(R.drawable.title_button_tick);
		viewHolder.subjectNameTv.setText(subjectName);
		// The price is formatted with Utils.formatMoney and prefixed with a yuan sign.
		viewHolder.subjectPrice.setText("￥" + Utils.formatMoney(subjectPrice));
	}
	
	private void bindListeners()
	{
		viewHolder.leftIbtn.setOnClickListener(this);
		viewHolder.rightBtn.setOnClickListener(this);
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_performance_adjust);
		applyThemeBackground();
		// The fields below are usable only after this call binds them to the layout's views.
		ViewInject.inject(viewHolder, this);
		
		readIntentExtras();
		bindHeader();
		bindListeners();
		
		// Runs after the header and listeners are set, and fills and toggles the three worker
		// sections.
		initWorkerLists();
	}

	@Override
	public void onClick(View v)
	{
		super.onClick(v);
		
		switch(v.getId())
		{
		// Only the left button is handled here; other clicks go only to the superclass handler.
		case R.id.ib_left:
			finish();
			break;
		}
	}

	/**
	 * Each field is bound by ViewInject to the view whose id is given in its annotation.
	 */
	class ViewHolder implements UnMixable
	{
		@ViewComponent(id = R.id.ib_left)
		ImageButton leftIbtn;
		
		@ViewComponent(id = R.id.title_tv)
		TextView titleTv;
		
		@ViewComponent(id = R.id.ib_right)
		ImageButton rightBtn;
		
		@ViewComponent(id = R.id.subject_name_tv)
		TextView subjectNameTv;
		
		@ViewComponent(id = R.id.subject_price)
		TextView subjectPrice;
		
		@ViewComponent(id = R.id.main_worker_ll)
		LinearLayout mainWorkerLl;
		
		@ViewComponent(id = R.id.main_worder_title_tv)
		TextView mainWorkderLabelTv;
		
		@ViewComponent(id = R.id.main_worker_slv)
		StaticListView mainWorkerSlv;
		
		@ViewComponent(id = R.id.assistant_ll)
		LinearLayout assistantLl;
		
		@ViewComponent(id = R.id.assistant_slv)
		StaticListView assistantSlv;
		
		@ViewComponent(id = R.id.technician_ll)
		LinearLayout technicianLl;
		
		@ViewComponent(id = R.id.technician_slv)
		StaticListView technicianSlv;
	}
}
