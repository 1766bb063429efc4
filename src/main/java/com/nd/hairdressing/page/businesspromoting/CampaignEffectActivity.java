/*
 * Shows the results of one marketing campaign. The campaign item arrives as the "param_activity"
 * intent extra. Two background tasks fetch its detail and its paged customer list, and their
 * results fill a header view, a column-title view and a list adapter. onCreate must read the
 * intent in loadData before setupViews uses the item. The scroll listener and GetDataTask share
 * pageNo, totalCount, customerList and dataTask to load 30 customers per page, one page at a time,
 * and the page number is rolled back when a load fails.
 */
package com.nd.hairdressing.page.businesspromoting;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.nd.hairdressing.R;
import com.nd.hairdressing.common.base.NdException;
import com.nd.hairdressing.common.base.UnMixable;
import com.nd.hairdressing.common.tools.ViewComponent;
import com.nd.hairdressing.common.tools.ViewInject;
import com.nd.hairdressing.dao.net.model.btoc.JSCustomerEffect;
import com.nd.hairdressing.dao.net.model.btoc.JSCustomerEffect.JSCustomer;
import com.nd.hairdressing.manager.ManagerFactory;
import com.nd.hairdressing.manager.model.JsActivityDetail;
import com.nd.hairdressing.manager.model.JsActivityDetail.JsCouponKind;
import com.nd.hairdressing.manager.model.JsActivityDetail.JsRechargeMileStone;
import com.nd.hairdressing.manager.model.JsActivityDetail.JsRecommendMileStone;
import com.nd.hairdressing.manager.model.JsActivityItem;
import com.nd.hairdressing.page.BaseFragmentActivity;
import com.nd.hairdressing.page.businesspromoting.adapter.CampaignEffectListAdapter;
import com.nd.hairdressing.theme.ThemeFactory;
import org.apache.commons.lang3.time.FastDateFormat;
import com.nd.hairdressing.util.NewNdTask;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;

/**
 * 营销活动效果统计
 */
public class CampaignEffectActivity extends BaseFragmentActivity {

    private ViewHolder viewHolder = new ViewHolder();
    HeaderViewHolder headerViewHolder = new HeaderViewHolder();
    TitleViewHolder titleViewHolder = new TitleViewHolder();

    JsActivityItem activityItem;
    /**
     * Last page requested, 1-based; the scroll listener increments it and GetDataTask.showError
     * decrements it after a failure.
     */
    long pageNo = 1;
    /**
     * Stays -1 until the first non-empty page arrives, so the paging test pageNo * 30 < totalCount
     * is false until then.
     */
    long totalCount = -1;

    CampaignEffectListAdapter adapter = new CampaignEffectListAdapter();
    /**
     * Holds the customers of every page loaded so far; the adapter is always given this whole
     * list.
     */
    ArrayList<JSCustomer> customerList = new ArrayList<JSCustomer>();
    /**
     * The page task in flight or the last one run; a new page starts only when this is null or
     * finished.
     */
    GetDataTask dataTask;

    /**
     * Renders epoch milliseconds as a year-month-day string.
     */
    private String formatDate(long date) {
        FastDateFormat format = FastDateFormat.getInstance("yyyy-MM-dd");
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(date);
        return format.format(calendar);
    }

    /**
     * Joins a score part and a coupon part with a comma. For example, score 10 with two coupons
     * gives 积分10分, then the getCouponStr text. A score of 0 or less with an empty list gives an
     * empty string, which onResult treats as no direct reward.
     */
    public String describeReward(long score, ArrayList<JsCouponKind> cardArray) {

        StringBuffer buffer = new StringBuffer();
        if (score > 0) {
            buffer.append("积分" + score + "分");
            if (cardArray.size() > 0) {
                buffer.append(",");
            }
        }

        if (cardArray.size() > 0) {
            buffer.append(JsActivityDetail.getCouponStr(cardArray, ","));
        }

        return buffer.toString();
    }

    /**
     * Picks the format string for the send-result line: one each for QDJF and BJSJF, and a shared
     * one for every other type. GetDataTask fills it with the customer total.
     */
    final int getTypeTextRes(int type) {
        if (type == ActivityInfo.QDJF.getCode()) {
            return 2131296384;
        } else if (type == ActivityInfo.BJSJF.getCode()) {
            return 2131296382;
        }
        return 2131296383;
    }

    private void setupTheme() {
        (findViewById(R.id.common_title)).setBackgroundResource(
                ThemeFactory.getInstance().getTitleBarBackground());
    }

    /**
     * Must run before setupViews, which reads activityItem; both tasks start here, the list task
     * with page 1.
     */
    private void loadData() {
        activityItem = (JsActivityItem) getIntent().getSerializableExtra("param_activity");
        dataTask = new GetDataTask(this, pageNo);
        dataTask.startTask();
        new GetMarketCampaignDetailTask(this).startTask();
    }

    private void setupViews() {
        // Two headers come before the customers, so the list's item count is the customer rows
        // plus two.
        viewHolder.effectLv.addHeaderView(createHeaderView());
        viewHolder.effectLv.addHeaderView(createTitleView());
        viewHolder.leftIbtn.setOnClickListener(this);
        viewHolder.titleTv.setText(activityItem.getName());
        viewHolder.effectLv.setAdapter(adapter);

        // Campaigns of type QDJF or BJSJF show the time column; every other type shows the coupon
        // column instead.
        if (activityItem.getType() == ActivityInfo.QDJF.getCode() ||
                activityItem.getType() == ActivityInfo.BJSJF.getCode()) {
            titleViewHolder.customerCouponTv.setVisibility(View.GONE);
            titleViewHolder.customerTimeTv.setVisibility(View.VISIBLE);
        } else {
            titleViewHolder.customerCouponTv.setVisibility(View.VISIBLE);
            titleViewHolder.customerTimeTv.setVisibility(View.GONE);
        }

        viewHolder.effectLv.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                                 int totalItemCount) {
                // Only one page request runs at a time: wait until no task exists or the last one
                // has finished.
                if (dataTask == null || dataTask.getStatus() == AsyncTask.Status.FINISHED) {
                    int itemsFromFirstVisible = totalItemCount - firstVisibleItem;
                    // load the next page once the list is scrolled close to its end
                    boolean nearListEnd = true;
                    // The list counts as not near its end only when 15 or more rows remain from
                    // the first visible one and they overflow the screen. For example, 62 rows
                    // with row 50 first visible leaves 12, so the next page is wanted.
                    if (itemsFromFirstVisible >= 15 && itemsFromFirstVisible > visibleItemCount) {
                        nearListEnd = false;
                    }

                    // Also needs a loaded first page and more rows on the server: with pageNo 2
                    // and totalCount 75, 60 < 75, so page 3 is requested.
                    if ((customerList.size() > 0) && nearListEnd && (pageNo * 30 < totalCount)) {
                        pageNo++;
                        dataTask = new GetDataTask(CampaignEffectActivity.this, pageNo);
                        dataTask.startTask();
                    }
                }
            }
        });
    }

    private View createHeaderView() {
        View headerView = View.inflate(this, 2130903236, null);
        ViewInject.inject(headerViewHolder, headerView);

        String statusDesc = "";
        // Status 1 and status 0 format the duration into different strings, status 2 uses a fixed
        // string, and any other status leaves the text empty.
        if (activityItem.getStatus() == 1) {
            statusDesc = getString(2131296286, activityItem.getDuration());
        } else if (activityItem.getStatus() == 0) {
            statusDesc = getString(2131296287, activityItem.getDuration());
        } else if (activityItem.getStatus() == 2) {
            statusDesc = getString(2131296285);
        }

        headerViewHolder.contentStatusTv.setText(statusDesc);
        return headerView;
    }

    private View createTitleView() {
        View titleView = View.inflate(this, 2130903237, null);
        ViewInject.inject(titleViewHolder, titleView);
        return titleView;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.top_ibtn_left:
                finish();
                break;
            default:
                break;
        }
        // The base handler still runs after the back button has called finish.
        super.onClick(v);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The holder can only be injected after the layout is set, and setupTheme then looks up
        // the title bar in that layout.
        setContentView(2130903042);
        ViewInject.inject(viewHolder, this);
        setupTheme();
        loadData();
        setupViews();
    }

    private class ViewHolder implements UnMixable {

        @ViewComponent(id = R.id.top_ibtn_left)
        ImageButton leftIbtn;

        @ViewComponent(id = R.id.top_tv_title)
        TextView titleTv;

        @ViewComponent(id = R.id.activity_effect_lv)
        ListView effectLv;
    }

    private class HeaderViewHolder implements UnMixable {

        @ViewComponent(id = R.id.activity_send_strategy_tv)
        TextView activitySendStrategyTv;

        @ViewComponent(id = R.id.activity_send_result_tv)
        TextView activitySendResultTv;

        @ViewComponent(id = R.id.content_status_tv)
        TextView contentStatusTv;

        @ViewComponent(id = R.id.content_time_tv)
        TextView contentTimeTv;
    }

    private class TitleViewHolder implements UnMixable {

        @ViewComponent(id = R.id.customer_level_tv)
        TextView customerLevelTv;

        @ViewComponent(id = R.id.customer_coupon_tv)
        TextView customerCouponTv;

        @ViewComponent(id = R.id.customer_time_tv)
        TextView customerTimeTv;
    }

    private class GetMarketCampaignDetailTask extends NewNdTask {

        public GetMarketCampaignDetailTask(Activity activity) {
            super(activity, new DefaultProgressShower(activity,
                    CampaignEffectActivity.this.getString(2131296570)));
        }

        @Override
        protected Object runTask(Object... params) {
            try {
                // Looks the detail up by the campaign item's id; any failure is returned wrapped
                // in NdException rather than thrown.
                JsActivityDetail result = ManagerFactory.getBusinessManager().getActivityDetailByName(activityItem.getId());
                return result;
            } catch (Exception e) {
                return new NdException(e);
            }
        }

        @Override
        protected void onResult(Object data) {
            JsActivityDetail detail = (JsActivityDetail) data;

            // Status 1 shows the creation time; any other status shows the finish time.
            if (activityItem.getStatus() == 1) {
                headerViewHolder.contentTimeTv.setText(formatDate(detail.getCreateTime()));
            } else {
                headerViewHolder.contentTimeTv.setText(formatDate(detail.getFinishTime()));
            }

            String desc = describeReward(detail.getSendScoreNum(), detail.getSendCoupons());
            // With no direct score or coupon reward, the strategy falls back to recommendation
            // milestones, then to recharge milestones, and finally to 无.
            if (TextUtils.isEmpty(desc)) {
                ArrayList<JsRecommendMileStone> milestoneList = detail.getRecommendMilestone();
                if (milestoneList.size() > 0) {
                    Iterator<JsRecommendMileStone> iterator = milestoneList.iterator();
                    while (iterator.hasNext()) {
                        JsRecommendMileStone item = iterator.next();
                        desc += "推荐人数达" + item.getRecommendNumber() + "人：";
                        desc += describeReward(item.getSendScore(), item.getSendCouponKinds());
                        // A newline goes only between milestones, so the text never ends with an
                        // empty line.
                        if (iterator.hasNext()) {
                            desc += "\n";
                        }
                    }
                } else {
                    ArrayList<JsRechargeMileStone> rechargeList = detail.getRechargeMilestone();
                    if (rechargeList.size() > 0) {
                        Iterator<JsRechargeMileStone> iterator = rechargeList.iterator();
                        while (iterator.hasNext()) {
                            JsRechargeMileStone item = iterator.next();
                            desc += "累计充值达" + item.getRechargeMoney() + "元：";
                            desc += describeReward(item.getSendScore(), item.getSendCouponKinds());
                            if (iterator.hasNext()) {
                                desc += "\n";
                            }
                        }
                    } else {
                        desc = "无";
                    }
                }
            }
            headerViewHolder.activitySendStrategyTv.setText(desc);
        }
    }

    public class GetDataTask extends NewNdTask {

        /**
         * The page this task fetches, fixed at creation; it is separate from the activity's
         * pageNo, which the error path changes.
         */
        private long pageNo;

        public GetDataTask(Activity activity, long pageNo) {
            super(activity, new NewNdTask.DefaultProgressShower(activity, null));
            this.pageNo = pageNo;
        }

        @Override
        protected Object runTask(Object... params) {
            try {
                // Asks for 30 customers per page, the same 30 used in the scroll listener's paging
                // test.
                return ManagerFactory.getBusinessManager().getActivityCustomerEffect(activityItem.getId(), pageNo, 30L);
            } catch (Exception e) {
                return new NdException(e);
            }
        }

        @Override
        protected void showError(NdException exception) {
            // Undoes the scroll listener's increment so the same page is requested again on the
            // next scroll; page 1 is never decremented.
            if (CampaignEffectActivity.this.pageNo > 1) {
                CampaignEffectActivity.this.pageNo--;
            }
            super.showError(exception);
        }

        @Override
        protected void onResult(Object data) {
            JSCustomerEffect customerEffect = (JSCustomerEffect) data;

            StringBuffer buffer = new StringBuffer();
            // Rebuilt on every page from the latest total and the campaign item's flags, so the
            // header always matches the newest response.
            buffer.append(getString(getTypeTextRes(activityItem.getType()),
                    customerEffect.getTotal()));

            if (activityItem.isShowScore()) {
                buffer.append(",");
                buffer.append("发积分" + activityItem.getScore() + "分");
            }

            if (activityItem.isShowCoupon()) {
                buffer.append(",");
                buffer.append("发券" + activityItem.getTotalCoupon() + "张,");
                buffer.append("使用" + activityItem.getUsedCoupon() + "张");
            }

            headerViewHolder.activitySendResultTv.setText(buffer.toString());
            // An empty page changes neither the list nor totalCount.
            if (customerEffect.getList().size() > 0) {
                customerList.addAll(customerEffect.getList());
                adapter.setItems(customerList, activityItem.getType());
                totalCount = customerEffect.getTotal();

                // The first customer of each non-empty page decides whether the level column
                // shows; a negative level hides it.
                if (customerEffect.getList().get(0).getLevel() < 0) {
                    titleViewHolder.customerLevelTv.setVisibility(View.GONE);
                } else {
                    titleViewHolder.customerLevelTv.setVisibility(View.VISIBLE);
                }
            }
        }
    }
}
