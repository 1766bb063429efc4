package com.nd.hairdressing.page.shopsetting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.RadioButton;

import com.google.gson.JsonObject;
import com.nd.hairdressing.AppHost;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

import apiserver.ApiServer;

/** 服务项目与套餐：从侧边菜单的项目列表，两个标签页的新增、查看、编辑、删除，类别与项目的选择 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class ServiceTest {

    private AppHost host;

    @Before
    public void ownerAddsAServiceItem() throws Exception {
        host = AppHost.withServers();
        host.paidOwnerOnHomePage("13800138000");
        host.act("menu");
        host.act("tap dmsz_xiangmuliubiao");
        host.act("tap btn_title_bar_right");
        host.act("type service_edit_name_et 精剪");
        host.act("type service_edit_price_et 88");
        host.act("tap service_edit_type_ll");
        host.act("tap 剪发");
        host.act("tap btn_title_bar_right");
    }

    @After
    public void stopServers() throws Exception {
        host.close();
    }

    @Test
    public void aServiceItemIsAddedEditedAndDeleted() throws Exception {
        assertTrue(host.screen().contains("￥88.00"));
        JsonObject service = ApiServer.rows("services").get(0);
        assertEquals("精剪", service.get("name").getAsString());
        assertEquals("剪发", service.getAsJsonObject("service_kind").get("name").getAsString());

        host.act("tap 精剪");
        host.act("tap btn_title_bar_right");
        host.act("tap service_edit_state_off_rb");
        host.act("type service_edit_price_et 98");
        host.act("tap 修改");
        host.act("tap btn_title_bar_right");
        assertEquals(98, ApiServer.rows("services").get(0).get("price").getAsDouble(), 0);
        assertEquals(-2, ApiServer.rows("services").get(0).get("status").getAsInt());
        // 下架的项目留在列表里，标着下架
        assertTrue(host.screen().contains("下架  #tv_status"));
        host.act("tap 精剪");
        String info = host.screen();
        assertTrue(info.contains("￥98.00"));
        assertTrue(info.contains("剪发"));

        host.act("tap btn_title_bar_right");
        assertTrue(((RadioButton) host.find(host.root(), "service_edit_state_off_rb")).isChecked());
        host.act("tap service_edit_delete_btn");
        host.act("tap 删除");
        assertEquals(ServiceListActivity.class, host.top().getClass());
        assertFalse(host.screen().contains("精剪"));
        assertEquals(0, ApiServer.rows("services").size());
    }

    @Test
    public void aPackageOfPickedServicesIsAddedEditedAndDeleted() throws Exception {
        host.act("tap 套餐");
        host.act("tap btn_title_bar_right");
        host.act("type service_edit_name_et 洗剪套餐");
        host.act("type service_edit_price_et 120");
        host.act("tap service_edit_package_ll");
        host.act("pick lst_service_select 0");
        host.act("tap btn_title_bar_right");
        host.act("tap btn_title_bar_right");
        JsonObject pack = ApiServer.rows("packages").get(0);
        assertEquals("洗剪套餐", pack.get("name").getAsString());
        assertEquals("精剪", pack.getAsJsonArray("package_services").get(0).getAsJsonObject().get("name").getAsString());

        host.act("pick lv_package 0");
        assertTrue(host.screen().contains("精剪"));
        host.act("tap btn_title_bar_right");
        host.act("type service_edit_name_et 精洗套餐");
        host.act("tap btn_title_bar_right");
        assertEquals("精洗套餐", ApiServer.rows("packages").get(0).get("name").getAsString());
        host.act("pick lv_package 0");
        assertTrue(host.screen().contains("精洗套餐"));

        host.act("tap btn_title_bar_right");
        host.act("tap service_edit_delete_btn");
        host.act("tap 删除");
        assertFalse(host.screen().contains("精洗套餐"));
        assertEquals(0, ApiServer.rows("packages").size());
    }

    @Test
    public void aServiceWithoutAPriceIsNotSaved() throws Exception {
        host.act("tap btn_title_bar_right");
        host.act("type service_edit_name_et 烫发");
        host.act("tap btn_title_bar_right");
        assertTrue(host.screen().contains("toast: 请输入价格"));
        assertEquals(1, ApiServer.rows("services").size());
    }
}
