/*
 * Sets the static instance, initializes the image loader and, only when the package is debuggable,
 * turns on Stetho. In that case it also adds Stetho's interceptor to the shared BaseHttpClient, so
 * requests made through that client can be inspected.
 */
package com.nd.hairdressing.common.base;

import android.app.Application;

import com.facebook.stetho.Stetho;
import com.facebook.stetho.okhttp.StethoInterceptor;
import com.nd.hairdressing.common.net.BaseHttpClient;
import com.nd.hairdressing.common.utils.ImageLoaderUtils;
import com.nd.hairdressing.common.utils.SystemUtil;

/**
 * 基类
 */
public class BaseApp extends Application {

	public static BaseApp instance;

	private void initImageLoader() {
		ImageLoaderUtils.init(this);
	}

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
		initImageLoader();
		if (SystemUtil.isPackageDebuggable(getApplicationContext(), getPackageName())) {
			Stetho.initialize(
					Stetho.newInitializerBuilder(this).enableDumpapp(Stetho.defaultDumperPluginsProvider(this)).enableWebKitInspector(Stetho.defaultInspectorModulesProvider(this)).build());

			// Adds the interceptor once, when the Application is created.
			BaseHttpClient.getClient().networkInterceptors().add(new StethoInterceptor());
		}

	}
}
