package com.nd.hairdressing.page.shopoperation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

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
    public void noCardIsOpenedBeforeAMemberIsPickedAndAMemberAddedInThePickerGetsIt() throws Exception {
        host.act("tap home_base_add_btn");
        host.act("tap home_base_card_btn");
        host.act("pick list_lv 0");
        host.act("type card_buy_serial_et A001");
        host.act("tap card_buy_ok_btn");

        assertTrue(host.screen().contains("请选择会员"));
        assertEquals(0, ApiServer.rows("cards").size());

        // 选择会员页的“新建会员”：新会员回到办卡页，不开单
        host.act("tap card_buy_customer_tv");
        host.act("tap 新建会员");
        host.act("type customer_add_name_et 钱七");
        host.act("type customer_add_mobile_et 13900007777");
        host.act("tap customer_add_ok_btn");
        host.act("tap card_buy_ok_btn");
        assertTrue(host.screen().contains("会员：钱七 手机：13900007777 卡号：A001"));
        assertEquals(ApiServer.rows("customers").get(1).get("id"), ApiServer.rows("cards").get(0).getAsJsonObject("owner").get("cid"));
        assertEquals(0, ApiServer.rows("tasks").size());
    }

    /** 会员的储值卡（余额 500），经应用自己的接口开好；门店开启充值赠送 */
    private void aCardOf500WithGivingEnabled() throws Exception {
        aGoldCard(0, "A001", 500, "123456");
        JSONObject salon = new JSONObject();
        salon.put("enable_given", 1);
        ApiManager.getInstance().updateShop(ApiManager.getInstance().getSelectedJob().getSalonID(), salon);
        ApiManager.getInstance().refreshSystemConfig();
    }

    /** 第 customer 位会员的金卡，经应用自己的接口开好 */
    private static void aGoldCard(int customer, String serial, double money, String password) throws Exception {
        JsCardForBuy buy = new JsCardForBuy();
        buy.getOwner().setOwnerID(ApiServer.rows("customers").get(customer).get("id").getAsString());
        buy.getKind().setKindID(ApiServer.rows("card_types").get(0).get("id").getAsString());
        buy.setSerialNum(serial);
        buy.setMoney(money);
        buy.setPayPwd(password);
        buy.setSaleWorkers(new ArrayList<JSWorkerForPerformance>());
        ApiManager.getInstance().buyCard(buy);
    }

    /** 首页“+”菜单的充值：搜 139，选第一位会员与她的金卡 A001 */
    public static void rechargeGoldCardFromHome(AppHost host) throws Exception {
        host.act("tap home_base_add_btn");
        host.act("tap home_base_recharge_btn");
        host.act("type customer_select_search_cet 139");
        host.act("wait 1500");
        host.act("pick customer_select_customer_lv 0");
        host.act("tap 金卡 A001");
    }

    @Test
    public void aSingleRechargeFromTheHomeMenuAddsTheAmountAndTheGift() throws Exception {
        aCardOf500WithGivingEnabled();
        rechargeGoldCardFromHome(host);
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
    public void aCardsPasswordIsResetAsTheBillScreenOpensIt() throws Exception {
        aCardOf500WithGivingEnabled();
        JsonObject card = ApiServer.rows("cards").get(0);
        // 结账页（PayActivity）点“重置密码”时带的 extras
        Intent intent = new Intent(host.top(), ResetCardPasswordActivity.class);
        intent.putExtra("customerId", card.getAsJsonObject("owner").get("cid").getAsString());
        intent.putExtra("cardId", card.get("id").getAsString());
        intent.putExtra("IS_PAY", true);
        host.open(intent);
        host.act("type password_edit 654321");
        host.act("type password_edit_again 654320");
        host.act("tap reset_password_ok_btn");
        assertTrue(host.screen().contains("两次输入的密码不一致"));
        assertEquals("123456", ApiServer.rows("cards").get(0).get("pay_password").getAsString());

        host.act("type password_edit_again 654321");
        host.act("tap reset_password_ok_btn");

        assertTrue(host.screen().contains("密码已重置"));
        assertEquals("654321", ApiServer.rows("cards").get(0).get("pay_password").getAsString());
    }

    @Test
    public void aCardsBalanceIsTransferredToAnotherCardAndACardIsUpgraded() throws Exception {
        aCardOf500WithGivingEnabled();
        // 另一位会员的储值卡（余额 300），另一种卡类型“钻石卡”
        JsCustomer other = new JsCustomer();
        other.setName("李四");
        other.setMobile("13900000002");
        ApiManager.getInstance().submitCustomer(other);
        aGoldCard(1, "A002", 300, "888888");
        JsCardType diamond = new JsCardType();
        diamond.setName("钻石卡");
        diamond.setType(5);
        diamond.setEnableMoneyMin(1000);
        diamond.setStatus(1);
        diamond.setUsable(1);
        ApiManager.getInstance().saveCardType(diamond);

        // 张三的卡整张转入李四的卡：会员资料 → 编辑 → 卡 → 转卡/升级
        host.act("menu");
        host.act("type menu_search_editText 13900000001");
        host.act("wait 1500");
        host.act("pick result_list 0");
        host.act("tap header_right_btn");
        host.act("tap 金卡 A001");
        host.act("tap 转卡/升级");
        host.act("tap transportCardLl");
        host.act("type card_select_keyword_et 13900000002");
        host.act("tap card_select_search_btn");
        assertTrue(!host.screen().contains("item_cb"));
        host.act("pick card_select_lv 0");
        host.act("tap card_select_ok_btn");
        assertTrue(host.screen().contains("李四  #toCardCustomerNameTv"));
        host.act("type passwordEt 123456");
        host.act("tap btn_title_bar_right");

        assertEquals(CustomerInfoEditActivity.class, host.top().getClass());
        assertTrue(!host.screen().contains("#type_num_tv"));
        JsonObject from = ApiServer.rows("cards").get(0);
        JsonObject to = ApiServer.rows("cards").get(1);
        assertEquals(-2, from.get("status").getAsInt());
        assertEquals(0, from.getAsJsonObject("account").get("balance").getAsDouble(), 0);
        assertEquals(800, to.getAsJsonObject("account").get("balance").getAsDouble(), 0);

        // 李四的卡升级为钻石卡，余额不变
        host.act("back");
        host.act("back");
        host.act("menu");
        host.act("type menu_search_editText 13900000002");
        host.act("wait 1500");
        host.act("pick result_list 0");
        // 资料页的最近一笔交易：转入的 500 是一笔充值
        assertTrue(host.screen().contains("充值 ：  500.00  #transaction_desc"));
        host.act("tap header_right_btn");
        host.act("tap 金卡 A002");
        host.act("tap 转卡/升级");
        host.act("tap typeUpgradeRb");
        host.act("tap upgradeCardLl");
        host.act("tap 钻石卡");
        host.act("type passwordEt 888888");
        host.act("tap btn_title_bar_right");

        assertTrue(host.screen().contains("钻石卡 A002  #type_num_tv"));
        to = ApiServer.rows("cards").get(1);
        assertEquals("钻石卡", to.getAsJsonObject("kind").get("name").getAsString());
        assertEquals(800, to.getAsJsonObject("account").get("balance").getAsDouble(), 0);
    }

    @Test
    public void aRechargeWithoutStaffIsRefused() throws Exception {
        aCardOf500WithGivingEnabled();
        rechargeGoldCardFromHome(host);
        host.act("tap btnQuick1000");
        host.act("tap radio1");
        host.act("tap btnConfirm");

        assertTrue(host.screen().contains("请选择充值员工"));
        assertEquals(500, ApiServer.rows("cards").get(0).getAsJsonObject("account").get("balance").getAsDouble(), 0);
    }
}
