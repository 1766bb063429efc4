package com.nd.hairdressing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.google.gson.JsonObject;
import com.nd.hairdressing.dao.net.RequestUrl;
import com.nd.hairdressing.dao.net.model.JsOAuthInfo;
import com.nd.hairdressing.manager.impl.ApiManager;
import com.nd.hairdressing.page.HomePageActivity;
import com.nd.hairdressing.page.common.BindMobileActivity;
import com.nd.hairdressing.page.common.BindVerifyCodeActivity;
import com.nd.hairdressing.page.common.RegisterCompleteActivity;
import com.nd.hairdressing.page.common.SelectSettingActivity;
import com.nd.hairdressing.page.setting.ManagerSettingActivity;
import com.nd.hairdressing.page.setting.ResumeActivity;
import com.nd.hairdressing.page.setting.SettingActivity;
import com.nd.hairdressing.page.setting.StoreSelectActivity;
import com.nd.hairdressing.util.ConfigHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;

import java.net.HttpURLConnection;
import java.net.URL;

import apiserver.ApiServer;
import kankan.wheel.widget.WheelView;

/** 账号：首次引导、注册店主、短信登录、选门店、注销、环境地址 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class AccountTest {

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
    public void theIntroShowsItsStartButtonOnTheLastPageOnlyAndLeadsToTheSmsLogin() throws Exception {
        host.launch();
        for (int i = 0; i < 3; i++) host.act("swipe left");
        assertNull(host.find(host.root(), "btnStart"));
        host.act("swipe left");
        host.act("tap btnStart");
        host.act("wait 2000");
        assertEquals(BindMobileActivity.class, host.top().getClass());
        // 看过一次就不再出现
        host.relaunch();
        assertEquals(BindMobileActivity.class, host.top().getClass());
    }

    /** 从启动翻过引导页，进注册并同意服务条款，停在填手机号一步 */
    private void openRegistration() throws Exception {
        host.launch();
        for (int i = 0; i < 4; i++) host.act("swipe left");
        host.act("tap btnStart");
        host.act("wait 2000");
        host.act("tap txt_left_btn");
        host.act("tap register_statement_agree_btn");
    }

    @Test
    public void anOwnerRegistersThroughTheAppScreensWithTheCityWheel() throws Exception {
        openRegistration();
        host.act("type bind_mobile_mobileEt 1380013");
        host.act("tap bind_mobile_registerBtn");
        assertTrue(host.screen().contains("您输入的手机号码无效"));
        assertNull(host.smsCode(MOBILE));
        host.act("type bind_mobile_mobileEt " + MOBILE);
        host.act("tap bind_mobile_registerBtn");
        host.act("tap 是");
        host.act("type bind_code_verifycodeEt " + host.smsCode(MOBILE));
        host.act("tap bind_code_commitBtn");
        assertEquals(RegisterCompleteActivity.class, host.top().getClass());
        host.act("type name_et 王店主");
        host.act("tap sure_btn");
        assertTrue(host.screen().contains("请先选择所在地区"));
        host.act("tap loaction_ll");
        host.act("wait 1500");
        host.act("tap get_btn");
        assertTrue(host.screen().contains("上海市  上海市  浦东新区"));
        host.act("type address_et 人民路1号");
        host.act("tap sure_btn");
        host.act("wait 2000");

        // 新店主落在首页（每版本第一次先盖着新版本介绍）
        assertEquals(ResumeActivity.class, host.top().getClass());
        host.act("tap join_layout");
        assertEquals(HomePageActivity.class, host.top().getClass());
        JsonObject brand = ApiServer.rows("brands").get(0);
        assertEquals("王店主", brand.get("name").getAsString());
        JsonObject salon = ApiServer.rows("salons").get(0);
        assertEquals("上海市 上海市 浦东新区", salon.get("prov").getAsString() + " " + salon.get("city").getAsString() + " " + salon.get("area").getAsString());
        assertEquals("人民路1号", salon.get("detail_addr").getAsString());
        JsonObject job = ApiServer.rows("jobs").get(0);
        assertEquals(salon.get("id").getAsString(), job.get("salon_id").getAsString());
        assertEquals(brand.get("id").getAsString(), ApiManager.getInstance(host.top()).getSelectedJob().getBrandID());
    }

    @Test
    public void aDistrictNamedLikeOneOfAnotherCityGivesTheChosenCitysDistrict() throws Exception {
        openRegistration();
        host.act("type bind_mobile_mobileEt " + MOBILE);
        host.act("tap bind_mobile_registerBtn");
        host.act("tap 是");
        host.act("type bind_code_verifycodeEt " + host.smsCode(MOBILE));
        host.act("tap bind_code_commitBtn");
        host.act("type name_et 王店主");
        host.act("tap loaction_ll");
        host.act("wait 1500");
        // 南京市也有鼓楼区（福州市的先载入）
        ((WheelView) host.find(host.root(), "province_wv")).setCurrentItem(3);
        host.act("tap get_btn");
        assertTrue(host.screen().contains("江苏省  南京市  鼓楼区"));
        host.act("type address_et 中山路1号");
        host.act("tap sure_btn");
        host.act("wait 2000");

        JsonObject salon = ApiServer.rows("salons").get(0);
        assertEquals("江苏省 南京市 鼓楼区", salon.get("prov").getAsString() + " " + salon.get("city").getAsString() + " " + salon.get("area").getAsString());
    }

    @Test
    public void aWrongSmsCodeShowsTheServersMessageAndThePrintedOneLogsIn() throws Exception {
        host.launch();
        host.registerOwner(MOBILE);
        for (int i = 0; i < 4; i++) host.act("swipe left");
        host.act("tap btnStart");
        host.act("wait 2000");
        host.act("type mobile_edt " + MOBILE);
        host.act("tap next_step_btn");
        host.act("tap 提交");
        String code = host.smsCode(MOBILE);
        host.act("type verifyCodeEt " + (code.equals("000000") ? "111111" : "000000"));
        host.act("tap verifyBtn");
        assertEquals(BindVerifyCodeActivity.class, host.top().getClass());
        assertTrue(host.screen().contains("验证码错误"));
        host.act("type verifyCodeEt " + code);
        host.act("tap verifyBtn");
        host.act("wait 2000");
        assertEquals(ResumeActivity.class, host.top().getClass());
    }

    @Test
    public void withSeveralStoresTheListRefusesAnUnpaidOneAndOpensAPaidOne() throws Exception {
        host.launch();
        host.registerOwner(MOBILE);
        String paid = host.registerOwner(MOBILE);
        ApiServer.markPaid(paid);
        host.logIn(MOBILE);
        assertEquals(StoreSelectActivity.class, host.top().getClass());

        host.act("pick lv_store 0");
        assertTrue(host.screen().contains(host.top().getString(R.string.phone_store_expire_text)));
        assertEquals(StoreSelectActivity.class, host.top().getClass());

        host.act("pick lv_store 1");
        host.act("wait 2000");
        host.act("tap join_layout");
        assertEquals(HomePageActivity.class, host.top().getClass());
        assertEquals(paid, ApiManager.getInstance(host.top()).getSelectedJob().getBrandID());
        // 系统设置里切换门店回到门店列表
        host.act("menu");
        host.act("tap settting");
        host.act("tap tv_switch_store");
        assertEquals(StoreSelectActivity.class, host.top().getClass());
        // 下次启动直接回到选过的这家门店
        assertEquals(HomePageActivity.class, host.relaunch().getClass());
    }

    @Test
    public void loggingOutFromSettingsClearsTheSessionAndTheAddressesAndReturnsToTheSmsLogin() throws Exception {
        host.paidOwnerOnHomePage(MOBILE);
        host.act("menu");
        host.act("tap setting_button");
        assertEquals(SettingActivity.class, host.top().getClass());
        host.act("tap btn_logout");
        host.act("tap 确认");
        host.act("wait 1500");

        assertEquals(BindMobileActivity.class, host.top().getClass());
        assertNull(ApiManager.getInstance(host.top()).getOauthInfo());
        assertNull(ConfigHelper.getInstance().getString(ConfigHelper.jobIdKey));
        assertNull(ConfigHelper.getInstance().getString("key_base_url"));
    }

    @Test
    public void theEnvPickerSavesTheTypedAddressesAndTheAppThenCallsThem() throws Exception {
        host.launch();
        String typed = ApiServer.getApiUrl().replace("127.0.0.1", "localhost");
        host.open(new Intent(RuntimeEnvironment.getApplication(), SelectSettingActivity.class));
        assertEquals(ApiServer.getApiUrl(), ((android.widget.EditText) host.find(host.root(), "address_et")).getText().toString());
        host.act("type address_et ");
        host.act("tap sure_btn");
        assertEquals(SelectSettingActivity.class, host.top().getClass());
        host.act("type address_et " + typed);
        host.act("tap sure_btn");
        assertEquals(typed, ConfigHelper.getInstance().getString("key_base_url"));

        for (int i = 0; i < 4; i++) host.act("swipe left");
        host.act("tap btnStart");
        host.act("wait 2000");
        host.act("type mobile_edt " + MOBILE);
        host.act("tap next_step_btn");
        host.act("tap 提交");
        assertTrue(RequestUrl.CAPTCHA.startsWith(typed));
        assertNotNull(host.smsCode(MOBILE));
        assertEquals(BindVerifyCodeActivity.class, host.top().getClass());
    }

    @Test
    public void loggingOutFromManagerSettingsEndsTheSessionOnTheServer() throws Exception {
        host.paidOwnerOnHomePage(MOBILE);
        JsOAuthInfo session = ApiManager.getInstance(host.top()).getOauthInfo();
        host.act("menu");
        host.act("tap settting");
        assertEquals(ManagerSettingActivity.class, host.top().getClass());
        host.act("tap btn_logout");
        host.act("tap 确认");
        host.act("wait 1500");
        assertEquals(BindMobileActivity.class, host.top().getClass());
        assertNull(ApiManager.getInstance(host.top()).getOauthInfo());
        int status = 0;
        for (int i = 0; i < 100 && status != 401; i++) { // the remote logout runs on its own thread
            if (i > 0) Thread.sleep(100);
            HttpURLConnection c = (HttpURLConnection) new URL(String.format(ApiServer.getApiUrl() + "/users/%s/jobs",
                    session.getUserId())).openConnection();
            c.setRequestProperty("Authorization", session.getTokenType() + " " + session.getAccessToken());
            status = c.getResponseCode();
        }
        assertEquals(401, status);
        assertEquals(BindMobileActivity.class, host.relaunch().getClass());
    }
}
