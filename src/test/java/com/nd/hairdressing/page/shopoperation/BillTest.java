package com.nd.hairdressing.page.shopoperation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;

import com.google.gson.JsonObject;
import com.nd.hairdressing.AppHost;
import com.nd.hairdressing.AppStart;
import com.nd.hairdressing.R;
import com.nd.hairdressing.dao.net.model.JSWorkerForPerformance;
import com.nd.hairdressing.dao.net.model.JsAccumulationService;
import com.nd.hairdressing.dao.net.model.JsCardForBuy;
import com.nd.hairdressing.dao.net.model.JsCardType;
import com.nd.hairdressing.dao.net.model.JsCoupon;
import com.nd.hairdressing.dao.net.model.JsCustomer;
import com.nd.hairdressing.dao.net.model.JsProduct;
import com.nd.hairdressing.manager.ManagerFactory;
import com.nd.hairdressing.manager.impl.ApiManager;
import com.nd.hairdressing.page.HomePageActivity;
import com.nd.hairdressing.page.common.WebActivity;
import com.nd.hairdressing.page.shopmanager.invoicing.InvoicingOrderByDateActivity;
import com.nd.hairdressing.page.shopsetting.SettingReasonActivity;
import com.nd.hairdressing.page.shopsetting.StaffEditActivity;
import com.nd.hairdressing.util.TimeUtil;
import com.nd.hairdressing.util.Utils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Scanner;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import apiserver.ApiServer;

/** 开单、流水单上加服务与服务人员、结账：从首页的“开单”开始，对着替代服务器 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class BillTest {

    private AppHost host;

    @Before
    public void startServers() throws Exception {
        host = AppHost.withServers();
        host.paidOwnerOnHomePage("13800138000");
    }

    @After
    public void stopServers() throws Exception {
        host.close();
    }

    private static JsonObject onlyTask() {
        assertEquals(1, ApiServer.rows("tasks").size());
        return ApiServer.rows("tasks").get(0);
    }

    /** 新会员张三的单，加上“精剪”，由店主服务 */
    private void billForANewMemberWithAHaircut() throws Exception {
        billWithAHaircut(false);
    }

    /** 散客（walkIn）或新会员张三的单，加上“精剪”，由店主服务 */
    private void billWithAHaircut(boolean walkIn) throws Exception {
        ApiManager api = ApiManager.getInstance();
        api.addServiceKinds(Arrays.asList("洗剪吹"));
        api.addService("精剪", 50, ApiServer.rows("service_kinds").get(0).get("id").getAsString(), null, 1);
        host.act("tap home_base_add_btn");
        host.act("tap home_base_customer_btn");
        if (walkIn) {
            host.act("tap 散客消费");
        } else {
            host.act("tap customer_select_rightmenu_ibtn");
            host.act("type customer_add_name_et 张三");
            host.act("type customer_add_mobile_et 13900001111");
        }
        host.act("tap customer_add_ok_btn");
        host.act("tap task_add");
        assertTrue(!host.screen().contains("child_select_flag_cb  #"));
        host.act("tap 精剪");
        host.act("tap ib_right");
        host.act("tap combo_subject_txt");
        host.act("tap 我知道了");
        host.act("tap worker_avatar_iv");
        host.act("tap 确定");
    }

    /** 这位会员开一张店里第一种卡类型的卡，经应用自己的接口；返回会员 id */
    private static String membersCard(String serial, double money, String password) throws Exception {
        JsCardForBuy buy = new JsCardForBuy();
        buy.getOwner().setOwnerID(ApiServer.rows("customers").get(0).get("id").getAsString());
        buy.getKind().setKindID(ApiServer.rows("card_types").get(0).get("id").getAsString());
        buy.setSerialNum(serial);
        buy.setMoney(money);
        buy.setPayPwd(password);
        buy.setSaleWorkers(new ArrayList<JSWorkerForPerformance>());
        ApiManager.getInstance().buyCard(buy);
        return buy.getOwner().getOwnerID();
    }

    @Test
    public void aNewMembersBillIsOnTheServerAndOnTheHomePage() throws Exception {
        host.act("tap home_base_add_btn");
        host.act("tap home_base_customer_btn");
        host.act("tap customer_select_rightmenu_ibtn");
        host.act("type customer_add_name_et 李四");
        host.act("type customer_add_mobile_et 13900002222");
        host.act("tap customer_add_female_rb");
        host.act("tap customer_add_ok_btn");

        assertEquals(TaskActivity.class, host.top().getClass());
        assertTrue(host.screen().contains("李四女士"));
        JsonObject customer = ApiServer.rows("customers").get(0);
        assertEquals("13900002222", customer.get("mobile").getAsString());
        assertEquals(2, customer.get("sex").getAsInt());
        assertEquals(customer.get("id"), onlyTask().getAsJsonObject("customer").get("id"));

        host.act("back");
        assertTrue(host.screen().contains("李四女士  #task_customer_name_txt"));
        // 首页任务卡片（单号、顾客名）再打开这张单
        host.act("tap 李四女士");
        assertEquals(TaskActivity.class, host.top().getClass());
        assertTrue(host.screen().contains("李四女士"));
    }

    @Test
    public void aMemberFoundByNameIsConfirmedAndGetsABill() throws Exception {
        JsCustomer member = new JsCustomer();
        member.setName("王五");
        member.setMobile("13900003333");
        member.setSex(1);
        ApiManager.getInstance().submitCustomer(member);
        // 王五有一张欠尾款的十次卡（300 元的卡付了 200）
        JsCardType type = new JsCardType();
        type.setName("剪发十次卡");
        type.setType(3);
        type.setStatus(1);
        type.setEnableMoneyMin(300);
        ApiManager.getInstance().saveCardType(type);
        membersCard("C001", 200, "");

        host.act("tap home_base_add_btn");
        host.act("tap home_base_customer_btn");
        host.act("type customer_select_search_cet 王");
        host.act("wait 1500");
        host.act("tap 王五");
        assertEquals(CustomerCardConfirmActivity.class, host.top().getClass());
        String confirm = host.screen();
        assertTrue(confirm.contains("13900003333  #customer_confirm_mobile_tv"));
        assertTrue(confirm, confirm.contains("剪发十次卡 C001") && confirm.contains("欠尾款 100.00元"));

        host.act("tap customer_confirm_ok_btn");
        assertEquals(TaskActivity.class, host.top().getClass());
        String bill = host.screen();
        assertTrue(bill, bill.contains("王五先生") && bill.contains("卡金：￥200.00") && bill.contains("欠尾款100.00  #task_due"));
        assertEquals("王五", onlyTask().getAsJsonObject("customer").get("name").getAsString());
        // 首页的单卡片也标出欠尾款
        host.act("back");
        assertTrue(host.screen().contains("欠尾款  #task_due_txt"));
    }

    @Test
    public void aServiceAndItsWorkerGoOnTheBill() throws Exception {
        billForANewMemberWithAHaircut();

        String screen = host.screen();
        assertTrue(screen.contains("精剪  #combo_subject_txt"));
        assertTrue(screen.contains("￥50.00  #combo_subject_price_txt"));
        assertTrue(screen.contains("13800138000  #tv_name"));
        JsonObject task = onlyTask();
        JsonObject line = task.getAsJsonArray("servicecombos").get(0).getAsJsonObject();
        assertEquals("精剪", line.getAsJsonArray("serviceitems").get(0).getAsJsonObject()
                .getAsJsonObject("service").get("name").getAsString());
        assertEquals("13800138000", line.getAsJsonArray("workeritems").get(0).getAsJsonObject()
                .getAsJsonObject("worker").get("mobile").getAsString());
        assertEquals(50, task.getAsJsonObject("price").get("payable").getAsDouble(), 0.001);

        // 造型记录：从相册选一张图，照片挂在这张单上
        assertTrue(screen.contains("添加造型记录  #task_photo_tips_tv"));
        host.act("tap task_photo_tips_tv");
        host.act("tap 本地相册");
        File png = host.pickPicture("hairstyle");
        assertTrue(host.screen().contains("替换造型记录  #task_photo_tips_tv"));
        String photoId = onlyTask().getAsJsonObject("hairstyle_photo").get("photo_id").getAsString();
        assertEquals(photoId, ApiManager.getInstance().getCurrentTask().getHairstylePhoto().getPhotoId());
        // 服务器按这个 id 交回的正是所选的图
        assertEquals(png.length(), new URL(Utils.getFullImageUrl(photoId)).openConnection().getContentLength());
    }

    @Test
    public void aLineAndThenTheWholeBillAreDeleted() throws Exception {
        billForANewMemberWithAHaircut();
        host.act("tap 删除");
        assertTrue(!host.screen().contains("#combo_subject_txt"));
        assertEquals(0, onlyTask().getAsJsonArray("servicecombos").size());

        host.act("tap task_more_btn");
        host.act("tap del_popu_btn");
        assertTrue(host.screen().contains("确定删除该流水单吗?"));
        host.act("tap 确认");
        assertEquals(HomePageActivity.class, host.top().getClass());
        assertEquals(0, ApiServer.rows("tasks").size());
    }

    @Test
    public void aBillPaidInCashIsSettledAndLeavesTheOpenList() throws Exception {
        billForANewMemberWithAHaircut();
        host.act("tap task_pay_btn");
        assertEquals(PayActivity.class, host.top().getClass());
        assertTrue(host.screen().contains("50.00  #pay_price_tv"));
        // 业绩调整：服务人员这一单的业绩记为 30
        host.act("swipe 精剪");
        host.act("touch 业绩调整");
        host.act("type money_et 30");
        host.act("tap ib_right");
        assertTrue(host.screen().contains("toast: 业绩调整成功"));

        host.act("tap payActivty_btnPayNow");
        assertTrue(host.screen().contains("50.00元  #cash_account_tv"));
        host.act("tap 确定");

        String screen = host.screen();
        assertTrue(screen.contains("toast: 流水单 0001 结账成功"));
        assertTrue(!screen.contains("#task_customer_name_txt"));
        JsonObject task = onlyTask();
        assertEquals(1, task.getAsJsonObject("basic").get("status").getAsInt());
        assertEquals(50, task.getAsJsonObject("payment").get("total").getAsDouble(), 0.001);
        assertEquals(30, task.getAsJsonArray("servicecombos").get(0).getAsJsonObject().getAsJsonArray("workeritems")
                .get(0).getAsJsonObject().get("money").getAsDouble(), 0.001);

        // 会员资料：最近来店的日期与那次的服务
        host.act("menu");
        host.act("type menu_search_editText 139");
        host.act("wait 1500");
        host.act("pick result_list 0");
        String profile = host.screen();
        assertTrue(profile.contains(TimeUtil.formatDate(task.getAsJsonObject("basic").get("settle_time").getAsLong()) + "  #last_consumption_time"));
        assertTrue(profile.contains("精剪  #last_consumption"));
    }

    @Test
    public void aWaivedAmountWithItsReasonLowersWhatTheBillIsPaid() throws Exception {
        billForANewMemberWithAHaircut();
        host.act("tap task_pay_btn");
        host.act("tap payActivty_llPayActual");
        assertEquals(PayActualActivity.class, host.top().getClass());
        host.act("type money_et 10");
        assertTrue(host.screen().contains("40.00  #actual_price_tv"));
        host.act("type desc_et 老客优惠");
        host.act("tap ok_btn");
        assertTrue(host.screen().contains("40.00  #pay_price_tv"));

        host.act("tap payActivty_btnPayNow");
        host.act("tap 确定");
        JsonObject payment = onlyTask().getAsJsonObject("payment");
        assertEquals(40, payment.get("total").getAsDouble(), 0.001);
        assertEquals("老客优惠", payment.get("desc").getAsString());
    }

    @Test
    public void aBillWithoutStaffCannotBeCheckedOutAndANewMemberNeedsAMobile() throws Exception {
        ApiManager api = ApiManager.getInstance();
        api.addServiceKinds(Arrays.asList("洗剪吹"));
        api.addService("精剪", 50, ApiServer.rows("service_kinds").get(0).get("id").getAsString(), null, 1);
        host.act("tap home_base_add_btn");
        host.act("tap home_base_customer_btn");
        host.act("tap customer_select_rightmenu_ibtn");
        host.act("type customer_add_name_et 张三");
        host.act("tap customer_add_ok_btn");
        assertTrue(host.screen().contains("toast: 请输入姓名和手机号"));
        assertEquals(0, ApiServer.rows("customers").size());

        host.act("type customer_add_mobile_et 13900001111");
        host.act("tap customer_add_ok_btn");
        host.act("tap task_add");
        host.act("tap 精剪");
        host.act("tap ib_right");
        host.act("tap task_pay_btn");
        assertEquals(TaskActivity.class, host.top().getClass());
        assertTrue(host.screen().contains("toast: 请先完善订单再结账"));
        assertEquals(0, onlyTask().getAsJsonObject("basic").get("status").getAsInt());
    }

    @Test
    public void aMembersCouponAndStoredValueCardPayTheBillAndTheCardsBalanceGoesDown() throws Exception {
        JsCardType type = new JsCardType();
        type.setName("金卡");
        type.setType(5);
        type.setEnableMoneyMin(500);
        type.setStatus(1);
        type.setUsable(1);
        ApiManager.getInstance().saveCardType(type);
        billForANewMemberWithAHaircut();
        String owner = membersCard("A001", 500, "123456");
        // 会员还有一张 20 元代金券
        CustomerJobsTest.saveVoucherKind();
        JsCoupon coupon = new JsCoupon();
        coupon.setKind(ApiManager.getInstance().getCouponKinds().get(0));
        coupon.setCount(1);
        ApiManager.getInstance().sendCoupons(owner, "", Arrays.asList(coupon));

        host.act("tap task_pay_btn");
        host.act("tap 使用优惠券");
        host.act("pick lv_coupons 0");
        assertTrue(host.screen().contains("30.00  #pay_price_tv"));
        host.act("tap payActivty_payMemberIv");
        String screen = host.screen();
        assertTrue(screen.contains("A001  #card_no_tv"));
        assertTrue(screen.contains("余额 500.00元  #banlance_tv"));
        // 储值卡挑选：卡上面没有“无储值卡”，点卡回到结账页
        host.act("touch payActivty_tvCardDetail");
        assertTrue(!host.screen().contains("无储值卡") && host.screen().contains("A001  #add_bill_select_card_no_tv"));
        host.act("touch A001");
        assertEquals("PayActivity", host.top().getClass().getSimpleName());
        host.act("tap payActivty_btnPayNow");
        assertTrue(host.screen().contains("toast: 请输入储值卡密码"));

        host.act("type pay_password_et 123456");
        host.act("tap payActivty_btnPayNow");
        assertTrue(host.screen().contains("470.00  #balance_tv"));
        host.act("tap 确定");
        assertTrue(host.screen().contains("toast: 流水单 0001 结账成功"));
        assertEquals(0, ApiServer.rows("coupons").get(0).get("coupon_num").getAsInt());
        assertEquals(470, ApiServer.rows("cards").get(0).getAsJsonObject("account").get("balance").getAsDouble(), 0.001);
        assertEquals(1, onlyTask().getAsJsonObject("basic").get("status").getAsInt());
    }

    /** 店里的储值卡类型“金卡”，服务按 discount 折（0 为不打折） */
    private static void goldCardType(double discount) throws Exception {
        JsCardType type = new JsCardType();
        type.setName("金卡");
        type.setType(5);
        type.setDiscount(discount);
        type.setStatus(1);
        type.setUsable(1);
        ApiManager.getInstance().saveCardType(type);
    }

    /** 8.5 折的储值卡付单，精剪按折扣价；再改价（原因设置里的原因与备注），单上、合计与卡上扣的都是改后的价 */
    @Test
    public void aStoredValueCardPaysAtItsTypesDiscountAndAChangedPriceIsWhatIsCharged() throws Exception {
        // 店里允许单项改价，原因设置里有“熟客价”
        host.open(new Intent(host.top(), SettingReasonActivity.class));
        host.act("tap cb_reason_univalence");
        host.act("tap ll_payment_reason");
        host.act("tap btn_title_bar_right");
        host.act("type value 熟客价");
        host.act("tap 确定");
        host.act("back");
        host.act("back");
        goldCardType(8.5);
        billForANewMemberWithAHaircut();
        membersCard("A001", 500, "");
        host.act("tap task_pay_btn");
        host.act("tap payActivty_payMemberIv");
        String screen = host.screen();
        assertTrue(screen, screen.contains("￥42.50") && screen.contains("42.50  #pay_price_tv"));

        host.act("swipe 精剪");
        host.act("touch 改价");
        assertEquals(PayActualActivity.class, host.top().getClass());
        host.act("type money_et 40");
        host.act("tap reason_cl");
        host.act("tap 熟客价");
        assertTrue(host.screen().contains("熟客价  #name_tv"));
        host.act("type desc_et 老王");
        host.act("tap ok_btn");
        screen = host.screen();
        assertTrue(screen, screen.contains("￥40.00") && screen.contains("40.00  #pay_price_tv"));
        host.act("tap 改价");
        screen = host.screen();
        assertTrue(screen, screen.contains("熟客价  #name_tv") && screen.contains("[老王]  #desc_et"));
        host.act("back");
        host.act("tap payActivty_btnPayNow");
        host.act("tap 确定");

        assertTrue(host.screen().contains("toast: 流水单 0001 结账成功"));
        assertEquals(40, onlyTask().getAsJsonObject("payment").get("total").getAsDouble(), 0.001);
        assertEquals(460, ApiServer.rows("cards").get(0).getAsJsonObject("account").get("balance").getAsDouble(), 0.001);
        JsonObject price = onlyTask().getAsJsonArray("servicecombos").get(0).getAsJsonObject().getAsJsonArray("serviceitems")
                .get(0).getAsJsonObject().getAsJsonObject("price");
        assertEquals(40, price.get("payable").getAsDouble(), 0.001);
        assertEquals("老王", price.getAsJsonObject("reason").get("desc").getAsString());
        assertEquals(ApiServer.rows("payment_reasons").get(0).get("id"), price.getAsJsonObject("reason").get("type"));
    }

    /** 第二位员工：他的头像（画在屏幕上的那一点）给第二项服务；第二行滑出的“改价”改的是这一行 */
    @Test
    @Config(qualifiers = AppStart.PHONE)
    public void theSecondStaffMemberServesTheSecondRowWhosePriceIsChanged() throws Exception {
        host.open(new Intent(host.top(), SettingReasonActivity.class));
        host.act("tap cb_reason_univalence");
        host.act("back");
        host.open(new Intent(host.top(), StaffEditActivity.class));
        host.act("type staff_name 赵师傅");
        host.act("type staff_mobile 13900009999");
        host.act("type staff_number 008");
        host.act("tap staff_position_v");
        host.act("pick customer_card_lv 2");
        host.act("tap btn_title_bar_right");
        host.act("tap staff_state_layout");
        host.act("pick titleLv 0");
        host.act("tap submit_button");
        ApiManager.getInstance().addServiceKinds(Arrays.asList("烫发"));
        ApiManager.getInstance().addService("数码烫", 200, ApiServer.rows("service_kinds").get(0).get("id").getAsString(), null, 1);
        billForANewMemberWithAHaircut();
        host.act("tap task_add");
        host.act("tap 数码烫");
        host.act("tap ib_right");
        host.act("tap 数码烫");
        // 头像没有字，各员工的头像同 id：手指按在赵师傅的头像画出的地方
        View avatar = ((View) host.find(host.root(), "赵师傅").getParent()).findViewById(R.id.worker_avatar_iv);
        float[] centre = AppHost.drawnCentre(avatar);
        host.act("touch " + (int) centre[0] + "," + (int) centre[1]);
        host.act("tap confirm_tv");
        String bill = host.screen();
        assertTrue(bill, bill.indexOf("精剪  #combo_subject_txt") < bill.indexOf("数码烫  #combo_subject_txt")
                && bill.indexOf("数码烫  #combo_subject_txt") < bill.indexOf("赵师傅  #tv_name"));

        host.act("tap task_pay_btn");
        host.act("swipe 数码烫");
        host.act("touch 改价");
        assertTrue(host.screen().contains("200.00  #price_tv"));
        host.act("type money_et 180");
        host.act("tap ok_btn");
        host.act("tap payActivty_btnPayNow");
        host.act("tap 确定");
        assertTrue(host.screen().contains("toast: 流水单 0001 结账成功"));
        JsonObject task = onlyTask();
        assertEquals(230, task.getAsJsonObject("payment").get("total").getAsDouble(), 0.001);
        JsonObject perm = task.getAsJsonArray("servicecombos").get(1).getAsJsonObject();
        assertEquals("13900009999", perm.getAsJsonArray("workeritems").get(0).getAsJsonObject()
                .getAsJsonObject("worker").get("mobile").getAsString());
        assertEquals(180, perm.getAsJsonArray("serviceitems").get(0).getAsJsonObject()
                .getAsJsonObject("price").get("payable").getAsDouble(), 0.001);
    }

    /** 会员卡余额不够：结账页的“充值”弹出开卡、充值、转卡、赠送优惠券，充值后这张卡付这张单 */
    @Test
    public void aShortCardIsRechargedFromThePayScreenAndPaysTheBill() throws Exception {
        goldCardType(0);
        billForANewMemberWithAHaircut();
        membersCard("A001", 20, "");

        host.act("tap task_pay_btn");
        host.act("tap payActivty_payMemberIv");
        assertTrue(host.screen().contains("余额 20.00元  #banlance_tv"));
        host.act("tap payActivty_btnShowPopup");
        String popup = host.screen();
        assertTrue(popup.contains("开卡  #payActivty_btnPopupOpenCard") && popup.contains("转卡  #payActivty_btnPopupDiscountPay")
                && popup.contains("赠送优惠券  #payActivty_btnPopupSendCoupons"));
        host.act("tap payActivty_btnPopupCardPay");
        assertEquals(CardRechargeActivity.class, host.top().getClass());
        host.act("tap btnQuick300");
        host.act("tap workerNameText");
        host.act("tap shoporder_margin_worker_ll");
        host.act("tap btn_title_right");
        host.act("tap radio1");
        host.act("tap btnConfirm");
        String screen = host.screen();
        assertTrue(screen.contains("余额 320.00元  #banlance_tv"));

        host.act("tap payActivty_btnPayNow");
        host.act("tap 确定");
        assertTrue(host.screen().contains("toast: 流水单 0001 结账成功"));
        assertEquals(270, ApiServer.rows("cards").get(0).getAsJsonObject("account").get("balance").getAsDouble(), 0.001);
    }

    @Test
    public void aWalkInsBillIsPaidByBankCard() throws Exception {
        billWithAHaircut(true);
        assertTrue(host.screen().contains("散客  #task_name"));
        host.act("tap task_pay_btn");
        host.act("tap payActivty_payCardIv");
        assertTrue(!host.screen().contains("toast:"));
        host.act("tap payActivty_btnPayNow");
        host.act("tap 确定");

        assertTrue(host.screen().contains("toast: 流水单 0001 结账成功"));
        JsonObject payment = onlyTask().getAsJsonObject("payment");
        assertEquals(2, payment.get("cash_type").getAsInt());
        assertEquals(50, payment.get("total").getAsDouble(), 0.001);
    }

    /** 单上再卖产品（2 件、销售人员）结账：服务器记一张已审核的销售出库单，库存减少；进销存的销售报表网页的链接按日期段打开这张单 */
    @Test
    public void aProductSoldOnABillWithItsSalesStaffIsAStockOutAndANumberCardPaysTheHaircut() throws Exception {
        // 商品“洗发水”（58 元，库存 12），经应用自己的接口建好
        ApiManager api = ApiManager.getInstance();
        api.fetchStringByKey("洗护");
        JsProduct product = new JsProduct();
        product.setName("洗发水");
        product.setPrice(58);
        product.setStatus(1);
        product.setKindId(ApiServer.rows("product_kinds").get(0).get("id").getAsString());
        api.addProduct(product);
        ManagerFactory.getInvoicingManager().modifyStock(ApiServer.rows("products").get(0).get("id").getAsString(), 12, 0);
        billForANewMemberWithAHaircut();

        host.act("tap task_add");
        host.act("tap add_tab_product_tv");
        host.act("tap add_iv");
        host.act("tap increase_iv");
        host.act("tap ib_right");
        assertTrue(host.screen().contains("toast: 请为所有产品指定销售人员！"));
        host.act("tap select_worker_tv");
        host.act("tap 13800138000");
        host.act("tap confirmTv");
        host.act("tap ib_right");

        String screen = host.screen();
        assertTrue(screen.contains("洗发水  #combo_name_txt"));
        assertTrue(screen.contains("￥ 58.00x2  #combo_price_txt"));
        JsonObject task = onlyTask();
        JsonObject line = task.getAsJsonArray("productioncombos").get(0).getAsJsonObject();
        assertEquals(2, line.getAsJsonArray("productionitems").get(0).getAsJsonObject().get("num").getAsInt());
        assertEquals("13800138000", line.getAsJsonArray("salepersonitems").get(0).getAsJsonObject()
                .getAsJsonObject("worker").get("mobile").getAsString());
        assertEquals(166, task.getAsJsonObject("price").get("payable").getAsDouble(), 0.001);

        // 会员的“精剪”十次卡付这次精剪，余下的 116 元付现金
        JsCardType type = new JsCardType();
        type.setName("剪发十次卡");
        type.setType(3);
        type.setStatus(1);
        type.setEnableMoneyMin(300);
        JsAccumulationService service = new JsAccumulationService();
        service.setId(ApiServer.rows("services").get(0).get("id").getAsString());
        service.setName("精剪");
        service.setNum(10);
        service.setPriceTotal(300);
        type.setAccumulationServices(new ArrayList<JsAccumulationService>(Arrays.asList(service)));
        api.saveCardType(type);
        api.refreshSystemConfig();
        membersCard("C001", 300, "");
        host.act("tap task_pay_btn");
        host.act("tap 使用次卡");
        host.act("tap 剩余次数：10次");
        assertTrue(host.screen().contains("已使用1张  #used_num_cards_msg_tv"));
        assertTrue(host.screen().contains("116.00  #pay_price_tv"));
        host.act("tap payActivty_btnPayNow");
        host.act("tap 确定");

        assertTrue(host.screen().contains("toast: 流水单 0001 结账成功"));
        assertEquals(116, onlyTask().getAsJsonObject("payment").get("total").getAsDouble(), 0.001);
        assertEquals(1, ApiServer.rows("cards").get(0).getAsJsonArray("accumulation_services").get(0)
                .getAsJsonObject().get("num_used").getAsInt());

        JsonObject order = ApiServer.rows("orders").get(0);
        assertEquals(1, order.get("category").getAsInt());
        assertEquals(3, order.get("type").getAsInt());
        assertEquals(1, order.get("status").getAsInt());
        assertEquals(116, order.get("amount").getAsDouble(), 0.001);
        assertEquals(2, order.getAsJsonArray("goods").get(0).getAsJsonObject().get("num").getAsInt());
        assertEquals(10, ApiServer.rows("products").get(0).get("stock_num").getAsInt());

        host.act("menu");
        host.act("tap invoicing");
        String home = host.screen();
        assertTrue(home, home.contains("￥116.00  #todaySumTv") && home.contains("成交量1笔  #todayVolumeTv"));
        host.act("tap salesView");
        assertEquals(WebActivity.class, host.top().getClass());
        WebView web = ReflectionHelpers.getField(host.top(), "webView");
        // 网页经桥取 access_token 后重载；点其中的链接交给应用的 WebViewClient
        String html = new Scanner(new URL(shadowOf(web).getLastLoadedUrl() + "&access_token="
                + ApiManager.getInstance().getOauthInfo().getAccessToken()).openStream(), "UTF-8").useDelimiter("\\A").next();
        assertTrue(html, html.contains(order.get("order_no").getAsString()) && html.contains("洗发水×2") && html.contains("合计 116.00"));
        Matcher link = Pattern.compile("xxjia://getOrderList[^\"]*").matcher(html);
        assertTrue(html, link.find());
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, link.group().replace("&amp;", "&"));
        host.act("wait 1000");
        assertEquals(InvoicingOrderByDateActivity.class, host.top().getClass());
        String list = host.screen();
        assertTrue(list, list.contains(order.get("order_no").getAsString()) && list.contains("销售出库") && list.contains("￥116.00"));

        // 入库单选商品时，卖出的洗发水列在“热销”下
        host.act("back");
        host.act("back");
        host.act("tap storageManagerView");
        host.act("tap btn_title_bar_right");
        host.act("tap in_ibtn");
        host.act("tap goods_reel");
        host.act("tap edit_ibtn");
        String goods = host.screen();
        assertTrue(goods, goods.contains("热销") && goods.contains("洗发水"));
    }
}
