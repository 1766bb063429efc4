/*
 * Lets the user choose a sales date range and publishes it on the EventBus; the range is either a
 * preset (the current month, quarter or year) or a custom start and end picked in date dialogs.
 * launch passes the starting type and range in seconds, readIntent turns them into milliseconds,
 * and initViews injects the views, wires the listeners and applies the starting type. The checkbox
 * listener and the two picker callbacks share state through the package-private fields dateType,
 * startTime, endTime and viewHolder. The confirm button checks the range and posts it back in
 * seconds before finishing.
 */
package com.nd.hairdressing.page.shopmanager.invoicing;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.CompoundButton;

import com.nd.hairdressing.R;
import com.nd.hairdressing.common.tools.ViewInject;
import com.nd.hairdressing.common.utils.TimeUtil;
import com.nd.hairdressing.page.BaseFragmentActivity;
import com.nd.hairdressing.theme.ThemeFactory;
import com.nd.hairdressing.util.DialogUtils;

import de.greenrobot.event.EventBus;

import java.util.Calendar;

public class InvoicingSaleDateSelectActivity extends BaseFragmentActivity {
	/**
	 * Today's date, set once in initViews; year and month are the base of every preset, so presets
	 * always cover the period that held the day the screen was opened.
	 */
	private int year, month, day;

	/**
	 * fromDate and endDate are expected in seconds; readIntent multiplies them by 1000.
	 */
	public static void launch(Context context, int type, long fromDate,
							  long endDate) {
		Intent i = new Intent(context, InvoicingSaleDateSelectActivity.class);
		i.putExtra("type", type);
		i.putExtra("from_date", fromDate);
		i.putExtra("end_date", endDate);

		context.startActivity(i);
	}

	InvoicingSaleDateSelectActivity$ViewHolder viewHolder = new InvoicingSaleDateSelectActivity$ViewHolder(this);

	/**
	 * 0 is month, 1 quarter, 2 year, 3 custom dates; the select methods and picker callbacks set
	 * it, and it goes out unchanged in the result event.
	 */
	int dateType = 0;
	long startTime, endTime;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_invoicing_date_select);

		readIntent();

		initViews();

		applyTheme();
	}

	private void applyTheme() {
		findViewById(R.id.title_include).setBackgroundResource(
				ThemeFactory.getCurrentTheme().getTitleBackground());
	}

	private void readIntent() {
		Intent i = getIntent();
		this.dateType = i.getIntExtra("type", 0);
		// A missing extra gives 0, which stays 0 after scaling; a from_date of 86400 becomes
		// 86,400,000 ms.
		this.startTime = i.getLongExtra("from_date", 0L) * 1000;
		this.endTime = i.getLongExtra("end_date", 0L) * 1000;
	}

	private void initViews() {
		setTitleText("日期筛选");
		setRightButtonImage(R.drawable.icon_title_right_confirm);

		ViewInject.inject(viewHolder, this);

		// Taking the date here fixes the preset base period for as long as the screen lives.
		Calendar calendar = Calendar.getInstance();
		year = calendar.get(Calendar.YEAR);
		month = calendar.get(Calendar.MONTH);
		day = calendar.get(Calendar.DAY_OF_MONTH);

		// Listeners are attached before the switch below, so a box that changes state there runs
		// its select method, replacing the incoming range with the current period.
		viewHolder.monthCb.setOnCheckedChangeListener(checkedListener);
		viewHolder.quarterCb.setOnCheckedChangeListener(checkedListener);
		viewHolder.yearCb.setOnCheckedChangeListener(checkedListener);

		viewHolder.startView.setOnClickListener(this);
		viewHolder.endView.setOnClickListener(this);
		viewHolder.monthView.setOnClickListener(this);
		viewHolder.quarterView.setOnClickListener(this);
		viewHolder.yearView.setOnClickListener(this);

		switch (dateType) {
			case 0:
				viewHolder.monthCb.setChecked(true);
				break;

			case 1:
				viewHolder.quarterCb.setChecked(true);
				break;

			case 2:
				viewHolder.yearCb.setChecked(true);
				break;

			// The custom type keeps the range read from the intent and only displays it.
			case 3:
				updateDateLabels();
				break;

			// A type outside 0 to 3 leaves all boxes unchecked and the labels unset.
			default:
				break;
		}
	}

	/**
	 * A field initializer, so the shared listener exists before initViews registers it.
	 */
	private CompoundButton.OnCheckedChangeListener checkedListener = new InvoicingSaleDateSelectActivity$1(this);

	// Entry points used by the checked-change listener
	static void onMonthChecked(InvoicingSaleDateSelectActivity activity, boolean isChecked) {
		activity.selectMonth(isChecked);
	}

	static void onQuarterChecked(InvoicingSaleDateSelectActivity activity, boolean isChecked) {
		activity.selectQuarter(isChecked);
	}

	static void onYearChecked(InvoicingSaleDateSelectActivity activity, boolean isChecked) {
		activity.selectYear(isChecked);
	}

	/**
	 * On a check it sets the range to the whole current year, month index 0 day 1 at 00:00:00
	 * through month index 11 day 31 at 23:59:59, and unchecks the other boxes, whose listeners
	 * then receive false and do nothing; a call with false keeps the previous type and range.
	 */
	private void selectYear(boolean isChecked) {
		if (isChecked) {
			dateType = 2;

			viewHolder.quarterCb.setChecked(false);
			viewHolder.monthCb.setChecked(false);

			Calendar calendar = Calendar.getInstance();
			calendar.set(year, 0, 1, 0, 0, 0);
			startTime = calendar.getTimeInMillis();
			calendar.set(year, 11, 31, 23, 59, 59);
			endTime = calendar.getTimeInMillis();

			updateDateLabels();
		}
	}

	/**
	 * Follows the same check-only rule as selectYear.
	 */
	private void selectQuarter(boolean isChecked) {
		if (isChecked) {
			dateType = 1;

			viewHolder.monthCb.setChecked(false);
			viewHolder.yearCb.setChecked(false);

			Calendar calendar = Calendar.getInstance();
			// Maps the current month index to its quarter: 0-2 gives months 0 to 2 (ending day
			// 31), 3-5 gives 3 to 5 (ending day 30), 6-8 gives 6 to 8 (ending 30), 9-11 gives 9 to
			// 11 (ending 31); for example, month 4 yields start month 3 and end month 5.
			switch (month) {
				case 0:
				case 1:
				case 2:
					calendar.set(year, 0, 1, 0, 0, 0);
					startTime = calendar.getTimeInMillis();
					calendar.set(year, 2, 31, 23, 59, 59);
					endTime = calendar.getTimeInMillis();
					break;

				case 3:
				case 4:
				case 5:
					calendar.set(year, 3, 1, 0, 0, 0);
					startTime = calendar.getTimeInMillis();
					calendar.set(year, 5, 30, 23, 59, 59);
					endTime = calendar.getTimeInMillis();
					break;

				case 6:
				case 7:
				case 8:
					calendar.set(year, 6, 1, 0, 0, 0);
					startTime = calendar.getTimeInMillis();
					calendar.set(year, 8, 30, 23, 59, 59);
					endTime = calendar.getTimeInMillis();
					break;

				case 9:
				case 10:
				case 11:
					calendar.set(year, 9, 1, 0, 0, 0);
					startTime = calendar.getTimeInMillis();
					calendar.set(year, 11, 31, 23, 59, 59);
					endTime = calendar.getTimeInMillis();
					break;

				default:
					break;
			}

			updateDateLabels();
		}
	}

	private void selectMonth(boolean isChecked) {
		if (isChecked) {
			dateType = 0;

			viewHolder.quarterCb.setChecked(false);
			viewHolder.yearCb.setChecked(false);

			Calendar calendar = Calendar.getInstance();

			// Day 1 is set first, so the calendar is already in the target month when its length
			// is queried below.
			calendar.set(year, month, 1, 0, 0, 0);
			startTime = calendar.getTimeInMillis();

			// getActualMaximum reads the month set on the line above: month index 1 gives 29 in a
			// leap year and 28 otherwise.
			calendar.set(year, month,
					calendar.getActualMaximum(Calendar.DAY_OF_MONTH), 23, 59,
					59);
			endTime = calendar.getTimeInMillis();

			updateDateLabels();
		}
	}

	/**
	 * Opens the picker at the current startTime; its callback switches the range to custom.
	 */
	private void showStartDatePicker() {
		Calendar calendar = Calendar.getInstance();
		calendar.setTimeInMillis(startTime);
		DialogUtils.showDatePickerDialog(this, "开始时间", calendar.get(Calendar.YEAR),
				calendar.get(Calendar.MONTH),
				calendar.get(Calendar.DAY_OF_MONTH),
				new InvoicingSaleDateSelectActivity$2(this));
	}

	/**
	 * Opens the picker at the current endTime; its callback switches the range to custom.
	 */
	private void showEndDatePicker() {
		Calendar calendar = Calendar.getInstance();
		calendar.setTimeInMillis(endTime);
		DialogUtils.showDatePickerDialog(this, "结束时间", calendar.get(Calendar.YEAR),
				calendar.get(Calendar.MONTH),
				calendar.get(Calendar.DAY_OF_MONTH),
				new InvoicingSaleDateSelectActivity$3(this));
	}

	/**
	 * Refreshes both labels; it runs after each preset change and for the custom type at startup,
	 * while each picker callback refreshes only its own label.
	 */
	private void updateDateLabels() {
		viewHolder.startTv.setText(TimeUtil.formatTime(startTime, "yyyy年MM月dd日"));
		viewHolder.endTv.setText(TimeUtil.formatTime(endTime, "yyyy年MM月dd日"));
	}

	@Override
	protected void onOtherClick(int viewId) {
		switch (viewId) {
			case R.id.layout_month:
				// Toggling fires the shared listener, so a tap on an unchecked row applies that
				// preset, and a tap on a checked row only unchecks the box and keeps the range.
				viewHolder.monthCb.setChecked(viewHolder.monthCb.isChecked() ? false
						: true);
				break;

			case R.id.layout_month_quarter:
				viewHolder.quarterCb
						.setChecked(viewHolder.quarterCb.isChecked() ? false
								: true);
				break;

			case R.id.layout_month_start_year:
				viewHolder.yearCb
						.setChecked(viewHolder.yearCb.isChecked() ? false
								: true);
				break;

			case R.id.layout_start_date:
				showStartDatePicker();
				break;

			case R.id.layout_end_date:
				showEndDatePicker();
				break;

			case R.id.btn_title_bar_right:
				// Rejects a start later than now, then an end before the start; only a range that
				// passes both checks is posted. With start 1,000 ms and end 500 ms, the second
				// toast shows.
				if (startTime > System.currentTimeMillis()) {
					DialogUtils.showToast(this, "开始时间不能大于今天", 0);
				} else if (endTime < startTime) {
					DialogUtils.showToast(this, "开始时间不能大于结束时间", 0);
				} else {
					// Times go out in seconds, the unit launch accepts; integer division drops the
					// leftover milliseconds, so 86,400,999 ms becomes 86,400.
					EventBus.getDefault().post(
							new ShopEventType.SaleDateSelect(dateType, startTime / 1000,
									endTime / 1000));
					finish();
				}
				break;

			default:
				break;
		}

		// Runs for every id, including after finish on a confirmed range.
		super.onOtherClick(viewId);
	}
}
