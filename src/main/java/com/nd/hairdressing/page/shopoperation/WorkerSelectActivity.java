/*
 * Lists workers for one selection and leaves item clicks to WorkerListAdapter. The intent's ID
 * chooses the source. The default -1001 loads workers for the POSITION string, and -1000 loads the
 * active workers; both of these calls run on the calling thread. Any other id is fetched by
 * position id in a background task. NAME becomes the title.
 */
package com.nd.hairdressing.page.shopoperation;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.nd.hairdressing.R;
import com.nd.hairdressing.common.base.NdException;
import com.nd.hairdressing.dao.net.model.JsWorkerList;
import com.nd.hairdressing.manager.impl.ApiManager;
import com.nd.hairdressing.page.BaseFragmentActivity;
import com.nd.hairdressing.page.shopoperation.adapter.WorkerListAdapter;
import com.nd.hairdressing.theme.ThemeFactory;
import com.nd.hairdressing.util.LogUtil;
import com.nd.hairdressing.util.NdTask;

public class WorkerSelectActivity extends BaseFragmentActivity implements View.OnClickListener
{
	private TextView titleTv;
	private ImageButton backIb;
	private ListView listView;
	WorkerListAdapter adapter = null;
	/**
	 * 上个页面传过来的名字
	 */
	private String name;
	/**
	 * -1001 matches the default used when the ID extra is missing, so a missing ID takes the
	 * load-by-position path.
	 */
	private int id = -1001;
	JsWorkerList workerList = new JsWorkerList();

	private void applyTheme(){
		findViewById(R.id.title_ll).setBackgroundResource(ThemeFactory.getInstance().getBackgroundResId());
	}

	String position;
	/**
	 * Needs titleTv and adapter, so it must run after onCreate has found the views and created the
	 * adapter.
	 */
	private void initData(){
		name = this.getIntent().getStringExtra("NAME");
		titleTv.setText(name);
		position = this.getIntent().getStringExtra("POSITION");

		id = this.getIntent().getIntExtra("ID", -1001);
		// ISAPPOINT only applies to the two local cases; the background path always passes false.
		boolean isAppoint = this.getIntent().getBooleanExtra("ISAPPOINT", false);
		switch (id) {
		case -1001:
			workerList = ApiManager.getInstance(this).getWorkersByPosition(position);

			adapter.loadWorkers(workerList, isAppoint, position);

			break;
		case -1000:
			workerList = ApiManager.getInstance(this).getActiveWorkers();

			adapter.loadWorkers(workerList, isAppoint, position);

			break;
		default:
			GetWorkerListOfWaterbrandTask task = new GetWorkerListOfWaterbrandTask(this, R.string.progress_doing);
			// The id reaches runTask as params[0], where it is cast back to Integer.
			task.execute(id);
			break;
		}
	}

	/**
	 * The adapter is both the list's data source and its item-click listener.
	 */
	@Override public void onCreate(Bundle savedInstanceState)
	{
		LogUtil.logInfo("onCreate");
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_work_select);
		applyTheme();
		titleTv = (TextView)this.findViewById(R.id.title_tv);
		backIb =  (ImageButton)this.findViewById(R.id.back_ib);
		backIb.setOnClickListener(this);
		listView = (ListView) this.findViewById(R.id.worker_list_lv);
		adapter = new WorkerListAdapter(this);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(adapter);

		initData();
	}

	public void onClick(View v)
	{
		switch (v.getId()) {
		case R.id.back_ib:
			finish();
			break;
		default:
			break;
		}
	}

	private class GetWorkerListOfWaterbrandTask extends NdTask{

		public GetWorkerListOfWaterbrandTask(Context context, int id){
			super(context,id);
		}

		@Override protected Object runTask(Object... params) {
			Object res = null;
			try {
				res = ApiManager.getInstance(context).fetchWorkersByPosition((Integer)params[0]);
			} catch (NdException e) {
				res = e;
				e.printStackTrace();
			}
			return res;

		}


		/**
		 * Shows the exception's error message in a long toast.
		 */
		@Override protected void showError(NdException exception) {
			Toast.makeText(context, exception.getErrorMessage(), Toast.LENGTH_LONG).show();

		}


		/**
		 * Replaces workerList and loads it with the position string read in initData.
		 */
		@Override protected void onResult(Object result) {
			workerList = (JsWorkerList) result;

			adapter.loadWorkers(workerList, false, position);

		}

	}
}
