/*
 * Turns broadcasts from the web layer into actions on its WebActivity. A title broadcast updates
 * both title views, picks the menu or back button, and re-sends the staff position on that page. A
 * data broadcast calls a named JavaScript callback with a JSON argument. Cache and history
 * broadcasts clear web view state and may call a callback. A tab broadcast opens a new tab screen.
 * isCallbackName checks each callback name before it is placed into a javascript: URL.
 */
package com.nd.hairdressing.page.common;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.nd.hairdressing.R;
import com.nd.hairdressing.dao.net.RequestUrl;
import com.nd.hairdressing.util.LogUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class WebBroadCastReceiver extends BroadcastReceiver {

    final WebActivity activity;

    public WebBroadCastReceiver(WebActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent.getAction().equals("com.muroqiu.receive.title")) {
            // 如果匹配到你要执行的页面那么设置title即可
            activity.viewHolder.titleTv.setText(intent.getStringExtra("title"));
            activity.viewHolder.doubleMainTitleTv.setText(intent.getStringExtra("title"));
            // Entry pages with no web history get the menu button. Any other case switches to the
            // back icon, and the left button then navigates back.
            if (activity.hasBackButton && !activity.webView.canGoBack()) {
                activity.useMenuBack = true;
                activity.initSlidingMenu();
            } else {
                activity.useMenuBack = false;
                if (activity.viewHolder.leftIbtn != null) {
                    activity.viewHolder.leftIbtn
                            .setImageResource(R.drawable.selector_icon_back);
                }
            }
            intent.getIntExtra("status", 1);

            //员工业绩需要根据切换值来决定显示什么
            if (activity.url != null && activity.url.equals(RequestUrl.EMPLOYEE_PERFORMANCE)) {
                String selectPositionId = "";
                // Same id rule as the adapter: the all-staff entry sends setPosition("").
                if (!TextUtils.isEmpty(activity.positions.get(activity.selectedPosition).getId())) {
                    selectPositionId += activity.positions.get(activity.selectedPosition).getId();
                }
                activity.webView.loadUrl(String.format("javascript:setPosition(\"%s\")", selectPositionId));
            }
        } else if (intent.getAction().equals("com.muroqiu.receive.data")) {
            String callbackName = intent.getStringExtra("ID");
            String params = intent.getStringExtra("JSON");
            // Nothing runs when the web view is gone, the JSON extra is missing, or the name fails
            // the check.
            if (activity.webView != null && params != null && isCallbackName(callbackName)) {
                StringBuffer buffer = new StringBuffer();
                buffer.append("javascript:");
                JSONObject jsonObject = new JSONObject();
                // Invalid JSON leaves the argument as an empty object, e.g. ID cb with bad JSON
                // gives javascript:cb({}).
                try {
                    jsonObject = new JSONObject(params);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                buffer.append(callbackName).append("(").append(jsonObject).append(")");

                LogUtil.logDebug(buffer.toString());
                activity.loadUrl(buffer.toString());
            }
        } else if (intent.getAction().equals("com.muroqiu.cache.clear")) {
            LogUtil.logDebug(intent.getStringExtra("title"));
            String callback = intent.getStringExtra("ID");
            if (activity.webView != null) {
                // true also deletes the disk cache files, not just the in-memory cache.
                activity.webView.clearCache(true);
                if (!TextUtils.isEmpty(callback) && isCallbackName(callback)) {
                    StringBuffer buffer = new StringBuffer();
                    buffer.append("javascript:");
                    buffer.append(callback).append("(").append(")");

                    LogUtil.logDebug(buffer.toString());
                    activity.loadUrl(buffer.toString());
                }
            }
        } else if (intent.getAction().equals("com.muroqiu.history.clear")) {
            String callback = intent.getStringExtra("ID");
            if (activity.webView != null) {
                activity.webView.clearHistory();
                if (!TextUtils.isEmpty(callback) && isCallbackName(callback)) {
                    StringBuffer buffer = new StringBuffer();
                    buffer.append("javascript:");
                    buffer.append(callback).append("(").append(")");

                    LogUtil.logDebug(buffer.toString());
                    activity.loadUrl(buffer.toString());
                }
            }
        } else if (intent.getAction().equals("com.muroqiu.receive.data.tab")) {
            String[] tabs = intent.getStringArrayExtra("STRS");
            // canOpenTab blocks further launches until this screen resumes again.
            if (tabs != null && activity.canOpenTab) {
                Intent intent2 = new Intent(context, WebActivity.class);
                intent2.putExtra("STRS", tabs);
                context.startActivity(intent2);
                activity.canOpenTab = false;
            }
        }
    }

    /**
     * Accepts only dotted JavaScript identifier paths such as app.cb_1 or $f. Names with spaces,
     * brackets or quotes, such as alert(1), are rejected, so a name cannot carry other code into
     * the javascript: URL.
     */
    public static boolean isCallbackName(String name) {
        return name != null && name.matches("[A-Za-z_$][\\w$]*(\\.[A-Za-z_$][\\w$]*)*");
    }
}
