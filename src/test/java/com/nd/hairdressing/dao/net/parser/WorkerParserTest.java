package com.nd.hairdressing.dao.net.parser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.nd.hairdressing.dao.net.model.JsWorker;
import com.nd.hairdressing.dao.net.model.JsWorkerList;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WorkerParserTest {

    @Test
    public void readsTheWorkerListTheServerSendsAndWritesAWorkerBack() throws Exception {
        JsWorkerList workers = new WorkerListParser().fromJsonArray(new JSONArray("["
                + "{\"id\":\"w1\",\"status\":1,\"nickname\":\"阿杰\",\"realname\":\"王杰\",\"serial_num\":\"007\","
                + "\"position\":[{\"id\":\"1\",\"name\":\"发型师\",\"title\":{\"id\":\"t2\",\"name\":\"高级\"}}],"
                + "\"appointed\":1,\"waterbrand_id\":\"9\",\"sex\":1,\"mobile\":\"13812345678\","
                + "\"birth_year\":1990,\"birth_month\":3,\"birth_day\":7,"
                + "\"apps\":[{\"id\":1001},{\"id\":1002}],\"avatar\":\"a1\",\"reservation_total\":4},"
                + "{\"id\":\"w2\",\"name\":\"小美\",\"nickname\":\"美\",\"apps\":[{\"id\":1001}]}]"));

        assertEquals(2, workers.size());
        JsWorker worker = workers.get(0);
        assertEquals("阿杰", worker.obtainName());
        assertEquals("1990-03-07", worker.getBirthDay());
        assertEquals("高级", worker.getPositionList().get(0).getTitleName());
        // 装了应用 1002 的员工才算已安装
        assertTrue(worker.isHasInstalledApp());
        assertFalse(workers.get(1).isHasInstalledApp());
        // "name" 覆盖 "nickname"
        assertEquals("小美", workers.get(1).getNickName());

        JSONObject json = new WorkerParser().toJson(worker);
        assertEquals("w1", json.getString("id"));
        assertEquals("007", json.getString("serial_num"));
        assertEquals(1990, json.getInt("birth_year"));
        assertEquals(3, json.getInt("birth_month"));
        assertEquals(7, json.getInt("birth_day"));
        JSONObject position = json.getJSONArray("position").getJSONObject(0);
        assertEquals("1", position.getString("id"));
        assertEquals("t2", position.getJSONObject("title").getString("id"));
        assertEquals(4, json.getInt("reservation_total"));
    }
}
