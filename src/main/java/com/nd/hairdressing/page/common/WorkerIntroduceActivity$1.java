/*
 * Shows the guide tip bubble for the profile screen's edit button. The tips view calls
 * createTipForTarget with its target. The method inflates the bubble layout, colours part of the
 * two-line text and places the bubble beside the target. It then adds the bubble to the activity's
 * tips view, which must already exist when the call comes.
 */
package com.nd.hairdressing.page.common;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.hairdressing.R;
import com.nd.hairdressing.view.showtipview.ICreateInterface;

class WorkerIntroduceActivity$1 extends ICreateInterface
{
    @Override
    public void onCreateTips()
    {
    }

    @Override
    public void createTipForTarget(View target)
    {
        View childView = View.inflate(activity, R.layout.tips_top, null);
        childView.findViewById(R.id.tips_dialog_text).setBackgroundResource(R.drawable.tips_right_tri);
        TextView tipTv = (TextView)childView.findViewById(R.id.tips_dialog_tv);
        SpannableString string = new SpannableString("我的地盘我做主\n改个帅气的头像");
        // Colours characters 13 and 14, the last two of the 15-character text (7 characters, a
        // newline, then 7 more); the end index 15 is exclusive.
        string.setSpan(new ForegroundColorSpan(activity.getResources().getColor(R.color.navigation_text)), 13, 15, 
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tipTv.setText(string);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        int[] location = new int[2];
        target.getLocationInWindow(location);
        // Puts the bubble's top at the target's vertical middle, e.g. target at window y 40 with
        // height 48 gives topMargin 64; a 48-wide target gives rightMargin 48, so the bubble sits
        // left of a target at the right edge.
        params.topMargin = location[1] + target.getHeight() / 2;
        params.rightMargin = target.getWidth();
        childView.setLayoutParams(params);
        activity.tipsView.addView(childView);
    }

	WorkerIntroduceActivity$1(final WorkerIntroduceActivity workerIntroduceActivity)
	{
	    super();
	    this.activity = workerIntroduceActivity;
	}

	final WorkerIntroduceActivity activity;
}
