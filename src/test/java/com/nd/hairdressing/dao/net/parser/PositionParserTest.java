package com.nd.hairdressing.dao.net.parser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.nd.hairdressing.dao.net.model.JsPosition;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PositionParserTest {

    @Test
    public void readsAPositionWithItsTitlesAndFunctionsAndWritesItBack() throws Exception {
        JsPosition position = new PositionParser().parsePosition(new JSONObject(
                "{\"id\":\"3\",\"name\":\"店长\",\"permission_desc\":\"全部\","
                        + "\"title\":{\"id\":\"t1\",\"name\":\"初级\"},"
                        + "\"items\":[{\"id\":\"t1\",\"name\":\"初级\"},{\"id\":\"t2\",\"name\":\"高级\"}],"
                        + "\"functions\":[{\"id\":\"f1\",\"name\":\"收银\",\"permission_ids\":[20001,20002]},"
                        + "{\"id\":\"f2\",\"name\":\"会员\",\"permission_ids\":[]}]}"));

        assertEquals("店长", position.getPositionName());
        assertEquals("初级", position.getTitleName());
        assertEquals(2, position.getTitles().size());
        assertEquals("t2", position.getTitles().get(1).getId());
        assertEquals("高级", position.getTitles().get(1).getName());
        assertEquals("收银 , 会员", position.getFunctionName());
        assertEquals(Long.valueOf(20002), position.getFunctions().get(0).getPermissionIds().get(1));

        JSONObject json = new PositionParser().buildJson(position);
        assertEquals("3", json.getString("id"));
        assertEquals("店长", json.getString("name"));
        assertEquals("t1", json.getJSONObject("title").getString("id"));
        assertFalse(json.has("functions"));
    }
}
