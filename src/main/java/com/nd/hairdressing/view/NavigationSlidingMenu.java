/*
 * Builds the navigation drawer for the host activity and runs a customer search inside it. The
 * constructors call init, which attaches a SlidingMenu to the activity, shows or hides menu
 * entries by permission, marks the entry for the current page, and wires the search box. Text
 * typed in the search box goes through TextSearchWatcher to search, which waits one second. If the
 * keyword has not changed by then, searchHandler starts GetCustommerListTask, whose onResult fills
 * the result list and the footer used for paging. That task shares keyword, lastKeyword,
 * pageIndex, customers and loading with this object. Taps on entries go to EventListener, which
 * starts the target page and then closes the drawer, or finishes the host activity when it is not
 * the home page. The host must call unregisterEvents to undo the EventBus registration made in
 * init.
 */
package com.nd.hairdressing.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.drawee.view.SimpleDraweeView;
import com.nd.hairdressing.EventType;
import com.nd.hairdressing.GlobalSetting;
import com.nd.hairdressing.R;
import com.nd.hairdressing.common.base.NdException;
import com.nd.hairdressing.common.utils.CollectionUtils;
import com.nd.hairdressing.common.utils.ImageLoaderUtils;
import com.nd.hairdressing.dao.net.RequestUrl;
import com.nd.hairdressing.dao.net.model.JsCustomerList;
import com.nd.hairdressing.dao.net.model.JsWorker;
import com.nd.hairdressing.manager.impl.ApiManager;
import com.nd.hairdressing.module.chat.mochat.interfaces.sync.MoChatSession;
import com.nd.hairdressing.module.chat.mochat.interfaces.sync.MoChatSessionFactory;
import com.nd.hairdressing.page.HomePageActivity;
import com.nd.hairdressing.page.businesspromoting.MarketCampaignActivity;
import com.nd.hairdressing.page.businesspromoting.MarketingCampaignUpdateActivityActivity;
import com.nd.hairdressing.page.businesspromoting.MarketingCampaignUpdateAverageActivity;
import com.nd.hairdressing.page.businesspromoting.MarketingCampaignUpdateNewActivity;
import com.nd.hairdressing.page.common.WorkerIntroduceActivity;
import com.nd.hairdressing.page.common.adapter.HomeSearchListAdapter;
import com.nd.hairdressing.page.common.guidebefore.GuideActivity;
import com.nd.hairdressing.page.reportstatis.CrossShopConsumeReportActivity;
import com.nd.hairdressing.page.setting.ManagerSettingActivity;
import com.nd.hairdressing.page.setting.SettingActivity;
import com.nd.hairdressing.page.shopmanager.DailyExpensesActivity;
import com.nd.hairdressing.page.shopmanager.ReturnVisitActivity;
import com.nd.hairdressing.page.shopmanager.SuggestionBoxActivity;
import com.nd.hairdressing.page.shopmanager.invoicing.InvoicingActivity;
import com.nd.hairdressing.page.shopmanager.invoicing.InvoicingGoodsManageActivity;
import com.nd.hairdressing.page.shopoperation.CustomerListActivity;
import com.nd.hairdressing.page.shopoperation.OrderTimeActivity;
import com.nd.hairdressing.page.shopoperation.WorkEventType;
import com.nd.hairdressing.page.shopsetting.CardTypeListActivity;
import com.nd.hairdressing.page.shopsetting.CommissionSettingActivity;
import com.nd.hairdressing.page.shopsetting.CouponKindListActivity;
import com.nd.hairdressing.page.shopsetting.ServiceListActivity;
import com.nd.hairdressing.page.shopsetting.ShopInfoActivity;
import com.nd.hairdressing.page.shopsetting.StaffListActivity;
import com.nd.hairdressing.theme.ThemeFactory;
import com.nd.hairdressing.util.ConfigHelper;
import com.nd.hairdressing.util.NdTask;
import com.nd.hairdressing.util.Utils;
import com.nd.hairdressing.util.noviceguide.NoviceGuideUtils;
import com.nd.hairdressing.util.noviceguide.SubGuideData;
import com.nd.hairdressing.util.statistics.CountStatistics;
import com.nd.hairdressing.widget.slidemenu.SlidingMenu;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * The context passed in must be an Activity: init, closeMenu, the home branch of EventListener and
 * every page launch cast it to Activity. Both constructors also call init at once, so the drawer
 * is attached during construction.
 */
public class NavigationSlidingMenu {

    // 每页的请求数量
    private static final int PAGESIZE = 10;

    // 默认页索引
    private final int defaultPage = 1;

    /**
     * Debounce delay for the search box, in milliseconds. A request is sent only if the keyword is
     * unchanged for this long after the last edit.
     */
    private final static int DELAY_TIME = 1000;

    // 各分组布局的展开状态
    static HashMap<Integer, Integer> visibilityStates = new HashMap<Integer, Integer>();

    /**
     * Decides how closeMenu leaves the menu. On the home page the drawer slides back to the
     * content. On any other host the activity is finished, so the page just opened takes its
     * place.
     */
    boolean fromHomePage = false;

    /**
     * Keyword of the latest search call. Pending timer tasks compare their own keyword with this
     * field, and the search and footer handlers send it to the task.
     */
    String keyword;

    /**
     * Hint popup shown under the search box the first time it is touched. TextSearchWatcher
     * dismisses it as soon as the text changes.
     */
    PopupWindow searchGuidePopup;

    /**
     * Popup built by showSearchResultGuide. toggleSearchGuide shows it once after a search that
     * found customers and dismisses it after a search that found none.
     */
    PopupWindow successGuidePopup;

    Context context;

    SlidingMenu slidingMenu;

    CustomEditText searchEdit;

    // 搜索结果列表
    ListView resultListView;

    HomeSearchListAdapter resultAdapter;

    // 加载更多
    TextView loadMoreView;

    // 查找不到结果的提示
    TextView noResultView;

    // 菜单布局
    RelativeLayout menuLayout;

    // 结果布局
    LinearLayout resultLayout;

    private SimpleDraweeView avatarView;

    private TextView nickNameView;

    private ImageView searchIcon;

    private ProgressBar progressBar;

    private Drawable clearDrawable;

    private ScrollView scrollView;

    private LinearLayout workerLayout;

    private ImageView settingButton;

    /**
     * Set by GetCustommerListTask.onResult to whether the latest page returned any customers.
     * toggleSearchGuide reads it to choose between showing and dismissing the result hint.
     */
    boolean hasResults;

    /**
     * Result of the last isCurrentPage call. That method assigns it and then returns it.
     */
    private boolean matchesCurrentPage = false;

    /**
     * For pages backed by a web view, the host passes the page URL here. isCurrentPage compares it
     * with the RequestUrl constants to mark the matching entry. It stays empty when the first
     * constructor is used, so those comparisons are false.
     */
    private String role = "";
    /**
     * Right-hand drawable of the search box while it holds text. Tapping it goes through
     * setupClearButton and empties the box.
     */
    Drawable searchDrawable;
    private Drawable arrowDrawable;

    MoChatSession chatSession = MoChatSessionFactory.getSession();

    @SuppressWarnings("deprecation")
    public NavigationSlidingMenu(Context context) {
        this.context = context;
        // The check is made once, at construction, against the concrete class of the host.
        fromHomePage = context instanceof HomePageActivity;
        init();
    }

    /**
     * Same as the first constructor, but it stores role before init, because bindMenuItem and
     * isCurrentPage read it while the menu is built.
     */
    @SuppressWarnings("deprecation")
    public NavigationSlidingMenu(Context context, String role) {
        this.context = context;
        this.role = role;
        fromHomePage = context instanceof HomePageActivity;
        init();
    }

    /**
     * Sets up one entry of the drawer. A non-empty menuName from the permission service replaces
     * the layout text. With hasMenu the entry is shown as selected when it leads to the current
     * page. Without it, the text view and its icon are hidden, although the click listener is
     * still set.
     */
    private void bindMenuItem(int id, View imageView, boolean hasMenu, String menuName) {
        TextView menuView = (TextView) slidingMenu.findViewById(id);
        if (!TextUtils.isEmpty(menuName)) {
            menuView.setText(menuName);
        }
        menuView.setOnClickListener(new EventListener(this));

        if (hasMenu) {
            if (isCurrentPage(id)) {
                menuView.setSelected(true);
            } else {
                menuView.setSelected(false);
            }
        } else {
            menuView.setVisibility(View.GONE);
            if (imageView != null) {
                imageView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Starts a native page for the given entry. If the entry already leads to the host page, the
     * drawer only slides closed. Otherwise the scroll offset is saved first, so the next
     * activity's menu opens at the same place, and closeMenu runs after the launch.
     */
    final void startPageForResult(int id, Class<? extends Activity> clazz, int requestCode) {
        if (isCurrentPage(id)) {
            slidingMenu.showContent();
        } else {
            saveScrollPosition();
            Intent intent = new Intent(context, clazz);
            ((Activity) context).startActivityForResult(intent, requestCode);
            closeMenu();
        }
    }

    /**
     * Called when the result list reports that it has drawn. A search with no results removes a
     * result hint that is still showing. Otherwise the hint is shown once, and only after the
     * novice guide has been seen.
     */
    private void toggleSearchGuide(View target) {
        if (!hasResults) {
            if (successGuidePopup != null && successGuidePopup.isShowing()) {
                successGuidePopup.dismiss();
            }
        } else {
            if (!NoviceGuideUtils.shown) {
                return;
            }

            // The flag is written both to ConfigHelper and to SubGuideData, so later checks here
            // and in other sessions see it as set and the hint does not appear again.
            if (!SubGuideData.getFlag("sguide_slide_menu_search_success")) {
                showSearchResultGuide();
                successGuidePopup.showAsDropDown(target);
                ConfigHelper.getInstance().putBoolean("sguide_slide_menu_search_success", true);
                SubGuideData.setFlag("sguide_slide_menu_search_success", true);
                // A what value of 1 makes guideDismissHandler dismiss the popup held in obj after
                // 3000 ms, unless the user has already closed it.
                Message msg = Message.obtain();
                msg.what = 1;
                msg.obj = successGuidePopup;
                guideDismissHandler.sendMessageDelayed(msg, 3000);
            }
        }
    }

    /**
     * Debounced search. The keyword is stored at once and the spinner replaces the search icon.
     * The request itself is sent one second later by searchHandler. The adapter keyword comes from
     * the box text, trimmed, which is the same value TextSearchWatcher passes in.
     */
    private void search(final String keyword) {
        this.keyword = keyword;
        resultAdapter.setKeyword(searchEdit.getText().toString().trim());
        showLoading();
        // A new Timer, with its own thread, is created on each call. The task cancels it after it
        // runs once, so the thread does not linger.
        final Timer timer = new Timer();
        timer.schedule(new TimerTask() {

            @Override
            public void run() {
                // Drops searches that were overtaken by later edits. For example, "13" typed and
                // then "138" within a second: the first task sees the field is now "138" and sends
                // nothing, and only the task for "138" posts to searchHandler. This runs on the
                // timer thread, so the request is posted to the handler rather than started here.
                if (keyword.equals(NavigationSlidingMenu.this.keyword)) {
                    Message message = new Message();
                    message.what = 1;
                    searchHandler.sendMessage(message);
                }
                timer.cancel();
            }
        }, DELAY_TIME);
    }

    /**
     * Opens a web page for an entry. The shop report URL goes through Utils.openReportPage and
     * every other URL through Utils.openWebPage. Unlike startPageForResult, there is no
     * current-page check here, so the page opens even when the host already shows it.
     */
    final void openUrl(String url, int id) {
        saveScrollPosition();
        if (url.equals(RequestUrl.SHOP_REPORT)) {
            Utils.openReportPage(context, url);
        } else {
            Utils.openWebPage(context, url);
        }
        closeMenu();
    }

    /**
     * Maps a menu entry id to whether the host is the page that entry opens. Native pages are
     * matched by the class of the host activity. Web pages are matched by comparing role with the
     * entry's URL constant.
     */
    private boolean isCurrentPage(int id) {
        switch (id) {
            case R.id.home:
                matchesCurrentPage = context instanceof HomePageActivity;
                break;
            case R.id.reservation:
                matchesCurrentPage = context instanceof OrderTimeActivity;
                break;
            case R.id.member:
                matchesCurrentPage = context instanceof CustomerListActivity;
                break;
            case R.id.worker_handover:
                // Example: a host built with role RequestUrl.WORKER_HANDOVER makes this entry
                // selected in bindMenuItem, and a tap on it only slides the drawer closed.
                matchesCurrentPage = role.equals(RequestUrl.WORKER_HANDOVER);
                break;
            case R.id.re_visit:
                matchesCurrentPage = context instanceof ReturnVisitActivity;
                break;
            case R.id.suggestion_box:
                matchesCurrentPage = context instanceof SuggestionBoxActivity;
                break;
            case R.id.daily_expenses:
                matchesCurrentPage = context instanceof DailyExpensesActivity;
                break;
            case R.id.invoicing:
                matchesCurrentPage = context instanceof InvoicingActivity;
                break;
            case R.id.caozuo_rizhi:
                matchesCurrentPage = role.equals(RequestUrl.OPERATION_LOG);
                break;
            case R.id.shop_report:
                matchesCurrentPage = role.equals(RequestUrl.SHOP_REPORT);
                break;
            case R.id.worker_report:
                matchesCurrentPage = role.equals(RequestUrl.WORKER_REPORT);
                break;
            case R.id.worker_moreshop:
                matchesCurrentPage = role.equals(RequestUrl.CROSS_SHOP_CONSUME);
                break;
            case R.id.yx_analyze:
                matchesCurrentPage = context instanceof MarketCampaignActivity;
                break;
            case R.id.xl_kh_activity:
                matchesCurrentPage = context instanceof MarketingCampaignUpdateNewActivity;
                break;
            case R.id.hy_kh_activity:
                matchesCurrentPage = context instanceof MarketingCampaignUpdateActivityActivity;
                break;
            case R.id.ts_gkd_activity:
                matchesCurrentPage = context instanceof MarketingCampaignUpdateAverageActivity;
                break;
            case R.id.dmsz_dmxx:
                matchesCurrentPage = context instanceof ShopInfoActivity;
                break;
            case R.id.dmsz_yugangliebiao:
                matchesCurrentPage = context instanceof StaffListActivity;
                break;
            case R.id.dmsz_xiangmuliubiao:
                matchesCurrentPage = context instanceof ServiceListActivity;
                break;
            case R.id.dmsz_jinxiancun_spgl:
                matchesCurrentPage = context instanceof InvoicingGoodsManageActivity;
                break;
            case R.id.dmsz_huiyuankalx:
                matchesCurrentPage = context instanceof CardTypeListActivity;
                break;
            case R.id.dmsz_zhiyinshezhi:
                matchesCurrentPage = context instanceof GuideActivity;
                break;
            case R.id.dmsz_yhqlx:
                matchesCurrentPage = context instanceof CouponKindListActivity;
                break;
            case R.id.dmsz_tc:
                matchesCurrentPage = context instanceof CommissionSettingActivity;
                break;
            case R.id.settting:
                matchesCurrentPage = context instanceof ManagerSettingActivity;
                break;
            case R.id.worker_commisiion:
                matchesCurrentPage = role.equals(RequestUrl.WORKER_COMMISSION);
                break;
            case R.id.worker_salary:
                matchesCurrentPage = role.equals(RequestUrl.WORKER_SALARY);
                break;
            case R.id.profile:
                matchesCurrentPage = context instanceof WorkerIntroduceActivity;
                break;
            case R.id.setting_button:
                matchesCurrentPage = context instanceof SettingActivity;
                break;
            default:
                break;
        }
        return matchesCurrentPage;
    }

    /**
     * Asks ApiManager whether the logged-in account may see the menu with this numeric id.
     * setupMenuItems uses one-digit ids for groups and two-digit ids for their entries.
     */
    private boolean hasPermission(int id) {
        return ApiManager.getInstance(context).hasMenu2(id);
    }

    /**
     * Label for the menu id, as ApiManager supplies it. bindMenuItem keeps the layout text when
     * this is empty.
     */
    private String getMenuText(int id) {
        return ApiManager.getInstance(context).getMenuString(id);
    }

    /**
     * Gives the drawable bounds equal to its minimum size. Drawables passed to
     * setCompoundDrawables are drawn at their own bounds, so without this step they would have no
     * size.
     */
    private Drawable getScaledDrawable(int resourceId) {
        Drawable clearDrawable = context.getResources().getDrawable(resourceId);
        clearDrawable.setBounds(0, 0, clearDrawable.getMinimumWidth(),
                clearDrawable.getMinimumHeight());
        return clearDrawable;
    }

    /**
     * Clears focus and hides the cursor before moving focus to the search icon, so the box does
     * not take focus back. Only then is the soft keyboard hidden, using the box's window token.
     * Runs on every entry tap and whenever the drawer closes.
     */
    final void hideKeyboard() {
        searchEdit.clearFocus();
        searchEdit.setCursorVisible(false);
        searchIcon.requestFocus();

        InputMethodManager imm =
                (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(searchEdit.getWindowToken(), 0);
    }

    /**
     * Runs on each touch of the search box. The hint appears only after the novice guide has been
     * seen, and only once, because the flag is set right after it is shown.
     */
    final void showSearchGuide() {
        if (!NoviceGuideUtils.shown) {
            return;
        }

        if (!SubGuideData.getFlag("sguide_slide_menu_search")) {
            View view = View.inflate(context, R.layout.homepage_tips, null);
            LinearLayout popLayout = (LinearLayout) view.findViewById(R.id.pop_layout);
            popLayout.setBackgroundResource(R.drawable.pop_tips4_bg);

            view.findViewById(R.id.head).setVisibility(View.GONE);
            TextView contentView = (TextView) view.findViewById(R.id.content);
            SpannableString ss = new SpannableString("可输入会员手机号、卡号或姓名进行查询");
            // Characters 3 to 13, "会员手机号、卡号或姓名", are colored white: the member phone, card number
            // or name the user can search by. The end index 14 is exclusive.
            ss.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.white)), 3,
                    14, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            contentView.setText(ss);
            searchGuidePopup = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);

            // Tapping the hint closes it before the 3000 ms timeout does.
            view.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    searchGuidePopup.dismiss();
                }
            });
            searchGuidePopup.showAsDropDown(searchEdit);
            Message msg = Message.obtain();
            msg.what = 1;
            msg.obj = searchGuidePopup;
            guideDismissHandler.sendMessageDelayed(msg, 3000);
            ConfigHelper.getInstance().putBoolean("sguide_slide_menu_search", true);
            SubGuideData.setFlag("sguide_slide_menu_search", true);
        }
    }

    /**
     * Builds the drawer once; the slidingMenu check guards against a second call. Order matters:
     * setupMenuItems and loadWorkerInfo use views of the menu layout, so the layout must be set
     * first. setupResultList must also run before any close or clear callback fires, because those
     * callbacks use menuLayout and resultLayout.
     */
    private void init() {
        // Registration happens before the null check, so a second call would register again.
        // unregisterEvents removes it.
        EventBus.getDefault().register(this);
        if (slidingMenu == null) {
            slidingMenu = new SlidingMenu(context);
            slidingMenu.setMode(0);
            slidingMenu.setTouchModeAbove(0);
            slidingMenu.setBehindOffset(500);
            // The drawer takes 80% of the screen width; for example, 1080 px gives 1080 * 8 / 10 =
            // 864 px.
            slidingMenu.setBehindWidth(GlobalSetting.screenWidth * 8 / 10);
            slidingMenu.setFadeDegree(0.35f);
            // The menu views exist only after setMenu, so the findViewById calls that follow
            // depend on this order.
            slidingMenu.attachToActivity((Activity) context, 1);
            slidingMenu.setMenu(R.layout.slidingmenu_navigation);
            scrollView = (ScrollView) slidingMenu.findViewById(R.id.menu_content);
            searchEdit = (CustomEditText) slidingMenu.findViewById(R.id.menu_search_editText);
            // The cursor stays hidden until the box is touched. The touch listener turns it on and
            // returns false, so the box still handles the touch and opens the keyboard.
            searchEdit.setCursorVisible(false);
            searchEdit.setOnTouchListener(new View.OnTouchListener() {

                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    searchEdit.setCursorVisible(true);
                    showSearchGuide();

                    // Records a statistics event each time the box is touched. The event is logged
                    // whether or not the hint is shown.
                    CountStatistics.getInstance(context).logEvent(context, "", "ss", "0", null, false);
                    return false;
                }
            });
            // Scrolling to the saved offset is delayed by 100 ms instead of being done inline.
            new Handler().postDelayed(initRunnable, 100);
            // Fires when the drawer starts to close. The keyboard is hidden so it does not stay
            // over the page content.
            slidingMenu.setOnCloseListener(new SlidingMenu.OnCloseListener() {
                @Override
                public void onClose() {
                    hideKeyboard();
                }
            });
            setupMenuItems();

            // 工号信息
            avatarView = (SimpleDraweeView) slidingMenu.findViewById(R.id.shop_logo);
            settingButton = (ImageView) slidingMenu.findViewById(R.id.setting_button);
            nickNameView = (TextView) slidingMenu.findViewById(R.id.shop_name);
            workerLayout = (LinearLayout) slidingMenu.findViewById(R.id.profile);
            settingButton.setOnClickListener(new EventListener(this));
            workerLayout.setOnClickListener(new EventListener(this));

            // The settings button and the profile row are not bound through bindMenuItem, so their
            // current-page state is set here. The profile row uses a fixed selected color instead
            // of setSelected.
            if (isCurrentPage(R.id.setting_button)) {
                settingButton.setSelected(true);
            } else {
                settingButton.setSelected(false);
            }
            if (isCurrentPage(R.id.profile)) {
                workerLayout.setBackgroundResource(R.color.slidemenu_selected_bg);
            } else {
                workerLayout.setBackgroundResource(R.drawable.select_slidemenu);
            }
            loadWorkerInfo();

            // 搜索控件
            searchEdit.addTextChangedListener(new TextSearchWatcher(this));
            // The add icon is shown in the search icon view. The select drawable is kept for the
            // right end of the box while it holds text.
            clearDrawable = getScaledDrawable(R.drawable.icon_add1);
            searchDrawable = getScaledDrawable(R.drawable.select);
            arrowDrawable = getScaledDrawable(R.drawable.jiantou);
            // The box starts with no compound drawables; TextSearchWatcher adds the right one once
            // text is entered.
            searchEdit.setCompoundDrawables(null, null, null, null);
            setupClearButton();

            searchIcon = (ImageView) slidingMenu.findViewById(R.id.search_icon);
            searchIcon.setImageDrawable(clearDrawable);

            // Focus is moved from the box to the icon so the keyboard does not open when the
            // drawer is built.
            searchEdit.clearFocus();
            searchIcon.requestFocus();

            progressBar = (ProgressBar) slidingMenu.findViewById(R.id.progressBar);
            progressBar.setVisibility(View.INVISIBLE);
            setupResultList();
            // Fires once the drawer is fully closed. Clearing the text also runs
            // TextSearchWatcher, which resets lastKeyword and the result views, so the next
            // opening starts at the menu.
            slidingMenu.setOnClosedListener(new SlidingMenu.OnClosedListener() {
                @Override
                public void onClosed() {
                    searchEdit.setText("");
                    menuLayout.setVisibility(View.VISIBLE);
                    resultLayout.setVisibility(View.GONE);
                }
            });
        }
    }

    /**
     * Applies permissions group by group. A group header is hidden with its icon when the group id
     * is not allowed, and otherwise takes the label from the service. Each entry under a group
     * uses a two-digit id whose first digit is the group id (for example 21 to 26 under group 2).
     * The headers get menuClickListener, which folds their entry lists open or closed.
     */
    private void setupMenuItems() {
        if (slidingMenu == null) {
            return;
        }
        // Separate from the menu ids below: this check uses hasPermission2 on the default
        // ApiManager instance and hides the whole home layout.
        if (!ApiManager.getDefaultInstance().hasPermission2(10005)) {
            slidingMenu.findViewById(R.id.home_layout).setVisibility(View.GONE);
        }
        slidingMenu.findViewById(R.id.shouying_report_name).setOnClickListener(menuClickListener);
        slidingMenu.findViewById(R.id.shop_manager_name).setOnClickListener(menuClickListener);

        slidingMenu.findViewById(R.id.yinshoubaobiao_name).setOnClickListener(menuClickListener);
        slidingMenu.findViewById(R.id.shop_setting_name).setOnClickListener(menuClickListener);
        slidingMenu.findViewById(R.id.tuisong_shengyi_name).setOnClickListener(menuClickListener);

        slidingMenu.findViewById(R.id.worker_center_name).setOnClickListener(menuClickListener);

        boolean perm11 = hasPermission(11);
        boolean perm12 = hasPermission(12);

        bindMenuItem(R.id.home, slidingMenu.findViewById(R.id.pop_home), perm11, getMenuText(11));
        bindMenuItem(R.id.reservation, slidingMenu.findViewById(R.id.pop_client), perm12,
                getMenuText(12));
        // The member entry and the guide-setting entry further down are passed false, so both stay
        // hidden whatever the permissions say.
        bindMenuItem(R.id.member, slidingMenu.findViewById(R.id.pop_member), false, null);

        // Group 1 header; its entries home and reservation were bound just above with ids 11 and
        // 12.
        if (!hasPermission(1)) {
            slidingMenu.findViewById(R.id.shouying_report_name).setVisibility(View.GONE);
            slidingMenu.findViewById(R.id.shouying_report_name_icon).setVisibility(View.GONE);
        } else {
            ((TextView) slidingMenu.findViewById(R.id.shouying_report_name)).setText(getMenuText(1));
        }

        boolean perm21 = hasPermission(21);
        boolean perm22 = hasPermission(22);
        boolean perm23 = hasPermission(23);
        boolean perm24 = hasPermission(24);
        boolean perm25 = hasPermission(25);
        boolean perm26 = hasPermission(26);

        bindMenuItem(R.id.worker_handover, slidingMenu.findViewById(R.id.worker_handover_icon),
                perm21,
                getMenuText(21));
        bindMenuItem(R.id.caozuo_rizhi, slidingMenu.findViewById(R.id.caozuo_rizhi_icon), perm22,
                getMenuText(22));
        bindMenuItem(R.id.re_visit, slidingMenu.findViewById(R.id.re_visit_icon),
                perm23,
                getMenuText(23));
        bindMenuItem(R.id.suggestion_box, slidingMenu.findViewById(R.id.suggestion_box_icon), perm24,
                getMenuText(24));
        bindMenuItem(R.id.daily_expenses, slidingMenu.findViewById(R.id.daily_expenses_icon),
                perm25,
                getMenuText(25));
        bindMenuItem(R.id.invoicing, slidingMenu.findViewById(R.id.invoicing_icon), perm26,
                getMenuText(26));

        if (!hasPermission(2)) {
            slidingMenu.findViewById(R.id.shop_manager_name).setVisibility(View.GONE);
            slidingMenu.findViewById(R.id.shop_manager_name_icon).setVisibility(View.GONE);
        } else {
            ((TextView) slidingMenu.findViewById(R.id.shop_manager_name)).setText(getMenuText(2));
        }

        boolean perm41 = hasPermission(41);
        boolean perm42 = hasPermission(42);
        boolean perm43 = hasPermission(43);
        boolean perm44 = hasPermission(44);

        bindMenuItem(R.id.yx_analyze, slidingMenu.findViewById(R.id.yx_analyze_icon),
                perm41,
                getMenuText(41));
        bindMenuItem(R.id.xl_kh_activity, slidingMenu.findViewById(R.id.xl_kh_activity_icon),
                perm42,
                getMenuText(42));
        bindMenuItem(R.id.hy_kh_activity, slidingMenu.findViewById(R.id.hy_kh_activity_icon),
                perm43,
                getMenuText(43));
        bindMenuItem(R.id.ts_gkd_activity, slidingMenu.findViewById(R.id.ts_gkd_activity_icon),
                perm44,
                getMenuText(44));

        if (!hasPermission(4)) {
            slidingMenu.findViewById(R.id.tuisong_shengyi_name).setVisibility(View.GONE);
            slidingMenu.findViewById(R.id.tuisong_shengyi_icon).setVisibility(View.GONE);
        } else {
            ((TextView) slidingMenu.findViewById(R.id.tuisong_shengyi_name)).setText(getMenuText(4));
        }

        boolean perm31 = hasPermission(31);
        boolean perm32 = hasPermission(32);
        boolean perm33 = hasPermission(33);

        bindMenuItem(R.id.shop_report, slidingMenu.findViewById(R.id.shop_report_icon),
                perm31,
                getMenuText(31));
        bindMenuItem(R.id.worker_report, slidingMenu.findViewById(R.id.worker_report_icon),
                perm32,
                getMenuText(32));
        bindMenuItem(R.id.worker_moreshop, slidingMenu.findViewById(R.id.worker_moreshop_icon),
                perm33,
                getMenuText(33));

        if (!hasPermission(3)) {
            slidingMenu.findViewById(R.id.yinshoubaobiao_name).setVisibility(View.GONE);
            slidingMenu.findViewById(R.id.yinshoubaobiao_name_icon).setVisibility(View.GONE);
        } else {
            ((TextView) slidingMenu.findViewById(R.id.yinshoubaobiao_name)).setText(getMenuText(3));
        }

        boolean perm51 = hasPermission(51);
        boolean perm52 = hasPermission(52);
        boolean perm53 = hasPermission(53);
        boolean perm55 = hasPermission(55);
        boolean perm56 = hasPermission(56);
        boolean perm57 = hasPermission(57);
        boolean perm58 = hasPermission(58);
        boolean perm54 = hasPermission(54);

        bindMenuItem(R.id.dmsz_dmxx, slidingMenu.findViewById(R.id.shop_information_icon), perm51,
                getMenuText(51));
        bindMenuItem(R.id.dmsz_yugangliebiao, slidingMenu.findViewById(R.id.employee_list_icon),
                perm52, getMenuText(52));
        bindMenuItem(R.id.dmsz_xiangmuliubiao, slidingMenu.findViewById(R.id.project_list_icon),
                perm53, getMenuText(53));
        bindMenuItem(R.id.dmsz_jinxiancun_spgl,
                slidingMenu.findViewById(R.id.jinxiancun_spgl_icon), perm54,
                getMenuText(54));
        bindMenuItem(R.id.dmsz_huiyuankalx, slidingMenu.findViewById(R.id.member_card_list_icon),
                perm55, getMenuText(55));
        bindMenuItem(R.id.dmsz_zhiyinshezhi, slidingMenu.findViewById(R.id.dmsz_zhiyin_icon),
                false, null);
        bindMenuItem(R.id.dmsz_yhqlx, slidingMenu.findViewById(R.id.dmsz_yhqlx_icon),
                perm56, getMenuText(56));
        bindMenuItem(R.id.dmsz_tc, slidingMenu.findViewById(R.id.dmsz_tc_icon),
                perm57, getMenuText(57));
        bindMenuItem(R.id.settting, slidingMenu.findViewById(R.id.dmsz_setting_icon),
                perm58, getMenuText(58));

        if (!hasPermission(5)) {
            slidingMenu.findViewById(R.id.shop_setting_name).setVisibility(View.GONE);
            slidingMenu.findViewById(R.id.shop_setting_name_icon).setVisibility(View.GONE);
        } else {
            ((TextView) slidingMenu.findViewById(R.id.shop_setting_name))
                    .setText(getMenuText(5));
        }

        boolean perm61 = hasPermission(61);
        boolean perm62 = hasPermission(62);

        bindMenuItem(R.id.worker_commisiion, slidingMenu.findViewById(R.id.worker_commisiion_icon),
                perm61, getMenuText(61));
        bindMenuItem(R.id.worker_salary, slidingMenu.findViewById(R.id.worker_salary_icon), perm62,
                getMenuText(62));

        if (!hasPermission(6)) {
            slidingMenu.findViewById(R.id.worker_center_name).setVisibility(View.GONE);
            slidingMenu.findViewById(R.id.worker_center_name_icon).setVisibility(View.GONE);
        } else {
            ((TextView) slidingMenu.findViewById(R.id.worker_center_name))
                    .setText(getMenuText(6));
        }
    }

    /**
     * Only a tap on the right drawable is handled. It empties the box, removes the drawable and
     * puts the menu back in place of the results. Emptying the box also runs TextSearchWatcher.
     */
    private void setupClearButton() {
        searchEdit.setDrawableClickListener(new CustomEditText.DrawableClickListener() {

            @Override
            public void onDrawableClick(CustomEditText.DrawableClickListener.DrawablePosition target) {
                switch (target) {
                    case RIGHT:
                        searchEdit.setText("");
                        searchEdit.setRightDrawables(null);
                        menuLayout.setVisibility(View.VISIBLE);
                        resultLayout.setVisibility(View.GONE);
                        break;

                    default:
                        break;
                }
            }
        });
    }

    /**
     * 设置结果列表
     */
    private void setupResultList() {
        // The result layout starts hidden. GetCustommerListTask.onResult switches between it and
        // menuLayout.
        resultLayout = (LinearLayout) slidingMenu.findViewById(R.id.result_layout);
        resultLayout.setVisibility(View.GONE);
        menuLayout = (RelativeLayout) slidingMenu.findViewById(R.id.layout_menu);
        resultAdapter = new HomeSearchListAdapter(context);
        resultListView = (ListView) slidingMenu.findViewById(R.id.result_list);

        // Footer used for paging. It stays hidden until a page of results arrives, and its text
        // changes to a loading message while the next page is fetched.
        loadMoreView = new TextView(context);
        loadMoreView.setVisibility(View.GONE);
        loadMoreView.setGravity(Gravity.CENTER);
        loadMoreView.setText("点击获取更多");
        loadMoreView.setPadding(0, 15, 0, 15);

        loadMoreView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Ignores taps while a request is running; the task clears the flag when it ends.
                if (loading) {
                    return;
                }
                loading = true;
                // The current keyword equals lastKeyword after a successful page, so the task
                // treats this as the next page rather than a new search.
                new GetCustommerListTask(NavigationSlidingMenu.this, context, 0)
                        .execute(keyword);
            }
        });
        // The footer is added before setAdapter, as older ListView versions require for
        // addFooterView.
        resultListView.addFooterView(loadMoreView);

        resultListView.setAdapter(resultAdapter);
        // The adapter handles item taps itself.
        resultListView.setOnItemClickListener(resultAdapter);

        noResultView = (TextView) slidingMenu.findViewById(R.id.result_none);
        noResultView.setVisibility(View.GONE);
    }

    /**
     * The spinner takes the place of the search icon from the start of the one-second wait until
     * hideLoading runs.
     */
    private void showLoading() {
        progressBar.setVisibility(View.VISIBLE);
        searchIcon.setVisibility(View.INVISIBLE);
    }

    final void hideLoading() {
        progressBar.setVisibility(View.INVISIBLE);
        searchIcon.setVisibility(View.VISIBLE);
    }

    private void showSearchResultGuide() {
        View view = View.inflate(context, R.layout.homepage_tips3, null);
        TextView contentView = (TextView) view.findViewById(R.id.tips_text);
        // The text "点击可查看更\n多会员信息" has 12 characters, the line break included. Characters 0 to 1
        // ("点击", tap) are white and characters 2 to 11 use the header background color.
        SpannableString ss = new SpannableString("点击可查看更\n多会员信息");
        ss.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.white)), 0, 2,
                Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        ss.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.head_bg)),
                2, 12, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        contentView.setText(ss);
        successGuidePopup = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);

        view.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (successGuidePopup != null && successGuidePopup.isShowing()) {
                    successGuidePopup.dismiss();
                }
            }
        });
    }

    /**
     * On the home page the drawer slides back to the content. Elsewhere the host is finished, so
     * back from the opened page does not return to it.
     */
    final void closeMenu() {
        if (fromHomePage) {
            slidingMenu.showContent();
        } else {
            ((Activity) context).finish();
        }
    }

    /**
     * Saves the scroll offset of the menu through ConfigHelper. A menu built later in another
     * activity restores it with restoreScrollPosition.
     */
    final void saveScrollPosition() {
        ConfigHelper.getInstance().putInt(ConfigHelper.MENU_SCROLL_X, scrollView.getScrollX());
        ConfigHelper.getInstance().putInt(ConfigHelper.MENU_SCROLL_Y, scrollView.getScrollY());
    }

    /**
     * Returns "" when any exception is thrown while reading the logged-in worker, for example when
     * a link in the chain is null. Statistics calls use the result as their value.
     */
    final String getWorkerId() {
        String workerId = "";
        try {
            workerId = ApiManager.getDefaultInstance().getOauthInfo().getWorker().getId();
        } catch (Exception e) {
        }
        return workerId;
    }

    public SlidingMenu getSlidingMenu() {
        return slidingMenu;
    }

    private Runnable initRunnable = new Runnable() {

        @Override
        public void run() {
            restoreScrollPosition();
        }
    };

    /**
     * Scrolls to the offset saved by saveScrollPosition, or to 0,0 when nothing was saved. Public,
     * so a host can call it again.
     */
    public void restoreScrollPosition() {
        scrollView.smoothScrollTo(ConfigHelper.getInstance().getInt(ConfigHelper.MENU_SCROLL_X, 0),
                ConfigHelper.getInstance().getInt(ConfigHelper.MENU_SCROLL_Y, 0));
    }

    // 搜索到的顾客列表
    JsCustomerList customers = new JsCustomerList();

    // 是否在请求列表中
    boolean loading = false;

    // 上一次搜索的关键字
    String lastKeyword;

    // 页索引
    int pageIndex = this.defaultPage;

    /**
     * 获取顾客列表
     */
    static class GetCustommerListTask extends NdTask {
        // 搜索关键字
        private String keyword;

        /**
         * The menu whose shared search state this task reads and writes.
         */
        final NavigationSlidingMenu menu;

        // 关键字是否与上次不同
        private boolean keywordChanged = false;

        /**
         * The flag is passed unchanged to NdTask.
         */
        public GetCustommerListTask(NavigationSlidingMenu menu, Context context, int flag) {
            super(context, flag);
            this.menu = menu;
        }

        @Override
        protected Object runTask(Object... params) {
            // While loading is true, taps on the footer are ignored. onResult and showError clear
            // the flag when the request ends.
            menu.loading = true;
            try {
                // The keyword comes from the first parameter; searchHandler and the footer pass
                // the keyword field of the menu.
                keyword = params[0].toString();

                // 判断关键字是否修改
                keywordChanged = !keyword.equals(menu.lastKeyword);
                // A new keyword starts again from page 1 with an empty list. The same keyword
                // requests the next page and first shows the loading text in the footer. Example:
                // the first search for "张" finds lastKeyword null, clears the list and asks for
                // page 1 with 10 rows.
                if (keywordChanged) {
                    menu.customers.clear();
                    menu.pageIndex = menu.defaultPage;
                } else {
                    // 显示正在加载中
                    publishProgress(new Integer[]{0});
                }
                // 发送请求
                return ApiManager.getInstance(context).fetchCustomers(keyword, menu.pageIndex,
                        PAGESIZE, 0);
            } catch (NdException e) {
                // The exception is returned as the task result instead of being thrown.
                e.printStackTrace();
                return e;
            }
        }

        @Override
        protected void onResult(Object result) {
            menu.loading = false;
            // If the box was emptied while the request was running, the results are discarded and
            // the menu is shown. The list, pageIndex and lastKeyword are left as they were.
            if (menu.searchEdit.getText().toString().trim().equals("")) {
                menu.menuLayout.setVisibility(View.VISIBLE);
                return;
            }
            JsCustomerList customerList = (JsCustomerList) result;
            // New rows are appended to the shared list. pageIndex then points at the page to ask
            // for next: after the first page it is 2, after a footer tap 3.
            menu.customers.addAll(customerList);
            menu.pageIndex++;
            // lastKeyword is set only when a result arrives, and clearing the box resets it. Until
            // then a repeated request with the same keyword counts as paging, not as a new search.
            menu.lastKeyword = keyword;
            // The results replace the menu layout as soon as a page arrives, even an empty one.
            menu.menuLayout.setVisibility(View.GONE);
            menu.resultLayout.setVisibility(View.VISIBLE);

            menu.loadMoreView.setVisibility(View.VISIBLE);
            menu.loadMoreView.setText("点击获取更多数据");

            // An empty page hides the footer. The no-result text is shown only for the first page
            // of a new keyword; an empty later page keeps the rows already shown.
            if (customerList == null || customerList.size() == 0) {
                menu.hasResults = false;
                menu.loadMoreView.setVisibility(View.GONE);

                if (keywordChanged) {
                    menu.loadMoreView.setVisibility(View.GONE);
                    // 第一页才显示无数据
                    menu.noResultView.setVisibility(View.VISIBLE);
                }
            } else {
                menu.hasResults = true;
                menu.noResultView.setVisibility(View.GONE);
                // A page shorter than PAGESIZE is taken as the last one. For example, 7 rows hide
                // the footer and 10 rows keep it for another tap.
                if (customerList.size() < PAGESIZE) {
                    menu.loadMoreView.setVisibility(View.GONE);
                } else {
                    menu.loadMoreView.setVisibility(View.VISIBLE);
                }
            }

            // The box is checked again, using the raw text, before the list is given to the
            // adapter. If it is empty, the adapter gets null and the no-result text and footer are
            // hidden.
            if (menu.searchEdit.getText().toString().length() < 1) {
                menu.resultAdapter.setItems((List) null);
                menu.noResultView.setVisibility(View.GONE);
                menu.loadMoreView.setVisibility(View.GONE);
            } else {
                menu.resultAdapter.setItems(menu.customers);
                // pageIndex is 2 only right after the first page of a keyword, so a new search
                // starts at the top of the list while later pages keep the scroll position.
                if (menu.pageIndex == 2) {
                    // 第一页开始滑动到头部
                    if (menu.resultListView != null) {
                        menu.resultListView.setSelection(0);
                    }
                }

                // Decided by the whole list, not only the last page: once any rows are shown the
                // no-result text stays hidden.
                menu.noResultView.setVisibility(CollectionUtils.isEmpty(menu.customers) ? View.VISIBLE
                        : View.GONE);
            }
            // Brings back the search icon in place of the spinner.
            menu.hideLoading();
        }

        @Override
        protected void showError(NdException exception) {
            // On failure the flag is cleared and the footer shows its normal text again, so the
            // user can tap it to retry the same page. pageIndex is not advanced.
            menu.loading = false;
            menu.loadMoreView.setVisibility(View.VISIBLE);
            menu.loadMoreView.setText("点击获取更多数据");
            menu.hideLoading();
            Toast.makeText(context, exception.getErrorMessage(), Toast.LENGTH_LONG).show();
        }

        @Override
        protected void onProgressUpdate(Integer... values) {
            // Called for the publishProgress in runTask when a further page of the same keyword is
            // requested.
            showLoadingText(values);
        }

        /**
         * 显示正在加载中
         */
        protected void showLoadingText(Integer... values) {
            menu.loadMoreView.setVisibility(View.VISIBLE);
            menu.loadMoreView.setText("正在获取数据中...");
            super.onProgressUpdate(values);
        }
    }

    /**
     * Dismisses a guide popup sent with a what value of 1, after the delay set by the sender. A
     * popup the user already closed is skipped, and exceptions from dismiss are ignored.
     */
    private Handler guideDismissHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    PopupWindow popupWindow = (PopupWindow) msg.obj;
                    // 延时关闭引导提示
                    if (popupWindow != null && popupWindow.isShowing()) {
                        try {
                            popupWindow.dismiss();
                        } catch (Exception e) {
                        }
                    }
                    break;

                default:
                    break;
            }
        }
    };

    /**
     * Created with the looper of the thread that builds the menu. That lets the timer task in
     * search start the request from that thread.
     */
    Handler searchHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    // Uses the keyword field at the time the message is handled, which the timer
                    // task has just checked against its own.
                    new GetCustommerListTask(NavigationSlidingMenu.this, context, 0)
                            .execute(keyword);
                    break;

                default:
                    break;
            }
        }
    };

    /**
     * Undoes the EventBus registration made in init, so the bus no longer holds this menu and its
     * views.
     */
    public void unregisterEvents() {
        EventBus.getDefault().unregister(this);
    }

    /**
     * One click handler shared by all entries, the settings button and the profile row, chosen by
     * view id. Most entries either slide the drawer closed when they lead to the host page, or
     * save the scroll offset, start the page and call closeMenu. Web entries go through openUrl.
     */
    static class EventListener implements View.OnClickListener {
        final NavigationSlidingMenu menu;

        EventListener(NavigationSlidingMenu menu) {
            this.menu = menu;
        }

        @Override
        public void onClick(View v) {
            // The keyboard is hidden before any navigation, whatever entry was tapped.
            menu.hideKeyboard();
            int viewId = v.getId();
            switch (viewId) {
                case R.id.home:
                    // Off the home page, the host is finished with RESULT_OK instead of a new home
                    // page being started. The statistics event is logged only in this branch.
                    if (menu.fromHomePage) {
                        menu.slidingMenu.showContent();
                    } else {
                        menu.saveScrollPosition();
                        ((Activity) menu.context).setResult(Activity.RESULT_OK);
                        ((Activity) menu.context).finish();
                        CountStatistics.getInstance(menu.context).logEvent(menu.context, "dwcz", "dwcz_lsd", "0",
                                null, false);
                    }
                    break;
                case R.id.reservation:
                    CountStatistics.getInstance(menu.context).logEvent(menu.context, "dwcz", "dwcz_yyb", "0", null,
                            false);
                    // Statistics for this entry are logged before navigating. Other entries log
                    // after, and some log even when the drawer only slides closed.
                    menu.startPageForResult(viewId, OrderTimeActivity.class, 0);
                    break;
                case R.id.member:
                    // The member entry is hidden by setupMenuItems, so this branch runs only if
                    // the layout shows the entry some other way.
                    if (menu.isCurrentPage(viewId)) {
                        menu.slidingMenu.showContent();
                    } else {
                        menu.saveScrollPosition();
                        Intent intent1 = new Intent(menu.context, CustomerListActivity.class);
                        ((Activity) menu.context).startActivityForResult(intent1, 0);
                        menu.closeMenu();
                    }
                    break;
                case R.id.worker_handover:
                    // Web entries do not check whether the host already shows the page, and they
                    // always call closeMenu through openUrl.
                    menu.openUrl(RequestUrl.WORKER_HANDOVER, viewId);
                    CountStatistics.getInstance(menu.context).logEvent(menu.context, "dwgl", "dwgl_yyjl", "0", null,
                            false);
                    break;
                case R.id.daily_expenses:
                    menu.startPageForResult(viewId, DailyExpensesActivity.class, 0);
                    CountStatistics.getInstance(menu.context).logEvent(menu.context, "dwgl", "dwgl_rcsz", "0", null,
                            false);
                    break;
                case R.id.re_visit:
                    menu.startPageForResult(viewId, ReturnVisitActivity.class, 0);
                    CountStatistics.getInstance(menu.context).logEvent(menu.context, "dwgl", "dwgl_ghhf", "0", null,
                            false);
                    break;
                case R.id.suggestion_box:
                    menu.startPageForResult(viewId, SuggestionBoxActivity.class, 0);
                    CountStatistics.getInstance(menu.context).logEvent(menu.context, "dwgl", "dwgl_yjx", "0", null,
                            false);
                    break;
                case R.id.caozuo_rizhi:
                    menu.openUrl(RequestUrl.OPERATION_LOG, viewId);
                    CountStatistics.getInstance(menu.context).logEvent(menu.context, "dwgl", "dwgl_czrz", "0", null,
                            false);
                    break;
                case R.id.invoicing:
                    menu.startPageForResult(viewId, InvoicingActivity.class, 0);
                    CountStatistics.getInstance(menu.context).logEvent(menu.context, "dwgl", "dwgl_jxc", "0", null,
                            false);
                    break;
                case R.id.worker_report:
                    menu.openUrl(RequestUrl.WORKER_REPORT, viewId);
                    CountStatistics.getInstance(menu.context).logEvent(menu.context, "bbtj", "bbtj_ygyj", "0", null,
                            false);
                    break;
                case R.id.shop_report:
                    menu.openUrl(RequestUrl.SHOP_REPORT, viewId);
                    CountStatistics.getInstance(menu.context).logEvent(menu.context, "bbtj", "bbtj_dmyj", "0", null,
                            false);
                    break;
                case R.id.worker_moreshop:
                    // Same pattern as startPageForResult, written out here. The statistics event
                    // is logged whether or not a page was started.
                    if (menu.isCurrentPage(viewId)) {
                        menu.slidingMenu.showContent();
                    } else {
                        menu.saveScrollPosition();
                        Intent intent1 = new Intent(menu.context, CrossShopConsumeReportActivity.class);
                        ((Activity) menu.context).startActivityForResult(intent1, 0);
                        menu.closeMenu();
                    }
                    CountStatistics.getInstance(menu.context).logEvent(menu.context, "bbtj", "bbtj_kdxf", "0", null,
                            false);
                    break;
                case R.id.yx_analyze:
                    menu.startPageForResult(viewId, MarketCampaignActivity.class, 0);
                    CountStatistics.getInstance(menu.context).logEvent(menu.context, "tssy", "tssy_yxfx", "0", null,
                            true);
                    break;
                case R.id.xl_kh_activity:
                    menu.startPageForResult(viewId, MarketingCampaignUpdateNewActivity.class, 0);
                    CountStatistics.getInstance(menu.context).logEvent(menu.context, "tssy", "tssy_lxkh", "0", null,
                            true);
                    break;
                case R.id.hy_kh_activity:
                    menu.startPageForResult(viewId, MarketingCampaignUpdateActivityActivity.class,
                            0);
                    CountStatistics.getInstance(menu.context).logEvent(menu.context, "tssy", "tssy_hykh", "0", null,
                            true);
                    break;
                case R.id.ts_gkd_activity:
                    menu.startPageForResult(viewId, MarketingCampaignUpdateAverageActivity.class,
                            0);
                    CountStatistics.getInstance(menu.context).logEvent(menu.context, "tssy", "tssy_tskdj", "0", null,
                            true);
                    break;
                case R.id.dmsz_dmxx:
                    if (menu.isCurrentPage(viewId)) {
                        menu.slidingMenu.showContent();
                    } else {
                        menu.saveScrollPosition();
                        Intent intent1 = new Intent(menu.context, ShopInfoActivity.class);
                        ((Activity) menu.context).startActivityForResult(intent1, 0);
                        menu.closeMenu();
                    }
                    CountStatistics.getInstance(menu.context).logEvent(menu.context, "dmsz", "dmsz_dm", "0", null,
                            false);
                    break;
                case R.id.dmsz_yugangliebiao:
                    if (menu.isCurrentPage(viewId)) {
                        menu.slidingMenu.showContent();
                    } else {
                        menu.saveScrollPosition();
                        Intent intent1 = new Intent(menu.context, StaffListActivity.class);
                        ((Activity) menu.context).startActivityForResult(intent1, 0);
                        menu.closeMenu();
                    }
                    CountStatistics.getInstance(menu.context).logEvent(menu.context, "dmsz", "dmsz_yg", "0", null,
                            false);
                    break;
                case R.id.dmsz_xiangmuliubiao:
                    if (menu.isCurrentPage(viewId)) {
                        menu.slidingMenu.showContent();
                    } else {
                        menu.saveScrollPosition();
                        Intent intent1 = new Intent(menu.context, ServiceListActivity.class);
                        ((Activity) menu.context).startActivityForResult(intent1, 0);
                        menu.closeMenu();
                    }
                    CountStatistics.getInstance(menu.context).logEvent(menu.context, "dmsz", "dmsz_xm", "0", null,
                            false);
                    break;
                case R.id.dmsz_jinxiancun_spgl:
                    if (menu.isCurrentPage(viewId)) {
                        menu.slidingMenu.showContent();
                    } else {
                        menu.saveScrollPosition();
                        // This entry starts its page through the activity's own start method
                        // instead of startActivityForResult, so the host gets no result back.
                        InvoicingGoodsManageActivity.start(menu.context, true);
                        menu.closeMenu();
                    }
                    CountStatistics.getInstance(menu.context).logEvent(menu.context, "dmsz", "dwgl_jxc_splb", "0",
                            null, false);
                    break;
                case R.id.dmsz_huiyuankalx:
                    if (menu.isCurrentPage(viewId)) {
                        menu.slidingMenu.showContent();
                    } else {
                        menu.saveScrollPosition();
                        Intent intent1 = new Intent(menu.context, CardTypeListActivity.class);
                        ((Activity) menu.context).startActivityForResult(intent1, 0);
                        menu.closeMenu();
                    }
                    CountStatistics.getInstance(menu.context).logEvent(menu.context, "dmsz", "dmsz_hyk", "0", null,
                            false);
                    break;
                case R.id.dmsz_zhiyinshezhi:
                    if (menu.isCurrentPage(viewId)) {
                        menu.slidingMenu.showContent();
                    } else {
                        menu.saveScrollPosition();
                        Intent intent1 = new Intent(menu.context, GuideActivity.class);
                        ((Activity) menu.context).startActivityForResult(intent1, 0);
                        menu.closeMenu();
                    }
                    break;
                case R.id.dmsz_tc:
                    if (menu.isCurrentPage(viewId)) {
                        menu.slidingMenu.showContent();
                    } else {
                        menu.saveScrollPosition();
                        Intent intent1 = new Intent(menu.context, CommissionSettingActivity.class);
                        ((Activity) menu.context).startActivityForResult(intent1, 0);
                        menu.closeMenu();
                    }
                    CountStatistics.getInstance(menu.context).logEvent(menu.context, "dmsz", "dmsz_tc", "0", null,
                            false);
                    break;
                case R.id.settting:
                    if (menu.isCurrentPage(viewId)) {
                        menu.slidingMenu.showContent();
                    } else {
                        menu.saveScrollPosition();
                        Intent intent1 = new Intent(menu.context, ManagerSettingActivity.class);
                        ((Activity) menu.context).startActivityForResult(intent1, 0);
                        menu.closeMenu();
                    }
                    CountStatistics.getInstance(menu.context).logEvent(menu.context, "dmsz", "dmsz_xtsz", "0", null,
                            false);
                    break;
                case R.id.dmsz_yhqlx:
                    if (menu.isCurrentPage(viewId)) {
                        menu.slidingMenu.showContent();
                    } else {
                        menu.saveScrollPosition();
                        Intent intent1 = new Intent(menu.context, CouponKindListActivity.class);
                        ((Activity) menu.context).startActivityForResult(intent1, 0);
                        menu.closeMenu();
                    }
                    CountStatistics.getInstance(menu.context).logEvent(menu.context, "dmsz", "dmsz_yhq", "0", null,
                            false);
                    break;
                case R.id.worker_commisiion:
                    menu.openUrl(RequestUrl.WORKER_COMMISSION, viewId);
                    // The two personal-performance entries log the worker id as the statistic
                    // value; it is "" when no worker is available.
                    CountStatistics.getInstance(menu.context).logEvent(menu.context, "wdyj", "wdyj_wdtc",
                            menu.getWorkerId(), null, false);
                    break;
                case R.id.worker_salary:
                    menu.openUrl(RequestUrl.WORKER_SALARY, viewId);
                    CountStatistics.getInstance(menu.context).logEvent(menu.context, "wdyj", "wdyj_wdgz",
                            menu.getWorkerId(), null, false);
                    break;
                case R.id.profile:
                    if (menu.isCurrentPage(viewId)) {
                        menu.slidingMenu.showContent();
                    } else {
                        menu.saveScrollPosition();
                        Intent intent1 = new Intent(menu.context, WorkerIntroduceActivity.class);
                        ((Activity) menu.context).startActivityForResult(intent1, 1009);
                        menu.closeMenu();
                        // The profile and settings entries log their event only when a page is
                        // actually started.
                        CountStatistics.getInstance(menu.context).logEvent(menu.context, "", "wdzl", menu.getWorkerId(),
                                null, false);
                    }
                    break;
                case R.id.setting_button:
                    if (menu.isCurrentPage(viewId)) {
                        menu.slidingMenu.showContent();
                    } else {
                        menu.saveScrollPosition();
                        Intent intent1 = new Intent(menu.context, SettingActivity.class);
                        ((Activity) menu.context).startActivityForResult(intent1, 0);
                        menu.closeMenu();
                        CountStatistics.getInstance(menu.context).logEvent(menu.context, "", "sz", "0", null, false);
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Drives the search from the text of the box. Only afterTextChanged does work.
     */
    static class TextSearchWatcher implements TextWatcher {
        final NavigationSlidingMenu menu;

        TextSearchWatcher(NavigationSlidingMenu menu) {
            this.menu = menu;
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Any edit removes the search hint popup.
            if (menu.searchGuidePopup != null && menu.searchGuidePopup.isShowing()) {
                menu.searchGuidePopup.dismiss();
            }

            String keyword = s.toString().trim();
            // Trimmed text shorter than one character, that is empty or only spaces, resets the
            // search instead of starting one.
            int minimum = 1;
            if (keyword.length() < minimum) {
                menu.searchEdit.setRightDrawables(null);
                // Clearing lastKeyword makes the next keyword, even the same one, start a new
                // search from page 1.
                menu.lastKeyword = null;
                menu.resultAdapter.setItems((List) null);
                menu.menuLayout.setVisibility(View.VISIBLE);
                menu.resultLayout.setVisibility(View.GONE);
                menu.noResultView.setVisibility(View.GONE);
                menu.loadMoreView.setVisibility(View.GONE);
                menu.hideLoading();
                // A box holding only spaces keeps the right drawable, so it can still be cleared
                // with a tap.
                if (s.toString().length() > 0) {
                    menu.searchEdit.setRightDrawables(menu.searchDrawable);
                }
            } else {
                menu.searchEdit.setRightDrawables(menu.searchDrawable);
                // Every non-empty edit calls search; the one-second wait drops all but the last of
                // a quick series of edits.
                menu.search(keyword);
            }
        }
    }

    private View.OnClickListener menuClickListener = new View.OnClickListener() {
        // Shows or hides the entry list of a group. Any state other than VISIBLE, including
        // INVISIBLE, becomes VISIBLE. The new state is stored in the static visibilityStates map
        // under the list's view id, so it outlives this menu and restoreMenuVisibility can apply
        // it to the next one.
        private void toggleVisibility(View itemView) {
            itemView.setVisibility(itemView.getVisibility() == View.VISIBLE ? View.GONE
                    : View.VISIBLE);
            visibilityStates.put(itemView.getId(), itemView.getVisibility());
        }

        @Override
        public void onClick(View v) {
            // Guards against taps before the drawer has been built.
            if (slidingMenu == null) {
                return;
            }

            switch (v.getId()) {
                case R.id.shouying_report_name:
                    toggleVisibility(slidingMenu.findViewById(R.id.shouying_report_layout));
                    break;
                case R.id.shop_manager_name:
                    toggleVisibility(slidingMenu.findViewById(R.id.shop_manager_layout));
                    break;
                case R.id.yinshoubaobiao_name:
                    toggleVisibility(slidingMenu.findViewById(R.id.yinshoubaobiao_layout));
                    break;
                case R.id.tuisong_shengyi_name:
                    toggleVisibility(slidingMenu.findViewById(R.id.tuisong_shengyi_layout));
                    break;
                case R.id.shop_setting_name:
                    toggleVisibility(slidingMenu.findViewById(R.id.shop_setting_layout));
                    break;
                case R.id.worker_center_name:
                    toggleVisibility(slidingMenu.findViewById(R.id.worker_center_layout));
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Applies the fold states recorded by toggleVisibility. Groups with no recorded state keep
     * their layout default.
     */
    public void restoreMenuVisibility() {
        if (slidingMenu == null) {
            return;
        }

        if (visibilityStates.containsKey(R.id.shouying_report_layout)) {
            slidingMenu.findViewById(R.id.shouying_report_layout).setVisibility(
                    visibilityStates.get(R.id.shouying_report_layout));
        }
        if (visibilityStates.containsKey(R.id.shop_manager_layout)) {
            slidingMenu.findViewById(R.id.shop_manager_layout).setVisibility(
                    visibilityStates.get(R.id.shop_manager_layout));
        }
        if (visibilityStates.containsKey(R.id.yinshoubaobiao_layout)) {
            slidingMenu.findViewById(R.id.yinshoubaobiao_layout).setVisibility(
                    visibilityStates.get(R.id.yinshoubaobiao_layout));
        }
        if (visibilityStates.containsKey(R.id.shop_setting_layout)) {
            slidingMenu.findViewById(R.id.shop_setting_layout).setVisibility(
                    visibilityStates.get(R.id.shop_setting_layout));
        }
        if (visibilityStates.containsKey(R.id.tuisong_shengyi_layout)) {
            slidingMenu.findViewById(R.id.tuisong_shengyi_layout).setVisibility(
                    visibilityStates.get(R.id.tuisong_shengyi_layout));
        }
        if (visibilityStates.containsKey(R.id.worker_center_layout)) {
            slidingMenu.findViewById(R.id.worker_center_layout).setVisibility(
                    visibilityStates.get(R.id.worker_center_layout));
        }
    }

    /**
     * Empties the static map, so menus built later start with the layout defaults.
     */
    public void clearVisibilityStates() {
        visibilityStates.clear();
    }

    private JsWorker worker;

    /**
     * Shows the nickname, or the real name when the nickname is empty, and the avatar with a
     * default picture chosen by the worker's sex. Nothing changes when ApiManager has no worker.
     * Public, so a host can refresh the header.
     */
    public void loadWorkerInfo() {
        worker = ApiManager.getInstance(context).getWorker2();
        if (worker != null) {
            if (!TextUtils.isEmpty(worker.getNickName())) {
                nickNameView.setText(worker.getNickName());
            } else {
                nickNameView.setText(worker.getRealname());
            }
            ImageLoaderUtils.displayImage(avatarView, Utils.getFullImageUrl(worker.getAvatar()),
                    ThemeFactory.getInstance().getDefaultAvatar(worker.getSex()));
        }
    }

    /**
     * The result list has drawn a customer's cards: the search-result guide points at them once.
     */
    public void onEventMainThread(EventType.SlideSearchFinish event) {
        toggleSearchGuide(event.view);
    }

    /**
     * The event's oldValue is shown as the name and its newValue as the avatar path, which goes
     * through Utils.getFullImageUrl first.
     */
    public void onEventMainThread(WorkEventType.OnUserSliddingChange event) {
        nickNameView.setText(event.oldValue);
        ImageLoaderUtils.displayImage(avatarView, Utils.getFullImageUrl(event.newValue));
    }
}
