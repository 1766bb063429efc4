package com.nd.hairdressing.page.shopsetting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import android.content.Intent;

import com.google.gson.JsonObject;
import com.nd.hairdressing.AppHost;
import com.nd.hairdressing.dao.net.model.JSWorkerForPerformance;
import com.nd.hairdressing.dao.net.model.JsAccumulationService;
import com.nd.hairdressing.dao.net.model.JsCard;
import com.nd.hairdressing.dao.net.model.JsCardForBuy;
import com.nd.hairdressing.dao.net.model.JsCardType;
import com.nd.hairdressing.dao.net.model.JsCustomer;
import com.nd.hairdressing.manager.impl.ApiManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

import java.util.ArrayList;

import apiserver.ApiServer;

/** 会员卡类型：按种类浏览、新增、查看、修改、删除，服务项目的储值卡价格（多选与折后价），会员卡详情与补款充值 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class CardTypeTest {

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

    /** 侧边菜单“会员卡”打开的列表：储值卡页新增一张 */
    private void openListAndAddStoreCard(String name, String discount) throws Exception {
        host.open(new Intent(host.top(), CardTypeListActivity.class));
        host.act("tap btn_title_bar_right");
        host.act("type card_type_name_tv " + name);
        host.act("type card_type_project_discount_et " + discount);
        host.act("type card_type_product_discount_et 9");
        host.act("type card_type_min_pay_et 500");
        host.act("tap btn_title_bar_right");
    }

    @Test
    public void aStoreCardAddedShowsUnderItsKindAndIsHeldByTheServer() throws Exception {
        openListAndAddStoreCard("金卡", "8.5");

        String screen = host.screen();
        assertTrue(screen.contains("金卡"));
        assertTrue(screen.contains("项目8.50折 产品9.00折"));
        assertTrue(screen.contains("￥500.00"));
        JsonObject held = ApiServer.rows("card_types").get(0);
        assertEquals(5, held.get("type").getAsInt());
        assertEquals(500, held.get("enable_money_min").getAsDouble(), 0.001);
        assertEquals(8.5, held.get("discount").getAsDouble(), 0.001);
        assertEquals(500, held.get("recharge_money_min").getAsDouble(), 0.001);

        // 次卡页只列次卡
        host.act("tap 次卡");
        assertFalse(host.screen().contains("金卡"));
    }

    @Test
    public void aCardTypeViewedAndEditedShowsTheNewValuesWhenOpenedAgain() throws Exception {
        openListAndAddStoreCard("金卡", "8.5");
        host.act("pick lv_list 0");
        assertTrue(host.screen().contains("￥500.00"));

        host.act("tap button_change_info");
        host.act("type card_type_name_tv 钻石卡");
        host.act("type card_type_project_discount_et 7");
        host.act("tap card_type_state_off_rb");
        host.act("tap btn_title_bar_right");
        String info = host.screen();
        assertTrue(info.contains("钻石卡"));
        assertTrue(info.contains("项目7.00折 产品9.00折"));
        assertTrue(info.contains("下架"));

        host.act("back");
        host.act("back");
        host.open(new Intent(host.top(), CardTypeListActivity.class));
        assertTrue(host.screen().contains("钻石卡"));
        JsonObject held = ApiServer.rows("card_types").get(0);
        assertEquals("钻石卡", held.get("name").getAsString());
        assertEquals(0, held.get("status").getAsInt());
    }

    @Test
    public void aDeletedCardTypeLeavesTheList() throws Exception {
        openListAndAddStoreCard("金卡", "8.5");
        host.act("pick lv_list 0");
        host.act("tap button_change_info");
        host.act("tap card_type_delete_view");
        host.act("tap 删除");

        assertFalse(host.screen().contains("金卡"));
        assertEquals(-1, ApiServer.rows("card_types").get(0).get("status").getAsInt());
    }

    @Test
    public void aServicePricesTheTickedStoreCardsAtTheirDiscount() throws Exception {
        openListAndAddStoreCard("金卡", "8");
        openListAndAddStoreCard("银卡", "9");
        host.open(new Intent(host.top(), ServiceSubjectEditActivity.class));
        host.act("type service_edit_price_et 50");
        host.act("tap service_edit_cards_ll");
        String offered = host.screen();
        assertTrue(offered.contains("[40.00]"));
        assertTrue(offered.contains("[45.00]"));

        host.act("pick lv_list 1");
        host.act("tap btn_title_bar_right");
        assertTrue(host.screen().contains("银卡 ￥45.00"));

        // 再打开：已选的银卡留着，金卡勾上并改成 35
        host.act("tap service_edit_cards_ll");
        host.act("pick lv_list 0");
        host.act("type price_tv 35");
        host.act("tap btn_title_bar_right");
        assertTrue(host.screen().contains("金卡 ￥35.00"));
        assertTrue(host.screen().contains("银卡 ￥45.00"));

        // 存下这个项目：两种卡的详情里适用项目列着它
        host.act("type service_edit_name_et 精剪");
        host.act("tap service_edit_type_ll");
        host.act("tap 剪发");
        host.act("tap btn_title_bar_right");
        host.open(new Intent(host.top(), CardTypeListActivity.class));
        host.act("pick lv_list 0");
        assertTrue(host.screen().contains("精剪  #text_projects"));
    }

    @Test
    public void aCountCardTypeShowsItsServicesPriceAndCountWhenOpenedAgain() throws Exception {
        host.open(new Intent(host.top(), ServiceSubjectEditActivity.class));
        host.act("type service_edit_name_et 精剪");
        host.act("type service_edit_price_et 88");
        host.act("tap service_edit_type_ll");
        host.act("tap 剪发");
        host.act("tap btn_title_bar_right");
        host.open(new Intent(host.top(), CardTypeListActivity.class));
        host.act("tap 次卡");
        host.act("tap btn_title_bar_right");
        host.act("type card_type_name_tv 剪发卡");
        host.act("tap card_type_add_service_ll");
        host.act("pick lst_service_select 0");
        host.act("tap btn_title_bar_right");
        host.act("tap btn_title_bar_right");

        assertTrue(host.screen().contains("￥88.00"));
        JsonObject held = ApiServer.rows("card_types").get(0);
        assertEquals(88, held.get("enable_money_min").getAsDouble(), 0.001);
        assertEquals("精剪", held.getAsJsonArray("accumulation_services").get(0).getAsJsonObject().get("name").getAsString());
        host.act("pick lv_list 0");
        String info = host.screen();
        assertTrue(info.contains("精剪 * 1  #text_projects"));
        assertTrue(info.contains("  售价\n  ￥88.00  #text_number_value"));
        assertTrue(info.contains("  次数  #text_discount_label\n  1次  #text_discount"));
    }

    @Test
    public void aCountCardsTailDebtIsPaidFromItsDetail() throws Exception {
        // 次卡类型（剪发 10 次，300 元）与一位会员，经应用自己的接口建好；开卡只付了 100
        JsCardType type = new JsCardType();
        type.setName("剪发十次卡");
        type.setType(3);
        type.setStatus(1);
        type.setEnableMoneyMin(300);
        JsAccumulationService service = new JsAccumulationService();
        service.setId("1");
        service.setName("剪发");
        service.setNum(10);
        service.setPriceTotal(300);
        ArrayList<JsAccumulationService> services = new ArrayList<JsAccumulationService>();
        services.add(service);
        type.setAccumulationServices(services);
        ApiManager.getInstance().saveCardType(type);
        JsCustomer customer = new JsCustomer();
        customer.setName("张三");
        customer.setMobile("13900000001");
        String customerId = ApiManager.getInstance().submitCustomer(customer).getId();
        JsCardForBuy buy = new JsCardForBuy();
        buy.getOwner().setOwnerID(customerId);
        buy.getKind().setKindID(ApiServer.rows("card_types").get(0).get("id").getAsString());
        buy.setSerialNum("A001");
        buy.setMoney(100);
        buy.setPayPwd("");
        buy.setSaleWorkers(new ArrayList<JSWorkerForPerformance>());
        JsCard card = ApiManager.getInstance().buyCard(buy);

        // 结账页点会员的次卡：带卡、结账单号、开单时间与会员打开卡详情
        Intent intent = new Intent(host.top(), CardDetailActivity.class);
        intent.putExtra("CARD", card);
        intent.putExtra("ID", "1");
        intent.putExtra("bill_time", System.currentTimeMillis());
        intent.putExtra("customer_id", customerId);
        Activity detail = host.open(intent);
        String screen = host.screen();
        assertTrue(screen.contains("次数卡详情"));
        assertTrue(screen.contains("10次"));
        assertTrue(screen.contains("A001"));

        host.act("tap button_to_charge");
        assertTrue(host.screen().contains("欠尾款 200.00元"));
        host.act("tap amountText");
        host.act("tap 保存");
        host.act("tap workerNameText");
        host.act("tap 13800138000");
        host.act("tap radio1");
        host.act("tap btnConfirm");

        assertTrue(detail.isFinishing());
        assertTrue(shadowOf(detail).getResultIntent().getBooleanExtra("VIP_RECHARGE", false));
        JsonObject held = ApiServer.rows("cards").get(0);
        assertEquals(0, held.getAsJsonObject("debt").get("total").getAsDouble(), 0.001);
        assertEquals(300, held.getAsJsonObject("account").get("balance").getAsDouble(), 0.001);
    }

    @Test
    public void aCardTypeWithoutANameIsNotSent() throws Exception {
        host.open(new Intent(host.top(), CardTypeListActivity.class));
        host.act("tap btn_title_bar_right");
        host.act("type card_type_project_discount_et 8");
        host.act("tap btn_title_bar_right");

        assertTrue(host.screen().contains("请输入名称"));
        assertEquals(CardTypeEditActivity.class, host.top().getClass());
        assertTrue(ApiServer.rows("card_types").isEmpty());
    }
}
