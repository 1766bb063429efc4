package com.nd.hairdressing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.MotionEvent;
import android.webkit.WebView;

import com.google.gson.JsonObject;
import com.nd.hairdressing.dao.net.RequestUrl;
import com.nd.hairdressing.dao.net.client.NetClient;
import com.nd.hairdressing.dao.net.model.JsCustomer;
import com.nd.hairdressing.dao.net.model.JsJob;
import com.nd.hairdressing.manager.impl.ApiManager;
import com.nd.hairdressing.page.HomePageActivity;
import com.nd.hairdressing.page.common.WebActivity;
import com.nd.hairdressing.page.common.WorkerInfoActivity;
import com.nd.hairdressing.page.common.WorkerIntroduceActivity;
import com.nd.hairdressing.page.common.guidebefore.GuideActivity;
import com.nd.hairdressing.page.reportstatis.CrossShopConsumeReportActivity;
import com.nd.hairdressing.page.reportstatis.StatementActivity;
import com.nd.hairdressing.page.setting.ManagerSettingActivity;
import com.nd.hairdressing.page.setting.ResumeActivity;
import com.nd.hairdressing.page.setting.SettingActivity;
import com.nd.hairdressing.page.shopoperation.QrCodeActivity;
import com.nd.hairdressing.page.shopsetting.ShopEditActivity;
import com.nd.hairdressing.view.showtipview.ShowTipsView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.util.ReflectionHelpers;

import java.net.HttpURLConnection;
import java.net.URL;

import apiserver.ApiServer;

/** 首页、侧边菜单与它打开的页面：店铺二维码、员工名片、网页报表、设置 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class HomeTest {

    private static final String MOBILE = "13800138000";
    private AppHost host;

    @Before
    public void startServers() throws Exception {
        host = AppHost.withServers();
        host.paidOwnerOnHomePage(MOBILE);
    }

    @After
    public void stopServers() throws Exception {
        host.close();
    }

    /** 页面里某类的控件（网页、新手提示的遮罩） */
    private static <T extends android.view.View> T byClass(android.view.View v, Class<T> type) {
        if (type.isInstance(v)) return type.cast(v);
        if (v instanceof android.view.ViewGroup) {
            android.view.ViewGroup g = (android.view.ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                T w = byClass(g.getChildAt(i), type);
                if (w != null) return w;
            }
        }
        return null;
    }

    private WebView webView(android.view.View v) {
        return byClass(v, WebView.class);
    }

    private ShowTipsView tips() {
        return byClass(host.top().getWindow().getDecorView(), ShowTipsView.class);
    }

    private static int status(String url) throws Exception {
        return ((HttpURLConnection) new URL(url).openConnection()).getResponseCode();
    }

    @Test
    public void theHomePageShowsTheWebHomePageAndThePlusMenuAndTheWhatsNewPageOnlyOnce() throws Exception {
        assertEquals(HomePageActivity.class, host.top().getClass());
        String loaded = shadowOf(webView(host.top().getWindow().getDecorView())).getLastLoadedUrl();
        assertTrue(loaded, loaded.startsWith(RequestUrl.HOME_PAGE));
        assertEquals(200, status(loaded));

        host.act("touch home_base_add_btn");
        String screen = host.screen();
        assertTrue(screen.contains("开单") && screen.contains("开卡") && screen.contains("充值"));
        host.act("touch home_base_close_btn");
        assertTrue(!host.screen().contains("开卡"));

        // 新版本介绍每个版本只出现一次
        assertEquals(HomePageActivity.class, host.relaunch().getClass());
    }

    @Test
    public void theSideMenuOpensItsEntriesAndItsSearchListsTheMatchingMembers() throws Exception {
        JsJob job = ApiManager.getInstance(host.top()).getSelectedJob();
        for (String[] c : new String[][] {{"张三", "13900000001"}, {"李四", "13900000002"}}) {
            JsCustomer customer = new JsCustomer();
            customer.setName(c[0]);
            customer.setMobile(c[1]);
            NetClient.submitCustomer(job.getBrandID(), job.getSalonID(), customer);
        }
        // 新手提示：第一次点菜单按钮时盖住侧边菜单，点一下就关，以后不再出现
        host.act("touch menu_btn");
        assertNotNull(tips());
        // 提示圈着的是侧边菜单头部那一行的图
        assertNotNull(host.find(host.root(), "slide_menu_setting_btn"));
        tips().performClick();
        assertNull(tips());
        host.act("touch menu_btn");
        // 收起的菜单在首页下面：点在它的入口处的是首页
        host.act("touch worker_handover");
        assertEquals(HomePageActivity.class, host.top().getClass());
        host.act("touch menu_btn");
        assertNull(tips());
        host.act("touch worker_handover");
        assertEquals(WebActivity.class, host.top().getClass());
        assertTrue(shadowOf(webView(host.top().getWindow().getDecorView())).getLastLoadedUrl().startsWith(RequestUrl.WORKER_HANDOVER));
        host.act("back");
        host.act("menu");
        // 分组标题收起它的分组，标题仍在，再点展开
        host.act("touch shop_setting_name");
        assertNull(host.find(host.root(), "settting"));
        assertNotNull(host.find(host.root(), "worker_salary"));
        host.act("touch shop_setting_name");
        host.act("tap settting");
        assertEquals(ManagerSettingActivity.class, host.top().getClass());
        host.act("back");

        host.act("menu");
        host.act("type menu_search_editText 1390000000");
        host.act("wait 2500");
        android.widget.ListView results = (android.widget.ListView) host.find(host.root(), "result_list");
        assertEquals(2, results.getCount() - results.getFooterViewsCount());
        host.act("type menu_search_editText 13900000002");
        host.act("wait 2500");
        assertEquals(1, results.getCount() - results.getFooterViewsCount());
        assertTrue(host.screen().contains("李四"));
        host.act("tap 李四");
        assertEquals("CustomerInfoDetailActivity", host.top().getClass().getSimpleName());
    }

    @Test
    public void theSideMenuSearchTypedAgainAfterClearingListsTheFirstPageOnly() throws Exception {
        JsJob job = ApiManager.getInstance(host.top()).getSelectedJob();
        for (int i = 10; i < 22; i++) {
            JsCustomer customer = new JsCustomer();
            customer.setName("会员" + i);
            customer.setMobile("139000000" + i);
            NetClient.submitCustomer(job.getBrandID(), job.getSalonID(), customer);
        }
        host.act("menu");
        host.act("type menu_search_editText 139000000");
        host.act("wait 2500");
        android.widget.ListView results = (android.widget.ListView) host.find(host.root(), "result_list");
        assertEquals(10, results.getCount() - results.getFooterViewsCount());
        // 清空搜索框再输入同样的号码：是一次新搜索，列出第一页
        host.act("type menu_search_editText");
        host.act("type menu_search_editText 139000000");
        host.act("wait 2500");
        assertEquals(10, results.getCount() - results.getFooterViewsCount());
    }

    @Test
    public void theSalonQrCodeShowsTheSalonAndTheServersImage() throws Exception {
        host.act("tap scan_qr_btn");
        assertEquals(QrCodeActivity.class, host.top().getClass());
        assertTrue(host.screen().contains(ApiManager.getInstance(host.top()).getSalon().getName()));
        // 顾客的手机扫得到：二维码至少 200dp 宽
        assertTrue(host.find(host.root(), "iv_code").getWidth() >= 200 * host.top().getResources().getDisplayMetrics().density);
        JsJob job = ApiManager.getInstance(host.top()).getSelectedJob();
        HttpURLConnection c = (HttpURLConnection) new URL(String.format(RequestUrl.SALON_QR_CODE_URL, job.getBrandID(),
                job.getSalonID(), 512, ApiManager.getInstance(host.top()).getOauthInfo().getAccessToken())).openConnection();
        assertEquals(200, c.getResponseCode());
        assertEquals("image/png", c.getContentType());
    }

    @Test
    public void theStaffProfileEditsTheNicknameAndSavesItOnTheServer() throws Exception {
        host.act("menu");
        host.act("tap profile");
        host.act("wait 1000");
        assertEquals(WorkerIntroduceActivity.class, host.top().getClass());
        host.act("tap btn_title_bar_right");
        assertEquals(WorkerInfoActivity.class, host.top().getClass());
        host.act("tap nickname_view");
        host.act("type text_choice_et 阿明");
        host.act("tap " + host.top().getString(R.string.confirm));
        host.act("tap right_ibtn");
        host.act("wait 1500");

        assertEquals(WorkerIntroduceActivity.class, host.top().getClass());
        assertTrue(host.screen().contains("阿明"));
        String jobId = ApiManager.getInstance(host.top()).getSelectedJob().getJobID();
        for (JsonObject w : ApiServer.rows("workers")) {
            if (w.get("id").getAsString().equals(jobId)) assertEquals("阿明", w.get("nickname").getAsString());
        }
    }

    @Test
    public void theWebReportsLoadTheServersPagesAndTakeTheBridgeCalls() throws Exception {
        host.act("menu");
        host.act("tap shop_report");
        assertEquals(StatementActivity.class, host.top().getClass());
        WebView web = webView(host.top().getWindow().getDecorView());
        assertTrue(shadowOf(web).getLastLoadedUrl().startsWith(RequestUrl.SHOP_REPORT));
        assertNotNull(tips());
        assertEquals(200, status(shadowOf(web).getLastLoadedUrl()));
        // 日/周/月切换调的 selectDate 在报表页里，带上 period 重载：按周只列近7天
        String report = shadowOf(web).getLastLoadedUrl() + "&access_token=" + ApiManager.getInstance().getOauthInfo().getAccessToken();
        assertTrue(new java.util.Scanner(new URL(report).openStream(), "UTF-8").useDelimiter("\\A").next().contains("function selectDate(period)"));
        String week = new java.util.Scanner(new URL(report + "&period=week").openStream(), "UTF-8").useDelimiter("\\A").next();
        assertTrue(week, week.contains("<td>近7天</td>") && !week.contains("<td>今日</td>"));
        host.act("tap btn_right");
        shadowOf(host.top().getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.week_btn).performClick();
        assertEquals("javascript:selectDate(\"week\")", shadowOf(web).getLastLoadedUrl());
        host.act("back");

        host.act("menu");
        host.act("tap worker_moreshop");
        assertEquals(CrossShopConsumeReportActivity.class, host.top().getClass());
        web = webView(host.top().getWindow().getDecorView());
        assertTrue(shadowOf(web).getLastLoadedUrl().startsWith(RequestUrl.CROSS_SHOP_CONSUME_REPORT_URL));
        assertEquals(200, status(shadowOf(web).getLastLoadedUrl()));
        // 网页经桥交来数据：页面回调网页的同名函数
        ReflectionHelpers.callInstanceMethod(shadowOf(web).getJavascriptInterface("android"), "sendData",
                ReflectionHelpers.ClassParameter.from(String.class, "showDetail"),
                ReflectionHelpers.ClassParameter.from(String.class, "{\"salon\":1}"));
        host.act("wait 500");
        assertEquals("javascript:showDetail({\"salon\":1})", shadowOf(web).getLastLoadedUrl());
        host.act("back");

        host.act("menu");
        host.act("tap setting_button");
        host.act("tap ll_about");
        assertEquals(WebActivity.class, host.top().getClass());
        web = webView(host.top().getWindow().getDecorView());
        assertEquals(200, status(shadowOf(web).getLastLoadedUrl()));
        // 网页经桥 "android" 设标题
        Object bridge = shadowOf(web).getJavascriptInterface("android");
        ReflectionHelpers.callInstanceMethod(bridge, "setTitle",
                ReflectionHelpers.ClassParameter.from(String.class, "关于美发管家"),
                ReflectionHelpers.ClassParameter.from(int.class, 1));
        host.act("wait 500");
        assertTrue(host.screen().contains("关于美发管家"));
    }

    @Test
    public void settingsFindNoNewerVersionAndManagerSettingsKeepASingleStore() throws Exception {
        host.act("menu");
        host.act("tap setting_button");
        assertEquals(SettingActivity.class, host.top().getClass());
        assertTrue(host.screen().contains(ApiManager.getInstance(host.top()).getSalon().getName()));
        host.act("tap ll_checkUpdate");
        host.act("wait 1500");
        assertTrue(host.screen().contains(host.top().getString(R.string.update_newest_info)));
        host.act("back");

        host.act("menu");
        host.act("tap settting");
        assertEquals(ManagerSettingActivity.class, host.top().getClass());
        // 只有一家门店时切换门店不打开门店列表
        host.act("tap tv_switch_store");
        host.act("wait 1500");
        assertEquals(ManagerSettingActivity.class, host.top().getClass());
    }

    @Test
    public void aPublishedNewerBuildIsOfferedByTheUpgradeCheckAndItsNotesAreWhatsNew() throws Exception {
        ApiServer.publish(200, "2.0.0", "预约提醒");
        host.act("menu");
        host.act("tap setting_button");
        host.act("tap ll_checkUpdate");
        host.act("wait 1500");
        String screen = host.screen();
        assertTrue(screen, screen.contains("2.0.0") && screen.contains("预约提醒"));
        host.act("back");

        host.open(new android.content.Intent(host.top(), ResumeActivity.class));
        screen = host.screen();
        assertTrue(screen, screen.contains("V2.0.0") && screen.contains("预约提醒"));
    }

    @Test
    public void theTaskPagerShowsTheStoresOpenBillsWithTheirCount() throws Exception {
        JsJob job = ApiManager.getInstance(host.top()).getSelectedJob();
        for (String[] c : new String[][] {{"张三", "13900000001"}, {"李四", "13900000002"}}) {
            JsCustomer customer = new JsCustomer();
            customer.setName(c[0]);
            customer.setMobile(c[1]);
            com.nd.hairdressing.dao.net.model.JsTask bill = new com.nd.hairdressing.dao.net.model.JsTask();
            bill.setCustomer(NetClient.submitCustomer(job.getBrandID(), job.getSalonID(), customer));
            NetClient.addTask(job.getBrandID(), job.getSalonID(), bill);
        }
        assertEquals(HomePageActivity.class, host.relaunch().getClass());
        String screen = host.screen();
        assertTrue(screen, screen.contains("张三") && screen.contains("李四") && screen.contains("1/2"));
        assertEquals(2, ApiServer.rows("tasks").size());
    }

    @Test
    public void anOwnerWhoseLastSalonWasClosedGoesToTheSetupWizardOnTheNextStart() throws Exception {
        // 服务器的管理员收走了品牌仅有的门店，店主再打开应用：有品牌没有门店，启动页进开店向导
        ApiServer.closeSalon(ApiServer.rows("salons").get(0).get("id").getAsString());
        host.relaunch();
        host.act("wait 2000");
        assertEquals(ShopEditActivity.class, host.top().getClass());
    }

    /** 开店向导的步骤图：点第 step 个热区（GuideActivity 按屏幕密度缩放的 725x340 图上的位置） */
    private void tapWizardStep(int step) throws Exception {
        int[][] centres = {{90, 285}, {195, 150}, {365, 100}, {535, 150}, {635, 285}};
        float dpi = host.top().getResources().getDisplayMetrics().densityDpi;
        float multi = dpi >= 480 ? 0.66f : dpi >= 320 ? 1f : dpi >= 240 ? 1.5f : 2.25f;
        host.find(host.root(), "guide_image").dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP,
                centres[step][0] / multi, centres[step][1] / multi, 0));
        host.act("wait 500");
    }

    @Test
    public void theSetupWizardTakesItsStepsInOrderAndTheServerHoldsEach() throws Exception {
        // 服务器的管理员收走了品牌仅有的门店：店主退出再登录，有品牌没有门店，
        // 经 ActivityRoutinUtils.startStoreInfoSupplement 带手机号进向导，第一步新开一家门店
        ApiServer.closeSalon(ApiServer.rows("salons").get(0).get("id").getAsString());
        host.act("menu");
        host.act("tap setting_button");
        host.act("tap btn_logout");
        host.act("tap 确认");
        host.act("wait 1500");
        host.act("type mobile_edt " + MOBILE);
        host.act("tap next_step_btn");
        host.act("tap 提交");
        host.act("type verifyCodeEt " + host.smsCode(MOBILE));
        host.act("tap verifyBtn");
        host.act("wait 2000");
        assertEquals(ShopEditActivity.class, host.top().getClass());
        assertTrue(host.screen().contains("[" + MOBILE + "]  #shop_edit_phone_et"));
        host.act("type shop_edit_name_et 新店");
        host.act("tap shop_edit_type_ll");
        host.act("pick customer_card_lv 0");
        host.act("tap shop_edit_address_ll");
        host.act("type apa_search_et 中山路88号");
        host.act("pick apa_search_et 0");
        host.act("tap btn_title_bar_right");
        host.act("type shop_edit_contact_et 王五");
        host.act("tap btn_title_bar_right");
        // 店面一步做完：向导里嵌着店面信息页，带“下一步”
        assertEquals(GuideActivity.class, host.top().getClass());
        String screen = host.screen();
        assertTrue(screen, screen.contains("店面信息设置成功") && screen.contains("王五"));
        host.act("tap next_step_btn");
        tapWizardStep(2);
        assertTrue(host.screen().contains("请完成员工信息设置"));
        tapWizardStep(1);
        host.act("type staff_name 王店主");
        host.act("type staff_number 001");
        host.act("tap submit_button");
        assertTrue(host.screen().contains("员工信息设置成功"));
        host.act("tap 下一步");
        tapWizardStep(2);
        host.act("type card_type_name_tv 金卡");
        host.act("type card_type_project_discount_et 8");
        host.act("type card_type_product_discount_et 9");
        host.act("type card_type_min_pay_et 500");
        host.act("tap btn_title_bar_right");
        host.act("tap 下一步");
        tapWizardStep(3);
        host.act("type service_edit_name_et 精剪");
        host.act("type service_edit_price_et 88");
        host.act("tap service_edit_type_ll");
        host.act("tap 剪发");
        host.act("tap btn_title_bar_right");
        screen = host.screen();
        assertTrue(screen, screen.contains("项目信息设置成功") && screen.contains("￥88.00"));
        host.act("tap 下一步");
        tapWizardStep(4);
        host.act("tap btnOK");
        assertEquals(HomePageActivity.class, host.top().getClass());

        JsJob job = ApiManager.getInstance(host.top()).getSelectedJob();
        for (JsonObject salon : ApiServer.rows("salons")) assertEquals("王五", salon.get("contact_name").getAsString());
        for (JsonObject w : ApiServer.rows("workers")) {
            if (w.get("id").getAsString().equals(job.getJobID())) assertEquals("王店主", w.get("realname").getAsString());
        }
        assertEquals("金卡", ApiServer.rows("card_types").get(0).get("name").getAsString());
        assertEquals("精剪", ApiServer.rows("services").get(0).get("name").getAsString());
        // 新开的门店由服务器存着，店主在它里面做事
        assertEquals("新店", ApiServer.rows("salons").get(0).get("name").getAsString());
        assertEquals(ApiServer.rows("salons").get(0).get("id").getAsString(), job.getSalonID());
    }

    @Test
    public void whereTheSalonEnablesSignInTheHomePageSignsTheWorkerIn() throws Exception {
        JsJob job = ApiManager.getInstance(host.top()).getSelectedJob();
        // 门店的签到开关在后台设置
        HttpURLConnection c = (HttpURLConnection) new URL(String.format(RequestUrl.SALON, job.getBrandID(), job.getSalonID())).openConnection();
        c.setRequestMethod("PUT");
        c.setDoOutput(true);
        c.setRequestProperty("Authorization", ApiManager.getInstance(host.top()).getOauthInfo().getTokenType() + " "
                + ApiManager.getInstance(host.top()).getOauthInfo().getAccessToken());
        c.getOutputStream().write("{\"enable_sign\":1}".getBytes("UTF-8"));
        assertEquals(200, c.getResponseCode());
        assertEquals(HomePageActivity.class, host.relaunch().getClass());

        host.act("tap home_task_sign_btn");
        host.act("wait 1000");
        assertTrue(host.screen().contains("签到成功"));
        assertEquals(job.getJobID(), ApiServer.rows("signs").get(0).get("job_id").getAsString());
    }
}
