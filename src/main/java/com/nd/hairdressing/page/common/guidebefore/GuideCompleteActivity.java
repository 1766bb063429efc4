/*
 * The guide's closing screen. Tapping OK logs an analytics event, returns RESULT_OK and finishes,
 * which GuideActivity handles as request code 4 by opening the home page. The holder's annotated
 * field is bound by view id and exposed through getViewInjectTarget.
 */
package com.nd.hairdressing.page.common.guidebefore;

import android.os.Bundle;
import android.widget.Button;
import android.view.View;

import com.nd.hairdressing.R;
import com.nd.hairdressing.common.base.UnMixable;
import com.nd.hairdressing.common.tools.ViewComponent;
import com.nd.hairdressing.envsetting.MobclickAgent;
import com.nd.hairdressing.page.BaseFragmentActivity;

public class GuideCompleteActivity extends BaseFragmentActivity {

    private ViewHolder viewHolder = new ViewHolder(this);

	static class ViewHolder implements UnMixable {
	    final GuideCompleteActivity activity;

		@ViewComponent(id = R.id.btnOK)
		Button btnOK ;
		ViewHolder(GuideCompleteActivity activity) {
		    this.activity = activity;
		}
	}

    @Override
    public UnMixable getViewInjectTarget() {
        return viewHolder;
    }

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.guide_complete_activity);

		// btnOK is read only after setContentView, once the layout that holds the id exists.
		viewHolder.btnOK.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				MobclickAgent.onEvent(GuideCompleteActivity.this, "finishUserGuide");
				setResult(RESULT_OK);
				finish() ;
			}
		});
	}

}
