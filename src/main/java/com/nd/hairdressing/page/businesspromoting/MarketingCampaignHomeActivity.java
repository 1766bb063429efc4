/*
 * Shows the campaign home for one group: a list whose header holds shop and immediate campaign
 * type grids, and whose rows are campaign items. onCreate reads the group and title from the
 * intent, starts GetMarketCampaignHomeTask and wires the views. The task's data arrives through
 * bindActivityData, and the scroll listener extends activityItems with LoadDataTask pages.
 * Listeners and tasks share the package-private fields directly, and subclasses change only the
 * defaults and the left button.
 */
package com.nd.hairdressing.page.businesspromoting;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.nd.hairdressing.R;
import com.nd.hairdressing.common.tools.DataCache;
import com.nd.hairdressing.common.tools.ViewInject;
import com.nd.hairdressing.common.utils.StringUtil;
import com.nd.hairdressing.manager.model.JsActivityItem;
import com.nd.hairdressing.manager.model.JsActivityTypes;
import com.nd.hairdressing.page.BaseFragmentActivity;
import com.nd.hairdressing.page.businesspromoting.adapter.ImmediateActivityTypeAdapter;
import com.nd.hairdressing.page.businesspromoting.adapter.ShopActivityTypeAdapter;
import com.nd.hairdressing.page.businesspromoting.adapter.UpdateActivityListAdapter;
import com.nd.hairdressing.theme.ThemeFactory;

import java.util.ArrayList;

/**
 * 
 *         营销活动首页
 */
public class MarketingCampaignHomeActivity extends BaseFragmentActivity implements View.OnClickListener {

    /**
     * Shows the footer only when items exist and hides each header section whose type list is null
     * or empty. The separator shows only when both sections are visible; with shop types but no
     * immediate types, the immediate section and the separator are both hidden.
     */
    void bindActivityData(final JsActivityTypes types, final ArrayList<JsActivityItem> items) {
        if ((items == null) || (items.size() == 0)) {
            this.footerView.setVisibility(View.GONE);
        } else {
            this.footerView.setVisibility(View.VISIBLE);
        }
        this.activityAdapter.setItems(items);
        if ((types.getShopActivityTypes() == null) || (types.getShopActivityTypes().size() == 0)) {
            this.headerViewHolder.shopView.setVisibility(View.GONE);
        } else {
            this.headerViewHolder.shopView.setVisibility(View.VISIBLE);
        }

        this.shopTypeAdapter.setItems(types.getShopActivityTypes());
        if ((types.getImmediateActivityTypes() == null) || (types.getImmediateActivityTypes().size() == 0)) {
            this.headerViewHolder.immidiateView.setVisibility(View.GONE);
        } else {
            this.headerViewHolder.immidiateView.setVisibility(View.VISIBLE);
        }

        this.immediateTypeAdapter.setItems(types.getImmediateActivityTypes());

        // Reads back the visibilities set just above, so it must stay after both section updates.
        if ((this.headerViewHolder.shopView.getVisibility() == View.GONE)
                || (this.headerViewHolder.immidiateView.getVisibility() == View.GONE)) {
            this.headerViewHolder.spanView.setVisibility(View.GONE);
        } else {
            this.headerViewHolder.spanView.setVisibility(View.VISIBLE);
        }
    }

    private String titleText;
    /**
     * Group code sent with every manager request; it comes from the intent or from
     * getDefaultGroup.
     */
    String groupParam;
    /**
     * Shared list of loaded items: the home task replaces it, LoadDataTask appends to it, and its
     * last id drives paging.
     */
    ArrayList<JsActivityItem> activityItems = new ArrayList<JsActivityItem>();
    boolean noMoreData = false;

    MarketingCampaignHomeActivity$UpdateNewViewHolder updateNewViewHolder = new MarketingCampaignHomeActivity$UpdateNewViewHolder(this);

    private View headerView;
    private View footerView;

    /**
     * Most recent paging task; the scroll listener checks its status so that only one runs at a
     * time.
     */
    MarketingCampaignHomeActivity$LoadDataTask loadTask;

    MarketingCampaignHomeActivity$HeaderViewHolder headerViewHolder = new MarketingCampaignHomeActivity$HeaderViewHolder(this);

    UpdateActivityListAdapter activityAdapter = new UpdateActivityListAdapter();

    ShopActivityTypeAdapter shopTypeAdapter = new ShopActivityTypeAdapter();

    ImmediateActivityTypeAdapter immediateTypeAdapter = new ImmediateActivityTypeAdapter();

    private void applyTheme() {
        findViewById(R.id.layout_title).setBackgroundResource(ThemeFactory.getInstance().getTitleBackground());
    }

    /**
     * Group used when the intent carries none; each subclass returns its own code.
     */
    protected String getDefaultGroup() {
        return "1";
    }

    protected String getDefaultTitle() {
        return "";
    }

    private void readIntentAndLoad() {
        this.titleText = getIntent().getStringExtra("param_title");
        this.groupParam = getIntent().getStringExtra("param_group");
        // A missing or empty group makes both group and title fall back to the defaults, ignoring
        // any title extra.
        if (StringUtil.isEmpty(this.groupParam)) {
            this.groupParam = getDefaultGroup();
            this.titleText = getDefaultTitle();
        }

        new MarketingCampaignHomeActivity$GetMarketCampaignHomeTask(this, this).startTask();
    }

    @SuppressLint("NewApi")
    private void setupViews() {

        this.updateNewViewHolder.titleTv.setText(this.titleText);

        // Both the header and the footer are added as header views, in this order, which is why
        // the list click listener offsets positions by 2.
        this.updateNewViewHolder.activityLv.addHeaderView(createHeaderView());
        this.updateNewViewHolder.activityLv.addHeaderView(createFooterView());
        this.headerViewHolder.shopActivityGv.setAdapter(this.shopTypeAdapter);
        this.headerViewHolder.shopActivityGv.setOnItemClickListener(new MarketingCampaignHomeActivity$1(this));

        this.headerViewHolder.immediateSendGv.setAdapter(this.immediateTypeAdapter);
        this.headerViewHolder.immediateSendGv.setOnItemClickListener(new MarketingCampaignHomeActivity$2(this));

        this.updateNewViewHolder.activityLv.setHeaderDividersEnabled(false);

        this.updateNewViewHolder.activityLv.setAdapter(this.activityAdapter);
        this.updateNewViewHolder.activityLv.setOnItemClickListener(new MarketingCampaignHomeActivity$3(this));

        this.updateNewViewHolder.activityLv.setOnScrollListener(new MarketingCampaignHomeActivity$4(this));

        // Back button finishes the activity through onClick; the subclasses replace this listener
        // in onPostCreate.
        this.updateNewViewHolder.leftIbtn.setOnClickListener(this);

    }

    private View createHeaderView() {
        this.headerView = View.inflate(this, R.layout.include_marketing_campaign_home_header, null);
        // Fills headerViewHolder, whose grids and sections setupViews and bindActivityData use, so
        // the header must be created before they are touched.
        ViewInject.inject(this.headerViewHolder, this.headerView);
        return this.headerView;
    }

    private View createFooterView() {
        this.footerView = View.inflate(this, R.layout.include_marketing_campaign_home_footer, null);
        return this.footerView;
    }

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        // Request code 1 is the one both type grid listeners use; a successful return drops the
        // cached activity types, clears noMoreData and reloads from the first page.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 1:
                    DataCache.getInstance().remove("cache_activity_types");
                    this.noMoreData = false;
                    new MarketingCampaignHomeActivity$GetMarketCampaignHomeTask(this, this).startTask();
                    break;
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(final View v) {
        switch (v.getId()) {
            case R.id.ib_left:
                finish();
                break;
            default:
                break;
        }
        super.onClick(v);
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.update_marketing_campaign_home);
        // Injection must follow setContentView so the ids resolve in the inflated layout.
        ViewInject.inject(this.updateNewViewHolder, this);
        applyTheme();
        // Must run before setupViews, which copies titleText into the title view.
        readIntentAndLoad();
        setupViews();
    }
}
