package com.nd.hairdressing.page.shopoperation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.nd.hairdressing.AppHost;
import com.nd.hairdressing.dao.net.model.JSWorkerForPerformance;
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

/** 会员资料：从侧边菜单搜索打开，看资料、卡与最近一笔交易，编辑后存到替代服务器 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class CustomerJobsTest {

    private AppHost host;

    @Before
    public void ownerWithAMemberAndACard() throws Exception {
        host = AppHost.withServers();
        host.paidOwnerOnHomePage("13800138000");
        // 会员与她的储值卡，经应用自己的接口建好
        JsCardType type = new JsCardType();
        type.setName("金卡");
        type.setType(5);
        type.setStatus(1);
        ApiManager.getInstance().saveCardType(type);
        JsCustomer customer = new JsCustomer();
        customer.setName("张三");
        customer.setMobile("13900000001");
        ApiManager.getInstance().submitCustomer(customer);
        JsCardForBuy buy = new JsCardForBuy();
        buy.getOwner().setOwnerID(ApiServer.rows("customers").get(0).get("id").getAsString());
        buy.getKind().setKindID(ApiServer.rows("card_types").get(0).get("id").getAsString());
        buy.setSerialNum("A001");
        buy.setMoney(500);
        buy.setSaleWorkers(new ArrayList<JSWorkerForPerformance>());
        ApiManager.getInstance().buyCard(buy);
    }

    @After
    public void stopServers() throws Exception {
        host.close();
    }

    @Test
    public void theProfileShowsTheCardAndTheLastTransactionAndAnEditedNameIsSaved() throws Exception {
        host.act("menu");
        host.act("type menu_search_editText 139");
        host.act("wait 1500");
        host.act("pick result_list 0");

        String profile = host.screen();
        assertTrue(profile.contains("张三"));
        assertTrue(profile.contains("金卡 A001"));
        assertTrue(profile.contains("开卡 ： 开卡 500.00"));

        host.act("tap header_right_btn");
        host.act("tap ll_edit_dialog_name");
        host.act("type et_dialog_name 张三丰");
        host.act("tap 保存");
        host.act("tap ibtn_titlebar_right");

        assertTrue(host.screen().contains("更新成功"));
        assertEquals("张三丰", ApiServer.rows("customers").get(0).get("name").getAsString());
    }
}
