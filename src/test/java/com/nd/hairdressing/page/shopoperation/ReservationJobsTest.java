package com.nd.hairdressing.page.shopoperation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.google.gson.JsonObject;
import com.nd.hairdressing.AppHost;
import com.nd.hairdressing.AppStart;
import com.nd.hairdressing.dao.net.model.JsCustomer;
import com.nd.hairdressing.manager.impl.ApiManager;
import com.nd.hairdressing.view.DownPullLinearView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import apiserver.ApiServer;

/** 预约表：从侧边菜单打开，为会员约发型师，预约出现在该发型师的表上，可拨打会员电话、删除 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class ReservationJobsTest {

    private AppHost host;

    @Before
    public void ownerWithAMember() throws Exception {
        host = AppHost.withServers();
        host.paidOwnerOnHomePage("13800138000");
        JsCustomer customer = new JsCustomer();
        customer.setName("张三");
        customer.setMobile("13900000001");
        ApiManager.getInstance().submitCustomer(customer);
    }

    @After
    public void stopServers() throws Exception {
        host.close();
    }

    /** 预约表 → 新增，搜到并选中会员张三 */
    private void startABookingForZhangSan() throws Exception {
        host.act("menu");
        host.act("tap reservation");
        host.act("tap ibtnRight");
        host.act("type reservation_keyword_et 139");
        host.act("tap reservation_search_btn");
        host.act("tap 张三");
    }

    @Test
    public void aBookingAddedOnTheBoardShowsInTheStylistsWeekAndIsDeletedFromIt() throws Exception {
        startABookingForZhangSan();
        host.act("tap reservation_worker_tv");
        host.act("pick workerLv 0");
        // 明天 10:00，在本周的表上
        host.act("type reservation_time_et " + new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis() + 24 * 3600 * 1000L)) + " 10:00");
        host.act("tap reservation_ok_btn");

        String board = host.screen();
        assertTrue(board.contains("预约成功"));
        // 发型师的预约数
        assertTrue(board.contains("13800138000(1)  #tvTitle"));
        assertTrue(board.contains("张三  #order_time_item_first_customer_tv"));
        List<JsonObject> bookings = ApiServer.rows("reservations");
        assertEquals(1, bookings.size());
        assertEquals(ApiServer.rows("customers").get(0).get("id").getAsString(), bookings.get(0).get("customer_id").getAsString());
        assertEquals(ApiServer.rows("workers").get(0).get("id").getAsString(), bookings.get(0).get("worker_id").getAsString());

        host.act("tap 张三");
        assertTrue(host.screen().contains("10:00-12:00  #time_section_tv"));
        // 点会员的手机号：拨号交给电话应用
        host.act("tap btn_call_customer_dialog");
        Intent call = host.handedOut().get(host.handedOut().size() - 1);
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:13900000001", call.getDataString());
        host.act("tap btn_delete");
        host.act("tap 确认");
        assertEquals(0, ApiServer.rows("reservations").size());
        assertTrue(!host.screen().contains("#order_time_item_first_customer_tv"));
        assertTrue(host.screen().contains("13800138000(0)  #tvTitle"));
    }

    /** 预约表下拉刷新时服务器连不上：刷新提示栏照样收起 */
    @Test
    @Config(qualifiers = AppStart.PHONE)
    public void aPullToRefreshThatCannotReachTheServerEnds() throws Exception {
        host.act("menu");
        host.act("tap reservation");
        assertTrue(host.screen().contains("13800138000(0)  #tvTitle"));
        // 表格往下滚一点再滚回顶上，才可下拉
        View grid = host.find(host.root(), "svBar");
        grid.scrollTo(0, 100);
        grid.scrollTo(0, 0);
        ApiServer.stop();
        // 手指在表格上往下拖过提示栏的高度后松开
        View root = host.root();
        float[] at = AppHost.drawnCentre(grid);
        long t = SystemClock.uptimeMillis();
        root.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, at[0], at[1], 0));
        for (int i = 1; i <= 10; i++) {
            root.dispatchTouchEvent(MotionEvent.obtain(t, t + 20 * i, MotionEvent.ACTION_MOVE, at[0], at[1] + 60 * i, 0));
        }
        DownPullLinearView pull = (DownPullLinearView) host.find(host.root(), "pnlDownPull");
        assertEquals(DownPullLinearView.STATE_RELEASE, pull.getState());
        root.dispatchTouchEvent(MotionEvent.obtain(t, t + 220, MotionEvent.ACTION_UP, at[0], at[1] + 600, 0));
        host.act("wait 2000");
        assertEquals(DownPullLinearView.STATE_NORMAL, pull.getState());
    }

    @Test
    public void aBookingWithoutAStylistIsRefused() throws Exception {
        startABookingForZhangSan();
        host.act("tap reservation_ok_btn");

        assertTrue(host.screen().contains("请选择会员、发型师和时间"));
        assertEquals(0, ApiServer.rows("reservations").size());
    }

    @Test
    public void aBookingWithAMistypedTimeIsNotSent() throws Exception {
        startABookingForZhangSan();
        host.act("tap reservation_worker_tv");
        host.act("pick workerLv 0");
        host.act("type reservation_time_et 明天上午十点");
        host.act("tap reservation_ok_btn");

        assertTrue(!host.screen().contains("预约成功"));
        assertEquals(0, ApiServer.rows("reservations").size());
    }
}
