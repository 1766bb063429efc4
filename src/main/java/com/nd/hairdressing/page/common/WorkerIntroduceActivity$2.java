/*
 * Click listener for the guide overlay; a tap on it closes the activity's tips view.
 */
package com.nd.hairdressing.page.common;

import android.view.View;

class WorkerIntroduceActivity$2 implements View.OnClickListener
{
    @Override
    public void onClick(View view)
    {
        activity.tipsView.dismiss();
    }

	WorkerIntroduceActivity$2(final WorkerIntroduceActivity workerIntroduceActivity)
	{
	    super();
	    this.activity = workerIntroduceActivity;
	}

	final WorkerIntroduceActivity activity;
}
