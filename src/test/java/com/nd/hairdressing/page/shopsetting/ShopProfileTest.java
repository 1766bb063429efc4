package com.nd.hairdressing.page.shopsetting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.google.gson.JsonObject;
import com.nd.hairdressing.AppHost;
import com.nd.hairdressing.page.setting.ResumeActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

import apiserver.ApiServer;

/** 店面信息：从侧边菜单查看，编辑（店铺类型、地图选地址、手工录单），保存后再打开仍是所填 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class ShopProfileTest {

    private AppHost host;

    @Before
    public void ownerOnHomePage() throws Exception {
        host = AppHost.withServers();
        host.paidOwnerOnHomePage("13800138000");
        host.act("menu");
        host.act("tap dmsz_dmxx");
    }

    @After
    public void stopServers() throws Exception {
        host.close();
    }

    @Test
    public void theOwnerEditsTheProfileAndSeesItWhenItOpensAgain() throws Exception {
        // 注册时选的区号给出省、市、区
        assertTrue(host.screen().contains("北京市 北京市 东城区 人民路1号"));
        host.act("tap btn_title_bar_right");
        host.act("type shop_edit_name_et 新店名");
        host.act("type shop_edit_contact_et 王五");
        host.act("type shop_edit_phone_et 13900001111");
        host.act("type shop_edit_story_et 老店新开");
        host.act("tap shop_edit_paper_sheet_cb");
        host.act("tap shop_edit_type_ll");
        host.act("pick customer_card_lv 1");
        host.act("tap shop_edit_address_ll");
        host.act("type apa_search_et 中山路88号");
        host.act("pick apa_search_et 0");
        host.act("tap btn_title_bar_right");
        host.act("tap btn_title_bar_right");

        JsonObject salon = ApiServer.rows("salons").get(0);
        assertEquals("新店名", salon.get("name").getAsString());
        assertEquals("中山路88号", salon.get("detail_addr").getAsString());
        assertEquals("北京市", salon.get("prov").getAsString());
        assertTrue(salon.get("area").getAsString().endsWith("区"));
        assertEquals("13900001111", salon.get("contact_tel").getAsString());
        assertEquals(1, salon.get("paper_sheet").getAsInt());
        JsonObject brand = ApiServer.rows("brands").get(0);
        assertEquals("美甲", brand.getAsJsonObject("industry").get("name").getAsString());
        assertEquals("老店新开", brand.getAsJsonObject("story").get("story").getAsString());

        host.act("back");
        host.act("menu");
        host.act("tap dmsz_dmxx");
        String screen = host.screen();
        assertEquals(ShopInfoActivity.class, host.top().getClass());
        for (String shown : new String[] {"新店名", "美甲", "中山路88号", "王五", "13900001111", "已开启手工录单", "老店新开"}) {
            assertTrue(shown, screen.contains(shown));
        }
    }

    @Test
    public void theMapsMyLocationStillStartsAfterAnotherScreenWasOpenedOverIt() throws Exception {
        host.act("tap btn_title_bar_right");
        host.act("tap shop_edit_address_ll");
        AddressPickActivity pick = (AddressPickActivity) host.top();
        // 地址页上另开一页再返回：它暂停后恢复
        host.open(new Intent(pick, ResumeActivity.class));
        host.act("back");
        assertSame(pick, host.top());
        // 地图的“我的位置”按钮：开始、停止定位
        new AddressPickActivity$5(pick).activate(null);
        new AddressPickActivity$5(pick).deactivate();
    }

    @Test
    public void anEmptyNameIsNotSaved() throws Exception {
        host.act("tap btn_title_bar_right");
        host.act("type shop_edit_name_et ");
        host.act("tap btn_title_bar_right");
        assertTrue(host.screen().contains("toast: 请输入店名"));
        assertEquals(ShopEditActivity.class, host.top().getClass());
        assertEquals("店主", ApiServer.rows("salons").get(0).get("name").getAsString());
    }
}
