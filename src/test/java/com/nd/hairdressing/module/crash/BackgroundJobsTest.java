package com.nd.hairdressing.module.crash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;

import com.google.gson.JsonObject;
import com.nd.crashcollection.lib.CrashInfoSQLiteHelper;
import com.nd.hairdressing.AppHost;
import com.nd.hairdressing.HairApp;
import com.nd.hairdressing.page.setting.ManagerSettingActivity;
import com.nd.hairdressing.util.Utils;
import com.nd.hairdressing.util.submiterror.SubmitErrorUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;

import apiserver.ApiServer;

import java.util.List;

/** 后台的活：崩溃记录与上传、使用统计上传、错误报告 */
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

    @Test
    public void aCrashCaughtOnAScreenIsCollectedAtTheNextLaunch() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        for (int i = 0; i < 2; i++) {
            if (i > 0) Thread.sleep(1100);
            Utils.saveCrashInfo(crash("c")); // 页面自己接住的异常（BaseFragmentActivity 等）；同一个栈只记一次
        }
        assertEquals(1, new CrashInfoSQLiteHelper(app).queryUnuploaded(5).size());

        host.relaunch(); // 启动页开错误收集服务，它让崩溃收集库上传
        host.act("wait 2000");

        List<JsonObject> collected = ApiServer.rows("collected");
        assertEquals(1, collected.size());
        assertTrue(collected.get(0).get("crash_info").getAsString().contains("IllegalStateException: c"));
        assertTrue(new CrashInfoSQLiteHelper(app).queryUnuploaded(5).isEmpty()); // 服务端收下的记为已上传
    }

    @Test
    public void aResponseTheAppCannotReadIsReportedToTheServer() throws Exception {
        // 网络层读不懂一个回应时（JSONException）就这样报告
        SubmitErrorUtils.logJsonException("http://127.0.0.1/brands/1/salons", null, "<html>", "Value <html> is not a JSONArray");
        host.act("wait 1000");

        List<JsonObject> notices = ApiServer.rows("notices");
        assertEquals(1, notices.size());
        JsonObject data = notices.get(0).getAsJsonObject("data");
        assertEquals("service_warn", data.get("service").getAsString());
        String report = data.getAsJsonArray("params").get(1).getAsString();
        assertTrue(report.startsWith("JSONException\nurl:http://127.0.0.1/brands/1/salons\nresult:<html>\n"));
    }
}
