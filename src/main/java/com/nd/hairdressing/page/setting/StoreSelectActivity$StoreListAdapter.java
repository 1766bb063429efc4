/*
 * List adapter and item-click handler for the store picker. setJobs loads the jobs that the list
 * task fetched; getView draws each row with a checkbox whose id is the row position. A tap checks
 * that row, updates the shared worker details and starts the job switch. It shares selectedJob and
 * selectedPosition with the activity, which both it and the switch task read.
 */
package com.nd.hairdressing.page.setting;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.nd.hairdressing.R;
import com.nd.hairdressing.common.utils.StringUtil;
import com.nd.hairdressing.dao.net.model.JsJob;
import com.nd.hairdressing.dao.net.model.JsJobList;
import com.nd.hairdressing.dao.net.model.JsWorker;
import com.nd.hairdressing.manager.impl.ApiManager;
import com.nd.hairdressing.theme.ThemeFactory;

class StoreSelectActivity$StoreListAdapter extends BaseAdapter implements
		AdapterView.OnItemClickListener {
	
	/**
	 * Owned by the adapter; setJobs copies entries into it instead of keeping the caller's list.
	 */
	private JsJobList jobs = new JsJobList();
	private Context context;
	private Activity activity;

	final StoreSelectActivity storeSelectActivity;

	public StoreSelectActivity$StoreListAdapter(StoreSelectActivity activity, Activity act) {
		super();
		this.storeSelectActivity = activity;
		this.context = act;
		this.activity = act;
	}

	/**
	 * The list is cleared first and null is treated as empty. A non-empty list makes its first job
	 * the selected one, for example jobs [A, B, C] give selectedJob A. An empty list leaves
	 * selectedJob unchanged.
	 */
	public void setJobs(JsJobList jobs) {
		this.jobs.clear();
		if (jobs != null) {
			this.jobs.addAll(jobs);
		}
		if (this.jobs.size() > 0) {
			storeSelectActivity.selectedJob = this.jobs.get(0);
		}
		this.notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return jobs.size();
	}

	@Override
	public Object getItem(int position) {
		return position < jobs.size() ? jobs.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return 1;
	}

	@Override
	public View getView(final int position, View v, ViewGroup parent) {

		StoreSelectActivity$StoreListAdapter$Holder holder;
		// Only a newly inflated row gets a new holder; a recycled row reuses the holder stored in
		// its tag.
		if (v == null) {
			v = View.inflate(context, R.layout.store_select_item_layout,
					null);
			holder = new StoreSelectActivity$StoreListAdapter$Holder(this);
			holder.checkBox = (CheckBox) v.findViewById(R.id.rb_select);
			holder.nameTv = (TextView) v.findViewById(R.id.tv_name);
			holder.headquartersIv = (ImageView) v.findViewById(R.id.iv_headquarters);
			v.setTag(holder);
		} else {
			holder = (StoreSelectActivity$StoreListAdapter$Holder) v.getTag();
		}
		JsJob job = jobs.get(position);
		holder.nameTv.setText(job.getSalonName()+" (" + job.getBrandName() + ")");
		holder.checkBox
				.setButtonDrawable(ThemeFactory.getInstance().getCheckBoxDrawable());
		// The checkbox id is set to the row position so that onItemClick can find the previously
		// checked box by id through the activity.
		holder.checkBox.setId(position);
		// A row is checked when it is the row last tapped, or the current job while no row has been tapped.
		if ((storeSelectActivity.selectedPosition < 0 && StringUtil.isEqual(job.getJobID(), ApiManager.getInstance()
				.getCurrentJob().getJobID())) || position == storeSelectActivity.selectedPosition) {
			holder.checkBox.setChecked(true);
		} else {
			holder.checkBox.setChecked(false);
		}

		// 判断是否显示总部标记
		holder.headquartersIv.setVisibility(job.isHeadquarters() ? View.VISIBLE: View.GONE);
		return v;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		StoreSelectActivity$StoreListAdapter$Holder holder = (StoreSelectActivity$StoreListAdapter$Holder) view.getTag();
		storeSelectActivity.selectedJob = jobs.get(position);

		// 门店过期验证
		if (storeSelectActivity.selectedJob.isExpire()) {
			Toast.makeText(context, R.string.phone_store_expire_text, Toast.LENGTH_LONG).show();
		} else {

			if (storeSelectActivity.selectedJob != null) {
				// An already checked row skips the visual update but still runs the switch below.
				// Example: if row 1 was tapped earlier and row 3 is tapped now, box 1 is
				// unchecked, selectedPosition becomes 3 and the list redraws.
				if (!holder.checkBox.isChecked()) {
					holder.checkBox.setChecked(true);
					if (storeSelectActivity.selectedPosition >= 0
							&& storeSelectActivity.selectedPosition != holder.checkBox
									.getId()) {
						CheckBox selectCheckBox = (CheckBox) activity
								.findViewById(storeSelectActivity.selectedPosition);
						if (selectCheckBox != null) {
							selectCheckBox.setChecked(false);
						}
					}
					
					storeSelectActivity.selectedPosition = holder.checkBox.getId();
					this.notifyDataSetChanged();
				}
				
				// Before switching, the worker's nickname and avatar are taken from the chosen job
				// and stored in ApiManager and in the login info.
				JsWorker worker = new JsWorker();
				worker.setNickName(storeSelectActivity.selectedJob.getUserName());
				worker.setAvatar(storeSelectActivity.selectedJob.getAvatar());
				ApiManager.getInstance(storeSelectActivity.getApplication()).setWorker(worker);
				ApiManager.getInstance(storeSelectActivity.getApplication()).getLoginInfo().setWorker(worker);
									
				// Runs after selectedJob has been assigned, because the task reads it when it
				// calls selectJob.
				new StoreSelectActivity$GetCacheParamsTask(storeSelectActivity, context, R.string.checkVersion).execute();
			}
		}
	}
}
