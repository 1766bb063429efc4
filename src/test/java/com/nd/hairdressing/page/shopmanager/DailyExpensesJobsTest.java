package com.nd.hairdressing.page.shopmanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonObject;
import com.nd.hairdressing.AppHost;
import com.nd.hairdressing.dao.net.model.JsCustomer;
import com.nd.hairdressing.manager.impl.ApiManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

import java.util.List;

import apiserver.ApiServer;

/** 店务：日常收支（当月列表、合计、审核、删除）与记一笔、意见箱、回访，从侧边菜单打开 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class DailyExpensesJobsTest {

    private AppHost host;

    @Before
    public void ownerOnHomePage() throws Exception {
        host = AppHost.withServers();
        host.paidOwnerOnHomePage("13800138000");
        host.act("tap daily_expenses");
    }

    @After
    public void stopServers() throws Exception {
        host.close();
    }

    /** 记一笔：类别、键盘上的加法、备注、负责人；支出与收入各记入自己的合计 */
    @Test
    public void recordAnExpenseAndAnIncome() throws Exception {
        host.act("tap header_right_iv");
        host.act("pick gridview_daily 1");
        for (String key : new String[] {"one", "two", "point", "five", "add", "three", "tv_equal"}) host.act("tap " + key);
        host.act("tap tv_remark");
        host.act("type et_message 三月房租");
        host.act("tap 确认");
        host.act("tap ll_principal");
        host.act("tap daily_worker_name_rb");
        host.act("tap tv_ok");
        host.act("tap header_right_iv");
        host.act("pick gridview_daily 7");
        host.act("tap eight");
        host.act("tap tv_ok");

        String screen = host.screen();
        assertTrue(screen, screen.contains("支出 ￥15.50"));
        assertTrue(screen, screen.contains("收入 ￥8.00"));
        assertTrue(screen, screen.contains("房租") && screen.contains("商品收入"));
        List<JsonObject> rows = ApiServer.rows("expenses");
        assertEquals(2, rows.size());
        JsonObject expense = rows.get(0);
        assertEquals(15.5, expense.get("money").getAsDouble(), 0.001);
        assertEquals("三月房租", expense.get("remark").getAsString());
        assertEquals("2", expense.getAsJsonObject("type").get("id").getAsString());
        assertEquals(1, expense.get("status").getAsInt());
        assertEquals("13800138000", expense.getAsJsonObject("worker").get("mobile").getAsString());
    }

    /** 16 笔（多于一页 15 笔）：列表翻到底取第二页，第一页的各笔不再加一遍 */
    @Test
    public void scrollingToTheSecondPageAddsNoRowTwice() throws Exception {
        for (int i = 1; i <= 16; i++) {
            com.nd.hairdressing.dao.net.model.JSDailyExpenseAdd add = new com.nd.hairdressing.dao.net.model.JSDailyExpenseAdd();
            add.setTime(System.currentTimeMillis() / 1000);
            add.setMoney(i);
            add.setType("2");
            add.setWorkerId(ApiManager.getInstance().getOauthInfo().getWorker().getId());
            com.nd.hairdressing.manager.ManagerFactory.getShopManager().addDailyExpense(add);
        }
        host.act("menu");
        host.act("tap home");
        host.act("menu");
        host.act("tap daily_expenses");
        DailyExpensesActivity page = (DailyExpensesActivity) host.top();
        android.widget.ListView list = page.refreshList.getRefreshableView();
        list.setSelection(list.getCount() - 1);
        host.act("wait 1500");
        assertEquals(16, page.expenses.size());
    }

    /** 行首的勾打开审核与删除：审核后状态为 2，删除后合计归零 */
    @Test
    public void verifyThenDeleteAnEntry() throws Exception {
        host.act("tap header_right_iv");
        host.act("tap nine");
        host.act("tap tv_ok");
        assertTrue(host.screen().contains("未审核"));

        host.act("tap daily_item_icon_cb");
        host.act("tap daily_item_verify_iv");
        assertEquals(2, ApiServer.rows("expenses").get(0).get("status").getAsInt());
        assertTrue(host.screen().contains("￥9.00"));

        host.act("tap daily_item_icon_cb");
        host.act("tap daily_item_delete_iv");
        assertTrue(ApiServer.rows("expenses").isEmpty());
        assertTrue(host.screen().contains("支出 ￥0.00"));
    }

    /** 意见箱：顾客留下的意见列在箱里，点开是详情并记为已读；回访：点营销流失的顾客即记下回访并拨号 */
    @Test
    public void aSuggestionIsReadAndALostCustomerIsCalledBack() throws Exception {
        JsCustomer customer = new JsCustomer();
        customer.setName("张三");
        customer.setMobile("13900000001");
        ApiManager.getInstance().submitCustomer(customer);
        String customerId = ApiServer.rows("customers").get(0).get("id").getAsString();
        ApiServer.suggest(customerId, "洗头水太烫");

        host.act("menu");
        host.act("tap suggestion_box");
        host.act("tap 洗头水太烫");
        String detail = host.screen();
        assertTrue(detail, detail.contains("意见详情") && detail.contains("张三  #name_tv"));
        assertEquals(1, ApiServer.rows("suggestion_boxes").get(0).get("readed").getAsInt());
        host.act("back");

        host.act("menu");
        host.act("tap re_visit");
        // 两个标签各有文字与宽度，点得到；一打开就是邀约流失的标题与人数
        String date = host.screen();
        assertTrue(date, date.contains("邀约流失  #return_visit_activity_dateUserBtn"));
        assertTrue(date, date.contains("邀约流失用户") && date.contains("  #return_visit_activity_return_visit_count"));
        assertTrue(host.find(host.top().getWindow().getDecorView(), "营销流失").getWidth() > 0);
        host.act("tap return_visit_activity_sellUserBtn");
        String lost = host.screen();
        assertTrue(lost, lost.contains("1  #return_visit_activity_return_visit_count"));
        assertEquals(lost.indexOf("13900000001"), lost.lastIndexOf("13900000001"));
        // 按存下的目标（消费满 1 元）取：没消费过的张三不在其中
        com.nd.hairdressing.manager.model.JsTarget target = new com.nd.hairdressing.manager.model.JsTarget();
        target.setTotalConsumptionBegin("1");
        long targetId = com.nd.hairdressing.manager.ManagerFactory.getBusinessManager().saveTarget(target);
        assertEquals(0, com.nd.hairdressing.manager.ManagerFactory.getShopManager().getSaleLostVisits(String.valueOf(targetId), 30).getTotal());
        host.act("tap 张三");
        JsonObject visit = ApiServer.rows("return_visits").get(0);
        assertEquals(customerId, visit.get("customer_id").getAsString());
        assertTrue(visit.get("create_time").getAsLong() > 0);
    }

    /** 金额为 0 时不提交 */
    @Test
    public void aZeroAmountIsRefused() throws Exception {
        host.act("tap header_right_iv");
        host.act("tap tv_ok");
        assertTrue(host.screen().contains("请输入正确的金额"));
        assertTrue(ApiServer.rows("expenses").isEmpty());
    }
}
