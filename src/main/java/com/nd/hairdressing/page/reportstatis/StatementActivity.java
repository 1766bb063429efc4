/*
 * Hosts a report page in a pull-to-refresh web view, with a header title, a left button that
 * toggles a navigation sliding menu and a right button that opens a day/week/month popup. Page
 * links are never followed: the page's query parameters only update the header title, the three
 * indicator dots and a statistics event. `loadError` and `errorUrl` are shared by the loader
 * listener, the `WebViewClient` and `loadUrl`, and they decide which status image shows. The
 * receiver is registered in `onResume` and unregistered in `onPause`, and it turns broadcasts into
 * `javascript:` calls on the page.
 */
package com.nd.hairdressing.page.reportstatis;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.hairdressing.R;
import com.nd.hairdressing.common.base.UnMixable;
import com.nd.hairdressing.common.tools.ViewComponent;
import com.nd.hairdressing.common.tools.ViewInject;
import com.nd.hairdressing.manager.impl.ApiManager;
import com.nd.hairdressing.theme.ThemeFactory;
import com.nd.hairdressing.util.ConfigHelper;
import com.nd.hairdressing.util.LogUtil;
import com.nd.hairdressing.util.noviceguide.NoviceGuideUtils;
import com.nd.hairdressing.util.noviceguide.SubGuideData;
import com.nd.hairdressing.util.pulltorefresh.PullToRefreshWebView;
import com.nd.hairdressing.util.statistics.CountStatistics;
import com.nd.hairdressing.view.HTML5WebView;
import com.nd.hairdressing.view.JavaScriptInterface;
import com.nd.hairdressing.view.NavigationSlidingMenu;
import com.nd.hairdressing.view.showtipview.ICreateInterface;
import com.nd.hairdressing.view.showtipview.ShowTipsView;
import com.nd.hairdressing.widget.slidemenu.SlidingMenu;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class StatementActivity extends FragmentActivity implements
		OnClickListener{

	HTML5WebView webView;
	private PullToRefreshWebView pullToRefreshWebView;
	/**
	 * Page address from the launching intent; `loadBaseUrl` appends the app type to it.
	 */
	private String baseUrl;
	PopupWindow popupWindow;
	/**
	 * Bound to this activity for its whole life; it reaches `webView` and `loadUrl` through that
	 * reference.
	 */
	private WebBroadCastReceiver webReceiver = new WebBroadCastReceiver(this);
	private boolean isResumed = true;

	private NavigationSlidingMenu navigationMenu;

	ViewHolder viewHolder = new ViewHolder(this);
	
	ShowTipsView tipsView;

	/**
	 * Splits everything after the first '?' on '&', and each pair on '='. Repeated names collect
	 * their values in order into a `String[]`. For "p?x=1&x=2&y" the result is x -> ["1","2"] and
	 * y -> [""]. A null or empty url, or one without '?', gives an empty map.
	 */
	static Map parseQueryParams(String url) {
		Map query_pairs = new HashMap();
		if (url == null || url.length() == 0) {
			return query_pairs;
		}

		String query = null;
		// Any '#' fragment is not stripped, so it stays in the last value.
		int index = url.indexOf("?");
		if (index != -1) {
			query = url.substring(index + 1, url.length());
			if (query != null && query.length() > 0) {
				int start = 0;
				int end;
				do {
					String name;
					String value;
					// `end` is one past the next '&', so it is 0 when none is left; that 0 selects
					// the last-pair branch and stops the loop. In "x=1&x=2&y", the first pass gets
					// end 4 and pair "x=1", the second gets end 8 and pair "x=2", and the third
					// gets end 0 and pair "y".
					end = query.indexOf("&", start) + 1; 
					if (end > 0) { 
						String pair = query.substring(start, end - 1); 
						start = end; 
						// Only the text between the first and second '=' is kept, and "x=" yields
						// a single part and so an empty value.
						String[] parts = pair.split("="); 
						name = parts[0]; 
						if (parts.length == 1) { 
							value = ""; 
						} else { 
							value = parts[1];
						}
						// If decoding fails, the raw undecoded value is kept.
						try {
							value = URLDecoder.decode(value,"UTF-8");
						} catch (Exception e) {

						}
					} else { 
						String pair = query.substring(start); 
						String[] parts = pair.split("="); 
						name = parts[0]; 
						if (parts.length == 1) { 
							value = ""; 
						} else { 
							value = parts[1]; 
						} 
						try {
							value = URLDecoder.decode(value,"UTF-8");
						} catch (Exception e) {

						}
					} 
					// Appends by copying into an array one element longer, so earlier values keep
					// their order.
					String[] values = null; 
					if (query_pairs.containsKey(name)) { 
						String[] oldValues = (String[])query_pairs.get(name); 
						int i = oldValues.length; 
						values = new String[i + 1]; 
						System.arraycopy(oldValues, 0, values, 0, i); 
						values[i] = value; 
					} else { 
						values = new String[]{value}; 
					} 
					query_pairs.put(name, values); 
				} while (end > 0); 
			}

		}
		return query_pairs;
	}

	private void applyThemeBackground() {
		// 主题
		View parentView = this.findViewById(R.id.rl_onekey_headerbar);
		parentView.setBackgroundResource(ThemeFactory.getInstance().getHeaderBackground());
	}

	/**
	 * Shows the tips only when the novice guide has been shown and this page's flag is unset. The
	 * flag is set in both the config store and `SubGuideData` right away, so the tips appear once.
	 */
	private void showGuideTips() {
		if (!NoviceGuideUtils.shown) {
			return;
		}
		if (!SubGuideData.getFlag("sguide_web_statement")) {
			tipsView = new ShowTipsView(this);
			tipsView.setDelay(200);
			ArrayList<View> aViews = new ArrayList<View>();
			// The order matters: the tip callback reads index 0 as the title and index 1 as the
			// right button.
			aViews.add(viewHolder.tvTitle);
			aViews.add(viewHolder.btnRight);
			tipsView.setTargetViews(aViews);
			tipsView.setIsCircle(true);
			tipsView.show(this);
			ConfigHelper.getInstance().putBoolean(
					"sguide_web_statement", true);
			SubGuideData.setFlag("sguide_web_statement", true);
			tipsView.setCreateInterface(new ICreateInterface() {
				@Override
				public void createTipForTarget(View anchorView) {

				}

				@Override
				public void onCreateTips() {

				}

				// Places a line image under the title and a text tip under the right button,
				// aligned to the parent's right edge, measured from each target's window position.
				@Override
				public void createTipsForTargets(ArrayList<View> arrayList) {
					{
						ImageView tipLine = new ImageView(
								StatementActivity.this);
						tipLine.setImageDrawable(getResources().getDrawable(
										2130837573));
						RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
								LayoutParams.WRAP_CONTENT,
								LayoutParams.WRAP_CONTENT);
						int arrayY[] = new int[2];
						arrayList.get(0).getLocationInWindow(arrayY);
						int y = arrayY[1];
						// The tip line sits half a height below the title's bottom. With y 50 and
						// height 40, that is 50 + 60 = 110.
						params.topMargin = y + (arrayList.get(0).getHeight() * 3 / 2);
						tipLine.setLayoutParams(params);
						tipsView.addView(tipLine);
					}
					{
						View leftTipView = View.inflate(StatementActivity.this,
								2130903415, null);
						leftTipView.findViewById(R.id.txt_left_tips_title)
								.setBackgroundResource(2130837582);
						TextView leftTipTitle = (TextView) leftTipView
								.findViewById(R.id.txt_left_tips);
						
						SpannableString tips=new SpannableString("可以切换不同时段");
						// Colours characters 4 to 8, the last four of the eight-character tip.
						tips.setSpan(new ForegroundColorSpan(getResources().getColor(2131034178)), 4, 8, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
						leftTipTitle.setText(tips);

						RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
								LayoutParams.WRAP_CONTENT,
								LayoutParams.WRAP_CONTENT);
						params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
						
						int arrayY[] = new int[2];
						arrayList.get(1).getLocationInWindow(arrayY);
						int y = arrayY[1];
						// Three quarters of the button height below its top. With y 50 and height
						// 40, that is 50 + 30 = 80.
						params.topMargin = y + (arrayList.get(1).getHeight() * 3 / 4);
						leftTipView.setLayoutParams(params);
						tipsView.addView(leftTipView);
					}

				}
			});
			tipsView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					tipsView.hide();
				}
			});
		}
	}
	
	/**
	 * Needs `ViewInject` to have filled `viewHolder` first, and the intent must carry extras, or
	 * `getExtras()` is null.
	 */
	public void initView() {
		baseUrl = getIntent().getExtras().getString("NAME");
		viewHolder.tvTitle.setText("业绩分析");
		viewHolder.btnLeft.setOnClickListener(this);
		viewHolder.btnLeft.setImageResource(2130837813);
		viewHolder.btnRight.setOnClickListener(this);

		navigationMenu = new NavigationSlidingMenu(this,baseUrl);

		pullToRefreshWebView = (PullToRefreshWebView) findViewById(R.id.web_default);

		webView = pullToRefreshWebView.getRefreshableView();
		// Each new load clears the previous error state, so the error image from an old failure
		// does not persist.
		webView.setLoaderListener(new HTML5WebView.IWebLoaderListener() {
			@Override
			public void onLoadStart() {
				loadError = false;
				errorUrl = null;
			}
		});
		webView.getSettings().setJavaScriptEnabled(true);

		webView.setWebViewClient(new WebViewClient() {
			@Override
			public void onPageFinished(WebView view, String url) {
				// The status image stays up only when an error was recorded with a non-null
				// description.
				if (!loadError || errorUrl == null) {
					viewHolder.webStatusIv.setVisibility(View.GONE);
				}
				super.onPageFinished(view, url);
			}

			@Override
			public void onPageStarted(WebView view, String url,
									  Bitmap favicon) {
				// After an error, the error image is not replaced by the loading image. Every
				// start resets the dots to the first one.
				if(!loadError) {
					viewHolder.webStatusIv.setVisibility(View.VISIBLE);
					viewHolder.webStatusIv.setImageResource(2130837849);
				}
				
				viewHolder.ivPointFirst.setImageResource(2130837922);
				viewHolder.ivPointSecond.setImageResource(2130837921);
				viewHolder.ivPointThird.setImageResource(2130837921);
			}

			@Override
			public void onReceivedError(WebView view, int errorCode,
					String description, String failingUrl) {
				loadError = true;
				// The description is kept, not the failing URL, and `onPageFinished` tests it for
				// null.
				errorUrl = description;
				viewHolder.webStatusIv.setImageResource(2130837848);
				viewHolder.webStatusIv.setVisibility(View.VISIBLE);
			}

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Returning true below means the web view never navigates. The link only carries
				// `title` and `index` for the header.
				Map map = parseQueryParams(url);
				if(map.containsKey("title")) {
					String[] titles = (String[])map.get("title");
					String title = titles[0];
					viewHolder.tvTitle.setText(title);
				}
				if(map.containsKey("index")) {
					// A non-numeric index throws `NumberFormatException`. Index 1 marks the second
					// dot, 2 the third, and any other value the first; each choice records its own
					// statistics event.
					int index = Integer.parseInt(((String[])map.get("index"))[0]);
					if(index == 1) {
						viewHolder.ivPointFirst.setImageResource(2130837921);
						viewHolder.ivPointSecond.setImageResource(2130837922);
						viewHolder.ivPointThird.setImageResource(2130837921);
						CountStatistics.getInstance(StatementActivity.this).saveTask(StatementActivity.this,"bbtj_dmyj","bbtj_dmyj_gkfx","0",null,false);
					}else if (index == 2) {
						viewHolder.ivPointFirst.setImageResource(2130837921);
						viewHolder.ivPointSecond.setImageResource(2130837921);
						viewHolder.ivPointThird.setImageResource(2130837922);
						CountStatistics.getInstance(StatementActivity.this).saveTask(StatementActivity.this,"bbtj_dmyj","bbtj_dmyj_crzfx","0",null,false);
					}else{
						viewHolder.ivPointFirst.setImageResource(2130837922);
						viewHolder.ivPointSecond.setImageResource(2130837921);
						viewHolder.ivPointThird.setImageResource(2130837921);
						CountStatistics.getInstance(StatementActivity.this).saveTask(StatementActivity.this,"bbtj_dmyj","bbtj_dmyj_yjfx","0",null,false);
					}
				}
				
				return true;
			}
		});

		// Page scripts reach this object as `window.android`.
		JavaScriptInterface jsi = new JavaScriptInterface(this);
		// 绑定接口
		webView.addJavascriptInterface(jsi, "android");
		viewHolder.btnRight.setImageResource(2130837796);
		viewHolder.btnRight.setVisibility(View.VISIBLE);
		loadBaseUrl();
		// Opening the side menu closes the date popup, so the two never show together.
		navigationMenu.getSlidingMenu().setOnOpenListener(new SlidingMenu.OnOpenListener() {
			@Override
			public void onOpen() {
				if (popupWindow != null && popupWindow.isShowing()) {
					popupWindow.dismiss();
				}
			}
		});

	}
	
	boolean loadError = false;
	String errorUrl = null;
	/**
	 * Used both for page URLs and for `javascript:` calls, and it resets the error flags either
	 * way.
	 */
	public void loadUrl(String url){
		loadError = false;
		errorUrl = null;
		webView.loadUrl(url);
	}
	
	
	public void loadBaseUrl() {
		loadError = false;
		errorUrl = null;
		webView.loadUrl(baseUrl + "?app_type=" + ApiManager.getInstance().getAppType());
	}

	/**
	 * Builds a new popup on each call. The caller must call `showAsDropDown` itself, and the three
	 * buttons route to this activity's `onClick`.
	 */
	public void showDatePopup() {
		View v = getLayoutInflater().inflate(2130903256, null, false);
		popupWindow = new PopupWindow(v);
		popupWindow.setWidth(LayoutParams.MATCH_PARENT);
		popupWindow.setHeight(LayoutParams.WRAP_CONTENT);
		// A touch on the popup's own view dismisses it and clears the reference. Returning false
		// leaves the event unconsumed.
		v.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (popupWindow != null && popupWindow.isShowing()) {
					popupWindow.dismiss();
					popupWindow = null;
				}
				return false;
			}
		});
		Button dayBtn = (Button) v.findViewById(R.id.day_btn);
		dayBtn.setOnClickListener(this);
		Button weekBtn = (Button) v.findViewById(R.id.week_btn);
		weekBtn.setOnClickListener(this);
		Button monthBtn = (Button) v.findViewById(R.id.month_btn);
		monthBtn.setOnClickListener(this);
	}

	public void dismissDatePopup() {
		if (popupWindow != null && popupWindow.isShowing()) {
			popupWindow.dismiss();
		}
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.btn_right:

			// The right button toggles the popup. When showing it, the popup is offset 30 pixels
			// to the right of the button.
			if (popupWindow != null && popupWindow.isShowing()) {
				popupWindow.dismiss();
			} else {
				showDatePopup();
				popupWindow.showAsDropDown(v, 30, 0);
				CountStatistics.getInstance(this).saveTask(this,"bbtj_dmyj","bbtj_dmyj_rqsx","0",null,true);
			}
			break;
		//左侧点击时，收起下拉列表
		case R.id.btn_left:
			dismissDatePopup();
			navigationMenu.getSlidingMenu().toggle();
			break;

		case R.id.day_btn:
			// Calls the page's own `selectDate` function instead of loading a new URL.
			loadUrl("javascript:selectDate(\"day\")");
			dismissDatePopup();
			break;
		case R.id.week_btn:
			loadUrl("javascript:selectDate(\"week\")");
			dismissDatePopup();
			break;
		case R.id.month_btn:
			loadUrl("javascript:selectDate(\"month\")");
			dismissDatePopup();
			break;

		default:
			break;
		}
	}

	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The layout must be set before injection, and injection must happen before the theme,
		// `initView` and the tips touch any view.
		super.onCreate(savedInstanceState);
		setContentView(2130903115);
		ViewInject.inject(viewHolder,this);
		applyThemeBackground();
		initView();
		showGuideTips();

	}

	@Override
	protected void onDestroy() {
		// Menu events are unregistered before the super call.
		navigationMenu.unregisterEvents();
		super.onDestroy();
		// 释放资源
		((ViewGroup) webView.getParent()).removeView(webView);
		webView.removeAllViews();
		webView.destroy();
		webView = null;
	}
	
	   //响应手机监听的回退事件  
    @Override  
    public boolean onKeyDown(int keyCode, KeyEvent event) {  
    	// Back first closes the guide tips, then steps back in web history, and only then falls
    	// through to the default handling.
    	boolean flag = false;
    	if (keyCode == KeyEvent.KEYCODE_BACK) {
    		if(tipsView != null && tipsView.isShown()) {
    			tipsView.hide();
    			return true;
    		}
    		if(webView.canGoBack()) {
    			webView.goBack();
    			flag = true;
    		}
        }  
        return flag?true:super.onKeyDown(keyCode, event);  
    }

	@Override
	protected void onPause() {
		try {
			// Unregistering a receiver that is not registered throws, so the exception is caught
			// here.
			unregisterReceiver(webReceiver);
		} catch (Exception e) {
			e.printStackTrace();
		}
		super.onPause();
	}

	@Override
	protected void onResume() {
		// Registered on every resume and paired with the unregister in `onPause`.
		IntentFilter iFilter = new IntentFilter();
		iFilter.addAction("com.muroqiu.receive.title");
		iFilter.addAction("com.muroqiu.receive.data");
		iFilter.addAction("com.muroqiu.receive.data.tab");
		registerReceiver(webReceiver, iFilter);
		if (navigationMenu != null) {
			navigationMenu.restoreMenuVisibility();
		}
		isResumed = true;
		super.onResume();
	}

	/**
	 * Fields are filled by `ViewInject` from their `ViewComponent` ids. They are null until
	 * `onCreate` injects them.
	 */
	static class ViewHolder implements UnMixable {
		final StatementActivity activity;

		ViewHolder(StatementActivity activity) {
			this.activity = activity;
		}

		@ViewComponent(id = R.id.tv_title)
		TextView tvTitle;
		@ViewComponent(id = R.id.btn_left)
		ImageButton btnLeft;
		@ViewComponent(id = R.id.btn_right)
		ImageButton btnRight;
		@ViewComponent(id = R.id.web_status_iv)
		ImageView webStatusIv;
		@ViewComponent(id = R.id.iv_point_first)
		ImageView ivPointFirst;
		@ViewComponent(id = R.id.iv_point_second)
		ImageView ivPointSecond;
		@ViewComponent(id = R.id.iv_point_third)
		ImageView ivPointThird;
	}

	public static class WebBroadCastReceiver extends BroadcastReceiver{

		final StatementActivity activity;
		
		public WebBroadCastReceiver(StatementActivity activity) {
			this.activity = activity;
		}

		/**
		 * Accepts identifiers and dotted paths such as "app.render". It rejects null, empty
		 * strings and anything with parentheses or spaces, so only a name is put before "(".
		 */
		private static boolean isFunctionName(String id) {
			return id != null
					&& id.matches("[A-Za-z_$][\\w$]*(\\.[A-Za-z_$][\\w$]*)*");
		}
		
		/**
		 * Each handled action turns its extras into a `javascript:` URL and runs it through
		 * `loadUrl`. Actions that match no branch are ignored.
		 */
		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent.getAction().equals("com.muroqiu.receive.title")) {
				// 标题广播不做处理
			} else if (intent.getAction().equals("com.muroqiu.receive.data")) {
				// 执行Web页面事件
				String id = intent.getStringExtra("ID");
				String json = intent.getStringExtra("JSON");

				// Nothing runs after `onDestroy`, or when JSON is missing, or when the ID is not a
				// plain function name.
				if (activity.webView != null && json != null && isFunctionName(id)) {
					StringBuffer buffer = new StringBuffer("javascript:");
					JSONObject object = new JSONObject();
					try {
						// If parsing fails, the empty object is passed on, so the call becomes
						// `id({})`.
						object = new JSONObject(json);
					} catch (JSONException e) {
						e.printStackTrace();
					}
					// For example, ID "render" and JSON {"a":1} give "javascript:render({"a":1})".
					buffer.append(id + "(" + object + ")");
					activity.loadUrl(buffer.toString());
				}
			} else if (intent.getAction().equals("com.muroqiu.cache.clear")) {
				// 清除WebView缓存
				String id = intent.getStringExtra("ID");
				if (activity.webView != null) {
					// Passing true also deletes cached files on disk, not only the in-memory
					// cache. The optional ID names a page function to call with no arguments
					// afterwards.
					activity.webView.clearCache(true);
					if (!TextUtils.isEmpty(id) && isFunctionName(id)) {
						StringBuffer buffer = new StringBuffer("javascript:");
						buffer.append(id + "(" + ")");
						LogUtil.logDebug(buffer.toString());
						activity.loadUrl(buffer.toString());
					}
				}

			} else if (intent.getAction().equals("com.muroqiu.history.clear")) {
				// 清除WebView历史记录
				String id = intent.getStringExtra("ID");
				if (activity.webView != null) {
					// Clears back history, so a later back press leaves the activity instead of
					// going back in the page.
					activity.webView.clearHistory();
					if (!TextUtils.isEmpty(id) && isFunctionName(id)) {
						StringBuffer buffer = new StringBuffer("javascript:");
						buffer.append(id + "(" + ")");
						activity.loadUrl(buffer.toString());
					}
				}

			}

		}

	}

}
