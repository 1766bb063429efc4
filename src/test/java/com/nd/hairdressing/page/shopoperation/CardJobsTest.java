package com.nd.hairdressing.page.shopoperation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonObject;
import com.nd.hairdressing.AppHost;
import com.nd.hairdressing.dao.net.model.JSWorkerForPerformance;
import com.nd.hairdressing.dao.net.model.JsCardForBuy;
import com.nd.hairdressing.dao.net.model.JsCardType;
import com.nd.hairdressing.dao.net.model.JsCustomer;
import com.nd.hairdressing.manager.impl.ApiManager;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

import java.util.ArrayList;
import java.util.List;

import apiserver.ApiServer;

/** 会员卡：开卡、充值、转卡与升级、重置密码（从首页或结账页打开，对着替代服务器） */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class CardJobsTest {

    private AppHost host;

    @Before
    public void ownerWithACardTypeAndAMember() throws Exception {
        host = AppHost.withServers();
        host.paidOwnerOnHomePage("13800138000");
        // 店里的储值卡类型与一位会员，经应用自己的接口建好
        JsCardType type = new JsCardType();
        type.setName("金卡");
        type.setType(5);
        type.setEnableMoneyMin(500);
        type.setDiscount(0.8);
        type.setStatus(1);
        type.setUsable(1);
        ApiManager.getInstance().saveCardType(type);
        JsCustomer customer = new JsCustomer();
        customer.setName("张三");
        customer.setMobile("13900000001");
        ApiManager.getInstance().submitCustomer(customer);
    }

    @After
    public void stopServers() throws Exception {
        host.close();
    }

    @Test
    public void aCardIsOpenedFromTheHomeMenuForThePickedMember() throws Exception {
        host.act("tap home_base_add_btn");
        host.act("tap home_base_card_btn");
        host.act("pick list_lv 0");
        host.act("tap card_buy_customer_tv");
        host.act("type customer_select_search_cet 139");
        host.act("wait 1500");
        host.act("pick customer_select_customer_lv 0");
        host.act("type card_buy_serial_et A001");
        host.act("type card_buy_money_et 800");
        host.act("type card_buy_given_et 50");
        host.act("tap card_buy_ok_btn");

        assertTrue(host.screen().contains("会员：张三 手机：13900000001 卡号：A001"));
        List<JsonObject> cards = ApiServer.rows("cards");
        assertEquals(1, cards.size());
        assertEquals("金卡", cards.get(0).getAsJsonObject("kind").get("name").getAsString());
        assertEquals(800, cards.get(0).getAsJsonObject("account").get("balance").getAsDouble(), 0);
        assertEquals(50, cards.get(0).getAsJsonObject("account").get("given").getAsDouble(), 0);
    }

    @Test
    public void noCardIsOpenedBeforeAMemberIsPicked() throws Exception {
        host.act("tap home_base_add_btn");
        host.act("tap home_base_card_btn");
        host.act("pick list_lv 0");
        host.act("type card_buy_serial_et A001");
        host.act("tap card_buy_ok_btn");

        assertTrue(host.screen().contains("请选择会员"));
        assertEquals(0, ApiServer.rows("cards").size());
    }

    /** 会员的储值卡（余额 500），经应用自己的接口开好；门店开启充值赠送 */
    private void aCardOf500WithGivingEnabled() throws Exception {
        JsCardForBuy buy = new JsCardForBuy();
        buy.getOwner().setOwnerID(ApiServer.rows("customers").get(0).get("id").getAsString());
        buy.getKind().setKindID(ApiServer.rows("card_types").get(0).get("id").getAsString());
        buy.setSerialNum("A001");
        buy.setMoney(500);
        buy.setPayPwd("123456");
        buy.setSaleWorkers(new ArrayList<JSWorkerForPerformance>());
        ApiManager.getInstance().buyCard(buy);
        JSONObject salon = new JSONObject();
        salon.put("enable_given", 1);
        ApiManager.getInstance().updateShop(ApiManager.getInstance().getSelectedJob().getSalonID(), salon);
        ApiManager.getInstance().refreshSystemConfig();
    }

    @Test
    public void aSingleRechargeFromTheHomeMenuAddsTheAmountAndTheGift() throws Exception {
        aCardOf500WithGivingEnabled();
        host.act("tap home_base_add_btn");
        host.act("tap home_base_recharge_btn");
        host.act("type customer_select_search_cet 139");
        host.act("wait 1500");
        host.act("pick customer_select_customer_lv 0");
        host.act("tap 金卡 A001");
        host.act("tap btnQuick300");
        host.act("type givenEdit 30");
        host.act("tap workerNameText");
        host.act("tap shoporder_margin_worker_ll");
        host.act("tap btn_title_right");
        host.act("tap radio1");
        host.act("tap btnConfirm");

        assertTrue(host.screen().contains("充值成功！"));
        JsonObject account = ApiServer.rows("cards").get(0).getAsJsonObject("account");
        assertEquals(800, account.get("balance").getAsDouble(), 0);
        assertEquals(30, account.get("given").getAsDouble(), 0);
    }

    @Test
    public void aRechargeWithoutStaffIsRefused() throws Exception {
        aCardOf500WithGivingEnabled();
        host.act("tap home_base_add_btn");
        host.act("tap home_base_recharge_btn");
        host.act("type customer_select_search_cet 139");
        host.act("wait 1500");
        host.act("pick customer_select_customer_lv 0");
        host.act("tap 金卡 A001");
        host.act("tap btnQuick1000");
        host.act("tap radio1");
        host.act("tap btnConfirm");

        assertTrue(host.screen().contains("请选择充值员工"));
        assertEquals(500, ApiServer.rows("cards").get(0).getAsJsonObject("account").get("balance").getAsDouble(), 0);
    }
}
