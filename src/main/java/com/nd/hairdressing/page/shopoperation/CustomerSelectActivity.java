/*
 * Lets the user search members by keyword and pick one, or open the add screen for a new member or
 * a walk-in order. Each edit to the search box goes through TextSearchWatcher, which posts a
 * one-second delayed message to searchHandler. That message starts GetCustommerListTask, which
 * fetches one page of up to 30 members from ApiManager into the shared customers list. The footer
 * view loadMoreTv reruns the task with the same keyword to append the next page. The intent action
 * and extras set single-select mode, the visibility of the add controls and searchSource. When the
 * novice status is 4, back navigation and typing are blocked and guide overlays are shown.
 */
package com.nd.hairdressing.page.shopoperation;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.nd.hairdressing.R;
import com.nd.hairdressing.common.base.NdException;
import com.nd.hairdressing.common.base.UnMixable;
import com.nd.hairdressing.common.tools.ViewComponent;
import com.nd.hairdressing.common.tools.ViewInject;
import com.nd.hairdressing.common.utils.CollectionUtils;
import com.nd.hairdressing.dao.net.model.JsCustomerList;
import com.nd.hairdressing.manager.impl.ApiManager;
import com.nd.hairdressing.page.BaseFragmentActivity;
import com.nd.hairdressing.page.shopoperation.adapter.CustomerListAdapter;
import com.nd.hairdressing.theme.ThemeFactory;
import com.nd.hairdressing.util.LogUtil;
import com.nd.hairdressing.util.NdTask;
import com.nd.hairdressing.util.Utils;
import com.nd.hairdressing.util.noviceguide.NoviceGuideUtils;
import com.nd.hairdressing.util.noviceguide.NoviceGuideUtils.NoviceBitmapConfig;
import com.nd.hairdressing.util.noviceguide.TargetViewConfig;
import com.nd.hairdressing.util.noviceguide.TargetViewConfig.ITargetClickLisenter;
import com.nd.hairdressing.util.statistics.CountStatistics;
import com.nd.hairdressing.view.CustomEditText;
import com.nd.hairdressing.view.CustomEditText.DrawableClickListener;
import com.nd.hairdressing.view.CustomEditText.DrawableClickListener.DrawablePosition;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class CustomerSelectActivity extends BaseFragmentActivity
{

    /** 一次加载30个会员 */
    private static final int PageSize = 30;
    private final static int startMode = 1;
    /**
     * Static image shown in the loading slot whenever the progress bar is hidden; built in
     * onCreate with bounds already set.
     */
    private Drawable loadingDrawable;
    /**
     * Fields are bound to the layout ids by ViewInject.inject in onCreate, so nothing may read
     * them before that call.
     */
    class ViewHolder implements UnMixable
    {
        @ViewComponent(id = R.id.customer_select_title_tv)
        TextView titleTv;

        @ViewComponent(id = R.id.customer_select_back_ibtn)
        ImageButton leftIbtn;

        @ViewComponent(id = R.id.customer_select_rightmenu_ibtn)
        ImageButton rightIbtn;

        @ViewComponent(id = R.id.customer_select_search_cet)
        CustomEditText searchCet;// 搜索框

        /** 动画Image */
        @ViewComponent(id = R.id.customer_select_animation_iv)
        ImageView animationIv;

        /** 数据加载 */
        @ViewComponent(id = R.id.customer_select_refreshing_pb)
        ProgressBar loadingPb;

        // 列表显示
        @ViewComponent(id = R.id.customer_select_customer_lv)
        ListView customerLv;

        // 新建会员
        @ViewComponent(id = R.id.customer_select_addcustomer_ll)
        LinearLayout addCustomerLl;

        @ViewComponent(id = R.id.eleventh_novice_hairstyles_addcustomer_tv)
        TextView addCustomerTv;

        @ViewComponent(id = R.id.eleventh_novice_seachInfoNull_tv)
        TextView seachInfoNullTv;

        @ViewComponent(id = R.id.eleventh_novice_please_tv)
        TextView pleaseTv;
    }

    ViewHolder views = new ViewHolder();

    /**
     * Trimmed keyword from the latest searchCustomers call. Both the delayed search and the
     * load-more footer send it, so paging always continues the current query.
     */
    String searchKeyword;
    Drawable clearDrawable;
    /**
     * Footer view created in code rather than in the layout; its text switches between the
     * load-more prompt and the in-progress message.
     */
    TextView loadMoreTv;

    /**
     * Set only in onResult after a page has loaded. The task compares it with its own key to
     * choose between starting over at page 1 and appending the next page.
     */
    String lastSearchKeyword;
    /**
     * Makes sure the missing-permission toast appears at most once per activity instance, however
     * many characters are typed.
     */
    private boolean hintShown = false;

    /**
     * Passes the flag as PARAM_FLAG_INDIVIDUAL and forwards the current action. Request code 0
     * falls into the default branch of onActivityResult, so a RESULT_OK reply is passed on to this
     * screen's caller and this screen finishes.
     */
    private void startAddCustomer(boolean isIndividualerMember)
    {
        MobclickAgent.onEvent(this, "clickNewCustomer");
        Utils.hideKeyboard(this, views.searchCet);

        Intent it = new Intent(CustomerSelectActivity.this, CustomerAddActivity.class);
        it.putExtra("PARAM_FLAG_INDIVIDUAL", isIndividualerMember);
        it.setAction(getIntent().getAction());
        startActivityForResult(it, 0);
    }

    /**
     * 记录关键字并延迟1秒发起搜索
     */
    private void searchCustomers(String keyword)
    {
        // Removing the pending message before posting again restarts the one-second timer on every
        // edit. Typing "a", "ab", "abc" within a second therefore sends a single fetch, for "abc".
        searchKeyword = keyword;
        customerAdapter.setKeyword(views.searchCet.getText().toString().trim());
        showLoading();
        searchHandler.removeMessages(1);
        searchHandler.sendEmptyMessageDelayed(1, 1000);
    }

    /**
     * Bounds are set to the drawable's minimum size because drawables placed around a text field
     * draw only with bounds already set.
     */
    private Drawable getScaledDrawable(int resourceId)
    {
        Drawable result = getResources().getDrawable(resourceId);
        result.setBounds(0, 0, result.getMinimumWidth(), result.getMinimumHeight());
        return result;
    }

    /**
     * Work is posted to the button so it runs after layout, when getLocationInWindow and getWidth
     * return real values. The finger is placed centered under the button: a button at (100, 400)
     * sized 200 by 60 puts it at (200, 460). Tapping the target opens the add screen in walk-in
     * mode when addCustomerMode is 2.
     */
    final void showAddCustomerGuide()
    {
        views.addCustomerTv.post(new Runnable()
        {

            @Override
            public void run()
            {
                List<NoviceBitmapConfig> lstConfig = new ArrayList<NoviceBitmapConfig>();
                lstConfig.add(new NoviceBitmapConfig(CustomerSelectActivity.this, views.addCustomerTv,
                                R.drawable.eleventh_viewpager_bg, 0));

                int[] pos = new int[2];
                views.addCustomerTv.getLocationInWindow(pos);
                Bitmap bmpFinger = BitmapFactory.decodeResource(getResources(), R.drawable.eleventh_finger_icon);
                int x = pos[0] + views.addCustomerTv.getWidth() / 2;
                int y = pos[1] + views.addCustomerTv.getHeight();
                lstConfig.add(new NoviceBitmapConfig(bmpFinger, x, y));

                TargetViewConfig target = new TargetViewConfig(views.addCustomerTv, 1,
                                new ITargetClickLisenter()
                                {

                                    @Override
                                    public void onTargetClick()
                                    {
                                        startAddCustomer(addCustomerMode == 2);
                                    }
                                });
                NoviceGuideUtils.showTipsForView(CustomerSelectActivity.this, target, lstConfig);
            }
        });
    }

    /**
     * Builds a two-layer guide, one layer for the right menu button and one for the add button.
     * Its confirm callback moves on to showAddCustomerGuide. The keyboard is hidden first so it
     * does not cover the targets.
     */
    private void showRightButtonGuide()
    {
        Utils.hideKeyboard(this, views.searchCet);
        views.rightIbtn.post(new Runnable()
        {

            @Override
            public void run()
            {
                List<NoviceBitmapConfig> lstConfig = new ArrayList<NoviceBitmapConfig>();
                List<TargetViewConfig> lstTarget = new ArrayList<TargetViewConfig>();

                lstConfig.add(new NoviceBitmapConfig(CustomerSelectActivity.this, views.rightIbtn,
                                2130837594, 0));
                lstConfig.add(new NoviceBitmapConfig(CustomerSelectActivity.this, views.addCustomerTv,
                                R.drawable.eleventh_viewpager_bg, 0));

                // 第一层引导
                int[] pos = new int[2];
                views.rightIbtn.getLocationInWindow(pos);
                Bitmap bmpFinger = BitmapFactory.decodeResource(getResources(), R.drawable.eleventh_finger1);
                // Subtracting the bitmap width puts the finger's right edge on the button's left
                // edge, a third of the way down the button.
                int x = pos[0] - bmpFinger.getWidth();
                int y = pos[1] + views.rightIbtn.getHeight() / 3;
                lstConfig.add(new NoviceBitmapConfig(bmpFinger, x, y));

                // 第二层引导
                views.addCustomerTv.getLocationInWindow(pos);
                Bitmap bmpFinger2 = BitmapFactory.decodeResource(getResources(), R.drawable.eleventh_finger1_1);
                // The pos array is reused. Subtracting half the bitmap width centers the finger on
                // the add button's left edge, just below it.
                x = pos[0] - bmpFinger2.getWidth() / 2;
                y = pos[1] + views.addCustomerTv.getHeight();
                lstConfig.add(new NoviceBitmapConfig(bmpFinger2, x, y));

                TargetViewConfig target2 = new TargetViewConfig(views.addCustomerTv, 1,
                                null);
                lstTarget.add(target2);

                // 设置目标按钮引导
                TargetViewConfig target1 = new TargetViewConfig(views.rightIbtn, 0,
                                null);
                lstTarget.add(target1);

                NoviceGuideUtils.showTipsWithButton(CustomerSelectActivity.this, lstTarget, lstConfig, "我来开一个散客单吧",
                                new ITargetClickLisenter()
                                {

                                    @Override
                                    public void onTargetClick()
                                    {
                                        showAddCustomerGuide();
                                    }
                                });
            }
        });
    }

    private void applyThemeBackground()
    {
        View bg = findViewById(R.id.customer_select_top_rl);
        int back = ThemeFactory.getCurrentTheme().getTitleBackground();
        bg.setBackgroundResource(back);
    }

    /**
     * The recharge action always hides the add row and the right button. Other actions show the
     * row. This is called again whenever the list is cleared or a new search comes back empty, so
     * the row returns.
     */
    final void updateAddButtonVisibility()
    {
        if ("hair_action_single_recharge".equals(getIntent().getAction())) {
            views.addCustomerLl.setVisibility(View.GONE);
            views.rightIbtn.setVisibility(View.INVISIBLE);
        } else {
            views.addCustomerLl.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Calls equals on the intent action, so it needs a non-null action; onCreate sets a default
     * before calling it.
     */
    private void initTitleAndActions()
    {
        views.titleTv.setText("查找会员");
        views.rightIbtn.setVisibility(View.VISIBLE);

        // 单会员
        if (this.getIntent().getAction().equals("hair_action_single")) {
            // Single-select mode later keeps the please-add hint hidden when a search finds
            // nothing.
            singleSelectMode = true;
            views.rightIbtn.setVisibility(View.VISIBLE);
            // 隐藏新建会员按钮
            views.addCustomerTv.setVisibility(View.GONE);
            views.pleaseTv.setVisibility(View.GONE);
        } else if ("hair_action_single_recharge".equals(getIntent().getAction())) {
            singleSelectMode = true;
            views.rightIbtn.setVisibility(View.INVISIBLE);
            // 隐藏新建会员按钮
            views.addCustomerTv.setVisibility(View.GONE);
            views.pleaseTv.setVisibility(View.GONE);
        }

        // 会员卡消费,不显示新建会员列表按钮.
        if (this.getIntent().getBooleanExtra("from_card", false)) {
            views.rightIbtn.setVisibility(View.INVISIBLE);
            // A card or order flow switches the value sent to fetchCustomers from its default of 1
            // to 0.
            searchSource = 0;
        }

        // 普通消费搜索会员
        if (this.getIntent().getBooleanExtra("from_order", false)) {
            searchSource = 0;
        }

        // 引导中输入框不能输入.
        if (ApiManager.getDefaultInstance().getNoviceStatus2() == 4) {
            // While the guide is running the search box cannot take focus, so the user cannot type
            // past the guide.
            views.searchCet.setFocusable(false);
        }

        Utils.showKeyboardDelayed(this, views.searchCet);
    }

    /**
     * The progress bar and the static image share one slot, and hideLoading reverses these two
     * calls.
     */
    private void showLoading()
    {
        views.loadingPb.setVisibility(View.VISIBLE);
        views.animationIv.setVisibility(View.INVISIBLE);
    }

    final void hideLoading()
    {
        views.loadingPb.setVisibility(View.INVISIBLE);
        views.animationIv.setVisibility(View.VISIBLE);
    }

    private void bindSearchClear()
    {
        // Clearing the text triggers afterTextChanged with an empty string, which cancels any
        // pending search and resets the list and buttons.
        views.searchCet.setDrawableClickListener(new DrawableClickListener()
        {

            @Override
            public void onDrawableClick(DrawablePosition target)
            {
                switch (target) {
                case RIGHT:
                    views.searchCet.setText("");
                    views.searchCet.setRightDrawables(null);
                    break;
                default:
                    break;
                }
            }
        });
    }

    private static final int PARAM_REQUEST_NEW_TASK = 2;

    /**
     * Only RESULT_OK replies are handled; any other result code leaves this screen open.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent)
    {
        if (resultCode == RESULT_OK) {

            switch (requestCode) {
            // A canceled new task closes this screen without a result. Otherwise its reply is
            // passed back to the caller.
            case PARAM_REQUEST_NEW_TASK:
                if (intent != null) {
                    if (intent.getBooleanExtra("is_new_task_canceled", false)) {
                        CustomerSelectActivity.this.finish();
                    } else {
                        setResult(resultCode, intent);
                        finish();
                    }
                }
                break;
            // Request code 1 closes this screen without passing any result back.
            case 1:
                this.finish();
                break;
            default:
                setResult(resultCode, intent);
                finish();
                break;
            }
        }
    }

    @Override
    public void onBackPressed()
    {
        // Back is ignored while novice status 4 is active, matching the back button in onClick.
        if (ApiManager.getDefaultInstance().getNoviceStatus2() == 4) {
            return;
        }
        super.onBackPressed();
    }

    class TextSearchWatcher implements TextWatcher
    {

        @Override
        public void afterTextChanged(Editable s)
        {
            // An empty trimmed text cancels the pending search, clears the list and resets to
            // walk-in mode 2 with the matching label. A non-empty text shows the clear icon and
            // searches only if permission 10005 is granted.
            String keywords = s.toString().trim();

            if (keywords.length() < 1) {
                searchHandler.removeMessages(1);

                views.searchCet.setRightDrawables(null);
                customerAdapter.setItems((List) null);
                updateAddButtonVisibility();
                views.seachInfoNullTv.setVisibility(View.GONE);
                loadMoreTv.setVisibility(View.GONE);
                views.pleaseTv.setVisibility(View.GONE);
                loadMoreTv.setVisibility(View.GONE);
                addCustomerMode = 2;
                views.addCustomerTv.setText("散客消费");
                hideLoading();
            } else {

                // clear button show
                views.searchCet.setRightDrawables(clearDrawable);
                if (ApiManager.getInstance(CustomerSelectActivity.this).hasPermission2(10005)) {
                    searchCustomers(keywords);
                } else {
                    if (!hintShown) {
                        hintShown = true;
                        Toast.makeText(CustomerSelectActivity.this, R.string.no_permission_to_list_customer,
                                        Toast.LENGTH_SHORT).show();
                    }
                }
            }
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after)
        {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count)
        {
        }
    }

    private TextWatcher searchWatcher = new TextSearchWatcher();

    private boolean singleSelectMode = false;
    /**
     * Message code handled by searchHandler. It equals the literal 1 that searchCustomers removes
     * and posts, and the two must stay the same.
     */
    private final static int PARAM_SEARCH = 1;
    /**
     * 1 : 新建会员 2:散客消费
     */
    int addCustomerMode = 2;
    // 加载更多的会员
    boolean loadingInProgress = false;
    /**
     * Next page to request. It goes back to 1 on a new keyword and increases by one after each
     * successful result.
     */
    private int pageNumber = 1;
    /**
     * Every page loaded so far for lastSearchKeyword, in fetch order. It is cleared when the
     * keyword changes.
     */
    JsCustomerList customers = new JsCustomerList();

    class GetCustommerListTask extends NdTask
    {

        private boolean isNewSearch = false;
        private String searchKey;

        public GetCustommerListTask(Context context, int messageId)
        {
            super(context, messageId);
        }

        @Override
        protected Object runTask(Object... params)
        {
            // The finally block clears the flag whether the fetch returns or throws. An
            // NdException is returned as the task's value instead of being rethrown.
            loadingInProgress = true;
            try {
                searchKey = params[0].toString();
                isNewSearch = !searchKey.equals(lastSearchKeyword);
                // A repeated key means a load-more request, so progress 0 is published to show the
                // in-progress footer text.
                if (isNewSearch) {
                    customers.clear();
                    pageNumber = 1;
                } else {
                    publishProgress(new Integer[] { 0 });
                }
                JsCustomerList result = ApiManager.getInstance(context).fetchCustomers(searchKey, pageNumber, PageSize,
                                searchSource);
                return result;
            } catch (NdException e) {
                e.printStackTrace();
                return e;
            }finally{
                loadingInProgress = false;
            }
            
        }

        @Override
        protected void showError(NdException error)
        {
            // The footer stays visible after a failure so the user can tap it to retry the same
            // page.
            loadMoreTv.setVisibility(View.VISIBLE);
            loadMoreTv.setText("点击获取更多数据");
            hideLoading();
            Toast.makeText(context, error.getErrorMessage(), Toast.LENGTH_LONG).show();
        }

        @Override
        protected void onResult(Object result)
        {
            // The page is appended and pageNumber advanced before checking its size. A full page
            // of 30 keeps the footer visible, while 12 items hides it because a short page means
            // no more data.
            JsCustomerList newCustomers = (JsCustomerList) result;
            boolean hasMore = false;
            customers.addAll(newCustomers);
            pageNumber++;
            lastSearchKeyword = searchKey;
            loadMoreTv.setVisibility(View.VISIBLE);
            loadMoreTv.setText("点击获取更多数据");
            if (newCustomers != null && newCustomers.size() != 0) {
                if (newCustomers.size() < PageSize) {
                    hasMore = false;
                } else {
                    hasMore = true;
                }
                if (hasMore) {
                    loadMoreTv.setVisibility(View.VISIBLE);
                } else {
                    loadMoreTv.setVisibility(View.GONE);
                }
                views.addCustomerLl.setVisibility(View.GONE);
            } else {
                loadMoreTv.setVisibility(View.GONE);
                // Only an empty first page means no match. It then shows the no-result text and
                // switches the add button to new-member mode 1. An empty later page only hides the
                // footer.
                if (isNewSearch) {
                    loadMoreTv.setVisibility(View.GONE);
                    updateAddButtonVisibility();
                    views.seachInfoNullTv.setVisibility(View.VISIBLE);
                    views.addCustomerTv.setText("新建会员");
                    addCustomerMode = 1;
                    if (!singleSelectMode) {
                        views.pleaseTv.setVisibility(View.VISIBLE);
                    }
                }
            }

            // If the box was emptied while the request ran, the late result is not shown and the
            // walk-in state is restored, so a cleared list is not filled again.
            if (views.searchCet.getText().toString().length() < 1) {
                customerAdapter.setItems((List) null);
                updateAddButtonVisibility();
                addCustomerMode = 2;
                views.addCustomerTv.setText("散客消费");
                views.seachInfoNullTv.setVisibility(View.GONE);
                loadMoreTv.setVisibility(View.GONE);
                views.pleaseTv.setVisibility(View.GONE);
            } else {
                customerAdapter.setItems(customers);
                // The add row is visible only when the accumulated list is empty.
                views.addCustomerLl.setVisibility((CollectionUtils.isEmpty(customers)? View.VISIBLE : View.GONE));
            }

            hideLoading();
        }

        /**
         * Shows the in-progress footer text and then passes the values on to the base progress
         * handler.
         */
        protected void showProgress(Integer... progress)
        {
            loadMoreTv.setVisibility(View.VISIBLE);
            loadMoreTv.setText("正在获取数据中...");
            super.onProgressUpdate(progress);
        }

        @Override
        protected void onProgressUpdate(Integer... values)
        {
            showProgress(values);
        }
    }

    private CustomerListAdapter customerAdapter = null;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        LogUtil.logInfo("onCreate");

        super.onCreate(savedInstanceState);
        // The layout must be set before inject, and inject must run before any views field is used
        // below.
        setContentView(R.layout.customer_select);

        ViewInject.inject(views, this);

        applyThemeBackground();
        views.leftIbtn.setOnClickListener(this);
        views.rightIbtn.setOnClickListener(this);
        views.rightIbtn.setImageResource(R.drawable.button_sourse_newcustomer_or_listbtn_bg);
        views.searchCet.addTextChangedListener(searchWatcher);

        loadingDrawable = getScaledDrawable(R.drawable.search_progress_bg_drawable);
        clearDrawable = getScaledDrawable(R.drawable.search_clear_drawable_selector);

        views.searchCet.setCompoundDrawables(null, null, null, null);
        bindSearchClear();
        views.animationIv.setImageDrawable(loadingDrawable);
        views.loadingPb.setVisibility(View.INVISIBLE);

        updateAddButtonVisibility();
        views.addCustomerTv.setOnClickListener(this);
        views.seachInfoNullTv.setVisibility(View.GONE);

        views.pleaseTv.setVisibility(View.GONE);

        // The footer is added before setAdapter because ListView expects footers to be added
        // before an adapter is set.
        loadMoreTv = new TextView(this);
        loadMoreTv.setVisibility(View.GONE);
        loadMoreTv.setGravity(Gravity.CENTER);
        loadMoreTv.setText("点击获取更多");
        loadMoreTv.setPadding(0, 15, 0, 15);
        loadMoreTv.setOnClickListener(new View.OnClickListener()
        {

            @Override
            public void onClick(View v)
            {
                // The footer sends the current searchKeyword. That equals lastSearchKeyword after
                // a successful load, so the task appends the next page instead of starting over.
                if (!loadingInProgress) {
                    new GetCustommerListTask(CustomerSelectActivity.this, 0).execute(searchKeyword);
                }
            }
        });

        views.customerLv.addFooterView(loadMoreTv);

        customerAdapter = new CustomerListAdapter(this);
        views.customerLv.setAdapter(customerAdapter);
        views.customerLv.setOnItemClickListener(customerAdapter);

        // The default action keeps initTitleAndActions from calling equals on null and lets the
        // add screen receive an action.
        if (getIntent().getAction() == null) {
            getIntent().setAction("hair_action_combo");
        }
        initTitleAndActions();
        // Without permission 10001 both ways into the add screen are hidden, after
        // initTitleAndActions has set them.
        if (!ApiManager.getInstance(this).hasPermission2(10001)) {
            views.addCustomerLl.setVisibility(View.GONE);
            this.findViewById(R.id.customer_select_rightmenu_ibtn).setVisibility(View.INVISIBLE);
        }
        if (ApiManager.getDefaultInstance().getNoviceStatus2() == 4) {
            showRightButtonGuide();
        }

        views.searchCet.setOnTouchListener(new View.OnTouchListener()
        {

            @Override
            public boolean onTouch(View v, MotionEvent event)
            {
                return false;
            }
        });

        views.searchCet.setOnFocusChangeListener(new View.OnFocusChangeListener()
        {

            @Override
            public void onFocusChange(View v, boolean hasFocus)
            {
                // The statistics event recorded depends on whether the add row is showing when
                // focus changes.
                if (views.addCustomerLl.getVisibility() == View.GONE) {
                    CountStatistics.getInstance(CustomerSelectActivity.this).recordEvent(CustomerSelectActivity.this,
                                    "dwcz_add_cz", "dwcz_add_cz_czhy", "0", null, false);
                } else {
                    CountStatistics.getInstance(CustomerSelectActivity.this).recordEvent(CustomerSelectActivity.this,
                                    "dwcz_add_d", "dwcz_add_d_czhy", "0", null, true);
                }
            }
        });
    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId()) {
        case R.id.customer_select_back_ibtn:
            // Back is ignored during novice status 4, as in onBackPressed.
            if (ApiManager.getDefaultInstance().getNoviceStatus2() != 4) {
                finish();
            }
            break;
        case R.id.customer_select_rightmenu_ibtn:
            // The right menu button always opens the add screen in member mode, whatever
            // addCustomerMode is.
            startAddCustomer(false);
            CountStatistics.getInstance(this).recordEvent(this, "dwcz_add_d", "dwcz_add_d_xjhy", "0", null, true);
            break;
        case R.id.eleventh_novice_hairstyles_addcustomer_tv:
            startAddCustomer(addCustomerMode == 2);
            // Walk-in statistics are recorded only when the button shows the walk-in label, which
            // goes with mode 2.
            if (views.addCustomerTv.getText().toString().equals("散客消费")) {
                CountStatistics.getInstance(CustomerSelectActivity.this).recordEvent(CustomerSelectActivity.this, "dwcz_add_d", "dwcz_add_d_skxf", "0", null, true);
            }
            break;
        default:
            break;
        }
    }

    /**
     * Runs when the delayed search message arrives, using whatever searchKeyword holds at that
     * moment, which is the latest one typed.
     */
    final Handler searchHandler = new Handler()
    {

        @Override
        public void handleMessage(Message msg)
        {
            switch (msg.what) {
            case PARAM_SEARCH:
                new GetCustommerListTask(CustomerSelectActivity.this, 0).execute(searchKeyword);
                break;
            default:
                break;
            }
        }
    };

    /**
     * Source value sent with each fetch. It defaults to 1, and initTitleAndActions sets it to 0
     * for card and order flows.
     */
    private int searchSource = 1;
}
