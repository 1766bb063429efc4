/*
 * Shows a release summary screen and fetches its text in the background. onCreate inflates the
 * layout, whose onContentChanged hook fills the ViewHolder fields through annotation-based
 * injection. The header is then set up, the into text view gets this activity as its click
 * listener, and a background task loads the resume info from ApiManager. When the task returns a
 * non-null result, its version is added to the title and its HTML description is rendered into the
 * body.
 */
package com.nd.hairdressing.page.setting;

import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.nd.hairdressing.R;
import com.nd.hairdressing.common.base.NdException;
import com.nd.hairdressing.common.base.UnMixable;
import com.nd.hairdressing.common.tools.ViewComponent;
import com.nd.hairdressing.common.tools.ViewInject;
import com.nd.hairdressing.dao.net.model.JsResumeInfo;
import com.nd.hairdressing.manager.impl.ApiManager;
import com.nd.hairdressing.page.BaseFragmentActivity;
import com.nd.hairdressing.util.NdTask;

public class ResumeActivity extends BaseFragmentActivity {

	ViewHolder viewHolder = new ViewHolder();

	@Override
	protected void onOtherClick(int id) {
		super.onOtherClick(id);
		switch (id) {
		// Tapping join_layout simply closes the screen.
		case R.id.join_layout:
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	public void onContentChanged() {
		super.onContentChanged();
		// Fills the ViewHolder's annotated fields from the current layout. Because it runs inside
		// setContentView, the fields are set before bindListeners uses them.
		ViewInject.inject(viewHolder, this);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_resume);
		initData();
		setupHeader();
		bindListeners();

		GetVersionResumeTask getVersionResumeTask = new GetVersionResumeTask(
				this, this, R.string.apk_vup_checkupdatesit);
		getVersionResumeTask.execute();

	}

	private void initData() {
	}

	private void setupHeader() {
		setTitleRes(2131296567);
		// The back button is kept invisible, so this screen is left through join_layout or the
		// back key.
		backButton.setVisibility(View.INVISIBLE);
	}

	private void bindListeners() {
		viewHolder.intoTv.setOnClickListener(this);
	}

	class ViewHolder implements UnMixable {
		@ViewComponent(id = 2131166719)
		TextView intoTv;
		@ViewComponent(id = 2131166717)
		TextView resumeTitleTv;
		@ViewComponent(id = 2131166718)
		TextView resumeDescTv;
	}

	class GetVersionResumeTask extends NdTask {

		private ResumeActivity activity;

		public GetVersionResumeTask(ResumeActivity activity,
				Context context, int info) {
			super(context, info);
			this.activity = activity;
		}

		@Override
		protected Object runTask(Object... params) {
			// Returns either the fetched resume info or the caught NdException as the result
			// object.
			Object result = null;
			try {
				result = ApiManager.getInstance(context).getResumeInfo();
			} catch (NdException e) {
				result = e;
				e.printStackTrace();
			}
			return result;
		}

		@Override
		protected void onResult(Object result) {
			if(result != null){
				JsResumeInfo jsResumeInfo = (JsResumeInfo) result;
				// The version suffix is added only when a version is present. The description is
				// always set and is parsed as HTML.
				if(jsResumeInfo.getVersion() != null){
					viewHolder.resumeTitleTv.setText(activity.getString(R.string.activity_resume) + activity.getString(R.string.version,jsResumeInfo.getVersion()));
				}
				viewHolder.resumeDescTv.setText(Html.fromHtml(jsResumeInfo.getDesc()));
			}
		}
	}

}
