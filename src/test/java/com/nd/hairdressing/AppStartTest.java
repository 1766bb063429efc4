package com.nd.hairdressing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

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
        host.registerOwner(MOBILE);
        host.logIn(MOBILE);
        assertEquals(HomePageActivity.class, host.top().getClass());
    }

    @Test
    public void aReturningUserOfAnUnpaidBrandIsStoppedUntilTheBrandIsPaid() throws Exception {
        host.launch();
        String brandId = host.registerOwner(MOBILE);
        host.logIn(MOBILE);

        assertEquals(LauncherActivity.class, host.relaunch().getClass());
        assertTrue(host.screen().contains(host.top().getString(R.string.notify_job_expired)));

        ApiServer.markPaid(brandId);
        assertEquals(HomePageActivity.class, host.relaunch().getClass());
    }

}
