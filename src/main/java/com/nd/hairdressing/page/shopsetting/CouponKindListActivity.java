/*
 * Lists the shop's coupon kinds, loaded by CouponKindLoadAction into CouponKindListAdapter. The
 * add button opens CouponKindEditActivity and a row click opens CouponKindInfoActivity, both with
 * request code 6010. A RESULT_OK from either reloads the list and is passed on to this screen's
 * caller. The first time the screen is shown, a guide bubble may point at the add button, and the
 * back key dismisses that bubble before it leaves the screen.
 */
package com.nd.hairdressing.page.shopsetting;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.hairdressing.R;
import com.nd.hairdressing.common.base.UnMixable;
import com.nd.hairdressing.common.mvc.ProgressAction;
import com.nd.hairdressing.dao.net.model.JsCouponKind;
import com.nd.hairdressing.manager.impl.ApiManager;
import com.nd.hairdressing.page.PingHeadFragmentActivity;
import com.nd.hairdressing.page.shopsetting.adapter.CouponKindListAdapter;
import com.nd.hairdressing.util.ConfigHelper;
import com.nd.hairdressing.util.noviceguide.NoviceGuideUtils;
import com.nd.hairdressing.util.noviceguide.SubGuideData;
import com.nd.hairdressing.util.statistics.CountStatistics;
import com.nd.hairdressing.view.showtipview.ICreateInterface;
import com.nd.hairdressing.view.showtipview.ShowTipsView;

import java.util.List;

/**
 * 优惠券设置列表
 */
public class CouponKindListActivity extends PingHeadFragmentActivity implements AdapterView.OnItemClickListener {
    /**
     * Returned from getViewInjectTarget; initViews uses its couponLv.
     */
    private CouponKindListViewHolder viewHolder = new CouponKindListViewHolder(this);
    CouponKindListAdapter adapter;
    /**
     * One instance is reused for the first load and for every reload after a RESULT_OK.
     */
    private ProgressAction<List<JsCouponKind>> loadAction = new CouponKindLoadAction(this);
    /**
     * Stays null unless showGuide displays the bubble; onKeyDown checks it.
     */
    ShowTipsView tipsView;

    private void initViews() {
        this.setTitleText("优惠券");
        // When "param.back" is true, the screen shows a back icon; otherwise it sets up the
        // sliding menu.
        if (this.getIntent().getBooleanExtra("param.back", false)) {
            this.setBackIcon(R.drawable.nav_btn_back);
        } else {
            initSlidingMenu();
        }
        setRightButtonImage(R.drawable.new_coupon_btn_add_bg);
        // The adapter is created before runAction because the action's onSuccess writes into
        // activity.adapter.
        adapter = new CouponKindListAdapter(this);
        viewHolder.couponLv.setAdapter(adapter);
        viewHolder.couponLv.setOnItemClickListener(this);
        runAction(loadAction);
        // Without permission 11001 the add button is hidden.
        if (!ApiManager.getInstance(this).hasPermission(11001)) {
            this.findViewById(R.id.btn_title_bar_right).setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onOtherClick(int viewId) {
        switch (viewId) {
            case R.id.btn_title_bar_right:
                CountStatistics.getInstance(this).onEvent(this,
                        "dmsz_yhq", "dmsz_yhq_add",
                        "0", null, true);// 点击添加优惠券
                Intent intent = new Intent(this, CouponKindEditActivity.class);
                this.startActivityForResult(intent, 6010);
                break;
        }
    }

    @Override
    public UnMixable getViewInjectTarget() {
        return viewHolder;
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.act_coupon_list;
    }

    @Override
    protected boolean isAlternateLayout() {
        return true;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (RESULT_OK == resultCode) {
            this.setResult(Activity.RESULT_OK);
            // Only request 6010 triggers a reload, and only on RESULT_OK.
            switch (requestCode) {
                case 6010:
                    runAction(loadAction);
                    break;
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
        showGuide();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        CountStatistics.getInstance(this)
                .onEvent(this, "dmsz_yhq",
                        "dmsz_yhq_yhqxq", "0", null,
                        false);// 点击优惠券详情

        // The clicked kind is read through the list view itself rather than through the adapter
        // field.
        JsCouponKind kind = (JsCouponKind) parent.getItemAtPosition(position);

        Intent intent = new Intent(this, CouponKindInfoActivity.class);
        intent.putExtra("VALUE", kind);
        startActivityForResult(intent,
                6010);// 优惠券详情页

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first hides a visible guide bubble and otherwise finishes. Both paths return false
        // without calling super, so the base back handling is bypassed.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if(tipsView != null && tipsView.isShown()){
                tipsView.hide();
            }else{
                finish();
            }
            return false;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }
    private void showGuide(){
        // The bubble is skipped when NoviceGuideUtils.shown is false or when the
        // "sguide_coupon_list" flag is already set. The flag is stored in both ConfigHelper and
        // SubGuideData right after showing, so the bubble appears once.
        if(!NoviceGuideUtils.shown || SubGuideData.getFlag("sguide_coupon_list")){
            return;
        }
        tipsView = new ShowTipsView(this);
        tipsView.setDelay(200);
        // Points the bubble at the add button, drawn as a circle after a 200 ms delay.
        tipsView.setTarget(rightButton);
        tipsView.setIsCircle(true);
        tipsView.show(this);
        ConfigHelper.getInstance().putBoolean("sguide_coupon_list", true);
        SubGuideData.setFlag("sguide_coupon_list", true);
        tipsView.setCreateInterface(new ICreateInterface() {

            @Override
            public void onCreateTips() {
            }

            @Override
            public void createTipForTarget(View view) {
                View v = View.inflate(CouponKindListActivity.this, R.layout.record_tips, null);
                v.findViewById(R.id.container).setBackgroundResource(R.drawable.novice_guide_b3_tips_bg);
                TextView tv = (TextView)v.findViewById(R.id.tips_tv_main);
                SpannableString ss = new SpannableString("快快开始新增店里的优惠券信息吧");
                // Colours characters 4 to 5 (end index 6 is exclusive), which are "新增" ("add"), in
                // the tip text.
                ss.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.c_2bbfc1)), 4, 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                tv.setText(ss);
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
                params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                int[] pt = new int[2];
                // The tip is right-aligned just below the target; for example, a target at window
                // y 50 with height 48 gives topMargin 98.
                view.getLocationInWindow(pt);
                params.topMargin = pt[1]+view.getHeight();
                v.setLayoutParams(params);
                tipsView.addView(v);
            }
        });
        // A tap anywhere on the overlay dismisses it.
        tipsView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                tipsView.hide();

            }
        });
    }
}
