/*
 * Lets the user pick a start hour and an end hour, applied to the days passed in as "param_begin"
 * and "param_end" millis. Confirming returns them as a two-element long array under
 * "result_long_span". onCreate sets the layout and theme, injects the views, reads the extras,
 * attaches the listeners and then fills the inputs. Text watchers clamp values above 24 and mirror
 * the text into labels. The confirm button rebuilds each time on its own day and rejects a begin
 * that is not before the end.
 */
package com.nd.hairdressing.page.businesspromoting;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Toast;

import com.nd.hairdressing.R;
import com.nd.hairdressing.common.tools.ViewInject;
import com.nd.hairdressing.page.BaseFragmentActivity;
import com.nd.hairdressing.theme.ThemeFactory;

import java.util.Calendar;

public class FieldTimeSpanActivity extends
		BaseFragmentActivity
		implements
		View.OnClickListener {

	/**
	 * This is the day reference for the start hour. It is 0 when the "param_begin" extra is
	 * absent, and endTime works the same way with "param_end".
	 */
	long beginTime;

	long endTime;

	FieldTimeSpanActivity$ViewHolder viewHolder = new FieldTimeSpanActivity$ViewHolder(this);

	/**
	 * 返回给定日期中指定小时整点的毫秒数
	 */
	private long toMillisAtHour(long timestamp, String hourString) {
		Calendar calendar = Calendar.getInstance();
		calendar.setTimeInMillis(timestamp);
		// Empty or non-numeric text throws NumberFormatException, which the confirm handler
		// catches. Calendar is lenient, so an hour of 24 rolls over to 0:00 of the next day.
		int hour = Integer.parseInt(hourString);
		calendar.set(Calendar.HOUR_OF_DAY, hour);
		calendar.set(Calendar.MINUTE, 0);
		calendar.set(Calendar.SECOND, 0);
		return calendar.getTimeInMillis();
	}

	private String formatHour(long timestamp) {
		Calendar calendar = Calendar.getInstance();
		calendar.setTimeInMillis(timestamp);
		// Gives the 0–23 hour as plain digits, for example 14:30 gives "14". This is the same form
		// that toMillisAtHour parses back.
		return String.valueOf(calendar.get(Calendar.HOUR_OF_DAY));
	}

	private void applyTheme() {
		final View titleLl = findViewById(R.id.title_ll);
		// If the layout has no title_ll, the default title background is kept.
		if (null != titleLl) {
			titleLl.setBackgroundResource(ThemeFactory.getInstance().getTitleBackground());
		}
	}

	private void loadIntentParams() {
		beginTime = getIntent().getLongExtra("param_begin", 0);
		endTime = getIntent().getLongExtra("param_end", 0);
	}

	private void populateViews() {
		viewHolder.titleTv.setText("时段");

		viewHolder.rightIbtn.setVisibility(View.VISIBLE);

		viewHolder.startEt.setText(formatHour(beginTime));
		viewHolder.endEt.setText(formatHour(endTime));
	}

	private void bindListeners() {
		viewHolder.startEt.addTextChangedListener(new TextWatcher() {

			@Override
			public void afterTextChanged(Editable s) {
				// Text that does not parse, including empty text, leaves amount at 0, so it is
				// mirrored as it is.
				int amount = 0;
				try {
					amount = Integer.parseInt(s.toString());
				} catch (Exception e) {
				}
				if (amount > 24) {
					// Replacing the text fires this watcher again with "24", which is then
					// mirrored to startTv. For example, typing 30 ends up as 24.
					viewHolder.startEt.setText("24");
				} else {
					viewHolder.startTv.setText(s);
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

		});
		viewHolder.endEt.addTextChangedListener(new TextWatcher() {

			@Override
			public void afterTextChanged(Editable s) {
				int amount = 0;
				try {
					amount = Integer.parseInt(s.toString());
				} catch (Exception e) {
				}
				if (amount > 24) {
					viewHolder.endEt.setText("24");
				} else {
					viewHolder.endTv.setText(s);
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

		});
		viewHolder.leftIbtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		viewHolder.rightIbtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				long beginTimeLong = 0;
				long endTimeLong = 0;
				try {
					// Both hours must parse. Otherwise a toast asks for them and the screen stays
					// open.
					beginTimeLong = toMillisAtHour(beginTime, viewHolder.startEt.getText().toString());
					endTimeLong = toMillisAtHour(endTime, viewHolder.endEt.getText().toString());
				} catch (NumberFormatException e) {
					e.printStackTrace();
					Toast.makeText(FieldTimeSpanActivity.this, "请输入起始和结束小时！", Toast.LENGTH_SHORT).show();
					return;
				}
				Intent data = new Intent();
				// Equal times count as invalid, so 9 to 9 on the same day is rejected. Full millis
				// are compared, so an end hour of 8 on the day after a begin at 20 passes.
				if(beginTimeLong >= endTimeLong) {
					Toast.makeText(FieldTimeSpanActivity.this, "起始时间不能晚于结束时间！", Toast.LENGTH_SHORT).show();
				} else {
					long[] resultLongSpan = new long[2];
					// The caller reads the begin time from index 0 and the end time from index 1.
					resultLongSpan[0] = beginTimeLong;
					resultLongSpan[1] = endTimeLong;
					data.putExtra("result_long_span", resultLongSpan);
					setResult(RESULT_OK, data);
					finish();
				}
			}
		});
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.businesspromoting_field_timespan_activity);
		applyTheme();
		// Injection must come before bindListeners and populateViews, because both use the
		// viewHolder fields.
		ViewInject.inject(viewHolder, this);
		loadIntentParams();
		// Listeners are attached before populateViews, so the initial setText calls also fill
		// startTv and endTv.
		bindListeners();
		populateViews();
	}

}
