/*
 * Web screen that hosts a pull-to-refresh HTML5 web view and adapts its native title bar to the
 * page shown. onCreate binds the views, then loadPage reads the NAME URL or the STRS tab list from
 * the intent. loadPage wires WebClient and the JavaScript interface, and sets up per-page extras:
 * right-button actions, first-run guide overlays and a staff position selector. The page talks
 * back through WebClient's URL hooks, through the WebBroadCastReceiver registered between onResume
 * and onPause, and through EventBus events. Shared state such as loadError, positions,
 * selectedPosition and the date range lives in package-private fields that the helper classes read
 * and write.
 */
package com.nd.hairdressing.page.common;

import android.app.Service;
import android.content.IntentFilter;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.nd.hairdressing.EventType;
import com.nd.hairdressing.R;
import com.nd.hairdressing.common.tools.ViewInject;
import com.nd.hairdressing.common.utils.StringUtil;
import com.nd.hairdressing.common.utils.SystemUtil;
import com.nd.hairdressing.dao.net.RequestUrl;
import com.nd.hairdressing.dao.net.model.JsSystemConfig;
import com.nd.hairdressing.manager.impl.ApiManager;
import com.nd.hairdressing.page.BaseFragmentActivity;
import com.nd.hairdressing.page.BaseFragmentActivity.OnTabChangedListener;
import com.nd.hairdressing.page.shopmanager.invoicing.ShopEventType;
import com.nd.hairdressing.theme.ThemeFactory;
import com.nd.hairdressing.util.ConfigHelper;
import com.nd.hairdressing.util.LogUtil;
import com.nd.hairdressing.util.noviceguide.NoviceGuideUtils;
import com.nd.hairdressing.util.noviceguide.SubGuideData;
import com.nd.hairdressing.util.statistics.CountStatistics;
import com.nd.hairdressing.view.HTML5WebView;
import com.nd.hairdressing.view.JavaScriptInterface;
import com.nd.hairdressing.view.NavigationSlidingMenu;
import com.nd.hairdressing.view.showtipview.ShowTipsView;

import de.greenrobot.event.EventBus;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * web前端链接显示
 */
public class WebActivity extends BaseFragmentActivity implements View.OnClickListener {

    //新手引导相关
    private static final String SGUIDE_WEB_ANALYSE = "sguide_web_analyse";//经营分析
    /**
     * Keys for the run-once guide flags. Once a guide is shown, its key is written both to
     * ConfigHelper and to SubGuideData.
     */
    private static final String SGUIDE_WEB_TRADE = "sguide_web_trade";//营业记录
    private static final String SGUIDE_WEB_OPERATOR = "sguide_web_operator";//操作日志

    /**
     * Tab text views from createTabBar. TabClickListener walks them so that only the clicked tab
     * stays selected.
     */
    View[] tabViews2;

    /**
     * The intent's NAME extra. It is null when the screen was opened with a STRS tab list instead.
     */
    String url;

    /**
     * The STRS extra, read as label/path pairs. Length 2 is a single page with its path at index
     * 1. Length 4 gives two tabs labelled by indexes 0 and 2 and loaded from indexes 1 and 3.
     */
    String[] tabUrls;
    /**
     * WebClient sets this from the latest URL that carries a position parameter. A later URL
     * without that parameter leaves it unchanged.
     */
    String positionParam;//1代表需要显示员工业绩选择条件
    /**
     * WebClient sets this from the time parameter; a non-empty value is shown as the subtitle.
     */
    String timeParam;// 时间显示条件

    HTML5WebView webView;
    /**
     * Set by updateBackFlag. The receiver's title branch combines it with canGoBack to choose
     * between the menu icon and the back icon.
     */
    boolean hasBackButton = false;
    private boolean paused = false;

    /**
     * The receiver clears this when a title arrives for a page that is not an entry page or that
     * has web history.
     */
    boolean useMenuBack = true;//控制返回类型,true:返回菜单 false:返回上一页

    /**
     * Created in onCreate only when url is set. The left button toggles it while useMenuBack
     * holds.
     */
    private NavigationSlidingMenu slidingMenu7;

    /**
     * True when the screen was opened with a tab list. The left button then finishes the screen
     * instead of stepping back through web history.
     */
    private boolean fromTabs = false;

    /**
     * Cleared after the receiver launches a tab screen and set again in onResume. As a result, a
     * burst of tab broadcasts that arrives before this screen pauses starts only one new screen.
     */
    boolean canOpenTab = true;//是否可以打开新的tab页

    private PopupWindow saleDatePopup;

    /**
     * dateType, startDate and endDate come from the last SaleDateSelect event, and
     * SalesReportClickListener reopens the date picker with that range.
     */
    int dateType;//时间范围type

    long startDate;

    long endDate;

    private View tabContainer;

    /**
     * Registered in onResume and unregistered in onPause, so only the screen in front receives
     * page broadcasts.
     */
    private WebBroadCastReceiver broadcastReceiver = new WebBroadCastReceiver(
            this);

    ViewHolder viewHolder = new ViewHolder(this);

    /**
     * Shared with WebClient and LoaderListener: onReceivedError sets both fields, and a new load
     * clears them. The status icon stays visible after a finish only while both are set.
     */
    boolean loadError = false;
    String errorMessage = null;

    //员工业绩选择
    Drawable arrowDownDrawable;
    private Drawable arrowUpDrawable;
    /**
     * Built only for the employee performance page. Index 0 is the all-staff entry with an empty
     * id, followed by the configured positions. The popup adapter shares this list.
     */
    List<JsSystemConfig.JsExecutePosition> positions;
    PopupWindow positionPopup;
    /**
     * Index into positions; it starts at 0, the all-staff entry.
     */
    int selectedPosition;

    //新手引导提示
    ShowTipsView saleGuideTips;
    /**
     * Created only on the first visit with guides enabled, so it may be null; onKeyDown checks it
     * before use.
     */
    ShowTipsView operatorGuideTips;

    //经营数据
    PopupWindow analyseGuidePopup;


    /**
     * setCompoundDrawables draws with the drawable's own bounds, so the bounds are set to its
     * minimum size first. WebClient calls this for cross-shop pages, and the WebCrossShop event
     * calls it too.
     */
    void setTitleArrow(boolean hasArrow) {
        if (hasArrow) {
            Drawable drawable = getResources().getDrawable(R.drawable.ic_arrow_blue);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            viewHolder.titleTv.setCompoundDrawables(drawable, null, null, null);
        } else {
            viewHolder.titleTv.setCompoundDrawables(null, null, null, null);
        }
    }

    /**
     * Puts the menu icon back on the left button. The receiver calls this when an entry page with
     * no history reports its title.
     */
    @Override
    protected void initSlidingMenu() {
        if (viewHolder.leftIbtn != null)
            viewHolder.leftIbtn.setImageResource(R.drawable.selector_icon_menu);
    }


    /**
     * Used for both page loads and JavaScript calls. loadError is cleared first so that
     * WebClient.onPageStarted shows the loading icon instead of a stale failure.
     */
    public void loadUrl(String url) {
        this.loadError = false;
        this.webView.loadUrl(url);
    }

    /**
     * Hides the title text and inserts the tab bar at index 1 of the title's parent. With weight 1
     * and zero width, the bar takes all the remaining width.
     */
    private void createTabs(String[] tabs, OnTabChangedListener listener) {
        ViewGroup parent = (ViewGroup) viewHolder.titleTv.getParent();
        viewHolder.titleTv.setVisibility(View.GONE);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                0,
                LinearLayout.LayoutParams.MATCH_PARENT);
        params.weight = 1;
        tabContainer = createTabBar(tabs, listener);
        parent.addView(tabContainer, 1, params);
    }

    /**
     * Makes one orange text view per label. The first tab gets the middle background, the last
     * gets the right one, and any in between get the middle one. With two labels, tab 0 is middle
     * and tab 1 is right. Tab 0 starts selected, and onTabChanged(0) fires once so its page loads
     * at once.
     */
    private View createTabBar(String[] tabs, OnTabChangedListener listener) {
        LinearLayout tabBarLayout = new LinearLayout(this);
        tabBarLayout.setGravity(Gravity.CENTER);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                0,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        params.weight = 1;
        // Null labels give an empty bar with no tabs.
        int count = tabs == null ? 0 : tabs.length;
        int normalColor = getResources().getColor(R.color.orange);
        View[] views = new View[count];
        tabViews2 = views;
        for (int i = 0; i < count; i++) {
            TextView tv = new TextView(this);
            tv.setTextColor(normalColor);
            tv.setText(tabs[i]);
            tv.setPadding(10, 0, 10, 0);
            tv.setGravity(Gravity.CENTER);
            if (i == 0) {
                tv.setBackgroundResource(ThemeFactory.getTheme().getTabMiddleBackground());
            } else if (i == count - 1) {
                tv.setBackgroundResource(ThemeFactory.getTheme().getTabRightBackground());
            } else {
                tv.setBackgroundResource(ThemeFactory.getTheme().getTabMiddleBackground());
            }

            TabClickListener tabLis = new TabClickListener(this, listener, i);
            tv.setOnClickListener(tabLis);
            views[i] = tv;
            tv.setSelected(i == 0);
            tabBarLayout.addView(tv, params);
        }
        if (listener != null) {
            listener.onTabChanged(0);
        }
        LinearLayout containLayout = new LinearLayout(this);
        containLayout.setGravity(Gravity.CENTER);
        containLayout.addView(tabBarLayout);
        return containLayout;
    }

    /**
     * Marks the listed entry pages. On these pages, a title broadcast that arrives while web
     * history is empty restores the menu button instead of the back button. url must not be null;
     * loadPage calls this only when it is set.
     */
    private void updateBackFlag(String url) {
        hasBackButton = url.equals(RequestUrl.SALE_SUMMARY)
                || url.equals(RequestUrl.SHOP_DATA)
                || url.equals(RequestUrl.EMPLOYEE_PERFORMANCE)
                || url.equals(RequestUrl.BUSINESS_RECORD)
                || url.equals(RequestUrl.SHOP_REPORT)
                || url.equals(RequestUrl.SHOP_HOME)
                || url.equals(RequestUrl.SHOP_ANALYSIS)
                || url.equals(RequestUrl.OPERATION_LOG);
    }

    /**
     * Splits the query after the first ? into a map from each key to all of its URL-decoded
     * values, in order. Null, empty or ?-less input gives an empty map. E.g. a?x=1&x=2&y gives x
     * mapped to [1, 2] and y mapped to [""]. A trailing & adds an empty key with an empty value.
     */
    static Map parseQueryParams(String strs) {
        Map<String, String[]> params = new HashMap<String, String[]>();
        if (strs == null) {
            return params;
        }
        if (strs.length() == 0) {
            return params;
        }
        int begin = strs.indexOf("?");
        if (begin == -1) {
            return params;
        }

        String param = strs.substring(begin + 1, strs.length());
        if (param == null || param.length() <= 0) {
            return params;
        }
        int start = 0;
        int end;
        do {
            int seperate = param.indexOf("&", start);
            // end is one past the next &, or 0 when no & is left. The 0 case both selects the
            // last-segment branch and ends the loop.
            end = seperate + 1;
            String one = "";
            if (end > 0) {
                one = param.substring(start, end - 1);
                start = end;
            } else {
                one = param.substring(start);
            }
            // The limit of 2 keeps any later = inside the value, e.g. k=a=b gives the value a=b.
            String[] strss = one.split("=", 2);
            String key = strss[0];
            String value = strss.length == 1 ? "" : strss[1];
            try {
                // A malformed percent escape makes decode throw, which leaves the raw value in
                // place.
                value = URLDecoder.decode(value, "UTF-8");
            } catch (Exception e) {

            }
            String[] values = null;
            if (!params.containsKey(key)) {
                // A repeated key grows its array by one, with earlier values kept first.
                values = new String[]{value};
            } else {
                String[] oldValues = params.get(key);
                int vOldLength = oldValues.length;
                values = new String[vOldLength + 1];
                System.arraycopy(oldValues, 0, values, 0, vOldLength);
                values[vOldLength] = value;
            }
            params.put(key, values);
        } while (end > 0);
        return params;
    }

    private void setTitleBackground() {
        View titleLayout = findViewById(R.id.layout_title);
        titleLayout.setBackgroundResource(ThemeFactory.getTheme().getTitleBackground());
    }

    /**
     * Reads NAME and STRS from the intent and starts loading. With NAME, the page-specific extras
     * are set up, then the URL with app_type added is loaded and the back flag computed. Without
     * NAME, a two-item STRS list loads its path directly and a four-item list builds two tabs.
     * JavaScript is enabled, and the interface is exposed as android, before any load.
     */
    public void loadPage() {
        viewHolder.titleTv.setText(getResources().getString(R.string.title_activity_web));
        url = getIntent().getExtras().getString("NAME");
        tabUrls = getIntent().getStringArrayExtra("STRS");

        WebSettings webset = webView.getSettings();
        webset.setJavaScriptEnabled(true);// 注入JS
        JavaScriptInterface jsi = new JavaScriptInterface(WebActivity.this);
        //加入回调接口
        WebClient webClient = new WebClient(WebActivity.this, jsi);
        webView.setWebViewClient(webClient);
        webView.addJavascriptInterface(jsi, "android");//调用函数别称
        if (url != null) {
            // The business record and operation log pages get a search button and a first-run
            // guide. The sales summary page hides the right button. The staff performance page
            // gets its guide and the position selector.
            if (url.equals(RequestUrl.BUSINESS_RECORD)) {
                viewHolder.rightIbtn.setImageResource(R.drawable.ic_interval_time);
                viewHolder.rightIbtn.setVisibility(View.VISIBLE);
                viewHolder.rightIbtn.setOnClickListener(new BusinessLogClickListener(WebActivity.this));
                showSaleGuide();
            } else if (url.equals(RequestUrl.OPERATION_LOG)) {
                viewHolder.rightIbtn.setImageResource(R.drawable.ic_interval_time);
                viewHolder.rightIbtn.setVisibility(View.VISIBLE);
                viewHolder.rightIbtn.setOnClickListener(new OperationLogClickListener(WebActivity.this));
                showOperatorGuide();
            } else if (url.equals(RequestUrl.SALE_SUMMARY)) {
                viewHolder.rightIbtn.setVisibility(View.INVISIBLE);
            } else if (url.equals(RequestUrl.EMPLOYEE_PERFORMANCE)) {
                showAnalyseGuide();
                initPositionData();
            }
            LogUtil.logDebug(buildUrlWithAppType());
            // Goes through loadUrl so that loadError is reset; the tab paths below call
            // webView.loadUrl directly.
            loadUrl(buildUrlWithAppType());
            updateBackFlag(url);
        } else {
            if (tabUrls != null) {//页面有tab
                fromTabs = true;
                if (tabUrls.length == 2) {//没有tab的页面
                    // A two-item list is one label/path pair, so only the path at index 1 is
                    // loaded.
                    webView.loadUrl(RequestUrl.getBaseUrl() + tabUrls[1]);
                } else if (tabUrls.length == 4) {//有tab页面
                    // Labels sit at even indexes; TabChangedListener maps each tab index back to
                    // the path at index 1 or 3.
                    String[] tabs = new String[]{tabUrls[0], tabUrls[2]};
                    createTabs(tabs, new TabChangedListener(this));
                }
            }
        }
    }

    /**
     * 增加app_type
     * 如果有锚点的先把锚点后面拿下来，添加app_type再把锚点追加上
     */
    private String buildUrlWithAppType() {
        // Returns url unchanged when it is empty or already names app_type. E.g. page?id=3#top
        // becomes page?id=3&app_type=T#top. The ? test looks only before the #, the parameter is
        // appended at the end, and then the fragment is cut out and re-appended. page#top becomes
        // page?app_type=T#top.
        String requestUrl = url;
        if (!StringUtil.isEmpty(url)) {
            if (!url.contains("app_type")) {
                String tail = null;
                if (url.contains("#")) {//取锚点
                    tail = url.substring(url.indexOf("#"), url.length());
                }
                if ((tail == null ? url : url.substring(0, url.indexOf("#"))).contains("?")) {
                    requestUrl = url + "&app_type=" + ApiManager.getInstance().getAppType();
                } else {
                    requestUrl = url + "?app_type=" + ApiManager.getInstance().getAppType();
                }
                if (!StringUtil.isEmpty(tail)) {
                    requestUrl = requestUrl.replace(tail, "") + tail;
                }
            }
        }
        return requestUrl;
    }


    /**
     * Left button: the sales report page closes outright. Otherwise the sliding menu toggles while
     * useMenuBack holds and the menu exists, and a tab screen finishes. A single page steps back
     * in web history, but finishes instead when a full-screen custom view is showing or there is
     * no history left.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ibtn_left:
                if (url != null && url.equals(RequestUrl.SALES_REPORT)) {//当前页面直接返回到首页
                    finish();
                } else {
                    if (url != null && url.equals(RequestUrl.SALE_SUMMARY)) {
                        if (saleDatePopup != null) {
                            saleDatePopup.dismiss();
                        }
                    }
                    if (useMenuBack && slidingMenu7 != null) {
                        slidingMenu7.getSlidingMenu().toggle();
                    } else {
                        if (fromTabs) {
                            this.finish();
                        } else {
                            if (!this.webView.inCustomView() && this.webView.canGoBack()) {
                                this.webView.goBack();
                            } else {
                                this.finish();
                            }
                        }
                    }
                }
                break;
            case R.id.position_selector_tv:
                // The arrow points up while the popup is open; DismissListener turns it back down.
                viewHolder.positionIv.setImageDrawable(arrowUpDrawable);
                showPositionPopup();
                //员工业绩_全部员工
                CountStatistics.getInstance(this).onEvent(this, "bbtj_ygyj", "bbtj_ygyj_qbyg", "0", null, false);
                break;
            case R.id.rb_date_day:
                // Each date button calls the page's selectDate with a unit name and closes the
                // date popup.
                loadUrl("javascript:selectDate(\"day\")");
                saleDatePopup.dismiss();
                break;
            case R.id.rb_date_week:
                loadUrl("javascript:selectDate(\"week\")");
                saleDatePopup.dismiss();
                break;
            case R.id.rb_date_month:
                loadUrl("javascript:selectDate(\"month\")");
                saleDatePopup.dismiss();
                break;
        }
    }

    /**
     * Order matters. Views must be injected before any viewHolder use, and webView is taken from
     * the pull-to-refresh wrapper before loadPage. The sliding menu and the sales report button
     * are set up after loadPage has read url.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web);
        ViewInject.inject(viewHolder, this);
        setTitleBackground();
        viewHolder.leftIbtn.setOnClickListener(this);
        webView = viewHolder.pullRefreshWebView.getRefreshableView();
        webView.setLoaderListener(new LoaderListener(this));
        loadPage();
        // The sliding menu exists only for NAME pages, so tab screens never toggle it.
        if (url != null) slidingMenu7 = new NavigationSlidingMenu(this, url);
        if (RequestUrl.SALES_REPORT.equals(url)) {
            viewHolder.rightIbtn.setVisibility(View.VISIBLE);
            viewHolder.rightIbtn.setImageResource(R.drawable.ic_sales_report);
            viewHolder.rightIbtn.setOnClickListener(new SalesReportClickListener(this));
        }

    }

    /**
     * Detaches the web view from its parent before destroying it. webView is nulled afterwards,
     * and the receiver's null checks rely on that.
     */
    @Override
    public void onDestroy() {
        if (slidingMenu7 != null) slidingMenu7.unregisterEvents();
        EventBus.getDefault().unregister(this);
        super.onDestroy();
        ((ViewGroup) webView.getParent()).removeView(webView);

        webView.removeAllViews();
        webView.destroy();
        webView = null;
    }

    public void onEventMainThread(EventType.WebCrossShop crossShopEvent) {
        setTitleArrow(crossShopEvent.crossShop);
    }

    /**
     * Stores the chosen range for the next picker launch and passes it to the page. E.g. start
     * 1000 and end 2000 give javascript:selectDate(1000,2000).
     */
    public void onEventMainThread(ShopEventType.SaleDateSelect saleDateSelect) {
        dateType = saleDateSelect.rangeType;
        startDate = saleDateSelect.startTime;
        endDate = saleDateSelect.endTime;
        loadUrl(String.format("javascript:selectDate(%d,%d)",
                saleDateSelect.startTime, saleDateSelect.endTime));
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Each back press closes one open guide, checked in this order: the sales guide, the
        // operator guide, then the analysis popup. The screen finishes only when none is open, and
        // back never steps through web history here.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (saleGuideTips != null && saleGuideTips.isShown()) {
                saleGuideTips.hide();
            } else if (operatorGuideTips != null && operatorGuideTips.isShown()) {
                operatorGuideTips.hide();
            } else if (analyseGuidePopup != null && analyseGuidePopup.isShowing()) {
                analyseGuidePopup.dismiss();
            } else
                finish();
            return false;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    protected void onPause() {
        paused = true;
        // Unregistering a receiver that is not registered throws, so such a failure is only
        // logged.
        try {
            unregisterReceiver(this.broadcastReceiver);
        } catch (Exception e) {
            LogUtil.logWarn(e.getMessage());
        }
        super.onPause();
    }

    @Override
    protected void onResume() {
        IntentFilter iFilter = new IntentFilter();
        iFilter.addAction("com.muroqiu.receive.title");
        iFilter.addAction("com.muroqiu.receive.data");
        iFilter.addAction("com.muroqiu.receive.data.tab");
        registerReceiver(this.broadcastReceiver, iFilter);
        if (paused) paused = false;
        if (slidingMenu7 != null) slidingMenu7.restoreMenuVisibility();
        canOpenTab = true;
        super.onResume();
    }

//————————员工业绩选择————————————————————————————————————————————————————————————————————

    /**
     * 初始化员工业绩页面弹出所需要的数据
     */
    private void initPositionData() {
        // Swaps the plain title for the position selector. A synthetic all-staff entry with an
        // empty id is prepended, so index 0 sends an empty id to the page, and the configured
        // positions follow. Both arrow drawables are loaded here, and DismissListener needs
        // arrowDownDrawable, so this must run before the popup can close.
        viewHolder.positionSelectorLl.setVisibility(View.VISIBLE);
        viewHolder.titleTv.setVisibility(View.GONE);
        viewHolder.positionTv.setOnClickListener(this);
        positions = new ArrayList<>();
        JsSystemConfig.JsExecutePosition position = new JsSystemConfig.JsExecutePosition();
        position.setId("");
        position.setName("全部员工");
        positions.add(position);
        positions.addAll(ApiManager.getSystemConfig().getExecutePostions());
        arrowDownDrawable = getResources().getDrawable(R.drawable.ic_drop_down);
        arrowDownDrawable.setBounds(0, 0, arrowDownDrawable.getMinimumWidth(), arrowDownDrawable.getMinimumHeight());
        arrowUpDrawable = getResources().getDrawable(R.drawable.ic_drop_up);
        arrowUpDrawable.setBounds(0, 0, arrowUpDrawable.getMinimumWidth(), arrowUpDrawable.getMinimumHeight());
    }

    /**
     * 弹出员工的筛选框
     */
    private void showPositionPopup() {
        // The popup is built once and reused, and the adapter receives the shared positions list
        // before the popup first shows. It is focusable and touchable outside, and it has a
        // background drawable, so a tap outside closes it and triggers DismissListener.
        if (positionPopup == null) {
            LayoutInflater layoutInflater = (LayoutInflater) getSystemService(Service.LAYOUT_INFLATER_SERVICE);
            View layout = layoutInflater.inflate(R.layout.popup_spinner, null);
            ListView mListView = (ListView) layout.findViewById(R.id.spinnerList);
            PositionSelectAdatper adatper = new PositionSelectAdatper(this);
            mListView.setAdapter(adatper);
            adatper.setItems(positions);
            mListView.setOnItemClickListener(new PositionItemClickListener(this, adatper));
            positionPopup = new PopupWindow(layout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
            positionPopup.setOutsideTouchable(true);
            positionPopup.setOnDismissListener(new DismissListener(this));
        }
        positionPopup.update();
        positionPopup.setBackgroundDrawable(new BitmapDrawable());
        positionPopup.showAsDropDown(viewHolder.positionTv);
    }

    //————————营业记录新手引导—————————————————————————————————————————————————————————————————————————

    private void showSaleGuide() {
        // Runs only when novice guides are on and this guide's flag is unset. It then sets the
        // flag in both ConfigHelper and SubGuideData, so the guide shows once. The target list
        // holds the right button twice, and SaleTipCreator positions both bubbles from element 0.
        if (NoviceGuideUtils.shown) {
            if (!SubGuideData.getFlag(SGUIDE_WEB_TRADE)) {

                saleGuideTips = new ShowTipsView(this);
                saleGuideTips.setDelay(200);
                ArrayList<View> arrayList = new ArrayList<>();
                arrayList.add(viewHolder.rightIbtn);
                arrayList.add(viewHolder.rightIbtn);
                saleGuideTips.setTargetViews(arrayList);
                saleGuideTips.setIsCircle(true);
                saleGuideTips.show(this);
                ConfigHelper.getInstance().putBoolean(SGUIDE_WEB_TRADE, true);
                SubGuideData.setFlag(SGUIDE_WEB_TRADE, true);
                saleGuideTips.setCreateInterface(new SaleTipCreator(this));
                saleGuideTips.setOnClickListener(new SaleTipClickListener(this));
            }
        }
    }


    //————————操作日志新手引导—————————————————————————————————————————————————————————————————————————


    private void showOperatorGuide() {
        // Same run-once rule as the sales guide, with a single target, the right button;
        // OperatorTipCreator builds its tip.
        if (NoviceGuideUtils.shown) {
            if (!SubGuideData.getFlag(SGUIDE_WEB_OPERATOR)) {

                operatorGuideTips = new ShowTipsView(this);
                operatorGuideTips.setDelay(200);
                operatorGuideTips.setTarget(viewHolder.rightIbtn);
                operatorGuideTips.setIsCircle(true);
                operatorGuideTips.show(this);
                ConfigHelper.getInstance().putBoolean(SGUIDE_WEB_OPERATOR, true);
                SubGuideData.setFlag(SGUIDE_WEB_OPERATOR, true);
                operatorGuideTips.setCreateInterface(new OperatorTipCreator(this));
                operatorGuideTips.setOnClickListener(new OperatorTipClickListener(this));
            }
        }
    }


    /**
     * Same run-once rule. The guide is an image stretched over a popup the size of the screen, and
     * tapping the image closes it.
     */
    private void showAnalyseGuide() {
        if (NoviceGuideUtils.shown) {
            if (!SubGuideData.getFlag(SGUIDE_WEB_ANALYSE)) {
                ImageView imageView = new ImageView(this);
                imageView.setImageDrawable(getResources().getDrawable(R.drawable.bg_guide_analyse));
                imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                int[] ints = SystemUtil.getScreenSize(this);
                analyseGuidePopup = new PopupWindow(imageView, ints[0], ints[1]);
                // Posted so the popup shows after the web view is attached, since a popup shown
                // during onCreate has no window token.
                webView.post(new ShowAnalyseRunnable(this));
                ConfigHelper.getInstance().putBoolean(SGUIDE_WEB_ANALYSE, true);
                SubGuideData.setFlag(SGUIDE_WEB_ANALYSE, true);
                imageView.setOnClickListener(new AnalyseClickListener(this));
            }
        }
    }

}
