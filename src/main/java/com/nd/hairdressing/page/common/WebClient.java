package com.nd.hairdressing.page.common;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.nd.hairdressing.R;
import com.nd.hairdressing.common.utils.StringUtil;
import com.nd.hairdressing.page.shopmanager.invoicing.InvoicingOrderByDateActivity;
import com.nd.hairdressing.util.DialogUtils;
import com.nd.hairdressing.util.LogUtil;
import com.nd.hairdressing.view.JavaScriptInterface;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.Map;

class WebClient extends WebViewClient {

    final JavaScriptInterface jsInterface;

    final WebActivity activity;

    WebClient(WebActivity activity, JavaScriptInterface jsInterface) {
        this.activity = activity;
        this.jsInterface = jsInterface;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        // The icon stays visible only when both error fields are set, which happens after
        // onReceivedError for this load.
        if (!activity.loadError || activity.errorMessage == null) {
            activity.viewHolder.webStatusIv.setVisibility(View.GONE);
        }
        super.onPageFinished(view, url);
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        // After an error, the failure icon stays until a new load clears loadError.
        if (!activity.loadError) {
            activity.viewHolder.webStatusIv.setVisibility(View.VISIBLE);
            activity.viewHolder.webStatusIv.setImageResource(R.drawable.ic_loading);
        }
        super.onPageStarted(view, url, favicon);
    }

    @Override
    public void onReceivedError(WebView view, int errorCode,
                                String description, String failingUrl) {
        activity.loadError = true;
        activity.errorMessage = description;
        super.onReceivedError(view, errorCode, description, failingUrl);
        activity.viewHolder.webStatusIv.setImageResource(R.drawable.ic_load_failure);
        activity.viewHolder.webStatusIv.setVisibility(View.VISIBLE);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        //加入是否要显示箭头句柄控制,注意之前必须有地址(原始地址)
        String previousUrl = view.getOriginalUrl();
        LogUtil.logError("TAG", "url:" + url);
        // && binds before ||, so a non-empty previous URL is required in both cases. The first
        // case is that the previous URL contains cross_salon=1; the second is that the new URL has
        // setCrossShop and show=1.
        if (!StringUtil.isEmpty(previousUrl) && (previousUrl.contains("cross_salon=1") || url.contains("setCrossShop") && url.contains("show=1"))) {//是否是跨店界面
            activity.setTitleArrow(true);
        } else {
            activity.setTitleArrow(false);
        }
        Map map = activity.parseQueryParams(url);
        if (url.contains("tel:")) {
            // The dialog shows the text after the first colon, e.g. tel:123 shows 123. The full
            // URL goes to CallDialogOkListener.
            DialogUtils.showAlertDialog(activity, "是否拨打电话", url.substring(url.indexOf(":") + 1, url.length()), "呼叫", "取消", new CallDialogOkListener(this, url), new CallDialogCancelListener(this));
        } else {
            if (url.contains("xxjia://getConfigInfo")) {
                String[] callbackes = (String[]) map.get("callback");
                String callback = null;
                if (callbackes.length > 0) {
                    callback = callbackes[0];
                }
                try {
                    // parseQueryParams has already decoded the value once; this decodes it a
                    // second time.
                    callback = URLDecoder.decode(callback, "utf-8");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (isCallbackName(callback)) {
                    // E.g. callback=app.onConfig runs javascript:app.onConfig(...) with the config
                    // JSON as its argument.
                    activity.webView.loadUrl("javascript:" + callback + String.format("(%s)", jsInterface.getConfigInfo()));
                }
            }
            if (url.contains("xxjia://getOrderList")) {
                long from_date = 0;
                long to_date = 0;
                // from_date and to_date are read by hand, and a missing or non-numeric value stays
                // 0. E.g. ?from_date=100&to_date=200 opens the screen with 100 and 200.
                String[] infos = url.substring(url.indexOf("?") + 1).split("&");
                if (infos != null && infos.length > 0) {
                    for (String info : infos) {
                        if (info.contains("from_date")) {
                            String info_1 = info.substring(info.indexOf("=") + 1, info.length());
                            from_date = StringUtil.parseLong(info_1, 0L);
                        } else if (info.contains("to_date")) {
                            String info_1 = info.substring(info.indexOf("=") + 1, info.length());
                            to_date = StringUtil.parseLong(info_1, 0L);
                        }
                    }
                }
                InvoicingOrderByDateActivity.start(activity, from_date, to_date);
            } else {
                // position and time are kept on the activity, so a URL without them leaves the
                // previous values in force.
                if (map.containsKey("position")) {
                    String[] strings = (String[]) map.get("position");
                    if (strings.length > 0) {
                        activity.positionParam = strings[0];
                    }

                    try {
                        activity.positionParam = URLDecoder.decode(activity.positionParam, "UTF-8");
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                    String selectPositionId = "";
                    if (!TextUtils.isEmpty(activity.positions.get(activity.selectedPosition).getId())) {
                        selectPositionId += activity.positions.get(activity.selectedPosition).getId();
                    }
                    // position=1 shows the selector, hides the title frame, and re-sends the
                    // current choice to the new page.
                    if ("1".equals(activity.positionParam)) {
                        activity.viewHolder.positionSelectorLl.setVisibility(View.VISIBLE);
                        activity.viewHolder.titleFl.setVisibility(View.GONE);
                        activity.webView.loadUrl(String.format("javascript:setPosition(\"%s\")", selectPositionId));
                    } else {
                        activity.viewHolder.positionSelectorLl.setVisibility(View.GONE);
                    }

                }
                if (map.containsKey("time")) {
                    String[] strings = (String[]) map.get("time");
                    if (strings.length > 0) {
                        activity.timeParam = strings[0];
                    }

                    try {
                        activity.timeParam = URLDecoder.decode(activity.timeParam, "UTF-8");
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                    if (!TextUtils.isEmpty(map.get("time").toString())) {
                        activity.viewHolder.doubleSubTitleTv.setText(activity.timeParam);
                        activity.viewHolder.doubleTitleLl.setVisibility(View.VISIBLE);
                    } else {
                        activity.viewHolder.doubleTitleLl.setVisibility(View.GONE);
                    }


                } else {
                    activity.viewHolder.doubleTitleLl.setVisibility(View.GONE);
                }
                // Final title layout: if position is 1 or time is set, the plain title hides. The
                // subtitle row shows only when time is set and position is not 1, e.g. time=Today
                // with no position shows Today as the subtitle.
                if ("1".equals(activity.positionParam) || !TextUtils.isEmpty(activity.timeParam)) {
                    activity.viewHolder.titleTv.setVisibility(View.GONE);
                    if (TextUtils.isEmpty(activity.timeParam)) {
                        activity.viewHolder.doubleTitleLl.setVisibility(View.GONE);
                    } else {
                        activity.viewHolder.doubleTitleLl.setVisibility(View.VISIBLE);
                    }
                    if ("1".equals(activity.positionParam)) {
                        activity.viewHolder.doubleTitleLl.setVisibility(View.GONE);
                    }
                } else {
                    activity.viewHolder.titleTv.setVisibility(View.VISIBLE);
                    activity.viewHolder.doubleTitleLl.setVisibility(View.GONE);
                }
            }
        }
        return url.contains("tel:") || url.contains("xxjia://");
    }

    /**
     * Same identifier-path check as in WebBroadCastReceiver, applied before the callback is placed
     * into a javascript: URL.
     */
    private static boolean isCallbackName(String name) {
        return name != null && name.matches("[A-Za-z_$][\\w$]*(\\.[A-Za-z_$][\\w$]*)*");
    }
}
