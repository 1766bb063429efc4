package com.nd.hairdressing.page.shopsetting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.google.gson.JsonObject;
import com.nd.hairdressing.AppHost;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

import apiserver.ApiServer;

/** 会员卡类型：按种类浏览、新增、查看、修改、删除，服务项目的储值卡价格（多选与折后价） */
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
        JsonObject held = ApiServer.rows("card_types").get(0);
        assertEquals(5, held.get("type").getAsInt());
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
