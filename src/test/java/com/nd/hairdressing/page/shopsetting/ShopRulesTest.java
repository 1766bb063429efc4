package com.nd.hairdressing.page.shopsetting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.CheckBox;

import com.google.gson.JsonObject;
import com.nd.hairdressing.AppHost;
import com.nd.hairdressing.page.shopoperation.CardJobsTest;
import com.nd.hairdressing.page.shopoperation.CustomerJobsTest;
import com.nd.hairdressing.util.TimeUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

import apiserver.ApiServer;

/** 系统设置里的门店规则：基础、权限、改价原因、会员、短信、积分；改了由服务器存下，再打开仍是改后的 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class ShopRulesTest {

    private AppHost host;

    @Before
    public void paidOwner() throws Exception {
        host = AppHost.withServers();
        host.paidOwnerOnHomePage("13800138000");
    }

    @After
    public void stopServers() throws Exception {
        host.close();
    }

    private boolean checked(String id) {
        return ((CheckBox) host.find(host.root(), id)).isChecked();
    }

    private JsonObject salon() {
        return ApiServer.rows("salons").get(0);
    }

    @Test
    public void basicSettingsAreHeldAndShownAgain() throws Exception {
        host.open(new Intent(host.top(), SettingBasicActivity.class));
        host.act("tap task_cb");
        host.act("tap multi_job_cb");
        host.act("tap open_ll");
        host.act("tap 确定");

        assertEquals(1, salon().get("paper_sheet").getAsInt());
        assertEquals(1, salon().get("enable_royalty_distinct").getAsInt());
        long openTime = salon().get("open_time").getAsLong();
        assertTrue(openTime > 0 && openTime < 24 * 3600);
        host.act("back");
        host.open(new Intent(host.top(), SettingBasicActivity.class));
        assertTrue(checked("task_cb"));
        assertTrue(checked("multi_job_cb"));
        assertTrue(host.screen().contains(TimeUtil.formatDuration(openTime) + "  #open_tv"));

        // 跨店权益：勾上本店，开通数随之变为 1
        assertTrue(host.screen().contains("已开通0项"));
        host.act("tap cross_shop_rights_layout");
        host.act("tap cb");
        host.act("tap btn_right");
        assertTrue(host.screen().contains("已开通1项"));
        assertEquals(salon().get("id").getAsLong(), ApiServer.rows("union_setting").get(0)
                .getAsJsonArray("union_brand_sets").get(0).getAsJsonObject().get("id").getAsLong());
    }

    @Test
    public void privilegeAndVipSwitchesAreHeldAndShownAgain() throws Exception {
        CustomerJobsTest.memberWithAGoldCard();
        host.open(new Intent(host.top(), SettingPrivilegeActivity.class));
        host.act("tap coupon_royalty_cb");
        host.act("tap coupon_vip_cb");
        host.open(new Intent(host.top(), SettingVipActivity.class));
        host.act("tap vip_password_cb");
        host.act("tap vip_debt_cb");
        host.act("tap vip_give_cb");

        assertEquals(1, salon().get("enable_coupon_royalty").getAsInt());
        assertEquals(1, salon().get("enable_coupon_vip").getAsInt());
        assertEquals(1, salon().get("enable_due").getAsInt());
        assertEquals(1, salon().get("enable_given").getAsInt());
        assertEquals(1, ApiServer.rows("brands").get(0).get("pay_password").getAsInt());
        host.open(new Intent(host.top(), SettingVipActivity.class));
        assertTrue(checked("vip_password_cb") && checked("vip_debt_cb") && checked("vip_give_cb"));
        host.open(new Intent(host.top(), SettingPrivilegeActivity.class));
        assertTrue(checked("coupon_royalty_cb") && checked("coupon_vip_cb"));

        // 同一次使用里从首页充值：充值页已有刚开的赠送（服务器推送 config_reload，应用重载配置）
        for (int i = 0; i < 4; i++) host.act("back");
        CardJobsTest.rechargeGoldCardFromHome(host);
        assertTrue(host.screen().contains("#givenEdit"));
    }

    @Test
    public void priceChangeReasonsAreListedOnceBargainIsAllowed() throws Exception {
        host.open(new Intent(host.top(), SettingReasonActivity.class));
        assertTrue(host.find(host.root(), "ll_payment_reason") == null);
        host.act("tap cb_reason_total");
        host.act("tap ll_payment_reason");
        host.act("tap btn_title_bar_right");
        host.act("type value 老顾客优惠");
        host.act("tap 确定");
        host.act("tap btn_title_bar_right");
        host.act("type value 活动价");
        host.act("tap 确定");
        host.act("back");

        assertEquals(1, salon().get("enable_total_bargain").getAsInt());
        assertEquals(2, ApiServer.rows("payment_reasons").size());
        assertEquals("活动价", ApiServer.rows("payment_reasons").get(1).get("name").getAsString());
        host.act("tap ll_payment_reason");
        String list = host.screen();
        assertTrue(list.contains("老顾客优惠"));
        assertTrue(list.contains("活动价"));
    }

    @Test
    public void anEmptyReasonIsNotAdded() throws Exception {
        host.open(new Intent(host.top(), PaymentReasonActivity.class));
        host.act("tap btn_title_bar_right");
        host.act("tap 确定");

        assertTrue(host.screen().contains("改价原因不能为空"));
        assertTrue(!host.screen().contains("#tv_name"));
        host.act("tap hair_page_title_home");
        assertTrue(ApiServer.rows("payment_reasons").isEmpty());
    }

    @Test
    public void smsNotificationsAreSwitchedOnAndShownAgain() throws Exception {
        host.open(new Intent(host.top(), SmsActivity.class));
        host.act("tap smsSettingLl");
        assertTrue(host.screen().contains("短信通知已关闭"));
        host.act("tap cb_sms");
        host.act("tap cb_sms_consume");

        JsonObject sms = ApiServer.rows("sms_setting").get(0);
        assertEquals(1, sms.get("enable_sms").getAsInt());
        assertEquals(1, sms.get("enable_transaction").getAsInt());
        assertEquals(0, sms.get("enable_vip_gen").getAsInt());
        host.act("tap ib_left");
        host.act("tap smsSettingLl");
        assertTrue(host.screen().contains("已开启短信通知"));
        assertTrue(checked("cb_sms_consume"));

        // 开卡通知也开：给会员开一张卡，门店发出一条短信，本月已发短信计 1 条
        host.act("tap cb_sms_buy_card");
        host.act("tap ib_left");
        assertTrue(host.screen().contains("0条"));
        CustomerJobsTest.memberWithAGoldCard();
        host.act("back");
        host.open(new Intent(host.top(), SmsActivity.class));
        assertTrue(host.screen().contains("本月已发短信\n  1条  #"));
        assertEquals(1, ApiServer.rows("sms_setting").get(0).get("num_send").getAsInt());
    }

    @Test
    public void scoreRatesAreSavedAndShownAgain() throws Exception {
        // 侧边菜单的系统设置：新门店记会员积分，积分设置一项在
        host.act("menu");
        host.act("tap settting");
        host.act("tap score_setting_layout");
        assertEquals(SettingScoreActivity.class, host.top().getClass());
        host.act("type et_score_rate_score 100");
        host.act("type et_reservation_score 5");
        host.act("tap btn_title_bar_right");

        host.act("tap score_setting_layout");
        String screen = host.screen();
        assertTrue(screen.contains("[100]  #et_score_rate_score"));
        assertTrue(screen.contains("[5]  #et_reservation_score"));
    }
}
