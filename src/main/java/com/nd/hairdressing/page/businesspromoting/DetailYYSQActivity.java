/*
 * Variant of the campaign detail screen with its own layout, a tips line that includes the
 * selected customer count, and no switch tip. onExtraAction opens a date dialog that moves both
 * activityDetail times onto one picked day. The stored times change only when the user confirms.
 * activityDetail, viewHolder and formatDate come from MarketingCampaignDetailActivity.
 */
package com.nd.hairdressing.page.businesspromoting;

import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.DatePicker;

import com.nd.hairdressing.R;
import com.nd.hairdressing.view.alertdialog.NDAlertDialog;

import java.util.Calendar;

public class DetailYYSQActivity extends
		MarketingCampaignDetailActivity {
	@Override
	protected void setSelectedCustomerCount(String count) {
		// The tip is formatted with the count before the base class handles the same count.
		viewHolder.activityStrategyTipsTv.setText(getString(R.string.bspf_who_may_join_yysq, count));
		super.setSelectedCustomerCount(count);
	}

	@Override
	public int getLayoutResId() {
		return R.layout.businesspromoting_mc_detail_yysq_activity;
	}
	
	@Override
	public int getSwitchTipsResId(boolean isChecked) {
		return 0;
	}
	
	/**
	 * 弹出设置日期对话框
	 */
	@Override protected void onExtraAction() {
		NDAlertDialog.Builder builder = new NDAlertDialog.Builder(this);
		View view = ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.businesspromoting_dialog_common_date, null);
		DatePicker datePicker = (DatePicker) view.findViewById(R.id.date_picker);
		// These are working copies of the stored times. Only the positive button copies them back,
		// so Cancel leaves activityDetail unchanged.
		final Calendar beginCalendar = Calendar.getInstance();
		beginCalendar.setTimeInMillis(activityDetail.getBeginTime());
		final Calendar endCalendar = Calendar.getInstance();
		endCalendar.setTimeInMillis(activityDetail.getEndTime());
		Calendar nowCalendar = Calendar.getInstance();
		// A time that falls in 1970, such as 0 ms seen in UTC, gets today's date and keeps its own
		// time of day. The same rule is applied to the end time below.
		if(beginCalendar.get(Calendar.YEAR) == 1970) {
			beginCalendar.set(Calendar.YEAR, nowCalendar.get(Calendar.YEAR));
			beginCalendar.set(Calendar.MONTH, nowCalendar.get(Calendar.MONTH));
			beginCalendar.set(Calendar.DAY_OF_MONTH, nowCalendar.get(Calendar.DAY_OF_MONTH));
		}
		if(endCalendar.get(Calendar.YEAR) == 1970) {
			endCalendar.set(Calendar.YEAR, nowCalendar.get(Calendar.YEAR));
			endCalendar.set(Calendar.MONTH, nowCalendar.get(Calendar.MONTH));
			endCalendar.set(Calendar.DAY_OF_MONTH, nowCalendar.get(Calendar.DAY_OF_MONTH));
		}
		// The picker opens on the begin date, after the 1970 fallback has been applied.
		datePicker.init(beginCalendar.get(Calendar.YEAR), beginCalendar.get(Calendar.MONTH), beginCalendar.get(Calendar.DAY_OF_MONTH), new DatePicker.OnDateChangedListener() {
			@Override public void onDateChanged(DatePicker datePicker, int year, int month, int dayOfMonth) {
				// Both calendars take the picked day but keep their own hour and minute. For
				// example, a begin of 9:00 and an end of 18:00 become 9:00 and 18:00 on the chosen
				// date.
				beginCalendar.set(Calendar.YEAR, year);
				beginCalendar.set(Calendar.MONTH, month);
				beginCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
				endCalendar.set(Calendar.YEAR, year);
				endCalendar.set(Calendar.MONTH, month);
				endCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
			}
		});
		builder.setView(view);
		builder.setTitle("设置日期");
		builder.setPositiveButton(2131296465, new DialogInterface.OnClickListener() {
			@Override public void onClick(DialogInterface dialogInterface, int i) {
				activityDetail.setBeginTime(beginCalendar.getTimeInMillis());
				activityDetail.setEndTime(endCalendar.getTimeInMillis());
				// Only the begin date is shown, because the picker listener gives begin and end
				// the same day.
				viewHolder.activityDateTv.setText(formatDate(activityDetail.getBeginTime()));
				dialogInterface.dismiss();
			}
		});
		builder.setNegativeButton(R.string.common_cancel, new DialogInterface.OnClickListener() {
			@Override public void onClick(DialogInterface dialogInterface, int i) {
				dialogInterface.dismiss();
			}
		});
		builder.create().show();
	}
}
