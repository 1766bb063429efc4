/*
 * Shows the cross-shop consumption report in a pull-to-refresh web view that exposes a JavaScript
 * bridge. The left title button walks back through web history, and opens the sliding menu once
 * there is no history left. Between onResume and onPause a broadcast receiver lets other
 * components set the title or call a page function with JSON data. onCreate must inject the view
 * holder before initViews uses its fields.
 */
package com.nd.hairdressing.page.reportstatis;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.hairdressing.R;
import com.nd.hairdressing.common.base.UnMixable;
import com.nd.hairdressing.common.tools.ViewComponent;
import com.nd.hairdressing.common.tools.ViewInject;
import com.nd.hairdressing.dao.net.RequestUrl;
import com.nd.hairdressing.page.BaseFragmentActivity;
import com.nd.hairdressing.theme.ThemeFactory;
import com.nd.hairdressing.util.LogUtil;
import com.nd.hairdressing.util.pulltorefresh.PullToRefreshWebView;
import com.nd.hairdressing.util.web.WebActivityHelper;
import com.nd.hairdressing.view.HTML5WebView;
import com.nd.hairdressing.view.JavaScriptInterface;
import com.nd.hairdressing.view.NavigationSlidingMenu;

import org.json.JSONException;
import org.json.JSONObject;

public class CrossShopConsumeReportActivity extends BaseFragmentActivity
		implements View.OnClickListener {

	private NavigationSlidingMenu slidingMenu8;
	HTML5WebView webView;
	private PullToRefreshWebView refreshView;

	private String url;


	WebActivityHelper webHelper = new WebActivityHelper();

	/**
	 * Holds a reference to this activity and is registered only while the activity is resumed.
	 */
	private WebBroadCastReceiver receiver = new WebBroadCastReceiver(this);

	/**
	 * Its annotated fields are bound by ViewInject.inject in onCreate and stay null before that.
	 */
	ViewHolder viewHolder = new ViewHolder(this) ;
	static class ViewHolder implements UnMixable {
	    final CrossShopConsumeReportActivity activity;

		ViewHolder(CrossShopConsumeReportActivity activity) {
			this.activity = activity;
		}

        /**
		 * 标题
		 */
		@ViewComponent(id = R.id.textview_title)
		TextView tvTitle;

		@ViewComponent(id = R.id.btn_right)
		ImageButton btnRight;

		@ViewComponent(id = R.id.webstatus_iv)
		ImageView webStatusIv ;
		
		@ViewComponent(id = R.id.btn_left)
	       ImageButton btnLeft;

	}
	private void applyTheme() {
		findViewById(R.id.top_view).setBackgroundResource(ThemeFactory.getInstance().getTitleBackground());
	}

	@Override
	protected void onOtherClick(int id) {
		super.onOtherClick(id);
	}

	public void initViews() {

		// The same report URL is given to both the sliding menu and the web helper.
		url = RequestUrl.CROSS_SHOP_CONSUME_REPORT_URL;
		viewHolder.tvTitle.setText(R.string.cross_shop_consume_report);
		viewHolder.btnLeft.setOnClickListener(this);
		viewHolder.btnLeft.setImageResource(R.drawable.back);
		viewHolder.btnRight.setVisibility(View.INVISIBLE);

		slidingMenu8 = new NavigationSlidingMenu(this, url);

		refreshView = (PullToRefreshWebView) findViewById(R.id.webView);

		webView = refreshView.getRefreshableView();

		JavaScriptInterface jsi = new JavaScriptInterface(this);
		// Pages can reach the JavaScriptInterface through the global name "android".
		webView.addJavascriptInterface(jsi, "android");	
		webHelper.initialize(refreshView, viewHolder.webStatusIv, url, new WebViewClient(){
	        @Override
	        public boolean shouldOverrideUrlLoading(WebView view, String url) {
	            viewHolder.btnLeft.setImageResource(view.canGoBack()?R.drawable.button_back:R.drawable.back) ;
				return true ;
	        }
		});
	}
	
	
	

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_left: {
			// Web history takes priority, and the menu opens only when nothing is left to go back
			// to.
			if (webView.canGoBack()) {
				webView.goBack();
			} else {
				slidingMenu8.getSlidingMenu().showMenu();
			}
			break;
		}
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.cross_shop_consume_report);
		ViewInject.inject(viewHolder, this);
		applyTheme();
		initViews();
	}
	

	@Override
	protected void onDestroy() {
		slidingMenu8.unregisterEvents();
		super.onDestroy();
		// The web view is torn down after the menu events are unregistered and super.onDestroy has
		// run.
		webHelper.destroyWebView() ;
	}
	


	
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
	    // The helper gets the first chance at each key, and a key it handles is consumed.
	    if(webHelper.handleBackKey(keyCode, event)){
	        return true ;
	    }

		return super.onKeyDown(keyCode, event) ;
	}

	@Override
	protected void onPause() {
		try {
			// unregisterReceiver throws if the receiver is not registered; the error is only
			// logged so that onPause still completes.
			unregisterReceiver(receiver);
		} catch (Exception e) {
			LogUtil.error(e.getMessage());
		}

		super.onPause();

	}

	@Override
	protected void onResume() {
		// The filter is rebuilt on every resume because onPause unregisters the receiver.
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("com.muroqiu.receive.title");
		intentFilter.addAction("com.muroqiu.receive.data");
		intentFilter.addAction("com.muroqiu.receive.data.tab");
		registerReceiver(receiver, intentFilter);

		// slidingMenu8 is assigned in initViews, which onCreate calls before the first resume.
		if (slidingMenu8 != null) {
			slidingMenu8.restoreMenuVisibility();
		}

		super.onResume();
	}

	public static class WebBroadCastReceiver extends BroadcastReceiver {
		final CrossShopConsumeReportActivity activity;

		public WebBroadCastReceiver(CrossShopConsumeReportActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent.getAction().equals("com.muroqiu.receive.title")) {
				activity.viewHolder.tvTitle.setText(intent.getStringExtra("title"));

			} else if (intent.getAction().equals("com.muroqiu.receive.data")) {
				String id = intent.getStringExtra("ID");
				String jsondata = intent.getStringExtra("JSON");
				if (activity.webView != null && jsondata != null
						&& id != null && id.matches("[A-Za-z_$][A-Za-z0-9_$.]*")) {
					StringBuffer url = new StringBuffer("javascript:");
					JSONObject json = new JSONObject();
					try {
						// On invalid JSON the empty object created above is kept, so the call
						// becomes id({}).
						json = new JSONObject(jsondata);
					} catch (JSONException e) {
						e.printStackTrace();
					}
					// E.g. ID "show" with JSON {"a":1} produces javascript:show({"a":1}).
					url.append(id).append("(").append(json).append(")");

					activity.webHelper.loadUrl(url.toString());
				}
			} else if (intent.getAction().equals("com.muroqiu.cache.clear")) {
				String id = intent.getStringExtra("ID");
				if (activity.webView != null) {
					activity.webView.clearCache(true);
					// With a null or empty ID the cache is cleared but no function is called.
					if (!TextUtils.isEmpty(id)) {
						StringBuffer url = new StringBuffer("javascript:");
						url.append(id).append("(").append(")");
						LogUtil.debug(url.toString());
						activity.webHelper.loadUrl(url.toString());
					}
				}

			} else if (intent.getAction().equals("com.muroqiu.history.clear")) {
				String id = intent.getStringExtra("ID");
				if (activity.webView != null) {
					activity.webView.clearHistory();
					// As with the cache branch, history is cleared even when there is no ID to
					// call.
					if (!TextUtils.isEmpty(id)) {
						StringBuffer url = new StringBuffer("javascript:");
						url.append(id).append("(").append(")");
						activity.webHelper.loadUrl(url.toString());
					}
				}

			}

		}

	}


}
