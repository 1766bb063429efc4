package com.nd.hairdressing.dao.im;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.nd.hairdressing.AppHost;
import com.nd.hairdressing.dao.net.client.NetClient;
import com.nd.hairdressing.dao.net.model.btoc.JSReservationGen;
import com.nd.hairdressing.dao.net.model.JsCardType;
import com.nd.hairdressing.dao.net.model.JsJob;
import com.nd.hairdressing.dao.net.model.JsSystemConfig;
import com.nd.hairdressing.manager.impl.ApiManager;
import com.nd.hairdressing.module.chat.mochat.interfaces.sync.MoChatSessionFactory;
import com.nd.hairdressing.page.common.DialogThemeActivity;
import com.nd.hairdressing.page.shopmanager.SuggestionBoxActivity;
import com.nd.hairdressing.page.shopmanager.SuggestionBoxInfoActivity;
import com.nd.hairdressing.page.shopoperation.CustomerListActivity;
import com.nd.hairdressing.page.shopoperation.OrderTimeActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;

/** 推送替代服务器发来的通知（notify），各到它的处理者指定的页面、通知或广播 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class PushNoticeTest {

    private static final String MOBILE = "13800138000";
    private static final String RESERVATION = "{\"id\":\"8\",\"alert\":\"王女士预约了明天十点\",\"wid\":\"\"}";
    private AppHost host;
    private String owner;

    @Before
    public void startServers() throws Exception {
        host = AppHost.withServers();
        // 新进程：计数从 0 起（静态字段在同一个 JVM 的测试之间留着）
        ChatServiceHair.reservationGenCount = 0;
        ChatServiceHair.transactionFeedbackCount = 0;
        host.paidOwnerOnHomePage(MOBILE);
        owner = MoChatSessionFactory.getSession().getUser().getId();
    }

    @After
    public void stopServers() throws Exception {
        host.close();
    }

    private static NotificationManager notifications() {
        return (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
    }

    @Test
    public void aNewReservationPopsUpInFront() throws Exception {
        assertEquals(1, host.push().notify(owner, "reservation_gen", RESERVATION));
        host.act("wait 2000");
        String screen = host.screen();
        assertEquals(DialogThemeActivity.class, host.top().getClass());
        assertTrue(screen.contains("您有一条预约信息，请查看！"));
        assertEquals(null, shadowOf(notifications()).getNotification(1));
    }

    @Test
    public void inTheBackgroundNewReservationsAndCommentsAreNotified() throws Exception {
        host.act("home");
        host.push().notify(owner, "reservation_gen", RESERVATION);
        host.push().notify(owner, "reservation_gen", RESERVATION);
        // 一秒内又来一条评价：各自的通知仍带各自的数据
        host.push().notify(owner, "transaction_feedback", "{\"alert\":\"李先生评价了剪发\"}");
        host.act("wait 2000");

        Notification reservation = shadowOf(notifications()).getNotification(1);
        assertEquals("您有2条预约信息，请查看！", shadowOf(reservation).getContentText().toString());
        Intent board = shadowOf(reservation.contentIntent).getSavedIntent();
        assertEquals(OrderTimeActivity.class.getName(), board.getComponent().getClassName());
        assertEquals("8", ((JSReservationGen) board.getSerializableExtra("hair.reservation_data")).getId());

        Notification comment = shadowOf(notifications()).getNotification(2);
        assertEquals("有1个顾客对服务进行评价，请查看！", shadowOf(comment).getContentText().toString());
        Intent box = shadowOf(comment.contentIntent).getSavedIntent();
        assertEquals(SuggestionBoxActivity.class.getName(), box.getComponent().getClassName());
        host.open(box);
        // 只有一条新评价：意见箱直接打开它的详情
        assertEquals(SuggestionBoxInfoActivity.class, host.top().getClass());
    }

    @Test
    public void customersComingAndLeavingShowInTheCustomerList() throws Exception {
        // 侧边菜单的“顾客”项这样打开它（这一版里该项隐藏）
        host.open(new Intent(RuntimeEnvironment.getApplication(), CustomerListActivity.class));
        host.push().notify(owner, "customer_coming", "{\"openid\":42}");
        host.push().notify(owner, "customer_coming", "{\"openid\":43}");
        host.act("wait 1000");
        String screen = host.screen();
        assertTrue(screen.contains("顾客42"));
        assertTrue(screen.contains("顾客43"));

        host.push().notify(owner, "customer_leaving", "{\"openid\":42}");
        host.act("wait 1000");
        screen = host.screen();
        assertFalse(screen.contains("顾客42"));
        assertTrue(screen.contains("顾客43"));
    }

    @Test
    public void changedSettingsAreReloaded() throws Exception {
        JsJob job = ApiManager.getInstance().getCurrentJob();
        JsCardType type = new JsCardType();
        type.setName("金卡");
        type.setType(1);
        NetClient.saveCardType(job.getBrandID(), job.getSalonID(), type); // 店主在另一台设备上加了卡种

        host.push().notify(owner, "config_reload",
                "{\"brand_id\":\"" + job.getBrandID() + "\",\"salon_id\":\"" + job.getSalonID() + "\"}");
        host.act("wait 2000");
        boolean reloaded = false;
        for (JsSystemConfig.JsCommonType t : ApiManager.getSystemConfig().getVipKind().getHasSetTypes()) {
            reloaded |= "金卡".equals(t.getName());
        }
        assertTrue(reloaded);

        // 再加一种次卡：替代服务器自己给本店已登录的人发 config_reload
        type.setName("剪发十次卡");
        type.setType(3);
        NetClient.saveCardType(job.getBrandID(), job.getSalonID(), type);
        host.act("wait 2000");
        reloaded = false;
        for (JsSystemConfig.JsCommonType t : ApiManager.getSystemConfig().getVipKind().getHasSetTypes()) {
            reloaded |= "剪发十次卡".equals(t.getName());
        }
        assertTrue(reloaded);
    }
}
