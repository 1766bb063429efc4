/*
 * Screen for the salon's single-item and whole-order discount switches, keyed by
 * enable_single_bargain and enable_total_bargain. onCreate inflates the layout, themes it, hides
 * rows by permission, binds listeners, then starts GetShopDetailTask, whose result fills salon and
 * calls refreshViews. Each checkbox change writes its flag into salon and starts UpdateShopTask
 * with a one-key JSON body, which re-caches salon and refreshes again. The payment-reason row
 * opens PaymentReasonActivity.
 */
package com.nd.hairdressing.page.shopsetting;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;

import com.nd.hairdressing.R;
import com.nd.hairdressing.common.tools.ViewInject;
import com.nd.hairdressing.dao.net.model.JsSalon;
import com.nd.hairdressing.manager.impl.ApiManager;
import com.nd.hairdressing.page.BaseFragmentActivity;
import com.nd.hairdressing.theme.ThemeFactory;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 打折原因
 */
public class SettingReasonActivity extends BaseFragmentActivity
{
	/**
	 * Starts as an empty JsSalon until the fetch task replaces it; the checkbox listeners edit
	 * this same object, and UpdateShopTask caches it.
	 */
	JsSalon salon = new JsSalon();

	private SettingReasonActivity$ViewHolder viewHolder = new SettingReasonActivity$ViewHolder(this);

	private void applyTheme()
	{
		findViewById(R.id.ll_outside).setBackgroundResource(ThemeFactory.getTheme().getBackgroundRes()); // 设置主题背景
		viewHolder.totalCb.setButtonDrawable(ThemeFactory.getTheme().getCheckBoxRes());
		viewHolder.univalenceCb.setButtonDrawable(ThemeFactory.getTheme().getCheckBoxRes());
	}

	@Override
	public void onContentChanged()
	{
		super.onContentChanged();
		// onContentChanged is called from within setContentView, so the holder's widgets are
		// injected before applyTheme and the later steps in onCreate use them.
		ViewInject.inject(viewHolder, this);
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(2130903340);
		applyTheme();
		initExtra();
		hideUnsupportedOptions();
		bindListeners();
		new SettingReasonActivity$GetShopDetailTask(this, this, 2131296570).execute();
	}

	private void initExtra()
	{

	}

	/**
	 * 隐藏掉不支持的结算设置项
	 */
	private void hideUnsupportedOptions()
	{
		setTitleRes(2131296583);

		// Rows start visible and are hidden here at most once; refreshViews never changes these
		// two rows.
		if (!ApiManager.getInstance(this).hasPermission2(50008))
		{
			viewHolder.spaceUnivalenceLl.setVisibility(View.GONE);
		}
		if (!ApiManager.getInstance(this).hasPermission2(50009))
		{
			viewHolder.spaceTotalLl.setVisibility(View.GONE);
		}
	}

	private void bindListeners()
	{
		viewHolder.paymentReasonLl.setOnClickListener(this);

		viewHolder.totalCb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
		{
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
			{
				// Flags are stored as 1 or 0; checking the box gives 1 and sends
				// {"enable_total_bargain":1}, a body carrying only this key.
				salon.setEnableTotalBargain(isChecked ? 1 : 0);
				JSONObject jsonObject = new JSONObject();
				try
				{
					jsonObject.put("enable_total_bargain", salon.getEnableTotalBargain()); // 全单打折
				}
				catch (JSONException e)
				{
					e.printStackTrace();
				}
				new SettingReasonActivity$UpdateShopTask(SettingReasonActivity.this, SettingReasonActivity.this, 2131296570).execute(jsonObject);
			}

		});

		viewHolder.univalenceCb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
		{

			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
			{
				salon.setEnableSingleBargain(isChecked ? 1 : 0);
				JSONObject jsonObject = new JSONObject();
				try
				{
					jsonObject.put("enable_single_bargain", salon.getEnableSingleBargain()); // 单品打折
				}
				catch (JSONException e)
				{
					e.printStackTrace();
				}
				new SettingReasonActivity$UpdateShopTask(SettingReasonActivity.this, SettingReasonActivity.this, 2131296570).execute(jsonObject);
			}
		});
	}

	final void refreshViews()
	{
		// setChecked notifies the change listeners from bindListeners whenever the checked state
		// actually changes, so each flag that differs here also starts an UpdateShopTask for that
		// flag.
		viewHolder.univalenceCb.setChecked(salon.getEnableSingleBargain() == 1);
		viewHolder.totalCb.setChecked(salon.getEnableTotalBargain() == 1);
		// Example: single 0 and total 1 shows the row; both 0 hides it.
		viewHolder.paymentReasonLl.setVisibility((salon.getEnableSingleBargain() == 1 || salon.getEnableTotalBargain() == 1) ? View.VISIBLE : View.GONE);

		// Checked after the visibility choice, so without permission 50013 the row is hidden even
		// when a discount is on.
		if (!ApiManager.getInstance(this).hasPermission2(50013))
		{
			viewHolder.paymentReasonLl.setVisibility(View.GONE);
		}
	}

	@Override
	protected void onOtherClick(int viewId)
	{
		super.onOtherClick(viewId);
		switch (viewId)
		{
			// paymentReasonLl has the activity as its click listener; this ID opens
			// PaymentReasonActivity and any other ID does nothing beyond the base handling.
			case R.id.ll_payment_reason:
				startActivity(new Intent(this, PaymentReasonActivity.class));
				break;

			default:
				break;
		}
	}
}
