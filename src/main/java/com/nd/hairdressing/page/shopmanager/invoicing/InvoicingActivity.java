/*
 * Builds a shop's invoicing home screen from five summary panels: sales, inbound storage, stock,
 * goods and suppliers. Each panel is shown and loaded only when ApiManager grants its permission
 * code. onCreate injects the views, hides panels the user lacks permission for, themes them, runs
 * homeAction and may show a one-time guide bubble. homeAction's compute step calls fetchHome. Its
 * success or error callback then ends the pull-to-refresh indicator, and on success showHome fills
 * the text views. Pull-to-refresh and three EventBus events rerun the same action without a
 * progress display; registration in onCreate is undone in onDestroy.
 */
package com.nd.hairdressing.page.shopmanager.invoicing;

import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.ScrollView;
import android.widget.TextView;

import com.nd.hairdressing.R;
import com.nd.hairdressing.common.base.NdException;
import com.nd.hairdressing.common.base.UnMixable;
import com.nd.hairdressing.common.mvc.ProgressAction;
import com.nd.hairdressing.common.tools.ViewComponent;
import com.nd.hairdressing.common.tools.ViewInject;
import com.nd.hairdressing.dao.net.RequestUrl;
import com.nd.hairdressing.dao.net.model.JSInvoicingHome;
import com.nd.hairdressing.manager.ManagerFactory;
import com.nd.hairdressing.manager.impl.ApiManager;
import com.nd.hairdressing.page.BaseFragmentActivity;
import com.nd.hairdressing.theme.ThemeFactory;
import com.nd.hairdressing.util.AmountUtils;
import com.nd.hairdressing.util.ConfigHelper;
import com.nd.hairdressing.util.DialogUtils;
import com.nd.hairdressing.util.Utils;
import com.nd.hairdressing.util.noviceguide.NoviceGuideUtils;
import com.nd.hairdressing.util.noviceguide.SubGuideData;
import com.nd.hairdressing.util.statistics.CountStatistics;
import com.nd.hairdressing.view.showtipview.ICreateInterface;
import com.nd.hairdressing.view.showtipview.ShowTipsView;
import com.nd.hairdressing.widget.pulltorefresh.PullToRefreshBase;
import com.nd.hairdressing.widget.pulltorefresh.PullToRefreshScrollView;

import de.greenrobot.event.EventBus;

/**
 * 进销存
 *
 */
public class InvoicingActivity extends BaseFragmentActivity {

    /**
     * view components
     */
    ViewHolder viewHolder = new ViewHolder();

    /**
     * 动作
     */
    ProgressAction<JSInvoicingHome> homeAction = new ProgressAction() {

        // The action is a raw ProgressAction, so compute returns Object and onSuccess must cast it
        // back to JSInvoicingHome.
        @Override
        public Object compute() throws NdException {
            return fetchHome();
        }

        @Override
        public void onError(NdException e) {
            // The refresh indicator is stopped on failure too; otherwise a failed pull-to-refresh
            // would leave it spinning. A null exception stops the indicator but shows no dialog.
            viewHolder.psroll.onRefreshComplete();
            if (e != null)
                DialogUtils.showMessage(InvoicingActivity.this, e.getDisplayMessage(), 0);
        }

        @Override
        public void onSuccess(Object result) {
            // The cast holds because compute only ever returns fetchHome's JSInvoicingHome.
            onLoaded((JSInvoicingHome) result);
        }


        /**
         * after model being loaded
         *
         * @param models the loaded home statistics
         */
        public void onLoaded(JSInvoicingHome models) {
            // The indicator is ended before the values are rendered.
            viewHolder.psroll.onRefreshComplete();
            showHome(models);
        }

        /**
         * fetch home statistics
         *
         * @return
         * @throws NdException
         */
        public JSInvoicingHome fetchHome() throws NdException {
            // Fields of sections the user has no permission for are never set, so they keep the
            // new object's defaults. showHome still writes them into views that
            // updateModulesVisibility has hidden.
            JSInvoicingHome result = new JSInvoicingHome();

            //首页数据分5个接口获取，只请求有权限的部分

            if (ApiManager.getInstance().hasPermission(80029)) {
                // 0）销售信息：今日总成交额、今日成交量、本月总成交额、本月成交量
                JSInvoicingHome tmp = ManagerFactory.getInvoicingManager().getHome(0);
                // Each getHome(index) call is a separate request. The permission codes here must
                // match those in updateModulesVisibility, or a visible panel would show unloaded
                // values.
                result.setTodayNum(tmp.getTodayNum());
                result.setTodaySum(tmp.getTodaySum());
                result.setMonthNum(tmp.getMonthNum());
                result.setMonthSum(tmp.getMonthSum());
            }

            // If any getHome call throws, the whole fetch fails and reaches onError. Sections
            // already fetched in this run are then discarded rather than shown.
            if (ApiManager.getInstance().hasPermission(80022)) {
                //1）入库信息：未处理、新消息
                JSInvoicingHome tmp = ManagerFactory.getInvoicingManager().getHome(1);
                result.setUntreated(tmp.getUntreated());
                result.setNewMessages(tmp.getNewMessages());
            }

            if (ApiManager.getInstance().hasPermission(80013)) {
                //2）库存信息：库存数量
                JSInvoicingHome tmp = ManagerFactory.getInvoicingManager().getHome(2);
                // The total stock count comes from the response's generic getNum and is stored as
                // stockNum.
                result.setStockNum(tmp.getNum());
                //库存不足商品数量
                result.setShortNum(tmp.getShortNum());
            }

            // Goods and supplier counts each come from getNum of their own request, index 3 and
            // index 4.
            if (ApiManager.getInstance().hasPermission(80031)) {
                //3）商品列表：商品数量
                result.setGoodsNum(ManagerFactory.getInvoicingManager().getHome(3).getNum());
            }

            if (ApiManager.getInstance().hasPermission(80017)) {
                //4）供货商设置：供货商数量
                result.setSupplierNum(ManagerFactory.getInvoicingManager().getHome(4).getNum());
            }


            return result;
        }


    };

    /**
     * Writes every field of the model into its text view, whatever the panel's visibility.
     */
    private void showHome(JSInvoicingHome models) {

        // The yuan sign is prepended to the AmountUtils-formatted sum; the same is done for the
        // month sum.
        viewHolder.todaySumTv.setText("￥" + AmountUtils.format(models.getTodaySum()));
        // Today's count uses %d while the month count uses %s, which prints any value through its
        // string form.
        viewHolder.todayVolumeTv.setText(String.format("成交量%d笔", models.getTodayNum()));
        viewHolder.monthSumTv.setText("￥" + AmountUtils.format(models.getMonthSum()));
        viewHolder.monthVolumeTv.setText(String.format("成交量%s笔", models.getMonthNum()));
        // A zero count blanks the label instead of printing "0". For example, untreated 3 gives
        // "3条未处理". The new-message and stock-warning labels follow the same rule.
        if (models.getUntreated() == 0) {
            viewHolder.storageNoDealTv.setText("");
        } else {
            viewHolder.storageNoDealTv.setText(String.format("%d条未处理", models.getUntreated()));
        }
        if (models.getNewMessages() == 0) {
            viewHolder.storageNewMsgTv.setText("");
        } else {
            viewHolder.storageNewMsgTv.setText(String.format("新消息%d条", models.getNewMessages()));
        }
        if (models.getShortNum() == 0) {
            viewHolder.stockWarningTv.setText("");
        } else {
            viewHolder.stockWarningTv.setText(String.format("有%d个商品库存不足", models.getShortNum()));
        }
        // These counts are always shown with the 个 suffix, so a zero prints as "0个".
        viewHolder.stockNumTv.setText(models.getStockNum() + "个");
        viewHolder.goodsNumTv.setText(models.getGoodsNum() + "个");
        viewHolder.supplierNumTv.setText(models.getSupplierNum() + "个");
    }

    /**
     * Needs the content view and the injected viewHolder, so onCreate calls it after initViews.
     */
    private void applyTheme() {
        findViewById(R.id.info_container).setBackgroundResource(ThemeFactory.getInstance().getInfoBackground());
        viewHolder.salesView.setBackgroundResource(ThemeFactory.getInstance().getSalesBackground());
    }

    private void initViews() {
        setTitleText("进销存");
        // Injection has to come first, because every following step reads viewHolder fields.
        ViewInject.inject(viewHolder, this);

        updateModulesVisibility();
        // The activity is the listener for all five panels; their ids are dispatched in
        // onOtherClick.
        viewHolder.salesView.setOnClickListener(this);
        viewHolder.storageManagerView.setOnClickListener(this);
        viewHolder.stockManagerView.setOnClickListener(this);
        viewHolder.goodsSettingView.setOnClickListener(this);
        viewHolder.supplierSettingView.setOnClickListener(this);

        viewHolder.psroll.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollView>() {

            @Override
            public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
                // A pull refresh has its own indicator, so the action is rerun with its progress
                // display turned off.
                runAction(homeAction.setShowProgress(false));
            }
        });
    }

    /**
     * Hides each panel whose permission is missing, using the same five codes as fetchHome.
     */
    private void updateModulesVisibility() {
        //0）销售信息：今日总成交额、今日成交量、本月总成交额、本月成交量
        if (ApiManager.getInstance().hasPermission(80029)) {
            viewHolder.salesView.setVisibility(View.VISIBLE);
        } else {
            viewHolder.salesView.setVisibility(View.GONE);
        }


        //1）入库信息：未处理、新消息
        if (ApiManager.getInstance().hasPermission(80022)) {
            viewHolder.storageManagerView.setVisibility(View.VISIBLE);
        } else {
            viewHolder.storageManagerView.setVisibility(View.GONE);
        }

        //2）库存信息：库存数量
        if (ApiManager.getInstance().hasPermission(80013)) {
            viewHolder.stockManagerView.setVisibility(View.VISIBLE);
        } else {
            viewHolder.stockManagerView.setVisibility(View.GONE);
        }

        //3）商品列表：商品数量
        if (ApiManager.getInstance().hasPermission(80031)) {
            viewHolder.goodsSettingView.setVisibility(View.VISIBLE);
        } else {
            viewHolder.goodsSettingView.setVisibility(View.GONE);
        }

        //4）供货商设置：供货商数量
        if (ApiManager.getInstance().hasPermission(80017)) {
            viewHolder.supplierSettingView.setVisibility(View.VISIBLE);
        } else {
            viewHolder.supplierSettingView.setVisibility(View.GONE);
        }
    }

    /**
     * Stays null until showGuideIfNeeded actually shows the guide; onKeyDown checks for that.
     */
    ShowTipsView guideTipsView;

    /**
     * 显示新手指引
     */
    private void showGuideIfNeeded() {
        // Proceeds only when NoviceGuideUtils.shown is true and the sguide_invoicing flag is still
        // unset.
        if (!NoviceGuideUtils.shown || SubGuideData.getFlag("sguide_invoicing")) {
            return;
        }

        guideTipsView = new ShowTipsView(this);
        guideTipsView.setDelay(200);
        guideTipsView.setTarget(viewHolder.goodsSettingView);
        guideTipsView.show(this);
        // The flag is stored in ConfigHelper and in SubGuideData as soon as the guide is shown, so
        // later launches skip it even if it is dismissed at once.
        ConfigHelper.getInstance().putBoolean("sguide_invoicing", true);
        SubGuideData.setFlag("sguide_invoicing", true);
        // The bubble content is built in createTipForTarget, which receives the target passed to
        // setTarget above.
        guideTipsView.setCreateInterface(new ICreateInterface() {
            @Override
            public void onCreateTips() {
            }

            @Override
            public void createTipForTarget(View target) {
                View view = View.inflate(InvoicingActivity.this, R.layout.novice_guide_bubble, null);
                View rl_innerview = view.findViewById(R.id.rl_innerview);
                rl_innerview.setBackgroundResource(R.drawable.bg_guide_bubble);
                TextView tv = (TextView) view.findViewById(R.id.tv);
                String str = "第一次管理进销存，需要先设置商品哦";
                SpannableStringBuilder style = new SpannableStringBuilder(str);
                // Characters 0 to 3 and 12 to 16 of the message are coloured blue.
                style.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.blue)), 0, 3, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                style.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.blue)), 12, 16, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                tv.setText(style);
                LayoutParams layoutParams1 = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                int[] targetlocation = new int[2];
                target.getLocationInWindow(targetlocation);
                // The bubble's top margin is set two target heights above the target's top in the
                // window. For example, a target at y=800 with height 100 gives a margin of 600.
                layoutParams1.topMargin = targetlocation[1] - target.getHeight() * 2;
                view.setLayoutParams(layoutParams1);
                guideTipsView.addView(view);
            }
        });
        guideTipsView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap anywhere on the overlay dismisses it.
                guideTipsView.hide();

            }
        });
    }

    @Override
    protected void onOtherClick(int id) {
        switch (id) {
            // Sales opens a web page through Utils.openWebPage, while the other panels start
            // activities. Each branch also logs its own statistics event under dwgl_jxc.
            case R.id.salesView: {
                Utils.openWebPage(this, RequestUrl.SALES_REPORT);
                CountStatistics.getInstance(this).onEvent(this, "dwgl_jxc", "dwgl_jxc_xlbb", "0", null, false);
                break;
            }

            case R.id.storageManagerView:
                CountStatistics.getInstance(this).onEvent(this, "dwgl_jxc", "dwgl_jxc_crkgl", "0", null, false);
                InvoicingStorageManagerActivity.start(this);
                break;
            case R.id.stockManagerView:
                CountStatistics.getInstance(this).onEvent(this, "dwgl_jxc", "dwgl_jxc_kcgl", "0", null, false);
                InvoicingStockListActivity.start(this);
                break;
            case R.id.goodsSettingView:
                CountStatistics.getInstance(this).onEvent(this, "dwgl_jxc", "dwgl_jxc_splb", "0", null, false);
                InvoicingGoodsManageActivity.start(this, false);
                break;
            case R.id.supplierSettingView:
                CountStatistics.getInstance(this).onEvent(this, "dwgl_jxc", "dwgl_jxc_spsz_gyssz", "0", null, false);
                InvoicingSupplierManageActivity.launch(this);
                break;
        }
        // The base handler runs after the switch for every id, including ids not listed here.
        super.onOtherClick(id);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration is paired with unregister in onDestroy, so the event handlers stop firing
        // once the activity is destroyed.
        EventBus.getDefault().register(this);
        setContentView(R.layout.invoicing_activity);
        initSlidingMenu();
        initViews();
        applyTheme();
        // The first load uses the action's default progress setting, unlike later refreshes.
        runAction(homeAction);
        // The guide is started after the views are set up, because it anchors on goodsSettingView.
        showGuideIfNeeded();
    }

    /**
     * A stock change elsewhere reloads all summaries without a progress display. SupplierAdded and
     * StorageRefresh do the same.
     */
    public void onEventMainThread(ShopEventType.StockChange event) {
        runAction(homeAction.setShowProgress(false));
    }

    public void onEventMainThread(ShopEventType.SupplierAdded event) {
        runAction(homeAction.setShowProgress(false));
    }


    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }


    public void onEventMainThread(ShopEventType.StorageRefresh event) {
        runAction(homeAction.setShowProgress(false));
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        boolean result = false;
        // Back first closes a visible guide, and only otherwise finishes the activity. Either way
        // it returns false, so the base class never sees the back key.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (guideTipsView != null && guideTipsView.isShown()) {
                guideTipsView.hide();
            } else {
                this.finish();
            }

        } else {
            result = super.onKeyDown(keyCode, event);
        }
        return result;
    }

    /**
     * Holds the screen's views. ViewInject.inject fills each field from the layout by the id in
     * its ViewComponent annotation.
     */
    class ViewHolder implements UnMixable {

        @ViewComponent(id = R.id.psroll)
        PullToRefreshScrollView psroll;

        @ViewComponent(id = R.id.todaySumTv)
        TextView todaySumTv;
        @ViewComponent(id = R.id.todayVolumeTv)
        TextView todayVolumeTv;
        @ViewComponent(id = R.id.monthSumTv)
        TextView monthSumTv;
        @ViewComponent(id = R.id.monthVolumeTv)
        TextView monthVolumeTv;

        @ViewComponent(id = R.id.storageNoDealTv)
        TextView storageNoDealTv;
        @ViewComponent(id = R.id.storageNewMsgTv)
        TextView storageNewMsgTv;

        @ViewComponent(id = R.id.stockWarningTv)
        TextView stockWarningTv;

        @ViewComponent(id = R.id.stockNumTv)
        TextView stockNumTv;

        @ViewComponent(id = R.id.goodsNumTv)
        TextView goodsNumTv;
        @ViewComponent(id = R.id.supplierNumTv)
        TextView supplierNumTv;

        @ViewComponent(id = R.id.salesView)
        View salesView;
        @ViewComponent(id = R.id.storageManagerView)
        View storageManagerView;
        @ViewComponent(id = R.id.stockManagerView)
        View stockManagerView;
        @ViewComponent(id = R.id.goodsSettingView)
        View goodsSettingView;
        @ViewComponent(id = R.id.supplierSettingView)
        View supplierSettingView;
    }

}
