package com.nd.hairdressing.dao.im;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.nd.hairdressing.AppHost;
import com.nd.hairdressing.module.chat.mochat.data.ChatHistoryProvider;
import com.nd.hairdressing.module.chat.mochat.interfaces.sync.MoChatSessionFactory;
import com.nd.hairdressing.page.setting.ManagerSettingActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;

import java.util.List;

/** 和客服（小秘）聊天、消息列表：经推送替代服务器收发 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class ChatTest {

    private static final String MOBILE = "13800138000";
    private AppHost host;

    @Before
    public void startServers() throws Exception {
        host = AppHost.withServers();
        host.paidOwnerOnHomePage(MOBILE);
    }

    @After
    public void stopServers() throws Exception {
        host.close();
    }

    private static ConnectivityManager cm() {
        return (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    /** 本机聊天记录里这条消息的状态（0 正常，1 失败，2 未读，3 发送中） */
    private static int state(String messageId) {
        Cursor c = RuntimeEnvironment.getApplication().getContentResolver().query(ChatHistoryProvider.contentUri,
                new String[] { "state" }, "_id=?", new String[] { messageId }, null);
        try {
            assertTrue(c.moveToFirst());
            return c.getInt(0);
        } finally {
            c.close();
        }
    }

    @Test
    public void aMessageToCustomServiceIsAcknowledgedAndTheAnswerShowsInTheChat() throws Exception {
        host.open(new Intent(RuntimeEnvironment.getApplication(), ManagerSettingActivity.class));
        host.act("tap 和小秘聊聊");
        host.act("type input_msg 你好，小秘");
        host.act("tap send_btn");
        host.act("wait 2000");
        host.screen();

        List<JsonObject> sent = host.push().messages();
        assertEquals(1, sent.size());
        JsonObject msg = sent.get(0).getAsJsonObject("msg");
        assertEquals("你好，小秘", msg.getAsJsonObject("content").get("text").getAsString());
        assertEquals("10000", msg.getAsJsonArray("receiver").get(0).getAsJsonObject().get("id").getAsString());

        assertEquals(0, state(msg.get("id").getAsString())); // 已确认：NORMAL

        String owner = msg.getAsJsonObject("sender").get("id").getAsString();
        assertEquals(1, host.push().message("10000", owner, "您好，有什么可以帮您？"));
        host.act("wait 2000");
        String screen = host.screen();
        assertEquals(ChatHistoryActivity.class, host.top().getClass());
        assertTrue(screen.contains("你好，小秘"));
        assertTrue(screen.contains("您好，有什么可以帮您？"));
        assertFalse(screen.contains("发送失败"));
    }

    @Test
    public void aMessageSentOfflineFailsAndIsResentWhenTheNetworkIsBack() throws Exception {
        host.open(new Intent(RuntimeEnvironment.getApplication(), ManagerSettingActivity.class));
        host.act("tap 和小秘聊聊");
        NetworkInfo wifi = cm().getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        shadowOf(wifi).setConnectionStatus(NetworkInfo.State.DISCONNECTED);
        host.act("type input_msg 在吗");
        host.act("tap send_btn");
        String screen = host.screen();
        assertTrue(screen.contains("网络不可用，请检查网络"));
        assertTrue(screen.contains("发送失败  #conversation_history_state"));
        assertTrue(host.push().messages().isEmpty());

        shadowOf(wifi).setConnectionStatus(NetworkInfo.State.CONNECTED);
        ListView list = (ListView) host.find(host.root(), "im_chat_mc_list_view");
        list.getOnItemLongClickListener().onItemLongClick(list, list.getChildAt(0), 0, 0);
        host.act("wait 500");
        host.act("tap 重发");
        host.act("wait 2000");
        screen = host.screen();
        assertFalse(screen.contains("发送失败"));
        assertEquals(1, host.push().messages().size());
        JsonObject msg = host.push().messages().get(0).getAsJsonObject("msg");
        assertEquals("在吗", msg.getAsJsonObject("content").get("text").getAsString());
        assertEquals(0, state(msg.get("id").getAsString()));
    }

    @Test
    public void aMessageWhileAwayIsNotifiedAndListedWithItsUnreadCount() throws Exception {
        String owner = MoChatSessionFactory.getSession().getUser().getId();
        host.push().message("10000", owner, "门店续费提醒");
        host.push().message("10000", owner, "请查收");
        host.act("wait 2000");

        NotificationManager nm = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        Notification n = shadowOf(nm).getNotification(101118);
        assertNotNull(n);
        host.open(shadowOf(n.contentIntent).getSavedIntent());
        String screen = host.screen();
        assertEquals(ChatCustomServiceActivity.class, host.top().getClass());
        assertTrue(screen.contains("用户10000  #conversation_item_name"));
        assertTrue(screen.contains("2  #conversation_unread"));

        host.act("pick im_chat_mc_list_view 0");
        host.screen();
        assertEquals(ChatHistoryActivity.class, host.top().getClass());
        host.act("back");
        screen = host.screen();
        assertEquals(ChatCustomServiceActivity.class, host.top().getClass());
        assertFalse(screen.contains("#conversation_unread"));
    }
}
