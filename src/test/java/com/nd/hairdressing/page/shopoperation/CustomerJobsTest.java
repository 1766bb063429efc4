package com.nd.hairdressing.page.shopoperation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.nd.hairdressing.AppHost;
import com.nd.hairdressing.AppStart;
import com.nd.hairdressing.dao.net.model.JSWorkerForPerformance;
import com.nd.hairdressing.dao.net.model.JsCardForBuy;
import com.nd.hairdressing.dao.net.model.JsCardType;
import com.nd.hairdressing.dao.net.model.JsCouponKind;
import com.nd.hairdressing.dao.net.model.JsCustomer;
import com.nd.hairdressing.dao.net.model.JsHairInfo;
import com.nd.hairdressing.dao.net.model.JsTask;
import com.nd.hairdressing.manager.impl.ApiManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;

import java.util.ArrayList;

import apiserver.ApiServer;

/** 会员资料：从侧边菜单搜索打开，看资料、卡与最近一笔交易，编辑（含理发信息、头像、换卡号、删卡）后存到替代服务器；从资料页赠送优惠券 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(qualifiers = AppStart.PHONE)
public class CustomerJobsTest {

    private AppHost host;

    @Before
    public void ownerWithAMemberAndACard() throws Exception {
        host = AppHost.withServers();
        host.paidOwnerOnHomePage("13800138000");
        memberWithAGoldCard();
    }

    /** 会员张三与他的储值卡 A001（500 元），经应用自己的接口建好 */
    public static void memberWithAGoldCard() throws Exception {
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

        // 标题栏右边的编辑与确定按钮、手机屏上的第三列职业都点得到（点在它们画出的地方）
        host.act("touch header_right_btn");
        assertTrue(host.screen().contains("金卡 A001  #type_num_tv"));
        // 空着的行也写着它是什么
        for (String row : new String[] {"tv_dialog_birthday", "tv_edittext_occupation", "tv_edittext_hair_lengths", "tv_edittext_desc"}) {
            assertTrue(row, ((android.widget.TextView) host.find(host.root(), row)).getHint().length() > 0);
        }
        host.act("tap ll_edit_dialog_name");
        host.act("type et_dialog_name 张三丰");
        host.act("tap 保存");
        host.act("tap cell_customerinfo_face_shapes");
        host.act("tap 方脸");
        // 职业：选择页（GridLayout 里每种职业一个按钮）选一个，确定后回到编辑页
        host.act("tap cell_customerinfo_occupation");
        assertEquals(OccupationSelectActivity.class, host.top().getClass());
        host.act("touch 自由职业");
        // 确定在标题栏的右上角
        int[] at = new int[2];
        host.find(host.root(), "confirm_action").getLocationInWindow(at);
        assertTrue(at[0] > 540 && at[1] < 200);
        host.act("touch confirm_action");
        assertTrue(host.screen().contains("自由职业"));
        // 头像：从相册选一张图（相册应用交回图片文件）
        host.act("tap cell_customerinfo_avatar");
        host.act("tap 本地相册");
        assertEquals(Intent.ACTION_GET_CONTENT, host.handedOut().get(host.handedOut().size() - 1).getAction());
        host.act("album");
        host.act("touch ibtn_titlebar_right");

        assertTrue(host.screen().contains("更新成功"));
        assertEquals("张三丰", ApiServer.rows("customers").get(0).get("name").getAsString());
        assertEquals("方脸", ApiServer.rows("hair_info").get(0).getAsJsonObject("face_shape").get("name").getAsString());
        assertTrue(ApiServer.rows("customers").get(0).get("avatar").getAsString().length() > 0);
        assertEquals("自由职业", ApiServer.rows("customers").get(0).getAsJsonArray("occupation").get(0).getAsJsonObject().get("name").getAsString());

        // 换卡号，再删卡：编辑页的卡列表跟着服务器变
        host.act("tap 金卡 A001");
        host.act("tap 换卡");
        host.act("type et_card_serial_number B001");
        host.act("tap 确认");
        host.act("tap 确定");
        assertTrue(host.screen().contains("金卡 B001  #type_num_tv"));
        assertEquals("B001", ApiServer.rows("cards").get(0).get("serial_num").getAsString());
        host.act("tap 金卡 B001");
        host.act("tap 删除");
        host.act("tap 确定");
        assertTrue(!host.screen().contains("#type_num_tv"));
        assertEquals(-2, ApiServer.rows("cards").get(0).get("status").getAsInt());
    }

    @Test
    public void editingOnlyTheNameKeepsTheStoredHairInfo() throws Exception {
        // 张三已存的理发信息：方脸（字典 id 2）
        JsHairInfo hair = new JsHairInfo();
        hair.setFaceShape("2");
        ApiManager.getInstance().saveHairInfo(ApiServer.rows("customers").get(0).get("id").getAsString(), hair);
        host.act("menu");
        host.act("type menu_search_editText 139");
        host.act("wait 1500");
        host.act("pick result_list 0");
        host.act("touch header_right_btn");
        assertTrue(host.screen().contains("方脸"));
        host.act("tap ll_edit_dialog_name");
        host.act("type et_dialog_name 张三丰");
        host.act("tap 保存");
        host.act("touch ibtn_titlebar_right");

        assertTrue(host.screen().contains("更新成功"));
        assertEquals("张三丰", ApiServer.rows("customers").get(0).get("name").getAsString());
        assertEquals("方脸", ApiServer.rows("hair_info").get(0).getAsJsonObject("face_shape").get("name").getAsString());
    }

    /** 店里一种 20 元、30 天内有效的代金券（BillTest 也用） */
    static void saveVoucherKind() throws Exception {
        JsCouponKind kind = new JsCouponKind();
        kind.setName("代金券");
        kind.setType(2);
        kind.setWorth(20);
        kind.setStatus(1);
        kind.setUsable(1);
        kind.setEndTime(System.currentTimeMillis() / 1000 + 30 * 24 * 3600);
        ApiManager.getInstance().saveCouponKind(kind);
    }

    @Test
    public void couponsGivenFromTheProfileAreTheMembersOnTheServer() throws Exception {
        saveVoucherKind();
        host.act("menu");
        host.act("type menu_search_editText 139");
        host.act("wait 1500");
        host.act("pick result_list 0");
        host.act("touch 暂无优惠券，点击添加");
        host.act("tap btn_title_bar_right");
        host.act("tap right_btn");
        assertTrue(host.screen().contains("请选择优惠券"));
        assertEquals(0, ApiServer.rows("coupons").size());

        host.act("tap coupon_ll");
        host.act("tap right_btn");

        String list = host.screen();
        assertTrue(list.contains("添加成功"));
        assertTrue(list.contains("代金券  #tv_name"));
        assertEquals(1, ApiServer.rows("coupons").size());
        assertEquals(ApiServer.rows("customers").get(0).get("id").getAsString(), ApiServer.rows("coupons").get(0).get("owner_cid").getAsString());
        assertEquals(1, ApiServer.rows("coupons").get(0).get("coupon_num").getAsInt());
    }

    @Test
    public void aResultBackOnAProfileWithoutACustomerLeavesTheScreenUp() throws Exception {
        // 当前开单没有顾客：资料页打开时是空的，子页面交回结果后再绑定也不出错
        JsTask task = new JsTask();
        task.setCustomer(null);
        ApiManager.getInstance().setCurrentTask(task);
        CustomerInfoDetailActivity profile = (CustomerInfoDetailActivity) host.open(new Intent(host.top(), CustomerInfoDetailActivity.class));
        profile.onActivityResult(1000, Activity.RESULT_OK, null);
        host.settle(500);

        assertEquals(profile, host.top());
        assertTrue(host.screen().contains("会员资料"));
    }
}
