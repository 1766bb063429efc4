package com.nd.hairdressing.module.crash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;

import com.google.gson.JsonObject;
import com.nd.hairdressing.AppHost;
import com.nd.hairdressing.HairApp;
import com.nd.hairdressing.page.setting.ManagerSettingActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;

import apiserver.ApiServer;

import java.util.List;

/** 后台的活：崩溃记录与上传、使用统计上传 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class BackgroundJobsTest {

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

    private static Throwable crash(String what) {
        return new IllegalStateException(what);
    }

    @Test
    public void eventsTheScreensLogAreUploadedWhenTheAppGoesToTheBackground() throws Exception {
        host.open(new Intent(RuntimeEnvironment.getApplication(), ManagerSettingActivity.class));
        host.act("tap 原因设置");
        host.act("back");
        assertTrue(ApiServer.rows("statistics").isEmpty()); // 在应用里翻页不上传
        host.act("home");
        host.act("wait 2000");

        List<JsonObject> uploads = ApiServer.rows("statistics");
        assertEquals(1, uploads.size());
        JsonObject event = uploads.get(0).getAsJsonArray("data").get(0).getAsJsonObject();
        assertEquals("dmsz_xtsz", event.get("from").getAsString());
        assertEquals("dmsz_xtsz_gj", event.get("type").getAsString());
    }

    @Test
    public void eachDistinctCrashIsKeptOnceAndUploadedAtTheNextStart() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        for (String what : new String[] { "a", "a", "b" }) {
            if (what.equals("b")) Thread.sleep(1100); // 记录以崩溃的秒为键
            HairErrorHandler.getInstance().collectCrashInfo(crash(what));
        }
        assertEquals(2, new DatabaseHelper(app).queryAll().size());

        // 下次启动（离上次上传已过 9 秒）：HairApp 的 reportStartup 上传记下的崩溃
        app.getSharedPreferences("xxj", Context.MODE_PRIVATE).edit().putLong("upload_crash_time", 0).commit();
        ((HairApp) app).reportStartup();
        host.act("wait 3000");

        List<JsonObject> received = ApiServer.rows("all");
        assertEquals(2, received.size());
        assertTrue(received.get(0).get("report").getAsString().contains("IllegalStateException: a"));
        assertTrue(received.get(1).get("report").getAsString().contains("IllegalStateException: b"));
        assertTrue(new DatabaseHelper(app).queryAll().isEmpty());
    }
}
