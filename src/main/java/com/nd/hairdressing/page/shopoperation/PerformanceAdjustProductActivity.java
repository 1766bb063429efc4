/*
 * Lets the user adjust worker performance for one product combo. The combo is passed in through
 * the intent as a Serializable. start puts the combo under "product_combo", and readIntentExtras
 * reads it back. The combo's service worker list is then shown through an adapter. The tick button
 * posts an OnProductPerformanceAdjust event carrying that combo on the default EventBus and closes
 * the page. The back button closes the page without posting.
 */
package com.nd.hairdressing.page.shopoperation;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.nd.hairdressing.R;
import com.nd.hairdressing.common.base.UnMixable;
import com.nd.hairdressing.common.tools.ViewComponent;
import com.nd.hairdressing.common.tools.ViewInject;
import com.nd.hairdressing.dao.net.model.JsProductcombo;
import com.nd.hairdressing.page.BaseFragmentActivity;
import com.nd.hairdressing.page.shopoperation.adapter.PerformanceAdjustProductAdapter;
import com.nd.hairdressing.theme.ThemeFactory;

import de.greenrobot.event.EventBus;

public class PerformanceAdjustProductActivity extends BaseFragmentActivity
{
	private ViewHolder viewHolder = new ViewHolder();
	
	private PerformanceAdjustProductAdapter workersAdapter;
	
	private JsProductcombo productCombo;
	
	/**
	 * The combo must be Serializable, because it travels as an intent extra under "product_combo".
	 */
	public static void start(Activity act, JsProductcombo combo)
	{
		Intent intent = new Intent(act, PerformanceAdjustProductActivity.class);
		intent.putExtra("product_combo", combo);
		act.startActivity(intent);
	}
	
	private void applyThemeBackground()
	{
		findViewById(R.id.root_ll).setBackgroundResource(ThemeFactory.getInstance().getBackgroundRes());
	}

	private void readIntentExtras()
	{
		// The result is null when the extra is missing, and initWorkersList then leaves the list
		// without an adapter.
		productCombo = (JsProductcombo)getIntent().getSerializableExtra("product_combo");
	}
	
	private void initWorkersList()
	{
		if (productCombo != null)
		{
			workersAdapter = new PerformanceAdjustProductAdapter();
			viewHolder.workersLv.setAdapter(workersAdapter);
			workersAdapter.setWorkerList(productCombo.getServiceWorkerList());
		}
	}

	private void bindHeader()
	{
		viewHolder.titleTv.setText("业绩调整");
		viewHolder.rightIbtn.setVisibility(View.VISIBLE);
		viewHolder.rightIbtn.setImageResource(R.drawable.title_button_tick);
	}
	
	private void bindListeners()
	{
		viewHolder.leftIbtn.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				finish();
			}
		});
		
		viewHolder.rightIbtn.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{	
				// The event is posted before finish, so subscribers get the combo while this page
				// is still closing.
				postPerformanceAdjust();
				
				finish();
			}
		});
	}
	
	
	/**
	 * Subscribers receive the same combo object that this page read from its intent.
	 */
	final void postPerformanceAdjust()
	{
		WorkEventType.OnProductPerformanceAdjust eve = new WorkEventType.OnProductPerformanceAdjust();
		eve.combo = productCombo;
		EventBus.getDefault().post(eve);
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.activity_performance_adjust_product);
		applyThemeBackground();
		// The view fields are bound here and only then used by initWorkersList, bindHeader and
		// bindListeners.
		ViewInject.inject(viewHolder, this);

		// Must come before initWorkersList, which reads productCombo.
		readIntentExtras();
		initWorkersList();
		
		bindHeader();
		bindListeners();
	}

	/**
	 * Each field is bound by ViewInject to the view whose id is given in its annotation.
	 */
	class ViewHolder implements UnMixable
	{
		@ViewComponent(id = R.id.ib_left)
		ImageView leftIbtn;
		
		@ViewComponent(id = R.id.title_tv)
		TextView titleTv;
		
		@ViewComponent(id = R.id.right_btn)
		ImageButton rightIbtn;
		
		@ViewComponent(id = R.id.workers_lv)
		ListView workersLv;
	}
}
