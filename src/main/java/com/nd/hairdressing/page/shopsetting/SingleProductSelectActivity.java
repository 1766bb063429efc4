/*
 * Shows products in an expandable list grouped by the server's product lists and returns the
 * tapped product to the caller. onCreate applies the theme background to the header, wires the
 * back button and the list, then starts GetProductListTask. That task loads the product lists into
 * the shared adapter and expands every group. A child tap sends back the product's id and name
 * with "return.productFlag" set to true, under RESULT_OK.
 */
package com.nd.hairdressing.page.shopsetting;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.nd.hairdressing.R;
import com.nd.hairdressing.common.base.NdException;
import com.nd.hairdressing.dao.net.model.JsProduct;
import com.nd.hairdressing.dao.net.model.JsProductList;
import com.nd.hairdressing.manager.impl.ApiManager;
import com.nd.hairdressing.page.BaseFragmentActivity;
import com.nd.hairdressing.page.shopsetting.adapter.SingleProductListAdapter;
import com.nd.hairdressing.theme.ThemeFactory;
import com.nd.hairdressing.util.NdTask;

/*
 * 店铺管理 --->选择商品
 */
public class SingleProductSelectActivity extends BaseFragmentActivity implements View.OnClickListener,ExpandableListView.OnChildClickListener {

	private TextView titleTv;
	private ImageButton backBtn;
	ExpandableListView listView;
    SingleProductListAdapter adapter = null;

    /**
     * 应用主题
     * */
    private void applyTheme(){
    	findViewById(R.id.headGlayout_head).setBackgroundResource(ThemeFactory.getInstance().getTitleBackground());
    }
    

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(2130903318);

		// Called after setContentView, because it looks up the header view in the layout that was
		// just set.
		applyTheme();
		
		titleTv = (TextView) findViewById(R.id.head_title); 
		backBtn = (ImageButton) findViewById(R.id.head_leftbutton);
		backBtn.setOnClickListener(this);
		
		listView = (ExpandableListView) findViewById(2131165299);
		adapter = new SingleProductListAdapter(this);
		listView.setAdapter(adapter);
		listView.setOnChildClickListener(this);
		listView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
			
			@Override
			public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
				// Returning true consumes group taps, so the default expand/collapse toggle never
				// runs and the groups stay as the task expanded them.
				return true;
			}
		});
		
		initTitle();
		
		new GetProductListTask(this,this,2131296570).startTask();
	}
	
	private void initTitle(){
		
		titleTv.setText(getResources().getString(2131296576));
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.head_leftbutton:
			finish();
			break;
			
		default:
			break;
		}
	}

	@Override
	public boolean onChildClick(ExpandableListView parent, View v,
			int groupPosition, int childPosition, long id) {

		JsProduct data = (JsProduct)adapter.getChild(groupPosition, childPosition);
		Intent intent = new Intent();
		intent.putExtra("return.id", data.getId());
		intent.putExtra("return.name", data.getName());
		// The flag is always true from this screen; the id and name keys are the same ones
		// SingleServiceSelectActivity returns.
		intent.putExtra("return.productFlag", true);
		
    	setResult(Activity.RESULT_OK,intent);
    	// Leaves through onBackPressed after the result is set, so the result goes to the caller
    	// as this activity closes.
    	onBackPressed();
		return true;
	}
   
	static class GetProductListTask extends NdTask
	{
		final SingleProductSelectActivity activity;
		public GetProductListTask(SingleProductSelectActivity activity, Context context, int progressId)
		{
			super(context,progressId);
			this.activity = activity;
		}

		@Override
		protected Object runTask(Object... params) {
			Object result = null;
			try {
				// Any exception is returned wrapped in an NdException instead of being thrown.
				result = ApiManager.getInstance().getProductLists();
			} catch (Exception e) {
				result = new NdException(e);
			}
			return result;
		}
		
		@Override
		protected void showError(NdException e) {
			// Shows the exception's own message as a long toast.
			Toast.makeText(context, e.getErrorMessage(), Toast.LENGTH_LONG).show();
		}

		@Override
		protected void onResult(Object result) {
			// The result is taken as an array of product lists and replaces the adapter's data.
			activity.adapter.setProductLists((JsProductList[])result);

			// Groups are expanded only after the data is set, so getGroupCount counts the new
			// lists; any exception while expanding is printed and the list is left as it is.
			try{
				int count = activity.adapter.getGroupCount();

				for(int i=0; i < count; i++)
				{
					activity.listView.expandGroup(i);
				}
			}catch(Exception e){
				e.printStackTrace();
			}

		}
	}
}
