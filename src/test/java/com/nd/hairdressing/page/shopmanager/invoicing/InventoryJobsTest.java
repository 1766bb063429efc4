package com.nd.hairdressing.page.shopmanager.invoicing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.ListAdapter;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.mobeta.android.dslv.DragSortListView;
import com.nd.hairdressing.AppHost;
import com.nd.hairdressing.dao.net.RequestUrl;
import com.nd.hairdressing.dao.net.model.JSInvoicingOrder;
import com.nd.hairdressing.dao.net.model.JsCardType;
import com.nd.hairdressing.manager.ManagerFactory;
import com.nd.hairdressing.manager.impl.ApiManager;
import com.nd.hairdressing.widget.pulltorefresh.PullToRefreshBase;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import apiserver.ApiServer;

/** 进销存：商品目录（类别、品牌、单位、会员卡价）、供应商、出入库单、搜索、消息与审核，从侧边菜单的进销存打开 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class InventoryJobsTest {

    private AppHost host;

    @Before
    public void ownerOnInventoryDashboard() throws Exception {
        host = AppHost.withServers();
        host.paidOwnerOnHomePage("13800138000");
        host.act("tap invoicing");
    }

    @After
    public void stopServers() throws Exception {
        host.close();
    }

    private void startNewProduct() throws Exception {
        host.act("tap goodsSettingView");
        host.act("tap btn_title_bar_right");
        host.act("type nameEt 洗发水");
        host.act("type priceEt 58");
        host.act("type costEt 20");
        host.act("type purchasePriceEt 30");
        host.act("tap kindLl");
        host.act("tap btn_title_bar_right");
        host.act("type et_text 洗护");
        host.act("tap 确定");
        host.act("pick content_lv 0");
    }

    private void addProduct() throws Exception {
        startNewProduct();
        host.act("tap brandLl");
        host.act("tap ph_right_tv");
        host.act("type txt 资生堂");
        host.act("tap 确定");
        host.act("pick customer_card_lv 0");
        host.act("tap unitLl");
        host.act("pick activity_invoicing_good_unit_select_lv 0");
        host.act("tap btn_title_bar_right");
    }

    /** 新增商品：名称、价格、新建的类别与品牌、单位，保存后列在它的类别下；再改价与会员卡价，最后删除 */
    @Test
    public void addEditAndDeleteAProduct() throws Exception {
        JsCardType card = new JsCardType();
        card.setName("金卡");
        card.setType(5);
        card.setDiscount(8);
        card.setStatus(1);
        ApiManager.getInstance().saveCardType(card);
        addProduct();

        String screen = host.screen();
        assertTrue(screen, screen.contains("洗护") && screen.contains("1  #mtvCount"));
        List<JsonObject> products = ApiServer.rows("products");
        assertEquals(1, products.size());
        JsonObject product = products.get(0);
        assertEquals("洗发水", product.get("name").getAsString());
        assertEquals(58, product.get("price").getAsDouble(), 0.001);
        assertEquals(30, product.get("purchase_price").getAsDouble(), 0.001);
        assertEquals("瓶", product.get("unit").getAsString());
        assertEquals(1, product.get("status").getAsInt());
        assertEquals(ApiServer.rows("product_kinds").get(0).get("id").getAsString(), product.get("kind_id").getAsString());
        JsonObject brand = ApiServer.rows("product_categories").get(0);
        assertEquals("资生堂", brand.get("name").getAsString());
        assertEquals(brand.get("id").getAsString(), product.get("agent_brand_id").getAsString());

        host.act("tap 洗护");
        host.act("tap 洗发水");
        assertTrue(host.screen().contains("资生堂  #goods_brand_tv"));
        host.act("tap btn_title_bar_right");
        host.act("type priceEt 60");
        host.act("tap 修改");
        host.act("tap priceItemsLl");
        host.act("pick lv_list 0");
        host.act("type price_tv 50");
        host.act("tap btn_title_bar_right");
        host.act("tap btn_title_bar_right");
        assertTrue(host.screen().contains("￥60.00  #price_tv"));
        product = ApiServer.rows("products").get(0);
        assertEquals(60, product.get("price").getAsDouble(), 0.001);
        JsonObject cardPrice = product.getAsJsonArray("priceitems").get(0).getAsJsonObject();
        assertEquals(ApiServer.rows("card_types").get(0).get("id").getAsString(), cardPrice.get("vipkind_id").getAsString());
        assertEquals(50, cardPrice.get("price_discount").getAsDouble(), 0.001);

        host.act("tap btn_title_bar_right");
        host.act("tap delBtn");
        host.act("tap 确认");
        assertTrue(ApiServer.rows("products").isEmpty());
        assertEquals(InvoicingGoodsManageActivity.class, host.top().getClass());
        assertFalse(host.screen().contains("洗发水"));
    }

    /** 品牌必填：不选品牌不保存；类别编辑页保存拖动后的顺序 */
    @Test
    public void aProductNeedsABrand() throws Exception {
        startNewProduct();
        host.act("tap btn_title_bar_right");
        assertTrue(host.screen().contains("品牌不能为空"));
        assertTrue(ApiServer.rows("products").isEmpty());

        // 类别编辑（选择页的编辑行）：再加一类，拖到最前（列表放下时的回调），完成后服务器与选择页按新顺序
        host.act("tap kindLl");
        host.act("tap btn_title_bar_right");
        host.act("type et_text 染烫");
        host.act("tap 确定");
        host.act("touch 编辑类别");
        assertEquals(InvoicingGoodsKindEditActivity.class, host.top().getClass());
        Field drop = DragSortListView.class.getDeclaredField("mDropListener");
        drop.setAccessible(true);
        ((DragSortListView.DropListener) drop.get(host.find(host.root(), "kind_dslv"))).drop(1, 0);
        host.act("tap btn_title_bar_right");
        assertEquals("染烫", ApiServer.rows("product_kinds").get(0).get("name").getAsString());
        assertEquals("洗护", ApiServer.rows("product_kinds").get(1).get("name").getAsString());
        String kinds = host.screen();
        assertTrue(kinds, kinds.contains("洗护") && kinds.indexOf("染烫") < kinds.indexOf("洗护"));
    }

    /** 供应商新增与详情；入库单（方式、供应商、商品 3 件、金额、备注），审核后库存随单据增加 */
    @Test
    public void stockReceivedFromASupplierCountsAfterAudit() throws Exception {
        addProduct();
        // 标题栏的返回（返回键会先关掉首次进入时的新手提示）
        host.act("tap hair_page_title_home");
        host.act("tap supplierSettingView");
        host.act("tap btn_title_bar_right");
        host.act("type supplier_name_et 丽人美发用品");
        host.act("type supplier_contact1_et 王经理");
        host.act("type supplier_tel1_et 13900001111");
        host.act("tap btn_title_bar_right");
        host.act("pick mlvlist 0");
        assertTrue(host.screen().contains("13900001111  #phone1_tv"));
        host.act("back");
        host.act("back");

        host.act("tap storageManagerView");
        host.act("tap btn_title_bar_right");
        host.act("tap in_ibtn");
        host.act("tap order_type_reel");
        host.act("pick listView 0");
        host.act("tap supplier_reel");
        host.act("pick list_view 0");
        host.act("tap goods_reel");
        host.act("tap edit_ibtn");
        host.act("tap add_btn");
        host.act("tap add_btn");
        host.act("tap btn_title_bar_right");
        host.act("type sumEt 300");
        host.act("type remarkEt 首批进货");
        host.act("tap btn_title_bar_right");

        JsonObject order = ApiServer.rows("orders").get(0);
        assertEquals("丽人美发用品", order.get("supplier_name").getAsString());
        assertEquals(3, order.getAsJsonArray("goods").get(0).getAsJsonObject().get("num").getAsInt());
        assertEquals(300, order.get("amount").getAsDouble(), 0.001);
        String list = host.screen();
        assertTrue(list, list.contains("￥300.00") && list.contains("未审核"));

        host.act("tap " + order.get("order_no").getAsString());
        host.act("tap order_audit_btn");
        host.act("wait 1000");
        assertEquals(1, ApiServer.rows("orders").get(0).get("status").getAsInt());
        assertEquals(3, ApiServer.rows("products").get(0).get("stock_num").getAsInt());

        // 按单号搜索；消息里有新增与审核两条，点开即已读并进单据详情
        host.act("tap search_view");
        host.act("type search_et " + order.get("order_no").getAsString());
        host.act("tap search_ibtn");
        assertTrue(host.screen().contains("已审核  #statusTv"));
        host.act("back");
        host.act("tap edit_ibtn");
        String messages = host.screen();
        assertTrue(messages, messages.contains("入库单" + order.get("order_no").getAsString() + ",审核"));
        assertTrue(messages, messages.contains("入库单" + order.get("order_no").getAsString() + ",新增单据"));
        host.act("tap 入库单" + order.get("order_no").getAsString() + ",审核");
        assertEquals(InvoicingOrderDetailActivity.class, host.top().getClass());
        assertEquals(1, ApiServer.rows("invoicing_messages").get(1).get("is_read").getAsInt());
        // 经办人是记下入库单的店主
        assertTrue(host.screen(), host.screen().contains(ApiServer.rows("workers").get(0).get("realname").getAsString() + "  #order_worker_tv"));
    }

    /** 库存查询：点商品改实盘数量与预警值，列表与服务器都按新数；员工领取出库（须选领用人），审核后库存减少 */
    @Test
    public void correctAStockCountThenIssueStockToAWorker() throws Exception {
        addProduct();
        // 标题栏的返回（返回键会先关掉首次进入时的新手提示）
        host.act("tap hair_page_title_home");
        host.act("tap stockManagerView");
        host.act("tap 洗发水");
        assertTrue(host.screen().contains("洗护-资生堂"));
        host.act("type invoicing_finish_num 12");
        host.act("type invoicing_edit 5");
        host.act("tap btn_title_bar_right");

        assertTrue(host.screen().contains("余12瓶"));
        assertTrue(host.screen(), host.screen().contains("库存金额￥360.00"));
        JsonObject product = ApiServer.rows("products").get(0);
        assertEquals(12, product.get("stock_num").getAsInt());
        assertEquals(5, product.get("stock_threshold").getAsInt());

        host.act("back");
        host.act("tap storageManagerView");
        host.act("tap btn_title_bar_right");
        host.act("tap out_ibtn");
        host.act("tap invoicing_outbound_way");
        host.act("pick listView 2");
        host.act("tap invoicing_outbound_goods_add");
        host.act("tap edit_ibtn");
        host.act("tap add_btn");
        host.act("tap btn_title_bar_right");
        host.act("tap btn_title_bar_right");
        assertTrue(host.screen().contains("请选择领取员工"));
        assertTrue(ApiServer.rows("orders").isEmpty());
        host.act("tap invoicing_outbound_worker");
        host.act("pick worker_select_lv 0");
        host.act("tap btn_title_bar_right");

        JsonObject order = ApiServer.rows("orders").get(0);
        assertEquals(1, order.get("category").getAsInt());
        assertEquals(2, order.get("type").getAsInt());
        assertEquals(ApiServer.rows("jobs").get(0).get("uid").getAsString(), order.get("owner_worker_id").getAsString());
        assertEquals(2, order.getAsJsonArray("goods").get(0).getAsJsonObject().get("num").getAsInt());
        host.act("tap " + order.get("order_no").getAsString());
        host.act("tap order_audit_btn");
        host.act("wait 1000");
        assertTrue(host.screen().contains("员工领取  #item_invoicing_order_way"));
        assertEquals(10, ApiServer.rows("products").get(0).get("stock_num").getAsInt());
        // 员工领取不是销售：今日销售额与成交量不计它；库存余 10，还没有供应商
        host.act("back");
        host.act("back");
        String home = host.screen();
        assertTrue(home, home.contains("￥0.00  #todaySumTv") && home.contains("成交量0笔  #todayVolumeTv"));
        assertTrue(home, home.contains("  10个  #stockNumTv") && home.contains("  1个  #goodsNumTv") && home.contains("  0个  #supplierNumTv"));
    }

    /** 出入库单多于一页（50 张）：上拉加载时断网失败，再上拉仍取第 51 张，全部加载后不再上拉 */
    @Test
    public void aPullUpThatFailedLoadsTheSamePageAgain() throws Exception {
        for (int i = 0; i < 51; i++) {
            JSInvoicingOrder order = new JSInvoicingOrder();
            order.setCategory(0);
            order.setType(1);
            order.setAmount(10 + i);
            order.setCreateTime(System.currentTimeMillis() / 1000);
            ManagerFactory.getInvoicingManager().addInvoicingOrder(order);
        }
        host.act("tap storageManagerView");
        PullToRefreshBase<?> list = (PullToRefreshBase<?>) host.find(host.root(), "p2r_lv");
        assertEquals(host.screen(), PullToRefreshBase.Mode.BOTH, list.getMode());
        Field pull = PullToRefreshBase.class.getDeclaredField("onRefreshListener2");
        pull.setAccessible(true);
        PullToRefreshBase.OnRefreshListener2 listener = (PullToRefreshBase.OnRefreshListener2) pull.get(list);

        // 断网：这次上拉的请求连不上服务器
        String ordersUrl = RequestUrl.INVOICING_ORDER_LIST;
        RequestUrl.INVOICING_ORDER_LIST = "http://127.0.0.1:1/brands/%s/salons/%s/invoicing/orders?";
        try {
            listener.onPullUpToRefresh(list);
            host.act("wait 1000");
        } finally {
            RequestUrl.INVOICING_ORDER_LIST = ordersUrl;
        }
        listener.onPullUpToRefresh(list);
        host.act("wait 1000");

        ListAdapter adapter = ((ListView) list.getRefreshableView()).getAdapter();
        List<String> shown = new ArrayList<String>();
        for (int i = 0; i < adapter.getCount(); i++) {
            JSInvoicingOrder order = (JSInvoicingOrder) adapter.getItem(i);
            if (order != null && !order.isTitle()) {
                shown.add(order.getOrderNo());
            }
        }
        assertEquals(51, shown.size());
        assertEquals(ApiServer.rows("orders").get(50).get("order_no").getAsString(), shown.get(50));
        assertEquals(PullToRefreshBase.Mode.PULL_FROM_START, list.getMode());
    }

    /** 取消单据：未审核的入库单在详情页取消后作废，回到单据列表 */
    @Test
    public void cancelAnOrderNotYetAudited() throws Exception {
        JSInvoicingOrder order = new JSInvoicingOrder();
        order.setCategory(0);
        order.setType(1);
        order.setAmount(100);
        order.setCreateTime(System.currentTimeMillis() / 1000);
        ManagerFactory.getInvoicingManager().addInvoicingOrder(order);
        host.act("tap storageManagerView");
        host.act("tap " + ApiServer.rows("orders").get(0).get("order_no").getAsString());
        host.act("tap order_cancel_btn");
        host.act("wait 1000");
        assertEquals(-1, ApiServer.rows("orders").get(0).get("status").getAsInt());
        assertEquals(InvoicingStorageManagerActivity.class, host.top().getClass());
    }
}
