package com.nd.hairdressing.page.shopsetting;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import com.nd.hairdressing.R;
import com.nd.hairdressing.common.base.NdException;
import com.nd.hairdressing.manager.ManagerFactory;
import com.nd.hairdressing.manager.model.JsScoreSetting;
import com.nd.hairdressing.page.BaseFragmentActivity;
import com.nd.hairdressing.util.NdTask;

/**
 * 积分设置：积分兑换比例、意见箱积分、预约积分
 */
public class SettingScoreActivity extends BaseFragmentActivity
{
	private JsScoreSetting setting = new JsScoreSetting();

	private EditText rateScoreEt;
	private EditText rateRmbEt;
	private CheckBox suggestBoxCb;
	private EditText suggestBoxScoreEt;
	private EditText reservationScoreEt;

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_setting_score);
		setTitleText("积分设置");
		rateScoreEt = (EditText) findViewById(R.id.et_score_rate_score);
		rateRmbEt = (EditText) findViewById(R.id.et_score_rate_rmb);
		suggestBoxCb = (CheckBox) findViewById(R.id.cb_suggest_box);
		suggestBoxScoreEt = (EditText) findViewById(R.id.et_suggest_box_score);
		reservationScoreEt = (EditText) findViewById(R.id.et_reservation_score);
		rightButton.setVisibility(View.VISIBLE);
		new NdTask(this, R.string.loading)
		{
			@Override
			protected Object runTask(Object... params)
			{
				try
				{
					return ManagerFactory.getShopManager().getScoreSetting();
				}
				catch (NdException e)
				{
					return e;
				}
			}

			@Override
			protected void onResult(Object result)
			{
				setting = (JsScoreSetting) result;
				rateScoreEt.setText(String.valueOf(setting.getScoreRateScore()));
				rateRmbEt.setText(String.valueOf(setting.getScoreRateRmb()));
				suggestBoxCb.setChecked(setting.isEnableSuggestBox());
				suggestBoxScoreEt.setText(String.valueOf(setting.getSuggestBoxScore()));
				reservationScoreEt.setText(String.valueOf(setting.getReservationScore()));
			}
		}.execute();
	}

	private static long toLong(EditText et)
	{
		String text = et.getText().toString().trim();
		return TextUtils.isEmpty(text) ? 0 : Long.parseLong(text);
	}

	@Override
	protected void onOtherClick(int viewId)
	{
		super.onOtherClick(viewId);
		if (viewId != R.id.btn_title_bar_right)
		{
			return;
		}
		setting.setScoreRateScore(toLong(rateScoreEt));
		setting.setScoreRateRmb(toLong(rateRmbEt));
		setting.setEnableSuggestBox(suggestBoxCb.isChecked());
		setting.setSuggestBoxScore(toLong(suggestBoxScoreEt));
		setting.setReservationScore(toLong(reservationScoreEt));
		new NdTask(this, R.string.submitting)
		{
			@Override
			protected Object runTask(Object... params)
			{
				try
				{
					ManagerFactory.getShopManager().saveScoreSetting(setting);
					return null;
				}
				catch (NdException e)
				{
					return e;
				}
			}

			@Override
			protected void onResult(Object result)
			{
				finish();
			}
		}.execute();
	}
}
