package com.nd.hairdressing.page.shopsetting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.nd.hairdressing.AppHost;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;

import apiserver.ApiServer;

import java.util.List;

/** 员工：从侧边菜单的员工列表新增、查看、编辑、离职、离职员工再邀请与删除，短信邀请，岗位的职级 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class StaffTest {

    private AppHost host;

    @Before
    public void ownerOnStaffList() throws Exception {
        host = AppHost.withServers();
        host.paidOwnerOnHomePage("13800138000");
        host.act("menu");
        host.act("tap dmsz_yugangliebiao");
    }

    @After
    public void stopServers() throws Exception {
        host.close();
    }

    /** 手机通讯录里的一位联系人（号码按手机上的写法带空格） */
    public static class PhoneContacts extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(projection);
            cursor.addRow(new Object[] {"张三", "139 0000 2222", "Z"});
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /** 新员工的姓名、手机号从通讯录选来 */
    private void addStaff() throws Exception {
        Robolectric.buildContentProvider(PhoneContacts.class).create(ContactsContract.AUTHORITY);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS);
        host.act("tap btn_title_bar_right");
        host.act("tap staff_number_layout");
        host.act("pick lv_list 0");
        host.act("type staff_nickname 小张");
        host.act("type staff_number 007");
        host.act("tap staff_position_v");
        host.act("pick customer_card_lv 2");
        host.act("pick customer_card_lv 3");
        host.act("tap btn_title_bar_right");
        host.act("tap staff_state_layout");
        host.act("pick titleLv 0");
        host.act("tap submit_button");
    }

    private JsonObject worker(String mobile) {
        for (JsonObject w : ApiServer.rows("workers")) {
            if (mobile.equals(w.get("mobile").getAsString())) return w;
        }
        return null;
    }

    @Test
    public void theOwnerAddsAStaffMemberAndSeesThem() throws Exception {
        addStaff();
        assertEquals(StaffListActivity.class, host.top().getClass());
        assertTrue(host.screen().contains("小张"));
        JsonObject w = worker("13900002222");
        assertEquals("张三", w.get("realname").getAsString());
        assertEquals("007", w.get("serial_num").getAsString());
        assertEquals("发型师", w.getAsJsonArray("position").get(0).getAsJsonObject().get("name").getAsString());
        assertEquals("助理", w.getAsJsonArray("position").get(1).getAsJsonObject().get("name").getAsString());
        assertEquals(1, w.get("status").getAsInt());

        host.act("pick staffs_lv 1");
        String info = host.screen();
        assertEquals(StaffInfoActivity.class, host.top().getClass());
        for (String shown : new String[] {"张三", "13900002222", "小张", "发型师", "助理", "007"}) {
            assertTrue(shown, info.contains(shown));
        }
    }

    @Test
    public void anEditedStaffMemberWhoLeftIsReinvitedThenDeleted() throws Exception {
        addStaff();
        host.act("pick staffs_lv 1");
        host.act("tap btn_title_bar_right");
        host.act("type staff_nickname 阿张");
        host.act("tap staff_state_layout");
        host.act("pick titleLv 1");
        host.act("tap submit_button");
        assertTrue(host.screen().contains("昵称：阿张"));
        assertEquals(-2, worker("13900002222").get("status").getAsInt());
        assertEquals("阿张", worker("13900002222").get("nickname").getAsString());

        host.act("back");
        assertFalse(host.screen().contains("阿张"));
        host.act("tap 离职员工");
        assertTrue(host.screen().contains("张三"));
        host.act("tap invite_view");
        host.act("tap 确认");
        assertEquals(1, ApiServer.rows("codes").size());

        host.act("pick friends_lv 0");
        host.act("tap btn_title_bar_right");
        host.act("tap btn_delete");
        assertEquals(StaffListDimissionActivity.class, host.top().getClass());
        assertFalse(host.screen().contains("张三"));
        assertEquals(null, worker("13900002222"));
    }

    @Test
    public void anInviteBySmsIsHeldByTheServer() throws Exception {
        host.act("tap invite_tv");
        host.act("tap 确认");
        List<JsonObject> codes = ApiServer.rows("codes");
        assertEquals(1, codes.size());
        assertEquals("欢迎您安装", codes.get(0).get("words").getAsString());
    }

    /** 长按岗位列表的一行 */
    private void longPress(int row) {
        ListView list = (ListView) host.find(host.root(), "customer_card_lv");
        list.getOnItemLongClickListener().onItemLongClick(list, list.getChildAt(row), row, row);
        host.settle(500);
    }

    @Test
    public void aPositionGetsAJobTitleThatIsRenamedThenDeleted() throws Exception {
        // 新增员工的岗位列表里长按发型师
        host.act("tap btn_title_bar_right");
        host.act("tap staff_position_v");
        longPress(2);
        assertEquals(TitleInfoActivity.class, host.top().getClass());
        assertTrue(host.screen().contains("岗位 发型师"));
        host.act("tap saveTv");
        ((EditText) ((ViewGroup) host.root().findViewById(android.R.id.custom)).getChildAt(0)).setText("高级发型师");
        host.act("tap 确认");
        assertTrue(host.screen().contains("高级发型师"));
        assertEquals("高级发型师", ApiServer.rows("titles").get(0).get("name").getAsString());
        host.act("back");
        host.act("back");
        host.act("tap staff_position_v");
        longPress(2);
        assertTrue(host.screen().contains("高级发型师"));

        host.act("tap 高级发型师");
        host.act("tap 修改");
        ((EditText) ((ViewGroup) host.root().findViewById(android.R.id.custom)).getChildAt(0)).setText("首席发型师");
        host.act("tap 确认");
        assertTrue(host.screen().contains("首席发型师"));
        assertEquals("首席发型师", ApiServer.rows("titles").get(0).get("name").getAsString());

        host.act("tap 首席发型师");
        host.act("tap 删除");
        host.act("tap 确认");
        assertFalse(host.screen().contains("首席发型师"));
        assertEquals(0, ApiServer.rows("titles").size());
    }

    @Test
    public void aWrongMobileIsNotSent() throws Exception {
        host.act("tap btn_title_bar_right");
        host.act("type staff_name 李四");
        host.act("type staff_mobile 123");
        host.act("type staff_number 009");
        host.act("tap submit_button");
        assertTrue(host.screen().contains("toast: 手机号格式不对"));
        assertEquals(1, ApiServer.rows("workers").size());
    }
}
