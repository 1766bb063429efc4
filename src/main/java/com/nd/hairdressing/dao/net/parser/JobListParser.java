/*
 * Converts between lists of JsJob and a JSONArray, giving each element to a new JobParser.
 * parseArray, the base parser's entry point, delegates to fromJsonArray.
 */
package com.nd.hairdressing.dao.net.parser;

import com.nd.hairdressing.dao.net.model.JsJob;
import com.nd.hairdressing.dao.net.model.JsJobList;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class JobListParser extends AbstractArrayParser<JsJob> {

    public JobListParser() {
        super();
    }

    @Override
    public List parseArray(JSONArray jsonArray) throws JSONException {
        return fromJsonArray(jsonArray);
    }

    public JSONArray toJsonArray(List<JsJob> jodList) throws JSONException {
        JSONArray jArray = new JSONArray();
        for (JsJob job: jodList) {
            jArray.put(new JobParser().buildJson(job));
        }
        return jArray;
    }

    public JsJobList fromJsonArray(JSONArray jsonArray) throws JSONException {
        JsJobList jobList = new JsJobList();
        // A null array yields an empty list. An entry that is not an object makes getJSONObject
        // throw JSONException, which aborts the whole list.
        if (jsonArray!=null) {
            for (int i = 0,size=jsonArray.length(); i <size ; i++) {
                 jobList.add(new JobParser().parseJob(jsonArray.getJSONObject(i)));
            }
        }
        return jobList;
    }

}
