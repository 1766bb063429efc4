package com.nd.hairdressing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.nd.hairdressing.dao.net.HttpToolOAuth;
import com.nd.hairdressing.dao.net.client.NetClient;
import com.nd.hairdressing.dao.net.model.JsOAuthInfo;
import com.nd.hairdressing.page.HomePageActivity;
import com.nd.hairdressing.page.LauncherActivity;
import com.nd.hairdressing.page.common.LeadActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

import apiserver.ApiServer;

/** 应用从它自己的启动开始（HairApp、LauncherActivity），对着本机的替代服务器 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class AppStartTest {

    private static final String MOBILE = "13800138000";
    private AppHost host;

    @Before
    public void startServers() throws Exception {
        host = AppHost.withServers();
    }

    @After
    public void stopServers() throws Exception {
        host.close();
    }

    @Test
    public void aNewUserFirstSeesTheGuide() {
        assertEquals(LeadActivity.class, host.launch().getClass());
    }

    @Test
    public void anOwnerLogsInWithTheSmsCodeAndLandsOnTheHomePage() throws Exception {
        host.launch();
        registerOwner();
        logIn();
        assertEquals(HomePageActivity.class, host.top().getClass());
    }

    @Test
    public void aReturningUserOfAnUnpaidBrandIsStoppedUntilTheBrandIsPaid() throws Exception {
        host.launch();
        String brandId = registerOwner();
        logIn();

        assertEquals(LauncherActivity.class, host.relaunch().getClass());
        assertTrue(host.screen().contains(host.top().getString(R.string.notify_job_expired)));

        ApiServer.markPaid(brandId);
        assertEquals(HomePageActivity.class, host.relaunch().getClass());
    }

    /** 店主的品牌、门店与职位，经应用自己的接口在替代服务器上开好 */
    private String registerOwner() throws Exception {
        NetClient.requestCaptcha(MOBILE);
        String symbol = NetClient.getOAuthSymbol(MOBILE, host.smsCode(MOBILE));
        JsOAuthInfo owner = NetClient.register(MOBILE, HttpToolOAuth.clientKey, "店主", "人民路1号", "110101", "", symbol);
        return owner.getBrandId();
    }

    /** 引导页翻到最后，输入手机号，提交，再输入替代服务器发来的验证码 */
    private void logIn() throws Exception {
        for (int i = 0; i < 4; i++) host.act("swipe left");
        host.act("tap btnStart");
        host.act("wait 2000");
        host.act("type mobile_edt " + MOBILE);
        host.act("tap next_step_btn");
        host.act("tap 提交");
        host.act("type verifyCodeEt " + host.smsCode(MOBILE));
        host.act("tap verifyBtn");
        host.act("wait 2000");
    }
}
