/*
 * Shows the goods units from ApiManager in a list and reports the tapped one. onContentChanged
 * injects the list view and sets its click listener. onCreate then runs setupViews, which needs
 * that injected view, and loadUnits starts ListGoodsUnitTask. The task stores the fetched names in
 * unitNames and in the adapter. A tap posts ShopEventType.OnUnitSelect carrying that unit name on
 * EventBus and closes the activity. The add button on the title bar is hidden and its click case
 * does nothing.
 */
package com.nd.hairdressing.page.shopmanager.invoicing;

import android.app.Activity;
import android.os.Bundle;
import android.view.ContextMenu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.nd.hairdressing.R;
import com.nd.hairdressing.common.base.NdException;
import com.nd.hairdressing.common.base.UnMixable;
import com.nd.hairdressing.common.tools.ViewComponent;
import com.nd.hairdressing.common.tools.ViewInject;
import com.nd.hairdressing.manager.impl.ApiManager;
import com.nd.hairdressing.page.PingHeadFragmentActivity;
import com.nd.hairdressing.page.shopmanager.invoicing.adapter.InvoicingGoodsUnitListAdapter;
import com.nd.hairdressing.util.NewNdTask;

import de.greenrobot.event.EventBus;

import java.util.List;

public class InvoicingGoodsUnitSelectActivity extends PingHeadFragmentActivity {

	private ViewHolder viewHolder = new ViewHolder(this);
	InvoicingGoodsUnitListAdapter unitAdapter;
	List<String> unitNames;
	
	/**
	 * Static class holding an explicit activity reference; it writes unitNames and the adapter of
	 * that activity when the result arrives.
	 */
	static class ListGoodsUnitTask extends NewNdTask{

		final InvoicingGoodsUnitSelectActivity activity;
		public ListGoodsUnitTask(InvoicingGoodsUnitSelectActivity activity,Activity context,
				int progressStr) {
			super(context, progressStr);
			this.activity=activity;
		}

		@Override
		protected Object runTask(Object... objs) {
			Object result;
			try {
				// A failure is returned as the NdException object itself rather than thrown, so
				// the result is either the unit list or the exception.
				result = ApiManager.getInstance(context).listGoodsUnits();
			} catch (NdException e) {
				e.printStackTrace();
				result=e;
			}
			return result;
		}

		
		@Override
		protected void showError(NdException e) {
			// Shows the exception's error message as a long toast.
			Toast.makeText(context, e.getErrorMessage(), Toast.LENGTH_LONG).show();
		}
		
		@Override
		protected void onResult(Object result) {
			// unitNames is kept alongside the adapter so a tap position can be mapped back to a
			// name.
			activity.unitNames=(List<String>) result;
			activity.unitAdapter.setItems(activity.unitNames);
		}
		
	}
	
	private void loadUnits(){
		new ListGoodsUnitTask(this,this, R.string.loading).execute();
	}
	
	class ViewHolder implements UnMixable{
		final InvoicingGoodsUnitSelectActivity activity;
		@ViewComponent(R.id.activity_invoicing_good_unit_select_lv)
		ListView goodsUnitLv;
		ViewHolder(InvoicingGoodsUnitSelectActivity  activity) {
			super();
			this.activity = activity;
		}
		
		
	}
	
	private void setupViews(){
		setTitleRes(R.string.caption_goods_unit);
		setRightButtonImage(R.drawable.title_add);
		 // Created here in onCreate, after onContentChanged has already injected goodsUnitLv.
		 unitAdapter=new InvoicingGoodsUnitListAdapter(this);
		 viewHolder.goodsUnitLv.setAdapter(unitAdapter);
		 
		 
		 View rightActionView = findViewById(R.id.btn_title_bar_right);
		 
		 // INVISIBLE rather than GONE keeps the title bar's layout while hiding the add action.
		 rightActionView.setVisibility(View.INVISIBLE);
		 
	}
	


	@Override
	protected void onOtherClick(int widgetId) {
		super.onOtherClick(widgetId);
		switch(widgetId){
		case R.id.btn_title_bar_right:{
			break;
		}
		}
	}
	
	@Override
	public int getContentLayoutId() {
		return R.layout.activity_invoicing_good_unit_select;
	}

	@Override
	public boolean isAlternateLayout() {
		return true;
	}

	@Override
	public void onContentChanged() {
		super.onContentChanged();
		ViewInject.inject(viewHolder, this);
		// The context menu overrides only call super.
		registerForContextMenu(viewHolder.goodsUnitLv);
		viewHolder.goodsUnitLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
			 
				// The position indexes unitNames, the same list given to the adapter, so rows and
				// names line up.
				String unit=unitNames.get(position);
				
				ShopEventType.OnUnitSelect event = new ShopEventType.OnUnitSelect();
				event.unit=unit;
				EventBus.getDefault().post(event);
				finish();
								
			}
			
			
		});
		
	}

	@Override
	public boolean onContextItemSelected(MenuItem item) {
		return super.onContextItemSelected(item);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setupViews();
		loadUnits();
	}

	@Override
	public void onCreateContextMenu(ContextMenu menu, View v,
			ContextMenu.ContextMenuInfo menuInfo) {
		super.onCreateContextMenu(menu, v, menuInfo);
	}

}
