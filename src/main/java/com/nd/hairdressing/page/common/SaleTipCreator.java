/*
 * Builds the two tip bubbles of the business record guide overlay; createTipsForTargets is the
 * only callback with a body. The first bubble is fixed at 450 by 120 px and pinned right, a
 * quarter of the target's height below its top and offset from the right edge by the target's
 * width. The second bubble sits a fifth of the screen height down, half the target width from the
 * right edge. Both are positioned from targetViews.get(0) and added to saleGuideTips.
 */
package com.nd.hairdressing.page.common;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.hairdressing.R;
import com.nd.hairdressing.common.utils.SystemUtil;
import com.nd.hairdressing.view.showtipview.ICreateInterface;

import java.util.ArrayList;

class SaleTipCreator extends ICreateInterface {


    final WebActivity activity;

    SaleTipCreator(WebActivity activity) {
        this.activity = activity;
    }

    @Override
    public void createTipForTarget(View target) {

    }

    @Override
    public void onCreateTips() {

    }

    @Override
    public void createTipsForTargets(ArrayList<View> targetViews) {

        //第一个
        View view = View.inflate(activity, R.layout.rlayout_sale_guide_one, null);
        view.setBackgroundResource(R.drawable.text_guide);
        TextView textView = (TextView) view.findViewById(R.id.text_guide);
        SpannableString spannableString = new SpannableString("直接搜索营业记录");

        ForegroundColorSpan colorSpan = new ForegroundColorSpan(activity
                .getResources().getColor(R.color.white));
        // Characters 4 to 7 of the eight-character hint, 营业记录, are coloured white.
        spannableString.setSpan(colorSpan, 4, 8,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        textView.setText(spannableString);

        RelativeLayout.LayoutParams paramsText = new RelativeLayout.LayoutParams(450, 120);
        paramsText.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        int[] location = new int[2];
        targetViews.get(0).getLocationInWindow(location);
        // E.g. a target at window y 40 with height 100 gives a top margin of 40 + 25 = 65; integer
        // division drops any remainder.
        int y = location[1] + targetViews.get(0).getHeight() / 4;

        // With ALIGN_PARENT_RIGHT, a right margin equal to the button's width puts the bubble just
        // left of the button when the button sits at the right edge.
        int x = targetViews.get(0).getWidth();

        paramsText.topMargin = y;
        paramsText.rightMargin = x;

        view.setLayoutParams(paramsText);
        activity.saleGuideTips.addView(view);


        View layout = View.inflate(activity, R.layout.rlayout_sale_guide_two, null);

        View layout2 = layout.findViewById(R.id.gude_layout);

        layout2.setBackgroundResource(R.drawable.note_default);
        TextView textView2 = (TextView) layout.findViewById(2131166737);
        SpannableString spannableString2 = new SpannableString(
                "快速切换时间，点击日期\n还可精确定位时间");

        ForegroundColorSpan colorSpan2 = new ForegroundColorSpan(activity
                .getResources().getColor(R.color.white));
        // Counting from 快 at index 0, 7 to 11 colours 点击日期, the four characters after the comma.
        spannableString2.setSpan(colorSpan2, 7, 11,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        textView2.setText(spannableString2);


        RelativeLayout.LayoutParams paramsLayout = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        paramsLayout.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);

        // E.g. a screen 1920 px tall gives a top margin of 384, and a target 100 px wide gives a
        // right margin of 50.
        int layoutY = SystemUtil.getScreenHeight(activity) / 5;
        int layoutX = targetViews.get(0).getWidth() / 2;

        paramsLayout.topMargin = layoutY;
        paramsLayout.rightMargin = layoutX;

        layout.setLayoutParams(paramsLayout);

        activity.saleGuideTips.addView(layout);
    }
}
