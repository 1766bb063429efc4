/*
 * Base class for chat screens. onCreate runs restart handling, removes the title bar, then calls
 * the subclass's initData and initViews in that order. While the activity is resumed it reports
 * page analytics and listens for permission-change broadcasts, restarting through Utils when one
 * arrives. Saving state adds ApiManager state and subclass extras, and failures in save or restore
 * are recorded as crash info rather than thrown.
 */
package com.nd.hairdressing.dao.im;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.widget.SimpleCursorAdapter;
import android.view.Window;
import android.widget.ListView;

import com.nd.hairdressing.R;
import com.nd.hairdressing.manager.impl.ApiManager;
import com.nd.hairdressing.module.chat.mochat.interfaces.types.mochat.User;
import com.nd.hairdressing.receiver.HairReceiver;
import com.nd.hairdressing.util.Utils;
import com.umeng.analytics.MobclickAgent;

public abstract class ChatBaseActivity extends FragmentActivity
{
	private ListView listView;

	protected ListView getListView()
	{
		// The list view is looked up once and cached, so this must not be called before the layout
		// holding im_chat_mc_list_view is set.
		if (listView == null)
		{
			listView = (ListView) findViewById(R.id.im_chat_mc_list_view);
		}
		return listView;
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		Utils.restartAppWithState(this, savedInstanceState);
		super.onCreate(savedInstanceState);
		// requestWindowFeature must run before content is set, so it comes before initViews.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		initData();
		initViews();
	}

	@Override
	protected void onPause()
	{
		super.onPause();
		MobclickAgent.onPause(this);
		MobclickAgent.onPageEnd(getClass().getName());
		// Pairs with the registration in onResume, so the receiver is registered only while the
		// activity is resumed.
		unregisterReceiver(receiver);
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState)
	{
		try
		{
			// Subclass extras are restored before the framework restores view state.
			restoreExtraState(savedInstanceState);
		}
		catch (Exception e)
		{
			Utils.saveCrashInfo(e);
		}
		super.onRestoreInstanceState(savedInstanceState);
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		MobclickAgent.onResume(this);
		MobclickAgent.onPageStart(getClass().getName());
		// Checks once on resume with false; the receiver then handles later changes with true.
		Utils.restartOnPermissionChange(this, false);
		IntentFilter filter = new IntentFilter(HairReceiver.ACTION_PERMISSION_CHANGED);
		registerReceiver(receiver, filter);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState)
	{
		try
		{
			ApiManager.getInstance(this).saveState(outState);
			saveExtraState(outState);
		}
		catch (Exception e)
		{
			Utils.saveCrashInfo(e);
		}
		super.onSaveInstanceState(outState);
	}

	protected void saveExtraState(Bundle outState)
	{
	}

	protected void restoreExtraState(Bundle savedInstanceState)
	{
	}

	protected abstract void initViews();

	protected abstract void initData();

	protected abstract SimpleCursorAdapter createAdapter();

	protected SimpleCursorAdapter adapter;

	protected User user;

	private BroadcastReceiver receiver = new BroadcastReceiver()
	{

		@Override
		public void onReceive(Context context, Intent intent)
		{
			Utils.restartOnPermissionChange(ChatBaseActivity.this, true);
		}

	};
}
