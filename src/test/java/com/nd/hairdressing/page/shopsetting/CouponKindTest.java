package com.nd.hairdressing.page.shopsetting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.google.gson.JsonObject;
import com.nd.hairdressing.AppHost;
import com.nd.hairdressing.dao.net.model.JsCoupon;
import com.nd.hairdressing.dao.net.model.JsCustomer;
import com.nd.hairdressing.manager.impl.ApiManager;
import com.nd.hairdressing.util.IntentUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

import java.util.ArrayList;
import java.util.List;

import apiserver.ApiServer;

/** 优惠券类型：浏览、新增、查看、修改、删除，会员的优惠券（赠送），结账时选券 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class CouponKindTest {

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

    /** 侧边菜单“优惠券”打开的列表：新增一张代金券 */
    private void openListAndAddVoucher() throws Exception {
        host.open(new Intent(host.top(), CouponKindListActivity.class));
        host.act("tap btn_title_bar_right");
        host.act("type coupon_edit_name_et 十元券");
        host.act("type coupon_edit_worth_et 10");
        host.act("type coupon_edit_min_consume_et 100");
        host.act("type coupon_edit_remark_et 周末可用");
        host.act("tap btn_title_bar_right");
    }

    /** 会员一位，经应用自己的接口建好；返回其 id */
    private String aCustomer() throws Exception {
        JsCustomer customer = new JsCustomer();
        customer.setName("张三");
        customer.setMobile("13900000001");
        return ApiManager.getInstance().submitCustomer(customer).getId();
    }

    @Test
    public void aVoucherAddedShowsInTheListAndIsHeldByTheServer() throws Exception {
        openListAndAddVoucher();

        String screen = host.screen();
        assertTrue(screen.contains("代金券"));
        assertTrue(screen.contains("十元券"));
        JsonObject held = ApiServer.rows("coupon_kinds").get(0);
        assertEquals(2, held.get("type").getAsInt());
        assertEquals(10, held.get("worth").getAsDouble(), 0.001);
        assertEquals(100, held.get("minimum_consumption").getAsDouble(), 0.001);
        assertEquals("周末可用", held.get("remark").getAsString());
    }

    @Test
    public void aKindViewedAndSwitchedOffStaysListedAsOff() throws Exception {
        openListAndAddVoucher();
        host.act("pick coupon_list 0");
        String info = host.screen();
        assertTrue(info.contains("100.00"));
        assertTrue(info.contains("周末可用"));

        host.act("tap btn_title_bar_right");
        host.act("type coupon_edit_name_et 二十元券");
        host.act("type coupon_edit_worth_et 20");
        host.act("tap coupon_edit_state_off_rb");
        host.act("tap btn_title_bar_right");
        assertTrue(host.screen().contains("二十元券"));
        assertTrue(host.screen().contains("下架"));

        host.open(new Intent(host.top(), CouponKindListActivity.class));
        assertTrue(host.screen().contains("二十元券"));
        JsonObject held = ApiServer.rows("coupon_kinds").get(0);
        assertEquals(20, held.get("worth").getAsDouble(), 0.001);
        assertEquals(-1, held.get("status").getAsInt());
    }

    @Test
    public void aDeletedKindLeavesTheList() throws Exception {
        openListAndAddVoucher();
        host.act("pick coupon_list 0");
        host.act("tap btn_title_bar_right");
        host.act("tap coupon_edit_delete_btn");
        host.act("tap 删除");

        assertFalse(host.screen().contains("十元券"));
        assertEquals(-2, ApiServer.rows("coupon_kinds").get(0).get("status").getAsInt());
    }

    @Test
    public void aCustomerIsGivenACouponAndSeesIt() throws Exception {
        openListAndAddVoucher();
        String customerId = aCustomer();
        // 会员详情页打开它的优惠券：ID 与已有的券
        Intent intent = new Intent(host.top(), CouponListActivity.class);
        intent.putExtra("ID", customerId);
        IntentUtils.putSerializableList(intent, new ArrayList<JsCoupon>());
        host.open(intent);
        host.act("tap btn_title_bar_right");
        host.act("tap coupon_ll");
        host.act("tap right_btn");

        assertEquals(CouponListActivity.class, host.top().getClass());
        assertTrue(host.screen().contains("十元券"));
        assertTrue(host.screen().contains("最低消费：￥100.00"));
        JsonObject coupon = ApiServer.rows("coupons").get(0);
        assertEquals(customerId, coupon.get("owner_cid").getAsString());
        assertEquals(1, coupon.get("coupon_num").getAsInt());

        // 点券看它的类型，只读
        host.act("pick lv_coupons 0");
        assertEquals(CouponKindInfoActivity.class, host.top().getClass());
        assertTrue(host.screen().contains("周末可用"));
    }

    @Test
    public void aCouponIsPickedAtCheckout() throws Exception {
        openListAndAddVoucher();
        String customerId = aCustomer();
        host.open(new Intent(host.top(), CouponListActivity.class).putExtra("ID", customerId));
        host.act("tap btn_title_bar_right");
        host.act("tap coupon_ll");
        host.act("tap right_btn");
        // 结账页带应付金额与会员可用的券打开选券
        Intent intent = new Intent(host.top(), CouponSelectActivity.class);
        intent.putExtra("VALUE", 150.0);
        IntentUtils.putSerializableList(intent, ApiManager.getInstance().getCustomerCoupons(customerId));
        Activity select = host.open(intent);
        assertTrue(host.screen().contains("十元券"));
        host.act("pick lv_coupons 0");

        assertTrue(select.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(select).getResultCode());
        List<JsCoupon> picked = new ArrayList<JsCoupon>();
        IntentUtils.getSerializableList(shadowOf(select).getResultIntent(), picked);
        assertEquals(1, picked.size());
        assertEquals(ApiServer.rows("coupons").get(0).get("id").getAsString(), picked.get(0).getId());
    }

    @Test
    public void anExperienceCouponWithoutServicesIsNotSent() throws Exception {
        host.open(new Intent(host.top(), CouponKindListActivity.class));
        host.act("tap btn_title_bar_right");
        host.act("tap coupon_edit_experience_rb");
        host.act("type coupon_edit_name_et 体验剪发");
        host.act("tap btn_title_bar_right");

        assertTrue(host.screen().contains("请选择适用项目"));
        assertTrue(ApiServer.rows("coupon_kinds").isEmpty());
    }
}
