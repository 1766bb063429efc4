/*
 * Builds the single tip bubble for the operation log guide overlay. It inflates the guide layout,
 * colours two words of the hint white, pins the bubble to the right edge just below the target
 * button, and adds it to operatorGuideTips. Only createTipForTarget does any work; the other two
 * callbacks are empty.
 */
package com.nd.hairdressing.page.common;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.hairdressing.R;
import com.nd.hairdressing.view.showtipview.ICreateInterface;

import java.util.ArrayList;

class OperatorTipCreator extends ICreateInterface {


    final WebActivity activity;

    OperatorTipCreator(WebActivity activity) {
        this.activity = activity;
    }

    @Override
    public void createTipForTarget(View target) {

        View view = View.inflate(activity, R.layout.rlayout_sale_guide_one, null);
        View layout = view.findViewById(R.id.gude_layout);
        layout.setBackgroundResource(R.drawable.note_left_1);
        TextView textView = (TextView) view.findViewById(R.id.text_guide);
        SpannableString spannableString = new SpannableString("直接搜索和筛选操作日志");
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(activity
                .getResources().getColor(R.color.white));
        // Span ends are exclusive, so 2 to 4 colours the third and fourth characters, 搜索.
        spannableString.setSpan(colorSpan, 2, 4,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ForegroundColorSpan colorSpan2 = new ForegroundColorSpan(activity
                .getResources().getColor(R.color.white));
        // 5 to 7 colours 筛选, skipping the 和 at index 4.
        spannableString.setSpan(colorSpan2, 5, 7,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        textView.setText(spannableString);

        RelativeLayout.LayoutParams paramsText = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        paramsText.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);

        int[] location = new int[2];
        target.getLocationInWindow(location);
        // This is the window y of the target's bottom edge. E.g. a button at y 48 with height 96
        // gives a top margin of 144, so the bubble starts right under it.
        int y = location[1] + target.getHeight();

        paramsText.topMargin = y;

        view.setLayoutParams(paramsText);
        activity.operatorGuideTips.addView(view);
    }

    @Override
    public void onCreateTips() {

    }

    @Override
    public void createTipsForTargets(ArrayList<View> targetViews) {

    }
}
