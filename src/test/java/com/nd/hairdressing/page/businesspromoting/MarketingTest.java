package com.nd.hairdressing.page.businesspromoting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonObject;
import com.nd.hairdressing.AppHost;
import com.nd.hairdressing.dao.net.model.JsCardType;
import com.nd.hairdressing.dao.net.model.JsCustomer;
import com.nd.hairdressing.manager.impl.ApiManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import apiserver.ApiServer;

/** 营销：营销分析、自动活动的开启与停止及其效果、定向促销、积分商城，从侧边菜单打开 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class MarketingTest {

    private AppHost host;

    @Before
    public void ownerWithTwoCustomers() throws Exception {
        host = AppHost.withServers();
        host.paidOwnerOnHomePage("13800138000");
        // 两位顾客，经应用自己的接口建好
        for (String[] c : new String[][] {{"张三", "13900000001"}, {"李四", "13900000002"}}) {
            JsCustomer customer = new JsCustomer();
            customer.setName(c[0]);
            customer.setMobile(c[1]);
            ApiManager.getInstance().submitCustomer(customer);
        }
    }

    @After
    public void stopServers() throws Exception {
        host.close();
    }

    /** 以店主的身份向替代服务器发一个 POST（别的门店、后台做的事） */
    private static JsonObject send(String path, String body) throws Exception {
        java.net.HttpURLConnection c = (java.net.HttpURLConnection) new java.net.URL(ApiServer.getApiUrl() + path).openConnection();
        c.setDoOutput(true);
        c.setRequestProperty("Authorization", "Bearer " + ApiManager.getInstance().getOauthInfo().getAccessToken());
        c.getOutputStream().write(body.getBytes("UTF-8"));
        return new com.google.gson.JsonParser().parse(new java.io.InputStreamReader(c.getInputStream(), "UTF-8")).getAsJsonObject();
    }

    /** 赠送优惠券页底部新增一种代金券（面值 10 元） */
    private void addAVoucher() throws Exception {
        host.act("tap add_coupon_tv");
        host.act("tap btn_title_bar_right");
        host.act("type coupon_edit_name_et 十元券");
        host.act("type coupon_edit_worth_et 10");
        host.act("tap btn_title_bar_right");
        host.act("tap hair_page_title_home");
    }

    /** 赠送优惠券页底部新增一种代金券并选中它 */
    private void addAndPickAVoucher() throws Exception {
        addAVoucher();
        host.act("tap 十元券");
        host.act("tap right_ibtn");
    }

    /** 营销分析数出新顾客；开卡送礼开启后存于服务端，此后开卡的顾客获赠，停止后往期活动的效果按所赠的顾客算出积分与券 */
    @Test
    public void anAutomaticCampaignIsSwitchedOnThenOffAndItsResultsCounted() throws Exception {
        host.act("menu");
        host.act("tap yx_analyze");
        host.act("tap cpmpaign_check_btn");
        assertTrue(host.screen(), host.screen().contains("拉新客2人  #last_client_line3_cost_tv"));
        host.act("back");

        host.act("menu");
        host.act("tap xl_kh_activity");
        host.act("tap 开卡送礼");
        host.act("tap switcher_cb");
        host.act("type send_score_et 20");
        host.act("tap send_coupon_ll");
        addAndPickAVoucher();
        assertTrue(host.screen().contains("十元券1张"));
        host.act("tap right_ibtn");
        assertTrue(host.screen().contains("保存成功"));
        host.act("tap 确定");
        List<JsonObject> rows = ApiServer.rows("activities");
        assertEquals(1, rows.size());
        JsonObject campaign = rows.get(0);
        assertEquals(1, campaign.get("type").getAsInt());
        assertEquals(1, campaign.get("status").getAsInt());
        assertEquals(20, campaign.get("send_score").getAsInt());
        assertEquals("十元券", campaign.getAsJsonArray("send_couponkinds").get(0).getAsJsonObject().get("name").getAsString());
        assertTrue(host.screen(), host.screen().contains("已进行0天"));

        // 活动开启之后张三在首页开了卡：活动的十元券只给了他；他拿这张券付了一张精剪（50 元）的单
        ApiManager api = ApiManager.getInstance();
        JsCardType type = new JsCardType();
        type.setName("金卡");
        type.setType(5);
        type.setStatus(1);
        api.saveCardType(type);
        api.addServiceKinds(Arrays.asList("洗剪吹"));
        api.addService("精剪", 50, ApiServer.rows("service_kinds").get(0).get("id").getAsString(), null, 1);
        host.act("menu");
        host.act("tap home");
        host.act("tap home_base_add_btn");
        host.act("tap home_base_card_btn");
        host.act("pick list_lv 0");
        host.act("tap card_buy_customer_tv");
        host.act("type customer_select_search_cet 13900000001");
        host.act("wait 1500");
        host.act("pick customer_select_customer_lv 0");
        host.act("type card_buy_serial_et A001");
        host.act("type card_buy_money_et 500");
        host.act("tap card_buy_ok_btn");
        host.act("tap 确认");
        assertEquals(1, ApiServer.rows("coupons").size());
        assertEquals(ApiServer.rows("customers").get(0).get("id"), ApiServer.rows("coupons").get(0).get("owner_cid"));
        host.act("tap home_base_customer_btn");
        host.act("type customer_select_search_cet 张");
        host.act("wait 1500");
        host.act("tap 张三");
        host.act("tap customer_confirm_ok_btn");
        host.act("tap task_add");
        host.act("tap 精剪");
        host.act("tap ib_right");
        host.act("tap combo_subject_txt");
        host.act("tap 我知道了");
        host.act("tap worker_avatar_iv");
        host.act("tap 确定");
        host.act("tap task_pay_btn");
        host.act("tap 使用优惠券");
        host.act("pick lv_coupons 0");
        host.act("tap payActivty_btnPayNow");
        host.act("tap 确定");
        assertTrue(host.screen().contains("toast: 流水单 0001 结账成功"));
        host.act("menu");
        host.act("tap xl_kh_activity");

        // 再次打开读回所存的设置，关掉开关即停止
        host.act("tap 开卡送礼");
        assertTrue(host.screen().contains("[20]  #send_score_et"));
        host.act("tap switcher_cb");
        host.act("tap right_ibtn");
        assertTrue(host.screen().contains("活动停止设置成功"));
        host.act("tap 确定");
        assertEquals(2, ApiServer.rows("activities").get(0).get("status").getAsInt());

        host.act("tap subtitleTextView");
        String screen = host.screen();
        assertTrue(screen, screen.contains("已结束  #content_status_tv"));
        assertTrue(screen, screen.contains("共1位顾客参与,发积分20分,发券1张,使用1张"));
        assertTrue(screen, screen.contains("张三") && !screen.contains("李四"));

        // 这张单挪到昨天结账（替代服务器里改结账时间）：营销分析的昨日业绩即这张单的精剪 50 元
        for (Map.Entry<String, ? extends Map<String, JsonObject>> t : ReflectionHelpers.<Map<String, ? extends Map<String, JsonObject>>>getStaticField(ApiServer.class, "tables").entrySet()) {
            for (JsonObject task : t.getKey().endsWith("/tasks") ? t.getValue().values() : new ArrayList<JsonObject>()) {
                JsonObject basic = task.getAsJsonObject("basic");
                basic.addProperty("settle_time", basic.get("settle_time").getAsLong() - 24 * 3600);
            }
        }
        // 同品牌的二店（后台开的）有一位 45 天前的新客：上一期它领先，这一期本店的 2 位新客排第一
        String brand = ApiManager.getInstance().getSelectedJob().getBrandID();
        String other = send("/brands/" + brand + "/salons", "{\"name\":\"二店\"}").get("id").getAsString();
        send("/brands/" + brand + "/salons/" + other + "/customers", "{\"name\":\"王五\",\"mobile\":\"13900000003\",\"create_time\":"
                + (System.currentTimeMillis() / 1000 - 45L * 24 * 3600) + "}");
        host.act("back");
        host.act("menu");
        host.act("tap yx_analyze");
        host.act("tap cpmpaign_check_btn");
        assertTrue(host.screen(), host.screen().contains("50.00  #last_sale_amount_tv"));
        assertTrue(host.screen(), host.screen().contains("1名  #last_client_line3_campaign_tv"));
    }

    /** 定向促销：条件改动即数出符合的顾客；描述空着不提交；发出后效果只含指定的顾客，券到了他手上；限时促销存下所选时段 */
    @Test
    public void aOneOffPromotionReachesTheChosenCustomers() throws Exception {
        host.act("menu");
        host.act("tap ts_gkd_activity");
        host.act("tap 定向促销");
        host.act("tap total_consume_ll");
        host.act("type start_et 0");
        host.act("type end_et 100");
        host.act("tap right_ibtn");
        assertTrue(host.screen().contains("02  #strategy_num_tv"));
        host.act("tap appoint_customer_ll");
        host.act("tap 非会员");
        host.act("tap 张三");
        host.act("tap btn_right");
        assertTrue(host.screen().contains("符合条件的顾客：1人"));
        host.act("type name_et 周末回馈");
        host.act("type send_score_et 30");
        host.act("tap send_coupon_ll");
        addAndPickAVoucher();
        host.act("tap right_ibtn");
        assertTrue(host.screen().contains("\"活动描述\"不能为空"));
        assertTrue(ApiServer.rows("activities").isEmpty());

        host.act("type tips_et 到店送积分");
        host.act("tap right_ibtn");
        host.act("tap 确定");
        JsonObject promotion = ApiServer.rows("activities").get(0);
        assertEquals(205, promotion.get("type").getAsInt());
        assertEquals("周末回馈", promotion.get("name").getAsString());
        assertEquals("100", promotion.getAsJsonObject("rfm").get("total_consumption_end").getAsString());
        assertEquals(1, promotion.getAsJsonArray("customers").size());

        host.act("pick lv_activity 2");
        String screen = host.screen();
        assertTrue(screen, screen.contains("周末回馈  #top_tv_title"));
        assertTrue(screen, screen.contains("共1位顾客参与,发积分30分,发券1张"));
        assertTrue(screen, screen.contains("张三") && !screen.contains("李四"));

        // 限时促销：选定日期与时段，存下的起止即当天 9 点到 18 点
        host.act("back");
        host.act("menu");
        host.act("tap hy_kh_activity");
        host.act("tap 限时促销");
        host.act("type name_et 午间特惠");
        host.act("type tips_et 到店送券");
        host.act("tap activity_date_ll");
        host.act("tap 确定");
        host.act("tap activity_time_span_ll");
        host.act("type start_et 9");
        host.act("type end_et 18");
        host.act("tap right_ibtn");
        assertTrue(host.screen().contains("09:00-18:00  #activity_time_span_tv"));
        host.act("tap appoint_customer_ll");
        host.act("tap 非会员");
        host.act("tap 张三");
        host.act("tap btn_right");
        host.act("tap send_coupon_ll");
        addAndPickAVoucher();
        host.act("tap right_ibtn");
        host.act("tap 确定");
        JsonObject timed = ApiServer.rows("activities").get(1);
        assertEquals(106, timed.get("type").getAsInt());
        assertEquals(9 * 3600, timed.get("time_span_end").getAsLong() - timed.get("time_span_begin").getAsLong());
        assertEquals(1, timed.getAsJsonArray("customers").size());

        // 张三的资料里有这两次活动各送的一张十元券（同名的券合为一行）
        host.act("menu");
        host.act("type menu_search_editText 13900000001");
        host.act("wait 1500");
        host.act("pick result_list 0");
        String profile = host.screen();
        assertTrue(profile, profile.contains("十元券  #tv_name\n  *2  #count_tv"));
    }

    /** 赠送优惠券页：未选的券显示面值，选中后改填每人张数 */
    @Test
    public void theCouponPickerShowsAKindsWorthUntilItIsPicked() throws Exception {
        host.act("menu");
        host.act("tap xl_kh_activity");
        host.act("tap 开卡送礼");
        host.act("tap switcher_cb");
        host.act("tap send_coupon_ll");
        addAVoucher();
        String screen = host.screen();
        assertTrue(screen, screen.contains("十元券  #coupon_name_tv\n  ￥10.00  #coupon_price_tv"));
        host.act("tap 十元券");
        screen = host.screen();
        assertTrue(screen, !screen.contains("#coupon_price_tv"));
    }

    /** 积分商城：开启并上架一件以积分兑换的优惠券 */
    @Test
    public void theScoreShopIsSwitchedOnWithAGood() throws Exception {
        host.act("menu");
        host.act("tap ts_gkd_activity");
        host.act("tap 积分商城");
        host.act("tap switcher_cb");
        host.act("tap + 添加积分商品");
        host.act("tap right_ibtn");
        assertTrue(host.screen().contains("请选择兑换的优惠券"));
        host.act("tap send_coupon_ll");
        addAndPickAVoucher();
        host.act("type price_et 5");
        host.act("type score_et 100");
        host.act("type desc_et 每人限换一张");
        host.act("tap right_ibtn");
        String screen = host.screen();
        assertTrue(screen, screen.contains("十元券  #name_tv") && screen.contains("100  #score_tv"));
        JsonObject good = ApiServer.rows("score_goods").get(0);
        assertEquals(100, good.get("score").getAsInt());
        assertEquals(5.0, good.get("price").getAsDouble(), 0.001);

        host.act("tap right_ibtn");
        assertEquals(1, ApiServer.rows("activity_status").get(0).get("status").getAsInt());
        host.act("tap 积分商城");
        assertTrue(host.screen().contains("已兑换：0份"));
    }
}
